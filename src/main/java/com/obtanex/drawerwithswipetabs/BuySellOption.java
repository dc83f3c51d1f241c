/*
 * Shows the scrips available for a tender offer request, loads the rows held for the chosen scrip,
 * and saves a pickup quantity against one of those rows. At startup a worker thread parses the
 * JSON text already held in Constants.ConBuySell and passes the list to scripDetailsHandler, which
 * fills the spinner on the main thread. The refresh and save buttons each build eight SOAP
 * parameters and call Service. Service calls the web service off the main thread and passes the
 * reply to Responsecheck, where pendingAction decides whether to parse rows or report a save
 * result. The selected scrip, RowValue, PickupValue and Cdsltxtpar are shared through static
 * Constants fields rather than passed between methods.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdpBuySell;
import com.obtanex.CustAdapter.CustAdpRefresh;
import com.obtanex.app.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnClickListener so that the refresh and save buttons share one onClick, which tells
 * them apart by view id. Worker threads write scripDetailsList and refreshRows, and the handlers
 * and adapters then read those lists on the main thread.
 */
public class BuySellOption extends AppCompatActivity implements View.OnClickListener{

    public Spinner scripSpinner;
    /**
     * Map of the scrip picked in the spinner, built in JsonParsingScripDetails under the three
     * scrip keys below.
     */
    public HashMap selectedScrip = new HashMap();
    /**
     * Row of refreshRows at index Constants.RowValue, read again each time Save is pressed.
     */
    public HashMap selectedRow = new HashMap();
    /**
     * One HashMap per scrip. It stays null until a parse finds a non-empty GT array.
     */
    public ArrayList scripDetailsList;
    /**
     * Rows of the last refresh reply. JsonParsingRefresh replaces this list, and a new scrip
     * selection or a new refresh clears it.
     */
    public ArrayList refreshRows = new ArrayList();
    /**
     * Static, so it refers to the list view of the most recently created instance.
     */
    public static ListView refreshList;
    public CustAdpBuySell buySellAdapter;
    public CustAdpRefresh refreshAdapter;
    /**
     * Keys for scrip maps. Each key equals the JSON field name it is read from.
     */
    public static String SCRIPCODEDETAIL = "OOWNCODE";
    public static String SCRIPNAMEDETAIL = "FIBSACCT";
    public static String DATE = "DRECORDDATE";

    /**
     * Keys for refresh rows, again equal to the JSON field names in the reply. STOCKAVL sets the
     * upper limit for the pickup on save, and a CSTATUS of ACCEPTED blocks saving.
     */
    public static String CLIENTCODE = "CCLIENTCODE";
    public static String SCRIPCODE = "CSCRIPCODE";
    public static String DPID = "CDPID";
    public static String DPCODE = "CDPCODE";
    public static String ISINCODE = "CISINCODE";
    public static String BRANCHCODE = "CBRANCHCODE";
    public static String CSTATUS = "CSTATUS";
    public static String STOCKAVL = "NSTKAVAILABLE";
    public static String OFFERQTY = "NSTKPICKUP";
    public static String REQUESTEDQTY = "NREQUESTEDQTY";
    /**
     * Both handlers are created in onCreate on the main thread, so their messages run there even
     * when sent from worker threads.
     */
    public Handler scripDetailsHandler;
    public Handler refreshHandler;
    public ProgressBar progressBar;
    /**
     * Rebuilt with eight entries before every service call. Slot order differs between the refresh
     * and save calls.
     */
    public PropertyInfo soapParams[];
    public Button refreshButton,saveButton;
    public LinearLayout tenderLabels;
    public ImageView userProfileImage;
    /**
     * pendingAction is "refreshdata" or "savedata" while a call is out and routes the reply in
     * Responsecheck. serviceState is "start" while a reply may be delivered and "stop" once the
     * screen stops. formattedDate is reused across loop passes.
     */
    public String requestData,formattedDate = "", pendingAction = "", serviceState = "";
    /**
     * Holds only the step between the two date formats in JsonParsingScripDetails.
     */
    public Date recordDate;

