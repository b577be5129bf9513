/*
 * Lists locally cached receiver messages page by page, with pull-to-refresh, scroll-to-bottom
 * paging and an optional per-row delete. initView sets up the list and calls reload, which runs
 * loadData(false) to replace the list with the current page. Reaching the bottom calls
 * loadData(true), which advances page and appends the next one. Both paths read from CacheManager
 * on the calling thread and then notify the adapter. deleteMode, toggled through setDeleteMode,
 * decides whether rows show their delete icon; a tap on that icon removes the row from the cache
 * and from receivers.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.util.StringUtil;

import java.util.ArrayList;

public class GonggFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    /**
     * The adapter's backing list. loadData and the row delete are the only places that change it,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ReceiverBean> receivers = new ArrayList<>();
    private ReceiverAdapter adapter;
    /**
     * Page number passed to queryReceiverBeans, starting at 1. Only onRefresh resets it to 1;
     * reload on its own keeps the current value.
     */
    private int page = 1;
    /**
     * Guards loadData against re-entry. Because the load completes synchronously, the flag is
     * cleared again before loadData returns.
     */
    private boolean isLoading;
    private boolean deleteMode = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gongg_fragment, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * May only be called after onCreateView has run initView, because the adapter is created there
     * and is null before that.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        adapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initView() {

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3,
                R.color.black_3,
                R.color.black_3,
                R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);
        receivers.clear();
        adapter = new ReceiverAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvContent.setAdapter(adapter);
        // Paging runs on scroll-state changes rather than on every scroll step: whenever the state
        // changes while the list is at its bottom, the next page is appended.
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //已经滚动到底部，则加载下一页
                if (isScrolledToBottom(recyclerView)) {
                    loadData(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        reload();
    }

    public void loadData(boolean b){
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Example: with page at 1, a bottom scroll sets page to 2 and appends the rows of
        // queryReceiverBeans(2) after the page-1 rows. A refresh then sets page back to 1 and
        // replaces the whole list.
        if (b) {
            page = page +1;
            ArrayList<ReceiverBean> msg= CacheManager.getInstance().queryReceiverBeans(page);
            receivers.addAll(msg);
        }else {
            ArrayList<ReceiverBean> msg= CacheManager.getInstance().queryReceiverBeans(page);
            receivers.clear();
            receivers.addAll(msg);
        }
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The 600 ms delay keeps the spinner visible briefly. Then page is reset to 1 before
        // reload, so the list again shows only the first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(false);
                page = 1;
                reload();
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 判断是否滚动到底部
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // The list counts as at the bottom when the visible height plus the scroll offset reaches
        // the total content height. Example: extent 800, offset 1200 and range 2000 give 2000 >=
        // 2000, which is the bottom; offset 1100 gives 1900, which is not.
        if (recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    private class ReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReceiverViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.gongg_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ReceiverViewHolder holder = (ReceiverViewHolder) viewHolder;
            holder.contentView.setText(receivers.get(position).getMessage());
            holder.timeView.setText(StringUtil.formatTime(receivers.get(position).getPush_time()));

            // INVISIBLE rather than GONE keeps the icon's space, so row content does not shift
            // when delete mode toggles.
            if (deleteMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed from the cache first and then from the in-memory list,
                    // keeping the two in step. notifyDataSetChanged rebinds every row, which
                    // installs fresh delete listeners with the new positions.
                    CacheManager.getInstance().deleteReceiverBean(receivers.get(position));

                    receivers.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return receivers.size();
        }

        class ReceiverViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView contentView;
            TextView timeView;
            ImageView deleteView;

            public ReceiverViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                contentView = (TextView) itemView.findViewById(R.id.tv_content);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_del_item);
            }
        }
    }

    /**
     * Reloads the current page without resetting it; onRefresh sets page to 1 before calling this.
     */
    public void reload() {
        loadData(false);
    }
}
