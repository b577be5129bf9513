/*
 * Shows a list of authors, each with a nickname, signature, avatar and a subscribe button styled
 * from isAttention. setSubscribes and appendSubscribes replace or extend the list and notify the
 * RecyclerView; removeSubscribe and replaceSubscribe edit it in place without notifying. Taps on a
 * row or its button reach one OnSubscribeClickListener as "itemClick" or "btClick", filtered by a
 * debounce that all rows share. A partial bind with any payload restyles only the button.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import api.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SubscribeBean> subscribeList;
    private Context context;
    /**
     * Shared by every row and both tap targets, so a tap on one row blocks a tap on another row
     * within the window. It starts at 0, so the first tap always passes.
     */
    private long lastClickTime = 0;
    // Ignores clicks that come within one second of the last accepted one
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // The check is strictly greater than. With lastClickTime 5000, a tap at 6000 is rejected
        // and a tap at 6001 is accepted; rejected taps do not move lastClickTime.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
    public SubscribeAuthorAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subscribeList = new ArrayList<>();
    }

    public void setSubscribes(ArrayList<SubscribeBean> subscribeList) {
        if (subscribeList == null) {
            return;
        }

        // A null argument keeps the current rows, while an empty one clears them and
        // appendSubscribes then notifies.
        if (this.subscribeList != null && this.subscribeList.size() > 0) {
            this.subscribeList.clear();
        }
        appendSubscribes(subscribeList);
    }

    public void appendSubscribes(ArrayList<SubscribeBean> subscribeList) {
        if (subscribeList == null) {
            return;
        }

        // Copies references into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.subscribeList.addAll(subscribeList);
        notifyDataSetChanged();
    }

    /**
     * Removes the entry only when 0 <= position < size; any other position does nothing. It sends
     * no notify itself. If the removal empties the list, the listener gets "removeAllItem" with
     * the removed item and its old position.
     */
    public void removeSubscribe(int position, SubscribeBean item) {
        int total = subscribeList.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                subscribeList.remove(i);
                if(subscribeList.size()==0){
                    if (clickListener != null) {
                        clickListener.onSubscribeAction(item, "removeAllItem", position);
                    }
                }
                break;
            }
        }
    }

    /**
     * Puts item at position in place of the old entry, only when the position is in range; it
     * sends no notify itself.
     */
    public void replaceSubscribe(int position, SubscribeBean item){
        int total = subscribeList.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                subscribeList.remove(i);
                subscribeList.add(i, item);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubscribeBean subscribe = subscribeList.get(position);
        SubscribeViewHolder subscribeHolder = (SubscribeViewHolder) holder;

        subscribeHolder.nickname.setText(subscribe.getPgcNickName());

        subscribeHolder.signature.setText(subscribe.getPgcSignature());
        // When isAttention is true the button shows "已订阅" with gray text and a gray border; when
        // false it shows "订阅" with red text and a red border.
        if (subscribe.isAttention()) {
            subscribeHolder.subscribeButton.setText("已订阅");
            subscribeHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            subscribeHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
        } else {
            subscribeHolder.subscribeButton.setText("订阅");
            subscribeHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_d32f24));
            subscribeHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
        }
        // The avatar URL is PGC_AVATAR_URL_PREFIX followed by the author id and ".jpg".
        ImageLoader2.getInstance().loadImage(ApiConstants.PGC_AVATAR_URL_PREFIX + subscribe.getId() + ".jpg", subscribeHolder.avatar);

        // The listeners report the holder's position at the time of the tap, so a row that moved
        // up after a remove without a rebind reports where it is now.
        subscribeHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && isClickAllowed()) {
                    clickListener.onSubscribeAction(subscribe, "btClick", subscribeHolder.getBindingAdapterPosition());
                }
            }
        });
        subscribeHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && isClickAllowed()) {
                    clickListener.onSubscribeAction(subscribe, "itemClick", subscribeHolder.getBindingAdapterPosition());
                }
            }
        });
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final SubscribeBean subscribe = subscribeList.get(position);
            SubscribeViewHolder subscribeHolder = (SubscribeViewHolder) holder;
            if (subscribe.isAttention()) {
                subscribeHolder.subscribeButton.setText("已订阅");
                subscribeHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
                subscribeHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            } else {
                subscribeHolder.subscribeButton.setText("订阅");
                subscribeHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_d32f24));
                subscribeHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
            }

        }
    }
    @Override
    public int getItemCount() {
        return subscribeList == null ? 0 : subscribeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The author id serves as the item id; RecyclerView uses it only when stable ids are
        // enabled.
        return subscribeList.get(position).getId();
    }

    public int getSubscribeCount() {
        // Gives the same value as size(), since the size is never negative.
        return subscribeList.size() > 0 ? subscribeList.size() : 0;
    }

    /**
     * Replaces any earlier listener; the click handlers read the field at tap time.
     */
    public void setOnSubscribeClickListener(OnSubscribeClickListener l) {
        clickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int position) {
        // One row layout serves every item, so the view type argument is not used.
        View v = inflater.inflate(R.layout.item_pgc_author_list, vg, false);
        SubscribeViewHolder viewHolder = new SubscribeViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    class SubscribeViewHolder extends RecyclerView.ViewHolder {

        ColorTextView nickname;
        ColorTextView signature;
        CustomTextViewBorder subscribeButton;
        CircleImageView avatar;
        ColorRelativeLayout itemLayout;
        ColorLinearLayout subscribeLayout;

        public SubscribeViewHolder(View view) {
            super(view);
            nickname = view.findViewById(R.id.pgc_author);
            signature = view.findViewById(R.id.pgc_author_descript);
            subscribeButton = view.findViewById(R.id.subscribe_pgc);
            itemLayout = view.findViewById(R.id.item_pgc_layout);
            avatar = view.findViewById(R.id.pgc_img);
            subscribeLayout = view.findViewById(R.id.subscribe_pgc_layout);
        }
    }

    public interface OnSubscribeClickListener {
        void onSubscribeAction(SubscribeBean subscribe, String type, int position);
    }

    private OnSubscribeClickListener clickListener;

}
