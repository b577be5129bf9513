/*
 * Shows a grid of picked photos and videos together with an add-file tile. An item whose type
 * contains "add_file" shows the add icon and hides the edit badge. Every other item loads its uri
 * through Glide and shows the badge, and video and image items are drawn the same way. Clicks on
 * the badge reach the base adapter's child-click listener.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

public class FileSelectAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    private Context context;
    /**
     * The same list is passed to the base class. getItemCount reads its size directly, so it must
     * be non-null.
     */
    private List<Photo> photos;



    public FileSelectAdapter(Context context, List<Photo> photos) {
        super(R.layout.file_select_item, photos);

        this.context = context;
        this.photos = photos;

    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        ImageView view = helper.getView(R.id.iv_img);
        // type must be non-null for every item, because contains is called on it.
        if (item.type.contains("add_file")) {
            Glide.with(context).load(R.mipmap.add_file).into(view);
            helper.setVisible(R.id.img_edit, false);
        }else{
            if (item .type.contains("video")){
                Glide.with(context).load(item.uri).into(view);
                helper.setVisible(R.id.img_edit, true);
            }else {
                Glide.with(context).load(item.uri).into(view);
                helper.setVisible(R.id.img_edit, true);
            }
        }
        // Registered on every row, including the add tile, whose badge is hidden.
        helper.addOnClickListener(R.id.img_edit);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

}
