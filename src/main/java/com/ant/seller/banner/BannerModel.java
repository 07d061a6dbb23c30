/*
 * All five fields are strings, so type must be compared as text such as "0", not as an int. The
 * bean itself does no checking, and both link and centent may be present whatever the type is.
 */
package com.ant.seller.banner;

/**
 * 首页轮播图：type 0为链接(link)，4为图文内容(centent)
 */
public class BannerModel {

    //图片路径
    private String img;
    //类型 0链接 4图文
    private String type;
    //链接地址
    private String link;
    //标题
    private String title;
    //图文内容
    private String centent;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCentent() {
        return centent;
    }

    public void setCentent(String centent) {
        this.centent = centent;
    }
}
