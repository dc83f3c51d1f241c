/*
 * Shows a net outstanding position report. A service call named GlobalNetOutstandingPosition runs
 * on a worker thread, and JsonParsing turns its JSON reply into a list of GCNOS rows with a
 * running profit-and-loss total. Tapping a row opens a dialog that formats that row's figures.
 * After each successful parse, handler waits five seconds through retryHandler and fetches again,
 * so the screen keeps polling until a parse fails, returns no rows, or the activity is destroyed.
 * Worker-side code reaches views only through posts to the main looper, while the list, the
 * adapter ca and the totals are fields shared by the parse and the click handlers.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGCNOS;
import com.obtanex.CustAdapter.GCNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as the item click listener for its own list, so onItemClick receives taps on rows of li,
 * and their positions index arlGCList.
 */
public class GCNOSReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = "Download PDF";
    public ListView li = null;
    public EditText filter;
    public TextView txtGCPurQty, txtGCPurAvg, txtGCPurVal, txtGCNetVal,
            txtGCSaleQty, txtGCSaleAvg, txtGCSaleVal, txtGCMktVal, txtGCWL,
            txtGCWH, txtnar, txtlblprof;
    public ImageView userimg;
    public View backchange;
    public String strFileName;
    public String response;
    /**
     * Holds the rows of the latest non-empty parse, each a GCNOS. A reply with an empty GT array
     * leaves the previous list in place.
     */
    public ArrayList arlGCList;
    /**
     * Value of the last row whose NPROLOSS was non-zero. For rows -50.5 then 20 it ends at 20.0.
     */
    public Double ProftlossNet = 0.0;
    /**
     * Main-thread handler that a successful parse messages. Its only job is to schedule the next
     * poll through retryHandler.
     */
    public Handler handler = null;
    /**
     * SharedPref file name
     */
    public static final String ShaPref = "MyShaPreff";
    public LinearLayout mainlayout;
    public ImageView downloadpdf, downloadxls;
    public String temp;
    public AlertDialog.Builder alertDialog;
    public ProgressBar pb;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Two-decimal pattern with US symbols, so the decimal mark is a point on every device locale
     * and no grouping is added: 1234.5 becomes "1234.50".
     */
    public final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Sum of NPROLOSS over the rows of the latest parse. It is reset to zero at the start of each
     * parse, so successive polls don't add onto each other; for rows -50.5 and 20 it is -30.5.
     */
    public Double TotalPRofitLoss = 0.0;
    /**
     * Handler objects
     */
    public Handler retryHandler = null;
    /**
     * Receives the export reply (kept in res) from GCNOSReport$9 as message 1.
     */
    public Handler pdfHandler = null;

    /**
     * Variable For Search Filter
     */
    public String temp1 = "";

    public String res;

    /**
     * Adapter for the row list. ItemView and onItemClick call setSelectedIndex on it, so it has to
     * be assigned before either runs, or both end in their catch blocks.
     */
    public CustAdaGCNOS ca;

    /**
     * Called by restartApp right after the launch intent has been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens and the current
     * screen carries on.
     */
    public static void restartApp(Context context) {

        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Static entry that starts the GlobalNetOutstandingPosition request for the given screen. The
     * first load, the swipe refresh and the polling in this class all go through it with null
     * parameters.
     */
    public static void startNetOutstandingCall(GCNOSReport report, PropertyInfo[] infos) {
        report.initiateSerViceCall("GlobalNetOutstandingPosition", infos);
    }

    /**
     * Static entry to JsonParsing for a reply string. The parse may run off the main thread,
     * because it reaches views only through main-looper posts and a handler message.
     */
    public static void parseResponse(GCNOSReport report, String result) {
        report.JsonParsing(result);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a poll still waiting out its five seconds, so no new fetch is scheduled after the
        // screen is gone.
        retryHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save our own state now
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_gcnos_main);

        // A non-null bundle means the activity is being recreated. The checks below decide whether
        // to carry on or to restart from the launcher.
        if(savedInstanceState != null) {
            // Static fields such as Constants.LD_UID are not restored from the bundle. When it is
            // empty, the app restarts through its launcher instead of building this screen.
            if(Constants.LD_UID.isEmpty()) {

                restartApp(this);
            } else {
                // Otherwise the top activity of the most recent task is checked, and a package
                // other than this app's also triggers a restart. An empty task list skips the
                // check.
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
               if(!taskInfo.isEmpty()) {
                   ComponentName componentName = taskInfo.get(0).topActivity;
                   if (!componentName.getPackageName().equals(getPackageName())) {
                       restartApp(this);
                   }
               }
            }
        }
        // Installs a VM policy built with no checks enabled, replacing any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
        li = (ListView) findViewById(R.id.lstGCNOSList);
        txtGCPurQty = (TextView) findViewById(R.id.txtGCPurQty);
        txtGCPurAvg = (TextView) findViewById(R.id.txtGCPurAvg);
        txtGCPurVal = (TextView) findViewById(R.id.txtGCPurVal);
        txtGCNetVal = (TextView) findViewById(R.id.txtGCNetVal);
        txtGCSaleQty = (TextView) findViewById(R.id.txtGCSaleQty);
        txtGCSaleAvg = (TextView) findViewById(R.id.txtGCSaleAvg);
        txtGCSaleVal = (TextView) findViewById(R.id.txtGCSaleVal);
        txtGCMktVal = (TextView) findViewById(R.id.txtGCMktVal);
        txtGCWL = (TextView) findViewById(R.id.txtGCWL);
        txtGCWH = (TextView) findViewById(R.id.txtGCWH);
        txtnar = (TextView) findViewById(R.id.txtnar);
        backchange = findViewById(R.id.backchange);
        mainlayout = (LinearLayout) findViewById(R.id.mainLayout);
        downloadpdf = (ImageView) findViewById(R.id.downloadPdf);
        downloadxls = (ImageView) findViewById(R.id.downloadXls);
        alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);

        pb = (ProgressBar) findViewById(R.id.pbGCNOSR);
        pb.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        filter = (EditText) findViewById(R.id.search);
        li.setOnItemClickListener(this);
        strFileName = Constants.ConGCNOSRep;
        txtlblprof = (TextView) findViewById(R.id.txtlblprof);
        userimg = (ImageView) findViewById(R.id.userPro);
        designSettings();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Swipe-to-refresh starts disabled, so the gesture doesn't reach the listener below unless
        // the layout is enabled again.
        swipeLayout.setEnabled(false);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // After a 50 ms delay on the main looper, the progress bar shows and a fresh fetch
                // starts. The refresh indicator is cleared right away rather than when the reply
                // arrives.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pb.setVisibility(View.VISIBLE);
                            startNetOutstandingCall(GCNOSReport.this, null);
                            swipeLayout.setRefreshing(false);
                        }catch (Exception e){
                            MyApplication.getInstance().trackException(e);
                        }
                    }
                }, 50);
            }
        });

        // Both export icons send the same method name, NETOUTSTANDINGPOSITION, with no parameters.
        downloadpdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                makePdfService("NETOUTSTANDINGPOSITION", null);
            }
        });
        downloadxls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                makePdfService("NETOUTSTANDINGPOSITION", null);
            }
        });
        // Created on the main thread, so handleMessage runs there. Every message, whatever its
        // what value, leads to exactly one fetch 50 ms later. One polling cycle is fetch, parse,
        // handler, five seconds, retryHandler, 50 ms, fetch, so cycles are a little over 5 s apart
        // plus network time.
        retryHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the screen is destroyed no further fetch starts, so a reply still on
                        // its way at onDestroy, or this post, ends the polling here.
                        if (isDestroyed()) {
                            return;
                        }
                        pb.setVisibility(View.VISIBLE);
                        startNetOutstandingCall(GCNOSReport.this, null);// call service call
                    }
                }, 50);

            }
        };

        pdfHandler = new GCNOSReport$4(this);

        userimg.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                showPopup(v);

            }
        });
        // Keeps temp1 as a lower-cased copy of the search text while the user types.
        filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Read before the change, so this is the old length. When the field held one or
                // two characters, temp1 becomes the old text in lower case: with "A" in the field
                // and "b" typed, temp1 is "a" here.
                int textlength = filter.getText().length();

                if (s.equals("") || (textlength <= 2 && textlength > 0)) {
                    temp1 = s.toString().toLowerCase();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Growth past temp1 updates it. Continuing the example, "Ab" is longer than "a"
                // and temp1 is non-empty, so temp1 becomes "ab"; a shorter text does not pass the
                // length test.
                if (s.equals("") || (s.length() > temp1.length() && !temp1.equals(""))) {
                    temp1 = s.toString().toLowerCase();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Any message here, from any thread, queues retryHandler's message 0 for five seconds
        // later. JsonParsing sends one only after a successful non-empty parse, so empty or failed
        // replies end the polling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                retryHandler.sendMessageDelayed(Message.obtain(retryHandler, 0), 5000);

            }
        };
        // The outer thread only launches startNetOutstandingCall, which starts its own worker
        // thread for the request. Both handlers exist by now, so the reply can already message
        // them.
        pb.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                startNetOutstandingCall(GCNOSReport.this, null);
            }

        }).start();

    }

    /**
     * Paints parentLayout with a three-color gradient, choosing the light or dark color set from
     * Constants.isDarkMOdeOn. Both branches pass 270 as the last argument.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

        }

    }

    /**
     * Opens a popup anchored at v that holds menu_main. Clicking an item shows a toast with its
     * title, and only R.id.code reports the click as handled.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Toast.makeText(GCNOSReport.this, "You Clicked " + item.getTitle(), Toast.LENGTH_SHORT).show();
                switch (item.getItemId()) {
                    case R.id.code:
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // Clears what was just inflated and inflates menu_main again into the popup's menu, so the
        // popup ends up with a single copy.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Uses the activity's inflater on the given menu, then calls the base onPrepareOptionsMenu
     * rather than this class's override. As a result, the user_profile swap is not applied to the
     * popup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the options menu is prepared, rebuilding it from user_profile and titling
        // userInfo with the current Constants.UserName. user_profile must contain userInfo, or
        // findItem returns null.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem name_item = menu.findItem(R.id.userInfo);
        name_item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Starts the export request on a new thread with the given method name and parameters. Each
     * call gets its own thread, and none waits for or cancels another.
     */
    public void makePdfService(final String METHOD_NAME, final PropertyInfo[] itemDetais1) {

        new Thread(new GCNOSReport$9(this, METHOD_NAME, itemDetais1)).start();
    }

    /**
     * Shows the first row of the list in the summary views.
     */
    public void ItemView() {
        // Hides the soft keyboard and drops focus from the search box before filling the summary
        // views from row 0. An empty or null arlGCList, a null adapter or a non-numeric value all
        // land in the catch, which hides the progress bar and, whatever the exception, shows the
        // same timeout toast 100 ms later.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(li.getWindowToken(), 0);
            filter.clearFocus();

            GCNOS objGCNOS = (GCNOS) arlGCList.get(0);

            ca.setSelectedIndex(0);

            txtnar.setText(objGCNOS.getGCCShortScript());

            // An empty quantity shows as " : 0.00". Any other quantity is shown as received,
            // unformatted, unlike the prices below it.
            if (objGCNOS.getGCPurQty() == "") {
                txtGCPurQty.setText(" : " + objGCNOS.getGCPurQty() + "0.00");
            } else {
                txtGCPurQty.setText(" : " + objGCNOS.getGCPurQty());
            }

            // Non-empty values are parsed and rounded to two decimals, so "1234.5" shows as " :
            // 1234.50". A value that isn't a number throws and ends the whole method in the catch.
            if (objGCNOS.getGCPurAvg() != "") {
                txtGCPurAvg.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCPurAvg())).toString());
            } else {
                txtGCPurAvg.setText(" : " + objGCNOS.getGCPurAvg() + "0.00");
            }

            if (objGCNOS.getGCPurVal() != "") {
                txtGCPurVal.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCPurVal())).toString());
            } else {
                txtGCPurVal.setText(" : " + objGCNOS.getGCPurVal() + "0.00");
            }

            if (objGCNOS.getGCNetVal() != "") {
                txtGCNetVal.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCNetVal())).toString());
            } else {
                txtGCNetVal.setText(" : " + objGCNOS.getGCNetVal() + "0.00");
            }

            if (objGCNOS.getGCSaleQty() == "") {
                txtGCSaleQty.setText(" : " + objGCNOS.getGCSaleQty() + "0.00");
            } else {
                txtGCSaleQty.setText(" : " + objGCNOS.getGCSaleQty());
            }

            if (objGCNOS.getGCSaleAvg() != "") {
                txtGCSaleAvg.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCSaleAvg())).toString());
            } else {
                txtGCSaleAvg.setText(" : " + objGCNOS.getGCSaleAvg() + "0.00");
            }

            if (objGCNOS.getGCSaleVal() != "") {
                txtGCSaleVal.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCSaleVal())).toString());
            } else {
                txtGCSaleVal.setText(" : " + objGCNOS.getGCSaleVal() + "0.00");
            }

            if (objGCNOS.getGCMktVal() != "") {
                txtGCMktVal.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCMktVal())).toString());
            } else {
                txtGCMktVal.setText(" : " + objGCNOS.getGCMktVal() + "0.00");
            }

            if (objGCNOS.getGC52WL() != "") {
                txtGCWL.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGC52WL())).toString());
            } else {
                txtGCWL.setText(" : " + objGCNOS.getGC52WL() + "0.00");
            }

            if (objGCNOS.getGC52WH() != "") {
                txtGCWH.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGC52WH())).toString());
            } else {
                txtGCWH.setText(" : " + objGCNOS.getGC52WH() + "0.00");
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(GCNOSReport.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Builds a new list of GCNOS rows from the GT array of the reply and sums NPROLOSS into
     * TotalPRofitLoss. Success ends with a message to handler, which schedules the next poll. A
     * null or empty reply, an empty GT array or any exception only clears the progress indicators,
     * so polling stops there.
     */
    private void JsonParsing(String result) {
        if (result != null && !result.equals("")) {
            try {
                TotalPRofitLoss = 0.0;
                ProftlossNet = 0.0;
                JSONObject jsonObj = new JSONObject(result);
                // getJSONArray throws if GT is missing or isn't an array, which lands in the catch
                // below.
                JSONArray jsonArr = jsonObj.getJSONArray("GT");

                // An empty GT returns early without replacing arlGCList or messaging handler. The
                // previous rows stay, and no further poll is scheduled.
                if (jsonArr.length() == 0) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }, 50);

                    return;
                }
                arlGCList = new ArrayList<GCNOS>();
                for (int i = 0; i < jsonArr.length(); i++) {

                    GCNOS objGCNOS = new GCNOS();

                    // Set to the same key name on every row, so its value after the loop does not
                    // depend on the data.
                    Constants.scripName = "CSCRIPNAME";
                    JSONObject e = jsonArr.getJSONObject(i);

                    // Keys read without a has() check must be present, because getString throws
                    // for a missing key. The parse then stops in the catch, no poll follows, and
                    // arlGCList keeps only the rows added so far.
                    objGCNOS.setGCscrpCode(e.getString("CSCRIPCODE"));

                    objGCNOS.setGCCShortScript(e.getString("CSCRIPNAME"));

                    objGCNOS.setGCNetQty(e.getString("NNETQTY"));

                    // getString returns a JSON null as the text "null", which is why each field is
                    // compared to that string before parsing. Multiplying by 100 and dividing by
                    // 100 leaves the number as it was, so df alone does the rounding: "12.5"
                    // becomes "12.50".
                    if (!e
                            .getString("NNETAVERAGE")
                            .toString()
                            .trim()
                            .equals("null")) {
                        if (Double.parseDouble(e.getString("NNETAVERAGE")) != 0) {
                            objGCNOS.setGCAvg(df.format((((Double
                                    .parseDouble(e.getString("NNETAVERAGE"))) * 100) / 100))
                                    .toString());
                        } else {
                            objGCNOS
                                    .setGCAvg(df.format(Double.parseDouble(e
                                            .getString("NNETAVERAGE"))).toString());
                        }
                    } else {
                        objGCNOS.setGCAvg("0.00");
                    }

                    // Zero and JSON null both give "0.00". A non-numeric string throws and ends
                    // the parse.
                    if (!e.getString("NMARKET").toString().trim().equals("null")) {
                        if (Double.parseDouble(e.getString("NMARKET")) != 0) {
                            objGCNOS.setGCMktRt(df.format(
                                    (((Double.parseDouble(e.getString("NMARKET"))) * 100) / 100))
                                    .toString());
                        } else {
                            objGCNOS.setGCMktRt("0.00");
                        }
                    } else {
                        objGCNOS.setGCMktRt("0.00");
                    }

                    // Negative and positive values take the same steps: the formatted text goes on
                    // the row, ProftlossNet takes the value, and TotalPRofitLoss adds it. For rows
                    // -50.5, 0 and 20, the total is -30.5 and ProftlossNet ends at 20.0; zero and
                    // null rows store "0.00" and add nothing.
                    if (!e.getString("NPROLOSS").toString().trim().equals("null")) {
                        if (Double.parseDouble(e.getString("NPROLOSS")) < 0) {
                            String totpl = df.format(
                                    ((Double.parseDouble(e.getString("NPROLOSS")) * 100) / 100))
                                    .toString();
                            ProftlossNet = (Double.parseDouble(e.getString("NPROLOSS")) * 100) / 100;
                            TotalPRofitLoss += ProftlossNet;
                            objGCNOS.setGCProLoss(totpl);
                        } else if (Double.parseDouble(e.getString("NPROLOSS")) > 0) {
                            String totpl = df.format(((Double
                                    .parseDouble(e.getString("NPROLOSS")) * 100) / 100)).toString();
                            ProftlossNet = (Double.parseDouble(e.getString("NPROLOSS")) * 100) / 100;
                            TotalPRofitLoss += ProftlossNet;
                            objGCNOS.setGCProLoss(totpl);
                        } else {
                            TotalPRofitLoss += 0.0;
                            objGCNOS.setGCProLoss("0.00");

                        }
                    } else {
                        objGCNOS.setGCProLoss("0.00");
                    }

                    // Purchase and sale quantities and averages are stored as received. Only the
                    // "null" case is replaced, and formatting waits until display.
                    if (!e.getString("NPURCHQTY").toString().trim().equals("null")) {
                        objGCNOS.setGCPurQty(e.getString("NPURCHQTY"));
                    } else {
                        objGCNOS.setGCPurQty("0.00");
                    }

                    if (!e.getString("NPAVERAGE").toString().trim().equals("null")) {
                        objGCNOS.setGCPurAvg(e.getString("NPAVERAGE"));
                    } else {
                        objGCNOS.setGCPurAvg("0.00");
                    }

                    if (!e.getString("NPURCHVALUE").toString().trim().equals("null")) {
                        objGCNOS.setGCPurVal(df.format(((Double.parseDouble(e.getString("NPURCHVALUE")) * 100) / 100)).toString());
                    } else {
                        objGCNOS.setGCPurVal("0.00");
                    }

                    if (!e.getString("NSALESQTY").toString().trim().equals("null")) {
                        objGCNOS.setGCSaleQty(e.getString("NSALESQTY"));
                    } else {
                        objGCNOS.setGCSaleQty("0.00");
                    }

                    if (!e.getString("NSAVERAGE").toString().trim().equals("null")) {
                        objGCNOS.setGCSaleAvg(e.getString("NSAVERAGE"));
                    } else {
                        objGCNOS.setGCSaleAvg("0.00");
                    }

                    // When NSALESVALUE is absent, no setter runs, so the row keeps whatever value
                    // a new GCNOS starts with.
                    if (e.has("NSALESVALUE")) {
                        if (!e.getString("NSALESVALUE").toString().trim().equals("null")) {
                            objGCNOS.setGCSaleVal(df.format((((Double.parseDouble(e.getString("NSALESVALUE"))) * 100) / 100)).toString());
                        } else {
                            objGCNOS.setGCSaleVal("0.00");
                        }
                    }

                    if (!e.getString("NNETVALUE").toString().trim().equals("null")) {
                        if (Double.parseDouble(e.getString("NNETVALUE")) != 0) {
                            objGCNOS.setGCNetVal(df.format((((Double.parseDouble(e.getString("NNETVALUE"))) * 100) / 100)).toString());
                        } else {
                            objGCNOS.setGCNetVal("0.00");
                        }
                    } else {
                        objGCNOS.setGCNetVal("0.00");
                    }

                    // Unlike the sale value, a missing NMARKETVALUE still stores "0.00". The value
                    // itself is kept unformatted.
                    if (e.has("NMARKETVALUE")) {
                        if (!e.getString("NMARKETVALUE").toString().trim().equals("null")) {
                            objGCNOS.setGCMktVal(e.getString("NMARKETVALUE"));
                        } else {
                            objGCNOS.setGCMktVal("0.00");
                        }
                    } else {
                        objGCNOS.setGCMktVal("0.00");
                    }

                    if (!e.getString("N52WEEKLOW").toString().trim().equals("null")) {
                        objGCNOS.setGC52WL(e.getString("N52WEEKLOW"));
                    } else {
                        objGCNOS.setGC52WL("0.00");
                    }

                    if (!e.getString("N52WEEKHIGH").toString().trim().equals("null")) {
                        objGCNOS.setGC52WH(e.getString("N52WEEKHIGH"));
                    } else {
                        objGCNOS.setGC52WH("0.00");
                    }



                    // Optional fields from here on treat "null", an empty string or only spaces as
                    // missing and store a fixed default. For these first four keys, an absent key
                    // leaves the setter uncalled.
                    if (e.has("NNOOFTRADES")) {
                        if (e.getString("NNOOFTRADES").trim().equals("null") || e.getString("NNOOFTRADES").trim().equals(null)
                                || e.getString("NNOOFTRADES").trim().equals("")) {
                            objGCNOS.set_noTrades("0");
                        } else {
                            objGCNOS.set_noTrades(e.getString("NNOOFTRADES").trim());
                        }
                    }

                    if (e.has("NVOLTRADEDTODAY")) {
                        if (e.getString("NVOLTRADEDTODAY").trim().equals("null") || e.getString("NVOLTRADEDTODAY").trim().equals(null)
                                || e.getString("NVOLTRADEDTODAY").trim().equals("")) {
                            objGCNOS.set_tradeToday("0.00");
                        } else {
                            objGCNOS.set_tradeToday(e.getString("NVOLTRADEDTODAY").trim());
                        }
                    }

                    // A blank or null last-update date is stored as "N.A" rather than a numeric
                    // default.
                    if (e.has("DLASTUPDATEDATE")) {
                        if (e.getString("DLASTUPDATEDATE").trim().equals("null") || e.getString("DLASTUPDATEDATE").trim().equals(null)
                                || e.getString("DLASTUPDATEDATE").trim().equals("")) {
                            objGCNOS.set_lastUpdateDate("N.A");
                        } else {
                            objGCNOS.set_lastUpdateDate(e.getString("DLASTUPDATEDATE").trim());
                        }
                    }

                    if (e.has("NTODAYPROLOSS")) {
                        if (e.getString("NTODAYPROLOSS").trim().equals("null") || e.getString("NTODAYPROLOSS").trim().equals(null)
                                || e.getString("NTODAYPROLOSS").trim().equals("")) {
                            objGCNOS.set_todayPrLoss("0.00");
                        } else {
                            objGCNOS.set_todayPrLoss(e.getString("NTODAYPROLOSS").trim());
                        }
                    }

                    // For exchange, transaction date, book type and settlement, an absent key and
                    // a blank value both store a single space.
                    if (e.has("CEXCHCODE")) {
                        if (e.getString("CEXCHCODE").trim().equals("null") || e.getString("CEXCHCODE").trim().equals(null)
                                || e.getString("CEXCHCODE").trim().equals("")) {
                            objGCNOS.set_exchange(" ");
                        } else {
                            objGCNOS.set_exchange(e.getString("CEXCHCODE").trim());
                        }
                    } else {
                        objGCNOS.set_exchange(" ");
                    }

                    if (e.has("DTRANSACTIONDATE")) {
                        if (e.getString("DTRANSACTIONDATE").trim().equals("null") || e.getString("DTRANSACTIONDATE").trim().equals(null)
                                || e.getString("DTRANSACTIONDATE").trim().equals("")) {
                            objGCNOS.set_txnDate(" ");
                        } else {
                            objGCNOS.set_txnDate(e.getString("DTRANSACTIONDATE").trim());
                        }
                    } else {
                        objGCNOS.set_txnDate(" ");
                    }

                    if (e.has("CBOOKTYPE")) {
                        if (e.getString("CBOOKTYPE").trim().equals("null") || e.getString("CBOOKTYPE").trim().equals(null)
                                || e.getString("CBOOKTYPE").trim().equals("")) {
                            objGCNOS.set_bookType(" ");
                        } else {
                            objGCNOS.set_bookType(e.getString("CBOOKTYPE").trim());
                        }
                    } else {
                        objGCNOS.set_bookType(" ");
                    }

                    if (e.has("NSETTLEMENT")) {
                        if (e.getString("NSETTLEMENT").trim().equals("null") || e.getString("NSETTLEMENT").trim().equals(null)
                                || e.getString("NSETTLEMENT").trim().equals("")) {
                            objGCNOS.set_settlement(" ");
                        } else {
                            objGCNOS.set_settlement(e.getString("NSETTLEMENT").trim());
                        }
                    } else {
                        objGCNOS.set_settlement(" ");
                    }

                    // Client counts are read only when Constants.FinancialType is non-empty, the
                    // same test onItemClick uses to show the client row.
                    if (!(Constants.FinancialType.equals(""))) {
                        if (e.has("NTOTALCLIENTS")) {
                            if (e.getString("NTOTALCLIENTS").trim().equals("null") || e.getString("NTOTALCLIENTS").trim().equals(null)
                                    || e.getString("NTOTALCLIENTS").trim().equals("")) {
                                objGCNOS.set_noClients(" ");
                            } else {
                                objGCNOS.set_noClients(e.getString("NTOTALCLIENTS").trim());
                            }
                        } else {
                            objGCNOS.set_noClients(" ");
                        }
                    }


                    arlGCList.add(objGCNOS);

                }
                // Reached only after every row has parsed. handler ignores the what value 1 and
                // just schedules the next fetch.
                handler.sendEmptyMessage(1);
            } catch (Exception ex) {
                MyApplication.getInstance().trackException(ex);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.INVISIBLE);
                        swipeLayout.setRefreshing(false);
                    }
                }, 100);
            }
        } else {
            // For a null or empty reply, only the progress bar is hidden, so this also ends the
            // polling.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.INVISIBLE);

                }
            }, 50);
        }

    }

    /**
     * Runs the request for METHOD_NAME with the given parameters on a new thread. Every call
     * starts a separate thread, and none waits for or cancels one already running.
     */
    private void initiateSerViceCall(final String METHOD_NAME, final PropertyInfo[] itemDetais1) {

        new Thread(new GCNOSReport$14(this, METHOD_NAME, itemDetais1)).start();

    }

    /**
     * Builds a detail dialog for the tapped row. position indexes arlGCList directly, so the
     * adapter must show rows in list order. Any exception, such as a non-numeric figure, is
     * tracked, the dialog isn't shown, and the progress bar is hidden 100 ms later.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            Encryption encrypt = new Encryption();
            final Dialog dialog = new Dialog(GCNOSReport.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnosreport_detailview);
            // The "#" pattern has no decimal places and is used only for the settlement value.
            DecimalFormat wholeFormat = new DecimalFormat("#");
            TextView txtGCScrCd = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView txtGCNetQty = (TextView) dialog.findViewById(R.id.lblGCNetQty);
            TextView txtGCAvg = (TextView) dialog.findViewById(R.id.lblGCAvg);
            TextView txtGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView txtGCPLSS = (TextView) dialog.findViewById(R.id.lblGCPLSS);
            TextView txtGCDetail = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView txtGCPurQty2 = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtGCPurAvg2 = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtGCPurVal2 = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtGCNetVal2 = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            TextView txtGCSaleQty2 = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtGCSaleAvg2 = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtGCSaleVal2 = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtGCMktVal2 = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtGCWL2 = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtGCWH2 = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView txtnar2 = (TextView) dialog.findViewById(R.id.txtnar);
            TextView txtnoTrades2 = (TextView) dialog.findViewById(R.id.txtnoTrades);
            TextView txttodayPrLoss2 = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            TextView txttradeToday2 = (TextView) dialog.findViewById(R.id.txttradeToday);
            TextView txtlstupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
            TextView txtExchange2 = (TextView) dialog.findViewById(R.id.txtExchange);
            TextView txtTxnDate2 = (TextView) dialog.findViewById(R.id.txtTxnDate);
            TextView txtBookType2 = (TextView) dialog.findViewById(R.id.txtBookType);
            TextView txtSettlement2 = (TextView) dialog.findViewById(R.id.txtSettlement);

            TextView lblnoTrades = (TextView) dialog.findViewById(R.id.lblnoTrades);
            TextView lbltodayPrLoss = (TextView) dialog.findViewById(R.id.lbltodayPrLoss);
            TextView lbltradeToday = (TextView) dialog.findViewById(R.id.lbltradeToday);
            TextView lbllstupdateDt = (TextView) dialog.findViewById(R.id.lbllstupdateDt);

            TextView txtNClients2 = (TextView) dialog.findViewById(R.id.txtNClients);

            LinearLayout mainLay = (LinearLayout) dialog.findViewById(R.id.layDetailExchDate);
            LinearLayout bookSetlLay = (LinearLayout) dialog.findViewById(R.id.layDetailBookSettle);
            LinearLayout noClientLay = (LinearLayout) dialog.findViewById(R.id.layDetailNoofClients);

            // The trade count, today's profit/loss, traded volume and last-update views and their
            // labels are made visible every time the dialog opens.
            txtnoTrades2.setVisibility(TextView.VISIBLE);
            txttodayPrLoss2.setVisibility(TextView.VISIBLE);
            txttradeToday2.setVisibility(TextView.VISIBLE);
            txtlstupdateDt.setVisibility(TextView.VISIBLE);
            lblnoTrades.setVisibility(TextView.VISIBLE);
            lbltodayPrLoss.setVisibility(TextView.VISIBLE);
            lbltradeToday.setVisibility(TextView.VISIBLE);
            lbllstupdateDt.setVisibility(TextView.VISIBLE);

            GCNOS objGCNOS = (GCNOS) arlGCList.get(position);

            ca.setSelectedIndex(position);//for cursor movement

            txtnar2.setText(objGCNOS.getGCCShortScript());

            txtGCScrCd.setText(objGCNOS.getGCscrpCode());

            txtGCNetQty.setText(objGCNOS.getGCNetQty());

            txtGCAvg.setText(objGCNOS.getGCAvg());

            txtGCMktRt.setText(objGCNOS.getGCMktRt());

            // Parses the stored profit/loss text to pick the color: "-12.50" gets red, while
            // "0.00" and positive values get green.
            if (Double.valueOf(Double.parseDouble(objGCNOS.getGCProLoss())) < 0) {

                txtGCPLSS.setText(objGCNOS.getGCProLoss());
                txtGCPLSS.setBackgroundResource(R.color.red);
            } else {
                txtGCPLSS.setText(objGCNOS.getGCProLoss());
                txtGCPLSS.setBackgroundResource(R.color.green);
            }
            txtGCDetail.setText((objGCNOS.getGCCShortScript()));

            // Same rules as ItemView: quantities appear raw, other figures are rounded by df, and
            // empty text shows as " : 0.00".
            if (objGCNOS.getGCPurQty() == "") {
                txtGCPurQty2.setText(" : " + objGCNOS.getGCPurQty() + "0.00");
            } else {
                txtGCPurQty2.setText(" : " + objGCNOS.getGCPurQty());
            }

            if (!objGCNOS.getGCPurAvg().equals("")) {
                txtGCPurAvg2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCPurAvg())).toString());
            } else {
                txtGCPurAvg2.setText(" : " + objGCNOS.getGCPurAvg() + "0.00");
            }

            if (objGCNOS.getGCPurVal() != "") {
                txtGCPurVal2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCPurVal())).toString());
            } else {
                txtGCPurVal2.setText(" : " + objGCNOS.getGCPurVal() + "0.00");
            }

            if (objGCNOS.getGCNetVal() != "") {
                txtGCNetVal2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCNetVal())).toString());
            } else {
                txtGCNetVal2.setText(" : " + objGCNOS.getGCNetVal() + "0.00");
            }
            if (objGCNOS.getGCSaleQty() == "") {
                txtGCSaleQty2.setText(" : " + objGCNOS.getGCSaleQty() + "0.00");
            } else {
                txtGCSaleQty2.setText(" : " + objGCNOS.getGCSaleQty());
            }

            if (!objGCNOS.getGCSaleAvg().equals("")) {
                txtGCSaleAvg2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCSaleAvg())).toString());
            } else {
                txtGCSaleAvg2.setText(" : " + objGCNOS.getGCSaleAvg() + "0.00");
            }

            if (objGCNOS.getGCSaleVal() != "") {
                txtGCSaleVal2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCSaleVal())).toString());
            } else {
                txtGCSaleVal2.setText(" : " + objGCNOS.getGCSaleVal() + "0.00");
            }

            if (!objGCNOS.getGCMktVal().equals("")) {
                txtGCMktVal2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGCMktVal())).toString());
            } else {
                txtGCMktVal2.setText(" : " + objGCNOS.getGCMktVal() + "0.00");
            }

            if (!objGCNOS.getGC52WL().equals("")) {
                txtGCWL2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGC52WL())).toString());
            } else {
                txtGCWL2.setText(" : " + objGCNOS.getGC52WL() + "0.00");
            }

            if (!objGCNOS.getGC52WH().equals("")) {
                txtGCWH2.setText(" : " + df.format(Double.parseDouble(objGCNOS.getGC52WH())).toString());
            } else {
                txtGCWH2.setText(" : " + objGCNOS.getGC52WH() + "0.00");
            }

            // The last-update text, including the "N.A" default, is passed through encrypt.Date.
            // Only an empty string takes the else branch.
            if (objGCNOS.get_lastUpdateDate() != "") {
                txtlstupdateDt.setText(": " + encrypt.Date(objGCNOS.get_lastUpdateDate()).toString());
            } else {
                txtlstupdateDt.setText(": " + objGCNOS.get_lastUpdateDate() + "N.A");
            }

            // The trade count is shown with two decimals, so "15" becomes ": 15.00".
            if (objGCNOS.get_noTrades() != "") {
                txtnoTrades2.setText(": " + df.format(Double.parseDouble(objGCNOS.get_noTrades())).toString());
            } else {
                txtnoTrades2.setText(" : " + objGCNOS.get_noTrades() + "0.00");
            }

            if (objGCNOS.get_todayPrLoss() != "") {
                txttodayPrLoss2.setText(" : " + df.format(Double.parseDouble(objGCNOS.get_todayPrLoss())).toString());
            } else {
                txttodayPrLoss2.setText(" : " + objGCNOS.get_todayPrLoss() + "0.00");
            }


            if (objGCNOS.get_tradeToday() != "") {
                txttradeToday2.setText(": " + df.format(Double.parseDouble(objGCNOS.get_tradeToday())).toString());
            } else {
                txttradeToday2.setText(": " + objGCNOS.get_tradeToday() + "0.00");
            }

            // Exchange, transaction date, book type and settlement show only for the two Details
            // selections. For any other selection, both of their layouts are set to GONE.
            if (Constants.GCNOSAngleSelection.equals("Details") || Constants.GCNOSAngleSelection.equals("Details Include Charges")) {

                if (objGCNOS.get_exchange() != "") {
                    txtExchange2.setText(": " + objGCNOS.get_exchange());
                } else {
                    txtExchange2.setText(": " + objGCNOS.get_exchange() + " ");
                }
                if (objGCNOS.get_txnDate() != "") {
                    txtTxnDate2.setText(": " + encrypt.Date(objGCNOS.get_txnDate()));
                } else {
                    txtTxnDate2.setText(": " + objGCNOS.get_txnDate() + " ");
                }
                if (objGCNOS.get_bookType() != "") {
                    txtBookType2.setText(": " + objGCNOS.get_bookType());
                } else {
                    txtBookType2.setText(": " + objGCNOS.get_bookType() + " ");
                }
                if (!objGCNOS.get_settlement().trim().equals("")) {
                    // "#" rounds to a whole number, e.g. "1234.0" -> "1234". A settlement stored
                    // as " " (absent or blank) takes the else branch.
                    txtSettlement2.setText(": " + wholeFormat.format(Double.parseDouble(objGCNOS.get_settlement())).toString());
                } else {
                    txtSettlement2.setText(": " + objGCNOS.get_settlement() + "0.00");
                }
            } else {
                mainLay.setVisibility(LinearLayout.GONE);
                bookSetlLay.setVisibility(LinearLayout.GONE);
            }

            // Matches the parse: rows carry a client count only when Constants.FinancialType is
            // non-empty.
            if (!(Constants.FinancialType.equals(""))) {

                noClientLay.setVisibility(LinearLayout.VISIBLE);
                txtNClients2.setText(": " + objGCNOS.get_noClients());
            } else {
                noClientLay.setVisibility(LinearLayout.GONE);
            }

            // However the dialog closes, backchange is hidden and mainlayout returns to full
            // opacity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    backchange.setVisibility(View.GONE);
                    mainlayout.setAlpha(1);

                }
            });
            dialog.show();

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.INVISIBLE);


                }
            }, 100);
        }

    }

}
