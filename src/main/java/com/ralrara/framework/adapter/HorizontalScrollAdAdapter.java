/*
 * Fills each horizontally scrolling ad item with its title and its first image URL. The quick
 * adapter calls convert once per visible row with the matching NewsDetail.
 */
package com.ralrara.framework.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.List;

public class HorizontalScrollAdAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {


    public HorizontalScrollAdAdapter(@Nullable List<NewsDetail> data) {
        super(R.layout.horizontal_scroll_ad_item_layout, data);
    }

    /**
     * The title is set before the image, so a missing or empty imgUrl list throws only after the
     * title is already shown, and the exception is caught and printed.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewsDetail newsDetail) {
        try {
            baseViewHolder.setText(R.id.title_tv, newsDetail.title);
            ImageLoader2.getInstance().loadImage(newsDetail.imgUrl.get(0), (ImageView) baseViewHolder.getView(R.id.image_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
