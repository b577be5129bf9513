/*
 * Two-outcome callback: onSuccess or onFailure, with no details attached.
 */
package callback;

/**
 * 图片保存/下载结果回调。
 */
public interface LoginNavigator {
    void onSuccess();

    void onFailure();
}
