package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * CDSL holding screen LDMenus opens with the "strCdslHolding" and "strSummaryResponse" extras.
 * Written from LDMenus' calls only: it lists the holding rows.
 */
public class HoldingGridview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_gridview);
        String[] holding = getIntent().getStringArrayExtra("strCdslHolding");
        ListView list = findViewById(R.id.lstHoldingGrid);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, holding == null ? new String[0] : holding));
    }
}
