/*
 * Backs a grid of recommended news items taken from a PhotosBean. Each recycled cell shows a
 * title, the first image and an image count. The title colour follows a stored day/night
 * preference. setPhotos swaps the data and refreshes, and cell clicks go to the
 * RecommendClickListener given at construction.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;

public class PhotosRecommendAdapter extends BaseAdapter {
    /**
     * Null until setPhotos is called; getCount then reports no rows.
     */
    private PhotosBean photos;
    private RecommendClickListener listener;
    private Context context;

    public PhotosRecommendAdapter(Context activity, RecommendClickListener listener) {
        this.listener = listener;
        this.context = activity;
    }

    public void setPhotos(PhotosBean photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when the bean or its recommend list is missing, so the other methods are only
        // called once data is present.
        return photos == null || photos.recommend == null ? 0 : photos.recommend.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.recommend.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled view carries its holder in the tag, so child lookups run only when a cell is
        // first inflated.
        RecommendViewHolder holder = null;
        if (view == null) {
            holder = new RecommendViewHolder(
                    view = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation, null));
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }
        final NewsDetail news = photos.recommend.get(position);

        holder.titleView.setText(news.title + " ");
        // The preference is read on every bind: when the "isDayNight" flag is false or absent the
        // title is white, otherwise it uses the gary_80ffffff colour.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gary_80ffffff));
        }
        // Only the first URL is loaded, so each item must have at least one image URL.
        ImageLoader2.getInstance().load(news.imgUrl.get(0), holder.imageView);

        // The listener is set again on each bind, so a recycled cell reports its current item.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onRecommendClick(news);
            }
        });
        // The number of image URLs is shown followed by a fixed suffix, so six URLs give "6" plus
        // that suffix.
        holder.sizeView.setText(news.imgUrl.size() + "图");
        return view;
    }

    /**
     * Caches the four child views of one cell, including the image-count label.
     */
    static class RecommendViewHolder {
        View container;
        ImageView imageView;
        TextView titleView;
        TextView sizeView;

        public RecommendViewHolder(View view) {
            this.imageView = view.findViewById(R.id.iv_gallery);
            this.titleView = view.findViewById(R.id.tv_title);
            this.container = view.findViewById(R.id.ll_grid);
            this.sizeView = view.findViewById(R.id.tv_img_size);
        }
    }

    public interface RecommendClickListener {
        void onRecommendClick(NewsDetail news);
    }

}
