/*
 * Drives the mobile-number change step of a re-KYC flow: it shows the current number, loads a list
 * of family relations into a spinner, requests an OTP for a new number, checks the typed OTP
 * against the one the server returned, then validates the change and either saves it or marks it
 * for e-sign. Each server call runs on a background thread through AndroidUtils.callWebService,
 * and the reply is acted on by posting Runnables to the main looper. The field pendingAction tells
 * the shared reply handler what the reply belongs to ("family", "otp" or "validate"), and its
 * value at reply time decides how the reply is parsed. The relation list is requested first from
 * onViewCreated, and Save depends on state (expectedOtp, otpMobile, otpRelation) that only an OTP
 * reply fills in. Shared values in Constants such as RkycmobileFlag, RkycNewMobile and
 * EmailMobileFamily are both read and written here, so they carry state between visits to this
 * screen.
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
 * Fragment for the mobile-number change form; its inputs are fixed in onCreateView and its
 * listeners and first server call are set up in onViewCreated.
 */
public class RKYCMobileFrag extends Fragment {

    /**
     * Inflated layout, kept so the widgets can be looked up from it in onCreateView.
     */
    View rootView;
    EditText mobileNoField;
    EditText newNumberField;
    ProgressBar progressBar;
    Button sendOtpButton,saveButton;
    EditText otpField;
    /**
     * expectedOtp holds the OTP from the second "~" field of the OTP reply and is cleared after a
     * successful validate or save; pendingAction is the tag the reply handler branches on;
     * selectedRelation is the name of the spinner item last reported by the selection listener.
     */
    String expectedOtp,pendingAction,selectedRelation="";

    /**
     * Entries parsed from the relation-list reply; spinner positions are used directly as indexes
     * into this list, so it stays null until that reply has been parsed.
     */
    List<LookupGetSet> familyList;
    CustAdaRekycSpn familyAdapter;
    Spinner familySpinner;
    /**
     * familyRelation is the relation that counts as chosen and is what gets sent to the server;
     * originalRelation is the relation stored on the record, used by the "no data changed" checks;
     * otpMobile is the number echoed in the OTP reply; otpRelation is the spinner relation
     * captured when the OTP was requested.
     */
    String familyRelation="",originalRelation="",otpMobile="",otpRelation="",validatedRelation="";
    /**
     * Becomes true once the first selection callback has been ignored for a record with no stored
     * relation, so later selections are taken as the user's choice.
     */
    Boolean relationReset=false;

