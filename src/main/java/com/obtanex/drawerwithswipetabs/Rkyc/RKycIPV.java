/*
 * Shows a form of spinners and text fields for re-KYC verification details. Some lookup lists are
 * fixed values and two come from web-service calls. On save, the entries are packed into a
 * tilde-separated string in Constants.IPVData and NewIPVDocuments is opened. onCreate binds the
 * views and starts the occupation call; each call runs on its own thread, and the occupation
 * result, once posted to the main thread, starts the resident-status call. That result in turn
 * prefills the form from Constants.IPVKRAData and NewKycActivity. serviceState, set by the calls
 * and by onStop, decides whether a finished call may still touch the screen.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.IPVKRAGetSet;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.NewIPVDocuments;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Spinner listeners copy each selection into a String code field, and the save handler reads those
 * fields together with the text fields.
 */
public class RKycIPV extends AppCompatActivity {

    /**
     * Backing lists for the spinners. Position i in a spinner maps to element i of its list, so
     * each list must stay in the same order as the adapter built from it.
     */
    public ArrayList addressTypes,titles,accountTypes,riskCategories,genders,maritalStatuses,
            residentStatuses,ipvKraData,occupations;
    /**
     * Filled alongside occupations with each occupation description, or "" when the server sends
     * none; it is appended to and never cleared.
     */
    public final ArrayList occupationNames =new ArrayList();

    public Spinner occupationSpinner,residentSpinner,corrAddressSpinner,permAddressSpinner,
            riskCategorySpinner,accountTypeSpinner,genderSpinner,maritalSpinner;
    public EditText annualIncomeField,motherMaidenField,fatherSpouseField,ckycField
            ,declarationDateField,declarationPlaceField;
    /**
     * Values captured from the spinners and text fields, joined in a fixed order into
     * Constants.IPVData on save.
     */
    public String occupationCode,residentStatusCode,corrAddressTypeCode,permAddressTypeCode,
            riskCategoryCode,accountTypeCode,genderCode,maritalStatusCode,annualIncome,
            motherMaidenName,fatherSpouseName,ckycNumber,declarationDate,declarationPlace;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    /**
     * Start today, then hold the last date picked, so a reopened picker starts from the previous
     * choice; month is zero-based, as Calendar and DatePicker use it.
     */
    private int year, month, day;
    private Calendar mCalen;
    /**
     * Set to "start" before each web call and to "stop" in onStop. A call that finishes while it
     * is not "start" drops its result.
     */
    public String serviceState = "";
    public Button saveButton;
    public ProgressBar progressBar;

