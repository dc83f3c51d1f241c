/*
 * Shows an NSDL holdings report for account closure. On creation it reads two Y/N flags in
 * Constants to decide which of the NSDL and CDSL panels to show. When NSDL holdings are flagged,
 * it takes the third '~'-separated field of Constants.ConNSDLHldReport as JSON and turns each
 * record of its "GT" array into a Holding. The list is handed to CustAdaNSDLHld and the market
 * values are summed into the total label by a main-thread Runnable posted one second later. A
 * recreated instance restarts the app when the login id is empty or another package's activity is
 * on top, and back navigation opens AccountClosureUserIP.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaNSDLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NSDLAccountClosureReport  extends Activity implements AdapterView.OnItemClickListener{
    public LinearLayout cdslLayout, nsdlLayout, viewLayout;
    public ImageView closeButton;
    public ListView listView = null;
    public CustAdaNSDLHld adapter;
    public ProgressBar progressBar;
    public Handler m_handlerpurchases = null;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Raw list of Holding objects, replaced by loadHoldings on each call and read by both
     * list-filling paths.
     */
    public ArrayList holdings;
    public TextView totalText;
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Running sum of market values; the handler and the posted runnable both add to it without
     * setting it back to zero first.
     */
    public Double total=0.0;
    /**
     * strFileName receives the third '~' field of the report string, and that text is parsed as
     * JSON rather than opened as a file.
     */
    public String res, strFileName;
    public String temp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nsdlaccount_closure_report);

        // A non-null bundle means the activity is being recreated. The app is then restarted
        // unless a login id is present and the top activity of the most recent task belongs to
        // this package.
        if( (savedInstanceState != null))
        {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        cdslLayout = (LinearLayout) findViewById(R.id.llcdslHolding);
        nsdlLayout = (LinearLayout) findViewById(R.id.llnsdlHolding);
        viewLayout = (LinearLayout) findViewById(R.id.llview);
        closeButton = (ImageView) findViewById(R.id.accountClose);

        // Order matters: NsdlviewInitialization looks up progressBar, and
        // IntializeandcallingmainthreadNSDL uses it immediately.
        NsdlviewInitialization();
        IntializeandcallingmainthreadNSDL();

        cdslLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the CDSL report on top of this one; this activity is not finished.
                Intent intent = new Intent(NSDLAccountClosureReport.this, CDSLAccountClosureReport.class);
                startActivity(intent);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(NSDLAccountClosureReport.this, R.style.MyAlertDialogTheme);
                // Both buttons have empty listeners, so either one only dismisses the reminder.
                AlertDialog dialog = AppUtils.createAlertDialog(builder,"Alert", true, "Please upload holding transfer form, dully filled by you", R.drawable.spam);
                dialog.setButton( "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });

                dialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });

                dialog.show();

            }
        });

    }

    private void NsdlviewInitialization()
    {
        try
        {

            // Flag cases: Y/Y shows both panels and loads the list. Y/N shows only CDSL and loads
            // nothing. N/Y shows only NSDL and loads the list. Any other pair, N/N included,
            // changes no visibility and loads nothing.
            if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y"))
            {
                nsdlLayout.setVisibility(View.VISIBLE);
            cdslLayout.setVisibility(View.VISIBLE);
                // The -1 limit keeps trailing empty fields, so "a~b~" yields parts[2] == "", which
                // then fails JSON parsing inside loadHoldings. "a~b" has no third field and throws
                // here, landing in the catch below.
                String parts[] = Constants.ConNSDLHldReport.split("\\~", -1);
                 strFileName = parts[2].toString();
                 loadHoldings(strFileName);
            }
            else if(Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("N"))
            {
                nsdlLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.VISIBLE);
            }
            else if(Constants.CDSLHoldingexists.equalsIgnoreCase("N") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y"))
            {
                nsdlLayout.setVisibility(View.VISIBLE);
                viewLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.GONE);
                String parts[] = Constants.ConNSDLHldReport.split("\\~", -1);
                strFileName = parts[2].toString();
                loadHoldings(strFileName);
            }

        }
        catch (Exception ec)
        {
            // The posted Runnable runs after onCreate returns, by which time progressBar and
            // swipeRefresh below have been assigned.
            MyApplication.getInstance().trackException(ec);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                    alertMessage("No Record Found");
                }
            }, 100);
        }

        // These lookups happen after loadHoldings has returned; that works because loadHoldings
        // reaches views only through postDelayed callbacks.
        listView = (ListView) findViewById(R.id.lstNSDLHldLst);
        progressBar = (ProgressBar) findViewById(R.id.pbNSDLHldR);
        // MULTIPLY tints the spinner's indeterminate drawable toward rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        listView.setOnItemClickListener(this);
        totalText = (TextView) findViewById(R.id.txtgrm);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
    }


    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP, then calls killCurrentProcess. If the
     * package manager gives no launch intent, nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }

    }

/**
 * Shows the spinner and installs a handler that fills the list when it receives what == 1; any
 * other message is ignored.
 */
