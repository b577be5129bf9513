package com.ralrara.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Shared by the Robolectric tests that run the app against the stub server. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server and points the test-server addresses at it; call before api.ApiConstants loads. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("news.server", server.url());
        ApiUrls.useTestServer = true;
        return server;
    }

    /** Idles the main looper until the condition holds (network replies, timers), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under a view that are on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown view of the given type under a view, or null. */
    public static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Robolectric cannot load the gif library's native decoder: a GIF view takes the library's
     * own path for a resource that is no GIF (the placeholder art is PNG) and shows it as an image.
     */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class GifWithoutNative {
        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            return false;
        }
    }

    /**
     * NyApplication.onCreate sets Glide's view tag id, which Glide allows once per process, before
     * any image request; Robolectric creates the application again for each test in one process.
     */
    @Implements(className = "com.bumptech.glide.request.target.ViewTarget", isInAndroidSdk = false)
    public static class GlideTagPerApplication {
        @Implementation
        protected static void setTagId(int tagId) {
            ReflectionHelpers.setStaticField(com.bumptech.glide.request.target.ViewTarget.class, "tagId", tagId);
        }
    }
}
