package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * In-person verification screen LDMenus opens once the camera and audio permissions are granted. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class IPV extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipv);
    }
}