public void IntializeandcallingmainthreadNSDL() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // Fills the list and the total once message 1 arrives
            m_handlerpurchases = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        adapter = new CustAdaNSDLHld(NSDLAccountClosureReport.this, holdings);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);

                        for (int i = 0; i < holdings.size(); i++) {
                            // mktVal strings such as "12.75" are read here with
                            // Double.parseDouble, whereas the posted path in loadHoldings reads
                            // them back with decimalFormat.parse.
                            total += Double.parseDouble(((Holding) (holdings.get(i))).getMktVal());
                        }
                        totalText.setText(decimalFormat.format(total));
                    }
                }
            };

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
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
     * Any missing key or malformed number makes getString or parseDouble throw, which abandons the
     * whole parse in the outer catch. Records already added stay in holdings but are never shown.
     */
    public final void loadHoldings(String ConResult)
    {
        try {
            JSONObject jsonObj = new JSONObject(ConResult);
            JSONArray jsonData = jsonObj.getJSONArray("GT");
            holdings = new ArrayList();

            // An empty GT array shows a "No Record Found" dialog one second later and returns,
            // leaving holdings as an empty list.
            if(jsonData.length() == 0){

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NSDLAccountClosureReport.this, R.style.MyAlertDialogTheme);
                            AlertDialog alert = builder.create();
                            alert.setTitle("Alert Dialog");
                            alert.setMessage("No Record Found");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show();
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                        catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);

                        }

                    }
                }, 1000);
                return;
            }

            for (int i = 0; i < jsonData.length(); i++) {
                Holding holding = new Holding();
                JSONObject jsonChildNode = jsonData.getJSONObject(i);

                if(!jsonChildNode.getString("CISINCODE").isEmpty()) {
                    holding.setisinCode(jsonChildNode.getString("CISINCODE"));
                }
                else {
                    holding.setisinCode("N/A");
                }

                if(!jsonChildNode.getString("HOLDINGDES").isEmpty()) {
                    // Descriptions are cut to at most 10 characters, so "ABCDEFGHIJKL" becomes
                    // "ABCDEFGHIJ"; shorter ones pass through unchanged.
                    if(jsonChildNode.getString("HOLDINGDES").length() < 10) {
                        holding.setHolding(jsonChildNode.getString("HOLDINGDES"));
                    }
                    else {
                        holding.setHolding(jsonChildNode.getString("HOLDINGDES").substring(0, 10));
                    }
                }
                else {
                    holding.setHolding("N/A");
                }

                // QTY is stored as received, with no empty check or formatting.
                holding.setQty(jsonChildNode.getString("QTY"));

                if(!jsonChildNode.getString("RATE").isEmpty()) {
                    // Multiplying by 100 and then dividing by 100 leaves the value as it was.
                    // decimalFormat does the rounding to two places, e.g. "12.5" becomes "12.50".
                    holding.setMktRt(decimalFormat.format(Double.valueOf((Double.parseDouble(jsonChildNode.getString("RATE")) * 100) / 100)).toString());
                }
                else {
                    holding.setMktRt("0.00");
                }

                // An empty or zero VALUE shows as "0.00".
                if (!jsonChildNode.getString("VALUE").isEmpty() && Double.parseDouble(jsonChildNode.getString("VALUE")) != 0.000) {
                    holding.setMktVal(decimalFormat.format(Double.valueOf((Double.parseDouble(jsonChildNode.getString("VALUE")) * 100) / 100)).toString());
                }
                else {
                    holding.setMktVal("0.00");
                }

                // ISIN gets the same 10-character cut as HOLDINGDES and is stored as the holding
                // detail.
                if(!jsonChildNode.getString("ISIN").isEmpty()) {
                    if(jsonChildNode.getString("ISIN").length() < 10) {
                        holding.setHldDetail(jsonChildNode.getString("ISIN"));
                    }
                    else {
                        holding.setHldDetail(jsonChildNode.getString("ISIN").substring(0, 10));
                    }
                } else {
                    holding.setHldDetail("N/A");
                }

                holdings.add(holding);

            }

            final Handler handler = new Handler(Looper.getMainLooper());
            // The one-second delay puts the UI work on the main thread after onCreate has
            // finished, when listView and totalText exist. For example, market values "10.50" and
            // "2.25" add 12.75 to total.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {

                        adapter = new CustAdaNSDLHld(NSDLAccountClosureReport.this, holdings);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);

                        for (int i = 0; i < holdings.size(); i++) {
                            // decimalFormat.parse reads back the strings it formatted. A failure
                            // here is caught below after the adapter has already been set.
                            total += decimalFormat.parse(((Holding) (holdings.get(i))).getMktVal()).doubleValue();
                        }
                        totalText.setText(decimalFormat.format(total));

                    }
                    catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                    }
                }
            }, 1000);



        }
        catch (Exception ex) {
            // This catch is reached for unparsable JSON, a missing "GT" array or a missing record
            // key.
            MyApplication.getInstance().trackException(ex);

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
     * Because the dialog is not cancelable, it closes only through OK, whose empty listener just
     * dismisses it.
     */
    public void alertMessage(String vMessage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
            AlertDialog alert = builder.create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage(vMessage);
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.show();
        } catch (Exception ex) {

            // If building or showing the dialog fails, the window is made touchable again after
            // 100 ms by clearing FLAG_NOT_TOUCHABLE.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the window is made touchable again and
        // AccountClosureUserIP is started explicitly.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(NSDLAccountClosureReport.this, AccountClosureUserIP.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // adapter is created only by a list-filling run, and rows exist to click only after it is
        // set. The keyboard is hidden using the list's window token.
        adapter.setSelectedIndex(position);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    // save it in the Bundle
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The stored string is not read back by this class; onCreate only tests whether the bundle
        // is null.
        savedInstanceState.putString("textValue", "App getting crashed");

    }
}
