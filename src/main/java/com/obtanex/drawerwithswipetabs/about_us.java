/*
 * Shows the info_screen layout titled "About Us" with one fixed line of text; it reads no input
 * and keeps no state.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The About Us page of the login screen's menu. */
public class about_us extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        setTitle("About Us");
        ((TextView) findViewById(R.id.info_text)).setText("Client back office of the broker: reports, depository, funds and KYC services.");
    }
}
