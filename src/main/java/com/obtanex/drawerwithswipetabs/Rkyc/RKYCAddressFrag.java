/*
 * Runs the address step of a modification flow: it shows both stored addresses, lets the user edit
 * one, attaches up to two proof documents and one signature document, and uploads them. SOAP calls
 * run on new threads. Each posts its result back as a Message whose "CALLINGMETHOD" entry picks a
 * branch in one of three Handlers. Attached files, the stored address strings and the completion
 * flags are static fields of Constants, and the customer record is NewKycActivity.ArryList.get(0),
 * so this state is shared with the host and outlives the views. After an upload succeeds,
 * handlerUpload checks the entered values and sets the flags that decide whether e-sign is
 * offered.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomInputFilterNoEmoji;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.LookUpServiceCall;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.EKYCmodule.CvlKraGetSet;
import com.obtanex.drawerwithswipetabs.R;

import in.torvenor.sdk.kyc.TorvenorEnvironment;
import in.torvenor.sdk.kyc.TorvenorKycConfig;
import in.torvenor.sdk.kyc.TorvenorSession;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The view fields are assigned in onCreateView and used by listeners registered there and in
 * onActivityCreated, so every listener assumes onCreateView has already run.
 */
public class RKYCAddressFrag extends Fragment {

    /**
     * These flags record whether the typed city and state are valid for an Indian address.
     * Focusing either field sets its flag false and clears its lookup list. Save sets the flag
     * back to true only when the typed name matches an entry in Constants.cityLookup or
     * Constants.stateLookup, or when the country is not INDIA. Save blocks an INDIA address while
     * either flag is false, and handlerUpload reads both again to choose a warning.
     */
    public Boolean cityValid = true, stateValid = true;
    /**
     * Chooses which address is being edited. "permanent" selects the permanent document lists and
     * record fields. Save also tests for "correspondence", while every other branch treats any
     * value that is not "permanent" as the correspondence address. The UPLOAD_KYC_DATA reply
     * clears it to an empty string.
     */
    public String addressType;
    public LinearLayout addressDataLayout, editAddressLayout, sameAddressLayout;
    public TextView fullAddressLabel, cityLabel, stateLabel, pincodeLabel, countryLabel, editPermanentLink,
            editCorrespondenceLink, coAddressLabel, coCityLabel, coStateLabel, coPinCodeLabel,
            coCountryLabel;
    public static AutoCompleteTextView stateEdit, countryEdit;
    /**
     * These views are static so the static date-picker fragments at the end of the class can write
     * to edtDocumentIssue and edtDocumentExpiry without a reference to this fragment. Each
     * onCreateView overwrites them with the newest inflated views.
     */
    public static EditText pincodeEdit, addressLine1Edit, addressLine2Edit, addressLine3Edit,
            edtDocumentIssue, edtDocumentExpiry;
    public static AutoCompleteTextView cityEdit;
    /**
     * Labels for the first and second attached proof document and for the signature document.
     * Their text is sent as the file names in ServiceUpload and signatureServiceUpload, so the
     * labels must stay in the same order as the document lists.
     */
    public static TextView filename1, filename2, Signaturefilename;
    public Button saveButton, documentBrowseButton, signatureBrowseButton;
    public ProgressBar progressBar;
    /**
     * currentRequest is set to "proof" by ServiceUpload and to "signature" by
     * signatureServiceUpload, and handlerUpload uses it to pick its success path. requestStatus is
     * set to "start" when a call begins and to "stop" when an upload answers or the fragment
     * stops.
     */
    public String currentRequest = "", requestStatus = "";
    public AutoCompleteTextView residentEdit;
    public EditText proofEdit, documentIdEdit;
    /**
     * addressProofList and addressProofNames are filled side by side by jsonParsing, one entry
     * each per record. Index i of the names therefore refers to the code at index i of the list,
     * and setAddressProofSpinner relies on that alignment to find proofCode.
     */
    public ArrayList<LookupGetSet> addressProofList;
    public final ArrayList<String> addressProofNames = new ArrayList<String>();
    /**
     * A snapshot of the form taken when Save is pressed. handlerUpload compares these copies, not
     * the live fields, with the stored record after the upload answers. proofCode is set only by
     * setAddressProofSpinner, and proofType is the display text of proofEdit.
     */
    public String proofType, proofCode, addressLine1Text, addressLine2Text, addressLine3Text, stateText, countryText, pincodeText, cityText, documentNumberText, documentIssueText, documentExpiryText;
    /**
     * The host activity, kept from onCreateView and used to load the dialog font.
     */
    public FragmentActivity hostActivity;
    /**
     * countrySpinnerDialog is created only in the runnable that jsonParsingCountry posts about a
     * second after the country list arrives, so it is null until then.
     */
    public CustomsearchDialog proofSpinnerDialog, countrySpinnerDialog;
    public ArrayList<LookupGetSet> countryList;
    public LinearLayout signatureLayout;
    /**
     * Records parsed from the CVL_KRA_DATA_GET reply; only the first record is copied into the
     * form.
     */
    public ArrayList<CvlKraGetSet> kraDataList;
    public CheckBox sameAddressCheckBox;
    public ImageView closeImage;
    public View rootView;

    /**
     * Binds the views, installs the listeners and starts the country and proof-type requests. The
     * order matters because validation, designSettings and the listeners all use views bound above
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_rkycaddress, container, false);
        hostActivity = getActivity();

        // Sets the whole host window to pan rather than resize when the keyboard opens, which
        // keeps the focused field visible. The mode stays on the window after this fragment is
        // gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        stateEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddState);
        countryEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCountry);
        pincodeEdit = (EditText) rootView.findViewById(R.id.edtAddPincode);
        residentEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddResident);
        proofEdit = (EditText) rootView.findViewById(R.id.edtAddProof);
        closeImage = (ImageView) rootView.findViewById(R.id.imgclose);

        fullAddressLabel = (TextView) rootView.findViewById(R.id.txtFullAddress);
        cityLabel = (TextView) rootView.findViewById(R.id.txtCity);
        stateLabel = (TextView) rootView.findViewById(R.id.txtState);
        pincodeLabel = (TextView) rootView.findViewById(R.id.txtPincode);
        countryLabel = (TextView) rootView.findViewById(R.id.txtCountry);

        coAddressLabel = (TextView) rootView.findViewById(R.id.txtCoAddress);
        coCityLabel = (TextView) rootView.findViewById(R.id.txtCoCity);
        coStateLabel = (TextView) rootView.findViewById(R.id.txtCoState);
        coPinCodeLabel = (TextView) rootView.findViewById(R.id.txtCoPinCode);
        coCountryLabel = (TextView) rootView.findViewById(R.id.txtCoCountry);

        editPermanentLink = (TextView) rootView.findViewById(R.id.txtEditPermanent);
        editCorrespondenceLink = (TextView) rootView.findViewById(R.id.txtEditCorrespondence);

        addressDataLayout = (LinearLayout) rootView.findViewById(R.id.lldataAddress);
        editAddressLayout = (LinearLayout) rootView.findViewById(R.id.llEditAddress);
        sameAddressLayout = (LinearLayout) rootView.findViewById(R.id.llchkSameAddress);

        addressLine1Edit = (EditText) rootView.findViewById(R.id.edtAddLine1);
        addressLine2Edit = (EditText) rootView.findViewById(R.id.edtAddLine2);
        addressLine3Edit = (EditText) rootView.findViewById(R.id.edtAddLine3);
        cityEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtAddCity);
        documentIdEdit = (EditText) rootView.findViewById(R.id.edtAddDoucmentId);
        edtDocumentIssue = (EditText) rootView.findViewById(R.id.edtAddDateIssue);
        edtDocumentExpiry = (EditText) rootView.findViewById(R.id.edtAddDateExpiry);

        sameAddressCheckBox = (CheckBox) rootView.findViewById(R.id.chkGCEntExch);

        saveButton = (Button) rootView.findViewById(R.id.btnAddressSave);
        documentBrowseButton = (Button) rootView.findViewById(R.id.btnDocumentBrowse);

        signatureBrowseButton = (Button) rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        signatureLayout = (LinearLayout) rootView.findViewById(R.id.layoutSignature);
        Signaturefilename = (TextView) rootView.findViewById(R.id.txtSignatureFileName1);

        filename1 = (TextView) rootView.findViewById(R.id.txtDpFileName1);
        filename2 = (TextView) rootView.findViewById(R.id.txtDpFileName2);

        // Must run after the three buttons are bound, since it styles them.
        designSettings();
        // The file labels start hidden and appear only when a file is attached or an upload
        // answers.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);
        Signaturefilename.setVisibility(View.GONE);

        try {
            // The signature section is offered when the record's CSIGNATURE is "N" or when no
            // signature file name is stored yet in Constants.RKYCSignatureFileName; otherwise it
            // stays hidden.
            if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")
                    || Constants.RKYCSignatureFileName.isEmpty()) {
                signatureLayout.setVisibility(View.VISIBLE);

                // A signature already attached in Constants.signatureDocuments shows its name:
                // Constants.CameraFileName passed through PdfUtils.removeTextAfterKey with the key
                // "$".
                if (Constants.signatureDocuments.size() > 0) {
                    Signaturefilename.setVisibility(View.VISIBLE);
                    Signaturefilename.setText(PdfUtils.removeTextAfterKey(Constants.CameraFileName, "$"));
                }

            } else {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure in this block, such as an empty NewKycActivity.ArryList, is swallowed.
            // The signature label then stays hidden and the signature layout keeps its inflated
            // state.
            e.getMessage();
        }
        // The hint points at the correspondence edit link, appears after 1000 ms and is dismissed
        // by touch. singleUse with the id "addresschange" makes the library show it only once for
        // that id.
        MaterialShowcaseView.Builder showcaseview = new MaterialShowcaseView.Builder(getActivity())
                .setTarget(editCorrespondenceLink)
                .setDismissText("GOT IT").setDismissOnTouch(true)
                .setContentText("Tap on above icon to change your Corresponding address details.")
                .singleUse("addresschange").setDelay(1000);
        showcaseview.show();
        /***** now validation of fields *****/
        validation();

        // Tapping the first file label detaches the first document of the current address type.
        // ArrayList.remove(0) shifts the second document into slot 0, so the second label's text
        // moves into the first label and the second label is hidden. Example: documents [A, B]
        // with labels "a" and "b" become [B] with filename1 "b"; tapping again leaves [] and hides
        // filename1.
        filename1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                filename2.setVisibility(View.GONE);

