/*
 * Shows a bank-account form, fills it from the first NewKycActivity.ArryList record or from a
 * saved Constants.bankData record, and sends the entered account to the server. Each server call
 * runs on a plain worker thread, and results reach the views through main-looper Handlers.
 * serviceState and serviceAction decide what a reply does, and replies are dropped once onStop has
 * set serviceState to "stop". When the bank master list arrives, a searchable bank-name dialog is
 * built from it. When the IFSC field loses focus, a lookup fills the MICR, bank and branch fields.
 * Save validates the form, optionally runs the getbankresponce verification, uploads one or two
 * proof documents, and writes a "~"-separated record into Constants.bankData.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.Common.Encryption;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.support.v4.media.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Views and working values are public fields so the static forwarders near the bottom and the
 * anonymous Runnables can reach them through a fragment reference. Much of the flow's state lives
 * in static Constants fields shared with NewKycActivity, not in this object.
 */
public class RKYCBankFrag extends Fragment {
    public View rootView;
    public EditText bankNameInput, ifscInput, micrInput, branchNameInput;
    public EditText accountNumberInput;
    public EditText ownerNameInput;
    public Spinner accountTypeSpinner;
    public CustomsearchDialog searchDialog;
    public TextView addBankText, ifscSearchText;
    public Button browseButton;
    public Button saveButton;
    /**
     * Holds the getbankresponce verification results. jsonParsingPenny fills them, fileHandler
     * copies them into the bankData record, and clearData blanks them so an earlier account's
     * result is not written with a new one.
     */
    public String serviceAction = "", pennyDropId = "",verifiedAt="",nameWithBank="",pennyDropResponseCode="";
    /**
     * serviceState is set to "start" just before each call and to "stop" in onStop. A worker
     * thread acts on its reply only if serviceState still reads "start". bankCode comes from the
     * IFSC lookup, the IFSC search screen or the bank-name match on save.
     */
    public String bankCode, serviceState = "", bankNameValue, ifscValue, accountNumberValue, ownerNameValue, micrValue;
    public String branchNameValue, accountType, pennyDropExtraId = "";
    public TextView filename1, filename2;
    public ProgressBar progressBar;
    public CheckBox defaultBankCheckBox;
    /**
     * Raw list of LookupGetSet entries rebuilt by jsonParsing. A null or empty list makes save
     * stop with the "Something went wrong" alert.
     */
    public ArrayList bankLookupList;
    public FragmentActivity activity;
    /**
     * Receives one name per master-list entry, including a blank for entries without CBANKNAME. It
     * must stay index-aligned with bankLookupList, because the search dialog's click position is
     * used to index bankLookupList.
     */
    public final ArrayList bankNameList = new ArrayList();

    /**
     * Spinner choices, bound in onViewCreated. setSpinText matches saved text against these labels
     * with contains, so their order decides which label wins on a partial match.
     */
    public final String[] accountTypes = {
            "Savings",
            "Current",
            "PINS",
            "Others"
    };

