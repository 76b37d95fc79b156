/*
 * Plain data holder for a product category, filled by Gson through the @SerializedName keys and
 * then read and changed through getters and setters. Several fields are stored under Java names
 * that differ from their JSON keys. toString prints the category fields for debugging.
 */
package com.ixdelin.mobile.module.product.models;

import com.google.gson.annotations.SerializedName;

public class ProductType {
    @SerializedName("id")
    private int id;
    /**
     * The JSON key "name" fills title, so getTitle and setTitle are the accessors for the
     * category's name.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("bannerIcon")
    private String bannerIcon;
    @SerializedName("remark")
    private String remark;
    @SerializedName("priorityBanner")
    private int priorityBanner;
    /**
     * The JSON key "onSale" fills onSales, and the accessors are isOnSales and setOnSales.
     */
    @SerializedName("onSale")
    private boolean onSales;
    @SerializedName("recommend")
    private boolean recommend;
    @SerializedName("banner")
    private boolean banner;
    @SerializedName("valid")
    private boolean valid;
    /**
     * Filled from the JSON key "secondaryCount"; nothing in this class derives or checks it.
     */
    @SerializedName("secondaryCount")
    private int secondCount;
    private int parent;
    private int seq;
    private boolean allCategory;
    private boolean hide;

    public boolean isAllCategory() {
        return allCategory;
    }

    public void setAllCategory(boolean allCategory) {
        this.allCategory = allCategory;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    /**
     * banner and priorityBanner are independent values, and nothing here requires priorityBanner
     * to be set only when banner is true.
     */
    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriorityBanner() {
        return priorityBanner;
    }

    public void setPriorityBanner(int priorityBanner) {
        this.priorityBanner = priorityBanner;
    }

    public boolean isOnSales() {
        return onSales;
    }

    public void setOnSales(boolean onSales) {
        this.onSales = onSales;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "ProductType{" +
                "icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", banner=" + banner +
                ", remark='" + remark + '\'' +
                ", recommend=" + recommend +
                ", title='" + title + '\'' +
                ", bannerIcon='" + bannerIcon + '\'' +
                ", onSales=" + onSales +
                ", id='" + id + '\'' +
                ", priorityBanner=" + priorityBanner +
                ", valid=" + valid +
                ", secondCount=" + secondCount +
                ", parent=" + parent +
                ", seq=" + seq +
                '}';
    }
}
