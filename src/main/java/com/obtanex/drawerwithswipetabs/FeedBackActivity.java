/*
 * Shows the shared info screen, titled Feedback, with one line asking the user to send feedback to
 * the help desk address held in Constants.ContactEmail.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.Constants;

/** The Feedback page of the main screen. */
public class FeedBackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_screen);
        setTitle("Feedback");
        ((TextView) findViewById(R.id.info_text)).setText("Send your feedback to the broker's help desk: " + Constants.ContactEmail);
    }
}
