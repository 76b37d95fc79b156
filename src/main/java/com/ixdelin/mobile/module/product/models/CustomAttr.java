/*
 * Holds a text label plus a list of key/value pairs that addVal builds up one entry at a time.
 */
package com.ixdelin.mobile.module.product.models;

import java.util.ArrayList;
import java.util.List;

public class CustomAttr {
    private String text;
    private List<ProductAttrValue> val;

    /**
     * The list stays null until the first call, so getVal returns null for an attribute that has
     * no values. A repeated key is appended as a new entry, not merged.
     */
    public void addVal(String key, String value) {
        if (val == null) {
            val = new ArrayList<>();
        }

        val.add(new ProductAttrValue(key, value));
    }

    public String getText() {
        return text;
    }

    public List<ProductAttrValue> getVal() {
        return val;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "CustomAttr{" +
                "text='" + text + '\'' +
                ", val=" + val +
                '}';
    }
}
