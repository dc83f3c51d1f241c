/*
 * Shows a list of DP account rows built from the JSON response cached in Constants.ClmDpDetails.
 * onCreate first checks a recreated instance against the session and the foreground task. It then
 * starts a worker thread that parses the cached text into DpGetset rows held in dpItems. When rows
 * exist, the worker sends message 1 to the main-thread handler, which wraps dpItems in a
 * CustAdaDpDetails adapter for the list; an empty cache or an empty GT array posts a delayed alert
 * instead. The handler field must be assigned before the thread starts, because the worker reads
 * it when parsing ends.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaDpDetails;
import com.obtanex.CustAdapter.DpGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMasterDpDetails extends AppCompatActivity {
    public ListView dpListView;

    /**
     * Raw list of DpGetset rows, written on the worker thread and read on the main thread only
     * when message 1 is handled.
     */
    public ArrayList dpItems;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Assigned in onCreate before the worker starts; a null value at send time would throw inside
     * jsonParsing and be swallowed by its catch.
     */
    public Handler handler = null;
    final DecimalFormat df = new DecimalFormat("0.00");



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_dp_details);
        // Only a non-null Bundle, which exists when the system recreates this activity, leads to
        // the session and foreground checks; a first launch skips them.
        if (savedInstanceState != null) {
            // Recreated from saved state: restart the app if the session is gone or another app is on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ClientMasterDpDetails.this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // With a limit of 1 the list holds at most the most recent task, and an empty list
                // skips the package comparison entirely.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

                if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                    restartApp(ClientMasterDpDetails.this);
                }
            }
        }
        dpListView = (ListView) findViewById(R.id.listDp);
        // designSettings looks up parentLayout, so it has to run after setContentView.
        designSettings();
        // Parsing runs off the UI thread; its results reach the screen only through the handler
        // message or a posted alert.
        Thread dpDtls = new Thread() {
            @Override
            public void run() {
                try {
                    // An empty cached response means there is nothing to parse. After 500 ms an
                    // alert appears unless the screen is closing, and the list gets no adapter.
                    if(Constants.ClmDpDetails.equals("")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterDpDetails.this, R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false,  "Something went wrong.Please try Again Later");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                if (!isFinishing()) {
                                    alert.show();
                                }
                            }
                        }, 500);

                    }else {
                        // parseJsonFor forwards straight to jsonParsing, so the parse runs on this
                        // worker thread.
                        String responseJSON = Constants.ClmDpDetails;
                        parseJsonFor(ClientMasterDpDetails.this,responseJSON);
                    }
                    ;
                }catch (Exception e){
                    e.getMessage();
                }
            }

        };
        // Created on the UI thread inside onCreate, so it runs on the main looper and may touch
        // views. Only what == 1 is acted on: it builds a new adapter over the current dpItems and
        // replaces any adapter already on the list.
        handler = new Handler(){
            public void handleMessage(Message msg) {

                if(msg.what ==1){
                    try {
                        CustAdaDpDetails dpDetailsAda = new CustAdaDpDetails(ClientMasterDpDetails.this, dpItems);
                        ClientMasterDpDetails.this.dpListView.setAdapter(dpDetailsAda);
                    }catch (Exception e){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }

            }
        };
        dpDtls.start();




    }
    /**
     * Static entry point that forwards to the instance's private jsonParsing on the caller's
     * thread, which here is the worker.
     */
    public static void parseJsonFor(ClientMasterDpDetails dpDetails,String responseJSON) {
        dpDetails.jsonParsing(responseJSON);
    }
    /**
     * Expects an object whose "GT" key holds an array of row objects. A missing GT key or
     * malformed JSON throws and is caught at the end, so no message is sent and no alert appears.
     */
    private void jsonParsing(final String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray ldGenrArr = jsonObject.getJSONArray("GT");
            // The list is replaced before the loop, so each parse starts from an empty list.
            dpItems = new ArrayList<>();

            if (ldGenrArr.length() != 0) {
                for (int j = 0; j < ldGenrArr.length(); j++) {
                    DpGetset h1 = new DpGetset();

                    JSONObject ldObject = ldGenrArr.getJSONObject(j);
                    // Every field follows the same rule: the key must exist, and its trimmed value
                    // must be neither empty nor the text "null", which is what getString returns
                    // for a JSON null. For example, "CDPCODE": " 1201 " stores "1201", while a
                    // null or blank CDPCODE stores a single space.
                    if (ldObject.has("CDPCODE") && !ldObject.getString("CDPCODE").trim().equals("") && !ldObject.getString("CDPCODE").equals("null") && !ldObject.getString("CDPCODE").equals(null)) {
                        h1.set_DpCode(ldObject.getString("CDPCODE").trim());
                    } else {
                        h1.set_DpCode(" ");
                    }
                    if (ldObject.has("CDPID") && !ldObject.getString("CDPID").trim().equals("") && !ldObject.getString("CDPID").equals("null") && !ldObject.getString("CDPID").equals(null)) {
                        h1.set_DpId(ldObject.getString("CDPID").trim());
                    } else {
                        h1.set_DpId(" ");
                    }
                    if (ldObject.has("CPOWEROFATTORNEY") && !ldObject.getString("CPOWEROFATTORNEY").trim().equals("") && !ldObject.getString("CPOWEROFATTORNEY").equals("null") && !ldObject.getString("CPOWEROFATTORNEY").equals(null)) {
                        h1.set_Poa(ldObject.getString("CPOWEROFATTORNEY").trim());
                    } else {
                        h1.set_Poa(" ");
                    }

                    if (ldObject.has("CLDDEFAULT") && !ldObject.getString("CLDDEFAULT").trim().equals("") && !ldObject.getString("CLDDEFAULT").equals("null") && !ldObject.getString("CLDDEFAULT").equals(null)) {
                        h1.set_Default(ldObject.getString("CLDDEFAULT").trim());
                    } else {
                        h1.set_Default(" ");
                    }
                    if (ldObject.has("CFIRMBENIFICIARY") && !ldObject.getString("CFIRMBENIFICIARY").trim().equals("") && !ldObject.getString("CFIRMBENIFICIARY").equals("null") && !ldObject.getString("CFIRMBENIFICIARY").equals(null)) {
                        h1.set_FirmBenf(ldObject.getString("CFIRMBENIFICIARY").trim());
                    } else {
                        h1.set_FirmBenf(" ");
                    }
                    if (ldObject.has("CRESTRICTOUTGOING") && !ldObject.getString("CRESTRICTOUTGOING").trim().equals("") && !ldObject.getString("CRESTRICTOUTGOING").equals("null") && !ldObject.getString("CRESTRICTOUTGOING").equals(null)) {
                        h1.set_RestrictoutGng(ldObject.getString("CRESTRICTOUTGOING").trim());
                    } else {
                        h1.set_RestrictoutGng(" ");
                    }



                    dpItems.add(h1);
                }
                // Sent only after every row has been added, so the handler builds its adapter from
                // a complete list.
                handler.sendEmptyMessage(1);
            }else {
                // An empty GT array shows "No Record Found" after a 1000 ms delay on the main
                // looper, and the list gets no new adapter.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterDpDetails.this, R.style.MyAlertDialogTheme);
                        AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false,  "No Record Found");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Showing a dialog over an activity that is already finishing can fail, so
                        // the alert is dropped in that case.
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e){
            e.getMessage();
        }
    }
    /**
     * FLAG_SECURE stops this window's content from appearing in screenshots and on non-secure
     * displays.
     */
    private void tapJacking() {
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * onCreate only tests whether a saved Bundle exists, so the stored string's value has no
     * effect on the restart checks.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("textValue", "App getting crashed");

    }

    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls the
     * exit routine. If the package has no launch intent, neither the start nor the exit happens.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }

    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }



    /**
     * Builds a popup anchored to v. Only the menuss item has an action: it opens LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing LDMenus are removed. Returning
     * false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuss) {
                    Intent intent = new Intent(ClientMasterDpDetails.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the items just inflated, inflates menu_main again and hides
        // refrr, so the popup shows menu_main without that item.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The framework calls this after onCreateOptionsMenu each time the menu is prepared. Clearing
     * first means the action bar ends up with the user_profile items rather than menu_main, and
     * userInfo's title is built from "Welcome " and Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem usernameitem = menu.findItem(R.id.userInfo);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Welcome ");
        AppUtils.setMenuItemTitle(stringBuilder, Constants.UserName, usernameitem);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * This is not a framework callback; showPopup calls it and passes in the popup's menu, which
     * then goes to the superclass's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Picks the light or dark three-colour gradient from Constants according to isDarkMOdeOn and
     * applies it to parentLayout. It runs once in onCreate, so a later change of the flag does not
     * restyle an open screen.
     */
    private void designSettings(){

        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);

        }
    }
}
