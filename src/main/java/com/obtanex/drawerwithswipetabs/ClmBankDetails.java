/*
 * Shows a list of bank records taken from the JSON text held in Constants.ClmBankDetails and, on a
 * row tap, a dialog with every field of that record. onCreate first checks whether the activity is
 * being recreated and may relaunch the app. It then builds a main-thread Handler and parses the
 * stored text: jsonParsing fills bankDetailsList from the GT array and posts message 1, and the
 * handler then builds the list adapter from that list. onItemClick reads the same list and
 * adapter, so it depends on that message having been handled. An empty string or an empty array
 * ends in an alert instead of a list.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.ClmBankDetailsGetSet;
import com.obtanex.CustAdapter.CustAdapterClmBankDetails;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmBankDetails extends AppCompatActivity implements AdapterView.OnItemClickListener{
    public ListView bankListView = null;
    public Handler handler = null;
    public CustAdapterClmBankDetails adapter;
    /**
     * Raw list of ClmBankDetailsGetSet rows; it stays null until jsonParsing finds a non-empty GT
     * array, and row positions in the ListView index straight into it.
     */
    public ArrayList bankDetailsList;
    private void designSettings()
    {
        if (!Constants.isDarkMOdeOn) { // Light Theme
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else { // Dark Theme
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }


    /**
     * Ends the running process by passing 10 to AppUtils.exitProcess; it is reached only after
     * restartApp has started the launch activity.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * Relaunches the app from its launcher entry with FLAG_ACTIVITY_CLEAR_TOP and then kills the
     * current process; if the package manager gives no launch intent, nothing happens and the
     * caller carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_bank_details);
        // A non-null bundle means the activity is being rebuilt, so the global session state in
        // Constants may no longer match what this screen needs.
        if (savedInstanceState != null) {
            // Session data was lost while the activity was recreated
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this); // This will restart app and force close current process
            } else {
                // Restart if another application's task is on top
                ActivityManager aManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the top one; if its top activity belongs to another
                // package the app is relaunched, otherwise setup continues normally.
                List<ActivityManager.RunningTaskInfo> taskInfos = aManager.getRunningTasks(1);
                if (!taskInfos.isEmpty()) {
                    if (!taskInfos.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this); // This will restart app and force close current process
                    }
                }
            }
        }
        bankListView = findViewById(R.id.bankList);
        designSettings();
        // Created on the main thread, so messages sent to it are handled there; message 1 means
        // bankDetailsList is ready and is the only code it reacts to.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                if(msg.what == 1){
                    try {

                        // The adapter is rebuilt from scratch on every message 1 and keeps
                        // bankDetailsList, which onItemClick later reads by position.
                        adapter = new CustAdapterClmBankDetails(ClmBankDetails.this, bankDetailsList);
                        bankListView.setAdapter(adapter);
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        e.printStackTrace();
                    }catch (Exception e){
                        MyApplication.getInstance().trackException(e);
                    }
                }
            }
        };

        // An empty stored response shows a non-cancelable alert with a no-op OK button, and the
        // list is left without an adapter.
        if (Constants.ClmBankDetails.equals("")) {
            AlertDialog alertDialog = new AlertDialog.Builder(ClmBankDetails.this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Something went wrong.Please try Again Later");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
        else{
            jsonParsing(Constants.ClmBankDetails);
        }

        // Set even when no adapter exists, so a tap can only reach onItemClick once rows have been
        // shown.
        bankListView.setOnItemClickListener(this);
    }
    /**
     * JSON keys read from each element of the GT array; each maps to one setter on
     * ClmBankDetailsGetSet.
     */
    public final String bankCodeKey = "CBANKCODE";
    public final String bankNameKey ="CBANKNAME";
    public final String accountNumberKey = "CACCOUNTNUMBER";
    public final String accountTypeKey = "CBANKACCOUNTTYPE";
    public final String ifscCodeKey = "CIFSICODE";
    public final String defaultKey = "CDEFAULT";
    public final String poaKey = "CPOWEROFATTORNEY";
    public final String nachNoKey ="CNACHNO";
    public final String chequePrintNameKey ="CCHEQUEPRINTNAME";
    public final String micrCodeKey ="CMICRBANKCODE";

    /**
     * Parses on the calling thread, which is the main thread when called from onCreate, and hands
     * off to the handler rather than touching the ListView directly. If the text isn't valid JSON
     * or has no GT array, the exception is caught, bankDetailsList is left as it was, and neither
     * a list nor an alert appears.
     */
    public void jsonParsing(String response) {

        try {

            JSONObject jsonObj = new JSONObject(response);

            JSONArray jsonArr = jsonObj.getJSONArray("GT");

            int lenth = jsonArr.length();

            if (jsonArr.length() != 0) {

                bankDetailsList  = new ArrayList();
                DecimalFormat twoDecimal = new DecimalFormat("0.00");
                for (int i = 0; i < jsonArr.length(); i++) {
                    ClmBankDetailsGetSet bankdetails = new ClmBankDetailsGetSet();

                    JSONObject json = jsonArr.getJSONObject(i);

                    // Each field follows the same rule: a missing key, a value that is blank after
                    // trimming, or the literal text null becomes a single space so the row shows
                    // an empty cell. Otherwise the trimmed value is kept, e.g. "  AB12  " is
                    // stored as "AB12".
                    if (!json.has(bankCodeKey) || json.getString(bankCodeKey).trim().equals("") || json.getString(bankCodeKey).equals("null") || json.getString(bankCodeKey).equals(null)) {
                        bankdetails.set_bankCode(" ");
                    } else {
                        bankdetails.set_bankCode(json.getString(bankCodeKey).trim());
                    }

                    if(!json.has(bankNameKey)|| json.getString(bankNameKey).trim().equals("")|| json.getString(bankNameKey).equals("null") || json.getString(bankNameKey).equals(null)){
                        bankdetails.set_bankName(" ");
                    }else {
                        bankdetails.set_bankName(json.getString(bankNameKey).trim());
                    }
                    if (!json.has(accountNumberKey) || json.getString(accountNumberKey).trim().equals("") || json.getString(accountNumberKey).equals("null") || json.getString(accountNumberKey).equals(null)) {
                        bankdetails.set_accNo(" ");
                    } else {
                        bankdetails.set_accNo(json.getString(accountNumberKey).trim());
                    }
                    if (!json.has(accountTypeKey) || json.getString(accountTypeKey).trim().equals("") || json.getString(accountTypeKey).equals("null") || json.getString(accountTypeKey).equals(null)) {
                        bankdetails.set_accType(" ");
                    } else {
                        bankdetails.set_accType(json.getString(accountTypeKey).trim());
                    }
                    if (!json.has(ifscCodeKey) || json.getString(ifscCodeKey).trim().equals("") || json.getString(ifscCodeKey).equals("null") || json.getString(ifscCodeKey).equals(null)) {
                        bankdetails.set_ifscCode(" ");
                    } else {
                        bankdetails.set_ifscCode(json.getString(ifscCodeKey).trim());
                    }
                    if (!json.has(defaultKey) || json.getString(defaultKey).trim().equals("") || json.getString(defaultKey).equals("null") || json.getString(defaultKey).equals(null)) {
                        bankdetails.set_default(" ");
                    } else {
                        bankdetails.set_default(json.getString(defaultKey).trim());
                    }
                    if (!json.has(poaKey) || json.getString(poaKey).trim().equals("") || json.getString(poaKey).equals("null") || json.getString(poaKey).equals(null)) {
                        bankdetails.set_poa(" ");
                    } else {
                        bankdetails.set_poa(json.getString(poaKey).trim());
                    }
                    if (!json.has(nachNoKey) || json.getString(nachNoKey).trim().equals("") || json.getString(nachNoKey).equals("null") || json.getString(nachNoKey).equals(null)) {
                        bankdetails.set_nachNO(" ");
                    } else {
                        bankdetails.set_nachNO(json.getString(nachNoKey).trim());
                    }
                    if (!json.has(chequePrintNameKey) || json.getString(chequePrintNameKey).trim().equals("") || json.getString(chequePrintNameKey).equals("null") || json.getString(chequePrintNameKey).equals(null)) {
                        bankdetails.set_chequeprintName(" ");
                    } else {
                        bankdetails.set_chequeprintName(json.getString(chequePrintNameKey).trim());
                    }
                    if (!json.has(micrCodeKey) || json.getString(micrCodeKey).trim().equals("") || json.getString(micrCodeKey).equals("null") || json.getString(micrCodeKey).equals(null)) {
                        bankdetails.set_micrcode(" ");
                    } else {
                        bankdetails.set_micrcode(json.getString(micrCodeKey).trim());
                    }

                    // Rows keep the order of the GT array, so list position i is array index i.
                    bankDetailsList.add(bankdetails);

                }
                // Posts to the main-thread queue, so the adapter is attached after onCreate
                // returns, not during parsing.
                handler.sendEmptyMessage(1);
            } else {
                // A GT array with zero elements shows a "No Record Found" alert after 50 ms
                // instead of a list; any error while building the dialog is caught and ignored.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            AlertDialog alertDialog = new AlertDialog.Builder(ClmBankDetails.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {

                        }
                    }
                }, 50);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        try {
            Dialog dialog = new Dialog(ClmBankDetails.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clmbankdetails);

            TextView bankCodeValue_tv = dialog.findViewById(R.id.lblBankcode);
            TextView accnoValue_tv = dialog.findViewById(R.id.lblAccNo);
            TextView ifcCodeValue_tv = dialog.findViewById(R.id.lblIFCCode);
            TextView bankNameValue_tv = dialog.findViewById(R.id.lblbankName);
            TextView accTypeValue_tv= dialog.findViewById(R.id.lblAccType);
            TextView defaultValue_tv = dialog.findViewById(R.id.txtdefault);
            TextView poaValue_tv= dialog.findViewById(R.id.txtpoa);
            TextView nachnoValue_tv= dialog.findViewById(R.id.txtnachno);
            TextView micrcodeValue_tv =dialog.findViewById(R.id.txtmicrcode);
            TextView printNameValue_tv=dialog.findViewById(R.id.txtprintName);

            ClmBankDetailsGetSet bankdetails = (ClmBankDetailsGetSet)bankDetailsList.get(i);
            adapter.setSelectedIndex(i);

            bankCodeValue_tv.setText(bankdetails.get_bankCode());
            accnoValue_tv.setText(bankdetails.get_accNo());
            ifcCodeValue_tv.setText(bankdetails.get_ifscCode());
            bankNameValue_tv.setText(bankdetails.get_bankName());
            accTypeValue_tv.setText(bankdetails.get_accType());
            defaultValue_tv.setText(" : "+bankdetails.get_default());
            poaValue_tv.setText( " : "+bankdetails.get_poa());
            nachnoValue_tv.setText( " : "+bankdetails.get_nachNO());
            micrcodeValue_tv.setText( " : "+bankdetails.get_micrcode());
            printNameValue_tv.setText( " : "+bankdetails.get_chequeprintName());

            dialog.show();
        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState.
        outState.putString("textValue", "App getting crashed");
    }
    private void tapJacking(){

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }
}
