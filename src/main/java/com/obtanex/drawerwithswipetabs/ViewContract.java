/*
 * Shows a contract document from the server in a WebView. When the activity is recreated from
 * saved state, onCreate first relaunches the app if Constants.LD_UID is empty or another package's
 * activity is on top. It then wires a profile popup menu to the userPro image. When
 * Constants.Filename contains "htm", it configures the WebView, shows progressDialog and loads a
 * URL built from Constants.OpenIP, Constants.IPURL and the file name; otherwise it shows an error
 * alert. progressDialog is shared by onCreate, by the WebViewClient that dismisses it when a page
 * finishes, and by onDestroy.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

import java.util.List;

public class ViewContract extends AppCompatActivity {
    public WebView webView;
    public ProgressDialog progressDialog;

    /**
     * Passes 10 to AppUtils.exitProcess; restartApp calls this only after startActivity has been
     * issued for the launch intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);

    }

    /**
     * Relaunches the package's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process. When getLaunchIntentForPackage returns null, as it does for a package with no
     * launcher activity, neither step happens and the caller carries on. ViewPdf holds an
     * identical copy.
     */
    public static void restartApp(Context context) {
        // Restart the app
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contract);
        // Recreated from saved state: restart the app if the session is gone
        // or another app is on top.

        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) yields at most the foremost task. An empty list skips the
                // restart, and a top activity from this package lets onCreate continue normally.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    // The app is in the background or not in the recent apps
                    restartApp(this);

                }
            }
        }
        webView = (WebView) findViewById(R.id.webview);
        ImageView userPro = (ImageView) findViewById(R.id.userPro);

        // Any exception from the listener setup, the WebView configuration or the load is caught
        // below, so onCreate still returns normally with whatever was set up so far.
        try {
            userPro.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(ViewContract.this, v);
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                // onPrepareOptionsMenu clears the menu just inflated and inflates user_profile
                // again before setting the userInfo title, so the popup matches the options menu
                // and greets Constants.UserName.
                onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });

            // Any name containing "html" also contains "htm", so the first test decides the
            // branch: "deal.html" and "deal.htm" both load, while "deal.pdf" reaches the alert
            // branch.
            if (Constants.Filename.contains("htm") || Constants.Filename.contains("html")) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                // Enable plugins (if available)
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Shown before the load starts; onPageFinished or onDestroy dismisses it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView,
                                                            String url) {
                        // Loading the URL here and returning true keeps every followed link inside
                        // this WebView instead of handing it to another app.
                        webView.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {

                    }

                    // Runs after every page load, including pages reached through links; after the
                    // first dismissal, the isShowing check turns each later call into a no-op.
                    public void onPageFinished(WebView view, String url) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // Only the scheme depends on Constants.OpenIP: a value starting with "https" gives
                // https, and anything else, including an "http" prefix, gives http. The rest of
                // the address is Constants.IPURL, then the /LdMobileService/Contract/ path, then
                // Constants.Filename.
                if (Constants.OpenIP.startsWith("https")) {
                    webView.loadUrl("https://" + Constants.IPURL + "/LdMobileService/Contract/" + Constants.Filename);

                } else {
                    webView.loadUrl("http://" + Constants.IPURL + "/LdMobileService/Contract/" + Constants.Filename);

                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        ViewContract.this, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert Dialog");
                alertDialog.setMessage("Something went wrong.Please try again Later");
                // Not cancelable, so only the OK button closes the alert, through the default
                // dismissal, since its listener does nothing else; the activity stays open behind
                // it.
                alertDialog.setCancelable(false);

                alertDialog.setIcon(R.drawable.spam);

                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops repeated calls, whether from the framework or from the userPro
        // popup, from stacking a second copy of the user_profile items.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy because a dialog still showing when its activity is
        // destroyed leaks its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Because a bundle is saved here, a recreated activity receives a non-null savedInstanceState
     * in onCreate and runs the session and foreground checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("textValue", "App getting crashed");


    }
}
