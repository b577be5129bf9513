/*
 * Wraps a single LableBean.DATA.LableItem as the data of a BaseRespone.
 */
package com.ralrara.framework.model;

public class SubLable extends BaseRespone{
    public LableBean.DATA.LableItem data;
}
