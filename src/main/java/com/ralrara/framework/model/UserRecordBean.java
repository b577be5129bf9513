/*
 * Read-only holder for one invitation record; create_time stays a raw string and is not parsed
 * here.
 */
package com.ralrara.framework.model;

/**
 * 一条邀请记录：被邀请人昵称与邀请时间
 */
public class UserRecordBean {
    private String nickname;
    private String create_time;

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }
}
