/*
 * Handles clicks on PaymentRequest's profile image. It opens an AppCompat popup anchored to the
 * tapped view and lets the activity's onPrepareOptionsMenu rebuild it before showing.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class PaymentRequest$1 implements View.OnClickListener {
    public final PaymentRequest this$0;

    public PaymentRequest$1(PaymentRequest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.this$0, v);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        // onPrepareOptionsMenu clears this menu, inflates user_profile again and sets the
        // "Welcome" title, so the popup always shows the current user name.
        this.this$0.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
