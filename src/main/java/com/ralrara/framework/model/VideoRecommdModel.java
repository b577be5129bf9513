/*
 * Nests news items in two levels: data holds a list of Pannel entries, and each Pannel groups a
 * list of NewsDetail under a category id and name plus an int pannel value. Callers reach the
 * items through getData().getPannel(), then getArr() on each entry. Any level is null if it was
 * never set.
 */
package com.ralrara.framework.model;

import java.util.List;

public class VideoRecommdModel extends BaseRespone {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Pannel> pannel;

        public List<Pannel> getPannel() {
            return pannel;
        }

        public void setPannel(List<Pannel> pannel) {
            this.pannel = pannel;
        }

    }

    public static class Pannel {
        private int categoryId;
        private String categoryName;
        /**
         * Is an int, separate from the list of the same name in Data.
         */
        private int pannel;
        private List<NewsDetail> arr;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getPannel() {
            return pannel;
        }

        public void setPannel(int pannel) {
            this.pannel = pannel;
        }

        public List<NewsDetail> getArr() {
            return arr;
        }

        public void setArr(List<NewsDetail> arr) {
            this.arr = arr;
        }
    }
}
