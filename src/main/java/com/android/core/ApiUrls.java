/*
 * Builds the server URLs the app calls, choosing between a production host and a test host by the
 * static flag useTestServer. In test mode every test host goes through testServer, so the system
 * property news.server can replace them all with one base, while production hosts never read the
 * property. Path suffixes such as activity/ are appended after that swap, so an override base
 * needs its own trailing slash.
 */
package com.android.core;

/**
 * API地址配置类
 */
public class ApiUrls {

    /**
     * Read on every call, so changing it at runtime switches every later URL at once.
     */
    public static boolean useTestServer = false;

    /**
     * 系统属性 news.server（如 http://127.0.0.1:8080/）把测试服务器地址指向本机，未设置时用原测试地址
     */
    private static String testServer(String host) {
        return System.getProperty("news.server", host);
    }

    /**
     * 代码里写死的其它地址（广告、离线包配置、网络检测、订阅页）：设置 news.server 时同样指向本机
     */
    public static String getHostUrl(String host) {
        return useTestServer ? testServer(host) : host;
    }

    public static String getActivityApiUrl() {
        return useTestServer ? testServer("http://172.16.34.143/") + "activity/" : "https://m.service.example/activity/";
    }

    public static String getShenxueApiUrl() {
        return useTestServer ? testServer("http://172.16.34.143/") + "shenxue/" : "https://m.service.example/shenxue/";
    }

    private static String getApiBaseUrl() {
        // In test mode this equals getSiteBaseUrl; only the production bases differ.
        return useTestServer ? testServer("http://172.16.34.142:7180/") + "education-api/" : "http://www.portal.example/api/";
    }

    private static String getSiteBaseUrl() {
        return useTestServer ? testServer("http://172.16.34.142:7180/") + "education-api/" : "http://www.portal.example/";
    }

    public static String getSiteUrl(String url) {
        return getSiteBaseUrl() + url;
    }

    public static String getBaseUrl() {
        return useTestServer ? testServer("http://172.16.34.143/") : "https://m.service.example/";
    }

    public static String getEpaperUrl() {
        // Test and production hosts are the same here, so only news.server can change the result.
        return useTestServer ? testServer("http://epaper.example/") : "http://epaper.example/";
    }

    public static String getApiUrl(String url) {
        return getApiBaseUrl() + url;
    }

    public static String getUrl(String url) {
        return getApiUrl(url);
    }

    public static String getEducationActivityBaseUrl() {
        return useTestServer ? testServer("http://172.16.34.142:7180/") + "education-activity" : "https://activity.service.example/education-activity";
    }

    public static String getEducationActivityUrl(String url) {
        return getEducationActivityBaseUrl() + url;
    }

}
