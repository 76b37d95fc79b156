/*
 * Data holder for a voucher, with bean getters and setters for each field and a nested
 * EffectiveTime type for its time windows. Values go in through the setters and come out through
 * the getters. The class computes nothing itself, so the meaning of the int type codes, the scope
 * lists and the time windows rests with the callers. toString prints every field and shows
 * effectiveTimes through each EffectiveTime's own toString.
 */
package com.ixdelin.mobile.module.product.models;

import java.util.List;

public class Voucher {

    private String objectId;
    private String name;
    /**
     * sort is a plain int that defaults to 0, and nothing in this class orders vouchers by it.
     */
    private int sort;
    /**
     * faceValue and manJianMoney are longs, the same type ProductAttrs uses for price.
     */
    private long faceValue;
    private String describe;
    /**
     * giveScope holds Long values while usingScope holds Integer values, so the two scope lists
     * cannot be swapped for each other without converting their elements.
     */
    private List<Long> giveScope;
    private int giveType;
    private List<Integer> usingScope;
    private int useType;
    /**
     * Stays null until set, and as a list it can carry several separate windows.
     */
    private List<EffectiveTime> effectiveTimes;
    /**
     * The field is named getType, so its accessors are getGetType and setGetType.
     */
    private int getType;
    private String remark;
    private boolean enable;
    /**
     * In bean terms this is a boolean property named get: it is read with isGet() and written with
     * setGet(boolean), which assigns this field.
     */
    private boolean isGet;
    /**
     * createdAt and updatedAt are Strings here, held as given and never parsed by this class.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * manJian and manJianMoney are stored independently, so setting one does not change the other.
     */
    private boolean manJian;
    private long manJianMoney;

    /**
     * Holds one time window as two longs; neither setter checks that begin is not after end, so
     * callers must keep them in order.
     */
    public static class EffectiveTime {

        private long begin;
        private long end;

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return "EffectiveTime{" +
                    "begin=" + begin +
                    ", end=" + end +
                    '}';
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescribe() {
        return describe;
    }

    public List<EffectiveTime> getEffectiveTimes() {
        return effectiveTimes;
    }

    public long getFaceValue() {
        return faceValue;
    }

    public int getGetType() {
        return getType;
    }

    public List<Long> getGiveScope() {
        return giveScope;
    }

    public int getGiveType() {
        return giveType;
    }

    public long getManJianMoney() {
        return manJianMoney;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUseType() {
        return useType;
    }

    public List<Integer> getUsingScope() {
        return usingScope;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGet() {
        return isGet;
    }

    public boolean isManJian() {
        return manJian;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEffectiveTimes(List<EffectiveTime> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void setGiveScope(List<Long> giveScope) {
        this.giveScope = giveScope;
    }

    public void setGiveType(int giveType) {
        this.giveType = giveType;
    }

    public void setManJian(boolean manJian) {
        this.manJian = manJian;
    }

    public void setManJianMoney(long manJianMoney) {
        this.manJianMoney = manJianMoney;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setUsingScope(List<Integer> usingScope) {
        this.usingScope = usingScope;
    }

    @Override
    public String toString() {
        return "Voucher{" +
                "objectId='" + objectId + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", faceValue=" + faceValue +
                ", describe='" + describe + '\'' +
                ", giveScope=" + giveScope +
                ", giveType=" + giveType +
                ", usingScope=" + usingScope +
                ", useType=" + useType +
                ", effectiveTimes=" + effectiveTimes +
                ", getType=" + getType +
                ", remark='" + remark + '\'' +
                ", enable=" + enable +
                ", isGet=" + isGet +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", manJian=" + manJian +
                ", manJianMoney=" + manJianMoney +
                '}';
    }
}
