/*
 * Drives a re-KYC basic-details form: it fills fields and spinners from the first record in
 * NewKycActivity.ArryList, loads residential-status, nationality and occupation lookups through
 * SOAP calls on worker threads, and posts the spinner updates back to the main thread. On save it
 * compares the form with the record and validates it. It then either uploads the picked proof and
 * signature images and builds a tilde-joined record in Constants.basickycData, or builds that
 * record at once. Shared state lives in static Constants fields (document lists, flags, file
 * names), so a recreated fragment can restore a saved record. Uploads block touches on the whole
 * window until a response arrives.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Instance fields hold the views and the values read from them at save time. Anything that must
 * survive the fragment being recreated is kept in static Constants fields instead, such as the
 * picked documents, the saved record string and the step flags.
 */
public class RKYCBasicFrag extends Fragment {

    View rootView;
    private EditText edtAnnualInc,
            edtMaidenName,
            edtFatherSpName,
            edtMotherName, edtFirstName, edtMiddleName,
            edtLastName, edtMotherMaidenName;
    private Spinner spFirstNameCat, spMaidenCat, spFatherSpuseOpt, spFatherCat, spMotherCat, spResidentStatus,
            spNationality, spnOccupation, spGender, spMaritialStatus, spMotherMaidenCat;
    /**
     * Fixed option lists built in dataBinding. prefixItems backs the mother, maiden and
     * mother-maiden prefix spinners through one shared adapter, while fatherPrefixItems offers
     * only Mr and Mrs.
     */
    ArrayList<String> prefixItems;
    ArrayAdapter<String> prefixAdapter;
    ArrayAdapter<String> fatherPrefixAdapter;
    ArrayAdapter<String> genderAdapter;
    ArrayAdapter<String> maritalStatusAdapter;
    ArrayAdapter<String> fatherSpouseAdapter;
    ArrayList<String> fatherSpouseItems;
    ArrayList<String> fatherPrefixItems;
    ArrayList<String> genderItems;
    ArrayList<String> maritalStatusItems;
    /**
     * Lookup rows parsed from the web responses. Spinner position i maps to list index i because
     * each spinner's adapter is built from the same list, and the selection listeners rely on that
     * when they index these lists.
     */
    List<LookupGetSet> residentStatusList;
    List<LookupGetSet> occupationList;
    List<LookupGetSet> nationalityList;
    /**
     * Filled in step with occupationList by jsonParsingOccupation, one entry per row, with an
     * empty string where the row has no usable description.
     */
    ArrayList<String> occupationDescriptions = new ArrayList<String>();
    ProgressBar progressBar;
    Button saveButton, signatureBrowseButton;
    Button documentBrowseButton;
    public TextView filename1, filename2, Signaturefilename;
    /**
     * Values captured from the form on save and read again by the upload handler when it builds
     * the record. residentStatusCode and nationalityCode hold lookup codes, while occupation holds
     * the description text; each of these three is set only by its spinner listener.
     */
    String residentStatusCode, nationalityCode, occupation, annualIncome, maidenName, fatherSpouseName,
            motherName, motherMaidenName, maidenPrefix, fatherSpouseOption, fatherPrefix, motherPrefix,
            gender, maritalStatus, motherMaidenPrefix, firstName, middleName, lastName;
    /**
     * Reused for each lookup spinner in turn. The field ends up referring to whichever lookup
     * posted last, while each spinner keeps the adapter it was given.
     */
    CustAdaRekycSpn adapter;
    /**
     * Set to the name of the lookup most recently started. The response handler does not read it
     * and chooses a parser from the response text instead, since the three lookups run on parallel
     * threads.
     */
    String lastServiceName = "";
    /**
     * Set true on save when any compared field differs from the record. Nothing shown sets it back
     * to false, so once a save sees a change, later saves in this fragment take the proof-upload
     * path even if the edits are undone.
     */
    Boolean detailsChanged = false;
    LinearLayout signatureLayout;
    /**
     * Either "proof" or "signature", set just before each upload so the shared upload handler
     * knows whether a successful proof upload must be followed by a signature upload.
     */
    String uploadType = "";

    public RKYCBasicFrag() {
        // Required empty public constructor
    }

