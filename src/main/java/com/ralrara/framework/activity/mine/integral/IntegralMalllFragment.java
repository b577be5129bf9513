/*
 * Shows the points-mall products as a two-column staggered grid with pull-to-refresh and load-more
 * paging; each card opens the product page in a web screen. initViews sets up the grid, adapter
 * and listeners, then starts the first load. loadData serves refresh, load-more and retry alike,
 * and keeps the next page number in page. Its callback switches among the loading gif, the list,
 * the empty text, a brief error banner and a full no-network layout. onDestroyView unbinds the
 * views, drops pending banner tasks and cancels the latest request.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.MallProductBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleRecyclerAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment extends Fragment {
    private Context context;
    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and raised by one after
     * every reply that carries a product list.
     */
    private int page = 1;
    /**
     * Holds the last reply's data; the adapter is created with its arr list before any reply
     * arrives.
     */
    private MallProductBean.Data data = new MallProductBean.Data();
    private SimpleRecyclerAdapter<MallProductBean.Data.MallProduct> adapter;
    /**
     * Created on the first error that shows the banner, and used only to hide that banner later.
     */
    private Handler handler;
    private Call requestCall;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    Unbinder unbinder;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_malll, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so the delayed banner task and the pending
        // request are cleared at the same point.
        unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    private void initViews() {
        context = getActivity();
        gifLoading.setVisibility(View.VISIBLE);
        // The same isDayNight switch as elsewhere: true picks the night loading animation.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        StaggeredGridLayoutManager sGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(sGridLayoutManager);
        // Each cover is a square whose side is half of the screen width less the pixel value of
        // 60dp. For a 1080px-wide screen where 60dp is 180px, the side is (1080 - 180) / 2 =
        // 450px.
        int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPxFromDensityDpi(60.0F, NyApplication.getInstance())) / 2;
        adapter = new SimpleRecyclerAdapter<MallProductBean.Data.MallProduct>(context, data.arr, R.layout.item_ingegral_commodity) {
            @Override
            protected void convert(SimpleViewHolder holder, int position, MallProductBean.Data.MallProduct item, String payload) {
                ((TextView) holder.getView(R.id.tv_integral_number)).setText(item.productScore+ "积分");
                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(item.productName);
                ((TextView) holder.getView(R.id.tv_commodity_inventory)).setText("库存" + item.productStock);
                // Fixing the image view to width by width keeps every card's cover square,
                // whatever the loaded image's shape.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                ((ImageView) holder.getView(R.id.iv_commodity_img)).setLayoutParams(params);
                ImageLoader2.getInstance().display(item.productCover, ((ImageView) holder.getView(R.id.iv_commodity_img)));
            }
        };
        rcv.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1 and replaces the list.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        rcv.setLoadEnable(true);
        // The page number passed in by the list is ignored; loadData uses its own page field.
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int page) {
                loadData(true);
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's current list is read at click time, so the position maps to the
                // item now shown.
                List<MallProductBean.Data.MallProduct> data1 = adapter.getData();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                // The product id is appended directly to the detail URL, and the product name
                // becomes the web screen's title.
                intent.putExtra("mUrl", ApiConstants.MALL_PRODUCT_DETAIL_URL+data1.get(position).productId);
                intent.putExtra("isShowTitle",true);
                intent.putExtra("mTitle", data1.get(position).productName);
                intent.putExtra("isShowTitle",true);
                context.startActivity(intent);
            }
        });
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {

                // Returning true consumes long presses, so they do nothing.
                return true;
            }
        });
        loadData(false);
    }

    /**
     * isLoadMore false means a first load, refresh or retry: page goes back to 1. The loading gif
     * is shown only when the list is empty, so a refresh over existing items shows no gif.
     */
    private void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // The conditions are the page number as text followed by the literal "lst", passed with
        // the product URL to getPathParsed.
        ArrayList<String> conditions = new ArrayList<>();
        conditions.add(page + "");
        conditions.add("lst");
        requestCall = NetworkClient.getInstance(NyApplication.getInstance()).getPathParsed(ApiConstants.MALL_PRODUCT_URL, MallProductBean.class, conditions, new NetworkClient.ResultCallback<MallProductBean>() {
            @Override
            public void onSuccess(MallProductBean response) {
                gifLoading.setVisibility(View.GONE);
                // A reply is used only when it, its data and its arr list are all non-null.
                // Otherwise the no-network layout is shown and both refresh and load states are
                // ended.
                if (response != null
                        && response.data != null
                        && response.data.arr != null
                ) {
                    // page advances even when the list comes back empty. For example, the first
                    // load asks for page 1 and leaves page at 2, so the next load-more asks for
                    // page 2.
                    page = page + 1;
                    data = response.data;
                    if (!isLoadMore) {
                        // An empty first page shows the no-data text. The list is then replaced
                        // and the no-more footer reset, so a refresh can page again.
                        if (data.arr.size() == 0) {
                            tvNotData.setVisibility(View.VISIBLE);
                        }
                        adapter.setData(data.arr);
                        rcv.refreshComplete();
                        rcv.setNoMore(false);
                    } else {
                        adapter.addData(data.arr);
                        // Load-more appends; a reply of zero items marks the end with the no-more
                        // message.
                        rcv.loadComplete(data.arr.size());
                        if (data.arr.size() <= 0) {
                            rcv.setNoMore(true, "更多宝贝，敬请期待");
                        }
                        rcv.refreshComplete();
                    }
                } else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    rcv.refreshComplete();
                    rcv.loadComplete(0);
                }
            }

            @Override
            public void onError(String msg, int code) {
                gifLoading.setVisibility(View.GONE);
                // When items are already on screen or this was a load-more, the list stays and a
                // short error banner shows for 1000 ms. A failed first load with an empty list
                // shows the full no-network layout instead.
                if (isLoadMore || adapter.getItemCount() != 0) {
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
                } else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
                // Both states are ended on every error, so neither refresh nor load is left
                // pending.
                rcv.refreshComplete();
                rcv.loadComplete(0);
            }
        });
    }

    @OnClick({R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // Retry hides the no-network layout, shows the gif and starts again from page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }
}
