/*
 * Lets the user find a bank's IFSC record and hand it back to the calling screen. On start it
 * loads bank names from a web service into a searchable dialog. State and city suggestions are
 * fetched whenever those fields gain focus. The search button posts bank, state and city to a
 * second service, and the results fill a filterable list. Network work runs on plain threads, and
 * all UI changes are posted to the main looper. lsStatusFlg gates whether a reply from
 * initiateSerViceCall is acted on, and BankSearchDialog exists only after the bank list reply has
 * been parsed.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.CustAdapter.CustAdaLookUpAdapter;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fields are shared between the UI thread and the worker threads started by the listeners and
 * initiateSerViceCall; the list fields are replaced with new lists on each parse and then read by
 * runnables posted to the main looper.
 */
public class RkycIFSC extends AppCompatActivity {

    /**
     * Set to "start" just before each web call and to "stop" in onStop; initiateSerViceCall acts
     * on a reply only while this equals "start", ignoring case, so replies that arrive after the
     * activity stops are dropped. The state and city lookups do not check it.
     */
    public String lsStatusFlg = "";
    public EditText edtBankName, edtSearch;
    public AutoCompleteTextView edtState,edtCity;
    public Button btn_search;
    public ProgressBar pbNSDLFinStat;
    /**
     * Created anew for each successful search over IfscList; stays null until the first result
     * list is shown.
     */
    public IfscAdapter IfscAda;
    /**
     * Holds the parsed IFSC rows; a row click reads IfscList.get(position) to build the returned
     * value.
     */
    public ArrayList<RkycIfscGetSet> IfscList;
    /**
     * LookupGetSet lists rebuilt by the three parsers; statedata and citydata back the
     * autocomplete adapters, while the bank dialog is fed from bankarray rather than bankdata.
     */
    public ArrayList<LookupGetSet> bankdata, statedata, citydata;
    /**
     * Null until jsonParsing's posted runnable builds it about 1000 ms after the bank list reply
     * is parsed.
     */
    public CustomsearchDialog BankSearchDialog;
    public ListView ContractList;
    public EkycLookups EkycLookups;
    /**
     * Bank names in reply order, handed to CustomsearchDialog; it is only appended to and never
     * cleared, so each bank list parse adds its names after any earlier ones.
     */
    public final ArrayList<String> bankarray = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkyc_ifsc);
        // Only reached when the activity is recreated from saved state; an empty
        // Constants.CDSL_ConStr then sends the app back through its launch activity via
        // restartApp, which also ends the process.
        if (savedInstanceState != null) {
            if (Constants.CDSL_ConStr.isEmpty()){
                restartApp(RkycIFSC.this);
            } else {
                // getRunningTasks(1) gives just the frontmost task, whose top activity's package
                // is compared with this app's own.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())){
                    // Another app's activity is on top, so start over
                    restartApp(RkycIFSC.this);
                }
            }
        }

        // The field has the same name as its class; the state and city threads call it through
        // this instance.
        EkycLookups = new EkycLookups(RkycIFSC.this);

        edtBankName = findViewById(R.id.edtBankName);
        edtSearch = findViewById(R.id.search);
        edtState = findViewById(R.id.edtState);
        edtCity = findViewById(R.id.edtCity);
        btn_search = findViewById(R.id.btnSearch);
        ContractList = findViewById(R.id.Contractlist);
        pbNSDLFinStat = findViewById(R.id.pbNSDLFinStat);
        ContractList = findViewById(R.id.Contractlist);

        // designSettings must come after the findViewById calls because it styles btn_search; the
        // bank list request starts right away so the dialog can be ready before the first tap on
        // the bank field.
        designSettings();
        ServiceCallBankMaster();

        // MULTIPLY tints the spinner by multiplying its colours with rgb(51,255,225).
        pbNSDLFinStat.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);

        //----------------------------------- Click Events --------------------------------//
        edtBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // BankSearchDialog is still null if the bank list has not arrived yet, so a
                    // tap before then ends in the catch and nothing opens.
                    BankSearchDialog.showSpinerDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charSequence.toString().equals("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The query is lowercased with the default locale before filtering; IfscAda is
                    // null until results have been shown, and the catch absorbs that case.
                    RkycIFSC.this.IfscAda.filter(edtSearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        edtState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every focus gain starts a new thread and a new state request for "INDIA";
                // nothing is cached, so refocusing repeats the call.
                if (hasFocus) {
                    pbNSDLFinStat.setVisibility(View.VISIBLE);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String data = EkycLookups.ServiceCallState("INDIA");
                                if (!data.isEmpty()) {
                                    // The reply is split on "~" and only the second part is parsed
                                    // as JSON; a reply with no "~" throws an index exception,
                                    // which the catch absorbs.
                                    String response[] = data.split("\\~");
                                    jsonParsingState(response[1]);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                    thread.start();
                }
            }
        });

        edtCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The state text is read on the UI thread when the city field gains focus, so
                    // the city list is keyed by whatever state was typed then; an empty state
                    // field sends an empty string.
                    String lsState = edtState.getText().toString().trim();
                    pbNSDLFinStat.setVisibility(View.VISIBLE);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String data = EkycLookups.ServiceCallCity("INDIA",lsState);
                                if (!data.isEmpty()) {
                                    String response[] = data.split("\\~");
                                    jsonParsingCity(response[1]);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                    thread.start();
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order bank, state, city, and only the first empty one
                // is reported; nothing is sent until all three have text.
                if (AppUtils.isBlank(edtBankName)){
                    Toast.makeText(RkycIFSC.this, "Please enter bank name to proceed", Toast.LENGTH_SHORT).show();
                } else if (edtState.getText().toString().trim().isEmpty()){
                    Toast.makeText(RkycIFSC.this, "Please enter state to proceed", Toast.LENGTH_SHORT).show();
                } else if (edtCity.getText().toString().trim().isEmpty()){
                    Toast.makeText(RkycIFSC.this, "Please enter city to proceed", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing the text fires afterTextChanged, so any filter on the old adapter
                    // is reset before the box is hidden; the list and search box stay hidden until
                    // a new result arrives.
                    edtSearch.setText("");
                    edtSearch.clearFocus();
                    edtSearch.setVisibility(View.GONE);
                    IfscList = new ArrayList<>();
                    ContractList.setVisibility(View.GONE);
                    serviceCallSearchIfsc();
                }
            }
        });

        ContractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied into a final local so the dialog's button listener can use it.
                final int pos = position;
                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(RkycIFSC.this, R.style.MyAlertDialogTheme), "Alert", false, "Do you want to select this bank ?", R.drawable.spam);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Joins IFSC, MICR, bank name, RTGS address and bank code with "~" and
                            // a trailing "~"; for values X1, M1, B, A, C the result is
                            // "X1~M1~B~A~C~". A row parsed without one of these fields makes its
                            // getter's toString call throw, and the catch then leaves the screen
                            // open with no result.
                            Constants.RkycIfscBank = IfscList.get(pos).getCIFSCCODE().toString().trim()+"~"+IfscList.get(pos).getCMICRCODE().toString().trim()+"~"+IfscList.get(pos).getCBANKNAME().toString().trim()+"~"+IfscList.get(pos).getCRTGSADDRESS().toString().trim()+"~"+IfscList.get(pos).getCBANKCODE().toString().trim()+"~";
                            Intent returnIntent = new Intent();
                            // The caller receives the same joined string under the key "bankdata"
                            // with RESULT_OK, and the screen closes.
                            returnIntent.putExtra("bankdata", Constants.RkycIfscBank);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                    }
                });
                alertDialog.show();
                // The message TextView exists only after show(), so the font is set after the
                // dialog is displayed.
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTypeface(ResourcesCompat.getFont(RkycIFSC.this, R.font.times_new_roman));

            }
        });
    }

    /**
     * Starts this app's launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then ends the process; if
     * the package has no launch intent, nothing happens at all.
     */
    public static void restartApp(Context context) {
        Intent restartIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartIntent);
            killCurrentProcess();
        }
    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Requests the full bank list. getCurrentFocus can be null this early in onCreate, so hiding
     * the keyboard may throw; the catch lets the request go ahead with the spinner already
     * visible.
     */
    private void ServiceCallBankMaster() {
        try {
            pbNSDLFinStat.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Must be set before the worker thread starts, or initiateSerViceCall would drop the
        // reply.
        lsStatusFlg = "start";
        PropertyInfo[] propertyInfo = new PropertyInfo[5];

        int ctr;
        // Every slot must hold a PropertyInfo instance before names and values are set on it.
        for (ctr = 0; ctr < propertyInfo.length; ++ctr) {
            propertyInfo[ctr] = new PropertyInfo();
        }

        // The first four parameters, firm number, financial year, branch and data string, come
        // from Constants and match the IFSC search below.
        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tcBankcode");
        propertyInfo[4].setValue("");
        initiateSerViceCall("getBankmasterdetails", propertyInfo);

    }

    /**
     * Sends the same four Constants parameters as the bank list call, plus an empty IFSC code and
     * the trimmed bank name, city and state; initiateSerViceCall routes the reply to
     * jsonParsingIfscDetails by the service name "getIFSCmaster".
     */
    private void serviceCallSearchIfsc() {
        try {
            pbNSDLFinStat.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        lsStatusFlg = "start";
        PropertyInfo[] propertyInfo = new PropertyInfo[8];

        int ctr;
        for (ctr = 0; ctr < propertyInfo.length; ++ctr) {
            propertyInfo[ctr] = new PropertyInfo();
        }

        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tcIfsccode");
        propertyInfo[4].setValue("");
        propertyInfo[5].setName("tcBankname");
        propertyInfo[5].setValue(edtBankName.getText().toString().trim());
        propertyInfo[6].setName("tcBankcity");
        propertyInfo[6].setValue(edtCity.getText().toString().trim());
        propertyInfo[7].setName("tcBankstate");
        propertyInfo[7].setValue(edtState.getText().toString().trim());
        initiateSerViceCall("getIFSCmaster", propertyInfo);

    }

    /**
     * Chooses the light or dark colour set from Constants by isDarkMOdeOn; both branches apply a
     * three-colour gradient at 270 degrees to the parent layout and a gradient to the search
     * button.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            View backgroundView = findViewById(R.id.parentLayout);
            int[] gradientColors = new int[]{Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor};
            int orientationDegrees = 270;
            AndroidUtils.applyGradientBackground(backgroundView, gradientColors[0], gradientColors[1], gradientColors[2], orientationDegrees);

            AndroidUtils.makeButtonGradient(btn_search, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            View backgroundView = findViewById(R.id.parentLayout);
            int[] gradientColors = new int[]{Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor};
            int orientationDegrees = 270;
            AndroidUtils.applyGradientBackground(backgroundView, gradientColors[0], gradientColors[1], gradientColors[2], orientationDegrees);

            AndroidUtils.makeButtonGradient(btn_search, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies still in flight are ignored from here on; coming back to the screen does not
        // reset this, only the next service call does.
        this.lsStatusFlg = "stop";
    }

    private void tapJacking() {
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate checks only whether the restored bundle is null; it never reads this value.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Builds dialog views, so it must run on the main thread; callers on worker threads post to
     * the main looper first. The dialog cannot be cancelled and the OK button only dismisses it.
     */
    public void alertMsg(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(RkycIFSC.this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(RkycIFSC.this, R.font.times_new_roman));
    }

    /**
     * Runs the named web service on a new thread and dispatches on the reply text. The
     * session-expired prefix calls sessionAlert, and an empty reply shows a connection error. Any
     * other reply not starting with "99~" is shown as the alert text as it stands. A "99~" reply
     * goes to jsonParsingIfscDetails for getIFSCmaster, or to jsonParsing if it contains
     * "CBANKNAME".
     */
    public void initiateSerViceCall(String ServiceName, final PropertyInfo[] properytyList) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final String eLearningData = AndroidUtils.callWebService(ServiceName, properytyList);
                    if (lsStatusFlg.equalsIgnoreCase("start")) {
                        try {
                            // Checked on the raw reply before the empty and "99~" tests, so this
                            // exact prefix is never shown as an ordinary message.
                            if (eLearningData.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(RkycIFSC.this);
                            } else if (!eLearningData.isEmpty()) {
                                // The reply is trimmed first, so leading spaces before "99~" do
                                // not cause it to be shown as an error.
                                if (!eLearningData.trim().startsWith("99~")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            RkycIFSC.this.alertMsg(eLearningData.trim());
                                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                        }
                                    }, 100L);
                                } else if (ServiceName.equalsIgnoreCase("getIFSCmaster")) {
                                    // The limit of -1 keeps trailing empty parts: "99~{...}"
                                    // yields the JSON, while a bare "99~" yields "", which
                                    // jsonParsingIfscDetails answers with its head-office alert.
                                    jsonParsingIfscDetails(eLearningData.split("\\~", -1)[1]);
                                } else if (eLearningData.contains("CBANKNAME")) {
                                    jsonParsing(eLearningData);
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        RkycIFSC.this.alertMsg("Could not connnect to server. Please try again Later");
                                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                    }
                                }, 100L);
                            }
                        } catch (Exception e) {
                            // Errors raised while handling the reply are reported through
                            // MyApplication, and the spinner is hidden on the main thread.
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                }
                            }, 100L);
                            Toast.makeText(RkycIFSC.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Reached when the service call itself throws; the exception is reported and
                    // nothing is shown to the user.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 100L);
                }
            }
        });
        thread.start();
    }

    //------------------------------------- JSON Parsing-------------------------------------//
    private void jsonParsing(String result) {
        try {
            // Drops the first three characters, the "99~" prefix, so "99~{"GT":[...]}" becomes the
            // JSON object that holds the "GT" array.
            JSONObject jsonObject = new JSONObject(result.substring(3));
            JSONArray transArray = jsonObject.getJSONArray("GT");

            bankdata = new ArrayList<>();
            if (transArray.length() != 0) {
                for (int i = 0; i < transArray.length(); i++) {
                    LookupGetSet gs = new LookupGetSet();
                    JSONObject trnsobj = transArray.getJSONObject(i);
                    // getString returns JSON null as the text "null", so it is compared as a
                    // literal; a row with a missing or null name gets "" in bankdata and is left
                    // out of bankarray, so the dialog list can be shorter than bankdata.
                    if (trnsobj.has("CBANKNAME") && !trnsobj.getString("CBANKNAME").equals("null")) {
                        bankarray.add(trnsobj.getString("CBANKNAME").trim());
                        gs.setName(trnsobj.getString("CBANKNAME").trim());
                    } else {
                        gs.setName("");
                    }
                    if (trnsobj.has("CBANKCODE") && !trnsobj.getString("CBANKCODE").equals("null")) {
                        gs.setCode(trnsobj.getString("CBANKCODE").trim());
                    } else {
                        gs.setCode("");
                    }
                    bankdata.add(gs);
                }

                // The dialog is built on the main thread after 1000 ms; choosing an entry copies
                // its text into the bank field and ignores the position.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            pbNSDLFinStat.setVisibility(View.GONE);
                            BankSearchDialog = new CustomsearchDialog(RkycIFSC.this, bankarray, "Select or Search Bank Name", "Close");
                            BankSearchDialog.setCancellable(true);
                            BankSearchDialog.setShowKeyboard(false);// Don't show keyboard in custom search dialog
                            BankSearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    edtBankName.setText(item);
                                }
                            });

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 1000L);
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }
    /**
     * Called on the worker thread with the JSON part after "99~"; a null or empty value shows a
     * non-cancellable head-office alert whose OK button hides the spinner.
     */
    private void jsonParsingIfscDetails(String result) {
        // JSON PARSING IFSC RECORDS
        if (result == null || result.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(RkycIFSC.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please contact head-office");
                        alertDialog.setIcon(R.drawable.spam); // Icon

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                    }
                                });
                        alertDialog.show();

                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(RkycIFSC.this, R.font.times_new_roman)); // Font type changes here.
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }, 50);
        } else {
            try {
                // Each "GT" element becomes one RkycIfscGetSet; a field that is absent, or whose
                // trimmed value is "null", is not set at all.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray transArray = jsonObject.getJSONArray("GT");
                if (transArray.length() != 0) {
                    IfscList = new ArrayList<>();
                    for (int i = 0; i < transArray.length(); i++) {
                        RkycIfscGetSet logGet = new RkycIfscGetSet();
                        JSONObject trnsobj = transArray.getJSONObject(i);
                        if(trnsobj.has("CBANKCODE") && !trnsobj.getString("CBANKCODE").toString().trim().equals("null")){
                            logGet.setCBANKCODE(trnsobj.getString("CBANKCODE").trim());
                        }
                        if(trnsobj.has("CBANKNAME") && !trnsobj.getString("CBANKNAME").toString().trim().equals("null")){
                            logGet.setCBANKNAME(trnsobj.getString("CBANKNAME").trim());
                        }
                        if(trnsobj.has("CIFSCCODE") && !trnsobj.getString("CIFSCCODE").toString().trim().equals("null")){
                            logGet.setCIFSCCODE(trnsobj.getString("CIFSCCODE").trim());
                        }
                        if(trnsobj.has("CMICRCODE") && !trnsobj.getString("CMICRCODE").toString().trim().equals("null")){
                            logGet.setCMICRCODE(trnsobj.getString("CMICRCODE").trim());
                        }
                        if(trnsobj.has("CCITY") && !trnsobj.getString("CCITY").toString().trim().equals("null")){
                            logGet.setCCITY(trnsobj.getString("CCITY").trim());
                        }
                        if(trnsobj.has("CSTATE") && !trnsobj.getString("CSTATE").toString().trim().equals("null")){
                            logGet.setCSTATE(trnsobj.getString("CSTATE").trim());
                        }
                        if(trnsobj.has("CRTGSADDRESS") && !trnsobj.getString("CRTGSADDRESS").toString().trim().equals("null")){
                            logGet.setCRTGSADDRESS(trnsobj.getString("CRTGSADDRESS").trim());
                        }
                        // IfscList is replaced only when rows exist, so an empty result leaves the
                        // empty list created by the search button.
                        IfscList.add(logGet);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // A new adapter is bound for each search on the main thread after
                                // 50 ms, and only then are the list and the search box shown
                                // again.
                                IfscAda = new IfscAdapter(RkycIFSC.this, IfscList);
                                ContractList.setAdapter(IfscAda);
                                pbNSDLFinStat.setVisibility(View.INVISIBLE);

                                edtSearch.setVisibility(View.VISIBLE);
                                ContractList.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }

                        }
                    }, 50);

                } else {
                    // An empty "GT" array shows "No bank details found"; its OK button hides the
                    // spinner.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(RkycIFSC.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No bank details found");
                                alertDialog.setIcon(R.drawable.spam); // Icon

                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                alertDialog.show();

                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                textView.setTypeface(ResourcesCompat.getFont(RkycIFSC.this, R.font.times_new_roman)); // Font type changes here.

                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        }
                    }, 50);
                }
            } catch (JSONException e) {
                // Only JSON errors are handled here with the head-office alert; other exceptions
                // reach the catch in initiateSerViceCall.
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        RkycIFSC.this.alertMsg("Please contact head-office");
                        pbNSDLFinStat.setVisibility(View.INVISIBLE);
                    }
                }, 100L);
            }
        }
    }

    /**
     * Runs on the city focus thread; each "GT" element adds one entry named from "CCITY", or ""
     * when that field is missing or null, and the adapter is attached on the main thread after
     * 1000 ms. An empty array only hides the spinner.
     */
    public void jsonParsingCity(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray transArray = jsonObject.getJSONArray("GT");
            ArrayList<String> bankarray = new ArrayList<>();
            citydata = new ArrayList<>();
            if (transArray.length() != 0) {
                for (int i = 0; i < transArray.length(); i++) {
                    LookupGetSet gs = new LookupGetSet();
                    JSONObject trnsobj = transArray.getJSONObject(i);
                    if (trnsobj.has("CCITY") && !trnsobj.getString("CCITY").equals("null")) {
                        gs.setName(trnsobj.getString("CCITY").trim());
                    } else {
                        gs.setName("");
                    }
                    citydata.add(gs);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            CustAdaLookUpAdapter arrayAdapter = new CustAdaLookUpAdapter(RkycIFSC.this, R.layout.layout_autocomplete_item, citydata);
                            edtCity.setAdapter(arrayAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            e.getMessage();
                        }
                    }
                }, 1000L);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Works like jsonParsingCity but reads "CSTATE" and fills statedata for the state field's
     * autocomplete; a parse error is swallowed, and the spinner is then left as it was.
     */
    public void jsonParsingState(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray transArray = jsonObject.getJSONArray("GT");
            ArrayList<String> bankarray = new ArrayList<>();
            statedata = new ArrayList<>();
            if (transArray.length() != 0) {
                for (int i = 0; i < transArray.length(); i++) {
                    LookupGetSet gs = new LookupGetSet();
                    JSONObject trnsobj = transArray.getJSONObject(i);
                    if (trnsobj.has("CSTATE") && !trnsobj.getString("CSTATE").equals("null")) {
                        gs.setName(trnsobj.getString("CSTATE").trim());
                    } else {
                        gs.setName("");
                    }
                    statedata.add(gs);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                            CustAdaLookUpAdapter arrayAdapter = new CustAdaLookUpAdapter(RkycIFSC.this, R.layout.layout_autocomplete_item, statedata);
                            edtState.setAdapter(arrayAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            pbNSDLFinStat.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            e.getMessage();
                        }
                    }
                }, 1000L);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

 }
