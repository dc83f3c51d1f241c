/*
 * Fills a screen of eleven account figures from a JSON string already stored in
 * Constants.NBFCInfo. On each resume it also sends a web-service request, whose reply only drives
 * the spinner and an error toast. onCreateView inflates the views and creates the main-thread
 * handler. It then starts a thread that passes the stored string through parseJson into
 * jsonParsing. jsonParsing writes two-decimal strings into the public fields and sends message 1,
 * on which the handler copies them into the TextViews and hides the spinner, while worker threads
 * post their view changes to the main looper because views may only be touched on the UI thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class NBFSInfoFragment extends Fragment {
    //UI elements
    public View rootView;
    public ProgressBar progressBar;
    public LinearLayout resultLayout;

    /**
     * Formatted strings such as "1234.50", written by jsonParsing on the worker thread before
     * message 1 is sent and read by the handler on the UI thread. They stay null until a parse
     * gets through its loop.
     */
    public String securitiesLegbal, cashMargin, totalLimit, interestAmt, loanUtiz, osLoan, totalAppSkt, unAppStk, totalStk, appExp, totalExp;

    public TextView lblmarquee;


    /**
     * Static entry used by the loader thread in onCreateView; it forwards to the instance's
     * jsonParsing, which therefore runs on that same worker thread.
     */
    public static void parseJson(NBFSInfoFragment torderHisotry, String result) {
        torderHisotry.jsonParsing(result);
    }

    /**
     * Created in onCreateView on the UI thread, so its no-argument constructor binds it to the
     * main looper; jsonParsing calls sendEmptyMessage on it, so it must be assigned before the
     * loader thread starts.
     */
    public Handler handler = null;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in onCreateView.
     */
    public NBFSInfoFragment() {

    }

    /**
     * Shows the spinner on the calling UI thread, then runs the SOAP call on a new thread. Every
     * outcome below ends by posting to the main looper, except the session-expired branch, which
     * leaves the spinner visible.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyInfos) {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultValue = "";
                    Message message = new Message();
                    // If callWebService returns null, toString on the next line throws and the
                    // catch below shows the generic toast.
                    message.obj = AndroidUtils.callWebService(methodName, propertyInfos);
                    resultValue = message.obj.toString();
                    // Only an exact prefix match counts as an expired session; the rest of the
                    // reply is not inspected in that branch.
                    if (resultValue.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        message.obj = resultValue;
                        // The reply is not handed to jsonParsing; fileHandler only decides between
                        // a quiet finish and a failure toast.
                        fileHandler(resultValue);
                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    // getContext is checked inside the posted runnable because the fragment may be
                    // detached by the time the 10 ms delay runs out.
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String resultValue) {
                try {
                    // Matches "99" anywhere in the reply, not only at the start: both "99~x" and
                    // "x199" take this branch and only hide the spinner.
                    if (resultValue.contains("99")) {
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                            }
                        }, 10);
                    } else {
                        // Any reply without "99", for example "00~x", gets the "Option History
                        // Failed" toast before the spinner is hidden.
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                            }
                        }, 10);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();

    }

    private void jsonParsing(String result) {
        String tempsecuritiesLegbal, tempcashMargin, temptotalLimit, tempinterestAmt, temploanUtiz, tempos, temptotalAppSkt, tempunAppStk, temptotalStk, tempappExp, temptotalExp;
        try {
            // Pattern "0.00" always gives two decimals and no grouping: 1234567.891 becomes
            // "1234567.89" and 1234.5 becomes "1234.50". The separators follow the default locale.
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jsonResponse = new JSONObject(result);
            // getJSONArray throws if the reply has no "GT" key or its value is not an array, and
            // that lands in the catch at the end.
            JSONArray jsonArray = jsonResponse.getJSONArray("GT");

            // An empty array is the no-data case. After 1 s the spinner is hidden, the marquee
            // shown and the result panel hidden, and the handler is never messaged.
            if (jsonArray.length() != 0) {
                // Each object overwrites the same eleven fields, so only the last one is shown:
                // with NTOTALLIMIT 100 then 200, totalLimit ends as "200.00".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);

                    // Empty text, the text "null" (what getString returns for a JSON null) and
                    // exactly "0" short-cut to "0.00". Any other value must parse as a double or
                    // the whole parse stops, and the same rule repeats for each key below.
                    if (jObject.getString("NSECLEDBAL").equals("") || jObject.getString("NSECLEDBAL").equals("null") || jObject.getString("NSECLEDBAL").equals(null) || jObject.getString("NSECLEDBAL").equals("0")) {
                        tempsecuritiesLegbal = "0.00";
                        securitiesLegbal = tempsecuritiesLegbal;
                    } else {
                        tempsecuritiesLegbal = jObject.getString("NSECLEDBAL");
                        // Example: "-3" formats to "-3.00" and "0.0" to "0.00", while "abc" throws
                        // NumberFormatException.
                        tempsecuritiesLegbal = df.format(Double.parseDouble(tempsecuritiesLegbal));
                        securitiesLegbal = tempsecuritiesLegbal;
                    }
                    if (jObject.getString("NCASHMARGIN").equals("") || jObject.getString("NCASHMARGIN").equals("null") || jObject.getString("NCASHMARGIN").equals(null) || jObject.getString("NCASHMARGIN").equals("0")) {
                        tempcashMargin = "0.00";
                        cashMargin = tempcashMargin;
                    } else {
                        tempcashMargin = jObject.getString("NCASHMARGIN");
                        tempcashMargin = df.format(Double.parseDouble(tempcashMargin));
                        cashMargin = tempcashMargin;
                    }
                    if (jObject.getString("NTOTALLIMIT").equals("") || jObject.getString("NTOTALLIMIT").equals("null") || jObject.getString("NTOTALLIMIT").equals(null) || jObject.getString("NTOTALLIMIT").equals("0")) {
                        temptotalLimit = "0.00";
                        totalLimit = temptotalLimit;
                    } else {
                        temptotalLimit = jObject.getString("NTOTALLIMIT");
                        temptotalLimit = df.format(Double.parseDouble(temptotalLimit));
                        totalLimit = temptotalLimit;
                    }
                    if (jObject.getString("NINTEREST").equals("") || jObject.getString("NINTEREST").equals("null") || jObject.getString("NINTEREST").equals(null) || jObject.getString("NINTEREST").equals("0")) {
                        tempinterestAmt = "0.00";
                        interestAmt = tempinterestAmt;
                    } else {
                        tempinterestAmt = jObject.getString("NINTEREST");
                        tempinterestAmt = df.format(Double.parseDouble(tempinterestAmt));
                        interestAmt = tempinterestAmt;
                    }
                    if (jObject.getString("NLOANUTILISED").equals("") || jObject.getString("NLOANUTILISED").equals("null") || jObject.getString("NLOANUTILISED").equals(null) || jObject.getString("NLOANUTILISED").equals("0")) {
                        temploanUtiz = "0.00";
                        loanUtiz = temploanUtiz;
                    } else {
                        temploanUtiz = jObject.getString("NLOANUTILISED");
                        temploanUtiz = df.format(Double.parseDouble(temploanUtiz));
                        loanUtiz = temploanUtiz;
                    }
                    if (jObject.getString("NNETLOANOS").equals("") || jObject.getString("NNETLOANOS").equals("null") || jObject.getString("NNETLOANOS").equals(null) || jObject.getString("NNETLOANOS").equals("0")) {
                        tempos = "0.00";
                        osLoan = tempos;
                    } else {
                        tempos = jObject.getString("NNETLOANOS");
                        tempos = df.format(Double.parseDouble(tempos));
                        osLoan = tempos;
                    }
                    if (jObject.getString("NTOTALAPPSTK").equals("") || jObject.getString("NTOTALAPPSTK").equals("null") || jObject.getString("NTOTALAPPSTK").equals(null) || jObject.getString("NTOTALAPPSTK").equals("0")) {
                        temptotalAppSkt = "0.00";
                        totalAppSkt = temptotalAppSkt;
                    } else {
                        temptotalAppSkt = jObject.getString("NTOTALAPPSTK");
                        temptotalAppSkt = df.format(Double.parseDouble(temptotalAppSkt));
                        totalAppSkt = temptotalAppSkt;
                    }
                    if (jObject.getString("NTOTALUNAPPSTK").equals("") || jObject.getString("NTOTALUNAPPSTK").equals("null") || jObject.getString("NTOTALUNAPPSTK").equals(null) || jObject.getString("NTOTALUNAPPSTK").equals("0")) {
                        tempunAppStk = "0.00";
                        unAppStk = tempunAppStk;
                    } else {
                        tempunAppStk = jObject.getString("NTOTALUNAPPSTK");
                        tempunAppStk = df.format(Double.parseDouble(tempunAppStk));
                        unAppStk = tempunAppStk;
                    }
                    if (jObject.getString("NTOTALSTK").equals("") || jObject.getString("NTOTALSTK").equals("null") || jObject.getString("NTOTALSTK").equals(null) || jObject.getString("NTOTALSTK").equals("0")) {
                        temptotalStk = "0.00";
                        totalStk = temptotalStk;
                    } else {
                        temptotalStk = jObject.getString("NTOTALSTK");
                        temptotalStk = df.format(Double.parseDouble(temptotalStk));
                        totalStk = temptotalStk;
                    }
                    if (jObject.getString("NAPPEXPOSURE").equals("") || jObject.getString("NAPPEXPOSURE").equals("null") || jObject.getString("NAPPEXPOSURE").equals(null) || jObject.getString("NAPPEXPOSURE").equals("0")) {
                        tempappExp = "0.00";
                        appExp = tempappExp;
                    } else {
                        tempappExp = jObject.getString("NAPPEXPOSURE");
                        tempappExp = df.format(Double.parseDouble(tempappExp));
                        appExp = tempappExp;
                    }
                    if (jObject.getString("NTOTALEXPOSURE").equals("") || jObject.getString("NTOTALEXPOSURE").equals("null") || jObject.getString("NTOTALEXPOSURE").equals(null) || jObject.getString("NTOTALEXPOSURE").equals("0")) {
                        temptotalExp = "0.00";
                        totalExp = temptotalExp;
                    } else {
                        temptotalExp = jObject.getString("NTOTALEXPOSURE");
                        temptotalExp = df.format(Double.parseDouble(temptotalExp));
                        totalExp = temptotalExp;
                    }
                }
                // Sent only after every object has been read; the handler then copies the fields
                // into the views on the UI thread.
                handler.sendEmptyMessage(1);
            } else {
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                        lblmarquee.setVisibility(ProgressBar.VISIBLE);
                        resultLayout.setVisibility(ProgressBar.INVISIBLE);
                    }
                }, 1000);
            }

        } catch (Exception ex) {
            // A missing key or a non-numeric value lands here with the fields partly updated. The
            // spinner is hidden and a failure toast is shown, and the result panel keeps whatever state it had.
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                }
            }, 100);
            ex.getMessage();
        }
    }

    /**
     * Runs before onResume in the fragment lifecycle, so progressBar is already set when
     * initiateSerViceCall uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_nbfsinfo, container, false);
        progressBar = rootView.findViewById(R.id.pbNBFSInfo);
        resultLayout = rootView.findViewById(R.id.linear);
        // Tints the spinner with MULTIPLY; it starts visible until the loader or the service call
        // hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        lblmarquee = rootView.findViewById(R.id.lblmarquee);
        final TextView txtsecLedBal = rootView.findViewById(R.id.txtsecLedBal);
        final TextView txtcashMargin = rootView.findViewById(R.id.txtcashMargin);
        final TextView txttotalLimit = rootView.findViewById(R.id.txttotalLimit);
        final TextView txtIntAmt = rootView.findViewById(R.id.txtIntAmt);
        final TextView txtloanUtilz = rootView.findViewById(R.id.txtloanUtilz);
        final TextView txtosLoan = rootView.findViewById(R.id.txtosLoan);
        final TextView txttotalAppStk = rootView.findViewById(R.id.txttotalAppStk);
        final TextView txtunAppstk = rootView.findViewById(R.id.txtunAppstk);
        final TextView txttotalstk = rootView.findViewById(R.id.txttotalstk);
        final TextView txtappExpPer = rootView.findViewById(R.id.txtappExpPer);
        final TextView txttotalExp = rootView.findViewById(R.id.txttotalExp);

        // The marquee stays hidden until jsonParsing finds an empty "GT" array; setSelected(true)
        // is what lets a marquee TextView scroll.
        lblmarquee.setVisibility(TextView.GONE);
        lblmarquee.setSelected(true);

        Thread thread = new Thread() {

            @Override
            public void run() {
                String jsonresult = "";
                try {
                    // The JSON comes from a value already held in Constants, not from a request
                    // made here. If it is null, equals throws and the catch below swallows it with
                    // the spinner still showing.
                    jsonresult = Constants.NBFCInfo;

                    // An empty string means nothing to show. After 500 ms the spinner is hidden
                    // and the marquee ends INVISIBLE, the second call overriding GONE, while the
                    // result panel keeps its inflated state.
                    if(jsonresult.equals("")){
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lblmarquee.setVisibility(TextView.GONE);
                                lblmarquee.setVisibility(TextView.INVISIBLE);
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                            }
                        }, 500);
                    }else {
                        parseJson(NBFSInfoFragment.this, jsonresult);
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                }

            }
        };

        // Built with the no-argument constructor on the UI thread, so handleMessage runs there and
        // may set view text. The eleven TextViews are captured as finals from this method.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1, sent by jsonParsing, is handled; each label gets a ":   "
                // prefix, for example ":   1234.50".
                if (msg.what == 1) {
                    try {
                        resultLayout.setVisibility(resultLayout.VISIBLE);
                        txtsecLedBal.setText(":   " + securitiesLegbal);
                        txtcashMargin.setText(":   " + cashMargin);
                        txttotalLimit.setText(":   " + totalLimit);
                        txtIntAmt.setText(":   " + interestAmt);
                        txtloanUtilz.setText(":   " + loanUtiz);
                        txtosLoan.setText(":   " +osLoan);
                        txttotalAppStk.setText(":   " + totalAppSkt);
                        txtunAppstk.setText(":   " + unAppStk);
                        txttotalstk.setText(":   " + totalStk);
                        txtappExpPer.setText(":   " + appExp);
                        txttotalExp.setText( ":   " +totalExp);
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }
        };

        // Started once handler exists: parseJson hands its result to handler.
        thread.start();
        return rootView;

    }

    /**
     * Runs on every resume, so the request repeats each time the fragment comes back. The ten
     * named parameters are passed in array order to the "OptionHistory" method.
     */
    @Override
    public void onResume() {
        super.onResume();
        PropertyInfo[] pInfo = null;
        pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pInfo[0].setName("lcFirmnumber");
        pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("cOperator");
        pInfo[1].setValue(Constants.LD_UID);
        pInfo[2].setName("cMenuLevelname");
        pInfo[2].setValue("Query Data");
        pInfo[3].setName("cMenuname");
        pInfo[3].setValue("Fund Summary Tab");
        pInfo[4].setName("nAspuniqueid");
        pInfo[4].setValue(0);
        pInfo[5].setName("NACCESSEDFROM");
        pInfo[5].setValue(5);
        pInfo[6].setName("cLogincomputer");
        pInfo[6].setValue("");
        pInfo[7].setName("lcDataString");
        pInfo[7].setValue(Constants.LD_ConStr);
        pInfo[8].setName("lcFinancialYear");
        pInfo[8].setValue(Constants.ConLDFinYrs);
        pInfo[9].setName("lcBranchId");
        pInfo[9].setValue(Constants.ConBranchId);
        initiateSerViceCall("OptionHistory", pInfo);
    }


}
