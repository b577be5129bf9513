/*
 * Classifies connectivity off the main thread. doInBackground first asks ConnectivityManager for
 * an active, connected network, then requests a generate_204 endpoint. onPostExecute hands the
 * result code to the optional callback on the UI thread. A 204 means online, a 200 means a captive
 * portal answered instead, and anything else, including IO errors and timeouts, means offline.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.android.core.ApiUrls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheckTask extends AsyncTask<Integer, Integer, Integer> {

    public static final int RESULT_ONLINE = 0;
    public static final int RESULT_OFFLINE = 1;
    public static final int RESULT_PORTAL = 2;
    private Context context;
    private NetworkCheckCallback callback;

    public NetworkCheckTask(Context context, NetworkCheckCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * PORTAL：门户认证出现问题
     * OFFLINE：未找到网络
     * ONLINE：网络在线
     * @return (Integer) 0: 成功到达服务器, 1: 网络错误, 2: 需要门户认证.
     */
    private int probeNetwork(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return RESULT_OFFLINE;
        }
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(ApiUrls.getHostUrl("http://connect.rom.miui.com/") + "generate_204");
            urlConnection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a portal's redirect arrives as a 3xx status and
            // counts as offline.
            urlConnection.setInstanceFollowRedirects(false);
            // Connect and read each give up after 3000 ms, which lands in the IOException branch.
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.setUseCaches(false);
            // Opening the stream sends the request; an error status throws IOException here and
            // yields offline.
            urlConnection.getInputStream();
            if (urlConnection.getResponseCode() == 204) {
                return RESULT_ONLINE;
            } else if (urlConnection.getResponseCode() == 200) {

                return RESULT_PORTAL;

            } else {
                return RESULT_OFFLINE;
            }
        } catch (IOException e) {
            return RESULT_OFFLINE;
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    @Override
    protected Integer doInBackground(Integer... networkStatCode) {
       // The varargs parameter is ignored.
       return probeNetwork(context);
    }


    /**
     * Shorthand that creates and starts a task; like any AsyncTask.execute, it must be called on
     * the UI thread.
     */
    public static void execute2(Context context, final NetworkCheckCallback callback) {
        new NetworkCheckTask(context, callback).execute();
    }

    public interface NetworkCheckCallback {
        void onResult(int result);
    }
}
