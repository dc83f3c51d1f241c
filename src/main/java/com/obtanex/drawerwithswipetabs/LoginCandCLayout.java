/*
 * Shows the contact number and email from Constants as one line in the shared info_screen layout
 * under the title Contact.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.Constants;

/** The Contact page of the login screen's menu. */
public class LoginCandCLayout extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        // The title is set in code because info_screen also serves the Help Guide page.
        setTitle("Contact");
        ((TextView) findViewById(R.id.info_text)).setText("Contact: " + Constants.ContactNo + " / " + Constants.ContactEmail);
    }
}
