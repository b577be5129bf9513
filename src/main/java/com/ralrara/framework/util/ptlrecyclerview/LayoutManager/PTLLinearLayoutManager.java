/*
 * A non-reversed LinearLayoutManager in a given orientation, which PullToLoadRecyclerView installs
 * when no layout manager was set.
 */
package com.ralrara.framework.util.ptlrecyclerview.LayoutManager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager built from its orientation alone (LinearLayoutManager does not read the context).
 */
public class PTLLinearLayoutManager extends LinearLayoutManager {
    public PTLLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