    /**
     * Adds a fixed string under the key textValue to the state the superclass saves.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue","App getting crashed");
    }

    /**
     * Builds the screen with every control disabled and the progress bar showing, then parses the
     * scrip list off the main thread. The controls come back only through scripDetailsHandler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sell_option);
        // A non-null bundle means the activity is being recreated. If Constants.LD_UID is empty,
        // the login value in that static field is not set in this process, so the app is
        // relaunched from its launch activity and the process ends.
        if (savedInstanceState != null){
            if(Constants.LD_UID.isEmpty())
            {
                restartApp(this);
            }
            else
            {
                // Otherwise the top activity of the most recent task is checked, and the app is
                // also restarted if that activity belongs to another package. An empty task list
                // skips the check.
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty())
                {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        scripSpinner = findViewById(R.id.listScripNames);
        refreshList = findViewById(R.id.refreshlist);
        refreshButton = findViewById(R.id.btnrefreshdata);
        saveButton = findViewById(R.id.saveData);
        progressBar = findViewById(R.id.pbBuySell);
        tenderLabels = findViewById(R.id.tenderLabels);
        userProfileImage = findViewById(R.id.userPro);

        // Must run after the buttons are looked up above, because it styles refreshButton and
        // saveButton.
        designSettings();
        refreshButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Everything stays disabled until the scrip list arrives through scripDetailsHandler.
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setEnabled(false);
        saveButton.setEnabled(false);
        scripSpinner.setEnabled(false);


        // The avatar opens an androidx popup that onPrepareOptionsMenu refills with the
        // user_profile items and a welcome title.
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(BuySellOption.this, v);
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Message 0 means scripDetailsList is filled and goes into the spinner. Any other value
        // shows an alert whose OK hides the save button. On that path the refresh button and
        // spinner stay disabled.
        scripDetailsHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 0) {
                        // Setting the adapter makes the spinner select its first item, which fires
                        // the selection listener below and copies that scrip into Constants before
                        // any refresh.
                        buySellAdapter = new CustAdpBuySell(BuySellOption.this, scripDetailsList);
                        scripSpinner.setAdapter(buySellAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        refreshButton.setEnabled(true);
                        scripSpinner.setEnabled(true);
                    }
                    else
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("No Scrip details does not exist for Offer for Buy / Takeover or De-Listing");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    }
                } catch(Exception e){
                    MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(BuySellOption.this,"Exception 1",Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);
                                saveButton.setVisibility(View.GONE);
                            }
                        }, 10);
                }
            }
        };


        // Copies the chosen scrip's code, date and name into static Constants. The refresh call
        // reads ScripDetail and ScripDate, and the save call reads ScripName. The save button and
        // labels are hidden, so rows of the previous scrip cannot be saved against the new one.
        scripSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedScrip =(HashMap)scripDetailsList.get(position);
                Constants.ScripDetail = (String) selectedScrip.get(SCRIPCODEDETAIL);
                Constants.ScripDate = (String) selectedScrip.get(DATE);
                Constants.ScripName = (String) selectedScrip.get(SCRIPNAMEDETAIL);

                saveButton.setVisibility(View.GONE);
                tenderLabels.setVisibility(View.GONE);
                // Only when rows are showing, the list is emptied and its adapter detached.
                if(refreshRows.size() != 0){
                    refreshRows.clear();
                    refreshList.setAdapter(null);
                    buySellAdapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Message 0 means JsonParsingRefresh filled refreshRows, possibly with zero rows, so the
        // list, labels and an enabled save button are shown. Message 1 comes from a null reply and
        // shows No Records Found. That dialog's OK changes nothing, so the controls disabled by
        // the refresh click stay disabled.
        refreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    try {
                        tenderLabels.setVisibility(View.VISIBLE);
                        refreshAdapter = new CustAdpRefresh(BuySellOption.this, refreshRows);
                        refreshList.setAdapter(refreshAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        saveButton.setEnabled(true);
                        refreshButton.setEnabled(true);
                        scripSpinner.setEnabled(true);
                    }
                    catch (Exception e){
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }
                }
                else{
                    progressBar.setVisibility(View.INVISIBLE);
                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("No Records Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                }

            }
        };

        // Nothing is fetched here, because Constants.ConBuySell already holds the JSON text.
        // Parsing still runs on a plain thread and reports back through scripDetailsHandler.
        Thread t = new Thread(new Runnable() {
            public void run() {
                JsonParsingScripDetails(Constants.ConBuySell);
            }
        });
        t.start();
    }



    /**
     * Parses JSON text whose GT array holds one entry per scrip, storing trimmed OOWNCODE,
     * FIBSACCT and a display date for each. Null or empty input and an empty array send message 1.
     * Malformed JSON or a missing field goes to the catch, which shows a toast and hides the
     * progress bar but sends no message, so the controls stay disabled.
     */
    public void JsonParsingScripDetails(String jsonUrl) {
        try {
            if (jsonUrl != null && !jsonUrl.equals("")) {
                String scripDetail = "",scripName = "", record_Date = "";
                JSONObject jsonObj = new JSONObject(jsonUrl);
                JSONArray scripDetails = jsonObj.getJSONArray("GT");
                if(scripDetails.length() != 0) {
                    scripDetailsList = new ArrayList();
                    for (int i = 0; i < scripDetails.length(); i++) {
                        JSONObject scripDetailList = scripDetails.getJSONObject(i);
                        scripDetail = scripDetailList.getString("OOWNCODE").trim();
                        scripName = scripDetailList.getString("FIBSACCT").trim();

                        // The server sends the text "null" for a missing date. The entry then
                        // takes Constants.ConTodayDate as it stands, without reformatting.
                        if(scripDetailList.getString("DRECORDDATE").equals("null")){
                            formattedDate = Constants.ConTodayDate;
                        }
                        else {
                            // Takes the first ten characters, which must read yyyy-MM-dd, and
                            // rewrites them as dd/MM/yyyy, so the year moves from the front to the
                            // end. A value shorter than ten characters throws and aborts the whole
                            // list.
                            record_Date = scripDetailList.getString("DRECORDDATE").substring(0, 10).trim();
                            recordDate = new SimpleDateFormat("yyyy-MM-dd").parse(record_Date);
                            formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(recordDate);
                        }

                        HashMap rDetailList = new HashMap<String, Object>();
                        rDetailList.put(SCRIPCODEDETAIL, scripDetail);
                        rDetailList.put(SCRIPNAMEDETAIL, scripName);
                        rDetailList.put(DATE, formattedDate);
                        scripDetailsList.add(rDetailList);
                    }
                    // Sent only after the whole array is parsed, so the handler never sees a
                    // partly built list.
                    scripDetailsHandler.sendEmptyMessage(0);
                }
                else
                {
                    scripDetailsHandler.sendEmptyMessage(1);
                }
            } else {
                scripDetailsHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    Toast.makeText(BuySellOption.this,"Exception 1",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }


    /**
     * Each button first disables all three controls, so a second tap cannot start another call
     * while one is out. The reply paths re-enable the controls once rows are shown or a dialog is
     * dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnrefreshdata:
                // Marks the pending reply as a refresh so that Responsecheck parses rows. RowValue
                // and PickupValue are reset so that no choice from the previous rows carries over.
                pendingAction = "refreshdata";
                Constants.RowValue = 0;
                Constants.PickupValue = "";
                refreshButton.setEnabled(false);
                scripSpinner.setEnabled(false);
                saveButton.setEnabled(false);
                saveButton.setVisibility(View.GONE);
                tenderLabels.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if(refreshRows.size() != 0){
                    refreshRows.clear();
                    refreshList.setAdapter(null);
                    buySellAdapter.notifyDataSetChanged();

                }

                // Service drops the reply unless this reads start. onStop sets it to stop.
                serviceState = "start";
                progressBar.setVisibility(View.VISIBLE);
                // Parameters for getOfferForBuyMktInst. The values come from static Constants:
                // lcScripCode and lcPoaDate come from the spinner selection, and lcMenuName is
                // fixed.
                soapParams = new PropertyInfo[8];
                soapParams[0] = new PropertyInfo();
                soapParams[1] = new PropertyInfo();
                soapParams[2] = new PropertyInfo();
                soapParams[3] = new PropertyInfo();
                soapParams[4] = new PropertyInfo();
                soapParams[5] = new PropertyInfo();
                soapParams[6] = new PropertyInfo();
                soapParams[7] = new PropertyInfo();
                soapParams[0].setName("lcFirmNumber");
                soapParams[0].setValue(Constants.ConLDFirmNum);
                soapParams[1].setName("lcClientCode");
                soapParams[1].setValue(Constants.LD_UID);
                soapParams[2].setName("lcScripCode");
                soapParams[2].setValue(Constants.ScripDetail);
                soapParams[3].setName("lcPoaDate");
                soapParams[3].setValue(Constants.ScripDate);
                soapParams[4].setName("lcDataString");
                soapParams[4].setValue(Constants.LD_ConStr);
                soapParams[5].setName("lcFinancialYear");
                soapParams[5].setValue(Constants.ConLDFinYrs);
                soapParams[6].setName("lcBranchId");
                soapParams[6].setValue(Constants.ConBranchId);
                soapParams[7].setName("lcMenuName");
                soapParams[7].setValue("Tender Offer Request");
                // Service compares Cdsltxtpar with the exact text "Stop", so any other value, this
                // one included, lets the reply through. onBackPressed sets Stop.
                Constants.Cdsltxtpar = "start";
                Service("getOfferForBuyMktInst", soapParams);
                break;
            case R.id.saveData:
                try{
                    // Validation uses the row at Constants.RowValue and the text in
                    // Constants.PickupValue. The first failing check shows a non-cancelable alert
                    // whose OK restores the controls.
                    saveButton.setEnabled(false);
                    refreshButton.setEnabled(false);
                    scripSpinner.setEnabled(false);
                    ((InputMethodManager) getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // An index outside refreshRows, for instance when no rows are loaded, throws
                    // and lands in the catch below.
                    selectedRow = (HashMap) refreshRows.get(Constants.RowValue);
                    // A row whose status is ACCEPTED cannot be saved again. This check runs before
                    // the pickup text is parsed.
                    if (((String) selectedRow.get(CSTATUS)).equals("ACCEPTED")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("You cannot Save Request for current DPID as your request is currently Accepted ");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshAdapter.notifyDataSetChanged();
                                saveButton.setEnabled(true);
                                refreshButton.setEnabled(true);
                                scripSpinner.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    } else if (Constants.PickupValue.equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Select appropriate Pickup Value");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshAdapter.notifyDataSetChanged();
                                saveButton.setEnabled(true);
                                refreshButton.setEnabled(true);
                                scripSpinner.setEnabled(true);
                                // These OK handlers also reset RowValue to 0, which the ACCEPTED
                                // handler above does not do.
                                Constants.RowValue = 0;
                            }
                        });
                        alertDialog.show();
                    } else if (Double.parseDouble(Constants.PickupValue) == 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please Insert Appropriate Pickup Value");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshAdapter.notifyDataSetChanged();
                                saveButton.setEnabled(true);
                                refreshButton.setEnabled(true);
                                scripSpinner.setEnabled(true);
                                Constants.RowValue = 0;
                            }
                        });
                        alertDialog.show();
                    }
                     else if (Double.parseDouble(Constants.PickupValue) < 0) {
                         AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                         alertDialog.setTitle("Alert");
                         alertDialog.setCancelable(false);
                         alertDialog.setMessage("Pickup value cannot be less than zero");
                         alertDialog.setIcon(R.drawable.spam);
                         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 progressBar.setVisibility(View.INVISIBLE);
                                 refreshAdapter.notifyDataSetChanged();
                                 saveButton.setEnabled(true);
                                 refreshButton.setEnabled(true);
                                 scripSpinner.setEnabled(true);
                                 Constants.RowValue = 0;
                             }
                         });
                         alertDialog.show();
                     }
                    else if (Double.parseDouble(Constants.PickupValue) > Double.parseDouble((String) selectedRow.get(STOCKAVL))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Pickup value cannot be greater than Stock Available");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshAdapter.notifyDataSetChanged();
                                    saveButton.setEnabled(true);
                                    refreshButton.setEnabled(true);
                                    scripSpinner.setEnabled(true);
                                    Constants.RowValue = 0;
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Routes the reply to the save branch of Responsecheck, which shows it
                            // instead of parsing rows.
                            pendingAction = "savedata";
                            progressBar.setVisibility(View.VISIBLE);
                            requestData = "";
                        // Joins eleven fields with "~" in this order: client code, scrip code, DP
                        // code, DP ID, ISIN, scrip name, branch, stock available, requested
                        // quantity, pickup value, status. That gives ten separators.
                        requestData = (String) selectedRow.get(CLIENTCODE) + "~" + (String) selectedRow.get(SCRIPCODE) + "~" +
                                (String) selectedRow.get(DPCODE) + "~" + (String) selectedRow.get(DPID) + "~" +
                                (String) selectedRow.get(ISINCODE) + "~" + Constants.ScripName + "~" +
                                (String) selectedRow.get(BRANCHCODE) + "~" + (String) selectedRow.get(STOCKAVL) + "~" +
                                (String) selectedRow.get(REQUESTEDQTY) + "~" + Constants.PickupValue + "~" +
                                (String) selectedRow.get(CSTATUS);
                        serviceState = "start";
                        // Same eight-slot array as the refresh call, but lcPoaDate carries
                        // Constants.ConTodayDate and the last slot carries the joined string as
                        // lcData.
                        soapParams = new PropertyInfo[8];
                        soapParams[0] = new PropertyInfo();
                        soapParams[1] = new PropertyInfo();
                        soapParams[2] = new PropertyInfo();
                        soapParams[3] = new PropertyInfo();
                        soapParams[4] = new PropertyInfo();
                        soapParams[5] = new PropertyInfo();
                        soapParams[6] = new PropertyInfo();
                        soapParams[7] = new PropertyInfo();
                        soapParams[0].setName("lcFirmNumber");
                        soapParams[0].setValue(Constants.ConLDFirmNum);
                        soapParams[1].setName("lcClientCode");
                        soapParams[1].setValue(Constants.LD_UID);
                        soapParams[2].setName("lcPoaDate");
                        soapParams[2].setValue(Constants.ConTodayDate);
                        soapParams[3].setName("lcMenuName");
                        soapParams[3].setValue("Tender Offer Request");
                        soapParams[4].setName("lcDataString");
                        soapParams[4].setValue(Constants.LD_ConStr);
                        soapParams[5].setName("lcFinancialYear");
                        soapParams[5].setValue(Constants.ConLDFinYrs);
                        soapParams[6].setName("lcBranchId");
                        soapParams[6].setValue(Constants.ConBranchId);
                        soapParams[7].setName("lcData");
                        soapParams[7].setValue(requestData);
                        // "Start" with a capital S still differs from "Stop", so the reply is
                        // delivered.
                        Constants.Cdsltxtpar = "Start";
                        Service("setOfferForBuyMktInst", soapParams);
                    }
                }
                catch (Exception e){
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            saveButton.setEnabled(true);
                            refreshButton.setEnabled(true);
                            scripSpinner.setEnabled(true);
                        }
                    }, 100);
                    AndroidUtils.showPopup(BuySellOption.this, e.toString());
                }
            break;
        }

    }


    /**
     * Turns the JSON text of a refresh reply into refreshRows, one HashMap per GT entry, with all
     * ten fields trimmed. It runs on the Service worker thread, so it touches views only through
     * refreshHandler or a posted runnable. An empty GT array still sends message 0 and shows an
     * empty list.
     */
    private void JsonParsingRefresh(String jsonUrl) {
        if (jsonUrl != null) {
            try {
                String clientcode, scripcode, dpid, dpcode, isincode, branchcode, status, stkavailable, stkpickup, reqty;
                JSONObject jsonObj = new JSONObject(jsonUrl);
                JSONArray GTlist = jsonObj.getJSONArray("GT");
                // A new list is assigned rather than the old one cleared, and this new list is
                // what refreshHandler hands to the new adapter.
                refreshRows = new ArrayList();
                for (int i = 0; i < GTlist.length(); i++) {
                    JSONObject c = GTlist.getJSONObject(i);
                    clientcode = c.getString("CCLIENTCODE").trim();
                    scripcode = c.getString("CSCRIPCODE").trim();
                    dpid = c.getString("CDPID").trim();
                    dpcode = c.getString("CDPCODE").trim();
                    isincode = c.getString("CISINCODE").trim();
                    branchcode = c.getString("CBRANCHCODE").trim();
                    status = c.getString("CSTATUS").trim();
                    stkavailable = c.getString("NSTKAVAILABLE").trim();
                    // A quantity sent as the text "null" is stored as "0". NSTKPICKUP is compared
                    // before trimming and NREQUESTEDQTY after.
                    stkpickup = c.getString("NSTKPICKUP").equals("null") ? "0" : c.getString("NSTKPICKUP").trim();
                    reqty = c.getString("NREQUESTEDQTY").trim().equals("null") ? "0" : c.getString("NREQUESTEDQTY").trim();

                    HashMap scripList = new HashMap<String, Object>();
                    scripList.put(CLIENTCODE, clientcode);
                    scripList.put(SCRIPCODE, scripcode);
                    scripList.put(DPID, dpid);
                    scripList.put(DPCODE, dpcode);
                    scripList.put(ISINCODE, isincode);
                    scripList.put(BRANCHCODE, branchcode);
                    scripList.put(CSTATUS, status);
                    scripList.put(REQUESTEDQTY, reqty);
                    scripList.put(STOCKAVL, stkavailable);
                    // The pickup quantity is stored under OFFERQTY. The save path takes the
                    // entered value from Constants.PickupValue instead.
                    scripList.put(OFFERQTY, stkpickup);

                    refreshRows.add(scripList);
                }
                refreshHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                final String error = e.toString();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        refreshButton.setEnabled(true);
                        scripSpinner.setEnabled(true);
                        saveButton.setEnabled(true);
                        AndroidUtils.showPopup(BuySellOption.this, error);
                    }
                }, 100);
            }
        } else {
            // A null reply sends message 1, which shows the No Records Found alert.
            refreshHandler.sendEmptyMessage(1);
        }
    }