    /**
     * Builds the view and fills the current-number field from either the pending new number or the
     * stored record, then locks the inputs when the record or a pending request calls for it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_rkycmobile, container, false);

        try {
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens
            // over this form.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            mobileNoField = (EditText) rootView.findViewById(R.id.edtMobileNo);
            newNumberField = (EditText) rootView.findViewById(R.id.edtNewNumber);
            sendOtpButton = (Button) rootView.findViewById(R.id.btnSendOTP);
            saveButton = (Button) rootView.findViewById(R.id.btnSave);
            otpField = (EditText) rootView.findViewById(R.id.edtotp);
            familySpinner = (Spinner) rootView.findViewById(R.id.spFamilyDeclaration);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            // Tints the indeterminate spinner drawable by multiplying it with a fixed colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

            Encryption encryption=new Encryption();

            // RkycmobileFlag is set to "1" after a validate that needs a checker, so on return the
            // pending new number is put back into its field while the stored number is shown as
            // the current one.
            if (Constants.RkycmobileFlag.equalsIgnoreCase("1")){
                newNumberField.setText(Constants.RkycNewMobile);
                // The stored number is passed through Encryption.mobile before it is shown, and
                // the field is disabled so it cannot be edited.
                mobileNoField.setText(encryption.mobile(NewKycActivity.ArryList.get(0).getCMOBILE().trim()));
                mobileNoField.setEnabled(false);
            }else {

                String mobile="";
                // With no pending new number the stored one is shown; otherwise the pending number
                // is shown as the current value.
                if (Constants.RkycNewMobile.isEmpty()){
                    mobile=NewKycActivity.ArryList.get(0).getCMOBILE().trim();
                }else {
                    mobile=Constants.RkycNewMobile;
                }
                mobileNoField.setText(encryption.mobile(mobile));
                mobileNoField.setEnabled(false);
            }

            // Captured once here, so later changes to the stored record made while the screen is
            // open do not affect the "no change" comparisons.
            originalRelation=NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();

            // Records whose CENTITY equals "N" (case-insensitive) get every input and button
            // turned off.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                diableUI();
            }

            // When the pending request name contains "mobile" in any case, a non-cancelable alert
            // is shown and the inputs are turned off once it is dismissed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("mobile"))
            {
                AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity()).create();
                alertDialog1.setTitle("Alert");
                alertDialog1.setCancelable(false);
                alertDialog1.setMessage("Your Mobile Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog1.setIcon(R.drawable.spam);

                alertDialog1.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                diableUI();
                            }
                        });

                alertDialog1.show();

            }
        }
        catch (Exception e)
        {
            // Any failure while binding or filling the view is swallowed, so the view is still
            // returned even if it is only partly set up.
            e.getMessage();
        }

        return rootView;
    }
    /**
     * Turns off the widgets themselves, which is different from disableUI; enableUI only clears
     * the window touch flag and does not undo this.
     */
    private void diableUI() {
        try {

            mobileNoField.setEnabled(false);
            newNumberField.setEnabled(false);
            sendOtpButton.setEnabled(false);

            saveButton.setEnabled(false);

            otpField.setEnabled(false);

        }
        catch (Exception e)
        {
            e.getMessage();
        }

    }

