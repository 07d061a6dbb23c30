/*
 * Holds one product shown inside a custom category, as a Serializable bean that can travel in a
 * Bundle or Intent. Every field is a String, including counts, stock and amounts, so any maths or
 * comparison first needs a parse and must allow for null or empty values. sgc_id and sgc_pid tie
 * the product to its category and that category's parent.
 */
package com.ant.seller.customsort.model;

import java.io.Serializable;

/**
 * 分类商品设计model
 */

public class SortProductModel implements Serializable {
    /**
     * Sales count, stored as text as returned, not as a number.
     */
    private String forward_count;//销量

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getForward_count() {
        return forward_count;
    }

    public void setForward_count(String forward_count) {
        this.forward_count = forward_count;
    }

    public String getSgc_id() {
        return sgc_id;
    }

    public void setSgc_id(String sgc_id) {
        this.sgc_id = sgc_id;
    }


    public String getSgc_pid() {
        return sgc_pid;
    }

    public void setSgc_pid(String sgc_pid) {
        this.sgc_pid = sgc_pid;
    }

    /**
     * Category and parent ids as strings; the uncategorized bucket is opened elsewhere with both
     * set to "-1".
     */
    private String sgc_id;
    private String sgc_pid;
    private String store_id;
    /**
     * Sold-out marker kept as the raw string; nothing here turns it into a boolean.
     */
    private String out_stock;//售罄
    private String img1;
    /**
     * Stock level as text; a null or non-numeric value will make a parse fail.
     */
    private String stock;//库存
    private String name;
    private String is_fickle;//不见不散状态
    private String goodid;
    /**
     * Shelving time, kept as the raw text given, not parsed into a date.
     */
    private String shelvestime;//上架时间

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }


    public String getOut_stock() {
        return out_stock;
    }

    public void setOut_stock(String out_stock) {
        this.out_stock = out_stock;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_fickle() {
        return is_fickle;
    }

    public void setIs_fickle(String is_fickle) {
        this.is_fickle = is_fickle;
    }

    public String getShelvestime() {
        return shelvestime;
    }

    public void setShelvestime(String shelvestime) {
        this.shelvestime = shelvestime;
    }

    public String getFickle_rule1() {
        return fickle_rule1;
    }

    public void setFickle_rule1(String fickle_rule1) {
        this.fickle_rule1 = fickle_rule1;
    }

    public String getFickle_rule2() {
        return fickle_rule2;
    }

    public void setFickle_rule2(String fickle_rule2) {
        this.fickle_rule2 = fickle_rule2;
    }

    public String getFickle_money1() {
        return fickle_money1;
    }

    public void setFickle_money1(String fickle_money1) {
        this.fickle_money1 = fickle_money1;
    }

    public String getFickle_money2() {
        return fickle_money2;
    }

    public void setFickle_money2(String fickle_money2) {
        this.fickle_money2 = fickle_money2;
    }

    /**
     * Two numbered rule and amount pairs, kept next to the unnumbered fickle_rule and fickle_money
     * pair below; no code here ties the numbered pairs to the unnumbered one.
     */
    private String fickle_rule1;
    private String fickle_rule2;
    private String fickle_money1;
    private String fickle_money2;
    /*
    * f: 拼团
    * */
    private String fickle_rule;
    /**
     * Amount paired with fickle_rule, held as text like the other money fields.
     */
    private String fickle_money;

    public String getFickle_rule() {
        return fickle_rule;
    }

    public void setFickle_rule(String fickle_rule) {
        this.fickle_rule = fickle_rule;
    }

    public String getFickle_money() {
        return fickle_money;
    }

    public void setFickle_money(String fickle_money) {
        this.fickle_money = fickle_money;
    }



}
