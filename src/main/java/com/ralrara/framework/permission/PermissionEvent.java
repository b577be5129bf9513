/*
 * Mutable carrier pairing any payload object with a string tag naming the message; both are set in
 * the constructor, can be replaced later, and are never null-checked.
 */
package com.ralrara.framework.permission;

/**
 * 消息载体
 */
public class PermissionEvent {

    //消息
    private Object payload;
    //消息标识
    private String tag;

    public PermissionEvent(Object payload, String tag) {
        this.payload = payload;
        this.tag = tag;
    }

    public Object getPayload() {
        return payload;
    }

    public String getTag() {
        return tag;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
