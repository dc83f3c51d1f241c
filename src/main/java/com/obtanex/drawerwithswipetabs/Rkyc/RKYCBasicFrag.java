/*
 * Shows a client's basic details (names, name prefixes, gender, marital status, resident status,
 * nationality, occupation, annual income), prefilled from the first record in
 * NewKycActivity.ArryList, and submits changes together with uploaded proof and signature
 * documents. onCreateView binds the widgets and starts three SOAP lookups on worker threads; their
 * "99~"-prefixed JSON replies are routed by content to parsers that fill the lookup spinners
 * through main-looper posts. The save button validates the form, then either uploads proofs
 * through UploadDocimageData (optionally followed by a signature upload) or goes straight to the
 * e-sign prompt. Success writes a "~"-joined summary into Constants.basickycData, which
 * restoreSavedData reads back on a later visit when Constants.BasicKycFlag contains "1". State is
 * shared through Constants static fields and through serviceState, which onStop sets to "stop" so
 * that late replies are dropped.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import static com.obtanex.Common.Constants.basicDocuments;
import static com.obtanex.Common.Constants.basicDocumentsPassword;
import static com.obtanex.Common.PdfUtils.removeTextAfterKey;
import static com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity.ArryList;

/**
 * Must be hosted by NewKycActivity: the browse buttons cast getActivity() to it without a check,
 * while the e-sign path checks with instanceof first.
 */
public class RKYCBasicFrag extends Fragment {
    public FragmentActivity activity;
    /**
     * Set to true on save when any of eight compared fields differs from the loaded record; it
     * decides whether a proof document is required and uploaded.
     */
    public Boolean modified = false;
    /**
     * Most of these are read from the widgets on save, but residentStatusCode, nationalityCode and
     * occupationName are set only by the spinner listeners. Until a lookup list loads they stay
     * null, and string concatenation writes null into the summary as the text "null".
     */
    public String residentStatusCode, gender, maritalStatus, fatherSpouseOption, maidenName, fatherSpouseName, annualIncome, nationalityCode,
            firstName, middleName, lastName, maidenPrefix, fatherPrefix,motherPrefix, motherMaidenName, motherName, occupationName;
    public ArrayList<String> prefixList, motherPrefixList, maritalStatusList, genderList, fatherSpouseOptionList;
    public ArrayList<LookupGetSet> residentStatusList, nationalityList, occupationList;
    public ArrayAdapter prefixAdapter, genderAdapter, maritalStatusAdapter, fatherSpouseOptAdapter, fatherPrefixAdapter;
    private Spinner spnOccupation, spResidentStatus, spFirstNameCat, spGender, spMaritialStatus, spFatherSpuseOpt, spMaidenCat, spFatherCat,
            spMotherCat, spNationality, spMotherMaidenCat;
    private EditText edtFirstName, edtMiddleName, edtLastName, edtMaidenName, edtFatherSpName, edtMotherName, edtAnnualInc, edtMotherMaidenName;
    public LinearLayout signatureLayout;
    public Button documentBrowseButton, signatureBrowseButton;
    /**
     * Static, so every instance shares them; each onCreateView reassigns them to the newest
     * inflated views, and ServiceUpload and signatureServiceUpload read their text as upload file
     * names.
     */
    public static TextView filename1, filename2, Signaturefilename;
    public CustAdaRekycSpn spinnerAdapter;
    /**
     * Receives one entry per parsed occupation row, in reply order, an empty string standing in
     * for a missing name, so the entries line up with occupationList for a single parse.
     */
    public final ArrayList<String> occupationDescriptions = new ArrayList<String>();
    public Button saveButton;
    public ProgressBar progressBar;
    public View rootView;
    /**
     * serviceState is set to "start" before every call and checked when the reply returns, so a
     * reply arriving after onStop is ignored. uploadType is "proof" or "signature" and decides
     * what a successful upload reply does next.
     */
    public String serviceState = "", uploadType = "";

    public RKYCBasicFrag() {

    }


