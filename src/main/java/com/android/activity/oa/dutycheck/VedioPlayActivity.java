/*
 * Plays the video whose address comes in the "url" extra, with standard media controls, and closes
 * the screen on its own when playback finishes.
 */
package com.android.activity.oa.dutycheck;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

@ContentViewInject(ContentViewId = R.layout.ac_play_video)
public class VedioPlayActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    public void initBaseView() {
        super.initBaseView();
        Uri uri = Uri.parse(getIntent().getStringExtra("url"));
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(uri);
        videoView.start();
    }


    @Override
    public void initBaseData() {
        super.initBaseData();
    }

    /**
     * Finishing on completion means the player screen goes away without the user pressing back.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            VedioPlayActivity.this.finish();
        }
    }
}
