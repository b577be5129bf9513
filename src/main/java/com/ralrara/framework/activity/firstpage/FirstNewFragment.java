/*
 * Hosts the home page's channel tabs: a ViewPager2 whose pages are built from a channel list,
 * paired with a tab indicator. Channels are shown first from a static cache handed over by
 * FullscreenHost or from JSON saved under "pingdao". A network request then replaces them with the
 * server list, which is reordered when it has changed and saved. The full list in channels is
 * filtered into showChannels, either by the channel helper or, when the default-channel preference
 * is set, by categoryType 0. The adapter holds showChannels by reference, so it sees each rebuild
 * once refreshTitles runs. EventBus events and selectCategory switch pages by category id, and
 * onDestroy cancels pending calls and unregisters.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.activity.mine.MineActivity;
import com.ralrara.framework.activity.subsribe.SubscribeFrament;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.News;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.AppSetup;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.channel.helper.ChannelDataHelepr;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;
import pl.droidsonroids.gif.GifImageView;
import app.push.AppState;

/**
 * Acts as the channel helper's refresh listener: updateData rebuilds the visible tabs through the
 * helper, and onChannelSeleted records a tab to select on the next rebuild.
 */
public class FirstNewFragment extends Fragment implements ChannelDataHelepr.ChannelDataRefreshListenter {

