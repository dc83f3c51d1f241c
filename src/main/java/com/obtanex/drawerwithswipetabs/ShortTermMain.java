package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen of the short / long term capital gains report, opened when getShortTermLongTerm succeeds. Written from its callers, in the
 * pattern of UltimateDelMain: the report's pager placed in containerViewRak.
 */
public class ShortTermMain extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultimate_del_main);
        ((TextView) findViewById(R.id.toolTitlenew)).setText("Short Term Long Term");
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ShortTermUtil()).commit();
    }
}
