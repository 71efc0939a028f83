package com.talnetec.zytec.ui.home.app.live;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnetec.zytec.R;
import com.talnetec.zytec.ui.BaseHeaderActivity;

/**
 * 播放url的视频或音频
 */
public class PlayVideoActivity extends BaseHeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ((TextView) findViewById(R.id.header_center)).setText(getIntent().getStringExtra("title"));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
