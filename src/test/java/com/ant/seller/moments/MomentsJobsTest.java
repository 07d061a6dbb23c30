/*
 * Robolectric tests for the seller's moments circle, opened from the home screen. Each test boots
 * a phone whose seller has paid the deposit, except the last, which shows that an unpaid seller is
 * sent to the deposit screen. Posts are made through the Circle helpers or the send screens, and
 * then checked in two places. The RecyclerView feed keeps a store header at row 0, so the newest
 * post is row 1. MomentsApi.posts returns the server's records newest first, and stored file paths
 * start with "uploads/", which the tests strip to find the files under the server's upload folder.
 */
package com.ant.seller.moments;

import static com.ant.seller.goods.GoodsSteps.row;
import static com.ant.seller.goods.GoodsSteps.rowText;
import static com.ant.seller.goods.GoodsSteps.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.fundmanage.promise.PromiseMoneyActivity;
import com.ant.seller.moments.moment_detail.MomentsDetailActivity;
import com.ant.seller.moments.send_moments.NetVideoActivity;
import com.ant.seller.moments.send_moments.SendVideoActivity;
import com.hyphenate.easeui.ui.WeChatVideoActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.GoodsApi;
import standin.MomentsApi;

/** The moments circle's jobs, from the home screen's 我的圈子. */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    @Test
    public void feedWithStoreHeaderRefreshPagingAndDelete() throws Exception {
        Phone phone = Phone.boot();
        // Only a seller with the deposit paid can enter the circle.
        Map<String, Object> seller = Sellers.depositPaid(phone);
        phone.tap("my_cirlcle");
        assertTrue(phone.front() instanceof FriendNewCircleActivity);
        assertEquals(seller.get("companyname"), phone.text("store_name").getText().toString());
        File pic = Phone.photo(30, 20);
        // Eleven posts is one more than a page, so paging has a second page to load.
        for (int i = 1; i <= 11; i++) Circle.post(phone, pic, "动态" + i);

        // the header and the first page of ten, newest first
        RecyclerView.Adapter<?> list = ((RecyclerView) phone.view("recycler_moments")).getAdapter();
        // 11 items are the header plus the first page of 10.
        assertEquals(11, list.getItemCount());
        assertEquals("动态11", rowText(phone, "recycler_moments", 1, "content"));
        assertEquals("共1张", rowText(phone, "recycler_moments", 1, "photo_num"));

        // a pull-up loads page 2, then there is no more; a pull-down reloads page 1
        phone.more("pullToRefresh_layout");
        // 12 items are the header plus all 11 posts; the oldest is last.
        assertEquals(12, list.getItemCount());
        assertEquals("动态1", rowText(phone, "recycler_moments", 11, "content"));
        // scrolled back up, the newest post still shows its date though the rows below were bound last
        row(phone, "recycler_moments", 3);
        assertEquals(View.VISIBLE, row(phone, "recycler_moments", 1).findViewById(com.ant.seller.R.id.day).getVisibility());
        phone.more("pullToRefresh_layout");
        // A further pull-up finds nothing and leaves the count at 12.
        assertEquals("没有更多数据", phone.toast());
        assertEquals(12, list.getItemCount());
        phone.pull("pullToRefresh_layout");
        // Pulling down reloads page 1, back to header plus 10.
        assertEquals(11, list.getItemCount());

        // delete the newest post, confirmed
        tapRow(phone, "recycler_moments", 1, "delete");
        phone.dialog(2);
        assertEquals("删除成功", phone.toast());
        assertEquals("动态10", rowText(phone, "recycler_moments", 1, "content"));
        List<Map<String, Object>> posts = MomentsApi.posts(String.valueOf(seller.get("suid")));
        // The server keeps 10 posts, the newest now being 动态10.
        assertEquals(10, posts.size());
        assertEquals("动态10", posts.get(0).get("friendstitle"));
    }

    @Test
    public void imagePostReorderedWithLinkedProduct() throws Exception {
        Phone phone = Phone.boot();
        // The seller is set up with one good in the named category, for the product link below.
        Map<String, Object> seller = Circle.withGood(phone, "春装", "碎花雪纺连衣裙夏季新款女装");
        phone.tap("my_cirlcle");
        phone.tap("send_moments");
        phone.tap("rl_gallery");
        phone.pick(Phone.photo(40, 30));
        // the add tile: one from the camera, one from the gallery
        phone.item("rc_imgs", 1);
        phone.dialog(1);
        phone.pick(Phone.photo(30, 40));
        phone.item("rc_imgs", 2);
        phone.dialog(2);
        phone.pick(Phone.photo(50, 20));
        // Three pictures plus the add tile.
        assertEquals(4, ((RecyclerView) phone.view("rc_imgs")).getAdapter().getItemCount());
        // drag the third picture to the front, then remove the one now second
        phone.drag("rc_imgs", 2, 0);
        tapRow(phone, "rc_imgs", 1, "iv_delete");
        assertEquals(3, ((RecyclerView) phone.view("rc_imgs")).getAdapter().getItemCount());

        phone.tap("link_product");
        phone.item("sort_list", 0);
        assertEquals("春装", phone.text("title_name").getText().toString());
        phone.item("product_list", 0);
        assertEquals("碎花雪纺连衣裙夏季新款女装", phone.text("link_product_name").getText().toString());
        phone.type("edit_circle", "新款上市");
        phone.tap("title_right");

        assertEquals("发布成功", phone.toast());
        assertEquals("新款上市", rowText(phone, "recycler_moments", 1, "content"));
        assertEquals("共2张", rowText(phone, "recycler_moments", 1, "photo_num"));
        Map<String, Object> post = MomentsApi.posts(String.valueOf(seller.get("suid"))).get(0);
        assertEquals("1", post.get("friendstype"));
        // good_id must be the store's first good, the one picked from the list.
        assertEquals(GoodsApi.goodsOfStore(String.valueOf(seller.get("store_id"))).get(0).get("goodid"), post.get("good_id"));
        assertEquals("2", post.get("imgnum"));
        String[] paths = ((String) post.get("friendsimg")).split(";");
        int[] widths = new int[paths.length];
        // substring(8) drops the 8-character "uploads/" prefix, so the saved pictures are read
        // back in their final order.
        for (int i = 0; i < paths.length; i++) widths[i] = ImageIO.read(new File(phone.server.uploads, paths[i].substring(8))).getWidth();
        assertArrayEquals(new int[]{50, 30}, widths);
    }

    @Test
    public void videoPostEditedWhenTooLongPreviewedAndSent() throws Exception {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.depositPaid(phone);
        phone.tap("my_cirlcle");
        phone.tap("send_moments");
        phone.tap("rl_video");
        // A 15 s clip is over the 10 s limit, so the edit prompt appears.
        phone.pick(Circle.video(15));
        assertEquals("视频长度大于10s,是否编辑此视频?", ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString());
        phone.dialog(2); // 重新编辑
        ((SeekBar) phone.view("sb_start")).setProgress(3);
        assertEquals("截取 3s - 13s", phone.text("tv_range").getText().toString());
        phone.tap("title_right");

        assertTrue(phone.front() instanceof SendVideoActivity);
        phone.tap("rl_video");
        assertTrue(phone.front() instanceof WeChatVideoActivity);
        String played = shadowOf((VideoView) phone.view("videoview")).getVideoPath();
        File edited = new File(played.substring("file://".length()));
        assertTrue(played, edited.getName().startsWith("edit_") && edited.length() > 0);
        phone.tap("rl_container");
        assertTrue(phone.front() instanceof SendVideoActivity);
        phone.type("edit_circle", "视频");
        phone.tap("title_right");

        assertEquals("视频", rowText(phone, "recycler_moments", 1, "content"));
        assertTrue(row(phone, "recycler_moments", 1).findViewById(com.ant.seller.R.id.rl_video).isShown());
        Map<String, Object> post = MomentsApi.posts(String.valueOf(seller.get("suid"))).get(0);
        // A video post sends no pictures: empty friendsimg and imgnum "0".
        assertEquals("", post.get("friendsimg"));
        assertEquals("0", post.get("imgnum"));
        File uploaded = new File(phone.server.uploads, ((String) post.get("friendvideo")).substring(8));
        // Byte-equal files show that the trimmed clip, not the source, was uploaded.
        assertArrayEquals(Files.readAllBytes(edited.toPath()), Files.readAllBytes(uploaded.toPath()));
    }

    @Test
    public void postDetailLikeCommentReplyEmojiVideoAndPictures() throws Exception {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.depositPaid(phone);
        String me = String.valueOf(seller.get("username"));
        phone.tap("my_cirlcle");
        Circle.post(phone, Phone.photo(40, 30), "图片动态");
        phone.tap("send_moments");
        phone.tap("rl_video");
        phone.pick(Circle.video(5)); // 10 s or less: straight to sending
        phone.type("edit_circle", "视频动态");
        phone.tap("title_right");
        // The video post was made last, so it is first in the server's list.
        Map<String, Object> post = MomentsApi.posts(String.valueOf(seller.get("suid"))).get(0);
        String buyer = MomentsApi.commentFromBuyer((String) post.get("friends_id"), "小红", "好看");

        // Row 1 is the newest post, the video.
        phone.item("recycler_moments", 1);
        assertEquals("视频动态", phone.text("content").getText().toString());
        assertEquals("小红:", rowText(phone, "commentList", 0, "comment_name"));
        // Comment times show as yyyy-MM-dd HH:mm:ss.
        assertTrue(rowText(phone, "commentList", 0, "time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // like, then unlike
        phone.tap("moment_comment");
        phone.tap("ll_zan");
        assertEquals("点赞 1", phone.text("zan").getText().toString());
        // The server keeps likes in a set, so one like is one entry and unliking empties it.
        assertEquals(1, ((java.util.Set<?>) post.get("zans")).size());
        phone.tap("moment_comment");
        assertEquals("取消", phone.text("tv_zan").getText().toString());
        phone.tap("ll_zan");
        assertEquals(View.GONE, phone.view("praiseListView").getVisibility());
        assertTrue(((java.util.Set<?>) post.get("zans")).isEmpty());

        // reply to the buyer's comment, then comment on the post
        phone.item("commentList", 0);
        phone.type("circleEt", "谢谢");
        phone.tap("have_input_send");
        assertEquals(me + "回复小红:", rowText(phone, "commentList", 1, "comment_name"));
        assertEquals("谢谢", rowText(phone, "commentList", 1, "comment_content"));
        phone.tap("moment_comment");
        phone.tap("tv_comment");
        phone.type("circleEt", "不错");
        phone.tap("have_input_send");
        assertEquals(me + ":", rowText(phone, "commentList", 2, "comment_name"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> comments = (List<Map<String, Object>>) post.get("comments");
        assertEquals(buyer, comments.get(1).get("to_uid"));
        // A comment on the post itself has to_uid "0".
        assertEquals("0", comments.get(2).get("to_uid"));

        // an emoji from the panel goes out as its code and shows as the emoji
        phone.tap("look");
        phone.item("rec_emoji_view", 0);
        String emoji = rowText(phone, "rec_emoji_view", 0, "tv_emoji_view");
        assertEquals(emoji, phone.text("circleEt").getText().toString());
        phone.tap("have_input_send");
        // The server stores the emoji as a :name: code, while the list shows the emoji itself.
        assertTrue(String.valueOf(comments.get(3).get("content")).matches(":[a-z_]+:"));
        assertEquals(emoji, rowText(phone, "commentList", 3, "comment_content"));

        // the post's video, fetched from the server and played
        phone.tap("rl_video");
        assertTrue(phone.front() instanceof NetVideoActivity);
        // The player plays a local copy whose bytes must match the uploaded video.
        File cached = new File(shadowOf((VideoView) phone.view("videoview")).getVideoPath());
        assertArrayEquals(Files.readAllBytes(new File(phone.server.uploads, ((String) post.get("friendvideo")).substring(8)).toPath()),
                Files.readAllBytes(cached.toPath()));

        // the picture post opens its pictures, and from there its detail
        phone.back();
        phone.back();
        // Row 2 is the older picture post, whose tap opens its pictures.
        phone.item("recycler_moments", 2);
        assertTrue(phone.front() instanceof MomentsDetailActivity);
        assertEquals("1/1", phone.text("tv_index").getText().toString());
        assertEquals("图片动态", phone.text("content").getText().toString());
        phone.tap("tv_detail");
        assertEquals("图片动态", phone.text("content").getText().toString());
        // The detail reached from the picture viewer shows the picture post's text; that post has
        // no comments and its comment list is hidden.
        assertEquals(View.GONE, phone.view("commentList").getVisibility());
    }

    @Test
    public void circleNeedsTheDepositPaid() {
        Phone phone = Phone.boot();
        Sellers.loggedIn(phone);
        phone.tap("my_cirlcle");
        assertEquals("缴纳保证金后才能进入圈子哦~", phone.toast());
        assertTrue(phone.front() instanceof PromiseMoneyActivity);
    }
}
