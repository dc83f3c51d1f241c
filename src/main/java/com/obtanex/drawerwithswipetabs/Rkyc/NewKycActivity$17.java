/*
 * Click listener that only shows a short toast saying that signatures must be JPEG or PNG images.
 * Any exception from building or showing the toast is swallowed.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class NewKycActivity$17 implements View.OnClickListener {

    public final Activity activity;



    public NewKycActivity$17(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Toast.makeText(this.activity, "Only jpeg / png is allowed for signature", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
