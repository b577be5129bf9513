/*
 * Response whose data holds a list of news items; each item implements Serializable, so it can go
 * through Java serialization on its own, while the enclosing beans do not implement it.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.List;

public class LastestNewsBean extends BaseRespone {


    public DATA data;

    public static class DATA {
        public List<LastestNewsDetail> arr;
        public static class LastestNewsDetail implements Serializable{

            /**
             * categoryId and newsId are strings here, unlike the int categoryId in the channel
             * beans.
             */
            public String categoryId;
            public String newsId;
            public String imgUrl;
            public String summary;
            public String title;
            public String newsUrl;
            public String source;
            public String explain;
            public int newsType;
            public int newsFlag;
            public String advUrl;
            public long publishTime;
            public List<String> tags;

        }
    }


}
