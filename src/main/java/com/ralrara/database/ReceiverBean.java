/*
 * Holds one push message in the form PushReceiver builds and ReceiverBeanDao stores. It carries
 * the message id, title and text from the notification, the sender's extra fields as plain
 * strings, and two flags. Nine of the eleven constructor arguments are Strings. Callers must match
 * the parameter order exactly, since a swap still compiles.
 */
package com.ralrara.database;

/**
 * 推送消息，push_ext/push_img 为 JSON 文本
 */
public class ReceiverBean {

    /**
     * Message id from the push extras; null when the extras lack it.
     */
    private String push_msg_id;
    private String title;
    private String message;
    /**
     * Kept as unparsed text. When PushReceiver fills it, an absent key becomes an empty string,
     * not null.
     */
    private String push_ext;
    private String push_img;
    private String push_type;
    private String push_time;
    private String push_rel_url;
    private String push_source;
    /**
     * PushReceiver always sets this true when it builds a message.
     */
    private boolean has_show;
    /**
     * False when a notification is received; set true before saving an opened one.
     */
    private boolean has_read;

    public ReceiverBean() {
    }

    public ReceiverBean(String push_msg_id, String title, String message, String push_ext, String push_img, String push_type, String push_time, String push_rel_url, String push_source, boolean has_show, boolean has_read) {
        this.push_msg_id = push_msg_id;
        this.title = title;
        this.message = message;
        this.push_ext = push_ext;
        this.push_img = push_img;
        this.push_type = push_type;
        this.push_time = push_time;
        this.push_rel_url = push_rel_url;
        this.push_source = push_source;
        this.has_show = has_show;
        this.has_read = has_read;
    }

    public String getPush_msg_id() {
        return push_msg_id;
    }

    public void setPush_msg_id(String push_msg_id) {
        this.push_msg_id = push_msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPush_ext() {
        return push_ext;
    }

    public void setPush_ext(String push_ext) {
        this.push_ext = push_ext;
    }

    public String getPush_img() {
        return push_img;
    }

    public void setPush_img(String push_img) {
        this.push_img = push_img;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getPush_rel_url() {
        return push_rel_url;
    }

    public void setPush_rel_url(String push_rel_url) {
        this.push_rel_url = push_rel_url;
    }

    public String getPush_source() {
        return push_source;
    }

    public void setPush_source(String push_source) {
        this.push_source = push_source;
    }

    public boolean getHas_show() {
        return has_show;
    }

    public void setHas_show(boolean has_show) {
        this.has_show = has_show;
    }

    public boolean getHas_read() {
        return has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }
}
