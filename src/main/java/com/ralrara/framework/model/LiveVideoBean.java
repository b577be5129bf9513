/*
 * Response whose data holds a list of live channels, each with string fields for author,
 * description, name, image and channel id, plus a long id and an int status.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 *  直播列表信息
 */

public class LiveVideoBean extends BaseRespone {

    public DATA data;

    public static class DATA {

        public List<LiveVideoItemBean> arr;

        public static class LiveVideoItemBean {

            public String channelAuthor;
            public String channelDesc;
            /**
             * The start and end times are strings, not longs, so comparing them needs parsing
             * first.
             */
            public String channelEndTime;
            public String channelId;
            public String channelImg;
            public String channelName;
            public String channelStartTime;
            public int channelStatus;
            public long id;
        }
    }
}
