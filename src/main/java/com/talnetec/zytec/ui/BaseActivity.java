/*
 * Base screen. Subclasses opt into EventBus by overriding needRegisterEventBus; the screen then
 * registers in onCreate and unregisters in onDestroy. All tasks on the screen share one lazily
 * built loading view.
 */
package com.talnetec.zytec.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.zytec.android.view.loadingview.impl.SimpleLoadingView;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends Activity implements View.OnClickListener {

    private SimpleLoadingView simpleLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Must give the same answer as in onCreate; otherwise unregister runs for a subscriber
        // that was never registered.
        if (needRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 是否需要注册EventBus
     */
    protected boolean needRegisterEventBus() {
        return false;
    }

    public SimpleLoadingView getSimpleLoadingView() {
        // Built on first request and then reused, so every task on this screen shows and hides the
        // same view.
        if (simpleLoadingView == null) {
            simpleLoadingView = new SimpleLoadingView(this);
        }
        return simpleLoadingView;
    }

    @Override
    public void onClick(View v) {
    }
}
