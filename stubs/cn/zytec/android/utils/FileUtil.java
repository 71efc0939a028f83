// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** What a file can be opened as, by its extension in any case. */
public class FileUtil {
    private static final List<String> ONLINE = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> PLAY = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv",
            "rmvb", "mp3", "wav", "amr", "aac", "m4a", "ogg");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static boolean isSupportOpenOnline(String fileName) {
        return ONLINE.contains(extension(fileName));
    }

    public static boolean isSupportPlay(String fileName) {
        return PLAY.contains(extension(fileName));
    }

    public static boolean isSupportImage(String fileName) {
        return IMAGE.contains(extension(fileName));
    }

    private static String extension(String fileName) {
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
