/*
 * Subscribe or unsubscribe response whose result is one boolean nested in Data.
 */
package com.ralrara.framework.model;

/**
 * 关注/取消关注的结果，data.flag 为 true 表示操作成功
 */
public class SubscibeUnscribeBean extends BaseRespone {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * false by Java default when never set.
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }
    }
}
