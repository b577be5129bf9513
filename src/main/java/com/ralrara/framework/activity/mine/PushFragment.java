/*
 * Shows locally cached push records as a paged list, with pull-to-refresh, pull-to-load-more, read
 * marking on tap and per-row delete in edit mode. Records come from CacheManager by page number.
 * loadData either replaces receivers with the current page or appends the next one, then posts the
 * recycler update 300 ms later. receivers is the one list shared by the adapter, the delete and
 * tap handlers and loadData, so any change shows only after notifyDataSetChanged. onCreateView
 * must run before setEditMode or loadData, since it binds rcv and creates the adapter.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleRecyclerAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.SimpleViewHolder;

import app.push.AppState;

import java.util.ArrayList;
import java.util.List;

public class PushFragment extends Fragment {
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * Handed to the adapter and mutated in place rather than replaced.
     */
    private List<ReceiverBean> receivers = new ArrayList<>();
    private SimpleRecyclerAdapter adapter;
    /**
     * Makes loadData return at once if entered while set. It is cleared before the delayed updates
     * run.
     */
    private boolean loading;
    /**
     * Page number passed to the cache query. Refresh resets it to 1, and load-more increments it
     * before querying.
     */
    private int page = 1;
    /**
     * Read by convert on every bind, so a change shows only after the list is redrawn.
     */
    private boolean editMode = false;

    /**
     * Rows are recycled, so rl_image is made visible and iv_log cleared before applying this item.
     * Type "1" hides the image area, "2" loads a thumbnail with no badge, and "3" to "5" add a
     * badge icon too. Any other value leaves the area visible with no thumbnail loaded.
     */
    private void bindItem(SimpleViewHolder holder, ReceiverBean bean) {
        ((RelativeLayout) holder.getView(R.id.rl_image)).setVisibility(View.VISIBLE);
        ((ImageView) holder.getView(R.id.iv_log)).setImageDrawable(null);
        if ("1".equals(bean.getPush_type())) {
            ((RelativeLayout) holder.getView(R.id.rl_image)).setVisibility(View.GONE);
        } else if ("2".equals(bean.getPush_type())) {
            ImageLoader2.getInstance().loadImage(AppState.getThumbImage(bean), (ImageView) holder.getView(R.id.iv_content));
        } else if ("3".equals(bean.getPush_type())) {
            ImageLoader2.getInstance().loadImage(AppState.getThumbImage(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_shipin_small);
        } else if ("4".equals(bean.getPush_type())) {
            ImageLoader2.getInstance().loadImage(AppState.getThumbImage(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_yinpin_small);
        } else if ("5".equals(bean.getPush_type())) {
            ImageLoader2.getInstance().loadImage(AppState.getThumbImage(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_tuji_small);
        }
        // INVISIBLE keeps the dot's space, so read and unread rows keep the same layout.
        if (bean.getHas_read()) {
            ((ImageView) holder.getView(R.id.iv_read)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) holder.getView(R.id.iv_read)).setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        rcv.setLayoutManager(new PTLLinearLayoutManager(1));
        adapter = new SimpleRecyclerAdapter<ReceiverBean>(getActivity(), receivers, R.layout.push_item) {
            @Override
            protected void convert(SimpleViewHolder holder, int position, ReceiverBean bean, String itemType) {
                // editMode is checked on every bind, so toggling it and redrawing shows or hides
                // all delete icons.
                if (editMode) {
                    ((ImageView) holder.getView(R.id.iv_del_item)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) holder.getView(R.id.iv_del_item)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());
                ((TextView) holder.getView(R.id.tv_content)).setText(bean.getMessage());
                ((TextView) holder.getView(R.id.tv_time)).setText(StringUtil.formatTime(bean.getPush_time()));
                bindItem(holder, bean);
                ((ImageView) holder.getView(R.id.iv_del_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes from the cache first, then removes the same object from
                        // receivers so the row disappears on redraw.
                        CacheManager.getInstance().deleteReceiverBean(bean);
                        receivers.remove(bean);
                        rcv.notifyDataSetChanged();
                    }
                });
            }
        };
        rcv.setAdapter(adapter);
        // Refresh starts again from page 1 and replaces the whole list.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(false);
            }
        });
        rcv.setLoadEnable(true);
        // The load type is ignored; every load request appends the next page.
        rcv.setOnLoadListener(new com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onLoad(final int type) {
                loadData(true);
            }
        });
        rcv.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type;
                // position indexes receivers directly. An already read item passes "4", while an
                // unread one is first marked read and redrawn and then passes "3".
                if (receivers.get(position).getHas_read()) {
                    type = "4";
                } else {
                    receivers.get(position).setHas_read(true);
                    rcv.notifyDataSetChanged();
                    type = "3";
                }
                NyApplication.getInstance().jumpNotifi(type, receivers.get(position));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the returned view is what
        // gets shown.
        View view = inflater.inflate(R.layout.fragment_push, null);
        ButterKnife.bind(this, view);
        // Must follow bind, because rcv is used, and precede initData, because the posted refresh
        // calls adapter.setData.
        initRecyclerView();
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stop call sits in onPause and the start call in onResume, as their names suggest.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "PushFragment_推送记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "PushFragment_推送记录");
    }

    /**
     * Requires onCreateView to have run, since rcv is bound there.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        rcv.notifyDataSetChanged();
    }

    public void loadData(boolean loadmore) {
        if (loading) {
            return;
        }
        loading = true;
        // The increment comes first, so starting from page 1 the first load-more queries page 2,
        // the next page 3, and so on.
        if (loadmore) {
            page++;
            // The query runs immediately; only the list and recycler updates wait 300 ms.
            final List<ReceiverBean> moreItems = CacheManager.getInstance().queryReceiverBeansBySource(page);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    receivers.addAll(moreItems);
                    // If page 3 returns zero items, completeLoad gets 0 and setNoMore(true) stops
                    // further load-more prompts.
                    rcv.completeLoad(moreItems.size());
                    if (moreItems.size() <= 0) {
                        rcv.setNoMore(true);
                    }
                    rcv.notifyDataSetChanged();
                }
            }, 300);
        } else {
            // receivers is cleared and refilled right away, before the delayed redraw. setData
            // then receives this same list.
            ArrayList<ReceiverBean> more = CacheManager.getInstance().queryReceiverBeansBySource(page);
            receivers.clear();
            receivers.addAll(more);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(receivers);
                    // Clears any earlier no-more state, so load-more works again after a refresh.
                    rcv.setNoMore(false);
                    rcv.notifyDataSetChanged();
                    rcv.completeLoad(0);
                }
            }, 300);
        }
        // Runs before either posted Runnable, so the flag covers only the synchronous query.
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(23)
    public void initData() {
        // On first creation page is still 1, so this loads the first page.
        loadData(false);
    }
}
