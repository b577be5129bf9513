/*
 * Called once for each page the adapter creates, with the freshly inflated view and that page's
 * data item.
 */
package com.ralrara.framework.widgit.viewpagelib.callback;

import android.view.View;

/**
 * Fills one page view with its data.
 */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
