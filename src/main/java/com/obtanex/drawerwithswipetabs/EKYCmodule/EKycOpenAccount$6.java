/*
 * Click handler that shows a popup menu anchored to the clicked view and filled from
 * R.menu.user_profile. The menu goes through the activity's onPrepareOptionsMenu before show, so
 * any changes that method makes appear in the popup.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.PopupMenu;

import com.obtanex.drawerwithswipetabs.R;

class EKycOpenAccount$6 implements View.OnClickListener {
    public final EKycOpenAccount account;

    public EKycOpenAccount$6(EKycOpenAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.account, v);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        this.account.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
