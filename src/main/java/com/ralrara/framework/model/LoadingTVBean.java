/*
 * Response whose data bundles a version entry, a theme setting with a force flag, and a list of
 * launch items, each with long start and end times, a mode, an image and an extension string.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LoadingTVBean extends BaseRespone {

    public Data data;

    public static class Data {


        public Version version;
        public Theme theme;
        public List<ChannelItem> arr;

        public static class Version {

            public int id;
            public String url;
        }

        public static class Theme {
           public int theme;
           public boolean force;
        }

        /**
         * Each launch item carries its own currTime long, separate from the one the outer response
         * inherits.
         */
        public static class ChannelItem {
            public long currTime;
            public long id;
            public long launchEndTime;
            public String launchExt;
            public String launchImg;
            public int launchMode;
            public String launchName;
            public long launchStartTime;

        }
    }
}
