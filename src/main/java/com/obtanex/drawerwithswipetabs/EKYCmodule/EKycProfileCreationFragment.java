/*
 * Collects the applicant's personal details and both addresses. The form is prefilled from the
 * saved application in onCreateView, and later from a KRA record through the static helpers. The
 * views are static fields, so databindingCvlKra, handleCvlKraResponse and setupClickListeners can
 * only work after onCreateView has assigned them. On save, saveProfile validates the form and
 * builds SOAP properties, and initiateServiceCall runs the call on a worker thread while touches
 * on the window are blocked. Back on the main thread, a reply starting with "99~" goes to
 * EKycProfileCreationFragment$48 and any other reply is shown in an alert; state and city lookup
 * replies become suggestion lists of the address fields.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * e-KYC step 2: personal details and the two addresses. Save sends UpdateProfileDetails; on
 * success EKycProfileCreationFragment$48 uploads a DigiLocker Aadhaar proof if one was fetched,
 * then $48$2 keeps the record and marks the step done.
 */
public class EKycProfileCreationFragment extends Fragment {

    /**
     * These are static so the static KRA helpers can reach them without an instance. They stay
     * null until onCreateView runs, and databindingCvlKra checks only addressLine1Edit before
     * writing to all of them.
     */
    public static EditText addressLine1Edit, addressLine2Edit, addressLine3Edit;
    public static EditText editCorrLine1, editCorrLine2, editCorrLine3;
    public static AutoCompleteTextView autoPermaCity, autoPermaState, autoPermaCountry;
    public static AutoCompleteTextView autoCorrCity, autoCorrState, autoCorrCountry;
    /**
     * These are bound by view id, not by name: corrPinText is the permanent PIN view (edtPermPin)
     * and editPermaPhone is the correspondence PIN view (edtCorrPin). saveProfile sends them as
     * tcPermpin and tcCorrpin.
     */
    public static EditText corrPinText, editPermaPhone;
    /**
     * A copy of EKycCheckFragment.arrcvlResponse, taken again each time databindingCvlKra runs.
     */
    public static List<CvlKraGetSet> arrcvlResponse = new ArrayList<>();
    /**
     * The address-proof views and lists of another version of this step, read by its helpers
     * (AddressProofDialogTask, $33 and the country listeners, the state and city focus listeners);
     * this step's layout has no such views.
     */
    public static EditText addressProofField, corrDocNumberField, edtDocumentIssue, edtDocumentExpiry;
    public static EditText editPermaProofType, corrAddressLine3Text, edtPermaAddDateIssue, edtPermaAddDateExpiry;
    public static List<LookupGetSet> addressProofList = new ArrayList<>();
    public ArrayList<String> addressProofNames = new ArrayList<>();
    public ArrayList<LookupGetSet> countryList = new ArrayList<>();
    public String addressProof = "", motherNameValue = "";
    public LinearLayout documentLayout;
    /**
     * setupClickListeners opens permaCityDialog from the permanent country field and searchDialog
     * from the correspondence one. The listeners read these fields at click time, so they must be
     * set before a tap.
     */
    public CustomsearchDialog permaCityDialog, searchDialog, permaStateDialog, permaCountryDialog;
    public EkycLookups lookups;

    public static Spinner genderSpinner;
    public Spinner maritalSpinner;
    public EditText firstNameEdit, middleNameEdit, lastNameEdit, fatherSpouseEdit, motherNameEdit, occupationEdit;
    public ProgressBar progressBar;
    public Button saveButton;

    /**
     * saveProfile sets torvenorTxnId to "photo" when an Aadhaar proof was downloaded and to ""
     * otherwise. torvenorId and base64Content are the file name and file content that
     * uploadDocuments sends.
     */
    public String torvenorTxnId = "", torvenorId = "", base64Content = "";
    public boolean checkedFlag = false;

