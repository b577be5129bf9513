/*
 * Response whose data holds a long user id and two separate int scores, totalScore and avaScore.
 */
package com.ralrara.framework.model;

/**
 * 积分总数
 */

public class IntegralTotalBean extends BaseRespone {

    public Data data;

    public static class Data {

        public long userId;
        public int totalScore;
        public int avaScore;
    }
}
