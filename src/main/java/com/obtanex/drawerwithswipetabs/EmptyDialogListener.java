/*
 * Click listener whose onClick ignores every click.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
