/*
 * Response bean for one activity's detail: a numeric code plus a DataBean with the title, content,
 * start time and sign-up flag. Unlike the customer-service response it has no message field, so a
 * failure here carries only the code.
 */
package com.ant.seller.active.model;

/**
 * 活动详情（orders/activity_view）
 */
public class ActiveDetailModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        //活动内容
        private String conment;
        /**
         * The start time is kept as the server's string and is never parsed here.
         */
        private String starttime;
        //是否已报名：1已报名 0未报名
        private int sign_up;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConment() {
            return conment;
        }

        public void setConment(String conment) {
            this.conment = conment;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public int getSign_up() {
            return sign_up;
        }

        public void setSign_up(int sign_up) {
            this.sign_up = sign_up;
        }
    }
}
