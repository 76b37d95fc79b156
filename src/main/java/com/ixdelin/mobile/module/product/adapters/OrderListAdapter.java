/*
 * Turns a list of orders into recycled list rows. Each row shows the order number, a status label,
 * an optional buyer remark, one sub-row per item, a quantity, price and freight summary, the
 * creation time and up to three action buttons whose labels depend on the order status. Taps on
 * the status label or the product area ask the owning fragment to open the detail screen. Button
 * taps are mapped from the button's current label to an action code and passed to the action
 * listener, so setActionListener must be called before any button can be tapped.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.models.Item;
import com.ixdelin.mobile.module.common.utils.DateUtil;
import com.ixdelin.mobile.module.common.utils.DisplayUtil;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.activities.OrderDetailActivity;
import com.ixdelin.mobile.module.product.fragments.OrderListFragment;
import com.ixdelin.mobile.module.product.listeners.OrderActionListener;
import com.ixdelin.mobile.module.product.models.Order;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds one order per row and reuses row views through a ViewHolder kept in the row's tag; product
 * sub-rows inside a row are reused and hidden rather than removed.
 */
public class OrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used to start the detail screen so the fragment receives both the intent and the row
     * position.
     */
    private OrderListFragment fragment;
    private OrderActionListener listener;
    /**
     * The list is stored as given, so later changes the caller makes to it show up on the next
     * bind after notifyDataSetChanged.
     */
    private List<Order> orders;
    /**
     * Read once in the constructor, so changing the resource later has no effect on an existing
     * adapter.
     */
    private boolean remarkEnabled;

    public OrderListAdapter(OrderListFragment fragment, List<Order> orders) {
        // Context comes from the fragment, so the fragment must already be attached when the
        // adapter is built.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.orders = orders;
        // Only the exact value 1 enables remarks; 0, 2 or any other integer disables them.
        remarkEnabled = 1 == context.getResources().getInteger(R.integer.order_is_remark_available);
    }

    public void setActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The parent is passed only for layout parameters, with attachToRoot false, because
            // the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.morder_item_order, parent, false);
            holder = new ViewHolder();
            holder.orderNoView = (TextView) convertView.findViewById(R.id.item_order_no);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_order_state);
            holder.productsLayout = (LinearLayout) convertView.findViewById(R.id.item_order_products);
            holder.buyerRemarkLayout = (LinearLayout) convertView.findViewById(R.id.ll_buyer_remark);
            holder.remarkContentView = (TextView) convertView.findViewById(R.id.tv_remark_content);
            holder.detailInfoView = (TextView) convertView.findViewById(R.id.order_detail_info);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_ts);
            holder.firstButton = (Button) convertView.findViewById(R.id.order_btn_1);
            holder.secondButton = (Button) convertView.findViewById(R.id.order_btn_2);
            holder.thirdButton = (Button) convertView.findViewById(R.id.order_btn_3);
            // Storing the holder lets later binds skip the findViewById lookups for this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Order order = orders.get(position);
        holder.orderNoView.setText(String.format(context.getString(R.string.morder_activity_my_order_no), order.getBillNum()));
        String buyerRemarks = order.getBuyerRemarks();
        // A remark is shown only when the feature is enabled, the status is 4 or 5, and the text
        // is non-empty; otherwise the block is hidden so a recycled row does not keep an earlier
        // order's remark.
        if (remarkEnabled && (order.getOrderStatus() == 4 || order.getOrderStatus() == 5)
                && !TextUtils.isEmpty(buyerRemarks)) {
            holder.buyerRemarkLayout.setVisibility(View.VISIBLE);
            holder.remarkContentView.setText(buyerRemarks);
        } else {
            holder.buyerRemarkLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because each one captures this bind's order and
        // position, which differ when the view is recycled.
        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", order.getId());
                fragment.startOrderDetail(intent, position);
            }
        });

        // Each listed status sets the state text and the visibility of all three buttons, so a
        // recycled row never keeps an earlier row's buttons for these statuses.
        switch (order.getOrderStatus()) {
            case 1:
                holder.stateView.setText(R.string.morder_activity_my_order_state_need_pay);

                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText(R.string.morder_cancel_order);

                holder.secondButton.setVisibility(View.GONE);


                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.pay_button_title);
                break;
            case 2: {
                holder.stateView.setText(R.string.morder_activity_my_order_state_deliver);
                holder.secondButton.setText(R.string.morder_buy_again);
                holder.secondButton.setVisibility(View.VISIBLE);
                // Only the first item's group id decides the group layout, so a status 2 order
                // must have at least one item here.
                if (order.getItems().get(0).getGroupId() > 0) {
                    holder.stateView.setText(R.string.morder_activity_my_order_state_deliver);
                    holder.firstButton.setVisibility(View.GONE);
                    holder.thirdButton.setVisibility(View.VISIBLE);
                    holder.thirdButton.setText(R.string.morder_group_detail);
                } else {
                    holder.firstButton.setVisibility(View.GONE);
                    holder.thirdButton.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                holder.stateView.setText(R.string.morder_activity_my_order_state_delivered);

                // The express button appears only when both the express company code and the
                // express number are non-empty.
                if (!TextUtils.isEmpty(order.getExpressCompanyCode()) && !(TextUtils.isEmpty(order.getExpressNum()))) {
                    holder.firstButton.setVisibility(View.VISIBLE);
                    holder.firstButton.setText(R.string.morder_see_express);
                } else {
                    holder.firstButton.setVisibility(View.GONE);
                }

                holder.secondButton.setVisibility(View.VISIBLE);
                holder.secondButton.setText(R.string.morder_buy_again);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_received_confirm);
                break;
            }
            case 4: {
                holder.stateView.setText(R.string.morder_activity_my_order_state_commented);

                if (!TextUtils.isEmpty(order.getExpressCompanyCode()) && !(TextUtils.isEmpty(order.getExpressNum()))) {
                    holder.firstButton.setVisibility(View.VISIBLE);
                    holder.firstButton.setText(R.string.morder_see_express);
                } else {
                    holder.firstButton.setVisibility(View.GONE);
                }

                holder.secondButton.setVisibility(View.VISIBLE);
                holder.secondButton.setText(R.string.morder_buy_again);

                // The comment flag is read from resources on every bind of a status 4 order,
                // unlike the remark flag cached in the constructor.
                if (context.getResources().getInteger(R.integer.order_is_comment_available) == 1) {
                    holder.thirdButton.setVisibility(View.VISIBLE);
                    holder.thirdButton.setText(R.string.morder_review_order);
                } else {
                    holder.thirdButton.setVisibility(View.GONE);
                }
                break;
            }
            // Status 5 shares its state text with status 4 but moves buy-again to the third button
            // and never offers a review.
            case 5:
                holder.stateView.setText(R.string.morder_activity_my_order_state_commented);

                if (!TextUtils.isEmpty(order.getExpressCompanyCode()) && !(TextUtils.isEmpty(order.getExpressNum()))) {
                    holder.firstButton.setVisibility(View.VISIBLE);
                    holder.firstButton.setText(R.string.morder_see_express);
                } else {
                    holder.firstButton.setVisibility(View.GONE);
                }

                holder.secondButton.setVisibility(View.GONE);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_buy_again);
                break;
            // Statuses 6 and 7 share one branch; their join-again label maps to the same action
            // code as buy-again.
            case 6:
            case 7:
                holder.stateView.setText(R.string.morder_activity_my_order_state_canceled_self);

                holder.firstButton.setVisibility(View.GONE);

                holder.secondButton.setVisibility(View.GONE);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_group_join_again);
                break;

            case 8:
                holder.stateView.setText(R.string.morder_activity_my_order_state_wait_group);

                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText(R.string.morder_group_detail);

                holder.secondButton.setVisibility(View.GONE);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_group_invite);
                break;
            case 9:
                holder.stateView.setText(R.string.morder_activity_my_order_state_canceled);

                holder.firstButton.setVisibility(View.GONE);

                holder.secondButton.setVisibility(View.GONE);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_group_join_again);
                break;
            // Unlike statuses 3 to 5, the express button is shown here without checking the
            // express fields.
            case 13:
                holder.stateView.setText(R.string.morder_activity_my_order_state_half_shipped);

                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText(R.string.morder_see_express);

                holder.secondButton.setVisibility(View.GONE);

                holder.thirdButton.setVisibility(View.VISIBLE);
                holder.thirdButton.setText(R.string.morder_buy_again);
                break;
        }

        int size = order.getItems().size();
        int count = holder.productsLayout.getChildCount();
        // Existing child views are reused by index, and new ones are inflated only when the order
        // has more items than the row has children. For example, a recycled row with 3 children
        // showing 2 items reuses children 0 and 1, and hides child 2 on the last pass.
        for (int i = 0; i < size; i++) {
            Item item = order.getItems().get(i);
            View itemView;
            if (i < count) {
                itemView = holder.productsLayout.getChildAt(i);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Inflated with no root, so the item layout's own root layout parameters are
                // dropped and addView applies the LinearLayout defaults.
                itemView = LayoutInflater.from(context).inflate(R.layout.morder_item_order_product, null);
                holder.productsLayout.addView(itemView);
            }

            ImageView iconView = (ImageView) itemView.findViewById(R.id.item_order_product_icon);
            // Each icon is requested as an 86 by 86 image URL, and the placeholder shows until it
            // loads.
            Picasso.with(context)
                    .load(ImageUrlUtil.buildImageUrl(context, item.getCoverIcon(), 86, 86))
                    .placeholder(R.drawable.def_item)
                    .into(iconView);

            ((TextView) itemView.findViewById(R.id.item_order_product_title)).setText(item.getTitle());
            // Gift items show the gift label in place of a price, and only real prices get the
            // price styling.
            if (item.isGift()) {
                ((TextView) itemView.findViewById(R.id.item_order_product_price)).setText(R.string.cart_promotion_gift);
            } else {
                ((TextView) itemView.findViewById(R.id.item_order_product_price)).setText(String.format(context.getString(R.string.activity_my_order_total), DisplayUtil.formatPrice(item.getPrice())));
                DisplayUtil.stylePriceText((TextView) itemView.findViewById(R.id.item_order_product_price));
            }
            ((TextView) itemView.findViewById(R.id.item_order_product_no)).setText(String.format(context.getString(R.string.activity_my_order_product_no), item.getCount()));
            TextView deliverView = (TextView) itemView.findViewById(R.id.product_deliver_status);

            // Delivery labels appear only on status 13 orders that have at least one undelivered
            // item. For example, items with deliver status 1 and 0 show delivered and not
            // delivered, while items that are all 1 hide the label.
            if (hasUndeliveredItems(order.getItems()) && order.getOrderStatus() == 13) {
                deliverView.setVisibility(View.VISIBLE);
                if (item.getDeliverStatus() == 1) {
                    deliverView.setText(R.string.activity_reserve_order_state_delivered);
                } else {
                    deliverView.setText(R.string.activity_reserve_order_state_not_delivered);
                }
            } else {
                deliverView.setVisibility(View.GONE);
            }

            // The label and divider inside each product sub-row are always hidden in this list.
            itemView.findViewById(R.id.product_label).setVisibility(View.GONE);
            itemView.findViewById(R.id.product_item_line).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.item_order_product_attr)).setText(item.getCustomAttrInfo());


            // The group tag follows each item's own group id, while the status 2 buttons look only
            // at the first item.
            if (item.getGroupId() > 0) {
                itemView.findViewById(R.id.item_order_product_group_tag).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.item_order_product_group_tag).setVisibility(View.GONE);
            }

            // hide recycled product rows beyond the last item
            if (i + 1 == size) {
                // Runs only on the last item and hides any leftover children from a longer earlier
                // order.
                for (int j = i + 1; j < count; j++) {
                    holder.productsLayout.getChildAt(j).setVisibility(View.GONE);
                }
            }
        }
        // Tapping the product area opens the same detail screen as tapping the status label.
        holder.productsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", order.getId());
                fragment.startOrderDetail(intent, position);
            }
        });
        // productCount is the total quantity across items, not the number of lines. For example,
        // items with counts 3 and 1 give 4.
        int productCount = 0;
        for (Item item : order.getItems()) {
            productCount = productCount + item.getCount();
        }
        // Freight is divided by 100 as a float, so a stored fee of 1250 is shown as 12.5, while
        // the real price goes through formatPrice.
        holder.detailInfoView.setText(String.format(context.getString(R.string.morder_summary_info),
                productCount, DisplayUtil.formatPrice(order.getRealPrice()), order.getFreightFee() / 100F));
        DisplayUtil.stylePriceText(holder.detailInfoView);

        // The creation time is formatted with a fixed year-to-second pattern.
        holder.timeView.setText(String.format(context.getString(R.string.activity_my_order_order_time), DateUtil.formatDate(order.getCreatedAt(), "yyyy-MM-dd HH:mm:ss")));

        // Each button reads its label at tap time, so the action follows whatever text the status
        // switch set for this row.
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.firstButton.getText().toString();
                dispatchOrderAction(position, text);
            }
        });
        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.secondButton.getText().toString();
                dispatchOrderAction(position, text);
            }
        });
        holder.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.thirdButton.getText().toString();
                dispatchOrderAction(position, text);
            }
        });

        return convertView;
    }

    /**
     * Maps a button label back to an action code by comparing it with string resources, and the
     * first match wins. Buy-again and join-again both give 4; for example, the pay label gives 1
     * and the express label gives 8. The result goes to the listener with the row position.
     */
    private void dispatchOrderAction(int position, String text) {
        int action;
        if (text.equals(context.getString(R.string.morder_cancel_order))) {
            action = 2;
        } else if (text.equals(context.getString(R.string.morder_buy_again)) || text.equals(context.getString(R.string.morder_group_join_again))) {
            action = 4;
        } else if (text.equals(context.getString(R.string.morder_review_order))) {
            action = 3;
        } else if (text.equals(context.getString(R.string.morder_received_confirm))) {
            action = 5;
        } else if (text.equals(context.getString(R.string.pay_button_title))) {
            action = 1;
        } else if (text.equals(context.getString(R.string.morder_delete_order))) {
            action = 0;
        } else if (text.equals(context.getString(R.string.morder_group_detail))) {
            action = 6;
        } else if (text.equals(context.getString(R.string.morder_group_invite))) {
            action = 7;
        } else if (text.equals(context.getString(R.string.morder_see_express))) {
            action = 8;
        } else {
            // unknown button labels fall back to the buy-again action
            action = 4;
        }

        // Called with no null check, so tapping a button before setActionListener has been called
        // throws.
        listener.onOrderAction(position, action);
    }

    /**
     * Returns true at the first item whose deliver status is 0. An empty list gives false, and any
     * status other than 0, such as 1 or 2, counts as not undelivered.
     */
    private boolean hasUndeliveredItems(List<Item> items) {
        for (Item item : items) {
            if (item.getDeliverStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the views looked up when a row is inflated, so binding a recycled row only updates
     * their contents.
     */
    static class ViewHolder {
        TextView orderNoView;
        TextView stateView;
        LinearLayout productsLayout;
        LinearLayout buyerRemarkLayout;
        TextView remarkContentView;
        TextView detailInfoView;
        TextView timeView;
        Button firstButton;
        Button secondButton;
        Button thirdButton;
    }
}
