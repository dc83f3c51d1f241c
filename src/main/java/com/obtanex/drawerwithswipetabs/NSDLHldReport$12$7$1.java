/*
 * OK handler for the error dialog from NSDLHldReport$12$7. It re-enables the list, search box and
 * profile image and stops the refresh spinner, undoing what the refresh request disabled.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class NSDLHldReport$12$7$1 implements DialogInterface.OnClickListener {
    public final NSDLHldReport$12$7 owner;

    public NSDLHldReport$12$7$1(NSDLHldReport$12$7 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        owner.task.activity.listView.setEnabled(true);
        owner.task.activity.searchBox.setEnabled(true);
        owner.task.activity.profileImage.setEnabled(true);
        owner.task.activity.swipeRefresh.setRefreshing(false);
    }
}
