package com.ant.seller.goods;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.goodsmanagement.hit_goods.adapter.HItImgAdapter;

import java.util.Map;

/** The goods tests' steps: a seller on the goods hub, categories and goods made through the app. */
public final class GoodsSteps {

    /**
     * Only static steps; no instance is made.
     */
    private GoodsSteps() {
    }

    /** A logged-in seller with the deposit paid, on the goods hub (商品管理). */
    public static Map<String, Object> hub(Phone phone) {
        // A seller without the deposit cannot reach the goods screens these steps drive, so every
        // goods flow starts from depositPaid.
        Map<String, Object> seller = Sellers.depositPaid(phone);
        phone.tap("rl_commodity_management");
        return seller;
    }

    /** From the hub: a new first-level custom category, back on the hub. */
    public static void newSort(Phone phone, String name) {
        phone.tap("custom_taxonomy");
        phone.tap("tv_new_first_sort");
        phone.type("et_sort_name", name);
        phone.tap("dialog_tv_confirm");
        // Back leaves the category screen so the caller is on the hub again, which the next step
        // (publish) expects.
        phone.back();
    }

    /**
     * From the hub, 快速上货: category 女装/连衣裙, custom category row sortRow, the first colour and
     * size with the given stock, unit 件, three price tiers from price, one photo, freight; back on
     * the hub.
     */
    public static void publish(Phone phone, String title, int price, int stock, int sortRow) {
        phone.tap("quick");
        phone.tap("type");
        phone.item("lv_first", 0);
        phone.item("lv_second", 0);
        phone.tap("title_right");
        phone.type("et_title", title);
        // The product number is derived from the price so each call gets one without another
        // argument, e.g. price 99 gives "NO-99".
        phone.type("et_product_number", "NO-" + price);
        phone.type("et_product_ingredient", "棉");
        phone.tap("custom_taxonomy");
        // sortRow is the row in the custom category list, so the category must already exist (see
        // newSort).
        phone.item("sort_list", sortRow);
        phone.tap("tv_confirm");
        phone.tap("inventory");
        phone.tap("add_color");
        tapRow(phone, "recyclerView_color", 0, "cb_item_size");
        phone.tap("title_right");
        phone.tap("add_size");
        tapRow(phone, "recyclerView_size", 0, "cb_item_size");
        phone.tap("title_right");
        phone.type("et_setting", String.valueOf(stock));
        phone.tap("sure");
        phone.tap("title_right");
        phone.tap("product_department");
        phone.dialog(1);
        // Each tier pairs a minimum quantity field with its unit price field.
        String[][] tiers = {{"et_piece", "univalence"}, {"et_piece2", "univalence2"}, {"et_piece3", "univalence3"}};
        for (int i = 0; i < 3; i++) {
            // Quantities 1, 11 and 21, and prices falling by one per tier: price 99 gives 99, 98
            // and 97.
            phone.type(tiers[i][0], String.valueOf(1 + 10 * i));
            phone.type(tiers[i][1], String.valueOf(price - i));
        }
        addPhoto(phone);
        phone.type("product_detalies", "描述" + title);
        phone.type("product_mass", "0.5");
        phone.tap("freight");
        phone.dialog(1);
        phone.tap("publish");
    }

    /**
     * On the publish screen: taps the first free photo slot, picks 相册 and a new photo, and waits
     * until its thumbnail shows (Glide loads it in the background), as a user would.
     */
    static void addPhoto(Phone phone) {
        HItImgAdapter photos = (HItImgAdapter) ((RecyclerView) phone.view("rc_imgs")).getAdapter();
        // The count is taken before the tap so that the wait below can tell when the new photo
        // arrives.
        int before = photos.getImgBitmap().size();
        phone.item("rc_imgs", 0);
        phone.dialog(2);
        phone.pick(Phone.photo(40, 30));
        // Waits at most 100 × 100 ms = 10 s; it does not fail on timeout, so a missing photo only
        // shows up in a later assertion.
        for (int i = 0; i < 100 && photos.getImgBitmap().size() == before; i++) phone.waitMs(100);
    }

    /** The view with this id that is on screen (pages and tabs repeat ids; the hidden ones are skipped). */
    static View shown(Phone phone, String id) {
        View v = phone.view(id);
        // Fails loudly, naming the screen in front, rather than handing back a hidden view that
        // shares the id.
        if (!v.isShown()) throw new IllegalArgumentException("'" + id + "' is not shown on " + phone.front());
        return v;
    }

    /** Taps the shown view with this id. */
    static void tap(Phone phone, String id) {
        shown(phone, id).performClick();
        phone.settle();
    }

    /** The text of row n's view id in a list. */
    public static String rowText(Phone phone, String listId, int n, String id) {
        return ((TextView) row(phone, listId, n).findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName())))
                .getText().toString();
    }

    /** Row n of a list as shown (ListView child, or RecyclerView holder at adapter position n, scrolled to). */
    public static View row(Phone phone, String listId, int n) {
        return phone.row(shown(phone, listId), n);
    }

    /** Taps view id in row n of a list (when id is null, the row or the part of it that takes taps). */
    public static void tapRow(Phone phone, String listId, int n, String id) {
        View v = row(phone, listId, n);
        // getIdentifier resolves the name in the app's package, so only ids the app declares work
        // here.
        v = id != null ? v.findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName())) : tappable(v);
        v.performClick();
        phone.settle();
    }

    /**
     * The row itself when it takes clicks or is not a group; otherwise the first descendant, depth
     * first, that has a click listener; otherwise the row again.
     */
    private static View tappable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tappable(((ViewGroup) v).getChildAt(i));
            if (t.hasOnClickListeners()) return t;
        }
        return v;
    }

    /** A finger's short tap on the shown view with this id. */
    static void touch(Phone phone, String id) {
        View v = shown(phone, id);
        // The view's left and top are relative to its parent, so the events must go to the parent.
        touch(phone, (ViewGroup) v.getParent(), v);
    }

    /** A finger's short tap on child, delivered to its parent as touch events. */
    static void touch(Phone phone, ViewGroup parent, View child) {
        touch(phone, parent, child, 0.5f);
    }

    /** A finger's short tap on child at this fraction of its width. */
    static void touch(Phone phone, ViewGroup parent, View child, float across) {
        // The point is measured in the parent's coordinates, e.g. left 100, width 200 and across
        // 0.5 give x = 200; y is always the vertical middle.
        float x = child.getLeft() + child.getWidth() * across;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it is read as a tap, not a long
        // press or a drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        phone.settle();
    }
}
