/*
 * Shows the signed-in user's subscribed authors in a list that supports pull-to-refresh and
 * pull-to-load, and lets the user unfollow an author from a row. onCreate binds the views, sets up
 * the adapter and listeners, then fetches the first page. A refresh, a retry tap or the adapter's
 * "removeAllItem" key resets page to 1 and replaces the list, while load-more fetches the current
 * page and appends to it. The loading and unsubscribing flags make a second list or unfollow
 * request return early while one is pending, and each callback clears its flag. A successful
 * unfollow removes the row from both the adapter and the list view and posts an EventBus event.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.adapter.SubscribeAuthorAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.SubscribeListBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class MySubscribeActivity extends BaseFragmentActivity {

    @BindView(R.id.ptl_recyclerview_list)
    PullToLoadRecyclerView mPtlRecyclerView;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout mBackBt;
    @BindView(R.id.btn_operate)
    ColorImageView mSubscribeToDynamicListBt;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.no_subscribe_layout)
    ColorRelativeLayout mNoSubscribeDataLayout;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    private SubscribeAuthorAdapter adapter;
    private Context context;
    private SubscribeListBean listBean;
    /**
     * Next page number to request. It starts at 1, and every caller that passes loadMore=false
     * sets it back to 1 first. It only advances after a successful response that holds at least
     * one item.
     */
    private int page = 1;
    /**
     * Kept so that onDestroy can cancel a list request still in flight. unsubscribeCall below is
     * kept for the same reason.
     */
    private Call listCall;
    private Call unsubscribeCall;
    /**
     * Set when a list request starts and cleared in both callbacks. While it is set,
     * loadSubscribeList returns without sending a request.
     */
    private boolean loading;
    /**
     * Set when an unfollow request starts and cleared in both callbacks. While it is set,
     * unsubscribe returns without sending a request.
     */
    private boolean unsubscribing;
    /**
     * The bean being unfollowed. It is set after the unsubscribing check, so a tap that gets
     * ignored leaves the pending one's bean in place.
     */
    private SubscribeBean selectedBean;
    /**
     * Created lazily in the list error callback, only to hide the error banner after a delay.
     * onDestroy clears its pending messages.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        context = MySubscribeActivity.this;
        ButterKnife.bind(this);
        initViews();
        setupListeners();
        // The first load replaces the list and uses the initial page value of 1.
        loadSubscribeList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unsubscribeCall != null) {
            unsubscribeCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
        // Removes a pending hide of the error banner, so it cannot run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        mHeadTitle.setText("我的订阅");
        adapter = new SubscribeAuthorAdapter(this);
        mPtlRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPtlRecyclerView.setAdapter(adapter);
        // The loading GIF stays visible until the first list response hides it. The night image is
        // used only when the "isDayNight" preference is true. A false or absent preference gives
        // the day image.
        gifLoading.setVisibility(View.VISIBLE);
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
    }

    private void setupListeners() {
        //添加下拉刷新的监听
        mPtlRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新列表数据
                page=1;
                mNoSubscribeDataLayout.setVisibility(View.GONE);
                loadSubscribeList(false);
            }
        });
        //添加上拉加载更多的监听
        mPtlRecyclerView.setLoadEnable(true);
        mPtlRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                //设置加载更多数据的监听
                loadSubscribeList(true);
            }
        });

        /** Item点击回调 */
        adapter.setOnSubscribeClickListener(new SubscribeAuthorAdapter.OnSubscribeClickListener() {
            @Override
            public void onSubscribeAction(SubscribeBean data, String clickKey, int position) {
                // This opens the login screen when there is no token, or when
                // MineFragment.isLoggedIn() returns false.
                if (!NetworkClient.getInstance(MySubscribeActivity.this).hasToken() || !MineFragment.isLoggedIn()) {
                    Intent intent = new Intent(MySubscribeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if ("btClick".equals(clickKey)) {
                    // Only a followed entry starts an unfollow. The loading GIF shown here is
                    // hidden by either callback of unsubscribe.
                    if (data.isAttention()) {
                        LogUtil.debug("desaco", "点击Item时的position=" + position);
                        gifLoading.setVisibility(View.VISIBLE);
                        unsubscribe(data, position);
                    }
                } else if ("itemClick".equals(clickKey)) {
                    if (data != null) {
                        // Hands the author's fields to the detail screen as extras, including the
                        // current follow state.
                        Intent intent = new Intent();
                        intent.putExtra("pgcId", data.getId());
                        intent.putExtra("pgcRegName", data.getPgcRegName());
                        intent.putExtra("pgcNickName", data.getPgcNickName());
                        intent.putExtra("pgcHeadImg", data.getPgcHeadImg());
                        intent.putExtra("pgcSignature", data.getPgcSignature());
                        intent.putExtra("attention", data.isAttention());
                        intent.setClass(MySubscribeActivity.this, PgcAuthorDetailActivity.class);
                        startActivity(intent);
                    } else {
                        ToastHelper.showSafeLongTextToast(MySubscribeActivity.this, "数据异常，请稍候再试！");
                    }
                } else if ("removeAllItem".equals(clickKey)) {
                    // Reloads from page 1 with the loading GIF showing, and the result replaces
                    // the adapter contents.
                    page = 1;
                    gifLoading.setVisibility(View.VISIBLE);
                    loadSubscribeList(false);
                }
            }
        });

    }

    @OnClick({R.id.rl_btn, R.id.btn_operate, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回上个页面
            case R.id.rl_btn:
                finish();
                break;
            case R.id.btn_operate:
                // Posts a PermissionEvent tagged with this screen's name and a jump key, then
                // closes this screen.
                EventBus.getDefault().post(new PermissionEvent("MySubscribeActivity", "subscribe_jump_mainactivity"));
                finish();
                break;
            case R.id.tv_no_network:
                // Retry from the no-network view. It hides that view, shows the loader and reloads
                // from page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                page = 1;
                loadSubscribeList(false);
                break;
        }
    }

    public void loadSubscribeList(final boolean loadMore) {
        if (loading) {
            return;
        }
        // Path segments go in order: page, then "lst". For example, page 3 gives ["3", "lst"],
        // which is passed to getPathParsed with the subscribe-list URL.
        ArrayList<String> pathSegs = new ArrayList<>();
        pathSegs.add(page + "");
        pathSegs.add("lst");
        loading = true;
        listCall = NetworkClient.getInstance(this).getPathParsed(
                ApiUrls.getApiUrl(ApiConstants.SUBSCRIBE_LIST), SubscribeListBean.class, pathSegs, new NetworkClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String code, int errorCode) {
                        // A 401 opens the login screen, but the cleanup below still runs.
                        if ("401".equals(code)) {//再次判断是否登录
                            Intent intent = new Intent(MySubscribeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        mPtlRecyclerView.completeRefresh();
                        mPtlRecyclerView.completeLoad(0);
                        // If a first load or refresh fails while the adapter is empty, the full
                        // no-network view is shown. Otherwise, for a load-more or a list that
                        // already has rows, the error banner is shown for 1000 ms.
                        if (!loadMore && adapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {//网络错误弹窗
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
                    public void onSuccess(Object data) {
                        loading = false;
                        llNoNetwork.setVisibility(View.GONE);
                        gifLoading.setVisibility(View.GONE);
                        listBean = (SubscribeListBean) data;
                        // A null bean or null data is treated like a network failure. The
                        // no-network view is shown only on non-append loads, and both pull
                        // indicators are stopped.
                        if (listBean == null || listBean.data == null || listBean.getData() == null) {
                            if (!loadMore) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            }
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.completeLoad(0);
                        } else if (listBean.code != 0) {
                            ToastHelper.showSafeLongTextToast(MySubscribeActivity.this, listBean.msg);
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.completeLoad(0);
                        } else {
                            // 更新加载分页
                            if (listBean.getData().size() > 0) {
                                // For example, page 1 returning 10 items sets page to 2. If page 2
                                // then returns 0 items, page stays at 2 and setNoMore(true) stops
                                // further loading.
                                page++;
                            }
                            if (loadMore) {
                                // Append path: completeLoad receives the adapter's total subscribe
                                // count after the new items are added.
                                adapter.appendSubscribes(listBean.getData());
                                mPtlRecyclerView.completeLoad(adapter.getSubscribeCount());
                                if (listBean.getData().size() == 0) {
                                    mPtlRecyclerView.setNoMore(true);
                                }
                                mPtlRecyclerView.completeRefresh();
                            } else {
                                mPtlRecyclerView.completeRefresh();
                                // Replace path: this clears any earlier no-more state, so
                                // load-more works again after a refresh.
                                mPtlRecyclerView.setNoMore(false);
                                mPtlRecyclerView.completeLoad(0);
                                if (listBean.getData().size() == 0) {
                                    adapter.setSubscribes(listBean.getData());
                                    // An empty first page still clears the adapter and then shows
                                    // the empty-subscription layout.
                                    mNoSubscribeDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.setSubscribes(listBean.getData());
                                }
                            }
                        }
                    }
                });
    }


    //取消订阅请求
    public void unsubscribe(SubscribeBean data, final int position) {
        if (unsubscribing) {
            return;
        }
        this.selectedBean = data;
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // Builds the PGC_FOLLOW base URL plus "/" + id + "/unfollow". For example, id 42 gives
        // ".../42/unfollow". The request is posted with an empty parameter map.
        String url = ApiUrls.getApiUrl(ApiConstants.PGC_FOLLOW) + "/" + data.getId() + "/unfollow";
        unsubscribing = true;
        unsubscribeCall = NetworkClient.getInstance(this).postParsedDefault(
                url, SubscibeUnscribeBean.class, requestParams, new NetworkClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String code, int errorCode) {
                        unsubscribing = false;
                        gifLoading.setVisibility(View.GONE);
                        if ("401".equals(code)) {//再次判断是否登录
                            Intent intent = new Intent(MySubscribeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showSafeLongTextToast(MySubscribeActivity.this, "取消订阅失败，请重试！");
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        unsubscribing = false;
                        gifLoading.setVisibility(View.GONE);
                        SubscibeUnscribeBean subscibeBean = (SubscibeUnscribeBean) data;
                        // The flag in the response data decides the outcome. When it is true, the
                        // row at the position captured at tap time is removed from the adapter and
                        // from the list view. When it is false, the server msg is shown.
                        if (subscibeBean.getData().isFlag()) {
                            // Posts an event with an empty source and the subscribe-state key.
                            EventBus.getDefault().post(new PermissionEvent("", "subscribe_state_to_subscribe_list"));
                             adapter.removeSubscribe(position, selectedBean);
                            mPtlRecyclerView.removeItem(position);
                            LogUtil.debug("desaco", "删除Item时的position=" + position);
                        } else {
                            ToastHelper.showSafeLongTextToast(MySubscribeActivity.this, subscibeBean.msg);
                        }
                    }
                });
    }

}
