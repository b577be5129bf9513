/*
 * Photo picker ImageEngine that hands every load to Glide, bound to the given context.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Image loading for the photo picker, done with Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * One shared stateless instance; every load's inputs arrive as arguments.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
