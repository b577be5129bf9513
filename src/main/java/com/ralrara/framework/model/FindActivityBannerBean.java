/*
 * Response whose data holds a list of banners, each with a long activity id, a title and an image
 * string.
 */
package com.ralrara.framework.model;

import java.util.List;

public class FindActivityBannerBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<ActivityBanner> arr;

        public static class ActivityBanner {

            public long activityId;
            public String activityTitle;
            public String activityImg;
        }
    }
}
