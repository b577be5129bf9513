/*
 * Plain entity for one BROWSE row that BrowseDao reads and writes. The four-argument constructor
 * takes fields in column order: id, publishTime, videoOrVr, data.
 */
package com.ralrara.database;

/**
 * 浏览记录，data 为新闻的 JSON，videoOrVr 为 "video" 表示视频
 */
public class Browse {

    /**
     * Primary key. BrowseDao binds it as given and overwrites it with the row id after an insert.
     */
    private long id;
    private long publishTime;
    private String videoOrVr;
    private String data;

    public Browse() {
    }

    public Browse(long id, long publishTime, String videoOrVr, String data) {
        this.id = id;
        this.publishTime = publishTime;
        this.videoOrVr = videoOrVr;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getVideoOrVr() {
        return videoOrVr;
    }

    public void setVideoOrVr(String videoOrVr) {
        this.videoOrVr = videoOrVr;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
