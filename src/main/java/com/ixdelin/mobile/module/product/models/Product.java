/*
 * Models a product record read from JSON by Gson, with @SerializedName tying fields to payload
 * keys and plain getters and setters for most of them. The one real computation is the multi-spec
 * breakdown: when multiSpec is true, the first call to getCustomAttr or getCustomAttrs runs
 * initAttrs. initAttrs parses the customAttr JSON text into attribute names with their values and
 * enumerates every combination of one value per attribute. Each combination is then looked up in
 * priceMap, one nesting level per id of the combination, to fill its price, stock, image and
 * barcode, and combinations without usable data are dropped. Both results are cached in fields and
 * never rebuilt, so multiSpec, customAttr and priceMap must be in place before either getter is
 * first called.
 */
package com.ixdelin.mobile.module.product.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.ixdelin.mobile.module.common.utils.DebugLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key differs from the field name here, as it also does for intro ("subTitle") and
     * isBanner ("banner"); the annotation value is what the payload is matched against, so a field
     * can be renamed but the annotation must keep the key.
     */
    @SerializedName("pics")
    private List<String> icons;
    @SerializedName("price")
    private long price;
    @SerializedName("originalPrice")
    private long originalPrice;
    @SerializedName("subTitle")
    private String intro;
    @SerializedName("detail")
    private String detail;
    @SerializedName("saleCount")
    private int saleCount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("banner")
    private boolean isBanner;
    @SerializedName("priorityBanner")
    private int priorityBanner;
    @SerializedName("bannerIcon")
    private String bannerIcon;
    @SerializedName("coverIcon")
    private String coverIcon;
    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("stock")
    private int stock;
    @SerializedName("valid")
    private boolean valid;
    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("stockControl")
    private int stockControl;
    @SerializedName("description")
    private String description;
    private List<Category> categories;
    private String widePic;
    /**
     * Held as JSON text, not as a parsed object: initAttrs expects an array of objects, each with
     * a "text" name and a "val" array of objects carrying "val" and "key". It is parsed only for
     * multi-spec products.
     */
    @SerializedName("customAttr")
    private String customAttr;
    @SerializedName("tags")
    private List<String> tags;
    /**
     * Only stored and returned through setAttrText and getAttrText; nothing in this class derives
     * it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String attrText;
    @SerializedName("subscript")
    private int subscript;
    /**
     * Typed Object so Gson keeps whatever JSON shape arrives; getCustomFields exposes it only when
     * Gson produced a LinkedTreeMap, which it does for a JSON object.
     */
    private Object customFields;
    /**
     * Nested one level per attribute id of a combination; the innermost object holds "price" and
     * "stock", and optionally "image" and "barcode".
     */
    @SerializedName("priceMap")
    private Object priceMap;
    /**
     * Written only by initAttrs, as the JSONObject form of priceMap used for the lookup, and
     * otherwise read only by toString.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private JSONObject priceMapJsonObject;
    @SerializedName("multiSpec")
    private boolean multiSpec;
    @SerializedName("customService")
    private String customService;
    @SerializedName("expire")
    private boolean expire;
    /**
     * Priced value combinations, built lazily; null until a getter fills it, and never rebuilt
     * once non-null.
     */
    private ArrayList<ProductAttrs> attrs;
    /**
     * One entry per element of the customAttr array, in array order, including attributes whose
     * value list is empty.
     */
    private ArrayList<CustomAttr> customNames;
    private String customAttrKey;
    @SerializedName("freightId")
    private String freightId;
    @SerializedName("freMeasure")
    private int freMeasure;
    @SerializedName("integralExchangePermit")
    private boolean integralExchangePermit;
    @SerializedName("integralExchangeScale")
    private int integralExchangeScale;
    @SerializedName("baseSaleCount")
    private int baseSaleCount;
    @SerializedName("freight")
    private Freight freight;
    @SerializedName("isNeedPost")
    private boolean isNeedPost;
    @SerializedName("simpleDetail")
    private String simpleDetail;
    private double  distributionBenefits;
    @SerializedName("isHideOriginPrice")
    private boolean isHideOriginPrice;
    @SerializedName("isHideSerial")
    private boolean isHideSerial;
    @SerializedName("groupBegin")
    private long groupBegin;
    @SerializedName("groupEnd")
    private long groupEnd;
    @SerializedName("groupMems")
    private ArrayList<GroupMember> groupMems;
    @SerializedName("groupPrice")
    private int groupPrice;
    @SerializedName("groupPerson")
    private int groupPerson;
    @SerializedName("groupRules")
    private GroupRule groupRules;
    @SerializedName("groupStatus")
    private int groupStatus;
    @SerializedName("groupTimeInterval")
    private int groupTimeInterval;
    @SerializedName("panicSwitch")
    private boolean panicSwitch;
    @SerializedName("panicBegin")
    private long panicBegin;
    @SerializedName("panicEnd")
    private long panicEnd;
    @SerializedName("panicCount")
    private int panicCount;
    @SerializedName("panicPrice")
    private long panicPrice;
    @SerializedName("panicStatus")
    private int panicStatus;
    @SerializedName("levelSwitch")
    private boolean levelSwitch;
    @SerializedName("levels")
    private List<Level> levels;
    @SerializedName("serverTime")
    private long serverTime;
    @SerializedName("isHideBalancePay")
    private boolean isHideBalancePay;
    private boolean isLimitBuy;
    private int limitBuyNumber;
    @SerializedName("currentPrice")
    private long currentPrice;
    @SerializedName("promotionType")
    private int promotionType;
    private int singleUserLimitCount;
    private List<ProductVideo> videos;
    @SuppressWarnings("FieldCanBeLocal")
    private int addNumber;
    private int marketingType;
    @SerializedName("supportPrepayCard")
    private boolean supportPrepayCard;

    private String consumeName;
    private String unit;
    private Map<String,Float> memberPriceMap;
    private int minBuyNumber;
    private int maxConsumeNum;
    private int productType;

    public Map<String, Float> getMemberPriceMap() {
        return memberPriceMap;
    }

    public void setMemberPriceMap(Map<String, Float> memberPriceMap) {
        this.memberPriceMap = memberPriceMap;
    }

    public String getConsumeName() {
        return consumeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getProductType() {
        return productType;
    }

    public int getMinBuyNumber() {
        return minBuyNumber;
    }

    public void setMinBuyNumber(int minBuyNumber) {
        this.minBuyNumber = minBuyNumber;
    }

    public int getMaxConsumeNum() {
        return maxConsumeNum;
    }

    public boolean isSupportPrepayCard() {
        return supportPrepayCard;
    }

    public void setSupportPrepayCard(boolean supportPrepayCard) {
        this.supportPrepayCard = supportPrepayCard;
    }

    public int getSubscript() {
        return subscript;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public int getMarketingType() {
        return marketingType;
    }

    public void setMarketingType(int marketingType) {
        this.marketingType = marketingType;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public int getSingleUserLimitCount() {
        return singleUserLimitCount;
    }

    public void setSingleUserLimitCount(int singleUserLimitCount) {
        this.singleUserLimitCount = singleUserLimitCount;
    }

    public List<ProductVideo> getVideos() {
        return videos;
    }

    public List<String> getTag() {
        return tags;
    }

    /**
     * Builds a product known only by its id; every other field keeps its Java default (null, 0 or
     * false) until set.
     */
    public Product(String id) {
        this.id = id;
    }

    public Product() {

    }

    public String getTitle() {
        return title;
    }

    public List<String> getIcons() {
        return icons;
    }

    public long getPrice() {
        return price;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getId() {
        return id;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public String getIntro() {
        return intro;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public int getPriorityBanner() {
        return priorityBanner;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public boolean isValid() {
        return valid;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public int getStock() {
        return stock;
    }

    public int getStockControl() {
        return stockControl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescription() {
        return description;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getWidePic() {
        return widePic;
    }

    public Object getPriceMap() {
        return priceMap;
    }

    /**
     * Returns the map Gson built for customFields, or null when the field is absent or held
     * another JSON shape, for example an array, which Gson turns into a list.
     */
    public LinkedTreeMap<String, String> getCustomFields() {
        if (customFields != null && this.customFields instanceof LinkedTreeMap) {
            return (LinkedTreeMap<String, String>) customFields;

        } else {
            return null;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public void setPriorityBanner(int priorityBanner) {
        this.priorityBanner = priorityBanner;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setStockControl(int stockControl) {
        this.stockControl = stockControl;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * For a single-spec product this caches and returns an empty list; for a multi-spec one the
     * first call runs initAttrs, which fills attrs as well. Once customNames is non-null this
     * method never parses again, so setMultiSpec, setPriceMap or a new customAttr only take effect
     * if they come before the first call.
     */
    public ArrayList<CustomAttr> getCustomAttr() {
        /**
         * parse the customAttr
         */
        if (!multiSpec) {
            if (null == customNames) {
                customNames = new ArrayList<>();
            }
        } else {
            if (null == customNames) {
                initAttrs();
            }
        }

        return customNames;
    }

    /**
     * Same caching scheme as getCustomAttr, but for the priced combinations; on a multi-spec
     * product every call also writes the list to the debug log.
     */
    public ArrayList<ProductAttrs> getCustomAttrs() {
        if (!multiSpec) {
            if (attrs == null) {
                attrs = new ArrayList<>();
            }
        } else {
            if (attrs == null) {
                initAttrs();
            }
            DebugLogger.debug("getCustomAttrs : " + attrs);
        }
        return attrs;
    }

    public String getAttrText() {
        return attrText;
    }

    public boolean isMultiSpec() {
        return multiSpec;
    }

    public String getCustomService() {
        return customService;
    }

    public boolean isExpire() {
        return expire;
    }

    /**
     * Works in two phases: first it parses customAttr and builds every combination of one value
     * per attribute, then it prices each combination from priceMap and removes the ones that
     * cannot be priced.
     */
    private void initAttrs() {
        try {
            // Both lists are assigned before any parsing, so an exception anywhere ends the method
            // with them non-null and holding whatever was added so far, and the getters then treat
            // that partial result as final. A null or malformed customAttr therefore yields two
            // empty lists.
            attrs = new ArrayList<>();
            customNames = new ArrayList<>();

            JSONArray attrArray = new JSONArray(customAttr);
            // pos holds the current value index for each attribute; maxpos holds each attribute's
            // value count, which stays 0 for an attribute with no values.
            int[] pos = new int[attrArray.length()];
            int[] maxpos = new int[attrArray.length()];

            for (int i = 0; i < pos.length; i++) {
                CustomAttr customAttr = new CustomAttr();
                customAttr.setText(attrArray.getJSONObject(i).getString("text"));
                JSONArray valArray = attrArray.getJSONObject(i).getJSONArray("val");
                for (int j = 0; j < valArray.length(); j++) {
                    // Both "val" and "key" are required on every value object; a missing one
                    // throws and ends parsing through the outer catch.
                    customAttr.addVal(valArray.getJSONObject(j).getString("val"), valArray.getJSONObject(j).getString("key"));
                }

                customNames.add(customAttr);

                // This check comes after the add, so an attribute with no values still appears in
                // customNames but leaves its maxpos at 0.
                if (valArray == null || valArray.length() <= 0) {
                    continue;
                }
                maxpos[i] = valArray.length();
            }

            // Stays true until the odometer wraps past its first position or an attribute with no
            // values is met.
            boolean next = true;

            // step through every combination of attribute values, advancing pos like an odometer
            while (pos.length > 0 && next) {
                // Each pass collects one value from every attribute into a fresh ProductAttrs,
                // using the indices currently in pos.
                ProductAttrs current = new ProductAttrs();
                for (int i = 0; i < pos.length; i++) {

                    JSONArray valArray = attrArray.getJSONObject(i).getJSONArray("val");
                    // An attribute with no values clears next, so the loop ends after this pass.
                    // When it is the last attribute, continue also skips the advance block below,
                    // so pos is not moved.
                    if (valArray == null || valArray.length() <= 0) {
                        next = false;
                        continue;
                    }
                    current.addAttr(valArray.getJSONObject(pos[i]).getString("val"), attrArray.getJSONObject(i).getJSONArray("val").getJSONObject(pos[i]).getString("key"));
                    // Once the last attribute's value is added, pos advances: the rightmost index
                    // below its maximum is incremented and every index to its right is reset to 0.
                    // With value counts [2,3], pos runs [0,0], [0,1], [0,2], [1,0], [1,1], [1,2];
                    // at [1,2] both positions wrap to 0, j reaches 0 and next turns false, giving
                    // 6 combinations.
                    if (i + 1 == pos.length) {
                        int j;
                        for (j = i; j >= 0; j--) {
                            if (pos[j] + 1 == maxpos[j]) {
                                pos[j] = 0;
                                if (j == 0) {
                                    next = false;
                                }
                            } else {
                                pos[j]++;
                                break;
                            }
                        }
                    }
                }
                // A pass that collected nothing, for example when the only attribute has no
                // values, is discarded.
                if (current.getAttrs() != null && current.getAttrs().size() > 0) {
                    attrs.add(current);
                }
            }
            // priceMap is a Gson LinkedTreeMap when parsed, or a JSONObject stored through
            // setPriceMap(JSONObject). With no price map every combination is dropped below.
            priceMapJsonObject = priceMap instanceof JSONObject ? (JSONObject) priceMap : priceMap == null
                    ? new JSONObject() : convertKeyValueToJSON((LinkedTreeMap<String, Object>) priceMap);
            // Each combination is matched by walking priceMapJsonObject one level per entry of its
            // getIds() list. A combination whose ids list is empty skips the lookup entirely and
            // is kept as built.
            for (int i = 0; i < attrs.size(); i++) {
                JSONObject current = null;
                for (int j = 0; j < attrs.get(i).getIds().size(); j++) {
                    if (j == 0) {
                        // A key missing at any level leaves current null, which the last level
                        // below treats like a missing price: only this combination is dropped.
                        current = priceMapJsonObject.optJSONObject(attrs.get(i).getIds().get(j));
                    } else if (current != null) {
                        current = current.optJSONObject(attrs.get(i).getIds().get(j));
                    }

                    // Only the innermost object is read for price and stock; the outer levels just
                    // lead to it.
                    if (j + 1 == attrs.get(i).getIds().size()) {
                        try {
                            // getString accepts a number and returns its text, so numeric prices
                            // pass this check, and getInt then converts. A price read through
                            // Gson's LinkedTreeMap arrives as a Double such as 1200.0: getString
                            // gives "1200.0" and getInt gives 1200, while 12.5 would become 12.
                            if (TextUtils.isEmpty(current.getString("price"))) {
                                throw new Exception();
                            }
                            attrs.get(i).setPrice(current.getInt("price"));
                            // A combination with a valid price but no usable stock is still
                            // removed, even though setPrice has already run on it.
                            if (TextUtils.isEmpty(current.getString("stock"))) {
                                throw new Exception();
                            }
                            attrs.get(i).setStock(current.getInt("stock"));
                            // image is optional and left unset when absent; barcode uses
                            // optString, which gives an empty string when the key is missing.
                            if (current.has("image")) {
                                attrs.get(i).setImage(current.getString("image"));
                            }
                            attrs.get(i).setBarcode(current.optString("barcode"));
                        } catch (Exception e) {
                            // drop combinations without a usable price or stock
                            attrs.remove(i);
                            // The decrement offsets the shift caused by remove, so the element
                            // that moves into slot i is not skipped; break abandons the rest of
                            // this combination's ids.
                            i--;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // converts a Gson-parsed nested map into a JSONObject
    private JSONObject convertKeyValueToJSON(LinkedTreeMap<String, Object> keyValueMaps) {

        // Recurses into nested LinkedTreeMap values so that every map level becomes a JSONObject,
        // which optJSONObject in initAttrs needs in order to descend. Any other value (a number, a
        // string or a list) is passed to put as it is.
        JSONObject result = new JSONObject();
        Object[] keyArray = keyValueMaps.entrySet().toArray();

        for (int i = 0; i < keyArray.length; i++) {
            Map.Entry<String, Object> currentEntry = (Map.Entry<String, Object>) keyArray[i];

            try {
                if (currentEntry.getValue() instanceof LinkedTreeMap) {
                    result.put(currentEntry.getKey().toString(), convertKeyValueToJSON((LinkedTreeMap<String, Object>) currentEntry.getValue()));
                } else {
                    result.put(currentEntry.getKey().toString(), currentEntry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public boolean isNeedPost() {
        return isNeedPost;
    }

    public Freight getFreight() {
        return freight;
    }

    public int getFreMeasure() {
        return freMeasure;
    }

    public boolean isIntegralExchangePermit() {
        return integralExchangePermit;
    }

    public int getIntegralExchangeScale() {
        return integralExchangeScale;
    }

    public String getFreightId() {
        return freightId;
    }

    public void setMultiSpec(boolean multiSpec) {
        this.multiSpec = multiSpec;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public int getBaseSaleCount() {
        return baseSaleCount;
    }

    public void setNeedPost(boolean needPost) {
        isNeedPost = needPost;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public void setIntegralExchangePermit(boolean integralExchangePermit) {
        this.integralExchangePermit = integralExchangePermit;
    }

    public void setIntegralExchangeScale(int integralExchangeScale) {
        this.integralExchangeScale = integralExchangeScale;
    }

    public void setFreMeasure(int freMeasure) {
        this.freMeasure = freMeasure;
    }

    public void setFreight(Freight freight) {
        this.freight = freight;
    }

    public void setCustomService(String customService) {
        this.customService = customService;
    }

    public void setDistributionBenefits(double distributionBenefits) {
        this.distributionBenefits = distributionBenefits;
    }

    public double getDistributionBenefits() {
        return distributionBenefits;
    }

    public void setHideOriginPrice(boolean hideOriginPrice) {
        isHideOriginPrice = hideOriginPrice;
    }

    public boolean isHideOriginPrice() {
        return isHideOriginPrice;
    }

    public boolean isHideSerial() {
        return isHideSerial;
    }

    public void setHideSerial(boolean hideSerial) {
        isHideSerial = hideSerial;
    }
    public long getGroupBegin() {
        return groupBegin;
    }

    public long getGroupEnd() {
        return groupEnd;
    }

    public ArrayList<GroupMember> getGroupMems() {
        return groupMems;
    }

    public int getGroupPrice() {
        return groupPrice;
    }

    public int getGroupPerson() {
        return groupPerson;
    }

    public GroupRule getGroupRules() {
        return groupRules;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getGroupTimeInterval() {
        return groupTimeInterval;
    }

    public void setGroupBegin(long groupBegin) {
        this.groupBegin = groupBegin;
    }


    public boolean isPanicSwitch() {
        return panicSwitch;
    }

    public void setPanicSwitch(boolean panicSwitch) {
        this.panicSwitch = panicSwitch;
    }

    public long getPanicBegin() {
        return panicBegin;
    }

    public void setPanicBegin(long panicBegin) {
        this.panicBegin = panicBegin;
    }

    public long getPanicEnd() {
        return panicEnd;
    }

    public void setPanicEnd(long panicEnd) {
        this.panicEnd = panicEnd;
    }

    public int getPanicCount() {
        return panicCount;
    }

    public void setPanicCount(int panicCount) {
        this.panicCount = panicCount;
    }

    public long getPanicPrice() {
        return panicPrice;
    }

    public void setPanicPrice(long panicPrice) {
        this.panicPrice = panicPrice;
    }

    public int getPanicStatus() {
        return panicStatus;
    }

    public void setPanicStatus(int panicStatus) {
        this.panicStatus = panicStatus;
    }

    public boolean isLevelSwitch() {
        return levelSwitch;
    }

    public void setLevelSwitch(boolean levelSwitch) {
        this.levelSwitch = levelSwitch;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isHideBalancePay() {
        return isHideBalancePay;
    }

    public void setHideBalancePay(boolean isHideBalancePay) {
        this.isHideBalancePay = isHideBalancePay;
    }

    public boolean isLimitBuy() {
        return isLimitBuy;
    }

    public void setLimitBuy(boolean limitBuy) {
        isLimitBuy = limitBuy;
    }

    public int getLimitBuyNumber() {
        return limitBuyNumber;
    }

    public void setLimitBuyNumber(int limitBuyNumber) {
        this.limitBuyNumber = limitBuyNumber;
    }

    public String getCustomAttrKey() {
        return customAttrKey;
    }

    public void setCustomAttrKey(String customAttrKey) {
        this.customAttrKey = customAttrKey;
    }

    public boolean hasLevels() {
        // True only when levels is non-null and has at least one entry; getLevelsText and contain
        // both rely on this.
        return levels != null && levels.size() > 0;
    }

    /**
     * Joins the level names with the ideographic comma "、": names A and B give "A、B", a single
     * level gives just its name, and a null or empty levels list gives the empty string. A level
     * whose name is null contributes the text "null".
     */
    public String getLevelsText() {
        String result = "";
        if (levels != null && levels.size() > 0) {
            for (int i = 0; i < levels.size(); i++) {
                if (i != 0) {
                    result += "、";
                }
                result += levels.get(i).getName();
            }
        }
        return result;
    }

    /**
     * Returns true as soon as any of this product's levels has the same id as the given level,
     * compared with ==; it returns false when the product has no levels.
     */
    public boolean contain(Level level) {
        if (hasLevels()) {
            for (Level productLevel : levels) {
                if (productLevel.getId() == level.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores a JSONObject, which initAttrs uses directly without conversion. This only affects
     * parsing that has not yet happened, since attrs is cached after the first getter call.
     */
    public void setPriceMap(JSONObject priceMap) {
        this.priceMap = priceMap;
    }

    /**
     * Reads attrs and customNames directly rather than through their getters, so it never triggers
     * parsing and shows null for both until getCustomAttr or getCustomAttrs has run.
     */
    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", icons=" + icons +
                ", price=" + price +
                ", originalPrice=" + originalPrice +
                ", intro='" + intro + '\'' +
                ", detail='" + detail + '\'' +
                ", saleCount=" + saleCount +
                ", serialNumber='" + serialNumber + '\'' +
                ", remark='" + remark + '\'' +
                ", isBanner=" + isBanner +
                ", priorityBanner=" + priorityBanner +
                ", bannerIcon='" + bannerIcon + '\'' +
                ", coverIcon='" + coverIcon + '\'' +
                ", commentNum=" + commentNum +
                ", stock=" + stock +
                ", valid=" + valid +
                ", stockControl=" + stockControl +
                ", description='" + description + '\'' +
                ", categories=" + categories +
                ", customAttr='" + customAttr + '\'' +
                ", tags=" + tags +
                ", subscript=" + subscript +
                ", priceMap=" + priceMap +
                ", multiSpec=" + multiSpec +
                ", customService='" + customService + '\'' +
                ", expire=" + expire +
                ", attrs=" + attrs +
                ", customNames=" + customNames +
                ", freightId='" + freightId + '\'' +
                ", freMeasure=" + freMeasure +
                ", integralExchangePermit=" + integralExchangePermit +
                ", integralExchangeScale=" + integralExchangeScale +
                ", baseSaleCount=" + baseSaleCount +
                ", freight=" + freight +
                ", isNeedPost=" + isNeedPost +
                ", simpleDetail='" + simpleDetail + '\'' +
                ", isHideOriginPrice=" + isHideOriginPrice +
                ", isHideSerial=" + isHideSerial +
                ", panicSwitch=" + panicSwitch +
                ", panicBegin=" + panicBegin +
                ", panicEnd=" + panicEnd +
                ", panicCount=" + panicCount +
                ", panicPrice=" + panicPrice +
                ", panicStatus=" + panicStatus +
                ", levelSwitch=" + levelSwitch +
                ", levels=" + levels +
                ", priceMapJsonObject=" + priceMapJsonObject +
                ", isHideBalancePay=" + isHideBalancePay +
                ", isLimitBuy=" + isLimitBuy +
                ", limitBuyNumber=" + limitBuyNumber +
                ", currentPrice=" + currentPrice +
                ", singleUserLimitCount=" + singleUserLimitCount +
                ", marketingType=" + marketingType +
                '}';
    }

    public void setAttrText(String attrText) {
        this.attrText = attrText;
    }

    public void setTag(List<String> tag) {
        this.tags = tag;
    }

    public void setWidePic(String widePic) {
        this.widePic = widePic;
    }

    public String getSimpleDetail() {
        return simpleDetail;
    }

    public void setBaseSaleCount(int baseSaleCount) {
        this.baseSaleCount = baseSaleCount;
    }

    /**
     * Has no setters, and nothing in this class writes its fields, so the two URLs stay null
     * unless filled reflectively, as Gson does when it deserialises the videos field.
     */
    public class ProductVideo{
        private String coverUrl;
        private String sourceUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    /**
     * A non-static inner class, so an instance created in code needs an enclosing Product, as in
     * product.new Category(); the setters allow building one by hand.
     */
    public class Category {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Element type of groupMems; like ProductVideo it has no setter, so its icon comes only from
     * deserialisation.
     */
    public class GroupMember {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
