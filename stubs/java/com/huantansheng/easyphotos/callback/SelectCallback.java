// Stand-in for EasyPhotos (com.huantansheng.easyphotos.callback.SelectCallback),
// which no registry serves; written from this app's callers.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Receives the picked photos, or the cancel.
 */
public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
