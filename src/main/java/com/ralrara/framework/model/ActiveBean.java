/*
 * Response body carrying a list of activity entries, each held in a Data object whose private
 * fields are reached through getters and setters. It extends BaseRespone, so the code, msg and
 * currTime fields sit beside the list.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 首页活动
 */
public class ActiveBean extends BaseRespone {

    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    public List<Data> data;

    /**
     * One activity entry; anAt and the begin and end times are longs, while each image field is a
     * single string.
     */
    public static class Data {

        private int anId;
        private long anAt;
        private String anTitle;
        private String anOrigin;
        private String anIntro;
        private String anInfo;
        private String anAddr;
        /**
         * anBtime and anEtime are stored as raw longs, and nothing here checks their unit or their
         * order.
         */
        private long anBtime;
        private long anEtime;
        /**
         * Held as one string, not a list; no splitting happens in this class.
         */
        private String anImgLst;
        private String anImgBanner;

        /**
         * Each accessor only returns or stores its field, with no validation and no default
         * values.
         */
        public String getAnAddr() {
            return this.anAddr;
        }

        public long getAnAt() {
            return this.anAt;
        }

        public long getAnBtime() {
            return this.anBtime;
        }

        public long getAnEtime() {
            return this.anEtime;
        }

        public int getAnId() {
            return this.anId;
        }

        public String getAnImgBanner() {
            return this.anImgBanner;
        }

        public String getAnImgLst() {
            return this.anImgLst;
        }

        public String getAnInfo() {
            return this.anInfo;
        }

        public String getAnIntro() {
            return this.anIntro;
        }

        public String getAnOrigin() {
            return this.anOrigin;
        }

        public String getAnTitle() {
            return this.anTitle;
        }

        public void setAnAddr(String anAddr) {
            this.anAddr = anAddr;
        }

        public void setAnAt(long anAt) {
            this.anAt = anAt;
        }

        public void setAnBtime(long anBtime) {
            this.anBtime = anBtime;
        }

        public void setAnEtime(long anEtime) {
            this.anEtime = anEtime;
        }

        public void setAnId(int anId) {
            this.anId = anId;
        }

        public void setAnImgBanner(String anImgBanner) {
            this.anImgBanner = anImgBanner;
        }

        public void setAnImgLst(String anImgLst) {
            this.anImgLst = anImgLst;
        }

        public void setAnInfo(String anInfo) {
            this.anInfo = anInfo;
        }

        public void setAnIntro(String anIntro) {
            this.anIntro = anIntro;
        }

        public void setAnOrigin(String anOrigin) {
            this.anOrigin = anOrigin;
        }

        public void setAnTitle(String anTitle) {
            this.anTitle = anTitle;
        }
    }
}
