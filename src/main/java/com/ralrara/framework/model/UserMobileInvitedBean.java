/*
 * Invitation-code status response whose data object is a public field rather than a getter.
 */
package com.ralrara.framework.model;

/**
 * 是否已填写邀请码；flag 为 "1" 时 desc 为邀请人
 */
public class UserMobileInvitedBean extends BaseRespone {

    public MobileInviteData data;

    public static class MobileInviteData {
        /**
         * A String, so compare it with equals.
         */
        private String flag;
        private String desc;

        public String getFlag() {
            return flag;
        }

        public String getDesc() {
            return desc;
        }
    }
}
