/*
 * Wraps one RegisterData record: id, mobile, loginId, nickName and passSAalt.
 */
package com.ralrara.framework.model;

public class RegisterBean extends BaseRespone {

    public RegisterData data;
    public class RegisterData {

    public int id;
    public String mobile;
    public String loginId;
    public String nickName;
    public String passSAalt;
    }
}
