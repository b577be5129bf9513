/*
 * Models the start-page configuration response: the inherited BaseRespone fields plus a data
 * block. The data block holds a list of ad entries and a skin-mode setting. Each nested class is a
 * plain holder whose getters and setters pass values through unchanged.
 */
package com.ralrara.framework.model;

import java.util.List;

public class StartPageConfigBean extends BaseRespone{

    private Data data;
    public Data getData() {
        return data;
    }

    /**
     * Writes currTime, a field declared in BaseRespone rather than in this class, so that field
     * must stay visible to subclasses.
     */
    public void setCurrTime(int currTime) {
        this.currTime = currTime;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both members may be null when the response has no matching values; nothing here supplies
     * defaults.
     */
    public static class Data{
        /**
         * The list reference is returned and stored as is, so callers share it with this object.
         */
        private List<AdBean> arr;

        private ClientSkinMode clientSkinMode;

        public List<AdBean> getArr() {
            return arr;
        }

        public ClientSkinMode getClientSkinMode() {
            return clientSkinMode;
        }

        public void setArr(List<AdBean> arr) {
            this.arr = arr;
        }

        public void setClientSkinMode(ClientSkinMode clientSkinMode) {
            this.clientSkinMode = clientSkinMode;
        }

        /**
         * The two date bounds are kept as long values and the mode as an int; no range checks or
         * comparisons are done here.
         */
        public static class ClientSkinMode {
            private int blackSkin;
            private long endDate;
            private int id;
            private long startDate;

            public int getBlackSkin() {
                return blackSkin;
            }

            public long getEndDate() {
                return endDate;
            }

            public int getId() {
                return id;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setBlackSkin(int blackSkin) {
                this.blackSkin = blackSkin;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }
        }

        /**
         * Field names use underscores, and the getters and setters keep those exact names, for
         * example getAdv_url and setStart_date.
         */
        public static class AdBean {
            private String adv_url;

            /**
             * start_date and end_date are plain long values; this class fixes no unit for them and
             * does not check that start comes before end.
             */
            private long end_date;

            private String id;

            private String img;

            /**
             * An int count with no lower bound enforced here, so zero or negative values pass
             * through unchanged.
             */
            private int seconds;

            private long start_date;

            private String title;

            /**
             * type and video are free strings that are stored and returned unchanged, so any
             * meaning they carry is decided by the code that reads them.
             */
            private String type;

            private String video;

            public String getAdv_url() {
                return adv_url;
            }

            public long getEnd_date() {
                return end_date;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getSeconds() {
                return seconds;
            }

            public long getStart_date() {
                return start_date;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getVideo() {
                return video;
            }

            public void setAdv_url(String adv_url) {
                this.adv_url = adv_url;
            }

            public void setEnd_date(long end_date) {
                this.end_date = end_date;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setSeconds(int seconds) {
                this.seconds = seconds;
            }

            public void setStart_date(long start_date) {
                this.start_date = start_date;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
