/*
 * Receives a refresh layout's transitions, with the state before and after each change.
 */
package refresh.listener;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新状态变化
 */
public interface StateChangeListener {
    /**
     * RestrictTo limits callers to library, library group and subclass scope.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
