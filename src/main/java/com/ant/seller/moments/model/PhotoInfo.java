/*
 * Wraps a single image path string with a getter and a setter.
 */
package com.ant.seller.moments.model;

/**
 * 圈子里的一张图片（九宫格显示用）
 */
public class PhotoInfo {
    //图片路径
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
