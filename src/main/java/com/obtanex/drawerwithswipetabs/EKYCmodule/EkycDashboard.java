/*
 * Screen that requests getEkycData from the server, then downloads and shows the returned PDF,
 * with buttons to continue or leave. onCreate styles the views and calls ServiceCallGetEkycData,
 * which shows the progress bar, blocks touches with FLAG_NOT_TOUCHABLE and passes eleven
 * parameters to initiateServiceCall. A worker thread calls AndroidUtils.callWebService and hands
 * the reply through handleResponse to fileHandler. A reply starting with 99~ is posted to the main
 * thread, turned into a URL under Constants.EkycFilePath and loaded by RetrivePDFfromUrl, whose
 * onPostExecute lifts the touch block and hides the progress bar; other replies are shown in an
 * alert after the screen is unblocked.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.ksoap2.serialization.PropertyInfo;

public class EkycDashboard extends AppCompatActivity {
    /**
     * Bound in showPdf just before the download task starts, so it is set by the time
     * onPostExecute loads the stream into it.
     */
    public PDFView pdfView;
    public Button submitButton, cancelButton;
    /**
     * Built in onCreate from Constants.Ekycdocument and handed to EKycOpenAccount.Prerequisite
     * when submit is pressed without the IPV step.
     */
    public String finalMsgPath = "";
    public ProgressBar progressBar;

    /**
     * Starts the data request: progress bar on, keyboard closed, touches blocked, then the named
     * parameters are built and sent as getEkycData. The touch block stays until a reply path in
     * fileHandler or the PDF task clears it.
     */
    private void ServiceCallGetEkycData() {
        try {
            progressBar.setVisibility(View.VISIBLE);

            // Kept in its own try so a failure closing the keyboard or setting the window flag
            // does not stop the request.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }

            // The stored form number is decrypted and encrypted again with AESUtils, then trimmed
            // and sent as tcFormcode; if either call throws, the outer catch ends the method
            // before any request starts.
            String formCode = AESUtils.encrypt(AESUtils.decrypt(Constants.eKycFormNumber)).trim();

            // The array length must equal the number of entries below: each block writes name then
            // value into slot i and only the setValue line advances i, so one more entry without a
            // larger array throws ArrayIndexOutOfBoundsException, which the outer catch swallows.
            PropertyInfo[] infoProp = new PropertyInfo[11];
            int i = 0;

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("lcFirmNumber");
            infoProp[i++].setValue(Constants.ConLDFirmNum);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("lcFinancialYear");
            infoProp[i++].setValue(Constants.ConLDFinYrs);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("lcBranchId");
            infoProp[i++].setValue("");

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("lcDataString");
            infoProp[i++].setValue(Constants.LD_ConStr);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tnAngleselection");
            infoProp[i++].setValue(Constants.EKyc);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tnoption");
            infoProp[i++].setValue("0");

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tcUserid");
            infoProp[i++].setValue(Constants.EkycAssignedUser);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tcClientstatus");
            infoProp[i++].setValue(Constants.EkycUserStatus);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tcFormcode");
            infoProp[i++].setValue(formCode);

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tnNomineeno");
            infoProp[i++].setValue("0");

            infoProp[i] = new PropertyInfo();
            infoProp[i].setName("tlDashBoard");
            infoProp[i++].setValue("true");

            initiateServiceCall("getEkycData", infoProp);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it to the root
     * layout at angle 270 and to both buttons; onCreate calls it only after both buttons are
     * bound.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);

            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            AndroidUtils.makeButtonGradient(cancelButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor,
                    Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }

    }

    /**
     * Runs on the worker thread started by initiateServiceCall. A socket-timeout text, text
     * containing "No address associated with hostname", an empty reply or the HTTP 500 text lifts
     * the touch block, hides the progress bar and tells the user the server could not be reached.
     * A null response throws here, and the catch restores the UI after 10 ms.
     */
    private void fileHandler(final String response, String responseFor) {
        try {
            // Shared by the two connection-failure branches below; runOnUiThread is needed because
            // fileHandler runs on the worker thread.
            Runnable unreachable = () -> {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.INVISIBLE);
                alertMessage("Could not connect to server, Please try again");
            };
            if (!response.equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname")) {
                if (!response.trim().equals("") && !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                    if (!response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname")) {
                        // Success marker: the reply is split on ~ and the second piece is appended
                        // to Constants.EkycFilePath, so a reply of 99~abc.pdf loads EkycFilePath +
                        // abc.pdf. The touch block stays on for the download task to clear.
                        if (response.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String[] strSplit = response.split("\\~");
                                    String pdfPath = Constants.EkycFilePath + strSplit[1];

                                    displayPdf(EkycDashboard.this, pdfPath);
                                }
                            }, 50L);
                        } else {
                            // Any other non-empty reply is shown verbatim in an alert, 50 ms later
                            // on the main thread, after the screen is unblocked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        alertMessage(response);

                                        progressBar.setVisibility(View.INVISIBLE);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 50L);

                        }
                    }
                } else {
                    runOnUiThread(unreachable);
                }
            } else {
                runOnUiThread(unreachable);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10L);
        }
    }

    /**
     * Runs the SOAP call on a new plain thread so the main thread is not blocked; methodName
     * travels with the reply to fileHandler as responseFor.
     */
    private void initiateServiceCall(final String methodName, final PropertyInfo[] params) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PropertyInfo[] infoProp = params;
                    String wsResponse = AndroidUtils.callWebService(methodName, infoProp);
                    // A reply starting with the session-expired text goes to
                    // AndroidUtils.sessionAlert and fileHandler is not called.
                    if (wsResponse.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(EkycDashboard.this);
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = wsResponse;
                    EkycDashboard.handleResponse(EkycDashboard.this, wsResponse, methodName);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Static bridges to private instance methods; handleResponse runs on whichever thread calls
     * it, here the worker thread, while displayPdf is reached from a main-thread Handler.
     */
    public static void handleResponse(EkycDashboard activity, String response, String responseFor) {
        activity.fileHandler(response, responseFor);
    }

    public static void displayPdf(EkycDashboard activity, String filePath) {
        activity.showPdf(filePath);
    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process; if the package has no launch intent, nothing happens and the screen stays open.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_dashboard);

        // A non-null bundle means the activity is being re-created. An empty Constants.LD_UID then
        // restarts the app; otherwise the app restarts only when the top activity of the most
        // recent running task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(EkycDashboard.this);
            } else {
                @SuppressWarnings("deprecation")
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(this.getPackageName())) {
                        restartApp(EkycDashboard.this);
                    }
                }
            }
        }

        finalMsgPath = Constants.Ekycdocument + "/finalmsg.txt";

        submitButton = findViewById(R.id.btnSubmit);
        cancelButton = findViewById(R.id.btnCancel);

        WebView wv = findViewById(R.id.pdfwebview);
        progressBar = findViewById(R.id.pbDashboard);

        designSettings();
        // Tints the indeterminate spinner drawable with rgb(51, 255, 225) in MULTIPLY mode.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        ServiceCallGetEkycData();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An EKyc_ShowIPV of "0", in any case, opens the IPV video step. Every other value goes to
                // EKycOpenAccount.Prerequisite with finalMsgPath.
                if (Constants.EKyc_ShowIPV.equalsIgnoreCase("0")) {
                    Intent GenerateEkyc = new Intent(EkycDashboard.this, com.obtanex.drawerwithswipetabs.Rkyc.RKycVideoCapture.class);
                    startActivity(GenerateEkyc);
                } else
                    EKycOpenAccount.Prerequisite(EkycDashboard.this, finalMsgPath);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Must run on the main thread, so callers reach it through a main-looper Handler or
     * runOnUiThread. Back and outside taps cannot cancel the dialog; the empty OK listener still
     * closes it because AlertDialog buttons dismiss after their listener runs.
     */
    public void alertMessage(final String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(EkycDashboard.this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            // If the dialog cannot be shown, the screen is still unblocked and the progress bar
            // hidden, 100 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }

    /**
     * Runs on the main thread; keeps the progress bar visible and binds pdfView before starting
     * the download task, because onPostExecute uses pdfView.
     */
    private void showPdf(String fileUrl) {
        progressBar.setVisibility(View.VISIBLE);
        WebView webView = findViewById(R.id.pdfwebview);
        pdfView = this.findViewById(R.id.pdfView);
        new RetrivePDFfromUrl().execute(fileUrl);

    }

    @SuppressWarnings("deprecation")
    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        public final InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                // The connection type is chosen from Constants.EkycFilePath, not from the URL
                // passed in. Any path starting with http, https included, takes the first branch,
                // and the cast holds there for https URLs because HttpsURLConnection is a subclass
                // of HttpURLConnection.
                if (Constants.EkycFilePath.startsWith("http") || Constants.EkycFilePath.startsWith("https")) {
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Any status other than 200 returns null, which onPostExecute reports as
                    // Unable to load the document.
                    if (urlConnection.getResponseCode() != 200) {
                        return null;
                    }
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() != 200) {
                        return null;
                    }
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                // Connection and read failures return null, so the user gets the load-failure
                // alert.
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
                // an already opened stream is still handed to the viewer
                return inputStream;
            }
            return inputStream;
        }

        @Override
        public final void onPostExecute(InputStream inputStream) {
            // On the 99~ path this is where the touch block set in ServiceCallGetEkycData is
            // lifted, whether or not the download worked.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.INVISIBLE);
            if (inputStream == null) {
                alertMessage("Unable to load the document.");
                return;
            }
            pdfView.fromStream(inputStream).enableDoubletap(true).password(null).load();
        }
    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window and hides its contents on
     * non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