    /**
     * Runs the blocking SOAP call on a new thread, because it must not run on the main thread, and
     * then hands the raw reply string to fileHandler on that same worker thread.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo paramProps[]) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String r = AndroidUtils.callWebService(methodName,
                            paramProps);
                    // The reply is used only if the fragment has not been stopped meanwhile. A
                    // session-expired prefix shows the session alert instead of parsing.
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (r.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = r;
                            fileHandler(r);
                        }
                    }

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 100);


                }
            }

            // Accepts only replies starting with "99~" and routes them by content: nationality
            // first, then occupation, otherwise residential status. For example, "99~{"GT":[...]}"
            // split on "~" gives the JSON text at index 1.
            public void fileHandler(String reply) {
                try {
                    if (reply.trim().startsWith("99~")) {
                        if (reply.contains("CNATIONALITYCODE")) {
                            jsonParsingNationality(reply.split("\\~")[1]);
                        } else if (reply.contains("COCCUPATIONDESC")) {
                            jsonParsingOccupation(reply.split("\\~")[1]);
                        } else {
                            jsonParsing(reply.split("\\~")[1]);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may already be detached by the time this runs,
                                    // in which case there is no context and no toast is shown.
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "Unable to read details, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 100);
                }

            }
        }).start();
    }


//Parsing Residential Status List and Setting in UI....
    public void jsonParsing(String json) {
        // Expects an object whose "GT" array holds rows with CRESDSTATUSDESC and CRESDSTATUSCODE;
        // it rebuilds residentStatusList from scratch on every call.
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("GT");
            residentStatusList = new ArrayList<LookupGetSet>();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet workerGetSet = new LookupGetSet();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    // A missing key or the literal text "null" both become an empty string, so
                    // every row still adds one entry and list positions match the server order.
                    if (jsonObject.has("CRESDSTATUSDESC") && !jsonObject.getString("CRESDSTATUSDESC").equals("null")) {
                        workerGetSet.setName(jsonObject.getString("CRESDSTATUSDESC").trim());
                    } else {
                        workerGetSet.setName(("").trim());
                    }
                    if (jsonObject.has("CRESDSTATUSCODE") && !jsonObject.getString("CRESDSTATUSCODE").equals("null")) {
                        workerGetSet.setCode(jsonObject.getString("CRESDSTATUSCODE").trim());
                    } else {
                        workerGetSet.setCode(("").trim());
                    }


                    residentStatusList.add(workerGetSet);

                }


                // UI work goes to the main looper after 1000 ms: it installs the adapter and makes
                // a first, case-sensitive substring selection from the record's resident status.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    spinnerAdapter = new CustAdaRekycSpn(getActivity(), residentStatusList);
                                    spResidentStatus.setAdapter(spinnerAdapter);

                                    setSpinText(spResidentStatus, NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim());

                                } catch (Exception e) {
                                    e.getMessage();
                                }


                            }
                        }, 1000);

                // Posted later with the same delay, so it runs after the adapter is set. It
                // overrides the earlier selection with an exact, case-insensitive match; if
                // several rows match, the last one wins. For example, record "resident individual"
                // fails the case-sensitive pass against "Resident Individual" but matches here.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String residentType = (NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim());

                                    if (!residentType.isEmpty()) {
                                        for (int i = 0; i < residentStatusList.size(); i++) {
                                            if (residentStatusList.get(i).getName().trim().equalsIgnoreCase(residentType)) {

                                                spResidentStatus.setSelection(i);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);


            } else {

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);

            }
        } catch (Exception e) {

            e.getMessage();
        }
    }
//Parsing Residential Status List and Setting in UI....


    //Calling Service of Residential Status....
    private void ServiceCallResidentialStatus() {
        // Hides the soft keyboard before calling. A failure here, such as there being no focused
        // view, is swallowed and the call still goes out.
        try {

            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Must be set before the thread starts, or the reply check in initiateSerViceCall would
        // discard the result.
        serviceState = "start";
        // Firm number, financial year, branch id and connection data string from Constants; the
        // nationality call sends the same four.
        PropertyInfo properties[] = new PropertyInfo[4];
        properties[0] = new PropertyInfo();
        properties[1] = new PropertyInfo();
        properties[2] = new PropertyInfo();
        properties[3] = new PropertyInfo();

        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);


        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);


        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);

        initiateSerViceCall("getResidentialstatus", properties);
    }
    //Calling Service of Residential Status....


//Calling Service of Occupation....
    public void ServiceCallOccupation() {
        try {

            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Shares the one serviceState field with the other lookups started in onCreateView, so all
        // of them stay accepted until onStop.
        serviceState = "start";

        // Same four parameters as the other lookups plus tcOccupation, sent empty.
        PropertyInfo properties[] = new PropertyInfo[5];
        properties[0] = new PropertyInfo();
        properties[1] = new PropertyInfo();
        properties[2] = new PropertyInfo();
        properties[3] = new PropertyInfo();
        properties[4] = new PropertyInfo();

        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);


        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);


        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);


        properties[4].setName("tcOccupation");
        properties[4].setValue("");

        initiateSerViceCall("getKraOccupation", properties);
    }

//Calling Service of Occupation....


    private void ServiceCallNationality() {
        try {

            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Same request shape as the residential status call; its reply is recognised in
        // fileHandler by the CNATIONALITYCODE key.
        serviceState = "start";
        PropertyInfo properties[] = new PropertyInfo[4];
        properties[0] = new PropertyInfo();
        properties[1] = new PropertyInfo();
        properties[2] = new PropertyInfo();
        properties[3] = new PropertyInfo();


        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);


        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);


        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);


        initiateSerViceCall("getNationality", properties);
    }

    /**
     * Builds occupationList from COCCUPATIONDESC only; rows carry a name but no code, which is why
     * the spinner listener stores occupationName rather than a code.
     */
    public void jsonParsingOccupation(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("GT");
            occupationList = new ArrayList<LookupGetSet>();


            if (jsonArray.length() != 0) {


                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet workerGetSet = new LookupGetSet();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // A missing key or the literal "null" gives an empty name, keeping one entry
                    // per reply row.
                    if (jsonObject.has("COCCUPATIONDESC") && !jsonObject.getString("COCCUPATIONDESC").equals("null")) {
                        occupationDescriptions.add(jsonObject.getString("COCCUPATIONDESC").trim());
                        workerGetSet.setName(jsonObject.getString("COCCUPATIONDESC").trim());

                    } else {
                        occupationDescriptions.add("".trim());
                        workerGetSet.setName(("").trim());
                    }

                    occupationList.add(workerGetSet);

                }


                // As the last lookup started in onCreateView, this post also hides the progress
                // bar and restores window touches before installing the adapter and selecting by
                // substring.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                    spinnerAdapter = new CustAdaRekycSpn(getActivity(), occupationList);
                                    spnOccupation.setAdapter(spinnerAdapter);

                                    setSpinText(spnOccupation, NewKycActivity.ArryList.get(0).getCOCCUPATION().trim());

                                } catch (Exception e) {
                                    e.getMessage();
                                    enableUI();
                                }


                            }
                        }, 1000);

                // Runs after the post above, both having a 1000 ms delay; an exact
                // case-insensitive name match replaces the substring choice, and the last matching
                // index wins.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String occupation = (NewKycActivity.ArryList.get(0).getCOCCUPATION().trim());

                                    if (!occupation.isEmpty()) {
                                        for (int i = 0; i < occupationList.size(); i++) {
                                            if (occupationList.get(i).getName().trim().equalsIgnoreCase(occupation)) {

                                                spnOccupation.setSelection(i);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    enableUI();
                                }
                            }
                        }, 1000);


            } else {

                // An empty "GT" array still hides the progress bar and restores touches, so the
                // screen is not left blocked.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 1000);

            }
        } catch (Exception e) {

            // A JSON error also restores touches, but the progress bar stays as it was.
            e.getMessage();
            enableUI();
        }
    }


