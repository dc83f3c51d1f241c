package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Investment idea screen of the LDMenus popup menu. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class EquityCallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity_call);
    }
}
