/*
 * Plays a video named by the "url" extra, caching it in FileUtils.NET_FILE_PATH under the last
 * path segment of the URL. If the cached file exists, it plays at once. Otherwise an empty file is
 * created and MyAsyncTask downloads into it, updating the LoadingCircleView, and playback starts
 * when progress 100 is published after the streams close. While waiting, the bitmap held
 * statically by FriendCircleDeatilActivity is shown as a preview, and tapping it closes the
 * screen. The video loops on completion, pauses and resumes with the activity, and a file that
 * never reached play is deleted in onDestroy.
 */
package com.ant.seller.moments.send_moments;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.LoadingCircleView;
import com.ant.seller.moments.productdetail.FriendCircleDeatilActivity;
import com.ant.seller.util.FileUtils;
import com.ant.seller.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetVideoActivity extends AppCompatActivity {
    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(R.id.video_progress)
    LoadingCircleView videoProgress;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    /**
     * Cache file shared by prepareStart, the download task that writes it, and onDestroy, which
     * may delete it.
     */
    private File videoFile;
    /**
     * Set by play. prepareStart treats any existing file as complete, so onDestroy deletes a file
     * that was never played to keep a partial download from being reused.
     */
    private boolean isComplete;
    /**
     * Set only when onPause interrupts active playback, so onResume resumes only a video that was
     * actually playing.
     */
    private boolean mNeedResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_video);
        ButterKnife.bind(this);
        getDataFromIntent();
        // Restarting on completion makes the video loop until the screen closes.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });
    }

    private void getDataFromIntent() {
        // getExtras() is assumed non-null. A missing or empty url loads nothing and leaves only
        // the layout.
        String video_url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(video_url)) {
            ivVideo.setImageBitmap(FriendCircleDeatilActivity. bitmap);
            prepareStart(video_url);
        }
    }

    private void prepareStart(String videoPath) {
        try {
            String rootPath = FileUtils.NET_FILE_PATH;
            File file = new File(rootPath);
            // A failed mkdirs throws, and the catch below only logs it, so nothing downloads or
            // plays.
            if (!file.exists() && !file.mkdirs()) {
                throw new NullPointerException("创建 rootPath 失败，注意 6.0+ 的动态申请权限");
            }
            // The file name is the last URL segment. For example, a URL ending in /v/clip.mp4
            // gives rootPath + "clip.mp4", so NET_FILE_PATH needs a trailing separator.
            String[] temp = videoPath.split("/");
            videoFile = new File(rootPath + temp[temp.length - 1]);
            if (videoFile.exists()) {
                play(videoFile.getAbsolutePath());
            } else {
                // The empty file is created before the download, so a second open during the
                // download would find it and try to play it as cached.
                videoFile.createNewFile();
                new MyAsyncTask().execute(videoPath);
            }
        } catch (Exception e) {
            Log.d("zzzzz", e.toString());
        }
    }


    private void play(String path) {
        LogUtils.i("播放");
        isComplete = true;
        // If a video is already playing, the view is left as it is, but isComplete is still set.
        if (!videoview.isPlaying()) {
            ivVideo.setVisibility(View.GONE);
            videoProgress.setVisibility(View.GONE);
            videoview.setVisibility(View.VISIBLE);
            videoview.setVideoPath(path);
            videoview.start();
        }
    }

    @OnClick({R.id.iv_video})
    public void onClick() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoview != null && mNeedResume) {
            mNeedResume = false;
            videoview.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoview != null && videoview.isPlaying()) {
            mNeedResume = true;
            videoview.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the progress view makes late onProgressUpdate calls from a still-running
        // download skip their work.
        videoProgress=null;
        if(videoview!=null){
            videoview.stopPlayback();
            videoview=null;
        }
        // Removes a download that never finished, including the empty file created in
        // prepareStart.
        if(!isComplete && videoFile != null){
            videoFile.delete();
        }

    }

    private class MyAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            videoProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String[] params) {
            URL url;
            try {
                // params[0] is the URL given to execute in prepareStart. The download writes into
                // videoFile, which must already exist.
                String urlPath = params[0];
                url = new URL(urlPath);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Returns -1 when the server sends no length, in which case progress is only
                // published once the download ends.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(videoFile);
                int count;
                int total_count = 0;
                byte[] buf = new byte[1024];
                while ((count = is.read(buf)) != -1) {
                    total_count += count;
                    fos.write(buf, 0, count);
                    // Percentage of bytes received. For example, 512 of 1024 gives 50. When length
                    // is -1, the value is negative and is filtered out below.
                    int progress = (int) ((float) total_count / length * 100);
                    LogUtils.i("更新进度 "+progress);
                    // Values that reach 100 inside the loop are held back, so the only 100 sent is
                    // the one published after both streams close.
                    if (length > 0 && progress < 100) {
                        publishProgress(progress);
                    }
                }
                LogUtils.i("下载结束 ");
                fos.close();
                is.close();
                // Not reached if an IOException occurs. In that case play never runs, isComplete
                // stays false, and onDestroy deletes the partial file.
                publishProgress(100);
            } catch (MalformedURLException e) {
                Log.d("zzzzz", e.toString());
            } catch (IOException e) {
                Log.d("zzzzz", e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Skips the update once onDestroy has nulled the progress view.
            if (videoProgress != null) {
                int progress = values[0];
                videoProgress.setProgerss(progress, true);
                // Playback begins when the percentage reaches 100, once the file has been fully
                // written and closed.
                if (progress >= 100) {
                    LogUtils.i("开始播放 " + videoFile.getAbsolutePath());
                    play(videoFile.getAbsolutePath());
                }
            }

        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
        }
    }
}
