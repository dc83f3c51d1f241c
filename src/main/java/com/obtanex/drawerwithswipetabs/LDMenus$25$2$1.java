/*
 * Empty handler; the OK press only dismisses the reply alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class LDMenus$25$2$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
