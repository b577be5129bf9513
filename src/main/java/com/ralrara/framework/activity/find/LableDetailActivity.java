/*
 * Shows news for one label by calling the search endpoint with the label as str and searchType
 * news. One loadData method serves the first load, pull-to-refresh, retry and load-more. A loading
 * flag lets only one request run at a time. A refresh replaces the adapter's list, while load-more
 * sends the last item's id and appends the result. The pending Call is kept so onDestroy can
 * cancel it.
 */
package com.ralrara.framework.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SearchBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import api.ApiConstants;
import okhttp3.Call;
import pl.droidsonroids.gif.GifImageView;

/**
 * 标签详情：标题为标签名（extra "labelName"），列出带该标签的新闻；下拉刷新，上拉以最后一条的 id 续载
 */
public class LableDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PullToLoadRecyclerView rvContent;
    private GifImageView gifLoading;
    private View llNoNetwork;
    /**
     * The adapter list is the only paging state: load-more reads the id of its last item.
     */
    private NewsListAdapter2<NewsDetail> adapter;
    private String labelName;
    /**
     * True while a request is in flight and cleared in both callbacks. Calls that arrive meanwhile
     * return without doing anything.
     */
    private boolean loading;
    /**
     * Holds only the most recent request.
     */
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_du_chuang_du_chuang);
        labelName = getIntent().getStringExtra("labelName");
        ((TextView) findViewById(R.id.head_title)).setText(labelName);
        findViewById(R.id.rl_btn).setOnClickListener(this);
        findViewById(R.id.tv_no_network).setOnClickListener(this);
        gifLoading = findViewById(R.id.gif_loading);
        llNoNetwork = findViewById(R.id.ll_no_network);
        rvContent = findViewById(R.id.rv_content);

        adapter = new NewsListAdapter2<>(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        // Load-more is enabled up front; setNoMore turns it off later once a page comes back
        // empty.
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                loadData(true);
            }
        });
        // The loading animation is shown only for the first load and retry; pull actions use the
        // list's own indicators.
        gifLoading.setVisibility(View.VISIBLE);
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // Retry hides the error panel and shows the loading animation before requesting
                // the first page again.
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                loadData(false);
                break;
        }
    }

    private void loadData(final boolean loadMore) {
        if (loading) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        List<NewsDetail> newsList = adapter.getData();
        // If the last item has id 1234, load-more sends id=1234. With an empty list no id is sent,
        // so a load-more carries the same parameters as a refresh and its result is appended.
        if (loadMore && newsList.size() > 0) {
            params.put("id", String.valueOf(newsList.get(newsList.size() - 1).id));
        }
        params.put("str", labelName);
        params.put("searchType", "news");
        loading = true;
        call = NetworkClient.getInstance(this).getParsed(ApiUrls.getApiUrl(ApiConstants.SEARCH), SearchBean.class, params,
                new NetworkClient.ResultCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean result) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        rvContent.refreshComplete();
                        // A null body or null data ends both indicators and leaves the list
                        // unchanged.
                        if (result == null || result.data == null) {
                            rvContent.loadComplete(0);
                            return;
                        }
                        if (loadMore) {
                            adapter.appendData(result.data);
                            // An empty page on load-more marks the end. A refresh always reopens
                            // paging with setNoMore(false).
                            rvContent.setNoMore(result.data.size() == 0);
                        } else {
                            adapter.setData(result.data);
                            rvContent.setNoMore(false);
                        }
                        rvContent.loadComplete(result.data.size());
                    }

                    @Override
                    public void onError(String error, int code) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        rvContent.refreshComplete();
                        rvContent.loadComplete(0);
                        // The no-network panel appears only when nothing is shown. A failed
                        // refresh or load-more over existing items leaves them visible.
                        if (adapter.getDataCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an OkHttp call that has already finished does nothing, so no state check is
        // needed.
        if (call != null) call.cancel();
    }
}
