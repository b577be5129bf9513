/*
 * Response whose data holds a list of products, each with a cover, an array of image strings, a
 * double price, and int score, status and stock values.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 全部兑换物品信息
 */
public class MallProductBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<MallProduct> arr;

        /**
         * A non-static inner class, so each instance is tied to an enclosing Data object.
         */
        public class MallProduct {
            public String productCover;
            public long productDate;
            public String productDetail;
            public long productId;
            public String[] productImg;
            public String productName;
            public double productPrice;
            public int productScore;
            public int productStat;
            public int productStock;
        }
    }
}
