/*
 * Holds a video's address and its thumbnail Bitmap for the detail page, both filled in through
 * setters.
 */
package com.ant.seller.moments.productdetail.model;

import android.graphics.Bitmap;

/**
 * 详情页的视频：地址和缩略图
 */
public class VideoModel {
    private String url;
    private Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
