/*
 * Response whose data holds a list of search strings.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * 热门搜索
 */
public class HotSearchBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<String> arr;
    }
}
