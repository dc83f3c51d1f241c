/*
 * Opens a popup on the profile image anchored to the tapped view. The activity's
 * onPrepareOptionsMenu then refills it with the user_profile items. No item listener is set, so
 * picking an item just closes it.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class NBFCFundingMain$1 implements View.OnClickListener {
    public final NBFCFundingMain activity;

    public NBFCFundingMain$1(NBFCFundingMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.user_profile, popup.getMenu());
        this.activity.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
