/*
 * Runs the e-KYC check form, which collects date of birth, city of birth, PAN, mobile, email, the
 * family relation and name for mobile and email, a US citizen flag and four consent boxes, and
 * submits them through a chain of web-service calls. On creation it binds the views, then fetches
 * family-relation lookups on a worker thread, fills both relation spinners and prefills the form
 * from a saved tilde string or from the first server record. On submit it validates the input,
 * then runs an optional PAN check, mobile family validation, email family validation and the final
 * save, in that order. The field pendingRequest marks the current step so the shared response
 * handler knows what to call next. Network work runs off the main thread, and every UI change is
 * posted to the main looper. While a call is in flight the window ignores touches. Results are
 * shared with other screens through static fields on Constants.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.EkycLookups;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds the form state in instance fields, and only two of them are static. The views are bound in
 * onCreateView, and the listeners are attached later by clickevents once the family-relation
 * lookup returns. Every network step starts a plain Thread, and results come back to the UI
 * through Handler posts on the main looper.
 */
public class EKycCheckFragment extends Fragment {
    /**
     * These two fields are static so that the nested static SelectDateFragment and updateContent
     * can write to them without an instance. The newest fragment to run onCreateView replaces the
     * views that any earlier instance set.
     */
    public static EditText edtDob, edtPanNo;
    /**
     * Filled by jsonParsingCvlKra from the KYC_DATA array. Only element 0 is read here, for the
     * date-of-birth comparison.
     */
    public static List<CvlKraGetSet> arrcvlResponse;
    /**
     * Its pattern matches the dd/MM/yyyy text that the date picker and bindDataToView put into
     * edtDob. That is why both dates in the KRA comparison can be parsed with this one formatter.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public ProgressBar progressBar;
    public View rootView;
    public CheckBox chkTermsConditions, chkAuthInterExchange, chkEConfirmation, chkFundService;
    public CustAdaRekycSpn familyAdapter;
    public ArrayList<LookupGetSet> familyRelations;
    public ArrayList<String> yesNoList;
    /**
     * pendingRequest takes the values "mobile", "email" and "save", which steer the success branch
     * in initiateSerViceCall, and "SaveData". The consent and citizen flags hold "Y" or "N" once
     * submit has run. They are read back when the saved summary string is built.
     */
    public String pendingRequest = "", clientNameFilePath = "", prerequisiteData = "", authInterExchange = "", eConfirmation = "", authFundSecurities = "", authTerms = "", usCitizenFlag = "", dob = "",
            cityOfBirth = "", panNumber = "", mobileNo = "", mobileFamilyPerName = "", mobileFamilyRelation = "", emailFamilyPerName = "", emailId = "";
    public String emailFamilyRelation = "";
    /**
     * Sent as tcKraresponse in the save call. It changes only in servicecall's PAN branch, where
     * it takes the fourth token or stays empty when that token is missing.
     */
    public String kraResponse = "";
    /**
     * The submit handler fills this from the PAN field and then replaces it with the
     * AESUtils.encrypt result. If encrypt throws, it keeps the plain text read just before. Every
     * validation call sends this value as the PAN parameter.
     */
    public String encryptedPan = "";
    public TextView txtDescription, filename1;
    public ArrayAdapter yesNoAdapter;
    public Spinner spnGender, spnMobileFamily, spnEmailFamily;
    public EditText edtMobile, edtEmail, edtMobileFamilyName, edtEmailFamilyName, edtCityOfBirth;
    public LinearLayout llEmailFamily, llMobileFamily;
    public Button btnOpenAccount, btnSignatureBrowse;
    public LinearLayout signatureLayout;
    /**
     * Built by webView from clientNameFilePath on its worker thread.
     */
    public URL prerequisiteUrl;

