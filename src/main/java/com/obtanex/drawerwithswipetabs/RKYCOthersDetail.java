/*
 * Shows and edits a customer's date of birth, identification number, education, DP fees and
 * internet-trading choice, then uploads up to two proof documents and records the accepted values.
 * When the view is created it fills the fields from NewKycActivity.ArryList.get(0), or from the
 * tilde-joined Constants.OtherDetails string when an earlier upload succeeded. When a depository
 * is set and RekycAngleSel is not "1", it fetches the education list and then the DP fees list on
 * background threads. The shared serviceType field tells the reply handler which list a reply
 * belongs to, so each request sets it before its thread starts. Parsed lists reach the spinners
 * through main-looper posts. The save button validates the form before sending the document
 * entries, and a reply starting with "99~" stores the form in Constants.OtherDetails and sets
 * Constants.enableESign.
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
import android.util.Log;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds the view references, the two fetched lookup lists and the codes chosen in the spinners. A
 * successful upload reads these codes back to build Constants.OtherDetails.
 */
public class RKYCOthersDetail extends Fragment {
    View rootView;
    String tempText="";
    private int year, month, day;
    private Calendar mCalen;
    private static final int DATE_PICKER_ID = 0;
    /**
     * Static so that the static nested SelectDateFragment, which has no reference to this
     * fragment, can write the picked date straight into edtDob.
     */
    public static EditText edtDob,edtAadharNo;
    Spinner educationSpinner, dpFeesSpinner,internetTradingSpinner;
    Button saveButton,documentBrowseButton;
    ProgressBar progressBar;
    String serviceType;
    /**
     * Both lists stay null until their service reply is parsed. The save handler checks for null
     * before indexing them, so a form saved before the lists arrive sends empty education and DP
     * fees values.
     */
    List<LookupGetSet> educationList;
    List<LookupGetSet> dpFeesList;
    CustAdaRekycSpn spinnerAdapter;
    Encryption encryption;
    /**
     * educationCode and dpFeesCode start empty and are updated by the spinner listeners.
     * internetTrading holds "Y" or "N" once the internet-trading spinner reports a selection.
     */
    String educationCode="",internetTrading,dpFeesCode="";
    Boolean dpFeesChanged=false,educationChanged=false;
    TextView fileNameView1,fileNameView2;
    /**
     * The position in this list is the spinner position. Position 0 ("Yes") maps to "Y" and
     * position 1 ("No") maps to "N" in the selection listener.
     */
    ArrayList<String> yesNoOptions;
    ArrayAdapter<String> yesNoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated outside the try block, so a failure while looking up views still
        // returns the inflated view, but with some fields left null.
        rootView = inflater.inflate(R.layout.fragment_rkycotherdetails, container, false);
       try {
           // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
           // this form.
           getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

           edtDob = (EditText)rootView.findViewById(R.id.edtMotherName);
           edtAadharNo = (EditText)rootView.findViewById(R.id.edtAadharNo);
           educationSpinner = (Spinner) rootView.findViewById(R.id.spEducation);
           internetTradingSpinner= (Spinner) rootView.findViewById(R.id.spInternetTrading);

           //dpfees details
           dpFeesSpinner= (Spinner) rootView.findViewById(R.id.spDPFees);
           progressBar =(ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
           // MULTIPLY blends the given colour into the indeterminate drawable, tinting the spinner
           // graphic without changing its shape.
           progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
           saveButton=(Button)rootView.findViewById(R.id.btnSave);
           documentBrowseButton=(Button)rootView.findViewById(R.id.btnDocumentBrowse);
           fileNameView1 = (TextView)rootView.findViewById(R.id.txtDpFileName1);
           fileNameView2=(TextView)rootView.findViewById(R.id.txtDpFileName2);
           // The file-name views stay hidden until restoreSavedData or a document pick makes them
           // visible. Their text is later read back as the upload file names.
           fileNameView1.setVisibility(View.GONE);
           fileNameView2.setVisibility(View.GONE);
           //setting current date as default during load
           mCalen = Calendar.getInstance();
           // Captures the current day, month and year into the fields when the view is built.
           day = mCalen.get(Calendar.DAY_OF_MONTH);
           month = mCalen.get(Calendar.MONTH);
           year = mCalen.get(Calendar.YEAR);
       }catch (Exception e){e.getMessage();}

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // With RekycAngleSel "1" both lookup spinners are locked and no lookup request is
            // made, so educationList and dpFeesList stay null and the save handler skips them.
            if (Constants.RekycAngleSel.equals("1")) {
                //disable spinner
                educationSpinner.setEnabled(false);
                dpFeesSpinner.setEnabled(false);

            } else {

                // An empty depository also locks both spinners without fetching. Only a non-empty
                // depository starts the education-then-DP-fees request chain.
                if (Constants.RkycDepository.equals("")) {

                    educationSpinner.setEnabled(false);
                    dpFeesSpinner.setEnabled(false);

                } else {
                    // Starts the chain: the DP fees request is issued only after the education
                    // reply has been bound to its spinner.
                    ServiceCallEducation();
                }
            }
            documentBrowseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Caps the shared document list at two entries. The save check and
                    // ServiceUpload both read at most indices 0 and 1.
                    if(Constants.othersDocuments.size()==2){

                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        // Records this fragment as the caller in Constants.fragmentName before the
                        // shared document dialog opens.
                        Constants.fragmentName = "others";
                        NewKycActivity newKycActivity = new NewKycActivity();
                        newKycActivity.showDialog(getActivity());
                    }
                }
            });
            fileNameView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the first file name drops the first document and shifts
                                // the second name up. For example, with documents A and B, the
                                // list becomes [B], view 1 shows B's name and view 2 is hidden.
                                fileNameView2.setVisibility(View.GONE);

                                if (Constants.othersDocuments.size()>0){
                                    Constants.othersDocuments.remove(0);
                                    String restoreGap= fileNameView2.getText().toString().trim();
                                    fileNameView1.setText(restoreGap);

                                    // The first view is hidden only when no document remains. With
                                    // one left it keeps showing the shifted name.
                                    if(Constants.othersDocuments.size()==0){
                                        fileNameView1.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

            fileNameView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the second file name hides it and removes the second list entry,
                    // leaving the first document and its name as they were.
                    fileNameView2.setVisibility(View.GONE);
                    Constants.othersDocuments.remove(1);
                }
            });
            //**************************DATE PICKER***********************
            edtDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the date picker, which writes its result into edtDob through the
                    // static field.
                    DialogFragment newFragment = new SelectDateFragment();
                    newFragment.show(getFragmentManager(), "DatePicker");
                }
            });
            //*******************Save Button Click Event***************
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String educationNotSelected = "";
                        String dPFeesNotSelected = "";

                        // A disabled spinner contributes an empty string, so it counts as
                        // unchanged only when the stored value is also empty.
                        if (educationSpinner.isEnabled() && educationList != null
                                && educationSpinner.getSelectedItemPosition() >= 0) {

                            int educationPosition = educationSpinner.getSelectedItemPosition();
                            // Education is compared by display name, while DP fees below is
                            // compared by code, each against its ArryList field.
                            educationNotSelected = educationList.get(educationPosition).getName();
                            educationChanged = true;
                        }
                        if (dpFeesSpinner.isEnabled() && dpFeesList != null
                                && dpFeesSpinner.getSelectedItemPosition() >= 0) {

                            int dpPosition = dpFeesSpinner.getSelectedItemPosition();
                            dPFeesNotSelected = dpFeesList.get(dpPosition).getCode();
                            dpFeesChanged = true;
                        }

                        // The first check rejects a save in which date of birth, internet trading,
                        // DP fees and education all still match the loaded record. The remaining
                        // checks run only after that, in the order written.
                        if (NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim().equalsIgnoreCase(edtDob.getText().toString().trim())
                                && internetTrading.equalsIgnoreCase(NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim())
                                && NewKycActivity.ArryList.get(0).getCDPFEES().trim().equalsIgnoreCase(dPFeesNotSelected)
                                && NewKycActivity.ArryList.get(0).getcEducation().trim().equalsIgnoreCase(educationNotSelected)) {

                            Toast.makeText(getContext(), "Please modify some data", Toast.LENGTH_SHORT).show();
                        } else if (edtDob.getText().toString().trim().isEmpty() ||
                                edtAadharNo.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getContext(), "Please enter all details", Toast.LENGTH_SHORT).show();
                        } else if (Constants.othersDocuments.size() == 0) {
                            Toast.makeText(getContext(), "Please upload proof", Toast.LENGTH_SHORT).show();
                        } else if (edtAadharNo.getText().toString().trim().length() < 12) {
                            Toast.makeText(getContext(), "Please enter valid aadhar number", Toast.LENGTH_SHORT).show();
                        } else if (Constants.RekycAngleSel.equals("2") && !Constants.RkycDepository.isEmpty()
                                && educationNotSelected.isEmpty()) {

                            alertMsg("Education cannot be blank");

                        } else {

                            // Reached only when at least one document exists, which ServiceUpload
                            // relies on when it reads index 0.
                            ServiceUpload();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            //************Education Spinner******************
            educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                    // The position indexes educationList, which backs the adapter set in
                    // jsonParsingNationality, so both lists share the same order.
                    LookupGetSet educationData = educationList.get(position);
                    educationCode = educationData.getCode();

                    if (educationCode.equals("null") || educationCode == null) {

                        educationCode = "";
                    }
                }
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            //************************************************
            //************DpFees Spinner******************
            dpFeesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                    LookupGetSet dpFeesData = dpFeesList.get(position);
                    // Stores the code of the chosen fee row. This code, not the description, is
                    // later written into Constants.OtherDetails.
                    dpFeesCode = dpFeesData.getCode();

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            //************************************************
            //internet status yes or no
            yesNoOptions = new ArrayList<>();
            // The order of these options fixes the mapping used by the selection listener and by
            // setSpinText lookups for "Yes" and "No".
            yesNoOptions.add("Yes");
            yesNoOptions.add("No");

            //adapter for internet trading spinner
            yesNoAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, yesNoOptions);

            yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
            //attach adapter to spinner
            internetTradingSpinner.setAdapter(yesNoAdapter);
            // Selects "Yes" by default. The spinner then reports that selection, which sets
            // internetTrading to "Y" unless the bound data selects "No".
            setSpinText(internetTradingSpinner, yesNoOptions.get(0));

            internetTradingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                    internetTrading=yesNoOptions.get(position);

                   // The display text is reduced to a single letter so it matches the stored
                   // record value and the format saved in Constants.OtherDetails.
                   if (internetTrading.contains("Yes")){
                       internetTrading="Y";
                   }else{
                       internetTrading="N";
                   }


                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            //************************************************
            dataBinding();

            // A non-empty Constants.OtherDetails means an earlier upload succeeded, and its values
            // override the record data bound just above.
            if (!Constants.OtherDetails.isEmpty()) {

                restoreSavedData();
            }
            else{
                // With no saved upload, entries left in the shared document list are dropped, so
                // the two-document cap and the upload start from an empty list.
                Constants.othersDocuments.clear();
            }
        }
            catch (Exception e){e.getMessage();}
    }

    /**
     * Fills the form from the first ArryList record. Any exception, including an empty ArryList,
     * stops binding at that point and is only logged.
     */
    private void dataBinding() {

        try {

            edtDob.setText(NewKycActivity.ArryList.get(0).getDDATEOFBIRTH().trim());

           Encryption encryption = new Encryption();
            // A stored identification value is shown after passing through encryption.aadhar, and
            // the field is locked so the shown text is not edited. The upload handler swaps a
            // starred field back to the stored value.
            if (!NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim().isEmpty()) {

                String uid=NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim();

                uid = encryption.aadhar(uid);
                edtAadharNo.setText(uid);
                edtAadharNo.setEnabled(false);

            }
            else {

                edtAadharNo.setText("");
            }
            //education binding
            if (!NewKycActivity.ArryList.get(0).getcEducation().trim().isEmpty()) {
                setSpinText(educationSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getcEducation().trim().isEmpty()));
            }
            //dp fees binding
            if (!NewKycActivity.ArryList.get(0).getCDPFEES().trim().isEmpty()) {
                setSpinText(dpFeesSpinner, String.valueOf(NewKycActivity.ArryList.get(0).getCDPFEES().trim().isEmpty()));
            }

            //internetstatus
            if (!NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().isEmpty()) {

                // Any stored value containing "Y" selects "Yes"; anything else non-empty selects
                // "No".
                if(NewKycActivity.ArryList.get(0).getCINTERNETTRADINGCLIENT().trim().contains("Y")){
                    setSpinText(internetTradingSpinner,"Yes");
                }else{
                    setSpinText(internetTradingSpinner,"No");
                }

            }

        }catch (Exception e){e.getMessage();
            Log.d("OthersBinding",e.getMessage());
        }
    }
    /**
     * Rebuilds the form from Constants.OtherDetails, in the order date~identification~education
     * code~internet trading~DP fees code~IBT details. The limit of -1 keeps trailing empty fields,
     * so "a~~c~Y~d~" splits into six parts and index 1 is "".
     */
    private void restoreSavedData() {

        try {
            encryption =new Encryption();

             String[] restoreData= Constants.OtherDetails.split("\\~",-1);
             edtDob.setText(restoreData[0]);

            // A non-empty saved identification is shown through encryption.aadhar and locked, as
            // in dataBinding.
            if(!restoreData[1].isEmpty()){

                String uid=restoreData[1];
                uid = encryption.aadhar(uid);
                edtAadharNo.setText(uid);

                edtAadharNo.setEnabled(false);

            }else{
                edtAadharNo.setText("");
            }
             // The education spinner may have no adapter yet at this point, in which case
             // setSpinText catches the failure. jsonParsingNationality reapplies the saved code
             // once the list is bound.
             setSpinText(educationSpinner,restoreData[2]);
             // The saved value is "Y" or "N". The case-sensitive contains check matches "Y" only
             // to "Yes" and "N" only to "No".
             setSpinText(internetTradingSpinner,restoreData[3]);

             setSpinText(internetTradingSpinner,restoreData[3]);
             setSpinText(dpFeesSpinner,restoreData[4]);

            // With two documents the saved names are split on '~' into both views. Otherwise the
            // whole saved string goes into the first view.
            if(Constants.othersDocuments.size()>1) {

                //get filename using '~'
                String[] restoreGap = Constants.RKYCOtherDetailsFileName.split("\\~", -1);

                fileNameView1.setText(restoreGap[0]);
                fileNameView2.setText(restoreGap[1]);


                fileNameView1.setVisibility(View.VISIBLE);
                fileNameView2.setVisibility(View.VISIBLE);
            }

            else{

                fileNameView1.setText(Constants.RKYCOtherDetailsFileName);

                fileNameView1.setVisibility(View.VISIBLE);
            }

           }catch (Exception e){e.getMessage();
            Log.d("OthersRestoreDat",e.getMessage());
        }
    }
    /**
     * Requests the education lookup. serviceType is set before the thread starts so the shared
     * reply handler routes the reply to the education parser.
     */
    private void ServiceCallEducation() {
        try {
            serviceType = "education";
            try {
                // Hiding the keyboard fails when nothing has focus. The inner catch keeps that
                // failure from stopping the request.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {
                e.getMessage();
            }
            // Sends the five SOAP properties by name. The education code property is sent empty.
            final PropertyInfo initialSPI[] = new PropertyInfo[]{
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo()
            };
            initialSPI[0].setName("lcFirmNumber");
            initialSPI[0].setValue(Constants.ConLDFirmNum);

            initialSPI[1].setName("lcFinancialYear");
            initialSPI[1].setValue(Constants.ConLDFinYrs);

            initialSPI[2].setName("lcBranchId");
            initialSPI[2].setValue(Constants.ConBranchId);

            initialSPI[3].setName("lcDataString");
            initialSPI[3].setValue(Constants.LD_ConStr);

            initialSPI[4].setName("lcEducationcode");
            initialSPI[4].setValue("");

            initiateSerViceCall("getEducationcode", initialSPI);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Requests the DP fees lookup. It is called only from the education post, so the shared
     * serviceType is never set for two requests at once.
     */
    private void ServiceCallDpFees() {
        try {
            serviceType = "dpfees";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            final PropertyInfo initialSPI[] = new PropertyInfo[]{
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo()
            };
            initialSPI[0].setName("lcCCMDataString");
           initialSPI[0].setValue(Constants.CCMDataString);

          initialSPI[1].setName("lcCCMUserName");
         initialSPI[1].setValue(Constants.CCMId);

          initialSPI[2].setName("lcCCMPassword");
          initialSPI[2].setValue(Constants.CCMPwd);

          initialSPI[3].setName("tcDepository");
          initialSPI[3].setValue(Constants.RkycDepository);

          initialSPI[4].setName("tnDpfirmnumber");
          // The DP firm number is chosen by substring: a depository containing "CDSL" takes the
          // CDSL number, one containing "NSDL" the NSDL number, and any other value sends an empty
          // string.
          if(Constants.RkycDepository.contains("CDSL"))
            {
                initialSPI[4].setValue(Constants.ConCDSLFirmNo);
            }
            else if(Constants.RkycDepository.contains("NSDL"))
            {
                initialSPI[4].setValue(Constants.ConNSDLFirmNo);
            }
            else {
                initialSPI[4].setValue("");
            }

            initialSPI[5].setName("tcFeescode");
            initialSPI[5].setValue("");

            initiateSerViceCall("getDPfeesdetails", initialSPI);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Runs the SOAP call on a new thread. fileHandler then runs on that same worker thread, so
     * every view change inside it goes through a main-looper Handler post.
     */
    private void initiateSerViceCall(final String serviceCall, final PropertyInfo[] initialSPI) {
        try {
            Thread thrdServiceCall = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Service and transport failures come back as reply text, which
                        // fileHandler matches against known strings. An exception thrown here is
                        // tracked and the progress bar is hidden.
                        String data = AndroidUtils.callWebService(serviceCall, initialSPI);
                        Message msg = new Message();
                        msg.obj = data;
                        fileHandler(data);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }

                private void fileHandler(final String data) {
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 50);
                        // Known transport-error texts are matched by exact or substring comparison
                        // before the success prefix is checked.
                        if (data.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);
                           }
                        else if (data.trim().equals("") ||
                                data.trim().equals("java.net.SocketTimeoutException")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);
                        }
                        else if (data.trim().contains("No address associated with hostname")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);
                        }
                        else if (data.trim().startsWith("99~")) {

                            if (serviceType.equals("education")) {

                                serviceType = "";
                                // The limit of -1 keeps empty parts. temp[1] is the text between
                                // the first and second tilde, so "99~{...}" yields "{...}" for the
                                // JSON parser.
                                String[] temp = data.split("\\~", -1);
                                jsonParsingNationality(temp[1]);
                            }
                            else if (serviceType.equals("validate")) {

                                serviceType = "";
                            }
                            else if (serviceType.equals("dpfees")) {

                                serviceType = "";
                                String[] temp = data.split("\\~", -1);
                                jsonParsingDpFees(temp[1]);
                            }

                        }
                        else {

                            // Any other reply text is shown as-is in a non-cancellable alert, and
                            // its OK button hides the progress bar.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    AlertDialog ad=new AlertDialog.Builder(getContext()).create();
                                    ad.setTitle("Alert");
                                    ad.setCancelable(false);
                                    ad.setMessage(data.trim());
                                    ad.setIcon(R.drawable.spam);
                                    ad.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });

                                    ad.show();
                                }
                            }, 1000);
                        }
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    } catch (Exception e) {
                        // Any other failure, including a JSON or parsing error thrown on this
                        // thread, hides the progress bar and shows this fixed toast text.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });
            thrdServiceCall.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Parses the "GT" array of an education reply into educationList on the worker thread, then
     * binds the list to the spinner on the main thread.
     */
    private void jsonParsingNationality(String jsonText) {
        try {

            JSONObject mainObj = new JSONObject(jsonText);
            JSONArray myArr = mainObj.getJSONArray("GT");
            educationList = new ArrayList<>();

            // An empty array binds nothing and never triggers the DP fees request, so dpFeesList
            // stays null.
            if (myArr.length() != 0) {
                for (int i = 0; i < myArr.length(); i++) {

                    LookupGetSet listData = new LookupGetSet();
                    JSONObject jObj = myArr.getJSONObject(i);

                    // Missing keys and the literal string "null" both become empty names or codes,
                    // so later trim and compare calls never see a null.
                    if (jObj.has("CCUSTOMEREDUCATION") && !jObj.getString("CCUSTOMEREDUCATION").equals("null")) {
                        listData.setName(jObj.getString("CCUSTOMEREDUCATION").trim());
                    }
                    else {
                        listData.setName("");
                    }
                    if (jObj.has("CCUSTOMEREDUCATIONCODE") && !jObj.getString("CCUSTOMEREDUCATIONCODE").equals("null")) {
                        listData.setCode(jObj.getString("CCUSTOMEREDUCATIONCODE").trim());
                    }
                    else {
                        listData.setCode("");
                    }
                    educationList.add(listData);
                }
                // All adapter and selection work runs in this post because the parse above runs on
                // the background thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            spinnerAdapter = new CustAdaRekycSpn(getActivity(), educationList);
                            educationSpinner.setAdapter(spinnerAdapter);
                            // First selects by the stored education name through a substring
                            // match, and then through an exact, case-insensitive name match below.
                            setSpinText(educationSpinner,NewKycActivity.ArryList.get(0).getcEducation().trim());

                            try {
                                String educationText = NewKycActivity.ArryList.get(0).getcEducation().trim();
                                //select the saved entry
                                if (!educationText.isEmpty()) {
                                    // The loop does not break, so when several rows match, the
                                    // last one is left selected.
                                    for (int i = 0; i < educationList.size(); i++) {
                                        if(educationList.get(i).getName().trim().equalsIgnoreCase(educationText))
                                       { educationSpinner.setSelection(i);}
                                    }
                                }
                                // Values from an earlier successful upload take precedence.
                                if (!Constants.OtherDetails.isEmpty()) {
                                    // Index 2 of the saved string is the education code, so this
                                    // pass matches on code rather than name and runs last,
                                    // overriding the name match.
                                    String savedEducation = Constants.OtherDetails.split("\\~", -1)[2];
                                    for (int i = 0; i < educationList.size(); i++) {
                                        if (educationList.get(i).getCode().trim().equalsIgnoreCase(savedEducation))
                                        { educationSpinner.setSelection(i);}
                                    }
                                }
                                // The DP fees request is chained here so that it starts only after
                                // the education reply has been handled, keeping the single
                                // serviceType field unambiguous.
                                ServiceCallDpFees();
                        } catch (Exception e) { e.getMessage();
                         }

                    } catch (Exception e) {

                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Parses the "GT" array of a DP fees reply into dpFeesList the same way as the education list,
     * reading description and code keys.
     */
    private void jsonParsingDpFees(String jsonText) {
        try {

            JSONObject mainObj = new JSONObject(jsonText);
            JSONArray myArr = mainObj.getJSONArray("GT");
            dpFeesList = new ArrayList<>();

            if (myArr.length() != 0) {
                for (int i = 0; i < myArr.length(); i++) {


                    LookupGetSet listData = new LookupGetSet();
                    JSONObject jObj = myArr.getJSONObject(i);


                    if (jObj.has("CFEESMAINDESCRIPTION") && !jObj.getString("CFEESMAINDESCRIPTION").equals("null")) {
                        listData.setName(jObj.getString("CFEESMAINDESCRIPTION").trim());

                    } else {
                        listData.setName("");
                    }
                    if (jObj.has("CFEESMAINCODE") && !jObj.getString("CFEESMAINCODE").equals("null")) {
                        listData.setCode(jObj.getString("CFEESMAINCODE").trim());
                    } else {
                        listData.setCode("");
                    }
                    dpFeesList.add(listData);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            spinnerAdapter = new CustAdaRekycSpn(getActivity(), dpFeesList);
                            dpFeesSpinner.setAdapter(spinnerAdapter);
                            setSpinText(dpFeesSpinner, NewKycActivity.ArryList.get(0).getCDPFEES().trim());

                            try {
                                String dpText = NewKycActivity.ArryList.get(0).getCDPFEES().trim();
                                //select the saved entry
                                if (!dpText.isEmpty()) {
                                    // DP fees are matched on code, the same field the save handler
                                    // compares against the stored record.
                                    for (int i = 0; i < dpFeesList.size(); i++) {
                                        if(dpFeesList.get(i).getCode().trim().equalsIgnoreCase(dpText))
                                        { dpFeesSpinner.setSelection(i);}
                                    }
                                }
                                // Values from an earlier successful upload take precedence.
                                if (!Constants.OtherDetails.isEmpty()) {
                                    // Index 4 of the saved string is the DP fees code saved by the
                                    // last successful upload.
                                    String savedDpFees = Constants.OtherDetails.split("\\~", -1)[4];
                                    for (int i = 0; i < dpFeesList.size(); i++) {
                                        if (dpFeesList.get(i).getCode().trim().equalsIgnoreCase(savedDpFees))
                                        { dpFeesSpinner.setSelection(i);}
                                    }
                                }


                            } catch (Exception e) { e.getMessage();
                            }

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Selects the row whose toString() contains the text. For the internet-trading spinner, "No"
     * selects index 1. Empty text selects index 0, and text matching no row leaves the selection
     * unchanged.
     */
    public void setSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                // The loop keeps going after a match, so the last matching row wins. A null
                // adapter or null text throws and is swallowed by the catch.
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
    /**
     * Date dialog that writes its result into the static edtDob.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The picker opens on today and cannot go past today.
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are 0-based. Adding 1 gives the 1-based month used for display,
            // and populateSetDate subtracts it again before building the calendar.
            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day) {
            // month arrives 1-based, the calendar expects it 0-based
            GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
            // ct is now minus 18 years. A birth date after that cutoff (ct.before(gc)) is
            // rejected, so a birth date one day before the cutoff passes and one day after it
            // fails.
            Calendar ct = new GregorianCalendar();
            ct.add(Calendar.YEAR, -18);
            // On rejection the toast is shown and edtDob keeps its previous text.
            if(ct.before(gc )){
                Toast.makeText(getContext(),"Date of birth cannot be less than 18 years", Toast.LENGTH_SHORT).show();
                return;
            }
            // Day and month are zero-padded to two digits. Day 5 and month 3 give "05/03/"
            // followed by the year, while day 15 and month 11 give "15/11/" followed by the year.
            if (day < 10 && month < 10) {
                edtDob.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDob.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDob.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDob.setText(day + "/" + month + "/" + year);
            }

        }
    }
    /**
     * Shows the progress bar, then sends the document entries and file names. The caller has
     * already checked that at least one document exists.
     */
    private void ServiceUpload() {
        try {

            progressBar.setVisibility(View.VISIBLE);

            // Like the lookup requests, a missing focused view only skips hiding the keyboard.
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }
        try {
            String uploadText, fileName;
            // Two documents are joined with '~' in list order, for example "p1~p2", and their
            // names are joined the same way from the two file-name views.
            if (Constants.othersDocuments.size() > 1) {

                String path1 = Constants.othersDocuments.get(0);

                String path2 = Constants.othersDocuments.get(1);
                //join two document path using '~' separation
                uploadText=path1+"~"+path2;

                //get filename
                String file1=fileNameView1.getText().toString();
                String file2=fileNameView2.getText().toString();
                fileName=file1+"~"+file2;

            } else {

                uploadText=Constants.othersDocuments.get(0);
                fileName=fileNameView1.getText().toString();
            }

            // Saving the joined file names here lets restoreSavedData split them back into the two
            // views.
            Constants.RKYCOtherDetailsFileName=fileName;


            // The joined document entries go out as lcBase64 and the joined names as tcFileName.
            final PropertyInfo initialSPICP[] = new PropertyInfo[]{
                    new PropertyInfo(),
                    new PropertyInfo(),
            };
            initialSPICP[0].setName("lcBase64");
            initialSPICP[0].setValue(uploadText);

            initialSPICP[1].setName("tcFileName");
            initialSPICP[1].setValue(fileName);
            initiateSerViceCallUpload("UploadDocimageData", initialSPICP);

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Runs the upload on a new thread and handles the reply through main-looper posts, in the same
     * way as the lookup calls.
     */
    public void initiateSerViceCallUpload(final String serviceCall, final PropertyInfo[] initialSPI) {
        try {
            Thread thrdServiceCall = new Thread(new Runnable() {
                @Override public void run() {

                    try {

                        String data = AndroidUtils.callWebService(serviceCall,initialSPI);
                        Message msg = new Message();
                        msg.obj = data;
                        fileHandler(data);
                    } catch(Exception e) {
                        // A thrown call is tracked, and the posted runnable is empty, so nothing
                        // changes on screen.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
                // Handles the upload reply in three ways: an empty reply shows a connection alert,
                // a "99~" reply records success, and any other text is shown in an alert.
                public void fileHandler(final String data) {
                    try
                    {
                        if(!data.isEmpty()){
                            if(data.trim().startsWith("99~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.GONE);

                                        // Setting this flag and Constants.OtherDetails together is
                                        // what makes a later view creation restore these values.
                                        Constants.enableESign=true;
                                        // Built as date~identification~education code~internet
                                        // trading~DP fees code~IBT details. If the identification
                                        // field text contains an asterisk, the stored ArryList
                                        // value is written instead of the field text.
                                        Constants.OtherDetails=edtDob.getText().toString().trim()
                                                +"~" +(edtAadharNo.getText().toString().trim().contains("*")?NewKycActivity.ArryList.get(0).getCUNIQUEIDENTIFICATION().trim():edtAadharNo.getText().toString().trim())
                                                +"~"+educationCode
                                                +"~"+internetTrading
                                                +"~"+dpFeesCode
                                                +"~"+Constants.IBTdetails;
                                        alertMsg("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");

                                    }
                                }, 100);
                            }
                            else {
                                // A non-success reply is shown in full in an alert, and the
                                // progress bar is hidden.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg(data.trim());
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        }
                        else
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                          }
                       }

                    catch(Exception e)
                    {
                        // A null reply fails at data.isEmpty() and ends here, hiding the progress
                        // bar and showing the fixed toast.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                            }
                        }, 100);
                    }
                }
            });
            thrdServiceCall.start();
        }catch (Exception e){e.getMessage();}
    }
    /**
     * Shows a non-cancellable alert with one OK button. The button has no action of its own, so a
     * tap only closes the dialog.
     */
    public void alertMsg(String message)
    {
        try{
            AlertDialog ad=new AlertDialog.Builder(getActivity()).create();
            ad.setTitle("Alert");
            ad.setCancelable(false);
            ad.setMessage(message);
            ad.setIcon(R.drawable.spam);
            ad.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            ad.show();
        }catch(Exception ex){ex.getMessage();}
    }

}
