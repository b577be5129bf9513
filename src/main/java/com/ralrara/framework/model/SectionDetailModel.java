/*
 * Wraps one section record in data, a static nested Data whose eleven fields are private and
 * reached only through setters and getters.
 */
package com.ralrara.framework.model;

/**
 * 资讯栏目详情
 */
public class SectionDetailModel extends BaseRespone {


    /**
     * Package-private with no initializer, so it stays null until setData runs or a parser fills
     * it; getData can return null.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer SectionDetailModel, which lets
     * SectionListDetailModel hold bare Data entries. It mirrors SectionModel's section fields but
     * has no view type or resId, so a field added here does not appear in SectionModel.
     */
    public static class Data{

        private String sectionCode;
        private int sectionId;
        private String sectionImg;
        private String sectionIntroduce;
        private String sectionName;
        private String sectionPeriodicalName;
        private String sectionRemark;
        private long sectionTime;
        private String sectionTname;
        /**
         * A plain int with no link to any list view type in this class.
         */
        private int sectionType;
        private String sectionUser;

        public void setSectionCode(String sectionCode) {
            this.sectionCode = sectionCode;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public void setSectionImg(String sectionImg) {
            this.sectionImg = sectionImg;
        }

        public void setSectionIntroduce(String sectionIntroduce) {
            this.sectionIntroduce = sectionIntroduce;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setSectionPeriodicalName(String sectionPeriodicalName) {
            this.sectionPeriodicalName = sectionPeriodicalName;
        }

        public void setSectionRemark(String sectionRemark) {
            this.sectionRemark = sectionRemark;
        }

        public void setSectionTime(long sectionTime) {
            this.sectionTime = sectionTime;
        }

        public void setSectionTname(String sectionTname) {
            this.sectionTname = sectionTname;
        }

        public void setSectionType(int sectionType) {
            this.sectionType = sectionType;
        }

        public void setSectionUser(String sectionUser) {
            this.sectionUser = sectionUser;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getSectionImg() {
            return sectionImg;
        }

        public String getSectionIntroduce() {
            return sectionIntroduce;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getSectionPeriodicalName() {
            return sectionPeriodicalName;
        }

        public String getSectionRemark() {
            return sectionRemark;
        }

        public long getSectionTime() {
            return sectionTime;
        }

        public String getSectionTname() {
            return sectionTname;
        }

        public int getSectionType() {
            return sectionType;
        }

        public String getSectionUser() {
            return sectionUser;
        }
    }

}
