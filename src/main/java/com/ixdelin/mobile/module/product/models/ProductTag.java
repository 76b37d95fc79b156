package com.ixdelin.mobile.module.product.models;

/**
 * A product tag; the selected flag is set by the tag filter dialog, not read from the JSON.
 */
public class ProductTag {

    private String name;
    /**
     * Starts false. setSelected is its only writer in this class.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
