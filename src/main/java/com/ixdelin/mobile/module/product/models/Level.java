package com.ixdelin.mobile.module.product.models;

/**
 * A member level a product is limited to.
 */
public class Level {

    /**
     * There is no constructor or setter, so these stay 0 and null unless filled by reflection.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
