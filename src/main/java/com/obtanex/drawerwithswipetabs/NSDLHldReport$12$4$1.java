/*
 * OK handler for the connection-failure dialog from NSDLHldReport$12$4. It stops the refresh
 * spinner and re-enables the list, search box and profile image that the refresh request disabled.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class NSDLHldReport$12$4$1 implements DialogInterface.OnClickListener {
    public final NSDLHldReport$12$4 owner;

    public NSDLHldReport$12$4$1(NSDLHldReport$12$4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.task.activity.swipeRefresh.setRefreshing(false);
        owner.task.activity.listView.setEnabled(true);
        owner.task.activity.searchBox.setEnabled(true);
        owner.task.activity.profileImage.setEnabled(true);
    }
}
