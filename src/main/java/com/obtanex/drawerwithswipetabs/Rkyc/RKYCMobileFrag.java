/*
 * Lets a user replace the mobile number and family relation held in the first record of
 * NewKycActivity.ArryList through a chain of web-service calls built from ksoap2 PropertyInfo
 * lists. Creating the view loads the relation spinner; Send OTP requests OTPs for the new number;
 * Save checks the form against what the OTP went to, confirms both OTPs, validates the change,
 * then arms e-sign or saves through UpdateMobile. Each call runs on its own thread, and its reply
 * is routed by the shared pendingRequest field while requestState lets onStop drop late replies.
 * The window is made untouchable during most calls and reply paths restore touch.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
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
 * Requires NewKycActivity.ArryList to hold at least one record before this fragment is shown: view
 * creation, the spinner listener, both buttons and the relation reply all read element 0, and each
 * of those reads sits inside a catch that silently skips the rest of its block when the record is
 * missing.
 */
public class RKYCMobileFrag extends Fragment {
    public View rootView;
    /**
     * mobileInput shows the number on record and is disabled in both branches of onCreateView;
     * newMobileInput takes the replacement, oldOtpInput the OTP sent for the old number and
     * otpInput the one for the new number, which is the order the Save checks ask for them.
     */
    public EditText mobileInput, newMobileInput, otpInput, oldOtpInput;
    /**
     * Checked means an Indian number: the listener caps newMobileInput at 10 characters, and both
     * the OTP request and the Save comparison prepend "+91"; unchecked allows 15 characters and
     * sends the digits as typed.
     */
    public SwitchCompat countrySwitch;
    /**
     * cancelTextView is handed to NewKycActivity's startService and stopTimer together with the
     * send button; countryLabel only mirrors the switch state in text.
     */
    public TextView countryLabel, cancelTextView;
    public Button sendOtpButton, saveButton;
    public Spinner familySpinner;
    public ProgressBar progressBar;
    public FragmentActivity hostActivity;
    public LinearLayout mobileOtpLayout;
    /**
     * Holds LookupGetSet items built by jsonParsingNationality in the same order as the spinner
     * adapter, so a spinner position indexes straight into it. It stays null until the relation
     * reply arrives, and the OTP and Save handlers throw into their catches if pressed before
     * that.
     */
    public ArrayList relationList;
    /**
     * selectedRelation is the name at the current spinner position and goes out as tcFamily;
     * familyForUpdate is the relation saved and compared for changes; originalRelation is the
     * record's relation captured at creation; otpSentMobile and otpSentRelation capture what the
     * last OTP went to, and Save refuses to go on unless the form still matches them.
     */
    public String selectedRelation = "", familyForUpdate = "", originalRelation = "", otpSentMobile = "", otpSentRelation = "";
    /**
     * pendingRequest names the call whose reply is awaited: "family", "sendotp", "confirmOtp" or
     * "validate", cleared to empty by most handlers once used. It holds one name at a time, so a
     * reply is routed by whichever call set it last. requestState is "start" while a reply should
     * be acted on and "stop" after onStop.
     */
    public String pendingRequest, requestState = "";
    /**
     * Makes the empty-relation skip in the spinner listener happen once; every later selection
     * copies its name into familyForUpdate.
     */
    public Boolean relationPrompted = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RKYCMobileFrag() { }

    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.fragment_rkycmobile, container, false);
        // Every step below shares this one catch, so a failure such as an empty ArryList skips the
        // remaining setup but still returns the inflated view.
        try {
            hostActivity = (this.getActivity());
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens; it
            // is set on the host activity's window, not on this fragment's view.
            this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            mobileInput = rootView.findViewById(R.id.edtMobileNo);
            newMobileInput = rootView.findViewById(R.id.edtNewNumber);
            sendOtpButton = rootView.findViewById(R.id.btnSendOTP);
            saveButton =  rootView.findViewById(R.id.btnSave);
            otpInput = rootView.findViewById(R.id.edtotp);
            oldOtpInput = rootView.findViewById(R.id.edtOldotp);
            familySpinner = rootView.findViewById(R.id.spFamilyDeclaration);
            cancelTextView = rootView.findViewById(R.id.txtCancel);
            mobileOtpLayout = rootView.findViewById(R.id.layoutMobileOtp);
            countrySwitch = rootView.findViewById(R.id.mySwitch);
            countryLabel = rootView.findViewById(R.id.textView2);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            // Must follow the findViewById calls because it styles saveButton and sendOtpButton.
            designSettings();
            // MULTIPLY blends the progress drawable with the given colour instead of replacing it.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

            Encryption Encr = new Encryption();
            // RkycmobileFlag becomes "1" only in the validate reply when RKYCMobileCheckerReq is
            // "Y"; in that state the pending number in Constants.RkycNewMobile is put back into
            // newMobileInput while mobileInput still shows the number on record.
            if (Constants.RkycmobileFlag.equalsIgnoreCase("1")) {
                newMobileInput.setText(Constants.RkycNewMobile);
                mobileInput.setText(Encr.mobile(NewKycActivity.ArryList.get(0).getCMOBILE().trim()));
                mobileInput.setEnabled(false);
            } else {
                // Without that flag, mobileInput shows Constants.RkycNewMobile when one is set and
                // the record's number otherwise; both go through Encryption.mobile before display.
                String ReKycNewMobile = "";
                if (Constants.RkycNewMobile.isEmpty()) {
                    ReKycNewMobile = Encr.mobile(NewKycActivity.ArryList.get(0).getCMOBILE().trim());
                } else {
                    ReKycNewMobile = Encr.mobile(Constants.RkycNewMobile);
                }
                mobileInput.setText(ReKycNewMobile);
                mobileInput.setEnabled(false);
            }
            // Baseline for the "No data has been changed" checks, which compare it
            // case-insensitively with familyForUpdate.
            originalRelation = NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();

            // An entity value of "N" leaves the screen read-only: diableUI turns off both number
            // fields, both OTP fields and both buttons.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                diableUI();
            }

            //SHOW MESSAGE IF THERE IS A PENDING REQUEST TO BE PROCESSED.
            if (Constants.RekycPendingReqName.toLowerCase().contains("mobile")) {
                // Shown when RekycPendingReqName contains "mobile" in any case. The dialog cannot
                // be dismissed by back or an outside touch, and its OK also calls diableUI, so the
                // screen stays read-only while that request is outstanding.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Mobile Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        diableUI();
                    }
                });
                alertDialog.show();
                // The message view is looked up after show(), when the dialog's content exists;
                // the same pattern recurs for every dialog in this class.
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Started before the listeners are attached; the relation reply fills the spinner
            // later on the main thread, about a second after the reply is parsed.
            ServiceCallFamily();

            familySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the name from relationList at the same position, relying on
                    // relationList matching the adapter set in jsonParsingNationality.
                    selectedRelation = ((LookupGetSet) relationList.get(position)).getName();
                    String ArryList0Famlyrelation = NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();

                    // When the record has no relation, the first selection event, such as the one
                    // the spinner raises for its initial item, leaves familyForUpdate empty so the
                    // unchanged check still matches. For example, record relation "" and a first
                    // event on item 0 give familyForUpdate "" and relationPrompted true; any later
                    // pick copies its name in.
                    if ((ArryList0Famlyrelation.isEmpty())&& (!relationPrompted)) {
                        familyForUpdate = "";
                        relationPrompted = true;
                    } else {
                        familyForUpdate = selectedRelation;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    /* Default Spinner onNothingSelected */
                }
            });

            countrySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each branch replaces the whole filter array, so AllCaps is set again
                    // alongside the new length limit.
                    if (isChecked) {
                        countryLabel.setText("Indian Number");
                        newMobileInput.setFilters(new InputFilter[]{
                                new InputFilter.AllCaps(),
                                new InputFilter.LengthFilter(10)
                        });
                    } else {
                        countryLabel.setText("Other Country Number");
                        newMobileInput.setFilters(new InputFilter[]{
                                new InputFilter.AllCaps(),
                                new InputFilter.LengthFilter(15)
                        });
                    }
                }
            });

            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty new number both OTP fields are cleared and no request is made;
                    // the dialog's OK hides the progress bar and restores touch.
                    if (AppUtils.textEquals(newMobileInput,"")) {
                        otpInput.setText("");
                        oldOtpInput.setText("");
                        final AlertDialog alertDialogBuilder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                                "Alert",
                                false,
                                "Please Enter a New Number before requesting for OTP",
                                R.drawable.spam);
                        alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        });
                        alertDialogBuilder.show();
                        TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                    } else {
                        // Three cases are tried in order: nothing changed, the same change already
                        // submitted, otherwise the OTP request. The unchanged test needs the typed
                        // number to equal the record's number and familyForUpdate to equal
                        // originalRelation ignoring case; changing either one is enough to go on.
                        try {
                            // CHECK FOR IF THE MOBILE HAS BEEN CHANGED OR NOT.
                            if ((newMobileInput.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim())) &&
                                    (originalRelation.equalsIgnoreCase(familyForUpdate)
                                    )) {
                                final AlertDialog alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialogBuilder.setTitle("Alert");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage("No data has been changed, so cannot proceed");
                                alertDialogBuilder.setIcon(R.drawable.spam);
                                alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });
                                alertDialogBuilder.show();
                                TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
                                textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                            } else  if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycmobileFlag.equalsIgnoreCase("1") && (newMobileInput.getText().toString().trim().equals(Constants.RkycNewMobile)) && (Constants.EmailMobileFamily.equalsIgnoreCase(familyForUpdate))) {
                                alertMsg("Your request has been already submitted");
                            } else {
                                    // Any exception here, including relationList still being null,
                                    // lands in the catch below and nothing is shown to the user.
                                    ServiceCallOTP();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Integer selectedPosition = familySpinner.getSelectedItemPosition();
                        // Written before any check below, so the shared
                        // Constants.EmailMobileFamily takes the spinner's relation even when Save
                        // then stops on a failed check; the Send OTP already-submitted test reads
                        // this value.
                        Constants.EmailMobileFamily = ((LookupGetSet) relationList.get(selectedPosition)).getName();
                        String mobileMessage = "";

                        // mobileMessage is built the same way as tcNewMobile in ServiceCallOTP so
                        // it can be compared with otpSentMobile: with the switch checked, typed
                        // digits D become "+91D", otherwise D alone. The checks below run in order
                        // and the first failing one shows alertMsg; only when all pass does
                        // confirmOtp start with the new OTP, the old OTP and an empty email OTP.
                        if (countrySwitch.isChecked()) {
                            mobileMessage = "+91" + newMobileInput.getText().toString().trim();
                        } else {
                            mobileMessage = newMobileInput.getText().toString().trim();
                        }

                        // DO BASIC FIELD VALIDATIONS
                        if (newMobileInput.getText().toString().trim().equals("")) {
                            alertMsg("Please enter new mobile number");
                        } else if (oldOtpInput.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter old mobile OTP");
                        } else if (otpInput.getText().toString().trim().isEmpty()) {
                            alertMsg("Please enter new mobile OTP");
                        } else if (!(otpSentMobile.equalsIgnoreCase(mobileMessage))) {
                            // Reached when the number the OTP reply echoed differs, ignoring case,
                            // from mobileMessage; for example, if the reply echoed "+91D" and the
                            // switch is then unchecked, mobileMessage becomes D and Save stops
                            // here.
                            alertMsg("Mobile number is different that was used for sending otp, please enter correct number");
                            //SELECTED RELATIONSHIP VALIDATION
                       } else if (!(otpSentRelation.equalsIgnoreCase(Constants.EmailMobileFamily))) {
                            // Reached when the relation just written to
                            // Constants.EmailMobileFamily differs from otpSentRelation, which
                            // ServiceCallOTP took from the spinner when the OTP was requested.
                            alertMsg("Relationship selected is different that was used for sending otp, please enter correct relationship");
                            // CHECK FOR IF THE MOBILE HAS BEEN CHANGED OR NOT.
                        } else if ((newMobileInput.getText().toString().trim().equals(NewKycActivity.ArryList.get(0).getCMOBILE().trim())) &&
                                (originalRelation.equalsIgnoreCase(familyForUpdate)
                                )) {
                            // Same unchanged test as Send OTP, applied again before the OTPs are
                            // confirmed.
                            final AlertDialog alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialogBuilder.setTitle("Alert");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setMessage("No data has been changed, so cannot proceed");
                            alertDialogBuilder.setIcon(R.drawable.spam);
                            alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                            alertDialogBuilder.show();
                            TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
                            textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                        } else {
                            // CONFIRM OTPs
                            confirmOtp("REKYC-MOBILE", otpInput.getText().toString().trim(), oldOtpInput.getText().toString().trim(), "");
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    //SPINNER SELECT BY DEFAULT FOR THE VALUE retrieved.
    public void setSpinText(Spinner spin, String text) {
        // An empty text selects position 0. Otherwise every item whose toString contains the text
        // is selected in turn, so the last match wins; with no match the selection is left as it
        // was.
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().contains(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a non-cancelable alert whose OK restores touch after 100 ms; callers that ran
     * disableUI rely on it, though it does not hide the progress bar.
     */
    public void alertMsg(String messsage) {
        try {
            final AlertDialog alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(messsage);
            alertDialogBuilder.setIcon(R.drawable.spam);
            alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 100);
                }
            });
            alertDialogBuilder.show();
            TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
            textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Offers two exits: "Proceed to E-sign" asks the host activity to start e-sign, and "Continue
     * Modification" only closes the dialog, leaving the form for further edits. Neither button
     * touches the window flags, so callers restore touch themselves.
     */
    public void alertMsgEsign(String messsage) {
        AlertDialog alertDialogBuilder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                "Alert",
                false,
                messsage,
                R.drawable.spam);
        alertDialogBuilder.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callEsignActivityMethod();
            }
        });
        alertDialogBuilder.setButton2("Continue Modification",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Continue for further modification
            }
        });
        alertDialogBuilder.show();
        TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
    }

    //USER INTERFACE DISABLE AND ENABLE
    public void disableUI() {
        // FLAG_NOT_TOUCHABLE blocks touch for the whole host window, not just this fragment, so
        // each path that sets it must reach enableUI; a missing activity is swallowed by the
        // catch.
        try {
            this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Clears only the touch flag; views turned off by diableUI stay disabled.
     */
    public void enableUI() {
        try {
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // DISABLE ALL INPUT FIELDS AND BUTTONS
    private void diableUI() {
        // Unlike disableUI this turns off individual views, and nothing in the class turns the
        // fields back on; the validate reply is the only place the two buttons are enabled again.
        try {
            mobileInput.setEnabled(false);
            newMobileInput.setEnabled(false);
            sendOtpButton.setEnabled(false);
            saveButton.setEnabled(false);
            otpInput.setEnabled(false);
            oldOtpInput.setEnabled(false);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // BUTTON COLORS FOR LIGHT AND DARK MODE
    private void designSettings() {
        // Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies the same
        // set to both buttons.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    // OPEN ESIGN IN THE HOST ACTIVITY.
    private void callEsignActivityMethod() {
        // Does nothing when the fragment is detached or hosted by any other activity type.
        if (RKYCMobileFrag.this.getActivity() != null && RKYCMobileFrag.this.getActivity() instanceof NewKycActivity) {
            NewKycActivity activity = (NewKycActivity) RKYCMobileFrag.this.getActivity();
            activity.esignClick();
        }
    }

    // SERVICE CALLS
    private void ServiceCallFamily() {
        // Tags the reply as "family" and marks the call live. No progress bar or touch block is
        // used here, so the form stays usable while the relation list loads.
        try {
            pendingRequest = "family";
            try {
                // Hiding the keyboard is best effort: with no focused view getCurrentFocus returns
                // null, and the inner catch lets the request go ahead anyway.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            requestState = "start";
            PropertyInfo[] PropertyInfoLst = new PropertyInfo[4];
            for (int i = 0; i < 4; i++) {
                PropertyInfoLst[i] = new PropertyInfo();
            }

            PropertyInfoLst[0].setName("lcFirmNumber");
            PropertyInfoLst[0].setValue(Constants.ConLDFirmNum);

            PropertyInfoLst[1].setName("lcFinancialYear");
            PropertyInfoLst[1].setValue(Constants.ConLDFinYrs);

            PropertyInfoLst[2].setName("lcBranchId");
            PropertyInfoLst[2].setValue(Constants.ConBranchId);

            PropertyInfoLst[3].setName("lcDataString");
            PropertyInfoLst[3].setValue(Constants.LD_ConStr);

            // A "99~" reply carries the relation JSON in its second "~" field, which fileHandler
            // passes to jsonParsingNationality.
            initiateSerViceCall("getEmailMobileFamily", PropertyInfoLst);
        } catch(Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Captures the relation first, so a null relationList throws before the progress bar or touch
     * block is shown; otpSentMobile is filled later from the reply, not here.
     */
    private void ServiceCallOTP() {
        // GET THE RELATIONSHIP VALUES FROM USER
        Integer selectedPosition = familySpinner.getSelectedItemPosition();
        otpSentRelation = ((LookupGetSet) relationList.get(selectedPosition)).getName();

        // The progress bar and touch block stay until the reply handler or an error path in
        // initiateSerViceCall clears them.
        progressBar.setVisibility(View.VISIBLE);
        disableUI();
        pendingRequest = "sendotp";
        requestState = "start";
        PropertyInfo[] PropertyInfoLst = new PropertyInfo[8];

        for (int i = 0; i < 8; i++) {
            PropertyInfoLst[i] = new PropertyInfo();
        }

        PropertyInfoLst[0].setName("tcClientcode");
        PropertyInfoLst[0].setValue(Constants.LD_UID);

        PropertyInfoLst[1].setName("lcFirmnumber");
        PropertyInfoLst[1].setValue(Constants.ConLDFirmNum);

        PropertyInfoLst[2].setName("lcFinancialYear");
        PropertyInfoLst[2].setValue(Constants.ConLDFinYrs);

        PropertyInfoLst[3].setName("lcBranchId");
        PropertyInfoLst[3].setValue(Constants.ConBranchId);

        PropertyInfoLst[4].setName("lcDataString");
        PropertyInfoLst[4].setValue(Constants.LD_ConStr);

        PropertyInfoLst[5].setName("tcNewMobile");

        // Same prefix rule as the Save check, so the number echoed in the reply can match
        // mobileMessage.
        if (countrySwitch.isChecked()) {
            PropertyInfoLst[5].setValue("+91" + newMobileInput.getText().toString().trim());
        } else {
            PropertyInfoLst[5].setValue(newMobileInput.getText().toString().trim());
        }

        PropertyInfoLst[6].setName("tcNewEmailid");
        PropertyInfoLst[6].setValue("");

        PropertyInfoLst[7].setName("tcOption");
        PropertyInfoLst[7].setValue("MOBILE");

        initiateSerViceCall("EkycOtp", PropertyInfoLst);
    }

    /**
     * Runs from the confirmOtp reply on the main thread and tags its own reply "validate", whose
     * handler either arms e-sign or calls ServiceSave.
     */
    private void ServiceEmailMobileFamily() {
        pendingRequest = "validate";
        familySpinner.getSelectedItem().toString();

        progressBar.setVisibility(View.VISIBLE);
        disableUI();
        requestState = "start";
        PropertyInfo PropertyInfoLst[] = new PropertyInfo[9];
        for (int i = 0; i < 9; i++) {
            PropertyInfoLst[i] = new PropertyInfo();
        }

        PropertyInfoLst[0].setName("lcFirmNumber");
        PropertyInfoLst[0].setValue(Constants.ConLDFirmNum);

        PropertyInfoLst[1].setName("lcFinancialYear");
        PropertyInfoLst[1].setValue(Constants.ConLDFinYrs);

        PropertyInfoLst[2].setName("lcBranchId");
        PropertyInfoLst[2].setValue(Constants.ConBranchId);

        PropertyInfoLst[3].setName("lcDataString");
        PropertyInfoLst[3].setValue(Constants.LD_ConStr);

        PropertyInfoLst[4].setName("tnAngleselection");
        PropertyInfoLst[4].setValue(Constants.RekycAngleSel);

        PropertyInfoLst[5].setName("tcClientcode");
        PropertyInfoLst[5].setValue(Constants.LD_UID);

        PropertyInfoLst[6].setName("tcEmailMobileFlag");
        PropertyInfoLst[6].setValue("M");

        PropertyInfoLst[7].setName("tcEmailMobiledata");
        // The number goes out as typed, without the "+91" prefix the OTP request adds, and the
        // relation as selectedRelation rather than familyForUpdate.
        PropertyInfoLst[7].setValue(newMobileInput.getText().toString().trim());

        PropertyInfoLst[8].setName("tcFamily");
        PropertyInfoLst[8].setValue(selectedRelation);

        initiateSerViceCall("ValidateEmailMobileFamily", PropertyInfoLst);
    }

    // CONFIRM OTP SERVICE DESK
    public void confirmOtp(String Documenttpe, String Newotp, String OldOtp, String EmailOtp) {
        // Called only from Save after its checks pass. The "confirmOtp" tag is matched
        // case-insensitively in fileHandler, whose success path posts ServiceEmailMobileFamily.
        requestState = "start";
        disableUI();
        pendingRequest = "confirmOtp";
        try {
            //Encrypt the old and new mobile OTPs
            OldOtp = AESUtils.encrypt(OldOtp);
            Newotp = AESUtils.encrypt(Newotp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);

        PropertyInfo PropertyInfoLstval[] = new PropertyInfo[4];
        for (int i = 0; i < 4; i++) {
            PropertyInfoLstval[i] = new PropertyInfo();
        }

        PropertyInfoLstval[0].setName("tcClientcode");
        PropertyInfoLstval[0].setValue(Constants.LD_UID);

        PropertyInfoLstval[1].setName("tcOption");
        PropertyInfoLstval[1].setValue(Documenttpe);

        PropertyInfoLstval[2].setName("tcEmailOtp");
        PropertyInfoLstval[2].setValue(EmailOtp);

        PropertyInfoLstval[3].setName("tcMobileOTP");
        // Both OTPs travel in one field joined by "~", old first: encrypted old value O and new
        // value N give "O~N".
        PropertyInfoLstval[3].setValue(OldOtp + "~" + Newotp);
        initiateSerViceCall("OTPConfirmation",PropertyInfoLstval);
    }

    /**
     * Called from the validate reply when RKYCMobileCheckerReq is not "Y"; its reply goes through
     * initiateSerViceCallUpload rather than initiateSerViceCall and does not use pendingRequest.
     */
    private void ServiceSave() {
        try {
            // Focus is cleared and the keyboard hidden before the call; a failure there is
            // swallowed and the request is still built.
            otpInput.clearFocus();
            oldOtpInput.clearFocus();
            progressBar.setVisibility(View.VISIBLE);
            disableUI();

            try {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
        } catch(Exception ex) {
            ex.getMessage();
        }
        requestState = "start";
        PropertyInfo[] PropertyInfoLstval = new PropertyInfo[9];
        for (int i = 0; i < 9; i++) {
            PropertyInfoLstval[i] = new PropertyInfo();
        }

        PropertyInfoLstval[0].setName("tnAngleselection");
        PropertyInfoLstval[0].setValue(Constants.RekycAngleSel);

        PropertyInfoLstval[1].setName("lcFirmNumber");
        PropertyInfoLstval[1].setValue(Constants.ConLDFirmNum);

        PropertyInfoLstval[2].setName("lcFinancialYear");
        PropertyInfoLstval[2].setValue(Constants.ConLDFinYrs);

        PropertyInfoLstval[3].setName("lcBranchId");
        PropertyInfoLstval[3].setValue(Constants.ConBranchId);

        PropertyInfoLstval[4].setName("lcClientCode");
        PropertyInfoLstval[4].setValue(Constants.LD_UID);

        PropertyInfoLstval[5].setName("lcDataString");
        PropertyInfoLstval[5].setValue(Constants.LD_ConStr);

        PropertyInfoLstval[6].setName("lcMobile");
        PropertyInfoLstval[6].setValue(newMobileInput.getText().toString().trim());

        PropertyInfoLstval[7].setName("tlLdccmlink");
        if (Constants.CCMDataString.isEmpty()) {
            PropertyInfoLstval[7].setValue(false);
        } else {
            PropertyInfoLstval[7].setValue(true);
        }

        PropertyInfoLstval[8].setName("tcMobilefamily");
        // Saves familyForUpdate, so on a record with no relation, a spinner left at its first
        // event sends an empty relation; lcMobile above also carries the number without a prefix.
        PropertyInfoLstval[8].setValue(familyForUpdate);

        initiateSerViceCallUpload("UpdateMobile",PropertyInfoLstval);
    }

    //RESPONSE
    private void initiateSerViceCall(String methodName, PropertyInfo[] propertyInfoLst) {
        // Runs the call on a new thread and handles the reply in fileHandler on that same thread;
        // most view changes there are posted to the main looper, usually after a delay.
        try {
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // fileHandler recognises some transport failures from the reply text
                        // itself; a thrown exception lands in the outer catch, which hides the
                        // progress bar and restores touch after 100 ms.
                        String result = AndroidUtils.callWebService(methodName, propertyInfoLst);
                        // Only a reply whose call is still marked "start" is handled. onStop sets
                        // "stop", so a reply that arrives after the fragment has stopped is
                        // dropped, along with the session-expired alert; only the progress bar
                        // is hidden and touch restored.
                        if (requestState.equalsIgnoreCase("start")) {
                            // A session-expired reply is handed to AndroidUtils.sessionAlert and
                            // goes no further; nothing in this method hides the progress bar or
                            // restores touch for it.
                            if (result.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = result;
                                fileHandler(result);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }

                // Sorts the reply into three outcomes: transport failure or empty text, a "99~"
                // success routed by pendingRequest, and anything else shown to the user verbatim.
                private void fileHandler(String result) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 50);
                        // Exact matches on the HTTP 500 and timeout texts, plus a substring match
                        // for an unresolved host, are treated like an empty reply; the dialog
                        // waits a second and its OK restores the screen.
                        if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (result.trim().equals("")) || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    final AlertDialog alertDialogBuilder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                                            "Alert",
                                            false,
                                            "Could not Connect to Server please try Later",
                                            R.drawable.spam);
                                    alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    });
                                    alertDialogBuilder.show();
                                    TextView textView = alertDialogBuilder.findViewById(android.R.id.message);
                                    textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                                }
                            }, 1000);
                        } else if (result.trim().startsWith("99~")) {
                            // Success response
                            String[] strMsg = result.split("\\~", -1);
                            // The limit -1 keeps trailing empty fields, so "99~" alone still
                            // yields a second element. A success reply whose pendingRequest
                            // matches none of the branches below is ignored.
                            if (pendingRequest.equals("family")) {
                                pendingRequest = "";
                                jsonParsingNationality(strMsg[1]);
                            } else if (pendingRequest.equalsIgnoreCase("validate")) {
                                // With the checker flag "Y" the validated change is not saved
                                // here: the shared Constants record it as pending (flag "1", the
                                // number, enableESign) and the user is offered e-sign; otherwise
                                // ServiceSave commits it at once.
                                if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y")) {
                                    pendingRequest = "";
                                    Constants.RkycmobileFlag = "1";
                                    Constants.RkycNewMobile = newMobileInput.getText().toString().trim();
                                    Constants.enableESign = true;
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // GONE here; the other paths use INVISIBLE.
                                            progressBar.setVisibility(View.GONE);
                                            Constants.RkycNewMobile = newMobileInput.getText().toString();
                                            Encryption Enc = new Encryption();
                                            Enc.mobile(Constants.RkycNewMobile.trim());
                                            alertMsgEsign("Your Mobile details have been validated and saved successfully. Please proceed to Esign for confirmation.");
                                            newMobileInput.setText("");
                                            otpInput.setText("");
                                            oldOtpInput.setText("");
                                            sendOtpButton.setText("Send Otp");
                                            sendOtpButton.setEnabled(true);
                                            saveButton.setEnabled(true);
                                            otpInput.clearFocus();
                                            oldOtpInput.clearFocus();
                                            enableUI();
                                            oldOtpInput.setVisibility(View.GONE);
                                            otpInput.setVisibility(View.GONE);
                                            NewKycActivity NewKycActivityObj = new NewKycActivity();
                                            NewKycActivityObj.stopTimer(cancelTextView);
                                        }
                                    }, 100);
                                } else {
                                    pendingRequest = "";
                                    ServiceSave();
                                }
                            } else if (pendingRequest.equalsIgnoreCase("confirmotp")) {
                                // pendingRequest is not cleared here; ServiceEmailMobileFamily
                                // replaces it with "validate" once the posted task runs and shows
                                // the progress bar and touch block again.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // DO VALIDATIONS
                                        ServiceEmailMobileFamily();
                                    }
                                }, 100);
                            } else if (pendingRequest.equalsIgnoreCase("sendotp")) {
                                pendingRequest = "";
                                // The OTP reply must have at least three "~"-separated fields, the
                                // third being the number the OTP went to. With fewer fields the
                                // index throws, and the catch below hides the progress bar, tells the user
                                // and restores touch.
                                String[] strMsgOtp = result.split("\\~");
                                otpSentMobile = strMsgOtp[2]; // GET THE MOBILE FROM THE OTP RESPONSE, TO BE VALIDATED WHILE SAVING.
                                // After a second the OTP fields are revealed and cleared, the
                                // button becomes "Resend Otp", and NewKycActivity's resend
                                // countdown starts with Constants.resendTimer; the alert's OK
                                // restores touch once more.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        alertMsg("OTP sent to register old Mobile Number and Register Email Id along with New Mobile Number");
                                        progressBar.setVisibility(View.GONE);
                                        sendOtpButton.setText("Resend Otp");
                                        mobileOtpLayout.setVisibility(View.VISIBLE);
                                        oldOtpInput.setText("");
                                        otpInput.setText("");
                                        NewKycActivity NewKycActivityObj = new NewKycActivity();
                                        NewKycActivityObj.startService(Constants.resendTimer, cancelTextView, sendOtpButton);
                                        enableUI();
                                    }
                                }, 1000);
                            }
                        } else {
                            //Failure Response
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Any other reply text, such as an error message from the server, is
                            // shown as is after a second; its OK hides the progress bar and
                            // restores touch.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(alertDialogBuilder, "Alert",false);

                                    alertDialog.setMessage(result.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();
                                        }
                                    });
                                    alertDialog.show();
                                    TextView textView = alertDialog.findViewById(android.R.id.message);
                                    textView.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
                                }
                            }, 1000);
                        }
                    } catch (NullPointerException ex) {
                        // A null pointer only hides the progress bar and restores touch; any other
                        // exception below does the same and also shows a short toast.
                        MyApplication.getInstance().trackException(ex);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                                Toast.makeText(getContext(), "Unable to read details, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });
            myThread.start();
        } catch(Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same threading as initiateSerViceCall, used only for UpdateMobile. Its fileHandler has no
     * transport-failure texts and no pendingRequest routing, only three outcomes: empty, "99~"
     * success, or anything else.
     */
    public void initiateSerViceCallUpload(String methodName, PropertyInfo[] propertyInfoLst) {
        try {
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = AndroidUtils.callWebService(methodName, propertyInfoLst);
                        // Unlike initiateSerViceCall, this session-expired check ignores
                        // requestState. Such a reply does not go on to fileHandler.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else if (requestState.equalsIgnoreCase("start")) {
                            Message msg = new Message();
                            msg.obj = result;
                            fileHandler(result);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }

                public void fileHandler(String result) {
                    try {
                        // An empty reply shows alertMsg and restores touch at once; the dialog's
                        // OK restores it again after 100 ms.
                        if (result.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);
                        } else if (result.trim().startsWith("99~")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // The checker flag picks the outcome: "Y" offers e-sign
                                    // through alertMsgEsign and does not stop the resend timer,
                                    // while the other branch shows a plain success alert and stops
                                    // it.
                                    if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y")) {
                                        // Success response with esign enablement
                                        progressBar.setVisibility(View.GONE);
                                        Constants.RkycNewMobile = newMobileInput.getText().toString();
                                        Encryption Enc = new Encryption();
                                        Enc.mobile(Constants.RkycNewMobile.trim());
                                        alertMsgEsign("Your Mobile details have been validated and saved successfully. Please proceed to Esign for confirmation.");
                                        otpInput.setText("");
                                        newMobileInput.setText("");
                                        oldOtpInput.setText("");
                                        sendOtpButton.setText("Send Otp");
                                        otpInput.clearFocus();
                                        enableUI();
                                        oldOtpInput.setVisibility(View.GONE);
                                        otpInput.setVisibility(View.GONE);
                                        oldOtpInput.clearFocus();
                                    } else {
                                        // Success response
                                        progressBar.setVisibility(View.GONE);
                                        alertMsg("Your Mobile details have been validated and saved successfully.");
                                        otpInput.setText("");
                                        newMobileInput.setText("");
                                        oldOtpInput.setText("");
                                        sendOtpButton.setText("Send Otp");
                                        otpInput.clearFocus();
                                        enableUI();
                                        oldOtpInput.clearFocus();
                                        oldOtpInput.setVisibility(View.GONE);
                                        otpInput.setVisibility(View.GONE);
                                        NewKycActivity NewKycActivityObj = new NewKycActivity();
                                        NewKycActivityObj.stopTimer(cancelTextView);
                                    }
                                }
                            }, 100);
                        } else {
                            // Failure response
                            Handler handler = new Handler(Looper.getMainLooper());
                            // Failure text from UpdateMobile is shown verbatim through alertMsg,
                            // with touch restored at once.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    alertMsg(result.trim());
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);
                        }
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            myThread.start();
        } catch(Exception ex) {
            ex.getMessage();
        }
    }

    //Parsing
    private void jsonParsingNationality(String jsonResponse) {
        // Expects an object whose "GT" array holds items carrying CFAMILYRELATION; a missing field
        // or the literal text "null" becomes an empty name, so an entry is still added and
        // positions stay aligned with the array.
        try {
            JSONObject mainObject = new JSONObject(jsonResponse);
            JSONArray uniArray = mainObject.getJSONArray("GT");
            relationList = new ArrayList();

            // An empty array leaves relationList as an empty list and the spinner without an
            // adapter, so later Save or OTP clicks fail on the lookup inside their catches.
            if (uniArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            } else {
                for (int a = 0; a < uniArray.length(); a++) {
                    LookupGetSet Look = new LookupGetSet();
                    JSONObject uniObject = uniArray.getJSONObject(a);

                    if (uniObject.has("CFAMILYRELATION") && !uniObject.getString("CFAMILYRELATION").equals("null")) {
                        Look.setName(uniObject.getString("CFAMILYRELATION").trim());
                    } else {
                        Look.setName("");
                    }
                    relationList.add(Look);
                }

                // The adapter is set on the main thread a second later, after the list is fully
                // built on the worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            CustAdaRekycSpn Cadp = new CustAdaRekycSpn(getActivity(), relationList);
                            familySpinner.setAdapter(Cadp);
                            // Preselects the record's relation in two passes: setSpinText matches
                            // on the item's toString containing the text, then the loop below
                            // overrides it with an exact, case-insensitive name match when one
                            // exists, the last such match winning.
                            setSpinText(familySpinner, NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim());
                            try {
                                String ArryList0Famlyrel = NewKycActivity.ArryList.get(0).getCMOBILEFAMILYRELATION().trim();
                                if (!ArryList0Famlyrel.isEmpty()) {
                                    for (int i = 0; i < relationList.size(); i++) {
                                        if (((LookupGetSet) relationList.get(i)).getName().trim().equalsIgnoreCase(ArryList0Famlyrel)) {
                                            familySpinner.setSelection(i);
                                        }
                                    }
                                }
                            } catch(Exception ex) {
                                ex.getMessage();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
