package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomInputFilterNoEmoji;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.DecimalDigitsInputFilter;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.Rkyc.RkycIFSC;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Keeps the form state in public fields. The spinner listeners and the save click fill them, and
 * makebankdata and makeServiceCall read them. Many views and lists are static, so the static
 * binders and the nested date dialogs work on the views of whichever instance last ran
 * onCreateView. Static entry points that take an instance let code holding one run the private
 * parsers and binders.
 */
public class EKycBankFragment extends Fragment {
    /**
     * Lookup lists of LookupGetSet items, rebuilt by jsonDocuments and jsonParsingPolitical. They
     * are static so the static CvlKra binders can match codes against them, and they stay null
     * until those parsers have run, so the binders need the lookups parsed first.
     */
    public static ArrayList docSubmissionList;
    public static ArrayList politicalList;
    /**
     * Records parsed from a KYC_DATA reply by jsonParsingCvlKra. Both databindingCvlKraBank and
     * the date-of-birth check read only element 0.
     */
    public static List<CvlKraGetSet> arrcvlResponse;
    /**
     * The static views from here down are assigned in onCreateView, so they refer to the most
     * recently created instance's layout. The static binders and the nested date dialogs write to
     * the screen through them.
     */
    public static Spinner politicalSpinner;
    public static EditText edtNtWorthDt;
    public static EditText edtDeclareDate;
    public static Spinner docSubmissionSpinner;
    public static EditText otherInvestmentYears;
    public static EditText gstNumberField;
    public static EditText commodityYearsField;
    public static EditText declarationPlaceField;
    public static EditText netWorthAmountField;
    public static EditText chequeNameField;
    public static EditText reAccountNumberField;
    public static EditText accountNumberField;
    public static EditText micrCodeField;
    public static EditText ifscCodeField;
    public static EditText branchNameField;
    public static EditText bankNameField;
    /**
     * Rows from the getEkycData reply, replaced on every parse. Both databinding and
     * LookupIncomeServiceCall read only row 0.
     */
    public ArrayList bankDataList;
    /**
     * Screen values copied by the save click, while the IFSC focus listener and updateContent also
     * set ifscText and accountNumberText just before a bank lookup. makebankdata, makeServiceCall
     * and getBankResponseService send these strings and do not read the views again, so they hold
     * whatever the last copy left.
     */
    public String ifscText = "";
    public String micrText = "";
    public String bankNameText = "";
    public String branchNameText = "";
    /**
     * Bank code, the first slot of Constants.bankData. No view shows it, so it comes only from the
     * server row in databinding or from the IFSC search pick in bankdatabinding.
     */
    public String bankCode = "";
    public String accountNumberText = "";
    public String accountType = "";
    public String chequeNameText = "";
    public String reAccountNumberText = "";
    /**
     * The name and code strings below are filled by the spinner listeners in clickevents.
     * makeServiceCall sends the codes, and the names are kept alongside them.
     */
    public String annualIncomeName = "";
    public String netWorthText = "";
    public String netWorthDateText = "";
    public String corrAddressName = "";
    public String permAddressName = "";
    public String declarationDate = "";
    public String declarationPlaceText = "";
    public String docSubmissionName = "";
    public String gstNumberText = "";
    public String politicalName = "";
    public String educationName = "";
    /**
     * Authorization type as the text of the picked authTypeSpinner item, for example "Monthly";
     * makeServiceCall sends it as tcAuthorizationtype.
     */
    public String frequency = "";
    public String priorExperienceAnswer = "";
    public String commodityYearsText = "";
    public String otherInvestmentYearsText = "";
    /**
     * Set to "Y" or "N" by the prior experience listener. With "Y", the save click requires both
     * year fields to be filled.
     */
    public String priorExperienceFlag = "";
    public String educationCode = "";
    public String politicalCode = "";
    public String docSubmissionCode = "";
    public String permAddressCode = "";
    public String corrAddressCode = "";
    public String annualIncomeCode = "";
    /**
     * Zero-padded day and month pieces, used only while onCreateView writes today's date into the
     * two date fields.
     */
    public String monthText = "";
    public int monthNumber = 0;
    public String dayText = "";
    /**
     * When EKyc_PennyDrop is not "0", makebankdata writes this value into the slot that holds
     * pennyDropId in the other layout.
     */
    public String bankDataSuffix = "";
    /**
     * Bank verification results written by jsonParsingPenny and read by makebankdata and the
     * failure alert. They are not reset before a parse, so a key missing from a later reply leaves
     * the earlier value in place.
     */
    public String pennyDropId = "";
    public String verifiedAt = "";
    public String nameWithBank = "";
    public String responseCode = "";
    public String responseText = "";
    public String networkResponseMessage = "";
    /**
     * conditionUI clears this for the listed firm codes. When it is false, the save paths skip
     * ServiceCallVerifyGst even if a GST number is present.
     */
    public Boolean gstVerifyEnabled = true;
    public String reservedText1 = "";
    public String reservedText2 = "";
    public String reservedText3 = "";
    public String reservedText4 = "";
    public String reservedText5 = "";
    public String reservedText6 = "";
    /**
     * dd/MM/yyyy parser that jsonParsingCvlKra uses for both dates of birth, so the two compare as
     * whole days.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Last adapter built for the income, address or political lookups. The two address spinners
     * share a single instance of it.
     */
    public CustAdaRekycSpn spinnerAdapter;
    /**
     * Address type lookup from jsonParsingAddress. Both address spinners index into it by
     * position.
     */
    public ArrayList addressList;
    public TextView ifscSearchText;
    public View rootView;
    public Spinner accountTypeSpinner;
    /**
     * Replaced together with frequencyList when a CAUTHORIZATIONTYPE default row applies in
     * LookupIncomeServiceCall.
     */
    public ArrayAdapter frequencyAdapter;
    public Spinner annualIncomeSpinner;
    public Spinner corrAddressTypeSpinner;
    public Spinner permAddressTypeSpinner;
    public Spinner educationSpinner;
    public Spinner authTypeSpinner;
    public Spinner priorExperienceSpinner;
    public Button saveButton;
    public Button browseButton;
    public LinearLayout signatureLayout;
    /**
     * Fixed lists built in LookupIncomeServiceCall. The order of accountTypeList matches the
     * positions the save click maps to Savings, Current, PINS and Others.
     */
    public ArrayList accountTypeList;
    public ArrayList frequencyList;
    public ArrayList annualIncomeList;
    public ArrayList educationList;
    public ArrayList yesNoList;
    public ArrayAdapter accountTypeAdapter;
    public ArrayAdapter yesNoAdapter;
    public ProgressBar progressBar;
    /**
     * Today's date, read once in onCreateView to prefill the declaration and net worth dates.
     */
    private Calendar mCalen;
    private int day;
    private int month;
    private int year;
    /**
     * The "#" pattern prints the net worth with no decimals, rounding half-even: 1234.56 becomes
     * "1235" and 2.5 becomes "2".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * Copies the net worth date and amount from EKycCheckFragment's first record. It then selects
     * the document and political spinner items whose lookup code equals that record's code,
     * ignoring case. The loops do not break, so the last matching index wins. docSubmissionList
     * and politicalList must already be parsed, since the loops index them directly.
     */
    public static void dataBindingCvlKraCheckFragment() {
        edtNtWorthDt.setText(EKycCheckFragment.arrcvlResponse.get(0).getAPP_NETWORTH_DT().trim());
        netWorthAmountField.setText(EKycCheckFragment.arrcvlResponse.get(0).getAPP_NETWRTH().trim());
        for (int i = 0; i < docSubmissionList.size(); i++) {
            if (EKycCheckFragment.arrcvlResponse.get(0).getAPP_DOC_PROOF().trim().equalsIgnoreCase(((LookupGetSet) docSubmissionList.get(i)).getCode())) {
                docSubmissionSpinner.setSelection(i);
            }
        }
        for (int i = 0; i < politicalList.size(); i++) {
            if (EKycCheckFragment.arrcvlResponse.get(0).getAPP_POL_CONN().trim().equalsIgnoreCase(((LookupGetSet) politicalList.get(i)).getCode())) {
                politicalSpinner.setSelection(i);
            }
        }
    }

    /**
     * Same binding as dataBindingCvlKraCheckFragment, but it reads the first record of
     * EKycProfileCreationFragment's list.
     */
    public static void dataBindingCvlKra() {
        edtNtWorthDt.setText(EKycProfileCreationFragment.arrcvlResponse.get(0).getAPP_NETWORTH_DT().trim());
        netWorthAmountField.setText(EKycProfileCreationFragment.arrcvlResponse.get(0).getAPP_NETWRTH().trim());
        for (int i = 0; i < docSubmissionList.size(); i++) {
            if (EKycProfileCreationFragment.arrcvlResponse.get(0).getAPP_DOC_PROOF().trim().equalsIgnoreCase(((LookupGetSet) docSubmissionList.get(i)).getCode())) {
                docSubmissionSpinner.setSelection(i);
            }
        }
        for (int i = 0; i < politicalList.size(); i++) {
            if (EKycProfileCreationFragment.arrcvlResponse.get(0).getAPP_POL_CONN().trim().equalsIgnoreCase(((LookupGetSet) politicalList.get(i)).getCode())) {
                politicalSpinner.setSelection(i);
            }
        }
    }

