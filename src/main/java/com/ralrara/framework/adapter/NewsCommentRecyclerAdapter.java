/*
 * Shows news comments with their replies. convert fills the author, text, time and avatar, then
 * rebuilds the reply list by inflating one item_reply_text row per visible reply. A comment with
 * several replies shows only the first until its isOpen flag is true, and tv_show_all then gives
 * the total count. The caller flips isOpen and rebinds, driven by the item-child click on
 * tv_show_all. Taps on any reply row go through bindReplyClick to the same item-child listener,
 * carrying the comment's position.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.ralrara.framework.model.NewsCommentBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.util.List;

public class NewsCommentRecyclerAdapter extends BaseQuickAdapter<NewsCommentBean.Data, BaseViewHolder> {

    /**
     * Created once from the constructor's context and reused to inflate every reply row.
     */
    LayoutInflater inflater;

    public NewsCommentRecyclerAdapter(Context mContext, List<NewsCommentBean.Data> list) {
        super(R.layout.item_news_comment, list);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommentBean.Data item) {
        helper.setText(R.id.tv_username, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        // Comment time is in seconds. Multiplying by 1000L makes the product a long, so it cannot
        // overflow int before formatting.
        helper.setText(R.id.tv_time, CommonUtils.formatDateOrRelative(item.getCommentTime() * 1000L));
        //头像
        ImageView iv_head = helper.getView(R.id.img_head);
        // An empty or null avatar URL falls back to the bundled user photo.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader2.getInstance().displayImage(item.getAvatar(), iv_head, 4);
        } else {
            iv_head.setImageResource(R.mipmap.icon_userphoto);
        }
        //回复列表
        LinearLayout ll_replay_list = helper.getView(R.id.ll_replay_list);
        // Rows are recycled, so reply views left from the previously bound comment must be removed
        // first. Otherwise they would pile up beneath the new ones.
        ll_replay_list.removeAllViews();

        List<NewsCommentBean.Reply> reply = item.getReply();
        // With no replies the whole reply block is hidden; otherwise it is shown and the branch
        // below picks how many rows to add.
        if (reply == null || reply.size() == 0) {
            helper.setGone(R.id.cl_replay, false);
        } else {
            helper.setGone(R.id.cl_replay, true);
            // With exactly one reply the show-all link is hidden, since there is nothing more to
            // expand.
            if (reply.size() == 1) {
                helper.setGone(R.id.tv_show_all, false);
                for (int i = 0; i < reply.size(); i++) {
                    NewsCommentBean.Reply bean = reply.get(i);
                    View view = inflater.inflate(R.layout.item_reply_text, null);
                    TextView tv_replay = view.findViewById(R.id.tv_replay);
                    bindReplyClick(helper, tv_replay);
                    // The nickname plus a colon and two spaces forms the bold prefix. For example,
                    // nickname "Ann" gives "Ann:  " of length 6, so characters 0 to 5 are bold.
                    String userName = bean.getNickname() + ":  ";
                    int len = userName.length();
                    String content = userName + bean.getContent();

                    SpannableString spannableString = new SpannableString(content);
                    //添加粗体字体
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_replay.setText(spannableString);
                    ll_replay_list.addView(view);
                }
            } else {
                // An expanded comment lists every reply and hides the show-all link.
                if (item.isOpen) {
                    for (int i = 0; i < reply.size(); i++) {
                        NewsCommentBean.Reply bean = reply.get(i);
                        View view = inflater.inflate(R.layout.item_reply_text, null);
                        TextView tv_replay = view.findViewById(R.id.tv_replay);
                        bindReplyClick(helper, tv_replay);
                        String userName = bean.getNickname() + ":  ";
                        int len = userName.length();
                        String content = userName + bean.getContent();

                        SpannableString spannableString = new SpannableString(content);
                        //添加粗体字体
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_replay.setText(spannableString);
                        ll_replay_list.addView(view);
                    }
                    helper.setGone(R.id.tv_show_all, false);
                } else {
                    // A collapsed comment adds only reply 0, then the link shows the total; 3
                    // replies give "查看全部3條回復".
                    for (int i = 0; i < 1; i++) {
                        NewsCommentBean.Reply bean = reply.get(i);
                        View view = inflater.inflate(R.layout.item_reply_text, null);
                        TextView tv_replay = view.findViewById(R.id.tv_replay);
                        bindReplyClick(helper, tv_replay);
                        String userName = bean.getNickname() + ":  ";
                        int len = userName.length();
                        String content = userName + bean.getContent();

                        SpannableString spannableString = new SpannableString(content);
                        //添加粗体字体
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_replay.setText(spannableString);
                        ll_replay_list.addView(view);
                    }

                    helper.setGone(R.id.tv_show_all, true);
                    helper.setText(R.id.tv_show_all, "查看全部" + item.getReply().size() + "條回復");
                }

            }
        }
        // tv_show_all is registered on every bind, even when hidden; each reply's tv_replay gets its
        // own listener in bindReplyClick.
        helper.addOnClickListener(R.id.tv_show_all);

    }

    /**
     * Sets a plain click listener on one reply row that forwards to the item-child click listener,
     * if one is set, passing the tapped view. The position is the holder's layout position minus
     * the header count, clamped at 0. For example, layout position 3 under one header reports 2.
     */
    private void bindReplyClick(final BaseViewHolder helper, View replyView) {
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(NewsCommentRecyclerAdapter.this, v,
                            Math.max(0, helper.getLayoutPosition() - getHeaderLayoutCount()));
                }
            }
        });
    }
}
