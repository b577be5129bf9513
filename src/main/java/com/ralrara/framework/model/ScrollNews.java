/*
 * Groups NewsDetail items with a category id and separate choice and hotSpot title/position
 * strings.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ScrollNews {
    /**
     * 分类名称
     */
    public String choiceTitle;
    /**
     * 位置
     */
    public String choicePosition;
    public List<NewsDetail> item;
    public String hotSpotTitle;
    public String hotSpotPosition;
    public String categoryId;
}