    /**
     * Restores the screen from the "~" record in Constants.EkycBankFragment. The indices read here
     * are 0 IFSC, 1 MICR, 2 bank, 3 branch, 4 account type, 5 cheque name, 6 and 7 the two account
     * numbers, 9 net worth, 10 net worth date, 11 and 12 address type codes, 13 declaration date,
     * 14 place, 16 GST, 19 authorization type, 20 prior experience, 21 and 22 years. Annual
     * income, document proof, political status and education come from the lookup parsers instead.
     */
    private void dataViewBinding() {
        try {
            String bankIncomeDetails = Constants.EkycBankFragment;
            // The -1 limit keeps trailing empty fields, so "a~b~" splits into three parts rather
            // than two, and the fixed indices still line up when the last values are blank.
            String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
            // These setText calls share the outer try. A record shorter than 23 fields stops at
            // the first missing index, and every later field and spinner selection is skipped
            // without a message.
            ifscCodeField.setText(incomeDetails[0]);
            micrCodeField.setText(incomeDetails[1]);
            bankNameField.setText(incomeDetails[2]);
            branchNameField.setText(incomeDetails[3]);
            // Index 4, the account type, is skipped here and applied by the spinner block below.
            chequeNameField.setText(incomeDetails[5]);
            // masking account, re-enter acc no

            if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                // With the mask flag "1", both account fields display asterisks. A transformation
                // method changes only what is drawn, so getText still returns the real digits on
                // save.
                accountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                reAccountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            }

            accountNumberField.setText(incomeDetails[6]);
            reAccountNumberField.setText(incomeDetails[7]);

            try {
                String check = incomeDetails[4];
                // The loop repeats the same choice once per list entry. A type containing an
                // upper-case "Y" selects position 0 (Savings), and anything else, including blank,
                // selects position 1 (Current). Positions 2 and 3 are never chosen by this step.
                for (int i = 0; i < accountTypeList.size(); i++) {
                    if (check.contains("Y")) {
                        accountTypeSpinner.setSelection(0);
                    } else {
                        accountTypeSpinner.setSelection(1);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            // Index 8, annual income, is not read here; jsonParsingIncome selects it from the same
            // record by name.
            netWorthAmountField.setText(incomeDetails[9]);
            edtNtWorthDt.setText(incomeDetails[10]);
            // The declaration date and place are copied even when they are blank, whereas
            // bindToView checks the server row's date first.
            edtDeclareDate.setText(incomeDetails[13]);
            declarationPlaceField.setText(incomeDetails[14]);
            gstNumberField.setText(incomeDetails[16]);
            commodityYearsField.setText(incomeDetails[21]);
            otherInvestmentYears.setText(incomeDetails[22]);

            //Corresponding Address Type Spinner Set Selection
            try {
                // The correspondence address field is compared with the lookup code after trimming
                // that code. A blank field leaves the spinner as it is, and with several matches
                // the last one wins.
                String addressFlag = incomeDetails[11];
                if (!addressFlag.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (((LookupGetSet) addressList.get(i)).getCode().trim().equalsIgnoreCase(addressFlag)) {
                            corrAddressTypeSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            //permanent Address Type Spinner Set Selection
            try {
                String addressFlag = incomeDetails[12];
                if (!addressFlag.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (((LookupGetSet) addressList.get(i)).getCode().trim().equalsIgnoreCase(addressFlag)) {
                            permAddressTypeSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            //Authorization type Spinner Set Selection
            try {
                // The saved type is the item's text, so it is matched by text as in bindToView.
                String check = incomeDetails[19];
                for (int i = 0; i < frequencyList.size(); i++) {
                    if (frequencyList.get(i).toString().equalsIgnoreCase(check)) {
                        authTypeSpinner.setSelection(i);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            //Previous Experience Flag Selection
            try {
                // Prior experience uses the same "Y" test as the account type: a value containing
                // "Y" selects Yes at position 0, and anything else selects No.
                String check = incomeDetails[20];
                for (int i = 0; i < yesNoList.size(); i++) {
                    if (check.contains("Y")) {
                        priorExperienceSpinner.setSelection(0);
                    } else {
                        priorExperienceSpinner.setSelection(1);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
        }
    }

    /**
     * Static entry point that runs the private bindDataToView on the given instance. The other
     * one-line static methods of this form do the same for their private targets.
     */
    public static void bindBankDataResult (EKycBankFragment instance,String s) {
        instance.bindDataToView(s);
    }

    // fills the bank fields from a "|" separated bank record
    private void bindDataToView(String bankDetails) {
        try {
            // Record layout, in the order databinding joins it: 0 IFSC, 1 MICR, 2 bank, 3 branch,
            // 4 account type, 5 cheque print name, 6 account number.
            String[] bankData = bankDetails.split("\\|", -1);
            ifscCodeField.setText(bankData[0]);
            micrCodeField.setText(bankData[1]);
            bankNameField.setText(bankData[2]);
            branchNameField.setText(bankData[3]);
            // The cheque name at index 5 overwrites both the client-name default and anything
            // typed, because setText ignores the field being disabled.
            chequeNameField.setText(bankData[5]);

            if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                accountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                reAccountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            }

            accountNumberField.setText(bankData[6]);
            // The record carries a single account number, so both the account field and the
            // confirm field get index 6 and start out equal.
            reAccountNumberField.setText(bankData[6]);

            try {
                // Same rule as in dataViewBinding: a type containing "Y" selects position 0 and
                // anything else position 1.
                String check = bankData[4];
                for (int i = 0; i < accountTypeList.size(); i++) {
                    if (check.contains("Y")) {
                        accountTypeSpinner.setSelection(0);
                    } else {
                        accountTypeSpinner.setSelection(1);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }
        } catch (Exception e) {
            Log.e("bindDataToView", e.toString());
        }
    }

    public static void bindIncomeDataResult (EKycBankFragment instance,String s) {
        instance.bindToView(s);
    }

    // fills the income fields from a "|" separated income record
    private void bindToView(String incomeData) {
        try {
            // Layout, in the order databinding joins it: 0 annual income code, 1 net worth, 2 net
            // worth date, 3 and 4 address type codes, 5 declaration date, 6 place, 7 document
            // description, 8 GST, 9 education (not read here), 10 authorization type, 11 prior
            // experience flag, 12 and 13 years, 14 political description.
            String[] incomeDetails = incomeData.split("\\|", -1);
            netWorthAmountField.setText(incomeDetails[1]);
            edtNtWorthDt.setText(incomeDetails[2]);
            // The declaration date is copied only when the server row's date is non-empty.
            // Otherwise the field keeps the today value that onCreateView wrote.
            if (!"".equals(NewMainClass.arrayEKYCList.get(0).getDDECLARATIONDATE())) {
                edtDeclareDate.setText(incomeDetails[5]);
            }
            declarationPlaceField.setText(incomeDetails[6]);
            gstNumberField.setText(incomeDetails[8]);
            commodityYearsField.setText(incomeDetails[12]);
            otherInvestmentYears.setText(incomeDetails[13]);

            try {
                Log.d("annual array", String.valueOf(annualIncomeList.size()));
                String annualIncome = incomeDetails[0];
                if (!annualIncome.isEmpty()) {
                    // Annual income is matched by code, ignoring case. There is no break, so with
                    // several matches the later index wins.
                    for (int i = 0; i < annualIncomeList.size(); i++) {
                        if (((LookupGetSet) annualIncomeList.get(i)).getCode().equalsIgnoreCase(annualIncome)) {
                            Log.d("annual position", ((LookupGetSet) annualIncomeList.get(i)).getCode());
                            annualIncomeSpinner.setSelection(i, true);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                String corrAddrFlag = incomeDetails[3];
                if (!corrAddrFlag.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (((LookupGetSet) addressList.get(i)).getCode().equalsIgnoreCase(corrAddrFlag)) {
                            corrAddressTypeSpinner.setSelection(i, true);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                String perAddrFlag = incomeDetails[4];
                if (!perAddrFlag.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (((LookupGetSet) addressList.get(i)).getCode().trim().equalsIgnoreCase(perAddrFlag)) {
                            permAddressTypeSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                // Document proof at index 7 and political status at index 14 hold descriptions, so
                // they are matched against the trimmed item names rather than the codes.
                String docSubmission = incomeDetails[7];
                if (!docSubmission.isEmpty()) {
                    for (int i = 0; i < docSubmissionList.size(); i++) {
                        if (((LookupGetSet) docSubmissionList.get(i)).getName().trim().equalsIgnoreCase(docSubmission)) {
                            docSubmissionSpinner.setSelection(i);
                            ((LookupGetSet) docSubmissionList.get(i)).getName();
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                String political = incomeDetails[14];
                if (!political.isEmpty()) {
                    for (int i = 0; i < politicalList.size(); i++) {
                        if (((LookupGetSet) politicalList.get(i)).getName().trim().equalsIgnoreCase(political)) {
                            politicalSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                // The saved type is the item's text (what the save sends), and the list holds one
                // item when a CAUTHORIZATIONTYPE default fixes it, so it is matched by text.
                String check = incomeDetails[10];
                for (int i = 0; i < frequencyList.size(); i++) {
                    if (frequencyList.get(i).toString().equalsIgnoreCase(check)) {
                        authTypeSpinner.setSelection(i);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }

            try {
                // Index 11 uses the same "Y" test: containing "Y" selects Yes, and anything else,
                // including blank, selects No.
                String check = incomeDetails[11];
                for (int i = 0; i < yesNoList.size(); i++) {
                    if (check.contains("Y")) {
                        priorExperienceSpinner.setSelection(0);
                    } else {
                        priorExperienceSpinner.setSelection(1);
                    }
                }
            } catch (Exception e) {
                String exceptionMsg = e.getMessage();
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
        }
    }

    /**
     * Joins row 0 of bankDataList and row 0 of NewMainClass.arrayEKYCList into "|" records and
     * passes them to bindDataToView and bindToView, the same binders the static entry points
     * reach. Each half is skipped when its list is empty.
     */
    private void databinding() {
        try {
            if (bankDataList.size() > 0) {
                EKYCAllDataGetSet gsList = (EKYCAllDataGetSet) bankDataList.get(0);
                // The account type at index 4 is CBANKACTYPE, which bindDataToView tests for an
                // upper-case "Y".
                String bankDetails = gsList.getCBANKIFSCCODE() + "|" + gsList.getCBANKMICRCODE() + "|" + gsList.getCBANKNAME() + "|"
                        + gsList.getCBRANCHNAME() + "|" + gsList.getCBANKACTYPE() + "|" + gsList.getCCHQPRINTNAME() + "|"
                        + gsList.getCBANKACNUMBER();
                // bankCode is taken from the row because no view holds it and makebankdata sends
                // it first.
                bankCode = gsList.getCBANKCODE();
                bindDataToView(bankDetails);
            }
            // Reads the shared applicant record in NewMainClass. If that list is null, the catch
            // logs the error and hides the progress bar.
            if (NewMainClass.arrayEKYCList.size() > 0) {
                EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                // This join order defines the indices bindToView reads, so a new field must be
                // added at the same position in both places.
                bindToView(gsList.getCANNUALINCOME() + "|" + gsList.getNNETWORTH() + "|" + gsList.getDNETWORTHDATE() + "|"
                        + gsList.getCCORRESADDRESSTYPEFLAG() + "|" + gsList.getCPERMADDRESSTYPEFLAG() + "|"
                        + gsList.getDDECLARATIONDATE() + "|" + gsList.getCDECLARATIONPLACE() + "|"
                        + gsList.getCDOCSUBMISSIONDESC() + "|" + gsList.getCGSTNUMBER() + "|" + gsList.getCEDUCATION() + "|"
                        + gsList.getCAUTHORIZATIONTYPE() + "|" + gsList.getCPRIOREXPERIENCEFLAG() + "|"
                        + gsList.getNYEARSINCOMMODITIES() + "|" + gsList.getNYEARSINOTHERINVESTMENT() + "|"
                        + gsList.getCPEPSTATUSDESC());
            }
        } catch (Exception e) {
            Log.e("DataBinding", e.toString());
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Same binding as the other CvlKra binders, but it reads this class's own arrcvlResponse.
     * jsonParsingCvlKra calls it after the date-of-birth check.
     */
    public static void databindingCvlKraBank() {
        edtNtWorthDt.setText(arrcvlResponse.get(0).getAPP_NETWORTH_DT().trim());
        netWorthAmountField.setText(arrcvlResponse.get(0).getAPP_NETWRTH().trim());
        for (int i = 0; i < docSubmissionList.size(); i++) {
            if (arrcvlResponse.get(0).getAPP_DOC_PROOF().trim().equalsIgnoreCase(((LookupGetSet) docSubmissionList.get(i)).getCode())) {
                docSubmissionSpinner.setSelection(i);
            }
        }
        for (int i = 0; i < politicalList.size(); i++) {
            if (arrcvlResponse.get(0).getAPP_POL_CONN().trim().equalsIgnoreCase(((LookupGetSet) politicalList.get(i)).getCode())) {
                politicalSpinner.setSelection(i);
            }
        }
    }

    public static void parseCvlKraResult (EKycBankFragment instance,String s) {
        instance.jsonParsingCvlKra(s);
    }

    /**
     * Turns the KYC_DATA JSON array into CvlKraGetSet records. Any key that is missing or holds
     * the text "null" becomes "", and all other values are trimmed. When the array has entries, a
     * main-thread step then compares dates of birth and binds the first record.
     */
    private void jsonParsingCvlKra(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            JSONArray jsonArray = jsonObject.getJSONArray("KYC_DATA");
            // The list is replaced before the length check, so an empty array leaves
            // arrcvlResponse empty instead of holding an earlier result.
            arrcvlResponse = new ArrayList();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    CvlKraGetSet cvlKraGetSet = new CvlKraGetSet();
                    JSONObject jsnobject = jsonArray.getJSONObject(i);

                    // Android's org.json returns the text "null" from getString for a JSON null,
                    // so that text is treated the same as an absent key.
                    if (jsnobject.has("APP_GEN") && !jsnobject.getString("APP_GEN").equals("null")) {
                        cvlKraGetSet.setAPP_GEN(jsnobject.getString("APP_GEN").trim());
                    } else {
                        cvlKraGetSet.setAPP_GEN("");
                    }
                    if (jsnobject.has("APP_NAME") && !jsnobject.getString("APP_NAME").equals("null")) {
                        cvlKraGetSet.setAPP_NAME(jsnobject.getString("APP_NAME").trim());
                    } else {
                        cvlKraGetSet.setAPP_NAME("");
                    }
                    if (jsnobject.has("APP_F_NAME") && !jsnobject.getString("APP_F_NAME").equals("null")) {
                        cvlKraGetSet.setAPP_F_NAME(jsnobject.getString("APP_F_NAME").trim());
                    } else {
                        cvlKraGetSet.setAPP_F_NAME("");
                    }
                    if (jsnobject.has("APP_NATIONALITY") && !jsnobject.getString("APP_NATIONALITY").equals("null")) {
                        cvlKraGetSet.setAPP_NATIONALITY(jsnobject.getString("APP_NATIONALITY").trim());
                    } else {
                        cvlKraGetSet.setAPP_NATIONALITY("");
                    }
                    if (jsnobject.has("APP_RES_STATUS") && !jsnobject.getString("APP_RES_STATUS").equals("null")) {
                        cvlKraGetSet.setAPP_RES_STATUS(jsnobject.getString("APP_RES_STATUS").trim());
                    } else {
                        cvlKraGetSet.setAPP_RES_STATUS("");
                    }
                    if (jsnobject.has("APP_COR_ADD1") && !jsnobject.getString("APP_COR_ADD1").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD1(jsnobject.getString("APP_COR_ADD1").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD1("");
                    }
                    if (jsnobject.has("APP_COR_ADD2") && !jsnobject.getString("APP_COR_ADD2").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD2(jsnobject.getString("APP_COR_ADD2").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD2("");
                    }
                    if (jsnobject.has("APP_COR_ADD3") && !jsnobject.getString("APP_COR_ADD3").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD3(jsnobject.getString("APP_COR_ADD3").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD3("");
                    }
                    if (jsnobject.has("APP_COR_CITY") && !jsnobject.getString("APP_COR_CITY").equals("null")) {
                        cvlKraGetSet.setAPP_COR_CITY(jsnobject.getString("APP_COR_CITY").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_CITY("");
                    }
                    if (jsnobject.has("APP_COR_PINCD") && !jsnobject.getString("APP_COR_PINCD").equals("null")) {
                        cvlKraGetSet.setAPP_COR_PINCD(jsnobject.getString("APP_COR_PINCD").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_PINCD("");
                    }
                    if (jsnobject.has("APP_COR_STATE") && !jsnobject.getString("APP_COR_STATE").equals("null")) {
                        cvlKraGetSet.setAPP_COR_STATE(jsnobject.getString("APP_COR_STATE").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_STATE("");
                    }
                    if (jsnobject.has("APP_MOB_NO") && !jsnobject.getString("APP_MOB_NO").equals("null")) {
                        cvlKraGetSet.setAPP_MOB_NO(jsnobject.getString("APP_MOB_NO").trim());
                    } else {
                        cvlKraGetSet.setAPP_MOB_NO("");
                    }
                    if (jsnobject.has("APP_COR_ADD_PROOF") && !jsnobject.getString("APP_COR_ADD_PROOF").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD_PROOF(jsnobject.getString("APP_COR_ADD_PROOF").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD_PROOF("");
                    }
                    if (jsnobject.has("APP_COR_ADD_REF") && !jsnobject.getString("APP_COR_ADD_REF").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD_REF(jsnobject.getString("APP_COR_ADD_REF").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD_REF("");
                    }
                    if (jsnobject.has("APP_COR_ADD_DT") && !jsnobject.getString("APP_COR_ADD_DT").equals("null")) {
                        cvlKraGetSet.setAPP_COR_ADD_DT(jsnobject.getString("APP_COR_ADD_DT").trim());
                    } else {
                        cvlKraGetSet.setAPP_COR_ADD_DT("");
                    }
                    if (jsnobject.has("APP_PER_ADD1") && !jsnobject.getString("APP_PER_ADD1").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD1(jsnobject.getString("APP_PER_ADD1").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD1("");
                    }
                    if (jsnobject.has("APP_PER_ADD2") && !jsnobject.getString("APP_PER_ADD2").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD2(jsnobject.getString("APP_PER_ADD2").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD2("");
                    }
                    if (jsnobject.has("APP_PER_ADD3") && !jsnobject.getString("APP_PER_ADD3").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD3(jsnobject.getString("APP_PER_ADD3").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD3("");
                    }
                    if (jsnobject.has("APP_PER_CITY") && !jsnobject.getString("APP_PER_CITY").equals("null")) {
                        cvlKraGetSet.setAPP_PER_CITY(jsnobject.getString("APP_PER_CITY").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_CITY("");
                    }
                    if (jsnobject.has("APP_PER_PINCD") && !jsnobject.getString("APP_PER_PINCD").equals("null")) {
                        cvlKraGetSet.setAPP_PER_PINCD(jsnobject.getString("APP_PER_PINCD").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_PINCD("");
                    }
                    if (jsnobject.has("APP_PER_STATE") && !jsnobject.getString("APP_PER_STATE").equals("null")) {
                        cvlKraGetSet.setAPP_PER_STATE(jsnobject.getString("APP_PER_STATE").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_STATE("");
                    }
                    if (jsnobject.has("APP_PER_CTRY") && !jsnobject.getString("APP_PER_CTRY").equals("null")) {
                        cvlKraGetSet.setAPP_PER_CTRY(jsnobject.getString("APP_PER_CTRY").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_CTRY("");
                    }
                    if (jsnobject.has("APP_PER_ADD_PROOF") && !jsnobject.getString("APP_PER_ADD_PROOF").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD_PROOF(jsnobject.getString("APP_PER_ADD_PROOF").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD_PROOF("");
                    }
                    if (jsnobject.has("APP_PER_ADD_REF") && !jsnobject.getString("APP_PER_ADD_REF").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD_REF(jsnobject.getString("APP_PER_ADD_REF").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD_REF("");
                    }
                    if (jsnobject.has("APP_PER_ADD_DT") && !jsnobject.getString("APP_PER_ADD_DT").equals("null")) {
                        cvlKraGetSet.setAPP_PER_ADD_DT(jsnobject.getString("APP_PER_ADD_DT").trim());
                    } else {
                        cvlKraGetSet.setAPP_PER_ADD_DT("");
                    }
                    if (jsnobject.has("APP_INCOME") && !jsnobject.getString("APP_INCOME").equals("null")) {
                        cvlKraGetSet.setAPP_INCOME(jsnobject.getString("APP_INCOME").trim());
                    } else {
                        cvlKraGetSet.setAPP_INCOME("");
                    }

                    if (jsnobject.has("APP_OCC") && !jsnobject.getString("APP_OCC").equals("null")) {
                        cvlKraGetSet.setAPP_OCC(jsnobject.getString("APP_OCC").trim());
                    } else {
                        cvlKraGetSet.setAPP_OCC("");
                    }

                    if (jsnobject.has("APP_POL_CONN") && !jsnobject.getString("APP_POL_CONN").equals("null")) {
                        cvlKraGetSet.setAPP_POL_CONN(jsnobject.getString("APP_POL_CONN").trim());
                    } else {
                        cvlKraGetSet.setAPP_POL_CONN("");
                    }

                    if (jsnobject.has("APP_DOC_PROOF") && !jsnobject.getString("APP_DOC_PROOF").equals("null")) {
                        cvlKraGetSet.setAPP_DOC_PROOF(jsnobject.getString("APP_DOC_PROOF").trim());
                        // The document proof code is also kept in Constants.ekycDocSubCode. With
                        // several records, the last record's code is the one that stays.
                        Constants.ekycDocSubCode = jsnobject.getString("APP_DOC_PROOF").trim();
                    } else {
                        cvlKraGetSet.setAPP_DOC_PROOF("");
                    }

                    if (jsnobject.has("APP_MAR_STATUS") && !jsnobject.getString("APP_MAR_STATUS").equals("null")) {
                        cvlKraGetSet.setAPP_MAR_STATUS(jsnobject.getString("APP_MAR_STATUS").trim());
                    } else {
                        cvlKraGetSet.setAPP_MAR_STATUS("");
                    }

                    if (jsnobject.has("APP_NETWRTH") && !jsnobject.getString("APP_NETWRTH").equals("null")) {
                        cvlKraGetSet.setAPP_NETWRTH(jsnobject.getString("APP_NETWRTH").trim());
                    } else {
                        cvlKraGetSet.setAPP_NETWRTH("");
                    }

                    if (jsnobject.has("APP_OTH_NATIONALITY") && !jsnobject.getString("APP_OTH_NATIONALITY").equals("null")) {
                        cvlKraGetSet.setAPP_OTH_NATIONALITY(jsnobject.getString("APP_OTH_NATIONALITY").trim());
                    } else {
                        cvlKraGetSet.setAPP_OTH_NATIONALITY("");
                    }

                    if (jsnobject.has("APP_DOB_DT") && !jsnobject.getString("APP_DOB_DT").equals("null")) {
                        cvlKraGetSet.setAPP_DOB_DT(jsnobject.getString("APP_DOB_DT").trim());
                    } else {
                        cvlKraGetSet.setAPP_DOB_DT("");
                    }

                    if (jsnobject.has("cCorrstate") && !jsnobject.getString("cCorrstate").equals("null")) {
                        cvlKraGetSet.setcCorrstate(jsnobject.getString("cCorrstate").trim());
                    } else {
                        cvlKraGetSet.setcCorrstate("");
                    }

                    if (jsnobject.has("cPerState") && !jsnobject.getString("cPerState").equals("null")) {
                        cvlKraGetSet.setcPerState(jsnobject.getString("cPerState").trim());
                    } else {
                        cvlKraGetSet.setcPerState("");
                    }

                    if (jsnobject.has("cCorrCountry") && !jsnobject.getString("cCorrCountry").equals("null")) {
                        cvlKraGetSet.setcCorrCountry(jsnobject.getString("cCorrCountry").trim());
                    } else {
                        cvlKraGetSet.setcCorrCountry("");
                    }

                    if (jsnobject.has("cPerCountry") && !jsnobject.getString("cPerCountry").equals("null")) {
                        cvlKraGetSet.setcPerCountry(jsnobject.getString("cPerCountry").trim());
                    } else {
                        cvlKraGetSet.setcPerCountry("");
                    }

                    // APP_INCOME is read a second time under the same rule, so the stored value
                    // does not change.
                    if (jsnobject.has("APP_INCOME") && !jsnobject.getString("APP_INCOME").equals("null")) {
                        cvlKraGetSet.setAPP_INCOME(jsnobject.getString("APP_INCOME").trim());
                    } else {
                        cvlKraGetSet.setAPP_INCOME("");
                    }

                    if (jsnobject.has("APP_NETWORTH_DT") && !jsnobject.getString("APP_NETWORTH_DT").equals("null")) {
                        cvlKraGetSet.setAPP_NETWORTH_DT(jsnobject.getString("APP_NETWORTH_DT").trim());
                    } else {
                        cvlKraGetSet.setAPP_NETWORTH_DT("");
                    }

                    arrcvlResponse.add(cvlKraGetSet);
                }

                // Posted to the main looper after 10 ms because databindingCvlKraBank writes to
                // views, which must be touched on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // compare KRA DOB with EKYC DOB
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
                            // The applicant's date of birth arrives as yyyy-MM-dd'T'HH:mm:ss and
                            // is reformatted to dd/MM/yyyy, dropping the time. Both dates are then
                            // parsed with the same pattern, so they compare as calendar days.
                            String dateAsString = dateFormat2.format(dateFormat.parse(NewMainClass.arrayEKYCList.get(0).getDDATEOFBIRTH()));

                            Date date1 = EKycBankFragment.this.dateFormat.parse(dateAsString);
                            Date date2 = EKycBankFragment.this.dateFormat.parse(arrcvlResponse.get(0).getAPP_DOB_DT());


                            // Equal dates set Constants.ekycDobMatch to "Y". Any difference sets
                            // it to "N " with a trailing space, two characters long.
                            if (date1.equals(date2)) {
                                Constants.ekycDobMatch = "Y";
                            } else {
                                Constants.ekycDobMatch = "N ";
                            }

                            databindingCvlKraBank();

                        }
                        // catch block to handle parse exception
                        catch (ParseException excep) {
                            excep.getMessage();
                        }
                    }
                }, 10);
            }
        } catch (Exception e) {
            Log.e("exception in json parsing cvlkra", e.toString());

        }
    }

    public static void invokeClickEvents (EKycBankFragment instance) {
        instance.clickevents();
    }

    /**
     * Attaches the form's click, focus and selection listeners, apart from the two account-number
     * focus checks set in onCreateView. jsonParsingBankData runs it one second after the bank data
     * parse, so taps and spinner picks before then are not recorded. The outer catch means a null
     * view or list stops the remaining attachments without any message.
     */
    private void clickevents() {
        try {
            ifscSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The IFSC search screen returns its pick through Constants.RkycIfscBank,
                    // which onResume applies when this screen comes back.
                    startActivity(new Intent(getActivity(), RkycIFSC.class));
                }
            });
            // The save click overwrites accountType from the spinner position, so this listener's
            // value matters only between a pick and the next save.
            accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        // On selecting a spinner item
                        accountType = (String) accountTypeList.get(pos);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Each lookup listener stores both the name and the code of the picked LookupGetSet,
            // indexing the list field by position. That field must be the list the spinner's
            // adapter was built from, or the position points at a different item.
            annualIncomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    annualIncomeName = ((LookupGetSet) annualIncomeList.get(pos)).getName();
                    annualIncomeCode = ((LookupGetSet) annualIncomeList.get(pos)).getCode();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Both address spinners read addressList, the list behind their shared adapter, so the
            // same position means the same address type in either.
            corrAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    corrAddressName = ((LookupGetSet) addressList.get(pos)).getName();
                    corrAddressCode = ((LookupGetSet) addressList.get(pos)).getCode();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            permAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    permAddressName = ((LookupGetSet) addressList.get(pos)).getName();
                    permAddressCode = ((LookupGetSet) addressList.get(pos)).getCode();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            docSubmissionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    docSubmissionName = ((LookupGetSet) docSubmissionList.get(pos)).getName();
                    docSubmissionCode = ((LookupGetSet) docSubmissionList.get(pos)).getCode();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            politicalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    politicalCode = ((LookupGetSet) politicalList.get(pos)).getCode();
                    politicalName = ((LookupGetSet) politicalList.get(pos)).getName();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    educationName = ((LookupGetSet) educationList.get(pos)).getName();
                    educationCode = ((LookupGetSet) educationList.get(pos)).getCode();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            authTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // frequencyList may be replaced by default rows, and this listener reads the
                    // field when it fires, so it indexes whichever list backs the current adapter.
                    frequency = (String) frequencyList.get(pos);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            priorExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // "Yes" makes the year fields editable. Any other answer disables and empties
                    // them, so makeServiceCall then sends "0" for both years.
                    priorExperienceAnswer = (String) yesNoList.get(pos);

                    if (priorExperienceAnswer.equalsIgnoreCase("Yes")) {
                        priorExperienceFlag = "Y";
                        commodityYearsField.setEnabled(true);
                        otherInvestmentYears.setEnabled(true);
                    } else {
                        priorExperienceFlag = "N";
                        commodityYearsField.setEnabled(false);
                        otherInvestmentYears.setEnabled(false);
                        commodityYearsField.setText("");
                        otherInvestmentYears.setText("");
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            try {
                ifscCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Acts only when the IFSC field loses focus and holds text. A blank field
                        // is ignored, so leaving it empty triggers neither a lookup nor an alert.
                        if (!hasFocus) {
                            String bankOcr = ifscCodeField.getText().toString().trim();

                            if (!bankOcr.equalsIgnoreCase("")) {
                                // The length test uses the untrimmed text, so exactly 11
                                // characters are needed, for example "ABCD0123456". Any other
                                // length raises an alert and empties the field.
                                if (ifscCodeField.getText().toString().length() == 11) {
                                    // getBankResponseService sends accountNumberText and ifscText,
                                    // so both are taken from the fields just before the call.
                                    ifscText = bankOcr;
                                    accountNumberText = accountNumberField.getText().toString().trim();
                                    getBankResponseService();
                                } else {
                                    alertMsg("Kindly enter valid IFSC Code");
                                    ifscCodeField.setText("");
                                }
                            }
                        }
                    }
                });

                gstNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            String gstNumber = gstNumberField.getText().toString().trim();
                            // A non-empty GST number of any length other than 15 only gets a
                            // toast. The text stays, and the save click does not check the length
                            // again.
                            if (!gstNumber.isEmpty() && gstNumber.length() != 15) {
                                Toast.makeText(v.getContext(), "Please enter valid GST Number", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                edtDeclareDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the declaration date dialog, whose picker allows dates up to
                        // yesterday.
                        DialogFragment dateFragment = new SelectDateFragment();
                        dateFragment.show(getFragmentManager(), "DatePicker");
                    }
                });

                edtNtWorthDt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the net worth date dialog, whose picker allows the twelve months
                        // up to today.
                        DialogFragment dateFragment = new SelectDateFragment2();
                        dateFragment.show(getFragmentManager(), "DatePicker2");
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }

            browseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Constants.EkycPanOcrDocument may hold one document. When it already holds
                    // one, the picker does not open.
                    if (Constants.EkycPanOcrDocument.size() == 1) {
                        Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        // Constants.OcrBank comes from the bank row's COCRDONE. Only "N" opens the
                        // shared image dialog, and the two image constants are set first so the
                        // pick is tagged as Cheque_With_Signature for the permanent address.
                        if (Constants.OcrBank.equalsIgnoreCase("N")) {
                            Constants.imageFor = "Cheque_With_Signature";
                            Constants.imageForPermCorres="Cheque_With_Signature" + "|" + "Permanent";
                            new NewMainClass(). showDialog(getActivity());
                        } else {
                            alertMsg("Proof already present, cannot do OCR, to continue with OCR kindly delete proof");
                        }
                    }
                }
            });

            // On click for SAVE Button
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {  // On clicking the save button, check validations and save the data
                        // Every field is copied into the instance strings first, because the
                        // verification and save calls that follow read those strings, not the
                        // views.
                        ifscText = ifscCodeField.getText().toString().trim();
                        micrText = micrCodeField.getText().toString().trim();
                        bankNameText = bankNameField.getText().toString().trim();
                        branchNameText = branchNameField.getText().toString().trim();
                        accountNumberText = accountNumberField.getText().toString().trim();
                        reAccountNumberText = reAccountNumberField.getText().toString().trim();
                        reAccountNumberText = reAccountNumberField.getText().toString().trim();
                        chequeNameText = chequeNameField.getText().toString().trim();

                        if (netWorthAmountField.getText().toString().trim().isEmpty()) {
                            netWorthText = "";
                        } else {
                            // Double.parseDouble followed by the "#" format turns "1234.5" into
                            // "1234" (half-even) and "1234.56" into "1235". Text that does not
                            // parse throws into the catch below, and nothing is sent.
                            double netWorth = Double.parseDouble(netWorthAmountField.getText().toString().trim());
                            netWorthText = decimalFormat.format(netWorth);
                        }


                        netWorthDateText = edtNtWorthDt.getText().toString().trim();
                        declarationDate = edtDeclareDate.getText().toString().trim();
                        declarationPlaceText = declarationPlaceField.getText().toString().trim();
                        gstNumberText = gstNumberField.getText().toString().trim();
                        commodityYearsText = commodityYearsField.getText().toString().trim();
                        otherInvestmentYearsText = otherInvestmentYears.getText().toString().trim();

                        // accountType is derived from the position: 0 Savings, 1 Current, 2 PINS,
                        // 3 Others, in the same order as accountTypeList.
                        if (accountTypeSpinner.getSelectedItemPosition() == 0) {
                            accountType = "Savings";
                        } else if (accountTypeSpinner.getSelectedItemPosition() == 1) {
                            accountType = "Current";
                        } else if (accountTypeSpinner.getSelectedItemPosition() == 2) {
                            accountType = "PINS";
                        } else if (accountTypeSpinner.getSelectedItemPosition() == 3) {
                            accountType = "Others";
                        }

                        // Required here: IFSC, MICR, bank, branch, both account numbers, net worth
                        // date, declaration date and declaration place. Cheque name, net worth
                        // amount and GST may be blank, and the two account numbers are not
                        // compared on this path.
                        if (!ifscText.isEmpty() && !micrText.isEmpty() && !bankNameText.isEmpty() && !branchNameText.isEmpty() && !accountNumberText.isEmpty() && !reAccountNumberText.isEmpty() &&
                                !netWorthDateText.isEmpty() && !declarationDate.isEmpty() && !declarationPlaceText.isEmpty()) {
                            // When prior experience is Yes, both year fields must be filled before
                            // anything is sent.
                            if (priorExperienceFlag.equalsIgnoreCase("Y") && (commodityYearsText.isEmpty() || otherInvestmentYearsText.isEmpty())) {
                                Toast.makeText(getContext(), "Please fill prior experience details ", Toast.LENGTH_SHORT).show();
                            } else {
                                // EKyc_PennyDrop "1" goes to pennydropmethod, which with that
                                // value only requests bank verification and does not save. In the
                                // other branch, GST validation comes first when it is enabled and
                                // a number is present. makebankdata always runs before
                                // makeServiceCall because that call sends Constants.bankData.
                                if (Constants.EKyc_PennyDrop.equalsIgnoreCase("1")) {
                                    pennydropmethod();
                                } else {
                                    if (gstVerifyEnabled) {
                                        if (gstNumberField.getText().toString().trim().isEmpty()) {
                                            makebankdata();
                                            makeServiceCall();
                                        } else {
                                            makebankdata();
                                            ServiceCallVerifyGst();
                                        }
                                    } else {
                                        makebankdata();
                                        makeServiceCall();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "Please fill all details before proceeding", Toast.LENGTH_SHORT).show();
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

    /**
     * For the listed firm codes, in either the equity or the commodity firm constant, the GST
     * field is disabled and GST validation is turned off. The cheque name is hidden and set to "."
     * so it is never blank when sent. onCreateView calls this last, so the "." replaces the
     * client-name default written earlier.
     */
    private void conditionUI() {
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) {
            gstNumberField.setEnabled(false);
            chequeNameField.setVisibility(View.GONE);
            chequeNameField.setText(".");
            gstVerifyEnabled = false;
        }
    }

    /**
     * Inflates the form and binds its views, several of them into static fields. It then applies
     * button colours, the progress tint, the cheque area visibility, the cheque name default,
     * input filters, today's dates, the account-number checks and the firm rules, in that order.
     * Data loading starts afterwards in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bank_income_details_ekyc, container, false);

        bankNameField = rootView.findViewById(R.id.edtBankName);
        ifscCodeField = rootView.findViewById(R.id.edtBankIfscCode);
        micrCodeField = rootView.findViewById(R.id.edtBankMICR);
        accountNumberField = rootView.findViewById(R.id.edtBankAccNo);
        reAccountNumberField = rootView.findViewById(R.id.edtReBankAccNo);
        chequeNameField = rootView.findViewById(R.id.edtBankChequeName);
        branchNameField = rootView.findViewById(R.id.edtBankBranchName);
        netWorthAmountField = rootView.findViewById(R.id.edtNetAmount);
        edtNtWorthDt = rootView.findViewById(R.id.edtNtWorthDt);
        edtDeclareDate = rootView.findViewById(R.id.edtDeclarationDt);
        declarationPlaceField = rootView.findViewById(R.id.edtDeclarationPlace);
        gstNumberField = rootView.findViewById(R.id.edtGstNumber);
        commodityYearsField = rootView.findViewById(R.id.edtYearComm);
        otherInvestmentYears = rootView.findViewById(R.id.edtOtherInvestment);

        accountTypeSpinner = rootView.findViewById(R.id.spnBankAccountType);
        annualIncomeSpinner = rootView.findViewById(R.id.spnAnnualIncome);
        corrAddressTypeSpinner = rootView.findViewById(R.id.spnCorrAddType);
        permAddressTypeSpinner = rootView.findViewById(R.id.spnPermAddType);
        docSubmissionSpinner = rootView.findViewById(R.id.spnDocSubProof);
        politicalSpinner = rootView.findViewById(R.id.spPolitical);
        educationSpinner = rootView.findViewById(R.id.spnEducation);
        authTypeSpinner = rootView.findViewById(R.id.spAuthType);
        priorExperienceSpinner = rootView.findViewById(R.id.spnedtPriorExp);
        signatureLayout = rootView.findViewById(R.id.layoutSignature);
        browseButton = rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        ifscSearchText = rootView.findViewById(R.id.txtsearchIfsc);

        saveButton = rootView.findViewById(R.id.btnBankSave);
        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);

        designSettings();
        progressBar.getIndeterminateDrawable().setColorFilter((Color.rgb(51, 255, 225)), PorterDuff.Mode.MULTIPLY);

        // Calendar.MONTH is zero-based, so the date code below adds one before formatting.
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);


        // The cheque upload area is shown only when EKyc_ShowOCR is "1".
        if (Constants.EKyc_ShowOCR.equalsIgnoreCase("1")) {
            signatureLayout.setVisibility(View.VISIBLE);
        } else {
            signatureLayout.setVisibility(View.GONE);
        }
        // cheque name defaults to the client name
        if (!Constants.EkycClientName.isEmpty()) {
            chequeNameField.setText(Constants.EkycClientName);
            // The field is locked against typing, but bindDataToView, dataViewBinding and the
            // cheque reading can still replace it through setText.
            chequeNameField.setEnabled(false);
        }
        validation();

        // Writes today's date as dd/MM/yyyy with zero padding. Day 5 with Calendar month 2 gives
        // "05/03/" and the year, and day 15 with month 10 gives "15/11/" and the year. Both date
        // fields receive the same value.
        if ((month + 1) < 10 && day > 9) {
            monthText = "0" + Integer.toString(month + 1);
            edtDeclareDate.setText(day + "/" + monthText + "/" + year);
            edtNtWorthDt.setText(day + "/" + monthText + "/" + year);
        } else if ((month + 1) >= 10 && day > 9) {
            monthNumber = month + 1;
            edtDeclareDate.setText(day + "/" + monthNumber + "/" + year);
            edtNtWorthDt.setText(day + "/" + monthNumber + "/" + year);
        } else if ((month + 1) < 10 && day <= 9) {
            monthText = "0" + Integer.toString(month + 1);
            dayText = "0" + Integer.toString(day);
            edtDeclareDate.setText(dayText + "/" + monthText + "/" + year);
            edtNtWorthDt.setText(dayText + "/" + monthText + "/" + year);
        } else if ((month + 1) >= 10 && day <= 9) {
            dayText = "0" + Integer.toString(day);
            monthNumber = month + 1;
            edtDeclareDate.setText(dayText + "/" + monthNumber + "/" + year);
            edtNtWorthDt.setText(dayText + "/" + monthNumber + "/" + year);
        }

        accountNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Accepted trimmed lengths are 8 and 10 through 18. A length of 9, or any
                    // other length including empty, shows a toast but keeps the text.
                    if (accountNumberField.getText().toString().trim().length() == 8 || accountNumberField.getText().toString().trim().length() == 10 || accountNumberField.getText().toString().trim().length() == 11 || accountNumberField.getText().toString().trim().length() == 12 || accountNumberField.getText().toString().trim().length() == 13 || accountNumberField.getText().toString().trim().length() == 14 || accountNumberField.getText().toString().trim().length() == 15 || accountNumberField.getText().toString().trim().length() == 16 || accountNumberField.getText().toString().trim().length() == 17 || accountNumberField.getText().toString().trim().length() == 18) {
                        // okay
                    } else {
                        Toast.makeText(v.getContext(), "Please enter valid Bank Account Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        reAccountNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // String.matches treats the first account number as a regular expression over
                    // the whole confirm value. For digit-only values that is plain equality, so
                    // "1234" against "12345" shows the warning.
                    if (!reAccountNumberField.getText().toString().trim().matches(accountNumberField.getText().toString().trim())) {
                        Toast.makeText(v.getContext(), "Bank Account Number & Bank Confirm Account Number must be same", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        conditionUI();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume is how the IFSC search screen returns its pick. bankdatabinding clears the
        // constant once applied, as the re-KYC bank step does, so a later resume keeps what the
        // user typed since.
        if (!Constants.RkycIfscBank.isEmpty()) {
            bankdatabinding(Constants.RkycIfscBank);
        }
    }

    /**
     * Starts the data load once the view exists, because the request uses the progress bar and the
     * activity window.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ServiceCallGetEkycData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void invokeLookupIncome (EKycBankFragment instance) {
        instance.LookupIncomeServiceCall();
    }

    /**
     * Builds the prior experience, account type and authorization type spinners from fixed lists,
     * with no network request. It preselects from the server row or the saved record unless
     * EkycBankIncomeCompleted is the text "null". It must run before any code indexes yesNoList,
     * accountTypeList or frequencyList.
     */
    private void LookupIncomeServiceCall() {
        yesNoList = new ArrayList();
        yesNoList.add("Yes");
        yesNoList.add("No");
        // Yes sits at position 0 and No at position 1, the positions the "Y" tests in this class
        // select.
        yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
        // attaching data adapter to spinner
        priorExperienceSpinner.setAdapter(yesNoAdapter);

        //Set spinner item
        if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
            //get default values
            if (Constants.EkycBankFragment.isEmpty()) {
                if (NewMainClass.arrayEKYCList.size() > 0) {
                    EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                    try {
                        String priorExperienceFlag = gsList.getCPRIOREXPERIENCEFLAG();
                        if (!priorExperienceFlag.isEmpty()) {
                            for (int i = 0; i < yesNoList.size(); i++) {
                                // A flag containing "Y" selects Yes and anything else No. The loop
                                // only repeats the same choice.
                                if (priorExperienceFlag.contains("Y")) {
                                    priorExperienceSpinner.setSelection(0);
                                } else {
                                    priorExperienceSpinner.setSelection(1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        String exceptionMsg = e.getMessage();
                    }
                }
            } else {
                // from the saved screen values
                String bankIncomeDetails = Constants.EkycBankFragment;
                String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                try {
                    // Index 20 of the saved record is the prior experience value, the same index
                    // dataViewBinding reads.
                    String priorExperienceFlag = incomeDetails[20];
                    for (int i = 0; i < yesNoList.size(); i++) {
                        if (priorExperienceFlag.contains("Y")) {
                            priorExperienceSpinner.setSelection(0);
                        } else {
                            priorExperienceSpinner.setSelection(1);
                        }
                    }
                } catch (Exception e) {
                    String exceptionMsg = e.getMessage();
                }
            }
        }

        // This order defines the save click's mapping: position 0 Savings, 1 Current, 2 PINS, 3
        // Others.
        accountTypeList = new ArrayList();
        accountTypeList.add("Savings");
        accountTypeList.add("Current");
        accountTypeList.add("PINS");
        accountTypeList.add("Others");

        accountTypeAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, accountTypeList);
        accountTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        // attaching data adapter to spinner
        accountTypeSpinner.setAdapter(accountTypeAdapter);

        //Set spinner item
        if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
            //get default values
            if (Constants.EkycBankFragment.isEmpty()) {
                if (bankDataList.size() > 0) {
                    EKYCAllDataGetSet gsList = (EKYCAllDataGetSet) bankDataList.get(0);
                    try {
                        String accountType = gsList.getCBANKACTYPE();
                        if (!accountType.isEmpty()) {
                            for (int i = 0; i < accountTypeList.size(); i++) {
                                // Here the account type is tested for an upper-case "S": "Savings"
                                // selects position 0, and anything else position 1.
                                if (accountType.contains("S")) {
                                    accountTypeSpinner.setSelection(0);
                                } else {
                                    accountTypeSpinner.setSelection(1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        String exceptionMsg = e.getMessage();
                    }
                }
            } else {
                // from the saved screen values
                String bankIncomeDetails = Constants.EkycBankFragment;
                String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                try {
                    // Index 4 of the saved record gets the same "S" test.
                    String accountType = incomeDetails[4];
                    for (int i = 0; i < accountTypeList.size(); i++) {
                        if (accountType.contains("S")) {
                            accountTypeSpinner.setSelection(0);
                        } else {
                            accountTypeSpinner.setSelection(1);
                        }
                    }
                } catch (Exception e) {
                    String exceptionMsg = e.getMessage();
                }
            }
        }

        // The three default authorization types, which default rows below may replace.
        frequencyList = new ArrayList();
        frequencyList.add("Daily");
        frequencyList.add("Monthly");
        frequencyList.add("Quarterly");

        frequencyAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, frequencyList);
        frequencyAdapter.setDropDownViewResource(R.layout.spinner_item);
        // attaching data adapter to spinner
        authTypeSpinner.setAdapter(frequencyAdapter);

        //set when default setting
        if (EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
            // Default rows are checked in order. A CAUTHORIZATIONTYPE row replaces the list with
            // its single value, and any later row with empty default data restores the three
            // options. Rows [CAUTHORIZATIONTYPE=Monthly, X=""] therefore end with three items. A
            // CAUTHORIZATIONTYPE row whose data is empty gives a one-item list holding "".
            for (int i = 0; i < EKycOpenAccount.arrayDefaultValuesList.size(); i++) {
                if (EKycOpenAccount.arrayDefaultValuesList != null) {
                    if (EKycOpenAccount.arrayDefaultValuesList.get(i).getCFIELDNAME().equalsIgnoreCase("CAUTHORIZATIONTYPE")) {
                        frequencyList = new ArrayList();
                        frequencyList.add(EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA());
                        frequencyAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, frequencyList);
                        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        authTypeSpinner.setAdapter(frequencyAdapter);
                    } else if (EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA().equals("")) {
                        frequencyList = new ArrayList();
                        frequencyList.add("Daily");
                        frequencyList.add("Monthly");
                        frequencyList.add("Quarterly");
                        frequencyAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, frequencyList);
                        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        authTypeSpinner.setAdapter(frequencyAdapter);
                    }
                }
            }
        }
    }

    public static void invokeLookupOthers (EKycBankFragment instance) {
        instance.LookupOthersServiceCall();
    }

    /**
     * Sends getLookUpdata with tnOption "1" and the encrypted pincode. It starts one thread, and
     * servicecall starts a second one for the request. fileHandler then hands a "99~" reply for
     * this service to EKycLookupTask.
     */
    private void LookupOthersServiceCall() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                PropertyInfo[] pi3;
                pi3 = new PropertyInfo[7];

                pi3[0] = new PropertyInfo();
                pi3[0].setName("lcFirmNumber");
                pi3[0].setValue(Constants.ConLDFirmNum);
                pi3[1] = new PropertyInfo();
                pi3[1].setName("lcFinancialYear");
                pi3[1].setValue(Constants.ConLDFinYrs);
                pi3[2] = new PropertyInfo();
                pi3[2].setName("lcBranchId");
                pi3[2].setValue(Constants.ConBranchId);
                pi3[3] = new PropertyInfo();
                pi3[3].setName("lcDataString");
                pi3[3].setValue(Constants.LD_ConStr);
                pi3[4] = new PropertyInfo();
                pi3[4].setName("tnAngleselection");
                pi3[4].setValue(Constants.EKyc);
                pi3[5] = new PropertyInfo();
                pi3[5].setName("tnOption");
                pi3[5].setValue("1");
                pi3[6] = new PropertyInfo();
                pi3[6].setName("tcPincode");
                pi3[6].setValue(Constants.encryptPincode);

                servicecall("getLookUpdata", pi3);
            }
        });
        thread.start();
    }

    /**
     * Requests the applicant's data with getEkycData, tnoption "2" and an empty branch id. It
     * shows the progress bar and blocks touches on the whole window first, and fileHandler lifts
     * the block on failure replies.
     */
    private void ServiceCallGetEkycData() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // getCurrentFocus returns null when no view has focus, so hiding the keyboard sits in
            // its own try and does not stop the request.
            InputMethodManager inputMethodManager2 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager2.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches until the flag is cleared.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        PropertyInfo[] pi3;
        pi3 = new PropertyInfo[9];
        pi3[0] = new PropertyInfo();
        pi3[0].setName("lcFirmNumber");
        pi3[0].setValue(Constants.ConLDFirmNum);
        pi3[1] = new PropertyInfo();
        pi3[1].setName("lcFinancialYear");
        pi3[1].setValue(Constants.ConLDFinYrs);
        pi3[2] = new PropertyInfo();
        pi3[2].setName("lcBranchId");
        pi3[2].setValue("");
        pi3[3] = new PropertyInfo();
        pi3[3].setName("lcDataString");
        pi3[3].setValue(Constants.LD_ConStr);
        pi3[4] = new PropertyInfo();
        pi3[4].setName("tnAngleselection");
        pi3[4].setValue(Constants.EKyc);
        pi3[5] = new PropertyInfo();
        pi3[5].setName("tnoption");
        pi3[5].setValue("2");
        pi3[6] = new PropertyInfo();
        pi3[6].setName("tcUserid");
        pi3[6].setValue(Constants.EkycAssignedUser);
        pi3[7] = new PropertyInfo();
        pi3[7].setName("tcClientstatus");
        pi3[7].setValue(Constants.EkycUserStatus);
        pi3[8] = new PropertyInfo();
        pi3[8].setName("tcFormcode");
        pi3[8].setValue(Constants.eKycFormNumber);
        initiateServiceCall("getEkycData", pi3);
    }

    /**
     * Selects the adapter item whose text equals the given text, ignoring case, or position 0 for
     * blank text. No match leaves the selection unchanged, and with several matches the last one
     * wins.
     */
    public void setSpinText(Spinner spinner, String text) {
        try {
            if (text.trim().equals("")) {
                spinner.setSelection(0);
            } else {
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    if (spinner.getAdapter().getItem(i).toString().equalsIgnoreCase(text)) {
                        spinner.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Like setSpinText, but with a case-sensitive contains test, so "Graduate" matches both
     * "Graduate" and "Post Graduate" and the later of the two is selected.
     */
    public void setNewSpinText(Spinner spinner, String text) {
        try {
            if (text.trim().equals("")) {
                spinner.setSelection(0);
            } else {
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    if (spinner.getAdapter().getItem(i).toString().contains(text)) {
                        spinner.setSelection(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * For each adapter item, selects the position that item holds as an Integer, so the spinner
     * ends on the last item's value. An item that is not an Integer ends the loop in the catch.
     */
    public void setDocSpinText(Spinner spinner, String text) {
        try {
            if (text.trim().equals("")) {
                spinner.setSelection(0);
            } else {
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    spinner.setSelection((Integer) spinner.getAdapter().getItem(i));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Asks the getbankresponce service to verify the account. It sends the stored
     * accountNumberText and ifscText, which callers set just before, along with the client name.
     * The request goes through BankUpdateTask, and unlike ServiceCallGetEkycData it does not block
     * touches.
     */
    public void getBankResponseService() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


        } catch (Exception e) {
            String exceptionMgs = e.getMessage();
        }

        PropertyInfo[] pi3;
        pi3 = new PropertyInfo[8];

        pi3[0] = new PropertyInfo();
        pi3[0].setName("lcFirmNumber");
        pi3[0].setValue(Constants.ConLDFirmNum);
        pi3[1] = new PropertyInfo();
        pi3[1].setName("lcFinancialYear");
        pi3[1].setValue(Constants.ConLDFinYrs);
        pi3[2] = new PropertyInfo();
        pi3[2].setName("lcBranchId");
        pi3[2].setValue(Constants.ConBranchId);
        pi3[3] = new PropertyInfo();
        pi3[3].setName("lcClientCode");
        pi3[3].setValue("");
        pi3[4] = new PropertyInfo();
        pi3[4].setName("lcDataString");
        pi3[4].setValue(Constants.LD_ConStr);
        pi3[5] = new PropertyInfo();
        pi3[5].setName("tcBankacnumber");
        pi3[5].setValue(accountNumberText);
        pi3[6] = new PropertyInfo();
        pi3[6].setName("tcIfsccode");
        pi3[6].setValue(ifscText);
        pi3[7] = new PropertyInfo();
        pi3[7].setName("tcClientname");
        pi3[7].setValue(Constants.EkycClientName);


        initiateSerViceCall("getbankresponce", pi3);
    }

    /**
     * Runs the request through a BankUpdateTask on a new thread, giving it this instance, the
     * service name and the parameters.
     */
    public void initiateSerViceCall(final String servicename, final PropertyInfo[] pi2) {
        Thread thread = new Thread(new BankUpdateTask(EKycBankFragment.this, servicename, pi2));
        thread.start();

    }

    /**
     * Runs the request on a new thread. A reply that starts with the session-expired text shows
     * the session alert, and any other reply goes to fileHandler on the same worker thread.
     */
    private void initiateServiceCall(final String servicename, final PropertyInfo[] pi2) {
        try {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    String response = AndroidUtils.callWebService(servicename, pi2);
                    // The session text is checked before routing, so such a reply never reaches
                    // fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msgObj = new Message();
                        msgObj.obj = response;
                        handleServiceResult(EKycBankFragment.this, response, servicename);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void handleServiceResult (EKycBankFragment instance,String response,String servicename) {
        instance.fileHandler(response, servicename);
    }

    /**
     * Runs on the calling worker thread, so every view change in it is posted to the main looper.
     */
    private void fileHandler(String response, String servicename) {

        try {
            // Every service this class calls ends up here, and servicename is never read. Empty
            // replies and the listed transport errors fail this test, and the progress bar and
            // touch block set by the caller are then lifted without an alert.
            if (!response.equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname") && !response.trim().equals("") &&
                    !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException")
                    && !response.trim().contains("No address associated with hostname")) {
                // responses starting with 99~ carry the bank data JSON
                if (response.trim().startsWith("99~") && servicename.equals("getLookUpdata")) {
                    // A "99~" reply to getLookUpdata is not parsed here; EKycLookupTask handles it
                    // on its own thread.
                    new Thread(new EKycLookupTask(EKycBankFragment.this)).start();
                } else if (response.trim().startsWith("99~")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Only the text between the first and second "~" is parsed:
                            // "99~{json}" yields "{json}", and a "~" inside the JSON would cut it
                            // at that point.
                            String S = response.split("\\~")[1].trim();
                            parseBankDataResult(EKycBankFragment.this,S);
                        }
                    }, 50);
                } else {
                    // Any other reply, such as a server message, is shown as-is in an alert after
                    // the progress bar and the touch block are cleared.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMsg(response);
                        }
                    }, 50);

                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 10);
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            }, 10);


        }
    }

    /**
     * Sends pancheckwithAPI with the PAN and date of birth from the first applicant record and
     * Constants.encryptPanNo as cMobileNumber. When that constant is empty, it is first filled
     * with the AES encryption of the record's trimmed mobile number. The reply goes through
     * servicecall to fileHandler.
     */
    public void ServiceCallPanCheckApi() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputMethodManager2 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager2.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            // The touch block follows the keyboard call in the same try, so when no view has focus
            // the window is not blocked.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

        if (Constants.encryptPanNo.isEmpty()) {
            try {
                Constants.encryptPanNo = AESUtils.encrypt(NewMainClass.arrayEKYCList.get(0).getCMOBILENUMBER().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PropertyInfo[] pi3;
        pi3 = new PropertyInfo[7];

        pi3[0] = new PropertyInfo();
        pi3[0].setName("tnAngleselection");
        pi3[0].setValue(Constants.EKyc);
        pi3[1] = new PropertyInfo();
        pi3[1].setName("tcPannumber");
        pi3[1].setValue(NewMainClass.arrayEKYCList.get(0).getCPANNUMBER().trim());
        pi3[2] = new PropertyInfo();
        pi3[2].setName("lbCalledfromccm");
        pi3[2].setValue("false");
        pi3[3] = new PropertyInfo();
        pi3[3].setName("cMobileNumber");
        pi3[3].setValue(Constants.encryptPanNo);
        pi3[4] = new PropertyInfo();
        pi3[4].setName("cVerifyFrom");
        pi3[4].setValue(Constants.EKyc_Pan_Verification_With);
        pi3[5] = new PropertyInfo();
        pi3[5].setName("lcDOB");
        pi3[5].setValue(NewMainClass.arrayEKYCList.get(0).getDDATEOFBIRTH());
        pi3[6] = new PropertyInfo();
        pi3[6].setName("lcDataString");
        pi3[6].setValue(Constants.EkycConnectionString);
        servicecall("pancheckwithAPI", pi3);
    }

    /**
     * Validates the GST number from the field against the PAN and GST state constants through
     * validategstno. Unlike the other requests, it neither shows the progress bar nor blocks
     * touches.
     */
    public void ServiceCallVerifyGst() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
            String exceptionMgs = e.getMessage();
        }

        PropertyInfo[] pi2;
        pi2 = new PropertyInfo[3];

        pi2[0] = new PropertyInfo();
        pi2[0].setName("tcGSTno");
        pi2[0].setValue(gstNumberField.getText().toString().trim());
        pi2[1] = new PropertyInfo();
        pi2[1].setName("tcPANno");
        pi2[1].setValue(Constants.EkycPannumber);
        pi2[2] = new PropertyInfo();
        pi2[2].setName("tcstate");
        pi2[2].setValue(Constants.EkycGststate);

        servicecall("validategstno", pi2);
    }

    /**
     * Same flow as initiateServiceCall without the outer try: a worker thread, the session check,
     * then fileHandler with the service name.
     */
    private void servicecall(final String servicename, final PropertyInfo[] pi2) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                String response = AndroidUtils.callWebService(servicename, pi2);
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(getContext());
                } else {
                    Message msgObj = new Message();
                    msgObj.obj = response;

                    handleServiceResult(EKycBankFragment.this, response, servicename);
                }


            }
        });
        thread.start();

    }

    /**
     * May be called off the main thread, since the field write and the lookup are posted to the
     * main looper after 100 ms. The cheque reading arrives as name~account~address~bank~ifsc~micr;
     * its IFSC goes into the field, and the lookup sends it with the account number on screen, as
     * the IFSC field's focus listener does.
     */
    public void updateContent(String updatedContent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                // Splitting with -1 keeps empty parts, so index 4 exists whenever the reading has
                // at least five parts, even when some of them are blank.
                ifscCodeField.setText(updatedContent.split("~", -1)[4]);
                ifscText = ifscCodeField.getText().toString().trim();
                accountNumberText = accountNumberField.getText().toString().trim();
                getBankResponseService();
            }
        }, 100);
    }

    private void validation() {
        // setFilters replaces any earlier filters. setText also passes through them, so values
        // bound later from the server are upper-cased and cut too: a bank name keeps at most 30
        // characters and a branch name 70.
        ifscCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
        micrCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(9)});
        bankNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        branchNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(70)});
        chequeNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(70)});
        accountNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        reAccountNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        netWorthAmountField.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(17, 2)});
        declarationPlaceField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(50)});
        gstNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(15)});
        // The two-character limit keeps both year fields at 99 or below.
        commodityYearsField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
        otherInvestmentYears.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});

    }

    // fills the bank fields from the "~" separated IFSC search result
    public void bankdatabinding(String result) {
        // Result layout: 0 IFSC, 1 MICR, 2 bank, 3 branch, 4 bank code. A result with fewer than
        // five parts stops at the missing index, which leaves bankCode and the constant unchanged,
        // so onResume applies the same result again on the next resume.
        try {
            String[] sEKYCClientDetail = result.split("\\~", -1);

            ifscCodeField.setText(sEKYCClientDetail[0]);
            micrCodeField.setText(sEKYCClientDetail[1]);
            bankNameField.setText(sEKYCClientDetail[2]);
            branchNameField.setText(sEKYCClientDetail[3]);
            bankNameText = sEKYCClientDetail[2];

            bankCode = sEKYCClientDetail[4];
            Constants.RkycIfscBank = "";

        } catch (Exception e) {

            String exceptionMsg = e.getMessage();
        }
    }

    // builds Constants.bankData for the update call
    public void makebankdata() {
        // Passes verifiedAt through Encryption.RekycBankDate with the two date patterns and stores
        // the result back before either layout is built.
        verifiedAt = new Encryption().RekycBankDate(verifiedAt, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");

        // Today's date as dd/MM/yyyy, used only in the layout for penny drop values other than
        // "0".
        String DateTechnicalFreeze = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());


        if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {
            // The string is built afresh from the values taken from the screen at the last save
            // click, so a corrected account or the next applicant goes out with their own record.
            // Layout, "~" separated: code, bank, MICR, IFSC, branch, account, type, cheque
            // name, two empty slots, penny drop id, name with bank, then "Y|". For example
            // code~bank~micr~ifsc~branch~acct~Savings~NAME~~~id~name~Y|.
            Constants.bankData = new StringBuilder().append(bankCode).append("~").append(bankNameText).append("~").append(micrText).append("~").append(ifscText).append("~").append(branchNameText).append("~").append(accountNumberText).append("~").append(accountType).append("~").append(chequeNameText).append("~").append("").append("~").append("").append("~").append(pennyDropId).append("~").append(nameWithBank).append("~Y|").toString();
        } else {
            // When penny drop is not "0", the two empty slots hold today's date and verifiedAt,
            // and the slot after them holds bankDataSuffix instead of pennyDropId. The other
            // positions are the same as in the "0" layout.
            Constants.bankData = new StringBuilder().append(bankCode).append("~").append(bankNameText).append("~").append(micrText).append("~").append(ifscText).append("~").append(branchNameText).append("~").append(accountNumberText).append("~").append(accountType).append("~").append(chequeNameText).append("~").append(DateTechnicalFreeze).append("~").append(verifiedAt).append("~").append(bankDataSuffix).append("~").append(nameWithBank).append("~Y|").toString();
        }
    }


    /**
     * Both EsignMethod branches do the same thing, so only EKyc_PennyDrop decides. "0" builds the
     * bank string and saves at once, and any other value only starts bank verification through
     * getBankResponseService.
     */
    public void pennydropmethod() {
        if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
            if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {
                makebankdata();
                makeServiceCall();
            } else {
                getBankResponseService();
            }
        } else {
            if (Constants.EKyc_PennyDrop.equalsIgnoreCase("0")) {
                makebankdata();
                makeServiceCall();
            } else {
                getBankResponseService();
            }
        }
    }

    public static void invokeMakeServiceCall (EKycBankFragment instance) {
        instance.makeServiceCall();
    }

    /**
     * Sends all 30 UpdateBankIncomeDetails parameters through BankUpdateTask, built from the
     * instance strings and Constants.bankData. The save-click copy and makebankdata must therefore
     * have run first. Blank net worth and year values go out as "0", the IPV slots are "N" or
     * empty, tcOCRdone is "N", and tnUpdateBank is "1".
     */
    private void makeServiceCall() {
        PropertyInfo[] propertyInfos = new PropertyInfo[30];

        // Every slot is created up front so the named assignments below can fill any index.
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
        propertyInfos[4].setValue(Constants.EKyc);

        propertyInfos[5].setName("tcFormcode");
        propertyInfos[5].setValue(Constants.eKycFormNumber);

        propertyInfos[6].setName("tcGstnumber");
        propertyInfos[6].setValue(gstNumberText);

        propertyInfos[7].setName("tcAuthorizationtype");
        propertyInfos[7].setValue(frequency);

        propertyInfos[8].setName("tdAuthorizationdate");
        propertyInfos[8].setValue("");

        propertyInfos[9].setName("tcPepstatus");
        propertyInfos[9].setValue(politicalCode);

        propertyInfos[10].setName("tcEducation");
        propertyInfos[10].setValue(educationCode);

        propertyInfos[11].setName("tcAnnualincome");
        propertyInfos[11].setValue(annualIncomeCode);

        propertyInfos[12].setName("tnNetworth");
        // The net worth amount is optional on save, so a blank value is sent as "0".
        if (netWorthText.isEmpty()) {
            propertyInfos[12].setValue("0");
        } else {
            propertyInfos[12].setValue(netWorthText);
        }

        propertyInfos[13].setName("tdNetworthdate");
        propertyInfos[13].setValue(netWorthDateText);

        propertyInfos[14].setName("tcPermaddresstypeflag");
        propertyInfos[14].setValue(permAddressCode);

        propertyInfos[15].setName("tcCorresaddresstypeflag");
        propertyInfos[15].setValue(corrAddressCode);

        propertyInfos[16].setName("Declarationdate");
        propertyInfos[16].setValue(declarationDate);

        propertyInfos[17].setName("tcDeclarationplace");
        propertyInfos[17].setValue(declarationPlaceText);

        propertyInfos[18].setName("tcDocipvcode");
        propertyInfos[18].setValue("N");

        propertyInfos[19].setName("tdDocipvdate");
        propertyInfos[19].setValue("");

        propertyInfos[20].setName("tcNameofpersondoingipv");
        propertyInfos[20].setValue("");

        propertyInfos[21].setName("tcIpvpersondesignation");
        propertyInfos[21].setValue("");

        propertyInfos[22].setName("tcOrgpersonipv");
        propertyInfos[22].setValue("");

        propertyInfos[23].setName("tcPriorexperienceflag");
        propertyInfos[23].setValue(priorExperienceFlag);

        propertyInfos[24].setName("tnYearsincommodities");
        if (commodityYearsText.isEmpty()) {
            propertyInfos[24].setValue("0");
        } else {
            propertyInfos[24].setValue(commodityYearsText);
        }

        propertyInfos[25].setName("tnYearsinotherinvestment");
        if (otherInvestmentYearsText.isEmpty()) {
            propertyInfos[25].setValue("0");
        } else {
            propertyInfos[25].setValue(otherInvestmentYearsText);
        }

        propertyInfos[26].setName("tcDocsubmissioncode");
        propertyInfos[26].setValue(docSubmissionCode);

        propertyInfos[27].setName("tnUpdateBank");
        propertyInfos[27].setValue("1");

        // Constants.bankData was rebuilt by makebankdata from the same save, so the bank slots
        // match the other parameters.
        propertyInfos[28].setName("tcBankdetails");
        propertyInfos[28].setValue(Constants.bankData);

        propertyInfos[29].setName("tcOCRdone");
        propertyInfos[29].setValue("N");

        initiateSerViceCall("UpdateBankIncomeDetails", propertyInfos);
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it. It is built on getActivity and
     * must run on the main thread while the fragment is attached; callers on worker threads post
     * it to the main looper first.
     */
    public void alertMsg(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        alertDialog.show();
    }

    /**
     * Dialog for the declaration date. It writes straight into the static edtDeclareDate, which a
     * static nested class can reach only because that field is static.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The dialog opens on today's date, which is later than the maximum set below.
            DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // latest selectable date is yesterday
            Calendar calendar2 = Calendar.getInstance();
            // Moving back one day makes yesterday the latest selectable date.
            calendar2.add(Calendar.DAY_OF_YEAR, -1);
            Date newDate3 = calendar2.getTime();
            dpDialog.getDatePicker().setMaxDate(newDate3.getTime());

            return dpDialog;
        }

        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so one is added before formatting.
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        /**
         * Pads day and month to two digits: day 7 and month 3 give "07/03/" followed by the year.
         */
        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edtDeclareDate.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtDeclareDate.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtDeclareDate.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtDeclareDate.setText(day + "/" + month + "/" + year);
            }

        }
    }

    /**
     * Dialog for the net worth date. It allows the twelve months up to now and writes into the
     * static edtNtWorthDt.
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            // selectable range starts twelve months back
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date());
            // Twelve months back from the current moment is the earliest selectable date.
            calendar2.add(Calendar.MONTH, -12);
            dpDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
            dpDialog.getDatePicker().setMaxDate(new Date().getTime());

            return dpDialog;
        }

        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                edtNtWorthDt.setText("0" + day + "/0" + month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edtNtWorthDt.setText(day + "/0" + month + "/" + year);
            } else if (day < 10 && month >= 10) {
                edtNtWorthDt.setText("0" + day + "/" + month + "/" + year);
            } else {
                edtNtWorthDt.setText(day + "/" + month + "/" + year);
            }

        }
    }

    /**
     * Colours the save and browse buttons from the light or dark gradient set in Constants,
     * depending on isDarkMOdeOn.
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

    /**
     * Only logs when the page becomes visible; no binding happens here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("visible to user", "databinding started");
        }
    }

    public static void parseIncomeResult (EKycBankFragment instance,String s) {
        instance.jsonParsingIncome(s);
    }

    /**
     * Builds annualIncomeList from the GT array, using CAIDESC for names and CAICODE for codes.
     * One second later, on the main looper, it sets the adapter and preselects: by code from the
     * server row while no record was saved, otherwise by name from index 8 of the saved record.
     */
    private void jsonParsingIncome(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            JSONArray propertyAlert = mainObj.getJSONArray("GT");
            // The list is replaced before the length check, so an empty array leaves an empty list
            // while the spinner keeps its previous adapter.
            annualIncomeList = new ArrayList();

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {

                    LookupGetSet incomeList = new LookupGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);

                    // A description that is the text "null" or a single space becomes an empty
                    // name.
                    if (propertyAlertobj.has("CAIDESC") && !propertyAlertobj.getString("CAIDESC").equals("null") && !propertyAlertobj.getString("CAIDESC").equalsIgnoreCase(" ")) {
                        incomeList.setName(propertyAlertobj.getString("CAIDESC").trim());
                    } else {
                        incomeList.setName("");
                    }
                    if (propertyAlertobj.has("CAICODE") && !propertyAlertobj.getString("CAICODE").equals("null")) {
                        incomeList.setCode(propertyAlertobj.getString("CAICODE").trim());
                    } else {
                        incomeList.setCode("");
                    }
                    annualIncomeList.add(incomeList);
                }

                // Posted to the main looper because adapters and selections must be set there. The
                // one-second delay follows the pattern of the other lookup parsers.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            spinnerAdapter = new CustAdaRekycSpn(getActivity(), annualIncomeList);
                            annualIncomeSpinner.setAdapter(spinnerAdapter);

                            //Set spinner item
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                //get default values
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    if (NewMainClass.arrayEKYCList.size() > 0) {
                                        EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                                        try {
                                            String annualIncomeFlag = gsList.getCANNUALINCOME();

                                            if (!annualIncomeFlag.isEmpty()) {
                                                for (int i = 0; i < annualIncomeList.size(); i++) {
                                                    if (((LookupGetSet) annualIncomeList.get(i)).getCode().equalsIgnoreCase(annualIncomeFlag)) {
                                                        annualIncomeSpinner.setSelection(i,true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }
                                    }
                                } else {
                                    // from the saved screen values
                                    String bankIncomeDetails = Constants.EkycBankFragment;
                                    String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                                    try {
                                        String annualIncome = incomeDetails[8];
                                        Log.d("annual income",annualIncome);
                                        // The saved value, and each matching index found below,
                                        // are also shown as toasts.
                                        Toast.makeText(getContext(),annualIncome,Toast.LENGTH_SHORT).show();
                                        if (!annualIncome.isEmpty()) {
                                            for (int i = 0; i < annualIncomeList.size(); i++) {
                                                // The saved record holds the description, so the
                                                // match is on the trimmed name, whereas the server
                                                // row is matched by code.
                                                if (((LookupGetSet) annualIncomeList.get(i)).getName().trim().equalsIgnoreCase(annualIncome)) {
                                                    annualIncomeSpinner.setSelection(i);
                                                    Toast.makeText(getContext(),String.valueOf(i),Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }
                                }
                            }
                        }
                        //  catch block to handle the exceptions
                        catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseAddressResult (EKycBankFragment instance,String s) {
        instance.jsonParsingAddress(s);
    }

    /**
     * Builds addressList from CADDRESSTYPEDESC and CADDRESSTYPECODE. One second later it gives
     * both address spinners a shared adapter, then preselects by code from the server row or by
     * name from indices 11 and 12 of the saved record.
     */
    private void jsonParsingAddress(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            JSONArray propertyAlert = mainObj.getJSONArray("GT");
            addressList = new ArrayList();

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {

                    LookupGetSet addressDetails = new LookupGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);

                    if (propertyAlertobj.has("CADDRESSTYPEDESC") && !propertyAlertobj.getString("CADDRESSTYPEDESC").equals("null")) {
                        addressDetails.setName(propertyAlertobj.getString("CADDRESSTYPEDESC").trim());
                    } else {
                        addressDetails.setName("");
                    }
                    if (propertyAlertobj.has("CADDRESSTYPECODE") && !propertyAlertobj.getString("CADDRESSTYPECODE").equals("null")) {
                        addressDetails.setCode(propertyAlertobj.getString("CADDRESSTYPECODE").trim());
                    } else {
                        addressDetails.setCode("");
                    }
                    addressList.add(addressDetails);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            spinnerAdapter = new CustAdaRekycSpn(getActivity(), addressList);
                            corrAddressTypeSpinner.setAdapter(spinnerAdapter);
                            // Both spinners use the same adapter, so a position means the same
                            // address type in either.
                            permAddressTypeSpinner.setAdapter(spinnerAdapter);

                            //Set spinner item
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                //get default values
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    if (NewMainClass.arrayEKYCList.size() > 0) {
                                        EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                                        try {
                                            String corrAddrFlag = gsList.getCCORRESADDRESSTYPEFLAG();
                                            if (!corrAddrFlag.isEmpty()) {
                                                for (int i = 0; i < addressList.size(); i++) {
                                                    if (((LookupGetSet) addressList.get(i)).getCode().equalsIgnoreCase(corrAddrFlag)) {
                                                        corrAddressTypeSpinner.setSelection(i, true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }

                                        try {
                                            String perAddrFlag = gsList.getCPERMADDRESSTYPEFLAG();
                                            if (!perAddrFlag.isEmpty()) {
                                                for (int i = 0; i < addressList.size(); i++) {
                                                    if (((LookupGetSet) addressList.get(i)).getCode().trim().equalsIgnoreCase(perAddrFlag)) {
                                                        permAddressTypeSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }
                                    }
                                } else {
                                    // from the saved screen values
                                    String bankIncomeDetails = Constants.EkycBankFragment;
                                    String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                                    try {
                                        // Indices 11 and 12 of the saved record are compared with
                                        // the trimmed item names here.
                                        String currentAddr = incomeDetails[11];
                                        if (!currentAddr.isEmpty()) {
                                            for (int i = 0; i < addressList.size(); i++) {
                                                if (((LookupGetSet) addressList.get(i)).getName().trim().equalsIgnoreCase(currentAddr)) {
                                                    corrAddressTypeSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }

                                    try {
                                        String permanentAddr = incomeDetails[12];
                                        if (!permanentAddr.isEmpty()) {
                                            for (int i = 0; i < addressList.size(); i++) {
                                                if (((LookupGetSet) addressList.get(i)).getName().trim().equalsIgnoreCase(permanentAddr)) {
                                                    permAddressTypeSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }
                                }
                            }
                        }
                        //  catch block to handle the exceptions
                        catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseDocumentsResult (EKycBankFragment instance,String s) {
        instance.jsonDocuments(s);
    }

    /**
     * Builds docSubmissionList, which is static so the CvlKra binders can use it, from
     * CDOCSUBMISSIONDESC and CDOCSUBMISSIONCODE. One second later it sets the adapter and
     * preselects by name, from the server's description or from index 15 of the saved record.
     */
    private void jsonDocuments(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            JSONArray propertyAlert = mainObj.getJSONArray("GT");
            docSubmissionList = new ArrayList();

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {
                    LookupGetSet addressDetails = new LookupGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);

                    if (propertyAlertobj.has("CDOCSUBMISSIONDESC") && !propertyAlertobj.getString("CDOCSUBMISSIONDESC").equals("null")) {
                        addressDetails.setName(propertyAlertobj.getString("CDOCSUBMISSIONDESC").trim());
                    } else {
                        addressDetails.setName("");
                    }

                    if (propertyAlertobj.has("CDOCSUBMISSIONCODE") && !propertyAlertobj.getString("CDOCSUBMISSIONCODE").equals("null")) {
                        addressDetails.setCode(propertyAlertobj.getString("CDOCSUBMISSIONCODE").trim());
                    } else {
                        addressDetails.setCode("");
                    }

                    docSubmissionList.add(addressDetails);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            CustAdaRekycSpn spinnerAdapter = new CustAdaRekycSpn(getActivity(), docSubmissionList);
                            docSubmissionSpinner.setAdapter(spinnerAdapter);

                            //Set spinner item
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                //get default values
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    if (NewMainClass.arrayEKYCList.size() > 0) {
                                        EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                                        try {
                                            String docSubmissionFlag = gsList.getCDOCSUBMISSIONDESC();
                                            if (!docSubmissionFlag.isEmpty()) {
                                                for (int i = 0; i < docSubmissionList.size(); i++) {
                                                    if (((LookupGetSet) docSubmissionList.get(i)).getName().trim().equalsIgnoreCase(docSubmissionFlag)) {
                                                        docSubmissionSpinner.setSelection(i);
                                                        // After the exact-name selection, setNewSpinText
                                                        // repeats the choice with a contains test on the
                                                        // adapter items' text, and its last match takes the
                                                        // selection.
                                                        setNewSpinText(docSubmissionSpinner, ((LookupGetSet) docSubmissionList.get(i)).getName());
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }
                                    }
                                } else {
                                    // from the saved screen values
                                    String bankIncomeDetails = Constants.EkycBankFragment;
                                    String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                                    try {
                                        String docSubmission = incomeDetails[15];
                                        if (!docSubmission.isEmpty()) {
                                            for (int i = 0; i < docSubmissionList.size(); i++) {
                                                if (((LookupGetSet) docSubmissionList.get(i)).getName().trim().equalsIgnoreCase(docSubmission)) {
                                                    docSubmissionSpinner.setSelection(i);
                                                    setNewSpinText(docSubmissionSpinner, ((LookupGetSet) docSubmissionList.get(i)).getName());
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }
                                }
                            }
                        }
                        //  catch block to handle the exceptions
                        catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parsePoliticalResult (EKycBankFragment instance,String s) {
        instance.jsonParsingPolitical(s);
    }

    /**
     * Builds politicalList, which is static for the CvlKra binders, from CPEPSTATUSDESC and
     * CPEPSTATUSCODE. One second later it sets the adapter and preselects by name, from the
     * server's description or from index 17 of the saved record.
     */
    private void jsonParsingPolitical(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            JSONArray propertyAlert = mainObj.getJSONArray("GT");
            politicalList = new ArrayList();

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {

                    LookupGetSet addressDetails = new LookupGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);

                    if (propertyAlertobj.has("CPEPSTATUSDESC") && !propertyAlertobj.getString("CPEPSTATUSDESC").equals("null")) {
                        addressDetails.setName(propertyAlertobj.getString("CPEPSTATUSDESC").trim());
                    } else {
                        addressDetails.setName("");
                    }
                    if (propertyAlertobj.has("CPEPSTATUSCODE") && !propertyAlertobj.getString("CPEPSTATUSCODE").equals("null")) {
                        addressDetails.setCode(propertyAlertobj.getString("CPEPSTATUSCODE").trim());
                    } else {
                        addressDetails.setCode("");
                    }
                    politicalList.add(addressDetails);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            spinnerAdapter = new CustAdaRekycSpn(getActivity(), politicalList);
                            politicalSpinner.setAdapter(spinnerAdapter);

                            //Set spinner item
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                //get default values
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    if (NewMainClass.arrayEKYCList.size() > 0) {
                                        EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                                        try {
                                            String politicalFlag = gsList.getCPEPSTATUSDESC();
                                            if (!politicalFlag.isEmpty()) {
                                                for (int i = 0; i < politicalList.size(); i++) {
                                                    if (((LookupGetSet) politicalList.get(i)).getName().trim().equalsIgnoreCase(politicalFlag)) {
                                                        politicalSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }
                                    }
                                } else {
                                    // from the saved screen values
                                    String bankIncomeDetails = Constants.EkycBankFragment;
                                    String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                                    try {
                                        String political = incomeDetails[17];
                                        if (!political.isEmpty()) {
                                            for (int i = 0; i < politicalList.size(); i++) {
                                                if (((LookupGetSet) politicalList.get(i)).getName().trim().equalsIgnoreCase(political)) {
                                                    politicalSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }
                                }
                            }
                        }
                        //  catch block to handle the exceptions
                        catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseEducationResult (EKycBankFragment instance,String s) {
        instance.jsonEducation(s);
    }

    /**
     * Builds educationList from CCUSTOMEREDUCATION and CCUSTOMEREDUCATIONCODE. One second later it
     * sets the adapter and preselects by code from the server's CEDUCATION, or by name from index
     * 18 of the saved record.
     */
    private void jsonEducation(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);

            JSONArray propertyAlert = mainObj.getJSONArray("GT");
            educationList = new ArrayList();

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {

                    LookupGetSet addressDetails = new LookupGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);

                    if (propertyAlertobj.has("CCUSTOMEREDUCATION") && !propertyAlertobj.getString("CCUSTOMEREDUCATION").equals("null")) {
                        addressDetails.setName(propertyAlertobj.getString("CCUSTOMEREDUCATION").trim());
                    } else {
                        addressDetails.setName("");
                    }
                    if (propertyAlertobj.has("CCUSTOMEREDUCATIONCODE") && !propertyAlertobj.getString("CCUSTOMEREDUCATIONCODE").equals("null")) {
                        addressDetails.setCode(propertyAlertobj.getString("CCUSTOMEREDUCATIONCODE").trim());
                    } else {
                        addressDetails.setCode("");
                    }
                    educationList.add(addressDetails);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            CustAdaRekycSpn spinnerAdapter = new CustAdaRekycSpn(getActivity(), educationList);
                            educationSpinner.setAdapter(spinnerAdapter);
                            Log.d("last look up", "look up ended");

                            //Set spinner item
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                //get default values
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    if (NewMainClass.arrayEKYCList.size() > 0) {
                                        EKYCAllDataGetSet gsList = NewMainClass.arrayEKYCList.get(0);
                                        try {
                                            String educationFlag = gsList.getCEDUCATION();
                                            if (!educationFlag.isEmpty()) {
                                                for (int i = 0; i < educationList.size(); i++) {
                                                    // Server education is matched by trimmed code, and a
                                                    // matching name is not needed.
                                                    if (((LookupGetSet) educationList.get(i)).getCode().trim().equalsIgnoreCase(educationFlag)) {
                                                        educationSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            String exceptionMsg = e.getMessage();
                                        }
                                    }
                                } else {
                                    // from the saved screen values
                                    String bankIncomeDetails = Constants.EkycBankFragment;
                                    String[] incomeDetails = bankIncomeDetails.split("\\~", -1);
                                    try {
                                        String eductation = incomeDetails[18];
                                        if (!eductation.isEmpty()) {
                                            for (int i = 0; i < educationList.size(); i++) {
                                                if (((LookupGetSet) educationList.get(i)).getName().trim().equalsIgnoreCase(eductation)) {
                                                    educationSpinner.setSelection(i);
                                                    setNewSpinText(educationSpinner, ((LookupGetSet) educationList.get(i)).getName());
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exceptionMsg = e.getMessage();
                                    }
                                }
                            }
                        }
                        //  catch block to handle the exceptions
                        catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseBankDataResult (EKycBankFragment instance,String s) {
        instance.jsonParsingBankData(s);
    }

    /**
     * Parses the getEkycData rows into bankDataList, treating missing keys and the text "null" as
     * empty. It then binds the form and starts the lookups. Whatever the row count, clickevents is
     * attached and the progress bar hidden one second later, unless parsing throws before that
     * post.
     */
    private void jsonParsingBankData(String response) {
        try {
            JSONObject parentJsonObj = new JSONObject(response);

            // Create the array
            JSONArray propertyAlert = parentJsonObj.getJSONArray("GT");

            // Initialize new List
            bankDataList = new ArrayList();

            // bankDataList is replaced before this check, so an empty array leaves it empty, and
            // databinding then skips the bank half.
            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {
                    EKYCAllDataGetSet setList = new EKYCAllDataGetSet();
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);
                    if (propertyAlertobj.has("CFORMCODE") && !propertyAlertobj.getString("CFORMCODE").equals("null")) {
                        setList.setCFORMCODE(propertyAlertobj.getString("CFORMCODE").trim());
                    } else {
                        setList.setCFORMCODE("");
                    }

                    if (propertyAlertobj.has("CBANKCODE") && !propertyAlertobj.getString("CBANKCODE").equals("null")) {
                        setList.setCBANKCODE(propertyAlertobj.getString("CBANKCODE").trim());
                    } else {
                        setList.setCBANKCODE("");
                    }

                    if (propertyAlertobj.has("CBANKNAME") && !propertyAlertobj.getString("CBANKNAME").equals("null")) {
                        setList.setCBANKNAME(propertyAlertobj.getString("CBANKNAME").trim());
                    } else {
                        setList.setCBANKNAME("");
                    }
                    if (propertyAlertobj.has("CBRANCHNAME") && !propertyAlertobj.getString("CBRANCHNAME").equals("null")) {
                        setList.setCBRANCHNAME(propertyAlertobj.getString("CBRANCHNAME").trim());
                    } else {
                        setList.setCBRANCHNAME("");
                    }
                    if (propertyAlertobj.has("CBANKIFSCCODE") && !propertyAlertobj.getString("CBANKIFSCCODE").equals("null")) {
                        setList.setCBANKIFSCCODE(propertyAlertobj.getString("CBANKIFSCCODE").trim());
                    } else {
                        setList.setCBANKIFSCCODE("");
                    }

                    if (propertyAlertobj.has("CBANKMICRCODE") && !propertyAlertobj.getString("CBANKMICRCODE").equals("null")) {
                        setList.setCBANKMICRCODE(propertyAlertobj.getString("CBANKMICRCODE").trim());
                    } else {
                        setList.setCBANKMICRCODE("");
                    }
                    if (propertyAlertobj.has("NBANKACTYPE") && !propertyAlertobj.getString("NBANKACTYPE").equals("null")) {
                        setList.setNBANKACTYPE(propertyAlertobj.getString("NBANKACTYPE").trim());
                    } else {
                        setList.setNBANKACTYPE("");
                    }
                    if (propertyAlertobj.has("CBANKACTYPE") && !propertyAlertobj.getString("CBANKACTYPE").equals("null")) {
                        setList.setCBANKACTYPE(propertyAlertobj.getString("CBANKACTYPE").trim());
                    } else {
                        setList.setCBANKACTYPE("");
                    }
                    if (propertyAlertobj.has("CBANKACTYPE") && !propertyAlertobj.getString("CBANKACTYPE").equals("null")) {
                        setList.setCBANKACTYPE(propertyAlertobj.getString("CBANKACTYPE").trim());
                    } else {
                        setList.setCBANKACTYPE("");
                    }
                    if (propertyAlertobj.has("CBANKACNUMBER") && !propertyAlertobj.getString("CBANKACNUMBER").equals("null")) {
                        setList.setCBANKACNUMBER(propertyAlertobj.getString("CBANKACNUMBER").trim());
                    } else {
                        setList.setCBANKACNUMBER("");
                    }
                    if (propertyAlertobj.has("CCHQPRINTNAME") && !propertyAlertobj.getString("CCHQPRINTNAME").equals("null")) {
                        setList.setCCHQPRINTNAME(propertyAlertobj.getString("CCHQPRINTNAME").trim());
                    } else {
                        setList.setCCHQPRINTNAME("");
                    }
                    if (propertyAlertobj.has("CDEFAULTBANK") && !propertyAlertobj.getString("CDEFAULTBANK").equals("null")) {
                        setList.setCDEFAULTBANK(propertyAlertobj.getString("CDEFAULTBANK").trim());
                    } else {
                        setList.setCDEFAULTBANK("");
                    }

                    if (propertyAlertobj.has("DAPIVERIFICATIONSTART") && !propertyAlertobj.getString("DAPIVERIFICATIONSTART").equals("null")) {
                        setList.setDAPIVERIFICATIONSTART(propertyAlertobj.getString("DAPIVERIFICATIONSTART").trim());
                    } else {
                        setList.setDAPIVERIFICATIONSTART("");
                    }
                    if (propertyAlertobj.has("DAPIRESPONCERECD") && !propertyAlertobj.getString("DAPIRESPONCERECD").equals("null")) {
                        setList.setDAPIRESPONCERECD(propertyAlertobj.getString("DAPIRESPONCERECD").trim());
                    } else {
                        setList.setDAPIRESPONCERECD("");
                    }
                    if (propertyAlertobj.has("CAPIRESPONCEID") && !propertyAlertobj.getString("CAPIRESPONCEID").equals("null")) {
                        setList.setCAPIRESPONCEID(propertyAlertobj.getString("CAPIRESPONCEID").trim());
                    } else {
                        setList.setCAPIRESPONCEID("");
                    }
                    if (propertyAlertobj.has("CNAMEASPERRESPONCE") && !propertyAlertobj.getString("CNAMEASPERRESPONCE").equals("null")) {
                        setList.setCNAMEASPERRESPONCE(propertyAlertobj.getString("CNAMEASPERRESPONCE").trim());
                    } else {
                        setList.setCNAMEASPERRESPONCE("");
                    }
                    if (propertyAlertobj.has("PENNYDROPFLAG") && !propertyAlertobj.getString("PENNYDROPFLAG").equals("null")) {
                        setList.setPENNYDROPFLAG(propertyAlertobj.getString("PENNYDROPFLAG").trim());
                    } else {
                        setList.setPENNYDROPFLAG("");
                    }
                    // COCRDONE is stored in Constants.OcrBank, not on the row, and an absent one
                    // clears it. The browse button only opens the cheque picker while that constant
                    // reads "N".
                    if (propertyAlertobj.has("COCRDONE") && !propertyAlertobj.getString("COCRDONE").equals("null")) {
                        Constants.OcrBank = propertyAlertobj.getString("COCRDONE").trim();
                    } else {
                        Constants.OcrBank = "";
                    }


                    bankDataList.add(setList);
                }

                // A non-empty result (a bank saved on an earlier visit) fills the form as on the
                // other steps, from the server's record while nothing was saved on this visit,
                // else from the record kept on save; then it chains into the lookup request after
                // 10 ms. An empty one waits a second and also hides the progress bar.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {
                                if (Constants.EkycBankFragment.isEmpty()) {
                                    databinding();
                                } else {
                                    dataViewBinding();
                                }
                            }
                            invokeLookupOthers(EKycBankFragment.this);
                        } catch (Exception e) {
                            e.getMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 10);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        invokeLookupOthers(EKycBankFragment.this);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // Also attached for an empty result, so the form can still be filled and saved when no
            // row came back.
            handler.postDelayed(new Runnable() {
                public void run() {
                    clickevents();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseBankOcrResult (EKycBankFragment instance,String s) {
        instance.jsonParsingBankOCR(s);
    }

    /**
     * Applies a cheque reading. For each GT row it posts, 100 ms later, the IFSC, the account
     * number (into both account fields) and the account name to the views, and copies them into
     * the OCR constants. It then derives the image title from the cropped image path. Any
     * exception inside the posted step is shown to the user through alertMsg with its message.
     */
    private void jsonParsingBankOCR(String response) {
        try {
            JSONObject parentJsonObj = new JSONObject(response);

            // Create the array
            JSONArray propertyAlert = parentJsonObj.getJSONArray("GT");


            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {
                    //getting the each JSON object one by one
                    final JSONObject propertyAlertobj  = propertyAlert.getJSONObject(i);

                    // Each row gets its own post, so with several rows the last one applied
                    // decides the fields.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                //Setting the Bank Data to the Layout
                                if (propertyAlertobj.has("bank_ifsc") && !propertyAlertobj.getString("bank_ifsc").equals("null")) {
                                    ifscCodeField.setText(propertyAlertobj.getString("bank_ifsc").trim());
                                    Constants.OCRbank_IFSC_Code = propertyAlertobj.getString("bank_ifsc").trim();
                                } else {
                                    Constants.OCRbank_IFSC_Code = "";
                                }
                                if (propertyAlertobj.has("bank_acc_nbr") && !propertyAlertobj.getString("bank_acc_nbr").equals("null")) {
                                    accountNumberField.setText(propertyAlertobj.getString("bank_acc_nbr").trim());
                                    reAccountNumberField.setText(propertyAlertobj.getString("bank_acc_nbr").trim());
                                    Constants.OCRbank_AC_NUMBER = propertyAlertobj.getString("bank_acc_nbr").trim();
                                } else {
                                    Constants.OCRbank_AC_NUMBER = "";
                                }
                                if (propertyAlertobj.has("bank_acc_name") && !propertyAlertobj.getString("bank_acc_name").equals("null")) {
                                    chequeNameField.setText(propertyAlertobj.getString("bank_acc_name").trim());
                                    Constants.OCRbank_AC_Name = propertyAlertobj.getString("bank_acc_name").trim();
                                } else {
                                    Constants.OCRbank_AC_Name = "";
                                }

                                if (propertyAlertobj.has("strcropedpath_img_resultant_1") && !propertyAlertobj.getString("strcropedpath_img_resultant_1").equals("null")) {

                                    Constants.Ekyc_STRCROPEDPATH_IMG_RESULTANT_1 = propertyAlertobj.getString("strcropedpath_img_resultant_1").trim();

                                } else {
                                    Constants.Ekyc_STRCROPEDPATH_IMG_RESULTANT_1 = "";
                                }

                                // The IFSC field is written again from the constant, so a row
                                // without bank_ifsc leaves the field empty.
                                ifscCodeField.setText(Constants.OCRbank_IFSC_Code);

                                File filePath = new File(Constants.Ekyc_STRCROPEDPATH_IMG_RESULTANT_1
                                );

                                // java.io.File collapses repeated slashes, so "x//a/b/c/d/e/f.png"
                                // becomes "x/a/b/c/d/e/f.png" and splits into seven parts with
                                // "f.png" at index 6. A path that begins with "/" has an empty
                                // first part and yields no title.
                                String[] arrOfStr = filePath.toString().split("/");

                                if (arrOfStr.length == 0 || arrOfStr[0].contains("No address associated with hostname") || arrOfStr[0].contains("unexpected url") || arrOfStr[0].equalsIgnoreCase("")) {
                                    Constants.CHQ_IMG_TITLE = "";
                                } else {
                                    // The title keeps at most the first 50 characters of that
                                    // part.
                                    if (arrOfStr[6].length() > 50) {
                                        Constants.CHQ_IMG_TITLE = arrOfStr[6].substring(0, 50);
                                    } else {
                                        Constants.CHQ_IMG_TITLE = arrOfStr[6];
                                    }


                                    // bankCancelFilePath is set only when a title was derived, so
                                    // an empty or error path leaves its earlier value.
                                    Constants.bankCancelFilePath = Constants.Ekyc_STRCROPEDPATH_IMG_RESULTANT_1;
                                }

                            } catch (Exception e) {
                                alertMsg(e.getMessage());
                            }
                        }
                    }, 100);





                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }

        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parseBankIfscResult (EKycBankFragment instance,String s) {
        instance.jsonParsingBankIfsc(s);
    }

    /**
     * Fills IFSC, MICR, bank and branch from each GT row after 100 ms and resets the account type
     * to the first item. getString throws for a missing key, so the fields after that key in the
     * row keep their old text.
     */
    private void jsonParsingBankIfsc(String response) {
        try {
            JSONObject parentJsonObj = new JSONObject(response);

            // Create the array
            JSONArray propertyAlert = parentJsonObj.getJSONArray("GT");


            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {
                    //getting the each JSON object one by one
                    final JSONObject propertyAlertobj  = propertyAlert.getJSONObject(i);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                ifscCodeField.setText(propertyAlertobj.getString("bank_ifsc").trim());
                                micrCodeField.setText(propertyAlertobj.getString("micr").trim());
                                bankNameField.setText(propertyAlertobj.getString("bank").trim());
                                branchNameField.setText(propertyAlertobj.getString("branch").trim());

                                // Whenever an IFSC result is applied, the account type returns to
                                // Savings.
                                accountTypeSpinner.setSelection(0);
                            } catch (Exception e){
                                e.getMessage();
                            }
                        }
                    }, 100);




                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }

        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }

    public static void parsePennyResult (EKycBankFragment instance,String s) {
        instance.jsonParsingPenny(s);
    }

    /**
     * Reads the bank verification results into the instance fields. Where several keys carry the
     * same value, the later check wins: c_name and then CNAMEWITHBANK over
     * beneficiary_name_with_bank, RESPCODE over respcode, DVERIFIEDAT over verified_at. The last
     * row wins across rows. Afterwards it either continues to the save or shows a failure.
     */
    private void jsonParsingPenny(String response) {
        try {
            JSONObject parentJsonObj = new JSONObject(response);

            // Create the array
            JSONArray propertyAlert = parentJsonObj.getJSONArray("GT");

            if (propertyAlert.length() != 0) {
                for (int i = 0; i < propertyAlert.length(); i++) {
                    JSONObject propertyAlertobj = propertyAlert.getJSONObject(i);
                    if (propertyAlertobj.has("id")) {
                        pennyDropId = propertyAlertobj.getString("id");
                    }

                    if (propertyAlertobj.has("verified")) {
                        propertyAlertobj.getString("verified");
                    }

                    if (propertyAlertobj.has("verified_at")) {
                        verifiedAt = propertyAlertobj.getString("verified_at");
                    }
                    if (propertyAlertobj.has("beneficiary_name_with_bank")) {
                        nameWithBank = propertyAlertobj.getString("beneficiary_name_with_bank");

                    }
                    if (propertyAlertobj.has("c_name")) {
                        nameWithBank = propertyAlertobj.getString("c_name");
                    }
                    if (propertyAlertobj.has("respcode")) {
                        responseCode = propertyAlertobj.getString("respcode");
                    }

                    if (propertyAlertobj.has("nwrespmessg")) {
                        networkResponseMessage = propertyAlertobj.getString("nwrespmessg");
                    }
                    if (propertyAlertobj.has("response")) {
                        responseText = propertyAlertobj.getString("response");
                    }

                    if (propertyAlertobj.has("RESPCODE")) {
                        responseCode = propertyAlertobj.getString("RESPCODE");
                    }

                    if (propertyAlertobj.has("DVERIFIEDAT")) {
                        verifiedAt = propertyAlertobj.getString("DVERIFIEDAT");
                    }

                    if (propertyAlertobj.has("CNAMEWITHBANK")) {
                        nameWithBank = propertyAlertobj.getString("CNAMEWITHBANK");
                    }
                }
                // With PennydropotherthanEsignmethod "Y", only response code "00" continues to the
                // save. Any other code shows the network message and response text and hides the
                // progress bar. Without that flag, the save continues whatever the code.
                if (Constants.PennydropotherthanEsignmethod.equalsIgnoreCase("Y")) {
                    if (responseCode.equalsIgnoreCase("00")) {
                        // Same order as the save click: GST validation first when it is enabled
                        // and a number is present, and makebankdata always before makeServiceCall.
                        if (gstVerifyEnabled) {
                            if (gstNumberField.getText().toString().trim().isEmpty()) {
                                makebankdata();
                                makeServiceCall();
                            } else {
                                makebankdata();
                                ServiceCallVerifyGst();
                            }
                        } else {
                            makebankdata();
                            makeServiceCall();
                        }
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                alertMsg("Could not verify your Bank" + "\n" + networkResponseMessage + "\n" + responseText);

                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);

                    }
                } else {
                    if (gstVerifyEnabled) {
                        if (gstNumberField.getText().toString().trim().isEmpty()) {
                            makebankdata();
                            makeServiceCall();
                        } else {
                            makebankdata();
                            ServiceCallVerifyGst();
                        }
                    } else {
                        makebankdata();
                        makeServiceCall();
                    }
                }
            }

        }
        //  catch block to handle the exceptions
        catch (Exception e) {
            e.getMessage();
        }
    }
}
