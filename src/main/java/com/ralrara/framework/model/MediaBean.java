/*
 * Response carrying one audio item's id, index, title and url, with its length and publish time
 * kept as strings.
 */
package com.ralrara.framework.model;

/**
 * 音频下载bean
 */

public class MediaBean extends BaseRespone {
    public long id;
    public int index;
    public String length;
    public String musicUrl;
    public String publishTime;
    public String title;
}
