/*
 * Lists course entries with their title, length and publish date. The entry whose id matches the
 * selected course has a red title, and all others are dark grey. The check runs on every bind,
 * while setSelectedDetail only swaps the stored reference, so rows change colour when they are
 * next bound.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    /**
     * Must be non-null before any row binds, because its id is read for every row.
     */
    NewsDetail selectedDetail;

    public CourseListAdapter(Context mContext, List<NewsDetail> mList, NewsDetail selectedDetail) {
        super(R.layout.item_course,mList);
        this.mContext = mContext;
        this.selectedDetail = selectedDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        helper.setText(R.id.tv_title,item.title);
        // item.ext must be non-null for every entry.
        helper.setText(R.id.tv_length,item.ext.time);
        helper.setText(R.id.tv_push_time, CommonUtils.formatChineseDate(item.publishTime));

        if (item.id==selectedDetail.id) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.red_ee2049));
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        }
    }

    public void setSelectedDetail(NewsDetail detail){
        this.selectedDetail = detail;
    }
}