    private DatePickerDialog.OnDateSetListener datePickerListener =
            new DatePickerDialog.OnDateSetListener() {
                // Called when the user sets a date; writes it as dd/MM/yyyy.
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // The four branches together cover every combination of one- and two-digit day
                    // and month, so the text is always zero-padded to dd/MM/yyyy. For example,
                    // selectedMonth 2 with selectedDay 5 gives "05/03/" followed by the year,
                    // because the month is shifted from zero-based.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    if (month+1<10 && day > 9) {
                        String MM = "0" + Integer.toString(month+1);
                        declarationDateField.setText(day + "/" + MM + "/" + year);
                    } else if(month+1>=10 && day>9){
                        int MM = (month+1);
                        declarationDateField.setText(day + "/" + MM + "/" + year);
                    }
                    else if (month+1<10 && day <= 9) {
                        String MM    = "0"+Integer.toString(month+1);
                        String dd =  "0"+Integer.toString(day);
                        declarationDateField.setText(dd + "/" +MM+"/" + year);

                    }
                    else if(month+1>=10 && day<=9){
                        String dd =  "0"+Integer.toString(day);
                        int MM    = (month+1);
                        declarationDateField.setText(dd + "/" +MM+"/" + year);
                    }
                }
            };
    @Override
    public final void onCreate(final Bundle SIS) {
        super.onCreate(SIS);
        setContentView(R.layout.fargment_rkyc_ipv);

        // A non-null bundle means the activity is being recreated. If the session id in Constants
        // is empty, or the top task belongs to another package, the app is relaunched from its
        // start screen instead of running with lost state.
        if (SIS != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            }else{
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if(!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // Starts the network chain before the views are looked up. Its results reach the screen
        // only through main-thread posts, which cannot run until onCreate has returned and every
        // field below is assigned.
        ServiceCallOccupation();
        occupationSpinner=findViewById(R.id.spOccupation); residentSpinner=findViewById(R.id.spResident);
        corrAddressSpinner=findViewById(R.id.spCorrAddress); permAddressSpinner=findViewById(R.id.spPermaAddress);
        riskCategorySpinner=findViewById(R.id.spRiskCategory); accountTypeSpinner=findViewById(R.id.spAccType);
        genderSpinner=findViewById(R.id.spGender); maritalSpinner=findViewById(R.id.spMartial);

        annualIncomeField=findViewById(R.id.edtAnnualInc); motherMaidenField=findViewById(R.id.edtMotherName);
        fatherSpouseField=findViewById(R.id.edtFatherSpName);  ckycField=findViewById(R.id.edtCKycNo);
        declarationDateField=findViewById(R.id.edtDeclarationDt); declarationPlaceField=findViewById(R.id.edtDeclarationPlace);
        progressBar=(ProgressBar)findViewById(R.id.pbNSDLFinStat);
        saveButton=(Button)findViewById(R.id.btnSave);
        // Must follow the saveButton lookup, because the theme gradient is applied to that button.
        designSettings();
        // Fills the fixed spinners and selects each one's first entry, which also fires the
        // listeners that set the matching code fields.
        dataBinding();

        // Seeds the picker's initial date with today.
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);
        declarationDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });
        occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the name, not a code, because jsonParsingOccupation fills only the name of
                // each occupation entry.
                occupationCode=((LookupGetSet)occupations.get(position)).getName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        residentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resident status keeps the server code, not the description shown in the spinner.
                residentStatusCode=((LookupGetSet)residentStatuses.get(position)).getCode();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        corrAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list value is replaced at once by the one-based position padded to two
                // digits. Picking "Resident/Business" at position 0 gives "01", and "Unspecified"
                // at position 4 gives "05".
                corrAddressTypeCode = (String) addressTypes.get(position);
                if (position + 1 < 10) {
                    corrAddressTypeCode = "0" + (position + 1);
                } else {
                    corrAddressTypeCode = String.valueOf(position + 1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        permAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as the correspondence address: the code is the one-based position,
                // zero-padded to two digits.
                permAddressTypeCode = (String) addressTypes.get(position);
                if (position + 1 < 10) {
                    permAddressTypeCode = "0" + (position + 1);
                } else {
                    permAddressTypeCode = String.valueOf(position + 1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        riskCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // High, Medium and Low become "01", "02" and "03" in list order.
                riskCategoryCode = (String) riskCategories.get(position);
                if (position + 1 < 10) {
                    riskCategoryCode = "0" + (position + 1);
                } else {
                    riskCategoryCode = String.valueOf(position + 1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Normal, Small and Simplified become "01", "02" and "03" in list order.
                accountTypeCode = (String) accountTypes.get(position);
                if (position + 1 < 10) {
                    accountTypeCode = "0" + (position + 1);
                } else {
                    accountTypeCode = String.valueOf(position + 1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Gender is sent as its display text, such as "Male", not as a numeric code.
                genderCode=(String) genders.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        maritalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Marital status is likewise sent as the text shown, "Single" or "Married".
                maritalStatusCode=(String) maritalStatuses.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                annualIncome=annualIncomeField.getText().toString();
                fatherSpouseName=fatherSpouseField.getText().toString();
                motherMaidenName=motherMaidenField.getText().toString();
                ckycNumber=ckycField.getText().toString();
                declarationDate=declarationDateField.getText().toString();
                declarationPlace=declarationPlaceField.getText().toString();
                // Only the occupation and resident codes are null-checked, since they are set only
                // after their server lists load. The other codes come from dataBinding's first
                // selections. The CKYC number is the one field allowed to be empty.
                if(occupationCode != null && residentStatusCode != null
                && !occupationCode.isEmpty() && !residentStatusCode.isEmpty() && !motherMaidenName.isEmpty()
                && !genderCode.isEmpty() && !maritalStatusCode.isEmpty() &&!accountTypeCode.isEmpty()
                && !corrAddressTypeCode.isEmpty() && !permAddressTypeCode.isEmpty() && !riskCategoryCode.isEmpty()
                && !annualIncome.isEmpty() && !fatherSpouseName.isEmpty() && !declarationDate.isEmpty()
                && !declarationPlace.isEmpty()){
                    // Fourteen fields joined with "~" in a fixed order, which the reader of
                    // Constants.IPVData must match. A "~" typed into any text field would shift
                    // every later field.
                    Constants.IPVData=occupationCode+"~"+residentStatusCode+"~"+annualIncome+"~"+motherMaidenName+"~"+
                            fatherSpouseName+"~"+genderCode+"~"+maritalStatusCode+"~"+accountTypeCode+"~"+corrAddressTypeCode+"~"
                            +permAddressTypeCode+"~"+riskCategoryCode+"~"+declarationPlace+"~"+declarationDate+"~"+
                            ckycNumber;
                    Intent n=new Intent(RKycIPV.this, NewIPVDocuments.class);
                    startActivity(n);
                }else{
                    Toast.makeText(RKycIPV.this, "Please fill all details", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                Calendar calendar = Calendar.getInstance();
                // The latest selectable date is yesterday, so today and future dates cannot be
                // chosen as the declaration date.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                Date newDate = calendar.getTime();
                DatePickerDialog dialog=new DatePickerDialog(this, datePickerListener, year, month,day);
                dialog.getDatePicker().setMaxDate(newDate.getTime());
                return dialog;
        }
        return null;
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed entry to the saved bundle, so on recreation onCreate receives a non-null
        // bundle and runs its session check.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    private static void killCurrentProcess() {
        // Ends the whole process with exit status 10. restartApp calls it right after starting the
        // launch activity, so only that new start survives.
        System.exit(10);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes any call still in flight discard its result instead of updating a stopped screen.
        serviceState = "stop";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the load chain at whichever step has no data yet. With no occupations it starts
        // over. With occupations loaded but no resident statuses, it redoes only the second call.
        if (occupations == null) {
            ServiceCallOccupation();
        } else if (!occupations.isEmpty() && residentStatuses == null) {
            ServiceCallResidentialStatus();
        }
    }

    private void designSettings() {
        // Picks the light or dark gradient set from Constants for both the background and the save
        // button; 270 is passed as the background gradient's angle argument.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(saveButton,Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(saveButton,Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }

    public static void restartApp(Context c)
    {
        // If the package has no launch intent, nothing happens and the current process keeps
        // running.
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if(mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    private void tapJacking(){
        // FLAG_SECURE keeps the window out of screenshots and screen recording, and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void ServiceCallResidentialStatus(){
        // Hides the keyboard before the call. With no focused view getCurrentFocus returns null,
        // and the resulting exception is caught and ignored.
        try{ ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex){ ex.getMessage();}
        serviceState = "start";
        // Session values from Constants sent as the four named SOAP parameters of
        // getResidentialstatus.
        PropertyInfo[] propertyInfos = new PropertyInfo[4];
        for (int i = 0; i < 4; i++) {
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
        initiateSerViceCall("getResidentialstatus",propertyInfos);
    }

    public void ServiceCallOccupation() {
        try {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) { ex.getMessage();}
        serviceState = "start";
        // Same four session parameters as the resident-status call, plus an empty tcOccupation
        // value for getKraOccupation.
        PropertyInfo[] propertyInfos = new PropertyInfo[5];
        for (int i = 0; i < 5; i++) {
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
        propertyInfos[4].setName("tcOccupation");
        propertyInfos[4].setValue("");
        initiateSerViceCall("getKraOccupation", propertyInfos);
    }

    public void dataBinding(){
        //***************Address Types****************
        addressTypes=new ArrayList();
        addressTypes.add("Resident/Business");
        addressTypes.add("Residential");
        addressTypes.add("Business");
        addressTypes.add("Registered Office");
        addressTypes.add("Unspecified");
        // Both address spinners share one adapter over the same list, so their positions and codes
        // line up.
        ArrayAdapter adaCList1 = new ArrayAdapter(getApplicationContext(),R.layout.new_spinner_item_ipvkra, addressTypes);
        ArrayAdapter adaList1 = new ArrayAdapter(this,R.layout.spinner_item, addressTypes);
        corrAddressSpinner.setAdapter(adaList1);
        permAddressSpinner.setAdapter(adaList1);
        // Selects "Resident/Business", which through the listener sets the address code to "01"
        // until the user or server prefill changes it.
        setSpinText(corrAddressSpinner,(String) addressTypes.get(0));
        setSpinText(permAddressSpinner,(String) addressTypes.get(0));

        //***************Titles****************
        titles=new ArrayList();
        titles.add("Mr");
        titles.add("Mrs");
        titles.add("Miss");
        titles.add("M/s");
        ArrayAdapter adaCList2 = new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item_ipvkra, titles);
        adaCList2.setDropDownViewResource(R.layout.new_spinner_item_ipvkra);

        //***************Account Types****************
        accountTypes=new ArrayList();
        accountTypes.add("Normal");
        accountTypes.add("Small");
        accountTypes.add("Simplified (for low risk customers)");
        ArrayAdapter adaCList3 = new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item_ipvkra, accountTypes);
        ArrayAdapter adaList3 = new ArrayAdapter(this, R.layout.spinner_item, accountTypes);
        accountTypeSpinner.setAdapter(adaList3);
        setSpinText(accountTypeSpinner,(String) accountTypes.get(0));

        //***************Risk Category****************
        riskCategories=new ArrayList();
        riskCategories.add("High");
        riskCategories.add("Medium");
        riskCategories.add("Low");
        ArrayAdapter adaCList4 = new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item_ipvkra, riskCategories);
        ArrayAdapter adaList4 = new ArrayAdapter(this, R.layout.spinner_item, riskCategories);
        riskCategorySpinner.setAdapter(adaList4);
        setSpinText(riskCategorySpinner,(String) riskCategories.get(0));

        //***************Gender****************
        genders=new ArrayList();
        genders.add("Male");
        genders.add("Female");
        genders.add("Transgender");
        ArrayAdapter adaCList5 = new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item_ipvkra, genders);
        ArrayAdapter adaList5 = new ArrayAdapter(this, R.layout.spinner_item, genders);
        genderSpinner.setAdapter(adaList5);
        setSpinText(genderSpinner,(String) genders.get(0));

        //***************Marital Status****************
        maritalStatuses=new ArrayList();
        maritalStatuses.add("Single");
        maritalStatuses.add("Married");
        ArrayAdapter adaCList6 = new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item_ipvkra, maritalStatuses);
        ArrayAdapter adaList6 = new ArrayAdapter(this, R.layout.spinner_item, maritalStatuses);
        maritalSpinner.setAdapter(adaList6);
        setSpinText(maritalSpinner,(String) maritalStatuses.get(0));
    }

    /**
     * A blank text selects position 0. Otherwise every item is tested and each item whose text
     * contains the argument is selected, so the last match wins. The test is case-sensitive: on
     * the gender list, "Male" matches only position 0, while "male" matches only "Female" at
     * position 1. With no match, the selection is left unchanged.
     */
    public void setSpinText(Spinner spin, String text) {
        if (text.trim().equals("")) {
            spin.setSelection(0);
        } else {
            for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                if (spin.getAdapter().getItem(i).toString().contains(text)) {
                    spin.setSelection(i);
                }
            }
        }
    }
    public void initiateSerViceCall( final String methodName,final PropertyInfo[] properties) {
        // The blocking web call runs off the main thread. Its parsing methods post their UI work
        // back through a main-looper Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String knowYourClient=AndroidUtils.callWebService(methodName, properties);
                    if (serviceState.equalsIgnoreCase("start")) {
                        // On this session-expired reply the session alert is shown and the result
                        // is not parsed.
                        if (knowYourClient.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(RKycIPV.this);
                        } else {
                            final Message completeMessage =new Message();
                            completeMessage.obj = knowYourClient;
                            fileHandler(knowYourClient);
                        }
                    }
                } catch (Exception e) {
                    // On any failure of the call, the exception is reported and a short toast is
                    // shown on the main thread. The progress bar is hidden so the screen does not
                    // stay in a loading state.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            Toast.makeText(RKycIPV.this, "Unable to load details, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }

            }
            public void fileHandler(final String result) {
                try {
                    // Only replies beginning "99~" are parsed, and any other reply is dropped
                    // without a message. The reply is routed by content: a reply containing the
                    // occupation description key goes to jsonParsingOccupation, anything else to
                    // jsonParsing. Only the text between the first and second "~" is treated as
                    // JSON, so anything after a second "~" is discarded.
                    if(result.trim().startsWith("99~")) {
                        if(result.contains("COCCUPATIONDESC")){
                            jsonParsingOccupation(result.split("\\~")[1]);
                        }else{
                            jsonParsing(result.split("\\~")[1]);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            Toast.makeText(RKycIPV.this, "Unable to read details, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }
        }).start();
    }

    /**
     * Reads the stored record in Constants.IPVKRAData into ipvKraData, using "" for any field that
     * is missing or holds the literal text "null". Only the first record is then applied to the
     * form. It runs on the main thread, called from jsonParsing's posted task.
     */
    public void jsonParse(String jsonChannelsResponse){
        try {
            JSONObject jsonObj = new JSONObject(jsonChannelsResponse);
            JSONArray array = jsonObj.getJSONArray("GT");
            ipvKraData =new ArrayList();
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    IPVKRAGetSet ds = new IPVKRAGetSet();
                    JSONObject c = array.getJSONObject(i);
                    if(c.has("CGENDER") && !c.getString("CGENDER").equals("null"))
                    {
                        ds.setGender(c.getString("CGENDER").trim());
                    }else{ds.setGender("");}
                    if(c.has("CMARITALSTATUS") && !c.getString("CMARITALSTATUS").equals("null"))
                    {
                        ds.setMarriage(c.getString("CMARITALSTATUS").trim());
                    }else{ds.setMarriage("");}
                    if(c.has("COCCUPATION") && !c.getString("COCCUPATION").equals("null"))
                    {
                        ds.setOccupation(c.getString("COCCUPATION").trim());
                    }else{ds.setOccupation("");}
                    if(c.has("CFATHERHUSBANDNAME") && !c.getString("CFATHERHUSBANDNAME").equals("null"))
                    {
                        ds.setFather(c.getString("CFATHERHUSBANDNAME").trim());
                    }else{ds.setFather("");}
                    if(c.has("CMOTHERSMAIDENNAME") && !c.getString("CMOTHERSMAIDENNAME").equals("null"))
                    {
                        ds.setMotherMaiden(c.getString("CMOTHERSMAIDENNAME").trim());
                    }else{ds.setMotherMaiden("");}
                    if(c.has("CRESDSTATUSCODE") && !c.getString("CRESDSTATUSCODE").equals("null"))
                    {
                        ds.setResidentCode(c.getString("CRESDSTATUSCODE").trim());
                    }else{ds.setResidentCode("");}
                    if (c.has("CACCOUNTTYPE") && !c.getString("CACCOUNTTYPE").equals("null")
                            && !c.getString("CACCOUNTTYPE").equals(null) && c.getString("CACCOUNTTYPE") != null) {
                        ds.setAccountType(c.getString("CACCOUNTTYPE").trim());
                    } else {ds.setAccountType("");}
                    if(c.has("CCORRESADDRESSTYPEFLAG") && !c.getString("CCORRESADDRESSTYPEFLAG").equals("null"))
                    {
                        ds.setCorrAddFlag(c.getString("CCORRESADDRESSTYPEFLAG").trim());
                    }else{ds.setCorrAddFlag("");}
                    if (c.has("CPERMADDRESSTYPEFLAG") && !c.getString("CPERMADDRESSTYPEFLAG").equals("null")
                            && !c.getString("CPERMADDRESSTYPEFLAG").equals(null) && c.getString("CPERMADDRESSTYPEFLAG") != null) {
                        ds.setPermanentAddFlag(c.getString("CPERMADDRESSTYPEFLAG").trim());
                    } else {ds.setPermanentAddFlag("");}
                    if(c.has("CRISKCATEGORY") && !c.getString("CRISKCATEGORY").equals("null"))
                    {
                        ds.setRiskCategory(c.getString("CRISKCATEGORY").trim());
                    }else{ds.setRiskCategory("");}
                    if (c.has("DDECLARATIONDATE") && !c.getString("DDECLARATIONDATE").equals("null")
                            && !c.getString("DDECLARATIONDATE").equals(null) && c.getString("DDECLARATIONDATE") != null) {
                        // The declaration date is passed through Encryption.Date before it is
                        // stored.
                        ds.setDeclarationDate(new Encryption().Date(c.getString("DDECLARATIONDATE").trim()));
                    } else {ds.setDeclarationDate("");}
                    if(c.has("CDECLARATIONPLACE") && !c.getString("CDECLARATIONPLACE").equals("null"))
                    {
                        ds.setDeclarationPlace(c.getString("CDECLARATIONPLACE").trim());
                    }else{ds.setDeclarationPlace("");}
                    ipvKraData.add(ds);
                }
                // Runs one second later on the main thread. Each spinner is matched with
                // setSpinText's contains rule, so an empty stored value resets that spinner to its
                // first item.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            setSpinText(occupationSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getOccupation().trim());
                            setSpinText(residentSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getResidentCode().trim());
                            setSpinText(corrAddressSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getCorrAddFlag().trim());
                            setSpinText(permAddressSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getPermanentAddFlag().trim());
                            setSpinText(riskCategorySpinner,((IPVKRAGetSet) ipvKraData.get(0)).getRiskCategory().trim());
                            setSpinText(genderSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getGender().trim());
                            setSpinText(maritalSpinner,((IPVKRAGetSet) ipvKraData.get(0)).getMarriage().trim());
                            // Account type is skipped when empty, so the default chosen in
                            // dataBinding is not overwritten by a reset to position 0.
                            if(!((IPVKRAGetSet) ipvKraData.get(0)).getAccountType().trim().isEmpty()) {
                                setSpinText(accountTypeSpinner, ((IPVKRAGetSet) ipvKraData.get(0)).getAccountType().trim());
                            }
                            declarationPlaceField.setText(((IPVKRAGetSet) ipvKraData.get(0)).getDeclarationPlace().trim());
                            fatherSpouseField.setText(((IPVKRAGetSet) ipvKraData.get(0)).getFather().trim());
                            motherMaidenField.setText(((IPVKRAGetSet) ipvKraData.get(0)).getMotherMaiden().trim());

                        }catch(Exception ex){ex.getMessage();}
                    }
                }, 1000);}
            else{
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() { }
                }, 1000);}
        }catch (Exception ex){
            ex.getMessage();}
    }

    /**
     * Builds the resident-status list, each entry holding a description as its name and a server
     * code, with "" for missing or "null" values. An empty array leaves the spinner without an
     * adapter.
     */
    public void jsonParsing(String jsonChannelsResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonChannelsResponse);
            JSONArray array = jsonObj.getJSONArray("GT");
            residentStatuses =new ArrayList();
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    LookupGetSet ds = new LookupGetSet();
                    JSONObject c = array.getJSONObject(i);
                    if(c.has("CRESDSTATUSDESC") && !c.getString("CRESDSTATUSDESC").equals("null"))
                    {
                        ds.setName(c.getString("CRESDSTATUSDESC").trim());
                    }else{ds.setName("");}
                    if(c.has("CRESDSTATUSCODE") && !c.getString("CRESDSTATUSCODE").equals("null"))
                    {
                        ds.setCode(c.getString("CRESDSTATUSCODE").trim());
                    }else{ds.setCode("");}
                    residentStatuses.add(ds);
                }
                // Attaches the list to the spinner before calling jsonParse, because jsonParse's
                // prefill selects positions in this adapter.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            CustAdaRekycSpn cl = new CustAdaRekycSpn(RKycIPV.this,
                                    residentStatuses);
                            residentSpinner.setAdapter(cl);
                            if(!Constants.IPVKRAData.isEmpty()){
                                jsonParse(Constants.IPVKRAData);
                            }
                        }catch(Exception ex){ex.getMessage();}
                    }
                }, 1000);
                // Selects the resident status whose description matches, ignoring case, the first
                // NewKycActivity entry; if several match, the last one wins. This task runs at the
                // same time as the one above, while jsonParse's own prefill is posted a further
                // second later. So when the stored KRA record also gives a resident status, its
                // selection lands last.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            String residentStatusDesc = NewKycActivity.ArryList.get(0).getCRESDSTATUSDESC().trim();
                            if (residentStatusDesc.isEmpty()) { } else {
                                for (int i = 0; i < residentStatuses.size(); i++) {
                                    if (((LookupGetSet) residentStatuses.get(i)).getName().trim().equalsIgnoreCase(residentStatusDesc)) {
                                        residentSpinner.setSelection(i);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 1000);}
            else{
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() { }
                }, 1000);}
        } catch (Exception ex) { ex.getMessage(); }
    }

    /**
     * Builds the occupation list from the descriptions only. After posting the adapter, it starts
     * the resident-status call, which makes the two calls run one after the other.
     */
    public void jsonParsingOccupation(String jsonChannelsResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonChannelsResponse);
            JSONArray array = jsonObj.getJSONArray("GT");
            occupations =new ArrayList();
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    LookupGetSet ds = new LookupGetSet();
                    JSONObject c = array.getJSONObject(i);
                    if(c.has("COCCUPATIONDESC") && !c.getString("COCCUPATIONDESC").equals("null"))
                    {
                        occupationNames.add(c.getString("COCCUPATIONDESC").trim());
                        ds.setName(c.getString("COCCUPATIONDESC").trim());
                    }else{occupationNames.add("");
                        ds.setName("");}
                    occupations.add(ds);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            CustAdaRekycSpn cl = new CustAdaRekycSpn(RKycIPV.this,
                                    occupations);
                            occupationSpinner.setAdapter(cl);
                            // Selects the first occupation, which through the listener sets
                            // occupationCode before the user picks anything.
                            setSpinText(occupationSpinner,((LookupGetSet)occupations.get(0)).getName());
                            // Chained here so the resident-status call starts only after the
                            // occupation list is shown. An empty occupation array takes the other
                            // branch, which never makes this call.
                            ServiceCallResidentialStatus();
                        }catch(Exception ex){ex.getMessage();}
                    }
                }, 1000);
            }else{
                // With no occupations, only the progress bar is hidden. The resident statuses are
                // not requested, so the save check fails until onRestart retries.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception ex) { ex.getMessage(); }
    }
}
