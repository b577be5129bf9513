/*
 * Configures Glide's memory cache and bitmap pool when Glide builds its singleton, giving each an
 * LRU limit of one eighth of the process's maximum heap.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // With a 256 MiB heap limit, 268435456 / 8 = 33554432 bytes (32 MiB) goes to each of the
        // two pools.
        int memoryCacheSize = (int)Runtime.getRuntime().maxMemory() / 8;
        long maxMemory = memoryCacheSize;  //最大运行内存的1/8
        //自定义内存缓存和图片池的大小，使用LRU替换策略
        builder.setMemoryCache(new LruResourceCache(maxMemory)).setBitmapPool(new LruBitmapPool(maxMemory));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
