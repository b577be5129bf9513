/*
 * Lists audio items with index, title and publish time, and marks the one that is playing. Each
 * bind first resets the title and index to the normal colour. If a playing song is set, this
 * item's audio URL equals its URL, and the item's state is 1, the row switches to the pause icon
 * and theme colour. setPlayingSong only stores the song, so rows change when they are next bound.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    Song playingSong;

    public MediaListAdapter(Context context,List<Song> list) {
        super(R.layout.item_medias,list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        holder.setText(R.id.tv_title,item.getVoiceName());
        holder.setText(R.id.tv_push_time, String.valueOf(item.getVoicePublish()));
        // getPosition is zero-based, so the first row reads 1.
        holder.setText(R.id.tv_index,String.valueOf(holder.getPosition() + 1));
        // Colours are reset on every bind because rows are recycled. Without this, a reused row
        // that was highlighted would keep the theme colour.
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,R.color.color_333));
        holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext,R.color.color_333));
        holder.addOnClickListener(R.id.iv_play);
        // setGone with false hides the download label entirely in every row.
        holder.setGone(R.id.tv_download,false);
        if (playingSong!=null){
            String playUrl = playingSong.getVoiceInfo().getUrl();
            String thisItemUrl = item.getVoiceInfo().getUrl();
            // Both conditions must hold. A row with a matching URL but any other state shows the
            // play icon and normal colours.
            if (thisItemUrl.equals(playUrl) && item.getState()==1){
                holder.setImageResource(R.id.iv_play,R.mipmap.ic_list_pause);
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.theme_color));
                holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext,R.color.theme_color));
            }else {
                holder.setImageResource(R.id.iv_play,R.mipmap.icon_list_play);
            }
        }else {
            holder.setImageResource(R.id.iv_play,R.mipmap.icon_list_play);
        }
    }

    public void setPlayingSong(Song playingSong) {
        this.playingSong = playingSong;
    }
}
