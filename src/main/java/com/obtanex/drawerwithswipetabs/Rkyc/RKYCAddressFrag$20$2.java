/*
 * Handles the Modify choice for the existing correspondence address. It switches the fragment to
 * the edit form and fills it from the "~"-separated record in Constants.CoaddressData. It then
 * shows the names of up to two uploaded address documents from
 * Constants.RKYCCORRESADDRESSFILENAME. Layout changes come before the try block, so the form is
 * visible even when parsing fails.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;

import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;

class RKYCAddressFrag$20$2 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$20 this$1;

    public RKYCAddressFrag$20$2(RKYCAddressFrag$20 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Constants.fragmentName = "correspondenceaddress";
        this.this$1.this$0.addressType = "correspondence";
        // Both file-name labels start hidden. Only the branches below make them visible again, so
        // a record without files shows none.
        RKYCAddressFrag.filename1.setVisibility(View.GONE);
        RKYCAddressFrag.filename2.setVisibility(View.GONE);
        this.this$1.this$0.addressDataLayout.setVisibility(View.GONE);
        this.this$1.this$0.editAddressLayout.setVisibility(View.VISIBLE);
        this.this$1.this$0.sameAddressLayout.setVisibility(View.GONE);
        RKYCAddressFrag.filename1.setVisibility(View.GONE);
        RKYCAddressFrag.filename2.setVisibility(View.GONE);
        try {
            String coAddress1 = Constants.CoaddressData;
            // Limit -1 keeps trailing empty fields, so blank values still hold their slot. Indexes
            // 0-6 fill address lines 1-3, city, pincode, state and country. Index 7 is skipped,
            // and 8-10 fill document id, issue date and expiry date. Only these eleven are kept;
            // a shorter record is padded with nulls, which setText shows as empty fields.
            String[] coAddressData1 = Arrays.copyOf(coAddress1.split("\\~", -1), 11);
            String coAddressline1 = coAddressData1[0];
            String coAddressline2 = coAddressData1[1];
            String coAddressline3 = coAddressData1[2];
            String coAddressline4 = coAddressData1[3];
            String coAddressline5 = coAddressData1[4];
            String coAddressline6 = coAddressData1[5];
            String coAddressline7 = coAddressData1[6];
            RKYCAddressFrag.addressLine1Edit.setText(coAddressline1);
            RKYCAddressFrag.addressLine2Edit.setText(coAddressline2);
            RKYCAddressFrag.addressLine3Edit.setText(coAddressline3);
            RKYCAddressFrag.cityEdit.setText(coAddressline4);
            RKYCAddressFrag.pincodeEdit.setText(coAddressline5);
            RKYCAddressFrag.stateEdit.setText(coAddressline6);
            RKYCAddressFrag.countryEdit.setText(coAddressline7);
            String documenttype = coAddressData1[8];
            this.this$1.this$0.documentIdEdit.setText(documenttype);
            String docIssueDate = coAddressData1[9];
            RKYCAddressFrag.edtDocumentIssue.setText(docIssueDate);
            String docExpiryDate = coAddressData1[10];
            RKYCAddressFrag.edtDocumentExpiry.setText(docExpiryDate);
            // File names are shown only when a name string exists and Constants.CoaddressDocuments
            // holds at least one entry. Otherwise the labels stay hidden.
            if (!Constants.RKYCCORRESADDRESSFILENAME.isEmpty() && Constants.CoaddressDocuments.size() >= 1) {
                // With a "~", the first two parts fill the two labels. Each part goes through
                // PdfUtils.removeTextAfterKey with "$" before display, and parts after the second
                // are ignored.
                if (Constants.RKYCCORRESADDRESSFILENAME.contains("~")) {
                    String[] corres = Constants.RKYCCORRESADDRESSFILENAME.split("\\~", -1);
                    RKYCAddressFrag.filename1.setText(PdfUtils.removeTextAfterKey(corres[0], "$"));
                    RKYCAddressFrag.filename2.setText(PdfUtils.removeTextAfterKey(corres[1], "$"));
                    RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
                    RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
                    // The early return skips the single-name branch below.
                    return;
                }
                // A single name is shown unchanged in the first label, and filename2 stays hidden
                // from the earlier setVisibility calls.
                RKYCAddressFrag.filename1.setText(Constants.RKYCCORRESADDRESSFILENAME);
                RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
