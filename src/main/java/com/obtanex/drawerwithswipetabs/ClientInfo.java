/*
 * Shows a client's profile in a fragment: a worker thread picks up the stored profile JSON, the
 * main thread parses it into the shared Constants fields, and a main-thread Handler then copies
 * those fields into the text views. onCreateView starts the thread and only afterwards assigns
 * handler. This works because testMethod is posted to the main looper with a delay, so it cannot
 * run until onCreateView has returned. The progress bar is shown at start and hidden on each
 * outcome: success, empty profile, empty array or a thrown exception.
 */
package com.obtanex.drawerwithswipetabs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientInfo extends Fragment {

    public String ProfileFile;
    public View rootView;
    public String res2;
    /**
     * Assigned in onCreateView after the worker thread starts; testMethod sends message 1 through
     * it, so it must be non-null by the time the delayed parse runs.
     */
    public Handler handler = null;
    public String sstatus;
    public TextView nameView;
    public TextView backCodeView;
    public TextView terminalCodeView;
    public TextView statusView;
    public TextView addressView;
    public TextView cityView;
    public TextView pincodeView;
    public TextView stateView;
    public TextView countryView;
    public TextView telephoneView;
    public TextView telephone1View;
    public TextView telephone2View;
    public TextView mobileView;
    public TextView dobView;
    public TextView panView;
    public ProgressBar progressBar;
    public String add1;
    public String add2;
    public String add3;
    public String state;
    public String rem;
    public String city;
    public String country;
    public String pincode;
    public String tel1;
    public String tel2;
    public String tel3;
    public String mobile;
    public String dob;
    public String pan;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.client_info, container, false);
        // Lifts the StrictMode restrictions of the calling thread, which here is the main thread,
        // so the relaxed policy covers everything later run there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        nameView = rootView.findViewById(R.id.cName);
        backCodeView = rootView.findViewById(R.id.backCode);
        terminalCodeView = rootView.findViewById(R.id.terminalCode);
        statusView = rootView.findViewById(R.id.cStatus);
        addressView = rootView.findViewById(R.id.cAddress);
        cityView = rootView.findViewById(R.id.city);
        pincodeView = rootView.findViewById(R.id.pincode);
        stateView = rootView.findViewById(R.id.state);
        countryView = rootView.findViewById(R.id.country);
        telephoneView = rootView.findViewById(R.id.telephone);
        telephone1View = rootView.findViewById(R.id.telephone1);
        telephone2View = rootView.findViewById(R.id.telephone2);
        mobileView = rootView.findViewById(R.id.mobile);
        dobView = rootView.findViewById(R.id.dob);
        panView = rootView.findViewById(R.id.pan);

        // A TransformationMethod changes only what is drawn, so getText() on these five views
        // still returns the raw value the handler set.
        panView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        mobileView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        telephoneView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        telephone1View.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        telephone2View.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        progressBar = (ProgressBar)rootView.findViewById(R.id.RSTpgBarMenu);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        Runnable run = new Runnable() {
            public void run() {
                try {

                    progressBar.setVisibility(View.VISIBLE);
                    // The profile text is taken from the shared Constants.ProfileFile; this thread
                    // does no loading of its own.
                    res2 = Constants.ProfileFile;

                    // A null ProfileFile also passes this check, because "".equals(null) is false;
                    // testMethod then throws on res.replaceAll, and its catch hides the bar after
                    // 100 ms.
                    if (!"".equals(res2)) {
                        // Parsing is moved to the main looper with a 1000 ms delay, so testMethod,
                        // the Constants writes and handler.sendEmptyMessage all run on the main
                        // thread, after onCreateView has returned and assigned handler.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testMethod(res2);
                            }
                        }, 1000);

                    } else {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached during the one-second delay;
                                // getActivity() is then null, and only the bar is hidden.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
                                }
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);

                    }

                } catch (Exception e) {
                    e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        Thread thread = new Thread(run);
        thread.start();

        // The no-argument Handler binds to the looper of the thread creating it, here the main
        // thread, so handleMessage may touch the views directly.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    // Only what == 1, sent by testMethod after a non-empty GT array, fills the
                    // views; other codes are ignored.
                    if (msg.what == 1) {

                        nameView.setText(Constants.UserName);
                        backCodeView.setText(Constants.UserId);
                        terminalCodeView.setText(Constants.Termcode);
                        statusView.setText(Constants.Status);
                        // The three address lines are joined with no separator, so "12 Main St"
                        // and "Block B" show as "12 Main StBlock B"; lines that testMethod trimmed
                        // to "" add nothing.
                        addressView.setText(Constants.Add1 +  Constants.Add2 + Constants.Add3);
                        cityView.setText(Constants.City);
                        pincodeView.setText(Constants.Pincode);
                        stateView.setText(Constants.State);
                        countryView.setText(Constants.Country);
                        // TEL1 goes to telephoneView, TEL2 to telephone1View and TEL3 to
                        // telephone2View.
                        telephoneView.setText(Constants.Tel1);
                        telephone1View.setText(Constants.Tel2);
                        mobileView.setText(Constants.Mobile);
                        telephone2View.setText(Constants.Tel3);
                        dobView.setText(Constants.Dob);
                        panView.setText(Constants.Pan);
                        progressBar.setVisibility(View.INVISIBLE);


                    }

                } catch (Exception e) {

                    e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        };
        return rootView;
    }

    /**
     * Parses the profile JSON into Constants. An unquoted JSON null value becomes the string " ",
     * and every other occurrence of the text "null" is replaced by one space before parsing,
     * including inside quoted strings. For example, the value "null"
     * becomes " ", which trim() then turns into "".
     */
    private void testMethod(String res) {
        try {
            // The regex must run first: it turns "KEY":null, into "KEY":" ", which is still valid
            // JSON, whereas the plain replace alone would leave "KEY": , and JSONObject would
            // reject it.
            String res1 = res.replaceAll(":\\s*null\\s*([,}\\]])", ":\" \"$1").replace("null", " ");
            JSONObject jsonRootObject = new JSONObject(res1);
            // A missing GT key, or a missing field in a row, makes getJSONArray or getString
            // throw; the catch then hides the bar after 100 ms.
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            if (jsonArray.length() != 0) {
                // Each element overwrites the same static Constants fields, so with several rows
                // only the last one's values remain; EMAIL and CODE are stored but not shown by
                // this fragment.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    Constants.Termcode = jsonObject.getString("CTERMCODE").trim();
                    Constants.Add1 = jsonObject.getString("ADDRESS1").trim();
                    Constants.Add2 = jsonObject.getString("ADDRESS2").trim();
                    Constants.Add3 = jsonObject.getString("ADDRESS3").trim();
                    Constants.City = jsonObject.getString("CITY").trim();
                    Constants.Pincode = jsonObject.getString("PINCODE").trim();
                    Constants.Country = jsonObject.getString("COUNTRY").trim();
                    Constants.Tel1 = jsonObject.getString("TEL1").trim();
                    Constants.Tel2 = jsonObject.getString("TEL2").trim();
                    Constants.Tel3 = jsonObject.getString("TEL3").trim();
                    Constants.Mobile = jsonObject.getString("MOBILE").trim();
                    Constants.State = jsonObject.getString("CSTATE").trim();
                    Constants.Pan = jsonObject.getString("PANGIR").trim();
                    Constants.Dob = jsonObject.getString("DDATEOFBIRTH").trim();
                    Constants.EmailId = jsonObject.getString("EMAIL").trim();
                    Constants.Code = jsonObject.getString("CODE").trim();
                    Constants.Status = jsonObject.getString("CSTATUS").trim();
                }
                // Sent once, after the loop, so the views are filled from the final row's values.
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array leaves Constants unchanged and sends no message; only the bar
                // is hidden, after 1000 ms.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {

            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
            e.getMessage();
        }
    }
}
