/*
 * Lets editor view holders react when the drag callback picks them up and when it releases them.
 */
package com.ralrara.framework.widgit.channel.helper;

/**
 * ViewHolder told when a drag of its row starts and ends.
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
