/*
 * Fills each horizontally scrolling news card with title, category name, first image and formatted
 * publish time. convert runs for every bound row, and any exception there is caught and printed.
 */
package com.ralrara.framework.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.TimeUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.List;

public class HorizontalScrollNewsAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {


    public HorizontalScrollNewsAdapter(@Nullable List<NewsDetail> newsDetailList) {
        super(R.layout.horizontal_scroll_news_item_layout, newsDetailList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewsDetail newsDetail) {
        try {
            baseViewHolder.setText(R.id.title_tv, newsDetail.title);
            baseViewHolder.setText(R.id.category_tv, newsDetail.categoryName);
            // If imgUrl is null or empty this line throws, so the time text below is skipped for
            // that row while the title and category are already set.
            ImageLoader2.getInstance().loadImage(newsDetail.imgUrl.get(0), (ImageView) baseViewHolder.getView(R.id.image_iv));
            // publishTime is in seconds
            baseViewHolder.setText(R.id.time_tv, TimeUtil.formatTime(newsDetail.publishTime * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
