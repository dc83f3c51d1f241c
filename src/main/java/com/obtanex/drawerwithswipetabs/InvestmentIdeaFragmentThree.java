/*
 * Shows a list of investment ideas as a fragment. It fills the list from JSON records, keeping
 * only rows whose idea type contains "MEDIUM", and lets the user download a row's research
 * document as a PDF. The first list comes from the response already held in Constants.ServiceResp.
 * A refresh calls the getResearchdetails web method, and tapping a row calls
 * getResearchdetdownload and opens ViewPdf with the returned file name. Network calls and parsing
 * run on plain worker threads, and every view change is posted to the main looper through a new
 * Handler. The threads and the main thread share the fields serviceResponse, serviceStatus,
 * loadMode and ideaList.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaInvevestIdea;
import com.obtanex.CustAdapter.InvestGetset;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own row-click listener: onCreateView registers it on the list, so taps
 * arrive in onItemClick with a position into ideaList.
 */
public class InvestmentIdeaFragmentThree extends Fragment implements AdapterView.OnItemClickListener  {

    public LinearLayout reportLayout;
    public ProgressBar progressBar;
    public ListView trailListView;
    public EditText searchText;
    /**
     * Holds InvestGetset beans in the same order as the adapter rows. testMethod swaps in a whole
     * new list on the main thread instead of changing this one in place.
     */
    public ArrayList ideaList = new ArrayList();
    public Handler handler = null;
    /**
     * loadMode is "refresh" only after a swipe-to-refresh, and it decides whether the report stays
     * visible during the reload and whether a toast is shown. serviceStatus is set to "start" for
     * each call, and a value of "stop" makes the worker threads drop a response unhandled.
     * serviceResponse holds the last raw reply, which the delayed runnables read for dialog text.
     */
    public String loadMode = "", serviceResponse = "",serviceStatus = "";
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public InvestmentIdeaFragmentThree(){
        java.text.DecimalFormat df=new java.text.DecimalFormat("0.00");
    }

