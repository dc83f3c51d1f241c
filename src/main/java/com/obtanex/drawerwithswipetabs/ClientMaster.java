/*
 * Shows the full client master record in an activity. onCreate binds the text views, then hands
 * the JSON stored in Constants.clientMaster to jsonParsing, which writes each field of the GT
 * array into its view and shows "" wherever the value is the text "null". An empty GT array
 * instead brings up a "No Record Found" alert after one second. When the activity is recreated
 * from saved state, onCreate first checks Constants.LD_UID and the top of the running task, and
 * may call restartApp before binding the views.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMaster extends AppCompatActivity {
    public TextView mobileView;
    public TextView telephoneView;
    public TextView telephone1View;
    public TextView telephone2View;
    public TextView dobView;
    public TextView panNumberView;
    public TextView emailIdView;
    public TextView clientNameView;
    public TextView backOfficeCodeView;
    public TextView terminalCodeView;
    public TextView clientStatusView;
    public TextView genderView;
    public TextView ivrCodeView;
    public TextView firmCodeView;
    public TextView branchCodeView;
    public TextView bseWebxIdView;
    public TextView maritalStatusView;
    public TextView uccCategoryView;
    public TextView uccServiceView;
    public TextView addressView;
    public TextView pincodeView;
    public TextView cityView;
    public TextView stateView;
    public TextView countryView;

    /**
     * Must run after onCreate has bound the view fields, since each branch calls setText on them.
     * Each field is tested by trimming getString's result against "null". org.json returns "null"
     * for a JSON null, so both null and a quoted "null" show as "". A missing key makes getString
     * throw, which skips every view after it.
     */
    private void jsonParsing(String clientMaster) {
        try {
            JSONObject jsonRootObject = new JSONObject(clientMaster);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            if (jsonArray.length() != 0) {
              // Every row overwrites the same views, so only the last element's values stay on
              // screen.
              for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Name, back-office code and firm code come from Constants rather than from
                    // the JSON row.
                    clientNameView.setText(com.obtanex.Common.Constants.UserName);
                    backOfficeCodeView.setText(com.obtanex.Common.Constants.LD_UID);
                    if (jsonObject.getString("CTERMCODE").toString().trim().equals("null")) {
                        terminalCodeView.setText("");
                    } else {
                        // Only the "null" test trims; the displayed value keeps its spaces, so "
                        // 1234 " is shown as is.
                        terminalCodeView.setText(jsonObject.getString("CTERMCODE"));
                    }
                    if (jsonObject.getString("CSTATUS").toString().trim().equals("null")) {
                        clientStatusView.setText("");
                    } else {
                        clientStatusView.setText(jsonObject.getString("CSTATUS"));
                    }
                    if (jsonObject.getString("CGENDER").toString().trim().equals("null")) {
                        genderView.setText("");
                    } else {
                        genderView.setText(jsonObject.getString("CGENDER"));;
                    }
                    if (jsonObject.getString("CODE").toString().trim().equals("null")) {
                        ivrCodeView.setText("");
                    } else {
                        ivrCodeView.setText(jsonObject.getString("CODE"));
                    }
                    firmCodeView.setText(com.obtanex.Common.Constants.ConLDFirmNum);

                    if (jsonObject.getString("BRCODE").toString().trim().equals("null")) {
                        branchCodeView.setText("");
                    } else {
                        branchCodeView.setText(jsonObject.getString("BRCODE"));
                    }
                    if (jsonObject.getString("NBSEWEBXID").toString().trim().equals("null")) {
                        bseWebxIdView.setText("");
                    } else {
                        bseWebxIdView.setText(jsonObject.getString("NBSEWEBXID"));
                    }
                    if (jsonObject.getString("NBSEWEBXID").toString().trim().equals("null")) {
                        bseWebxIdView.setText("");
                    } else {
                        bseWebxIdView.setText(jsonObject.getString("NBSEWEBXID"));
                    }

                    if (jsonObject.getString("CMARITALSTATUS").toString().trim().equals("null")) {
                        maritalStatusView.setText("");
                    } else {
                        maritalStatusView.setText(jsonObject.getString("CMARITALSTATUS"));
                    }
                  if (jsonObject.getString("CUCCCLIENTCATEGORY").toString().trim().equals("null")) {
                      uccCategoryView.setText("");
                  } else {
                      uccCategoryView.setText(jsonObject.getString("CUCCCLIENTCATEGORY"));
                  }
                    if (jsonObject.getString("CUCCSERVICEREQUIRED").toString().trim().equals("null")) {
                        uccServiceView.setText("");
                    } else {
                        uccServiceView.setText(jsonObject.getString("CUCCSERVICEREQUIRED"));
                    }
                    // Address lines that are "null" are left out. The remaining lines are joined
                    // with three spaces, so "A", "B" and "C" give "A   B
                    // C".
                    String address = "";
                    for (String key : new String[]{"ADDRESS1", "ADDRESS2", "ADDRESS3"}) {
                        String line = jsonObject.getString(key);
                        if (!line.trim().equals("null")) {
                            address = address.isEmpty() ? line : address + "   " + line;
                        }
                    }
                    // If all three address lines are "null", the loop adds nothing and the view is
                    // set to "".
                    addressView.setText(address);

                    if (jsonObject.getString("PINCODE").toString().trim().equals("null")) {
                        pincodeView.setText("");
                    } else {
                        pincodeView.setText(jsonObject.getString("PINCODE"));
                    }
                    if (jsonObject.getString("CITY").toString().trim().equals("null")) {
                        cityView.setText("");
                    } else {
                        cityView.setText(jsonObject.getString("CITY"));
                    }
                    if (jsonObject.getString("CSTATE").toString().trim().equals("null")) {
                        stateView.setText("");
                    } else {
                        stateView.setText(jsonObject.getString("CSTATE"));
                    }
                    if (jsonObject.getString("COUNTRY").toString().trim().equals("null")) {
                        countryView.setText("");
                    } else {
                        countryView.setText(jsonObject.getString("COUNTRY"));
                    }
                  if (jsonObject.getString("MOBILE").toString().trim().equals("null")) {
                      mobileView.setText("");
                  } else {
                      mobileView.setText(jsonObject.getString("MOBILE"));
                  }
                  // TEL1 fills telephoneView, TEL2 fills telephone1View and TEL3 fills
                  // telephone2View.
                  if (jsonObject.getString("TEL1").toString().trim().equals("null")) {
                      telephoneView.setText("");
                  } else {
                      telephoneView.setText(jsonObject.getString("TEL1"));
                  }
                  if (jsonObject.getString("TEL2").toString().trim().equals("null")) {
                      telephone1View.setText("");
                  } else {
                      telephone1View.setText(jsonObject.getString("TEL2"));
                  }
                  if (jsonObject.getString("TEL3").toString().trim().equals("null")) {
                      telephone2View.setText("");
                  } else {
                      telephone2View.setText(jsonObject.getString("TEL3"));
                  }
                  if (jsonObject.getString("DDATEOFBIRTH").toString().trim().equals("null")) {
                      dobView.setText("");
                  } else {
                      dobView.setText(jsonObject.getString("DDATEOFBIRTH"));
                  }
                  if (jsonObject.getString("PANGIR").toString().trim().equals("null")) {
                      panNumberView.setText("");
                  } else {
                      panNumberView.setText(jsonObject.getString("PANGIR"));
                  }
                  if (jsonObject.getString("EMAIL").toString().trim().equals("null")) {
                      emailIdView.setText("");
                  } else {
                      emailIdView.setText(jsonObject.getString("EMAIL"));
                  }
         }
            } else {
                // An empty GT array leaves every view as the layout set it and shows the alert one
                // second later on the main looper.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The OK button's listener is empty, so pressing it only dismisses the
                            // dialog; setCancelable(false) means back or outside taps do not close
                            // it.
                            AlertDialog alertDialog = new AlertDialog.Builder(ClientMaster.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();
                            // The message view exists only after show() has built the dialog,
                            // which is why the font is set after that call; a missing view or font
                            // throws into the catch below.
                            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                            Typeface face= ResourcesCompat.getFont(ClientMaster.this, R.font.times_new_roman);
                            messageText.setTypeface(face);
                        }
                        catch (Exception e){
                            // Failures while building the alert are passed to MyApplication's
                            // trackException.
                            MyApplication.getInstance().trackException(e);
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 100);
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // A parse failure ends parsing silently; views already set keep their values and the
            // rest stay as laid out.
            e.getMessage();
        }
    }

    /**
     * Passes exit code 10 to AppUtils.exitProcess; restartApp is its only caller, after the launch
     * intent has been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Looks up this package's launch intent and, if one exists, starts it with
     * FLAG_ACTIVITY_CLEAR_TOP and then calls killCurrentProcess; with no launch intent nothing
     * happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master);
        // Only a recreation from saved state reaches these checks; a fresh launch has a null
        // bundle and goes straight to binding views.
        if (savedInstanceState != null) {
            // An empty LD_UID, the same value shown as the back-office code, leads straight to a
            // relaunch.
            if (com.obtanex.Common.Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // getRunningTasks(1) returns at most one task; an empty list leaves isAppRunning
                // false and skips the restart.
                List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
                boolean isAppRunning = false;
                if (!task.isEmpty()) {
                    ComponentName topActivity = task.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        isAppRunning = true;
                    }
                }
                // restart when another app's activity is on top of the task
                if (isAppRunning) {
                    restartApp(this);
                }
            }
        }
        // Views must be bound before jsonParsing runs, since it writes to each of them for every
        // GT row.
        clientNameView = (TextView)findViewById(R.id.txtclientName);
        backOfficeCodeView=findViewById(R.id.txtbackofficeCode);
        terminalCodeView=findViewById(R.id.txtTerminalcode);
        clientStatusView=findViewById(R.id.txtclientStatus);
        genderView=findViewById(R.id.txtGender);
        ivrCodeView=findViewById(R.id.txtIvrcode);
        firmCodeView=findViewById(R.id.txtFirmCode);
        branchCodeView=findViewById(R.id.txtBranchCode);
        bseWebxIdView=findViewById(R.id.txtbseWebx);
        maritalStatusView=findViewById(R.id.txtMarritalStatus);
        uccCategoryView=findViewById(R.id.txtuccCategory);
        uccServiceView=findViewById(R.id.txtuccService);
        addressView=findViewById(R.id.txtAddress);
        pincodeView=findViewById(R.id.txtPincode);
        cityView=findViewById(R.id.txtCity);
        stateView=findViewById(R.id.txtState);
        countryView=findViewById(R.id.txtcountry);
        mobileView=findViewById(R.id.txtMobile);
        telephoneView=findViewById(R.id.txtTelephone);
        telephone1View=findViewById(R.id.txtTelephone1);
        telephone2View=findViewById(R.id.txtTelephone2);
        dobView=findViewById(R.id.txtdob);
        panNumberView=findViewById(R.id.txtPannumber);
        emailIdView=findViewById(R.id.txtemailid);
        // Parsing runs synchronously on the main thread during onCreate, so Constants.clientMaster
        // must already hold the JSON text.
        jsonParsing(com.obtanex.Common.Constants.clientMaster);
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed string under the key "textValue"; onCreate never reads this key back, only
        // whether the bundle is non-null.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
}