//Blocking Touches On The Window....
    public void disableUI() {
        try {
            // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until enableUI
            // clears it; the upload methods set it while a request is in flight.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
//Blocking Touches On The Window....


//Allowing Touches On The Window....
    public void enableUI() {
        try {
            // Clears the flag set by disableUI. If the fragment is detached, getActivity() is null
            // and the exception is swallowed.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
//Allowing Touches On The Window....


//Calling Service of Upload....
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo paramProps[]) {
        // Same threading and stop and session checks as initiateSerViceCall, but the reply is
        // treated as an upload result rather than lookup JSON.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String r = AndroidUtils.callWebService(methodName,
                            paramProps);
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (r.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = r;
                            fileHandler(r);
                        }
                    }

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // A failed call only restores touches here; the progress bar
                                    // is left as it is.
                                    enableUI();
                                }
                            }, 100);
                }
            }
            // Three outcomes: an empty reply means no connection; a "99~" reply means success;
            // anything else is shown as a server error. Each UI change is posted to the main
            // looper after 100 ms.
            public void fileHandler(String reply) {
                try {
                    if (!reply.isEmpty()) {
                        if (reply.trim().startsWith("99~")) {
                            // After a successful proof upload, a signature is still due when the
                            // record's CSIGNATURE is "N" and no signature has been uploaded yet,
                            // so the flow chains into the signature upload instead of finishing.
                            if(uploadType.equalsIgnoreCase("proof")&&NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded)
                            {
                                // signatureServiceUpload sets uploadType to "signature", so its
                                // own "99~" reply takes the else branch below and completes the
                                // flow.
                                invokeSignatureUpload(RKYCBasicFrag.this); // special request to upload signature and proof in basic kyc page....
                            }
                            else
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                enableUI();
                                                // The summary is UserName then 17 values, each
                                                // followed by "~": names at 1 to 3, resident code 4,
                                                // first gender letter 5, marital status 6, father or
                                                // spouse name 7, nationality code 8, maiden prefix
                                                // and name 9 and 10, father and mother prefixes 11
                                                // and 12, mother name 13, option "01" or "02" at 14,
                                                // occupation 15, income 16, mother maiden name 17.
                                                // restoreSavedData reads these indices back.
                                                Constants.basickycData = Constants.UserName + "~"+ (firstName) + "~" + (middleName)+ "~" + (lastName) + "~" +(residentStatusCode) + "~" + gender.charAt(0)+ "~" +(maritalStatus)+ "~" + (fatherSpouseName) + "~" +(nationalityCode)+"~"+maidenPrefix+"~" +
                                                        (maidenName) + "~" + fatherPrefix + "~"+motherPrefix + "~" +(motherName) + "~" + (fatherSpouseOption)+"~"  + (occupationName) + "~" + (annualIncome) + "~"+(motherMaidenName)+"~";
                                                // These Constants flags mark the basic step as
                                                // complete; BasicKycFlag "1" makes the next
                                                // onCreateView restore from the summary.
                                                Constants.enableESign = true;
                                                Constants.RekycKRACompleted = "Y";
                                                Constants.BasicKycFlag = "1";
                                                // Marks the signature as uploaded, so later saves
                                                // skip the signature checks until the signature
                                                // label is tapped to remove it.
                                                Constants.signatureProofUploaded = true;
                                                alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");


                                            }
                                        }, 100);
                            }

                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            String errorObj = reply;
                                            // A reply containing this server path error gets a
                                            // re-upload message in place of the raw server text.
                                            boolean isAlphabet = (errorObj.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'"));
                                            if (isAlphabet) {
                                                alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();
                                            } else {
                                                // Any other non-"99~" reply is shown to the user as
                                                // it is, trimmed.
                                                alertMsg(reply.trim());
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();
                                            }
                                        }
                                    }, 100);
                        }
                    } else {

                        // An empty reply is treated as a connection failure.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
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
                    // Whatever went wrong while handling the reply, the spinner and the touch
                    // block are cleared.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);

                    // The toast text is fixed and does not depend on which exception occurred.
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }

            }
        }).start();
    }
    //Calling Service of Upload....

//Esign Alert Of Basic KYC Page when it is Completed.....
    public static void invokeEsignActivity(RKYCBasicFrag rkycBasicFrag) {
        // Static entry point used by the e-sign dialog's positive button; it forwards to the
        // private method on the given instance.
        rkycBasicFrag.callEsignActivityMethod();
    }
//Esign Alert Of Basic KYC Page when it is Completed.....

//Opening Esign In The Parent Activity....
    private void callEsignActivityMethod() {
        // Opens e-sign only when hosted by NewKycActivity; otherwise nothing happens.
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            NewKycActivity newKycActivity = (NewKycActivity) getActivity();
            newKycActivity.esignClick();
        }
    }
//Opening Esign In The Parent Activity....


//signature service uploading....
    public static void invokeSignatureUpload(RKYCBasicFrag rkycBasicFrag) {
        // Static wrapper reached from the upload reply handler to start the signature upload on
        // the given instance.
        rkycBasicFrag.signatureServiceUpload();
    }

    /**
     * Uploads the first selected signature document using the same service method and reply
     * handling as the proof upload, with uploadType set to "signature".
     */
    private void signatureServiceUpload() {
        try {
            uploadType = "signature";
            progressBar.setVisibility(View.VISIBLE);
            disableUI();

            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        String base64;
        String fileName;
        // Requires a selected signature: with an empty Constants.signatureDocuments, get(0) throws
        // outside the local try, and the exception reaches the caller's catch.
        base64 = Constants.signatureDocuments.get(0);

        // The file name sent is the text currently shown in the signature label, not a value taken
        // from the document lists.
        fileName = Signaturefilename.getText().toString();

        // Stores the first signatureDocumentsPassword entry; onCreateView hides the signature
        // section when the record's CSIGNATURE is not "N" and this value is non-empty.
        Constants.RKYCSignatureFileName = Constants.signatureDocumentsPassword.get(0);

        serviceState = "start";

        // Two parameters: the Base64 content and the file name, both passed to UploadDocimageData.
        PropertyInfo propertyInfo[] = new PropertyInfo[2];
        propertyInfo[0] = new PropertyInfo();
        propertyInfo[1] = new PropertyInfo();


        propertyInfo[0].setName("lcBase64");
        propertyInfo[0].setValue(base64);

        propertyInfo[1].setName("tcFileName");
        propertyInfo[1].setValue(fileName);


        initiateSerViceCallUpload("UploadDocimageData", propertyInfo);
    }
//signature service uploading....


//alert msg Esign confirm Alert Dialog Show.....
    public void alertMsgEsign(String msg) {
        // Builds a non-cancelable dialog, so the user must choose one of its two buttons.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(R.drawable.spam);

        // Proceeds through invokeEsignActivity to the host activity's esignClick.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Proceed to E-sign", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invokeEsignActivity(RKYCBasicFrag.this);
            }
        });

        // Only closes the dialog and leaves the form editable; the summary and flags written
        // before this dialog opened stay set.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Continue Modification", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();
        // The message TextView is looked up after show(), once the dialog's views exist; the font
        // is loaded through the activity field set in onCreateView.
        TextView alertTV = alertDialog.findViewById(android.R.id.message);
        Typeface boldTypeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        alertTV.setTypeface(boldTypeface);
    }
