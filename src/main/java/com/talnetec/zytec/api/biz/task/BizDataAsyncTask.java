/*
 * Wraps a backend call in an AsyncTask. onPreExecute shows the loading view, and doInBackground
 * runs doExecute on a worker thread, keeping either its result or the thrown failure in fields.
 * Back on the main thread, onPostExecute hides the view, then either calls onExecuteSucceeded or
 * reports the failure.
 */
package com.talnetec.zytec.api.biz.task;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.zytec.android.view.loadingview.impl.SimpleLoadingView;
import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.App;

/**
 * Runs doExecute() off the main thread while the loading view shows, then hands its result to
 * onExecuteSucceeded(), or shows the failure's message.
 */
public abstract class BizDataAsyncTask<T> extends AsyncTask<Void, Void, Boolean> {

    /**
     * 调用者自己处理失败，不显示失败信息
     */
    private final boolean handleFailureSelf;
    private final SimpleLoadingView loadingView;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the main
     * thread.
     */
    private T result;
    private Exception failure;

    public BizDataAsyncTask(SimpleLoadingView loadingView) {
        this(false, loadingView);
    }

    public BizDataAsyncTask(boolean handleFailureSelf, SimpleLoadingView loadingView) {
        this.handleFailureSelf = handleFailureSelf;
        this.loadingView = loadingView;
    }

    @Override
    protected void onPreExecute() {
        // The loading view must be non-null, since it is shown here and hidden in onPostExecute.
        loadingView.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            result = doExecute();
            return true;
        } catch (ZYException | BizFailure e) {
            // Only these two checked failure types are turned into a false result.
            failure = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        loadingView.hide();
        if (succeeded) {
            onExecuteSucceeded(result);
        } else if (!handleFailureSelf) {
            App.Logger.e("BizDataAsyncTask", "", failure);
            // Shows the failure's own message, which for a BizFailure from BaseBiz.post is the
            // backend's msg text.
            Toast.makeText(App.getAppContext(), failure.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract T doExecute() throws ZYException, BizFailure;

    protected abstract void onExecuteSucceeded(T result);
}
