/*
 * Backs a list or grid of related galleries from an AtlasBean. Each entry gets a recycled cell
 * with a title and a thumbnail that shows a placeholder while it loads. setAtlas swaps the data
 * and refreshes, and getView reuses a cached view holder and forwards cell clicks to the
 * RelateClickListener given at construction.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.imageloader.ImageLoader2;

public class AtlasRecommendAdapter extends BaseAdapter{
    /**
     * Null until setAtlas is called; getCount then reports no rows.
     */
    private AtlasBean atlas;
    private RelateClickListener listener;
    private Context context;

    public AtlasRecommendAdapter(final Context activity, final RelateClickListener listener) {
        this.listener = listener;
        this.context = activity;
    }

    public void setAtlas(AtlasBean atlas) {
        this.atlas = atlas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when either the bean or its related list is missing, so getView and getItem are
        // never reached without data.
        return atlas == null || atlas.relateGalleryArrayList == null ? 0 : atlas.relateGalleryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly and relies on getCount having been nonzero.
        return atlas.relateGalleryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so lookups run only when a cell
        // is first inflated.
        RelateViewHolder holder = null;
        if (view == null) {
            holder = new RelateViewHolder(view = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation, null));
            view.setTag(holder);
        } else {
            holder = (RelateViewHolder) view.getTag();
        }
        final AtlasBean.RelateGallery relate = atlas.relateGalleryArrayList.get(position);
        // A trailing space is appended to the title.
        holder.titleView.setText(relate.relateGalleryTitle + " ");
        // The placeholder drawable shows until the thumbnail loads.
        ImageLoader2.getInstance().loadWithPlaceholder(relate.relateGalleryUrl, R.drawable.bg_default_video_common_big, holder.imageView);
        // The listener is set again on each bind, so a recycled cell reports its current entry and
        // not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRelateClick(relate);
            }
        });
        return view;
    }

    /**
     * Caches the three child views of one cell.
     */
    static class RelateViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView titleView;

        public RelateViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_gallery);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            container = (LinearLayout) view.findViewById(R.id.ll_grid);
        }
    }

    public interface RelateClickListener {
        void onRelateClick(AtlasBean.RelateGallery relate);
    }


}
