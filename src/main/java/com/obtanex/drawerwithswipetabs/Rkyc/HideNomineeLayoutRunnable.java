/*
 * Runnable that hides the static nominee layout in RkycNomineeTab2, so it takes no space.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class HideNomineeLayoutRunnable implements Runnable {

    @Override
    public void run() {
        RkycNomineeTab2.layoutShowNominee.setVisibility(View.GONE);
    }
}
