/*
 * Shows a per-scrip outstanding-position report fetched from a SOAP web service. The user can
 * filter it, open a detail popup for a row, request PDF or spreadsheet exports, and log out.
 * Loading runs off the main thread: a worker calls GlobalNetOutstandingPosition, JsonParsing turns
 * the "GT" array into GCNOS rows in gcnosList, and message 1 on handler builds a fresh
 * CustAdaGCCost adapter on the main thread. Empty and error cases are posted to the main looper
 * instead, where they stop the spinners and show an alert or toast. Fields such as res, gcnosList
 * and the profit totals are written on worker threads and read on the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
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
import com.obtanex.CustAdapter.CustAdaGCCost;
import com.obtanex.CustAdapter.GCNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Row taps reach onItemClick because the activity registers itself on listView, and the tapped
 * position is used directly as an index into gcnosList.
 */
public class GCNOSCOSTReport extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Stays null until the first message 1 reaches handler; each later successful load replaces it
     * with a new adapter instead of updating the old one.
     */
    public CustAdaGCCost adapter;
    public ListView listView = null;
    /**
     * Raw reply of the latest list request, written on a worker thread and then either checked for
     * session markers or handed to JsonParsing.
     */
    public String res;
    /**
     * Holds the value of the last row whose NPROFITLOSS was nonzero in the latest parse; zero rows
     * and "null" values leave it unchanged, and each parse starts it at 0.0.
     */
    public Double ProftlossNet = 0.00;

    public ProgressBar progressBar;
    /**
     * The "0.00" pattern always prints exactly two decimals, without grouping, and rounds
     * half-even: 2.125 gives "2.12" and 1234.5 gives "1234.50". The decimal separator is always
     * '.', so onItemClick can parse the stored values back.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Running sum of every nonzero NPROFITLOSS in the latest parse, so for rows of -120.5 and 80
     * it ends at -40.5.
     */
    public Double TotalPRofitLoss=0.00;
    public EditText searchBox;
    /**
     * Raw list of GCNOS rows; JsonParsing assigns a new list for each non-empty reply, while
     * handler and onItemClick read it by position and cast each element to GCNOS.
     */
    public ArrayList gcnosList;
    public String temp;
    /**
     * Set to Constants.ConGCNOSRep in onCreate and again by both export buttons before their
     * confirmation dialogs open.
     */
    public String strFileName;
    public static final String TAG = "Download PDF";
    public ImageView pdfDownloadButton;
    public ImageView xlsDownloadButton;
    /**
     * One builder shared by both export buttons; each click sets its message and both buttons
     * again before create(), so a dialog always carries the actions of the button that opened it.
     */
    public AlertDialog.Builder alertDialogBuilder;
    /**
     * Created in onCreate with the no-argument constructor, so it is tied to the main thread's
     * looper; JsonParsing sends it message 1 from a worker thread once gcnosList is filled.
     */
    public Handler handler = null;
    /**
     * Any message sent here calls notifyDataSetChanged on adapter, so the adapter built by handler
     * has to exist before a message arrives.
     */
    public Handler updateHandler = null;
    public static final String ShaPref = "MyShaPreff";
    public ImageView userProfileImage;
    /**
     * Key removed from the "MyShaPreff" preferences when the user picks log out in the profile
     * popup.
     */
    public String pendingKey;
    /**
     * Trimmed, upper-cased search text, updated on every edit of searchBox; typing " abc " stores
     * "ABC".
     */
    public String filterText = "";
    /**
     * Starts disabled and is enabled only after a load succeeds, so a pull before any data arrives
     * starts no refresh.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Binds views, then registers every listener and creates both handlers before the first load
     * starts, because the worker may call handler.sendEmptyMessage as soon as parsing ends and
     * handler must already be assigned. Each request, whether initial load, refresh or export,
     * builds its own PropertyInfo array, and Constants.LD_UID supplies the user identity to all of
     * them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcnoscostreport);
        // A non-null bundle means the activity is being recreated from saved state rather than
        // started fresh.
        if (savedInstanceState != null) {
            // Restart the app when restored without a session or while another app is on top
            if(Constants.LD_UID.isEmpty()){
                restartApp(GCNOSCOSTReport.this);
            } else {
                // Asks for just the most recent running task; if its top activity belongs to
                // another package, the app is restarted.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo =am.getRunningTasks(1);

                // An empty task list skips the package check and keeps the activity running.
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())){
                        restartApp(GCNOSCOSTReport.this);
                    }
                }
            }
        }

        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        listView  = (ListView) findViewById(R.id.gccostList);
        progressBar = (ProgressBar) findViewById(R.id.pbGCNOSCR);
        // MULTIPLY blends the spinner's drawable with the teal rgb(51,255,225), tinting it instead
        // of replacing its pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        searchBox = (EditText) findViewById(R.id.search);
        pdfDownloadButton = (ImageView) findViewById(R.id.downloadPdf);
        xlsDownloadButton = (ImageView) findViewById(R.id.downloadXls);
        // Shared by the PDF and spreadsheet confirmations; the style resource sets their look.
        alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        strFileName = Constants.ConGCNOSRep;
        userProfileImage = (ImageView) findViewById(R.id.userPro);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

        final int primaryColorId = android.R.color.holo_blue_bright;
        final int accentColorId = android.R.color.holo_green_light;
        final int colorId1 = android.R.color.holo_orange_light;
        final int colorId2 = android.R.color.holo_red_light;

        swipeRefreshLayout.setColorSchemeResources(primaryColorId, accentColorId, colorId1, colorId2);
        // Only handler's message 1 turns this on, so an empty or failed first load leaves
        // pull-to-refresh off.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Shows the spinner and reloads the list on a new thread; initiateSerViceCall then
            // starts a second thread for the network call, so this outer thread only builds the
            // parameter array.
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    public void run() {
                        List<PropertyInfo> props = new ArrayList<>();
                        PropertyInfo inf = new PropertyInfo();
                        // scndID carries the logged-in user's id; the initial load sends the same
                        // single property.
                        inf.setName("scndID"); inf.setValue(Constants.LD_UID); inf.setType(String.class);
                        props.add(inf);
                        initiateSerViceCall("GlobalNetOutstandingPosition",props.toArray(new PropertyInfo[props.size()]));
                    }
                }).start();
            }
        });

        // The PDF request sends ReportName and UserName only, while the spreadsheet request below
        // also sends IS_PDF set to "N"; that property is the only difference between the two
        // calls.
        pdfDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strFileName = Constants.ConGCNOSRep;
                alertDialogBuilder.setMessage("Are you sure, You wanted to make PDF Report file");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Shown before the thread starts; makePdfService hides it again on
                                // every outcome, whether success, empty reply or exception.
                                progressBar.setVisibility(View.VISIBLE);
                                new Thread(new Runnable() {
                                    public void run() {
                                        List<PropertyInfo> props = new ArrayList<PropertyInfo>();

                                        PropertyInfo inf = new PropertyInfo();
                                        inf.setName("ReportName");
                                        inf.setValue("GCNOSCOST");
                                        inf.setType(String.class);
                                        props.add(inf);

                                        PropertyInfo inf1 = new PropertyInfo();
                                        inf1.setName("UserName");
                                        inf1.setValue(Constants.LD_UID);
                                        inf1.setType(String.class);
                                        props.add(inf1);

                                        // makePdfService starts its own thread, so the thread
                                        // created here only assembles the properties and hands
                                        // them over.
                                        makePdfService("GetConversionSummaryReports",props.toArray(new PropertyInfo[props.size()]));

                                    }

                                }).start();
                            }
                        });

                // The No button needs no code, because an AlertDialog closes itself when one of
                // its buttons is clicked.
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        xlsDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strFileName = Constants.ConGCNOSRep;
                // Same flow as the PDF button; only the message text and the extra IS_PDF property
                // differ.
                alertDialogBuilder.setMessage("Are you sure, You wanted to make EXL Report file");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar.setVisibility(View.VISIBLE);
                                new Thread(new Runnable() {
                                    public void run() {
                                        List<PropertyInfo> props = new ArrayList<PropertyInfo>();
                                        PropertyInfo inf = new PropertyInfo();

                                        inf.setName("ReportName");
                                        inf.setValue("GCNOSCOST");
                                        inf.setType(String.class);
                                        props.add(inf);

                                        PropertyInfo inf1 = new PropertyInfo();
                                        inf1.setName("UserName");
                                        inf1.setValue(Constants.LD_UID);
                                        inf1.setType(String.class);
                                        props.add(inf1);

                                        // IS_PDF="N" is what separates this request from the PDF
                                        // one above.
                                        PropertyInfo inf2 = new PropertyInfo();
                                        inf2.setName("IS_PDF");
                                        inf2.setValue("N");
                                        inf2.setType(String.class);
                                        props.add(inf2);

                                        makePdfService("GetConversionSummaryReports",props.toArray(new PropertyInfo[props.size()]));
                                    }

                                }).start();
                            }
                        });

                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

       // Bound to the main looper like handler, so notifyDataSetChanged runs on the UI thread
       // whichever thread sends the message.
       updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.notifyDataSetChanged();

            }
        };


        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalidating first makes the framework call onPrepareOptionsMenu again, which
                // rebuilds the action-bar menu with the current welcome title before the popup
                // opens.
                invalidateOptionsMenu();
                showPopup(v);
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Reads the box rather than the Editable argument; both hold the same text at this
                // point.
                filterText= searchBox.getText().toString();
                filterText=filterText.trim().toUpperCase();
                // Before the first load there is no adapter yet; handler applies the text then.
                if (adapter != null) {
                    // The adapter gets the upper-cased form, so typing "abc" filters with "ABC".
                    adapter.filter(filterText);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Only what == 1 is handled; any other message code falls through to the superclass
        // untouched.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        //UI should be updated in this block
                        adapter = new CustAdaGCCost(GCNOSCOSTReport.this,gcnosList);
                        listView.setAdapter(adapter);
                        // Reapplies whatever is in the search box to the fresh rows, trimmed but
                        // without the upper-casing the text watcher applies.
                        adapter.filter(searchBox.getText().toString().trim());
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        // This is the only place the swipe gesture is enabled, so pull-to-refresh
                        // works only after rows have been shown once.
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // WS call
        progressBar.setVisibility(View.VISIBLE);
        // The first load goes through the static fetchGlobalNetOutstanding helper, which calls
        // initiateSerViceCall; that method starts yet another thread, so this one ends right after
        // the call.
        new Thread(new Runnable() {
            public void run() {
                List<PropertyInfo> props = new ArrayList<>();
                PropertyInfo inf = new PropertyInfo();
                inf.setName("scndID"); inf.setValue(Constants.LD_UID); inf.setType(String.class);
                props.add(inf);
                GCNOSCOSTReport.fetchGlobalNetOutstanding(GCNOSCOSTReport.this, props.toArray(new PropertyInfo[props.size()]));
            }
        }).start();
    }
    /**
     * Passes exit code 10 to AppUtils.exitProcess; restartApp calls this only after the launch
     * activity has been started.
     */
    private static void killCurrentProcess(){
        AppUtils.exitProcess(10);
    }
    /**
     * Starts the package's launch activity and then ends the process; if the package has no launch
     * intent, nothing happens and the current process keeps running.
     */
    public static void restartApp(Context c){
        Intent mStartActivity = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (mStartActivity != null) {
            // CLEAR_TOP removes activities above an existing instance of the launch activity in
            // its task.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Static forwarder to the instance's JsonParsing; it runs on whichever thread calls it, which
     * here is the initiateSerViceCall worker.
     */
    public static void parseJsonResponse(GCNOSCOSTReport act, String json) {
        act.JsonParsing(json);
    }

    /**
     * Static forwarder that always requests GlobalNetOutstandingPosition with the given
     * properties.
     */
    public static void fetchGlobalNetOutstanding(GCNOSCOSTReport act, PropertyInfo[] props) {
        act.initiateSerViceCall("GlobalNetOutstandingPosition",props);
    }

    /**
     * Calls the web service on a new thread and reports back on the UI thread. A non-null,
     * non-empty reply only hides the spinner, and a null or "" reply shows a "not available"
     * alert. Any exception is tracked and shows "Unable to generate Report", except that a
     * NullPointerException below Lollipop shows "Report not available for the mentioned date".
     */
    public void makePdfService(String strMethod, PropertyInfo[] arrProps){
        new Thread(new Runnable() {
            public void run() {
                String reportName = "";
                try {
                    reportName = AndroidUtils.callWebService(strMethod, arrProps);
                    // Null is tested before equals, so a null reply falls into the alert branch
                    // instead of throwing.
                    if ((reportName!= null) && (!reportName.equals(""))){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });

                    } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    // From Lollipop on, the dialog uses the Material alert theme;
                                    // below that it takes the default theme and a different
                                    // message text.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this,
                                                android.R.style.Theme_Material_Dialog_Alert).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("Report stil not available for download");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("Report not available for the mentioned date");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        alertDialog.show();
                                    }

                                }
                            });


                    }
                }catch (NullPointerException e1){
                    // This catch has to come before the general Exception one, since Java rejects
                    // a catch that an earlier, broader catch already covers.
                    MyApplication.getInstance().trackException(e1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this,
                                        android.R.style.Theme_Material_Dialog_Alert).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Unable to generate Report");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Report not available for the mentioned date");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                        }
                    });

                }catch (Exception er){
                    // Any other exception thrown by callWebService lands here and is tracked
                    // before the alert is shown.
                    MyApplication.getInstance().trackException(er);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this,
                                        android.R.style.Theme_Material_Dialog_Alert).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Unable to generate Report");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Unable to generate Report");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds nothing to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs one web-service call on a new thread and stores the reply in res. A reply containing
     * "SESSION_TIME_OUT" or "Invalid scndID" logs the user out; anything else goes to JsonParsing
     * on this same worker thread. If callWebService returns null, res.contains throws a
     * NullPointerException, and the catch below turns it into a toast.
     */
    private void initiateSerViceCall(String strMethod, PropertyInfo[] arrProps){
        new Thread(new Runnable() {

            public void run() {
                try {
                    res = AndroidUtils.callWebService(strMethod, arrProps);
                    // Matching is by substring, so either marker anywhere in the reply triggers
                    // the logout.
                    if(res.contains("SESSION_TIME_OUT") || res.contains("Invalid scndID")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The exception is built only to record the session failure
                                // through trackException; it is never thrown.
                                Exception e = new RuntimeException("Caught Invalid scndID in UI Thread");
                                MyApplication.getInstance().trackException(e);
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        });
                        // Runs on the worker thread alongside the UI runnable above; commit()
                        // writes synchronously, so "MyPref" is already empty when the login screen
                        // is launched.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.clear();
                        editor.commit(); // commit changes
                        Intent newAct = new Intent(getApplicationContext(), New_LD_Login_Screen.class);
                        // NEW_TASK with CLEAR_TASK clears the task the login screen starts in, so
                        // this report is not left behind it for Back to return to.
                        newAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(newAct);
                    } else {
                        // Parsing stays on the worker thread; JsonParsing moves its own UI work to
                        // the main thread.
                        parseJsonResponse(GCNOSCOSTReport.this,res);
                    }

                }
                catch (Exception e)
                {
                    String strExce = "Server not found";
                    // The toast text is the exception's toString(), which is its class name
                    // followed by its message when there is one.
                    final String exceptionMessage = e.toString() != null ? e.toString() : strExce;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Also stops a pull-to-refresh, since this path can start from
                            // onRefresh.
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            MyApplication.getInstance().trackException(e);
                           Toast.makeText(GCNOSCOSTReport.this, exceptionMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread and never touches views directly: success goes through handler
     * message 1, while the empty, alert and error paths are posted to the main looper with a short
     * delay. Message 1 is sent only after every row has parsed, so a failure part-way leaves the
     * adapter on its previous rows, although gcnosList may already refer to the new, partly filled
     * list.
     */
    private void JsonParsing(String jsonString) {
        if ((jsonString == null) || (jsonString.equals(""))) {
            // A null or empty response stops the spinners and shows "Data not available". The post
            // moves this onto the main thread, since this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this,
                                android.R.style.Theme_Material_Dialog_Alert).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Data not available");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Data not available");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }, 50);
        } else {
            try {
                // Totals restart at zero on every parse, so a refresh recomputes them instead of
                // adding to the last load.
                this.TotalPRofitLoss = 0.00;
                this.ProftlossNet = 0.00;
                JSONObject joRoot = new JSONObject(jsonString);
                // A missing "GT" key or a non-array value throws JSONException and goes to the
                // toast handler below.
                JSONArray ja = joRoot.getJSONArray("GT");
                // An empty GT array stops the spinners, shows an alert and returns without
                // sending message 1. The list, adapter and gcnosList from the previous load stay
                // as they were.
                if (ja.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this,
                                        android.R.style.Theme_Material_Dialog_Alert).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Data not available");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(GCNOSCOSTReport.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Data not available");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        }
                    }, 50);
                    return;
                } else {
                    // A fresh list, so the adapter built earlier keeps its own rows until message
                    // 1 replaces it.
                    gcnosList = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        GCNOS grs = new GCNOS();
                        // Set to the same constant on every row, whatever the row holds.
                        Constants.scripName = "CSCRIPNAME";

                        JSONObject jobj = ja.getJSONObject(i);
                        // getString throws JSONException when a key is absent, so every key read
                        // without a has() check must be present in every row or the whole parse
                        // stops. JSON null values come back as the text "null", which the checks
                        // below test for.
                        grs.setGCscrpCode(jobj.getString("CSCRIPCODE"));
                        grs.setGCCShortScript(jobj.getString("CSCRIPNAME"));
                        grs.set_osQty(jobj.getString("NOSSTOCK"));
                        // The text "null" gives "0.00"; any other text must parse as a double,
                        // otherwise a NumberFormatException skips to the general catch, which only
                        // stops the spinners. "12.3" becomes "12.30", and zero also ends as "0.00"
                        // through the else branch.
                        if (!jobj.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                            if (Double.parseDouble(jobj.getString("NOSSTOCKAVG")) != 0.00) {
                                // Multiplying by 100.00 and dividing by 100.00 changes nothing
                                // beyond floating-point rounding; the two-decimal rounding comes
                                // only from decimalFormat.
                                grs.set_osAvg(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NOSSTOCKAVG")) * 100.00 / 100.00)).toString());
                            } else {
                                grs.set_osAvg(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NOSSTOCKAVG")))).toString());
                            }
                        } else {
                            grs.set_osAvg("0.00");
                        }

                        // Market rate follows the same rules, and a zero or "null" value stores
                        // the literal "0.00".
                        if (!jobj.getString("NMARKETRATE").toString().trim().equals("null")) {
                            if (Double.parseDouble(jobj.getString("NMARKETRATE")) != 0.00) {
                                grs.setGCMktRt(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NMARKETRATE")) * 100.00 / 100.00)).toString());
                            } else {
                                grs.setGCMktRt("0.00");
                            }
                        } else {
                            grs.setGCMktRt("0.00");
                        }

                        // Negative and positive values both add to TotalPRofitLoss and become
                        // ProftlossNet, zero adds nothing, and "null" shows "0.00" without
                        // touching either total. Rows of -120.5 and 80 read "-120.50" and "80.00",
                        // with the total ending at -40.5 and ProftlossNet at 80.
                        if (!jobj.getString("NPROFITLOSS").toString().trim().equals("null")) {
                            if (Double.parseDouble(jobj.getString("NPROFITLOSS")) < 0.00) {
                                String strscript02 = decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NPROFITLOSS")) * 100.00 / 100.00)).toString();
                                this.ProftlossNet = (Double.parseDouble(jobj.getString("NPROFITLOSS")) * 100.00 / 100.00);
                                this.TotalPRofitLoss = ProftlossNet + this.TotalPRofitLoss;
                                grs.setGCProLoss(strscript02);
                            } else if (Double.parseDouble(jobj.getString("NPROFITLOSS")) > 0.00) {
                                Double profitLossValue = Double.parseDouble(jobj.getString("NPROFITLOSS")) * 100.00 / 100.00;
                                this.ProftlossNet = (Double.parseDouble(jobj.getString("NPROFITLOSS")) * 100.00 / 100.00);
                                this.TotalPRofitLoss = ProftlossNet + this.TotalPRofitLoss;
                                grs.setGCProLoss(decimalFormat.format(profitLossValue).toString());
                            } else {
                                this.TotalPRofitLoss = this.TotalPRofitLoss + 0.00;
                                grs.setGCProLoss("0.00");
                            }
                        } else {
                            grs.setGCProLoss("0.00");
                        }

                        // Overall and unrealised values are formatted straight away, so a
                        // non-numeric value throws NumberFormatException here too.
                        if (!jobj.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                            grs.set_OverAllpLss(decimalFormat.format(Double.parseDouble(jobj.getString("NOVERALLPRLO"))).toString());
                        } else {
                            grs.set_OverAllpLss("0.00");
                        }

                        if (!jobj.getString("NUNREALPRLO").toString().trim().equals("null")) {
                            grs.set_RealpLss(decimalFormat.format(Double.parseDouble(jobj.getString("NUNREALPRLO"))).toString());
                        } else {
                            grs.set_RealpLss("0.00");
                        }

                        // Purchase quantity is stored as raw text with no rounding, and
                        // onItemClick shows it unchanged.
                        if (!jobj.getString("NPURCHQTY").toString().trim().equals("null")) {
                            grs.setGCPurQty(jobj.getString("NPURCHQTY"));
                        } else {
                            grs.setGCPurQty("0.00");
                        }

                        // Purchase average is stored raw here and rounded to two decimals only
                        // when the detail popup opens.
                        if (!jobj.getString("NPAVERAGE").toString().trim().equals("null")) {
                            grs.setGCPurAvg((jobj.getString("NPAVERAGE")));
                        } else {
                            grs.setGCPurAvg("0.00");
                        }

                        // Purchase value is rounded now; onItemClick parses and formats it again,
                        // which gives the same text, so "1234.50" stays "1234.50".
                        if (!jobj.getString("NPURCHVALUE").toString().trim().equals("null")) {
                            grs.setGCPurVal(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NPURCHVALUE")) * 100.00 / 100.00)).toString());
                        } else {
                            grs.setGCPurVal("0.00");
                        }

                        if (!jobj.getString("NSALESQTY").toString().trim().equals("null")) {
                            grs.setGCSaleQty(jobj.getString("NSALESQTY"));
                        } else {
                            grs.setGCSaleQty("0.00");
                        }

                        if (!jobj.getString("NSAVERAGE").toString().trim().equals("null")) {
                            grs.setGCSaleAvg(jobj.getString("NSAVERAGE"));
                        } else {
                            grs.setGCSaleAvg("0.00");
                        }

                        // NSALESVALUE is optional: when the key is absent, setGCSaleVal is not
                        // called and the row keeps whatever GCNOS starts with.
                        if (jobj.has("NSALESVALUE")) {
                            if (!jobj.getString("NSALESVALUE").toString().trim().equals("null")) {
                                grs.setGCSaleVal(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NSALESVALUE")) * 100.00 / 100.00)).toString());
                            } else {
                                grs.setGCSaleVal("0.00");
                            }
                        }

                        // A zero stock value stores the literal "0.00", the same as a "null" one.
                        if (!jobj.getString("NOSSTOCKVALUE").toString().trim().equals("null")) {
                            if (Double.parseDouble(jobj.getString("NOSSTOCKVALUE")) != 0.00) {
                                grs.set_osVal(decimalFormat.format(Double.valueOf(Double.parseDouble(jobj.getString("NOSSTOCKVALUE")) * 100.00 / 100.00)).toString());
                            } else {
                                grs.set_osVal("0.00");
                            }
                        } else {
                            grs.set_osVal("0.00");
                        }

                        // Market value and the two 52-week figures are kept raw and formatted to
                        // two decimals in onItemClick.
                        if (!jobj.getString("NMARKVALUE").toString().trim().equals("null")) {
                            grs.setGCMktVal((jobj.getString("NMARKVALUE")));
                        } else {
                            grs.setGCMktVal("0.00");
                        }

                        if (!jobj.getString("N52WEEKLOW").toString().trim().equals("null")) {
                            grs.setGC52WL(jobj.getString("N52WEEKLOW"));
                        } else {
                            grs.setGC52WL("0.00");
                        }

                        if (!jobj.getString("N52WEEKHIGH").toString().trim().equals("null")) {
                            grs.setGC52WH(jobj.getString("N52WEEKHIGH"));
                        } else {
                            grs.setGC52WH("0.00");
                        }
                        // Optional key. A JSON null, the text "null" or a blank value gives "0",
                        // while an absent key gives "0.00"; both parse as numbers in the detail
                        // popup.
                        if (jobj.has("NNOOFTRADES")) {
                            if ((jobj.getString("NNOOFTRADES").trim().equals("null")) || (jobj.getString("NNOOFTRADES").trim().equals(null)) || (jobj.getString("NNOOFTRADES").trim().equals(""))) {
                                grs.set_noTrades("0");
                            } else {
                                grs.set_noTrades(jobj.getString("NNOOFTRADES").trim());
                            }
                        } else {
                            grs.set_noTrades("0.00");
                        }
                        // Same rules as the trade count, except that every fallback here is
                        // "0.00".
                        if (jobj.has("NVOLTRADEDTODAY")) {
                            if ((jobj.getString("NVOLTRADEDTODAY").trim().equals("null")) || (jobj.getString("NVOLTRADEDTODAY").trim().equals(null)) || (jobj.getString("NVOLTRADEDTODAY").trim().equals(""))) {
                                grs.set_tradeToday("0.00");
                            } else {
                                grs.set_tradeToday(jobj.getString("NVOLTRADEDTODAY").trim());
                            }
                        } else {
                            grs.set_tradeToday("0.00");
                        }
                        // Falls back to "N.A" whether the date is absent, null or blank.
                        if (jobj.has("DLASTUPDATEDATE")) {
                            if ((jobj.getString("DLASTUPDATEDATE").trim().equals("null")) || (jobj.getString("DLASTUPDATEDATE").trim().equals(null)) || (jobj.getString("DLASTUPDATEDATE").trim().equals(""))) {
                                grs.set_lastUpdateDate("N.A");
                            } else {
                                grs.set_lastUpdateDate(jobj.getString("DLASTUPDATEDATE").trim());
                            }
                        } else {
                            grs.set_lastUpdateDate("N.A");
                        }
                        // Today's profit or loss is kept as trimmed raw text, or "0.00" when it is
                        // missing.
                        if (jobj.has("NTODAYPROLOSS")) {
                            if ((jobj.getString("NTODAYPROLOSS").trim().equals("null")) || (jobj.getString("NTODAYPROLOSS").trim().equals(null)) || (jobj.getString("NTODAYPROLOSS").trim().equals(""))) {
                                grs.set_todayPrLoss("0.00");
                            } else {
                                grs.set_todayPrLoss(jobj.getString("NTODAYPROLOSS").trim());
                            }
                        } else {
                            grs.set_todayPrLoss("0.00");
                        }
                        //for Exgangecode-TransactionDate-BookType
                        if (jobj.has("CEXCHCODE")) {
                            // These four optional fields fall back to a single space rather than
                            // "", so the row always holds a non-empty string for them.
                            if ((jobj.getString("CEXCHCODE").trim().equals("null")) || (jobj.getString("CEXCHCODE").trim().equals(null)) || (jobj.getString("CEXCHCODE").trim().equals(""))) {
                                grs.set_exchange(" ");
                            } else {
                                grs.set_exchange(jobj.getString("CEXCHCODE").trim());
                            }
                        } else {
                            grs.set_exchange(" ");
                        }
                        if (jobj.has("DTRANSACTIONDATE")) {
                            if ((jobj.getString("DTRANSACTIONDATE").trim().equals("null")) || (jobj.getString("DTRANSACTIONDATE").trim().equals(null)) || (jobj.getString("DTRANSACTIONDATE").trim().equals(""))) {
                                grs.set_txnDate(" ");
                            } else {
                                grs.set_txnDate(jobj.getString("DTRANSACTIONDATE").trim());
                            }
                        } else {
                            grs.set_txnDate(" ");
                        }
                        if (jobj.has("CBOOKTYPE")) {
                            if ((jobj.getString("CBOOKTYPE").trim().equals("null")) || (jobj.getString("CBOOKTYPE").trim().equals(null)) || (jobj.getString("CBOOKTYPE").trim().equals(""))) {
                                grs.set_bookType(" ");
                            } else {
                                grs.set_bookType(jobj.getString("CBOOKTYPE").trim());
                            }
                        } else {
                            grs.set_bookType(" ");
                        }
                        // Settlement also falls back to a single space; onItemClick trims before
                        // its empty check, so such a row shows ":  0.00" in the popup.
                        if (jobj.has("NSETTLEMENT")) {
                            if ((jobj.getString("NSETTLEMENT").trim().equals("null")) || (jobj.getString("NSETTLEMENT").trim().equals(null)) || (jobj.getString("NSETTLEMENT").trim().equals(""))) {
                                grs.set_settlement(" ");
                            } else {
                                grs.set_settlement(jobj.getString("NSETTLEMENT").trim());
                            }
                        } else {
                            grs.set_settlement(" ");
                        }
                        // Rows are appended in the order of the "GT" array, so indexes in
                        // gcnosList match indexes in that array.
                        gcnosList.add(grs);
                    }
                    //use a handler to update your data
                    handler.sendEmptyMessage(1);
                }
            } catch (final JSONException e) {
                // Malformed JSON, a missing "GT" array or a missing required key ends here; the
                // exception text is toasted after 100 ms and the adapter keeps its previous rows.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GCNOSCOSTReport.this, e.toString(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            } catch (Exception er) {
                // Other failures, such as a NumberFormatException from a non-numeric field, only
                // stop the spinners and show the user nothing.
                MyApplication.getInstance().trackException(er);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        }
    }

    /**
     * Inflates menu_main, but onPrepareOptionsMenu clears the menu and inflates user_profile each
     * time the menu is prepared, so the action bar ends up showing the profile menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens a cancelable, title-less detail dialog for the tapped row, reading gcnosList at the
     * same position, and marks that row selected in the adapter. Values formatted during parsing
     * are parsed again and shown with two decimals, while raw quantities are shown unchanged. Any
     * exception while filling the dialog, such as a non-numeric value, is tracked, and the dialog
     * is not shown because show() is the last call in the try.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try {
            Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);

            TextView lblGrScode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView lblGrQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView lblGrTVal = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView lblGrMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView lblGrPL = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);
            TextView lblGrOPL = (TextView) dialog.findViewById(R.id.DOpL);
            TextView lblGrRPL = (TextView) dialog.findViewById(R.id.DRPl);

            TextView lblGrDtlHead = (TextView) dialog.findViewById(R.id.GCDetail);
            TextView lblGrPQ = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView lblGrPA = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView lblGrPV = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView lblGrSV = (TextView) dialog.findViewById(R.id.txtGCosVal);
            TextView lblGrSprix = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView lblGrSQ = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView lblGrSA = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView lblGrMV = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView lblGrWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView lblGrWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView lblScripName = (TextView) dialog.findViewById(R.id.txtnar);
            TextView lblnoTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            TextView lblTodayProLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            TextView lbltradeTodays = (TextView) dialog.findViewById(R.id.txttradeToday);
            TextView lblLastUpdate = (TextView) dialog.findViewById(R.id.txtlstupdateDt);

            TextView lblExchange = (TextView) dialog.findViewById(R.id.txtExchange);
            TextView lblTransactionDate = (TextView) dialog.findViewById(R.id.txtTxnDate);
            TextView lblBookTypes = (TextView) dialog.findViewById(R.id.txtBookType);
            TextView lblSttlementType = (TextView) dialog.findViewById(R.id.txtSettlement);

            LinearLayout linearLayout1 = (LinearLayout) dialog.findViewById(R.id.layDetailExchDate);
            LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.layDetailBookSettle);

            // Used only for its Date method, whose result is shown for the last-update and
            // transaction dates.
            Encryption endrypt = new Encryption();

            GCNOS grsm = (GCNOS) gcnosList.get(position);
            // Records the selection in the adapter; the dialog content comes from gcnosList alone.
            adapter.setSelectedIndex(position);
            lblScripName.setText(grsm.getGCCShortScript());
            lblGrScode.setText(grsm.getGCscrpCode());
            lblGrQty.setText(grsm.get_osQty());
            lblGrTVal.setText(grsm.get_osAvg());
            lblGrMktRt.setText(grsm.getGCMktRt());
            // Negative values are shown in red (#FC3B49), and zero and positive values in green
            // (#128020); the same rule colours the overall and unrealised figures below.
            if (Double.valueOf(Double.parseDouble(grsm.getGCProLoss())) < 0.00) {
                lblGrPL.setText(grsm.getGCProLoss());
                lblGrPL.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGrPL.setText(grsm.getGCProLoss());
                lblGrPL.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(grsm.get_OverAllpLss())) < 0.00) {
                lblGrOPL.setText(grsm.get_OverAllpLss());
                lblGrOPL.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGrOPL.setText(grsm.get_OverAllpLss());
                lblGrOPL.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(grsm.get_RealpLss())) < 0.00) {
                lblGrRPL.setText(grsm.get_RealpLss());
                lblGrRPL.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                lblGrRPL.setText(grsm.get_RealpLss());
                lblGrRPL.setTextColor(Color.parseColor("#128020"));
            }

            lblGrDtlHead.setText(grsm.getGCCShortScript());
            // Quantity is shown as stored after " : ", with no formatting.
            if (grsm.getGCPurQty() == "") {
                lblGrPQ.setText(" : " + grsm.getGCPurQty() + "0.00");
            } else {
                lblGrPQ.setText(" : " + grsm.getGCPurQty());
            }
            if (!grsm.getGCPurAvg().equals("")) {
                // The raw average is rounded here, so "45.5" shows as " : 45.50".
                lblGrPA.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGCPurAvg())).toString());
            } else {
                lblGrPA.setText(" : " + grsm.getGCPurAvg() + "0.00");
            }
            if (grsm.getGCPurVal() != "") {
                // Parsing the stored text back works because decimalFormat always writes '.' as
                // the separator.
                lblGrPV.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGCPurVal())).toString());
            } else {
                lblGrPV.setText(" : " + grsm.getGCPurVal() + "0.00");
            }

            if (grsm.get_osVal() != "") {
                lblGrSV.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.get_osVal())).toString());
            } else {
                lblGrSV.setText(" : " + grsm.get_osVal() + "0.00");
            }
            if (grsm.getGCSaleQty() == "") {
                lblGrSprix.setText(" : " + grsm.getGCSaleQty() + "0.00");
            } else {
                lblGrSprix.setText(" : " + grsm.getGCSaleQty());
            }
            if (!grsm.getGCSaleAvg().equals("")) {
                lblGrSQ.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGCSaleAvg())).toString());
            } else {
                lblGrSQ.setText(" : " + grsm.getGCSaleAvg() + "0.00");
            }
            if (grsm.getGCSaleVal() != "") {
                lblGrSA.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGCSaleVal())).toString());
            } else {
                lblGrSA.setText(" : " + grsm.getGCSaleVal() + "0.00");
            }
            if (!grsm.getGCMktVal().equals("")) {
                lblGrMV.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGCMktVal())).toString());
            } else {
                lblGrMV.setText(" : " + grsm.getGCMktVal() + "0.00");
            }
            if (!grsm.getGC52WL().equals("")) {
                lblGrWL.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGC52WL())).toString());
            } else {
                lblGrWL.setText(" : " + grsm.getGC52WL() + "0.00");
            }
            if (!grsm.getGC52WH().equals("")) {
                lblGrWH.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.getGC52WH())).toString());
            } else {
                lblGrWH.setText(" : " + grsm.getGC52WH() + "0.00");
            }
            if (grsm.get_lastUpdateDate() != "") {
                // A stored "N.A" is not empty, so it also goes through endrypt.Date.
                lblLastUpdate.setText(": " + endrypt.Date(grsm.get_lastUpdateDate()).toString());
            } else {
                lblLastUpdate.setText(": " + grsm.get_lastUpdateDate() + "N.A");
            }
            // The trade count also gets two decimals, so "15" shows as ": 15.00" and the "0"
            // fallback as ": 0.00".
            if (grsm.get_noTrades() != "") {
                lblnoTrades.setText(": " + decimalFormat.format(Double.parseDouble(grsm.get_noTrades())).toString());
            } else {
                lblnoTrades.setText(" : " + grsm.get_noTrades() + "0.00");
            }
            if (grsm.get_todayPrLoss() != "") {
                lblTodayProLoss.setText(" : " + decimalFormat.format(Double.parseDouble(grsm.get_todayPrLoss())).toString());
            } else {
                lblTodayProLoss.setText(" : " + grsm.get_todayPrLoss() + "0.00");
            }
            if (grsm.get_tradeToday() != "") {
                lbltradeTodays.setText(": " + decimalFormat.format(Double.parseDouble(grsm.get_tradeToday())).toString());
            } else {
                lbltradeTodays.setText(": " + grsm.get_tradeToday() + "0.00");
            }

            // The extra block appears only when Constants.GCNOSAngleSelection is exactly "Details
            // Include Charges"; otherwise both of its rows are set to GONE, so they take no space
            // in the dialog.
            if (Constants.GCNOSAngleSelection.equals("Details Include Charges")) {
                if (grsm.get_exchange() != "") {
                    lblExchange.setText(": " + grsm.get_exchange());
                } else {
                    lblExchange.setText(": " + grsm.get_exchange() + " ");
                }
                if (grsm.get_txnDate() != "") {
                    lblTransactionDate.setText(": " + endrypt.Date(grsm.get_txnDate()));
                } else {
                    lblTransactionDate.setText(": " + grsm.get_txnDate() + " ");
                }
                if (grsm.get_bookType() != "") {
                    lblBookTypes.setText(": " + grsm.get_bookType());
                } else {
                    lblBookTypes.setText(": " + grsm.get_bookType() + " ");
                }
                // Trimming matters here because parsing stores a single space for a missing
                // settlement.
                if (!grsm.get_settlement().trim().equals("")) {
                    lblSttlementType.setText(": " + decimalFormat.format(Double.parseDouble(grsm.get_settlement())).toString());
                } else {
                    lblSttlementType.setText(": " + grsm.get_settlement() + "0.00");
                }
            } else {
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        } catch (Exception er) {
            // Hides the spinner in case it was showing; the dialog itself was never shown.
            MyApplication.getInstance().trackException(er);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Rebuilds the action-bar menu on every prepare: it clears it, inflates user_profile and sets
     * the userInfo item's title to "Welcome " followed by Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        this.getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        menuItem.setTitle("Welcome "+Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Not an override. showPopup calls it with the popup's menu, which it clears and fills again
     * from menu_main before passing it to the activity's onPrepareOptionsMenu through super.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Anchors a PopupMenu on the tapped view; its menu is inflated from menu_main and then cleared
     * and refilled by onPrepareOptionsMenu2, so it ends with one copy of those items.
     */
    public void showPopup(View anchorView){
        PopupMenu popup = new PopupMenu(GCNOSCOSTReport.this, anchorView);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout removes pendingKey from "MyShaPreff", clears "MyPref" and starts the
                // login screen in a cleared task, as the session-timeout path does. The listener
                // returns false for every item, logout included.
                if (item.getItemId() == R.id.logUot) {
                    SharedPreferences save = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = save.edit();
                    // apply() writes in the background, while commit() below blocks until "MyPref"
                    // is written.
                    editor.remove(pendingKey).apply();
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    editor.clear();
                    editor.commit(); // commit changes
                    Intent newAct = new Intent(getApplicationContext(), New_LD_Login_Screen.class);
                    newAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(newAct);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Stores a fixed text under "textValue"; onCreate only checks whether the bundle is non-null
     * and does not read this entry.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Adds nothing beyond the default stop handling.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Calls finish() after the superclass teardown has already run.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();

        finish();
    }
}
