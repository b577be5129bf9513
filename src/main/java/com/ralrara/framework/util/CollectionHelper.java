/*
 * Static helpers that keep an article's favourite state in step with the server and a local cache,
 * and drive the favourite icon on a detail screen. The three network methods share one pattern.
 * Each resets the optional share button to the more icon and builds a userId/articleId map from
 * the stored preference "id" and the NewsDetail id. Each then calls NetworkClient.getParsed with
 * BaseRespone, and on code 0 sets the favourite icon and reports through PermissionCallback.
 * checkCollected calls the ADD_COLLECTION URL, removeCollection calls CANCEL_COLLECTION and
 * loadCollectState calls CHECK_COLLECTION. For the local path, bindDetailFields fills a Collection
 * from a NewsDetail and toggleCollection then inserts it into CacheManager or deletes it.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.NewsDetail;
import api.ApiConstants;
import callback.PermissionCallback;

import java.util.Date;
import java.util.HashMap;

/**
 * 收藏业务逻辑工具类
 * <p>
 * 提供本地收藏的增删、同步检测，以及详情页收藏按钮状态联动等操作。
 */
public class CollectionHelper {

    /**
     * 检测服务端收藏状态并更新收藏图标
     */
    public static void checkCollected(final Context context, final NewsDetail vo,
                                       final ImageView btnCollection, final ImageView btnShare,
                                       final PermissionCallback callback) {
        // The share button is optional; when given, it is switched to the more icon before the
        // request, whatever the outcome.
        if (btnShare != null) {
            btnShare.setImageResource(com.hkcd.news.R.mipmap.icon_nav_more);
        }
        try {
            HashMap<String, String> param = new HashMap<>();
            // The user id is read from preferences under key "id"; no empty check is made here, so
            // the stored value is sent as is.
            param.put("userId", PreferenceUtil.getInstance().getString("id"));
            // A null vo throws on the field access, which the catch below only prints, so no
            // request is sent and no callback fires.
            param.put("articleId", vo.id + "");

            NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.ADD_COLLECTION),
                    BaseRespone.class, param, new NetworkClient.ResultCallback<BaseRespone>() {

                @Override
                public void onError(String byCompareError, int code) {
                    // On a network error only a toast is shown; the icon and the callback are left
                    // alone, so the caller keeps its previous state.
                    ToastHelper.showSafeTextToast(NyApplication.getInstance(), byCompareError);
                }

                @Override
                public void onSuccess(BaseRespone response) {
                    // Code 0 means success; any other code shows the server's msg as a toast and
                    // leaves the icon unchanged.
                    if (response.code == 0) {
                        // With a null context both the callback and the icon update are skipped,
                        // because the drawable lookup needs the context's resources.
                        if (context == null) {
                            return;
                        }
                        // The callback is told true before the icon changes to the pressed
                        // drawable.
                        callback.onResult(true);
                        btnCollection.setImageDrawable(context.getResources().getDrawable(com.hkcd.news.R.mipmap.icon_shoucang_pressed));
                    } else {
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), response.msg);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only printed; the caller gets no
            // callback.
            e.printStackTrace();
        }
    }

    // ---- 本地收藏 ----

