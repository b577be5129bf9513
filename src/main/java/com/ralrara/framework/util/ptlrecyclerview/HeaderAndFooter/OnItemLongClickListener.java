/*
 * Returning true consumes the long press, because the result becomes the view's onLongClick
 * result.
 */
package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * Long click on a data row; the position is the index in the adapter's data, headers not counted.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
