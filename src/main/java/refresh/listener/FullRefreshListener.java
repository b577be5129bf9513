/*
 * Gathers refresh, load-more and state-change callbacks with header and footer motion hooks into
 * one interface, so a single object can receive every event. SimpleRefreshListener gives all of
 * them empty bodies.
 */
package refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public interface FullRefreshListener extends RefreshLoadMoreListener, StateChangeListener {
    void onHeaderStart(RefreshHeader header, boolean toggle);

    void onFooterStart(RefreshFooter footer, boolean toggle);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int headerHeight, int offset, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * Argument order differs from onHeaderMoving: offset comes before footerHeight here, but after
     * headerHeight there.
     */
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight);
}
