/*
 * Runs a Razorpay payment screen: on start it asks a web service for the client's bank accounts,
 * merchants, contact details and allowed payment modes and fills the form, and on submit it asks
 * the service for an order and opens Razorpay Checkout with it. Each web service call runs on a
 * worker thread in initiateSerViceCall. The first reply goes through the static handler to
 * handleMessage on the main thread, which calls loadBankDetails and then loadMerchants to unlock
 * the form. The order reply is parsed on the worker thread and handed to startPayment through
 * runOnUiThread. The fields requestAction and activityState are shared with that thread and decide
 * how a reply is routed or whether it is dropped, and Checkout reports back through
 * onPaymentSuccess or onPaymentError.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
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

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.DecimalDigitsInputFilter;
import com.obtanex.CustAdapter.FundTransferGetSet;
import com.obtanex.app.MyApplication;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements PaymentResultWithDataListener so Razorpay Checkout calls back into this activity with
 * the payment outcome and its PaymentData.
 */
public class RazorPay extends AppCompatActivity implements PaymentResultWithDataListener {
    public EditText clientCodeInput, amountInput, emailInput, mobileInput;
    public Spinner bankNameSpinner, accountNoSpinner, paymentModeSpinner;
    public Button submitButton;
    public ProgressBar progressBar;
    /**
     * Set in ServiceCall to the first merchant whose firm number equals Constants.ConLDFirmNum,
     * then sent as lcMerchantId.
     */
    public String merchantId = "";
    /**
     * Either "bankDetails" or "getorder". The worker thread reads it only after the reply arrives
     * to decide whether the reply goes to the handler or is parsed as an order reply, so it must
     * be set before initiateSerViceCall starts the thread.
     */
    public String requestAction = "";
    /**
     * Filled from the pipe-separated sixth field of the first reply. It must be set before
     * loadBankDetails builds the payment mode spinner from it.
     */
    public String[] paymentModes;
    /**
     * The first three hold fields of a 99 order reply. paymentMethod comes from the payment mode
     * spinner in ServiceCall and becomes Checkout's method option.
     */
    public String orderId, keyId, clientIdParamName, paymentMethod;
    /**
     * Kept parallel to accountNumbers and bankDetails, so the same index names the same account.
     * This lets the two spinner listeners mirror each other's selection by position.
     */
    public final ArrayList bankNames = new ArrayList();
    public final ArrayList accountNumbers = new ArrayList();
    private static final String TAG = "MainActivity";
    /**
     * Static so the worker thread can reach it through getHandler. It is created in onCreate on
     * the main thread and cleared in onDestroy.
     */
    private static Handler myHandler;
    /**
     * The handler this instance created, compared in onDestroy so the static one is cleared only
     * while it still belongs to this instance.
     */
    private Handler ownHandler;
    /**
     * Set by either spinner listener from the chosen bankDetails entry, together with
     * selectedBankName, bankCode and ifscCode. ServiceCall sends the name, IFSC and account
     * number, and startPayment puts the code and account number into the Checkout notes.
     */
    public String accountNumber = "";
    public String selectedBankName;
    public String amountText = "";
    public String bankCode = "";
    public String ifscCode = "";
    /**
     * The amount in paise, computed in the submit handler. It is used both as lnAmount in the
     * order request and as Checkout's amount option.
     */
    public long amountInPaise = 0;
    public ArrayList bankDetails, merchantDetails;
    /**
     * Set to "start" before each request and to "stop" in onStop. A reply that arrives while it is
     * not "start" is dropped with no message or dialog.
     */
    public String activityState = "";
    /**
     * Last error description parsed in onPaymentError. If parsing stops before the description key
     * is read, it keeps its previous value.
     */
    public String errorDescription = "";
    public ImageView userProfileImage;

    /**
     * Picks the light or dark gradient colours according to Constants.isDarkMOdeOn and applies
     * them to the root layout at angle 270 and to the submit button. submitButton must already be
     * looked up, which is why onCreate calls this after its findViewById calls.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }

    }

    /**
     * Starts the first request by sending five session values to getRazorPayDetails. Because
     * requestAction is not "getorder", the reply is passed to handleMessage.
     */
    private void getBankDetails() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            PropertyInfo[] properties = new PropertyInfo[5];
            properties[0] = new PropertyInfo();
            properties[1] = new PropertyInfo();
            properties[2] = new PropertyInfo();
            properties[3] = new PropertyInfo();
            properties[4] = new PropertyInfo();

