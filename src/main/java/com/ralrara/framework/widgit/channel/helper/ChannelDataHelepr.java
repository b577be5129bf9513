/*
 * Sits between the channel data and the editor popup. getShowChannels indexes the full list by
 * category id into the channels map, and every other query reads that map, so it must run before
 * data is queried or the editor opens. ChannelAdapter calls back through DataChangeListenter to
 * get the my, other and default lists, to save, and to report a click or a close. Those callbacks
 * close the popup, hide the mask and notify the refresh listener. Saved ids that no longer match a
 * known channel are dropped from both lists.
 */
package com.ralrara.framework.widgit.channel.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.widgit.channel.ChannelAdapter;
import com.ralrara.framework.widgit.channel.ChannelEntity;
import com.ralrara.framework.widgit.channel.db.ChannelDB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's channel arrangement ({@link ChannelDB}) and opens the channel editor
 * ({@link ChannelAdapter}) below the switch view, with the mask view dimming the screen meanwhile. Channels of type 0 are the default channels and
 * type 1 the local ones; until the user saves an arrangement, my channels are the default ones.
 */
public class ChannelDataHelepr<T extends ChannelEntity.ChannelEntityCreater> implements ChannelAdapter.DataChangeListenter {
    private static final int SPAN_COUNT = 4;

    private final Context context;
    private final ChannelDataRefreshListenter refreshListenter;
    /**
     * Category id to model, filled by getShowChannels. It keeps the order of the full list, which
     * is the fallback order for channels the saved arrangement does not mention.
     */
    private final Map<Integer, T> channels = new LinkedHashMap<>();
    /**
     * Dimming overlay shown while the editor is open; setSwitchView may replace it.
     */
    private ImageView maskView;
    private View switchView;
    /**
     * Non-null only while the editor is open. It is cleared before dismissing, so the dismiss
     * listener can tell a close from code apart from a back-key close.
     */
    private PopupWindow popupWindow;

    public interface ChannelDataRefreshListenter {
        void updateData();

        void onChannelSeleted(boolean isNeedScroll, int pos);
    }

    public ChannelDataHelepr(Context context, ChannelDataRefreshListenter refreshListenter, ImageView maskView) {
        this.context = context;
        this.refreshListenter = refreshListenter;
        this.maskView = maskView;
    }

