/*
 * Lets a client replace the registered email address, together with a family relation and a Yes/No
 * e-confirmation choice, through an OTP round trip with a ksoap2-based web service. onCreateView
 * fills the current address and the Yes/No spinner from ArryList.get(0) and Constants.
 * onViewCreated loads the family relation list and wires the two spinners and the Send OTP and
 * Save buttons. Every service call runs AndroidUtils.callWebService on a new thread, and the
 * shared pendingRequest field tells the reply handler which step it is answering: family lookup,
 * send OTP, confirm OTP, validate and, without a checker step, UpdateEmail. The shared state field
 * stops replies from being handled after onStop, and view work from replies is posted to the main
 * looper.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import static com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity.ArryList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * All views and request state live in public fields. The button handlers, the spinner listeners
 * and the two service threads read and write these fields directly, so each step depends on what
 * an earlier step stored; for example, the sentEmail from the send-OTP reply is checked again at
 * save.
 */
public class RKYCEmailFrag extends Fragment {
    public View rootView;
    /**
     * oldOtpEditText takes the OTP for the currently registered contact and otpEditText the one
     * for the new address. confirmOtp receives them in that order.
     */
    public EditText emailEditText,newEmailEditText,otpEditText,oldOtpEditText;
    public TextView cancelText;
    /**
     * Made visible in the shown code only by a successful send-OTP reply.
     */
    public LinearLayout emailOtpLayout;
    public Spinner spFamily, spEConfirm;
    public ProgressBar progressBar;
    public Button sendOtpButton, saveButton;
    public FragmentActivity moContext;
    /**
     * Family relation rows parsed from the lookup reply. Index i matches spFamily position i once
     * the adapter is set, so the listeners and the send and save paths read names by spinner
     * position. It is null until the lookup reply has been parsed.
     */
    public ArrayList<LookupGetSet> lookup;
    /**
     * pendingRequest names the step whose reply is expected: "family", "sendotp", "confirmOtp" or
     * "validate". sentEmail, sentFamily and sentEConfirm snapshot what the last OTP was requested
     * for, so save can refuse values changed after the OTP was sent.
     */
    public String pendingRequest, selectedFamily = "", familyValue = "", originalFamily = "", sentEmail = "",sentFamily = "",sentEConfirm = "";
    /**
     * Each flag makes its spinner's first selection callback count as no choice when the stored
     * value is empty. After that flag is set, selections are taken as real.
     */
    public Boolean familyChanged = false , eConfirmChanged = false;
    public ArrayAdapter adpYesNo;
    public ArrayList<String> arrYesNo;
    /**
     * eConfirmValue holds "Y", "N" or "" as set by the listener. The original values come from
     * ArryList for save's no-change check. The saved values are copied at save for the send
     * button's no-change check, and they start empty.
     */
    public String eConfirmValue = "", originalEConfirm = "", savedFamily = "", savedEConfirm = "";
    /**
     * Set to "start" before each request and to "stop" in onStop. The service threads act on a
     * reply only while the value is "start".
     */
    public String state = "";
    /**
     * Used to render addresses through encryption.Email before they are shown in emailEditText.
     */
    public Encryption encryption;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one
     * takes no arguments.
     */
    public RKYCEmailFrag() {
    }

