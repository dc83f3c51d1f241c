/*
 * Shows a family portfolio report that arrives as the "familyportfolioreport" intent extra.
 * onCreate binds the views, applies a themed gradient and wires the profile popup. It then starts
 * a worker thread that parses the report's "GT" array into FamilyPortfolioReportGetSet rows stored
 * in reportItems. When the rows are ready, the worker sends message 1 to a main-thread handler,
 * which binds the list adapter and fills the five total fields from the first row. If the array is
 * empty, the worker instead posts a "No Record Found" dialog. When the activity is recreated with
 * saved state, it relaunches the app if Constants.LD_UID is empty or another package's task is on
 * top.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.CustAdapter.CustAdapterFamilyPortfolio;
import com.obtanex.CustAdapter.FamilyPortfolioReportGetSet;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyPortfolioReport extends AppCompatActivity {

    public static final String ShaPref = "MyShaPreff";
    /**
     * Holds the parsed rows in JSON array order. The worker thread writes the list and the handler
     * reads it on the main thread, and only row 0 supplies the totals.
     */
    public ArrayList reportItems;
    public ListView portfolioList;
    public TextView totInvestValueText;
    public TextView totCurrentValueText;
    public TextView todayPrLossText;
    public TextView realizedPrLossText;
    public TextView unrealizedPrLossText;
    public ImageView profileImage;
    /**
     * Stays null until onCreate assigns it just before worker.start(), so by the time the worker
     * calls sendEmptyMessage the field is already set.
     */
    public Handler handler = null;
    /**
     * Starts as the raw intent extra, and the worker then overwrites it with the JSON part alone.
     */
    public String reportData = "";
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_portfolio_report);

        // This block runs only when the activity is recreated with a saved bundle. An empty
        // Constants.LD_UID sends it straight to restartApp.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                FamilyPortfolioReport.this.restartApp(FamilyPortfolioReport.this);
            } else {
                // Looks at most one running task. If that task's top activity belongs to a
                // different package, the app is relaunched through restartApp.
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        FamilyPortfolioReport.this.restartApp(FamilyPortfolioReport.this);
                    }
                }
            }
        }

        portfolioList = (ListView) findViewById(R.id.listDp);
        totCurrentValueText = (TextView) findViewById(R.id.txtTotCurrVal);
        totInvestValueText = (TextView) findViewById(R.id.txtTotInvestVal);
        todayPrLossText = (TextView) findViewById(R.id.txtTodayPrLoss);
        realizedPrLossText = (TextView) findViewById(R.id.txtRealizedPrLoss);
        unrealizedPrLossText = (TextView) findViewById(R.id.txtUnRealizedPrLoss);
        profileImage = findViewById(R.id.userPro);

        designSettings();

        Intent intent = getIntent();
        // If the extra is absent, reportData is null, and the worker's split then throws a
        // NullPointerException, which its first catch reports.
        reportData = intent.getStringExtra("familyportfolioreport");

        // The popup has no item listener. Its menu is passed through onPrepareOptionsMenu only so
        // that the userInfo item gets its welcome title.
        profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(FamilyPortfolioReport.this, v);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.user_profile, popup.getMenu());
                        onPrepareOptionsMenu(popup.getMenu());
                        popup.show();
                    }
                }
        );

        // The report is parsed off the main thread and handed to the handler below, so the thread
        // starts once the handler is set.
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The report JSON is the third '~'-separated part of the extra
                    reportData = reportData.split("\\~")[2];
                    // For an extra shaped like a~b~{"GT":[...]}, the split leaves just the JSON
                    // object text. An extra with fewer than three parts throws
                    // ArrayIndexOutOfBoundsException, which the generic catch sends to
                    // trackException.
                    JSONObject obj = new JSONObject(reportData);
                    // A missing or non-array "GT" key throws a JSONException. That lands in the
                    // generic catch, so the screen shows neither rows nor a dialog.
                    JSONArray jsonArray = obj.getJSONArray("GT");
                    jsonArray.length();
                    if (jsonArray.length() == 0) {

                        // The worker is not the UI thread, so the dialog is built and shown from a
                        // runnable posted to the main looper, 50 ms later. The handler never
                        // receives message 1 in this branch, so the list stays empty.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(FamilyPortfolioReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    // The OK listener does nothing itself; pressing the button
                                    // just closes the dialog, which cannot be cancelled any other
                                    // way.
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                }
                            }
                        }, 50);
                    } else {
                        // A fresh list is built on every run, so the handler never sees rows left
                        // over from an earlier parse.
                        reportItems = new ArrayList();
                        // Every numeric field goes through this pattern, which keeps two decimals
                        // using DecimalFormat's default HALF_EVEN rounding: "1234.5" becomes
                        // "1234.50" and 0.125 becomes "0.12". The decimal separator follows the
                        // default locale.
                        NumberFormat formatter = new DecimalFormat("0.00");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            FamilyPortfolioReportGetSet familyPortfolioReportGetSet = new FamilyPortfolioReportGetSet();
                            JSONObject jsonObject = jsonArray.getJSONObject(index);

                            // The tests are joined with ||, and !equals(null) is true for any
                            // string, so any present key takes the first branch. Values such as ""
                            // or "null" are stored trimmed as they are, and only a missing key
                            // gives "".
                            if (jsonObject.has("CCLIENTAME") && (
                                    !jsonObject.getString("CCLIENTAME").isEmpty()
                                            || !jsonObject.getString("CCLIENTAME").equals("")
                                            || !jsonObject.getString("CCLIENTAME").equals("null")
                                            || !jsonObject.getString("CCLIENTAME").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setclientName(jsonObject.getString("CCLIENTAME").trim());
                            } else {
                                familyPortfolioReportGetSet.setclientName("");
                            }
                            if (jsonObject.has("CCLIENTCODE") && (
                                    !jsonObject.getString("CCLIENTCODE").isEmpty()
                                            || !jsonObject.getString("CCLIENTCODE").equals("")
                                            || !jsonObject.getString("CCLIENTCODE").equals("null")
                                            || !jsonObject.getString("CCLIENTCODE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setclientCode(jsonObject.getString("CCLIENTCODE").trim());
                            } else {
                                familyPortfolioReportGetSet.setclientCode("");
                            }
                            // Numeric fields use &&, so the value must be non-empty and not the
                            // text "null" before it is parsed. A non-numeric value makes
                            // Double.parseDouble throw NumberFormatException, which ends the whole
                            // loop, so no rows are shown.
                            if (jsonObject.has("NINVESTMENTVALUE") && (
                                    !jsonObject.getString("NINVESTMENTVALUE").isEmpty()
                                            && !jsonObject.getString("NINVESTMENTVALUE").equals("")
                                            && !jsonObject.getString("NINVESTMENTVALUE").equals("null")
                                            && !jsonObject.getString("NINVESTMENTVALUE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setinvestmentValue(formatter.format(Double.parseDouble(jsonObject.getString("NINVESTMENTVALUE").trim())));
                            } else {
                                familyPortfolioReportGetSet.setinvestmentValue("");
                            }
                            if (jsonObject.has("NCURRENTVALUE") && (
                                    !jsonObject.getString("NCURRENTVALUE").isEmpty()
                                            && !jsonObject.getString("NCURRENTVALUE").equals("")
                                            && !jsonObject.getString("NCURRENTVALUE").equals("null")
                                            && !jsonObject.getString("NCURRENTVALUE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setcurrentValue(formatter.format(Double.parseDouble(jsonObject.getString("NCURRENTVALUE").trim())));
                            } else {
                                familyPortfolioReportGetSet.setcurrentValue("");
                            }
                            if (jsonObject.has("NUNREALIZEDGAINLOSS") && (
                                    !jsonObject.getString("NUNREALIZEDGAINLOSS").isEmpty()
                                            && !jsonObject.getString("NUNREALIZEDGAINLOSS").equals("")
                                            && !jsonObject.getString("NUNREALIZEDGAINLOSS").equals("null")
                                            && !jsonObject.getString("NUNREALIZEDGAINLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setunRealisedGainLoss(formatter.format(Double.parseDouble(jsonObject.getString("NUNREALIZEDGAINLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.setunRealisedGainLoss("");
                            }
                            if (jsonObject.has("NREALIZEDGAINLOSS") && (
                                    !jsonObject.getString("NREALIZEDGAINLOSS").isEmpty()
                                            && !jsonObject.getString("NREALIZEDGAINLOSS").equals("")
                                            && !jsonObject.getString("NREALIZEDGAINLOSS").equals("null")
                                            && !jsonObject.getString("NREALIZEDGAINLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setrealisedGainLoss(formatter.format(Double.parseDouble(jsonObject.getString("NREALIZEDGAINLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.setrealisedGainLoss("");
                            }
                            if (jsonObject.has("NTODAYPROLOSS") && (
                                    !jsonObject.getString("NTODAYPROLOSS").isEmpty()
                                            && !jsonObject.getString("NTODAYPROLOSS").equals("")
                                            && !jsonObject.getString("NTODAYPROLOSS").equals("null")
                                            && !jsonObject.getString("NTODAYPROLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settodayPrLoss(formatter.format(Double.parseDouble(jsonObject.getString("NTODAYPROLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.settodayPrLoss("");
                            }
                            // The totals are read from every row the same way, but the handler
                            // only displays the copies taken from row 0.
                            if (jsonObject.has("NTOTALINVESTMENTVALUE") && (
                                    !jsonObject.getString("NTOTALINVESTMENTVALUE").isEmpty()
                                            && !jsonObject.getString("NTOTALINVESTMENTVALUE").equals("")
                                            && !jsonObject.getString("NTOTALINVESTMENTVALUE").equals("null")
                                            && !jsonObject.getString("NTOTALINVESTMENTVALUE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settotInvestValue(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALINVESTMENTVALUE").trim())));
                            } else {
                                familyPortfolioReportGetSet.settotInvestValue("");
                            }
                            if (jsonObject.has("NTOTALCURRENTVALUE") && (
                                    !jsonObject.getString("NTOTALCURRENTVALUE").isEmpty()
                                            && !jsonObject.getString("NTOTALCURRENTVALUE").equals("")
                                            && !jsonObject.getString("NTOTALCURRENTVALUE").equals("null")
                                            && !jsonObject.getString("NTOTALCURRENTVALUE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settotCurrentValue(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALCURRENTVALUE").trim())));
                            } else {
                                familyPortfolioReportGetSet.settotCurrentValue("");
                            }
                            if (jsonObject.has("NTOTALUNREALIZEDGAINLOSS") && (
                                    !jsonObject.getString("NTOTALUNREALIZEDGAINLOSS").isEmpty()
                                            && !jsonObject.getString("NTOTALUNREALIZEDGAINLOSS").equals("")
                                            && !jsonObject.getString("NTOTALUNREALIZEDGAINLOSS").equals("null")
                                            && !jsonObject.getString("NTOTALUNREALIZEDGAINLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settotUnrealizedGainLoss(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALUNREALIZEDGAINLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.settotUnrealizedGainLoss("");
                            }
                            if (jsonObject.has("NTOTALREALIZEDGAINLOSS") && (
                                    !jsonObject.getString("NTOTALREALIZEDGAINLOSS").isEmpty()
                                            && !jsonObject.getString("NTOTALREALIZEDGAINLOSS").equals("")
                                            && !jsonObject.getString("NTOTALREALIZEDGAINLOSS").equals("null")
                                            && !jsonObject.getString("NTOTALREALIZEDGAINLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settotRealizedGainLoss(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALREALIZEDGAINLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.settotRealizedGainLoss("");
                            }
                            if (jsonObject.has("NTOTALTODAYPROLOSS") && (
                                    !jsonObject.getString("NTOTALTODAYPROLOSS").isEmpty()
                                            && !jsonObject.getString("NTOTALTODAYPROLOSS").equals("")
                                            && !jsonObject.getString("NTOTALTODAYPROLOSS").equals("null")
                                            && !jsonObject.getString("NTOTALTODAYPROLOSS").equals(null)
                            )) {
                                familyPortfolioReportGetSet.settotTodayPrLoss(formatter.format(Double.parseDouble(jsonObject.getString("NTOTALTODAYPROLOSS").trim())));
                            } else {
                                familyPortfolioReportGetSet.settotTodayPrLoss("");
                            }
                            // Like the name and code fields, the || chain accepts any present
                            // value. Net average is kept as raw trimmed text without the
                            // two-decimal formatting.
                            if (jsonObject.has("NNETAVERAGE") && (
                                    !jsonObject.getString("NNETAVERAGE").isEmpty()
                                            || !jsonObject.getString("NNETAVERAGE").equals("")
                                            || !jsonObject.getString("NNETAVERAGE").equals("null")
                                            || !jsonObject.getString("NNETAVERAGE").equals(null)
                            )) {
                                familyPortfolioReportGetSet.setnetAverage(jsonObject.getString("NNETAVERAGE").trim());
                            } else {
                                familyPortfolioReportGetSet.setnetAverage("");
                            }
                            reportItems.add(familyPortfolioReportGetSet);
                        }
                        // Message 1 is sent only after every row has parsed and only when the
                        // array is non-empty, so the handler always gets a complete list with at
                        // least one row.
                        handler.sendEmptyMessage(1);
                    }

                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }
        });

        // The handler is created on the main thread inside onCreate, so it is bound to the main
        // looper, and handleMessage may touch views. Messages other than 1 are ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {


                        CustAdapterFamilyPortfolio customAdapter = new CustAdapterFamilyPortfolio(FamilyPortfolioReport.this, reportItems);
                        portfolioList.setAdapter(customAdapter);

                        // Row 0 is guaranteed to exist because message 1 is only sent when "GT"
                        // has entries. Each total text is whatever that row holds, "" when its key
                        // was missing.
                        totCurrentValueText.setText(((com.obtanex.CustAdapter.FamilyPortfolioReportGetSet) reportItems.get(0)).gettotCurrentValue());
                        totInvestValueText.setText(((com.obtanex.CustAdapter.FamilyPortfolioReportGetSet) reportItems.get(0)).gettotInvestValue());
                        todayPrLossText.setText(((com.obtanex.CustAdapter.FamilyPortfolioReportGetSet) reportItems.get(0)).gettotTodayPrLoss());
                        realizedPrLossText.setText(((com.obtanex.CustAdapter.FamilyPortfolioReportGetSet) reportItems.get(0)).gettotRealizedGainLoss());
                        unrealizedPrLossText.setText(((com.obtanex.CustAdapter.FamilyPortfolioReportGetSet) reportItems.get(0)).gettotUnrealizedGainLoss());
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                    }
                }
            }
        };
        // The thread starts only after the handler is assigned. Thread.start also makes that
        // assignment visible to the worker.
        worker.start();
    }

    /**
     * Picks the light or dark colour triple from Constants.isDarkMOdeOn. Both branches pass the
     * same MainLayout view and the value 270 to applyGradientBackground.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            int startColor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endColor = Constants.lightthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayout),
                    startColor, middleColor, endColor, 270);
        } else {
            int startColor = Constants.darkthemeStartColor;
            int middleColor = Constants.darkthemeMiddleColor;
            int endColor = Constants.darkthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayout),
                    startColor, middleColor, endColor, 270);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Adds a fixed "textValue" entry to the bundle. onCreate never reads it and only checks
     * whether the bundle is non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. When getLaunchIntentForPackage returns null, it does nothing and the
     * current process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            FamilyPortfolioReport.killCurrentProcess();
        }
    }

    /**
     * Passes 10 to AppUtils.exitProcess.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Sets FLAG_SECURE on the window, which keeps its content out of screenshots and non-secure
     * displays.
     */
    private void tapJacking() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Clears the given menu and reinflates user_profile, so calling it again never duplicates
     * items. It then titles the userInfo item "Welcome " + Constants.UserName; for example, a
     * UserName of "A" gives "Welcome A". The popup listener calls it directly on the popup's menu
     * as well.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem userInfoItem = menu.findItem(R.id.userInfo);
        String userInfo = "Welcome " + Constants.UserName;
        userInfoItem.setTitle(userInfo);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears the given menu, reinflates menu_main and forces the refrr item visible, then defers
     * to the base onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuss = menu.findItem(R.id.refrr);
        menuss.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a popup from menu_main. Selecting menuss opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP,
     * and the listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(FamilyPortfolioReport.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menuss) {
                    Intent intent = new Intent(FamilyPortfolioReport.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The menu inflated on the line above is cleared and inflated again here, so the popup
        // ends up with a single copy of menu_main with refrr visible.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

}
