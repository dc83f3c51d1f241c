/*
 * Opens a popup on the profile image. user_profile is inflated, then onPrepareOptionsMenu clears
 * it, inflates user_profile again and sets the welcome title from Constants.UserName before the
 * popup is shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupMenu;

class NSDLHldReport$2 implements View.OnClickListener {
    public final NSDLHldReport activity;

    public NSDLHldReport$2(NSDLHldReport activity) {
        this.activity = activity;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        activity.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
