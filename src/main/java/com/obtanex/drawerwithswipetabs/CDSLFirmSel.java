/*
 * Shows a list of CDSL firms read from the XML in Constants.CDSL_Firms. When the user taps one, it
 * stores that firm's details in static Constants fields and checks access using the saved
 * credentials. onCreateView parses each firm element into a LstTest row and passes the rows to the
 * list through a main-thread Handler. onItemClick opens CDSLLogin when no user id is saved;
 * otherwise it builds eight SOAP properties and calls initiateSerViceCall with "CheckAccess". That
 * call runs on a new thread, sorts the reply by its text, and posts dialogs, toasts and
 * progress-bar changes back to the main looper. Constants.checkval is a shared flag that blocks a
 * second tap until a response path sets it back to true.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustomListViewAdapter;
import com.obtanex.CustAdapter.LstTest;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The fragment is also the list's item-click listener. The annotation stops lint from flagging the
 * anonymous Handler subclass assigned to the handler field.
 */
@SuppressLint("HandlerLeak")
public class CDSLFirmSel extends Fragment implements AdapterView.OnItemClickListener
{
    public ProgressBar progressBar;
    public Handler handler = null;
    /**
     * Raw list of LstTest rows, in the order they were parsed. onItemClick indexes it by adapter
     * position, so its order must match the adapter built from it in the handler.
     */
    public ArrayList firmList;
    public ListView firmListView = null;
    /**
     * Together with password, read from the ShaPref preferences under "cdsluser" and "cdslpass".
     * Both are null when nothing has been saved.
     */
    public String userId;
    public String password;
    public SharedPreferences sharedPrefs;
    /**
     * The reply with its first three characters and its last character removed; it is then split
     * on "~" into DP entries.
     */
    public String multiDpResponse;
    public String currentDpEntry;
    public View rootView;

    /**
     * Name of the private SharedPreferences file that holds the saved CDSL user id and password.
     */
    public static final String ShaPref = "MyShaPreff";

    public CDSLFirmSel()
    {
    }

