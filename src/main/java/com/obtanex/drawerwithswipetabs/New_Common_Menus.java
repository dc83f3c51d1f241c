/*
 * Activity whose only behavior is to show the new_common_menus layout when it is created.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.os.Bundle;

public class New_Common_Menus extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_common_menus);
    }
}
