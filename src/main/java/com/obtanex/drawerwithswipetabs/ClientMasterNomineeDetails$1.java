/*
 * Click listener for the profile image that opens a popup menu anchored on the tapped view, filled
 * through the activity's own menu setup.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class ClientMasterNomineeDetails$1 implements View.OnClickListener {
    public final ClientMasterNomineeDetails activity;

    public ClientMasterNomineeDetails$1(final ClientMasterNomineeDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(activity, v);
//Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.user_profile, popup.getMenu());

        // That call clears the items just inflated and inflates user_profile again, so the popup
        // shows one copy of them plus the welcome title.
        activity.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
