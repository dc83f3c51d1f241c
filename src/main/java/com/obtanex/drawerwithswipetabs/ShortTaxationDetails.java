/*
 * Shows a list of taxation summary rows parsed from the JSON string in
 * Constants.shortlongTaxation. onCreate sets up the views and a main-thread handler, shows the
 * progress bar and starts a background thread that runs jsonParsing. When parsing succeeds it
 * sends NOTICE, and the handler builds the adapter, attaches it, applies any search text already
 * typed and hides the progress bar. An empty "GT" array shows a "No Record Found" dialog instead.
 * Static helpers clear the cache directory and relaunch the app when a recreated instance finds
 * Constants.LD_UID empty or another package's activity on top.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdapShortTaxation;
import com.obtanex.CustAdapter.CustShortTaxationDetSet;
import com.obtanex.app.MyApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortTaxationDetails extends AppCompatActivity {

    public static final String ShaPref = "MyShaPreff";

    /**
     * Message code that jsonParsing sends once every row is built; handler only reacts to this
     * value.
     */
    private static final int NOTICE = 1;
    /**
     * Filled on the parsing thread and read by handler after NOTICE arrives; each non-empty parse
     * replaces it with a new list.
     */
    public ArrayList details;

    public CustAdapShortTaxation adapter;
    public EditText searchField;
    public ListView detailsList = null;
    public TextView shortLongLabel,taxationLabel;
    public ImageView profileImage;
    /**
     * Must be assigned in onCreate before the parsing thread starts, because jsonParsing calls
     * sendEmptyMessage on it.
     */
    public Handler handler = null;

    //set progressbar
    public ProgressBar progressBar;

    public ShortTaxationDetails() {
        new DecimalFormat("0.00");
    }

    /**
     * Called from onDestroy to wipe the app's cache directory; any exception is printed and
     * swallowed, so a failed delete never reaches the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first, children before their parent, and stops at the first child that cannot
     * be removed. For a directory holding files a and b: a is deleted, then b, then the directory.
     * If a fails, false is returned, and b and the directory stay. A plain file is deleted
     * directly, and null or a path that does not exist returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                    return false;
            }
            return dir.delete();
        } else if (dir != null && dir.isFile())
            return dir.delete();
        else
            return false;
    }

    /**
     * Runs on the background thread and expects an object with a "GT" array. Any failure, such as
     * malformed JSON, a missing "GT" or a non-numeric amount, ends in the outer catch. The catch
     * reports it to the app's exception tracker and hides the progress bar, and no list is shown.
     */
    private void jsonParsing(String shortlongTaxation) {
        JSONArray cmptsks = null;
        try {

            JSONObject jsonObj = new JSONObject(shortlongTaxation);

            cmptsks = jsonObj.getJSONArray("GT");
            // Numbers are shown with one decimal and no grouping, so "1234.567" becomes "1234.6".
            // Values that fall back to a default are stored as the literal "0.00" instead.
            NumberFormat formatter = new DecimalFormat("0.0");
            if (cmptsks.length() == 0){

                // The dialog must be built on the main looper because this code runs on a worker
                // thread. The progress bar stays visible until OK is pressed, and NOTICE is never
                // sent on this path.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() { // show alert if no data available

                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(ShortTaxationDetails.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE); // close progressbar
                                }
                            });
                            alertDialog.show();
                        }
                        catch (Exception e) {
                            // If the dialog cannot be shown, the progress bar is still hidden so
                            // the screen does not spin forever.
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE); // close progressbar
                                }
                            }, 100);
                        }
                    }
                },1000);
            }
           else {
                // A fresh list on each parse keeps rows from piling up across parses.
                details = new ArrayList();
                for (int i = 0; i < cmptsks.length(); i++) {
                    CustShortTaxationDetSet tasklist = new CustShortTaxationDetSet();
                    JSONObject row = cmptsks.getJSONObject(i);

                    // A missing, empty or "null" caption becomes "". This also covers a JSON null,
                    // which getString renders as the text "null". Any other caption is trimmed.
                    if (row.has("CCAPTION")) {
                        if(row.getString("CCAPTION").equals("") || row.getString("CCAPTION").equals("null") || row.getString("CCAPTION").equals(null) ) {
                            tasklist.setCaption("");
                        }else {
                            tasklist.setCaption(row.getString("CCAPTION").trim());
                        }

                    }else {
                        tasklist.setCaption("");
                    }

                    // Amounts follow one rule. Missing, empty or "null" gives "0.00"; anything
                    // else is parsed and formatted. For example, " -50.75 " is trimmed to -50.75
                    // and becomes "-50.8". A value such as "abc" throws from parseDouble and
                    // aborts the whole parse.
                    if (row.has("NOVERALLREALIZEDGAINLOSS")){
                        if(row.getString("NOVERALLREALIZEDGAINLOSS").equals("") || row.getString("NOVERALLREALIZEDGAINLOSS").equals("null") || row.getString("NOVERALLREALIZEDGAINLOSS").equals(null) ) {
                            tasklist.setOverGainLoss("0.00");
                        }else {
                            tasklist.setOverGainLoss(formatter.format(Double.parseDouble(row.getString("NOVERALLREALIZEDGAINLOSS").trim())));
                        }
                    }else {
                        tasklist.setOverGainLoss("0.00");
                    }

                    if (row.has("NTOTALBUYVALUE")){
                        if(row.getString("NTOTALBUYVALUE").equals("") || row.getString("NTOTALBUYVALUE").equals("null") || row.getString("NTOTALBUYVALUE").equals(null) ) {
                            tasklist.setTotBuyVal("0.00");
                        }else {
                            tasklist.setTotBuyVal(formatter.format(Double.parseDouble(row.getString("NTOTALBUYVALUE").trim())));
                        }
                    }else {
                        tasklist.setTotBuyVal("0.00");
                    }

                    if (row.has("NTOTALSELLVALUE")){
                        if(row.getString("NTOTALSELLVALUE").equals("") || row.getString("NTOTALSELLVALUE").equals("null") || row.getString("NTOTALSELLVALUE").equals(null) ) {
                            tasklist.setTotSellVal("0.00");
                        }else {
                            tasklist.setTotSellVal(formatter.format(Double.parseDouble(row.getString("NTOTALSELLVALUE").trim())));
                        }
                    }else {
                        tasklist.setTotSellVal("0.00");
                    }

                    if (row.has("NTOTALTAXABLEGAIN")){
                        if(row.getString("NTOTALTAXABLEGAIN").equals("") || row.getString("NTOTALTAXABLEGAIN").equals("null") || row.getString("NTOTALTAXABLEGAIN").equals(null) ) {
                            tasklist.setTotGain("0.00");
                        }else {
                            tasklist.setTotGain(formatter.format(Double.parseDouble(row.getString("NTOTALTAXABLEGAIN").trim())));
                        }
                    }else {
                        tasklist.setTotGain("0.00");
                    }

                    details.add(tasklist);
                }
                // Sent only after the loop finishes, so the handler never sees a partly filled
                // list.
                handler.sendEmptyMessage(NOTICE);
            }

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE); // close progressbar
                }
            }, 100);
        }
    }


    /**
     * killProcess on the own pid ends the process, and System.exit runs only if that call returns.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }


    /**
     * Static entry point used by the parsing thread in onCreate; it forwards straight to the
     * private jsonParsing.
     */
    public static void startParsing(ShortTaxationDetails shortTaxationDetails, String shortlongTaxationDetails) {
        shortTaxationDetails.jsonParsing(shortlongTaxationDetails);
    }

    /**
     * If the package has no launch intent, nothing happens and the process keeps running.
     * Otherwise the launcher activity is started with CLEAR_TOP and the current process is killed.
     */
    public static void restartApp(Context context){
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Only asks the runtime for finalization and collection; it does not ensure that any memory is
     * freed. Called from onDestroy.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // The three shared Constants strings are cleared so ShortLongTerm starts without the
        // previous message, file name or JSON. A later instance of this screen would then parse an
        // empty string, fail, and just hide the progress bar.
        finish();
        Intent intent = new Intent(this, ShortLongTerm.class);
        Constants.ShortLongMessage = "";
        Constants.shortlongFileName = "";
        Constants.shortlongTaxation = "";
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_taxation_details);
        // A non-null bundle means the activity is being recreated. The app is relaunched when
        // Constants.LD_UID is empty, or when the most recent task's top activity belongs to
        // another package.
        if (savedInstanceState != null) {
            //Life cycle is restarted
            if (Constants.LD_UID.isEmpty()){

                restartApp(this);
            }else {
                ActivityManager am = (ActivityManager) this
                        .getSystemService(ACTIVITY_SERVICE);
                List< ActivityManager.RunningTaskInfo > taskInfo = am
                        .getRunningTasks(1);
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName()
                        .equals(getPackageName())) {
                    restartApp(this);
                }
            }

        }
        //set control
        LinearLayout llShortTerm = (LinearLayout)findViewById(R.id.llShortTerm);
        LinearLayout llTaxation = (LinearLayout)findViewById(R.id.llTaxation);

        shortLongLabel = (TextView)findViewById(R.id.txtShortLong);
        taxationLabel = (TextView)findViewById(R.id.txtTaxation);

        detailsList = (ListView)findViewById(R.id.lstGDList);
        profileImage = (ImageView) findViewById(R.id.userPro);

        //set control progressbar
        progressBar = (ProgressBar)findViewById(R.id.pbGCNOSR);
        // MULTIPLY tints the indeterminate spinner drawable toward the given colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        //set taxation color
        taxationLabel.setTextColor(getColor(R.color.orange));

        searchField = (EditText)findViewById(R.id.search);

        // The popup's menu is inflated and then passed to onPrepareOptionsMenu. That method clears
        // and re-inflates it so the welcome title shows the current Constants.UserName.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup1 = new PopupMenu(ShortTaxationDetails.this,v);
                MenuInflater inflater1 = popup1.getMenuInflater();
                inflater1.inflate(R.menu.user_profile, popup1.getMenu());
                onPrepareOptionsMenu(popup1.getMenu());
                popup1.show();
            }
        });

        // The highlight colours are swapped before the report screen opens; any exception on this
        // path is swallowed.
        shortLongLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    shortLongLabel.setTextColor(getColor(R.color.orange));
                    taxationLabel.setTextColor(getColor(R.color.white));

                    Intent intent = new Intent(ShortTaxationDetails.this, ShortLongTermReport.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ew) {
                    ew.getMessage();
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                try{
                    // filter the list by the search text
                    String text = searchField.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    // The adapter is only created once NOTICE arrives. Text typed before that
                    // fails on a null adapter and is applied when the adapter is built.
                    adapter.filter(text);
                }
                catch(Exception e)
                {
                    e.getMessage();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                if(cs.toString().equals("")){

                }
            }
        });


        // Created on the main thread in onCreate, so handleMessage runs there and may touch views
        // that the parsing thread cannot.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NOTICE:
                        try {
                            {   //set adapter
                                // A new adapter is built on each NOTICE from the details list that
                                // the parsing thread just filled.
                                adapter = new CustAdapShortTaxation(ShortTaxationDetails.this, details);
                                detailsList.setAdapter(adapter);
                                String typed = searchField.getText().toString()
                                        .toLowerCase(Locale.getDefault());
                                if (!typed.isEmpty()) {
                                    adapter.filter(typed);
                                }
                            }
                            //close progressbar
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception ew) {
                            ew.getMessage();
                        }

                        break;
                }
            }
        };


        // Shown before the thread starts. It is hidden by the NOTICE handler, the dialog's OK
        // button or one of the error paths.
        progressBar.setVisibility(View.VISIBLE);// open progressbar
        // Only NullPointerException is caught here, because jsonParsing already catches all other
        // exceptions itself.
        new Thread(new Runnable() {
            public void run() { //  json parsing
                try {
                    startParsing(ShortTaxationDetails.this,Constants.shortlongTaxation);
                }catch (NullPointerException e){
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE); // close progressbar
                        }
                    }, 100);
                }

            }
        }).start();

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("textValue","App getting crashed");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the options menu be displayed.
        return true;
    }

    @Override
    public void onDestroy() {
        // calling garbage collection method
        freeMemory();
        // Runs on every destroy of this screen, including recreation, so the whole cache directory
        // is emptied each time.
        deleteCache(this);
        finish();
        super.onDestroy();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Whatever the menu held is replaced by user_profile. The userInfo item must exist there,
        // or setting its title throws.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Used only by showPopup. It rebuilds the popup from menu_main with the refrr item hidden.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itemq = menu.findItem(R.id.refrr);
        itemq.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only the menuss item opens LDMenus, with CLEAR_TOP. Every item returns false,
                // including menuss.
                if (item.getItemId() == R.id.menuss) {

                    Context context=ShortTaxationDetails.this;
                    Intent i = new Intent(context, LDMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }

                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }



}
