/*
 * Shows long-term investment ideas in a list, refreshes them from a SOAP service, and opens a
 * research document for a tapped row. On creation a worker thread splits the cached
 * Constants.ServiceResp on "~" and passes its JSON part to testMethod. testMethod builds
 * InvestGetset rows and posts them to the main thread, where investIdeas is replaced and a
 * CustAdaInvevestIdea adapter is set. A swipe refresh goes through ServiceCall and
 * initiateSerViceCall; a row tap, once confirmed, goes through ServiceCallDownload and
 * initiateSerViceCallDownload. Each worker's fileHandler branches on the response prefix and posts
 * UI work back to the main looper, sharing serviceResponse, serviceState and refreshType.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaInvevestIdea;
import com.obtanex.CustAdapter.InvestGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener so that taps on trailList reach onItemClick. The public fields
 * below are read and written both on the main thread and on the worker threads started in this
 * class. Every UI change made from a worker is posted through a main-looper Handler.
 */
public class InvestmentIdeaFragmentTwo extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * These view references are assigned only in onCreateView. Every callback and posted runnable
     * in this class dereferences them without a null check, so none of the service paths may start
     * before the view has been inflated.
     */
    public View fragmentView;
    public LinearLayout reportLayout;
    public ListView trailList;
    public ProgressBar progressBar;
    public EditText searchField;
    public TextView noRecordsText;
    public String MyPREFERENCES = "LoginPref";
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds InvestGetset rows as a raw list. testMethod replaces the whole list on the main thread
     * rather than adding to it. onItemClick indexes it by list position, so it must stay the same
     * list that the current adapter was built from.
     */
    public ArrayList investIdeas = new ArrayList();
    /**
     * Formats with two fixed decimals, for example 7.1 to "7.10". testMethod declares a local
     * formatter with the same pattern, which hides this field inside that method.
     */
    DecimalFormat formatter = new DecimalFormat("0.00");
    public Handler handler = null;
    /**
     * The swipe listener sets this to "refresh". With that value ServiceCall keeps reportLayout
     * visible, and testMethod shows a "Data Refreshed" toast and stops the refresh spinner. The
     * empty default stands for the first load.
     */
    public String refreshType = "";
    /**
     * Written by a worker's fileHandler and read later by dialogs on the main thread. The dialogs
     * read it when their runnable runs, not when the runnable was posted.
     */
    public String serviceResponse = "";
    /**
     * Each service call sets this to "start". A worker skips fileHandler and all UI updates when
     * this holds "stop" at the moment its response arrives.
     */
    public String serviceState = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager adds the returned
        // view itself.
        fragmentView = inflater.inflate(R.layout.fragment_investment_idea_two,container,false);
        try {
            reportLayout = (LinearLayout)fragmentView.findViewById(R.id.reportLayout);
            LinearLayout rptLayout = (LinearLayout)fragmentView.findViewById(R.id.totalview);
            trailList = (ListView) fragmentView.findViewById(R.id.lstTrailList);
            progressBar = (ProgressBar) fragmentView.findViewById(R.id.basic);
            searchField = (EditText) fragmentView.findViewById(R.id.search);
            noRecordsText = (TextView) fragmentView.findViewById(R.id.txtNorecords);
            swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeToRefresh);
            // Routes row taps to onItemClick, which reads investIdeas by the tapped position.
            trailList.setOnItemClickListener(this);

            // Splitting and parsing the cached response runs off the main thread. testMethod posts
            // its own UI work back to the main looper, so this thread touches no view directly.
            new Thread(){
                public void run(){
                    try {
                        // An empty cached response means there is nothing to parse. A generic
                        // alert is shown instead, and the progress bar is left as it is.
                        if (Constants.ServiceResp.equals("")) { // Server Response Check
                            // A plain Thread has no Looper, so the dialog is posted to the main
                            // looper and built there after 500 ms. getActivity() must still be
                            // attached when it runs.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 500);
                        } else {
                            // The limit of -1 keeps trailing empty fields. For "A~B" this gives
                            // parts[1] = "B", the JSON passed to testMethod. A response with no
                            // "~" makes parts[1] throw ArrayIndexOutOfBoundsException, which the
                            // catch below turns into hiding the progress bar.
                            String[] parts = Constants.ServiceResp.split("\\~",-1);
                            String response = parts[1];
                            testMethod(response);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // The only visible result of a failure here is that the progress bar is
                        // hidden after 50 ms. No message is shown to the user.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 50);
                    }
                }
            }.start();


            // Sets the colours of the pull-to-refresh spinner, which cycles through the four
            // listed in order.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // While the layout is disabled the pull gesture is ignored, so onRefresh below runs
            // only if the layout is enabled again.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // refreshType must be set before ServiceCall runs. ServiceCall reads it to
                        // decide whether to hide the report, and testMethod reads it later to
                        // decide whether to show the refresh toast.
                        refreshType = "refresh";
                        searchField.setText("");
                        searchField.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        // If starting the refresh throws, the list and search field are re-enabled
                        // so the screen does not stay locked.
                        e.getMessage();
                        trailList.setEnabled(true);
                        searchField.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {

        }

        // If any lookup above threw, the empty catch still lets the inflated view be returned. In
        // that case some fields may be left null.
        return fragmentView;
    }

    /**
     * Starts a "getResearchdetails" request on a worker thread. Its response goes to
     * initiateSerViceCall's fileHandler and, on success, to testMethod.
     */
    private void ServiceCall(){
        try {
            // Clears the previous response and marks the call as started, so that the worker does
            // not treat this call as stopped.
            serviceResponse = "";
            serviceState = "start";
            searchField.setText("");
            searchField.clearFocus();

            try {
                // FLAG_NOT_TOUCHABLE blocks touch input to the whole window. It stays in place
                // until a response path calls clearFlags, so any new exit path from this call must
                // clear it too.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view has focus. The NullPointerException
                // is caught by the inner try, so the request still goes out.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // On the first load the report is hidden until data arrives. On a refresh the old rows
            // stay visible under the spinner.
            if(!refreshType.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            // A new PropertyInfo[5] holds only nulls, so the loop creates each element before its
            // name and value are set.
            PropertyInfo [] param = new PropertyInfo[5];

            for(int i = 0;i<5;i++){
                param[i] = new PropertyInfo();
            }

            // Each name is sent as the SOAP parameter name, so it must match what the service
            // method expects; the array order is the order they are passed.
            param[0].setName("lcFirmNumber");
            param[0].setValue(Constants.ConLDFirmNum);

            param[1].setName("lcFinancialYear");
            param[1].setValue(Constants.ConLDFinYrs);

            param[2].setName("lcBranchId");
            param[2].setValue(Constants.ConBranchId);

            param[3].setName("lcDataString");
            param[3].setValue(Constants.LD_ConStr);

            // The client code is taken from the same login id constant used elsewhere as the user
            // name.
            param[4].setName("tcClientcode");
            param[4].setValue(Constants.LD_UID);

            // The method name and parameters are handed to the threaded caller, which returns at
            // once; the result arrives later through fileHandler.
            initiateSerViceCall("getResearchdetails", param);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the research document for one row, identified by scrip code and research id. Unlike
     * ServiceCall, it neither sets FLAG_NOT_TOUCHABLE nor hides the report, and its result paths
     * do not clear that flag.
     */
    private void ServiceCallDownload(String tmpScript,String tmpRid){
        try {
            serviceResponse = "";
            serviceState = "start";
            try {
                // Hiding the keyboard can throw when nothing has focus. That failure is caught
                // here so the download request is still built.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Nine parameters, each created in the loop below before use, as with the list
            // request.
            PropertyInfo [] param = new PropertyInfo[9];

            for(int i = 0;i<9;i++){
                param[i] = new PropertyInfo();
            }

            param[0].setName("lcDataString");
            param[0].setValue(Constants.LD_ConStr);

            // Both the user name here and the client code below come from Constants.LD_UID, and
            // the password comes from Constants.LD_PWD.
            param[1].setName("lcUserName");
            param[1].setValue(Constants.LD_UID);

            param[2].setName("lcPassword");
            param[2].setValue(Constants.LD_PWD);

            param[3].setName("lcFirmNumber");
            param[3].setValue(Constants.ConLDFirmNum);

            param[4].setName("lcFinancialYear");
            param[4].setValue(Constants.ConLDFinYrs);

            param[5].setName("lcBranchId");
            param[5].setValue(Constants.ConBranchId);

            param[6].setName("tcClientcode");
            param[6].setValue(Constants.LD_UID);

            // Both values come from the tapped InvestGetset. They are empty strings when
            // testMethod found the field missing, blank or "null".
            param[7].setName("tcScripcode");
            param[7].setValue(tmpScript);

            param[8].setName("tcResearchId");
            param[8].setValue(tmpRid);

            // Hands off to the threaded caller; the PDF viewer opens only from its "99~" branch.
            initiateSerViceCallDownload("getResearchdetdownload", param);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread, because it blocks, then hands the text
     * result to fileHandler. methodName and param are final so the anonymous Runnable can capture
     * them.
     */
    private void initiateSerViceCall(String webServiceMethodName,final PropertyInfo [] param) {
        final String methodName = webServiceMethodName;
        new Thread(new Runnable() {
            // Handles the service response by its status prefix
            private void fileHandler(String result) {
                // Runs on the worker thread. Every branch reaches the UI only through a Handler
                // posting to the main looper.
                try {
                    // Stored in the shared field so that the posted dialogs below can read the
                    // message text when they run.
                    serviceResponse = result;

                    // These exact texts are treated as connection failures: a socket timeout, a
                    // "No address associated with hostname" message, an empty or blank response,
                    // or an HTTP 500 IOException text. Each of them leads to the same "Server
                    // cannot be connected" dialog.
                    if(serviceResponse.equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname")){

                        // After one second a non-cancelable dialog appears. Only its OK button
                        // hides the progress bar, re-enables input, stops the spinner and clears
                        // the touch block.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog alertBox = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertBox.setTitle("Alert");
                                    alertBox.setCancelable(false);
                                    alertBox.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertBox.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailList.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertBox.show();
                                } catch (Exception e) {
                                    // If the dialog cannot be built, for example because
                                    // getActivity() returns null, the UI is restored directly
                                    // without any message.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailList.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (serviceResponse.trim().startsWith("99~")) {
                        // On success the report and touch input are restored after 100 ms, while
                        // this worker thread goes on to parse. testMethod then posts the actual
                        // rows separately.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);

                        // In this response the JSON is the third "~" field. For "99~x~{...}",
                        // parts[2] is "{...}". Fewer than three fields throws, which is caught and
                        // ignored, so the current list stays as it is.
                        String[] parts = serviceResponse.split("\\~", -1);
                        try {
                            String response = parts[2];
                            testMethod(response);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else if (serviceResponse.startsWith("01~")) {
                        // A "01~" response carries a server message. substring(3) strips the
                        // prefix, so "01~No data" is shown as "No data".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(serviceResponse.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailList.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other text, including an unrecognised error, is shown word for word
                        // in the alert.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(serviceResponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailList.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();

                    // An exception while branching above still posts a restore of the progress
                    // bar, input, spinner and touch flag.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailList.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            // Runs on the new thread. The blocking network call must not run on the main thread,
            // because Android throws NetworkOnMainThreadException there.
            @Override
            public void run() {
                try {
                    // If callWebService returns null, response.startsWith below throws
                    // NullPointerException, which the outer catch handles.
                    final String response = AndroidUtils.callWebService(methodName,param);
                    Message message = new Message();
                    message.obj = response;
                    // A "stop" state drops the response entirely. Nothing is posted, so the
                    // spinner and touch block stay until something else clears them.
                    if(serviceState.equals("stop")){

                    } else {
                        // A session-expired reply goes to AndroidUtils.sessionAlert instead of
                        // fileHandler. That call is made from this worker thread with
                        // getContext().
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    // An exception from the network call posts a UI restore to the main thread. No
                    // message is shown to the user.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailList.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
                                // If the first restore attempt throws partway through, the same
                                // steps are tried again from the start.
                                progressBar.setVisibility(View.GONE);
                                trailList.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Follows the same flow as initiateSerViceCall, but a "99~" response opens the document viewer
     * instead of reloading the list. None of its paths call clearFlags, matching
     * ServiceCallDownload, which never sets the flag.
     */
    private void initiateSerViceCallDownload(String webServiceMethodName,final PropertyInfo [] param) {
        final String methodName = webServiceMethodName;
        new Thread(new Runnable() {
            // Handles the download response by its status prefix
            private void fileHandler(String result) {
                // Same branching by response text as the list call; only the success branch
                // differs.
                try {
                    serviceResponse = result;

                    // The same connection-failure texts as the list call lead to the "Server
                    // cannot be connected" dialog.
                    if(serviceResponse.equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || serviceResponse.trim().equals("") || serviceResponse.trim().equals("java.net.SocketTimeoutException") || serviceResponse.trim().contains("No address associated with hostname")){

                        // The OK handler hides the progress bar that onItemClick made visible and
                        // re-enables input.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog alertBox = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertBox.setTitle("Alert");
                                    alertBox.setCancelable(false);
                                    alertBox.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertBox.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailList.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertBox.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailList.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (serviceResponse.trim().startsWith("99~")) {
                        // The file name is the second "~" field. For "99~report.pdf", Result is
                        // "report.pdf". A reply without "~" throws here, and the catch below
                        // restores the UI.
                        String[] parts = serviceResponse.split("\\~", -1);
                        // Result is final so the posted runnable can capture it.
                        final String Result = parts[1];
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The file name is stored in the shared Constants.Filename and
                                    // appended to Constants.pdf1stUrl to build the URL passed to
                                    // the viewer.
                                    Constants.Filename = Result;
                                    progressBar.setVisibility(View.GONE);
                                    // ViewPdf receives the full URL in the "url" extra. A failure
                                    // to start the activity is caught and leaves the progress bar
                                    // already hidden.
                                    Intent intent = new Intent(getActivity(), ViewPdf.class);
                                    intent.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);

                    } else if (serviceResponse.startsWith("01~")) {
                        // Shows the server's own message with the "01~" prefix stripped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(serviceResponse.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailList.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown as received.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(serviceResponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailList.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();

                    // If the branching above throws, the UI is restored without showing any
                    // dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailList.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }

            // Unlike the list call, this checks for session expiry before looking at serviceState,
            // and returns without calling fileHandler.
            @Override
            public void run() {
                try {
                    // Blocking SOAP call made on this worker thread.
                    final String response = AndroidUtils.callWebService(methodName,param);

                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }

                    Message message = new Message();
                    message.obj = response;
                    // A "stop" state discards the download result without any UI update.
                    if(serviceState.equals("stop")){

                    } else {
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    // A network or parsing exception is reported only by restoring the progress
                    // bar, list, search field and spinner.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailList.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e1) {
                                progressBar.setVisibility(View.GONE);
                                trailList.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Parses the response JSON and keeps only long-term ideas. It runs on whichever worker thread
     * calls it, so it builds rows off the main thread and posts the finished list to the main
     * thread. Any exception aborts the whole load and shows an error toast.
     */
    private void testMethod(String response) {
        try {

            final String Result = response;
            // This local formatter hides the field of the same name and uses the same two-decimal
            // pattern.
            DecimalFormat formatter = new DecimalFormat("0.00");

            // JSONException is thrown if the text is not a JSON object or has no "GT" array. The
            // outer catch then shows the error.
            JSONObject json = new JSONObject(Result);
            JSONArray jArray = json.getJSONArray("GT");

            // An empty "GT" array goes to the no-records branch. A non-empty array whose rows are
            // all filtered out goes to the empty case inside the posted runnable instead.
            if(jArray.length()!=0) {
                // A new list is filled rather than appended to, so a refresh does not duplicate
                // rows; it replaces investIdeas only on the main thread below.
                final ArrayList newList = new ArrayList();
                for(int i = 0; i < jArray.length(); i++)
                {
                    InvestGetset output = new InvestGetset();

                    JSONObject jObject = jArray.getJSONObject(i);

                    // Keeps a row if its trimmed CIDEATYPE contains upper-case "LONG" or equals
                    // "LONG TERM" ignoring case. For example "LONG TERM" and "long term" pass, but
                    // "SHORT" does not. getString throws if the key is absent, so one row without
                    // CIDEATYPE aborts the whole parse.
                    if(jObject.getString("CIDEATYPE").trim().contains("LONG") || jObject.getString("CIDEATYPE").equalsIgnoreCase("LONG TERM")) {

                        // Each field follows the same rule: it is copied only when present, not
                        // blank and not the text "null". A JSON null read with getString comes
                        // back as "null", so it also becomes "".
                        if (jObject.has("CIDEATYPE") && (!jObject.getString("CIDEATYPE").trim().equals("")) && (!jObject.getString("CIDEATYPE").equals("null"))) {
                            output.set_IdeaType(jObject.getString("CIDEATYPE"));
                        } else {
                            output.set_IdeaType("");
                        }

                        if (jObject.has("DIDEARECODATE") && (!jObject.getString("DIDEARECODATE").trim().equals("")) && (!jObject.getString("DIDEARECODATE").equals("null"))) {
                            output.set_IdeaRecordDate(jObject.getString("DIDEARECODATE"));
                        } else {
                            output.set_IdeaRecordDate("");
                        }

                        if (jObject.has("DIDEAVALIDUPTO") && (!jObject.getString("DIDEAVALIDUPTO").trim().equals("")) && (!jObject.getString("DIDEAVALIDUPTO").equals("null"))) {
                            output.set_IdeaValidUptoDate(jObject.getString("DIDEAVALIDUPTO"));
                        } else {
                            output.set_IdeaValidUptoDate("");
                        }


                        if (jObject.has("CSCRIPCODE") && (!jObject.getString("CSCRIPCODE").trim().equals("")) && (!jObject.getString("CSCRIPCODE").equals("null"))) {
                            output.set_ScripCode(jObject.getString("CSCRIPCODE"));
                        } else {
                            output.set_ScripCode("");
                        }

                        if (jObject.has("CSCRIPNAME") && (!jObject.getString("CSCRIPNAME").trim().equals("")) && (!jObject.getString("CSCRIPNAME").equals("null"))) {
                            output.set_ScripName(jObject.getString("CSCRIPNAME"));
                        } else {
                            output.set_ScripName("");
                        }

                        if (jObject.has("CBUYORSELL") && (!jObject.getString("CBUYORSELL").trim().equals("")) && (!jObject.getString("CBUYORSELL").equals("null"))) {
                            output.set_BuyOrSell(jObject.getString("CBUYORSELL"));
                        } else {
                            output.set_BuyOrSell("");
                        }
                        if (jObject.has("NSTARTENTRYPRICE") && (!jObject.getString("NSTARTENTRYPRICE").trim().equals("")) && (!jObject.getString("NSTARTENTRYPRICE").equals("null"))) {
                            // Prices are parsed as double and formatted to two decimals, so
                            // "1234.5" becomes "1234.50". A non-numeric value throws
                            // NumberFormatException and aborts the entire load, not just this row.
                            output.set_StartEntryPrice(formatter.format(Double.parseDouble(jObject.getString("NSTARTENTRYPRICE"))));
                        } else {
                            output.set_StartEntryPrice("");
                        }

                        if (jObject.has("NENDENTRYPRICE") && (!jObject.getString("NENDENTRYPRICE").trim().equals("")) && (!jObject.getString("NENDENTRYPRICE").equals("null"))) {
                            output.set_EndEntryPrice(formatter.format(Double.parseDouble(jObject.getString("NENDENTRYPRICE"))));
                        } else {
                            output.set_EndEntryPrice("");
                        }

                        if (jObject.has("NTARGETPRICE") && (!jObject.getString("NTARGETPRICE").trim().equals("")) && (!jObject.getString("NTARGETPRICE").equals("null"))) {
                            output.set_TragetPrice(formatter.format(Double.parseDouble(jObject.getString("NTARGETPRICE"))));
                        } else {
                            output.set_TragetPrice("");
                        }

                        if (jObject.has("NRETURNSPERCENTAGE") && (!jObject.getString("NRETURNSPERCENTAGE").trim().equals("")) && (!jObject.getString("NRETURNSPERCENTAGE").equals("null"))) {
                            // The return percentage is stored exactly as received, without the
                            // two-decimal formatting used for the prices.
                            output.set_ReturnPercentage(jObject.getString("NRETURNSPERCENTAGE"));
                        } else {
                            output.set_ReturnPercentage("");
                        }

                        if (jObject.has("CRESEARCHFILETYPE") && (!jObject.getString("CRESEARCHFILETYPE").trim().equals("")) && (!jObject.getString("CRESEARCHFILETYPE").equals("null"))) {
                            output.set_ResearchFileType(jObject.getString("CRESEARCHFILETYPE"));
                        } else {
                            output.set_ResearchFileType("");
                        }

                        if (jObject.has("CREMARKS") && (!jObject.getString("CREMARKS").trim().equals("")) && (!jObject.getString("CREMARKS").equals("null"))) {
                            output.set_Remark(jObject.getString("CREMARKS"));
                        } else {
                            output.set_Remark("");
                        }

                        // The research id, together with the scrip code, is what onItemClick later
                        // sends to the download service.
                        if (jObject.has("CRESEARCHID") && (!jObject.getString("CRESEARCHID").trim().equals("")) && (!jObject.getString("CRESEARCHID").equals("null"))) {
                            output.set_ResearchId(jObject.getString("CRESEARCHID"));
                        } else {
                            output.set_ResearchId("");
                        }

                        if (jObject.has("DLASTUPDATEDATE") && (!jObject.getString("DLASTUPDATEDATE").trim().equals("")) && (!jObject.getString("DLASTUPDATEDATE").equals("null"))) {
                            try {
                                // Converts from ISO-style "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy
                                // hh:mm:ss a" with a 12-hour clock. If parsing fails, this code
                                // sets no date for the row, and the row is still added.
                                output.set_LastUpdateDate(new Encryption().FormatDate(jObject.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            output.set_LastUpdateDate("");
                        }

                        if (jObject.has("CUSER") && (!jObject.getString("CUSER").trim().equals("")) && (!jObject.getString("CUSER").equals("null"))) {
                            output.set_User(jObject.getString("CUSER"));
                        } else {
                            output.set_User("");
                        }

                        if (jObject.has("NMARKETRATE") && (!jObject.getString("NMARKETRATE").trim().equals("")) && (!jObject.getString("NMARKETRATE").equals("null"))) {
                            // The market rate gets the same two-decimal formatting, and the same
                            // NumberFormatException risk, as the prices.
                            output.set_MarketRate(formatter.format(Double.parseDouble(jObject.getString("NMARKETRATE"))));
                        } else {
                            output.set_MarketRate("");
                        }

                        // Only rows that passed the LONG filter are added, so newList can be
                        // shorter than jArray.
                        newList.add(output);
                    }
                }

                // List and adapter changes must happen on the main thread, so the finished rows
                // are handed over after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has detached by the time this runs, getActivity() is
                        // null and every update is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list is swapped on the main thread just before the adapter is built,
                        // so onItemClick positions match what the adapter shows.
                        investIdeas = newList;
                        if(investIdeas.size()>0){
                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // A new adapter is built on each load rather than notifying the old
                            // one of changes.
                            CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), investIdeas);
                            trailList.setAdapter(adapter);

                        } else {
                            // When every row was filtered out, the report is hidden but
                            // noRecordsText is not shown, unlike the empty-array branch below.
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        // Only a swipe refresh gets the toast and stops the refresh spinner.
                        if(refreshType.equals("refresh")){
                            Toast.makeText(getContext(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },100);
            } else {
                // An empty "GT" array shows the no-records text and stops the spinner after 10 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                        noRecordsText.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 10);
            }

        } catch(Exception e){
            // Any parse or formatting error lands here. The exception is captured by the runnable
            // and passed to AppUtils.showError on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e,getContext(),Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Casts the row at the tapped position. This relies on investIdeas holding only
            // InvestGetset objects, in the same order as the adapter.
            final InvestGetset item = (InvestGetset)investIdeas.get(position);
            android.app.AlertDialog alertBox = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertBox.setTitle("Alert");
            alertBox.setCancelable(false);
            alertBox.setMessage("Do you want to Download and Share Document ?");
            // NO only dismisses the dialog, because AlertDialog buttons close the dialog after
            // their listener runs.
            alertBox.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertBox.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                // The spinner is shown before the request. The download's failure dialogs hide it
                // on OK, and its success path hides it before starting ViewPdf.
                progressBar.setVisibility(View.VISIBLE);
                    // The scrip code and research id of the tapped row select the document to
                    // fetch.
                    ServiceCallDownload(item.get_ScripCode(), item.get_ResearchId());
                }
            });
            alertBox.show();
        } catch (Exception e){
            e.getMessage();
        }
    }
}
