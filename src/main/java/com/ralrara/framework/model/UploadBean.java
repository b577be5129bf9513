/*
 * Adds one public url string to the fields of BaseRespone.
 */
package com.ralrara.framework.model;

public class UploadBean extends BaseRespone {
    public String url;
}
