package com.android.core;

/**
 * API地址配置类
 */
public class ApiUrls {

    public static boolean useTestServer = false;

    public static String getActivityApiUrl() {
        return useTestServer ? "http://172.16.34.143/activity/" : "https://m.service.example/activity/";
    }

    public static String getShenxueApiUrl() {
        return useTestServer ? "http://172.16.34.143/shenxue/" : "https://m.service.example/shenxue/";
    }

    private static String getApiBaseUrl() {
        return useTestServer ? "http://172.16.34.142:7180/education-api/" : "http://www.portal.example/api/";
    }

    private static String getSiteBaseUrl() {
        return useTestServer ? "http://172.16.34.142:7180/education-api/" : "http://www.portal.example/";
    }

    public static String getSiteUrl(String url) {
        return getSiteBaseUrl() + url;
    }

    public static String getBaseUrl() {
        return useTestServer ? "http://172.16.34.143/" : "https://m.service.example/";
    }

    public static String getApiUrl(String url) {
        return getApiBaseUrl() + url;
    }

    public static String getEducationActivityBaseUrl() {
        return useTestServer ? "http://172.16.34.142:7180/education-activity" : "https://activity.service.example/education-activity";
    }

    public static String getEducationActivityUrl(String url) {
        return getEducationActivityBaseUrl() + url;
    }

}
