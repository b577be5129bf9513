/*
 * Pairs two int values, img and title, with no behavior.
 */
package com.ralrara.framework.model;

public class ShareBean {
    public int img;
    public int title;
}
