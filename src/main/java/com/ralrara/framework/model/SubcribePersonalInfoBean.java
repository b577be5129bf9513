/*
 * Carries a single SubscribeBean as its data, with a plain getter and setter.
 */
package com.ralrara.framework.model;

public class SubcribePersonalInfoBean extends BaseRespone {

    public SubscribeBean data;

    public SubscribeBean getData() {
        return data;
    }

    public void setData(SubscribeBean data) {
        this.data = data;
    }
}
