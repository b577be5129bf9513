/*
 * Exposes image loading, cache and download operations through one shared instance that forwards
 * each call to a single ImageLoader, a GlideImageLoader fixed at construction. Many methods are
 * alias names: each group forwards to one primary method with the same arguments. Changing
 * behavior therefore means changing the primary method or the loader, not the aliases.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import callback.LoginNavigator;

/**
 * 图片加载入口（单例），由 ImageLoader 的 Glide 实现 GlideImageLoader 完成加载。
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    /**
     * Created once along with the singleton, so all callers share this loader.
     */
    private final ImageLoader loader = new GlideImageLoader();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        loader.loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * Loads exactly like loadImage; no thumbnail-specific size or request is made here.
     */
    public void loadThumbnail(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * mode 为圆角半径（px）。
     */
    public void loadImageWithMode(String url, ImageView imageView, int mode) {
        loader.loadRoundedImage(url, imageView, mode);
    }

    /**
     * round is passed straight through as the corner radius in px.
     */
    public void displayImage(String url, ImageView imageView, int round) {
        loadImageWithMode(url, imageView, round);
    }

    /**
     * The argument order is url, placeholder resource, then the view, which differs from the other
     * load methods.
     */
    public void loadWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        loader.loadImageWithPlaceholder(url, placeholderResId, imageView);
    }

    public void displayImage(String url, int placeholderResId, ImageView imageView) {
        loadWithPlaceholder(url, placeholderResId, imageView);
    }

    public void displayWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        loadWithPlaceholder(url, placeholderResId, imageView);
    }

    /**
     * Avatars go through the loader's circular load.
     */
    public void loadAvatar(String url, ImageView imageView) {
        loader.loadCircleImage(url, imageView);
    }

    /**
     * 加载原图，结果通过 listener 回调。
     */
    public void loadWithProgress(String url, ImageView imageView, ImageLoadListener listener) {
        loader.loadImageWithProgress(url, imageView, listener);
    }

    /**
     * Both aliases keep the listener, and all three names reach loadImageWithProgress.
     */
    public void loadWithListener(String url, ImageView imageView, ImageLoadListener listener) {
        loadWithProgress(url, imageView, listener);
    }

    public void load(String url, ImageView imageView, ImageLoadListener listener) {
        loadWithProgress(url, imageView, listener);
    }

    public String getCacheSize(Context context) {
        // Returns the size as text, formatted however the loader formats it.
        return loader.getCacheSize(context);
    }

    public void clearCache(Context context) {
        // Memory is cleared before disk, and both calls use the given context.
        loader.clearMemoryCache(context);
        loader.clearDiskCache(context);
    }

    /**
     * 下载图片存入相册目录 parent，需在子线程调用。
     */
    public void downloadToGallery(Context context, String url, String parent, String fileName, LoginNavigator callback) {
        loader.saveImageToGallery(context, url, parent, fileName, callback);
    }

    /**
     * Same as downloadToGallery, so it also needs a worker thread.
     */
    public void downloadImage(Context context, String url, String parent, String fileName, LoginNavigator callback) {
        downloadToGallery(context, url, parent, fileName, callback);
    }
}
