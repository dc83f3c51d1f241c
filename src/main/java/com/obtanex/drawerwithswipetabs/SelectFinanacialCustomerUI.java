package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Client selection screen LDMenus opens for the family financial statement. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class SelectFinanacialCustomerUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_finanacial_customer_ui);
    }
}
