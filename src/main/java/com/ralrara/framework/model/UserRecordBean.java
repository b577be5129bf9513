package com.ralrara.framework.model;

/**
 * 一条邀请记录
 */
public class UserRecordBean {
}
