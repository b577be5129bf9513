/*
 * Lists the user's exchanged products with pull-to-refresh and load-more paging. onCreate binds
 * the views, picks the loading gif from the day/night preference and builds the adapter. It also
 * wires both gestures to loadExchanges and loads page 1. loadExchanges sends the page number and
 * "lst" to the exchange list endpoint. On success it replaces or appends rows and advances page.
 * On failure it shows either a one-second error banner or the full no-network panel. The
 * no-network retry and the back button go through onViewClicked.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.MallExchangeBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleRecyclerAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

import api.ApiConstants;
import pl.droidsonroids.gif.GifImageView;

public class MyExchangeActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    /**
     * Next page to request, counting from 1. A refresh resets it to 1, and each parsed response
     * adds 1. Example: a refresh requests 1 and leaves 2; the next load-more requests 2 and leaves
     * 3.
     */
    public int page = 1;
    /**
     * Created only when a request fails, to hide the error banner later; onDestroy clears what it
     * still holds.
     */
    private Handler handler;
    private Context context;
    /**
     * Starts as an empty Data whose arr seeds the adapter. Each response replaces it, so it holds
     * only the latest page and not every row shown.
     */
    private MallExchangeBean.Data exchangeData = new MallExchangeBean.Data();
    private SimpleRecyclerAdapter<MallExchangeBean.Data.MallExchange> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        // Binding has to come first, because initView uses every bound view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        headTitle.setText(R.string.my_exchange);
        gifLoading.setVisibility(View.VISIBLE);
        // The night gif is used only when the "isDayNight" preference is true; a missing
        // preference counts as false.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        // The adapter starts on exchangeData.arr. Later pages reach it only through setData and
        // addData.
        adapter = new SimpleRecyclerAdapter<MallExchangeBean.Data.MallExchange>(this, exchangeData.arr, R.layout.item_my_exchange) {
            @Override
            protected void convert(SimpleViewHolder holder, int position, MallExchangeBean.Data.MallExchange item, String payload) {
                ImageLoader2.getInstance().loadImage(item.productCover, (ImageView) holder.getView(R.id.iv_commodity));
                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(item.productName);
                ((TextView) holder.getView(R.id.tv_time)).setText(CommonUtils.formatRelativeDate(item.exchangeTime));
                // Flags 1, 2 and 3 set the shipping text, and only flag 2 also sets a color. Any
                // other flag sets nothing on this row.
                switch (item.exchangeFlag) {
                    case 1:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.To_send_the_goods);
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.shipped);
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setTextColor(MyExchangeActivity.this.getResources().getColor(R.color.color_C9323B));
                        break;
                    case 3:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.refuse);
                        break;
                }

            }
        };
        rcv.setAdapter(adapter);
        // A refresh reloads from page 1, and load-more asks for the current page value.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExchanges(false);
            }
        });
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                loadExchanges(true);
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<MallExchangeBean.Data.MallExchange> arr = exchangeData.arr;
            }
        });
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true marks the long press as handled.
                return true;
            }
        });
        loadExchanges(false);
    }

    //加载已经兑换
    private void loadExchanges(final boolean more) {
        // A refresh restarts paging, and it shows the gif only over an empty list, so rows that
        // are already shown stay visible while they reload.
        if (!more) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        // The page number and the fixed "lst" are passed to getPathParsed in this order.
        ArrayList<String> params = new ArrayList<>();
        params.add(page + "");
        params.add("lst");

        NetworkClient.getInstance(this).getPathParsed(ApiConstants.MY_EXCHANGE_LIST, MallExchangeBean.class, params, new NetworkClient.ResultCallback<MallExchangeBean>() {
            @Override
            public void onSuccess(MallExchangeBean response) {
                gifLoading.setVisibility(View.GONE);
                // A response without data or a list is handled like a failure below, and page does
                // not advance.
                if (response != null && response.data != null && response.data.arr != null) {
                    page = page + 1;
                    MallExchangeBean.Data data = response.data;
                    exchangeData = data;
                    if (!more) {
                        // An empty first page shows the no-data text; a non-empty one hides it
                        // again.
                        if (exchangeData.arr.size() == 0) {
                            tvNotData.setVisibility(View.VISIBLE);
                        } else {
                            tvNotData.setVisibility(View.GONE);
                        }
                        adapter.setData(exchangeData.arr);
                        rcv.completeRefresh();
                        // Clears any earlier end-of-list mark, so load-more works again after a
                        // refresh.
                        rcv.setNoMore(false);
                    } else {
                        // New rows are appended, and completeLoad is told how many arrived.
                        adapter.addData(exchangeData.arr);
                        rcv.completeLoad(exchangeData.arr.size());
                        // An empty page marks the end of the list. page still advances: an empty
                        // reply to page 3 leaves page at 4.
                        if (exchangeData.arr.size() == 0) {
                            rcv.setNoMore(true);
                        }
                        rcv.completeRefresh();
                    }
                } else {
                    // The full no-network panel appears even when rows are already listed, and
                    // both gestures are reset.
                    llNoNetwork.setVisibility(View.VISIBLE);
                    //请求失败复位控件
                    rcv.completeRefresh();
                    rcv.completeLoad(0);
                }
            }

            @Override
            public void onError(String error, int statuCode) {
                gifLoading.setVisibility(View.GONE);
                // While loading more, or when rows already exist, a short banner keeps the list in
                // view. Only an empty first load swaps in the no-network panel.
                if (more || adapter.getItemCount() != 0) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    // The banner hides itself after 1000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
                //请求失败复位控件
                rcv.completeRefresh();
                rcv.completeLoad(0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending banner-hide task, so it cannot run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            // Retry from the no-network panel: the gif shows, the panel hides, and loading
            // restarts at page 1.
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadExchanges(false);
                break;
        }
    }

}
