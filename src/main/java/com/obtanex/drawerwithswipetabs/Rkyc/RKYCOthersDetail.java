/*
 * Collects the re-KYC "others" details (date of birth, identification number, education, DP fees
 * and internet trading) and submits them with up to two proof documents. onViewCreated wires the
 * views and starts the education lookup on a worker thread, and the DP-fee lookup is chained after
 * the education spinner is filled. Both lookups share activeService and serviceState to route and
 * drop replies. On save, ServiceUpload sends the documents; a "99~" reply stores the form as a
 * tilde-joined string in Constants.OtherDetails. onViewCreated later reads that string back
 * through restoreSavedData and the two parse methods to restore the screen.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.StringUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RKYCOthersDetail extends Fragment{
    public ProgressBar progressBar;
    public Spinner educationSpinner, dpFeesSpinner, internetTradingSpinner;
    /**
     * Static so that the static nested SelectDateFragment can write the chosen date straight into
     * edtDob without a reference to this fragment instance.
     */
    public  static EditText edtDob, edtAadharNo;
    /**
     * Filled by the spinner listeners from the selected item's code; they become fields 2 and 4 of
     * Constants.OtherDetails after a successful upload.
     */
    public String dpFeesCode="", educationCode="";
    /**
     * Raw lists: the first two hold LookupGetSet entries built from the lookup replies and
     * yesNoItems holds the strings "Yes" and "No". educationItems and dpFeesItems stay null until
     * their reply is parsed, which the save handler checks before reading them.
     */
    public ArrayList educationItems, dpFeesItems,yesNoItems;
    /**
     * internetTradingValue holds "Y" or "N" from the spinner listener. activeService names the
     * lookup whose reply is awaited and is cleared once handled. serviceState is "start" while
     * calls may deliver results and "stop" after onStop.
     */
    public String internetTradingValue, activeService, serviceState = "";
    public ArrayAdapter yesNoAdapter;
    /**
     * Assigned only in restoreSavedData; dataBinding uses its own local Encryption instead.
     */
    public Encryption encryption;
    public View rootView;
    public TextView dpFileName1, dpFileName2;
    public Button browseButton, saveButton;
    /**
     * Captured in onCreateView and used to load the dialog font, so dialogs shown from delayed
     * callbacks do not call getActivity() for it.
     */
    public FragmentActivity activity;

    private static final int DATE_PICKER_ID = 0;
    private Calendar calendar;
    private int day;
    private int month;
    private int year;

    /**
     * Requests the education lookup. activeService must be set to "education" before the thread
     * starts, because the worker routes any "99~" reply by that value to jsonParsingNationality.
     */
    private void ServiceCallEducation() {
        try {
            PropertyInfo[] PItem;
            activeService = "education";
            try {
                // getCurrentFocus() can be null when nothing has focus; the exception is swallowed
                // so the lookup still goes out.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                String message = e.getMessage();
            }
            // The worker checks serviceState only after the reply arrives, so it must read "start"
            // at that moment; setting it here re-arms calls after an earlier onStop.
            serviceState = "start";
            // A new array holds only nulls, so every slot is created before its name and value are
            // set; the size must cover indices 0 to 4.
            PItem = new PropertyInfo[5];
            for (int i = 0; i < PItem.length; i++) {
                PItem[i] = new PropertyInfo();
            }

            PItem[0].setName("lcFirmNumber");
            PItem[0].setValue(Constants.ConLDFirmNum);

            PItem[1].setName("lcFinancialYear");
            PItem[1].setValue(Constants.ConLDFinYrs);

            PItem[2].setName("lcBranchId");
            PItem[2].setValue(Constants.ConBranchId);

            PItem[3].setName("lcDataString");
            PItem[3].setValue(Constants.LD_ConStr);

            PItem[4].setName("lcEducationcode");
            PItem[4].setValue("");

            String methodName = "getEducationcode";
            initiateSerViceCall(methodName, PItem);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the DP-fee list for the current depository using the CCM credentials from
     * Constants; its reply is routed to jsonParsingDpFees through activeService "dpfees".
     */
    private void ServiceCallDpFees() {
        try {
            PropertyInfo[] PItem;
            activeService = "dpfees";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                String message = e.getMessage();
            }
            serviceState = "start";
            PItem = new PropertyInfo[6];
            for (int i = 0; i < PItem.length; i++) {
                PItem[i] = new PropertyInfo();
            }

            PItem[0].setName("lcCCMDataString");
            PItem[0].setValue(Constants.CCMDataString);

            PItem[1].setName("lcCCMUserName");
            PItem[1].setValue(Constants.CCMId);

            PItem[2].setName("lcCCMPassword");
            PItem[2].setValue(Constants.CCMPwd);

            PItem[3].setName("tcDepository");
            PItem[3].setValue(Constants.RkycDepository);

            PItem[4].setName("tnDpfirmnumber");
            // The firm number follows the depository text by substring: a value containing "CDSL"
            // sends ConCDSLFirmNo, one containing "NSDL" sends ConNSDLFirmNo, and anything else
            // sends an empty string.
            if(Constants.RkycDepository.contains("CDSL")){
                PItem[4].setValue(Constants.ConCDSLFirmNo);
            }else if(Constants.RkycDepository.contains("NSDL")){
                PItem[4].setValue(Constants.ConNSDLFirmNo);
            }else{
                PItem[4].setValue("");
            }

            PItem[5].setName("tcFeescode");
            PItem[5].setValue("");

            String methodName = "getDPfeesdetails";
            initiateSerViceCall(methodName, PItem);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread and classifies the returned string in
     * fileHandler on that same thread. Any UI work is posted to the main looper with a delay,
     * because views may only be touched on the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] PItems) {
        try {
            Thread callThread = null;
            Runnable run = new Runnable() {
                private void fileHandler(String returnVal) {
                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                        }, 50);

                        // Two transport failures and an empty reply are matched by exact text, and
                        // the host-name failure is matched by substring. This branch only posts an
                        // empty runnable, so the progress bar and spinners are left as they are.
                        String trimmedVal = returnVal.trim();
                        if (trimmedVal.equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                                trimmedVal.equals("") || trimmedVal.equals("java.net.SocketTimeoutException") ||
                                trimmedVal.contains("No address associated with hostname")) {
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(() -> {
                            }, 1000);
                        } else if (trimmedVal.startsWith("99~")) {
                            // Clearing activeService before parsing means this branch matches
                            // again only after a new ServiceCall method sets it. A "validate"
                            // reply is only cleared, with no parsing.
                            if (activeService.equals("education")) {
                                activeService = "";
                                jsonParsingNationality(returnVal.split("\\~",-1)[1]);
                            } else if (activeService.equals("validate")) {
                                activeService = "";
                            } else if (activeService.equals("dpfees")) {
                                activeService = "";
                                jsonParsingDpFees(returnVal.split("\\~",-1)[1]);
                            }
                        } else {
                            // Any other reply, such as a server message, is shown verbatim in a
                            // non-cancelable alert after one second; its OK button hides the
                            // progress bar.
                            Handler handler2 = new Handler(Looper.getMainLooper());
                            handler2.postDelayed(() -> {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                AlertDialog alert11 = alertDialog;
                                alert11.setMessage(returnVal.trim());
                                alert11.setIcon(R.drawable.spam);
                                alert11.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> progressBar.setVisibility(View.INVISIBLE));
                                alert11.show();
                                TextView textView = (TextView) alert11.findViewById(android.R.id.message);
                                // Uses the activity captured in onCreateView; if that field is
                                // null the exception escapes this posted runnable.
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(face);
                            }, 1000);
                        }
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler3 = new Handler(Looper.getMainLooper());
                        handler3.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 100);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler4 = new Handler(Looper.getMainLooper());
                        handler4.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void run() {
                    try {
                        String returnVal = AndroidUtils.callWebService(methodName, PItems);
                        if (serviceState.equalsIgnoreCase("start")) {
                            if (returnVal.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = returnVal;
                                fileHandler(returnVal);
                            }
                        }
                    } catch (Exception e) {
                        // A failure inside the web call is tracked, and the progress bar is hidden
                        // from the main thread.
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 100);
                    }
                }
            };
            // Each call gets its own thread and no reference is kept, so a running call cannot be
            // cancelled. It can only be ignored through serviceState.
            callThread = new Thread(run);
            callThread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses {"GT":[...]} into educationItems: each element yields a LookupGetSet whose name is
     * CCUSTOMEREDUCATION and whose code is CCUSTOMEREDUCATIONCODE, both trimmed. For example
     * {"CCUSTOMEREDUCATION":" Graduate ","CCUSTOMEREDUCATIONCODE":"G"} gives name "Graduate" and
     * code "G". A missing key or the literal text "null" becomes "".
     */
    private void jsonParsingNationality(String returnVal) {
        String result;
        try {
            JSONObject json = new JSONObject(returnVal.toString());
            JSONArray jsonArray = json.getJSONArray("GT");
            // A new list replaces the previous one on every reply, so the save handler and the
            // spinner listener always index the latest list.
            educationItems = new ArrayList();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet country = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!jsonObject.has("CCUSTOMEREDUCATION") || jsonObject.getString("CCUSTOMEREDUCATION").equals("null")) {
                        country.setName("");
                    } else {
                        result = jsonObject.getString("CCUSTOMEREDUCATION").trim();
                        country.setName(result);
                    }
                    if (!jsonObject.has("CCUSTOMEREDUCATIONCODE") || jsonObject.getString("CCUSTOMEREDUCATIONCODE").equals("null")) {
                        country.setCode("");
                    } else {
                        result = jsonObject.getString("CCUSTOMEREDUCATIONCODE").trim();
                        country.setCode(result);
                    }
                    educationItems.add(country);
                }
                // Runs on the main thread after one second. It sets the adapter, then applies
                // selections in order: setSpinText, a name match against the profile, and a code
                // match against saved data. The last setSelection wins, so saved data overrides
                // the profile.
                final Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustAdaRekycSpn educationadapter = new CustAdaRekycSpn(getActivity(), educationItems);
                            educationSpinner.setAdapter(educationadapter);
                            setSpinText(educationSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getcEducation().trim()));
                            try {
                                String getEducation = NewKycActivity.ArryList.get(0).getcEducation().trim();
                                if (!getEducation.isEmpty()) {
                                    for (int i = 0; i < educationItems.size(); i++) {

                                        LookupGetSet region = (LookupGetSet) educationItems.get(i);

                                        // The loop does not stop at the first hit, so when several
                                        // names match, the last matching index is selected.
                                        if (region.getName().trim().equalsIgnoreCase(getEducation)) {
                                            educationSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // Field 2 of OtherDetails holds the education code written at
                                // upload, so here it is compared with each item's code, not its
                                // name.
                                if (!Constants.OtherDetails.isEmpty()) {
                                    String savedEducation = Constants.OtherDetails.split("~", -1)[2];
                                    for (int i = 0; i < educationItems.size(); i++) {
                                        if (!savedEducation.isEmpty() && ((LookupGetSet) educationItems.get(i)).getCode().trim().equalsIgnoreCase(savedEducation)) {
                                            educationSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // The DP-fee lookup is requested only from here, after the
                                // education list is shown. When RekycAngleSel is "1" or no
                                // depository is set, both spinners are disabled instead.
                                if (Constants.RekycAngleSel.equals("1")) {
                                    educationSpinner.setEnabled(false);
                                    dpFeesSpinner.setEnabled(false);
                                } else {
                                    if (Constants.RkycDepository.equals("")) {
                                        educationSpinner.setEnabled(false);
                                        dpFeesSpinner.setEnabled(false);
                                    } else {
                                        ServiceCallDpFees();
                                    }
                                }
                            } catch (Exception e) {
                                String msg = e.getMessage();
                            }


                        } catch (Exception e) {
                            String message = e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                final Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);

            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }


    /**
     * Parses {"GT":[...]} into dpFeesItems in the same way, using CFEESMAINDESCRIPTION as the name
     * and CFEESMAINCODE as the code. A missing key or the literal "null" becomes "".
     */
    private void jsonParsingDpFees(String returnVal) {
        String result;
        try {
            JSONObject json = new JSONObject(returnVal.toString());
            JSONArray jsonArray = json.getJSONArray("GT");
            dpFeesItems = new ArrayList();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet country = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!jsonObject.has("CFEESMAINDESCRIPTION") || jsonObject.getString("CFEESMAINDESCRIPTION").equals("null")) {
                        country.setName("");
                    } else {
                        result = jsonObject.getString("CFEESMAINDESCRIPTION").trim();
                        country.setName(result);
                    }
                    if (!jsonObject.has("CFEESMAINCODE") || jsonObject.getString("CFEESMAINCODE").equals("null")) {
                        country.setCode("");
                    } else {
                        result = jsonObject.getString("CFEESMAINCODE").trim();
                        country.setCode(result);
                    }
                    dpFeesItems.add(country);
                }
                final Handler handler = new Handler(Looper.getMainLooper());

                // Runs on the main thread after one second. It sets the adapter, then applies
                // selections from the profile and from saved data; later selections override
                // earlier ones.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CustAdaRekycSpn dpfeesadapter = new CustAdaRekycSpn(getActivity(), dpFeesItems);
                            dpFeesSpinner.setAdapter(dpfeesadapter);
                            setSpinText(dpFeesSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getCDPFEES().trim()));
                            try {
                                String getDPFees = NewKycActivity.ArryList.get(0).getCDPFEES().trim();
                                if (!getDPFees.isEmpty()) {
                                    for (int i = 0; i < dpFeesItems.size(); i++) {

                                        LookupGetSet region = (LookupGetSet) dpFeesItems.get(i);

                                        // Unlike education, the profile's CDPFEES value is
                                        // compared with the item code. This matches the save
                                        // handler, which also compares DP fees by code.
                                        if (region.getCode().trim().equalsIgnoreCase(getDPFees)) {
                                            dpFeesSpinner.setSelection(i);
                                        }
                                    }
                                }
                                if (!Constants.OtherDetails.isEmpty()) {
                                    // Field 4 of OtherDetails is the dpFeesCode written at upload,
                                    // so a saved choice overrides the profile value.
                                    String savedDpFees = Constants.OtherDetails.split("~", -1)[4];
                                    for (int i = 0; i < dpFeesItems.size(); i++) {
                                        if (!savedDpFees.isEmpty() && ((LookupGetSet) dpFeesItems.get(i)).getCode().trim().equalsIgnoreCase(savedDpFees)) {
                                            dpFeesSpinner.setSelection(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                String msg = e.getMessage();
                            }

                        } catch (Exception e) {
                            String message = e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                final Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);

            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }


    /**
     * Fills the form from the first record in NewKycActivity.ArryList. Any failure is passed to
     * AppUtils.logError with the tag "OthersBinding".
     */
    private void dataBinding() {
        try {
            // The profile's date text goes in unchanged. The save handler later compares the field
            // with this same profile value to detect whether anything was modified.
            edtDob.setText(NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim());
            Encryption encryption = new Encryption();
            // A non-empty stored identifier is shown through Encryption.aadhar and the field is
            // locked. At upload, displayed text containing "*" is replaced by the stored value.
            if(!NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim().isEmpty()){
                String aadhar = encryption.aadhar(NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim());
                edtAadharNo.setText(aadhar);
                edtAadharNo.setEnabled(false);
            }else{
                edtAadharNo.setText("");
            }

            // The education and DP-fee adapters are set only after their lookups finish. If an
            // adapter is missing here, setSpinText catches the resulting exception, and the parse
            // methods apply the selection later.
            if(!NewKycActivity.ArryList.get(0).getcEducation().trim().isEmpty()){

                setSpinText(educationSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getcEducation().trim()));
            }
            if(!NewKycActivity.ArryList.get(0).getCDPFEES().trim().isEmpty()){
                setSpinText(dpFeesSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getCDPFEES().trim()));
            }
            if(!NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().isEmpty()){
                // Any profile value containing "Y" selects "Yes" and any other non-empty value
                // selects "No". That selection fires the listener, which sets internetTradingValue
                // to "Y" or "N".
                if(NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().contains("Y")){
                    setSpinText(internetTradingSpinner, "Yes");
                }else{
                    setSpinText(internetTradingSpinner, "No");
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e, "OthersBinding");
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn. It must run after both
     * buttons are found in onCreateView.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and caches every view in fields. Everything after the inflate is
        // inside one try, so a failure leaves the later fields null while the root view is still
        // returned.
        rootView = inflater.inflate(R.layout.fragment_rkycotherdetails, container, false);
        try {
            activity = getActivity();
            // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing when the keyboard opens. It
            // is set on the host activity's window, not just on this fragment.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            edtDob = rootView.findViewById(R.id.edtMotherName);
            edtAadharNo = rootView.findViewById(R.id.edtAadharNo);
            educationSpinner = rootView.findViewById(R.id.spEducation);
            internetTradingSpinner = rootView.findViewById(R.id.spInternetTrading);
            dpFeesSpinner = rootView.findViewById(R.id.spDPFees);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            // Color.rgb(51,255,225) is multiplied over the spinner drawable to tint it.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
            saveButton = rootView.findViewById(R.id.btnSave);
            browseButton = rootView.findViewById(R.id.btnDocumentBrowse);
            dpFileName1 = rootView.findViewById(R.id.txtDpFileName1);
            dpFileName2 = rootView.findViewById(R.id.txtDpFileName2);

            designSettings();

            // Both file-name labels start hidden; restoreSavedData, or the document flow through
            // NewKycActivity, makes them visible.
            dpFileName1.setVisibility(View.GONE);
            dpFileName2.setVisibility(View.GONE);

            // Calendar.MONTH is zero-based, so month holds 0 to 11. The date dialog reads its own
            // Calendar and does not use these fields.
            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }catch (Exception e){
            String message = e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, both worker threads drop any reply still in flight. The next
        // ServiceCallEducation, ServiceCallDpFees or ServiceUpload sets "start" again.
        serviceState = "stop";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // A pending request whose name contains "other", in any case, shows a blocking alert.
            // The form is disabled only when OK is pressed.
            if(Constants.RekycPendingReqName.toLowerCase().contains("other")){
                AlertDialog objalertDialog = (new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)).create();
                objalertDialog.setTitle("Alert");
                objalertDialog.setCancelable(false);
                objalertDialog.setMessage("Your others modification request is in process. Please wait till the requested modification is completed.");
                objalertDialog.setIcon(R.drawable.spam);
                objalertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                diableUI();
                            }
                        });
                objalertDialog.show();
                TextView textView = objalertDialog.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                textView.setTypeface(face);
            }
            // An empty NewKycActivity.ArryList throws here, and the outer catch then skips all
            // remaining setup, including listeners and data binding.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                diableUI();
            }
            // Lookups are requested only when RekycAngleSel is not "1". For "1", both lookup
            // spinners are simply disabled.
            if (!(Constants.RekycAngleSel.equals("1"))) {
                ServiceCallEducation();

            } else {
                if (Constants.RekycAngleSel.equals("1")) {
                    educationSpinner.setEnabled(false);
                    dpFeesSpinner.setEnabled(false);
                } else {
                    if (Constants.RkycDepository.equals("")) {
                        educationSpinner.setEnabled(false);
                        dpFeesSpinner.setEnabled(false);
                    } else {
                        ServiceCallEducation();
                    }
                }
            }

            // Caps the documents at two. Before opening NewKycActivity's dialog, it records
            // "others" in Constants.fragmentName.
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Constants.othersDocuments.size()==2){
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    }else{
                        Constants.fragmentName = "others";
                        ((NewKycActivity) getActivity()).showDialog(getActivity());
                    }
                }
            });

            // Removes the first document and its password together, moves the second label's text
            // into the first, and hides the second. For example, with documents [A, B], tapping
            // leaves [B] with B's name in label 1; with only [A] it leaves [] and hides label 1.
            dpFileName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dpFileName2.setVisibility(View.GONE);
                    if(Constants.othersDocuments.size()>0){
                        Constants.othersDocuments.remove(0);
                        Constants.othersDocumentsPassword.remove(0);
                        String docName = dpFileName2.getText().toString().trim();
                        dpFileName1.setText(docName);
                        if(Constants.othersDocuments.size()==0){
                            dpFileName1.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // This label is visible only while two documents exist, so index 1 is present when it
            // can be tapped.
            dpFileName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dpFileName2.setVisibility(View.GONE);
                    Constants.othersDocuments.remove(1);
                    Constants.othersDocumentsPassword.remove(1);
                }
            });

            edtDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker runs in the static SelectDateFragment, which writes the result
                    // into the static edtDob.
                    DialogFragment newFragment = new SelectDateFragment();
                    newFragment.show(getFragmentManager(), "DatePicker");
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only enabled spinners contribute a value, so a disabled spinner leaves
                    // EValue or DpValue as "". The checks run in order, and only the first failing
                    // one shows its message.
                    try {
                        String EValue = "", DpValue = "";
                        if (educationSpinner.isEnabled()) {
                            // A null list means the lookup reply has not been parsed yet, so there
                            // is no item to read at the selected position.
                            if (educationItems == null) {
                                Toast.makeText(getContext(), "Education details are not loaded yet. Please try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Integer sp1 = educationSpinner.getSelectedItemPosition();

                            // Education is compared by name while DP fees are compared by code,
                            // matching the form of the profile fields getcEducation and
                            // getCDPFEES.
                            EValue = ((LookupGetSet) educationItems.get(sp1)).getName();
                        }
                        if (dpFeesSpinner.isEnabled()) {
                            if (dpFeesItems == null) {
                                Toast.makeText(getContext(), "DP fee details are not loaded yet. Please try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Integer sp2 = dpFeesSpinner.getSelectedItemPosition();

                            DpValue = ((LookupGetSet) dpFeesItems.get(sp2)).getCode();
                        }
                        // If date, internet trading, DP fees and education all equal the profile
                        // values, ignoring case, nothing changed and no upload is made. The
                        // identifier is not part of this comparison.
                        if (NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim().equalsIgnoreCase(edtDob.getText().toString().trim()) &&
                                internetTradingValue.equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim()) &&
                                NewKycActivity.ArryList.get(0).getCDPFEES().trim().equalsIgnoreCase(DpValue) &&
                                NewKycActivity.ArryList.get(0).getcEducation().trim().equalsIgnoreCase(EValue)) {
                            Toast.makeText(getContext(), "Please modify some data", Toast.LENGTH_SHORT).show();
                        }
                        else if(edtDob.getText().toString().trim().isEmpty() || edtAadharNo.getText().toString().trim().isEmpty()){
                            Toast.makeText(getContext(), "Please enter all details", Toast.LENGTH_SHORT).show();
                        }
                        else if(Constants.othersDocuments.size()==0){
                            Toast.makeText(getContext(), "Please upload proof", Toast.LENGTH_SHORT).show();
                        }
                        else if(edtAadharNo.getText().toString().trim().length()<12){
                            Toast.makeText(getContext(), "Please enter valid aadhar number", Toast.LENGTH_SHORT).show();
                        }
                        else if (Constants.RekycAngleSel.equals("2") && !Constants.RkycDepository.isEmpty() && EValue.isEmpty()) {
                            alertMsg("Education cannot be blank");
                        }else{
                            ServiceUpload();
                        }
                    }catch (Exception e){
                        String msg = e.getMessage();
                    }
                }
            });

            educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fires for every selection, including the ones made in code by setSpinText
                    // and setSelection. The literal text "null" is normalised to "".
                    educationCode = ((LookupGetSet) educationItems.get(position)).getCode();
                    if (educationCode.equals("null") || educationCode == null) {
                        educationCode = "";
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            dpFeesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The code is taken as is, with no "null" normalisation, and becomes field 4
                    // of OtherDetails.
                    dpFeesCode = ((LookupGetSet) dpFeesItems.get(position)).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // A plain list of strings; setSpinText below selects "Yes" as the default before the
            // profile is applied.
            yesNoItems = new ArrayList();
            yesNoItems.add("Yes");
            yesNoItems.add("No");

            yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item,yesNoItems);
            yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
            internetTradingSpinner.setAdapter(yesNoAdapter);
            setSpinText(internetTradingSpinner, String.valueOf(yesNoItems.get(0)));

            internetTradingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the label to "Y" or "N", the form compared with CINTERNETTRADINGCLIENT
                    // on save and stored as field 3 of OtherDetails.
                    internetTradingValue = (String)yesNoItems.get(position);
                    if(internetTradingValue.contains("Yes")){
                        internetTradingValue = "Y";
                    }else{
                        internetTradingValue = "N";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            dataBinding();


            // With no saved state, the shared document lists are cleared, so documents picked in
            // an earlier session are not submitted with this form.
            if(!Constants.OtherDetails.isEmpty()){
                restoreSavedData();
            }else{
                Constants.othersDocuments.clear();
                Constants.othersDocumentsPassword.clear();
            }
        }catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Splits OtherDetails on "~" with limit -1 so empty fields keep their positions. The layout is
     * 0 date, 1 identifier, 2 education code, 3 Y/N, 4 DP-fee code, then IBTdetails. For example,
     * "d~i~E~Y~F~x" restores "Y" at index 3.
     */
    private void restoreSavedData() {
        try{
            encryption = new Encryption();
            String getExistingData[] = Constants.OtherDetails.split("~",-1);
            edtDob.setText(getExistingData[0]);
            if(!getExistingData[1].isEmpty()){
                String aadhar = encryption.aadhar(getExistingData[1]);
                edtAadharNo.setText(aadhar);
                edtAadharNo.setEnabled(false);
            }else{
                edtAadharNo.setText("");
            }
            // Education and DP fees are restored by code through substring matching against
            // adapter items. If an adapter is not set yet, setSpinText catches the error, and the
            // parse methods match these codes later.
            setSpinText(educationSpinner, getExistingData[2]);
            // "Y" is a substring of "Yes" and "N" of "No", so setSpinText maps the stored flag to
            // the right label.
            setSpinText(internetTradingSpinner, getExistingData[3]);
            setSpinText(internetTradingSpinner, getExistingData[3]);
            setSpinText(dpFeesSpinner, getExistingData[4]);

            // Two documents mean RKYCOtherDetailsFileName holds two tilde-separated entries. Each
            // entry is passed through PdfUtils.removeTextAfterKey with key "$" before display.
            if(Constants.othersDocuments.size()>1){
                String filenames[] = Constants.RKYCOtherDetailsFileName.split("\\~",-1);
                dpFileName1.setText(PdfUtils.removeTextAfterKey(filenames[0],"$"));
                dpFileName2.setText(PdfUtils.removeTextAfterKey(filenames[1],"$"));
                dpFileName1.setVisibility(View.VISIBLE);
                dpFileName2.setVisibility(View.VISIBLE);
            }else{
                dpFileName1.setText(PdfUtils.removeTextAfterKey(Constants.RKYCOtherDetailsFileName,"$"));
                dpFileName1.setVisibility(View.VISIBLE);
            }

        }catch(Exception e){
            AppUtils.logError(e, "OthersRestoreDat");
        }
    }

    /**
     * Disables every input plus the save and browse buttons. The file-name labels are not
     * disabled, so their click handlers stay active.
     */
    private void diableUI() {
        try {
            edtDob.setEnabled(false);
            edtAadharNo.setEnabled(false);
            educationSpinner.setEnabled(false);
            internetTradingSpinner.setEnabled(false);
            dpFeesSpinner.setEnabled(false);
            progressBar.setEnabled(false);
            saveButton.setEnabled(false);
            browseButton.setEnabled(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows a non-cancelable alert whose OK button only dismisses it. The message font is loaded
     * through the activity captured in onCreateView.
     */
    public void alertMsg(String myMessage)
    {
        try{
            final AlertDialog alert11 = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
            alert11.setTitle("Alert");
            alert11.setCancelable(false);
            alert11.setMessage(myMessage);
            alert11.setIcon(R.drawable.spam);
            alert11.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {
                        }
                    });
            alert11.show();
            TextView textView = (TextView) alert11.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
            textView.setTypeface(face);
        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * Runs the upload call on a new thread. Unlike initiateSerViceCall, it ignores activeService:
     * a "99~" reply saves the form and offers e-sign, an empty reply reports a connection problem,
     * and any other reply is shown as an alert.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] PItems) {
        try {
            Thread callThread = null;
            Runnable run = new Runnable() {
                public void fileHandler(String returnVal) {
                    try {
                        if (!returnVal.isEmpty()) {
                            if (!returnVal.trim().startsWith("99~")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        alertMsg(returnVal.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        // Set before OtherDetails is written; both this and
                                        // rkycOthersFlag are global flags in Constants that stay
                                        // set after this fragment is gone.
                                        Constants.enableESign = true;
                                        // A masked number means the stored one was not changed
                                        String edtAadhar = edtAadharNo.getText().toString().trim();
                                        if (edtAadhar.contains("*")) {
                                            edtAadhar = NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim();

                                        }else {
                                            edtAadhar = edtAadharNo.getText().toString().trim();
                                        }
                                        // Builds the string that restoreSavedData and the parse
                                        // methods read by position. For example, date
                                        // "05/07/1990", code "G", "Y" and fee code "F1" give
                                        // "05/07/1990~id~G~Y~F1~" followed by IBTdetails. Fields 0
                                        // to 4 must keep this order.
                                        Constants.OtherDetails = edtDob.getText().toString().trim() +"~"+ edtAadhar + "~" + educationCode + "~" +
                                                internetTradingValue + "~" + dpFeesCode + "~" +
                                                Constants.IBTdetails;
                                        Constants.rkycOthersFlag = "1";
                                        alertMsgEsign("Your details have been validated successfully.Please proceed to Esign for confirmation.");
                                    }
                                }, 100);
                            }
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void run() {
                    try {
                        String returnVal = AndroidUtils.callWebService(methodName, PItems);
                        // As with the lookups, a reply after onStop is dropped, and a
                        // session-expired reply goes to AndroidUtils.sessionAlert.
                        if (serviceState.equalsIgnoreCase("start")) {
                            if (returnVal.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = returnVal;
                                fileHandler(returnVal);
                            }
                        }
                    } catch (Exception e) {
                        // A failed upload call is tracked; only an empty runnable is posted, so
                        // the progress bar keeps its current visibility.
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                            }
                        }, 100);
                    }
                }
            };
            callThread = new Thread(run);
            callThread.start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Joins up to two documents with "~". For example, two documents send "b64A~b64B" as lcBase64
     * and "name1~name2", taken from the labels, as tcFileName. Only these two properties are sent;
     * the joined passwords are stored in Constants.RKYCOtherDetailsFileName.
     */
    private void ServiceUpload() {
        try{
            try{
                // The progress bar is shown first, and the keyboard is hidden in the same inner
                // try, so a null focus cannot stop the upload.
                progressBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }catch(Exception ex){
                String data1 = ex.getMessage();
            }

            String filesBase64 = "", filesNames = "", filesPassword = "";
            PropertyInfo[] PItem;

            if(Constants.othersDocuments.size()>1){
                filesBase64 = Constants.othersDocuments.get(0)+"~"+Constants.othersDocuments.get(1);
                filesNames = dpFileName1.getText().toString()+"~"+dpFileName2.getText().toString();
                filesPassword = Constants.othersDocumentsPassword.get(0)+"~"+Constants.othersDocumentsPassword.get(1);
            }else{
                filesBase64 = Constants.othersDocuments.get(0);
                filesNames = dpFileName1.getText().toString();
                filesPassword = Constants.othersDocumentsPassword.get(0);
            }

            Constants.RKYCOtherDetailsFileName = filesPassword;
            // Must be "start" before the thread starts, or the worker discards the reply.
            serviceState = "start";
            PItem = new PropertyInfo[2];
            for (int i = 0; i < PItem.length; i++) {
                PItem[i] = new PropertyInfo();
            }

            PItem[0].setName("lcBase64");
            PItem[0].setValue(filesBase64);

            PItem[1].setName("tcFileName");
            PItem[1].setValue(filesNames);

            String methodName = "UploadDocimageData";
            initiateSerViceCallUpload(methodName, PItem);

        }catch (Exception e){
            e.getMessage();
        }
    }


    /**
     * Offers two choices: "Proceed to E-sign" calls callEsignActivityMethod, and "Continue
     * Modification" only dismisses, leaving the saved OtherDetails in place.
     */
    public void alertMsgEsign(String myMessage) {
        AlertDialog objalertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, myMessage, R.drawable.spam);
        objalertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Proceed to E-sign",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        callEsignActivityMethod();
                    }
                });
        objalertDialog.setButton2("Continue Modification",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        objalertDialog.show();
        TextView textView = objalertDialog.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * Does nothing when the fragment is detached or the host is not a NewKycActivity; otherwise it
     * hands off to the host's esignClick.
     */
    private void callEsignActivityMethod() {

        if(getActivity()!=null) {
            if (getActivity() instanceof NewKycActivity) {
                ((NewKycActivity)getActivity()).esignClick();
            }
        }
    }

    /**
     * Static so the framework can recreate it without this fragment, which is why it writes
     * through the static edtDob field.
     */
    public static class SelectDateFragment extends androidx.fragment.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final java.util.Calendar c = java.util.Calendar.getInstance();
            // The picker opens on today's date; AppUtils.configureDatePicker applies any further
            // limits to the picker.
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH);
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker picker = dialog.getDatePicker();

            AppUtils.configureDatePicker(picker);
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added here. For example, March arrives
            // as 2 and is passed on as 3.
            populateSetDate(year, month + 1, day);
        }

        /**
         * Subtracts one from the month again for GregorianCalendar, then compares against today
         * moved back 18 years.
         */
        public void populateSetDate(int year, int month, int day) {


            /* Get the Date. */
            GregorianCalendar chosenDate = new GregorianCalendar(year, month - 1, day);

            // Get Today's Date.
            GregorianCalendar today = new GregorianCalendar();
            // sub 18
            today.add(Calendar.YEAR, -18);

            // today keeps the current time of day while chosenDate is at midnight. A birth date
            // exactly 18 years before today is therefore accepted, while one day later is rejected
            // with a toast and leaves edtDob unchanged.
            if (today.before(chosenDate)) {
                /* Chosen date is less than 18 years ago. */
                Toast.makeText(getContext(), "Date of birth cannot be less than 18 years", Toast.LENGTH_SHORT).show();

            }else {

                // Each branch chooses the zero-padding pieces. Day 5, month 3 take the first
                // branch with "0", 5, "/0", 3, "/" and the year. Day 12, month 3 take the second
                // with 12, "/0", 3, "/". Day 12, month 11 take the last with 12, "/", 11, "/".
                if (day < 10 && month < 10) {
                    AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtDob);
                } else if (day >= 10 && month < 10) {
                    edtDob.setText(AppUtils.formatDate(day, "/0", month, "/", year));
                } else if (day < 10) {
                    AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtDob);
                } else {
                    edtDob.setText(AppUtils.formatDate(day, "/", month, "/", year));
                }
            }

        }
    }

    /**
     * Selects position 0 for blank text. Otherwise it selects the last adapter item whose toString
     * contains the text, case-sensitively: with "Yes" and "No", "N" selects "No". With no match
     * the selection is unchanged, and a null adapter or null text throws, which is caught.
     */
    public void setSpinText(Spinner sp, String text) {
        try{
        if(text.trim().equals("")){
            sp.setSelection(0);
        }else{
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (sp.getAdapter().getItem(i).toString().contains(text)) {
                sp.setSelection(i);
            }
        }}
    }catch (Exception e){
            e.getMessage();
    }
    }
}
