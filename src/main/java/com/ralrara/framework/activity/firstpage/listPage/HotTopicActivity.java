/*
 * Lists hot topics page by page in a pull-to-refresh, pull-to-load list and opens a topic's web
 * page when an item is tapped. onCreate first calls initViews, which sets the layout manager,
 * stores the context and reads the title. It then calls setupRecyclerView, which builds the
 * adapter, wires the refresh, load, click and long-click listeners and starts the first load.
 * loadData fetches one page at a time through NetworkClient; its callback sets or appends the
 * adapter's items and advances the page counter. The listeners and the callback share the loading
 * flag and page field, so only one request runs at a time.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.HotTopBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleRecyclerAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleViewHolder;
import api.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HotTopicActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private String title = "";
    /**
     * Set while a request is running; loadData returns at once while it is true.
     */
    public boolean loading;
    /**
     * Holds the latest page of the response. Its arr is only what the adapter starts with; later
     * pages reach the adapter through setData and addData.
     */
    private HotTopBean.DATA data = new HotTopBean.DATA();
    private SimpleRecyclerAdapter adapter;
    /**
     * Next page to request. A refresh resets it to 1 and each successful page raises it by one.
     */
    private int page = 1;
    private Handler handler;
    /**
     * Set in initViews and used by the item click listener to start ExternalWebActivity.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        initViews();
        // initViews runs first because it sets the layout manager and the context that the click
        // listener uses. setupRecyclerView ends with loadData, which needs the adapter that
        // setupRecyclerView has just built.
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending hide of the error strip so it does not run after the activity is
        // destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the segments page and index.json under HOT_TOPIC_PATH. A refresh sends 1,
     * index.json, and its success moves page to 2 for the next load-more. A failed request leaves
     * page unchanged, so the next pull asks for the same page.
     */
    private void loadData(boolean loadMore) {
        if (loading) {
            return;
        }
        if (!loadMore) {
            page = 1;
            // The full-screen spinner is shown only while the list is still empty.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        ArrayList<String> pathSegments = new ArrayList<>();
        pathSegments.add(page + "");
        pathSegments.add("index.json");
        NetworkClient.getInstance(this).getPathParsed(ApiUrls.getApiUrl(ApiConstants.HOT_TOPIC_PATH), HotTopBean.class, pathSegments, new NetworkClient.ResultCallback<HotTopBean>() {
            @Override
            public void onError(String errString, int errCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);

                // With no items yet, the no-network layout is shown. Otherwise the list stays and
                // the error strip shows for 1000 ms through a Handler created on first use.
                if (page == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null)
                        handler = new Handler();
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both pull indicators are ended on every error, whatever kind of load it was.
                rvContent.refreshComplete();
                rvContent.loadComplete(0);
            }

            @Override
            public void onSuccess(HotTopBean response) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                if (response != null && response.data != null && response.data.arr != null) {
                    data = response.data;
                    page++;
                    if (!loadMore) {
                        adapter.setData(data.arr);
                        rvContent.refreshComplete();
                        // A refresh clears the end-of-list state that an earlier empty page set.
                        rvContent.setNoMore(false);
                        rvContent.loadComplete(0);
                    } else {
                        adapter.addData(data.arr);
                        rvContent.loadComplete(data.arr.size());
                        // An empty page means there are no more topics, so load-more stays off
                        // until the next refresh.
                        if (data.arr.size() == 0) rvContent.setNoMore(true);
                        rvContent.refreshComplete();
                    }
                } else {
                    // A response missing data or arr shows the no-network layout, whether it came
                    // from a refresh or a load-more.
                    llNoNetwork.setVisibility(View.VISIBLE);
                    rvContent.refreshComplete();
                    rvContent.loadComplete(0);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Each row shows the subject name and an image as wide as the screen, whose height
        // CommonUtils.scaleByNineSixteenths derives from that width. The image URL is imgUrl with
        // IMAGE_SUFFIX appended.
        adapter = new SimpleRecyclerAdapter<HotTopBean.DATA.Subject>(this, data.arr, R.layout.item_hot_top) {
            @Override
            protected void convert(SimpleViewHolder holder, int position, HotTopBean.DATA.Subject item, String type) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.subjectName);

                int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, CommonUtils.scaleByNineSixteenths(NyApplication.getInstance(), screenWidth));
                ((ColorImageView) holder.getView(R.id.tv_img)).setLayoutParams(params);

                ImageLoader2.getInstance().display(item.imgUrl + ApiConstants.IMAGE_SUFFIX, (ImageView) holder.getView(R.id.tv_img));

            }
        };

        rvContent.setAdapter(adapter);

        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                // A pull during a running request starts nothing; that request's callback ends the
                // refresh indicator.
                if (!loading) loadData(false);
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                if (!loading) loadData(true);
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int po) {
                // The topic URL is the base URL, then SUBJECT_PATH, then the tapped item's
                // subjectId. Any exception, such as a position outside the data, is printed and
                // the tap does nothing.
                try {
                    List<HotTopBean.DATA.Subject> datas = adapter.getData();
                    Intent intent = new Intent(context, ExternalWebActivity.class);
                    intent.putExtra("mUrl", ApiUrls.getBaseUrl() + ApiConstants.SUBJECT_PATH + datas.get(po).subjectId);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press, so it has no effect.
                return true;
            }
        });
        loadData(false);
    }

    private void initViews() {

        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        context = HotTopicActivity.this;
        // The spinner is shown at once, before the first request is sent.
        gifLoading.setVisibility(View.VISIBLE);


        // The spinner animation follows the stored night-mode preference and uses the day version
        // when the preference was never set.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("mTitle");
            headTitle.setText(title);
        }

    }


    /**
     * The back button closes the screen; the no-network text shows the spinner and retries the
     * first page.
     */
    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
            default:
                break;
        }
    }
}
