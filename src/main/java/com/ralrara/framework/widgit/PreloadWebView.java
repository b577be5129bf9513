/*
 * Holds at most one spare ProgressWebView in a process-wide singleton. preload schedules the spare
 * to be built the next time the calling thread's message queue goes idle. getWebView hands out the
 * spare, or builds one if none is ready, points its MutableContextWrapper at the caller's context,
 * and schedules the next spare. spare is read and written without locking, and preload uses
 * Looper.myQueue(), so both methods need a thread with a Looper, normally the main thread.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.ralrara.framework.activity.NyApplication;

/**
 * Keeps one WebView made ahead of time, so a web screen does not wait for WebView start-up. The
 * spare is built on the application context while the main thread is idle and moved onto the
 * screen's context when taken.
 */
public class PreloadWebView {
    private static final PreloadWebView INSTANCE = new PreloadWebView();

    private ProgressWebView spare;

    public static PreloadWebView getInstance() {
        return INSTANCE;
    }

    public void preload() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (spare == null) {
                    // Built on the application context because no screen exists yet; the wrapper
                    // lets getWebView swap in the screen's context later.
                    spare = new ProgressWebView(new MutableContextWrapper(NyApplication.getInstance()));
                }
                // Returning false removes the handler after one run, so each preload call builds
                // at most one spare.
                return false;
            }
        });
    }

    public ProgressWebView getWebView(Context context) {
        ProgressWebView webView = spare;
        // Cleared before use, so the same instance is never handed to two callers.
        spare = null;
        // A spare has its base context switched to the caller's, so resources and dialogs resolve
        // against the screen that uses it.
        if (webView == null) {
            webView = new ProgressWebView(new MutableContextWrapper(context));
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        // Every take schedules a replacement; the null check in the idle handler stops a second
        // spare if a preload was already pending.
        preload();
        return webView;
    }
}
