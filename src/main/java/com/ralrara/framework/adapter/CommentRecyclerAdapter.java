/*
 * Shows the user's own comments in a RecyclerView, with each row pairing a comment with the news
 * article it was posted on. Rows come in through setComments (replace) or addComments (append),
 * and both redraw the whole list; removeComment drops one entry by position. The avatar and
 * nickname on every row come from preferences read once in the constructor, not from the comment
 * itself. A tap on the delete icon is passed to the listener given to setDeleteListener, and a tap
 * on the row opens the article's detail page.
 */
package com.ralrara.framework.adapter;

import android.annotation.SuppressLint;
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
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import callback.OnCommentDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.CommentHolder> {
    private Context context;
    private LayoutInflater inflater;

    private OnCommentDeleteListener deleteListener;

    private String nickName;
    private String userHeadUrl;

    /**
     * Never null, since it is created in the constructor. getData returns this same list, not a
     * copy.
     */
    private List<CommentBean.Comment> comments;//评论

    private String userId;

    public CommentRecyclerAdapter(Context context, String userId) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList<>();
        this.userId = userId;
        // Read only once, so a nickname or avatar change made later shows only in a newly created
        // adapter.
        nickName = PreferenceUtil.getInstance().getString("nickName");
        userHeadUrl = PreferenceUtil.getInstance().getUserHeadUrl();
    }

    public void addComments(List<CommentBean.Comment> comments) {
        // A null list is ignored and leaves both the data and the display unchanged.
        if (comments == null) {
            return;
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CommentBean.Comment comment = comments.get(position);
        // With no stored avatar URL, the placeholder icon is set directly. Doing so also replaces
        // any image left from a recycled row.
        if (!StringUtil.isEmpty(userHeadUrl)) {
            ImageLoader2.getInstance().displayWithPlaceholder(userHeadUrl, R.mipmap.icon_userphoto, holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.mipmap.icon_userphoto);
        }
        holder.tvUsername.setText(nickName);
        holder.tvContent.setText(comment.comment_content);
        // comment_time is in seconds. The L suffix keeps the multiplication in long arithmetic, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
        holder.tvTime.setText(CommonUtils.formatRelativeDate(comment.comment_time*1000L));
        holder.tvNewsTitle.setText(comment.art_title);     //资讯标题
        List<String> art_img = comment.art_img;
        // The news image is loaded only when a list with at least one URL exists; otherwise the
        // row shows the default image.
        if (art_img != null && art_img.size()>0) {
            ImageLoader2.getInstance().displayImage(comment.art_img.get(0), R.mipmap.bg_default_video_common_small, holder.ivNews);    //资讯图片
        } else {
            holder.ivNews.setImageResource(R.mipmap.bg_default_video_common_small);
        }
        holder.tvNewsTime.setText(CommonUtils.formatRelativeDate(comment.art_publishTime*1000L));    //资讯发布时间
        // The count is followed by the character 評, for example 12 becomes "12評".
        holder.tvCommentcCount.setText(comment.art_comments_num + "評");
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time together with the comment id. The
                // adapter removes nothing itself here.
                deleteListener.confirmDelete(position,comment.id);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any exception while building the detail is caught and printed, so the tap then
                // does nothing instead of crashing. Examples are a cmmPostId that Long.valueOf
                // cannot parse, or an art_img list that is null or empty.
                try {
                    NewsDetail detail = new NewsDetail();
                    detail.newsUrl = comment.newsUrl;
                    detail.id = Long.valueOf(comment.cmmPostId);
                    detail.imgUrl = new ArrayList<>();
                    detail.imgUrl.add(comment.art_img.get(0));
                    detail.title = comment.art_title;
                    // The summary is filled with the comment's own text, not with an article
                    // summary.
                    detail.summary = comment.comment_content;
                    NewsActionUtils.openNewsDetail(context,detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setComments(List<CommentBean.Comment> comments) {
        if (comments == null) {
            return;
        }
        // Empties the list in place and then appends, so only the single notifyDataSetChanged
        // inside addComments runs.
        if (this.comments != null && this.comments.size() > 0) {
            this.comments.clear();
        }
        addComments(comments);
    }

    public void removeComment(int position){
        // Later entries shift down by one, and an out-of-range position throws
        // IndexOutOfBoundsException. The full redraw re-binds every row, so click listeners
        // capture the new positions.
        this.comments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentHolder(inflater.inflate(R.layout.item_comment_single, parent, false));
    }

    public List<CommentBean.Comment> getData() {
        return comments;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public void setDeleteListener(OnCommentDeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    /**
     * The constructor fills these fields through ButterKnife.bind, which uses the matching binding
     * class.
     */
    public class CommentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.iv_news)
        ImageView ivNews;
        @BindView(R.id.tv_news_time)
        TextView tvNewsTime;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentcCount;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public CommentHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