    /**
     * After leaving, a reply still out is dropped in Service because Cdsltxtpar reads Stop. The
     * static pickup state is reset as well.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Constants.Cdsltxtpar = "Stop";
        Constants.PickupValue = "";
        Constants.RowValue = 0;
    }

    /**
     * A reply arriving after this point is not dispatched. Only the next button press sets
     * serviceState back to start.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        serviceState = "stop";
    }



    // Calls the web service on a background thread and hands the response on while the screen is active.
    public void Service(final String methodName, final PropertyInfo[] soapParams) {
        // Starts a new thread for each call. The controls disabled before each call keep a second
        // call from starting until they are re-enabled.
        try {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        final String result = AndroidUtils.callWebService(methodName, soapParams);
                        // Matches only the start of the reply text. After the session alert, the
                        // reply is still dispatched if the checks below pass.
                        boolean sessionExpired = result.startsWith("01~Session Expired, Please Re-login");
                        try {
                            if (sessionExpired) {
                                AndroidUtils.sessionAlert(BuySellOption.this);
                            }
                            // Both checks must pass: serviceState is start unless onStop ran after
                            // the call began, and Cdsltxtpar is not Stop unless the user backed
                            // out. A dropped reply leaves the progress bar and controls unchanged.
                            if (serviceState.equalsIgnoreCase("start")) {
                                if (!(Constants.Cdsltxtpar.equals("Stop"))) {
                                    // Responsecheck runs on this worker thread, not on the main
                                    // thread.
                                    dispatchResponse(BuySellOption.this, result);
                                }
                            }
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshButton.setEnabled(true);
                                    scripSpinner.setEnabled(true);
                                    saveButton.setEnabled(true);
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshButton.setEnabled(true);
                                scripSpinner.setEnabled(true);
                                saveButton.setEnabled(true);
                            }
                        }, 100);
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshButton.setEnabled(true);
                    scripSpinner.setEnabled(true);
                    saveButton.setEnabled(true);
                }
            }, 100);
        }
    }


    /**
     * Static entry point that forwards the reply to the given instance's Responsecheck on the
     * caller's thread.
     */
    public static void dispatchResponse(BuySellOption buySellOption, String result) {
        buySellOption.Responsecheck(result);
    }


