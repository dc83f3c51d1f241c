/*
 * Shows a list of commodity trading calls and lets the user fetch the research document behind one
 * call. On creation a worker thread parses the reply already stored in Constants.ServiceResp. A
 * refresh reruns the list service through ServiceCall, and tapping a row asks for confirmation and
 * then runs ServiceCallDownload. Each service call runs on its own thread, where a fileHandler
 * sorts the raw reply by its text: connection failure, "99~" success, "01~" message, or anything
 * else. Parsing turns the JSON "GT" array into InvestGetset rows, and all view changes are posted
 * to the main looper. lastResponse, serviceState and refreshMode are shared between the main
 * thread and these workers.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.obtanex.Common.AppStatus;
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
 * The fragment is its own item click listener, so onItemClick receives positions in the adapter
 * that was built from tradingCalls.
 */
public class TradingCallsFragmentThree extends Fragment implements AdapterView.OnItemClickListener {

    public LinearLayout reportLayout;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public EditText searchBox;
    public ListView trailListView;
    public ProgressBar progressBar;
    public TextView noRecordsView;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Holds the InvestGetset rows on screen. It is replaced as a whole on the main thread after
     * each parse, so a position from onItemClick indexes the same list the adapter was built from.
     */
    public ArrayList tradingCalls = new ArrayList();
    /**
     * Holds "refresh" once a swipe refresh has started. In that mode ServiceCall keeps the report
     * visible while reloading, and the parse shows a "Data Refreshed" toast and stops the spinner.
     * Within this class it is only ever set to that value.
     */
    public String refreshMode = "";
    /**
     * Raw reply of the latest service call. The worker's fileHandler writes it, and the delayed
     * dialogs read it later on the main thread.
     */
    public String lastResponse = "";
    public Handler handler = null;
    /**
     * Each call sets this to "start". A reply is handled only while it is not "stop", a value this
     * class never assigns itself.
     */
    public String serviceState = "";

    public TradingCallsFragmentThree() {
        new DecimalFormat("0.00");
    }

