/*
 * Collects the helpers that the Robolectric tests share. startServer also resets static state that
 * Robolectric keeps across tests run in one process. waitFor is the one way the tests let time
 * pass: it idles the main looper in a loop, so posted callbacks and network replies get run. The
 * view helpers walk view trees depth first to find visible text, list rows and click targets. The
 * two nested shadows replace library calls that cannot work under Robolectric.
 */
package com.ralrara.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Shared by the Robolectric tests that run the app against the stub server. */
public final class TestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestSupport() {
    }

    /** Starts the stub server and points the test-server addresses at it; call before api.ApiConstants loads. */
    public static StubServer startServer() throws Exception {
        // ButterKnife ignores clicks until its posted re-enable runs; a test that ends first would leave them off
        if (Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        // each test gets a new app folder, while FileProvider keeps each authority's folders for the process
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Started before the flags below are set, so the address written is that of the running
        // server.
        StubServer server = StubServer.start();
        System.setProperty("news.server", server.url());
        // A static flag, so it stays on for every later test in the process.
        ApiUrls.useTestServer = true;
        return server;
    }

    /** Idles the main looper until the condition holds (network replies, timers), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so a condition that already holds skips the loop and
        // only gets the final idle. Each failed check idles and then sleeps 20 ms, giving
        // background threads time to reply. A condition that holds after about 300 ms takes around
        // 15 passes.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            // The deadline is asserted before idling, so a timeout fails with an AssertionError
            // that names what was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs whatever the event that satisfied the condition posted, such as UI updates queued
        // after a reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTTP status that the server answers for an address the app loads. */
    public static int status(String url) throws IOException {
        // Goes through HttpURLConnection, not the app's client, so it reports what the server
        // itself answers for the address.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** Idles until the requests that the app sent through NetworkClient are answered, as a screen is used once it has loaded. */
    public static void waitForRequests() throws InterruptedException {
        // The private OkHttp client is read by reflection. Its dispatcher's running-calls count
        // reaches zero once every call in flight has returned.
        OkHttpClient client = ReflectionHelpers.getField(NetworkClient.getInstance(ApplicationProvider.getApplicationContext()), "client");
        waitFor("requests answered", () -> client.dispatcher().runningCallsCount() == 0);
    }

    /** The texts of the TextViews under a view that are on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only when it is shown, has a visible rectangle in the window, and is
        // not empty. Any other leaf adds nothing.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, which is how the result gets layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text a QR code image holds. */
    public static String qr(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB ints row by row with a stride of the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, as a generated bitmap does.
        // decode throws when it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        // Throws a NullPointerException when no popup window has been shown yet.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
    }

    /** The row (child of a RecyclerView) under a view that shows the text, or null. */
    public static View row(View view, String text) {
        // A RecyclerView's own children are checked before recursing, so the whole row is returned
        // rather than a view inside it.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (texts(child).contains(text)) {
                    return child;
                }
            }
        }
        // The loop condition also checks the type, so leaves end the recursion. The first match in
        // depth-first order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the given id (or, for 0, the nearest clickable ancestor) of the item that holds the text. */
    public static View clickable(View root, String text, int id) {
        // find returns null when no TextView has exactly this text; the loop then never runs and
        // the AssertionError below is raised.
        TextView label = find(root, text);
        for (View view = label; view != null; view = (View) view.getParent()) {
            // With id 0 each ancestor is itself the candidate. Otherwise findViewById searches the
            // ancestor's subtree, so climbing finds the view with the id in the nearest enclosing
            // item that has a click listener.
            View target = id == 0 ? view : view.findViewById(id);
            if (target != null && target.hasOnClickListeners()) {
                return target;
            }
        }
        throw new AssertionError("nothing to click for " + text);
    }

    private static TextView find(View view, String text) {
        // contentEquals compares against any CharSequence, including spanned text. Unlike texts,
        // visibility is not checked here.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view of the given type under a view, or null. */
    public static <T extends View> T shown(View view, Class<T> type) {
        // A match must be of the type and shown. A hidden match does not end the search, which
        // goes on into its children and siblings.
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
            // Has the same name and parameters as the library's static method, which is how
            // Robolectric matches a shadow method to it.
            return false;
        }
    }

    /**
     * NyApplication.onCreate sets Glide's view tag id, which Glide allows once per process, before
     * any image request; Robolectric creates the application again for each test in one process.
     * Each such start also gets a fresh Glide (the old one keeps the earlier test's cache folder).
     */
    @Implements(className = "com.bumptech.glide.request.target.ViewTarget", isInAndroidSdk = false)
    public static class GlideTagPerApplication {
        @Implementation
        protected static void setTagId(int tagId) {
            // Drops the previous Glide, so the next Glide.get builds a new instance.
            Glide.tearDown();
            // Writes the static field directly rather than calling the original setter, so setting
            // it again in the same process is accepted.
            ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId);
        }
    }
}
