/*
 * Carries the sections of a feed under one DATA object: several NewsDetail lists, name/value
 * pairs, two ScrollNews blocks and an Ext holder. Only ext is private behind accessors; the other
 * fields are public and read directly.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 推荐栏目的数据
 */
public class RecommendBean extends BaseRespone {

    public DATA data;

    public static class DATA {

        private Ext ext;

        public Ext getExt() {
            return ext;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public List<NewsDetail> arr;
        public List<Second> second;
        public ScrollNews hotSpot;
        public ScrollNews choiceNews;
        public List<NewsDetail> top;
        public List<NewsDetail> first;
        public List<NewsDetail> focus;
        public static class Second {

            public String name;
            public String value;
        }
        /**
         * Holds a channel id string and an int position, each with a plain getter and setter.
         */
        public static class Ext {

            private String baw_channel_id;
            private int bwt_adv_position;

            public String getBaw_channel_id() {
                return baw_channel_id;
            }

            public void setBaw_channel_id(String baw_channel_id) {
                this.baw_channel_id = baw_channel_id;
            }

            public int getBwt_adv_position() {
                return bwt_adv_position;
            }

            public void setBwt_adv_position(int bwt_adv_position) {
                this.bwt_adv_position = bwt_adv_position;
            }
        }

    }
}
