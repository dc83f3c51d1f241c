/*
 * Shows a list of field records parsed from the JSON text held in Constants.CCMFile and lets the
 * user send chosen fields back through a web service call. onCreate sets up the views and two
 * handlers, then starts a thread that either shows an alert or calls getJsonFile, which fills
 * records and sends message 1 to handler so the main thread builds the RecyclerView adapter and
 * shows the submit button. Submitting builds a record string from the positions in
 * Constants.cKycSelecPos, sets selector and calls makeServiceCall. That call's thread passes the
 * response to the static cKYCHandler, which onDestroy clears only while this instance still owns
 * it.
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
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.SimpleDividerItemDecoration;
import com.obtanex.CustAdapter.Row_Layout_cKYC;
import com.obtanex.CustAdapter.cKYCGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;


public class CKYCReport extends AppCompatActivity {

    public RecyclerView recyclerView;
    public Row_Layout_cKYC adapter;

    public LinearLayoutManager layoutManager;
    /**
     * getJsonFile sets this to each parsed record in turn, so after loading it holds the last
     * record of the "GT" array; the submit listener reads its CKYCNO as the prefix of the record
     * string.
     */
    public cKYCGetSet currentRecord = null;
    /**
     * Raw list of cKYCGetSet; getJsonFile replaces it with a new list on the loader thread before
     * the adapter is built, and the submit listener indexes it with the positions in
     * Constants.cKycSelecPos.
     */
    public ArrayList records;
    /**
     * Main-thread handler that acts only on message 1, sent by getJsonFile once records is filled.
     */
    public Handler handler = null;
    /**
     * The submit listener sets this to "cKYC" just before makeServiceCall; that call's thread goes
     * on only while it holds that value and resets it to "", so each request needs a fresh click.
     */
    public String selector = "";
    public ProgressBar progressBar;

    /**
     * Static so that makeServiceCall's worker thread can reach it through getCKYCHandler; each
     * onCreate replaces it with that instance's handler.
     */
    private static Handler cKYCHandler;
    /**
     * The handler this instance created, kept so onDestroy can tell whether the static field still
     * points at it.
     */
    private Handler ownCKYCHandler;
    /**
     * JSON keys read from every element of the "GT" array in getJsonFile.
     */
    public static String NODE_CCMDATA = "CCMDATA", NODE_CKYCDATA = "CKYCDATA", NODE_CKYCNO = "CKYCNO",
            NODE_FIELDDESCRIPTION = "FIELDDESCRIPTION", NODE_FIELDNAME = "FIELDNAME";
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lifts StrictMode thread checks for the thread that runs onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_ckycreport);
        // Only on recreation from saved state: an empty Constants.LD_UID triggers restartApp;
        // otherwise getRunningTasks(1) looks at the top task, and restartApp also runs when that
        // task's top activity is from another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(CKYCReport.this);
            } else {
                ActivityManager mngr = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(CKYCReport.this);
                    }
                }
            }
        }
        try {
            recyclerView = findViewById(R.id.dataList);
            submitButton = findViewById(R.id.btnSubmit);
            progressBar = findViewById(R.id.pbCDSLTxn);
            userImage = (ImageView) findViewById(R.id.userPro);
            layoutManager = new LinearLayoutManager(this);
            // The progress bar stays visible until handler builds the list or an alert or error
            // path hides it; the submit button stays hidden until the list is shown.
            progressBar.setVisibility(View.VISIBLE);
            records = new ArrayList();

            records = new ArrayList();
            submitButton.setVisibility(View.GONE);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.cKycSelecPos.size() != 0) {
                        selector = "cKYC";
                        // Record string format is CKYCNO, "*", then FIELDNAME~CKYCDATA| for each
                        // selected position; with CKYCNO "123" and selections (NAME, A) and (CITY,
                        // B) it becomes "123*NAME~A|CITY~B|", and the substring below trims it to
                        // "123*NAME~A|CITY~B". The non-empty check guarantees at least one "|" to
                        // trim.
                        String lcRecordString = currentRecord.get_CKYCNO() + "*";
                        for (int i = 0; i < Constants.cKycSelecPos.size(); i++) {
                            int position = Constants.cKycSelecPos.get(i);
                            lcRecordString = lcRecordString + ((cKYCGetSet) records.get(position)).get_FIELDNAME() +
                                    "~" + ((cKYCGetSet) records.get(position)).get_CKYCDATA() + "|";
                        }
                        // drop the trailing "|"
                        lcRecordString = lcRecordString.substring(0, lcRecordString.length() - 1);
                        // The four parameters are sent in this order and under these names: client
                        // code from Constants.LD_UID, two empty id values, and the record string.
                        PropertyInfo myMethParams[] = null;
                        myMethParams = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(),
                                new PropertyInfo(), new PropertyInfo()};

                        myMethParams[0].setName("lcClientcode");
                        myMethParams[1].setName("lcCdslBoId");
                        myMethParams[2].setName("lcNsdlBoId");
                        myMethParams[3].setName("lcRecordString");

                        myMethParams[0].setValue(Constants.LD_UID);
                        myMethParams[1].setValue("");
                        myMethParams[2].setValue("");
                        myMethParams[3].setValue(lcRecordString);

                        // makeServiceCall shows the progress bar and runs the request on a new
                        // thread; the response reaches cKYCHandler.
                        makeServiceCall("updatecKycDetails", myMethParams);
                    } else {
                        // Nothing selected: no request is made, and the alert's OK button only
                        // hides the progress bar.
                        AlertDialog alr = new AlertDialog.Builder(CKYCReport.this, R.style.MyAlertDialogTheme).create();
                        alr.setTitle("Alert");
                        alr.setCancelable(false);
                        alr.setMessage("Please select atleast one data");
                        alr.setIcon(R.drawable.spam);
                        alr.setButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        alr.show();
                    }
                }
            });
            // The popup is filled from user_profile and then passed through onPrepareOptionsMenu,
            // which clears it, inflates it again and sets the greeting title; no item click
            // listener is set on it.
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(CKYCReport.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // Runs on the main thread after getJsonFile has filled records. A
                            // decoration is added on each message 1, so a repeated message adds
                            // another divider decoration.
                            adapter = new Row_Layout_cKYC(CKYCReport.this, records);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(CKYCReport.this));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                        } catch (NullPointerException n) {
                            MyApplication.getInstance().trackException(n);
                            n.printStackTrace();
                            Toast.makeText(CKYCReport.this, "Exception 1", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Toast.makeText(CKYCReport.this, "Exception 2", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            };
            // Receives the web service response string in msg.obj. Empty text, the listed HTTP 500
            // and timeout texts, hostname failures and the credential message produce no dialog at
            // all.
            cKYCHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (!msg.obj.toString().trim().equals("")
                                && !msg.obj.toString().trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                                && !msg.obj.toString().trim().equals("")
                                && !msg.obj.toString().trim().equals("java.net.SocketTimeoutException")
                                && !msg.obj.toString().trim().contains("No address associated with hostname")
                                && !msg.obj.toString().trim().equals("Invalid Username and Password")) {

                            // Limit -1 keeps trailing empty parts. For "99~abc" message[1] is
                            // "abc"; a response with no "~" has no index 1, so the exception path
                            // below shows the exception text instead.
                            String message[] = msg.obj.toString().split("\\~", -1);
                            final String errorMessage = message[1];
                            // Any response containing "99~" stores the text after the first "~" in
                            // Constants.CCMFile, the same value the loader thread parses, and the
                            // OK button opens CCMMenus; every other response is shown in a plain
                            // alert posted 50 ms later.
                            if (msg.obj.toString().contains("99~")){
                                Constants.CCMFile = errorMessage.trim();
                                AlertDialog alr = new AlertDialog.Builder(CKYCReport.this,R.style.MyAlertDialogTheme).create();
                                alr.setTitle("Alert");
                                alr.setCancelable(false);
                                alr.setMessage(errorMessage);
                                alr.setIcon(R.drawable.spam);
                                alr.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar.setVisibility(View.GONE);
                                        Intent i = new Intent(CKYCReport.this, CCMMenus.class);
                                        startActivity(i);
                                    }
                                });
                                alr.show();
                            }else{
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alr = AppUtils.createBaseDialog(new AlertDialog.Builder(CKYCReport.this, R.style.MyAlertDialogTheme), "Alert", false);
                                        alr.setMessage(errorMessage);
                                        alr.setIcon(R.drawable.spam);
                                        alr.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                        alr.show();
                                    }
                                }, 50);
                            }

                        }

                    } catch (Exception e) {
                        // A null msg.obj or a failed split ends here: the exception text is shown
                        // in a popup and the progress bar is hidden 10 ms later.
                        MyApplication.getInstance().trackException(e);

                        AndroidUtils.showPopup(CKYCReport.this, e.toString());
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 10);
                    }
                }
            };
            // Must follow the assignment above so onDestroy compares against this instance's
            // handler.
            ownCKYCHandler = cKYCHandler;

            // Loader thread. With an empty Constants.CCMFile it parses nothing and posts an alert
            // one second later; otherwise getJsonFile parses on this thread and hands off to
            // handler.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Constants.CCMFile.isEmpty()){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alr = AppUtils.createAlertDialog(new AlertDialog.Builder(CKYCReport.this,R.style.MyAlertDialogTheme), "Alert", false, "Internet Not available",R.drawable.spam);
                                alr.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                                alr.show();
                            }
                        }, 1000);
                    }else{
                        getJsonFile(Constants.CCMFile);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a JSON object holding an array under "GT" and runs on the loader thread. An empty
     * array posts a "No Record Found" alert; otherwise each element becomes one cKYCGetSet in a
     * new records list and message 1 goes to handler. Bad JSON, a missing "GT" or a missing key in
     * any element falls into the catch, which posts a toast and hides the progress bar.
     */
    public void getJsonFile(String profile) {
        try {
            JSONObject jObj = new JSONObject(profile);
            JSONArray moneyController = jObj.getJSONArray("GT");
            int NoOfItems = moneyController.length();
            if (moneyController.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alr = new AlertDialog.Builder(CKYCReport.this, R.style.MyAlertDialogTheme).create();
                            alr.setTitle("Alert");
                            alr.setCancelable(false);
                            alr.setMessage("No Record Found");
                            alr.setIcon(R.drawable.spam);
                            alr.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                            alr.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Toast.makeText(CKYCReport.this, "Exception 3", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, 50);

            } else {
                records = new ArrayList();
                DecimalFormat df = new DecimalFormat("0.00");
                // getString throws when a key is missing, so one incomplete element stops the
                // whole list from being shown.
                for (int i = 0; i < moneyController.length(); i++) {
                    currentRecord = new cKYCGetSet();
                    JSONObject jsonLabJoa = moneyController.getJSONObject(i);
                    // An empty CCMDATA value is stored as " N.A", leading space included;
                    // FIELDDESCRIPTION below is handled the same way.
                    if (jsonLabJoa.getString(NODE_CCMDATA).isEmpty() || jsonLabJoa.getString(NODE_CCMDATA).equals(null) ) {
                        currentRecord.set_CCMDATA(" N.A");
                    } else{
                        currentRecord.set_CCMDATA(jsonLabJoa.getString(NODE_CCMDATA));
                    }
                    if (jsonLabJoa.getString(NODE_CKYCDATA).isEmpty() && jsonLabJoa.getString(NODE_CKYCDATA).equals(null)) {
                        currentRecord.set_CKYCDATA(" N.A");
                    } else
                        currentRecord.set_CKYCDATA(jsonLabJoa.getString(NODE_CKYCDATA));
                    if (jsonLabJoa.getString(NODE_CKYCNO).isEmpty() && jsonLabJoa.getString(NODE_CKYCNO).equals(null)) {
                        currentRecord.set_CKYCNO(" N.A");
                    } else
                        currentRecord.set_CKYCNO(jsonLabJoa.getString(NODE_CKYCNO));
                    if (jsonLabJoa.getString(NODE_FIELDDESCRIPTION).isEmpty() || jsonLabJoa.getString(NODE_FIELDDESCRIPTION).equals(null)) {
                        currentRecord.set_FIELDDESCRIPTION(" N.A");
                    } else
                        currentRecord.set_FIELDDESCRIPTION(jsonLabJoa.getString(NODE_FIELDDESCRIPTION));
                    if (jsonLabJoa.getString(NODE_FIELDNAME).isEmpty() && jsonLabJoa.getString(NODE_FIELDNAME).equals(null)) {
                        currentRecord.set_FIELDNAME(" N.A");
                    } else
                        currentRecord.set_FIELDNAME(jsonLabJoa.getString(NODE_FIELDNAME));
                    records.add(currentRecord);
                }
                // Only the message crosses threads; handler reads records on the main thread after
                // this point.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(CKYCReport.this, "Exception 4", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess. If the package has no launch intent, neither step runs.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped, and the static field is set to null only while it still
        // holds this instance's handler, so a newer instance's handler is left in place. After
        // that getCKYCHandler returns null until another onCreate runs.
        if (ownCKYCHandler != null) {
            ownCKYCHandler.removeCallbacksAndMessages(null);
            if (cKYCHandler == ownCKYCHandler) {
                cKYCHandler = null;
            }
        }
        super.onDestroy();
    }

    public static Handler getCKYCHandler() {
        return cKYCHandler;
    }

    /**
     * Must be called on the main thread, since it changes the progress bar before starting the
     * worker.
     */
    public void makeServiceCall(String cField, final PropertyInfo[] myMethParams) {
        progressBar.setVisibility(View.VISIBLE);
        final String methodName = cField;

        Thread loadRecordsThread = new Thread(new Runnable() {
            public void run() {
                try {
                    try {
                        // The request runs only when the submit listener has just set selector;
                        // resetting it here makes any later call without a fresh selection return
                        // with no request.
                        if (selector == "cKYC") {
                            selector = "";
                        } else {
                            return;
                        }
                        // Blocking call, kept on the worker thread. A response beginning with the
                        // session-expired text goes to AndroidUtils.sessionAlert instead of
                        // cKYCHandler.
                        String response = AndroidUtils.callWebService(methodName, myMethParams);
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CKYCReport.this);

                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            getCKYCHandler().sendMessage(msg);
                        }
                    } catch (Exception ex) {
                        // Every Exception from the request or from sending to the handler,
                        // including a null handler after onDestroy, is caught here, logged, and
                        // shown in a popup 10 ms later on the main thread.
                        MyApplication.getInstance().trackException(ex);
                        Log.d("", ex.toString());
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                AndroidUtils.showPopup(CKYCReport.this, ex.toString());
                            }
                        }, 10);
                    }
                } catch (NullPointerException et) {
                    // Only a NullPointerException thrown from inside the inner catch block can
                    // reach this outer catch.
                    MyApplication.getInstance().trackException(et);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });
        loadRecordsThread.start();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // onCreate checks only whether the saved bundle is non-null and never reads this value.
        state.putString("textValue", "App getting crashed");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Both menu_main and user_profile go into the same action bar menu; onPrepareOptionsMenu
        // later clears it and keeps only user_profile.
        inflater.inflate(R.menu.menu_main, menu);

        MenuInflater inflater2 = getMenuInflater();
        inflater2.inflate(R.menu.user_profile, menu);
        return true;
    }
    public ImageView userImage;

    /**
     * Popup built from menu_main: menuss opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP and every
     * other item does nothing. Returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menuss:
                        Intent i = new Intent(CKYCReport.this, LDMenus.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps items from piling up, since this runs both when the
        // framework prepares the menu and when the userImage popup calls it.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);

        MenuItem item = menu.findItem(R.id.userInfo);
        // The title is rebuilt from Constants.UserName each time the menu is prepared.
        item.setTitle("Welcome" + " " + Constants.UserName);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same pattern as onPrepareOptionsMenu for menu_main, hiding refrr; it still hands off to the
     * framework's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

}
