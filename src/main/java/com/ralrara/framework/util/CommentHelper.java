package com.ralrara.framework.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsCommentNumBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.widgit.Progress;
import org.greenrobot.eventbus.EventBus;
import api.ApiConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 评论相关工具类
 * <p>
 * 提供评论发布及评论数统计等操作。
 */
public class CommentHelper {

    private static int PAGE_SIZE = 10;
    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance should only be used from
     * one thread.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 回调接口：一个参数的加载完成回调
     */
    public interface CommentListCallback {
        void onCommentList(List<HashMap<String, Object>> list);
    }

    /**
     * POST 提交评论（复用于一级评论和回复评论）
     *
     * @param msg       评论内容
     * @param artId     文章 ID
     * @param parentId  父评论 ID（为空时不提交）
     * @param progress  进度条
     * @param editText  评论输入框（成功后清空）
     */
    public static void postComment(final String msg, String artId, String parentId,
                                 final Progress progress, final EditText editText) {
        // An empty comment is rejected before the progress view is shown, so no dismiss is needed
        // on this path.
        if (StringUtil.isEmpty(msg)) {
            ToastHelper.showSafeLongResToast(NyApplication.getInstance(),
                    R.string.comment_cannot_empty);
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("content", msg);
        // The pid parameter is sent only for replies; leaving it out makes the post a top-level
        // comment.
        if (!TextUtils.isEmpty(parentId)) {
            param.put("pid", parentId);
        }
        param.put("art_id", artId);
        String userId=PreferenceUtil.getInstance().getString("id");
        param.put("userid",userId);
        // Both onError and onSuccess dismiss the progress view, so it never stays visible after a
        // reply arrives.
        progress.show();
        NetworkClient.getInstance(NyApplication.getInstance()).postForm(ApiUrls.getApiUrl(ApiConstants.ADD_COMMENT),
                param, new NetworkClient.ResultCallback<String>() {

                    @Override
                    public void onError(String msg1, int code) {
                        progress.dismiss();
                        if ("401".equals(msg1)) {
                            IntentUtils.redirectToLogin(NyApplication.getInstance(), null);
                        } else {
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(),
                                    R.string.no_edited_comment);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        progress.dismiss();
                        editText.setText("");
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(),
                                R.string.edited_comment);
                        // Screens subscribed on EventBus reload the comment list when they receive
                        // this event.
                        EventBus.getDefault().post(new PermissionEvent("", "REFRESH_COMMENT_LIST"));
                    }
                });
    }

    /**
     * 评论数量加载
     *
     * @param articleId 文章 ID
     * @param commentNum 评论数显示 TextView
     */
    public static void loadCommentCount(long articleId,final TextView commentNum) {
        // The values become path segments in order: the article id, then the literal "number".
        List<String> param = new ArrayList<>();
        param.add(articleId+"");
        param.add("number");
        NetworkClient.getInstance(NyApplication.getInstance()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.COMMENT_COUNT),
                NewsCommentNumBean.class, param,  new NetworkClient.ResultCallback<NewsCommentNumBean>() {

                    // Failures are ignored, so the view keeps whatever count or visibility it
                    // already had.
                    @Override
                    public void onError(String msg, int code) {

                    }

                    @Override
                    public void onSuccess(NewsCommentNumBean result) {
                        if (null==result||null==result.data){
                            return;
                        }
                        // Counts from 1 to 999 are shown as they are; above 999 the text is
                        // capped, for example 1500 is shown as "999+". A count of 0 or below
                        // changes nothing.
                        if (result.data.num>0&&result.data.num<=999){
                            commentNum.setVisibility(View.VISIBLE);
                            commentNum.setText(result.data.num+"");
                        }else if (result.data.num>999){
                            commentNum.setVisibility(View.VISIBLE);
                            commentNum.setText("999"+"+");
                        }

                    }
                });

    }

}
