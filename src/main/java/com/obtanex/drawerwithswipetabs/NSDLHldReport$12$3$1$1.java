/*
 * OK handler for the "Could not Connect" dialog raised when the reply's data field was empty. It
 * re-enables the list, search box and profile image and stops the refresh spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class NSDLHldReport$12$3$1$1 implements DialogInterface.OnClickListener {
    public final NSDLHldReport$12$3$1 owner;

    public NSDLHldReport$12$3$1$1(NSDLHldReport$12$3$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        owner.retry.task.activity.listView.setEnabled(true);
        owner.retry.task.activity.searchBox.setEnabled(true);
        owner.retry.task.activity.profileImage.setEnabled(true);
        owner.retry.task.activity.swipeRefresh.setRefreshing(false);
    }
}
