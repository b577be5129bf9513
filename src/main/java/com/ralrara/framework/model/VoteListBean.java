/*
 * Carries data whose arr lists Subject entries, each describing one vote by id, name, start and
 * end time, type, rule, summary and image.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * 投票详情列表
 **/
public class VoteListBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<Subject> arr;

        public static class Subject {
            public long voteId;
            public String voteName;
            public long voteStartTime;
            public long voteEndTime;
            public int voteType;
            public int voteRule;
            public String voteSummary;
            public String voteImg;
        }
    }
}
