/*
 * Shows comments stored as key-value maps holding an avatar URL, nickname, content, time and
 * article title. setComments replaces the list and addComments appends to it, and each redraws
 * every row. Tapping a title opens NewsDetailActivity for that article, but only when the map's
 * newsType parses to 1 and videoType is a non-empty string.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;


    /**
     * Never null, since it is created in the constructor.
     */
    private List<HashMap<String, Object>> comments;//评论

    public MyCommentAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList<>();
    }

    public void addComments(List<HashMap<String, Object>> comments) {
        // A null list is ignored and leaves the current rows unchanged.
        if (comments == null) {
            return;
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void setComments(List<HashMap<String, Object>> comments) {
        if (comments == null) {
            return;
        }
        // Clears in place and appends, so the notify inside addComments is the only redraw.
        if (this.comments != null && this.comments.size() > 0) {
            this.comments.clear();
        }
        addComments(comments);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap data = comments.get(position);
        // imgUrl must be present, because toString on a missing value throws NullPointerException.
        // The other fields use string concatenation instead, so a missing value shows as the text
        // "null".
        ImageLoader2.getInstance().display(data.get("imgUrl").toString(), ((CommentHolder) holder).imgHead);
        ((CommentHolder) holder).tvUsername.setText(data.get("nickname") + "");
        ((CommentHolder) holder).tvContent.setText(data.get("content") + "");
        ((CommentHolder) holder).tvTime.setText(data.get("time") + "");
        ((CommentHolder) holder).tvTitle.setText(data.get("title") + "");

        ((CommentHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newsType;
                String videoType;
                // If either key is missing or newsType is not an integer, the error is printed and
                // the tap does nothing.
                try {
                    newsType = Integer.valueOf(data.get("newsType").toString());
                    videoType = data.get("videoType").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // newsType 0, an empty videoType or a null context does nothing. Of the non-zero
                // types, only 1 opens a page.
                if (newsType != 0 && !StringUtil.isEmpty(videoType) && context != null) {
                    if (newsType == 1) {
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        // topicUrl and newsId are read outside the try block, so both must be
                        // present when newsType is 1.
                        intent.putExtra("mUrl", data.get("topicUrl").toString());
                        intent.putExtra("mTitle", data.get("title") + "");
                        intent.putExtra("isShowTitle",true);
                        intent.putExtra("newsId", data.get("newsId").toString());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new CommentHolder(inflater.inflate(R.layout.item_my_comment, parent, false));
    }


    /**
     * The constructor fills the fields through ButterKnife.bind.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
