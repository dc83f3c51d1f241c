/*
 * Shows a list of equity trading calls and lets the user open the document behind a chosen call.
 * On creation a background thread parses a reply already held in Constants.ServiceResp. The
 * pull-to-refresh handler instead calls the getTradingcalldetails web method, and tapping a row
 * then answering YES calls getTradingcalldetdownload. Web replies arrive on worker threads as
 * strings whose prefix picks the branch: "99~" for success, "01~" for a server message, and
 * certain exception texts for a connection failure. View changes are posted to the main looper,
 * and IdeaList, the list bound to the adapter, is what row clicks index into.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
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
 * Acts as its own row-click listener. The fields hold views looked up once in onCreateView, plus
 * state that worker threads write and main-thread posts read.
 */
public class TradingCallsFragmentOne extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Rows bound to the list adapter, as InvestGetset items. testMethod swaps in a whole new list
     * on the main thread instead of editing this one, and onItemClick reads it by row position, so
     * positions always match the adapter that was last set.
     */
    ArrayList IdeaList = new ArrayList();

    View rootView;
    private LinearLayout reportLayout;
    private TextView noRecordsText  ;
    Handler handler = null;
    ListView listView;
    ProgressBar progressBar;
    private EditText searchBox;
    DecimalFormat dft = new DecimalFormat("0.00");
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty for the first load and "refresh" once onRefresh has run. Once set, it stays "refresh"
     * for later loads in this fragment, which keeps reportLayout visible during calls and makes a
     * finished load show the "Data Refreshed" toast.
     */
    private String loadMode = "";
    /**
     * responseMessage holds the last raw reply, and the delayed dialogs read it when they run, not
     * when they are posted. A reply is handled only while serviceState is not "stop"; each call
     * sets it to "start" first.
     */
    String responseMessage = "", serviceState = "";
    public String MyPREFERENCES = "LoginPref";
    public TradingCallsFragmentOne() {
    }
    /**
     * Looks up the views, starts the first load from the held reply, and wires pull-to-refresh.
     * Any exception during setup is swallowed and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_trading_one, container, false);
        try {
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            LinearLayout totalView =(LinearLayout) rootView. findViewById(R.id.totalview);
             listView =(ListView) rootView. findViewById(R.id.lstTrailList);
             progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
             searchBox = (EditText) rootView.findViewById(R.id.search);
             noRecordsText = (TextView) rootView.findViewById(R.id.txtNorecords);
             swipeRefreshLayout = (SwipeRefreshLayout)rootView. findViewById(R.id.swipeToRefresh);
            // Tints the spinner's indeterminate drawable by multiplying it with the given RGB
            // colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            // Row clicks go to onItemClick below, which offers the document download for that row.
            listView.setOnItemClickListener(this);
            // The first load runs off the main thread because testMethod parses JSON and builds
            // the whole row list before posting to the UI.
            Thread downloadThread = new Thread() {
                public void run() {
                    try {
                        // The first load reads a reply already stored in Constants.ServiceResp
                        // instead of calling the web method. An empty value shows a "Something
                        // went wrong" alert half a second later, and the progress bar stays as it
                        // is.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Something went wrong.Please Try Again Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alert.show();
                                }

                            }, 500);
                        } else {
                            // the stored response has the form "<code>~<json>"
                            String v = Constants.ServiceResp;
                            // Limit -1 keeps trailing empty parts, so "99~" still yields two
                            // elements. A value with no "~" makes s[1] throw, and the catch below
                            // then only hides the progress bar.
                            String[] s = v.split("\\~", -1);
                            // testMethod runs on this download thread. It posts its own view
                            // updates to the main looper.
                            testMethod(s[1]);
                        }
                    } catch (Exception e) {
                        // A failure to split or parse the held reply only hides the progress bar.
                        // No message is shown and the list stays empty.
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);

                            }

                        }, 50);
                    }
                }
            };
            downloadThread.start();

            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // While the layout stays disabled, the pull gesture does not start a refresh, so this
            // listener runs only after the layout has been enabled.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                // Marking the load as a refresh keeps the current list visible
                                // during the call, and makes testMethod show a toast and stop the
                                // refresh spinner when it is done.
                                loadMode = "refresh";
                                searchBox.setText("");
                                searchBox.clearFocus();
                                // Clearing the search text before reloading means the new rows are
                                // not shown under an old filter string.
                                ServiceCall();
                            } catch (Exception e) {
                                e.getMessage();
                                listView.setEnabled(true);searchBox.setEnabled(true);
                            }
                        }
                    }
            );

        }catch(Exception ex){}
        return rootView;
    }

    /**
     * Requests the trading call list. It blocks touches on the whole window, hides the keyboard,
     * and passes five named parameters to initiateSerViceCall, which makes the call on its own
     * thread. The result handlers later clear the touch block.
     */
    private void ServiceCall()
    {
        try
        {
            // Resetting responseMessage and arming serviceState come before the call starts, so a
            // reply is never handled against stale state.
            responseMessage = "";serviceState = "start";
            searchBox.setText("");
            searchBox.clearFocus();
            try {
                // The touch block is set before the keyboard is hidden. If getCurrentFocus()
                // returns null and the hide throws, the window is still blocked and the handlers
                // still clear it.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Only the first load hides the report. A refresh keeps the old rows on screen under
            // the refresh spinner until the new ones are posted.
            if (!loadMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            String methodName = "getTradingcalldetails";
            // The names are the web method's parameter names, and each value comes from a static
            // field of Constants. The client code parameter is filled from LD_UID.
            PropertyInfo[] propertyArr = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            propertyArr[0].setName("lcFirmNumber");
            propertyArr[0].setValue(Constants.ConLDFirmNum);
            propertyArr[1].setName("lcFinancialYear");
            propertyArr[1].setValue(Constants.ConLDFinYrs);
            propertyArr[2].setName("lcBranchId");
            propertyArr[2].setValue(Constants.ConBranchId);
            propertyArr[3].setName("lcDataString");
            propertyArr[3].setValue(Constants.LD_ConStr);
            propertyArr[4].setName("tcClientcode");
            propertyArr[4].setValue(Constants.LD_UID);
            initiateSerViceCall(methodName, propertyArr);
        }catch(Exception e){
            e.getMessage();}
    }
    /**
     * Requests the document for one call, identified by scrip code and research id. Unlike
     * ServiceCall it neither blocks touches nor hides the report, so its handlers only reset the
     * progress bar, list, search box and refresh spinner.
     */
    private void ServiceCallDownload(String scripcode, String researchid) {
        try
        {
            responseMessage = "";serviceState = "start";
            // Hiding the keyboard may throw when nothing has focus. The inner catch keeps that
            // from stopping the request.
            try {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            String methodName = "getTradingcalldetdownload";
            // Nine parameters: the data string, the user name and password, firm, financial year
            // and branch, the client code (again LD_UID), then the scrip code and research id of
            // the tapped row.
            PropertyInfo[] propertyArr = {new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};

            propertyArr[0].setName("lcDataString");
            propertyArr[0].setValue(Constants.LD_ConStr);
            propertyArr[1].setName("lcUserName");
            propertyArr[1].setValue(Constants.LD_UID);
            propertyArr[2].setName("lcPassword");
            propertyArr[2].setValue(Constants.LD_PWD);
            propertyArr[3].setName("lcFirmNumber");
            propertyArr[3].setValue(Constants.ConLDFirmNum);
            propertyArr[4].setName("lcFinancialYear");
            propertyArr[4].setValue(Constants.ConLDFinYrs);
            propertyArr[5].setName("lcBranchId");
            propertyArr[5].setValue(Constants.ConBranchId);
            propertyArr[6].setName("tcClientcode");
            propertyArr[6].setValue(Constants.LD_UID);
            propertyArr[7].setName("tcScripcode");
            propertyArr[7].setValue(scripcode);
            propertyArr[8].setName("tcResearchId");
            propertyArr[8].setValue(researchid);

            initiateSerViceCallDownload(methodName, propertyArr);
        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * Runs the list web call on a new thread. A reply that starts with the session-expired text
     * goes to AndroidUtils.sessionAlert, and any other reply goes to fileHandler below. An
     * exception from the call is reported only by restoring the UI on the main thread.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyArr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks, which is why it runs on a worker thread rather than the
                    // main looper.
                    String response = AndroidUtils.callWebService(methodName, propertyArr);
                    Message msg = new Message();
                    msg.obj = response;
                    // Replies are dropped while serviceState is "stop", so no dialog or list
                    // update follows.
                    if(!serviceState.equals("stop")) {
                        // A session-expired reply also starts with "01~", so it is checked first
                        // to reach the session alert instead of the generic message dialog.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        }else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception ex) {
                    // Call failures restore every control the call changed: spinner hidden, list
                    // and search enabled, refresh stopped, touches allowed again. The same steps
                    // are repeated in the inner catch so they still run if getActivity() or a view
                    // throws part way.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }catch (Exception e){
                                progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    });
                }

            }


            // Picks a branch by the reply text. Connection failures show a fixed dialog, "99~"
            // hands the JSON part to testMethod, "01~" shows the server's own message, and
            // anything else is shown as it is. Each dialog's OK button restores the UI that
            // ServiceCall changed.
            private void fileHandler(String s) {
                try {
                    responseMessage = s;
                    // The failure texts are matched either exactly or as substrings after
                    // trimming, and a blank reply counts as a failure. For example
                    // "java.io.IOException: HTTP request failed, HTTP status: 500" lands here,
                    // while other HTTP statuses fall to the last branch and are shown as raw text.
                    if (s.equals("java.net.SocketTimeoutException") || s.trim().contains("No address associated with hostname") || s.trim().equals("") || s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || s.trim().equals("") || s.trim().equals("java.net.SocketTimeoutException") || s.trim().contains("No address associated with hostname")) {
                        // The dialog is posted to the main looper because fileHandler runs on the
                        // worker thread. Dialogs and views can only be touched there.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builder.create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (s.trim().startsWith("99~")) {
                        // On success the UI is unblocked after 100 ms, independently of parsing.
                        // testMethod then clears the same flags again when its rows are ready.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportLayout.setVisibility(View.VISIBLE);progressBar.setVisibility(View.GONE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        String v =  responseMessage;
                        // Splitting keeps empty parts, so "99~" gives ["99", ""]. testMethod then
                        // receives an empty string, fails to parse it and reports that through its
                        // own catch.
                        String[] s1 = v.split("\\~", -1);
                        try {
                            testMethod(s1[1]);
                        } catch (Exception e) {
                            e.getMessage();
                        }


                    } else if (s.startsWith("01~")) {
                        // This branch checks the untrimmed reply, so a reply with leading spaces
                        // before "01~" falls to the last branch and is shown with its prefix.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.createBaseDialog(builder, false, "Alert");
                                // Drops the three-character prefix after trimming. For example
                                // "01~Invalid client" becomes "Invalid client".
                                alert.setMessage(responseMessage.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full after trimming, with no prefix removed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.createBaseDialog(builder, false, "Alert");
                                alert.setMessage(responseMessage.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A failure while choosing or posting a branch still restores the UI, 10 ms
                    // later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }


        }).start();
    }
    /**
     * Runs the document web call on a new thread. The reply is checked for a session expiry, then
     * for serviceState, and is then handled by this path's own fileHandler.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] propertyArr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, propertyArr);
                    // After the session alert this path stops, so the reply does not also reach
                    // fileHandler's "01~" branch with an alert of its own.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = response;
                    // The session check above runs regardless of serviceState. Only the other
                    // replies are dropped when serviceState is "stop".
                    if (!serviceState.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex) {
                    // Only the controls that ServiceCallDownload and the YES button touched are
                    // restored. The window flags are left alone because this path never blocks
                    // touches.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            }catch (Exception e){
                                progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }

            }

            // Same branching as the list handler, except that "99~" opens the document instead of
            // loading rows. ServiceCallDownload does not block touches, so none of these handlers
            // clear FLAG_NOT_TOUCHABLE.
            private void fileHandler(String s) {
                try {
                    responseMessage = s;
                    // The same failure texts as the list handler, matched the same way, so both
                    // paths treat connection errors alike.
                    if (s.equals("java.net.SocketTimeoutException") || s.trim().contains("No address associated with hostname") || s.trim().equals("") || s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || s.trim().equals("") || s.trim().equals("java.net.SocketTimeoutException") || s.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alert = builder.create();
                                    alert.setTitle("Alert");
                                    alert.setCancelable(false);
                                    alert.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // OK resets the spinner that the YES button showed and
                                            // re-enables the list and search box.
                                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (s.trim().startsWith("99~")) {
                        // the second part of the response is the file name of the document
                        String v =  responseMessage;
                        // Limit -1 keeps an empty trailing part, so "99~" gives s1[1] == "" and
                        // the viewer gets the base URL alone. Without it, s1[1] would throw inside
                        // the posted runnable.
                        final String[] s1 = v.split("\\~", -1);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The file name is also stored in Constants.Filename, a static
                                    // field that outlives this call.
                                    Constants.Filename = s1[1];
                                    progressBar.setVisibility(View.GONE);
                                    Intent intent = new Intent(getActivity(), ViewPdf.class);
                                    // The viewer URL is the base in Constants.pdf1stUrl with the
                                    // file name appended. For example, a reply "99~abc.pdf" gives
                                    // pdf1stUrl + "abc.pdf".
                                    intent.putExtra("url" , Constants.pdf1stUrl + Constants.Filename);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 1000);

                    } else if (s.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.createBaseDialog(builder, false, "Alert");
                                // Same prefix removal as the list path: "01~No document" is shown
                                // as "No document".
                                alert.setMessage(responseMessage.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.createBaseDialog(builder, false, "Alert");
                                alert.setMessage(responseMessage.trim());
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A failure while handling the reply resets the spinner and re-enables the
                    // list and search box 10 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);listView.setEnabled(true);searchBox.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }


        }).start();
    }

    /**
     * Parses the JSON object holding the "GT" array into InvestGetset rows and keeps only equity
     * calls. It then posts the swap of IdeaList and the adapter to the main looper. It may run on
     * either the first-load thread or a web-call thread, and every view change it makes is posted.
     */
    private void testMethod(String response) {
        try {
            NumberFormat dft = new DecimalFormat("0.00");
            JSONObject jsonRootObject = new JSONObject(response);
            // getJSONArray throws when "GT" is missing or is not an array, which goes to the catch
            // at the end and shows the error.
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");

            if(jsonArray.length()!=0) {
                // The list is replaced only when GT has entries. With an empty array the previous
                // items and adapter stay in place, and only the layout is hidden. The new list is
                // handed to IdeaList only on the main thread, in the post below.
                final ArrayList newList = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestGetset investGetset = new InvestGetset();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only equity calls become rows. The trimmed type must contain "EQUITY" in
                    // capitals, or the whole untrimmed type must equal "equity" in any case. For
                    // example "CASH EQUITY" and "Equity" pass, while "cash equity" and "FUTURES"
                    // are skipped. A row with no CCALLTYPE key makes getString throw and stops the
                    // whole parse.
                    if (jsonObject.getString("CCALLTYPE").trim().contains("EQUITY") ||jsonObject.getString("CCALLTYPE").equalsIgnoreCase("EQUITY")) {
                        // Every field follows the same rule: it is set only when the key exists,
                        // is not blank and is not the text "null", which is what getString returns
                        // for a JSON null. Otherwise it is set to "". Some fields are trimmed and
                        // others, such as the record date, buy/sell flag and user, are stored as
                        // received.
                        if(jsonObject.has( "CCALLTYPE") && !jsonObject.getString("CCALLTYPE").trim().equals("") && !jsonObject.getString("CCALLTYPE").equals("null") ){
                            investGetset.set_IdeaType(jsonObject.getString("CCALLTYPE").trim());
                        }else{
                            investGetset.set_IdeaType("");
                        }
                        if(jsonObject.has( "DIDEARECODATE") && !jsonObject.getString("DIDEARECODATE").trim().equals("") && !jsonObject.getString("DIDEARECODATE").equals("null") ){
                            investGetset.set_IdeaRecordDate(jsonObject.getString("DIDEARECODATE"));
                        }else{
                            investGetset.set_IdeaRecordDate("");
                        }
                        if(jsonObject.has( "DIDEAVALIDUPTO") && !jsonObject.getString("DIDEAVALIDUPTO").trim().equals("") && !jsonObject.getString("DIDEAVALIDUPTO").equals("null") ){
                            investGetset.set_IdeaValidUptoDate(jsonObject.getString("DIDEAVALIDUPTO"));
                        }else{
                            investGetset.set_IdeaValidUptoDate("");
                        }
                        if(jsonObject.has( "CSCRIPCODE") && !jsonObject.getString("CSCRIPCODE").trim().equals("") && !jsonObject.getString("CSCRIPCODE").equals("null") ){
                            investGetset.set_ScripCode(jsonObject.getString("CSCRIPCODE").trim());
                        }else{
                            investGetset.set_ScripCode("");
                        }
                        if(jsonObject.has( "CSCRIPNAME") && !jsonObject.getString("CSCRIPNAME").trim().equals("") && !jsonObject.getString("CSCRIPNAME").equals("null") ){
                            investGetset.set_ScripName(jsonObject.getString("CSCRIPNAME").trim());
                        }else{
                            investGetset.set_ScripName("");
                        }
                        if(jsonObject.has( "CBUYORSELL") && !jsonObject.getString("CBUYORSELL").trim().equals("") && !jsonObject.getString("CBUYORSELL").equals("null") ){
                            investGetset.set_BuyOrSell(jsonObject.getString("CBUYORSELL"));
                        }else{
                            investGetset.set_BuyOrSell("");
                        }
                        if(jsonObject.has( "NSTARTENTRYPRICE") && !jsonObject.getString("NSTARTENTRYPRICE").trim().equals("") && !jsonObject.getString("NSTARTENTRYPRICE").equals("null") ){
                            // Prices are parsed as doubles and formatted with two decimals, so
                            // "12.5" becomes "12.50" and "100" becomes "100.00". A value that is
                            // not a number throws NumberFormatException, which abandons the whole
                            // list and shows the error.
                            investGetset.set_StartEntryPrice(dft.format(Double.parseDouble(jsonObject.getString("NSTARTENTRYPRICE"))));
                        }else{
                            investGetset.set_StartEntryPrice("");
                        }
                        if(jsonObject.has( "NENDENTRYPRICE") && !jsonObject.getString("NENDENTRYPRICE").trim().equals("") && !jsonObject.getString("NENDENTRYPRICE").equals("null") ){
                            investGetset.set_EndEntryPrice(dft.format(Double.parseDouble(jsonObject.getString("NENDENTRYPRICE"))));
                        }else{
                            investGetset.set_EndEntryPrice("");
                        }
                        if(jsonObject.has( "NTARGETPRICE") && !jsonObject.getString("NTARGETPRICE").trim().equals("") && !jsonObject.getString("NTARGETPRICE").equals("null") ){
                            investGetset.set_TragetPrice(dft.format(Double.parseDouble(jsonObject.getString("NTARGETPRICE"))));
                        }else{
                            investGetset.set_TragetPrice("");
                        }
                        if(jsonObject.has( "NRETURNSPERCENTAGE") && !jsonObject.getString("NRETURNSPERCENTAGE").trim().equals("") && !jsonObject.getString("NRETURNSPERCENTAGE").equals("null") ){
                            // The return percentage is kept as the raw text, not formatted like
                            // the prices.
                            investGetset.set_ReturnPercentage(jsonObject.getString("NRETURNSPERCENTAGE"));
                        }else{
                            investGetset.set_ReturnPercentage("");
                        }
                        if(jsonObject.has( "CRESEARCHFILETYPE") && !jsonObject.getString("CRESEARCHFILETYPE").trim().equals("") && !jsonObject.getString("CRESEARCHFILETYPE").equals("null") ){
                            investGetset.set_ResearchFileType(jsonObject.getString("CRESEARCHFILETYPE"));
                        }else{
                            investGetset.set_ResearchFileType("");
                        }
                        if(jsonObject.has( "CREMARKS") && !jsonObject.getString("CREMARKS").trim().equals("") && !jsonObject.getString("CREMARKS").equals("null") ){
                            investGetset.set_Remark(jsonObject.getString("CREMARKS").trim());
                        }else{
                            investGetset.set_Remark("");
                        }
                        if(jsonObject.has( "CRESEARCHID") && !jsonObject.getString("CRESEARCHID").trim().equals("") && !jsonObject.getString("CRESEARCHID").equals("null") ){
                            investGetset.set_ResearchId(jsonObject.getString("CRESEARCHID").trim());
                        }else{
                            investGetset.set_ResearchId("");
                        }
                        if(jsonObject.has("DLASTUPDATEDATE") && !jsonObject.getString("DLASTUPDATEDATE").trim().equals("") && !jsonObject.getString("DLASTUPDATEDATE").equals("null")){
                            try {
                                Encryption enc = new Encryption();
                                // Reformats the date with an ISO-style input pattern and a
                                // day-first, 12-hour output pattern. If that throws,
                                // set_LastUpdateDate is not called at all for this row, and the
                                // rest of the row is still added.
                                String Updatedate=enc.FormatDate(jsonObject.getString("DLASTUPDATEDATE").trim(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy hh:mm:ss a");
                                investGetset.set_LastUpdateDate(Updatedate);
                            }catch(Exception e){e.getMessage();}

                        }else{
                            investGetset.set_LastUpdateDate("");
                        }
                        if(jsonObject.has( "CUSER") && !jsonObject.getString("CUSER").trim().equals("") && !jsonObject.getString("CUSER").equals("null") ){
                            investGetset.set_User(jsonObject.getString("CUSER"));
                        }else{
                            investGetset.set_User("");
                        }
                        if(jsonObject.has( "NMARKETRATE") && !jsonObject.getString("NMARKETRATE").trim().equals("") && !jsonObject.getString("NMARKETRATE").equals("null") ){
                            investGetset.set_MarketRate(dft.format(Double.parseDouble(jsonObject.getString("NMARKETRATE"))));
                        }else{
                            investGetset.set_MarketRate("");
                        }
                        // Rows are collected in a local list on the worker thread. IdeaList itself
                        // is only replaced inside the main-thread post, so the adapter and
                        // onItemClick never see a half-built list.
                        newList.add(investGetset);
                    }
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached by the time this runs, nothing is
                        // updated, because getActivity() and the views would no longer be usable.
                        if (getActivity() == null) {
                            return;
                        }
                        IdeaList = newList;
                        // The list can be empty here even though GT had entries, when none of them
                        // were equity calls. In that case the report is hidden, but the no-records
                        // text is not shown.
                        if(IdeaList.size() > 0){
                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is set on every load rather than updating the old one,
                            // so the list always shows exactly the new IdeaList.
                            CustAdaInvevestIdea customAdapter = new CustAdaInvevestIdea(getActivity(), IdeaList);
                            listView.setAdapter(customAdapter);
                        }else{
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        // Only refresh loads show the toast and stop the refresh spinner. The
                        // first load never started that spinner.
                        if(loadMode.equals("refresh")) {
                            Toast.makeText(getContext(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 100);
            }else {
                // An empty GT array hides the report and shows the no-records text. It does not
                // clear the window touch flag, while the success and error paths do.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        noRecordsText.setVisibility(View.VISIBLE);

                    }
                }, 10);


            }

        }catch (Exception e){
            // Any parse failure stops the spinners, unblocks the window and passes the exception
            // to AppUtils.showError. The rows already on screen stay as they were.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e,getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    /**
     * Asks for confirmation before fetching the tapped call's document. YES shows the spinner and
     * starts ServiceCallDownload with that row's scrip code and research id, and NO just closes
     * the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The position indexes IdeaList, the same list last passed to the adapter, so it maps
            // directly to the tapped row. The item is final so the YES listener can still use it
            // after the dialog closes.
            final InvestGetset businessObject = (InvestGetset) IdeaList.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog alert = builder.create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage("Do you want to Download and Share Document ?");
            alert.setButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            alert.setButton2("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The spinner is shown before the request starts, and the download handlers
                    // hide it again on success or failure.
                    progressBar.setVisibility(View.VISIBLE);
                    ServiceCallDownload(businessObject.get_ScripCode(),businessObject.get_ResearchId());
                }
            });

            alert.show();
        } catch(Exception ex){ ex.getMessage();}
    }
}
