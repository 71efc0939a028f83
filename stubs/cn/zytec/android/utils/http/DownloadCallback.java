// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils.http;

import java.io.File;

/** Told on the main thread how a download goes. */
public abstract class DownloadCallback {

    protected void handleOnDownloadStart() {
    }

    protected void handleOnDownloadSuccess(String url, File file) {
    }

    protected void handleOnDownloadFailure(String url, Exception e) {
    }
}
