/*
 * Carries a data payload typed as Object, so its shape goes unchecked.
 */
package com.ralrara.framework.model;

public class NewsDetailsBean extends BaseRespone {
    public Object data;
}
