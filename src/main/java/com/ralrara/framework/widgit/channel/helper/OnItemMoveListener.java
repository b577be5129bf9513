/*
 * Receives each step of a drag as a pair of adapter positions, so the adapter can move the item.
 */
package com.ralrara.framework.widgit.channel.helper;

/**
 * Adapter told when a dragged row moves from one adapter position to another.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