    @BindView(R.id.page_indicator)
    LineTabIndicator pageIndicator;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.iv_search)
    ColorImageView ivSearch;
    @BindView(R.id.iv_logo_1)
    ImageView ivLogo;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    @BindView(R.id.iv_speech_close)
    ColorImageView ivSpeechClose;
    @BindView(R.id.tv_current)
    ColorTextView tvCurrent;
    @BindView(R.id.rl_speech)
    ColorRelativeLayout rlSpeech;
    @BindView(R.id.rl_close)
    ColorRelativeLayout rlClose;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    /**
     * Decides which channels are shown and drives the mask-layer switch view; created in initViews
     * after the views are bound.
     */
    ChannelDataHelepr<News.DATA.NewsItem> channelHelper;
    @BindView(R.id.channel_mask_layer)
    ImageView mMaskLayerView;
    @BindView(R.id.indexpage_navigate_layout)
    ColorLinearLayout indexpageNavigateLayout;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Every channel from the last load, before filtering; cleared and refilled on each load.
     */
    private ArrayList<News.DATA.NewsItem> channels;
    /**
     * The channels the pager shows. It is the same list object the adapter was given, so it is
     * cleared and refilled in place and never replaced.
     */
    private ArrayList<News.DATA.NewsItem> showChannels;
    private Context context;
    /**
     * Tab to select on the next updateChannels; set by onChannelSeleted and reset to -1 once used.
     * It starts at 0, so the first rebuild with channels selects tab 0 through the pending branch.
     */
    private int pendingTabIndex;
    /**
     * Category id of the selected page as a string, rewritten on every page change; being static,
     * it is shared by all instances and outlives the fragment.
     */
    public static String currentCategoryId = "1";
    private Call loadCall;
    private Call refreshCall;
    private ArrayList<String> hotWords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.first_new_fragment, null);
        // Views must be bound before initViews, which uses them immediately.
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadCall != null) loadCall.cancel();
        if (refreshCall != null) refreshCall.cancel();
        // Undoes the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches the pager to the channel whose categoryId equals the payload of a CATEGORY_CHANGE
     * event; other tags and ids not shown leave the page unchanged.
     */
    @Subscribe
    public void onEvent(PermissionEvent event) {
        if ("CATEGORY_CHANGE".equals(event.getTag())) {
            // The payload must be a Long, or this unboxing cast throws. A match is looked up in
            // showChannels, which is what the pager shows.
            long categoryId = (Long) event.getPayload();
            int i;
            int idx = -1;
            for (i = 0; i < showChannels.size(); i++) {
                if (showChannels.get(i).categoryId == categoryId) {
                    idx = i;
                    break;
                }
            }
            if (idx != -1) {
                viewPager.setCurrentItem(idx);
            }
        }
    }

    /**
     * Page timing for statistics: onResume starts and onPause ends a page named by the first_page
     * string, so both must use the same name.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, getString(R.string.first_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(context, getString(R.string.first_page));
    }

    /**
     * Must run after binding. It creates the lists and adapter, registers for events, shows the
     * loading animation and starts loading. The adapter is handed showChannels itself, and later
     * updates fill that list in place.
     */
    public void initViews() {
        EventBus.getDefault().register(this);
        context = getActivity();
        channels = new ArrayList<>();
        showChannels = new ArrayList<>();
        pagerAdapter = new ChannelPagerAdapter(getActivity(), showChannels);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one created.
        viewPager.setOffscreenPageLimit(2);
        channelHelper = new ChannelDataHelepr<>(context, this, mMaskLayerView);
        channelHelper.setSwitchView(mMaskLayerView, top);
        // A true isDayNight means night mode, so day mode is its negation, and day is the default
        // when the key is unset.
        boolean isDayMode = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        gifLoading.setVisibility(View.VISIBLE);
        if (isDayMode) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        loadChannels();
    }

    /**
     * Shows channels at once from whichever local source is present, then always asks the server;
     * its result replaces what was shown. The static cache wins over the saved JSON and is used
     * only once, since it is nulled after copying.
     */
    public void loadChannels() {
        llNoNetwork.setVisibility(View.GONE);
        if (FullscreenHost.cachedChannels != null) {
            gifLoading.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            channels.clear();
            channels.addAll(FullscreenHost.cachedChannels);
            FullscreenHost.cachedChannels = null;
            updateChannels(false);
            try {
                // A pending notification is opened only once channels are in place, then cleared
                // so it fires once; any exception is printed and ignored.
                if (AppState.currentReceiver != null) {
                    NyApplication.getInstance().jumpNotifi("2", AppState.currentReceiver);
                    AppState.currentReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String jsonStr = AppSetup.getInstance().getString("pingdao", "");
            // An empty string means nothing was saved; the loading animation then stays until the
            // request returns.
            if (!"".equals(jsonStr)) {
                gifLoading.setVisibility(View.GONE);
                News news = NetworkClient.getInstance(getActivity()).getGson().fromJson(jsonStr, News.class);
                if (news != null) {
                    viewPager.setVisibility(View.VISIBLE);
                    channels.clear();
                    channels.addAll(news.data.arr);
                    updateChannels(false);
                }
            }
        }
        ArrayList<String> params = new ArrayList<>();
        loadCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.CHANNEL_LIST), News.class, params, new NetworkClient.ResultCallback<Object>() {
            @Override
            public void onError(String msg, int error) {
                // On failure the toast always shows, but the no-network panel replaces the pager
                // only when no channels were shown from a local source.
                gifLoading.setVisibility(View.GONE);
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                if (channels.size() > 0) {
                    return;
                }
                viewPager.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object t) {
                gifLoading.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                News news = (News) t;
                // The raw response is serialized and compared with the previous one under
                // servicePingdao, so the reordering below runs only when the server list itself
                // changed, not on every load.
                String newStr = NetworkClient.getInstance(NyApplication.getInstance()).getGson().toJson(t);
                String oldStr = AppSetup.getInstance().getString("servicePingdao", "");
                AppSetup.getInstance().putString("servicePingdao", newStr);
                // 服务端频道有变化时，把第一个带有效排序号的频道移到该排序位置
                if (!TextUtils.equals(newStr, oldStr)) {
                    // Example: with 10 channels the bound is orderNumber < 8; if the first match
                    // is at index 5 with orderNumber 3, it is removed and reinserted at index 3,
                    // shifting the items at 3 and 4 down to 4 and 5. A match at index 0, or none
                    // at all, leaves idx at 0 and skips the move.
                    int idx = 0;
                    for (News.DATA.NewsItem item : news.data.arr) {
                        if (item.categoryType != 1 && item.orderNumber > 0
                                && item.orderNumber < news.data.arr.size() - 2) {
                            idx = news.data.arr.indexOf(item);
                            break;
                        }
                    }
                    if (idx > 0) {
                        channelHelper.clearAllData();
                        News.DATA.NewsItem tem = news.data.arr.get(idx);
                        news.data.arr.remove(idx);
                        news.data.arr.add(tem.orderNumber, tem);
                        // The reordered list, not the raw response, is what gets saved under
                        // pingdao and read by the next local load.
                        newStr = NetworkClient.getInstance(NyApplication.getInstance()).getGson().toJson(news);
                    }
                }
                AppSetup.getInstance().putString("pingdao", newStr);
                channels.clear();
                channels.addAll(news.data.arr);
                updateChannels(false);
                try {
                    if (AppState.currentReceiver != null) {
                        NyApplication.getInstance().jumpNotifi("2", AppState.currentReceiver);
                        AppState.currentReceiver = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds showChannels from channels, rebinds the indicator, refreshes the adapter and picks
     * a tab. isFirstTime is forwarded to the helper and is true only on the updateData path. When
     * channelIsDefault is set, the helper is still called but its result is ignored, and only
     * categoryType 0 channels are shown.
     */
    private void updateChannels(boolean isFirstTime) {
        List<News.DATA.NewsItem> tem = channelHelper.getShowChannels(channels, isFirstTime);
        showChannels.clear();
        boolean isDefChannel = PreferenceUtil.getInstance().getBoolean("channelIsDefault", false);
        if (isDefChannel) {
            for (News.DATA.NewsItem data : channels) {
                if (data.categoryType == 0) showChannels.add(data);
            }
        } else {
            showChannels.addAll(tem);
        }
        this.initPageIndicator();
        pagerAdapter.refreshTitles();
        // With nothing to show, or no pending tab (-1), the first tab is selected; otherwise the
        // pending index from onChannelSeleted, or the initial 0, is applied once and then cleared.
        if (showChannels.size() == 0 || pendingTabIndex == -1) {
            pageIndicator.setCurrentItem(0);
            pageIndicator.tabSelect(0);
        } else {
            pageIndicator.notifyDataSetChanged();
            pageIndicator.setCurrentItem(pendingTabIndex);
            pageIndicator.tabSelect(pendingTabIndex);
            pendingTabIndex = -1;
        }
    }

    /**
     * Runs on every updateChannels: rebinds the indicator to the pager, passing 18dp converted to
     * pixels, and records the selected category on each page change.
     */
    private void initPageIndicator() {
        pageIndicator.setViewPager(viewPager, DensityUtil.dp2px(getContext(), 18), true);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes showChannels, the same list the adapter pages over.
                currentCategoryId = showChannels.get(position).categoryId + "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles clicks wired by the binding class. rl_speech and rl_close are also wired here but
     * have no case, so clicks on them do nothing.
     */
    @OnClick({R.id.rl_search, R.id.rl_speech, R.id.tv_no_network, R.id.rl_close, R.id.iv_subscription})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Intent st = new Intent(getActivity(), SearchActivity.class);
                st.putExtra("type", 2);
                int index = viewPager.getCurrentItem();
                // The index comes from the pager, which shows showChannels.
                if (index >= 0 && showChannels != null && index < showChannels.size()) {
                    st.putExtra("searchCategory", showChannels.get(index).categoryId);
                }
                st.putStringArrayListExtra("hotWordsList", hotWords);
                startActivity(st);
                break;
            case R.id.tv_no_network:
                // Retry shows the loading animation again; loadChannels hides the no-network panel
                // itself.
                gifLoading.setVisibility(View.VISIBLE);
                loadChannels();
                break;
            case R.id.iv_subscription:
                Intent intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showSpeechLayer() {
        rlSpeech.setVisibility(View.VISIBLE);
    }

    /**
     * Re-highlights the indicator tab for the page the pager currently shows.
     */
    public void syncTabIndicator() {
        pageIndicator.tabSelect(viewPager.getCurrentItem());
    }

    @Override
    public void updateData() {
        // Called by the channel helper; this is the only path that passes true to updateChannels.
        updateChannels(true);
    }

    @Override
    public void onChannelSeleted(boolean isNeedScroll, int pos) {
        if (isNeedScroll) {
            pageIndicator.setCurrentItem(pos);
            pageIndicator.tabSelect(pos);
            pendingTabIndex = pos;
        }
    }

    /**
     * 切换到指定分类的页面，找不到该分类时抛出异常
     */
    public void selectCategory(String category) throws Exception {
        // category must parse as an int, or parseInt throws NumberFormatException before any
        // match; it is parsed again on each pass. On a match only the indicator is moved.
        int idx = 0;
        boolean flag = false;
        for (int i = 0; i < showChannels.size(); i++) {
            if (showChannels.get(i).categoryId == Integer.parseInt(category)) {
                idx = i;
                flag = true;
                break;
            }
        }
        if (flag) {
            pageIndicator.setCurrentItem(idx);
        } else {
            throw new Exception("");
        }
    }

    /**
     * Builds one page per entry of the list it was given, which is showChannels. titleIndexMap
     * gives each distinct category name a number from 1 upward and never removes one, and these
     * numbers are the item ids. A page therefore keeps its fragment across reorders while its name
     * is unchanged, and two channels with the same name share an id.
     */
    public class ChannelPagerAdapter extends FragmentStateAdapter {


        Map<String, Integer> titleIndexMap = new HashMap<>();
        List<String> titleList = new ArrayList<>();
        int nextTitleIndex = 1;
        ArrayList<News.DATA.NewsItem> channelItems;

        public ChannelPagerAdapter(FragmentActivity fragment, ArrayList<News.DATA.NewsItem> channelList) {
            super(fragment);
            this.channelItems = channelList;
        }

        @Override
        public Fragment createFragment(int position) {


            // Channels without a url get a RecommendFragment with their category id, name and type
            // as arguments; any channel with a url gets a web page fragment for it.
            if (TextUtils.isEmpty(showChannels.get(position).url)) {
                Fragment rn = new RecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Cate", channelItems.get(position).categoryId + "");
                bundle.putString("categoryName", channelItems.get(position).categoryName);
                bundle.putInt("categoryType", channelItems.get(position).categoryType);
                rn.setArguments(bundle);
                return rn;

            } else if (!TextUtils.isEmpty(showChannels.get(position).url)) {

                Fragment webFragment = WebFragmentFactory.create(showChannels.get(position).url);
                return webFragment;
            } else {

                SubscribeFrament subscrib = new SubscribeFrament();
                Bundle bundle = new Bundle();
                bundle.putString("url", channelItems.get(position).url);
                bundle.putBoolean("hide_title", true);
                subscrib.setArguments(bundle);
                return subscrib;
            }
        }


        public CharSequence getPageTitle(int position) {
            LogUtil.debug("pagerlog", "首页推荐页 position=" + position);
            return channelItems.get(position).categoryName;
        }

        /**
         * Must run after the list changes and before ids are requested: names are registered first
         * so getItemId finds each one, then the adapter is notified and titleList rebuilt.
         * Example: on a fresh adapter, names A, B, A get ids 1 and 2, and the second A reuses 1.
         */
        public void refreshTitles() {
            for (News.DATA.NewsItem item : channelItems) {
                if (!titleIndexMap.containsKey(item.categoryName)) {
                    titleIndexMap.put(item.categoryName, nextTitleIndex++);
                }

            }
            notifyDataSetChanged();
            titleList.clear();

            for (int i = 0, itemCount = getItemCount(); i < itemCount; i++) {
                titleList.add((String) getPageTitle(i));
            }

        }


        @Override
        public int getItemCount() {
            return channelItems.size();
        }

        @Override
        public long getItemId(int position) {
            // Unboxes the Integer stored for the page's name, so the name must already have been
            // registered by refreshTitles.
            return titleIndexMap.get(this.getPageTitle(position));
        }

        @Override
        public boolean containsItem(long itemId) {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == itemId) return true;
            }
            return false;
        }


    }


}
