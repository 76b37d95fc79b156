/*
 * Data holder for a category entry that carries its own list of products and a product count, with
 * bean getters and setters for every field and a toString that prints them all, including the
 * nested products. Only allCategory has a @SerializedName, and its key matches the field name, so
 * under Gson's default naming every field is read under its own Java name. The setters store the
 * given references as they are, so a products list passed in is shared with the caller.
 */
package com.ixdelin.mobile.module.product.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondCategory {

    /**
     * The annotation repeats the field name, so removing it would not change the key under default
     * naming, but it would keep the JSON key fixed if the field alone were renamed.
     */
    @SerializedName("allCategory")
    private boolean allCategory;
    private boolean banner;
    private String bannerIcon;
    /**
     * createdAt and updatedAt are numeric longs here, unlike the String timestamps in Voucher, and
     * nothing in this class fixes their unit.
     */
    private long createdAt;
    private String description;
    private String icon;
    private int id;
    private String name;
    private boolean onSale;
    private int parent;
    /**
     * priorityBanner and seq are plain ints that default to 0 when unset, and this class applies
     * no ordering by them.
     */
    private int priorityBanner;
    /**
     * prodCount is stored separately; nothing here keeps it equal to the size of products, which
     * stays null if it is never set.
     */
    private int prodCount;
    /**
     * toString embeds each element through the list's own toString, so the output grows with the
     * number of products.
     */
    private List<Product> products;
    private boolean recommend;
    private String remark;
    private int seq;
    private String thumbnailUrl;
    private long updatedAt;
    private boolean valid;

    public boolean isAllCategory() {
        return allCategory;
    }

    public void setAllCategory(boolean allCategory) {
        this.allCategory = allCategory;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getPriorityBanner() {
        return priorityBanner;
    }

    public void setPriorityBanner(int priorityBanner) {
        this.priorityBanner = priorityBanner;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "SecondCategory{" +
                "allCategory=" + allCategory +
                ", banner=" + banner +
                ", bannerIcon='" + bannerIcon + '\'' +
                ", createdAt=" + createdAt +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", onSale=" + onSale +
                ", parent=" + parent +
                ", priorityBanner=" + priorityBanner +
                ", prodCount=" + prodCount +
                ", products=" + products +
                ", recommend=" + recommend +
                ", remark='" + remark + '\'' +
                ", seq=" + seq +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", updatedAt=" + updatedAt +
                ", valid=" + valid +
                '}';
    }
}
