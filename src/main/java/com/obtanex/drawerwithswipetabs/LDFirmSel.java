/*
 * Shows the firms parsed from the XML in Constants.LD_Firms and sends the user on to the login
 * screen for a tapped firm, or to the eKYC account-opening screen from the close image once camera
 * and microphone access are in place. onCreateView wires the views and a main-thread Handler, then
 * starts a worker thread that runs PageSlid, which builds firmList and sends message 1 so the
 * handler sorts and shows it. A login web call made through initiateSerViceCall runs on its own
 * thread and passes the raw reply to fileHandler or singleLoginfileHandler, chosen by
 * Constants.IsSingleLogin. On success these split the pipe- and tilde-delimited reply into many
 * static Constants fields; on failure they pick an alert dialog from the error text. Most outcomes
 * end by hiding the progress bar and setting Constants.checkval to true, and the saved credentials
 * in userId and password are reread from SharedPreferences at several points.
 */
package com.obtanex.drawerwithswipetabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.CameraUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustomListViewAdapter;
import com.obtanex.CustAdapter.LstTest;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKycOpenAccount;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * HandlerLeak is suppressed because the anonymous Handler built in onCreateView is an inner class
 * that holds a reference to this fragment for as long as messages for it are queued.
 */
@SuppressLint("HandlerLeak")
public class LDFirmSel extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Bound in onCreateView; taps on its rows come back to onItemClick on this fragment, which
     * reads firmList at the tapped position.
     */
    public ListView listView = null;
    /**
     * A new adapter is built each time the handler receives message 1, so whatever firmList holds
     * at that moment is what gets shown.
     */
    public CustomListViewAdapter listAdapter;
    /**
     * Raw list of LstTest items that PageSlid replaces on the worker thread and the handler and
     * onItemClick read on the main thread. After the handler's sort, a row position in onItemClick
     * refers to this sorted order.
     */
    public ArrayList firmList;
    /**
     * Assigned in onCreateView before the parsing thread starts. PageSlid sends message 1 to it,
     * so it has to exist by the time parsing finishes.
     */
    public Handler handler = null;
    /**
     * Made visible in onCreateView and hidden again on completion or failure. Many callers run off
     * the main thread, so most of the hiding is posted to the main looper.
     */
    public ProgressBar progressBar;
    /**
     * Read from the "pass" and "user" keys of the MyShaPreff preferences, and null when a key is
     * absent. The close image treats a null userId as "no saved account". The login reply handlers
     * copy both values into Constants and use userId for LoginUserId.
     */
    public String userId, password;
    /**
     * Reused for every preference read and write in this fragment; each access fetches the
     * preferences again from the activity.
     */
    public SharedPreferences prefs;
    public View rootView;
    /**
     * Recreated with prefs.edit() right before each write, so it never holds edits between calls.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Same file name as the literal "MyShaPreff" used by the reads in onCreateView, onItemClick
     * and onResume, so the stored userName and the saved credentials sit in one preferences file.
     * Changing one spelling without the others would split them across two files.
     */
    public final String ShaPref = "MyShaPreff";
    public String Premission = "";
    /**
     * Compared with the type argument in requestCameraPermission. The calls in this class pass 1,
     * so the eKYC screen opens once every permission is granted.
     */
    public final int MEDIA_TYPE_IMAGE = 1;
    /**
     * initiateSerViceCall acts on a reply only when this equals "start", ignoring case. onStop
     * writes "stop", so replies that arrive after the fragment stops are dropped without showing
     * anything. It starts out as the empty string.
     */
    public String activityState = "";

    /**
     * Orders LstTest items by the string from getFinYrs, ignoring case, by comparing the second
     * item to the first. This reverses natural order, so larger financial-year strings come first
     * in the sorted list.
     */
    public static Comparator<LstTest> StringAscComparator = new Comparator<LstTest>() {

        @Override
        public int compare(LstTest state1, LstTest state2) {
            // Worked case: with state1 holding "2022-23" and state2 holding "2023-24",
            // "2023-24".compareToIgnoreCase("2022-23") is positive, so state1 sorts after state2
            // and the later year is listed on top.
            String mpid = state1.getFinYrs();
            String locationId = state2.getFinYrs();
            // A null getFinYrs on state2 would throw here and stop Collections.sort. The handler's
            // catch then only hides the progress bar, and no adapter gets attached.
            return locationId.compareToIgnoreCase(mpid);
        }
    };
    /**
     * Bound to the imgAccountClose view. Its click listener starts the open-account flow rather
     * than closing anything in this fragment.
     */
    public ImageView closeButton;

    /**
     * Runs a named web-service method with the given properties on a new thread and hands the
     * reply to one of the two reply handlers. Every UI effect is posted back to the main looper.
     * The outer try covers only creating and starting the thread; failures inside the call are
     * caught in run().
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyVal) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    String resultData;
                    try {
                        // The reply comes back as a single string. The branches below compare it
                        // against exact prefixes and texts, so the server's wording decides which
                        // path runs.
                        resultData = AndroidUtils.callWebService(methodName, propertyVal);
                        // A session-expired reply raises the session alert but does not stop
                        // processing. If the fragment is still in the "start" state, the same
                        // reply then goes on to a reply handler, which normally ends in its
                        // generic error dialog.
                        if (resultData.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        }
                        // Replies that arrive after onStop set activityState to "stop" are dropped
                        // here. No dialog is shown, and the progress bar and checkval are left as
                        // they were.
                        if (activityState.equalsIgnoreCase("start")) {
                            Message msg = new Message();
                            // Only this exact listener-error text skips both reply handlers. The
                            // raw reply is shown as-is in a dialog after one second; any other
                            // text, even a different database error, goes through the handler
                            // chosen below.
                            if (!resultData.equals("01~01~ORA-12518: TNS:listener could not hand off client connection")) {
                                msg.obj = resultData;
                                // IsSingleLogin "YES" selects the layout in which field 2 carries
                                // the terminal code and user id, and many more trailing fields
                                // follow. Any other value uses the shorter layout that fileHandler
                                // reads.
                                if (Constants.IsSingleLogin.equals("YES")) {
                                    singleLoginfileHandler(resultData);
                                } else {
                                    fileHandler(resultData);
                                }

                            } else {

                                String result = resultData;
                                // Dialogs must be built on the main thread, so this is posted to
                                // the main looper with a one-second delay instead of being shown
                                // from the worker thread.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {

                                        AlertDialog alert;
                                        // The dialog comes from a helper given a themed builder,
                                        // the title "Alert" and false. The reply text is set on it
                                        // afterwards, so the helper does not need to know the
                                        // message.
                                        alert = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                        alert.setMessage(result);
                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Each button that dismisses an outcome dialog sets
                                                // checkval back to true and hides the spinner. Both
                                                // must be reset here, because this branch sends
                                                // nothing to the reply handlers.
                                                Constants.checkval = true;
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alert.show();
                                        // The message TextView is looked up only after show(),
                                        // once the dialog's views exist, so the Times New Roman
                                        // font can be applied to the shown text.
                                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                        messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                    }

                                }, 1000);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the call or in picking a handler is recorded, and the
                        // spinner and checkval are reset after 10 ms on the main looper so the
                        // screen does not stay busy.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Constants.checkval = true;
                            }
                        }, 10);
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only if the thread itself cannot be created or started. The user gets a
            // short toast along with the same spinner and checkval reset.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    Constants.checkval = true;

                }
            }, 10);
        }
    }

    /**
     * Interprets a reply in the shorter login layout. Connection failures, an exact
     * invalid-credentials reply, a "99"-prefixed success and several known error texts each lead
     * to their own dialog or screen. On success it fills Constants from fixed field positions and
     * opens LDMenus. Every path posts its UI work to the main looper, and any exception from a
     * missing field lands in the outer catch with a "Please Select firm Again" toast.
     */
    @SuppressLint("SetTextI18n")
    private void fileHandler(String resultData) {
        try {
            // Three replies count as "cannot connect": an empty string, the exact socket-timeout
            // class name, and any text containing the host-lookup failure phrase. Only the last of
            // these is trimmed before testing.
            if (resultData.equals("") || resultData.equals("java.net.SocketTimeoutException") || resultData.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alert;
                        alert = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Server cannot be connected\nPlease Try Later");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Constants.checkval = true;
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alert.show();
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                    }
                }, 1000);


            } else {
                // An exact match on this text, with nothing after it; a longer reply that starts
                // the same way goes on to the later branches.
                if (resultData.equals("01~Invalid User ID or Password")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert Dialog");
                            alert.setMessage(" Invalid User ID & Password");
                            alert.setIcon(R.drawable.spam);
                            alert.setCancelable(false);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Constants.checkval = true;
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alert.show();
                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));

                        }
                    }, 1000);

                } else {
                    // Success is decided by the "99" prefix after trimming. For example, " 99|..."
                    // with a leading space still counts, while the split below works on the
                    // untrimmed string.
                    boolean myStartsWith99 = resultData.trim().startsWith("99");
                    if (myStartsWith99) {
                        // The whole reply is kept in ConCheckAcc, and the locally saved userId and
                        // password are copied into several Constants fields before any parsing.
                        // These copies stay set even if a later index read throws.
                        Constants.ConCheckAcc = resultData;
                        Constants.razorPayLdUID = userId;
                        Constants.LD_UID = userId;
                        Constants.UserId = userId;
                        Constants.LD_PWD = password;
                        // The -1 limit keeps trailing empty fields. For example, "99|a||" splits
                        // into 4 elements, not 2, so fixed positions still line up when the last
                        // fields are blank.
                        String[] array = resultData.split("\\|", -1);
                        // Terminal code is pipe field 3. The reads below also need fields 5 and 7,
                        // so a reply with fewer than 8 pipe fields throws and ends in the outer
                        // catch.
                        Constants.TerminalCode = array[3].toString();
                        // Pipe field 5 holds tilde-separated parts. Part 0 is the display name and
                        // part 2 the branch id, so part 2 must exist even when the name is empty.
                        String[] array1 = array[5].split("\\~", -1);

                        // Builds a title-case name: the first character is uppercased, any
                        // character right after a space is uppercased, and all others are
                        // lowercased. For example, "ABC  TRADERS" becomes "Abc  Traders", with the
                        // double space kept.
                        if (array1[0].toString().length() != 0) {
                            String NewLDName = "";
                            NewLDName = NewLDName + Character.toUpperCase(array1[0].toString().charAt(0));
                            for (int i = 1; i < array1[0].toString().length(); i++) {
                                Character ch1 = array1[0].toString().charAt(i);
                                Character ch2 = array1[0].toString().charAt(i - 1);
                                if (ch2 == ' ') {
                                    Character ch = Character.toUpperCase(ch1);
                                    NewLDName = NewLDName + ch;
                                } else {
                                    Character ch = Character.toLowerCase(ch1);
                                    NewLDName = NewLDName + ch;
                                }
                                // The preference write and Constants.UserName update run inside
                                // the loop, once per character after the first. A one-character
                                // name never enters the loop, so both keep their previous values.
                                prefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                prefsEditor.putString("userName", NewLDName);
                                Constants.UserName = NewLDName;
                                // apply() queues the write in the background; the following
                                // commit() writes the same edits synchronously before returning.
                                prefsEditor.apply();
                                prefsEditor.commit();
                            }
                        }
                        // Read even when the name is empty. A part 0 with no tildes after it
                        // leaves array1 with one element, and this index then throws.
                        Constants.ConBranchId = array1[2].toString();
                        // Pipe field 7 holds the dates in tilde parts 2 to 6. Part 5 must be at
                        // least 10 characters long for the substring below.
                        String[] array2 = array[7].split("\\~", -1);
                        Constants.ConStartDt = array2[2].toString();
                        Constants.ConEndDt = array2[3].toString();
                        Constants.GlobalStartDate = array2[4].toString();
                        // Keeps only the first 10 characters. For example, a 19-character value
                        // keeps positions 0 to 9, and a shorter value throws
                        // StringIndexOutOfBoundsException into the outer catch.
                        Constants.GlobalEndDate = array2[5].substring(0, 10);
                        // dob is trimmed here; singleLoginfileHandler stores it untrimmed.
                        Constants.dob = array2[6].toString().trim();
                        // The spinner reset waits one second on the main looper, while LDMenus
                        // starts right away from the calling thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Constants.checkval = true;
                            }
                        }, 1000);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LDMenus.class);
                        startActivity(intent);

                    } else {
                        // Every non-success reply is split on tildes, and part 1 is taken as the
                        // message. A reply with no tilde gives a one-element array, so part 1
                        // throws and the user sees the "Please Select firm Again" toast.
                        String[] arry = resultData.split("\\~", -1);
                        // An exact, full-text comparison, so any change in the server's wording
                        // sends this reply to the later contains() checks or the generic dialog
                        // instead.
                        if (arry[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")) {

                            // Shown after 50 ms, sooner than the one-second delay the other
                            // outcome dialogs use.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        final AlertDialog alert = new AlertDialog.Builder(
                                                getActivity(), R.style.MyAlertDialogTheme).create();
                                        alert.setTitle("Alert");
                                        alert.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
                                        alert.setCancelable(false);
                                        // setButton assigns the positive button and setButton2 the
                                        // negative one, so "Not Now" and "Unlock Now" sit in those
                                        // two slots.
                                        alert.setButton("Not Now",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Constants.checkval = true;
                                                    }
                                                });

                                        alert.setButton2("Unlock Now",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {

                                                        // After trim(), a string cannot equal a single
                                                        // space, so this condition is false for any non-null
                                                        // userId and LoginUserId always takes the trimmed
                                                        // userId. A null userId would throw on toString()
                                                        // when the button is clicked.
                                                        if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && password.toString().trim().equals(" ")) {

                                                            Constants.LoginUserId = "";
                                                        } else {
                                                            Constants.LoginUserId = userId.toString().trim();
                                                        }

                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Constants.checkval = true;
                                                        // Opens UnlockAcc, which can read the user id from
                                                        // Constants.LoginUserId set just above.
                                                        Intent intent = new Intent(getContext(), UnlockAcc.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                        alert.show();
                                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                        messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                Constants.checkval = true;
                                            }
                                        }, 10);
                                    }
                                }
                            }, 50);
                        } else {

                            // Splits the same reply again and keeps part 1 as a final local, so
                            // the posted runnables below can capture it.
                            String[] arry1 = resultData.split("\\~", -1);
                            final String errormsg = arry1[1];
                            // A contains() match, because this message carries a changing count of
                            // attempts. The dialog shows it with "Please try again" on a second
                            // line.
                            if (errormsg.contains("Invalid Password, Attempts Left")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg + "\nPlease try again");

                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;

                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.contains("Message : Password Not Set, Set Your Password using Change Password Option")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {

                                                            // UnlockValue is set to "yes" both before and after
                                                            // the encryption step, so it ends as "yes" even if
                                                            // encrypt throws.
                                                            Constants.UnlockValue = "yes";
                                                            Constants.checkval = true;
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            try {
                                                                // mmlgnviammm first holds the plain marker, then its
                                                                // encrypted form. If AESUtils.encrypt throws, the
                                                                // catch only prints the trace and the plain value
                                                                // stays in place.
                                                                Constants.mmlgnviammm = "loginvia";
                                                                Constants.mmlgnviammm = AESUtils.encrypt("loginvia");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Constants.UnlockValue = "yes";
                                                            // LDChangepassword opens after LoginUserId and the
                                                            // marker are set, so that screen can read them from
                                                            // Constants.
                                                            Intent intent = new Intent(getContext(), LDChangepassword.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }

                                    }

                                }, 1000);

                            } else if (errormsg.contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")) {


                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            try {
                                                                Constants.mmlgnviammm = "loginvia";
                                                                Constants.mmlgnviammm = AESUtils.encrypt("loginvia");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Intent intent = new Intent(getContext(), LDChangepassword.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.equals("Invalid User ID")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.contains("Message : Your Account is Locked, Unlock Your Account")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);

                                            alert.setButton("Not Now",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });

                                            alert.setButton2("Unlock Now",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            Intent intent = new Intent(getContext(), UnlockAcc.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }

                                    }

                                }, 1000);

                            } else {
                                // Fallback for any other text. The dialog shows the whole raw
                                // reply, code prefix included; for example "01~Some message" is
                                // shown with the "01~" still in front.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {

                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(resultData);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches index and substring failures from parsing, plus missing-activity errors.
            // After 10 ms the user is told to pick the firm again, and the spinner and checkval
            // are reset.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    Toast.makeText(getActivity(), "Please Select firm Again", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    Constants.checkval = true;


                }
            }, 10);
        }
    }


    /**
     * Same decision chain as fileHandler, but for the longer layout used when IsSingleLogin is
     * "YES". Here the terminal code and user id come from the reply instead of the saved userId.
     * Several more fields are read by position, some only when the reply is long enough, and the
     * depository ids depend on whether CDSL_Firms or NSDL_Firms is non-empty.
     */
    @SuppressLint("SetTextI18n")
    private void singleLoginfileHandler(String resultData) {

        try {
            // The same three connection-failure signals as in fileHandler, with the same
            // one-second dialog.
            if (resultData.equals("") || resultData.equals("java.net.SocketTimeoutException") || resultData.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alert;
                        alert = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Server cannot be connected\nPlease Try Later");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Constants.checkval = true;
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alert.show();
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                    }
                }, 1000);


            } else {
                if (resultData.equals("01~Invalid User ID or Password")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert Dialog");
                            alert.setMessage(" Invalid User ID & Password");
                            alert.setIcon(R.drawable.spam);
                            alert.setCancelable(false);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Constants.checkval = true;
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alert.show();
                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));


                        }
                    }, 1000);

                } else {
                    boolean myStartsWith99 = resultData.trim().startsWith("99");
                    // On success, ConCheckAcc, razorPayLdUID and LD_PWD come from local state;
                    // LD_UID and UserId are set from the reply below.
                    if (myStartsWith99) {
                        Constants.ConCheckAcc = resultData;
                        Constants.razorPayLdUID = userId;
                        Constants.LD_PWD = password;
                        // Reads pipe fields up to index 12 without a length check, so at least 13
                        // fields are needed; the -1 limit keeps trailing empty fields counted.
                        String[] array = resultData.split("\\|", -1);
                        // Pipe field 2 holds tilde parts: 0 is the terminal code and 1 the user
                        // id, which overwrites both LD_UID and UserId.
                        String[] array0 = array[2].split("\\~", -1);

                        Constants.TerminalCode = array0[0].toString();
                        Constants.LD_UID = array0[1].toString();
                        Constants.UserId = array0[1].toString();
                        // Fields 11 and 12 are trimmed before they are stored.
                        Constants.FinancialYearData = array[11].trim();
                        Constants.FinancialStartDate = array[12].trim();
                        // The tail fields are optional and are read only when the array is long
                        // enough. For example, a 15-field reply sets AlertMessage and
                        // AccountInformationMessage, while TipOfDayMsg keeps whatever value it had
                        // before.
                        if (array.length > 13) {
                            Constants.AlertMessage = array[13].trim();
                        }
                        if (array.length > 14) {
                            Constants.AccountInformationMessage = array[14].trim();
                        }
                        if (array.length > 15) {
                            Constants.TipOfDayMsg = array[15].trim();
                        }
                        // This check covers only index 16, yet the block reads up to index 19. A
                        // reply with 17 to 19 fields therefore throws here, so the four form10
                        // fields need to arrive together.
                        if (array.length > 16) {
                            Constants.form10CashStDt = array[16].trim();
                            Constants.form10CashEndDt = array[17].trim();
                            Constants.form10FoStDt = array[18].trim();
                            Constants.form10FoEndDt = array[19].trim();

                        }
                        // Index 23 is read only when present. Fields 20 to 22 are not read at all.
                        if (array.length > 23) {
                            Constants.kycnotificationMessage = array[23].trim();
                        }
                        if (array.length > 24) {
                            Constants.mmlogintknmm = array[24].trim();
                        }

                        // Here the name and branch id come from pipe field 4, not field 5. The
                        // title-casing and the per-character preference writes work as in
                        // fileHandler.
                        String[] array1 = array[4].split("\\~", -1);
                        if (array1[0].toString().length() != 0) {
                            String NewLDName = "";
                            NewLDName = NewLDName + Character.toUpperCase(array1[0].toString().charAt(0));
                            for (int i = 1; i < array1[0].toString().length(); i++) {
                                Character ch1 = array1[0].toString().charAt(i);
                                Character ch2 = array1[0].toString().charAt(i - 1);
                                if (ch2 == ' ') {
                                    Character ch = Character.toUpperCase(ch1);
                                    NewLDName = NewLDName + ch;
                                } else {
                                    Character ch = Character.toLowerCase(ch1);
                                    NewLDName = NewLDName + ch;
                                }
                                prefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                prefsEditor.putString("userName", NewLDName);
                                Constants.UserName = NewLDName;
                                prefsEditor.apply();
                                prefsEditor.commit();
                            }
                        }
                        Constants.ConBranchId = array1[2].toString();
                        // Date parts come from pipe field 6. Parts 2 to 5 are needed in both
                        // branches, and part 5 must have at least 10 characters.
                        String[] array2 = array[6].split("\\~", -1);
                        // dob is set only when there are at least 7 tilde parts, and it is stored
                        // untrimmed. With 6 parts, dob keeps whatever value it had before.
                        if (array2.length >= 7) {
                            Constants.ConStartDt = array2[2].toString();
                            Constants.ConEndDt = array2[3].toString();
                            Constants.GlobalStartDate = array2[4].toString();
                            Constants.GlobalEndDate = array2[5].substring(0, 10);
                            Constants.dob = array2[6].toString();
                        } else {
                            Constants.ConStartDt = array2[2].toString();
                            Constants.ConEndDt = array2[3].toString();
                            Constants.GlobalStartDate = array2[4].toString();
                            Constants.GlobalEndDate = array2[5].substring(0, 10);
                        }
                        // The CDSL block runs only when CDSL_Firms is non-empty, and then needs
                        // pipe field 8 with at least 5 tilde parts. Part 3 is the multi-DP flag
                        // and part 4 the user id or ids.
                        if (!Constants.CDSL_Firms.equals("")) {
                            String[] array4 = array[8].split("\\~", -1);
                            Constants.Mutlicdsldpid = array4[3];
                            Constants.Dpusername = "";
                            // A flag of exactly "Y" records "Present"; anything else records "Not
                            // Present". In both branches DpId is then filled the same way.
                            if (Constants.Mutlicdsldpid.equals("Y")) {
                                Constants.chechMultidp = "Present";
                                Constants.ConCDSLUsrId = array4[4];
                                // A starred value becomes several ids. For example, "A*B" gives
                                // DpId ["A","B"] and leaves Dpusername empty, while "A" gives a
                                // one-element DpId and Dpusername "A".
                                if (Constants.ConCDSLUsrId.contains("*")) {
                                    Constants.DpId = array4[4].split("\\*", -1);
                                } else {
                                    Constants.Dpusername = array4[4];
                                    Constants.ConCDSLUsrId = Constants.Dpusername;
                                    Constants.DpId = new String[1];
                                    Constants.DpId[0] = Constants.ConCDSLUsrId;
                                }
                            } else {
                                Constants.chechMultidp = "Not Present";
                                Constants.ConCDSLUsrId = array4[4];
                                if (Constants.ConCDSLUsrId.contains("*")) {
                                    Constants.DpId = array4[4].split("\\*", -1);
                                } else {
                                    Constants.Dpusername = array4[4];
                                    Constants.ConCDSLUsrId = Constants.Dpusername;
                                    Constants.DpId = new String[1];
                                    Constants.DpId[0] = Constants.ConCDSLUsrId;
                                }
                            }
                        }

                        // Runs only when NSDL_Firms is non-empty and then needs pipe field 10 with
                        // at least 5 tilde parts, parts 3 and 4 being the user id and name.
                        if (!Constants.NSDL_Firms.equals("")) {
                            String[] array5 = array[10].split("\\~", -1);
                            Constants.ConNSDLUsrId = array5[3];
                            Constants.NSDLUserName = array5[4];
                        }

                        // As in fileHandler, the spinner reset waits a second while LDMenus starts
                        // at once.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Constants.checkval = true;
                            }
                        }, 1000);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LDMenus.class);
                        startActivity(intent);

                    } else {
                        // The failure branches from here on match fileHandler: the text in tilde
                        // part 1 picks the dialog, and a reply without a tilde throws into the
                        // outer catch.
                        String[] arry = resultData.split("\\~", -1);
                        if (arry[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")) {


                            // The login-limit dialog again appears after 50 ms, with "Not Now" and
                            // "Unlock Now" as the positive and negative buttons.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        final AlertDialog alert = new AlertDialog.Builder(
                                                getActivity(), R.style.MyAlertDialogTheme).create();
                                        alert.setTitle("Alert");
                                        alert.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
                                        alert.setCancelable(false);
                                        alert.setButton("Not Now",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Constants.checkval = true;
                                                    }
                                                });

                                        alert.setButton2("Unlock Now",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {

                                                        // The password check compares a trimmed string with
                                                        // a single space, so this is false whenever userId
                                                        // is non-null, and the trimmed userId is stored.
                                                        if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && password.toString().trim().equals(" ")) {

                                                            Constants.LoginUserId = "";
                                                        } else {
                                                            Constants.LoginUserId = userId.toString().trim();
                                                        }

                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        Constants.checkval = true;
                                                        Intent intent = new Intent(getContext(), UnlockAcc.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                        alert.show();
                                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                        messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                Constants.checkval = true;
                                            }
                                        }, 10);
                                    }
                                }
                            }, 50);

                        } else {

                            String[] arry1 = resultData.split("\\~", -1);
                            final String errormsg = arry1[1];
                            // A contains() match, because the remaining-attempts count varies. The
                            // dialog adds "Please try again" below the server text.
                            if (errormsg.contains("Invalid Password, Attempts Left")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg + "\nPlease try again");

                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.contains("Message : Password Not Set, Set Your Password using Change Password Option")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {

                                                            // UnlockValue is set before and after the
                                                            // encryption, as in fileHandler.
                                                            Constants.UnlockValue = "yes";
                                                            Constants.checkval = true;
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            try {
                                                                // The plain marker stays in mmlgnviammm only when
                                                                // AESUtils.encrypt throws.
                                                                Constants.mmlgnviammm = "loginvia";
                                                                Constants.mmlgnviammm = AESUtils.encrypt("loginvia");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Constants.UnlockValue = "yes";
                                                            Intent intent = new Intent(getContext(), LDChangepassword.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")) {

                                // The change-password route without setting UnlockValue, as in
                                // fileHandler.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            try {
                                                                Constants.mmlgnviammm = "loginvia";
                                                                Constants.mmlgnviammm = AESUtils.encrypt("loginvia");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Intent intent = new Intent(getContext(), LDChangepassword.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);
                            } else if (errormsg.equals("Invalid User ID")) {

                                // An exact-text match on part 1.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            } else if (errormsg.contains("Message : Your Account is Locked, Unlock Your Account")) {
                                // The locked-account choice: "Unlock Now" stores the user id and
                                // opens UnlockAcc, and "Not Now" only resets the spinner and
                                // checkval.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");

                                            alert.setCancelable(false);
                                            alert.setMessage(errormsg);
                                            alert.setButton("Not Now",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });

                                            alert.setButton2("Unlock Now",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                            if (userId.toString().trim().isEmpty() && userId.toString().trim().length() == 0 && userId.toString().trim().equals(" ")) {
                                                                Constants.LoginUserId = "";
                                                            } else {
                                                                Constants.LoginUserId = userId.toString().trim();
                                                            }
                                                            Intent intent = new Intent(getContext(), UnlockAcc.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);
                            } else {
                                // Any other failure shows the untouched reply, prefix and all.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {

                                        try {
                                            final AlertDialog alert = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme).create();
                                            alert.setTitle("Alert");
                                            alert.setCancelable(false);
                                            alert.setMessage(resultData);
                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            Constants.checkval = true;
                                                        }
                                                    });
                                            alert.show();
                                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Constants.checkval = true;
                                                }
                                            }, 10);
                                        }
                                    }
                                }, 1000);

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing exception from the index reads or the substring above ends here with the
            // firm-selection toast and the spinner and checkval reset.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    Toast.makeText(getActivity(), "Please Select firm Again", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    Constants.checkval = true;
                }
            }, 10);
        }
    }

    /*
     * Parses the firm list XML and hands the result to the handler
     */
    @SuppressLint("SetTextI18n")
    public void PageSlid() {
        // Runs on the worker thread started in onCreateView, so each UI change it needs is either
        // posted to the main looper or sent to the handler as message 1. The handler then builds
        // the adapter and sorts the list.
        try {
            // An empty LD_Firms skips everything: no list is built, no message is sent, and the
            // spinner is hidden.
            if (!Constants.LD_Firms.equals("")) {
                XMLDOMParser xmlParserObj = new XMLDOMParser();
                // The XML string is turned into bytes with the platform default charset before the
                // DOM parse. A parse failure throws into the catch below, which only hides the
                // spinner.
                Document docObj = xmlParserObj.getDocument(new ByteArrayInputStream(Constants.LD_Firms.getBytes()));
                // Each firmdetail element becomes one list row. Its tag names are read by name, so
                // elements that lack a tag rely on whatever XMLDOMParser.getValue returns for
                // them.
                NodeList firmDetails = docObj.getElementsByTagName("firmdetail");
                Element elemntObj;
                // A fresh list is created on every call, so firmList never keeps rows from an
                // earlier parse. If no firmdetail is found, it stays empty.
                firmList = new ArrayList();
                if (firmDetails.getLength() != 0) {

                    for (int detailVar = 0; detailVar < firmDetails.getLength(); detailVar++) {
                        LstTest itemValue = new LstTest();
                        elemntObj = (Element) firmDetails.item(detailVar);
                        itemValue.setFName(xmlParserObj.getValue(elemntObj, "firm_name"));
                        itemValue.setFinYrs(xmlParserObj.getValue(elemntObj, "fayear"));
                        itemValue.setFirmNum(xmlParserObj.getValue(elemntObj, "firm_code"));
                        itemValue.setConString(xmlParserObj.getValue(elemntObj, "cservicename"));
                        itemValue.set_facyear(xmlParserObj.getValue(elemntObj, "facyear"));
                        itemValue.seteKyc(xmlParserObj.getValue(elemntObj, "eKyc"));
                        firmList.add(itemValue);
                    }
                    // Scans every firm without stopping, so when several are flagged "1" the last
                    // one in document order sets the eKYC fields, CompName and ConLDFinYrs. If
                    // none is flagged, those Constants keep their earlier values.
                    for (int i = 0; i < firmList.size(); i++) {
                        if (((LstTest) firmList.get(i)).geteKyc().equals("1")) {
                            Constants.EkycFirmNumber = ((LstTest) firmList.get(i)).getFirmNum();
                            Constants.EkycConnectionString = ((LstTest) firmList.get(i)).getConString();
                            Constants.EkycFinancialYear = ((LstTest) firmList.get(i)).getFinYrs();
                            Constants.CompName = ((LstTest) firmList.get(i)).getFName();
                            Constants.ConLDFinYrs = ((LstTest) firmList.get(i)).getFinYrs();

                        }
                    }

                    // Message 1 tells the handler that firmList is ready. The handler sorts it in
                    // place before attaching the adapter.
                    handler.sendEmptyMessage(1);
                } else {
                    // A document with no firmdetail elements shows the "file not found" string
                    // resource and hides the spinner, without sending a message to the handler.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), R.string.txt_file_not_found, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            } else {
                // An empty firm string hides the spinner with nothing to report to the user.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            // Covers both parse errors and a handler that is still null; the spinner is hidden
            // after 10 ms. checkval is not touched on this path.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }

    /**
     * Inflates the dark or light layout, binds the list, spinner and close image, and sets up the
     * account-opening click and the message-1 handler. It then starts the parse thread. The
     * handler has to be assigned before that thread starts, because PageSlid sends to it as soon
     * as parsing ends.
     */
    @SuppressLint({"ClickableViewAccessibility", "NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Constants.isDarkMOdeOn picks one of two layouts; both must contain the ids looked up
        // below, or the casts and calls that follow throw.
        if (Constants.isDarkMOdeOn) {
            rootView = inflater.inflate(R.layout.ld_firmselection_dark, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ld_firmselection_light, container, false);
        }

        // The superclass result is ignored; this fragment always returns its own inflated
        // rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.listView1);
        progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
        TextView lblTitle = (TextView) rootView.findViewById(R.id.lblTitle);
        TextView txtOpenAccount = (TextView) rootView.findViewById(R.id.txtOpenAccount);
        closeButton = (ImageView) rootView.findViewById(R.id.imgAccountClose);
        // The spinner stays visible until the handler fills the list or an error path hides it.
        progressBar.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        // MULTIPLY mode tints the spinner's indeterminate drawable with rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                try {
                    // Credentials are reread at click time, so a login or logout done since
                    // onResume is seen here.
                    prefs = getActivity().getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                    password = prefs.getString("pass", null);
                    userId = prefs.getString("user", null);
                    // Only a missing saved user may open an account; a stored user gets a long
                    // toast asking them to log out first.
                    if (userId == null) {
                        try {
                            PackageManager pm = getActivity().getPackageManager();
                            int hasPerm = pm.checkPermission(
                                    Manifest.permission.CAMERA,
                                    getActivity().getPackageName());
                            int hasPerm1 = pm.checkPermission(
                                    Manifest.permission.RECORD_AUDIO,
                                    getActivity().getPackageName());

                            // Both the camera and the microphone permission must be granted
                            // here. requestCameraPermission, by contrast, needs camera,
                            // storage and microphone all granted.
                            if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED) {
                                // ConLDFirmNum takes the eKYC firm number chosen in PageSlid. If
                                // parsing has not finished or no firm was flagged, it takes
                                // whatever earlier value EkycFirmNumber holds.
                                Constants.ConLDFirmNum = Constants.EkycFirmNumber;
                                Intent intent = new Intent(getContext(), EKycOpenAccount.class);
                                startActivity(intent);

                            } else {
                                // Type 1 matches MEDIA_TYPE_IMAGE, so the eKYC screen opens once
                                // every requested permission is granted.
                                requestCameraPermission(1);
                            }

                        } catch (Exception e) {
                            // A failed permission check is swallowed, and nothing is shown to the
                            // user.
                            e.getMessage();
                        }

                    } else {
                        Toast.makeText(getContext(), "You already have account, Please logout to create new account", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // The no-argument Handler binds to the looper of the thread running onCreateView, which is
        // the main thread, so handleMessage can touch the views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1, sent by PageSlid, is handled; any other code is ignored.
                if (msg.what == 1) {

                    try {
                        listAdapter = new CustomListViewAdapter(
                                getActivity(), firmList);
                        // Sorting happens after the adapter is built but before setAdapter and
                        // notifyDataSetChanged. Rows appear with later financial years first, and
                        // onItemClick positions follow that order.
                        Collections.sort(firmList, StringAscComparator);
                        listView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.INVISIBLE);
                        // The saved credentials are refreshed once the list is ready.
                        prefs = getActivity().getSharedPreferences("MyShaPreff",
                                Context.MODE_PRIVATE);
                        password = prefs.getString("pass", null);
                        userId = prefs.getString("user", null);

                    } catch (Exception e) {
                        // Errors from the adapter, the sort or a detached activity are recorded,
                        // and the spinner is hidden after 10 ms.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }
                }
            }
        };
        // Parsing runs off the main thread; the handler above receives its result as message 1.
        new Thread(new Runnable() {
            public void run() {

                // Parsing runs on this plain thread, so PageSlid must not touch views itself
                // except through main-looper posts or the handler.
                PageSlid();
            }
        }).start();

        return rootView;
    }

    /**
     * Stores the tapped firm's name, financial year and firm number in Constants and opens
     * New_LD_Login_Screen. Errors in reading the row or starting the screen are swallowed by the
     * inner catch; only failures in the outer block show a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        Fragment ldlogin = new Fragment();
        try {
            // LoginType "LD" is set before the row is read, so it stays set even if the inner
            // block fails.
            Constants.LoginType = "LD";
            prefs = getActivity().getSharedPreferences("MyShaPreff",
                    Context.MODE_PRIVATE);
            password = prefs.getString("pass", null);
            userId = prefs.getString("user", null);
            try {
                // pos indexes firmList as sorted by the handler, which is the order the rows are
                // shown in.
                LstTest itemValue = (LstTest) firmList.get(pos);
                String fn = itemValue.getFName();
                // CompName is trimmed, but the financial year and firm number are stored exactly
                // as parsed.
                Constants.CompName = itemValue.getFName().toString().trim();
                Constants.ConLDFinYrs = itemValue.getFinYrs();
                Constants.ConLDFirmNum = itemValue.getFirmNum();
                // The login screen takes the firm from Constants, so all three fields are set
                // before it starts.
                Intent intent = new Intent(getContext(), New_LD_Login_Screen.class);
                startActivity(intent);

            } catch (Exception e) {
                String test1 = e.getMessage();

            }

        } catch (Exception e) {
            // Reached mainly when getActivity() is null, since the row read has its own catch. The
            // toast and resets are posted after 10 ms.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    Constants.checkval = true;


                }
            }, 10);
        }
    }

    /**
     * Refreshes the saved credentials each time the fragment resumes, so userId and password
     * reflect a login or logout done on another screen. Errors, such as a missing activity, are
     * swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            prefs = getActivity().getSharedPreferences("MyShaPreff",
                    Context.MODE_PRIVATE);
            password = prefs.getString("pass", null);
            userId = prefs.getString("user", null);
        } catch (Exception e) {
            String error = e.getMessage();
        }

    }

    /**
     * Requesting multiple permissions (camera, storage and microphone) at once
     * This uses multiple permission model from dexter
     * On permanent denial shows a dialog leading to the app settings,
     * otherwise asks again
     */

    private void requestCameraPermission(final int type) {
        // Asks Dexter for camera, storage write and microphone access together. The eKYC screen
        // opens only when all three are granted and type equals MEDIA_TYPE_IMAGE. A permanent
        // denial leads to the settings dialog, while an ordinary denial starts a new request.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Any type other than 1 does nothing once the permissions are granted,
                            // since no other type is handled.
                            if (type == MEDIA_TYPE_IMAGE) {
                                Constants.ConLDFirmNum = Constants.EkycFirmNumber;
                                Intent intent = new Intent(getContext(), EKycOpenAccount.class);
                                startActivity(intent);
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            // permission is denied permanently, offer the app settings
                            Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                            showPermissionsAlert();
                        } else {
                            // The retry always passes 1, so the dialog keeps reappearing until the
                            // user grants every permission or denies one permanently.
                            requestCameraPermission(1);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale UI is shown; the request simply continues, so the system
                        // prompt appears again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */

    private void showPermissionsAlert() {
        // Builds an AndroidX AppCompat dialog, unlike the platform AlertDialog used for the login
        // outcomes. The positive button opens this app's settings page, and the negative one only
        // closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Permissions required!")
                .setMessage("Camera & Microphone needs permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CameraUtils.openSettings receives the current activity. Changes made in
                        // settings are only noticed the next time the close image is tapped.
                        CameraUtils.openSettings(getActivity());
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Marks the fragment as stopped so initiateSerViceCall drops replies that arrive later instead
     * of showing dialogs. Nothing in this class sets the state back to "start".
     */
    @Override
    public void onStop() {
        super.onStop();
        activityState = "stop";
    }
}
