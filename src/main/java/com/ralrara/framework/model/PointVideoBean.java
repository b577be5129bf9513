/*
 * Carries a single url string inside a nested DATA object.
 */
package com.ralrara.framework.model;

public class PointVideoBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public String url;
    }
}
