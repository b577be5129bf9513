/*
 * RecyclerView row holder that caches child views by id, so repeated binds skip the tree search.
 */
package com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that looks child views up by id once and keeps them.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // An id with no matching child stores null, so the same id is searched again on every
        // call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
