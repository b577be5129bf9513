/*
 * Shows a refreshable, paged news list for one category, which is read from the fragment
 * arguments. onCreateView binds the views and registers for EventBus events, then initView builds
 * the adapter and the pull-to-refresh and load-more listeners and starts the first load. loadData
 * fetches one page: the first page replaces the list, caches the response JSON under the category
 * key, and adds a banner header, hot-spot and choice-news blocks and an ad at positions the server
 * gives; later pages are appended. If page 1 fails, loadCachedData rebuilds the list from that
 * cache. The fields isRequesting and page are shared by every load path, to block overlapping
 * requests and to track the next page to fetch.
 */
package com.ralrara.framework.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.AdWebViewBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.ScrollNews;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.AppSetup;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.DeviceUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.ApiConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import refresh.listener.LoadMoreListener;
import refresh.listener.RefreshListener;

import theme.ThemeUtil;

public class RecommendFragment extends BaseFragment {
    @BindView(R.id.rl_parent)
    View mRootView;

    /**
     * Category id from the "Cate" argument. It is the first path segment of each list request and
     * the key under which the first page's JSON is cached.
     */
    public String category;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.view_empty)
    ConstraintLayout llEmpty;

    @BindView(R.id.recyclerView)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * True from the moment a list request starts until its callback runs, or until onDestroyView
     * cancels it. loadData returns at once while it is set, so refresh and load-more can never run
     * two requests at the same time.
     */
    public boolean isRequesting;
    public ArrayList<NewsDetail> newsDetails;
    /**
     * Number of the next page to request. A refresh resets it to 1, and each response that has a
     * list raises it by one.
     */
    public int page = 1;
    private NewsListAdapter2 adapter;
    /**
     * Latest hot-spot and choice-news blocks from a response. getHotSpotList and getChoiceNewsList
     * read these fields, so each must be assigned before its getter is called.
     */
    private ScrollNews hotSpotNews;
    private ScrollNews choiceNewsItem;
    private Call dataCall;
    /**
     * Every header view built by createHeaderView is added here. Once the list is non-empty, each
     * new header first removes the adapter's current header.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private String hours24Attribute = "hours24Attribute";
    private String hotSelectionAttribute = "hotSelectionAttribute";

    SharePopWindoew sharePopWindow;
    public int categoryType;
    public String categoryName;

    //广告位广告
    StringBuilder adUrlBuilder;
    private Call adCall;
    /**
     * Index in the adapter's data list where the next ad is inserted. Each loadAd call overwrites
     * it, and the value is read only when the ad response arrives, so the latest call's position
     * is the one used.
     */
    int adPosition = 3;

    /**
     * 分享框主题更改
     */
    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceUtil.getInstance().getBoolean("theme", false);
        }
    };

    /**
     * 显示分享框
     */
    private void showSharePopup(NewsDetail newsDetail) {
        // A new popup is created on each call and anchored at the bottom centre of the root view.
        // Only the "socialShare" action is handled; it passes the news URL and the item to
        // ShareHelper.
        sharePopWindow = new SharePopWindoew(getContext(), themeClickListener);
        //显示窗口
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        sharePopWindow.setiShareNews((position, type) -> {
            if ("socialShare".equals(type)) {//点击分享
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.onShareItemClick(getActivity(),mRootView,position,newsDetail.newsUrl,newsDetail);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recommend_fragment, null);
        ButterKnife.bind(this, rootView);
        // getArguments() must be non-null and should carry "Cate". categoryType falls back to 0
        // and categoryName to "".
        category = getArguments().getString("Cate");
        categoryType = getArguments().getInt("categoryType", 0);
        categoryName = getArguments().getString("categoryName", "");
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);

        // Must run after the views are bound and category is set, because initView ends by calling
        // loadData(false).
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending list request and clears the flag, so loadData is not blocked when
        // the view is created again.
        if (dataCall != null) {
            dataCall.cancel();
            isRequesting = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {
        // The payload is the id of the news item whose saved state changed, as a string. Each item
        // whose id matches re-reads its isCollect from CacheManager. The row is notified at index
        // + 1 when a header is present, e.g. data index 2 becomes adapter position 3.
        if ("collect_change".equals(event.getTag())) {
            String newId = (String) event.getPayload();
            List<NewsDetail> other = adapter.getData();
            for (int i = 0; i < adapter.getData().size(); i++) {
                NewsDetail newsBean = other.get(i);
                if (String.valueOf((other.get(i)).id).equals(newId)) {
                    try {
                        newsBean.isCollect = CacheManager.getInstance().hasCollectionById(newsBean.id);
                        int headerCount = adapter.hasHeader() ? 1 : 0;
                        adapter.notifyItemChanged(i + headerCount, "");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_no_network})
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button hides the error and empty views, shows the loading animation and
            // starts a first-page load.
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                loadData(false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        /*分析页面(基础版)的时长*/

        StatService.onPageEnd(getActivity(), categoryName);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*分析页面(基础版)的时长*/
        StatService.onPageStart(getActivity(), categoryName);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore false 刷新
     */
    public void loadData(boolean isLoadMore) {
        // Drops the call while a request is in flight, without queueing it.
        if (isRequesting) {
            return;
        }

        // A refresh restarts at page 1. The loading animation appears only when the list is empty,
        // so a refresh over existing content shows just the pull indicator.
        if (!isLoadMore) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // Path segments are category, page and "index.json", in this order; getPathParsed puts
        // them into the URL and parses the reply as a RecommendBean.
        ArrayList<String> paramArrayList = new ArrayList<>();
        String url = ApiUrls.getApiUrl(ApiConstants.RECOMMEND_NEWS);
        paramArrayList.add(category);
        paramArrayList.add("" + page);
        paramArrayList.add("index.json");
        // Set before the call is issued, so any trigger that arrives before the callback is
        // ignored.
        isRequesting = true;
        dataCall = NetworkClient.getInstance(getActivity()).getPathParsed(url, RecommendBean.class, paramArrayList, new NetworkClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object newsBean) {
                gifLoading.setVisibility(View.GONE);
                final RecommendBean bean = (RecommendBean) newsBean;
                isRequesting = false;
                if (bean != null && bean.data != null && bean.data.arr != null) {
                    // A reply for page 1 is always handled as a refresh, even if load-more asked
                    // for it. For example, a load-more after a failed first load replaces the list
                    // instead of appending to it.
                    final boolean isLoadMore2 = page == 1 ? false : isLoadMore;
                    page++;
                    // Marks each new item's saved state from the local collection cache. If the
                    // lookup throws, the item keeps its parsed value.
                    for (int i = 0; i < bean.data.arr.size(); i++) {
                        NewsDetail newsList = bean.data.arr.get(i);
                        try {
                            newsList.isCollect = CacheManager.getInstance().hasCollectionById(newsList.id);
                        } catch (Exception e) {
                        }
                    }
                    if (!isLoadMore2) {
                        // Stores the whole reply as JSON under the category key; loadCachedData
                        // parses this string when a later page-1 request fails.
                        AppSetup.getInstance().putString(category, NetworkClient.getInstance(NyApplication.getInstance()).getGson().toJson(bean));

                        // The list is replaced before the header and the blocks are added, because
                        // the insert positions below are counted in this new list.
                        adapter.setData(bean.data.arr);

                        try {
                            //插入头条数据
                            adapter.addHeader(createHeaderView(bean.data.first, bean.data.top, bean.data.focus));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Clears any earlier end-of-list state, so load-more works again after a
                        // refresh.
                        refreshLayout.setNoMoreData(false);
                        if (bean.data.arr.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        //新增热点新闻
                        if (bean.data.hotSpot != null) {
                            hotSpotNews = bean.data.hotSpot;
                            // The server position is 1-based text. "3" becomes index 2, while "0"
                            // or a negative number stays as it is. If the text is empty or not a
                            // number, index 5 is used, because the failed parse never assigns.
                            String choicePosition = hotSpotNews.hotSpotPosition;
                            int itempPosition = 5;
                            if (!TextUtils.isEmpty(choicePosition)) {
                                try {
                                    itempPosition = Integer.parseInt(choicePosition);
                                    if (itempPosition > 0) {//从第一个开始
                                        itempPosition = itempPosition - 1;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // getHotSpotList returns an empty list when the block has no items, in
                            // which case nothing is inserted.
                            adapter.insertData(getHotSpotList(), itempPosition);
                        }
                        //新增广告位广告
                        if (bean.data != null && bean.data.getExt() != null && bean.data.getExt().getBwt_adv_position() == 0) {//不显示广告位广告

                        } else if (bean.data != null && bean.data.getExt() != null && bean.data.getExt().getBwt_adv_position() != 0) {//显示广告位广告
                            // The ad slot from ext is 1-based and 0 means no ad; for example, 4
                            // gives data index 3. The ad itself is added later, when loadAd's
                            // response arrives.
                            int positionAd = bean.data.getExt().getBwt_adv_position() - 1;
                            loadAd(positionAd, bean.data.getExt().getBaw_channel_id());
                        }
                        if (bean.data.choiceNews != null) {
                            choiceNewsItem = bean.data.choiceNews;
                            // Same 1-based conversion as the hot-spot block, also with a default
                            // of 5.
                            String choicePosition = choiceNewsItem.choicePosition;
                            int itempCount = 5;
                            if (!TextUtils.isEmpty(choicePosition)) {
                                try {
                                    itempCount = Integer.parseInt(choicePosition);
                                    if (itempCount > 0) {//从第一个开始
                                        itempCount = itempCount - 1;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            adapter.insertData(getChoiceNewsList(), itempCount);
                        }
                    } else {
                        // Later pages are added after the existing items.
                        adapter.appendData(bean.data.arr);
                        //新增广告位广告
                        if (bean.data != null && bean.data.getExt() != null && bean.data.getExt().getBwt_adv_position() == 0) {//不显示广告位广告

                        } else if (bean.data != null && bean.data.getExt() != null && bean.data.getExt().getBwt_adv_position() != 0) {//显示广告位广告
                            // The ad position is computed against the list after the append. For
                            // example, with slot 3, 25 items after the append and 10 new items: 3
                            // + 25 - 10 - 2 = 16.
                            int positionAd = bean.data.getExt().getBwt_adv_position() + adapter.getItemCount() - bean.data.arr.size() - 2;
                            loadAd(positionAd, bean.data.getExt().getBaw_channel_id());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // An empty page marks the end of the list, which stops further load-more
                        // until the next refresh.
                        if (bean.data.arr.size() == 0) {//没有更多数据
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // A reply with no bean, no data or no list shows the empty view, and page is
                    // not advanced.
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String error, int code) {
                Log.e("tag", "onReqFailed" + code);

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isRequesting = false;
                // Only a page-1 failure falls back to the cache. The no-network view appears only
                // when there is no usable cache and the adapter shows nothing.
                if (page == 1) {
                    if (!loadCachedData() && adapter.getItemCount() == 0) {//没有缓存和内容
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                }
                gifLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the list from the JSON that the last first-page reply cached. It returns false when
     * nothing is stored or the stored list is null or empty. Unlike a live refresh, it inserts the
     * blocks before the header, uses index 7 as the choice-news default, loads no ad and does not
     * rewrite the cache.
     */
    public boolean loadCachedData() {
        String datas = AppSetup.getInstance().getString(category, "");
        if (!"".equals(datas)) {
            // bean.data is read next without a check, so the cached JSON is expected to contain
            // data.
            RecommendBean bean = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(datas, RecommendBean.class);
            if (bean != null) {
                List<NewsDetail> others = bean.data.arr;
                if (others != null && others.size() != 0) {
                    for (int i = 0; i < bean.data.arr.size(); i++) {
                        NewsDetail newsList = bean.data.arr.get(i);
                        try {
                            newsList.isCollect = CacheManager.getInstance().hasCollectionById(newsList.id);
                        } catch (Exception e) {
                        }
                    }
                    // The list is set before the block inserts, because their positions are
                    // indices in this list.
                    adapter.setData(bean.data.arr);
                    if (bean.data.hotSpot != null) {
                        hotSpotNews = bean.data.hotSpot;
                        String choicePosition = hotSpotNews.hotSpotPosition;
                        int itempCount = 5;
                        if (!TextUtils.isEmpty(choicePosition)) {
                            try {
                                itempCount = Integer.parseInt(choicePosition);
                                if (itempCount > 0) {//从第一个开始
                                    itempCount = itempCount - 1;
                                }
                            } catch (Exception e) {
                            }
                        }
                        adapter.insertData(getHotSpotList(), itempCount);
                    }
                    if (bean.data.choiceNews != null) {
                        choiceNewsItem = bean.data.choiceNews;
                        String choicePosition = choiceNewsItem.choicePosition;
                        int itempCount = 7;
                        if (!TextUtils.isEmpty(choicePosition)) {
                            try {
                                itempCount = Integer.parseInt(choicePosition);
                                if (itempCount > 0) {//从第一个开始
                                    itempCount = itempCount - 1;
                                }
                            } catch (Exception e) {
                            }
                        }
                        adapter.insertData(getChoiceNewsList(), itempCount);
                    }
                    try {
                        //插入头条数据
                        adapter.addHeader(createHeaderView(bean.data.first, bean.data.top, bean.data.focus));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(false);
                    if (bean.data.arr.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        // Advancing the page after cached content makes the next load-more request
                        // page 2.
                        page++;
                    }
                } else {//没有缓存
                    if (category.equals(FirstNewFragment.currentCategoryId)) {

                    }
                    return false;
                }
            }
            return true;//有缓存
        } else {//没有缓存
            return false;
        }
    }

    /**
     * Only the first list is given to the banner. A previous header is removed before the new one
     * is built, so the adapter holds at most one header from this method.
     */
    public View createHeaderView(List<NewsDetail> focuses, List<NewsDetail> tops, List<NewsDetail> focus) {
        if (headerViews.size() != 0) {
            adapter.removeHeader();
        }
        View viewHeader = getActivity().getLayoutInflater().inflate(R.layout.header_view, rvContent, false);
        BannerViewPager vpBanner = viewHeader.findViewById(R.id.loop_viewpager);

        // Looping stops only when the category is not "1" and the banner has exactly one item;
        // otherwise the banner loops.
        if (!"1".equals(category) && focuses != null && focuses.size() == 1) {//头条图文集当中是一条的时候轮播停止
            vpBanner.setIsLoop(false);
        } else {
            vpBanner.setIsLoop(true);
        }
        // The binder receives the banner items and the header view; no reference to it is kept
        // here.
        NewsBannerBinder newsBannerBinder = new NewsBannerBinder(getActivity(), focuses, viewHeader);
        headerViews.add(viewHeader);
        View finalViewHeader = viewHeader;
        // The theme is re-applied each time the header is attached, using the context's current
        // theme, so a header that was recycled while the theme changed is redrawn to match it.
        viewHeader.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                ThemeUtil.applyTheme(finalViewHeader, getContext().getTheme());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
        return viewHeader;
    }

    /**
     * 广告位轮播广告
     *
     * @param position 广告插入的位置
     */
    public void loadAd(int position, String channel_id) {
        // A fresh builder is used on each call, and the insert position is stored for the async
        // response.
        adUrlBuilder = new StringBuilder();
        adPosition = position;
        if (!TextUtils.isEmpty(channel_id)) {//广告的channel_id
            adUrlBuilder.append(ApiUrls.getHostUrl("https://ads.adserver.newsochub.com/") + "show/inapp/v1?scid=").append(channel_id);
        }
        // With no channel id nothing is appended, so the method returns without making a request.
        if (TextUtils.isEmpty(adUrlBuilder)) {//url为空
            return;
        }
        // Each identifier adds a SHA-1 and an MD5 digest as a pair of query parameters, and only
        // when that identifier is non-empty.
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceName(getActivity()))) {//设备名称SHA1/MD5摘要
            adUrlBuilder.append("&macsha1=")
                    .append(DeviceUtils.sha1(DeviceUtils.getDeviceName(getActivity())))
                    .append("&macmd5=").append(DeviceUtils.md5(DeviceUtils.getDeviceName(getActivity())));
        }
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceId(getActivity()))) {//设备编号SHA1/MD5摘要
            adUrlBuilder.append("&dpidsha1=")
                    .append(DeviceUtils.sha1(DeviceUtils.getDeviceId(getActivity())))
                    .append("&dpidmd5=").append(DeviceUtils.md5(DeviceUtils.getDeviceId(getActivity())));
        }
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceInfo())) {//设备ID SHA1/MD5摘要
            adUrlBuilder.append("&didsha1=").append(DeviceUtils.sha1(DeviceUtils.getDeviceInfo())).append("&didmd5=").append(DeviceUtils.md5(DeviceUtils.getDeviceInfo()));
        }
        Request request = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("X-Auth-Key", "YOUR_X_AUTH_KEY").url(adUrlBuilder.toString()).build();
        adCall = NetworkClient.getInstance(getActivity()).getClient().newCall(request);
        // The ad request runs asynchronously through the shared OkHttp client, and failures are
        // only logged.
        adCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs off the main thread. Only the parsing is done here; the list is changed and
                // notified on the UI thread, as every other change to it is.
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        AdWebViewBean adWebViewBean = gson.fromJson(response.body().string(), AdWebViewBean.class);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The ad goes straight into the adapter's data list, and only if
                                // the list already has at least adPosition + 1 items; for example,
                                // index 3 needs 4 items. Otherwise it is dropped.
                                if (adapter.getData().size() >= adPosition + 1) {
                                    adapter.getData().add(adPosition, adWebViewBean);//加上一个广告
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Wraps the hot-spot block in a one-element list when it has items. A null block or null item
     * list throws inside the try and yields an empty list. The element type is cast unchecked to
     * whatever the caller expects.
     */
    public <T> List<T> getHotSpotList() {
        List<T> datas = new ArrayList<>();
        try {
            if (hotSpotNews.item.size() > 0) {
                datas.add((T) hotSpotNews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Same as getHotSpotList, but for the choice-news block.
     */
    public <T> List<T> getChoiceNewsList() {
        List<T> datas = new ArrayList<>();
        try {
            if (choiceNewsItem.item.size() > 0) {
                datas.add((T) choiceNewsItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    public void initView() {
        // Picks the day or night loading animation from the "isDayNight" preference.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        adapter = new NewsListAdapter2<NewsDetail>(getActivity());
        adapter.setOnItemActionListener(new NewsListAdapter2.OnItemActionListener() {
            @Override
            public void onCollectClick(int position) {
                // position is an index in the data list, not in the adapter; the header offset is
                // added only when the row is notified.
                NewsDetail itemDetail = (NewsDetail) adapter.getData().get(position);
                Collection collection = new Collection();
                collection.setId(itemDetail.id);
                String rawJson = new Gson().toJson(itemDetail);
                CollectionHelper.bindDetailFields(getActivity(), collection, itemDetail, rawJson, null);
                // The local flag is flipped and the row refreshed only when the toggle reports
                // success.
                if (CollectionHelper.toggleCollection(getActivity(), collection, 0L)) {
                    itemDetail.isCollect = !itemDetail.isCollect;
                    int headerCount = adapter.hasHeader() ? 1 : 0;
                    adapter.notifyItemChanged(position + headerCount, "");
                }
            }

            @Override
            public void onShareClick(int position) {
                showSharePopup((NewsDetail) adapter.getData().get(position));
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);


        // Pull-to-refresh hides the error and empty views, then loads page 1 unless a request is
        // already running.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshView) {
                llNoNetwork.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
                if (!isRequesting)
                    loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshView) {
                if (!isRequesting)
                    loadData(true);
            }
        });


        // First load, run as soon as the views are wired.
        loadData(false);
    }

    @Override
    public void baseFresh(String tag) {
        loadData(false);
    }

    public String getCategoryName() {
        return categoryName;
    }
}
