/*
 * Start-page response holding a list of Data entries, each with a title, a type code, image
 * addresses and two link fields.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 启动页广告；code 56789 表示一键置灰
 */
public class StartPageBean extends BaseRespone {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * newsType：1 文章，3 无事件广告，4 无图；newsUrl 优先于 advUrl
     */
    public static class Data {
        private String title;
        private int newsType;
        /**
         * A list, so one entry can carry several images.
         */
        private List<String> imgUrl;
        private String newsUrl;
        /**
         * Both link fields are exposed as-is; choosing between them is left to the caller.
         */
        private String advUrl;

        public String getTitle() {
            return title;
        }

        public int getNewsType() {
            return newsType;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getAdvUrl() {
            return advUrl;
        }
    }
}
