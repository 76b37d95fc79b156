package com.ixdelin.mobile.module.product.models;

/**
 * One value of a product attribute as a key/value pair.
 */
public class ProductAttrValue {

    private String key;
    private String value;

    public ProductAttrValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // For logging only. A null key or value prints as the text null.
        return "ProductAttrValue{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
