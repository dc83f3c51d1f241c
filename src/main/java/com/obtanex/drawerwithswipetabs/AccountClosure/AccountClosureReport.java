/*
 * Shows an account-closure holdings report in two lists: an expandable list grouped by holding
 * type and a flat list that ends with a market-value total. onCreate binds the views, then parses
 * report JSON held in shared constants on worker threads, and hands the results back to the main
 * thread through a Handler or posted runnables. A refresh path builds a SOAP parameter array and
 * calls the web service on a background thread. Known error replies become an alert; any other
 * reply is split on "~" and its third field is parsed again as holdings JSON. The fields
 * progressBar, handler, strFileName and swipeRefresh are reassigned by successive init steps, so
 * the order of calls in onCreate decides which view or handler each one ends up holding.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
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
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaCDSLHld;
import com.obtanex.CustAdapter.CustAdaNSDLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own item-click listener, but only the flat list registers it; the expandable
 * list uses anonymous listeners set up in IntializeandcallingmainthreadCSDL.
 */
public class AccountClosureReport extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Index of the group that is currently open in the expandable list; -1 means no group has been
     * expanded yet, so the first expansion has nothing to collapse.
     */
    private int lastExpandedPosition = -1;
    public ExpandableListView cdslList = null;
    public ListView nsdlList = null;
    private CustAdaCDSLHld cdslAdapter;
    public CustAdaNSDLHld nsdlAdapter;
    /**
     * Assigned twice during onCreate: first by the flat-list init, then by the grouped-list init.
     * After onCreate it holds the grouped-list handler, which is the one the grouped-list worker
     * thread reads when it sends its message.
     */
    public Handler handler = null;
    /**
     * Raw list of Holding rows for the flat list. parseHoldings replaces it with a new list on a
     * worker thread, and the posted main-thread runnable reads whatever list the field holds when
     * it runs.
     */
    public ArrayList holdings;
    /**
     * Detail rows for the current group while the grouped list is built. A new list is started
     * each time the holding type changes.
     */
    public ArrayList holdingDetails;
    /**
     * Maps each group Holding to its list of detail rows. The map keeps a reference to each list,
     * so rows added to holdingDetails after a put still show up under that group.
     */
    public HashMap detailsByHolding;
    /**
     * Bound first to the CDSL bar and then to the NSDL bar, so every later show or hide call acts
     * on the NSDL bar.
     */
    public ProgressBar progressBar;
    /**
     * Third "~"-separated field of the latest service reply. It is stored in a field so the inner
     * parse thread can read it.
     */
    public String res,strFileName;
    /**
     * Formats with at most and at least two decimals, e.g. 1234.5 becomes "1234.50" and 7 becomes
     * "7.00". Its parse reads these strings back for the flat-list total.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public Double total=0D;
    /**
     * nsdlTotalValue and cdslTotalValue are both looked up by the same id, so they refer to the
     * same TextView, and whichever total is written last is the one shown.
     */
    public TextView nsdlTotalValue,cdslTotalLabel,cdslTotalValue;
    /**
     * Looked up twice from the same id; a SwipeRefreshLayout keeps a single refresh listener, so
     * only the listener set last stays attached.
     */
    public SwipeRefreshLayout swipeRefresh;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_closure_report);
        // restored state: restart the app when the session is gone or another app is on top
        if (savedInstanceState != null) {
            // An empty LD_UID on a restored instance means the login data is gone, so the whole
            // app is relaunched instead of rebuilding this screen.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            }
            else {
                // Checks the front task; if its top activity belongs to another package, the app
                // is relaunched as well.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ActivityManager.RunningTaskInfo task = taskList.get(0);
                    if (!task.topActivity.getPackageName().equals(getPackageName())) {
                       restartApp(this);
                    }
                }
            }
        }

        LinearLayout ll = findViewById(R.id.llview);
        LinearLayout ll1 = findViewById(R.id.CdslHolding);
        LinearLayout ll2 = findViewById(R.id.NsdlHolding);

        // Order matters: both view inits must run first because the later steps use the lists,
        // progressBar and total views they bind. The flat-list thread starts before the
        // grouped-list init reassigns handler and strFileName. BottomLayoutLogic then starts the
        // network call. Any exception skips every remaining step.
        try {
            CdslViewInitialization();
            NsdlviewInitialization();
            IntializeandcallingmainthreadNSDL();
            IntializeandcallingmainthreadCSDL();
            BottomLayoutLogic();
        }
        catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Relaunches the app from its launcher intent with CLEAR_TOP and then ends the current
     * process. If the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp (Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Runs only after the new launch intent has been started, so the relaunch request is already
     * handed to the system before the process exits.
     */
    private static void killCurrentProcess(){
        AppUtils.exitProcess(10);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Binds the grouped-list views and the total label, and attaches a refresh listener that a
     * later init replaces. It also points progressBar at the CDSL bar for now.
     */
    private void CdslViewInitialization() {

        cdslList = findViewById(R.id.lstCDSLHldLst);
        progressBar = findViewById(R.id.pbCDSLHldR);
        cdslTotalLabel=(TextView) findViewById(R.id.lblgrm);
        cdslTotalValue=(TextView) findViewById(R.id.txtgrm);
        LinearLayout ll = findViewById(R.id.llcdslHolding);
        AlertDialog.Builder a_builder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme);
        cdslTotalLabel.setText("Total Mkt Value " );
        // Shows the cached CdslHoldingTotal text, or "0.00" when it is empty. A null value would
        // throw here, and the exception ends onCreate's init sequence.
        if(!Constants.CdslHoldingTotal.isEmpty()) {
            cdslTotalValue.setText(Constants.CdslHoldingTotal);
        }else {
            cdslTotalValue.setText("0.00");
        }

        // SwipeRefresh
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh starts out disabled, so this listener is attached without any gesture
        // able to trigger it at this point.
        swipeRefresh.setEnabled(false);
         swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                     @Override
                     public void onRefresh() {
                         // Starts the service call, then locks the list and hides the keyboard.
                         // getCurrentFocus can be null; the exception then goes to the catch,
                         // which re-enables the list and hides the progress bar after 100 ms on
                         // the main looper.
                         try {
                             CsdlServiceCall();
                             cdslList.setEnabled(false);
                             InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                             inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                         }
                         catch (Exception e) {
                             MyApplication.getInstance().trackException(e);
                             Handler handler = new Handler(Looper.getMainLooper());
                             handler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     cdslList.setEnabled(true);
                                     progressBar.setVisibility(View.INVISIBLE);
                                 }
                             }, 100);
                         }

                         }

                 }
                 );

    }
    /**
     * Builds the nine named SOAP parameters for the holding report and hands them to
     * initiateSerViceCall, which does the network work on its own thread.
     */
    private void CsdlServiceCall()
    {
        try {
            String RefreshPara,ShowValue="";
            progressBar.setVisibility(View.VISIBLE);
            RefreshPara = Constants.RefreshPara;
            // The split limit of -1 keeps empty trailing fields, so "A|B|" gives three entries
            // ("A", "B", ""). Fewer than three fields throws an index exception here, the outer
            // catch swallows it, and no call is made.
            String[] splited = RefreshPara.split("\\|", -1);
            ShowValue=splited[0];
            String lcClientCode=splited[1];
            String finYear=splited[2];
            // hide keyboard
            try {
                AccountClosureReport HideObject = new AccountClosureReport();
                InputMethodManager inputManager = (InputMethodManager) HideObject.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(HideObject.getCurrentFocus().getWindowToken(), 0);
                // This sits in the same try as the keyboard lines. If those throw, the window flag
                // is not set, and the service call still goes ahead below.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception error) {
                error.getMessage();
            }
            // Only finYear comes from RefreshPara. Every other value is taken from shared
            // constants or fixed literals, including the client code, which is taken from
            // ConNSDLUsrId.
            final String SOAP_METHOD = "GetClientHoldingReport";
            PropertyInfo UserID, P2, P3, P4, P5, P6, P7,P8,P9;
            UserID = new PropertyInfo();
            P2 = new PropertyInfo();
            P3 = new PropertyInfo();
            P4 = new PropertyInfo();
            P5 = new PropertyInfo();
            P6 = new PropertyInfo();
            P7 = new PropertyInfo();
            P8 = new PropertyInfo();
            P9 = new PropertyInfo();

            UserID.setName("p_LoginName");
            UserID.setValue(Constants.CdslDatabaseId);
            P2.setName("p_Password");
            P2.setValue(Constants.CdslDatabasePwd);
            P3.setName("p_nfirmnumber");
            P3.setValue(Constants.ConCDSLFirmNo);
            P4.setName("p_cHoldingdate");
            P4.setValue(Constants.ConTodayDate);
            P5.setName("p_bShowValue");
            P5.setValue(true);
            P6.setName("p_cClientCode");
            P6.setValue(Constants.ConNSDLUsrId);
            P7.setName("p_cFinancialyear");
            P7.setValue(finYear);
            P8.setName("lcMenuName");
            P8.setValue("CDSL Holding Report");
            P9.setName("lcClosingDate");
            P9.setValue(Constants.ConTodayDate);

            // The names set above are what the service sees. The array is passed as built to the
            // threaded call helper.
            PropertyInfo[] propertyInfos = new PropertyInfo[]{UserID, P2, P3, P4,P5,P6,P7,P8,P9};


            initiateSerViceCall(SOAP_METHOD,propertyInfos);


        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Binds the flat list and its bar, and tints the bar by multiplying its drawable with the
     * colour rgb(51,255,225). It registers this activity as the list's click listener and selects
     * the NSDL report JSON as the text to parse.
     */
    private void NsdlviewInitialization() {

        nsdlList = (ListView) findViewById(R.id.lstNSDLHldLst);
        progressBar = findViewById(R.id.pbNSDLHldR);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        nsdlList.setOnItemClickListener(this);

        // Uses the same view id as cdslTotalValue, so the NSDL total written later replaces the
        // CDSL total that was shown there.
        nsdlTotalValue=(TextView) findViewById(R.id.txtgrm);
        LinearLayout ll = findViewById(R.id.llnsdlHolding);

        strFileName = Constants.ConNSDLHldReport;
        // SwipeRefresh
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setEnabled(false);
        // Replaces the refresh listener set in CdslViewInitialization, so a pull only ever starts
        // the NSDL call.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            try {
                nSDLServiceCall();
                nsdlList.setEnabled(false);
                // the refresh always ends in the catch below
                throw new NullPointerException();
            }
            catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.getMessage();
                // Stops the refresh spinner right away, while the service call keeps running on
                // its own thread. The list stays disabled until one of the reply paths re-enables
                // it.
                swipeRefresh.setRefreshing(false);
            }
            }

        }
        );

    }
    /**
     * Reads the "message_key" and "string2" intent extras, each split on "~". If either extra is
     * missing, or string2 has no "~" (so index 1 does not exist), the exception reaches onCreate's
     * catch and the NSDL service call below never starts.
     */
    private void BottomLayoutLogic() {
        String CSDL_ConStr;
        Intent intent = getIntent();
        String message_key = intent.getStringExtra("message_key");
        String message2 = intent.getStringExtra("string2");
        String[] arrOfStr = message_key.split("\\~", -1);
        String[] arrofString = message2.split("\\~", -1);
        CSDL_ConStr = arrofString[0];
        String value2 = arrofString[1];

        nSDLServiceCall();
    }

    /**
     * Sets up the grouped list: its click, expand and collapse listeners, a main-thread handler
     * that installs the adapter, and a worker thread that turns the CDSL report JSON into groups
     * and detail rows.
     */
    private void IntializeandcallingmainthreadCSDL() {
        strFileName = Constants.ConCDSLHldReport;
        // Setup
        cdslList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the ExpandableListView do its default expand or collapse on
                // a group tap.
                return false;
            }
        });
        cdslList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(cdslList.getWindowToken(), 0);
                // Keeps a single group open at a time: expanding group 2 after group 0 collapses 0
                // and records 2. Expanding the already recorded group collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition
                        != lastExpandedPosition) {
                    cdslList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        cdslList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        cdslList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id){
                // Returning false leaves child taps unconsumed; no per-row action is attached.
                return false;
            }
        });

        // File Handler;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1) {

                    cdslAdapter = new CustAdaCDSLHld(AccountClosureReport.this, (ArrayList) msg.obj,detailsByHolding);

                    cdslList.setAdapter(cdslAdapter);
                    cdslList.expandGroup(0);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        };

        // At this point progressBar is already the NSDL bar, because NsdlviewInitialization ran
        // before this method.
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // strFileName is read from the field when the thread runs, not when the thread
                    // is created.
                    String json = strFileName;
                    // Every "null" substring becomes "0.00", so a JSON null such as "NAMT":null
                    // turns into a number that Double.parseDouble can read below. The substring is
                    // also replaced inside text values.
                    json = json.replace("null", "0.00");
                    // Get top-level JSON Object - a Map
                    JSONObject responseObject = new JSONObject(json);
                    // The report must have a "GT" array. A missing key throws JSONException, and
                    // the catch only hides the progress bar.
                    JSONArray allholdings = responseObject.getJSONArray("GT");
                    // This local list shadows the holdings field, so the grouped-list groups never
                    // touch the list that the flat list uses.
                    ArrayList<Holding> holdings = new ArrayList<Holding>();
                    holdingDetails = new ArrayList<Holding>();
                    detailsByHolding = new HashMap<Holding, ArrayList<Holding>>();
                    // Index into holdings of the group that detail rows are currently attached to.
                    // It goes up by one each time the holding type changes.
                    int k = 0;
                    // An empty array shows a "Records Not Found" dialog 50 ms later on the main
                    // thread, and no adapter is installed.
                    if(allholdings.length() == 0)
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            try {

                                    AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert Dialog");
                                    alertDialog.setMessage("Records Not Found");
                                    alertDialog.setIcon(R.drawable.spam);

                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    alertDialog.show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);

                            }
                            }}, 50);


                    }
                    else
                        {
                            // First pass: a group row is made on the first row and on every row
                            // whose CHOLDINGTYPEDESCRIPTION differs from the previous row's, and
                            // Check tracks the previous description. Types A,A,B,A give three
                            // groups (A at row 0, B at row 2, A at row 3), so a repeated type that
                            // is not adjacent makes a separate group.
                            String Check = "begins";
                            // one group row for each change of holding type
                            for (int i = 0; i < allholdings.length(); i++) {
                                Holding holding = new Holding();
                                JSONObject jO = allholdings.getJSONObject(i);
                                if (!jO.getString("CHOLDINGTYPEDESCRIPTION").equals(Check) || Check == "begins")
                                {

                                    if (Check == "begins" ) {
                                        Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                        holding.setisinCode(jO.getString("CISINCODE"));
                                        holding.setHolding(jO.getString("CHOLDINGTYPEDESCRIPTION"));
                                        holding.setQty(jO.getString("NHOLDINGQTY"));

                                        // A nonzero NRATE is reformatted to two decimals ("12.5"
                                        // becomes "12.50"); multiplying and then dividing by 100
                                        // leaves the value unchanged before formatting. Zero is
                                        // written as "0.00". A non-numeric value throws and
                                        // abandons the whole parse.
                                        if (Double.parseDouble(jO.getString("NRATE")) != 0) {
                                            holding.setMktRt(decimalFormat.format(
                                                    Double.valueOf(
                                                            (Double.parseDouble(jO.getString("NRATE")) * 100) / 100)).toString());
                                        }else {
                                            holding.setMktRt("0.00");
                                        }

                                        if (Double.parseDouble(jO.getString("NAMT")) != 0) {
                                            holding.setMktVal(decimalFormat.format(
                                                    Double.valueOf(
                                                            (Double.parseDouble(jO.getString("NAMT")) * 100) / 100)).toString());
                                        }else {
                                            holding.setMktVal("0.00");
                                        }


                                        // The group row's detail text is the security's short name
                                        // from the group's first row.
                                        holding.setHldDetail(jO.getString("CISINSHORTNAME"));
                                        holdings.add(holding);
                                    }
                                    else
                                    {
                                        Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                        holding.setisinCode(jO.getString("CISINCODE"));
                                        holding.setHolding(jO.getString("CHOLDINGTYPEDESCRIPTION"));
                                        holding.setQty(jO.getString("NHOLDINGQTY"));
                                        if (Double.parseDouble(jO.getString("NRATE")) != 0) {
                                            holding.setMktRt(decimalFormat.format(
                                                    Double.valueOf(
                                                            (Double.parseDouble(jO.getString("NRATE")) * 100) / 100)).toString());
                                        }else {
                                            holding.setMktRt("0.00");
                                        }

                                        if (Double.parseDouble(jO.getString("NAMT")) != 0) {
                                            holding.setMktVal(decimalFormat.format(
                                                    Double.valueOf(
                                                            (Double.parseDouble(jO.getString("NAMT")) * 100) / 100)).toString());
                                        }else {
                                            holding.setMktVal("0.00");
                                        }

                                        holding.setHldDetail(jO.getString("CISINSHORTNAME"));
                                        holdings.add(holding);
                                    }
                                }
                                else
                                {
                                    Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                }
                            }
                            // Second pass: Check is reset so detail rows split at exactly the same
                            // rows as the groups, which keeps k aligned with the groups made
                            // above.
                            Check = "begins";
                        for (int i = 0; i < allholdings.length(); i++) {
                            Holding holding = new Holding();
                            JSONObject jO = allholdings.getJSONObject(i);
                            // The first row, or a row of the same type as the previous one, is
                            // added to the current detail list. The first row also gets a header
                            // row in front of it.
                            if (jO.getString("CHOLDINGTYPEDESCRIPTION").equals(Check) || Check == "begins")
                            {
                                if (Check == "begins") {
                                    Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                    // Header row whose fields hold the column captions, placed
                                    // first in each group's detail list.
                                    holding.setHolding("klmn");
                                    holding.setisinCode("ISINCODE");
                                    holding.setMktRt("Mkt Rate");
                                    holding.setMktVal("Mkt Value");
                                    holding.setQty("Quantity");
                                    holding.setHldDetail("000000000000");
                                    holdingDetails.add(holding);
                                    // Storing the same list again under the same key is harmless;
                                    // the map keeps one entry for each group.
                                    detailsByHolding.put(holdings.get(k), holdingDetails);


                                    Holding holding1 = new Holding();
                                    holding1.setisinCode(jO.getString("CISINCODE"));
                                    holding1.setQty(jO.getString("NHOLDINGQTY"));
                                    // Detail rows keep NRATE and NAMT exactly as received, without
                                    // the two-decimal formatting used for the group rows.
                                    holding1.setMktRt(jO.getString("NRATE"));
                                    holding1.setMktVal(jO.getString("NAMT"));
                                    holding1.setHldDetail(jO.getString("CISINSHORTNAME"));
                                    holdingDetails.add(holding1);
                                    detailsByHolding.put(holdings.get(k), holdingDetails);

                                }
                                else {
                                    Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                    holding.setisinCode(jO.getString("CISINCODE"));
                                    holding.setQty(jO.getString("NHOLDINGQTY"));
                                    holding.setMktRt(jO.getString("NRATE"));
                                    holding.setMktVal(jO.getString("NAMT"));
                                    holding.setHldDetail(jO.getString("CISINSHORTNAME"));
                                    holdingDetails.add(holding);
                                    detailsByHolding.put(holdings.get(k), holdingDetails);

                                }
                        } else {

                                // A change of type starts a fresh list under the next group. For
                                // types A,A,B, rows 0 and 1 go to group 0 and row 2 goes to group
                                // 1, each list led by its own header row.
                                holdingDetails = new ArrayList<Holding>();
                                k = k + 1;

                                holding.setHolding("klmn");
                                holding.setisinCode("ISINCODE");
                                holding.setMktRt("Mkt Rate");
                                holding.setMktVal("Mkt Value");
                                holding.setQty("Quantity");
                                holding.setHldDetail("000000000000000");
                                holdingDetails.add(holding);
                                detailsByHolding.put(holdings.get(k), holdingDetails);

                                Holding holding2 = new Holding();
                                Check = jO.getString("CHOLDINGTYPEDESCRIPTION");
                                holding2.setisinCode(jO.getString("CISINCODE"));
                                holding2.setQty(jO.getString("NHOLDINGQTY"));
                                holding2.setMktRt(jO.getString("NRATE"));
                                holding2.setMktVal(jO.getString("NAMT"));
                                holding2.setHldDetail(jO.getString("CISINSHORTNAME"));
                                holdingDetails.add(holding2);
                                detailsByHolding.put(holdings.get(k), holdingDetails);

                            }
                        }

                        // The handler field is read when this line runs. This method assigned it
                        // before starting the thread, so the message reaches the grouped-list
                        // handler on the main thread.
                        handler.obtainMessage(1, holdings).sendToTarget();
                    }

                }
                catch (Exception e) {
                    // Any parse or data error only hides the progress bar after 100 ms; the list
                    // keeps whatever adapter it had before.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                 }
            }
        }).start();
    }
    // starting here for NSDL*******************
    public void IntializeandcallingmainthreadNSDL() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        nsdlAdapter = new CustAdaNSDLHld(AccountClosureReport.this, holdings);
                        nsdlList.setAdapter(nsdlAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        total = 0D;
                        for (int i=0; i < holdings.size(); i++){
                            // Sums market values with Double.parseDouble. These strings come from
                            // parseHoldings in "0.00" style.
                            total = total + Double.parseDouble(((Holding) holdings.get(i)).getMktVal());
                        }
                        nsdlTotalValue.setText(decimalFormat.format(total));
                    }
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passes the current value of the strFileName field into parseHoldings.
                    parseHoldings(strFileName);
                }
            }).start();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
    /**
     * Rebuilds the holdings field from a JSON text with a "GT" array, one Holding per row. It then
     * updates the flat list and total on the main thread after 1000 ms. It runs on worker threads,
     * both at startup and after a refresh reply.
     */
    public final void parseHoldings(String strFileName)
    {// this code module is used by both NSDL and CSDL
        try{
            String json = strFileName;
            // Get top-level JSON Object - a Map
            JSONObject responseObject = new JSONObject(json);
            JSONArray allholdings = responseObject.getJSONArray("GT");
            holdings = new ArrayList<Holding>();

            // An empty array shows a "No Record Found" dialog after 1000 ms and clears the
            // progress bar and refresh spinner. The flat list keeps its previous adapter.
            if(allholdings.length() == 0)
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    try {
                            AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alertDialog.show();
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }
                    catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    }
                    }},1000);

            }
            else
            {
                for (int i = 0; i < allholdings.length(); i++) {
                    Holding holding = new Holding();
                    JSONObject jO = allholdings.getJSONObject(i);
                    // An empty ISIN code becomes "N/A". A missing key throws JSONException, and
                    // the whole parse goes to the catch below.
                    if(!jO.getString("CISINCODE").isEmpty()){
                        holding.setisinCode(jO.getString("CISINCODE"));
                    }else {
                        holding.setisinCode("N/A");
                    }
                    if (!jO.getString("HOLDINGDES").isEmpty()) {
                       // Holding descriptions longer than ten characters are cut to their first
                       // ten, e.g. "ABCDEFGHIJKL" becomes "ABCDEFGHIJ". Shorter ones, or ones
                       // exactly ten long, are kept whole.
                       if(jO.getString("HOLDINGDES").length()<10){
                           holding.setHolding(jO.getString("HOLDINGDES"));
                       }else {
                           holding.setHolding(jO.getString("HOLDINGDES").substring(0, 10));
                       }
                    } else {
                        holding.setHolding("N/A");
                    }

                    // Quantity is stored as received, with no parsing or formatting.
                    holding.setQty(jO.getString("QTY"));

                    // A non-empty RATE must be numeric; it is rewritten to two decimals, e.g. "3"
                    // becomes "3.00". An empty RATE becomes "0.00".
                    if(!jO.getString("RATE").isEmpty()){
                        holding.setMktRt(decimalFormat.format(
                                Double.valueOf(
                                        (Double.parseDouble(jO.getString("RATE")) * 100) / 100)).toString());
                    }else {
                        holding.setMktRt("0.00");
                    }

                    // An empty or zero VALUE is written as "0.00" directly.
                    if (!jO.getString("VALUE").isEmpty() && Double.parseDouble(jO.getString("VALUE")) != 0) {
                        holding.setMktVal(decimalFormat.format(
                                Double.valueOf(
                                        (Double.parseDouble(jO.getString("VALUE")) * 100) / 100)).toString());
                    }else {
                        holding.setMktVal("0.00");
                    }

                    // The detail text comes from the ISIN field and is cut to ten characters in
                    // the same way as the description.
                    if(!jO.getString("ISIN").isEmpty()){
                        if(jO.getString("ISIN").length()<10){
                            holding.setHldDetail(jO.getString("ISIN"));
                        }else {
                            holding.setHldDetail(jO.getString("ISIN").substring(0, 10));
                        }
                    }else {
                        holding.setHldDetail("N/A");
                    }

                    holdings.add(holding);
                }
                // Each market value was written either by decimalFormat or as "0.00", so
                // decimalFormat.parse from position 0 reads it back. For example, "1234.50" and
                // "10.00" total 1244.5, which is shown as "1244.50". The runnable reads the
                // holdings field as it is when the 1000 ms delay ends.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nsdlAdapter = new CustAdaNSDLHld(AccountClosureReport.this, holdings);
                        nsdlList.setAdapter(nsdlAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        total = 0D;
                        for (int i=0; i < holdings.size(); i++){
                            total = total + decimalFormat.parse(((Holding) holdings.get(i)).getMktVal(), new ParsePosition(0)).doubleValue();
                        }
                        nsdlTotalValue.setText(decimalFormat.format(total));
                    }
                }, 1000);

            }
        }
        catch (Exception e)
        {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);

        }
    }
    /**
     * Marks the tapped row as selected in the flat-list adapter and hides the keyboard. It assumes
     * the adapter has already been installed by a parse.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        nsdlAdapter.setSelectedIndex(position);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nsdlList.getWindowToken(), 0);
    }

    /**
     * Builds the 23 named SOAP parameters for the client-wise holding report and starts the
     * threaded service call.
     */
    public void nSDLServiceCall()
    {
        try {
            String RefreshPara,lcClientCode="",finYear="";
            String[] splited;
            progressBar.setVisibility(View.VISIBLE);

            // When RefreshPara is non-empty it must have at least two "|" fields. With fewer, the
            // index error goes to the outer catch, which swallows it, and no call is made; an
            // empty RefreshPara skips the split.
            if(!Constants.RefreshPara.isEmpty()) {
                RefreshPara = Constants.RefreshPara;
                splited = RefreshPara.split("\\|", -1);
                lcClientCode=splited[0];
                finYear = splited[1];
            }


            // hide keyboard
            try {
                AccountClosureReport HideObject = new AccountClosureReport();
                InputMethodManager inputManager = (InputMethodManager) HideObject.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(HideObject.getCurrentFocus().getWindowToken(), 0);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception error) {
                error.getMessage();
            }
            // Setting from and to client code both to ConNSDLUsrId limits the report to that one
            // client. Empty strings leave the branch, family, group and name filters blank.
            final String SOAP_METHOD = "ClientWiseHolding";
            PropertyInfo UserID, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19,P20,P21,P22,P23;
            UserID = new PropertyInfo();
            P2 = new PropertyInfo();
            P3 = new PropertyInfo();
            P4 = new PropertyInfo();
            P5 = new PropertyInfo();
            P6 = new PropertyInfo();
            P7 = new PropertyInfo();
            P8 = new PropertyInfo();
            P9 = new PropertyInfo();
            P10 = new PropertyInfo();
            P11 = new PropertyInfo();
            P12 = new PropertyInfo();
            P13 = new PropertyInfo();
            P14 = new PropertyInfo();
            P15 = new PropertyInfo();
            P16 = new PropertyInfo();
            P17 = new PropertyInfo();
            P18 = new PropertyInfo();
            P19 = new PropertyInfo();
            P20 = new PropertyInfo();
            P21 = new PropertyInfo();
            P22 = new PropertyInfo();
            P23 = new PropertyInfo();
            UserID.setName("p_UserName");
            UserID.setValue(Constants.NsdlDatabaseId);
            P2.setName("p_Password");
            P2.setValue(Constants.NsdlDatabasePwd);
            P3.setName("p_DataString");
            P3.setValue(Constants.NSDL_ConStr);
            P4.setName("p_HoldingDate");
            P4.setValue(Constants.ConTodayDate);
            P5.setName("p_ClosingDate");
            P5.setValue("");
            P6.setName("p_IsClosingDate");
            P6.setValue(true);
            P7.setName("p_EntireClient");
            P7.setValue(false);
            P8.setName("p_BranchCode");
            P8.setValue("");
            P9.setName("p_FromFamilyCode");
            P9.setValue("");
            P10.setName("p_ToFamilyCode");
            P10.setValue("");
            P11.setName("p_GroupCode");
            P11.setValue("");
            P12.setName("p_UDSClientId");
            P12.setValue("");
            P13.setName("p_FromClientName");
            P13.setValue("");
            P14.setName("p_ToClientName");
            P14.setValue("");
            P15.setName("p_FromClientCode");
            P15.setValue(Constants.ConNSDLUsrId);
            P16.setName("p_ToClientCode");
            P16.setValue(Constants.ConNSDLUsrId);
            P17.setName("p_FirmNumber");
            P17.setValue(Constants.ConNSDLFirmNo);
            P18.setName("p_SortOrder");
            P18.setValue(12);
            P19.setName("p_FinYear");
            P19.setValue(Constants.ConLDFinYrs);
            P20.setName("p_FiredFrom");
            P20.setValue("ASPClient");
            P21.setName("p_Ledgerbal");
            P21.setValue(true);
            P22.setName("p_NoHolding");
            P22.setValue(true);
            P23.setName("p_ReportOption");
            P23.setValue("Screen");

            // The array holds all 23 parameter objects above and is passed to the service helper
            // as built.
            PropertyInfo[] propertyInfos = new PropertyInfo[]{UserID, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, P13, P14, P15, P16, P17, P18, P19,P20,P21,P22,P23};

            initiateSerViceCall(SOAP_METHOD,propertyInfos);


        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new thread and then routes the reply text. A reply that starts with
     * the session-expired text triggers the session alert; any other reply goes to fileHandler on
     * the same worker thread.
     */
    private void initiateSerViceCall(final String soapMethod, final PropertyInfo[] propertyInfos)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    String filePath = AndroidUtils.callWebService(soapMethod,propertyInfos);
                    if(filePath.startsWith("01~Session Expired, Please Re-login"))
                    {
                        AndroidUtils.sessionAlert(AccountClosureReport.this);
                    }
                    else {
                        Message clientCodeMesg = new Message();
                        clientCodeMesg.obj = filePath;
                        fileHandler(filePath);
                    }
                }

                catch (NullPointerException e)
                {
                    // Both catches only hide the progress bar and stop the refresh spinner after
                    // 100 ms on the main looper, with no dialog.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 100);

                }
                catch (Exception error)
                {
                    MyApplication.getInstance().trackException(error);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 100);

                }
            }

            // Sorts the raw reply string. An exact HTTP 500 message, an exact
            // SocketTimeoutException name, a reply containing the no-address text, or an empty
            // string each post the same "Could not Connect" dialog after 50 ms. Any other reply is
            // treated as "~"-separated data.
            private void fileHandler(String filePath)
            {
                try {
                    if(filePath.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                // Tapping OK stops the refresh spinner and unlocks the flat list
                                // that the refresh handler disabled.
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        swipeRefresh.setRefreshing(false);
                                        nsdlList.setEnabled(true);
                                    }
                                }
                                );
                                alertDialog.show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 50);

                    }
                    else if(filePath.trim().equals("java.net.SocketTimeoutException"))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        swipeRefresh.setRefreshing(false);
                                        nsdlList.setEnabled(true);
                                    }
                                }
                                );
                                alertDialog.show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 50);

                    }
                    else if(filePath.trim().contains("No address associated with hostname"))
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        swipeRefresh.setRefreshing(false);
                                        nsdlList.setEnabled(true);


                                    }
                                }
                                );
                                alertDialog.show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 50);

                    }

                    else {

                        if(filePath.equals(""))
                        {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                           swipeRefresh.setRefreshing(false);
                                            nsdlList.setEnabled(true);
                                        }
                                    }
                                    );
                                    alertDialog.show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 50);

                        }
                        else {
                            // The holdings JSON is the third "~" field, e.g. "a~b~c" gives "c". A
                            // reply with fewer than three fields throws an index error, which the
                            // general catch below shows as a dialog with the exception text.
                            String[] arrOfStr = filePath.split("\\~", -1);

                            res = arrOfStr[2];
                            // Parsing happens on another thread. An empty third field shows the
                            // connect-failure dialog; otherwise a "Data Refreshed" toast is posted
                            // and parseHoldings rebuilds the flat list.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (res.isEmpty()) {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            nsdlList.setEnabled(true);
                                                            swipeRefresh.setRefreshing(false);
                                                        }
                                                    }
                                                    );
                                                    alertDialog.show();
                                                    progressBar.setVisibility(View.INVISIBLE);

                                                }
                                            }, 50);

                                        } else {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AccountClosureReport.this,"Data Refreshed",Toast.LENGTH_SHORT).show();
                                                    swipeRefresh.setRefreshing(false);
                                                    nsdlList.setEnabled(true);
                                                }
                                            }, 50);

                                            // parseHoldings runs on this worker thread and posts
                                            // its own UI update about 1000 ms later.
                                            parseHoldings(res);

                                        }
                                    }
                                    catch (NullPointerException e)
                                    {
                                        MyApplication.getInstance().trackException(e);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefresh.setRefreshing(false);
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }, 100);

                                    }


                                    catch (Exception error)
                                    {
                                        MyApplication.getInstance().trackException(error);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefresh.setRefreshing(false);
                                                progressBar.setVisibility(View.INVISIBLE);

                                            }
                                        }, 100);

                                    }

                                }
                            }).start();
                        }
                    }
                    // hide the progress bar
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsdlList.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 50);

                }
                catch (NullPointerException e)
                {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);

                }

                catch (Exception error)
                {
                    MyApplication.getInstance().trackException(error);
                    // The text is captured before posting so the dialog can show the exception
                    // message on the main thread.
                    String errMsg=error.toString();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                         final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(AccountClosureReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false);
                            alertDialog.setMessage(errMsg);
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            nsdlList.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                            alertDialog.show();
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 50);

                }

            }
        }).start();

    }
    /**
     * Adds a fixed string under "textValue". When the activity is recreated it gets a non-null
     * bundle, and that is what makes onCreate run its session and foreground checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
}
