/*
 * Runs a screen where the user picks a pledgee depository from a spinner and requests a margin
 * pledge report for a date range. jsonParse fills the spinner from a JSON list, either the one
 * held in Constants at creation or one from a getPledgeedetails reply. Submit starts a round of
 * two getpoatomarginpledge calls, each made on a worker thread by initiateSerViceCall. fileHandler
 * routes each reply, keeps the pair in Constants and opens POPledgeMain when the pair holds usable
 * data. Worker-thread results reach the views through main-looper posts, and the progress bar and
 * no-touch window flag stay on until a reply handler, an error path or a dialog button clears
 * them.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.POAPledgeUIGetSet;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Most UI state lives in public fields, while the report round's state lives in static Constants
 * fields so that POPledgeMain can read the results.
 */
public class POAPledgeUI extends AppCompatActivity {
    /**
     * Rebuilt on each non-empty jsonParse, and indexed directly by spinner position, so it must
     * line up one-to-one with pledgeNames.
     */
    public ArrayList<POAPledgeUIGetSet> pledgeDetailsList;
    /**
     * Backs the spinner adapter, and submit does nothing while it is empty.
     */
    public final ArrayList<String> pledgeNames = new ArrayList<>();
    public Spinner financialYearSpinner;
    public ImageView userProfileImage;
    public EditText endDateField, startDateField;
    public Button submitButton;
    public ProgressBar progressBar;
    /**
     * selectedDpCode and selectedDpId track the current spinner choice. callStatus is "start"
     * while a reply may be applied and "stop" after onStop.
     */
    public String selectedDpCode, selectedDpId = "", callStatus = "";

