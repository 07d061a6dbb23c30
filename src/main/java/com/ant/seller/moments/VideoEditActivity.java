/*
 * Lets the user pick a ten-second window from a local video and cut it out without re-encoding.
 * onCreate reads the path, measures the duration with MediaExtractor and sizes the start seek bar
 * so the window stays inside the video. Moving the bar updates startSecond, the range label and
 * the preview position. The right title button cuts the clip on a worker thread; back on the main
 * thread it either shows an error or opens SendVideoActivity with the new file and closes this
 * screen.
 */
package com.ant.seller.moments;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.moments.send_moments.SendVideoActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.FileUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 编辑视频：圈子视频不能超过10s，选一段10s截下来再去发布
 */
public class VideoEditActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(R.id.sb_start)
    SeekBar sbStart;
    @BindView(R.id.tv_range)
    TextView tvRange;

    //截取的长度（秒）
    private static final int MAX_SECOND = 10;
    private String path;
    //从第几秒开始截
    private int startSecond;
    private Handler handler = new Handler();
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        path = getIntent().getStringExtra("path");
        int durationSecond;
        try {
            // Microseconds to whole seconds, truncated: 25,400,000 µs gives 25.
            durationSecond = (int) (getDurationUs(path) / 1000000);
        } catch (IOException e) {
            // A failed read closes the screen before any listener or playback is set up.
            LogUtils.i("读取视频失败 " + e);
            activityUtils.showToast("视频读取失败");
            finish();
            return;
        }
        // The bar chooses the start second, and its largest value still leaves a full window: a 25
        // s video gives max 15, a 15–25 s cut. Videos of 10 s or less get max 0, so the cut starts
        // at 0.
        sbStart.setMax(Math.max(durationSecond - MAX_SECOND, 0));
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startSecond = progress;
                showRange();
                // VideoView seeks in milliseconds, hence progress * 1000.
                videoview.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showRange();
        videoview.setVideoPath(path);
        videoview.start();
    }

    private void showRange() {
        tvRange.setText("截取 " + startSecond + "s - " + (startSecond + MAX_SECOND) + "s");
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right://完成
                // The muxing runs off the main thread; any exception leaves outPath null, which
                // the posted callback reports as a failure.
                videoview.pause();
                StyledDialog.buildLoading("视频处理中...").setActivity(this).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String outPath = null;
                        try {
                            // The long literal keeps the microsecond product in long arithmetic;
                            // int math would overflow past about 2147 seconds.
                            outPath = cutVideo(path, startSecond * 1000000L);
                        } catch (Exception e) {
                            LogUtils.i("截取视频失败 " + e);
                        }
                        final String videoPath = outPath;
                        // The handler was created on the main thread along with the activity, so
                        // the dialog and the navigation run there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                StyledDialog.dismissLoading();
                                if (videoPath == null) {
                                    activityUtils.showToast("视频处理失败，请重试");
                                } else {
                                    //截好的视频去发布
                                    ArrayList<String> imgPath = new ArrayList<>();
                                    imgPath.add(videoPath);
                                    Intent intent = new Intent(VideoEditActivity.this, SendVideoActivity.class);
                                    intent.putStringArrayListExtra("imgPath", imgPath);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    /**
     * 视频时长（微秒），取各轨道里最长的
     */
    private long getDurationUs(String srcPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(srcPath);
            long durationUs = 0;
            // Takes the longest KEY_DURATION across all tracks and ignores tracks without one; if
            // no track has it the result is 0, which makes the seek bar max 0.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
            return durationUs;
        } finally {
            extractor.release();
        }
    }

    /**
     * 从startUs前的关键帧起截取MAX_SECOND秒，不重新编码，写到FileUtils.DATA_FILE_PATH下
     */
    private String cutVideo(String srcPath, long startUs) throws IOException {
        File dir = new File(FileUtils.DATA_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp in the name gives each cut a new file.
        String outPath = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track index to the index the muxer assigned, used when writing
            // samples.
            int[] trackIndex = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected, so reads interleave samples from all tracks in time
                // order.
                extractor.selectTrack(i);
                trackIndex[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    // The buffer must hold the largest sample: 1 MB unless a track reports a
                    // bigger KEY_MAX_INPUT_SIZE.
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                //保持原视频的方向
                if (format.containsKey("rotation-degrees")) {
                    muxer.setOrientationHint(format.getInteger("rotation-degrees"));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Seeking to the previous sync sample makes the output start on a key frame, so the
            // cut can begin before startUs: a start of 12 s with a key frame at 10.5 s copies 10.5
            // s up to just under 20.5 s.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = extractor.getSampleTime();
            long endUs = firstUs + MAX_SECOND * 1000000L;
            muxer.start();
            // Stops when the extractor runs out of samples (negative size) or at the first sample,
            // in any track, at or past endUs.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() < endUs) {
                info.offset = 0;
                // Timestamps are rebased to start at 0; samples earlier than firstUs are clamped
                // to 0 rather than going negative.
                info.presentationTimeUs = Math.max(extractor.getSampleTime() - firstUs, 0);
                // Extractor sync flags become muxer key-frame flags; all other sample flags are
                // dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackIndex[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop() finalizes the file before its path is returned; an exception skips it and
            // propagates to the worker thread.
            muxer.stop();
            return outPath;
        } finally {
            // Both native objects are released on every path; muxer is null only if setDataSource
            // or the MediaMuxer constructor threw.
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoview != null) {
            videoview.stopPlayback();
        }
    }
}
