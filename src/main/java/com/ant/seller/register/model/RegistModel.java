/*
 * Carries the registration reply: a status code, a message and an object with the new seller's id.
 */
package com.ant.seller.register.model;

/**
 * 注册返回结果，data中为新商家的id
 */
public class RegistModel {

    /**
     * code : 200
     * message : 成功
     * data : {"suid":"1"}
     */
    private int code;
    private String message;
    private DataBean data;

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
        // Null until set, so check it before reading suid on a failed reply.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String suid;

        /**
         * The id comes as a string, e.g. "1", not as a number.
         */
        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }
    }
}
