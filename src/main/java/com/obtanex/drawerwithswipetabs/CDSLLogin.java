/*
 * Collects a CDSL user id and password, checks and normalises the id, and verifies the login with
 * the CheckAccess web service. onClick locks the inputs, picks one of two id modes from
 * Constants.Mutlicdsldpid, builds eight PropertyInfo parameters and passes them to
 * initiateSerViceCall, which makes the call on a new worker thread. fileHandler runs on that same
 * thread and sorts the reply into one of three outcomes: a connection failure, a success starting
 * with "99", or a rejected login. Dialogs and control resets are posted to the main looper. On
 * success it fills shared Constants (user name, token and, in multi-DP mode, the DP picker
 * arrays), may save the credentials in SharedPreferences, and opens LDMenus. State passes between
 * these steps through static Constants fields and through this fragment's public fields, which
 * onClick sets before the background code reads them.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Login screen fragment that acts as its own click listener. Failure paths that end in an alert
 * put the screen back to its idle state from the alert's OK button: the progress bar is hidden and
 * the id field, password field and login button are enabled again.
 */
public class CDSLLogin extends Fragment implements View.OnClickListener {

    /**
     * Name of the private SharedPreferences file. fileHandler reads the saved cdsluser and
     * cdslpass from it and writes them there when the user agrees to save.
     */
    public static final String ShaPref = "MyShaPreff";
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * Scratch holder for the multi-DP entry being split in fileHandler. It is reset to an empty
     * string after each entry.
     */
    public String test = "";
    public View rootView;
    public String password;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Button loginButton;
    public EditText userIdField, passwordField;
    /**
     * In single-DP mode this holds the client id zero-padded to 8 digits. In multi-DP mode it
     * holds the whole entered id, and fileHandler later cuts the DP id out of it.
     */
    public String paddedUserId = "";
    /**
     * Full id sent to CheckAccess in single-DP mode, either the 16-character entry or "120" + DP
     * id + padded id. It is saved as cdsluser when the user chooses to save.
     */
    public String boUserId;
    public ProgressBar progressBar;
    public String userId;
    /**
     * Body of a multi-DP success reply after the "99" prefix is dropped. It is split on "~" into
     * one entry per DP.
     */
    public String multiDpData;

