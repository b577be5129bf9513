/*
 * Carries a single comment count as data.num, an int.
 */
package com.ralrara.framework.model;

public class NewsCommentNumBean extends BaseRespone {

    public Data data;

    public static class Data {

        public int num;

    }
}
