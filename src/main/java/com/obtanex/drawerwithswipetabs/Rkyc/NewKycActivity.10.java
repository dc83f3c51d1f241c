package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;
import java.util.List;

// KYC screen: view setup, the e-sign and Torvenor callbacks, the OTP resend countdown
// and the PDF password dialog.
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    public NewKycActivity activity;
    public TextView statusText;
    public static String RekycDocRefNo = "";
    public ProgressBar nsdlStatusProgressBar;
    public ImageView imageView;
    public Button submitButton, cancelButton;
    public LinearLayout basicKycLayout, emailLayout, mobileLayout, addressLayout, dematLayout, bankLayout, fatcaLayout,
            eSignLayout, othersLayout, nomineeLayout, segmentLayout, buttonLayout;
    public Dialog esignDialog;
    public CountDownTimer countDownTimer;
    public ProgressDialog progressDialog;
    public PDFView pdfView;
    public String lastState = "";
    public String imageDirectory = "", applicantCode = "";
    /**
     * remainingSeconds takes countdownMillis at construction, so both start at 0 until
     * startService sets them.
     */
    public Integer countdownMillis = 0, remainingSeconds = countdownMillis;
    public boolean checkPending = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_kyc);
        activity = this;
        if (bundle != null) {
            // Restored after the process was killed: restart when the session is gone or the app is not on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningTasks(1);
                // Only the topmost running task is inspected. An empty list skips the restart.
                if (!runningTasks.isEmpty()
                        && !runningTasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }
        imageView = (ImageView) findViewById(R.id.userPro);
        nsdlStatusProgressBar = (ProgressBar) findViewById(R.id.pbNSDLFinStat);
        // The spinner is tinted with MULTIPLY, so the color blends with the drawable's own shade.
        nsdlStatusProgressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        // The soft keyboard neither resizes nor pans this layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        basicKycLayout = (LinearLayout) findViewById(R.id.llBasicKyc);
        emailLayout = (LinearLayout) findViewById(R.id.llEmail);
        mobileLayout = (LinearLayout) findViewById(R.id.llMobile);
        addressLayout = (LinearLayout) findViewById(R.id.llAddress);
        dematLayout = (LinearLayout) findViewById(R.id.llDemat);
        bankLayout = (LinearLayout) findViewById(R.id.llBank);
        fatcaLayout = (LinearLayout) findViewById(R.id.llFatca);
        eSignLayout = (LinearLayout) findViewById(R.id.llESign);
        othersLayout = (LinearLayout) findViewById(R.id.llOthers);
        nomineeLayout = (LinearLayout) findViewById(R.id.llNominee);
        segmentLayout = (LinearLayout) findViewById(R.id.llSegmentActivation);
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        statusText = (TextView) findViewById(R.id.txtStatus);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        designSettings();
        try {
            // If decryption fails, applicantCode keeps its empty default.
            applicantCode = AESUtils.decrypt(Constants.LD_UID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        basicKycLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        dematLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        fatcaLayout.setOnClickListener(this);
        eSignLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        nomineeLayout.setOnClickListener(this);
        segmentLayout.setOnClickListener(this);
        statusText.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // The progress dialog cannot be dismissed by back or an outside tap.
        progressDialog.setCancelable(false);
        // The trailing slash lets file names be appended directly.
        imageDirectory = Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/Images/";
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionsMenu();
            }
        });
        // The rebuild is posted to the UI thread from a background thread. It runs after onCreate
        // returns, and onPrepareOptionsMenu then sets the welcome title.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invalidateOptionsMenu();
                    }
                });
            }
        }.start();
    }

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout doc = (LinearLayout) dialog.findViewById(R.id.doc);
        ((ImageView) dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 0 identifies the gallery pick in the result callback.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
                dialog.dismiss();
            }
        });
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPdfFile();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showpdfPassword(Uri pdfUri, String fileId) {
        esignDialog = new Dialog(this, R.style.Theme_Dialog);
        esignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        esignDialog.setCancelable(true);
        esignDialog.setContentView(R.layout.popup_pdf_password);
        EditText edtPdfPass = (EditText) esignDialog.findViewById(R.id.edtOtp);
        submitButton = esignDialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = esignDialog.findViewById(R.id.btnCancel);
        buttonLayout = esignDialog.findViewById(R.id.MainLayout);

        // Only the background differs by theme. Both branches give the buttons the light gradient.
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(buttonLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(buttonLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esignDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only password counts as empty. The dialog stays open and only an
                // alert is shown.
                if (edtPdfPass.getText().toString().trim().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(NewKycActivity.this, R.style.MyAlertDialogTheme)).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Please enter PDF Password.");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    alertDialog.show();

                    // The message view can be looked up only after show(), so the font is applied
                    // after the dialog is visible.
                    TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                    messageText.setTypeface(typeface);
                } else {
                    // The trimmed password is passed on, so leading and trailing spaces are never
                    // part of it.
                    fileEncrypt(pdfUri, edtPdfPass.getText().toString().trim(), fileId);
                    esignDialog.dismiss();
                }
            }
        });
        esignDialog.show();
    }

    public void onTorvenorKycFailure(String docId, String errorMsg) {
        Log.d("Torvenor Failure Response", errorMsg + docId);
        // The error text and doc id are joined with no separator.
        alertMsg(errorMsg + docId);
    }

    public void onTorvenorKycSuccess(String docId, String transactionId) {
        Log.d("Torvenor Success Response", transactionId + docId);
        // The doc id is written to Constants before the request runs.
        Constants.EkycTorvenorDocId = docId;
        ServicegetKYCrequestresponse();
    }

    public void onSigningSuccess(String DocId, String signingResponse) {
        // The reference number comes from the static RekycDocRefNo, which is empty unless set
        // elsewhere before signing completes.
        ServiceEsignSuccess(DocId, RekycDocRefNo);
    }

    public void onSigningFailure(String DocId, int errorCode, String errorMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Failed to process your Esign. Please try again Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        messageText.setTypeface(typeface);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating, so repeated prepares do not duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        // The name is read at prepare time, so it changes only after the menu is invalidated.
        menuItem.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Exceptions from super.onResume are swallowed and discarded.
        try {
            super.onResume();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lastState = "stop";
        // Cancelling does not call onFinish, so the resend button stays disabled and the text
        // stays visible until startService runs again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Any saved bundle reaches onCreate as non-null, and onCreate treats that as a restore and
        // runs the restart check.
        bundle.putString("textValue", "App getting crashed");
    }

    private Runnable dataCheckRunnable;
    private Handler handler;

    public void startDataCheck() {
        handler.postDelayed(dataCheckRunnable, 10000); // Schedule the first run
    }

    public void stopDataCheck() {
        handler.removeCallbacks(dataCheckRunnable);
    }

    public void startService(Integer timerSeconds, TextView textView, Button buttonResend) {
        countdownMillis = 0;
        // Seconds become milliseconds, for example 30 becomes 30000. A null timerSeconds throws
        // when unboxed.
        countdownMillis = timerSeconds * 1000;
        remainingSeconds = timerSeconds;

        // Disable the button
        buttonResend.setEnabled(false);

        // Start the countdown timer
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // The reference is stored on every tick, so stopTimer can reach this timer through
                // Constants.otpTimer. The first tick runs right after start(), so the reference is
                // in place almost at once.
                Constants.otpTimer = countDownTimer;
                // Update TextView every second
                textView.setVisibility(View.VISIBLE);
                textView.setText("You can re-send after " + remainingSeconds.toString() + " seconds");
                // The displayed count comes from this field and drops by one per tick. It ignores
                // millisUntilFinished, so a late or skipped tick is not corrected.
                remainingSeconds--;
            }

            public void onFinish() {
                // Timer finished
                remainingSeconds = 0;
                textView.setVisibility(View.GONE);
                countDownTimer.cancel();
                // Enable the button after a delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonResend.setEnabled(true);
                    }
                }, 500); // 500 milliseconds delay

            }
        };

        countDownTimer.start();
    }

    public void stopTimer(TextView textView) {
        CountDownTimer otpTimer = Constants.otpTimer;
        if (otpTimer != null) {
            // The timer held in Constants is adopted here, so a later onStop cancels the same
            // instance. The resend button is not re-enabled on this path.
            countDownTimer = otpTimer;
            otpTimer.cancel();
            textView.setVisibility(View.GONE);
        }
    }
}
