/*
 * Shows the current user's code as small QR and bar code images, with tap-to-enlarge versions, and
 * regenerates them on a timer. init looks up the views, sizes them from the screen dimensions and
 * calls genPayCodeImages. Its task deletes old files, writes new QR images to a cache directory in
 * the background, then loads the four file paths into the ImageViews. A Handler drives the timed
 * refresh and the short "already refreshed" prompt state. While the activity is resumed, it raises
 * the screen to full brightness and puts the saved system brightness back on pause.
 */
package com.talnetec.zytec.ui.my.wallet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zytec.android.utils.DensityUtil;
import cn.zytec.android.utils.PromptOkCancel;
import cn.zytec.android.utils.StorageUtil;
import cn.zytec.android.utils.SystemBarTintManager;
import cn.zytec.android.utils.image.load.LoadImageUtil;
import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.App;
import com.talnetec.zytec.R;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.util.PayCodeImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class BorrowBookCodeActivity extends BaseActivity {

    /**
     * 生成支付码图片的异步任务
     */
    private BizDataAsyncTask<Void> genPayCodeImagesTask;

    /**
     * 二维码图片的尺寸
     */
    private int qrSizeSmall;
    /**
     * Side in pixels of the enlarged QR image. initSize sets it and doExecute passes it as the
     * bitmap size.
     */
    private int qrSizeBig;

    /**
     * 条形码图片的尺寸
     */
    private int barWidthSmall;
    private int barHeightSmall;
    private int barWidthBig;
    /**
     * The enlarged bar view uses these values swapped: its width is barHeightBig + textHeightBig
     * and its height is barWidthBig (see lp2 in initSize).
     */
    private int barHeightBig;

    /**
     * 条形码图片下的文本的高和大小
     */
    private int textHeightSmall;
    private int textHeightBig;
    private int textSizeSmall;
    /**
     * Plain numbers, not converted through DensityUtil like the other sizes.
     */
    private int textSizeBig;

    /**
     * 显示支付码的LinearLayout
     */
    private LinearLayout llBarCodeBig;
    private LinearLayout llQrCodeBig;

    /**
     * 显示支付码的ImageView
     */
    private ImageView ivQrCodeBig;
    private ImageView ivBarCodeBig;
    private ImageView ivQrCode;
    private ImageView ivBarCode;

    /**
     * 刷新二维码的按钮
     */
    private TextView tvPrompt;

    /**
     * 刷新二维码的按钮
     */
    private ImageView ivRefresh;

    /**
     * 已刷新的提示图片
     */
    private ImageView ivAlreadyRefresh;

    private Random random = new Random();

    private long curYearMS;
    private File codeImageDir;
    /**
     * These paths stay null until the background task builds them. deleteCodeImage and onClick
     * both check for null.
     */
    private String qrCodeSmallPath;
    private String qrCodeBigPath;
    private String barCodeSmallPath;
    private String barCodeBigPath;
    /**
     * Read in onResume before the system brightness is overwritten, and written back in onPause.
     */
    private int curBrightnessMode;
    private int curBrightness;

    /**
     * Message 1 regenerates the codes. Message 2 shows the "already refreshed" state and disables
     * the prompt. Message 3 restores the clickable prompt and the refresh icon. The Handler is
     * created with the activity, so these steps run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    genPayCodeImages(false);
                    break;
                case 2:
                    tvPrompt.setText(R.string.already_refresh);
                    // The prompt stays unclickable until message 3 arrives two seconds later, so
                    // it cannot start another refresh in that window.
                    tvPrompt.setClickable(false);
                    tvPrompt.setTextColor(getResources().getColor(R.color.paycode_bg_color));
                    ivRefresh.setVisibility(View.GONE);
                    ivAlreadyRefresh.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvPrompt.setClickable(true);
                    tvPrompt.setText(R.string.auto_refresh_per_minute);
                    tvPrompt.setTextColor(getResources().getColor(R.color.text_gray));
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivAlreadyRefresh.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code);
        // Tints the status bar with the same color that closing an enlarged view restores in
        // onClick.
        tint(getResources().getColor(R.color.paycode_bg_color));
        ((TextView) findViewById(R.id.header_center)).setText(R.string.quick_action_borrow_book);

        init();
    }

    private void init() {
        llBarCodeBig = (LinearLayout) findViewById(R.id.ll_barcode_big);
        llQrCodeBig = (LinearLayout) findViewById(R.id.ll_qrcode_big);

        ivBarCodeBig = (ImageView) findViewById(R.id.iv_barcode_big);
        ivQrCodeBig = (ImageView) findViewById(R.id.iv_qrcode_big);
        ivBarCode = (ImageView) findViewById(R.id.iv_barcode);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        ivAlreadyRefresh = (ImageView) findViewById(R.id.iv_already_refresh);

        llBarCodeBig.setOnClickListener(this);
        llQrCodeBig.setOnClickListener(this);
        ivBarCode.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        tvPrompt.setOnClickListener(this);
        findViewById(R.id.header_left).setOnClickListener(this);

        codeImageDir = StorageUtil.getChildDirOfHiddenCache("borrow_book_code_qr");

        initSize();
        genPayCodeImages(true);
    }

    /**
     * Takes a resolved color value, not a resource id. Below KitKat nothing is changed.
     */
    private void tint(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(colorId);
        }
    }

    private void initSize() {
        int screenWidthPixel = App.getScreenWidth();
        int screenHeightPixel = App.getScreenHeight();

        // Screen width less twice double_common_margin and 65dp per side. For example, at 1080px,
        // density 3 and a 48px margin: 1080 - 96 - 390 = 594px.
        barWidthSmall = screenWidthPixel - getResources().getDimensionPixelSize(R.dimen.double_common_margin) * 2 - DensityUtil.dip2px(this, 65) * 2;
        barHeightSmall = DensityUtil.dip2px(this, 80);
        textHeightSmall = DensityUtil.dip2px(this, 40);
        textSizeSmall = 15;
        // Half the screen width less 40dp. At 1080px and density 3 this is 540 - 120 = 420px.
        qrSizeSmall = screenWidthPixel / 2 - DensityUtil.dip2px(this, 40);

        // Derived from screen height because the enlarged bar view uses this value as its height.
        barWidthBig = screenHeightPixel - DensityUtil.dip2px(this, 150) * 2;
        textHeightBig = DensityUtil.dip2px(this, 40);
        textSizeBig = 18;
        // For example, 1080px wide at density 3: 1080 - 120 - 600 = 360px.
        barHeightBig = screenWidthPixel - textHeightBig - DensityUtil.dip2px(this, 100) * 2;
        qrSizeBig = screenWidthPixel - DensityUtil.dip2px(this, 70) * 2;

        // The small bar view gets extra height to hold the text under the bars.
        ivBarCode.setLayoutParams(new LinearLayout.LayoutParams(barWidthSmall, barHeightSmall + textHeightSmall));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(qrSizeSmall, qrSizeSmall);
        lp.setMargins(0, DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 6));
        ivQrCode.setLayoutParams(lp);

        ivQrCodeBig.setLayoutParams(new LinearLayout.LayoutParams(qrSizeBig, qrSizeBig));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(barHeightBig + textHeightBig, barWidthBig);
        lp2.setMargins(DensityUtil.dip2px(this, 8), 0, 0, 0);
        ivBarCodeBig.setLayoutParams(lp2);
    }

    /**
     * 生成支付码
     *
     * @param firstInvoke 方法是否是第一次被调用 true：是  false：否
     */
    private void genPayCodeImages(final boolean firstInvoke) {
        // Prevents overlapping runs. The field is non-null from creation until onPostExecute
        // clears it, so a timer message or a tap that comes in during a run is dropped.
        if (genPayCodeImagesTask != null) {
            return;
        }

        genPayCodeImagesTask = new BizDataAsyncTask<Void>(true, getSimpleLoadingView()) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dropping a queued message 1 stops an older timer from firing right after this
                // run. onExecuteSucceeded schedules a fresh one.
                handler.removeMessages(1);

                // Removes the previous images before new ones are written. On the first call the
                // paths are still null, so these calls do nothing.
                deleteCodeImage(barCodeSmallPath);
                deleteCodeImage(barCodeBigPath);
                deleteCodeImage(qrCodeSmallPath);
                deleteCodeImage(qrCodeBigPath);
            }

            @Override
            protected void onPostExecute(Boolean isSucceeded) {
                super.onPostExecute(isSucceeded);
                // On failure, a dialog offers a retry with the same firstInvoke flag, or closes
                // the activity on cancel. No timer is set in this case, because message 1 is only
                // sent from onExecuteSucceeded.
                if (!isSucceeded) {
                    new PromptOkCancel(BorrowBookCodeActivity.this) {
                        @Override
                        protected void onOk() {
                            genPayCodeImages(firstInvoke);
                        }

                        @Override
                        protected void onCancel() {
                            BorrowBookCodeActivity.this.finish();
                        }
                    }.show(R.string.prompt, R.string.prompt_get_pay_code_failure);
                }
                // The field is cleared after the dialog is shown, so a later retry from onOk
                // passes the null guard and starts a new task.
                genPayCodeImagesTask = null;
            }

            @Override
            protected void onExecuteSucceeded(Void aVoid) {
                LoadImageUtil.loadImage(BorrowBookCodeActivity.this, LoadImageUtil.PREFIX_FILE + barCodeSmallPath, R.drawable.transparent_image, R.drawable.transparent_image, ivBarCode, false, false);
                LoadImageUtil.loadImage(BorrowBookCodeActivity.this, LoadImageUtil.PREFIX_FILE + qrCodeSmallPath, R.drawable.transparent_image, R.drawable.transparent_image, ivQrCode, false, false);
                LoadImageUtil.loadImage(BorrowBookCodeActivity.this, LoadImageUtil.PREFIX_FILE + barCodeBigPath, R.drawable.transparent_image, R.drawable.transparent_image, ivBarCodeBig, false, false);
                LoadImageUtil.loadImage(BorrowBookCodeActivity.this, LoadImageUtil.PREFIX_FILE + qrCodeBigPath, R.drawable.transparent_image, R.drawable.transparent_image, ivQrCodeBig, false, false);

                // 每两分钟自动刷新一次
                handler.sendEmptyMessageDelayed(1, 60 * 2 * 1000L);

                // Only refreshes after the first show the "already refreshed" state, and for two
                // seconds. The first load adds nothing.
                if (!firstInvoke) {
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessageDelayed(3, 2000L);
                }
            }

            @Override
            protected Void doExecute() throws ZYException, BizFailure {
                // Both QR images encode the user code as it is, with no prefix or encoding step.
                String sn = App.getCurrentUser().getCode();
                try {
                    Bitmap bmp;
                    // 生成小二维码并保存
                    bmp = PayCodeImageUtil.createQRImage(sn, qrSizeSmall);
                    // Fixed file names mean each run overwrites the same files in codeImageDir.
                    qrCodeSmallPath = codeImageDir.getAbsolutePath() + File.separator + "qrcode_small.jpg";
                    saveBitmap(bmp, qrCodeSmallPath);
                    bmp.recycle();

                    // 生成大二维码并保存
                    bmp = PayCodeImageUtil.createQRImage(sn, qrSizeBig);
                    qrCodeBigPath = codeImageDir.getAbsolutePath() + File.separator + "qrcode_big.jpg";
                    saveBitmap(bmp, qrCodeBigPath);
                    bmp.recycle();
                } catch (Exception e) {
                    // Any failure, including an IOException rethrown by saveBitmap, is wrapped as
                    // ZYException, one of the two types doExecute declares.
                    throw new ZYException(e);
                }
                return null;
            }

        };

        genPayCodeImagesTask.execute();
    }

    /**
     * Skips null paths and missing files, and ignores the result of delete.
     */
    private void deleteCodeImage(String imagePath) {
        if (imagePath != null) {
            File image = new File(imagePath);
            if (image.exists()) {
                image.delete();
            }
        }
    }

    /**
     * Logs the error and then rethrows it, so a failed write ends doExecute through the wrapping
     * catch.
     */
    private void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION", "将图片存放到本地缓存中出现异常", e);
            throw e;
        } catch (IllegalStateException e) {
            App.Logger.e("SAVE_IMAGE_TO_LOCAL_CACHE_THROW_EXCEPTION", "将图片存放到本地缓存中出现异常", e);
            throw e;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.iv_barcode:
                // The enlarged view only opens once its path has been set. Before that, the tap
                // does nothing.
                if (barCodeBigPath == null) {
                    return;
                }
                llBarCodeBig.setVisibility(View.VISIBLE);
                // The status bar turns white while an enlarged view is open and goes back to the
                // paycode color when it is closed.
                tint(Color.WHITE);
                break;
            case R.id.iv_qrcode:
                if (qrCodeBigPath == null) {
                    return;
                }
                llQrCodeBig.setVisibility(View.VISIBLE);
                tint(Color.WHITE);
                break;
            case R.id.ll_barcode_big:
                llBarCodeBig.setVisibility(View.GONE);
                tint(getResources().getColor(R.color.paycode_bg_color));
                break;
            case R.id.ll_qrcode_big:
                llQrCodeBig.setVisibility(View.GONE);
                tint(getResources().getColor(R.color.paycode_bg_color));
                break;
            case R.id.tv_prompt:
                // A manual refresh. It runs with firstInvoke false, so the "already refreshed"
                // state follows a success.
                genPayCodeImages(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
        // 255 * (1/255) is 1.0f, the window's full brightness, whatever the system setting is.
        layoutpars.screenBrightness = 255 * (1f / 255f);
        getWindow().setAttributes(layoutpars);
        try {
            // Saves the current mode and level so onPause can restore them, then forces manual
            // mode at 255. Any exception is ignored, and the window attribute set above still
            // applies.
            curBrightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            curBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, curBrightnessMode);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, curBrightness);

            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            // Scales the saved 0–255 system level to the window's 0–1 range. For example, 128
            // gives about 0.5.
            layoutpars.screenBrightness = curBrightness * (1f / 255f);
            getWindow().setAttributes(layoutpars);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending timer refresh and cancels a running generation task.
        handler.removeMessages(1);
        if (genPayCodeImagesTask != null) {
            genPayCodeImagesTask.cancel(true);
        }
    }
}
