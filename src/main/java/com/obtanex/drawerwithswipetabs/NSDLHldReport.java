/*
 * Shows a client's NSDL holdings as a searchable list. onCreate wires the views and listeners,
 * then Intializeandcallingmainthread parses the JSON held in Constants.ConNSDLHldReport on a
 * worker thread through testMethod. testMethod fills holdings and sends message 1 to handler, so
 * the adapter is built on the main thread. A refresh, from the swipe gesture or the popup's
 * refresh item, sends the ClientWiseHolding request through NSDLHldReport$12, and its reply
 * reaches testMethod again via res. The status field ties these threads to the lifecycle: replies
 * are handled only while it is "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaNSDLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NSDLHldReport extends AppCompatActivity implements AdapterView.OnItemClickListener  {

    /**
     * Built by handler on message 1 from holdings and replaced after each successful parse; it is
     * null before the first one, which the search watcher tolerates by catching the exception.
     */
    public CustAdaNSDLHld adapter;
    /**
     * strFileName holds the JSON text parsed at start-up; res holds the data field of the latest
     * ClientWiseHolding reply, written by NSDLHldReport$12 and read by NSDLHldReport$12$3.
     */
    public String strFileName, res;
    /**
     * Raw list of Holding rows. testMethod replaces it on a worker thread before sending message
     * 1, and handler passes it to a new adapter on the main thread.
     */
    public ArrayList holdings;
    public ProgressBar progressBar;
    /**
     * Created in Intializeandcallingmainthread; testMethod sends message 1 to it after each parse,
     * so it must exist before any parse runs.
     */
    public Handler handler = null;
    public static final String ShaPref = "MyShaPreff";
    public ListView listView = null;
    /**
     * Two fixed decimals: 7.129 formats as "7.13" and 5 as "5.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public EditText searchBox;
    public ImageView profileImage;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * status is "" until a refresh sets "start"; onStop sets "stop", and NSDLHldReport$12 acts on
     * a reply only while status equals "start", ignoring case.
     */
    public String temp, status ="";
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdl_hld_report);
        try {
            // A non-null bundle means the activity is being recreated. If Constants.NSDL_ConStr is
            // empty at that point, or the front task belongs to another package, restartApp
            // relaunches the app from its launch intent.
            if(savedInstanceState != null) {
                if (Constants.NSDL_ConStr.isEmpty()){
                    restartApp(NSDLHldReport.this);
                }
                else {
                    // Restart the app when its task is no longer in front
                    ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                    // getRunningTasks(1) returns at most the most recent task, and an empty list
                    // skips the package check.
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    if (!taskInfo.isEmpty()) {
                        ComponentName topActivity = taskInfo.get(0).topActivity;
                        if (topActivity.getPackageName().equals(NSDLHldReport.this.getPackageName())) {

                        } else {
                            restartApp(NSDLHldReport.this);
                        }
                    }
                }
            }

            listView = (ListView) findViewById(R.id.lstNSDLHldLst);
            progressBar = (ProgressBar) findViewById(R.id.pbNSDLHldR);
            // Tints the indeterminate spinner with MULTIPLY, scaling its colours channel by
            // channel by rgb(51, 255, 225).
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
            TextView txt = (TextView) findViewById(R.id.txtgrm);
            // The first list comes from the JSON string already held in Constants, not from a
            // fresh service call.
            strFileName = Constants.ConNSDLHldReport;
            searchBox = (EditText) findViewById(R.id.search);
            profileImage = (ImageView) findViewById(R.id.userPro);
            swipeRefresh = findViewById(R.id.swipeToRefresh);

            designSettings();
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Disabled at start, so the pull gesture does not fire NSDLHldReport$1 until
            // swipeRefresh is enabled.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setOnRefreshListener(new NSDLHldReport$1(this));

            profileImage.setOnClickListener(new NSDLHldReport$2(this));

            searchBox.addTextChangedListener(new NSDLHldReport$3(this));
            // Runs last, after every view field is set, because the parse thread and handler use
            // listView and progressBar.
            Intializeandcallingmainthread();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // If setup throws, the tracker records it and the progress bar is hidden 100 ms later;
            // the list stays empty.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$4(this), 100);
        }
    }

    /**
     * Paints parentLayout with the light or the dark three-colour gradient from Constants, chosen
     * by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn){
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }
        else {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Sets FLAG_SECURE on the window, which keeps its contents out of screenshots and off
     * non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shows the spinner, creates handler, then parses strFileName on a new thread; handler must
     * exist before the thread starts, because testMethod ends by sending it message 1.
     */
    public void Intializeandcallingmainthread()
    {
        try{
            progressBar.setVisibility(View.VISIBLE);
            // A Handler built without arguments binds to the looper of the calling thread, here
            // the main thread running onCreate, so handleMessage may touch views.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg){

                    // Only what == 1 is handled; it is the one message testMethod sends.
                    if(msg.what==1){
                        adapter = new CustAdaNSDLHld(NSDLHldReport.this, holdings);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Parsing runs off the main thread so a large JSON string does not block the UI while
            // the spinner shows.
            Thread th = new Thread(new Runnable(){
                public void run(){

                    testMethod(strFileName);
                }
            });
            th.start();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Parses a JSON reply into holdings. It reads the "GT" array, maps each object's CISINCODE,
     * HOLDINGDES, QTY, RATE, VALUE and ISIN fields into a Holding, and then sends message 1. It
     * runs on a worker thread, started from Intializeandcallingmainthread or NSDLHldReport$12$3.
     * getString throws on a missing key, so one absent field aborts the whole parse and ends in
     * NSDLHldReport$9.
     */
    @SuppressLint("SetTextI18n")
    public final void testMethod(String strFileName)
    {
        try{
            Format formatter = decimalFormat;
            double dblMktValue;
            double dblMktRate;
            String holdingDesc = "";

            JSONObject jObj = new JSONObject(strFileName);
            JSONArray jArr = jObj.getJSONArray("GT");

            // A fresh list replaces the old one before the empty check; no message is sent for an
            // empty array, so the adapter is not rebuilt.
            holdings = new ArrayList();
            if(jArr.length() == 0)
            {
                // An empty array is not treated as an error: NSDLHldReport$8 shows "No Record
                // Found" a second later, and the method returns without sending message 1.
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$8(this), 1000);
                return;
            }

            for(int i = 0; i < jArr.length(); i++)
            {
                Holding holding = new Holding();
                JSONObject innerObj = jArr.getJSONObject(i);

                // An empty ISIN code is shown as "N/A".
                if(!(innerObj.getString("CISINCODE").isEmpty()))
                {
                    holding.setisinCode(innerObj.getString("CISINCODE"));
                }else
                {
                    holding.setisinCode("N/A");
                }

                if(!(innerObj.getString("HOLDINGDES").isEmpty()))
                {
                    // Descriptions are cut to their first 10 characters, so "ABCDEFGHIJKLM"
                    // becomes "ABCDEFGHIJ". A text of exactly 10 characters takes the substring
                    // branch and comes out unchanged.
                    if (innerObj.getString("HOLDINGDES").length() < 10) {
                        holding.setHolding(innerObj.getString("HOLDINGDES"));
                    }
                    else {
                        holdingDesc = innerObj.getString("HOLDINGDES").substring(0, 10);
                        holding.setHolding(holdingDesc);
                    }
                }
                else {
                    holding.setHolding("N/A");
                }
                // QTY is copied as text, without parsing or formatting.
                holding.setQty(innerObj.getString("QTY"));

                if(!(innerObj.getString("RATE").isEmpty()))
                {
                    // Multiplying by 100 and dividing by 100 returns the parsed rate up to
                    // floating-point error, and decimalFormat does the rounding, so "7.129" is
                    // shown as "7.13".
                    dblMktRate = Double.parseDouble(innerObj.getString("RATE")) * 100;
                    dblMktRate = dblMktRate/100;
                    holding.setMktRt(formatter.format(dblMktRate).toString());
                }
                else
                {
                    holding.setMktRt("0.00");
                }

                // A VALUE of "0" shows "0.00". An empty or non-numeric VALUE throws
                // NumberFormatException, which ends the parse in NSDLHldReport$9.
                if(Double.parseDouble(innerObj.getString("VALUE")) != 0)
                {
                    dblMktValue = Double.parseDouble(innerObj.getString("VALUE")) * 100;
                    dblMktValue = dblMktValue/100;
                    holding.setMktVal(formatter.format(dblMktValue).toString());
                } else
                {
                    holding.setMktVal("0.00");
                }

                // ISIN is cut to 10 characters the same way and stored as the holding detail, or
                // "N/A" when empty.
                if(!(innerObj.getString("ISIN").isEmpty()))
                {
                    if (innerObj.getString("ISIN").length() < 10) {
                        holding.setHldDetail(innerObj.getString("ISIN"));
                    }
                    else {
                        holdingDesc = innerObj.getString("ISIN").substring(0, 10);
                        holding.setHldDetail(holdingDesc);
                    }
                }else
                {
                    holding.setHldDetail("N/A");
                }

                holdings.add(holding);
            }
            // Reached only when every row parsed; handler then builds the adapter on the main
            // thread.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Any parse failure leaves the listView's current adapter in place and only resets the
            // indicators.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$9(this), 100);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override public void onStop() {
        // call the superclass method first
        super.onStop();
        // After this, NSDLHldReport$12 ignores any reply still in flight, because status no longer
        // equals "start".
        status = "stop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first makes each call rebuild user_profile rather than inflate its items a
        // second time; the userInfo item then gets "Welcome " followed by Constants.UserName.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem itm = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, itm);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same rebuild pattern for the popup in showPopup, using menu_main and leaving titles
     * unchanged.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Stores a fixed text under "textValue"; onCreate checks only whether a bundle exists and
     * never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // call the super to save the state
        super.onSaveInstanceState(outState);
        // save the state of any variables
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view , int position, long id)
    {
        // Set the selected index in the adapter
        adapter.setSelectedIndex(position);

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard and drops focus from the search box after the tapped row is marked
        // selected.
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        searchBox.clearFocus();
    }

    // Runs the web service call on a background thread
    private void initiateSerViceCall(String serviceName, PropertyInfo[] propertyArray) {
        // The thread ends once NSDLHldReport$12 has posted its outcome to the main looper.
        new Thread(new NSDLHldReport$12(this, serviceName, propertyArray)).start();
    }

    // Requests the client wise holding report for the given screen
    public static void requestClientWiseHolding(NSDLHldReport report, PropertyInfo[] propertyArray) {
        // Static entry point used by NSDLHldReport$1, which, being a separate class, cannot call
        // the private initiateSerViceCall.
        report.initiateSerViceCall("ClientWiseHolding", propertyArray);
    }

    private static void killCurrentProcess() {
        // Calls AppUtils.exitProcess with 10; restartApp reaches this only after the launch intent
        // has been started.
        AppUtils.exitProcess(10);
    }

    public static void restartApp(@NonNull Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then nothing is started or ended.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Builds the main popup menu for the given view. Its refresh item repeats the request built by
     * NSDLHldReport$1, with the same parameters, and its menuss item opens LDMenus.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this,v);

        // The try covers only building and showing the popup; the click listener runs later,
        // outside it.
        try {
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            public boolean onMenuItemClick(MenuItem item){
                if (item.getItemId() == R.id.refrr) {
                    // Unlike NSDLHldReport$1, this path shows the progress bar before building the
                    // request.
                    progressBar.setVisibility(View.VISIBLE);
                    String temp = Constants.RefreshPara;
                    // Same "date|year" split as NSDLHldReport$1; a value with no pipe throws at
                    // index 1.
                    String holdingDate = temp.split("\\|", -1)[0];
                    String FinYear = temp.split("\\|", -1)[1];
                    String PFromDate = holdingDate;
                    // status must be "start" before the call, or NSDLHldReport$12 drops the reply.
                    status = "start";

                    PropertyInfo userName = new PropertyInfo();
                    PropertyInfo password = new PropertyInfo();
                    PropertyInfo cDSLDataString = new PropertyInfo();
                    PropertyInfo holdingDateCDSL = new PropertyInfo();
                    PropertyInfo closingDateCDSL = new PropertyInfo();
                    PropertyInfo isClosingDatePassed = new PropertyInfo();
                    PropertyInfo entireClient = new PropertyInfo();
                    PropertyInfo branchCodeCDSL = new PropertyInfo();
                    PropertyInfo fromFamilyCode = new PropertyInfo();
                    PropertyInfo toFamilyCode = new PropertyInfo();
                    PropertyInfo groupCodeCDSL = new PropertyInfo();
                    PropertyInfo dPIdCDSL = new PropertyInfo();
                    PropertyInfo fromClientNameCDSL = new PropertyInfo();
                    PropertyInfo toClientNameCDSL = new PropertyInfo();
                    PropertyInfo fromClientCodeCDSL = new PropertyInfo();
                    PropertyInfo toClientCodeCDSL = new PropertyInfo();
                    PropertyInfo firmNumber = new PropertyInfo();
                    PropertyInfo sortOrder = new PropertyInfo();
                    PropertyInfo finYear = new PropertyInfo();
                    PropertyInfo firedFrom = new PropertyInfo();
                    PropertyInfo showLedgerBalance = new PropertyInfo();
                    PropertyInfo withHoldings = new PropertyInfo();
                    PropertyInfo reportOption = new PropertyInfo();
                    PropertyInfo ifLd = new PropertyInfo();

                    userName.setName("p_UserName");
                    userName.setValue(Constants.NsdlDatabaseId);
                    password.setName("p_Password");
                    password.setValue(Constants.NsdlDatabasePwd);
                    cDSLDataString.setName("p_DataString");
                    cDSLDataString.setValue(Constants.NSDL_ConStr);
                    holdingDateCDSL.setName("p_HoldingDate");
                    holdingDateCDSL.setValue(PFromDate);
                    closingDateCDSL.setName("p_ClosingDate");
                    closingDateCDSL.setValue("");
                    isClosingDatePassed.setName("p_IsClosingDate");
                    isClosingDatePassed.setValue(true);
                    entireClient.setName("p_EntireClient");
                    entireClient.setValue(false);
                    branchCodeCDSL.setName("p_BranchCode");
                    branchCodeCDSL.setValue("");
                    fromFamilyCode.setName("p_FromFamilyCode");
                    fromFamilyCode.setValue("");
                    toFamilyCode.setName("p_ToFamilyCode");
                    toFamilyCode.setValue("");
                    groupCodeCDSL.setName("p_GroupCode");
                    groupCodeCDSL.setValue("");
                    dPIdCDSL.setName("p_UDSClientId");
                    dPIdCDSL.setValue("");
                    fromClientNameCDSL.setName("p_FromClientName");
                    fromClientNameCDSL.setValue("");
                    toClientNameCDSL.setName("p_ToClientName");
                    toClientNameCDSL.setValue("");
                    fromClientCodeCDSL.setName("p_FromClientCode");
                    fromClientCodeCDSL.setValue(Constants.ConNSDLUsrId);
                    toClientCodeCDSL.setName("p_ToClientCode");
                    toClientCodeCDSL.setValue(Constants.ConNSDLUsrId);
                    firmNumber.setName("p_FirmNumber");
                    firmNumber.setValue(Constants.ConNSDLFirmNo);
                    sortOrder.setName("p_SortOrder");
                    sortOrder.setValue(12);
                    finYear.setName("p_FinYear");
                    finYear.setValue(FinYear);
                    firedFrom.setName("p_FiredFrom");
                    firedFrom.setValue("ASPClient");
                    showLedgerBalance.setName("p_Ledgerbal");
                    showLedgerBalance.setValue(true);
                    withHoldings.setName("p_NoHolding");
                    withHoldings.setValue(true);
                    reportOption.setName("p_ReportOption");
                    reportOption.setValue("Screen");
                    ifLd.setName("tcLdClientcode");

                    // Same rule for tcLdClientcode: Constants.LD_UID when it is non-empty,
                    // otherwise the AES encryption of "NSDL", or null if encryption throws.
                    if (!Constants.LD_UID.isEmpty()) {
                        ifLd.setValue(Constants.LD_UID);
                    } else {
                        String res = null;
                        String str = "NSDL";

                        try {
                            String encryptedText = AESUtils.encrypt(str);
                            res = encryptedText;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ifLd.setValue(res);
                    }

                    // Same 24 parameters in the same order as the swipe refresh; the two lists
                    // must change together.
                    PropertyInfo[] propertyArray = {userName, password, cDSLDataString, holdingDateCDSL, closingDateCDSL, isClosingDatePassed,
                            entireClient, branchCodeCDSL, fromFamilyCode, toFamilyCode, groupCodeCDSL, dPIdCDSL,
                            fromClientNameCDSL, toClientNameCDSL, fromClientCodeCDSL, toClientCodeCDSL, firmNumber, sortOrder,
                            finYear, firedFrom, showLedgerBalance, withHoldings, reportOption, ifLd};
                    initiateSerViceCall("ClientWiseHolding", propertyArray);

                    searchBox.setText("");
                    listView.setEnabled(false);
                    searchBox.setEnabled(false);
                    profileImage.setEnabled(false);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the search box's window token directly, so the keyboard is hidden
                    // without checking which view holds focus.
                    imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                    searchBox.clearFocus();

                }
                else if(item.getItemId() == R.id.menuss)
                {
                    // If LDMenus is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
                    // activities above it, this one included.
                    Intent intent = new Intent(NSDLHldReport.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main,popup.getMenu());
        // onPrepareOptionsMenu2 clears the popup menu and inflates menu_main again, so the popup
        // holds a single copy of the items.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    } catch (Exception e) {
        // A failure while building the popup is tracked, and the indicators are reset 100 ms
        // later.
        MyApplication.getInstance().trackException(e);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        }, 100);
    }
    }
}
