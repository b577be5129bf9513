/*
 * Response carrying one bound account entry with an int account type and an openId string.
 */
package com.ralrara.framework.model;

public class BindLitsBean extends BaseRespone {
    public LoginData data;

    public static class LoginData {
        public int accountType;
        public String openId;
    }
}
