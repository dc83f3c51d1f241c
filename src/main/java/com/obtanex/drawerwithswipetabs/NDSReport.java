/*
 * Shows a notional derivative segment report as a list of positions with a total profit or loss.
 * On start it parses cached JSON from Constants.ConNDSReport on a background thread. A swipe
 * refresh or the popup menu's refresh item re-requests the data from the "Netoutstandingposition"
 * service, using 24 ksoap2 parameters built from the pipe-separated Constants.RefreshPara; the
 * reply then passes through initiateSerViceCall, fileHandler and jsonParsing. jsonParsing builds
 * NDS rows and a summed total and posts them to the main-thread handler, which installs a
 * CustAdaNDS adapter and shows the total. The PDF and Excel buttons send the same parameters to
 * "getNotionalProfitLoss", and pdfHandler downloads the file that the reply names. Worker threads
 * act on a reply only while requestState is "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.obtanex.CustAdapter.CustAdaNDS;
import com.obtanex.CustAdapter.NDS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity for the report screen; it also listens for row taps and opens a detail dialog built
 * from the tapped NDS row.
 */
public class NDSReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ProgressBar progressBar;
    /**
     * Holds the fourth "~" field of the latest refresh reply, the JSON text that fileHandler hands
     * to jsonParsing.
     */
    public String res = null;
    public AlertDialog.Builder alertBuilder;
    public String jsonText;
    public TextView totalText;
    public ListView listView = null;
    /**
     * totalProLoss is the total shown under the list and is replaced from the "total" value sent
     * with message 1. lastProLoss holds the NPROLOSS of the last row parsed. Both are zeroed
     * before each refresh request.
     */
    public Double totalProLoss = 0.0, lastProLoss = 0.0;
    public EditText searchBox;
    public CustAdaNDS adapter;
    /**
     * Raw list of NDS rows from the latest message 1; onItemClick reads the tapped row from it by
     * position.
     */
    public ArrayList items;
    public final String ShaPref = "MyShaPreff";
    public SwipeRefreshLayout swipeRefresh;
    public Handler handler = null;
    /**
     * priceFormat always prints two decimals, so 1234.5 becomes "1234.50". shortFormat drops
     * trailing zeros, so 123.50 becomes "123.5" and 100.0 becomes "100".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");
    public final DecimalFormat shortFormat = new DecimalFormat("0.##");
    /**
     * Fixed at "NDS", so the NDS rows of the detail dialog are always made visible in onItemClick.
     */
    public final String reportType = "NDS";
    public String strFileName;
    public Handler pdfHandler = null;
    public ImageView pdfButton, xlsButton;
    /**
     * Written by the makePdfService worker thread and read by pdfHandler on the main thread after
     * message 1, so it has to be assigned before the message is sent.
     */
    public String serverReply = "";
    public final String TAG = "Download PDF";
    public ImageView userPhoto;

    /**
     * Every request path sets this to "start" first, and initiateSerViceCall and makePdfService
     * act on a reply only when it still equals "start", ignoring case.
     */
    public String requestState = "";


    private void tapJacking()
    {
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private static void killCurrentProcess() {
        // Ends the running process through AppUtils.exitProcess, which is called right after the
        // launch intent starts in restartApp.
        AppUtils.exitProcess(10);
    }


    /**
     * Relaunches the app from its package launch intent with FLAG_ACTIVITY_CLEAR_TOP and then ends
     * the current process. If the package manager returns no launch intent, nothing happens and
     * the process keeps running.
     */
    public static void restartApp(Context context) {


        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartIntent);
            killCurrentProcess();
        }

    }
    /**
     * Always writes a fixed string into the bundle. On recreation onCreate then receives a
     * non-null savedInstanceState and runs its restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store UI state to the savedInstanceState.
        // This bundle will be passed to onCreate on next call.
        String textValue = "App getting crashed";
        outState.putString("textValue", textValue);
    }
    /**
     * Builds the screen, wires every listener and both handlers, then starts a thread that parses
     * the cached report. The handlers must exist before that thread starts, because jsonParsing
     * posts its result to handler.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_nds_main);


        // A non-null bundle means the activity is being recreated. If the shared login id in
        // Constants.LD_UID is empty, the static state has been lost and the app is restarted from
        // its launcher.
        if (savedInstanceState != null) {
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            }
            else {
                // When the login id survived, the app still restarts if the top activity of the
                // most recent running task belongs to another package.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
                if (!taskInfos.isEmpty()) {
                    if (!taskInfos.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }

            }
        }


        // A VmPolicy builder with no detection options enabled yields an empty policy, which
        // replaces any VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        listView = findViewById(R.id.lstNdsList);

        pdfButton = findViewById(R.id.downloadPdf);
        xlsButton = findViewById(R.id.downloadXls);
        // One builder is shared by the PDF and Excel dialogs. Each click sets the message and
        // buttons again before the dialog is shown, so the last click's listeners win.
        alertBuilder = new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme);

        totalText = findViewById(R.id.txtgrm);
        searchBox = findViewById(R.id.search);
        userPhoto = findViewById(R.id.userPro);

        progressBar = findViewById(R.id.pbNDSR);
        // Tints the indeterminate spinner by multiplying its drawable with the colour rgb(51, 255,
        // 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        ImageView img_Info=(ImageView) findViewById(R.id.imginfo);
        img_Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LDMenus.ViewDialog alert = new LDMenus.ViewDialog();
                alert.showDialogCommon(NDSReport.this, "Notional Derivative Segment", getResources().getString(R.string.help_nds));
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // Scheme colors for animation
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Turns off the pull gesture, so swiping does not reach the refresh listener below while
        // the layout stays disabled.
        swipeRefresh.setEnabled(false);
        designSettings();

        // Refresh by swipe. It reads the saved report parameters, builds the service request,
        // zeroes the totals and starts the worker thread. The UI reset happens after the thread
        // has started.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    requestState = "start";
                    // RefreshPara holds five "|"-separated fields: exchange, book type,
                    // settlement, date and transaction type. The -1 limit keeps trailing empty
                    // fields, so "X|B|7||" still yields five entries with the last two empty. With
                    // fewer than five fields, arr[4] throws and the generic catch shows the
                    // connection toast.
                    String[] arr = Constants.RefreshPara.split("\\|", -1);
                    String lcExchangecode = arr[0];
                    String lcBookTypeCode = arr[1];
                    String lnStartSettlement = arr[2];
                    String ldStartdate = arr[3];
                    String lcTransactionType = arr[4];

                    // Twenty-four empty ksoap2 parameters, filled in order below. The same names
                    // and values are built again in the PDF, Excel and menu refresh paths, so a
                    // change to one must be copied to all four.
                    PropertyInfo[] propertyInfo = new PropertyInfo[]{
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                    };
                    propertyInfo[0].setName("lnEntireExch");
                    propertyInfo[0].setValue(0);

                    propertyInfo[1].setName("lcExchangecode");
                    propertyInfo[1].setValue(lcExchangecode);

                    propertyInfo[2].setName("lnEntireBookType");
                    propertyInfo[2].setValue(0);

                    propertyInfo[3].setName("lcBookTypeCode");
                    propertyInfo[3].setValue(lcBookTypeCode);

                    propertyInfo[4].setName("lnStartSettlement");
                    propertyInfo[4].setValue(lnStartSettlement);

                    // The end settlement reuses arr[2], and the end date below reuses arr[3], so
                    // both ends of each range carry the same value.
                    propertyInfo[5].setName("lnEndSettlement");
                    propertyInfo[5].setValue(lnStartSettlement);

                    propertyInfo[6].setName("ldStartdate");
                    propertyInfo[6].setValue(ldStartdate);

                    propertyInfo[7].setName("ldEnddate");
                    propertyInfo[7].setValue(ldStartdate);

                    propertyInfo[8].setName("lnIgnoreFirmnumber");
                    propertyInfo[8].setValue(0);

                    propertyInfo[9].setName("lnAngleselection");
                    propertyInfo[9].setValue(12);

                    propertyInfo[10].setName("lnDatasessionid");
                    propertyInfo[10].setValue(1);

                    propertyInfo[11].setName("lcBackend");
                    propertyInfo[11].setValue("Oracle");

                    propertyInfo[12].setName("lcDbfalias");
                    propertyInfo[12].setValue("Actdbf");

                    propertyInfo[13].setName("lcClientcode");
                    propertyInfo[13].setValue(Constants.LD_UID);

                    propertyInfo[14].setName("lcSubString");
                    propertyInfo[14].setValue("");

                    propertyInfo[15].setName("lnIgnoreExchange");
                    propertyInfo[15].setValue(1);

                    propertyInfo[16].setName("lcHavingfilter");
                    propertyInfo[16].setValue("");

                    propertyInfo[17].setName("lcTransactionType");
                    propertyInfo[17].setValue(lcTransactionType);   // Parameter Value

                    propertyInfo[18].setName("lbIgnorebroughtfowrward");
                    propertyInfo[18].setValue(false);

                    propertyInfo[19].setName("lcFirmnumber");
                    propertyInfo[19].setValue(Constants.ConLDFirmNum);

                    propertyInfo[20].setName("lcFinancialYear");
                    propertyInfo[20].setValue(Constants.ConLDFinYrs);

                    propertyInfo[21].setName("lcBranchId");
                    propertyInfo[21].setValue(Constants.ConBranchId);


                    propertyInfo[22].setName("lcDataString");
                    propertyInfo[22].setValue(Constants.LD_ConStr);

                    // The list request sends the plain menu name. The PDF and Excel requests send
                    // the same name with "~PDF" or "~xls" appended.
                    propertyInfo[23].setName("lcMenuName");
                    propertyInfo[23].setValue("LD Notional Derivative Segment");

                    // jsonParsing sums each row's NPROLOSS itself and the main handler stores it
                    // in totalProLoss. Both totals are zeroed before a new request.
                    totalProLoss = 0.0;
                    lastProLoss = 0.0;

                    // Starts the request on its own thread and returns at once. Its reply later
                    // reaches fileHandler and jsonParsing, which update the list, the total and
                    // the spinner through posted runnables and handler.
                    initiateSerViceCall("Netoutstandingposition", propertyInfo);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view has focus, and that also ends up
                    // in the NullPointerException handler.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    totalText.setText("");
                    searchBox.setText("");
                    // always finishes through the NullPointerException handler below
                    throw null;

                } catch (NullPointerException ne) {
                    // The worker thread started above keeps running. This handler only logs and,
                    // after 100 ms, hides the spinner and ends the refresh animation.
                    MyApplication.getInstance().trackException(ne);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    // Any other failure while building the request lands here. It has the same 100
                    // ms UI reset as above and also shows a connection toast.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                    Toast.makeText(NDSReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                }


            }
        });


        // PDF export. It asks for confirmation and then sends the report parameters to the export
        // service. makePdfService and pdfHandler finish the download.
        pdfButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The confirmation is offered only when the list has at least one row. With an
                // empty list the tap does nothing.
                if (listView.getCount() > 0) {
                    alertBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Stored in the shared Constants before the request is sent.
                            // onBackPressed resets it to an empty string.
                            Constants.pdfOptionName = "Notional Derivative Segment Report";
                            try {


                                requestState = "start";
                                String[] arr = Constants.RefreshPara.split("\\|", -1);
                                String lcExchangecode = arr[0];
                                String lcBookTypeCode = arr[1];
                                String lnStartSettlement = arr[2];
                                String ldStartdate = arr[3];
                                String lcTransactionType = arr[4];

                                PropertyInfo[] propertyInfo = new PropertyInfo[]{
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                };
                                propertyInfo[0].setName("lnEntireExch");
                                propertyInfo[0].setValue(0);

                                propertyInfo[1].setName("lcExchangecode");
                                propertyInfo[1].setValue(lcExchangecode);

                                propertyInfo[2].setName("lnEntireBookType");
                                propertyInfo[2].setValue(0);

                                propertyInfo[3].setName("lcBookTypeCode");
                                propertyInfo[3].setValue(lcBookTypeCode);

                                propertyInfo[4].setName("lnStartSettlement");
                                propertyInfo[4].setValue(lnStartSettlement);

                                propertyInfo[5].setName("lnEndSettlement");
                                propertyInfo[5].setValue(lnStartSettlement);

                                propertyInfo[6].setName("ldStartdate");
                                propertyInfo[6].setValue(ldStartdate);

                                propertyInfo[7].setName("ldEnddate");
                                propertyInfo[7].setValue(ldStartdate);

                                propertyInfo[8].setName("lnIgnoreFirmnumber");
                                propertyInfo[8].setValue(0);

                                propertyInfo[9].setName("lnAngleselection");
                                propertyInfo[9].setValue(12);

                                propertyInfo[10].setName("lnDatasessionid");
                                propertyInfo[10].setValue(1);

                                propertyInfo[11].setName("lcBackend");
                                propertyInfo[11].setValue("Oracle");

                                propertyInfo[12].setName("lcDbfalias");
                                propertyInfo[12].setValue("Actdbf");

                                propertyInfo[13].setName("lcClientcode");
                                propertyInfo[13].setValue(Constants.LD_UID);

                                propertyInfo[14].setName("lcSubString");
                                propertyInfo[14].setValue("");

                                propertyInfo[15].setName("lnIgnoreExchange");
                                propertyInfo[15].setValue(1);

                                propertyInfo[16].setName("lcHavingfilter");
                                propertyInfo[16].setValue("");

                                propertyInfo[17].setName("lcTransactionType");
                                propertyInfo[17].setValue(lcTransactionType);   // Parameter Value

                                propertyInfo[18].setName("lbIgnorebroughtfowrward");
                                propertyInfo[18].setValue(false);

                                propertyInfo[19].setName("lcFirmnumber");
                                propertyInfo[19].setValue(Constants.ConLDFirmNum);

                                propertyInfo[20].setName("lcFinancialYear");
                                propertyInfo[20].setValue(Constants.ConLDFinYrs);

                                propertyInfo[21].setName("lcBranchId");
                                propertyInfo[21].setValue(Constants.ConBranchId);


                                propertyInfo[22].setName("lcDataString");
                                propertyInfo[22].setValue(Constants.LD_ConStr);

                                propertyInfo[23].setName("lcMenuName");
                                propertyInfo[23].setValue("LD Notional Derivative Segment~PDF");


                                // The export goes to a different service name than the list
                                // refresh. The "~PDF" suffix in lcMenuName is the only parameter
                                // that differs from the Excel request.
                                makePdfService("getNotionalProfitLoss", propertyInfo);


                            } catch (Exception e) {
                                e.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AppUtils.showTitledDialog(alertBuilder, "Share Report");
                }

            }
        });

        // Excel export. It follows the same flow as the PDF button, including the row-count check,
        // the shared alertBuilder and makePdfService.
        xlsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listView.getCount() > 0) {
                    alertBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            progressBar.setVisibility(View.VISIBLE);
                            Constants.pdfOptionName = "Notional Derivative Segment Report";
                            try {


                                requestState = "start";
                                String[] arr = Constants.RefreshPara.split("\\|", -1);
                                String lcExchangecode = arr[0];
                                String lcBookTypeCode = arr[1];
                                String lnStartSettlement = arr[2];
                                String ldStartdate = arr[3];
                                String lcTransactionType = arr[4];

                                PropertyInfo[] propertyInfo = new PropertyInfo[]{
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                        new PropertyInfo(),
                                };
                                propertyInfo[0].setName("lnEntireExch");
                                propertyInfo[0].setValue(0);

                                propertyInfo[1].setName("lcExchangecode");
                                propertyInfo[1].setValue(lcExchangecode);

                                propertyInfo[2].setName("lnEntireBookType");
                                propertyInfo[2].setValue(0);

                                propertyInfo[3].setName("lcBookTypeCode");
                                propertyInfo[3].setValue(lcBookTypeCode);

                                propertyInfo[4].setName("lnStartSettlement");
                                propertyInfo[4].setValue(lnStartSettlement);

                                propertyInfo[5].setName("lnEndSettlement");
                                propertyInfo[5].setValue(lnStartSettlement);

                                propertyInfo[6].setName("ldStartdate");
                                propertyInfo[6].setValue(ldStartdate);

                                propertyInfo[7].setName("ldEnddate");
                                propertyInfo[7].setValue(ldStartdate);

                                propertyInfo[8].setName("lnIgnoreFirmnumber");
                                propertyInfo[8].setValue(0);

                                propertyInfo[9].setName("lnAngleselection");
                                propertyInfo[9].setValue(12);

                                propertyInfo[10].setName("lnDatasessionid");
                                propertyInfo[10].setValue(1);

                                propertyInfo[11].setName("lcBackend");
                                propertyInfo[11].setValue("Oracle");

                                propertyInfo[12].setName("lcDbfalias");
                                propertyInfo[12].setValue("Actdbf");

                                propertyInfo[13].setName("lcClientcode");
                                propertyInfo[13].setValue(Constants.LD_UID);

                                propertyInfo[14].setName("lcSubString");
                                propertyInfo[14].setValue("");

                                propertyInfo[15].setName("lnIgnoreExchange");
                                propertyInfo[15].setValue(1);

                                propertyInfo[16].setName("lcHavingfilter");
                                propertyInfo[16].setValue("");

                                propertyInfo[17].setName("lcTransactionType");
                                propertyInfo[17].setValue(lcTransactionType);   // Parameter Value

                                propertyInfo[18].setName("lbIgnorebroughtfowrward");
                                propertyInfo[18].setValue(false);

                                propertyInfo[19].setName("lcFirmnumber");
                                propertyInfo[19].setValue(Constants.ConLDFirmNum);

                                propertyInfo[20].setName("lcFinancialYear");
                                propertyInfo[20].setValue(Constants.ConLDFinYrs);

                                propertyInfo[21].setName("lcBranchId");
                                propertyInfo[21].setValue(Constants.ConBranchId);


                                propertyInfo[22].setName("lcDataString");
                                propertyInfo[22].setValue(Constants.LD_ConStr);

                                propertyInfo[23].setName("lcMenuName");
                                // The "~xls" suffix is the only parameter that sets this request
                                // apart from the PDF export built above.
                                propertyInfo[23].setValue("LD Notional Derivative Segment~xls");


                                makePdfService("getNotionalProfitLoss", propertyInfo);


                            } catch (Exception e) {
                                e.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AppUtils.showTitledDialog(alertBuilder, "Share Report");
                }

            }
        });
        // Runs on the main thread and handles the message 1 that makePdfService sends when the
        // export reply starts with "99~".
        pdfHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (serverReply.contains("99")) {
                        // The file name is the second "~" field of the reply. For "99~report.pdf"
                        // it is "report.pdf", and the download URL becomes Constants.pdf1stUrl
                        // followed by that name.
                        Constants.pdfName = serverReply.split("\\~")[1];

                        Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                        progressBar.setVisibility(View.INVISIBLE);
                        new DownloadDoc(NDSReport.this).DownPdf(Constants.pdfName);
                    } else {
                        // Reached only if serverReply lacks "99". The spinner stays visible until
                        // OK is pressed.
                        AlertDialog alertDialog = new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme).create();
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

                }
            }


        };


        // Shows the user-profile popup. onPrepareOptionsMenu clears the freshly inflated menu,
        // inflates it again and sets the greeting title before the popup appears.
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(NDSReport.this, view);
                //Inflating the Popup using xml file

                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();


            }
        });


        // Filters the list as the user types. Only afterTextChanged does any work.
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // When user changed the Text
                String text = cs.toString();

                if (text.equals("")) {
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Filter the list by the lower-cased search text
                    String text = searchBox.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    // The text is lower-cased with the default locale before it reaches
                    // CustAdaNDS.filter. Until the first message 1 the adapter is still null, and
                    // the resulting exception is caught just below.
                    adapter.filter(text);
                } catch (Exception e) {

                    e.getMessage();
                }
            }
        });
        listView.setOnItemClickListener(this);

        // Copies the cached report JSON into the field. The parsing thread below reads
        // Constants.ConNDSReport again on its own.
        strFileName = Constants.ConNDSReport;
        // A no-argument Handler binds to the looper of the thread that creates it. Because
        // onCreate runs on the main thread, the adapter and views below are touched on the UI
        // thread. items and totalProLoss are set here from the list and total sent with message 1.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    items = (ArrayList) msg.obj;
                    // The total comes from the Bundle that jsonParsing attaches under "total". A
                    // list of rows -50.25 and 120 arrives as 69.75 and is shown as "69.75".
                    totalProLoss = msg.getData().getDouble("total");
                    adapter = new CustAdaNDS(NDSReport.this, items);
                    listView.setAdapter(adapter);
                    String strNum = priceFormat.format(totalProLoss);
                    totalText.setText(strNum);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        };

        // The spinner shows from here until handler, or one of the error paths, hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Parses the cached JSON off the main thread. jsonParsing reports back through handler, or
        // through runnables posted to the main looper.
        Thread mthread = new Thread(new Runnable() {
            public void run() {
                String strFileName = Constants.ConNDSReport;
                // Every occurrence of "null" in the cached text becomes "0.00", so
                // {"NPROLOSS":null} is parsed as 0.00. Refresh replies reach jsonParsing without
                // this replacement, so for those the per-field checks against the text "null" do
                // the work.
                jsonText = strFileName.replaceAll("null", "0.00");

                if (!jsonText.equals("") && !jsonText.equals(null)) {

                    jsonParsing(jsonText);
                } else {
                    // An empty cache shows "No Records Found" after one second. The spinner is
                    // hidden, refreshing stops and the PDF button is made unclickable only when OK
                    // is pressed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme), "Alert", false, "No Records Found");
                            alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                    pdfButton.setClickable(false);

                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);


                }
            }
        });
        mthread.start();

    }

    /**
     * Clears the shared report state in Constants: the refresh parameters, the export name and
     * URL, the cached report JSON and scripName. The next report screen then starts without this
     * report's values.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constants.RefreshPara = "";
        Constants.pdfOptionName = "";
        Constants.pdfName = "";
        Constants.pdfUrl = "";
        Constants.ConNDSReport = "";
        Constants.scripName = "";
        NDSReport.this.finish();
    }

    /**
     * Shows the main popup menu with two handled items. refrr repeats the swipe-refresh request
     * and also shows the spinner; menuss opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v){
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Builds the same 24 parameters, from the same RefreshPara fields, as the
                // swipe-refresh listener.
                if (menuItem.getItemId()==R.id.refrr) {
                    try {
                        requestState = "start";
                        String[] arr = Constants.RefreshPara.split("\\|", -1);
                        String lcExchangecode = arr[0];
                        String lcBookTypeCode = arr[1];
                        String lnStartSettlement = arr[2];
                        String ldStartdate = arr[3];
                        String lcTransactionType = arr[4];

                        PropertyInfo[] propertyInfo = new PropertyInfo[]{
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                        };
                        propertyInfo[0].setName("lnEntireExch");
                        propertyInfo[0].setValue(0);

                        propertyInfo[1].setName("lcExchangecode");
                        propertyInfo[1].setValue(lcExchangecode);

                        propertyInfo[2].setName("lnEntireBookType");
                        propertyInfo[2].setValue(0);

                        propertyInfo[3].setName("lcBookTypeCode");
                        propertyInfo[3].setValue(lcBookTypeCode);

                        propertyInfo[4].setName("lnStartSettlement");
                        propertyInfo[4].setValue(lnStartSettlement);

                        propertyInfo[5].setName("lnEndSettlement");
                        propertyInfo[5].setValue(lnStartSettlement);

                        propertyInfo[6].setName("ldStartdate");
                        propertyInfo[6].setValue(ldStartdate);

                        propertyInfo[7].setName("ldEnddate");
                        propertyInfo[7].setValue(ldStartdate);

                        propertyInfo[8].setName("lnIgnoreFirmnumber");
                        propertyInfo[8].setValue(0);

                        propertyInfo[9].setName("lnAngleselection");
                        propertyInfo[9].setValue(12);

                        propertyInfo[10].setName("lnDatasessionid");
                        propertyInfo[10].setValue(1);

                        propertyInfo[11].setName("lcBackend");
                        propertyInfo[11].setValue("Oracle");

                        propertyInfo[12].setName("lcDbfalias");
                        propertyInfo[12].setValue("Actdbf");

                        propertyInfo[13].setName("lcClientcode");
                        propertyInfo[13].setValue(Constants.LD_UID);

                        propertyInfo[14].setName("lcSubString");
                        propertyInfo[14].setValue("");

                        propertyInfo[15].setName("lnIgnoreExchange");
                        propertyInfo[15].setValue(1);

                        propertyInfo[16].setName("lcHavingfilter");
                        propertyInfo[16].setValue("");

                        propertyInfo[17].setName("lcTransactionType");
                        propertyInfo[17].setValue(lcTransactionType);   // Parameter Value

                        propertyInfo[18].setName("lbIgnorebroughtfowrward");
                        propertyInfo[18].setValue(false);

                        propertyInfo[19].setName("lcFirmnumber");
                        propertyInfo[19].setValue(Constants.ConLDFirmNum);

                        propertyInfo[20].setName("lcFinancialYear");
                        propertyInfo[20].setValue(Constants.ConLDFinYrs);

                        propertyInfo[21].setName("lcBranchId");
                        propertyInfo[21].setValue(Constants.ConBranchId);


                        propertyInfo[22].setName("lcDataString");
                        propertyInfo[22].setValue(Constants.LD_ConStr);

                        propertyInfo[23].setName("lcMenuName");
                        propertyInfo[23].setValue("LD Notional Derivative Segment");

                        // Both totals are zeroed before the request goes out, just as on a swipe
                        // refresh.
                        totalProLoss = 0.0;
                        lastProLoss = 0.0;

                        initiateSerViceCall("Netoutstandingposition", propertyInfo);
                        // Unlike the swipe path, this path shows the spinner. The
                        // NullPointerException handler below hides it again 100 ms later.
                        progressBar.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        totalText.setText("");
                        // always finishes through the NullPointerException handler below
                        throw null;


                    }
                    catch (NullPointerException ne) {
                        MyApplication.getInstance().trackException(ne);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    }
                    catch (Exception e) {
                        MyApplication.getInstance().trackException(e);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                        Toast.makeText(NDSReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                    }
                }
                else if (menuItem.getItemId()==R.id.menuss) {
                    Intent i = new Intent(NDSReport.this, LDMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                // Returning false for both items reports the click as not consumed.
                return false;
            }
        });
        MenuInflater createPopUpMenus = popup.getMenuInflater();
        // The popup's inflater fills the menu first. onPrepareOptionsMenu2 then clears it and
        // inflates menu_main again with the activity's inflater, so the popup holds a single copy.
        createPopUpMenus.inflate(R.menu.menu_main,popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();//showing popup menu
    }
    /**
     * Inflates menu_main into the activity's options menu and returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Turns the report JSON into NDS rows and a profit-or-loss total. It runs on a worker thread
     * and hands its results to the main thread only through handler or runnables posted to the
     * main looper.
     */
    private void jsonParsing(String response) {
        try {
            if (response != null) {
                DecimalFormat priceFormat = new DecimalFormat("0.00");
                // Kept local and sent with message 1, so a parse that fails midway leaves the
                // displayed total unchanged.
                double parsedTotal = 0.0;

                //Creating a json array from the json string
                JSONObject jobjectlc = new JSONObject(response);
                // Rows are read from the array under key "GT". If the key is missing, getJSONArray
                // throws and the outer catch hides the spinner.
                JSONArray jsonArray = jobjectlc.getJSONArray("GT");
                // Parsing json
                NDS obndsRpts = null;
                // A new list is built before any row is read. An exception on any row drops the
                // rest, and message 1 is not sent.
                ArrayList<NDS> parsedItems = new ArrayList<NDS>();
                try {
                    for (int k = 0; k < jsonArray.length(); k++) {
                        obndsRpts = new NDS();
                        JSONObject jsonObj = jsonArray.getJSONObject(k);
                        // NDS Report
                        Constants.scripName = "CCOMPANYNAME";
                        // An empty string or the text "null" becomes "NA". The company name below
                        // is handled the same way.
                        if(jsonObj.getString("CSCRIPCODE").equals("") || jsonObj.getString("CSCRIPCODE").equals("null")) {
                            obndsRpts.setscrpCode("NA");
                        }
                        else {
                            obndsRpts.setscrpCode(jsonObj.getString("CSCRIPCODE"));
                        }
                        if(jsonObj.getString("CCOMPANYNAME").equals("") || jsonObj.getString("CCOMPANYNAME").equals("null")) {
                            obndsRpts.setCShortScript("NA");
                        }
                        else {
                            obndsRpts.setCShortScript(jsonObj.getString("CCOMPANYNAME"));
                        }
                        // The strike price is used only when both the option type and the strike
                        // price are present. Otherwise price and option type are both set to empty
                        // strings.
                        if(!jsonObj.getString("COPTIONTYPE").equals("null") && !jsonObj.getString("NSTRIKEPRICE").equals("null")) {

                            // An option type ending in "CO" or "PO" keeps its strike price and
                            // type. For example 1234.5 is stored as "1234.50"; the *100/100 step
                            // leaves the value as it is, and priceFormat does the rounding to two
                            // places.
                            if( jsonObj.getString("COPTIONTYPE").toString().trim().endsWith("CO") ) {
                                String newPrice = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NSTRIKEPRICE"))*100)/100));
                                obndsRpts.setPrice(newPrice.toString());
                                obndsRpts.setOt(jsonObj.getString("COPTIONTYPE"));
                            } else if( jsonObj.getString("COPTIONTYPE").toString().trim().endsWith("PO") ) {
                                String newPrice = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NSTRIKEPRICE"))*100)/100));
                                obndsRpts.setPrice(newPrice.toString().toString());
                                obndsRpts.setOt(jsonObj.getString("COPTIONTYPE"));
                            } else {
                                // Any other option type still parses NSTRIKEPRICE, so a
                                // non-numeric strike throws here even though the row's price is
                                // set to "0".
                                String newPrice = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NSTRIKEPRICE"))*100)/100));
                                newPrice.getClass();
                                obndsRpts.setPrice("0");
                                obndsRpts.setOt("");
                            }
                        }
                        else
                        {
                            obndsRpts.setPrice("");
                            obndsRpts.setOt("");
                        }

                        // The "" and "null" checks come before parseDouble, and the short-circuit
                        // || keeps parseDouble from seeing text it would reject. An empty value,
                        // "null" or any zero value is stored as "0.00".
                        if(jsonObj.getString("NNETQTY").equals("") || jsonObj.getString("NNETQTY").equals("null") || Double.parseDouble(jsonObj.getString("NNETQTY")) == 0) {
                            obndsRpts.setNetQty("0.00");
                        }
                        else {
                            obndsRpts.setNetQty(jsonObj.getString("NNETQTY"));
                        }
                        if(jsonObj.getString("NAVERAGE").equals("") || jsonObj.getString("NAVERAGE").equals("null")) {
                                obndsRpts.setAvg("0.00");
                        }
                        else {
                            // A zero average is stored as "0.00". Any other value goes through
                            // priceFormat, so 10.5 is stored as "10.50".
                            if(Double.parseDouble(jsonObj.getString("NAVERAGE")) == 0.00){
                                obndsRpts.setAvg("0.00");
                            }
                            else {
                                String avg = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NAVERAGE"))*100)/100));
                                obndsRpts.setAvg(avg.toString());
                            }
                        }

                        // Both sign branches do the same thing. The value is formatted, kept in
                        // lastProLoss and added to parsedTotal. A "null" profit or loss is stored
                        // as "0.00" and leaves the total unchanged, and non-numeric text throws
                        // and ends the parse.
                        if(!jsonObj.getString("NPROLOSS").equals("null") && Double.parseDouble(jsonObj.getString("NPROLOSS")) < 0) {
                            String profitLoss = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NPROLOSS"))*100)/100));
                            lastProLoss = Double.parseDouble(jsonObj.getString("NPROLOSS"));
                            parsedTotal = parsedTotal + lastProLoss;
                            obndsRpts.setProLoss(profitLoss.toString());
                        }
                        else if(!jsonObj.getString("NPROLOSS").equals("null") && Double.parseDouble(jsonObj.getString("NPROLOSS")) >= 0)
                        {
                            String profitLoss = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NPROLOSS"))*100)/100));
                            lastProLoss = Double.parseDouble(jsonObj.getString("NPROLOSS"));
                            parsedTotal = parsedTotal + lastProLoss;
                            obndsRpts.setProLoss(profitLoss.toString());
                        }
                        else
                        {
                            obndsRpts.setProLoss("0.00");
                        }

                        // These quantities, averages and brought-forward values are stored as raw
                        // strings, with "0.00" only when the text is "null". onItemClick parses
                        // some of them with parseDouble later.
                        if (!jsonObj.getString("NPURCHQTY").equals("null")) {
                            obndsRpts.setPurQty(jsonObj.getString("NPURCHQTY"));
                        } else {
                            obndsRpts.setPurQty("0.00");
                        }
                        if (!jsonObj.getString("NPAVERAGE").equals("null")) {
                            obndsRpts.setPurAvg(jsonObj.getString("NPAVERAGE"));
                        } else {
                            obndsRpts.setPurAvg("0.00");
                        }
                        if(!jsonObj.getString("BFQTY").equals("null")) {
                            obndsRpts.setBFQty(jsonObj.getString("BFQTY"));
                        } else {
                            obndsRpts.setBFQty("0.00");
                        }
                        if(!jsonObj.getString("BFVALUE").equals("null")) {
                            obndsRpts.setBFVal(jsonObj.getString("BFVALUE"));
                        } else {
                            obndsRpts.setBFVal("0.00");
                        }
                        // Purchase and sale values are reformatted to two decimals. A value of 250
                        // is stored as "250.00".
                        if(!jsonObj.getString("NPURCHVALUE").equals("null")) {
                            String PurVal = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NPURCHVALUE"))*100)/100));
                            obndsRpts.setPurVal(PurVal.toString());
                        }
                        else
                        {
                            obndsRpts.setPurVal("0.00");
                        }
                        if(!jsonObj.getString("NSALESQTY").equals("null")) {
                            obndsRpts.setSaleQty(jsonObj.getString("NSALESQTY"));
                        } else {
                            obndsRpts.setSaleQty("0.00");
                        }
                        if (!jsonObj.getString("NSAVERAGE").equals("null")) {
                            obndsRpts.setSaleAvg(jsonObj.getString("NSAVERAGE"));
                        } else {
                            obndsRpts.setSaleAvg("0.00");
                        }
                        if(!jsonObj.getString("NSALESVALUE").equals("null")) {
                            String SalVal = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NSALESVALUE"))*100)/100));
                            obndsRpts.setSaleVal(SalVal.toString());
                        }
                        else
                        {
                            obndsRpts.setSaleVal("0.00");
                        }
                        // Only "null" and zero are mapped to "0.00" here. An empty NNETVALUE
                        // reaches parseDouble, throws, and the whole parse ends in the catch
                        // below.
                        if(jsonObj.getString("NNETVALUE").equals("null") || Double.parseDouble(jsonObj.getString("NNETVALUE")) == 0) {
                            obndsRpts.setNetVal("0.00");
                        }
                        else {
                            String netVal = priceFormat.format(Double.valueOf((Double.parseDouble(jsonObj.getString("NNETVALUE"))*100)/100));
                            obndsRpts.setNetVal(netVal.toString());
                        }
                        // Market value, the 52-week high and low and the market rate are stored as
                        // raw strings, with "0.00" for "null".
                        if (!jsonObj.getString("NMARKVALUE").equals("null")) {
                            obndsRpts.setMktVal(jsonObj.getString("NMARKVALUE"));
                        } else {
                            obndsRpts.setMktVal("0.00");
                        }
                        if (!jsonObj.getString("N52WEEKHIGH").equals("null")) {
                            obndsRpts.set52WH(jsonObj.getString("N52WEEKHIGH"));
                        } else {
                            obndsRpts.set52WH("0.00");
                        }
                        if (!jsonObj.getString("N52WEEKLOW").equals("null")) {
                            obndsRpts.set52WL(jsonObj.getString("N52WEEKLOW"));
                        } else {
                            obndsRpts.set52WL("0.00");
                        }
                        if (!jsonObj.getString("NMARKETRATE").equals("null")) {
                            obndsRpts.setMarket(jsonObj.getString("NMARKETRATE"));
                        } else {
                            obndsRpts.setMarket("0.00");
                        }
                        parsedItems.add(obndsRpts);
                    }
                    // Message 1 carries the new list as obj and the total in a Bundle under
                    // "total". handler reads both on the main thread, so items, the adapter and
                    // the views are replaced together.
                    Message doneMsg = handler.obtainMessage(1, parsedItems);
                    Bundle totals = new Bundle();
                    totals.putDouble("total", parsedTotal);
                    doneMsg.setData(totals);
                    handler.sendMessage(doneMsg);
                } catch (Exception e) {
                    // A failure on any row drops the whole result. The old list stays on screen,
                    // and only the spinner and the refresh animation are reset.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            } else {
                // A null response shows "No Record Found" after 50 ms. The spinner and the refresh
                // animation are reset only when OK is pressed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    }
                }, 50);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Builds a detail dialog for the tapped row. It hides the four trade-summary labels, shows the
     * NDS rows and fills each label from the NDS object.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // A new dialog is built on every tap, and tapping outside cancels it.
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_gdnosreport_detailview);

        TextView lblGDScrCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
        TextView lblGDPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
        TextView lblGDQt = (TextView) dialog.findViewById(R.id.lblGDQt);
        TextView lblGDNetQty = (TextView) dialog.findViewById(R.id.lblGDNetQty);
        TextView lblGDAvg = (TextView) dialog.findViewById(R.id.lblGDAvg);
        Button lblGDPLSS = (Button) dialog.findViewById(R.id.lblGDPLSS);
        TextView GDDetail = (TextView) dialog.findViewById(R.id.GDDetail);

        LinearLayout layDetailContentRow = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
        // NDS
        LinearLayout layDetailContentRowNDS = (LinearLayout) dialog.findViewById(R.id.layDetailContentRowNDS);
        LinearLayout layDetailContentRowNDSMarket = (LinearLayout) dialog.findViewById(R.id.layDetailContentRowNDSMarket);
        // GC
        TextView txtGDHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
        TextView txtGDLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
        // NDS
        TextView txtBFQty = (TextView) dialog.findViewById(R.id.txtBFQty);
        TextView txtBFVal = (TextView) dialog.findViewById(R.id.txtBFVal);
        TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
        TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
        TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
        TextView txtGCNetVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);
        TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
        TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
        TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
        TextView txtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
        TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
        TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);
        TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
        TextView txtMkt = (TextView) dialog.findViewById(R.id.txtMkt);

        TextView txtnoTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
        TextView txttodayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
        TextView txttradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
        TextView txtlstupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
        txtnoTrades.setVisibility(View.GONE);
        txttodayPrLoss.setVisibility(View.GONE);
        txttradeToday.setVisibility(View.GONE);
        txtlstupdateDt.setVisibility(View.GONE);
        if (reportType.equals("NDS")) {
            layDetailContentRowNDS.setVisibility(View.VISIBLE);
            layDetailContentRowNDSMarket.setVisibility(View.VISIBLE);
        }
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard and clears the search box's focus, so the keyboard does not open
        // again behind the dialog.
        keyboard.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        searchBox.clearFocus();
        // The row is read from the unfiltered items list at the tapped position. The adapter's
        // selected index is set to that same position.
        NDS st = (NDS) items.get(position);
        adapter.setSelectedIndex(position);

        String BFQty = st.getBFQty();
        lblGDScrCd.setText(st.getscrpCode());
        // Each of the three branches writes the same price and option type, whichever way the
        // option type ends.
        if( st.getOt().trim().endsWith("CO") ) {
            lblGDPrice.setText(st.getPrice());
            lblGDQt.setText(st.getOt());
        } else if( st.getOt().toString().endsWith("PO")) {
            lblGDPrice.setText(st.getPrice());
            lblGDQt.setText(st.getOt());
        }else {
            lblGDPrice.setText(st.getPrice());
            lblGDQt.setText(st.getOt());
        }
        lblGDNetQty.setText(st.getNetQty());
        lblGDAvg.setText(st.getAvg());
        // A negative profit or loss gets a red background, and zero or above gets green.
        // getProLoss always holds the text produced by priceFormat or "0.00", which is what
        // parseDouble reads here.
        if (Double.parseDouble(st.getProLoss()) < 0) {
            lblGDPLSS.setText(st.getProLoss());
            lblGDPLSS.setBackgroundResource(R.color.red);
            lblGDPLSS.setPadding(5,5,5,5);
            lblGDPLSS.setCompoundDrawablePadding(10);

        }
        else if (Double.parseDouble(st.getProLoss()) >= 0) {
            lblGDPLSS.setText(st.getProLoss());
            lblGDPLSS.setBackgroundResource(R.color.green);
            lblGDPLSS.setPadding(5,5,5,5);
            lblGDPLSS.setCompoundDrawablePadding(10);

        } else {
            lblGDPLSS.setText(st.getProLoss());
            lblGDPLSS.setBackgroundResource(R.color.green);
            lblGDPLSS.setPadding(5,5,5,5);
            lblGDPLSS.setCompoundDrawablePadding(10);

        }

        GDDetail.setText(st.getCShortScript());

        //NDS

        if (st.getBFQty().equals("")) {
            // An empty brought-forward quantity is shown as " : 0".
            txtBFQty.setText(" : " + st.getBFQty() + "0");
        } else {
            txtBFQty.setText(" : " + st.getBFQty());
        }

        if (st.getBFVal() == "") {
            txtBFVal.setText(" : " + st.getBFVal() + "0.00");
        } else {
            txtBFVal.setText(" : " + st.getBFVal());
        }

        txtGCPurQty.setText(" : " + st.getPurQty());
        // These fields are reformatted to two decimals, so a stored "12.5" is shown as " : 12.50".
        // A value that is not numeric throws NumberFormatException and the dialog never shows.
        txtGCPurAvg.setText(" : " + priceFormat.format(Double.parseDouble(st.getPurAvg())).toString());
        txtGCPurVal.setText(" : " + priceFormat.format(Double.parseDouble(st.getPurVal())).toString());
        txtGCNetVal.setText(" : " + priceFormat.format(Double.parseDouble(st.getNetVal())).toString());
        txtGCSaleQty.setText(" : " + st.getSaleQty());
        txtGCSaleAvg.setText(" : " + priceFormat.format(Double.parseDouble(st.getSaleAvg())).toString());
        txtGCSaleVal.setText(" : " + priceFormat.format(Double.parseDouble(st.getSaleVal())).toString());
        txtGCMktVal.setText(" : " + priceFormat.format(Double.parseDouble(st.getMktVal())).toString());
        txtMkt.setText(" : " + priceFormat.format(Double.parseDouble(st.getMarket())).toString());
        if (st.get52WL() == "") {
            txtGCWL.setText(" : " + st.get52WL() + "0.00");
        } else {
            // The 52-week figures use shortFormat, so "98.40" is shown as " : 98.4".
            txtGCWL.setText(" : " + shortFormat.format(Double.parseDouble(st.get52WL())).toString());
        }

        if (st.get52WH() == "") {
            txtGCWH.setText(" : " + st.get52WH()+"0.00");
        } else {
            txtGCWH.setText(" : " + shortFormat.format(Double.parseDouble(st.get52WH())).toString());
        }
        // NDS for Transaction Details
            txtnar.setText(st.getCShortScript());

        dialog.show();

    }

    /**
     * Clears the given menu and inflates user_profile into it, then titles the userInfo item
     * "Welcome " followed by Constants.UserName. The profile popup calls it directly, not only the
     * framework.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem userMenu = menu.findItem(R.id.userInfo);
        userMenu.setTitle("Welcome "+ Constants.UserName);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Like onPrepareOptionsMenu, but it inflates menu_main and sets no title. It is used for the
     * popup in showPopup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Calls the named web service on a new thread with the given ksoap2 parameters. It hands the
     * reply to fileHandler, unless the reply is a session-expired notice.
     */
    private void initiateSerViceCall(final String ast_ServicName, final PropertyInfo[] propertyInfo) {

        Thread mThread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(ast_ServicName, propertyInfo
                    );
                    // A reply is ignored unless requestState still equals "start", ignoring case.
                    if (requestState.equalsIgnoreCase("start")) {
                        // A reply starting with "01~Session Expired, Please Re-login" goes to
                        // AndroidUtils.sessionAlert and is not parsed.
                        if(response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(NDSReport.this);
                        }else {
                            Message msgObj = new Message();
                            msgObj.obj = response;
                            // fileHandler runs on this worker thread and starts one more thread
                            // for parsing.
                            fileHandler(response);
                        }

                    }
                } catch (NullPointerException ne) {
                    // A failed call, or a null reply reaching startsWith, lands here. The spinner
                    // and the refresh animation are reset after 100 ms.
                    MyApplication.getInstance().trackException(ne);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        });
        mThread.start();
    }

    /**
     * Sorts the raw service reply into a network failure, an empty payload or report JSON. Alerts
     * go to the main thread, and parsing is done on a further background thread.
     */
    private void fileHandler(final String ast_Response) {
        try {
            // These four reply texts, compared after trimming, count as no connection: an exact
            // HTTP 500 message, an empty reply, an exact socket-timeout text and any reply
            // containing the hostname-lookup message. They show "Internet Not available" after 50
            // ms.
            if (ast_Response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || ast_Response.trim().equals("") ||
                    ast_Response.trim().equals("java.net.SocketTimeoutException") || ast_Response.trim().contains("No address associated with hostname")) {

               new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Internet Not available");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            } else {
                // The reply is split on "~" with limit -1, so empty fields keep their places. For
                // "a~b~c~{...}" the JSON is the fourth entry.
                final String[] NetOutPosistn = ast_Response.split("\\~", -1);

                Thread Catch = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply with fewer than four "~" fields throws
                            // ArrayIndexOutOfBoundsException, which the generic catch turns into a
                            // UI reset.
                            res = NetOutPosistn[3];
                            // An empty fourth field shows "Something went Wrong Please Try Later".
                            // The spinner stays visible until OK is pressed.
                            if (res.equals("")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Something went Wrong Please Try Later", R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                swipeRefresh.setRefreshing(false);
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                // The "Data Refreshed" toast is posted before parsing begins, so
                                // it can show even when jsonParsing then fails. The spinner is
                                // hidden later by handler or by jsonParsing's error path.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(NDSReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                        swipeRefresh.setRefreshing(false);
                                        listView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                    }
                                }, 50);

                                NDSReport.this.jsonParsing(res);

                            }
                        } catch (NullPointerException ne) {
                            MyApplication.getInstance().trackException(ne);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                });
                Catch.start();
            }
        } catch (NullPointerException ne) {
            MyApplication.getInstance().trackException(ne);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
            // After the 100 ms UI reset is posted, the exception text is also shown through
            // AndroidUtils.showPopup.
            AndroidUtils.showPopup(this, e.toString());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Calls finish after super.onDestroy, when the activity is already being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NDSReport.this.finish();
    }

    /**
     * Sets the parent layout's three-colour gradient from the light or dark theme colours in
     * Constants, chosen by Constants.isDarkMOdeOn. Both themes pass the same angle argument of
     * 270.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground
                    (
                            findViewById(R.id.parentLayout),
                            Constants.lightthemeStartColor,
                            Constants.lightthemeMiddleColor,
                            Constants.lightthemeEndColor,270
                    );
        }
        else{
            AndroidUtils.applyGradientBackground
                    (
                            findViewById(R.id.parentLayout),
                            Constants.darkthemeStartColor,
                            Constants.darkthemeMiddleColor,
                            Constants.darkthemeEndColor,270
                    );
        }
    }

    /**
     * Requests a PDF or Excel export on a new thread. A reply starting with "99~" is stored in
     * serverReply and passed to pdfHandler as message 1; any other reply shows "Report Generation
     * Failed" after 50 ms.
     */
    public void makePdfService(final String ast_ServicName,final PropertyInfo[] propertyInfo) {
        Thread mThread = new Thread(new Runnable() {

            public void run() {
                try {


                    String response = AndroidUtils.callWebService(ast_ServicName, propertyInfo
                    );
                    // As with the list refresh, the reply is used only while requestState is
                    // "start", and a session-expired reply goes to AndroidUtils.sessionAlert.
                    if (requestState.equalsIgnoreCase("start")) {
                        if(response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(NDSReport.this);
                        }else {


                            Message msgObj = new Message();
                            msgObj.obj = response;
                            // serverReply is assigned before the message is sent, because
                            // pdfHandler reads it when message 1 arrives.
                            serverReply = response;
                            if (serverReply.startsWith("99~")) {
                                pdfHandler.sendEmptyMessage(1);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NDSReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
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
                } catch (NullPointerException ne) {
                    // Only NullPointerException is caught here, for example from a null reply
                    // reaching startsWith. It resets the spinner and the refresh animation after
                    // 100 ms.
                    MyApplication.getInstance().trackException(ne);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        });
        mThread.start();
    }


}
