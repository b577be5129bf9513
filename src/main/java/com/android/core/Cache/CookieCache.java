/*
 * Keeps OkHttp cookies in one in-memory list that both CookieJar methods share. Responses add or
 * replace entries, and requests receive the unexpired ones that match their address. Every access
 * locks the CookieStore, so calls from different threads do not interleave. Nothing is written to
 * storage, so cookies last only as long as this object.
 */
package com.android.core.Cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 Cookie 存储：保存服务端下发的 Cookie，之后的请求按地址带回
 */
public class CookieCache implements CookieJar {

    private final CookieStore cookieStore = new CookieStore();

    public CookieCache(Context context) {
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (cookieStore) {
            for (Cookie cookie : cookies) {
                // 同名同域同路径的旧 Cookie 被替换，已过期的 Cookie 即被删除
                Iterator<Cookie> it = cookieStore.cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookieStore.cookies.add(cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        synchronized (cookieStore) {
            for (Cookie cookie : cookieStore.cookies) {
                // Expired entries are skipped here but stay in the list. matches applies OkHttp's
                // domain, path and secure rules to the request address.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public static class CookieStore {
        private final List<Cookie> cookies = new ArrayList<>();

        public synchronized List<Cookie> getCookies() {
            // Returns a copy, so callers can iterate it without holding the lock.
            return new ArrayList<>(cookies);
        }

        public synchronized void clear() {
            cookies.clear();
        }
    }
}
