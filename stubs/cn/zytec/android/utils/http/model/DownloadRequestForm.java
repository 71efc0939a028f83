// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils.http.model;

import java.io.File;

/** What to download, and the file to write it to. */
public class DownloadRequestForm {
    private final String url;
    private final File file;

    public DownloadRequestForm(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
