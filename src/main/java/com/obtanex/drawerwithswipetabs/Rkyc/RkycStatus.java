/*
 * Shows the user's request status records as a list, with a detail dialog for each row. onCreate
 * wires the views and a main-thread Handler, then starts a background thread that reads the JSON
 * text held in Constants.rkycStatus and hands it to jsonParsing. jsonParsing fills StatusDetail
 * with one RkycStatusGetSet per element of the "GT" array and sends message 1, after which the
 * Handler binds an RkycStatusAdapter to the list. StatusDetail is shared by the adapter and the
 * item-click dialog, so list positions index straight into it. When the activity is recreated
 * after process loss, it may relaunch the whole app through restartApp.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RkycStatus  extends AppCompatActivity {

    /**
     * Raw list of RkycStatusGetSet rows, replaced with a new list on every parse; row positions in
     * statusList map one to one onto its indices.
     */
    public ArrayList StatusDetail;
    public ListView statusList;
    public ProgressBar progressBar;
    public Handler handler = null;
    /**
     * Pattern "0" gives whole numbers with no grouping or decimals, e.g. "4521.0" formats as
     * "4521"; used only for the document number.
     */
    public final DecimalFormat currencyFormat = new DecimalFormat("0");
    public ImageView userPro;
    /**
     * Message label shown when the GT array is empty or parsing fails, and hidden when there is no
     * JSON at all.
     */
    public TextView lblMsg;

    /**
     * Paints parentLayout with a three-colour gradient at angle 270, choosing the light or dark
     * colour set from Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
     * recent-apps view.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Clears the shared status JSON before finishing, so a later launch that receives no new value
     * reads an empty string and shows no rows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Constants.rkycStatus = "";

        finish();
    }

    /**
     * Writing any value guarantees a non-null bundle on recreation, which is what onCreate tests
     * to detect a restore after the process was killed.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkyc_status);

        // A non-null bundle means the activity is being rebuilt rather than opened fresh.
        if (savedInstanceState != null) {
            // An empty LD_UID means in-memory login state did not survive, so the app is restarted
            // from its launcher activity instead of showing stale data.
            if (Constants.LD_UID.isEmpty()) {
                RkycStatus.restartApp(this);
            } else {
                // getRunningTasks(1) asks only for the top task; the app is restarted when that
                // task's top activity belongs to another package.
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

                if (!taskList.isEmpty()) {
                    if (taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    } else {
                        RkycStatus.restartApp(this);
                    }
                }
            }
        }

        statusList = findViewById(R.id.lstScripList);
        progressBar = findViewById(R.id.RSP);
        userPro = findViewById(R.id.userPro);
        // The profile icon starts hidden, so its popup is only reachable if something makes it
        // visible again.
        userPro.setVisibility(View.GONE);
        lblMsg = findViewById(R.id.lblmarquee);
        designSettings();

        // The popup is passed through onPrepareOptionsMenu, which clears and re-inflates the same
        // menu and sets the welcome title, so the inflate just above it is replaced.
        userPro.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(RkycStatus.this, v);
            popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
            onPrepareOptionsMenu(popupMenu.getMenu());
            popupMenu.show();
        });

        // MULTIPLY tints the spinner's indeterminate drawable with rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // Builds a fresh detail dialog on each tap, reading every field from StatusDetail at the
        // tapped position.
        statusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    final Dialog dialog = new Dialog(RkycStatus.this, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.popup_rkyc_status_detail_view);

                    TextView txtRequestDate = (TextView) dialog.findViewById(R.id.lblRequestDate);
                    TextView lblRef = (TextView) dialog.findViewById(R.id.lblRefNo);
                    TextView lblType = (TextView) dialog.findViewById(R.id.lblReqType);
                    TextView lblStatus = (TextView) dialog.findViewById(R.id.lblStatus);
                    TextView lblRequestby = (TextView) dialog.findViewById(R.id.lblRequestby);
                    TextView lblRemark = (TextView) dialog.findViewById(R.id.lblRemark);
                    TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);
                    TextView txtDevice = (TextView) dialog.findViewById(R.id.txtdevice);
                    TextView txtesignStatus = (TextView) dialog.findViewById(R.id.txtesignStatus);
                    TextView txtCheckedBy = (TextView) dialog.findViewById(R.id.txtCheckedBy);
                    TextView txtesignMode = (TextView) dialog.findViewById(R.id.txtesignMode);
                    TextView txtesignDone = (TextView) dialog.findViewById(R.id.txtesignDone);
                    TextView txtnomiOptout = (TextView) dialog.findViewById(R.id.txtnomiOptout);
                    TextView txtnomioptin = (TextView) dialog.findViewById(R.id.txtnomioptin);
                    TextView txtesignDate = (TextView) dialog.findViewById(R.id.txtesignDate);
                    TextView txtesignrespDate = (TextView) dialog.findViewById(R.id.txtesignrespDate);
                    TextView txtesignexpDate = (TextView) dialog.findViewById(R.id.txtesignexpDate);
                    TextView txtrejectionDate = (TextView) dialog.findViewById(R.id.txtrejectionDate);
                    TextView txtverifiedDate = (TextView) dialog.findViewById(R.id.txtverifiedDate);
                    LinearLayout remarkLay = (LinearLayout) dialog.findViewById(R.id.remarkLay);

                    // Plain fields are shown as stored; the labelled fields further down get a ":
                    // " prefix so they read after a caption in the layout.
                    lblRef.setText(((RkycStatusGetSet) StatusDetail.get(position)).getNEKYCDOUCMENTNO());
                    lblType.setText(((RkycStatusGetSet) StatusDetail.get(position)).getCREQUESTTYPE());
                    lblStatus.setText(((RkycStatusGetSet) StatusDetail.get(position)).getCREQUESTSTATUS());
                    txtRequestDate.setText(((RkycStatusGetSet) StatusDetail.get(position)).getDREQUESTDATE());
                    lblRequestby.setText(((RkycStatusGetSet) StatusDetail.get(position)).getCESIGNEDDONEBY());

                    // The remark row is made visible only for a reason that is non-empty and not
                    // "N.A" in any case; otherwise it keeps its layout visibility.
                    if (!((RkycStatusGetSet) StatusDetail.get(position)).getCREQREJECTIONREASON().isEmpty() && !((RkycStatusGetSet) StatusDetail.get(position)).getCREQREJECTIONREASON().equalsIgnoreCase("N.A")) {
                        remarkLay.setVisibility(View.VISIBLE);
                        // Pipes become full stops, e.g. "Blurry|Resubmit" shows as "Remark:
                        // Blurry.Resubmit".
                        String remark = ((RkycStatusGetSet) StatusDetail.get(position)).getCREQREJECTIONREASON().replace("|", ".");
                        lblRemark.setText("Remark: " + remark);
                    }

                    txtnar.setText("Esign done using :  " + ((RkycStatusGetSet) StatusDetail.get(position)).getCESIGNIDENTIFIER());
                    txtDevice.setText("Signed using :   " + ((RkycStatusGetSet) StatusDetail.get(position)).getCDEVICEINFO());
                    txtesignStatus.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCESIGNEDSTATUS());
                    txtCheckedBy.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCCHECKER());
                    txtesignMode.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCESIGNMETHOD());
                    txtesignDone.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCESIGNDONE());
                    txtnomiOptout.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCNOMINEEOPTOUT());
                    txtnomioptin.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getCNOMINEEOPTED());
                    txtesignDate.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getDESIGNDONEON());
                    txtesignrespDate.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getDESIGNRESPONCERECDON());
                    txtesignexpDate.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getDESIGNEXPIREON());
                    txtrejectionDate.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getDREJECTIONDATE());
                    txtverifiedDate.setText(": " + ((RkycStatusGetSet) StatusDetail.get(position)).getDVERIFIEDDATE());

                    dialog.show();
                } catch (Exception e) {
                    e.getMessage();
                    e.getMessage();
                    Toast.makeText(RkycStatus.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Created on the main thread in onCreate, this Handler runs its messages there, so adapter
        // binding and view changes happen on the UI thread even though parsing runs on a worker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is sent only after StatusDetail has been fully rebuilt, so the adapter
                // always sees a complete list.
                if (msg.what == 1) {
                    try {
                        RkycStatusAdapter listadapter;
                        listadapter = new RkycStatusAdapter(RkycStatus.this, StatusDetail);
                        statusList.setAdapter(listadapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }
        };

        // Parsing runs off the main thread; results reach the UI only through the Handler or
        // through runnables posted to the main looper.
        new Thread() {
            public void run() {
                try {
                    progressBar.setVisibility(View.VISIBLE);

                    String JsonResponse = "";
                    // The list's only data source is the JSON string held in Constants.rkycStatus;
                    // nothing is fetched here.
                    JsonResponse = Constants.rkycStatus;

                    // With no JSON the spinner and message label are both hidden after 500 ms,
                    // leaving an empty list with no notice.
                    if (JsonResponse.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lblMsg.setVisibility(View.GONE);
                                lblMsg.setVisibility(View.INVISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        parseStatusJson(RkycStatus.this, JsonResponse);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }.start();
    }

    /**
     * Static entry point used by the worker thread; it just forwards to the instance parser, which
     * therefore also runs on that thread.
     */
    public static void parseStatusJson(RkycStatus statusActivity, String jsonResponse) {
        statusActivity.jsonParsing(jsonResponse);
    }

    /**
     * Turns the status JSON into RkycStatusGetSet rows and then either signals the Handler or
     * shows the message label.
     */
    private void jsonParsing(String JsonResponse) {

        try {
            // Every occurrence of the text null, including inside longer strings, becomes N.A
            // before parsing, so JSON null values arrive as the string "N.A".
            JsonResponse = JsonResponse.replaceAll("null", "N.A");
            JSONObject jsonObject = new JSONObject(JsonResponse);
            // A missing "GT" key throws here and falls through to the catch block, which shows the
            // message label.
            JSONArray RequestStatus = jsonObject.getJSONArray("GT");

            // Replaced before the loop, so a failure part-way through leaves a partial list that
            // is never bound, because message 1 is not sent.
            StatusDetail = new ArrayList<>();


            // An empty array skips the loop and shows the message label instead of binding an
            // empty adapter.
            if (RequestStatus.length() != 0) {

                for (int i = 0; i < RequestStatus.length(); i++) {
                    RkycStatusGetSet listitems = new RkycStatusGetSet();

                    JSONObject newitem = RequestStatus.getJSONObject(i);

                    // Keys absent from an element are skipped, leaving that setter uncalled.
                    // String.equals(null) is false for any string, so the combined test is false
                    // and each present key stores its trimmed value; nulls already read "N.A"
                    // because of the earlier replace.
                    if (newitem.has("CCLIENTCODE")) {
                        if (newitem.getString("CCLIENTCODE").equals(null) && newitem.getString("CCLIENTCODE").equals("null") && newitem.getString("CCLIENTCODE").equals("") && newitem.getString("CCLIENTCODE").isEmpty()) {
                            listitems.setCCLIENTCODE("N.A");
                        } else {
                            listitems.setCCLIENTCODE(newitem.getString("CCLIENTCODE").trim());
                        }
                    }
                    if (newitem.has("DREQUESTDATE")) {
                        if (newitem.getString("DREQUESTDATE").equals(null) && newitem.getString("DREQUESTDATE").equals("null") && newitem.getString("DREQUESTDATE").equals("") && newitem.getString("DREQUESTDATE").isEmpty()) {
                            listitems.setDREQUESTDATE("N.A");
                        } else {
                            // Date fields go through Encryption().Date before trimming; the same
                            // conversion is used for each D-prefixed date key below.
                            listitems.setDREQUESTDATE(new Encryption().Date(newitem.getString("DREQUESTDATE")).trim());
                        }
                    }
                    if (newitem.has("NEKYCDOUCMENTNO")) {
                        if (newitem.getString("NEKYCDOUCMENTNO").equals(null) && newitem.getString("NEKYCDOUCMENTNO").equals("null") && newitem.getString("NEKYCDOUCMENTNO").equals("") && newitem.getString("NEKYCDOUCMENTNO").isEmpty()) {
                            // Unlike most fields, the document number and rejection reason use an
                            // empty string as their fallback rather than "N.A".
                            listitems.setNEKYCDOUCMENTNO("");
                        } else {
                            // Parsed as a double and reformatted, e.g. "4521.0" becomes "4521"; a
                            // non-numeric value throws NumberFormatException and aborts the whole
                            // parse into the catch path.
                            listitems.setNEKYCDOUCMENTNO(currencyFormat.format(Double.parseDouble(newitem.getString("NEKYCDOUCMENTNO").trim())));
                        }
                    }

                    if (newitem.has("CREQUESTTYPE")) {
                        if (newitem.getString("CREQUESTTYPE").equals(null) && newitem.getString("CREQUESTTYPE").equals("null") && newitem.getString("CREQUESTTYPE").equals("") && newitem.getString("CREQUESTTYPE").isEmpty()) {
                            listitems.setCREQUESTTYPE("N.A");
                        } else {
                            listitems.setCREQUESTTYPE(newitem.getString("CREQUESTTYPE").trim());
                        }
                    }

                    if (newitem.has("DESIGNDONEON")) {
                        if (newitem.getString("DESIGNDONEON").equals(null) && newitem.getString("DESIGNDONEON").equals("null") && newitem.getString("DESIGNDONEON").equals("") && newitem.getString("DESIGNDONEON").isEmpty()) {
                            listitems.setDESIGNDONEON("N.A");
                        } else {
                            listitems.setDESIGNDONEON(new Encryption().Date(newitem.getString("DESIGNDONEON")).trim());
                        }
                    }
                    if (newitem.has("CESIGNEDDONEBY")) {
                        if (newitem.getString("CESIGNEDDONEBY").equals(null) && newitem.getString("CESIGNEDDONEBY").equals("null") && newitem.getString("CESIGNEDDONEBY").equals("") && newitem.getString("CESIGNEDDONEBY").isEmpty()) {
                            listitems.setCESIGNEDDONEBY("N.A");
                        } else {
                            listitems.setCESIGNEDDONEBY(newitem.getString("CESIGNEDDONEBY").trim());
                        }
                    }
                    if (newitem.has("DESIGNRESPONCERECDON")) {
                        if (newitem.getString("DESIGNRESPONCERECDON").equals(null) && newitem.getString("DESIGNRESPONCERECDON").equals("null") && newitem.getString("DESIGNRESPONCERECDON").equals("") && newitem.getString("DESIGNRESPONCERECDON").isEmpty()) {
                            listitems.setDESIGNRESPONCERECDON("N.A");
                        } else {
                            listitems.setDESIGNRESPONCERECDON(new Encryption().Date(newitem.getString("DESIGNRESPONCERECDON")).trim());
                        }
                    }
                    if (newitem.has("CESIGNEDSTATUS")) {
                        if (newitem.getString("CESIGNEDSTATUS").equals(null) && newitem.getString("CESIGNEDSTATUS").equals("null") && newitem.getString("CESIGNEDSTATUS").equals("") && newitem.getString("CESIGNEDSTATUS").isEmpty()) {
                            listitems.setCESIGNEDSTATUS("N.A");
                        } else {
                            listitems.setCESIGNEDSTATUS(newitem.getString("CESIGNEDSTATUS").trim());
                        }
                    }
                    if (newitem.has("CREQUESTSTATUS")) {
                        if (newitem.getString("CREQUESTSTATUS").equals(null) && newitem.getString("CREQUESTSTATUS").equals("null") && newitem.getString("CREQUESTSTATUS").equals("") && newitem.getString("CREQUESTSTATUS").isEmpty()) {
                            listitems.setCREQUESTSTATUS("N.A");
                        } else {
                            listitems.setCREQUESTSTATUS(newitem.getString("CREQUESTSTATUS").trim());
                        }
                    }

                    if (newitem.has("CREQREJECTIONREASON")) {
                        if (newitem.getString("CREQREJECTIONREASON").equals(null) && newitem.getString("CREQREJECTIONREASON").equals("null") && newitem.getString("CREQREJECTIONREASON").equals("") && newitem.getString("CREQREJECTIONREASON").isEmpty()) {
                            // The dialog shows the remark row only for a non-empty reason other
                            // than "N.A", so the value stored here decides that row's visibility.
                            listitems.setCREQREJECTIONREASON("");
                        } else {
                            listitems.setCREQREJECTIONREASON(newitem.getString("CREQREJECTIONREASON").trim());
                        }
                    }

                    if (newitem.has("CCHECKER")) {
                        if (newitem.getString("CCHECKER").equals(null) && newitem.getString("CCHECKER").equals("null") && newitem.getString("CCHECKER").equals("") && newitem.getString("CCHECKER").isEmpty()) {
                            listitems.setCCHECKER("N.A");
                        } else {
                            listitems.setCCHECKER(newitem.getString("CCHECKER").trim());
                        }
                    }

                    if (newitem.has("CDEVICEINFO")) {
                        if (newitem.getString("CDEVICEINFO").equals(null) && newitem.getString("CDEVICEINFO").equals("null") && newitem.getString("CDEVICEINFO").equals("") && newitem.getString("CDEVICEINFO").isEmpty()) {
                            listitems.setCDEVICEINFO("N.A");
                        } else {
                            listitems.setCDEVICEINFO(newitem.getString("CDEVICEINFO").trim());
                        }
                    }

                    if (newitem.has("CNOMINEEOPTED")) {
                        if (newitem.getString("CNOMINEEOPTED").equals(null) && newitem.getString("CNOMINEEOPTED").equals("null") && newitem.getString("CNOMINEEOPTED").equals("") && newitem.getString("CNOMINEEOPTED").isEmpty()) {
                            listitems.setCNOMINEEOPTED("N.A");
                        } else {
                            listitems.setCNOMINEEOPTED(newitem.getString("CNOMINEEOPTED").trim());
                        }
                    }

                    if (newitem.has("CNOMINEEOPTOUT")) {
                        if (newitem.getString("CNOMINEEOPTOUT").equals(null) && newitem.getString("CNOMINEEOPTOUT").equals("null") && newitem.getString("CNOMINEEOPTOUT").equals("") && newitem.getString("CNOMINEEOPTOUT").isEmpty()) {
                            listitems.setCNOMINEEOPTOUT("N.A");
                        } else {
                            listitems.setCNOMINEEOPTOUT(newitem.getString("CNOMINEEOPTOUT").trim());
                        }
                    }
                    if (newitem.has("CESIGNMETHOD")) {
                        if (newitem.getString("CESIGNMETHOD").equals(null) && newitem.getString("CESIGNMETHOD").equals("null") && newitem.getString("CESIGNMETHOD").equals("") && newitem.getString("CESIGNMETHOD").isEmpty()) {
                            listitems.setCESIGNMETHOD("N.A");
                        } else {
                            listitems.setCESIGNMETHOD(newitem.getString("CESIGNMETHOD").trim());
                        }
                    }
                    if (newitem.has("CESIGNDONE")) {
                        if (newitem.getString("CESIGNDONE").equals(null) && newitem.getString("CESIGNDONE").equals("null") && newitem.getString("CESIGNDONE").equals("") && newitem.getString("CESIGNDONE").isEmpty()) {
                            listitems.setCESIGNDONE("N.A");
                        } else {
                            listitems.setCESIGNDONE(newitem.getString("CESIGNDONE").trim());
                        }
                    }
                    if (newitem.has("CESIGNIDENTIFIER")) {
                        if (newitem.getString("CESIGNIDENTIFIER").equals(null) && newitem.getString("CESIGNIDENTIFIER").equals("null") && newitem.getString("CESIGNIDENTIFIER").equals("") && newitem.getString("CESIGNIDENTIFIER").isEmpty()) {
                            listitems.setCESIGNIDENTIFIER("N.A");
                        } else {
                            listitems.setCESIGNIDENTIFIER(newitem.getString("CESIGNIDENTIFIER").trim());
                        }
                    }
                    if (newitem.has("DREJECTIONDATE")) {
                        if (newitem.getString("DREJECTIONDATE").equals(null) && newitem.getString("DREJECTIONDATE").equals("null") && newitem.getString("DREJECTIONDATE").equals("") && newitem.getString("DREJECTIONDATE").isEmpty()) {
                            listitems.setDREJECTIONDATE("N.A");
                        } else {
                            listitems.setDREJECTIONDATE(new Encryption().Date(newitem.getString("DREJECTIONDATE")).trim());
                        }
                    }

                    if (newitem.has("DVERIFIEDDATE")) {
                        if (newitem.getString("DVERIFIEDDATE").equals(null) && newitem.getString("DVERIFIEDDATE").equals("null") && newitem.getString("DVERIFIEDDATE").equals("") && newitem.getString("DVERIFIEDDATE").isEmpty()) {
                            listitems.setDVERIFIEDDATE("N.A");
                        } else {
                            listitems.setDVERIFIEDDATE(new Encryption().Date(newitem.getString("DVERIFIEDDATE")).trim());
                        }
                    }

                    if (newitem.has("DESIGNEXPIREON")) {
                        if (newitem.getString("DESIGNEXPIREON").equals(null) && newitem.getString("DESIGNEXPIREON").equals("null") && newitem.getString("DESIGNEXPIREON").equals("") && newitem.getString("DESIGNEXPIREON").isEmpty()) {
                            listitems.setDESIGNEXPIREON("N.A");
                        } else {
                            listitems.setDESIGNEXPIREON(new Encryption().Date(newitem.getString("DESIGNEXPIREON")).trim());
                        }
                    }

                    // Rows are appended in array order, which becomes the on-screen order and the
                    // positions used by the click handler.
                    StatusDetail.add(listitems);
                }

                // Sent only after every element has been converted, so the Handler binds the
                // finished list.
                handler.sendEmptyMessage(1);

            } else {
                // Posted to the main looper because this method runs on the worker thread; the
                // 1000 ms delay comes before the label appears.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Selecting the label lets a marquee-ellipsized TextView start scrolling
                        // its text.
                        lblMsg.setSelected(true);
                        lblMsg.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    lblMsg.setSelected(true);
                    lblMsg.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            ex.getMessage();
        }

    }

    /**
     * Passes 10 to AppUtils.exitProcess so the old process ends after the relaunch intent has been
     * sent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app's launcher activity, then ends the current process so stale state held in
     * static fields is dropped.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher intent is left running as is, with no relaunch and no process
        // exit.
        if (mStartActivity != null) {
            // CLEAR_TOP removes any activities above an existing launcher instance in the task so
            // the restart begins from the entry screen.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Rebuilds the menu on every call: clearing first prevents duplicate items when it runs both
     * for the action bar and for the profile popup.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        // Sets the userInfo item's title from a "Welcome " prefix and Constants.UserName, so the
        // menu always greets the current user name.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, menuItem);
        return super.onPrepareOptionsMenu(menu);
    }

}
