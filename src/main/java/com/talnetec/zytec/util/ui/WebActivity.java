/*
 * Loads the url string extra in a WebView that is the whole content view; nothing else is
 * configured on the view.
 */
package com.talnetec.zytec.util.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.talnetec.zytec.ui.BaseActivity;

/**
 * 用WebView显示url
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
