/*
 * Response whose data holds a single url string.
 */
package com.ralrara.framework.model;

public class LiveAddress extends BaseRespone {

    public LiveAddress.DATA data;

    public static class DATA {

        public String url;
    }
}