    /**
     * Starts the relation-list request and wires the spinner and both buttons; the listeners
     * depend on familyList, which is filled later by the reply.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The request is asynchronous, so until its reply is parsed familyList is null and any
            // handler that indexes it throws and falls into that handler's catch.
            ServiceCallFamily();

            familySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


                    // The position indexes familyList directly, which is the same list given to
                    // the spinner's adapter, so the two stay aligned.
                    LookupGetSet paramsItem1 = familyList.get(position);
                    selectedRelation = paramsItem1.getName();

                    // With no stored relation, the first (automatic) selection does not count as a choice
                    if (NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim().isEmpty()) {
                        // Example: the stored relation is empty, so setAdapter fires a callback
                        // for position 0 that leaves familyRelation as "" and sets relationReset;
                        // only the next selection, made by the user, fills familyRelation.
                        if (relationReset==false) {
                            familyRelation = "";
                            relationReset = true;
                        }else {
                            familyRelation = selectedRelation;
                        }
                    }else {
                        // With a stored relation every selection counts, including the
                        // programmatic setSelection made after the list loads, so familyRelation
                        // starts out equal to originalRelation.
                        familyRelation = selectedRelation;
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Send OTP checks that a new number is present and that something has changed before
            // it requests an OTP.
            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty new number clears any typed OTP and shows an alert; its OK button
                    // hides the progress bar and lifts the touch block.
                    if(newNumberField.getText().toString().trim().equals(""))
                    {
                        otpField.setText("");
                        AlertDialog alertDialog1 = new AlertDialog.Builder(getContext()).create();
                        alertDialog1.setTitle("Alert");
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please Enter a New Number before requesting for OTP");
                        alertDialog1.setIcon(R.drawable.spam);

                        alertDialog1.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });

                        alertDialog1.show();
                    }
                    else
                    {
                        try {

                            // Blocked only when both the number and the relation match the record.
                            // Example: the number is unchanged and the record has no relation
                            // while the user has not picked one, so "" equals "" and the request
                            // is refused.
                            if (newNumberField.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim())
                                    && originalRelation.equalsIgnoreCase(familyRelation))
                            {
                                AlertDialog alertDialog1 = new AlertDialog.Builder(getContext()).create();
                                alertDialog1.setTitle("Alert");
                                alertDialog1.setCancelable(false);
                                alertDialog1.setMessage("No data has been changed, so cannot proceed");
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();
                                            }
                                        });
                                alertDialog1.show();
                            }

                            else if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycmobileFlag.equalsIgnoreCase("1")
                                    && newNumberField.getText().toString().trim().equals(Constants.RkycNewMobile)
                                    && Constants.EmailMobileFamily.equalsIgnoreCase(familyRelation)){
                                alertMsg("Your request has been already submitted");
                            } else {
                                ServiceCallOTP();
                            }

                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                            alertMsg("Relationship list is not available. Please try again");
                        }
                    }
                }
            });

            // Save runs a chain of local checks in order and calls the validate service only if
            // every one of them passes.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The spinner item's name is stored in Constants.EmailMobileFamily before
                        // any check runs, so it is updated even when a later check rejects the
                        // save.
                        Integer pos=familySpinner.getSelectedItemPosition();
                        LookupGetSet paramsItem1 = familyList.get(pos);
                        Constants.EmailMobileFamily=paramsItem1.getName();

                        if(newNumberField.getText().toString().trim().equals(""))
                        {
                            alertMsg("Please enter new mobile number");
                        }
                        else if(otpField.getText().toString().trim().isEmpty())
                        {
                            alertMsg("Please enter OTP");
                        }
                        else if (!otpField.getText().toString().trim().equals(expectedOtp)) {
                            alertMsg("Invalid OTP. Please try again");
                        }
                        else if (!otpMobile.equalsIgnoreCase(newNumberField.getText().toString().trim())) {
                            alertMsg("Mobile number is different that was used for sending otp, please enter correct number");
                        }
                        else if (!otpRelation.equalsIgnoreCase(Constants.EmailMobileFamily)) {
                            alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                        }

                        else if (newNumberField.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim())
                                && originalRelation.equalsIgnoreCase(familyRelation))
                        {
                            AlertDialog alertDialog1 = new AlertDialog.Builder(getContext()).create();
                            alertDialog1.setTitle("Alert");
                            alertDialog1.setCancelable(false);
                            alertDialog1.setMessage("No data has been changed, so cannot proceed");
                            alertDialog1.setIcon(R.drawable.spam);
                            alertDialog1.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    });
                            alertDialog1.show();
                        }
                        else {
                            // familyRelation is copied here just before validation starts.
                            validatedRelation=familyRelation;
                            ServiceEmailMobileFamily();
                        }
                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Requests an OTP for the new number, recording which relation was selected at request time so
     * Save can later insist that it is unchanged.
     */
    private void ServiceCallOTP() {

        // If the spinner has no selection the position is -1 and get throws; the caller's catch
        // then reports that the relationship list is not available.
        Integer pos=familySpinner.getSelectedItemPosition();
        LookupGetSet paramsItem1 = familyList.get(pos);
        otpRelation=paramsItem1.getName();
        // Any tag other than "family" or "validate" makes the reply handler treat the reply as an
        // OTP reply.
        pendingAction="otp";

        progressBar.setVisibility(View.VISIBLE);
        // The touch block lasts until some later path on the main thread calls enableUI.
        disableUI();
        // Eight named SOAP parameters; the email is sent empty and tcOption is "MOBILE", so only
        // the mobile channel is involved.
        PropertyInfo[] params = new PropertyInfo[8];
        for (int i = 0; i < params.length; ++i) {
            params[i] = new PropertyInfo();

        }

        params[0].setName("tcClientcode");
        params[0].setValue(Constants.LD_UID);

        params[1].setName("lcFirmnumber");
        params[1].setValue(Constants.ConLDFirmNum);

        params[2].setName("lcFinancialYear");
        params[2].setValue(Constants.ConLDFinYrs);

        params[3].setName("lcBranchId");
        params[3].setValue(Constants.ConBranchId);

        params[4].setName("lcDataString");
        params[4].setValue(Constants.LD_ConStr);

        params[5].setName("tcNewMobile");
        params[5].setValue(newNumberField.getText().toString().trim());

        params[6].setName("tcNewEmailid");
        params[6].setValue("");

        params[7].setName("tcOption");
        params[7].setValue("MOBILE");

        initiateSerViceCall("EkycOtp", params);

    }

