/*
 * Response carrying bucket access data as strings: the bucket name, region, key, secret, token and
 * an expire value kept as text.
 */
package com.ralrara.framework.model;

public class BucketInfoBean extends BaseRespone {

    public BucketData data;

    public static class BucketData {

        public String bucketName;
        public String expire;
        public String key;
        public String region;
        public String secret;
        public String token;

    }
}
