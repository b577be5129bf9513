/*
 * Shows a paged article list in a pull-to-refresh, pull-to-load recycler view, in one of two modes
 * chosen by the "mFragmentType" argument: a dynamic mode that needs a token and a logged-in state,
 * and a newest mode for any other value. onCreateView binds the views, builds the adapter and
 * calls setListeners, which picks the mode and URL; it then loads page 1. Every fetch goes through
 * loadArticles, which shares the page counter and the isLoading flag. Its callbacks switch between
 * the list, the loading gif, the no-network panel, the empty-subscription text, the short error
 * banner and the login prompt. reload, refresh and the two click targets are the outside entry
 * points, and each resets page to 1 before loading again.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class PgcArticleListFragment extends Fragment {

    @BindView(R.id.rcv)
    PullToLoadRecyclerView mPtlReycylerView;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefresh;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    private NewsListAdapter2 adapter;

    /**
     * One-based page number, sent as the first path segment of each request; it only moves forward
     * after a successful non-empty response, and each replacing load resets it to 1 first.
     */
    private int page = 1;
    private static final String ARG_TYPE = "mFragmentType";
    /**
     * Overwritten in onCreateView from the arguments before setListeners reads it.
     */
    private String fragmentType = "NewestPgcFragment";
    /**
     * Default endpoint; setListeners reassigns it from fragmentType, so this value matters only
     * until then.
     */
    private String url = ApiUrls.getApiUrl(ApiConstants.PGC_NEWEST_LIST);
    private Handler handler;
    /**
     * Set when a request starts and cleared in both callbacks; while it is true, loadArticles
     * returns at once, so a pull made during an in-flight request is dropped.
     */
    private boolean isLoading;

    private View rootView;
    /**
     * Latest request, cancelled in onDestroy.
     */
    private Call request;
    /**
     * Last parsed response; onCreateView reuses the cached root view only while this is non-null.
     */
    private SubNews newsData;
    private boolean isDynamic;

    @BindView(R.id.no_subscribe_tv)
    ColorTextView mSubscribeNoDataTv;

    @BindView(R.id.not_login_state_layout)
    ColorRelativeLayout mUnloginStateLayout;
    @BindView(R.id.not_login_tips_tv)
    ColorTextView mUnloginTipsTv;
    @BindView(R.id.just_login_tv)
    ColorTextView mLoginBt;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    /**
     * Hides the list and shows the login prompt; it leaves the other panels as they are, so
     * callers that need a clean screen hide those first.
     */
    private void showUnloginState() {

        mPtlReycylerView.setVisibility(View.GONE);
        mUnloginStateLayout.setVisibility(View.VISIBLE);
        mUnloginTipsTv.setText("尚未登录系统，无法查看订阅文章");
        mLoginBt.setText("登录");

    }

    private void initRecyclerView() {
        adapter = new NewsListAdapter2<>(getActivity());
        mPtlReycylerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPtlReycylerView.setAdapter(adapter);
    }

    /**
     * Stores the mode under ARG_TYPE; onCreateView reads it back through getArguments(), so the
     * fragment must be created with arguments, for example by this method.
     */
    public static PgcArticleListFragment newInstance(String fragmentType) {
        PgcArticleListFragment fragment = new PgcArticleListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners() {
        // A pull-to-refresh restarts from page 1 and hides the empty-subscription text before
        // replacing the list.
        mPtlReycylerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mSubscribeNoDataTv.setVisibility(View.GONE);
                loadArticles(false);
            }
        });

        mPtlReycylerView.setLoadEnable(true);
        mPtlReycylerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int recyclerViewState) {
                loadArticles(true);

            }
        });

        // Only the exact string "DynamicPgcFragment" selects dynamic mode; any other value,
        // including null, selects newest mode.
        if ("DynamicPgcFragment".equals(fragmentType)) {//动态
            isDynamic = true;
            url = ApiUrls.getApiUrl(ApiConstants.PGC_DYNAMIC_LIST);
            // Without a token or a logged-in state, the login prompt replaces the list.
            if (!NetworkClient.getInstance(getActivity()).hasToken() || !MineFragment.isLoggedIn()) {
                showUnloginState();
                return;
            }

        } else {//最新
            isDynamic = false;
            url = ApiUrls.getApiUrl(ApiConstants.PGC_NEWEST_LIST);

        }

    }

    /**
     * Login is checked first in both modes. If logged in and online, it clears the panels,
     * restores the list and replaces it from page 1; if logged in but offline, it shows only the
     * no-network panel. If not logged in, it hides everything and shows the login prompt.
     */
    public void reload() {

        LogUtil.log("desaco", "mDynamicFragment refreshData()");
        if (NetworkClient.getInstance(getActivity()).hasToken() && true == MineFragment.isLoggedIn()) {
            if (CommonUtils.isNetworkConnected(getActivity())) {
                llNoNetwork.setVisibility(View.GONE);
                if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                    mSubscribeNoDataTv.setVisibility(View.GONE);
                }
                if (mUnloginStateLayout.getVisibility() == View.VISIBLE) {
                    mUnloginStateLayout.setVisibility(View.GONE);
                }
                if (mPtlReycylerView.getVisibility() == View.GONE) {
                    mPtlReycylerView.setVisibility(View.VISIBLE);
                }
                page = 1;
                loadArticles(false);
            } else {
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            if (llNoNetwork.getVisibility() == View.VISIBLE) {
                llNoNetwork.setVisibility(View.GONE);
            }
            if (gifLoading.getVisibility() == View.VISIBLE) {
                gifLoading.setVisibility(View.GONE);
            }
            if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                mSubscribeNoDataTv.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.VISIBLE) {
                mPtlReycylerView.setVisibility(View.GONE);
            }
            showUnloginState();
        }
    }

    public void loadArticles(boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        // Path segments are the page and a fixed file name, so page 3 becomes "3" then "lst.json".
        ArrayList<String> arrList = new ArrayList<>();
        arrList.add(page + "");
        arrList.add("lst.json");
        isLoading = true;
        // The list is made visible on every attempt, even if a login prompt had hidden it.
        mPtlReycylerView.setVisibility(View.VISIBLE);

        if (isDynamic) {
            LogUtil.log("desaco", "mUrl=" + this.url);
        }

        request = NetworkClient.getInstance(getActivity()).getPathParsed(url, SubNews.class, arrList, new NetworkClient.ResultCallback<Object>() {
            @Override
            public void onError(String code, int reCode) {
                // Flags and pull indicators are reset first, so a later refresh or pull can run
                // whatever the error was.
                isLoading = false;
                gifLoading.setVisibility(View.GONE);
                mPtlReycylerView.completeRefresh();
                mPtlReycylerView.completeLoad(0);

                // 动态未登录(401)时展示未登录状态
                if (isDynamic) {
                    if (code.equals("401")) {
                        showUnloginState();
                        return;
                    }
                }


                // A failed first load with nothing on screen shows the full no-network panel.
                // Otherwise the rows already shown stay, and the error banner appears for 1000 ms.
                // The handler is created once and reused, and onDestroyView clears what it still
                // holds.
                if (isLoadMore == false && adapter.getItemCount() == 0) {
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

            @Override
            public void onSuccess(Object result) {
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.GONE);
                isLoading = false;
                newsData = (SubNews) result;
                // A missing body, data or arr falls to the else branch, where it is handled as a
                // data error.
                if (newsData != null && newsData.data != null && newsData.data.arr != null) {
                    if (newsData.code == 0) {
                        // For example, page 2 returning 10 rows moves page to 3, while an empty
                        // result leaves it at 2 so the same page is asked for again.
                        if (newsData.data.arr.size() > 0) {
                            page++;
                        }
                        // A replacing load swaps in the new rows and clears any earlier no-more
                        // state.
                        if (isLoadMore == false) {
                            mPtlReycylerView.completeRefresh();
                            mPtlReycylerView.setNoMore(false);
                            mPtlReycylerView.completeLoad(0);
                            adapter.setData(newsData.data.arr);

                            if (isDynamic) {
                                // In dynamic mode, an empty first page means no subscriptions, so
                                // the explanatory text is shown.
                                if (newsData.data.arr.size() == 0) {
                                    mSubscribeNoDataTv.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // Appends the rows and reports the new total to the loader; an empty
                            // page ends further loading.
                            adapter.appendData(newsData.data.arr);
                            mPtlReycylerView.completeLoad(adapter.getDataCount());
                            if (newsData.data.arr.size() == 0) {
                                mPtlReycylerView.setNoMore(true);
                            }
                            mPtlReycylerView.completeRefresh();
                        }

                    } else {
                        // A non-zero code shows the server message, and the pull indicators are
                        // reset.
                        ToastHelper.showSafeLongTextToast(getActivity(), newsData.msg);
                        mPtlReycylerView.completeRefresh();
                        mPtlReycylerView.completeLoad(0);
                    }
                } else {
                    // On a first load the no-network panel covers the empty list, while during
                    // load-more it stops further pages.
                    if (isLoadMore == false) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        mPtlReycylerView.setNoMore(true);
                    }
                    mPtlReycylerView.completeRefresh();
                    mPtlReycylerView.completeLoad(0);
                    LogUtil.log("desaco", "数据异常");
                }
            }
        });


    }

    /**
     * On login it restores the list and reloads page 1 through loadFirstPage, which shows the gif
     * and checks the network. On logout it hides every panel and shows the login prompt.
     */
    public void refresh(boolean isLogin) {
        if (isLogin) {
            LogUtil.log("desaco", "true,表示登录");

            if (mUnloginStateLayout.getVisibility() == View.VISIBLE) {
                mUnloginStateLayout.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.GONE) {
                mPtlReycylerView.setVisibility(View.VISIBLE);
            }
            page = 1;

            loadFirstPage();

        } else {
            LogUtil.log("desaco", "false,表示登出");
            if (llNoNetwork.getVisibility() == View.VISIBLE) {
                llNoNetwork.setVisibility(View.GONE);
            }
            if (gifLoading.getVisibility() == View.VISIBLE) {
                gifLoading.setVisibility(View.GONE);
            }
            if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                mSubscribeNoDataTv.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.VISIBLE) {
                mPtlReycylerView.setVisibility(View.GONE);
            }

            showUnloginState();
            gifLoading.setVisibility(View.GONE);
        }
    }


    /**
     * The login button opens LoginActivity. The retry text shows the gif and reloads page 1
     * directly, without the network check that loadFirstPage makes.
     */
    @OnClick({R.id.just_login_tv, R.id.tv_no_network})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.just_login_tv:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                mUnloginStateLayout.setVisibility(View.GONE);
                page = 1;
                loadArticles(false);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, but only after a response has parsed
        // to a non-null object; otherwise it is inflated, bound and loaded again.
        if (rootView == null || newsData == null) {
            rootView = inflater.inflate(R.layout.fragment_articles_list, null); //缓存case
            ButterKnife.bind(this, rootView);

            // This must run before setListeners, which derives the mode and URL from fragmentType.
            fragmentType = getArguments().getString(ARG_TYPE);

            initRecyclerView();
            setListeners();
            loadFirstPage();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request so its callbacks do not run against a destroyed fragment.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending banner-hiding runnable so it does not touch a view that is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A fixed name used for load-time reporting in both modes.
     */
    public String getPageName() {
        return "NewestPgcFragment_最新";
    }

    @Override
    public void onPause() {
        super.onPause();
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), getPageName());
    }

    /**
     * When online it shows the loading gif, the day version unless the "isDayNight" preference is
     * true, and then loads page 1. When offline it only shows the no-network panel and sends no
     * request.
     */
    public void loadFirstPage() {
        if (CommonUtils.isNetworkConnected(getActivity())) {
            gifLoading.setVisibility(View.VISIBLE);

            if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                gifLoading.setImageResource(R.mipmap.loading__gif_day);
            } else {
                gifLoading.setImageResource(R.mipmap.loading_gif_night);
            }

            loadArticles(false);
        } else {
            llNoNetwork.setVisibility(View.VISIBLE);
        }

    }
}
