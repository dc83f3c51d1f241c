package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$71 implements android.content.DialogInterface.OnClickListener {
    public LDMenus$71() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
