/*
 * Carries an InviteCodeData whose invite_code string is its only value. InviteCodeData is a
 * non-static inner class.
 */
package com.ralrara.framework.model;

public class UserInviteCodeBean extends BaseRespone{

    public InviteCodeData data;

    public class InviteCodeData{
        public String invite_code;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
}
