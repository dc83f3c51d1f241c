/*
 * Shows a client's margin utilization for one transaction date: a row of totals in text views and
 * a list of margins per exchange. The data comes from the shared string Constants.ConRak, split on
 * "~". Field 8 holds the utilization JSON and field 2 the exchange JSON. jsonParsing turns both
 * into UtilN lists and signals handler, which binds them on the main thread. A new snapshot is
 * fetched on a worker thread by refreshmethod when the switch is turned on or a date is picked,
 * and initiateSerViceCall passes a good reply to rakHandler, which stores it in Constants.ConRak
 * and parses it again. serviceState is set to "start" by onResume and refreshmethod and to "stop"
 * by onStop, and it decides whether replies are delivered.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DatePickerFragment;
import com.obtanex.CustAdapter.CustAdapExchangeUtilization;
import com.obtanex.CustAdapter.UtilN;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Both handlers are anonymous inner classes built with the no-argument constructor in
 * onCreateView, so they run on the main looper and hold a reference to this fragment; the lint
 * warning about that is suppressed.
 */
@SuppressLint("HandlerLeak")
public class Utilization extends Fragment {

    // Date Picker
    private static final int DATE_PICKER_ID = 0;
    /**
     * Static, so it holds the handler of whichever fragment instance last ran onCreateView.
     * initiateSerViceCall sends each accepted snapshot reply here as a Message whose obj is the
     * raw response text.
     */
    public static Handler rakHandler;
    public View rootView;
    /**
     * year, month and day start at today's date in onCreateView and are overwritten by
     * datePickerListener; month is zero-based, as Calendar gives it.
     */
    private int year;
    private int month;
    private int day;
    private Calendar mCalen;

    // Custom List
    public ArrayList exchangeList;
    /**
     * A new list is built on each jsonParsing call, with one UtilN per entry of the utilization
     * JSON's GT array; only the entry at position reaches the text views.
     */
    public ArrayList utilList;

