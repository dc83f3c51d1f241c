/*
 * Handles the Add choice for a new correspondence address. It marks the flow as correspondence in
 * the fragment and in the shared Constants fields, shows the edit form, and blanks every address
 * and document field. It then may offer to prefill from an outside source.
 * Constants.RkycPanverificationwithApi is checked first, so when both flags are "1" only the CVL
 * KRA prompt appears. When neither flag is "1", no prompt is shown and the user fills the blank
 * form by hand.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

class RKYCAddressFrag$20$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$20 this$1;

    public RKYCAddressFrag$20$1(RKYCAddressFrag$20 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These three assignments tell later code that a correspondence address is being edited.
        // Only this Add path sets Constants.RkycAddressEditType; the Modify path in
        // RKYCAddressFrag$20$2 leaves it unchanged.
        Constants.fragmentName = "correspondenceaddress";
        this.this$1.this$0.addressType = "correspondence";
        Constants.RkycAddressEditType = "correspondence";
        RKYCAddressFrag.filename1.setVisibility(View.GONE);
        RKYCAddressFrag.filename2.setVisibility(View.GONE);
        this.this$1.this$0.addressDataLayout.setVisibility(View.GONE);
        this.this$1.this$0.editAddressLayout.setVisibility(View.VISIBLE);
        this.this$1.this$0.sameAddressLayout.setVisibility(View.GONE);
        RKYCAddressFrag.filename1.setVisibility(View.GONE);
        RKYCAddressFrag.filename2.setVisibility(View.GONE);
        // Clearing happens before either prompt, so a No answer leaves an empty form rather than
        // stale values from the earlier address.
        RKYCAddressFrag.addressLine1Edit.setText("");
        RKYCAddressFrag.addressLine2Edit.setText("");
        RKYCAddressFrag.addressLine3Edit.setText("");
        RKYCAddressFrag.cityEdit.setText("");
        RKYCAddressFrag.pincodeEdit.setText("");
        RKYCAddressFrag.stateEdit.setText("");
        RKYCAddressFrag.countryEdit.setText("");
        this.this$1.this$0.documentIdEdit.setText("");
        RKYCAddressFrag.edtDocumentIssue.setText("");
        RKYCAddressFrag.edtDocumentExpiry.setText("");
        if (Constants.RkycPanverificationwithApi.equalsIgnoreCase("1")) {
            // Yes goes to PanVerifyCvlKraYesListener with the fragment. No only dismisses this
            // dialog through RKYCAddressFrag$20$1$4.
            AlertDialog dialog1 = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want fetch data from CVL KRA ?", R.drawable.spam);
            dialog1.setButton("Yes", new PanVerifyCvlKraYesListener(this.this$1.this$0));
            dialog1.setButton2("No", new RKYCAddressFrag$20$1$4(dialog1));
            dialog1.show();
            ((TextView) dialog1.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$1.this$0.hostActivity, R.font.times_new_roman));
        } else if (Constants.RkycPanverificationwithTorvenor.equalsIgnoreCase("1")) {
            // This runs only when the API flag is not "1" and the Torvenor flag is. Yes is handled
            // by RKYCAddressFrag$20$1$3, which decides between a fresh Digilocker call and the
            // cached data.
            AlertDialog dialog2 = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want fetch data from Digilocker ?", R.drawable.spam);
            dialog2.setButton("Yes", new RKYCAddressFrag$20$1$3(this));
            dialog2.setButton2("No", new RKYCAddressFrag$20$1$4(dialog2));
            dialog2.show();
            ((TextView) dialog2.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$1.this$0.hostActivity, R.font.times_new_roman));
        }
    }
}
