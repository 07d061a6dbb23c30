/*
 * One second-level custom category of a store, kept as a Serializable bean so it can be passed
 * whole. Ids, sort key and add time stay strings exactly as received, and only the goods count is
 * numeric. sgc_pid links the category to its first-level parent.
 */
package com.ant.seller.customsort.model;

import java.io.Serializable;

/**
 * 二级分类实体类
 */
public class SecondSortModel implements Serializable {
    private String sg_class_id;
    private String store_id;
    private String name;
    private String sgc_pid;//所属一级分类id
    /**
     * A string, so comparing it directly orders lexically: "10" sorts before "9". Parse it first
     * when numeric order is needed.
     */
    private String my_sort;
    private String addtime;
    /**
     * Stays 0 when the value is never set.
     */
    private int count;//分类下商品数

    @Override
    public String toString() {
        return "SecondSortModel{" +
                "sg_class_id='" + sg_class_id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", name='" + name + '\'' +
                ", sgc_pid='" + sgc_pid + '\'' +
                ", my_sort='" + my_sort + '\'' +
                ", addtime='" + addtime + '\'' +
                ", count=" + count +
                '}';
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
