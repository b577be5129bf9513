// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity),
// which no registry serves in 2.x; written from this app's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
