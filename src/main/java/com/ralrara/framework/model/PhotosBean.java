/*
 * Groups one NewsDetail (self), a recommend list of NewsDetail, and img/txt string pairs.
 */
package com.ralrara.framework.model;

import java.util.List;

public class PhotosBean extends BaseRespone {

    public NewsDetail self;

    public List<NewsDetail> recommend;

    public List<ImageBean> img_col;


    public static class ImageBean {
        public String img;
        public String txt;
    }
}
