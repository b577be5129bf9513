/*
 * Abstracts image display, cache upkeep and gallery saving behind one contract, so screens call
 * these methods instead of a specific image library. GlideImageLoader is the implementation here.
 * Load methods take a URL or resource plus the target ImageView; save and GIF methods report back
 * through the callback types.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import callback.FullscreenHost;
import callback.LoginNavigator;

/**
 * 图片加载接口  例如glide,Universal-image-loader,picasso,fresco等
 */

public interface ImageLoader {
    /**
     * Returns a human-readable size of the loader's on-disk cache.
     */
    String getCacheSize(Context context);

    void loadCircleImage(final String url, final ImageView imageView);

    /**
     * Clearing disk data may finish after the call returns.
     */
    void clearDiskCache(Context context);

    void loadGifResource(int resId, ImageView imageView);

    /**
     * 加载默认图片：图片缺省图片为R.mipmap.defined_image
     * @param url
     * @param imageView
     */
    void loadDefaultImage(final String url, final ImageView imageView);

    void loadImage(final String url, final ImageView imageView);

    /**
     * 加载图片，设置占位图
     * @param url
     * @param placeholderResId
     * @param imageView
     */
    void loadImageWithPlaceholder(final String url, int placeholderResId, final ImageView imageView);

    /**
     * 加载图片 不使用内存缓存
     * @param url
     * @param imageView
     */
    void loadImageNoMemoryCache(String url, ImageView imageView);

    /**
     * 加载图片  不设置占位图并保持imageVIew中占位图
     * @param url
     * @param imageView
     */
    void loadImageKeepPlaceholder(String url, ImageView imageView);

    /**
     * 加载原图  带加载结果回调
     * @param url
     * @param imageView
     */
    void loadImageWithProgress(final String url,  final ImageView imageView,final ImageLoadListener listener);

    void loadFadeImage(String url, int placeHolder, ImageView imageView);

    void loadRoundedImage(String url, ImageView imageView,int round);

    void loadFadeImageIn(Context context, String url, int placeHolder, ImageView imageView);
    /**
     * Reports success or failure through callback rather than a return value.
     */
    void saveImageToGallery(Context context, String url,String parent,String fileName,LoginNavigator callback);
    void loadStaticImage(String url, ImageView imageView);
    void loadGifWithCallback(String url, ImageView imageView, FullscreenHost callback);
    void loadGifImage(String url, int placeHolder, ImageView imageView);

    /**
     * pressue is handed to the library as a trim level.
     */
    void setMemoryCategory(Context context,int pressue);

    /**
     * Releases images held in memory.
     */
    void clearMemoryCache(Context context);
}
