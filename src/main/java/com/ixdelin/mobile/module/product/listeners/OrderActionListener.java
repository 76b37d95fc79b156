package com.ixdelin.mobile.module.product.listeners;

/**
 * Receives the action of an order row's button. Codes: 0 delete, 1 pay, 2 cancel, 3 review, 4 buy
 * again or rejoin group, 5 confirm receipt, 6 group detail, 7 group invite, 8 see express.
 */
public interface OrderActionListener {

    /**
     * action is one of the codes listed above; position is the row it came from.
     */
    void onOrderAction(int position, int action);
}
