/*
 * Shows a list of strings in a ListView using the platform's single-line item layout, reusing rows
 * it gets back.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 热门搜索词列表，每行一个词
 */
public class SearchHotWordsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> hotWords;

    public SearchHotWordsAdapter(Context context, ArrayList<String> hotWords) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it appear after
        // notifyDataSetChanged.
        this.hotWords = hotWords;
    }

    @Override
    public int getCount() {
        return hotWords.size();
    }

    @Override
    public Object getItem(int position) {
        return hotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(hotWords.get(position));
        return convertView;
    }
}