    /**
     * Sorts a reply into a network failure, a refresh result or a save result. A network failure
     * is one of four texts compared after trimming: an HTTP 500 message, empty text, a socket
     * timeout, or text containing the unresolved host phrase. Each shows a Could not Connect
     * alert.
     */
    private void Responsecheck(final String finalResult) {
        try {
            if (finalResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || finalResult.trim().equals("") ||
                    finalResult.trim().equals("java.net.SocketTimeoutException") || finalResult.trim().contains("No address associated with hostname")) {
                // This method runs on the worker thread, so every dialog here is posted to the
                // main looper, each with a 1000 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Could not Connect to Server please try Later");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshButton.setEnabled(true);
                                    scripSpinner.setEnabled(true);
                                    saveButton.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            refreshButton.setEnabled(true);
                            scripSpinner.setEnabled(true);
                            saveButton.setEnabled(true);
                        }
                    }
                }, 1000);
            } else {
                // pendingAction is cleared before the reply is handled, so any later reply without
                // a new request falls to the save branch.
                if (pendingAction.equals("refreshdata")) {
                    pendingAction = "";
                    // A reply starting with 01~ carries a message in its second field. Splitting
                    // "01~text" with limit -1 gives "01" and "text", and "01~" still yields an
                    // empty second field, so parts[1] exists.
                    if (finalResult.startsWith("01~")) {
                        try {
                            final String data = finalResult;
                            final String[] parts = data.split("\\~", -1);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(parts[1]);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    refreshButton.setEnabled(true);
                                                    saveButton.setEnabled(true);
                                                    scripSpinner.setEnabled(true);
                                                    // Once the message is dismissed, rows left from an
                                                    // earlier refresh are cleared.
                                                    if (refreshRows.size() != 0) {
                                                        refreshRows.clear();
                                                        refreshList.setAdapter(null);
                                                        buySellAdapter.notifyDataSetChanged();
                                                    }
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                    refreshButton.setEnabled(true);
                                                    scripSpinner.setEnabled(true);
                                                    saveButton.setEnabled(true);
                                                }
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        refreshButton.setEnabled(true);
                                        scripSpinner.setEnabled(true);
                                        saveButton.setEnabled(true);
                                    }
                                }
                            }, 1000);
                        } catch (Exception e){
                            e.getMessage();
                        }

                    } else {
                        // Any other refresh reply is read as holding the row JSON in its second
                        // field. A reply with no "~" has no parts[1], and the index error goes to
                        // the outer catch.
                        final String[] parts = finalResult.split("\\~", -1);
                        JsonParsingRefresh(parts[1]);
                    }
                } else {
                    // For a save, a reply starting with 99~ shows only its second field. Any other
                    // reply, success text included, is shown whole. Either way the controls return
                    // on OK, and the rows are not reloaded.
                    if (finalResult.startsWith("99~")) {
                        final String[] parts = finalResult.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(parts[1]);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            refreshButton.setEnabled(true);
                                            scripSpinner.setEnabled(true);
                                            saveButton.setEnabled(true);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    refreshButton.setEnabled(true);
                                    scripSpinner.setEnabled(true);
                                    saveButton.setEnabled(true);
                                }
                            }
                        }, 1000);
                    } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(BuySellOption.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(finalResult);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                refreshButton.setEnabled(true);
                                                scripSpinner.setEnabled(true);
                                                saveButton.setEnabled(true);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        refreshButton.setEnabled(true);
                                        scripSpinner.setEnabled(true);
                                        saveButton.setEnabled(true);
                                    }
                                }
                            }, 1000);
                    }
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshButton.setEnabled(true);
                    scripSpinner.setEnabled(true);
                    saveButton.setEnabled(true);
                }
            }, 100);
            AndroidUtils.showPopup(BuySellOption.this, e.toString());
        }
    }

    /**
     * Chooses the light or dark gradient colours from Constants for the root layout and both
     * buttons, passing 270 as the background's last argument.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,  Constants.lightthemeMiddleColor,  Constants.lightthemeEndColor,  270);
            AndroidUtils.makeButtonGradient(refreshButton, Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton,  Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,  Constants.darkthemeMiddleColor,  Constants.darkthemeEndColor,  270);
            AndroidUtils.makeButtonGradient(refreshButton, Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton,  Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }



    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process,
     * so static fields start fresh in the next process. When the package has no launch intent,
     * nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Passes 10 to AppUtils.exitProcess. restartApp calls this only after the launch activity has
     * been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Sets FLAG_SECURE on the window, which keeps its content out of screenshots and non-secure
     * displays.
     */
    private void tapJacking(){
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Inflates both menu_main and user_profile. onPrepareOptionsMenu clears the menu and refills
     * it before it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main,menu);

        inflater.inflate(R.menu.user_profile, menu);

        return true;
    }

    /**
     * Empties the menu and refills it with user_profile only, titling the userInfo item from
     * "Welcome " and Constants.UserName. The avatar popup calls this too, so both menus end up
     * with the same items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);

        MenuItem itemUser = menu.findItem(R.id.userInfo);

        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, itemUser);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Variant used by showPopup: it refills the menu with menu_main and hides the refrr item. It
     * calls the superclass onPrepareOptionsMenu rather than the override above, so the
     * user_profile items are not added.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itemA = menu.findItem(R.id.refrr);
        itemA.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Uses the framework PopupMenu, not the androidx one the avatar uses. The menuss item opens
     * LDMenus with FLAG_ACTIVITY_CLEAR_TOP, and returning false leaves every click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(BuySellOption.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuss) {
                    Intent i = new Intent( BuySellOption.this ,    LDMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

}