    /**
     * A click on switchView opens the editor.
     */
    public void setSwitchView(ImageView maskView, View switchView) {
        this.maskView = maskView;
        this.switchView = switchView;
        // showChannelEditor anchors the popup to this view, so it must be set before the first
        // click.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelEditor();
            }
        });
    }

    /**
     * The channels to show, in the user's order, out of the full channel list.
     */
    public List<T> getShowChannels(ArrayList<T> allChannels, boolean isFirstTime) {
        // Rebuilt from scratch on each call, so channels missing from allChannels appear nowhere.
        // If two channels share an id, the later one wins.
        channels.clear();
        for (T channel : allChannels) {
            channels.put(channel.createChannelEntity().getCategoryId(), channel);
        }
        List<T> shown = new ArrayList<>();
        for (ChannelEntity entity : getMyChannel()) {
            // getMyChannel returns only ids present in the map, so every lookup here finds a
            // model.
            shown.add(channels.get(entity.getCategoryId()));
        }
        return shown;
    }

    @Override
    public void clearAllData() {
        ChannelDB.getInstance(context).clear();
    }

    @Override
    public List<ChannelEntity> getMyChannel() {
        ChannelDB db = ChannelDB.getInstance(context);
        // Both lists are read so that a type-0 channel the user moved to the others is not pulled
        // back into mine.
        List<Integer> myIds = db.getChannelIds(true);
        List<Integer> otherIds = db.getChannelIds(false);
        List<ChannelEntity> my = new ArrayList<>();
        for (Integer id : myIds) {
            // Saved ids with no matching channel are skipped.
            if (channels.containsKey(id)) {
                my.add(channels.get(id).createChannelEntity());
            }
        }
        // channels the saved arrangement does not know yet go by their type
        for (T channel : channels.values()) {
            ChannelEntity entity = channel.createChannelEntity();
            // Example: saved mine is 5, 2; saved others is 8; known ids 2, 5, 8, 9 have type 0 and
            // 11 has type 1. The result is 5, 2, 9, because 9 is new and type 0, 8 stays out, and
            // 11 is local. With nothing saved, mine is every type-0 channel in map order.
            if (entity.getCategoryType() == 0 && !myIds.contains(entity.getCategoryId()) && !otherIds.contains(entity.getCategoryId())) {
                my.add(entity);
            }
        }
        return my;
    }

    /**
     * Channels not among mine: the local ones for categoryType 1, all others for 0.
     */
    @Override
    public List<ChannelEntity> getOtherChannel(int categoryType) {
        // Mine is recomputed here, so the others never overlap it.
        List<Integer> myIds = new ArrayList<>();
        for (ChannelEntity entity : getMyChannel()) {
            myIds.add(entity.getCategoryId());
        }
        // The saved order of the others comes first, then the remaining ids in map order; ids in
        // mine are filtered out below.
        List<Integer> order = new ArrayList<>(ChannelDB.getInstance(context).getChannelIds(false));
        for (Integer id : channels.keySet()) {
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        List<ChannelEntity> others = new ArrayList<>();
        for (Integer id : order) {
            T channel = channels.get(id);
            // Null covers saved ids that are no longer in the map.
            if (channel == null || myIds.contains(id)) {
                continue;
            }
            ChannelEntity entity = channel.createChannelEntity();
            // Both sides reduce to "is local", so categoryType 1 keeps only type-1 channels and
            // any other value keeps every non-local one. In the example above, type 0 gives 8 and
            // type 1 gives 11.
            if ((entity.getCategoryType() == 1) == (categoryType == 1)) {
                others.add(entity);
            }
        }
        return others;
    }

    @Override
    public List<ChannelEntity> getDefaultChanel(int categoryType) {
        List<ChannelEntity> defaults = new ArrayList<>();
        for (T channel : channels.values()) {
            ChannelEntity entity = channel.createChannelEntity();
            // Exact match on type, in map order, regardless of whether the channel is in mine or
            // the others.
            if (entity.getCategoryType() == categoryType) {
                defaults.add(entity);
            }
        }
        return defaults;
    }

    @Override
    public void saveData(boolean isUpDate, List<ChannelEntity> myChannels, List<ChannelEntity> otherChannels) {
        // Every call replaces the whole saved arrangement with these two lists, in their given
        // order.
        ChannelDB.getInstance(context).save(myChannels, otherChannels);
    }

    @Override
    public void OnItemClick(View v, boolean isUpDate, int myChannelPos) {
        // Closing first clears popupWindow, so the dismiss listener does not report the close a
        // second time.
        dismissEditor();
        if (isUpDate) {
            refreshListenter.updateData();
        }
        // Always asks to scroll to the clicked position in my channels, whether or not the
        // arrangement changed.
        refreshListenter.onChannelSeleted(true, myChannelPos);
    }

    @Override
    public void close(boolean isUpDate, boolean isDiJiao) {
        // Also reached after a back-key dismissal when the adapter reports its close; updateData
        // runs only when a change is reported.
        dismissEditor();
        if (isUpDate) {
            refreshListenter.updateData();
        }
    }

    private void dismissEditor() {
        // popupWindow is nulled before dismiss, so the OnDismissListener sees null and skips its
        // own adapter.close call.
        PopupWindow window = popupWindow;
        popupWindow = null;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        // The mask is hidden even when no popup was open.
        maskView.setVisibility(View.GONE);
    }

    private void showChannelEditor() {
        // One-element holder because the touch callback needs the adapter, while the adapter needs
        // the ItemTouchHelper; the adapter is filled in once both exist.
        final List<ChannelAdapter> adapterHolder = new ArrayList<>();
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only non-fixed rows of my channels can be dragged, in all four grid directions;
                // swipe flags are 0, so swiping is off.
                return isMovable(viewHolder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Refuses to drop onto a fixed row or onto any row outside my channels, so fixed
                // channels keep their places.
                if (!isMovable(target)) {
                    return false;
                }
                adapterHolder.get(0).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start a drag here; a drag starts only through
                // ItemTouchHelper.startDrag.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Any non-idle state lets the holder restyle itself, and clearView undoes this
                // when the gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
                    ((OnDragVHListener) viewHolder).onItemSelected();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof OnDragVHListener) {
                    ((OnDragVHListener) viewHolder).onItemFinish();
                }
            }

            private boolean isMovable(RecyclerView.ViewHolder holder) {
                return holder instanceof ChannelAdapter.MyViewHolder && !((ChannelAdapter.MyViewHolder) holder).isFixed();
            }
        });
        final ChannelAdapter adapter = new ChannelAdapter(context, touchHelper, this);
        adapterHolder.add(adapter);

        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Channel cells take one of the four columns; every other view type spans the full
                // row.
                return type == ChannelAdapter.TYPE_MY || type == ChannelAdapter.TYPE_OTHER || type == ChannelAdapter.TYPE_LOCAL ? 1 : SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Without attaching, the drag callback above never runs.
        touchHelper.attachToRecyclerView(recyclerView);

        // the adapter's move animation places its copies with FrameLayout params in the list's parent
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A focusable popup takes the back key and outside touches, which dismiss it.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismissed by the back key: save and report like the close button
                if (popupWindow != null) {
                    // Nulled before adapter.close, so any dismissEditor reached from it finds no
                    // window to dismiss again.
                    popupWindow = null;
                    adapter.close(false);
                }
            }
        });
        // Black at alpha 0x80, about half transparent.
        maskView.setBackgroundColor(0x80000000);
        maskView.setVisibility(View.VISIBLE);
        // Anchored below switchView; at MATCH_PARENT size it fills the space under that view.
        popupWindow.showAsDropDown(switchView);
    }
}
