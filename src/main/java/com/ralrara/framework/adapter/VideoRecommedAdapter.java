/*
 * Binds each NewsDetail in a recommendation list into one layout showing its title, source and
 * first image.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.List;

public class VideoRecommedAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {


    private Context context;
    private List<NewsDetail> detailList;

    public VideoRecommedAdapter(Context context,List<NewsDetail> detailList) {
        super(R.layout.item_news_recommend,detailList);
        this.context = context;
        this.detailList = detailList;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        helper.setText(R.id.tv_title, item.title.toString());
        helper.setText(R.id.tv_source,item.source.toString());
        ImageView imageView = helper.getView(R.id.iv_img);
        // Mode 4 is passed to ImageLoader2 as is. Without an image, a default picture is set so a
        // recycled row does not show the previous item's image.
        if (item.imgUrl.size() >= 1) {
            ImageLoader2.getInstance().loadImageWithMode(item.imgUrl.get(0), imageView, 4);
        }else{
            imageView.setImageResource(R.mipmap.defined_image);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size alone, so no header or footer views of the base adapter are
        // counted.
        return detailList.size();
    }
}
