/*
 * Describes a freight template made of several freight modes and answers address questions across
 * them. getAllZones joins every mode's zone codes into one list. contain matches an address
 * against that joined list by code prefix. getExpressList and getModeList keep the modes whose own
 * contain accepts the address. When the mode list is null or empty, these queries return an empty
 * list or false instead of failing.
 */
package com.ixdelin.mobile.module.product.models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Freight {

    private String templateName;
    private String address;
    private long deliverTime;
    private boolean free;
    private int calcFeeType;
    private boolean regionSupport;
    private List<FreightMode> freightModes;

    /**
     * Matches the address code against the zones by their first two digits
     * (zones ending in "0000") or their first four digits (zones ending in "00").
     */
    public boolean contain(String address) {
        // The address must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException. For "110105" the two prefixes are "11" and "1101".
        String shortAddress = address.substring(0, 2);
        String regionAddress = address.substring(0, 4);
        ArrayList<String> list = getAllZones();
        Set<String> set = new HashSet<>();
        Set<String> setDetail = new HashSet<>();
        // Only a six-character code can end in "0000". "110000" adds "11" to set, "110100" adds
        // "1101" to setDetail, and a code such as "110105" adds nothing. A code shorter than four
        // characters throws once the first test fails.
        for (String code : list) {
            if (code.substring(2).equals("0000")) {
                set.add(code.substring(0, 2));
            } else if (code.substring(4).equals("00")) {
                setDetail.add(code.substring(0, 4));
            }
        }
        // The address matches on its four-character region prefix or on its two-character prefix.
        // So "110105" is covered by the zone "110000" or the zone "110100".
        return setDetail.contains(regionAddress) || set.contains(shortAddress);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Zones keep the mode order and any duplicates. A new list is built on each call, so the
     * caller may change it.
     */
    public ArrayList<String> getAllZones() {
        ArrayList<String> list = new ArrayList<>();
        List<FreightMode> freightModes = getFreightModes();
        if (freightModes != null && !freightModes.isEmpty()) {
            for (FreightMode freightMode : freightModes) {
                list.addAll(freightMode.getAllZones());
            }
        }
        return list;
    }

    public int getCalcFeeType() {
        return calcFeeType;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    /**
     * Returns the express value of each mode that covers the address, in mode order. If two modes
     * share a value, it appears twice.
     */
    public ArrayList<Integer> getExpressList(String address) {
        ArrayList<Integer> list = new ArrayList<>();
        List<FreightMode> freightModes = getFreightModes();
        if (freightModes != null && !freightModes.isEmpty()) {
            for (FreightMode freightMode : freightModes) {
                if (freightMode.contain(address)) {
                    list.add(freightMode.getExpress());
                }
            }
        }
        return list;
    }

    public List<FreightMode> getFreightModes() {
        return freightModes;
    }

    /**
     * Keeps the modes that cover the address, plus any mode whose express equals 5, which is
     * included whatever the address. contain is still called first for every mode, so a too-short
     * address throws here as well.
     */
    public ArrayList<FreightMode> getModeList(String address) {
        ArrayList<FreightMode> list = new ArrayList<>();
        List<FreightMode> freightModes = getFreightModes();
        if (freightModes != null && !freightModes.isEmpty()) {
            for (FreightMode freightMode : freightModes) {
                if (freightMode.contain(address) || freightMode.getExpress() == 5) {
                    list.add(freightMode);
                }
            }
        }
        return list;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isRegionSupport() {
        return regionSupport;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalcFeeType(int calcFeeType) {
        this.calcFeeType = calcFeeType;
    }

    public void setDeliverTime(long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreightModes(List<FreightMode> freightModes) {
        this.freightModes = freightModes;
    }

    public void setRegionSupport(boolean regionSupport) {
        this.regionSupport = regionSupport;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public String toString() {
        return "Freight{" +
                "templateName='" + templateName + '\'' +
                ", address='" + address + '\'' +
                ", deliverTime=" + deliverTime +
                ", free=" + free +
                ", calcFeeType=" + calcFeeType +
                ", regionSupport=" + regionSupport +
                ", freightModes=" + freightModes +
                '}';
    }
}
