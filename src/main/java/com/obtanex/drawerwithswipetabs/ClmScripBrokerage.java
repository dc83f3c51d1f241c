/*
 * Shows a list of brokerage rates per scrip, parsed from the JSON text held in
 * Constants.ClmScriptBrokerageDetails, and opens a popup with one row's full rates when a row is
 * tapped. onCreateView inflates the views and builds the main-thread handler, then starts a worker
 * thread that calls parseBrokerageJson. That fills the static BrockArr with one ScripBrokGetSet
 * per element of the "GT" array. Once every row is added, the parser posts message 1 to handler,
 * which wraps BrockArr in a CustAdaBrokScrip adapter and sets it on the list. Empty input leaves
 * the marquee label invisible, an empty array shows it, and a parse error leaves the list without
 * an adapter.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaBrokScrip;
import com.obtanex.CustAdapter.ScripBrokGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmScripBrokerage extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    public Handler handler = null;
    public ListView listView;
    /**
     * Formats each parsed numeric rate with exactly six decimals, so 1.5 becomes "1.500000" and
     * 0.1234567 rounds to "0.123457". The "0.000000" fallbacks in jsonParsing match its output for
     * zero. The decimal separator follows the default locale.
     */
    public final DecimalFormat sixDigitFormat = new DecimalFormat("0.000000");
    private final DecimalFormat twoDigitFormat = new DecimalFormat("0.00");
    /**
     * Hidden at start and made visible only when the "GT" array parses as empty.
     */
    public TextView marqueeLabel;

    /**
     * Created by handler on message 1. onItemClick uses it to mark the tapped row, which works
     * because rows can only be tapped once this adapter is on the list.
     */
    public CustAdaBrokScrip brockObj;
    /**
     * Static, so it is shared by every instance. The worker thread replaces it with a new list on
     * each parse, and onItemClick reads it by row position. Positions line up because this same
     * list is handed to the adapter.
     */
    public static List<ScripBrokGetSet> BrockArr;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

         // attachToRoot is false because the fragment returns the view and the container only
         // supplies layout params.
         rootView = layoutInflater.inflate(R.layout.fragment_clm_scrip_brokerage, viewGroup, false);

            listView = rootView.findViewById(R.id.lstJobing);
            // Every row tap goes to onItemClick, which opens the rate popup.
            listView.setOnItemClickListener(this);
            marqueeLabel = rootView.findViewById(R.id.lblmarquee);
            marqueeLabel.setVisibility(View.GONE);
            // A TextView marquee scrolls only while the view is selected, so it is selected now
            // and scrolls as soon as it becomes visible.
            marqueeLabel.setSelected(true);

        // Parsing runs off the main thread, and every view change it makes is posted back to the
        // main looper.
        Thread parseThread = new Thread(){
            @Override
            public void run()
            {
                try{
                    String brokerageJson = Constants.ClmScriptBrokerageDetails;

                    // An empty string means no brokerage details are stored. The label is hidden
                    // after 500 ms and no list is built.
                    if(brokerageJson.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                // The second call wins, leaving the label invisible but still
                                // holding its space, unlike GONE.
                                marqueeLabel.setVisibility(View.INVISIBLE);

                            }
                        }, 500);
                    }
                    else {
                        parseBrokerageJson(ClmScripBrokerage.this,brokerageJson);
                    }

                }
                catch (Exception e){

                    // Any failure here is swallowed, so the list simply stays without an adapter.
                    String message=e.getMessage();
                }
            }
        };

        // Built on the main thread inside onCreateView, so a Handler with no looper argument binds
        // to the main looper, and handleMessage may touch listView.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                try {
                    // 1 is the only message sent, by jsonParsing after all rows are parsed.
                    if (msg.what == 1) {

                        // A new adapter is built on each message, so a repeat parse replaces the
                        // rows instead of appending to them.
                        brockObj = new CustAdaBrokScrip(getActivity(), BrockArr);
                        listView.setAdapter(brockObj);
                    }
                }
                catch (Exception e)
                {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);
                }
            }
        };
        // Started last, after handler and all view fields are assigned, because the parse results
        // reach the views through them.
        parseThread.start();


        return rootView;
    }

    public ClmScripBrokerage() {
        super();
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int i, long j) {

        try{

            // A fresh themed dialog is created on each tap. Being cancelable, it is dismissed by
            // the back key.
            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            // The feature must be requested before setContentView, or the window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The lookups below must come after setContentView because findViewById searches the
            // dialog's content.
            dialog.setContentView(R.layout.popup_scrip_brokerage);

            TextView ScripCode = (TextView) dialog.findViewById(R.id.txtScripCode);
            TextView Exchange  = (TextView) dialog.findViewById(R.id.txtExchange);
            TextView ScripName = (TextView) dialog.findViewById(R.id.txtScripName);
            TextView narration = (TextView) dialog.findViewById(R.id.txtnar);

            TextView Jobeing  = (TextView) dialog.findViewById(R.id.txtjobPer);
            TextView edtminJob    = (TextView) dialog.findViewById(R.id.txtJobMin);
            TextView edtDely = (TextView) dialog.findViewById(R.id.txtDelPer);
            TextView edtminDely = (TextView) dialog.findViewById(R.id.txtDelMin);

            TextView edtFut = (TextView) dialog.findViewById(R.id.txtFutPer);
            TextView edtminFut    = (TextView) dialog.findViewById(R.id.txtFutmin);

            TextView edtopsions = (TextView) dialog.findViewById(R.id.txtOptionPer);
            TextView edtminOpt    = (TextView) dialog.findViewById(R.id.txtOptionMin);

            TextView edtcurTrdOpt    = (TextView) dialog.findViewById(R.id.txtcurrOptionPer);
            TextView edtminCurOpt    = (TextView) dialog.findViewById(R.id.txtcurrOptionMin);

            TextView edtCurFut    = (TextView) dialog.findViewById(R.id.txtcomFutPer);
            TextView edtminCurFut   = (TextView) dialog.findViewById(R.id.txtcomFutMin);

            TextView edtComOpt   = (TextView) dialog.findViewById(R.id.txtcomOptPer);
            TextView edtminComOpt    = (TextView) dialog.findViewById(R.id.txtcomOptMin);

            TextView OneSideBrokerage   = (TextView) dialog.findViewById(R.id.txtOneSide);
            TextView DeliveryBrokrage   = (TextView) dialog.findViewById(R.id.txtDelvery);


            // ListView Clicked item index
            ScripBrokGetSet obj = BrockArr.get(i);
            // Tells the adapter which row is selected before the popup is filled.
            brockObj.setSelectedIndex(i);

            ScripCode.setText(obj.getCSCRIPCODE());
            Exchange.setText(obj.getCEXCHANGE());
            ScripName.setText(obj.getCSCRIPNAME());
            narration.setText(obj.getCSCRIPNAME());
            // Each rate is shown after a " : " prefix, so an NJOBBPERCENT of "0.250000" displays
            // as " : 0.250000".
            Jobeing.setText(" : " + obj.getNJOBBPERCENT());
            edtminJob.setText(" : " + obj.getNJOBBMIN());
            edtDely.setText(" : " + obj.getNDELPERCENT());
            edtminDely.setText(" : " + obj.getNDELMIN());
            edtFut.setText(" : " + obj.getNFUTPERCENT());
            edtminFut.setText(" : " + obj.getNFUTMIN());
            edtopsions.setText(" : " + obj.getNOPTPERCENT());
            edtminOpt.setText(" : " + obj.getNOPTMIN());
            edtcurTrdOpt.setText(" : " + obj.getNCUROPTPERCENT());
            edtminCurOpt.setText(" : " + obj.getNCUROPTMIN());
            edtCurFut.setText(" : " + obj.getNCOMFUTPERCENT());
            edtminCurFut.setText(" : " + obj.getNCOMFUTMIN());
            edtComOpt.setText(" : " + obj.getNCOMOPTPERCENT());
            edtminComOpt.setText(" : " + obj.getNCOMOPTMIN());
            OneSideBrokerage.setText(" : " + obj.getONESIDE());
            DeliveryBrokrage.setText(" : " + obj.getDELIVERY());

            dialog.show();
        }catch (Exception ex){
            // A failure in any lookup or setText lands here and the popup is never shown.
            String message= ex.getMessage();
        }
    }

    /**
     * Static entry point called from the worker thread. It runs jsonParsing on the caller's
     * thread, so parsing stays off the main thread.
     */
    public static void parseBrokerageJson(ClmScripBrokerage scripBrokerage, String brokerageJson) {

        scripBrokerage.jsonParsing(brokerageJson);
    }

    /**
     * Expects an object holding an array "GT" of row objects. Invalid JSON or a missing "GT"
     * throws, the outer catch takes it, and nothing is shown.
     */
    private void jsonParsing(String object) {
        try{

            JSONArray newSArray;

            newSArray = new JSONObject(object).getJSONArray("GT");
            // The list is replaced before the length check, so an empty array leaves BrockArr
            // empty rather than holding rows from an earlier parse.
            BrockArr = new ArrayList<ScripBrokGetSet>();


            // For an empty array, the marquee label is shown after one second. No message is sent,
            // so the list gets no adapter.
            if (newSArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
            else
            {
                // Rows are added in array order, so list position i is array element i.
                for (int i = 0; i < newSArray.length(); i++) {
                    try {
                        ScripBrokGetSet TCP = new ScripBrokGetSet();
                        JSONObject object2 = newSArray.getJSONObject(i);

                        // A field is accepted only if the key is present, is non-blank after
                        // trimming, and is not the text "null". Otherwise text fields fall back to
                        // a single space and numeric ones to "0.000000". For example,
                        // "CEXCHANGE":"  " is stored as " ".
                        if(object2.has("CEXCHANGE") &&
                                !object2.getString("CEXCHANGE").trim().equals("") &&
                                !object2.getString("CEXCHANGE").equals("null") &&
                                !object2.getString("CEXCHANGE").equals(null))
                        {
                            TCP.setCEXCHANGE(object2.getString("CEXCHANGE").trim());
                        }
                        else
                        {
                            TCP.setCEXCHANGE(" ");
                        }

                        if(object2.has("CSCRIPCODE") &&
                                !object2.getString("CSCRIPCODE").trim().equals("") &&
                                !object2.getString("CSCRIPCODE").equals("null") &&
                                !object2.getString("CSCRIPCODE").equals(null))
                        {
                            TCP.setCSCRIPCODE(object2.getString("CSCRIPCODE").trim().trim());
                        }
                        else
                        {
                            TCP.setCSCRIPCODE(" ");
                        }

                        if(object2.has("CSCRIPNAME") &&
                                !object2.getString("CSCRIPNAME").trim().equals("") &&
                                !object2.getString("CSCRIPNAME").equals("null") &&
                                !object2.getString("CSCRIPNAME").equals(null))
                        {
                            TCP.setCSCRIPNAME(object2.getString("CSCRIPNAME").trim().trim());
                        }
                        else
                        {
                            TCP.setCSCRIPNAME(" ");
                        }

                        if(object2.has("NJOBBPERCENT") &&
                                !object2.getString("NJOBBPERCENT").trim().equals("") &&
                                !object2.getString("NJOBBPERCENT").equals("null") &&
                                !object2.getString("NJOBBPERCENT").equals(null))
                        {
                            // Numeric fields go through parseDouble and then sixDigitFormat. "0.25
                            // " trims to "0.25" and is stored as "0.250000". A non-numeric "abc"
                            // throws NumberFormatException, which ends parsing through the row
                            // catch.
                            TCP.setNJOBBPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NJOBBPERCENT").trim())));
                        }
                        else
                        {
                            TCP.setNJOBBPERCENT("0.000000");
                        }

                        if(object2.has("NJOBBMIN") &&
                                !object2.getString("NJOBBMIN").trim().equals("") &&
                                !object2.getString("NJOBBMIN").equals("null") &&
                                !object2.getString("NJOBBMIN").equals(null))
                        {
                            TCP.setNJOBBMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NJOBBMIN").trim())));
                        }
                        else
                        {
                            TCP.setNJOBBMIN("0.000000");
                        }

                        if(object2.has("NDELPERCENT") &&
                                !object2.getString("NDELPERCENT").trim().equals("") &&
                                !object2.getString("NDELPERCENT").equals("null") &&
                                !object2.getString("NDELPERCENT").equals(null))
                        {
                            TCP.setNDELPERCENT(sixDigitFormat.format(Double.parseDouble( object2.getString("NDELPERCENT").trim())));
                        }
                        else
                        {TCP.setNDELPERCENT("0.000000");}

                        if(object2.has("NDELMIN") &&
                                !object2.getString("NDELMIN").trim().equals("") &&
                                !object2.getString("NDELMIN").equals("null") &&
                                !object2.getString("NDELMIN").equals(null))
                        {
                            TCP.setNDELMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NDELMIN").trim())));
                        }
                        else
                        {TCP.setNDELMIN("0.000000");}

                        if(object2.has("NFUTPERCENT") &&
                                !object2.getString("NFUTPERCENT").trim().equals("") &&
                                !object2.getString("NFUTPERCENT").equals("null") &&
                                !object2.getString("NFUTPERCENT").equals(null))
                        {
                            TCP.setNFUTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NFUTPERCENT").trim())));
                        }
                        else
                        {TCP.setNFUTPERCENT("0.000000");}

                        if(object2.has("NFUTMIN") &&
                                !object2.getString("NFUTMIN").trim().equals("") &&
                                !object2.getString("NFUTMIN").equals("null") &&
                                !object2.getString("NFUTMIN").equals(null))
                        {
                            TCP.setNFUTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NFUTMIN").trim())));
                        }
                        else
                        {TCP.setNFUTMIN("0.000000");}

                        if(object2.has("NOPTPERCENT") &&
                                !object2.getString("NOPTPERCENT").trim().equals("") &&
                                !object2.getString("NOPTPERCENT").equals("null") &&
                                !object2.getString("NOPTPERCENT").equals(null))
                        {
                            TCP.setNOPTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NOPTPERCENT").trim())));
                        }
                        else
                        {TCP.setNOPTPERCENT("0.000000");}

                        if(object2.has("NOPTMIN") &&
                                !object2.getString("NOPTMIN").trim().equals("") &&
                                !object2.getString("NOPTMIN").equals("null") &&
                                !object2.getString("NOPTMIN").equals(null))
                        {
                            TCP.setNOPTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NOPTMIN").trim())));
                        }
                        else
                        {TCP.setNOPTMIN("0.000000");}

                        if(object2.has("NCURFUTPERCENT") &&
                                !object2.getString("NCURFUTPERCENT").trim().equals("") &&
                                !object2.getString("NCURFUTPERCENT").equals("null") &&
                                !object2.getString("NCURFUTPERCENT").equals(null))
                        {
                            TCP.setNCURFUTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NCURFUTPERCENT").trim())));
                        }
                        else
                        {TCP.setNCURFUTPERCENT("0.000000");}

                        if(object2.has("NCURFUTMIN") &&
                                !object2.getString("NCURFUTMIN").trim().equals("") &&
                                !object2.getString("NCURFUTMIN").equals("null") &&
                                !object2.getString("NCURFUTMIN").equals(null))
                        {
                            TCP.setNCURFUTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NCURFUTMIN").trim())));
                        }
                        else
                        {TCP.setNCURFUTMIN("0.000000");}

                        if(object2.has("NCUROPTPERCENT") &&
                                !object2.getString("NCUROPTPERCENT").trim().equals("") &&
                                !object2.getString("NCUROPTPERCENT").equals("null") &&
                                !object2.getString("NCUROPTPERCENT").equals(null))
                        {
                            TCP.setNCUROPTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NCUROPTPERCENT").trim())));
                        }
                        else
                        {TCP.setNCUROPTPERCENT("0.000000");}

                        if(object2.has("NCUROPTMIN") &&
                                !object2.getString("NCUROPTMIN").trim().equals("") &&
                                !object2.getString("NCUROPTMIN").equals("null") &&
                                !object2.getString("NCUROPTMIN").equals(null))
                        {
                            // NCUROPTMIN is stored trimmed but not reformatted. So "2" stays "2",
                            // while the other numeric fields would become "2.000000", and a
                            // non-numeric value is kept as it is.
                            TCP.setNCUROPTMIN(object2.getString("NCUROPTMIN").trim().trim());
                        }
                        else
                        { TCP.setNCUROPTMIN("0.000000");}

                        if(object2.has("NCOMFUTPERCENT") &&
                                !object2.getString("NCOMFUTPERCENT").trim().equals("") &&
                                !object2.getString("NCOMFUTPERCENT").equals("null") &&
                                !object2.getString("NCOMFUTPERCENT").equals(null))
                        {
                            TCP.setNCOMFUTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NCOMFUTPERCENT").trim())));
                        }
                        else
                        { TCP.setNCOMFUTPERCENT("0.000000");}

                        if(object2.has("NCOMFUTMIN") &&
                                !object2.getString("NCOMFUTMIN").trim().equals("") &&
                                !object2.getString("NCOMFUTMIN").equals("null") &&
                                !object2.getString("NCOMFUTMIN").equals(null))
                        {
                            TCP.setNCOMFUTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NCOMFUTMIN").trim())));
                        }
                        else
                        { TCP.setNCOMFUTMIN("0.000000");}

                        if(object2.has("NCOMOPTPERCENT") &&
                                !object2.getString("NCOMOPTPERCENT").trim().equals("") &&
                                !object2.getString("NCOMOPTPERCENT").equals("null") &&
                                !object2.getString("NCOMOPTPERCENT").equals(null))
                        {
                            TCP.setNCOMOPTPERCENT(sixDigitFormat.format(Double.parseDouble(object2.getString("NCOMOPTPERCENT").trim())));
                        }
                        else
                        { TCP.setNCOMOPTPERCENT("0.000000");}

                        if(object2.has("NCOMOPTMIN") &&
                                !object2.getString("NCOMOPTMIN").trim().equals("") &&
                                !object2.getString("NCOMOPTMIN").equals("null") &&
                                !object2.getString("NCOMOPTMIN").equals(null))
                        {
                            TCP.setNCOMOPTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NCOMOPTMIN").trim())));
                        }
                        else
                        { TCP.setNCOMOPTMIN("0.000000");}

                        if(object2.has("NCOMOPTMIN") &&
                                !object2.getString("NCOMOPTMIN").trim().equals("") &&
                                !object2.getString("NCOMOPTMIN").equals("null") &&
                                !object2.getString("NCOMOPTMIN").equals(null))
                        {
                            TCP.setNCOMOPTMIN(sixDigitFormat.format(Double.parseDouble(object2.getString("NCOMOPTMIN").trim())));
                        }
                        else
                        { TCP.setNCOMOPTMIN("0.000000");}

                        if(object2.has("DELIVERY") &&
                                !object2.getString("DELIVERY").trim().equals("") &&
                                !object2.getString("DELIVERY").equals("null") &&
                                !object2.getString("DELIVERY").equals(null))
                        {
                            // DELIVERY and ONESIDE are kept as trimmed text without numeric
                            // parsing, with a single space as the fallback.
                            TCP.setDELIVERY(object2.getString("DELIVERY").trim().trim());
                        }
                        else
                        {TCP.setDELIVERY(" ");}

                        if(object2.has("ONESIDE") &&
                                !object2.getString("ONESIDE").trim().equals("") &&
                                !object2.getString("ONESIDE").equals("null") &&
                                !object2.getString("ONESIDE").equals(null))
                        {
                            TCP.setONESIDE(object2.getString("ONESIDE").trim().trim());
                        }
                        else
                        {TCP.setONESIDE(" ");}

                        // Reached only when every field of this row was read without an exception.
                        BrockArr.add(TCP);

                    } catch (Exception e) {
                        String message=e.getMessage();
                        // A failed row stops parsing without showing the list
                        return;
                    }

                }
                // Sent only after every row was added, so the adapter never sees a half-built
                // list. Posted to the main looper so it runs after onCreateView assigns handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Handled by handleMessage with what 1, which attaches the adapter built
                        // from BrockArr.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        } catch (Exception e) {
            // Catches structural JSON errors. BrockArr may then be left empty and the list gets no
            // adapter.
            String message=e.getMessage();
        }

    }

}