    public String corrAddressProof = "", corrAddressProofRefId = "", corrAddressProofIssueDate = "", corrAddressProofExpiryDate = "";
    public String pfrProofCode = "", firstName = "", middleName = "", lastName = "", nameAsPerPan = "";
    /**
     * fatherSpouseFlag is sent as tcFatherspouseflag with its default "F" on every save, since
     * nothing in this file changes it.
     */
    public String fatherSpouseFlag = "F", fatherSpousePrefix = "Mr", fatherSpouseName = "", motherName = "";
    public String nationality = "INDIAN", corrExpiryDate = "", occupationCode = "", corrReferenceId = "";
    public String residenceStatus = "RESIDENT INDIVIDUAL", mobileNo = "", gender = "", maritalStatus = "";
    /**
     * Despite the corr prefix, corrAddressLine12/22/32, corrAddressCountry, corrAddressState,
     * corrCity and corrAddressPin hold the permanent address read by saveProfile.
     * corrAddressLine1..3 and corrCountry hold the correspondence address.
     */
    public String corrAddressLine12 = "", corrAddressLine22 = "", corrAddressLine32 = "", corrAddressCountry = "";
    public String corrAddressState = "", corrCity = "", corrAddressPin = "", ocrText = "";
    public String corrAddressLine1 = "", corrAddressLine2 = "", corrAddressLine3 = "", corrCountry = "";
    /**
     * nationalityCode and residenceStatusCode are always sent as "01". genderCode and
     * maritalStatusCode become the first letter of the chosen spinner item.
     */
    public String nationalityCode = "01", residenceStatusCode = "01", permAddressProofCode = "", genderCode = "";
    public String maritalStatusCode = "", permAddressProofExpiryDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_profile_creation, container, false);
        firstNameEdit = view.findViewById(R.id.edtProfileFirstName);
        middleNameEdit = view.findViewById(R.id.edtProfileMiddleName);
        lastNameEdit = view.findViewById(R.id.edtProfileLastName);
        fatherSpouseEdit = view.findViewById(R.id.edtProfileFatherSpouse);
        motherNameEdit = view.findViewById(R.id.edtProfileMotherName);
        occupationEdit = view.findViewById(R.id.edtProfileOccupation);
        genderSpinner = view.findViewById(R.id.spProfileGender);
        maritalSpinner = view.findViewById(R.id.spProfileMarital);
        addressLine1Edit = view.findViewById(R.id.edtPermAddress1);
        addressLine2Edit = view.findViewById(R.id.edtPermAddress2);
        addressLine3Edit = view.findViewById(R.id.edtPermAddress3);
        autoPermaCity = view.findViewById(R.id.autoPermCity);
        autoPermaState = view.findViewById(R.id.autoPermState);
        autoPermaCountry = view.findViewById(R.id.autoPermCountry);
        corrPinText = view.findViewById(R.id.edtPermPin);
        editCorrLine1 = view.findViewById(R.id.edtCorrAddress1);
        editCorrLine2 = view.findViewById(R.id.edtCorrAddress2);
        editCorrLine3 = view.findViewById(R.id.edtCorrAddress3);
        autoCorrCity = view.findViewById(R.id.autoCorrCity);
        autoCorrState = view.findViewById(R.id.autoCorrState);
        autoCorrCountry = view.findViewById(R.id.autoCorrCountry);
        editPermaPhone = view.findViewById(R.id.edtCorrPin);
        progressBar = view.findViewById(R.id.pbProfile);
        saveButton = view.findViewById(R.id.btnSaveProfile);

        // The first letter of each item is the code saveProfile sends, so item order and spelling
        // matter: Male gives M, Female F, Transgender T; Single gives S, Married M.
        genderSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new String[]{"Male", "Female", "Transgender"}));
        maritalSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new String[]{"Single", "Married"}));
        // Both countries start as INDIA and are sent exactly as the fields read at save time.
        autoPermaCountry.setText("INDIA");
        autoCorrCountry.setText("INDIA");
        progressBar.setVisibility(View.INVISIBLE);
        // This runs before dataBinding, which overwrites the last name when a saved profile
        // exists. A new applicant keeps Constants.EkycFullName.
        lastNameEdit.setText(Constants.EkycFullName);
        dataBinding();
        saveButton.setOnClickListener(v -> saveProfile());
        return view;
    }

    /**
     * An applicant coming back: the profile saved on an earlier visit (the first row of the saved application,
     * NewMainClass.arrayEKYCList) fills the form. A new applicant's row has no first name and leaves it as it is.
     */
    private void dataBinding() {
        try {
            // The size check keeps get(0) from failing on an empty list. A null first name throws
            // inside the try, and the form is left as it was.
            if (NewMainClass.arrayEKYCList.size() > 0 && !NewMainClass.arrayEKYCList.get(0).getCFIRSTNAME().isEmpty()) {
                EKYCAllDataGetSet saved = NewMainClass.arrayEKYCList.get(0);
                firstNameEdit.setText(saved.getCFIRSTNAME());
                middleNameEdit.setText(saved.getCSECONDNAME());
                lastNameEdit.setText(saved.getCLASTNAME());
                fatherSpouseEdit.setText(saved.getCFATHERSPOUSENAME());
                motherNameEdit.setText(saved.getCMOTHERSNAME());
                occupationEdit.setText(saved.getCOCCUPATION());
                // The spinners' items begin with the codes the save sends (M/F/T, S/M).
                for (int i = 0; i < genderSpinner.getCount(); i++) {
                    // There is no break, but each code starts at most one item: a saved "F"
                    // selects index 1 (Female), and a saved "M" in the marital loop selects
                    // Married. An empty code keeps the first item.
                    if (!saved.getCGENDER().isEmpty() && genderSpinner.getItemAtPosition(i).toString().startsWith(saved.getCGENDER())) {
                        genderSpinner.setSelection(i);
                    }
                }
                for (int i = 0; i < maritalSpinner.getCount(); i++) {
                    if (!saved.getCMARITALSTATUS().isEmpty() && maritalSpinner.getItemAtPosition(i).toString().startsWith(saved.getCMARITALSTATUS())) {
                        maritalSpinner.setSelection(i);
                    }
                }
                addressLine1Edit.setText(saved.getCPERMADDLINE1());
                addressLine2Edit.setText(saved.getCPERMADDLINE2());
                addressLine3Edit.setText(saved.getCPERMADDLINE3());
                autoPermaCity.setText(saved.getCPERMADDCITY());
                autoPermaState.setText(saved.getCPERMADDSTATE());
                corrPinText.setText(saved.getCPERMADDPIN());
                editCorrLine1.setText(saved.getCCORRSADDLINE1());
                editCorrLine2.setText(saved.getCCORRSADDLINE2());
                editCorrLine3.setText(saved.getCCORRSADDLINE3());
                autoCorrCity.setText(saved.getCCORRSADDCITY());
                autoCorrState.setText(saved.getCCORRSADDSTATE());
                editPermaPhone.setText(saved.getCCORRSADDPIN());
            }
        } catch (Exception e) {
            // Any failure while filling is swallowed. Fields set before the failure keep the saved
            // text, and the rest keep their defaults.
            e.getMessage();
        }
    }

    /** OCR of an address proof (Aadhaar, licence, passport, voter ID): the fields joined by "~". */
    public void updateContent(String details) {
        ocrText = details;
    }

    /** Fills the addresses from the KRA record fetched on the KYC check step. */
    public static void databindingCvlKra() {
        arrcvlResponse = EKycCheckFragment.arrcvlResponse;
        // Returns when there is no record or when the view has not been created yet. The state and
        // country fields are never set from the KRA record.
        if (arrcvlResponse == null || arrcvlResponse.isEmpty() || addressLine1Edit == null) {
            return;
        }
        // Only the first record is shown, even when the list holds several rows.
        CvlKraGetSet kra = arrcvlResponse.get(0);
        addressLine1Edit.setText(kra.getAPP_PER_ADD1());
        addressLine2Edit.setText(kra.getAPP_PER_ADD2());
        addressLine3Edit.setText(kra.getAPP_PER_ADD3());
        autoPermaCity.setText(kra.getAPP_PER_CITY());
        corrPinText.setText(kra.getAPP_PER_PINCD());
        editCorrLine1.setText(kra.getAPP_COR_ADD1());
        editCorrLine2.setText(kra.getAPP_COR_ADD2());
        editCorrLine3.setText(kra.getAPP_COR_ADD3());
        autoCorrCity.setText(kra.getAPP_COR_CITY());
        editPermaPhone.setText(kra.getAPP_COR_PINCD());
    }

    private void saveProfile() {
        firstName = AppUtils.textOf(firstNameEdit);
        middleName = AppUtils.textOf(middleNameEdit);
        lastName = AppUtils.textOf(lastNameEdit);
        fatherSpouseName = AppUtils.textOf(fatherSpouseEdit);
        motherName = AppUtils.textOf(motherNameEdit);
        occupationCode = AppUtils.textOf(occupationEdit);
        gender = genderSpinner.getSelectedItem().toString();
        // substring(0, 1) takes the code, so "Transgender" gives "T" and "Female" gives "F".
        genderCode = gender.substring(0, 1);
        maritalStatus = maritalSpinner.getSelectedItem().toString();
        maritalStatusCode = maritalStatus.substring(0, 1);
        nameAsPerPan = Constants.EkycnameasperPan;
        mobileNo = Constants.EkycMobileNumber;
        corrAddressLine12 = AppUtils.textOf(addressLine1Edit);
        corrAddressLine22 = AppUtils.textOf(addressLine2Edit);
        corrAddressLine32 = AppUtils.textOf(addressLine3Edit);
        corrAddressCountry = AppUtils.textOf(autoPermaCountry);
        corrAddressState = AppUtils.textOf(autoPermaState);
        corrCity = AppUtils.textOf(autoPermaCity);
        corrAddressPin = AppUtils.textOf(corrPinText);
        corrAddressLine1 = AppUtils.textOf(editCorrLine1);
        corrAddressLine2 = AppUtils.textOf(editCorrLine2);
        corrAddressLine3 = AppUtils.textOf(editCorrLine3);
        corrCountry = AppUtils.textOf(autoCorrCountry);
        if (firstName.isEmpty() || lastName.isEmpty() || fatherSpouseName.isEmpty() || motherName.isEmpty()) {
            Toast.makeText(getActivity(), "Please enter all personal details", Toast.LENGTH_SHORT).show();
        } else if (corrAddressLine12.isEmpty() || corrCity.isEmpty() || corrAddressState.isEmpty() || corrAddressPin.length() != 6) {
            Toast.makeText(getActivity(), "Please enter proper permanent address", Toast.LENGTH_SHORT).show();
        } else if (corrAddressLine1.isEmpty() || AppUtils.textOf(autoCorrCity).isEmpty() || AppUtils.textOf(autoCorrState).isEmpty() || AppUtils.textOf(editPermaPhone).length() != 6) {
            Toast.makeText(getActivity(), "Please enter proper correspondence address", Toast.LENGTH_SHORT).show();
        } else {
            torvenorTxnId = Constants.IsAadharDone && Constants.EkycDownloadProofURI != null ? "photo" : "";
            // names and values pair by index, with 25 entries each, so a new field must go into
            // both arrays at the same position. Values 21, 22 and 24 are read straight from the
            // correspondence views.
            String[] names = {"tcFirstname", "tcMiddlename", "tcLastname", "tcFatherspouseflag", "tcFatherspousename",
                    "tcMothername", "tcGender", "tcMaritalstatus", "tcNationality", "tcResidentialstatus", "tcOccupation",
                    "tcPermaddress1", "tcPermaddress2", "tcPermaddress3", "tcPermcity", "tcPermstate", "tcPermcountry", "tcPermpin",
                    "tcCorraddress1", "tcCorraddress2", "tcCorraddress3", "tcCorrcity", "tcCorrstate", "tcCorrcountry", "tcCorrpin"};
            String[] values = {firstName, middleName, lastName, fatherSpouseFlag, fatherSpouseName, motherName, genderCode,
                    maritalStatusCode, nationalityCode, residenceStatusCode, occupationCode, corrAddressLine12, corrAddressLine22,
                    corrAddressLine32, corrCity, corrAddressState, corrAddressCountry, corrAddressPin, corrAddressLine1,
                    corrAddressLine2, corrAddressLine3, AppUtils.textOf(autoCorrCity), AppUtils.textOf(autoCorrState), corrCountry, AppUtils.textOf(editPermaPhone)};
            // The six standard properties come first and then the 25 form fields, for 31 in total.
            // For example, i = 5 is tcFormcode, i = 6 maps to names[0] (tcFirstname), and i = 30
            // maps to names[24] (tcCorrpin).
            PropertyInfo[] pi = new PropertyInfo[6 + names.length];
            String[] std = {"lcFirmNumber", "lcFinancialYear", "lcBranchId", "lcDataString", "tnAngleselection", "tcFormcode"};
            String[] stdValues = {Constants.ConLDFirmNum, Constants.ConLDFinYrs, Constants.ConBranchId, Constants.LD_ConStr, Constants.EKyc, Constants.eKycFormNumber};
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
                pi[i].setName(i < 6 ? std[i] : names[i - 6]);
                pi[i].setValue(i < 6 ? stdValues[i] : values[i - 6]);
            }
            initiateServiceCall("UpdateProfileDetails", pi);
        }
    }

    /** The country dialogs ($33) open from the two country fields. */
    public static void setupClickListeners(EKycProfileCreationFragment fragment) {
        // The lambdas read the dialog fields only when a field is tapped.
        autoPermaCountry.setOnClickListener(v -> fragment.permaCityDialog.showSpinerDialog());
        autoCorrCountry.setOnClickListener(v -> fragment.searchDialog.showSpinerDialog());
    }

    /** State and city lookups (GT rows of CSTATE / CCITY), offered as the field's suggestions. */
    public void jsonParsingState(String json) {
        // Fills the permanent state field; jsonParsingCity below fills the permanent city.
        showSuggestions(json, "CSTATE", autoPermaState);
    }

    public void jsonParsingCity(String json) {
        showSuggestions(json, "CCITY", autoPermaCity);
    }

    /**
     * Despite its name, this method, like jsonParsingPermananetCity, fills a correspondence field:
     * the state here and the city there.
     */
    public void jsonParsingPermanantState(String json) {
        showSuggestions(json, "CSTATE", autoCorrState);
    }

    public void jsonParsingPermananetCity(String json) {
        showSuggestions(json, "CCITY", autoCorrCity);
    }

    private void showSuggestions(String json, String key, AutoCompleteTextView field) {
        ArrayList<String> names = new ArrayList<>();
        try {
            // Expects an object with a "GT" array. A row without the key adds "" to the list.
            JSONArray rows = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                names.add(rows.getJSONObject(i).optString(key).trim());
            }
        } catch (Exception e) {
            // A parse error keeps the rows read so far, possibly none, and the adapter below is
            // still replaced.
            e.getMessage();
        }
        // The progress bar and adapter are touched only on the main thread through this post, so
        // the method can be called from a worker thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            field.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        });
    }

    /**
     * A KRA record fetched with a PAN check of this step ("KYC_DATA" rows): kept where the KYC
     * check step keeps its record, then shown in the addresses.
     */
    public static void handleCvlKraResponse(EKycProfileCreationFragment fragment, String response) {
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("KYC_DATA");
            // The shared list is replaced before parsing, so a failed parse leaves it empty or
            // partial. databindingCvlKra then returns early if it is empty.
            EKycCheckFragment.arrcvlResponse = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                CvlKraGetSet kra = new CvlKraGetSet();
                kra.setAPP_PER_ADD1(row.optString("APP_PER_ADD1").trim());
                kra.setAPP_PER_ADD2(row.optString("APP_PER_ADD2").trim());
                kra.setAPP_PER_ADD3(row.optString("APP_PER_ADD3").trim());
                kra.setAPP_PER_CITY(row.optString("APP_PER_CITY").trim());
                kra.setAPP_PER_PINCD(row.optString("APP_PER_PINCD").trim());
                kra.setAPP_COR_ADD1(row.optString("APP_COR_ADD1").trim());
                kra.setAPP_COR_ADD2(row.optString("APP_COR_ADD2").trim());
                kra.setAPP_COR_ADD3(row.optString("APP_COR_ADD3").trim());
                kra.setAPP_COR_CITY(row.optString("APP_COR_CITY").trim());
                kra.setAPP_COR_PINCD(row.optString("APP_COR_PINCD").trim());
                EKycCheckFragment.arrcvlResponse.add(kra);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs even after a parse failure and shows whatever rows were kept.
        databindingCvlKra();
    }

    /** Sends the fetched Aadhaar proof (base64Content, named torvenorId); then $48 saves the record. */
    public void uploadDocuments() {
        PropertyInfo[] pi = {new PropertyInfo(), new PropertyInfo()};
        pi[0].setName("lcBase64");
        pi[0].setValue(base64Content);
        pi[1].setName("tcFileName");
        pi[1].setValue(torvenorId);
        // The upload goes through the same reply handler as the save, so a "99~" reply runs
        // EKycProfileCreationFragment$48 again.
        initiateServiceCall("UploadDocimageData", pi);
    }

    private void initiateServiceCall(String method, PropertyInfo[] pi) {
        progressBar.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window while the call runs. Only the failure branch below
        // clears this flag and hides the progress bar; the success branch leaves both to
        // EKycProfileCreationFragment$48.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new Thread(() -> {
            // Runs on the new thread, and the reply may be null.
            String reply = AndroidUtils.callWebService(method, pi);
            new Handler(Looper.getMainLooper()).post(() -> {
                // When the fragment is no longer attached, the reply is dropped and nothing is
                // reset.
                if (getActivity() == null) {
                    return;
                }
                // Only a reply beginning "99~" counts as success. Any other text, null included,
                // takes the failure branch.
                if (reply != null && reply.startsWith("99~")) {
                    new EKycProfileCreationFragment$48(this).run();
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A null or empty reply shows a generic connection message; any other reply
                    // text is shown as it came.
                    alertMsg(reply == null || reply.isEmpty() ? "Could not connect to server, Please try again" : reply);
                }
            });
        }).start();
    }

    public static String invokeEncodeFileToBase64Binary(EKycProfileCreationFragment fragment, File file, Uri uri) throws Exception {
        // A file that exists is read directly; otherwise the content URI is opened through the
        // activity's resolver, which needs the fragment to be attached. try-with-resources closes
        // the stream either way.
        try (InputStream in = file.exists() ? new FileInputStream(file) : fragment.getActivity().getContentResolver().openInputStream(uri)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end, which stops the loop. The whole file is buffered in
            // memory before it is encoded.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps line breaks out of the base64 text.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    public void alertMsg(String message) {
        // The dialog's only button, OK, just dismisses it.
        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setMessage(message);
        alert.setIcon(R.drawable.spam);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }
}
