/*
 * Click listener that opens a popup menu anchored to the tapped view and filled from the user
 * profile menu resource.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.obtanex.drawerwithswipetabs.R;

class NewKycActivity$1 implements View.OnClickListener {

    public final NewKycActivity this$0;



    public NewKycActivity$1(NewKycActivity newKycActivity) {
        this.this$0 = newKycActivity;

    }
    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.this$0, view);
        popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
        // The activity's options-menu preparation runs on the popup's menu before it is shown, so
        // the same item rules apply here.
        this.this$0.onPrepareOptionsMenu(popupMenu.getMenu());
        popupMenu.show();
    }
}
