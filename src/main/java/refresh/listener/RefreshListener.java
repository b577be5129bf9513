package refresh.listener;

import annotation.NonNull;

import refresh.RefreshLayout;

/**
 * 下拉刷新监听
 */
public interface RefreshListener {
    /**
     * Called when the user pulls down to refresh. The layout passed in is never null.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
