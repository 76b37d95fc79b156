/*
 * A read-only holder Gson fills with one order line. Its fields have getters and no setters, so
 * values come only from parsing.
 */
package com.ixdelin.mobile.module.common.models;

/**
 * One product line of an order. Prices are in hundredths.
 */
public class Item {

    private long groupId;
    private String coverIcon;
    private String title;
    private boolean gift;
    /**
     * In hundredths: 1250 is 12.50, as DisplayUtil.formatPrice renders it.
     */
    private long price;
    private int count;
    private int deliverStatus;
    private String customAttrInfo;

    public long getGroupId() {
        return groupId;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGift() {
        return gift;
    }

    public long getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public String getCustomAttrInfo() {
        return customAttrInfo;
    }
}
