/*
 * Wraps a list of NewsDetail items under data.arr, with nothing else.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 相关文章
 */
public class RecommendNewsBean extends BaseRespone {

    public NewsData data;

    public static class NewsData{

        public List<NewsDetail> arr;
    }
}
