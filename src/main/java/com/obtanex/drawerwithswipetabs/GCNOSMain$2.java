/*
 * Profile-image click listener that shows a popup anchored at the tapped view; the activity's
 * onPrepareOptionsMenu clears it, reinflates user_profile and sets the welcome title.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class GCNOSMain$2 implements View.OnClickListener {
    public final GCNOSMain this$0;

    public GCNOSMain$2(GCNOSMain this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(this.this$0, v);
        popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
        this.this$0.onPrepareOptionsMenu(popupMenu.getMenu());
        popupMenu.show();
    }
}
