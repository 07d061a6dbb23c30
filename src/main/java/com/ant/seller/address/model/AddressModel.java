/*
 * A serializable holder for one delivery address: receiver, phone number, province-city-district
 * text and ids, street detail and a default flag. Each field is a String passed through the
 * accessors unchanged, with no parsing or checks.
 */
package com.ant.seller.address.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressModel implements Serializable {

    //地址id
    private String address_id;
    //收货人
    private String name;
    //手机号
    private String phone;
    //省市区
    private String area;
    //省市区id，以";"分隔
    private String area_id;
    //详细地址
    private String area_desc;
    //是否默认地址，"1"为默认
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns the joined id string as stored; splitting it on ";" is left to the caller.
     */
    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_desc() {
        return area_desc;
    }

    public void setArea_desc(String area_desc) {
        this.area_desc = area_desc;
    }

    /**
     * Compare with the string "1", not a boolean; null means the flag was never filled in.
     */
    public String getIs_default() {
        return is_default;
    }
}
