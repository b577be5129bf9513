/*
 * Shows one day's news-flash items in a list that can be pulled down to refresh and pulled up to
 * load more, fetched for the date currently written in tvDate. onCreateView binds the views, then
 * initViews builds the adapter and list listeners, and initData sets today's date and starts the
 * first load. Picking a date in the picker rewrites tvDate and reloads. loadNews is the one fetch
 * path: the shared loading flag keeps requests from overlapping, and a load-more request sends the
 * id of the last item of the previous page. Results replace the list on refresh and are appended
 * on load-more, while failures show either the no-network panel or a short error banner.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsFlashBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DateFormatter;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleRecyclerAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleViewHolder;
import com.ralrara.framework.widgit.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiConstants;
import pl.droidsonroids.gif.GifImageView;

public class NewsFlashFragment extends BaseFragment {
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_select_data)
    ImageView ivSelectData;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;
    @BindView(R.id.view_empty)
    ConstraintLayout viewEmpty;
    /**
     * Taken from getContext() in initViews; the adapter, the network client and the pickers all
     * use it, so initViews has to run before loadNews.
     */
    private Context context;
    /**
     * Holds only the latest response, not the whole list: each success replaces it, so after a
     * load-more its data is just that page. Its initial data list is what the adapter is built
     * with.
     */
    private NewsFlashBean newsFlashBean = new NewsFlashBean();

    private SimpleRecyclerAdapter newsAdapter;
    /**
     * Created on the first error banner; onDestroyView clears its pending callbacks.
     */
    private Handler handler;

    /**
     * Header views added from the buttons, in insertion order; removal takes the last one, and the
     * list size numbers the next label.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    private CustomDatePicker datePicker;
    private CustomDatePicker preciseDatePicker;
    /**
     * Set just before a request is sent and cleared when its callback runs; loadNews and the
     * refresh and load listeners check it so that at most one request is in flight.
     */
    public boolean loading;

    /**
     * Fetches one page for the date in tvDate; isRefresh true reloads from the start, false asks
     * for the items after the last one already shown.
     */
    private void loadNews(final boolean isRefresh) {
        if(loading){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("time", tvDate.getText().toString());
        // With an empty list a load-more acts like a first load and sends only the time. Otherwise
        // the id comes from the last item of the previous response, e.g. a page ending with id 512
        // gives params time plus id=512.
        if(!isRefresh && newsAdapter.getItemCount() != 0){
            List<NewsDetail> data = newsFlashBean.data;
            params.put("id",data.get(data.size() - 1).id+"");
        }
        loading = true;
        NetworkClient.getInstance(context).getParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_FLASH_LIST), NewsFlashBean.class, params, new NetworkClient.ResultCallback<NewsFlashBean>() {
            @Override
            public void onError(String error, int errorCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // After a failed refresh with nothing listed, the full no-network panel is shown;
                // otherwise the items stay and the error banner appears for 1000 ms.
                if(isRefresh && newsAdapter.getItemCount() == 0){
                    llNoNetwork.setVisibility(View.VISIBLE);
                }else {
                    if(handler == null){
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
                // Ends whichever indicator is running; completeLoad(0) reports that no items were
                // added.
                rcv.completeRefresh();
                rcv.completeLoad(0);
            }

            @Override
            public void onSuccess(NewsFlashBean object) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // A null body or null data is handled like a failure: the no-network panel appears
                // even when older items are still listed.
                if(object != null && object.data != null){
                    newsFlashBean = object;
                    if(isRefresh){
                        // setData replaces the rows, and setNoMore(false) turns load-more back on
                        // after a short page disabled it, e.g. when switching to another date.
                        newsAdapter.setData(newsFlashBean.data);
                        rcv.completeRefresh();
                        rcv.setNoMore(false);
                    }else {
                        // addData appends, and completeLoad is told how many items arrived.
                        newsAdapter.addData(newsFlashBean.data);
                        rcv.completeLoad(newsFlashBean.data.size());
                        // a page shorter than 10 items means nothing more to load
                        if(newsFlashBean.data.size() < 10){
                            rcv.setNoMore(true);
                        }
                    }
                }else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    rcv.completeRefresh();
                    rcv.completeLoad(0);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews because it uses the bound fields; initViews must come
        // before initData because loadNews needs the adapter and context set there.
        View view = inflater.inflate(R.layout.activity_news_flash, null);
        ButterKnife.bind(this,view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending runnable that hides the error banner, so it does not run against
        // destroyed views.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private View createHeaderView() {
        // Inflated with rcv only for layout parameters and not attached; the caller adds it with
        // addHeaderView. The label uses the count before adding, so the first one reads Header0.
        View view = getLayoutInflater().inflate(R.layout.item_header, rcv, false);
        ((TextView) view.findViewById(R.id.tv)).setText("Header"
                + headerViews.size());
        headerViews.add(view);
        return view;
    }

    private View createFooterView() {
        // Built like the header view; the first footer reads Footer0.
        View view = getLayoutInflater().inflate(R.layout.item_footer, rcv, false);
        ((TextView) view.findViewById(R.id.tv)).setText("Footer"
                + footerViews.size());
        footerViews.add(view);
        return view;
    }

    private void initData() {
        // Hides the title bar button and divider, writes today's date and its weekday, then starts
        // the first refresh; the picker is only needed on a later click.
        rlBtn.setVisibility(View.GONE);
        ivLine.setVisibility(View.GONE);
        String date = CommonUtils.formatDotDate(System.currentTimeMillis());
        tvDate.setText(date);
        String weekdayName = CommonUtils.getWeekdayName(date);
        tvWeekday.setText(weekdayName);
        loadNews(true);
        initDatePicker();
    }

    private void initDatePicker() {
        // Day-only picker ranging from a fixed start date to now.
        long beginTimestamp = DateFormatter.parseDate("2020.07.01", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        datePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen date goes back into tvDate because loadNews reads the date from
                // there, not from the timestamp.
                String dateStr = DateFormatter.formatDate(timestamp, false);
                tvDate.setText(dateStr);
                String weekDayName = CommonUtils.getWeekdayName(dateStr);
                tvWeekday.setText(weekDayName);
                loadNews(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(false);
        // 不显示时和分
        datePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        datePicker.setScrollLoop(false);
        // 不允许滚动动画
        datePicker.setCanShowAnim(false);

    }

    /**
     * 日期-全日期
     */
    private void initPreciseDatePicker() {
        // 精确到分
        String endDate = DateFormatter.formatDate(System.currentTimeMillis(), true);
        // The range is given as strings in the format noted below; the selection callback is
        // empty, so choosing a time changes nothing on screen.
        preciseDatePicker = new CustomDatePicker(this.context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {

            }
        }, "2018-10-17 18:00", endDate);  // 日期格式为yyyy-MM-dd HH:mm
        // 允许点击屏幕或物理返回键关闭
        preciseDatePicker.setCancelable(true);
        // 显示时和分
        preciseDatePicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        preciseDatePicker.setScrollLoop(true);
        // 允许滚动动画
        preciseDatePicker.setCanShowAnim(true);
    }

    private void initViews() {
        rcv.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        context = getContext();
        headTitle.setText(R.string.newsFlash);
        gifLoading.setVisibility(View.VISIBLE);

        // The night loading animation is used when the isDayNight preference is true; the default
        // is false.
        if(!PreferenceUtil.getInstance().getBoolean("isDayNight", false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }

        // The adapter starts with the data list of the initial empty bean and is later filled
        // through setData and addData.
        newsAdapter  = new SimpleRecyclerAdapter<NewsDetail>(context, newsFlashBean.data, R.layout.item_news_flash) {
            @Override
            protected void convert(SimpleViewHolder viewHolder, final int position, NewsDetail itemData, String action) {
                // Row 0 hides line_1, the connector line above the first item.
                if(position == 0){
                    viewHolder.getView(R.id.line_1).setVisibility(View.GONE);
                }
                TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_item_title);
                TextView tvPublishTime = (TextView) viewHolder.getView(R.id.news_publish_time);
                tvPublishTime.setText(CommonUtils.formatTimeOfDay(itemData.publishTime));

                tvTitle.setText(itemData.title);

                List<String> imgUrl = itemData.imgUrl;
                // Only the first image URL is loaded; the image area is hidden when the list is
                // null or empty.
                if(imgUrl != null && imgUrl.size() > 0){
                    ((ConstraintLayout)viewHolder.getView(R.id.rl_image)).setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(itemData.imgUrl.get(0), ((ImageView)viewHolder.getView(R.id.iv_news)));
                }else {
                    ((ConstraintLayout)viewHolder.getView(R.id.rl_image)).setVisibility(View.GONE);
                }
            }
        };
        rcv.setAdapter(newsAdapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                // The refresh is skipped while a request runs, and the pull indicator is ended
                // here at once.
                if(!loading){
                    loadNews(true);
                }else {
                    rcv.completeRefresh();
                }
            }
        });
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                // A load-more that arrives while a request runs is ignored without calling
                // completeLoad.
                if(!loading){
                    loadNews(false);
                }
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used as a direct index into the adapter's data list.
                List<NewsDetail> currentList = newsAdapter.getData();
                NewsActionUtils.openNews(context,currentList.get(position));
            }
        });

        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Long presses do nothing; true is returned.
                return true;
            }
        });

    }
    /**
     * Click handler for every bound click target; rl_btn and ll_date reach the default branch with
     * no action.
     */
    @OnClick({R.id.rl_btn, R.id.tv_no_network, R.id.btn_add_header, R.id.btn_remove_header, R.id.btn_add_footer, R.id.btn_remove_footer, R.id.iv_select_data, R.id.ll_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // Retry from the no-network panel shows the loading animation again and refreshes
                // from the start.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadNews(true);
                break;
            case R.id.btn_add_header:
                rcv.addHeaderView(createHeaderView());
                break;
            case R.id.btn_remove_header:
                // With no headers the click returns early; otherwise the last added header is
                // removed from both the list view and headerViews, keeping the two in step.
                if (headerViews.size() == 0) {
                    return;
                }
                rcv.removeHeaderView(headerViews.get(headerViews.size() - 1));
                headerViews.remove(headerViews.size() - 1);
                break;
            case R.id.btn_add_footer:
                rcv.addFooterView(createFooterView());
                break;
            case R.id.btn_remove_footer:
                if (footerViews.size() == 0) {
                    return;
                }
                rcv.removeFooterView(footerViews.get(footerViews.size() - 1));
                footerViews.remove(footerViews.size() - 1);
                break;
            case R.id.iv_select_data:
                // Opens the picker on the date currently shown.
                datePicker.show(tvDate.getText().toString());
                break;
            default:
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Page statistics: onPause ends and onResume starts tracking under the second_page string
        // label.
        StatService.onPageEnd(getActivity(), getString(R.string.second_page));
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), getString(R.string.second_page));
    }
}
