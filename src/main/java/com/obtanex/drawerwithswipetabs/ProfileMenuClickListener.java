/*
 * Opens a popup menu anchored on the tapped view. The activity's onPrepareOptionsMenu then clears
 * the inflated menu, inflates user_profile again and sets the welcome title before the popup is
 * shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class ProfileMenuClickListener implements View.OnClickListener {
    public final ShortLongTerm activity;

    public ProfileMenuClickListener(ShortLongTerm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        activity.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
