/*
 * Response that adds article and comment id strings beside the base code, time and message fields.
 */
package com.ralrara.framework.model;

public class DelCommentBean extends BaseRespone {

    public String art_id;
    public String comment_id;
}
