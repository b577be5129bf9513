/*
 * Serializable holder for a gallery: a list of images, a list of related gallery links and an int
 * index.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AtlasBean implements Serializable {
    private long ID = 841909741;
    public ArrayList<Atlas> atlas;
    public ArrayList<RelateGallery> relateGalleryArrayList;
    public static class Atlas implements Serializable {
        public String imgDes;
        public String imgUrl;
        public int imgUrlLocahost;
    }
    /**
     * An inner class, not a static one, so each instance holds a reference to an AtlasBean, and
     * serializing it also serializes that AtlasBean.
     */
    public  class RelateGallery implements Serializable {
        public String relateGalleryTitle;
        public String relateGalleryUrl;
    }
    public int index;
}
