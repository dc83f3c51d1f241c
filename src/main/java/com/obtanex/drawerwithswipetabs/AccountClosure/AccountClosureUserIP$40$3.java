/*
 * Previous-button handler for the image preview. It moves the shared uploadIndex back one and
 * shows that URI from selectedUris, or shows a toast at the start.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class AccountClosureUserIP$40$3 implements View.OnClickListener {
    public final AccountClosureUserIP$40 task;
    public final ImageSwitcher val$switcher;

    public AccountClosureUserIP$40$3(AccountClosureUserIP$40 task, ImageSwitcher switcher) {
        this.task = task;
        this.val$switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is the floor; from index 1 a click steps to 0, and a further click only shows
        // the toast.
        if (this.task.activity.uploadIndex > 0) {
            AccountClosureUserIP activity = this.task.activity;
            activity.uploadIndex = activity.uploadIndex - 1;
            Uri imageUri = this.task.activity.selectedUris.get(this.task.activity.uploadIndex);
            this.val$switcher.setImageURI(imageUri);
        } else {
            Toast.makeText(this.task.activity, "First Image Already Shown", Toast.LENGTH_SHORT).show();
        }

    }
}
