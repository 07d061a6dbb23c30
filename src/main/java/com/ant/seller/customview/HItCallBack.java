/*
 * Extends MyCallBack's reordering so that, besides the two path lists, the list of actual images
 * and the adapter's bitmaps, cached by position, move the same way, keeping the upload order equal
 * to the order on screen.
 */
package com.ant.seller.customview;

import android.graphics.Bitmap;

import com.ant.seller.goodsmanagement.hit_goods.adapter.HItImgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布商品图片的拖动排序：在 MyCallBack 的基础上，同时移动实际图片列表 actImgList 和
 * 适配器按位置缓存的图片 Bitmap，使发布时的图片顺序与界面一致。
 */
public class HItCallBack extends MyCallBack {

    private final HItImgAdapter adapter;
    private final List<String> actImgList;

    public HItCallBack(HItImgAdapter adapter, List<String> dragImages, List<String> originImages, List<String> actImgList) {
        super(adapter, dragImages, originImages);
        this.adapter = adapter;
        this.actImgList = actImgList;
    }

    @Override
    protected void moveData(int from, int to) {
        // The parent moves dragImages and originImages first; the extra lists follow with the same
        // from and to.
        super.moveData(from, to);
        // 实际图片排在前面，加号格不参与移动，所以位置与 actImgList 一致
        if (from < actImgList.size() && to < actImgList.size()) {
            move(actImgList, from, to);
            Map<Integer, Bitmap> imgBitmap = adapter.getImgBitmap();
            // The map is keyed by position, so it is copied into a list (null where a key is
            // missing), moved like the images, then written back: bitmaps for keys 0, 1, 2 moved
            // from 0 to 2 end up at keys 0, 1, 2 as the old 1, 2, 0.
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < actImgList.size(); i++) {
                bitmaps.add(imgBitmap.get(i));
            }
            move(bitmaps, from, to);
            for (int i = 0; i < bitmaps.size(); i++) {
                // A null slot removes its key, so the map never holds a null value and a missing
                // bitmap moves along with its image.
                if (bitmaps.get(i) != null) {
                    imgBitmap.put(i, bitmaps.get(i));
                } else {
                    imgBitmap.remove(i);
                }
            }
        }
    }
}