    /**
     * Finds the views, applies button styling, fills the current address and decides from ArryList
     * and Constants whether the inputs start disabled. Exceptions are swallowed, so the inflated
     * view is returned even if setup stops part way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rkycemail, container, false);
        try {
            moContext=getActivity();
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens for
            // the email and OTP fields.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            emailEditText = rootView.findViewById(R.id.edtEmail);
            newEmailEditText = rootView.findViewById(R.id.edtNewEmail);
            otpEditText = rootView.findViewById(R.id.edtOtp);
            cancelText = rootView.findViewById(R.id.txtCancel);
            spFamily = rootView.findViewById(R.id.spFamilyDeclaration);
            spEConfirm = rootView.findViewById(R.id.spEConfirmation);
            emailOtpLayout = rootView.findViewById(R.id.layoutEmailOtp);
            sendOtpButton = rootView.findViewById(R.id.btnSendOTP);
            saveButton = rootView.findViewById(R.id.btnSave);
            oldOtpEditText = rootView.findViewById(R.id.edtOldotp);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);


            //-----------------------Theme Setting -----------------------
            designSettings();

            // Tints the indeterminate spinner drawable with a fixed colour through a MULTIPLY
            // filter.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
            encryption = new Encryption();


            //--------------------------- Show masked old email and disable it -------------------------------------------------------------------------------

            if (Constants.RkycEmailFlag.equalsIgnoreCase("1")) {

                // RkycEmailFlag becomes "1", and RkycNewEmail is set, only in the validate reply
                // when a checker step is required. When the screen is built again, the pending new
                // address is refilled for editing while the read-only field keeps the address from
                // ArryList.
                newEmailEditText.setText(Constants.RkycNewEmail);
                emailEditText.setText(encryption.Email(ArryList.get(0).getCEMAILADDRESS().trim()));
                emailEditText.setEnabled(false);


            } else {

                // Without that flag, a new address stored in RkycNewEmail by an earlier save takes
                // the place of the ArryList address in the read-only field. An empty RkycNewEmail
                // falls back to ArryList.
                if (Constants.RkycNewEmail.isEmpty()) {
                    emailEditText.setText(encryption.Email(ArryList.get(0).getCEMAILADDRESS().trim()));
                }
                else {
                    emailEditText.setText(encryption.Email(Constants.RkycNewEmail));
                }

                emailEditText.setEnabled(false);



            }


            // Captured once here. Save compares the current choices against these values to reject
            // a request that changes nothing.
            originalFamily = ArryList.get(0).getCEMAILFAMILYRELATION().trim();
            originalEConfirm = ArryList.get(0).getCECONFIRMATION().trim();


            // A CENTITY of "N", in any case, starts the screen with the inputs and buttons
            // disabled.
            if (ArryList.get(0).getCENTITY().equalsIgnoreCase("N"))
                disableUI();


            //----------------------------  Disable ui if rekyc pending request contains Email   ----------------------------------------------------------

            if (Constants.RekycPendingReqName.toLowerCase().contains("email")) {
                // RekycPendingReqName is lowercased before the check, so "EMAIL" or "Email" also
                // match. The dialog cannot be cancelled, and its only button disables the inputs,
                // so the screen stays view-only while that request is open.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                AlertDialog alertDialog = builder.create();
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
                // The message TextView exists only after show(), so the typeface is applied after
                // the dialog is shown, the same as in every other dialog here.
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                messageText.setTypeface(face_regular);
            }


            //---------------------------------------  Initializing e-confirmation spinner  -----------------------------------

            arrYesNo = new ArrayList<>();
            // Position 0 must stay "Yes" and position 1 "No". The listener, ServiceCallOTP and the
            // save button map "Yes" to "Y" and anything else to "N". The stored-value restore also
            // matches on the first letter.
            arrYesNo.add("Yes");
            arrYesNo.add("No");

            adpYesNo = new ArrayAdapter(getContext(), R.layout.spinner_item, arrYesNo);
            adpYesNo.setDropDownViewResource(R.layout.spinner_item);
            spEConfirm.setAdapter(adpYesNo);

            // setSpinText finds "Yes" at index 0, so e-confirmation starts on Yes until the lookup
            // reply restores the stored value.
            setSpinText(spEConfirm, arrYesNo.get(0));


        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }


    /**
     * Starts the family lookup and then attaches the listeners. spFamily has no adapter until the
     * lookup reply is parsed and its adapter is posted about a second later.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        try {
            //------------------------------------ Calling FamilyDeclaration Lookup -----------------------
            ServiceCallFamily();

            //----------------------------------  FamilyDeclaration Selection Listener --------------------------------------------------------------------------------------------------------------------------

            spFamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // lookup is assigned before spFamily gets its adapter, so every position
                    // reported here has a matching row.
                    selectedFamily = lookup.get(position).getName();

                    // When the stored relation is empty, the first callback (the one caused by
                    // setting the adapter) leaves familyValue at "" and sets the flag. Later
                    // callbacks take the selected name. For example, with an empty stored relation
                    // and rows Self and Spouse, the initial callback gives "", and picking Spouse
                    // afterwards gives "Spouse".
                    if (ArryList.get(0).getCEMAILFAMILYRELATION().trim().isEmpty() && !familyChanged) {
                        familyValue = "";
                        familyChanged = true;
                    } else {
                        familyValue = selectedFamily;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //----------------------------------  E-confirmation  Selection Listener --------------------------------------------------------------------------------------------------------------------------

            spEConfirm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Same handling as the family listener. With an empty stored CECONFIRMATION,
                    // the first callback leaves eConfirmValue at "". A later pick of "No" gives
                    // "N" and a pick of "Yes" gives "Y".
                    String selectedYN = arrYesNo.get(position);

                    if (ArryList.get(0).getCECONFIRMATION().trim().isEmpty() && !eConfirmChanged) {
                        eConfirmValue = "";
                        eConfirmChanged = true;
                    } else {

                        if (selectedYN.equalsIgnoreCase("Yes")) {
                            eConfirmValue = "Y";
                        } else {
                            eConfirmValue = "N";
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            //--------------------------------------  Sending OTP  ------------------------------------------------------------------------------------------------

            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both OTP fields are cleared on every send, so codes typed for an earlier
                    // request are not submitted with the new one.
                    otpEditText.setText("");
                    oldOtpEditText.setText("");


                    // Checks run in order, and the first failure shows an alert and returns:
                    // empty, no "@", no ".", and then the full Patterns.EMAIL_ADDRESS match.
                    if(AppUtils.textEquals(newEmailEditText, "")) {
                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false,"Please Enter a New Email before requesting for OTP", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The OK button hides the progress bar and re-enables the inputs
                                // and window touches. This is harmless even though nothing was
                                // disabled on this path.
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                        messageText.setTypeface(face_regular);
                        return;

                    } else if (!newEmailEditText.getText().toString().contains("@")) {

                        // Reached when the field has text but no "@".
                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false,"Please Enter a Valid Email before requesting for OTP", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                        messageText.setTypeface(face_regular);
                        return;

                    }
                    else if (!newEmailEditText.getText().toString().contains(".")) {
                        // An address such as "user@host" passes the "@" check and stops here.
                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false,"Please Enter a Valid Email before requesting for OTP", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                        messageText.setTypeface(face_regular);

                        return;
                    }
                    else if (!AppUtils.isBlank(newEmailEditText) && !Patterns.EMAIL_ADDRESS.matcher(newEmailEditText.getText().toString().trim()).matches()) {
                        // Catches addresses that contain both characters but are still malformed.
                        // For example, "a@b." fails because the domain needs a character after the
                        // dot.
                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false,"Please Enter a Valid Email before requesting for OTP", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                        messageText.setTypeface(face_regular);

                        return;
                    }
                    try {

                        // Compares the trimmed new address, case-insensitively, with the stored
                        // one, and compares the choices with savedFamily and savedEConfirm, which
                        // stay "" until a save. For example, with an empty stored relation and
                        // untouched spinners both values are "", so retyping the current address
                        // is rejected here.
                        if ((newEmailEditText.getText().toString().trim().equalsIgnoreCase(ArryList.get(0).getCEMAILADDRESS().trim()))
                                && ((savedFamily.equalsIgnoreCase(familyValue)) && (savedEConfirm.equalsIgnoreCase(eConfirmValue)))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No data has been changed, so cannot proceed");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                            alertDialog.show();
                            TextView messageText = alertDialog.findViewById(android.R.id.message);
                            Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                            messageText.setTypeface(face_regular);
                        }

                        else if(Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y")) {

                        // With a checker step, an OTP is refused for exactly the request already
                        // validated: RkycEmailFlag is "1", and the address, family and
                        // e-confirmation all equal the values save stored in Constants. Changing
                        // any one of them sends a new OTP.
                        if((Constants.RkycEmailFlag.equalsIgnoreCase("1"))&& (newEmailEditText.getText().toString().trim().equalsIgnoreCase(Constants.RkycNewEmail))&&
                                (Constants.EmailFamily.equalsIgnoreCase(familyValue))&&
                                (Constants.EmailEConfirmFamily.equalsIgnoreCase(eConfirmValue))){
                            alertMsg("Your request has been already submitted");
                        }
                        else {
                            ServiceCallOTP();
                        }





                        }
                        else {
                            // Without a checker step, every address that passes validation goes to
                            // the OTP request.
                            ServiceCallOTP();
                        }


                    } catch (Exception e) {
                        // Exceptions, for example from lookup not yet loaded, are swallowed and
                        // the button simply does nothing.
                        e.getMessage();
                    }
                }
            });


            //-----------------------------------------------------  Save Changes  ---------------------------------------------------------------------------------------------------

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // The family name and e-confirmation are read from the spinner positions,
                        // the same way ServiceCallOTP reads them. This way the sentFamily and
                        // sentEConfirm comparisons below compare like with like.
                        Integer selectedFmlaPosition = spFamily.getSelectedItemPosition();
                        Constants.EmailFamily = lookup.get(selectedFmlaPosition).getName();
                        Constants.EmailEConfirmFamily=eConfirmValue;

                        // Maps the Yes/No row to "Y" or "N". For example, an OTP sent with "No"
                        // stored sentEConfirm "N", so switching to "Yes" before save makes this
                        // "Y" and fails the check below.
                        Integer selectedEConPosition = spEConfirm.getSelectedItemPosition();
                        String fselectedYN = arrYesNo.get(selectedEConPosition);

                        if (fselectedYN.equalsIgnoreCase("Yes")) {
                            Constants.EmailEConfirmFamily = "Y";
                        } else {
                            Constants.EmailEConfirmFamily = "N";
                        }
                        // Save requires a new address, both OTPs, and the same address, relation
                        // and e-confirmation that the last OTP was sent for. Each failing check
                        // shows its own alert and stops.
                        if (newEmailEditText.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter your new email id");
                            return;
                        } else if (oldOtpEditText.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter old email OTP");
                            return;
                        } else if (otpEditText.getText().toString().trim().equals("")) {
                            alertMsg("Please enter new email OTP");
                            return;
                        }
                        else if(!(sentEmail.equalsIgnoreCase(newEmailEditText.getText().toString().trim()))) {

                            // sentEmail is the third "~" field of the send-OTP reply, so the
                            // address echoed by the service is what gets compared, ignoring case.
                            alertMsg("Email id is different that was used for sending otp, please enter correct email id");
                            return;
                        }
                        else if (!(sentFamily.equalsIgnoreCase(Constants.EmailFamily))){
                            // sentFamily was taken from the lookup row selected when the OTP was
                            // requested.
                            alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                            return;

                        }
                        else if (!(sentEConfirm.equalsIgnoreCase(Constants.EmailEConfirmFamily))){
                            alertMsg("E-confirmation selected is different that was used for sending otp, please enter correct e-confirmation");
                            return;

                        }
                        else if ((newEmailEditText.getText().toString().trim().equalsIgnoreCase(ArryList.get(0).getCEMAILADDRESS().trim())) && ((originalFamily.equalsIgnoreCase(familyValue)) && (originalEConfirm.equalsIgnoreCase(eConfirmValue)))) {

                            // Unlike the send button, this no-change check compares against the
                            // values captured from ArryList in onCreateView.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No data has been changed, so cannot proceed");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                            alertDialog.show();
                            TextView messageText = alertDialog.findViewById(android.R.id.message);
                            Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                            messageText.setTypeface(face_regular);
                        } else {

                            // Recorded before confirmation. Later presses of Send OTP treat these
                            // choices as the unchanged baseline.
                            savedFamily = familyValue;
                            savedEConfirm = eConfirmValue;

                            // The option is fixed to "REKYC-EMAIL" and the signature is empty. The
                            // OTPs are passed old first, then new.
                            confirmOtp("REKYC-EMAIL","", oldOtpEditText.getText().toString().trim(), otpEditText.getText().toString().trim());
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

        } catch (Exception e) {
            e.getMessage();
        }


    }



    //----------------------------- Service calls  ---------------------------------------------------------------------------------------

    private void ServiceCallFamily() {
        try {

            // Set before the thread starts, so a "99~" reply is routed to jsonParsingNationality.
            pendingRequest = "family";
            try {
                // Hiding the keyboard has its own try block, because getCurrentFocus returns null
                // when nothing has focus. The lookup request still goes out in that case.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // The reply is handled only if state is still "start" when it arrives.
            state = "start";
            // The lookup sends only firm, financial year, branch and data string from Constants;
            // no client code is included.
            PropertyInfo pi[] = new PropertyInfo[4];
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
            }

            pi[0].setName("lcFirmNumber");
            pi[0].setValue(Constants.ConLDFirmNum);

            pi[1].setName("lcFinancialYear");
            pi[1].setValue(Constants.ConLDFinYrs);

            pi[2].setName("lcBranchId");
            pi[2].setValue(Constants.ConBranchId);

            pi[3].setName("lcDataString");
            pi[3].setValue(Constants.LD_ConStr);

            initiateSerViceCall("getEmailMobileFamily", pi);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs only from the validate reply when RKYCEmailCheckerReq is not "Y". It sends the final
     * update through the upload path, whose reply handler clears the form.
     */
    private void ServiceSave() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // disableUII blocks touches on the whole window. The upload reply handler, its error
            // paths and onStop are what clear it.
            disableUII();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // The parameters are built outside the try block, so the request is sent even if hiding
        // the keyboard fails.
        state = "start";
        PropertyInfo pi[] = new PropertyInfo[10];
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
        }

        pi[0].setName("tnAngleselection");
        pi[0].setValue(Constants.RekycAngleSel);

        pi[1].setName("lcFirmNumber");
        pi[1].setValue(Constants.ConLDFirmNum);

        pi[2].setName("lcFinancialYear");
        pi[2].setValue(Constants.ConLDFinYrs);

        pi[3].setName("lcBranchId");
        pi[3].setValue(Constants.ConBranchId);

        pi[4].setName("lcClientCode");
        pi[4].setValue(Constants.LD_UID);

        pi[5].setName("lcDataString");
        pi[5].setValue(Constants.LD_ConStr);

        pi[6].setName("lcEmail");
        pi[6].setValue(newEmailEditText.getText().toString().trim());

        // tlLdccmlink is true whenever Constants.CCMDataString has any text.
        pi[7].setName("tlLdccmlink");
        if (Constants.CCMDataString.isEmpty()) {
            pi[7].setValue(false);
        } else {
            pi[7].setValue(true);
        }

        // The family relation taken from the listener is sent under tcMobilefamily, and
        // eConfirmValue is sent under the next name.
        pi[8].setName("tcMobilefamily");
        pi[8].setValue(familyValue);

        pi[9].setName("tcEconfirmation ");
        pi[9].setValue(eConfirmValue);

        initiateSerViceCallUpload("UpdateEmail", pi);


    }
    /**
     * Sends both OTPs for confirmation under pendingRequest "confirmOtp". A "99~" reply leads to
     * ServiceEmailMobileFamily, and any other reply shows the service text in a dialog.
     */
    public void confirmOtp(String type,String tcSignature,String emailOtp1,String emailOtp2) {
        state = "start";
        // Only the fields and buttons are disabled here. Window touches stay on, unlike in the
        // calls that use disableUII.
        disableUI();
        pendingRequest="confirmOtp";
        try {

            // Each OTP is encrypted separately and then joined with "~". For example, old "1234"
            // and new "5678" become encrypt("1234") + "~" + encrypt("5678").
            emailOtp1=AESUtils.encrypt(emailOtp1);
            emailOtp2=AESUtils.encrypt(emailOtp2);
        } catch (Exception e) {
            e.printStackTrace();

        }

        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo pi[] = new PropertyInfo[4];
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
        }

        pi[0].setName("tcClientcode");
        pi[0].setValue(Constants.LD_UID);

        pi[1].setName("tcOption");
        pi[1].setValue(type);

        pi[2].setName("tcEmailOtp");
        pi[2].setValue(emailOtp1+"~"+emailOtp2);

        // tcMobileOTP carries tcSignature, which the save button passes as empty.
        pi[3].setName("tcMobileOTP");
        pi[3].setValue(tcSignature);


        initiateSerViceCall("OTPConfirmation", pi);
    }
    /**
     * Snapshots the relation and e-confirmation into sentFamily and sentEConfirm before requesting
     * an OTP for the new address. lookup must already hold the family rows. The address itself is
     * recorded from the reply, not here.
     */
    private void ServiceCallOTP() {

        Integer selectedFmlaPosition = spFamily.getSelectedItemPosition();
        sentFamily = lookup.get(selectedFmlaPosition).getName();

        pendingRequest = "sendotp";

        Integer selectedEConPosition = spEConfirm.getSelectedItemPosition();
        String selectedYN = arrYesNo.get(selectedEConPosition);

        if (selectedYN.equalsIgnoreCase("Yes")) {
            sentEConfirm = "Y";
        } else {
            sentEConfirm = "N";
        }

        progressBar.setVisibility(View.VISIBLE);
        disableUII();
        state = "start";
        PropertyInfo pi[] = new PropertyInfo[8];
        for (int i = 0; i < pi.length; i++) {
            pi[i] = new PropertyInfo();
        }
        pi[0].setName("tcClientcode");
        pi[0].setValue(Constants.LD_UID);

        pi[1].setName("lcFirmnumber");
        pi[1].setValue(Constants.ConLDFirmNum);

        pi[2].setName("lcFinancialYear");
        pi[2].setValue(Constants.ConLDFinYrs);

        pi[3].setName("lcBranchId");
        pi[3].setValue(Constants.ConBranchId);

        pi[4].setName("lcDataString");
        pi[4].setValue(Constants.LD_ConStr);

        // This is an email-only request, so tcNewMobile is empty and tcOption is "EMAIL".
        pi[5].setName("tcNewMobile");
        pi[5].setValue("");

        pi[6].setName("tcNewEmailid ");
        pi[6].setValue(newEmailEditText.getText().toString().trim());


        pi[7].setName("tcOption");
        pi[7].setValue("EMAIL");

        initiateSerViceCall("EkycOtp", pi);
    }
    /**
     * Validation step reached after OTP confirmation. It sends the new address with flag "E" and
     * the selectedFamily stored by the listener, under pendingRequest "validate".
     */
    private void ServiceEmailMobileFamily() {
        // Set before the try block, so the routing value is in place even if building the request
        // fails.
        pendingRequest = "validate";
        try {
            String selectedFmla = spFamily.getSelectedItem().toString();

            progressBar.setVisibility(View.VISIBLE);
            disableUII();
            state = "start";
            PropertyInfo pi[] = new PropertyInfo[9];
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
            }
            pi[0].setName("lcFirmNumber");
            pi[0].setValue(Constants.ConLDFirmNum);

            pi[1].setName("lcFinancialYear");
            pi[1].setValue(Constants.ConLDFinYrs);

            pi[2].setName("lcBranchId");
            pi[2].setValue(Constants.ConBranchId);

            pi[3].setName("lcDataString");
            pi[3].setValue(Constants.LD_ConStr);

            pi[4].setName("tnAngleselection");
            pi[4].setValue(Constants.RekycAngleSel);

            pi[5].setName("tcClientcode");
            pi[5].setValue(Constants.LD_UID);

            pi[6].setName("tcEmailMobileFlag");
            pi[6].setValue("E");

            pi[7].setName("tcEmailMobiledata");
            pi[7].setValue(newEmailEditText.getText().toString().trim());


            // Uses selectedFamily, the name the listener read at the last selection, rather than
            // familyValue.
            pi[8].setName("tcFamily");
            pi[8].setValue(selectedFamily);


            initiateSerViceCall("ValidateEmailMobileFamily", pi);

        } catch (Exception e) {
            e.getMessage();
        }
    }


    // ---------------------------------------------- AlertMessages  -----------------------------------------------------------

    public void alertMsg(String msg){
        // The OK button posts enableUI 10 ms later on the main looper. That also clears the
        // window's not-touchable flag, so any flow that ends in alertMsg leaves the screen usable
        // again.
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 10);

                }
            });

            alertDialog.show();
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
            messageText.setTypeface(face_regular);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void callEsignActivityMethod() {
        // Starts e-sign when the host activity is a NewKycActivity
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }

    /**
     * Offers two choices. "Proceed to E-sign" hands over to the host activity through
     * callEsignActivityMethod. "Continue Modification" only closes the dialog and leaves the form
     * as it is.
     */
    public void alertMsgEsign(String msg) {
        AlertDialog alertDialog1 = AppUtils.createAlertDialog(
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);

        alertDialog1.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callEsignActivityMethod();
            }
        });

        alertDialog1.setButton2("Continue Modification", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog1.show();
        TextView messageText1 = alertDialog1.findViewById(android.R.id.message);
        Typeface face_regular1 = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
        messageText1.setTypeface(face_regular1);
    }




    //------------------------- json parsing of the family relation lookup -------------------------------------

    private void jsonParsingNationality(String jsonStr) {


        try {


            // Expects an object whose "GT" array holds one row per relation. Each row adds exactly
            // one LookupGetSet, so list positions line up with spinner positions.
            JSONObject obj = new JSONObject(jsonStr);

            JSONArray jsonArray = obj.getJSONArray("GT");
            // A new list replaces any earlier one on every lookup reply.
            lookup = new ArrayList<LookupGetSet>();

            // With no rows, only enableUI runs after a second. spFamily gets no adapter and lookup
            // stays empty.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        enableUI();

                    }
                }, 1000);

            } else {

                for (int i = 0; jsonArray.length() > i; i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);
                    // A missing key or the literal text "null" gives an empty name. The row is
                    // still added, so position alignment holds; for example,
                    // {"CFAMILYRELATION":"null"} becomes "".
                    if (c.has("CFAMILYRELATION") && !c.getString("CFAMILYRELATION").equals("null")) {

                        lookupGetSet.setName(c.getString("CFAMILYRELATION").trim());


                    } else {
                        lookupGetSet.setName("");


                    }


                    lookup.add(lookupGetSet);
                }


                // This method is called on the service thread, so the adapter and selection work
                // is posted to the main looper, here with a one-second delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            CustAdaRekycSpn adpFamily = new CustAdaRekycSpn(getActivity(), lookup);
                            spFamily.setAdapter(adpFamily);
                            // setSpinText selects by substring. The loop below then selects the
                            // row whose trimmed name equals the stored relation, ignoring case,
                            // and the last matching row wins.
                            setSpinText(spFamily, ArryList.get(0).getCEMAILFAMILYRELATION().trim());
                            try {

                                String strdept = ArryList.get(0).getCEMAILFAMILYRELATION().trim();

                                if (!strdept.isEmpty()) {
                                    for (int i = 0; i < lookup.size(); i++) {
                                        if (lookup.get(i).getName().trim().equalsIgnoreCase(strdept)) {
                                            spFamily.setSelection(i);

                                            // enableUI runs only when a row matches, or when an
                                            // exception is caught. An empty or unmatched stored
                                            // relation does not re-enable anything from this
                                            // block.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    enableUI();
                                                }
                                            }, 10);

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        enableUI();



                                    }
                                }, 10);


                            }

                        } catch (Exception e) {
                            e.getMessage();


                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    enableUI();



                                }
                            }, 10);

                        }
                    }
                }, 1000);

                // Posted after the family task with the same delay, so it runs after it. It
                // restores the stored e-confirmation by full word or by first letter: "Y" selects
                // "Yes" and "N" selects "No".
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String strdept = ArryList.get(0).getCECONFIRMATION().trim();

                            if (!strdept.isEmpty()) {
                                for (int i = 0; i < arrYesNo.size(); i++) {
                                    if (arrYesNo.get(i).equalsIgnoreCase(strdept) || arrYesNo.get(i).substring(0, 1).equalsIgnoreCase(strdept)) {
                                        spEConfirm.setSelection(i);
                                        enableUI();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();


                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    enableUI();


                                }
                            }, 10);

                        }
                    }
                }, 1000);


            }
        } catch (Exception e) {
            e.getMessage();


            // Any JSON error, such as a reply without "GT", only re-enables the inputs. lookup may
            // then be an empty list or keep its previous value.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    enableUI();



                }
            }, 10);

        }

    }


    // ------------------------------------ Service Calls    -------------------------------------------------------------------


    private void initiateSerViceCall(String methodName, PropertyInfo pi[]) {
        // Runs one service call on a new thread and routes the reply through fileHandler by the
        // pendingRequest value. Callers set pendingRequest and state before calling.
        try {

            final Thread writeThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        // callWebService blocks, which is why it runs on this thread rather than
                        // the main thread.
                        String resCode = AndroidUtils.callWebService(methodName, pi);
                        // Replies that arrive after onStop set state to "stop" are dropped without
                        // any UI change.
                        if (state.equalsIgnoreCase("start")) {

                            // A session-expired reply is passed to AndroidUtils.sessionAlert
                            // instead of the step handlers.
                            if (resCode.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = resCode;
                                // fileHandler runs on this background thread. Every view change it
                                // makes is posted to the main looper.
                                fileHandler(resCode);
                            }
                        }
                    } catch (Exception e) {
                        // A failed call is reported to MyApplication's tracker, and the progress
                        // bar and inputs are restored after 100 ms.
                        MyApplication.getInstance().trackException(e);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();



                            }
                        }, 100);

                    }
                }

                private void fileHandler(String Status) {

                    try {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 50);

                        // These exact failure texts, an empty reply, or a host lookup failure all
                        // produce the same "could not connect" dialog after one second.
                        if (Status.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                                Status.trim().equals("") ||
                                Status.trim().equals("java.net.SocketTimeoutException") ||
                                Status.trim().contains("No address associated with hostname")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog dialog;
                                    dialog = AppUtils.createAlertDialog(builder, "Alert", false, "Could not Connect to Server please try Later",R.drawable.spam);
                                    dialog.setButton("OK", new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {


                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();

                                        }
                                    });

                                    dialog.show();
                                    TextView messageText = dialog.findViewById(android.R.id.message);
                                    Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                                    messageText.setTypeface(face_regular);
                                }
                            }, 1000);
                        } else {
                            // Only replies starting with "99~" count as success. They are
                            // dispatched on pendingRequest.
                            if (Status.trim().startsWith("99~")) {


                                if (pendingRequest.equals("family")) {

                                    pendingRequest = "";

                                    // The limit of -1 keeps trailing empty fields. Index 1 is the
                                    // JSON text, for example "99~{"GT":[...]}" gives
                                    // "{"GT":[...]}".
                                    String[] familyDATA = Status.split("\\~", -1);


                                    jsonParsingNationality(familyDATA[1]);


                                }


                                else if (pendingRequest.equals("validate")) {
                                    // With a checker step, the validated request is recorded in
                                    // Constants and the user is sent to e-sign instead of calling
                                    // UpdateEmail.
                                    if ((Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y"))) {

                                        pendingRequest="";
                                        // These values make onCreateView refill the new address on
                                        // return. They also make the send button refuse an
                                        // identical repeat.
                                        Constants.RkycEmailFlag = "1";
                                        Constants.RkycNewEmail = newEmailEditText.getText().toString().trim();
                                        Constants.enableESign = true;


                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                progressBar.setVisibility(View.GONE);
                                                // The entered address is read before
                                                // newEmailEditText is cleared below. Clearing first
                                                // would store an empty address.
                                                final String enteredNewMail = AppUtils.textOf(newEmailEditText);

                                                Constants.RkycNewEmail=enteredNewMail;

                                                String emailId = enteredNewMail.trim();

                                                emailId = encryption.Email(emailId);
                                                otpEditText.setText("");
                                                oldOtpEditText.setText("");
                                                newEmailEditText.setText("");

                                                sendOtpButton.setText("Send Otp");
                                                otpEditText.clearFocus();
                                                oldOtpEditText.clearFocus();

                                                sendOtpButton.setEnabled(true);
                                                saveButton.setEnabled(true);
                                                // The OTP timer attached to cancelText is stopped
                                                // through a NewKycActivity instance once validation
                                                // succeeds.
                                                new NewKycActivity().stopTimer(cancelText);
                                                enableUI();
                                                alertMsgEsign("Your Email details have been validated and saved successfully. Please proceed to Esign for confirmation.");
                                            }
                                        }, 100);
                                    }
                                    else {
                                        // Without a checker step, validation leads directly to the
                                        // UpdateEmail upload.
                                        pendingRequest="";
                                        ServiceSave();

                                    }
                                }

                                  else if (pendingRequest.equalsIgnoreCase("confirmotp")) {

                                    // equalsIgnoreCase matches the "confirmOtp" value set by
                                    // confirmOtp. ServiceEmailMobileFamily touches views, so it is
                                    // posted to the main looper. pendingRequest is replaced inside
                                    // it with "validate".
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            ServiceEmailMobileFamily();

                                        }
                                    }, 100);

                                }

                                else {
                                    if (pendingRequest.equalsIgnoreCase("sendotp")) {
                                        pendingRequest="";
                                        String[] otpSts = Status.split("\\~");

                                        String sDisplayMessage_1 = otpSts[1];
                                        String sSendEmailmobile = otpSts[2];

                                        sentEmail = sSendEmailmobile;

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                progressBar.setVisibility(View.GONE);
                                                sendOtpButton.setText("Resend Otp");
                                                // Starts the resend countdown with
                                                // Constants.resendTimer on cancelText and
                                                // sendOtpButton, after the button text has changed
                                                // to "Resend Otp".
                                                new NewKycActivity().startService(Constants.resendTimer,cancelText,sendOtpButton);
                                                emailOtpLayout.setVisibility(View.VISIBLE);
                                                otpEditText.setVisibility(View.VISIBLE);
                                                oldOtpEditText.setVisibility(View.VISIBLE);
                                                alertMsg("OTP send to Register old Mobile Number and Register Email Id along with New Email Id");
                                                enableUI();




                                            }
                                        },1000);


                                    }

                                }

                            } else {

                                // Any reply that is not a network failure and does not start with
                                // "99~" is shown as received in a dialog. Its OK button re-enables
                                // the screen.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                        AlertDialog dialog = AppUtils.createBaseDialog(builder, "Alert", false);
                                        dialog.setMessage(Status.trim());
                                        dialog.setIcon(R.drawable.spam);
                                        dialog.setButton("OK", new AlertDialog.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();

                                            }
                                        });

                                        dialog.show();
                                        TextView messageText = dialog.findViewById(android.R.id.message);
                                        Typeface face_regular = ResourcesCompat.getFont(moContext, R.font.times_new_roman);
                                        messageText.setTypeface(face_regular);
                                    }
                                }, 1000);


                            }


                        }
                    } catch (NullPointerException ex) {

                        // Both catch blocks hide the progress bar and re-enable input. Only the
                        // general one also shows a toast, and only when a context is still
                        // attached.
                        MyApplication.getInstance().trackException(ex);


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();



                            }
                        }, 100);

                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Unable to read details, please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 100);

                    }
                }

            });
            writeThread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    // ----------------------------- Function to OnStop service -------------------------------------------------------------------

    @Override
    public void onStop() {
        // Marking state "stop" makes in-flight threads ignore their replies. Clearing the flag
        // keeps a window blocked by disableUII from staying untouchable after the fragment stops.
        super.onStop();
        state = "stop";
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    //----------------------------------- Email check, Enable , Disable all  UI in screen ------------------------------------------

    public void emailValidator(EditText emailField) {

        // Shows a toast only. It does not block or change any field, and empty text counts as
        // invalid.
        String email = emailField.getText().toString();

        if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Email is valid
            Toast.makeText(getContext(), "Email Verified !", Toast.LENGTH_SHORT).show();
        } else {
            // Email is invalid
            Toast.makeText(getContext(), "Enter valid Email address !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn for both buttons. It must
     * run after the buttons are found in onCreateView.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else {

            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }
    /**
     * Disables the four text fields and both buttons. The spinners and window touches are left as
     * they are.
     */
    private void disableUI(){
        try {

            emailEditText.setEnabled(false);
            newEmailEditText.setEnabled(false);
            otpEditText.setEnabled(false);
            oldOtpEditText.setEnabled(false);
            sendOtpButton.setEnabled(false);
            saveButton.setEnabled(false);

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Blocks touches on the whole window, not just this fragment. Only enableUI and onStop clear
     * the flag, so every path that calls this must end in enableUI.
     */
    public void disableUII() {
        try {

            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Re-enables all four fields and both buttons, and clears the window-wide not-touchable flag,
     * so it undoes both disableUI and disableUII.
     */
    public void enableUI() {
        try {




            emailEditText.setEnabled(true);
            newEmailEditText.setEnabled(true);
            otpEditText.setEnabled(true);
            oldOtpEditText.setEnabled(true);
            sendOtpButton.setEnabled(true);
            saveButton.setEnabled(true);


            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);



        } catch (Exception e) {
            e.getMessage();
        }
    }


    //-------------------------------Spinner Value Display Method -------------------------------------------------------------------
    public void setSpinText(Spinner spin, String text) {
        // Empty or blank text selects position 0.
        try {

            if (text.trim().equals("")) {
                spin.setSelection(0);

            } else {
                // The loop does not stop at the first hit, so the last item whose toString
                // contains the text is selected, and the match is case-sensitive. For example,
                // "Yes" in the Yes/No adapter selects index 0. Text that matches nothing leaves
                // the selection unchanged.
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().contains(text)) {
                        spin.setSelection(i);
                    }
                }

            }

        } catch (Exception e) {
            e.getMessage();
        }
    }


    //----------------------------------------- Service call for saving the email  ----------------------------------------------------


    public void initiateSerViceCallUpload(  final String methodName, final PropertyInfo[] piArr){
        // Same threading and state gate as initiateSerViceCall, but for the UpdateEmail upload.
        // Its own fileHandler decides success only from the "99~" prefix.
        try {

            final Thread writeThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        String resCode = AndroidUtils.callWebService(methodName, piArr);

                        if (state.equalsIgnoreCase("start")) {



                            if (resCode.startsWith("01~Session Expired, Please Re-login")) {

                                AndroidUtils.sessionAlert(getContext());


                            } else {
                                Message msg = new Message();
                                msg.obj = resCode;
                                // fileHandler runs on this background thread and posts all view
                                // work to the main looper.
                                fileHandler(resCode);
                            }
                        }
                    } catch (Exception e) {
                        // A failed call only re-enables the inputs. The progress bar is not hidden
                        // on this path.
                        MyApplication.getInstance().trackException(e);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableUI();
                            }
                        }, 100);
                    }

                }

                // Turns the upload reply into UI changes. An empty reply gives a connection
                // message, "99~" clears the form, and anything else is shown as a message.
                public void fileHandler(final String m) {

                    try {
                        if (!m.isEmpty()) {

                            if (m.trim().startsWith("99~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // On success, both branches clear the form and hide both
                                        // OTP fields. Only the checker branch stores the new
                                        // address and offers e-sign. The other branch stops the
                                        // timer and shows a plain confirmation.
                                        if ((Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y"))) {

                                            progressBar.setVisibility(View.GONE);
                                            // Read before newEmailEditText is cleared a few lines
                                            // below, so RkycNewEmail receives the entered address
                                            // rather than an empty one.
                                            final String enteredNewMail = AppUtils.textOf(newEmailEditText);

                                            Constants.RkycNewEmail = enteredNewMail;

                                            String emailId = enteredNewMail.trim();

                                            emailId = encryption.Email(emailId);
                                            otpEditText.setText("");
                                            oldOtpEditText.setText("");
                                            newEmailEditText.setText("");

                                            sendOtpButton.setText("Send Otp");
                                            otpEditText.clearFocus();
                                            oldOtpEditText.clearFocus();
                                            otpEditText.setVisibility(View.GONE);
                                            oldOtpEditText.setVisibility(View.GONE);
                                            enableUI();
                                            alertMsgEsign("Your Email details have been validated and saved successfully. Please proceed to Esign for confirmation.");
                                        } else {
                                            progressBar.setVisibility(View.GONE);
                                            otpEditText.setText("");
                                            oldOtpEditText.setText("");
                                            newEmailEditText.setText("");

                                            sendOtpButton.setText("Send Otp");
                                            otpEditText.clearFocus();
                                            oldOtpEditText.clearFocus();
                                            otpEditText.setVisibility(View.GONE);
                                            oldOtpEditText.setVisibility(View.GONE);
                                            enableUI();
                                            new NewKycActivity().stopTimer(cancelText);
                                            alertMsg("Your Email details have been validated and saved successfully.");
                                        }
                                    }
                                },100);
                            } else {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reply containing this exact server text is replaced by
                                        // a re-upload message. Any other failure text is shown as
                                        // received.
                                        final String resData_1 = "01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'";
                                        String srrorStr = m;
                                        if (srrorStr.contains(resData_1))
                                        {
                                            alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }else
                                        {
                                            alertMsg(m.trim());
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();

                                        }
                                    }
                                },100);
                            }

                        } else {
                            // An empty reply means the call returned nothing usable, so the user
                            // gets a retry message and the screen is re-enabled.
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

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();

                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }

                }

            });
            writeThread.start();
        } catch (Exception e) {
            e.getMessage();

        }

    }

}