    @Override
    public void onResume() {
        // Hides the profile view reached through a MainActivity instance. Any exception is
        // reported to trackException, and the progress bar is hidden 100 ms later on the main
        // thread.
        super.onResume();
        try {
            MainActivity mainActivity=new MainActivity();
            mainActivity.userProfile.setVisibility(View.GONE);
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  progressBar.setVisibility(View.INVISIBLE);
               }
            }, 100);
            e.getMessage();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the cdsllogin layout and keeps references to its views in fields, because
        // onClick and the background callbacks use them to lock and unlock the form.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.cdsllogin, container, false);
        userIdField = rootView.findViewById(R.id.txtCDSLUid);
        passwordField = rootView.findViewById(R.id.txtCDSLPWD);
        loginButton = rootView.findViewById(R.id.btnCDSLLgSbt);
        progressBar = rootView.findViewById(R.id.pgBarCDSL);
        TextView versionNo=(TextView) rootView.findViewById(R.id.txtversion);
        versionNo.setText("Version No  "+ Constants.VersionNO);
        // These statics record the page and tab that are now active, for code that reads
        // Constants.
        Constants.activePageName="Cdsllogin";
        Constants.checkval=true;
        MainActivity.toolbarTitle.setText("CDSL Login");
        Constants.TabSelection="CDSLMenu";
        // MULTIPLY tints the indeterminate spinner drawable with the given RGB colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), android.graphics.PorterDuff.Mode.MULTIPLY);
        loginButton.setOnClickListener(this);
            try {
                MainActivity mainActivity=new MainActivity();
                mainActivity.userProfile.setVisibility(View.GONE);
                // In multi-DP mode the hint asks for the full 16-digit BO id. That matches the
                // length check in onClick, which then rejects trimmed ids shorter than 16.
                if (Constants.Mutlicdsldpid.equals("Y")){
                    userIdField.setHint("Enter 16 digit BO-Id");
                }
           }
           catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
                e.getMessage();
            }
    return rootView;
    }


    @Override
    public void onClick(View view) {
        // Only the login button is handled. The three inputs are disabled first so that a second
        // attempt can't start while this one is pending.
        if (view.getId() == R.id.btnCDSLLgSbt)
        {

            loginButton.setEnabled(false);
            userIdField.setEnabled(false);
            passwordField.setEnabled(false);
            // Dpusername is cleared and then set to the raw entered text before any check. A
            // rejected attempt therefore still leaves the last typed id in Constants.
            Constants.Dpusername="";
            progressBar.setVisibility(View.VISIBLE);
            userId = AppUtils.textOf((EditText) rootView.findViewById(R.id.txtCDSLUid));
            Constants.Dpusername=userId;
            password = AppUtils.textOf((EditText) rootView.findViewById(R.id.txtCDSLPWD));
            // The length is taken from the untrimmed text, while the empty check below trims.
            // Surrounding spaces therefore count toward the padding length in single-DP mode.
            Integer useridsize = userId.length();
            // Blank or whitespace-only id or password: an alert is shown at once, and its OK
            // button unlocks the form. No service call is made.
            if (userId.trim().isEmpty() || password.trim().isEmpty()) {
                android.app.AlertDialog userAlter = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                userAlter.setTitle("Alert Dialog");
                userAlter.setMessage("User ID & Password Should not be empty.");
                userAlter.setIcon(R.drawable.spam);
                userAlter.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.INVISIBLE);
                        loginButton.setEnabled(true);
                        userIdField.setEnabled(true);
                        passwordField.setEnabled(true);
                    }
                });
                userAlter.show();
            }
             else if (Constants.Mutlicdsldpid.equals("Y")) {
                if (userId.trim().length()<16){
                    android.app.AlertDialog userAlter = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogTheme).create();
                    userAlter.setTitle("Alert");
                    userAlter.setMessage("Please enter proper DP-ID");
                    userAlter.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar.setVisibility(View.INVISIBLE);
                            loginButton.setEnabled(true);
                            userIdField.setEnabled(true);
                            passwordField.setEnabled(true);
                        }
                    });
                    userAlter.show();

                }

                else {
                    // The raw id is also stored as paddedUserId, because fileHandler later parses
                    // the DP id from characters 3 to 7 of this field.
                    paddedUserId = userId;
                    Constants.ConCDSLUsrId = paddedUserId;
                    try {
                        // Each of the eight PropertyInfo slots must be created before it is named.
                        // The names, values and order form the CheckAccess parameter list passed
                        // to AndroidUtils.callWebService.
                        PropertyInfo[] params = new PropertyInfo[8];

                        for (int i = 0; i < params.length; i++) {
                            params[i] = new PropertyInfo();
                        }
                       // Records in shared Constants that the multi-DP login mode was used.
                       Constants.chechMultidp = "Present";
                        params[0].setName("lcSoftware");
                        params[0].setValue("CDSL|Y");

                        params[1].setName("lcUserId");
                        params[1].setValue(userId);

                        params[2].setName("lcPassword");
                        params[2].setValue(password);

                        params[3].setName("lcConnectTo");
                        params[3].setValue(Constants.CDSL_ConStr);

                        params[4].setName("lnFirmNumber");
                        params[4].setValue(Constants.ConCDSLFirmNo);

                        params[5].setName("lnDpid");
                        params[5].setValue(Constants.ConCDSLDPID);


                        params[6].setName("lcFirmNumber");
                        params[6].setValue("");

                        params[7].setName("p_SQL");
                        params[7].setValue("");

                        // Returns at once. The reply is handled on a worker thread, so the form
                        // stays locked until a posted callback unlocks it.
                        initiateSerViceCall("CheckAccess", params);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            else {
                // Single-DP mode: an id of exactly 16 characters is used as the full BO id without
                // change.
                if (useridsize == 16)
                {
                    boUserId = userId;
                    Constants.ConCDSLUsrId = boUserId;
                }

                else {
                    // Short client ids are zero-padded to 8 digits and prefixed with the DP id
                    switch (useridsize) {
                        // Client ids of 1 to 8 characters are left-padded with zeros to 8
                        // characters. For example, "1234" becomes "00001234".
                        case 1:
                            paddedUserId = "0000000" + userId;
                            break;
                        case 2:
                            paddedUserId = "000000" + userId;
                            break;
                        case 3:
                            paddedUserId = "00000" + userId;
                            break;
                        case 4:
                            paddedUserId = "0000" + userId;
                            break;
                        case 5:
                            paddedUserId = "000" + userId;
                            break;
                        case 6:
                            paddedUserId = "00" + userId;
                            break;
                        case 7:
                            paddedUserId = "0" + userId;
                            break;
                        case 8:
                            paddedUserId = userId;
                            break;
                        // Any other length (9 to 15, or more than 16) gets an "Invalid Username
                        // and password" alert after a 1000 ms delay. The return skips the service
                        // call, so the form stays locked until OK is pressed.
                        default:
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.app.AlertDialog userAlter = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    userAlter.setTitle("Alert");
                                    userAlter.setMessage("Invalid Username and password");
                                    userAlter.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            loginButton.setEnabled(true);
                                            userIdField.setEnabled(true);
                                            passwordField.setEnabled(true);
                                        }
                                    });
                                    userAlter.show();
                                }

                            }, 1000);
                            return;
                    }
                    // Builds the full id from the DP id and the padded client id. For example, DP
                    // id 12345 and "00001234" give "1201234500001234", which has 16 characters.
                    boUserId = "120" + Constants.ConCDSLDPID + paddedUserId;
                    Constants.ConCDSLUsrId = boUserId;
                }
                    // Reached both for a 16-character id and for a padded one, and in both cases
                    // it sends boUserId.
                    try {
                        PropertyInfo[] params = new PropertyInfo[8];

                        for (int i = 0; i < params.length; i++) {
                            params[i] = new PropertyInfo();
                        }
                        // Marks the single-DP mode in shared Constants and sends plain "CDSL" as
                        // the software value.
                        Constants.chechMultidp = "Not Present";
                        params[0].setName("lcSoftware");
                        params[0].setValue("CDSL");

                        params[1].setName("lcUserId");
                        params[1].setValue(boUserId);

                        params[2].setName("lcPassword");
                        params[2].setValue(password);

                        params[3].setName("lcConnectTo");
                        params[3].setValue(Constants.CDSL_ConStr);

                        params[4].setName("lnFirmNumber");
                        params[4].setValue(Constants.ConCDSLFirmNo);

                        params[5].setName("lnDpid");
                        params[5].setValue(Constants.ConCDSLDPID);


                        params[6].setName("lcFirmNumber");
                        params[6].setValue("");

                        params[7].setName("p_SQL");
                        params[7].setValue("");

                        initiateSerViceCall("CheckAccess", params);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }

            }
        }
    }

    /**
     * Runs the CheckAccess call on a new plain Thread so the network request stays off the main
     * thread. Any UI work after it is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {
        Runnable r = new Runnable() {

            public void run() {
                Object reply = null;
                try {
                    // Blocks this worker thread until AndroidUtils.callWebService returns.
                    // Failures in connecting can also come back as reply text, which fileHandler
                    // tests for.
                    reply = AndroidUtils.callWebService(methodName,
                            params);
                    Message val = new Message();
                    // A session-expired reply is handed to AndroidUtils.sessionAlert and is not
                    // passed to fileHandler.
                    if (reply.toString().startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());

                    } else {
                        val.obj = reply;
                        fileHandler(reply.toString());
                    }

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            loginButton.setEnabled(true);
                            userIdField.setEnabled(true);
                            passwordField.setEnabled(true);
                            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }

            }

            // Sorts the reply text into one of three outcomes: a connection failure, a success
            // prefixed "99", or any other text, which is treated as bad credentials. It runs on
            // the worker thread and posts all dialogs to the main thread.
            private void fileHandler(String reply) {

                try {
                    // An exact SocketTimeoutException text, or a host lookup failure message
                    // anywhere in the reply, leads to a non-cancelable "Server cannot be
                    // connected" alert after 1000 ms. Its OK button unlocks the form.
                    if (reply.equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog userAlter = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    userAlter.setTitle("Alert");
                                    userAlter.setCancelable(false);
                                    userAlter.setMessage("Server cannot be connected\nPlease Try Later");
                                    userAlter.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            loginButton.setEnabled(true);
                                            userIdField.setEnabled(true);
                                            passwordField.setEnabled(true);
                                        }
                                    });
                                    userAlter.show();
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }, 100);
                                }
                            }
                        }, 1000);

                    } else {
                        // Preferences and the editor are fetched here and stored in fields,
                        // because the YES handler of the save dialog writes through
                        // preferencesEditor later.
                        preferences = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                        preferencesEditor = preferences.edit();

                        // Success reply: the fields are split on "~" with limit -1, so trailing
                        // empty fields are kept. Field 1 is the name and field 2, when present, is
                        // a token kept in mmlogintknmm. A reply of just "99" has no field 1, and
                        // the outer catch then shows the error toast.
                        if (reply.trim().startsWith("99")) {
                            String[] array = reply.split("\\~", -1);
                            if (array.length > 2) {
                                Constants.mmlogintknmm = array[2].trim();
                            }
                            String sname = array[1].toString();
                            String request = "";

                            // Capitalise the first letter of each word of the user name
                            if (sname.length() != 0) {
                                request = request + Character.toUpperCase(array[1].toString().charAt(0));
                                for (int i = 1; i < array[1].toString().length(); i++) {
                                    char ch = array[1].toString().charAt(i);
                                    if (array[1].toString().charAt(i - 1) == ' ') request = request + Character.toUpperCase(ch);
                                    else request = request + Character.toLowerCase(ch);
                                }
                            }

                            // In multi-DP mode the name from the reply is not used, and the shared
                            // user name is set to "Guest" instead.
                            if (Constants.Mutlicdsldpid.equals("Y")) {
                                Constants.UserName ="Guest";
                            }
                            else {
                                Constants.UserName = request;
                            }

                            Integer strlength = reply.length();

                            if (Constants.Mutlicdsldpid.equals("Y")) {
                                // Takes characters 3 to 7 of the entered 16-digit id as the DP id.
                                // For example, "1201234500001234" gives "12345", stored as an
                                // Integer.
                                Constants.ConCDSLDPID = Integer.valueOf(paddedUserId.substring(3, 8));

                                // Drops the first three characters (the "99" code and its
                                // separator) and the last character, then splits the rest on "~".
                                // Each piece is treated as one DP entry.
                                multiDpData = reply.substring(3, strlength - 1);
                                Constants.MUltidp = multiDpData.split("~", -1);
                                // Both arrays have one extra slot, because index 0 holds the
                                // placeholder pair "Select your DP" / "Guest". Entry k of MUltidp
                                // lands at index k+1.
                                Constants.MultiDPData = new String[Constants.MUltidp.length + 1];
                                Constants.MultiDPData2 = new String[Constants.MUltidp.length + 1];

                                // The loop runs to the array length inclusive so that the
                                // placeholder slot and every entry are filled. Each entry is split
                                // on "|": part 0 goes to MultiDPData and part 1, capitalised as
                                // above, goes to MultiDPData2.
                                for (int i = 0; i <= Constants.MUltidp.length; i++) {
                                    try {
                                        if (i == 0) {
                                            Constants.MultiDPData[i] = "Select your DP";
                                            Constants.MultiDPData2[i] = "Guest";
                                        }
                                       else {
                                              test = Constants.MUltidp[i - 1].toString();
                                           Constants.MUltiName = test.split("\\|", -1);
                                            Constants.MultiDPData[i] = Constants.MUltiName[0];
                                            String uName = Constants.MUltiName[1].toString();
                                            String capName = "";

                                            if (uName.length() != 0) {
                                                capName =capName+ Character.toUpperCase(Constants.MUltiName[1].toString().charAt(0));
                                                for (int j = 1; j < Constants.MUltiName[1].toString().length(); j++) {
                                                    char ch =Constants.MUltiName[1].toString().charAt(j);
                                                    if (Constants.MUltiName[1].toString().charAt(j - 1) == ' ')
                                                        capName = capName + Character.toUpperCase(ch);
                                                    else capName =capName+ Character.toLowerCase(ch);
                                                }
                                            }
                                            Constants.MultiDPData2[i] = capName;
                                        }
                                        test="";
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        Log.d("", e.toString());
                                    }
                                }

                            }

                            // If both a saved password and a saved user exist, the save prompt is
                            // skipped and LDMenus opens. Otherwise the user is asked whether to
                            // save the credentials.
                            try {
                                String cdslPass = preferences.getString("cdslpass", null);
                                String cdslUser=preferences.getString("cdsluser", null);
                                preferences.getString("CDSLNAME", null);

                                if (cdslPass != null && cdslUser !=null ) {

                                    // The form reset is posted 100 ms ahead to the main thread,
                                    // while LDMenus is started directly from this worker thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loginButton.setEnabled(true);
                                            userIdField.setEnabled(true);
                                            passwordField.setEnabled(true);
                                            userIdField.clearFocus();
                                            passwordField.clearFocus();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }, 100);
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), LDMenus.class);
                                    startActivity(intent);

                                } else {
                                    // The save prompt is posted to the main thread without delay.
                                    // setCancelable(false) means one of its two buttons must be
                                    // pressed, and both of them open LDMenus.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AlertDialog userAlter = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                                userAlter.setTitle("Alert");
                                                userAlter.setCancelable(false);
                                                userAlter.setMessage("Do you want to save password?");

                                                // NO: the form is unlocked and cleared, and the menu
                                                // opens with nothing written to preferences.
                                                userAlter.setButton("NO", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loginButton.setEnabled(true);
                                                        userIdField.setEnabled(true);
                                                        passwordField.setEnabled(true);
                                                        userIdField.clearFocus();
                                                        passwordField.clearFocus();
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        userIdField.setText("");
                                                        passwordField.setText("");
                                                        Intent intent = new Intent();
                                                        intent.setClass(getActivity(), LDMenus.class);
                                                        startActivity(intent);
                                                    }
                                                });

                                                // YES: the password, the display name and the id are
                                                // stored. The id is the raw entry in multi-DP mode
                                                // and boUserId otherwise. savelogin is set to "yes",
                                                // and commit writes these values to disk
                                                // synchronously before the fields are cleared and
                                                // the menu opens.
                                                userAlter.setButton2("YES", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        preferencesEditor.putString("cdslpass", password);
                                                        preferencesEditor.putString("CDSLNAME", Constants.UserName);
                                                        loginButton.setEnabled(true);
                                                        userIdField.setEnabled(true);
                                                        passwordField.setEnabled(true);
                                                        userIdField.clearFocus();
                                                        passwordField.clearFocus();
                                                        if (Constants.Mutlicdsldpid.equals("Y")) {
                                                            preferencesEditor.putString("cdsluser", userId);
                                                        }
                                                        else {
                                                            preferencesEditor.putString("cdsluser", boUserId);
                                                        }
                                                        preferencesEditor.putString("savelogin","yes");
                                                        preferencesEditor.commit();
                                                        userIdField.setText("");
                                                        passwordField.setText("");
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Intent intent = new Intent();
                                                        intent.setClass(getActivity(), LDMenus.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                userAlter.show();
                                            } catch (Exception e) {
                                                MyApplication.getInstance().trackException(e);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A failure while reading preferences or scheduling the prompt
                                // only hides the progress bar after 100 ms.
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        } else {
                            // Any reply that is not a connection failure and does not start with
                            // "99" is treated as rejected credentials. It gets a non-cancelable
                            // alert after 1000 ms, and the alert's OK button unlocks the form.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        android.app.AlertDialog userAlter = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                        userAlter.setTitle("Alert");
                                        userAlter.setCancelable(false);
                                        userAlter.setMessage("Invalid Username and password");
                                        userAlter.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                loginButton.setEnabled(true);
                                                userIdField.setEnabled(true);
                                                passwordField.setEnabled(true);
                                            }
                                        });
                                        userAlter.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }, 100);
                                    }
                                }
                            }, 1000);
                        }


                    }
                } catch (Exception e) {
                    // Covers failures anywhere in fileHandler, for example a missing activity or a
                    // reply too short to split. The progress bar is hidden and a generic toast is
                    // shown after 100 ms.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }

            }
        };

        // A new thread is started for each attempt. Only one attempt runs at a time, because
        // onClick disables the button until a reset path enables it again.
        Thread t1 = new Thread(r);
        t1.start();

    }




}
