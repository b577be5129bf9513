/*
 * Plain mutable holder for one channel: display name, the category id that keys the saved order,
 * its type and a fixed flag.
 */
package com.ralrara.framework.widgit.channel;

/**
 * One channel in the channel editor. categoryType 1 is a local channel; a fixed channel cannot be
 * removed from my channels.
 */
public class ChannelEntity {
    private String name;
    private int categoryId;
    /**
     * ChannelDataHelepr treats 0 as a default channel, placed among mine until a saved arrangement
     * says otherwise, and 1 as a local channel.
     */
    private int categoryType;
    private boolean fixed;

    /**
     * Implemented by the models a channel list is made of.
     */
    public interface ChannelEntityCreater {
        /**
         * ChannelDataHelepr calls this on every lookup instead of keeping the result, so it must
         * return the same category id and type each time.
         */
        ChannelEntity createChannelEntity();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
