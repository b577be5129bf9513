/*
 * Lists queued audio items by index and title, and marks the one whose audio URL matches the
 * playing song. Each bind resets colours to normal and then applies the pause icon and theme
 * colour only to the match. Unlike the item state check elsewhere, only the URL decides the match
 * here. setPlayingSong stores the song, and the rows change when they are next bound.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaPlayListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    Song playingSong;

    public MediaPlayListAdapter(Context context, List<Song> list) {
        super(R.layout.item_play_medias, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        holder.setText(R.id.tv_title, item.getVoiceName());
        // getPosition is zero-based, so the first row reads 1.
        holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.color_333));
        // If there is no playing song, or either voice info is null, the row keeps the play icon
        // and normal colours.
        if (playingSong != null && playingSong.getVoiceInfo() != null && item.getVoiceInfo() != null) {
            String playUrl = playingSong.getVoiceInfo().getUrl();
            String thisItemUrl = item.getVoiceInfo().getUrl();
            // thisItemUrl must be non-null whenever voice info exists, because equals is called on
            // it.
            if (thisItemUrl.equals(playUrl)) {
                holder.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.theme_color));
                holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
                holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.theme_color));
            } else {
                holder.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
            }
        } else {
            holder.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
        }
    }

    public void setPlayingSong(Song playingSong) {
        this.playingSong = playingSong;
    }
}