    public TextView noRecordsText;
    public String MyPREFERENCES="LoginPref";
    public View rootView;
    /**
     * Prepares and starts the list request. It resets the shared response state, empties and
     * unfocuses the search box, blocks touches on the window and hides the keyboard. It then
     * builds five named SOAP properties and hands them to initiateSerViceCall, which returns at
     * once while a worker thread does the network call. Any exception here is swallowed, so a
     * failure at this point leaves the touch block in place.
     */
    private void ServiceCall() {
        try {
            serviceResponse = "";
            serviceStatus = "start";
            searchText.setText("");
            searchText.clearFocus();
            // setFlags runs before the keyboard call. If getCurrentFocus() returns null after
            // clearFocus and the hide throws, the window is still blocked, and the result handlers
            // later clear the flag.
            try {
                // block touches and hide the soft keyboard
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                (( InputMethodManager ) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE )).
                        hideSoftInputFromWindow(getActivity().
                                getCurrentFocus().getWindowToken(), 0 ) ;
            } catch (Exception e) {
                e.getMessage();
            }
            // On a refresh the old rows stay visible under the refresh spinner. On any other load
            // the report is hidden until the 99~ handler shows it again.
            if(!loadMode.equals("refresh")){
                reportLayout.setVisibility(View.INVISIBLE);
            }
            PropertyInfo[] pi = null;
            PropertyInfo lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString,
                    tcClientcode;

            // Each PropertyInfo name is sent as a SOAP parameter name to getResearchdetails, so
            // the names must match the service's parameters. The values all come from static
            // fields in Constants.
            pi = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            (lcFirmNumber = pi[0]).setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);
            (lcFinancialYear = pi[1]).setName("lcFinancialYear");
            lcFinancialYear.setValue(Constants.ConLDFinYrs);
            (lcBranchId = pi[2]).setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId);
            (lcDataString = pi[3]).setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            (tcClientcode = pi[4]).setName("tcClientcode");
            // The client code sent is the same Constants.LD_UID value that is used as the login
            // user in the download request.
            tcClientcode.setValue(Constants.LD_UID);

            initiateSerViceCall("getResearchdetails", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the download request for one research item. Unlike ServiceCall it does not block
     * touches or touch the search box, so the download path never has to clear FLAG_NOT_TOUCHABLE.
     */
    private void ServiceCallDownload(String scripcode, String resId) {
        try {
            serviceResponse = "";
            serviceStatus = "start";
            try {
                // to hide soft Keyboard only
                (( InputMethodManager ) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE )).
                        hideSoftInputFromWindow(getActivity().
                                getCurrentFocus().getWindowToken(), 0 ) ;
            } catch (Exception e) {
                e.getMessage();
            }
            PropertyInfo[] pi = null;
            PropertyInfo lcDataString, lcUserName, lcPassword, lcFirmNumber, lcFinancialYear, lcBranchId,
                    tcClientcode, tcScripcode, tcResearchId;

            // Nine properties: the connection string, the user id and password, firm, year and
            // branch from Constants, then the client code and the tapped row's scrip code and
            // research id.
            pi = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            (lcDataString = pi[0]).setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);
            (lcUserName = pi[1]).setName("lcUserName");
            lcUserName.setValue(Constants.LD_UID);
            (lcPassword = pi[2]).setName("lcPassword");
            lcPassword.setValue(Constants.LD_PWD);
            (lcFirmNumber = pi[3]).setName("lcFirmNumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);
            (lcFinancialYear = pi[4]).setName("lcFinancialYear");
            lcFinancialYear.setValue(Constants.ConLDFinYrs);
            (lcBranchId = pi[5]).setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId);
            (tcClientcode = pi[6]).setName("tcClientcode");
            tcClientcode.setValue(Constants.LD_UID);
            (tcScripcode = pi[7]).setName("tcScripcode");
            tcScripcode.setValue(scripcode);
            (tcResearchId = pi[8]).setName("tcResearchId");
            tcResearchId.setValue(resId);

            initiateSerViceCallDownload("getResearchdetdownload", pi);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the web call on a new thread. A session-expired reply raises the session alert, and any
     * other reply goes to fileHandler on this same worker thread. If the call throws, the UI is
     * reset on the main thread.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] pi) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(MethodName, pi);
                    Message msg = new Message();
                    msg.obj = response;
                    // A response that arrives while serviceStatus is "stop" is neither alerted nor
                    // handled, and the spinner and touch block stay as they are.
                    if (!serviceStatus.equals("stop")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // Views may only be changed on the main thread, so the reset is posted there.
                    // It hides the spinner, re-enables list and search, stops the refresh spinner
                    // and lifts the touch block.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Sorts a raw reply into four outcomes. A connection failure gets a fixed dialog after
            // 1000 ms. A 99~ reply reveals the report and parses its payload. A 01~ reply shows
            // the server's message without its prefix. Anything else is shown whole. Each dialog's
            // OK restores the UI.
            private void fileHandler(String response) {
                try {
                    serviceResponse = response;
                    // The failure list is matched against both raw and trimmed text. A reply of
                    // only spaces trims to "" and gets the connection dialog, while
                    // "java.net.SocketTimeoutException: ..." with a suffix matches none of the
                    // exact tests and falls to the generic branch.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                        // The dialog is not cancelable, so its OK button is the
                                        // only way the list, search box and window touch come
                                        // back.
                                        AlertDialog deleteDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                        deleteDialog.setTitle("Alert");
                                        deleteDialog.setCancelable(false);
                                        deleteDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                        deleteDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.GONE);
                                                trailListView.setEnabled(true);
                                                searchText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                                getActivity().
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        deleteDialog.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, for example after
                                    // the fragment has left its activity, the UI is reset without
                                    // it 10 ms later.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run(){
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    },10);
                                }
                            }
                        } , 1000);
                    } else {
                        // "99~" marks a successful response; the payload follows the tilde
                        if (serviceResponse.trim().startsWith("99~")) {
                            // The reveal is posted for 100 ms later while parsing goes on right
                            // away on this worker thread. testMethod posts its own result 100 ms
                            // after it finishes, so the reveal normally lands first.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    reportLayout.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    getActivity().
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } , 100);
                            // The limit -1 keeps trailing empty parts, and split[1] is the text
                            // between the first and second tilde. For "99~{"GT":[]}" it is
                            // "{"GT":[]}". A payload that itself holds a tilde would be cut at
                            // that tilde.
                            String[] split = serviceResponse.split("\\~", -1);
                            try {
                                // handleResponse runs testMethod here on the worker thread, and
                                // testMethod posts the view updates itself.
                                handleResponse(InvestmentIdeaFragmentThree.this, split[1]);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else if (serviceResponse.startsWith("01~")) {
                            // This test uses the untrimmed reply, so a 01~ reply with leading
                            // spaces goes to the generic dialog below instead.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                        // substring(3) drops the three-character prefix, so "01~No
                                        // records" is shown as "No records".
                                        alertDialog.setMessage(serviceResponse.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.GONE);
                                                trailListView.setEnabled(true);
                                                searchText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                                getActivity().
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                }
                            } , 50);
                        } else {
                            // Any reply that is not a connection failure, 99~ or 01~ is shown as
                            // it stands, trimmed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                    alertDialog.setMessage(serviceResponse.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            } , 50);
                        }
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                    // An exception while sorting the reply still resets the UI, 10 ms later on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run(){
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchText.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                            getActivity().
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },10);
                }
            }
        }).start();
    }

    /**
     * Worker thread for the download call. It checks for session expiry before serviceStatus, so
     * the session alert appears even when serviceStatus is "stop". Its reset paths never touch the
     * window flags, since ServiceCallDownload never set them.
     */
    private void initiateSerViceCallDownload(final String MethodName, final PropertyInfo[] pi) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(MethodName, pi);
                    // A session-expired response raises the session alert here and is not passed
                    // on to fileHandler, whose "01~" branch would show its own dialog.
                    if(response.startsWith("01~Session Expired, Please Re-login")){
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = response;
                    if (!serviceStatus.equals("stop")) {
                        // This fileHandler is a separate copy that belongs to this Runnable. Its
                        // 99~ branch opens a PDF instead of parsing a list.
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchText.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }

            private void fileHandler(String response) {
                try {
                    serviceResponse = response;
                    // Uses the same failure tests as the list handler, with the same results for
                    // blank or padded text.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Same connection dialog as in the list path, but its OK only
                                    // restores the spinner, list, search box and refresh state.
                                    AlertDialog deleteDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    deleteDialog.setTitle("Alert");
                                    deleteDialog.setCancelable(false);
                                    deleteDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    deleteDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    deleteDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run(){
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchText.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        } , 1000);
                    } else {
                        if (serviceResponse.trim().startsWith("99~")) {
                                // For a reply "99~report.pdf", split[1] is "report.pdf". It is
                                // stored in the static Constants.Filename and appended to
                                // Constants.pdf1stUrl. The array is final so the delayed runnable
                                // can read it.
                                final String[] split = serviceResponse.split("\\~", -1);
                                // The viewer opens 1000 ms later. Only the spinner shown by the
                                // YES button is hidden, because the list and search box were never
                                // disabled on this path.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            Constants.Filename = split[1];
                                            progressBar.setVisibility(View.GONE);
                                            // ViewPdf receives the full address under the extra
                                            // key "url". An exception here, such as the fragment
                                            // no longer being attached, is swallowed and the
                                            // spinner may stay hidden or visible depending on
                                            // where it failed.
                                            Intent inn = new Intent(getActivity(), ViewPdf.class);
                                            inn.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
                                            startActivity(inn);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                    }
                                },1000);
                        } else if (serviceResponse.startsWith("01~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                        // As in the list handler, the first three characters are
                                        // dropped, so only the server's text after "01~" is shown.
                                        alertDialog.setMessage(serviceResponse.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.GONE);
                                                trailListView.setEnabled(true);
                                                searchText.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                }
                            },50);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                            AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                            alertDialog.setMessage(serviceResponse.trim());
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.GONE);
                                                    trailListView.setEnabled(true);
                                                    searchText.setEnabled(true);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                            alertDialog.show();
                                }
                            },50);
                        }
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                    // Resets only the list-related views. There is no window flag to clear on the
                    // download path.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchText.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Parses the payload, a JSON object with an array under "GT", into InvestGetset beans. Only
     * rows whose trimmed, upper-cased CIDEATYPE contains "MEDIUM" are kept. Each field is copied
     * as text, and price fields are reformatted to two decimals. Parsing runs on the calling
     * worker thread, and the list swap and adapter setup are posted to the main thread. Any JSON
     * or number error discards the whole batch and shows an error.
     */
    private void testMethod(String s) {
        try {
            // "0.00" always gives two decimals: "1234.5" becomes "1234.50" and "7" becomes "7.00".
            // DecimalFormat uses the default locale's symbols, so the separator can be a comma on
            // some devices.
            NumberFormat df=new java.text.DecimalFormat("0.00");
            JSONArray jsonMainNode = new JSONObject(s).getJSONArray("GT");
            // An empty "GT" array goes to the no-records branch. An array whose rows are all
            // filtered out goes on and produces an empty list.
            if(jsonMainNode.length() != 0) {
                // A new list is filled rather than the old one cleared, and replaces ideaList only
                // on the main thread below. onItemClick reads ideaList by position, so it must be
                // the same list the adapter was built from.
                final ArrayList newList = new ArrayList();
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    InvestGetset bean = new InvestGetset();
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // getString throws if CIDEATYPE is absent, so one row without the key sends
                    // the whole parse to the outer catch. The has() test on the next line only
                    // runs after this line has read the value.
                    if (jsonChildNode.getString("CIDEATYPE").trim().toUpperCase().contains("MEDIUM")) {
                        // Every field below follows the same rule: a missing key, a value blank
                        // after trim, or the literal text "null" becomes "". The "null" test is on
                        // untrimmed text, so " null " is kept as it stands.
                        if (jsonChildNode.has("CIDEATYPE") && !jsonChildNode.getString("CIDEATYPE").trim().equals("") && !jsonChildNode.getString("CIDEATYPE").equals("null")) {
                            bean.set_IdeaType(jsonChildNode.getString("CIDEATYPE"));
                        } else {
                            bean.set_IdeaType("");
                        }

                        if (jsonChildNode.has("DIDEARECODATE") && !jsonChildNode.getString("DIDEARECODATE").trim().equals("") && !jsonChildNode.getString("DIDEARECODATE").equals("null")) {
                            bean.set_IdeaRecordDate(jsonChildNode.getString("DIDEARECODATE"));
                        } else {
                            bean.set_IdeaRecordDate("");
                        }
                        if (jsonChildNode.has("DIDEAVALIDUPTO") && !jsonChildNode.getString("DIDEAVALIDUPTO").trim().equals("") && !jsonChildNode.getString("DIDEAVALIDUPTO").equals("null")) {
                            bean.set_IdeaValidUptoDate(jsonChildNode.getString("DIDEAVALIDUPTO"));
                        } else {
                            bean.set_IdeaValidUptoDate("");
                        }

                        if (jsonChildNode.has("CSCRIPCODE") && !jsonChildNode.getString("CSCRIPCODE").trim().equals("") && !jsonChildNode.getString("CSCRIPCODE").equals("null")) {
                            bean.set_ScripCode(jsonChildNode.getString("CSCRIPCODE"));
                        } else {
                            bean.set_ScripCode("");
                        }

                        if (jsonChildNode.has("CSCRIPNAME") && !jsonChildNode.getString("CSCRIPNAME").trim().equals("") && !jsonChildNode.getString("CSCRIPNAME").equals("null")) {
                            bean.set_ScripName(jsonChildNode.getString("CSCRIPNAME"));
                        } else {
                            bean.set_ScripName("");
                        }

                        if (jsonChildNode.has("CBUYORSELL") && !jsonChildNode.getString("CBUYORSELL").trim().equals("") && !jsonChildNode.getString("CBUYORSELL").equals("null")) {
                            bean.set_BuyOrSell(jsonChildNode.getString("CBUYORSELL"));
                        } else {
                            bean.set_BuyOrSell("");
                        }

                        if (jsonChildNode.has("NSTARTENTRYPRICE") && !jsonChildNode.getString("NSTARTENTRYPRICE").trim().equals("") && !jsonChildNode.getString("NSTARTENTRYPRICE").equals("null")) {
                            // Double.parseDouble throws on text that is not a number, which
                            // abandons the whole batch through the outer catch and not just this
                            // row. The same holds for the end-entry, target and market-rate
                            // prices.
                            bean.set_StartEntryPrice(df.format(Double.parseDouble(jsonChildNode.getString("NSTARTENTRYPRICE"))));
                        } else {
                            bean.set_StartEntryPrice("");
                        }

                        if (jsonChildNode.has("NENDENTRYPRICE") && !jsonChildNode.getString("NENDENTRYPRICE").trim().equals("") && !jsonChildNode.getString("NENDENTRYPRICE").equals("null")) {
                            bean.set_EndEntryPrice(df.format(Double.parseDouble(jsonChildNode.getString("NENDENTRYPRICE"))));
                        } else {
                            bean.set_EndEntryPrice("");
                        }

                        if (jsonChildNode.has("NTARGETPRICE") && !jsonChildNode.getString("NTARGETPRICE").trim().equals("") && !jsonChildNode.getString("NTARGETPRICE").equals("null")) {
                            bean.set_TragetPrice(df.format(Double.parseDouble(jsonChildNode.getString("NTARGETPRICE"))));
                        } else {
                            bean.set_TragetPrice("");
                        }

                        if (jsonChildNode.has("NRETURNSPERCENTAGE") && !jsonChildNode.getString("NRETURNSPERCENTAGE").trim().equals("") && !jsonChildNode.getString("NRETURNSPERCENTAGE").equals("null")) {
                            // The return percentage is stored as received, without the two-decimal
                            // formatting given to prices.
                            bean.set_ReturnPercentage(jsonChildNode.getString("NRETURNSPERCENTAGE"));
                        } else {
                            bean.set_ReturnPercentage("");
                        }

                        if (jsonChildNode.has("CRESEARCHFILETYPE") && !jsonChildNode.getString("CRESEARCHFILETYPE").trim().equals("") && !jsonChildNode.getString("CRESEARCHFILETYPE").equals("null")) {
                            bean.set_ResearchFileType(jsonChildNode.getString("CRESEARCHFILETYPE"));
                        } else {
                            bean.set_ResearchFileType("");
                        }

                        if (jsonChildNode.has("CREMARKS") && !jsonChildNode.getString("CREMARKS").trim().equals("") && !jsonChildNode.getString("CREMARKS").equals("null")) {
                            bean.set_Remark(jsonChildNode.getString("CREMARKS"));
                        } else {
                            bean.set_Remark("");
                        }

                        if (jsonChildNode.has("CRESEARCHID") && !jsonChildNode.getString("CRESEARCHID").trim().equals("") && !jsonChildNode.getString("CRESEARCHID").equals("null")) {
                            bean.set_ResearchId(jsonChildNode.getString("CRESEARCHID"));
                        } else {
                            bean.set_ResearchId("");
                        }

                        if (jsonChildNode.has("DLASTUPDATEDATE") && !jsonChildNode.getString("DLASTUPDATEDATE").trim().equals("") && !jsonChildNode.getString("DLASTUPDATEDATE").equals("null")) {
                            try {
                                Encryption enc = new Encryption();
                                // Turns a "yyyy-MM-dd'T'HH:mm:ss" timestamp into day-first,
                                // 12-hour text with an AM/PM marker. If the conversion throws, the
                                // date setter is skipped and the bean keeps whatever it had, while
                                // the row is still added.
                                bean.set_LastUpdateDate(enc.FormatDate(jsonChildNode.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            bean.set_LastUpdateDate("");
                        }

                        if (jsonChildNode.has("CUSER") && !jsonChildNode.getString("CUSER").trim().equals("") && !jsonChildNode.getString("CUSER").equals("null")) {
                            bean.set_User(jsonChildNode.getString("CUSER"));
                        } else {
                            bean.set_User("");
                        }

                        if (jsonChildNode.has("NMARKETRATE") && !jsonChildNode.getString("NMARKETRATE").trim().equals("") && !jsonChildNode.getString("NMARKETRATE").equals("null")) {
                            bean.set_MarketRate(df.format(Double.parseDouble(jsonChildNode.getString("NMARKETRATE"))));
                        } else {
                            bean.set_MarketRate("");
                        }
                        // Only beans that passed the MEDIUM filter reach the new list, so its
                        // indexes follow the filtered order and not the positions in "GT".
                        newList.add(bean);
                    }
                }

                // The null check skips the update when the fragment has left its activity between
                // parsing and this post, because getActivity() would be null below.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Assigning here on the main thread keeps ideaList and the adapter in step
                        // for onItemClick.
                        ideaList = newList;
                        if (ideaList.size() > 0) {
                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on each load instead of the old one being
                            // notified of changes.
                            trailListView.setAdapter(new CustAdaInvevestIdea(getActivity(), ideaList));
                        } else {
                            // When every row was filtered out the report is hidden, but
                            // noRecordsText is shown only in the empty-array branch below.
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        // On a refresh the toast confirms the reload and the pull spinner stops.
                        // On other loads the refresh spinner is left as it is.
                        if (loadMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } , 100);
            } else {
                // An empty "GT" array shows the no-records text and hides the report and both
                // spinners.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        noRecordsText.setVisibility(View.VISIBLE);
                    }
                } , 10);
            }
        } catch (Exception e2) {
            // Parse and format errors end here. The UI is reset and the exception is passed to
            // AppUtils.showError as a short toast.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    getActivity().
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e2, getContext(), Toast.LENGTH_SHORT);
                }
            } , 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        rootView = inflater.inflate(R.layout.fragment_investment_idea_three, container, false);
        try {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            LinearLayout totalview=(LinearLayout)rootView.findViewById(R.id.totalview);
            trailListView = (ListView) rootView.findViewById(R.id.lstTrailList);
            progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
            searchText = (EditText) rootView.findViewById(R.id.search);
            noRecordsText = (TextView) rootView.findViewById(R.id.txtNorecords);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            // Row taps are delivered to this fragment's onItemClick.
            trailListView.setOnItemClickListener(this);

            // The first parse runs off the main thread because testMethod does its JSON work where
            // it is called and posts only the view changes.
            new Thread() {
                public void run() {
                    try {
                        // A blank stored response gets a generic alert after 500 ms. Its OK button
                        // does nothing more, and the progress bar is left as it is.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    final AlertDialog deleteDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
                                    deleteDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    deleteDialog.show();
                                }
                            } , 500);
                        } else {
                            // The prefix is not checked here. split[1] is parsed whatever the
                            // stored response starts with, and a response with no tilde makes
                            // split[1] throw and only hides the progress bar.
                            String[] split = Constants.ServiceResp.split("\\~", -1);
                            InvestmentIdeaFragmentThree.handleResponse(InvestmentIdeaFragmentThree.this, split[1]);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        } , 50);
                    }
                }
            }.start();

            //Swipe
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // The swipe gesture starts disabled, so onRefresh runs only after the layout is
            // enabled again.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    try {
                        // loadMode must be "refresh" before the reload starts, because ServiceCall
                        // and testMethod read it to keep the report visible and to show the toast.
                        loadMode = "refresh";
                        searchText.setText("");
                        searchText.clearFocus();
                        InvestmentIdeaFragmentThree.reloadResearch(InvestmentIdeaFragmentThree.this);
                    } catch (Exception e) {
                        e.getMessage();
                        trailListView.setEnabled(true);
                        searchText.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The cast relies on ideaList holding only InvestGetset beans, which is all testMethod
            // ever adds.
            final InvestGetset bean = (InvestGetset) ideaList.get(position);
            final AlertDialog deleteDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            deleteDialog.setTitle("Alert");
            deleteDialog.setCancelable(false);
            deleteDialog.setMessage("Do you want to Download and Share Document ?");
            deleteDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            deleteDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    progressBar.setVisibility(View.VISIBLE);
                    InvestmentIdeaFragmentThree.downloadResearch(InvestmentIdeaFragmentThree.this, bean.get_ScripCode(), bean.get_ResearchId());
                }
            });
            deleteDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static entry point that parses a payload on the caller's thread. Both onCreateView and the
     * list fileHandler call it from worker threads.
     */
    public static void handleResponse(InvestmentIdeaFragmentThree classFragment3, String s) {
        classFragment3.testMethod(s);
    }

    /**
     * Static entry point for a full reload from the service. It blocks touches until a result or
     * error handler clears the flag.
     */
    public static void reloadResearch(InvestmentIdeaFragmentThree classFragment3) {
        classFragment3.ServiceCall();
    }

    /**
     * Static entry point for downloading one research document, using the scrip code and research
     * id of the tapped row.
     */
    public static void downloadResearch(InvestmentIdeaFragmentThree classFragment3, String scripcode, String resId) {
        classFragment3.ServiceCallDownload(scripcode, resId);
    }
}
