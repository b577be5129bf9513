// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework.Platform), which no
// registry serves. share() sends nothing: it keeps the params (ShareSDK.getLastShareParams())
// and reports success to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A social platform content can be shared to.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        params.values.put("platform", name);
        ShareSDK.lastShareParams = params;
        // Unlike ShareSDK, the listener only ever gets onComplete, with an empty map, and never
        // onError or onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * What to share. shareType: 1 text, 2 image, 4 web page.
     */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