    /**
     * Set when the user confirms "Add", and consumed in fileHandler on the next successful upload,
     * where it sets Constants.defaultBankflag and resets itself to false.
     */
    public Boolean addBankConfirmed = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // addBankText is found in onCreateView, which runs before this callback, so the listener
        // can be attached to it here.
        super.onActivityCreated(savedInstanceState);
        addBankText.setOnClickListener(v -> {

            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Add Bank",false,"Do you want to add new bank account ?",R.drawable.spam);
            // Confirming re-enables every input, since the form may have been disabled by the
            // pending-request alert or the CENTITY check. It then blanks the fields, the document
            // lists and the earlier verification values so a new account starts from nothing.
            alertDialog.setButton2("Add",(dialog, which) -> {
                addBankConfirmed = true;
                enableUIFor(RKYCBankFrag.this);
                clearData();
            });

            alertDialog.setButton3("Cancel",(dialog, which) -> {

            });

            alertDialog.show();
            ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rkycbank, container, false);
        activity = getActivity();
        // Records in the shared Constants that the bank form is the current fragment.
        Constants.fragmentName = "bank";
        // With SOFT_INPUT_ADJUST_NOTHING the window is neither resized nor panned when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        bankNameInput = rootView.findViewById(R.id.edtBankName);
        ifscInput = rootView.findViewById(R.id.edtBankIfscCode);
        micrInput = rootView.findViewById(R.id.edtBankMICR);
        ownerNameInput = rootView.findViewById(R.id.edtBankOwnerName);
        accountNumberInput = rootView.findViewById(R.id.edtBankAccNo);
        branchNameInput = rootView.findViewById(R.id.edtBankBranchName);
        accountTypeSpinner = rootView.findViewById(R.id.edtBankAccountType);
        addBankText = rootView.findViewById(R.id.txtAddBank);
        ifscSearchText = rootView.findViewById(R.id.txtsearchIfsc);
        saveButton = rootView.findViewById(R.id.btnBankSave);
        browseButton = rootView.findViewById(R.id.btnBankDocumentBrowse);
        defaultBankCheckBox = rootView.findViewById(R.id.chkDefaultBank);
        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
        // designSettings styles saveButton and browseButton, so it must run after both are found.
        designSettings();

        progressBar.getIndeterminateDrawable().setColorFilter (Color.rgb(51,255,225), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Starts the bank master request right away. Until its reply builds searchDialog, tapping
        // the bank-name field does nothing because of the null check below.
        ServiceCallBankMaster();
        // IFSC is capped at 11 capital characters to fit isValidIFSC. Owner name is capped at 70
        // characters and branch at 70.
        ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});
        ownerNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(70)});
        branchNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(70)});
        browseButton.setOnClickListener(v -> {
            // At most two proof documents are kept. The browse dialog is refused once
            // Constants.bankDocuments holds two entries.
            if(Constants.bankDocuments.size() == 2) {
                Toast.makeText(getContext(),"You can select maximum 2 documents to upload",Toast.LENGTH_SHORT).show();
            }else {
                ((NewKycActivity) getActivity()).showDialog(getActivity());
            }
        });

        bankNameInput.setOnClickListener(v -> {
            if (searchDialog != null) {
                searchDialog.showSpinerDialog();
            }
        });

        // The Y/N flag is kept in Constants.defaultBank. fileHandler appends it as the last field
        // of the bankData record.
        defaultBankCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Constants.defaultBank = "Y";
            } else {
                Constants.defaultBank = "N";
            }
        });

        // Opens the IFSC search screen. On return, onResume applies any result left in
        // Constants.RkycIfscBank.
        ifscSearchText.setOnClickListener(v -> startActivity(new Intent(getActivity(),RkycIFSC.class)));

        filename1 = rootView.findViewById(R.id.txtDpFileName1);
        filename2 = rootView.findViewById(R.id.txtDpFileName2);
        // Both file-name labels start hidden. restoreSavedData shows them when a saved record
        // exists.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);
        // Tapping the first name deletes document 0, and its entry in bankDocumentsPassword if
        // present. The second document shifts into slot 0. Example: documents [A, B] become [B],
        // filename1 takes B's name and filename2 is hidden. With one document the list becomes
        // empty and filename1 is hidden too.
        filename1.setOnClickListener(v -> {
            filename2.setVisibility(View.GONE);
            if (Constants.bankDocuments.size() > 0) {
                Constants.bankDocuments.remove(0);
                if (Constants.bankDocumentsPassword.size() > 0)
                    Constants.bankDocumentsPassword.remove(0);
                String RemainingFileName = filename2.getText().toString().trim();
                filename1.setText(RemainingFileName);
                if(Constants.bankDocuments.size() == 0){
                    filename1.setVisibility(View.GONE);
                }
            }
        });
        filename2.setOnClickListener(v -> {
            filename2.setVisibility(View.GONE);
            // Requires a second document: remove(1) throws IndexOutOfBoundsException when fewer
            // than two entries exist.
            Constants.bankDocuments.remove(1);
            if (Constants.bankDocumentsPassword.size() > 1)
                Constants.bankDocumentsPassword.remove(1);
        });

        saveButton.setOnClickListener(v -> {
            ifscValue = AppUtils.textOf(ifscInput);
            micrValue = AppUtils.textOf(micrInput);
            bankNameValue = AppUtils.textOf(bankNameInput);
            accountNumberValue = AppUtils.textOf(accountNumberInput);
            ownerNameValue = AppUtils.textOf(ownerNameInput);
            branchNameValue = AppUtils.textOf(branchNameInput);
            // getSelectedItem depends on the adapter set in onViewCreated, which runs before any
            // click can happen.
            accountType = accountTypeSpinner.getSelectedItem().toString();

            // Checks run in this order, and the first failure shows a toast and stops the save.
            // Example: IFSC "ABCD012" passes the empty check but is refused at the length check,
            // and only when MICR, bank, account, owner, branch and at least one document are
            // already present.
            if (ifscValue.isEmpty()) {
                Toast.makeText(getContext(), "IFSC code cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (micrValue.isEmpty()) {
                Toast.makeText(getContext(), "MICR code cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (micrValue.length()!= 9) {
                Toast.makeText(getContext(), "MICR code must be 9 digit", Toast.LENGTH_SHORT).show();
                return;
            } else if (bankNameValue.isEmpty()) {
                Toast.makeText(getContext(), "Bank name cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (accountNumberValue.isEmpty()) {
                Toast.makeText(getContext(), "Account Number cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (ownerNameValue.isEmpty()) {
                Toast.makeText(getContext(), "Full Name as per bank cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (branchNameValue.isEmpty()) {
                Toast.makeText(getContext(), "Branch Name cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (Constants.bankDocuments.size() <= 0) {
                Toast.makeText(getContext(), "Please upload atleast one Bank proof", Toast.LENGTH_SHORT).show();
                return;
            } else if (ifscValue.length() <11) {
                Toast.makeText(getContext(), "Ifsc code cannot be less tha 11 digits", Toast.LENGTH_SHORT).show();
                return;
            } else if (!isValidIFSC(ifscValue)) {
                Toast.makeText(getContext(), "Please enter valid ifsc code", Toast.LENGTH_SHORT).show();
                return;
            } else{
                // The typed bank name is compared case-insensitively with each master-list name. A
                // match replaces bankNameValue with the list's spelling and sets bankCode, and if
                // several entries match, the last one wins. With no match, bankCode keeps whatever
                // the IFSC lookup or IFSC search set earlier.
                if(bankLookupList != null && bankLookupList.size() > 0){
                    for(int i=0;i<bankLookupList.size();i++) {
                        if (bankNameInput.getText().toString().equalsIgnoreCase(((LookupGetSet)bankLookupList.get(i)).getName())) {
                            bankNameValue = ((LookupGetSet) bankLookupList.get(i)).getName();
                            bankCode = ((LookupGetSet) bankLookupList.get(i)).getCode();
                        }
                    }
                }else {
                    alertMsg("Something went wrong.Please try agin Later");
                    return;
                }
            }
            // Under either e-sign method, PennyDrop "N" uploads the documents at once. Any other
            // value first runs getbankresponce, and the upload follows from jsonParsingPenny.
            if(Constants.EsignMethod.equalsIgnoreCase("nsdl")){
                if(Constants.PennyDrop.equalsIgnoreCase("N")){
                    // Inside this lambda, this is the fragment itself, so the static forwarder
                    // receives the current RKYCBankFrag.
                    callServiceUpload(this);
                }else {
                    getBankResponseService();
                }

            }else {
                if(Constants.PennyDrop.equalsIgnoreCase("N")){
                    callServiceUpload(this);
                }else {
                    getBankResponseService();
                }

            }

        });

        ifscInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The lookup runs only when the IFSC field loses focus, on a new thread, using the
                // trimmed upper-cased text.
                if (!b) {
                    new Thread(new Runnable() {
                        public void run() {
                            EkycLookups ekycLookups = new EkycLookups(getActivity());
                            String result = ekycLookups.ServiceCallBankDetails(ifscInput.getText().toString().trim().toUpperCase());
                            if (!result.isEmpty()) {
                                // A reply of the form "99~<json>" is split on "~" and the JSON
                                // part is parsed. Any other non-empty reply is treated as an
                                // invalid code, and an empty reply as a failed lookup.
                                if (result.startsWith("99~")) {
                                    String[] response = result.split("\\~");
                                    // Parsing starts on this worker thread. jsonParsingBankIfsc
                                    // posts each view update to the main looper.
                                    parseIfscResponse(RKYCBankFrag.this, response[1]);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(getContext(),"Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
                                        }
                                    },100);
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast.makeText(getContext(),"Could not verify IFSC code, please try again or enter valid IFSC code", Toast.LENGTH_SHORT).show();
                                    }
                                },100);

                            }
                        }
                    }).start();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the result left by the IFSC search screen. bankdatabinding clears
        // Constants.RkycIfscBank after a successful bind, so the same result is not applied on
        // every resume.
        if(!Constants.RkycIfscBank.isEmpty()){
            bankdatabinding(Constants.RkycIfscBank);
        }
    }
    /**
     * Requests the bank master list. serviceAction is left unchanged, so initiateSerViceCall
     * recognises this reply by its CBANKNAME key.
     */
    private void ServiceCallBankMaster(){
        // getCurrentFocus can return null when no view has focus. The resulting exception is
        // caught, so a missing keyboard never stops the request.
        try {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            e.getMessage();
        }
        // Must be "start" before the thread begins, or the reply is ignored.
        serviceState = "start";
        String methodName = "getBankmasterdetails";
        PropertyInfo pin1 = new PropertyInfo();
        PropertyInfo pin2 = new PropertyInfo();
        PropertyInfo pin3 = new PropertyInfo();
        PropertyInfo pin4 = new PropertyInfo();
        PropertyInfo pin5 =new PropertyInfo();
        pin1.setName("lcFirmNumber");
        pin1.setValue(Constants.ConLDFirmNum);
        pin2.setName("lcFinancialYear");
        pin2.setValue(Constants.ConLDFinYrs);
        pin3.setName("lcBranchId");
        pin3.setValue(Constants.ConBranchId);
        pin4.setName("lcDataString");
        pin4.setValue(Constants.LD_ConStr);
        pin5.setName("tcBankcode");
        pin5.setValue("");
        PropertyInfo[] arr = {pin1, pin2, pin3, pin4,pin5};
        initiateSerViceCall(methodName, arr);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Any reply arriving after this is dropped. The flag returns to "start" only when the next
        // request is sent.
        serviceState = "stop";
    }
    /**
     * Sends the account number and IFSC captured by the save click for verification. serviceAction
     * "pennydrop" makes initiateSerViceCall send the reply to jsonParsingPenny. tcClientname
     * carries Constants.UserName, not the owner name typed on the form.
     */
    public void getBankResponseService(){
        serviceAction = "pennydrop";

        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            e.getMessage();
        }
        serviceState = "start";
        String methodName = "getbankresponce";
        PropertyInfo pin1 = new PropertyInfo();
        PropertyInfo pin2 = new PropertyInfo();
        PropertyInfo pin3 = new PropertyInfo();
        PropertyInfo pin4 = new PropertyInfo();
        PropertyInfo pin5 = new PropertyInfo();
        PropertyInfo pin6 = new PropertyInfo();
        PropertyInfo pin7 = new PropertyInfo();
        PropertyInfo pin8 = new PropertyInfo();
        pin1.setName("lcFirmNumber");
        pin1.setValue(Constants.ConLDFirmNum);
        pin2.setName("lcFinancialYear");
        pin2.setValue(Constants.ConLDFinYrs);
        pin3.setName("lcBranchId");
        pin3.setValue(Constants.ConBranchId);
        pin4.setName("lcClientCode");
        pin4.setValue(Constants.LD_UID);
        pin5.setName("lcDataString");
        pin5.setValue(Constants.LD_ConStr);
        pin6.setName("tcBankacnumber");
        pin6.setValue((accountNumberValue).trim());
        pin7.setName("tcIfsccode");
        pin7.setValue(ifscValue);
        pin8.setName("tcClientname");
        pin8.setValue(Constants.UserName);
        PropertyInfo[] arr = {pin1, pin2, pin3, pin4,pin5,pin6,pin7,pin8};
        initiateSerViceCall(methodName, arr);
    }
    /**
     * Runs one SOAP call off the UI thread through AndroidUtils.callWebService. A session-expired
     * reply raises the session alert. A "99~" reply goes to verification or bank-list parsing. Any
     * other non-empty reply is shown as an alert, and an empty reply gets a connection message.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] infoLst) {
        Thread myThread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = AndroidUtils.callWebService(methodName, infoLst);
                            if (serviceState.equalsIgnoreCase("start")) {
                                try {
                                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                                        AndroidUtils.sessionAlert(getContext());
                                    } else {
                                        if (!result.isEmpty()) {
                                            if (result.trim().startsWith("99~")) {
                                                // serviceAction is cleared first, so the next reply
                                                // is not taken for a verification result.
                                                if(serviceAction.equalsIgnoreCase("pennydrop")){
                                                    serviceAction = "";
                                                    // A GT of null means nothing was verified, so the
                                                    // user gets an alert and no upload follows.
                                                    if(result.trim().contains("99~{\"GT\":null}")){
                                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                alertMsg("Could not verify your Bank");
                                                                progressBar.setVisibility(View.INVISIBLE);
                                                            }
                                                        },100);
                                                    } else {
                                                        // Example: "99~{\"GT\":[...]}~XYZ" splits into
                                                        // ["99", "{\"GT\":[...]}", "XYZ"]. Element 1 is
                                                        // parsed and element 2 becomes pennyDropExtraId,
                                                        // which fileHandler uses when
                                                        // PennydropotherthanEsignmethod is not "N".
                                                        String[] responseArray = result.split("\\~");
                                                        if(responseArray.length > 2){
                                                            pennyDropExtraId = responseArray[2];
                                                        }
                                                        parsePennyDropResponse(RKYCBankFrag.this,responseArray[1]);
                                                    }
                                                }
                                                // Master-list replies are recognised by content. Any
                                                // "99~" reply containing CBANKNAME is parsed as the
                                                // bank list.
                                                if (result.contains("CBANKNAME")) {
                                                    parseBankListResponse(RKYCBankFrag.this, result);
                                                }

                                            } else {
                                                // Non-"99~" replies are shown to the user exactly as
                                                // received, trimmed.
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        alertMsg(result.trim());
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                },100);
                                            }
                                        } else {
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    alertMsg("Could not connnect to server. Please try again Later");
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            },100);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while handling the reply is reported through
                                    // trackException and hides the progress bar on the main
                                    // thread.
                                    MyApplication.getInstance().trackException(e);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    },100);
                                    String modifiedMessage = "java.net.SocketTimeoutException";
                                    Toast.makeText(getContext(), modifiedMessage, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // A failure in the call itself is only reported through
                            // trackException. The progress bar keeps its current state.
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            },100);
                        }
                    }
                });
        myThread.start();
    }

    /**
     * Requires four capital letters, a literal zero, then six capitals or digits: 11 characters in
     * all. Example: "ABCD0123456" matches, "ABCD1123456" fails at the fifth character, and
     * "abcd0123456" fails because lowercase is not allowed.
     */
    public static boolean isValidIFSC(String ifsc) {
        Pattern isfcPattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");
        Matcher ifscMacher = isfcPattern.matcher(ifsc);
        return ifscMacher.matches();
    }

    /**
     * Reached through triggerEsignClick when the user picks "Proceed to E-sign" in alertMsgEsign.
     */
    private void callEsignActivityMethod() {
        // Check if the activity instance is available and of the correct type
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }
    /**
     * Builds bankLookupList and bankNameList from the master-list reply. Example:
     * "99~{\"GT\":[{\"CBANKNAME\":\" X \",\"CBANKCODE\":\"7\"}]}" loses its first three characters
     * to substring(3), then yields name "X" and code "7".
     */
    private void jsonParsing(String response) {
        try {
            JSONObject objResult = new JSONObject(response.substring(3));
            JSONArray jsonArray = objResult.getJSONArray("GT");
            bankLookupList = new ArrayList();
            // With an empty GT array nothing is built. searchDialog stays null, and save later
            // stops at the "Something went wrong" alert because bankLookupList is empty.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                },1000);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    // org.json returns the text "null" for a JSON null, so that text is treated
                    // like a missing key.
                    if(jsonobject.has("CBANKNAME") && !(jsonobject.getString("CBANKNAME").equals("null"))){
                        bankNameList.add(jsonobject.getString("CBANKNAME").trim());
                        lookupGetSet.setName(jsonobject.getString("CBANKNAME").trim());
                    } else {
                        // A blank name is still added so that list positions keep matching
                        // bankLookupList.
                        bankNameList.add("");
                        lookupGetSet.setName("");
                    }

                    if(jsonobject.has("CBANKCODE") && !(jsonobject.getString("CBANKCODE").equals("null"))){
                        lookupGetSet.setCode(jsonobject.getString("CBANKCODE").trim());
                    } else {
                        lookupGetSet.setCode("");
                    }
                    bankLookupList.add(lookupGetSet);
                }
                // The dialog is built on the main thread from the shared bankNameList. Its click
                // handler copies the picked entry's name into bankNameInput, and save later
                // resolves the code from that name.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            searchDialog = new CustomsearchDialog(getActivity(), bankNameList,"Select or Search Bank Name", "Close");
                            searchDialog.setCancellable(true);
                            searchDialog.setShowKeyboard(false);
                            searchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    bankNameValue=((LookupGetSet)bankLookupList.get(position)).getName();
                                    bankNameInput.setText(bankNameValue);
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                },1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Receives the JSON part of an IFSC lookup reply, with the "99~" prefix already removed by the
     * caller. A missing or null CMICRCODE, CBANKNAME or CCITY blanks the matching field. CCITY is
     * written into the branch field.
     */
    private void jsonParsingBankIfsc(String response) {
        try {
            JSONObject objResult = new JSONObject(response);
            JSONArray jsonArray = objResult.getJSONArray("GT");
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                },1000);
            } else {
                // Each array element posts its own update 100 ms later. With several elements, the
                // last one posted decides the field values and bankCode.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (jsonObject.has("CMICRCODE") && !(jsonObject.getString("CMICRCODE").equals("null"))) {
                                    micrInput.setText(jsonObject.getString("CMICRCODE").trim());
                                } else {
                                    micrInput.setText("");
                                }

                                if (jsonObject.has("CBANKNAME") && !(jsonObject.getString("CBANKNAME").equals("null"))) {
                                    bankNameInput.setText(jsonObject.getString("CBANKNAME").trim());
                                } else {
                                    bankNameInput.setText("");
                                }

                                if (jsonObject.has("CCITY") && !(jsonObject.getString("CCITY").equals("null"))) {
                                    branchNameInput.setText(jsonObject.getString("CCITY").trim());
                                } else {
                                    branchNameInput.setText("");
                                }
                                if(jsonObject.has("CBANKCODE") && !(jsonObject.getString("CBANKCODE").equals("null"))){
                                    bankCode =   jsonObject.getString("CBANKCODE").trim();
                                } else {
                                    bankCode =   "";
                                }
                                // The keyboard is hidden after the fields are filled. A null focus
                                // is caught and ignored.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                        } catch (Exception e){
                                        }
                                    }
                                },10);
                            } catch (Exception e) {
                                e.getMessage();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                },10);
                            }
                        }
                    },100);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            },10);
        }
    }
    /**
     * Like initiateSerViceCall but meant for the upload. Unless the session has expired, the reply
     * goes to fileHandler, still on this worker thread.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] infoLst) {
        Thread myThread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = AndroidUtils.callWebService(methodName, infoLst);
                            if (serviceState.equalsIgnoreCase("start")) {
                                if (result.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(getContext());
                                } else {
                                    Message msg = new Message();
                                    msg.obj = result;
                                    fileHandler(result);
                                }
                            }
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            },100);
                        }
                    }
                });
        myThread.start();
    }
    /**
     * Turns the upload reply into the outcome. On "99~" it turns on e-sign, builds the bankData
     * record if none exists and offers e-sign. A reply naming a missing document-image path asks
     * the user to re-upload. Any other reply is shown as an alert and the form is re-enabled.
     */
    public void fileHandler(String response) {
        try {
            if (!response.isEmpty()) {
                if (response.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.GONE);
                            Constants.enableESign = true;
                            Encryption ec = new Encryption();
                            String demoLocalDateTimeCopy = "";
                            // The verification time arrives as yyyy-MM-dd HH:mm:ss and is
                            // rewritten as dd/MM/yyyy HH:mm:ss, the same format as the save
                            // timestamp taken next.
                            if(!verifiedAt.isEmpty()){
                                verifiedAt = ec.RekycBankDate(verifiedAt, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                            demoLocalDateTimeCopy = AppUtils.formatNow(dateFormat);

                            // A confirmed "Add" marks Constants.defaultBankflag. bindData and
                            // restoreSavedData use it to keep the default-bank checkbox enabled.
                            if(addBankConfirmed) {
                                Constants.defaultBankflag = true;
                                addBankConfirmed = false;
                            }

                            // The record is written only when bankData is empty, so a later
                            // successful upload leaves an existing record as it is. Fields 0–6
                            // hold bank code, name, MICR, IFSC, branch, account number and type.
                            // They are followed by owner name and the save time, then verifiedAt,
                            // the verification id, the name at the bank and the default flag.
                            // restoreSavedData reads index 7 as the owner and index 12 as the
                            // flag.
                            if (Constants.PennydropotherthanEsignmethod.equalsIgnoreCase("N")) {
                                if (Constants.bankData.isEmpty()) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(bankCode + "~" + bankNameValue + "~" + micrValue + "~" + ifscValue + "~" + branchNameValue + "~" + accountNumberValue + "~" + accountType + "~");
                                    StringUtils.appendAll(builder, ownerNameValue, "~", demoLocalDateTimeCopy, "~");
                                    builder.append(verifiedAt+"~"+pennyDropId+"~"+nameWithBank+"~");
                                    Constants.bankData = StringUtils.appendToString(builder, Constants.defaultBank, "|");
                                }
                            } else {
                                // Same layout, except that the id field holds pennyDropExtraId,
                                // the third "~" part of the verification reply, rather than the id
                                // from the JSON.
                                if (Constants.bankData.isEmpty()) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(bankCode + "~" + bankNameValue + "~" + micrValue + "~" + ifscValue + "~" + branchNameValue + "~" + accountNumberValue + "~" + accountType + "~");
                                    StringUtils.appendAll(builder, ownerNameValue, "~", demoLocalDateTimeCopy, "~");
                                    builder.append(verifiedAt+"~"+pennyDropExtraId+"~"+nameWithBank+"~");
                                    Constants.bankData = StringUtils.appendToString(builder, Constants.defaultBank, "|");
                                }
                            }
                            Constants.rkycBankFlag = "1";
                            String result = "Your details have been validated successfully.Please proceed to Esign for confirmation.";
                            alertMsgEsign(result);
                        }
                    },100);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only this one server error is reworded as a re-upload prompt. Both
                            // branches re-enable the form.
                            boolean value = response.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
                            if(value){
                                alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUIFor(RKYCBankFrag.this);
                            } else {
                                alertMsg(response.trim());
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUIFor(RKYCBankFrag.this);
                            }
                        }
                    },100);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertMsg("Could not connnect to server. Please try again Later");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
            String modifiedMessage = "java.net.SocketTimeoutException";
            Toast.makeText(getContext(), modifiedMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These static forwarders take the fragment as an argument, so code inside anonymous Runnables
     * and lambdas can reach its private methods through RKYCBankFrag.this.
     */
    public static void callServiceUpload(final RKYCBankFrag nkycBankFrag) {
        nkycBankFrag.ServiceUpload();
    }

    public static void parseIfscResponse(final RKYCBankFrag nkycBankFrag,String response) {
        nkycBankFrag.jsonParsingBankIfsc(response);
    }

    public static void disableUIFor(final RKYCBankFrag nkycBankFrag) {
        nkycBankFrag.disableUI();
    }

    public static void enableUIFor(final RKYCBankFrag nkycBankFrag) {
        nkycBankFrag.enableUI();
    }

    public static void parsePennyDropResponse(final RKYCBankFrag nkycBankFrag, String response) {
        nkycBankFrag.jsonParsingPenny(response);
    }

    public static void parseBankListResponse(final RKYCBankFrag nkycBankFrag, String response) {
        nkycBankFrag.jsonParsing(response);
    }
    public static void triggerEsignClick(final RKYCBankFrag nkycBankFrag) {
        nkycBankFrag.callEsignActivityMethod();
    }

    private void designSettings() {
        // Picks the light or dark gradient set from Constants for both buttons.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Locks every input, both buttons, the spinner and the Add Bank link. The default-bank
     * checkbox is left out, because bindData, restoreSavedData and clearData set its enabled
     * state.
     */
    private void disableUI() {
        bankNameInput.setEnabled(false);
        ifscInput.setEnabled(false);
        micrInput.setEnabled(false);
        ownerNameInput.setEnabled(false);
        accountNumberInput.setEnabled(false);
        branchNameInput.setEnabled(false);
        browseButton.setEnabled(false);
        saveButton.setEnabled(false);
        accountTypeSpinner.setEnabled(false);
        addBankText.setEnabled(false);
    }

    private void enableUI() {
        bankNameInput.setEnabled(true);
        ifscInput.setEnabled(true);
        micrInput.setEnabled(true);
        ownerNameInput.setEnabled(true);
        accountNumberInput.setEnabled(true);
        branchNameInput.setEnabled(true);
        browseButton.setEnabled(true);
        saveButton.setEnabled(true);
        addBankText.setEnabled(true);
        accountTypeSpinner.setEnabled(true);
    }

    /**
     * Reads the verification JSON, where later keys overwrite earlier ones. c_name overrides
     * beneficiary_name_with_bank, and CNAMEWITHBANK overrides both. RESPCODE overrides respcode,
     * and DVERIFIEDAT overrides verified_at. When GT holds several objects, the last one's values
     * stand.
     */
    private void jsonParsingPenny (String result) {
        try  {
            JSONObject objResult = new JSONObject(result);
            JSONArray jsonArray = objResult.getJSONArray("GT");
            if (jsonArray.length() == 0) {

            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject.has("id")) {
                        pennyDropId = jsonObject.getString("id");
                    }
                    if(jsonObject.has("verified")) {
                        String verifiedTemp = jsonObject.getString("verified");
                    }
                    if(jsonObject.has("verified_at")) {
                        verifiedAt = jsonObject.getString("verified_at");
                    }
                    if(jsonObject.has("beneficiary_name_with_bank")) {
                        nameWithBank = jsonObject.getString("beneficiary_name_with_bank");
                    }
                    if(jsonObject.has("c_name")) {
                        nameWithBank = jsonObject.getString("c_name");
                    }
                    if(jsonObject.has("respcode")) {
                        pennyDropResponseCode = jsonObject.getString("respcode");
                    }
                    if(jsonObject.has("RESPCODE")) {
                        pennyDropResponseCode = jsonObject.getString("RESPCODE");
                    }
                    if(jsonObject.has("DVERIFIEDAT")) {
                        verifiedAt = jsonObject.getString("DVERIFIEDAT");
                    }

                    if(jsonObject.has("CNAMEWITHBANK")) {
                        nameWithBank = jsonObject.getString("CNAMEWITHBANK");
                    }
                }

                // With PennydropotherthanEsignmethod "Y", the upload needs response code "00".
                // Example: "00" uploads, while "01" or an empty code shows "Could not verify your
                // Bank". With any other setting, the upload goes ahead whatever the code is.
                if (Constants.PennydropotherthanEsignmethod.equalsIgnoreCase("Y")) {
                    if(pennyDropResponseCode.equalsIgnoreCase("00")){
                        ServiceUpload();
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String result = "Could not verify your Bank";
                                alertMsg(result);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        },10);
                    }
                } else {
                    ServiceUpload();
                }
            }
        } catch (Exception e) {
            // Malformed JSON shows an error alert and re-enables the form.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = "Error is Bank Data";
                    alertMsg(result);
                    enableUIFor(RKYCBankFrag.this);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },10);
        }
    }

    private void restoreSavedData() {
        try {
            // The -1 limit keeps trailing empty fields, so the indices hold even when the last
            // values are blank. Example: "a~b~~" splits into four parts rather than two. A record
            // with fewer than 13 parts throws at the first missing index, and the remaining steps
            // are skipped.
            String[] data = Constants.bankData.split("\\~", -1);
            bankNameInput.setText(data[1]);
            micrInput.setText(data[2]);
            ifscInput.setText(data[3]);
            branchNameInput.setText(data[4]);
            accountNumberInput.setText(data[5]);
            setSpinText(accountTypeSpinner, data[6]);
            ownerNameInput.setText(data[7]);
            if(data[12].replace("|", "").trim().equalsIgnoreCase("Y")) {
                defaultBankCheckBox.setChecked(true);
            } else {
                defaultBankCheckBox.setChecked(false);
            }
            // Constants.RYCBankFileName holds the names stored by ServiceUpload, joined with "~"
            // when there were two documents. Each name is passed through
            // PdfUtils.removeTextAfterKey with "$" before being shown.
            if(Constants.RYCBankFileName.contains("~")) {
                String[] fileName =  Constants.RYCBankFileName.split("\\~", -1);
                filename1.setText(PdfUtils.removeTextAfterKey(fileName[0],"$"));
                filename2.setText(PdfUtils.removeTextAfterKey(fileName[1],"$"));
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            } else {
                filename1.setText(PdfUtils.removeTextAfterKey(Constants.RYCBankFileName,"$"));
                filename1.setVisibility(View.VISIBLE);
            }

            // The checkbox stays enabled after a confirmed "Add" with a saved record, or while the
            // default flag is "N". Otherwise it is locked. bindData applies the same rule.
            if (Constants.defaultBankflag == true && !Constants.bankData.isEmpty()) {
                defaultBankCheckBox.setEnabled(true);
            } else if (Constants.defaultBank.equalsIgnoreCase("N")) {
                defaultBankCheckBox.setEnabled(true);
            } else {
                defaultBankCheckBox.setEnabled(false);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A blank text selects the first item. Otherwise every item containing the text is selected in
     * turn, so the last match wins. Example: "Current" selects index 1, while "S" matches
     * "Savings" and "PINS" and ends at index 2.
     */
    public void setSpinText(Spinner spin, String text) {
        if(text.trim().equals("") ) {
            spin.setSelection(0);
        } else {
            for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                if (spin.getAdapter().getItem(i).toString().contains(text)) {
                    spin.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. bindData first fills the form from the server record. The spinner
        // adapter must exist before restoreSavedData calls setSpinText. A saved record then
        // overrides the bound values. Without a saved record, leftover documents from an earlier
        // visit are cleared.
        super.onViewCreated(view, savedInstanceState);
        bindData();
        ArrayAdapter<String> accountTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, accountTypes);
        accountTypeSpinner.setAdapter(accountTypeAdapter);

        if(!Constants.bankData.isEmpty()) {
            restoreSavedData();
        } else {
            Constants.bankDocuments.clear();
            Constants.bankDocumentsPassword.clear();
        }

        // A pending request whose name contains "bank" shows a notice. Pressing OK locks the form.
        if(Constants.RekycPendingReqName.toLowerCase().contains("bank") ) {
               AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false,"Your Bank Modification Request is in process. Please wait till the requested modification is completed.",R.drawable.spam);

               alertDialog.setButton("OK",(dialog, which) -> {
                   disableUIFor(RKYCBankFrag.this);
               });
               alertDialog.show();
                ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));

        }
        // A CENTITY of "N" on the first ArryList record locks the form at once. The list must hold
        // at least one record.
        if(NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")){
            disableUI();
        }
    }
    /**
     * Shows a plain message with an OK button that only closes the dialog.
     */
    public void alertMsg(String result) {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false,result,R.drawable.spam);

        alertDialog.setButton("OK",(dialog, which) -> {

        });

        alertDialog.show();
        ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
    }

    /**
     * The positive button moves on to e-sign through the host activity. "Continue Modification"
     * only closes the dialog and leaves the form as it is.
     */
    public void alertMsgEsign(String result) {
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false,result,R.drawable.spam);

        alertDialog.setButton("Proceed to E-sign",(dialog, which) -> {
            triggerEsignClick(RKYCBankFrag.this);
        });
        alertDialog.setButton2("Continue Modification",(dialog, which) -> {
        });
        alertDialog.show();
        ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
    }

    /**
     * Expects "ifsc~micr~bank~branch~code". A shorter string throws after the earlier fields are
     * set. In that case RkycIfscBank is not cleared, so the same value is applied again at the
     * next onResume.
     */
    public void bankdatabinding(String bankdata){
        try {
            String[]custmarastr=bankdata.split("\\~", -1);
            ifscInput.setText(custmarastr[0]);
            micrInput.setText(custmarastr[1]);
            bankNameInput.setText(custmarastr[2]);
            branchNameInput.setText(custmarastr[3]);
            bankNameValue = custmarastr[2];
            bankCode = custmarastr[4];
            Constants.RkycIfscBank = "";
        } catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Fills the form from the first record of NewKycActivity.ArryList. The account type is not set
     * here, so the spinner keeps its default until restoreSavedData runs.
     */
    public void bindData() {
        bankNameInput.setText((NewKycActivity.ArryList.get(0).getCBANKNAME()).trim());
        ifscInput.setText((NewKycActivity.ArryList.get(0).getCIFSCCODE()).trim());
        micrInput.setText((NewKycActivity.ArryList.get(0).getCMICRCODE()).trim());
        ownerNameInput.setText((NewKycActivity.ArryList.get(0).getCNAMEASPERBANK()).trim());
        accountNumberInput.setText((NewKycActivity.ArryList.get(0).getCBANKACNUMBER()).trim());
        branchNameInput.setText((NewKycActivity.ArryList.get(0).getCBANKBRANCH()).trim());
        if(NewKycActivity.ArryList.get(0).getDEFAULTBANK().equalsIgnoreCase("Y")) {
            defaultBankCheckBox.setChecked(true);
        } else {
            defaultBankCheckBox.setChecked(false);
        }
        if (Constants.defaultBankflag == true && !Constants.bankData.isEmpty()) {
            defaultBankCheckBox.setEnabled(true);
        } else if (Constants.defaultBank.equalsIgnoreCase("N")) {
            defaultBankCheckBox.setEnabled(true);
        } else {
            defaultBankCheckBox.setEnabled(false);
        }
    }

    /**
     * Resets the fields, the document lists, the stored file names and the verification values.
     * bankCode and the spinner selection keep their current values.
     */
    public void clearData() {
        bankNameInput.setText("");
        ifscInput.setText("");
        micrInput.setText("");
        ownerNameInput.setText("");
        accountNumberInput.setText("");
        branchNameInput.setText("");
        defaultBankCheckBox.setChecked(false);
        defaultBankCheckBox.setEnabled(true);
        Constants.bankDocuments.clear();
        Constants.bankDocumentsPassword.clear();
        filename1.setText("");
        filename2.setText("");
        filename2.setVisibility(View.GONE);
        filename1.setVisibility(View.GONE);
        Constants.RYCBankFileName = "";
        pennyDropExtraId = "";
        pennyDropId = "";
        verifiedAt="";
        nameWithBank="";
        pennyDropResponseCode="";
    }

    /**
     * Uploads the chosen documents as one "~"-joined base64 string, with their names joined the
     * same way. It needs at least one document, because get(0) throws on an empty list; the save
     * checks guarantee this on that path. bankDocumentsPassword must hold as many entries as
     * bankDocuments.
     */
    private void ServiceUpload(){
        try {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e){
            e.getMessage();
        }
        String fileContent = "";
        String filename = "";
        String RYCBankFileNameTemp = "";
        if(Constants.bankDocuments.size()>1) {
            fileContent = Constants.bankDocuments.get(0) + "~" + Constants.bankDocuments.get(1);
            filename = filename1.getText().toString() + "~" + filename2.getText().toString() ;
            RYCBankFileNameTemp = Constants.bankDocumentsPassword.get(0)+"~"+Constants.bankDocumentsPassword.get(1);
        } else {
            fileContent = Constants.bankDocuments.get(0);
            filename = filename1.getText().toString() ;
            RYCBankFileNameTemp = Constants.bankDocumentsPassword.get(0);
        }
        String methodName = "UploadDocimageData";
        // The joined bankDocumentsPassword entries are stored before the call, so they stay in
        // place even if the upload fails. restoreSavedData later shows them as the file names.
        Constants.RYCBankFileName = RYCBankFileNameTemp;
        serviceState = "start";
        PropertyInfo pin1 = new PropertyInfo();
        PropertyInfo pin2 = new PropertyInfo();
        pin1.setName("lcBase64");
        pin1.setValue(fileContent);
        pin2.setName("tcFileName");
        pin2.setValue(filename);
        PropertyInfo[] arr = {pin1, pin2};

        initiateSerViceCallUpload(methodName, arr);
    }
}
