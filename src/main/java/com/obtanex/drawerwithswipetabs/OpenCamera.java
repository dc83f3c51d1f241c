/*
 * AppCompat activity that inflates the activity_open_camera layout when created and adds nothing
 * beyond that.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OpenCamera extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_camera);
    }
}
