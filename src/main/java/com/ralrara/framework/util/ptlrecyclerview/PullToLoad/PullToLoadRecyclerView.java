/*
 * Builds the list as a ConcatAdapter around the caller's adapter, where the refresh and load rows
 * are TextViews whose height follows state. Dragging down from the top grows the refresh row, and
 * releasing past refreshHeight holds it open and calls onRefresh until completeRefresh. Scrolling
 * calls onLoad once the row before the load row is visible, and blocks further loads until
 * completeLoad. Item listeners are attached to the caller's rows on every attach.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-down refresh, load-more at the end of the list, and header/footer views.
 * Rows, top to bottom: refresh row, headers, the adapter's rows, footers, load row. Positions given
 * to and by callers are positions in the adapter's own data.
 */
public class PullToLoadRecyclerView extends RecyclerView {
    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    /**
     * Zero height except while pulled or refreshing; its top edge tells onTouchEvent whether the
     * list is at the top.
     */
    private final TextView refreshView;
    /**
     * Zero height unless updateLoadView shows it.
     */
    private final TextView loadView;
    /**
     * The header and footer adapters live as long as this view, so views added before setAdapter
     * still appear once it is called.
     */
    private final ViewsAdapter headerAdapter = new ViewsAdapter();
    private final ViewsAdapter footerAdapter = new ViewsAdapter();
    /**
     * 60 dp in pixels: both the pull distance needed to refresh and the row height kept while
     * refreshing.
     */
    private final int refreshHeight;
    /**
     * The caller's adapter, used by the notify helpers, to decide which rows get item listeners,
     * and for the count passed to onLoad.
     */
    private Adapter innerAdapter;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loadEnable = true;
    /**
     * loading blocks a second load until completeLoad, and noMore stops loads and shows
     * noMoreText.
     */
    private boolean loading;
    private boolean noMore;
    private String noMoreText = TEXT_NO_MORE;
    /**
     * refreshing blocks both pulling and loading until completeRefresh; pulling is true only
     * during a drag that started at the top.
     */
    private boolean refreshing;
    private boolean pulling;
    private float lastY;
    private float pullStartY;

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 this is 180 px, which takes a 360 px drag to reach because the pull is
        // halved.
        refreshHeight = (int) (60 * density);
        refreshView = createStateView(context, density);
        loadView = createStateView(context, density);
        setRowHeight(refreshView, 0);
        setRowHeight(loadView, 0);
        refreshView.setText(TEXT_PULL);
        // A layout manager given in the XML attributes is kept; otherwise a vertical list is used.
        if (getLayoutManager() == null) {
            setLayoutManager(new PTLLinearLayoutManager(VERTICAL));
        }
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Listeners are set on every attach, so a row shown again picks up any listener
                // changed since it was last attached.
                bindItemListeners(getChildViewHolder(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private static TextView createStateView(Context context, float density) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        int padding = (int) (12 * density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    private static void setRowHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(new ConcatAdapter(new ViewsAdapter(refreshView), headerAdapter, adapter,
                footerAdapter, new ViewsAdapter(loadView)));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        updateLoadView();
    }

    public void setNoMore(boolean noMore) {
        // Resets the text to the default, discarding any text set by the two-argument form.
        setNoMore(noMore, TEXT_NO_MORE);
    }

    public void setNoMore(boolean noMore, String text) {
        this.noMore = noMore;
        noMoreText = text;
        updateLoadView();
    }

    /**
     * Ends a load-more; count is the number of rows it brought (the adapter notifies them itself).
     */
    public void completeLoad(int count) {
        // Must be called after every onLoad, whether it succeeded or failed; until then checkLoad
        // starts no other load.
        loading = false;
        updateLoadView();
    }

    public void loadComplete(int count) {
        completeLoad(count);
    }

    public void loadMoreComplete(int count) {
        completeLoad(count);
    }

    public void setDataCount(int count) {
        completeLoad(count);
    }

    public void completeRefresh() {
        refreshing = false;
        refreshView.setText(TEXT_PULL);
        setRowHeight(refreshView, 0);
    }

    public void refreshComplete() {
        completeRefresh();
    }

    public void finishLoading() {
        completeRefresh();
    }

    public void addHeaderView(View view) {
        headerAdapter.add(view);
    }

    public void removeHeaderView(View view) {
        headerAdapter.remove(view);
    }

    public void addFooterView(View view) {
        footerAdapter.add(view);
    }

    public void removeFooterView(View view) {
        footerAdapter.remove(view);
    }

    public void notifyDataSetChanged() {
        // These need setAdapter first. Positions are inner-adapter positions, which ConcatAdapter
        // maps past the refresh row and headers.
        innerAdapter.notifyDataSetChanged();
    }

    public void refreshItem(int position, String payload) {
        innerAdapter.notifyItemChanged(position, payload);
    }

    public void removeItem(int position) {
        innerAdapter.notifyItemRemoved(position);
    }

    private void updateLoadView() {
        // The loading text wins over noMore. The row shows when loading is enabled and either flag
        // is set, so noMore alone shows noMoreText.
        boolean shown = loadEnable && (loading || noMore);
        loadView.setText(loading ? TEXT_LOADING : noMoreText);
        setRowHeight(loadView, shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private void bindItemListeners(final ViewHolder holder) {
        // Only the caller's rows get listeners; the refresh, load, header and footer rows are left
        // alone.
        if (innerAdapter == null || holder.getBindingAdapter() != innerAdapter) {
            return;
        }
        if (onItemClickListener != null) {
            // This replaces any click listener the inner adapter put on itemView.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The binding-adapter position is the index inside the inner adapter, or
                    // NO_POSITION for a row that is being removed.
                    int position = holder.getBindingAdapterPosition();
                    // The listener is read again at click time, so clearing it later stops
                    // callbacks even on rows that already have this handler.
                    if (position != NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    return position != NO_POSITION && onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(position);
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoad();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoad();
        }
    }

    /**
     * Starts a load when the last row before the load row is on screen.
     */
    private void checkLoad() {
        // Any of these blocks a start: loading disabled, a load already running, no more data, a
        // refresh in progress, or no listener or adapter yet.
        if (!loadEnable || loading || noMore || refreshing || onLoadListener == null || innerAdapter == null) {
            return;
        }
        // The last overall row is the load row, so count - 2 is the row just before it. For
        // example, a refresh row, 2 headers, 10 items, no footers and the load row make 14 rows. A
        // load starts once position 12, the last item, is visible, and onLoad receives 10.
        if (lastVisiblePosition() >= getAdapter().getItemCount() - 2) {
            // loading is set before onLoad runs, so scroll events during that call cannot start a
            // second load.
            loading = true;
            updateLoadView();
            onLoadListener.onLoad(innerAdapter.getItemCount());
        }
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        if (lm instanceof StaggeredGridLayoutManager) {
            // For staggered grids, the furthest last-visible position across all spans is used.
            for (int position : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // dispatchTouchEvent sees every DOWN, including one a child consumes before
            // onTouchEvent would run, so a pull always measures from the finger's first position.
            lastY = e.getY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no refresh listener, or with a refresh running, pulling is disabled entirely.
        if (onRefreshListener == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // at the top when the refresh row (zero high until pulled) is laid out at the top edge
                if (!pulling && e.getY() > lastY && refreshView.getParent() == this && refreshView.getTop() >= getPaddingTop()) {
                    pulling = true;
                    pullStartY = lastY;
                }
                lastY = e.getY();
                if (pulling) {
                    // The drag is halved: 240 px of finger travel grows the row by 120 px, which
                    // reaches refreshHeight at density 2.
                    int pull = (int) ((e.getY() - pullStartY) / 2);
                    if (pull > 0) {
                        refreshView.setText(pull >= refreshHeight ? TEXT_RELEASE : TEXT_PULL);
                        setRowHeight(refreshView, pull);
                        // Consuming the move keeps the list itself from scrolling while the row
                        // grows.
                        return true;
                    }
                    // Dragging back above the start ends the pull and passes the event on to
                    // normal scrolling.
                    pulling = false;
                    setRowHeight(refreshView, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Only an UP at full height refreshes; a CANCEL or a short pull collapses the
                    // row.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && refreshView.getLayoutParams().height >= refreshHeight) {
                        refreshing = true;
                        refreshView.setText(TEXT_REFRESHING);
                        setRowHeight(refreshView, refreshHeight);
                        onRefreshListener.onRefresh();
                    } else {
                        setRowHeight(refreshView, 0);
                    }
                }
                break;
            default:
                break;
        }
        // Every event not consumed above, including the ending UP, still reaches RecyclerView, so
        // its scroll state stays consistent.
        return super.onTouchEvent(e);
    }

    /**
     * Rows that are plain views (refresh and load rows, headers, footers); each view is its own
     * view type, so removing one never hands its holder to another.
     */
    private static class ViewsAdapter extends Adapter<ViewHolder> {
        /**
         * A view can be in only one row at a time, because it becomes that row's itemView
         * directly.
         */
        private final List<View> views = new ArrayList<>();

        ViewsAdapter(View... views) {
            for (View view : views) {
                this.views.add(view);
            }
        }

        void add(View view) {
            views.add(view);
            notifyItemInserted(views.size() - 1);
        }

        void remove(View view) {
            int index = views.indexOf(view);
            if (index >= 0) {
                views.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public int getItemCount() {
            return views.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view's identity hash serves as its type, and onCreateViewHolder maps it back by
            // searching the list.
            return System.identityHashCode(views.get(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            for (View view : views) {
                if (System.identityHashCode(view) == viewType) {
                    return new ViewHolder(view) {
                    };
                }
            }
            throw new IllegalStateException("no view for type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, these rows span every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
