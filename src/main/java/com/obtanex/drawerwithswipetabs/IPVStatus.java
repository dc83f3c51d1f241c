/*
 * Shows a list of status records parsed from the JSON text held in Constants.ipvResponse. If the
 * activity is recreated from saved state with an empty Constants.LD_UID, or the top task belongs
 * to another package, it restarts the app instead. Otherwise onCreate sets up the views and the
 * gradient and then starts a background thread. That thread either hides the spinner when there is
 * no response or calls jsonParsing. jsonParsing fills statusItems and sends message 1 to handler,
 * which builds the list adapter on the main thread. An empty result or a parse failure shows the
 * marquee label instead.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdapIPVStatus;
import com.obtanex.CustAdapter.IPVStatusGetSet;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPVStatus extends AppCompatActivity {

    public ListView listView;
    public TextView marqueeLabel;
    public ProgressBar progressBar;
    public Handler handler = null;
    public  ArrayList statusItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipvstatus);

        // A non-null bundle means the activity is being recreated rather than freshly started, so
        // session state is checked before anything is shown.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()){
                IPVStatus.restartApp(IPVStatus.this);
            }
            else {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the most recent task is asked for, and only its top activity's package is
                // compared with this app's package.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

                if (!taskInfo.isEmpty()) {
                    if (!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        IPVStatus.restartApp(IPVStatus.this);
                    }
                }
            }
        }

        listView = findViewById(R.id.lstScripList);
        progressBar=findViewById(R.id.RSP);
        ImageView userpro=findViewById(R.id.userPro);
        userpro.setVisibility(View.GONE);
        marqueeLabel= findViewById(R.id.lblmarquee);

        designSettings();

        // Tints the indeterminate spinner drawable by multiplying it with a cyan-like rgb(51, 255,
        // 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // Reads the shared response string off the UI thread. An empty string skips parsing and
        // hides the label and spinner after 500 ms on the main looper. Any exception is swallowed.
        final Thread statusThread = new Thread() {

            public void run() {
                final IPVStatus ipvStatus = IPVStatus.this;
                try {
                    ipvStatus.progressBar.setVisibility(View.VISIBLE);
                    String IPVStatus_Response = Constants.ipvResponse;

                    if (IPVStatus_Response.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The second call wins, so
                                // the label ends up invisible but still takes up layout space.
                                ipvStatus.marqueeLabel.setVisibility(View.GONE);
                                ipvStatus.marqueeLabel.setVisibility(View.INVISIBLE);
                                ipvStatus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);

                    } else {
                        IPVStatus.parseResponse(ipvStatus, IPVStatus_Response);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        // A Handler built with no Looper argument binds to the looper of the thread that creates
        // it, here the main thread. It has to be assigned before statusThread starts, because
        // jsonParsing sends to it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // statusItems is complete at this point, because jsonParsing sends message
                        // 1 only after its loop ends.
                        CustAdapIPVStatus adapter = new CustAdapIPVStatus(IPVStatus.this, statusItems);
                        IPVStatus.this.listView.setAdapter(adapter);

                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);

                        // Even when building the adapter fails, the spinner is still hidden after
                        // 100 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }
        };
        // Started last, so that handler and every view field are set before the thread uses them.
        statusThread.start();
    }

    /**
     * Picks the light or dark trio of gradient colours from Constants.isDarkMOdeOn and paints
     * parentLayout at a 270-degree angle.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            int startcolor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endcolor = Constants.lightthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startcolor, middleColor, endcolor, 270);

        } else {
            int startcolor = Constants.darkthemeStartColor;
            int middleColor = Constants.darkthemeMiddleColor;
            int endcolor = Constants.darkthemeEndColor;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startcolor, middleColor, endcolor, 270);
        }
    }

    /**
     * A static entry point that forwards to the private jsonParsing of the given instance.
     */
    public static void parseResponse(IPVStatus ipvStatus, String result) {
        ipvStatus.jsonParsing(result);
    }

    private void jsonParsing(String IPV_Response) {
        try {
            // Turns JSON null values that follow a key into the string "N.A" before parsing. For
            // example {"A" : null,"B":1} becomes {"A" : "N.A","B":1}, because group 1 keeps the
            // quote, colon and spaces. A null inside an array has no preceding ": and is left
            // alone.
            IPV_Response = IPV_Response.replaceAll("(\"\\s*:\\s*)null(?=\\s*[,}\\]])", "$1\"N.A\"");

            JSONObject jObject = new JSONObject(IPV_Response);
            // A missing "GT" key, or one that is not an array, throws here and lands in the catch,
            // which shows the marquee label.
            JSONArray ArrJsonObj = jObject.getJSONArray("GT");

            // A fresh list is made on every parse, so earlier items never carry over.
            statusItems = new ArrayList();

            if (ArrJsonObj.length() != 0) {
                for (int j = 0; j < ArrJsonObj.length(); j++) {
                    IPVStatusGetSet statusItem = new IPVStatusGetSet();

                    JSONObject json_data = ArrJsonObj.getJSONObject(j);
                    // A missing key skips its setter entirely, so that field of the item is left
                    // unset. This applies to each of the five keys below.
                    if (json_data.has("CCHECKERNAME")) {

                        // The text "null" or an empty value becomes "N.A", and anything else is
                        // stored trimmed. A value made only of spaces passes these checks and is
                        // stored as an empty string.
                        if (json_data.getString("CCHECKERNAME").equals(null) || json_data.getString("CCHECKERNAME").equals("null") || json_data.getString("CCHECKERNAME").equals("") || json_data.getString("CCHECKERNAME").isEmpty()) {
                            statusItem.set_checkedBy("N.A");
                        } else
                            statusItem.set_checkedBy(json_data.getString("CCHECKERNAME").trim());
                    }

                    if (json_data.has("DDATEOFRECEIPT")) {
                        if (json_data.getString("DDATEOFRECEIPT").equals(null) ||
                                json_data.getString("DDATEOFRECEIPT").equals("null") ||
                                json_data.getString("DDATEOFRECEIPT").equals("") ||
                                json_data.getString("DDATEOFRECEIPT").isEmpty()) {
                            statusItem.set_senderDateTime("N.A");
                        } else
                            statusItem.set_senderDateTime(new Encryption().DateTime(json_data.getString("DDATEOFRECEIPT")).trim());
                    }

                    if (json_data.has("CCHECKERREMARKS")) {
                        if (json_data.getString("CCHECKERREMARKS").equals(null) ||
                                json_data.getString("CCHECKERREMARKS").equals("null") ||
                                json_data.getString("CCHECKERREMARKS").equals("") ||
                                json_data.getString("CCHECKERREMARKS").isEmpty()) {
                            // Remarks always carry the "Remark - " prefix, including the N.A case.
                            statusItem.set_checkRemark("Remark - N.A");
                        } else
                            statusItem.set_checkRemark("Remark - " + json_data.getString("CCHECKERREMARKS").trim());
                    }

                    if (json_data.has("CSTATUS")) {
                        if (json_data.getString("CSTATUS").equals(null) ||
                                json_data.getString("CSTATUS").equals("null") ||
                                json_data.getString("CSTATUS").equals("") ||
                                json_data.getString("CSTATUS").isEmpty()) {
                            statusItem.set_checkStatus("N.A");
                        } else
                            statusItem.set_checkStatus(json_data.getString("CSTATUS").trim());
                    }

                    if (json_data.has("DCHECKERDATE")) {
                        if (json_data.getString("DCHECKERDATE").equals(null) ||
                                json_data.getString("DCHECKERDATE").equals("null") ||
                                json_data.getString("DCHECKERDATE").equals("") ||
                                json_data.getString("DCHECKERDATE").isEmpty()) {
                            statusItem.set_checkDateTime("N.A");
                        } else
                            statusItem.set_checkDateTime(new Encryption().DateTime(json_data.getString("DCHECKERDATE")).trim());
                    }

                    // Every array element adds one item, even when it holds none of the five keys.
                    statusItems.add(statusItem);
                }
                // Sent once, after the whole array has been read, so the adapter is built on the
                // main thread over the finished list.
                handler.sendEmptyMessage(1);
            } else {

                // An empty GT array shows the marquee label after 1000 ms. setSelected(true) is
                // what lets a marquee TextView start scrolling.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Malformed JSON or any other failure in parsing falls back to the same
            // label-and-hide-spinner display as an empty array.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    marqueeLabel.setSelected(true);
                    marqueeLabel.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            e.getMessage();
        }
    }

    /**
     * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate tests only whether a saved bundle exists, not this entry's value.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Relaunches the app's own launch activity with CLEAR_TOP and then ends the process. If the
     * package has no launch intent, it does nothing and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess()
    {
        // Passes exit code 10 to AppUtils.exitProcess.
        AppUtils.exitProcess(10);
    }
}