    /**
     * Asks the server to validate the new number together with familyRelation; what happens on
     * success depends on RKYCMobileCheckerReq.
     */
    private void ServiceEmailMobileFamily() {

        pendingAction="validate";
        String familyDeclaration=familySpinner.getSelectedItem().toString().trim();

        progressBar.setVisibility(View.VISIBLE);
        disableUI();
        PropertyInfo[] params = new PropertyInfo[9];
        for (int i = 0; i < params.length; ++i) {
            params[i] = new PropertyInfo();

        }

        params[0].setName("lcFirmNumber");
        params[0].setValue(Constants.ConLDFirmNum);

        params[1].setName("lcFinancialYear");
        params[1].setValue(Constants.ConLDFinYrs);

        params[2].setName("lcBranchId");
        params[2].setValue(Constants.ConBranchId);

        params[3].setName("lcDataString");
        params[3].setValue(Constants.LD_ConStr);

        params[4].setName("tnAngleselection");
        params[4].setValue(Constants.RekycAngleSel);

        params[5].setName("tcClientcode");
        params[5].setValue(Constants.LD_UID);

        // "M" picks mobile rather than email as the kind of data sent in tcEmailMobiledata.
        params[6].setName("tcEmailMobileFlag");
        params[6].setValue("M");

        params[7].setName("tcEmailMobiledata");
        params[7].setValue(newNumberField.getText().toString().trim());

        params[8].setName("tcFamilyrelation");
        // familyRelation is sent, not the spinner text, so a relation that was never chosen goes
        // out as "".
        params[8].setValue(familyRelation);

        initiateSerViceCall("ValidateEmailMobileFamily", params);

    }

    /**
     * Runs a SOAP call on a new thread and interprets the reply according to pendingAction; UI
     * updates are posted to the main looper.
     */
    private void initiateSerViceCall(String callWebService, PropertyInfo[] params) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // A blocking network call, which is why it runs off the main thread.
                        final String scrip = AndroidUtils.callWebService(callWebService, params);

