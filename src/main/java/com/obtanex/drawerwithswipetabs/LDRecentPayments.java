package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Recent payments screen LDMenus opens after the client bank details. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class LDRecentPayments extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ld_recent_payments);
    }
}
