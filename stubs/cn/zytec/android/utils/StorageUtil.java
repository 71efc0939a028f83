// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils;

import android.os.Environment;

import java.io.File;

/** Folders of the app on external storage, made when missing. */
public class StorageUtil {

    public static File getDocumentCacheDir() {
        return dir("zytec/document");
    }

    /** A folder under the hidden (dot-named) cache folder. */
    public static File getChildDirOfHiddenCache(String name) {
        return dir("zytec/.cache/" + name);
    }

    private static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir;
    }
}
