// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils.image.load;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Hands on to Universal Image Loader, set up on first use. */
public class LoadImageUtil {
    public static final String PREFIX_FILE = "file://";

    public static void loadImage(Context context, String uri, int loadingRes, int failRes, ImageView imageView,
                                 boolean cacheInMemory, boolean cacheOnDisk) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(uri, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes).showImageOnFail(failRes).showImageForEmptyUri(failRes)
                .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build());
    }
}
