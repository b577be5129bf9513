/*
 * Shows a video page list built from NewsDetail items, each drawn with the layout registered for
 * its item type. The base adapter picks the layout from the item's type, and convert then fills
 * that layout according to the same type. Title rows are made full-width in grid layouts, both
 * when the adapter is attached and when each holder reaches the window. The item count is taken
 * from the list given at construction plus any header views.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class VideoPageAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    private Context context;
    private List<NewsDetail> detailList;

    public VideoPageAdapter(Context context, List<NewsDetail> detailList) {
        super(detailList);
        // Each video item type is mapped to its layout. The base adapter inflates the layout that
        // matches the item's getItemType().
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_HEAD, R.layout.item_video_head);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TWO, R.layout.item_video_two);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_ONE, R.layout.item_video_one);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.item_video);
        this.context = context;
        this.detailList = detailList;

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        // NEWS_TYPE_VIDEO_ONE and any unregistered type fall through to the last branch, which
        // shows the first image and the title.
        final int itemType = item.getItemType();
        if (itemType == NewsDetail.NEWS_TYPE_VIDEO_HEAD) {
            ImageView imgView=(ImageView)helper.getView(R.id.iv_img);
            ImageLoader2.getInstance().loadImage(item.imgUrl.get(0),imgView);
        } else if (itemType == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
            helper.setText(R.id.tv_title, item.title);
            // These calls register tv_title and tv_more as child click targets, so taps on them
            // reach the adapter's item child click listener rather than the row click listener.
            helper.addOnClickListener(R.id.tv_title);
            helper.addOnClickListener(R.id.tv_more);
        } else if (itemType == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
            ImageView imgView=(ImageView)helper.getView(R.id.iv_img);
            if(item.imgUrl.size()>=1){
                // Mode 3 is passed through to ImageLoader2 as is. With no image URL, the view
                // keeps whatever it showed before.
                ImageLoader2.getInstance().loadImageWithMode(item.imgUrl.get(0),imgView,3);
            }
            helper.setText(R.id.tv_title, item.title);
        } else if (itemType == NewsDetail.NEWS_TYPE_VIDEO) {
            ImageView imgView=(ImageView)helper.getView(R.id.iv_img);
            if(item.imgUrl.size()>=1){
                ImageLoader2.getInstance().loadImageWithMode(item.imgUrl.get(0),imgView,3);
            }
            helper.setText(R.id.tv_title, item.title);
            String d=item.ext.time;
            // An empty string is set explicitly when there is no duration, so a recycled row does
            // not keep the previous item's length.
            if(!TextUtils.isEmpty(d)){
                helper.setText(R.id.tv_length,d);
            }else {
                helper.setText(R.id.tv_length,"");
            }
            helper.setText(R.id.tv_source, item.source);
        }else {
            ImageView imgView=(ImageView)helper.getView(R.id.iv_img);
            if(item.imgUrl.size()>=1){
                ImageLoader2.getInstance().loadImageWithMode(item.imgUrl.get(0),imgView,3);
            }
            helper.setText(R.id.tv_title, item.title);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // FullSpanUtil makes title rows span the full width in a grid layout. It is applied both
        // here and in onViewAttachedToWindow.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, NewsDetail.NEWS_TYPE_VIDEO_TITLE);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, NewsDetail.NEWS_TYPE_VIDEO_TITLE);
    }
    @Override
    public int getItemCount() {
        // The count is the list size plus header views only, so any footer or loading views of the
        // base adapter are not counted.
        return detailList.size() + getHeaderLayoutCount();
    }
}
