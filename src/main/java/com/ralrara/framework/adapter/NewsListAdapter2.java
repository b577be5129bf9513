/*
 * Shows a mixed news feed in a RecyclerView: NewsDetail articles, RollNewsModel rotating
 * headlines, ScrollNews horizontal strips and AdWebViewBean web ads, with an optional header view
 * at position 0 and an optional footer view at the last position. getItemViewType maps each entry
 * to a view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the
 * entry and fills that holder. Whenever a header is present, adapter positions are one greater
 * than indexes into items. setData replaces the list and rebuilds the id map, and appendData
 * depends on that map to drop entries already shown, so setData must run before appendData. Share
 * and collect taps go to OnItemActionListener with the data index, and deletions go through
 * CacheManager and OnDataChangedListener.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.colorUI.widget.ColorHorizontalScrollView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.AdWebViewBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.model.ScrollNews;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;
import com.ralrara.framework.widgit.UIUtils;
import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import api.ApiConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListAdapter2<T> extends RecyclerView.Adapter<NewsListAdapter2.BaseHolder> {
    /**
     * Backing data. Adapter positions equal these indexes plus one when a header is present.
     * setData clears and refills this same list instance and never replaces it.
     */
    private List<T> items = new ArrayList<>();
    private Context context;
    private OnDataChangedListener dataChangedListener;
    /**
     * The share and collect click handlers call this without checking it, so it must be set
     * through setOnItemActionListener before any of those buttons is tapped.
     */
    OnItemActionListener itemActionListener;
    /**
     * View-type sentinels. getItemViewType returns a NewsDetail's newsType unchanged as its view
     * type, so these values must never equal any newsType that the feed uses.
     */
    private int rollType = 1003;
    private int scrollType = 1004;
    private int headerType = 1001;
    private int footerType = 1002;
    private int videoOutType = 1099;//外链视频
    private int adType = 1111;
    /**
     * A non-null headerView or footerView means that row exists. Each one adds one to getItemCount
     * and is placed at the first or last adapter position.
     */
    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;
    /**
     * Read only at bind time by bindDeleteButton to show or hide each row's delete icon.
     */
    private boolean deleteMode = false;
    /**
     * Maps NewsDetail id to entry for every article loaded since the last setData. It is null
     * until setData runs, and filterNewItems reads it to detect duplicates.
     */
    private HashMap<Long, T> idMap;

    /**
     * The context is used to inflate layouts, to start activities from click handlers, and to
     * convert dp sizes.
     */
    public NewsListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * 绑定标题与meta
     */
    private void bindTitleAndMeta(TextView title, TextView source, TextView time, NewsDetail item) {
        // Fills the shared title, category and time views that most article holders have. The
        // category view is hidden when there is no category name.
        title.setText(item.title);

        if (!TextUtils.isEmpty(item.categoryName)) {
            source.setText("# " + item.categoryName);
            source.setVisibility(View.VISIBLE);
            // Tapping the category posts a PermissionEvent carrying the category id and the
            // "CATEGORY_CHANGE" tag on the default EventBus. Subscribers elsewhere react to it.
            // The adapter does not change anything itself.
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionEvent permissionEvent = new PermissionEvent(item.categoryId, "CATEGORY_CHANGE");
                    EventBus.getDefault().post(permissionEvent);
                }
            });
        } else {
            source.setVisibility(View.GONE);
        }
        // publishTime is treated as seconds and multiplied into milliseconds. The long literal
        // makes the product long, so a seconds value times 1000 cannot overflow int.
        time.setText(CommonUtils.formatRelativeDate(item.publishTime * 1000L));

        // Items with newsFlag 1000 hide the time. The big-image branch of onBindViewHolder also
        // lays those items out differently.
        if (item.newsFlag == 1000) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置删除按钮状态
     */
    private void bindDeleteButton(View deleteButton, int position) {
        // Visibility follows deleteMode as it is at bind time, so changing the mode affects only
        // rows that get rebound afterwards.
        if (deleteMode) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // The click handler captures the data index from this bind. Each bind replaces the
        // previous listener, so the index stays current only as long as rows are rebound after the
        // list changes.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cached collection entry is deleted first, then the entry is removed from
                // items. This method makes no notify call, so the visible list refreshes only if
                // the OnDataChangedListener does it. Any exception from the cast, the removal or
                // the listener call is caught and shown as a toast.
                try {
                    CacheManager.getInstance().deleteCollectionById(((NewsDetail) items.get(position)).id);
                    items.remove(position);
                    dataChangedListener.onDataChanged();
                } catch (Exception e) {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.adb_exception);
                }
            }
        });
    }

    /**
     * 处理RV跨度
     */
    private void updateSpanSize() {
        // Before the adapter is attached there is no RecyclerView yet. onAttachedToRecyclerView
        // calls this again once one is known.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager needs a span lookup. Linear layouts already give each row the
        // full width.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // The lookup is replaced on every call. Example: with span count 2 and a header,
            // position 0 spans 2 columns and each data row spans 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //是头或尾，占用满跨度，否则占用1跨度
                    return isHeaderPosition(position) || isFooterPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 每次上拉加载过滤出新的数据,保证增量数据唯一性
     */
    public List<T> filterNewItems(List<T> oldData) {
        //过滤出最新的ID
        ArrayList<T> newItems = new ArrayList<>();
        // HashMap.put returns the previous value for the id, so a null result means the id was not
        // seen since setData. Example: the map holds ids 1 and 2 and the incoming ids are 2, 3, 3.
        // Only the first 3 is returned, because the second put finds it already there. Entries
        // that are not NewsDetail are never added to the result, and idMap must already exist.
        T oldEntity;
        for (int i = 0; i < oldData.size(); i++) {
            if (oldData.get(i) instanceof NewsDetail) {
                oldEntity = idMap.put(((NewsDetail) oldData.get(i)).id, oldData.get(i));
                if (oldEntity == null) {
                    newItems.add(oldData.get(i));
                }
            } else if (items.get(i) instanceof RollNewsModel) {
            } else if (items.get(i) instanceof ScrollNews) {
            }
        }
        // Holds only the NewsDetail entries that passed the filter, in their incoming order.
        return newItems;
    }

    /**
     * 移除尾部
     */
    public void removeFooter() {
        // The footer index is read before footerView is cleared, because getItemCount drops by one
        // once it is null. Example: 10 items plus a footer give a count of 11, so the footer is
        // removed at position 10.
        if (hasFooter()) {
            int footerPosition = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(footerPosition);
        }
    }

    /**
     * 移除头部
     */
    public void removeHeader() {
        // The header is always at position 0. Removing it moves every data row up by one adapter
        // position.
        if (hasHeader()) {
            headerView = null;
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        // Total is data entries plus one for each extra row. Example: 5 entries with both a header
        // and a footer give 7.
        int size = items == null ? 0 : items.size();
        if (footerView != null) {
            size++;
        }
        if (headerView != null) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        // The header and footer are checked before the index shift, because they have no entry in
        // items.
        if (isHeaderPosition(position)) {
            return headerType;
        }

        if (isFooterPosition(position)) {
            return footerType;
        }

        // Converts the adapter position to a data index. Example: with a header, position 3 reads
        // items.get(2).
        if (hasHeader()) {
            position--;
        }

        // Checks run in order: roll model, scroll strip, external video, web ad, then the
        // article's own newsType.
        if (items.get(position) instanceof RollNewsModel) {
            return rollType;
        } else if (items.get(position) instanceof ScrollNews) {
            return scrollType;
        } else {
            if (items.get(position) instanceof NewsDetail) {
                NewsDetail item = (NewsDetail) items.get(position);
                // Example: newsType 4 with video_pic_type 2 returns videoOutType, which gets an
                // ImageTextHolder. newsType 4 with any other pic type returns 4, which gets a
                // VideoHolder. onBindViewHolder separates these two cases with an instanceof
                // check.
                if (item.newsType == 4 && item.video_pic_type == 2) {
                    return videoOutType;
                }
            }
            if (items.get(position) instanceof AdWebViewBean) {
                return adType;
            } else {
                // Any remaining entry is cast to NewsDetail. An object of any other class throws
                // ClassCastException here.
                return ((NewsDetail) items.get(position)).newsType;
            }
        }
    }

    /**
     * Ignored when a footer already exists.
     */
    public void addFooter(View footer) {
        if (!hasFooter()) {
            // The header or footer stretches across the list width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(layoutParams);
            // footerView is set before updateSpanSize and before the insert notification, so
            // getItemCount already counts the new row and getItemCount() - 1 is the footer's
            // index.
            footerView = footer;

            updateSpanSize();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Ignored when a header already exists. Otherwise the view gets full-width, wrap-height
     * parameters, the span lookup is refreshed, and the insert at 0 moves every data row down by
     * one.
     */
    public void addHeader(View header) {
        if (!hasHeader()) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(layoutParams);
            headerView = header;

            updateSpanSize();
            notifyItemInserted(0);
        }
    }

    /**
     * 创建ScrollView的ItemView
     */
    public View createScrollItemView(final NewsDetail item) {
        // Builds one card for a ScrollNews strip. It is called once per item on every bind of that
        // strip, because the strip clears and recreates its cards.
        View view = LayoutInflater.from(context).inflate(R.layout.new_item_scroll_item, null);
        ImageView imageView = (CustomRoundAngleImageView) view.findViewById(R.id.iv_back);
        TextView textView = (ColorTextView) view.findViewById(R.id.tv_item_title);

        // The default picture stays as the background when there is no image URL.
        imageView.setBackgroundResource(R.mipmap.defined_image);

        // Card width is half of the screen width plus 60dp. Example: a 1080px screen at density 3
        // gives (1080 + 180) / 2 = 630px. Height comes from CommonUtils.toHeight16x9 of that
        // width. The cast requires the image's parent in this layout to be a LinearLayout.
        int width = (UIUtils.getWidth(context) + CommonUtils.dipToPx(context, 60)) / 2;
        int height = CommonUtils.toHeight16x9(width);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        // Only the first URL is used, with ApiConstants.IMAGE_SUFFIX appended. An empty list
        // leaves the default background.
        if (item.imgUrl.size() > 0) {
            ImageLoader2.getInstance().displayImage(item.imgUrl.get(0) + ApiConstants.IMAGE_SUFFIX, imageView);
        }
        textView.setText(item.title);

        // Tapping the card opens this article through the same path as a full row.
        bindItemClick(item, view);
        return view;
    }

    /**
     * A null list is ignored and the current content stays.
     */
    public void setData(List<T> fromServer) {
        if (fromServer == null) return;
        //更新id缓存的数据
        idMap = new HashMap<>();
        items.clear();
        items.addAll(fromServer);
        // Only NewsDetail entries are recorded. The other branches do nothing, so roll, scroll and
        // ad entries are never used for deduplication.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NewsDetail) {
                idMap.put(((NewsDetail) items.get(i)).id, items.get(i));
            } else if (items.get(i) instanceof RollNewsModel) {
            } else if (items.get(i) instanceof ScrollNews) {
            }
        }
        // A full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * 添加过滤后的新数据
     */
    public void appendData(List<T> fromServer) {
        // Drops entries whose id was seen since setData and appends the rest, which are always
        // NewsDetail.
        List<T> newItems = filterNewItems(fromServer);
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * position is a data index, not an adapter position, so a header is not counted. The inserted
     * entries bypass idMap, so appendData will not treat their ids as seen.
     */
    public void insertData(List<T> fromServer, int position) {
        items.addAll(position, fromServer);
        // Hides the divider of the entry just before the inserted block. Example: inserting at 5
        // hides the divider of entry 4. Inserting at 0 or 1 changes nothing, because current must
        // be above 0. That entry must be a NewsDetail for the cast to work.
        int current = position - 1;
        if (current > 0) {
            ((NewsDetail) items.get(current)).isShowDivid = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        try {
            // The condition holds only while no RecyclerView is stored, so the first one attached
            // is kept and later ones are ignored. The span lookup is still refreshed on each call.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, int position) {
        try {
            //是否为头尾，头尾不进行绑定，因为itemView是外部传入，复用的
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                return;
            }

            if (hasHeader()) {
                position--;
            }
            // This data index, not the adapter position, is what the share and collect handlers
            // pass to OnItemActionListener.
            final int itemPosition = position;
            if (items.get(position) instanceof NewsDetail) {
                final NewsDetail item = (NewsDetail) items.get(position);
                // Text-only article bound to a TextHolder: title and meta, open-on-tap, delete
                // icon, share and collect buttons, and the divider.
                if (item.newsType == 1) {
                    try {
                        bindTitleAndMeta(((TextHolder) holder).title, ((TextHolder) holder).source, ((TextHolder) holder).time, item);
                        bindItemClick(item, ((TextHolder) holder).itemView);
                        bindDeleteButton(((TextHolder) holder).deleteIcon, position);

                        ((TextHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemActionListener.onShareClick(itemPosition);
                            }
                        });
                        ((TextHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemActionListener.onCollectClick(itemPosition);
                            }
                        });
                        // The collect icon shows the pressed picture when the item is collected. A
                        // payload bind refreshes only this icon.
                        if (item.isCollect) {
                            ((TextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                        } else {
                            ((TextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                        }

                        // isShowDivid is the per-entry divider flag, and insertData can clear it
                        // for the entry before an inserted block.
                        if (item.isShowDivid) {
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.newsType == 4 || item.newsType == 7) {
                    try {
                        if (holder instanceof NewsListAdapter2.VideoHolder) {
                            // imgUrl.get(0) throws when the list is empty. The catch below then
                            // skips the rest of this row's binding.
                            ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((VideoHolder) holder).image);
                            bindTitleAndMeta(((VideoHolder) holder).title, ((VideoHolder) holder).source, ((VideoHolder) holder).time, item);
                            bindItemClick(item, ((VideoHolder) holder).itemView);
                            bindDeleteButton(((VideoHolder) holder).deleteIcon, position);
                            ((VideoHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    itemActionListener.onShareClick(itemPosition);
                                }
                            });
                            ((VideoHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    itemActionListener.onCollectClick(itemPosition);
                                }
                            });
                            if (item.isCollect) {
                                ((VideoHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                            } else {
                                ((VideoHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                            }
                            ((VideoHolder) holder).playTimes.setText(item.play_time);
                        } else {
                            // External-video path. It binds the image, meta, click, share and
                            // collect like the video path. It does not call bindDeleteButton, and
                            // it makes the play-time label visible.
                            ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((ImageTextHolder) holder).image);
                            bindTitleAndMeta(((ImageTextHolder) holder).title, ((ImageTextHolder) holder).source, ((ImageTextHolder) holder).time, item);
                            bindItemClick(item, ((ImageTextHolder) holder).itemView);

                            ((ImageTextHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    itemActionListener.onShareClick(itemPosition);
                                }
                            });
                            ((ImageTextHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    itemActionListener.onCollectClick(itemPosition);
                                }
                            });
                            if (item.isCollect) {
                                ((ImageTextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                            } else {
                                ((ImageTextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                            }
                            ((ImageTextHolder) holder).playTimes.setVisibility(View.VISIBLE);
                            ((ImageTextHolder) holder).playTimes.setText(item.play_time);
                        }
                        if (item.isShowDivid) {
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.newsType == 9 || item.newsType == 10 || item.newsType == 5 || item.newsType == 6) {
                    try {
                        // With no image URL the image is hidden, and the layout size and margins
                        // are left as they were.
                        if (item.imgUrl == null || item.imgUrl.size() == 0) {
                            ((BigImageHolder) holder).image.setVisibility(View.GONE);
                        } else {
                            ((BigImageHolder) holder).image.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((BigImageHolder) holder).image);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((BigImageHolder) holder).image.getLayoutParams();
                            // Both branches set the image height, the title and bottom-bar
                            // visibility, and the root margins. A recycled holder may previously
                            // have shown the other case, and anything not reset would carry over.
                            if (item.newsFlag != 1000) {
                                // Normal item: the image height comes from toHeight16x9 of the
                                // screen width minus 20dp. The title and bottom bar are shown,
                                // with margins of 10, 10, 10 and 3 dp.
                                layoutParams.height = CommonUtils.toHeight16x9(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20));
                                ((BigImageHolder) holder).image.setLayoutParams(layoutParams);
                                ((BigImageHolder) holder).title.setVisibility(View.VISIBLE);
                                ((BigImageHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((BigImageHolder) holder).rootLayout.getLayoutParams();
                                layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(3));

                                ((BigImageHolder) holder).rootLayout.setLayoutParams(layoutParams2);

                            } else {
                                // Items with newsFlag 1000 get a shorter image. Example: a 1080px
                                // screen at density 3 gives (1080 - 60) * 0.24444 = 249.3,
                                // truncated to 249px. The title and bottom bar are hidden and the
                                // margins become 10, 6, 10 and 10 dp.
                                layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) * 0.24444444444444444);
                                ((BigImageHolder) holder).image.setLayoutParams(layoutParams);
                                ((BigImageHolder) holder).title.setVisibility(View.GONE);
                                ((BigImageHolder) holder).bottomLayout.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((BigImageHolder) holder).rootLayout.getLayoutParams();
                                layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(6), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                                ((BigImageHolder) holder).rootLayout.setLayoutParams(layoutParams2);
                            }
                        }
                        // Meta, click, delete, share and collect are bound even when the image is
                        // hidden.
                        bindTitleAndMeta(((BigImageHolder) holder).title, ((BigImageHolder) holder).source, ((BigImageHolder) holder).time, item);
                        bindItemClick(item, ((BigImageHolder) holder).itemView);
                        bindDeleteButton(((BigImageHolder) holder).deleteIcon, position);

                        ((BigImageHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onShareClick(itemPosition);
                            }
                        });
                        ((BigImageHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onCollectClick(itemPosition);
                            }
                        });
                        if (item.isCollect) {
                            ((BigImageHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                        } else {
                            ((BigImageHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                        }
                        // A zero or negative pic_num hides the counter. Otherwise it shows the
                        // number followed by a fixed suffix character.
                        if (item.pic_num <= 0) {
                            ((BigImageHolder) holder).picCount.setVisibility(View.GONE);
                        } else {
                            ((BigImageHolder) holder).picCount.setVisibility(View.VISIBLE);
                            ((BigImageHolder) holder).picCount.setText(item.pic_num + "\u5716");
                        }

                        if (item.isShowDivid) {
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.newsType == 3) {
                    try {
                        // A gallery needs at least one URL, because get(0) throws on an empty
                        // list. With fewer than three URLs, the unused image views are not touched
                        // by this bind.
                        ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((GalleryHolder) holder).image1);
                        if (item.imgUrl.size() >= 2) {
                            ImageLoader2.getInstance().displayImage(item.imgUrl.get(1), ((GalleryHolder) holder).image2);
                        }
                        if (item.imgUrl.size() >= 3) {
                            ImageLoader2.getInstance().displayImage(item.imgUrl.get(2), ((GalleryHolder) holder).image3);
                        }
                        bindTitleAndMeta(((GalleryHolder) holder).title, ((GalleryHolder) holder).source, ((GalleryHolder) holder).time, item);
                        bindItemClick(item, ((GalleryHolder) holder).itemView);
                        bindDeleteButton(((GalleryHolder) holder).deleteIcon, position);

                        ((GalleryHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onShareClick(itemPosition);
                            }
                        });
                        ((GalleryHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onCollectClick(itemPosition);
                            }
                        });
                        if (item.isCollect) {
                            ((GalleryHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                        } else {
                            ((GalleryHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                        }
                        if (item.isShowDivid) {
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.newsType == 8) {
                    try {
                        // Type 8 binds only the image and the open-on-tap handler. It has no
                        // title, meta, share, collect or divider.
                        ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((ImageAdHolder) holder).image);
                        bindItemClick(item, ((ImageAdHolder) holder).itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every other newsType lands here with an ImageTextHolder, matching the final
                    // fallback in onCreateViewHolder.
                    try {
                        ImageLoader2.getInstance().displayImage(item.imgUrl.get(0), ((ImageTextHolder) holder).image);
                        bindTitleAndMeta(((ImageTextHolder) holder).title, ((ImageTextHolder) holder).source, ((ImageTextHolder) holder).time, item);
                        bindItemClick(item, ((ImageTextHolder) holder).itemView);

                        ((ImageTextHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onShareClick(itemPosition);
                            }
                        });
                        ((ImageTextHolder) holder).collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                itemActionListener.onCollectClick(itemPosition);
                            }
                        });
                        if (item.isCollect) {
                            ((ImageTextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
                        } else {
                            ((ImageTextHolder) holder).collectButton.setImageResource(R.mipmap.icon_shoucang_no);
                        }
                        if (item.pic_num <= 0) {
                            ((ImageTextHolder) holder).picCount.setVisibility(View.GONE);
                        } else {
                            ((ImageTextHolder) holder).picCount.setVisibility(View.VISIBLE);
                            ((ImageTextHolder) holder).picCount.setText(item.pic_num + "\u5716");
                        }
                        ((ImageTextHolder) holder).playTimes.setVisibility(View.GONE);
                        bindDeleteButton(((ImageTextHolder) holder).deleteIcon, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The divider is updated in its own try, so it still changes when the image or
                    // meta binding above has thrown.
                    try {
                        if (item.isShowDivid) {
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (items.get(position) instanceof RollNewsModel) {
                // The holder runs its own title rotation. Here it only receives the list from
                // bean.data.arr.
                RollNewsModel bean = (RollNewsModel) items.get(position);
                ((RollHolder) holder).setItems(bean.data.arr);
            } else if (items.get(position) instanceof ScrollNews) {
                final ScrollNews baseBean = (ScrollNews) items.get(position);
                String hotTitle = baseBean.hotSpotTitle;
                String subTitle = baseBean.choiceTitle;
                String title = "";
                // hotSpotTitle takes priority over choiceTitle, and each has its own icon. When
                // both are empty the title becomes "" and the icon is left unchanged.
                if (!TextUtils.isEmpty(hotTitle)) {
                    ((ScrollHolder) holder).titleIcon.setImageResource(R.mipmap.img_caijingredian);
                    title = hotTitle;
                } else if (!TextUtils.isEmpty(subTitle)) {
                    title = subTitle;
                    ((ScrollHolder) holder).titleIcon.setImageResource(R.mipmap.img_meirijingxuan);
                }
                final String mTitle = title;
                ((ScrollHolder) holder).titleText.setText(title);
                ((ScrollHolder) holder).scrollContainer.removeAllViews();
                for (int i = 0; i < baseBean.item.size(); i++) {
                    ((ScrollHolder) holder).scrollContainer.addView(createScrollItemView(baseBean.item.get(i)));
                }
                ((ScrollHolder) holder).moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "More" opens DuChuangDuChuangActivity with the strip's categoryId and
                        // the title chosen above.
                        Intent intent = new Intent(context, DuChuangDuChuangActivity.class);
                        intent.putExtra("categoryId", baseBean.categoryId);
                        intent.putExtra("mTitle", mTitle);
                        context.startActivity(intent);
                    }
                });
            } else if (items.get(position) instanceof AdWebViewBean) {
                try {
                    ((WebAdHolder) holder).mainView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ((WebAdHolder) holder).webView.setWebContentsDebuggingEnabled(false);
                    }
                    ((WebAdHolder) holder).webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                Intent webIntent = new Intent(view.getContext(), ExternalWebActivity.class);
                                webIntent.putExtra("mUrl", url);
                                webIntent.putExtra("isShowTitle", true);
                                webIntent.putExtra("isShare", false);
                                view.getContext().startActivity(webIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                    AdWebViewBean bean = (AdWebViewBean) items.get(position);
                    // With no creatives, nothing is configured or loaded.
                    if (bean.getCreatives().size() > 0) {
                        WebSettings settings = ((WebAdHolder) holder).webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setSupportZoom(false); //禁止缩放
                        settings.setBuiltInZoomControls(false); //关闭内置的缩放控件
                        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
                        ((WebAdHolder) holder).webView.setHorizontalScrollBarEnabled(false);
                        ((WebAdHolder) holder).webView.setVerticalScrollBarEnabled(false);
                        ((WebAdHolder) holder).webView.getSettings().setDefaultTextEncodingName("utf-8");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //允许Https页面加载Http资源
                            ((WebAdHolder) holder).webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // Only the first creative's markup is used. Any occurrence of "video" in
                        // it selects the wider layout and skips the size rewriting.
                        String markUp = bean.getCreatives().get(0).getMarkup();
                        if (!markUp.contains("video")) {
                            // Non-video ads are the screen width minus 100dp wide, and the height
                            // is width * 0.8333333F truncated to int. Example: a 1080px screen at
                            // density 3 gives 780px wide and 649px high. Float rounding can make
                            // an exact product come out one lower: 900 gives 749, not 750.
                            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
                            int height = (int) (width * 0.8333333F);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            ((WebAdHolder) holder).webView.setLayoutParams(layoutParams);

                            // Plain string replacements. Only exact occurrences of these
                            // substrings change, and markup written in any other form keeps its
                            // original sizes.
                            markUp = markUp.replace("width=300", "width=" + width)
                                    .replace("height=250", "height=" + height)
                                    .replace("width:300px", "width:100%")
                                    .replace("height:250px", "height:100%")
                                    .replace("width=\"300\"", "width=\"100%\"")
                                    .replace("height=\"250\"", "height=\"100%\"")
                                    .replace("body,html,iframe{margin:0;padding:0;border:none;background-color:transparent}", " body,html,iframe{margin:0!important;padding:0;border:none;background-color:transparent;width:100%;height:400px} iframe body{margin:0!important}");
                        } else {
                            // Video ads use the screen width minus 20dp, with the same height
                            // factor and no markup rewriting.
                            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
                            int height = (int) (width * 0.8333333F);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            ((WebAdHolder) holder).webView.setLayoutParams(layoutParams);
                        }
                        // The rewritten markup is stored back on the bean, so a later bind of the
                        // same entry starts from the rewritten text. It is then loaded with a null
                        // base URL as UTF-8 HTML.
                        bean.getCreatives().get(0).setMarkup(markUp);
                        ((WebAdHolder) holder).webView.loadDataWithBaseURL(null, bean.getCreatives().get(0).getMarkup(), "text/html", "utf-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //是否有头部
            int count = 0;
            // Removes the header offset. Example: with a header, position 3 reads items.get(2).
            // That entry must be a NewsDetail, and the holder's layout must contain the collect
            // button.
            if (hasHeader()) {
                count = 1;
            }
            //更新收藏状态
            if (((NewsDetail) items.get(position - count)).isCollect) {
                holder.collectButton.setImageResource(R.mipmap.icon_shoucang_pressed);
            } else {
                holder.collectButton.setImageResource(R.mipmap.icon_shoucang_no);
            }
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //是否是头尾，如果是，则返回载入他们的VH
        if (viewType == footerType) {
            return new BaseHolder(footerView);
        }

        if (viewType == headerType) {
            return new BaseHolder(headerView);
        }


        // External videos share the new_item_out layout and ImageTextHolder with the final
        // fallback, but keep their own view type.
        if (viewType == videoOutType) {
            return new ImageTextHolder(inflateView(R.layout.new_item_out));
        }
        //广告
        if (viewType == adType) {
            return new WebAdHolder(inflateView(R.layout.news_ad_webview_item), context);
        }
        //文字新闻分类
        if (viewType == 1) {
            return new TextHolder(inflateView(R.layout.new_item_text));
        }
        //视频分类
        else if (viewType == 4 || viewType == 7) {
            return new VideoHolder(inflateView(R.layout.news_item_video));
        }
        //大图新闻
        else if (viewType == 9 || viewType == 10 || viewType == 5 || viewType == 6) {
            return new BigImageHolder(inflateView(R.layout.item_news_big_image));
        }
        //图集类型
        else if (viewType == 3) {
            return new GalleryHolder(inflateView(R.layout.new_item_gallery));
        }
        //图文轮播
        else if (viewType == rollType) {
            return new RollHolder(inflateView(R.layout.new_item_roll), context);
        }
        //文字滑动
        else if (viewType == scrollType) {
            // After layout, the strip scrolls right by moveWidth. Example: a 1080px screen at
            // density 3 gives a card width of 630, and moveWidth = 1080 - 630 + 30 + 45 = 525px.
            final ScrollHolder holder = new ScrollHolder(inflateView(R.layout.new_item_scroll));
            holder.scrollContainer.post(new Runnable() {
                @Override
                public void run() {
                    //定义itemview的实际宽度
                    int width = (UIUtils.getWidth(context) + CommonUtils.dipToPx(context, 60)) / 2;
                    int moveWidth = UIUtils.getWidth(context) - width + CommonUtils.dipToPx(context, 10) + CommonUtils.dipToPx(context, 15);
                    holder.scrollView.smoothScrollBy(moveWidth, 0);
                }
            });
            // Marks the holder as not recyclable, so RecyclerView does not place it in the shared
            // pool for reuse at other positions.
            holder.setIsRecyclable(false);
            return holder;
        } else if (viewType == 8) {
            return new ImageAdHolder(inflateView(R.layout.news_ad_image));
        } else {
            return new ImageTextHolder(inflateView(R.layout.new_item_out));
        }
    }

    /**
     * 点击打开新闻
     */
    private void bindItemClick(final NewsDetail item, View view) {
        // Replaces any listener from an earlier bind and opens the captured article through
        // NewsActionUtils.openNews.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NewsActionUtils.openNews(context, item);

            }
        });
    }

    /**
     * Inflating with a null root drops the layout_ attributes of the XML root, so RecyclerView
     * gives the row its default layout parameters.
     */
    private View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 是否为尾部
     */
    private boolean isFooterPosition(int position) {
        // Only the last position, and only when a footer exists. Example: 3 items plus a footer
        // make position 3 the footer.
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * 是否为头部
     */
    private boolean isHeaderPosition(int position) {
        // Only position 0, and only when a header exists.
        return hasHeader() && position == 0;
    }

    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.itemActionListener = onItemActionListener;
    }

    /**
     * Counts data entries only, without the header or footer.
     */
    public int getDataCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it skip the notify calls and
     * idMap.
     */
    public List<T> getData() {
        return items;
    }

    /*===========================视图holder begin=================================*/
    public static class BaseHolder extends RecyclerView.ViewHolder {
        ImageView shareButton;
        ImageView collectButton;
        View divider;

        public BaseHolder(View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.img_share);
            collectButton = itemView.findViewById(R.id.img_collection);
            divider = itemView.findViewById(R.id.divid);
        }
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    /*视频新闻*/
    class VideoHolder extends BaseHolder {
        TextView title;
        ImageView image;
        TextView time, source;
        TextView extraText;
        ImageView playIcon, deleteIcon;
        TextView playTimes;

        public VideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news);
            title = itemView.findViewById(R.id.tv_item_title);
            source = itemView.findViewById(R.id.tv_source);
            time = itemView.findViewById(R.id.tv_time);

            playIcon = itemView.findViewById(R.id.iv_play);
            deleteIcon = itemView.findViewById(R.id.iv_del_item);
            playTimes = itemView.findViewById(R.id.tv_play_times);
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - CommonUtils.dipToPx(context, 30);
            int height = CommonUtils.toHeight16x9(width);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            layoutParams.height = height;
            image.setLayoutParams(layoutParams);
        }
    }

    /*图文新闻或外链视频*/
    class ImageTextHolder extends BaseHolder {

        TextView title;
        ImageView image, deleteIcon;
        TextView channelType;
        TextView source;
        TextView time;
        CircleImageView pgcAvatar;
        TextView picCount;
        TextView playTimes;

        public ImageTextHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news);
            title = itemView.findViewById(R.id.tv_item_title);
            channelType = itemView.findViewById(R.id.channel_type_tv);
            deleteIcon = itemView.findViewById(R.id.iv_del_item);
            source = itemView.findViewById(R.id.tv_source);
            time = itemView.findViewById(R.id.tv_time);

            pgcAvatar = itemView.findViewById(R.id.pgc_picture_img);
            picCount = itemView.findViewById(R.id.tv_pic_count);
            playTimes = itemView.findViewById(R.id.tv_play_times);

        }

    }

    /*文字新闻*/
    class TextHolder extends BaseHolder {
        TextView channelType;
        ImageView deleteIcon;

        TextView title;
        TextView source;
        TextView time;

        public TextHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_title);
            channelType = itemView.findViewById(R.id.channel_type_tv);
            deleteIcon = itemView.findViewById(R.id.iv_del_item);
            source = itemView.findViewById(R.id.tv_source);
            time = itemView.findViewById(R.id.tv_time);
        }
    }

    /*图集类型*/
    class GalleryHolder extends BaseHolder {
        TextView title;
        ImageView image1, image2, image3;
        TextView source;
        TextView time;
        TextView channelType;
        ImageView deleteIcon;
        RelativeLayout contentLayout;

        public GalleryHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_item_title);
            image1 = itemView.findViewById(R.id.iv_item_first);
            image2 = itemView.findViewById(R.id.iv_item_second);
            image3 = itemView.findViewById(R.id.iv_item_third);
            source = itemView.findViewById(R.id.tv_source);
            time = itemView.findViewById(R.id.tv_time);

            channelType = itemView.findViewById(R.id.channel_type_tv);
            deleteIcon = itemView.findViewById(R.id.iv_del_item);

            contentLayout = itemView.findViewById(R.id.rl_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = CommonUtils.scaleByThreeEighths(CommonUtils.getScreenWidth(NyApplication.getInstance()) - CommonUtils.dipToPx(context, 30));
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    /*大图新闻*/
    class BigImageHolder extends BaseHolder {

        TextView title;
        ImageView image, deleteIcon;
        TextView channelType;
        CircleImageView pgcAvatar;
        TextView picCount;
        TextView publishTime;
        TextView source;
        TextView time;
        RelativeLayout rootLayout;
        ConstraintLayout bottomLayout;

        public BigImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news);
            title = itemView.findViewById(R.id.tv_item_title);
            source = itemView.findViewById(R.id.tv_source);
            time = itemView.findViewById(R.id.tv_time);

            deleteIcon = itemView.findViewById(R.id.iv_del_item);

            channelType = itemView.findViewById(R.id.channel_type_tv);
            pgcAvatar = itemView.findViewById(R.id.pgc_picture_img);
            publishTime = itemView.findViewById(R.id.tv_publish_time);
            picCount = itemView.findViewById(R.id.tv_pic_count);

            rootLayout = itemView.findViewById(R.id.root_layout);
            bottomLayout = itemView.findViewById(R.id.new_item_bottom_layout);
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - CommonUtils.dipToPx(context, 30);
            int height = CommonUtils.toHeight16x9(width);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            layoutParams.height = height;
            image.setLayoutParams(layoutParams);
        }
    }

    /*滚动新闻*/
    public static class RollHolder extends BaseHolder {
        /**
         * Handler() uses the Looper of the creating thread, so the rotation runs on the thread
         * where onCreateViewHolder ran.
         */
        private Handler handler = new Handler();
        TextSwitcher titleSwitcher;
        ImageView extraImage;
        /**
         * Index of the title now shown. The rotation keeps it within 0 to size - 1, so the click
         * handler can read items.get(currentIndex) directly.
         */
        private int currentIndex = 0;
        /**
         * When false, a callback that has already been queued returns without rescheduling, which
         * ends the rotation chain.
         */
        private boolean rolling = false;
        private List<NewsDetail> items = new ArrayList<>();
        Context context = null;
        ImageView image24;

        public RollHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            image24 = itemView.findViewById(R.id.iv_24);
            titleSwitcher = itemView.findViewById(R.id.ts_item_title);
            initSwitcher();
            // Rotation runs only while the row is attached to a window. Detaching removes the
            // queued callback, so off-screen rows stop updating.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startRolling();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopRolling();
                }
            });
            // Routes a tap on the current headline. Bit 0 of newsFlag wins over bit 1, so a flag
            // of 3 opens the subject page. With neither bit set, the page is chosen by newsType: 6
            // opens the gallery, 8 or 10 a web page, and anything else the article detail.
            titleSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.size() == 0) {
                        return;
                    }

                    NewsDetail item = items.get(currentIndex);
                    int currentFlag = item.newsFlag;
                    if ((currentFlag & 1) > 0) {
                        Intent specialIntent = new Intent(context, ExternalWebActivity.class);
                        // A subject item without ext or subjectId does nothing, and the activity
                        // is never started.
                        if (item.ext == null || item.ext.subjectId == null) {
                            return;
                        }
                        // The item is serialized with the network client's Gson and passed as
                        // "param" next to the subject URL, which is built from the base URL,
                        // SUBJECT_PATH and the subject id.
                        String jsonParam = NetworkClient.getInstance(context).getGson().toJson(item);
                        specialIntent.putExtra("mUrl", ApiUrls.getBaseUrl() + ApiConstants.SUBJECT_PATH + item.ext.subjectId);
                        specialIntent.putExtra("mTitle", "");
                        specialIntent.putExtra("isShowTitle", true);
                        specialIntent.putExtra("param", jsonParam);
                        specialIntent.putExtra("isShare", true);
                        context.startActivity(specialIntent);
                    } else if ((currentFlag & 2) > 0) { // 标签跳转页面
                        Intent labelIntent = new Intent(context, LableDetailActivity.class);
                        labelIntent.putExtra("labelName", item.source); // 标签名称
                        labelIntent.putExtra("id", item.id);
                        context.startActivity(labelIntent);
                    } else {
                        if (item.newsType == 6) {
                            final Intent intent = new Intent(context, GalleryPhotosActivity.class);
                            intent.putExtra("baseContent", new Gson().toJson(item));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } else if (item.newsType == 8 || item.newsType == 10) {
                            IntentUtils.startWebWithNews(context, item);
                        } else {
                            String jsonParam = NetworkClient.getInstance(context).getGson().toJson(item);
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("mUrl", item.newsUrl);
                            intent.putExtra("param", jsonParam);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * Keeps the given list by reference. With one item its title is shown at once and no
         * rotation starts. With more than one, the first title is set after 200ms and the rotation
         * is started. An empty list changes no text.
         */
        public void setItems(List<NewsDetail> items) {
            this.items = items;
            if (items.size() == 1) {
                titleSwitcher.setText(this.items.get(0).title);
                currentIndex = 0;
            }
            if (this.items.size() > 1) {
                // The 200ms delay puts the first title after the switcher's current work, then
                // resets currentIndex to match it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleSwitcher.setText(RollHolder.this.items.get(0).title);
                        currentIndex = 0;
                    }
                }, 200);
                titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
                titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
                // startRolling removes any earlier callback first, so the attach listener and this
                // call never run two chains.
                startRolling();
            }
        }

        /**
         * setFactory makes the switcher build its child TextViews through the factory below. The
         * animations set here are replaced with the same ones in setItems.
         */
        public void initSwitcher() {
            titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
            titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
            titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView t = new TextView(context);
                    t.setTextSize(16);
                    // The later setEllipsize(END) overrides this one, so long titles are cut at
                    // the end after two lines.
                    t.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    t.setMaxLines(2);
                    t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    t.setEllipsize(TextUtils.TruncateAt.END);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    t.setLayoutParams(params);
                    // Padding is in raw pixels, not dp.
                    t.setPadding(25, 0, 25, 0);
                    t.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // The text colour follows the "isDayNight" preference as read each
                            // time the view is attached. A change in that setting appears on the
                            // next attach.
                            Boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
                            if (!isDayNight) {
                                t.setTextColor(Color.parseColor("#333333"));
                            } else {
                                t.setTextColor(Color.parseColor("#a9a9aa"));
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });
                    return t;
                }
            });
        }

        /**
         * Advances and shows the next title, then reschedules itself. Example with 3 titles: the
         * index goes 0, 1, 2, then 3, which shows 3 % 3 = 0 and resets to 0, so the index always
         * matches the visible title.
         */
        private Runnable rollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!rolling) {
                    return;
                }
                currentIndex++;
                titleSwitcher.setText(items.get(currentIndex % items.size()).title);
                if (currentIndex == items.size()) {
                    currentIndex = 0;
                }
                startRolling();
            }
        };

        /**
         * Rotation needs at least two titles. Earlier callbacks are removed before posting, so
         * only one is ever pending.
         */
        public void startRolling() {
            if (items.size() > 1) {
                handler.removeCallbacks(rollRunnable);
                rolling = true;
                handler.postDelayed(rollRunnable, 3000);
            }
        }

        /**
         * Acts only with more than one title, because with fewer nothing was ever scheduled.
         */
        public void stopRolling() {
            if (items.size() > 1) {
                rolling = false;
                handler.removeCallbacks(rollRunnable);
            }
        }
    }

    /*滑动新闻*/
    class ScrollHolder extends BaseHolder {
        LinearLayout scrollContainer;
        ImageView leftArrow, rightArrow, titleIcon;
        TextView moreText, titleText;
        ColorHorizontalScrollView scrollView;
        ColorRelativeLayout hotLayout;

        public ScrollHolder(View itemView) {
            super(itemView);
            scrollContainer = itemView.findViewById(R.id.ll_scroll);
            scrollView = itemView.findViewById(R.id.sv_scroll);
            hotLayout = itemView.findViewById(R.id.rl_hot);
            moreText = itemView.findViewById(R.id.tv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            titleIcon = itemView.findViewById(R.id.iv_title);

            leftArrow = itemView.findViewById(R.id.iv_left);
            rightArrow = itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * Image ad holder for newsType 8. The image is given full-width ConstraintLayout parameters
     * with a height from toHeight16x9 of the screen width, which replace the layout's own
     * parameters.
     */
    class ImageAdHolder extends BaseHolder {

        ImageView image;
        TextView channelType;

        public ImageAdHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news);
            channelType = itemView.findViewById(R.id.channel_type_tv);

            int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
            int height = CommonUtils.toHeight16x9(width);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
            image.setLayoutParams(layoutParams);
        }
    }

    /**
     * Web ad holder. mainView is resized on each bind, and webView receives the settings and
     * markup in onBindViewHolder.
     */
    class WebAdHolder extends BaseHolder {
        WebView webView;
        LinearLayout mainView;

        public WebAdHolder(View itemView, Context context) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);
            mainView = itemView.findViewById(R.id.main_view);
        }
    }

    /*==============================视图holder end==========================================*/
    /**
     * 列表数据改变事件
     */
    public interface OnDataChangedListener {
        /**
         * 数据变更
         */
        void onDataChanged();
    }

    /**
     * item动作响应事件
     */
    public interface OnItemActionListener {
        /**
         * 分享
         */
        void onShareClick(int position);

        /**
         * 收藏
         */
        void onCollectClick(int position);
    }

    /**
     * 设置是否删除
     */
    public void setDeleteMode(boolean deleteMode) {
        // Only stores the flag. The delete icons change when rows are next bound, for example
        // after a notify call.
        this.deleteMode = deleteMode;
    }
}
