/*
 * Renders collected news items with BaseQuickAdapter, where convert fills each row from a
 * NewsDetail. Taps on the select marker, and on the image only in play-icon mode, reach the
 * adapter's item-child click listener. The marker's look comes from each item's collectState, so
 * changing that field and refreshing the row switches it.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.List;

public class NewsCollectAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {
    boolean showPlayIcon;

    public NewsCollectAdapter(Context mContext, List<NewsDetail> data, boolean showPlayIcon) {
        super(R.layout.item_news_collect, data);
        this.mContext = mContext;
        this.showPlayIcon = showPlayIcon;

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {

        // The row root is stretched to the full screen width on every bind.
        ConstraintLayout cl = helper.getView(R.id.cl_parent);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(mContext);
        cl.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_source, item.source);
        // publishTime is in seconds and is scaled to milliseconds before formatting, so 60 becomes
        // 60000.
        helper.setText(R.id.tv_push_time, CommonUtils.formatDateOrRelative(item.publishTime * 1000L));
        ImageView iv = helper.getView(R.id.iv_img);
        // Only the first image URL is shown, and an empty list gets the bundled placeholder
        // instead.
        if (item.imgUrl.size() >= 1) {
            ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), iv, 4);
        } else {
            iv.setImageResource(R.mipmap.defined_image);
        }

        // setGone with true shows iv_play, and with false removes it from the layout. The image is
        // registered for child clicks only in play-icon mode.
        if (showPlayIcon) {
            helper.setGone(R.id.iv_play, true);
            helper.addOnClickListener(R.id.iv_img);
        } else {
            helper.setGone(R.id.iv_play, false);
        }

        ImageView item_select = helper.getView(R.id.iv_select);
        int collectState = item.collectState;
        // collectState 1 shows the unselected icon and 2 the selected icon; any other value hides
        // the marker.
        if (collectState==1) {
            item_select.setVisibility(View.VISIBLE);
            item_select.setImageResource(R.drawable.ic_unslect);
        } else if (collectState==2){
            item_select.setVisibility(View.VISIBLE);
            item_select.setImageResource(R.mipmap.ic_select_bill);
        }else {
            item_select.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.iv_select);
    }


}
