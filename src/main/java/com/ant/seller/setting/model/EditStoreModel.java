/*
 * Carries the reply to saving the store details: a status code, a message, and the saved logo,
 * company name, region and region id. Unlike StoreEditModel, the name comes under the key
 * companyname rather than name. The reply holds only these four values, not the full set of store
 * details.
 */
package com.ant.seller.setting.model;

/**
 * 保存店铺信息的返回结果（store_site），data为保存后的头像、名称和地区
 */
public class EditStoreModel {

    /**
     * code : 200
     * message : 成功
     * data : {"img":"...","companyname":"...","area":"...","area_id":"..."}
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
     * Null until set, so check it before reading the saved values on a failed reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four values are Strings; the region id is text like every id in these replies.
     */
    public static class DataBean {
        //店铺头像
        private String img;
        //公司名称
        private String companyname;
        //所在地区
        private String area;
        //所在地区id
        private String area_id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }
    }
}
