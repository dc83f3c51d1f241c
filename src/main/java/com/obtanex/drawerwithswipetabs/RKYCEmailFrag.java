/*
 * Lets the user ask to change the registered email address, along with a family-relation
 * declaration and a Yes/No e-confirmation choice, with OTP verification before the change is
 * submitted. onCreateView fills the current email from the first record in NewKycActivity.ArryList
 * and from Constants. onViewCreated loads the relation list from a web service and wires the
 * spinners and buttons. Send OTP calls EkycOtp and keeps the returned code for a local check. Save
 * checks that OTP, and that the email, relation and confirmation still match what was sent, then
 * calls ValidateEmailMobileFamily; after that it either marks the change for eSign in Constants or
 * calls UpdateEmail. The pendingRequest field tells the shared response handler which call a reply
 * belongs to, and the activity window is made untouchable while any call runs.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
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
 * Every handler reads NewKycActivity.ArryList.get(0), so the host activity must have filled that
 * list before this fragment is shown; the catch blocks swallow the resulting exception otherwise.
 */
public class RKYCEmailFrag extends Fragment {

    EditText emailEditText, newEmailEditText, otpEditText;
    Spinner familySpinner, confirmationSpinner;
    Button sendOtpButton, saveButton;
    ProgressBar progressBar;
    /**
     * Code returned by the OTP service and compared as an exact string with what the user types on
     * Save; it stays null until an OTP is requested, so Save then reports an invalid OTP, and it
     * is reset to empty after a successful save.
     */
    String otpCode;

    Encryption encryption;

    ArrayList<String> yesNoOptions;
    ArrayAdapter<String> yesNoAdapter;
    /**
     * Routes each "99~" reply in initiateSerViceCall: "family" goes to the relation list parser,
     * "validate" goes to the save path, and any other value, including the "" left after the list
     * loads, is treated as an OTP reply.
     */
    String pendingRequest;
    /**
     * Built from the relation service reply; the family spinner's positions index straight into
     * it, so it must be loaded before Send OTP or Save can read a selection.
     */
    List<LookupGetSet> relationList;
    CustAdaRekycSpn relationAdapter;
    /**
     * Name of the spinner item last selected, sent by ServiceEmailMobileFamily; familyRelation
     * holds the same value except that it stays "" for the first automatic selection when the
     * record has no relation.
     */
    String selectedFamilyRelation = "";
    String familyRelation = "";
    String originalFamilyRelation = "";

    /**
     * Values captured when the OTP was requested; Save refuses to go on unless the current email,
     * relation and confirmation still equal them, so changing any field after the OTP requires a
     * new one.
     */
    String otpSentEmail = "";
    String otpFamilyRelation = "";
    String otpEConfirmation = "";

    /**
     * Become true on the first selection event of each spinner, so the automatic initial selection
     * is ignored once, and only when the record holds no value for that field.
     */
    Boolean familyRelationChosen = false;
    Boolean eConfirmationChosen = false;

    String eConfirmation = "";
    String originalEConfirmation = "";

