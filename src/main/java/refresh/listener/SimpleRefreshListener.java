/*
 * Implements every FullRefreshListener callback, refresh and load-more included, with an empty
 * body. It holds no state, so any instance can be passed wherever a full listener is required.
 */
package refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A subclass overrides just the events it needs and inherits no-ops for the rest.
 */
public class SimpleRefreshListener implements FullRefreshListener {
    @Override
    public void onHeaderStart(RefreshHeader header, boolean toggle) {

    }

    @Override
    public void onFooterStart(RefreshFooter footer, boolean toggle) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int headerHeight, int offset, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    /**
     * Overrides the state callback that StateChangeListener restricts to library and subclass
     * scope; the body does nothing.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * Like onLoadMore this does nothing, so refresh or paging work happens only in an override.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
