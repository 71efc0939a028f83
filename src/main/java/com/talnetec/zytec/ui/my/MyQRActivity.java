/*
 * Shows the current user's QR code as a square image that fills the screen width minus side
 * margins. onCreate sets the layout and title, then init works out the size, sizes the ImageView,
 * builds a per-user file path in a hidden cache directory, and starts createMyQRImage. That task
 * shows a loading view, renders the string from genMyQRCode to a bitmap off the main thread and
 * writes it to the path as a JPEG. When it finishes, it hides the loading view and loads the file
 * into the ImageView. The size and path fields must be set before the task starts, because both
 * its background and completion steps read them.
 */
package com.talnetec.zytec.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zytec.android.utils.DensityUtil;
import cn.zytec.android.utils.StorageUtil;
import cn.zytec.android.utils.image.load.LoadImageUtil;

import com.talnetec.zytec.App;
import com.talnetec.zytec.R;
import com.talnetec.zytec.api.biz.task.EasyLocalTask;
import com.talnetec.zytec.ui.BaseHeaderActivity;
import com.talnetec.zytec.util.CommonDes3Base64Util;
import com.talnetec.zytec.util.PayCodeImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyQRActivity extends BaseHeaderActivity {

    /**
     * 二维码图片的尺寸
     */
    private int qrSizeBig;

    /**
     * 显示二维码的ImageView
     */
    private ImageView ivMyQR;

    private File codeImageDir;

    /**
     * 二维码图片的文件名
     */
    private String imageName;

    /**
     * 二维码图片的保存路径
     */
    private String qrImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        setHeaderCenterTextRes(R.string.my_qr);

        init();
    }

    private void init() {
        // Screen width less 30dp on each side. For example, a 1080px screen at density 3 gives
        // 1080 - 90 * 2 = 900px. The same value is used for the view and for the bitmap.
        qrSizeBig = App.getScreenWidth() - DensityUtil.dip2px(this, 30) * 2;

        ivMyQR = (ImageView) findViewById(R.id.iv_qr);
        ivMyQR.setLayoutParams(new LinearLayout.LayoutParams(qrSizeBig, qrSizeBig));

        // Putting the user code in the file name gives each account its own file, and a later
        // visit by the same user overwrites it.
        imageName = "my_qr_image_" + App.getCurrentUser().getCode() + ".jpg";
        codeImageDir = StorageUtil.getChildDirOfHiddenCache("user_qr");
        qrImagePath = codeImageDir.getAbsolutePath() + File.separator + imageName;

        createMyQRImage();
    }

    private String genMyQRCode() {
        // The QR content is this fixed prefix followed by the user code, passed through
        // CommonDes3Base64Util.encode before it is rendered.
        String content = "ZY:TCH:BROWSE_PROFILE:" + App.getCurrentUser().getCode();
        return CommonDes3Base64Util.encode(content);
    }

    private void createMyQRImage() {
        new EasyLocalTask<Void, Void>() {
            @Override
            protected void onPreExecute() {
                getSimpleLoadingView().show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                Bitmap image = PayCodeImageUtil.createQRImage(genMyQRCode(), qrSizeBig);
                // saveBitmap logs write errors and does not rethrow them, so onPostExecute runs
                // whether or not the file was written.
                saveBitmap(image, qrImagePath);
                // The bitmap can be recycled here because the ImageView is filled from the saved
                // file, not from this object.
                image.recycle();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                getSimpleLoadingView().hide();
                LoadImageUtil.loadImage(MyQRActivity.this, LoadImageUtil.PREFIX_FILE + qrImagePath,
                        R.drawable.transparent_image, R.drawable.transparent_image, ivMyQR, false, false);
            }
        }.execute();
    }

    /**
     * Writes at JPEG quality 100. The try-with-resources closes the stream even if compress
     * throws. Errors are only logged, so the caller gets no sign of failure.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION", "将图片存放到本地缓存中出现异常", e);
        } catch (IllegalStateException e) {
            App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION", "将图片存放到本地缓存中出现异常", e);
        }
    }
}
