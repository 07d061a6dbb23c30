package com.ant.seller.moments;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ant.seller.Phone;
import com.ant.seller.goods.GoodsSteps;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** Steps of the moments tests: a seller's circle opened from home, posts sent through the app. */
final class Circle {

    private Circle() {
    }

    /**
     * A clip as the gallery gives one: a file, and what the device's media framework reads from it
     * (its length, one video track with one sample).
     */
    static File video(int seconds) throws IOException {
        File f = File.createTempFile("clip" + seconds + "s_", ".mp4");
        byte[] sample = new byte[2048];
        new java.util.Random(seconds).nextBytes(sample);
        java.nio.file.Files.write(f.toPath(), sample);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), format, sample);
        return f;
    }

    /**
     * A seller on the home screen, deposit paid, whose store has a custom category with one good
     * on sale in it, both made through the app by the goods tests' own steps.
     */
    static Map<String, Object> withGood(Phone phone, String sort, String good) {
        Map<String, Object> seller = GoodsSteps.hub(phone);
        GoodsSteps.newSort(phone, sort);
        GoodsSteps.publish(phone, good, 99, 10, 0);
        phone.back();
        return seller;
    }

    /** From the circle: a post of one gallery picture and a text, sent. */
    static void post(Phone phone, File picture, String text) {
        phone.tap("send_moments");
        phone.tap("rl_gallery");
        phone.pick(picture);
        phone.type("edit_circle", text);
        phone.tap("title_right");
    }

    /**
     * A finger on row n of a RecyclerView: down, held for holdMs, moved onto row `to` (if not n),
     * lifted. A short hold is a tap; a long one a long press (and a drag when it moves).
     */
    static void touch(Phone phone, String listId, int n, long holdMs, int to) {
        RecyclerView rv = (RecyclerView) phone.view(listId);
        View from = GoodsSteps.row(phone, listId, n);
        View target = GoodsSteps.row(phone, listId, to);
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // a drag ends a little past the target's middle, as a finger does to push it aside
        float tx = target.getLeft() + target.getWidth() / 2f, ty = target.getTop() + target.getHeight() / 2f;
        tx += (tx - x) * 0.3f;
        ty += (ty - y) * 0.3f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        for (int i = 1; i <= 10 && to != n; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                to != n ? tx : x, to != n ? ty : y, 0));
        phone.settle();
    }
}
