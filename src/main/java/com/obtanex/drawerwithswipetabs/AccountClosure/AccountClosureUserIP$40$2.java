/*
 * Next-button handler for the image preview. It advances the activity's shared uploadIndex and
 * shows the URI at that position in selectedUris, or shows a toast when the last image is already
 * shown.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class AccountClosureUserIP$40$2 implements View.OnClickListener {
    public final AccountClosureUserIP$40 task;
    public final ImageSwitcher val$switcher;

    public AccountClosureUserIP$40$2(AccountClosureUserIP$40 task, ImageSwitcher switcher) {
        this.task = task;
        this.val$switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // The bound is size minus one, so the index stays valid; with 3 URIs and uploadIndex 2,
        // nothing moves and the toast shows.
        if (this.task.activity.uploadIndex < this.task.activity.selectedUris.size() - 1) {
            AccountClosureUserIP activity = this.task.activity;
            activity.uploadIndex = activity.uploadIndex + 1;
            Uri imageUri = this.task.activity.selectedUris.get(this.task.activity.uploadIndex);
            this.val$switcher.setImageURI(imageUri);
        } else {
            Toast.makeText(this.task.activity, "Last Image Already Shown", Toast.LENGTH_SHORT).show();
        }

    }
}
