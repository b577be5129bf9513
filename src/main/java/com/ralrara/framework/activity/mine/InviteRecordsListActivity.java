/*
 * Shows invite records in a paged list, with pull-to-refresh and more rows loaded as the user
 * scrolls. onCreate binds the views and calls initViews, which wires the swipe and scroll
 * listeners and fetches the first page through requestRecords. That one method handles both
 * first-page loads and appends, using three shared fields: isRequesting allows one request at a
 * time, isRefreshing stops a scroll-triggered load during a pull refresh, and currentPage says
 * which page to ask for next. Its callbacks hide the spinners, choose between the no-network
 * screen, a brief error banner and a toast, and hand rows to the adapter.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.InviteRecordsAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteRecordsBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.head_title)
    ColorTextView tvHeadTitle;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetLayout;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefreshData;
    @BindView(R.id.no_records_tv)

    ColorTextView tvNoRecords;
    @BindView(R.id.load_more_pb)

    ProgressBar pb;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    private ArrayList<NewsDetail> records;
    private InviteRecordsAdapter adapter;
    private Call  recordsCall;
    /**
     * True from the moment a request is sent until either callback runs. While it is true,
     * requestRecords returns without sending, so overlapping scroll and refresh triggers produce a
     * single call.
     */
    private boolean isRequesting;
    /**
     * Set when a pull refresh starts, and cleared when the first-page request finishes or the
     * refresh is abandoned. The delayed load-more check skips its request while this is true.
     */
    private boolean isRefreshing;
    /**
     * Created on first use to time the error banner; onDestroy removes its pending tasks.
     */
    private Handler handler;
    /**
     * The page a load-more asks for. It is 1 before any successful load and is set to 2 after each
     * successful first-page load, so page 1 is followed by a load-more of page 2.
     */
    private int currentPage = 1;

    private void initViews() {
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        // The distance, in pixels, the user must pull down before a refresh fires.
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        records = new ArrayList<>();
        adapter = new InviteRecordsAdapter(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rvContent.setAdapter(adapter);
        // Loading more is driven by scrolling: onScrolled records the index of the last visible
        // row, and onScrollStateChanged acts once scrolling stops.
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.log("InviteRecordsListActivity", "加载");
                LogUtil.log("InviteRecordsListActivity", "上拉加载更多，time=" + System.currentTimeMillis() );
                //newState==0表示是闲置状态，最后可见项为列表末项时加载更多
                if (newState == 0 && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Example: with 20 rows, stopping with index 19 visible gives 19 + 1 == 20 and
                    // schedules a load. The check runs 600 ms later, after any pull refresh
                    // started in the meantime has set isRefreshing; in that case no page is
                    // appended.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isRefreshing) {
                                LogUtil.log("InviteRecordsListActivity", "加载 isRefresh" + isRefreshing);
                                requestRecords(true);
                            }
                        }
                    }, 600);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取的位置是当前数组中的index
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        // The loading GIF covers the first fetch, and the first-page callbacks hide it again.
        showLoadingGif();
        loadFirstPage();
    }

    private void showLoadingGif() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        // The GIF image follows the stored day/night preference, where false selects the day
        // image.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        requestRecords(false);
    }

    /**
     * loadMore true appends the next page, false replaces the list; a first-page load always
     * requests page 1.
     */
    public void requestRecords(final boolean loadMore) {

        if (loadMore) {
            pb.setVisibility(View.VISIBLE);
        }
        if (isRequesting) {
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        // The first parameter is the page number: "1" for a first load, otherwise currentPage. For
        // example, it is "3" after a first page and one appended page have loaded.
        params.add("" + (loadMore ? currentPage : 1));
        params.add("lst");

        // Set just before sending, so a second call arriving before the response is dropped by the
        // check above.
        isRequesting = true;
        // The Call is kept so onDestroy can cancel it.
        recordsCall = NetworkClient.getInstance(InviteRecordsListActivity.this)
                .getPathParsed(ApiConstants.INVITE_RECORDS, UserInviteRecordsBean.class, params,
                        new NetworkClient.ResultCallback<Object>() {
                            @Override
                            public void onError(String errorMsg, int code) {
                                LogUtil.log("InviteRecordsListActivity", "errorMsg=" + errorMsg);
                                //如果是首页加载或刷新.
                                if (!loadMore) {
                                    isRefreshing = false;
                                    swipeContainer.setRefreshing(false);
                                    if (gifLoading.getVisibility() == View.VISIBLE) {
                                        gifLoading.setVisibility(View.GONE);
                                    }
                                } else {
                                    pb.setVisibility(View.GONE);
                                }
                                isRequesting = false;
                                // An error message of exactly "401" only shows the login-invalid
                                // toast. A failed first load with an empty list shows the full
                                // no-network screen. Every other failure, including any failed
                                // load-more, shows the error banner for one second.
                                if ("401".equals(errorMsg)) {
                                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.login_state_invalid);
                                //如果没有缓存数据,展示网络异常VIEW.
                                } else if (!loadMore && adapter.getItemCount() == 0) {
                                    llNoNetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    if (null == handler) {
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
                            public void onSuccess(Object bean) {
                                UserInviteRecordsBean result = (UserInviteRecordsBean) bean;
                                // Cleared before the result code is checked, so a response with a
                                // nonzero code or no rows still lets the next request go out.
                                isRequesting = false;
                                //上拉加载更多.
                                if (loadMore) {
                                    // After a load-more, the footer progress bar stays visible for
                                    // another 300 ms before it is hidden.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.setVisibility(View.GONE);
                                        }
                                    }, 300);
                                }else {
                                    if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                                        llNoNetLayout.setVisibility(View.GONE);
                                    }
                                    if (gifLoading.getVisibility() == View.VISIBLE) {
                                        gifLoading.setVisibility(View.GONE);
                                    }
                                    isRefreshing = false;
                                    swipeContainer.setRefreshing(false);
                                }
                                //隐藏无记录提示
                                if (tvNoRecords.getVisibility() == View.VISIBLE) {
                                    tvNoRecords.setVisibility(View.GONE);
                                }
                                LogUtil.log("InviteRecordsListActivity", "result=" + NetworkClient.getInstance(InviteRecordsListActivity.this).getGson().toJson(bean));
                                // A nonzero code shows the server's message and keeps the existing
                                // rows and currentPage unchanged.
                                if (result.code != 0) {
                                    ToastHelper.showSafeLongTextToast(InviteRecordsListActivity.this, result.msg);
                                    return;
                                }
                                // An empty page on a first load shows the no-records text. On a
                                // load-more it shows a toast and leaves currentPage as it is, so
                                // the next scroll to the end asks for the same page again.
                                if (result.data.getArr() == null || result.data.getArr().size() == 0) {
                                    if (!loadMore) {
                                        if (tvNoRecords.getVisibility() == View.GONE) {
                                            tvNoRecords.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastHelper.showSafeLongTextToast(InviteRecordsListActivity.this, "没有更多了哟");
                                            }
                                        },400);
                                    }
                                    return;
                                }
                                // Example: a first load of page 1 sets currentPage to 2, and a
                                // load-more of page 2 then sets it to 3.
                                currentPage = loadMore ? currentPage + 1 : 2;
                                // First-page results replace the adapter's rows, which is also how
                                // a pull refresh updates the list; load-more results are added
                                // after them.
                                if (loadMore) {
                                    adapter.appendRecords(result.data.getArr());
                                } else {
                                    adapter.setRecords(result.data.getArr());
                                }
                            }
                        });
    }

    @OnClick({R.id.btn_back, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.btn_back:
                finish();
                break;
            //点击重新加载
            case R.id.tv_no_network:
                // A retry goes ahead only when a network is connected; otherwise only a toast is
                // shown and the no-network screen stays.
                if(CommonUtils.isNetworkConnected(InviteRecordsListActivity.this)){
                    showLoadingGif();
                    if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                        llNoNetLayout.setVisibility(View.GONE);
                    }
                    currentPage = 1;
                    loadFirstPage();
                }else{
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_records_list);
        ButterKnife.bind(this);
        tvHeadTitle.setText("邀请记录");
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request, if any, and drops the pending task that hides the error
        // banner.
        if (recordsCall != null) {
            recordsCall.cancel();
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume calls onActivityStart and onPause calls onActivityStop, so the page is timed
        // while it is shown.
        LoadTimeReporter.getInstance().onActivityStop(this, "InviteRecordsListActivity");
    }

    @Override
    public void onRefresh() {
        // isRefreshing is set at once, so a load-more check that is already waiting sees it and
        // skips its request.
        swipeContainer.setRefreshing(true);
        isRefreshing = true;
        if (tvNoRecords.getVisibility() == View.VISIBLE) {
            tvNoRecords.setVisibility(View.GONE);
        }
        LogUtil.log("InviteRecordsListActivity", "刷新，time=" + System.currentTimeMillis());
        // After 600 ms, if a request is already running, the refresh is abandoned and the spinner
        // stops. Otherwise the first page is reloaded, and its callbacks clear isRefreshing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequesting) {
                    isRefreshing = false;
                    swipeContainer.setRefreshing(false);
                    return;
                }
                loadFirstPage();
            }
        }, 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(this, "InviteRecordsListActivity");
    }
}
