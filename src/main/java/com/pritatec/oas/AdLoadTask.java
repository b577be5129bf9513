/*
 * Runs one ad request off the main thread. doInBackground builds a Request, collects device info,
 * fetches creatives for the stored URL and copies the request's status and message into public
 * fields. onPostExecute then hands the list to the listener on the main thread. Each instance
 * executes once.
 */
package com.pritatec.oas;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class AdLoadTask extends ResultTask {
    public static final String STATUS_NOT_DONE = "Not Done";
    public static final String STATUS_OK = "OK";
    public static final String STATUS_ERROR = "Error";

    public String status = STATUS_NOT_DONE;
    public String message = "";

    private String url = "";
    private final Context context;

    public AdLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public ResultTask setListener(ResultTask.ResultListener listener) {
        return super.setListener(listener);
    }

    /**
     * Returns null instead of an empty list, so the listener gets null when the response held no
     * creatives, for example an empty "creatives" array or unparseable JSON.
     */
    protected ArrayList<Creative> loadCreatives(Void... params) {
        Request request = new Request(context);
        request.prepare();
        ArrayList<Creative> creatives = request.fetchCreatives(url);
        Logger.debug("creatives" + creatives.toString());
        this.status = request.getStatus();
        this.message = request.getStatusMessage();
        if (creatives.size() > 0) {
            return creatives;
        }
        return null;
    }

    protected void notifyListener(ArrayList<Creative> result) {
        if (this.listener != null) {
            listener.onResult(result);
        }
    }

    public void load(String url) {
        startLoad(null, url);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because startLoad always passes a Void[] array.
        return loadCreatives((Void[]) params);
    }

    public void startLoad(Executor PoolExecutor, String url) {
        this.url = url;
        // A null executor means execute() on AsyncTask's default executor; load() takes this path.
        if (PoolExecutor == null) {
            execute(new Void[0]);
        }
        else {
            executeOnExecutor(PoolExecutor, new Void[0]);
        }
    }

    public String getMessage() {
        return message;
    }

    public String getLoadStatus() {
        return status;
    }

    @Override
    protected void onPostExecute(Object res) {
        ArrayList<Creative> result = (ArrayList<Creative>) res;
        notifyListener(result);
    }

    public interface LoadListener extends ResultListener<ArrayList<Creative>> {
        void onResult(ArrayList<Creative> result);
    }
}
