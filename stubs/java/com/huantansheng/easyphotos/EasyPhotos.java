// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos), which no registry serves;
// written from this app's callers.
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Entry point of the photo picker.
 */
public class EasyPhotos {

    /**
     * @param isShowCamera also offer the camera next to the album
     * @param useWidth     read each picked image's width and height
     * @param imageEngine  loads thumbnails; the system picker shows its own, so it is not called
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, useWidth);
    }
}
