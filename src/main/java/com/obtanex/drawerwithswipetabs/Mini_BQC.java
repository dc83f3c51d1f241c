package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * BQC screen of the LDMenus popup menu. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class Mini_BQC extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_bqc);
    }
}
