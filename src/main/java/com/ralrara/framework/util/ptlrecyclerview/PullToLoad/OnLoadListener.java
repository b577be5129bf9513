package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

/**
 * Called when the list is scrolled to its end while loading is enabled.
 */
public interface OnLoadListener {
    /**
     * @param itemCount number of data items the list holds now
     */
    void onLoad(int itemCount);
}