//alert msg Esign confirm Alert Dialog Show.....

    public void onStop() {
        super.onStop();
        // Any reply that arrives after this point is dropped by the serviceState checks in both
        // call methods.
        serviceState = "stop";
    }

//Selecting The Spinner Item Containing The Given Text....
    public void setSpinText(Spinner type, String val)
    {
        try {
            // An empty or blank value selects the first item.
            if (val.trim().equals(""))
            {
                type.setSelection(0);
            }
            else
                {
                for (int i = 0; i < type.getAdapter().getCount(); i++) {
                    // The match is a case-sensitive substring test. An exact match ends the loop;
                    // otherwise the last item containing val wins. A null val throws, and
                    // the exception is swallowed, leaving the selection unchanged.
                    if (type.getAdapter().getItem(i).toString().equals(val)) {
                        type.setSelection(i);
                        break;
                    }
                    if (type.getAdapter().getItem(i).toString().contains(val)) {
                        type.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
//Selecting The Spinner Item Containing The Given Text....


//Service Calling for Upload the Data..........
    public static void invokeServiceUpload(RKYCBasicFrag rkycBasicFrag) {
        rkycBasicFrag.ServiceUpload();
    }

    /**
     * Uploads up to two proof documents in one request, with uploadType "proof", so that a
     * successful reply may chain into the signature upload.
     */
    private void ServiceUpload() {
        try {
            uploadType = "proof";
            progressBar.setVisibility(View.VISIBLE);
            disableUI();

            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        String base64, fileName, password;
        // With two or more documents, only the first two are joined with "~". For example,
        // contents d1 and d2 and labels a.pdf and b.pdf give "d1~d2" and "a.pdf~b.pdf".
        if (Constants.basicDocuments.size() > 1) {

            base64 = (Constants.basicDocuments.get(0) + ("~") + (Constants.basicDocuments.get(1)));

            password = Constants.basicDocumentsPassword.get(0) + ("~") + (Constants.basicDocumentsPassword.get(1));


            fileName = filename1.getText().toString() + "~" + filename2.getText().toString();
        } else {
            // With one document only the first is sent; with none, get(0) throws outside the local
            // try and the save button's catch swallows it.
            base64 = Constants.basicDocuments.get(0);
            fileName = filename1.getText().toString();
            password = Constants.basicDocumentsPassword.get(0);
        }

        // Saved so that restoreSavedData can later split it on "~" and show the file labels again.
        Constants.RKYCBasicFileName = password;

        serviceState = "start";

        PropertyInfo propertyInfo[] = new PropertyInfo[2];
        propertyInfo[0] = new PropertyInfo();
        propertyInfo[1] = new PropertyInfo();


        propertyInfo[0].setName("lcBase64");
        propertyInfo[0].setValue(base64);

        propertyInfo[1].setName("tcFileName");
        propertyInfo[1].setValue(fileName);


        initiateSerViceCallUpload("UploadDocimageData", propertyInfo);
    }
//Service Calling for Upload the Data..........


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        // Setup order matters: views are found first, then lookups start, then dataBinding fills
        // the fields from the record, and only after that restoreSavedData may override them with
        // the saved summary.
        rootView = inflater.inflate(R.layout.fragment_basic_kyc, container, false);
        activity = getActivity();

        try {
            // The window is neither resized nor panned when the keyboard opens on this screen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_ADJUST_NOTHING);

            // fragmentName is set to "basic" here and again before the document dialog, and to
            // "signature basic" before the signature dialog.
            Constants.fragmentName = "basic";

             progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
            // Tints the indeterminate progress drawable with a fixed RGB color using MULTIPLY
            // mode.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

            saveButton = (Button) rootView.findViewById(R.id.btnSave);
            spFirstNameCat = (Spinner) rootView.findViewById(R.id.spFirstName);
            spGender = (Spinner) rootView.findViewById(R.id.spGender);
            spMaritialStatus = (Spinner) rootView.findViewById(R.id.spMartial);
            spResidentStatus = (Spinner) rootView.findViewById(R.id.spResidentStatus);
            spNationality = (Spinner) rootView.findViewById(R.id.spNationality);
            spFatherSpuseOpt = (Spinner) rootView.findViewById(R.id.spFatherSpuseOpt);
            spnOccupation = (Spinner) rootView.findViewById(R.id.edtBasicOccupation);

            spMaidenCat = (Spinner) rootView.findViewById(R.id.spMaidenCat);
            spFatherCat  = (Spinner) rootView.findViewById(R.id.spFatherCat);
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
            documentBrowseButton = (Button) rootView.findViewById(R.id.btnDocumentBrowse);

            signatureBrowseButton = (Button) rootView.findViewById(R.id.btnSignatureDocumentBrowse);

            // Must run after the three buttons are found, since it styles them.
            designSettings();
            Signaturefilename.setVisibility(View.GONE);
            // Two lookups start here, each on its own thread; occupation starts last at the end of
            // setup, and its reply also hides the progress bar.
            ServiceCallResidentialStatus();
            ServiceCallNationality();


            // The signature section is hidden only when the record's CSIGNATURE is not "N" and a
            // signature file name is already stored; otherwise it shows, with the label filled if
            // a signature was already chosen.
            if((!NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") ) && ( !Constants.RKYCSignatureFileName.isEmpty()))
            {
                signatureLayout.setVisibility(View.GONE);
                Signaturefilename.setVisibility(View.GONE);
            }
            else
            {
                signatureLayout.setVisibility(View.VISIBLE);
                if(Constants.signatureDocuments.size()>0)
                {
                    Signaturefilename.setVisibility(View.VISIBLE);
                    // The label shows the stored camera file name with the part from "$" onward
                    // removed by removeTextAfterKey.
                    Signaturefilename.setText(removeTextAfterKey(Constants.CameraFileName, "$"));
                }
            }
            // Filters are applied before any text is set, so the record values passed through
            // setText are capitalised and cut to the length limits.
            validation();

            // The three name fields are read-only here; their values come from the record or from
            // the restored summary.
            edtFirstName.setEnabled(false);
            edtMiddleName.setEnabled(false);
            edtLastName.setEnabled(false);

            documentBrowseButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {


                    // At most two proof documents can be chosen; at two, a toast replaces the
                    // picker.
                    if(basicDocuments.size() ==2){
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload",  Toast.LENGTH_SHORT).show();

                    }else{
                        Constants.fragmentName = "basic";
                        ((NewKycActivity) getActivity()).showDialog(getActivity());
                    }

                }
            });

            signatureBrowseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // At most one signature document; removing it is done by tapping its label.
                    if (Constants.signatureDocuments.size() == 1) {
                        Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();

                    } else {
                        Constants.fragmentName = "signature basic";
                        ((NewKycActivity) getActivity()).SignatureshowDialog(getActivity());
                    }

                }
            });
            // Found after the browse listeners are set but before restoreSavedData, which fills
            // these labels.
            filename1 = (TextView) rootView.findViewById(R.id.txtDpFileName1);
            filename2 = (TextView) rootView.findViewById(R.id.txtDpFileName2);

            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);



            // Removes the first document and moves the second label's text into the first. For
            // example, with A and B chosen, tapping A leaves [B], filename1 shows B and filename2
            // is hidden; with only A, the list empties and filename1 is hidden.
            filename1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    filename2.setVisibility(View.GONE);
                    if(basicDocuments.size()>0){
                        basicDocuments.remove(0);
                        basicDocumentsPassword.remove(0);
                        String fileName2 = filename2.getText().toString().trim();
                        filename1.setText(fileName2);
                        if(basicDocuments.size()==0){
                            filename1.setVisibility(View.GONE);

                        }
                    }
                }
            });

            // Removes the second document and its entry from basicDocumentsPassword; both lists
            // are indexed together.
            filename2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    filename2.setVisibility(View.GONE);

                    basicDocuments.remove(1);
                    basicDocumentsPassword.remove(1);
                }
            });


            // Removing the signature also clears the camera file name and signatureProofUploaded,
            // so the next save asks for a signature again when the record's CSIGNATURE is "N".
            Signaturefilename.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Signaturefilename.setVisibility(View.GONE);
                    Constants.signatureDocuments.remove(0);
                    Constants.signatureDocumentsPassword.remove(0);
                    Constants.CameraFileName = "";
                    Constants.signatureProofUploaded = false;

                }

            });

            // Adapters are installed only after their lists are built, so these listeners fire
            // with a list already in place; positions map directly onto the parsed lists.
            spnOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    occupationName = occupationList.get(position).getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spResidentStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Stores the code, not the name, of the selected resident status; it goes into
                    // the summary at index 4.
                    residentStatusCode = residentStatusList.get(position).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Stores the selected nationality's code for index 8 of the summary.
                    nationalityCode = nationalityList.get(position).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Runs after the spinners and fields exist and before restoreSavedData, so saved
            // values take precedence over the record's values.
            dataBinding();


            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Reads every input through the static getters; the spinner values are the
                        // display texts.
                        annualIncome = getAnnualIncomeEdit(RKYCBasicFrag.this).getText().toString().trim();
                        maidenName = getMaidenNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        fatherSpouseName = getFatherSpouseNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        motherName = getMotherNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        firstName = getFirstNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        middleName = getMiddleNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        lastName = getLastNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        motherMaidenName = getMotherMaidenNameEdit(RKYCBasicFrag.this).getText().toString().trim();
                        maidenPrefix = getMaidenCatSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        fatherSpouseOption = getFatherSpouseOptSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        fatherPrefix = getFatherCatSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        motherPrefix = getMotherCatSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        gender = getGenderSpinner(RKYCBasicFrag.this).getSelectedItem().toString().trim();
                        maritalStatus = getMaritalStatusSpinner(RKYCBasicFrag.this).getSelectedItem().toString();
                        getMotherMaidenCatSpinner(RKYCBasicFrag.this).getSelectedItem().toString();

                        // Compares eight values with the loaded record: income, maiden name, the
                        // three names, maiden prefix, gender and marital status. A change to any
                        // other field does not set modified.
                        if (!(annualIncome.equals(NewKycActivity.ArryList.get(0).getNANNUALINCOME())) || !(maidenName.equals(NewKycActivity.ArryList.get(0).getCAPPLICANTMAIDENNAME())) ||
                                !(firstName.equals(NewKycActivity.ArryList.get(0).getCFIRSTNAME())) || !(middleName.equals(NewKycActivity.ArryList.get(0).getCSECONDNAME())) ||
                                !(lastName.equals(NewKycActivity.ArryList.get(0).getCLASTNAME())) || !(maidenPrefix.equals(NewKycActivity.ArryList.get(0).getCPREFIXMAIDENNAME())) ||
                                !(gender.equals(NewKycActivity.ArryList.get(0).getCGENDER())) || !(maritalStatus.equals(NewKycActivity.ArryList.get(0).getCMARITALSTATUS())))

                        {
                            modified = true;
                        }
                        // Converts the display choice to its code: "Spouse" gives "02", anything
                        // else gives "01".
                        if (fatherSpouseOption.equalsIgnoreCase("Spouse"))
                        {
                            fatherSpouseOption = "02";
                        } else
                        {
                            fatherSpouseOption = "01";
                        }
                        // Checks run in this order and stop at the first failure, each showing a
                        // toast: income, first name, last name, father or spouse option and name,
                        // a proof when modified, then a signature when the record's CSIGNATURE is
                        // "N" and none has been uploaded.
                        if (annualIncome.isEmpty()) {
                            Toast.makeText(getContext(), "Annual Income cannot be empty", Toast.LENGTH_SHORT).show();
                        }
                        else if (firstName.isEmpty()) {
                            Toast.makeText(getContext(), "FirstName cannot be empty", Toast.LENGTH_SHORT).show();
                        }
                        else if (lastName.isEmpty()) {
                            Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                        }
                        else if (fatherSpouseOption.isEmpty()) {
                            Toast.makeText(getContext(), "Please select father /spouse", Toast.LENGTH_SHORT).show();
                        }
                        else if (fatherSpouseName.isEmpty()) {
                            Toast.makeText(getContext(), "Please enter father / spouse name", Toast.LENGTH_SHORT).show();
                        }
                        else if (Constants.basicDocuments.size() <=0 && modified) {
                            Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                        }else if (Constants.signatureDocuments.size() <1 && (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") ) && !Constants.signatureProofUploaded )
                        {
                            Toast.makeText(getContext(), "Please upload signature proof", Toast.LENGTH_SHORT).show();
                        }
                        else if (modified) {

                            // Changed data requires a proof upload; its success reply writes the
                            // summary and may first chain the signature upload.
                            ServiceUpload();
                        } else if (NewKycActivity.ArryList.get(0).getCSIGNATURE().equalsIgnoreCase("N") && !Constants.signatureProofUploaded) {
                            // Unchanged data with a signature still due uploads only the
                            // signature; that reply writes the summary.
                            signatureServiceUpload();
                        } else {
                            // Nothing needs uploading, so the summary, in the same format as in
                            // the upload reply handler, and the completion flags are written here
                            // directly before the e-sign prompt.
                            Constants.basickycData = Constants.UserName + "~" + firstName + "~" + middleName + "~" + lastName + "~" + residentStatusCode + "~" + gender.charAt(0) + "~" + maritalStatus + "~" + fatherSpouseName + "~" + nationalityCode + "~" + maidenPrefix + "~" +
                                    maidenName + "~" + fatherPrefix + "~"+motherPrefix + "~" + motherName + "~" + fatherSpouseOption + "~" + occupationName + "~" + annualIncome + "~" + motherMaidenName +"~";
                            Constants.enableESign = true;
                            Constants.RekycKRACompleted = "Y";
                            Constants.BasicKycFlag ="1";
                            alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

            // A "1" flag means an earlier save succeeded, so the saved values are shown; otherwise
            // any previously chosen proof documents are discarded.
            if (Constants.BasicKycFlag.contains("1"))
            {
                restoreSavedData();
            }  else
                {
                 Constants.basicDocuments.clear();
                 Constants.basicDocumentsPassword.clear();
            }
            // A pending request whose name contains "kyc" and whose KRA state is blank or "N"
            // blocks this screen; OK calls the activity's onBackPressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc") && (Constants.RekycKRACompleted.trim().equals("") || (Constants.RekycKRACompleted.trim().equals("N"))))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
                alertDialog.show();
                TextView alertTV = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface boldTypeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                alertTV.setTypeface(boldTypeface);
            }
            // With the same pending request but KRA state "Y", the screen stays open in view-only
            // mode once OK is pressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("kyc") && (Constants.RekycKRACompleted.trim().equals("Y")))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Basic KYC Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeDisableUI(RKYCBasicFrag.this);
                    }
                });
                alertDialog.show();
                TextView alertTV = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface boldTypeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                alertTV.setTypeface(boldTypeface);
            }
            // An entity value of "N" also makes the screen view-only after OK; this check is
            // independent of the pending-request dialogs above.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Non Individual Account Type");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("This account type can only view data");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeDisableUI(RKYCBasicFrag.this);
                    }
                });
                alertDialog.show();
                TextView alertTV = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface boldTypeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                alertTV.setTypeface(boldTypeface);
            }

            // Started last, after the dialogs; its reply hides the progress bar and clears the
            // touch block.
            ServiceCallOccupation();
        } catch (Exception e) {
            // An exception anywhere in setup skips the rest of it, including later listeners and
            // the occupation lookup, and the view is still returned.
            e.getMessage();
        }

        return rootView;
    }


