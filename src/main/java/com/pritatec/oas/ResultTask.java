/*
 * AsyncTask base that holds one listener. In onPostExecute on the main thread, it passes the
 * result to that listener, if set, before AsyncTask's own handling. Subclasses that override
 * onPostExecute bypass this.
 */
package com.pritatec.oas;

import android.os.AsyncTask;

abstract class ResultTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected ResultListener<Result> listener;

    public interface ResultListener<Result> {
        void onResult(Result result);
    }

    public ResultTask setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            listener.onResult(result);
        }
        super.onPostExecute(result);
    }
}
