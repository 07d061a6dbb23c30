/*
 * Drives the goods-management screens end to end. Each test boots a simulated Phone, passes the
 * deposit gate with GoodsSteps.hub, and then publishes, edits, lists, reviews and sorts goods into
 * categories by tapping view ids. Results are checked on screen and in GoodsApi's server-side
 * data. The data is read back through helpers that flatten it into comparable strings: tree gives
 * the category tree in my_sort order, spec gives colours with their sizes and stock, and names
 * gives list rows. goodId maps a good's name to its server id, so names must be unique within a
 * store.
 */
package com.ant.seller.goods;

import static com.ant.seller.goods.GoodsSteps.addPhoto;
import static com.ant.seller.goods.GoodsSteps.hub;
import static com.ant.seller.goods.GoodsSteps.newSort;
import static com.ant.seller.goods.GoodsSteps.publish;
import static com.ant.seller.goods.GoodsSteps.rowText;
import static com.ant.seller.goods.GoodsSteps.tap;
import static com.ant.seller.goods.GoodsSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ant.seller.Phone;
import com.ant.seller.customsort.manage.SortManageActivity;
import com.ant.seller.goodsmanagement.examining.activity.ExamineActivity;
import com.ant.seller.goodsmanagement.hit_goods.HitGoodsActivity;
import com.ant.seller.goodsmanagement.mix_setting.MixedSettingActivity;
import com.ant.seller.goodsmanagement.sell_product.activity.SellProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.GoodsApi;

