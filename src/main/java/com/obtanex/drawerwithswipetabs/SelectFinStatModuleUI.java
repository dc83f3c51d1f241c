package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Financial statement module selection screen LDMenus opens. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class SelectFinStatModuleUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fin_stat_module_ui);
    }
}
