/*
 * A main-thread Handler that forwards each message to an owner it holds only weakly, and silently
 * drops messages once that owner has been collected.
 */
package com.ralrara.framework.activity.gallery.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有页面的Handler，页面回收后消息不再分发
 */
public class WeakRefHandler<T extends MessageCallback> extends Handler {

    private final WeakReference<T> owner;

    public WeakRefHandler(T owner) {
        // Always tied to the main looper, so handleMessage runs on the UI thread whichever thread
        // built the handler.
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T callback = owner.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
