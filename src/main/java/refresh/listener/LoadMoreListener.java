/*
 * Re-declares the library OnLoadMoreListener callback in this package and adds no members.
 */
package refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 上拉加载监听
 */
public interface LoadMoreListener extends OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
