/*
 * Button listener for the completion alert that resets the activity's entered values through
 * clearvalues and then opens LDMenus.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtanex.drawerwithswipetabs.LDMenus;

class NewKycActivity$22$3$1 implements DialogInterface.OnClickListener {


    public final NewKycActivity$22$3 parent;

    public NewKycActivity$22$3$1(NewKycActivity$22$3 newKycActivity$22$3) {
        this.parent = newKycActivity$22$3;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and which arguments are ignored, so any button using this listener does the
        // same reset and navigation.
        this.parent.parent.activity.clearvalues();
        Intent intent = new Intent(this.parent.parent.activity, LDMenus.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LDMenus. Values are
        // cleared before navigating.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.parent.parent.activity.startActivity(intent);
    }
}
