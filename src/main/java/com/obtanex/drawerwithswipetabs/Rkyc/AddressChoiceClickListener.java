/*
 * Click handler that asks whether to add a new permanent address or modify the existing one, then
 * prepares the address form of the RKYCAddressFrag it was given. Both choices hide the
 * stored-address panel and the two file-name labels, and show the edit and same-address layouts.
 * Add clears every form field. Depending on which of two Constants flags equals "1", it then
 * offers to fetch data from CVL KRA or Digilocker, using cached Constants data when present and a
 * fragment service call otherwise. Modify refills the fields from the "~"-separated
 * Constants.addressData and shows the uploaded file names. The form views are partly static fields
 * of RKYCAddressFrag and partly instance fields, so state is shared through both.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;
import com.obtanex.drawerwithswipetabs.R;

class AddressChoiceClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, addressType and service methods every dialog button works on.
     */
    private final RKYCAddressFrag frag;
    public AddressChoiceClickListener(RKYCAddressFrag owner) {  // Pass the fragment instance
        this.frag = owner;
    }

    /**
     * Returns the entry at index, or an empty string when the split produced fewer entries; index
     * must not be negative. Example: for {"a","b"}, index 5 gives "".
     */
    private static String field(String[] data, int index) {
        return index < data.length ? data[index] : "";
    }
    @Override
    public void onClick(View v) {
        RKYCAddressFrag fragment = frag;

        // Outer choice dialog: setButton attaches the Add button and setButton2 the Modify button.
        AlertDialog alertDialog = AppUtils.createAlertDialog(
                new AlertDialog.Builder(frag.getActivity(), R.style.MyAlertDialogTheme),
                "Alert", false, "Do you want add new address or modify existing ?", R.drawable.spam);
        // Final copy so the Add handler can close this outer dialog when neither fetch source is
        // enabled.
        final AlertDialog dialog = alertDialog;
        alertDialog.setButton("Add", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Add marks the edit as permanent in the fragment and in both Constants fields,
                // while Modify sets only fragmentName and addressType.
                Constants.fragmentName = "permanentaddress";
                fragment.addressType="permanent";
                Constants.RkycAddressEditType="permanent";

                RKYCAddressFrag.filename1.setVisibility(View.GONE);
                RKYCAddressFrag.filename2.setVisibility(View.GONE);
                fragment.addressDataLayout.setVisibility(View.GONE);

                fragment.editAddressLayout.setVisibility(View.VISIBLE);
                fragment.sameAddressLayout.setVisibility(View.VISIBLE);
                RKYCAddressFrag.filename1.setVisibility(View.GONE);
                RKYCAddressFrag.filename2.setVisibility(View.GONE);
                // Every address and document field is blanked so a new address starts from an
                // empty form.
                RKYCAddressFrag.addressLine1Edit.setText("");
                RKYCAddressFrag.addressLine2Edit.setText("");
                RKYCAddressFrag.addressLine3Edit.setText("");
                RKYCAddressFrag.cityEdit.setText("");
                RKYCAddressFrag.pincodeEdit.setText("");
                RKYCAddressFrag.stateEdit.setText("");
                RKYCAddressFrag.countryEdit.setText("");
                fragment.documentIdEdit.setText("");
                RKYCAddressFrag.edtDocumentIssue.setText("");
                RKYCAddressFrag.edtDocumentExpiry.setText("");

                // The API flag is checked first. When both flags are "1", only the CVL KRA prompt
                // appears; when neither is, the outer dialog is dismissed with no prompt.
                if(Constants.RkycPanverificationwithApi.equalsIgnoreCase("1")){

                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                            new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme),
                            "Alert", false, "Do you want fetch data from CVL KRA ?", R.drawable.spam);
                    // The No button of this prompt dismisses this inner dialog through this final
                    // copy, not the outer one.
                    final AlertDialog dialog = alertDialog;
                    alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Cached KRA data is parsed directly, so ServiceCallPanCheckApi is
                            // only called while Constants.RkycCvlKraData is empty.
                            boolean isKraResponseEmpty=Constants.RkycCvlKraData.isEmpty();
                            if(isKraResponseEmpty) {
                                fragment.ServiceCallPanCheckApi();
                            } else {
                                fragment.jsonParsingCvlKra(Constants.RkycCvlKraData);
                            }

                        }
                    });

                    alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                    // The message view is looked up after show() because AlertDialog creates its
                    // content views when first shown; its font is then set from the host activity.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTypeface(ResourcesCompat.getFont(fragment.hostActivity, R.font.times_new_roman));


                } else if(Constants.RkycPanverificationwithTorvenor.equalsIgnoreCase("1")) {


                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                            new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme),
                            "Alert", false, "Do you want fetch data from Digilocker ?", R.drawable.spam);
                    alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Same cache rule as the KRA branch: an empty
                            // Constants.RkycDigilockerData starts serviceCallDigiLocker, otherwise
                            // callActivityMethod is used.
                            boolean jsonResultEmpty=Constants.RkycDigilockerData.isEmpty();
                            if(jsonResultEmpty) {
                                fragment.serviceCallDigiLocker();
                            } else {
                                fragment.callActivityMethod();
                            }

                        }
                    });

                    alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.show();
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTypeface(ResourcesCompat.getFont(fragment.hostActivity, R.font.times_new_roman));

                }
                    else {
                    // Neither fetch flag is "1": the outer dialog captured above is closed and the
                    // cleared form stays visible.
                    dialog.dismiss();
                }



            }
        });
        alertDialog.setButton2("Modify", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Constants.fragmentName = "permanentaddress";
                fragment.addressType="permanent";
                RKYCAddressFrag.filename1.setVisibility(View.GONE);
                RKYCAddressFrag.filename2.setVisibility(View.GONE);
                fragment.addressDataLayout.setVisibility(View.GONE);
                fragment.editAddressLayout.setVisibility(View.VISIBLE);
                fragment.sameAddressLayout.setVisibility(View.VISIBLE);
                RKYCAddressFrag.filename1.setVisibility(View.GONE);
                RKYCAddressFrag.filename2.setVisibility(View.GONE);

                try {
                    // The -1 limit keeps trailing empty fields. With fewer than 11 fields, each
                    // missing field is filled with an empty string.
                    final String[] selectedAddressData = Constants.addressData.split("\\~", -1);
                    RKYCAddressFrag.addressLine1Edit.setText(field(selectedAddressData, 0));
                    RKYCAddressFrag.addressLine2Edit.setText(field(selectedAddressData, 1));
                    RKYCAddressFrag.addressLine3Edit.setText(field(selectedAddressData, 2));
                    RKYCAddressFrag.cityEdit.setText(field(selectedAddressData, 3));
                    RKYCAddressFrag.pincodeEdit.setText(field(selectedAddressData, 4));
                    RKYCAddressFrag.stateEdit.setText(field(selectedAddressData, 5));
                    RKYCAddressFrag.countryEdit.setText(field(selectedAddressData, 6));

                    fragment.documentIdEdit.setText(field(selectedAddressData, 8));
                    RKYCAddressFrag.edtDocumentIssue.setText(field(selectedAddressData, 9));
                    RKYCAddressFrag.edtDocumentExpiry.setText(field(selectedAddressData, 10));

                    // File names are shown only when Constants.RKYCADDRESSFILENAME is non-empty
                    // and Constants.addressDocuments has at least one entry; otherwise both labels
                    // stay hidden from above.
                    if (!Constants.RKYCADDRESSFILENAME.isEmpty()) {
                        if (Constants.addressDocuments.size() >= 1) {
                            if (Constants.RKYCADDRESSFILENAME.contains("~")) {
                                // For two names joined by "~", each is passed through
                                // PdfUtils.removeTextAfterKey with "$" and both labels are shown.
                                // For "a.pdf~b.pdf~c.pdf", only the first two appear.
                                String filelist[] = Constants.RKYCADDRESSFILENAME.split("\\~", -1);
                                RKYCAddressFrag.filename1.setText(PdfUtils.removeTextAfterKey(filelist[0],"$"));
                                RKYCAddressFrag.filename2.setText(PdfUtils.removeTextAfterKey(filelist[1],"$"));
                                RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
                                RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
                            } else {
                                // A single name without "~" fills only the first label, and the
                                // second stays hidden.
                                RKYCAddressFrag.filename1.setText(PdfUtils.removeTextAfterKey(Constants.RKYCADDRESSFILENAME,"$"));
                                RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends the fill-in quietly: fields set before it keep their
                    // values and nothing is shown to the user.
                    String msg = e.getMessage();
                }

            }
        });

        // The Add/Modify dialog is shown only after both buttons are attached.
        alertDialog.show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(fragment.hostActivity, R.font.times_new_roman));

    }
}
