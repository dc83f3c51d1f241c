/*
 * Lets the signed-in user pick another client from a list and asks the server to make that client
 * the active one. onCreate reads a "~"-separated reply passed in the intent and parses its JSON
 * "GT" array into SwitchUserGetSet rows on a worker thread. It then hands them to the main-thread
 * handler, which binds them to the list. Tapping a row asks for confirmation, saves the current
 * client fields, and writes the picked row's fields into the shared Constants. If the client id
 * really changes, it calls "Updateinitialsetting" on another worker thread and acts on the reply
 * on the main looper: it finishes on success, or restores the saved fields and shows an alert
 * otherwise.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdapSwitchUser;
import com.obtanex.CustAdapter.SwitchUserGetSet;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen for choosing the active client; its session state lives in the static fields of Constants
 * rather than in this activity.
 */
public class SwitchUser extends AppCompatActivity
{
    /**
     * Filled with the parsed rows once the handler gets message 1, after the worker thread has
     * built userList.
     */
    public ListView listView;
    /**
     * Raw list of SwitchUserGetSet rows built by the parser thread; the item-click handler reads
     * it by the tapped position, so its order must match the adapter's.
     */
    public ArrayList userList;
    /**
     * Set to this in onCreate and used as the Context for the popup, fonts and adapter.
     */
    public SwitchUser activity;
    /**
     * Starts as the intent extra "switchuser" and is overwritten by the parser thread with only
     * its JSON part.
     */
    public String responseData = "";

    /**
     * Set to "start" by switchUserMethod and to "stop" by onStop; a service reply is acted on only
     * while it is still "start".
     */
    public String switchState = "";
    /** The client active before the pick: put back when the server does not switch. */
    public String oldTerminalCode, oldUserName, oldBranchId;
    /**
     * The progress bar is shown when a switch request starts and hidden by every reply path,
     * including the catch blocks.
     */
    public ProgressBar progressBar; public ImageView profileImage;
    /**
     * Null until onCreate builds it on the main thread; the parser thread posts message 1 to it.
     */
    public Handler handler = null;

