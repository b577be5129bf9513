/*
 * Receives clicks that PullToLoadRecyclerView attaches to its data rows only.
 */
package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * Click on a data row; the position is the index in the adapter's data, headers not counted.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
