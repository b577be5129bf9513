/*
 * Response whose data holds a list of tasks, each repeating the task fields of
 * IntegralSignInBean.Data with its own list of sub-tasks.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * 用户的积分任务
 */

public class IntegralTaskBean extends BaseRespone {

    public Data data;

    public static class Data {
        public ArrayList<Task> arr;

        public static class Task {

            public int taskID;
            public String taskName;
            public String description;
            public int taskType;
            public int taskIsOnce;
            public String taskExtends;
            public ArrayList<SubTaskLst> subTaskLst;

            /**
             * Each sub-task carries its own taskID beside the parent Task's taskID, and nothing
             * here checks that the two agree.
             */
            public static class SubTaskLst {

                public int subTaskID;
                public int taskID;
                public String subTaskName;
                public int subTaskLogicType;
                public int subTaskTotal;
                /**
                 * currTask and subTaskTotal are plain ints, and no relation between them is
                 * enforced in this class.
                 */
                public int currTask;
                public int subTaskStatus;
                public String description;
                public String subTaskExtends;
            }
        }
    }
}