    /**
     * Calls the named web service on a worker thread with the given properties, then routes the
     * reply text. A session-expired reply goes to AndroidUtils.sessionAlert, and every other reply
     * goes to fileHandler.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] serviceInfos)
    {
        // Captured so the nested runnables can reach the fragment's context and activity.
        final Fragment fragment = this;
        // The service call blocks, so it runs on its own thread; Android does not allow network
        // access on the main thread.
        new Thread(new Runnable()
        {
            public void run()
            {
                try {

                    String response = AndroidUtils.callWebService(serviceName, serviceInfos);
                    // Only a prefix match is needed, so any text after the session-expired message
                    // does not change the outcome.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(fragment.getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);
                    }
                }
                catch(Exception e){
                    MyApplication.getInstance().trackException(e);
                    Handler myhandler = new Handler(Looper.getMainLooper());
                    myhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            // Clears the tap flag so the user can pick a firm again after the
                            // failure.
                            Constants.checkval = true;
                            Toast.makeText(fragment.getActivity(),
                                    "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }

            }

            // Runs on the worker thread and checks the reply in a fixed order: connection-failure
            // strings, then invalid credentials, then everything else. Only the last branch parses
            // data or opens the menu.
            private void fileHandler(String response) {
                int i;
                try {
                    {
                        // Four replies count as a failed connection: an empty string, the
                        // socket-timeout text, any text containing the host-lookup message, or "No
                        // Connection".
                        if (response.equals("")
                                || response.equals("java.net.SocketTimeoutException")
                                || response.trim().contains("No address associated with hostname")
                                || response.equals("No Connection")) {
                            Handler myhandler = new Handler(Looper.getMainLooper());
                            myhandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertbox =
                                            new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                    // Because the dialog cannot be cancelled, the only way to
                                    // close it is OK, which is what resets the flag and hides the
                                    // progress bar.
                                    alertbox.setCancelable(false);
                                    alertbox.setTitle("Alert Dialog");
                                    alertbox.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertbox.setIcon(R.drawable.spam);
                                    alertbox.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface arg0, int arg1)
                                        {
                                            Constants.checkval = true;
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertbox.show();
                                }
                            }, 1000);
                        }
                        else if (response.equals("01~Invalid User ID or Password")){
                            Handler myhandler = new Handler(Looper.getMainLooper());
                            myhandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertbox =
                                            new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                    alertbox.setTitle("Alert Dialog");
                                    alertbox.setMessage(" Invalid User ID & Password");
                                    alertbox.setIcon(R.drawable.spam);
                                    alertbox.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface arg0, int arg1)
                                        {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Constants.checkval=true;
                                        }
                                    });
                                    alertbox.show();
                                    // The message TextView is looked up after show(), because the
                                    // dialog builds its views when it is shown.
                                    TextView messageText = (TextView)alertbox.findViewById(android.R.id.message);
                                    messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                }
                            }, 1000);
                        }
                        else {

                            // For a multi-DP firm, the reply is parsed into parallel arrays. Slot
                            // 0 holds the placeholders "Select your DP" and "Guest", and slot i
                            // holds entry i-1.
                            Integer count = response.length();
                            if(Constants.Mutlicdsldpid.equals("Y")) {
                                // For example, the reply "99~A1|jOHN sMITH#" (count 17) gives
                                // substring(3,16) = "A1|jOHN sMITH". Split on "~", that yields one
                                // entry.
                                multiDpResponse=response.substring(3,(count-1));
                                // A limit of -1 keeps trailing empty strings, so a reply ending in
                                // "~" adds an empty entry to the arrays.
                                Constants.MUltidp=(multiDpResponse.split("~", -1));
                                Constants.MultiDPData = new String[Constants.MUltidp.length+1];
                                Constants.MultiDPData2 = new String[Constants.MUltidp.length+1];
                                // The loop runs from 0 to MUltidp.length inclusive, which matches
                                // the arrays being one longer than MUltidp.
                                for (i=0;i<= Constants.MUltidp.length;i++) {
                                    try {
                                        if (i==0){
                                            Constants.MultiDPData[i] ="Select your DP";
                                            Constants.MultiDPData2[i] ="Guest";
                                        }
                                        else {
                                            currentDpEntry = Constants.MUltidp[i-1].toString();
                                            // Each entry is split on "|". Part 0 goes to
                                            // MultiDPData, and part 1 is title-cased into
                                            // MultiDPData2.
                                            Constants.MUltiName = currentDpEntry.split("\\|", -1);

                                            Constants.MultiDPData[i] = Constants.MUltiName[0];
                                            String NEWSTR = "";

                                            // title-case the name: capitalize the first letter of each word
                                            if (Constants.MUltiName[1].toString().length() != 0) {
                                                // For example, "jOHN sMITH" becomes "John Smith":
                                                // the first character is upper-cased, any character
                                                // after a space is upper-cased, and all others are
                                                // lower-cased.
                                                char cap = Character.toUpperCase(Constants.MUltiName[1].toString().charAt(0));
                                                NEWSTR = NEWSTR + cap;
                                                for (int j = 1; j < Constants.MUltiName[1].toString().length(); j++){
                                                    char ch = Constants.MUltiName[1].toString().charAt(j);

                                                    // An entry with no "|" throws at index 1 and is
                                                    // caught below. MultiDPData[i] then holds the whole
                                                    // entry, and MultiDPData2[i] stays null.
                                                    if (Constants.MUltiName[1].toString().charAt(j - 1) == ' ') {
                                                        //upper case the first letter of a word
                                                        NEWSTR = NEWSTR + Character.toUpperCase(ch);
                                                    }
                                                    else {
                                                        //lower case the letter
                                                        NEWSTR = NEWSTR + Character.toLowerCase(ch);
                                                    }
                                                }
                                            }
                                            // An empty name part leaves NEWSTR empty, so
                                            // MultiDPData2[i] becomes "".
                                            Constants.MultiDPData2[i] = NEWSTR;
                                        }
                                        currentDpEntry = "";

                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        Log.d("", e.toString());
                                    }
                                }
                            }

                            // This check applies to both single-DP and multi-DP replies. Only a
                            // reply whose trimmed text starts with "99" opens the menu.
                            if (response.trim().startsWith("99"))
                            {
                                Handler myhandler = new Handler(Looper.getMainLooper());
                                myhandler.postDelayed(new Runnable() {
                                    public void run() {
                                        Constants.checkval = true;
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 1000);
                                // The menu activity is started right away from the worker thread,
                                // while the flag reset and progress hiding run on the main looper
                                // one second later.
                                Intent menuIntent = new Intent();
                                menuIntent.setClass(getActivity(),LDMenus.class);
                                startActivity(menuIntent);

                            }
                            else
                            {
                                // Any other reply gets the toast at once with no delay, and the
                                // flag is reset in the same runnable.
                                Handler myhandler = new Handler(Looper.getMainLooper());
                                myhandler.post(new Runnable() {
                                    public void run() {
                                        Constants.checkval = true;
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast ts = Toast.makeText(getActivity(), "Could Not Connected to Server", Toast.LENGTH_LONG);
                                        ts.show();
                                    }
                                });

                            }

                        }
                    }
                } catch (NullPointerException ne) {
                    // Handled the same way as the generic exception below: the exception is
                    // logged, and after 100 ms the progress bar is hidden, the flag is reset and a
                    // toast is shown.
                    MyApplication.getInstance().trackException(ne);
                    Handler myhandler = new Handler(Looper.getMainLooper());
                    myhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Constants.checkval = true;
                            Toast.makeText(getActivity(),
                                    "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler myhandler = new Handler(Looper.getMainLooper());
                    myhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Constants.checkval = true;
                            Toast.makeText(getActivity(),
                                    "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, 100);

                }

            }
        }).start();
    }

    /**
     * Inflates the layout, wires the list and progress bar, then parses the cached firm XML in one
     * pass. The adapter is filled later through the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.cdsl_firm_sel, container, false);
        firmListView = (ListView)rootView.findViewById(R.id.cdslFirmLst);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        // Tints the indeterminate spinner by multiplying its drawable with the colour
        // rgb(51,255,225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        firmListView.setOnItemClickListener(this);

        // Created on the main thread, so it uses the main looper. Message 1 is the only case
        // handled, and it binds firmList to a new CustomListViewAdapter.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 1:
                        CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),firmList);

                        firmListView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        try {
            // If the cached string is empty, nothing is parsed: firmList stays unset, the list
            // stays empty, and no toast is shown.
            String rspns = Constants.CDSL_Firms;

            if (!rspns.equals("")) {
                InputStream inStream = new ByteArrayInputStream(rspns.getBytes());
                XMLDOMParser parser = new XMLDOMParser();
                Document document = parser.getDocument(inStream);
                // Each CdslFirmdetail element becomes one LstTest holding the firm's name,
                // financial year, firm number, DP id and multi-DP flag.
                NodeList nl = document.getElementsByTagName("CdslFirmdetail");
                LstTest lt;
                firmList = new ArrayList();
                if (nl.getLength() != 0) {
                    // For the two package names matched here, only the first firm element is
                    // shown, even when the XML has more.
                    if (Constants.appPackage.contains("nirmalbangbo") || Constants.appPackage.contains("abirabo")  ) {
                        lt = new LstTest();
                        Element e = (Element) nl.item(0);
                        lt.setFName(parser.getValue(e, "CCOMPANYNAME"));
                        lt.setFinYrs(parser.getValue(e, "CFINANCIALYEAR"));
                        lt.setFirmNum(parser.getValue(e, "NFIRMNUMBER"));
                        lt.setNDPID(parser.getValue(e, "NDPID"));
                        lt.setMultdp(parser.getValue(e, "CMULTIPLEDP"));
                        firmList.add(lt);
                    } else {
                        for (int i = 0; i < nl.getLength(); i++) {
                            lt = new LstTest();
                            Element e = (Element) nl.item(i);
                            lt.setFName(parser.getValue(e, "CCOMPANYNAME"));
                            lt.setFinYrs(parser.getValue(e, "CFINANCIALYEAR"));
                            lt.setFirmNum(parser.getValue(e, "NFIRMNUMBER"));
                            lt.setNDPID(parser.getValue(e, "NDPID"));
                            lt.setMultdp(parser.getValue(e, "CMULTIPLEDP"));
                            firmList.add(lt);

                        }
                    }
                    // This runs on the main thread, so the adapter is set when the main looper
                    // processes the message, after onCreateView has returned.
                    handler.sendEmptyMessage(1);
                } else {
                    // The XML parsed but has no CdslFirmdetail elements. firmList exists but stays
                    // empty, and the progress bar is not hidden here.
                    Toast.makeText(getActivity(),
                            "No Records Found",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e)
        {
            // A parse failure shows a toast at once and hides the spinner after 100 ms.
            MyApplication.getInstance().trackException(e);
            Toast.makeText(getActivity(),
                    "Something went Wrong Please Try Later",
                    Toast.LENGTH_SHORT).show();
            Handler myhandler = new Handler(Looper.getMainLooper());
            myhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
        return rootView;
    }

    /**
     * Records the tapped firm in Constants, reads the saved credentials, and then either opens the
     * login screen or starts the CheckAccess call.
     */
    @Override
    public void onItemClick(AdapterView<?>av, View view, int position, long id)
    {
        // The tap is ignored while the flag is false. It is cleared here, and the result paths in
        // initiateSerViceCall set it back to true.
        if (Constants.checkval)
        {
            Constants.checkval=false;

            progressBar.setVisibility(View.VISIBLE);
            LstTest lt = (LstTest)firmList.get(position);
            // Firm number and DP id are parsed with Integer.parseInt, so both must be numeric
            // strings.
            Constants.ConCDSLFirmNo = Integer.parseInt(lt.getFirmNum());
            Constants.FPSoftware = "CDSL";
            Constants.LoginType = "CDSL";
            Constants.ConCDSLFinYrs=lt.getFinYrs();
            Constants.ConCDSLDPID=Integer.parseInt(lt.getNDPID());


            // This flag decides how the CheckAccess request is built and whether fileHandler
            // parses DP entries from the reply.
            Constants.Mutlicdsldpid=lt.getMultdp();
            sharedPrefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
            password = sharedPrefs.getString("cdslpass", null);
            userId = sharedPrefs.getString("cdsluser", null);

            // Only the saved user id is checked. With no saved id, the CDSLLogin fragment replaces
            // this one and is added to the back stack.
            if (userId == null )
            {
                progressBar.setVisibility(View.INVISIBLE);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.containerView,new CDSLLogin());
                ft.addToBackStack("");
                ft.commit();
            }

            else
            {
                // From here the spinner stays visible until the response handlers hide it.
                progressBar.setVisibility(View.VISIBLE);

                Constants.ConCDSLUsrId =userId;
                try {
                    // The properties are created before their names and values are set, so every
                    // one of the eight slots is filled before the call.
                    PropertyInfo[]serviceInfos = new PropertyInfo[8];
                    for (int i = 0; i < serviceInfos.length; i++) {
                        serviceInfos[i] = new PropertyInfo();
                    }
                    // For a multi-DP firm, the software value becomes "CDSL|Y", and the user id is
                    // also stored in Constants.Dpusername. Constants.chechMultidp records which
                    // case was taken.
                    if(Constants.Mutlicdsldpid.equals("Y")){
                        serviceInfos[0].setName("lcSoftware");
                        serviceInfos[0].setValue("CDSL|Y");
                        serviceInfos[1].setName("lcUserId");
                        serviceInfos[1].setValue(userId);
                        Constants.Dpusername=userId;
                        Constants.chechMultidp="Present";

                    }else {
                        serviceInfos[0].setName("lcSoftware");
                        serviceInfos[0].setValue("CDSL");
                        serviceInfos[1].setName("lcUserId");
                        serviceInfos[1].setValue(userId);
                        Constants.chechMultidp="Not Present";
                    }

                    // The password can still be null if only the user id was saved; it is passed
                    // to the service as is.
                    serviceInfos[2].setName("lcPassword");
                    serviceInfos[2].setValue(password);
                    // The remaining properties are the same for both cases: the connection string,
                    // the firm number (as both lnFirmNumber and lcFirmNumber), the DP id, and an
                    // empty p_SQL.
                    serviceInfos[3].setName("lcConnectTo");
                    serviceInfos[3].setValue(Constants.CDSL_ConStr);
                    serviceInfos[4].setName("lnFirmNumber");
                    serviceInfos[4].setValue(Constants.ConCDSLFirmNo);
                    serviceInfos[5].setName("lnDpid");
                    serviceInfos[5].setValue(Constants.ConCDSLDPID);
                    serviceInfos[6].setName("lcFirmNumber");
                    serviceInfos[6].setValue(Constants.ConCDSLFirmNo);
                    serviceInfos[7].setName("p_SQL");
                    serviceInfos[7].setValue("");
                    // Returns at once; the reply is handled on the worker thread that
                    // initiateSerViceCall starts.
                    initiateSerViceCall("CheckAccess",serviceInfos);
                }
                catch(Exception e){
                    // An exception while building the request hides the spinner after 100 ms and
                    // shows a toast; the tap flag is not reset here.
                    MyApplication.getInstance().trackException(e);
                    Handler myhandler = new Handler(Looper.getMainLooper());
                    myhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    Toast.makeText(getActivity(),
                            "Something went Wrong Please Try Later",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
