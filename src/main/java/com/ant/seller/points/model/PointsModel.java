/*
 * Holds the reply to the points query: an integer status code, a message and a nested object whose
 * one field carries the point total. The field names repeat the keys of the sample reply shown
 * above them.
 */
package com.ant.seller.points.model;

/**
 * 我的积分
 */
public class PointsModel {

    /**
     * code : 200
     * message : 成功
     * data : {"integral_count":"100"}
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers reading the total must check it first.
     */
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
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //积分总数
        private String integral_count;

        /**
         * The total comes back as a string, as in the sample "100", so callers must parse it
         * before doing arithmetic.
         */
        public String getIntegral_count() {
            return integral_count;
        }

        public void setIntegral_count(String integral_count) {
            this.integral_count = integral_count;
        }
    }
}
