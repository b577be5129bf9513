/*
 * Response whose data holds a list of exchange records, each with product, user, address and phone
 * fields, an int score and a long time.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 兑换记录
 */

public class MallExchangeBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<MallExchange> arr;

        /**
         * A non-static inner class, so creating an instance needs an enclosing Data object.
         */
        public class MallExchange {
            public String exchangeAddr;
            public int exchangeFlag;
            public String exchangeName;
            public int exchangeScore;
            public String exchangeTel;
            public long exchangeTime;
            public String productCover;
            public long productId;
            public String productName;
            public long userId;
            public String userName;
        }
    }
}