    /**
     * Picks the light or dark gradient for both the page background and the submit button from
     * Constants.isDarkMOdeOn, passing the same 270 argument in both themes. It needs submitButton
     * to be bound already.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    private void initiateSerViceCall(final String finalServiceName, final PropertyInfo[] properties) {
        // The SOAP call blocks, so it runs on a new thread, and every view change that follows is
        // posted to the main looper.
        new Thread(() -> {
            try {

                final String pledgePOA1 = AndroidUtils.callWebService(finalServiceName, properties);
                // onStop sets callStatus to "stop", so a reply that arrives after the screen is
                // stopped is dropped here; only the progress bar and touch lock are reset.
                if (callStatus.equalsIgnoreCase("start")) {
                    // A reply starting with this session-expired text goes to the session alert
                    // and never reaches fileHandler.
                    if (pledgePOA1.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(POAPledgeUI.this);
                    } else {
                        Message msg = new Message();
                        msg.obj = pledgePOA1;
                        fileHandler(finalServiceName, pledgePOA1);
                    }
                } else {
                    // Views may only be touched on the main thread, so the reset is posted there.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    });
                }

            } catch (NullPointerException e) {
                // Any failure is tracked, then the progress bar and touch lock are cleared 100 ms
                // later so the screen does not stay frozen.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }, 100);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }, 100);
            }
        }).start();

    }

    // The margin pledge report is requested twice (angle selection 1, then 2);
    // the second response is evaluated together with the stored first one.
    private void fileHandler(final String serviceName, final String pledgePOA1) {
        try {
            // Treats an HTTP 500 text, an empty reply, a socket-timeout text or a host-resolution
            // failure as a connection error. Each is compared after trim, and the host message
            // matches as a substring.
            if (!((pledgePOA1.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    (pledgePOA1.trim().equals("")) || (pledgePOA1.trim().equals("java.net.SocketTimeoutException")))) && (!(pledgePOA1.trim().contains("No address associated with hostname")))) {
                if (serviceName.equals("getPledgeedetails")) {

                    // A "99~" prefix marks a success reply, laid out as "99~<json>~<transaction
                    // date>".
                    if (pledgePOA1.startsWith("99~")) {
                        // The -1 limit keeps trailing empty fields, so a reply like "99~{...}~"
                        // still yields three parts.
                        String[] ss = pledgePOA1.split("\\~", -1);
                        // jsonParse is called before PledgeTransactionDate is set, but it fills
                        // startDateField in a post delayed by 1000 ms, so the new date is already
                        // stored by then.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            jsonParse(ss[1]);
                            Constants.PledgeTransactionDate = ss[2];
                        }, 100);

                    } else {
                        // Any other reply text is shown as-is, and only its OK button releases the
                        // progress bar and touch lock.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(
                                    POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert", false);
                            alertDialog.setMessage(pledgePOA1);
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            });
                            alertDialog.show();
                        }, 1000);
                    }
                } else {
                    // The first reply of a report round is kept in Constants.pledgePOA1, and the
                    // flag is cleared before getPledgeReport runs again. That call reads
                    // Constants.firstCall to send angle selection 2 instead of 1. Submit sets the
                    // flag when a round starts.
                    if (Constants.firstCall) {
                        Constants.pledgePOA1 = pledgePOA1;
                        Constants.firstCall = false;
                        getPledgeReport();
                    } else {
                        Constants.pledgePOA2 = pledgePOA1;

                        // With both replies successful, each is cut down to its payload, the part
                        // between the first and second "~".
                        if (Constants.pledgePOA2.startsWith("99~") && Constants.pledgePOA1.startsWith("99~")) {
                            Constants.pledgePOA1 = (Constants.pledgePOA1.split("\\~", -1))[1];
                            Constants.pledgePOA2 = (Constants.pledgePOA2.split("\\~", -1))[1];
                            // Both payloads empty means no data from either angle. OK also
                            // re-enables submit.
                            if (Constants.pledgePOA2.isEmpty() && Constants.pledgePOA1.isEmpty()) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
                                            POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert", false,
                                            "No Records Found", R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        submitButton.setEnabled(true);
                                    });
                                    alertDialog.show();

                                }, 100);
                            } else {
                                // The empty-criteria message counts only when both payloads
                                // contain it; if just one does, the other may still hold data and
                                // the report opens.
                                if (Constants.pledgePOA2.contains("No Details exist for the Criteria Selected by You.") &&
                                        Constants.pledgePOA1.contains("No Details exist for the Criteria Selected by You.")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
                                                POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert",
                                                false, "No Details exist for the Criteria Selected by You."
                                                , R.drawable.spam);
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        });
                                        alertDialog.show();
                                    }, 100);
                                } else {
                                    // POPledgeMain reads the two trimmed payloads from
                                    // Constants.pledgePOA1 and pledgePOA2.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        startActivity(new Intent(POAPledgeUI.this, POPledgeMain.class));
                                    }, 100);
                                }

                            }
                        } else if (Constants.pledgePOA2.startsWith("01~") && Constants.pledgePOA1.startsWith("01~")) {
                            // Both replies start with "01~", and only the first reply's full text
                            // is shown.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(
                                        POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert", false);
                                alertDialog.setMessage(Constants.pledgePOA1);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                });
                                alertDialog.show();
                            }, 100);
                        } else if (Constants.pledgePOA1.startsWith("99~") || Constants.pledgePOA2.startsWith("99~")) {
                            // With just one successful reply, only that one keeps its payload. For
                            // example, "99~{a}~" and "01~x" become "{a}" and "". The trimming runs
                            // inside the posted task, just before POPledgeMain starts.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Constants.pledgePOA1 = Constants.pledgePOA1.startsWith("99~") ? (Constants.pledgePOA1.split("\\~", -1))[1] : "";
                                Constants.pledgePOA2 = Constants.pledgePOA2.startsWith("99~") ? (Constants.pledgePOA2.split("\\~", -1))[1] : "";
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                startActivity(new Intent(POAPledgeUI.this, POPledgeMain.class));
                            }, 100);
                        } else {
                            // Covers any other mix of prefixes, such as one "01~" reply and one
                            // with no known prefix, and shows the first reply's raw text.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(
                                        POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert", false);
                                alertDialog.setMessage(Constants.pledgePOA1);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                });
                                alertDialog.show();
                            }, 100);

                        }
                    }
                }
            } else {
                // For a connection error, OK also leaves the screen through onBackPressed.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(
                            POAPledgeUI.this, R.style.MyAlertDialogTheme), "Alert", false,
                            "Could not connect to server, Please try again", R.drawable.spam);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        onBackPressed();
                    });
                    alertDialog.show();
                }, 1000);
            }
        } catch (NullPointerException e) {
            // This path only hides the progress bar 100 ms later, while the generic catch also
            // clears the touch lock and shows a toast.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 100);
            Toast.makeText(POAPledgeUI.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    private static void killCurrentProcess() {
        // Passes 10 to AppUtils.exitProcess.
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process. If
     * the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    private void tapJacking() {
        // FLAG_SECURE makes the window content secure, so it is kept out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Requests the pledgee depository list with five firm, year, branch, connection and client
     * values. Setting callStatus to "start" lets the reply be applied, and fileHandler routes it
     * by the "getPledgeedetails" name.
     */
    public void getPledgeDP() {
        progressBar.setVisibility(View.VISIBLE);
        callStatus = "start";
        PropertyInfo[] properties = new PropertyInfo[5];
        properties[0] = new PropertyInfo();
        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);
        properties[1] = new PropertyInfo();
        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);
        properties[2] = new PropertyInfo();
        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);
        properties[3] = new PropertyInfo();
        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);
        properties[4] = new PropertyInfo();
        properties[4].setName("tcClientcode");
        properties[4].setValue(Constants.LD_UID);
        initiateSerViceCall("getPledgeedetails", properties);
    }

    /**
     * Sends one request of a report round. It runs twice per submit, and fileHandler makes the
     * second call once the first reply is stored.
     */
    public void getPledgeReport() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Blocks touches on the whole window until a reply path or dialog button clears the
            // flag. A failure to set the flag is ignored, and the call still goes ahead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        String fromDate, toDate;
        fromDate = AppUtils.textOf(startDateField);
        toDate = AppUtils.textOf(endDateField);
        // Copies the chosen depository into Constants so the next screen knows which one the
        // report covers.
        Constants.poPledgeDPCODE = selectedDpCode;
        Constants.poPledgeDPID = selectedDpId;
        callStatus = "start";
        // Eleven parameters: ten are identical for both calls of a round, and the last carries the
        // angle.
        PropertyInfo[] properties = new PropertyInfo[11];
        properties[0] = new PropertyInfo();
        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);
        properties[1] = new PropertyInfo();
        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);
        properties[2] = new PropertyInfo();
        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);
        properties[3] = new PropertyInfo();
        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);
        properties[4] = new PropertyInfo();
        // The start date field goes out as tdPoadate and the end date field as tdMarketdate, both
        // as the raw field text.
        properties[4].setName("tdPoadate");
        properties[4].setValue(fromDate);
        properties[5] = new PropertyInfo();
        properties[5].setName("tcClientcode");
        properties[5].setValue(Constants.LD_UID);
        properties[6] = new PropertyInfo();
        // An empty client filter is always sent.
        properties[6].setName("tcClientfilter");
        properties[6].setValue("");
        properties[7] = new PropertyInfo();
        properties[7].setName("tdMarketdate");
        properties[7].setValue(toDate);
        properties[8] = new PropertyInfo();
        properties[8].setName("tcPledgeedpcode");
        properties[8].setValue(selectedDpCode);
        properties[9] = new PropertyInfo();
        properties[9].setName("tcPledgeedpid");
        properties[9].setValue(selectedDpId);
        if (Constants.firstCall) {
            properties[10] = new PropertyInfo();
            properties[10].setName("tnAngleselection");
            properties[10].setValue(1);
        } else {
            properties[10] = new PropertyInfo();
            properties[10].setName("tnAngleselection");
            properties[10].setValue(2);
        }
        initiateSerViceCall("getpoatomarginpledge", properties);
    }

    /**
     * Expects an object whose "GT" array holds entries with optional CDPCODE, CDPID and
     * CPLEDGEENAME strings, each trimmed.
     */
    public void jsonParse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            String arrayName = "GT";
            // A missing "GT" key or malformed JSON throws here, and the outer catch only clears
            // the progress bar and touch lock.
            JSONArray jsonArray = jsonObject.getJSONArray(arrayName);
            if (jsonArray.length() != 0) {
                // pledgeDetailsList is replaced on each call, while pledgeNames is only appended
                // to.
                pledgeDetailsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry without some keys is still added, with those fields left unset.
                    POAPledgeUIGetSet POAPledgeUIGetSet = new POAPledgeUIGetSet();
                    JSONObject poAccounts = jsonArray.getJSONObject(i);
                    if (poAccounts.has("CDPCODE")) {

                        POAPledgeUIGetSet.set_CDPCODE(poAccounts.getString("CDPCODE").trim());
                    }
                    if (poAccounts.has("CDPID")) {

                        POAPledgeUIGetSet.set_CDPID(poAccounts.getString("CDPID").trim());
                    }
                    // Only entries with a name add a spinner label, so spinner positions match
                    // list indexes only when every entry has CPLEDGEENAME.
                    if (poAccounts.has("CPLEDGEENAME")) {

                        POAPledgeUIGetSet.set_CPLEDGEENAME(poAccounts.getString("CPLEDGEENAME").trim());
                        pledgeNames.add(poAccounts.getString("CPLEDGEENAME").trim());
                    }
                    pledgeDetailsList.add(POAPledgeUIGetSet);
                }

                // The adapter and the fields are set after a 1000 ms delay, on the main thread,
                // with any failure there swallowed.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        progressBar.setVisibility(View.INVISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        ArrayAdapter adapter = new ArrayAdapter<>(POAPledgeUI.this, R.layout.spinner_item, pledgeNames);
                        financialYearSpinner.setAdapter(adapter);
                        // Preselects the first entry so that submit has a depository even if
                        // onItemSelected never fires.
                        selectedDpCode = pledgeDetailsList.get(0).get_CDPCODE();
                        selectedDpId = pledgeDetailsList.get(0).get_CDPID();
                        // The start date comes from PledgeTransactionDate and the end date from
                        // ConTodayDate.
                        startDateField.setText(Constants.PledgeTransactionDate);
                        endDateField.setText(Constants.ConTodayDate);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }, 1000);

            } else {
                // An empty "GT" array shows "No Record Found", and OK re-enables submit and clears
                // the lock.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(POAPledgeUI.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            submitButton.setEnabled(true);
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }, 100);
                    }
                }, 1000);
            }

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 100);
        }
    }

    /**
     * Binds the views, wires the listeners and fills the spinner from Constants.PledgeDpDetails on
     * the main thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poapledge_ui);
        // A non-null bundle means the activity is being recreated. If the user id in Constants is
        // empty, the session data is gone, so the whole app restarts.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(POAPledgeUI.this);
            } else {
                ActivityManager mngr = (ActivityManager) POAPledgeUI.this.getSystemService(ACTIVITY_SERVICE);
                // Checks only the top running task, and restarts the app when that task's top
                // activity belongs to another package.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(POAPledgeUI.this.getPackageName())) {
                        restartApp(POAPledgeUI.this);
                    }
                }
            }
        }
        financialYearSpinner = findViewById(R.id.ddCDSLTxnFnYrs);
        endDateField = findViewById(R.id.txtCDSLTxnEnDt);
        startDateField = findViewById(R.id.txtCDSLTxnStDt);
        submitButton = findViewById(R.id.btnCDSLHldSbt);
        progressBar = findViewById(R.id.pbC);
        userProfileImage = findViewById(R.id.userPro);
        designSettings();
        // The profile image opens a popup built by onPrepareOptionsMenu, so it shows the same
        // welcome title as the options menu.
        userProfileImage.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(POAPledgeUI.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.user_profile, popup.getMenu());
            onPrepareOptionsMenu(popup.getMenu());
            popup.show();
        });
        financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the spinner position straight into pledgeDetailsList, which relies on the
                // two lists lining up.
                selectedDpCode = pledgeDetailsList.get(position).get_CDPCODE();
                selectedDpId = pledgeDetailsList.get(position).get_CDPID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        submitButton.setOnClickListener(v -> {
            // Submit is ignored until at least one pledgee name is loaded. Setting firstCall makes
            // the first request of the round send angle 1.
            if (pledgeNames.size() > 0) {
                Constants.firstCall = true;
                getPledgeReport();
            }
        });
        // Any saved JSON is parsed at once, so the spinner fills without a network call.
        jsonParse(Constants.PledgeDpDetails);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears the menu first so that repeated calls, including the one for the popup, don't
        // stack duplicate items. The menu must contain R.id.userInfo.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem user = menu.findItem(R.id.userInfo);
        user.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed string under "textValue". After recreation the bundle is non-null, so
        // onCreate runs its session checks.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    @Override
    public void onStop() {
        super.onStop();
        // getPledgeDP and getPledgeReport set this back to "start" on each new request.
        callStatus = "stop";

    }

}
