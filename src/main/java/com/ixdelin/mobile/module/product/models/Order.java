/*
 * Read-only record of one order: every field is private and exposed only through a getter, and no
 * constructor or setter writes them, so values have to be written straight into the fields, as a
 * reflective JSON mapper does. Unset references stay null and unset numbers stay zero.
 */
package com.ixdelin.mobile.module.product.models;

import com.ixdelin.mobile.module.common.models.Item;

import java.util.List;

/**
 * One order of the signed-in user; prices and the freight fee are in hundredths, createdAt is
 * epoch milliseconds.
 */
public class Order {

    private String id;
    private String billNum;
    private String buyerRemarks;
    private int orderStatus;
    private List<Item> items;
    private String expressCompanyCode;
    private String expressNum;
    /**
     * Both amounts use the same hundredths unit, so they add up without conversion.
     */
    private long realPrice;
    private long freightFee;
    private long createdAt;

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getBuyerRemarks() {
        return buyerRemarks;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public long getRealPrice() {
        return realPrice;
    }

    public long getFreightFee() {
        return freightFee;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