    /**
     * Builds the form inside one try block, so an exception at any step, such as ArryList having
     * no first record, skips the remaining setup but still returns the inflated view. The
     * residential and nationality lookups start before the views are looked up. This works because
     * their results reach the spinners only through runnables posted to the main looper, which
     * cannot run until this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_basic_kyc, container, false);
        try {
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens
            // over the form.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            Constants.fragmentName = "basic";
            ServiceCallResidentialStatus();
            ServiceCallNationality();
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            saveButton = (Button) rootView.findViewById(R.id.btnSave);
            spFirstNameCat = (Spinner) rootView.findViewById(R.id.spFirstName);
            spGender = (Spinner) rootView.findViewById(R.id.spGender);
            spMaritialStatus = (Spinner) rootView.findViewById(R.id.spMartial);
            spResidentStatus = (Spinner) rootView.findViewById(R.id.spResidentStatus);
            spNationality = (Spinner) rootView.findViewById(R.id.spNationality);
            spFatherSpuseOpt = (Spinner) rootView.findViewById(R.id.spFatherSpuseOpt);
            spnOccupation = (Spinner) rootView.findViewById(R.id.edtBasicOccupation);
            spMaidenCat = (Spinner) rootView.findViewById(R.id.spMaidenCat);
            spFatherCat = (Spinner) rootView.findViewById(R.id.spFatherCat);
            spMotherCat = (Spinner) rootView.findViewById(R.id.spMotherName);
            spMotherMaidenCat = (Spinner) rootView.findViewById(R.id.spMotherMaiden);
            edtFirstName = (EditText) rootView.findViewById(R.id.edtFirstName);
            edtMiddleName = (EditText) rootView.findViewById(R.id.edtMiddleName);
            edtLastName = (EditText) rootView.findViewById(R.id.edtLastName);
            edtMaidenName = (EditText) rootView.findViewById(R.id.edtMaidenName);
            edtFatherSpName = (EditText) rootView.findViewById(R.id.edtFatherSpName);
            edtMotherName = (EditText) rootView.findViewById(R.id.edtMotherName);
            edtAnnualInc = (EditText) rootView.findViewById(R.id.edtAnnualInc);
            edtMotherMaidenName = (EditText) rootView.findViewById(R.id.edtMotherMaidenName);
            signatureLayout = (LinearLayout) rootView.findViewById(R.id.layoutSignature);
            Signaturefilename = (TextView) rootView.findViewById(R.id.txtSignatureFileName1);
            Signaturefilename.setVisibility(View.GONE);

            // The signature section is shown only when the record's CSIGNATURE flag is "N".
            // Because Constants.signatureDocuments is static, a signature picked in an earlier
            // visit is still listed, and its name is shown from Constants.CameraFileName.
            if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")) {
                signatureLayout.setVisibility(View.VISIBLE);
                if (Constants.signatureDocuments.size() > 0) {
                    Signaturefilename.setVisibility(View.VISIBLE);
                    Signaturefilename.setText(Constants.CameraFileName);
                }
            } else {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            }


            // Filters are installed before dataBinding fills the fields, and TextView.setText runs
            // input filters. Record values are therefore shown uppercased and cut to the limits in
            // validation, and the save comparison sees that filtered text.
            validation();

            // Names are shown read-only, but their values still take part in the change comparison
            // and in the saved record.
            edtFirstName.setEnabled(false);
            edtMiddleName.setEnabled(false);
            edtLastName.setEnabled(false);

            documentBrowseButton = (Button) rootView.findViewById(R.id.btnDocumentBrowse);
            signatureBrowseButton = (Button) rootView.findViewById(R.id.btnSignatureDocumentBrowse);

            documentBrowseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The proof list is capped at two entries by an exact size check before the
                    // shared picker dialog opens.
                    if (Constants.basicDocuments.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName = "basic";
                        new NewKycActivity().showDialog(getActivity());
                    }
                }
            });

            signatureBrowseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signature picking reuses the same picker dialog. It differs from the proof
                    // button only in its one-document cap and the fragmentName value set before
                    // opening.
                    if (Constants.signatureDocuments.size() == 1) {
                        Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName = "signature basic";
                        new NewKycActivity().showDialog(getActivity());
                    }
                }
            });

            filename1 = (TextView) rootView.findViewById(R.id.txtDpFileName1);
            filename2 = (TextView) rootView.findViewById(R.id.txtDpFileName2);
            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);
            // Tapping the first label removes the first document and moves the second label's text
            // into the first. Example: documents A and B are shown as a.jpg and b.pdf; a tap
            // leaves [B], with filename1 showing b.pdf and filename2 hidden. If the list is then
            // empty, filename1 is hidden too.
            filename1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    if (Constants.basicDocuments.size() > 0) {
                        int index = 0;
                        Constants.basicDocuments.remove(index);
                        String fileName = filename2.getText().toString().trim();
                        filename1.setText(fileName);
                        if (Constants.basicDocuments.size() == 0) {
                            filename1.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Tapping the second label removes the document at index 1 and hides the label,
            // leaving the first document and its label unchanged.
            filename2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    int index = 1;
                    Constants.basicDocuments.remove(index);
                }
            });

            // Removing the signature also clears its display name and the uploaded flag. The next
            // save therefore again demands a signature when the record's CSIGNATURE is "N".
            Signaturefilename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Signaturefilename.setVisibility(View.GONE);
                    int index = 0;
                    Constants.signatureDocuments.remove(index);
                    Constants.CameraFileName = "";
                    Constants.signatureProofUploaded = false;
                }
            });

            // Stores the selected occupation's description, not a code, and it becomes field 15 of
            // the saved record. The listener fires when the adapter is set and again when
            // setSelection moves to the record's occupation.
            spnOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                           long arg3) {
                    LookupGetSet employee1 = occupationList.get(arg2);
                    occupation = employee1.getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // Stores the code of the selected resident status. This field is assigned only here,
            // so it stays null until the lookup has filled the spinner and a selection has been
            // reported.
            spResidentStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                           long arg3) {
                    LookupGetSet employee1 = residentStatusList.get(arg2);
                    residentStatusCode = employee1.getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Same pattern for nationality: the selected row's code, not its description, becomes
            // field 8 of the saved record.
            spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                           long arg3) {
                    LookupGetSet employee1 = nationalityList.get(arg2);
                    nationalityCode = employee1.getCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // dataBinding must run after validation and the findViewById calls, and before
            // restoreSavedData, which overwrites the record values with a previously saved record.
            dataBinding();

            // Reads every field, marks detailsChanged, maps the father/spouse choice to a code,
            // then runs the checks in order. The first failing check shows its toast and stops.
            // Any exception inside is swallowed, leaving the screen as it was.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        annualIncome = edtAnnualInc.getText().toString().trim();
                        maidenName = edtMaidenName.getText().toString().trim();
                        fatherSpouseName = edtFatherSpName.getText().toString().trim();
                        motherName = edtMotherName.getText().toString().trim();
                        firstName = edtFirstName.getText().toString().trim();
                        middleName = edtMiddleName.getText().toString().trim();
                        lastName = edtLastName.getText().toString().trim();
                        motherMaidenName = edtMotherMaidenName.getText().toString().trim();
                        // Prefix, option and marital values are taken untrimmed from the spinners;
                        // only gender is trimmed.
                        maidenPrefix = spMaidenCat.getSelectedItem().toString();
                        fatherSpouseOption = spFatherSpuseOpt.getSelectedItem().toString();
                        fatherPrefix = spFatherCat.getSelectedItem().toString();
                        motherPrefix = spMotherCat.getSelectedItem().toString();
                        gender = spGender.getSelectedItem().toString().trim();
                        maritalStatus = spMaritialStatus.getSelectedItem().toString();
                        motherMaidenPrefix = spMotherMaidenCat.getSelectedItem().toString();

                        //Rekyc
                        if (!(annualIncome.equals(NewKycActivity.ArryList.get(0).getNANNUALINCOME()))
                                || !(maidenName.equals(NewKycActivity.ArryList.get(0).getCAPPLICANTMAIDENNAME()))
                                || !(firstName.equals(NewKycActivity.ArryList.get(0).getCFIRSTNAME()))
                                || !(middleName.equals(NewKycActivity.ArryList.get(0).getCSECONDNAME()))
                                || !(lastName.equals(NewKycActivity.ArryList.get(0).getCLASTNAME()))
                                || !(maidenPrefix.equals(NewKycActivity.ArryList.get(0).getCPREFIXMAIDENNAME()))
                                || !(gender.equals(NewKycActivity.ArryList.get(0).getCGENDER()))
                                || !(maritalStatus.equals(NewKycActivity.ArryList.get(0).getCMARITALSTATUS()))) {
                            // Only annual income, maiden name and prefix, the three names, gender
                            // and marital status are compared with the record. Father/spouse,
                            // mother and lookup fields can change without setting detailsChanged.
                            detailsChanged = true;
                        }
                        // Converts the spinner text to the record code: "Spouse" becomes "02" and
                        // anything else becomes "01". restoreSavedData maps "02" back to "Spouse"
                        // and every other value to "Father".
                        if (fatherSpouseOption.equalsIgnoreCase("Spouse")) {
                            fatherSpouseOption = "02";
                        } else {
                            fatherSpouseOption = "01";
                        }
                        // Checks run in order and only the first failure is reported. Example:
                        // with both annual income and last name empty, only the annual income
                        // toast appears.
                        if (annualIncome.isEmpty()) {
                            Toast.makeText(getContext(), "Annual Income cannot be empty", Toast.LENGTH_SHORT).show();
                        } else if (firstName.isEmpty()) {
                            Toast.makeText(getContext(), "FirstName cannot be empty", Toast.LENGTH_SHORT).show();
                        } else if (lastName.isEmpty()) {
                            Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                        } else if (fatherSpouseOption.isEmpty()) {
                            Toast.makeText(getContext(), "Please select father /spouse", Toast.LENGTH_SHORT).show();
                        } else if (fatherSpouseName.isEmpty()) {
                            Toast.makeText(getContext(), "Please enter father / spouse name", Toast.LENGTH_SHORT).show();
                        } else if (Constants.basicDocuments.size() > 0 || !detailsChanged) {
                            // A signature is demanded only when the record lacks one (CSIGNATURE
                            // "N"), none is picked, and the static uploaded flag is still false.
                            if (Constants.signatureDocuments.size() < 1
                                    && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")
                                    && !Constants.signatureProofUploaded) {
                                    Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Changed details go through the server upload, which builds
                                    // the record only after it succeeds. Unchanged details skip
                                    // the proof upload; a picked signature that is still needed is
                                    // uploaded first, otherwise the record is built at once.
                                    if (detailsChanged) {
                                        ServiceUpload();
                                    } else if (Constants.signatureDocuments.size() > 0
                                            && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")
                                            && !Constants.signatureProofUploaded) {
                                        signatureServiceUpload();
                                    } else {
                                        // Fields are joined with "~" in a fixed order that
                                        // restoreSavedData reads back by index: 0 user, 1-3 names,
                                        // 4 resident code, 5 gender initial, 6 marital, 7
                                        // father/spouse name, 8 nationality code, 9-10 maiden
                                        // prefix and name, 11 father prefix, 12-13 mother prefix
                                        // and name, 14 option code, 15 occupation, 16 income, 17
                                        // mother maiden name, then a trailing tilde. The upload
                                        // handler builds the same layout, so both must change
                                        // together.
                                        Constants.basickycData =
                                                Constants.UserName
                                                        + "~" + firstName
                                                        + "~" + middleName
                                                        + "~" + lastName
                                                        + "~" + residentStatusCode
                                                        + "~" + gender.charAt(0)
                                                        + "~" + maritalStatus
                                                        + "~" + fatherSpouseName
                                                        + "~" + nationalityCode
                                                        + "~" + maidenPrefix
                                                        + "~" + maidenName
                                                        + "~" + fatherPrefix
                                                        + "~" + motherPrefix
                                                        + "~" + motherName
                                                        + "~" + fatherSpouseOption
                                                        + "~" + occupation
                                                        + "~" + annualIncome
                                                        + "~" + motherMaidenName
                                                        + "~";
                                        // These flags mark the basic step done. BasicKycFlag "1"
                                        // makes a recreated fragment restore this record, and
                                        // RekycKRACompleted "Y" selects the second in-process
                                        // dialog on the next creation when a kyc request is
                                        // pending.
                                        Constants.enableESign=true;
                                        Constants.RekycKRACompleted = "Y";
                                        Constants.BasicKycFlag = "1";
                                        alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");

                                    }
                                }
                        } else {
                            Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            });

            // With a saved record, the form is refilled from it and the picked proof documents are
            // kept. Otherwise, any proof documents left from an earlier visit are dropped.
            if (Constants.BasicKycFlag.contains("1")) {
                restoreSavedData();
            } else {
                Constants.basicDocuments.clear();
            }


            // A pending request whose name contains "kyc", with KRA status blank or "N", blocks
            // the screen. The dialog cannot be cancelled, and its OK sets
            // NewKycActivity.showBackAlert to false and then leaves through onBackPressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc")
                    && (Constants.RekycKRACompleted.trim().equals("") || Constants.RekycKRACompleted.trim().equals("N"))) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NewKycActivity.showBackAlert = false;
                        getActivity().onBackPressed();
                    }
                });
                alertDialog.show();
            }

            // With a pending kyc request and KRA status "Y", the form stays on screen but OK
            // disables every input and button. This case and the blank-or-"N" case are exclusive,
            // since the trimmed status cannot equal both.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc") && Constants.RekycKRACompleted.trim().equals("Y")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        diableUI();
                    }
                });
                alertDialog.show();
            }


            // Records whose CENTITY is "N" are view-only. This dialog can appear together with
            // either pending-request dialog, and its OK only disables the controls.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {

                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Non Individual Account Type");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("This account type can only view data");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        diableUI();
                    }
                });
                alertDialog.show();
            }

            // Occupation is fetched last, after the spinner and its listener exist. Its result
            // paths also hide the progress bar and clear the window touch block.
            ServiceCallOccupation();

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Applies uppercase conversion and maximum lengths: 50 for first name, 30 for middle and last
     * names, 100 for maiden, mother and mother maiden names, and 105 for the father/spouse name.
     * Annual income gets no filter here.
     */
    private void validation() {
        edtFirstName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
        edtMiddleName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        edtLastName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        edtMaidenName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        edtFatherSpName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(105)});
        edtMotherName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        edtMotherMaidenName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
    }

    /**
     * Disables each control one by one, and this stays in force for the fragment's life. disableUI
     * is different: it blocks touches on the whole window only for the length of an upload and is
     * undone by enableUI.
     */
    private void diableUI() {
        edtAnnualInc.setEnabled(false);
        edtMaidenName.setEnabled(false);
        edtFatherSpName.setEnabled(false);
        edtMotherName.setEnabled(false);
        edtFirstName.setEnabled(false);
        edtMiddleName.setEnabled(false);
        edtLastName.setEnabled(false);
        edtMotherMaidenName.setEnabled(false);
        spMaidenCat.setEnabled(false);
        spFatherSpuseOpt.setEnabled(false);
        spFatherCat.setEnabled(false);
        spMotherCat.setEnabled(false);
        spGender.setEnabled(false);
        spMaritialStatus.setEnabled(false);
        spMotherMaidenCat.setEnabled(false);
        documentBrowseButton.setEnabled(false);
        signatureBrowseButton.setEnabled(false);
        spnOccupation.setEnabled(false);
        spResidentStatus.setEnabled(false);
        spNationality.setEnabled(false);
        saveButton.setEnabled(false);
    }

    /**
     * Copies the record into the text fields and builds the fixed spinner options and adapters.
     * Prefix, gender and marital spinners are set with setSpinText, and gender and marital status
     * are set again by an exact case-insensitive loop. The father/spouse option spinner is not set
     * from the record and starts on "Father".
     */
    private void dataBinding() {
        //Rekyc
        firstName = NewKycActivity.ArryList.get(0).getCFIRSTNAME().trim();
        middleName = NewKycActivity.ArryList.get(0).getCSECONDNAME().trim();
        lastName = NewKycActivity.ArryList.get(0).getCLASTNAME().trim();
        edtFirstName.setText(firstName);
        edtMiddleName.setText(middleName);
        edtLastName.setText(lastName);

        edtAnnualInc.setText(NewKycActivity.ArryList.get(0).getNANNUALINCOME());
        edtMaidenName.setText(NewKycActivity.ArryList.get(0).getCAPPLICANTMAIDENNAME().trim());
        edtFatherSpName.setText(NewKycActivity.ArryList.get(0).getCFATHERSPOUSENAME().trim());
        edtMotherName.setText(NewKycActivity.ArryList.get(0).getCMOTHERNAME().trim());
        edtMotherMaidenName.setText(NewKycActivity.ArryList.get(0).getCMOTHERMAIDENNAME().trim());

        fatherPrefixItems = new ArrayList<String>();
        fatherPrefixItems.add("Mr");
        fatherPrefixItems.add("Mrs");

        prefixItems = new ArrayList<String>();
        prefixItems.add("Mr");
        prefixItems.add("Mrs");
        prefixItems.add("Miss");
        prefixItems.add("M/s");

        genderItems = new ArrayList<String>();
        genderItems.add("Male");
        genderItems.add("Female");
        genderItems.add("Transgender");

        maritalStatusItems = new ArrayList<String>();
        maritalStatusItems.add("Single");
        maritalStatusItems.add("Married");

        fatherSpouseItems = new ArrayList<String>();
        fatherSpouseItems.add("Father");
        fatherSpouseItems.add("Spouse");

        prefixAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, prefixItems);
        prefixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMotherCat.setAdapter(prefixAdapter);
        spMaidenCat.setAdapter(prefixAdapter);
        spMotherMaidenCat.setAdapter(prefixAdapter);
        // The mother maiden prefix defaults to index 1 of prefixItems ("Mrs") before the record's
        // prefix is applied, and the spinner is disabled.
        spMotherMaidenCat.setSelection(1);
        spMotherMaidenCat.setEnabled(false);
        fatherPrefixAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, fatherPrefixItems);
        fatherPrefixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFatherCat.setAdapter(fatherPrefixAdapter);
        // The prefix spinners are matched with setSpinText only, by case-sensitive containment.
        // Example: "Mr" is contained in both "Mr" and "Mrs", but it equals index 0, so the loop
        // breaks there; "Mrs" skips index 0 and stops at index 1.
        setSpinText(spFatherCat, NewKycActivity.ArryList.get(0).getCPREFIXFATHERSPOUSE());
        setSpinText(spMotherCat, NewKycActivity.ArryList.get(0).getCPREFIXMOTHERNAME());
        setSpinText(spMaidenCat, NewKycActivity.ArryList.get(0).getCPREFIXMAIDENNAME());
        setSpinText(spMotherMaidenCat, NewKycActivity.ArryList.get(0).getCPREFIMMOTHERMAIDENNAME());
        genderAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, genderItems);
        genderAdapter.setDropDownViewResource(R.layout.spinner_item);
        spGender.setAdapter(genderAdapter);
        setSpinText(spGender, NewKycActivity.ArryList.get(0).getCGENDER());
        // The loop handles what the case-sensitive setSpinText cannot. Example: a record gender of
        // "MALE" is contained in no item, but equalsIgnoreCase selects "Male" at index 0. A record
        // value matching no item leaves the earlier selection.
        try {
            String genderText = NewKycActivity.ArryList.get(0).getCGENDER().trim();
            if (!genderText.isEmpty()) {
                for (int i = 0; i < genderItems.size(); i++) {
                    if (genderItems.get(i).trim().equalsIgnoreCase(genderText))
                        spGender.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        maritalStatusAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, maritalStatusItems);
        maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMaritialStatus.setAdapter(maritalStatusAdapter);
        setSpinText(spMaritialStatus, NewKycActivity.ArryList.get(0).getCMARITALSTATUS());
        // Same exact case-insensitive pass for marital status; for example, a record value of
        // "married" selects index 1.
        try {
            String maritialText = NewKycActivity.ArryList.get(0).getCMARITALSTATUS().trim();
            if (!maritialText.isEmpty()) {
                for (int i = 0; i < maritalStatusItems.size(); i++) {
                    if (maritalStatusItems.get(i).trim().equalsIgnoreCase(maritialText))
                        spMaritialStatus.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        fatherSpouseAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, fatherSpouseItems);
        fatherSpouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFatherSpuseOpt.setAdapter(fatherSpouseAdapter);

    }

    /**
     * Sends the picked proof documents in one call. It is reached only from save with
     * detailsChanged true, and the save guard then requires a non-empty basicDocuments, so get(0)
     * has an element. Example: documents a and b labelled x.jpg and y.pdf give lcBase64 "a~b" and
     * tcFileName "x.jpg~y.pdf".
     */
    private void ServiceUpload() {
        String lcBase64;
        String filename;
        try {
            uploadType = "proof";
            // Progress and the window touch block stay on until the upload handler posts enableUI.
            // Hiding the keyboard throws when nothing has focus, and the catch lets the upload go
            // ahead anyway.
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        if (Constants.basicDocuments.size() > 1) {
            lcBase64 = Constants.basicDocuments.get(0) + "~" + Constants.basicDocuments.get(1);
            filename = filename1.getText().toString() + "~" + filename2.getText().toString();
        } else {
            lcBase64 = Constants.basicDocuments.get(0);
            filename = filename1.getText().toString();
        }
        // The joined label text is kept in Constants so that restoreSavedData can split it back
        // onto the two labels.
        Constants.RKYCBasicFileName = filename;
        PropertyInfo[] propertyArr = {new PropertyInfo(), new PropertyInfo()};
        propertyArr[0].setName("lcBase64");
        propertyArr[0].setValue(lcBase64);
        propertyArr[1].setName("tcFileName");
        propertyArr[1].setValue(filename);
        initiateSerViceCallUpload("UploadDocimageData", propertyArr);
    }

    /**
     * Uploads the first picked signature, using its label text as the file name. It runs either
     * from save when details are unchanged, or from the upload handler on its worker thread right
     * after a successful proof upload. In both cases the save guard has already required a picked
     * signature, so get(0) has an element.
     */
    private void signatureServiceUpload() {
        String lcBase64;
        String filename;
        try {
            uploadType = "signature";
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        lcBase64 = Constants.signatureDocuments.get(0);
        // The chained assignment also keeps the file name in Constants.RKYCSignatureFileName.
        filename =Constants.RKYCSignatureFileName= Signaturefilename.getText().toString();
        PropertyInfo[] propertyArr = {new PropertyInfo(), new PropertyInfo()};
        propertyArr[0].setName("lcBase64");
        propertyArr[0].setValue(lcBase64);
        propertyArr[1].setName("tcFileName");
        propertyArr[1].setValue(filename);
        initiateSerViceCallUpload("UploadDocimageData", propertyArr);

    }

    /**
     * Sends the firm, financial year, branch and connection values from Constants. The handler
     * recognises this response by the CNATIONALITYCODE text it contains.
     */
    private void ServiceCallNationality() {
        lastServiceName = "nationality";
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] propertyArr = {
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo()};

        propertyArr[0].setName("lcFirmNumber");
        propertyArr[0].setValue(Constants.ConLDFirmNum);
        propertyArr[1].setName("lcFinancialYear");
        propertyArr[1].setValue(Constants.ConLDFinYrs);
        propertyArr[2].setName("lcBranchId");
        propertyArr[2].setValue(Constants.ConBranchId);
        propertyArr[3].setName("lcDataString");
        propertyArr[3].setValue(Constants.LD_ConStr);
        initiateSerViceCall("getNationality", propertyArr);
    }

    /**
     * Takes the same four parameters as the nationality call. Its response reaches jsonParsing
     * because the handler sends there any success response that contains neither the nationality
     * nor the occupation key.
     */
    private void ServiceCallResidentialStatus() {
        lastServiceName = "resident";
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        PropertyInfo[] propertyArr = {
                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo()};
        propertyArr[0].setName("lcFirmNumber");
        propertyArr[0].setValue(Constants.ConLDFirmNum);
        propertyArr[1].setName("lcFinancialYear");
        propertyArr[1].setValue(Constants.ConLDFinYrs);
        propertyArr[2].setName("lcBranchId");
        propertyArr[2].setValue(Constants.ConBranchId);
        propertyArr[3].setName("lcDataString");
        propertyArr[3].setValue(Constants.LD_ConStr);
        initiateSerViceCall("getResidentialstatus", propertyArr);
    }

    /**
     * Adds an empty tcOccupation to the four shared parameters. The handler recognises this
     * response by the COCCUPATIONDESC text it contains.
     */
    public void ServiceCallOccupation() {
        lastServiceName = "occupation";
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        PropertyInfo[] propertyArr = {
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()
        };
        propertyArr[0].setName("lcFirmNumber");
        propertyArr[0].setValue(Constants.ConLDFirmNum);
        propertyArr[1].setName("lcFinancialYear");
        propertyArr[1].setValue(Constants.ConLDFinYrs);
        propertyArr[2].setName("lcBranchId");
        propertyArr[2].setValue(Constants.ConBranchId);
        propertyArr[3].setName("lcDataString");
        propertyArr[3].setValue(Constants.LD_ConStr);
        propertyArr[4].setName("tcOccupation");
        propertyArr[4].setValue("");
        initiateSerViceCall("getKraOccupation", propertyArr);
    }

    /**
     * Runs the SOAP call on a new thread and parses the response there, while the parsers post
     * their view changes to the main looper. Only responses starting with "99~" are handled. Any
     * other response is dropped without a message, and exceptions from the call are only tracked.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] propArr) {
        Thread thread = new Thread(new Runnable() {

            String response;

            @Override
            public void run() {
                try {
                    response =
                            AndroidUtils.callWebService(methodName, propArr);
                    Message msg = new Message();
                    msg.obj = response;
                    fileHandler(response);

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);

                }

            }

            public void fileHandler(String response) {
                try {
                    // The parser is chosen by which key text the response contains, not by
                    // lastServiceName, because the three lookups can finish in any order. The JSON
                    // is the text between the first and second tilde, so "99~{...}" splits into
                    // "99" and the object, and a tilde inside the JSON would cut it short.
                    if (response.trim().startsWith("99~")) {


                        if (response.contains("CNATIONALITYCODE")) {
                            String[] ArryResult;
                            ArryResult = response.split("\\~");
                            jsonParsingNationality(ArryResult[1]);
                        } else

                        if (response.contains("COCCUPATIONDESC")) {
                            String[] ArryResult;
                            ArryResult = response.split("\\~");
                            jsonParsingOccupation(ArryResult[1]);
                        } else {
                            String[] ArryResult;
                            ArryResult = response.split("\\~");
                            jsonParsing(ArryResult[1]);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    final String errorText = e.toString();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }


    /**
     * Builds nationalityList from the GT array, storing absent or literal "null" fields as empty
     * strings. An empty array only clears the touch block after a second. Otherwise two runnables
     * are posted with the same 1000 ms delay, and the main queue runs equal-time messages in
     * posting order, so the adapter is set before the exact-match loop runs.
     */
    private void jsonParsingNationality(String response) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(response);

            final JSONArray jsonarray = jsonobject.getJSONArray("GT");
            nationalityList = new ArrayList<>();
            if (jsonarray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableUI();
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LookupGetSet master = new LookupGetSet();
                    jsonobject = jsonarray.getJSONObject(i);
                    if (jsonobject.has("CNATIONALITYDESC") && !jsonobject.getString("CNATIONALITYDESC").equals("null"))
                        master.setName((jsonobject.getString("CNATIONALITYDESC")).trim());
                    else
                        master.setName("");
                    if (jsonobject.has("CNATIONALITYCODE") && !jsonobject.getString("CNATIONALITYCODE").equals("null"))
                        master.setCode((jsonobject.getString("CNATIONALITYCODE")).trim());
                    else
                        master.setCode("");
                    nationalityList.add(master);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter = new CustAdaRekycSpn(getActivity(), nationalityList);
                            spNationality.setAdapter(adapter);
                            setSpinText(spNationality, NewKycActivity.ArryList.get(0).getCNATIONALITY().trim());
                        } catch (Exception e) {
                            e.getMessage();
                            enableUI();
                        }
                    }
                }, 1000);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This loop compares LookupGetSet names case-insensitively, whereas
                            // setSpinText compared the adapter items' printed text. It therefore
                            // picks the row even when the earlier containment test found no match.
                            String nationalityText = NewKycActivity.ArryList.get(0).getCNATIONALITY().trim();
                            if (!nationalityText.isEmpty()) {
                                for (int i = 0; i < nationalityList.size(); i++) {
                                    if ((nationalityList.get(i).getName()).trim().equalsIgnoreCase(nationalityText))
                                        spNationality.setSelection(i);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            enableUI();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            enableUI();
        }

    }


    /**
     * Works like the nationality parser, but rows carry only a description and no code, and each
     * description is also appended to occupationDescriptions. Both the empty and the filled paths
     * hide the progress bar and clear the touch block.
     */
    public void jsonParsingOccupation(String response) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(response);

            final JSONArray jsonarray = jsonobject.getJSONArray("GT");
            occupationList = new ArrayList<>();
            if (jsonarray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        enableUI();
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LookupGetSet master = new LookupGetSet();
                    jsonobject = jsonarray.getJSONObject(i);
                    if (jsonobject.has("COCCUPATIONDESC") && !jsonobject.getString("COCCUPATIONDESC").equals("null")) {
                        occupationDescriptions.add(jsonobject.getString("COCCUPATIONDESC").trim());
                        master.setName((jsonobject.getString("COCCUPATIONDESC")).trim());
                    } else {
                        occupationDescriptions.add("");
                        master.setName("");
                    }
                    occupationList.add(master);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                            adapter = new CustAdaRekycSpn(getActivity(), occupationList);
                            spnOccupation.setAdapter(adapter);
                            setSpinText(spnOccupation, NewKycActivity.ArryList.get(0).getCOCCUPATION().trim());
                        } catch (Exception e) {
                            e.getMessage();
                            enableUI();
                        }
                    }
                }, 1000);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String occupationText = NewKycActivity.ArryList.get(0).getCOCCUPATION().trim();
                            if (!occupationText.isEmpty()) {
                                for (int i = 0; i < occupationList.size(); i++) {
                                    if ((occupationList.get(i).getName()).trim().equalsIgnoreCase(occupationText))
                                        spnOccupation.setSelection(i);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            enableUI();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            enableUI();
        }

    }


    /**
     * Parses residential statuses from GT into name and code pairs. Unlike the other two parsers,
     * its failure paths do not call enableUI, and an empty array posts a runnable with an empty
     * body.
     */
    public void jsonParsing(String response) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(response);
            final JSONArray jsonarray = jsonobject.getJSONArray("GT");
            residentStatusList = new ArrayList<>();
            if (jsonarray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LookupGetSet master = new LookupGetSet();
                    jsonobject = jsonarray.getJSONObject(i);
                    if (jsonobject.has("CRESDSTATUSDESC") && !jsonobject.getString("CRESDSTATUSDESC").equals("null"))
                        master.setName((jsonobject.getString("CRESDSTATUSDESC")).trim());
                    else
                        master.setName("");
                    if (jsonobject.has("CRESDSTATUSCODE") && !jsonobject.getString("CRESDSTATUSCODE").equals("null"))
                        master.setCode((jsonobject.getString("CRESDSTATUSCODE")).trim());
                    else
                        master.setCode("");
                    residentStatusList.add(master);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            adapter = new CustAdaRekycSpn(getActivity(), residentStatusList);
                            spResidentStatus.setAdapter(adapter);
                            // The record holds the status description rather than its code, so the
                            // spinner is matched on names, and the code is then taken by the
                            // selection listener.
                            setSpinText(spResidentStatus, NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim());

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                }, 1000);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String resText = NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim();
                            if (!resText.isEmpty()) {
                                for (int i = 0; i < residentStatusList.size(); i++) {
                                    if ((residentStatusList.get(i).getName()).trim().equalsIgnoreCase(resText))
                                        spResidentStatus.setSelection(i);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Empty text selects position 0. Otherwise every item whose text contains the given text,
     * case-sensitively, is selected in turn until one equals it, so an exact match wins, else the
     * last match in adapter order. With no
     * match the selection stays as it was. Null text, or a spinner with no adapter, throws inside
     * the try and is swallowed.
     */
    public void setSpinText(Spinner sp, String text) {

        try {
            if (text.trim().equals("")) {
                sp.setSelection(0);
            } else {
                // Example: with items Mr, Mrs, Miss and M/s and text "s", indexes 1, 2 and 3 each
                // contain it and none equals it, so the selection ends on index 3.
                for (int i = 0; i < sp.getAdapter().getCount(); i++)
                    if (sp.getAdapter().getItem(i).toString().contains(text)) {
                        sp.setSelection(i);
                        if (sp.getAdapter().getItem(i).toString().equals(text)) break;
                    }
            }
        } catch (Exception e) {
            e.getMessage();
        }


    }

    /**
     * Shows a non-cancellable alert whose OK only dismisses it. Any exception while building or
     * showing the dialog is swallowed.
     */
    public void alertMsg(String message) {


        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the upload on a new thread. The handler reads uploadType and the form values from the
     * fields when the response arrives, so the record it builds uses the values captured by the
     * save click that started the upload.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] propArr) {
        Thread thread = new Thread(new Runnable() {

            String response;

            @Override
            public void run() {
                try {
                    response = AndroidUtils.callWebService(methodName, propArr);
                    Message msg = new Message();
                    msg.obj = response;
                    fileHandler(response);

                } catch (Exception e) {
                    // A thrown call is tracked, and the window touch block is cleared on the main
                    // thread.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 100);
                }

            }

            public void fileHandler(String response) {
                try {
                    // An empty response is treated as a connection failure, and a response not
                    // starting with "99~" is shown verbatim in an alert. Both paths hide the
                    // progress bar and clear the touch block.
                    if (!response.isEmpty()) {
                        if (response.trim().startsWith("99~")) {
                            // After a successful proof upload, a signature that is still needed is
                            // uploaded next instead of finishing. Example: details changed,
                            // CSIGNATURE "N" and one signature picked. The proof upload succeeds
                            // with uploadType "proof", signatureServiceUpload sets uploadType to
                            // "signature", and the second success takes the else branch and builds
                            // the record.
                            if (uploadType.equalsIgnoreCase("proof")
                                    && NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N")
                            && !Constants.signatureProofUploaded) {
                                signatureServiceUpload();
                            }else{
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        enableUI();
                                        // Same field layout as the record built in the save click,
                                        // and restoreSavedData depends on these positions.
                                        Constants.basickycData =
                                                Constants.UserName
                                                        + "~" + firstName
                                                        + "~" + middleName
                                                        + "~" + lastName
                                                        + "~" + residentStatusCode
                                                        + "~" + gender.charAt(0)
                                                        + "~" + maritalStatus
                                                        + "~" + fatherSpouseName
                                                        + "~" + nationalityCode
                                                        + "~" + maidenPrefix
                                                        + "~" + maidenName
                                                        + "~" + fatherPrefix
                                                        + "~" + motherPrefix
                                                        + "~" + motherName
                                                        + "~" + fatherSpouseOption
                                                        + "~" + occupation
                                                        + "~" + annualIncome
                                                        + "~" + motherMaidenName
                                                        + "~";
                                        Constants.enableESign=true;
                                        Constants.RekycKRACompleted = "Y";
                                        Constants.BasicKycFlag = "1";
                                        // Set after any final success, including a proof-only
                                        // upload, so later saves skip the signature check and the
                                        // chained signature upload.
                                        Constants.signatureProofUploaded = true;
                                        alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                    }
                                }, 100);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // response is the runnable's field, assigned by the worker
                                    // before this post, so the server's text is read here on the
                                    // main thread.
                                    alertMsg(response.trim());
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertMsg("Could not connnect to server. Please try again Later");
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    final String errorText = e.toString();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                            Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }


    //**********************************************************************************************
    //****************Restore Saved Data************************************************************
    //**********************************************************************************************


    private void restoreSavedData() {
        // Refills the form from Constants.basickycData by field position. The codes at 4 and 8 and
        // the occupation at 15 are not read, because those spinners are set from the record when
        // their lookups arrive.
        try {
            String[] ArryResult;
            // The -1 limit keeps trailing empty fields. With an empty mother maiden name the
            // string ends in "~~", and a plain split would drop index 17; reading ArryResult[17]
            // would then throw and skip the file name restore.
            ArryResult = Constants.basickycData.split("\\~", -1);

            edtFirstName.setText(ArryResult[1]);
            edtMiddleName.setText(ArryResult[2]);
            edtLastName.setText(ArryResult[3]);
            // Gender is stored as its first letter and found by case-sensitive containment. "F" is
            // contained only in "Female", and "M" only in "Male", because "Female" has a lowercase
            // m.
            setSpinText(spGender, ArryResult[5]);
            setSpinText(spMaritialStatus, ArryResult[6]);
            edtFatherSpName.setText(ArryResult[7]);
            setSpinText(spMaidenCat, ArryResult[9]);
            edtMaidenName.setText(ArryResult[10]);
            setSpinText(spFatherCat, ArryResult[11]);
            setSpinText(spMotherCat, ArryResult[12]);
            edtMotherName.setText(ArryResult[13]);
            setSpinText(spFatherSpuseOpt, ArryResult[14].equals("02") ? "Spouse" : "Father");
            edtAnnualInc.setText(ArryResult[16]);
            edtMotherMaidenName.setText(ArryResult[17]);

            // A tilde means two file names were uploaded together. Example: "x.jpg~y.pdf" puts
            // x.jpg on the first label and y.pdf on the second, while a name without a tilde fills
            // only the first label.
            if (Constants.RKYCBasicFileName.contains("~")) {
                String[] filename;
                filename = Constants.RKYCBasicFileName.split("\\~", -1);
                filename1.setText(filename[0]);
                filename2.setText(filename[1]);
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            } else {
                filename1.setText(Constants.RKYCBasicFileName);
                filename1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the activity window from receiving touches, so nothing on screen
     * can be tapped while an upload runs until enableUI clears it.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Clears the window touch flag. The try absorbs the null pointer thrown when the fragment is
     * no longer attached and getActivity returns null.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

    }


}
