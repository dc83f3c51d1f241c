/*
 * Lists NSDL firms parsed from the XML in Constants.NSDL_Firms and, on a tap, logs in to the
 * chosen firm through the "CheckAccess" web service. onCreateView turns each firm element into an
 * LstTest row and hands the rows to the list through a main-thread Handler. onItemClick records
 * the firm in Constants and reads the saved credentials, then either opens NSDLLogin or starts a
 * worker thread through initiateSerViceCall, whose reply reaches fileHandler by way of
 * handleResponse. Constants.checkval gates taps: a tap clears it, and each reply branch sets it
 * back to true, in the dialog branches only once OK is pressed.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustomListViewAdapter;
import com.obtanex.CustAdapter.LstTest;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NSDLFirmSel extends Fragment implements AdapterView.OnItemClickListener {
    // Declare Variable
    public Handler handler = null;
    public ListView firmListView = null;
    /**
     * Raw list of LstTest rows in XML order, so a list-view position indexes it directly in
     * onItemClick; it stays null when Constants.NSDL_Firms is empty.
     */
    public ArrayList firmList;
    public ProgressBar progressBar;
    /**
     * Name of the private SharedPreferences file that holds the saved NSDL user id and password.
     */
    public static final String ShaPref = "MyShaPreff" ;
    public SharedPreferences prefs;
    /**
     * Reloaded from preferences on each accepted tap; either may be null when nothing has been
     * saved.
     */
    public String userId,password;
    public View rootView;

    /**
     * Called from the worker thread, so fileHandler runs off the main thread, and its view changes
     * are therefore posted to the main looper.
     */
    public static void handleResponse(NSDLFirmSel NsdlFirmSelObject, String response) {
        NsdlFirmSelObject.fileHandler(response);
    }

    /**
     * Sorts the reply by exact text or prefix, in this order: connection failure, bad credentials,
     * a "99" prefix taken as success, then anything else.
     */
    private void fileHandler(String response) {
        String mystring1="";
        try {
            String myString2 = "";
            // An empty reply or the text of a timeout or host-lookup failure shows a dialog after
            // one second; the list stays locked until OK is pressed.
            if (response.equals("")|| response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity(),R.style.MyAlertDialogTheme).create();

                        // Setting Dialog Title
                        alertDialog.setTitle("Alert Dialog");

                        // Setting Dialog Message
                        alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                        alertDialog.setIcon(R.drawable.spam);

                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Constants.checkval=true;
                                progressBar.setVisibility((View.INVISIBLE));

                            }

                        });

                        // Showing Alert Message
                        alertDialog.show();
                    }
                }, 1000L);
            }else if(response.equals("01~Invalid User ID or Password")){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity(),R.style.MyAlertDialogTheme).create();

                        // Setting Dialog Title
                        alertDialog.setTitle("Alert Dialog");

                        // Setting Dialog Message
                        alertDialog.setMessage(" Invalid User ID & Password");

                        alertDialog.setIcon(R.drawable.spam);

                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Constants.checkval=true;
                                progressBar.setVisibility((View.INVISIBLE));
                            }

                        });

                        // Showing Alert Message
                        alertDialog.show();
                    }
                }, 1000L);
            }
            else if (response.trim().startsWith("99")) {
                // The limit of -1 keeps empty trailing fields; a reply without "~" has no index 1,
                // so the exception goes to the catch below and failed() runs.
                String retResu[] = response.split("\\~", -1);
                if (retResu[1].toString().length() != 0) {
                    // Title-cases the name: each letter is uppercased if it follows a space and
                    // lowercased otherwise, so "JOHN SMITH" becomes "John Smith".
                    mystring1=""+Character.toUpperCase(retResu[1].toString().charAt(0));
                    for (int i = 1; i < retResu[1].toString().length(); i++) {
                        char ch = retResu[1].toString().charAt(i);
                        if (retResu[1].toString().charAt(i - 1) == ' ') {
                            myString2 = Character.toUpperCase(ch) + "";
                        } else {
                            myString2 = Character.toLowerCase(ch) + "";
                        }
                        mystring1 = mystring1 + myString2;
                    }
                }

                // Empty when the field after "~" is empty, because mystring1 starts as "".
                Constants.UserName = mystring1.toString();
                // The unlock runs one second later, while LDMenus is started at once below.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Constants.checkval=true;
                        progressBar.setVisibility((View.INVISIBLE));
                    }
                }, 1000L);

                Intent in = new Intent();
                in.setClass(getActivity(), LDMenus.class);
                startActivity(in);
            }
            else {
                // Any other reply, including the session-expired text, only unlocks the list and
                // hides the spinner, without a message.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Constants.checkval=true;
                        progressBar.setVisibility((View.INVISIBLE));
                    }
                });
            }
        }catch (NullPointerException e){
            MyApplication.getInstance().trackException(e);
            failed();
        }
        catch (Exception e){
            MyApplication.getInstance().trackException(e);
            failed();
        }
    }

    /** A login reply that can't be read: on the main thread, the firm list takes taps again and the user is told. */
    private void failed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Constants.checkval=true;
                progressBar.setVisibility((View.INVISIBLE));
                Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initiateSerViceCall(final String methodName,
                                     final PropertyInfo[] properties) {

        try{
            // callWebService returns the reply itself, so the call runs on its own thread rather
            // than on the main thread.
            Thread worker = new Thread(new Runnable() {

                public void run() {
                    String calCOD = AndroidUtils.callWebService(methodName,
                            properties);

                    // The session alert is raised, but the reply still goes on to handleResponse
                    // and lands in its last branch.
                    if (calCOD.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    Message msg = new Message();
                    msg.obj = calCOD;
                        handleResponse(NSDLFirmSel.this, calCOD);

                }
            });
            worker.start();
        }catch (NullPointerException e){
            MyApplication.getInstance().trackException(e);
            // On a null pointer, a screenshot of the window's root view is saved together with the
            // error text.
            View v = getActivity().getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);
            Bitmap bmp = v.getDrawingCache();
            Constants.Errormsg=e.toString();
            AndroidUtils.saveBitmap(getActivity(),bmp);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.nsdl_firm_sel, container, false);
        firmListView = (ListView) rootView.findViewById(R.id.nsdlFirmLst);
        progressBar = (ProgressBar)rootView.findViewById(R.id.nsdlPB1);
        firmListView.setOnItemClickListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        // The no-argument Handler binds to the looper of the thread running onCreateView, the main
        // thread, so handleMessage runs there.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),firmList);
                        firmListView.setAdapter(adapter);
                        progressBar.setVisibility((View.INVISIBLE));
                        break;
                }
            }
        };

        try {

            // An empty string skips parsing entirely, leaving firmList null and the list empty.
            String messages = Constants.NSDL_Firms;

            if (!messages.equals("")) {
                org.w3c.dom.Document doc = null;
                XMLDOMParser parser = new XMLDOMParser();
                doc = parser.getDocument(new ByteArrayInputStream(messages
                        .getBytes()));

                NodeList nodeList = doc
                        .getElementsByTagName("NsdlFirmdetail");
                firmList = new ArrayList();
                if (nodeList.getLength() != 0) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        LstTest LstContent = new LstTest();
                        Element e = (Element) nodeList.item(i);
                        // Each NsdlFirmdetail element gives four child values: company name,
                        // financial year, firm number and DP id.
                        LstContent.setFName(parser.getValue(e, "CCOMPANYNAME"));
                        LstContent.setFinYrs(parser.getValue(e, "CFINANCIALYEAR"));
                        LstContent
                                .setFirmNum(parser.getValue(e, "NFIRMNUMBER"));
                        LstContent.setNDPID(parser.getValue(e, "CDPID"));
                        firmList.add(LstContent);
                    }
                    // The message is queued, so the adapter is set after onCreateView has returned
                    // the view.
                    handler.sendEmptyMessage(1);
                } else {
                    Toast.makeText(getActivity(), "No Records for NDSL",
                            Toast.LENGTH_LONG).show();
                }
            }

        }catch (NullPointerException e){
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        try {
            // Taps while a request is pending are ignored; the flag is cleared here and restored
            // by the reply handling.
            if(Constants.checkval){
            Constants.checkval=false;
            progressBar.setVisibility((View.VISIBLE));
            LstTest LstContent = (LstTest) firmList.get(position);
            // A firm number that is not an integer throws NumberFormatException, which the general
            // catch below reports.
            Constants.ConNSDLFirmNo = Integer.parseInt(LstContent.getFirmNum());
            Constants.ConNSDLFinYrs = LstContent.getFinYrs();
            Constants.ConNSDLDPID=LstContent.getNDPID();
            Constants.FPSoftware="NSDL";
            Constants.LoginType = "NSDL";

            prefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
            // The stored values sit under the keys "nsdlpass" and "nsdluseruser"; only a missing
            // user id is tested.
            password = prefs.getString("nsdlpass", null);
            userId = prefs.getString("nsdluseruser", null);

            // With no saved user id, the list is unlocked and NSDLLogin replaces containerView;
            // adding to the back stack lets Back return to this list.
            if (userId == null) {
                Constants.checkval=true;
                progressBar.setVisibility((View.INVISIBLE));
                FragmentTransaction ftrl = getActivity().getSupportFragmentManager().beginTransaction();
                NSDLLogin loginFragment = new NSDLLogin();
                ftrl.replace(R.id.containerView, loginFragment);
                ftrl.addToBackStack("");
                ftrl.commit();

            } else {
                Constants.ConNSDLUsrId = userId;
                PropertyInfo acheck = new PropertyInfo();
                PropertyInfo acheck1 = new PropertyInfo();
                PropertyInfo acheck2 = new PropertyInfo();
                PropertyInfo acheck3 = new PropertyInfo();
                PropertyInfo acheck4 = new PropertyInfo();
                PropertyInfo acheck5 = new PropertyInfo();
                PropertyInfo acheck6 = new PropertyInfo();
                PropertyInfo acheck7 = new PropertyInfo();
                // Eight SOAP parameters: the firm number is sent both as lnFirmNumber and
                // lcFirmNumber, and lnDpid and p_SQL carry the fixed values 0 and "".
                PropertyInfo[] checkAccess = {acheck, acheck1, acheck2,
                        acheck3, acheck4, acheck5, acheck6, acheck7};
                acheck.setName("lcSoftware");
                acheck.setValue("NSDL");
                acheck1.setName("lcUserId");
                acheck1.setValue(userId);
                acheck2.setName("lcPassword");
                acheck2.setValue(password);
                acheck3.setName("lcConnectTo");
                acheck3.setValue(Constants.NSDL_ConStr);
                acheck4.setName("lnFirmNumber");
                acheck4.setValue(Constants.ConNSDLFirmNo);
                acheck5.setName("lnDpid");
                acheck5.setValue(0);
                acheck6.setName("lcFirmNumber");
                acheck6.setValue(Constants.ConNSDLFirmNo);
                acheck7.setName("p_SQL");
                acheck7.setValue("");
                initiateSerViceCall("CheckAccess", checkAccess);
            }
        }}
        catch (NullPointerException e){
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }       }
