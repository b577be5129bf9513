/*
 * Decides whether a pull-down may start a refresh by searching the whole view tree below the
 * layout, not just its direct child, for a visible view that can still scroll toward the top; the
 * search stops at the first one found.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose scrolling view may sit deeper than its direct child (a web page added
 * into a container): a pull starts a refresh only when no view inside can scroll up any more.
 */
public class IndexSwipRefreshLayout extends SwipeRefreshLayout {

    public IndexSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // SwipeRefreshLayout asks this before taking over a downward drag; true leaves the gesture
        // to the content.
        return canScrollUp(this);
    }

    private static boolean canScrollUp(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // canScrollVertically(-1) means content lies above. A child that is not VISIBLE is
            // skipped along with everything inside it, so a hidden page cannot block the refresh.
            if (child.getVisibility() == VISIBLE && (child.canScrollVertically(-1)
                    || (child instanceof ViewGroup && canScrollUp((ViewGroup) child)))) {
                return true;
            }
        }
        // An empty group gives false, so a layout with no children always allows the refresh.
        return false;
    }
}
