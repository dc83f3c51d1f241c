/*
 * Shows the user's permanent and correspondence addresses, lets them edit either one, attach up to
 * two address-proof documents and a signature, and submit through SOAP web-service calls.
 * onCreateView binds the views, starts the country and address-proof lookups on worker threads,
 * and fills a read-only summary from tilde-separated strings held in Constants. onActivityCreated
 * then wires the edit toggles. Save checks the form and uploads the proof. The upload result
 * handler may chain a signature upload, then writes the new address string back into Constants and
 * checks the other address. State is shared with the rest of the flow through static fields on
 * Constants and NewKycActivity.ArryList, and views are touched from worker results only inside
 * runnables posted to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.LookUpServiceCall;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Fragment for one screen of the address change flow; its own fields hold the view references and
 * a snapshot of the submitted form, while progress across screens lives in Constants.
 */
public class RKYCAddressFrag extends Fragment {

    /**
     * Inflated layout from onCreateView; every view lookup in this class goes through it.
     */
    View rootView;
    //Autocomplete Textview
    private AutoCompleteTextView edtState;
    /**
     * Tapping this field opens countryDialog, and its text is read by the state, city and
     * residence lookups as the country to query.
     */
    private AutoCompleteTextView edtAddCountry;
    /**
     * Only its focus listener is used: gaining focus starts a state lookup for the current
     * country, aimed at edtState.
     */
    private AutoCompleteTextView ResidenceSpinner;
    /**
     * Built only inside jsonParsing after the address-proof lookup returns rows, so
     * edtAddressProof stays disabled until then and its click cannot reach a null dialog.
     */
    CustomsearchDialog addressProofDialog;

    //EditText
    EditText edtPincode;
    /**
     * Document number for the chosen proof; required by save and stored at index 8 of the address
     * string.
     */
    EditText edtDocumentId;
    /**
     * Filled only from addressProofDialog, since the field is disabled for typing; save requires
     * it to be non-empty.
     */
    EditText edtAddressProof;

    //Date Select
    public static EditText edtDocumentIssue;
    /**
     * Shown only when the chosen proof is a passport or driving licence, but save does not require
     * it; its text is stored at index 10 of the address string.
     */
    public static EditText edtDocumentExpiry;

    //TextView
    TextView txtFullAddress, txtCity;
    /**
     * Summary labels for the permanent address, filled by dataBinding from Constants.addressData.
     */
    TextView txtState, txtPincode, txtCountry;
    /**
     * Summary labels for the correspondence address, filled by dataBinding from
     * Constants.CoaddressData.
     */
    TextView txtCoAddress, txtCoCity, txtCoState, txtCoCountry, txtCoPinCode;

    //Layout
    LinearLayout dataAddressLayout, editAddressLayout, sameAddressLayout, signatureLayout;

    /**
     * Tapping one of these switches from the summary to the shared edit form and decides
     * addressType; both are disabled when the record's CENTITY is "N".
     */
    TextView txtEditPermanent, txtEditCorrespondence;

    //EditText
    EditText edtAddressLine1, edtAddressLine2, edtAddressLine3;
    /**
     * Filters run on setText, so values copied into this field are upper-cased too.
     */
    AutoCompleteTextView edtCity;
    /**
     * Save runs validation and upload; the two browse buttons open the document picker owned by
     * NewKycActivity.
     */
    Button btnSave, btnDocumentBrowse, btnSignatureBrowse;

    //Checkbox
    CheckBox chkSameAddress;
    /**
     * Closes the edit form; the validate methods also trigger it through callOnClick to return to
     * the summary after a save.
     */
    ImageView imgClose;

    /**
     * Shared busy indicator, shown and hidden by the lookups and uploads and also handed to
     * LookUpServiceCall.
     */
    ProgressBar progressBar;

    /**
     * Rebuilt on every lookup response in the same order as the names shown in the dialogs, so a
     * dialog position indexes straight into these lists.
     */
    List<LookupGetSet> addressProofList, countryList;
    /**
     * Names handed to the address-proof dialog; jsonParsing replaces the list rather than
     * appending to it.
     */
    ArrayList<String> addressProofNames = new ArrayList<String>();
    /**
     * Null until the country lookup returns rows, which is why the country field's click checks it
     * first.
     */
    CustomsearchDialog countryDialog;

    /**
     * The code is set only by picking from the address-proof dialog and is written at index 7 of
     * the stored address string.
     */
    String addressProofType, addressProofCode;
    /**
     * Snapshot of the form taken when save is pressed; the upload result handler reads these later
     * on the main thread to build the stored address string.
     */
    String addressLine1, addressLine2, addressLine3, state, country, pincode, city, documentNumber, documentIssueDate, documentExpiryDate;
    String statusText = "";
    /**
     * Start true and are lowered only when the state or city field gains focus; save raises them
     * again only if the typed value matches a lookup entry.
     */
    Boolean stateValid = true, cityValid = true;

    /**
     * Label for the picked signature file; tapping it discards that signature.
     */
    public TextView Signaturefilename;
    /**
     * Labels for up to two picked proof files, in the same order as the active document list;
     * tapping one removes that document.
     */
    public TextView filename1, filename2;
    /**
     * Each post creates a new main-looper Handler and overwrites this field, so it only ever
     * refers to the most recent one.
     */
    Handler handler = null;

    /**
     * Either "proof" or "signature", set at the start of the matching upload method and read by
     * the upload result handler to choose the next step.
     */
    String uploadType;
    /**
     * Either "permanent" or "correspondence", set only by the two edit toggles; the save, browse
     * and file-label handlers all branch on it.
     */
    String addressType;



    /**
     * uploadType starts empty, so the handler's equalsIgnoreCase checks have a non-null value to
     * compare before the first upload.
     */
    public RKYCAddressFrag() {
        // Required empty public constructor
        uploadType = "";
    }