    /**
     * Relation and confirmation recorded on the last Save that passed all checks; Send OTP
     * compares against them to detect an unchanged resubmission. Both start as "".
     */
    String savedFamilyRelation = "";
    String savedEConfirmation = "";

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window keeps its size when the keyboard opens, so the layout does not shift over the
        // fields.
        rootView = inflater.inflate(R.layout.fragment_rkycemail, container, false);
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            emailEditText = rootView.findViewById(R.id.edtEmail);
            newEmailEditText = rootView.findViewById(R.id.edtNewEmail);
            otpEditText = rootView.findViewById(R.id.edtOtp);
            familySpinner = rootView.findViewById(R.id.spFamilyDeclaration);
            confirmationSpinner = rootView.findViewById(R.id.spEConfirmation);
            sendOtpButton = rootView.findViewById(R.id.btnSendOTP);
            saveButton = rootView.findViewById(R.id.btnSave);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);

            // Tints the indeterminate spinner drawable; MULTIPLY blends the colour with the
            // drawable's own pixels.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

            encryption = new Encryption();

            // RkycEmailFlag is set to "1" after a change has been validated for eSign. In that
            // case the pending new email is put back into the input and the current-email field
            // shows the record's address; otherwise that field shows the pending address if one
            // exists, else the record's address, always through encryption.Email.
            if (Constants.RkycEmailFlag.equalsIgnoreCase("1")) {
                newEmailEditText.setText(Constants.RkycNewEmail);
                String email = NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim();
                emailEditText.setText(encryption.Email(email));
                emailEditText.setEnabled(false);
            } else {
                String disp;
                if (Constants.RkycNewEmail.isEmpty()) {
                    disp = encryption.Email(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim());
                } else {
                    disp = encryption.Email(Constants.RkycNewEmail);
                }
                emailEditText.setText(disp);
                emailEditText.setEnabled(false);
            }
            // Read once from the record; Save compares the current choices against these to refuse
            // a request that changes nothing.
            originalFamilyRelation = NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim();
            originalEConfirmation = NewKycActivity.ArryList.get(0).getCECONFIRMATION().trim();
            // A CENTITY of "N" on the record disables the text fields and buttons for the whole
            // session, because nothing here enables them again.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                disableUI();
            }
            // If the name of a pending request contains "email" in any case, a dialog that cannot
            // be dismissed without OK explains the wait, and OK disables the inputs.
            if (Constants.RekycPendingReqName.toLowerCase().contains("email")) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Email Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disableUI();
                    }
                });
                alertDialog.show();
            }

            // Initialize yesNoOptions list with "Yes" and "No"
            yesNoOptions = new ArrayList<>();
            yesNoOptions.add("Yes");
            yesNoOptions.add("No");

            // Set up the ArrayAdapter

            yesNoAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, yesNoOptions);

            // Specify the layout to use when the list of choices appears
            yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);

            // Apply the adapter to the spinner
            confirmationSpinner.setAdapter(yesNoAdapter);

            // Selects "Yes" (index 0) before the listeners exist, so the first selection event
            // seen in onViewCreated reports this default.
            setSpinText(confirmationSpinner, yesNoOptions.get(0));
        } catch (Exception ex) {
            // Any failure above is swallowed, so the view is still returned even if only partly
            // set up.
            ex.getMessage();
        }
        return rootView;
    }

    /**
     * Only disables the text fields and buttons; the spinners stay usable, and enableUI does not
     * undo this because it only clears the window touch flag.
     */
    private void disableUI() {
        try {
            emailEditText.setEnabled(false);
            newEmailEditText.setEnabled(false);
            otpEditText.setEnabled(false);
            sendOtpButton.setEnabled(false);
            saveButton.setEnabled(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The reply arrives on a background thread and the spinner is filled in a delayed
            // post, so the listeners below are attached before the adapter is set.
            ServiceCallFamily();  // API call to fetch family options

            // Spinner listeners and buttons actions
            familySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    LookupGetSet lookupGetSet = relationList.get(position);
                    selectedFamilyRelation = lookupGetSet.getName();
                    // When the record holds no relation, the first selection is the automatic one
                    // caused by setting the adapter. It leaves familyRelation as "" so the
                    // untouched default is not counted as a change; every later selection copies
                    // the name.
                    if (NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim().isEmpty() && !familyRelationChosen) {
                        familyRelation = "";
                        familyRelationChosen = true;
                    } else {
                        familyRelation = selectedFamilyRelation;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            confirmationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String selectedOption = yesNoOptions.get(position);
                    // Same one-time skip as for the relation: with no stored confirmation, the
                    // automatic first selection leaves eConfirmation "", and later choices map
                    // "Yes" to "Y" and anything else to "N".
                    if (NewKycActivity.ArryList.get(0).getCECONFIRMATION().trim().isEmpty() && !eConfirmationChosen) {
                        eConfirmation = "";
                        eConfirmationChosen = true;
                    } else {
                        if (selectedOption.equalsIgnoreCase("Yes")) {
                            eConfirmation = "Y";
                        } else {
                            eConfirmation = "N";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears any old code so it is not reused with the new request.
                    otpEditText.setText("");

                    if (newEmailEditText.getText().toString().trim().equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a New Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI(); // Call the method to enable the UI
                            }
                        });
                        alertDialog.show();
                    } else if (!newEmailEditText.getText().toString().contains("@")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a Valid Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI(); // Call the method to enable the UI
                            }
                        });
                        alertDialog.show();
                    } else if (!newEmailEditText.getText().toString().contains(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Enter a Valid Email before requesting for OTP");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI(); // Call the method to enable the UI
                            }
                        });
                        alertDialog.show();
                    } else {
                            try {
                                // Refuses when the new email equals the record's address, ignoring
                                // case, and the relation and confirmation equal the last saved
                                // ones. On a fresh screen with an empty stored relation and
                                // confirmation, all three are "", so entering the current address
                                // alone is refused.
                                if (newEmailEditText.getText().toString().trim().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim())
                                        && savedFamilyRelation.equalsIgnoreCase(familyRelation)
                                        && savedEConfirmation.equalsIgnoreCase(eConfirmation)) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("No data has been changed, so cannot proceed");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI(); // Call the method to enable the UI
                                        }
                                    });
                                    alertDialog.show();
                                } else if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycEmailFlag.equalsIgnoreCase("1")
                                        && newEmailEditText.getText().toString().trim().equalsIgnoreCase(Constants.RkycNewEmail)
                                        && Constants.EmailFamily.equalsIgnoreCase(familyRelation)
                                        && Constants.EmailEConfirmFamily.equalsIgnoreCase(eConfirmation)) {
                                    alertMsg("Your request has been already submitted");
                                } else {
                                    ServiceCallOTP();
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                                alertMsg("Could not request OTP. Please try again later");
                            }
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Written to Constants before any check below, so these values change even
                        // when validation then fails; the already-submitted check in Send OTP
                        // reads them.
                        Integer index = familySpinner.getSelectedItemPosition();
                        Constants.EmailFamily = relationList.get(index).getName();

                        Constants.EmailEConfirmFamily = eConfirmation;

                        // The Yes/No spinner text decides the stored value, so Constants gets "Y"
                        // or "N" even while eConfirmation is still "".
                        Integer index1 = confirmationSpinner.getSelectedItemPosition();
                        String selectedOption = yesNoOptions.get(index1);
                        if (selectedOption.equalsIgnoreCase("Yes")) {
                            Constants.EmailEConfirmFamily = "Y";
                        } else {
                            Constants.EmailEConfirmFamily = "N";
                        }
                        // Checks in order: email present, OTP present, OTP equal to otpCode, then
                        // email, relation and confirmation equal to the values captured when the
                        // OTP was sent. If no OTP was requested, otpCode is null and the third
                        // check fails.
                        if (newEmailEditText.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter your new email id");
                        } else if (otpEditText.getText().toString().trim().equals("")) {
                            alertMsg("Please enter your OTP");
                        } else if (!otpEditText.getText().toString().trim().equals(otpCode)) {
                            alertMsg("Invalid OTP. Please try again");
                        } else if (!otpSentEmail.equalsIgnoreCase(newEmailEditText.getText().toString().trim())) {
                            alertMsg("Email id is different that was used for sending otp, please enter correct email id");
                        } else if (!otpFamilyRelation.equalsIgnoreCase(Constants.EmailFamily)) {
                            alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                        } else if (!otpEConfirmation.equalsIgnoreCase(Constants.EmailEConfirmFamily)) {
                            alertMsg("E-confirmation selected is different that was used for sending otp, please enter correct e-confirmation");
                        } else if (newEmailEditText.getText().toString().trim().equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCEMAILADDRESS().trim())
                                && originalFamilyRelation.equalsIgnoreCase(familyRelation)
                                && originalEConfirmation.equalsIgnoreCase(eConfirmation)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No data has been changed, so cannot proceed");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI(); // Call the method to enable the UI
                                }
                            });
                            alertDialog.show();
                           } else {
                                // Saved before the call is made, so Send OTP treats these as
                                // submitted even if the validation call then fails.
                                savedFamilyRelation = familyRelation;

                                savedEConfirmation = eConfirmation;
                                ServiceEmailMobileFamily();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        } catch (
                Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sets pendingRequest before starting the thread so the reply is routed to the relation
     * parser.
     */
    private void ServiceCallFamily() {

        try {
            pendingRequest = "family";
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null when nothing has focus; the inner catch keeps that
                // from stopping the call.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
            }

            String method = "getEmailMobileFamily";
            final PropertyInfo[] propertyInfos = new PropertyInfo[]{
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo()
            };

            propertyInfos[0].setName("lcFirmNumber");
            propertyInfos[0].setValue(Constants.ConLDFirmNum);
            propertyInfos[1].setName("lcFinancialYear");
            propertyInfos[1].setValue(Constants.ConLDFinYrs);
            propertyInfos[2].setName("lcBranchId");
            propertyInfos[2].setValue(Constants.ConBranchId);
            propertyInfos[3].setName("lcDataString");
            propertyInfos[3].setValue(Constants.LD_ConStr);

            // Goes through the same shared handler as the OTP and validate calls; touch is not
            // blocked here, and the parser enables it again.
            initiateSerViceCall(method, propertyInfos);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Captures the relation and Y/N choice at request time for Save to compare against. It throws
     * if relationList is still null, and the Send OTP handler catches that and shows its error.
     */
    private void ServiceCallOTP() {
        Integer index = familySpinner.getSelectedItemPosition();
        otpFamilyRelation = relationList.get(index).getName();

        Integer index1 = confirmationSpinner.getSelectedItemPosition();
        String selectedOption = yesNoOptions.get(index1);
        if (selectedOption.equalsIgnoreCase("Yes")) {
            otpEConfirmation = "Y";
        } else {
            otpEConfirmation = "N";
        }

        progressBar.setVisibility(View.VISIBLE);

        // Blocks all touch on the window until the reply handler or an alert's OK calls enableUI.
        disableUII();

        String name = "EkycOtp";
        // pendingRequest is not changed here; after the relation list loads it is "", so the reply
        // takes the OTP branch of the handler.
        final PropertyInfo[] propertyInfos = new PropertyInfo[8];

        for (int i = 0; i < propertyInfos.length; i++) {
            propertyInfos[i] = new PropertyInfo();
        }

        propertyInfos[0].setName("tcClientcode");
        propertyInfos[0].setValue(Constants.LD_UID);

        propertyInfos[1].setName("lcFirmnumber");
        propertyInfos[1].setValue(Constants.ConLDFirmNum);

        propertyInfos[2].setName("lcFinancialYear");
        propertyInfos[2].setValue(Constants.ConLDFinYrs);

        propertyInfos[3].setName("lcBranchId");
        propertyInfos[3].setValue(Constants.ConBranchId);

        propertyInfos[4].setName("lcDataString");
        propertyInfos[4].setValue(Constants.LD_ConStr);

        propertyInfos[5].setName("tcNewMobile");
        propertyInfos[5].setValue("");

        propertyInfos[6].setName("tcNewEmailid ");
        propertyInfos[6].setValue(newEmailEditText.getText().toString().trim());

        propertyInfos[7].setName("tcOption");
        // tcNewMobile is sent empty and tcOption is "EMAIL", telling the same OTP service which
        // contact to verify.
        propertyInfos[7].setValue("EMAIL");
        initiateSerViceCall(name, propertyInfos);
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread and handles the reply for the relation, OTP
     * and validate calls, choosing by pendingRequest. Every view change is posted to the main
     * looper, because views may only be touched from the UI thread.
     */
    private void initiateSerViceCall(final String name, final PropertyInfo[] propertyInfos) {
        try {

            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String data = AndroidUtils.callWebService(name, propertyInfos);
                        Message msg = new Message();
                        msg.obj = data;
                        // The Message is filled but never sent; the reply is handled directly on
                        // this worker thread.
                        fileHandler(data);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }

                public void fileHandler(final String data) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 50);
                        // Known connection failures come back as exact text; those and an empty
                        // reply show the generic server alert. A null reply makes trim throw a
                        // NullPointerException, which the first catch handles by restoring touch.
                        if (!data.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                                && !data.trim().equals("") && !data.trim().equals("java.net.SocketTimeoutException") && !data.trim().contains("No address associated with hostname")) {
                            // Success replies start with "99~" and carry their fields separated by
                            // "~".
                            if (data.trim().startsWith("99~")) {

                                if (pendingRequest.equals("family")) {
                                    pendingRequest = "";
                                    // Response received for family options
                                    String[] mainarray = data.split("\\~", -1);
                                    jsonParsingNationality(mainarray[1]);
                                } else if (pendingRequest.equals("validate")) {
                                    // With RKYCEmailCheckerReq "Y" the change is not written yet:
                                    // Constants record the new email and flag "1" and enable
                                    // eSign, and the OTP state is reset. Otherwise UpdateEmail is
                                    // called straight away through ServiceSave.
                                    if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y")) {
                                        pendingRequest = "";
                                        Constants.RkycEmailFlag = "1";
                                        Constants.RkycNewEmail = newEmailEditText.getText().toString().trim();
                                        Constants.enableESign = true;
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                Constants.RkycNewEmail = newEmailEditText.getText().toString().trim();
                                                String newEmail = encryption.Email(Constants.RkycNewEmail.trim());
                                                otpEditText.setText("");
                                                otpCode = "";
                                                sendOtpButton.setText("SEND OTP");
                                                otpEditText.clearFocus();
                                                alertMsg("Your Email details have been validated and saved successfully. Please proceed to Esign for confirmation.");
                                            }
                                        }, 100);
                                    } else {
                                        pendingRequest = "";
                                        // Called from this worker thread, not from a post to the
                                        // main looper.
                                        ServiceSave();
                                    }
                                } else {
                                    // OTP has been sent successfully
                                    String[] mainArray = data.split("\\~");
                                    otpCode = mainArray[1];
                                    String sentEmail = mainArray[2];
                                    otpSentEmail = mainArray[2];
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            sendOtpButton.setText("Resend OTP");
                                            Toast.makeText(getContext(), "OTP has been sent successfully to your email", Toast.LENGTH_LONG).show();
                                            // Touch is restored only after the 1000 ms delay,
                                            // along with the button label change and the toast.
                                            enableUI();
                                        }
                                    }, 1000);
                                }
                            } else {
                                // Any other non-empty reply is treated as a server message and
                                // shown as it is; OK restores touch.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(data.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI(); // Call the method to enable the UI
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 1000);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Could not Connect to Server please try Later");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI(); // Call the method to enable the UI
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 1000);
                        }
                    } catch (NullPointerException ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });
            th.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds the UpdateEmail request from the fields and the current relation and confirmation; it
     * is called only after a "99~" reply to the validate call.
     */
    private void ServiceSave() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            disableUII();
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null focus here throws after the progress bar and touch block were already set, so
            // the catch skips only the keyboard hiding.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }

        String name = "UpdateEmail";
        final PropertyInfo[] propertyInfos = new PropertyInfo[]{
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo()
        };

        // Ten parameters in this fixed order; the service matches them by name.
        propertyInfos[0].setName("tnAngleselection");
        propertyInfos[0].setValue(Constants.RekycAngleSel);
        propertyInfos[1].setName("lcFirmNumber");
        propertyInfos[1].setValue(Constants.ConLDFirmNum);
        propertyInfos[2].setName("lcFinancialYear");
        propertyInfos[2].setValue(Constants.ConLDFinYrs);
        propertyInfos[3].setName("lcBranchId");
        propertyInfos[3].setValue(Constants.ConBranchId);
        propertyInfos[4].setName("lcClientCode");
        propertyInfos[4].setValue(Constants.LD_UID);
        propertyInfos[5].setName("lcDataString");
        propertyInfos[5].setValue(Constants.LD_ConStr);

        // Update the value for lcEmail property
        propertyInfos[6].setName("lcEmail");
        propertyInfos[6].setValue(newEmailEditText.getText().toString().trim());

        // Update the value for tlLdccmlink property
        propertyInfos[7].setName("tlLdccmlink");
        // tlLdccmlink is true exactly when Constants.CCMDataString holds text.
        if (Constants.CCMDataString.isEmpty()) {
            propertyInfos[7].setValue(false);
        } else {
            propertyInfos[7].setValue(true);
        }

        propertyInfos[8].setName("tcMobilefamily");
        // familyRelation and eConfirmation can still be "" when the record had no value and the
        // user never changed the spinners.
        propertyInfos[8].setValue(familyRelation);

        propertyInfos[9].setName("tcEconfirmation ");
        propertyInfos[9].setValue(eConfirmation);

        initiateSerViceCallUpload(name, propertyInfos);
    }

    /**
     * Same threading pattern as initiateSerViceCall, for UpdateEmail replies only. Here any
     * non-empty reply not starting with "99~" is shown as a message; an empty one shows the
     * connection alert.
     */
    public void initiateSerViceCallUpload(final String name, final PropertyInfo[] propertyInfos) {
        try {
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String data = AndroidUtils.callWebService(name, propertyInfos);
                        Message msg = new Message();
                        msg.obj = data;
                        // A null reply makes isEmpty throw, which the outer catch turns into the
                        // timeout toast and restored touch.
                        fileHandler(data);
                    } catch (Exception ex) {
                        // On a failed call only touch is restored; the progress bar keeps the
                        // state it had.
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableUI();
                            }
                        }, 100);
                    }
                }

                public void fileHandler(final String data) {
                    try {
                        if (!data.isEmpty()) {
                            if (data.trim().startsWith("99~")) {

                                // On success the OTP field and code are cleared and the button
                                // reads "SEND OTP" again, so another save needs a new OTP. Touch
                                // comes back through the OK button of alertMsg.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        Constants.RkycNewEmail = newEmailEditText.getText().toString().trim();
                                        String newEmail = encryption.Email(Constants.RkycNewEmail.trim());
                                        otpEditText.setText("");
                                        otpCode = "";
                                        sendOtpButton.setText("SEND OTP");
                                        otpEditText.clearFocus();
                                        alertMsg("Your Email details have been validated and saved successfully");
                                    }
                                }, 100);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg(data.trim());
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
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });

            th.start();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a non-cancellable alert whose OK posts enableUI after 10 ms, so each call also lifts
     * the window touch block once the user confirms.
     */
    public void alertMsg(String msg) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            enableUI();
                        }
                    }, 10);
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Expects a JSON object whose "GT" array holds one object per relation under
     * "CFAMILYRELATION". A missing key or the text "null" becomes an empty name, so list positions
     * stay aligned with the reply.
     */
    private void jsonParsingNationality(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray propJsonArray = jsonObject.getJSONArray("GT");
            relationList = new ArrayList<>();
            if (propJsonArray.length() != 0) {
                for (int i = 0; i < propJsonArray.length(); i++) {
                    LookupGetSet ll = new LookupGetSet();
                    JSONObject propJsonObject = propJsonArray.getJSONObject(i);
                    if (propJsonObject.has("CFAMILYRELATION") && !propJsonObject.getString("CFAMILYRELATION").equals("null")) {
                        ll.setName(propJsonObject.getString("CFAMILYRELATION").trim());
                    } else {
                        // "CFAMILYRELATION" key is missing or has null value
                        ll.setName("");
                    }
                    relationList.add(ll);
                }

                // Delay the code block execution for 1000 milliseconds (1 second)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Initialize the adapter and set it to the spinner
                            relationAdapter = new CustAdaRekycSpn(getActivity(), relationList);
                            familySpinner.setAdapter(relationAdapter);
                            // setSpinText matches by containment on each item's string form; the
                            // loop below then selects by an exact match on the name, ignoring
                            // case, and the last match wins.
                            setSpinText(familySpinner, NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim());

                            try {
                                String relationData = NewKycActivity.ArryList.get(0).getCEMAILFAMILYRELATION().trim();
                                if (!relationData.isEmpty()) {
                                    // Loop through the relationList to find and set the matching item
                                    for (int i = 0; i < relationList.size(); i++) {
                                        if (relationList.get(i).getName().trim().equalsIgnoreCase(relationData)) {
                                            familySpinner.setSelection(i);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    enableUI(); // Call the method to enable the UI
                                                }
                                            }, 10);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        enableUI(); // Call the method to enable the UI
                                    }
                                }, 10);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI(); // Call the method to enable the UI
                                }
                            }, 10);
                        }
                    }
                }, 1000);

                // Delay the code block execution for 1000 milliseconds (1 second)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String relationData = NewKycActivity.ArryList.get(0).getCECONFIRMATION().trim();
                            if (!relationData.isEmpty()) {
                                // Loop through the yesNoOptions to find and set the matching item
                                for (int i = 0; i < yesNoOptions.size(); i++) {
                                    if (yesNoOptions.get(i).substring(0, 1).equalsIgnoreCase(relationData)) {
                                        confirmationSpinner.setSelection(i);
                                        enableUI(); // Call the method to enable the UI
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI(); // Call the method to enable the UI
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                // Handle the case where the propJsonArray is empty

                // Delay the code block execution for 1000 milliseconds (1 second)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableUI(); // Call the method to enable the UI
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();

            // Delay the code block execution for 10 milliseconds
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableUI(); // Call the method to enable the UI
                }
            }, 10);
        }
    }

    /**
     * Empty text selects position 0. Otherwise every item whose string form contains the text,
     * case-sensitively, is selected in turn, so the last match wins. Null text or a missing
     * adapter throws, and the catch swallows it.
     */
    public void setSpinText(Spinner sprs, String text) {
        int count;
        try {
            if (text.trim().equals("")) {
                sprs.setSelection(0);
            } else {
                count = sprs.getAdapter().getCount();
                for (int i = 0; i < count; i++) {
                    if (sprs.getAdapter().getItem(i).toString().contains(text)) {
                        sprs.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts the validate step; setting pendingRequest to "validate" makes the shared handler go
     * on to the eSign flag or to UpdateEmail.
     */
    private void ServiceEmailMobileFamily() {
        try {
            pendingRequest = "validate";
            String familyRelation = familySpinner.getSelectedItem().toString().trim();

            progressBar.setVisibility(View.VISIBLE);
            disableUII();
            String name = "ValidateEmailMobileFamily";
            final PropertyInfo[] propertyInfos = new PropertyInfo[9];

            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
            }

            propertyInfos[0].setName("lcFirmNumber");
            propertyInfos[0].setValue(Constants.ConLDFirmNum);
            propertyInfos[1].setName("lcFinancialYear");
            propertyInfos[1].setValue(Constants.ConLDFinYrs);
            propertyInfos[2].setName("lcBranchId");
            propertyInfos[2].setValue(Constants.ConBranchId);
            propertyInfos[3].setName("lcDataString");
            propertyInfos[3].setValue(Constants.LD_ConStr);

            propertyInfos[4].setName("tnAngleselection");
            propertyInfos[4].setValue(Constants.RekycAngleSel);

            propertyInfos[5].setName("tcClientcode");
            propertyInfos[5].setValue(Constants.LD_UID);

            // "E" marks the data in tcEmailMobiledata as an email address; the relation sent is
            // selectedFamilyRelation, the raw spinner name, not the possibly empty familyRelation.
            propertyInfos[6].setName("tcEmailMobileFlag");
            propertyInfos[6].setValue("E");

            propertyInfos[7].setName("tcEmailMobiledata");
            propertyInfos[7].setValue(newEmailEditText.getText().toString().trim());

            propertyInfos[8].setName("tcFamilyrelation");
            propertyInfos[8].setValue(selectedFamilyRelation);
            initiateSerViceCall(name, propertyInfos);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touch, including other fragments,
     * until enableUI clears it; a detached fragment makes getActivity null and the catch ignores
     * it.
     */
    public void disableUII() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears only the window touch flag; fields disabled by disableUI stay disabled.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {
        }
    }
}