//Restoring Saved Basic Level Data....
    private void restoreSavedData() {
        try {

            String previousData = Constants.basickycData;
            // A limit of -1 keeps trailing empty fields. The summary ends with "~", so it splits
            // into 19 parts; with the default limit, an empty mother maiden name would drop index
            // 17 and data[17] would throw.
            String[] data = previousData.split("\\~", -1);
            edtFirstName.setText(data[1]);
            edtMiddleName.setText(data[2]);
            edtLastName.setText(data[3]);
            // Index 5 holds only the first gender letter, which setSpinText matches as a
            // case-sensitive substring. For example, "M" matches "Male" but not "Female", "F"
            // matches "Female" and "T" matches "Transgender".
            setSpinText(spGender, data[5]);
            setSpinText(spMaritialStatus, data[6]);
            edtFatherSpName.setText(data[7]);
            setSpinText(spMaidenCat,data[9]);
            edtMaidenName.setText(data[10]);
            setSpinText(spFatherCat,data[11]);
            setSpinText(spMotherCat,data[12]);
            edtMotherName.setText(data[13]);
            // Maps the stored code back to the display text: "02" gives "Spouse", anything else
            // gives "Father".
            setSpinText(spFatherSpuseOpt, data[14].equals("02") ? "Spouse" : "Father");
            edtAnnualInc.setText(data[16]);
            edtMotherMaidenName.setText(data[17]);

            // A "~" means two files were uploaded; each label drops the text from "$" onward and
            // both become visible.
            if(Constants.RKYCBasicFileName.contains("~"))
            {
                String[]Rkycbasicfilename = Constants.RKYCBasicFileName.split("\\~", -1);
                filename1.setText(removeTextAfterKey(Rkycbasicfilename[0], "$"));
                filename2.setText(removeTextAfterKey(Rkycbasicfilename[1], "$"));
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            }
            else
            {
                filename1.setText(removeTextAfterKey(Constants.RKYCBasicFileName, "$"));
                filename1.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.getMessage();
        }
    }
//Restoring Saved Basic Level Data....



//Alert Msg Alter Dialog[ Error Message Show In Alert Dialog ....
    public void alertMsg(String msg) {
        // A non-cancelable error dialog whose only button closes it; failures such as a detached
        // fragment are swallowed.
        try {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            TextView alertTV = (TextView) alertDialog.findViewById(android.R.id.message);
            Typeface boldTypeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
            alertTV.setTypeface(boldTypeface);
        } catch (Exception e) {
            e.getMessage();
        }
    }
//Alert Msg Alter Dialog[ Error Message Show In Alert Dialog ....

//Setting Validation For The Name and Others Text Fields....
    private void validation() {

        // AllCaps capitalises typed and set text; LengthFilter caps each field at 50, 30, 30, 100,
        // 105, 100 and 100 characters in the order listed. setFilters replaces any filters set
        // before.
        edtFirstName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
        edtMiddleName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        edtLastName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        edtMaidenName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(100)});
        edtFatherSpName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(105)});
        edtMotherName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(100)});
        edtMotherMaidenName.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(100)});


    }

