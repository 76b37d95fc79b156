/*
 * Robolectric tests for OrderListAdapter. Each test hosts a fragment in a FragmentActivity, fills
 * a list of orders parsed by Gson, and attaches the adapter to a ListView. Every listener call is
 * logged into actions as "position:action ". Rows are read either from the laid-out list or by
 * calling getView directly with one reused row, as a recycling list would. Visible texts are
 * compared, with "-" standing for a hidden view. host must run before bind or text, because it
 * sets activity, list and the listener that fills actions.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.activities.OrderDetailActivity;
import com.ixdelin.mobile.module.product.fragments.OrderListFragment;
import com.ixdelin.mobile.module.product.listeners.OrderActionListener;
import com.ixdelin.mobile.module.product.models.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    private FragmentActivity activity;
    private ListView list;
    /**
     * Shared with the adapter. host only appends to it, so orders from an earlier host call in the
     * same test stay ahead of the new ones.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Holds listener calls as "position:action " pairs, each followed by a space. bind and the
     * tests clear it before the taps they inspect.
     */
    private String actions = "";
    /**
     * The three action buttons of a row, in the order bind reads them and the expected strings
     * list them.
     */
    private static final int[] BUTTONS = {R.id.order_btn_1, R.id.order_btn_2, R.id.order_btn_3};

    // an item: count, group id, deliver status, gift
    private static String item(int count, int group, int deliver, boolean gift) {
        // The JSON uses single quotes, which Gson's fromJson accepts because it reads leniently.
        // For example, item(3, 5, 0, false) gives title T3, count 3, groupId 5, price 1250 and no
        // gift.
        return "{'title':'T" + count + "','price':1250,'count':" + count + ",'customAttrInfo':'红 L','groupId':"
                + group + ",'deliverStatus':" + deliver + ",'gift':" + gift + "}";
    }

    /**
     * The id and bill number both come from the status, so order(3, ...) has id o3 and billNum B3.
     * more is spliced in raw and must begin with a comma, as in ",'expressNum':'9'".
     */
    private static Order order(int status, String more, String... items) {
        return new Gson().fromJson("{'id':'o" + status + "','billNum':'B" + status + "','orderStatus':" + status
                + more + ",'items':[" + String.join(",", items) + "]}", Order.class);
    }

    private OrderListAdapter host(OrderListFragment fragment, Order... given) {
        // A fresh activity is built on each call, so a second host in one test replaces activity
        // and list.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "orders").commit();
        // executePendingTransactions applies the commit at once, so the fragment is attached to
        // its activity before the adapter is built on it.
        activity.getSupportFragmentManager().executePendingTransactions();
        orders.addAll(java.util.Arrays.asList(given));
        OrderListAdapter adapter = new OrderListAdapter(fragment, orders);
        adapter.setActionListener(new OrderActionListener() {
            @Override
            public void onOrderAction(int position, int action) {
                actions += position + ":" + action + " ";
            }
        });
        // The list becomes the activity's content so that it gets laid out and getChildAt returns
        // real rows.
        list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        // Running the main looper lets the ListView lay out and create its child rows before the
        // tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    // comments and remarks switched off, as a build with both flags at 0 would have them
    public static class FlagsOff extends OrderListFragment {
        @Override
        public Context getContext() {
            // Every getInteger call on these resources returns 0, so any integer resource the
            // adapter reads through getContext reads as 0, not just the two flags.
            final Resources base = getActivity().getResources();
            final Resources off = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getInteger(int id) {
                    return 0;
                }
            };
            // Only getResources is overridden; everything else goes to the activity.
            return new ContextWrapper(getActivity()) {
                @Override
                public Resources getResources() {
                    return off;
                }
            };
        }
    }

    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // A view that is GONE or INVISIBLE yields "-". A visible one must be a TextView.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
    }

    // state label, then each shown button's label with the action its tap dispatched
    private String bind(OrderListAdapter adapter, int position, View row) {
        // The row returned by getView is the one inspected; callers pass the same row back each
        // time to exercise reuse.
        row = adapter.getView(position, row, list);
        String s = text(row, R.id.item_order_state);
        for (int id : BUTTONS) {
            // Cleared per button so each segment carries only that button's own tap.
            actions = "";
            // A hidden button is not clicked, so it contributes "-" and no action code.
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                row.findViewById(id).performClick();
            }
            // The position prefix is stripped, so a shown button yields its label followed by the
            // action code. For example, 取消订单 whose tap logged "0:2 " becomes 取消订单2.
            s += "|" + text(row, id) + actions.trim().replace(position + ":", "");
        }
        return s;
    }

    @Test
    public void listsOrdersAndHandsOnTaps() {
        host(new OrderListFragment(), order(1, "", item(1, 0, 0, false)), order(3, ",'expressCompanyCode':'sf','expressNum':'9'", item(2, 0, 0, false)));
        // Row 1 holds the second order, status 3 with express data.
        View row = list.getChildAt(1);
        assertEquals("订单号：B3", text(row, R.id.item_order_no));
        assertEquals("待收货", text(row, R.id.item_order_state));
        // Tapping the third button of row 1 logs action 5 for position 1.
        row.findViewById(R.id.order_btn_3).performClick();
        assertEquals("1:5 ", actions);
        // The row is fetched again because the click may have caused a relayout. A tap on the
        // product area starts OrderDetailActivity for result, carrying the order id.
        list.getChildAt(1).findViewById(R.id.item_order_products).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("o3", started.intent.getStringExtra("id"));
        // A support Fragment's startActivityForResult puts the fragment's index into the upper 16
        // bits, so the mask recovers the request code the adapter passed.
        assertEquals(1, started.requestCode & 0xffff);
        // Row 0's state label also starts an activity for result, here with request code 0 against
        // 1 for row 1.
        list.getChildAt(0).findViewById(R.id.item_order_state).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode & 0xffff);
    }

    @Test
    public void eachStatusSetsLabelAndButtons() {
        String express = ",'expressCompanyCode':'sf','expressNum':'9'";
        String plain = item(1, 0, 0, false);
        // Positions 0 to 11 cover statuses 1 to 9 and 13. Status 2 appears with and without group
        // id 7, and status 3 with and without express data.
        OrderListAdapter adapter = host(new OrderListFragment(), order(1, "", plain), order(2, "", plain),
                order(2, "", item(1, 7, 0, false)), order(3, express, plain), order(3, "", plain), order(4, express, plain),
                order(5, "", plain), order(6, "", plain), order(7, "", plain), order(8, "", plain), order(9, "", plain),
                order(13, "", plain));
        // Each entry is the state label, then the three buttons. Position 2 differs from position
        // 1 only by its group id, which adds a third button with action 6. Express data on
        // position 3 adds a first button with action 8.
        String[] expected = {"待付款|取消订单2|-|立即付款1", "待发货|-|再次购买4|-", "待发货|-|再次购买4|拼团详情6",
                "待收货|查看物流8|再次购买4|确认收货5", "待收货|-|再次购买4|确认收货5", "已完成|查看物流8|再次购买4|评价晒单3",
                "已完成|-|-|再次购买4", "已取消|-|-|重新开团4", "已取消|-|-|重新开团4", "待成团|拼团详情6|-|邀请好友7",
                "拼团失败|-|-|重新开团4", "部分发货|查看物流8|-|再次购买4"};
        // one recycled row takes every order in turn, as the list reuses its rows
        View row = adapter.getView(0, null, list);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], bind(adapter, i, row));
        }
        // a label is read at tap time: delete maps to 0, an unknown label falls back to 4
        Object[][] taps = {{R.string.morder_delete_order, "11:0 "}, {"?", "11:4 "}};
        for (Object[] tap : taps) {
            actions = "";
            // The row was last bound to position 11, hence the 11: prefix in both expected logs.
            TextView button = (TextView) row.findViewById(R.id.order_btn_3);
            // Integer entries are string resource ids, set through setText(int) so that the
            // resource's own text becomes the label.
            if (tap[0] instanceof Integer) {
                button.setText((Integer) tap[0]);
            } else {
                button.setText((String) tap[0]);
            }
            button.performClick();
            assertEquals(tap[1], actions);
        }
    }

    @Test
    public void remarkAndReviewFollowFlagsAndStatus() {
        String plain = item(1, 0, 0, false);
        // Statuses 4, 5, 3 and 4, each with a remark; the last remark is empty.
        OrderListAdapter adapter = host(new OrderListFragment(), order(4, ",'buyerRemarks':'快'", plain),
                order(5, ",'buyerRemarks':'慢'", plain), order(3, ",'buyerRemarks':'快'", plain), order(4, ",'buyerRemarks':''", plain));
        View row = adapter.getView(0, null, list);
        assertEquals("快", text(row, R.id.tv_remark_content));
        String shown = "";
        // Rows 1 to 3 are bound into the same row. "ynn" means the remark box shows for status 5
        // but not for status 3, nor for an empty remark.
        for (int i = 1; i < 4; i++) {
            shown += adapter.getView(i, row, list).findViewById(R.id.ll_buyer_remark).getVisibility() == View.VISIBLE ? "y" : "n";
        }
        assertEquals("ynn", shown);

        // FlagsOff returns 0 for every integer resource. The same status-4 order then loses its
        // remark box, and its third button stays hidden where status 4 with flags on showed review
        // action 3. The first button is "-" because this order has no express data.
        adapter = host(new FlagsOff(), order(4, ",'buyerRemarks':'快'", plain));
        row = adapter.getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_buyer_remark).getVisibility());
        assertEquals("已完成|-|再次购买4|-", bind(adapter, 0, row));
    }

    @Test
    public void productRowsAndSummary() {
        long created = 1700000000000L;
        // Order 0 has a group item of count 3 and a delivered gift of count 1. Order 1 has one
        // delivered item at status 13, and order 2 one undelivered item at status 3.
        OrderListAdapter adapter = host(new OrderListFragment(),
                order(13, ",'realPrice':9900,'freightFee':1250,'createdAt':" + created, item(3, 5, 0, false), item(1, 0, 1, true)),
                order(13, "", item(2, 0, 1, false)), order(3, "", item(2, 0, 0, false)));
        ViewGroup row = (ViewGroup) adapter.getView(0, null, list);
        ViewGroup products = (ViewGroup) row.findViewById(R.id.item_order_products);
        // Each product row reads: title, price, count, attributes, group tag, deliver status.
        // Price 1250 shows as ¥12.50, and the gift shows a gift label in place of its price.
        String[] expected = {"T3|¥12.50|x3|红 L|拼团|未发货", "T1|赠品|x1|红 L|-|已发货"};
        int[] ids = {R.id.item_order_product_title, R.id.item_order_product_price, R.id.item_order_product_no,
                R.id.item_order_product_attr, R.id.item_order_product_group_tag, R.id.product_deliver_status};
        for (int i = 0; i < 2; i++) {
            String s = "";
            for (int id : ids) {
                s += (s.isEmpty() ? "" : "|") + text(products.getChildAt(i), id);
            }
            assertEquals(expected[i], s);
        }
        // Counts 3 and 1 sum to 4. realPrice 9900 shows as ¥99.00, while freightFee 1250 shows as
        // ¥12.5 without a trailing zero.
        assertEquals("共4件商品 合计：¥99.00（含运费¥12.5）", text(row, R.id.order_detail_info));
        // SimpleDateFormat uses the JVM default time zone, so the expected text follows whatever
        // zone the test runs in.
        assertEquals("下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(created)), text(row, R.id.order_ts));

        // rebound with one item: the extra product row hides; no undelivered item, no deliver status
        adapter.getView(1, row, list);
        // Row view 0 is rebound to order 1. Its product container keeps the second child and only
        // hides it.
        assertEquals(View.VISIBLE, products.getChildAt(0).getVisibility());
        assertEquals(View.GONE, products.getChildAt(1).getVisibility());
        assertEquals("-", text(products.getChildAt(0), R.id.product_deliver_status));
        // an undelivered item outside status 13 shows no deliver status either
        adapter.getView(2, row, list);
        assertEquals("-", text(products.getChildAt(0), R.id.product_deliver_status));
    }
}
