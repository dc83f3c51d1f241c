/*
 * Shows a screen of ten net figures (named NetFinaDrcr) and several labelled dates, all read from
 * shared Constants values. onCreate binds the views and fills the date labels from a
 * pipe-separated string. It then starts a worker thread that reads the JSON text in
 * Constants.FuturePurchase and passes it to jsonParsing. jsonParsing stores the figures, formatted
 * to two decimals, in the NetFinaDrcr fields and sends message 1 to a main-thread handler, which
 * copies them into the TextViews and hides the progress bar. Empty results, parse failures and
 * restored state without a user id lead to an alert, a hidden progress bar or an app restart.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LDFuturePurchaseBlock extends AppCompatActivity {

    /**
     * These are bound in onCreate; cashPayDateView and foPayinDateView get their text only from
     * the handler, once the worker has parsed data.
     */
    public TextView   foPayinDateView, nextTradeDateView, cashPayDateView;
    public ProgressBar progressBar;
    public TextView noteView;

    /**
     * Each field holds the formatted value of the NNETFINALDRCR key with the same number.
     * jsonParsing writes them on the worker thread and the handler reads them on the main thread
     * after message 1. Until then they stay null.
     */
    public String NetFinaDrcr_1;
	    public String NetFinaDrcr_2;
	    public String NetFinaDrcr_3;
	    public String NetFinaDrcr_4;
	    public String NetFinaDrcr_5;
	    public String NetFinaDrcr_6;
	    public String NetFinaDrcr_7;
	    public String NetFinaDrcr_8;
	   public String NetFinaDrcr_9;
	    public String NetFinaDrcr_10;

    /**
     * Assigned in onCreate before the worker thread is started, so jsonParsing always finds it set
     * when it sends message 1.
     */
    public Handler handler=null;


    /**
     * Picks the light or dark gradient colour triplet from Constants according to
     * Constants.isDarkMOdeOn. It applies that triplet to parentLayout at a 270 angle, so it must
     * run after setContentView.
     */
    private void designSettings() {

        int LIGHT_GRADIANT_START_COLOR = Constants.lightthemeStartColor;
        int LIGHT_GRADIANT_MIDDLE_COLOR = Constants.lightthemeMiddleColor;
        int LIGHT_GRADIANT_END_COLOR = Constants.lightthemeEndColor;

        int DARK_GRADIANT_START_COLOR = Constants.darkthemeStartColor;
        int DARK_GRADIANT_MIDDLE_COLOR = Constants.darkthemeMiddleColor;
        int DARK_GRADIANT_END_COLOR = Constants.darkthemeEndColor;
        int ITEMS_DESIGN_GRADIANT = 270;

        if (!Constants.isDarkMOdeOn)
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), LIGHT_GRADIANT_START_COLOR, LIGHT_GRADIANT_MIDDLE_COLOR, LIGHT_GRADIANT_END_COLOR, ITEMS_DESIGN_GRADIANT);
        else
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), DARK_GRADIANT_START_COLOR, DARK_GRADIANT_MIDDLE_COLOR, DARK_GRADIANT_END_COLOR, ITEMS_DESIGN_GRADIANT);


    }

    /**
     * Passes exit code 10 to AppUtils.exitProcess; restartApp calls this right after it starts the
     * launch intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process. If the package has no launch intent, nothing happens and the caller simply
     * continues.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess(); // Kill the current process after restarting
        }
    }

     /**
      * FLAG_SECURE stops the window's contents from appearing in screenshots, in recordings or on
      * non-secure displays.
      */
     private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any saved state carries this fixed entry, so a recreated activity always gets a non-null
        // bundle, which the check in onCreate relies on.
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldfuture_purchase_block);
        
        // A non-null bundle means the activity is being recreated. The app restarts if the shared
        // user id is empty, or if the top running task belongs to another package.
        if (savedInstanceState != null) {
         if (Constants.LD_UID.isEmpty())
         restartApp(this);
         else {
         ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
         // Asks for at most one task, the most recent one. Its top activity's package is compared
         // with this app's package.
         List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

         if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {

         restartApp(this);
         }
         }
         }
        nextTradeDateView = findViewById(R.id.txtNxtTradeDate);

        noteView = findViewById(R.id.maxtxt);

        // Even-numbered figures go to the t1 to t5 views and odd-numbered figures go to tb1 to
        // tb5. They are final so the handler's anonymous class can capture them.
        final TextView  drcr2 = findViewById(R.id.t1);
        final TextView  drcr4 = findViewById(R.id.t2);
        final TextView  drcr6 = findViewById(R.id.t3);
        final TextView  drcr8 = findViewById(R.id.t4);
        final TextView  drcr10 = findViewById(R.id.t5);

        final TextView  drcr1 = findViewById(R.id.tb1);
        final TextView  drcr3 = findViewById(R.id.tb2);
        final TextView  drcr5 = findViewById(R.id.tb3);
        final TextView  drcr7 = findViewById(R.id.tb4);
        final TextView  drcr9 = findViewById(R.id.tb5);

        TextView  T1 = findViewById(R.id.T1);
        TextView  T2 = findViewById(R.id.T2);
        TextView  T3 = findViewById(R.id.T3);
        TextView  T4 = findViewById(R.id.T4);
        TextView  T5 = findViewById(R.id.T5);

        TextView  FoT1 = findViewById(R.id.FoT1);
        TextView  FoT2 = findViewById(R.id.FoT2);
        TextView  FoT3 = findViewById(R.id.FoT3);
        TextView  FoT4 = findViewById(R.id.FoT4);
        TextView  FoT5 = findViewById(R.id.FoT5);

        designSettings();


        // The pipe is escaped because split takes a regex. The string must split into at least 12
        // parts, or the indexing below throws ArrayIndexOutOfBoundsException inside onCreate.
        String[] TorDate=Constants.SebiAgeingDate.split("\\|");

        // Odd indices 3, 5, 7, 9 and 11 fill T1 to T5, and even indices 2 to 10 fill FoT1 to FoT5.
        // So with parts p0 to p11, T1 shows p3 and FoT1 shows p2; parts 0 and 1 are not used.
        T1.setText(TorDate[3]);
        T2.setText(TorDate[5]);
        T3.setText(TorDate[7]);
        T4.setText(TorDate[9]);
        T5.setText(TorDate[11]);

        FoT1.setText(TorDate[2]);
        FoT2.setText(TorDate[4]);
        FoT3.setText(TorDate[6]);
        FoT4.setText(TorDate[8]);
        FoT5.setText(TorDate[10]);

       cashPayDateView = findViewById(R.id.cashPayDate);

        foPayinDateView = findViewById(R.id.foPayinDate);

        nextTradeDateView.setText(Constants.NextTradeDate);

       // The note repeats the same labels as T1 (index 3) and FoT1 (index 2), so it always matches
       // the headings shown above.
       noteView.setText("Note :\nIn case "+TorDate[3]+" of  Cash blocked contains a value greater than zero then cash purchase is blocked." +
               " \nNote :\nIn case "+TorDate[2]+" of Futures blocked contains a value greater than zero then futures purchase is blocked.");

        final TextView sebiAgeingDateView = findViewById(R.id.sebiAgeingDate);
        progressBar = findViewById(R.id.pgBar);
        // MULTIPLY tints the indeterminate drawable toward rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        ImageView userPro = (ImageView) findViewById(R.id.userPro);

        userPro.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(LDFuturePurchaseBlock.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                // onPrepareOptionsMenu clears and re-inflates this menu and sets the welcome
                // title, so the inflate just before this call is replaced.
                onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });




        // A Handler built without a looper binds to the looper of the thread that creates it. Here
        // that is the main thread, which lets handleMessage touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 1) {

                      	// Each value gets the same "  :   " prefix. A figure that was never parsed
                      	// shows as "null".
                      	drcr2.setText("  :   "+NetFinaDrcr_2);
                      	drcr4.setText("  :   "+NetFinaDrcr_4);
                      	drcr6.setText("  :   "+NetFinaDrcr_6);
                      	drcr8.setText("  :   "+NetFinaDrcr_8);
                      	drcr10.setText("  :   "+NetFinaDrcr_10);

                      	drcr1.setText("  :   "+NetFinaDrcr_1);
                      	drcr3.setText("  :   "+NetFinaDrcr_3);
                      	drcr5.setText("  :   "+NetFinaDrcr_5);
                      	drcr7.setText("  :   "+NetFinaDrcr_7);
                      	drcr9.setText("  :   "+NetFinaDrcr_9);



                        // The pay-in dates come straight from Constants, not from the parsed JSON,
                        // and are shown only once message 1 arrives.
                        cashPayDateView.setText(":   "+Constants.CashPaYDate);
                        foPayinDateView.setText(":   "+Constants.FoPayinDAte);
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                } catch (Exception e) {
                    // Any failure while filling views still hides the progress bar, so the spinner
                    // does not stay up.
                    progressBar.setVisibility(View.INVISIBLE);
                    String msgs=e.getMessage();

                }
            }
        };

        // Reading and parsing run off the main thread. The results reach the views only through
        // handler messages or main-looper posts.
        new Thread()
        {
            public void run()
            {
                 	                        String FutureDtls;

                try
                 	                        {
                     	                                              FutureDtls=Constants.FuturePurchase;

                     	            	// An empty FuturePurchase string means there is no data
                     	            	// yet, so only the spinner is shown. Nothing in this path
                     	            	// hides it again.
                     	            	if (FutureDtls.equals(""))
                     	            	{
                         	            		// The post goes to the main looper because
                         	            		// progressBar is a view and this code runs on the
                         	            		// worker thread.
                         	            		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                             	            @Override
                             	            public void run() {
                                 	                progressBar.setVisibility(View.VISIBLE);
                             	            }
                         	        }, 500);
                     	            	}
                     	            	else
                     	            	{
                         	                        	// Runs jsonParsing on this worker thread, so the
                         	                        	// NetFinaDrcr fields are written here before the
                         	                        	// handler reads them.
                         	                        	parseFuturePurchaseJson(LDFuturePurchaseBlock.this, FutureDtls);
                     	            	}
                 	                        }
                 	                        catch(Exception e) {
                 	                    e.getMessage();
                 	                }

            }

        }.start();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile,menu);
        MenuItem userInfo = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userInfo);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Uses the framework PopupMenu with menu_main. Choosing menuss opens LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP; every other item does nothing here.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.menuss)
                {
                    Intent intent = new Intent(LDFuturePurchaseBlock.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returning false reports the click as unhandled, even after LDMenus has been
                // started.
                return false;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears and re-inflates menu_main, so the popup ends up with
        // exactly one copy of the menu, with refrr hidden.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main,menu);
        MenuItem menuItem = menu.findItem(R.id.refrr);
        // Hides refrr only in this popup; the activity's own options menu is built by
        // onPrepareOptionsMenu.
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * A static entry point that forwards to the instance's private parser. It lets the worker
     * thread's anonymous class call jsonParsing through the given activity.
     */
    public static void parseFuturePurchaseJson(LDFuturePurchaseBlock mainObj, String futureDtls) {
        mainObj.jsonParsing(futureDtls);
    }


    /**
     * Expects a JSON object with a "GT" array. A non-empty array leads to message 1; an empty
     * array leads to a "No Record Found" alert after 1000 ms. Any exception, such as a missing key
     * or non-numeric text, hides the progress bar after 100 ms and leaves the fields partly
     * filled.
     */
    private void jsonParsing(final String futureDtls) {

        JSONArray docsArray;
        JSONObject obj = null;
        try {

            DecimalFormat numberFormat = new DecimalFormat("0.00");

            obj = new JSONObject(futureDtls);
            // getJSONArray throws if "GT" is missing or is not an array, which sends control to
            // the catch below.
            docsArray = obj.getJSONArray("GT");
            if (docsArray.length() != 0) {
                // Every element writes the same ten fields, so when GT has several elements the
                // last element's values are the ones shown.
                for (int i = 0; i < docsArray.length(); i++) {
                    JSONObject jsonObject = docsArray.getJSONObject(i);

                    String NetFind_1 = String.valueOf(jsonObject.getString("NNETFINALDRCR1"));
                    // Empty text, the text "null" and "0" all become "0.00". Any other value is
                    // parsed as a double and formatted with "0.00", so "1234.5" becomes "1234.50"
                    // and "-7" becomes "-7.00".
                    if(!(NetFind_1.equals("") || NetFind_1.equals("null") || NetFind_1.equals(null) || NetFind_1.equals("0")))
                    {
                        NetFinaDrcr_1 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR1")));
                    }
                    else
                        NetFinaDrcr_1 = "0.00";

                    String NetFin_2 = String.valueOf(jsonObject.getString("NNETFINALDRCR2"));
                    if(!(NetFin_2.equals("") || NetFin_2.equals("null") || NetFin_2.equals(null) || NetFin_2.equals("0")))
                    {
                        NetFinaDrcr_2 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR2")));
                    }
                    else
                        NetFinaDrcr_2 = "0.00";

                    String NetFin_3 = String.valueOf(jsonObject.getString("NNETFINALDRCR3"));
                    if(!(NetFin_3.equals("") || NetFin_3.equals("null") || NetFin_3.equals(null) || NetFin_3.equals("0")))
                    {
                        NetFinaDrcr_3 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR3")));
                    }
                    else
                        NetFinaDrcr_3 = "0.00";

                    String NetFin_4 = String.valueOf(jsonObject.getString("NNETFINALDRCR4"));
                    if(!(NetFin_4.equals("") || NetFin_4.equals("null") || NetFin_4.equals(null) || NetFin_4.equals("0")))
                    {
                        NetFinaDrcr_4 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR4")));
                    }
                    else
                        NetFinaDrcr_4 = "0.00";


                    String NetFin_5 = String.valueOf(jsonObject.getString("NNETFINALDRCR5"));
                    if(!(NetFin_5.equals("") || NetFin_5.equals("null") || NetFin_5.equals(null) || NetFin_5.equals("0")))
                    {
                        NetFinaDrcr_5 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR5")));
                    }
                    else
                        NetFinaDrcr_5 = "0.00";

                    String NetFin_6 = String.valueOf(jsonObject.getString("NNETFINALDRCR6"));
                    if(!(NetFin_6.equals("") || NetFin_6.equals("null") || NetFin_6.equals(null) || NetFin_6.equals("0")))
                    {
                        NetFinaDrcr_6 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR6")));
                    }
                    else
                        NetFinaDrcr_6 = "0.00";

                    String NetFin_7 = String.valueOf(jsonObject.getString("NNETFINALDRCR7"));
                    if(!(NetFin_7.equals("") || NetFin_7.equals("null") || NetFin_7.equals(null) || NetFin_7.equals("0")))
                    {
                        NetFinaDrcr_7 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR7")));
                    }
                    else
                        NetFinaDrcr_7 = "0.00";


                    String NetFin_8 = String.valueOf(jsonObject.getString("NNETFINALDRCR8"));
                    if(!(NetFin_8.equals("") || NetFin_8.equals("null") || NetFin_8.equals(null) || NetFin_8.equals("0")))
                    {
                        NetFinaDrcr_8 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR8")));
                    }
                    else
                        NetFinaDrcr_8 = "0.00";


                    String NetFin_9 = String.valueOf(jsonObject.getString("NNETFINALDRCR9"));
                    if(!(NetFin_9.equals("") || NetFin_9.equals("null") || NetFin_9.equals(null) || NetFin_9.equals("0")))
                    {
                        NetFinaDrcr_9 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR9")));
                    }
                    else
                        NetFinaDrcr_9 = "0.00";


                    String NetFin_10 = String.valueOf(jsonObject.getString("NNETFINALDRCR10"));
                    if(!(NetFin_10.equals("") || NetFin_10.equals("null") || NetFin_10.equals(null) || NetFin_10.equals("0")))
                    {
                        NetFinaDrcr_10 = numberFormat.format(Double.parseDouble(jsonObject.getString("NNETFINALDRCR10")));
                    }
                    else
                        NetFinaDrcr_10 = "0.00";

                }

                // Sent only after every element has been parsed. The handler then copies the
                // fields into the views on the main thread.
                handler.sendEmptyMessage(1);
            } else {

                // The alert is built on the main looper because this code runs on the worker
                // thread. It is not cancelable, and its OK button hides the progress bar.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LDFuturePurchaseBlock.this, R.style.MyAlertDialogTheme);
                        AlertDialog custAlert = AppUtils.createAlertDialog(builder, "Alert", false, "No Record Found", R.drawable.spam);


                        // Uses the setButton form that takes a label and a listener; the dialog is
                        // dismissed after the listener runs.
                        custAlert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        });

                        custAlert.show();
                    }
                }, 1000);

            }
            }
        catch (Exception ex)
        {
            // Hides the spinner after 100 ms on the main thread. The exception message is read
            // into a local variable and nothing is shown to the user.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

            String msg=ex.getMessage();
        }



    }


}
