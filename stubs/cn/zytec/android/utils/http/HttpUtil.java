// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils.http;

import android.os.AsyncTask;

import cn.zytec.android.utils.http.model.DownloadRequestForm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HttpUtil {

    /** Downloads the form's url to its file off the main thread, then tells the callback on the main thread. */
    public static void downloadAsync(final DownloadRequestForm form, final DownloadCallback callback) {
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected void onPreExecute() {
                callback.handleOnDownloadStart();
            }

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    download(form.getUrl(), form.getFile());
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) {
                    callback.handleOnDownloadSuccess(form.getUrl(), form.getFile());
                } else {
                    callback.handleOnDownloadFailure(form.getUrl(), e);
                }
            }
        }.execute();
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A broken download leaves no file that looks cached.
            file.delete();
            throw e;
        }
    }
}