    /**
     * Reloads the list. It blocks touches on the whole window, clears the search box and sends the
     * list request on a worker thread. The FLAG_NOT_TOUCHABLE set here stays on until a reply
     * handler or the parse clears it.
     */
    private void ServiceCall() {
        try {
            // Resets the shared reply and marks the call as started before the worker thread
            // exists, so the worker begins from a fresh state.
            lastResponse = "";
            serviceState = "start";
            searchBox.setText("");
            searchBox.clearFocus();
            // Window blocking and keyboard hiding sit in their own try. getCurrentFocus can return
            // null when nothing has focus, and that failure must not stop the request from being
            // sent. The touch flag is already set before the keyboard step runs.
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // A normal load hides the report while loading, and INVISIBLE rather than GONE keeps
            // its space in the layout. A swipe refresh leaves the old rows on screen under the
            // refresh spinner.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // Each ksoap2 PropertyInfo pairs a service parameter name with its value. The values
            // are session data held in Constants, and the logged-in user id is sent as
            // tcClientcode.
            PropertyInfo[] properties = new PropertyInfo[5];
            properties[0] = new PropertyInfo();
            properties[0].setName("lcFirmNumber");
            properties[0].setValue(Constants.ConLDFirmNum);

            properties[1] = new PropertyInfo();
            properties[1].setName("lcFinancialYear");
            properties[1].setValue(Constants.ConLDFinYrs);

            properties[2] = new PropertyInfo();
            properties[2].setName("lcBranchId");
            properties[2].setValue(Constants.ConBranchId);

            properties[3] = new PropertyInfo();
            properties[3].setName("lcDataString");
            properties[3].setValue(Constants.LD_ConStr);

            properties[4] = new PropertyInfo();
            properties[4].setName("tcClientcode");
            properties[4].setValue(Constants.LD_UID);

            // Returns at once. The reply is handled on the worker thread that initiateSerViceCall
            // starts.
            initiateSerViceCall("getTradingcalldetails", properties);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Requests the document of one trading call, identified by scrip code and research id. Unlike
     * ServiceCall, it leaves the window touchable and the search box untouched. Its handlers
     * therefore only reset the progress bar, list, search box and refresh spinner, and never touch
     * window flags.
     */
    private void ServiceCallDownload(String scripCode, String researchId) {
        try {
            lastResponse = "";
            this.serviceState = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
            // Nine parameters in all: the session connection string, then the user's id and
            // password, then firm, financial year and branch from Constants, then the client code
            // and the chosen row's scrip code and research id.
            PropertyInfo[] properties = new PropertyInfo[9];

            properties[0] = new PropertyInfo();
            properties[0].setName("lcDataString");
            properties[0].setValue(Constants.LD_ConStr);

            properties[1] = new PropertyInfo();
            properties[1].setName("lcUserName");
            properties[1].setValue(Constants.LD_UID);

            properties[2] = new PropertyInfo();
            properties[2].setName("lcPassword");
            properties[2].setValue(Constants.LD_PWD);

            properties[3] = new PropertyInfo();
            properties[3].setName("lcFirmNumber");
            properties[3].setValue(Constants.ConLDFirmNum);

            properties[4] = new PropertyInfo();
            properties[4].setName("lcFinancialYear");
            properties[4].setValue(Constants.ConLDFinYrs);

            properties[5] = new PropertyInfo();
            properties[5].setName("lcBranchId");
            properties[5].setValue(Constants.ConBranchId);

            properties[6] = new PropertyInfo();
            properties[6].setName("tcClientcode");
            properties[6].setValue(Constants.LD_UID);

            properties[7] = new PropertyInfo();
            properties[7].setName("tcScripcode");
            properties[7].setValue(scripCode);

            properties[8] = new PropertyInfo();
            properties[8].setName("tcResearchId");
            properties[8].setValue(researchId);

            initiateSerViceCallDownload("getTradingcalldetdownload", properties);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    // Static entry points used by the background workers and listeners
    public static void parseCallsResponse(TradingCallsFragmentThree fragment, String response) {
        // Runs the parse on the calling thread. The workers call it so JSON parsing stays off the
        // main thread, and testMethod posts its own view changes.
        fragment.testMethod(response);
    }

    public static void triggerServiceCall(TradingCallsFragmentThree fragment) {
        // Must run on the main thread, because ServiceCall changes the search box and window flags
        // directly.
        fragment.ServiceCall();
    }

    public static void startDownloadCall(TradingCallsFragmentThree fragment, String scripCode, String researchId) {
        // Called from the YES button of the download prompt, with the identifiers of the tapped
        // row.
        fragment.ServiceCallDownload(scripCode, researchId);
    }

    /**
     * Runs one list request on a new thread. The blocking AndroidUtils.callWebService call happens
     * off the main thread. Its reply goes to fileHandler unless serviceState is "stop", and a
     * session-expiry reply goes to AndroidUtils.sessionAlert instead.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String msg = AndroidUtils.callWebService(serviceName, properties);
                    Message msgObj = new Message();
                    msgObj.obj = msg;
                    if (!serviceState.equals("stop")) {
                        // Because of the else, a session-expiry reply never also reaches
                        // fileHandler's "01~" branch, so only one prompt appears for it.
                        if (msg.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(msg);
                        }
                    }
                } catch (Exception exception) {
                    // Any exception from the call or from handling the reply restores the screen
                    // on the main thread. A null reply failing at startsWith counts here too. The
                    // restore hides the progress bar, re-enables list and search, stops the
                    // refresh spinner and lets touches through again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                exception.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchBox.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e) {
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchBox.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }
            }

            // Sorts a raw reply by its text and schedules the matching view change on the main
            // looper. It runs on the worker thread, so no view is touched directly here. Every
            // branch except success ends in a dialog whose OK button restores the screen.
            private void fileHandler(final String msg) {
                try {
                    // Stored so the delayed dialogs below can still read it after this method has
                    // returned.
                    lastResponse = msg;
                    // Transport failures arrive as text, not as an exception: a socket timeout, a
                    // host name that cannot be resolved, or an HTTP 500 failure. Each of them gets
                    // the same fixed "Server cannot be connected" message instead of the raw text.
                    if (msg.equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname") || msg.trim().equals("") || msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Shown one second after the reply. The dialog cannot be
                                    // cancelled, so the screen is restored only through OK. If
                                    // building the dialog throws, the fallback posted 10 ms later
                                    // restores it instead.
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    android.app.AlertDialog servAlrt = builder.create();
                                    servAlrt.setTitle("Alert");
                                    servAlrt.setCancelable(false);
                                    servAlrt.setMessage("Server cannot be connected\nPlease Try Later");
                                    servAlrt.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    servAlrt.show();
                                } catch (Exception e) {
                                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10L);
                                }
                            }
                        }, 1000L);
                    } else if (msg.trim().startsWith("99~")) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                // On success the report is shown and touches are re-enabled 100 ms
                                // later. Meanwhile the parse below runs right away on this worker
                                // thread and posts the filled list with its own 100 ms delay.
                                reportLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                refreshLayout.setRefreshing(false);
                            }
                        }, 100L);
                        String ServiceRes = lastResponse;
                        // A limit of -1 keeps empty fields, and contents[1] is the text between
                        // the first and second tilde; for "99~{...}" it is the JSON object. The
                        // "99~" test is made on the trimmed reply, but leading spaces end up in
                        // contents[0] only, so they do not affect the payload.
                        String[] contents = ServiceRes.split("\\~", -1);
                        try {
                            parseCallsResponse(TradingCallsFragmentThree.this, contents[1]);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else if (msg.startsWith("01~")) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                // Shows the service's own message. Trimming and then substring(3)
                                // drop the "01~" prefix, so "01~Invalid request" is shown as
                                // "Invalid request".
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                android.app.AlertDialog helloDialog = AppUtils.createBaseDialog(alertDialogBuilder, false, "Alert");
                                helloDialog.setMessage(lastResponse.trim().substring(3));
                                helloDialog.setIcon(R.drawable.spam);
                                helloDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                helloDialog.show();
                            }
                        }, 50L);
                    } else {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                // Any other reply is shown trimmed and in full, so unexpected
                                // server text still reaches the user, and OK unblocks the screen.
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                android.app.AlertDialog helloDialog = AppUtils.createBaseDialog(alertDialogBuilder, false, "Alert");
                                helloDialog.setMessage(lastResponse.trim());
                                helloDialog.setIcon(R.drawable.spam);
                                helloDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                helloDialog.show();
                            }
                        }, 50L);
                    }
                } catch (Exception ex) {
                    // If anything in the sorting throws, the screen is restored after 10 ms
                    // without a dialog.
                    ex.getMessage();
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10L);
                }
            }
        }).start();
    }

    /**
     * Runs the download request on a new thread after checking connectivity with AppStatus. With
     * no connection it shows an "Internet Not Connected" dialog and sends nothing.
     */
    private void initiateSerViceCallDownload(final String serviceName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (AppStatus.getInstance(getActivity()).isInternetAccessible()) {
                        try {
                            String msg = AndroidUtils.callWebService(serviceName, properties);
                            // This stops after the session alert, so the text does not also reach
                            // fileHandler's "01~" branch with a second dialog.
                            if (msg.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                                return;
                            }
                            Message msgObj = new Message();
                            msgObj.obj = msg;
                            if (!serviceState.equals("stop")) {
                                fileHandler(msg);
                            }
                        } catch (Exception exception) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    exception.getMessage();
                                    progressBar.setVisibility(View.GONE);
                                    trailListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    } else {
                        try {
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                public void run() {
                                    // Built by AppUtils.buildAlert and shown 10 ms later. OK hides
                                    // the progress bar that the YES button made visible.
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    android.app.AlertDialog servAlrt = AppUtils.buildAlert(builder, "Alert", false, "Internet Not Connected");
                                    servAlrt.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    servAlrt.show();
                                }
                            }, 10L);
                        } catch (Exception e) {
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    trailListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 10L);
                        }
                    }
                } catch (Exception ex) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        public void run() {
                            // Reached if the connectivity check or the handling around it throws;
                            // it resets the same views.
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            // Sorts the reply the same way as the list handler, with two differences. Success
            // opens the document instead of parsing a list, and the OK buttons and fallbacks leave
            // the window flags alone.
            private void fileHandler(final String msg) {
                try {
                    lastResponse = msg;
                    // The same transport-failure texts as the list path, again answered with one
                    // fixed message after one second.
                    if (msg.equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname") || msg.trim().equals("") || msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    android.app.AlertDialog servAlrt = builder.create();
                                    servAlrt.setTitle("Alert");
                                    servAlrt.setCancelable(false);
                                    servAlrt.setMessage("Server cannot be connected\nPlease Try Later");
                                    servAlrt.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    servAlrt.show();
                                } catch (Exception e) {
                                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }, 10L);
                                }
                            }
                        }, 1000L);
                    } else if (msg.trim().startsWith("99~")) {
                        // For a download the field after "99~" is a file name, not JSON. It is
                        // split on this thread and captured as final for the delayed runnable.
                        String ServiceRes = lastResponse;
                        final String[] contents = ServiceRes.split("\\~", -1);
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // The name is kept in the shared Constants.Filename. The
                                    // viewer receives Constants.pdf1stUrl followed by that name
                                    // under the "url" extra, so "99~abc" yields the prefix plus
                                    // "abc".
                                    Constants.Filename = contents[1];
                                    // Only the progress bar needs hiding on success, because the
                                    // download path never disabled the list or the search box.
                                    progressBar.setVisibility(View.GONE);
                                    Intent i = new Intent(getActivity(), ViewPdf.class);
                                    i.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
                                    // If the fragment has lost its activity by the time this runs,
                                    // the resulting error is caught and nothing opens.
                                    startActivity(i);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000L);
                    } else if (msg.startsWith("01~")) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                android.app.AlertDialog helloDialog = AppUtils.createBaseDialog(alertDialogBuilder, false, "Alert");
                                // Drops the "01~" prefix the same way as the list path before
                                // showing the message.
                                helloDialog.setMessage(lastResponse.trim().substring(3));
                                helloDialog.setIcon(R.drawable.spam);
                                helloDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                helloDialog.show();
                            }
                        }, 50L);
                    } else {
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                // Replies of any other kind are shown trimmed and in full.
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                android.app.AlertDialog helloDialog = AppUtils.createBaseDialog(alertDialogBuilder, false, "Alert");
                                helloDialog.setMessage(lastResponse.trim());
                                helloDialog.setIcon(R.drawable.spam);
                                helloDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                helloDialog.show();
                            }
                        }, 50L);
                    }
                } catch (Exception ex) {
                    // If sorting throws, the list views are reset after 10 ms without a dialog.
                    ex.getMessage();
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 10L);
                }
            }
        }).start();
    }

    /**
     * Looks up the tapped row and asks whether to download and share its document. YES shows the
     * progress bar and starts the download with that row's scrip code and research id; NO only
     * closes the dialog. The dialog cannot be cancelled, so one of the two buttons has to be used.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The cast holds because, within this class, tradingCalls is only ever filled with
            // InvestGetset rows by testMethod.
            final InvestGetset InvestGetSet = (InvestGetset)this.tradingCalls.get(position);
            final android.app.AlertDialog downloadAlert = (new android.app.AlertDialog.Builder(this.getActivity(), R.style.MyAlertDialogTheme)).create();
            downloadAlert.setTitle("Alert");
            downloadAlert.setCancelable(false);
            downloadAlert.setMessage("Do you want to Download and Share Document ?");
            // setButton fills the positive button slot and setButton2 the negative one, so NO and
            // YES sit in those slots. Tapping either button closes the dialog.
            downloadAlert.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            downloadAlert.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Shown here on the main thread before the worker starts, and hidden again by
                    // the download handlers.
                    progressBar.setVisibility(View.VISIBLE);
                    startDownloadCall(TradingCallsFragmentThree.this, InvestGetSet.get_ScripCode(), InvestGetSet.get_ResearchId());
                }
            });
            downloadAlert.show();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Turns the JSON text of a list reply into InvestGetset rows and shows them. It expects an
     * object whose "GT" array holds one object per call, and keeps only rows whose CCALLTYPE marks
     * them as commodity calls. It runs on a worker thread and hands all view work to the main
     * looper. Bad JSON, a row without CCALLTYPE or a price that is not a number all end in the
     * final catch. That catch stops the spinners and reports the error through AppUtils.showError.
     */
    private void testMethod(String msg) {
        try {
            // Prices are rendered with two decimals, so 1234.5 becomes "1234.50" and 7 becomes
            // "7.00".
            DecimalFormat format = new DecimalFormat("0.00");
            JSONObject jsonobj = new JSONObject(msg);
            JSONArray jsonarray = jsonobj.getJSONArray("GT");
            // An empty array shows the no-records text and hides the report 10 ms later. No
            // adapter is set in that case, and tradingCalls keeps the rows of any earlier load.
            if (jsonarray.length() == 0) {
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        noRecordsView.setVisibility(View.VISIBLE);
                    }
                }, 10L);
            } else {
                // A new list is filled here, so a reload never appends to earlier rows. It replaces
                // tradingCalls only on the main thread below, where the adapter is built from it.
                final ArrayList newList = new ArrayList();

                for(int i = 0; i < jsonarray.length(); ++i) {
                    InvestGetset InvestGetSet1 = new InvestGetset();
                    JSONObject json = jsonarray.getJSONObject(i);
                    // The filter trims before the case-sensitive contains, but compares the
                    // untrimmed text ignoring case. So " MCX COMMODITY " and "commodity" pass,
                    // while " commodity " and "Equity" are skipped. getString throws when the key
                    // is missing, which ends the whole parse.
                    if (json.getString("CCALLTYPE").trim().contains("COMMODITY") || json.getString("CCALLTYPE").equalsIgnoreCase("COMMODITY")) {

                        // Every field except the prices and the timestamp follows the same rule. A
                        // missing key, a blank value or the literal text "null" stores an empty
                        // string; otherwise the value is stored as received.
                        if (json.has("CCALLTYPE") && !json.getString("CCALLTYPE").trim().equals("") && !json.getString("CCALLTYPE").equals("null")) {
                            InvestGetSet1.set_IdeaType(json.getString("CCALLTYPE"));
                        } else {
                            InvestGetSet1.set_IdeaType("");
                        }

                        if (json.has("DIDEARECODATE") && !json.getString("DIDEARECODATE").trim().equals("") && !json.getString("DIDEARECODATE").equals("null")) {
                            InvestGetSet1.set_IdeaRecordDate(json.getString("DIDEARECODATE"));
                        } else {
                            InvestGetSet1.set_IdeaRecordDate("");
                        }

                        if (json.has("DIDEAVALIDUPTO") && !json.getString("DIDEAVALIDUPTO").trim().equals("") && !json.getString("DIDEAVALIDUPTO").equals("null")) {
                            InvestGetSet1.set_IdeaValidUptoDate(json.getString("DIDEAVALIDUPTO"));
                        } else {
                            InvestGetSet1.set_IdeaValidUptoDate("");
                        }

                        if (json.has("CSCRIPCODE") && !json.getString("CSCRIPCODE").trim().equals("") && !json.getString("CSCRIPCODE").equals("null")) {
                            InvestGetSet1.set_ScripCode(json.getString("CSCRIPCODE"));
                        } else {
                            InvestGetSet1.set_ScripCode("");
                        }

                        if (json.has("CSCRIPNAME") && !json.getString("CSCRIPNAME").trim().equals("") && !json.getString("CSCRIPNAME").equals("null")) {
                            InvestGetSet1.set_ScripName(json.getString("CSCRIPNAME"));
                        } else {
                            InvestGetSet1.set_ScripName("");
                        }

                        if (json.has("CBUYORSELL") && !json.getString("CBUYORSELL").trim().equals("") && !json.getString("CBUYORSELL").equals("null")) {
                            InvestGetSet1.set_BuyOrSell(json.getString("CBUYORSELL"));
                        } else {
                            InvestGetSet1.set_BuyOrSell("");
                        }
                        if (json.has("NSTARTENTRYPRICE") && !json.getString("NSTARTENTRYPRICE").trim().equals("") && !json.getString("NSTARTENTRYPRICE").equals("null")) {
                            // Price fields are parsed as doubles and re-rendered with two
                            // decimals, so "250" is stored as "250.00". A value that is not a
                            // number throws and abandons the whole list.
                            InvestGetSet1.set_StartEntryPrice(format.format(Double.parseDouble(json.getString("NSTARTENTRYPRICE"))));
                        } else {
                            InvestGetSet1.set_StartEntryPrice("");
                        }
                        if (json.has("NENDENTRYPRICE") && !json.getString("NENDENTRYPRICE").trim().equals("") && !json.getString("NENDENTRYPRICE").equals("null")) {
                            InvestGetSet1.set_EndEntryPrice(format.format(Double.parseDouble(json.getString("NENDENTRYPRICE"))));
                        } else {
                            InvestGetSet1.set_EndEntryPrice("");
                        }
                        if (json.has("NTARGETPRICE") && !json.getString("NTARGETPRICE").trim().equals("") && !json.getString("NTARGETPRICE").equals("null")) {
                            InvestGetSet1.set_TragetPrice(format.format(Double.parseDouble(json.getString("NTARGETPRICE"))));
                        } else {
                            InvestGetSet1.set_TragetPrice("");
                        }

                        // The return percentage is stored exactly as sent, without the two-decimal
                        // formatting.
                        if (json.has("NRETURNSPERCENTAGE") && !json.getString("NRETURNSPERCENTAGE").trim().equals("") && !json.getString("NRETURNSPERCENTAGE").equals("null")) {
                            InvestGetSet1.set_ReturnPercentage(json.getString("NRETURNSPERCENTAGE"));
                        } else {
                            InvestGetSet1.set_ReturnPercentage("");
                        }

                        if (json.has("CRESEARCHFILETYPE") && !json.getString("CRESEARCHFILETYPE").trim().equals("") && !json.getString("CRESEARCHFILETYPE").equals("null")) {
                            InvestGetSet1.set_ResearchFileType(json.getString("CRESEARCHFILETYPE"));
                        } else {
                            InvestGetSet1.set_ResearchFileType("");
                        }

                        if (json.has("CREMARKS") && !json.getString("CREMARKS").trim().equals("") && !json.getString("CREMARKS").equals("null")) {
                            InvestGetSet1.set_Remark(json.getString("CREMARKS"));
                        } else {
                            InvestGetSet1.set_Remark("");
                        }

                        if (json.has("CRESEARCHID") && !json.getString("CRESEARCHID").trim().equals("") && !json.getString("CRESEARCHID").equals("null")) {
                            InvestGetSet1.set_ResearchId(json.getString("CRESEARCHID"));
                        } else {
                            InvestGetSet1.set_ResearchId("");
                        }

                        // Encryption.FormatDate converts the timestamp from the
                        // "yyyy-MM-dd'T'HH:mm:ss" pattern to day/month/year with a 12-hour clock
                        // and AM/PM marker. A conversion error is caught here alone, so the row is
                        // still kept with this field left unset.
                        if (json.has("DLASTUPDATEDATE") && !json.getString("DLASTUPDATEDATE").trim().equals("") && !json.getString("DLASTUPDATEDATE").equals("null")) {
                            try {
                                Encryption encryptobj = new Encryption();
                                InvestGetSet1.set_LastUpdateDate(encryptobj.FormatDate(json.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            InvestGetSet1.set_LastUpdateDate("");
                        }

                        if (json.has("CUSER") && !json.getString("CUSER").trim().equals("") && !json.getString("CUSER").equals("null")) {
                            InvestGetSet1.set_User(json.getString("CUSER"));
                        } else {
                            InvestGetSet1.set_User("");
                        }

                        if (json.has("NMARKETRATE") && !json.getString("NMARKETRATE").trim().equals("") && !json.getString("NMARKETRATE").equals("null")) {
                            InvestGetSet1.set_MarketRate(format.format(Double.parseDouble(json.getString("NMARKETRATE"))));
                        } else {
                            InvestGetSet1.set_MarketRate("");
                        }
                        // Only commodity rows reach the new list; all other rows are dropped.
                        newList.add(InvestGetSet1);
                    }
                }

                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    public void run() {
                        // This runs 100 ms after the parse. If the fragment has been detached by
                        // then, the result is dropped and the list keeps its previous rows.
                        if (getActivity() == null) {
                            return;
                        }
                        // The list is swapped and the adapter built in the same main-thread step,
                        // so onItemClick positions match what is on screen.
                        tradingCalls = newList;
                        if (tradingCalls.size() > 0) {
                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), tradingCalls);
                            trailListView.setAdapter(adapter);
                        } else {
                            // A reply with only non-commodity rows lands here. The report is
                            // hidden, but unlike the empty-array case the no-records text is not
                            // shown.
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        // After a swipe refresh the spinner is stopped and a toast confirms the
                        // reload; a first load shows no toast.
                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            refreshLayout.setRefreshing(false);
                        }

                    }
                }, 100L);
            }
        } catch (Exception ex) {
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    // Runs for any parse error. The error goes to AppUtils.showError with a short
                    // toast length, and touches are re-enabled.
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Context context = getContext();
                    AppUtils.showError(ex, context, Toast.LENGTH_SHORT);
                }
            }, 100L);
        }

    }

    /**
     * Inflates the layout, wires the views and the click listener, then starts a thread that
     * parses the reply already stored in Constants.ServiceResp. The first screen therefore sends
     * no request of its own. Swipe refresh is configured but left disabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_trading_calls_three, container, false);
        try {
            this.reportLayout = (LinearLayout)this.rootView.findViewById(R.id.reportLayout);
            LinearLayout totalLayout = (LinearLayout)this.rootView.findViewById(R.id.totalview);
            this.trailListView = (ListView)this.rootView.findViewById(R.id.lstTrailList);
            this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.basic);
            this.searchBox = (EditText)this.rootView.findViewById(R.id.search);
            this.noRecordsView = (TextView)this.rootView.findViewById(R.id.txtNorecords);
            this.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.swipeToRefresh);
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            this.trailListView.setOnItemClickListener(this);
            (new Thread() {
                public void run() {
                    try {
                        // An empty stored reply means there is nothing to parse, so a generic
                        // error dialog appears after 500 ms. Its OK button only closes the dialog,
                        // and the progress bar is left as it is.
                        if (Constants.ServiceResp.equals("")) {
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                public void run() {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    android.app.AlertDialog helloDialog = AppUtils.buildAlert(alertDialogBuilder, "Alert", false, "Something went wrong.Please Try Again Later");
                                    helloDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    helloDialog.show();
                                }
                            }, 500L);
                        } else {
                            String callsRep = Constants.ServiceResp;
                            // The stored reply has the same "code~payload" form. Only the second
                            // field is parsed, and the code in front is not checked here. With no
                            // tilde, parseVal[1] throws, and the catch only hides the progress
                            // bar.
                            String[] parseVal = callsRep.split("\\~", -1);
                            String rslt = parseVal[1];
                            parseCallsResponse(TradingCallsFragmentThree.this, rslt);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 50L);
                    }

                }
            }).start();
            this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Swiping is disabled here, so the gesture cannot trigger the listener registered
            // below while the layout stays disabled.
            this.refreshLayout.setEnabled(false);
            this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // A refresh clears the search box and reruns the list service in refresh mode,
                // which keeps the current rows visible until the new ones arrive.
                public void onRefresh() {
                    try {
                        refreshMode = "refresh";
                        searchBox.setText("");
                        searchBox.clearFocus();
                        TradingCallsFragmentThree.triggerServiceCall(TradingCallsFragmentThree.this);
                    } catch (Exception ex) {
                        ex.getMessage();
                        trailListView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }

                }
            });
        } catch (Exception ex) {
        }

        // The view is returned even if wiring failed, because the empty catch above swallows any
        // lookup or setup error.
        return this.rootView;
    }
}
