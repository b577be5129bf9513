/*
 * Response whose data holds a single long count.
 */
package com.ralrara.framework.model;

/**
 * 点赞
 */

public class GetLikeBean extends BaseRespone {

    public Data data;

    public static class Data {

        public long num;
    }
}
