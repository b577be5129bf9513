/*
 * Callbacks for one image load: success, failure, and progress reported as a count out of a total.
 */
package com.ralrara.framework.util.imageloader.glideprogress;

/**
 * 图片加载结果回调。
 */
public interface ImageLoadListener {
    void onLoadSuccess();

    void onLoadFailed();

    void onProgress(int progress, int total);
}