    /**
     * Paints the root layout with the light or dark three-colour gradient, chosen by
     * Constants.isDarkMOdeOn, at an angle of 270.
     */
    private void designSettings()
    {
        if (Constants.isDarkMOdeOn == false)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor,
                    270);
        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor,
                    270);
        }
    }
    /**
     * Runs the SOAP call off the main thread, because a network call on the main thread is refused
     * by Android. Every view change that follows is posted back to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] objPro)
    {
        Thread callServiceThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = null;
                try
                {
                    // Blocks this worker thread until the web service replies; the reply string is
                    // inspected by prefix and content below.
                    String response = AndroidUtils.callWebService(methodName, objPro);

                    // After onStop has set switchState to "stop", the reply is dropped, so nothing
                    // happens to a screen the user has left.
                    if (switchState.equalsIgnoreCase("start"))
                    {
                        // A session-expired reply skips fileHandler, so the client fields are not
                        // restored on this path.
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(SwitchUser.this);
                        }
                        else
                        {
                            msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    // Hides the spinner if the call or the reply handling hit a null, for example
                    // a null response reaching startsWith.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            // Sorts the reply into one of three outcomes (connection failure, "99~" success, any
            // other server text). The outcome runs in a Runnable posted to the main looper, since
            // dialogs and views must be touched on the UI thread.
            private void fileHandler(final String response)
            {
                try
                {
                    // Only a "99~" reply switches the client on the server; otherwise the old one
                    // stays active, so its code and name are put back.
                    if (!response.startsWith("99~"))
                    {
                        Constants.LD_UID = Constants.OldClientCode;
                        Constants.TerminalCode = oldTerminalCode;
                        Constants.UserName = oldUserName;
                        Constants.ConBranchId = oldBranchId;
                    }
                    // These exact strings are what the service call returns as text when the HTTP
                    // request fails, times out, gets no host, or comes back empty. All of them get
                    // the same generic connection alert.
                    if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") ||
                            response.trim().contains("No address associated with hostname"))
                    {
                        // Waits one second before the dialog is shown; the spinner stays visible
                        // until the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SwitchUser.this, R.style.MyAlertDialogTheme);
                                AlertDialog dialog = AppUtils.createAlertDialog(builder, "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                dialog.show();

                                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                // Restyles the message view after show(), because findViewById on
                                // the dialog finds the message TextView only once the dialog has
                                // been shown.
                                Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(typeFace);
                            }
                        }, 1000);
                    }
                    else
                    {
                        // A success reply carries the new login token in its third "~" field.
                        if (response.startsWith("99~"))
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The limit of -1 keeps empty fields, so "99~ok~abc " splits
                                    // into ["99", "ok", "abc "] and the token stored is "abc".
                                    String[] splittedData = response.split("\\~", -1);
                                    Constants.mmlogintknmm = splittedData[2].trim();

                                    progressBar.setVisibility(View.INVISIBLE);

                                    // Closes this screen so the caller's screen resumes with the
                                    // switched client in Constants.
                                    finish();
                                    onBackPressed();
                                }
                            }, 10);
                        }
                        else
                        {
                            // Any other reply is shown to the user word for word as the alert
                            // message.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SwitchUser.this, R.style.MyAlertDialogTheme);
                                    AlertDialog dialog = AppUtils.createBaseDialog(builder, "Alert", false);
                                    dialog.setMessage(response);
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    dialog.show();

                                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                    Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    textView.setTypeface(typeFace);
                                }
                            }, 10);
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    // Reports a null hit while handling the reply and hides the spinner via the
                    // main looper.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
                catch (Exception ex)
                {
                    // Reports any other failure, and hides the spinner after 100 ms on the main
                    // thread.
                    MyApplication.getInstance().trackException(ex);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                    Toast.makeText(SwitchUser.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        callServiceThread.start();
    }
    /**
     * Ends the running process through AppUtils.exitProcess with the value 10; restartApp calls it
     * after it has started the launch activity.
     */
    private static void killCurrentProcess()
    {
        AppUtils.exitProcess(10);
    }
    /**
     * Static entry point used by the confirm dialog to start the switch on a given instance.
     */
    public static void triggerSwitchUser(SwitchUser activity)
    {
        activity.switchUserMethod();
    }
    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then kills the
     * process. If the package has no launch intent, nothing happens and the app keeps running.
     */
    public static void restartApp(Context context)
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Builds the six named SOAP parameters for "Updateinitialsetting" from the current Constants
     * and starts the call. It must run after the item-click handler has stored both the new and
     * the old client codes.
     */
    private void switchUserMethod()
    {
        // Arms the reply check in initiateSerViceCall; onStop may later disarm it.
        switchState = "start";
        progressBar.setVisibility(View.VISIBLE);

        PropertyInfo[] objPro = new PropertyInfo[6];

        objPro[0] = new PropertyInfo();
        objPro[1] = new PropertyInfo();
        objPro[2] = new PropertyInfo();
        objPro[3] = new PropertyInfo();
        objPro[4] = new PropertyInfo();
        objPro[5] = new PropertyInfo();

        objPro[0].setName("lcFirmnumber");
        objPro[0].setValue(Constants.ConLDFirmNum);

        objPro[1].setName("lcFinancialYear");
        objPro[1].setValue(Constants.ConLDFinYrs);

        objPro[2].setName("lcBranchId");
        objPro[2].setValue(Constants.ConBranchId);

        objPro[3].setName("lcDataString");
        objPro[3].setValue(Constants.LD_ConStr);

        objPro[4].setName("tcClientcode");
        // By now LD_UID holds the encrypted code of the picked client and OldClientCode holds the
        // previous LD_UID, so the server receives both the new and the old client.
        objPro[4].setValue(Constants.LD_UID);

        objPro[5].setName("tcOldClientcode");
        objPro[5].setValue(Constants.OldClientCode);

        initiateSerViceCall("Updateinitialsetting", objPro);
    }

    /**
     * FLAG_SECURE makes the window count as secure, so Android keeps its content out of
     * screenshots and off non-secure displays.
     */
    private void tapJacking()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
    /**
     * Builds the screen, wires the profile popup and the list click, then parses the passed-in
     * user list on a worker thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_user);

        // A non-null bundle means Android is recreating this activity, for example after the
        // process was killed. The app is restarted when no client is loaded, or when the top
        // task's top activity belongs to another package.
        if (savedInstanceState != null)
        {
            if (Constants.LD_UID.isEmpty())
            {
                restartApp(this);
            }
            else
            {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task, the one at the top, and compares its top activity's
                // package with this app's.
                List<ActivityManager.RunningTaskInfo> runningList = am.getRunningTasks(1);
                if (!runningList.isEmpty())
                {
                    String runningpackageNme = runningList.get(0).topActivity.getPackageName();
                    if (!runningpackageNme.equals(getPackageName()))
                    {
                        restartApp(this);
                    }
                }
            }
        }

        listView = (ListView) findViewById(R.id.lstUserSwitch);
        progressBar = (ProgressBar) findViewById(R.id.RSTpgBarMenu);
        TextView lblMarquee = (TextView) findViewById(R.id.lblmarquee);
        profileImage = findViewById(R.id.userPro);
        designSettings();

        // Tints the spinner drawable by multiplying it with the colour rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        responseData = getIntent().getStringExtra("switchuser");

        activity = SwitchUser.this;

        // Shows the user_profile menu as a popup on the profile image; calling
        // onPrepareOptionsMenu fills in the "Welcome" title.
        profileImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupMenu p = new PopupMenu(activity, v);
                MenuInflater inflater = p.getMenuInflater();
                inflater.inflate(R.menu.user_profile, p.getMenu());
                activity.onPrepareOptionsMenu(p.getMenu());
                p.show();
            }
        });
        // Each tap first asks for confirmation; only its OK button changes the session fields in
        // Constants.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(SwitchUser.this, R.style.MyAlertDialogTheme);
                AlertDialog dialog = AppUtils.createAlertDialog(builder, "Alert", false, "Do you want to switch user ?\n\nSwitch user means the user-id which you have use at time of login will be changed with the user -id you select from the list.\n\nNote :- If you go to firm selection than user-id will change and it will be resetted to id which you use for login.", R.drawable.spam);

                dialog.setButton2("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Keeps the first branch in effect before any switch; later switches leave
                        // switchBranchCode as it is.
                        if (Constants.switchBranchCode.isEmpty())
                        {
                            Constants.switchBranchCode = Constants.ConBranchId;
                        }

                        // Saves the current client before it is overwritten, so fileHandler can
                        // put it back when the server does not return "99~".
                        Constants.OldClientCode = Constants.LD_UID;
                        oldTerminalCode = Constants.TerminalCode;
                        oldUserName = Constants.UserName;
                        oldBranchId = Constants.ConBranchId;
                        // The selected row's client code, terminal code, name and branch become
                        // the session values.
                        Constants.LD_UID = ((SwitchUserGetSet) userList.get(position)).getclientCode();
                        Constants.TerminalCode = ((SwitchUserGetSet) userList.get(position)).getterminalCode();
                        Constants.UserName = ((SwitchUserGetSet) userList.get(position)).getclientName();
                        Constants.ConBranchId = ((SwitchUserGetSet) userList.get(position)).getbranchCode();

                        try
                        {
                            // Stores the terminal and client codes encrypted. If encryption
                            // throws, the values may be left plain and the decrypt below is likely
                            // to fail into the RuntimeException.
                            Constants.TerminalCode = AESUtils.encrypt(Constants.TerminalCode);
                            Constants.LD_UID = AESUtils.encrypt(Constants.LD_UID);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            // Compares the old and new client ids in plain text, so a switch to
                            // the same client can be told apart from a real change.
                            String oldClientId = AESUtils.decrypt(Constants.OldClientCode).trim();
                            String newclientId = AESUtils.decrypt(Constants.LD_UID).trim();


                            // Only the part before the first "%" counts as the id, so "C12%B01"
                            // and "C12%B02" both compare as "C12".
                            if (oldClientId.contains("%"))
                            {
                                String[] splitted = oldClientId.split("\\%", -1);
                                oldClientId = splitted[0];
                            }
                            if (newclientId.contains("%")) {
                                String[] splitted = newclientId.split("\\%", -1);
                                newclientId = splitted[0];
                            }


                            // Only a different client triggers the server-side switch
                            if (!oldClientId.equalsIgnoreCase(newclientId))
                            {
                                // A non-cancelable notice; its OK button is the only path that
                                // calls the server.
                                AlertDialog dialogAlert = new AlertDialog.Builder(SwitchUser.this, R.style.MyAlertDialogTheme).create();
                                dialogAlert.setTitle("Alert");
                                dialogAlert.setCancelable(false);
                                dialogAlert.setMessage("This client name is activated :" + ((SwitchUserGetSet) userList.get(position)).getclientName());
                                dialogAlert.setIcon(R.drawable.spam);
                                dialogAlert.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        try
                                        {
                                            triggerSwitchUser(SwitchUser.this);
                                        } catch (Exception e)
                                        {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                });

                                dialogAlert.show();

                                TextView textView = (TextView) dialogAlert.findViewById(android.R.id.message);
                                Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(typeFace);
                            }
                            else
                            {
                                // Same client: only the notice is shown and no service call is
                                // made, although the Constants fields were already rewritten from
                                // the row.
                                AlertDialog dialogAlert = new AlertDialog.Builder(SwitchUser.this, R.style.MyAlertDialogTheme).create();
                                dialogAlert.setTitle("Alert");
                                dialogAlert.setCancelable(false);
                                dialogAlert.setMessage("This client name is activated :" + ((SwitchUserGetSet) userList.get(position)).getclientName());
                                dialogAlert.setIcon(R.drawable.spam);
                                dialogAlert.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                });

                                dialogAlert.show();

                                TextView textView = (TextView) dialogAlert.findViewById(android.R.id.message);
                                Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(typeFace);
                            }
                        } catch (Exception e)
                        {
                            throw new RuntimeException(e);
                        }
                    }
                });
                dialog.setButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                dialog.show();

                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                textView.setTypeface(typeFace);
            }
        });
        // Parses the passed reply off the main thread and reports back through handler.
        Thread splitData = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Takes the text between the first and second "~", so "00~{\"GT\":[...]}"
                    // yields the JSON object. A reply with no "~" throws, and the general catch
                    // leaves the list empty.
                    responseData = responseData.split("\\~")[1];
                    JSONObject jsonObj;
                    JSONArray jsonLastArraySession;

                    jsonObj = new JSONObject(responseData);
                    jsonLastArraySession = jsonObj.getJSONArray("GT");
                    int l = jsonLastArraySession.length();

                    // An empty "GT" array posts a "No Record Found" alert after 50 ms instead of
                    // building a list.
                    if (jsonLastArraySession.length() != 0) {
                        SwitchUser.this.userList = new ArrayList();

                        for (int j = 0; j < jsonLastArraySession.length(); j++)
                        {
                            SwitchUserGetSet objcontacts = new SwitchUserGetSet();

                            JSONObject logObject = jsonLastArraySession.getJSONObject(j);
                            // Each of the five fields goes through the same rule: a missing key,
                            // an empty value or the literal text "null" becomes "", and any other
                            // value is stored trimmed.
                            if (logObject.has("CCLIENTNAME")) {
                                if (logObject.getString("CCLIENTNAME").isEmpty() == true ||
                                        logObject.getString("CCLIENTNAME").equals("") == true ||
                                        logObject.getString("CCLIENTNAME").equals("null") == true ||
                                        logObject.getString("CCLIENTNAME").equals(null) == true) {
                                    objcontacts.setclientName("");
                                } else {
                                    objcontacts.setclientName(jsonLastArraySession.getJSONObject(j).getString("CCLIENTNAME").trim());
                                }
                            } else {
                                objcontacts.setclientName("");
                            }

                            if (logObject.has("CCLIENTCODE")) {
                                if (logObject.getString("CCLIENTCODE").isEmpty() == true ||
                                        logObject.getString("CCLIENTCODE").equals("") == true ||
                                        logObject.getString("CCLIENTCODE").equals("null") == true ||
                                        logObject.getString("CCLIENTCODE").equals(null) == true) {
                                    objcontacts.setclientCode("");
                                } else {
                                    objcontacts.setclientCode(jsonLastArraySession.getJSONObject(j).getString("CCLIENTCODE").trim());
                                }
                            } else {
                                objcontacts.setclientCode("");
                            }

                            logObject = jsonLastArraySession.getJSONObject(j);
                            if (logObject.has("CBRANCHCODE")) {
                                if (logObject.getString("CBRANCHCODE").isEmpty() == true ||
                                        logObject.getString("CBRANCHCODE").equals("") == true ||
                                        logObject.getString("CBRANCHCODE").equals("null") == true ||
                                        logObject.getString("CBRANCHCODE").equals(null) == true) {
                                    objcontacts.setbranchCode("");
                                } else {
                                    objcontacts.setbranchCode(jsonLastArraySession.getJSONObject(j).getString("CBRANCHCODE").trim());
                                }
                            } else {
                                objcontacts.setbranchCode("");
                            }

                            logObject = jsonLastArraySession.getJSONObject(j);
                            if (logObject.has("CTERMINALCODE")) {
                                if (logObject.getString("CTERMINALCODE").isEmpty() == true ||
                                        logObject.getString("CTERMINALCODE").equals("") == true ||
                                        logObject.getString("CTERMINALCODE").equals("null") == true ||
                                        logObject.getString("CTERMINALCODE").equals(null) == true) {
                                    objcontacts.setterminalCode("");
                                } else {
                                    objcontacts.setterminalCode(jsonLastArraySession.getJSONObject(j).getString("CTERMINALCODE").trim());
                                }
                            } else {
                                objcontacts.setterminalCode("");
                            }

                            logObject = jsonLastArraySession.getJSONObject(j);
                            if (logObject.has("NALLOWINTERMOVEMENT")) {
                                if (logObject.getString("NALLOWINTERMOVEMENT").isEmpty() == true ||
                                        logObject.getString("NALLOWINTERMOVEMENT").equals("") == true ||
                                        logObject.getString("NALLOWINTERMOVEMENT").equals("null") == true ||
                                        logObject.getString("NALLOWINTERMOVEMENT").equals(null) == true) {
                                    objcontacts.setallowMovement("");
                                } else {
                                    objcontacts.setallowMovement(jsonLastArraySession.getJSONObject(j).getString("NALLOWINTERMOVEMENT").trim());
                                }
                            } else {
                                objcontacts.setallowMovement("");
                            }

                            // Rows are added in JSON array order, so list positions match the
                            // array indices.
                            userList.add(objcontacts);
                        }

                        // Message 1 tells the main-thread handler that userList is complete and
                        // can be bound.
                        handler.sendEmptyMessage(1);
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                try
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme);
                                    AlertDialog dialogAlert = builder.create();
                                    dialogAlert.setTitle("Alert");
                                    dialogAlert.setCancelable(false);
                                    dialogAlert.setMessage("No Record Found");
                                    dialogAlert.setIcon(R.drawable.spam);
                                    dialogAlert.setButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                        }
                                    });
                                    dialogAlert.show();

                                    TextView textView = (TextView) dialogAlert.findViewById(android.R.id.message);
                                    Typeface typeFace = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    textView.setTypeface(typeFace);
                                }
                                catch (Exception ex)
                                {
                                    MyApplication.getInstance().trackException(ex);
                                }
                            }
                        }, 50);
                    }
                }
                catch (NullPointerException e)
                {
                    MyApplication.getInstance().trackException(e);
                    e.printStackTrace();
                }
                catch (Exception ex)
                {
                    MyApplication.getInstance().trackException(ex);
                }

            }
        });

        // Created on the main thread, so it runs handleMessage on the UI thread. Only what == 1 is
        // handled.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 1)
                {
                    try
                    {
                        // Binds the finished userList to the list view; this is the only place the
                        // adapter is set.
                        CustAdapSwitchUser adapter = new CustAdapSwitchUser(activity, userList);
                        listView.setAdapter(adapter);
                    }
                    catch (NullPointerException e)
                    {
                        MyApplication.getInstance().trackException(e);
                        e.printStackTrace();
                    }
                    catch (Exception ex)
                    {
                        MyApplication.getInstance().trackException(ex);
                    }
                }
            }
        };
        // Started once the handler it posts to exists.
        splitData.start();
    }
    /**
     * Calls finish after the superclass teardown, when the activity is already being destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }
    /**
     * Rebuilds the profile menu each time and titles its userInfo item "Welcome " plus
     * Constants.UserName, so the name shown follows the latest switch.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);

        MenuItem item = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);

        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Used by showPopup to load menu_main into a popup with the refrr item hidden.
     */
    public boolean onPrepareOptionsMenu2(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item1 = menu.findItem(R.id.refrr);
        item1.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The string written here only makes sure a bundle exists; onCreate checks whether a bundle is
     * present and never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Marks the screen as stopped so a service reply that arrives later is ignored.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        switchState = "stop";
    }
    /**
     * Shows menu_main as a popup on the given view; choosing menuss opens LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if(item.getItemId()==R.id.menuss)
                {

                    Intent intent = new Intent(SwitchUser.this,LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SwitchUser.this.startActivity(intent);
                }
                // Returning false leaves the click unconsumed for all items, menuss included.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
