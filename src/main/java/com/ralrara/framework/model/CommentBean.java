/*
 * Response carrying a list of comments, each with its post and comment fields plus the article's
 * title, publish time, images and comment count.
 */
package com.ralrara.framework.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentBean extends BaseRespone {

    public List<Comment> data;

    public static class Comment {
        public int art_comments_num;
        public String cmmPostId;

        public String cmmUserIp;
        /**
         * Gson maps the hyphenated JSON keys comment-content and comment-time onto these fields,
         * since a Java name cannot contain a hyphen.
         */
        @SerializedName("comment-content")
        public String comment_content;
        @SerializedName("comment-time")
        public long comment_time;
        public String id;
        public String newsUrl;

        public long art_publishTime;
        public String art_title;
        public List<String> art_img;


    }
}
