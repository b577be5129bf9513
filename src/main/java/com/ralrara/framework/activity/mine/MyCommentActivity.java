/*
 * Lists the logged-in user's own comments page by page in a pull-to-refresh, pull-to-load list,
 * and lets the user delete one after a confirmation dialog. initView builds the adapter and starts
 * the first load. loadComments uses the loading flag to stop requests from overlapping, and sends
 * the last comment of the previous page as the cursor for the next one. A delete sends a delete
 * request; on success it sends a report request and removes the row from the adapter. The three
 * network calls are kept in fields so that onDestroy can cancel them and any pending error-banner
 * callback.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.DelCommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

import callback.OnCommentDeleteListener;

/**
 * The adapter calls back into confirmDelete through OnCommentDeleteListener, which initView
 * registers on it.
 */
public class MyCommentActivity extends BaseFragmentActivity implements OnCommentDeleteListener {
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.layout_not_comment)
    ConstraintLayout layoutNotComment;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private CommentRecyclerAdapter adapter;
    /**
     * Set when a list request starts and cleared in onSuccess, onError and onDestroy; both list
     * listeners and loadComments check it, so at most one list request is in flight.
     */
    private boolean loading;
    private Handler handler;
    /**
     * Holds only the most recently received page, not the whole list, because each successful load
     * replaces it with bean.data. Its last element is the cursor for the next load-more.
     */
    List<CommentBean.Comment> comments = new ArrayList<>();
    /**
     * Reset to 1 on refresh and increased after each non-empty page. onError checks pageIndex == 1
     * with an empty adapter to choose the full-screen no-network view over the brief error banner.
     */
    private int pageIndex = 1;
    private Call commentListCall;
    private Call deleteCall;
    private NewsDetail newsDetail;
    private Call reportDeleteCall;

    /**
     * 删除评论
     */
    public void deleteComment(int i, String commentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", commentId);
        deleteCall = NetworkClient.getInstance(this).getParsed(ApiUrls.getApiUrl(ApiConstants.DELETE_COMMENT), DelCommentBean.class, map, new NetworkClient.ResultCallback<DelCommentBean>() {
            @Override
            public void onSuccess(DelCommentBean bean) {
                // Only code 0 counts as success; any other code leaves the list and the UI
                // untouched.
                if (bean.code == 0) {

                    try {
                        // The report is sent before the local list is checked, so it goes out even
                        // when the row is no longer shown.
                        reportCommentDeleted(bean.art_id, bean.comment_id);
                        List<CommentBean.Comment> data = adapter.getData();
                        List<String> listExist = new ArrayList<>();
                        // Position i must still be inside the adapter's data; with three items, i
                        // = 3 returns here without removing anything.
                        if (StringUtil.isEmpty(commentId) || data == null || data.size() <= i) {
                            return;
                        }
                        for (CommentBean.Comment comment : data) {
                            listExist.add(comment.id);
                        }
                        // The row is removed by position i once its id is found anywhere in the
                        // list; if the id is not found, the list is only redrawn.
                        if (listExist.contains(commentId)) {
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.delete_success);
                            adapter.removeComment(i);
                            rvContent.refreshComplete();
                            // Removing the last remaining comment brings back the empty-state
                            // layout.
                            if (adapter.getData() != null && adapter.getData().size() == 0) {
                                layoutNotComment.setVisibility(View.VISIBLE);
                            } else {
                                layoutNotComment.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String error, int errorCode) {
                // A failed delete is only logged; the dialog is already dismissed and the list
                // stays as it was.
                LogUtil.debug("devtag", error.toString());
            }
        });
    }

    /**
     * 通知后台评论被删除
     */
    public void reportCommentDeleted(String id, String commentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("comment_id", commentId);
        // Unlike the other requests, this one uses getSiteUrl as its base. Both callbacks are
        // empty, so its outcome never changes the screen.
        reportDeleteCall = NetworkClient.getInstance(this).getParsed(ApiUrls.getSiteUrl(ApiConstants.COMMENT_DELETED), String.class, map, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String bean) {

            }

            @Override
            public void onError(String errorString, int errorCode) {

            }
        });
    }

    public void initView() {
        // The loading animation follows the stored day/night preference and defaults to the day
        // image when the key is absent.
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        headTitle.setText(R.string.my_comment);
        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        adapter = new CommentRecyclerAdapter(this, "MyCommentActivity");
        rvContent.setAdapter(adapter);
        adapter.setDeleteListener(this);

        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh hides the no-network view before reloading from the first
                // page.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadComments(false);
                }
            }
        });

        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                if (!loading) {
                    loadComments(true);
                }
            }
        });
        // The first load is a refresh, so it resets pageIndex and shows the loading animation
        // while the adapter is empty.
        loadComments(false);
    }

    /**
     * 加载评论
     *
     * @param isLoadMore 是否是加载更多
     */
    public void loadComments(boolean isLoadMore) {
        if (loading) {
            return;
        }
        HashMap<String, String> request = new HashMap<>();
        request.put("userid", PreferenceUtil.getInstance().getString("id"));
        // A refresh resets pageIndex and shows the animation only when the list is empty, so
        // existing rows stay visible during pull-to-refresh.
        if (!isLoadMore) {
            pageIndex = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        } else {
            // The cursor is only sent when the last page had at least one item; with zero items
            // the request is sent without "id".
            if (comments.size() > 0) {
                request.put("id", comments.get(comments.size() - 1).id);
            }
        }

        loading = true;
        commentListCall = NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.MY_COMMENT_LIST), CommentBean.class, request, new NetworkClient.ResultCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean bean) {
                gifLoading.setVisibility(View.GONE);
                loading = false;
                // When bean and bean.data are both present, this condition also assigns the new
                // page to comments as a side effect. A missing bean or data only ends both
                // indicators and keeps the adapter and the cursor as they were.
                if (bean == null || bean.data == null || (comments = bean.data) == null) {
                    rvContent.refreshComplete();
                    rvContent.loadMoreComplete(0);
                    return;
                }
                if (comments.size() > 0) {
                    pageIndex++;
                }
                if (!isLoadMore) {
                    if (comments.size() == 0) {
                        layoutNotComment.setVisibility(View.VISIBLE);
                    } else {
                        layoutNotComment.setVisibility(View.GONE);
                    }
                    // A refresh replaces the adapter contents and clears the no-more state, so
                    // loading more works again after the end of the list was reached.
                    adapter.setComments(comments);
                    rvContent.refreshComplete();
                    rvContent.setNoMore(false);
                    rvContent.loadMoreComplete(0);
                } else {
                    adapter.addComments(comments);
                    // Because comments now holds only the new page, this passes the size of that
                    // page. An empty page marks the list as fully shown.
                    rvContent.loadMoreComplete(MyCommentActivity.this.comments.size());
                    if (comments.size() == 0) {
                        rvContent.setNoMore(true, "已显示全部内容");
                    }
                    rvContent.refreshComplete();
                }

            }

            @Override
            public void onError(String error, int errorCode) {
                rvContent.refreshComplete();
                rvContent.loadMoreComplete(0);
                gifLoading.setVisibility(View.GONE);
                loading = false;
                // An error string of "401" is treated as an expired login: it redirects to login
                // and skips the other error views.
                if ("401".equals(error)) {
                    IntentUtils.redirectToLogin(MyCommentActivity.this, null);
                    return;
                }
                // A failure on the first page with nothing shown gets the full-screen no-network
                // view. Any other failure shows the error banner for 1000 ms. The handler is
                // created once and reused, and onDestroy clears its pending hide callbacks.
                if (pageIndex == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void confirmDelete(int position, String id) {
        String text = "確認刪除這條評論嗎？";
        ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(MyCommentActivity.this, text, "提示"
                , this.getResources().getString(R.string.sure), this.getResources().getString(R.string.cancel));
        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }

            @Override
            public void onFinish(View view) {
                // The delete starts only on confirmation and passes through the position and id
                // that the adapter supplied.
                deleteComment(position, id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.rl_btn, R.id.tv_go, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_go:
                finish();
                // Closes this screen, then posts a PermissionEvent with the
                // "jump_integral_main_firstFragment" key on the default bus for a subscriber to
                // act on.
                EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_firstFragment"));
                break;
            case R.id.tv_no_network:
                // Retrying from the no-network view shows the animation, hides the error and
                // reloads from the first page.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadComments(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // Views must be bound before initView, because it uses them right away and starts the
        // first request.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is cancelled only if it was started, since the fields stay null until their
        // first use.
        if (commentListCall != null) {
            commentListCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }

        if (reportDeleteCall != null) {
            reportDeleteCall.cancel();
        }
        loading = false;
        if (handler != null) {
            // Drops any pending callback that would hide the error banner after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
