/*
 * Lists payment requests filtered by the status chosen in a spinner, fetching them from a SOAP web
 * service and showing each one's details in a popup when tapped. A tap on the submit image runs
 * ServiceCall, which builds six named request properties and hands them to initiateServiceCall;
 * that method calls the service on a new background thread and branches on the reply's prefix. A
 * reply starting with "99~" goes to jsonParse, which maps each element of the "GT" array to a
 * PaymentStatusGetSet and sends the list through handler (what = 1) to the main thread, where it
 * becomes the list adapter. ArPayStatus, arrAdapPayStatus and handler are shared between these
 * steps, and handler must exist (it is made in onCreateView) before any reply is parsed. Error and
 * empty replies are shown as alerts posted to the main looper, whose OK buttons hide the progress
 * bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdapPayStatus;
import com.obtanex.CustAdapter.PaymentStatusGetSet;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Views found in onCreateView are kept in public fields so that the background thread, the handler
 * and the listeners can all reach them.
 */
public class PaymentRequestStatus extends Fragment {

    public View rootView;
    /**
     * Spinner entries; the chosen label's text is sent to the service unchanged as tcUserAction,
     * so "PENDING-IN PROCESS" is sent with its hyphen and spaces.
     */
    public final String[] status = {"ALL", "ACCEPTED", "IN PROCESS", "PENDING", "PENDING-IN PROCESS", "REJECTED", "REVERSED"};
    public Spinner statusSpinner;
    public ProgressBar progressBar;
    public ImageView submitImage;
    public ListView statusListView;
    public LinearLayout detailsLayout;
    /**
     * Holds the rows currently listed. Each spinner selection replaces it with an empty list, and
     * each what = 1 message replaces it with the parsed rows; the item-click listener reads from
     * it by position.
     */
    public ArrayList ArPayStatus;
    /**
     * Rebuilt from ArPayStatus on every what = 1 message, so it always wraps the same list the
     * click listener indexes.
     */
    public CustAdapPayStatus arrAdapPayStatus;
    /**
     * Null until onCreateView creates it; jsonParse calls sendMessage on it, so a parse that
     * finishes before the view exists would fail.
     */
    public Handler handler = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner's adapter is set here, after onCreateView has found statusSpinner and
        // attached its selection listener, using the custom item layout for each status string.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_sdpinner_item, status);
        statusSpinner.setAdapter(stringArrayAdapter);

    }

    /**
     * Shows the progress bar, then reads the selected status and the session values held in
     * Constants and passes them on as six SOAP properties. The progress bar stays visible until an
     * alert's OK button, the handler, or an error path hides it. For example, choosing "REJECTED"
     * sends tcUserAction = "REJECTED" along with the firm, year, branch, connection string and
     * client code.
     */
    public void ServiceCall(){
        progressBar.setVisibility(View.VISIBLE);
        // The spinner's array is never empty, so once its adapter is set there is a selected item
        // to read.
        String status = statusSpinner.getSelectedItem().toString();
        String methodName = "getPaymentdetails";
        String lcFirmNo = Constants.ConLDFirmNum;
        String lcFinYear = Constants.ConLDFinYrs;
        String lcBranchId = Constants.ConBranchId;
        String lcConnection = Constants.LD_ConStr;
        String tcClientcode = Constants.LD_UID;
        String tcStatus = status;

        // Each property pairs a parameter name expected by getPaymentdetails with its value; they
        // are passed in p1 to p6 order.
        PropertyInfo p1 = new PropertyInfo();
        PropertyInfo p2 = new PropertyInfo();
        PropertyInfo p3 = new PropertyInfo();
        PropertyInfo p4 = new PropertyInfo();
        PropertyInfo p5 = new PropertyInfo();
        PropertyInfo p6 = new PropertyInfo();

        p1.setName("lcFirmNumber");
        p1.setValue(lcFirmNo);
        p2.setName("lcFinancialYear");
        p2.setValue(lcFinYear);
        p3.setName("lcBranchId");
        p3.setValue(lcBranchId);
        p4.setName("lcDataString");
        p4.setValue(lcConnection);
        p5.setName("tcClientcode");
        p5.setValue(tcClientcode);
        p6.setName("tcUserAction");
        p6.setValue(tcStatus);

        initiateServiceCall(methodName, p1, p2, p3, p4, p5, p6);

    }

    /**
     * Runs the blocking service call on a new thread so the main thread is not held. The reply is
     * handled in four ways: a session-expired prefix calls sessionAlert, an empty string shows
     * "Could not connect to server", a "99~" prefix is parsed by jsonParse on this same background
     * thread, and any other text is shown as the alert message itself.
     */
    public void initiateServiceCall(final String methodName, final PropertyInfo... properties){
        Thread background = new Thread(new Runnable() {
            @Override
            public void run() {

                final String response;

                try {

                    // If callWebService returns null, the startsWith call below throws
                    // NullPointerException, which the catch at the end of this method handles.
                    response = AndroidUtils.callWebService(methodName, properties);

                    // The session check comes before the other checks, so a session-expired reply
                    // is never shown as an ordinary alert or parsed.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message message = new Message();
                        message.obj = response;
                        if (!(response.equals(""))) {
                            if (response.startsWith("99~")) {
                                // A limit of -1 keeps trailing empty parts, so "99~" alone gives
                                // ["99", ""] and Ar[1] exists. For "99~{...}", Ar[1] is the JSON
                                // text handed to jsonParse.
                                final String[] Ar = response.split("\\~", -1);
                                jsonParse(Ar[1]);
                            } else {
                                // Dialogs must be built on the main thread, so the alert is posted
                                // to the main looper, 50 ms later, rather than built on this
                                // worker thread.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                        AlertDialog alertDialog = AppUtils.createBaseDialog(aBuilder, "Alert", false);
                                        alertDialog.setMessage(response);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // This is the only place on this path that hides the
                                                // progress bar, so it stays visible until the user
                                                // taps OK.
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        } else {
                            // An empty reply is treated as a connection failure and reported with
                            // a fixed message instead of the reply text.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(aBuilder, "Alert", false, "Could not connect to server", R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (final NullPointerException e) {
                    // Only NullPointerException is caught here. It is reported through
                    // trackException, and after 100 ms the progress bar is hidden and the list and
                    // spinner are enabled on the main thread.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);
                            statusListView.setEnabled(true);
                            statusSpinner.setEnabled(true);
                        }
                    }, 100);
                }


            }
        });

        background.start();

    }

    /**
     * Called on the background thread started by initiateServiceCall. An empty "GT" array shows
     * "No Record Found" after a 1000 ms delay; otherwise every element becomes a
     * PaymentStatusGetSet and the full list is sent to handler. Malformed JSON or a missing "GT"
     * key ends in the JSONException catch, which restores the controls.
     */
    public void jsonParse(final String response){
        try {
            // The text is parsed here only to test the array's length; the else branch parses it
            // again to read the rows.
            if(new JSONObject(response).getJSONArray("GT").length() == 0){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception while building or showing this alert is caught,
                            // reported through trackException, and followed by restoring the
                            // controls after 100 ms.
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Tapping OK hides the progress bar and enables the list and
                                    // spinner so another query can be made.
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusListView.setEnabled(true);
                                    statusSpinner.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        }
                        catch (Exception e){
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusListView.setEnabled(true);
                                    statusSpinner.setEnabled(true);
                                }
                            }, 100);
                        }
                    }
                }, 1000);
            }
            else{
                JSONArray jArray = null;
                jArray = new JSONObject(response).getJSONArray("GT");
                final ArrayList rows = new ArrayList();
                // Each field follows the same rule: a missing key, an empty string, or the text
                // "null" gets a default, otherwise the value is stored, usually trimmed.
                // org.json's getString returns "null" for a JSON null, which is why that text is
                // compared.
                for (int i = 0; i < jArray.length(); i++) {
                    PaymentStatusGetSet sGetSet = new PaymentStatusGetSet();
                    JSONObject json_data = jArray.getJSONObject(i);
                    // A token number that is missing or empty becomes "0".
                    if (json_data.has("NTOKENNUMBER")) {
                        if (json_data.getString("NTOKENNUMBER").equals("") || json_data.getString("NTOKENNUMBER").equals("null") || json_data.getString("NTOKENNUMBER").equals(null)) {
                            sGetSet.setTokenNo("0");
                        } else {
                            sGetSet.setTokenNo(json_data.getString("NTOKENNUMBER"));
                        }
                    } else {
                        sGetSet.setTokenNo("0");
                    }
                    // An empty or "null" request date becomes "", but a missing key gives "0". A
                    // present date is passed through Encryption.DateTime before it is stored.
                    if (json_data.has("DREQUESTDATE")) {
                        if (json_data.getString("DREQUESTDATE").equals("") || json_data.getString("DREQUESTDATE").equals("null") || json_data.getString("DREQUESTDATE").equals(null)) {
                            sGetSet.setRequestDate("");
                        } else {
                            String dateStr = json_data.getString("DREQUESTDATE");
                            Encryption enc = new Encryption();
                            sGetSet.setRequestDate(enc.DateTime(dateStr));
                        }
                    } else {
                        sGetSet.setRequestDate("0");
                    }
                    // Amounts default to "0.00" and are stored without trimming.
                    if (json_data.has("NAMOUNTREQUESTED")) {
                        if (json_data.getString("NAMOUNTREQUESTED").equals("") || json_data.getString("NAMOUNTREQUESTED").equals("null") || json_data.getString("NAMOUNTREQUESTED").equals(null)) {
                            sGetSet.setAmountRequested("0.00");
                        } else {
                            sGetSet.setAmountRequested(json_data.getString("NAMOUNTREQUESTED"));
                        }
                    } else {
                        sGetSet.setAmountRequested("0.00");
                    }
                    // The requester text is trimmed; when it is missing the popup shows only " :
                    // ".
                    if (json_data.has("CREQUESTEDBY")) {
                        if (json_data.getString("CREQUESTEDBY").equals("") || json_data.getString("CREQUESTEDBY").equals("null") || json_data.getString("CREQUESTEDBY").equals(null)) {
                            sGetSet.setRequestedBy("");
                        } else {
                            sGetSet.setRequestedBy(json_data.getString("CREQUESTEDBY").trim());
                        }
                    } else {
                        sGetSet.setRequestedBy("");
                    }
                    if (json_data.has("CUSERNOTES")) {
                        if (json_data.getString("CUSERNOTES").equals("") || json_data.getString("CUSERNOTES").equals("null") || json_data.getString("CUSERNOTES").equals(null)) {
                            sGetSet.setUserNotes("");
                        } else {
                            sGetSet.setUserNotes(json_data.getString("CUSERNOTES").trim());
                        }
                    } else {
                        sGetSet.setUserNotes("");
                    }
                    // The status is trimmed and shown as plain text in the popup's lblStatus.
                    if (json_data.has("CSTATUS")) {
                        if (json_data.getString("CSTATUS").equals("") || json_data.getString("CSTATUS").equals("null") || json_data.getString("CSTATUS").equals(null)) {
                            sGetSet.setStatus("");
                        } else {
                            sGetSet.setStatus(json_data.getString("CSTATUS").trim());
                        }
                    } else {
                        sGetSet.setStatus("");
                    }
                    // An empty bank code makes the popup show only the "Bank Code : " prefix.
                    if (json_data.has("CBANKCODE")) {
                        if (json_data.getString("CBANKCODE").equals("") || json_data.getString("CBANKCODE").equals("null") || json_data.getString("CBANKCODE").equals(null)) {
                            sGetSet.setBankCode("");
                        } else {
                            sGetSet.setBankCode(json_data.getString("CBANKCODE").trim());
                        }
                    } else {
                        sGetSet.setBankCode("");
                    }
                    if (json_data.has("BANKNAME")) {
                        if (json_data.getString("BANKNAME").equals("") || json_data.getString("BANKNAME").equals("null") || json_data.getString("BANKNAME").equals(null)) {
                            sGetSet.setBankName("");
                        } else {
                            sGetSet.setBankName(json_data.getString("BANKNAME").trim());
                        }
                    } else {
                        sGetSet.setBankName("");
                    }
                    // The transfer mode is what the popup shows as the payment mode.
                    if (json_data.has("CBANKMODEOFTRANSFER")) {
                        if (json_data.getString("CBANKMODEOFTRANSFER").equals("") || json_data.getString("CBANKMODEOFTRANSFER").equals("null") || json_data.getString("CBANKMODEOFTRANSFER").equals(null)) {
                            sGetSet.setModeTransfer("");
                        } else {
                            sGetSet.setModeTransfer(json_data.getString("CBANKMODEOFTRANSFER").trim());
                        }
                    } else {
                        sGetSet.setModeTransfer("");
                    }
                    if (json_data.has("CACCEPTEDMODE")) {
                        if (json_data.getString("CACCEPTEDMODE").equals("") || json_data.getString("CACCEPTEDMODE").equals("null") || json_data.getString("CACCEPTEDMODE").equals(null)) {
                            sGetSet.setacceptedMode("");
                        } else {
                            sGetSet.setacceptedMode(json_data.getString("CACCEPTEDMODE").trim());
                        }
                    } else {
                        sGetSet.setacceptedMode("");
                    }
                    if (json_data.has("CBANKACCOUNTNUMBER")) {
                        if (json_data.getString("CBANKACCOUNTNUMBER").equals("") || json_data.getString("CBANKACCOUNTNUMBER").equals("null") || json_data.getString("CBANKACCOUNTNUMBER").equals(null)) {
                            sGetSet.setBankAccNo("");
                        } else {
                            sGetSet.setBankAccNo(json_data.getString("CBANKACCOUNTNUMBER").trim());
                        }
                    } else {
                        sGetSet.setBankAccNo("");
                    }
                    // The check trims before comparing, so a whitespace-only code such as "   " is
                    // stored as "". A non-blank code is stored as received, without trimming.
                    if (json_data.has("CIFSCCODE")) {
                        if (json_data.getString("CIFSCCODE").trim().equals("") || json_data.getString("CIFSCCODE").equals("null")) {
                            sGetSet.setIfscCode("");
                        } else {
                            sGetSet.setIfscCode(json_data.getString("CIFSCCODE"));
                        }
                    } else {
                        sGetSet.setIfscCode("");
                    }

                    // Voucher, realization status and entry location below use the same
                    // empty-or-"null" rule with "" as the default.
                    if (json_data.has("CVOUCHERNUMBER")) {
                        if (json_data.getString("CVOUCHERNUMBER").equals("") || json_data.getString("CVOUCHERNUMBER").equals("null") || json_data.getString("CVOUCHERNUMBER").equals(null)) {
                            sGetSet.setVoucherNo("");
                        } else {
                            sGetSet.setVoucherNo(json_data.getString("CVOUCHERNUMBER").trim());
                        }
                    } else {
                        sGetSet.setVoucherNo("");
                    }
                    if (json_data.has("CREALIZATIONSTATUS")) {
                        if (json_data.getString("CREALIZATIONSTATUS").equals("") || json_data.getString("CREALIZATIONSTATUS").equals("null") || json_data.getString("CREALIZATIONSTATUS").equals(null)) {
                            sGetSet.setRealizationStatus("");
                        } else {
                            sGetSet.setRealizationStatus(json_data.getString("CREALIZATIONSTATUS").trim());
                        }
                    } else {
                        sGetSet.setRealizationStatus("");
                    }
                    if (json_data.has("CENTRYDONEAT")) {
                        if (json_data.getString("CENTRYDONEAT").equals("") || json_data.getString("CENTRYDONEAT").equals("null") || json_data.getString("CENTRYDONEAT").equals(null)) {
                            sGetSet.setEntryDoneat("");
                        } else {
                            sGetSet.setEntryDoneat(json_data.getString("CENTRYDONEAT").trim());
                        }
                    } else {
                        sGetSet.setEntryDoneat("");
                    }

                    // An approved credit that is missing or empty defaults to "", unlike the
                    // requested amount, which defaults to "0.00".
                    if (json_data.has("NAPPROVEDCREDIT")) {
                        if (json_data.getString("NAPPROVEDCREDIT").equals("") || json_data.getString("NAPPROVEDCREDIT").equals("null") || json_data.getString("NAPPROVEDCREDIT").equals(null)) {
                            sGetSet.setApprovedCredit("");
                        } else {
                            sGetSet.setApprovedCredit(json_data.getString("NAPPROVEDCREDIT").trim());
                        }
                    } else {
                        sGetSet.setApprovedCredit("");
                    }
                    if (json_data.has("CAPPROVEDBY")) {
                        if (json_data.getString("CAPPROVEDBY").equals("") || json_data.getString("CAPPROVEDBY").equals("null") || json_data.getString("CAPPROVEDBY").equals(null)) {
                            sGetSet.setApprovedBy("");
                        } else {
                            sGetSet.setApprovedBy(json_data.getString("CAPPROVEDBY").trim());
                        }
                    } else {
                        sGetSet.setApprovedBy("");
                    }
                    // A present approval date is formatted through Encryption.DateTime, as the
                    // request date is.
                    if (json_data.has("DAPPROVEDDATE")) {
                        if (json_data.getString("DAPPROVEDDATE").equals("") || json_data.getString("DAPPROVEDDATE").equals("null") || json_data.getString("DAPPROVEDDATE").equals(null)) {
                            sGetSet.setApprovedDate("");
                        } else {
                            String dateStr = json_data.getString("DAPPROVEDDATE");
                            Encryption enc = new Encryption();
                            sGetSet.setApprovedDate(enc.DateTime(dateStr));
                        }
                    } else {
                        sGetSet.setApprovedDate("");
                    }

                    // When CSOURCE is absent, no setter is called, so the row keeps whatever
                    // source value a new PaymentStatusGetSet starts with.
                    if (json_data.has("CSOURCE")) {
                        if (json_data.getString("CSOURCE").equals("") || json_data.getString("CSOURCE").equals("null") || json_data.getString("CSOURCE").equals(null)) {
                            sGetSet.setSource("");
                        } else {
                            sGetSet.setSource(json_data.getString("CSOURCE").trim());
                        }
                    }

                    // Rows are added in the same order as the "GT" array, which becomes the order
                    // shown in the list.
                    rows.add(sGetSet);
                }
                // obtainMessage(1, rows) carries the list as msg.obj to the handler's thread; what
                // = 1 is the only code the handler acts on.
                handler.sendMessage(handler.obtainMessage(1, rows));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // This is posted to the main looper with no delay, so the controls are restored right
            // after a parse failure, without any alert.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    statusListView.setEnabled(true);
                    statusSpinner.setEnabled(true);
                }
            });
        }
    }
    /**
     * Inflates the layout, finds the views and wires the spinner, submit, handler and list-click
     * logic. It runs on the main thread, so the handler made here delivers its messages there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,     ViewGroup container,    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_blank, container, false);

        statusSpinner = (Spinner) rootView.findViewById(R.id.edtPaymentStatus);
        submitImage = (ImageView) rootView.findViewById(R.id.imgSubmit);
        statusListView = (ListView) rootView.findViewById(R.id.lstGDList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbGCNOSR);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.layout2);
        // The details area starts out removed from the layout, and it is shown only when a result
        // arrives in the handler.
        detailsLayout.setVisibility(View.GONE);
        // MULTIPLY tints the spinning indicator's drawable with the colour rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Changing the status hides any earlier results until a new query is submitted.
                // The old rows stay in the adapter, but the list is not shown.
                detailsLayout.setVisibility(View.INVISIBLE);
                statusListView.setVisibility(View.INVISIBLE);

                // A new empty list replaces the stored rows; the adapter still refers to the
                // previous list until the next result replaces it.
                ArPayStatus = new ArrayList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the submit image starts a new service call using the status selected
                // at that moment.
                ServiceCall();

            }
        });

        // This handler is created with no explicit looper, so it is bound to the looper of the
        // thread running onCreateView, the main thread. That lets handleMessage touch views that
        // jsonParse cannot touch from its worker thread.
        handler = new android.os.Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    try {

                        // The details area and list are shown again because a spinner change, or
                        // the initial GONE state, hid them.
                        detailsLayout.setVisibility(View.VISIBLE);
                        statusListView.setVisibility(View.VISIBLE);
                        // msg.obj is the rows list built by jsonParse; a new adapter is made for
                        // it each time rather than the old one being updated.
                        ArPayStatus = (ArrayList) msg.obj;
                        arrAdapPayStatus = new CustAdapPayStatus(getActivity(), ArPayStatus);

                        statusListView.setAdapter(arrAdapPayStatus);
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        String rr = e.getMessage();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }

        };

        // Opens a popup with every stored field of the tapped row; it can be cancelled with the
        // back button.
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_pay_status);

                TextView lblRefNo = (TextView) dialog.findViewById(R.id.lblRefNo);
                TextView lblModePayment = (TextView) dialog.findViewById(R.id.lblModePayment);
                TextView lblReqamnt = (TextView) dialog.findViewById(R.id.lblReqamnt);
                TextView lblAccptamnt = (TextView) dialog.findViewById(R.id.lblAccptamnt);
                TextView lblStatus = (TextView) dialog.findViewById(R.id.lblStatus);
                TextView lblbankName = (TextView) dialog.findViewById(R.id.lblbankName);
                TextView lblbankCode = (TextView) dialog.findViewById(R.id.lblbankCode);
                TextView lblReqDate = (TextView) dialog.findViewById(R.id.lblReqDate);
                TextView lblAcceptedDate = (TextView) dialog.findViewById(R.id.lblAcceptedDate);

                TextView txtRequestBy = (TextView) dialog.findViewById(R.id.txtRequestBy);
                TextView txtAcceptedMode = (TextView) dialog.findViewById(R.id.txtAcceptedMode);
                TextView txtVoucherNo = (TextView) dialog.findViewById(R.id.txtVoucherNo);
                TextView txtRealzStatus = (TextView) dialog.findViewById(R.id.txtRealzStatus);
                TextView txtIfscCode = (TextView) dialog.findViewById(R.id.txtIfscCode);
                TextView txtReqVia = (TextView) dialog.findViewById(R.id.txtReqVia);
                TextView txtAccNo = (TextView) dialog.findViewById(R.id.txtAccNo);
                TextView txtApprovedBy = (TextView) dialog.findViewById(R.id.txtApprovedBy);
                TextView txtScripCode1 = (TextView) dialog.findViewById(R.id.txtScripCode1);

                // The position indexes ArPayStatus, the same list given to arrAdapPayStatus, so
                // row and data line up.
                PaymentStatusGetSet cd = (PaymentStatusGetSet) ArPayStatus.get(position);

                // Tells the adapter which row was tapped so it can mark that row as selected.
                arrAdapPayStatus.setSelectedIndex(position);

                lblRefNo.setText(cd.getTokenNo());
                lblModePayment.setText(cd.getModeTransfer());
                lblReqamnt.setText(cd.getAmountRequested());
                lblAccptamnt.setText(cd.getApprovedCredit());
                lblStatus.setText(cd.getStatus());
                lblbankName.setText(cd.getBankName());
                // An empty bank code shows just "Bank Code : "; a code of "X1" shows "Bank Code :
                // X1".
                if (cd.getBankCode().equals("") && cd.getBankCode().isEmpty()) {
                    lblbankCode.setText("Bank Code : ");
                } else {
                    lblbankCode.setText("Bank Code : " + cd.getBankCode());
                }
                lblReqDate.setText(cd.getRequestDate());
                lblAcceptedDate.setText(cd.getApprovedDate());
                // The rows below prefix each value with " : " so it lines up after its label; a
                // requester "ABC" shows " : ABC", and an empty value shows " : " alone.
                if (cd.getRequestedBy().equals("") && cd.getRequestedBy().isEmpty()) {
                    txtRequestBy.setText(" : ");
                } else {
                    txtRequestBy.setText(" : " + cd.getRequestedBy());
                }
                if (cd.getacceptedMode().equals("") && cd.getacceptedMode().isEmpty()) {
                    txtAcceptedMode.setText(" : ");
                } else {
                    txtAcceptedMode.setText(" : " + cd.getacceptedMode());
                }
                if (cd.getVoucherNo().equals("") && cd.getVoucherNo().isEmpty()) {
                    txtVoucherNo.setText(" : ");
                } else {
                    txtVoucherNo.setText(" : " + cd.getVoucherNo());
                }
                if (cd.getRealizationStatus().equals("") && cd.getRealizationStatus().isEmpty()) {
                    txtRealzStatus.setText(" : ");
                } else {
                    txtRealzStatus.setText(" : " + cd.getRealizationStatus());
                }
                if (cd.getIfscCode().equals("") && cd.getIfscCode().isEmpty()) {
                    txtIfscCode.setText(" : ");
                } else {
                    txtIfscCode.setText(" : " + cd.getIfscCode());
                }

                // The source is shown in the "requested via" field; it is read with getSource like
                // the other fields.
                if (cd.getSource().equals("") && cd.getSource().isEmpty()) {
                    txtReqVia.setText(" : ");
                } else {
                    txtReqVia.setText(" : " + cd.getSource());
                }

                if (cd.getBankAccNo().equals("") && cd.getBankAccNo().isEmpty()) {
                    txtAccNo.setText(" : ");
                } else {
                    txtAccNo.setText(" : " + cd.getBankAccNo());
                }

                if (cd.getApprovedBy().equals("") && cd.getApprovedBy().isEmpty()) {
                    txtApprovedBy.setText(" : ");
                } else {
                    txtApprovedBy.setText(" : " + cd.getApprovedBy());
                }
                // The user notes are shown in the view with id txtScripCode1.
                if (cd.getUserNotes().equals("") && cd.getUserNotes().isEmpty()) {
                    txtScripCode1.setText(" : ");
                } else {
                    txtScripCode1.setText(" : " + cd.getUserNotes());
                }


                // The popup is built again on every tap, so it always shows the tapped row's
                // current data.
                dialog.show();
            }
        });

        return rootView;
    }
}
