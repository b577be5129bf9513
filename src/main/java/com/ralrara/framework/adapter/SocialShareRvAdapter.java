/*
 * Lays out share targets in a RecyclerView, where each ShareBean gives an image and a title string
 * resource. Each cell's width is a fixed fraction of the screen width chosen by fourColumns. Text
 * colour follows the "isDayNight" preference, which is read on every bind. Taps on a cell reach
 * the OnItemClickListener with type "socialShare".
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.UIUtils;

import java.util.List;

public class SocialShareRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ShareBean> shares;
    private Context context;
    /**
     * When true, cells take a quarter of the screen width; when false they take two ninths, so
     * four and a half cells span the screen.
     */
    boolean fourColumns;

    public SocialShareRvAdapter(Context mContext, List<ShareBean> shares, boolean fourColumns) {
        context = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.shares = shares;
        this.fourColumns = fourColumns;
    }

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
        ShareBean item = shares.get(position);
        ShareHolder shareHolder = (ShareHolder) holder;
        // The click goes on the row layout, and a new listener replaces the previous one on each
        // bind.
        shareHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.setOnItemClick(v, position, "socialShare");
            }
        });
        // The cast requires shareLayout to be the row root that the RecyclerView lays out
        // directly.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) shareHolder.shareLayout.getLayoutParams();
        if (fourColumns) {
            // On a 1080px screen this gives 270px. The other branch gives 1080 * 2 / 9 = 240px,
            // multiplying first so the integer division drops less.
            layoutParams.width = UIUtils.getWidth(context) / 4;
        } else {
            layoutParams.width = UIUtils.getWidth(context) * 2 / 9;
        }
        // item.img is applied as a background resource, so it must be a drawable id; item.title
        // must be a string id.
        shareHolder.itemShareIv.setBackgroundResource(item.img);
        shareHolder.itemTitleTv.setText(context.getString(item.title));
    // A stored true for "isDayNight" selects the gray text colour, and anything else selects
    // black. A missing key counts as false.
    if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            shareHolder.itemTitleTv.setTextColor(context.getResources().getColor(R.color.gray_a9a9aa));
        } else {
        shareHolder.itemTitleTv.setTextColor(context.getResources().getColor(R.color.black_28292d));
    }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_share, parent, false);
        return new ShareHolder(v);
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_share)
        ImageView itemShareIv;
        @BindView(R.id.item_title)
        TextView itemTitleTv;
        @BindView(R.id.share_item_llayout)
        ColorLinearLayout shareLayout;

        ShareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void release() {
    }
}
