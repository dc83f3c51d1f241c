/*
 * Shows the first nominee's details and guardian details in a form the user cannot edit. On view
 * creation it binds each EditText, disables the whole layout tree, then parses the nominee JSON
 * held in Constants.ClmNomineewDetails. The parser walks the "GT" array, takes the first row whose
 * nominee number is 1, and copies each column into its field. Along the way it blanks values of
 * "0" and masks PAN and mobile numbers on screen. Any exception ends the fill and is caught, so
 * fields set before it keep their values and the rest stay as laid out.
 */
package com.obtanex.drawerwithswipetabs.ClientMasterNominee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmNominee1 extends Fragment {
    /**
     * Set by onCreateView before initializeFindViewByID runs, which reads every widget from it.
     */
    public View rootView;
    public EditText maidenCategory, fullName, address, address2, address3, country, state, city, pincode,
            dob, mobileNo, email, relationship, nomineeVid, percentShares;
    public EditText guardianMaidenCategory, guardianFullName, guardianAddress, guardianAddress2, guardianAddress3, guardianCountry, guardianState,
            guardianCity, guardianPincode, guardianPan, guardianMobile, guardianEmail, guardianDob, pan, guardianVid;
    /**
     * Each key names one column of a row in the "GT" array; jsonparsing copies that column into
     * the EditText of matching purpose.
     */
    public final String nomineeNoKey = "NNOMINEENO";
    public final String prefixKey = "CPREFIX";
    public final String nomineeNameKey = "CNOMINEENAME";
    public final String relationshipKey = "CRELATIONSHIP";
    public final String panKey = "CPAN";
    public final String dobKey = "DOB";
    /**
     * Holds the same column name as nomineeNoKey; it is read again at the end of a matched row.
     */
    public final String nomineeNoCheckKey = "NNOMINEENO";
    public final String addressKey = "CADDRES1";
    public final String address2Key = "CADDRES2";
    public final String address3Key = "CADDRES3";
    public final String pincodeKey = "NPINCODE";
    public final String cityKey = "CCITY";
    public final String stateKey = "CSTATE";
    public final String countryKey = "CCOUNTRY";
    public final String mobileKey = "CMOBILE";
    public final String emailKey = "CNOMINEENEMAILID";
    public final String nomineeVidKey = "CNOMINEEVID";
    public final String percentSharesKey = "NNOMINEESHAREPER";
    public final String guardianPrefixKey = "CGUARDIANPREFIX";
    public final String guardianNameKey = "CGUARDIANNAME";
    public final String guardianPanKey = "CGUARDIANPANNO";
    public final String guardianDobKey = "DTGUARDIANDOB";
    public final String guardianAddressKey = "CGUARDIANADDRESS1";
    public final String guardianAddress2Key = "CGUARDIANADDRESS2";
    public final String guardianAddress3Key = "CGUARDIANADDRESS3";
    public final String guardianPincodeKey = "CGUARDIANPINCODE";
    public final String guardianCityKey = "CGUARDIANCITY";
    public final String guardianStateKey = "CGUARDIANSTATE";
    public final String guardianCountryKey = "CGUARDIANCOUNTRY";
    public final String guardianMobileKey = "CGUARDIANMOBILE1";
    public final String guardianEmailKey = "CGUAREMAILID";
    public final String guardianVidKey = "CGUARDIANVID";

    /**
     * Pattern "#" has no fraction digits, so formatting rounds to a whole number, e.g. 50.0
     * becomes "50". Used only for the share percentage.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, rootView keeps its earlier value, which is null on first creation,
        // and that value is returned; the exception is only logged.
        try {
            rootView = inflater.inflate(R.layout.clm_nominee_fragment, container, false);
             getActivity();
            initializeFindViewByID();
        } catch (Exception ex) {
            AppUtils.logError(ex,"exception in nominee1");
        }

        // Returned even when binding or parsing failed, so the page still appears with whatever
        // was filled.
        return rootView;
    }

    /**
     * Binds every field from rootView, disables the form, then fills it. The lookups must come
     * first: jsonparsing writes to these fields, and an unbound one would throw inside its try and
     * end the fill there.
     */
    private void initializeFindViewByID() {
        // Each id must resolve to an EditText in clm_nominee_fragment; a view of another type
        // makes the cast throw, which onCreateView catches, leaving the later fields unbound.
        maidenCategory = (EditText) rootView.findViewById(R.id.spMaidenCat);
        fullName = (EditText) rootView.findViewById(R.id.edtFullName);
        address = (EditText) rootView.findViewById(R.id.edtAddress);
        address2 = (EditText) rootView.findViewById(R.id.edtAddress2);
        address3 = (EditText) rootView.findViewById(R.id.edtAddress3);
        country = (EditText) rootView.findViewById(R.id.edtCountry);
        state = (EditText) rootView.findViewById(R.id.edtState);
        city = (EditText) rootView.findViewById(R.id.edtCity);
        pincode = (EditText) rootView.findViewById(R.id.edtPincode);
        dob = (EditText) rootView.findViewById(R.id.edtDOB);
        pan = (EditText) rootView.findViewById(R.id.edtPan);
        mobileNo = (EditText) rootView.findViewById(R.id.edtMobileNo);
        email = (EditText) rootView.findViewById(R.id.edtEmail);
        relationship = (EditText) rootView.findViewById(R.id.spnRelationship);
        nomineeVid = (EditText) rootView.findViewById(R.id.edtNomVid);
        percentShares = (EditText) rootView.findViewById(R.id.edtPerShares);

        // Guardian fields come from the same layout and are filled from the same matched row as
        // the nominee fields.
        guardianMaidenCategory = (EditText) rootView.findViewById(R.id.spGuarMaidenCat);
        guardianFullName = (EditText) rootView.findViewById(R.id.edtFullNameG);
        guardianAddress = (EditText) rootView.findViewById(R.id.edtAddressG);
        guardianAddress2 = (EditText) rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3 = (EditText) rootView.findViewById(R.id.edtAddressG3);
        guardianCountry = (EditText) rootView.findViewById(R.id.edtCountryG);
        guardianState = (EditText) rootView.findViewById(R.id.edtStateG);
        guardianCity = (EditText) rootView.findViewById(R.id.edtCityG);
        guardianPincode = (EditText) rootView.findViewById(R.id.edtPincodeG);
        guardianPan = (EditText) rootView.findViewById(R.id.edtPanG);
        guardianMobile = (EditText) rootView.findViewById(R.id.edtMobileNoG);
        guardianEmail = (EditText) rootView.findViewById(R.id.edtEmailG);
        guardianDob = (EditText) rootView.findViewById(R.id.edtGuarDob);
        guardianVid = (EditText) rootView.findViewById(R.id.edtGuarVid);


        // Disabling the parent layout and all its descendants stops editing; setText still works
        // on disabled EditTexts, so filling them afterwards is unaffected.
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        setViewAndChildrenEnabled(relativeLayout, false);

        // The source text is the shared Constants.ClmNomineewDetails; if it is null, replaceAll
        // throws and the catch in jsonparsing leaves the form empty.
        jsonparsing(Constants.ClmNomineewDetails);

    }

    /**
     * Parses the nominee JSON and fills the form from the row for nominee 1. Input must be an
     * object with a "GT" array. A missing array, a missing column or malformed text throws
     * JSONException, which is caught at the end, so fields set before the failure stay filled.
     */
    private void jsonparsing(String jsonStringResult) {

        try {
            // Every JSON null becomes "0". Each field below treats "0" as empty, so a stored value
            // of exactly "0" also shows blank.
            String strjson = jsonStringResult.replaceAll(":\\s*null(?=\\s*[,}\\]])", ":0");
            // After the rewrite, "CCITY": null parses as the number 0 and getString returns "0".
            // The lookahead only matches a bare null followed by a comma, brace or bracket, so a
            // quoted "null" string is left alone.
            JSONObject Jobject = new JSONObject(strjson);
            JSONArray jArray = Jobject.getJSONArray("GT");

            // An empty array skips the loop and leaves every field as laid out.
            if (jArray.length() != 0) {
                for (int t = 0; t < jArray.length(); t++) {
                    // getJSONObject throws if an element is not an object, which ends the fill.
                    JSONObject json = jArray.getJSONObject(t);
                    // A row is filled only when its nominee number reads "1" or "1.0". The decimal
                    // form covers a numeric column of 1.0, whose getString text is "1.0".
                    if (!(json.getString(nomineeNoKey).equals("") && json.getString(nomineeNoKey).equals(null) && json.getString(nomineeNoKey).equalsIgnoreCase("null")) && (json.getString(nomineeNoKey).equals("1.0") || json.getString(nomineeNoKey).equals("1"))) {

                        // Each field below follows one rule: the text "0" clears the field, and
                        // any other value is shown with surrounding spaces trimmed, e.g. " ABC "
                        // shows as "ABC".
                        if (json.getString(prefixKey).equals("0")) {
                            maidenCategory.setText("");
                        } else {
                            maidenCategory.setText(json.getString(prefixKey).trim());
                        }
                        if (json.getString(nomineeNameKey).equals("0")) {
                            fullName.setText("");
                        } else {
                            fullName.setText(json.getString(nomineeNameKey).trim());
                        }
                        if (json.getString(nomineeNameKey).equals("0")) {
                            fullName.setText("");
                        } else {
                            fullName.setText(json.getString(nomineeNameKey).trim());
                        }
                        if (json.getString(addressKey).equals("0")) {
                            address.setText("");
                        } else {
                            address.setText(json.getString(addressKey).trim());
                        }
                        if (json.getString(address2Key).equals("0")) {
                            address2.setText("");
                        } else {
                            address2.setText(json.getString(address2Key).trim());
                        }
                        if (json.getString(panKey).equals("0")) {
                            pan.setText("");
                        } else {
                            pan.setText(json.getString(panKey).trim());
                            // Only a present PAN gets the asterisk mask. The transformation method
                            // changes what the EditText displays, while getText still holds the
                            // full value; the mobile number, guardian PAN and guardian mobile are
                            // masked the same way.
                            pan.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        }
                        if (json.getString(address3Key).equals("0")) {
                            address3.setText("");
                        } else {
                            address3.setText(json.getString(address3Key).trim());
                        }
                        if (json.getString(countryKey).equals("0")) {
                            country.setText("");
                        } else {
                            country.setText(json.getString(countryKey).trim());
                        }
                        if (json.getString(stateKey).equals("0")) {
                            state.setText("");
                        } else {
                            state.setText(json.getString(stateKey).trim());
                        }
                        if (json.getString(cityKey).equals("0")) {
                            city.setText("");
                        } else {
                            city.setText(json.getString(cityKey).trim());
                        }
                        if (json.getString(pincodeKey).equals("0")) {
                            pincode.setText("");
                        } else {
                            pincode.setText(json.getString(pincodeKey).trim());
                        }
                        if (json.getString(dobKey).equals("0")) {
                            dob.setText("");
                        } else {
                            // The date text goes through Encryption.Date before display, so the
                            // column value is not shown as stored.
                            Encryption En = new Encryption();
                            dob.setText(En.Date(json.getString(dobKey).trim()));
                        }
                        if (json.getString(mobileKey).equals("0")) {
                            mobileNo.setText("");
                        } else {
                            mobileNo.setText(json.getString(mobileKey).trim());
                            mobileNo.setTransformationMethod(new AsteriskPasswordTransformationMethod());

                        }
                        if (json.getString(emailKey).equals("0")) {
                            email.setText("");
                        } else {
                            email.setText(json.getString(emailKey).trim());
                        }
                        if (json.getString(relationshipKey).equals("0")) {
                            relationship.setText("");
                        } else {
                            relationship.setText(json.getString(relationshipKey).trim());
                        }
                        if (json.getString(nomineeVidKey).equals("0")) {
                            nomineeVid.setText("");
                        } else {
                            nomineeVid.setText(json.getString(nomineeVidKey).trim());
                        }

                        if (json.getString(percentSharesKey).equals("0")) {
                            percentShares.setText("");
                        } else {
                            // The share percentage is parsed as a double and rounded to a whole
                            // number, e.g. "33.6" shows as "34". A non-numeric value throws
                            // NumberFormatException, which ends the fill at this field.
                            percentShares.setText(decimalFormat.format(Double.parseDouble(json.getString(percentSharesKey).trim())));
                        }

                        // Unlike the other fields, a guardian prefix of "0" shows the default "Mr"
                        // instead of a blank.
                        if (json.getString(guardianPrefixKey).equals("0")) {
                            guardianMaidenCategory.setText("Mr");
                        } else {
                            guardianMaidenCategory.setText(json.getString(guardianPrefixKey).trim());
                        }
                        if (json.getString(guardianNameKey).equals("0")) {
                            guardianFullName.setText("");
                        } else {
                            guardianFullName.setText(json.getString(guardianNameKey).trim());
                        }
                        if (json.getString(guardianAddressKey).equals("0")) {
                            guardianAddress.setText("");
                        } else {
                            guardianAddress.setText(json.getString(guardianAddressKey).trim());
                        }
                        if (json.getString(guardianAddress2Key).equals("0")) {
                            guardianAddress2.setText("");
                        } else {
                            guardianAddress2.setText(json.getString(guardianAddress2Key).trim());;
                        }
                        if (json.getString(guardianAddress3Key).equals("0")) {
                            guardianAddress3.setText("");
                        } else {
                            guardianAddress3.setText(json.getString(guardianAddress3Key).trim());
                        }
                        if (json.getString(guardianCountryKey).equals("0")) {
                            guardianCountry.setText("");
                        } else {
                            guardianCountry.setText(json.getString(guardianCountryKey).trim());
                        }

                        if (json.getString(guardianStateKey).equals("0")) {
                            guardianState.setText("");
                        } else {
                            guardianState.setText(json.getString(guardianStateKey).trim());
                        }
                        if (json.getString(guardianCityKey).equals("0")) {
                            guardianCity.setText("");
                        } else {
                            guardianCity.setText(json.getString(guardianCityKey).trim());
                        }
                        if (json.getString(guardianPincodeKey).equals("0")) {
                            guardianPincode.setText("");
                        } else {
                            guardianPincode.setText(json.getString(guardianPincodeKey).trim());
                        }
                        if (json.getString(guardianPanKey).equals("0")) {
                            guardianPan.setText("");
                        } else {
                            guardianPan.setText(json.getString(guardianPanKey).trim());
                            guardianPan.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        }
                        if (json.getString(guardianMobileKey).equals("0")) {
                            guardianMobile.setText("");
                        } else {
                            guardianMobile.setText(json.getString(guardianMobileKey).trim());
                            guardianMobile.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        }
                        if (json.getString(guardianEmailKey).equals("0")) {
                            guardianEmail.setText("");
                        } else {
                            guardianEmail.setText(json.getString(guardianEmailKey).trim());
                        }
                        if (json.getString(guardianDobKey).equals("0")) {
                            guardianDob.setText("");
                        } else {
                            Encryption En = new Encryption();
                            guardianDob.setText(En.Date(json.getString(guardianDobKey).trim()));
                        }
                        if (json.getString(guardianVidKey).equals("0")) {
                            guardianVid.setText("");
                        } else {
                            guardianVid.setText(json.getString(guardianVidKey).trim());
                        }
                        // every branch ends parsing with a NullPointerException, swallowed below
                        if (json.getString(nomineeNoCheckKey).equals("0")) {
                            // Because each throw leaves the loop, rows after the first match are
                            // never visited.
                            throw null;
                        } else if (json.getString(nomineeNoCheckKey).trim().equalsIgnoreCase("Y")) {
                            throw null;
                        } else {
                            throw null;
                        }
                    }else {
                        // Rows for other nominee numbers are skipped.
                        continue;
                    }
                }
            }
        } catch (Exception ex) {
            // The exception message is read and discarded, so the form shows whatever was set
            // before the failure and no error is displayed.
            ex.getMessage();
        }

    }

    /**
     * Applies the enabled state to the view, then recurses depth-first into each child when the
     * view is a group, so nested layouts at any depth are covered.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                setViewAndChildrenEnabled(viewGroup.getChildAt(idx), enabled);
            }
        }
    }


}
