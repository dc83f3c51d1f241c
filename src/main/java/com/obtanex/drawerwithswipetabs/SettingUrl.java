package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.UserSessionManager;
import com.obtanex.app.MyApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.PropertyInfo;

public class SettingUrl extends AppCompatActivity implements View.OnClickListener {

    public Button button, clear;
    public UserSessionManager session;
    public EditText txturl;
    public String urllStr, getUrl;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingpage);
        session = new UserSessionManager(getApplicationContext());
        txturl = (EditText) findViewById(R.id.txturl);
        button = (Button) findViewById(R.id.savebtn);
        clear = (Button) findViewById(R.id.clrbtn);
        progressBar = findViewById(R.id.pb);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        button.setOnClickListener(this);
        clear.setOnClickListener(this);
        urllStr=session.getUserDetails().get("name");
        if(urllStr == null){
            txturl.setText(Constants.IPURL);
        }else {
            txturl.setText(Html.fromHtml(urllStr));
        }
    }


    public class MyTask extends AsyncTask {

        private MyTask() {}

        @Override
        public final Object doInBackground(Object[] params){
            String path = ((String[])params)[0];

            try {
                URL url = new URL(path);
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =  (HttpURLConnection) url.openConnection();
                try {
                    con.setRequestMethod("GET");
                    con.connect();
                    if(con.getResponseCode() == 200){
                        return true;
                    }else
                        return false;
                } finally {
                    con.disconnect();
                }

            } catch (IOException e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
                return false;
            }catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
                e.printStackTrace();
                return false;
            }


        }
        @Override
        public final void onPostExecute(Object result){
            if((boolean)result){
                try {
                    session.createUserLoginSession(getUrl, "settings@mail.example");
                    Constants.IPURL=getUrl;
                    Constants.ConIniLogSet = "no";
                    loadSettingsFor(SettingUrl.this, getUrl);
                }
                catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
            else{
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                SettingUrl.this).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Alert");
                        // Setting Dialog Message
                        alertDialog.setMessage("Url Not Found");
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.spam);
                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                Constants.ConIniLogSet="yes";
                            }
                        });
                        // Showing Alert Message
                        alertDialog.show();
                    }
                }, 1000);

                progressBar.setVisibility(View.INVISIBLE);
                Constants.ConIniLogSet="yes";
            }
        }
        @Override
        public final void onPreExecute(){ }
    }

    private void LoadSettings(String IP){
        Constants.SERVER_URL = "http://" + IP + "/LdMobileService/LdMobileService.svc";
        Constants.NAME_SPACE = "http://tempuri.org/";
        Constants.FILE_DOWNLOAD_URL = "http://" + IP + "/LdMobileService/Download/";
        initiateSerViceCall("GetInitSettings",new PropertyInfo[0]);
    }
    public static void loadSettingsFor(SettingUrl context, String ip) {
        context.LoadSettings(ip);
    }
    private void initiateSerViceCall(final String methodName, final  PropertyInfo[]propertyInfos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    final String response = AndroidUtils.callWebService(methodName,
                            propertyInfos);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(SettingUrl.this);
                    }
                    if (response.toString() == "Internet Fail to Connected" ) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettingUrl.this, "Internet Connection Failed ", Toast.LENGTH_LONG).show();
                              progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);

                    } else {
                        Message msg = new Message();
                        msg.obj = response.toString();
                        if(isLicenceRefusal(response)){
                            showLicenceRefusal(SettingUrl.this, response, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                        else{
                            PageSlid(response);

                        }

                    }
                }

                catch (Exception e){
                    MyApplication.getInstance().trackException(e);
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savebtn:
                try {
                    getUrl = txturl.getText().toString();
                    if (Constants.ConIniLogSet == "yes") {
                        progressBar.setVisibility(View.VISIBLE);
                        Constants.ConIniLogSet = "no";
                        new MyTask().execute(new String[]{"http://" + getUrl + "/LdMobileService/LdMobileService.svc"});
                    } else
                        Constants.ConIniLogSet = "yes";

                    break;
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }

            case R.id.clrbtn:
                Constants.cleanTest = "yes";
                session.getUserDetails().remove("name");
                txturl.setText(Html.fromHtml(""));
                break;
        }
    }
    /** A GetInitSettings reply that refuses the licence. */
    public static boolean isLicenceRefusal(String response) {
        return response.contains("ErLicense Expired")|| response.contains("ErLicense Not Purchased") || response.contains("ErLicense Not Found!");
    }

    /** Shows the licence refusal a second later: OK runs okListener, EXIT ends the program. */
    public static void showLicenceRefusal(final Activity activity, final String response, final DialogInterface.OnClickListener okListener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        activity).create();
                // Setting Dialog Title
                alertDialog.setTitle("Failure");
                // Setting Dialog Message
                if(response.contains("ErLicense Expired")){
                    alertDialog.setMessage("License Expired");

                }
                else if(response.contains("ErLicense Not Purchased")){
                    alertDialog.setMessage("License Not Purchased");

                }
                else{
                    alertDialog.setMessage("License Not Found");
                }

                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.spam);
                // Setting OK Button
                alertDialog.setButton("OK", okListener);
                alertDialog.setButton2("EXIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(1);
                    }
                });

                // Showing Alert Message
                alertDialog.show();

            }
        }, 1000);
    }

    /** Reads a GetInitSettings reply into Constants: connections, firm lists and contacts. */
    public static void readSettings(String response) {
        String[] splResult = response.split("\\|",-1);
       Constants.LD_ConStr=splResult[1].toString();
       Constants.CDSL_ConStr=splResult[2].toString();
       Constants.NSDL_ConStr=splResult[3].toString();
       Constants.ConTodayDate=splResult[4].toString();
       Constants.getFirmName=splResult[6].toString();
        Constants.FirstTimeLogin = splResult[11].toString();
        Constants.IsRakshak = splResult[12].toString();
        Constants.ContactNo = splResult[14].toString();
        Constants.ContactEmail= splResult[15].toString();

        if(!Constants.LD_ConStr.equals("NA") && !Constants.LD_ConStr.equals(""))
       {
           Constants.LD_Firms=splResult[6].toString();
       }
       else
       {
           Constants.LD_Firms="";
       }


        if(!Constants.NSDL_ConStr.equals("NA") && !Constants.NSDL_ConStr.equals(""))
        {
            Constants.NSDL_Firms=splResult[8].toString();
        }
        else
        {
            Constants.NSDL_Firms="";
        }
        if(!Constants.CDSL_ConStr.equals("NA") && !Constants.CDSL_ConStr.equals(""))
        {
            Constants.CDSL_Firms=splResult[10].toString();
        }
        else
        {
            Constants.CDSL_Firms="";
        }
    }

    private void PageSlid(String response) {
        Context context = SettingUrl.this;
        try{
            if(response.trim().equals(new String("java.io.IOException: HTTP request failed, HTTP status: 500")) || response.trim().equals("") || response.trim().equals(new String("java.net.SocketTimeoutException")) || response.trim().contains("No address associated with hostname")){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingUrl.this, "Invalid URL", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            }
            else{
                readSettings(response);

                Intent myintent = new Intent(context.getApplicationContext(), MainActivity.class);
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // start on a fresh task
                context.startActivity(myintent);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingUrl.this,"Url Saved Successfully" , Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            }
        }

        catch (Exception e){
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(SettingUrl.this, "Fail to Connect Server" , Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }

}
