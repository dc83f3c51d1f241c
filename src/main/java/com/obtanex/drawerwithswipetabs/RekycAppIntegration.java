package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Re-KYC screen LDMenus opens with the "angel_performed" extra. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class RekycAppIntegration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekyc_app_integration);
    }
}