    /**
     * Sets the visibility of the signature block on the calling thread before any background work
     * starts. It then fetches the family relations and attaches the click handlers from the worker
     * thread. Because of this order, no listener exists until the lookup call has returned.
     */
    private void LookupServiceCall() {
        // The OCR signature upload is shown only when this config value is the text "1", compared
        // without regard to case. Any other value hides it.
        if(Constants.EKyc_ShowOCR.equalsIgnoreCase("1")) {
            signatureLayout.setVisibility(View.VISIBLE);
        }else {
            signatureLayout.setVisibility(View.GONE);
        }

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String Str = new EkycLookups(getActivity()).ServiceMobileCallFamily();
                // The reply is expected as "prefix~json". An empty reply skips parsing, so
                // familyRelations stays null and the spinners get no adapter, but clickevents
                // still runs below.
                if (!Str.isEmpty()) {
                    String[] RtnStr = Str.split("\\~");
                    jsonParsing(RtnStr[1]);
                }
                // Runs whether or not lookups arrived. The family spinner listeners index
                // familyRelations, so they depend on jsonParsing having filled it.
                clickevents();
            }
        });
        thread.start();
    }

    /**
     * Fills the form from the pipe-delimited string that dataBinding builds. The fields come in a
     * fixed order: DOB, city, PAN, mobile, email, mobile relation, mobile name, email relation,
     * email name, US flag, inter-exchange, e-confirmation, fund securities and consent line.
     */
    private void bindDataToView(String EkycRekycCheckFragment) {
        try {
            // The -1 limit keeps trailing empty fields. For example, "a|b|" gives three elements
            // instead of two, so index 13 still exists when the consent line is empty.
            String[] strisinEspider = EkycRekycCheckFragment.split("\\|", -1);
            try {
                // The server sends the date in ISO style. For example, "1990-05-12T00:00:00" is
                // parsed and reformatted to "12/05/1990". On a ParseException the DOB field keeps
                // its old text and the remaining fields are still bound.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date result = df.parse(strisinEspider[0]);
                SimpleDateFormat postFormatter = new SimpleDateFormat("dd/MM/yyyy");
                String DOB = postFormatter.format(result);
                edtDob.setText(DOB);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtCityOfBirth.setText(strisinEspider[1].trim());
            Log.d("spnCitizen", strisinEspider[1]);
            edtPanNo.setText(strisinEspider[2]);
            edtMobile.setText(strisinEspider[3]);
            edtEmail.setText(strisinEspider[4]);
            String spdetailmobfamily = strisinEspider[5];
            // Matches the stored relation against the trimmed lookup names without regard to case.
            // setSpinText then selects again by a substring of the adapter item text. When nothing
            // matches, the spinner keeps its current selection.
            for (int i = 0; i < familyRelations.size(); i++) {
                if (familyRelations.get(i).getName().trim().equalsIgnoreCase(spdetailmobfamily)) {
                    spnMobileFamily.setSelection(i);
                    setSpinText(spnMobileFamily, spdetailmobfamily);
                }
            }
            edtMobileFamilyName.setText(strisinEspider[6]);
            String spdetailemailfamily = strisinEspider[7];
            for (int i = 0; i < familyRelations.size(); i++) {
                if (familyRelations.get(i).getName().trim().equalsIgnoreCase(spdetailemailfamily)) {
                    spnEmailFamily.setSelection(i);
                    setSpinText(spnEmailFamily, spdetailemailfamily);
                }
            }
            edtEmailFamilyName.setText(strisinEspider[8]);
            String spnuscitizen = strisinEspider[9];
            // The result depends only on field 9. "Y" selects index 1 ("Yes") and anything else
            // selects index 0 ("No"), which follows the order of yesNoList set in
            // hardoceinitializer.
            for (int i = 0; i < yesNoList.size(); i++) {
                if (spnuscitizen.equalsIgnoreCase("Y")) {
                    spnGender.setSelection(1);
                    setSpinText(spnGender, "Yes");
                    Log.d("spnCitizensss", "Yes");
                } else {
                    spnGender.setSelection(0);
                    setSpinText(spnGender, "No");
                }
            }
            // Checking a box here also fires its change listener if clickevents has attached one,
            // so the matching flag field is updated too.
            if (strisinEspider[10].equalsIgnoreCase("Y")) {

                chkAuthInterExchange.setChecked(true);
            } else {
                chkAuthInterExchange.setChecked(false);
            }
            if (strisinEspider[11].equalsIgnoreCase("Y")) {

                chkEConfirmation.setChecked(true);
            } else {
                chkEConfirmation.setChecked(false);
            }
            if (strisinEspider[12].equalsIgnoreCase("Y")) {

                chkFundService.setChecked(true);
            } else {
                chkFundService.setChecked(false);
            }
            // Unlike the other three boxes, the terms box is checked whenever the consent line is
            // non-empty, whatever its text.
            if (!strisinEspider[13].isEmpty()) {

                chkTermsConditions.setChecked(true);
            } else {
                chkTermsConditions.setChecked(false);
            }


        } catch (Exception e) {
            e.getMessage();
            Log.d("spnCitizensss", e.toString());

        }
    }

    /**
     * Uses only element 0 of NewMainClass.arrayEKYCList. An empty list leaves the form untouched.
     */
    private void dataBinding() {
        try {

            if (NewMainClass.arrayEKYCList.size() > 0) {
                EKYCAllDataGetSet request = NewMainClass.arrayEKYCList.get(0);

                // String concatenation turns a null getter result into the text "null". Such a
                // value reaches the form as that literal word.
                String data = request.getDDATEOFBIRTH() + "|" +
                        request.getCCITYOFBIRTH() + "|" +
                        request.getCPANNUMBER() + "|" +
                        request.getCMOBILENUMBER() + "|" +
                        request.getCEMAILID() + "|" +
                        request.getCMOBILEFAMILY() + "|" +
                        request.getCMOBILEFAMILYPERNAME() + "|" +
                        request.getCEMAILFAMILY() + "|" +
                        request.getCEMAILFAMILYPERNAME() + "|" +
                        request.getCISUSCITIZEN() + "|" +
                        request.getCAUTHFORINTEREXCH() + "|" +
                        request.getCECONFIRMATION() + "|" +
                        request.getCAUTHFORFUNDSECURITIES() + "|" +
                        request.getCCONSENTLINE()
                        ;
                bindDataToView(data);
            }
        } catch (Exception e) {
            e.getMessage();

        }

    }

    /**
     * Prefills from the tilde summary that initiateSerViceCall stores in
     * Constants.EkycCheckFragment after a successful save. The summary uses the same 14-field
     * order as bindDataToView. Its DOB is already dd/MM/yyyy, so no parsing is needed.
     */
    private void dataViewbinding() {
        try {
            String[] strisinEspider = Constants.EkycCheckFragment.split("\\~", -1);
            edtDob.setText(strisinEspider[0]);
            edtCityOfBirth.setText(strisinEspider[1].trim());
            edtPanNo.setText(strisinEspider[2]);
            edtMobile.setText(strisinEspider[3]);
            edtEmail.setText(strisinEspider[4]);
            String spdetailmobfamily = strisinEspider[5];
            // Unlike bindDataToView, only setSelection is used here. The selection therefore
            // depends on the trimmed, case-insensitive name match alone.
            for (int i = 0; i < familyRelations.size(); i++) {
                if (familyRelations.get(i).getName().trim().equalsIgnoreCase(spdetailmobfamily)) {
                    spnMobileFamily.setSelection(i);

                }

            }
            edtMobileFamilyName.setText(strisinEspider[6]);
            String spdetailemailfamily = strisinEspider[7];
            for (int i = 0; i < familyRelations.size(); i++) {
                if (familyRelations.get(i).getName().trim().equalsIgnoreCase(spdetailemailfamily)) {
                    spnEmailFamily.setSelection(i);

                }
            }
            edtEmailFamilyName.setText(strisinEspider[8]);
            String spnuscitizen = strisinEspider[9];
            for (int i = 0; i < yesNoList.size(); i++) {
                if (spnuscitizen.equalsIgnoreCase("Y")) {
                    spnGender.setSelection(1);
                    setSpinText(spnGender, "Yes");
                } else {
                    spnGender.setSelection(0);
                    setSpinText(spnGender, "No");
                }
            }
            if (strisinEspider[10].equalsIgnoreCase("Y")) {
                chkAuthInterExchange.setChecked(true);
            } else {
                chkAuthInterExchange.setChecked(false);
            }

            if (strisinEspider[11].equalsIgnoreCase("Y")) {
                chkEConfirmation.setChecked(true);
            } else {
                chkEConfirmation.setChecked(false);
            }

            if (strisinEspider[12].equalsIgnoreCase("Y")) {
                chkFundService.setChecked(true);
            } else {
                chkFundService.setChecked(false);
            }
            // The terms flag in the summary is "Y" or "N", written from authTerms, so it is tested
            // the same way as the other boxes.
            if (strisinEspider[13].equalsIgnoreCase("Y")) {
                chkTermsConditions.setChecked(true);
            } else {
                chkTermsConditions.setChecked(false);
            }


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Attaches every listener on the form. It is called from the lookup worker thread in
     * LookupServiceCall, after the family-relation response has been handled.
     */
    private void clickevents() {

        btnSignatureBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Allows at most one PAN OCR document. The upload dialog opens only while
                // Constants.OcrKyccheck is "N", and a successful save sets that flag to "Y".
                if (Constants.EkycPanOcrDocument.size()==1) {
                    Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
                }
                    else if (Constants.OcrKyccheck.equalsIgnoreCase("N")) {
                        // Tells the shared upload dialog in NewMainClass that the next image is
                        // the PAN card, for both of the tag fields it uses.
                        Constants.imageFor = "Pan_Card";
                        Constants.imageForPermCorres = "Pan_Card";
                      new NewMainClass().showDialog(getActivity());
                }
                else {
                alertMsg("Proof already present, cannot do OCR, to continue with OCR kindly delete proof");
                }


            }
        });

        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes its result straight into the static edtDob field.
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // These listeners keep the flag fields in step with each box. The submit handler still
        // reads isChecked again, because boxes changed before the listeners existed never fired
        // them.
        chkEConfirmation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    eConfirmation = "Y";
                else
                    eConfirmation = "N";
            }
        });

        chkAuthInterExchange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    authInterExchange = "Y";
                else
                    authInterExchange = "N";
            }
        });

        chkFundService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    authFundSecurities = "Y";
                else
                    authFundSecurities = "N";
            }
        });

        chkTermsConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    authTerms = "Y";
                else
                    authTerms = "N";
            }
        });

        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                       long l) {
                // Position 0 is "No" and position 1 is "Yes", following the order of yesNoList.
                // Any other position leaves usCitizenFlag unchanged.
                switch (i) {
                    case 0:
                        usCitizenFlag = "N";
                        break;
                    case 1:
                        usCitizenFlag = "Y";
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        spnEmailFamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every position other than -1 indexes familyRelations. This works only because
                // jsonParsing builds the spinner adapter from that same list.
                switch (position) {
                    case -1:
                        // Unspecified
                        break;
                    default:
                        // Choosing "self" (without regard to case) clears and hides the
                        // family-name row, so no name is sent for the account holder. Any other
                        // relation shows the row and enables the name field.
                        if (familyRelations.get(position).getName().equalsIgnoreCase("self")) {
                            edtEmailFamilyName.setText("");
                            llEmailFamily.setVisibility(View.GONE);
                            emailFamilyRelation = familyRelations.get(position).getName();
                        } else {
                            llEmailFamily.setVisibility(View.VISIBLE);
                            emailFamilyRelation = familyRelations.get(position).getName();
                            edtEmailFamilyName.setEnabled(true);
                        }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnMobileFamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case -1:
                        // Unspecified
                        break;
                    default:
                        if (familyRelations.get(position).getName().equalsIgnoreCase("self")) {
                            edtMobileFamilyName.setText("");
                            llMobileFamily.setVisibility(View.GONE);
                            mobileFamilyRelation = familyRelations.get(position).getName();
                        } else {
                            llMobileFamily.setVisibility(View.VISIBLE);
                            mobileFamilyRelation = familyRelations.get(position).getName();
                            edtMobileFamilyName.setEnabled(true);

                        }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnOpenAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies every input into fields first, because the summary string that is stored
                // after the save is built from these captured values, not from the widgets.
                dob = AppUtils.textOf(edtDob);
                cityOfBirth = AppUtils.textOf(edtCityOfBirth);
                panNumber = AppUtils.textOf(edtPanNo);
                // The field first holds the plain PAN so that encrypt has input. The encrypted
                // result also goes to Constants.encryptPanNo, which makeServiceCall later sends as
                // tcPannumber.
                encryptedPan = AppUtils.textOf(edtPanNo);
                try {
                    encryptedPan = AESUtils.encrypt(encryptedPan);
                    Constants.encryptPanNo = encryptedPan;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mobileNo = AppUtils.textOf(edtMobile);
                emailId = AppUtils.textOf(edtEmail);
                mobileFamilyPerName = AppUtils.textOf(edtMobileFamilyName);
                emailFamilyPerName = AppUtils.textOf(edtEmailFamilyName);
                // Rebuilds all five flags from the widgets, so they are correct even when
                // trustConditions checked boxes before any listener was attached.
                if (spnGender.getSelectedItemPosition() == 0)
                    usCitizenFlag = "N";
                else
                    usCitizenFlag = "Y";


                if (chkEConfirmation.isChecked())
                    eConfirmation = "Y";
                else
                    eConfirmation = "N";

                if (chkAuthInterExchange.isChecked())
                    authInterExchange = "Y";
                else
                    authInterExchange = "N";

                if (chkFundService.isChecked())
                    authFundSecurities = "Y";
                else
                    authFundSecurities = "N";

                if (chkTermsConditions.isChecked())
                    authTerms = "Y";
                else
                    authTerms = "N";

                // The checks run in order, and the first failure shows its message and stops the
                // submit. The required-field check comes before the PAN format check, so an empty
                // PAN reports "Please fill details".
                if (AppUtils.isBlank(edtPanNo) || AppUtils.isBlank(edtEmail)
                        || AppUtils.isBlank(edtMobile) || AppUtils.isBlank(edtDob)
                        || edtCityOfBirth.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please fill details",
                            Toast.LENGTH_SHORT).show();
                } else if (!isValidPan(panNumber)) {
                    Toast.makeText(getContext(), "Please enter valid PAN Number",
                            Toast.LENGTH_SHORT).show();
                } else if (!chkTermsConditions.isChecked() || !chkFundService.isChecked() || !chkAuthInterExchange.isChecked() || !chkEConfirmation.isChecked()) {
                    Toast.makeText(getContext(),
                            "Please accept terms and conditions", Toast.LENGTH_SHORT)
                            .show();
                } else if ((emailFamilyRelation
                        .equals("Spouse")
                        || emailFamilyRelation.equals("Dependent Children") || emailFamilyRelation
                        .equals("Dependent Parents"))
                        && edtEmailFamilyName.getText().toString()
                        .isEmpty()) {
                    Toast.makeText(getContext(),
                            "Please enter email family name", Toast.LENGTH_SHORT)
                            .show();
                } else if ((mobileFamilyRelation.equals("Spouse")
                        || mobileFamilyRelation.equals("Dependent Children") || mobileFamilyRelation
                        .equals("Dependent Parents"))
                        && edtMobileFamilyName.getText().toString()
                        .isEmpty()) {
                    Toast.makeText(getContext(),
                            "Please enter mobile family name", Toast.LENGTH_SHORT)
                            .show();
                } else if (!edtEmail.getText().toString().contains("@")) {
                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                            new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),
                            "Alert",
                            false,
                            "Please Enter a Valid Email before requesting for OTP",
                            R.drawable.spam);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                    alertDialog.show();
                } else if (!edtEmail.getText().toString().contains(".")) {
                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                            new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),
                            "Alert",
                            false,
                            "Please Enter a Valid Email before requesting for OTP",
                            R.drawable.spam);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                    alertDialog.show();

                } else {

                    // Routing after all form checks pass. If the record is not yet KRA verified,
                    // the PAN API runs when enabled, otherwise the flow goes straight to mobile
                    // validation. If it is already verified and a PAN was stored earlier, the PAN
                    // is re-checked only when the entered PAN differs from ekycPanNumberOpenAc.
                    // When the two are equal, the flow goes straight to mobile validation.
                    if (Constants.ekycIsKraVerified.equalsIgnoreCase("N")) {


                        // The API check runs only when this config value is "1". Otherwise the
                        // chain starts directly at mobile validation.
                        if (Constants.EKyc_ValidatePanWithApi.equalsIgnoreCase("1")){
                            ServiceCallPanCheckApi();
                        }
                        else {
                        ValidateMobieFamily();
                    }

                    }  else {

                        if (!Constants.EkycPannumber.isEmpty()) {
                            // The stored PAN is compared with the trimmed field text without
                            // regard to case. A changed PAN is checked again, while an unchanged
                            // one goes straight to mobile validation.
                            if (!Constants.ekycPanNumberOpenAc.equalsIgnoreCase(edtPanNo.getText().toString().trim())) { //if pan number is not same then only go for pan verification

                                if (Constants.EKyc_ValidatePanWithApi.equalsIgnoreCase("1")) {
                                    ServiceCallPanCheckApi();
                                } else {
                                    ValidateMobieFamily();
                                }
                            } else {
                                ValidateMobieFamily();
                            }
                        } else {
                            ValidateMobieFamily();
                        }
                    }

                }

            }
        });
    }

    /**
     * Both buttons get the same gradient, taken from the light or dark colour set in Constants
     * according to isDarkMOdeOn.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(btnOpenAccount, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(btnSignatureBrowse, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(btnOpenAccount, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(btnSignatureBrowse, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }

    }

    private void hardoceinitializer() {
        try {
            // The order "No", "Yes" defines the meaning of the index used by the citizen spinner
            // listener, both binders and the submit handler. Reordering the list would invert the
            // US citizen flag.
            yesNoList = new ArrayList<>();
            yesNoList.add("No");
            yesNoList.add("Yes");
            yesNoAdapter = new ArrayAdapter(getContext(),
                    R.layout.spinner_item, yesNoList);
            yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
            spnGender.setAdapter(yesNoAdapter);
            // Mobile and email come from the earlier login or OTP values in Constants and are
            // locked. The user can only read them here.
            edtMobile.setText(Constants.EkycMobileNumber);
            edtEmail.setText(Constants.EkycEmailId);
            edtEmail.setEnabled(false);
            edtMobile.setEnabled(false);
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Accepts five uppercase letters, four digits and one uppercase letter. matches() needs the
     * whole string, so the length is exactly 10. For example, "abcde1234f" fails, but the AllCaps
     * filter on the PAN field uppercases typed letters first.
     */
    private boolean isValidPan(String pan) {
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pan);
        return m.matches();
    }

    /**
     * Parses the family-relation lookup JSON from its "GT" array into familyRelations. On the main
     * thread it then attaches the adapter to both spinners and picks the prefill source. A missing
     * "GT" key or malformed JSON throws and is caught, which leaves the spinners without an
     * adapter.
     */
    private void jsonParsing(String streams) {

        try {

            JSONObject json = new JSONObject(streams);

            JSONArray jarray = new JSONArray();
            jarray = json
                    .getJSONArray("GT");

            familyRelations = new ArrayList<>();
            if (jarray.length() != 0) {
                for (int i = 0; i < jarray.length(); i++) {

                    LookupGetSet items = new LookupGetSet();
                    JSONObject obj = jarray
                            .getJSONObject(i);
                    // A missing, empty or literal "null" relation is stored as "" and still added,
                    // so the list positions stay aligned with the JSON array.
                    if (obj.has("CFAMILYRELATION")
                            && !obj.getString("CFAMILYRELATION").isEmpty()
                            && !obj.getString("CFAMILYRELATION").equals(
                            "null")) {
                        items.setName(obj.getString("CFAMILYRELATION")
                                .trim());
                    } else
                        items.setName("");

                    familyRelations.add(items);


                }
                Handler handler_position = new Handler(Looper.getMainLooper());
                // Waits 1000 ms on the main looper before touching the spinners, because this
                // method runs on the lookup worker thread.
                handler_position.postDelayed(new Runnable() {
                    public void run() {

                        try {

                            familyAdapter = new CustAdaRekycSpn(getActivity(), familyRelations);
                            spnEmailFamily.setAdapter(familyAdapter);
                            spnMobileFamily.setAdapter(familyAdapter);
                            // Chooses the prefill source. If the check was marked complete (not
                            // the text "null"), it uses the saved tilde summary when there is one
                            // and otherwise the server record. If it is "null", only an existing
                            // saved summary is used. For example, completed with an empty summary
                            // calls dataBinding.
                            if (!Constants.EkycCheckCompleted.equalsIgnoreCase("null")) {
                                if (Constants.EkycCheckFragment.isEmpty()) {
                                    dataBinding();
                                } else {
                                    dataViewbinding();
                                }
                            } else {
                                if (!Constants.EkycCheckFragment.isEmpty()) {
                                    dataViewbinding();
                                }
                            }


                        } catch (Exception e) {
                            e.getMessage();

                            Handler handler_position = new Handler(Looper.getMainLooper());
                            handler_position.postDelayed(new Runnable() {
                                public void run() {


                                }
                            }, 10);
                        }

                    }
                }, 1000);

            } else {
                Handler handler_position = new Handler(Looper.getMainLooper());
                handler_position.postDelayed(new Runnable() {
                    public void run() {


                    }
                }, 10);

            }


        } catch (Exception e) {
            e.getMessage();
            Handler handler_position = new Handler(Looper.getMainLooper());
            handler_position.postDelayed(new Runnable() {
                public void run() {


                }
            }, 10);

        }

    }

    /**
     * Maps each element of the "KYC_DATA" array into a CvlKraGetSet. Every value is trimmed, and a
     * missing, empty or literal "null" value becomes "". With at least one element, it goes on to
     * compare dates of birth and continues the submit chain.
     */
    private void jsonParsingCvlKra(String streams) {

        try {

            JSONObject json = new JSONObject(streams);

            JSONArray jarray = new JSONArray();
            jarray = json
                    .getJSONArray("KYC_DATA");

            arrcvlResponse = new ArrayList<>();
            if (jarray.length() != 0) {
                for (int i = 0; i < jarray.length(); i++) {

                    CvlKraGetSet items = new CvlKraGetSet();
                    JSONObject obj = jarray
                            .getJSONObject(i);
                    // Each field repeats the same rule: the value is used only when the key is
                    // present, non-empty and not the text "null", and otherwise "" is stored.
                    // getString throws if a key holds a non-string value that cannot be coerced,
                    // and that aborts the whole parse.
                    if (obj.has("APP_GEN")
                            && !obj.getString("APP_GEN").isEmpty()
                            && !obj.getString("APP_GEN").equals(
                            "null")) {
                        items.setAPP_GEN(obj.getString("APP_GEN")
                                .trim());
                    } else
                        items.setAPP_GEN("");

                    if (obj.has("APP_NAME")
                            && !obj.getString("APP_NAME").isEmpty()
                            && !obj.getString("APP_NAME").equals(
                            "null")) {
                        items.setAPP_NAME(obj.getString("APP_NAME")
                                .trim());
                    } else
                        items.setAPP_NAME("");

                    if (obj.has("APP_F_NAME")
                            && !obj.getString("APP_F_NAME").isEmpty()
                            && !obj.getString("APP_F_NAME").equals(
                            "null")) {
                        items.setAPP_F_NAME(obj.getString("APP_F_NAME")
                                .trim());
                    } else
                        items.setAPP_F_NAME("");
                    if (obj.has("APP_NATIONALITY")
                            && !obj.getString("APP_NATIONALITY").isEmpty()
                            && !obj.getString("APP_NATIONALITY").equals(
                            "null")) {
                        items.setAPP_NATIONALITY(obj.getString("APP_NATIONALITY")
                                .trim());
                    } else
                        items.setAPP_NATIONALITY("");
                    if (obj.has("APP_RES_STATUS")
                            && !obj.getString("APP_RES_STATUS").isEmpty()
                            && !obj.getString("APP_RES_STATUS").equals(
                            "null")) {
                        items.setAPP_RES_STATUS(obj.getString("APP_RES_STATUS")
                                .trim());
                    } else
                        items.setAPP_RES_STATUS("");

                    if (obj.has("APP_COR_ADD1")
                            && !obj.getString("APP_COR_ADD1").isEmpty()
                            && !obj.getString("APP_COR_ADD1").equals(
                            "null")) {
                        items.setAPP_COR_ADD1(obj.getString("APP_COR_ADD1")
                                .trim());
                    } else
                        items.setAPP_COR_ADD1("");

                    if (obj.has("APP_COR_ADD2")
                            && !obj.getString("APP_COR_ADD2").isEmpty()
                            && !obj.getString("APP_COR_ADD2").equals(
                            "null")) {
                        items.setAPP_COR_ADD2(obj.getString("APP_COR_ADD2")
                                .trim());
                    } else
                        items.setAPP_COR_ADD2("");

                    if (obj.has("APP_COR_ADD3")
                            && !obj.getString("APP_COR_ADD3").isEmpty()
                            && !obj.getString("APP_COR_ADD3").equals(
                            "null")) {
                        items.setAPP_COR_ADD3(obj.getString("APP_COR_ADD3")
                                .trim());
                    } else
                        items.setAPP_COR_ADD3("");

                    if (obj.has("APP_COR_CITY")
                            && !obj.getString("APP_COR_CITY").isEmpty()
                            && !obj.getString("APP_COR_CITY").equals(
                            "null")) {
                        items.setAPP_COR_CITY(obj.getString("APP_COR_CITY")
                                .trim());
                    } else
                        items.setAPP_COR_CITY("");

                    if (obj.has("APP_COR_PINCD")
                            && !obj.getString("APP_COR_PINCD").isEmpty()
                            && !obj.getString("APP_COR_PINCD").equals(
                            "null")) {
                        items.setAPP_COR_PINCD(obj.getString("APP_COR_PINCD")
                                .trim());
                    } else
                        items.setAPP_COR_PINCD("");

                    if (obj.has("APP_COR_STATE")
                            && !obj.getString("APP_COR_STATE").isEmpty()
                            && !obj.getString("APP_COR_STATE").equals(
                            "null")) {
                        items.setAPP_COR_STATE(obj.getString("APP_COR_STATE")
                                .trim());
                    } else
                        items.setAPP_COR_STATE("");

                    if (obj.has("APP_COR_CTRY")
                            && !obj.getString("APP_COR_CTRY").isEmpty()
                            && !obj.getString("APP_COR_CTRY").equals(
                            "null")) {
                        items.setAPP_COR_CTRY(obj.getString("APP_COR_CTRY")
                                .trim());
                    } else
                        items.setAPP_COR_CTRY("");

                    if (obj.has("APP_MOB_NO")
                            && !obj.getString("APP_MOB_NO").isEmpty()
                            && !obj.getString("APP_MOB_NO").equals(
                            "null")) {
                        items.setAPP_MOB_NO(obj.getString("APP_MOB_NO")
                                .trim());
                    } else
                        items.setAPP_MOB_NO("");

                    if (obj.has("APP_COR_ADD_PROOF")
                            && !obj.getString("APP_COR_ADD_PROOF").isEmpty()
                            && !obj.getString("APP_COR_ADD_PROOF").equals(
                            "null")) {
                        items.setAPP_COR_ADD_PROOF(obj.getString("APP_COR_ADD_PROOF")
                                .trim());
                    } else
                        items.setAPP_COR_ADD_PROOF("");

                    if (obj.has("APP_COR_ADD_REF")
                            && !obj.getString("APP_COR_ADD_REF").isEmpty()
                            && !obj.getString("APP_COR_ADD_REF").equals(
                            "null")) {
                        items.setAPP_COR_ADD_REF(obj.getString("APP_COR_ADD_REF")
                                .trim());
                    } else
                        items.setAPP_COR_ADD_REF("");

                    if (obj.has("APP_COR_ADD_DT")
                            && !obj.getString("APP_COR_ADD_DT").isEmpty()
                            && !obj.getString("APP_COR_ADD_DT").equals(
                            "null")) {
                        items.setAPP_COR_ADD_DT(obj.getString("APP_COR_ADD_DT")
                                .trim());
                    } else
                        items.setAPP_COR_ADD_DT("");

                    if (obj.has("APP_PER_ADD1")
                            && !obj.getString("APP_PER_ADD1").isEmpty()
                            && !obj.getString("APP_PER_ADD1").equals(
                            "null")) {
                        items.setAPP_PER_ADD1(obj.getString("APP_PER_ADD1")
                                .trim());
                    } else
                        items.setAPP_PER_ADD1("");

                    if (obj.has("APP_PER_ADD2")
                            && !obj.getString("APP_PER_ADD2").isEmpty()
                            && !obj.getString("APP_PER_ADD2").equals(
                            "null")) {
                        items.setAPP_PER_ADD2(obj.getString("APP_PER_ADD2")
                                .trim());
                    } else
                        items.setAPP_PER_ADD2("");

                    if (obj.has("APP_PER_ADD3")
                            && !obj.getString("APP_PER_ADD3").isEmpty()
                            && !obj.getString("APP_PER_ADD3").equals(
                            "null")) {
                        items.setAPP_PER_ADD3(obj.getString("APP_PER_ADD3")
                                .trim());
                    } else
                        items.setAPP_PER_ADD3("");

                    if (obj.has("APP_PER_CITY")
                            && !obj.getString("APP_PER_CITY").isEmpty()
                            && !obj.getString("APP_PER_CITY").equals(
                            "null")) {
                        items.setAPP_PER_CITY(obj.getString("APP_PER_CITY")
                                .trim());
                    } else
                        items.setAPP_PER_CITY("");

                    if (obj.has("APP_PER_PINCD")
                            && !obj.getString("APP_PER_PINCD").isEmpty()
                            && !obj.getString("APP_PER_PINCD").equals(
                            "null")) {
                        items.setAPP_PER_PINCD(obj.getString("APP_PER_PINCD")
                                .trim());
                    } else
                        items.setAPP_PER_PINCD("");

                    if (obj.has("APP_PER_STATE")
                            && !obj.getString("APP_PER_STATE").isEmpty()
                            && !obj.getString("APP_PER_STATE").equals(
                            "null")) {
                        items.setAPP_PER_STATE(obj.getString("APP_PER_STATE")
                                .trim());
                    } else
                        items.setAPP_PER_STATE("");

                    if (obj.has("APP_PER_CTRY")
                            && !obj.getString("APP_PER_CTRY").isEmpty()
                            && !obj.getString("APP_PER_CTRY").equals(
                            "null")) {
                        items.setAPP_PER_CTRY(obj.getString("APP_PER_CTRY")
                                .trim());
                    } else
                        items.setAPP_PER_CTRY("");

                    if (obj.has("APP_PER_ADD_PROOF")
                            && !obj.getString("APP_PER_ADD_PROOF").isEmpty()
                            && !obj.getString("APP_PER_ADD_PROOF").equals(
                            "null")) {
                        items.setAPP_PER_ADD_PROOF(obj.getString("APP_PER_ADD_PROOF")
                                .trim());
                    } else
                        items.setAPP_PER_ADD_PROOF("");

                    if (obj.has("APP_PER_ADD_REF")
                            && !obj.getString("APP_PER_ADD_REF").isEmpty()
                            && !obj.getString("APP_PER_ADD_REF").equals(
                            "null")) {
                        items.setAPP_PER_ADD_REF(obj.getString("APP_PER_ADD_REF")
                                .trim());
                    } else
                        items.setAPP_PER_ADD_REF("");

                    if (obj.has("APP_PER_ADD_DT")
                            && !obj.getString("APP_PER_ADD_DT").isEmpty()
                            && !obj.getString("APP_PER_ADD_DT").equals(
                            "null")) {
                        items.setAPP_PER_ADD_DT(obj.getString("APP_PER_ADD_DT")
                                .trim());
                    } else
                        items.setAPP_PER_ADD_DT("");

                    if (obj.has("APP_INCOME")
                            && !obj.getString("APP_INCOME").isEmpty()
                            && !obj.getString("APP_INCOME").equals(
                            "null")) {
                        items.setAPP_INCOME(obj.getString("APP_INCOME")
                                .trim());
                    } else
                        items.setAPP_INCOME("");

                    if (obj.has("APP_OCC")
                            && !obj.getString("APP_OCC").isEmpty()
                            && !obj.getString("APP_OCC").equals("null")) {
                        items.setAPP_OCC(obj.getString("APP_OCC").trim());
                    } else
                        items.setAPP_OCC("");

                    if (obj.has("APP_POL_CONN")
                            && !obj.getString("APP_POL_CONN").isEmpty()
                            && !obj.getString("APP_POL_CONN").equals("null")) {
                        items.setAPP_POL_CONN(obj.getString("APP_POL_CONN")
                                .trim());
                    } else
                        items.setAPP_POL_CONN("");

                    // This field also goes into Constants.ekycDocSubCode. An empty value passes
                    // the "null" test and is stored as "", which gives the same result as the
                    // default branch.
                    if (obj.has("APP_DOC_PROOF")
                            && !obj.getString("APP_DOC_PROOF").equals(
                            "null")) {
                        items.setAPP_DOC_PROOF(obj.getString("APP_DOC_PROOF")
                                .trim());
                        Constants.ekycDocSubCode = ""+obj.getString("APP_DOC_PROOF")
                                .trim();
                    } else
                        items.setAPP_DOC_PROOF("");

                    if (obj.has("APP_MAR_STATUS")
                            && !obj.getString("APP_MAR_STATUS").isEmpty()
                            && !obj.getString("APP_MAR_STATUS").equals(
                            "null")) {
                        items.setAPP_MAR_STATUS(obj.getString("APP_MAR_STATUS")
                                .trim());
                    } else
                        items.setAPP_MAR_STATUS("");

                    if (obj.has("APP_NETWRTH")
                            && !obj.getString("APP_NETWRTH").isEmpty()
                            && !obj.getString("APP_NETWRTH").equals(
                            "null")) {
                        items.setAPP_NETWRTH(obj.getString("APP_NETWRTH")
                                .trim());
                    } else
                        items.setAPP_NETWRTH("");

                    if (obj.has("APP_OTH_NATIONALITY")
                            && !obj.getString("APP_OTH_NATIONALITY").isEmpty()
                            && !obj.getString("APP_OTH_NATIONALITY").equals(
                            "null")) {
                        items.setAPP_OTH_NATIONALITY(obj.getString("APP_OTH_NATIONALITY")
                                .trim());
                    } else
                        items.setAPP_OTH_NATIONALITY("");

                    if (obj.has("APP_DOB_DT")
                            && !obj.getString("APP_DOB_DT").isEmpty()
                            && !obj.getString("APP_DOB_DT").equals(
                            "null")) {
                        items.setAPP_DOB_DT(obj.getString("APP_DOB_DT")
                                .trim());
                    } else
                        items.setAPP_DOB_DT("");

                    // These four keys use a lower-case prefix unlike the APP_ keys. They hold
                    // state and country values that are kept apart from the raw APP_COR_ and
                    // APP_PER_ ones.
                    if (obj.has("cCorrstate")
                            && !obj.getString("cCorrstate").isEmpty()
                            && !obj.getString("cCorrstate").equals(
                            "null")) {
                        items.setcCorrstate(obj.getString("cCorrstate")
                                .trim());
                    } else
                        items.setcCorrstate("");

                    if (obj.has("cPerState")
                            && !obj.getString("cPerState").isEmpty()
                            && !obj.getString("cPerState").equals(
                            "null")) {
                        items.setcPerState(obj.getString("cPerState")
                                .trim());
                    } else
                        items.setcPerState("");

                    if (obj.has("cCorrCountry")
                            && !obj.getString("cCorrCountry").isEmpty()
                            && !obj.getString("cCorrCountry").equals(
                            "null")) {
                        items.setcCorrCountry(obj.getString("cCorrCountry")
                                .trim());
                    } else
                        items.setcCorrCountry("");

                    if (obj.has("cPerCountry")
                            && !obj.getString("cPerCountry").isEmpty()
                            && !obj.getString("cPerCountry").equals(
                            "null")) {
                        items.setcPerCountry(obj.getString("cPerCountry")
                                .trim());
                    } else
                        items.setcPerCountry("");

                    if (obj.has("APP_INCOME")
                            && !obj.getString("APP_INCOME").isEmpty()
                            && !obj.getString("APP_INCOME").equals(
                            "null")) {
                        items.setAPP_INCOME(obj.getString("APP_INCOME")
                                .trim());
                    } else
                        items.setAPP_INCOME("");

                    if (obj.has("APP_INCOME")
                            && !obj.getString("APP_INCOME").isEmpty()
                            && !obj.getString("APP_INCOME").equals(
                            "null")) {
                        items.setAPP_INCOME(obj.getString("APP_INCOME")
                                .trim());
                    } else
                        items.setAPP_INCOME("");

                    if (obj.has("APP_NETWORTH_DT")
                            && !obj.getString("APP_NETWORTH_DT").isEmpty()
                            && !obj.getString("APP_NETWORTH_DT").equals(
                            "null")) {
                        items.setAPP_NETWORTH_DT(obj.getString("APP_NETWORTH_DT")
                                .trim());
                    } else
                        items.setAPP_NETWORTH_DT("");

                    arrcvlResponse.add(items);




                }
                // The comparison and the screen updates run on the main looper, because this
                // method is reached from a Runnable posted by servicecall.
                Handler handler_position = new Handler(Looper.getMainLooper());
                handler_position.postDelayed(new Runnable() {
                    public void run() {

                        try {
                            Date dob = dateFormat.parse(edtDob.getText().toString().trim());
                            // Both dates are parsed as dd/MM/yyyy. For example, the field
                            // "12/05/1990" and a KRA value "12/05/1990" give equal Date objects,
                            // so ekycDobMatch becomes "Y". A ParseException, for example from an
                            // empty KRA date, skips everything below, including
                            // ValidateMobieFamily.
                            Date dobKra = dateFormat.parse(arrcvlResponse.get(0).getAPP_DOB_DT());

                            if (dob.equals(dobKra))
                                Constants.ekycDobMatch = "Y";
                            else
                                Constants.ekycDobMatch = "N ";

                            // Pushes the parsed KRA data into the profile and bank screens through
                            // their static methods. Only then does the submit chain continue with
                            // mobile validation.
                            EKycProfileCreationFragment.databindingCvlKra();
                            EKycBankFragment.dataBindingCvlKraCheckFragment();
                            ValidateMobieFamily();


                        } catch (ParseException e) {
                            e.getMessage();
                        }

                    }
                }, 10);

            }


        } catch (Exception e) {
            // Any JSON failure is logged and the chain stops here. Progress and touch blocking
            // were already cleared by servicecall before this parse began.
            AppUtils.logError(e, "exception in json parsing cvlkra");


        }

    }

    /**
     * The final save step in the chain. It shows progress, blocks touch input until a reply is
     * handled, and marks pendingRequest "save" so the success branch stores the summary string and
     * sets the OCR flag.
     */
    private void makeServiceCall() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();

        }
        pendingRequest = "save";
        // The service reads these 22 named parameters. Each name must match what
        // UpdateKYCCheckDetails expects, and the array size and loop bound must change together.
        PropertyInfo[] fetchParams = new PropertyInfo[22];

        for (int i = 0; i < 22; i++) {
            fetchParams[i] = new PropertyInfo();
        }
        fetchParams[0].setName("lcFirmNumber");
        fetchParams[0].setValue(Constants.ConLDFirmNum);
        fetchParams[1].setName("lcFinancialYear");
        fetchParams[1].setValue(Constants.ConLDFinYrs);
        fetchParams[2].setName("lcBranchId");
        fetchParams[2].setValue(Constants.ConBranchId);
        fetchParams[3].setName("lcDataString");
        fetchParams[3].setValue(Constants.LD_ConStr);
        fetchParams[4].setName("tnAngleselection");
        fetchParams[4].setValue(Constants.EKyc);
        fetchParams[5].setName("tcFormcode");
        fetchParams[5].setValue(Constants.eKycFormNumber);
        fetchParams[6].setName("tcPannumber");
        // Sends the encrypted PAN stored on Constants at submit, not the field text.
        fetchParams[6].setValue(Constants.encryptPanNo);
        fetchParams[7].setName("tcBirthdate");
        fetchParams[7].setValue(edtDob.getText().toString().trim());
        fetchParams[8].setName("tcIsUSCitizen");
        fetchParams[8].setValue(usCitizenFlag);
        fetchParams[9].setName("tcIsKRAVerified");
        fetchParams[9].setValue(Constants.ekycIsKraVerified);
        fetchParams[10].setName("tcKraresponse");
        fetchParams[10].setValue(kraResponse);
        fetchParams[11].setName("tcMobileFamily");
        fetchParams[11].setValue(mobileFamilyRelation);
        fetchParams[12].setName("tcEmailFamily");
        fetchParams[12].setValue(emailFamilyRelation);
        fetchParams[13].setName("tcConsentforEsign");
        // The e-sign consent is always sent as "1" with a fixed consent sentence, whatever the
        // consent boxes say. The boxes are sent separately as fields 18 to 20.
        fetchParams[13].setValue("1");
        fetchParams[14].setName("tcConsentline");  // ConsentLine
        fetchParams[14].setValue("I hereby give my consent to use my Aadhar / Virtual ID details (as applicable) for the purpose of e-Signing my account opening form.");
        fetchParams[15].setName("tcMobileFamilypername");
        // A blank family-name field is sent as "" instead of the raw text, so whitespace-only
        // input counts as no name.
        if (AppUtils.isBlank(edtMobileFamilyName))
            fetchParams[15].setValue("");
        else
            fetchParams[15].setValue(edtMobileFamilyName.getText().toString().trim());
        fetchParams[16].setName("tcEmailFamilypername");
        if (AppUtils.isBlank(edtEmailFamilyName))
            fetchParams[16].setValue("");
        else
            fetchParams[16].setValue(edtEmailFamilyName.getText().toString().trim());
        fetchParams[17].setName("tcCityofbirth");
        fetchParams[17].setValue(edtCityOfBirth.getText().toString().trim());
        fetchParams[18].setName("tcAuthforInterExch");
        fetchParams[18].setValue(authInterExchange);
        fetchParams[19].setName("tcEconfirmation");
        fetchParams[19].setValue(eConfirmation);
        fetchParams[20].setName("tcAuthforFundSecurities");
        fetchParams[20].setValue(authFundSecurities);
        fetchParams[21].setName("tcOCRdone");
        // OCR is always reported as not done from this form.
        fetchParams[21].setValue("N");

        initiateSerViceCall("UpdateKYCCheckDetails", fetchParams);
    }

    private void methodSaveImageData() {
        try {

            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();

            }

            // Sends the uploaded file path to UpdateDocumentDetails through the shared handler,
            // with an empty branch id and document details.
            pendingRequest = "SaveData";
            PropertyInfo[] fetchParams = new PropertyInfo[8];

            for (int i = 0; i < 8; i++) {
                fetchParams[i] = new PropertyInfo();
            }
            fetchParams[0].setName("lcFirmNumber");
            fetchParams[0].setValue(Constants.ConLDFirmNum);
            fetchParams[1].setName("lcFinancialYear");
            fetchParams[1].setValue(Constants.ConLDFinYrs);
            fetchParams[2].setName("lcBranchId");
            fetchParams[2].setValue("");
            fetchParams[3].setName("lcDataString");
            fetchParams[3].setValue(Constants.LD_ConStr);
            fetchParams[4].setName("tnAngleselection");
            fetchParams[4].setValue(Constants.EKyc);
            fetchParams[5].setName("tcFormcode");
            fetchParams[5].setValue(Constants.eKycFormNumber);
            fetchParams[6].setName("tcFilePath");
            fetchParams[6].setValue(Constants.EkycFilePath);
            fetchParams[7].setName("tcDocdetails");
            fetchParams[7].setValue("");

            initiateSerViceCall("UpdateDocumentDetails", fetchParams);

        } catch (final Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EKycCheckFragment.this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, EKycCheckFragment.this.getContext(), Toast.LENGTH_SHORT);
                    EKycCheckFragment.this.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /**
     * Handles the PAN services, "pancheckwithAPI" and "VerifyPanNumber". It calls the web service
     * on a new thread and treats a reply that starts with "01~Session Expired, Please Re-login" as
     * a session timeout. Every other reply goes to fileHandler, which posts its UI work to the
     * main looper.
     */
    private void servicecall(String result, PropertyInfo[] fetchParams) {
        final String serviceName = result;
        final PropertyInfo[] propertyInfo = fetchParams;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {
                    response = AndroidUtils.callWebService(serviceName, propertyInfo);
                    if (!response.startsWith("01~Session Expired, Please Re-login")) {
                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);
                        return;
                    }
                    // Reached only when the reply starts with the session-expired prefix. The
                    // progress bar and touch block are left as they are for the session alert to
                    // handle.
                    AndroidUtils.sessionAlert(EKycCheckFragment.this.getContext());
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }
                        }
                    }, 100);
                }
            }

            void fileHandler(final String result) {
                try {
                    // An empty reply counts as a connection failure. The alert's OK button clears
                    // the touch block.
                    if (result.isEmpty()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                alertMsg("Could not Connect to Server.Please try again Later");
                            }
                        }, 100);
                    } else if (result.trim().startsWith("99~")) {
                        Log.d("99~", result);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (serviceName.equalsIgnoreCase("VerifyPanNumber")) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    ValidateMobieFamily();
                                } else {
                                    // Expected shape: "99~EXISTING AND VALID~NAME~kraJson". Token
                                    // 1 must equal that status without regard to case, and token 2
                                    // must hold the name as per PAN. Otherwise the user sees a
                                    // failure alert and the chain stops.
                                    String[] stringTokenizer = result.split("\\~", -1);
                                    if (!stringTokenizer[1].isEmpty() && stringTokenizer[1].equalsIgnoreCase("EXISTING AND VALID")) {
                                        if (stringTokenizer[2].isEmpty()) {
                                            alertMsg("Pan verification failed, unable to fetch name as per pan from service");
                                            return;
                                        }
                                        // Marks the PAN as verified and publishes the name as per
                                        // PAN in two Constants fields, for other screens of the
                                        // flow to read.
                                        Constants.KycPanCheck = "Y";

                                        Constants.TorvenorPanVerify=true;

                                        Constants.EkycnameasperPan = stringTokenizer[2];
                                        Constants.ekycNameasPan=stringTokenizer[2];

                                        // Without usable KRA data (no fourth token, an empty one
                                        // or "NOT AVAILABLE"), kraResponse keeps that token or ""
                                        // and the chain moves on to mobile validation. With KRA
                                        // JSON, the record is marked KRA verified and the JSON is
                                        // parsed, and that parse continues the chain itself.
                                        if (stringTokenizer.length < 4 || stringTokenizer[3].isEmpty() || stringTokenizer[3].equalsIgnoreCase("NOT AVAILABLE")) {
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            progressBar.setVisibility(View.INVISIBLE);
                                            kraResponse = stringTokenizer.length < 4 ? "" : stringTokenizer[3].trim();
                                            ValidateMobieFamily();
                                        } else {
                                            Constants.ekycIsKraVerified = "Y";
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Constants.EkycCvlKraResponse = stringTokenizer[3].trim();
                                            jsonParsingCvlKra(Constants.EkycCvlKraResponse);
                                        }
                                    } else
                                    {
                                        alertMsg("Pan verification failed, please check pan number");
                                        return;
                                    }
                                }
                            }
                        }, 100);
                        return;
                    }
                    // Any reply that is not empty and does not start with "99~" is shown to the
                    // user as it stands.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Log.d("01~", result);
                            alertMsg(result.trim());
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    // This toast runs on the worker thread and shows a fixed text whatever the
                    // exception was.
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        thread.start();
    }

    /**
     * For the listed firm codes, on either the equity or the commodity side, it pre-checks all
     * four consents and locks both family-name fields. It then unlocks them again for some
     * relations and record values. It runs in onCreateView before any listener exists, so the
     * checked boxes do not update the flag fields. The submit handler reads the boxes again for
     * that reason.
     */
    private void trustConditions() {
//Client Specific
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) {
            chkFundService.setChecked(true);
            chkTermsConditions.setChecked(true);
            chkEConfirmation.setChecked(true);
            chkAuthInterExchange.setChecked(true);
        }
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) {
            edtEmailFamilyName.setEnabled(false);
            edtMobileFamilyName.setEnabled(false);

        }
      if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("TSS-000002") || Constants.CEQUITYFIRM.equals("TSS-000002")) {
      // mobileFamilyRelation changes only through the spinner listener, which is attached later.
      // Here it holds whatever value the field already had.
      if (mobileFamilyRelation.equals("Spouse")
              || mobileFamilyRelation
              .equals("Dependent Parents")
              || mobileFamilyRelation.equals("Dependent Children")) {
          edtMobileFamilyName.setEnabled(true);

      }
      }
        if (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("TSS-000002") || Constants.CEQUITYFIRM.equals("TSS-000002")) {
        // Reads element 0 without a size check. An empty list throws, and the catch in
        // onCreateView absorbs it. Since this method is the last call in that block, nothing else
        // is skipped.
        if (NewMainClass.arrayEKYCList.get(0).getCMOBILEFAMILY().equals("AOP")) {
            edtMobileFamilyName.setEnabled(true);

        }
        if (NewMainClass.arrayEKYCList.get(0).getCEMAILFAMILY().equals("APO")) {
            edtEmailFamilyName.setEnabled(true);

        }
        }




    }

    /**
     * Forces uppercase and caps the lengths: 50 for city, 10 for PAN (the exact length isValidPan
     * needs) and 100 for each family name. setFilters replaces any filters declared in the layout.
     */
    private void validation() {
        edtCityOfBirth.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});

        edtPanNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        edtMobileFamilyName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        edtEmailFamilyName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
    }

    /**
     * Resets the StrictMode VM policy to an empty builder's policy. On a worker thread it then
     * reads the text file at clientNameFilePath into prerequisiteData, joining the lines without
     * separators. The description text is built only after a successful read. Because any
     * IOException or MalformedURLException returns before the post, the description stays empty on
     * failure.
     */
    private void webView() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    prerequisiteUrl = new URL(clientNameFilePath);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(prerequisiteUrl
                                    .openStream()));
                    try {
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            // Appends to the existing value, so a second call on the same instance
                            // would add the file text again after the first.
                            prerequisiteData = prerequisiteData + inputLine;
                        }
                    } finally {
                        in.close();
                    }
                    System.out.println(prerequisiteData);
                    Log.d("Data of Prerequisite",
                            prerequisiteData);
                    Handler displayData = new Handler(Looper.getMainLooper());
                    displayData.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                SpannableString boldCompanyName = new SpannableString(Constants.CompName);
                                if (Constants.isDarkMOdeOn) {
                                    boldCompanyName.setSpan(new ForegroundColorSpan(Constants.darkbackgroundStartColor), 0, Constants.CompName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    boldCompanyName.setSpan(new StyleSpan(Typeface.BOLD), 0, Constants.CompName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    boldCompanyName.setSpan(new ForegroundColorSpan(Constants.lightbackgroundStartColor), 0, Constants.CompName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    boldCompanyName.setSpan(new StyleSpan(Typeface.BOLD), 0, Constants.CompName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // The description reads as str1, then the company name in bold and
                                // in the theme colour, then str2. The span covers the whole name,
                                // from 0 to its length.
                                CharSequence finalText = TextUtils.concat(getText(R.string.str1), boldCompanyName, getText(R.string.str2));
                                txtDescription.setText(finalText);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }, 10);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //cvl kra check Fucction here
    public void ServiceCallPanCheckApi() {
        // Entry point of the optional API PAN check. It blocks touch and calls servicecall with
        // "pancheckwithAPI", and that handler decides whether KRA data is parsed or the chain goes
        // straight to mobile validation.
        Toast.makeText(getActivity(), "Fetching data from cvl kra", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.VISIBLE);
        // getCurrentFocus can return null. The resulting exception is caught, but it also skips
        // setFlags, so in that case the window stays touchable during the call. The same holds in
        // the other three service starters.
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();

        }
        PropertyInfo[] fetchParams = new PropertyInfo[7];
        for (int i = 0; i < 7; i++) {
            fetchParams[i] = new PropertyInfo();
        }
        fetchParams[0].setName("tnAngleselection");
        fetchParams[0].setValue(Constants.EKyc);
        fetchParams[1].setName("tcPannumber");
        // Sends the encrypted PAN set by the submit handler, so this method must run after that
        // handler.
        fetchParams[1].setValue(encryptedPan);
        fetchParams[2].setName("lbCalledfromccm");
        fetchParams[2].setValue("false");
        fetchParams[3].setName("cMobileNumber");
        fetchParams[3].setValue(Constants.EkycMobileNumber);
        fetchParams[4].setName("cVerifyFrom");
        fetchParams[4].setValue(Constants.EKyc_Pan_Verification_With);
        fetchParams[5].setName("lcDOB");
        fetchParams[5].setValue(edtDob.getText().toString().trim());
        fetchParams[6].setName("lcDataString");
        fetchParams[6].setValue(Constants.EkycConnectionString);

        servicecall("pancheckwithAPI", fetchParams);

    }

    /**
     * A four-parameter PAN check. A "99~" reply leads straight to mobile validation without
     * reading a name or KRA data.
     */
    public void ServiceCallVerifyPan() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        PropertyInfo[] fetchParams = new PropertyInfo[4];
        for (int i = 0; i < 4; i++) {
            fetchParams[i] = new PropertyInfo();
        }
        fetchParams[0].setName("cPanCardNumbers");
        fetchParams[0].setValue(encryptedPan);
        fetchParams[1].setName("cMobileNumber");
        fetchParams[1].setValue(Constants.EkycMobileNumber);
        fetchParams[2].setName("cVerifyFrom");
        fetchParams[2].setValue(Constants.EKyc_Pan_Verification_With);
        fetchParams[3].setName("lcDOB");
        fetchParams[3].setValue(edtDob.getText().toString().trim());

        servicecall("VerifyPanNumber", fetchParams);

    }

    /**
     * Second validation step, reached from the mobile step's success. It sends flag "E" with the
     * trimmed email. The family name is sent untrimmed, or "" when empty. pendingRequest "email"
     * makes a success start makeServiceCall.
     */
    public void ValidateEmailFamily() {
        progressBar.setVisibility(View.VISIBLE);
        pendingRequest = "email";
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
        PropertyInfo[] fetchParams = new PropertyInfo[6];

        for (int i = 0; i < 6; i++) {
            fetchParams[i] = new PropertyInfo();
        }

        fetchParams[0].setName("tnAngleselection");
        fetchParams[0].setValue(Constants.EKyc);
        fetchParams[1].setName("tcFormcode");
        fetchParams[1].setValue(Constants.eKycFormNumber);
        fetchParams[2].setName("tcPannumber");
        fetchParams[2].setValue(encryptedPan);
        fetchParams[3].setName("tcEmailMobileFlag");
        fetchParams[3].setValue("E");
        fetchParams[4].setName("tcEmailMobiledata");
        fetchParams[4].setValue(edtEmail.getText().toString().trim());
        fetchParams[5].setName("tcFamily");
        if (!edtEmailFamilyName.getText().toString().isEmpty())
            fetchParams[5].setValue(edtEmailFamilyName.getText().toString());
        else
            fetchParams[5].setValue("");

        initiateSerViceCall(
                "ValidateEmailMobileFamily", fetchParams);

    }

    /**
     * First validation step after the PAN handling. It sends flag "M" with the trimmed mobile
     * number. pendingRequest "mobile" makes a success continue with ValidateEmailFamily. For
     * example, the full success path is mobile, then email, then save.
     */
    public void ValidateMobieFamily() {
        progressBar.setVisibility(View.VISIBLE);
        pendingRequest = "mobile";
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();

        }
        PropertyInfo[] fetchParams = new PropertyInfo[6];

        for (int i = 0; i < 6; i++) {
            fetchParams[i] = new PropertyInfo();
        }
        fetchParams[0].setName("tnAngleselection");
        fetchParams[0].setValue(Constants.EKyc);
        fetchParams[1].setName("tcFormcode");
        fetchParams[1].setValue(Constants.eKycFormNumber);
        fetchParams[2].setName("tcPannumber");
        fetchParams[2].setValue(encryptedPan);
        fetchParams[3].setName("tcEmailMobileFlag");
        fetchParams[3].setValue("M");
        fetchParams[4].setName("tcEmailMobiledata");
        fetchParams[4].setValue(edtMobile.getText().toString().trim());
        fetchParams[5].setName("tcFamily");
        if (!edtMobileFamilyName.getText().toString().isEmpty())
            fetchParams[5].setValue(edtMobileFamilyName.getText().toString());
        else
            fetchParams[5].setValue("");

        initiateSerViceCall("ValidateEmailMobileFamily", fetchParams);

    }

    /**
     * Shows a dialog with a single OK button. Pressing OK hides progress and clears the touch
     * block, which is how the window becomes usable again after every alert raised from a service
     * result.
     */
    public void alertMsg(String result) {
        AlertDialog alertDialog = AppUtils.createAlertDialog(
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                "Alert",
                false,
                result,
                R.drawable.spam);
        alertDialog.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            e.getMessage();

                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Shared handler for the validation and save services. It calls the service on a new thread
     * and sends any reply without the session-expired prefix to fileHandler, which reacts to the
     * "99~" success prefix according to pendingRequest.
     */
    public void initiateSerViceCall(String result, PropertyInfo[] fetchParams) {
        final String serviceName = result;
        final PropertyInfo[] propertyInfo = fetchParams;

        Thread thread = new Thread(new Runnable() {
            public void run() {
                String response = "";
                try {
                    response = AndroidUtils.callWebService(serviceName,
                            propertyInfo);
                    if (!response
                            .startsWith("01~Session Expired, Please Re-login")) {
                        Message msg = new Message();
                        msg.obj = response;
                        // fileHandler runs on this worker thread. All of its UI work is posted to
                        // the main looper after 100 ms.
                        fileHandler(response);
                    } else {
                        AndroidUtils
                                .sessionAlert(getContext());
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(
                            Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }

                        }
                    }, 100);
                }
            }

            void fileHandler(final String result) {
                try {
                    if (result.isEmpty()) {
                        Handler handler = new Handler(
                                Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                alertMsg("Could not Connect to Server.Please try again Later");
                            }
                        }, 100);
                    } else if (result.trim().startsWith("99~")) {
                        Handler handler = new Handler(
                                Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            public void run() {

                                // Moves the chain one step: after "mobile" it calls the email
                                // check, and after "email" it calls the save. Any other marker,
                                // such as "SaveData", matches no branch and does nothing.
                                if (pendingRequest.equalsIgnoreCase("mobile"))
                                    ValidateEmailFamily();
                                else if (pendingRequest
                                        .equalsIgnoreCase("email")) {
                                    makeServiceCall();
                                } else if (pendingRequest
                                        .equalsIgnoreCase("save")) {
                                    // After a successful save it records the PAN and DOB from the
                                    // widgets and builds the 14-field tilde summary from the
                                    // values captured at submit. For example, it looks like
                                    // "12/05/1990~CITY~ABCDE1234F~...~Y". dataViewbinding reads
                                    // this string back the next time the form loads.
                                    Constants.EkycPannumber = AppUtils.textOf(edtPanNo);
                                    Constants.EkycDob = AppUtils.textOf(edtDob);
                                    Constants.EkycCheckCompleted = Constants.EkycCheckFragment = dob + "~" + cityOfBirth + "~"
                                            + panNumber + "~" + mobileNo + "~" + emailId + "~"
                                            + mobileFamilyRelation + "~" + mobileFamilyPerName + "~"
                                            + emailFamilyRelation + "~" + emailFamilyPerName + "~"
                                            + usCitizenFlag + "~" + authInterExchange + "~"
                                            + eConfirmation + "~" + authFundSecurities + "~" + authTerms;

                                    // From now on the signature browse button refuses OCR uploads.
                                    Constants.OcrKyccheck = "Y";

                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    alertMsg("Your data has been saved successfully");
                                }
                            }
                        }, 100);

                    } else {
                        // Any reply that is not "99~" is shown to the user as it stands and stops
                        // the chain. The alert's OK button clears the touch block.
                        Handler handler = new Handler(
                                Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                alertMsg(result.trim());
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(
                            Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);
                            try {
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                e.getMessage();

                            }

                        }
                    }, 100);
                    Toast.makeText(getContext(),
                            "java.net.SocketTimeoutException", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
        thread.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Binds every view before calling any helper that uses them. designSettings needs the buttons,
     * and clientNameFilePath must be set before webView reads it. The helpers share one try block,
     * so an exception in one skips the ones after it, though threads already started keep running.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.kyc_check_ekyc, container, false);
        // The DOB field is looked up by the id edtFullName.
        edtDob = (EditText) rootView.findViewById(R.id.edtFullName);
        edtCityOfBirth = (EditText) rootView.findViewById(R.id.edtCityBirth);
        edtPanNo = (EditText) rootView.findViewById(R.id.edtPanNumber);
        edtMobile = (EditText) rootView.findViewById(R.id.edtMobileNo);
        edtMobileFamilyName = (EditText) rootView
                .findViewById(R.id.edtNameMobileFamily);
        edtEmailFamilyName = (EditText) rootView
                .findViewById(R.id.edtNameEmailFamily);
        edtEmail = (EditText) rootView.findViewById(R.id.edtEmailId);
        spnGender = (Spinner) rootView.findViewById(R.id.spGender);
        spnMobileFamily = (Spinner) rootView.findViewById(R.id.spnFamilyMobile);
        spnEmailFamily = (Spinner) rootView.findViewById(R.id.spnFamilyEmail);
        chkTermsConditions = (CheckBox) rootView.findViewById(R.id.chkTermsConditions);
        chkAuthInterExchange = (CheckBox) rootView.findViewById(R.id.chkAuthInterExchange);
        chkEConfirmation = (CheckBox) rootView.findViewById(R.id.chkEConfirmation);
        chkFundService = (CheckBox) rootView.findViewById(R.id.chkFundService);
        llEmailFamily = (LinearLayout) rootView.findViewById(R.id.llEmailFamily);
        llMobileFamily = (LinearLayout) rootView.findViewById(R.id.llMobileFamily);
        btnOpenAccount = (Button) rootView.findViewById(R.id.btnOpenAccount);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        signatureLayout=(LinearLayout)rootView.findViewById(R.id.layoutSignature);
        filename1=(TextView)rootView.findViewById(R.id.txtSignatureFileName1);
        btnSignatureBrowse=(Button)rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        designSettings();
        // The client-name text file is expected under the Constants.Ekycdocument base, which is
        // concatenated with "ClientName.txt" without adding a separator.
        clientNameFilePath = Constants.Ekycdocument
                + "ClientName.txt";
        // The progress bar is bound only after designSettings. The helpers below may use it, but
        // nothing before this point does.
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);
        try {
            validation();
            LookupServiceCall();
            hardoceinitializer();
            webView();
            trustConditions();
        } catch (Exception ex) {
            ex.getMessage();

        }
        return rootView;
    }

    /**
     * A blank name selects position 0. Otherwise it selects the last adapter item whose text
     * contains the name, case-sensitive, because the loop does not stop at the first hit. For
     * example, on the yes/no adapter "Yes" matches only index 1. When nothing matches, the
     * selection stays as it was.
     */
    public void setSpinText(Spinner createchart_spn, String Name) {
        try {
            if (Name.trim().equals("")) {
                createchart_spn.setSelection(0);
            } else {
                for (int iLoop = 0; iLoop < createchart_spn.getAdapter()
                        .getCount(); iLoop++) {
                    if (createchart_spn.getAdapter().getItem(iLoop).toString()
                            .contains(Name)) {
                        createchart_spn.setSelection(iLoop);
                    }
                }
            }

        } catch (Exception spin_erro) {
            spin_erro.getMessage();
            Toast.makeText(getContext(), "Spinner Name  spin Error is " + spin_erro.getMessage(),
                    Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Expects "dob~pan" and sets both static fields. Input without a "~" throws when index 1 is
     * read.
     */
    public void updateContent(String streams) {
        String[] dobPan = streams.split("\\~", -1);
        edtDob.setText(dobPan[0]);
        edtPanNo.setText(dobPan[1]);
    }

    //Date Picker
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens at today's date and caps the selectable range at the current time minus a fixed
         * millisecond offset. The age rule itself is checked in populateSetDate.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDateDialog = new DatePickerDialog(getActivity(),
                    this, year, month, day);
            mDateDialog.getDatePicker().setMaxDate(
                    System.currentTimeMillis() - 568025136000L);
            return mDateDialog;
        }

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are 0-based, so one is added here, and populateSetDate subtracts
            // it again before building the calendar.
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        /**
         * Rejects any birth date later than today minus 18 years and shows a toast without
         * changing the field. For example, a date 17 years ago is after c2 and is refused. A valid
         * date is written as dd/MM/yyyy, with the "0" in the prefix strings padding a single-digit
         * day or month. So day 5 and month 3 of 1990 give "05/03/1990", the form that the DOB
         * comparison parses.
         */
        public void populateSetDate(int year, int month, int day) {
            // month is 1-based here, GregorianCalendar expects 0-based
            GregorianCalendar c1 = new GregorianCalendar(year, month - 1, day);
            Calendar c2 = new GregorianCalendar();

            // c2 starts at the current moment, so a birthday exactly 18 years ago today, at
            // midnight, comes before it and is accepted.
            c2.add(Calendar.YEAR, -18);

            if (c2.before(c1)
            ) {
                Toast.makeText(
                        getContext(),
                        "Please enter age atleast 18 years and above ",
                        Toast.LENGTH_SHORT).show();
            } else if (day < 10 && month < 10) {
                AppUtils.setDateText("0"
                        + day + "/0" + month + "/", year, edtDob);
            }


            else if (day >=10 && month < 10) {
                edtDob.setText(AppUtils.formatDate(day, "/0",
                        month, "/", year));
            } else if (day < 10 && month >=10) {
                AppUtils.setDateText("0"
                        + day + "/" + month + "/", year,
                        edtDob);
            } else {
                edtDob.setText(AppUtils.formatDate(day,
                        "/", month, "/", year));
            }

        }
    }


}
