/*
 * Binds one row layout to each item of a list held by reference. The caller subclasses it and
 * fills rows in convert, which every bind path goes through. setData swaps in a new list and
 * redraws everything. addData appends to the held list and announces only the new range. A null
 * list is replaced by an empty one, so later calls never meet a null list.
 */
package com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one row layout over a list. The list given is held, not copied, so changes the caller
 * makes to it show after a notify.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {
    private final Context context;
    private final int layoutId;
    private List<T> data;

    public SimpleRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        // Storing an empty list for null keeps getItemCount and addData from failing before any
        // data arrives.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one row; payload is the payload of a partial refresh (e.g. "item"), or null.
     */
    protected abstract void convert(SimpleViewHolder holder, int position, T item, String payload);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        // The old size is the first new position: with 5 rows and 3 added, positions 5 to 7 are
        // announced as inserted. The more argument must not be null.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Full bind, so convert always receives a null payload here.
        convert(holder, position, data.get(position), null);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is passed on, turned into text; an empty payload list means a
        // full rebind and gives null, like the two-argument overload.
        convert(holder, position, data.get(position), payloads.isEmpty() ? null : String.valueOf(payloads.get(0)));
    }
}
