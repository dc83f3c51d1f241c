/*
 * Shows the family-group accounts linked to the signed-in user as a list. onCreate first checks a
 * restored launch against shared static session state in Constants, and relaunches the app when
 * that state is gone or another app's activity is on top. It then starts a background thread that
 * parses the JSON text held in Constants.ClmFamilyGroup into groupList. After a successful parse,
 * the main thread sends message 1 to handler, which binds groupList to the ListView through
 * CustAdapFamilyGroup; empty input or an empty array shows an alert instead. The action bar and a
 * popup menu give a welcome title and a route to LDMenus.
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
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.ClmFamilyGroupGetSet;
import com.obtanex.CustAdapter.CustAdapFamilyGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmFamilyMaster extends AppCompatActivity  {
    /**
     * Gets rows only when handler receives message 1.
     */
    public ListView listView;
    /**
     * Rebuilt on the parse thread by jsonParsing and read on the main thread by handler, which
     * happens only after the parse has added every row.
     */
    public ArrayList groupList;
    /**
     * Stays null until onCreate assigns it; jsonParsing reaches it through a runnable posted to
     * the main looper.
     */
    public Handler handler = null;
    DecimalFormat df2 = new DecimalFormat("0.00");

    /***********************************************************************************
     * Applies the gradient background for the current light or dark theme
     ***********************************************************************************/
    private void designSettings(){
        if(Constants.isDarkMOdeOn  == false) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /*********************************
     * For parsing the JSON Data
     * *********************************/
    private void jsonParsing(String sJSONn) {
        try {
            JSONObject jObj = new JSONObject(sJSONn);
            // If "GT" is missing or is not an array, getJSONArray throws and the catch below
            // absorbs it, so no adapter is set and no alert is shown.
            JSONArray jsArray = jObj.getJSONArray("GT");

            // A new list on each call, so a repeated parse does not append to earlier rows.
            groupList = new ArrayList();

            if (jsArray.length() != 0){
                for (int i = 0; i < jsArray.length(); i++) {
                    ClmFamilyGroupGetSet grpGetSet = new ClmFamilyGroupGetSet();

                    JSONObject jsonObject = jsArray.getJSONObject(i);

                    // Each of the four fields is kept, trimmed, only when it is present, not blank
                    // after trimming and not the text "null"; otherwise a default is stored. For
                    // example " X12 " becomes "X12", while "null" or "  " becomes "".
                    if (jsonObject.has("CCLIENTNAME") && !jsonObject.getString("CCLIENTNAME").trim().equals("") && !jsonObject.getString("CCLIENTNAME").equals("null") && !jsonObject.getString("CCLIENTNAME").equals(null)) {
                        grpGetSet.set_CName(jsonObject.getString("CCLIENTNAME").trim());
                    } else {
                        grpGetSet.set_CName("");
                    }

                    if (jsonObject.has("CBRANCHCODE") && !jsonObject.getString("CBRANCHCODE").trim().equals("") && !jsonObject.getString("CBRANCHCODE").equals("null") && !jsonObject.getString("CBRANCHCODE").equals(null)) {
                        grpGetSet.set_BranchCode(jsonObject.getString("CBRANCHCODE").trim());
                    } else {
                        // Unlike the other three fields, the branch code falls back to a single
                        // space rather than an empty string.
                        grpGetSet.set_BranchCode(" ");
                    }

                    if (jsonObject.has("CCLIENTCODE") && !jsonObject.getString("CCLIENTCODE").trim().equals("") && !jsonObject.getString("CCLIENTCODE").equals("null") && !jsonObject.getString("CCLIENTCODE").equals(null)) {
                        grpGetSet.set_ClientCode(jsonObject.getString("CCLIENTCODE").trim());
                    } else {
                        grpGetSet.set_ClientCode("");
                    }

                    if (jsonObject.has("CTERMINALCODE") &&!jsonObject.getString("CTERMINALCODE").trim().equals("") && !jsonObject.getString("CTERMINALCODE").equals("null") && !jsonObject.getString("CTERMINALCODE").equals(null)) {
                        grpGetSet.set_TerminalCode(jsonObject.getString("CTERMINALCODE").trim());
                    } else {
                        grpGetSet.set_TerminalCode("");
                    }
                    groupList.add(grpGetSet);
                }


                // The message is sent from the main looper, and only after all entries are in
                // groupList, so the adapter always receives a complete list.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                });
            }else{
                // An empty "GT" array gets no adapter; instead an alert with a no-op OK button
                // appears one second later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(ClmFamilyMaster.this, R.style.MyAlertDialogTheme), "Alert", false, "No account has been mapped to your family account . Please contact your RM at Brokers place");
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds an entry to the bundle that onCreate receives again as non-null when the activity
        // is recreated, which is what turns on the session check there.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app from its own launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then ends the
     * current process; if the package manager returns no launch intent, nothing happens and the
     * activity carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private void tapJacking(){
        // FLAG_SECURE is passed as both value and mask, so the window content is kept out of
        // screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_family_master);
        // Only a restored launch is checked. An empty LD_UID means the static session data was
        // lost, so the app restarts; otherwise the app also restarts when the top activity of the
        // current task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this );
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this );
                    }
                }
            }
        }

        /******************************************************************************
         *To find UI element of the current Activity
         *********************************************************************************/
        listView = (ListView) findViewById(R.id.lstGDList);
        // Must run after setContentView, because designSettings looks up parentLayout in the
        // inflated layout.
        designSettings();


        Thread parseThread = new Thread() {
            public void run() {
                try {
                    // Empty text means no group data was loaded. The alert is posted to the main
                    // looper after 500 ms because a dialog has to be created on a thread with a
                    // looper.
                    String juu =  Constants.ClmFamilyGroup ;
                    if(juu.equals("")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(ClmFamilyMaster.this, R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please try Again Later");
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                                dialog.show();
                            }
                        }, 500);
                    }else {
                        jsonParsing(juu) ;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        };


        // Assigned before parseThread.start(), so the field is set when the thread's posted
        // runnable calls sendEmptyMessage. Because onCreate runs on the main thread, this handler
        // is bound to the main looper.
        handler = new Handler(){
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // The adapter receives the list object itself, which is fully built before
                        // message 1 arrives.
                        CustAdapFamilyGroup custAdapFamilyGroup = new CustAdapFamilyGroup(ClmFamilyMaster.this, groupList);
                        listView.setAdapter(custAdapFamilyGroup);

                    } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);

                    }

                }
            }
        };
        parseThread.start();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first means each preparation replaces the menu_main items from
        // onCreateOptionsMenu with user_profile, so items never pile up when the menu is shown
        // again.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem uinfo = menu.findItem(R.id.userInfo);
        StringBuilder uname = new StringBuilder("Welcome ");
        // The "Welcome " prefix, UserName and the userInfo item are passed together to AppUtils.setMenuItemTitle.
        AppUtils.setMenuItemTitle(uname, Constants.UserName, uinfo);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called by showPopup on the popup's menu rather than by the system. It clears the menu,
     * reloads menu_main and hides the refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem rfr = menu.findItem(R.id.refrr);
        rfr.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only menuss is handled. CLEAR_TOP finishes any activities above an existing
                // LDMenus in the task, and returning false leaves the click unconsumed.
                if (item.getItemId() == R.id.menuss) {
                    Intent i = new Intent(ClmFamilyMaster.this, LDMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // The popup already inflated menu_main just above; onPrepareOptionsMenu2 clears and
        // re-inflates it, so the popup ends with one copy of menu_main, minus refrr.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }
}
