/*
 * Shows a second nominee's details and that nominee's guardian's details as read-only text fields,
 * filled from a JSON string. onCreateView inflates the layout and calls initializeFindViewByID.
 * That method binds every EditText field, disables the whole layout tree through
 * setViewAndChildrenEnabled, and only then passes the JSON held in Constants to jsonparsing.
 * jsonparsing walks the "GT" array, takes the first row whose nominee number reads 2, and copies
 * each value into its view, blanking values that arrive as "0". The bound views are the only
 * shared state, and they must be set before jsonparsing runs, or the first setText throws and the
 * catch leaves every field blank.
 */
package com.obtanex.drawerwithswipetabs.ClientMasterNominee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmNominee2 extends Fragment {

    /**
     * Set by onCreateView before initializeFindViewByID runs, and every findViewById lookup in
     * this class goes through it, so it must be non-null by then.
     */
    public View rootView;

    /**
     * Column names read from each row of the "GT" array. A key absent from a row makes getString
     * throw, which aborts the rest of that row and leaves the later fields unset.
     */
    public final String nomineeNoKey = "NNOMINEENO";
    public final String prefixKey = "CPREFIX";
    public final String nomineeNameKey = "CNOMINEENAME";
    public final String relationshipKey = "CRELATIONSHIP";
    public final String panKey = "CPAN";
    public final String dobKey = "DOB";
    public final String nomineeNoCheckKey = "NNOMINEENO";
    public final String address1Key = "CADDRES1";
    public final String address2Key = "CADDRES2";
    public final String address3Key = "CADDRES3";
    public final String pincodeKey = "NPINCODE";
    public final String cityKey = "CCITY";
    public final String stateKey = "CSTATE";
    public final String countryKey = "CCOUNTRY";
    public final String mobileKey = "CMOBILE";
    public final String emailKey = "CNOMINEENEMAILID";
    public final String vidKey = "CNOMINEEVID";
    public final String sharePercentKey = "NNOMINEESHAREPER";

    /**
     * Guardian columns sit in the same row as the nominee columns, so one matched row fills both
     * halves of the screen.
     */
    public final String guardianPrefixKey = "CGUARDIANPREFIX";
    public final String guardianNameKey = "CGUARDIANNAME";
    public final String guardianPanKey = "CGUARDIANPANNO";
    public final String guardianDobKey = "DTGUARDIANDOB";
    public final String guardianAddress1Key = "CGUARDIANADDRESS1";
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
     * Each field is bound once in initializeFindViewByID. Each id must resolve to an EditText in
     * the layout, otherwise the cast throws, onCreateView's catch logs it, and the remaining
     * fields stay null.
     */
    public EditText prefix, nomineeName, address1, address2, address3, city, mobile, email, relationship, state,
            sharePercent, pincode, country, dob, vid, nomineePan, guardianPrefix, guardianName, guardianAddress1, guardianAddress2, guardianAddress3,
            guardianCity, guardianState, guardianPincode, guardianCountry, guardianDob, guardianPan, guardianEmail, guardianVid, guardianMobile;

    /**
     * Android re-creates fragments through a no-argument constructor, so any setup that needs the
     * view belongs in onCreateView rather than here.
     */
    public ClmNominee2() {
        // Required empty public constructor
    }

    /**
     * Binds all thirty fields through rootView, so it must run after inflation, and the data load
     * at its end depends on those bindings.
     */
    private void initializeFindViewByID() {
        prefix = (EditText) rootView.findViewById(R.id.spMaidenCat);
        nomineeName = (EditText) rootView.findViewById(R.id.edtFullName);
        address1 = (EditText) rootView.findViewById(R.id.edtAddress);
        address2 = (EditText) rootView.findViewById(R.id.edtAddress2);
        address3 = (EditText) rootView.findViewById(R.id.edtAddress3);
        country = (EditText) rootView.findViewById(R.id.edtCountry);
        state = (EditText) rootView.findViewById(R.id.edtState);
        city = (EditText) rootView.findViewById(R.id.edtCity);
        pincode = (EditText) rootView.findViewById(R.id.edtPincode);
        dob = (EditText) rootView.findViewById(R.id.edtDOB);
        nomineePan = (EditText) rootView.findViewById(R.id.edtPan);
        mobile = (EditText) rootView.findViewById(R.id.edtMobileNo);
        email = (EditText) rootView.findViewById(R.id.edtEmail);
        relationship = (EditText) rootView.findViewById(R.id.spnRelationship);
        vid = (EditText) rootView.findViewById(R.id.edtNomVid);
        sharePercent = (EditText) rootView.findViewById(R.id.edtPerShares);

        guardianPrefix = (EditText) rootView.findViewById(R.id.spGuarMaidenCat);
        guardianName = (EditText) rootView.findViewById(R.id.edtFullNameG);
        guardianAddress1 = (EditText) rootView.findViewById(R.id.edtAddressG);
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

        // Disabling comes before the text is filled. setText still works on disabled views, so the
        // fields show data but cannot be edited. If parentLayout is missing, findViewById returns
        // null and the recursive call throws, which onCreateView catches before jsonparsing ever
        // runs.
        RelativeLayout relativee = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        ClmNominee2.setViewAndChildrenEnabled(relativee, false);

        // If this constant is null, replaceAll throws inside jsonparsing's try block and nothing
        // is shown.
        jsonparsing(Constants.ClmNomineewDetails);
    }

    /**
     * Fills the views from one JSON document shaped as an object holding a "GT" array of rows.
     * Every failure, from malformed JSON to a missing key, lands in the single catch at the end,
     * so the screen keeps whatever was set before the failure.
     */
    private void jsonparsing(String Nomineewldr) {

        try {
            // Every JSON null becomes 0 before parsing, so JSON nulls arrive as the string "0".
            // Each field below treats "0" as empty, so a genuine value of "0" is also shown as
            // blank.
            String Jsonstr = Nomineewldr.replaceAll(":\\s*null(?=\\s*[,}\\]])", ":0");
            JSONObject jsonObject = null;
            // Example of the null rewrite: {"GT":[{"NNOMINEENO":2,"CPAN":null}]} becomes
            // {"GT":[{"NNOMINEENO":2,"CPAN":0}]}, so getString on CPAN gives "0", which the checks
            // below turn into a blank field.
            jsonObject = new JSONObject(Jsonstr);
            // getJSONArray throws if "GT" is missing or is not an array, which drops straight to
            // the catch.
            JSONArray jsonarr = jsonObject.getJSONArray("GT");
            // An empty array leaves every field with whatever the layout defines.
            if (jsonarr.length() != 0) {
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject c = jsonarr.getJSONObject(i);
                    // getString turns a numeric nominee number into text, so an integer 2 reads
                    // "2" and a double 2.0 reads "2.0", and both match. The first grouped test
                    // needs equals(null), which is false for any string, so in practice only those
                    // two spellings select a row.
                    if ((c.getString(nomineeNoKey).equals("")) && (c.getString(nomineeNoKey).equals(null)) &&
                            (c.getString(nomineeNoKey).equalsIgnoreCase("null")) ||
                            (c.getString(nomineeNoKey).equals("2.0")) || (c.getString(nomineeNoKey).equals("2"))) {
                        // Every field follows the same pattern. "0" becomes an empty string, and
                        // any other value is trimmed of surrounding spaces, so " Mrs " shows as
                        // "Mrs".
                        if (c.getString(prefixKey).equals("0")) {
                            prefix.setText("");
                        } else {
                            prefix.setText(c.getString(prefixKey).trim());
                        }
                        if (c.getString(nomineeNameKey).equals("0")) {
                            nomineeName.setText("");
                        } else {
                            nomineeName.setText(c.getString(nomineeNameKey).trim());
                        }
                        if (c.getString(nomineeNameKey).equals("0")) {
                            nomineeName.setText("");
                        } else {
                            nomineeName.setText(c.getString(nomineeNameKey).trim());
                        }
                        if (c.getString(address1Key).equals("0")) {
                            address1.setText("");
                        } else {
                            address1.setText(c.getString(address1Key).trim());
                        }
                        if (c.getString(address2Key).equals("0")) {
                            address2.setText("");
                        } else {
                            address2.setText(c.getString(address2Key).trim());
                        }
                        if (c.getString(panKey).equals("0")) {
                            nomineePan.setText("");
                        } else {
                            nomineePan.setText(c.getString(panKey).trim());
                        }
                        if (c.getString(address3Key).equals("0")) {
                            address3.setText("");
                        } else {
                            address3.setText(c.getString(address3Key).trim());
                        }
                        if (c.getString(countryKey).equals("0")) {
                            country.setText("");
                        } else {
                            country.setText(c.getString(countryKey).trim());
                        }
                        if (c.getString(stateKey).equals("0")) {
                            state.setText("");
                        } else {
                            state.setText(c.getString(stateKey).trim());
                        }
                        if (c.getString(cityKey).equals("0")) {
                            city.setText("");
                        } else {
                            city.setText(c.getString(cityKey).trim());
                        }
                        if (c.getString(pincodeKey).equals("0")) {
                            pincode.setText("");
                        } else {
                            pincode.setText(c.getString(pincodeKey).trim());
                        }
                        if (c.getString(dobKey).equals("0")) {
                            dob.setText("");
                        } else {
                            // The raw date text goes through Encryption's Date method before
                            // display, so the shown format is decided there, not here.
                            Encryption date = new Encryption();
                            dob.setText(date.Date(c.getString(dobKey).trim()));
                        }

                        if (c.getString(mobileKey).equals("0")) {
                            mobile.setText("");
                        } else {
                            mobile.setText(c.getString(mobileKey).trim());
                        }
                        if (c.getString(emailKey).equals("0")) {
                            email.setText("");
                        } else {
                            email.setText(c.getString(emailKey).trim());
                        }
                        if (c.getString(relationshipKey).equals("0")) {
                            relationship.setText("");
                        } else {
                            relationship.setText(c.getString(relationshipKey).trim());
                        }
                        if (c.getString(vidKey).equals("0")) {
                            vid.setText("");
                        } else {
                            vid.setText(c.getString(vidKey).trim());
                        }
                        if (c.getString(sharePercentKey).equals("0")) {
                            sharePercent.setText("");
                        } else {
                            // Share percent is parsed as a double and printed with no decimals.
                            // For example "50.00" shows as "50", and "33.5" shows as "34" because
                            // DecimalFormat rounds half to even by default, while "12.5" shows as
                            // "12". A non-numeric value throws NumberFormatException and leaves
                            // every guardian field after it unset.
                            sharePercent.setText(integerFormat.format(Double.parseDouble(c.getString(sharePercentKey).trim())));
                        }
                        // Unlike the other fields, a "0" guardian prefix shows the text "Mr"
                        // rather than a blank.
                        if (c.getString(guardianPrefixKey).equals("0")) {
                            guardianPrefix.setText("Mr");
                        } else {
                            guardianPrefix.setText(c.getString(guardianPrefixKey).trim());
                        }
                        if (c.getString(guardianNameKey).equals("0")) {
                            guardianName.setText("");
                        } else {
                            guardianName.setText(c.getString(guardianNameKey).trim());
                        }
                        if (c.getString(guardianAddress1Key).equals("0")) {
                            guardianAddress1.setText("");
                        } else {
                            guardianAddress1.setText(c.getString(guardianAddress1Key).trim());
                        }
                        if (c.getString(guardianAddress2Key).equals("0")) {
                            guardianAddress2.setText("");
                        } else {
                            guardianAddress2.setText(c.getString(guardianAddress2Key).trim());
                        }
                        if (c.getString(guardianAddress3Key).equals("0")) {
                            guardianAddress3.setText("");
                        } else {
                            guardianAddress3.setText(c.getString(guardianAddress3Key).trim());
                        }
                        if (c.getString(guardianCountryKey).equals("0")) {
                            guardianCountry.setText("");
                        } else {
                            guardianCountry.setText(c.getString(guardianCountryKey).trim());
                        }
                        if (c.getString(guardianStateKey).equals("0")) {
                            guardianState.setText("");
                        } else {
                            guardianState.setText(c.getString(guardianStateKey).trim());
                        }
                        if (c.getString(guardianCityKey).equals("0")) {
                            guardianCity.setText("");
                        } else {
                            guardianCity.setText(c.getString(guardianCityKey).trim());
                        }
                        if (c.getString(guardianPincodeKey).equals("0")) {
                            guardianPincode.setText("");
                        } else {
                            guardianPincode.setText(c.getString(guardianPincodeKey).trim());
                        }
                        if (c.getString(guardianPanKey).equals("0")) {
                            guardianPan.setText("");
                        } else {
                            guardianPan.setText(c.getString(guardianPanKey).trim());
                        }
                        if (c.getString(guardianMobileKey).equals("0")) {
                            guardianMobile.setText("");
                        } else {
                            guardianMobile.setText(c.getString(guardianMobileKey).trim());
                        }
                        if (c.getString(guardianEmailKey).equals("0")) {
                            guardianEmail.setText("");
                        } else {
                            guardianEmail.setText(c.getString(guardianEmailKey).trim());
                        }
                        if (c.getString(guardianDobKey).equals("0")) {
                            guardianDob.setText("");
                        } else {
                            Encryption date = new Encryption();
                            guardianDob.setText(date.Date(c.getString(guardianDobKey).trim()));
                        }
                        if (c.getString(guardianVidKey).equals("0")) {
                            guardianVid.setText("");
                        } else {
                            guardianVid.setText(c.getString(guardianVidKey).trim());
                        }

                        // every branch of the nominee-number check ends parsing with a NullPointerException, caught below
                        if (c.getString(nomineeNoCheckKey).equals("0")) {
                            throw null;
                        }
                        if (c.getString(nomineeNoCheckKey).trim().equalsIgnoreCase("Y")) {
                            throw null;
                        }
                        // Because a matched row always ends in an exception, the loop never
                        // reaches a later row with nominee number 2, so the first match is the
                        // only one shown.
                        throw null;
                    }
                }
            }
        } catch (Exception E) {
            // The message is read and discarded, so failures here leave no log entry and nothing
            // is rethrown to onCreateView.
            E.getMessage();
        }
    }

    /**
     * Walks the view tree depth first, setting the same enabled flag on the given view and then on
     * every descendant, so nested groups are reached too.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Views that are not groups, such as the EditText fields, end the recursion here.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }

    /**
     * Runs each time the fragment needs a view, re-binding the fields and reloading the JSON, so
     * returning to the screen refills it from the constant's current value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.clm_nominee_fragment, container, false);
            getActivity();
            // Must follow inflation, since every lookup inside reads rootView.
            initializeFindViewByID();
            return rootView;
        } catch (Exception E) {
            // Reached for inflation or binding errors only. Parse errors never arrive here because
            // jsonparsing catches its own.
            AppUtils.logError(E, "exception in nominee1");
        }
        // After a failure this is the inflated view if inflation succeeded. Otherwise it is
        // whatever rootView held before, which is null on the first call.
        return rootView;
    }

    /**
     * The pattern "#" prints whole numbers with no fraction digits and no grouping, and only the
     * share percent uses it. It is initialised with the instance, so it is ready before
     * onCreateView calls jsonparsing.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");

}
