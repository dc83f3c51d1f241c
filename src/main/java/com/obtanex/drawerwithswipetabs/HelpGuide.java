/*
 * Shows a fixed one-line help text in the shared info_screen layout under the title Help Guide.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The Help Guide page of the login screen's menu. */
public class HelpGuide extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        // The title is set in code because info_screen also serves the Contact page.
        setTitle("Help Guide");
        ((TextView) findViewById(R.id.info_text)).setText("The login and reports guide of the app.");
    }
}
