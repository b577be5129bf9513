/*
 * Response whose data holds the account's profile fields and a token string; avatar and headImg,
 * nickName and nickname, and mobile and phoneNumber are each kept as separate fields.
 */
package com.ralrara.framework.model;

/**
 * 登录bean
 */

public class LoginBean extends BaseRespone {
    public LoginData data;

    public static class LoginData {

        public String avatar;
        public String headImg;
        public int id;
        public String loginId;
        public String mobile;
        public String nickName;
        public String nickname;
        private String passSalt;
        public String phoneNumber;
        public String token;
        public String userid;

    }
}
