/*
 * Carries one banner record: image, name, type, sort order, status, creation and update stamps,
 * and its possible link targets. A target can be a category, a custom URL, a product, a shop or
 * the jumpUrl string, each in its own field. The nested Product, Category, Custom and Shop classes
 * store only ids, flags or a URL string. Plain getters and setters move the values. No method here
 * chooses among the targets or checks how many of them are set.
 */
package com.ixdelin.mobile.module.product.models;

public class NewBanner {

    private String bannerImageUrl;
    private String bannerName;
    /**
     * Stored as a bare int. Nothing in this class ties its value to a particular target field.
     */
    private int bannerTypes;
    private Category category;
    /**
     * The timestamps stay as unparsed strings, so no date checks happen here.
     */
    private String createdAt;
    private Custom custom;
    private String jumpUrl;
    private String objectId;
    private Product product;
    private Shop shop;
    /**
     * sort and status are plain ints with no range checks in this class.
     */
    private int sort;
    private int status;
    private String updatedAt;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public int getBannerTypes() {
        return bannerTypes;
    }

    public Category getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Custom getCustom() {
        return custom;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public Product getProduct() {
        return product;
    }

    public Shop getShop() {
        return shop;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerTypes(int bannerTypes) {
        this.bannerTypes = bannerTypes;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Nested targets print through their own toString, and null targets print as "null". jumpUrl
     * is not part of this text.
     */
    @Override
    public String toString() {
        return "NewBanner{" +
                "bannerImageUrl='" + bannerImageUrl + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", bannerTypes=" + bannerTypes +
                ", category=" + category +
                ", createdAt='" + createdAt + '\'' +
                ", custom=" + custom +
                ", objectId='" + objectId + '\'' +
                ", product=" + product +
                ", sort=" + sort +
                ", status=" + status +
                ", updatedAt='" + updatedAt + '\'' +
                ", shop='" + shop + '\'' +
                '}';
    }


    /**
     * Product target: an id string and an int flag, both stored exactly as given.
     */
    public static class Product {

        private int flag;
        private String id;

        public int getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Product{" +
                    "flag=" + flag +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * Category target: an id, a flag and an extra jump int, all stored without checks.
     */
    public static class Category{
        private int flag;
        private String id;
        private int jump;

        public int getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public int getJump() {
            return jump;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "flag=" + flag +
                    ", id='" + id + '\'' +
                    ", jump=" + jump +
                    '}';
        }
    }

    /**
     * Custom target that holds a single URL string.
     */
    public static class Custom {
        private String urlStr;

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }

        @Override
        public String toString() {
            return "Custom{" +
                    "urlStr='" + urlStr + '\'' +
                    '}';
        }
    }

    /**
     * Shop target that holds only an id.
     */
    public static class Shop {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Shop{" +
                    "id='" + id + '\'' +
                    '}';
        }
    }
}
