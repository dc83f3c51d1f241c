package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Family financial statement screen LDMenus opens with the "currFINYR" extra. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class LDFamilyFinancialStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ld_family_financial_statement);
    }
}
