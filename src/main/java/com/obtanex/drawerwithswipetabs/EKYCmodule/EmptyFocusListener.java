/*
 * Focus listener that does nothing on any focus change.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
