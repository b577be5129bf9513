/*
 * Response whose data holds a single int relation value.
 */
package com.ralrara.framework.model;

public class LabelRelationBean extends BaseRespone {

    public Data data;

    public static class Data {

        public int relation;
    }
}
