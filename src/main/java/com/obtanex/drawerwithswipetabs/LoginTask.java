/*
 * Runs one login web-service call and turns the reply into UI work posted to the main looper.
 * run() shows the session alert when the session has expired. Otherwise, only while
 * loginScreen.serviceState is "start", it passes the reply to the LD, CDSL or NSDL single-login
 * handler or to fileHandler. fileHandler sorts the reply by its text into network failures, wrong
 * credentials, "~"-separated error messages that each pick an alert, and "99"-prefixed successes
 * that are split on "|" into Constants and the login screen's static fields. A parsed success then
 * decides between the first-login prompt and entering the app, and each caught exception is
 * tracked before a main-thread runnable is posted.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class LoginTask implements Runnable {
    /**
     * Activity whose static fields and preferences the reply handling writes to; the posted alert
     * runnables also read it through this field.
     */
    public final New_LD_Login_Screen loginScreen;
    /**
     * Passed unchanged to callWebService together with properties, and also forwarded to the LD
     * single-login handler.
     */
    public final String methodName;
    public final PropertyInfo[] properties;


    public LoginTask(New_LD_Login_Screen loginScreen, String methodName, PropertyInfo[] properties) {
        this.loginScreen = loginScreen;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        String result = null;
        try {
            // If the call returns null, startsWith throws NullPointerException, and the outer
            // catch takes the New_LD_Login_Screen$35$1 path.
            result = AndroidUtils.callWebService(methodName, properties);

            // Session expiry is checked by this prefix before serviceState, so the session alert
            // appears even when the screen is no longer in the "start" state.
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(loginScreen);
            } else {
                // For any serviceState other than "start", ignoring case, the reply is dropped
                // without any UI change.
                if (loginScreen.serviceState.equalsIgnoreCase("start")) {


                    Message m = new Message();
                    m.obj = result;

                    // Single-login handling applies only when IsSingleLogin is "YES" and LoginType
                    // is LD, CDSL or NSDL. Every other combination goes to fileHandler.
                    if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("LD")) {
                        New_LD_Login_Screen.callSingleLoginFileHandler(loginScreen, result, methodName);
                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("CDSL")) {
                        loginScreen.cdslfileHandler(result);
                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("NSDL")) {
                        loginScreen.nsdlfileHandler(result);
                    } else
                        fileHandler(result);

                }

            }

        } catch (Exception e1) {
            // A failure in the call or the dispatch is tracked, then New_LD_Login_Screen$35$1 runs on
            // the main thread 10 ms later. The fallback below runs only if that scheduling itself
            // throws.
            try {
                MyApplication.getInstance().trackException(e1);
                new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$1(this), 10);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                // This last-resort path turns on the root view's drawing cache and passes the
                // resulting bitmap to AndroidUtils.saveBitmap, with e.toString() stored in
                // Constants.Errormsg. It then shows a toast and posts New_LD_Login_Screen$35$2.
                View currentView = loginScreen.getWindow().getDecorView().getRootView();
                currentView.setDrawingCacheEnabled(true);
                Bitmap bitmap = currentView.getDrawingCache();
                Constants.Errormsg = e.toString();
                AndroidUtils.saveBitmap(loginScreen,bitmap);
                Toast.makeText(loginScreen, "Something went Wrong Please Try Later",
                        Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$2(this), 10);
            }
        }
    }


    /**
     * Classifies a reply that is not a session expiry. errMsg keeps the raw reply, and UserName is
     * reset to "Welcome Guest" first, so an earlier user's name does not survive a failed login.
     * Alerts are posted after 1000 ms, except the blocked-account case at 50 ms and the exception
     * fallbacks at 10 ms.
     */
    private void fileHandler(String result) {
        try {
            New_LD_Login_Screen.errMsg = result;
            Constants.UserName = "Welcome Guest";
            // Transport failures are recognised by their text: a socket timeout, an unresolved
            // host name, a blank reply or the HTTP 500 message, compared after trim(). Each of
            // them posts New_LD_Login_Screen$35$3 one second later.
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
                    || result.trim().equals("") || result
                    .trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim()
                    .equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$3(this), 1000);
            } else if (result.trim().equals("Invalid Username and Password")||result.contains("Invalid Username and Password 1")) {
                new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$11(this), 1000);
            } else if (!result.trim().startsWith("99")) {
                // Splitting with limit -1 keeps empty fields: "01~" gives ["01", ""]. A reply with
                // no "~" throws ArrayIndexOutOfBoundsException, which the outermost catch turns
                // into New_LD_Login_Screen$35$13. This message must match exactly.
                if ((result.split("\\~", -1))[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$4(this), 50);
                } else {
                    // sresult is the message half of a "code~message" reply. For example,
                    // "01~Invalid User ID" gives "Invalid User ID".
                    String sresult = (result.split("\\~", -1))[1];
                    // The tests run in order and the first match wins. Most use contains, so extra
                    // text around the phrase is allowed, but "Invalid User ID" must be the whole
                    // message.
                    if (sresult.contains("Invalid Password, Attempts Left")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$5(this, sresult), 1000);
                    } else if (sresult.contains("Message : Password Not Set, Set Your Password using Change Password Option")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$6(this, sresult), 1000);
                    } else if (sresult
                            .contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$7(this, sresult), 1000);
                    } else if (sresult.equals("Invalid User ID")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new InvalidUserAlert(this, sresult), 1000);
                    } else if (sresult
                            .contains("Message : Your Account is Locked, Unlock Your Account")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new LockedAccountAlert(this, sresult), 1000);
                    } else {
                        // Any message not matched above is handed to New_LD_Login_Screen$35$10.
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$10(this, sresult), 1000);
                    }

                }

            } else {
                try {
                    // Only replies that start with "99" after trimming get here. The raw reply and
                    // the typed credentials are copied into Constants before any parsing, so they
                    // stay set even if parsing later fails.
                    Constants.ConCheckAcc = result;
                    Constants.razorPayLdUID = New_LD_Login_Screen.strUsrId;
                    Constants.LD_UID = New_LD_Login_Screen.strUsrId;
                    Constants.LD_PWD = New_LD_Login_Screen.strPwd;
                    Constants.UserId = New_LD_Login_Screen.strUsrId;

                    // Pipe fields used: 3 is the terminal code, 4 is last login, 5 is
                    // "~"-separated with the name at 0 and the branch at 2, and 7 holds the dates.
                    // Fewer than six fields throws into the catch that posts
                    // New_LD_Login_Screen$35$12.
                    String[] pipeString = result.split("\\|", -1);
                    // lastlogin is compared below with "This is Your First Login" to tell a
                    // server-reported first login from a returning user.
                    Constants.LastLogin = New_LD_Login_Screen.lastlogin = pipeString[4].toString();
                    Constants.TerminalCode = pipeString[3].toString();

                    String[] t1 = (pipeString[5].split("\\~", -1));

                    // An empty name field leaves UserName at "Welcome Guest".
                    if (t1[0].toString().length() == 0) {

                    } else {
                        // Build the display name in title case
                        New_LD_Login_Screen.resultnew = New_LD_Login_Screen.resultnew + Character.toUpperCase(t1[0].toString().charAt(0));

                        // A character after a space is upper-cased and every other one
                        // lower-cased, so "ab cD" becomes "Ab Cd". resultnew is appended to, so it
                        // must be empty beforehand. A one-character name never enters the loop,
                        // and UserName is set after it.
                        for (int i = 1; i < t1[0].toString().length(); i++) {
                            if (t1[0].toString().charAt(i - 1) == ' ') {
                                New_LD_Login_Screen.resultnew = New_LD_Login_Screen.resultnew + Character.toUpperCase(t1[0].toString().charAt(i));
                            } else {
                                New_LD_Login_Screen.resultnew = New_LD_Login_Screen.resultnew + Character.toLowerCase(t1[0].toString().charAt(i));
                            }
                            Constants.UserName = New_LD_Login_Screen.resultnew;
                        }
                        Constants.UserName = New_LD_Login_Screen.resultnew;
                    }

                    // Branch id and dates are treated as optional. A short reply here is tracked
                    // and the progress bars are hidden, but login continues below with whatever
                    // values were assigned before the failure.
                    try {
                        Constants.ConBranchId = t1[2].toString();
                        String[] t3 = (pipeString[7].split("\\~", -1));
                        Constants.ConStartDt = t3[2].toString();
                        Constants.ConEndDt = t3[3].toString();

                        Constants.GlobalStartDate = t3[4].toString();
                        // Only the first ten characters of field 5 are kept, so "abcdefghijKL"
                        // gives "abcdefghij". A shorter value throws
                        // StringIndexOutOfBoundsException, which the generic catch below handles.
                        Constants.GlobalEndDate = t3[5].substring(0, 10);

                        loginScreen.shaPrefs = loginScreen.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                        loginScreen.shaPrefsEditor = loginScreen.shaPrefs.edit();

                        // The stored "pass" value goes to New_LD_Login_Screen.Passwordshref; the
                        // other three reads go into locals of this block.
                        New_LD_Login_Screen.Passwordshref = loginScreen.shaPrefs.getString("pass", null);
                        String User = loginScreen.shaPrefs.getString("user", null);
                        String LDPass = loginScreen.shaPrefs.getString("LDPASS", null);
                        String lcNumber = loginScreen.shaPrefs.getString("LCFIRMNUMBER", null);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        MyApplication.getInstance().trackException(e);
                        hideProgressBars();
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        hideProgressBars();
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        hideProgressBars();
                    }

                    // FirstLogin is seeded only when no value is stored yet. A returning user gets
                    // "ChangeSuccessful", while a server-reported first login gets "NotChange",
                    // and an existing value is left as it is.
                    loginScreen.firstLoginState = New_LD_Login_Screen.getPromptFirstTimePrefs(loginScreen)
                            .getString("FirstLogin", null);
                    if (loginScreen.firstLoginState != null) {
                        loginScreen.firstLoginState = New_LD_Login_Screen.getPromptFirstTimePrefs(loginScreen)
                                .getString("FirstLogin", null);
                    } else {
                        if (!New_LD_Login_Screen.lastlogin.equals("This is Your First Login")) {
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).putString("FirstLogin", "ChangeSuccessful");
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).apply();
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).commit();
                        } else {
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).putString("FirstLogin", "NotChange");
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).apply();
                            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).commit();
                        }
                    }
                    // A server-reported first login always goes to callPromptIdSave, whatever the
                    // stored state. Otherwise "ChangeSuccessful" enters the app (LDMenus with
                    // fingerprint, callCallingMethod without) and "NotChange" prompts again, while
                    // any other stored value does nothing here.
                    if (New_LD_Login_Screen.lastlogin.contains("This is Your First Login")) {
                        New_LD_Login_Screen.callPromptIdSave(loginScreen);
                    } else {
                        // Read again because the seeding step above may have just written the
                        // value.
                        loginScreen.firstLoginState = New_LD_Login_Screen.getPromptFirstTimePrefs(loginScreen)
                                .getString("FirstLogin", null);
                        if (!New_LD_Login_Screen.lastlogin.equals("This is Your First Login")
                                && loginScreen.firstLoginState.equals("ChangeSuccessful")) {
                            if (Constants.isFingerprint) {
                                Intent prompt = new Intent(loginScreen, LDMenus.class);
                                loginScreen.startActivity(prompt);
                            } else {
                                New_LD_Login_Screen.callCallingMethod(loginScreen);
                            }
                        } else if (loginScreen.firstLoginState.equals("NotChange")) {
                            New_LD_Login_Screen.callPromptIdSave(loginScreen);
                        }
                    }

                } catch (Exception e) {
                    try {
                        MyApplication.getInstance().trackException(e);
                        // If posting New_LD_Login_Screen$35$12 itself throws,
                        // New_LD_Login_Screen$35$13 is posted instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$12(this), 10);
                    } catch (Exception e1) {
                        MyApplication.getInstance().trackException(e1);
                        new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$13(this), 10);
                    }

                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // This outer catch covers the whole classification, so any failure outside the success
            // branch ends in New_LD_Login_Screen$35$13, the same runnable as the nested fallback.
            new Handler(Looper.getMainLooper()).postDelayed(new New_LD_Login_Screen$35$13(this), 10);
        }
    }

    /**
     * Posts to the main looper without delay, so the shared progress bar, and the OTP bar during
     * an OTP login, are hidden on that thread after any work already queued there.
     */
    private void hideProgressBars() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
                if (loginScreen.otpLoginInProgress) {
                    loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
