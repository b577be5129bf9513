/*
 * Finds the view with id recyclerView in the given root and assigns it to
 * VideoRecommedFragment.rcv, failing if it is missing or not a RecyclerView. unbind nulls that
 * field once and throws on a repeated call.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class VideoRecommedFragment_ViewBinding implements Unbinder {
    private VideoRecommedFragment target;

    @UiThread
    public VideoRecommedFragment_ViewBinding(VideoRecommedFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecommedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcv = null;
    }
}
