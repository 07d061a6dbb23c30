package com.ant.seller.moments;

import com.ant.seller.Phone;
import com.ant.seller.goods.GoodsSteps;

import java.io.File;
import java.io.IOException;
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
        // Seeded by the length, so clips of the same length have the same 2048 bytes.
        new java.util.Random(seconds).nextBytes(sample);
        java.nio.file.Files.write(f.toPath(), sample);
        return Phone.clip(f, seconds);
    }

    /**
     * A seller on the home screen, deposit paid, whose store has a custom category with one good
     * on sale in it, both made through the app by the goods tests' own steps.
     */
    static Map<String, Object> withGood(Phone phone, String sort, String good) {
        Map<String, Object> seller = GoodsSteps.hub(phone);
        GoodsSteps.newSort(phone, sort);
        // Price 99 and stock 10, in custom category row 0: the category newSort has just made.
        GoodsSteps.publish(phone, good, 99, 10, 0);
        // Back from the hub to the home screen.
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
}