    /**
     * Binds every view, applies input filters, sets up the click and focus handlers, starts the
     * country and address-proof lookups, and fills the summary. The edit form starts hidden. The
     * steps that rely on NewKycActivity.ArryList index 0 outside a try expect that list to already
     * hold the customer record.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_rkycaddress, container, false);
        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Auto Complete
        edtState = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddState);
        edtAddCountry = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCountry);
        edtPincode = (EditText) rootView.findViewById(R.id.edtAddPincode);
        ResidenceSpinner = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddResident);
        edtAddressProof = (EditText) rootView.findViewById(R.id.edtAddProof);

        imgClose = (ImageView) rootView.findViewById(R.id.imgclose);

        //Text View
        txtFullAddress = (TextView) rootView.findViewById(R.id.txtFullAddress);
        txtCity = (TextView) rootView.findViewById(R.id.txtCity);
        txtState = (TextView) rootView.findViewById(R.id.txtState);
        txtPincode = (TextView) rootView.findViewById(R.id.txtPincode);
        txtCountry = (TextView) rootView.findViewById(R.id.txtCountry);

        txtCoAddress = (TextView) rootView.findViewById(R.id.txtCoAddress);
        txtCoCity = (TextView) rootView.findViewById(R.id.txtCoCity);
        txtCoState = (TextView) rootView.findViewById(R.id.txtCoState);
        txtCoPinCode = (TextView) rootView.findViewById(R.id.txtCoPinCode);
        txtCoCountry = (TextView) rootView.findViewById(R.id.txtCoCountry);

        txtEditPermanent = (TextView) rootView.findViewById(R.id.txtEditPermanent);
        txtEditCorrespondence = (TextView) rootView.findViewById(R.id.txtEditCorrespondence);

        //Layout
        dataAddressLayout = (LinearLayout) rootView.findViewById(R.id.lldataAddress);
        editAddressLayout = (LinearLayout) rootView.findViewById(R.id.llEditAddress);
        sameAddressLayout = (LinearLayout) rootView.findViewById(R.id.llchkSameAddress);

        //EditText
        edtAddressLine1 = (EditText) rootView.findViewById(R.id.edtAddLine1);
        edtAddressLine2 = (EditText) rootView.findViewById(R.id.edtAddLine2);
        edtAddressLine3 = (EditText) rootView.findViewById(R.id.edtAddLine3);
        edtCity = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCity);
        edtDocumentId = (EditText) rootView.findViewById(R.id.edtAddDoucmentId);
        edtDocumentIssue = (EditText) rootView.findViewById(R.id.edtAddDateIssue);
        edtDocumentExpiry = (EditText) rootView.findViewById(R.id.edtAddDateExpiry);

        //CheckBox
        chkSameAddress = (CheckBox) rootView.findViewById(R.id.chkGCEntExch);

        btnSave = (Button) rootView.findViewById(R.id.btnAddressSave);

        btnDocumentBrowse = (Button) rootView.findViewById(R.id.btnDocumentBrowse);
        btnSignatureBrowse = (Button) rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        signatureLayout = (LinearLayout) rootView.findViewById(R.id.layoutSignature);

        Signaturefilename = (TextView) rootView.findViewById(R.id.txtSignatureFileName1);

        filename1 = (TextView) rootView.findViewById(R.id.txtDpFileName1);
        filename2 = (TextView) rootView.findViewById(R.id.txtDpFileName2);
        // The file labels stay hidden until an edit toggle restores saved names for the chosen
        // address type.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);

        Signaturefilename.setVisibility(View.GONE);

        // The signature section appears only when the record's CSIGNATURE is "N". If a signature
        // was already picked, its name is taken from Constants.CameraFileName. Any exception, such
        // as an empty record list, leaves the layout's default visibility.
        try {
            if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")) {
                signatureLayout.setVisibility(View.VISIBLE);
                if(Constants.signatureDocuments.size() > 0){
                    Signaturefilename.setVisibility(View.VISIBLE);
                    Signaturefilename.setText(Constants.CameraFileName);
                }
            } else {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            }
        } catch (Exception e){
            // The message is fetched and dropped, so failures here are silent.
            e.getMessage();
        }



        //Insisit Help Code

        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(txtEditCorrespondence)
                .setDismissText("GOT IT")
                .setDismissOnTouch(true)
                .setContentText("Tap on above icon to change your Corresponding address details.")
                .singleUse("addresschange") // provide a unique ID used to ensure it is only shown once
                .setDelay(1000)
                .show();



        //Enabling Input in Caps and length
        validation();

        // Removing the first document moves the second into its place. For example, with documents
        // [A, B] labelled "a" and "b", a tap leaves [B], copies "b" into the first label and hides
        // the second. When the list ends up empty, the first label is hidden.
        filename1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second label is hidden on every tap, because after a removal at most one
                // document remains visible.
                filename2.setVisibility(View.GONE);
                if (addressType.equals("permanent")) {
                    if (Constants.addressDocuments.size() > 0) {
                        Constants.addressDocuments.remove(0);
                        String temp = filename2.getText().toString().trim();
                        filename1.setText(temp);
                        if (Constants.addressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }

                } else{
                    if (Constants.CoaddressDocuments.size() > 0) {
                        Constants.CoaddressDocuments.remove(0);
                        String temp = filename2.getText().toString().trim();
                        filename1.setText(temp);
                        if (Constants.CoaddressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        // Removes the entry at index 1 from the list for the current address type and hides its
        // label; the first document is untouched.
        filename2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filename2.setVisibility(View.GONE);
                if (addressType.equals("permanent")) {
                    Constants.addressDocuments.remove(1);
                } else{
                    Constants.CoaddressDocuments.remove(1);
                }
            }
        });

        // Clears the signature choice and resets signatureProofUploaded, so the next save asks
        // again for a signature when CSIGNATURE is "N" and the result handler will upload a fresh
        // one.
        Signaturefilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Signaturefilename.setVisibility(View.GONE);
                Constants.signatureDocuments.remove(0);
                Constants.CameraFileName = "";
                Constants.signatureProofUploaded = false;
            }
        });


        // Records in Constants.fragmentName which address is asking before opening
        // NewKycActivity's picker dialog. Each address list is capped at two documents, so a third
        // pick only shows a toast.
        btnDocumentBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressType.equals("permanent")){
                    Constants.fragmentName = "permanentaddress";
                    if(Constants.addressDocuments.size() == 2){
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload",
                                Toast.LENGTH_SHORT).show();
                    }   else {
                        new NewKycActivity().showDialog(getActivity());
                    }
                }
                else {
                    Constants.fragmentName = "correspondenceaddress";
                    if(Constants.CoaddressDocuments.size() == 2){
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload",
                                Toast.LENGTH_SHORT).show();
                    }   else {
                        new NewKycActivity().showDialog(getActivity());
                    }

                }
            }
        });

        // Only one signature document is allowed; fragmentName is set only when the picker will
        // actually open.
        btnSignatureBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.signatureDocuments.size() == 1){
                 Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.fragmentName = "signature address";
                    new NewKycActivity().showDialog(getActivity());
                }

            }
        });

        // Issue dates cannot be later than today, because SelectDateFragment sets that maximum.
        edtDocumentIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // Expiry dates cannot be earlier than today, because SelectDateFragment2 sets that
        // minimum.
        edtDocumentExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment2 newFragment = new SelectDateFragment2();
                newFragment.show(getFragmentManager(), "DatePicker2");
            }
        });

        //ProgressBar
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
        // MULTIPLY blends this teal over the spinner drawable's own colours instead of replacing
        // them.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // Initial state shows only the summary; an edit toggle reveals the form.
        editAddressLayout.setVisibility(View.GONE);
        sameAddressLayout.setVisibility(View.GONE);

        // Takes a snapshot of the form, checks the lookup matches for India, then runs an ordered
        // chain of rules where only the first failure is toasted. Only a fully passing form
        // reaches ServiceUpload.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {



                    //Variable Declaring
                    addressLine1 = edtAddressLine1.getText().toString().trim();
                    // Every value is trimmed here, so the emptiness and equality checks below
                    // ignore surrounding spaces.
                    addressLine2 = edtAddressLine2.getText().toString().trim();
                    addressLine3 = edtAddressLine3.getText().toString().trim();
                    state = edtState.getText().toString().trim();
                    country = edtAddCountry.getText().toString().trim();
                    pincode = edtPincode.getText().toString().trim();
                    city = edtCity.getText().toString().trim();
                    addressProofType = edtAddressProof.getText().toString().trim();
                    documentNumber = edtDocumentId.getText().toString().trim();
                    documentIssueDate = edtDocumentIssue.getText().toString().trim();
                    documentExpiryDate = edtDocumentExpiry.getText().toString().trim();



                    //State and City Validation
                    if (country.equalsIgnoreCase("INDIA")) {
                        // For India the typed state is accepted if it equals any loaded state
                        // name, ignoring case. For example, after focusing the state field the
                        // flag drops to false; the lookup fills the list, and typing KERALA
                        // against an entry "Kerala" raises it again. An empty list keeps the flag
                        // false.
                        if (Constants.stateLookup.size() > 0) {
                            for (int i = 0; i < Constants.stateLookup.size(); i++) {
                                if (state.equalsIgnoreCase(Constants.stateLookup.get(i).getName())) {
                                    stateValid = true;
                                }
                            }
                        }

                        // Same match for the city, using the list loaded when the city field
                        // gained focus; no match leaves cityValid as it was.
                        if (Constants.cityLookup.size() > 0) {
                            for (int i = 0; i < Constants.cityLookup.size(); i++) {
                                if (city.equalsIgnoreCase(Constants.cityLookup.get(i).getName())) {
                                    cityValid = true;
                                }
                            }
                        }
                    } else{
                        // Other countries skip the lookup check entirely.
                        stateValid = true;
                        cityValid = true;
                    }



                    // Rule order decides which message appears, because each else-if stops at the
                    // first failure.
                    if (addressLine1.isEmpty()) {
                        Toast.makeText(getContext(), "Address Line 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.trim().matches("[0-9]+")) {
                        // A line made only of digits, such as "12345", is rejected here before the
                        // length rule.
                        Toast.makeText(getContext(), "Address Line 1 must be alphanumeric", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.trim().length() < 5) {
                        // A line such as "AB 1" has 4 characters and fails the minimum of 5.
                        Toast.makeText(getContext(), "Address Line 1 must contain atleast 5 characters", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.equalsIgnoreCase(addressLine2)) {
                        Toast.makeText(getContext(), "Address Line 1 and 2 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine2.equalsIgnoreCase(addressLine3) && addressLine2.trim().length() > 1 && addressLine3.trim().length() > 1) {
                        Toast.makeText(getContext(), "Address Line 2 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1.equalsIgnoreCase(addressLine3)) {
                        Toast.makeText(getContext(), "Address Line 1 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (pincode.isEmpty()) {
                        // Only presence is checked for the pincode here; the six-digit length rule
                        // exists only in the two validate methods, which read the stored record.
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (country.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (state.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (city.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (addressProofType.isEmpty()) {
                        Toast.makeText(getContext(), "Please select type of address proof", Toast.LENGTH_SHORT).show();
                    } else if (documentNumber.isEmpty()) {
                        Toast.makeText(getContext(), "Please enter the document Number", Toast.LENGTH_SHORT).show();
                    } else if (documentIssueDate.isEmpty()) {
                        Toast.makeText(getContext(), "Please select document Issue Date", Toast.LENGTH_SHORT).show();
                    } else if (addressType.equals("permanent") && Constants.addressDocuments.size() <= 0) {
                        Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();
                    } else if (addressType.equals("correspondence") && Constants.CoaddressDocuments.size() <= 0) {
                        Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();
                    } else if (Constants.signatureDocuments.size() < 1 && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                        Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                    } else if (country.equalsIgnoreCase("INDIA")) {
                        // Reached only after every field rule has passed, so a bad state or city
                        // is reported last.
                        if (stateValid && cityValid) {
                            ServiceUpload();
                        } else {
                            Toast.makeText(getContext(), "City / State is incorrect \nPlease select value from the dropdown", Toast.LENGTH_LONG).show();
                        }

                    } else{
                        ServiceUpload();
                    }


                } catch (Exception ex) {
                    // Any exception in the save path is only logged, and the form is left
                    // unchanged for another try.
                    ex.getMessage();
                    Log.e("Btnsubmit", ex.getMessage());
                }
            }
        });

        //State Validation for common entry
        edtState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus lowers stateValid and empties the shared state list, so save cannot
            // accept a state until a fresh lookup matches it. The lookup is skipped while the
            // country field is blank.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stateValid = false;
                    Constants.stateLookup.clear();
                    String country = edtAddCountry.getText().toString().trim();
                    if (!country.equals("")) {
                        LookUpServiceCall serviceCall = new LookUpServiceCall(getActivity(), progressBar, edtState);
                        serviceCall.ServiceCallState(country);
                    }

                }
            }
        });

        //City Validation for common entry
        edtCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The city lookup needs both a country and a state; cityValid is lowered first, even
            // when the lookup is skipped.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityValid = false;
                    Constants.cityLookup.clear();
                    String country = edtAddCountry.getText().toString().trim();
                    String state = edtState.getText().toString().trim();
                    if (!country.equals("") && !state.equals("")) {
                        LookUpServiceCall serviceCall = new LookUpServiceCall(getActivity(), progressBar, edtCity);
                        serviceCall.ServiceCallCity(country, state);
                    }

                }
            }
        });

        //Autocomplete Residence
        ResidenceSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Runs the same state lookup into edtState but leaves stateValid and the shared state
            // list untouched.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String country = edtAddCountry.getText().toString().trim();
                    if (!country.equals("")) {
                        LookUpServiceCall serviceCall = new LookUpServiceCall(getActivity(), progressBar, edtState);
                        serviceCall.ServiceCallState(country);
                    }

                }
            }
        });

        // This field only ever opens the dialog; its text is set by the dialog's selection
        // callback.
        edtAddressProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressProofDialog.showSpinerDialog();
            }
        });

        //Service Call for Country
        ServiceCallCountry();

        // The country list arrives on a worker thread, so a tap before the response does nothing.
        edtAddCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryDialog != null) {
                    countryDialog.showSpinerDialog();
                }
            }
        });

        // Runs after the listeners are attached and the country lookup has started, so the summary
        // shows the current Constants strings while the network calls are in flight.
        dataBinding();

        //Service Call for KRA
        ServiceCallKra();
        // Kept disabled until jsonParsing has built addressProofDialog and turns the field back
        // on.
        edtAddressProof.setEnabled(false);

        //Alert Dailog for pending status
        if (Constants.RekycPendingReqName.toLowerCase().contains("address")) {
            // Shown when the pending request name contains "address" in any case; OK only
            // dismisses, and editing is not blocked by this dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Your Address Modification Request is in process. Please wait till the requested modification is completed.");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }

        // A CENTITY of "N" disables both edit toggles, so the summary cannot be opened for
        // editing.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            txtEditPermanent.setEnabled(false);
            txtEditCorrespondence.setEnabled(false);
        }



        return rootView;
    }

    /**
     * Upper-cases all address, city, state and country input and caps each address line at 45
     * characters. setFilters replaces any filters already on the field, and filters also apply to
     * setText, so prefilled values are upper-cased and truncated as well.
     */
    private void validation() {
        edtAddressLine1.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtAddressLine2.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtAddressLine3.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(45)});
        edtAddCountry.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtCity.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtState.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Fills the summary from the stored strings. Each is split on "~" with limit -1 so empty
     * trailing fields survive: 0 to 2 are address lines, 3 city, 4 pincode, 5 state and 6 country.
     * For example "L1~L2~~CITY~123456~ST~INDIA~P~D~I~~" shows "L1 L2 " and CITY. Fewer than seven
     * fields throws and is swallowed, leaving the later labels and the document clearing undone.
     */
    private void dataBinding() {
        try {
            //Data Binding
            String[] address = Constants.addressData.split("\\~", -1);
            txtFullAddress.setText(address[0] + " " + address[1] + " " + address[2]);
            txtCity.setText(address[3]);
            txtPincode.setText(address[4]);
            txtState.setText(address[5]);
            txtCountry.setText(address[6]);

            String[] Coaddress = Constants.CoaddressData.split("\\~", -1);
            txtCoAddress.setText(Coaddress[0] + " " + Coaddress[1] + " " + Coaddress[2]);
            txtCoCity.setText(Coaddress[3]);
            txtCoState.setText(Coaddress[5]);
            txtCoPinCode.setText(Coaddress[4]);
            txtCoCountry.setText(Coaddress[6]);

            //Clearing Document for changes
            if (Constants.CorressAddressFlag.equals("0")) {
                // An address whose flag is still "0" has not been committed in this flow, so any
                // documents picked for it are thrown away whenever the summary is rebuilt.
                Constants.CoaddressDocuments.clear();
            }
            if (Constants.AddressFlag.equals("0")){
                Constants.addressDocuments.clear();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void ServiceCallKra() {

        // The indicator is hidden rather than shown for this lookup, unlike ServiceCallCountry.
        progressBar.setVisibility(View.INVISIBLE);

        try {
            // Hides the keyboard; when no view has focus, getCurrentFocus returns null and the
            // resulting exception is swallowed.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Requests the list of address-proof types; the four named parameters come from session
        // values in Constants, and the reply is handled by initiateSerViceCall.
        String method_name = "getKraAddressProof";
        PropertyInfo[] propertyInfos = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propertyInfos[0].setName("lcFirmNumber");
        propertyInfos[0].setValue(Constants.ConLDFirmNum);
        propertyInfos[1].setName("lcFinancialYear");
        propertyInfos[1].setValue(Constants.ConLDFinYrs);
        propertyInfos[2].setName("lcBranchId");
        propertyInfos[2].setValue(Constants.ConBranchId);
        propertyInfos[3].setName("lcDataString");
        propertyInfos[3].setValue(Constants.LD_ConStr);


        initiateSerViceCall(method_name, propertyInfos);
    }

    /**
     * Runs the blocking web-service call on a new thread and passes the raw reply to fileHandler
     * on that same thread. Anything that touches views is posted to the main looper.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            public void run() {


                String result = "";
                Message msg;
                try {
                    String mResultstr = AndroidUtils.callWebService(methodName, propertyInfo);
                    result = mResultstr;
                    msg = new Message();
                    msg.obj = result;
                    fileHandler(mResultstr);

                } catch (Exception ex) {
                    // A thrown call is reported through MyApplication and only hides the progress
                    // bar; no alert is shown.
                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    }, 100);
                }

            }

            // Sorts the reply into three cases. Known connection-failure texts or an empty reply
            // show a fixed alert after 1000 ms. A reply beginning "99~" has its part between the
            // first and second tilde parsed as JSON. Anything else is shown verbatim in an alert.
            public void fileHandler(final String mResult) {
                try {
                    // A null reply would throw here and fall into the catch below, which shows a
                    // timeout toast.
                    if ((mResult.trim()).equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            (mResult.trim()).equals("") || (mResult.trim()).equals("java.net.SocketTimeoutException")
                            || (mResult.trim()).contains("No address associated with hostname")) {
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not Connect to Server please try Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);

                    } else if (mResult.trim().startsWith("99~")) {
                        // Split without a limit, so res[1] is only the text up to the next tilde;
                        // the JSON payload must not contain one.
                        String[] res = mResult.split("\\~");
                        // Parsing runs on the worker thread; jsonParsing posts its own view work
                        // to the main looper.
                        jsonParsing(res[1]);
                    } else {
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(mResult.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();

                            }
                        }, 1000);

                    }
                } catch (Exception ex) {

                    // Any failure while handling the reply is reported and shown as the same
                    // timeout toast, whatever its real cause.
                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }

                    }, 100);

                }
            }
        }).start();

    }

    /**
     * Reads the "GT" array of proof types into addressProofList and addressProofNames, one entry
     * per row in row order. It then posts dialog creation to the main thread after 1000 ms. An
     * empty array only hides the progress bar, so the proof field stays disabled.
     */
    public void jsonParsing(String result) {

        try {
            JSONObject object = new JSONObject(result);
            JSONArray jsonArray = object.getJSONArray("GT");
            // Both lists are rebuilt from scratch so a dialog position always matches the same row
            // in each.
            addressProofList = new ArrayList<LookupGetSet>();
            addressProofNames = new ArrayList<String>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet list = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // A missing key or the literal text "null" both become "", so every row still
                    // adds exactly one entry to each list and the positions stay aligned.
                    if (jsonObject.has("CADDRESSPROOFCODE")) {
                        if (!jsonObject.getString("CADDRESSPROOFCODE").equals("null")) {
                            list.setACode(jsonObject.getString("CADDRESSPROOFCODE").trim());
                        } else {
                            list.setACode("");
                        }
                    } else {
                        list.setACode("");
                    }
                    if (jsonObject.has("CADDRESSPROOFDESC")) {
                        if (!jsonObject.getString("CADDRESSPROOFDESC").equals("null")) {
                            list.setAddress(jsonObject.getString("CADDRESSPROOFDESC").trim());
                            addressProofNames.add(jsonObject.getString("CADDRESSPROOFDESC").trim());
                        } else {
                            list.setAddress("");
                            addressProofNames.add("");
                        }
                    } else {
                        list.setAddress("");
                        addressProofNames.add("");
                    }

                    addressProofList.add(list);
                }


                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            edtAddressProof.setEnabled(true);
                            // The dialog is built with the name list and bound to a callback that
                            // uses the picked position to read both the description and the code.
                            addressProofDialog = new CustomsearchDialog(getActivity(), addressProofNames, "Select or Search Address Proof", "Close");
                            addressProofDialog.setCancellable(true);
                            addressProofDialog.setShowKeyboard(false);

                            addressProofDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                public void onClick(String item, int position) {

                                    addressProofType = addressProofList.get(position).getAddress();
                                    addressProofCode = addressProofList.get(position).getACode();
                                    edtAddressProof.setText(addressProofType);

                                    // Passport and Driving License, ignoring case, show the expiry
                                    // field; any other type hides it. The field's text is not
                                    // cleared when it is hidden.
                                    if (addressProofType.equalsIgnoreCase("Passport") || addressProofType.equalsIgnoreCase("Driving License")) {
                                        edtDocumentExpiry.setVisibility(View.VISIBLE);
                                    } else {
                                        edtDocumentExpiry.setVisibility(View.GONE);
                                    }
                                }
                            });


                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }

                }, 1000);

            } else {
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                }, 1000);

            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    //OnActivity Created Method
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The edit toggles, close icon and checkbox are wired here, after onCreateView has bound
        // the views they touch.
        super.onActivityCreated(savedInstanceState);

        //Layout visibiity

        txtEditPermanent.setOnClickListener(new View.OnClickListener() {
            // Opens the form in permanent mode and fills it from Constants.addressData. Index 7,
            // the proof code, is skipped, so the proof type must be picked again. The same-address
            // checkbox is shown only in this mode.
            @Override
            public void onClick(View v) {
                Constants.fragmentName = "permanentaddress";
                addressType = "permanent";
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                dataAddressLayout.setVisibility(View.GONE);
                editAddressLayout.setVisibility(View.VISIBLE);
                sameAddressLayout.setVisibility(View.VISIBLE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                try {
                    String[] address = Constants.addressData.split("\\~", -1);
                    edtAddressLine1.setText(address[0]);
                    edtAddressLine2.setText(address[1]);
                    edtAddressLine3.setText(address[2]);
                    edtCity.setText(address[3]);
                    edtPincode.setText(address[4]);
                    edtState.setText(address[5]);
                    edtAddCountry.setText(address[6]);
                    edtDocumentId.setText(address[8]);
                    edtDocumentIssue.setText(address[9]);
                    edtDocumentExpiry.setText(address[10]);

                    // Saved file names are shown again only while documents are still held. A
                    // stored "a~b" fills both labels, and a single name fills only the first.
                    if (! Constants.RKYCADDRESSFILENAME.isEmpty()){
                        if (Constants.addressDocuments.size() >= 1){
                            if(Constants.RKYCADDRESSFILENAME.contains("~")){
                                String[] FileNames = Constants.RKYCADDRESSFILENAME.split("\\~", -1);
                                filename1.setText(FileNames[0]);
                                filename2.setText(FileNames[1]);
                                filename1.setVisibility(View.VISIBLE);
                                filename2.setVisibility(View.VISIBLE);
                            }else {
                                filename1.setText(Constants.RKYCADDRESSFILENAME);
                                filename1.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e){
                    e.getMessage();
                }
            }
        });
        txtEditCorrespondence.setOnClickListener(new View.OnClickListener() {
            // Opens the form in correspondence mode from Constants.CoaddressData, with the same
            // field indices as the permanent branch. The same-address checkbox stays hidden.
            @Override
            public void onClick(View v) {
                Constants.fragmentName = "correspondenceaddress";
                addressType = "correspondence";
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                dataAddressLayout.setVisibility(View.GONE);
                editAddressLayout.setVisibility(View.VISIBLE);
                sameAddressLayout.setVisibility(View.GONE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
                try {
                    String[] Coaddress = Constants.CoaddressData.split("\\~", -1);
                    edtAddressLine1.setText(Coaddress[0]);
                    edtAddressLine2.setText(Coaddress[1]);
                    edtAddressLine3.setText(Coaddress[2]);
                    edtCity.setText(Coaddress[3]);
                    edtPincode.setText(Coaddress[4]);
                    edtState.setText(Coaddress[5]);
                    edtAddCountry.setText(Coaddress[6]);
                    edtDocumentId.setText(Coaddress[8]);
                    edtDocumentIssue.setText(Coaddress[9]);
                    edtDocumentExpiry.setText(Coaddress[10]);

                    // The name list saved by ServiceUpload for correspondence is restored only
                    // while correspondence documents are still held.
                    if (! Constants.RKYCCORRESADDRESSFILENAME.isEmpty()){
                        if (Constants.CoaddressDocuments.size() >= 1){
                            if(Constants.RKYCCORRESADDRESSFILENAME.contains("~")){
                                String[] FileNames = Constants.RKYCCORRESADDRESSFILENAME.split("\\~", -1);
                                filename1.setText(FileNames[0]);
                                filename2.setText(FileNames[1]);
                                filename1.setVisibility(View.VISIBLE);
                                filename2.setVisibility(View.VISIBLE);
                            }else {
                                filename1.setText(Constants.RKYCCORRESADDRESSFILENAME);
                                filename1.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e){
                    e.getMessage();
                }

            }
        });

        // Returns to the summary without changing addressType, so the next save still targets the
        // last address opened.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAddressLayout.setVisibility(View.VISIBLE);
                editAddressLayout.setVisibility(View.GONE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
            }
        });

        // Checking copies the correspondence values into the form, and unchecking restores the
        // permanent ones. Only the text changes; addressType stays "permanent", so a save still
        // commits to the permanent address.
        chkSameAddress.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkSameAddress.isChecked()) {
                    try {
                        String[] Coaddress = Constants.CoaddressData.split("\\~", -1);
                        edtAddressLine1.setText(Coaddress[0]);
                        edtAddressLine2.setText(Coaddress[1]);
                        edtAddressLine3.setText(Coaddress[2]);
                        edtCity.setText(Coaddress[3]);
                        edtPincode.setText(Coaddress[4]);
                        edtState.setText(Coaddress[5]);
                        edtAddCountry.setText(Coaddress[6]);
                        edtDocumentId.setText(Coaddress[8]);
                        edtDocumentIssue.setText(Coaddress[9]);
                        edtDocumentExpiry.setText(Coaddress[10]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    try {
                        String[] address = Constants.addressData.split("\\~", -1);
                        edtAddressLine1.setText(address[0]);
                        edtAddressLine2.setText(address[1]);
                        edtAddressLine3.setText(address[2]);
                        edtCity.setText(address[3]);
                        edtPincode.setText(address[4]);
                        edtState.setText(address[5]);
                        edtAddCountry.setText(address[6]);
                        edtDocumentId.setText(address[8]);
                        edtDocumentIssue.setText(address[9]);
                        edtDocumentExpiry.setText(address[10]);


                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }

    //Date Picker for Document Issue Date
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Opens on today's date with today as the latest selectable day.
         */
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar currentTime = Calendar.getInstance();
            // Calendar months run 0 to 11; onDateSet adds one before formatting.
            int year = currentTime.get(Calendar.YEAR);
            int month = currentTime.get(Calendar.MONTH);
            int day = currentTime.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Shifts the month to 1 to 12 for display.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Zero-pads day and month to dd/MM/yyyy and writes the result into the static issue field.
         * For example, day 5, month 3 and year Y give "05/03/Y", while day 12, month 11 gives
         * "12/11/Y".
         */
        public void populateSetDate(int year, int month, int day) {

            if (day < 10 && month < 10) {
                edtDocumentIssue.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDocumentIssue.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDocumentIssue.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDocumentIssue.setText(day + "/" + month + "/" + year);
            }
        }
    }

    //Date Picker for Document Expiry Date
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Mirrors the issue picker but sets today as the earliest selectable day and writes into
         * the expiry field.
         */
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar currentTime = Calendar.getInstance();
            int year = currentTime.get(Calendar.YEAR);
            int month = currentTime.get(Calendar.MONTH);
            int day = currentTime.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day) {

            // Uses the same zero-padding as the issue picker, so both dates share one dd/MM/yyyy
            // format.
            if (day < 10 && month < 10) {
                edtDocumentExpiry.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDocumentExpiry.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDocumentExpiry.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDocumentExpiry.setText(day + "/" + month + "/" + year);
            }
        }
    }

    //Lookup Country
    public void ServiceCallCountry() {

        // Shows the progress bar, hides the keyboard, and requests the country list with the same
        // four session parameters as the proof lookup; the reply goes to jsonParsingCountry.
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        String method_name = "getCountrymasterdetails";
        PropertyInfo[] propertyInfos2 = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        propertyInfos2[0].setName("lcFirmNumber");
        propertyInfos2[0].setValue(Constants.ConLDFirmNum);
        propertyInfos2[1].setName("lcFinancialYear");
        propertyInfos2[1].setValue(Constants.ConLDFinYrs);
        propertyInfos2[2].setName("lcBranchId");
        propertyInfos2[2].setValue(Constants.ConBranchId);
        propertyInfos2[3].setName("lcDataString");
        propertyInfos2[3].setValue(Constants.LD_ConStr);
        initiateSerViceCallLookup(method_name, propertyInfos2);
    }

    /**
     * Same thread and reply handling as initiateSerViceCall, except that a successful reply is
     * parsed as countries.
     */
    public void initiateSerViceCallLookup(final String methodName, final PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            public void run() {

                String result = "";
                Message msg;
                try {
                    String mResultstr = AndroidUtils.callWebService(methodName, propertyInfo);
                    result = mResultstr;
                    msg = new Message();
                    msg.obj = result;
                    fileHandler(mResultstr);

                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    }, 100);
                }

            }

            // The same three-way sort of the reply as the address-proof handler: connection
            // failures, a "99~" success whose second field is JSON, or any other text shown in an
            // alert.
            public void fileHandler(final String mResult) {
                try {
                    if ((mResult.trim()).equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            (mResult.trim()).equals("") || (mResult.trim()).equals("java.net.SocketTimeoutException")
                            || (mResult.trim()).contains("No address associated with hostname")) {
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not Connect to Server please try Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);

                    } else if (mResult.trim().startsWith("99~")) {
                        String[] res = mResult.split("\\~");
                        jsonParsingCountry(res[1]);
                    } else {
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(mResult.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();

                            }
                        }, 1000);

                    }
                } catch (Exception ex) {

                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }

                    }, 100);

                }
            }
        }).start();

    }

    /**
     * Builds countryList and a matching list of names from the "CCOUNTRY" field of each "GT" row,
     * mapping missing or "null" values to "". It then posts creation of countryDialog after 1000
     * ms. No rows means no dialog, so tapping the country field does nothing.
     */
    public void jsonParsingCountry(String result) {

        try {
            JSONObject object = new JSONObject(result);
            JSONArray jsonArray = object.getJSONArray("GT");
            countryList = new ArrayList<LookupGetSet>();
            // A local list, captured by the posted runnable, so each response gets its own name
            // list.
            ArrayList<String> countryNames = new ArrayList<String>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet list = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CCOUNTRY")) {
                        if (!jsonObject.getString("CCOUNTRY").equals("null")) {
                            list.setName(jsonObject.getString("CCOUNTRY").trim());
                            countryNames.add(jsonObject.getString("CCOUNTRY").trim());
                        } else {
                            list.setName("");
                            countryNames.add("");
                        }
                    } else {
                        list.setName("");
                        countryNames.add("");
                    }

                    countryList.add(list);
                }


                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            countryDialog = new CustomsearchDialog(getActivity(), countryNames, "Select or Search Country", "Close");
                            countryDialog.setCancellable(true);
                            countryDialog.setShowKeyboard(false);

                            countryDialog.bindOnSpinerListener(new OnSpinerItemClick() {


                                public void onClick(String item, int position) {

                                    // The dialog position selects the entry in countryList, which
                                    // matches the order of the names shown.
                                    edtAddCountry.setText(countryList.get(position).getName());
                                }
                            });


                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }

                }, 1000);

            } else {
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                }, 1000);

            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    //Service Call for Document Upload
    private void ServiceUpload() {
        // Uploads the documents for the address being edited and records the file names shown.
        // uploadType is set first, so the result handler knows this was the proof step even if
        // hiding the keyboard throws.
        try {
            uploadType = "proof";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        String method_name = "UploadDocimageData";
        String DocumentResult = "";
        String strFileName = "";

        if (addressType.equals("permanent")) {
            // Two documents are sent as one string joined with "~", and their labels are joined
            // the same way. For example, documents D1 and D2 named "a.jpg" and "b.jpg" send
            // "D1~D2" with "a.jpg~b.jpg". Save guarantees at least one document, so the
            // single-document branch can read index 0.
            if (Constants.addressDocuments.size() >1 ) {
                String value1 = Constants.addressDocuments.get(0);
                String value2 = Constants.addressDocuments.get(1);

                DocumentResult = value1 + "~" + value2;

                String DocumentName1 = filename1.getText().toString();
                String DocumentName2 = filename2.getText().toString();

                strFileName = DocumentName1 + "~" + DocumentName2;
            } else {
                DocumentResult = Constants.addressDocuments.get(0);
                strFileName = filename1.getText().toString();
            }
            // Kept so that reopening the permanent editor can show these names again.
            Constants.RKYCADDRESSFILENAME = strFileName;
        } else {
            if (Constants.CoaddressDocuments.size() >1 ) {

                String value1 = Constants.CoaddressDocuments.get(0);
                String value2 = Constants.CoaddressDocuments.get(1);

                DocumentResult = value1 + "~" + value2;

                String DocumentName1 = filename1.getText().toString();
                String DocumentName2 = filename2.getText().toString();

                strFileName = DocumentName1 + "~" + DocumentName2;

            } else {
                DocumentResult = Constants.CoaddressDocuments.get(0);
                strFileName = filename1.getText().toString();
            }
            // Kept so that reopening the correspondence editor can show these names again.
            Constants.RKYCCORRESADDRESSFILENAME = strFileName;
        }


        // Only the document data and file name are sent; the address fields themselves are not
        // part of this call.
        PropertyInfo[] proertyuploadInfo = {new PropertyInfo(), new PropertyInfo()};
        proertyuploadInfo[0].setName("lcBase64");
        proertyuploadInfo[0].setValue(DocumentResult);
        proertyuploadInfo[1].setName("tcFileName");
        proertyuploadInfo[1].setValue(strFileName);
        initiateSerViceCallUpload(method_name, proertyuploadInfo);
    }

    //Service Call for Signature
    private void signatureServiceUpload() {
        // The second upload step, reached only from the proof result handler. It sends the single
        // signature document with the name from its label, and marks uploadType so the next result
        // commits the address.
        try {
            uploadType = "signature";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        String method_name = "UploadDocimageData";
        String SignatureResult = "";
        String tempSignatureFileName = "";
        tempSignatureFileName = Signaturefilename.getText().toString();

        SignatureResult = Constants.signatureDocuments.get(0);
        // The signature name is stored before the call, whatever the outcome.
        Constants.RKYCSignatureFileName = tempSignatureFileName;
        PropertyInfo[] proertyuploadInfo = {new PropertyInfo(), new PropertyInfo()};
        proertyuploadInfo[0].setName("lcBase64");
        proertyuploadInfo[0].setValue(SignatureResult);
        proertyuploadInfo[1].setName("tcFileName");
        proertyuploadInfo[1].setValue(tempSignatureFileName);

        initiateSerViceCallUpload(method_name, proertyuploadInfo);

    }

    /**
     * Runs the upload on a new thread. A reply beginning "99~" on the main thread decides whether
     * to chain the signature upload or commit the address; any other reply shows an alert.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] propertyInfo) {
        new Thread(new Runnable() {
            public void run() {

                String result = "";
                Message msg;
                try {
                    String mResultstr = AndroidUtils.callWebService(methodName, propertyInfo);
                    result = mResultstr;
                    msg = new Message();
                    msg.obj = result;
                    fileHandler(mResultstr);

                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }

                    }, 100);
                }

            }

            public void fileHandler(final String mResult) {
                try {
                    // An empty reply shows a connection alert. A reply that does not start with
                    // "99~" is shown verbatim, and the progress bar is hidden in both cases.
                    if (!mResult.isEmpty()) {
                        if (mResult.trim().startsWith("99~")) {

                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);

                                    // Decision for a successful upload. A proof with CSIGNATURE
                                    // "Y", or a signature with CSIGNATURE "N", commits. Otherwise,
                                    // if no signature is uploaded yet, the signature upload runs
                                    // next. Otherwise it commits. For example, with "N" and no
                                    // prior signature, the proof result starts the signature
                                    // upload and that result commits. A later proof for the other
                                    // address commits at once, because signatureProofUploaded is
                                    // already true.
                                    if (addressType.equals("permanent")){
                                        if (uploadType.equalsIgnoreCase("proof") && NewKycActivity.ArryList.get(0).getCSIGNATURE().equals("Y")) {
                                            Constants.AddressFlag = "1";
                                            Constants.addressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            // When the correspondence address was already
                                            // committed, the change is complete and eSign is
                                            // enabled. Otherwise the stored correspondence record
                                            // is checked to tell the user what still needs doing.
                                            if (Constants.CorressAddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validateCorrespondingAddress();
                                            }
                                        } else if (uploadType.equalsIgnoreCase("signature") && NewKycActivity.ArryList.get(0).getCSIGNATURE().equals("N")) {
                                            Constants.AddressFlag = "1";
                                            Constants.addressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            if (Constants.CorressAddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validateCorrespondingAddress();
                                            }
                                        } else if (!Constants.signatureProofUploaded){
                                            // Chains the second upload; the address is committed
                                            // when that call's result comes back.
                                            signatureServiceUpload();
                                        } else {
                                            Constants.AddressFlag = "1";
                                            Constants.addressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            if (Constants.CorressAddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validateCorrespondingAddress();
                                            }
                                        }

                                    } else {
                                        // Mirror of the permanent branch for the correspondence
                                        // address, setting CorressAddressFlag and CoaddressData
                                        // and checking the permanent record when that address is
                                        // not yet committed.
                                        if (uploadType.equalsIgnoreCase("proof") && NewKycActivity.ArryList.get(0).getCSIGNATURE().equals("Y")) {
                                            Constants.CorressAddressFlag = "1";
                                            Constants.CoaddressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            if (Constants.AddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validatePermanantAddress();
                                            }

                                        } else if (uploadType.equalsIgnoreCase("signature") && NewKycActivity.ArryList.get(0).getCSIGNATURE().equals("N")) {
                                            Constants.CorressAddressFlag = "1";
                                            Constants.CoaddressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            if (Constants.AddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validatePermanantAddress();
                                            }
                                        } else if (!Constants.signatureProofUploaded){
                                            signatureServiceUpload();
                                        } else {
                                            Constants.CorressAddressFlag = "1";
                                            Constants.CoaddressData = addressLine1 + "~" + addressLine2 + "~" + addressLine3 + "~" + city + "~" + pincode + "~" + state + "~" + country + "~" +
                                                    addressProofCode + "~" + documentNumber + "~" + documentIssueDate + "~" + documentExpiryDate + "~";
                                            Constants.signatureProofUploaded = true;

                                            if (Constants.AddressFlag.equals("1")){
                                                alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                                Constants.enableESign = true;
                                                Constants.AddressCompletedFlag = true;
                                            } else {
                                                validatePermanantAddress();
                                            }
                                        }
                                    }

                                }

                            }, 100);
                        } else {
                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A reply without the success prefix is shown exactly as
                                    // received.
                                    alertMsg(mResult.trim());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }, 100);
                        }
                    } else {
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertMsg("Could not connnect to server. Please try again Later");
                                progressBar.setVisibility(View.INVISIBLE);

                            }

                        }, 100);

                    }
                } catch (Exception ex) {
                    // A failure while handling the reply is reported and shown as a timeout toast.
                    MyApplication.getInstance().trackException(ex);
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }

                    }, 100);

                }
            }
        }).start();

    }

    //To validate Permanent Address after completing Correspond Address
    private void validatePermanantAddress(){
        // Runs after the correspondence address is committed and checks the permanent fields of
        // the first NewKycActivity.ArryList record, not the form. The first failing rule produces
        // an alert asking the user to validate the permanent address. If all rules pass, eSign is
        // enabled. Either way the editor closes and the summary is rebuilt.
        if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Address 1 is empty in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2())) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Address Line 1 and 2 cannot be same in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())
                && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().trim().length() > 1 && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3().trim().length() > 1) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Address Line 2 and 3 cannot be same in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Address Line 1 and 3 cannot be same in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else  if (NewKycActivity.ArryList.get(0).getNPFRPIN().isEmpty()){
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Pincode cannot be empty in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getNPFRPIN().trim().length() != 6){
            // The pincode must be exactly six characters after trimming; only its length is
            // checked, not its digits.
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Pincode must be 6 digit in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else   if (NewKycActivity.ArryList.get(0).getCPFRCOUNTRY().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Country cannot be empty in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRSTATE().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "State cannot be empty in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "City cannot be empty in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSPROOF().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Please select type of address proof in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getDPFRADDRESSPROOFISSUEDT().isEmpty()) {
            alertMsg("Validation successfull for Corressponding Address. " +
                    "Please enter the document Number in Permanent Address." +
                    " Please validate Permanent Address to complete your Address Modification");
        } else {
            // All stored checks passed, so the address change is marked complete.
            alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
            Constants.enableESign = true;
            Constants.AddressCompletedFlag = true;
        }

        // Triggering the close icon reuses its hide logic to return to the summary.
        imgClose.callOnClick();

        // Rebuilds the summary from the newly stored string; this also clears the documents of any
        // address whose flag is still "0".
        dataBinding();
    }

    //To validate Correspondence Address after completing Permanent Address
    private void validateCorrespondingAddress(){
        // Mirror of validatePermanantAddress for the correspondence fields of the first record; it
        // adds checks for the document number and the issue date before declaring success.
        if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Address 1 is empty in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2())) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Address Line 1 and 2 cannot be same in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())
                && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().trim().length() > 1 && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3().trim().length() > 1) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Address Line 2 and 3 cannot be same in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Address Line 1 and 3 cannot be same in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else  if (NewKycActivity.ArryList.get(0).getNCORRPIN().isEmpty()){
            alertMsg("Validation successfull for Permanant Address. " +
                    "Pincode cannot be empty in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getNCORRPIN().trim().length() != 6){
            alertMsg("Validation successfull for Permanant Address. " +
                    "Pincode must be 6 digit in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else   if (NewKycActivity.ArryList.get(0).getCCORRCOUNTRY().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Country cannot be empty in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRSTATE().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "State cannot be empty in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "City cannot be empty in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSPROOF().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Please select type of address proof in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSREFID().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Please enter the document Number in Corresponding Address." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getDCORRADDRESSPROOFISSUEDT().isEmpty()) {
            alertMsg("Validation successfull for Permanant Address. " +
                    "Please select document Issue Date." +
                    " Please validate Corressponding Address to complete your Address Modification");
        } else  {
            alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
            Constants.enableESign = true;
            Constants.AddressCompletedFlag = true;
        }

        imgClose.callOnClick();

        dataBinding();
    }
    //General Alert Message
    public void alertMsg(String Message) {

        // Must run on the main thread, which is why every caller from a worker posts to the main
        // looper first. The dialog is non-cancelable, and OK only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

    }
}
