/*
 * Shows rows parsed from the JSON text in Constants.NBFCDetails as a list, and opens a detail
 * dialog for a tapped row. onCreateView wires the views and posts MethodBalance to the main
 * thread. MethodBalance fills balanceItems and sends message 1 to dataHandler, which builds a
 * CustAdapTab2 over that same list. The click listener then reads balanceItems by list position.
 * Separately, each onResume starts an OptionHistory web-service call on a new thread, and its
 * reply only decides whether a toast appears.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdapTab2;
import com.obtanex.CustAdapter.Tab2GetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class Tab2Fragment extends Fragment implements View.OnClickListener {

    public ListView listView;
    public TextView marqueeLabel;
    public View rootView;
    /**
     * Replaced by a new list each time MethodBalance finds rows; the adapter and the click
     * listener both read it by position.
     */
    public ArrayList<Tab2GetSet> balanceItems = new ArrayList<Tab2GetSet>();
    ArrayList<Integer> getBalList = new ArrayList<Integer>();
    public CustAdapTab2 adapter;
    public Handler dataHandler = null;
    public String res;

    DecimalFormat df = new DecimalFormat("0.00");
    public final DecimalFormat dft = new DecimalFormat("#");

    /**
     * The blocking web-service call runs on a new thread, and any user feedback is posted back to
     * the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String methodResponse = AndroidUtils.callWebService(methodName, params);
                    // A reply starting with the session-expired text goes to the session alert
                    // instead of fileHandler. A null reply makes startsWith throw, so it ends in
                    // the catch below and shows the generic toast.
                    if (methodResponse.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message textreply = new Message();
                        textreply.obj = methodResponse;
                        fileHandler(textreply.obj.toString());
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    // Toasts need the main thread, so the toast is posted to the main looper. The
                    // getContext() check skips it if the fragment has been detached by then.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // Classifies the reply by substring. A reply containing "99" anywhere takes the first
            // branch, which shows nothing. Any other reply shows "Option History Failed". For
            // example, "99~Done" is silent and "01~No data" shows the toast.
            private void fileHandler(final String respose) {

                try {
                    if (respose.contains("99")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, 10);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {

                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the "GT" array of a JSON object, one object per row. A non-empty array fills
     * balanceItems and signals dataHandler. An empty array reveals marqueeLabel after one second.
     * Text that does not parse as an object with a "GT" array reveals it after 100 ms.
     */
    public void MethodBalance(String getBal) {
        try {
            JSONArray jai = new JSONObject(getBal).getJSONArray("GT");
            if (jai.length() != 0) {
                try {

                    // The list is replaced before the loop. If any row throws, the catch leaves it
                    // partly filled and dataHandler is not signalled, so no adapter is built over
                    // it.
                    balanceItems = new ArrayList<Tab2GetSet>();

                    for (int i = 0; i < jai.length(); i++) {
                        Tab2GetSet gs = new Tab2GetSet();
                        JSONObject jo = jai.getJSONObject(i);
                        // getString throws when a key is absent, which ends the whole loop. A JSON
                        // null comes back as the text "null", which each check maps to a
                        // placeholder: "N.A" for text fields and a zero string for numeric ones.
                        if (!jo.getString("CCLIENTCODE").equals("null")) {
                            gs.setclientcode(jo.getString("CCLIENTCODE"));
                        } else {
                            gs.setclientcode("N.A");
                        }
                        if (!jo.getString("CSCRIPCODE").equals("null")) {
                            gs.setscripCode(jo.getString("CSCRIPCODE"));
                        } else {
                            gs.setscripCode("N.A");
                        }
                        if (!jo.getString("CSCRIPNAME").equals("null")) {
                            gs.setscripName(jo.getString("CSCRIPNAME"));
                        } else {
                            gs.setscripName("N.A");
                        }
                        if (!jo.getString("NMARKETRATE").equals("null")) {
                            gs.setmrktRate(jo.getString("NMARKETRATE"));
                        } else {
                            gs.setmrktRate("N.A");
                        }
                        if (!jo.getString("NQUANTITY").equals("null")) {
                            double dquantity = Double.parseDouble(jo.getString("NQUANTITY"));
                            // Pattern "#" keeps no fraction digits and uses half-even rounding, so
                            // "12.6" gives "13", "12.5" gives "12" and "13.5" gives "14".
                            // Non-numeric text throws NumberFormatException and ends the loop.
                            gs.setQuantity(dft.format(dquantity));
                        } else {
                            gs.setQuantity("0");
                        }
                        if (!jo.getString("NTOTALAPPSTK").equals("null")) {
                            gs.setTotalAppStk(jo.getString("NTOTALAPPSTK"));
                        } else {
                            gs.setTotalAppStk("0.000");
                        }

                        if (!jo.getString("NTOTALSTK").equals("null")) {
                            gs.setTotalStk(jo.getString("NTOTALSTK"));
                        } else {
                            gs.setTotalStk("0.00");
                        }

                        if (!jo.getString("NTOTALUNAPPSTK").equals("null")) {
                            gs.setTotalUnAppStk(jo.getString("NTOTALUNAPPSTK"));
                        } else {
                            gs.setTotalUnAppStk("0.00");
                        }

                        if (!jo.getString("NVALFACTOR").equals("null")) {
                            gs.setnValFactor(jo.getString("NVALFACTOR"));
                        } else {
                            gs.setnValFactor("0");
                        }


                        balanceItems.add(gs);

                    }
                    dataHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);


            }

        } catch (Exception e) {
            e.toString();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    marqueeLabel.setVisibility(View.VISIBLE);
                }
            }, 100);

            e.getMessage();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab2, container, false);
        // Permits all operations under the calling thread's StrictMode policy. Here that is the
        // main thread, so blocking work on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        listView = (ListView) rootView.findViewById(R.id.lstnbstab2);
        marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
        // Stays hidden until MethodBalance finds no rows or fails to parse. Once rows are shown,
        // dataHandler makes it INVISIBLE, which keeps its space in the layout.
        marqueeLabel.setVisibility(View.GONE);
        // A TextView only scrolls a marquee while selected, so this lets the label scroll if its
        // layout uses marquee ellipsizing.
        marqueeLabel.setSelected(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // A new dialog is built on each tap. Its title feature is requested before
                // setContentView, as Android requires.
                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                //setting custom layout to dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.popup_nbfc_tab2);
                TextView scripcodetxt = (TextView) dialog.findViewById(R.id.lblscripCode);
                TextView quantitytxt = (TextView) dialog.findViewById(R.id.lblQuantity);
                TextView marketRatetxt = (TextView) dialog.findViewById(R.id.lblMarketval);
                TextView t1 = (TextView) dialog.findViewById(R.id.lblNarration);
                TextView t2 = (TextView) dialog.findViewById(R.id.txtnar);

                TextView txtTotAptStk = (TextView) dialog.findViewById(R.id.txtTotalappStk);
                TextView txtTotUnapptStk = (TextView) dialog.findViewById(R.id.txtTotunappstk);
                TextView txttxtValFactor = (TextView) dialog.findViewById(R.id.txtvalFactor);

                TextView txtTotalStk = (TextView) dialog.findViewById(R.id.lblTotStk);


                // Taps can only happen after dataHandler has set the adapter, so adapter is set
                // here. Position indexes the same balanceItems list the adapter was built over.
                adapter.setSelectedIndex(position);

                Tab2GetSet gs = balanceItems.get(position);
                scripcodetxt.setText(gs.getscripCode());

                // Names over 35 characters are cut to their first 35. For example, a 40-character
                // name shows characters 0 to 34. Both labels get the same text.
                if (gs.getscripName().length() > 35) {
                    t2.setText(gs.getscripName().substring(0, 35));
                    t1.setText(gs.getscripName().substring(0, 35));
                } else {
                    t2.setText(gs.getscripName());
                    t1.setText(gs.getscripName());
                }
                quantitytxt.setText(gs.getQuantity());

                marketRatetxt.setText(gs.getmrktRate());
                txtTotAptStk.setText(" : " + gs.getTotalAppStk().trim());
                txtTotUnapptStk.setText(" : " + gs.getTotalUnAppStk());
                txttxtValFactor.setText(" : " + gs.getnValFactor());
                txtTotalStk.setText("    " + gs.getTotalStk());

                dialog.show();
            }


        });

        // The thread only reads Constants.NBFCDetails; the parse is posted back to the main
        // thread. A posted runnable cannot run until onCreateView returns, so dataHandler below is
        // assigned before MethodBalance can signal it.
        final Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    res = Constants.NBFCDetails;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MethodBalance(res);
                        }
                    }, 10);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        t.start();

        // A Handler built with no arguments binds to the creating thread's looper, here the main
        // one, so the adapter is set on the UI thread.
        dataHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdapTab2(getActivity(), balanceItems);
                        listView.setAdapter(adapter);
                        marqueeLabel.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        };
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the fragment starts another OptionHistory
        // call.
        PropertyInfo fNo = new PropertyInfo();
        PropertyInfo cuserid = new PropertyInfo();
        PropertyInfo cMenuLevelname = new PropertyInfo();
        PropertyInfo cMenuname = new PropertyInfo();
        PropertyInfo nAspuniqueid = new PropertyInfo();

        PropertyInfo NACCESSEDFROM = new PropertyInfo();
        PropertyInfo cSYSTEMNAME = new PropertyInfo();

        PropertyInfo lcDataString = new PropertyInfo();
        PropertyInfo lcFinancialYear = new PropertyInfo();
        PropertyInfo lcBranchId = new PropertyInfo();
        // Names are set by array index, so this order decides which holder gets which SOAP name.
        // params[6] is sent as "cLogincomputer" with an empty value.
        final PropertyInfo[] params = {fNo, cuserid, cMenuLevelname, cMenuname, nAspuniqueid, NACCESSEDFROM, cSYSTEMNAME, lcDataString, lcFinancialYear, lcBranchId};
        params[0].setName("lcFirmnumber");
        params[0].setValue(Constants.ConLDFirmNum);
        params[1].setName("cOperator");
        params[1].setValue(Constants.LD_UID);
        params[2].setName("cMenuLevelname");
        params[2].setValue("Query Data");
        params[3].setName("cMenuname");
        params[3].setValue("Fund Details Tab");
        params[4].setName("nAspuniqueid");
        params[4].setValue(0);
        params[5].setName("NACCESSEDFROM");
        params[5].setValue(5);
        params[6].setName("cLogincomputer");
        params[6].setValue("");
        params[7].setName("lcDataString");
        params[7].setValue(Constants.LD_ConStr);
        params[8].setName("lcFinancialYear");
        params[8].setValue(Constants.ConLDFinYrs);
        params[9].setName("lcBranchId");
        params[9].setValue(Constants.ConBranchId);
        initiateSerViceCall("OptionHistory", params);
    }

    @Override
    public void onClick(View view) {

    }
}
