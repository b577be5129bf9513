/*
 * Holds one horizontal news section: a heading, a "more" label, a category id and the list of
 * items to show. The getters and setters expose the fields without copying or checking them.
 */
package com.ralrara.framework.model;

import java.util.List;

public class HorizontalScrollNewsBean {

    String title;
    String moreText;
    String categoryId;
    /**
     * Kept as the same list reference the setter received, so outside changes to that list show up
     * here.
     */
    List<NewsDetail> newsDetailList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getMoreText() {
        return moreText;
    }

    public List<NewsDetail> getNewsDetailList() {
        return newsDetailList;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setNewsDetailList(List<NewsDetail> newsDetailList) {
        this.newsDetailList = newsDetailList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
