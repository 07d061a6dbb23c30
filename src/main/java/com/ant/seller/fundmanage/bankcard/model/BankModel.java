/*
 * Holds one bank card as plain string fields: the card number, the card id, the owning bank's id,
 * name, short code and icon, plus a selection status. Every accessor just reads or writes its
 * field, with no checks or conversion. Presenters receive lists of these from the bank-list
 * requests and pass them to the views, and the class can be carried in serialized form.
 */
package com.ant.seller.fundmanage.bankcard.model;

import java.io.Serializable;

/**
 * 类描述：我的银行卡Model
 */
public class BankModel implements Serializable{

    //银行卡号
    private String cardnumber;
    //银行卡号ID
    private String bankcard_id;
    //银行卡所属银行ID
    private String bank_id;
    //银行卡所属银行名称
    private String bank_name;
    //银行卡所属银行英文缩写
    private String bank_en;
    //银行卡所属银行图标
    private String bank_ico;
    //是否被选中
    private String status;

    public String getBankcard_id() {
        return bankcard_id;
    }

    public void setBankcard_id(String bankcard_id) {
        this.bankcard_id = bankcard_id;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_en() {
        return bank_en;
    }

    public void setBank_en(String bank_en) {
        this.bank_en = bank_en;
    }

    public String getBank_ico() {
        return bank_ico;
    }

    public void setBank_ico(String bank_ico) {
        this.bank_ico = bank_ico;
    }

    /**
     * Status is kept as text, so callers compare string values rather than test a boolean flag.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
