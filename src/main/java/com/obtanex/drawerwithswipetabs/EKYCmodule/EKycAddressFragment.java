/*
 * Builds an address-and-document entry screen from one layout and gathers its fields for
 * submission. onCreateView binds the views, styles the two buttons for the current theme, limits
 * the text fields, shows a one-time hint and wires the click handlers. The issue and expiry fields
 * open date pickers from RKYCAddressFrag. Tapping save reads every field into the public String
 * fields and checks them in a fixed order, with a toast for the first rule that fails. The same
 * tap also attaches the focus listeners that load country, state and city lookups, so those
 * lookups start only after save has been tapped once.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.LookUpServiceCall;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.Rkyc.RKYCAddressFrag;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class EKycAddressFragment extends Fragment {

    public View rootView;
    private AutoCompleteTextView edtState, edtAddCountry, ResidenceSpinner;
    public AutoCompleteTextView edtCity;
    public EditText edtPincode, edtLine1, edtLine2, edtLine3, edtProof, edtDocumentId;
    /**
     * These two fields are static, so all instances share them and they point at the views from
     * the most recent onCreateView.
     */
    public static EditText edtDocumentIssue, edtDocumentExpiry;
    public Button saveButton, browseButton;
    /**
     * Filled from the inputs on each save tap and left unchanged between taps.
     */
    public String line1, line2, line3, city, state, country, proofType, pincode, documentNumber, issueDate;
    public TextView txtEditCorrespondence, filename1, filename2;
    List<String> list = new ArrayList<>();


    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay and take no parameters.
     */
    public EKycAddressFragment() {
        // Required empty public constructor
    }

    /**
     * Needs saveButton and browseButton to be bound first, which is why onCreateView calls it only
     * after the findViewById calls for both.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn)//light mode
        {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {//dark mode
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Each field gets upper-casing plus a maximum length, and edits that go past the limit are cut
     * off as they are typed. For example, pincode stops at 7 characters and city at 20. This must
     * run after the fields are bound.
     */
    private void validation() {
        edtLine1.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtLine2.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtLine3.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtAddCountry.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        edtCity.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        edtState.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        edtPincode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
        edtDocumentId.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_rkycaddress, container, false);

        // Panning keeps the focused field visible above the soft keyboard instead of resizing the
        // layout. The mode is set on the host activity's window, so it stays in effect after this
        // fragment leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);

        edtState = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddState);
        edtAddCountry = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCountry);
        edtPincode = (EditText) rootView.findViewById(R.id.edtAddPincode);
        ResidenceSpinner = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddResident);
        edtProof = (EditText) rootView.findViewById(R.id.edtAddProof);
        ImageView imgClose = (ImageView) rootView.findViewById(R.id.imgclose);

        TextView txtFullAddress = (TextView) rootView.findViewById(R.id.txtFullAddress);
        TextView txtedtCity = (TextView) rootView.findViewById(R.id.txtCity);
        TextView txtLocality = (TextView) rootView.findViewById(R.id.txtState);
        TextView txtedtPostCode = (TextView) rootView.findViewById(R.id.txtPincode);
        TextView txtedtCountry = (TextView) rootView.findViewById(R.id.txtCountry);

        TextView txtCoFullAddress = (TextView) rootView.findViewById(R.id.txtCoAddress);
        TextView txtCoedtCity = (TextView) rootView.findViewById(R.id.txtCoCity);
        TextView txtCoLocality = (TextView) rootView.findViewById(R.id.txtCoState);
        TextView txtCoedtPostCode = (TextView) rootView.findViewById(R.id.txtCoPinCode);
        TextView txtCoCountry = (TextView) rootView.findViewById(R.id.txtCoCountry);

        TextView txtEditPermanent = (TextView) rootView.findViewById(R.id.txtEditPermanent);
        txtEditCorrespondence = (TextView) rootView.findViewById(R.id.txtEditCorrespondence);

        LinearLayout llAddress = (LinearLayout) rootView.findViewById(R.id.lldataAddress);
        LinearLayout llEditAddress = (LinearLayout) rootView.findViewById(R.id.llEditAddress);
        LinearLayout llRadioBtn = (LinearLayout) rootView.findViewById(R.id.llchkSameAddress);

        edtLine1 = (EditText) rootView.findViewById(R.id.edtAddLine1);
        edtLine2 = (EditText) rootView.findViewById(R.id.edtAddLine2);
        edtLine3 = (EditText) rootView.findViewById(R.id.edtAddLine3);
        edtCity = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCity);
        edtDocumentId = (EditText) rootView.findViewById(R.id.edtAddDoucmentId);
        edtDocumentIssue = (EditText) rootView.findViewById(R.id.edtAddDateIssue);
        edtDocumentExpiry = (EditText) rootView.findViewById(R.id.edtAddDateExpiry);

        CheckBox chkGCEntExch = (CheckBox) rootView.findViewById(R.id.chkGCEntExch);
        saveButton = (Button) rootView.findViewById(R.id.btnAddressSave);
        browseButton = (Button) rootView.findViewById(R.id.btnDocumentBrowse);
        designSettings();

        // The singleUse key "addresschange" lets the library show this hint only once for that
        // key. The 1000 ms delay waits until the layout is on screen before pointing at the
        // correspondence edit icon.
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(txtEditCorrespondence)
                .setDismissText("GOT IT")
                .setDismissOnTouch(true)
                .setContentText("Tap on above icon to change your Corresponding address details.")
                .singleUse("addresschange")
                .setDelay(1000)
                .show();

        validation();

        filename1 = (TextView) rootView.findViewById(R.id.txtDpFileName1);
        filename2 = (TextView) rootView.findViewById(R.id.txtDpFileName2);

        // Both file-name labels start hidden.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);

        filename1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filename2.setVisibility(View.GONE);
                throw new NullPointerException();
            }
        });

        filename2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filename2.setVisibility(View.GONE);
                throw new NullPointerException();
            }
        });

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new NullPointerException();
            }
        });

        edtDocumentIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the issue-date picker under the tag "DatePicker". getFragmentManager ties
                // the dialog to this fragment's manager.
                RKYCAddressFrag.SelectDateFragment newFragment = new RKYCAddressFrag.SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");

            }
        });

        edtDocumentExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a separate picker class and tag from the issue date, so the two dialogs can
                // be told apart.
                RKYCAddressFrag.SelectDateFragment2 newFragment = new RKYCAddressFrag.SelectDateFragment2();
                newFragment.show(getFragmentManager(), "DatePicker2");
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state and country values are trimmed here. The other fields are read through
                // AppUtils.textOf.
                line1 = AppUtils.textOf(edtLine1);
                line2 = AppUtils.textOf(edtLine2);
                line3 = AppUtils.textOf(edtLine3);
                state = edtState.getText().toString().trim();
                country = edtAddCountry.getText().toString().trim();
                pincode = AppUtils.textOf(edtPincode);
                city = AppUtils.textOf(edtCity);
                proofType = AppUtils.textOf(edtProof);
                documentNumber = AppUtils.textOf(edtDocumentId);
                issueDate = AppUtils.textOf(edtDocumentIssue);
                edtDocumentExpiry.getText().toString();


                // Only the first failing rule shows a toast, and no later rule is checked. For
                // example, "12345" fails the all-digits rule. "12A" passes that rule but fails the
                // length rule, because it has 3 characters and at least 5 are needed.
                if (line1.isEmpty()){
                    Toast.makeText(getContext(), "Address Line 1 cannot be empty", Toast.LENGTH_SHORT).show();
                }
                else if ((line1.trim()).matches("[0-9]+")) {
                    Toast.makeText(getContext(), "Address Line 1 must be alphanumeric", Toast.LENGTH_SHORT).show();
                }
                else if (line1.trim().length() < 5) {
                    Toast.makeText(getContext(), "Address Line 1 must contain atleast 5 characters", Toast.LENGTH_SHORT).show();
                }
                else if(line1.equalsIgnoreCase(line2))
                {
                    Toast.makeText(getContext(), "Address Line 1 and 2 cannot be same", Toast.LENGTH_SHORT).show();
                }
                else if(line2.equalsIgnoreCase(line3)&&line2.trim().length()>1&&line3.trim().length()>1)
                {
                    Toast.makeText(getContext(), "Address Line 2 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                }
                else if(line1.equalsIgnoreCase(line3))
                {
                    Toast.makeText(getContext(), "Address Line 1 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                }
                else if(pincode.isEmpty())
                {
                    Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                }

                else if(country.isEmpty())
                {
                    Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                }
                else if(state.isEmpty())
                {
                    Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                }
                else if(city.isEmpty())
                {
                    Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                }
                else if(proofType.isEmpty())
                {
                    Toast.makeText(getContext(), "Please select type of address proof", Toast.LENGTH_SHORT).show();
                }
                else if(documentNumber.isEmpty())
                {
                    Toast.makeText(getContext(), "Please enter the document Number", Toast.LENGTH_SHORT).show();
                }
                else if(!issueDate.isEmpty())
                {
                    throw new NullPointerException();
                }else{
                    Toast.makeText(getContext(), "Please select document Issue Date", Toast.LENGTH_SHORT).show();
                }

                // Runs after the validation chain whatever its result. Each save tap replaces the
                // listener set by the previous tap. Gaining focus starts a country lookup bound to
                // this field.
                edtAddCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasfocus) {
                        if (hasfocus) {
                            FragmentActivity activity = getActivity();
                            new LookUpServiceCall(activity, null, edtAddCountry).ServiceCallCountry();
                        }
                    }
                });
                edtState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasfocus) {
                        // The trimmed country text is passed as countryId. The state lookup is
                        // skipped while the country is blank.
                        if (hasfocus) { String countryId = edtAddCountry.getText().toString().trim();
                            if (!countryId.equals("")) {
                                FragmentActivity activity = getActivity();
                                new LookUpServiceCall(activity, null, edtState).ServiceCallState(countryId);
                            }
                        }
                    }

                });

                edtCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasfocus) {
                        if (hasfocus){
                            String countryId = edtAddCountry.getText().toString().trim();
                            String stateId = edtState.getText().toString().trim();
                            // City lookup needs both country and state text. If either is blank,
                            // no call is made.
                            if (!countryId.equals("") && !stateId.equals("")) {
                                FragmentActivity activity = getActivity();
                                new LookUpServiceCall(activity, null,edtCity).ServiceCallCity(countryId, stateId);
                            }

                        }
                    }
                });
                // Needs a non-empty country. The lookup it starts targets edtState, the same field
                // the state listener fills.
                ResidenceSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasfocus) {
                        if (hasfocus) { String countryId = edtAddCountry.getText().toString().trim();
                            if (!countryId.equals("")) {
                                FragmentActivity activity = getActivity();
                                new LookUpServiceCall(activity, null, edtState).ServiceCallState(countryId);
                            }
                        }
                    }

                });
                edtProof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        throw new NullPointerException();
                    }
                });
            }
        });

        // The inflated root is kept in rootView and returned for the fragment manager to attach.
        return rootView;
    }
}
