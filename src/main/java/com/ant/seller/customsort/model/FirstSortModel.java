/*
 * Holds one top-level custom category as returned for a store, with its child categories in
 * sgc_next. SortManageActivity reads its name and sg_class_id to open the category's products, and
 * toString prints every field for logging.
 */
package com.ant.seller.customsort.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类实体类
 */

public class FirstSortModel implements Serializable {

    @Override
    public String toString() {
        return "FirstSortModel{" +
                "sg_class_id='" + sg_class_id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", name='" + name + '\'' +
                ", sgc_pid='" + sgc_pid + '\'' +
                ", my_sort='" + my_sort + '\'' +
                ", addtime='" + addtime + '\'' +
                ", count=" + count +
                ", sgc_next=" + sgc_next +
                '}';
    }

    /**
     * Number of items in this category as the server counts it; a missing value leaves the int at
     * 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Category id; SortManageActivity sends it as sgc_id when it opens this category's product
     * list.
     */
    private String sg_class_id;
    private String store_id;
    private String name;
    /**
     * Parent id kept as a string; top-level categories are opened with the value "0".
     */
    private String sgc_pid;
    /**
     * Ordering value, stored as text, so comparing it as a number means parsing it first.
     */
    private String my_sort;
    private String addtime;
    private int count;
    /**
     * Child categories; may be null when the response has none, so callers must check before
     * iterating.
     */
    private List<SecondSortModel> sgc_next;

    public String getSg_class_id() {
        return sg_class_id;
    }

    public void setSg_class_id(String sg_class_id) {
        this.sg_class_id = sg_class_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSgc_pid() {
        return sgc_pid;
    }

    public void setSgc_pid(String sgc_pid) {
        this.sgc_pid = sgc_pid;
    }

    public String getMy_sort() {
        return my_sort;
    }

    public void setMy_sort(String my_sort) {
        this.my_sort = my_sort;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<SecondSortModel> getSgc_next() {
        return sgc_next;
    }

    public void setSgc_next(List<SecondSortModel> sgc_next) {
        this.sgc_next = sgc_next;
    }
}
