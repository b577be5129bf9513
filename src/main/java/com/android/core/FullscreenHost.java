/*
 * Logs only after chain.proceed returns, so a request that throws IOException is never logged. The
 * response passes through unchanged.
 */
package com.android.core;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * NetworkClient 的 OkHttp 拦截器：记录每个请求的方法、地址和响应码
 */
public class FullscreenHost implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.i("NetworkClient", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