//Setting Validation For The Name and Others Text Fields....


//Calling MEthod For Disable UI....
    public static void invokeDisableUI(RKYCBasicFrag rkycBasicFrag) {
        // Static wrapper used by the view-only dialogs' OK buttons.
        rkycBasicFrag.diableUI();
    }
//Calling MEthod For Disable UI....


//Disable Fields When Data Can Only Be Viewed.....
    private void diableUI() {
        // Unlike disableUI, this disables each widget separately and enableUI does not undo it;
        // the whole form, both browse buttons and save become read-only.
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
//Disable Fields When Data Can Only Be Viewed.....


//Button Gradient Setting based on MODE....
    private void designSettings() {
        // Applies the light or dark gradient colors from Constants to the three buttons, depending
        // on the dark mode flag.
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(documentBrowseButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        }
        else
        {
            AndroidUtils.makeButtonGradient(documentBrowseButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(signatureBrowseButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }

//Button Gradient Setting based on MODE....


//Data Binding For Basic level data.....
    private void dataBinding() {
        // Fills the text fields from the first record in ArryList; annual income alone is set
        // without trimming.
        firstName = ArryList.get(0).getCFIRSTNAME().trim();
        middleName = ArryList.get(0).getCSECONDNAME().trim();
        lastName = ArryList.get(0).getCLASTNAME().trim();

        edtFirstName.setText(firstName);
        edtMiddleName.setText(middleName);
        edtLastName.setText(lastName);

        edtAnnualInc.setText(ArryList.get(0).getNANNUALINCOME());

        edtMaidenName.setText(ArryList.get(0).getCAPPLICANTMAIDENNAME().trim());
        edtFatherSpName.setText(ArryList.get(0).getCFATHERSPOUSENAME().trim());
        edtMotherName.setText(ArryList.get(0).getCMOTHERNAME().trim());
        edtMotherMaidenName.setText(ArryList.get(0).getCMOTHERMAIDENNAME().trim());

        // Father or spouse prefixes offer Mr and Mrs; the mother list adds Miss and M/s and is
        // shared by three spinners.
        prefixList = new ArrayList();
        prefixList.add("Mr");
        prefixList.add("Mrs");
//Mother Prefix List.....
        motherPrefixList = new ArrayList();
        motherPrefixList.add("Mr");
        motherPrefixList.add("Mrs");
        motherPrefixList.add("Miss");
        motherPrefixList.add("M/s");
//Mother Prefix List....
        genderList = new ArrayList();
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Transgender");

        maritalStatusList = new ArrayList();
        maritalStatusList.add("Single");
        maritalStatusList.add("Married");

        fatherSpouseOptionList = new ArrayList();
        fatherSpouseOptionList.add("Father");
        fatherSpouseOptionList.add("Spouse");


        // One adapter instance backs the mother, maiden and mother maiden spinners, so all three
        // show the same four prefixes.
        prefixAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, motherPrefixList);
        prefixAdapter.setDropDownViewResource(R.layout.spinner_item);
        spMotherCat.setAdapter(prefixAdapter);
        spMaidenCat.setAdapter(prefixAdapter);
        spMotherMaidenCat.setAdapter(prefixAdapter);
        // The mother maiden prefix defaults to the second entry, "Mrs", and cannot be changed.
        spMotherMaidenCat.setSelection(1);
        spMotherMaidenCat.setEnabled(false);
//Prefix List set for Father / Spouse Name Setting.....
        fatherPrefixAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, prefixList);
        fatherPrefixAdapter.setDropDownViewResource(R.layout.spinner_item);
        spFatherCat.setAdapter(fatherPrefixAdapter);
//Prefix List set for Father / Spouse Name Setting.....



        setSpinText(spFatherCat, ArryList.get(0).getCPREFIXFATHERSPOUSE());
        // setSpinText picks the last item that contains the value unless an exact match stops the
        // loop first. For example, "Mrs" matches exactly at index 1, while "M" is contained in all
        // four mother prefixes, so index 3, "M/s", is chosen.
        setSpinText(spMotherCat, ArryList.get(0).getCPREFIXMOTHERNAME());
        setSpinText(spMaidenCat, ArryList.get(0).getCPREFIXMAIDENNAME());
        // The mother maiden prefix is taken from the record only when it is non-null and not
        // blank; otherwise the fixed "Mrs" stays selected.
        if (ArryList.get(0).getCPREFIMMOTHERMAIDENNAME() != null && !ArryList.get(0).getCPREFIMMOTHERMAIDENNAME().trim().isEmpty()) setSpinText(spMotherMaidenCat, ArryList.get(0).getCPREFIMMOTHERMAIDENNAME());


        genderAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, genderList);
        genderAdapter.setDropDownViewResource(R.layout.spinner_item);
        spGender.setAdapter(genderAdapter);
        // Selects by substring first, then by an exact case-insensitive match. For example, record
        // "MALE" fails the first pass and matches index 0 in the loop, while record "M" is matched
        // only by the first pass.
        setSpinText(spGender, ArryList.get(0).getCGENDER());
        try {
            String genderType =  ArryList.get(0).getCGENDER().trim();

            if (!genderType.isEmpty()) {
                for (int i = 0; i < genderList.size(); i++) {
                    if (genderList.get(i).trim().equalsIgnoreCase(genderType)) {

                        spGender.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }


        maritalStatusAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, maritalStatusList);
        maritalStatusAdapter.setDropDownViewResource(R.layout.spinner_item);
        spMaritialStatus.setAdapter(maritalStatusAdapter);
        // Same two-pass selection as gender, against Single and Married.
        setSpinText(spMaritialStatus, ArryList.get(0).getCMARITALSTATUS());
        try {
            String martialType =  ArryList.get(0).getCMARITALSTATUS().trim();

            if (!martialType.isEmpty()) {
                for (int i = 0; i < maritalStatusList.size(); i++) {
                    if (maritalStatusList.get(i).trim().equalsIgnoreCase(martialType)) {

                        spMaritialStatus.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // No record value is applied here, so the option shows Father unless restoreSavedData
        // later selects Spouse.
        fatherSpouseOptAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, fatherSpouseOptionList);
        fatherSpouseOptAdapter.setDropDownViewResource(R.layout.spinner_item);
        spFatherSpuseOpt.setAdapter(fatherSpouseOptAdapter);

    }
//Data Binding For Basic level data.....


//Getting Name From Text and Spinner......
    public static EditText getFirstNameEdit(RKYCBasicFrag rkycBasicFrag) {
        // Static accessors that return this instance's widgets; the save handler reads all of its
        // inputs through them.
        return rkycBasicFrag.edtFirstName;
    }
    public static EditText getMiddleNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtMiddleName;
    }

    public static EditText getLastNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtLastName;
    }

    public static Spinner getFatherSpouseOptSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spFatherSpuseOpt;
    }

    public static EditText getFatherSpouseNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtFatherSpName;
    }

    public static EditText getAnnualIncomeEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtAnnualInc;
    }

    public static EditText getMaidenNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtMaidenName;
    }

    public static Spinner getMaritalStatusSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spMaritialStatus;
    }

    public static Spinner getGenderSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spGender;
    }

