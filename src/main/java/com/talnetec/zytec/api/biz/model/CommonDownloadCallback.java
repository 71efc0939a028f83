/*
 * Plugs into the download utility's start, success and failure hooks. The loading view is fetched
 * once at construction, then shown or hidden from those hooks.
 */
package com.talnetec.zytec.api.biz.model;

import android.content.Context;

import cn.zytec.android.utils.http.DownloadCallback;
import cn.zytec.android.view.loadingview.impl.SimpleLoadingView;

import com.talnetec.zytec.App;
import com.talnetec.zytec.R;
import com.talnetec.zytec.ui.BaseActivity;

import java.io.File;

/**
 * Shows a busy indicator while the file downloads (when asked and the context is a screen), and a
 * message when the download fails.
 */
public class CommonDownloadCallback extends DownloadCallback {

    private final Context context;
    private SimpleLoadingView loadingView;

    public CommonDownloadCallback(Context context, boolean showLoadingView) {
        this.context = context;
        // A plain Context, or showLoadingView false, leaves loadingView null, so the start and end
        // hooks show nothing.
        if (showLoadingView && context instanceof BaseActivity) {
            loadingView = ((BaseActivity) context).getSimpleLoadingView();
        }
    }

    @Override
    protected void handleOnDownloadStart() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    @Override
    protected void handleOnDownloadSuccess(String url, File file) {
        hideLoadingView();
    }

    @Override
    protected void handleOnDownloadFailure(String url, Exception e) {
        // Hides the indicator first so it does not stay up behind the failure toast. The URL is
        // logged as the message together with the exception.
        hideLoadingView();
        App.Logger.e("CommonDownloadCallback", url, e);
        App.Logger.t(context, R.string.file_download_failure);
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
