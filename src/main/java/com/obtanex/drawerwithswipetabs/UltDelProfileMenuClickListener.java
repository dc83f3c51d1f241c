/*
 * On a click, builds a popup from the user_profile menu anchored to the clicked view. It passes
 * the menu through the activity's onPrepareOptionsMenu so items can be adjusted, then shows it.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class UltDelProfileMenuClickListener implements View.OnClickListener {
    public final UltimateDelReport activity;

    public UltDelProfileMenuClickListener(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu profile = new PopupMenu(activity, v);
        profile.getMenuInflater().inflate(R.menu.user_profile, profile.getMenu());
        activity.onPrepareOptionsMenu(profile.getMenu());
        profile.show();
    }
}
