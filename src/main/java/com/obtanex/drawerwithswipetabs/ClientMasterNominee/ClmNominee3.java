/*
 * Shows one nominee's and that nominee's guardian's details as a read-only form inside a Fragment.
 * onCreateView inflates the layout and calls initializeFindViewByID. That method binds the
 * EditText fields, disables the whole parent layout, and then passes the JSON string
 * Constants.ClmNomineewDetails to jsonparsing. jsonparsing looks in the "GT" array for the first
 * record whose NNOMINEENO reads 3 and copies its values into the bound inputs, blanking any value
 * that reads "0". Parsing writes straight into the fields, so they must be bound first, and any
 * exception raised while filling is absorbed inside jsonparsing.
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

/**
 * State lives in instance fields: the EditText views bound from rootView and the JSON key names,
 * which are final so every parse reads the same keys.
 */
public class ClmNominee3 extends Fragment {

    /**
     * Assigned in onCreateView before any lookup. If inflation throws, it stays null and
     * onCreateView returns null.
     */
    public View rootView;

    //region  declaration           //
    public EditText  address1Input, address2Input, address3Input, countryInput, stateInput, cityInput, pincodeInput,
            dobInput, mobileInput, emailInput, vidInput, sharePercentInput, prefixInput, nameInput,
            relationshipInput,panInput,guardianPrefixInput,guardianNameInput,guardianAddress1Input,guardianAddress2Input,
            guardianAddress3Input,guardianCountryInput,guardianStateInput,guardianCityInput,guardianPincodeInput,
            guardianPanInput,guardianMobileInput,guardianEmailInput,guardianDobInput,guardianVidInput;
    //endregion            //

    //region  Variable           //
    public final String nomineeNoKey = "NNOMINEENO",
            prefixKey ="CPREFIX",
            nomineeNameKey ="CNOMINEENAME",
            relationshipKey ="CRELATIONSHIP",
            panKey ="CPAN",
            dobKey = "DOB",
            nomineeNoCheckKey = "NNOMINEENO",
            address1Key = "CADDRES1",
            address2Key = "CADDRES2",
            address3Key = "CADDRES3",
            pincodeKey = "NPINCODE",
            cityKey = "CCITY",
            stateKey = "CSTATE",
            countryKey = "CCOUNTRY",
            mobileKey = "CMOBILE",
            emailKey = "CNOMINEENEMAILID",
            vidKey = "CNOMINEEVID",
            sharePercentKey = "NNOMINEESHAREPER",
            guardianPrefixKey = "CGUARDIANPREFIX",
            guardianNameKey = "CGUARDIANNAME",
            guardianPanKey = "CGUARDIANPANNO",
            guardianDobKey = "DTGUARDIANDOB",
            guardianAddress1Key = "CGUARDIANADDRESS1",
            guardianAddress2Key = "CGUARDIANADDRESS2",
            guardianAddress3Key = "CGUARDIANADDRESS3",
            guardianPincodeKey = "CGUARDIANPINCODE",
            guardianCityKey = "CGUARDIANCITY",
            guardianStateKey = "CGUARDIANSTATE",
            guardianCountryKey = "CGUARDIANCOUNTRY",
            guardianMobileKey = "CGUARDIANMOBILE1",
            guardianEmailKey = "CGUAREMAILID",
            guardianVidKey = "CGUARDIANVID";