public static Spinner getMaidenCatSpinner(RKYCBasicFrag rkycBasicFrag) {
    return rkycBasicFrag.spMaidenCat;
}

    public static Spinner getFatherCatSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spFatherCat;
    }

    public static Spinner getMotherCatSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spMotherCat;
    }

    public static EditText getMotherNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtMotherName;
    }

    public static Spinner getOccupationSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spnOccupation;
    }

    public static Spinner getNationalitySpinner(RKYCBasicFrag rkycBasicFrag)
    {
        return rkycBasicFrag.spNationality;
    }

    public static Spinner getResidentStatusSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spResidentStatus;
    }

    public static EditText getMotherMaidenNameEdit(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.edtMotherMaidenName;
    }
    public static Spinner getMotherMaidenCatSpinner(RKYCBasicFrag rkycBasicFrag) {
        return rkycBasicFrag.spMotherMaidenCat;
    }

//Getting Name From Text and Spinner......


//Parsing Nationality List and Setting in UI....
    public static void invokeNationalityParsing(RKYCBasicFrag rkycBasicFrag, String json) {
        // Static wrapper that parses nationality JSON on the calling thread; all UI changes are
        // posted to the main looper, so any thread may call it.
        rkycBasicFrag.jsonParsingNationality(json);
    }

