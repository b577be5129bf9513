/*
 * Lists search history strings, one per item_search_history row. The delete icon is registered so
 * that taps on it reach the item-child click listener with the row's position.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(Context mContext, List<String> list) {
        super(R.layout.item_search_history, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content,item);
        helper.addOnClickListener(R.id.img_del);
    }
}
