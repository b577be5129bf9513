/*
 * Carries an ArrayList of SubscribeBean as data, reachable directly or through its getter and
 * setter.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class SubscribeListBean extends BaseRespone {

    public ArrayList<SubscribeBean> data;

    public ArrayList<SubscribeBean> getData() {
        return data;
    }

    public void setData(ArrayList<SubscribeBean> data) {
        this.data = data;
    }
}
