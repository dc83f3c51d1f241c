/*
 * Lets a logged-in user search digital contract notes between two dates, then email up to five of
 * them or open one. Each button builds a SOAP parameter array and hands it to Service, which calls
 * the web service on a worker thread. Service passes the reply through deliverResponse to
 * Responsecheck, which uses the current action to decide how to read it. Lookup replies are parsed
 * into the contracts list, and a Handler message then shows the list on the main thread. The
 * fields activeState, serviceState and action are shared between the UI thread and the worker, so
 * each request sets them before Service is called.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.ContractAdapter;
import com.obtanex.app.MyApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen activity for contract notes; it listens for clicks on its own send, submit and view
 * buttons. Search results live in contracts as one HashMap per row. ContractAdapter.selectedlist
 * is a static list of row indexes into that list. The form widgets are disabled while a request is
 * running and re-enabled by whichever reply or error path ends that request.
 */
public  class LDContractNote extends AppCompatActivity implements View.OnClickListener {
    public Button sendButton, submitButton,viewButton;
    private ProgressDialog pDialog ;
    public EditText startDateText, endDateText;
    public Calendar calendar;
    public  ImageView userPhoto;
    private int year, month, day;
    public View divider;
    public LinearLayout labelLayout,detailLayout;
    /**
     * Rows from the last lookup, each a HashMap keyed by the field-name constants below. Indexes
     * in ContractAdapter.selectedlist point into this list, so it must not be replaced or
     * reordered while a selection exists.
     */
    public ArrayList contracts;
    public ListView contractList;
    public ContractAdapter contractAdapter;
    public ProgressBar progressBar;
    public Date contractDate;
    public Handler handler;
    /**
     * Scratch values reused for every row parsed in JsonParsingSubmit; they do not keep any one
     * row's date after parsing.
     */
    public String formattedDate;
    /**
     * Set only when the search button is pressed, as the trimmed dd/MM/yyyy field texts. Send and
     * view later pass startDate as lcContractDate.
     */
    public String startDate, endDate;
    public PropertyInfo[] serviceParams ;
    /**
     * action tells Responsecheck which request a reply belongs to. serviceState "stop" makes the
     * worker drop a reply after back is pressed. activeState "stop" marks the activity as stopped,
     * and both the worker and Responsecheck ignore replies while it is set.
     */
    public String selectedList,serviceState="",action="",activeState="";
    public  TextView maxText;
    public HashMap selectedContract= new HashMap();


    /**
     * These strings serve both as JSON field names read from each "GT" element and as keys in the
     * row maps. The Settlement key maps to the field name "VALLAN".
     */
    public static String CONTDATE="CONTDATE";
    public static    String EXCHANGE="EXCHANGE";
    public static       String BOOKTYPE="BOOKTYPE";
    public static       String Settlement="VALLAN";
    public static   String CONTRACT="CONTRACT";
    public static   String CSELECT="CSELECT";
    public static   String PRODDESC="PRODDESC";
    public static     String PRODCD="PRODCD";

    /**
     * Ids passed to the legacy showDialog/onCreateDialog pair: 0 opens the start-date picker and 1
     * opens the end-date picker.
     */
    private static final int Dialogid=0;
    private static final int Dialogid1=1;


