package com.ixdelin.mobile.module.forum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A board's info screen, opened with the board's id under "intent_key_board_id".
 */
public class BoardInfoActivity extends AppCompatActivity {

    private String boardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no string extra under "intent_key_board_id".
        boardId = getIntent().getStringExtra("intent_key_board_id");
    }
}
