package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Information popup LDMenus opens from the NCS info icon. Written from LDMenus' calls only: it is opened, nothing more is asked of it.
 */
public class PopupColorDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_color_dialog);
    }
}
