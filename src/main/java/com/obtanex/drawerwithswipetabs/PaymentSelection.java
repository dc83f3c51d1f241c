/*
 * Runs a payment-request screen: it shows three account balances, lets the user pick a payment
 * mode and a bank account, and sends a requested amount to a web service. onCreateView wires the
 * views and five main-thread Handlers, then a worker thread reads JSON strings cached in Constants
 * and posts the parse methods to the main looper at staggered delays. Each parse method fills
 * shared fields (requestList, bankList, paymentModes, amount1 to amount3, minAmount, amounts,
 * firmBankCode) and signals a Handler that updates the views. The refresh button fetches fresh
 * strings through getClientBankDetails, stores them back in Constants and reruns the same parsers.
 * Save checks the amount against the parsed balances, builds a '|'-separated record and sends it
 * through setPayementDetails, and fileHandler turns the reply into dialogs.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AppStatus;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DecimalFilter;
import com.obtanex.CustAdapter.BankCombo;
import com.obtanex.CustAdapter.ComboBank;
import com.obtanex.CustAdapter.ComboPaymentRequest;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PaymentSelection extends Fragment implements View.OnClickListener{
    /**
     * Rows of the bank JSON built by testMethod, in array order. The bank spinner listener looks
     * up the selected position here, and the BankCombo adapter is built from this same list, so
     * positions in both line up.
     */
    public ArrayList<ComboBank> bankList;
    /**
     * Rows of the "GT" array in the balance JSON, each a token and a requested amount.
     * Amounthandler only ever reads the first entry.
     */
    public ArrayList<ComboPaymentRequest> requestList;
    /**
     * Starts with one entry when the firm name matches a fixed text, and paymentMode() later
     * replaces it with a new list, after which paymentModeHandler builds a new adapter over that
     * list.
     */
    public ArrayList<String> paymentModes = new ArrayList<String>();
    public ArrayAdapter paymentAdapter;
    public View rootView;
    public Spinner paymentSpinner;
    public Spinner bankSpinner;
    /**
     * testMethod leaves the code and IFSC of the last bank row here, and choosing a bank in the
     * spinner overwrites both. Both go into the save record as they stand at save time.
     */
    public String bankCode, ifscCode = "";
    public EditText amountEdit , accountEdit , balanceEdit , balanceT1Edit, balanceT2Edit;
    public ProgressBar progressBar;
    public Button btnsave ,btnref;
    /**
     * amount1, amount2 and amount3 are parsed from NFINAMT, NFINAMT2 and NFINAMT1 in that order.
     * The negativeAmount fields are assigned only when the matching amount is below zero, so
     * otherwise they keep any earlier value, or null.
     */
    public Double amount1, amount2, amount3, negativeAmount1, negativeAmount2 , negativeAmount3;
    /**
     * minAmount is the smallest of the three balances; its absolute value is the default request
     * amount and the limit of the focus check. Each lowAmount holds its balance when negative and
     * 0.00 otherwise.
     */
    public Double minAmount, lowAmount1, lowAmount2, lowAmount3;
    /**
     * Computed at save time as the largest entry of amounts and used as the ceiling for the
     * requested amount.
     */
    public double maxBalance;
    /**
     * Holds the same array object as the per-row amountArray in MethodBalance, sorted ascending so
     * index 0 is the smallest balance.
     */
    public Double[] SortArray;
    public String selectedPaymentMode;
    /**
     * Taken from the first request row. When the request array is empty, the callers set "0" and
     * "0.00" before signalling Amounthandler.
     */
    public String tokenNo ,requestedAmount;
    public RelativeLayout relativeLayout;
    /**
     * Segments of the refresh reply split at '~': bank rows, balance rows, profile, payment modes
     * and firm bank, each also stored back into Constants.
     */
    public String BankFile, ProfileFile, BalanceFile, PaymentFile, payModeFile, FirmBank
            , firmBankCode = "", respayMode;

    /**
     * res to res2, resfirmBank and respayMode are copies of the cached strings that the posted
     * runnables hand to the parse methods. temp keeps the last accepted server reply so the worker
     * in fileHandler can test its prefix.
     */
    public String res,res1,res2,temp, resfirmBank;
    /**
     * Absolute values of the negative balances, with zero for non-negative ones. For balances
     * -250.50, 100.00 and -80.00 this is {250.5, 0.0, 80.0}, and getMax gives the save ceiling
     * 250.5. It stays null until MethodBalance has parsed a row or run its empty-array branch.
     */
    public double[] amounts;
    /**
     * The pattern "0.00" always writes two decimals, so 1500 becomes "1500.00" and 12.3456 becomes
     * "12.35".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * The last amount set by code. The amount alerts put it back into the field when their OK is
     * pressed.
     */
    public String originalAmount;

    /**
     * RefreshStatus is "" before any refresh, "Refresh" while one runs and "Done" once its toast
     * is shown; save is refused in any state other than "" or "Done". serviceState is set to
     * "start" before each web call, and a reply is processed only while it equals "start",
     * ignoring case.
     */
    public String RefreshStatus, serviceState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, disables the read-only fields and both buttons, starts loading the
     * cached data and installs the spinner, focus and Handler callbacks. The Handlers are created
     * here, so the parse methods, which send messages to them, work only after this method has
     * run.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.payment_selection, container, false);
        // permitAll lets later work on the main thread, such as the parse methods, run without
        // StrictMode thread penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relative);
        amountEdit = (EditText) rootView.findViewById(R.id.rqtAmount);
        accountEdit = (EditText) rootView.findViewById(R.id.accNo);
        balanceEdit = (EditText) rootView.findViewById(R.id.finBal);
        balanceT1Edit = (EditText) rootView.findViewById(R.id.finBalT1);
        balanceT2Edit = (EditText) rootView.findViewById(R.id.finBalT2);

        paymentSpinner = (Spinner) rootView.findViewById(R.id.paymentOption);
        bankSpinner = (Spinner) rootView.findViewById(R.id.bankOption);

        progressBar = (ProgressBar) rootView.findViewById(R.id.RSTpgBarMenu);
        // MULTIPLY blends the indeterminate drawable with the given colour, which tints the
        // spinning indicator.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        btnsave = (Button) rootView.findViewById(R.id.btnsave);
        btnref = (Button) rootView.findViewById(R.id.btnref);

        // The account and balance fields are filled only by code; the account number comes from
        // the chosen bank row.
        accountEdit.setEnabled(false);
        balanceEdit.setEnabled(false);
        balanceT1Edit.setEnabled(false);
        balanceT2Edit.setEnabled(false);

        // Both buttons stay disabled until a Handler or one of the posted fallback runnables
        // enables them again.
        btnsave.setEnabled(false);
        btnref.setEnabled(false);

        btnsave.setOnClickListener(this);
        btnref.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);

        // An empty status lets save proceed right after the first load, before any refresh has
        // run.
        RefreshStatus = "";

        progressBar.setVisibility(View.VISIBLE);

        designSettings();

        amountEdit.setFilters(new InputFilter[]{new DecimalFilter()});

        // Checks the typed amount against the absolute smallest balance when the field loses
        // focus. With minAmount -250.5 the limit is 250.5: typing 300 shows the balance alert,
        // whose OK restores originalAmount, while 0.5 shows the "less than 1" alert and keeps the
        // text. Empty text fails Double.parseDouble and a null minAmount fails unboxing; both
        // exceptions are caught and no alert is shown. The parse also runs when the field gains
        // focus, but nothing else happens then.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // findViewById on a view returns the view itself when its id matches, so this
                    // is the amount field.
                    EditText editText = (EditText) v.findViewById(R.id.rqtAmount);
                    String newAmount = editText.getText().toString();
                    Double rqtAmnt = null;

                    if (newAmount == null ) {
                        rqtAmnt = Double.parseDouble("0.00");
                    } else {
                        rqtAmnt = Double.parseDouble(newAmount);
                    }

                    if (!hasFocus) {                                        //to check if user has a focused at a point of time or not

                        hideKeyboard(v);
                        // Math.abs turns the smallest balance into a positive limit, so -250.5
                        // becomes 250.5. If the smallest balance is positive, such as 100, the
                        // limit is that balance.
                        Double minAmount2 = Math.abs(minAmount);

                        if(rqtAmnt > minAmount2) {
                            // The alert is posted 50 ms later on the main looper, so it appears
                            // after the focus change and the keyboard hiding have finished.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                                            new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                            false, "Payment Request amount cannot be greater than available balance.",
                                            R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            amountEdit.setText(originalAmount);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        } else if(rqtAmnt < 1) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                                            new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                            false, "Payment Request amount cannot be less than 1",
                                            R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch(Exception ex) {
                    ex.getMessage();
                }
            }
        });

        // Reads the strings cached in Constants off the main thread and schedules the parsers on
        // the main looper: balances after 10 ms, bank rows after 1000 ms, and firm bank and
        // payment modes after 1500 ms. MethodBalance runs first, so it sets the balances that
        // Amounthandler and the save check read.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // RefreshServiceCall writes these same Constants fields, so when this screen
                    // is created again it reuses the last fetched data without a new web call.
                    res = Constants.BalanceFile;
                    res1 = Constants.BankFile;
                    res2 = Constants.ProfileFile;
                    resfirmBank = Constants.firmBank;
                    respayMode = Constants.paymentMode;
                    if(res != "" && res1 != "" && res2 != "" && resfirmBank != "" && respayMode != "") {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                MethodBalance(res);
                            }
                        }, 10);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                testMethod(res1);
                            }
                        }, 1000);

                        // Both runnables use the same delay; the main looper runs them in the
                        // order they were posted, firm bank before payment modes.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                firmBank(resfirmBank);
                            }
                        }, 1500);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                paymentMode(respayMode);
                            }
                        }, 1500);
                    } else {
                        // When any cached string fails the check, nothing is parsed: only the
                        // progress bar is hidden and refresh is enabled, so save stays disabled
                        // until a refresh succeeds.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                btnref.setEnabled(true);
                            }
                        }, 1000);
                    }
                }catch (Exception e) {
                    // An exception while scheduling is reported through trackException and only
                    // hides the progress bar, which leaves both buttons disabled.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        }).start();

        // A fixed firm-name check seeds the mode list with "NEFT", so the spinner has an item
        // before paymentMode() replaces the list.
        if(Constants.getFirmName.contains("HEM SECURITIES LIMITED")) {
            paymentModes.add("NEFT");

            paymentAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, paymentModes);
            paymentAdapter.setDropDownViewResource(R.layout.spinner_item);
            paymentSpinner.setAdapter(paymentAdapter);
        }

        // Sets the chosen item's text to white at 12sp and enables the bank spinner only for
        // "Transfer", "RTGS" or "NEFT". The account field stays disabled in both cases.
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                ((TextView) paymentSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));

                ((TextView) paymentSpinner.getChildAt(0)).setTextSize(12);

                if (paymentSpinner.getSelectedItem().toString().trim().equals("Transfer") || paymentSpinner.getSelectedItem().toString().trim().equals("RTGS") || paymentSpinner.getSelectedItem().toString().trim().equals("NEFT")) {
                    bankSpinner.setEnabled(true);
                    accountEdit.setEnabled(false);
                } else {
                    bankSpinner.setEnabled(false);
                    accountEdit.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Copies the chosen bank row into bankCode, ifscCode and the account field. The position
        // is used directly as an index into bankList, which works because the bank adapter is
        // built from that same list.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                int num = bankSpinner.getSelectedItemPosition();
                Integer intObj = new Integer(num);
                ComboBank cb = bankList.get(intObj.intValue());
                String accNo = cb.getaccNo();
                bankCode = cb.getBankcode();
                ifscCode = cb.getBankIfsc();

                accountEdit.setText(accNo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each handler is created with the no-argument constructor on the main thread, so
        // handleMessage always runs on the main looper, even when sendEmptyMessage comes from
        // another thread. what == 1 means the "GT" array had rows and requestList is
        // filled. what == 0 means it was empty and the caller has already set tokenNo "0" and
        // requestedAmount "0.00".
        Amounthandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    // Every Handler here re-enables the controls first, whatever the message code,
                    // so any message ends the disabled state left by a load or refresh.
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);

                    // With request rows, the first row's amount is shown if it is set and is not
                    // "0.00", formatted to two decimals ("1500" becomes "1500.00"). Otherwise the
                    // default is 0.00 with the field locked when all three balances are zero, or
                    // else the absolute smallest balance: minAmount -250.5 gives "250.5", since
                    // String.valueOf does not pad to two decimals. An empty token becomes "0".
                    if (msg.what == 1) {

                        ComboPaymentRequest cb = requestList.get(0);
                        tokenNo = cb.gettokenno();
                        requestedAmount = cb.getamtreq();

                        if (!requestedAmount.equals("") && requestedAmount != null && requestedAmount != "" && !requestedAmount.equals("0.00")) {
                            Double reqAmount = Double.parseDouble(requestedAmount);

                            requestedAmount = decimalFormat.format(reqAmount).toString();

                            originalAmount = requestedAmount;
                            amountEdit.setText(requestedAmount);
                        } else {
                            if(amount1 == 0.00 && amount2 == 0.00 && amount3 == 0.00) {
                                String amountStr = "0.00";
                                amountEdit.setText(amountStr);
                                originalAmount = amountStr;
                                amountEdit.setEnabled(false);
                            } else {
                                String amountStr = String.valueOf(Math.abs(minAmount));
                                originalAmount = String.valueOf(Math.abs(minAmount));
                                amountEdit.setText(amountStr);
                            }
                        }

                        if (tokenNo.equals("") || tokenNo == null || tokenNo == "") {
                            tokenNo = "0";
                        }
                    } else if(msg.what ==0) {
                        try {
                            if (!tokenNo.equals("0") && !requestedAmount.equals("0.00")) {
                                ComboPaymentRequest cb = requestList.get(0);
                                tokenNo = cb.gettokenno();
                                requestedAmount = cb.getamtreq();
                            }

                            if (!requestedAmount.equals("") && requestedAmount != null && requestedAmount != "" && !requestedAmount.equals("0.00")) {
                                Double reqAmount = Double.parseDouble(requestedAmount);

                                requestedAmount = decimalFormat.format(reqAmount).toString();

                                originalAmount = requestedAmount;
                                amountEdit.setText(requestedAmount);
                                amountEdit.setEnabled(true);
                            } else {
                                if((amount1 == null || amount1 == 0.00) && (amount2 == null || amount2 == 0.00) && (amount3 == null || amount3 == 0.00)) {
                                    String amountStr = "0.00";
                                    amountEdit.setText(amountStr);
                                    originalAmount = amountStr;
                                    amountEdit.setEnabled(false);
                                } else {
                                    String amountStr = String.valueOf(Math.abs(minAmount));
                                    amountEdit.setText(amountStr);
                                    originalAmount = amountStr;
                                    amountEdit.setEnabled(true);
                                }
                            }

                            if (tokenNo.equals("") || tokenNo == null || tokenNo == "") {
                                tokenNo = "0";
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        try {
                            // Only one of this toast and the one posted by RefreshServiceCall
                            // fires per refresh, because whichever runs first sets RefreshStatus
                            // to "Done", which also lets save proceed again.
                            if(RefreshStatus.equals("Refresh")) {
                                Toast.makeText(getActivity() , "Refresh Completed.......", Toast.LENGTH_LONG).show();
                                RefreshStatus = "Done";
                            }
                            return;

                        } catch (Exception ex) {
                            ex.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch(Exception ex){
                    ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        // Shows each balance with two decimals: as its absolute value with " Cr" when negative,
        // and with " Dr" otherwise, so -250.5 becomes "250.50 Cr" and 100 becomes "100.00 Dr".
        // amount2 goes to the T2 field and amount3 to the T1 field. A null balance throws on
        // unboxing, and the catch only hides the progress bar.
        Payhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);

                    if (msg.what == 1) {

                        if(amount1 < 0) {
                            balanceEdit.setText(decimalFormat.format(Math.abs(amount1)).toString() + " Cr");
                            negativeAmount1 = amount1;
                        } else {
                            balanceEdit.setText(decimalFormat.format(amount1).toString() + " Dr");
                        }

                        if(amount2 < 0) {
                            balanceT2Edit.setText(decimalFormat.format(Math.abs(amount2)).toString() + " Cr");
                            negativeAmount2 = amount2;
                        } else {
                            balanceT2Edit.setText(decimalFormat.format(amount2).toString() + " Dr");
                        }

                        if(amount3 < 0) {
                            balanceT1Edit.setText(decimalFormat.format(Math.abs(amount3)).toString() + " Cr");
                            negativeAmount3 = amount3;
                        } else {
                            balanceT1Edit.setText(decimalFormat.format(amount3).toString() + " Dr");
                        }

                        Double[] amounts = new Double[3];
                        amounts[0] = negativeAmount1;
                        amounts[1] = negativeAmount2;
                        amounts[2] = negativeAmount3;

                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } catch(Exception ex){
                    ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        // Installs a BankCombo adapter over bankList once testMethod has filled it; bank spinner
        // selections then index into that same list.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);

                    if (msg.what == 1) {
                        try {
                            BankCombo cb = new BankCombo(getActivity(), bankList);

                            bankSpinner.setAdapter(cb);

                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch(Exception ex){
                    ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        // Rebuilds the bank adapter from bankList in the same way as handler. firmBankCode itself
        // is read only when save builds its record.
        firmBankHandler= new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);

                    if (msg.what == 1) {
                        try {
                            BankCombo cb = new BankCombo(getActivity(), bankList);

                            bankSpinner.setAdapter(cb);

                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch(Exception ex){
                    ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        // Replaces the payment spinner adapter with one over the list that paymentMode() just
        // built, using spinner_item for both the closed and the drop-down views.
        paymentModeHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);

                    if (msg.what == 1) {
                        try {
                            paymentAdapter = new ArrayAdapter<String>(getContext() , R.layout.spinner_item, paymentModes);
                            paymentAdapter.setDropDownViewResource(R.layout.spinner_item);
                            paymentSpinner.setAdapter(paymentAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch(Exception ex){
                    ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        return rootView;
    }

    /**
     * Assigned in onCreateView. The parse methods call sendEmptyMessage on these, so they require
     * onCreateView to have run first.
     */
    public Handler handler = null;
    public Handler Payhandler = null;
    public Handler Amounthandler = null;
    public Handler firmBankHandler = null;
    public Handler paymentModeHandler = null;
    public Handler handler6 = null;

    /**
     * Turns the reply of setPayementDetails into a dialog. An empty reply or one of the three
     * transport-error texts gives a "Could not Connect" alert. Otherwise a worker splits the reply
     * at '~' and takes the second segment as the message: "Internet Fail to Connected" gives the
     * connect alert, a reply starting "99~" gives an alert whose OK refreshes the screen, and any
     * other reply gives a plain alert. For "99~text" the message is "text". A reply without '~'
     * throws on the index, and the catch only re-enables the controls.
     */
    private void fileHandler(String reply) {
        try {
            if (!reply.equals("") && !reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !(reply.trim()).equals("java.net.SocketTimeoutException")
                    && !reply.trim().contains("No address associated with hostname")) {
                // Stored in the field so the worker thread below can test the prefix of the reply.
                this.temp = reply;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The -1 limit keeps trailing empty segments, so "99~" still yields an
                            // empty message rather than an index error.
                            String message = reply.split("\\~", -1)[1];
                            if(message.equals("Internet Fail to Connected")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(
                                                new AlertDialog.Builder(
                                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                                false, "Could not Connect to Server Please Try Later",
                                                R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                btnsave.setEnabled(true);
                                                paymentSpinner.setEnabled(true);
                                                amountEdit.setEnabled(true);
                                                btnref.setEnabled(true);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                if (temp.startsWith("99~")) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);

                                            // setButton with a text sets the positive button, so
                                            // the OK added below replaces the builder's plain OK
                                            // and runs its listener.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                                    .setTitle("Alert")
                                                    .setPositiveButton(android.R.string.ok, null)
                                                    .setMessage(message)
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.spam)
                                                    .create();

                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    // Reloads balances and requests from the server. It
                                                    // also sets RefreshStatus to "Refresh", which blocks
                                                    // save until the refresh reaches its toast step.
                                                    RefreshServiceCall();
                                                }
                                            });

                                            alertDialog.show();
                                            // The controls are re-enabled as soon as the dialog is
                                            // shown, not when OK is pressed.
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btnsave.setEnabled(true);
                                            paymentSpinner.setEnabled(true);
                                            amountEdit.setEnabled(true);
                                            btnref.setEnabled(true);
                                        }
                                    }, 50);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);

                                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                                    .setTitle("Alert")
                                                    .setPositiveButton(android.R.string.ok, null)
                                                    .setMessage(message)
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.spam)
                                                    .create();

                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    btnsave.setEnabled(true);
                                                    paymentSpinner.setEnabled(true);
                                                    amountEdit.setEnabled(true);
                                                    btnref.setEnabled(true);
                                                }
                                            });

                                            alertDialog.show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btnsave.setEnabled(true);
                                            paymentSpinner.setEnabled(true);
                                            amountEdit.setEnabled(true);
                                            btnref.setEnabled(true);
                                        }
                                    }, 50);
                                }
                            }
                        } catch (NullPointerException e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    btnsave.setEnabled(true);
                                    btnref.setEnabled(true);
                                    paymentSpinner.setEnabled(true);
                                    amountEdit.setEnabled(true);
                                }
                            }, 100);
                        } catch (Exception ex) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    btnsave.setEnabled(true);
                                    paymentSpinner.setEnabled(true);
                                    amountEdit.setEnabled(true);
                                    btnref.setEnabled(true);
                                }
                            }, 100);
                        }
                    }
                }).start();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppUtils.createAlertDialog(
                                new AlertDialog.Builder(
                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                false, "Could not Connect to Server Please Try Later",
                                R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                btnsave.setEnabled(true);
                                paymentSpinner.setEnabled(true);
                                amountEdit.setEnabled(true);
                                btnref.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
            // Runs after whichever branch was taken, so the controls come back 50 ms later even
            // while a dialog is still open or the worker has not finished.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);
                }
            }, 50);
        } catch(NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);
                }
            }, 100);
        } catch(Exception ex){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);
                }
            }, 100);
        }
    }

    /**
     * Reloads everything from the server. It disables the controls and calls getClientBankDetails
     * on a worker thread with eight named arguments. It then splits the reply at '~' into bank,
     * balance, profile, payment-mode and firm-bank strings, caches them in Constants and reruns
     * the four parsers on the main thread. A second runnable one second later shows the completion
     * toast and re-enables the controls whether or not parsing succeeded.
     */
    private void RefreshServiceCall() {
        RefreshStatus = "Refresh";
        amountEdit.setEnabled(true);
        btnsave.setEnabled(false);
        paymentSpinner.setEnabled(false);
        amountEdit.setEnabled(false);
        btnref.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        serviceState = "start";

        // Each argument is a name paired with a session value taken from Constants, in the order
        // set below.
        PropertyInfo[] infosRS = new PropertyInfo[8];

        for (int i = 0; i < infosRS.length; i++) {
            infosRS[i] = new PropertyInfo();
        }

        infosRS[0].setName("lcFirmNumber");
        infosRS[0].setValue(Constants.ConLDFirmNum);

        infosRS[1].setName("lcFinancialYear");
        infosRS[1].setValue(Constants.ConLDFinYrs);

        infosRS[2].setName("lcBranchId");
        infosRS[2].setValue(Constants.ConBranchId);

        infosRS[3].setName("lcClientcode");
        infosRS[3].setValue(Constants.LD_UID);

        infosRS[4].setName("lcLoginDate");
        infosRS[4].setValue(Constants.ConTodayDate);

        infosRS[5].setName("lcStartdate");
        infosRS[5].setValue(Constants.ConStartDt);

        infosRS[6].setName("lcEnddate");
        infosRS[6].setValue(Constants.ConEndDt);

        infosRS[7].setName("lcDataString");
        infosRS[7].setValue(Constants.LD_ConStr);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "getClientBankDetails";

                try {
                    String returnedValue = "";
                    returnedValue = AndroidUtils.callWebService(methodName, infosRS);

                    // After the session alert, the reply is still run through the checks below.
                    if (returnedValue.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    if (serviceState.equalsIgnoreCase("start")) {
                        Message objMsg = new Message();
                        objMsg.obj = returnedValue;

                        // Replies equal to the known transport-error texts, or naming an
                        // unresolved host, skip parsing and only show "connection Failed".
                        if (!returnedValue.trim().equals("")
                                && !returnedValue
                                .trim()
                                .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                                && !returnedValue.trim().equals(
                                "java.net.SocketTimeoutException")
                                && !returnedValue.trim().contains("No address associated with hostname")) {
                            temp = returnedValue;
                            String[] arrayOfString;
                            // Segment 0 is not read. For "x~B~L~P~M~F" the bank rows are "B", the
                            // balances "L", the profile "P", the payment modes "M" and the firm
                            // bank "F". A reply with fewer than six segments throws on the index,
                            // and the catch below only re-enables the controls.
                            arrayOfString = returnedValue.split("~", -1);
                            BankFile = arrayOfString[1];
                            BalanceFile = arrayOfString[2];
                            ProfileFile = arrayOfString[3];
                            FirmBank = arrayOfString[5];
                            payModeFile = arrayOfString[4];

                            Constants.ProfileFile = ProfileFile;
                            Constants.BankFile = BankFile;
                            Constants.BalanceFile = BalanceFile;
                            Constants.paymentMode = payModeFile;
                            Constants.firmBank = FirmBank;

                            res = Constants.BalanceFile;
                            res1 = Constants.BankFile;

                            resfirmBank = FirmBank;
                            respayMode = Constants.paymentMode;

                            // res2 is not reassigned here, so it still holds the profile string
                            // read in onCreateView.
                            if(!"No Internet".equals(res) && !"No Internet".equals(res1) && !"No Internet".equals(res2)) {
                                // These are posted to the main thread, where the handlers and
                                // listeners that read the parsed lists and amounts also run.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        MethodBalance(res);
                                        testMethod(res1);
                                        firmBank(resfirmBank);
                                        paymentMode(respayMode);
                                    }
                                });

                                // Posted with a 1000 ms delay, so the Handler messages that the
                                // parsers send are handled before it. It hides the progress bar
                                // and enables the controls whatever the parsers did.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        if(RefreshStatus.equals("Refresh")) {
                                            Toast.makeText(getActivity() , "Refresh Completed.......", Toast.LENGTH_LONG).show();
                                            RefreshStatus = "Done";
                                        }
                                        progressBar.setVisibility(View.INVISIBLE);
                                        btnsave.setEnabled(true);
                                        paymentSpinner.setEnabled(true);
                                        amountEdit.setEnabled(true);
                                        btnref.setEnabled(true);
                                    }
                                }, 1000);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Internet connection Failed", Toast.LENGTH_SHORT).show();
                                        progressBar.setVisibility(View.INVISIBLE);
                                        btnsave.setEnabled(true);
                                        btnref.setEnabled(true);
                                        paymentSpinner.setEnabled(true);
                                        amountEdit.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "connection Failed", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    btnsave.setEnabled(true);
                                    paymentSpinner.setEnabled(true);
                                    amountEdit.setEnabled(true);
                                    btnref.setEnabled(true);
                                }
                            }, 1000);
                        }
                    }
                } catch(Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            btnsave.setEnabled(true);
                            paymentSpinner.setEnabled(true);
                            amountEdit.setEnabled(true);
                            btnref.setEnabled(true);
                        }
                    }, 10);
                }
            }
        }).start();

    }

    /**
     * Calls the given web method on a new thread and passes the reply to fileHandler on that same
     * thread, unless the session has expired or serviceState is no longer "start". fileHandler
     * posts all its view work to the main looper, so no view is touched on this thread.
     */
    public void InitiateServiceCall(String webMethName, PropertyInfo webMethodParameter[]) {
        Thread loginThread = new Thread(new Runnable() {

            public void run() {

                try {

                    String methodName = webMethName;
                    String returnedValue = "";
                    returnedValue = AndroidUtils.callWebService(methodName, webMethodParameter);
                    if (serviceState.equalsIgnoreCase("start")) {
                        Message objMsg = new Message();
                        objMsg.obj = returnedValue;

                        if (returnedValue.startsWith("01~Session Expired, Please Re-login")) {

                            AndroidUtils.sessionAlert(getContext());
                            // Session Expired, Please login again
                        } else {
                            fileHandler(returnedValue);
                        }
                    }

                } catch (Exception ex) {
                    // Any exception from the call is reported through trackException, and the
                    // controls are re-enabled after 100 ms.
                    MyApplication.getInstance().trackException(ex);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            btnsave.setEnabled(true);
                            paymentSpinner.setEnabled(true);
                            amountEdit.setEnabled(true);
                            btnref.setEnabled(true);
                        }
                    }, 100);
                }
            }

        });
        loginThread.start();
    }

    /**
     * Parses the balance JSON. The "GT" rows give requestList, then Amounthandler is signalled,
     * then each row's three balances are parsed and Payhandler is signalled. Each row overwrites
     * the balances, so the last row that parses wins. For NFINAMT "-250.5", NFINAMT2 "100" and
     * NFINAMT1 "-80", the sorted [-250.5, -80, 100] gives minAmount -250.5, lowAmounts -250.5,
     * 0.00 and -80, and amounts {250.5, 0, 80}.
     */
    public void MethodBalance(String response) {

        try{
            JSONObject tests = new JSONObject(response);
            JSONArray jArray = tests.getJSONArray("GT");

            requestList = new ArrayList<ComboPaymentRequest>();

            if(jArray.length() !=0) {
                for(int i=0;i<jArray.length();i++){

                    ComboPaymentRequest cb = new ComboPaymentRequest();
                    JSONObject oneObject = jArray.getJSONObject(i);
                    // A row without NAMOUNTREQ or NTOKEN throws JSONException here. That skips
                    // everything below and ends in the outer catch with a toast.
                    cb.setamtreq(oneObject.getString("NAMOUNTREQ").trim());
                    cb.settokenno(oneObject.getString("NTOKEN").trim());
                    requestList.add(cb);
                }
                // This message is queued before amount1..amount3 are parsed below. On the initial
                // load and on refresh this method runs on the main thread, so Amounthandler sees
                // the message only after the balances are set. It unboxes amount1..amount3 and
                // minAmount in its default-amount branch.
                Amounthandler.sendEmptyMessage(1);
            } else {
                tokenNo = "0";
                requestedAmount = "0.00";
                Amounthandler.sendEmptyMessage(0);
            }

            if(jArray.length() != 0) {

                for(int i=0; i < jArray.length(); i++) {
                    try {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        String balance = oneObject.getString("NFINAMT").trim();

                        // Empty text or the text "null" counts as a zero balance.
                        if (balance.equals("") || balance.equals(null) || balance.equals("null")) {
                            amount1 = 0.00;
                        } else {
                            // The format-and-parse round trip rounds to two decimals, so "12.3456"
                            // becomes 12.35.
                            amount1 = Double.parseDouble(decimalFormat.format(Double.valueOf(oneObject.getString("NFINAMT").trim())));
                        }

                        String balance2 = oneObject.getString("NFINAMT2").trim();

                        if (balance2.equals("") || balance2.equals(null) || balance2.equals("null")) {
                            amount2 = 0.00;
                        } else {
                            amount2 = Double.parseDouble(decimalFormat.format(Double.valueOf(oneObject.getString("NFINAMT2").trim())));
                        }

                        String balance1 = oneObject.getString("NFINAMT1").trim();

                        if (balance1.equals("") || balance1.equals(null) || balance1.equals("null")) {
                            amount3 = 0.00;
                        } else {
                            amount3 = Double.parseDouble(decimalFormat.format(Double.valueOf(oneObject.getString("NFINAMT1").trim())));
                        }

                        Double[] amountArray = new Double[3];
                        amountArray[0] = amount1;
                        amountArray[1] = amount2;
                        amountArray[2] = amount3;

                        SortArray = amountArray;

                        // Sorting SortArray also sorts amountArray, as both names refer to one
                        // array; after the sort, index 0 is the smallest balance.
                        Arrays.sort(SortArray);

                        minAmount = SortArray[0];
                        if(amount1 < 0) {
                            lowAmount1 = amount1;
                        } else {
                            lowAmount1 = 0.00;
                        }

                        if(amount2 < 0) {
                            lowAmount2 = amount2;
                        } else {
                            lowAmount2 = 0.00;
                        }

                        if(amount3 < 0) {
                            lowAmount3 = amount3;
                        } else {
                            lowAmount3 = 0.00;
                        }

                        // Only negative balances count toward the save ceiling, because a balance
                        // of zero or above contributes 0 here.
                        double[] ar1 = {Math.abs(lowAmount1), Math.abs(lowAmount2), Math.abs(lowAmount3)};
                        amounts = ar1;
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                Payhandler.sendEmptyMessage(1);
            } else if(jArray.length() == 0) {

                // With no rows, all balances become zero after 1000 ms. The Amounthandler message
                // sent earlier has already been handled by then, which is why that handler checks
                // the balances for null.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        amount1 = 0.00;
                        amount2 = 0.00;
                        amount3 = 0.00;
                        amounts = new double[]{0.00, 0.00, 0.00};
                        balanceEdit.setText("0.00");
                        balanceT1Edit.setText("0.00");
                        balanceT2Edit.setText("0.00");
                        progressBar.setVisibility(View.INVISIBLE);
                        btnsave.setEnabled(true);
                        paymentSpinner.setEnabled(true);
                        amountEdit.setEnabled(true);
                        btnref.setEnabled(true);
                    }
                }, 1000);
            }
        }catch(Exception ex){
            // The exception text itself is shown to the user in a toast.
            final String message = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * Rebuilds requestList from the "GT" rows and signals Amounthandler like the first half of
     * MethodBalance, without touching the balances. The empty branch enables views directly, so
     * this method must be called on the main thread.
     */
    public void PaymentMethod(String response) {

        try {
            JSONObject tests = new JSONObject(response);
            JSONArray jArray = tests.getJSONArray("GT");

            requestList = new ArrayList<ComboPaymentRequest>();

            if(jArray.length() !=0) {
                for(int i=0;i<jArray.length();i++){

                    ComboPaymentRequest cb = new ComboPaymentRequest();
                    JSONObject oneObject = jArray.getJSONObject(i);
                    cb.setamtreq(oneObject.getString("NAMOUNTREQ").trim());
                    cb.settokenno(oneObject.getString("NTOKEN").trim());
                    requestList.add(cb);
                }
                Amounthandler.sendEmptyMessage(1);
            } else {
                btnsave.setEnabled(true);
                btnref.setEnabled(true);
                paymentSpinner.setEnabled(true);
                amountEdit.setEnabled(true);

                tokenNo = "0";
                requestedAmount = "0.00";
                Amounthandler.sendEmptyMessage(0);
            }
        }catch(Exception ex){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);
                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * Parses the bank JSON into bankList, one ComboBank per "GT" row, and signals handler to
     * install the adapter. bankCode and ifscCode end up as the last row's values until the user
     * picks a bank. With no rows, the controls are only re-enabled after 1000 ms and the bank
     * spinner keeps its old adapter. A missing field fails the whole parse and lands in the catch.
     */
    public void testMethod(String response) {
        try{
            JSONObject tests = new JSONObject(response);
            JSONArray jArray = tests.getJSONArray("GT");

            bankList = new ArrayList<ComboBank>();

            if(jArray.length() !=0) {
                for(int i=0;i<jArray.length();i++){

                    ComboBank cb = new ComboBank();
                    JSONObject oneObject = jArray.getJSONObject(i);
                    cb.setBankcode(oneObject.getString("BANKCODE").trim());
                    cb.setBankname(oneObject.getString("BANKNAME").trim());
                    cb.setaccNo(oneObject.getString("BANKACCOUNTNUMBER").trim());
                    cb.setBankIfsc(oneObject.getString("CIFSCCODE").trim());
                    bankCode = oneObject.getString("BANKCODE").trim();
                    ifscCode = oneObject.getString("CIFSCCODE").trim();
                    bankList.add(cb);
                }
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        btnsave.setEnabled(true);
                        btnref.setEnabled(true);
                        paymentSpinner.setEnabled(true);
                        amountEdit.setEnabled(true);
                    }
                }, 1000);
            }
        }catch(Exception ex){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    btnref.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * Reads CBANKCODE from each "GT" row; the last row that parses leaves its code in
     * firmBankCode, which becomes the eighth field of the save record. A row that fails is skipped
     * without changing the code, and the Handler is signalled even when every row failed.
     */
    public void firmBank(String response) {
        try{
            JSONObject tests1 = new JSONObject(response);
            JSONArray jArray = tests1.getJSONArray("GT");

            if(jArray.length() !=0) {

                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        firmBankCode = oneObject.getString("CBANKCODE").trim();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                firmBankHandler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        btnsave.setEnabled(true);
                        paymentSpinner.setEnabled(true);
                        amountEdit.setEnabled(true);
                        btnref.setEnabled(true);
                    }
                }, 1000);
            }
        }catch(Exception ex){
            final String message = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);

                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * Builds a new paymentModes list from the STR1 field of each "GT" row, skips rows that fail,
     * and signals paymentModeHandler to put the list in the spinner. With no rows, the field is
     * left as an empty list while the spinner keeps its old adapter.
     */
    public void paymentMode(String response) {
        try{
            JSONObject tests1 = new JSONObject(response);
            JSONArray jArray = tests1.getJSONArray("GT");

            paymentModes = new ArrayList<>();

            if(jArray.length() !=0) {

                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        paymentModes.add(oneObject.getString("STR1"));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                paymentModeHandler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        btnsave.setEnabled(true);
                        paymentSpinner.setEnabled(true);
                        amountEdit.setEnabled(true);
                        btnref.setEnabled(true);
                    }
                }, 1000);
            }
        }catch(Exception ex){
            final String message = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                    btnref.setEnabled(true);

                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * A linear scan keeps the largest value, so {250.5, 0, 80} gives 250.5. An empty array throws
     * ArrayIndexOutOfBoundsException on the first read.
     */
    public static double getMax(double[] inputArray){
        double maxValue = inputArray[0];
        for(int i=1;i < inputArray.length;i++){
            if(inputArray[i] > maxValue){
                maxValue = inputArray[i];
            }
        }
        return maxValue;
    }

    /**
     * The same scan keeps the smallest value, so {250.5, 0, 80} gives 0.0.
     */
    public static double getMin(double[] inputArray){
        double minValue = inputArray[0];
        for(int i=1;i<inputArray.length;i++){
            if(inputArray[i] < minValue){
                minValue = inputArray[i];
            }
        }
        return minValue;
    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to. getActivity() must be
     * non-null, so the fragment must be attached.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the background layout clears focus from the amount field, which runs the field's
        // focus-loss check.
        switch (v.getId()) {
            case R.id.relative:
                amountEdit.clearFocus();
                break;
            case R.id.btnsave:

                try {
                    // A PaymentResponse containing the fixed "Entry Found" phrase blocks a new
                    // request and shows the daily-limit dialog instead.
                    if(!Constants.PaymentResponse.contains("Message : Payment Request Entry Found for Code")) {

                        EditText editText = (EditText) rootView.findViewById(R.id.rqtAmount);
                        String newAmount = editText.getText().toString();
                        Double rqtAmnt = null;

                        if (newAmount == null ) {
                            rqtAmnt = Double.parseDouble("0.00");
                        } else {
                            rqtAmnt = Double.parseDouble(newAmount);
                        }

                        // If no balances have been parsed, amounts is null and getMax throws.
                        // Empty amount text likewise fails parseDouble above. Both land in the
                        // catch at the end with the "Internet Not Connected" toast.
                        maxBalance = getMax(amounts);
                        Double minBalance = getMin(amounts);

                        // The amount must be above zero and at most the largest negative balance
                        // in absolute terms. With amounts {250.5, 0, 80}, 200 asks for
                        // confirmation and 300 gives the "greater than available balance" alert.
                        // If all balances are zero or positive, as with 100, 200 and 300, amounts
                        // is all zeros and any amount gives the insufficient-fund alert.
                        if(rqtAmnt > 0.00) {
                            if(maxBalance == 0.0 || maxBalance == 0 || maxBalance == 0.00) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(
                                                new AlertDialog.Builder(
                                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                                false, "You have insufficient fund..!!!",
                                                R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                amountEdit.setText(originalAmount);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else if(rqtAmnt <= maxBalance) {

                                // The progress bar shows while the confirmation is open. NO hides
                                // it, and YES leaves it to the save path or to its alerts.
                                progressBar.setVisibility(View.VISIBLE);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {


                                        final AlertDialog updateDialog = AppUtils.createAlertDialog(
                                                new AlertDialog.Builder(
                                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                                false, "Do you want to save the changes ?",
                                                R.drawable.spam);

                                        // setButton sets the positive slot and setButton2 sets the
                                        // negative slot, so "NO" and "YES" take those two
                                        // positions.
                                        updateDialog.setButton("NO", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface arg0, int arg1) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        updateDialog.setButton2("YES", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // AppStatus decides whether the device is online.
                                                // When it is offline, the toast appears and the
                                                // controls are re-enabled without any call.
                                                if (AppStatus
                                                        .getInstance(
                                                                getActivity())
                                                        .isInternetAccessible()) {
                                                    // A refresh that has started but not finished leaves
                                                    // RefreshStatus at "Refresh", which blocks the save
                                                    // with this alert.
                                                    if (!RefreshStatus.equals("") && !RefreshStatus.equals("Done")) {
                                                        final AlertDialog updateDialog = AppUtils.createAlertDialog(
                                                                new AlertDialog.Builder(
                                                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                                                false, "Something went wrong while saving changes. Please Click on Refresh Button before you proceed to Save.",
                                                                R.drawable.spam);

                                                        updateDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                                            public void onClick(DialogInterface arg0, int arg1) {
                                                                progressBar.setVisibility(View.INVISIBLE);
                                                            }
                                                        });
                                                        updateDialog.show();
                                                    } else {

                                                        // The controls stay disabled until fileHandler or
                                                        // the error path of InitiateServiceCall enables them
                                                        // again.
                                                        btnref.setEnabled(false);
                                                        btnsave.setEnabled(false);
                                                        paymentSpinner.setEnabled(false);
                                                        amountEdit.setEnabled(false);


                                                        String accNo = accountEdit.getText().toString();
                                                        String rqtAmount = amountEdit.getText().toString();
                                                        Double rqtAmnt = Double.parseDouble(rqtAmount);

                                                        // String.valueOf turns a missing selection into the
                                                        // text "null" instead of throwing.
                                                        selectedPaymentMode = String.valueOf(paymentSpinner.getSelectedItem());

                                                        String encTokenNo = tokenNo;
                                                        try {
                                                            // The token, amount and account number are sent
                                                            // encrypted. The token is encrypted into encTokenNo,
                                                            // so tokenNo keeps the plain token. trim keeps
                                                            // surrounding whitespace of the encrypted text out
                                                            // of the '|'-separated record.
                                                            encTokenNo = AESUtils.encrypt(encTokenNo);
                                                            encTokenNo = encTokenNo.trim();
                                                            rqtAmount = AESUtils.encrypt(rqtAmount);
                                                            rqtAmount = rqtAmount.trim();
                                                            accNo = AESUtils.encrypt(accNo);
                                                            accNo = accNo.trim();
                                                        } catch (Exception e) {
                                                            // An encryption failure is rethrown unchecked from
                                                            // this dialog listener, outside the try of onClick,
                                                            // so nothing below it runs.
                                                            throw new RuntimeException(e);
                                                        }

                                                        // Ten fields separated by '|' and closed by '~':
                                                        // encrypted token, the client id twice, encrypted
                                                        // amount, bank code, payment mode, encrypted account
                                                        // number, firm bank code, IFSC code and today's
                                                        // date.
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(encTokenNo).append("|");
                                                        sb.append(Constants.LD_UID).append("|");
                                                        sb.append(Constants.LD_UID).append("|");
                                                        sb.append(rqtAmount).append("|");
                                                        sb.append(bankCode).append("|");
                                                        sb.append(selectedPaymentMode).append("|");
                                                        sb.append(accNo).append("|");
                                                        sb.append(firmBankCode).append("|");
                                                        sb.append(ifscCode).append("|");
                                                        sb.append(Constants.ConTodayDate).append("~");

                                                        // The record is kept in Constants.lcRecordStr, and
                                                        // the same string is passed as the lcRecordString
                                                        // argument below.
                                                        Constants.lcRecordStr = sb.toString();

                                                        serviceState = "start";

                                                        PropertyInfo[] infos_C = new PropertyInfo[6];

                                                        for (int i = 0; i < infos_C.length; i++) {
                                                            infos_C[i] = new PropertyInfo();
                                                        }

                                                        infos_C[0].setName("lcFirmNumber");  // Firm Number
                                                        infos_C[0].setValue(Constants.ConLDFirmNum);

                                                        infos_C[1].setName("lcFinancialYear"); // Fin Year
                                                        infos_C[1].setValue(Constants.ConLDFinYrs);

                                                        infos_C[2].setName("lcBranchId");   //Branch ID
                                                        infos_C[2].setValue(Constants.ConBranchId);

                                                        infos_C[3].setName("lcDataString");
                                                        infos_C[3].setValue(Constants.LD_ConStr);

                                                        infos_C[4].setName("lcRecordString");
                                                        infos_C[4].setValue(Constants.lcRecordStr);

                                                        infos_C[5].setName("lcMenuName");  //Menu Name
                                                        infos_C[5].setValue("Payment Request");

                                                        // The reply goes to fileHandler, which shows the
                                                        // server's message and re-enables the controls.
                                                        InitiateServiceCall("setPayementDetails", infos_C);
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Internet Not Connected", Toast.LENGTH_LONG).show();

                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    btnref.setEnabled(true);
                                                    btnsave.setEnabled(true);
                                                    paymentSpinner.setEnabled(true);
                                                    amountEdit.setEnabled(true);
                                                }
                                            }
                                        });
                                        updateDialog.show();
                                    }
                                }, 10);

                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(
                                                new AlertDialog.Builder(
                                                        getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                                false, "Payment requested amount cannot be greater than available balance.",
                                                R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                amountEdit.setText(originalAmount);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(
                                            new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme), "Alert Dialog",
                                            false, "Please enter correct amount...!!!",
                                            R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            amountEdit.setText(originalAmount);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    } else {
                        // Built directly because onClick already runs on the main thread. Its OK
                        // re-enables the controls.
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("You have exhausted your daily request limit. Daily request limit is restricted to 1 request per day. Try again tomorrow..!!");
                        alertDialog.setIcon(R.drawable.spam);

                        alertDialog.setButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar.setVisibility(View.INVISIBLE);
                                btnref.setEnabled(true);
                                btnsave.setEnabled(true);
                                paymentSpinner.setEnabled(true);
                                amountEdit.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                }catch (Exception ex) {
                    // Any exception from parsing or from the balance check ends here. The toast
                    // reads "Internet Not Connected" whatever the cause, and the controls are
                    // enabled again.
                    ex.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 100);

                    Toast.makeText(getActivity(), "Internet Not Connected", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    btnref.setEnabled(true);
                    btnsave.setEnabled(true);
                    paymentSpinner.setEnabled(true);
                    amountEdit.setEnabled(true);
                }
                break;
            case R.id.btnref:
                // Runs the same reload as after a "99~" reply. It sets RefreshStatus, so save is
                // blocked until the refresh finishes.
                RefreshServiceCall();
                break;
            default:
        }
    }

    /**
     * Applies the light or the dark button gradient to both buttons, chosen by
     * Constants.isDarkMOdeOn, using the matching four colour values from Constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(btnsave,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);

            AndroidUtils.makeButtonGradient(btnref,
                    Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor,
                    Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(btnsave,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);

            AndroidUtils.makeButtonGradient(btnref,
                    Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor,
                    Constants.darkbuttonColor);
        }

    }
}
