/*
 * Backs a grid of share targets in which each ShareBean supplies an image resource id and a string
 * resource id. getView inflates item_share, binds its views through ViewHolder, and fills them
 * from the entry at that position. Item ids are simply list indices.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.model.ShareBean;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private List<ShareBean> shares;
    private int selectedPosition = -1;

    public MyGridAdapter(Context context, List<ShareBean> shares) {
        this.context = context;
        this.shares = shares;
    }

    @Override
    public int getCount() {
        return shares.size();
    }

    @Override
    public Object getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call with no parent, so the passed convertView is
        // replaced rather than reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        int img = shares.get(position).img;
        int title = shares.get(position).title;
        // A resource id of 0 counts as absent, and that view keeps what the layout gives it. For
        // example, an entry with img 0 shows the layout's default image.
        if (img != 0) {
            holder.itemShare.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), shares.get(position).img));
        }
        if (title != 0) {
            holder.itemTitle.setText(context.getString(shares.get(position).title));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_share)
        ImageView itemShare;
        @BindView(R.id.item_title)
        TextView itemTitle;

        /**
         * ButterKnife.bind fills itemShare and itemTitle through the generated ViewBinding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
