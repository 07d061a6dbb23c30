/*
 * Generic reply wrapper whose data is a list of T; FriendCirclePresenter uses it raw for deletes
 * and reads only the code.
 */
package com.ant.seller.net;

import java.util.List;

/**
 * 数据为列表的返回结果
 */
public class BaseDataMold<T> {

    /**
     * code : 200
     * message : 成功
     * data : []
     */
    private int code;
    private String message;
    /**
     * Stays null when the reply has no data, so callers must check before iterating.
     */
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
