/*
 * A Fragment that runs a login screen. It reads a user ID and password, sends them with the chosen
 * firm settings to a "CheckAccess" web-service call on a worker thread, and passes the raw reply
 * to fileHandler. fileHandler sorts the reply into a connection failure, bad credentials, success
 * (prefix "99") or another server message, and shows a dialog or moves on. On success it parses
 * pipe-delimited fields into Constants, then uses the "FirstLogin" preference to choose between
 * PromptIdSave (change password) and CallingMethod (save password, open LDMenus). Every UI step
 * reached from the worker thread is posted to the main looper. callFirms, getRefFirms and
 * showdialog turn firm XML into a pick list, and the firm values they set are read by onClick.
 */
package com.obtanex.drawerwithswipetabs;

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
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustomListViewAdapter;
import com.obtanex.CustAdapter.LstTest;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LDLogin extends Fragment implements View.OnClickListener {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Name = "tutCount";
    public View rootView;
    public static final String ShaPref = "MyShaPreff";
    /**
     * Holds the saved password read from the "MyShaPreff" file in fileHandler. A null value means
     * nothing is saved there, and CallingMethod then asks whether to save it. Being static, the
     * value is shared by every instance of this fragment.
     */
    public static String Passwordshref = "";
    public Handler handler = null;
    public Handler mHandler = null;
    public EditText userIdInput, passwordInput;
    public Button loginButton;
    public ProgressBar progressBar;
    public TextView versionText, forgotPasswordText;
    /**
     * Read from the two text fields in onClick. The dialog callbacks read them later to fill
     * Constants and the saved-login preferences.
     */
    public String userId, password;
    /**
     * The user name in title case, built from the success reply in fileHandler and copied to
     * Constants.UserName.
     */
    public String resultnew = "";
    public String lastlogin = "";
    /**
     * Keeps the last reply so the delayed runnable for the generic error dialog can still read it
     * after fileHandler returns.
     */
    public String lastServerMessage;
    /**
     * Raw list of LstTest rows, one per firmdetail element, rebuilt by each getRefFirms call and
     * indexed by position in showdialog.
     */
    public ArrayList firmList;
    public String firmsXml;
    public SharedPreferences sharedpreferences;
    /**
     * Handles to the "loginPrefs" and "FirstLogin" preference files, opened in onCreateView. The
     * "FirstLogin" key holds "NotChange" or "ChangeSuccessful" and drives the routing at the end
     * of the success branch in fileHandler.
     */
    private SharedPreferences PrefrequestforChangePassword;
    private SharedPreferences.Editor EditorPromptFirstTimeLogin;
    private SharedPreferences PromptFirstTimeLogin;
    private SharedPreferences.Editor EditorRequestforChangePassword;
    /**
     * Opened only in fileHandler's success branch, just before Passwordshref is read. The YES
     * button in CallingMethod writes through this editor.
     */
    public SharedPreferences shaPrefs;
    public SharedPreferences.Editor shaPrefsEditor;
    public String firstLoginState = "";
    /**
     * Pipe-joined string of firm number, user ID, password, connection string, financial year and
     * firm number again. It is sent as the p_SQL parameter.
     */
    public String p_sl;

    /**
     * Maps a tutorial caption to the view it points at. HashMap keeps no insertion order.
     */
    private HashMap<String, View> tutorials;
    private Iterator<Map.Entry<String, View>> iterator;


    /**
     * Finishes a login that passed the first-login checks. If Passwordshref is null, it posts a
     * non-cancelable "save password?" dialog. NO re-enables the inputs and opens LDMenus. YES also
     * stores the password, user ID, firm number, user name and flags in "MyShaPreff" before
     * opening LDMenus. Otherwise it re-enables the inputs after 100 ms and opens LDMenus only when
     * both ConStartDt and ConEndDt were set from the reply; if not, an alert appears after 50 ms.
     */
    private void CallingMethod() {
        if (Passwordshref == null) {
            Runnable showAlert = new Runnable() {
                @Override
                public void run() {
                    try {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to save password?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loginButton.setEnabled(true);
                                userIdInput.setEnabled(true);
                                passwordInput.setEnabled(true);
                                userIdInput.clearFocus();
                                passwordInput.clearFocus();
                                // Resets Constants.Cdsltxtpar to "Start" before leaving the
                                // screen, as the other exit paths in this file also do.
                                Constants.Cdsltxtpar = "Start";
                                progressBar.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LDMenus.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The puts are only buffered until commit, which writes the
                                // password, user, firm number, user name and the
                                // "savelogin"/"LDPASS" flags together in one synchronous write.
                                shaPrefsEditor.putString("pass", password);
                                loginButton.setEnabled(true);
                                userIdInput.setEnabled(true);
                                passwordInput.setEnabled(true);
                                shaPrefsEditor.putString("LDPASS", "LD");
                                shaPrefsEditor.putString("user", userId);
                                shaPrefsEditor.putString("LCFIRMNUMBER", Constants.ConLDFirmNum);
                                shaPrefsEditor.putString("userName", Constants.UserName);
                                shaPrefsEditor.putString("savelogin", "yes");
                                shaPrefsEditor.commit();
                                userIdInput.clearFocus();
                                passwordInput.clearFocus();
                                Constants.Cdsltxtpar = "Start";
                                userIdInput.setText("");
                                progressBar.setVisibility(View.INVISIBLE);
                                passwordInput.setText("");
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LDMenus.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog.show();
                    } catch (Exception exception) {
                        // Logs the exception, then posts a runnable that throws a
                        // NullPointerException (throw null) on the main thread 10 ms later. The
                        // failure leaves the dialog code and reaches the app's uncaught-exception
                        // handling. The same pattern repeats in the other catch blocks.
                        MyApplication.getInstance().trackException(exception);
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                throw null;
                            }
                        }, 10);

                    }
                }


            };
            (new Handler(Looper.getMainLooper())).post(showAlert);

        } else {
            try {
                Handler h1 = new Handler(Looper.getMainLooper());
                Runnable r1 = new Runnable() {
                    @Override
                    public void run() {
                        loginButton.setEnabled(true);
                        userIdInput.setEnabled(true);
                        passwordInput.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                };
                // The 100 ms delay lets the inputs and spinner reset after the navigation below
                // has been posted.
                h1.postDelayed(r1, 100);
                Constants.Cdsltxtpar = "Start";
                // Both dates come from the eighth '|' field of the reply. If that inner parse in
                // fileHandler failed, they stay null unless set earlier, and the user gets the
                // alert instead of the menu.
                if (Constants.ConStartDt != null && Constants.ConEndDt != null) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            userIdInput.clearFocus();
                            passwordInput.clearFocus();
                            intent.setClass(getActivity(), LDMenus.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Handler h2 = new Handler(Looper.getMainLooper());
                    Runnable r2 = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Array Out of Index Out of Exception ");
                                alertDialog.setCancelable(false);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        userIdInput.clearFocus();
                                        passwordInput.clearFocus();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception exception) {
                                MyApplication.getInstance().trackException(exception);
                                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        throw null;
                                    }
                                }, 10);
                            }
                        }
                    };
                    h2.postDelayed(r2, 50);
                }
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                Handler h2 = new Handler(Looper.getMainLooper());
                Runnable r2 = new Runnable() {
                    @Override
                    public void run() {
                        throw null;
                    }
                };
                h2.postDelayed(r2, 10);
            }
        }
    }

    /**
     * Prompts the user to change their password after a first login. It first writes "NotChange"
     * to "FirstLogin", so the value stays "NotChange" unless the user answers NO here, which
     * writes "ChangeSuccessful". Because of that, the next login routes here again from
     * fileHandler. YES always clears the password field and opens LDChangepassword with
     * Constants.UserId set.
     */
    private void PromptIdSave() {
        Runnable changePasswordRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    EditorPromptFirstTimeLogin.putString("FirstLogin", "NotChange");
                    // apply queues an asynchronous write and commit then writes the same edit
                    // synchronously. Either way the key is on disk when the dialog shows.
                    EditorPromptFirstTimeLogin.apply();
                    EditorPromptFirstTimeLogin.commit();
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginButton.setEnabled(true);
                            userIdInput.setEnabled(true);
                            passwordInput.setEnabled(true);
                            Intent intent = new Intent();
                            Constants.UserId = userId;
                            Constants.Cdsltxtpar = "Start";
                            progressBar.setVisibility(View.INVISIBLE);
                            passwordInput.setText("");
                            intent.setClass(getActivity(), LDChangepassword.class);
                            startActivity(intent);
                        }
                    };
                    // With FirstTimeLogin equal to "YES", the change is optional and a NO button
                    // is added. Otherwise only YES exists, and since the dialog cannot be
                    // cancelled, the user must go to the change-password screen.
                    if (Constants.FirstTimeLogin.equals("YES")) {
                        alertDialog.setMessage("It seems you are logged in for first time.\n" + "\n" + "Do you want to change your current password?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditorPromptFirstTimeLogin.putString("FirstLogin", "ChangeSuccessful");
                                EditorPromptFirstTimeLogin.apply();
                                EditorPromptFirstTimeLogin.commit();
                                // Declining marks the prompt as handled and continues the normal
                                // login path, including the save-password question.
                                CallingMethod();
                            }
                        });

                    } else {
                        alertDialog.setMessage("It seems you are logged in for first time.\n" + "\n" + "You need change your current password?");

                    }
                    alertDialog.setButton2("YES", dialogClickListener);
                    alertDialog.show();
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);

                } catch (Exception e) {

                    MyApplication.getInstance().trackException(e);

                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            throw null;
                        }
                    }, 100);

                }
            }
        };

        (new Handler(Looper.getMainLooper())).post(changePasswordRunnable);
    }

    /**
     * Parses the firm list XML kept in Constants.LD_Firms and opens the firm picker. A null or
     * unparsable value ends in the catch, which shows a toast and then throws on the main thread.
     */
    private void callFirms() {
        try {
            firmsXml = Constants.LD_Firms;
            getRefFirms(firmsXml);
            showdialog();

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Toast.makeText(this.getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    throw null;
                }
            }, 10);
        }
    }

    /**
     * Fills the tutorials map with three captions and the input views they describe.
     */
    private void initTutorials() {
        tutorials = new HashMap<>();

        tutorials.put("Enter User ID", userIdInput);
        tutorials.put("Enter Password", passwordInput);
        tutorials.put("Press Button Login to Login", loginButton);
    }

    /**
     * Runs the SOAP call on a new thread so the network wait stays off the UI thread. A
     * session-expired reply first triggers AndroidUtils.sessionAlert with this fragment's context.
     * Every reply, including that one, then goes to fileHandler on this worker thread, and
     * fileHandler posts its own UI work.
     */
    private void initiateSerViceCall(final String methodeName, final PropertyInfo[] param) {
        final Fragment myActivityTmp = this;
        Thread obj = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodeName, param);
                    // If callWebService returns null, startsWith throws, and the catch below
                    // handles it like any other call failure.
                    if(result.startsWith("01~Session Expired, Please Re-login")){
                        AndroidUtils.sessionAlert(myActivityTmp.getContext());
                    }
                    Message msg = new Message();
                    msg.obj = result;
                    fileHandler(result);
                } catch (Exception e1) {
                    // The inner try fails only if logging or posting itself throws. In that case
                    // it captures the window's drawing cache as a bitmap, stores the error text in
                    // Constants.Errormsg and saves the screenshot through AndroidUtils before
                    // notifying the user.
                    try {
                        MyApplication.getInstance().trackException(e1);
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                throw null;
                            }
                        }, 10);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        View view = myActivityTmp.getActivity().getWindow().getDecorView().getRootView();
                        view.setDrawingCacheEnabled(true);
                        Bitmap screenshot = view.getDrawingCache();
                        Exception Errormsg = e;
                        Constants.Errormsg = Errormsg.toString();
                        AndroidUtils.saveBitmap(myActivityTmp.getActivity(), screenshot);
                        Toast.makeText(myActivityTmp.getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                throw null;
                            }
                        }, 10);
                    }
                }
            }
        });

        obj.start();
    }

    /**
     * Sorts the reply in this order: connection failures (timeout, unknown host, empty reply, HTTP
     * 500) show "Server cannot be connected" after 1 s. Bad credentials show their own alert after
     * 1 s. Replies starting with "99" are parsed as a success. Any other reply is shown without
     * its first three characters. Each error dialog's OK re-enables the inputs and hides the
     * spinner.
     */
    private void fileHandler(String result) {
        try {
            lastServerMessage = result;
            // The comparisons use the trimmed reply, so a reply made only of whitespace counts as
            // empty, and a padded timeout or host message is still caught here.
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || (result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname"))) {
                final Handler backToView = new Handler(Looper.getMainLooper());
                Runnable backToNewView = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    loginButton.setEnabled(true);
                                    userIdInput.setEnabled(true);
                                    passwordInput.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception exception) {
                            MyApplication.getInstance().trackException(exception);
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    throw null;
                                }
                            }, 10);
                        }
                    }
                };
                backToView.postDelayed(backToNewView, 1000);

            } else if (result.trim().equals("Invalid Username and Password") || result.contains("Invalid Username and Password 1")) {
                final Handler backToView = new Handler(Looper.getMainLooper());
                Runnable backToNewView = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Invalid Username or Password");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    loginButton.setEnabled(true);
                                    userIdInput.setEnabled(true);
                                    passwordInput.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception exception) {
                            MyApplication.getInstance().trackException(exception);
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    throw null;
                                }
                            }, 10);

                        }
                    }
                };
                backToView.postDelayed(backToNewView, 1000);


            } else if (result.trim().startsWith("99")) {
                try {
                    Constants.ConCheckAcc = result;
                    Constants.LD_UID = userId;
                    Constants.LD_PWD = password;
                    Constants.UserId = userId;
                    // split takes a regex, so the pipe must be escaped, or it would act as
                    // alternation and split between every character.
                    String json[] = result.split("\\|");
                    lastlogin = json[4].toString();
                    Constants.LastLogin = lastlogin;
                    Constants.TerminalCode = json[3].toString();
                    String result1[] = json[5].split("\\~");
                    String input = result1[0].toString();
                    resultnew = "";
                    // Title-cases the name by capitalising the first character and every character
                    // after a space (code 32), and lower-casing the rest. For example, "SAMPLE
                    // USER" becomes "Sample User". Only the plain space counts, so a tab does not
                    // start a new word.
                    if (input.length() != 0) {
                        char firstWithCapital = Character.toUpperCase(input.charAt(0));
                        resultnew += firstWithCapital;
                        for (int j = 1; j < input.length(); j++) {
                            char currentLetter = input.charAt(j);
                            char previousLetter = input.charAt(j - 1);
                            if (previousLetter == 32) {
                                char upper = Character.toUpperCase(currentLetter);
                                resultnew += upper;
                            } else {
                                char lower = Character.toLowerCase(currentLetter);
                                resultnew += lower;


                            }
                            Constants.UserName = resultnew;
                        }
                        Constants.UserName = resultnew;
                    }
                    // This inner try means a reply missing the later fields loses only the branch,
                    // the dates and the saved-login lookup, and the login still continues.
                    // Passwordshref then keeps its previous value, and the missing dates later
                    // make CallingMethod show its alert.
                    try {
                        String check[] = result.split("\\|");
                        String result2[] = check[5].split("\\~");
                        Constants.ConBranchId = result2[2].toString();
                        String result3[] = check[7].split("\\~");
                        Constants.ConStartDt = result3[2].toString();
                        Constants.ConEndDt = result3[3].toString();
                        Constants.GlobalStartDate = result3[4].toString();
                        // Keeps the first ten characters of the global end date and drops any time
                        // part after them. A value shorter than ten characters throws and is only
                        // logged by the catches below.
                        Constants.GlobalEndDate = result3[5].substring(0, 10);
                        shaPrefs = getActivity().getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                        shaPrefsEditor = shaPrefs.edit();
                        // A null result means no password has been saved in "MyShaPreff" yet.
                        // CallingMethod reads this value to decide whether to ask the user to save
                        // it.
                        Passwordshref = shaPrefs.getString("pass", null);
                        String username = shaPrefs.getString("user", null);
                        String pass = shaPrefs.getString("LDPASS", null);
                        String firmNumber = shaPrefs.getString("LCFIRMNUMBER", null);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        MyApplication.getInstance().trackException(e);
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);

                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                    }
                    // When the "FirstLogin" key is missing on this device, it is seeded from the
                    // server's last-login text. The text "This is Your First Login" seeds
                    // "NotChange", and anything else seeds "ChangeSuccessful".
                    firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);
                    if (firstLoginState != null) {
                        firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);
                    } else {
                        if (!lastlogin.equals("This is Your First Login")) {
                            EditorPromptFirstTimeLogin.putString("FirstLogin", "ChangeSuccessful");
                            EditorPromptFirstTimeLogin.apply();
                            EditorPromptFirstTimeLogin.commit();
                        } else {
                            EditorPromptFirstTimeLogin.putString("FirstLogin", "NotChange");
                            EditorPromptFirstTimeLogin.apply();
                            EditorPromptFirstTimeLogin.commit();
                        }
                    }
                    // Routing: a server-reported first login always prompts for a password change.
                    // Otherwise a stored "ChangeSuccessful" goes on to CallingMethod, and a stored
                    // "NotChange" prompts again. Any other stored value leads to no further step
                    // here.
                    if (lastlogin.contains("This is Your First Login")) {
                        PromptIdSave();
                    } else {
                        firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);
                        if (!lastlogin.equals("This is Your First Login") && firstLoginState.equals("ChangeSuccessful")) {
                            CallingMethod();
                        } else if (firstLoginState.equals("NotChange")) {
                            PromptIdSave();
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            loginButton.setEnabled(true);
                            userIdInput.setEnabled(true);
                            passwordInput.setEnabled(true);
                            Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }

            } else {
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String frontCutAfterTime = lastServerMessage.substring(3, lastServerMessage.length());
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage(frontCutAfterTime);
                            alertDialog.setCancelable(false);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    loginButton.setEnabled(true);
                                    userIdInput.setEnabled(true);
                                    passwordInput.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception exception) {
                            MyApplication.getInstance().trackException(exception);
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    throw null;
                                }
                            }, 10);

                        }
                    }
                }, 50);

            }
        } catch (Exception e) {
            final Handler backToView = new Handler(Looper.getMainLooper());
            Runnable backToNewView = new Runnable() {
                @Override
                public void run() {
                    throw null;
                }
            };
            MyApplication.getInstance().trackException(e);
            Log.e("Tag", e.toString());
            backToView.postDelayed(backToNewView, 10);
        }
    }

    /**
     * Turns the firm XML into LstTest rows, one per firmdetail element, taking firm_name, fayear,
     * firm_code and cservicename from each. The string is encoded with the platform default
     * charset before parsing. A document with no firmdetail elements leaves firmList empty, and a
     * null xml throws at getBytes.
     */
    private void getRefFirms(String xml) {
        XMLDOMParser refXMLDOMParser = new XMLDOMParser();
        InputStream stream = new ByteArrayInputStream(xml.getBytes());
        Document refDoc = refXMLDOMParser.getDocument(stream);
        NodeList refNodeList = refDoc.getElementsByTagName("firmdetail");
        firmList = new ArrayList();
        for (int i = 0; i < refNodeList.getLength(); i++) {
            LstTest model = new LstTest();
            Element ref = (Element) refNodeList.item(i);
            model.setFName(refXMLDOMParser.getValue(ref, "firm_name"));
            model.setFinYrs(refXMLDOMParser.getValue(ref, "fayear"));
            model.setFirmNum(refXMLDOMParser.getValue(ref, "firm_code"));
            model.setConString(refXMLDOMParser.getValue(ref, "cservicename"));
            firmList.add(model);
        }
    }

    /**
     * Builds an AlertDialog around a ListView of firmList rows. Tapping a row at once sets the
     * financial year, firm number and connection string in Constants. OK and cancel only close the
     * dialog and do not undo a row already tapped, and onClick later sends those values with the
     * login.
     */
    private void showdialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        ListView lv = new ListView(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(lv);
        alert.setView(linearLayout);
        CustomListViewAdapter arrayAdapter = new CustomListViewAdapter(this.getActivity(), firmList);
        lv.setAdapter(arrayAdapter);
        alert.setTitle("Select Firm");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
        );
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LstTest itemValue = (LstTest) firmList.get(position);
                Constants.ConLDFinYrs = itemValue.getFinYrs();
                Constants.ConLDFirmNum = itemValue.getFirmNum();
                Constants.LD_ConStr = itemValue.getConString();
            }


        });
        alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        alert.show();
    }
    /**
     * The login button works only once Constants.LD_Firms is set; otherwise the click does
     * nothing. The forgot-password text carries the typed user ID into Constants.LoginUserId and
     * opens ForgetPassword.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLgSubmit:
                if (Constants.LD_Firms != null) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // p_sl is built from the current field text before validation. With firm
                        // F, user U, password P, connection C and year Y, it reads "F|U|P|C|Y|F".
                        p_sl = Constants.ConLDFirmNum + "|" + userIdInput.getText().toString() + "|" + passwordInput.getText().toString() + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum;
                        userId = ((EditText) rootView.findViewById(R.id.txtUid)).getText().toString();
                        password = ((EditText) rootView.findViewById(R.id.txtPaswd)).getText().toString();
                        // Leading and trailing spaces are ignored, so "   " counts as empty. break
                        // leaves the switch, so no request is sent, and the dialog's OK restores
                        // the form.
                        if(userId.trim().isEmpty() || password.trim().isEmpty()){
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("User ID & Password Should not be empty.");

                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    loginButton.setEnabled(true);
                                    userIdInput.setEnabled(true);
                                    passwordInput.setEnabled(true);
                                }
                            });
                            alertDialog.show();
                            break;
                        }
                        // The eight SOAP parameters are passed in this order. lnFirmNumber and
                        // lnDpid are always sent as 0, while the firm number is sent as text in
                        // lcFirmNumber.
                        PropertyInfo[] checkAuth = new PropertyInfo[8];
                        checkAuth[0] = new PropertyInfo();
                        checkAuth[0].setName("lcSoftware");
                        checkAuth[0].setValue("LD");
                        checkAuth[1] = new PropertyInfo();
                        checkAuth[1].setName("lcUserId");
                        checkAuth[1].setValue(userId);
                        checkAuth[2] = new PropertyInfo();
                        checkAuth[2].setName("lcPassword");
                        checkAuth[2].setValue(password);
                        checkAuth[3] = new PropertyInfo();
                        checkAuth[3].setName("lcConnectTo");
                        checkAuth[3].setValue(Constants.LD_ConStr);
                        checkAuth[4] = new PropertyInfo();
                        checkAuth[4].setName("lnFirmNumber");
                        checkAuth[4].setValue(0);
                        checkAuth[5] = new PropertyInfo();
                        checkAuth[5].setName("lnDpid");
                        checkAuth[5].setValue(0);
                        checkAuth[6] = new PropertyInfo();
                        checkAuth[6].setName("lcFirmNumber");
                        checkAuth[6].setValue(Constants.ConLDFirmNum);
                        checkAuth[7] = new PropertyInfo();
                        checkAuth[7].setName("p_SQL");
                        checkAuth[7].setValue(p_sl);
                        initiateSerViceCall("CheckAccess", checkAuth);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                throw null;
                            }
                        }, 10);

                    }
                }
                break;
            case R.id.txtForgot:
                // The user ID is cleared only when all three checks on the field hold. Otherwise
                // the typed ID is carried over to the next screen and both fields are emptied.
                if (AppUtils.isBlank(userIdInput) && AppUtils.textLength(userIdInput) == 0 && AppUtils.textEquals(userIdInput, " ")) {
                    Constants.LoginUserId = "";
                } else {
                    Constants.LoginUserId = AppUtils.textOf(userIdInput);
                    userIdInput.setText("");
                    passwordInput.setText("");
                    userIdInput.clearFocus();
                    passwordInput.clearFocus();
                }
                Intent intentForgot = new Intent();
                intentForgot.setClass(getActivity(), ForgetPassword.class);
                startActivity(intentForgot);
                break;
        }
    }

    /**
     * Inflates the layout, updates the activity's static toolbar (a failure there is only logged)
     * and opens the "loginPrefs" and "FirstLogin" preference files. fileHandler and PromptIdSave
     * use the "FirstLogin" editor, so these handles must exist before a login reply arrives. The
     * user ID field upper-cases input as it is typed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.ld_login, container, false);
        Constants.Title = "LD";
        try {
            new MainActivity();
            MainActivity.userProfile.setVisibility(View.GONE);
            MainActivity.toolbarTitle.setText("Login");
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            String msg = e.getMessage();
        }
        PrefrequestforChangePassword = getActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        EditorRequestforChangePassword = PrefrequestforChangePassword.edit();
        PromptFirstTimeLogin = getActivity().getSharedPreferences("FirstLogin", Context.MODE_PRIVATE);
        EditorPromptFirstTimeLogin = PromptFirstTimeLogin.edit();
        userIdInput = rootView.findViewById(R.id.txtUid);
        passwordInput = rootView.findViewById(R.id.txtPaswd);
        loginButton = rootView.findViewById(R.id.btnLgSubmit);
        TextView txt = rootView.findViewById(R.id.lblTitle);
       progressBar = rootView.findViewById(R.id.ldr);
        versionText = rootView.findViewById(R.id.versn);
        forgotPasswordText = rootView.findViewById(R.id.txtForgot);
        // MULTIPLY blends the spinner's drawable with this teal colour to tint it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        Constants.StrChangeandForgetPassowrd = "LD";
        userIdInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        versionText.setText("Version No  " + Constants.VersionNO);
        Constants.activePageName = "ldmenus";
        Constants.checkval = true;

        // Toggles password visibility when a tap is released over the right-hand compound
        // drawable, which is index 2 in the left, top, right, bottom array. For example, with a
        // field 600 px wide and a 48 px icon, any tap at x ≥ 552 toggles. The icon is reset to the
        // same drawable in both states. Returning true consumes that tap, and other taps go on to
        // the EditText.
        passwordInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (passwordInput.getWidth() - (passwordInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))) {
                        if (passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_black_24dp, 0);

                        return true;
                    }
                }

                return false;
            }
        });


        // Both clickable views share this fragment's onClick, which tells them apart by view ID.
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        return rootView;
    }



    /**
     * Adds nothing beyond the Fragment default.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