    // Editbox
    public EditText dateField;
    public TextView netMarginView;
    public TextView financeView;
    public TextView dematView;
    public TextView collateralView;
    public TextView poaView;
    public TextView utilOnFinBalView;
    public TextView utilOnNetMarginView;
    public TextView perUtilView;
    /**
     * jsonParsing leaves this at the last index of the utilization GT array, so when there are
     * several rows the last one is displayed. With an empty array it keeps its earlier value, and
     * the list lookup in handler then throws; the exception is caught.
     */
    public int position;
    public ListView scripListView;
    public boolean DateCheck = true;
    // Progressbar
    public ProgressBar progressBar;
    /**
     * Receives what 1 from jsonParsing once both lists are built, and binds them to the views on
     * the main thread. It must be assigned before any parse thread can reach sendEmptyMessage.
     */
    public Handler handler = null;
    /**
     * Field 2 of the split Constants.ConRak, trimmed. jsonParsing reads it only after the
     * utilization rows are done.
     */
    public String exchangeJson = "";
    /**
     * Field 8 of the split Constants.ConRak, either the utilization JSON or the exact text "No
     * Internet".
     */
    public String res;
    // Switch
    public Switch refreshSwitch;
    /**
     * Only "start", compared without case, lets the service methods act on a reply; any other
     * value, including the initial empty string, drops it.
     */
    public String serviceState = "";
    /**
     * Stores the picked date in year, month and day, then writes it to the field as dd/MM/yyyy,
     * padding the day and the one-based month to two digits. For example, day 5 with zero-based
     * month 2 gives "05/03/" followed by the year. The text is also copied to
     * Constants.RakshakTransactionDate. No refresh is started from here.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String myMonth;
            // The picker's month is zero-based, so 1 is added before the padding test: index 8
            // becomes "09" and index 9 becomes "10".
            if ((month + 1) < 10) {

                myMonth = "0" + Integer.toString(month + 1);

                String myDate;
                if (day < 10) {

                    myDate = "0" + Integer.toString(day);
                } else {
                    myDate = Integer.toString(day);
                }

                // Set selected date into Text View
                dateField.setText(new StringBuilder().append(myDate).append("/")
                        .append(myMonth).append("/")
                        .append(year));
            } else {
                myMonth = Integer.toString(month + 1);
                String myDate;
                if (day < 10) {
                    myDate = "0" + Integer.toString(day);

                } else {
                    myDate = Integer.toString(day);
                }

                // Set selected date into Text View
                dateField.setText(new StringBuilder().append(myDate).append("/")
                        .append(myMonth).append("/")
                        .append(year));
            }
            Constants.RakshakTransactionDate = dateField.getText().toString();
        }
    };
    /**
     * showDatePicker registers this listener with the picker. onDateSet writes the chosen date
     * into the field, publishes it and starts refreshmethod on a new thread, and refreshmethod
     * reads the new date back from the field for its request.
     */
    public final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        // Blocks on the web service on the calling thread. A session-expired prefix raises the
        // session alert whatever serviceState is. When serviceState is "start", any reply that is
        // not one of the failure texts goes to rakHandler, and a failure shows the connection
        // alert instead.
        private void initiateSerViceCall(String functionName, PropertyInfo[] proInfo) {
            try {
                // SOAPSERVICECALL
                String response = AndroidUtils.callWebService(functionName, proInfo);

                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(getContext());
                }
                if (serviceState.equalsIgnoreCase("start")) {
                    // A reply counts as failed when its trimmed text equals the HTTP 500 message,
                    // is empty, equals the socket timeout name, or contains the host lookup
                    // message; every other reply counts as success, including the session-expired
                    // text.
                    if (!response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            && !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException")
                            && !response.trim().contains("No address associated with hostname")) {
                        Message msg = new Message();
                        msg.obj = response;
                        rakHandler.sendMessage(msg);
                        return;
                    }
                    // Delayed one second and posted to the main looper because this method runs
                    // off the main thread and the dialog has to be built and shown there.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Cannot Connect to Server");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Constants.ConIniLogSet = "yes";
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);
                }
            } catch (Exception ex) {
                // Any exception, such as one raised by a null reply reaching startsWith, is
                // reported to the app's tracker, and the only visible result is that the progress
                // bar is hidden.
                MyApplication.getInstance().trackException(ex);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                    }
                }, 100);
            }
        }

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // The day and the month are padded separately: the month test only decides whether
            // "/0" or "/" comes before it. For example, day 9 with month index 10 becomes "09/11/"
            // followed by the year.
            if ((selectedMonth + 1) < 10) {

                selectedMonth = selectedMonth + 1;

                if (selectedDay < 10) {

                    dateField.setText(new StringBuilder().append("0").append(String.valueOf(selectedDay)).append("/0").append(String.valueOf(selectedMonth)).append("/")
                            .append(String.valueOf(selectedYear)));

                } else {

                    dateField.setText(new StringBuilder().append(String.valueOf(selectedDay)).append("/0").append(String.valueOf(selectedMonth)).append("/")
                            .append(String.valueOf(selectedYear)));

                }

            } else {

                selectedMonth = selectedMonth + 1;

                if (selectedDay < 10) {

                    dateField.setText(new StringBuilder().append("0").append(String.valueOf(selectedDay)).append("/").append(String.valueOf(selectedMonth)).append("/")
                            .append(String.valueOf(selectedYear)));

                } else {

                    dateField.setText(new StringBuilder().append(String.valueOf(selectedDay)).append("/").append(String.valueOf(selectedMonth)).append("/")
                            .append(String.valueOf(selectedYear)));

                }

            }

            // Published before the refresh thread starts, so Constants holds the same date that
            // refreshmethod sends as p_TransactionDate.
            Constants.RakshakTransactionDate = dateField.getText().toString();

            // binding refresh
            progressBar.setVisibility(View.VISIBLE);

            // refreshmethod waits for the service reply, so it runs on its own thread rather than
            // on the main thread that delivers this callback.
            new Thread(new Runnable() {
                public void run() {
                    refreshmethod();
                }
            }).start();


        }

        // Locks the date field and the switch, sets Constants.Refresh and RefreshM to "Clear", and
        // requests MoClientSnapShot for the date in the field, using this listener's own
        // initiateSerViceCall. Its p_sql value joins five parts with "|": firm number, user id,
        // connection string, financial years and firm number again. It has no "##" part and no
        // today's date, unlike refreshmethod.
        public void refreshValue() {

            try {
                refreshSwitch.setEnabled(false);
                dateField.setEnabled(false);
                Constants.Refresh = "Clear";
                Constants.RefreshM = "Clear";

                String lcSQLStr = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum;

                // Thirteen slots, filled in the order the parameters are named below; a slot left
                // unset would stay null in the array that is sent.
                PropertyInfo[] proInfo = new PropertyInfo[13];
                PropertyInfo user = new PropertyInfo();
                PropertyInfo pass = new PropertyInfo();
                PropertyInfo q1 = new PropertyInfo();
                PropertyInfo q2 = new PropertyInfo();
                PropertyInfo q3 = new PropertyInfo();
                PropertyInfo q4 = new PropertyInfo();
                PropertyInfo q5 = new PropertyInfo();
                PropertyInfo q6 = new PropertyInfo();
                PropertyInfo q7 = new PropertyInfo();
                PropertyInfo q8 = new PropertyInfo();
                PropertyInfo q9 = new PropertyInfo();
                PropertyInfo q10 = new PropertyInfo();
                PropertyInfo q11 = new PropertyInfo();

                user.setName("p_UserId");
                user.setValue("LDBO");
                pass.setName("p_UserPass");
                pass.setValue("YOUR_SERVICE_PASSWORD");
                q1.setName("p_ConnectionString");
                q1.setValue(Constants.IsRakshak);
                q2.setName("p_DataString");
                q2.setValue("~forgetme");
                q3.setName("p_TransactionDate");
                q3.setValue(dateField.getText().toString());
                q4.setName("ClientCode");
                q4.setValue(Constants.LD_UID);
                q5.setName("p_BranchCode");
                q5.setValue(Constants.ConBranchId);
                q6.setName("ComputerName");
                q6.setValue("");
                q7.setName("Includespan");
                q7.setValue(true);
                q8.setName("UseFoQuery");
                q8.setValue(false);
                q9.setName("p_Called");
                q9.setValue("YOUR_CALLER_KEY");
                q10.setName("p_Type");
                q10.setValue("S");
                q11.setName("p_sql");
                q11.setValue(lcSQLStr);
                proInfo[0] = user;
                proInfo[1] = pass;
                proInfo[2] = q1;
                proInfo[3] = q2;
                proInfo[4] = q3;
                proInfo[5] = q4;
                proInfo[6] = q5;
                proInfo[7] = q6;
                proInfo[8] = q7;
                proInfo[9] = q8;
                proInfo[10] = q9;
                proInfo[11] = q10;
                proInfo[12] = q11;
                initiateSerViceCall("MoClientSnapShot", proInfo);

            } catch (Exception ex) {
                MyApplication.getInstance().trackException(ex);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                    }
                }, 100);
            }
        }
    };

    /**
     * Calls AndroidUtils.callWebService synchronously on the calling thread. In the shown code it
     * is reached only from refreshmethod, which always runs on a worker thread. When serviceState
     * is not "start", the reply is dropped: no alert, no message, and the controls and progress
     * bar stay as they were.
     */
    private void initiateSerViceCall(String functionName, PropertyInfo[] proInfo) {

        // SOAPSERVICECALL
        String response = AndroidUtils.callWebService(functionName, proInfo);

        // Tested first, so a reply that finishes after onStop is ignored. Inside, a
        // session-expired prefix takes priority. Next the trimmed text is compared with the
        // failure forms: the HTTP 500 message, an empty reply, the socket timeout name, or a host
        // lookup error. Any other reply is treated as a snapshot.
        if (serviceState.equalsIgnoreCase("start")) {
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
            } else if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")) {

                // One second later, on the main looper, the date field and switch are enabled
                // again and a non-cancelable alert is shown. Its OK button hides the progress bar
                // and enables both controls once more.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Switch Button Enable while Circle is Visible
                            refreshSwitch.setEnabled(true);
                            dateField.setEnabled(true);
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Cannot Connect to Server");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Constants.ConIniLogSet = "yes";
                                    dateField.setEnabled(true);
                                    refreshSwitch.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                                }
                            }, 100);
                            ex.getMessage();

                        }
                    }
                }, 1000);

            } else {
                // The raw reply goes out as msg.obj. rakHandler receives it on the main thread,
                // saves it and starts the parse.
                Message msg = new Message();
                msg.obj = response;
                new Handler(Looper.getMainLooper());
                rakHandler.sendMessage(msg);

            }
        }

    }

    /**
     * Shows the progress bar on the caller's thread (from onResume, the main thread) and then
     * makes the call on a new thread. The reply only drives the progress bar and a toast through
     * fileHandler; nothing from it is stored or bound to the views.
     */
    private void initiateSerViceCall1(final String functionName, final PropertyInfo[] proInfo) {

        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // SOAPSERVICECALL
                    String response = AndroidUtils.callWebService(functionName, proInfo);

                    // The session check runs even after onStop; only the fileHandler step waits
                    // for serviceState to be "start".
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    if (serviceState.equalsIgnoreCase("start")) {
                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);

                    }
                } catch (Exception excepionMsg) {
                    MyApplication.getInstance().trackException(excepionMsg);
                    // The context is checked because the fragment can be detached by the time the
                    // 10 ms delay ends, and then no toast is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                        }
                    }, 10);

                }

            }

            private void fileHandler(String responsedata) {

                try {

                    // Success is any response starting with "99". Any other text, including
                    // an empty one, shows "Option History Failed". Both paths hide the progress
                    // bar.
                    if (responsedata.startsWith("99")) {
                        // Posted to the main looper because fileHandler runs on the worker thread
                        // started above.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                            }
                        }, 10);

                    } else {
                        //Display that Option history is failed
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(),"Option History Failed",Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                            }
                        }, 10);
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                        }
                    }, 10);

                }
            }
        }).start();
    }

    // Json
    @SuppressWarnings("unused")
    private void jsonParsing(String response) {
        // Parses the utilization JSON passed in, then the exchange JSON in exchangeJson, each from
        // a "GT" array, into new utilList and exchangeList objects. It then signals handler with
        // what 1 so the views are bound on the main thread. A missing key or a value that is not a
        // number in a utilization row throws, and the signal is skipped, so the screen keeps its
        // earlier values and only the progress bar is hidden.
        try {
            JSONObject jo = new JSONObject(response);
            JSONArray ja = jo.getJSONArray("GT");

            // Two fixed decimals with no grouping: 1234.5 becomes "1234.50" and 7 becomes "7.00".
            DecimalFormat df = new DecimalFormat("0.00");

            utilList = new ArrayList();
            UtilN While;
            exchangeList = new ArrayList();
            UtilN se;

            JSONObject C;
            // Each utilization row must carry all eight keys as numeric strings. getString throws
            // on a missing key, and parseDouble throws on text such as "null", which is what
            // getString returns for a JSON null.
            for (int i = 0; i < ja.length(); i++) {

                // for NetMargin,Finance Value,DMAT Stocks,Collateral,POA
                // Stocks,UtilOnFinBalnce,UtilOnNetMargin,Util
                While = new UtilN();
                C = ja.getJSONObject(i);
                // A zero value skips formatting and is stored as "0.00" directly. The multiply and
                // divide by 100 give back the parsed number, so "250.5" is stored as "250.50".
                if (Double.parseDouble(C.getString("NetMargin")) != 0.0) {
                    double d = (Double.parseDouble(C.getString("NetMargin")))
                            * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setNtMrgn(dv);
                } else {
                    While.setNtMrgn("0.00");
                }
                if ((Double.parseDouble(C.getString("FinBalance")) != 0.0)) {
                    double d = (Double.parseDouble(C.getString("FinBalance")))
                            * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setFinanc(dv);
                } else {
                    While.setFinanc("0.00");
                }
                if ((Double.parseDouble(C.getString("DematStocks")) != 0.0)) {
                    double d = (Double.parseDouble(C.getString("DematStocks")))
                            * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setDmtStk(dv);
                } else {
                    While.setDmtStk("0.00");
                }
                if ((Double.parseDouble(C.getString("Collateral")) != 0.0)) {
                    double d = (Double.parseDouble(C.getString("Collateral")))
                            * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setColla(dv);
                } else {
                    While.setColla("0.00");
                }
                if ((Double.parseDouble(C.getString("POAStocks")) != 0.0)) {
                    double d = (Double.parseDouble(C.getString("POAStocks")))
                            * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setPoa(dv);
                } else {
                    While.setPoa("0.00");
                }

                if ((Double.parseDouble(C.getString("UtilOnFinbalance")) != 0.0)) {
                    double d = (Double.parseDouble(C
                            .getString("UtilOnFinbalance"))) * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setUmOnFinBal(dv);
                } else {
                    While.setUmOnFinBal("0.00");
                }
                if ((Double.parseDouble(C.getString("UtilOnNetMargin")) != 0.0)) {
                    double d = (Double.parseDouble(C
                            .getString("UtilOnNetMargin"))) * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setUmOnNetMarg(dv);
                } else {
                    While.setUmOnNetMarg("0.00");
                }
                if ((Double.parseDouble(C.getString("Util")) != 0.0)) {
                    double d = (Double.parseDouble(C.getString("Util"))) * 100;
                    double Above = d / 100;
                    String dv = df.format(Above).toString();
                    While.setPerUtil(dv);
                } else {
                    While.setPerUtil("0.00");
                }
                // Overwritten on every pass, so after the loop it points at the last row, the one
                // handler shows.
                position = i;
                utilList.add(While);
            }

            // The exchange JSON is parsed only after every utilization row has succeeded; an error
            // in either part stops before handler is signalled.
            JSONObject jo1 = new JSONObject(exchangeJson);
            JSONArray ja1 = jo1.getJSONArray("GT");
            for (int i = 0; i < ja1.length(); i++) {

                // for Exchange,VAR Margin,MTM Margin,SPAN Margin,MVM
                // Margin,Total Margin
                se = new UtilN();
                // Each exchange row gets its own UtilN. Fields whose keys are absent are never set
                // on it, so the adapter receives them unset.
                JSONObject C1 = ja1.getJSONObject(i);

                // The exchange name is set, trimmed, only when the "Exch" key is present with a
                // value other than empty or "null". Other rows reach the adapter with no exchange
                // set.
                if (C1.has("Exch") && (!C1.getString("Exch").equals("")
                        && !C1.getString("Exch").equals("null") && !C1.getString("Exch").equals(null))) {
                    se.setExchange(C1.getString("Exch").trim());
                }
                // Each margin key is optional. When the key is absent, its setter is not called.
                // When it is present as an empty string or the text "null", the value becomes
                // "0.00". Otherwise the trimmed text is parsed and formatted, so " 1500 " gives
                // "1500.00". Text that is not a number throws and aborts the whole parse.
                if (C1.has("VARMargin")) {
                    if (C1.getString("VARMargin").equals("") || C1.getString("VARMargin").equals("null")
                            || C1.getString("VARMargin").equals(null)) {
                        se.setVarMargin("0.00");
                    } else {
                        double d = Double.parseDouble(C1.getString("VARMargin")
                                .trim());

                        String dV = df.format(d);

                        se.setVarMargin(dV);
                    }
                }
                if (C1.has("MTMMargin")) {
                    if (C1.getString("MTMMargin").equals("") || C1.getString("MTMMargin").equals("null")
                            || C1.getString("MTMMargin").equals(null)) {
                        se.setMtmMargin("0.00");
                    } else {
                        double d = Double.parseDouble(C1.getString("MTMMargin")
                                .trim());

                        String dV = df.format(d);

                        se.setMtmMargin(dV);
                    }
                }
                if (C1.has("SpanMargin")) {
                    if (C1.getString("SpanMargin").equals("") || C1.getString("SpanMargin").equals("null")
                            || C1.getString("SpanMargin").equals(null)) {
                        se.setSpanMargin("0.00");
                    } else {
                        double d = Double.parseDouble(C1.getString("SpanMargin")
                                .trim());

                        String dV = df.format(d);

                        se.setSpanMargin(dV);
                    }

                }
                if (C1.has("MVMMargin")) {
                    if (C1.getString("MVMMargin").equals("") || C1.getString("MVMMargin").equals("null")
                            || C1.getString("MVMMargin").equals(null)) {
                        se.setMvmMargin("0.00");
                    } else {
                        double d = Double.parseDouble(C1.getString("MVMMargin")
                                .trim());

                        String dV = df.format(d);

                        se.setMvmMargin(dV);
                    }

                }
                if (C1.has("TotalMargin")) {
                    if (C1.getString("TotalMargin").equals("") || C1.getString("TotalMargin").equals("null")
                            || C1.getString("TotalMargin").equals(null)) {
                        se.setTotMargin("0.00");
                    } else {
                        double d = Double.parseDouble(C1.getString("TotalMargin")
                                .trim());

                        String dV = df.format(d);

                        se.setTotMargin(dV);
                    }
                }

                exchangeList.add(se);
            }
            // what 1 is the only code that handler acts on. The message is sent from whichever
            // thread ran the parse, and handler delivers it on the main thread.
            handler.sendEmptyMessage(1);
        } catch (Exception ee) {
            // No message is sent to handler on this path, so the views keep the last bound values.
            MyApplication.getInstance().trackException(ee);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                }
            }, 100);
        }

    }

    /**
     * Opens DatePickerFragment preset to today through the year, month and day arguments, with
     * dateListener as its callback, so picking a date starts a refresh. Constants.ConUpDt is
     * cleared before the picker is shown. The field, which its click listener disabled, is enabled
     * again one second later whether or not a date has been picked.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();

        //Calender for setting the new date
        Calendar calender = Calendar.getInstance();

        //passing current date to the datepickerfragment
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, the same form the picker's callback returns.
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        calender.setTimeInMillis(System.currentTimeMillis());
        Constants.ConUpDt = "";
        date.setCallBack(dateListener);
        date.show(getFragmentManager(), "Date Picker");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dateField.setEnabled(true);
            }
        }, 1000);
    }

    @SuppressWarnings({"unused"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen and wires its data flow. It binds the views, makes today's date the
     * transaction date, installs the switch listener and the main-thread handlers rakHandler and
     * handler, and finally starts initialBind to show whatever snapshot Constants.ConRak already
     * holds. The progress bar is made visible here and stays visible until a bind or an error path
     * hides it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.newutilisation, container, false);

        // permitAll turns off StrictMode checks for the current thread, the main thread here, so
        // network or disk work on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //on Tab
        ((RakshakMain) getActivity())
                .setFragmentRefreshListener(new RakshakMain.FragmentRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // When the activity asks for a refresh, this waits 10 ms and then parses
                        // the stored Constants.ConRak again on the main thread, without a service
                        // call. The cast above needs the host activity to be RakshakMain.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("data refreshed", " tab reloaded");
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                refreshDataBinding();

                            }
                        }, 10);

                    }
                });

        // Capture date
        mCalen = Calendar.getInstance();
        // Today's date from the device clock, used only as the starting value of year, month and
        // day.
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        dateField = (EditText) rootView.findViewById(R.id.txtRakDt);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbRakUtil);
        // The spinner is tinted by multiplying its drawable with a fixed colour.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        netMarginView = (TextView) rootView.findViewById(R.id.txtRakNtMrg);
        financeView = (TextView) rootView.findViewById(R.id.txtRakFinanc);
        dematView = (TextView) rootView.findViewById(R.id.txtRakDmtStk);
        collateralView = (TextView) rootView.findViewById(R.id.txtRakColl);
        poaView = (TextView) rootView.findViewById(R.id.txtRakPoa);
        utilOnFinBalView = (TextView) rootView.findViewById(R.id.txtRakUMOnFinBal);
        utilOnNetMarginView = (TextView) rootView.findViewById(R.id.txtRakUMOnNetMrg);
        perUtilView = (TextView) rootView.findViewById(R.id.txtRakPerUtil);
        scripListView = (ListView) rootView.findViewById(R.id.lstScripList);

        // The field and Constants.RakshakTransactionDate both start at Constants.ConTodayDate, so
        // a refresh before any pick uses that date.
        dateField.setText(Constants.ConTodayDate);
        Constants.RakshakTransactionDate = Constants.ConTodayDate;

        refreshSwitch = (Switch) rootView.findViewById(R.id.mySwitch);
        // Starts unchecked; the listener below turns it off again after each tap, so it behaves
        // like a momentary button.
        refreshSwitch.setChecked(false);
        refreshSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // check user responce with button is checked or not.
                if (isChecked) {
                    //Progress bar Visibility
                    progressBar.setVisibility(View.VISIBLE);

                    // The controls are locked while the refresh runs, before its reply can come.
                    // rakHandler or the failure dialog unlocks them again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //Switch Button Disable while Circle is Visible
                                dateField.setEnabled(false);
                                refreshSwitch.setEnabled(false);
                                // Turning the switch back off calls this listener again with
                                // isChecked false, which does nothing, and the switch is then
                                // ready for the next tap.
                                refreshSwitch.setChecked(false);
                                Toast.makeText(getActivity(), "Refreshing Data", Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                                MyApplication.getInstance().trackException(ex);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                                    }
                                }, 100);
                                ex.getMessage();
                            }
                        }
                    });
                    // refreshmethod waits for the service reply, so it runs on its own thread; the
                    // lock posted above still reaches the main thread first.
                    new Thread(new Runnable() {
                        public void run() {
                            refreshmethod();
                        }
                    }).start();
                }

            }
        });
        // Stays visible until the initial bind or one of its failure paths hides it.
        progressBar.setVisibility(View.VISIBLE);
        // /Binding the data to the Fragments
        rakHandler = new Handler() {
            // Runs on the main thread with msg.obj holding the raw snapshot reply. The reply
            // replaces Constants.ConRak, so later tab refreshes reuse it. The controls are enabled
            // before parsing moves to a new thread.
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                Constants.ConRak = msg.obj.toString();
                //Switch Button Enable while Circle is Visible
                refreshSwitch.setEnabled(true);
                dateField.setEnabled(true);
                //Binding Data using Thread
                new Thread(new Runnable() {
                    public void run() {
                        try {

                            // The -1 limit keeps trailing empty fields, so the field indices stay
                            // fixed. A reply with fewer than nine fields throws here, and the
                            // catch shows the exception text in a popup one second later.
                            String[] ConData = Constants.ConRak.split("\\~", -1);
                            res = ConData[8].toString();
                            exchangeJson = ConData[2].toString().trim();

                            // When field 8 is exactly "No Internet", nothing is parsed: a toast
                            // appears and the progress bar is hidden one second later.
                            if ("No Internet".equals(res)) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) Toast.makeText(getActivity(), "Internet Connection Failed ", Toast.LENGTH_LONG).show();
                                        progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                                    }
                                }, 1000);
                            } else {

                                // jsonParsing runs on this worker thread and leaves all view
                                // updates to handler.
                                jsonParsing(res);

                            }
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            String s = ex.toString();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtils.showPopup(getActivity(), s);
                                }
                            }, 1000);
                        }

                    }
                }).start();
            }
        };

        // /Binding the data to the Fragments
        final Thread initialBind = new Thread(new Runnable() {
            // Does the same split and parse as rakHandler, but on the snapshot already in
            // Constants.ConRak when the view is created. On failure it only hides the progress
            // bar, with no popup.
            public void run() {
                try {

                    String[] ConData = Constants.ConRak.split("\\~", -1);
                    res = ConData[8].toString();
                    exchangeJson = ConData[2].toString().trim();

                    if ("No Internet".equals(res)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                            }
                        }, 1000);
                    } else {

                        jsonParsing(res);

                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                        }
                    }, 100);
                    ex.getMessage();
                }

            }
        });

        // Must be assigned before initialBind.start below, because jsonParsing in that thread
        // calls handler.sendEmptyMessage.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is handled. The text views show the utilization row at position, and
                // a new adapter wraps exchangeList. With an empty utilization list, get throws;
                // the exception is caught and the progress bar is hidden.
                if (msg.what == 1) {
                    try {
                        UtilN UMAccess1 = (UtilN) utilList.get(position);
                        // for Utilization
                        netMarginView.setText(UMAccess1.getNtMrgn().toString()
                                .trim());
                        financeView.setText(UMAccess1.getFinanc().toString()
                                .trim());
                        dematView.setText(UMAccess1.getDmtStk().toString()
                                .trim());
                        collateralView.setText(UMAccess1.getColla().toString()
                                .trim());
                        poaView.setText(UMAccess1.getPoa().toString().trim());
                        utilOnFinBalView.setText(UMAccess1.getUmOnFinBal()
                                .toString().trim());
                        utilOnNetMarginView.setText(UMAccess1.getUmOnNetMarg()
                                .toString().trim());
                        perUtilView.setText(UMAccess1.getPerUtil().toString()
                                .trim());

                        CustAdapExchangeUtilization myA1 = new CustAdapExchangeUtilization(
                                getActivity(), exchangeList);
                        scripListView.setAdapter(myA1);

                        // Progress Dimiss
                        progressBar.setVisibility(View.INVISIBLE);

                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                            }
                        }, 100);
                        ex.getMessage();
                    }
                }
            }
        };
        // Started last, once handler exists.
        initialBind.start();
        return rootView;
    }

    /**
     * On each resume, serviceState becomes "start" and OptionHistory is called with ten named
     * parameters taken from Constants, including the menu name "Utilization Tab". The result only
     * affects the progress bar and a toast; the snapshot is not fetched again here.
     */
    @Override
    public void onResume() {

        super.onResume();
        serviceState = "start";
        String firmno = Constants.ConLDFirmNum;
        String lcOperat = Constants.LD_UID;
        String lcConString = Constants.LD_ConStr;
        String lcFin = Constants.ConLDFinYrs;


        // Ten slots, filled in the order below. The integers 0 and 5 are sent exactly as written.
        PropertyInfo[] proInfo = new PropertyInfo[10];
        PropertyInfo user = new PropertyInfo();
        PropertyInfo pass = new PropertyInfo();
        PropertyInfo cMenultype = new PropertyInfo();
        PropertyInfo cReportName = new PropertyInfo();
        PropertyInfo nAspUniqueId = new PropertyInfo();
        PropertyInfo nAccessedFrom = new PropertyInfo();
        PropertyInfo reportName = new PropertyInfo();
        PropertyInfo cSQL = new PropertyInfo();
        PropertyInfo Fin = new PropertyInfo();
        PropertyInfo fourThLevel_Branch = new PropertyInfo();

        user.setName("lcFirmnumber");
        user.setValue(firmno);
        pass.setName("cOperator");
        pass.setValue(lcOperat);
        cMenultype.setName("cMenuLevelname");
        cMenultype.setValue("Query Data");
        cReportName.setName("cMenuname");
        cReportName.setValue("Utilization Tab");
        nAspUniqueId.setName("nAspuniqueid");
        nAspUniqueId.setValue(0);
        nAccessedFrom.setName("NACCESSEDFROM");
        nAccessedFrom.setValue(5);
        reportName.setName("cLogincomputer");
        reportName.setValue("");
        cSQL.setName("lcDataString");
        cSQL.setValue(lcConString);
        Fin.setName("lcFinancialYear");
        Fin.setValue(lcFin);
        fourThLevel_Branch.setName("lcBranchId");
        fourThLevel_Branch.setValue(Constants.ConBranchId);

        proInfo[0] = user;
        proInfo[1] = pass;
        proInfo[2] = cMenultype;
        proInfo[3] = cReportName;
        proInfo[4] = nAspUniqueId;
        proInfo[5] = nAccessedFrom;
        proInfo[6] = reportName;
        proInfo[7] = cSQL;
        proInfo[8] = Fin;
        proInfo[9] = fourThLevel_Branch;

        //Service call
        initiateSerViceCall1("OptionHistory", proInfo);

    }
    //On Stop Method
    @Override
    public void onStop() {
        // With serviceState at "stop", initiateSerViceCall and fileHandler's handling in
        // initiateSerViceCall1 skip any reply that finishes after this point.
        super.onStop();
        serviceState = "stop";
    }

    /**
     * The click listener is attached here because dateField was looked up in onCreateView, which
     * has already run. A click disables the field before opening the picker, which stops a second
     * tap from opening another picker until showDatePicker enables the field again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateField.setEnabled(false);
                showDatePicker();
            }
        });
    }

    //Tab Refresh Data Binding
    public void refreshDataBinding() {
        // Runs on the main thread when the activity asks for a refresh. It parses the cached
        // Constants.ConRak again with no service call; jsonParsing then runs on the main thread
        // and signals handler itself. A reply with fewer than nine fields shows its exception text
        // in a popup one second later.
        try {
            Log.d("binding data", "step 1");
            String[] ConData = Constants.ConRak.split("\\~", -1);
            res = ConData[8].toString();
            Log.d("binding data", "step 2");
            exchangeJson = ConData[2].toString().trim();

            if ("No Internet".equals(res)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("binding data", "step 3");
                        if (getActivity() != null) Toast.makeText(getActivity(), "Internet Connection Failed ", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                    }
                }, 1000);
            } else {
                Log.d("binding data", "step 4");
                Log.d("binding data", "refresh data binded");
                jsonParsing(res);

            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            String s = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.showPopup(getActivity(), s);
                }
            }, 1000);
        }
    }

    //Refresh Method Call
    public void refreshmethod() {
        // Fetches a new MoClientSnapShot for the date now in the field. It is called on worker
        // threads from the switch listener and from dateListener, and it waits inside
        // initiateSerViceCall until the reply arrives; an accepted reply goes on to rakHandler.
        try {
            // Posted to the main thread because this method runs on a worker thread. The controls
            // are locked before the service reply can reach the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dateField.setEnabled(false);
                    refreshSwitch.setEnabled(false);
                }
            });


            // Both shared flags are set to "Clear" before each snapshot request.
            Constants.Refresh = "Clear";
            Constants.RefreshM = "Clear";
            // Progressbar Display
            progressBar.setVisibility(View.VISIBLE);

            // Seven parts joined with "|": firm number, user id, the literal "##", connection
            // string, financial years, firm number again, and Constants.ConTodayDate. The picked
            // date is not among them; it is sent separately as p_TransactionDate.
            String lcSQLStr = Constants.ConLDFirmNum + "|" + Constants.LD_UID
                    + "|##|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs
                    + "|" + Constants.ConLDFirmNum + "|" + Constants.ConTodayDate;
            Constants.RakshakTransactionDate = dateField.getText().toString();

            PropertyInfo[] proInfo = new PropertyInfo[13];
            // Set again here, so a refresh started after onStop still delivers its reply.
            serviceState = "start";
            PropertyInfo user = new PropertyInfo();
            PropertyInfo pass = new PropertyInfo();
            PropertyInfo q1 = new PropertyInfo();
            PropertyInfo q2 = new PropertyInfo();
            PropertyInfo q3 = new PropertyInfo();
            PropertyInfo q4 = new PropertyInfo();
            PropertyInfo q5 = new PropertyInfo();
            PropertyInfo q6 = new PropertyInfo();
            PropertyInfo q7 = new PropertyInfo();
            PropertyInfo q8 = new PropertyInfo();
            PropertyInfo q9 = new PropertyInfo();
            PropertyInfo q10 = new PropertyInfo();
            PropertyInfo q11 = new PropertyInfo();

            user.setName("p_UserId");
            user.setValue("");
            pass.setName("p_UserPass");
            pass.setValue("");
            q1.setName("p_ConnectionString");
            q1.setValue(Constants.IsRakshak);
            q2.setName("p_DataString");
            q2.setValue("~forgetme");
            q3.setName("p_TransactionDate");
            q3.setValue(dateField.getText().toString());
            q4.setName("ClientCode");
            // ClientCode is taken from Constants.TerminalCode here, while refreshValue sends
            // Constants.LD_UID.
            q4.setValue(Constants.TerminalCode);
            q5.setName("p_BranchCode");
            q5.setValue(Constants.ConBranchId);
            q6.setName("ComputerName");
            q6.setValue("LD Mobile");
            q7.setName("Includespan");
            q7.setValue(true);
            q8.setName("UseFoQuery");
            q8.setValue(false);
            q9.setName("p_Called");
            q9.setValue("YOUR_CALLER_KEY");
            q10.setName("p_Type");
            q10.setValue("S");
            q11.setName("p_sql");
            q11.setValue(lcSQLStr);
            proInfo[0] = user;
            proInfo[1] = pass;
            proInfo[2] = q1;
            proInfo[3] = q2;
            proInfo[4] = q3;
            proInfo[5] = q4;
            proInfo[6] = q5;
            proInfo[7] = q6;
            proInfo[8] = q7;
            proInfo[9] = q8;
            proInfo[10] = q9;
            proInfo[11] = q10;
            proInfo[12] = q11;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }

            }, 1000);

            // SOAPSERVICECALL

            initiateSerViceCall("MoClientSnapShot", proInfo);

        } catch (Exception ex) {

            // An exception here is reported to the tracker and the progress bar is hidden; the
            // date field and switch stay disabled.
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);//Progress bar visibility change
                }
            }, 100);
            Log.d("", ex.toString());
        }

    }


}
