/*
 * Base fields shared by the response models: an int code, a long currTime and a message string.
 */
package com.ralrara.framework.model;

public class BaseRespone {
    public int code;
    public long currTime;
    public String msg;

}
