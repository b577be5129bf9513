/*
 * Response for one task with its sub-tasks, where each sub-task carries an int total and an int
 * current count beside its status and logic type.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * 用户签到接口相关信息
 */

public class IntegralSignInBean extends BaseRespone {

    public Data data;

    public static class Data {

        public int taskID;
        public String taskName;
        public String description;
        public int taskType;
        public int taskIsOnce;
        public String taskExtends;
        public ArrayList<SubTaskLst> subTaskLst;

        /**
         * Has the same fields as IntegralTaskBean's nested SubTaskLst, but it is a separate type,
         * so an instance of one cannot be assigned to the other.
         */
        public static class SubTaskLst {

            public int subTaskID;
            public int taskID;
            public String subTaskName;
            public int subTaskLogicType;
            public int subTaskTotal;
            public int currTask;
            public int subTaskStatus;
            public String description;
            public String subTaskExtends;
        }
    }
}
