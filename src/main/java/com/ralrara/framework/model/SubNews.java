/*
 * Carries a data object whose arr holds a list of NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

public class SubNews extends BaseRespone {
    public DATA data;
    public static class DATA {
        public List<NewsDetail> arr;
    }
}
