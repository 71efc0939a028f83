/*
 * Adds header handling on top of BaseActivity's click listener, which subclasses extend by calling
 * super.onClick.
 */
package com.talnetec.zytec.ui;

import android.view.View;
import android.widget.TextView;

import com.talnetec.zytec.R;

/**
 * A screen whose layout includes the header: header_left closes it.
 */
public class BaseHeaderActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this overload must contain header_left; otherwise findViewById
        // returns null and this line throws.
        findViewById(R.id.header_left).setOnClickListener(this);
    }

    protected void setHeaderCenterTextRes(int resId) {
        ((TextView) findViewById(R.id.header_center)).setText(resId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.header_left) {
            finish();
        }
    }
}
