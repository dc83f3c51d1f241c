/*
 * Displays a list of per-scrip positions with profit or loss, a running total, a search filter and
 * a detail popup. The list comes from a JSON payload whose "GT" array jsonParsing parses on a
 * worker thread and hands to the main-thread handler as a list of NCS rows. The first load reads
 * the payload held in Constants.ConNCSReport. Refreshes build 24 SOAP properties from the
 * pipe-separated Constants.RefreshPara and call Netoutstandingposition. The PDF and Excel buttons
 * send nearly the same properties to getNotionalProfitLoss and download a file. The status field
 * gates each web-service result: onStop sets it to stop, so late responses are dropped.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaNCS;
import com.obtanex.CustAdapter.NCS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own item click listener, so taps on listView arrive in onItemClick, which reads the
 * tapped row from ncsList.
 */
public class NCSReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Raw list of NCS rows. The main-thread handler replaces it as a whole on each successful
     * parse, and onItemClick indexes it by list position. It stays null until the first parsed
     * list arrives.
     */
    public ArrayList ncsList;
    public String strFileName;
    public ImageView pdfButton;
    public ImageView xlsButton;
    public ListView listView = null;
    /**
     * Holds the fourth "~"-separated field of the last refresh response, which is the JSON text
     * handed to jsonParsing. It is written on a worker thread.
     */
    public String result;
    public ProgressBar progressBar;
    /**
     * One builder shared by both export buttons. Each click overwrites its message and both
     * buttons before the dialog is shown, so only the configuration from the latest click is used.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * The first-load payload, after every "null" substring in Constants.ConNCSReport has been
     * replaced by "0.00".
     */
    public String reportData;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * totalProfitLoss sums NPROLOSS over all parsed rows and the handler shows it;
     * currentProfitLoss keeps only the last row's value. Worker threads write both. The refresh
     * paths reset them to 0.0 so a new response does not add onto the previous sum. Example: rows
     * -200.5 and 350 give 149.5, shown as "149.50".
     */
    public Double totalProfitLoss = 0.0, currentProfitLoss = 0.0;
    public TextView totalView;

    public ImageView userProfile;
    public ImageView infoImage;
    /**
     * Rebuilt from ncsList on each handler message. The search box filters it and onItemClick
     * records the selected position in it. While it is still null, typing in the search box throws
     * inside the watcher, and the watcher swallows the exception.
     */
    public CustAdaNCS adapter;

    public EditText searchBox;
    /**
     * Pattern "0.00" always prints exactly two decimals and no grouping separators. For example,
     * 1234.5 becomes "1234.50" and 7 becomes "7.00".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    public final String ShaPref = "MyShaPreff";
    public final String TAG = "Download PDF";

    /**
     * Paints the root layout with a three-colour gradient at angle 270. The light or dark colour
     * set is chosen from the global Constants.isDarkMOdeOn flag. It is called only from onCreate,
     * so a flag change shows up after the activity is created again.
     */
    private void designSettings() {
        View layout = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(layout,  Constants.lightthemeStartColor,  Constants.lightthemeMiddleColor,  Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(layout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

        }

    }

    /**
     * Created in onCreate on the main thread. jsonParsing sends message 1 to it with the parsed
     * list, which becomes ncsList.
     */
    public Handler handler = null;

    /**
     * Wires up views and listeners, creates both main-thread handlers, then starts a worker thread
     * that parses the cached report. The handlers use the no-argument Handler constructor, which
     * binds them to the calling thread's looper. onCreate runs on the main thread, so their
     * handleMessage runs there too. Handler setup must finish before the worker starts, because
     * jsonParsing posts its result to handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_ncs_main);
        // A non-null bundle means the activity is being recreated rather than opened fresh. If the
        // global user id is empty, the session values held in Constants are gone, so the app is
        // relaunched from its launcher entry.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NCSReport.this);
            } else {
                ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. If that task's top activity
                // belongs to a different package, the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(this.getPackageName())) {
                        restartApp(NCSReport.this);
                    }
                }
            }
        }
        // Installs a VM policy built with no detections enabled. It replaces whatever VM policy
        // was active for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        listView = (ListView) findViewById(R.id.lstNcsList);
        pdfButton = findViewById(R.id.downloadPdf);
        xlsButton = findViewById(R.id.downloadXls);
        // Both export confirmations are built from this builder, using the app's alert dialog
        // theme.
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        totalView = findViewById(R.id.txtgrm);
        progressBar = findViewById(R.id.pbNCSR);
        userProfile = findViewById(R.id.userPro);
        infoImage = findViewById(R.id.imginfo);


        designSettings();
        // Opens the shared help dialog with this screen's title and its help text from string
        // resources.
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LDMenus.ViewDialog ViewMoreInfo = new LDMenus.ViewDialog();
                ViewMoreInfo.showDialogCommon(NCSReport.this, "Notional Cash Segment", getResources().getString(R.string.help_ncs));

            }
        });
        // Swipe-to-refresh layout reloads the report
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // The refresh spinner cycles through these four colours while refreshing is shown.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The pull gesture starts disabled, so swiping does not fire this listener until something
        // enables the layout. The popup menu's refresh item sends the same request.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public void onRefresh() {
                try {

                    // Re-arms the status gate, which onStop may have set to stop, so the response
                    // to this request gets processed.
                    status = "start";
                    // A limit of -1 keeps trailing empty fields, so "E|B|Y|D|" yields five entries
                    // with an empty transaction type. Fewer than five fields throws
                    // ArrayIndexOutOfBoundsException, which the generic catch below turns into the
                    // not-connected toast.
                    String[] valuess = Constants.RefreshPara.split("\\|", -1);
                    final String strExchangeCode = valuess[0], strBookTypeCode = valuess[1], strFinyear = valuess[2], date = valuess[3], strTransactionType = valuess[4];
                    // Twenty-four empty PropertyInfo objects, each given a name and a value by
                    // index below before the array is passed on. RefreshPara field 2 is sent as
                    // both the start and end settlement, and field 3 as both the start and end
                    // date.
                    PropertyInfo[] propClientLedger = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                    propClientLedger[0].setName("lnEntireExch");
                    propClientLedger[0].setValue(0);
                    propClientLedger[1].setName("lcExchangecode");
                    propClientLedger[1].setValue(strExchangeCode);
                    propClientLedger[2].setName("lnEntireBookType");
                    propClientLedger[2].setValue(0);
                    propClientLedger[3].setName("lcBookTypeCode");
                    propClientLedger[3].setValue(strBookTypeCode);
                    propClientLedger[4].setName("lnStartSettlement");
                    propClientLedger[4].setValue(strFinyear);
                    propClientLedger[5].setName("lnEndSettlement");
                    propClientLedger[5].setValue(strFinyear);
                    propClientLedger[6].setName("ldStartdate");
                    propClientLedger[6].setValue(date);
                    propClientLedger[7].setName("ldEnddate");
                    propClientLedger[7].setValue(date);
                    propClientLedger[8].setName("lnIgnoreFirmnumber");
                    propClientLedger[8].setValue(0);
                    propClientLedger[9].setName("lnAngleselection");
                    propClientLedger[9].setValue(26);
                    propClientLedger[10].setName("lnDatasessionid");
                    propClientLedger[10].setValue(1);
                    propClientLedger[11].setName("lcBackend");
                    propClientLedger[11].setValue("Oracle");
                    propClientLedger[12].setName("lcDbfalias");
                    propClientLedger[12].setValue("Actdbf");
                    propClientLedger[13].setName("lcClientcode");
                    // The client code is the logged-in user id held in the global Constants.
                    propClientLedger[13].setValue(Constants.LD_UID);
                    propClientLedger[14].setName("lcSubString");
                    propClientLedger[14].setValue("");
                    propClientLedger[15].setName("lnIgnoreExchange");
                    propClientLedger[15].setValue(1);
                    propClientLedger[16].setName("lcHavingfilter");
                    propClientLedger[16].setValue("");
                    propClientLedger[17].setName("lcTransactionType");
                    propClientLedger[17].setValue(strTransactionType);
                    propClientLedger[18].setName("lbIgnorebroughtfowrward");
                    propClientLedger[18].setValue(true);
                    propClientLedger[19].setName("lcFirmnumber");
                    // Firm number, financial year, branch and connection string all come from the
                    // global Constants set outside this class.
                    propClientLedger[19].setValue(Constants.ConLDFirmNum);
                    propClientLedger[20].setName("lcFinancialYear");
                    propClientLedger[20].setValue(Constants.ConLDFinYrs);
                    propClientLedger[21].setName("lcBranchId");
                    propClientLedger[21].setValue(Constants.ConBranchId);
                    propClientLedger[22].setName("lcDataString");
                    propClientLedger[22].setValue(Constants.LD_ConStr);
                    propClientLedger[23].setName("lcMenuName");
                    // The plain menu name is what separates this listing request from the export
                    // requests, which append "~xls" or "~PDF".
                    propClientLedger[23].setValue("LD Notional Cash Segment");
                    // fetchNetPosition starts its own thread and returns at once, so the UI
                    // changes below run before any response arrives.
                    fetchNetPosition(propClientLedger);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() returns null when no view holds focus. The resulting
                    // NullPointerException goes to the catch below and skips the resets that
                    // follow, but the request thread has already started.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    totalView.setText("");
                    // Clearing the text fires the search watcher, which filters the old adapter
                    // with an empty string before the new list replaces it.
                    searchBox.setText("");
                    searchBox.clearFocus();
                    // The list and search box stay disabled until fileHandler posts the runnable
                    // that re-enables them.
                    listView.setEnabled(false);
                    searchBox.setEnabled(false);
                    totalProfitLoss = 0.0;
                    currentProfitLoss = 0.0;

                } catch (final NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (final Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                    Toast.makeText(NCSReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Download and share the report as Excel
        xlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is offered only when the list has at least one row, so an empty or failed
                // load shows no dialog.
                if (listView.getCount() > 0) {
                    dialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The "~xls" suffix on the menu name is the only request difference
                            // between the Excel and PDF exports.
                            final String labelMenuName = "LD Notional Cash Segment~xls";
                            progressBar.setVisibility(View.VISIBLE);
                            // A global label set before the request. onBackPressed clears it.
                            Constants.pdfOptionName = "Notional Cash Segment Report";
                            try {

                                // Re-arms the status gate so makePdfService acts on the response.
                                status = "start";
                                String[] valuess = Constants.RefreshPara.split("\\|", -1);
                                final String strExchangeCode = valuess[0], strBookTypeCode = valuess[1], strFinyear = valuess[2], date = valuess[3], strTransactionType = valuess[4];
                                PropertyInfo[] propClientLedger = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                propClientLedger[0].setName("lnEntireExch");
                                propClientLedger[0].setValue(0);
                                propClientLedger[1].setName("lcExchangecode");
                                propClientLedger[1].setValue(strExchangeCode);
                                propClientLedger[2].setName("lnEntireBookType");
                                propClientLedger[2].setValue(0);
                                propClientLedger[3].setName("lcBookTypeCode");
                                propClientLedger[3].setValue(strBookTypeCode);
                                propClientLedger[4].setName("lnStartSettlement");
                                propClientLedger[4].setValue(strFinyear);
                                propClientLedger[5].setName("lnEndSettlement");
                                propClientLedger[5].setValue(strFinyear);
                                propClientLedger[6].setName("ldStartdate");
                                propClientLedger[6].setValue(date);
                                propClientLedger[7].setName("ldEnddate");
                                propClientLedger[7].setValue(date);
                                propClientLedger[8].setName("lnIgnoreFirmnumber");
                                propClientLedger[8].setValue(0);
                                propClientLedger[9].setName("lnAngleselection");
                                propClientLedger[9].setValue(26);
                                propClientLedger[10].setName("lnDatasessionid");
                                propClientLedger[10].setValue(1);
                                propClientLedger[11].setName("lcBackend");
                                propClientLedger[11].setValue("Oracle");
                                propClientLedger[12].setName("lcDbfalias");
                                propClientLedger[12].setValue("Actdbf");
                                propClientLedger[13].setName("lcClientcode");
                                propClientLedger[13].setValue(Constants.LD_UID);
                                propClientLedger[14].setName("lcSubString");
                                propClientLedger[14].setValue("");
                                propClientLedger[15].setName("lnIgnoreExchange");
                                propClientLedger[15].setValue(1);
                                propClientLedger[16].setName("lcHavingfilter");
                                propClientLedger[16].setValue("");
                                propClientLedger[17].setName("lcTransactionType");
                                propClientLedger[17].setValue(strTransactionType);
                                propClientLedger[18].setName("lbIgnorebroughtfowrward");
                                propClientLedger[18].setValue(true);
                                propClientLedger[19].setName("lcFirmnumber");
                                propClientLedger[19].setValue(Constants.ConLDFirmNum);
                                propClientLedger[20].setName("lcFinancialYear");
                                propClientLedger[20].setValue(Constants.ConLDFinYrs);
                                propClientLedger[21].setName("lcBranchId");
                                propClientLedger[21].setValue(Constants.ConBranchId);
                                propClientLedger[22].setName("lcDataString");
                                propClientLedger[22].setValue(Constants.LD_ConStr);
                                propClientLedger[23].setName("lcMenuName");
                                propClientLedger[23].setValue(labelMenuName);
                                // The export goes to getNotionalProfitLoss instead of
                                // Netoutstandingposition. The response is handled by
                                // makePdfService and reportHandler.
                                makePdfService("getNotionalProfitLoss", propClientLedger);


                            } catch (Exception ee) {
                                String message = ee.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Closing the confirmation leaves the progress bar and list untouched.
                            dialog.cancel();
                        }
                    });

                    // Shows the configured builder under the title "Share Report".
                    AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                }

            }
        });
        // Download and share the report as PDF
        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getCount() > 0) {
                    // Same flow as the Excel button, except for the "~PDF" suffix on the menu name
                    // below.
                    dialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            progressBar.setVisibility(View.VISIBLE);
                            final String labelMenuName = "LD Notional Cash Segment~PDF";

                            Constants.pdfOptionName = "Notional Cash Segment Report";
                            try {

                                status = "start";
                                String[] valuess = Constants.RefreshPara.split("\\|", -1);
                                final String strExchangeCode = valuess[0], strBookTypeCode = valuess[1], strFinyear = valuess[2], date = valuess[3], strTransactionType = valuess[4];
                                PropertyInfo[] propClientLedger = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                propClientLedger[0].setName("lnEntireExch");
                                propClientLedger[0].setValue(0);
                                propClientLedger[1].setName("lcExchangecode");
                                propClientLedger[1].setValue(strExchangeCode);
                                propClientLedger[2].setName("lnEntireBookType");
                                propClientLedger[2].setValue(0);
                                propClientLedger[3].setName("lcBookTypeCode");
                                propClientLedger[3].setValue(strBookTypeCode);
                                propClientLedger[4].setName("lnStartSettlement");
                                propClientLedger[4].setValue(strFinyear);
                                propClientLedger[5].setName("lnEndSettlement");
                                propClientLedger[5].setValue(strFinyear);
                                propClientLedger[6].setName("ldStartdate");
                                propClientLedger[6].setValue(date);
                                propClientLedger[7].setName("ldEnddate");
                                propClientLedger[7].setValue(date);
                                propClientLedger[8].setName("lnIgnoreFirmnumber");
                                propClientLedger[8].setValue(0);
                                propClientLedger[9].setName("lnAngleselection");
                                propClientLedger[9].setValue(26);
                                propClientLedger[10].setName("lnDatasessionid");
                                propClientLedger[10].setValue(1);
                                propClientLedger[11].setName("lcBackend");
                                propClientLedger[11].setValue("Oracle");
                                propClientLedger[12].setName("lcDbfalias");
                                propClientLedger[12].setValue("Actdbf");
                                propClientLedger[13].setName("lcClientcode");
                                propClientLedger[13].setValue(Constants.LD_UID);
                                propClientLedger[14].setName("lcSubString");
                                propClientLedger[14].setValue("");
                                propClientLedger[15].setName("lnIgnoreExchange");
                                propClientLedger[15].setValue(1);
                                propClientLedger[16].setName("lcHavingfilter");
                                propClientLedger[16].setValue("");
                                propClientLedger[17].setName("lcTransactionType");
                                propClientLedger[17].setValue(strTransactionType);
                                propClientLedger[18].setName("lbIgnorebroughtfowrward");
                                propClientLedger[18].setValue(true);
                                propClientLedger[19].setName("lcFirmnumber");
                                propClientLedger[19].setValue(Constants.ConLDFirmNum);
                                propClientLedger[20].setName("lcFinancialYear");
                                propClientLedger[20].setValue(Constants.ConLDFinYrs);
                                propClientLedger[21].setName("lcBranchId");
                                propClientLedger[21].setValue(Constants.ConBranchId);
                                propClientLedger[22].setName("lcDataString");
                                propClientLedger[22].setValue(Constants.LD_ConStr);
                                propClientLedger[23].setName("lcMenuName");
                                propClientLedger[23].setValue(labelMenuName);
                                makePdfService("getNotionalProfitLoss", propClientLedger);


                            } catch (Exception ee) {
                                String message = ee.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                }

            }
        });
        // Receives message 1 from makePdfService after a response containing "99~" has been stored
        // in serverResponse. It runs on the main thread, where the download and dialogs can touch
        // views.
        reportHandler = new Handler() {
            // We need to implement the handleMessage method
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1:

                        // Re-checks the shared serverResponse. The text after the first "~"
                        // becomes the file name, so "99~name" gives pdfName "name", and pdfUrl is
                        // Constants.pdf1stUrl followed by that name.
                        if (serverResponse.contains("99")) {
                            String[] splited = serverResponse.split("\\~");
                            Constants.pdfName = splited[1];
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            // The download helper receives this activity as its context and only
                            // the file name. The URL is left in the global Constants.
                            DownloadDoc downloadDoc = new DownloadDoc(NCSReport.this);
                            downloadDoc.DownPdf(Constants.pdfName);
                        } else {

                            // Failure dialog that cannot be cancelled. Its OK button is what hides
                            // the progress bar on this path.
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    NCSReport.this, R.style.MyAlertDialogTheme).create();
                            // Setting Dialog Title
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Report Generation Failed");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();

                        }
                        break;

                }
            }
        };
        // To set the color of the process Bar


        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchBox = (EditText) findViewById(R.id.search);
        // Routes row taps to onItemClick on this activity.
        listView.setOnItemClickListener(this);

        strFileName = Constants.ConNCSReport;

        // Shows the user-profile popup. Passing the popup's menu to onPrepareOptionsMenu clears
        // and re-inflates it with the welcome title. No item listener is set on this popup.
        userProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(NCSReport.this, v);

                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());

                popup.show();

            }
        });
        // Search Filter to search through the list
        searchBox.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The text is lower-cased with the default locale before filtering. Any
                    // exception, including one from a null adapter before the first load, is
                    // swallowed here.
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    String err = e.getMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.toString().equals("")) {
                }


            }
        });




// This is Handler to get results through thread and perform specified task in UI thread
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is handled. It carries the parsed list as obj, and any other what
                // value is ignored.
                switch (msg.what) {
                    case 1:
                        try {

                            // Replaces the list and builds a new adapter. Any filter applied to
                            // the previous adapter is not carried over; the refresh paths clear
                            // the search box first.
                            ncsList = (ArrayList) msg.obj;
                            adapter = new CustAdaNCS(NCSReport.this, ncsList);
                            listView.setAdapter(adapter);
                            // Reads the total that jsonParsing summed on the worker thread before
                            // it posted this message.
                            String tot = amountFormat.format(totalProfitLoss);
                            totalView.setText(tot);
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (final Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        }
                        break;
                }
            }
        };


        // Shown before the worker starts. It is hidden by the handler, by a failure path, or by an
        // alert's OK button.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // replaceAll treats "null" as a pattern matching that literal text, so every
                    // occurrence is replaced, JSON null values and "null" inside strings alike.
                    // For example, "NPROLOSS":null becomes "NPROLOSS":0.00. Refresh responses skip
                    // this step, which is why jsonParsing still tests for "null".
                    reportData = Constants.ConNCSReport.replaceAll("null", "0.00");
                    // An empty cached payload shows a "No records Found" alert after one second.
                    // The progress bar stays visible until OK is pressed.
                    if (reportData.equals("")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
                                        NCSReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No records Found", R.drawable.spam);


                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });

                                alertDialog.show();
                            }
                        }, 1000);

                    } else {
                        // jsonParsing runs on this worker thread and hands the list to handler.
                        jsonParsing(reportData);
                    }
                } catch (Exception exx) {
                    MyApplication.getInstance().trackException(exx);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }

            }
        }).start();

    }

    // Blocks screenshots and screen recording of this screen
    private void tapJacking() {
        // Passing the same value as flags and mask sets only FLAG_SECURE and leaves the window's
        // other flags unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    // This method is used to get the details of a particular selected list item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a new untitled, cancelable dialog on each tap and fills it from the NCS at the
        // tapped position. Any failure, such as a non-numeric amount string, is caught and the
        // dialog is simply not shown.
        try {

            // Showing the detailed view of the selected item (exchange date and similar details are hidden)
            final Dialog dialog1 = new Dialog(NCSReport.this, R.style.Theme_Dialog);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            dialog1.setContentView(R.layout.popup_gcnosreport_detailview);
            final TextView txtGCPurQty = dialog1.findViewById(R.id.txtGCPurQty);
            final TextView txtGCPurAvg = dialog1.findViewById(R.id.txtGCPurAvg);
            final TextView txtGCPurVal = dialog1.findViewById(R.id.txtGCPurVal);
            final TextView txtGCNetVal = dialog1.findViewById(R.id.txtGCNetVal);
            final TextView txtGCSaleQty = dialog1.findViewById(R.id.txtGCSaleQty);
            final TextView txtGCSaleAvg = dialog1.findViewById(R.id.txtGCSaleAvg);
            final TextView txtGCSaleVal = dialog1.findViewById(R.id.txtGCSaleVal);
            final TextView txtGCMktVal = dialog1.findViewById(R.id.txtGCMktVal);
            final TextView txtGCWL = dialog1.findViewById(R.id.txtGCWL);
            final TextView txtGCWH = dialog1.findViewById(R.id.txtGCWH);
            final TextView txtnar = dialog1.findViewById(R.id.txtnar);
            final TextView lblGCScrCd = dialog1.findViewById(R.id.lblGCScrCd);
            final TextView lblGCNetQty = dialog1.findViewById(R.id.lblGCNetQty);
            final TextView lblGCAvg = dialog1.findViewById(R.id.lblGCAvg);
            final TextView lblGCMktRt = dialog1.findViewById(R.id.lblGCMktRt);
            final TextView lblGCPLSS = dialog1.findViewById(R.id.lblGCPLSS);
            final TextView GCDetail = dialog1.findViewById(R.id.GCDetail);
            final LinearLayout layExchDate = dialog1.findViewById(R.id.layDetailExchDate);
            final LinearLayout layBookSettle = dialog1.findViewById(R.id.layDetailBookSettle);
            final LinearLayout layNDSMarket = dialog1.findViewById(R.id.layDetailContentRowNDSMarket);
            final LinearLayout layNoofClients = dialog1.findViewById(R.id.layDetailNoofClients);
            final TextView txtnoTrades = dialog1.findViewById(R.id.txtnoTrades);
            final TextView txttodayPrLoss = dialog1.findViewById(R.id.txttodayPrLoss);
            final TextView txttradeToday = dialog1.findViewById(R.id.txttradeToday);
            final TextView txtlstupdateDt = dialog1.findViewById(R.id.txtlstupdateDt);
            layExchDate.setVisibility(View.GONE);
            layBookSettle.setVisibility(View.GONE);
            layNDSMarket.setVisibility(View.GONE);
            layNoofClients.setVisibility(View.GONE);
            txtnoTrades.setVisibility(View.GONE);
            txttodayPrLoss.setVisibility(View.GONE);
            txttradeToday.setVisibility(View.GONE);
            txtlstupdateDt.setVisibility(View.GONE);
            // Hides the keyboard using the list's window token and drops focus from the search
            // box, so the keyboard stays closed while the popup is open.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchBox.clearFocus();
            // The tap position is used directly as the index into ncsList, and the same position
            // is recorded in the adapter.
            NCS nsdl = (NCS) ncsList.get(position);
            adapter.setSelectedIndex(position);
            lblGCScrCd.setText(nsdl.getscrpCode());
            lblGCNetQty.setText(nsdl.getNetQty());
            lblGCAvg.setText(nsdl.getAvg());
            lblGCMktRt.setText(nsdl.getMktRt());
            // A negative value gets a red background, and zero or positive gets green. The last
            // branch is reached only when the text parses to NaN, because NaN fails both
            // comparisons; it also uses green. For example, "-12.50" shows red and "0.00" shows
            // green.
            if (Double.parseDouble(nsdl.getProLoss()) < 0.0) {
                lblGCPLSS.setText(nsdl.getProLoss());
                lblGCPLSS.setBackgroundResource(R.color.red);
                lblGCPLSS.setPadding(5, 5, 5, 5);
                lblGCPLSS.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(nsdl.getProLoss()) >= 0.0) {
                lblGCPLSS.setText(nsdl.getProLoss());
                lblGCPLSS.setBackgroundResource(R.color.green);
                lblGCPLSS.setPadding(5, 5, 5, 5);
                lblGCPLSS.setCompoundDrawablePadding(10);
            } else {
                lblGCPLSS.setText(nsdl.getProLoss());
                lblGCPLSS.setBackgroundResource(R.color.green);
                lblGCPLSS.setPadding(5, 5, 5, 5);
                lblGCPLSS.setCompoundDrawablePadding(10);
            }
            GCDetail.setText(nsdl.getCShortScript());
            txtGCPurQty.setText(" : " + nsdl.getPurQty());
            // jsonParsing stored PurAvg, SaleAvg and MktVal unformatted, so they are parsed and
            // formatted here. PurVal, NetVal and SaleVal already hold "0.00"-style text and come
            // out unchanged. Quantities and 52-week values are shown exactly as received.
            txtGCPurAvg.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getPurAvg())));
            txtGCPurVal.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getPurVal())));
            txtGCNetVal.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getNetVal())));
            txtGCSaleQty.setText(" : " + nsdl.getSaleQty());
            txtGCSaleAvg.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getSaleAvg())));
            txtGCSaleVal.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getSaleVal())));
            txtGCMktVal.setText(" : " + amountFormat.format(Double.parseDouble(nsdl.getMktVal())));
            txtGCWL.setText(" : " + nsdl.get52WL());
            txtGCWH.setText(" : " + nsdl.get52WH());
            txtnar.setText(nsdl.getCShortScript());
            dialog1.show();
        } catch (Exception ee) {
            String message = ee.getMessage();
        }
    }

    // This method has been implemented to fetch result from the final webeservice call from which data is loaded into the list
    private void fetchNetPosition(PropertyInfo... prop) {
        initiateSerViceCall("Netoutstandingposition", prop);
    }

    // To parse the result from the webservice call
    private void jsonParsing(String result) {
        try {
            // A local format with the same "0.00" pattern as amountFormat. A new one is created
            // per call, so this worker thread does not share a format instance with the main
            // thread.
            DecimalFormat f = new DecimalFormat("0.00");

            JSONObject jObjectQ = new JSONObject(result);

            // getJSONArray throws when "GT" is absent or is not an array, which ends parsing in
            // the outer catch.
            JSONArray jArr = jObjectQ.getJSONArray("GT");
            if (jArr.length() != 0) {
                final ArrayList parsedList = new ArrayList();
                JSONObject jObjectS;
                for (int i = 0; i < jArr.length(); i++) {
                    NCS nsdl = new NCS();

                    jObjectS = jArr.getJSONObject(i);

                    // Stores the company-name key in the global Constants.scripName, which is read
                    // back just below. onBackPressed clears it.
                    Constants.scripName = "CCOMPANYNAME";

                    // getString returns "null" for a JSON null, so both "" and "null" are treated
                    // as missing here. Only the three text fields and the average check for "";
                    // the other numeric ones below throw NumberFormatException on "" and abort
                    // the entire list.
                    if (!jObjectS.getString("CSCRIPCODE").equals("") && !jObjectS.getString("CSCRIPCODE").equals("null")) {
                        nsdl.setscrpCode(jObjectS.getString("CSCRIPCODE"));
                    } else {
                        nsdl.setscrpCode("NA");
                    }
                    if (!jObjectS.getString(Constants.scripName).equals("") && !jObjectS.getString(Constants.scripName).equals("null")) {
                        nsdl.setCShortScript(jObjectS.getString(Constants.scripName));
                    } else {
                        nsdl.setCShortScript("NA");
                    }
                    if (!jObjectS.getString("NNETQTY").equals("") && !jObjectS.getString("NNETQTY").equals("null")) {

                        nsdl.setNetQty(jObjectS.getString("NNETQTY"));
                    } else {
                        nsdl.setNetQty("0.00");
                    }
                    // For finite values both branches produce the same text: multiplying by 100
                    // and dividing by 100 gives back the value up to floating-point rounding, then
                    // f formats it to two places. For example, "45.678" gives "45.68".
                    if (!jObjectS.getString("NAVERAGE").equals("null") && !jObjectS.getString("NAVERAGE").equals("")) {
                        final double v = Double.parseDouble(jObjectS.getString("NAVERAGE"));
                        if (v != 0) {
                            String val = f.format(Double.parseDouble(jObjectS.getString("NAVERAGE")) * 100 / 100);
                            nsdl.setAvg(val);
                        } else {
                            String val = f.format(Double.parseDouble(jObjectS.getString("NAVERAGE")));
                            nsdl.setAvg(val);
                        }
                    } else {
                        nsdl.setAvg("0.00");
                    }
                    // Only "null" is tested here. A zero rate is stored as the literal "0.00", the
                    // same text formatting would produce.
                    if (!jObjectS.getString("NMARKETRATE").equals("null")) {
                        final double v = Double.parseDouble(jObjectS.getString("NMARKETRATE"));
                        if (v != 0) {
                            String val = f.format(Double.parseDouble(jObjectS.getString("NMARKETRATE")) * 100 / 100);
                            nsdl.setMktRt(val);
                        } else {
                            String val = "0.00";
                            nsdl.setMktRt(val);
                        }
                    } else {
                        nsdl.setMktRt("0.00");
                    }
                    // The three branches do the same work: parse, add to totalProfitLoss and store
                    // the formatted value. The last branch is reached only for NaN. A row holding
                    // "null" adds nothing to the total. For example, "-1250.456" adds -1250.456 to
                    // the sum and is stored as "-1250.46".
                    if (!jObjectS.getString("NPROLOSS").equals("null")) {
                        final double v = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                        if (v < 0) {
                            Double proLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            currentProfitLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            totalProfitLoss += currentProfitLoss;
                            String value = f.format(proLoss);
                            nsdl.setProLoss(value);
                        } else if (v >= 0) {
                            Double proLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            currentProfitLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            totalProfitLoss += currentProfitLoss;
                            String value = f.format(proLoss);
                            nsdl.setProLoss(value);
                        } else {
                            Double proLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            currentProfitLoss = Double.parseDouble(jObjectS.getString("NPROLOSS"));
                            totalProfitLoss += currentProfitLoss;
                            String value = f.format(proLoss);
                            nsdl.setProLoss(value);
                        }
                    } else {
                        nsdl.setProLoss("0.00");
                    }

                    // Quantities are kept as received. Only "null" is replaced.
                    if (!jObjectS.getString("NPURCHQTY").equals("null")) {
                        nsdl.setPurQty(jObjectS.getString("NPURCHQTY"));
                    } else {
                        nsdl.setPurQty("0.00");
                    }

                    // Kept unformatted here; onItemClick parses and formats it to two places.
                    if (!jObjectS.getString("NPAVERAGE").equals("null")) {
                        nsdl.setPurAvg(jObjectS.getString("NPAVERAGE"));
                    } else {
                        nsdl.setPurAvg("0.00");
                    }
                    // Purchase value is formatted now, so the detail view's re-formatting leaves
                    // it unchanged.
                    if (!jObjectS.getString("NPURCHVALUE").equals("null")) {

                        String val = f.format(Double.parseDouble(jObjectS.getString("NPURCHVALUE")));
                        nsdl.setPurVal(val);

                    } else {
                        nsdl.setPurVal("0.00");
                    }
                    if (!jObjectS.getString("NSALESQTY").equals("null")) {

                        nsdl.setSaleQty(jObjectS.getString("NSALESQTY"));

                    } else {
                        nsdl.setSaleQty("0.00");
                    }
                    if (!jObjectS.getString("NSAVERAGE").equals("null")) {

                        nsdl.setSaleAvg(jObjectS.getString("NSAVERAGE"));
                    } else {
                        nsdl.setSaleAvg("0.00");
                    }
                    if (!jObjectS.getString("NSALESVALUE").equals("null")) {
                        String val = f.format(Double.parseDouble(jObjectS.getString("NSALESVALUE")));
                        nsdl.setSaleVal(val);
                    } else {
                        nsdl.setSaleVal("0.00");
                    }

                    // The && short-circuits, so "null" is never parsed. A zero value is stored as
                    // the literal "0.00". For example, "-980.5" becomes "-980.50".
                    if (!jObjectS.getString("NNETVALUE").equals("null") && Double.parseDouble(jObjectS.getString("NNETVALUE")) != 0.0) {
                        String val = f.format(Double.parseDouble(jObjectS.getString("NNETVALUE")));
                        nsdl.setNetVal(val);

                    } else {
                        nsdl.setNetVal("0.00");
                    }

                    // Market value is kept as received and is parsed only when a row is tapped.
                    if (!jObjectS.getString("NMARKVALUE").equals("null")) {
                        nsdl.setMktVal(jObjectS.getString("NMARKVALUE"));
                    } else {
                        nsdl.setMktVal("0.00");
                    }

                    // The 52-week low and high are kept as received and shown unformatted in the
                    // detail view.
                    if (!jObjectS.getString("N52WEEKLOW").equals("null")) {
                        nsdl.set52WL(jObjectS.getString("N52WEEKLOW"));
                    } else {
                        nsdl.set52WL("0.00");
                    }
                    if (!jObjectS.getString("N52WEEKHIGH").equals("null")) {
                        nsdl.set52WH(jObjectS.getString("N52WEEKHIGH"));
                    } else {
                        nsdl.set52WH("0.00");
                    }
                    // Rows are appended in array order, so list positions follow the order of the
                    // "GT" array.
                    parsedList.add(nsdl);
                }
                // Posts the list to the main-thread handler, which builds a new adapter from it and
                // shows the formatted total. jsonParsing runs on worker threads and must not touch
                // views directly.
                handler.obtainMessage(1, parsedList).sendToTarget();
            } else {
                // An empty "GT" array shows a "No Record Found" alert after one second. The
                // progress bar and spinner are cleared only when OK is pressed.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    NCSReport.this, R.style.MyAlertDialogTheme).create();

                            // Setting Dialog Title
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            // Setting Dialog Message
                            alertDialog.setMessage("No Record Found");

                            // Setting Icon to Dialog
                            alertDialog.setIcon(R.drawable.spam);

                            // Setting OK Button
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });

                            // Showing Alert Message
                            alertDialog.show();
                        } catch (final Exception ee) {
                            MyApplication.getInstance().trackException(ee);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 1000);//Delay for 1 second

            }
        } catch (final Exception ee) {
            MyApplication.getInstance().trackException(ee);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }

    }


    /**
     * Makes the blocking web-service call on a new thread. The result is acted on only while
     * status is "start". A result beginning with the session-expired text triggers
     * AndroidUtils.sessionAlert, and anything else goes to fileHandler on the same thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo... prop) {
        new Thread(new Runnable() {

            public void run() {

                try {

                    String result = AndroidUtils.callWebService(methodName, prop);

                    // status is read after the call returns, so a response that arrives after
                    // onStop is dropped without touching the UI.
                    if (status.equalsIgnoreCase("start")) {

                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(NCSReport.this);

                        } else {

                            Message msg1 = new Message();
                            msg1.obj = result;
                            fileHandler(result);
                        }
                    }


                } catch (final NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (final Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }


            }

            // Sorts the raw response text. An empty result, one of two exact error strings, or
            // text containing the DNS-failure message shows a connection alert after one second.
            // Anything else is split on "~" in a further thread, and its fourth field is the JSON
            // payload.
            private void fileHandler(final String result) {
                try {
                    // Each comparison trims first, so whitespace-only text counts as empty and
                    // surrounding spaces do not defeat the exact matches.
                    if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        NCSReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Could not connect to Server please try later");
                                // The OK button does nothing itself. The progress bar and list are
                                // restored by the runnable posted after this if-else.
                                alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    } else {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // A limit of -1 keeps empty fields, so "a~b~c~" gives an empty
                                    // splitted[3] and leads to the alert below. Fewer than four
                                    // fields throws ArrayIndexOutOfBoundsException, which the
                                    // generic catch handles.
                                    final String[] splitted = result.split("\\~", -1);

                                    NCSReport.this.result = splitted[3];
                                    // An empty payload shows an alert that cannot be cancelled.
                                    // Its OK button also re-enables the list and the search box.
                                    if (NCSReport.this.result.equals("")) {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                try {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(
                                                            NCSReport.this, R.style.MyAlertDialogTheme).create();

                                                    // Setting Dialog Title
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    // Setting Dialog Message
                                                    alertDialog.setMessage("Something went Wrong Please Try Later");

                                                    // Setting OK Button
                                                    alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            swipeRefresh.setRefreshing(false);
                                                            listView.setEnabled(true);
                                                            searchBox.setEnabled(true);

                                                        }
                                                    });

                                                    alertDialog.show();
                                                } catch (final Exception ee) {
                                                    MyApplication.getInstance().trackException(ee);
                                                    Handler handler = new Handler(Looper.getMainLooper());
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            swipeRefresh.setRefreshing(false);
                                                        }
                                                    }, 100);
                                                }
                                            }
                                        }, 50);

                                    } else {
                                        // The toast is posted before parsing starts and appears
                                        // about 50 ms later, possibly before the new list is on
                                        // screen.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                Toast.makeText(NCSReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                swipeRefresh.setRefreshing(false);
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);

                                            }
                                        }, 50);


                                        // Parsing runs on this inner thread, and the list reaches
                                        // the UI through handler.
                                        jsonParsing(NCSReport.this.result);
                                    }

                                } catch (final NullPointerException e) {
                                    MyApplication.getInstance().trackException(e);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 100);
                                } catch (final Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 100);

                                }


                            }
                        }).start();
                    }
                    // Posted from the outer thread whichever branch ran. The controls come back
                    // about 50 ms after the response, even while the inner thread may still be
                    // parsing.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }, 50);
                } catch (final NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (final Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                    AndroidUtils.showPopup(NCSReport.this, e.toString());

                }

            }


        }).start();

    }


    // Inflates the main options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu into the action bar. Returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // Requests the report file from the webservice and downloads it
    public void makePdfService(final String methodName, final PropertyInfo... prop) {

        // Runs the export request on a new thread, behind the same status and session checks as
        // refresh. The raw response goes into serverResponse before reportHandler is signalled, so
        // the handler reads it on the main thread. A response without "99~" shows the failure
        // alert. Only NullPointerException is caught here, and it clears the indicators.
        new Thread(new Runnable() {

            public void run() {
                try {

                    String result = AndroidUtils.callWebService(methodName, prop);

                    if (status.equalsIgnoreCase("start")) {

                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(NCSReport.this);

                        } else {

                            Message msg1 = new Message();
                            msg1.obj = result;
                            // This must be stored before sendEmptyMessage, because reportHandler
                            // reads serverResponse instead of the message object.
                            serverResponse = result;
                            if (result.contains("99~")) {
                                // An empty message with what 1, matching reportHandler's only
                                // case.
                                reportHandler.sendEmptyMessage(1);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
                                                NCSReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                progressBar.setVisibility(View.INVISIBLE);

                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);

                            }

                        }
                    }

                } catch (final NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }


        }).start();
    }

    /**
     * Gate shared by the worker threads. Every request sets it to "start", and onStop sets it to
     * "stop". It starts empty, so no response is processed until a request has set it.
     */
    public String status = "";
    /**
     * Created in onCreate on the main thread. makePdfService signals it with message 1 after a
     * successful export response.
     */
    public Handler reportHandler = null;
    /**
     * Written by the export thread and read by reportHandler on the main thread.
     */
    public String serverResponse = "";

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate never reads this key. It only checks whether a bundle came back at all.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    private static void killCurrentProcess() {
        // Calls AppUtils.exitProcess with 10; restartApp calls this only after starting the launch
        // intent.
        AppUtils.exitProcess(10);
    }

    public static void restartApp(Context context) {
        // Gets the launcher intent, which is null when the package has no launcher entry; in that
        // case nothing happens. Otherwise the intent is started with CLEAR_TOP before
        // killCurrentProcess is called, so the relaunch is requested first.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closes the status gate, so web-service results that arrive after the screen stops are
        // ignored.
        status = "stop";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared Constants values this screen reads or sets, so the next opening starts
        // without stale report data, refresh parameters, file names or the scrip-name key.
        Constants.ConNCSReport = "";
        Constants.RefreshPara = "";
        Constants.scripName = "";
        Constants.pdfOptionName = "";
        Constants.pdfName = "";
        Constants.pdfUrl = "";
        // finish() is called after super.onBackPressed(), which already requests that the activity
        // close.
        this.finish();

    }

    public void showPopup(View v) {
        // Anchors a popup with the main menu on the view v. Its items are handled by the listener
        // below.
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                // Sends the same request as the swipe listener. It also shows the progress bar,
                // and it hides the keyboard with the list's window token, which works whichever
                // view has focus.
                if (item.getItemId() == (R.id.refrr)) {

                    try {
                        status = "start";
                        String[] valuess = Constants.RefreshPara.split("\\|", -1);
                        final String strExchangeCode = valuess[0], strBookTypeCode = valuess[1], strFinyear = valuess[2], date = valuess[3], strTransactionType = valuess[4];
                        PropertyInfo[] propClientLedger = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                        propClientLedger[0].setName("lnEntireExch");
                        propClientLedger[0].setValue(0);
                        propClientLedger[1].setName("lcExchangecode");
                        propClientLedger[1].setValue(strExchangeCode);
                        propClientLedger[2].setName("lnEntireBookType");
                        propClientLedger[2].setValue(0);
                        propClientLedger[3].setName("lcBookTypeCode");
                        propClientLedger[3].setValue(strBookTypeCode);
                        propClientLedger[4].setName("lnStartSettlement");
                        propClientLedger[4].setValue(strFinyear);
                        propClientLedger[5].setName("lnEndSettlement");
                        propClientLedger[5].setValue(strFinyear);
                        propClientLedger[6].setName("ldStartdate");
                        propClientLedger[6].setValue(date);
                        propClientLedger[7].setName("ldEnddate");
                        propClientLedger[7].setValue(date);
                        propClientLedger[8].setName("lnIgnoreFirmnumber");
                        propClientLedger[8].setValue(0);
                        propClientLedger[9].setName("lnAngleselection");
                        propClientLedger[9].setValue(26);
                        propClientLedger[10].setName("lnDatasessionid");
                        propClientLedger[10].setValue(1);
                        propClientLedger[11].setName("lcBackend");
                        propClientLedger[11].setValue("Oracle");
                        propClientLedger[12].setName("lcDbfalias");
                        propClientLedger[12].setValue("Actdbf");
                        propClientLedger[13].setName("lcClientcode");
                        propClientLedger[13].setValue(Constants.LD_UID);
                        propClientLedger[14].setName("lcSubString");
                        propClientLedger[14].setValue("");
                        propClientLedger[15].setName("lnIgnoreExchange");
                        propClientLedger[15].setValue(1);
                        propClientLedger[16].setName("lcHavingfilter");
                        propClientLedger[16].setValue("");
                        propClientLedger[17].setName("lcTransactionType");
                        propClientLedger[17].setValue(strTransactionType);
                        propClientLedger[18].setName("lbIgnorebroughtfowrward");
                        propClientLedger[18].setValue(true);
                        propClientLedger[19].setName("lcFirmnumber");
                        propClientLedger[19].setValue(Constants.ConLDFirmNum);
                        propClientLedger[20].setName("lcFinancialYear");
                        propClientLedger[20].setValue(Constants.ConLDFinYrs);
                        propClientLedger[21].setName("lcBranchId");
                        propClientLedger[21].setValue(Constants.ConBranchId);
                        propClientLedger[22].setName("lcDataString");
                        propClientLedger[22].setValue(Constants.LD_ConStr);
                        propClientLedger[23].setName("lcMenuName");
                        propClientLedger[23].setValue("LD Notional Cash Segment");
                        fetchNetPosition(propClientLedger);
                        progressBar.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                        totalView.setText("");
                        searchBox.setText("");
                        searchBox.clearFocus();
                        listView.setEnabled(false);
                        searchBox.setEnabled(false);
                        totalProfitLoss = 0.0;
                        currentProfitLoss = 0.0;


                        // Returning true marks the refresh item as handled.
                        return true;

                    } catch (final NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    } catch (final Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                        Toast.makeText(NCSReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                    }
                } else if (item.getItemId() == (R.id.menuss)) {
                    // Opens the menu screen with CLEAR_TOP, so an existing LDMenus instance in the
                    // task is brought back with the activities above it closed.
                    Intent i = new Intent(NCSReport.this, LDMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Other items, and the menu item after it starts LDMenus, return false and are
                // left unconsumed.
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // Clears the popup's menu and re-inflates the main menu into it.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    //This method is used to initialize the user name to menu item
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops repeated calls, such as from the profile popup, from stacking
        // duplicate items, since inflate appends to the menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        // Builds the user-info item title from "Welcome " followed by the global user name.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

    // Rebuilds the menu with the main menu items
    public boolean onPrepareOptionsMenu2(Menu mmenu) {
        // Same clear-then-inflate step as onPrepareOptionsMenu, but with the main menu and no
        // title change.
        mmenu.clear();
        getMenuInflater().inflate(R.menu.menu_main, mmenu);
        return super.onPrepareOptionsMenu(mmenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls finish() while the activity is already being destroyed.
        this.finish();
    }

}
