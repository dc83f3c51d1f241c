/*
 * Shows the FO span margin rows of the risk snapshot in a searchable list. onCreate wires the
 * list, its row and search listeners, builds the MoClientSnapShot parameters and calls the service
 * on a new thread. The reply comes back on the main looper, which hides the progress bar and then
 * either raises the session alert, toasts a reply not starting with "99", or passes field 4 to
 * fill. fill parses that field into spanMarginList and sets a new adapter over the list.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdap_SpanMargin_Report;
import com.obtanex.CustAdapter.SpanMarginGetSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Span margin screen LDMenus opens with the "activity" extra. Written from the calls of LDMenus
 * and of its pieces SpanMarginReport$8 (search) and $9 (row detail): its rows are the FO
 * positions of the risk snapshot (MoClientSnapShot, reply field 4), which it asks for as the LD
 * menu's risk tile does and reads as SpanMargin, the risk screen's tab, does.
 */
public class SpanMarginReport extends AppCompatActivity {
    public EditText searchField;
    public CustAdap_SpanMargin_Report adapter;
    /**
     * fill appends to this list. The first adapter is built over it while it is still empty.
     */
    public List<SpanMarginGetSet> spanMarginList = new ArrayList<>();
    public ProgressBar progressBar;
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_report);
        searchField = findViewById(R.id.edtSpanMarginSearch);
        progressBar = findViewById(R.id.pgBarSpanMargin);
        list = findViewById(R.id.lstSpanMargin);
        adapter = new CustAdap_SpanMargin_Report(this, spanMarginList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SpanMarginReport$9(this));
        searchField.addTextChangedListener(new SpanMarginReport$8(this));

        // Pipe-joined data string of firm number, user id, a "##" marker, connection string,
        // financial year, firm number again and today's date.
        String sql = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|##|" + Constants.LD_ConStr + "|"
                + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum + "|" + Constants.ConTodayDate;
        Object[][] values = {{"p_UserId", ""}, {"p_UserPass", ""}, {"p_ConnectionString", Constants.IsRakshak},
                {"p_DataString", "~forgetme"}, {"p_TransactionDate", Constants.ConTodayDate}, {"ClientCode", Constants.TerminalCode},
                {"p_BranchCode", Constants.ConBranchId}, {"ComputerName", "LD Mobile"}, {"Includespan", true},
                {"UseFoQuery", false}, {"p_Called", "%@T^S-S(*&%"}, {"p_Type", "S"}, {"p_sql", sql}};
        // Each pair becomes one named PropertyInfo in array order, so the thirteen pairs give
        // thirteen parameters.
        final PropertyInfo[] pis = new PropertyInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            pis[i] = new PropertyInfo();
            pis[i].setName((String) values[i][0]);
            pis[i].setValue(values[i][1]);
        }
        // Shown before the thread starts. The posted runnable hides it whatever the reply is.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = AndroidUtils.callWebService("MoClientSnapShot", pis);
                // Views may be changed only on the UI thread, so the reply is handled there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Tested before the "99" check, because otherwise this reply would fall
                        // into the toast branch.
                        if (reply.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(SpanMarginReport.this);
                        } else if (!reply.startsWith("99")) {
                            Toast.makeText(SpanMarginReport.this, reply, Toast.LENGTH_LONG).show();
                        } else {
                            // The -1 limit keeps trailing empty fields, so "99~a~b~c~" gives five
                            // parts and index 4 is an empty string.
                            fill(reply.split("\\~", -1)[4]);
                        }
                    }
                });
            }
        }).start();
    }

    /** The FO rows (GT: ScripCode, ScripName, Exch, SpanMargin, MVMMargin) as the list's rows. */
    private void fill(String foRows) {
        // Field 4 holding "No Internet" is treated as a lost connection and leaves the list empty.
        if ("No Internet".equals(foRows)) {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Bad JSON or a missing key throws into the catch below, which skips setting the new
            // adapter.
            JSONArray rows = new JSONObject(foRows).getJSONArray("GT");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                SpanMarginGetSet item = new SpanMarginGetSet();
                item.set_FoCode(row.getString("ScripCode"));
                item.set_FoName(row.getString("ScripName"));
                item.set_exchange(row.getString("Exch"));
                item.set_spanMargin(row.getString("SpanMargin"));
                item.set_mvmMargin(row.getString("MVMMargin"));
                spanMarginList.add(item);
            }
            // The adapter keeps its own copy for the search, so it is made again over the filled list.
            adapter = new CustAdap_SpanMargin_Report(this, spanMarginList);
            list.setAdapter(adapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
