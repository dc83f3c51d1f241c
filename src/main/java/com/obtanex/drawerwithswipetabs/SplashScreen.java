/*
 * Controls app start-up from a splash screen. It picks the theme, records the installed version
 * and builds every web-service URL from one server address. It then blocks a device that any of
 * three root checks flags. When all checks pass, a worker thread calls the GetInitSettings service
 * and parses the reply into static Constants fields. Control then returns to the main thread for a
 * version comparison that opens MainActivity, asks the user to update, or reports maintenance.
 * onPause and onResume share the onpause flag to repeat the checks and the service call after the
 * activity returns.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Keys;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.LstTest;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends AppCompatActivity
{

    /**
     * These fields are private, so other classes reach them only through the static getter and
     * setter pairs further down.
     */
    private SharedPreferences NotificationMessage;
    private SharedPreferences.Editor EditorNotificationMessage;
    /**
     * Host and port from which every service URL in onCreate is built; it is copied to
     * Constants.IPURL.
     */
    public String serverAddress;
    /**
     * Set by onPause and cleared by onResume when it restarts the service call, so each pause
     * triggers at most one restart.
     */
    public boolean onpause;
    private Handler mHandler;
    /**
     * Kept so the anonymous Runnables and listeners can pass this activity as their Context when
     * they build dialogs and intents.
     */
    public SplashScreen self;
    /**
     * Compared as text against appVersionName in VersionCheck. It starts empty, and the value "0"
     * is handled as a maintenance signal.
     */
    public String serverVersion;
    public String statusText;
    public TextView versionText;
    public String appVersionName;
    /**
     * Filled by the XML parsers below; only element 0 of each list is copied into Constants.
     */
    public List<LstTest> cdslfirmdetails, nsdlfirmdetails;
    public ArrayList ldFirmDetails;
    public Handler handler;
    /**
     * Name of the preferences file that holds the first-seen version name.
     */
    public final String VERSIONNUMBER = "MyVERSION";
    public SharedPreferences.Editor versionPrefsEditor;
    public SharedPreferences versionPrefs;

    /**
     * Runs before onCreate on the thread that creates the activity, so the no-argument Handler
     * binds to that thread's looper.
     */
    public SplashScreen()
    {
        self = this;
        serverVersion = "";
        statusText = "";
        mHandler = new Handler();
        handler = null;
        onpause = false;
    }

    private void firebaseToken()
    {
    }

    private void firebaseSubscription()
    {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA surface once the window is attached.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public void onCreate(Bundle arg0) {

        // permitAll turns off StrictMode detection for this thread, so disk or network work here
        // is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences myPrefs = getSharedPreferences("SharedPrefs", MODE_PRIVATE);
        // A missing key yields false, so a fresh install starts in light mode.
        Constants.isDarkMOdeOn = myPrefs.getBoolean("isDarkMOdeOn", false);
        if (!Constants.isDarkMOdeOn)
            MyApplication.setLightMode();
        else
            MyApplication.setNightMode();

        // The flag is applied before super.onCreate and setContentView, so the splash layout is
        // laid out full screen from the start.
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(arg0);

        // Computes the signing-certificate fingerprints through getCertificateDetails before the
        // layout is set.
        getCertificateDetails(this);

        setContentView(R.layout.splashsrn);


        versionText = ((TextView) findViewById(R.id.ttVersion));
        versionPrefs = getSharedPreferences(VERSIONNUMBER, MODE_PRIVATE);

        serverAddress = "service.example:443";
        try {
            Keys keys = new Keys();
            // The Keys values are copied into Constants as returned, so later network code can
            // read them from there.
            String MMM_TLS = keys.getApiKey();
            String hashmmmsh = keys.getqazhashwsx();

            Constants.MMM_TLS = MMM_TLS;
            Constants.hashmmmsh = hashmmmsh;

            Constants.appName = getResources().getString(R.string.app_name);
            Constants.LoginType = "LD";
            Constants.appPackage = getApplicationContext().getPackageName().toString();
            // Flag 0 asks only for the basic package data, which already carries versionName.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Constants.appVersion = pinfo.versionName.toString();
            appVersionName = pinfo.versionName;

            Constants.VersionNO = appVersionName;
            versionText.setText("Version No : " + Constants.VersionNO);
            versionPrefsEditor = versionPrefs.edit();
            // A version is stored only when none was saved before, so the entry keeps the first
            // version that ran. Installing 1.0 stores "1.0", and after an upgrade to 1.1 the entry
            // still reads "1.0".
            String returnedValue = versionPrefs.getString("Version No", null);
            if (returnedValue == null || returnedValue.equals("")) {
                versionPrefsEditor.putString("Version No", appVersionName);
                versionPrefsEditor.commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, appVersionName stays null and the
            // Constants fields after the failing call keep their previous values.
            e.printStackTrace();
            MyApplication.getInstance().trackException(e);
        }

        Constants.IPURL = serverAddress;

        // contains is a case-sensitive substring test, so any package id that merely includes one
        // of these fragments takes the HTTPS branch. Every other id falls to the HTTP branch
        // below, which builds the same paths.
        if (Constants.appPackage.contains("firmonebo") || Constants.appPackage.contains("prostocksbo") || Constants.appPackage.contains("nirmalbangbo")
                || Constants.appPackage.contains("greshmabo") || Constants.appPackage.contains("sanbrobo") || Constants.appPackage.contains("lmsbo")
                || Constants.appPackage.contains("firmtwobo") || Constants.appPackage.contains("obtanex") || Constants.appPackage.contains("integratedbo")
                || Constants.appPackage.contains("Ninestarbo") || Constants.appPackage.contains("ansplbo") || Constants.appPackage.contains("mehtabo")
                || Constants.appPackage.contains("gandhisecuritiesbo") || Constants.appPackage.contains("kbsbo") || Constants.appPackage.contains("guptacapitalsbo")
                || Constants.appPackage.contains("joindrebo") || Constants.appPackage.contains("hemsecuritiesbo") || Constants.appPackage.contains("firstglobalboo")
                || Constants.appPackage.contains("dailygongbo") || Constants.appPackage.contains("ashikabo") || Constants.appPackage.contains("bonanzabo")
                || Constants.appPackage.contains("wealthfirstbo") || Constants.appPackage.contains("lalkarbo") || Constants.appPackage.contains("apexmbos")
                || Constants.appPackage.contains("msefslbo") || Constants.appPackage.contains("samyagboo") || Constants.appPackage.contains("firmthreebo")
                || Constants.appPackage.contains("financebo"))
        {

            // All endpoints share the /LdMobileService/ root; the Document folder serves both
            // Ekycdocument and ITRurl.
            Constants.OpenIP = "https://" + Constants.IPURL + "/LdMobileService/";
            Constants.SERVER_URL = "https://" + Constants.IPURL + "/LdMobileService/LdMobileService.svc";
            Constants.pdf1stUrl = "https://" + Constants.IPURL + "/LdMobileService/pdfReports/";
            Constants.NAME_SPACE = "http://tempuri.org/";
            Constants.FILE_DOWNLOAD_URL = "https://" + Constants.IPURL + "/LdMobileService/Download/";
            Constants.EkycFilePath = "https://" + Constants.IPURL + "/LdMobileService/EkycDocimages/";
            Constants.Ekycdocument = "https://" + Constants.IPURL + "/LdMobileService/Document/";
            Constants.form10DB = "https://" + Constants.IPURL + "/LdMobileService/Form10DB/";
            Constants.Contract = "https://" + Constants.IPURL + "/LdMobileService/Contract/";
            Constants.ITRurl = "https://" + Constants.IPURL + "/LdMobileService/Document/";

            // Three checks run in order and the first that reports root wins. At most one dialog
            // is posted, and GetInitSettings starts only when all three pass.
            if (checkRootFilesAndPackages(SplashScreen.this))
            {
                // The 10 ms post lets onCreate return before the dialog is built. The dialog
                // cannot be cancelled, and its only button ends the whole process with
                // System.exit(0).
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        // A finishing activity has no usable window for a dialog, so the show is
                        // skipped in that case.
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }, 10);
            }

           else if (checkSUPaths()) {
                // Reached only when no package from rootPackageNames is installed but a file in
                // suBinaryPaths exists; it shows the same exit dialog.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }, 10);
            }
            else if (performSecurityChecks(SplashScreen.this))
            {
                // performSecurityChecks needs both isRooted and isFridaRunning to be true, so
                // either one alone does not block start-up.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }, 10);
            }
            else
            {
                // The empty PropertyInfo array means GetInitSettings is called with no parameters.
                initiateSerViceCall("GetInitSettings", new PropertyInfo[]{});
            }

            // Lets content draw behind the status bar while keeping layout insets stable,
            // whichever check result occurred.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else {

            Constants.OpenIP = "http://" + Constants.IPURL + "/LdMobileService/";
            Constants.NAME_SPACE = "http://tempuri.org/";
            Constants.OpenIP = "http://" + Constants.IPURL + "/LdMobileService/";
            Constants.SERVER_URL = "http://" + Constants.IPURL + "/LdMobileService/LdMobileService.svc";
            Constants.pdf1stUrl = "http://" + Constants.IPURL + "/LdMobileService/pdfReports/";
            Constants.NAME_SPACE = "http://tempuri.org/";
            Constants.FILE_DOWNLOAD_URL = "http://" + Constants.IPURL + "/LdMobileService/Download/";
            Constants.EkycFilePath = "http://" + Constants.IPURL + "/LdMobileService/EkycDocimages/";
            Constants.Ekycdocument = "http://" + Constants.IPURL + "/LdMobileService/Document/";
            Constants.form10DB = "http://" + Constants.IPURL + "/LdMobileService/Form10DB/";
            Constants.Contract = "http://" + Constants.IPURL + "/LdMobileService/Contract/";
            Constants.ITRurl = "http://" + Constants.IPURL + "/LdMobileService/Document/";
            // Same three-stage check and exit dialogs as the HTTPS branch.
            if (checkRootFilesAndPackages(SplashScreen.this))
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        if (!isFinishing())
                        {
                            alertDialog.show();
                        }
                    }
                }, 10);
            }

           else if (checkSUPaths())
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        if (!isFinishing())
                        {
                            alertDialog.show();
                        }
                    }
                }, 10);

            }
            else if (performSecurityChecks(SplashScreen.this))
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Rooted device detected");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("This app does not support rooted device ");
                        alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }, 10);
            }
            else
            {
                initiateSerViceCall("GetInitSettings", new PropertyInfo[]{});
            }

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static boolean isRooted(Context context)
    {
        // Short-circuit OR: the su binary paths are tested first, then the root manager folders,
        // then the properties, and the first true skips the rest.
        return checkSuperuserBinary() || checkRootManagementApps() || checkSystemProperties();
    }

    private static boolean checkRootManagementApps() {
        // Looks for each package's folder directly under /data/app. An exception stops the loop
        // and returns false, since any earlier hit would already have broken out.
        boolean rootManagementAppFound = false;
        String[] rootManagementApps = {
                "com.noshufou.android.su",
                "eu.chainfire.supersu",
                "me.supersu",
        };

        for (String app : rootManagementApps) {
            try {
                File file = new File("/data/app/" + app);
                if (file.exists()) {
                    rootManagementAppFound = true;
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        return rootManagementAppFound;
    }

    /**
     * Stops at the first of four fixed locations that exists.
     */
    private static boolean checkSuperuserBinary() {
        boolean suBinaryFound = false;
        String[] suBinaryPaths = {
                "/system/xbin/su",
                "/system/bin/su",
                "/sbin/su",
                "/system/sd/xbin/su",

        };

        for (String path : suBinaryPaths) {
            File file = new File(path);
            if (file.exists()) {
                suBinaryFound = true;
                break;
            }
        }
        return suBinaryFound;
    }

    /**
     * Reads the two names through System.getProperty and counts only the exact value "1". Any
     * exception is swallowed and yields false.
     */
    private static boolean checkSystemProperties() {
        boolean systemPropertyFound = false;
        try {
            String[] rootProperties = {
                    "ro.debuggable",
                    "ro.secure",
            };

            for (String propertyName : rootProperties) {
                String propertyValue = System.getProperty(propertyName);
                if (propertyValue != null && propertyValue.equals("1")) {
                    systemPropertyFound = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Ignored
        }
        return systemPropertyFound;
    }
    /**
     * Package ids that checkRootFilesAndPackages looks up through the PackageManager; a single
     * installed id is enough to report root.
     */
    public final String[] rootPackageNames = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
    };

    // Common directories where SU binary is located
    public final String[] suBinaryPaths = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu"
    };

    /**
     * Only the existence of two fixed files under /data/local/tmp decides the result; no process
     * is inspected.
     */
    public static boolean isFridaRunning() {
        boolean fridaRunning = false;

        try {
            // Check for common Frida server files
            String[] fridaFiles = {
                    "/data/local/tmp/frida-server",
                    "/data/local/tmp/frida"
            };

            for (String file : fridaFiles) {
                File f = new File(file);
                if (f.exists()) {
                    fridaRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Ignored
        }

        return fridaRunning;
    }

    /**
     * Unlike checkSuperuserBinary, this loop has no break, so all seven paths are probed; the
     * result is the same boolean either way.
     */
    public boolean checkSUPaths() {
        boolean hasSU = false;

        for (String path : suBinaryPaths) {
            File file = new File(path);
            if (file.exists()) {
                hasSU = true;
            }
        }
        return hasSU;
    }

    /**
     * Returns true at the first id in rootPackageNames that the PackageManager reports as
     * installed.
     */
    public boolean checkRootFilesAndPackages(Context context) {
        boolean hasRoot = false;

        for (String packageName : rootPackageNames) {
            if (isPackageInstalled(packageName, context)) {
                hasRoot= true;
                break;
            }
        }
        return hasRoot;
    }
    /**
     * Both conditions must hold. A device that is rooted but lacks the two files, or has the files
     * but is not rooted, returns false.
     */
    public static boolean performSecurityChecks(Context context) {
        boolean isRooted = isRooted(context);
        boolean isFridaRunning = isFridaRunning();

        if (isRooted && isFridaRunning) {
            return true;
        }

        return false;
    }

    /**
     * Each digest byte becomes two lowercase hex digits via %02x, so 0x0A gives "0a" and a SHA-256
     * digest yields 64 characters. An unknown algorithm name or any other failure returns "".
     */
    private String getDigest(byte[] certByteArray, String algorithm) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance(algorithm);
            byte[] digest = sha256.digest(certByteArray);
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                fingerprint.append(String.format("%02x", b));
            }
            return fingerprint.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses the signature bytes as an X.509 certificate and hashes its encoded form. If parsing
     * fails, the builder stays empty and "" is returned.
     */
    private String printCertificateDetails(Signature certificate, int certificateNumber) {
        StringBuilder certificatedetails=new StringBuilder();
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certificate.toByteArray()));
            String sha256Fingerprint = getDigest(cert.getEncoded(), "SHA-256");
            certificatedetails.append(sha256Fingerprint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certificatedetails.toString();
    }
    /**
     * Appends one fingerprint per signer with no separator, so two signers give a 128-character
     * string. A null SigningInfo yields "", and a lookup failure returns whatever was built before
     * it.
     */
    public String getCertificateDetails(Context context) {
        StringBuilder certificateDetails=new StringBuilder();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                Signature[] certificates = signingInfo.getApkContentsSigners();
                for (int i = 0; i < certificates.length; i++) {
                    certificateDetails.append(printCertificateDetails(certificates[i],i+1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certificateDetails.toString();
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that exception
     * is mapped to false.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Thread.currentThread().interrupt();
        // Marks the pause so onResume knows to rerun the checks and the service call.
        onpause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after a pause and only when all three root checks pass again. The first
        // onResume after onCreate finds onpause false and does nothing, because onCreate already
        // started the call.
        if (onpause && !checkRootFilesAndPackages(SplashScreen.this) && !checkSUPaths() && !performSecurityChecks(SplashScreen.this)) {
            onpause = false;
            initiateSerViceCall("GetInitSettings", new PropertyInfo[]{});
        }
    }

    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties)
    {
        // The network call runs off the main thread, and readSettings also runs on this thread.
        // doStuff then moves VersionCheck back onto the main looper, because it builds dialogs and
        // starts activities.
        Thread thread = new Thread(new Runnable() {

            public void run() {
                String response = AndroidUtils.callWebService(methodName, properties);
                // A licence refusal ends the thread before settings are read or VersionCheck runs.
                if (SettingUrl.isLicenceRefusal(response)) {
                    SettingUrl.showLicenceRefusal(SplashScreen.this, response, null);
                    return;
                }
                readSettings(response);
                doStuff();
            }
        });
        thread.start();
    }

    /** Reads an accepted GetInitSettings reply: the settings, then the first CDSL and NSDL firm's details. */
    public void readSettings(String response) {
        try {
            // SettingUrl.readSettings runs first, then the firm parsers read Constants.CDSL_Firms
            // and Constants.NSDL_Firms. An exception from readSettings skips both parsers, but
            // each parser catches its own errors, so a bad CDSL list does not stop NSDL parsing.
            SettingUrl.readSettings(response);
            CdslXmlparsing(Constants.CDSL_Firms);
            NsdlXmlparsing();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Posting to the main looper after 10 ms moves VersionCheck off the worker thread that called
     * doStuff.
     */
    private void doStuff() {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VersionCheck();
            }
        }, 10);
    }

    private void CdslXmlparsing(String cdslFirmsXml) {

        try {

            // An empty string skips parsing. A null argument throws inside the try and is reported
            // through trackException.
            if (!cdslFirmsXml.equals("")) {
                XMLDOMParser parser = new XMLDOMParser();
                InputStream cdslXML = new ByteArrayInputStream(cdslFirmsXml.getBytes());
                NodeList nl = parser.getDocument(cdslXML).getElementsByTagName("CdslFirmdetail");
                cdslfirmdetails = new ArrayList<>();

                // Constants change only when at least one CdslFirmdetail element exists; otherwise
                // they keep their earlier values.
                if (nl.getLength() != 0)
                {
                    for (int i = 0; i < nl.getLength(); i++)
                    {
                        LstTest firm = new LstTest();
                        Element e3 = (Element) nl.item(i);
                        firm.setFName(parser.getValue(e3, "CCOMPANYNAME"));
                        firm.setFinYrs(parser.getValue(e3, "CFINANCIALYEAR"));
                        firm.setFirmNum(parser.getValue(e3, "NFIRMNUMBER"));
                        firm.setNDPID(parser.getValue(e3, "NDPID"));
                        firm.setMultdp(parser.getValue(e3, "CMULTIPLEDP"));
                        cdslfirmdetails.add(firm);
                    }
                    // FPSoftware is set before the numeric parses. A non-numeric NFIRMNUMBER or
                    // NDPID therefore leaves it as "CDSL" while the later CDSL constants keep
                    // their old values.
                    Constants.FPSoftware = "CDSL";
                    Constants.ConCDSLFinYrs = cdslfirmdetails.get(0).getFinYrs();
                    Constants.ConCDSLFirmNo = Integer.valueOf(cdslfirmdetails.get(0).getFirmNum());
                    Constants.ConCDSLDPID = Integer.parseInt(cdslfirmdetails.get(0).getNDPID());
                    Constants.Mutlicdsldpid = cdslfirmdetails.get(0).getMultdp();
                    // Only an exact "Y" counts; "y", "N" or an empty value all give "Not Present".
                    if (Constants.Mutlicdsldpid.equals("Y"))
                    {
                        Constants.chechMultidp = "Present";
                    }
                    else
                    {
                        Constants.chechMultidp = "Not Present";
                    }
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Follows the CDSL pattern over firmdetail elements, but it only fills ldFirmDetails and
     * changes no Constants.
     */
    private void LdXmlparsing() {

        try {
            String ldFirmsXml = Constants.LD_Firms;
            if (!ldFirmsXml.equals("")) {
                XMLDOMParser parser = new XMLDOMParser();
                InputStream ldXML = new ByteArrayInputStream(ldFirmsXml.getBytes());
                NodeList nl = parser.getDocument(ldXML).getElementsByTagName("firmdetail");
                ldFirmDetails = new ArrayList<>();

                if (nl.getLength() != 0)
                {
                    for (int i = 0; i < nl.getLength(); i++)
                    {
                        LstTest firm = new LstTest();
                        Element e3 = (Element) nl.item(i);
                        firm.setFName(parser.getValue(e3, "firm_name"));
                        firm.setFinYrs(parser.getValue(e3, "fayear"));
                        firm.setFirmNum(parser.getValue(e3, "firm_code"));
                        firm.setConString(parser.getValue(e3, "cservicename"));
                        ldFirmDetails.add(firm);
                    }
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Reads its input from Constants.NSDL_Firms rather than from a parameter; empty input is
     * skipped as in the CDSL parser.
     */
    private void NsdlXmlparsing() {

        try {
            String nsdlFirmsXml = Constants.NSDL_Firms;
            if (!nsdlFirmsXml.equals("")) {
                XMLDOMParser parser = new XMLDOMParser();
                InputStream nsdlXML = new ByteArrayInputStream(nsdlFirmsXml.getBytes());
                NodeList nl = parser.getDocument(nsdlXML).getElementsByTagName("NsdlFirmdetail");
                nsdlfirmdetails = new ArrayList<>();

                if (nl.getLength() != 0)
                {
                    for (int i = 0; i < nl.getLength(); i++)
                    {
                        LstTest firm = new LstTest();
                        Element e3 = (Element) nl.item(i);
                        firm.setFName(parser.getValue(e3, "CCOMPANYNAME"));
                        firm.setFinYrs(parser.getValue(e3, "CFINANCIALYEAR"));
                        firm.setFirmNum(parser.getValue(e3, "NFIRMNUMBER"));
                        firm.setNDPID(parser.getValue(e3, "CDPID"));
                        nsdlfirmdetails.add(firm);
                    }
                    // NFIRMNUMBER must parse as an int, while CDPID is stored as text, unlike the
                    // CDSL NDPID.
                    Constants.ConNSDLFirmNo = Integer.parseInt(nsdlfirmdetails.get(0).getFirmNum());
                    Constants.ConNSDLFinYrs = nsdlfirmdetails.get(0).getFinYrs();
                    Constants.ConNSDLDPID = nsdlfirmdetails.get(0).getNDPID();
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }


    /**
     * Returns the named manifest meta-data string. It returns null when there is no bundle, the
     * key is missing or holds a non-string value, or the package lookup fails.
     */
    private String getMetaDataValue(final Context context, final String metaDataName)
    {
        String value = null;

        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = app.metaData;
            if (bundle != null) {
                value = bundle.getString(metaDataName);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Static accessors that give other classes write and read access to a given instance's private
     * preference fields.
     */
    public static void setNotificationMessage(SplashScreen sp, SharedPreferences sp1)
    {
        sp.NotificationMessage = sp1;
    }

    public static SharedPreferences getNotificationMessage(SplashScreen sp)
    {
        return sp.NotificationMessage;
    }

    public static void setEditorNotificationMessage(SplashScreen sp, SharedPreferences.Editor edit)
    {
        sp.EditorNotificationMessage = edit;
    }

    public static SharedPreferences.Editor getEditorNotificationMessage(SplashScreen ds)
    {
        return ds.EditorNotificationMessage;
    }



    /**
     * Three outcomes: a serverVersion of "0" means maintenance, unless the app version is also
     * "0"; any other mismatch prompts an update; equal strings go straight to MainActivity. The
     * test is plain string equality, so both "2.1" and "1.9" against an installed "2.0" prompt an
     * update.
     */
    public void VersionCheck()
    {
        if ((serverVersion.equals("0")) && (!serverVersion.isEmpty()))
        {
            if (appVersionName.equals("0"))
            {
                // An app whose own versionName is "0" continues to MainActivity even when the
                // server reports "0".
                Intent totoMain = new Intent();
                totoMain.setClass(this, MainActivity.class);
                startActivity(totoMain);
            }
            else
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    public void run()
                    {
                        // self supplies the activity Context here, because inside the Runnable,
                        // this refers to the Runnable.
                        final AlertDialog alertDialog = new AlertDialog.Builder(self, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Maintenance work going on, Please try again later..!!");
                        alertDialog.setButton2("Exit", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Exit closes the dialog and finishes the splash without starting
                                // any other activity.
                                dialog.cancel();
                                finish();
                            }
                        });

                        if ((!isFinishing()) && (!isFinishing()))
                        {
                            alertDialog.show();
                            ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(
                                    ResourcesCompat.getFont(self, R.font.times_new_roman));

                        }
                    }
                }, 10);

            }
        }
        else if (!serverVersion.equals(appVersionName))
        {
            // Posted so the dialog is built and shown on the main looper after a 10 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                public void run()
                {
                    final AlertDialog alertDialog = new AlertDialog.Builder(self, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Your version is out of date. \n Would you " + "like to update?");
                    // setButton2 sets the negative button: "No" skips the update and continues to
                    // MainActivity with the installed version.
                    alertDialog.setButton2("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();

                            Intent totoMain = new Intent();
                            totoMain.setClass(self, MainActivity.class);
                            startActivity(totoMain);

                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    final String packagename = getApplicationContext().getPackageName();
                                    try
                                    {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // Opens this package's page in the store app; setPackage
                                        // restricts the intent to that app. finish closes the
                                        // splash only when the launch succeeds.
                                        intent.setData(Uri.parse("market://details?id=" + packagename));
                                        intent.setPackage("com.android.vending");
                                        startActivity(intent);
                                        finish();
                                    }
                                    catch (ActivityNotFoundException anfe)
                                    {
                                        // When no store app can handle the market URI, the same
                                        // page opens over HTTPS in any browser, and the splash
                                        // stays open.
                                        Intent ink;
                                        ink = new Intent(Intent.ACTION_VIEW, Uri
                                                .parse("https://play.google.com/store/apps/details?id=" + packagename));
                                        startActivity(ink);
                                    }
                                }
                            });
                    if (!isFinishing())
                    {
                        alertDialog.show();
                    }
                }
            }, 10);

        }
        else
        {
            // The versions match, so MainActivity opens directly; the splash is not finished here.
            final Intent totoMain = new Intent();
            totoMain.setClass(this, MainActivity.class);
            startActivity(totoMain);
        }
    }
}