    /**
     * The pattern "#" prints no fraction digits and no grouping separator, so a share of 50.0
     * shows as "50" and 33.33 as "33". Fractions are rounded with DecimalFormat's default
     * half-even mode, not cut off.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");

    //endregion         //

    private void initializeFindViewByID() {

        // Each lookup is cast to EditText, including the prefix and relationship ids, so the
        // layout must declare an EditText or subclass at each id. A wrong type throws
        // ClassCastException, which onCreateView catches, leaving every later field unbound.
        prefixInput = (EditText) rootView.findViewById(R.id.spMaidenCat);
        nameInput = (EditText) rootView.findViewById(R.id.edtFullName);
        address1Input = (EditText) rootView.findViewById(R.id.edtAddress);
        address2Input = (EditText) rootView.findViewById(R.id.edtAddress2);
        address3Input = (EditText) rootView.findViewById(R.id.edtAddress3);
        countryInput = (EditText) rootView.findViewById(R.id.edtCountry);
        stateInput = (EditText) rootView.findViewById(R.id.edtState);
        cityInput = (EditText) rootView.findViewById(R.id.edtCity);
        pincodeInput = (EditText) rootView.findViewById(R.id.edtPincode);
        dobInput = (EditText) rootView.findViewById(R.id.edtDOB);
        panInput = (EditText) rootView.findViewById(R.id.edtPan);
        mobileInput = (EditText) rootView.findViewById(R.id.edtMobileNo);
        emailInput = (EditText) rootView.findViewById(R.id.edtEmail);
        relationshipInput = (EditText) rootView.findViewById(R.id.spnRelationship);
        vidInput = (EditText) rootView.findViewById(R.id.edtNomVid);
        sharePercentInput = (EditText) rootView.findViewById(R.id.edtPerShares);

        guardianPrefixInput = (EditText) rootView.findViewById(R.id.spGuarMaidenCat);
        guardianNameInput = (EditText) rootView.findViewById(R.id.edtFullNameG);

        guardianAddress1Input = (EditText) rootView.findViewById(R.id.edtAddressG);

        guardianAddress2Input = (EditText) rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3Input = (EditText) rootView.findViewById(R.id.edtAddressG3);
        guardianCountryInput = (EditText) rootView.findViewById(R.id.edtCountryG);
        guardianStateInput = (EditText) rootView.findViewById(R.id.edtStateG);
        guardianCityInput = (EditText) rootView.findViewById(R.id.edtCityG);
        guardianPincodeInput = (EditText) rootView.findViewById(R.id.edtPincodeG);
        guardianPanInput = (EditText) rootView.findViewById(R.id.edtPanG);
        guardianMobileInput = (EditText) rootView.findViewById(R.id.edtMobileNoG);
        guardianEmailInput = (EditText) rootView.findViewById(R.id.edtEmailG);
        guardianDobInput = (EditText) rootView.findViewById(R.id.edtGuarDob);
        guardianVidInput = (EditText) rootView.findViewById(R.id.edtGuarVid);

        // Disables parentLayout and everything under it so the shown data cannot be edited.
        // setText still works on disabled views, so filling the form after this is unaffected.
        RelativeLayout relativeLayout=(RelativeLayout)rootView.findViewById(R.id.parentLayout);
        setViewAndChildrenEnabled(relativeLayout,false);

        // Runs last because it writes into the fields bound above. A field left null by a missing
        // id throws inside jsonparsing and stops the fill at that field.
        jsonparsing(Constants.ClmNomineewDetails);
    }

    /**
     * Builds a JSONObject from result, walks the "GT" array and fills the form from the first
     * matching record. A missing key makes getString throw JSONException, malformed text fails in
     * the JSONObject constructor, and a non-numeric share fails in parseDouble. Every one of these
     * lands in the catch at the end, so inputs set before the failure keep their text and later
     * ones stay as inflated.
     */
    private void jsonparsing(String result) {
        // These locals hold the same strings as the key fields. Guardian fields after the prefix
        // are read through the key fields directly, so both forms name the same JSON keys.
        final  String guardianPrefix = guardianPrefixKey;
        final  String sharePercent = sharePercentKey;
        final   String vid = vidKey;
        final   String relationship = relationshipKey;
        final  String email = emailKey;
        final  String mobile = mobileKey;
        final  String dob = dobKey;
        final  String pincode = pincodeKey;
        final  String city = cityKey;
        final  String sate = stateKey;
        final  String country = countryKey;
        final  String address3 = address3Key;
        final  String pan = panKey;
        final  String address2 = address2Key;
        final  String address1=address1Key;
        final String nomineeName = nomineeNameKey;
        final String prefix = prefixKey;
        final String nomNo = nomineeNoKey;
        try {


            // JSON null is rewritten as 0 so that an absent field comes back from getString as
            // "0", which every check below turns into an empty input. Only a bare null that follows
            // a colon is replaced, so the letters null inside a key or value are kept.
            result = result.replaceAll(":\\s*null(?=\\s*[,}\\]])", ":0");
            // A real numeric zero and a rewritten null both read back as "0", so the checks below
            // cannot tell them apart and blank both.
            JSONObject jsonObj = new JSONObject(result);
            // getJSONArray throws if "GT" is absent or not an array, which skips all filling.
            JSONArray nomineeDetail = jsonObj.getJSONArray("GT");

            // An empty array fills nothing and leaves every input as the layout inflated it.
            if (nomineeDetail.length() != 0) {

                // Scanning continues past non-matching records until one matches. Earlier records
                // are read only for their nominee number.
                for (int i = 0; i < nomineeDetail.length(); i++) {
                    // getJSONObject throws if an element is not an object, ending the scan at that
                    // element.
                    JSONObject person = nomineeDetail.getJSONObject(i);

                    // getString turns a numeric 3 into "3" and a numeric 3.0 into "3.0", so both
                    // spellings select nominee number 3. Records with any other number are passed
                    // over.
                    if (((person.getString(nomNo).equals(""))
                            && (person.getString(nomNo).equals(null)) && (person.getString(nomNo).equalsIgnoreCase("null")))
                            || ((person.getString(nomNo).equals("3.0")) || (person.getString(nomNo).equals("3")))) {

                        // Each field below follows the same rule: a value reading "0" clears the
                        // input, and anything else is trimmed and shown. For example, "  Mrs "
                        // shows as "Mrs".
                        if ((person.getString(prefix).equals("" + 0))) {

                            prefixInput.setText("");

                        } else {
                            prefixInput.setText((person.getString(prefix).trim()));

                        }
                        // A key missing from the record throws here or at any later getString, so
                        // the fields before it stay filled and those after it stay empty.
                        if ((person.getString(nomineeName).equals("" + 0))) {

                            nameInput.setText("");

                        } else {
                            nameInput.setText((person.getString(nomineeName).trim()));

                        }
                        if ((person.getString(nomineeName).equals("" + 0))) {

                            nameInput.setText("");

                        } else {
                            nameInput.setText((person.getString(nomineeName).trim()));

                        }
                        if ((person.getString(address1).equals("" + 0))) {

                            address1Input.setText("");

                        } else {
                            address1Input.setText((person.getString(address1).trim()));

                        }
                        if ((person.getString(address2).equals("" + 0))) {

                            address2Input.setText("");

                        } else {
                            address2Input.setText((person.getString(address2).trim()));

                        }

                        if ((person.getString(pan).equals("" + 0))) {

                            panInput.setText("");

                        } else {
                            panInput.setText((person.getString(pan).trim()));
                        }

                        if ((person.getString(address3).equals("" + 0))) {

                            address3Input.setText("");

                        } else {
                            address3Input.setText((person.getString(address3).trim()));
                        }
                        if ((person.getString(country).equals("" + 0))) {

                            countryInput.setText("");

                        } else {
                            countryInput.setText((person.getString(country).trim()));
                        }
                        if ((person.getString(sate).equals("" + 0))) {

                            stateInput.setText("");

                        } else {
                            stateInput.setText((person.getString(sate).trim()));
                        }
                        if ((person.getString(city).equals("" + 0))) {

                            cityInput.setText("");

                        } else {
                            cityInput.setText((person.getString(city).trim()));
                        }
                        if ((person.getString(pincode).equals("" + 0))) {

                            pincodeInput.setText("");

                        } else {
                            pincodeInput.setText((person.getString(pincode).trim()));
                        }

                        if ((person.getString(dob).equals("" + 0))) {

                            dobInput.setText("");

                        } else {
                            Encryption encryption=new Encryption();  // converts the date for display
                            dobInput.setText(encryption.Date(person.getString(dob).trim()));
                        }
                        if ((person.getString(mobile).equals("" + 0))) {  // fr mobile :)

                            mobileInput.setText("");

                        } else {
                            mobileInput.setText((person.getString(mobile).trim()));
                        }
                        if ((person.getString(email).equals("" + 0))) {

                            emailInput.setText("");

                        } else {
                            emailInput.setText((person.getString(email).trim()));
                        }
                        if ((person.getString(relationship).equals("" + 0))) {

                            relationshipInput.setText("");

                        } else {
                            relationshipInput.setText((person.getString(relationship).trim()));
                        }
                        if ((person.getString(vid).equals("" + 0))) {

                            vidInput.setText("");

                        } else {
                            vidInput.setText((person.getString(vid).trim()));
                        }
                        if ((person.getString(sharePercent).equals("" + 0))) {

                            sharePercentInput.setText("");

                        } else {
                            // The share is parsed as a double and printed through integerFormat,
                            // so "25.50" shows as "26" under half-even rounding. A non-numeric
                            // share throws NumberFormatException here, which ends the fill before
                            // any guardian field is set.
                            sharePercentInput.setText(integerFormat.format(Double.parseDouble(person.getString(sharePercent).trim())));
                        }
                        //----------------------------code for Gurdian details------------------------------//

                        if ((person.getString(guardianPrefix).equals("" + 0))) {

                            // Unlike every other field, an absent guardian prefix is shown as "Mr"
                            // instead of being left empty.
                            guardianPrefixInput.setText("Mr");
                        } else {
                            // The guardian fields that follow use the same rule as the nominee's:
                            // "0" clears the input, and other values are trimmed.
                            guardianPrefixInput.setText((person.getString(guardianPrefix).trim()));
                        }
                        if ((person.getString(guardianNameKey).equals("" + 0))) {

                            guardianNameInput.setText("");
                        } else {
                            guardianNameInput.setText((person.getString(guardianNameKey).trim()));
                        }
                        if ((person.getString(guardianAddress1Key).equals("" + 0))) {

                            guardianAddress1Input.setText("");
                        } else {
                            guardianAddress1Input.setText((person.getString(guardianAddress1Key).trim()));
                        }
                        if ((person.getString(guardianAddress2Key).equals("" + 0))) {

                            guardianAddress2Input.setText("");
                        } else {
                            guardianAddress2Input.setText((person.getString(guardianAddress2Key).trim()));
                        }
                        if ((person.getString(guardianAddress3Key).equals("" + 0))) {

                            guardianAddress3Input.setText("");
                        } else {
                            guardianAddress3Input.setText((person.getString(guardianAddress3Key).trim()));
                        }
                        if ((person.getString(guardianCountryKey).equals("" + 0))) {

                            guardianCountryInput.setText("");
                        } else {
                            guardianCountryInput.setText((person.getString(guardianCountryKey).trim()));
                        }
                        if ((person.getString(guardianStateKey).equals("" + 0))) {

                            guardianStateInput.setText("");
                        } else {
                            guardianStateInput.setText((person.getString(guardianStateKey).trim()));
                        }
                        if ((person.getString(guardianCityKey).equals("" + 0))) {

                            guardianCityInput.setText("");
                        } else {
                            guardianCityInput.setText((person.getString(guardianCityKey).trim()));
                        }
                        if ((person.getString(guardianPincodeKey).equals("" + 0))) {

                            guardianPincodeInput.setText("");
                        } else {
                            guardianPincodeInput.setText((person.getString(guardianPincodeKey).trim()));
                        }

                        if ((person.getString(guardianPanKey).equals("" + 0))) {

                            guardianPanInput.setText("");
                        } else {
                            guardianPanInput.setText((person.getString(guardianPanKey).trim()));
                        }
                        if ((person.getString(guardianMobileKey).equals("" + 0))) {

                            guardianMobileInput.setText("");
                        } else {
                            guardianMobileInput.setText((person.getString(guardianMobileKey).trim()));
                        }
                        if ((person.getString(guardianEmailKey).equals("" + 0))) {

                            guardianEmailInput.setText("");
                        } else {
                            guardianEmailInput.setText((person.getString(guardianEmailKey).trim()));
                        }
                        if ((person.getString(guardianDobKey).equals("" + 0))) {

                            guardianDobInput.setText("");
                        } else {
                            Encryption encryption=new Encryption();  // converts the date for display
                            guardianDobInput.setText(encryption.Date(person.getString(guardianDobKey).trim()));
                        }
                        if ((person.getString(guardianVidKey).equals("" + 0))) {

                            guardianVidInput.setText("");
                        } else {
                            guardianVidInput.setText((person.getString(guardianVidKey).trim()));
                        }
                        //----------------------------code for Gurdian details------------------------------//

                        // every branch ends the parsing after the first matching nominee
                        if (person.getString(nomineeNoCheckKey).equals("" + 0)) {

                            // Throwing null raises a NullPointerException, which the catch at the
                            // end of this method absorbs. That is how the loop exits after the
                            // first match.
                            throw null;

                        } else if ((person.getString(nomineeNoCheckKey).trim().equalsIgnoreCase("Y"))) {
                            throw null;
                        } else {

                            throw null;

                        }

                    }


                }




            }
        }
        catch (Exception e) {
            // The message is read but passed nowhere, so both a failed parse and a finished one
            // are silent to the caller and to the user.
            String message = e.getMessage();
        }

    }

    /**
     * Sets the state on the view itself and then recurses depth-first into each child of a
     * ViewGroup. Views added to the tree after this call keep their own enabled state.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }


    /**
     * Android recreates fragments through a public no-argument constructor, for example after a
     * configuration change, so all setup is left to onCreateView.
     */
    public ClmNominee3() {

    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself. Attaching it here as well would give the view two parents.
            rootView = layoutInflater.inflate(R.layout.clm_nominee_fragment, viewGroup, false);
            getActivity();
            initializeFindViewByID();

        } catch (Exception e) {
            // Failures from inflation, view binding or a wrong cast are logged and swallowed. The
            // method still returns rootView, which is null only if inflation itself failed.
            AppUtils.logError(e, "exception in nominee1");

        }
        return rootView;
    }
}
