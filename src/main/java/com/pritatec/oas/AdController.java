/*
 * Loads an ad creative for one slot URL and shows its markup in a WebView. Each constructor fixes
 * this instance's slot URL. show() turns on JavaScript, starts a fresh AdLoadTask on the thread
 * pool and, when the result arrives on the main thread, loads the first creative's markup as HTML.
 * The base URL, the ad URL and the logging flag are static, so every instance shares them.
 */
package com.pritatec.oas;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.android.core.ApiUrls;

import java.util.ArrayList;
import java.util.Locale;

public class AdController {
    private static String baseUrl = ApiUrls.getHostUrl("http://ads.example/");
    public static String adUrl = "http://ads.example/show/inapp/v1?scid=%1d";
    static public boolean loggingEnabled = false;

    private AdLoadTask task;
    private Context context;
    private WebView webView;
    private String slotUrl;

    public AdController(Context context, int scid) {
        this.context = context;
        // For scid 42 this gives baseUrl + "show/inapp/v1?scid=42". It overwrites the shared
        // adUrl, so slotUrl keeps this instance's own copy and later constructors can't change it.
        adUrl = String.format(Locale.getDefault(), baseUrl + "show/inapp/v1?scid=%1d", scid);
        slotUrl = adUrl;
    }

    public AdController(Context context, int scid, String url) {
        this.context = context;
        // Replaces the shared base URL for every instance built afterwards with the slot-id
        // constructor.
        baseUrl = url;
        adUrl = String.format(Locale.getDefault(), baseUrl + "show/inapp/v1?scid=%1d", scid);
        slotUrl = adUrl;
    }

    public AdController(Context context, String url) {
        this.context = context;
        adUrl = url;
        slotUrl = adUrl;
    }

    private synchronized void loadCreative() {
        startLoad();
        // The listener is attached after execution has started. This works only because
        // onPostExecute runs later on the main thread, so loadCreative must be called from that
        // thread.
        task.setListener(new AdLoadTask.LoadListener() {
            @Override
            public void onResult(ArrayList<Creative> result) {
                // A null result, meaning no creatives, gives empty data. Only the first creative
                // is used, and empty markup, as in the empty creative, is logged instead of shown.
                String data = result != null ? result.get(0).getMarkup() : "";
                if ((webView != null) && !data.equals("")) {
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                } else {
                    Logger.error("Creative don't contain correct info: " + data);
                }
            }
        });
    }

    public void cancel() {
        cancelTask(true);
    }

    public void cancelTask(boolean mayInterruptIfRunning) {
        if (task != null) {
            task.cancel(mayInterruptIfRunning);
        }
    }

    public String getMessage() {
        return task != null ? task.getMessage() : null;
    }

    public AdLoadTask getTask() {
        return task;
    }

    public String getStatus() {
        return task != null ? task.getLoadStatus() : null;
    }

    public void show(WebView target) {
        if (target != null) {
            webView = target;
            target.getSettings().setJavaScriptEnabled(true);
            loadCreative(); // Ads loading
        }
    }

    public void setLoggingEnabled(boolean enable) {
        loggingEnabled = enable;
    }

    public void configureLogging(boolean enable, String TAG) {
        loggingEnabled = enable;
        Logger.setTag(TAG);
    }

    public AdLoadTask startLoad() {
        // An AsyncTask runs only once, so each load cancels the previous task with interruption
        // and creates a new one.
        if (null != task) {
            cancel();
        }

        task = new AdLoadTask(context);
        task.startLoad(AsyncTask.THREAD_POOL_EXECUTOR, slotUrl);
        return task;
    }
}