/**
 * Same parsing pattern as the residential status list, but reads CNATIONALITYDESC and
 * CNATIONALITYCODE into nationalityList.
 */
private void jsonParsingNationality(String json) {
    try {
        JSONObject object = new JSONObject(json);
        JSONArray jsonArray = object.getJSONArray("GT");
        nationalityList = new ArrayList<LookupGetSet>();

        if (jsonArray.length() != 0) {

            for (int i = 0; i < jsonArray.length(); i++) {

                LookupGetSet workerGetSet = new LookupGetSet();

                JSONObject jsonObject = jsonArray.getJSONObject(i);


                // A missing key or the literal "null" becomes an empty string, so positions match
                // the reply rows and the spinner listener can index by position.
                if (jsonObject.has("CNATIONALITYDESC") && !jsonObject.getString("CNATIONALITYDESC").equals("null")) {
                    workerGetSet.setName(jsonObject.getString("CNATIONALITYDESC").trim());
                } else {
                    workerGetSet.setName(("").trim());
                }
                if (jsonObject.has("CNATIONALITYCODE") && !jsonObject.getString("CNATIONALITYCODE").equals("null")) {
                    workerGetSet.setCode(jsonObject.getString("CNATIONALITYCODE").trim());
                } else {
                    workerGetSet.setCode(("").trim());
                }


                nationalityList.add(workerGetSet);

            }


            // Installs the adapter after 1000 ms and makes a first, case-sensitive substring
            // selection from the record's nationality.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                spinnerAdapter = new CustAdaRekycSpn(getActivity(), nationalityList);
                                spNationality.setAdapter(spinnerAdapter);

                                setSpinText(spNationality, ArryList.get(0).getCNATIONALITY().trim());

                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }


                        }
                    }, 1000);

            // Runs after the post above and overrides it with an exact, case-insensitive name
            // match; the last matching index wins.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String residentType = (NewKycActivity.ArryList.get(0).getCNATIONALITY().trim());

                                if (!residentType.isEmpty()) {
                                    for (int i = 0; i < nationalityList.size(); i++) {
                                        if (nationalityList.get(i).getName().trim().equalsIgnoreCase(residentType)) {

                                            spNationality.setSelection(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                enableUI();
                            }
                        }
                    }, 1000);


        } else {

            // An empty list still posts enableUI, so touches are restored even though no adapter
            // is installed.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 1000);

        }
    } catch (Exception e) {

        e.getMessage();
        enableUI();

    }

}
//Parsing Nationality List and Setting in UI....

}