                if (addressType.equals("permanent")) {

                    if (Constants.addressDocuments.size() > 0) {
                        // The password list is trimmed in the same step so that password entry i
                        // still belongs to document i. Its own size check covers a password list
                        // shorter than the document list.
                        Constants.addressDocuments.remove(0);
                        if (Constants.addressDocumentsPassword.size() > 0)
                            Constants.addressDocumentsPassword.remove(0);
                        String datastring = (filename2.getText().toString().trim());

                        filename1.setText(datastring);

                        if (Constants.addressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }
                } else
                    {
                    // The same steps applied to the correspondence lists.
                    if (Constants.CoaddressDocuments.size() > 0) {
                        Constants.CoaddressDocuments.remove(0);
                        if (Constants.CoaddressDocumentsPassword.size() > 0)
                            Constants.CoaddressDocumentsPassword.remove(0);
                        String datastring = (filename2.getText().toString().trim());

                        filename1.setText(datastring);
                        if (Constants.CoaddressDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

          // Tapping the second file label removes the entry at index 1 of the current type's
          // document list and, when present, of its password list. The first document and its
          // label stay.
          filename2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filename2.setVisibility(View.GONE);
                if (addressType.equals("permanent")) {
                    Constants.addressDocuments.remove(1);
                    if (Constants.addressDocumentsPassword.size() > 1)
                        Constants.addressDocumentsPassword.remove(1);
                }
                else {
                    Constants.CoaddressDocuments.remove(1);
                    if (Constants.CoaddressDocumentsPassword.size() > 1)
                        Constants.CoaddressDocumentsPassword.remove(1);
                }
            }
        });

        // Only the signature label is hidden; Constants.signatureDocuments keeps its entry.
        Signaturefilename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Signaturefilename.setVisibility(View.GONE);
            }
        });

        documentBrowseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (addressType.equals("permanent")) {
                    // Constants.fragmentName records which address the picker was opened for,
                    // "permanentaddress" or "correspondenceaddress", before
                    // NewKycActivity.showDialog is called.
                    Constants.fragmentName = "permanentaddress";

                    // Each address type allows at most two documents. The check is an exact
                    // comparison with 2, so the picker opens while 0 or 1 documents are attached.
                    if (Constants.addressDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        // The host must be a NewKycActivity. Otherwise the cast throws, and
                        // nothing in this listener catches it.
                        NewKycActivity n_obj = (NewKycActivity) getActivity();
                        n_obj.showDialog(getActivity());
                    }
                } else {

                    Constants.fragmentName = "correspondenceaddress";

                    if (Constants.CoaddressDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        NewKycActivity n_obj = (NewKycActivity) getActivity();
                        n_obj.showDialog(getActivity());
                    }
                }
            }
        });

        signatureBrowseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At most one signature document is allowed. The tag "signature address" is stored
                // in Constants.fragmentName before NewKycActivity.SignatureshowDialog opens.
                if (Constants.signatureDocuments.size() == 1) {
                    Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.fragmentName = "signature address";
                    NewKycActivity n_obj = (NewKycActivity) getActivity();
                    n_obj.SignatureshowDialog(getActivity());
                }
            }
        });
        edtDocumentIssue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SelectDateFragment writes the picked date straight into the static
                // edtDocumentIssue field, so no result is passed back here.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        edtDocumentExpiry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SelectDateFragment2 does the same for edtDocumentExpiry, under its own fragment
                // tag.
                DialogFragment newFragment = new SelectDateFragment2();
                newFragment.show(getFragmentManager(), "DatePicker2");
            }
        });

        // The indeterminate drawable of the shared progress bar is tinted with PorterDuff
        // MULTIPLY. Every service call and handler in this class shows or hides this one bar.
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),
                PorterDuff.Mode.MULTIPLY);

        // The edit form and the same-address row start hidden, so the screen opens on the
        // read-only address labels.
        editAddressLayout.setVisibility(View.GONE);

        sameAddressLayout.setVisibility(View.GONE);

        // Save captures the form, checks an Indian city and state against the lookups, then runs
        // the field rules. It starts ServiceUpload only when every rule passes.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    // Every input is trimmed once here and copied into a field, because
                    // handlerUpload later compares these copies with the record.
                    addressLine1Text = addressLine1Edit.getText().toString().trim();
                    addressLine2Text = addressLine2Edit.getText().toString().trim();
                    addressLine3Text = addressLine3Edit.getText().toString().trim();
                    stateText = stateEdit.getText().toString().trim();
                    countryText = countryEdit.getText().toString().trim();
                    pincodeText = pincodeEdit.getText().toString().trim();
                    cityText = cityEdit.getText().toString().trim();
                    proofType = proofEdit.getText().toString().trim();
                    documentNumberText = documentIdEdit.getText().toString().trim();
                    documentIssueText = edtDocumentIssue.getText().toString().trim();
                    documentExpiryText = edtDocumentExpiry.getText().toString().trim();
                    // Only an INDIA address is checked against the lookup lists. The loops can
                    // only set a flag to true, so a flag stays false when the focus listener
                    // cleared it and the typed name is missing from the list, which includes an
                    // empty list. Example: after the city field gains focus cityValid is false;
                    // typing "PUNE" when cityLookup holds "Pune" sets it back to true, because
                    // equalsIgnoreCase ignores case.
                    if(countryText.equalsIgnoreCase("INDIA")) {
                        if (Constants.stateLookup.size() > 0) {
                            for (int k = 0; k < Constants.stateLookup.size(); k++) {
                                if (stateText.equalsIgnoreCase(Constants.stateLookup.get(k).getName())) {
                                    stateValid = true;
                                }
                            }
                        }
                        /**** City Validation ***/
                        if (Constants.cityLookup.size() > 0) {
                            for (int k = 0; k < Constants.cityLookup.size(); k++) {
                                if (cityText.equalsIgnoreCase(Constants.cityLookup.get(k).getName())) {
                                    cityValid = true;
                                }
                            }
                        }
                    }
                    else{
                        // Any other country skips both lookups and counts as valid.
                        cityValid = stateValid = true;
                    }
                    // The rules run in order, and only the first failing one is shown as a toast.
                    if (addressLine1Text.isEmpty()) {
                        Toast.makeText(getContext(), "Address Line 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1Text.trim().matches("[0-9]+")) {
                        Toast.makeText(getContext(), "Address Line 1 must be alphanumeric", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1Text.trim().length() < 5) {
                        Toast.makeText(getContext(), "Address Line 1 must contain atleast 5 characters", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1Text.equalsIgnoreCase(addressLine2Text)) {
                        Toast.makeText(getContext(), "Address Line 1 and 2 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine2Text.equalsIgnoreCase(addressLine3Text) && addressLine2Text.trim().length() > 1 && addressLine3Text.trim().length() > 1) {
                        Toast.makeText(getContext(), "Address Line 2 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (addressLine1Text.equalsIgnoreCase(addressLine3Text)) {
                        Toast.makeText(getContext(), "Address Line 1 and 3 cannot be same", Toast.LENGTH_SHORT).show();
                    } else if (pincodeText.isEmpty()) {
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (countryText.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (stateText.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (cityText.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (proofType.isEmpty()) {
                        Toast.makeText(getContext(), "Please select type of address proof", Toast.LENGTH_SHORT).show();
                    } else if (documentNumberText.isEmpty()) {
                        Toast.makeText(getContext(), "Please enter the document Number", Toast.LENGTH_SHORT).show();
                    } else if (!proofType.equalsIgnoreCase("Aadhaar") && documentIssueText.isEmpty()) {
                        Toast.makeText(getContext(), "Please select document Issue Date", Toast.LENGTH_SHORT).show();
                    } else if (addressType.equals("permanent") && Constants.addressDocuments.size() <= 0) {
                        Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();
                    } else if (addressType.equals("correspondence") && Constants.CoaddressDocuments.size() <= 0) {
                        Toast.makeText(getContext(), "Please upload atleast one Address proof", Toast.LENGTH_SHORT).show();
                    } else if (Constants.signatureDocuments.size() < 1 && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                        Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                    } else if (proofType.equalsIgnoreCase("Passport") && edtDocumentExpiry.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Please enter expiry date", Toast.LENGTH_SHORT).show();
                    } else if (proofType.equalsIgnoreCase("Driving License") && edtDocumentExpiry.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Please enter expiry date", Toast.LENGTH_SHORT).show();
                    } else if (proofType.equalsIgnoreCase("Aadhaar") && documentIdEdit.getText().toString().length() > 12) {
                        Toast.makeText(getActivity(), "Aadhar card number cannot be greater than 12 digits", Toast.LENGTH_SHORT).show();
                    }  else if (countryText.equalsIgnoreCase("INDIA")) {
                            if (stateValid && cityValid) {
                                ServiceUpload();
                            } else {
                                Toast.makeText(getContext(), "City / State is incorrect \nPlease select value from the dropdown", Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            ServiceUpload();
                        }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // When the state field gains focus, the current state is invalidated and
        // Constants.stateLookup is emptied. If a country is typed, LookUpServiceCall is asked for
        // that country's states, with the result bound to stateEdit and progress shown on the
        // shared bar.
        stateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stateValid = false;
                    Constants.stateLookup.clear();
                    String countryS = "";

                    countryS = countryEdit.getText().toString().trim();

                    // With no country typed, no request is made, so stateValid stays false until
                    // Save sees a non-INDIA country or a match.
                    if (!countryS.equals(""))
                        new LookUpServiceCall(getActivity(), progressBar, stateEdit)
                                .ServiceCallState(countryS);
                }
            }
        });

        // The city lookup works the same way but needs both a country and a state, which are
        // passed in that order to ServiceCallCity.
        cityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityValid = false;
                    Constants.cityLookup.clear();
                    String countryS = "";
                    String stateS = "";
                    countryS = countryEdit.getText().toString().trim();
                    stateS = stateEdit.getText().toString().trim();

                    if (!countryS.equals("") && !stateS.equals(""))
                        new LookUpServiceCall(getActivity(), progressBar, cityEdit)
                                .ServiceCallCity(countryS, stateS);
                }
            }
        });


        // Focus on the resident field requests the states of the typed country into stateEdit, as
        // the state listener does, but leaves stateValid and Constants.stateLookup unchanged.
        residentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String countryS = "";

                    countryS = countryEdit.getText().toString().trim();

                    if (!countryS.equals(""))
                        new LookUpServiceCall(getActivity(), progressBar, stateEdit)
                                .ServiceCallState(countryS);
                }
            }
        });

        // Opens the proof-type chooser held in proofSpinnerDialog.
        proofEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                proofSpinnerDialog.showSpinerDialog();
            }
        });


        // The country list is requested before the country field's click listener is set. That
        // listener opens countrySpinnerDialog, which exists only after the list has arrived.
        ServiceCallCountry();

        countryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySpinnerDialog.showSpinerDialog();
            }
        });

        // dataBinding fills the read-only labels from the stored strings. ServiceCallKra then
        // requests the address-proof types, and jsonParsing turns the reply into the proof lists.
        dataBinding();
        ServiceCallKra();

        // proofEdit is not typed into; its text comes from setAddressProofSpinner.
        proofEdit.setEnabled(false);
        // When the pending request name contains "address" in any letter case, a non-cancelable
        // alert explains that a change is in progress. Pressing OK disables both edit links.
        if (Constants.RekycPendingReqName.toLowerCase().contains("address")) {
            final AlertDialog.Builder alert;

            alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog alertbox = alert.setTitle("Alert").setCancelable(false)
                    .setMessage("Your Address Modification Request is in process. Please wait till the requested modification is completed.")
                    .setIcon(R.drawable.spam).create();

            // add a button
            alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editPermanentLink.setEnabled(false);
                    editCorrespondenceLink.setEnabled(false);
                }
            });

            // show alert
            alertbox.show();
            // The message view is looked up after show, because the dialog content is not built
            // before then. The times_new_roman font resource is then applied to it.
            TextView text = (TextView) alertbox.findViewById(android.R.id.message);
            Typeface Italic = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
            text.setTypeface(Italic);
        }
        // A record whose CENTITY is "N" has both edit links disabled at once, with no alert.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            editPermanentLink.setEnabled(false);
            editCorrespondenceLink.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Edit listeners are registered here, after onCreateView has bound every view they use. Each
        // asks whether to add a new address or modify the existing one.
        editPermanentLink.setOnClickListener(new AddressChoiceClickListener(this));

        editCorrespondenceLink.setOnClickListener(new RKYCAddressFrag$20(this));
        // Closing the edit form returns to the label view and hides both file labels. Attached
        // documents in Constants stay, so reopening the form and saving still sends them.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDataLayout.setVisibility(View.VISIBLE);
                editAddressLayout.setVisibility(View.GONE);
                filename1.setVisibility(View.GONE);
                filename2.setVisibility(View.GONE);
            }
        });

        // Checking the box fills the form from Constants.CoaddressData; unchecking it refills the
        // form from Constants.addressData.
        sameAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (sameAddressCheckBox.isChecked()) {

                    try {
                        // A split with limit -1 keeps trailing empty fields, so a string whose
                        // last fields are blank still has all its indexes. Fields 0 to 2 are the
                        // address lines, followed by city, pincode, state and country; fields 8 to
                        // 10 are document number, issue date and expiry. Example: in
                        // "L1~L2~~C~P~S~N~x~D~I~", index 2 and index 10 are empty strings rather
                        // than missing. A string with fewer than 11 fields throws part way
                        // through, leaving the earlier fields set.
                        String[] datastring = Constants.CoaddressData.split("\\~", -1);

                        addressLine1Edit.setText(datastring[0]);
                        addressLine2Edit.setText(datastring[1]);
                        addressLine3Edit.setText(datastring[2]);
                        cityEdit.setText(datastring[3]);
                        pincodeEdit.setText(datastring[4]);
                        stateEdit.setText(datastring[5]);
                        countryEdit.setText(datastring[6]);
                        // Index 7 is not copied into the form.
                        documentIdEdit.setText(datastring[8]);
                        edtDocumentIssue.setText(datastring[9]);
                        edtDocumentExpiry.setText(datastring[10]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {

                    try {
                        // The same field layout as the checked case, read from the permanent
                        // string.
                        String[] datastring = Constants.addressData.split("\\~", -1);

                        addressLine1Edit.setText(datastring[0]);
                        addressLine2Edit.setText(datastring[1]);
                        addressLine3Edit.setText(datastring[2]);
                        cityEdit.setText(datastring[3]);
                        pincodeEdit.setText(datastring[4]);
                        stateEdit.setText(datastring[5]);
                        countryEdit.setText(datastring[6]);
                        documentIdEdit.setText(datastring[8]);
                        edtDocumentIssue.setText(datastring[9]);
                        edtDocumentExpiry.setText(datastring[10]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

        });

    }

    /**
     * Sends one SOAP call on a new thread and reports the outcome to handler. The request is named
     * function in Constants.NAME_SPACE, carries props in array order, and goes to
     * Constants.SERVER_URL with Constants.TIMEOUT. Each outcome becomes a Message holding
     * CALLINGMETHOD plus either RESULT, the text of the returned primitive, or ERRORMESSAGE.
     */
    public void initiateSerViceCall(final String function, final PropertyInfo[] props) {
        Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(Constants.NAME_SPACE, function);

                    for (int i = 0; i < props.length; i++)
                        request.addProperty(props[i]);

                    // A SOAP 1.1 envelope; with dotNet set to false, ksoap uses its default
                    // encoding rather than the .NET-style one.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);

                    envelope.setOutputSoapObject(request);
                    envelope.dotNet = false;

                    // The same endpoint and timeout serve every method, and the SOAPAction sent is
                    // the service's action for the method name.
                    HttpTransportSE httpsTransport = new HttpTransportSE(Constants.SERVER_URL, Constants.TIMEOUT);

                    SoapPrimitive response = null;
                    try {
                        httpsTransport.call(Constants.NAME_SPACE + "ILdMobileService/" + function, envelope);
                        // Only a SoapPrimitive is accepted. A complex reply makes the cast throw,
                        // and the last catch reports that as NO_INTERNET_MESSAGE.
                        response = (SoapPrimitive) envelope.getResponse();
                    } catch (SocketTimeoutException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.TIME_OUT_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (XmlPullParserException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.XML_PULLER_PARSER_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString(
                                    "ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    }
                    // This check also runs after a catch, because the catches do not return. A
                    // null response sends TIME_OUT_MESSAGE; otherwise the primitive's text goes
                    // out as RESULT.
                    if (response == null) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("CALLINGMETHOD", function);
                        b.putString("ERRORMESSAGE",
                                Constants.TIME_OUT_MESSAGE);
                        msg.setData(b);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle b = new Bundle();

                        b.putString("CALLINGMETHOD", function);
                        b.putString("RESULT", response.toString());
                        msg.setData(b);

                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        t.start();
    }

    /**
     * Follows the same call sequence as initiateSerViceCall, but answers go to handlerLookup,
     * except in the I/O branch, which posts to handler.
     */
    public void initiateSerViceCallLookup(final String function, final PropertyInfo[] props) {
        Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(Constants.NAME_SPACE, function);

                    for (int i = 0; i < props.length; i++) {
                        request.addProperty(props[i]);
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);

                    envelope.setOutputSoapObject(request);
                    envelope.dotNet = false;

                    HttpTransportSE httpsTransport = new HttpTransportSE(Constants.SERVER_URL, Constants.TIMEOUT);

                    SoapPrimitive response = null;
                    try {
                        httpsTransport.call(Constants.NAME_SPACE + "ILdMobileService/" + function, envelope);
                        response = (SoapPrimitive) envelope.getResponse();
                    } catch (SocketTimeoutException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.TIME_OUT_MESSAGE);
                            msg.setData(b);
                            handlerLookup.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (XmlPullParserException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.XML_PULLER_PARSER_MESSAGE);
                            msg.setData(b);
                            handlerLookup.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handlerLookup.sendMessage(msg);
                        }
                    }

                    if (response == null) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("CALLINGMETHOD", function);
                        b.putString("ERRORMESSAGE",
                                Constants.TIME_OUT_MESSAGE);
                        msg.setData(b);
                        handlerLookup.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("CALLINGMETHOD", function);
                        b.putString("RESULT", response.toString());
                        msg.setData(b);

                        handlerLookup.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        };
        t.start();
    }

    /**
     * Follows the same call sequence again, with every outcome posted to handlerUpload, which
     * treats any answer as the end of the upload.
     */
    public void initiateSerViceCallUpload(final String function, final PropertyInfo[] props) {
        Thread t = new Thread() {
            public void run() {
                try {
                    SoapObject request = new SoapObject(Constants.NAME_SPACE, function);
                    for (int i = 0; i < props.length; i++) {

                        request.addProperty(props[i]);
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(request);
                    envelope.dotNet = false;
                    HttpTransportSE httpsTransport = new HttpTransportSE(Constants.SERVER_URL, Constants.TIMEOUT);
                    SoapPrimitive response = null;
                    try {
                        httpsTransport.call(Constants.NAME_SPACE + "ILdMobileService/" + function,
                                envelope);
                        response = (SoapPrimitive) envelope.getResponse();
                    } catch (SocketTimeoutException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.TIME_OUT_MESSAGE);
                            msg.setData(b);
                            handlerUpload.sendMessage(msg);
                        }
                    } catch (IOException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handlerUpload.sendMessage(msg);
                        }
                    } catch (XmlPullParserException e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.XML_PULLER_PARSER_MESSAGE);
                            msg.setData(b);
                            handlerUpload.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        if (response == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE",
                                    Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handlerUpload.sendMessage(msg);
                        }
                    }

                    if (response == null) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("CALLINGMETHOD", function);
                        b.putString("ERRORMESSAGE",
                                Constants.TIME_OUT_MESSAGE);
                        msg.setData(b);
                        handlerUpload.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle b = new Bundle();

                        b.putString("CALLINGMETHOD", function);
                        b.putString("RESULT", response.toString());
                        msg.setData(b);
                        handlerUpload.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };

        t.start();
    }

    /**
     * Uploads the first attached signature document. Constants.signatureDocuments and
     * Constants.signatureDocumentsPassword must each hold at least one entry, because both are
     * read at index 0 outside any try. currentRequest "signature" sends handlerUpload down its
     * signature path.
     */
    void signatureServiceUpload() {

        try {
            currentRequest = "signature";

            progressBar.setVisibility(View.VISIBLE);
            // Hiding the keyboard throws when no view has focus. The catch skips that step, and
            // the upload still starts.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);

        } catch (Exception e) {
            e.getMessage();
        }

        String datastring = "";
        String filename = "";

        datastring = (Constants.signatureDocuments.get(0));
        filename = Signaturefilename.getText().toString();
        // The first entry of signatureDocumentsPassword is saved in
        // Constants.RKYCSignatureFileName before the call is made.
        Constants.RKYCSignatureFileName = Constants.signatureDocumentsPassword.get(0);
        requestStatus = "start";
        // Two properties are sent: lcBase64 carries the stored document string and tcFileName the
        // label text.
        PropertyInfo[] props = new PropertyInfo[2];

        for (int i = 0; i < props.length; i++)
            props[i] = new PropertyInfo();

        props[0].setName("lcBase64");
        props[0].setValue(datastring);

        props[1].setName("tcFileName");
        props[1].setValue(filename);

        // The call runs through AddressValidNextCall on its own thread with the method name
        // "UploadDocimageData", which is the name handlerUpload checks.
        new Thread(new AddressValidNextCall(this, "UploadDocimageData", props)).start();
    }
    /**
     * Uploads the attached proof documents of the current address type in one call. currentRequest
     * is set to "proof" so that handlerUpload takes the proof path.
     */
    private void ServiceUpload() {

        try {
            currentRequest = "proof";

            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);

        } catch (Exception e) {
            e.getMessage();
        }

        String datastring = "";
        String filename = "";

        if (addressType.equals("permanent")) {
            if (Constants.addressDocuments.size() > 1) {
                // Two documents are joined with "~" in list order, and the two labels likewise.
                // Example: documents [X, Y] with labels "a.pdf" and "b.pdf" send lcBase64 "X~Y"
                // and tcFileName "a.pdf~b.pdf". With one document, only index 0 is sent and
                // filename2 is ignored.
                datastring = (Constants.addressDocuments.get(0) + "~" + Constants.addressDocuments.get(1));
                filename = (filename1.getText().toString() + "~" + filename2.getText().toString());
                // The matching password entries are joined the same way into
                // Constants.RKYCADDRESSFILENAME, so the password list needs as many entries as the
                // document list.
                Constants.RKYCADDRESSFILENAME = (Constants.addressDocumentsPassword.get(0) + "~" + Constants.addressDocumentsPassword.get(1));
            } else {
                // The list must hold at least one document, because an empty list throws here
                // outside any try. Save checks that the list is non-empty for "permanent" and
                // "correspondence".
                datastring = (Constants.addressDocuments.get(0));
                filename = (filename1.getText().toString());
                Constants.RKYCADDRESSFILENAME = (Constants.addressDocumentsPassword.get(0));
            }
        } else {
            if (Constants.CoaddressDocuments.size() > 1) {
                datastring = (Constants.CoaddressDocuments.get(0) + "~" + Constants.CoaddressDocuments.get(1));
                filename = (filename1.getText().toString() + "~" + filename2.getText().toString());
                // The same join for the correspondence lists, stored in
                // Constants.RKYCCORRESADDRESSFILENAME.
                Constants.RKYCCORRESADDRESSFILENAME = (Constants.CoaddressDocumentsPassword.get(0) + "~" + Constants.CoaddressDocumentsPassword.get(1));
            } else {
                datastring = (Constants.CoaddressDocuments.get(0));
                filename = (filename1.getText().toString());
                Constants.RKYCCORRESADDRESSFILENAME = (Constants.CoaddressDocumentsPassword.get(0));
            }
        }
        requestStatus = "start";
        PropertyInfo[] props = new PropertyInfo[2];

        for (int i = 0; i < props.length; i++)
            props[i] = new PropertyInfo();

        props[0].setName("lcBase64");
        props[0].setValue(datastring);

        props[1].setName("tcFileName");
        props[1].setValue(filename);

        new Thread(new AddressValidNextCall(this, "UploadDocimageData", props)).start();
    }

    /**
     * Stopping the fragment sets requestStatus to "stop"; calls already running still post to the
     * handlers.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestStatus = "stop";
    }

    /**
     * The main result dispatcher for initiateSerViceCall and servicecall, created with the looper
     * of the thread that builds the fragment. It hides the progress bar, then CALLINGMETHOD picks
     * the branch. Error messages carry no RESULT, so a parse branch meets null and its exception
     * is swallowed, with the bar already hidden.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                progressBar.setVisibility(View.GONE);
                String methodCalling = msg.getData().getString("CALLINGMETHOD");
                String inputJson = msg.getData().getString("RESULT");
                String errorMessage;

                if (Constants.UPLOAD_KYC_CVLKRA_DATA.equalsIgnoreCase(methodCalling)) {
                    errorMessage = msg.getData().getString("ERRORMESSAGE");
                    // The UPLOAD_KYC_CVLKRA_DATA answer is only shown as an alert containing its
                    // ERRORMESSAGE text.
                    alertMsg(errorMessage);
                } else if ("getCountrymasterdetails".equalsIgnoreCase(methodCalling)) {
                    // Lookup replies carry a prefix and a JSON body separated by "~", and element
                    // 1 of the split is parsed. Example: "1~{...}" hands "{...}" to the parser.
                    jsonParsingCountry(inputJson.split("\\~")[1]);
                } else if ("getKraAddressProof".equalsIgnoreCase(methodCalling)) {
                    jsonParsing(inputJson.split("\\~")[1]);
                } else if (Constants.CVL_KRA_DATA_GET.equalsIgnoreCase(methodCalling)) {
                    // The CVL_KRA_DATA_GET reply is parsed whole, with no prefix removed.
                    jsonParsingCvlKra(inputJson);
                } else if (Constants.UPLOAD_KYC_DATA.equalsIgnoreCase(methodCalling)) {
                    // After UPLOAD_KYC_DATA answers, the form fields and addressType are cleared,
                    // the second "~" field of the reply is shown as a toast, and the proof types
                    // are requested again. The three address line fields are not cleared.
                    addressType = "";
                    cityEdit.setText("");
                    stateEdit.setText("");
                    countryEdit.setText("");
                    proofEdit.setText("");
                    pincodeEdit.setText("");
                    documentIdEdit.setText("");
                    edtDocumentIssue.setText("");
                    edtDocumentExpiry.setText("");

                    Toast.makeText(getContext(), inputJson.split("\\~", -1)[1], Toast.LENGTH_SHORT).show();
                    ServiceCallKra();
                } else if ("getDigilockerKYCrequest".equalsIgnoreCase(methodCalling)) {
                    errorMessage = msg.getData().getString("ERRORMESSAGE");
                } else if ("RkycEpostSuccess".equalsIgnoreCase(methodCalling)) {
                    errorMessage = msg.getData().getString("ERRORMESSAGE");
                } else if ("pancheckwithAPI".equalsIgnoreCase(methodCalling)) {
                    // The pancheckwithAPI reply goes to jsonParsinggetDigilockerKYCrequest, which
                    // may start the Torvenor session.
                    jsonParsinggetDigilockerKYCrequest(inputJson);
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    /**
     * Receives the initiateSerViceCallLookup results. Country and proof-type replies are parsed as
     * in handler. The state and city lookup branches only read their error text.
     */
    @SuppressLint("HandlerLeak")
    final Handler handlerLookup = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                progressBar.setVisibility(View.GONE);
                String methodCalling = msg.getData()
                        .getString("CALLINGMETHOD");
                String inputJson = msg.getData().getString("RESULT");
                String errorMessage;

                if ("getCountrymasterdetails"
                        .equalsIgnoreCase(methodCalling)) {
                    jsonParsingCountry(inputJson.split("\\~")[1]);
                } else if ("getKraAddressProof".equalsIgnoreCase(methodCalling)) {
                    jsonParsing(inputJson.split("\\~")[1]);
                } else if (Constants.GETSTATECLOOKUP
                        .equalsIgnoreCase(methodCalling)) {
                    errorMessage = msg.getData().getString("ERRORMESSAGE");
                } else if (Constants.GETCITYLOOKUP
                        .equalsIgnoreCase(methodCalling)) {
                    errorMessage = msg.getData().getString("ERRORMESSAGE");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    /**
     * Receives the upload answers. A reply whose first "~" field equals "1" means success. Any
     * other value clears both completion flags and shows the second field in a toast. A network
     * error sends no RESULT, so the split throws on null and the catch shows the generic upload
     * alert.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerUpload = new Handler() {

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            try {
                // The upload is over whatever the outcome, so requestStatus and the progress bar
                // are reset first.
                requestStatus = "stop";

                progressBar.setVisibility(View.GONE);

                String resultJsonString = "";
                String methodCalling = msg.getData().getString("CALLINGMETHOD");

                if ("UploadDocimageData"
                        .equalsIgnoreCase(methodCalling)) {
                    resultJsonString = msg.getData().getString("RESULT");

                    if (resultJsonString.split("\\~", -1)[0].equalsIgnoreCase("1")) {
                        if (currentRequest.equals("proof")) {
                            // The proof flag is set before the branch, so a later signature upload
                            // treats the address proof as done.
                            Constants.addressProofUploaded=true;
                            if (addressType.equals("permanent")) {
                                // The permanent checks run only while documents are still listed.
                                // The lists are then cleared, so the next Save needs new
                                // attachments.
                                if (Constants.addressDocuments.size() > 0) {

                                    filename1.setVisibility(View.VISIBLE);

                                    Constants.addressDocuments.clear();
                                    Constants.addressDocumentsPassword.clear();

                                    // A permanent address is judged only once a signature exists,
                                    // either from the record's CSIGNATURE "Y" or from an earlier
                                    // signature upload. Otherwise the e-sign alert asks for a
                                    // signature proof.
                                    if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("Y") || Constants.signatureProofUploaded) {
                                        Constants.paymentInProgressStatus =false;
                                        // If all ten entered values equal the record, the user is
                                        // told the address is unchanged and both completion flags
                                        // keep their values. The comparison ignores case, and the
                                        // record's country, state, city and pincode are trimmed
                                        // first.
                                        if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(addressLine1Text)
                                                && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().equalsIgnoreCase(addressLine2Text)
                                                && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3().equalsIgnoreCase(addressLine3Text)
                                                && NewKycActivity.ArryList.get(0).getCPFRCOUNTRY().trim().equalsIgnoreCase(countryText)
                                                && NewKycActivity.ArryList.get(0).getCPFRSTATE().trim().equalsIgnoreCase(stateText)
                                                && NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().trim().equalsIgnoreCase(cityText)
                                                && NewKycActivity.ArryList.get(0).getNPFRPIN().trim().equalsIgnoreCase(pincodeText)
                                                && NewKycActivity.ArryList.get(0).getCPFRADDRESSPROOF().equalsIgnoreCase(proofCode)
                                                && NewKycActivity.ArryList.get(0).getDPFRADDRESSPROOFISSUEDT().equalsIgnoreCase(documentIssueText)
                                                && NewKycActivity.ArryList.get(0).getCPFRADDRESSPROOFREFID().equalsIgnoreCase(documentNumberText)) {
                                            alertMsg("Validation successful for Permanent Address. Your entered address is same as per your KYC details. Please validate Permanent Address before making the payment");
                                        } else {
                                            boolean entredLine1andLine2SameFlag = false;
                                            boolean entredLine1andLine3SameFlag = false;
                                            boolean entredLine2andLine3SameFlag = false;
                                            boolean pincodeEndsWithAllZerosflag = false;
                                            boolean invalidCityfound = false;
                                            boolean invalidStatefound = false;

                                            if (addressLine1Text.equalsIgnoreCase(addressLine2Text)) {
                                                entredLine1andLine2SameFlag = true;
                                            }
                                            if (addressLine1Text.equalsIgnoreCase((addressLine3Text))) {
                                                entredLine1andLine3SameFlag = true;
                                            }
                                            if (addressLine2Text.equalsIgnoreCase((addressLine3Text))) {
                                                entredLine2andLine3SameFlag = true;
                                            }
                                            // A pincode ending in four zeros is flagged: "110000"
                                            // is flagged, "110001" is not.
                                            if (pincodeText.endsWith("0000")) {
                                                pincodeEndsWithAllZerosflag = true;
                                            }
                                            if (!cityValid)
                                                invalidCityfound = true;
                                            if (!stateValid)
                                                invalidStatefound = true;


                                            // An empty country field, for example as left by the
                                            // UPLOAD_KYC_DATA reset, skips all checks and asks for
                                            // a retry.
                                            if (!countryEdit.getText().toString().isEmpty()) {
                                                if (invalidCityfound) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But City is incorrect \nPlease select Proper City entry from the dropdown otherwise your request will be rejected @ CVL KRA");
                                                } else if (invalidStatefound) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But State is incorrect \nPlease select Proper State entry from the dropdown otherwise your request will be rejected @ CVL KRA");
                                                } else if (entredLine1andLine2SameFlag) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But Address 1 and 2 are same in Permanent Address. Please enter proper permanent address otherwise, your request will goes in rejected state @ CVL KRA");
                                                } else if (entredLine1andLine3SameFlag) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But Address 1 and 3 are same in Permanent Address. Please enter proper permanent address otherwise, your request will goes in rejected state @ CVL KRA");
                                                } else if (entredLine2andLine3SameFlag && addressLine2Text.trim().length() > 1) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But Address 2 and 3 are same in Permanent Address. Please enter proper permanent address otherwise, your request will goes in rejected state @ CVL KRA");
                                                } else if (pincodeEndsWithAllZerosflag) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful, But Pincode in Permanent Address ends with unacceptable digits. Please enter proper permanent address otherwise, your request will goes in rejected state @ CVL KRA");
                                                } else {
                                                    // With no warnings the address is complete. A record
                                                    // with CENTITY "N" and Constants.valildPanstatus
                                                    // false still cannot e-sign and is sent to the bank
                                                    // step. Otherwise the e-sign alert is offered and
                                                    // enableESign keeps its current value.
                                                    Constants.AddressCompletedFlag = true;
                                                    if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N") && !Constants.valildPanstatus) {
                                                        Constants.enableESign = false;
                                                        alertMsg("Save & Validation operation is successful for permanent address. For Zoom Step completion, please complete bank details record. E-Sign option will be available after completing the Zoom Step. Thanks a million for your support.");

                                                    } else {

                                                        alertMsgEsign("Save & Validation operation is successful.");
                                                    }
                                                }
                                            } else {
                                                alertMsg(
                                                        "Please try to validate your entry once again. Sorry for the inconvenience");
                                            }

                                        }

                                    } else {
                                        alertMsgEsign("You have to upload atleast one address proof for Permanent address and one signature proof. Please upload atleast one signature proof and complete validation process");
                                    }
                                }
                            } else {
                                // The correspondence path sets the proof flag too but does not
                                // require a signature.
                                Constants.addressProofUploaded=true;
                                if (Constants.CoaddressDocuments.size() > 0) {

                                    filename1.setVisibility(View.VISIBLE);
                                    Constants.CoaddressDocuments.clear();
                                    Constants.CoaddressDocumentsPassword.clear();

                                    // If every entered value matches the record, both flags are
                                    // cleared and the user is told the address is unchanged. This
                                    // differs from the permanent path, which leaves the flags
                                    // alone.
                                    if ((NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(addressLine1Text)
                                            && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().equalsIgnoreCase(addressLine2Text)
                                            && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3().equalsIgnoreCase(addressLine3Text)
                                            && NewKycActivity.ArryList.get(0).getNCORRPIN().trim().equalsIgnoreCase(pincodeText)
                                            && NewKycActivity.ArryList.get(0).getCCORRCOUNTRY().trim().equalsIgnoreCase(countryText)
                                            && NewKycActivity.ArryList.get(0).getCCORRSTATE().trim().equalsIgnoreCase(stateText)
                                            && NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().trim().equalsIgnoreCase(cityText)
                                            && NewKycActivity.ArryList.get(0).getCCORRADDRESSPROOF().equalsIgnoreCase(proofCode)
                                            && NewKycActivity.ArryList.get(0).getDCORRADDRESSPROOFISSUEDT().equalsIgnoreCase(documentIssueText)
                                            && NewKycActivity.ArryList.get(0).getCCORRADDRESSREFID().equalsIgnoreCase(documentNumberText))) {
                                        Constants.AddressCompletedFlag = Constants.enableESign = false;
                                        alertMsg("Validation successful for Corresponding Address. Your entered address is same as per your KYC details. Please validate corresponding Address before making the payment");
                                    } else {

                                        boolean entredLine1andLine2SameFlag = false;
                                        boolean entredLine1andLine3SameFlag = false;
                                        boolean entredLine2andLine3SameFlag = false;
                                        boolean pincodeEndsWithAllZerosflag = false;
                                        boolean invalidCityfound = false;
                                        boolean invalidStatefound = false;

                                        if (addressLine1Text.equalsIgnoreCase(addressLine2Text)) {
                                            entredLine1andLine2SameFlag = true;
                                        }
                                        if (addressLine1Text.equalsIgnoreCase((addressLine3Text))) {
                                            entredLine1andLine3SameFlag = true;
                                        }
                                        if (addressLine2Text.equalsIgnoreCase((addressLine3Text))) {
                                            entredLine2andLine3SameFlag = true;
                                        }
                                        if (pincodeText.endsWith("0000")) {
                                            pincodeEndsWithAllZerosflag = true;
                                        }
                                        if (!cityValid)
                                            invalidCityfound = true;

                                        if (!stateValid)
                                            invalidStatefound = true;

                                        if (!countryEdit.getText().toString().isEmpty()) {
                                            // The completion flag is cleared before the checks, so
                                            // only the no-warning branch sets it back to true.
                                            Constants.AddressCompletedFlag = false;
                                            Constants.paymentInProgressStatus =false;

                                            if (invalidCityfound) {
                                                alertMsg("Save & Validation operation is successful, But City is incorrect \nPlease select Proper City entry from the dropdown otherwise your request will be rejected @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            } else if (invalidStatefound) {
                                                alertMsg("Save & Validation operation is successful, But State is incorrect \nPlease select Proper State entry from the dropdown otherwise your request will be rejected @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            }else if (entredLine1andLine2SameFlag) {
                                                alertMsg("Save & Validation operation is successful, But Address 1 and 2 are same in Corresponding Address. Please enter proper corresponding address otherwise, your request will goes in rejected state @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            } else if (entredLine1andLine3SameFlag) {
                                                alertMsg("Save & Validation operation is successful, But Address 1 and 3 are same in Corresponding Address. Please enter proper corresponding address otherwise, your request will goes in rejected state @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            } else if (entredLine2andLine3SameFlag && addressLine2Text.trim().length() > 1) {
                                                alertMsg("Save & Validation operation is successful, But Address 2 and 3 are same in Corresponding Address. Please enter proper corresponding address otherwise, your request will goes in rejected state @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            } else if (pincodeEndsWithAllZerosflag) {
                                                alertMsg("Save & Validation operation is successful, But Pincode in Corresponding Address ends with unacceptable digits. Please enter proper corresponding address otherwise, your request will goes in rejected state @ CVL KRA");
                                                Constants.AddressCompletedFlag=Constants.enableESign = false;
                                            } else {
                                                Constants.AddressCompletedFlag=true;
                                                // Here the bank-step case clears both flags, whereas
                                                // the permanent path keeps AddressCompletedFlag
                                                // true.
                                                if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N") && !Constants.valildPanstatus) {
                                                    Constants.AddressCompletedFlag = Constants.enableESign = false;
                                                    alertMsg("Save & Validation operation is successful for Corresponding address. For Zoom Step completion, please complete bank details record. E-Sign option will be available after completing the Zoom Step. Thanks a million for your support.");

                                                } else {

                                                    alertMsgEsign("Save & Validation operation is successful.");
                                                }
                                            }
                                        } else {
                                            alertMsg(
                                                    "Please try to validate your entry once again. Sorry for the inconvenience");
                                        }

                                    }
                                }
                            }
                            // The labels are rebound after a proof upload. dataBinding also
                            // empties the document lists of any address whose flag is "0".
                            dataBinding();
                        }
                        else if (currentRequest.equals("signature")) {
                            filename1.setVisibility(View.VISIBLE);
                            Signaturefilename.setVisibility(View.VISIBLE);
                            Constants.signatureDocuments.clear();
                            Constants.signatureDocumentsPassword.clear();
                            signatureLayout.setVisibility(View.GONE);
                            Constants.signatureProofUploaded =true;
                            if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("Y") || Constants.addressProofUploaded) {
                                Toast.makeText(getContext(), "Signature Proof uploaded Successfully", Toast.LENGTH_SHORT).show();
                                alertMsgEsign("Save & Validation operation is successful.");
                            } else {
                                alertMsgEsign("You have to upload atleast one address proof for Permanent address and one signature proof. Please upload one addres proof and complete validation process");
                            }
                        }
                    } else {
                        Constants.AddressCompletedFlag = Constants.enableESign = false;
                        Toast.makeText(getContext(), "Sorry, an error occured while uploading Address Proof \n" + resultJsonString.split("\\~", -1)[1], Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // Any exception in the success paths, such as an empty record list, ends in this
                // generic alert.
                alertMsg("Sorry, an error occured while uploading Address Proof");
            }
        }
    };

    /**
     * Requests the country master list through initiateSerViceCallLookup. The reply reaches
     * handlerLookup as getCountrymasterdetails and is parsed by jsonParsingCountry.
     */
    public void ServiceCallCountry() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            e.getMessage();
        }
        requestStatus = "start";
        // Firm number, financial year, branch id and data string, all from Constants, are the
        // common context sent with these lookups.
        PropertyInfo[] props = new PropertyInfo[4];

        for (int i = 0; i < props.length; i++)
            props[i] = new PropertyInfo();

        props[0].setName("lcFirmNumber");
        props[0].setValue(Constants.ConLDFirmNum);

        props[1].setName("lcFinancialYear");
        props[1].setValue(Constants.ConLDFinYrs);

        props[2].setName("lcBranchId");
        props[2].setValue(Constants.ConBranchId);

        props[3].setName("lcDataString");
        props[3].setValue(Constants.LD_ConStr);

        initiateSerViceCallLookup("getCountrymasterdetails", props);
    }

    /**
     * Requests the address-proof types as getKraAddressProof through initiateSerViceCall, so the
     * reply reaches handler and then jsonParsing. The progress bar is set invisible rather than
     * visible.
     */
    public void ServiceCallKra() {
        progressBar.setVisibility(View.INVISIBLE);
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            e.getMessage();
        }
        requestStatus = "start";
        PropertyInfo[] props = new PropertyInfo[4];

        for (int i = 0; i < props.length; i++)
            props[i] = new PropertyInfo();

        props[0].setName("lcFirmNumber");
        props[0].setValue(Constants.ConLDFirmNum);

        props[1].setName("lcFinancialYear");
        props[1].setValue(Constants.ConLDFinYrs);

        props[2].setName("lcBranchId");
        props[2].setValue(Constants.ConBranchId);

        props[3].setName("lcDataString");
        props[3].setValue(Constants.LD_ConStr);

        initiateSerViceCall("getKraAddressProof", props);
    }

    /**
     * Parses the "GT" array of countries. countryList gets one entry per record, with "" for a
     * missing or "null" name or code, while countryNames gets only the names that are present. The
     * dialog shows countryNames, and a pick sets countryEdit from countryList at the picked
     * position.
     */
    public void jsonParsingCountry(String JsonText) {
        try {
            JSONObject object = new JSONObject(JsonText);
            JSONArray jsonArray = object.getJSONArray("GT");

            countryList = new ArrayList<LookupGetSet>();
            final ArrayList<String> countryNames = new ArrayList<String>();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet bGetSet = new LookupGetSet();
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    // The JSON text "null" is treated the same as a missing key.
                    if (jsonobject.has("CCOUNTRY")
                            && !jsonobject.getString("CCOUNTRY")
                            .equals("null")) {
                        bGetSet.setName(jsonobject
                                .getString("CCOUNTRY").trim());
                        countryNames.add(jsonobject.getString("CCOUNTRY")
                                .trim());
                    } else
                        bGetSet.setName("");

                    if (jsonobject.has("CCOUNTRYCODE")
                            && !jsonobject.getString("CCOUNTRYCODE")
                            .equals("null"))
                        bGetSet.setCode(jsonobject.getString(
                                "CCOUNTRYCODE").trim());
                    else
                        bGetSet.setCode("");

                    countryList.add(bGetSet);
                }

                // The dialog is built on the main looper after a 1000 ms delay, and the same
                // runnable hides the progress bar.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            countrySpinnerDialog = new CustomsearchDialog(getActivity(), countryNames, "Select or Search Country", "Close");
                            countrySpinnerDialog.setCancellable(true);
                            countrySpinnerDialog.setShowKeyboard(false);
                            countrySpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    countryEdit.setText(countryList.get(position).getName());

                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                // An empty array only hides the progress bar after the same delay; no country
                // dialog is created.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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

    /**
     * Parses the "GT" array of address-proof types into addressProofList (code and description)
     * and addressProofNames. A record without a description still adds an empty name, which keeps
     * both lists aligned for that call.
     */
    public void jsonParsing(String JsonText) {
        try {
            JSONObject object = new JSONObject(JsonText);
            JSONArray jsonArray = object.getJSONArray("GT");

            addressProofList = new ArrayList<LookupGetSet>();

            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet bGetSet = new LookupGetSet();
                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                    if (jsonobject.has("CADDRESSPROOFCODE")
                            && !jsonobject.getString("CADDRESSPROOFCODE")
                            .equals("null"))
                        bGetSet.setACode(jsonobject.getString(
                                "CADDRESSPROOFCODE").trim());
                    else
                        bGetSet.setACode("");
                    if (jsonobject.has("CADDRESSPROOFDESC")
                            && !jsonobject.getString("CADDRESSPROOFDESC")
                            .equals("null")) {
                        bGetSet.setAddress(jsonobject.getString(
                                "CADDRESSPROOFDESC").trim());
                        addressProofNames.add(jsonobject.getString("CADDRESSPROOFDESC")
                                .trim());
                    } else {
                        bGetSet.setAddress("");
                        addressProofNames.add("");
                    }
                    addressProofList.add(bGetSet);
                }

                // ProofTypeSetupRunnable, given this fragment, is posted to the main looper after
                // 1000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new ProofTypeSetupRunnable(this), 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Passes Constants.RkycDigilockerData to the host's jsonParsingEKYCRequestResponse. A detached
     * fragment, whose getActivity returns null, does nothing.
     */
    public void callActivityMethod() {
        NewKycActivity parentActivity = (NewKycActivity) getActivity();
        if (parentActivity != null) {
            parentActivity.jsonParsingEKYCRequestResponse(Constants.RkycDigilockerData);
        }
    }

    /**
     * Word-wraps three address lines into the three line fields of at most maxLength characters
     * each. A line that is too long is cut at the last space within its first maxLength
     * characters, and the rest is put in front of the next line with a space between. Example with
     * maxLength 10: line1 "AB CDE FGHIJ" has 12 characters, and its last space within "AB CDE FGH"
     * is at index 6. Field 1 gets "AB CDE", and line2 becomes " FGHIJ" + " " + line2.
     */
    private void distributeStrings(String line1, String line2, String line3, int maxLength) {

        String substring1 = "";
        String substring2 = "";
        String substring3 = "";
        /************* String 1 - validation lengths ***************/
        if (line1.trim().length() > maxLength) {
            // Distribute substrings
            int lastSpaceIndex = line1.trim().substring(0, maxLength).lastIndexOf(" ");

            if (line1.trim().length() > lastSpaceIndex) {
                substring1 = line1.substring(0, lastSpaceIndex);
                addressLine1Edit.setText(substring1);
            } else {
                addressLine1Edit.setText(line1);
            }
        } else {
            substring1 = line1;
            addressLine1Edit.setText(line1);
        }
        line2 = line1.substring(substring1.length()) + " " + line2;
        /************* String 2 - validation lengths ***************/
        if (line2.trim().length() > maxLength) {

            // Distribute substrings
            int lastSpaceIndex = line2.trim().substring(0, maxLength).lastIndexOf(" ");

            // Distribute substrings
            if (line2.trim().length() > lastSpaceIndex) {
                substring2 = line2.substring(0, lastSpaceIndex);
                addressLine2Edit.setText(substring2);
            } else {
                addressLine2Edit.setText(line2);
            }
        } else {
            substring2 = line2;
            addressLine2Edit.setText(line2);
        }
        line3 = line2.substring(substring2.length()) + " " + line3;
        /************* String 3 - validation lengths ***************/
        if (line3.trim().length() > maxLength) {

            // Distribute substrings
            int lastSpaceIndex = line3.trim().substring(0, maxLength).lastIndexOf(" ");

            // Distribute substrings
            if (line3.trim().length() > lastSpaceIndex) {
                substring3 = line3.substring(0, lastSpaceIndex);
                addressLine3Edit.setText(substring3);
            } else {
                addressLine3Edit.setText(line3);
            }
        } else {
            substring3 = line3;
            addressLine3Edit.setText(line3);
        }
        // These log lines show the part kept on each line; only what a cut line leaves over is
        // carried to the next line.
        Log.d("SubstringDistribution", "Substring 1: " + substring1);
        Log.d("SubstringDistribution", "Substring 2: " + substring2);
        Log.d("SubstringDistribution", "Substring 3: " + substring3);
    }
    /**
     * Parses the "KYC_DATA" array into kraDataList, copying each key as trimmed text, or "" when
     * the key is missing or holds the text "null". It then fills the form from the first record
     * after 10 ms on the main looper.
     */
    void jsonParsingCvlKra(String JsonText) {
        try {
            JSONObject object = new JSONObject(JsonText);
            JSONArray jsonArray = object.getJSONArray("KYC_DATA");

            kraDataList = new ArrayList<CvlKraGetSet>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CvlKraGetSet cvlKraGetSet = new CvlKraGetSet();
                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                    if (jsonobject.has("APP_GEN")
                            && !jsonobject.getString("APP_GEN")
                            .equals("null"))
                        cvlKraGetSet.setAPP_GEN(jsonobject
                                .getString("APP_GEN").trim());
                    else
                        cvlKraGetSet.setAPP_GEN("");



                    if (jsonobject.has("APP_NAME")
                            && !jsonobject.getString("APP_NAME")
                            .equals("null"))
                        cvlKraGetSet.setAPP_NAME(jsonobject
                                .getString("APP_NAME").trim());
                    else
                        cvlKraGetSet.setAPP_NAME("");

                    if (jsonobject.has("APP_F_NAME")
                            && !jsonobject.getString("APP_F_NAME")
                            .equals("null"))
                        cvlKraGetSet.setAPP_F_NAME(jsonobject
                                .getString("APP_F_NAME").trim());
                    else
                        cvlKraGetSet.setAPP_F_NAME("");



                    if (jsonobject.has("APP_NATIONALITY")
                            && !jsonobject.getString("APP_NATIONALITY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_NATIONALITY(jsonobject
                                .getString("APP_NATIONALITY").trim());
                    else
                        cvlKraGetSet.setAPP_NATIONALITY("");

                    if (jsonobject.has("APP_RES_STATUS")
                            && !jsonobject.getString("APP_RES_STATUS")
                            .equals("null"))
                        cvlKraGetSet.setAPP_RES_STATUS(jsonobject
                                .getString("APP_RES_STATUS").trim());
                    else
                        cvlKraGetSet.setAPP_RES_STATUS("");

                    if (jsonobject.has("APP_COR_ADD1")
                            && !jsonobject.getString("APP_COR_ADD1")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD1(jsonobject
                                .getString("APP_COR_ADD1").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD1("");

                    if (jsonobject.has("APP_COR_ADD2")
                            && !jsonobject.getString("APP_COR_ADD2")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD2(jsonobject
                                .getString("APP_COR_ADD2").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD2("");

                    if (jsonobject.has("APP_COR_ADD3")
                            && !jsonobject.getString("APP_COR_ADD3")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD3(jsonobject.getString("APP_COR_ADD3").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD3("");

                    if (jsonobject.has("APP_COR_CITY")
                            && !jsonobject.getString("APP_COR_CITY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_CITY(jsonobject
                                .getString("APP_COR_CITY").trim());
                    else
                        cvlKraGetSet.setAPP_COR_CITY("");

                    if (jsonobject.has("APP_COR_PINCD")
                            && !jsonobject.getString("APP_COR_PINCD")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_PINCD(jsonobject
                                .getString("APP_COR_PINCD").trim());
                    else
                        cvlKraGetSet.setAPP_COR_PINCD("");

                    if (jsonobject.has("APP_COR_STATE")
                            && !jsonobject.getString("APP_COR_STATE")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_STATE(jsonobject
                                .getString("APP_COR_STATE").trim());
                    else
                        cvlKraGetSet.setAPP_COR_STATE("");

                    if (jsonobject.has("APP_COR_CTRY")
                            && !jsonobject.getString("APP_COR_CTRY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_CTRY(jsonobject
                                .getString("APP_COR_CTRY").trim());
                    else
                        cvlKraGetSet.setAPP_COR_CTRY("");

                    if (jsonobject.has("APP_MOB_NO")
                            && !jsonobject.getString("APP_MOB_NO")
                            .equals("null"))
                        cvlKraGetSet.setAPP_MOB_NO(jsonobject
                                .getString("APP_MOB_NO").trim());
                    else
                        cvlKraGetSet.setAPP_MOB_NO("");

                    if (jsonobject.has("APP_COR_ADD_PROOF")
                            && !jsonobject.getString("APP_COR_ADD_PROOF")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD_PROOF(jsonobject
                                .getString("APP_COR_ADD_PROOF").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD_PROOF("");

                    if (jsonobject.has("APP_COR_ADD_REF")
                            && !jsonobject.getString("APP_COR_ADD_REF")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD_REF(jsonobject
                                .getString("APP_COR_ADD_REF").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD_REF("");

                    if (jsonobject.has("APP_COR_ADD_DT")
                            && !jsonobject.getString("APP_COR_ADD_DT")
                            .equals("null"))
                        cvlKraGetSet.setAPP_COR_ADD_DT(jsonobject
                                .getString("APP_COR_ADD_DT").trim());
                    else
                        cvlKraGetSet.setAPP_COR_ADD_DT("");

                    if (jsonobject.has("APP_PER_ADD1")
                            && !jsonobject.getString("APP_PER_ADD1")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD1(jsonobject
                                .getString("APP_PER_ADD1").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD1("");

                    if (jsonobject.has("APP_PER_ADD2")
                            && !jsonobject.getString("APP_PER_ADD2")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD2(jsonobject
                                .getString("APP_PER_ADD2").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD2("");

                    if (jsonobject.has("APP_PER_ADD3")
                            && !jsonobject.getString("APP_PER_ADD3")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD3(jsonobject.getString("APP_PER_ADD3").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD3("");

                    if (jsonobject.has("APP_PER_CITY")
                            && !jsonobject.getString("APP_PER_CITY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_CITY(jsonobject
                                .getString("APP_PER_CITY").trim());
                    else
                        cvlKraGetSet.setAPP_PER_CITY("");

                    if (jsonobject.has("APP_PER_PINCD")
                            && !jsonobject.getString("APP_PER_PINCD")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_PINCD(jsonobject
                                .getString("APP_PER_PINCD").trim());
                    else
                        cvlKraGetSet.setAPP_PER_PINCD("");

                    if (jsonobject.has("APP_PER_STATE")
                            && !jsonobject.getString("APP_PER_STATE")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_STATE(jsonobject
                                .getString("APP_PER_STATE").trim());
                    else
                        cvlKraGetSet.setAPP_PER_STATE("");

                    if (jsonobject.has("APP_PER_CTRY")
                            && !jsonobject.getString("APP_PER_CTRY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_CTRY(jsonobject
                                .getString("APP_PER_CTRY").trim());
                    else
                        cvlKraGetSet.setAPP_PER_CTRY("");

                    if (jsonobject.has("APP_PER_ADD_PROOF")
                            && !jsonobject.getString("APP_PER_ADD_PROOF")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD_PROOF(jsonobject
                                .getString("APP_PER_ADD_PROOF").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD_PROOF("");

                    if (jsonobject.has("APP_PER_ADD_REF")
                            && !jsonobject.getString("APP_PER_ADD_REF")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD_REF(jsonobject
                                .getString("APP_PER_ADD_REF").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD_REF("");

                    if (jsonobject.has("APP_PER_ADD_DT")
                            && !jsonobject.getString("APP_PER_ADD_DT")
                            .equals("null"))
                        cvlKraGetSet.setAPP_PER_ADD_DT(jsonobject
                                .getString("APP_PER_ADD_DT").trim());
                    else
                        cvlKraGetSet.setAPP_PER_ADD_DT("");

                    if (jsonobject.has("APP_INCOME")
                            && !jsonobject.getString("APP_INCOME")
                            .equals("null"))
                        cvlKraGetSet.setAPP_INCOME(jsonobject
                                .getString("APP_INCOME").trim());
                    else
                        cvlKraGetSet.setAPP_INCOME("");

                    if (jsonobject.has("APP_OCC")
                            && !jsonobject.getString("APP_OCC")
                            .equals("null"))
                        cvlKraGetSet.setAPP_OCC(jsonobject
                                .getString("APP_OCC").trim());
                    else
                        cvlKraGetSet.setAPP_OCC("");

                    if (jsonobject.has("APP_POL_CONN")
                            && !jsonobject.getString("APP_POL_CONN")
                            .equals("null"))
                        cvlKraGetSet.setAPP_POL_CONN(jsonobject
                                .getString("APP_POL_CONN").trim());
                    else
                        cvlKraGetSet.setAPP_POL_CONN("");

                    if (jsonobject.has("APP_DOC_PROOF")
                            && !jsonobject.getString("APP_DOC_PROOF")
                            .equals("null")) {
                        cvlKraGetSet.setAPP_DOC_PROOF(jsonobject
                                .getString("APP_DOC_PROOF").trim());
                        // The document-proof value is also stored in Constants.ekycDocSubCode, so
                        // with several records the last record's value stays there.
                        Constants.ekycDocSubCode = jsonobject
                                .getString("APP_DOC_PROOF").trim();
                    } else
                        cvlKraGetSet.setAPP_DOC_PROOF("");

                    if (jsonobject.has("APP_MAR_STATUS")
                            && !jsonobject.getString("APP_MAR_STATUS")
                            .equals("null"))
                        cvlKraGetSet.setAPP_MAR_STATUS(jsonobject
                                .getString("APP_MAR_STATUS").trim());
                    else
                        cvlKraGetSet.setAPP_MAR_STATUS("");

                    if (jsonobject.has("APP_NETWRTH")
                            && !jsonobject.getString("APP_NETWRTH")
                            .equals("null"))
                        cvlKraGetSet.setAPP_NETWRTH(jsonobject
                                .getString("APP_NETWRTH").trim());
                    else
                        cvlKraGetSet.setAPP_NETWRTH("");

                    if (jsonobject.has("APP_OTH_NATIONALITY")
                            && !jsonobject.getString("APP_OTH_NATIONALITY")
                            .equals("null"))
                        cvlKraGetSet.setAPP_OTH_NATIONALITY(jsonobject
                                .getString("APP_OTH_NATIONALITY").trim());
                    else
                        cvlKraGetSet.setAPP_OTH_NATIONALITY("");

                    if (jsonobject.has("APP_DOB_DT")
                            && !jsonobject.getString("APP_DOB_DT")
                            .equals("null"))
                        cvlKraGetSet.setAPP_DOB_DT(jsonobject
                                .getString("APP_DOB_DT").trim());
                    else
                        cvlKraGetSet.setAPP_DOB_DT("");

                    if (jsonobject.has("cCorrstate")
                            && !jsonobject.getString("cCorrstate")
                            .equals("null"))
                        cvlKraGetSet.setcCorrstate(jsonobject
                                .getString("cCorrstate").trim());
                    else
                        cvlKraGetSet.setcCorrstate("");

                    if (jsonobject.has("cPerState")
                            && !jsonobject.getString("cPerState")
                            .equals("null"))
                        cvlKraGetSet.setcPerState(jsonobject
                                .getString("cPerState").trim());
                    else
                        cvlKraGetSet.setcPerState("");

                    if (jsonobject.has("cCorrCountry")
                            && !jsonobject.getString("cCorrCountry")
                            .equals("null"))
                        cvlKraGetSet.setcCorrCountry(jsonobject
                                .getString("cCorrCountry").trim());
                    else
                        cvlKraGetSet.setcCorrCountry("");

                    if (jsonobject.has("cPerCountry")
                            && !jsonobject.getString("cPerCountry")
                            .equals("null"))
                        cvlKraGetSet.setcPerCountry(jsonobject
                                .getString("cPerCountry").trim());
                    else
                        cvlKraGetSet.setcPerCountry("");


                    if (jsonobject.has("APP_INCOME")
                            && !jsonobject.getString("APP_INCOME")
                            .equals("null"))
                        cvlKraGetSet.setAPP_INCOME(jsonobject.getString(
                                "APP_INCOME").trim());
                    else
                        cvlKraGetSet.setAPP_INCOME("");

                    if (jsonobject.has("APP_INCOME")
                            && !jsonobject.getString("APP_INCOME")
                            .equals("null"))
                        cvlKraGetSet.setAPP_INCOME(jsonobject.getString(
                                "APP_INCOME").trim());
                    else
                        cvlKraGetSet.setAPP_INCOME("");

                    if (jsonobject.has("APP_NETWORTH_DT")
                            && !jsonobject.getString("APP_NETWORTH_DT")
                            .equals("null"))
                        cvlKraGetSet.setAPP_NETWORTH_DT(jsonobject
                                .getString("APP_NETWORTH_DT").trim());
                    else
                        cvlKraGetSet.setAPP_NETWORTH_DT("");

                    kraDataList.add(cvlKraGetSet);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For "permanent", the permanent lines go through distributeStrings
                            // with 45, the same limit given to CustomInputFilterNoEmoji on the
                            // line fields. The permanent country, state, city and pincode follow.
                            if (addressType.equalsIgnoreCase("permanent")) {
                                distributeStrings(kraDataList.get(0).getAPP_PER_ADD1().trim(), kraDataList.get(0).getAPP_PER_ADD2().trim(), kraDataList.get(0).getAPP_PER_ADD3().trim(), 45);
                                countryEdit.setText(kraDataList.get(0).getcPerCountry().trim());
                                stateEdit.setText(kraDataList.get(0).getcPerState().trim());
                                cityEdit.setText(kraDataList.get(0).getAPP_PER_CITY().trim());
                                pincodeEdit.setText(kraDataList.get(0).getAPP_PER_PINCD().trim());
                            } else {

                                // The correspondence lines are set directly first, then
                                // distributeStrings overwrites all three fields with the wrapped
                                // text.
                                addressLine1Edit.setText(kraDataList.get(0).getAPP_COR_ADD1().trim());
                                addressLine2Edit.setText(kraDataList.get(0).getAPP_COR_ADD2().trim());
                                addressLine3Edit.setText(kraDataList.get(0).getAPP_COR_ADD3().trim());
                                distributeStrings(kraDataList.get(0).getAPP_COR_ADD1().trim(), kraDataList.get(0).getAPP_COR_ADD2().trim(), kraDataList.get(0).getAPP_COR_ADD3().trim(), 45);
                                countryEdit.setText(kraDataList.get(0).getcCorrCountry().trim());
                                stateEdit.setText(kraDataList.get(0).getcCorrstate().trim());
                                cityEdit.setText(kraDataList.get(0).getAPP_COR_CITY().trim());
                                pincodeEdit.setText(kraDataList.get(0).getAPP_COR_PINCD().trim());
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 10);

            }
        } catch (Exception e) {
            // Parse failures are logged with the exception text, and the form is left as it was.
            Log.e("exception in json parsing cvlkra", e.toString());
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it.
     */
    public void alertMsg(String error) {
        final AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertbox = alert.setTitle("Alert").setCancelable(false)
                .setMessage(error).setIcon(R.drawable.spam).create();

        // add a button
        alertbox.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // show alert
        alertbox.show();
        // The message view exists only once the dialog is shown, so the font is applied after
        // show().
        TextView textView = alertbox.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        textView.setTypeface(typeface);
    }

    /**
     * setFilters replaces every filter already on a field, including a maxLength from the layout,
     * so each field gets its full set here. All six fields are forced to upper case, and the three
     * address lines also get CustomInputFilterNoEmoji(45).
     */
    private void validation() {

        addressLine1Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        addressLine2Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        addressLine3Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        countryEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Shows an alert with two buttons: "Proceed to E-sign" calls callEsignActivityMethod, and
     * "Continue Modification" only closes the alert. setButton and setButton2 set the positive and
     * negative buttons.
     */
    public void alertMsgEsign(String error) {
        final AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertbox = alert.setTitle("Alert").setCancelable(false)
                .setMessage(error).setIcon(R.drawable.spam).create();

        // add a button
        alertbox.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                callEsignActivityMethod();
            }
        });
        alertbox.setButton2("Continue Modification", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // show alert
        alertbox.show();
        TextView textView = alertbox.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        textView.setTypeface(typeface);
    }

    /**
     * The issue-date picker opens on today and stops at today, so no future date can be chosen.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months start at 0, hence the +1 before formatting.
            this.populateSetDate(year, month + 1, day);
        }

        /**
         * Writes day/month/year with the day and month padded to two digits. Example: day 5 and
         * month 3 give "05/03/" followed by the year; day 12 and month 11 give "12/11/".
         */
        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10)
                edtDocumentIssue.setText("0" + day + "/0" + month + "/" + year);
            else if (day >= 10 && month < 10)
                edtDocumentIssue.setText(day + "/0" + month + "/" + year);
            else if (day < 10 && month >= 10)
                edtDocumentIssue.setText("0" + day + "/"
                        + month + "/" + year);
            else
                edtDocumentIssue.setText(day + "/" + month + "/" + year);
        }
    }

    /**
     * The expiry-date picker opens on today and allows no earlier day.
     */
    public static class SelectDateFragment2 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            this.populateSetDate(year, month + 1, day);
        }

        /**
         * Uses the same formatting as the issue-date picker, written to edtDocumentExpiry.
         */
        public void populateSetDate(int year, int month, int day) {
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

    /**
     * Selects the proof type whose name equals the argument, ignoring case. A match limits the
     * document number to digits and at most 12 characters and shows the issue-date field. It also
     * copies the name into proofEdit and the code at the same index into proofCode. No match
     * changes nothing; with several matches, the last one wins.
     */
    public void setAddressProofSpinner(String aadharNumber) {
        try {
            for (int i = 0; i < addressProofNames.size(); i++) {
                if (addressProofNames.get(i).equalsIgnoreCase(aadharNumber)) {
                    documentIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                    documentIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edtDocumentIssue.setVisibility(View.VISIBLE);

                    proofEdit.setText(addressProofNames.get(i));
                    proofCode = addressProofList.get(i).getACode();
                    Log.d("aadhar data binding", "no error");
                }
            }
        } catch (Exception e) {
            Log.e("Exception in spinner parsing aadhar", e.toString());
        }
    }

    /**** to validate permanent address ****/
    void validatePermanantAddress() {
        // Validates the permanent address stored in the record, not the form. The first failing
        // rule raises its alert. If all rules pass, the e-sign alert is shown and both completion
        // flags become true. In every case the edit form is then closed and the labels are
        // rebound.
        if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. Address 1 is empty in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2())) {
            alertMsg("Validation successful for Corressponding Address. Address Line 1 and 2 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())
                && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE2().trim().length() > 1 && NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3().trim().length() > 1) {
            alertMsg("Validation successful for Corressponding Address. Address Line 2 and 3 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCPFRADDRESSLINE3())) {
            alertMsg("Validation successful for Corressponding Address. Address Line 1 and 3 cannot be same in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getNPFRPIN().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. Pincode cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        }
        else if (NewKycActivity.ArryList.get(0).getNPFRPIN().trim().length() != 6) {
            // The stored pincode must be exactly 6 characters after trimming, so "41100" and
            // "4110011" both fail.
            alertMsg("Validation successful for Corressponding Address. Pincode must be 6 digit in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRCOUNTRY().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. Country cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCPFRSTATE().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. State cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. City cannot be empty in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        }  else if (NewKycActivity.ArryList.get(0).getCPFRADDRESSPROOF().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. Please select type of address proof in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getDPFRADDRESSPROOFISSUEDT().isEmpty()) {
            alertMsg("Validation successful for Corressponding Address. Please enter the document Number in Permanent Address. Please validate Permanent Address to complete your Address Modification");
        } else {
            alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
            Constants.AddressCompletedFlag = Constants.enableESign = true;
        }
        // callOnClick runs the close listener set in onActivityCreated, which returns to the label
        // view.
        closeImage.callOnClick();
        dataBinding();
    }

    /**** to validate corressponding address *****/
    void validateCorrespondingAddress() {
        // Applies the same rules to the stored correspondence address, without the proof-type and
        // issue-date checks.
        if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().isEmpty()) {
            alertMsg("Validation successful for Permanent Address. Address 1 is empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2())) {
            alertMsg("Validation successful for Permanent Address. Address Line 1 and 2 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())
                && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE2().trim().length() > 1 && NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3().trim().length() > 1) {
            alertMsg("Validation successful for Permanent Address. Address Line 2 and 3 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE1().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCCORRADDRESSLINE3())) {
            alertMsg("Validation successful for Permanent Address. Address Line 1 and 3 cannot be same in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getNCORRPIN().isEmpty()) {
            alertMsg("Validation successful for Permanent Address. Pincode cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        }
        else if (NewKycActivity.ArryList.get(0).getNCORRPIN().trim().length() != 6) {
            alertMsg("Validation successful for Permanent Address. Pincode must be 6 digit in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRCOUNTRY().isEmpty()) {
            alertMsg("Validation successful for Permanent Address. Country cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRSTATE().isEmpty()) {
            alertMsg("Validation successful for Permanent Address. State cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else if (NewKycActivity.ArryList.get(0).getCCORRADDRESSCITY().isEmpty()) {
            alertMsg("Validation successful for Permanent Address. City cannot be empty in Corresponding Address. Please validate Corressponding Address to complete your Address Modification");
        } else {
            alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
            Constants.AddressCompletedFlag = Constants.enableESign = true;
        }
        closeImage.callOnClick();
        dataBinding();
    }

    /**
     * Calls esignClick only when the fragment is attached to a NewKycActivity; otherwise nothing
     * happens.
     */
    private void callEsignActivityMethod() {
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity)getActivity()).esignClick();
        }
    }

    /**
     * Fills the read-only labels from the "~" strings in Constants, using the field layout that
     * the same-address checkbox reads. The three lines are joined with single spaces. A permanent
     * string with fewer than seven fields throws before the correspondence labels and the list
     * clearing are reached.
     */
    private void dataBinding() {
        try {
            String[] data = Constants.addressData.split("\\~", -1);
            fullAddressLabel.setText(data[0]+" "+data[1]+" "+data[2]);
            cityLabel.setText(data[3]);
            pincodeLabel.setText(data[4]);
            stateLabel.setText(data[5]);
            countryLabel.setText(data[6]);
            String[] coaddressdata = Constants.CoaddressData.split("\\~", -1);
            coAddressLabel.setText(coaddressdata[0]+" "+coaddressdata[1]+" "+coaddressdata[2]);
            coCityLabel.setText(coaddressdata[3]);
            coStateLabel.setText(coaddressdata[5]);
            coPinCodeLabel.setText(coaddressdata[4]);
            coCountryLabel.setText(coaddressdata[6]);
            // An address flag of "0" empties that address's attached documents and password
            // entries.
            if (Constants.CorressAddressFlag.equals("0")) {
                Constants.CoaddressDocuments.clear();
                Constants.CoaddressDocumentsPassword.clear();
            }
            if (Constants.AddressFlag.equals("0")) {
                Constants.addressDocuments.clear();
                Constants.addressDocumentsPassword.clear();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void designSettings() {
        // Constants.isDarkMOdeOn picks the light or the dark gradient colours for the three
        // buttons.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(documentBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * The SANDBOX environment is used only when torvenorMode equals "sandbox". Any other value,
     * including empty, starts PRODUCTION. The session uses the ids stored by
     * jsonParsinggetDigilockerKYCrequest, and a host that is not an AppCompatActivity makes the
     * cast throw into the catch.
     */
    private void TorvenorSdkCall() {
        try {
            TorvenorKycConfig config = new TorvenorKycConfig();
            if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("sandbox")) {
                config.setEnvironment(TorvenorEnvironment.SANDBOX);
            } else {
                if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("production")) {
                    config.setEnvironment(TorvenorEnvironment.PRODUCTION);
                } else {
                    config.setEnvironment(TorvenorEnvironment.PRODUCTION);
                }
            }
            TorvenorSession torvenorSession = new TorvenorSession();
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            torvenorSession.init(activity, config);
            // The arguments go in the order entity_id, customer_identifier, id, as
            // jsonParsinggetDigilockerKYCrequest stored them.
            torvenorSession.startSession(Constants.EKYCTorvenorTxnId,Constants.EKYCTorvenorIdentifier,Constants.EKYCTorvenorId);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs one SOAP call on a new thread and posts the reply text to handler. Unlike
     * initiateSerViceCall, it keeps the text in inputJson. After a timeout it reads the envelope
     * once more and uses any primitive found there.
     */
    private void servicecall(final String function, final PropertyInfo[] props) {
        Thread t = new Thread() {
            public void run() {
                try {
                    String inputJson = null;
                    SoapObject request = new SoapObject(Constants.NAME_SPACE, function);
                    for (int i = 0; i < props.length; i++)
                        request.addProperty(props[i]);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);

                    envelope.setOutputSoapObject(request);
                    envelope.dotNet = false;

                    HttpTransportSE httpsTransport = new HttpTransportSE(Constants.SERVER_URL, Constants.TIMEOUT);
                    SoapPrimitive response = null;
                    try {
                        httpsTransport.call(Constants.NAME_SPACE + "ILdMobileService/" + function, envelope);
                        response = (SoapPrimitive) envelope.getResponse();
                        // A null response makes toString throw, which the last catch reports as
                        // NO_INTERNET_MESSAGE.
                        inputJson = response.toString();
                    } catch (SocketTimeoutException e) {
                        e.getMessage();
                        if (inputJson == null) {
                            try {
                                response = (SoapPrimitive) envelope.getResponse();
                                inputJson = response.toString();
                            } catch (IOException z) {
                                z.getMessage();
                                if (inputJson == null) {
                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    b.putString("CALLINGMETHOD", function);
                                    b.putString("ERRORMESSAGE", Constants.NO_INTERNET_MESSAGE);
                                    msg.setData(b);
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception z) {
                                z.getMessage();
                                if (inputJson == null) {
                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    b.putString("CALLINGMETHOD", function);
                                    b.putString("ERRORMESSAGE", Constants.NO_INTERNET_MESSAGE);
                                    msg.setData(b);
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (inputJson == null) {
                            e.getMessage();
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE", Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (XmlPullParserException e) {
                        e.getMessage();
                        if (inputJson == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE", Constants.XML_PULLER_PARSER_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        if (inputJson == null) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("CALLINGMETHOD", function);
                            b.putString("ERRORMESSAGE", Constants.NO_INTERNET_MESSAGE);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }
                    }
                    // This also runs after the catches: a null inputJson sends TIME_OUT_MESSAGE,
                    // otherwise the text is sent as RESULT.
                    if (inputJson == null) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("CALLINGMETHOD", function);
                        b.putString("ERRORMESSAGE", Constants.TIME_OUT_MESSAGE);
                        msg.setData(b);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle b = new Bundle();

                        b.putString("CALLINGMETHOD", function);
                        b.putString("RESULT", inputJson);
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        t.start();
    }

    /**
     * Sends a getDigilockerKYCrequest with the common context plus an identifier and
     * Constants.LD_UID, and the reply goes to handler. Touch on the host window is blocked with
     * FLAG_NOT_TOUCHABLE. In this class that flag is cleared only by the runnable that
     * jsonParsinggetDigilockerKYCrequest posts.
     */
    void serviceCallDigiLocker() {

        try {
            currentRequest = "getDigilockerKycrequest";
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                View view = getActivity().getCurrentFocus();
                // With no focused view, getWindowToken throws. The catch skips only the keyboard
                // step, since touch is already blocked by then.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            } catch (Exception e) {
                e.getMessage();
            }
            PropertyInfo[] props = new PropertyInfo[6];
            for (int i = 0; i < props.length; i++) {

                props[i] = new PropertyInfo();
            }

            props[0].setName("lcFirmnumber");
            props[0].setValue(Constants.ConLDFirmNum);

            props[1].setName("lcFinancialYear");
            props[1].setValue(Constants.ConLDFinYrs);

            props[2].setName("lcBranchId");
            props[2].setValue(Constants.ConBranchId);

            props[3].setName("lcDataString");
            props[3].setValue(Constants.LD_ConStr);

            props[4].setName("tcIdentifier");
            // The identifier is the mobile number when Constants.RkycDigilockeridentifier is "M",
            // otherwise the e-mail when Constants.EKyc_DigiLockerIdentifier is "E". If neither
            // matches, tcIdentifier is sent with no value set.
            if (Constants.RkycDigilockeridentifier.equalsIgnoreCase("M"))
                props[4].setValue(Constants.RkycMobileNo);
            else if (Constants.EKyc_DigiLockerIdentifier.equalsIgnoreCase("E"))
                props[4].setValue(Constants.RkycEmailId);

            props[5].setName("tcFormcode");
            props[5].setValue(Constants.LD_UID);
            initiateSerViceCall("getDigilockerKYCrequest", props);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Sends the pancheckwithAPI request through servicecall. handler passes the reply to
     * jsonParsinggetDigilockerKYCrequest, which starts the Torvenor SDK when the reply holds
     * records.
     */
    public void ServiceCallPanCheckApi() {
        Toast.makeText(getActivity(), "Fetching data from cvl kra", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            // Touch is blocked only after the keyboard is hidden, so if hiding the keyboard
            // throws, the flag is never set.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        // Seven properties are sent: angle selection, PAN number, the ccm flag, mobile number,
        // verification source, date of birth and the data string. All come from Constants except
        // the fixed flag.
        PropertyInfo[] props = new PropertyInfo[7];
        for (int i = 0; i < props.length; i++) {

            props[i] = new PropertyInfo();
        }

        props[0].setName("tnAngleselection");
        props[0].setValue(Constants.RekycAngleSel);

        props[1].setName("tcPannumber");
        props[1].setValue(Constants.RkycPanNumber);

        // lbCalledfromccm is sent as the string "false", not as a boolean.
        props[2].setName("lbCalledfromccm");
        props[2].setValue("false");

        props[3].setName("cMobileNumber");
        props[3].setValue(Constants.RkycMobileNo);

        props[4].setName("cVerifyFrom");
        props[4].setValue(Constants.RkycPanverificationwith);

        props[5].setName("lcDOB");
        props[5].setValue(Constants.RkycDateofBirth);

        props[6].setName("lcDataString");
        props[6].setValue(Constants.LD_ConStr);

        servicecall("pancheckwithAPI", props);
    }

    /**
     * Each record in "GT" overwrites the three Torvenor ids, so the last record wins. A missing id
     * becomes an empty string. The SDK starts only when the array is non-empty.
     */
    void jsonParsinggetDigilockerKYCrequest(String JsonText) {
        try {
            JSONObject object = new JSONObject(JsonText);
            JSONArray jsonArray = object.getJSONArray("GT");

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    if (jsonobject.has("id") && !jsonobject.getString("id").equals("null"))
                        Constants.EKYCTorvenorId = jsonobject.getString("id").trim();
                    else
                        Constants.EKYCTorvenorId = "";

                    if (jsonobject.has("entity_id") && !jsonobject.getString("entity_id").equals("null"))
                        Constants.EKYCTorvenorTxnId = jsonobject.getString("entity_id").trim();
                    else
                        Constants.EKYCTorvenorTxnId = "";

                    if (jsonobject.has("customer_identifier") && !jsonobject.getString("customer_identifier").equals("null"))
                        Constants.EKYCTorvenorIdentifier = jsonobject.getString("customer_identifier").trim();
                    else
                        Constants.EKYCTorvenorIdentifier = "";

                }

                // After 10 ms on the main looper, the bar is hidden, the touch block from the
                // request is lifted and the SDK session starts.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            TorvenorSdkCall();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 10);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
