/*
 * Carries the reply to changing the store logo: a status code, a message and an object that holds
 * the new logo's path.
 */
package com.ant.seller.setting.model;

/**
 * 修改店铺头像的返回结果，data中为新头像的路径
 */
public class LogoModel {

    /**
     * code : 200
     * message : 成功
     * data : {"logo":"..."}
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

    /**
     * Null until set, so check it before reading the path on a failed reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //新头像路径
        private String logo;

        /**
         * Returns the path exactly as received, with no base URL added.
         */
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
