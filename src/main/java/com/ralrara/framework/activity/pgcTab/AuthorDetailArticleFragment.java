/*
 * Shows one author's articles in a list that can be pulled down to refresh and pulled up to load
 * more, and fetches the author's profile at the same time. The author id comes from the fragment
 * arguments. onCreateView binds the views and builds the adapter, then initViews wires the pull
 * listeners and sends the first profile request and the first page-1 article request. Profile
 * results go to an AuthorInfoListener that the host sets. Article results either replace or extend
 * the adapter's data, and a shared page counter moves forward only when a page returns items. Two
 * flags block a second request of the same kind while one is in flight, and onDestroy cancels
 * pending calls and delayed posts.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.model.SubcribePersonalInfoBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

/**
 * 作者详情fragment
 **/

public class AuthorDetailArticleFragment extends Fragment {

    @BindView(R.id.ptl_recyclerview_list)
    PullToLoadRecyclerView mPtlRecyclerView;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView mNoNetAndRefreshTv;
    @BindView(R.id.no_records_tv)
    ColorTextView mNoContentLayout;
    /**
     * Banner shown for a short time when an article request fails while the list already has
     * content or is loading more.
     */
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Last parsed article response, overwritten by each successful list callback.
     */
    private SubNews subNews;
    private SubscribeBean subscribeBean;
    /**
     * True from the moment a profile request is sent until its callback runs; requestAuthorInfo
     * returns early while it is set.
     */
    private boolean infoRequesting;
    /**
     * Same guard for article requests, so a pull-up while a refresh is pending is dropped.
     */
    private boolean listRequesting;
    /**
     * Call handles are kept only so onDestroy can cancel requests still in flight.
     */
    private Call infoCall;
    private Call listCall;
    private long pgcId;
    private NewsListAdapter2 adapter;
    /**
     * Next page number to send. It starts at 1, goes back to 1 on pull-down refresh or retry, and
     * goes up only after a non-empty page.
     */
    private int page = 1;
    /**
     * Created on the first list failure that shows rlError, and used to hide that banner later.
     */
    private Handler handler;
    /**
     * Receives profile data. If it is unset when the response arrives, the response is dropped.
     */
    private AuthorInfoListener infoListener;

