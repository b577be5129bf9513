/*
 * Holds one ad creative as read from a response item: its type, impression and HTML markup, with
 * getters and setters. A new instance has the empty type and empty strings, which AdController
 * treats as nothing to show.
 */
package com.pritatec.oas;

public class Creative {

    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_PASSBACK = "passback";
    public static final String TYPE_EMPTY = "empty";

    private String type = TYPE_EMPTY;
    private String impression = "";
    private String markup = "";

    public String getImpression() {
        return impression;
    }

    public String getMarkup() {
        return markup;
    }

    public String getType() {
        return type;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setMarkup(String markup) {
        this.markup = markup;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Creative{" +
                ", type=" + type +
                ", impression=" + impression +
                ", markup=" + markup +
                '}';
    }
}
