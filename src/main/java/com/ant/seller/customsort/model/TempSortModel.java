/*
 * Holds one category after local edits such as sorting, adding, renaming or moving, as a name, its
 * own id and its parent id. It is Serializable, so a list of these can be passed between screens.
 */
package com.ant.seller.customsort.model;

import java.io.Serializable;

/**
 * 储存排序，添加，修改,移动,等操作之后最后的分类结构
 */

public class TempSortModel implements Serializable {
    private String name;
    private String sgc_id;

    public String getSgc_pid() {
        return sgc_pid;
    }

    public void setSgc_pid(String sgc_pid) {
        this.sgc_pid = sgc_pid;
    }

    private String sgc_pid;

    /**
     * All three values must be given at creation; the setters can change them later, and the
     * parent id holds any move.
     */
    public TempSortModel(String name, String sgc_id,String sgc_pid) {
        this.name = name;
        this.sgc_id = sgc_id;
        this.sgc_pid=sgc_pid;
    }

    public String getSgc_id() {
        return sgc_id;
    }

    public void setSgc_id(String sgc_id) {
        this.sgc_id = sgc_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