    private void initViews() {

        // Pull-down restarts from page 1, hides the no-network layout, and fetches both the
        // profile and the first page in replace mode.
        mPtlRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                llNoNetwork.setVisibility(View.GONE);
                requestAuthorInfo();
                requestArticles(false);
            }
        });
        mPtlRecyclerView.setLoadEnable(true);
        // Pull-up asks for the current page in append mode. The siteId argument is not used.
        mPtlRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int siteId) {
                requestArticles(true);
            }
        });

        // Spinner stays visible until the first article callback. The day image is used unless the
        // isDayNight preference is true.
        gifLoading.setVisibility(View.VISIBLE);
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        // Initial load of profile and page 1, sent right after the listeners are attached.
        requestAuthorInfo();
        requestArticles(false);
    }

    /**
     * Stores the id under "pgcId", the key onCreateView reads back. A fragment built without these
     * arguments would make getArguments() null there.
     */
    public static AuthorDetailArticleFragment newInstance(long id) {
        AuthorDetailArticleFragment fragment = new AuthorDetailArticleFragment();
        Bundle args = new Bundle();
        args.putLong("pgcId", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before initViews so the adapter exists before any article callback reads
     * getItemCount or getDataCount.
     */
    private void setupRecyclerView() {
        adapter = new NewsListAdapter2(getActivity());
        mPtlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPtlRecyclerView.setAdapter(adapter);
    }

    /**
     * 请求作者详情
     */
    public void requestAuthorInfo() {
        // A call made while a profile request is pending is ignored, not queued.
        if (infoRequesting) {
            return;
        }
        // Path parameters in order are the id, then "one". For example, pgcId 42 gives ["42",
        // "one"].
        ArrayList<String> params = new ArrayList<>();
        params.add(pgcId + "");
        params.add("one");
        infoRequesting = true;
        infoCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.AUTHOR_INFO_PATH), SubcribePersonalInfoBean.class, params, new NetworkClient.ResultCallback<Object>() {

            @Override
            public void onError(String s, int code) {
                LogUtil.debug("pgcdebug", "PGC作者个人信息,onReqFailed errorMsg=" + s);
                // A failure only clears the guard; nothing on screen changes.
                infoRequesting = false;
            }

            @Override
            public void onSuccess(Object o) {
                infoRequesting = false;
                SubcribePersonalInfoBean subcribePersonalInfoBean = (SubcribePersonalInfoBean) o;
                // The bean is cached in subscribeBean only when a listener is present, and it is
                // passed on with an empty description.
                if (infoListener != null) {
                    subscribeBean = subcribePersonalInfoBean.data;
                    infoListener.onAuthorInfo(subscribeBean, "");
                }
            }
        });
    }

    /**
     * 请求文章列表
     */
    public void requestArticles(final boolean isRefresh) {
        if (listRequesting) {
            return;
        }
        // Path parameters are the id, the page and "lst". For example, id 42 on page 3 gives
        // ["42", "3", "lst"].
        ArrayList<String> params = new ArrayList<>();
        params.add(pgcId + "");
        params.add(page + "");
        params.add("lst");
        listRequesting = true;
        listCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.AUTHOR_ARTICLES_PATH), SubNews.class, params, new NetworkClient.ResultCallback<Object>() {

            @Override
            public void onError(String s, int code) {
                LogUtil.debug("pgcdebug", "PGC作者详情列表List,onReqFailed errorMsg=" + s);
                listRequesting = false;
                gifLoading.setVisibility(View.GONE);
                mPtlRecyclerView.finishLoading();
                mPtlRecyclerView.setDataCount(0);
                // A failed first load with an empty list shows the full no-network layout.
                // Otherwise the current items stay and rlError is shown for 1000 ms.
                if (!isRefresh && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    // new Handler() binds to the looper of the thread running this callback.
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

            @Override
            public void onSuccess(Object o) {
                LogUtil.debug("pgcdebug", "PGC作者详情列表List,onReqSuccess result=" + o.toString());
                // Any successful response hides the no-network layout and the spinner, even before
                // its content is checked.
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.GONE);
                listRequesting = false;
                subNews = (SubNews) o;
                // A missing body, data or arr is handled like a failure. The no-network layout
                // shows only in replace mode, and the list is never cleared.
                if (subNews != null && subNews.data != null && subNews.data.arr != null) {
                    if (subNews.code == 0) {
                        // The page counter moves only for a non-empty page. Page 1 with 10 items
                        // makes page 2; an empty appended page leaves it unchanged and marks the
                        // end.
                        if (subNews.data.arr.size() > 0) {
                            page++;
                        }
                        // A true isRefresh appends the new items; this is the pull-up path.
                        if (isRefresh) {
                            adapter.appendData(subNews.data.arr);
                            mPtlRecyclerView.setDataCount(adapter.getDataCount());
                            if (subNews.data.arr.size() == 0) {
                                mPtlRecyclerView.setNoMore(true);
                            }
                            mPtlRecyclerView.finishLoading();
                        } else {
                            // Replace mode swaps in the whole list and clears noMore, so loading
                            // more can resume after a refresh.
                            adapter.setData(subNews.data.arr);
                            mPtlRecyclerView.finishLoading();
                            mPtlRecyclerView.setNoMore(false);
                            mPtlRecyclerView.setDataCount(adapter.getDataCount());
                        }
                    } else {
                        // A non-zero code shows the server message, and the list is left
                        // unchanged; the pull indicators are reset.
                        ToastHelper.showSafeLongTextToast(getActivity(), subNews.msg);
                        mPtlRecyclerView.finishLoading();
                        mPtlRecyclerView.setDataCount(0);
                    }
                } else {
                    if (!isRefresh) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    mPtlRecyclerView.finishLoading();
                    mPtlRecyclerView.setDataCount(0);
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent. Binding must come before setupRecyclerView and initViews
        // because both use the bound views.
        View rootView = inflater.inflate(R.layout.ptl_recyclerview_layout, null);
        ButterKnife.bind(this, rootView);

        // Reads the id stored by newInstance, defaulting to 0, before any request uses it.
        pgcId = getArguments().getLong("pgcId", 0);

        setupRecyclerView();
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels both network calls and drops any pending banner-hide runnable so nothing fires after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infoCall != null) {
            infoCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Retry shows the spinner, resets to page 1 and reloads articles in replace mode. It does not
     * fetch the profile again.
     */
    @OnClick(R.id.tv_no_network)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                page = 1;
                requestArticles(false);
                break;
        }
    }

    public void setInfoListener(AuthorInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Callback for profile results. Here des is always passed as an empty string.
     */
    public interface AuthorInfoListener {
        void onAuthorInfo(SubscribeBean data, String des);
    }
}
