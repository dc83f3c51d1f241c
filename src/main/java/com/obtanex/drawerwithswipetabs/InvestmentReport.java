package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Investment report screen LDMenus opens with the "activity" extra. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class InvestmentReport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_report);
    }
}
