/*
 * Describes one section for a multi-type list. getItemType returns the public types field
 * unchanged, so whoever builds the list must set types to one of the ITEM_ values the adapter has
 * layouts for. The section data sits in private fields with setters and getters, matching
 * SectionDetailModel.Data, plus a public resId.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionModel extends BaseRespone implements MultiItemEntity {
    /**
     * Defaults to 0, which matches none of the ITEM_ constants, when nothing assigns it.
     */
    public int types;
    /**
     * Plain static ints, not final. getItemType never reads them; it only returns types.
     */
    public static int ITEM_HEAD=1;
    public static int ITEM_MEDIA_GRID=2;
    public static int ITEM_MEDIA_BOOK=3;
    public static int ITEM_MEDIA_LIST=4;
    @Override
    public int getItemType() {
        return types;
    }
    private String sectionCode;
    private int sectionId;
    private String sectionImg;
    private String sectionIntroduce;
    private String sectionName;
    private String sectionPeriodicalName;
    private String sectionRemark;
    private long sectionTime;
    private String sectionTname;
    public int resId;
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
        // sectionType is separate from types, so setting it does not change getItemType's result.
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
