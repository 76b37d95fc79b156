/*
 * Serializable holder for a product's group pricing rule. It carries bounds with prices, a time
 * window, an interval, a type and a list of price tiers. It has getters but no setters, so no
 * method in this class changes its fields.
 */
package com.ixdelin.mobile.module.product.models;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupRule implements Serializable{

    private int ceil;
    private long ceilPrice;
    private long endTime;
    private int floor;
    private long floorPrice;
    private long interval;
    private ArrayList<PriceRule> priceRules;
    private int productId;
    private long startTime;
    private int type;

    public int getCeil() {
        return ceil;
    }

    public long getCeilPrice() {
        return ceilPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFloor() {
        return floor;
    }

    public long getFloorPrice() {
        return floorPrice;
    }

    public long getInterval() {
        return interval;
    }

    public ArrayList<PriceRule> getPriceRules() {
        return priceRules;
    }

    public int getProductId() {
        return productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Declared as an inner, not static, class. Each PriceRule keeps a hidden reference to its
     * enclosing GroupRule, so serializing a PriceRule also serializes that GroupRule, which is why
     * both implement Serializable.
     */
    public class PriceRule implements Serializable{
        private int ceil;
        private int floor;
        private long price;

        public int getCeil() {
            return ceil;
        }

        public int getFloor() {
            return floor;
        }

        public long getPrice() {
            return price;
        }
    }
}
