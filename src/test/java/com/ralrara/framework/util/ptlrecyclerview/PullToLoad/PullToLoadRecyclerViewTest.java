/*
 * Lays out a PullToLoadRecyclerView of 30 rows, each 100 px tall, in a 480 by 800 viewport and
 * scrolls it by hand to check when the load listener fires. It must not fire mid-list, but fire
 * once at the end with the item count. It fires again after completeLoad, and not at all once
 * setNoMore is set.
 */
package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToLoadRecyclerViewTest {

    @Test
    public void loadsMoreWhenScrolledToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToLoadRecyclerView rcv = new PullToLoadRecyclerView(activity, null);
        rcv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // The fixed 100 px height makes the content 3000 px against an 800 px viewport, so
                // the end lies 2200 px down.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        final List<Integer> loads = new ArrayList<>();
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                loads.add(itemCount);
            }
        });
        // Without an explicit measure and layout the view has no size, binds no rows and cannot
        // scroll.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 480, 800);

        // 500 of the 2200 px leaves the end far off, so no load yet.
        rcv.scrollBy(0, 500);
        assertEquals(0, loads.size());
        // The list stops at the end after the remaining 1700 px; over this and the next 100 px
        // nudge the listener must fire exactly once.
        rcv.scrollBy(0, 5000);
        rcv.scrollBy(0, 100);
        assertEquals(1, loads.size());
        // The listener receives the adapter's count, 30.
        assertEquals(30, (int) loads.get(0));

        // Once completeLoad is called, leaving the end and coming back fires a second load.
        rcv.completeLoad(0);
        rcv.scrollBy(0, -300);
        rcv.scrollBy(0, 300);
        assertEquals(2, loads.size());

        rcv.completeLoad(0);
        // With noMore set, the same scroll back to the end fires nothing.
        rcv.setNoMore(true);
        rcv.scrollBy(0, -300);
        rcv.scrollBy(0, 300);
        assertEquals(2, loads.size());
    }
}
