/*
 * Displays news items as image cards with a title, sizing each card's image from the screen width
 * and loading the first image URL with a suffix appended. Taps on a card go to the listener set by
 * setOnItemClickListener, with type "1". The list passed to the constructor is held as-is, so
 * changes to it show once the caller notifies the adapter.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;
import com.ralrara.framework.widgit.UIUtils;
import api.ApiConstants;

import java.util.List;

public class ScrollNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<NewsDetail> newsList;
    boolean showIcons;
    private Context context;

    public ScrollNewsAdapter(Context mContext, List<NewsDetail> newsList) {
        context = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.newsList = newsList;
    }

    /**
     * Callback for card taps, which receives the tapped view, the bound position and a type
     * string.
     */
    public interface OnItemClickListener {
        void setOnItemClick(View view, int position,String type );
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 设置条目点击事件
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsDetail item = newsList.get(position);
        // Image width is half of the screen width minus 60dp. On a 1080px screen at density 3,
        // 60dp is 180px, so w = (1080 - 180) / 2 = 450. The height is then derived from w by
        // CommonUtils.toHeight16x9.
        int w = (UIUtils.getWidth(context) - CommonUtils.dipToPx(context, 60.0F)) / 2;
        int h = CommonUtils.toHeight16x9(w);
        ShareHolder shareHolder = (ShareHolder) holder;
        // The placeholder is set as the background before any load, so cards without an image URL
        // still show it.
        shareHolder.itemShareIv.setBackgroundResource(R.mipmap.defined_image);

        // The cast requires the image's parent in new_item_scroll_item to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareHolder.itemShareIv.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = w;
        shareHolder.itemShareIv.setLayoutParams(layoutParams);

        // Only the first URL is used, and an empty list leaves just the placeholder.
        if (item.imgUrl.size()>0)
            ImageLoader2.getInstance().loadImage(item.imgUrl.get(0)+ ApiConstants.IMAGE_SUFFIX, shareHolder.itemShareIv);
        shareHolder.tv.setText(item.title);
        // A new listener is attached on every bind, replacing the one from the view's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.setOnItemClick(v, position, "1");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.new_item_scroll_item, parent, false);
        return new ShareHolder(v);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_back)
        CustomRoundAngleImageView itemShareIv;
        @BindView(R.id.tv_item_title)
        ColorTextView tv;


        ShareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void release() {
    }
}
