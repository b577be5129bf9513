/*
 * Holds one scrolling news entry: id, title, link and publish time, all stored as strings. The
 * getters and setters pass values through unchanged, with no parsing or validation.
 */
package com.ralrara.framework.model;

public class ScrollNewsBean {
    private String id;

    private String title;

    private String newsUrl;

    /**
     * Stored as text, so any numeric conversion has to happen where the value is used.
     */
    private String publishTime;

    public String getId() {
        return id;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
