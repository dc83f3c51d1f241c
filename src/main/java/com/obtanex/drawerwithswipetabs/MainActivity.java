/*
 * Hosts the app's main screen: a navigation drawer, a tab fragment area, a popup user menu and an
 * expandable floating-button menu, all coloured for light or dark mode from values in Constants.
 * Login state lives in the MyShaPreff shared preferences and is read again whenever the drawer
 * moves or a menu is prepared, so drawer items, the greeting and the sign-out and exit paths
 * follow whichever credentials are stored. Logging out, from the drawer or when closing the app,
 * goes through logoutService, which shows a progress dialog and passes SOAP parameters to
 * initiateSerViceCall. That method runs the call on a worker thread and posts the reply back to
 * the main thread, where pendingAction chooses between the login screen and ending the process,
 * while replies of other methods go to myHandler to fill connection strings and firm lists in
 * Constants. A nested AsyncTask downloads a file while the numbered progress dialog built by
 * onCreateDialog shows the percentage.
 */
package com.obtanex.drawerwithswipetabs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.CameraUtils;
import com.obtanex.Common.CheckForSDCard;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Utills;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKycOpenAccount;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity {

    /**
     * Built by onCreateDialog for the progress_bar_type id and updated by
     * DownloadFileFromURL.onProgressUpdate, so it stays null until that dialog has been requested
     * once.
     */
    private ProgressDialog pDialog;
    /**
     * Type codes for requestCameraPermission; only MEDIA_TYPE_IMAGE (1) leads on to the eKYC
     * screen once every requested permission is granted.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final String GALLERY_DIRECTORY_NAME = "Mobile Backoffice";
    // Progress Dialog
    public final int progress_bar_type = 0;
    /**
     * Static, so these point to the views of the most recently created MainActivity and can be
     * reached without an instance.
     */
    public static TextView toolbarTitle;
    public static ImageView userProfile;
    /**
     * Assigned at the end of onCreate; receives the raw reply string of every service call except
     * Logout from the worker thread in initiateSerViceCall.
     */
    private Handler myHandler = null;
    public static final String IMAGE_EXTENSION = "jpg";
    public static final String VIDEO_EXTENSION = "mp4";
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Editor on loginPrefs, used by the exit path in onBackPressed to reset the isdownloading
     * flag.
     */
    private SharedPreferences.Editor PrefEditor;
    private static final int ID = 0;
    public int PermissionVal;
    /**
     * Set to this in onCreate and used as the Context for toasts and for loading the dialog font.
     */
    public MainActivity activityInstance;
    /**
     * The MyShaPreff store; several handlers fetch it again with getSharedPreferences before
     * reading, which gives the same named store each time.
     */
    public SharedPreferences loginPrefs;
    /**
     * Premission is set to "Granted" by onRequestPermissionsResult; savedLoginFlag mirrors the
     * stored savelogin value and is "no" when the key is absent.
     */
    public String Premission, savedLoginFlag = "";
    /**
     * Created by each logoutService call and dismissed on the main thread by the
     * initiateSerViceCall branch that handles the reply.
     */
    public ProgressDialog logoutDialog;
    public LinearLayout parentLayout;
    /**
     * Separate "Theme" store holding the picked colour under "color" and a "default" marker of
     * "yes" or "no".
     */
    public SharedPreferences themePrefs;
    public SharedPreferences.Editor themeEditor;
    /**
     * Colour the picker opens with; loaded from themePrefs when the theme drawer item is chosen
     * and replaced by the picked colour on OK.
     */
    private int currentColor;
    public FloatingActionButton addFab;
    public FloatingActionButton addAlarmFab;
    public FloatingActionButton addPersonFab;
    public FloatingActionButton addFeedbackFab;
    public TextView alarmActionText;
    public TextView personActionText;
    public TextView feedbackActionText;
    /**
     * True while the three secondary buttons and their labels are on screen; a Boolean object, so
     * it has to be assigned before onUserInteraction or toggleFabMenu unboxes it, which onCreate
     * does.
     */
    public Boolean fabMenuOpen;
    // Set when a touch collapsed the open menu, so that the same touch on the main button does not open it again.
    public boolean fabMenuClosedByTouch;
    public final String ShaPref = "MyShaPreff";
    public final String MyTheme = "Theme";
    /**
     * Path built from Constants.appName and Constants.pdfFileName, the same file name handed to
     * DownloadDoc.DownPdf; onBackPressed deletes it on exit when isdownloading is "yes".
     */
    public final File pdfFile = new File("/storage/emulated/0/" + Constants.appName + "/" + Constants.pdfFileName);
    /**
     * Set to "logout" or "exit" just before logoutService runs; the Logout reply handler reads it
     * to choose between the login screen and ending the process.
     */
    public String pendingAction = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day/night mode is applied before setContentView, so the layout inflates in the
        // chosen mode.
        if (!Constants.isDarkMOdeOn) {
            MyApplication.setLightMode();
        } else {
            MyApplication.setNightMode();
        }
        activityInstance = this;
        setContentView(R.layout.activity_main);

        // A non-null bundle means the activity is being recreated. If LD_ConStr is empty then, the
        // static values in Constants did not survive, so the whole app is relaunched instead of
        // running without connection data; otherwise it is relaunched only when the top running
        // task belongs to another package.
        if (savedInstanceState != null) {
            // This is where you do your work in the event of an app re-start
            if (Constants.LD_ConStr.isEmpty()) {
                restartApp(MainActivity.this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                if (!runningTasks.isEmpty()) {
                    ComponentName topActivity = runningTasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(MainActivity.this);
                    }
                }
            }
        }

        // Marks this screen as the active page; the drawer visibility rules and onBackPressed test
        // activePageName against "Main".
        Constants.FPSoftware = "";
        Constants.activePageName = "Main";
        Constants.Cdsltxtpar = "Stop";
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.shitstuff);
        this.userProfile = (ImageView) findViewById(R.id.userPro);
        toolbarTitle = (TextView) findViewById(R.id.toolTitle);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        toolbarTitle.setText("Mobile Back-Office");
        this.loginPrefs =getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
        this.PrefEditor = loginPrefs.edit();
        // A missing savelogin key reads as "no", so it counts as not saved.
        savedLoginFlag = loginPrefs.getString("savelogin", "no");

        //theme
        this.themePrefs = getSharedPreferences(MyTheme, Context.MODE_PRIVATE);
        this.themeEditor = themePrefs.edit();
        // Loads the saved theme colour into Constants; 0xffffff is the same value the Default
        // Theme button writes back.
        Constants.Themecolor = themePrefs.getInt("color", 0xffffff);

        addFab = findViewById(R.id.add_fab);
        addAlarmFab = findViewById(R.id.add_alarm_fab);
        addPersonFab = findViewById(R.id.add_person_fab);
        addFeedbackFab = findViewById(R.id.add_feedback_fab);
        alarmActionText = findViewById(R.id.add_alarm_action_text);
        personActionText = findViewById(R.id.add_person_action_text);
        feedbackActionText = findViewById(R.id.add_feedback_action_text);

        // The secondary buttons and labels start hidden to match fabMenuOpen = false below;
        // toggleFabMenu and onUserInteraction keep the two in step afterwards.
        addAlarmFab.setVisibility(View.GONE);
        addPersonFab.setVisibility(View.GONE);
        addFeedbackFab.setVisibility(View.GONE);
        alarmActionText.setVisibility(View.GONE);
        personActionText.setVisibility(View.GONE);
        feedbackActionText.setVisibility(View.GONE);

        fabMenuOpen = false;

        // Needs parentLayout and all four buttons found above, because designSettings paints each
        // of them.
        designSettings();


        //Change Color
        if (Constants.isDarkMOdeOn) {


            navigationView.setBackgroundColor(getResources().getColor(R.color.black));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.WHITE));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.WHITE));

            Menu menu = navigationView.getMenu();
            MenuItem menuItem1 = menu.findItem(R.id.settings);
            MenuItem menuItem2 = menu.findItem(R.id.logintype);
            MenuItem menuItem3 = menu.findItem(R.id.general);
            SpannableString spanString1 = new SpannableString(menuItem1.getTitle());
            spanString1.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString1.length(), 0);
            SpannableString spanString2 = new SpannableString(menuItem2.getTitle());
            spanString2.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString2.length(), 0);
            SpannableString spanString3 = new SpannableString(menuItem3.getTitle());
            spanString3.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString3.length(), 0);
            menuItem1.setTitle(spanString1);
            menuItem2.setTitle(spanString2);
            menuItem3.setTitle(spanString3);

        } else {

            navigationView.setBackgroundColor(Color.WHITE);
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));

            Menu menu = navigationView.getMenu();
            MenuItem menuItem1 = menu.findItem(R.id.settings);
            MenuItem menuItem2 = menu.findItem(R.id.logintype);
            MenuItem menuItem3 = menu.findItem(R.id.general);
            SpannableString spanString1 = new SpannableString(menuItem1.getTitle());
            spanString1.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString1.length(), 0);
            SpannableString spanString2 = new SpannableString(menuItem2.getTitle());
            spanString2.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString2.length(), 0);
            SpannableString spanString3 = new SpannableString(menuItem3.getTitle());
            spanString3.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString3.length(), 0);
            menuItem1.setTitle(spanString1);
            menuItem2.setTitle(spanString2);
            menuItem3.setTitle(spanString3);
        }

        // toggleFabMenu ignores this click when the same touch has just collapsed the menu in
        // onUserInteraction.
        addFab.setOnClickListener(this::toggleFabMenu);


        // The person button opens the feedback screen directly, with no checks.
        addPersonFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent ii = new Intent(MainActivity.this, FeedBackActivity.class);
                startActivity(ii);


            }
        });


        // The eKYC account flow opens only when an eKYC firm number is configured and no LD user
        // is stored; with a stored user the toast asks for a logout first. Any exception while
        // building the dialog is swallowed.
        addAlarmFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.EkycFirmNumber.isEmpty()) {
                    Toast.makeText(activityInstance, "Firm settings is not been made for this option", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                        String pass = loginPrefs.getString("pass", null);
                        String user = loginPrefs.getString("user", null);
                        if (user == null) {
                            // pm is captured by the Allow handler, so permissions are checked when
                            // Allow is tapped, not when the dialog is built.
                            PackageManager pm = getPackageManager();

                            try {


                                final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogTheme).create();
                                dialog.setTitle("Alert");
                                dialog.setCancelable(false);
                                dialog.setMessage(Constants.appName + " wants to access camera and microphone, please allow access to use this option");
                                dialog.setButton2("Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        int cameraPermission = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
                                        int micPermission = pm.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
                                        // With camera or microphone missing,
                                        // requestCameraPermission asks for them together with
                                        // storage and opens the eKYC screen itself once all are
                                        // granted; with both held, the eKYC connection string and
                                        // firm number replace the LD ones before EKycOpenAccount
                                        // starts.
                                        if ((cameraPermission != PackageManager.PERMISSION_GRANTED)
                                                || (micPermission != PackageManager.PERMISSION_GRANTED)) {
                                            requestCameraPermission(MEDIA_TYPE_IMAGE);

                                        } else {
                                            Constants.LD_ConStr = Constants.EkycConnectionString;
                                            Constants.ConLDFirmNum = Constants.EkycFirmNumber;
                                            Intent in = new Intent(MainActivity.this, EKycOpenAccount.class);
                                            startActivity(in);

                                        }
                                    }
                                });

                                // Alert dialog button
                                dialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                    }
                                });

                                dialog.show();
                                // The message view exists only after show(), so the font is
                                // applied afterwards; every AlertDialog in this class follows this
                                // order.
                                TextView tv = dialog.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(activityInstance, R.font.times_new_roman);
                                tv.setTypeface(face);
                            } catch (Exception e) {
                                e.getMessage();
                            }


                        } else {
                            Toast.makeText(MainActivity.this, "You already have account, Please logout to create new account", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }

            }
        });


        addFeedbackFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadHelpfile();
            }
        });

        // activePageName was set to "Main" above, so at this point neither login page name matches
        // and the profile icon is made visible.
        if (Constants.activePageName.contains("Cdsllogin")) {
            this.userProfile.setVisibility(View.GONE);
        } else if (Constants.activePageName.contains("Nsdllogin")) {
            this.userProfile.setVisibility(View.GONE);
        } else {
            this.userProfile.setVisibility(View.VISIBLE);
        }


        // The display name is restored from preferences only when the user chose to save the
        // login.
        if (savedLoginFlag.equals("yes")) {
            String name = loginPrefs.getString("userName", null);
            if (name != null) {
                Constants.UserName = name;
            }
        }
        try {
            // The popup fills its own menu through onPrepareOptionsMenu, so its greeting follows
            // the same stored names and TabValue rules as the options menu.
            this.userProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popup = new PopupMenu(MainActivity.this, view);

                    MenuInflater menuInflater = popup.getMenuInflater();
                    menuInflater.inflate(R.menu.user_profile, popup.getMenu());
                    MainActivity.this.onPrepareOptionsMenu(popup.getMenu());
                    popup.show();

                }
            });
        } catch (Exception e) {
            e.getMessage();
            MyApplication.getInstance().trackException(e);
        }

        // Only onDrawerStateChanged does work: each drag, settle or open/close step reads the
        // stored credentials again and recomputes which drawer items are visible.
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

                loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                String pass = loginPrefs.getString("pass", null);
                String user = loginPrefs.getString("user", null);

                // && binds tighter than ||, so this branch runs on any page containing "ldmenus",
                // or on a page containing "Main" with both user and pass stored and not containing
                // "Cdsllogin". Example: page "Main", user stored, pass absent: the second group is
                // false, so hideItem runs and forgot-password is shown.
                if ((Constants.activePageName.contains("ldmenus")) ||
                        (Constants.activePageName.contains("Main") && user != null && pass != null) && !(Constants.activePageName.contains("Cdsllogin"))) {
                    Menu drawerMenu = navigationView.getMenu();
                    //here we can use the hide, show, changeTitle functions
                    drawerMenu.findItem(R.id.chnpass).setVisible(false);
                    drawerMenu.findItem(R.id.fgpass).setVisible(false);
                    drawerMenu.findItem(R.id.setnurl).setVisible(false);
                    MenuItem titleMenuItem = drawerMenu.findItem(R.id.Verson);
                    titleMenuItem.setTitle(new StringBuilder().append("Version No   ").append(Constants.VersionNO).toString());
                } else {
                    hideItem();
                }

                // Later rules override earlier ones: a CDSL login item made visible here is hidden
                // again below when CDSL_Firms is empty.
                if (Constants.showCDSLLogin.equals("N")) {
                    navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(false);
                } else {
                    navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(true);
                }

                // Whichever branch runs, change-password ends hidden; forgot-password is hidden as
                // well only when neither user nor pass is stored.
                if (user == null && pass == null) {
                    Menu drawerMenu = navigationView.getMenu();
                    //here we can use the hide, show, changeTitle functions
                    drawerMenu.findItem(R.id.chnpass).setVisible(false);
                    drawerMenu.findItem(R.id.fgpass).setVisible(false);

                } else {
                    navigationView.getMenu().findItem(R.id.chnpass).setVisible(false);
                }

                if (Constants.CDSL_Firms.equals("")) {
                    navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(false);
                }
                if (Constants.NSDL_Firms.equals("")) {
                    navigationView.getMenu().findItem(R.id.nsdlLogin).setVisible(false);
                }

                // The share item appears only when isPlaystore is "Y".
                if (Constants.isPlaystore.equals("Y")) {
                    navigationView.getMenu().findItem(R.id.share).setVisible(true);
                } else {
                    navigationView.getMenu().findItem(R.id.share).setVisible(false);
                }

                String cdslpass = loginPrefs.getString("cdslpass", null);
                String ldpass = loginPrefs.getString("user", null);
                String nsdluser = loginPrefs.getString("nsdluseruser", null);

                // Sign-out is offered when any one of the three stored credentials (cdslpass,
                // user, nsdluseruser) exists; with none, hideItem1 hides it together with the
                // server URL and theme items.
                if ((cdslpass == null) && (ldpass == null) && (nsdluser == null)) {
                    hideItem1();
                } else {
                    Menu drawerMenu = navigationView.getMenu();
                    //here we can use the hide, show, changeTitle functions
                    drawerMenu.findItem(R.id.sgnout).setVisible(true);
                    drawerMenu.findItem(R.id.setnurl).setVisible(false);
                }

            }
        });

        // Applies the logged-out visibility before the drawer is first moved, then loads
        // TabFragment into the container.
        hideItem();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new TabFragment()).commit();
        // Each branch compares against one item id, so at most one runs per tap; the drawer is
        // closed first so the next screen or dialog is not hidden behind it.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                drawerLayout.closeDrawers();
                Intent intent = new Intent();

                if (menuItem.getItemId() == R.id.setnurl) {

                    Constants.ConIniLogSet = "yes";

                    intent.setClass(MainActivity.this, SettingUrl.class);
                    startActivity(intent);
                }
                if (menuItem.getItemId() == R.id.settings) {

                    intent.setClass(MainActivity.this, SettingsPage.class);
                    startActivity(intent);
                }

                // Three buttons: Default Theme writes 0xffffff with "default" set to "no", Change
                // Theme opens the colour picker without alpha, Cancel only closes. In this class
                // Constants.Themecolor is read only in onCreate, so a new colour reaches it on the
                // next creation.
                if (menuItem.getItemId() == R.id.theme) {


                    currentColor = themePrefs.getInt("color", 0xffffff);
                    final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogTheme).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Do you want to change theme ?");
                    dialog.setButton("Deafult Theme", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            themeEditor.putInt("color", 0xffffff);
                            themeEditor.putString("default", "no");
                            themeEditor.apply();
                            themeEditor.commit();
                        }
                    });

                    // Alert dialog button
                    dialog.setButton2("Change Theme", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            openDialog(false);
                        }
                    });
                    dialog.setButton3("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    dialog.show();
                    TextView tv = dialog.findViewById(android.R.id.message);
                    Typeface face = ResourcesCompat.getFont(activityInstance, R.font.times_new_roman);
                    tv.setTypeface(face);

                }

                if (menuItem.getItemId() == R.id.share) {

                    // Shares a store link built from Constants.appPackage through the system
                    // chooser; any exception from starting it is ignored.
                    String shareBody = "https://play.google.com/store/apps/details?id=" + Constants.appPackage;
                    try {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Constants.appName);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + "Please download the latest version of " + Constants.appName + " from google play store \n\n" + shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "choose one"));
                    } catch (Exception e) {

                    }
                }

                // Both login items set LoginType and clear the LD, CDSL and NSDL user ids before
                // opening New_LD_Login_Screen; LoginType is the only value that differs between
                // them.
                if (menuItem.getItemId() == R.id.cdslLogin) {
                    String cdslpass = loginPrefs.getString("cdslpass", null);
                    String ldpass = loginPrefs.getString("user", null);
                    String nsdluser = loginPrefs.getString("nsdluseruser", null);


                    Constants.LoginType = "CDSL";
                    Constants.LD_UID = "";
                    Constants.ConCDSLUsrId = "";
                    Constants.ConNSDLUsrId = "";

                    intent.setClass(MainActivity.this, New_LD_Login_Screen.class);
                    startActivity(intent);

                }

                if (menuItem.getItemId() == R.id.nsdlLogin) {
                    loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                    String cdslpass = loginPrefs.getString("user", null);


                    Constants.LoginType = "NSDL";
                    Constants.LD_UID = "";
                    Constants.ConCDSLUsrId = "";
                    Constants.ConNSDLUsrId = "";

                    intent.setClass(MainActivity.this, New_LD_Login_Screen.class);
                    startActivity(intent);

                }

                if (menuItem.getItemId() == R.id.hlp) {

                    downloadHelpfile();


                }

                // Logout needs at least one stored credential; confirming sets pendingAction to
                // "logout", so the reply handler opens the login screen instead of ending the
                // process.
                if (menuItem.getItemId() == R.id.sgnout) {


                    loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                    String cdslPass = loginPrefs.getString("cdslpass", null);
                    String ldPass = loginPrefs.getString("user", null);
                    String nsdlUser = loginPrefs.getString("nsdluseruser", null);
                    if ((cdslPass == null) && (ldPass == null) && (nsdlUser == null)) {
                        // No Data Found
                        Toast.makeText(MainActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogTheme).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Are you sure you want to logout ?");
                        dialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        // Alert dialog button
                        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pendingAction = "logout";
                                logoutService(MainActivity.this);
                            }
                        });

                        dialog.show();
                        TextView tv = dialog.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(activityInstance, R.font.times_new_roman);
                        tv.setTypeface(face);
                    }
                }
                if (menuItem.getItemId() == R.id.fgpass) {
                    try {
                        Constants.StrChangeandForgetPassowrd = "LD";
                        intent.setClass(MainActivity.this, ForgetPassword.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                // This activity finishes after starting the mode screen, so the instance built
                // with the old mode is not left underneath.
                if (menuItem.getItemId() == R.id.darkmode) {
                    Intent Icon = new Intent(MainActivity.this, DarkLightMode.class);
                    startActivity(Icon);
                    finish();
                }
                if (menuItem.getItemId() == R.id.chnpass) {
                    loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                    String TabType = Constants.StrChangeandForgetPassowrd;
                    String userName = loginPrefs.getString("user", null);

                    try {
                        // If decryption throws, userName keeps the stored text, or null, and is
                        // still passed to the next screen.
                        userName = AESUtils.decrypt(userName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both values come from the LDPASS key. The toast appears only when nothing is
                    // stored under LDPASS and the tab type is not "LD"; otherwise the type is set
                    // to "LD" and LDChangepassword receives the decrypted user name.
                    String ldpass = loginPrefs.getString("LDPASS", null);
                    String IpaddressLD = loginPrefs.getString("LDPASS", null);
                    if (IpaddressLD == null && !TabType.equals("LD")) {
                        Toast.makeText(MainActivity.this, "Please Select Firm in LD", Toast.LENGTH_LONG).show();
                    } else {

                        Constants.StrChangeandForgetPassowrd = "LD";
                        intent.putExtra("username", userName);
                        intent.setClass(MainActivity.this, LDChangepassword.class);
                        startActivity(intent);

                    }


                }


                if (menuItem.getItemId() == R.id.feedback) {
                    try {
                        intent = new Intent(MainActivity.this, FeedBackActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // One specific package links only e-mail addresses in the contact text; every
                // other package uses Linkify.ALL, which also turns the phone number into a link.
                if (menuItem.getItemId() == R.id.contact) {

                    TextView tv = new TextView(MainActivity.this);

                    if (Constants.appPackage.equals("com.integratedbo.drawerwithswipetabs")) {
                        tv.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                    } else {
                        tv.setAutoLinkMask(Linkify.ALL);
                    }

                    final String msg = "  Email :  " + Constants.ContactEmail + "\n\n  Contact : " + Constants.ContactNo;
                    tv.setText(msg);
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Contact Us")
                            .setPositiveButton(android.R.string.ok, null)
                            .setView(tv)
                            .create()
                            .show();

                }
                // Returning false leaves the tapped item unchecked in the drawer.
                return false;
            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toggle ties the toolbar's navigation button to the drawer; syncState sets its first
        // open or closed look.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Posted so it runs after the toggle has set its own navigation icon, then replaces it
        // with the drawable for the current mode.
        toolbar.post(new Runnable() {
            @Override
            public void run() {

                if (Constants.isDarkMOdeOn) {
                    toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_mode_navigation_icon, null));
                } else {
                    toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.light_mode_navigation_icon, null));

                }
            }
        });


        // A Handler created without a looper uses the looper of the thread running onCreate, the
        // main thread, so handleMessage runs there and writes Constants alongside UI code.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // A reply equal to this HTTP 500 failure text leaves every Constants value as
                    // it was.
                    if (msg.obj.toString().trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {
                        Handler handler1;
                        handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 1000);

                    } else {

                        // Limit -1 keeps empty trailing fields, so positions stay fixed even when
                        // the last values are blank. Fields 1 to 3 are the LD, CDSL and NSDL
                        // connection strings, 4 the server date, and 6, 8 and 10 the LD, NSDL and
                        // CDSL firm lists. Example: "a|L|C|N|D|x|LF|y|NF|z|CF" sets LD_ConStr to
                        // "L" and CDSL_Firms to "CF"; fewer than 11 fields or a null reply throws,
                        // and the catch reports it through trackException.
                        String[] TotalValue = msg.obj.toString().split("\\|", -1);

                        Constants.LD_Firms = TotalValue[6].toString();
                        Constants.NSDL_Firms = TotalValue[8].toString();
                        Constants.CDSL_Firms = TotalValue[10].toString();

                        Constants.ConTodayDate = TotalValue[4].toString();
                        Constants.LD_ConStr = TotalValue[1].toString();
                        Constants.CDSL_ConStr = TotalValue[2].toString();
                        Constants.NSDL_ConStr = TotalValue[3].toString();


                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                }
            }
        };

    }

    /**
     * From API level S_V2 up the flag is set without asking. Below that, a missing permission is
     * requested with requestCode whether or not a rationale is due, and the outcome arrives in
     * onRequestPermissionsResult; a permission already held sets the flag at once.
     */
    private void askForPermission(String permission, Integer requestCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                Constants.mainPagepermission = true;
            } else if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                }
            } else {
                Constants.mainPagepermission = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient at angle 270 and tints all four floating
     * buttons, taking the light or dark colour set from Constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) //For Light Mode
        {
            this.parentLayout.setBackgroundColor(Constants.lightthemeStartColor);
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            //Here for Floaty Button
            AndroidUtils.FloatymakeButtonGradient(addFab, Constants.lightfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addAlarmFab, Constants.lightfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addPersonFab, Constants.lightfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addFeedbackFab, Constants.lightfloatyColor);

        } else {
            this.parentLayout.setBackgroundColor(Constants.darkthemeStartColor);
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            //Here for Floaty Button
            AndroidUtils.FloatymakeButtonGradient(addFab, Constants.darkfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addAlarmFab, Constants.darkfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addPersonFab, Constants.darkfloatyColor);
            AndroidUtils.FloatymakeButtonGradient(addFeedbackFab, Constants.darkfloatyColor);
        }
    }

    /**
     * Asks before downloading: OK hands Constants.pdfFileName to DownloadDoc.DownPdf, Cancel
     * dismisses. Any exception while building the dialog is reported through trackException.
     */
    private void downloadHelpfile() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Alert");
            dialog.setMessage("Download Help File !!");
            dialog.setIcon(R.drawable.spam);
            dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    DownloadDoc doc = new DownloadDoc(MainActivity.this);
                    doc.DownPdf(Constants.pdfFileName);
                }
            });
            dialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            TextView tv = dialog.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(activityInstance, R.font.times_new_roman);
            tv.setTypeface(face);

        } catch (Exception e) {
            e.getMessage();
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Logged-out drawer layout: among the account items only forgot-password stays visible, and
     * the version item's title is rewritten with Constants.VersionNO.
     */
    private void hideItem() {
        navigationView = (NavigationView) findViewById(R.id.shitstuff);

        Menu nav = navigationView.getMenu();

        nav.findItem(R.id.chnpass).setVisible(false);
        nav.findItem(R.id.fgpass).setVisible(true);
        nav.findItem(R.id.sgnout).setVisible(false);
        nav.findItem(R.id.setnurl).setVisible(false);
        nav.findItem(R.id.theme).setVisible(false);

        MenuItem titleMenuItem = nav.findItem(R.id.Verson);

        titleMenuItem.setTitle(new StringBuilder().append("Version No   ").append(Constants.VersionNO).toString());
    }

    /**
     * Hides sign-out, server URL and theme; unlike hideItem it leaves change and forgot-password
     * and the version title as they are.
     */
    private void hideItem1() {
        navigationView = (NavigationView) findViewById(R.id.shitstuff);

        Menu nav = navigationView.getMenu();
        //here we can use the hide, show, changeTitle functions
        nav.findItem(R.id.sgnout).setVisible(false);
        nav.findItem(R.id.setnurl).setVisible(false);
        nav.findItem(R.id.theme).setVisible(false);
    }


    // Service call for Logout
    private void initiateSerViceCall(final String methodName, final PropertyInfo propInfo[]) {
        // Runs the SOAP call on a new thread because network work may not run on the main thread,
        // and posts every UI step back to the main looper. A reply starting with the
        // session-expired text closes the progress dialog and shows the session alert; a Logout
        // reply ends the process or returns to login according to pendingAction; any other
        // method's reply goes to myHandler. Exceptions, including a null reply, are only reported
        // through trackException.
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, propInfo);
                    boolean strChk = result.startsWith("01~Session Expired, Please Re-login");
                    if (strChk) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                logoutDialog.dismiss();
                                AndroidUtils.sessionAlert(MainActivity.this);
                            }
                        });
                    } else {
                        if (methodName.equalsIgnoreCase("Logout")) {

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                                    logoutDialog.dismiss();
                                    // On "exit", finishing this activity and its affinity before
                                    // System.exit closes every screen of the task before the
                                    // process ends.
                                    if (pendingAction.equalsIgnoreCase("exit")) {
                                        finish();
                                        ActivityCompat.finishAffinity(MainActivity.this);
                                        System.exit(0);
                                    } else {

                                        // On "logout", the login screen opens and the greeting and
                                        // password-mode string are reset; this activity itself
                                        // stays in the back stack.
                                        Intent in = new Intent(MainActivity.this, New_LD_Login_Screen.class);
                                        startActivity(in);
                                        Constants.UserName = "Welcome Guest";
                                        Toast.makeText(MainActivity.this, "Logout successfully", Toast.LENGTH_LONG).show();
                                        Constants.StrChangeandForgetPassowrd = "CGHANGEPASSWORDANDFORGETPASSWORD";
                                    }
                                }
                            }, 10);

                        } else {
                            Message msg = new Message();
                            msg.obj = result;
                            myHandler.sendMessage(msg);

                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }
        });
        myThread.start();
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Blocks screenshots and screen recording of this window
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showPermissionsAlert() {
        // Used after a permanent denial, when the system no longer shows its own prompt, so the
        // app settings page is the remaining place to grant access; CANCEL only closes.
        new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this)
                .setTitle("Permissions required!")
                .setMessage("Camera & Microphone needs permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(MainActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Dispatches camera permissions request
     * Gets permissions for
     * {@link Manifest.permission#CAMERA}
     * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     * {@link Manifest.permission#RECORD_AUDIO} from user
     */
    private void requestCameraPermission(final int type) {
        // Asks for camera, storage and microphone together. All granted with type 1 switches to
        // the eKYC connection values and opens EKycOpenAccount; any permanent denial shows a toast
        // and the settings alert; otherwise, with some denied for now, it calls itself again, so
        // the user is asked until they grant all or deny one permanently.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            if (type == 1) {
                                Constants.LD_ConStr = Constants.EkycConnectionString;
                                Constants.ConLDFirmNum = Constants.EkycFirmNumber;
                                Intent in = new Intent(MainActivity.this, EKycOpenAccount.class);
                                startActivity(in);
                            }

                        // check for permanent denial of any permission
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(MainActivity.this,
                                    "Permission denied", Toast.LENGTH_SHORT).show();

                            showPermissionsAlert();
                        } else {
                            requestCameraPermission(MEDIA_TYPE_IMAGE);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system prompt appear without a custom
                        // rationale screen first.
                        token.continuePermissionRequest();
                    }

                }).check();
    }

    /**
     * Opens the picker at currentColor; OK stores the colour under "color" with "default" set to
     * "yes", cancel only shows a toast. No view is repainted with the new colour here.
     */
    private void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, currentColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // Display toast on cancel
                Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                currentColor = color;
                themeEditor.putInt("color", color);
                themeEditor.putString("default", "yes");
                themeEditor.apply();
                themeEditor.commit();

            }
        });
        dialog.show();
    }

    /**
     * For id progress_bar_type (0) builds a cancelable horizontal progress dialog with a 0 to 100
     * range and keeps it in pDialog for onProgressUpdate; any other id returns null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Clears and inflates the user menu on every call, so items are not duplicated when it runs
     * again or fills the popup. With savelogin "yes" and at least one stored name, TabValue picks
     * the name to greet (LD uses userName, CDSL uses CDSLNAME, NSDL uses NSDLNAME), falling back
     * to "Guest" and writing the result to Constants.UserName. Example: TabValue "CDSL", CDSLNAME
     * absent, userName present gives "Welcome Guest"; with no names or another TabValue the
     * inflated title stays.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem userItem = menu.findItem(R.id.userInfo);

        loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
        savedLoginFlag = loginPrefs.getString("savelogin", "no");
        if (savedLoginFlag.equals("yes")) {
            String name = loginPrefs.getString("userName", null);
            String cdslname = loginPrefs.getString("CDSLNAME", null);
            String nsdlname = loginPrefs.getString("NSDLNAME", null);


            if ((name != null) || (cdslname != null) || (nsdlname != null)) {

                if (Constants.TabValue.equals("LD")) {
                    if (name != null) {
                        Constants.UserName = name;
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    } else {
                        Constants.UserName = "Guest";
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    }
                }
                if (Constants.TabValue.equals("CDSL")) {
                    if (cdslname != null) {
                        Constants.UserName = cdslname;
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    } else {
                        Constants.UserName = "Guest";
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    }
                }
                if (Constants.TabValue.equals("NSDL")) {
                    if (nsdlname != null) {
                        Constants.UserName = nsdlname;
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    } else {
                        Constants.UserName = "Guest";
                        userItem.setTitle(new StringBuilder().append("Welcome ").append(Constants.UserName).toString());
                    }
                }
            }
        } else {
            userItem.setTitle("Welcome Guest");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the first permission is examined; an empty array throws and the catch swallows it. If
     * the system would show a rationale nothing happens, if the permission is held the main-page
     * flag is set, and otherwise, denied with no rationale, a dialog that cannot be dismissed
     * sends the user to this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (showRationale) {
                //do nothing
            } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                Premission = "Granted";
                Constants.mainPagepermission = true;
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("App requires permission")
                        .setMessage("Please allow all the permissions to download content of the application from server.")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int i) {
                                Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                                appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainActivity.this.startActivity(appSettingsIntent);
                            }
                        })
                        .create();
                alertDialog.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * loginPrefs was assigned in onCreate, which always runs before onResume. Without a saved
     * login the name is reset to "Welcome Guest"; the task check only logs whether this package is
     * on top.
     */
    @Override
    public void onResume() {
        super.onResume();

        savedLoginFlag = loginPrefs.getString("savelogin", "no");
        if (savedLoginFlag.equals("yes")) {
            String name = loginPrefs.getString("userName", null);
            if (name != null) {
                Constants.UserName = name;
            }
        } else {
            Constants.UserName = "Welcome Guest";
        }

        freeMemory();


        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(getPackageName())) {
                Log.d("app status", "app is active");
            } else {
                Log.d("app status", "app is not active");

            }
        }
    }

    /**
     * Asks the runtime to run finalizers and collect garbage; both are requests the VM may carry
     * out later or not at all.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The saved entry is never read back in this class; onCreate only tests whether the bundle is
     * null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }


    /**
     * Starts the app's launch activity with CLEAR_TOP and then calls killCurrentProcess; if the
     * package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Shows a "Logging Out..." dialog that cannot be cancelled, fills five named parameters with
     * the current LD firm, financial year, branch, connection string and the stored user (an empty
     * string if none) and starts the Logout call. pendingAction has to be set before this, because
     * the reply handler reads it.
     */
    public void logoutService(Activity loginActivity) {
        String user = loginPrefs.getString("user", "");
        logoutDialog = new ProgressDialog(loginActivity);
        logoutDialog.setMessage("Logging Out...");
        logoutDialog.setCancelable(false);
        logoutDialog.show();

        // The array starts with null entries, so each slot is filled before any setName call.
        final PropertyInfo cp[] = new PropertyInfo[5];
        for (int i = 0; i < 5; i++) {
            cp[i] = new PropertyInfo();
        }

        cp[0].setName("tcFirmnumber");
        cp[0].setValue(Constants.ConLDFirmNum);

        cp[1].setName("tcFinancialYear");
        cp[1].setValue(Constants.ConLDFinYrs);

        cp[2].setName("tcBranchId");
        cp[2].setValue(Constants.ConBranchId);

        cp[3].setName("tcDataString");
        cp[3].setValue(Constants.LD_ConStr);

        cp[4].setName("tcClientcode");
        cp[4].setValue(user);

        initiateSerViceCall("Logout", cp);
    }


    /**
     * On the Main page asks whether to close the app; on any other page the default back action
     * runs and the unused dialog is dismissed. The timer below dismisses the dialog two seconds
     * later whether or not it was answered.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogTheme).create();
        dialog.setTitle("Alert");
        dialog.setMessage("Do you Want to Close the Application");
        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A flagged download is reset to "no" and the PDF deleted before leaving. With no
                // stored credential the app ends at once; otherwise a logout runs with
                // pendingAction "exit", so the process ends only after the server reply.
                String status = loginPrefs.getString("isdownloading", "no");

                if (status.equals("yes")) {
                    PrefEditor.putString("isdownloading", "no");
                    PrefEditor.commit();
                    PrefEditor.apply();

                    //Delete the pdf on exit
                    pdfFile.delete();
                }
                loginPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                String cdslPass = loginPrefs.getString("cdslpass", null);
                String ldPass = loginPrefs.getString("user", null);
                String nsdlUser = loginPrefs.getString("nsdluseruser", null);
                if ((cdslPass == null) && (ldPass == null) && (nsdlUser == null)) {
                    finish();
                    ActivityCompat.finishAffinity(MainActivity.this);
                    System.exit(0);
                } else {
                    pendingAction = "exit";
                    logoutService(MainActivity.this);
                }
            }
        });
        dialog.setButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //DO nothing


            }
        });

        if (Constants.activePageName.equals("Main") && !Constants.activePageName.equals("Cdsllogin")) {
            dialog.show();
            TextView tv = dialog.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(activityInstance, R.font.times_new_roman);
            tv.setTypeface(face);
        } else {
            super.onBackPressed();
            dialog.dismiss();
        }


        // 2000 ms in total with 500 ms ticks; only onFinish acts, closing the dialog if it is
        // still open.
        CountDownTimer timer1 = new CountDownTimer(2000, 500) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dialog.dismiss();


            }
        }.start();

    }


    /**
     * Runs on touch down, before the touched view gets its click. With the menu open it collapses
     * it and sets fabMenuClosedByTouch, so a tap on the main button that started this touch is
     * ignored rather than reopening the menu; with the menu closed the flag is reset to false.
     * Example: menu open, tap main button: this closes it and sets the flag, then toggleFabMenu
     * clears the flag and returns.
     */
    @Override
    public void onUserInteraction() {
        Log.d("Touched", "Touch anywhere happened");
        super.onUserInteraction();

        fabMenuClosedByTouch = fabMenuOpen;
        if (fabMenuOpen) {
            addAlarmFab.hide();
            addPersonFab.hide();
            addFeedbackFab.hide();

            addFab.setImageDrawable(getResources().getDrawable(R.drawable.plus));
            alarmActionText.setVisibility(View.GONE);
            personActionText.setVisibility(View.GONE);
            feedbackActionText.setVisibility(View.GONE);
            fabMenuOpen = false;

        }


    }

    /**
     * Swaps the main icon between close and plus and shows or hides the three buttons and their
     * labels together, keeping fabMenuOpen in step with what is on screen.
     */
    private void toggleFabMenu(View view) {
        if (fabMenuClosedByTouch) {
            fabMenuClosedByTouch = false;
            return;
        }
        if (!fabMenuOpen) {
            addFab.setImageDrawable(getResources().getDrawable(R.drawable.close));
            addAlarmFab.show();
            addPersonFab.show();
            addFeedbackFab.show();
            alarmActionText.setVisibility(View.VISIBLE);
            personActionText.setVisibility(View.VISIBLE);
            feedbackActionText.setVisibility(View.VISIBLE);

            fabMenuOpen = true;

        } else {
            addAlarmFab.hide();
            addPersonFab.hide();
            addFeedbackFab.hide();

            addFab.setImageDrawable(getResources().getDrawable(R.drawable.plus));
            alarmActionText.setVisibility(View.GONE);
            personActionText.setVisibility(View.GONE);
            feedbackActionText.setVisibility(View.GONE);
            fabMenuOpen = false;
        }

    }

    /**
     * Raw AsyncTask: params are expected to hold the URL string at index 0, and progress values
     * are Integer percentages. onPreExecute shows the progress_bar_type dialog, doInBackground
     * streams the body to a file and onPostExecute dismisses the dialog.
     */
    public class DownloadFileFromURL extends AsyncTask {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Show Progress Bar Dialog
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        public final Object doInBackground(Object[] f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Two connections are opened: the first only for the content length, the second
                // through openStream for the bytes.
                URL url = new URL((String) f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                if ((new CheckForSDCard()).isSDCardPresent()) {
                    // Writes to Utills.downloadDirectory on external storage when a card is
                    // reported, otherwise under the app's private files directory;
                    // FileOutputStream replaces any existing file at that path.
                    File apkStorage = new File(Environment.getExternalStorageDirectory() + "/" + Utills.downloadDirectory);

                    output = new FileOutputStream(apkStorage);

                } else {
                    File apkStorage = new File(MainActivity.this.getFilesDir() + "/" + Utills.downloadDirectory);

                    output = new FileOutputStream(apkStorage);

                }

                byte data[] = new byte[1024];

                long total = 0;

                // The percentage is computed in long before the int cast, so total * 100 does not
                // overflow for large files. Example: 4096 of 8192 bytes read gives 409600 / 8192 =
                // 50. An empty body ends the loop at once without publishing any progress.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            } finally {
                // Closes the streams when an exception skipped the closes above; closing an
                // already closed stream again has no effect here.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            return null;
        }


        /**
         * Updating progress bar
         */
        @Override
        public final void onProgressUpdate(Object[] progress) {
            // pDialog is null if the dialog was never created; the exception this causes is
            // swallowed.
            try {
                // setting progress percentage
                pDialog.setProgress((Integer) progress[0]);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * Runs for failed downloads too, since doInBackground returns null in every case, so the
         * dialog never stays open after the task ends.
         */
        @Override
        public final void onPostExecute(Object file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);
        }
    }
}
