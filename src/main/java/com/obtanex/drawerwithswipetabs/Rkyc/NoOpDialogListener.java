/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
  public void onClick(DialogInterface dialog, int which) {
  }
}
