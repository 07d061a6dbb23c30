/*
 * One activity-list row holding its id, title and start time, all as strings. Because activity_id
 * is a string, compare it with equals, not as a number.
 */
package com.ant.seller.active.model;

/**
 * 活动列表的一条（orders/activity_list）
 */
public class ActiveModel {
    private String activity_id;
    //活动标题
    private String title;
    //开始时间
    private String starttime;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
