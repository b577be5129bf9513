/*
 * Single no-argument callback contract used by the pull-to-refresh list.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToRefresh;

/**
 * Called when the list is pulled down past the refresh threshold and released.
 */
public interface OnRefreshListener {
    void onRefresh();
}
