// Stand-in for the EaseUI library's EaseShowVideoActivity (Hyphenate IM UI kit): plays a video
// from its "localpath" or, failing that, its "remotepath" extra.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class EaseShowVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String path = getIntent().getStringExtra("localpath");
        if (path == null) {
            path = getIntent().getStringExtra("remotepath");
        }
        if (path != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
}
