/*
 * Untyped callback, so implementers must cast the Object result themselves.
 */
package callback;

/**
 * 通用结果回调：权限检查结果、收藏状态、新闻详情 JSON 等都通过 onResult 返回。
 */
public interface PermissionCallback {
    void onResult(Object result);
}
