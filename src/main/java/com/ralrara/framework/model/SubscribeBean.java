/*
 * Plain holder for one entry: a long id, four strings for head image, nick name, registered name
 * and signature, and an attention flag. It is the data of SubcribePersonalInfoBean and the list
 * element of SubscribeListBean. Every accessor reads or writes its field directly, with no checks.
 */
package com.ralrara.framework.model;

public class SubscribeBean{
    private long id;
    private String pgcHeadImg;
    private String pgcNickName;
    private String pgcRegName;
    private String pgcSignature;
    /**
     * Is false on a new instance until setAttention changes it.
     */
    private boolean attention;

    public long getId() {
        return id;
    }

    public String getPgcHeadImg() {
        return pgcHeadImg;
    }

    public String getPgcNickName() {
        return pgcNickName;
    }

    public String getPgcRegName() {
        return pgcRegName;
    }

    public String getPgcSignature() {
        return pgcSignature;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPgcHeadImg(String pgcHeadImg) {
        this.pgcHeadImg = pgcHeadImg;
    }

    public void setPgcNickName(String pgcNickName) {
        this.pgcNickName = pgcNickName;
    }

    public void setPgcRegName(String pgcRegName) {
        this.pgcRegName = pgcRegName;
    }

    public void setPgcSignature(String pgcSignature) {
        this.pgcSignature = pgcSignature;
    }

}
