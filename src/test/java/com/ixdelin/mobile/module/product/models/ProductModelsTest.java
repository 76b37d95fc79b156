/*
 * Robolectric tests of the product module's Gson-mapped models. Fixtures are written with single
 * quotes, parsed, and then checked through derived views: attribute combinations with prices,
 * level text and lookup, attribute equality, freight zone matching and plain key-to-getter
 * mapping. customAttr is nested JSON carried inside a string field, so its quotes are escaped in
 * the fixtures.
 */
package com.ixdelin.mobile.module.product.models;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProductModelsTest {

    private static <T> T parse(String json, Class<T> type) {
        // Every single quote becomes a double quote, including the escaped \' inside customAttr.
        // Those turn into \", so the nested JSON survives as a string value.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void multiSpecProductListsAttributesAndPricedCombinations() {
        // Two attributes: colour with ids a and b, and size with ids x, y and z.
        String customAttr = "[{\\'text\\':\\'颜色\\',\\'val\\':[{\\'key\\':\\'a\\',\\'val\\':\\'红\\'},{\\'key\\':\\'b\\',\\'val\\':\\'蓝\\'}]},"
                + "{\\'text\\':\\'尺码\\',\\'val\\':[{\\'key\\':\\'x\\',\\'val\\':\\'S\\'},{\\'key\\':\\'y\\',\\'val\\':\\'M\\'},{\\'key\\':\\'z\\',\\'val\\':\\'L\\'}]}]";
        // The price map is keyed by the first attribute's id, then the second's. Price and stock
        // appear as numbers, quoted numbers, empty strings or not at all.
        Product product = parse("{'multiSpec':true,'customAttr':'" + customAttr + "','priceMap':{"
                + "'a':{'x':{'price':100,'stock':5,'image':'i.png','barcode':'69'},'y':{'price':'','stock':1},'z':{'price':120,'stock':2}},"
                + "'b':{'x':{'price':200,'stock':'3'},'y':{'price':210},'z':{'price':220,'stock':''}}}}", Product.class);
        // In toString, ProductAttrValue's key holds the display name and value holds the id, the
        // reverse of the JSON's key and val.
        assertEquals("[CustomAttr{text='颜色', val=[ProductAttrValue{key='红', value='a'}, ProductAttrValue{key='蓝', value='b'}]}, "
                + "CustomAttr{text='尺码', val=[ProductAttrValue{key='S', value='x'}, ProductAttrValue{key='M', value='y'}, "
                + "ProductAttrValue{key='L', value='z'}]}]", product.getCustomAttr().toString());
        // odometer order a-x, a-y, a-z, b-x, ...; an empty or missing price or stock drops the combination
        assertEquals("[ProductAttrs{attrs=[红, S], ids=[a, x], price=100, stock=5, barcode='69', image='i.png'}, "
                + "ProductAttrs{attrs=[红, L], ids=[a, z], price=120, stock=2, barcode='', image='null'}, "
                + "ProductAttrs{attrs=[蓝, S], ids=[b, x], price=200, stock=3, barcode='', image='null'}]",
                product.getCustomAttrs().toString());
        // a combination missing from the price map, or no price map at all, drops like an unpriced one
        Product partial = parse("{'multiSpec':true,'customAttr':'" + customAttr + "','priceMap':{'a':{'x':{'price':100,'stock':5}}}}", Product.class);
        assertEquals("[ProductAttrs{attrs=[红, S], ids=[a, x], price=100, stock=5, barcode='', image='null'}]", partial.getCustomAttrs().toString());
        assertTrue(parse("{'multiSpec':true,'customAttr':'" + customAttr + "'}", Product.class).getCustomAttrs().isEmpty());

        // Without multiSpec set, both getters return empty lists even though customAttr is
        // present.
        Product single = parse("{'customAttr':'" + customAttr + "'}", Product.class);
        assertTrue(single.getCustomAttr().isEmpty() && single.getCustomAttrs().isEmpty());
    }

    @Test
    public void levelsJoinAndMatchById() {
        Product product = parse("{'levels':[{'id':1,'name':'金卡'},{'id':2,'name':'银卡'}]}", Product.class);
        // Names are joined with 、 in list order.
        assertEquals("金卡、银卡", product.getLevelsText());
        // contain matches on id alone: id 2 under another name matches, while id 3 under a listed
        // name does not.
        assertTrue(product.contain(parse("{'id':2,'name':'x'}", Level.class)));
        assertFalse(product.contain(parse("{'id':3,'name':'金卡'}", Level.class)));
        // A product with no levels yields an empty string, not null.
        assertEquals("", new Product().getLevelsText());
    }

    @Test
    public void attrsEqualBySameIdsElseSameNames() {
        ProductAttrs red = attrs("红", "a", "S", "x");
        // Same ids with different names: equal.
        assertEquals(red, attrs("赤", "a", "小", "x"));
        // Same names with different ids: still equal.
        assertEquals(red, attrs("红", "c", "S", "d"));
        // The same pairs in swapped order are not equal, so order counts.
        assertNotEquals(red, attrs("S", "x", "红", "a"));
        // A String holding the names is not equal either.
        assertNotEquals(red, "红,S");
    }

    private static ProductAttrs attrs(String name1, String id1, String name2, String id2) {
        ProductAttrs attrs = new ProductAttrs();
        attrs.addAttr(name1, id1);
        attrs.addAttr(name2, id2);
        return attrs;
    }

    @Test
    public void freightMatchesZonesByProvinceOrCity() {
        Freight freight = parse("{'freightModes':["
                + "{'express':1,'defExpress':{'zones':['110000']},'expressTables':[{'zones':['320100']},{}]},"
                + "{'express':5,'defExpress':{'zones':['440000']}},"
                + "{'express':2,'expressTables':[{'zones':['330100','320000']}]}]}", Freight.class);
        // Each mode's default zones come first, then its table zones, mode by mode. The table with
        // no zones adds nothing.
        assertEquals(Arrays.asList("110000", "320100", "440000", "330100", "320000"), freight.getAllZones());
        FreightMode first = freight.getFreightModes().get(0);
        // 110105 matches the province zone 110000 and 320102 the city zone 320100. 320200 shares
        // only its province with 320100 and does not match, and 440000 belongs to another mode.
        assertEquals("true true false false", first.contain("110105") + " " + first.contain("320102") + " "
                + first.contain("320200") + " " + first.contain("440100"));
        // Nanjing: the first mode by city, the third by province; express 5 always
        assertEquals(Arrays.asList(1, 2), freight.getExpressList("320102"));
        // 500100 lies in no listed zone, yet one mode comes back: the one with express 5.
        ArrayList<FreightMode> modes = freight.getModeList("500100");
        assertEquals(1, modes.size());
        assertEquals(5, modes.get(0).getExpress());
        // 330105 matches through city zone 330100 of the third mode; 500100 matches none.
        assertTrue(freight.contain("330105") && !freight.contain("500100"));
    }

    @Test
    public void recordsReadTheirJsonKeys() {
        ProductType type = parse("{'id':4,'name':'水果','onSale':true,'secondaryCount':3,'parent':1,'hide':true}", ProductType.class);
        // JSON name is read by getTitle, onSale by isOnSales and secondaryCount by getSecondCount.
        assertEquals("4 水果 true 3 1 true", type.getId() + " " + type.getTitle() + " " + type.isOnSales() + " "
                + type.getSecondCount() + " " + type.getParent() + " " + type.isHide());
        SecondCategory second = parse("{'name':'苹果','onSale':true,'createdAt':5,'products':[{'id':'p1','price':990}]}", SecondCategory.class);
        assertEquals("苹果 true 5 p1 990", second.getName() + " " + second.isOnSale() + " " + second.getCreatedAt() + " "
                + second.getProducts().get(0).getId() + " " + second.getProducts().get(0).getPrice());
        Voucher voucher = parse("{'name':'满减','isGet':true,'faceValue':500,'usingScope':[1],'effectiveTimes':[{'begin':1,'end':2}],'createdAt':'t'}", Voucher.class);
        assertEquals("满减 true 500 [1] 2 t", voucher.getName() + " " + voucher.isGet() + " " + voucher.getFaceValue() + " "
                + voucher.getUsingScope() + " " + voucher.getEffectiveTimes().get(0).getEnd() + " " + voucher.getCreatedAt());
        // The banner nests product, category, shop and custom objects, each read through its own
        // getter.
        NewBanner banner = parse("{'bannerTypes':2,'jumpUrl':'u','product':{'id':'p','flag':1},'category':{'jump':3},'shop':{'id':'s'},'custom':{'urlStr':'c'}}", NewBanner.class);
        assertEquals("2 u p 3 s c", banner.getBannerTypes() + " " + banner.getJumpUrl() + " " + banner.getProduct().getId() + " "
                + banner.getCategory().getJump() + " " + banner.getShop().getId() + " " + banner.getCustom().getUrlStr());
        GroupRule rule = parse("{'ceil':3,'floorPrice':800,'priceRules':[{'floor':2,'price':990}]}", GroupRule.class);
        assertEquals("3 800 2 990", rule.getCeil() + " " + rule.getFloorPrice() + " " + rule.getPriceRules().get(0).getFloor() + " "
                + rule.getPriceRules().get(0).getPrice());
    }
}