            // Setting property attributes for the web service call
            properties[0].setName("tcClientcode");
            properties[0].setValue(Constants.LD_UID);

            properties[1].setName("lcFirmnumber");
            properties[1].setValue(Constants.ConLDFirmNum);

            properties[2].setName("lcFinancialYear");
            properties[2].setValue(Constants.ConLDFinYrs);

            properties[3].setName("lcBranchId");
            properties[3].setValue(Constants.ConBranchId);

            properties[4].setName("lcDataString");
            properties[4].setValue(Constants.LD_ConStr);

            // Initializing request action and activity state
            requestAction = "bankDetails";
            // Both fields must be set before the thread starts, because it reads them only after
            // the reply comes back.
            activityState = "start";

            // Initiating the service call with the specified method name and property info
            initiateSerViceCall("getRazorPayDetails", properties);
        } catch (Exception exception) {
            // If building the request fails, nothing is sent, so the progress bar is only hidden.
            String errorMessage = exception.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Runs the blocking web service call on a new thread so the main thread is not held up. When
     * activityState is "start", the reply is routed. A session expiry text triggers sessionAlert.
     * Any other reply goes to the handler, unless requestAction is "getorder", in which case it is
     * parsed here. Dialogs and the payment start are posted to the main thread. Any exception,
     * including a null handler from getHandler, is tracked, and hiding the progress bar is posted
     * after 100 ms.
     */
    private void initiateSerViceCall(String serviceMethod, PropertyInfo[] properties) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Initialize a string to hold the response
                    String response = "";

                    // Call the web service using the provided method name and properties
                    response = AndroidUtils.callWebService(serviceMethod, properties);

                    // Create a message to send to the handler
                    Message message = new Message();
                    // Check if the activity state is "start"
                    if (activityState.equalsIgnoreCase("start")) {
                        // Check if the response indicates a session expiration
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            // Show session alert if session has expired
                            AndroidUtils.sessionAlert(RazorPay.this);
                        } else {
                            // Set the response as the message object
                            message.obj = response;

                            // Check if the request action is not "getorder"
                            if (!requestAction.equals("getorder")) {
                                // Send the message to the handler for processing
                                getHandler().sendMessage(message);
                            } else {
                                // Handle the case when the request action is "getorder"
                                if (response.startsWith("99~") || response.startsWith("01~")) {
                                    // Split the response into an array of strings based on the delimiter "~"
                                    String[] splitResponse = response.split("\\" + "~");
                                    // split without a limit drops trailing empty fields. A 99
                                    // reply therefore needs non-empty fields up to index 4; for
                                    // example, "99~a~b~c~" yields only four parts, and the index
                                    // access throws into the catch below.
                                    if (splitResponse[0].equals("99")) {
                                        // response contains "99"
                                        // Extract order ID, key ID, and client ID parameter name from the response
                                        orderId = splitResponse[1];
                                        keyId = splitResponse[2];
                                        clientIdParamName = splitResponse[3];

                                        //get Email id and Mobile number from editText
                                        final String email = emailInput.getText().toString().trim();
                                        final String mobile = mobileInput.getText().toString().trim();
                                        // The fifth field is passed to startPayment and ends up as
                                        // enc_string in the Checkout notes.
                                        final String encString = splitResponse[4];
                                        // Checkout is opened from the main thread, so the call is
                                        // posted with runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                // Start the payment process
                                                startPayment(keyId, clientIdParamName, paymentMethod, orderId, email, mobile,encString);
                                            }
                                        });
                                    } else {
                                        // Any order reply that starts with 01~ lands here, and its
                                        // second field is the text shown. A bare "01~" splits into
                                        // one part, so this access throws into the outer catch.
                                        final String errorText = splitResponse[1];
                                        // Dialogs are not built on this worker thread, so the
                                        // alert is posted to the main looper after one second.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Create an alert dialog to show the error message
                                                AlertDialog.Builder builder = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme);
                                                AlertDialog alertDialog = AppUtils.createBaseDialog(builder, "Alert", false);
                                                alertDialog.setMessage(errorText); // Set the error message
                                                alertDialog.setIcon(R.drawable.spam);
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Hide the progress bar and re-enable the submit button
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        submitButton.setEnabled(true);
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    // Any other response is shown to the user as it is
                                    final String responseText = response;
                                    // An order reply that starts with neither 99~ nor 01~ is shown
                                    // to the user unparsed. This includes connection error texts,
                                    // which on this path do not get the handler's generic
                                    // connection message.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme);
                                            AlertDialog alertDialog = AppUtils.createBaseDialog(builder, "Alert", false);
                                            alertDialog.setMessage(responseText);
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Hide the progress bar and re-enable the submit button
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    submitButton.setEnabled(true);
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Handle exceptions that occur during the service call
                    MyApplication.getInstance().trackException(exception);

                    // The worker thread does not touch views directly, so hiding the progress bar
                    // is posted to the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);  // Hide progress bar on main thread
                        }
                    }, 100);
                    String errorMessage = exception.getMessage();
                    Log.d("Alert", errorMessage);
                }
            }
        }).start();
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Returns the handler of the most recently created instance. It is null before onCreate and
     * after that instance's onDestroy, and calling sendMessage on null throws into the worker
     * thread's catch.
     */
    public static Handler getHandler() {
        return myHandler;
    }

    /**
     * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package manager returns no launch intent, nothing happens and the
     * current screen stays.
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
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Builds the order request from the form and shared fields and sends twelve properties to
     * getOrderId. It switches requestAction to "getorder" so the worker thread parses the reply
     * itself. It runs on the main thread from the submit button, so any exception thrown here
     * falls into the submit handler's catch.
     */
    public void ServiceCall() {
        progressBar.setVisibility(View.VISIBLE);
        requestAction = "getorder";
        ArrayList arrayList = new ArrayList();
        // Collects the merchant ids whose firm number equals the session firm number; only the
        // first one is used. If loadMerchants never filled merchantDetails, size() throws here.
        for (int i = 0; i < merchantDetails.size(); i++) {
            String firmNumber = Constants.ConLDFirmNum;
            String firmNumber2 = ((FundTransferGetSet) merchantDetails.get(i)).getFirmNumber();
            if (firmNumber.equals(firmNumber2))
                arrayList.add(((FundTransferGetSet) merchantDetails.get(i)).getMerchantid());
        }
        // Throws when no merchant matched. The submit handler then hides the progress bar and
        // shows its generic toast.
        merchantId = ((String) arrayList.get(0));
        // Converted to lower case with all whitespace removed; for example, "Net Banking" becomes
        // "netbanking". This form is sent as lcPaymentMethod and later passed as Checkout's
        // method.
        paymentMethod = paymentModeSpinner.getSelectedItem().toString().trim().toLowerCase().replaceAll("\\s+", "");

        PropertyInfo[] properties = new PropertyInfo[12];
        properties[0] = new PropertyInfo();
        properties[1] = new PropertyInfo();
        properties[2] = new PropertyInfo();
        properties[3] = new PropertyInfo();
        properties[4] = new PropertyInfo();
        properties[5] = new PropertyInfo();
        properties[6] = new PropertyInfo();
        properties[7] = new PropertyInfo();
        properties[8] = new PropertyInfo();
        properties[9] = new PropertyInfo();
        properties[10] = new PropertyInfo();
        properties[11] = new PropertyInfo();

        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1].setName("lcClientCode");
        properties[1].setValue(Constants.razorPayLdUID);

        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);

        properties[3].setName("lcFinancialYear");
        properties[3].setValue(Constants.ConLDFinYrs);

        properties[4].setName("lcBankName");
        properties[4].setValue(selectedBankName);

        properties[5].setName("lcIFSCCode");
        properties[5].setValue(ifscCode);

        properties[6].setName("lcAccountNo");
        properties[6].setValue(accountNumber);

        // The account name is cut to its first 14 characters; for example, a 20-character UserName
        // sends only characters 0 to 13.
        if (Constants.UserName.length() > 14) {
            properties[7].setName("lcAccountName");
            properties[7].setValue(Constants.UserName.substring(0, 14));
        } else {
            properties[7].setName("lcAccountName");
            properties[7].setValue(Constants.UserName);
        }

        properties[8].setName("lnAmount");
        // Sent as a long paise value, not as the rupee text the user typed.
        properties[8].setValue(amountInPaise);

        properties[9].setName("lcPaymentMethod");
        properties[9].setValue(paymentMethod);

        properties[10].setName("lcMerchantId");
        properties[10].setValue(merchantId);

        properties[11].setName("lcDataString");
        properties[11].setValue(Constants.LD_ConStr);


        // onStop sets "stop" and nothing else resets it, so each request sets "start" again before
        // its thread starts.
        activityState = "start";
        initiateSerViceCall("getOrderId", properties);

    }

    /**
     * Parses the merchant reply's GT array into merchantDetails; each entry needs CMERCHANTID and
     * CFIRMNUMBER. Only a non-empty array enables the bank spinners, the amount field and the
     * submit button, which makes this the step that unlocks the form. An empty array shows a No
     * Record Found dialog instead.
     */
    public final void loadMerchants(String response) {
        try {
            // Parse the response as a JSONObject and get the JSONArray under "GT" key
            JSONArray jsonArray = new JSONObject(response).getJSONArray("GT");
            int length = jsonArray.length();
            if (jsonArray.length() != 0) {
                // If the JSONArray is not empty, initialize merchantDetails as a new ArrayList
                merchantDetails = new ArrayList();
                // Iterate through each JSONObject in the JSONArray
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Create a new FundTransferGetSet object to hold merchant details
                    FundTransferGetSet fundTransferGetSet = new FundTransferGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Extract and trim merchant ID and firm number from the JSONObject
                    String merchantId = jsonObject.getString("CMERCHANTID").trim();
                    fundTransferGetSet.setMerchantid(merchantId); // Set merchant ID in the object
                    String firmNumber = jsonObject.getString("CFIRMNUMBER").trim(); // Extract and trim firm number
                    fundTransferGetSet.setFirmNumber(firmNumber); // Set firm number in the object
                    merchantDetails.add(fundTransferGetSet); // Add the object to the merchantDetails list
                }
                // Hide the progress bar and enable UI elements for user interaction
                progressBar.setVisibility(View.INVISIBLE);
                bankNameSpinner.setEnabled(true); // Enable the bank name spinner
                accountNoSpinner.setEnabled(true); // Enable the account number spinner
                amountInput.setEnabled(true); // Enable the amount input field
                submitButton.setEnabled(true); // Enable the submit button
            } else {
                // If the JSONArray is empty, display an alert message to the user
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Create and display an alert dialog with a "No Record Found" message
                            AlertDialog alertDialog = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false); // Prevent the dialog from being canceled
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE); // Hide the progress bar
                                        }
                                    });
                            alertDialog.show(); // Show the dialog
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e); // Handle exceptions
                        }
                    }
                }, 50);
            }
        } catch (NullPointerException nullPointerException) {
            // Errors here are tracked and printed but not shown to the user, so the form controls
            // are not enabled.
            MyApplication.getInstance().trackException(nullPointerException);
            nullPointerException.printStackTrace();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e); // Handle exceptions
        }
    }

    /**
     * Parses the bank reply's GT array into bankDetails, builds the parallel accountNumbers and
     * bankNames lists and binds all three spinners. Only after that does it call loadMerchants
     * with the merchant reply. An empty array shows No Record Found and loadMerchants is never
     * called. It runs from handleMessage on the main thread, which is why it can set adapters
     * directly.
     */
    public final void loadBankDetails(String response, String merchantResponse) {
        try {
            // Each GT entry needs BANKACCOUNTNUMBER, BANKACCOUNTTYPE, BANKCODE, CIFSCCODE and
            // BANKNAME. getString throws JSONException on a missing key, which skips the rest of
            // this method and lands in the last catch.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("GT");
            jsonArray.length();
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);

                            // Add an OK button with a listener
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                        }
                    }
                }, 50);
            } else {
                bankDetails = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Create a new FundTransferGetSet object to hold bank details
                    FundTransferGetSet fundTransferGetSet = new FundTransferGetSet();
                    // Get the JSONObject at the current index
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Extract and set the bank account number
                    String bankAccNo = jsonObject.getString("BANKACCOUNTNUMBER");
                    fundTransferGetSet.setbankAccno(bankAccNo);
                    // Extract and set the bank account type
                    String bankAccType = jsonObject.getString("BANKACCOUNTTYPE");
                    fundTransferGetSet.setbankAcctype(bankAccType);
                    // Extract and set the bank code
                    String bankCode = jsonObject.getString("BANKCODE");
                    fundTransferGetSet.setbankCode(bankCode);
                    // Extract and set the IFSC code
                    String ifsCode = jsonObject.getString("CIFSCCODE");
                    fundTransferGetSet.setbankIfsCode(ifsCode);
                    // Extract and set the bank name
                    String bankName = jsonObject.getString("BANKNAME");
                    fundTransferGetSet.setbankName(bankName);
                    // Add the populated FundTransferGetSet object to the list
                    bankDetails.add(fundTransferGetSet);
                }
                // Populate bankNames and accountNumbers lists with bank details from bankDetails
                int m = bankDetails.size();

                // Both lists are filled in one loop, so index i in each refers to bankDetails
                // entry i.
                for (int i = 0; i < m; i++) {
                    accountNumbers.add(((FundTransferGetSet) bankDetails.get(i)).getbankAccno());
                    bankNames.add(((FundTransferGetSet) bankDetails.get(i)).getbankName());
                }
                // Set up the bankNameSpinner with an array adapter containing bank names
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.custom_sdpinner_item, bankNames);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                bankNameSpinner.setAdapter(arrayAdapter);

                // Set up the accountNoSpinner with an array adapter containing account numbers
                ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, R.layout.custom_sdpinner_item, accountNumbers);
                arrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
                accountNoSpinner.setAdapter(arrayAdapter2);

                // paymentModes must already be set, as handleMessage does before calling this
                // method. Each mode string becomes one spinner item.
                ArrayAdapter arrayAdapter3 = new ArrayAdapter(this, R.layout.custom_sdpinner_item, paymentModes);
                arrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
                paymentModeSpinner.setAdapter(arrayAdapter3);
                // Merchants are loaded last because loadMerchants is the call that enables the
                // controls.
                loadMerchants(merchantResponse);
            }
        } catch (NullPointerException nullPointerException) {
            MyApplication.getInstance().trackException(nullPointerException);
            nullPointerException.printStackTrace();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Inflates the layout and restarts the app when it is restored without usable state. It
        // then binds the views, starts the bank details request and wires up the listeners. The
        // handler that receives the first reply is created at the end of this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razor_pay);
        // A non-null bundle means the system is recreating this activity from saved state.
        if (savedInstanceState != null) {
            // With an empty client id there is nothing to request with, so the app restarts from
            // its launch activity.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Only the top task is asked for. If its top activity belongs to another package,
                // the app restarts as well.
                List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
                if (!list.isEmpty()) {
                    ComponentName componentName = list.get(0).topActivity;
                    String packageName = componentName.getPackageName();
                    if (!packageName.equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        clientCodeInput = (EditText) findViewById(R.id.edtClientCode);
        amountInput = (EditText) findViewById(R.id.txtAmount);
        bankNameSpinner = (Spinner) findViewById(R.id.spnBankName);
        accountNoSpinner = (Spinner) findViewById(R.id.spnAccountNo);
        paymentModeSpinner = (Spinner) findViewById(R.id.spnPaymentMode);
        emailInput = (EditText) findViewById(R.id.edtEmail);
        mobileInput = (EditText) findViewById(R.id.edtMobile);
        submitButton = (Button) findViewById(R.id.btnCDSLHldSbt);
        progressBar = (ProgressBar) findViewById(R.id.pbCDSLHld);
        designSettings();

        // Tints the progress bar's indeterminate drawable by multiplying it with RGB 33 FF E1.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0xFF, 0xE1), PorterDuff.Mode.MULTIPLY);
        try {
            // When the decrypted client id contains %, only the part before the first % is shown;
            // for example, "A1%xyz" shows "A1". If decryption throws, the field stays empty.
            String decryptedClientId = AESUtils.decrypt(Constants.LD_UID);
            if (decryptedClientId.contains("%")) {
                String[] splitTermInfo = decryptedClientId.split("\\%", -1);
                clientCodeInput.setText(splitTermInfo[0]);

            } else {
                clientCodeInput.setText(decryptedClientId);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new DecimalDigitsInputFilter(20, 2);
        // setFilters replaces any filters the view already had with this single amount filter.
        amountInput.setFilters(inputFilters);

        // The client code is display-only and cannot be edited or selected.
        clientCodeInput.setEnabled(false);
        clientCodeInput.setTextIsSelectable(false);
        clientCodeInput.setSelected(false);

        // The bank and account spinners stay disabled until loadMerchants finds merchants.
        bankNameSpinner.setEnabled(false);
        accountNoSpinner.setEnabled(false);

        userProfileImage = findViewById(R.id.userPro);
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(RazorPay.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                // Fills the popup's menu through onPrepareOptionsMenu, so it gets the same Welcome
                // title as the options menu.
                onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });
        try {
            getBankDetails();
        } catch (Exception exception) {
            String errorMessage = exception.getMessage();
        }
        // Validates the amount, converts it to paise and calls ServiceCall. ServiceCall reads the
        // selected bank fields and merchantDetails, so those must already be loaded.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountText = AppUtils.textOf(amountInput);
                if (AppUtils.isBlank(amountInput)) {
                    Toast.makeText(RazorPay.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Only these exact texts are caught here. Other zero forms such as "00" still
                    // parse to 0 and are stopped by the minimum check below.
                    if (AppUtils.textEquals(amountInput, "0.00")
                            || AppUtils.textEquals(amountInput, "0")
                            || AppUtils.textEquals(amountInput, "0.0")
                            || AppUtils.textEquals(amountInput, "0.000")) {
                        Toast.makeText(RazorPay.this, "Please enter amount greater than 0", Toast.LENGTH_SHORT).show();
                    } else {
                        double amountEntered = Double.parseDouble(amountInput.getText().toString().trim());
                        // The minimum is 100; for example, 99.99 is rejected and 100 passes.
                        if (amountEntered < 100) {
                            Toast.makeText(RazorPay.this, "Please enter amount greater than or equal to 100", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                                String message = dateFormat.format(new Date());
                                // Rounded to the nearest paisa, e.g. 100.50 becomes 10050 paise.
                                amountInPaise = Math.round(Double.parseDouble(amountText) * 100.0);
                                ServiceCall();
                            } catch (Exception exception) {
                                // Any failure inside ServiceCall, such as no matching merchant,
                                // ends here with the generic toast.
                                MyApplication.getInstance().trackException(exception);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);  // Hide progress bar on main thread
                                    }
                                }, 100);
                                Toast.makeText(RazorPay.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView adapterView) {
            }

            // Moves the account spinner to the same index and copies the chosen entry's account
            // number, code, IFSC and name into the fields used by the order request and the
            // Checkout notes.
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                accountNumber = ((String) accountNumbers.get(position)).trim();
                accountNoSpinner.setSelection(position);
                bankCode = ((FundTransferGetSet) bankDetails.get(position)).getbankCode().trim();
                String bankAccType = ((FundTransferGetSet) bankDetails.get(position)).getbankAcctype();
                ifscCode = ((FundTransferGetSet) bankDetails.get(position)).getbankIfsCode().trim();
                selectedBankName = ((FundTransferGetSet) bankDetails.get(position)).getbankName().trim();
            }
        });
        accountNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView adapterView) {
            }
            // Mirrors the bank listener, driven from the account list, and moves the bank spinner
            // to the same index.
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                accountNumber = ((String) accountNumbers.get(position)).trim();
                bankNameSpinner.setSelection(position);
                bankCode = ((FundTransferGetSet) bankDetails.get(position)).getbankCode().trim();
                String bankAccType = ((FundTransferGetSet) bankDetails.get(position)).getbankAcctype();
                ifscCode = ((FundTransferGetSet) bankDetails.get(position)).getbankIfsCode().trim();
                selectedBankName = ((FundTransferGetSet) bankDetails.get(position)).getbankName().trim();
            }
        });
        // Handles the reply to getBankDetails on the main thread, because a Handler created with
        // no arguments binds to the looper of the thread that creates it. Known connection error
        // texts or a blank reply produce a generic dialog. A 01 status shows the server text and,
        // on OK, returns to FundTransferGateway. Any other reply is split into its fields and
        // passed to loadBankDetails.
        myHandler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);

                try {
                    // Check if the received message indicates a connection error
                    String reply = message.obj.toString();

                    // Matched against fixed texts: an HTTP 500 text, an empty or blank reply, a
                    // socket timeout text, or a host lookup failure.
                    if (reply.equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || reply.trim().equals("")
                            || reply.trim().equals("java.net.SocketTimeoutException")
                            || reply.trim().contains("No address associated with hostname")) {
                        // Display an alert to the user indicating failure to connect to the server
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Create and configure the AlertDialog
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme);
                                String title = "Alert Dialog";
                                boolean cancelable = false;
                                String alertMessage = "Could not Connect to Server Please Try Later";

                                // Build the alert dialog
                                AlertDialog alertDialog = AppUtils.createAlertDialog(alertDialogBuilder,
                                        title, cancelable, alertMessage, R.drawable.spam);

                                // Set the OK button and its action
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        userProfileImage.setEnabled(true);
                                    }
                                });

                                // Show the alert dialog
                                alertDialog.show();
                                // Hide the progress bar
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    } else {
                        // Process the received message if no connection error occurred
                        userProfileImage.setEnabled(true);
                        // A limit of -1 keeps trailing empty fields; for example, "x~a~b~c~d~"
                        // gives six parts with an empty last one instead of five.
                        String[] parts = message.obj.toString().split("\\~", -1);
                        // Status 01 carries a message from the server in its second field.
                        if (parts[0].equals("01")) {
                            // Display an alert with the message received
                            AlertDialog alertDialog = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(parts[1]);
                            alertDialog.setIcon(R.drawable.spam);

                            // Set the OK button with a listener to handle the click event
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hide the progress bar and enable the user profile image view
                                    progressBar.setVisibility(View.INVISIBLE);
                                    userProfileImage.setEnabled(true);
                                    Intent intent = new Intent(RazorPay.this, FundTransferGateway.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Extract and set data from parts[4] and parts[3] to UI elements
                            String msgpermobile = parts[4];
                            mobileInput.setText(msgpermobile.trim());

                            String email = parts[3];
                            emailInput.setText(email.trim());

                            String paymentModeList = parts[5];
                            // "|" is escaped because split takes a regex. Every listed mode is
                            // offered, e.g. "upi|card|netbanking" offers all three.
                            paymentModes = paymentModeList.split("\\" + "|");
                            // Proceed to load bank details with parts[1] and parts[2]
                            loadBankDetails(parts[1], parts[2]);
                        }
                    }
                } catch (Exception e) {
                    // Track the exception and hide the progress bar
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);  // Hide progress bar on main thread
                        }
                    }, 100);
                }
            }
        };
        // Remembered so onDestroy can tell whether the static handler still belongs to this
        // instance.
        ownHandler = myHandler;
    }


    @Override
    public void onPaymentSuccess(String paymentId, PaymentData paymentData) {
        // Checkout calls this method after a successful payment. The dialog shows the amount
        // field's text and the payment id taken from PaymentData. On OK, it returns to
        // FundTransferGateway and closes this screen.
        String paymentId1 = paymentData.getPaymentId();
        String signature = paymentData.getSignature();
        String orderId = paymentData.getOrderId();
        String externalWallet = paymentData.getExternalWallet();
        String contact = paymentData.getUserContact();
        String email = paymentData.getUserEmail();
        String amount = AppUtils.textOf(amountInput);
        Log.d("successful", paymentId1 + orderId + externalWallet + amount);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme);
                AlertDialog alertDialog = AppUtils.createBaseDialog(alertDialogBuilder, "Alert", false);
                alertDialog.setMessage("Transaction successful for amount of Rs " + amount + "/- and\nTransaction Id " + paymentId1);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.INVISIBLE);
                        userProfileImage.setEnabled(true);
                        Intent intent = new Intent(RazorPay.this, FundTransferGateway.class);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.show();
                progressBar.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    @Override
    public void onPaymentError(int i, String errorMessage, PaymentData paymentData) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    JSONObject error = jsonObject.getJSONObject("error");
                    String code = error.getString("code");
                    errorDescription = error.getString("description");
                    String source = error.getString("source");
                    String step = error.getString("step");
                    String reason = error.getString("reason");
                    Log.d("Parsed Data", "Code: " + code);
                    Log.d("Parsed Data", "Description: " + errorDescription);
                    Log.d("Parsed Data", "Source: " + source);
                    Log.d("Parsed Data", "Step: " + step);
                    Log.d("Parsed Data", "Reason: " + reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RazorPay.this, R.style.MyAlertDialogTheme);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(errorDescription);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.INVISIBLE);
                        userProfileImage.setEnabled(true);
                    }
                });
                alertDialog.show();
                progressBar.setVisibility(View.INVISIBLE);
            }

        }, 100);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.user_profile, menu);
        MenuItem userInfoItem = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userInfoItem);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the worker thread drop any reply that arrives while this activity is stopped.
        activityState = "stop";
    }

    @Override
    protected void onDestroy() {
        // Clears the static handler only if no newer instance has replaced it, so that instance
        // keeps receiving replies. After this, getHandler returns null.
        if (myHandler == ownHandler) {
            myHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Opens Razorpay Checkout for the order the server created. The options carry the order id,
     * INR currency, method, notes, prefill and the amount in paise. The notes hold the terminal
     * code and client id, each cut at the first %, plus the selected bank code and account number,
     * enc_string and the financial year. Any exception other than a JSONException while building
     * the notes, such as a decryption failure, skips co.open and shows its message as a toast.
     */
    public void startPayment(String key, String clientIdParamName, String paymentMethod, String orderId, String email, String mobile, String encString) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        // The key comes from the second field of the 99 order reply.
        co.setKeyID(key);
        co.setImage(R.drawable.logo);
        try {
            JSONObject options = new JSONObject();
            options.put("description", "Payment from " + Constants.appName);
            options.put("order_id", orderId);
            options.put("currency", "INR");
            options.put("method", paymentMethod);

            JSONObject notes = new JSONObject();
            try {
                String decryptedTerminalCode = AESUtils.decrypt(Constants.TerminalCode);
                String termcode = decryptedTerminalCode;
                if (decryptedTerminalCode.contains("%")) {
                    String[] splitTermInfo = decryptedTerminalCode.split("\\%", -1);
                    termcode = splitTermInfo[0];

                }
                String decryptedClientId = AESUtils.decrypt(Constants.LD_UID);
                String clientId = decryptedClientId;
                if (decryptedClientId.contains("%")) {
                    String[] splitTermInfo = decryptedClientId.split("\\%", -1);
                    clientId = splitTermInfo[0];
                }
                notes.put("termcode", termcode);
                // The key name for the client id is the third field of the 99 order reply.
                notes.put(clientIdParamName, clientId);

                notes.put("ClientBankCode", bankCode);
                notes.put("ClientBankAcNo", accountNumber);

                notes.put("vendor", "LD MOBILE");
                notes.put("enc_string", encString);
                notes.put("financialyear", Constants.ConLDFinYrs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject prefill = new JSONObject();

            try {
                prefill.put("contact", mobile);
                prefill.put("email", email);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            options.put("notes", notes);
            options.put("prefill", prefill);
            options.put("amount", amountInPaise);
            // Checkout opens its own screen and reports back to this activity through
            // onPaymentSuccess or onPaymentError.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
