/*
 * Re-declares the library OnRefreshListener callback in this package and adds no members.
 */
package refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新监听
 */
public interface RefreshListener extends OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
