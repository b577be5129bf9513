/*
 * Requests a news detail by id and hands the caller the response's data part, serialized back to a
 * JSON string with the client's Gson. Errors are turned into a login redirect or a toast, and a
 * non-zero response code ends silently without calling back.
 */
package com.ralrara.framework.util;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetailsBean;
import api.ApiConstants;
import callback.PermissionCallback;

import java.util.HashMap;

/**
 * 新闻详情数据加载工具类
 * <p>
 * 请求新闻详情接口并返回 data 字段的 JSON 字符串。
 */
public class NewsDetailFetcher {

    /**
     * 请求新闻详情，成功后回调
     *
     * @param newsId   新闻 ID（String）
     * @param callback 成功回调，参数为 data 字段 JSON 字符串
     */
    public static void fetchNewsDetail(String newsId, PermissionCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", newsId);

        NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL),
                NewsDetailsBean.class, param, new NetworkClient.ResultCallback<NewsDetailsBean>() {

            @Override
            public void onError(String msg,int code) {
                LogUtil.debug("gnefeix", msg.toString());
                // The error message "401" triggers a login redirect; anything else shows a
                // network-error toast, and the callback is never called.
                if (msg.equals("401")) {
                    IntentUtils.redirectToLogin(NyApplication.getInstance(), null);
                } else {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(NewsDetailsBean result) {
                try {
                    // A non-zero code returns without a toast or callback, so the caller simply
                    // receives nothing.
                    if (result.code != 0) {
                        return;
                    }
                    // result.data is turned back into JSON with the same Gson the client parsed it
                    // with, so the caller gets a string rather than a bean.
                    String newsDetailStr = NetworkClient.getInstance(NyApplication.getInstance()).getGson().toJson(result.data);
                    callback.onResult(newsDetailStr);
                } catch (Exception e) {
                    // A failure during serialization or inside the caller's callback shows a
                    // data-error toast.
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                }
            }
        });
    }
}
