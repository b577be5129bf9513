/*
 * Single-method callback passing a width and height to its implementer.
 */
package callback;

/**
 * GIF 加载完成后回传图片尺寸。
 */
public interface FullscreenHost {
    void onSizeReady(int width, int height);
}
