/*
 * Shows the comments for one article. onCreate reads the article from the "data" extra, sets up
 * the list and calls loadComments, which fetches comments by article id and swaps them into the
 * adapter. The activity stays registered on EventBus for its whole life, so a
 * "REFRESH_COMMENT_LIST" event triggers a reload. onDestroy unregisters it and cancels the latest
 * request.
 */
package com.ralrara.framework.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.NewsCommentRecyclerAdapter;
import com.ralrara.framework.model.NewsCommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.permission.PermissionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;
import okhttp3.Call;

/**
 * 新闻评论列表：详情页传入新闻 JSON（extra "data"），按文章 id 取评论及回复。
 * 「查看全部」展开回复；点回复把该评论交给详情页的评论框；评论发表后列表重新加载。
 */
public class CommentActivity extends BaseFragmentActivity {

    /**
     * The adapter starts on this list, but loadComments replaces the reference with the server's
     * list. The click handler always indexes whichever list was assigned last.
     */
    private List<NewsCommentBean.Data> comments = new ArrayList<>();
    private NewsCommentRecyclerAdapter adapter;
    private TextView tvEmpty;
    private long artId;
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        EventBus.getDefault().register(this);
        // The "data" extra must hold the article JSON; only its id is used afterwards.
        NewsDetail newsDetail = NetworkClient.getInstance(this).getGson().fromJson(getIntent().getStringExtra("data"), NewsDetail.class);
        artId = newsDetail.id;
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsCommentRecyclerAdapter(this, comments);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (view.getId() == R.id.tv_show_all) {
                    // Sets only the flag and redraws that row; the adapter decides what an open
                    // comment looks like.
                    comments.get(position).isOpen = true;
                    adapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.tv_replay) {
                    // Posts the comment id under "REPLAY_MESSAGE" and closes, so the reply is
                    // written on whichever screen handles that tag.
                    EventBus.getDefault().post(new PermissionEvent(comments.get(position).getId(), "REPLAY_MESSAGE"));
                    finish();
                }
            }
        });
        rvContent.setAdapter(adapter);
        loadComments();
    }

    private void loadComments() {
        ArrayList<String> params = new ArrayList<>();
        // Path parameters, in order: article id, then "lst".
        params.add(artId + "");
        params.add("lst");
        // Holds only the newest request; starting a refresh does not cancel one still in flight.
        call = NetworkClient.getInstance(this).getPathParsed(ApiUrls.getApiUrl(ApiConstants.COMMENT_LIST), NewsCommentBean.class, params,
                new NetworkClient.ResultCallback<NewsCommentBean>() {
                    @Override
                    public void onSuccess(NewsCommentBean result) {
                        // A null result or null data keeps the previous list, so a bad response
                        // does not wipe comments already shown.
                        if (result != null && result.data != null) {
                            comments = result.data;
                            adapter.setNewData(comments);
                        }
                        // The empty view shows exactly when the current list has no items,
                        // including after an empty response.
                        tvEmpty.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String error, int code) {
                        // On error the old list stays, so the empty view appears only if nothing
                        // was ever loaded.
                        tvEmpty.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {
        if ("REFRESH_COMMENT_LIST".equals(event.getTag())) {
            loadComments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the most recent request is cancelled.
        if (call != null) call.cancel();
    }
}
