/*
 * Callback passing arbitrary data plus a string tag to its implementer.
 */
package callback;

/**
 * 页面跳转回调，tag 说明要跳转到哪一页。
 */
public interface JumpListener {
    void jump(Object data, String tag);
}
