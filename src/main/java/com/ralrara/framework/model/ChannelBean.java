/*
 * Response whose data holds a list of channel categories, each with an icon string, a display name
 * and int id and type values.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ChannelBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<ChannelItem> arr;

        public static class ChannelItem {

            public String categoryIcon;
            public int categoryId;
            public String categoryName;
            public int categoryType;
        }
    }
}
