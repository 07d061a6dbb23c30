/*
 * Holds the server's reply to a like or unlike request: a status code, a message and a nested
 * object whose is_zan gives the state after the toggle. The field names double as the keys read by
 * a reflective JSON converter such as the Gson one in NetClient, so renaming a field changes what
 * gets parsed.
 */
package com.ant.seller.moments.moment_detail.model;

/**
 * 点赞/取消点赞（friend/friend_zan）
 */
public class ZanModel {
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        // Includes data through DataBean.toString, so logs show is_zan rather than an object hash;
        // data prints as null when the reply has none.
        return "ZanModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //操作后的状态：1 已点赞 0 未点赞
        private int is_zan;

        @Override
        public String toString() {
            return "DataBean{" +
                    "is_zan=" + is_zan +
                    '}';
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }
    }
}
