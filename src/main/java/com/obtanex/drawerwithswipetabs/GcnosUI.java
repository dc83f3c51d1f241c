/*
 * Collects a date range and a method, calls GlobalNetOutstandingPosition on a worker thread and
 * opens GCNOSMain on success. onCreate reads the method choices from field 5 of the intent's
 * tilde-separated extra and prefills both dates from Constants. submit checks the dates, stores
 * the method and a pipe-joined copy of the choices in Constants, builds the SOAP properties and
 * starts the call. The reply is handled back on the main thread, where field 2 of a "99" reply is
 * stored in Constants.ConGCNOSRep for the next screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Input screen of the Global Cash Net Outstanding report, opened by the GCNOS tiles with the
 * LD_DataTable reply in the "uiFlName" extra (field 5: the server's method list, as for GdnosUI).
 * Written from its callers and the GCNOS result screens: GlobalNetOutstandingPosition with the
 * dates and method chosen, reply field 2 into Constants.ConGCNOSRep, then GCNOSMain.
 */
public class GcnosUI extends AppCompatActivity {

    public EditText startDateInput, endDateInput;
    public Spinner methodSpinner;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcnos_ui);
        startDateInput = findViewById(R.id.txtGCStDt);
        endDateInput = findViewById(R.id.txtGCEnDt);
        methodSpinner = findViewById(R.id.spnGCMethod);
        submitButton = findViewById(R.id.btnGCSubmit);
        progressBar = findViewById(R.id.pbGCNOS);
        // The raw extra is kept in Constants as well as parsed here; String.valueOf turns a
        // missing extra into the text "null", which has no field 5.
        Constants.ConGCNOSUI = getIntent().getStringExtra("uiFlName");
        String[] fields = String.valueOf(Constants.ConGCNOSUI).split("\\~", -1);
        // Field 5 is split on "|", so a reply like "a~b~c~d~e~X|Y" offers X and Y, while a missing
        // or empty field 5 leaves the single choice Cumulative. The -1 limit above keeps empty
        // trailing fields, so an empty field 5 is seen as empty rather than absent.
        String[] methods = fields.length > 5 && !fields[5].isEmpty() ? fields[5].split("\\|") : new String[] {"Cumulative"};
        methodSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, methods));
        startDateInput.setText(Constants.ConStartDt);
        endDateInput.setText(Constants.ConEndDt);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String start = startDateInput.getText().toString().trim();
        String end = endDateInput.getText().toString().trim();
        try {
            // Both dates must be dd/MM/yyyy; an empty or malformed field throws ParseException and
            // gets the same alert as a reversed range.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // after is strict, so a start equal to the end is accepted.
            if (format.parse(start).after(format.parse(end))) {
                alert("Please Select the Correct Date");
                return;
            }
        } catch (ParseException e) {
            alert("Please Select the Correct Date");
            return;
        }
        Constants.GCNOSAngleSelection = methodSpinner.getSelectedItem().toString();
        // The choices in the order the GCNOS tabs and exports split them (as GdnosUI keeps its own).
        Constants.RefreshPara = "1||1||0|9999999|" + start + "|" + end + "|0||1|Scrip Name|" + Constants.GCNOSAngleSelection;
        // Each pair becomes one named SOAP property; the start, end and method here must match the
        // values joined into RefreshPara above.
        Object[][] values = {{"lnEntireExch", 1}, {"lcExchangecode", ""}, {"lnEntireBookType", 1}, {"lcBookTypeCode", ""},
                {"lnStartSettlement", 0}, {"lnEndSettlement", 9999999}, {"ldStartdate", start}, {"ldEnddate", end},
                {"lnIgnoreFirmnumber", 0}, {"lcMethodType", Constants.GCNOSAngleSelection}, {"lnDatasessionid", 1},
                {"lcBackend", "Oracle"}, {"lcDbfalias", "Actdbf"}, {"lcClientcode", Constants.LD_UID}, {"lcSubString", ""},
                {"lnIgnoreExchange", 1}, {"lcHavingfilter", ""}, {"lcTransactionType", "All"}, {"lbIgnorebroughtfowrward", false},
                {"lcChargeSelection", ""}, {"lcFirmnumber", Constants.ConLDFirmNum}, {"lcFinancialYear", Constants.ConLDFinYrs},
                {"lcBranchId", Constants.ConBranchId}, {"lcDataString", Constants.LD_ConStr},
                {"lcMenuName", Constants.FinancialType.equals("family") ? "Real Family Cash Net Outstanding" : "LD Global Cash Net Outstanding"},
                {"lcJasonOutput", "j"}, {"lcProductFilter", ""}, {"lcScripFilter", ""}, {"tnStrikeprice", "0"},
                {"tcOptiontype", ""}, {"tcSortorder", "Scrip Name"}, {"tnAscdesc", 1}};
        final PropertyInfo[] pis = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            pis[i] = new PropertyInfo();
            pis[i].setName((String) values[i][0]);
            pis[i].setValue(values[i][1]);
        }
        // The button stays disabled until the reply is handled, so a second tap cannot start a
        // parallel call.
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This call blocks on the network, so it runs on the worker thread; views are only
                // touched in the runnable posted to the main looper below.
                final String reply = AndroidUtils.callWebService("GlobalNetOutstandingPosition", pis);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        submitButton.setEnabled(true);
                        // The session-expired test comes before the generic "01~" test because
                        // that reply also starts with "01~" and would otherwise show as a plain
                        // message.
                        if (reply == null) {
                            alert("Could not Connect to Server");
                        } else if (reply.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(GcnosUI.this);
                        } else if (reply.startsWith("99")) {
                            // Field 2 of the tilde-split reply is the report data GCNOSMain reads;
                            // "99~ok~DATA" stores DATA.
                            Constants.ConGCNOSRep = reply.split("\\~", -1)[2];
                            startActivity(new Intent(GcnosUI.this, GCNOSMain.class));
                        } else if (reply.startsWith("01~")) {
                            // Drops the three-character "01~" prefix and shows the server's
                            // message.
                            alert(reply.substring(3));
                        } else {
                            alert("Could not Connect to Server");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the message in a one-button dialog whose button only dismisses it.
     */
    private void alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }
}
