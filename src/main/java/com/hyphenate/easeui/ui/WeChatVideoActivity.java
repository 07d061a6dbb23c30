/*
 * Plays one video in a loop and closes on a tap. onCreate inflates the layout, finds the container
 * and VideoView, then reads the "path" extra and starts playback at once. A click listener on the
 * container finishes the activity. The path is read only in onCreate, so the video stays the same
 * for the life of the activity.
 */
package com.hyphenate.easeui.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.hyphenate.easeui.R;

public class WeChatVideoActivity extends AppCompatActivity {

    private RelativeLayout rl_container;
    private VideoView videoview;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_video);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        videoview = (VideoView) findViewById(R.id.videoview);
        // This must come after both findViewById calls, because playVideo uses videoview. A
        // missing "path" extra leaves path null.
        getDataFormIntent();

        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatVideoActivity.this.finish();
            }
        });
    }

    private void getDataFormIntent() {
        path = getIntent().getStringExtra("path");
        playVideo();
    }

    private void playVideo() {
        videoview.setVideoPath(path);
        videoview.start();
        // The listener is set after start(), but completion is reported later on the main thread,
        // so the first playback still loops.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restart playback when it ends so the video loops.
                videoview.start();
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false does not consume the error, so VideoView runs its own default
                // error handling.
                return false;
            }
        });
    }
}
