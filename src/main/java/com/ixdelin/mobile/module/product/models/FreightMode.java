/*
 * Models one delivery mode: a default express table, further express tables and optional
 * free-shipping rules, each with its own zones. getAllZones flattens the zone codes of the default
 * table and the other tables into one list. contain tests an address against that list by prefix,
 * the same way Freight does across all its modes. Free principles keep their zones as integers and
 * take no part in the zone lookup.
 */
package com.ixdelin.mobile.module.product.models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FreightMode {

    /**
     * Fee settings for one group of zones: a default fee and count, an increment count and fee,
     * and the zones as string codes. It only stores these values and computes nothing.
     */
    public static class ExpressTable {
        private int defaultFee;
        private int defaultCount;
        private int incCount;
        private int incFee;
        private List<String> zones;

        public int getDefaultCount() {
            return defaultCount;
        }

        public int getDefaultFee() {
            return defaultFee;
        }

        public int getIncCount() {
            return incCount;
        }

        public int getIncFee() {
            return incFee;
        }

        public List<String> getZones() {
            return zones;
        }

        public void setDefaultCount(int defaultCount) {
            this.defaultCount = defaultCount;
        }

        public void setDefaultFee(int defaultFee) {
            this.defaultFee = defaultFee;
        }

        public void setIncCount(int incCount) {
            this.incCount = incCount;
        }

        public void setIncFee(int incFee) {
            this.incFee = incFee;
        }

        public void setZones(List<String> zones) {
            this.zones = zones;
        }

        @Override
        public String toString() {
            return "ExpressTable{" +
                    "defaultFee=" + defaultFee +
                    ", defaultCount=" + defaultCount +
                    ", incCount=" + incCount +
                    ", incFee=" + incFee +
                    ", zones=" + zones +
                    '}';
        }
    }

    /**
     * Free-shipping rule made of express, principle and unit values. Its zones are Integer values,
     * unlike the String codes in ExpressTable, and neither contain nor getAllZones reads them.
     */
    public static class FreePrinciple {
        private int express;
        private int principle;
        private int unit;
        private List<Integer> zones;

        public int getExpress() {
            return express;
        }

        public int getPrinciple() {
            return principle;
        }

        public int getUnit() {
            return unit;
        }

        public List<Integer> getZones() {
            return zones;
        }

        public void setExpress(int express) {
            this.express = express;
        }

        public void setPrinciple(int principle) {
            this.principle = principle;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setZones(List<Integer> zones) {
            this.zones = zones;
        }

        @Override
        public String toString() {
            return "FreePrinciple{" +
                    "express=" + express +
                    ", principle=" + principle +
                    ", unit=" + unit +
                    ", zones=" + zones +
                    '}';
        }
    }

    private String alias;
    /**
     * Freight collects this value in getExpressList and compares it with 5 in getModeList.
     */
    private int express;
    /**
     * The zones of this table come first in getAllZones.
     */
    private ExpressTable defExpress;
    private List<ExpressTable> expressTables;
    private boolean freePrinciple;
    private List<FreePrinciple> freePrinciples;

    /**
     * Matches the address code against the zones by their first two digits
     * (zones ending in "0000") or their first four digits (zones ending in "00").
     */
    public boolean contain(String address) {
        // The address needs at least four characters. Only this mode's zones are checked, so
        // "110105" matches here only if this mode lists "110000" or "110100".
        String shortAddress = address.substring(0, 2);
        String regionAddress = address.substring(0, 4);
        ArrayList<String> list = getAllZones();
        Set<String> set = new HashSet<>();
        Set<String> setDetail = new HashSet<>();
        // A code that does not end in "00" adds nothing. A code shorter than four characters
        // throws when the "0000" test fails.
        for (String code : list) {
            if (code.substring(2).equals("0000")) {
                set.add(code.substring(0, 2));
            } else if (code.substring(4).equals("00")) {
                setDetail.add(code.substring(0, 4));
            }
        }
        return setDetail.contains(regionAddress) || set.contains(shortAddress);
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Zones of the default table come first, then the zones of each extra table in list order.
     * Duplicates are kept.
     */
    public ArrayList<String> getAllZones() {
        ArrayList<String> list = new ArrayList<>();
        ExpressTable expressTable = getDefExpress();
        // All three checks are needed. A missing default table, or one with no zones, leaves that
        // part out instead of throwing.
        if (expressTable != null && expressTable.getZones() !=  null && !expressTable.getZones().isEmpty()) {
            list.addAll(expressTable.getZones());
        }
        List<ExpressTable> expressTables = getExpressTables();
        if (expressTables != null && !expressTables.isEmpty()) {
            for (ExpressTable table : expressTables) {
                // A table with null or empty zones is skipped, and the remaining tables still
                // contribute.
                if (table.getZones() != null && !table.getZones().isEmpty()) {
                    list.addAll(table.getZones());
                }
            }
        }
        return list;
    }

    public ExpressTable getDefExpress() {
        return defExpress;
    }

    public int getExpress() {
        return express;
    }

    public List<ExpressTable> getExpressTables() {
        return expressTables;
    }

    public List<FreePrinciple> getFreePrinciples() {
        return freePrinciples;
    }

    public boolean isFreePrinciple() {
        return freePrinciple;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDefExpress(ExpressTable defExpress) {
        this.defExpress = defExpress;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public void setExpressTables(List<ExpressTable> expressTables) {
        this.expressTables = expressTables;
    }

    public void setFreePrinciple(boolean freePrinciple) {
        this.freePrinciple = freePrinciple;
    }

    public void setFreePrinciples(List<FreePrinciple> freePrinciples) {
        this.freePrinciples = freePrinciples;
    }

    @Override
    public String toString() {
        // The alias is not part of this text.
        return "FreightMode{" +
                "express=" + express +
                ", defExpress=" + defExpress +
                ", expressTables=" + expressTables +
                ", freePrinciple=" + freePrinciple +
                ", freePrinciples=" + freePrinciples +
                '}';
    }
}
