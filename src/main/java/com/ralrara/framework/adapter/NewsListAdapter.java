/*
 * Backs a RecyclerView list of news rows that can carry one header view and one footer view. While
 * a header exists, every adapter position is one ahead of its index in the data list, and each
 * method converts between the two. setData takes the caller's list and indexes NewsDetail ids in
 * dataById, which addData then uses to drop duplicate ids. Each NewsDetail row is bound with a
 * sized image, a pgc icon, its texts, a flag label, a tap that opens the news item, and an
 * optional delete button. The delete button removes the row and its cached collection entry.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.model.ScrollNews;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;
import api.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListAdapter<T extends Object> extends RecyclerView.Adapter<NewsListAdapter.BaseHolder> {

    /**
     * These are view type codes. NewsDetail rows report their own newsType as their view type, so
     * a newsType equal to 1001 or 1002 would be built as a header or footer holder.
     */
    private int rollType = 1003;
    private int scrollType = 1004;
    private Context context;
    private View footerView;
    private View headerView;
    private List<T> data;
    /**
     * Maps each NewsDetail id seen so far to its item. It is rebuilt by setData and extended by
     * filterNewData.
     */
    private HashMap<Long, T> dataById;
    private RecyclerView recyclerView;
    private int headerType = 1001;
    private int footerType = 1002;
    private boolean showDelete = false;
    boolean hasMore = false;

    public NewsListAdapter(Context context) {

        this.context = context;
    }
    /**
     * The header always sits at position 0, so that is the position reported as removed.
     */
    public void removeHeader() {
        if (hasHeader()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with both a header and a footer give a count of 12.
        int i;
        if (data == null)
            i = 0;
        else
            i = data.size();
        if (footerView != null)
            i += 1;
        if (headerView != null)
                i += 1;

        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position))
            return headerType;
        else if (isFooterPosition(position)) {
            return footerType;
        }
        // Adapter positions are one ahead of data indices while a header exists. With a header,
        // position 5 reads data index 4.
        if (hasHeader()) {
            position -= 1;
        }
        if (data.get(position) instanceof RollNewsModel) {
            return rollType;
        }else if (data.get(position) instanceof ScrollNews) {
            return scrollType;
        } else {
            // Any item that is neither RollNewsModel nor ScrollNews is cast to NewsDetail here.
            return ((NewsDetail) data.get(position)).newsType;
        }
    }

    public void addFooter(View footerView) {
        if (!hasFooter()) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            
            this.footerView = footerView;
            // The span lookup is re-applied so that the new footer takes a whole grid row.
            this.applySpanSize();
            // footerView is set first, so getItemCount() already counts the footer. With a header
            // and 10 items the count becomes 12, and position 11 is reported as inserted.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addHeader(View headerView) {//自定义头设置
        if (!hasHeader()) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            this.headerView = headerView;
            applySpanSize();
            notifyItemInserted(0);
        }
    }

    /**
     * A null list is ignored and the previous data is kept. The list itself is stored rather than
     * copied, so addData, insertData and deletes change the caller's list. dataById is rebuilt
     * from scratch and indexes only NewsDetail items. If two items share an id, the later one
     * holds the map entry while both stay in the list.
     */
    public void setData(List<T> data) {

        if (data == null)
            return;
        this.data = data;
        dataById = new HashMap<Long, T>();

        for (int indexOf = 0; indexOf < this.data.size(); indexOf++) {
            if (this.data.get(indexOf) instanceof NewsDetail) {
                dataById.put(((NewsDetail) this.data.get(indexOf)).id, this.data.get(indexOf));
            } else if (this.data.get(indexOf) instanceof RollNewsModel) {
            } else if (this.data.get(indexOf) instanceof ScrollNews) {
            }
        }
        notifyDataSetChanged();
    }

    /**
     * setData must already have run with a non-null list, because this.data and dataById are both
     * used here. Only items whose ids pass filterNewData are appended.
     */
    public void addData(List<T> data) {
        List<T> newData = filterNewData(data);
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 在固定位置插入数据源（下标5处）
     * @param data
     */
    public void insertData(List<T> data) {
        // Appends at the end when the list has fewer than 5 items.
        this.data.addAll(Math.min(5, this.data.size()),data);
        // For example, with 20 items the new ones go in at index 5 and the old items from index 5
        // onward move after them. Inserted items are not added to dataById. A full refresh follows
        // because every later position shifts.
        notifyDataSetChanged();
    }
    /**
     * This reads data without a null check, so setData must have been called first.
     */
    public int getDataSize(){
        return data.size() > 0? data.size():0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try{
            // Only the first RecyclerView attached is kept, and applySpanSize uses it. Any
            // exception here is printed and ignored.
            if(this.recyclerView ==null && this.recyclerView!=recyclerView)
                this.recyclerView = recyclerView;

            applySpanSize();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {

            // Header and footer holders are not bound here, because their views come ready-made
            // from addHeader and addFooter.
            if (!(isHeaderPosition(position) || isFooterPosition(position))) {
                if (hasHeader())
                    position -= 1;

                // Only NewsDetail items are bound. Roll and scroll items get a NewsItemHolder from
                // onCreateViewHolder, but it is never filled.
                if (this.data.get(position) instanceof NewsDetail) {
                    NewsDetail detail = (NewsDetail) data.get(position);

                    NewsItemHolder holderItem = (NewsItemHolder) holder;
                    try {
                        // The image width is a third of the screen width after subtracting
                        // dpToPxFromDensityDpi(30, context). For example, a 1080 px screen and a
                        // result of 90 give (1080 - 90) / 3 = 330 px. The height is then derived
                        // from that width by scaleByFiveEighths.
                        int width = (CommonUtils.getScreenWidth(NyApplication.getInstance())-(int)CommonUtils.dpToPxFromDensityDpi(30,context))/3;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,CommonUtils.scaleByFiveEighths(NyApplication.getInstance(),width));

                        holderItem.newsImage.setLayoutParams(params);
                        // An empty or null imgUrl throws here. The catch below prints the
                        // exception and skips the rest of this row's binding.
                        ImageLoader2.getInstance().loadImage(detail.imgUrl.get(0),holderItem.newsImage);
                                bindPgcIcon(holderItem.pgcImage, detail);
                                bindTexts(holderItem.titleView,holderItem.sourceView,holderItem.timeView, detail);
                                bindNewsFlag(detail, holderItem.channelTypeView);
                                bindItemClick(detail, holderItem.itemView);
                                // The delete handler captures the item at this data index and
                                // looks up its current index when tapped.
                                bindDeleteButton(holderItem.deleteView,position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Every type other than header and footer, including roll and scroll, inflates
        // new_item_out into a NewsItemHolder. Header and footer holders wrap the single stored
        // view.
        if(viewType == footerType){
            return new BaseHolder(footerView);
        }else if(viewType == headerType){
           return new BaseHolder(headerView);
        }else {
            return new NewsItemHolder(inflateItem(R.layout.new_item_out));
        }
    }

    /**
     * The detail is captured at bind time, so a tap opens the item shown when the row was last
     * bound.
     */
    private void bindItemClick(final NewsDetail detail, View pView) {
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NewsActionUtils.openNews(context, detail);
            }
        });
    }

    /**
     * HashMap.put returns the previous value, so an item passes only when its id was not yet in
     * dataById. For example, with ids {1, 2} stored and incoming ids [2, 3, 3], only the first 3
     * passes. The map entry is overwritten even for rejected items, and items that are not
     * NewsDetail are never returned.
     */
    public List<T> filterNewData(List<T> data) {
        ArrayList<T> result = new ArrayList<>();
        
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof NewsDetail) {

                if (dataById.put(((NewsDetail) data.get(i)).id, data.get(i)) == null) {
                    result.add(data.get(i));
                }
            } else if (this.data.get(i) instanceof RollNewsModel) {
               
            } else if (this.data.get(i) instanceof ScrollNews) {
               
            } 
        }
        return result;
    }

    public void removeFooter() {
        if (hasFooter()) {
            footerView = null;
            // Called after footerView is cleared, so getItemCount() is the old footer's
            // position.
            notifyItemRemoved(getItemCount());
        }
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    private boolean isFooterPosition(int position) {
        // When a footer is present, it is always the last position.
        return hasFooter() && position == getItemCount() - 1;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private View inflateItem(int resId) {
        // Inflating with a null parent means the layout root's XML layout params are not applied,
        // and the RecyclerView supplies default params instead.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /** pgc 图标*/
    private void bindPgcIcon(ImageView pgcImage, NewsDetail news) {
        // Bit 0x20 of newsFlag shows the round pgc icon, loaded from PGC_IMAGE_URL + ext.pgc_id +
        // ".jpg". If the bit is set but ext is null, the icon is made visible without loading an
        // image.
        if ((news.newsFlag & 0x20) > 0) {
            pgcImage.setVisibility(View.VISIBLE);
            if (news.ext != null) {
                String url = ApiConstants.PGC_IMAGE_URL + news.ext.pgc_id + ".jpg";
                ImageLoader2.getInstance().loadAvatar(url, pgcImage);
            }
        } else {
            pgcImage.setVisibility(View.GONE);
        }
    }

    private void bindTexts(TextView titles, TextView sources,TextView comments, NewsDetail news) {

            titles.setText(news.title);
            // The source is shortened by CommonUtils.truncateText with a limit of 12. The third
            // text view is always hidden.
            sources.setText(CommonUtils.truncateText(news.source, 12));
    comments.setVisibility(View.GONE);
        comments.setSingleLine(true);
    }

    public interface OnDataChangedListener{
        void onDataChanged();
    }
    /**
     * This listener is told after a row is deleted through its delete button. It may stay null.
     */
    private OnDataChangedListener listener;
    //删除
    private void bindDeleteButton(View itemView,final int position) {
        // Here position is already a data index, because onBindViewHolder subtracted the header
        // before passing it.
        final T item = data.get(position);

        // Visibility follows showDelete at bind time. setShowDelete does not notify the adapter,
        // so the caller must refresh the list for a change to appear.
        if (showDelete) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        // After removing the row, the list is refreshed and the listener, if set,
                        // is told.
                        int index = data.indexOf(item);
                        if (index < 0)
                            return;
                        // Only NewsDetail rows reach this binding, so the cast holds. The
                        // collection entry is deleted from CacheManager before the row leaves the
                        // list.
                        long id = ((NewsDetail) item).id;
                        CacheManager.getInstance().deleteCollectionById(id);
                        data.remove(index);
                        notifyDataSetChanged();
                        if (listener != null)
                            listener.onDataChanged();

                } catch (Exception e) {
                    // Any exception in the handler ends in a toast rather than propagating.
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.adb_exception);
                }
            }
        });
    }
    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }
    public void setShowDelete(boolean showDelete){
        this.showDelete = showDelete;
    }

    /**
     * In a GridLayoutManager, the header and footer each take a whole row and every other item
     * takes one span. Each call installs a fresh lookup. Nothing happens before a RecyclerView is
     * attached or when another layout manager is used.
     */
    private void applySpanSize() {
        if (recyclerView == null)
            return;
        
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position))
                        return manager.getSpanCount();

                    return 1;
                }
            });
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets values on
     * them.
     */
    class NewsItemHolder extends BaseHolder {
        TextView titleView;
        TextView sourceView;
        TextView timeView;
        TextView channelTypeView;
        ImageView deleteView;
        CustomRoundAngleImageView newsImage;
        CircleImageView pgcImage;

        public NewsItemHolder(View itemView) {
            super(itemView);
            newsImage = itemView.findViewById(R.id.iv_news);
            titleView = itemView.findViewById(R.id.tv_item_title);
            channelTypeView = itemView.findViewById(R.id.channel_type_tv);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del_item);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            pgcImage = (CircleImageView) itemView.findViewById(R.id.pgc_picture_img);
        }
    }
    public static class BaseHolder  extends RecyclerView.ViewHolder{

        public BaseHolder(View itemView) {
            super(itemView);
        }

    }

    /** 频道显示*/
    private void bindNewsFlag(NewsDetail mNews, TextView mChannelTypeTv) {
        // Only one label is shown, chosen by the first set bit in the order 2, 4, 8, 0x10, 0x40.
        // For example, newsFlag 0x0C shows the bit 4 label, not the bit 8 one.
        if ((mNews.newsFlag & 2) > 0) {
            mChannelTypeTv.setVisibility(View.VISIBLE);
            mChannelTypeTv.setText(R.string.channel_type_text_table);
        }
        else if ((mNews.newsFlag & 4) > 0) {
            mChannelTypeTv.setVisibility(View.VISIBLE);
            mChannelTypeTv.setText(R.string.channel_type_text_Advertisement);
        }
        else if ((mNews.newsFlag & 8) > 0) {
            mChannelTypeTv.setVisibility(View.VISIBLE);
            mChannelTypeTv.setText(R.string.channel_type_text_Extension);
        }
        else if ((mNews.newsFlag & 0x10) > 0) {
            mChannelTypeTv.setVisibility(View.VISIBLE);
            mChannelTypeTv.setText(R.string.channel_type_text_public_welfare);
        }
        else if ((mNews.newsFlag & 0x40) > 0) {
            mChannelTypeTv.setVisibility(View.VISIBLE);
            mChannelTypeTv.setText(R.string.channel_type_text_live);
        }
        else {
            mChannelTypeTv.setVisibility(View.GONE);
        }
    }
}
