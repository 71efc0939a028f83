/*
 * Plays one media stream in a VideoView set as the whole content view, starting as soon as the
 * screen is created.
 */
package com.talnetec.zytec.ui.home.app.live;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.talnetec.zytec.ui.BaseActivity;

/**
 * 播放url的视频或音频
 */
public class PlayVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Requires a url string extra; without it, Uri.parse receives null and throws.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
