/*
 * Carries a SubmitInviteBean that holds one private invite_desc string, read and written only
 * through its getter and setter.
 */
package com.ralrara.framework.model;

public class UserSubmitInviteBean extends BaseRespone{
    public SubmitInviteBean data;

    public class SubmitInviteBean{
        private String invite_desc;

        public String getInvite_desc() {
            return invite_desc;
        }

        public void setInvite_desc(String invite_desc) {
            this.invite_desc = invite_desc;
        }
    }
}
