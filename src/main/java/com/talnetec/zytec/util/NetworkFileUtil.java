/*
 * Hands a local file to whichever installed app can view its type.
 */
package com.talnetec.zytec.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class NetworkFileUtil {

    /**
     * 用其他应用打开文件，类型由扩展名决定
     */
    public static void browseFile(Context context, File file) {
        // An unknown or missing extension gives a null MIME type, and the intent then carries only
        // the file URI.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        context.startActivity(intent);
    }
}