    /**
     * 切换本地收藏（已收藏则取消，未收藏则添加）
     *
     * @param context   上下文（用于 LoadTimeReporter）
     * @param vo        Collection 实体，调用方需已填充 id、data 等字段
     * @param channelId 频道 ID（用于统计）
     * @return true 操作成功，false 失败
     */
    public static boolean toggleCollection(Context context, Collection vo, long channelId) {
        // An id of 0 is treated as unfilled, for example a Collection on which bindDetailFields
        // has not yet run, and it is rejected with a data-error toast.
        if (vo == null || vo.getId() == 0) {
            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
            return false;
        }

        // The publish time is overwritten with the current epoch millis on every toggle; new
        // Date(t).getTime() returns t unchanged.
        vo.setPublishTime(new Date(System.currentTimeMillis()).getTime());

        try {
            // Whether the entry is already cached decides the direction, so two calls in a row
            // with the same vo first insert it and then delete it.
            if (!CacheManager.getInstance().hasCollection(vo)) {
                CacheManager.getInstance().insertCollection(vo);
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.collection_success);
                // The statistics event is sent only when an entry is added, and its label text
                // includes channelId.
                LoadTimeReporter.getInstance().reportEvent(context, "article_collections_visit",
                        "收藏文章所在的频道的id为：" + channelId);
                return true;
            } else {
                CacheManager.getInstance().deleteCollection(vo);
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.collection_cencle);
                // Both branches return true, so the return value only says that no exception
                // occurred, not whether the entry was added or removed.
                return true;
            }
        } catch (Exception e) {
            // Any cache exception shows a toast and returns false; whether the insert or delete
            // took effect is then unknown.
            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.adb_exception);
            return false;
        }
    }

    /**
     * 从服务端删除收藏
     *
     * @param context    上下文（用于图标资源）
     * @param vo         新闻详情对象
     * @param btnCollect 收藏图标 View
     * @param btnShare   更多图标 View
     * @param callback   成功回调，参数为 false（未收藏）
     */
    public static void removeCollection(final Context context, final NewsDetail vo,
                                         final ImageView btnCollect, final ImageView btnShare,
                                         final PermissionCallback callback) {
        if (btnShare != null) {
            btnShare.setImageResource(com.hkcd.news.R.mipmap.icon_nav_more);
        }
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", PreferenceUtil.getInstance().getString("id"));
            // As in checkCollected, a null vo throws here and the catch below skips the request.
            param.put("articleId", vo.id + "");
            NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.CANCEL_COLLECTION),
                    BaseRespone.class, param, new NetworkClient.ResultCallback<BaseRespone>() {

                @Override
                public void onError(String message, int code) {
                    ToastHelper.showSafeTextToast(NyApplication.getInstance(), message);
                }

                @Override
                public void onSuccess(BaseRespone response) {
                    // Unlike checkCollected, the icon is switched to the not-favourited drawable
                    // first and the callback is told false afterwards.
                    if (response.code == 0) {
                        if (context == null) {
                            return;
                        }
                        btnCollect.setImageDrawable(context.getResources().getDrawable(com.hkcd.news.R.mipmap.icon_shoucang_no));
                        callback.onResult(false);
                    } else {
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), response.msg);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are printed only; the icon and the callback are left untouched.
            e.printStackTrace();
        }
    }

    /**
     * 读取服务端收藏状态并更新收藏图标
     *
     * @param context    上下文（用于图标资源）
     * @param vo         新闻详情对象（需有 id 字段）
     * @param collectImg 收藏图标 View
     * @param shareImg   更多图标 View
     * @param callback   success 回调：true=已收藏, false=未收藏
     */
    public static void loadCollectState(final Context context, final NewsDetail vo,
                                         final ImageView collectImg, final ImageView shareImg,
                                         final PermissionCallback callback) {
        if (shareImg != null) {
            shareImg.setImageResource(com.hkcd.news.R.mipmap.icon_nav_more);
        }
        // A missing login ends early with false: no request is made and the favourite icon is not
        // changed, though the share icon was already reset above.
        String userId = PreferenceUtil.getInstance().getString("id");
        if (StringUtil.isEmpty(userId)) {
            callback.onResult(false);
            return;
        }
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userId);
            param.put("articleId", vo.id + "");
            NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.CHECK_COLLECTION),
                    BaseRespone.class, param, new NetworkClient.ResultCallback<BaseRespone>() {

                @Override
                public void onError(String msg, int code) {
                    // A network error gives only a toast; the callback is not called.
                    ToastHelper.showSafeTextToast(NyApplication.getInstance(), msg);
                }

                @Override
                public void onSuccess(BaseRespone result) {
                    // Code 0 means favourited and code 1 means not favourited. Any other code
                    // changes nothing and shows no toast, unlike the other two network methods.
                    if (result.code == 0) {
                        if (context == null) {
                            return;
                        }
                        collectImg.setImageDrawable(context.getResources().getDrawable(com.hkcd.news.R.mipmap.icon_shoucang_pressed));
                        callback.onResult(true);
                    } else if (result.code == 1) {
                        collectImg.setImageDrawable(context.getResources().getDrawable(com.hkcd.news.R.mipmap.icon_shoucang_no));
                        callback.onResult(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将新闻详情中的展示字段绑定到收藏对象
     *
     * @param context    上下文
     * @param vo         已初始化的 Collection 实例
     * @param newsDetail 新闻详情对象
     * @param result     data 字段 JSON
     * @param articleNum 评论量 View，可为 null
     */
    public static void bindDetailFields(Context context, Collection vo, NewsDetail newsDetail,
                                                String result, TextView articleNum) {
        try {
            // articleNum may be null. A comment count of 0 hides it with INVISIBLE, which keeps
            // its layout space; otherwise it shows the count, for example 12 as "12".
            if (null != articleNum) {
                if (newsDetail.commentNum == 0) {
                    articleNum.setVisibility(View.INVISIBLE);
                } else {
                    articleNum.setVisibility(View.VISIBLE);
                    articleNum.setText(newsDetail.commentNum + "");
                }
            }
            // newsType 4 marks the entry as "video". Every other type resets the marker to null,
            // so a reused Collection does not keep an old value.
            if (newsDetail.newsType == 4) {
                vo.setVideoOrVr("video");
            } else {
                vo.setVideoOrVr(null);
            }
            // The data and id are set last. If an earlier step throws, for example on a null
            // newsDetail, the id stays unset and toggleCollection rejects it when that id is still
            // 0.
            vo.setData(result);
            vo.setId(newsDetail.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
