/*
 * Activity that shows a list of report rows, a detail popup for one row, a menu or pull refresh
 * and a PDF download. Data moves between worker threads and main-thread handlers.
 * InitialLoadRunnable or FileNameFetchRunnable hands JSON text to testMethod, which fills
 * ultDelList and signals ListLoadHandler to build the adapter and the total. A refresh calls
 * NetFinalDelivery on a thread and posts the reply to the static handler that getMyHandler
 * returns, and that handler starts a new fetch.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustomUltiDelRep;
import com.obtanex.CustAdapter.UltDel;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class UltimateDelReport extends AppCompatActivity {

    /**
     * Holds UltDel rows; testMethod replaces it with a new list for each non-empty result, and
     * ItemDetailClickListener reads it by list position.
     */
    public ArrayList ultDelList;
    public CustomUltiDelRep adapter;
    public ProgressBar progressBar;
    public EditText searchEdit;
    public ImageView profileButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static so that ReportServiceRunnable can reach it through getMyHandler; onCreate points it
     * at this instance's ServiceResponseHandler.
     */
    private static Handler myHandler;
    private Handler ownServiceHandler;
    public ImageView downloadPdfButton;
    public Handler handler = null;
    /**
     * Set at construction from the third '~'-separated field of Constants.ConLDUltiDelReport. The
     * -1 limit keeps trailing empty fields, so "a~b~~" yields four fields with index 2 empty.
     * Construction needs at least three fields, and ServiceResponseHandler later overwrites this
     * with the fourth field.
     */
    public String strFileName = Constants.ConLDUltiDelReport.split("\\~", -1)[2].toString();
    /**
     * res is the JSON text last handed to testMethod; totalValue is the two-decimal sum that
     * ListLoadHandler computes.
     */
    public String res, totalValue;
    public ListView listView = null;
    /**
     * Assigned by ItemDetailClickListener to the total field of the popup opened most recently;
     * ListLoadHandler writes each new total into it.
     */
    public TextView totalValueView;
    public static final String ShaPref = "MyShaPreff";
    public static final String TAG = "Download PDF";
    public AlertDialog.Builder shareDialogBuilder;
    /**
     * Set by RefreshListener and cleared by ListLoadHandler once it has shown "Data Refreshed".
     */
    public boolean isRefreshing = false;

    /**
     * Runs the named SOAP call on a new thread; the result reaches the main thread through
     * pdfResultHandler or a posted ReportFailedRunnable.
     */
    public void makePdfService(final String methodName, final PropertyInfo[] infos) {
        new Thread(new PdfServiceRunnable(this, methodName, infos)).start();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }


    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process
     * through killCurrentProcess; when the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        String packageName = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_ulti_del_rep_main);

        // A saved state means the activity is being recreated. An empty LD_UID restarts the app.
        // Otherwise the app restarts when the top activity of the most recent running task belongs
        // to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);

            } else {

                ActivityManager m = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = m.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(this.getPackageName())) {

                        restartApp(this);
                    }
                }
            }

        }

        // A VmPolicy built without any detect calls enables no checks, so this replaces any
        // earlier VM policy with an empty one.
        final StrictMode.VmPolicy.Builder threadPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(threadPolicyBuilder.build());

        listView = (ListView) findViewById(R.id.lstUltDel);
        downloadPdfButton = (ImageView) findViewById(R.id.downloadPdf);
        shareDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        progressBar = (ProgressBar) findViewById(R.id.pgBarUD);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0xff, 0xe1), PorterDuff.Mode.MULTIPLY);
        searchEdit = (EditText) findViewById(R.id.search);
        profileButton = (ImageView) findViewById(R.id.userPro);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The swipe gesture starts disabled, so a pull does not trigger RefreshListener until the
        // layout is enabled again.
        swipeRefresh.setEnabled(false);

        try {
            progressBar.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);

            // The catch posts UltDelHideProgressRunnable to the main looper after 100 ms and shows
            // a toast.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UltDelHideProgressRunnable(this), 100);
            Toast.makeText(UltimateDelReport.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

        }

        //Refresh
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        //Downlod pdf
        downloadPdfButton.setOnClickListener(new DownloadClickListener(this));
        // Created here on the main thread, so PdfResultHandler runs there even though
        // PdfServiceRunnable sends from its worker thread.
        pdfResultHandler = new PdfResultHandler(this);

        //Search Detail
        searchEdit.addTextChangedListener(new UltDelSearchTextWatcher(this));

        //Item detail popup
        listView.setOnItemClickListener(new ItemDetailClickListener(this));

        // The no-argument Handler constructor binds to the looper of the current thread, which
        // here is the main thread. Both handlers must exist before the load thread starts, because
        // testMethod sends to handler from that thread.
        handler = new ListLoadHandler(this);
        ownServiceHandler = new ServiceResponseHandler(this);
        // Publishes this instance's handler for ReportServiceRunnable; the onCreate of a later
        // instance replaces it.
        myHandler = ownServiceHandler;
        new Thread(new InitialLoadRunnable(this)).start();

        //User Profile
        profileButton.setOnClickListener(new UltDelProfileMenuClickListener(this));

    }

    /**
     * Builds a popup from menu_main whose clicks go to MenuItemClickListener;
     * onPrepareOptionsMenu2 clears and reinflates the same menu before it is shown, so the popup
     * holds one copy of the items.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));

        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();

    }

    /**
     * Parses res as a JSON object with a "GT" array and builds one UltDel per element from 13
     * string keys, so a "GT" array with one object gives a one-item list. It runs on the caller's
     * thread, which is a worker thread for both shown callers. It reports back by sending what 1
     * to handler or by posting to the main looper.
     */
    public final void testMethod(String res) {

        {
            try {
                JSONObject jsone = new JSONObject(res);
                // A missing "GT" key, bad JSON or a missing row key throws, and the catch posts
                // ErrorHideRunnable after 100 ms.
                JSONArray jArray = jsone.getJSONArray("GT");

                // An empty array leaves ultDelList unchanged and posts NoRecordRunnable after 50
                // ms instead.
                if (jArray.length() != 0) {
                    ultDelList = new ArrayList();

                    for (int i = 0; i < jArray.length(); i++) {
                        UltDel objrest = new UltDel();
                        JSONObject row = jArray.getJSONObject(i);
                        objrest.setscrpCode(row.getString("CSCRIPCODE"));
                        objrest.setToDel(row.getString("NTODEL"));
                        objrest.setToRec(row.getString("NTOREC"));
                        objrest.setBenStock(row.getString("NBENQTY"));
                        objrest.setPoaStock(row.getString("NPOASTOCK"));
                        objrest.setIsinCode(row.getString("CISINCODE"));
                        objrest.setNseSym(row.getString("CSYMBOL"));
                        objrest.setMktrate(row.getString("NMARKETRATE"));
                        objrest.setBseCode(row.getString("CSTKCODE"));
                        objrest.setValuation(row.getString("NNETSTOCKVALUE"));
                        objrest.setNetStock(row.getString("NNETSTOCK"));
                        objrest.setCShortScript(row.getString("CSHORTSCRIP"));
                        objrest.setMarketValue(row.getString("NNETSTOCKBVALUE"));
                        ultDelList.add(objrest);
                    }
                    // ListLoadHandler handles this on the main thread and builds the adapter from
                    // the list filled above.
                    handler.sendEmptyMessage(1);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new NoRecordRunnable(this), 50);
                }
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ErrorHideRunnable(this), 100);
            }
        }
    }


    /**
     * Clears the given menu, inflates menu_main into it and returns the result of the superclass
     * onPrepareOptionsMenu, which bypasses this class's override and so keeps user_profile out of
     * the menu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * UltDelProfileMenuClickListener also calls this directly on a popup menu. Whatever menu is passed
     * in is cleared and refilled with user_profile.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking items; AppUtils.setMenuItemTitle
        // builds the userInfo item's title from "Welcome " and Constants.UserName.
        menu.clear();
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);

        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * onCreate tests only whether the bundle is non-null and never reads the textValue key.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.

        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onDestroy() {

        // Clears the static handler only if it still belongs to this instance, so destroying an
        // old instance after a newer one's onCreate leaves the newer handler in place.
        if (myHandler == ownServiceHandler) {
            myHandler = null;
        }
        super.onDestroy();
        finish();
    }

    /**
     * Returns null until the first onCreate has run, and after the instance that set it is destroyed.
     */
    public static Handler getMyHandler() {
        return myHandler;
    }

    /**
     * Assigned in onCreate, before the download button can lead to a PDF reply.
     */
    public Handler pdfResultHandler = null;
    /**
     * Written by PdfServiceRunnable on its worker thread before it sends to pdfResultHandler, and
     * read by PdfResultHandler; it starts empty.
     */
    public String responseText = "";
}
