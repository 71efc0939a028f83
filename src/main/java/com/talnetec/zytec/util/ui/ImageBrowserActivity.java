/*
 * Shows one picture, passed as an AttachPic in the pic extra, in an ImageView set as the whole
 * content view.
 */
package com.talnetec.zytec.util.ui;

import android.os.Bundle;
import android.widget.ImageView;

import cn.zytec.android.utils.image.load.LoadImageUtil;

import com.talnetec.zytec.R;
import com.talnetec.zytec.model.AttachPic;
import com.talnetec.zytec.ui.BaseActivity;

/**
 * 查看图片
 */
public class ImageBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // Without the pic extra this yields null, and getUrl then throws.
        AttachPic pic = (AttachPic) getIntent().getSerializableExtra("pic");
        LoadImageUtil.loadImage(this, pic.getUrl(), R.drawable.transparent_image, R.drawable.transparent_image,
                imageView, true, true);
    }
}
