/*
 * No-op dialog click listener; the drawer's Cancel and NO buttons use it, so clicking one only
 * dismisses the dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class New_LD_Login_Screen$6$6 implements DialogInterface.OnClickListener {
    public New_LD_Login_Screen$6$6() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