/**
 * The qualifier fixes one screen size, so list rows are laid out the same way each run and can be
 * reached by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class GoodsJobsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a freshly booted phone.
     */
    private final Phone phone = Phone.boot();

    /** The hub (past the deposit gate) opens each of its screens. */
    @Test
    public void hubOpensItsScreens() {
        hub(phone);
        assertEquals("商品管理", text("title_name"));
        // entries and screens are parallel arrays: entry i must open screens[i]. sell_product and
        // sold_out open the same activity, and at i == 2 the sold_out tab must be checked.
        String[] entries = {"quick", "sell_product", "sold_out", "examine", "custom_taxonomy", "set_mixed"};
        Class<?>[] screens = {HitGoodsActivity.class, SellProductActivity.class, SellProductActivity.class,
                ExamineActivity.class, SortManageActivity.class, MixedSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            phone.tap(entries[i]);
            assertEquals(screens[i], phone.front().getClass());
            if (i == 2) assertTrue(((RadioButton) phone.view("sold_out")).isChecked());
            phone.back();
            // Leaving the quick-publish screen asks whether to abandon it; the second choice
            // confirms, so the loop is back on the hub.
            if (i == 0) phone.dialog(2); // 放弃发布
        }
        assertEquals("商品管理", text("title_name"));
    }

    /** Publish a good with every part of the form; it shows in the on-sale list. */
    @Test
    public void publishGood() {
        Map<String, Object> seller = hub(phone);
        phone.tap("quick");
        phone.tap("publish");
        // An empty form fails on its first check, the category.
        assertEquals("请选择类目", phone.toast());
        phone.tap("type");
        // First-level row 0 and then second-level row 1 give T恤.
        phone.item("lv_first", 0);
        phone.item("lv_second", 1);
        phone.tap("title_right");
        assertEquals("T恤", text("tv_type"));
        phone.type("et_product_number", "T-2017");
        phone.type("et_product_ingredient", "棉100%");
        // custom categories: none yet, so one is made through 管理
        phone.tap("custom_taxonomy");
        // From the category picker, title_right opens management, where a first-level category is
        // created; title_back returns to the picker, whose row 0 is then the new category.
        phone.tap("title_right");
        phone.tap("tv_new_first_sort");
        phone.type("et_sort_name", "上衣");
        phone.tap("dialog_tv_confirm");
        phone.tap("title_back");
        phone.item("sort_list", 0);
        phone.tap("tv_confirm");
        assertEquals("已设置", text("tv_custom_sort"));
        // colours: a custom one added, a palette one renamed, both ticked
        phone.tap("inventory");
        phone.tap("add_color");
        // Row 5 is the add-more tile after the palette rows; no child id is given for it.
        tapRow(phone, "recyclerView_color", 5, null); // 添加更多自定义
        phone.type("et_color_name", "藏青");
        phone.tap("tv_confirm");
        assertEquals("添加成功", phone.toast());
        tapRow(phone, "recyclerView_color", 0, "img_item_pic");
        phone.type("et_1", "经典黑");
        phone.tap("btn_3");
        assertEquals("修改颜色成功", phone.toast());
        // Ticking rows 0 and 5 selects the renamed palette colour and the new custom one, matching
        // 经典黑 and 藏青 in spec below.
        tapRow(phone, "recyclerView_color", 0, "cb_item_size");
        tapRow(phone, "recyclerView_color", 5, "cb_item_size");
        phone.tap("title_right");
        // sizes: a custom one added, one renamed, both ticked
        phone.tap("add_size");
        tapRow(phone, "recyclerView_size", 5, null);
        phone.type("et_1", "均码");
        phone.tap("btn_3");
        assertEquals("添加尺寸成功", phone.toast());
        tapRow(phone, "recyclerView_size", 0, "img_item_pic");
        phone.type("et_1", "小码");
        phone.tap("btn_3");
        assertEquals("修改尺码成功", phone.toast());
        // As with colours, rows 0 and 5 are the renamed size and the new custom size.
        tapRow(phone, "recyclerView_size", 0, "cb_item_size");
        tapRow(phone, "recyclerView_size", 5, "cb_item_size");
        phone.tap("title_right");
        // stock: 20 for all, then 5 for the first colour's first size
        phone.type("et_setting", "20");
        phone.tap("sure");
        phone.type("et_invertory", "5");
        phone.tap("title_right");
        assertEquals("已设置", text("tv_inventory"));
        phone.tap("product_department");
        // The second unit choice is 个.
        phone.dialog(2);
        assertEquals("个", text("unit_name"));
        // Pairs of field id and value, read two at a time: 1 piece at 30, 10 at 28, 50 at 25,
        // which yields the 25-30 price range on the list.
        String[] tiers = {"et_piece", "1", "univalence", "30", "et_piece2", "10", "univalence2", "28", "et_piece3", "50", "univalence3", "25"};
        for (int i = 0; i < tiers.length; i += 2) phone.type(tiers[i], tiers[i + 1]);
        addPhoto(phone);
        phone.type("product_detalies", "纯棉面料，透气舒适");
        phone.type("product_mass", "0.2");
        phone.tap("freight");
        phone.dialog(1);
        assertEquals("已设置", text("tv_free"));
        // Mixed batch is switched on for this good, stored on the server as is_fickle "1".
        phone.tap("img_mixed");
        phone.type("et_title", "短袖T恤");
        phone.tap("publish");
        // The title must be longer than 10 characters: 短袖T恤 has 4 and is refused, while the next
        // title has 12 and passes.
        assertEquals("标题要大于10个字符", phone.toast());
        phone.type("et_title", "夏季纯棉短袖T恤女款宽松");
        phone.tap("publish");
        assertEquals("发布商品成功,请等待审核", phone.toast());

        List<Map<String, Object>> goods = GoodsApi.goodsOfStore((String) seller.get("store_id"));
        assertEquals(1, goods.size());
        Map<String, Object> good = goods.get(0);
        assertEquals("夏季纯棉短袖T恤女款宽松", good.get("name"));
        assertEquals("T恤", good.get("gc2_name"));
        assertEquals("个", good.get("good_unit"));
        assertEquals("1", good.get("is_fickle"));
        assertEquals(65, good.get("stock"));
        assertEquals(1, ((List<?>) good.get("imgs")).size());
        // sgc holds the one custom category chosen earlier.
        assertEquals(1, ((List<?>) good.get("sgc")).size());
        // Colours in server order, each with its sizes as name=stock: only 经典黑 with 小码 keeps the
        // per-cell 5.
        assertEquals("经典黑[小码=5, 均码=20] 藏青[小码=20, 均码=20]", spec(good));
        phone.tap("sell_product");
        assertEquals("夏季纯棉短袖T恤女款宽松", rowText(phone, "listview", 0, "tv_product_name"));
        assertEquals("25-30", rowText(phone, "listview", 0, "price"));
    }

    /** A good opens prefilled from its row; the changes are saved to it. */
    @Test
    public void editGood() {
        Map<String, Object> seller = hub(phone);
        newSort(phone, "上衣");
        publish(phone, "春秋款修身长袖连衣裙", 50, 30, 0);
        phone.tap("sell_product");
        ListView list = (ListView) phone.view("listview");
        GoodsSteps.touch(phone, list, list.getChildAt(0), 0.5f); // mid-row: the swipe buttons stay hidden behind it
        phone.waitMs(1000);
        // In edit mode the publish button reads 保存 and the form comes prefilled from the server.
        assertEquals("保存", text("publish"));
        assertEquals("春秋款修身长袖连衣裙", text("et_title"));
        assertEquals("连衣裙", text("tv_type"));
        assertEquals("48", text("univalence3"));
        assertEquals("已设置", text("tv_inventory"));
        phone.type("et_title", "春秋款修身长袖连衣裙新款");
        // The lowest tier goes to 45; with 50 as the top price, the stored range becomes 45-50.
        phone.type("univalence3", "45");
        phone.tap("publish");
        assertEquals("保存编辑商品成功,请等待审核", phone.toast());
        List<Map<String, Object>> goods = GoodsApi.goodsOfStore((String) seller.get("store_id"));
        assertEquals(1, goods.size());
        assertEquals("春秋款修身长袖连衣裙新款", goods.get(0).get("name"));
        assertEquals("45-50", goods.get(0).get("price"));
        // Stock stays at the 30 publish gave, because the inventory was not edited.
        assertEquals(30, goods.get(0).get("stock"));
    }

    /** The store's mixed-batch rule is saved, shown again, and marks the publish screen. */
    @Test
    public void mixedBatchSettings() {
        Map<String, Object> seller = hub(phone);
        phone.tap("set_mixed");
        phone.tap("rl_set_mix");
        phone.tap("sure");
        assertEquals("设置混批失败", phone.toast()); // on, but 0 yuan and 0 pieces
        // An empty amount is checked on its own and gives its own message rather than the generic
        // failure.
        phone.type("limitation_amount", "");
        phone.tap("sure");
        assertEquals("金额不能为空", phone.toast());
        phone.type("limitation_amount", "500");
        phone.type("limitation_number", "10");
        phone.tap("sure");
        assertEquals("设置全部支持混批成功", phone.toast());
        // The rule is stored per store id; String.valueOf compares all its fields and their order
        // in one string.
        assertEquals("{status=1, request_money=500, request_number=10}", String.valueOf(GoodsApi.fickle.get(seller.get("store_id"))));
        phone.tap("set_mixed");
        assertEquals("500", text("limitation_amount"));
        assertEquals("10", text("limitation_number"));
        phone.back();
        phone.tap("quick");
        // The quick-publish screen reflects the store's rule as tv_mixed 已设置.
        assertEquals("已设置", text("tv_mixed"));
    }

    /** On-sale and sold-out lists: sorting, search, preview, share, off and on shelf, delete. */
    @Test
    public void saleListsAndTheirActions() {
        Map<String, Object> seller = hub(phone);
        newSort(phone, "上衣");
        publish(phone, "A款纯棉圆领短袖T恤", 30, 10, 0);
        publish(phone, "B款雪纺印花半身长裙", 60, 10, 0);
        publish(phone, "C款牛仔背带阔腿长裤", 45, 10, 0);
        phone.tap("sell_product");
        assertEquals("C款牛仔背带阔腿长裤 B款雪纺印花半身长裙 A款纯棉圆领短袖T恤", names(3)); // newest first
        // The first tap on ll_price sorts high to low (60, 45, 30), the second low to high.
        phone.tap("ll_price");
        assertEquals("B款雪纺印花半身长裙 C款牛仔背带阔腿长裤 A款纯棉圆领短袖T恤", names(3));
        phone.tap("ll_price");
        assertEquals("A款纯棉圆领短袖T恤 C款牛仔背带阔腿长裤 B款雪纺印花半身长裙", names(3));
        // search
        tap(phone, "ll_search");
        phone.tap("tv_search_content");
        phone.type("et_search_content", "长裙");
        phone.tap("tv_search");
        // Only B contains 长裙; back returns to the full list, still low to high, so row 0 is A.
        assertEquals("B款雪纺印花半身长裙", names(1));
        phone.back();
        // preview and share (share points) on row 0 (A)
        tapRow(phone, "listview", 0, "browse");
        assertEquals("商品详情", text("title_name"));
        // The preview loads a detail page built from the good's server id.
        String id = goodId(seller, "A款纯棉圆领短袖T恤");
        assertEquals("http://api.shop.example/html/proDetail.html?type=1&id=" + id,
                shadowOf((WebView) phone.view("webview")).getLastLoadedUrl());
        phone.back();
        tapRow(phone, "listview", 0, "share");
        phone.dialog(1); // 微信好友
        assertTrue(phone.toast().startsWith("分享成功")); // share points (account stand-in)
        // off shelf: A alone, then B by batch
        tapRow(phone, "listview", 0, "slod_out");
        phone.dialog(2);
        tap(phone, "tv_edit1");
        // With A off the shelf the rows are C, B, so row 1 selects B for the batch off-shelf,
        // leaving only C.
        tapRow(phone, "listview", 1, "img_delete");
        tap(phone, "tv_sold_out_goods");
        phone.dialog(2);
        assertEquals("C款牛仔背带阔腿长裤", names(1));
        // delete C alone
        tapRow(phone, "listview", 0, "delete");
        phone.dialog(2);
        // Deleting C leaves A and B, both off shelf, on the server.
        assertEquals(2, GoodsApi.goodsOfStore((String) seller.get("store_id")).size());
        // sold out: A and B; B sold out of stock can't go back, A goes back on shelf
        tap(phone, "sold_out");
        assertEquals("B款雪纺印花半身长裙 A款纯棉圆领短袖T恤", names(2));
        Map<String, Object> b = GoodsApi.good(goodId(seller, "B款雪纺印花半身长裙"));
        List<Map<String, Object>> spec = (List<Map<String, Object>>) b.get("spec");
        String size = (String) ((List<Map<String, Object>>) spec.get(0).get("ss")).get(0).get("size_id");
        // Selling 10 of the first colour's first size empties the stock that publish gave B, so
        // the sold-out tab refuses to put B back.
        assertTrue(GoodsApi.sell((String) b.get("goodid"), (String) spec.get(0).get("color_id"), size, 10));
        tapRow(phone, "listview", 0, "sell_product");
        phone.dialog(2);
        assertEquals("商品“B款雪纺印花半身长裙”库存为0，不能上架", phone.toast());
        // Row 1 is A, which goes back on sale with status "1".
        tapRow(phone, "listview", 1, "sell_product");
        phone.dialog(2);
        assertEquals("1", GoodsApi.good(id).get("status"));
        // delete B by batch
        tap(phone, "tv_edit2");
        tap(phone, "select_all");
        tap(phone, "tv_shift_delete");
        phone.dialog(2);
        assertEquals(1, GoodsApi.goodsOfStore((String) seller.get("store_id")).size());
        assertEquals("1", GoodsApi.good(id).get("status"));
    }

    /** Goods under review and failed review, with their actions (the platform reviews them). */
    @Test
    public void reviewLists() {
        Map<String, Object> seller = hub(phone);
        newSort(phone, "上衣");
        publish(phone, "X款冰丝阔腿休闲长裤", 40, 10, 0);
        publish(phone, "Y款碎花雪纺短袖衬衫", 35, 10, 0);
        publish(phone, "Z款高腰显瘦牛仔短裤", 25, 10, 0);
        String x = goodId(seller, "X款冰丝阔腿休闲长裤");
        // X is given review state "2" and Y and Z state "3"; the examine tab then lists only X,
        // and its second tab lists Z and Y.
        GoodsApi.review(x, "2");
        GoodsApi.review(goodId(seller, "Y款碎花雪纺短袖衬衫"), "3");
        GoodsApi.review(goodId(seller, "Z款高腰显瘦牛仔短裤"), "3");
        phone.tap("examine");
        assertEquals("X款冰丝阔腿休闲长裤", names(1));
        tap(phone, "tv_edit1");
        tapRow(phone, "listview", 0, "img_delete");
        tap(phone, "tv_sold_out_goods");
        phone.dialog(2);
        // The batch off-shelf from the review list sets X to status "0".
        assertEquals("0", GoodsApi.good(x).get("status"));
        tap(phone, "tv_edit1");
        tap(phone, "sold_out");
        assertEquals("Z款高腰显瘦牛仔短裤 Y款碎花雪纺短袖衬衫", names(2));
        // Row 1 is Y, deleted alone, leaving Z.
        tapRow(phone, "listview", 1, "delete");
        phone.dialog(2);
        assertEquals("Z款高腰显瘦牛仔短裤", names(1));
        GoodsSteps.touch(phone, "tv_edit2"); // a finger on this tab's 编辑
        tap(phone, "select_all");
        tap(phone, "tv_shift_delete");
        phone.dialog(2);
        // Of the three goods, Y and Z are deleted, so only X remains on the server.
        assertEquals(1, GoodsApi.goodsOfStore((String) seller.get("store_id")).size());
        // back on the first tab, its 编辑 still works on its own list
        tap(phone, "selling");
        GoodsSteps.touch(phone, "tv_edit1");
        // edit_bottom must be shown once the first tab's 编辑 is touched.
        GoodsSteps.shown(phone, "edit_bottom");
    }

    /** The custom category tree, the goods of a category, and reordering by dragging. */
    @Test
    public void customCategories() {
        Map<String, Object> seller = hub(phone);
        String store = (String) seller.get("store_id");
        phone.tap("custom_taxonomy");
        // The fourth name repeats the first, so only three first-level categories exist and the
        // duplicate is refused with a toast.
        for (String name : new String[]{"上衣", "裤装", "临时", "上衣"}) {
            phone.tap("tv_new_first_sort");
            phone.type("et_sort_name", name);
            phone.tap("dialog_tv_confirm");
        }
        assertEquals("分类名不能重复", phone.toast());
        phone.tap("tv_edit");
        for (String name : new String[]{"T恤", "衬衫", "背心"}) {
            // Each child is added under row 0, 上衣, through iv_add, giving T恤, 衬衫, 背心 in that
            // order.
            tapRow(phone, "sort_list", 0, "iv_add");
            phone.type("et_sort_name", name);
            phone.tap("dialog_tv_confirm");
        }
        tapRow(phone, "sort_list", 1, "ll_edit_item"); // 裤装 → 下装
        phone.type("et_sort_name", "下装");
        phone.tap("dialog_tv_confirm");
        assertEquals("修改成功", phone.toast());
        secondLevel(0, 1, "ll_edit_item"); // 衬衫 → 雪纺衫
        phone.type("et_sort_name", "雪纺衫");
        phone.tap("dialog_tv_confirm");
        secondLevel(0, 2, "ll_delete_item"); // 背心
        phone.dialog(2);
        tapRow(phone, "sort_list", 2, "ll_delete_item"); // 临时
        phone.dialog(2);
        assertEquals("删除成功", phone.toast());
        phone.tap("tv_ok");
        // tree reads the server, so this checks the saved names and order, not what the screen
        // shows.
        assertEquals("上衣[T恤, 雪纺衫] 下装[]", tree(store));
        assertEquals("上衣", rowText(phone, "sort_list", 0, "tv_sort"));
        // reorder the first level, then 上衣's second level, by dragging
        phone.tap("tv_sort");
        // Dragging row 0 onto row 1 swaps the two first-level categories; title_right saves the
        // order.
        phone.drag("sort_list", 0, 1);
        phone.tap("title_right");
        assertEquals("排序成功", phone.toast());
        assertEquals("下装[] 上衣[T恤, 雪纺衫]", tree(store));
        phone.tap("tv_sort");
        // 上衣 is now row 1; tv_to_second opens its children, where the same drag swaps T恤 and 雪纺衫.
        tapRow(phone, "sort_list", 1, "tv_to_second");
        phone.drag("sort_list", 0, 1);
        phone.tap("title_right");
        phone.back();
        assertEquals("下装[] 上衣[雪纺衫, T恤]", tree(store));
        assertEquals("下装", rowText(phone, "sort_list", 0, "tv_sort"));
        phone.back();
        // goods of a category: two in 上衣 (row 2 of the publish screen's list: 下装, 上衣, ...)
        publish(phone, "P1款宽松休闲卫衣外套", 80, 5, 1);
        publish(phone, "P2款法式复古方领衬衫", 70, 5, 1);
        phone.tap("custom_taxonomy");
        // Row 1 opens the goods of 上衣, newest first, so P2 heads the list.
        phone.item("sort_list", 1);
        assertEquals("上衣", text("title_name"));
        assertEquals("P2款法式复古方领衬衫", rowText(phone, "product_list", 0, "tv_product_name"));
        String p2 = goodId(seller, "P2款法式复古方领衬衫");
        tapRow(phone, "product_list", 0, "tv_look");
        assertEquals("http://api.seller-shop.example/html/proDetail.html?type=1&id=" + p2,
                shadowOf((WebView) phone.view("webview")).getLastLoadedUrl());
        phone.back();
        tapRow(phone, "product_list", 0, "tv_share");
        phone.dialog(1);
        assertTrue(phone.toast().startsWith("分享成功")); // share points (account stand-in)
        // move P2 to 下装, remove P1 from 上衣
        phone.tap("title_right");
        tapRow(phone, "product_list", 0, "iv_select");
        phone.tap("tv_move");
        phone.item("sort_list", 0); // 下装
        phone.tap("tv_ok");
        assertEquals("P1款宽松休闲卫衣外套", rowText(phone, "product_list", 0, "tv_product_name"));
        tapRow(phone, "product_list", 0, "iv_select");
        phone.tap("tv_remove");
        phone.dialog(2);
        assertTrue(phone.view("ll_nodata").isShown());
        phone.back();
        assertEquals("1", text("tv_no_class_count"));
        assertEquals("1", rowText(phone, "sort_list", 0, "tv_sort_number"));
        // off shelf P2 in 下装, delete P1 from 未分类
        phone.item("sort_list", 0);
        // Taking P2 off the shelf in 下装 sets its status to "0"; deleting P1 from the uncategorised
        // list removes it from the server, so GoodsApi.good returns null.
        tapRow(phone, "product_list", 0, "tv_sold_out");
        phone.dialog(2);
        assertEquals("下架成功", phone.toast());
        assertEquals("0", GoodsApi.good(p2).get("status"));
        phone.back();
        phone.tap("rl_no_class");
        tapRow(phone, "product_list", 0, "tv_delete");
        phone.dialog(2);
        assertEquals("删除成功", phone.toast());
        assertNull(GoodsApi.good(goodId(seller, "P1款宽松休闲卫衣外套")));
    }

    /**
     * Clicks a view inside one item of the nested second-level list of first-level row row: it
     * finds the row's second_sort_list, takes its child-th item, resolves the id name to a
     * resource id at run time and then settles the UI.
     */
    private void secondLevel(int row, int child, String id) {
        ViewGroup list = (ViewGroup) GoodsSteps.row(phone, "sort_list", row).findViewById(com.ant.seller.R.id.second_sort_list);
        list.getChildAt(child).findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName())).performClick();
        phone.settle();
    }

    /** The store's categories on the server, in their order: "first[second, ...] ...". */
    private static String tree(String store) {
        StringBuilder out = new StringBuilder();
        // First-level categories have sgc_pid "0"; each one's children are found by its
        // sg_class_id.
        for (Map<String, Object> first : sorts(store, "0")) {
            List<String> next = new ArrayList<>();
            for (Map<String, Object> second : sorts(store, (String) first.get("sg_class_id"))) next.add((String) second.get("name"));
            // List.toString gives the bracketed children, as in 上衣[T恤, 雪纺衫]; a space separates
            // first-level entries, except before the first.
            out.append(out.length() == 0 ? "" : " ").append(first.get("name")).append(next);
        }
        return out.toString();
    }

    /**
     * Filters the server's category list by store and parent id and orders it by my_sort parsed as
     * an int, so "10" comes after "9"; a non-numeric my_sort throws NumberFormatException.
     */
    private static List<Map<String, Object>> sorts(String store, String pid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : GoodsApi.sorts) {
            if (s.get("store_id").equals(store) && s.get("sgc_pid").equals(pid)) list.add(s);
        }
        list.sort(Comparator.comparing(s -> Integer.parseInt((String) s.get("my_sort"))));
        return list;
    }

    /** A good's colours with their sizes and stock, as the server holds them. */
    @SuppressWarnings("unchecked")
    private static String spec(Map<String, Object> good) {
        StringBuilder out = new StringBuilder();
        // For each colour, its sizes as size_name=stock in server order, giving for example
        // 经典黑[小码=5, 均码=20].
        for (Map<String, Object> color : (List<Map<String, Object>>) good.get("spec")) {
            List<String> sizes = new ArrayList<>();
            for (Map<String, Object> s : (List<Map<String, Object>>) color.get("ss")) sizes.add(s.get("size_name") + "=" + s.get("stock"));
            out.append(out.length() == 0 ? "" : " ").append(color.get("color_name")).append(sizes);
        }
        return out.toString();
    }

    /**
     * Current text of a TextView on the front screen, looked up by id name.
     */
    private String text(String id) {
        return phone.text(id).getText().toString();
    }

    /**
     * Joins tv_product_name of the first rows rows of listview and also requires the adapter to
     * hold exactly that many rows, so an extra row fails the test.
     */
    private String names(int rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows; i++) out.append(i == 0 ? "" : " ").append(rowText(phone, "listview", i, "tv_product_name"));
        assertEquals(rows, ((ListView) GoodsSteps.shown(phone, "listview")).getAdapter().getCount());
        return out.toString();
    }

    /**
     * The first good of the store with exactly this name, or null if none; callers rely on names
     * being unique within the store.
     */
    private static String goodId(Map<String, Object> seller, String name) {
        for (Map<String, Object> g : GoodsApi.goodsOfStore((String) seller.get("store_id"))) {
            if (g.get("name").equals(name)) return (String) g.get("goodid");
        }
        return null;
    }
}
