/*
 * Response carrying a list of top-level comments, each holding its own list of replies, with every
 * field private behind getters and setters except isOpen. Data adds a reply list, a total reply
 * count stored as a string, and a public isOpen flag that no accessor wraps. Reply and Data share
 * most field names but differ in one type: commentTime is a String in Reply and a long in Data.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 查看用户的通知详细信息
 */

public class NewsCommentBean extends BaseRespone {

    public List<Data> data;

    /**
     * One reply; parent_id is stored as given, and nothing here links it to the id of the comment
     * that holds the reply.
     */
    public static class Reply {

        private String art_id;
        private String avatar;
        /**
         * Kept as a String, unlike the long commentTime in Data, so a reply's time and a comment's
         * time cannot be compared without converting one of them.
         */
        private String commentTime;
        private String content;
        private String id;
        private String nickname;
        private String parent_id;
        private String userid;

        /**
         * The accessors copy nothing and check nothing, so a null value passes through unchanged.
         */
        public String getArt_id() {
            return art_id;
        }

        public void setArt_id(String art_id) {
            this.art_id = art_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * A top-level comment; its reply list has no initializer and stays null until it is set.
     */
    public static class Data {
        private String art_id;
        private String avatar;
        /**
         * A long, so an unset value reads as 0 rather than null.
         */
        private long commentTime;
        private String content;
        private String id;
        private String nickname;
        private String parent_id;
        /**
         * getReply and setReply pass the same list reference, so changes made through one holder
         * are seen by every other holder.
         */
        private List<Reply> reply;
        /**
         * A string, not a number, and not derived from the reply list, so it can differ from that
         * list's size.
         */
        private String totalReply;
        /**
         * Public and false at construction; no getter or setter wraps it, and nothing in this
         * class changes it.
         */
        public boolean isOpen = false;
        private String userid;

        public String getArt_id() {
            return art_id;
        }

        public void setArt_id(String art_id) {
            this.art_id = art_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public List<Reply> getReply() {
            return reply;
        }

        public void setReply(List<Reply> reply) {
            this.reply = reply;
        }

        public String getTotalReply() {
            return totalReply;
        }

        public void setTotalReply(String totalReply) {
            this.totalReply = totalReply;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
