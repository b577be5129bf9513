// Stand-in for EasyPhotos (com.huantansheng.easyphotos.engine.ImageEngine),
// which no registry serves; written from this app's callers.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a photo into a view for the album; the app supplies it (GlideEngine).
 */
public interface ImageEngine {
    /**
     * The only method here; EasyPhotos' own ImageEngine also declares GIF loading and
     * getCacheBitmap.
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
