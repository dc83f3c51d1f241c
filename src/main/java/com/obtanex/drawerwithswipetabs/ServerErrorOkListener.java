/*
 * Handles OK on the server-error alert by hiding the progress bar only. Unlike the connection and
 * session listeners, it does not re-enable the date fields or the submit button.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class ServerErrorOkListener implements DialogInterface.OnClickListener {
 public final ServerErrorAlertRunnable owner;

 public ServerErrorOkListener(ServerErrorAlertRunnable owner) {
 this.owner = owner;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
 owner.task.activity.progressBar.setVisibility(View.INVISIBLE);
 }
}
