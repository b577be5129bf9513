/*
 * Two host signals; the orientation flag is a boxed Boolean, not boolean.
 */
package callback;

/**
 * 网页宿主回调：加载动画隐藏、横竖屏切换。
 */
public interface WebViewCallback {
    void onLoadingHidden();

    void onOrientationChanged(Boolean portrait);
}
