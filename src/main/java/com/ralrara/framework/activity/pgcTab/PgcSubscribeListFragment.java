/*
 * Shows a paged list of subscribed authors in a pull-to-refresh, pull-to-load recycler view, and
 * lets the user follow or unfollow each author or open that author's detail screen. requestList
 * fetches one page at a time using the shared page counter. reload and loadPage instead re-fetch
 * pages 1 through the last loaded page as a chain of callbacks, and can then find the selected
 * author and follow it. The loading flag is shared by both list paths, so only one list request is
 * in flight at a time, while follow and unfollow each have their own flag. Every network callback
 * updates the views directly, and onDestroy cancels the stored calls and pending handler messages.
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

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.android.core.NetworkClient.ResultCallback;
import com.hkcd.news.R;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.adapter.SubscribeAuthorAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.SubscribeListBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class PgcSubscribeListFragment extends Fragment {
    /**
     * Set before a list request in requestList or loadPage and cleared in either callback; while
     * it is true both methods return at once, so refresh, load-more and reload requests never
     * overlap.
     */
    private boolean loading;
    /**
     * Per-action guards: a second follow or unfollow while the matching request is in flight is
     * dropped without a request.
     */
    private boolean followLoading;
    private boolean unfollowLoading;
    /**
     * Rows gathered across one reload chain; reload creates or clears it, loadPage appends each
     * non-empty page, and the locate step searches it by id.
     */
    private ArrayList<SubscribeBean> loadedBeans;
    /**
     * Next page number to request. It starts at 1 and advances only after a non-empty page, so an
     * empty page leaves it pointing at the same page.
     */
    private int page = 1;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView mPtlRecyclerView;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefresh;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private SubscribeAuthorAdapter adapter;
    private SubscribeListBean listBean;
    private Call listCall;
    private Call followCall;
    private Call unfollowCall;

    private Handler handler;
    private View rootView;
    /**
     * Row last tapped or passed to follow or unfollow; their success callbacks update this object
     * rather than their parameter, and loadPage looks it up by id.
     */
    private SubscribeBean selectedBean;
    private int selectedPosition = -1;

    /**
     * Hides the loading animation 500 ms later; the handler is created on first use and its queue
     * is cleared in onDestroy.
     */
    private void hideLoadingDelayed() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifLoading.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void setupViews() {
        adapter = new SubscribeAuthorAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mPtlRecyclerView.setLayoutManager(llm);
        mPtlRecyclerView.setAdapter(adapter);
        mPtlRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from page 1, and the response replaces the adapter
                // contents.
                page = 1;
                requestList(false);
            }
        });
        mPtlRecyclerView.setLoadEnable(true);
        mPtlRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                // Load more asks for the current page counter, which is the page after the last
                // non-empty one.
                requestList(true);
            }
        });
        adapter.setOnSubscribeClickListener(new SubscribeAuthorAdapter.OnSubscribeClickListener() {
            @Override
            public void onSubscribeAction(SubscribeBean bean, String action, int position) {
                if ("btClick".equals(action)) {
                    selectedBean = bean;
                    selectedPosition = position;
                    // Unless there is both a token and a logged-in state, the tap opens login
                    // through the host activity with request code 200 instead of calling the
                    // server; the tapped row and position stay stored.
                    if (!NetworkClient.getInstance(getActivity()).hasToken() || !MineFragment.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("from_click", "subscribe_bt_click");
                        getActivity().startActivityForResult(intent, 200);
                        return;
                    }
                    // The current attention state picks the action: a followed author is
                    // unfollowed, any other is followed. The callback hides the spinner through
                    // hideLoadingDelayed.
                    if (bean.isAttention()) {
                        gifLoading.setVisibility(View.VISIBLE);
                        unfollow(bean, position);
                    } else {
                        gifLoading.setVisibility(View.VISIBLE);
                        follow(bean, position);
                    }
                } else if ("itemClick".equals(action)) {
                    // The row's id, names, head image, signature and attention state go to the
                    // detail screen as extras; a null row only shows a toast.
                    if (bean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("pgcId", bean.getId());
                        intent.putExtra("pgcRegName", bean.getPgcRegName());
                        intent.putExtra("pgcNickName", bean.getPgcNickName());
                        intent.putExtra("pgcHeadImg", bean.getPgcHeadImg());
                        intent.putExtra("pgcSignature", bean.getPgcSignature());
                        intent.putExtra("attention", bean.isAttention());
                        intent.setClass(getActivity(), PgcAuthorDetailActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ToastHelper.showSafeLongTextToast(getActivity(), "数据异常，请稍候再试！");
                    }
                }
            }
        });
    }


    public void loadInitial() {
        gifLoading.setVisibility(View.VISIBLE);
        // A false or missing isDayNight preference selects the day animation, true selects the
        // night one.
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        requestList(false);
    }

    /**
     * Requests the page held in page, sent as the path segments page then "lst". With isLoadMore
     * true the rows are appended, otherwise they replace the list.
     */
    public void requestList(final boolean isLoadMore) {
        if (loading) {
            return;
        }
        ArrayList<String> pathSegments = new ArrayList<>();
        pathSegments.add(page + "");
        pathSegments.add("lst");
        loading = true;
        listCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.SUBSCRIBE_LIST), SubscribeListBean.class, pathSegments, new ResultCallback<Object>() {
            @Override
            public void onError(String error, int status) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // Both the refresh and load indicators are reset, because the same callback serves
                // either gesture.
                mPtlRecyclerView.completeRefresh();
                mPtlRecyclerView.completeLoad(0);
                // A failed first load with no rows shown switches to the retry layout; otherwise
                // the rows stay and an error banner shows for one second.
                if (!isLoadMore && adapter.getItemCount() == 0) {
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
                    }, 1 * 1000);
                }
            }

            @Override
            public void onSuccess(Object o) {
                LogUtil.debug("desaco", "result=" + o);
                loading = false;
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.GONE);
                listBean = (SubscribeListBean) o;
                // A missing response or missing data is handled like a failed first load, but rows
                // already shown are kept.
                if (listBean != null && listBean.data != null && listBean.getData() != null) {
                    if (listBean.code == 0) {
                        // Example: page 1 returns 10 rows, so page becomes 2; a later load-more
                        // that returns 0 rows leaves page at 2 and marks the list as having no
                        // more.
                        if (listBean.getData().size() > 0) {
                            page++;
                        }
                        if (isLoadMore) {
                            adapter.appendSubscribes(listBean.getData());
                            mPtlRecyclerView.completeLoad(adapter.getSubscribeCount());
                            if (listBean.getData().size() == 0) {
                                mPtlRecyclerView.setNoMore(true);
                            }
                            mPtlRecyclerView.completeRefresh();
                        } else {
                            // A refresh replaces the rows and re-enables load-more with
                            // setNoMore(false).
                            adapter.setSubscribes(listBean.getData());
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.setNoMore(false);
                            mPtlRecyclerView.completeLoad(0);
                        }
                    } else {
                        // A non-zero code keeps the current rows and shows the server's msg.
                        mPtlRecyclerView.completeRefresh();
                        mPtlRecyclerView.completeLoad(0);
                        ToastHelper.showSafeLongTextToast(getActivity(), listBean.msg);
                    }
                } else {
                    if (!isLoadMore) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                }
            }
        });
    }

    /**
     * Posts a form to the author URL followed by /id/follow. selectedBean is assigned before the
     * guard, so even a dropped call changes it. On code 0 a PermissionEvent is posted on the
     * default EventBus, and the row's attention is set from the returned flag.
     */
    public void follow(SubscribeBean bean, final int position) {
        this.selectedBean = bean;
        if (followLoading) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String url = ApiUrls.getApiUrl(ApiConstants.PGC_AUTHOR);
        long id = bean.getId();

        followLoading = true;
        followCall = NetworkClient.getInstance(getActivity()).postFormParsed(url + "/" + id + "/follow", SubscibeUnscribeBean.class, params, new ResultCallback<Object>() {
            @Override
            public void onError(String error, int status) {
                LogUtil.debug("desaco", "订阅接口 errorMsg=" + error);
                followLoading = false;
                hideLoadingDelayed();
                // The error string, not status, is compared with "401" and leads to the login
                // screen; any other error shows a retry toast.
                if ("401".equals(error)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastHelper.showSafeLongTextToast(getActivity(), "订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                followLoading = false;
                hideLoadingDelayed();

                LogUtil.debug("desaco", "订阅接口 result=" + obj);
                SubscibeUnscribeBean bean = (SubscibeUnscribeBean) obj;
                if (bean.code == 0) {
                    EventBus.getDefault().post(new PermissionEvent("", "subscribeFrag_operate_effect_dynamicFrag"));
                    // Here a true flag means the author is now followed, so attention becomes
                    // true.
                    if (bean.getData().isFlag()) {
                        selectedBean.setAttention(true);
                    } else {
                        selectedBean.setAttention(false);
                    }
                    // The adapter row at position is replaced and only that item is redrawn.
                    adapter.replaceSubscribe(position, selectedBean);
                    mPtlRecyclerView.refreshItem(position, "item");
                } else {
                    ToastHelper.showSafeLongTextToast(getActivity(), bean.msg);
                }
            }
        });
    }

    /**
     * Mirrors follow, but sends the request through postParsedDefault to /id/unfollow. The
     * returned flag has the opposite meaning, and a non-zero code shows no toast.
     */
    public void unfollow(SubscribeBean bean, final int position) {
        this.selectedBean = bean;
        if (unfollowLoading) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String url = ApiUrls.getApiUrl(ApiConstants.PGC_AUTHOR);
        long id = bean.getId();

        unfollowLoading = true;
        unfollowCall = NetworkClient.getInstance(getActivity()).postParsedDefault(url + "/" + id + "/unfollow", SubscibeUnscribeBean.class, params, new ResultCallback<Object>() {
            @Override
            public void onError(String error, int status) {
                LogUtil.debug("desaco", "取消订阅接口 errorMsg=" + error);
                unfollowLoading = false;
                hideLoadingDelayed();
                if ("401".equals(error)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastHelper.showSafeLongTextToast(getActivity(), "取消订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                unfollowLoading = false;
                hideLoadingDelayed();

                LogUtil.debug("desaco", "取消订阅接口 result=" + obj);
                SubscibeUnscribeBean bean = (SubscibeUnscribeBean) obj;
                if (bean.code == 0) {
                    EventBus.getDefault().post(new PermissionEvent("", "subscribeFrag_operate_effect_dynamicFrag"));
                    // Example: flag true means the unfollow took effect, so attention becomes
                    // false; flag false leaves the row marked as followed.
                    if (bean.getData().isFlag()) {
                        selectedBean.setAttention(false);
                    } else {
                        selectedBean.setAttention(true);
                    }
                    adapter.replaceSubscribe(position, selectedBean);
                    mPtlRecyclerView.refreshItem(position, "item");
                }
            }
        });
    }

    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_no_network) {
            // Retry hides the retry layout, shows the spinner and restarts from page 1.
            gifLoading.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            page = 1;
            requestList(false);
        }
    }

    /**
     * Reloads pages one by one from currentPage up to totalPage. Each success with a non-empty page
     * and currentPage < totalPage starts the next page with reloadForward = true. For example, with a total of 3 it
     * loads pages 1, 2 and 3 in turn. When locateSelected is true, after the last page it looks
     * for selectedBean by id among every reloaded row, scrolls to it and follows it.
     */
    public void loadPage(final int currentPage, final int totalPage, final boolean reloadForward, final boolean locateSelected) {
        LogUtil.info("desaco", "更新订阅列表");
        if (loading) {
            return;
        }
        ArrayList<String> pathSegments = new ArrayList<>();
        pathSegments.add(currentPage + "");
        pathSegments.add("lst");
        loading = true;
        listCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.SUBSCRIBE_LIST), SubscribeListBean.class, pathSegments, new ResultCallback<Object>() {
            @Override
            public void onError(String errorMsg, int status) {
                LogUtil.debug("desaco", "onReqFailed");

                // The retry layout appears only for the first page of a chain, and only if no list
                // response has ever been stored.
                loading = false;
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                if (reloadForward == false) {
                    if (listBean == null) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                }
                mPtlRecyclerView.completeRefresh();
                mPtlRecyclerView.completeLoad(0);
            }

            @Override
            public void onSuccess(Object o) {
                loading = false;
                if (llNoNetwork.getVisibility() == View.VISIBLE) {
                    llNoNetwork.setVisibility(View.GONE);
                }
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                listBean = (SubscribeListBean) o;
                if (listBean != null && listBean.data != null && listBean.getData() != null) {
                    if (listBean.code == 0) {
                        // The counter is rebuilt from currentPage, so after a chain it sits one
                        // past the last non-empty page; pages 1 to 3 all non-empty leave page at
                        // 4.
                        page = currentPage;
                        if (listBean.getData().size() > 0) {
                            page++;
                            loadedBeans.addAll(listBean.getData());
                        }
                        // The first page of a chain (reloadForward false) replaces the adapter
                        // rows, and each later page appends to them.
                        if (reloadForward) {
                            adapter.appendSubscribes(listBean.getData());
                            mPtlRecyclerView.completeLoad(adapter.getSubscribeCount());
                            if (listBean.getData().size() == 0) {
                                mPtlRecyclerView.setNoMore(true);
                            }
                            mPtlRecyclerView.completeRefresh();
                        } else {
                            adapter.setSubscribes(listBean.getData());
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.setNoMore(false);
                            mPtlRecyclerView.completeLoad(0);
                        }

                        LogUtil.info("desaco", "更新订阅列表，currentPage=" + currentPage + ",,totalPage=" + totalPage);
                        if (locateSelected == false) {
                            // The next page, now held in page, is requested only while below the
                            // total and while this page had rows; an empty page ends the chain
                            // early.
                            if (currentPage < totalPage && listBean.getData().size() > 0) {
                                loadPage(page, totalPage, true, locateSelected);
                            }
                        } else {
                            if (currentPage < totalPage && listBean.getData().size() > 0) {
                                loadPage(page, totalPage, true, locateSelected);
                            } else {
                                // Linear search by id over every reloaded row. The first match is
                                // scrolled to position i + 1 and followed at index i; a match at
                                // index 4 scrolls to 5 and calls follow(row, 4). When nothing
                                // matches, nothing happens.
                                int currentSize = loadedBeans.size();
                                for (int i = 0; i < currentSize; ++i) {
                                    SubscribeBean currentBean = loadedBeans.get(i);
                                    if (selectedBean != null && currentBean.getId() == selectedBean.getId()) {
                                        LogUtil.debug("desaco", "更新列表的id=" + currentBean.getId() + ",,原来列表的id=" + selectedBean.getId());
                                        if (i < currentSize) {
                                            mPtlRecyclerView.smoothScrollToPosition(i + 1);
                                        } else {
                                            mPtlRecyclerView.smoothScrollToPosition(i);
                                        }
                                        follow(currentBean, i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        mPtlRecyclerView.completeRefresh();
                        mPtlRecyclerView.completeLoad(0);
                        ToastHelper.showSafeLongTextToast(getActivity(), listBean.msg);
                    }
                } else {
                    if (reloadForward == false) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                }
            }
        });
    }

    public void reload(boolean locateSelected) {
        // Returns silently when offline, leaving the list as it is.
        if (CommonUtils.isNetworkConnected(getActivity()) == false) {
            return;
        }
        if (loadedBeans == null) {
            loadedBeans = new ArrayList<>();
        } else {
            loadedBeans.clear();
        }
        // page points past the last loaded page, so the total is one less: with page 4, pages 1 to
        // 3 reload; with page 1, only page 1 reloads. loadPage then rebuilds page from its
        // results.
        int currentPage = page;
        if (currentPage > 1) {
            page = currentPage - 1;
        }
        loadPage(1, page, false, locateSelected);
    }

    public static PgcSubscribeListFragment newInstance(String arg) {
        return new PgcSubscribeListFragment();
    }

    public void refresh(boolean userClickTab) {
        // Full reload from page 1 without locating the selected author.
        reload(false);
    }

    public void loadMore() {
        // Full reload that afterwards finds selectedBean by id and follows it.
        reload(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and first loaded only when nothing is cached or no list
        // response is stored yet; otherwise the same root view is returned and the list is kept
        // across view recreation.
        if (rootView == null || listBean == null) {
            rootView = inflater.inflate(R.layout.point_fragment, null);
            ButterKnife.bind(this, rootView);
            setupViews();
            loadInitial();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last stored list, follow and unfollow calls, and removes pending delayed
        // hide runnables so they do not run after destroy.
        if (listCall != null) {
            listCall.cancel();
        }
        if (followCall != null) {
            followCall.cancel();
        }
        if (unfollowCall != null) {
            unfollowCall.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume calls onActivityStart and onPause calls onActivityStop. The reporter receives
        // these calls in that pairing.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "PgcSubscribeListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "PgcSubscribeListFragment");
    }
}
