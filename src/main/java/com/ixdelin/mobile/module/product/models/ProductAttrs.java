/*
 * Holds one combination of product attribute choices: addAttr fills the names in attrs and their
 * ids in ids as parallel lists, and the class also stores price, stock, barcode and image for that
 * combination. equals compares two combinations by their joined ids first and falls back to their
 * joined names, logging each joined string through DebugLogger. The getters return the live lists
 * and the setters replace them outright, so callers share the same list objects with this
 * instance.
 */
package com.ixdelin.mobile.module.product.models;

import com.ixdelin.mobile.module.common.utils.DebugLogger;

import java.util.ArrayList;

public class ProductAttrs {

    /**
     * Parallel to ids, so index i of each list describes the same attribute as long as both lists
     * are only filled through addAttr.
     */
    private ArrayList<String> attrs = new ArrayList<>();

    private ArrayList<String> ids = new ArrayList<>();

    private long price;

    private int stock;

    private String barcode;

    private String image;

    /**
     * Appends to both lists in one step, so a name and its id stay at the same index.
     */
    public void addAttr(String name, String id)
    {
        attrs.add(name);
        ids.add(id);
    }

    // Equal when the joined ids match, otherwise when the joined attribute names match.
    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if(this == obj) {
            result = true;
        }else if(obj != null && obj instanceof ProductAttrs) {

            // Builds a string with a leading comma: ids ["3", "7"] give ",3,7", and two empty id
            // lists both give "", so they compare equal at this first check.
            String keys = "";
            for(int i = 0; i < ids.size(); i++) {
                keys += ("," + ids.get(i));
            }
            DebugLogger.log("equals keys : " + keys);

            ProductAttrs oProductAttrs = (ProductAttrs) obj;

            String oKeys = "";
            // A null id list on the other object is treated like an empty one and joins to "".
            if(oProductAttrs.getIds() != null) {
                for(int i = 0; i < oProductAttrs.getIds().size(); i++) {
                    oKeys += ("," + oProductAttrs.getIds().get(i));
                }
            }
            DebugLogger.log("equals oKeys : " + oKeys);

            if(keys.equals(oKeys)) {
                result = true;
            }else {

                String attr = "";
                for(int i = 0; i < attrs.size(); i++) {
                    attr += ("," + attrs.get(i));
                }
                DebugLogger.log("equals attr : " + attr);

                String oAttr = "";
                if(oProductAttrs.getAttrs() != null) {
                    for(int i = 0; i < oProductAttrs.getAttrs().size(); i++) {
                        oAttr += ("," + oProductAttrs.getAttrs().get(i));
                    }
                }
                DebugLogger.log("equals oAttr : " + oAttr);

                if(attr.equals(oAttr)) {
                    result = true;
                }
            }

        }

        return result;
    }

    public ArrayList<String> getAttrs() {
        return attrs;
    }

    public String getBarcode() {
        return barcode;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public String getImage() {
        return image;
    }

    public long getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public void setAttrs(ArrayList<String> attrs) {
        this.attrs = attrs;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "ProductAttrs{" +
                "attrs=" + attrs +
                ", ids=" + ids +
                ", price=" + price +
                ", stock=" + stock +
                ", barcode='" + barcode + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
