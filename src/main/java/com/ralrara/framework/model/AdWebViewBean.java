/*
 * Holds a result string, a creative count, an error message and a list of creatives, where each
 * creative has type, impression and markup strings; every field is read and written through
 * getters and setters.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 *  用户webview 离开时 上传标志
 */

public class AdWebViewBean {

    private String result;
    /**
     * A boxed Integer, so it can hold null, and unboxing a null value throws NullPointerException;
     * nothing here keeps it equal to the size of creatives.
     */
    private Integer numOfCreatives;
    private String errorMessage;
    private List<CreativesDTO> creatives;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getNumOfCreatives() {
        return numOfCreatives;
    }

    public void setNumOfCreatives(Integer numOfCreatives) {
        this.numOfCreatives = numOfCreatives;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<CreativesDTO> getCreatives() {
        return creatives;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getCreatives.
     */
    public void setCreatives(List<CreativesDTO> creatives) {
        this.creatives = creatives;
    }

    /**
     * One creative; all three fields are plain strings, and none of them is parsed here.
     */
    public static class CreativesDTO {

        private String type;
        private String impression;
        private String markup;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImpression() {
            return impression;
        }

        public void setImpression(String impression) {
            this.impression = impression;
        }

        public String getMarkup() {
            return markup;
        }

        public void setMarkup(String markup) {
            this.markup = markup;
        }
    }
}
