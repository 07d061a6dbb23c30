/*
 * Parses the login reply: a result code, a message and the logged-in seller's profile. Other
 * screens read this profile back, as MessageCenterActivity does for chat extras and TypeActivity
 * does for the seller id it sends in requests.
 */
package com.ant.seller.login.model;

/**
 * 登录返回结果：data为登录的商家信息，以JSON存入本地(userInfo)
 */
public class FactoryModel {

    /**
     * code : 200
     * message : 成功
     * data : {"suid":"1","store_id":"1","username":"13800000000",...}
     */
    private int code;
    private String message;
    /**
     * Holds the seller's profile. Every field is a string except is_vip, so string flags such as
     * is_believe and pay_pwd are tested against "1", while is_vip is compared as a number.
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
        //商家id
        private String suid;
        //店铺id
        private String store_id;
        //登录手机号
        private String username;
        //联系人
        private String contactname;
        //公司名称
        private String companyname;
        //店铺头像
        private String logo;
        //店铺图片
        private String img;
        //所在地区，以";"分隔
        private String area;
        //所在地区id，以";"分隔
        private String area_id;
        //环信账号
        private String huanxin;
        //是否缴纳保证金 0否 1是
        private String is_believe;
        //是否VIP 0否 1是
        private int is_vip;
        //是否设置支付密码 0否 1是
        private String pay_pwd;

        /**
         * Sent as the seller id in requests, for example the category-list request in
         * TypeActivity.
         */
        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        /**
         * Passed to chat as the "storeid" extra by MessageCenterActivity.
         */
        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContactname() {
            return contactname;
        }

        public void setContactname(String contactname) {
            this.contactname = contactname;
        }

        /**
         * Also serves as the seller's chat nickname: MessageCenterActivity sends it as both
         * "username" and "cn".
         */
        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        /**
         * This is a relative path. MessageCenterActivity puts NetClient.BASE_IMG_URL in front of
         * it before passing it to chat.
         */
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Like area, this is one string with ";" between the parts, so split(";") gives them in
         * order; for example, "a;b;c" gives three parts.
         */
        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getHuanxin() {
            return huanxin;
        }

        public void setHuanxin(String huanxin) {
            this.huanxin = huanxin;
        }

        public String getIs_believe() {
            return is_believe;
        }

        public void setIs_believe(String is_believe) {
            this.is_believe = is_believe;
        }

        /**
         * The only numeric flag. It holds 0 or 1 as an int, so compare it with == 1 rather than as
         * a string.
         */
        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * A string flag, so test it with "1".equals(...); a null value then reads as no password
         * set.
         */
        public String getPay_pwd() {
            return pay_pwd;
        }

        public void setPay_pwd(String pay_pwd) {
            this.pay_pwd = pay_pwd;
        }
    }
}
