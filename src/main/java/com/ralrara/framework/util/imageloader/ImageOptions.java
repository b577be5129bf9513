/*
 * Immutable set of display settings for one image request, built through the nested Builder:
 * corner radius, tag, placeholder and error resources and the target view. Only getters are
 * exposed, so the values are fixed once build returns.
 */
package com.ralrara.framework.util.imageloader;

import android.widget.ImageView;

import com.hkcd.news.R;

public class ImageOptions {
    private int cornerRadius;
    private String tag;
    private int placeholderRes;
    private ImageView target;
    private int errorRes;

    private ImageOptions(Builder builder){
        this.cornerRadius = builder.cornerRadius;
        this.tag = builder.tag;
        this.placeholderRes = builder.placeholderRes;
        this.target = builder.target;
        this.errorRes = builder.errorRes;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getCornerRadius(){
        return cornerRadius;
    }

    public String getTag(){
        return tag;
    }
    /**
     * Each setter returns this for chaining; unset fields keep their defaults (radius 0, error
     * resource 0, no target).
     */
    public static class Builder{
        private int cornerRadius= 0;
        private String tag="";
        /**
         * Default placeholder resource used when setPlaceholderRes is never called.
         */
        private int placeholderRes= R.mipmap.bg_default_video_common_small;
        private ImageView target=null;
        private int errorRes=0;

        /**
         * Copies the builder's current values, so later setter calls do not change an ImageOptions
         * already built.
         */
        public ImageOptions build(){
            return new ImageOptions(this);
        }

        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius){
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setTag(String tag){
            this.tag = tag;
            return this;
        }
    }
}
