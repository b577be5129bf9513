/*
 * Registers an app-wide Glide module through the annotation; applyOptions changes nothing, so
 * Glide keeps its default builder settings.
 */
package com.ralrara.framework.widgit;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class YourAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
