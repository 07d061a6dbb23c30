/*
 * Carries the store details for the edit page: a status code, a message and one object with the
 * logo, name, region, address, description, capital, company pictures, operating mode, company
 * type and main industry. Some values pack several items into one string joined by ";", and this
 * model leaves the splitting to its callers. The id and name pairs use the same key names as the
 * list items in OperateModeModel, CompanyTypeModel and IndustryModel.
 */
package com.ant.seller.setting.model;

/**
 * 店铺编辑页的店铺信息（store_site_view）
 */
public class StoreEditModel {

    /**
     * code : 200
     * message : 成功
     * data : {"name":"...","area":"省;市;区",...}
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
     * Null until set, so check it before reading any store value on a failed reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, ids and capital included, so numeric values arrive as text.
     */
    public static class DataBean {
        //店铺头像
        private String img;
        //公司名称
        private String name;
        //所在地区，以";"分隔
        private String area;
        //所在地区id，以";"分隔
        private String area_id;
        //详细地址
        private String address;
        //公司简介
        private String comp_desc;
        //注册资金
        private String capital;
        //企业风采图片，以";"分隔
        private String companyimg;
        //经营模式id
        private String bus_id;
        //经营模式
        private String bus_name;
        //企业类型id
        private String comp_id;
        //企业类型
        private String comp_name;
        //主营行业id
        private String industry_id;
        //主营行业
        private String industry_name;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the joined string without splitting it; for the sample "省;市;区", a split on ";"
         * gives three parts: province, city and district.
         */
        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Joined with ";" like area, so it is split the same way.
         */
        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getComp_desc() {
            return comp_desc;
        }

        public void setComp_desc(String comp_desc) {
            this.comp_desc = comp_desc;
        }

        /**
         * Text, not a number; callers must parse it before doing arithmetic.
         */
        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        /**
         * Joined paths: for example, "a.jpg;b.jpg" splits on ";" into two pictures.
         */
        public String getCompanyimg() {
            return companyimg;
        }

        public void setCompanyimg(String companyimg) {
            this.companyimg = companyimg;
        }

        /**
         * Uses the same key as bus_id in OperateModeModel's list items.
         */
        public String getBus_id() {
            return bus_id;
        }

        public void setBus_id(String bus_id) {
            this.bus_id = bus_id;
        }

        public String getBus_name() {
            return bus_name;
        }

        public void setBus_name(String bus_name) {
            this.bus_name = bus_name;
        }

        /**
         * Uses the same key as comp_id in CompanyTypeModel's list items.
         */
        public String getComp_id() {
            return comp_id;
        }

        public void setComp_id(String comp_id) {
            this.comp_id = comp_id;
        }

        public String getComp_name() {
            return comp_name;
        }

        public void setComp_name(String comp_name) {
            this.comp_name = comp_name;
        }

        /**
         * Uses the same key as industry_id in IndustryModel's list items.
         */
        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }
    }
}
