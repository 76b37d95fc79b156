package com.ixdelin.mobile.module.product.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Detail screen of one order, opened with the order id under "id".
 */
public class OrderDetailActivity extends AppCompatActivity {

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no string extra under "id".
        orderId = getIntent().getStringExtra("id");
    }
}
