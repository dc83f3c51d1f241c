/*
 * Runs once a country list is ready: it hides the fragment's progress bar, builds two searchable
 * country dialogs over the same list, and only then calls setupClickListeners on the fragment. The
 * dialog stored in permaCityDialog reports picks to an AddressCountryListener, and the one in
 * searchDialog reports to a CorrCountryListener.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import com.obtanex.Common.CustomsearchDialog;

import java.util.ArrayList;

class EKycProfileCreationFragment$33 implements Runnable {
    public final EKycProfileCreationFragment this$0;
    public final ArrayList val$countries;

    public EKycProfileCreationFragment$33(EKycProfileCreationFragment eKycProfileCreationFragment, ArrayList countries) {
        this.this$0 = eKycProfileCreationFragment;
        this.val$countries = countries;
    }

    @Override
    public void run() {
        try {
            this.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$0.permaCityDialog = new CustomsearchDialog(this.this$0.getActivity(), this.val$countries, "Select or Search Country", "Close");
            this.this$0.permaCityDialog.setCancellable(true);
            this.this$0.permaCityDialog.setShowKeyboard(false);
            this.this$0.permaCityDialog.bindOnSpinerListener(new AddressCountryListener(this));
            this.this$0.searchDialog = new CustomsearchDialog(this.this$0.getActivity(), this.val$countries, "Select or Search Country", "Close");
            this.this$0.searchDialog.setCancellable(true);
            this.this$0.searchDialog.setShowKeyboard(false);
            this.this$0.searchDialog.bindOnSpinerListener(new CorrCountryListener(this));
            EKycProfileCreationFragment.setupClickListeners(this.this$0);
        } catch (Exception e) {
            // Any exception ends the run silently and skips every later step; if building the
            // first dialog throws, searchDialog stays unset and setupClickListeners is never
            // called.
            e.getMessage();
        }
    }
}
