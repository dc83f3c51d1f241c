/*
 * Fetches country, state, city or occupation lists from a SOAP web service and puts them into an
 * AutoCompleteTextView. Each ServiceCall method hides the keyboard and records lookupType. It then
 * builds four common firm, year, branch and connection parameters plus its own filter and hands
 * them to initiateSerViceCall, which runs the request on a new thread. Connection failures and
 * unexpected replies appear as alert dialogs. A reply beginning "99~" goes to jsonParsing, which
 * reads the fields that lookupType selects and posts the adapter to the main thread. lookupType
 * and lookupResults are shared instance state, so starting a second lookup before the first
 * finishes changes how the first is parsed and shown.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.CustAdapter.CustAdaLookUpAdapter;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LookUpServiceCall {

    public final AutoCompleteTextView autoCompleteView;
    public final Activity activity;
    public final ProgressBar progressBar;
    /**
     * Replaced on every parse; the posted adapter reads this field when it runs, not when it was
     * posted.
     */
    public ArrayList lookupResults;
    /**
     * Written by each ServiceCall method before its request starts and read on the worker thread
     * by jsonParsing to choose which JSON keys to read.
     */
    public String lookupType = "";

    public LookUpServiceCall(Activity activity, ProgressBar progressBar, AutoCompleteTextView autoCompleteTextView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.autoCompleteView = autoCompleteTextView;
    }

    /**
     * Requests cities: desc is sent as tcCountry and ccode as tcState.
     */
    public void ServiceCallCity(String desc, String ccode) {
        final Activity activity = this.activity;

        // Hidden again by the delayed main-thread posts after parsing or failure, or by the OK
        // button of an error dialog.
        progressBar.setVisibility(View.VISIBLE);

        // getCurrentFocus returns null when no view has focus; the catch lets the lookup continue
        // without hiding the keyboard.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }

        lookupType = "city";

        // The first four entries match those of every other lookup; the last two are the city
        // filters.
        PropertyInfo[] params = new PropertyInfo[6];
        final PropertyInfo pi = new PropertyInfo();
        final PropertyInfo pi1 = new PropertyInfo();
        final PropertyInfo pi2 = new PropertyInfo();
        final PropertyInfo pi3 = new PropertyInfo();
        final PropertyInfo pi4 = new PropertyInfo();
        final PropertyInfo pi5 = new PropertyInfo();

        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);
        params[0] = pi;

        pi1.setName("lcFinancialYear");
        pi1.setValue(Constants.ConLDFinYrs);
        params[1] = pi1;

        pi2.setName("lcBranchId");
        pi2.setValue(Constants.ConBranchId);
        params[2] = pi2;

        pi3.setName("lcDataString");
        pi3.setValue(Constants.LD_ConStr);
        params[3] = pi3;

        pi4.setName("tcCountry");
        pi4.setValue(desc);
        params[4] = pi4;

        pi5.setName("tcState");
        pi5.setValue(ccode);
        params[5] = pi5;

        initiateSerViceCall("getCitymasterdetails", params);
    }

    /**
     * Sends only the four common parameters, with no filter.
     */
    public void ServiceCallCountry() {
        final Activity activity = this.activity;
        lookupType = "country";

        progressBar.setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] params = new PropertyInfo[4];
        final PropertyInfo pi = new PropertyInfo();
        final PropertyInfo pi1 = new PropertyInfo();
        final PropertyInfo pi2 = new PropertyInfo();
        final PropertyInfo pi3 = new PropertyInfo();


        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);
        params[0] = pi;

        pi1.setName("lcFinancialYear");
        pi1.setValue(Constants.ConLDFinYrs);
        params[1] = pi1;

        pi2.setName("lcBranchId");
        pi2.setValue(Constants.ConBranchId);
        params[2] = pi2;

        pi3.setName("lcDataString");
        pi3.setValue(Constants.LD_ConStr);
        params[3] = pi3;


        initiateSerViceCall("getCountrymasterdetails", params);
    }

    /**
     * Unlike the other lookups, this one does not make the progress bar visible, yet its result
     * handlers still hide it.
     */
    public void ServiceCallOccupation() {
        final Activity activity = this.activity;
        lookupType = "occupation";

        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] params = new PropertyInfo[5];
        final PropertyInfo pi = new PropertyInfo();
        final PropertyInfo pi1 = new PropertyInfo();
        final PropertyInfo pi2 = new PropertyInfo();
        final PropertyInfo pi3 = new PropertyInfo();
        final PropertyInfo pi4 = new PropertyInfo();

        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);
        params[0] = pi;

        pi1.setName("lcFinancialYear");
        pi1.setValue(Constants.ConLDFinYrs);
        params[1] = pi1;

        pi2.setName("lcBranchId");
        pi2.setValue(Constants.ConBranchId);
        params[2] = pi2;

        pi3.setName("lcDataString");
        pi3.setValue(Constants.LD_ConStr);
        params[3] = pi3;

        pi4.setName("tcOccupation");
        pi4.setValue("");
        params[4] = pi4;

        initiateSerViceCall("getKraOccupation", params);
    }

    /**
     * Requests states; desc is sent as tcCountry.
     */
    public void ServiceCallState(String desc) {
        final Activity activity = this.activity;

        progressBar.setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }
        lookupType = "state";

        PropertyInfo[] params = new PropertyInfo[5];
        final PropertyInfo pi = new PropertyInfo();
        final PropertyInfo pi1 = new PropertyInfo();
        final PropertyInfo pi2 = new PropertyInfo();
        final PropertyInfo pi3 = new PropertyInfo();
        final PropertyInfo pi4 = new PropertyInfo();

        pi.setName("lcFirmNumber");
        pi.setValue(Constants.ConLDFirmNum);
        params[0] = pi;

        pi1.setName("lcFinancialYear");
        pi1.setValue(Constants.ConLDFinYrs);
        params[1] = pi1;

        pi2.setName("lcBranchId");
        pi2.setValue(Constants.ConBranchId);
        params[2] = pi2;

        pi3.setName("lcDataString");
        pi3.setValue(Constants.LD_ConStr);
        params[3] = pi3;

        pi4.setName("tcCountry");
        pi4.setValue(desc);
        params[4] = pi4;


        initiateSerViceCall("getStatemasterdetails", params);
    }

    /**
     * All network work happens on this thread; every UI change is posted to the main looper,
     * because views may only be touched there.
     */
    public void initiateSerViceCall(final String method, final PropertyInfo[] params) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(method, params);

                    // Processing does not stop here: the same text then reaches fileHandler and,
                    // lacking the "99~" prefix, is also shown in an error dialog.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(activity);
                    }
                    Message msg = new Message();
                    msg.obj = result;
                    fileHandler(result);
                } catch (Exception e) {
                    // Reached, for example, when the service returns null and startsWith throws;
                    // the failure is reported and the progress bar hidden after 100 ms, with no
                    // dialog.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                }

            }

            // Sorts the reply into connection failure, success or server message; each branch ends
            // by hiding the progress bar, directly or through a dialog button.
            public void fileHandler(final String response) {
                try {
                    // After trimming, an exact HTTP 500 or timeout text, an empty reply, or any
                    // text containing the hostname error counts as a connection failure and gets
                    // the generic alert after one second.
                    if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || (response.trim().equals(""))
                            || (response.trim().equals("java.net.SocketTimeoutException"))
                            || (response.trim().contains("No address associated with hostname"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(activity), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 1000);

                    } else {
                        // Only the text between the first and second tilde is parsed. For example,
                        // "99~{"GT":[]}~x" parses {"GT":[]}. A bare "99~" splits to a one-element
                        // array, so index 1 throws and the catch below handles it.
                        if (response.trim().startsWith("99~")) {
                            String header = response.split("\\~")[1];
                            jsonParsing(header);
                        } else {
                            // Any other reply, such as a "01~" message, is shown as-is in a
                            // dialog; the progress bar hides when OK is pressed.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        public void run() {
                                            AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(activity), "Alert", false);
                                            alertDialog.setMessage(response.trim());
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 1000);
                        }
                    }
                } catch (Exception e) {
                    // Every exception in this method leads to the same timeout toast, whatever its
                    // real cause.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Toast.makeText(activity, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                                }
                            }, 100);
                }
            }

        }).start();
    }

    /**
     * Parses {"GT":[...]} into LookupGetSet items according to lookupType. An empty GT array
     * hides the progress bar and sets an empty adapter. Parse errors are swallowed.
     */
    public void jsonParsing(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArrayGt = jsonObject.getJSONArray("GT");
            // A new list each time; the runnables posted below read the field after their delay,
            // so a later parse that replaces it first makes both posts show the newer list.
            lookupResults = new ArrayList();

            if ((jsonArrayGt.length() == 0)) {

                // The one-second delay matches the success path, so both cases update the view at
                // the same pace.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                autoCompleteView.setAdapter(new CustAdaLookUpAdapter(activity,
                                        R.layout.layout_autocomplete_item, lookupResults));
                            }
                        }, 1000);

            } else {
                for (int i = 0; i < jsonArrayGt.length(); i++) {

                    LookupGetSet gs = new LookupGetSet();
                    JSONObject idObject = jsonArrayGt.getJSONObject(i);

                    // At most one of these branches matches per item; with any other lookupType,
                    // items are still added but with nothing set.
                    if (lookupType.trim().equals("country")) {
                        // getString gives "null" for a JSON null, so a null value and a missing
                        // key both yield an empty name.
                        if (idObject.has("CCOUNTRY") && !idObject.getString("CCOUNTRY").equals("null")) {
                            gs.setName(idObject.getString("CCOUNTRY").trim());
                        } else {
                            gs.setName("");
                        }
                    }

                    if (lookupType.trim().equals("state")) {
                        if (idObject.has("CSTATE") && !idObject.getString("CSTATE").equals("null")) {
                            gs.setName(idObject.getString("CSTATE").trim());
                        } else {
                            gs.setName("");
                        }

                        if (idObject.has("CSTATECODE") && !idObject.getString("CSTATECODE").equals("null")) {
                            gs.setCode(idObject.getString("CSTATECODE").trim());
                        } else {
                            gs.setCode("");
                        }

                        // State and city items also go into shared Constants lists, which this
                        // class only appends to; each lookup adds more entries.
                        Constants.stateLookup.add(gs);
                    }

                    if (lookupType.trim().equals("city")) {
                        if (idObject.has("CCITY") && !idObject.getString("CCITY").equals("null")) {
                            gs.setName(idObject.getString("CCITY").trim());
                        } else {
                            gs.setName("");
                        }

                        Constants.cityLookup.add(gs);
                    }

                    if (lookupType.trim().equals("occupation")) {
                        if (idObject.has("COCCUPATIONDESC") && !idObject.getString("COCCUPATIONDESC").equals("null")) {
                            gs.setName(idObject.getString("COCCUPATIONDESC").trim());
                        } else {
                            gs.setName("");
                        }
                        if (idObject.has("COCCUPATIONCODE") && !idObject.getString("COCCUPATIONCODE").equals("null")) {
                            gs.setCode(idObject.getString("COCCUPATIONCODE").trim());
                        } else {
                            gs.setCode("");
                        }

                    }
                    // Every array element adds one item, even when all its fields were missing.
                    lookupResults.add(gs);
                }
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(activity,
                                            R.layout.layout_autocomplete_item, lookupResults);
                                    autoCompleteView.setAdapter(adapter);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);

            }

        } catch (Exception e) {
            // A reply without a "GT" array or with malformed JSON ends here: the progress bar
            // hides after 100 ms and the adapter is left unchanged.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
        }
    }

}
