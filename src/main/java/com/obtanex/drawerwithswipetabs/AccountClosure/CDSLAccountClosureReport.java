/*
 * Shows a CDSL holdings report for account closure as an expandable list, and lets the user open
 * the NSDL report or begin closure. onCreate binds the layouts. CdslViewInitialization then picks
 * the visible sections from Constants flags, parses the CDSL JSON taken from
 * Constants.ConCDSLHldReport and queues message 1 on the handler.
 * IntializeandcallingmainthreadCSDL attaches the list listeners and shows the progress bar. The
 * queued message runs after onCreate returns: it builds CustAdaCDSLHld from holdingGroups and
 * groupDetailsMap and hides the bar. On recreation with an empty Constants.LD_UID, or another
 * package on top, the app is relaunched and the process ends.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaCDSLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CDSLAccountClosureReport extends Activity implements AdapterView.OnItemClickListener {

    public ExpandableListView holdingList = null;
    public Handler handler = null;
    public ProgressBar progressBar;
    public TextView totalMktValueLabel, totalMktValueText;
    public CustAdaCDSLHld adapter;
    /**
     * One group row per run of consecutive entries sharing a holding type, in JSON order;
     * groupCounter in parseHoldingsJson indexes this list.
     */
    public ArrayList holdingGroups;
    public ArrayList detailList;
    /**
     * Keys are the Holding objects held in holdingGroups, so lookups by the adapter depend on
     * those same instances; each value is that group's detail list with a header row first.
     */
    public HashMap groupDetailsMap;
    public String res, strFileName;
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final String TAG = "Download PDF";
    public LinearLayout viewLayout;
    /**
     * Group position of the currently expanded group, or -1 when none has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    public LinearLayout cdslHoldingLayout;
    public LinearLayout nsdlHoldingLayout;
    public ImageView accountCloseButton;
    private void CdslViewInitialization() {
        // Created with no Looper argument on the main thread, so messages run on the UI thread
        // after the current onCreate call finishes, by which point holdingList and progressBar
        // have been looked up.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 1 is sent only after a non-empty parse, so the adapter exists only
                    // once data was found.
                    case 1:
                        adapter = new CustAdaCDSLHld(CDSLAccountClosureReport.this, holdingGroups, groupDetailsMap);
                        holdingList.setAdapter(adapter);
                        // Opens the first holding type by default; this also sets
                        // lastExpandedPosition to 0 through the expand listener.
                        holdingList.expandGroup(0);
                        progressBar.setVisibility(View.INVISIBLE);
                        break;

                }
            }
        };
        // Only the three flag combinations below are handled; with both flags "N", or any other
        // values, no section visibility changes and no parsing happens.
        if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y")) {
            nsdlHoldingLayout.setVisibility(View.VISIBLE);
            cdslHoldingLayout.setVisibility(View.VISIBLE);
            // Splits on "~" with limit -1 so empty fields are kept and the positions stay stable.
            // The third field (index 2) is the JSON text, despite being stored in strFileName.
            strFileName = Constants.ConCDSLHldReport.split("\\~", -1)[2];
            parseHoldingsJson(strFileName);
        } else if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("N")) {
            nsdlHoldingLayout.setVisibility(View.GONE);
            viewLayout.setVisibility(View.GONE);
            cdslHoldingLayout.setVisibility(View.VISIBLE);
            strFileName = Constants.ConCDSLHldReport.split("\\~", -1)[2];
            parseHoldingsJson(strFileName);
        } else if (Constants.CDSLHoldingexists.equalsIgnoreCase("N") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y")) {
            nsdlHoldingLayout.setVisibility(View.VISIBLE);
            viewLayout.setVisibility(View.GONE);
            cdslHoldingLayout.setVisibility(View.GONE);
        }
        // These lookups come after parseHoldingsJson, which is fine only because the adapter work
        // is deferred to the handler message.
        holdingList = (ExpandableListView) findViewById(R.id.lstCDSLHldLst);
        progressBar = (ProgressBar) findViewById(R.id.pbCDSLHldR);
        totalMktValueLabel = (TextView) findViewById(R.id.lblgrm);
        totalMktValueText = (TextView) findViewById(R.id.txtgrm);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CDSLAccountClosureReport.this, R.style.MyAlertDialogTheme);
        totalMktValueLabel.setText("Total Mkt Value ");
        // Falls back to "0.00" when no total has been stored.
        if (!Constants.CdslHoldingTotal.isEmpty())
            totalMktValueText.setText(Constants.CdslHoldingTotal);
        else
            totalMktValueText.setText("0.00");

        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
    }

    private void IntializeandcallingmainthreadCSDL() {
        // Returning false lets ExpandableListView do its default expand or collapse on a group
        // tap.
        holdingList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });

        holdingList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Hides the soft keyboard whenever a group opens.
                InputMethodManager inputMethodManager = (InputMethodManager) CDSLAccountClosureReport.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(holdingList.getWindowToken(), 0);
                // Collapses the group opened before, so at most one group is open at a time; for
                // example, opening group 2 while group 0 is open collapses group 0.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    holdingList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        holdingList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        holdingList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });

        // Shown here after parsing has only queued its result; message 1, or the empty or error
        // paths, hide it again.
        progressBar.setVisibility(View.VISIBLE);
    }
    public void Itemview()
    {
        // Requires that message 1 has already created the adapter.
        adapter.setSelectedIndex( 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        adapter.setSelectedIndex(position);

    }

    public final void parseHoldingsJson(String strData) {
        String mainHoldingTypeDesc = "begins", CHOLDINGTYPEDESCRIPTION;
        Holding holding, groupDetails;
        Integer groupCounter =0;
        try {
            // Swaps every occurrence of the text null, including inside string values, before
            // parsing, so a field like "NRATE":null parses as 0.00 and Double.parseDouble gets a
            // number.
            strData = strData.replace("null", "0.00");
            JSONArray jsonArray;
            JSONObject jsonObject;

            JSONObject jsonObjectMain = new JSONObject(strData);
            jsonArray = jsonObjectMain.getJSONArray("GT");
            holdingGroups = new ArrayList<Holding>();
            detailList = new ArrayList();
            groupDetailsMap = new HashMap<String, List<String>>();
            // An empty "GT" array shows a "Records Not Found" dialog 50 ms later on the main
            // looper and returns without sending message 1, so no adapter is set.
            if (jsonArray.length() == 0) {
                //--Alert message dialog cdsl
                Handler alertHand = new Handler(Looper.getMainLooper());
                alertHand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final AlertDialog alertDialog = new AlertDialog.Builder(CDSLAccountClosureReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            String msg = "Records Not Found" ;
                            alertDialog.setMessage(msg);
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            // If the dialog cannot be shown, the exception is reported and the
                            // progress bar is still hidden 100 ms later.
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
                }, 50);
                return;
            }

            // One group entry is added each time the holding type changes
            for (int counter = 0; counter < jsonArray.length(); counter++) {
                holding = new Holding();
                jsonObject = jsonArray.getJSONObject(counter);
                // mainHoldingTypeDesc starts as the "begins" literal and is compared by identity,
                // so that test matches only before the first assignment from JSON. After that, a
                // group row is added only when the type differs from the previous row's type. For
                // example, types A, A, B, A give three groups: A, B, A.
                if (!jsonObject.getString("CHOLDINGTYPEDESCRIPTION").equals(mainHoldingTypeDesc) || mainHoldingTypeDesc == "begins") {
                    if (mainHoldingTypeDesc == "begins") {
                        mainHoldingTypeDesc = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                        holding.setisinCode(jsonObject.getString("CISINCODE"));
                        holding.setHolding(jsonObject.getString("CHOLDINGTYPEDESCRIPTION"));
                        holding.setQty(jsonObject.getString("NHOLDINGQTY"));
                        Double double_val = 0.0;
                        // Group rows carry the first entry's values, with rate and amount
                        // formatted to two decimals, for example 1234.5 becomes "1234.50"; zero is
                        // written directly as "0.00".
                        double_val = Double.parseDouble(jsonObject.getString("NRATE"));
                        if (double_val != 0.0)
                            holding.setMktRt(decimalFormat.format(double_val * 100 / 100).toString());
                        else
                            holding.setMktRt("0.00");
                        double_val = Double.parseDouble(jsonObject.getString("NAMT"));
                        if (double_val != 0.0)
                            holding.setMktVal(decimalFormat.format(double_val * 100 / 100).toString());
                        else
                            holding.setMktVal("0.00");
                        holding.setHldDetail(jsonObject.getString("CISINSHORTNAME"));
                        holdingGroups.add(holding);
                    } else {
                        mainHoldingTypeDesc = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                        holding.setisinCode(jsonObject.getString("CISINCODE"));
                        holding.setHolding(jsonObject.getString("CHOLDINGTYPEDESCRIPTION"));
                        holding.setQty(jsonObject.getString("NHOLDINGQTY"));
                        Double double_val = 0.0;
                        double_val = Double.parseDouble(jsonObject.getString("NRATE"));
                        if (double_val != 0.0)
                            holding.setMktRt(decimalFormat.format(double_val * 100 / 100).toString());
                        else
                            holding.setMktRt("0.00");
                        double_val = Double.parseDouble(jsonObject.getString("NAMT"));
                        if (double_val != 0.0)
                            holding.setMktVal(decimalFormat.format(double_val * 100 / 100).toString());
                        else
                            holding.setMktVal("0.00");
                        holding.setHldDetail(jsonObject.getString("CISINSHORTNAME"));
                        holdingGroups.add(holding);
                    }
                } else {
                    mainHoldingTypeDesc = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                }
            }
            // The second pass repeats the same run detection as the first, so groupCounter moves
            // in step with the groups added above.
            CHOLDINGTYPEDESCRIPTION = "begins";
            for (int counter = 0; counter < jsonArray.length(); counter++) {
                groupDetails = new Holding();
                jsonObject = jsonArray.getJSONObject(counter);
                if (jsonObject.getString("CHOLDINGTYPEDESCRIPTION").equals(CHOLDINGTYPEDESCRIPTION) || CHOLDINGTYPEDESCRIPTION == "begins") {
                    if (CHOLDINGTYPEDESCRIPTION == "begins") {
                        CHOLDINGTYPEDESCRIPTION = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                        // The first run opens with a header Holding built from fixed text labels,
                        // followed by the first data entry. Both go into the shared detailList.
                        groupDetails.setHolding("klmn");
                        groupDetails.setisinCode("ISINCODE");
                        groupDetails.setMktRt("Mkt Rate");
                        groupDetails.setMktVal("Mkt Value");
                        groupDetails.setQty("Quantity");
                        groupDetails.setHldDetail("000000000000");
                        detailList.add(groupDetails);
                        // Re-putting the same list under the same key on every row keeps the map
                        // entry pointing at the list being filled.
                        groupDetailsMap.put(holdingGroups.get(groupCounter), detailList);
                        groupDetails = new Holding();
                        // Detail rows keep NRATE and NAMT as the raw JSON strings, unlike the
                        // formatted group rows.
                        groupDetails.setisinCode(jsonObject.getString("CISINCODE"));
                        groupDetails.setQty(jsonObject.getString("NHOLDINGQTY"));
                        groupDetails.setMktRt(jsonObject.getString("NRATE"));
                        groupDetails.setMktVal(jsonObject.getString("NAMT"));
                        groupDetails.setHldDetail(jsonObject.getString("CISINSHORTNAME"));
                        detailList.add(groupDetails);
                        groupDetailsMap.put(holdingGroups.get(groupCounter), detailList);
                    } else {
                        CHOLDINGTYPEDESCRIPTION = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                        groupDetails.setisinCode(jsonObject.getString("CISINCODE"));
                        groupDetails.setQty(jsonObject.getString("NHOLDINGQTY"));
                        groupDetails.setMktRt(jsonObject.getString("NRATE"));
                        groupDetails.setMktVal(jsonObject.getString("NAMT"));
                        groupDetails.setHldDetail(jsonObject.getString("CISINSHORTNAME"));
                        detailList.add(groupDetails);
                        groupDetailsMap.put(holdingGroups.get(groupCounter), detailList);
                    }
                } else {
                    // Holding type changed: start the next group's list with a header row
                    detailList = new ArrayList();
                    groupCounter++;
                    groupDetails.setHolding("klmn");
                    groupDetails.setisinCode("ISINCODE");
                    groupDetails.setMktRt("Mkt Rate");
                    groupDetails.setMktVal("Mkt Value");
                    groupDetails.setQty("Quantity");
                    groupDetails.setHldDetail("000000000000000");
                    detailList.add(groupDetails);
                    groupDetailsMap.put(holdingGroups.get(groupCounter), detailList);
                    groupDetails = new Holding();
                    CHOLDINGTYPEDESCRIPTION = jsonObject.getString("CHOLDINGTYPEDESCRIPTION");
                    groupDetails.setisinCode(jsonObject.getString("CISINCODE"));
                    groupDetails.setQty(jsonObject.getString("NHOLDINGQTY"));
                    groupDetails.setMktRt(jsonObject.getString("NRATE"));
                    groupDetails.setMktVal(jsonObject.getString("NAMT"));
                    groupDetails.setHldDetail(jsonObject.getString("CISINSHORTNAME"));
                    detailList.add(groupDetails);
                    groupDetailsMap.put(holdingGroups.get(groupCounter), detailList);
                }
            }
            // Queues adapter creation onto the UI thread via the handler's case 1.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Any parse or key error is reported, no adapter is set, and the progress bar is
            // hidden 100 ms later.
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

    @Override
    public void onBackPressed() {
        // super finishes this activity; AccountClosureUserIP is then started as a new screen.
        super.onBackPressed();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent i = new Intent(CDSLAccountClosureReport.this, AccountClosureUserIP.class);
        startActivity(i);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdslaccount_closure_report);
        // Checks run only when the activity is being recreated from saved state, which
        // onSaveInstanceState ensures carries at least one entry.
        if (savedInstanceState == null) {
        } else {
            // An empty Constants.LD_UID after recreation relaunches the app from its launcher
            // entry and ends the process.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(CDSLAccountClosureReport.this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // If the top activity of the most recent task belongs to another package, the app
                // is also restarted.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(CDSLAccountClosureReport.this);
                    }
                }
            }
        }
        // Replaces the VM policy with one built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        cdslHoldingLayout = findViewById(R.id.llcdslHolding);
        nsdlHoldingLayout = findViewById(R.id.llnsdlHolding);
        viewLayout=findViewById(R.id.llview);
        accountCloseButton=findViewById(R.id.accountClose);
        // Order matters: CdslViewInitialization assigns holdingList and progressBar, which the
        // listener setup in the next call uses.
        CdslViewInitialization();
        IntializeandcallingmainthreadCSDL();

        // Tapping the NSDL section opens the NSDL closure report on top of this one.
        nsdlHoldingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CDSLAccountClosureReport.this, NSDLAccountClosureReport.class);
                startActivity(intent);
            }
        });
        accountCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CDSLAccountClosureReport.this,R.style.MyAlertDialogTheme);
                // Confirmation dialog asking the user to upload the holding transfer form before
                // closure proceeds.
                AlertDialog ad = AppUtils.createAlertDialog(builder, "Alert", true, "Please upload holding transfer form, dully filled by you", R.drawable.spam);
                ad.setButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // OK hands off to AccountClosureUserIP.showDialog with this activity
                            // as context; any exception from it is caught and ignored.
                            AccountClosureUserIP aoitf = new AccountClosureUserIP();
                            aoitf.showDialog(CDSLAccountClosureReport.this);
                        }catch (Exception e){
                            e.getMessage();
                        }
                    }
                });
                // Cancel only dismisses the dialog.
                ad.setButton2("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                ad.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    private static void killCurrentProcess() {
        // Delegates to AppUtils.exitProcess with status 10.
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process.
     * If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context c) {
        PackageManager packageManager = c.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(c.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds an entry so the bundle passed back to onCreate on recreation is not empty; its
        // value is never read.
        outState.putString("textValue", ("App getting crashed"));
    }

}
