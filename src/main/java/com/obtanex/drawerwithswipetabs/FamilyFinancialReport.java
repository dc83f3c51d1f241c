/*
 * Shows a list of family accounts with their balances, parsed from the JSON text in
 * Constants.FamilyFinancialFile, and opens one account's financial statement on tap. If the tapped
 * client differs from the previous one, an "Updateinitialsetting" call runs first, and its "99~"
 * reply chains the "getFinancialstatement" call; that call's "99~" reply loads
 * FinancialFragmentMain into the container. Going back after a switch sends the reverse
 * "Updateinitialsetting" call and finishes on success. Each web call runs on its own thread via
 * initiateSerViceCall; requestMode tells fileHandler which reply it is reading, and requestState
 * with pendingResponse holds replies until the screen restarts.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FamilyFinacialGetSet;
import com.obtanex.CustAdapter.FamilyFinancialReportLayout;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class FamilyFinancialReport extends AppCompatActivity {
    /**
     * Set only when fileHandler shows the statement fragment; each time it starts a new
     * transaction that replaces whatever the container holds.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Hidden as soon as a row is tapped and shown again only when the statement fragment is
     * committed, so the list stays visible underneath until then.
     */
    public FrameLayout containerLayout;
    public static final String ShaPref = "MyShaPreff";
    /**
     * Raw list of FamilyFinacialGetSet rows, replaced as a whole by testMethod on the startup
     * thread; the adapter, the balance text and the row click all index into it by the same
     * position.
     */
    public ArrayList financialItems;
    public ListView statementList;
    public ProgressBar progressBar;
    public ImageView profileImage;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Groups thousands and keeps at most two decimals, e.g. 1234567.891 is shown as "1,234,567.89"
     * and 500.0 as "500".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#,###,###.##");
    public TextView balanceText;
    /**
     * Assigned in onCreate before the startup thread starts, since testMethod posts message 1 to
     * it.
     */
    public Handler handler = null;
    /**
     * JSON text for the initial list; the exact value "No Internet" makes onCreate show an alert
     * instead of parsing it.
     */
    public String strFileName = Constants.FamilyFinancialFile;
    /**
     * "start" while a request is pending, "stop" after onStop. Replies are handled only in the
     * "start" state; one that arrives in another state is kept and handled in onRestart.
     */
    public String requestState = "";
    /**
     * Reply that arrived while requestState was not "start"; a later one overwrites an earlier
     * one, so only the last is handled in onRestart. Read and written only under the lock on this
     * activity.
     */
    private String pendingResponse = null;
    /**
     * Encrypted client codes from AESUtils.encrypt; both stay empty until the first row tap, and
     * an empty currentClientCode tells onBackPressed that no switch was made.
     */
    public String previousClientCode = "";
    public String currentClientCode = "";
    /**
     * One of "report", "switchuser" or "back", set by ServiceCall, switchUserMethod and
     * clearUserMethod; fileHandler reads it to decide which field of a "99~" reply to keep and
     * what to do next.
     */
    public String requestMode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_financial_report);

        // A non-null bundle means the activity is being recreated, so the shared Constants values
        // it relies on are checked before building the screen.
        if (savedInstanceState != null) {
            // An empty Constants.LD_UID on recreation relaunches the app from its launcher
            // activity instead of showing this screen without a client.
            if (Constants.LD_UID.isEmpty()){
                restartApp(this);
            } else {
                // getRunningTasks(1) returns at most the top task; if its top activity belongs to
                // another package the app is relaunched, and an empty list skips the check.
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        containerLayout = (FrameLayout) findViewById(R.id.containerViewRak);
        statementList = (ListView) findViewById(R.id.lstRakStockMrgn);
        progressBar = (ProgressBar) findViewById(R.id.basic);
        profileImage = (ImageView) findViewById(R.id.userPro);
        ImageView imgLogs = (ImageView) findViewById(R.id.imginfo);
        balanceText = findViewById(R.id.txtgrmfam);
        // Keeps the client code this screen was opened with; the first row tap and onBackPressed
        // compare against it.
        Constants.OldClientCode = Constants.LD_UID;
        // Applies the light or dark gradient before the list loads.
        designSettings();
        final Runnable runnable = new Runnable() {
            public void run() {
                // The sentinel is compared exactly, so any other text, including an empty one,
                // goes to testMethod and fails there as bad JSON.
                if ("No Internet".equals(strFileName)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Posted to the main looper after 1000 ms because this runnable runs
                            // on the background thread and cannot show a dialog itself.
                            AlertDialog diaBox = AppUtils.createAlertDialog(new AlertDialog.Builder(FamilyFinancialReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Internet Not available", R.drawable.spam);
                            diaBox.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            diaBox.show();
                        }
                    }, 1000);
                } else {
                    testMethod(strFileName);
                }
            }
        };

        // The initial list is parsed off the main thread, and testMethod hands the result to the
        // handler below with message 1, so the thread starts once the handler is set.
        final Thread mythread = new Thread(runnable);

        // Created on the thread running onCreate, so handleMessage runs on the main thread.
        // Message 1 comes from testMethod after financialItems is filled; message 2 is accepted
        // and ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            FamilyFinancialReportLayout listAdapter;
                            // A new adapter each time over the same financialItems list, so the
                            // list shows whatever testMethod parsed last.
                            listAdapter = new FamilyFinancialReportLayout(FamilyFinancialReport.this, financialItems);
                            statementList.setAdapter(listAdapter);
                            // The header balance comes only from the first row's final balance,
                            // e.g. "12345.5" becomes "12,345.5"; an empty value fails parseDouble,
                            // and the catch hides the spinner and leaves the text unchanged.
                            String finalVal = ((FamilyFinacialGetSet) financialItems.get(0)).get_finalBal().trim();
                            progressBar.setVisibility(View.INVISIBLE);
                            balanceText.setText(amountFormat.format(Double.parseDouble(finalVal)));
                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        break;
                }
            }
        };
        // Started only after the handler exists, so message 1 always has a receiver.
        mythread.start();

        try {
            statementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        containerLayout.setVisibility(View.INVISIBLE);
                        // Blocks all touches until a result path clears the flag: the fragment
                        // being shown, an alert's OK button, or an exception handler.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Tapped positions match financialItems indexes because the adapter is
                        // built over that same list.
                        String cc = AESUtils.encrypt(((FamilyFinacialGetSet) financialItems.get(position)).get_Clientcode());
                        // First tap: the previous client is the entry client. Later taps shift the
                        // last tapped client into previousClientCode, so each comparison is
                        // against the row tapped just before.
                        if (previousClientCode.isEmpty() && currentClientCode.isEmpty()) {
                            previousClientCode = Constants.OldClientCode;
                            currentClientCode = cc;
                            Constants.LD_UID = cc;
                        } else {
                            previousClientCode = currentClientCode;
                            Constants.LD_UID = cc;
                            currentClientCode = cc;
                        }
                        String prevClientCode = AESUtils.decrypt(previousClientCode).trim();
                        String current = AESUtils.decrypt(currentClientCode).trim();
                        // Only the part before the first "%" is compared, e.g. "AB12%7" becomes
                        // "AB12"; a code without "%" is used whole, and the comparison ignores
                        // case.
                        String strPrevClientCode = (prevClientCode.contains("%")) ? prevClientCode.split("\\%", -1)[0] : prevClientCode;
                        String strcurrentClientCode = (current.contains("%")) ? current.split("\\%", -1)[0] : current;

                        // A different client needs the server-side switch first, which then chains
                        // the statement request; the same client goes straight to the statement,
                        // with previousClientCode equal in base code to the current one.
                        if (!strPrevClientCode.equalsIgnoreCase(strcurrentClientCode)) {
                            startSwitchUser(FamilyFinancialReport.this);
                        } else {
                            ServiceCall(previousClientCode);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        // Code to show Popup menu
        profileImage.setOnClickListener(new View.OnClickListener() {
            // The popup is filled by onPrepareOptionsMenu so it shows the same welcome title as
            // the action bar.
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FamilyFinancialReport.this, v);
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });
    }


    /**
     * Requests the statement for ccode using the filter string Constants.RefreshPara split on "|":
     * 0 start date, 1 end date, 2 financial year, 3 exchange code, 4 include margin, 5 entire
     * product, 6 product filter, 7 segment.
     */
    public void ServiceCall(String ccode) {
        try {
            // fileHandler shows the statement fragment only while this value is not "Stop", so a
            // new request re-arms it.
            Constants.Cdsltxtpar = "Start";
            // The -1 limit keeps trailing empty fields, so "a|b|c|d|e|f|g|" still yields eight
            // entries with index 7 empty; fewer than eight fields throws, and the generic catch
            // handles it.
            final String[] splittedDate = Constants.RefreshPara.split("\\|", -1);
            // requestState must be "start" before initiateSerViceCall, or the reply is held until
            // onRestart; requestMode "report" sends the "99~" reply to the fragment branch of
            // fileHandler.
            requestState = "start";
            requestMode = "report";
            progressBar.setVisibility(View.VISIBLE);
            final String FromDate = splittedDate[0];
            final String ToDate = splittedDate[1];
            final String lcExchgcode = splittedDate[3];

            PropertyInfo tdStartdate = new PropertyInfo();
            PropertyInfo tdEnddate = new PropertyInfo();
            PropertyInfo tcClientcode = new PropertyInfo();
            PropertyInfo lcFirmnumber = new PropertyInfo();
            PropertyInfo lcFinancialYear = new PropertyInfo();
            PropertyInfo lcBranchId = new PropertyInfo();
            PropertyInfo lcDataString = new PropertyInfo();
            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo lcExchangeCode = new PropertyInfo();
            PropertyInfo lcIncludeMargin = new PropertyInfo();
            PropertyInfo lcSegment = new PropertyInfo();
            PropertyInfo tnEntireProduct = new PropertyInfo();
            PropertyInfo tcProductfilter = new PropertyInfo();

            tdStartdate.setName("tdStartdate");
            tdStartdate.setValue(FromDate);
            tdEnddate.setName("tdEnddate");
            tdEnddate.setValue(ToDate);
            tcClientcode.setName("tcClientcode");
            tcClientcode.setValue(ccode);
            lcFirmnumber.setName("lcFirmnumber");
            lcFirmnumber.setValue(Constants.ConLDFirmNum);
            lcFinancialYear.setName("lcFinancialYear");
            lcFinancialYear.setValue(splittedDate[2]);
            lcBranchId.setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId);
            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            lcMenuName.setName("lcMenuName");
            lcMenuName.setValue("Real Family LD Financial Statement");
            lcExchangeCode.setName("lcExchangeCode");
            lcExchangeCode.setValue(lcExchgcode);
            lcIncludeMargin.setName("lcIncludeMargin");
            lcIncludeMargin.setValue(splittedDate[4]);
            lcSegment.setName("lcSegment");
            lcSegment.setValue(splittedDate[7]);
            tnEntireProduct.setName("tnEntireProduct");
            tnEntireProduct.setValue(splittedDate[5]);
            tcProductfilter.setName("tcProductfilter");
            tcProductfilter.setValue(splittedDate[6]);

            // Parameters are sent in this array's order, with the names set above.
            PropertyInfo[] information = {tdStartdate, tdEnddate, tcClientcode, lcFirmnumber, lcFinancialYear, lcBranchId, lcDataString, lcMenuName, lcExchangeCode, lcIncludeMargin, lcSegment, tnEntireProduct, tcProductfilter};
            initiateSerViceCall("getFinancialstatement", information);
    } catch (NullPointerException e) {
        MyApplication.getInstance().trackException(e);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 100);
    } catch (Exception e) {
        MyApplication.getInstance().trackException(e);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 100);
    }

    }

    private void designSettings(){
        // Angle 270 is passed to AndroidUtils.applyGradientBackground for both themes; only the
        // three colours differ.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Parses {"GT":[...]} into FamilyFinacialGetSet rows on the startup thread. Each text field
     * becomes "" when its key is missing, empty, or the string "null", which org.json's getString
     * also returns for a JSON null, so the adapter never sees null fields.
     */
    public void testMethod(final String result) {
        try {
            JSONObject myJsonObj = new JSONObject(result);
            JSONArray JSon = myJsonObj.getJSONArray("GT");
            // The "#" pattern drops the fraction, e.g. "105.0" becomes "105".
            DecimalFormat formatter = new DecimalFormat("#");
            if (JSon.length() != 0) {
                financialItems = new ArrayList<>();
                // Local two-decimal pattern for ledger balances, e.g. "1500" becomes "1500.00".
                DecimalFormat df = new DecimalFormat("0.00");
                for (int i = 0; i < JSon.length(); i++) {
                    FamilyFinacialGetSet data = new FamilyFinacialGetSet();
                    JSONObject c = JSon.getJSONObject(i);
                    String CCLIENTNAME;
                    String CCLIENTCODE;
                    String CPRODUCTDESCRIPTION;
                    String NPRODUCTCODE;
                    String NLEDBALANCE;
                    String NFINALLEDBALANCE;

                    if (c.has("CCLIENTNAME")) {
                        CCLIENTNAME = c.getString("CCLIENTNAME");
                        if (!CCLIENTNAME.equals("") && !CCLIENTNAME.equals("null") && !CCLIENTNAME.equals(null))
                            data.set_Clientname(CCLIENTNAME.trim());
                        else
                            data.set_Clientname("");
                    } else
                        data.set_Clientname("");
                    if (c.has("CCLIENTCODE")) {
                        CCLIENTCODE = c.getString("CCLIENTCODE");
                        if (!CCLIENTCODE.equals("") && !CCLIENTCODE.equals("null") && !CCLIENTCODE.equals(null))
                            data.set_Clientcode(CCLIENTCODE.trim());
                        else
                            data.set_Clientcode("");
                    } else
                        data.set_Clientcode("");
                    if (c.has("CPRODUCTDESCRIPTION")) {
                        CPRODUCTDESCRIPTION = c.getString("CPRODUCTDESCRIPTION");
                        if (!CPRODUCTDESCRIPTION.equals("") && !CPRODUCTDESCRIPTION.equals("null") && !CPRODUCTDESCRIPTION.equals(null))
                            data.set_Description(CPRODUCTDESCRIPTION.trim());
                        else
                            data.set_Description("");
                    } else
                        data.set_Description("");
                    if (c.has("NPRODUCTCODE")) {
                        NPRODUCTCODE = c.getString("NPRODUCTCODE");
                        // A non-numeric product code throws NumberFormatException, which ends the
                        // whole parse in the catch below and shows no list.
                        if (!NPRODUCTCODE.equals("") && !NPRODUCTCODE.equals("null") && !NPRODUCTCODE.equals(null))
                            data.set_productCode(formatter.format(Double.parseDouble(NPRODUCTCODE)).trim());
                        else
                            data.set_productCode("");
                    } else
                        data.set_productCode("");
                    if (c.has("NLEDBALANCE")) {
                        NLEDBALANCE = c.getString("NLEDBALANCE");
                        if (!NLEDBALANCE.equals("") && !NLEDBALANCE.equals("null") && !NLEDBALANCE.equals(null)) {
                            Double myBalance = Double.parseDouble(NLEDBALANCE.trim());
                            String prate = df.format(myBalance);
                            data.set_Balance(prate);
                        } else
                            data.set_Balance("");
                    } else
                        data.set_Balance("");
                    if (c.has("NFINALLEDBALANCE")) {
                        NFINALLEDBALANCE = c.getString("NFINALLEDBALANCE");
                        // Stored trimmed but unformatted; only the first row's value is formatted
                        // later, for the header.
                        if (!NFINALLEDBALANCE.equals("") && !NFINALLEDBALANCE.equals("null") && !NFINALLEDBALANCE.equals(null))
                            data.set_finalBal(NFINALLEDBALANCE.trim());
                        else
                            data.set_finalBal("");
                    } else
                        data.set_finalBal("");
                    financialItems.add(data);
                }
                // Hands the filled list to the main-thread handler, which builds the adapter.
                handler.sendEmptyMessage(1);
            } else {
                // An empty "GT" array leaves financialItems unchanged and shows "No Record Found"
                // after 50 ms on the main looper; the spinner is hidden only when OK is pressed.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog diaBox = new AlertDialog.Builder(FamilyFinancialReport.this, R.style.MyAlertDialogTheme).create();
                            diaBox.setTitle("Alert");
                            diaBox.setCancelable(false);
                            diaBox.setMessage("No Record Found");
                            diaBox.setIcon(R.drawable.spam);
                            diaBox.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            diaBox.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 50);
            }
        } catch (NullPointerException e) {
            // Bad JSON, a missing "GT" key or a bad number ends here: the error is tracked, the
            // spinner hidden, and the list stays as it was.
            MyApplication.getInstance().trackException(e);
            progressBar.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!currentClientCode.isEmpty()) {
            try {
                // Compares the base code of the entry client with the last tapped client, cut at
                // "%" as in the row click.
                String prevClientCode = AESUtils.decrypt(Constants.OldClientCode).trim();
                String current = AESUtils.decrypt(currentClientCode).trim();
                String strPrevClientCode = (prevClientCode.contains("%")) ? prevClientCode.split("\\%", -1)[0] : prevClientCode;
                String strcurrentClientCode = (current.contains("%")) ? current.split("\\%", -1)[0] : current;
                if (!strPrevClientCode.equalsIgnoreCase(strcurrentClientCode)) {
                    // LD_UID is restored at once, but the screen stays until the "back" reply
                    // arrives with "99~"; any other reply only shows an alert and the user stays
                    // here.
                    Constants.LD_UID = Constants.OldClientCode;
                    clearUserMethod();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e ){
                e.printStackTrace();
            }
        } else {
            // With no tapped row there is nothing to undo, so back works normally.
            super.onBackPressed();
        }
    }

    /**
     * Static entry point that runs the switch request on the given activity.
     */
    public static void startSwitchUser(final FamilyFinancialReport activity) {
        activity.switchUserMethod();
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process via AppUtils.exitProcess; if the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }

    /**
     * Asks the server to move from previousClientCode to currentClientCode; the financial year
     * comes from Constants.ConLDFinYrs, not from RefreshPara. The "99~" reply stores the token and
     * chains ServiceCall.
     */
    private void switchUserMethod() {
        requestState = "start";
        requestMode = "switchuser";
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo lcFirmnumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo tcClientcode = new PropertyInfo();
        PropertyInfo tcOldClientCode = new PropertyInfo();

        lcFirmnumber.setName("lcFirmnumber");
        lcFirmnumber.setValue(Constants.ConLDFirmNum);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        tcClientcode.setName("tcClientcode");
        tcClientcode.setValue(currentClientCode);
        tcOldClientCode.setName("tcOldClientcode");
        tcOldClientCode.setValue(previousClientCode);

        PropertyInfo[] information = {lcFirmnumber, lcFinancialYear, lcBranchId, lcDataString, tcClientcode, tcOldClientCode};

        initiateSerViceCall("Updateinitialsetting", information);
    }

    /**
     * Mirror of switchUserMethod: tcClientcode is the entry client and tcOldClientcode the last
     * tapped one, so the server is moved back; mode "back" makes a "99~" reply finish the
     * activity.
     */
    private void clearUserMethod() {
        requestState = "start";
        requestMode = "back";
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo lcFirmnumber = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo tcClientcode = new PropertyInfo();
        PropertyInfo tcOldClientCode = new PropertyInfo();

        lcFirmnumber.setName("lcFirmnumber");
        lcFirmnumber.setValue(Constants.ConLDFirmNum);
        lcFinancialYear.setName("lcFinancialYear");
        lcFinancialYear.setValue(Constants.ConLDFinYrs);
        lcBranchId.setName("lcBranchId");
        lcBranchId.setValue(Constants.ConBranchId);
        lcDataString.setName("lcDataString");
        lcDataString.setValue(Constants.LD_ConStr);
        tcClientcode.setName("tcClientcode");
        tcClientcode.setValue(Constants.OldClientCode);
        tcOldClientCode.setName("tcOldClientcode");
        tcOldClientCode.setValue(currentClientCode);

        PropertyInfo[] information = {lcFirmnumber, lcFinancialYear, lcBranchId, lcDataString, tcClientcode, tcOldClientCode};

        initiateSerViceCall("Updateinitialsetting", information);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        // Menu item
        MenuItem Item1 = menu.findItem(R.id.userInfo);
        StringBuilder menuTitle = new StringBuilder();
        menuTitle.append("Welcome ");
        AppUtils.setMenuItemTitle(menuTitle, Constants.UserName, Item1);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both menus go into the action bar; onPrepareOptionsMenu later clears them and keeps only
     * user_profile.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getMenuInflater().inflate(R.menu.user_profile, menu);
        return true;
    }

    /**
     * Used only for the showPopup menu; it re-inflates menu_main and hides the refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem Item = menu.findItem(R.id.refrr);
        Item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the main menu popup; choosing menuss starts LDMenus with FLAG_ACTIVITY_CLEAR_TOP.
     * Returning false lets other handlers see the click.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(FamilyFinancialReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuss) {
                    Intent i = new Intent(FamilyFinancialReport.this, LDMenus.class);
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

    @Override
    public void onDestroy() {
        Constants.LD_UID = Constants.LdUserId;
        super.onDestroy();
    }

    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same lock as initiateSerViceCall, so a reply is either delivered or stored, never both
        // and never neither.
        synchronized (this) {
            requestState = "stop";
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String reply;
        synchronized (this) {
            requestState = "start";
            reply = pendingResponse;
            pendingResponse = null;
        }
        if (reply != null) {
            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(FamilyFinancialReport.this);
            } else {
                fileHandler(reply);
            }
        }
    }

    /**
     * Starts a new thread for each call; nothing cancels an earlier one, so overlapping calls can
     * answer in any order, and each is read with the requestMode current when it arrives.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] information) {
        final String MethodNameLocal = methodName;
        final PropertyInfo[] informationLocal = information;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // Blocks this worker thread until the service answers or fails; the result is
                    // a string that fileHandler classifies.
                    String responceData = AndroidUtils.callWebService(MethodNameLocal, informationLocal);

                    // onStop sets requestState to "stop", so a reply that arrives after the screen
                    // has stopped is kept and handled in onRestart. Every request method must set
                    // "start" before calling here, or its reply waits for onRestart.
                    boolean deliver;
                    synchronized (FamilyFinancialReport.this) {
                        deliver = requestState.equalsIgnoreCase("start");
                        if (!deliver) {
                            pendingResponse = responceData;
                        }
                    }
                    if (deliver) {
                        // A reply starting with this exact prefix goes to
                        // AndroidUtils.sessionAlert and bypasses fileHandler.
                        if (responceData.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(FamilyFinancialReport.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = responceData;
                            // fileHandler runs on this worker thread and posts its dialogs and
                            // fragment work to the main looper.
                            fileHandler(responceData);
                        }
                    }
                } catch (NullPointerException e) {
                    // Any exception from the call resets the spinner and touch blocking after 100
                    // ms on the main looper, with no message shown.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                }
            }
        };
        final Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Classifies a reply: known connection failures, a "99~" success whose "~" fields are read
     * according to requestMode, and any other text, which is shown as an alert.
     */
    private void fileHandler(String result) {
        try {
            String FileResponse = result;
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable runnable1 = new Runnable() {
                public void run() {
                }
            };
            handler.postDelayed(runnable1, 50);
            // Compared after trimming: HTTP 500 text, an empty reply or a socket timeout must
            // match exactly, while the hostname error only needs to appear. Each shows a retry
            // alert after 1000 ms.
            if (FileResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || FileResponse.trim().equals("") || FileResponse.trim().equals("java.net.SocketTimeoutException") || FileResponse.trim().contains("No address associated with hostname")) {
                final Handler handler2 = new Handler(Looper.getMainLooper());
                final Runnable runnable2 = new Runnable() {
                    public void run() {
                        AlertDialog diaBox = AppUtils.createAlertDialog(new AlertDialog.Builder(FamilyFinancialReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                        diaBox.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        diaBox.show();
                    }
                };
                handler2.postDelayed(runnable2, 1000);
            } else if (FileResponse.startsWith("99~")) {
                // Back mode stores field 2 in Constants.mmlogintknmm and finishes, e.g. "99~a~b"
                // stores "b".
                if (requestMode.equalsIgnoreCase("back")) {
                    String[] splite = FileResponse.split("\\~", -1);
                    String uResponse = splite[2].trim();
                    Constants.mmlogintknmm = uResponse;
                    finish();
                } else if (requestMode.equalsIgnoreCase("switchuser")) {
                    String[] splite = FileResponse.split("\\~", -1);
                    String uResponse = splite[2].trim();
                    Constants.mmlogintknmm = uResponse;
                    ServiceCall(currentClientCode);
                } else {
                    // Report mode stores field 3 in Constants.ConLedgerFN for the fragment, e.g.
                    // "99~a~b~c" stores "c".
                    String[] splite = FileResponse.split("\\~", -1);
                    String uResponse = splite[3].toString();
                    String LedgerFN = uResponse;
                    Constants.ConLedgerFN = LedgerFN;
                    // The fragment replaces the container content after 1000 ms on the main
                    // looper, which also makes the container visible and clears the touch block.
                    if (!Constants.Cdsltxtpar.equals("Stop")) {
                        final Runnable runnable = new Runnable() {
                            public void run() {
                                FamilyFinancialReport.this.progressBar.setVisibility(View.INVISIBLE);
                                FamilyFinancialReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                FamilyFinancialReport.this.containerLayout.setVisibility(View.VISIBLE);
                                FamilyFinancialReport.this.fragmentManager = FamilyFinancialReport.this.getSupportFragmentManager();
                                FamilyFinancialReport.this.fragmentTransaction = FamilyFinancialReport.this.fragmentManager.beginTransaction();
                                FamilyFinancialReport.this.fragmentTransaction.replace(R.id.containerViewRak, new FinancialFragmentMain()).commit();
                                FamilyFinancialReport.this.progressBar.setVisibility(View.INVISIBLE);
                                FamilyFinancialReport.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        };
                        final Handler handler4 = new Handler(Looper.getMainLooper());
                        handler4.postDelayed(runnable, 1000);
                    }
                }
            } else {
                // Any other reply, such as a server error message, is shown word for word in an
                // alert after 1000 ms; its OK button hides the spinner and restores touch.
                final String uResponse = FileResponse;
                final Handler handler3 = new Handler(Looper.getMainLooper());
                final Runnable runnable3 = new Runnable() {
                    public void run() {
                        AlertDialog diaBox = AppUtils.createBaseDialog(new AlertDialog.Builder(FamilyFinancialReport.this, R.style.MyAlertDialogTheme), "Alert", false);
                        diaBox.setMessage(uResponse);
                        diaBox.setIcon(R.drawable.spam);
                        diaBox.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        diaBox.show();
                    }
                };
                handler3.postDelayed(runnable3, 1000);
            }
        } catch (NullPointerException e) {
            // Parsing failures such as a short "99~" reply end here; the generic catch also shows
            // a timeout toast after resetting the spinner and touch block.
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(FamilyFinancialReport.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
}