                        final Message msg = new Message();
                        msg.obj = scrip;
                        // Runs on the worker thread, so everything that touches views inside it is
                        // posted through a main-looper Handler.
                        fileHandler(scrip);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }
                // Sorts the reply into a connection failure, a "99~" success whose handling
                // depends on pendingAction, or a server message that is shown as it is.
                private void fileHandler(String scrip1) {
                    try {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 50);
                        final String responseData1 =scrip1;
                        // Four forms count as a connection failure: the exact HTTP 500 exception
                        // text, an empty reply, the exact timeout exception name, or any text
                        // containing the hostname-resolution message.
                        if(responseData1.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                                || (responseData1.trim().equals("")) || (responseData1.trim().equals("java.net.SocketTimeoutException")) ||
                                (responseData1.trim().contains("No address associated with hostname")))
                        {
                            Handler handler2 = new Handler(Looper.getMainLooper());
                            handler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // getContext is null once the fragment is detached during the
                                    // delay, and in that case no dialog is built.
                                    if (getContext() == null) return;
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(getContext())
                                            .create();
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setCancelable(false);
                                    alertDialog1
                                            .setMessage("Could not Connect to Server please try Later");
                                    alertDialog1.setIcon(R.drawable.spam);

                                    alertDialog1.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    enableUI();
                                                }
                                            });
                                    alertDialog1.show();
                                }
                            }, 1000);

                        }


                        else
                        {
                            // Only replies that start with "99~" after trimming are treated as
                            // success; every other non-failure reply goes to the else branch
                            // below.
                            if (responseData1.trim().startsWith("99~")) {

                                if (pendingAction.equals("family")) {
                                    pendingAction = "";
                                    // The limit of -1 keeps trailing empty fields, so a bare "99~"
                                    // gives ["99", ""] and index 1 exists; without it the result
                                    // would be ["99"] only.
                                    String[] separated = responseData1.split("\\~", -1);
                                    jsonParsingNationality(separated[1]);
                                }
                                else if (pendingAction.equals("validate")) {

                                    // When a checker is required the change is not saved here; the
                                    // pending number and flag are recorded in Constants and e-sign
                                    // is turned on, otherwise ServiceSave stores the change at
                                    // once.
                                    if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y")) {
                                        pendingAction = "";
                                        // onCreateView and the Send OTP check both read this flag
                                        // together with RkycNewMobile to detect a request that is
                                        // already pending.
                                        Constants.RkycmobileFlag="1";
                                        Constants.RkycNewMobile = newNumberField.getText().toString().trim();
                                        Constants.enableESign = true;

                                        Handler handler2 = new Handler(Looper.getMainLooper());
                                        handler2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                // Stored again on the main thread from the field
                                                // text, this time without trimming.
                                                Constants.RkycNewMobile = newNumberField.getText().toString();
                                                Encryption encryption=new Encryption();
                                                String mobile =encryption.mobile(Constants.RkycNewMobile.trim());
                                                // The alert's OK button lifts the touch block set by
                                                // ServiceEmailMobileFamily.
                                                alertMsg("Your Mobile details have been validated and saved successfully. Please proceed to Esign for confirmation.");

                                                otpField.setText("");
                                                sendOtpButton.setText("SEND OTP");
                                                otpField.clearFocus();
                                                // Clearing the OTP means any further Save needs a
                                                // fresh OTP before it can pass the OTP check.
                                                expectedOtp = "";
                                            }
                                        }, 100);

                                    } else {
                                        pendingAction = "";
                                        ServiceSave();
                                    }

                                }
                                else {
                                    // For "99~<otp>~<mobile>" the split gives the OTP at index 1
                                    // and the echoed number at index 2; a reply with fewer fields
                                    // throws out-of-bounds, which the general catch below handles.
                                    String[] separated = responseData1.split("\\~");
                                    expectedOtp = separated[1];
                                    // Save later compares this echoed number, not the number that
                                    // was typed, against the field.
                                    otpMobile=separated[2];

                                    Handler otpHandler = new Handler(Looper.getMainLooper());
                                    otpHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getContext() == null) return;
                                            Toast.makeText(getContext(),"OTP has been sent successfully",Toast.LENGTH_LONG).show();
                                            progressBar.setVisibility(View.GONE);
                                            // After a successful send the button reads "Resend
                                            // OTP" until a success resets it to "SEND OTP".
                                            sendOtpButton.setText("Resend OTP");
                                            enableUI();
                                        }
                                    }, 1000);



                                }
                            }
                            else {
                                // The server's own text, trimmed, is shown in a non-cancelable
                                // alert, and its OK button clears the progress bar and touch
                                // block.
                                Handler handler2 = new Handler(Looper.getMainLooper());
                                handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() == null) return;
                                        AlertDialog alertDialog1 = new AlertDialog.Builder(getContext())
                                                .create();
                                        alertDialog1.setTitle("Alert");
                                        alertDialog1.setCancelable(false);
                                        alertDialog1.setMessage(responseData1.trim());
                                        alertDialog1.setIcon(R.drawable.spam);

                                        alertDialog1.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        enableUI();
                                                    }
                                                });
                                        alertDialog1.show();
                                    }
                                }, 1000);

                            }
                        }


                    }
                    catch (NullPointerException e)
                    {
                        MyApplication.getInstance().trackException(e);
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                    catch (Exception e)
                    {
                        MyApplication.getInstance().trackException(e);
                        Handler handler3 = new Handler(Looper.getMainLooper());
                        handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                Toast.makeText(getContext(),"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });
            // Each call starts a fresh thread, and nothing here waits for or joins it.
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a non-cancelable alert on the host activity; its OK button posts enableUI after 100
     * ms, which lifts the window touch block.
     */
    public void alertMsg(String opa)
    {
        try
        {
            AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity()).create();
            alertDialog1.setTitle("Alert");
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage(opa);
            alertDialog1.setIcon(R.drawable.spam);

            alertDialog1.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Handler handler2 = new Handler(Looper.getMainLooper());
                            handler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI();
                                }
                            }, 100);

                        }
                    });

            alertDialog1.show();
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }
    /**
     * Saves the validated number through UpdateMobile, blocking touches and hiding the keyboard
     * before the call.
     */
    private void ServiceSave() {

        try
        {
            // The progress bar and touch block are set before the keyboard is hidden, so they stay
            // in place even when getCurrentFocus returns null and the hide throws.
            otpField.clearFocus();
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        // The nine parameters use different names and a different order from the validate call,
        // for example lcClientCode and lcMobile.
        PropertyInfo[] params = new PropertyInfo[9];
        for (int i = 0; i < params.length; ++i) {
            params[i] = new PropertyInfo();

        }

        params[0].setName("tnAngleselection");
        params[0].setValue(Constants.RekycAngleSel);

        params[1].setName("lcFirmNumber");
        params[1].setValue(Constants.ConLDFirmNum);

        params[2].setName("lcFinancialYear");
        params[2].setValue(Constants.ConLDFinYrs);

        params[3].setName("lcBranchId");
        params[3].setValue(Constants.ConBranchId);

        params[4].setName("lcClientCode");
        params[4].setValue(Constants.LD_UID);

        params[5].setName("lcDataString");
        params[5].setValue(Constants.LD_ConStr);

        params[6].setName("lcMobile");
        params[6].setValue(newNumberField.getText().toString().trim());

        // tlLdccmlink is true exactly when CCMDataString is non-empty.
        params[7].setName("tlLdccmlink");

        if (Constants.CCMDataString.isEmpty())
        {
            params[7].setValue(false);
        }
        else
        {
            params[7].setValue(true);
        }

        params[8].setName("tcMobilefamily");
        params[8].setValue(familyRelation);

        // The upload path has its own reply handler, which does not look at pendingAction.
        initiateSerViceCallUpload("UpdateMobile", params);

    }

    /**
     * Same threading pattern as initiateSerViceCall, but the reply is only checked for being
     * empty, starting with "99~", or anything else.
     */
    public void initiateSerViceCallUpload(String Method, PropertyInfo[] Params) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // A blocking call on the worker thread; its result is handed to
                        // fileHandler on that same thread.
                        final String scrip = AndroidUtils.callWebService(Method, Params);

                        final Message msg = new Message();
                        msg.obj = scrip;
                        fileHandler(scrip);
                    } catch (Exception e) {
                        // A thrown call is reported to MyApplication, and enableUI is posted
                        // shortly after.
                        MyApplication.getInstance().trackException(e);
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableUI();
                            }
                        }, 100);
                    }
                }

                public void fileHandler(String scrip1) {
                    try {
                        // An empty reply is treated as a connection failure; a null reply throws
                        // here and goes to the catch at the end of this method.
                        if (!scrip1.isEmpty())
                        {

                            final  String responseData1=scrip1;
                            if (responseData1.trim().startsWith("99~"))
                            {

                                // On success the OTP state is reset, so another change needs a new
                                // OTP.
                                Handler handler2 = new Handler(Looper.getMainLooper());
                                handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.GONE);
                                        // The untrimmed field text becomes the pending new number
                                        // shown as the current one on the next visit.
                                        Constants.RkycNewMobile = newNumberField.getText().toString();
                                        Encryption encryption=new Encryption();
                                        String mobile =encryption.mobile(Constants.RkycNewMobile.trim());
                                        alertMsg("Your Mobile details have been validated and saved successfully");

                                        otpField.setText("");
                                        expectedOtp = "";
                                        sendOtpButton.setText("SEND OTP");
                                        otpField.clearFocus();
                                    }
                                }, 100);

                            }
                            else {

                                // A non-success reply is shown as it is; alertMsg's OK and the
                                // direct enableUI call both lift the touch block.
                                Handler handler2 = new Handler(Looper.getMainLooper());
                                handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg(responseData1.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                }, 100);

                            }
                        }
                        else
                        {
                            Handler handler2 = new Handler(Looper.getMainLooper());
                            handler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);

                        }

                    }
                    catch (Exception e)
                    {
                        MyApplication.getInstance().trackException(e);
                        Handler handler3 = new Handler(Looper.getMainLooper());
                        handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                Toast.makeText(getContext(),"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }

                }

            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Requests the relation list; pendingAction is set before the thread starts, so the reply is
     * parsed as relation data.
     */
    private void ServiceCallFamily() {
        try {
            pendingAction = "family";
            try {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null this early in the fragment's life; the inner catch
                // lets the request go ahead anyway.
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Only the firm, year, branch and connection-string values are sent, so the list does
            // not depend on the client.
            PropertyInfo[] params = new PropertyInfo[4];
            for (int i = 0; i < params.length; ++i) {
                params[i] = new PropertyInfo();

            }
            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);
            params[1].setName("lcFinancialYear");
            params[1].setValue(Constants.ConLDFinYrs);
            params[2].setName("lcBranchId");
            params[2].setValue(Constants.ConBranchId);
            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);

            initiateSerViceCall("getEmailMobileFamily", params);

        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Parses an object holding a "GT" array; each entry's CFAMILYRELATION, trimmed, becomes one
     * list entry, and a missing field or the literal text "null" becomes "", so list positions
     * match array indexes.
     */
    private void jsonParsingNationality(String opa)
    {
        try
        {
            JSONObject jsonObj = new JSONObject (opa);
            JSONArray jsonArry = jsonObj.getJSONArray("GT");
            // A new list replaces the old one on every call; the adapter is rebuilt from it only
            // when the array is non-empty.
            familyList =new ArrayList<>();
            if (jsonArry.length()!=0) {
                for (int i=0; i<jsonArry.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();

                    JSONObject c = jsonArry.getJSONObject(i);
                    if (c.has("CFAMILYRELATION")){
                        if (!c.getString("CFAMILYRELATION").equals("null")){
                            lookupGetSet.setName(c.getString("CFAMILYRELATION").trim());
                        }else {
                            lookupGetSet.setName("");
                        }
                    }else {
                        lookupGetSet.setName("");
                    }
                    familyList.add(lookupGetSet);
                }

                // Runs on the worker thread, so the adapter is built and attached on the main
                // looper after 1000 ms.
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            familyAdapter = new CustAdaRekycSpn(getActivity(),familyList);
                            familySpinner.setAdapter(familyAdapter);
                            // setSpinText does a case-sensitive substring match; the exact,
                            // case-insensitive loop below runs after it, so when both find a match
                            // the loop's choice wins.
                            setSpinText(familySpinner,NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim());

                            try {

                                String mobileFamilyRelation=NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();

                                if (!mobileFamilyRelation.isEmpty()) {
                                    for (int i = 0; i < familyList.size(); i++)
                                    {
                                        // The loop does not break, so if several entries match,
                                        // the last one is the one selected.
                                        if (familyList.get(i).getName().trim().equalsIgnoreCase(mobileFamilyRelation))
                                        {
                                            familySpinner.setSelection(i);
                                        }
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.getMessage();
                            }

                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }

                    }
                }, 1000);



            }
            else {

                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Selects position 0 for a blank text; otherwise it compares the string form of each adapter
     * item with the text as a case-sensitive substring, and because the loop does not break, the
     * last match is selected.
     */
    public  void setSpinText(Spinner sprItem, String text) {

        try {
            if (text.trim().equals("")) {
                sprItem.setSelection(0);
            } else {
                for (int i = 0; i < sprItem.getAdapter().getCount(); i++) {
                    if (sprItem.getAdapter().getItem(i).toString().contains(text)) {
                        sprItem.setSelection(i);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE on the activity window blocks touches for the whole activity, not just
     * this fragment, until enableUI clears it.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

    }


    /**
     * Clears the window touch block; when the fragment is detached getActivity is null, and the
     * resulting exception is caught.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
