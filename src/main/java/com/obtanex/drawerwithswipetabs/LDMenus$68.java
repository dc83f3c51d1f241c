/*
 * Dialog click listener that empties the shared Constants.TipOfDayMsg text on click.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

import com.obtanex.Common.Constants;

class LDMenus$68 implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Constants.TipOfDayMsg = "";
    }
}