    /**
     * Parses the payload of a successful lookup. It expects an object with a "GT" array whose
     * elements each hold all eight named fields. The method runs on the worker thread, so it only
     * fills contracts and then signals the main-thread handler: message 0 on success, message 1 on
     * any exception. A missing field, a bad "GT" array or invalid JSON sends message 1, and
     * contracts may then hold only the rows parsed before the failure.
     */
    private void  JsonParsingSubmit(String result)
    {
        if (result!=null)
        try{JSONObject jsonObj=new JSONObject(result);
            JSONArray contacts= jsonObj.getJSONArray("GT");

            // A new list is made instead of clearing the old one, so the adapter built later in
            // the handler gets this list while the previous adapter keeps its old one.
            contracts= new ArrayList();

            for(int i=0;i<contacts.length();i++)
            {
                JSONObject obj1= contacts.getJSONObject(i);
                String contractDt=obj1.getString(CONTDATE);
                String Exchange=obj1.getString(EXCHANGE);
                String BookType=obj1.getString(BOOKTYPE);
                String settlementValue=obj1.getString(Settlement);
                String Contrcat=obj1.getString(CONTRACT);
                String Cselect=obj1.getString(CSELECT);
                String proddesc=obj1.getString(PRODDESC);
                String Prodcd=obj1.getString(PRODCD);

                HashMap result1=new HashMap();
                try {
                    // Only the first ten characters are kept. A value in "yyyy-MM-dd..." form,
                    // with any time part after it, becomes "dd/MM/yyyy" for display and for later
                    // send/view rows. A value shorter than ten characters throws
                    // StringIndexOutOfBoundsException, which is not a ParseException, so it
                    // reaches the outer catch and ends the whole parse with message 1.
                    contractDt=contractDt.substring(0,10).trim();
                    contractDate =new SimpleDateFormat("yyyy-MM-dd").parse(contractDt.trim());
                    formattedDate=new SimpleDateFormat("dd/MM/yyyy").format(contractDate);
                } catch (ParseException e) {
                    // On a ParseException the row keeps its own unparsed date text.
                    String exception=e.getMessage();
                    formattedDate=contractDt;
                }

                result1.put(CONTDATE,formattedDate);
                result1.put(EXCHANGE,Exchange);
                result1.put(BOOKTYPE,BookType);
                result1.put(Settlement, settlementValue);
                result1.put(CONTRACT,Contrcat);
                result1.put(CSELECT,Cselect);
                result1.put(PRODDESC,proddesc);
                result1.put(PRODCD,Prodcd);

                contracts.add(result1);

            }
            // Message 0 makes the handler show the detail widgets and bind a new ContractAdapter
            // over contracts.
            handler.sendEmptyMessage(0);

        }catch (Exception e) {
            String exception=e.getMessage();
            handler.sendEmptyMessage(1);
        }

        else

            new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 50);

    }

    /**
     * Runs on the worker thread from Service and routes a raw reply of the form "code~payload".
     * When activeState is not "start" it does nothing. Connection failures show a retry alert.
     * Otherwise, action selects the lookup, view or send handling, and each case ends by
     * re-enabling the form. Every UI change is posted to the main looper, mostly with a 1000 ms
     * delay. Any exception, including a reply with no "~" that makes data[1] fail, is tracked, and
     * the form is given back in the outer catch.
     */
    private void Responsecheck(final String result)
    {
        try{
            if(activeState.equalsIgnoreCase("start")) {

            // These exact failure texts, an empty reply, or a reply that mentions a hostname that
            // could not be resolved all count as a failed connection. A trim is applied before
            // every comparison.
            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {

                new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Could not Connect to Server please try Later");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar.setVisibility(View.INVISIBLE);
                                            submitButton.setEnabled(true);
                                            sendButton.setEnabled(true);
                                            viewButton.setEnabled(true);
                                            startDateText.setEnabled(true);
                                            endDateText.setEnabled(true);

                                        }
                                    });
                            alertDialog.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            progressBar.setVisibility(View.INVISIBLE);
                            submitButton.setEnabled(true);
                            sendButton.setEnabled(true);
                            viewButton.setEnabled(true);
                            startDateText.setEnabled(true);
                            endDateText.setEnabled(true);
                        }
                    }
                }, 1000);

            } else {
                // A lookup reply starting with "01~" carries a server message in its second field.
                // Any other reply is taken to carry JSON in that second field.
                if (action.equals("submitedcontract")) {
                    if (result.startsWith("01~")) {
                        // The -1 limit keeps trailing empty fields, so "01~" still splits into two
                        // elements and data[1] is an empty string instead of out of range.
                        final String[] data = result.split("\\~", -1);

                        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(data[1]);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    submitButton.setEnabled(true);
                                                    viewButton.setEnabled(true);
                                                    startDateText.setEnabled(true);
                                                    endDateText.setEnabled(true);
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                }
                            }
                        },1000);

                    } else {

                        final String[] data = result.split("\\~", -1);

                        // For example, "00~{...}" splits at the first "~" into the code and the
                        // JSON text. A "~" inside the JSON text would also split it, and only the
                        // part before that "~" would be parsed.
                        JsonParsingSubmit(data[1]);
                    }
                } else {
                    if(action.equals("viewcontract"))
                    {
                        if (result.startsWith("01~")) {
                            final String[] data = result.split("\\~", -1);

                            new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        // An empty message after "01~" means the server found no
                                        // file, so a fixed not-found text is shown in its place.
                                        if(data[1].isEmpty())
                                            alertDialog.setMessage("Contract Note not found in database ... !!!");
                                        else
                                            alertDialog.setMessage(data[1]);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        submitButton.setEnabled(true);
                                                        sendButton.setEnabled(true);
                                                        viewButton.setEnabled(true);
                                                        startDateText.setEnabled(true);
                                                        endDateText.setEnabled(true);
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                    }
                                }
                            },1000);


                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The second field is a file name. If it does not already
                                        // contain ".pdf", it is passed through AESUtils.decrypt
                                        // first, and the result is stored in the shared
                                        // Constants.Filename for the next screen.
                                        String []res = result.split("\\~", -1);

                                        Constants.Filename = res[1];
                                        if (!Constants.Filename.contains(".pdf"))
                                            Constants.Filename = AESUtils.decrypt(Constants.Filename);
                                        submitButton.setEnabled(true);
                                        sendButton.setEnabled(true);
                                        viewButton.setEnabled(true);
                                        startDateText.setEnabled(true);
                                        endDateText.setEnabled(true);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        // A name containing "pdf" opens ViewPdf with the URL built
                                        // from Constants.Contract plus the file name. Any other
                                        // name opens ViewContract, which is left to read
                                        // Constants.Filename itself.
                                        if (Constants.Filename.contains("pdf")) {

                                            if (Constants.OpenIP.startsWith("https"))
                                            {
                                                Intent intent = new Intent(LDContractNote.this, ViewPdf.class);
                                                intent.putExtra("url", Constants.Contract + Constants.Filename);
                                                startActivity(intent);
                                            }

                                            else {
                                                Intent intent = new Intent(LDContractNote.this, ViewPdf.class);
                                                intent.putExtra("url", Constants.Contract + Constants.Filename);
                                                startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(LDContractNote.this, ViewContract.class);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        submitButton.setEnabled(true);
                                        sendButton.setEnabled(true);
                                        viewButton.setEnabled(true);
                                        startDateText.setEnabled(true);
                                        endDateText.setEnabled(true);
                                        progressBar.setVisibility(View.INVISIBLE);

                                    }

                                }
                            },1000);

                        }
                    }
                    else
                    {
                        // The send reply is handled by code. "99~" and "01~" both show the
                        // server's message from the second field, and any other reply is shown
                        // whole as the alert text.
                        if (result.startsWith("99~")) {

                            final String []data = result.split("\\~", -1);

                            new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(data[1]);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        submitButton.setEnabled(true);
                                                        sendButton.setEnabled(true);
                                                        viewButton.setEnabled(true);
                                                        startDateText.setEnabled(true);
                                                        endDateText.setEnabled(true);
                                                    }
                                                });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);

                                    }
                                }
                            },1000);

                        } else {
                            if (result.startsWith("01~")) {
                                final String[] data = result.split("\\~", -1);

                                new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage(data[1]);
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            submitButton.setEnabled(true);
                                                            sendButton.setEnabled(true);
                                                            viewButton.setEnabled(true);
                                                            startDateText.setEnabled(true);
                                                            endDateText.setEnabled(true);
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);

                                        }
                                    }
                                },1000);

                            } else {

                                new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage(result);
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            submitButton.setEnabled(true);
                                                            sendButton.setEnabled(true);
                                                            viewButton.setEnabled(true);
                                                            startDateText.setEnabled(true);
                                                            endDateText.setEnabled(true);
                                                        }
                                                    });
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);

                                        }
                                    }
                                },1000);

                            }
                        }
                    }
                }
            }
        }


        } catch (Exception e) {

            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                    sendButton.setEnabled(true);
                    viewButton.setEnabled(true);
                    startDateText.setEnabled(true);
                    endDateText.setEnabled(true);
                }
            }, 100);

            // The catch also shows the exception text through AndroidUtils.showPopup, in addition
            // to the delayed form reset above.
            AndroidUtils.showPopup(this, e.toString());
        }
    }

    /**
     * Applies gradients chosen by Constants.isDarkMOdeOn: the light or dark set is used for both
     * the parentLayout background, at angle 270, and the three action buttons. It must run after
     * the buttons have been looked up in onCreate.
     */
    private void designSettings()
    {
        if(!Constants.isDarkMOdeOn)
        {
            View relative = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(relative, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(viewButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);



        }
        else{
            View relative = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(relative, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(viewButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

        }
    }

    /**
     * Used by restartApp right after the launch intent is started, so that the relaunched task
     * begins in a fresh process.
     */
    private static void killCurrentProcess() {
      AppUtils.exitProcess(10);
    }

    /**
     * Static entry point through which the worker thread in Service hands a reply to the given
     * activity instance.
     */
    public static void deliverResponse(LDContractNote ref,String response) {
        ref.Responsecheck(response);
    }

    /**
     * Starts the package's own launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process. If the package has no launch intent, nothing happens.
     */
    static public void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window and keeps it off
     * non-secure displays.
     */
    private void tapJacking()
    {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Despite its parameter name, url is the service operation name, such as
     * "getDigitalContractsLookup", and it is passed to AndroidUtils.callWebService together with
     * the parameters. The call blocks, so it runs on a new thread. The reply is delivered only
     * while activeState is "start" and serviceState is not "stop". A reply starting with the
     * session-expired text goes to AndroidUtils.sessionAlert instead of Responsecheck.
     */
    public void Service(final String url, final PropertyInfo ob[]) {

        try{
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        String Response = AndroidUtils.callWebService(url, ob);
                        if (activeState.equalsIgnoreCase("start")) {
                            if (serviceState.equals("stop"))
                                return;
                            if (Response.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(LDContractNote.this);
                            } else {
                                deliverResponse(LDContractNote.this, Response);
                            }
                        }

                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                submitButton.setEnabled(true);
                                sendButton.setEnabled(true);
                                viewButton.setEnabled(true);
                                startDateText.setEnabled(true);
                                endDateText.setEnabled(true);
                            }
                        }, 100);

                    }
                }
            });
            thread.start();

        }catch (Exception e)
        {
            String exception=e.getMessage();
        }
    }

    /**
     * Clearing the static selection keeps old row indexes from carrying over to the next adapter.
     * Setting serviceState to "stop" makes a request that is still running drop its reply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ContractAdapter.selectedlist.clear();
        serviceState="stop";
    }


    /**
     * Dispatches the three buttons: ContractSend emails the selected rows, SubmitContract runs a
     * date-range lookup, and viewContract opens one selected contract. Each request path sets
     * action, serviceState and activeState before calling Service, because the worker reads them
     * when the reply arrives.
     */
    public void onClick(View v) {
        int id =v.getId();
        if(id ==R.id.ContractSend){

            try {
                // Sending needs between one and five selected rows. An empty selection and more
                // than five each show an alert and send nothing.
                if (ContractAdapter.selectedlist.isEmpty())

        {
            AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Select contract to send");
            alertDialog.setButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            alertDialog.show();


        }

                else {
                    if (ContractAdapter.selectedlist.size() > 5) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Maximum 5 contract can be selected");
                        alertDialog.setButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alertDialog.show();
                    } else {

                        selectedList = "";
                        action = "sendContract";
                        serviceState = "start";
                        progressBar.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                        viewButton.setEnabled(false);
                        startDateText.setEnabled(false);
                        endDateText.setEnabled(false);

                        // Each selected row adds nine "~"-separated fields in this order:
                        // exchange, the literal "Y", book type, settlement, contract, date, select
                        // flag, product description and product code. The row ends with "|". For
                        // example, two selected rows give "E~Y~B~S~C~D~X~P~Q|E~Y~B~S~C~D~X~P~Q|".
                        for (int i = 0; i < ContractAdapter.selectedlist.size(); i++) {

                            Integer index = (Integer) ContractAdapter.selectedlist.get(i);
                            // The cast assumes selectedlist holds Integer positions into
                            // contracts. A stale index throws, and the catch below gives the form
                            // back.
                            selectedContract = (HashMap) contracts.get(index);

                            selectedList += selectedContract.get(EXCHANGE).toString().trim()+ "~" +"Y"+ "~" +selectedContract.get(BOOKTYPE).toString().trim() + "~" + selectedContract.get(Settlement).toString().trim()+ "~" +selectedContract.get(CONTRACT).toString().trim()+ "~" +selectedContract.get(CONTDATE).toString().trim()+ "~" +selectedContract.get(CSELECT).toString().trim()+ "~" +selectedContract.get(PRODDESC).toString().trim()+ "~" +selectedContract.get(PRODCD).toString().trim()+ "|";

                        }
                        activeState = "start";
                        serviceParams = new PropertyInfo[9];
                        serviceParams[0] = new PropertyInfo();
                        serviceParams[1] = new PropertyInfo();
                        serviceParams[2] = new PropertyInfo();
                        serviceParams[3] = new PropertyInfo();
                        serviceParams[4] = new PropertyInfo();
                        serviceParams[5] = new PropertyInfo();
                        serviceParams[6] = new PropertyInfo();
                        serviceParams[7] = new PropertyInfo();
                        serviceParams[8] = new PropertyInfo();

                        serviceParams[0].setName("lcFirmNumber");
                        serviceParams[0].setValue(Constants.ConLDFirmNum);

                        serviceParams[1].setName("lcClientCode");
                        serviceParams[1].setValue(Constants.LD_UID);

                        serviceParams[2].setName("lcContractDate");
                        serviceParams[2].setValue(startDate);

                        serviceParams[3].setName("lcTerminalCode");
                        serviceParams[3].setValue(Constants.TerminalCode);

                        serviceParams[4].setName("lcBranchId");
                        serviceParams[4].setValue(Constants.ConBranchId);

                        serviceParams[5].setName("lcFinancialYear");
                        serviceParams[5].setValue(Constants.ConLDFinYrs);

                        serviceParams[6].setName("lcDataString");
                        serviceParams[6].setValue(Constants.LD_ConStr);

                        serviceParams[7].setName("lcSelctedList");
                        serviceParams[7].setValue(selectedList);

                        serviceParams[8].setName("lcMenuName");
                        serviceParams[8].setValue("sendDigitalContracts");


                        // The nine parameters are named as the server operation expects.
                        // lcMenuName is "sendDigitalContracts" here, while the view request sends
                        // "Digital Contract Note".
                        Service("sendDigitalContracts", serviceParams);
                    }
                }
            }catch (Exception e){
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        submitButton.setEnabled(true);
                        viewButton.setEnabled(true);
                        startDateText.setEnabled(true);
                        endDateText.setEnabled(true);
                    }
                }, 100);
            }

}else if(id ==R.id.SubmitContract){
    try {
        // Both fields are parsed as dd/MM/yyyy. Unparseable text throws, and the catch re-enables
        // the form.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        startDate = startDateText.getText().toString().trim();
        endDate = endDateText.getText().toString().trim();

        Date d1 = dateFormat.parse(startDate);
        Date d2 = dateFormat.parse(endDate);
        // Accepts an end date later than the start date, or identical field texts. For example, a
        // start day of 05 and an end day of 04 in the same month and year fail, and the date alert
        // is shown.
        if (((d2.after(d1) && (d1.before(d2)))) || (startDate.equals(endDate))) {

            progressBar.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            viewButton.setEnabled(false);
            sendButton.setEnabled(false);
            startDateText.setEnabled(false);
            endDateText.setEnabled(false);

            // The result widgets are hidden, and the old rows and selection are cleared before the
            // request. A reply then always starts from an empty screen and handler message 0 shows
            // them again.
            detailLayout.setVisibility(View.GONE);
            maxText.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            ContractAdapter.selectedlist.clear();
            action = "submitedcontract";
            serviceState = "start";

            if (contracts.size() != 0) {
                contracts.clear();
                // contractAdapter stays null until the first successful lookup, so the null check
                // avoids notifying before an adapter exists.
                if (contractAdapter != null)
                    contractAdapter.notifyDataSetChanged();
            }
            activeState = "start";
            // This local array shadows the serviceParams field, which keeps whatever the last send
            // or view request stored.
            PropertyInfo serviceParams[] = new PropertyInfo[8];
            serviceParams[0] = new PropertyInfo();
            serviceParams[1] = new PropertyInfo();
            serviceParams[2] = new PropertyInfo();
            serviceParams[3] = new PropertyInfo();
            serviceParams[4] = new PropertyInfo();
            serviceParams[5] = new PropertyInfo();
            serviceParams[6] = new PropertyInfo();
            serviceParams[7] = new PropertyInfo();

            serviceParams[0].setName("lcFirmNumber");
            serviceParams[0].setValue(Constants.ConLDFirmNum);

            serviceParams[1].setName("lcClientCode");
            serviceParams[1].setValue(Constants.LD_UID);

            serviceParams[2].setName("lcStartDate");
            serviceParams[2].setValue(startDate);

            serviceParams[3].setName("lcEndDate");
            serviceParams[3].setValue(endDate);

            serviceParams[4].setName("lcMenuName");
            serviceParams[4].setValue("Digital Contract Note");

            serviceParams[5].setName("lcFinancialYear");
            serviceParams[5].setValue(Constants.ConLDFinYrs);

            serviceParams[6].setName("lcBranchId");
            serviceParams[6].setValue(Constants.ConBranchId);

            serviceParams[7].setName("lcDataString");
            serviceParams[7].setValue(Constants.LD_ConStr);

            Service("getDigitalContractsLookup", serviceParams);

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert Dialog");
            alertDialog.setMessage("Please Select the Correct Date");
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
            alertDialog.show();
        }
    } catch (Exception e) {
        MyApplication.getInstance().trackException(e);
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                viewButton.setEnabled(true);
                startDateText.setEnabled(true);
                endDateText.setEnabled(true);
            }
        }, 100);
    }


}else if(id ==R.id.viewContract){

    try {
        // Viewing needs exactly one selected row. The loop below therefore runs once, and
        // selectedList ends up as a single row string ending in "|".
        if (ContractAdapter.selectedlist.isEmpty())

        {
            AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Select contract to view");
            alertDialog.setButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            alertDialog.show();


        }

        else {
            if (ContractAdapter.selectedlist.size() > 1) {
                AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("You can view only one contract at a time..");
                alertDialog.setButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.show();
            } else {

                selectedList = "";
                action = "viewcontract";
                serviceState = "start";
                sendButton.setEnabled(false);
                submitButton.setEnabled(false);
                startDateText.setEnabled(false);
                endDateText.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);


                for (int i = 0; i < ContractAdapter.selectedlist.size(); i++) {
                    Integer index = (Integer) ContractAdapter.selectedlist.get(i);
                    selectedContract = (HashMap) contracts.get(index);

                    selectedList += selectedContract.get(EXCHANGE).toString().trim()+ "~" +"Y"+ "~" +selectedContract.get(BOOKTYPE).toString().trim() + "~" + selectedContract.get(Settlement).toString().trim()+ "~" +selectedContract.get(CONTRACT).toString().trim()+ "~" +selectedContract.get(CONTDATE).toString().trim()+ "~" +selectedContract.get(CSELECT).toString().trim()+ "~" +selectedContract.get(PRODDESC).toString().trim()+ "~" +selectedContract.get(PRODCD).toString().trim()+ "|";


                }


                activeState = "start";
                serviceParams = new PropertyInfo[9];
                serviceParams[0] = new PropertyInfo();
                serviceParams[1] = new PropertyInfo();
                serviceParams[2] = new PropertyInfo();
                serviceParams[3] = new PropertyInfo();
                serviceParams[4] = new PropertyInfo();
                serviceParams[5] = new PropertyInfo();
                serviceParams[6] = new PropertyInfo();
                serviceParams[7] = new PropertyInfo();
                serviceParams[8] = new PropertyInfo();


                serviceParams[0].setName("lcFirmNumber");
                serviceParams[0].setValue(Constants.ConLDFirmNum);

                serviceParams[1].setName("lcClientCode");
                serviceParams[1].setValue(Constants.LD_UID);

                serviceParams[2].setName("lcContractDate");
                serviceParams[2].setValue(startDate);

                serviceParams[3].setName("lcTerminalCode");
                serviceParams[3].setValue(Constants.TerminalCode);

                serviceParams[4].setName("lcBranchId");
                serviceParams[4].setValue(Constants.ConBranchId);

                serviceParams[5].setName("lcFinancialYear");
                serviceParams[5].setValue(Constants.ConLDFinYrs);

                serviceParams[6].setName("lcDataString");
                serviceParams[6].setValue(Constants.LD_ConStr);

                serviceParams[7].setName("lcSelctedList");
                serviceParams[7].setValue(selectedList);

                serviceParams[8].setName("lcMenuName");
                serviceParams[8].setValue("Digital Contract Note");

                Service("viewDigitalContracts", serviceParams);

            }
        }
    }catch (Exception e)
    {
        String exception=e.getMessage();
        MyApplication.getInstance().trackException(e);
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            @Override
            public void run() {
                // giveFormBack re-enables the form and hides the progress bar after the 100 ms
                // delay.
                giveFormBack();
            }
        }, 100);
    }


}


}
    /**
     * Inflates the layout, then checks restored state. When the activity is recreated from a saved
     * bundle and Constants.LD_UID is empty, or the top running task belongs to another package,
     * the app restarts instead of showing a screen without a session. It then binds widgets, sets
     * the default dates from Constants and wires the listeners. The handler is created after the
     * try block, so it exists even if view setup throws.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_note);
        try {
            if (savedInstanceState != null) {

                if (Constants.LD_UID.isEmpty()) {
                    restartApp(LDContractNote.this);
                } else {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // getRunningTasks(1) returns at most the top task; only its top activity's
                    // package is compared with this app's package.
                    List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                    if (!taskInfo.isEmpty()) {
                        ComponentName topActivity = taskInfo.get(0).topActivity;
                        if (!topActivity.getPackageName().equals(getPackageName())) {
                            restartApp(LDContractNote.this);
                        }
                    }
                }


            }

            contractList = (ListView) findViewById(R.id.Contractlist);
            startDateText = (EditText) findViewById(R.id.Contstrttxt);
            maxText = (TextView) findViewById(R.id.maxtxt);
            detailLayout = (LinearLayout) findViewById(R.id.layContractDetail);
            labelLayout = (LinearLayout) findViewById(R.id.laylabel);
            endDateText = (EditText) findViewById(R.id.Contendtxt);
            sendButton = (Button) findViewById(R.id.ContractSend);
            submitButton = (Button) findViewById(R.id.SubmitContract);
            viewButton = (Button) findViewById(R.id.viewContract);

            userPhoto=(ImageView)findViewById(R.id.userPro);
            divider = findViewById(R.id.line);
            progressBar = (ProgressBar) findViewById(R.id.pbContractNote);

            designSettings();
            // MULTIPLY tints the spinner's drawable with the given RGB colour; it changes only the
            // progress bar's look.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
            contracts = new ArrayList();
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(LDContractNote.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    // Calling onPrepareOptionsMenu clears the freshly inflated popup menu and
                    // fills it again with user_profile plus the "Welcome" title. The popup
                    // therefore ends up with one copy of that menu.
                    onPrepareOptionsMenu(popup.getMenu());

                    popup.show();
                }
            });

            detailLayout.setVisibility(View.GONE);
            maxText.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);

            sendButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            viewButton.setOnClickListener(this);

            // The current year, month and day become the initial selection of both date pickers in
            // onCreateDialog.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            startDateText.setText(Constants.ConStartDt);
            endDateText.setText(Constants.ConEndDt);

            startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(Dialogid);

                }
            });
            endDateText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(Dialogid1);
                }
            });


        }catch (Exception e)
        {
            String exception=e.getMessage();
        }
        // This handler is bound to the main looper because it is built in onCreate, which is why
        // JsonParsingSubmit signals through it from the worker thread. Message 0 shows the result
        // widgets with a new adapter over contracts. Any other value shows a generic error, and
        // its OK button gives the form back.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0) {

                    detailLayout.setVisibility(View.VISIBLE);
                    maxText.setVisibility(View.VISIBLE);
                    labelLayout.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    viewButton.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    contractAdapter = new ContractAdapter(LDContractNote.this, contracts);
                    contractList.setAdapter(contractAdapter);

                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                    sendButton.setEnabled(true);
                    startDateText.setEnabled(true);
                    endDateText.setEnabled(true);
                    viewButton.setEnabled(true);

                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(LDContractNote.this,R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong please try again later");
                    //setButton2 used for negative button
                    alertDialog.setButton2("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    submitButton.setEnabled(true);
                                    sendButton.setEnabled(true);
                                    viewButton.setEnabled(true);
                                    startDateText.setEnabled(true);
                                    endDateText.setEnabled(true);
                                }
                            });
                    alertDialog.show();
                }
            }
        };
    }
    /**
     * Writes the picked date into startDateText as dd/MM/yyyy. The month is incremented first
     * because DatePicker months are zero-based. The four branches add a leading zero to the day,
     * the month, both or neither. For example, day 5 with picker month 2 becomes month 3 and takes
     * the first branch, which builds "05/03/" and then has AppUtils.setDateText add the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {



        @Override
        public void onDateSet(DatePicker view, int year, int monthofyear,
                              int dayofmonth) {
            monthofyear = monthofyear + 1;
            if (dayofmonth < 10 && monthofyear < 10) {
                AppUtils.setDateText(new StringBuilder("0").append(dayofmonth).append("/0").append(monthofyear).append("/"), year, startDateText);
            } else if (dayofmonth >= 10 && monthofyear < 10) {
                startDateText.setText(dayofmonth + "/0" + monthofyear + "/" + year);
            } else if (dayofmonth < 10 && monthofyear >= 10) {
                AppUtils.setDateText(new StringBuilder("0").append(dayofmonth).append("/").append(monthofyear).append("/"), year, startDateText);
            } else
                startDateText.setText(dayofmonth + "/" + monthofyear + "/" + year);

        }
    };

    /**
     * Same formatting as the start-date listener, but the result is written into endDateText. For
     * example, day 12 with picker month 0 becomes month 1 and takes the second branch, giving
     * "12/01/" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int year, int monthofyear,
                              int dayofmonth) {
            monthofyear = monthofyear + 1;
            if (dayofmonth < 10 && monthofyear < 10) {
                AppUtils.setDateText(new StringBuilder("0").append(dayofmonth).append("/0").append(monthofyear).append("/"), year, endDateText);
            } else if (dayofmonth >= 10 && monthofyear < 10)
                endDateText.setText(dayofmonth + "/0" + monthofyear + "/" + year);
            else if (dayofmonth < 10 && monthofyear >= 10) {
                AppUtils.setDateText(new StringBuilder("0").append(dayofmonth).append("/").append(monthofyear).append("/"), year, endDateText);
            } else
                endDateText.setText(dayofmonth + "/" + monthofyear + "/" + year);

        }
    };

    /**
     * Builds the picker for ids 0 and 1, starting at the date captured in onCreate. With the
     * legacy showDialog API the dialog is created once per id and reused, so reopening a picker
     * shows its last choice. Any other id returns null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {

            case Dialogid: {
                DatePickerDialog dialog =new DatePickerDialog(this, datepickerlistner, year, month, day);
                AppUtils.configureDatePicker(dialog.getDatePicker());
                return dialog;
            }
            case Dialogid1:{
                DatePickerDialog dialog = new DatePickerDialog(this, datepickerlistner1, year, month, day);
                AppUtils.configureDatePicker(dialog.getDatePicker());
                return dialog;
            }
        }
        return null;
    }
    /**
     * Both menu_main and user_profile are inflated into the action bar menu. onPrepareOptionsMenu
     * then clears it and keeps only user_profile.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main,menu);
        menuInflater.inflate(R.menu.user_profile,menu);

        return true;
    }

    /**
     * Rebuilds the menu each time it is prepared, so the "Welcome" title always reflects the
     * current Constants.UserName. The user photo popup also calls this method to fill its menu.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);

        MenuItem item = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "),Constants.UserName,item);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The saved string is never read back here. onCreate only checks whether the restored bundle
     * is null to detect a recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Used by showPopup. It fills the popup with menu_main and hides the refrr item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the menuss item has an action: it returns to LDMenus with FLAG_ACTIVITY_CLEAR_TOP.
     * Returning false leaves the click unconsumed for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menuss) {
                    Intent intent = new Intent(LDContractNote.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    /**
     * activeState "stop" makes Service and Responsecheck drop any reply that arrives while the
     * screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        activeState = "stop";
    }

    @Override
    public void onRestart() {
        super.onRestart();
        activeState = "start";
        // A reply that came while stopped was dropped, so the form is given back here.
        giveFormBack();
    }

    /**
     * Hides the progress bar and re-enables all three buttons and both date fields. It is used
     * when a request ends with no dialog to do this.
     */
    private void giveFormBack() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setEnabled(true);
        sendButton.setEnabled(true);
        viewButton.setEnabled(true);
        startDateText.setEnabled(true);
        endDateText.setEnabled(true);
    }


}
