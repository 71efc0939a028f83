package com.talnetec.zytec.util.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnetec.zytec.R;
import com.talnetec.zytec.ui.BaseHeaderActivity;

/**
 * 在标题下用WebView显示url
 */
public class WebActivity extends BaseHeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.header_center)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
