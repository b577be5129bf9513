/*
 * Backs a channel-management grid in a RecyclerView with three sections: the user's own channels,
 * other channels and local channels, each under its own header row. Tapping an item moves it
 * between sections, and dragging reorders the own channels. A tap changes the backing lists at
 * once, slides a bitmap copy of the tapped view to its destination, and tells RecyclerView about
 * the move either immediately or after the animation time. An edit-mode flag, shared by the click,
 * touch, bind and header handlers, decides whether tapping an own channel opens it or sends it
 * back. The preference channelIsDefault switches between a default channel set that cannot be
 * edited and a custom set, and DataChangeListenter both supplies the lists and receives every
 * change.
 */
package com.ralrara.framework.widgit.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hkcd.news.R;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.channel.helper.OnDragVHListener;
import com.ralrara.framework.widgit.channel.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions follow a fixed map, with M, O and L the sizes of the own, other and local
 * lists. Position 0 is the own header, 1..M are own items, M+1 is the other header and M+2..M+O+1
 * are other items. M+O+2 is the local header, and the local items follow it. With M=3, O=2 and
 * L=2, the headers sit at 0, 4 and 7, the local items at 8 and 9, and getItemCount returns 10.
 * ItemTouchHelper reports drags through onItemMove.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_LOCAL_CHANNEL_HEADER = 4;
    public static final int TYPE_LOCAL = 5;
    /**
     * These convert a list index to an adapter position. Own items sit after one header, other
     * items after two headers plus M items, and local items after three headers plus M+O items.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    private static final int COUNT_PRE_LOCAL_HEADER = 3;
    /**
     * Used both as the slide duration and as the delay before the delayed move notifications, so
     * those notifications arrive once the slide has finished.
     */
    private static final long ANIM_TIME = 360L;
    /**
     * Minimum time in milliseconds between the press and a move before a move in edit mode starts
     * a drag.
     */
    private static final long SPACE_TIME = 100L;

    private Context mContext;
    /**
     * True while own channels show their remove icon; a tap on a non-fixed own channel then moves
     * it out instead of opening it.
     */
    private boolean isEditMode;
    /**
     * The three lists are the objects returned by the listener and are edited in place, not
     * copied. Switching between default and custom mode replaces them with whatever the listener
     * returns.
     */
    private List<ChannelEntity> mMyChannelItems;
    private List<ChannelEntity> mOtherChannelItems;
    private List<ChannelEntity> mLocalChannelItems;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Time of the last ACTION_DOWN on an own channel in edit mode; it is reset to 0 on up or
     * cancel.
     */
    private long startTime;
    private DataChangeListenter dataChangeListenter;
    /**
     * Snapshot of the own-channel names taken at construction and compared later by IsUpdate.
     */
    private String mFeatureString;
    /**
     * Bound to the looper of the thread that builds the adapter; it posts the delayed move
     * notifications.
     */
    private Handler delayHandler = new Handler();

    public ChannelAdapter(Context context, ItemTouchHelper mItemTouchHelper, @NonNull DataChangeListenter dataChangeListenter) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mItemTouchHelper = mItemTouchHelper;
        // Category 0 gives the other list and category 1 gives the local list. The snapshot below
        // must be taken after mMyChannelItems is set, because creatFeatureString reads that list.
        this.mMyChannelItems = dataChangeListenter.getMyChannel();
        this.mOtherChannelItems = dataChangeListenter.getOtherChannel(0);
        this.mLocalChannelItems = dataChangeListenter.getOtherChannel(1);
        this.dataChangeListenter = dataChangeListenter;

        mFeatureString = creatFeatureString();
    }

    /**
     * Reports whether the own-channel names, in order, differ from the construction-time snapshot.
     * Moving a channel out and back into the same place therefore yields false.
     */
    private boolean IsUpdate() {
        String newFeatureString = creatFeatureString();
        return !mFeatureString.equals(newFeatureString);
    }

    private String creatFeatureString() {
        // 生成用于对比是否更改栏目的特征字符串
        StringBuffer sb=new StringBuffer();
        // Names are appended in list order, so reordering the own channels changes the string.
        for (ChannelEntity entity : mMyChannelItems) {
            sb.append(entity.getName());
        }
        return sb.toString();
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions are tested before the range checks, because the other-item test below
        // would also match position M+1. Anything past the other items, from M+O+3 on, is treated
        // as local.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1 + mOtherChannelItems.size() + 1) {
            return TYPE_LOCAL_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            return TYPE_MY;
        } else if (position > mMyChannelItems.size() && position < mMyChannelItems.size() + mOtherChannelItems.size() + 2) {
            return TYPE_OTHER;
        } else {
            return TYPE_LOCAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each view type wires its listeners once here. The listeners read the holder's position
        // when they fire, so a recycled holder acts on its current row.
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View header = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                MyChannelHeaderViewHolder holder = new MyChannelHeaderViewHolder(header);
                holder.tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entering edit mode needs more than five own channels. With five or
                        // fewer, the header still toggles its label between edit and finish, and
                        // pressing it in the finish state only saves.
                        if (!isEditMode) { //开始编辑
                            if (mMyChannelItems.size() > 5) {
                                startEditMode((RecyclerView) parent);
                            }
                            String text = holder.tvBtnEdit.getText().toString();
                            if (text.equals(mContext.getResources().getString(R.string.edit))) {
                                holder.tvInfo.setVisibility(View.VISIBLE);
                                holder.tvBtnEdit.setText(R.string.finish);
                            } else {
                                saveData();
                                holder.tvInfo.setVisibility(View.GONE);
                                holder.tvBtnEdit.setText(R.string.edit);
                            }
                        } else { //完成编辑
                            saveData();
                            cancelEditMode((RecyclerView) parent);
                            holder.tvBtnEdit.setText(R.string.edit);
                            holder.tvInfo.setVisibility(View.GONE);
                        }
                    }
                });

                holder.tvBtnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset wipes the stored channel data and closes the screen, reporting a
                        // change.
                        dataChangeListenter.clearAllData();
                        dataChangeListenter.close(true, true);
                    }
                });

                // The radio group starts from the stored mode; in default mode the edit button is
                // hidden.
                if(PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)){
                    holder.typeRadioButton.check(holder.defaultRadioButton.getId());
                    holder.tvBtnEdit.setVisibility(View.INVISIBLE);
                }else{
                    holder.typeRadioButton.check(holder.customizeRadioButton.getId());
                    holder.tvBtnEdit.setVisibility(View.VISIBLE);
                }

                // Default mode swaps in the listener's default own and local lists, empties the
                // other list and leaves edit mode. Because the preference is written first, the
                // saveData call that follows finds the flag set and stores nothing. Custom mode
                // reloads the saved lists. notifyDataSetChanged is used because every section size
                // may change.
                holder.typeRadioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.default_type:
                                PreferenceUtil.getInstance().putBoolean("channelIsDefault",true);
                                if(dataChangeListenter != null){
                                    mMyChannelItems = dataChangeListenter.getDefaultChanel(0);
                                    mOtherChannelItems.clear();
                                    mLocalChannelItems = dataChangeListenter.getDefaultChanel(1);
                                }
                                saveData();
                                cancelEditMode((RecyclerView) parent);
                                holder.tvBtnEdit.setText(R.string.edit);
                                holder.tvBtnEdit.setVisibility(View.INVISIBLE);
                                holder.tvInfo.setVisibility(View.GONE);
                                notifyDataSetChanged();
                                break;
                            case R.id.customize_type:
                                PreferenceUtil.getInstance().putBoolean("channelIsDefault",false);
                                if(dataChangeListenter != null){
                                    mMyChannelItems = dataChangeListenter.getMyChannel();
                                    mOtherChannelItems = dataChangeListenter.getOtherChannel(0);
                                    mLocalChannelItems = dataChangeListenter.getOtherChannel(1);
                                }
                                holder.tvBtnEdit.setVisibility(View.VISIBLE);
                                notifyDataSetChanged();
                                break;
                        }
                    }
                });

                return holder;
            case TYPE_MY:
                View my = mInflater.inflate(R.layout.item_my, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(my);
                // The row and its label both route to myChannelClick, so a tap anywhere on the
                // item behaves the same.
                myHolder.rlMyChannel.setOnClickListener(new View.OnClickListener() { //点击整个
                    @Override
                    public void onClick(View v) {
                        myChannelClick(v, myHolder, parent);
                    }
                });
                myHolder.textView.setOnClickListener(new View.OnClickListener() { //点击文字
                    @Override
                    public void onClick(View v) {
                        myChannelClick(v, myHolder, parent);
                    }
                });

                myHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press does nothing in default mode. Otherwise it enters edit mode
                        // when there are more than five own channels and, in every case, starts a
                        // drag of this item.
                        if(!PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)){ //默认模式下不能进入编辑
                            if (!isEditMode) { //开始编辑
                                RecyclerView channelRv = (RecyclerView) parent;
                                if (mMyChannelItems.size() <= 5) {
                                    cancelEditMode(channelRv);
                                } else {
                                    startEditMode(channelRv);
                                }
                                // The header views are set by hand because no rebind is requested
                                // here. This only happens when the header is the first attached
                                // child; an off-screen header gets its label from isEditMode in
                                // onBindViewHolder when it is bound again.
                                View channelView = channelRv.getChildAt(0);
                                View header = channelRv.getLayoutManager().findViewByPosition(0);
                                if (channelView == header) {
                                    TextView cancelTv = (TextView) channelView.findViewById(R.id.tv_btn_edit);
                                    TextView headInfoTv = (TextView) channelView.findViewById(R.id.tv_info);
                                    cancelTv.setText(R.string.finish);
                                    headInfoTv.setVisibility(View.VISIBLE);
                                }
                            }
                            mItemTouchHelper.startDrag(myHolder);
                        }
                        return true;
                    }
                });

                // Returning false leaves the event to the view, so taps and long presses still
                // reach the listeners above. In edit mode, a move more than SPACE_TIME after the
                // press starts a drag without waiting for a long press.
                myHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 编辑状态下按下超过 SPACE_TIME 后移动则开始拖拽
                        if (isEditMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                            }
                        }

                        return false;
                    }
                });
                return myHolder;
            case TYPE_OTHER_CHANNEL_HEADER:
                View category = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                return new RecyclerView.ViewHolder(category) {
                };
            case TYPE_LOCAL_CHANNEL_HEADER:
                View local = mInflater.inflate(R.layout.item_local_channel_header, parent, false);
                return new RecyclerView.ViewHolder(local) {
                };
            case TYPE_OTHER:

                View category2 = mInflater.inflate(R.layout.item_other, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(category2);
                // Tapping an other channel appends it to the own channels. The slide target comes
                // from the view of the last own item at position M. If that view is not attached,
                // the move happens without animation.
                otherHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceUtil.getInstance().putBoolean("isChangeChannel",true);
                        RecyclerView channelRv = (RecyclerView) parent;
                        View current;

                        RecyclerView.LayoutManager lm = channelRv.getLayoutManager();
                        int in = otherHolder.getAdapterPosition();
                        final View currentView = lm.findViewByPosition(in);

                        current = lm.findViewByPosition(mMyChannelItems.size() - 1 + 1);
                        if (channelRv.indexOfChild(current) >= 0) {
                            //获取要移动到的位置
                            int ddy;
                            int ddx;
                            int X = current.getLeft();
                            int Y = current.getTop();
                            // pos is M+1, the other header's current position. When M is a
                            // multiple of the span count, the last own row is full, so the target
                            // is the header's left/top. For example, span 4 and M=8 give
                            // (9-1)%4==0. Otherwise the target lies just right of the last own
                            // item.
                            int pos = mMyChannelItems.size() - 1 + 2;
                            ddx = X;
                            ddy = Y;
                            GridLayoutManager ngmanager = (GridLayoutManager) lm;
                            //如果下一行还剩下或刚好铺满，需要获取显示在上一行i
                            int spanCount = ngmanager.getSpanCount();
                            if ((pos - 1) % spanCount == 0) {
                                View coverView = lm.findViewByPosition(pos);
                                ddx = coverView.getLeft();
                                ddy = coverView.getTop();
                            } else {
                                ddx = X + current.getWidth();
                                // This adjustment applies only when the grid is scrolled to its
                                // last item and O+L (getItemCount()-1-M-2, e.g. 10-1-3-2=4) is a
                                // multiple of the span count. If the first item is visible but not
                                // fully, the first child's top and the top padding are subtracted
                                // from the target y. If the first item is scrolled away, the
                                // target y becomes one row below the last own item.
                                if (ngmanager.findLastVisibleItemPosition() == getItemCount() - 1) {
                                    int last = (getItemCount() - 1 - mMyChannelItems.size()) - 2;
                                    if (last % spanCount == 0) {
                                        if (ngmanager.findFirstVisibleItemPosition() == 0) {
                                            /* 如果是多行，当收回到第一行且不是刚好铺满，需要处理高度
                                              */
                                            if (ngmanager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                View firstChild = channelRv.getChildAt(0);
                                                ddy = ddy - firstChild.getTop() - channelRv.getPaddingTop();
                                            }
                                        } else {
                                            // 如果是多行，收回到第一行没有铺满不用计算,铺满需要处理高度
                                            ddy = current.getHeight() + Y;
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }


                            final int finalDdx = ddx;
                            final int finalDdy = ddy;
                            // If the tapped item is the last visible one and either it starts a
                            // row within the other section ((in-M-2)%span==0) or the target opens
                            // a new row, RecyclerView is told at once. Otherwise the notifications
                            // wait ANIM_TIME, so the slide plays before the grid reflows. In both
                            // cases the list data changes immediately.
                            if (in == ((GridLayoutManager) lm).findLastVisibleItemPosition()) {//如果点击的是可见的倒数第一项
                                if(((in-mMyChannelItems.size()-2)%((GridLayoutManager) lm).getSpanCount()) == 0 || (pos - 1) % ((GridLayoutManager) lm).getSpanCount() == 0){ //换行
                                    moveOtherToMy(otherHolder);
                                }else{ //不换行
                                    moveOtherToMyWithDelay(otherHolder);
                                }
                            }else{ //不是倒数第一项
                                moveOtherToMy(otherHolder);
                            }
                            // currentView was looked up before the move, so the left/top that
                            // startAnimation reads are still those of the last layout pass.
                            startAnimation(channelRv, currentView, finalDdx, finalDdy);
                        } else {
                            moveOtherToMy(otherHolder);
                        }
                        // Saves after every tap, including when no item was moved.
                        saveData();

                    }
                });
                return otherHolder;
            case TYPE_LOCAL:

                View category3 = mInflater.inflate(R.layout.item_other, parent, false);
                final OtherViewHolder otherHolder2 = new OtherViewHolder(category3);
                otherHolder2.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local channels cannot be picked in default mode.
                        if(PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)){
                            return;
                        }
                        PreferenceUtil.getInstance().putBoolean("isChangeChannel",true);
                        RecyclerView channelRv = (RecyclerView) parent;
                        View current;

                        RecyclerView.LayoutManager lm = channelRv.getLayoutManager();
                        // Same flow as the other-channel tap, except that the local index is
                        // in-M-O-3 and the row test uses that index.
                        int in = otherHolder2.getAbsoluteAdapterPosition();
                        final View currentView = lm.findViewByPosition(in);

                        current = lm.findViewByPosition(mMyChannelItems.size() - 1 + 1);
                        if (channelRv.indexOfChild(current) >= 0) {
                            //获取要移动到的位置
                            int ddy;
                            int ddx;
                            int X = current.getLeft();
                            int Y = current.getTop();
                            int pos = mMyChannelItems.size() - 1 + 2;
                            ddx = X;
                            ddy = Y;
                            GridLayoutManager ngmanager = (GridLayoutManager) lm;
                            //如果下一行还剩下或刚好铺满，需要获取显示在上一行i
                            int spanCount = ngmanager.getSpanCount();
                            if ((pos - 1) % spanCount == 0) {
                                View coverView = lm.findViewByPosition(pos);
                                ddx = coverView.getLeft();
                                ddy = coverView.getTop();
                            } else {
                                ddx = X + current.getWidth();
                                if (ngmanager.findLastVisibleItemPosition() == getItemCount() - 1) {
                                    int last = (getItemCount() - 1 - mMyChannelItems.size()) - 2;
                                    if (last % spanCount == 0) {
                                        if (ngmanager.findFirstVisibleItemPosition() == 0) {
                                            /* 如果是多行，当收回到第一行且不是刚好铺满，需要处理高度
                                              */
                                            if (ngmanager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                View firstChild = channelRv.getChildAt(0);
                                                ddy = ddy - firstChild.getTop() - channelRv.getPaddingTop();
                                            }
                                        } else {
                                            // 如果是多行，收回到第一行没有铺满不用计算,铺满需要处理高度
                                            ddy = current.getHeight() + Y;
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }


                            final int finalDdx = ddx;
                            final int finalDdy = ddy;
                            if (in == ((GridLayoutManager) lm).findLastVisibleItemPosition()) {//如果点击的是可见的倒数第一项
                                if(((in-mMyChannelItems.size()-mOtherChannelItems.size()-3)%((GridLayoutManager) lm).getSpanCount()) == 0 || (pos - 1) % ((GridLayoutManager) lm).getSpanCount() == 0){ //换行
                                    moveLocalToMy(otherHolder2);
                                }else{ //不换行
                                    moveLocalToMyWithDelay(otherHolder2);
                                }
                            }else{ //不是倒数第一项
                                moveLocalToMy(otherHolder2);
                            }
                            startAnimation(channelRv, currentView, finalDdx, finalDdy);
                        } else {
                            moveLocalToMy(otherHolder2);
                        }
                        saveData();

                    }
                });
                return otherHolder2;
        }
        return null;
    }


    /**
     * Slides a bitmap copy of currentView from its place to (ddx, ddy) in the RecyclerView's
     * coordinates while the real view is hidden. The copy lives in the RecyclerView's parent, so
     * the grid's own layout does not move it. When the slide ends, the copy is removed and the
     * view is shown again.
     */
    private void startAnimation(final RecyclerView channelRv, final View currentView, final float ddx, final float ddy) {
        final ViewGroup parent = (ViewGroup) channelRv.getParent();
        final ImageView mirrorView = addMirrorView(parent, channelRv, currentView);

        // The deltas are target minus current position. For example, a view at (300, 120) sliding
        // to (0, 240) moves by (-300, 120).
        Animation animation = getTranslateAnimator(ddx - currentView.getLeft(), ddy - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                parent.removeView(mirrorView);
                // Visibility is restored only if it is still the INVISIBLE set above.
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mirrorView.startAnimation(animation);
    }

    /**
     * The drawing cache is destroyed first so the copy reflects the view as it is now.
     * createBitmap makes a separate bitmap, so turning the cache off afterwards leaves the copy
     * intact.
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView channelRv, View current) {
        current.destroyDrawingCache();
        current.setDrawingCacheEnabled(true);
        final ImageView mirrorView = new ImageView(channelRv.getContext());
        Bitmap bitmap = Bitmap.createBitmap(current.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        current.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        current.getLocationOnScreen(locations);
        int[] parenLocaltions = new int[2];
        channelRv.getLocationOnScreen(parenLocaltions);
        // The copy is sized to the bitmap and placed with margins. The left margin is the view's
        // screen x, and the top margin is the view's screen y minus the RecyclerView's screen y.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(locations[0], locations[1] - parenLocaltions[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // An own item at position p shows list index p-1. The final visibility of its remove
            // icon follows isEditMode.
            ChannelEntity channelItem = mMyChannelItems.get(position - COUNT_PRE_MY_HEADER);
            myHolder.textView.setText(channelItem.getName());
            myHolder.setIsFixed(channelItem.isFixed());
            if (channelItem.isFixed()) {
                myHolder.imgEdit.setVisibility(View.INVISIBLE);
            }
            if (isEditMode) {
                myHolder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                myHolder.imgEdit.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof OtherViewHolder) {
            // Only other and local items use OtherViewHolder, so a position of M+O+2 or more here
            // is a local item; the local header uses a plain holder. In custom mode the name is
            // shown with a leading "+"; in default mode it is shown alone.
            if(position>=(mMyChannelItems.size() + mOtherChannelItems.size() + 2)){
                if(PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)){
                    OtherViewHolder otherHolder = (OtherViewHolder) holder;
                    otherHolder.textView.setText(mLocalChannelItems.get(position - mMyChannelItems.size()-mOtherChannelItems.size() - COUNT_PRE_LOCAL_HEADER).getName());
                }else{
                    OtherViewHolder otherHolder = (OtherViewHolder) holder;
                    otherHolder.textView.setText("+" + mLocalChannelItems.get(position - mMyChannelItems.size()-mOtherChannelItems.size() - COUNT_PRE_LOCAL_HEADER).getName());
                }
            }else{
                if(PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)){
                    OtherViewHolder otherHolder = (OtherViewHolder) holder;
                    otherHolder.textView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getName());
                }else{
                    OtherViewHolder otherHolder = (OtherViewHolder) holder;
                    otherHolder.textView.setText("+" + mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getName());
                }
            }

        } else if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder header = (MyChannelHeaderViewHolder) holder;
            // The header label and hint follow isEditMode whenever the header is bound.
            if (isEditMode) {
                header.tvBtnEdit.setText(R.string.finish);
                header.tvInfo.setVisibility(View.VISIBLE);
            } else {
                header.tvBtnEdit.setText(R.string.edit);
                header.tvInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three header rows plus all three lists.
        return mMyChannelItems.size() + mOtherChannelItems.size() + mLocalChannelItems.size() + 3;
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        PreferenceUtil.getInstance().putBoolean("isChangeChannel",true);
        ChannelEntity channelItem = mMyChannelItems.get(starPos - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(starPos - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(endPos - COUNT_PRE_MY_HEADER, channelItem);
        notifyItemMoved(starPos, endPos);
    }

    /**
     * 我的栏目点击
     */
    private void myChannelClick(final View v, final MyViewHolder myHolder, ViewGroup parent) {
        // The position is read at tap time; outside edit mode it is turned into the list index
        // sent to the listener.
        int position = myHolder.getAdapterPosition();

        if (isEditMode && !myHolder.isFixed) {// 编辑状态下
            // This keeps at least five own channels. With six, edit mode ends but the item is
            // still moved out, leaving five. With five or fewer, edit mode ends, the header label
            // returns to edit, and nothing moves.
            if (mMyChannelItems.size() <= 6) {
                RecyclerView channelRv = (RecyclerView) parent;
                cancelEditMode(channelRv);
                if (mMyChannelItems.size() <= 5) {
                    View channelView = channelRv.getChildAt(0);
                    View header = channelRv.getLayoutManager().findViewByPosition(0);
                    if (channelView == header) {
                        TextView cancelTv = (TextView) channelView.findViewById(R.id.tv_btn_edit);
                        cancelTv.setText(R.string.edit);
                    }
                    return;
                }
            }
            PreferenceUtil.getInstance().putBoolean("isChangeChannel",true);

            RecyclerView channelRv = (RecyclerView) parent;
            View current;

            // Category type 1 sends the channel to the local section, and any other type sends it
            // to the other section. current is the destination's first item, at M+O+3 or M+2, and
            // the slide runs only when that view is attached.
            if (mMyChannelItems.get(myHolder.getAbsoluteAdapterPosition() - 1).getCategoryType() == 1) { //本地频道
                current = channelRv.getLayoutManager().findViewByPosition(mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_LOCAL_HEADER);
            } else { //默认频道或其他频道
                current = channelRv.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
            }
            final View currentView = channelRv.getLayoutManager().findViewByPosition(position);
            if (channelRv.indexOfChild(current) >= 0) {
                //获取要移动到的位置
                int ddy;
                int ddx;
                int X;
                int Y;
                if (mMyChannelItems.get(myHolder.getAbsoluteAdapterPosition() - 1).getCategoryType() == 1) { //本地频道
                    // When the row test holds, the target becomes the position just before the
                    // destination's first item, which is that section's header. For the other
                    // section the test is (M-1)%span==0; with span 4 and M=5, the target is
                    // position 6, the other header.
                    if ((mMyChannelItems.size() + mOtherChannelItems.size() - 2) % ((GridLayoutManager) channelRv.getLayoutManager()).getSpanCount() == 0) {
                        current = channelRv.getLayoutManager().findViewByPosition(mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_LOCAL_HEADER - 1);
                        X = current.getLeft();
                        Y = current.getTop();
                    }else{
                        X = current.getLeft();
                        Y = current.getTop();
                    }
                } else {
                    if ((mMyChannelItems.size() - 1) % ((GridLayoutManager) channelRv.getLayoutManager()).getSpanCount() == 0) {
                        current = channelRv.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                        X = current.getLeft();
                        Y = current.getTop();
                    }else{
                        X = current.getLeft();
                        Y = current.getTop();
                    }
                }
                // The list move happens before the slide starts; currentView still holds the
                // tapped item's coordinates from the last layout pass.
                ddx = X;
                ddy = Y;
                if(mMyChannelItems.get(myHolder.getAbsoluteAdapterPosition()-1).getCategoryType() == 1){ //如果是本地频道
                    moveMyToLocal(myHolder);
                }else{
                    moveMyToOther(myHolder);
                }
                startAnimation(channelRv, currentView, ddx, ddy);
            } else {
                if(mMyChannelItems.get(myHolder.getAbsoluteAdapterPosition()-1).getCategoryType() == 1){ //如果是本地频道
                    moveMyToLocal(myHolder);
                }else{
                    moveMyToOther(myHolder);
                }
            }
        } else { //不是编辑状态下
            // Outside edit mode, or on a fixed channel, the tap saves and opens the channel. The
            // listener gets the list index and whether the own names changed since construction.
            if (dataChangeListenter != null) {
                saveData();
                dataChangeListenter.OnItemClick(v, IsUpdate(), position - COUNT_PRE_MY_HEADER);
            }
        }
    }

    //关闭
    public void close(boolean isDiJiao) {
        if (dataChangeListenter != null) {
            saveData();
            dataChangeListenter.close(IsUpdate(), isDiJiao);
        }
    }

    /**
     * 移入到我的栏目
     */
    private void moveOtherToMyWithDelay(final OtherViewHolder otherHolder) {
        // The lists change now; only the notifications wait ANIM_TIME. A -1 from
        // processItemRemoveAdd means nothing moved.
        final int position = processItemRemoveAdd(otherHolder);
        if (position == -1) return;
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The own list already holds the new item, so size()-1+1 is its position as the
                // last own item; for example, M goes from 3 to 4 and the item lands at position 4.
                // The range change rebinds every row from the old position on, because those rows
                // now show different entries.
                notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        }, ANIM_TIME);
    }

    //移入到我的栏目
    private void moveOtherToMy(OtherViewHolder otherHolder) {
        int position = processItemRemoveAdd(otherHolder);
        if (position == -1) return;
        // Same notifications as the delayed version, sent right away.
        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * 移入到我的栏目
     */
    private void moveLocalToMyWithDelay(final OtherViewHolder otherHolder) {
        // Local counterpart of moveOtherToMyWithDelay: the list changes now and the notifications
        // wait ANIM_TIME.
        final int position = processLocalItemRemoveAdd(otherHolder);
        if (position == -1) return;
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        }, ANIM_TIME);
    }

    //移入到我的栏目
    private void moveLocalToMy(OtherViewHolder otherHolder) {
        int position = processLocalItemRemoveAdd(otherHolder);
        if (position == -1) return;
        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Converts the adapter position to an other-list index (position-M-2) and moves that entry to
     * the end of the own list. An index past the end returns -1. A holder with no position yields
     * -1 and a negative index, so get throws; the exception is caught and -1 is still returned,
     * which callers treat as no move.
     */
    private int processItemRemoveAdd(OtherViewHolder otherHolder) {
        int position = otherHolder.getAdapterPosition();
        try {
            int newPos = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
            if (newPos > mOtherChannelItems.size() - 1) return -1;
            ChannelEntity removeChannel = mOtherChannelItems.get(newPos);
            mOtherChannelItems.remove(newPos);
            mMyChannelItems.add(removeChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Same as above for the local list, using index position-M-O-3.
     */
    private int processLocalItemRemoveAdd(OtherViewHolder otherHolder) {
        int position = otherHolder.getAbsoluteAdapterPosition();
        try {
            int newPos = position - mMyChannelItems.size() - mOtherChannelItems.size() - COUNT_PRE_LOCAL_HEADER;
            if (newPos > mLocalChannelItems.size() - 1) return -1;
            ChannelEntity removeChannel = mLocalChannelItems.get(newPos);
            mLocalChannelItems.remove(newPos);
            mMyChannelItems.add(removeChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Start offsets are zero and end offsets are absolute pixels. fillAfter keeps the copy at the
     * target until onAnimationEnd removes it.
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 移入到其他栏目
     */
    private void moveMyToOther(MyViewHolder myHolder) {
        // Moves the own entry to the front of the other list. After removal M has dropped by one,
        // so M+2 is the first other item; for example, with M=4, tapping position 2 makes M 3 and
        // sends the item to position 5.
        int position = myHolder.getAdapterPosition();
        int mypos = position - COUNT_PRE_MY_HEADER;
        if (mypos > mMyChannelItems.size() - 1) return;
        ChannelEntity removeChannel = mMyChannelItems.get(mypos);
        mMyChannelItems.remove(mypos);
        mOtherChannelItems.add(0, removeChannel);

        notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
        notifyItemRangeChanged(position, getItemCount() - position);

    }

    /**
     * 移入到本地栏目
     */
    private void moveMyToLocal(MyViewHolder myHolder) {
        // Same for the local list: the entry goes to the front, at position M+O+3 computed after
        // removal.
        int position = myHolder.getAdapterPosition();
        int mypos = position - COUNT_PRE_MY_HEADER;
        if (mypos > mMyChannelItems.size() - 1) return;
        ChannelEntity removeChannel = mMyChannelItems.get(mypos);
        mMyChannelItems.remove(mypos);
        mLocalChannelItems.add(0, removeChannel);

        notifyItemMoved(position, mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_LOCAL_HEADER);
        notifyItemRangeChanged(position, getItemCount() - position);

    }


    /**
     * Only attached children are updated here; rows bound later pick up isEditMode in
     * onBindViewHolder. Fixed own channels keep the icon hidden, and rows without an img_edit view
     * are passed over by the null check.
     */
    private void startEditMode(RecyclerView parent) {
        isEditMode = true;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);
            ImageView imgEdit = (ImageView) v.findViewById(R.id.img_edit);
            boolean isFixed = false;
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(v);
            if (holder != null && holder instanceof MyViewHolder) {
                MyViewHolder myHolder = (MyViewHolder) holder;
                isFixed = myHolder.isFixed;
            }

            // 不是固定栏目
            if (!isFixed && imgEdit != null) {
                imgEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every attached remove icon, fixed or not.
     */
    private void cancelEditMode(RecyclerView channelRv) {
        isEditMode = false;
        int count = channelRv.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = channelRv.getChildAt(i);
            ImageView imgEdit = (ImageView) v.findViewById(R.id.img_edit);
            if (imgEdit != null) {
                imgEdit.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Holder for own channels. isFixed is refreshed on every bind and read by the tap and
     * edit-mode code; the drag callbacks do nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private TextView textView;
        private ImageView imgEdit;
        private boolean isFixed = false;
        private RelativeLayout rlMyChannel;
        public MyViewHolder(View itemView) {
            super(itemView);
            rlMyChannel = (RelativeLayout) itemView.findViewById(R.id.rl_myChannel);
            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        private void setIsFixed(boolean isFixed) {
            this.isFixed = isFixed;
        }

        public boolean isFixed() {
            return isFixed;
        }

        /**
         * Item被选中时候回调
         */
        @Override
        public void onItemSelected() {
        }

        /**
         * Item停止拖拽/移动
         */
        @Override
        public void onItemFinish() {
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Header holder; its edit, reset and mode controls are wired in onCreateViewHolder, and its
     * close control is wired below.
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBtnEdit, tvBtnReset;
        private TextView tvInfo;
        private ImageView close_subscribe_view;
        private RadioGroup typeRadioButton;
        private RadioButton defaultRadioButton;
        private RadioButton customizeRadioButton;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            tvBtnReset = (TextView) itemView.findViewById(R.id.tv_btn_reset);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            close_subscribe_view = itemView.findViewById(R.id.close_subscribe_view);
            typeRadioButton = itemView.findViewById(R.id.type_rg);
            defaultRadioButton = itemView.findViewById(R.id.default_type);
            customizeRadioButton = itemView.findViewById(R.id.customize_type);

            // Close saves here, then close(true) saves again and reports to the listener.
            close_subscribe_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                    close(true);
                }
            });
        }
    }

    /**
     * Does nothing in default mode. Otherwise it passes the listener the own list, one new list
     * holding the other channels followed by the local ones, and whether the own names changed
     * since construction.
     */
    public void saveData() {
        if (dataChangeListenter != null && !PreferenceUtil.getInstance().getBoolean("channelIsDefault",false)) {
            List<ChannelEntity> otherChannelTemp = new ArrayList();
            otherChannelTemp.addAll(mOtherChannelItems);
            otherChannelTemp.addAll(mLocalChannelItems);
            dataChangeListenter.saveData(IsUpdate(), mMyChannelItems, otherChannelTemp);
        }
    }

    /**
     * Source of the lists and receiver of all changes. Category type 0 means other channels and 1
     * means local channels, as the constructor uses them.
     */
    public interface DataChangeListenter {
        List<ChannelEntity> getMyChannel();

        List<ChannelEntity> getOtherChannel(int categoryType);

        List<ChannelEntity> getDefaultChanel(int categoryType);

        void saveData(boolean isUpDate, List<ChannelEntity> myChannels, List<ChannelEntity> otherChannels);

        void OnItemClick(View v, boolean isUpDate, int myChannelPos);

        void close(boolean isUpDate, boolean isDiJiao);

        void clearAllData();
    }

    interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }
}
