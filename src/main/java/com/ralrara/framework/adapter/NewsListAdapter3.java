/*
 * Feeds a RecyclerView with news rows and picks a text, single-image or video layout from each
 * item's newsType. setNews replaces the contents with only the type 4 and 7 items of a new list,
 * while appendNews adds a list unchanged; both end in notifyDataSetChanged, and newsList is always
 * what gets counted and shown. getItemViewType passes newsType to onCreateViewHolder, which
 * inflates the matching holder. onBindViewHolder fills that holder and sends taps to the one
 * registered OnNewsItemClickListener, along with a target name string.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtil;
import api.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Backing list for getItemCount, getItemViewType and every bind; nothing else is read when
     * rows are drawn.
     */
    private List<NewsDetail> newsList;
    /**
     * Scratch list used only by setNews and reused across calls; appendNews copies its references
     * into newsList with addAll, so clearing it on the next call does not touch the rows on
     * screen.
     */
    private List<NewsDetail> filteredList;
    private Context context;

    public NewsListAdapter3(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        newsList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }

    // Keeps only the items of news type 4 or 7
    public void setNews(List<NewsDetail> newsList) {
        // A null list leaves the current rows as they are, but an empty list clears them, because
        // both clears below still run. Example: input types [1, 4, 2, 7] become filteredList [type
        // 4 item, type 7 item] and two rows.
        if (newsList == null) {
            return;
        }

        if (this.newsList != null) {
            this.newsList.clear();
        }
        if (filteredList != null && filteredList.size() > 0) {
            filteredList.clear();
        }
        if(newsList.size()>0){
            for (int i = 0; i < newsList.size(); i++) {
                NewsDetail item = newsList.get(i);
                if (item.newsType == 4 || item.newsType == 7) {
                    filteredList.add(item);
                }
            }
        }
        // Goes through appendNews so the copy into newsList and the notifyDataSetChanged call
        // happen in one place.
        appendNews(filteredList);
    }

    /**
     * Adds items without the type filter that setNews applies, so a caller appending directly must
     * pass only types that onCreateViewHolder handles (1, 2, 4 or 7).
     */
    public void appendNews(List<NewsDetail> newsList) {
        if (newsList == null) {
            return;
        }

        this.newsList.addAll(newsList);
        // Refreshes the whole list, so every visible row is rebound, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NewsDetail newsItem = newsList.get(position);
        if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.title.setText(newsItem.title);

            // An empty source leaves the text that the recycled view already had.
            if (!StringUtil.isEmpty(newsItem.source)) {
                textHolder.source.setText(newsItem.source);
            }

            // Bit value 1 is checked before bit value 2. A flag of 3 shows channel_type_text, 2
            // shows channel_type_text_table, and 0 or 4 hides the label. The other two branches
            // repeat this rule.
            if ((newsItem.newsFlag & 1) > 0) {
                textHolder.channelType.setVisibility(View.VISIBLE);
                textHolder.channelType.setText(R.string.channel_type_text);
            } else if ((newsItem.newsFlag & 2) > 0) {
                textHolder.channelType.setVisibility(View.VISIBLE);
                textHolder.channelType.setText(R.string.channel_type_text_table);
            } else {
                textHolder.channelType.setVisibility(View.GONE);
            }
            textHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemAction(v, position, newsItem, "NewsDetailActivity");
                    }
                }
            });

        } else if (holder instanceof SingleImageViewHolder) {
            SingleImageViewHolder singleHolder = (SingleImageViewHolder) holder;
            singleHolder.title.setText(newsItem.title);
            if (!StringUtil.isEmpty(newsItem.source)) {
                singleHolder.source.setText(newsItem.source);
            }
            if ((newsItem.newsFlag & 1) > 0) {
                singleHolder.channelType.setVisibility(View.VISIBLE);
                singleHolder.channelType.setText(R.string.channel_type_text);
            } else if ((newsItem.newsFlag & 2) > 0) {
                singleHolder.channelType.setVisibility(View.VISIBLE);
                singleHolder.channelType.setText(R.string.channel_type_text_table);
            } else {
                singleHolder.channelType.setVisibility(View.GONE);
            }
            // The thumbnail is a third of the screen width, with a 16:9 height plus 20 px. On a
            // 1080 px screen the width is 360 and the height is 360*9/16+20 = 202+20 = 222, using
            // integer division.
            int imageWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    imageWidth, imageWidth * 9 / 16 + 20);
            singleHolder.thumbnail.setLayoutParams(params);
            // Requires imgUrl to hold at least one entry; IMAGE_URL_SUFFIX is appended to the
            // first URL before loading.
            ImageLoader2.getInstance().loadThumbnail(newsList.get(position).imgUrl.get(0) + ApiConstants.IMAGE_URL_SUFFIX, singleHolder.thumbnail);
            singleHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemAction(v, position, newsItem, "NewsDetailActivity");
                    }
                }
            });

        } else if (holder instanceof PlaceholderViewHolder) {

        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The play icon is hidden on every video bind.
            videoHolder.playIcon.setVisibility(View.GONE);
            // Stores the holder on the thumbnail view so it can be read back from that view alone.
            videoHolder.thumbnail.setTag(holder);
            videoHolder.title.setText(newsItem.title);

            if ((newsItem.newsFlag & 1) > 0) {
                videoHolder.channelType.setVisibility(View.VISIBLE);
                videoHolder.channelType.setText(R.string.channel_type_text);
            } else if ((newsItem.newsFlag & 2) > 0) {
                videoHolder.channelType.setVisibility(View.VISIBLE);
                videoHolder.channelType.setText(R.string.channel_type_text_table);
            } else {
                videoHolder.channelType.setVisibility(View.GONE);
            }

            int imageWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) / 3;
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    imageWidth, imageWidth * 9 / 16 + 20);
            videoHolder.thumbnail.setLayoutParams(params2);
            ImageLoader2.getInstance().loadThumbnail(newsList.get(position).imgUrl.get(0) + ApiConstants.IMAGE_URL_SUFFIX, videoHolder.thumbnail);
            // The duration shows only when ext exists and its time is non-empty. Otherwise it is
            // set to GONE explicitly, so a recycled row does not keep an earlier duration.
            if (newsItem.ext != null && !StringUtil.isEmpty(newsItem.ext.time)) {
                videoHolder.duration.setVisibility(View.VISIBLE);
                videoHolder.duration.setText(newsItem.ext.time);
            } else {
                videoHolder.duration.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(newsItem.source)) {
                // The source is passed through abbreviateText with a limit argument of 5 before it
                // is shown.
                videoHolder.source.setText(CommonUtils.abbreviateText(newsItem.source, 5));
            }
            videoHolder.publishTime.setText(CommonUtils.formatRelativeDate(newsItem.publishTime));

            videoHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Video rows report "playerActivity" as the target, while text and image
                        // rows report "NewsDetailActivity".
                        clickListener.onItemAction(v, position, newsItem, "playerActivity");
                    }
                }
            });

            // Hides the divider under the last row only; with 6 items that is position 5.
            if (newsList.size() - 1 == position) {
                videoHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int position) {
        RecyclerView.ViewHolder viewHolder = null;
        // The int argument is the view type from getItemViewType, meaning the newsType, not an
        // adapter position. Type 1 gives text, 2 gives single image, and 4 or 7 gives video; any
        // other type leaves viewHolder null.
        if (position == 1) {
            View v = inflater.inflate(R.layout.item_news_text, vg, false);
            viewHolder = new TextViewHolder(v);
        } else if (position == 2) {
            View v = inflater.inflate(R.layout.item_news_single_img, vg, false);
            viewHolder = new SingleImageViewHolder(v);
        } else if (position == 4 || position == 7) {
            View v = inflater.inflate(R.layout.item_news_video, vg, false);
            viewHolder = new VideoViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Replaces any earlier listener. onClick reads the field at tap time, so a listener set after
     * binding still receives taps.
     */
    public void setClickListener(OnNewsItemClickListener l) {
        clickListener = l;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw newsType, which is why onCreateViewHolder branches on 1, 2, 4
        // and 7.
        return newsList.get(position).newsType;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ColorLinearLayout layout;
        ImageView thumbnail;
        TextView title;
        TextView source;//来源
        TextView duration;
        ColorImageView playIcon;
        TextView channelType;
        TextView publishTime;
        ColorView divider;

        public VideoViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_video_layout);
            thumbnail = view.findViewById(R.id.news_related_vedio_iv);
            duration = view.findViewById(R.id.video_width_tv);
            title = view.findViewById(R.id.news_title_tv);
            playIcon = view.findViewById(R.id.iv_play);
            channelType = view.findViewById(R.id.channel_type_tv);
            publishTime = view.findViewById(R.id.news_publish_time);
            source = view.findViewById(R.id.tv_news_source);
            divider = view.findViewById(R.id.line);
        }
    }

    class SingleImageViewHolder extends RecyclerView.ViewHolder {
        ColorLinearLayout layout;
        ImageView thumbnail;
        TextView title;
        TextView source;
        TextView channelType;

        public SingleImageViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_singleimg_layout);
            thumbnail = view.findViewById(R.id.news_related_single_imgs);
            title = view.findViewById(R.id.news_title);
            source = view.findViewById(R.id.news_publish_time);
            channelType = view.findViewById(R.id.channel_type_tv);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        ColorLinearLayout layout;
        TextView title;
        TextView source;
        TextView channelType;

        public TextViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_text_layout);
            title = view.findViewById(R.id.news_title);
            source = view.findViewById(R.id.news_publish_time);
            channelType = view.findViewById(R.id.channel_type_tv);
        }
    }

    /**
     * type carries the target name string chosen in onBindViewHolder, and pos is the position
     * captured at bind time.
     */
    public interface OnNewsItemClickListener {
        void onItemAction(View v, int pos, NewsDetail item, String type);
    }

    private OnNewsItemClickListener clickListener;
}
