/*
 * Finds tv_discribe in the given root, casts it to TextView and assigns it to
 * VideoDescFragment.tvDesc. unbind clears that field and throws if called twice.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class VideoDescFragment_ViewBinding implements Unbinder {
    private VideoDescFragment target;

    @UiThread
    public VideoDescFragment_ViewBinding(VideoDescFragment target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDescFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
    }
}
