/*
 * Runs the login screen for the LD, CDSL and NSDL logins, together with side-drawer settings, a
 * user-id OTP dialog, a two-step OTP dialog and a help-guide download. The submit button,
 * serviceCall and the OTP buttons each build a ksoap2 PropertyInfo array carrying AES-encrypted
 * credentials and pass it to initiateSerViceCall. That method sends the request off the main
 * thread and delivers the reply either to singleLoginfileHandler or, through LoginTask, to
 * cdslfileHandler or nsdlfileHandler. The handlers split '~'- and '|'-separated replies into
 * static Constants fields, then post UI work to the main looper to re-enable the form, show alerts
 * or open LDMenus. The request builders and the reply handlers share the flags otpLoginInProgress
 * and twoStepInProgress, the static strUsrId and strPwd, and the OTP dialog's view fields, so each
 * reply is read against whichever flow last set them.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.CheckForSDCard;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Utills;
import com.obtanex.app.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import yuku.ambilwarna.AmbilWarnaDialog;

public class New_LD_Login_Screen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starting colour of the picker in openDialog. setCurrentColor updates it after a pick and
     * Restore default sets it to white; otherwise it keeps the int default of 0.
     */
    private int currentColor;
    /**
     * test is scratch space for one multi-DP entry while cdslfileHandler builds the picker arrays.
     * firstLoginState holds the FirstLogin preference value during the post-login check in
     * singleLoginfileHandler.
     */
    public String test = "", firstLoginState = "";
    /**
     * Pipe-joined query text built by an LD single login. The plain LD CheckAccess branches send
     * whatever value this field last held, which stays null until an LD single login has built it.
     */
    public static String p_sl;
    public Button fingerprintButton;
    /**
     * Preferences file "FirstLogin". Its "FirstLogin" key holds ChangeSuccessful or NotChange, and
     * that value decides which prompt follows a successful LD login.
     */
    private SharedPreferences PromptFirstTimeLogin;
    private SharedPreferences PrefrequestforChangePassword;
    private SharedPreferences.Editor EditorRequestforChangePassword;
    private SharedPreferences.Editor EditorPromptFirstTimeLogin;
    /**
     * The MyShaPreff file. After a successful LD login it holds the encrypted "user" and "pass",
     * which onCreate decrypts to prefill the form; shaPrefsEditor writes those values.
     */
    public SharedPreferences shaPrefs;
    /**
     * Preferences file "checkFingerprint". Its "isFingerprint" key holds yes or no and seeds both
     * Constants.isFingerprint and the switch when the screen starts.
     */
    private SharedPreferences sharedfinger;
    private SharedPreferences.Editor editorfingerpreference;
    /**
     * Editor for the MyShaPreff file. The download task reaches it through getPrefEditor to record
     * the "isdownloading" and "completed" flags.
     */
    private SharedPreferences.Editor PrefEditor;
    public SharedPreferences.Editor shaPrefsEditor;
    public TextView forgotPasswordLink;
    public SharedPreferences sharedpreferences;
    /**
     * Preferences file "Theme". "color" holds the chosen theme colour; "default" is "yes" after a
     * custom pick and "no" after Restore default.
     */
    public SharedPreferences themePrefs;
    public SharedPreferences.Editor themePrefsEditor;
    public TextView toolbarTitle;
    public TextView openAccountLink;
    public ImageView userProfileImage;

    public ImageView logoImage;
    /**
     * Premission stays null until a permission grant or the pre-Android-6 help path sets it to
     * "Granted". The download task calls equals on it inside try blocks, so a null value skips
     * that step. serviceState is "start" while a request is being prepared and "stop" after
     * onStop.
     */
    public String Premission,serviceState ="";
    /**
     * Fingerprint panel. It starts hidden and is hidden again when the bottom sheet reaches
     * STATE_HIDDEN, unless Constants.LocalCall is set. Tapping it toggles the sheet between
     * expanded and collapsed.
     */
    public static RelativeLayout layoutFinger;
    /**
     * Behaviour of the bottom_sheet layout. onClick reads and sets its state, and the callback
     * registered in onCreate reacts to it being hidden.
     */
    public BottomSheetBehavior bottomSheet;
    public Switch fingerprintSwitch;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Download progress dialog created in onCreateDialog. It is null until the first download
     * shows it, and getProgressDialog exposes it to the download task.
     */
    private ProgressDialog pDialog;
    public static Handler handler;
    /**
     * Self reference, used as the Context for fonts inside anonymous listeners where "this" would
     * mean the listener.
     */
    public New_LD_Login_Screen activity;
    /**
     * Read by CallingMethod. A null value leads to closing the OTP dialog or to the
     * change-password question. Any other value, including this empty start value, re-enables the
     * form and opens LDMenus once the Constants dates are set.
     */
    public static String Passwordshref = "";
    public final File pdfFile = new File("/storage/emulated/0/"+ Constants.appName +"/"+Constants.pdfFileName);
    public NotificationCompat.Builder notificationBuilder;
    public TextView versionText;
    /**
     * Runtime permission request codes. The help-guide item and the retry in
     * onRequestPermissionsResult both pass storagePermissionRequestCode.
     */
    public static final Integer storagePermissionRequestCode = 3;
    public static final Integer fallbackRequestCode = 4;
    public static final Integer readStorageRequestCode = 5;
    /**
     * These form views are static so the static helpers can reach them. serviceCall looks them up
     * again from the current layout before using them.
     */
    public static EditText txtUsrId;
    public static EditText txtPwd;
    public static Button btnSubmit;
    /**
     * Field [3] of a successful LD reply. When it reads "This is Your First Login", the
     * first-login prompt and the password change follow.
     */
    public static String lastlogin = "";
    /**
     * Raw text of the last reply passed to singleLoginfileHandler, kept before any parsing.
     */
    public static String errMsg;
    /**
     * Loader of the main form. Each submit shows it, and every reply or failure path hides it
     * again.
     */
    public static ProgressBar pbBar;
    public String  paddedUserId = "";
    /**
     * strUsrId and strPwd begin as the trimmed typed values and are replaced by their
     * AES-encrypted form before each request. The reply handlers, the two-step OTP submit and the
     * saved preferences all read the encrypted values. p_cUserName is the composed CDSL id and
     * strFinYrs the CDSL financial year.
     */
    public static String resultnew = "", strUsrId = "", strPwd = "", strFinYrs, p_cUserName;
    /**
     * Set by the download task. downloadDir is the folder under external storage, or under the
     * system root when no card is reported, and helpFile is the PDF inside it that onPostExecute
     * opens.
     */
    public File downloadDir = null;
    public File helpFile = null;
    /**
     * Id passed to showDialog and dismissDialog. onCreateDialog answers it with the horizontal
     * download dialog.
     */
    public static final int progress_bar_type = 0;

    public static final String MyTheme = "Theme";
    public static final String ShaPref = "MyShaPreff";
    /**
     * Length of the trimmed typed user id. On CDSL single-DP logins it selects the zero-padding
     * case.
     */
    public Integer userIdLength;
    private static final String TAG = New_LD_Login_Screen.class.getSimpleName();

    /**
     * Label under the country switch in the user-id OTP dialog. The switch listener sets it to
     * "Indian Number" or "Other Country Number".
     */
    public TextView numberTypeLabel;
    /**
     * Country switch of the user-id OTP dialog. generateOtp reads it to decide whether the mobile
     * number gets the +91 prefix.
     */
    public SwitchCompat countryCodeSwitch;

    // OTP code
    public boolean passwordVisible = false;
    /**
     * In the user-id OTP dialog this is the mobile number field. TwoSteploginMethod reassigns it
     * to that dialog's OTP entry box.
     */
    public EditText mobileField;
    public EditText otpField;
    public TextView otpTimerText;
    public EditText userIdField;
    public Button sendOtpButton;
    public Button submitOtpButton;
    /**
     * Loader inside the most recently built OTP dialog. It is null until such a dialog exists,
     * which is why most handlers touch it only while otpLoginInProgress is set.
     */
    public ProgressBar otpProgressBar;
    public RelativeLayout dialogLayout;
    public LinearLayout loginLayout;
    public LinearLayout otpTimerLayout;
    public LinearLayout otpLayout;
    /**
     * The most recently built OTP dialog. Each call to loginViaMethod or TwoSteploginMethod
     * replaces it, along with the view fields above that point into it.
     */
    public Dialog otpDialog;
    /**
     * Resend countdown created by startService. It is null until an OTP is first sent or the
     * two-step dialog opens, and the cancel and success paths stop it.
     */
    public CountDownTimer otpCountDownTimer;
    /**
     * Countdown length in milliseconds and in seconds, written by startService. A time of 90 gives
     * 90000 and 90.
     */
    public Integer timerMillis = 0;
    public Integer timerSeconds = 0;
    /**
     * Second '~' field of a successful GenerateloginOTP reply in the user-id OTP flow. The OTP
     * submit then sends it in the user-id slot.
     */
    public String otpReference = "";
    /**
     * True from an OTP send or submit until the dialog is cancelled. When singleLoginfileHandler
     * routes a GenerateloginOTP reply, this flag is checked before twoStepInProgress, so it wins
     * when both are set.
     */
    public Boolean otpLoginInProgress = false;
    /**
     * True from the first two-step OTP request until its dialog is cancelled. It sends
     * GenerateloginOTP replies to the two-step branch and tells CallingMethod to close the OTP
     * dialog.
     */
    public Boolean twoStepInProgress = false;

    /**
     * FLAG_NOT_TOUCHABLE makes the activity window ignore touches, while dialogs keep their own
     * windows and still respond. The three OTP request methods set it, and the reply handlers
     * clear it through enableUI.
     */
    public void disableUI(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * Clears the untouchable flag. Exceptions are swallowed, so callers can invoke it on every
     * reply path without checking the current state.
     */
    public void enableUI(){
        try{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and then ends the current process. If
     * the package has no launch intent, neither step runs.
     */
    public static void restartApp(Context context) {

        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            killCurrentProcess();
        }
    }

    /**
     * Builds the themed screen and recovers when a restore has lost the static state. It then
     * wires the drawer and the form, prefills saved LD credentials and registers every listener.
     * Any exception during setup is reported to MyApplication, and the remaining setup steps are
     * skipped.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constants.isDarkMOdeOn drives both the app-wide night or light mode and the choice
        // between the dark and light layouts below.
        if(!Constants.isDarkMOdeOn){
            MyApplication.setLightMode();
        }
        else{
            MyApplication.setNightMode();
        }

        if(Constants.isDarkMOdeOn){
            setContentView(R.layout.new_ld_login_dark_main);
        }
        else{
            setContentView(R.layout.new_ld_login_light_main);
        }


        // A non-null bundle means the activity is being recreated. An empty LD_ConStr at that
        // point shows that the static Constants no longer hold the loaded settings, so the app
        // restarts. Otherwise it restarts only when the top task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_ConStr.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) this.getSystemService( Context.ACTIVITY_SERVICE );
                // Only the single top task is requested. An empty list skips the package
                // comparison entirely.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        Constants.Title = "LD";
        Constants.TabSelection = "LD";

        try {
            activity = New_LD_Login_Screen.this;
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView)findViewById(R.id.toolTitlenew);
            layoutFinger = (RelativeLayout) findViewById(R.id.layOuter9);
            layoutFinger.setVisibility(View.GONE);
            // The bottom sheet's behaviour is taken from the bottom_sheet LinearLayout. The panel
            // below opens and closes it, and the callback reacts to its hidden state.
            bottomSheet = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.bottom_sheet));
            fingerprintButton = (Button) findViewById(R.id.btnsbmfinger);
            fingerprintSwitch = (Switch) findViewById(R.id.mySwitch);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayoutnew);
            navigationView = (NavigationView) findViewById(R.id.shitstuffnew);
            // The toggle binds the drawer to the toolbar's navigation button; both title resources
            // are the app name.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar, R.string.app_name, R.string.app_name);

            // setDrawerListener installs the toggle. The slide listener further down is attached
            // with addDrawerListener, so both receive drawer events.
            drawerLayout.setDrawerListener(toggle);

            if(Constants.isDarkMOdeOn){
                navigationView.setBackgroundColor(getResources().getColor(R.color.black));
                navigationView.setItemTextColor((ColorStateList.valueOf(Color.WHITE)));
                navigationView.setItemIconTintList((ColorStateList.valueOf(Color.WHITE)));
            }
            else{
                navigationView.setBackgroundColor(getResources().getColor(R.color.white));
                navigationView.setItemTextColor((ColorStateList.valueOf(Color.BLACK)));
                navigationView.setItemIconTintList((ColorStateList.valueOf(Color.BLACK)));
            }

            // The settings, login-type and general group titles are each wrapped in a
            // SpannableString whose span runs from index 0 to the title's length. This lets
            // TextAppearance44 style the whole title of each group.
            final Menu menu = navigationView.getMenu();

            MenuItem settingsItem = menu.findItem(R.id.settings);
            MenuItem logintypeItem = menu.findItem(R.id.logintype);
            MenuItem generalItem = menu.findItem(R.id.general);
            SpannableString spannableString = new SpannableString(settingsItem.getTitle());
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spannableString.length(), 0);
            SpannableString spannableString2 = new SpannableString(logintypeItem.getTitle());
            spannableString2.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spannableString2.length(), 0);
            SpannableString spannableString3 = new SpannableString(generalItem.getTitle());
            spannableString3.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spannableString3.length(), 0);
            settingsItem.setTitle(spannableString);
            logintypeItem.setTitle(spannableString2);
            generalItem.setTitle(spannableString3);

            toggle.syncState();

            // top icon
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs after the toolbar has been laid out. A separate AppCompatDelegate
                        // installs the toolbar as the support action bar and sets ic_side_menu as
                        // the home indicator; any exception is swallowed.
                        AppCompatDelegate delegate = AppCompatDelegate.create(New_LD_Login_Screen.this, null);
                        Drawable menu = ContextCompat.getDrawable(New_LD_Login_Screen.this, R.drawable.ic_side_menu);
                        delegate.setHandleNativeActionModesEnabled(true);
                        delegate.setSupportActionBar(toolbar);
                        delegate.getSupportActionBar().setHomeAsUpIndicator(menu);
                        delegate.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            // Every preference file used on this screen is private to the app. Editors are created
            // here once and reused by the listeners.
            PrefrequestforChangePassword = (getSharedPreferences("loginPrefs", Context.MODE_PRIVATE));
            sharedfinger = (getSharedPreferences("checkFingerprint", Context.MODE_PRIVATE));

            themePrefs = (getSharedPreferences("Theme", Context.MODE_PRIVATE));
            themePrefsEditor = themePrefs.edit();

            // Publishes the stored theme colour to Constants.Themecolor, falling back to 16777215
            // when nothing has been saved.
            Constants.Themecolor = themePrefs.getInt("color", 16777215);

            EditorRequestforChangePassword = PrefrequestforChangePassword.edit();
            editorfingerpreference = sharedfinger.edit();

            // Entering the screen always clears the LD credentials held in Constants, so a
            // previous session's values are not reused for a new login.
            Constants.LD_UID = "";
            Constants.LD_PWD = "";

            // The switch is checked here before its listener is attached further down, so
            // restoring the saved state writes nothing back to the preferences.
            String checkfinger = sharedfinger.getString("isFingerprint", "no");

            if (checkfinger.equals("yes")){
                Constants.isFingerprint = true;
                fingerprintSwitch.setChecked(true);
            }
            else{
                Constants.isFingerprint = false;
            }

            // Opens the FirstLogin file and its editor, which the successful-login path uses to
            // remember whether the first-login password change has happened.
            PromptFirstTimeLogin = getSharedPreferences("FirstLogin", Context.MODE_PRIVATE);
            EditorPromptFirstTimeLogin = PromptFirstTimeLogin.edit();

            // Opens MyShaPreff. Its editor is kept in PrefEditor, which the download task uses,
            // while the login path makes its own editor later.
            shaPrefs = (getSharedPreferences(ShaPref, Context.MODE_PRIVATE));
            PrefEditor = shaPrefs.edit();

            txtUsrId = (EditText) findViewById(R.id.txtUid);

            TextView lblUID = (TextView) findViewById(R.id.lblUid);
            TextView lblPWD = (TextView) findViewById(R.id.lblPaswd);
            TextView lblversn = (TextView) findViewById(R.id.versn);
            TextView lblSlog = (TextView) findViewById(R.id.txtSlogn);
            TextView lblAppName = (TextView) findViewById(R.id.txtname);
            txtPwd = (EditText) findViewById(R.id.txtPaswd);
            // only ASCII characters are accepted in the password field
            txtPwd.setFilters(new InputFilter[]{new LoginInputFilter()});

            btnSubmit = (Button) findViewById(R.id.btnLgSubmit);

            TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
            versionText = (TextView) findViewById(R.id.versn);
            forgotPasswordLink = (TextView) findViewById(R.id.txtForgot);
            openAccountLink = (TextView)findViewById(R.id.txtOpenAccount);
            userProfileImage = (ImageView)findViewById(R.id.userPro);
            logoImage = (ImageView) findViewById(R.id.overlapImage);
            pbBar = (ProgressBar) findViewById(R.id.ldr);

            Constants.StrChangeandForgetPassowrd = "LD";
            userProfileImage.setVisibility(View.GONE);
            txtUsrId.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            versionText.setText("Version No  " + Constants.VersionNO);

            Constants.activePageName = "ldmenus";
            Constants.checkval = true;

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCircular(true);
            roundedBitmapDrawable.setAntiAlias(true);
            logoImage.setImageDrawable(roundedBitmapDrawable);


            // This setFilters call replaces the AllCaps-only filter set above, so the user id ends
            // up upper-cased and capped at 100 characters.
            txtUsrId.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});

            // Only the LD login prefills the form. Both saved values are decrypted. If the user id
            // contains '%', only the text before the first '%' of each value is used, so a stored
            // "ABC%X" shows as "ABC".
            if (Constants.LoginType.equals("LD")) {
                toolbarTitle.setText("Login");
                String storedPassword = shaPrefs.getString("pass", "");
                String storedUserId = shaPrefs.getString("user", "");
                if (!storedPassword.isEmpty() && !storedUserId.isEmpty()) {
                    String decryptUserId         = AESUtils.decrypt(storedUserId);
                    String decryptPasssword      = AESUtils.decrypt(storedPassword);
                    if (decryptUserId.contains("%")) {
                        String[] splitArrayforuser =  decryptUserId.split("\\%", -1);
                        String[] splitArrayforpwd =  decryptPasssword.split("\\%", -1);
                        txtUsrId.setText(splitArrayforuser[0]);
                        txtPwd.setText(splitArrayforpwd[0]);
                    } else {
                        txtUsrId.setText(decryptUserId);
                        txtPwd.setText(decryptPasssword);
                    }
                }
            } else {
                // CDSL and NSDL logins start with an empty form and make the forgot-password and
                // open-account links invisible.
                if (Constants.LoginType.equals("CDSL")) {
                    toolbarTitle.setText("CDSL Login");
                    txtUsrId.setText("");
                    txtPwd.setText("");
                    forgotPasswordLink.setVisibility(View.INVISIBLE);
                    openAccountLink.setVisibility(View.INVISIBLE);
                } else {
                    toolbarTitle.setText("NSDL Login");
                    txtUsrId.setText("");
                    txtPwd.setText("");
                    forgotPasswordLink.setVisibility(View.INVISIBLE);
                    openAccountLink.setVisibility(View.INVISIBLE);
                }
            }

            // set up design
            designSettings();

            // Tapping the right-hand drawable toggles the password between hidden and visible.
            // DRAWABLE_RIGHT is 2 because getCompoundDrawables returns left, top, right, bottom. A
            // tap counts when its raw x is at or beyond the right edge minus the icon width: with
            // a right edge of 1000 and a 64-px icon, x from 936 up toggles.
            txtPwd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int DRAWABLE_RIGHT = 2;

                    // Only the finger-up event is tested. The event is consumed only inside the
                    // icon band, so taps elsewhere still place the cursor normally.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(event.getRawX() >= (txtPwd.getRight() - txtPwd.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            if(!AppUtils.isBlank(txtPwd)) {
                                // passwordVisible is one flag shared with the OTP fields' toggles,
                                // so toggling one field changes the starting state the others see.
                                // An empty field ignores the tap but still consumes it.
                                if (!passwordVisible) {
                                    passwordVisible = true;
                                    txtPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_on_white, 0);
                                    // Switching to a password input type changes the typeface, so
                                    // the font is applied again after each switch. The cursor is
                                    // moved to the end of the text, and the text is kept from
                                    // being selectable.
                                    txtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                    Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    txtPwd.setTypeface(face);
                                    txtPwd.setSelection(txtPwd.length());
                                    txtPwd.setTextIsSelectable(false);
                                } else {
                                    passwordVisible = false;
                                    txtPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_off_white, 0);
                                    txtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                            | InputType.TYPE_CLASS_TEXT);
                                    Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    txtPwd.setTypeface(face);
                                    txtPwd.setSelection(txtPwd.length());
                                    txtPwd.setTextIsSelectable(false);
                                }
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });

            // A single onClick in this class serves all five controls and dispatches on the view
            // id.
            btnSubmit.setOnClickListener(this);
            forgotPasswordLink.setOnClickListener(this);
            openAccountLink.setOnClickListener(this);
            layoutFinger.setOnClickListener(this);
            fingerprintButton.setOnClickListener(this);

            // Turning the switch on writes "yes" only when the switch's own text is "no"; turning
            // it off always writes "no". Constants.isFingerprint follows the switch in both cases.
            // apply and then commit both store the same change.
            fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        Constants.isFingerprint = true;
                        if (buttonView.getText().equals("no")) {
                            editorfingerpreference.putString("isFingerprint", "yes");
                            editorfingerpreference.apply();
                            editorfingerpreference.commit();
                        }
                    } else {
                        Constants.isFingerprint = false;
                        editorfingerpreference.putString("isFingerprint", "no");
                        editorfingerpreference.apply();
                        editorfingerpreference.commit();
                    }
                }
            });

            // implement the bottomsheet callbacks
            bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                // Only STATE_HIDDEN acts: it hides the fingerprint panel unless
                // Constants.LocalCall is true. The other states are accepted and ignored.
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            break;
                        case BottomSheetBehavior.STATE_HIDDEN:
                            if (!Constants.LocalCall)
                                layoutFinger.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

            if (Constants.LoginType.equals("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
                txtUsrId.setHint(Html.fromHtml("<small><medium><medium>" + getString(R.string.edittext_hint) + "</small></medium></medium>"));
            }

            // Every CDSL login gets the hint from R.string.edittext_hint, wrapped in size tags
            // that Html.fromHtml renders as smaller text.
            if (Constants.LoginType.equals("CDSL")) {
                txtUsrId.setHint(Html.fromHtml("<small><medium><medium>" + getString(R.string.edittext_hint) + "</small></medium></medium>"));
            }

            // While the drawer slides, the toolbar and its title move right by drawer width ×
            // slide offset. A 600-px drawer half open shifts them 300 px, and a closed drawer
            // returns them to 0.
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    float slideX = drawerView.getWidth() * slideOffset;
                    findViewById(R.id.toolbar).setTranslationX(slideX);
                    toolbarTitle.setTranslationX(slideX);
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            // Handles the drawer menu items. Each branch returns true, which marks the tapped item
            // as selected.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    MenuItem colorItem = navigationView.getMenu().findItem(R.id.colorcustomized);

                    switch (item.getItemId()) {
                        // Dark mode hides the colour-customisation item, switches the app mode and
                        // records the choice in Constants.isDarkMOdeOn. onCreate and both OTP
                        // dialogs read that flag to pick dark layouts.
                        case R.id.setDarkmode:
                            colorItem.setVisible(false);

                            AndroidUtils.setDark_mode(activity);

                            Constants.isDarkMOdeOn = true;
                            MyApplication.setNightMode();
                            break;

                        // Light mode shows the colour item again and records isDarkMOdeOn as
                        // false.
                        case R.id.setLightmode:
                            colorItem.setVisible(true);

                            AndroidUtils.setLight_mode(activity);

                            Constants.isDarkMOdeOn = false;
                            MyApplication.setLightMode();
                            break;

                        case R.id.colorcustomized:
                            // Opens the colour picker without an alpha slider. A confirmed colour
                            // is saved to the Theme preferences.
                            New_LD_Login_Screen.callOpenDialog(New_LD_Login_Screen.this);
                            break;

                        // Restore default saves white with "default" set to "no" and puts the
                        // light mode back. It then reads the colour back so Constants.Themecolor
                        // matches what was stored, and repaints the screen through designSettings.
                        case R.id.restoreDefault:
                            int color = Color.WHITE;
                            currentColor = color;
                            colorItem.setVisible(true);
                            AndroidUtils.setLight_mode(activity);

                            MyApplication.setLightMode();
                            Constants.isDarkMOdeOn = false;

                            themePrefsEditor.putInt("color", color);
                            themePrefsEditor.putString("default", "no");
                            themePrefsEditor.apply();
                            themePrefsEditor.commit();
                            Constants.Themecolor = themePrefs.getInt("color", 16777215);

                            AndroidUtils.setLight_mode(activity);
                            MyApplication.setLightMode();
                            designSettings();
                            break;

                        case R.id.AboutUs:
                            Uri uri1 = Uri.parse("https://vendor.example/#aboutus");
                            startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                            break;

                        case R.id.changeLogin:
                            // The selected row index maps to LD, CDSL or NSDL. Picking one sets
                            // Constants.LoginType and opens LoginCandCLayout. The dialog cannot be
                            // cancelled, and its click handler does not dismiss it.
                            final String[] balls = new String[3];
                            balls[0] = "LD";
                            balls[1] = "CDSL";
                            balls[2] = "NSDL";

                            AlertDialog.Builder builder = new AlertDialog.Builder(New_LD_Login_Screen.this, R.style.MyAlertDialogTheme);
                            builder.setCancelable(false);
                            builder.setSingleChoiceItems(balls, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Constants.LoginType = balls[which];
                                    startActivity(new Intent(New_LD_Login_Screen.this, LoginCandCLayout.class));
                                }
                            });

                            AlertDialog alert = builder.create();
                            // The message TextView exists only once the dialog is shown, so the
                            // font is applied after show. The isFinishing check keeps a dialog
                            // from being attached to a window that is going away.
                            if (!isFinishing()) {
                                alert.show();
                                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(face);
                            }
                            break;

                        case R.id.aboutus:
                            Intent intent = new Intent(New_LD_Login_Screen.this, about_us.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            break;

                        case R.id.Source:
                            Uri uri = Uri.parse("https://github.com/example-org");
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            break;

                        case R.id.HelpGuide:
                            // From Android 6 on, a missing storage permission triggers a request
                            // and HelpGuide opens straight away without waiting for the answer. If
                            // the permission is already held, both permission markers are set
                            // first. Before Android 6, the PDF is downloaded instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                final String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

                                if (ContextCompat.checkSelfPermission(New_LD_Login_Screen.this, permission)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    New_LD_Login_Screen.callAskForPermission(New_LD_Login_Screen.this, permission, storagePermissionRequestCode);
                                    startActivity(new Intent(New_LD_Login_Screen.this, HelpGuide.class));
                                } else {
                                    Premission = "Granted";
                                    Constants.mainPagepermission = true;
                                    startActivity(new Intent(New_LD_Login_Screen.this, HelpGuide.class));
                                }
                            } else {
                                Premission = "Granted";
                                // The help PDF's address is built from Constants.OpenIP.
                                // DownloadFileFromURL shows progress and offers the finished file
                                // to a viewer.
                                new DownloadFileFromURL().execute(Constants.OpenIP + "LDMobileHelpguide.pdf");
                            }
                            break;

                        // Logout clears the stored credentials and the multi-DP flag, restores the
                        // guest name, re-enables touches and closes this screen.
                        case R.id.logout:
                            Constants.LD_UID = "";
                            Constants.LD_PWD = "";
                            enableUI();
                            Constants.Mutlicdsldpid = "";
                            Constants.UserName = "Welcome Guest";
                            finish();
                            break;

                        default:
                            return true;
                    }
                    return true;
                }

            });
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.getMessage();
        }
    }

    /**
     * Paints the screen background and the submit button with the dark or light gradient colours
     * from Constants and tints the two links. Restore default calls it again so the screen
     * repaints after a theme reset.
     */
    private void designSettings() {

        if(!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            //applying color to s the button
            AndroidUtils.makeButtonGradient(btnSubmit, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

            //setting the font color
            forgotPasswordLink.setTextColor(Constants.lighttextColor);
            openAccountLink.setTextColor(Constants.lighttextColor);

        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(btnSubmit,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

            //setting the font color
            forgotPasswordLink.setTextColor(Constants.darktextColor);
            openAccountLink.setTextColor(Constants.darktextColor);

        }

    }
    /**
     * Builds and shows the user-id OTP dialog opened from the open-account link. The user enters a
     * mobile number and user id and taps Send, which calls generateOtp. The reply reveals the OTP
     * area, and the OTP is then submitted through OtpLogin in "loginvia" mode. Cancelling stops
     * the countdown and gives the main form back.
     */
    private void loginViaMethod() {

        otpDialog = new Dialog(this, R.style.Theme_Dialog);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(true);

        if(Constants.isDarkMOdeOn){
            otpDialog.setContentView(R.layout.popup_login_otp_dark);
        }
        else{
            otpDialog.setContentView(R.layout.popup_login_via_otp);
        }

        // Cancelling clears otpLoginInProgress, so handlers that check the flag stop touching this
        // dialog's loader. The timer is null-checked because it exists only after an OTP was sent.
        otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                otpLoginInProgress = false;
                if (otpCountDownTimer != null)
                otpCountDownTimer.cancel();

                btnSubmit.setEnabled(true);
                txtUsrId.setEnabled(true);
                txtPwd.setEnabled(true);
                forgotPasswordLink.setEnabled(true);
                enableUI();
            }

        });

        // These lookups rebind the shared OTP view fields to this dialog. Views from any earlier
        // OTP dialog are no longer reachable through them.
        otpTimerLayout = (LinearLayout) otpDialog.findViewById(R.id.layoutOtptimer);
        otpLayout = (LinearLayout) otpDialog.findViewById(R.id.layOuter1);

        loginLayout = (LinearLayout) otpDialog.findViewById(R.id.layoutLogin);
        mobileField = (EditText) otpDialog.findViewById(R.id.txtUid);
        otpField = (EditText) otpDialog.findViewById(R.id.txtPaswd);
        userIdField = (EditText) otpDialog.findViewById(R.id.txtUserId);
        sendOtpButton = (Button) otpDialog.findViewById(R.id.btnsendOtp);
        submitOtpButton = (Button) otpDialog.findViewById(R.id.btnLgSubmit);
        otpTimerText = (TextView) otpDialog.findViewById(R.id.otpTimer);
        otpProgressBar = (ProgressBar) otpDialog.findViewById(R.id.otpPgb);
        countryCodeSwitch = (SwitchCompat) otpDialog.findViewById(R.id.mySwitch);
        numberTypeLabel = (TextView) otpDialog.findViewById(R.id.textView2);
        dialogLayout = (RelativeLayout) otpDialog.findViewById(R.id.parentLayout1);

        // The mobile field starts with the 10-character cap that the checked country switch uses;
        // the user id allows 100 characters.
        mobileField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });
        userIdField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new InputFilter.LengthFilter(100) });

        // Checked means an Indian number: the cap is 10 and generateOtp adds the +91 prefix.
        // Unchecked allows 15 characters, sent exactly as typed.
        countryCodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The switch is checked
                    numberTypeLabel.setText("Indian Number");
                    mobileField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });
                } else {
                    // The switch is not checked
                    numberTypeLabel.setText("Other Country Number");
                    mobileField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new InputFilter.LengthFilter(15) });
                }
            }
        });

        if(!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(dialogLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            //applying color to s the button
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else{
            AndroidUtils.applyGradientBackground(dialogLayout,Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitOtpButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }

        // The button starts as "Send Otp". A successful send relabels it "Resend Otp", and a
        // successful login sets it back.
        sendOtpButton.setText("Send Otp");

        // Checks the OTP and then the user id for blanks, hides the keyboard, encrypts the OTP and
        // calls OtpLogin. The user-id slot carries otpReference from the send reply rather than
        // the typed id, so Submit works only after a successful Send.
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isBlank(otpField)) {
                    Toast.makeText(New_LD_Login_Screen.this.activity, "Please enter otp", Toast.LENGTH_SHORT).show();
                } else if (AppUtils.isBlank(userIdField)) {
                    Toast.makeText(New_LD_Login_Screen.this.activity, "Please enter user id", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        InputMethodManager imm = (InputMethodManager) New_LD_Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus may return null. The exception that follows is
                        // swallowed, so a missing focus only skips hiding the keyboard.
                        imm.hideSoftInputFromWindow(New_LD_Login_Screen.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // If encryption throws, otpValue stays null and the request is still sent with
                    // a null OTP.
                    String otpValue = null;
                    try {
                        otpValue = AESUtils.encrypt(otpField.getText().toString().trim());
                    } catch (Exception encrException) {
                        encrException.printStackTrace();
                    }
                    New_LD_Login_Screen.callOtpLogin(New_LD_Login_Screen.this, otpValue,otpReference, strPwd, "loginvia");
                }
            }
        });

        // Checks the mobile number and then the user id for blanks, hides the keyboard and
        // requests an OTP for the trimmed user id.
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isBlank(mobileField)) {
                    Toast.makeText(New_LD_Login_Screen.this.activity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                } else if (AppUtils.isBlank(userIdField)) {
                    Toast.makeText(New_LD_Login_Screen.this.activity, "Please enter user id", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        InputMethodManager imm = (InputMethodManager) New_LD_Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(New_LD_Login_Screen.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    New_LD_Login_Screen.callGenerateOtp(New_LD_Login_Screen.this, AppUtils.textOf(mobileField), userIdField.getText().toString().trim());
                }
            }
        });


        // Same right-icon visibility toggle as the main password field, applied to the OTP field
        // and sharing the same passwordVisible flag.
        otpField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (otpField.getRight() - otpField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!AppUtils.isBlank(otpField)) {
                            if (!passwordVisible) {
                                passwordVisible = true;
                                otpField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_on_white, 0);
                                otpField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                otpField.setTypeface(face);
                                otpField.setSelection(otpField.length());
                                otpField.setTextIsSelectable(false);
                            } else {
                                passwordVisible = false;
                                otpField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_off_white, 0);
                                otpField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                otpField.setTypeface(face);
                                otpField.setSelection(otpField.length());
                                otpField.setTextIsSelectable(false);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        otpDialog.show();
    }

    /**
     * Shows the AmbilWarna colour picker starting from currentColor. OK stores the colour in
     * currentColor and in the Theme preferences with "default" set to "yes"; cancel only shows a
     * toast. The screen is not repainted here.
     */
    private void openDialog(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, currentColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(New_LD_Login_Screen.this.getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                New_LD_Login_Screen.setCurrentColor(New_LD_Login_Screen.this, color);
                themePrefsEditor.putInt("color", color);
                themePrefsEditor.putString("default", "yes");
                themePrefsEditor.apply();
                themePrefsEditor.commit();
            }
        }).show();
    }

    /**
     * Runs the resend countdown. The time in seconds becomes time × 1000 ms with a tick every
     * second, and the button passed in is re-enabled when the countdown ends. The timer is kept in
     * otpCountDownTimer so that the cancel and success paths can stop it.
     */
    private void startService(Integer time,TextView otpTimerText,Button button) {
        timerMillis = 0;
        timerMillis = time * 1000;
        timerSeconds = time;
        otpCountDownTimer = new CountDownTimer(timerMillis,1000) {
            @Override
            public void onTick(long milliSeconds) {
                // Worked tick: 125000 ms left gives seconds = 125 % 60 = 5 and minutes = 2, shown
                // in red as "2:05".
                long seconds = (milliSeconds / 1000) % 60;
                long minutes = (milliSeconds / (1000 * 60)) % 60;
                if(!Constants.isDarkMOdeOn) {
                    String countDownText = "<font color='#FF0000'>" + String.format("%01d:%02d", minutes, seconds) + "</font>";
                    otpTimerText.setText(Html.fromHtml(countDownText));
                }
                else{
                    String countDownText = "<font color='#FF0000'>" + String.format("%01d:%02d", minutes, seconds) + "</font>";
                    otpTimerText.setText(Html.fromHtml(countDownText));
                }
                // When both parts reach zero, the timer is cancelled, the text is cleared and
                // hidden, and the button is re-enabled, the same result as onFinish.
                if(minutes==0.00 && seconds==0.00){
                    otpCountDownTimer.cancel();
                    if(!Constants.isDarkMOdeOn) {
                        otpTimerText.setText("");
                        otpTimerText.setVisibility(View.GONE);
                    }
                    else{
                        otpTimerText.setText("");
                        otpTimerText.setVisibility(View.GONE);
                    }
                    button.setEnabled(true);
                }
                else if(seconds<=9){
                    if(minutes==0){
                        if(!Constants.isDarkMOdeOn) {
                            String countDownText = "<font color='#FF0000'>" + String.format("%02d:%01d:%02d", minutes, 0, seconds) + "</font>";
                            otpTimerText.setText(Html.fromHtml(countDownText));
                        }
                        else{
                            String countDownText = "<font color='#FF0000'>" + String.format("%02d:%01d:%02d", minutes, 0, seconds) + "</font>";
                            otpTimerText.setText(Html.fromHtml(countDownText));
                        }
                    }
                }
            }
            // Runs when the full time has elapsed. It clears and hides the countdown text and lets
            // the user press the resend button again.
            @Override
            public void onFinish() {
                if(!Constants.isDarkMOdeOn) {
                    otpTimerText.setText("");
                    otpTimerText.setVisibility(View.GONE);
                }
                else{
                    otpTimerText.setText("");
                    otpTimerText.setVisibility(View.GONE);
                }
                button.setEnabled(true);
            }
        };

        otpCountDownTimer.start();
    }

    /**
     * Sends GenerateloginOTP for the user-id OTP flow. It marks the flow as started and blocks
     * touches before anything else, so the reply handler can route on otpLoginInProgress and must
     * call enableUI.
     */
    private void generateOtp(String mobileNumber,String userId) {

        serviceState = "start";
        disableUI();
        otpLoginInProgress = true;

        // The user id is encrypted before sending. A failure is rethrown as a RuntimeException out
        // of the click handler after the window has already been made untouchable.
        try {
            userId = AESUtils.encrypt(userId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Display ProgressBar
        otpProgressBar.setVisibility(View.VISIBLE);

        // Seven named parameters in this order: firm, financial year, an empty branch, the LD
        // connection string, the mobile number, the encrypted user id and an empty password.
        PropertyInfo propertyInfo[] = new PropertyInfo[7];

        propertyInfo[0] = new PropertyInfo();
        propertyInfo[0].setName("tcFirmnumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);


        propertyInfo[1] = new PropertyInfo();
        propertyInfo[1].setName("tcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);


        propertyInfo[2] = new PropertyInfo();
        propertyInfo[2].setName("tcBranchId");
        propertyInfo[2].setValue("");


        propertyInfo[3] = new PropertyInfo();
        propertyInfo[3].setName("tcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);


        propertyInfo[4] = new PropertyInfo();
        propertyInfo[4].setName("tcMobileno");
        // With the country switch checked, "+91" is put in front of the typed digits; unchecked
        // sends them as typed.
        if(countryCodeSwitch.isChecked()){
            propertyInfo[4].setValue("+91"+mobileNumber);
        }
        else{
            propertyInfo[4].setValue(mobileNumber);
        }

        propertyInfo[5] = new PropertyInfo();
        propertyInfo[5].setName("lcUserId");
        propertyInfo[5].setValue(userId);


        propertyInfo[6] = new PropertyInfo();
        propertyInfo[6].setName("lcPassword");
        propertyInfo[6].setValue("");


        // The reply returns through singleLoginfileHandler tagged "GenerateloginOTP".
        // otpLoginInProgress, set above, sends it to the user-id OTP branch.
        initiateSerViceCall("GenerateloginOTP",propertyInfo);
    }

    /**
     * Submits an OTP through SingleLoginAccess, for both the user-id OTP dialog and the two-step
     * dialog.
     */
    private void OtpLogin(String otp, String userId, String password, String loginMode) {
        StringBuilder builder = new StringBuilder();
        // p_sql is firm|userId|##|LD_ConStr|financial year|firm; with firm F, id R, connection C
        // and year Y it reads "F|R|##|C|Y|F". The "##" slot sits where the LD password login puts
        // the encrypted password.
        android.support.v4.media.StringUtils.appendAll(builder, Constants.ConLDFirmNum, "|", userId, "|##|");
        String sqlParam = builder.append(Constants.LD_ConStr).append("|").append(Constants.ConLDFinYrs).append("|")
                .append(Constants.ConLDFirmNum).toString();

        serviceState = "start";
        otpLoginInProgress = true;
        disableUI();
        otpProgressBar.setVisibility(View.VISIBLE);

        PropertyInfo propertyInfo[] = new PropertyInfo[6];

        propertyInfo[0] = new PropertyInfo();
        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);

        propertyInfo[1] = new PropertyInfo();
        propertyInfo[1].setName("lcUserId");
        propertyInfo[1].setValue(userId);

        propertyInfo[2] = new PropertyInfo();
        propertyInfo[2].setName("lcPassword");
        // Mode "2fa" sends strPwd, the encrypted password that twoStepOtpLogin saved; any other
        // mode, such as "loginvia", sends an empty password.
        if(loginMode.equalsIgnoreCase("2fa")){
            propertyInfo[2].setValue(strPwd);
        }
        else{
            propertyInfo[2].setValue("");
        }

        propertyInfo[3] = new PropertyInfo();
        propertyInfo[3].setName("lcConnectTo");
        propertyInfo[3].setValue(Constants.LD_ConStr);

        propertyInfo[4] = new PropertyInfo();
        propertyInfo[4].setName("p_sql");
        propertyInfo[4].setValue(sqlParam);

        propertyInfo[5] = new PropertyInfo();
        propertyInfo[5].setName("tcLoginOTP");
        propertyInfo[5].setValue(otp);

        initiateSerViceCall("SingleLoginAccess",propertyInfo);
    }

    /**
     * First step of two-step verification, and also the two-step dialog's resend action. It reads
     * the main form, encrypts both values into strUsrId and strPwd, and requests an OTP with an
     * empty mobile number. A "99~" reply then opens TwoSteploginMethod.
     */
    private void twoStepOtpLogin(){
        serviceState = "start";
        disableUI();

        // findViewById runs on the activity here, so it reads the main login form even while the
        // two-step dialog is on screen.
        strUsrId = AppUtils.textOf((EditText) findViewById(R.id.txtUid));
        strPwd = AppUtils.textOf((EditText) findViewById(R.id.txtPaswd));

        // An encryption failure is only printed, so the value that failed stays as plain text and
        // is sent that way.
        try {
            strUsrId = AESUtils.encrypt(strUsrId).trim();
            strPwd = AESUtils.encrypt(strPwd).trim();
        } catch (Exception encrException) {
            encrException.printStackTrace();
        }
        // Setting this flag without setting otpLoginInProgress sends the reply to the two-step
        // branch, unless an earlier user-id OTP flow left otpLoginInProgress set.
        twoStepInProgress = true;
        pbBar.setVisibility(View.VISIBLE);

        PropertyInfo propertyInfo[] = new PropertyInfo[7];

        propertyInfo[0] = new PropertyInfo();
        propertyInfo[0].setName("tcFirmnumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);

        propertyInfo[1] = new PropertyInfo();
        propertyInfo[1].setName("tcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);

        propertyInfo[2] = new PropertyInfo();
        propertyInfo[2].setName("tcBranchId");
        propertyInfo[2].setValue("");

        propertyInfo[3] = new PropertyInfo();
        propertyInfo[3].setName("tcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);


        propertyInfo[4] = new PropertyInfo();
        propertyInfo[4].setName("tcMobileno");
        propertyInfo[4].setValue("");

        propertyInfo[5] = new PropertyInfo();
        propertyInfo[5].setName("lcUserId");
        propertyInfo[5].setValue(strUsrId);


        propertyInfo[6] = new PropertyInfo();
        propertyInfo[6].setName("lcPassword");
        propertyInfo[6].setValue(strPwd);


        initiateSerViceCall("GenerateloginOTP",propertyInfo);
    }

    /**
     * Builds and shows the two-step OTP dialog and starts the resend countdown straight away, with
     * Resend disabled until it ends. Each successful resend reply builds a new dialog into
     * otpDialog.
     */
    private void TwoSteploginMethod(){

        otpDialog = new Dialog(this, R.style.Theme_Dialog);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(true);

        if(Constants.isDarkMOdeOn){
            otpDialog.setContentView(R.layout.popup_twostep_login_dark);
        }
        else{
            otpDialog.setContentView(R.layout.popup_twostep_login_light);
        }

        otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Cancel calls otpCountDownTimer.cancel with no null check. startService has
                // already run before this dialog is shown, so the timer exists.
                otpCountDownTimer.cancel();
                twoStepInProgress = false;
                otpLoginInProgress = false;

                btnSubmit.setEnabled(true);
                txtUsrId.setEnabled(true);
                txtPwd.setEnabled(true);
                forgotPasswordLink.setEnabled(true);
                enableUI();
            }

        });

        otpTimerLayout = (LinearLayout) otpDialog.findViewById(R.id.layoutOtptimer);
        loginLayout = (LinearLayout) otpDialog.findViewById(R.id.layoutLogin);

        // In this layout the OTP box has the id txtPaswd. It is held in mobileField, so the
        // 10-character filter and the visibility toggle below apply to the OTP.
        mobileField = (EditText) otpDialog.findViewById(R.id.txtPaswd);
        sendOtpButton = (Button) otpDialog.findViewById(R.id.btnsendOtp);
        submitOtpButton = (Button) otpDialog.findViewById(R.id.btnLgSubmit);
        otpTimerText = (TextView) otpDialog.findViewById(R.id.otpTimer);
        otpProgressBar = (ProgressBar) otpDialog.findViewById(R.id.otpPgb);
        numberTypeLabel = (TextView) otpDialog.findViewById(R.id.textView2);
        dialogLayout = (RelativeLayout) otpDialog.findViewById(R.id.parentLayout1);


        // The countdown text is visible from the start and Resend begins disabled, because an OTP
        // was already sent before this dialog opened.
        otpTimerText.setVisibility(View.VISIBLE);
        sendOtpButton.setEnabled(false);

        mobileField.setFilters(new InputFilter[] { new InputFilter.AllCaps(),new InputFilter.LengthFilter(10) });

        if(!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(dialogLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            //applying color to s the button
            AndroidUtils.makeButtonGradient(sendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else{
            AndroidUtils.applyGradientBackground(dialogLayout,Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitOtpButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendOtpButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }

        // Checks that the OTP is not blank, hides the keyboard and encrypts the OTP. It then
        // submits it together with the already encrypted strUsrId and strPwd.
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isBlank(mobileField)) {
                    Toast.makeText(New_LD_Login_Screen.this.activity, "Please enter otp", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        InputMethodManager imm = (InputMethodManager) New_LD_Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(New_LD_Login_Screen.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    String otpValue = null;
                    try {
                        otpValue = AESUtils.encrypt(mobileField.getText().toString().trim());
                    } catch (Exception encrException) {
                        encrException.printStackTrace();
                    }
                    // "2fa" mode makes OtpLogin send strPwd as the password together with the OTP.
                    New_LD_Login_Screen.callOtpLogin(New_LD_Login_Screen.this, otpValue,strUsrId, strPwd, "2fa");
                }
            }
        });

        // Resend hides the keyboard and repeats the first step with whatever the main form now
        // holds.
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) New_LD_Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(New_LD_Login_Screen.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.getMessage();
                }
                New_LD_Login_Screen.callTwoStepOtpLogin(New_LD_Login_Screen.this);
            }
        });


        // Visibility toggle for the two-step OTP box. It shares the passwordVisible flag with the
        // other two fields.
        mobileField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (mobileField.getRight() - mobileField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if(!AppUtils.isBlank(mobileField)) {
                            if (!passwordVisible) {
                                passwordVisible = true;
                                mobileField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_on_white, 0);
                                mobileField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                mobileField.setTypeface(face);
                                mobileField.setSelection(mobileField.length());
                                mobileField.setTextIsSelectable(false);
                            } else {
                                passwordVisible = false;
                                mobileField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_off_white, 0);
                                mobileField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                mobileField.setTypeface(face);
                                mobileField.setSelection(mobileField.length());
                                mobileField.setTextIsSelectable(false);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Starting the countdown before show keeps Resend disabled for Constants.resendTimer
        // seconds from the moment the dialog appears.
        startService(Constants.resendTimer,otpTimerText,sendOtpButton);
        otpDialog.show();
    }

    /**
     * Runs the SOAP call on a new thread. The reply and any failure both reach
     * singleLoginfileHandler with methodName so it can tell the callers apart. An exception is
     * reported as the HTTP 500 text, which that handler treats as "could not connect". A CDSL or
     * NSDL single login runs on the login worker LoginTask, which hands its "99~name~token" reply
     * to cdslfileHandler or nsdlfileHandler.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] propertyInfo){
        // The direct SOAP path below is taken whenever single login is off or the login type is
        // LD.
        if (Constants.IsSingleLogin.equals("YES") && !Constants.LoginType.equals("LD")) {
            new Thread(new LoginTask(this, methodName, propertyInfo)).start();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ksoap2 call to Constants.SERVER_URL. The reply string is passed to
                    // singleLoginfileHandler together with methodName.
                    SoapHttpTransportImpl.HttpsServiceCaller(Constants.SERVER_URL,methodName, propertyInfo, new SoapHttpTransportImpl.Response() {
                        @Override
                        public void asyncProcess(String response) {
                            New_LD_Login_Screen.callSingleLoginFileHandler(New_LD_Login_Screen.this, response, methodName);
                        }
                    });
                } catch (Exception e) {
                    New_LD_Login_Screen.callSingleLoginFileHandler(New_LD_Login_Screen.this,
                            "java.io.IOException: HTTP request failed, HTTP status: 500", methodName);
                }
            }
        }).start();
    }

    /**
     * Each return to the screen resets the display name to the guest text and empties resultnew,
     * which the name capitalisation appends to, so a new login does not double the name.
     */
    @Override
    public void onResume(){
        super.onResume();
        try {
            Constants.UserName = "Welcome Guest";
            resultnew = "";

            getIntent().getExtras();
            // Tints the loader by multiplying its indeterminate drawable with rgb(51, 255, 225).
            // If pbBar is not set, the exception is swallowed.
            pbBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved bundle makes savedInstanceState non-null when the activity is recreated, which
        // is the condition the restore check in onCreate tests.
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the screen as stopped. Each request path sets serviceState back to "start".
        serviceState = "stop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The password field's filter (LoginInputFilter). Returning "" drops the whole inserted chunk,
     * not just the offending characters, so pasting "abcé" inserts nothing. Returning null
     * accepts the input unchanged.
     */
    public static CharSequence filterNonAscii(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A char value of 128 or more lies outside 7-bit ASCII. A single such char anywhere in the
        // inserted range rejects the whole insertion.
        for (int index = start; index < end; index++) {
            if (source.charAt(index) >= 128) {
                return "";
            }
        }
        return null;
    }

    /**
     * These static methods only forward to the instance's private fields and methods, so code that
     * holds a New_LD_Login_Screen can reach them.
     */
    public static SharedPreferences.Editor getPrefEditor(New_LD_Login_Screen activityObj) {
        return activityObj.PrefEditor;
    }
    public static SharedPreferences.Editor getFingerprintEditor(New_LD_Login_Screen activityObj) {
        return activityObj.editorfingerpreference;
    }

    public static ProgressDialog getProgressDialog(New_LD_Login_Screen activityObj) {
        return activityObj.pDialog;
    }

    public static SharedPreferences.Editor getPromptFirstTimeEditor(New_LD_Login_Screen activityObj) {
        return activityObj.EditorPromptFirstTimeLogin;
    }

    public static SharedPreferences getPromptFirstTimePrefs(New_LD_Login_Screen activityObj) {
        return activityObj.PromptFirstTimeLogin;
    }

    /**
     * Stores the colour picked in openDialog so that the next picker starts from it.
     */
    public static void setCurrentColor(New_LD_Login_Screen activityObj, int color) {
        activityObj.currentColor = color;
    }

    /**
     * Opens the colour picker without an alpha slider.
     */
    public static void callOpenDialog(New_LD_Login_Screen screen) {
        screen.openDialog(false);
    }

    /**
     * Used by the OTP reply handler to start the resend countdown after a successful send.
     */
    public static void callStartService(New_LD_Login_Screen screen, Integer time, TextView timerText, Button button) {
        screen.startService(time, timerText, button);
    }

    public static void callTwoStepLogin(New_LD_Login_Screen screen) {
        screen.TwoSteploginMethod();
    }

    public static void callTwoStepOtpLogin(New_LD_Login_Screen screen) {
        screen.twoStepOtpLogin();
    }

    public static void callOtpLogin(New_LD_Login_Screen screen, String otp, String userId, String password, String loginMode) {
        screen.OtpLogin(otp, userId, password, loginMode);
    }

    public static void callGenerateOtp(New_LD_Login_Screen screen, String mobileNumber, String userId) {
        screen.generateOtp(mobileNumber, userId);
    }

    public static void callAskForPermission(New_LD_Login_Screen screen , String permission, Integer code) {
        screen.askForPermission(permission,code);
    }
    /**
     * Requests the permission when it is not held, using the same request whether or not a
     * rationale is due. When it is already held, it sets Constants.mainPagepermission. The answer
     * arrives in onRequestPermissionsResult.
     */
    private void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(New_LD_Login_Screen.this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(New_LD_Login_Screen.this, permission)) {
                ActivityCompat.requestPermissions(New_LD_Login_Screen.this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(New_LD_Login_Screen.this, new String[]{permission}, requestCode);
            }
        } else {
            Constants.mainPagepermission = true;
        }
    }

    /**
     * Looks only at the first permission in the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A pending rationale means the user denied without choosing "don't ask again", so
            // storage is requested again at once with storagePermissionRequestCode.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                askForPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, storagePermissionRequestCode);
            } else {
                // A grant sets both markers. A permanent denial shows a non-cancellable dialog
                // whose OK opens this app's system settings page. An empty result array, as from a
                // cancelled prompt, throws on permissions[0] and the exception is swallowed.
                if (ContextCompat.checkSelfPermission(New_LD_Login_Screen.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    Premission = "Granted";
                    Constants.mainPagepermission = true;
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("App requires permission")
                            .setMessage("Please allow all the permissions to download content of the application from server.")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", New_LD_Login_Screen.this.getPackageName(), null));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    New_LD_Login_Screen.this.startActivity(i);
                                }
                            })
                            .create()
                            .show();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Dispatches clicks by view id. The fingerprint panel toggles the bottom sheet, the forgot
     * link opens ForgetPassword, the open-account link opens the user-id OTP dialog, and the
     * submit button starts a login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the panel flips the sheet: expanded becomes collapsed, and any other state
            // becomes expanded.
            case R.id.layOuter9:
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case R.id.txtForgot:
                if (AppUtils.isBlank(txtUsrId) && AppUtils.textLength(txtUsrId) == 0 && AppUtils.textEquals(txtUsrId , " ")) {
                    Constants.LoginUserId = "";
                    txtUsrId.setText("");
                    txtPwd.setText("");
                    txtUsrId.clearFocus();
                    txtPwd.clearFocus();
                    New_LD_Login_Screen.this.finish();
                } else {
                    // The typed id reaches ForgetPassword through Constants.LoginUserId. Both
                    // fields are cleared and lose focus before that screen opens.
                    Constants.LoginUserId = AppUtils.textOf(txtUsrId);
                    txtUsrId.setText("");
                    txtPwd.setText("");
                    txtUsrId.clearFocus();
                    txtPwd.clearFocus();
                }
                Intent intentForget = new Intent();
                intentForget.setClass(New_LD_Login_Screen.this, ForgetPassword.class);
                startActivity(intentForget);

                break;

            case R.id.txtOpenAccount:
                loginViaMethod();

                break;

            // Submit does nothing unless Constants.LD_Firms has been loaded. Otherwise it first
            // locks the form and shows the loader, so every failure path below has to undo those
            // steps; that is why each alert's OK re-enables the controls.
            case R.id.btnLgSubmit:
                if (Constants.LD_Firms != null) {
                    try {
                        txtUsrId.clearFocus();
                        txtPwd.clearFocus();
                        btnSubmit.setEnabled(false);
                        pbBar.setVisibility(View.VISIBLE);
                        txtUsrId.setEnabled(false);
                        txtPwd.setEnabled(false);
                        forgotPasswordLink.setEnabled(false);
                        strUsrId = "";
                        strPwd = "";

                        strUsrId = ((EditText) findViewById(R.id.txtUid)).getText().toString().trim();
                        strPwd = ((EditText) findViewById(R.id.txtPaswd)).getText().toString().trim();

                        // The plain typed values are kept in Constants.newUserId and newPassword
                        // before strUsrId and strPwd are replaced by their encrypted form.
                        Constants.newUserId = strUsrId;
                        Constants.newPassword = strPwd;
                        userIdLength = strUsrId.length();

                        // Both values must be non-blank. The branches then choose the request from
                        // Constants.IsSingleLogin and LoginType: an LD single login goes to
                        // SingleLoginAccess, and CDSL, NSDL and every other case go to
                        // CheckAccess.
                        if (!strUsrId.trim().isEmpty() && !strPwd.trim().isEmpty()) {
                            if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("LD")) {

                                //ld two step verification
                                if(Constants.TwoStepVerification.equalsIgnoreCase("Y")){
                                    // With two-step verification on, only an OTP is requested at
                                    // this point. The password login happens when that OTP is
                                    // submitted in "2fa" mode.
                                    twoStepOtpLogin();
                                }
                                else
                                {
                                    // Plain LD single login. otpLoginInProgress is cleared so that
                                    // the reply is handled as a password login rather than an OTP
                                    // one.
                                    otpLoginInProgress = false;
                                    Base64.encode(strUsrId.getBytes(), Base64.DEFAULT);
                                    Base64.encode(strPwd.getBytes(), Base64.DEFAULT);

                                    strUsrId = AESUtils.encrypt(strUsrId).trim();
                                    strPwd = AESUtils.encrypt(strPwd).trim();
                                    // p_sl and Constants.psql get firm|encrypted id|encrypted
                                    // password|LD_ConStr|financial year|firm; with firm F,
                                    // connection C and year Y that is "F|<id>|<pwd>|C|Y|F".
                                    Constants.psql = p_sl = Constants.ConLDFirmNum + "|" + strUsrId.trim() + "|" + strPwd.trim() + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum;

                                    serviceState = "start";

                                    // Five parameters for SingleLoginAccess: the firm, the two
                                    // encrypted credentials, the LD connection string and p_sl.
                                    PropertyInfo propertyInfo[] = new PropertyInfo[5];

                                    propertyInfo[0] = new PropertyInfo();
                                    propertyInfo[0].setName("lcFirmNumber");
                                    propertyInfo[0].setValue(Constants.ConLDFirmNum);


                                    propertyInfo[1] = new PropertyInfo();
                                    propertyInfo[1].setName("lcUserId");
                                    propertyInfo[1].setValue(strUsrId.trim());


                                    propertyInfo[2] = new PropertyInfo();
                                    propertyInfo[2].setName("lcPassword");
                                    propertyInfo[2].setValue(strPwd.trim());


                                    propertyInfo[3] = new PropertyInfo();
                                    propertyInfo[3].setName("lcConnectTo");
                                    propertyInfo[3].setValue(Constants.LD_ConStr);


                                    propertyInfo[4] = new PropertyInfo();
                                    propertyInfo[4].setName("p_sql");
                                    propertyInfo[4].setValue(p_sl);


                                    initiateSerViceCall("SingleLoginAccess",propertyInfo);
                                }
                            } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("CDSL")) {
                                // Multi-DP CDSL logins need the full id. Fewer than 16 characters
                                // shows an alert and sends nothing, and the form stays locked
                                // until OK.
                                if (Constants.Mutlicdsldpid.equals("Y")) {
                                    if (strUsrId.trim().length() < 16) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("Please enter proper DP-ID");
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                btnSubmit.setEnabled(true);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }

                                        // The loader is hidden straight away while the alert is
                                        // still showing; OK sets it invisible again and re-enables
                                        // the button and both fields.
                                        pbBar.setVisibility(View.GONE);
                                    } else {
                                        // A full-length id is used as typed and becomes the only
                                        // entry of Constants.DpId. cdslfileHandler later cuts the
                                        // DP id out of paddedUserId.
                                        paddedUserId = strUsrId;
                                        strFinYrs = Constants.ConCDSLFinYrs;
                                        Constants.ConCDSLUsrId = paddedUserId;
                                        Constants.DpId = new String[1];
                                        Constants.DpId[0] = Constants.ConCDSLUsrId;
                                        try {

                                            PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                            strUsrId = AESUtils.encrypt(strUsrId).trim();
                                            strPwd = AESUtils.encrypt(strPwd).trim();


                                            serviceState = "start";

                                            propertyInfo[0] = new PropertyInfo();
                                            propertyInfo[0].setName("lcSoftware");
                                            // lcSoftware "CDSL|Y" marks the request as multi-DP,
                                            // and chechMultidp records "Present". The DP id and
                                            // firm come from the CDSL constants.
                                            propertyInfo[0].setValue("CDSL|Y");

                                            propertyInfo[1] = new PropertyInfo();
                                            propertyInfo[1].setName("lcUserId");
                                            propertyInfo[1].setValue(strUsrId);
                                            Constants.chechMultidp = "Present";

                                            propertyInfo[2] = new PropertyInfo();
                                            propertyInfo[2].setName("lcPassword");
                                            propertyInfo[2].setValue(strPwd);


                                            propertyInfo[3] = new PropertyInfo();
                                            propertyInfo[3].setName("lcConnectTo");
                                            propertyInfo[3].setValue(Constants.CDSL_ConStr);


                                            propertyInfo[4] = new PropertyInfo();
                                            propertyInfo[4].setName("lnFirmNumber");
                                            propertyInfo[4].setValue(Constants.ConCDSLFirmNo);


                                            propertyInfo[5] = new PropertyInfo();
                                            propertyInfo[5].setName("lnDpid");
                                            propertyInfo[5].setValue(Constants.ConCDSLDPID);

                                            propertyInfo[6] = new PropertyInfo();
                                            propertyInfo[6].setName("lcFirmNumber");
                                            propertyInfo[6].setValue("");

                                            propertyInfo[7] = new PropertyInfo();
                                            propertyInfo[7].setName("p_SQL");
                                            propertyInfo[7].setValue("");


                                            initiateSerViceCall("CheckAccess",propertyInfo);
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    pbBar.setVisibility(View.INVISIBLE);

                                                    if(otpLoginInProgress){
                                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                            }, 100);

                                            Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Single-DP CDSL: a 16-character id is used exactly as typed.
                                    if (userIdLength == 16) {
                                        strFinYrs = Constants.ConCDSLFinYrs;
                                        p_cUserName = strUsrId;
                                        Constants.ConCDSLUsrId = p_cUserName;
                                        Constants.DpId = new String[1];
                                        Constants.DpId[0] = Constants.ConCDSLUsrId;

                                    } else {
                                        // Ids of 1 to 8 characters are left-padded with zeros to
                                        // 8, so "12345" becomes "00012345".
                                        switch (userIdLength) {
                                            case 1:
                                                paddedUserId = "0000000" + strUsrId;
                                                break;
                                            case 2:
                                                paddedUserId = "000000" + strUsrId;
                                                break;
                                            case 3:
                                                paddedUserId = "00000" + strUsrId;
                                                break;
                                            case 4:
                                                paddedUserId = "0000" + strUsrId;
                                                break;
                                            case 5:
                                                paddedUserId = "000" + strUsrId;
                                                break;
                                            case 6:
                                                paddedUserId = "00" + strUsrId;
                                                break;
                                            case 7:
                                                paddedUserId = "0" + strUsrId;
                                                break;
                                            case 8:
                                                paddedUserId = strUsrId;
                                                break;
                                            default:
                                                // Any length from 9 to 15, or above 16, lands here.
                                                // The 16-digit alert appears after one second, and
                                                // OK re-enables all four controls.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                                        alertDialog.setCancelable(false);
                                                        alertDialog.setTitle("Alert");
                                                        alertDialog.setMessage("User-Id should be maximum of 16 Digits");
                                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                pbBar.setVisibility(View.INVISIBLE);

                                                                if(otpLoginInProgress){
                                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                                }

                                                                txtUsrId.setEnabled(true);
                                                                txtPwd.setEnabled(true);
                                                                forgotPasswordLink.setEnabled(true);
                                                                btnSubmit.setEnabled(true);

                                                            }

                                                        });
                                                        if(!isFinishing()){
                                                            alertDialog.show();
                                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                                            textView.setTypeface(face);
                                                        }
                                                    }
                                                }, 1000);
                                                // Leaves onClick without sending anything, with the
                                                // form locked until the alert's OK.
                                                return;
                                        }
                                        strFinYrs = Constants.ConCDSLFinYrs;
                                        // The composed id is "120", then the CDSL DP id, then the
                                        // padded id, and it is saved in Constants.ConCDSLUsrId and
                                        // DpId. The request below still carries the encrypted
                                        // typed id in strUsrId.
                                        p_cUserName = "120" + Constants.ConCDSLDPID + paddedUserId;
                                        Constants.ConCDSLUsrId = p_cUserName;
                                        Constants.DpId = new String[1];
                                        Constants.DpId[0] = Constants.ConCDSLUsrId;
                                    }
                                    try {
                                        PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                        strUsrId = AESUtils.encrypt(strUsrId).trim();
                                        strPwd = AESUtils.encrypt(strPwd).trim();
                                        serviceState = "start";

                                        propertyInfo[0] = new PropertyInfo();
                                        propertyInfo[0].setName("lcSoftware");
                                        propertyInfo[0].setValue("CDSL");

                                        propertyInfo[1] = new PropertyInfo();
                                        propertyInfo[1].setName("lcUserId");
                                        propertyInfo[1].setValue(strUsrId);
                                        Constants.chechMultidp = "Not Present";

                                        propertyInfo[2] = new PropertyInfo();
                                        propertyInfo[2].setName("lcPassword");
                                        propertyInfo[2].setValue(strPwd);


                                        propertyInfo[3] = new PropertyInfo();
                                        propertyInfo[3].setName("lcConnectTo");
                                        propertyInfo[3].setValue(Constants.CDSL_ConStr);



                                        propertyInfo[4] = new PropertyInfo();
                                        propertyInfo[4].setName("lnFirmNumber");
                                        propertyInfo[4].setValue(Constants.ConCDSLFirmNo);



                                        propertyInfo[5] = new PropertyInfo();
                                        propertyInfo[5].setName("lnDpid");
                                        propertyInfo[5].setValue(Constants.ConCDSLDPID);


                                        propertyInfo[6] = new PropertyInfo();
                                        propertyInfo[6].setName("lcFirmNumber");
                                        propertyInfo[6].setValue("");


                                        propertyInfo[7] = new PropertyInfo();
                                        propertyInfo[7].setName("p_SQL");
                                        propertyInfo[7].setValue("");


                                        initiateSerViceCall("CheckAccess",propertyInfo);
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                pbBar.setVisibility(View.INVISIBLE);

                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }, 100);
                                        Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("NSDL")) {
                                // NSDL single login sends the encrypted id and password, the NSDL
                                // connection string and firm number, with 0 in lnDpid.
                                PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                strUsrId = AESUtils.encrypt(strUsrId).trim();
                                strPwd = AESUtils.encrypt(strPwd).trim();
                                serviceState = "start";

                                propertyInfo[0] = new PropertyInfo();
                                propertyInfo[0].setName("lcSoftware");
                                propertyInfo[0].setValue("NSDL");

                                propertyInfo[1] = new PropertyInfo();
                                propertyInfo[1].setName("lcUserId");
                                propertyInfo[1].setValue(strUsrId);


                                propertyInfo[2] = new PropertyInfo();
                                propertyInfo[2].setName("lcPassword");
                                propertyInfo[2].setValue(strPwd);


                                propertyInfo[3] = new PropertyInfo();
                                propertyInfo[3].setName("lcConnectTo");
                                propertyInfo[3].setValue(Constants.NSDL_ConStr);


                                propertyInfo[4] = new PropertyInfo();
                                propertyInfo[4].setName("lnFirmNumber");
                                propertyInfo[4].setValue(Constants.ConNSDLFirmNo);


                                propertyInfo[5] = new PropertyInfo();
                                propertyInfo[5].setName("lnDpid");
                                // NSDL has no DP id in this request, so lnDpid is sent as 0.
                                propertyInfo[5].setValue(0);

                                propertyInfo[6] = new PropertyInfo();
                                propertyInfo[6].setName("lcFirmNumber");
                                propertyInfo[6].setValue(Constants.ConNSDLFirmNo);

                                propertyInfo[7] = new PropertyInfo();
                                propertyInfo[7].setName("p_SQL");
                                propertyInfo[7].setValue("");


                                initiateSerViceCall("CheckAccess",propertyInfo);
                            } else {
                                // Every other case, including any login with single login off,
                                // sends an LD CheckAccess with firm 0 and DP 0. p_SQL carries p_sl
                                // as last built by an LD single login, or null if none has run.
                                PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                strUsrId = AESUtils.encrypt(strUsrId).trim();
                                strPwd = AESUtils.encrypt(strPwd).trim();
                                serviceState = "start";

                                propertyInfo[0] = new PropertyInfo();
                                propertyInfo[0].setName("lcSoftware");
                                propertyInfo[0].setValue("LD");

                                propertyInfo[1] = new PropertyInfo();
                                propertyInfo[1].setName("lcUserId");
                                propertyInfo[1].setValue(strUsrId);


                                propertyInfo[2] = new PropertyInfo();
                                propertyInfo[2].setName("lcPassword");
                                propertyInfo[2].setValue(strPwd);


                                propertyInfo[3] = new PropertyInfo();
                                propertyInfo[3].setName("lcConnectTo");
                                propertyInfo[3].setValue(Constants.LD_ConStr);


                                propertyInfo[4] = new PropertyInfo();
                                propertyInfo[4].setName("lnFirmNumber");
                                propertyInfo[4].setValue(0);


                                propertyInfo[5] = new PropertyInfo();
                                propertyInfo[5].setName("lnDpid");
                                propertyInfo[5].setValue(0);

                                propertyInfo[6] = new PropertyInfo();
                                propertyInfo[6].setName("lcFirmNumber");
                                propertyInfo[6].setValue(Constants.ConLDFirmNum);

                                propertyInfo[7] = new PropertyInfo();
                                propertyInfo[7].setName("p_SQL");
                                // p_sl is not rebuilt on this path, so it carries values from an
                                // earlier LD single login in this process.
                                propertyInfo[7].setValue(p_sl);


                                initiateSerViceCall("CheckAccess",propertyInfo);
                            }
                        } else {
                            // Blank id or password: a non-cancellable alert whose OK gives the
                            // form back and hides the loaders.
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("User ID & Password Should not be empty.");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    btnSubmit.setEnabled(true);
                                    pbBar.setVisibility(View.INVISIBLE);

                                    if(otpLoginInProgress){
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                    txtUsrId.setEnabled(true);
                                    txtPwd.setEnabled(true);
                                    forgotPasswordLink.setEnabled(true);

                                }
                            });
                            if(!isFinishing()){
                                alertDialog.show();
                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                textView.setTypeface(face);
                            }

                        }
                    } catch (Exception e) {
                        // Any exception in the submit path is reported. After 10 ms the form is
                        // restored and a toast asks the user to try again.
                        MyApplication.getInstance().trackException(e);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                pbBar.setVisibility(View.INVISIBLE);

                                if(otpLoginInProgress){
                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                }
                                btnSubmit.setEnabled(true);
                                txtUsrId.setEnabled(true);
                                txtPwd.setEnabled(true);
                                forgotPasswordLink.setEnabled(true);
                                Toast.makeText(New_LD_Login_Screen.this, "Something Went Wrong please try Again", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public variant of the submit logic, with separate branches for fingerprint mode. It looks
     * the form views up again into the static fields, locks the form, then branches on
     * Constants.isFingerprint. Unlike onClick, it does not check LD_Firms or two-step
     * verification, and its outer catch only swallows the exception.
     */
    public void serviceCall() {
        try {
            txtUsrId = (EditText) findViewById(R.id.txtUid);
            txtPwd = (EditText) findViewById(R.id.txtPaswd);
            btnSubmit = (Button) findViewById(R.id.btnLgSubmit);
            layoutFinger = (RelativeLayout) findViewById(R.id.layOuter9);

            txtUsrId.clearFocus();
            txtPwd.clearFocus();
            pbBar.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(false);
            txtUsrId.setEnabled(false);
            txtPwd.setEnabled(false);
            forgotPasswordLink.setEnabled(false);

            strUsrId = "";
            strPwd = "";

            strUsrId = ((EditText) findViewById(R.id.txtUid)).getText().toString().trim();
            strPwd = ((EditText) findViewById(R.id.txtPaswd)).getText().toString().trim();

            Constants.newUserId = strUsrId;
            Constants.newPassword = strPwd;
            userIdLength = strUsrId.length();

            // In fingerprint mode only the user id must be present, and the password is sent as it
            // stands, possibly empty once encrypted.
            if (Constants.isFingerprint) {
                if (!strUsrId.trim().isEmpty()) {
                    // The LD single-login request here matches the submit button's version, with
                    // the same p_sl layout and five parameters.
                    if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("LD")) {

                        otpLoginInProgress = false;
                        strUsrId = AESUtils.encrypt(strUsrId).trim();
                        strPwd = AESUtils.encrypt(strPwd).trim();

                        Constants.psql = p_sl = Constants.ConLDFirmNum + "|" + strUsrId.trim() + "|" + strPwd.trim() + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum;

                        serviceState = "start";


                        PropertyInfo propertyInfo[] = new PropertyInfo[5];

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcFirmNumber");
                        propertyInfo[0].setValue(Constants.ConLDFirmNum);


                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.LD_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("p_sql");
                        propertyInfo[4].setValue(p_sl);


                        initiateSerViceCall("SingleLoginAccess",propertyInfo);
                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("CDSL")) {
                        if (Constants.Mutlicdsldpid.equals("Y")) {
                            // The same 16-character rule for multi-DP ids applies in fingerprint
                            // mode.
                            if (strUsrId.trim().length() < 16) {
                                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Please enter proper DP-ID");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        pbBar.setVisibility(View.INVISIBLE);
                                        if(otpLoginInProgress){
                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                        btnSubmit.setEnabled(true);
                                        txtUsrId.setEnabled(true);
                                        txtPwd.setEnabled(true);

                                    }

                                });
                                if(!isFinishing()){
                                    alertDialog.show();
                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    textView.setTypeface(face);
                                }

                                pbBar.setVisibility(View.GONE);
                            } else {
                                paddedUserId = strUsrId;
                                strFinYrs = Constants.ConCDSLFinYrs;
                                Constants.ConCDSLUsrId = paddedUserId;
                                Constants.DpId = new String[1];
                                Constants.DpId[0] = Constants.ConCDSLUsrId;
                                try {
                                    PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                    // This path encrypts without trimming the result, unlike the
                                    // submit button's multi-DP path.
                                    strUsrId = AESUtils.encrypt(strUsrId);
                                    strPwd = AESUtils.encrypt(strPwd);


                                    serviceState = "start";

                                    propertyInfo[0] = new PropertyInfo();
                                    propertyInfo[0].setName("lcSoftware");
                                    propertyInfo[0].setValue("CDSL|Y");

                                    propertyInfo[1] = new PropertyInfo();
                                    propertyInfo[1].setName("lcUserId");
                                    propertyInfo[1].setValue(strUsrId);
                                    Constants.chechMultidp = "Present";

                                    propertyInfo[2] = new PropertyInfo();
                                    propertyInfo[2].setName("lcPassword");
                                    propertyInfo[2].setValue(strPwd);


                                    propertyInfo[3] = new PropertyInfo();
                                    propertyInfo[3].setName("lcConnectTo");
                                    propertyInfo[3].setValue(Constants.CDSL_ConStr);


                                    propertyInfo[4] = new PropertyInfo();
                                    propertyInfo[4].setName("lnFirmNumber");
                                    propertyInfo[4].setValue(Constants.ConCDSLFirmNo);


                                    propertyInfo[5] = new PropertyInfo();
                                    propertyInfo[5].setName("lnDpid");
                                    propertyInfo[5].setValue(Constants.ConCDSLDPID);

                                    propertyInfo[6] = new PropertyInfo();
                                    propertyInfo[6].setName("lcFirmNumber");
                                    propertyInfo[6].setValue("");

                                    propertyInfo[7] = new PropertyInfo();
                                    propertyInfo[7].setName("p_SQL");
                                    propertyInfo[7].setValue("");


                                    initiateSerViceCall("CheckAccess",propertyInfo);
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            pbBar.setVisibility(View.INVISIBLE);
                                            if(otpLoginInProgress){
                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }, 100);
                                    Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            // Single-DP CDSL in fingerprint mode pads and composes the id exactly
                            // as onClick does.
                            if (userIdLength == 16) {
                                strFinYrs = Constants.ConCDSLFinYrs;
                                p_cUserName = strUsrId;
                                Constants.ConCDSLUsrId = p_cUserName;
                                Constants.DpId = new String[1];
                                Constants.DpId[0] = Constants.ConCDSLUsrId;

                            } else {
                                // Padding table: a length-n id, for n from 1 to 8, gets 8 − n
                                // leading zeros.
                                switch (userIdLength) {
                                    case 1:
                                        paddedUserId = "0000000" + strUsrId;
                                        break;
                                    case 2:
                                        paddedUserId = "000000" + strUsrId;
                                        break;
                                    case 3:
                                        paddedUserId = "00000" + strUsrId;
                                        break;
                                    case 4:
                                        paddedUserId = "0000" + strUsrId;
                                        break;
                                    case 5:
                                        paddedUserId = "000" + strUsrId;
                                        break;
                                    case 6:
                                        paddedUserId = "00" + strUsrId;
                                        break;
                                    case 7:
                                        paddedUserId = "0" + strUsrId;
                                        break;
                                    case 8:
                                        paddedUserId = strUsrId;
                                        break;
                                    default:
                                        // Unsupported lengths show the 16-digit alert after one
                                        // second and leave the form locked until OK.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                                alertDialog.setCancelable(false);
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage("User-Id should be maximum of 16 Digits");
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        pbBar.setVisibility(View.INVISIBLE);
                                                        if(otpLoginInProgress){
                                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                                        }
                                                        txtUsrId.setEnabled(true);
                                                        txtPwd.setEnabled(true);
                                                        forgotPasswordLink.setEnabled(true);
                                                        btnSubmit.setEnabled(true);

                                                    }

                                                });
                                                alertDialog.show();
                                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                                textView.setTypeface(face);
                                            }
                                        }, 1000);
                                        return;
                                }
                                strFinYrs = Constants.ConCDSLFinYrs;
                                // The composed id is "120", then Constants.ConCDSLDPID, then the
                                // padded id, so "00012345" is preceded by "120" and the DP id.
                                p_cUserName = "120" + Constants.ConCDSLDPID + paddedUserId;
                                Constants.ConCDSLUsrId = p_cUserName;
                                Constants.DpId = new String[1];
                                Constants.DpId[0] = Constants.ConCDSLUsrId;
                            }
                            try {

                                PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                // Here the encrypted composed id p_cUserName, not the typed id, is
                                // sent as lcUserId.
                                p_cUserName = AESUtils.encrypt(p_cUserName);
                                strPwd = AESUtils.encrypt(strPwd);

                                serviceState = "start";
                                propertyInfo[0] = new PropertyInfo();
                                propertyInfo[0].setName("lcSoftware");
                                propertyInfo[0].setValue("CDSL");

                                propertyInfo[1] = new PropertyInfo();
                                propertyInfo[1].setName("lcUserId");
                                // The encrypted composed CDSL id is sent, and chechMultidp records
                                // that no multiple DPs are present.
                                propertyInfo[1].setValue(p_cUserName);
                                Constants.chechMultidp = "Not Present";

                                propertyInfo[2] = new PropertyInfo();
                                propertyInfo[2].setName("lcPassword");
                                propertyInfo[2].setValue(strPwd);


                                propertyInfo[3] = new PropertyInfo();
                                propertyInfo[3].setName("lcConnectTo");
                                propertyInfo[3].setValue(Constants.CDSL_ConStr);



                                propertyInfo[4] = new PropertyInfo();
                                propertyInfo[4].setName("lnFirmNumber");
                                propertyInfo[4].setValue(Constants.ConCDSLFirmNo);



                                propertyInfo[5] = new PropertyInfo();
                                propertyInfo[5].setName("lnDpid");
                                propertyInfo[5].setValue(Constants.ConCDSLDPID);


                                propertyInfo[6] = new PropertyInfo();
                                propertyInfo[6].setName("lcFirmNumber");
                                propertyInfo[6].setValue("");


                                propertyInfo[7] = new PropertyInfo();
                                propertyInfo[7].setName("p_SQL");
                                propertyInfo[7].setValue("");


                                initiateSerViceCall("CheckAccess",propertyInfo);
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        pbBar.setVisibility(View.INVISIBLE);
                                        if(otpLoginInProgress){
                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 100);
                                Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("NSDL")) {
                        // The NSDL request in fingerprint mode matches the submit version apart
                        // from not trimming the encrypted values.
                        PropertyInfo propertyInfo[] = new PropertyInfo[8];

                        strUsrId = AESUtils.encrypt(strUsrId);
                        strPwd = AESUtils.encrypt(strPwd);
                        serviceState = "start";

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcSoftware");
                        propertyInfo[0].setValue("NSDL");

                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.NSDL_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("lnFirmNumber");
                        propertyInfo[4].setValue(Constants.ConNSDLFirmNo);

                        propertyInfo[5] = new PropertyInfo();
                        propertyInfo[5].setName("lnDpid");
                        propertyInfo[5].setValue(0);

                        propertyInfo[6] = new PropertyInfo();
                        propertyInfo[6].setName("lcFirmNumber");
                        propertyInfo[6].setValue(Constants.ConNSDLFirmNo);

                        propertyInfo[7] = new PropertyInfo();
                        propertyInfo[7].setName("p_SQL");
                        propertyInfo[7].setValue("");

                        initiateSerViceCall("CheckAccess",propertyInfo);
                    } else {
                        // Fallback LD CheckAccess, again carrying whatever p_sl last held.
                        PropertyInfo propertyInfo[] = new PropertyInfo[8];

                        strUsrId = AESUtils.encrypt(strUsrId);
                        strPwd = AESUtils.encrypt(strPwd);
                        serviceState = "start";

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcSoftware");
                        propertyInfo[0].setValue("LD");

                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.LD_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("lnFirmNumber");
                        propertyInfo[4].setValue(0);

                        propertyInfo[5] = new PropertyInfo();
                        propertyInfo[5].setName("lnDpid");
                        propertyInfo[5].setValue(0);

                        propertyInfo[6] = new PropertyInfo();
                        propertyInfo[6].setName("lcFirmNumber");
                        propertyInfo[6].setValue(Constants.ConLDFirmNum);

                        propertyInfo[7] = new PropertyInfo();
                        propertyInfo[7].setName("p_SQL");
                        propertyInfo[7].setValue(p_sl);


                        initiateSerViceCall("CheckAccess",propertyInfo);
                    }
                } else {
                    // Fingerprint mode with no user id: an alert is shown, and its OK restores the
                    // form.
                    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert Dialog");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Please enter User-Id before using fingerprint");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            btnSubmit.setEnabled(true);
                            pbBar.setVisibility(View.INVISIBLE);
                            if(otpLoginInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                            }
                            txtUsrId.setEnabled(true);
                            txtPwd.setEnabled(true);
                            forgotPasswordLink.setEnabled(true);
                            // OK also turns Constants.isFingerprint off, so the next serviceCall
                            // requires both the id and the password.
                            Constants.isFingerprint = false;
                        }
                    });
                    if(!isFinishing()){
                        alertDialog.show();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }
                }
            } else {
                // Without fingerprint mode both values are required, and a blank one shows the
                // same empty-field alert as onClick.
                if (strUsrId.trim().isEmpty() || strPwd.trim().isEmpty() || Constants.isFingerprint) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert Dialog");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("User ID & Password Should not be empty.");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            btnSubmit.setEnabled(true);
                            pbBar.setVisibility(View.INVISIBLE);
                            if(otpLoginInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                            }
                            txtUsrId.setEnabled(true);
                            txtPwd.setEnabled(true);
                            forgotPasswordLink.setEnabled(true);

                        }
                    });
                    if(!isFinishing()){
                        alertDialog.show();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }
                } else {
                    // The non-fingerprint LD single login builds the same p_sl and five parameters
                    // as the submit button.
                    if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("LD")) {

                        otpLoginInProgress = false;
                        strUsrId = AESUtils.encrypt(strUsrId).trim();
                        strPwd = AESUtils.encrypt(strPwd).trim();
                        Constants.psql = p_sl = Constants.ConLDFirmNum + "|" + strUsrId.trim() + "|" + strPwd.trim() + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum;
                        serviceState = "start";


                        PropertyInfo propertyInfo[] = new PropertyInfo[5];

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcFirmNumber");
                        propertyInfo[0].setValue(Constants.ConLDFirmNum);


                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.LD_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("p_sql");
                        propertyInfo[4].setValue(p_sl);


                        initiateSerViceCall("SingleLoginAccess",propertyInfo);

                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("CDSL")) {
                        if (Constants.Mutlicdsldpid.equals("Y")) {
                            // Multi-DP ids shorter than 16 characters are refused here too, and
                            // nothing is sent.
                            if (strUsrId.trim().length() < 16) {
                                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Please enter proper DP-ID");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        pbBar.setVisibility(View.INVISIBLE);
                                        if(otpLoginInProgress){
                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                        btnSubmit.setEnabled(true);
                                        txtUsrId.setEnabled(true);
                                        txtPwd.setEnabled(true);

                                    }

                                });
                               if(!isFinishing()){
                                   alertDialog.show();
                                   TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                   Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                   textView.setTypeface(face);
                               }

                                pbBar.setVisibility(View.GONE);
                            } else {
                                // Unlike the other multi-DP branches, this one leaves
                                // Constants.DpId unchanged.
                                paddedUserId = strUsrId;
                                strFinYrs = Constants.ConCDSLFinYrs;
                                Constants.ConCDSLUsrId = paddedUserId;
                                try {
                                    PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                    strUsrId = AESUtils.encrypt(strUsrId);
                                    strPwd = AESUtils.encrypt(strPwd);

                                    serviceState = "start";

                                    propertyInfo[0] = new PropertyInfo();
                                    propertyInfo[0].setName("lcSoftware");
                                    propertyInfo[0].setValue("CDSL|Y");

                                    propertyInfo[1] = new PropertyInfo();
                                    propertyInfo[1].setName("lcUserId");
                                    propertyInfo[1].setValue(strUsrId);
                                    Constants.chechMultidp = "Present";

                                    propertyInfo[2] = new PropertyInfo();
                                    propertyInfo[2].setName("lcPassword");
                                    propertyInfo[2].setValue(strPwd);


                                    propertyInfo[3] = new PropertyInfo();
                                    propertyInfo[3].setName("lcConnectTo");
                                    propertyInfo[3].setValue(Constants.CDSL_ConStr);


                                    propertyInfo[4] = new PropertyInfo();
                                    propertyInfo[4].setName("lnFirmNumber");
                                    propertyInfo[4].setValue(Constants.ConCDSLFirmNo);


                                    propertyInfo[5] = new PropertyInfo();
                                    propertyInfo[5].setName("lnDpid");
                                    propertyInfo[5].setValue(Constants.ConCDSLDPID);

                                    propertyInfo[6] = new PropertyInfo();
                                    propertyInfo[6].setName("lcFirmNumber");
                                    propertyInfo[6].setValue("");

                                    propertyInfo[7] = new PropertyInfo();
                                    propertyInfo[7].setName("p_SQL");
                                    propertyInfo[7].setValue("");

                                    initiateSerViceCall("CheckAccess",propertyInfo);
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            pbBar.setVisibility(View.INVISIBLE);
                                            if(otpLoginInProgress){
                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }, 100);
                                    Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            // Single-DP CDSL without fingerprint: a 16-character id is kept as the
                            // full id.
                            if (userIdLength == 16) {
                                strFinYrs = Constants.ConCDSLFinYrs;
                                p_cUserName = strUsrId;
                                Constants.ConCDSLUsrId = p_cUserName;
                                // The id is encrypted as soon as it is composed, so lcUserId below
                                // carries the encrypted full id.
                                strUsrId = AESUtils.encrypt(p_cUserName);

                            } else {
                                // Same zero-padding to 8 characters as the other CDSL paths; other
                                // lengths show the alert and return.
                                switch (userIdLength) {
                                    case 1:
                                        paddedUserId = "0000000" + strUsrId;
                                        break;
                                    case 2:
                                        paddedUserId = "000000" + strUsrId;
                                        break;
                                    case 3:
                                        paddedUserId = "00000" + strUsrId;
                                        break;
                                    case 4:
                                        paddedUserId = "0000" + strUsrId;
                                        break;
                                    case 5:
                                        paddedUserId = "000" + strUsrId;
                                        break;
                                    case 6:
                                        paddedUserId = "00" + strUsrId;
                                        break;
                                    case 7:
                                        paddedUserId = "0" + strUsrId;
                                        break;
                                    case 8:
                                        paddedUserId = strUsrId;
                                        break;
                                    default:
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                                alertDialog.setCancelable(false);
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage("User-Id should be maximum of 16 Digits");
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        pbBar.setVisibility(View.INVISIBLE);
                                                        if(otpLoginInProgress){
                                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                                        }
                                                        txtUsrId.setEnabled(true);
                                                        txtPwd.setEnabled(true);
                                                        forgotPasswordLink.setEnabled(true);
                                                        btnSubmit.setEnabled(true);
                                                    }

                                                });
                                                if(!isFinishing()){
                                                    alertDialog.show();
                                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                                    Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                                    textView.setTypeface(face);
                                                }
                                            }
                                        }, 1000);
                                        return;
                                }
                                strFinYrs = Constants.ConCDSLFinYrs;
                                p_cUserName = "120" + Constants.ConCDSLDPID + paddedUserId;
                                Constants.ConCDSLUsrId = p_cUserName;
                                // The encrypted composed id "120" + DP id + padded id replaces
                                // strUsrId before the request is built.
                                strUsrId = AESUtils.encrypt(p_cUserName);
                            }
                            try {
                                PropertyInfo propertyInfo[] = new PropertyInfo[8];

                                // Only the password is still plain at this point and is encrypted
                                // here; the id was encrypted above.
                                strPwd = AESUtils.encrypt(strPwd);
                                serviceState = "start";
                                propertyInfo[0] = new PropertyInfo();
                                propertyInfo[0].setName("lcSoftware");
                                propertyInfo[0].setValue("CDSL");

                                propertyInfo[1] = new PropertyInfo();
                                propertyInfo[1].setName("lcUserId");
                                propertyInfo[1].setValue(strUsrId);
                                Constants.chechMultidp = "Not Present";

                                propertyInfo[2] = new PropertyInfo();
                                propertyInfo[2].setName("lcPassword");
                                propertyInfo[2].setValue(strPwd);


                                propertyInfo[3] = new PropertyInfo();
                                propertyInfo[3].setName("lcConnectTo");
                                propertyInfo[3].setValue(Constants.CDSL_ConStr);



                                propertyInfo[4] = new PropertyInfo();
                                propertyInfo[4].setName("lnFirmNumber");
                                propertyInfo[4].setValue(Constants.ConCDSLFirmNo);



                                propertyInfo[5] = new PropertyInfo();
                                propertyInfo[5].setName("lnDpid");
                                propertyInfo[5].setValue(Constants.ConCDSLDPID);


                                propertyInfo[6] = new PropertyInfo();
                                propertyInfo[6].setName("lcFirmNumber");
                                propertyInfo[6].setValue("");


                                propertyInfo[7] = new PropertyInfo();
                                propertyInfo[7].setName("p_SQL");
                                propertyInfo[7].setValue("");


                                initiateSerViceCall("CheckAccess",propertyInfo);
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        pbBar.setVisibility(View.INVISIBLE);
                                        if(otpLoginInProgress){
                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 100);
                                Toast.makeText(this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if (Constants.IsSingleLogin.equals("YES") && Constants.LoginType.equals("NSDL")) {
                        // NSDL request without fingerprint, with the same parameters as the other
                        // NSDL paths.
                        PropertyInfo propertyInfo[] = new PropertyInfo[8];

                        strUsrId = AESUtils.encrypt(strUsrId);
                        strPwd = AESUtils.encrypt(strPwd);
                        serviceState = "start";

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcSoftware");
                        propertyInfo[0].setValue("NSDL");

                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.NSDL_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("lnFirmNumber");
                        propertyInfo[4].setValue(Constants.ConNSDLFirmNo);

                        propertyInfo[5] = new PropertyInfo();
                        propertyInfo[5].setName("lnDpid");
                        propertyInfo[5].setValue(0);

                        propertyInfo[6] = new PropertyInfo();
                        propertyInfo[6].setName("lcFirmNumber");
                        propertyInfo[6].setValue(Constants.ConNSDLFirmNo);

                        propertyInfo[7] = new PropertyInfo();
                        propertyInfo[7].setName("p_SQL");
                        propertyInfo[7].setValue("");

                        initiateSerViceCall("CheckAccess",propertyInfo);
                    } else {
                        // Fallback LD CheckAccess without fingerprint, using p_sl from any earlier
                        // LD single login.
                        PropertyInfo propertyInfo[] = new PropertyInfo[8];

                        strUsrId = AESUtils.encrypt(strUsrId);
                        strPwd = AESUtils.encrypt(strPwd);
                        serviceState = "start";

                        propertyInfo[0] = new PropertyInfo();
                        propertyInfo[0].setName("lcSoftware");
                        propertyInfo[0].setValue("LD");

                        propertyInfo[1] = new PropertyInfo();
                        propertyInfo[1].setName("lcUserId");
                        propertyInfo[1].setValue(strUsrId);


                        propertyInfo[2] = new PropertyInfo();
                        propertyInfo[2].setName("lcPassword");
                        propertyInfo[2].setValue(strPwd);


                        propertyInfo[3] = new PropertyInfo();
                        propertyInfo[3].setName("lcConnectTo");
                        propertyInfo[3].setValue(Constants.LD_ConStr);


                        propertyInfo[4] = new PropertyInfo();
                        propertyInfo[4].setName("lnFirmNumber");
                        propertyInfo[4].setValue(0);


                        propertyInfo[5] = new PropertyInfo();
                        propertyInfo[5].setName("lnDpid");
                        propertyInfo[5].setValue(0);

                        propertyInfo[6] = new PropertyInfo();
                        propertyInfo[6].setName("lcFirmNumber");
                        propertyInfo[6].setValue(Constants.ConLDFirmNum);

                        propertyInfo[7] = new PropertyInfo();
                        propertyInfo[7].setName("p_SQL");
                        propertyInfo[7].setValue(p_sl);


                        initiateSerViceCall("CheckAccess",propertyInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the horizontal download dialog with a range of 0 to 100, matching the percentages
     * that DownloadFileFromURL publishes. pDialog keeps it for getProgressDialog. Any other id
     * produces no dialog.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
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

    /**
     * Interprets every reply that comes through the direct SOAP path. A GenerateloginOTP reply is
     * routed by otpLoginInProgress first and then by twoStepInProgress; anything else is a login
     * reply, where "99" opens the session and other text is read as code~message. UI changes are
     * posted to the main looper because at least the failure path calls this from the worker
     * thread.
     */
    private void singleLoginfileHandler(String response, String mtd) {
        try {
            // The raw reply is kept in errMsg, and the display name is reset to the guest text
            // before any branch runs.
            errMsg = response;
            Constants.UserName = "Welcome Guest";
            // Exact or substring matches for the failure texts, including the HTTP 500 text that
            // initiateSerViceCall substitutes for any exception. A null response throws here and
            // reaches the final catch.
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")||response.trim().equals("") ||
                    response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("")||
                     response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")
            ) {
                // Connection failures restore the form one second later, including the OTP loader
                // when that flow is active, and show "Could not connect".
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pbBar.setVisibility(View.INVISIBLE);
                        if(otpLoginInProgress){
                            otpProgressBar.setVisibility(View.INVISIBLE);
                        }
                        txtUsrId.setEnabled(true);
                        txtPwd.setEnabled(true);
                        forgotPasswordLink.setEnabled(true);
                        btnSubmit.setEnabled(true);
                        enableUI();

                        Toast.makeText(New_LD_Login_Screen.this, "Could not connect to server..!!!", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            } else if (response.trim().equals("Invalid Username and Password") || response.contains("Invalid Username and Password 1")) {
                // The two invalid-credential texts restore the form after one second with an
                // "Invalid User Id or Password" toast.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        btnSubmit.setEnabled(true);
                        txtUsrId.setEnabled(true);
                        txtPwd.setEnabled(true);
                        forgotPasswordLink.setEnabled(true);
                        // A rejected login turns fingerprint mode off in Constants, while the
                        // saved preference stays unchanged.
                        Constants.isFingerprint = false;
                        pbBar.setVisibility(View.INVISIBLE);
                        if(otpLoginInProgress){
                            otpProgressBar.setVisibility(View.INVISIBLE);
                        }
                        enableUI();
                        Toast.makeText(New_LD_Login_Screen.this, "Invalid User Id or Password", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            } else {

                // User-id OTP flow: a "99~" reply means the OTP was sent.
                if(mtd.equalsIgnoreCase("GenerateloginOTP") && otpLoginInProgress) {

                    if (response.startsWith("99~")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                enableUI();

                                // The reference is the second '~' field: "99~R1" stores "R1" in
                                // otpReference.
                                String[] split = response.split("\\~", -1);

                                otpReference =split[1];

                                loginLayout.setVisibility(View.VISIBLE);
                                otpTimerLayout.setVisibility(View.VISIBLE);
                                otpLayout.setVisibility(View.VISIBLE);
                                submitOtpButton.setVisibility(View.VISIBLE);
                                otpTimerText.setVisibility(View.VISIBLE);
                                // Shows the OTP entry, timer and submit button, disables Send and
                                // relabels it "Resend Otp".
                                sendOtpButton.setEnabled(false);
                                otpProgressBar.setVisibility(View.INVISIBLE);
                                sendOtpButton.setText("Resend Otp");

                                Toast.makeText(New_LD_Login_Screen.this, "Otp has been sent successfully", Toast.LENGTH_SHORT).show();
                                // The countdown re-enables Send after Constants.resendTimer
                                // seconds.
                                New_LD_Login_Screen.callStartService(New_LD_Login_Screen.this, Constants.resendTimer,otpTimerText,sendOtpButton);
                            }
                        }, 10);
                    }
                    else {
                        // Any other reply must contain '~'; one without it throws on index 1 and
                        // reaches the final catch. The maximum-login text shows a blocking alert.
                        if(response.split("\\~",-1)[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")){
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    enableUI();
                                    pbBar.setVisibility(View.INVISIBLE);

                                    txtUsrId.setEnabled(true);
                                    txtPwd.setEnabled(true);
                                    forgotPasswordLink.setEnabled(true);
                                    AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // OK on the blocked-account alert closes the OTP
                                            // dialog as well as the alert.
                                            otpDialog.dismiss();
                                            otpProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    if (!isFinishing()) {
                                        alertDialog.show();
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        textView.setTypeface(face);
                                    }
                                }
                            }, 50);
                        }
                        else{
                            // strResponse is the message after the first '~'. Known messages are
                            // shown on their own, and an unmatched reply is shown in full.
                            String  strResponse = response.split("\\~",-1)[1];

                            // The attempts-left message is shown as it is, and OK re-enables the
                            // form fields.
                            if(strResponse.contains("Invalid Password, Attempts Left")){
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);
                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : Password Not Set, Set Your Password using Change Password Option")){
                                // The password-not-set message still leads to LDMenus when OK is
                                // tapped, after the OTP dialog is closed.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                // The OTP dialog is dismissed before LDMenus starts,
                                                // so it does not remain over the login screen.
                                                otpDialog.dismiss();
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")){
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pbBar.setVisibility(View.INVISIBLE);
                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                otpDialog.dismiss();
                                                pbBar.setVisibility(View.INVISIBLE);
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                            }
                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.equals("Invalid User ID")){
                                // "Invalid User ID" must match exactly, while the other checks
                                // only test whether the text is contained.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();

                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : Your Account is Locked, Unlock Your Account"))
                            {
                                // The account-locked message is shown as it is, and OK re-enables
                                // the form fields.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();

                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else {
                                // Unmatched replies show the whole reply text. OK restores every
                                // control and the window's touch handling.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();

                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        // The full reply, including its leading code and '~', is
                                        // used as the alert message.
                                        alertDialog.setMessage(response);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);
                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);
                                                enableUI();
                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
                else if (mtd.equalsIgnoreCase("GenerateloginOTP") && twoStepInProgress){
                    // Two-step flow: a "99~" reply hides the main loader and opens the two-step
                    // dialog through callTwoStepLogin.
                    if (response.startsWith("99~")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    enableUI();

                                    pbBar.setVisibility(View.INVISIBLE);

                                    // Each successful reply builds a new two-step dialog and
                                    // restarts the countdown.
                                    New_LD_Login_Screen.callTwoStepLogin(New_LD_Login_Screen.this);
                                    Toast.makeText(New_LD_Login_Screen.this, "Otp has been sent successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 10);
                    }
                    else {
                        // Error replies in the two-step flow use the same '~' parsing and message
                        // table as the user-id OTP flow.
                        if (response.split("\\~", -1)[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    enableUI();
                                    pbBar.setVisibility(View.INVISIBLE);
                                    btnSubmit.setEnabled(true);
                                    txtUsrId.setEnabled(true);
                                    txtPwd.setEnabled(true);
                                    forgotPasswordLink.setEnabled(true);
                                    AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // otpDialog can be null on a first two-step attempt,
                                            // when no OTP dialog has been built yet, hence the
                                            // check.
                                            if(otpDialog!=null){
                                                otpDialog.dismiss();
                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    });
                                    if(!isFinishing()){
                                        alertDialog.show();
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        textView.setTypeface(face);
                                    }
                                }
                            }, 50);
                        }
                        else {
                            // Same message dispatch as the OTP branch, keyed on the text after the
                            // first '~'.
                            String strResponse = response.split("\\~", -1)[1];

                            if (strResponse.contains("Invalid Password, Attempts Left")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            } else if (strResponse.contains("Message : Password Not Set, Set Your Password using Change Password Option")) {
                                // The password-not-set reply in the two-step flow also ends in
                                // LDMenus after the dialog closes.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                otpDialog.dismiss();
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            } else if (strResponse.contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")) {

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                otpDialog.dismiss();
                                                pbBar.setVisibility(View.INVISIBLE);
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                            }
                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            } else if (strResponse.equals("Invalid User ID")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            } else if (strResponse.contains("Message : Your Account is Locked, Unlock Your Account")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            } else {
                                // Unmatched two-step replies show the full text, and OK gives the
                                // whole form back.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(response);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);
                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);
                                                enableUI();

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
                else {
                    // Login reply: any reply that does not start with "99" is read as code~message
                    // and handled like the OTP errors, except that the OK buttons also re-enable
                    // Submit.
                    if (!response.trim().startsWith("99")) {
                        // A failure reply without '~' throws on index 1 and ends in the final
                        // catch's generic toast.
                        if(response.split("\\~",-1)[1].equals("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.")){
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    enableUI();
                                    pbBar.setVisibility(View.INVISIBLE);
                                    if(otpLoginInProgress){
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                    btnSubmit.setEnabled(true);
                                    txtUsrId.setEnabled(true);
                                    txtPwd.setEnabled(true);
                                    forgotPasswordLink.setEnabled(true);
                                    AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("You have reached your maximum login limit, due to security reason your account has been blocked. You can try to login tomorrow with your password. If you want to unblock your account, kindly verify your identity in Unblock my account section.");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if(otpDialog!=null){
                                                otpDialog.dismiss();
                                                otpProgressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    });
                                    if(!isFinishing()){
                                        alertDialog.show();
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        textView.setTypeface(face);
                                    }
                                }
                            }, 50);
                        }
                        else{
                            // The text after the first '~' selects the message shown in the alert.
                            String  strResponse = response.split("\\~",-1)[1];

                            if(strResponse.contains("Invalid Password, Attempts Left")){
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        // Each alert here touches the OTP loader only while
                                        // otpLoginInProgress is set, since that loader is null
                                        // when no OTP dialog has been built.
                                        if(otpLoginInProgress) otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);
                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : Password Not Set, Set Your Password using Change Password Option")){
                                // The password-not-set reply to a login opens LDMenus when OK is
                                // tapped, closing any OTP dialog first.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        if(otpLoginInProgress) otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                // The null check covers password logins, which never
                                                // build an OTP dialog.
                                                if(otpDialog!=null){
                                                    otpDialog.dismiss();
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : You have recently generated a new Password, Please change the Password using Change Password Option and Continue to Login")){
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        if(otpLoginInProgress) otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pbBar.setVisibility(View.INVISIBLE);
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                if(otpDialog!=null){
                                                    otpDialog.dismiss();
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                pbBar.setVisibility(View.INVISIBLE);
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                            }
                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.equals("Invalid User ID")){
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        if(otpLoginInProgress) otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else if(strResponse.contains("Message : Your Account is Locked, Unlock Your Account"))
                            {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();
                                        if(otpLoginInProgress) otpProgressBar.setVisibility(View.INVISIBLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(strResponse);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);

                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                            else {
                                // Unmatched login replies show the whole text, and OK gives the
                                // form back.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableUI();

                                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(response);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                pbBar.setVisibility(View.INVISIBLE);
                                                if(otpLoginInProgress){
                                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                                }
                                                txtUsrId.setEnabled(true);
                                                txtPwd.setEnabled(true);
                                                forgotPasswordLink.setEnabled(true);
                                                btnSubmit.setEnabled(true);
                                                enableUI();

                                            }

                                        });
                                        if(!isFinishing()){
                                            alertDialog.show();
                                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                            textView.setTypeface(face);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                    else {

                        // A successful login ends any countdown, and the user-id flow also hides
                        // its timer and resets the send label.
                        if(otpLoginInProgress){
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // cancel runs without a null check, relying on a timer started
                                    // by the OTP flow whose flag is set.
                                    otpCountDownTimer.cancel();
                                    otpTimerLayout.setVisibility(View.INVISIBLE);
                                    sendOtpButton.setText("Send Otp");
                                    enableUI();
                                }
                            }, 10);
                        }

                        // The two-step flow hides its timer row as well once the login succeeds.
                        if(twoStepInProgress){
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    otpCountDownTimer.cancel();
                                    otpTimerLayout.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 10);
                        }

                        try {

                            // The whole reply is kept in Constants.ConCheckAcc and then split on
                            // '|'.
                            Constants.ConCheckAcc = response;
                            // LD_UID first takes the encrypted id that was sent and is then
                            // replaced by the id from the reply.
                            Constants.razorPayLdUID = strUsrId;
                            Constants.LD_UID = strUsrId;
                            Constants.LD_PWD = strPwd;
                            String Chk_Acc = Constants.ConCheckAcc;
                            // Fields: [2] terminal~encrypted id, [3] last-login text, [4]
                            // name~…~branch, [6] dates joined by '~', [8] CDSL details, [10] NSDL
                            // details, [11] financial-year data, [12] financial start date. Fields
                            // from [13] on are optional.
                            String[] splitArray = Chk_Acc.split("\\|", -1);
                            // Field [3] becomes lastlogin, which decides the first-login prompt
                            // below.
                            lastlogin = splitArray[3].toString();
                            Constants.LastLogin = lastlogin;
                            String uid_pwd = splitArray[2].toString();
                            String[] uid_pwd_array = uid_pwd.split("\\~", -1);


                            Constants.TerminalCode = uid_pwd_array[0].toString();
                            // The id in field [2] after '~' is stored encrypted in LD_UID and
                            // UserId, and decrypted into LoginUserId.
                            Constants.LD_UID = uid_pwd_array[1].toString();
                            Constants.UserId = uid_pwd_array[1].toString();
                            Constants.LoginUserId = AESUtils.decrypt(Constants.LD_UID);

                            // Fields [11] and [12] are required, so a reply with fewer than 13
                            // fields throws and ends in the connection toast below.
                            Constants.FinancialYearData = splitArray[11].trim();
                            Constants.FinancialStartDate = splitArray[12].trim();
                            // Optional trailing fields are read only when the reply has them.
                            if (splitArray.length>13) {
                                Constants.AlertMessage = splitArray[13].trim();
                            }
                            if (splitArray.length>14) {
                                Constants.AccountInformationMessage = splitArray[14].trim();
                            }
                            if (splitArray.length>15) {
                                Constants.TipOfDayMsg = splitArray[15].trim();
                            }

                            // More than 16 fields means the four form-10 dates at [16] to [19] are
                            // all expected.
                            if (splitArray.length > 16) {
                                Constants.form10CashStDt = splitArray[16].trim();
                                Constants.form10CashEndDt = splitArray[17].trim();
                                Constants.form10FoStDt = splitArray[18].trim();
                                Constants.form10FoEndDt = splitArray[19].trim();
                            }
                            // Field [23] holds the KYC notification message and field [24] the
                            // login token; each is read only when present.
                            if (splitArray.length > 23) {
                                Constants.kycnotificationMessage = splitArray[23].trim();
                            }
                            if (splitArray.length > 24) {
                                Constants.mmlogintknmm = splitArray[24].trim();
                            }

                            // Field [4] split on '~' gives the user name at [0] and the branch id
                            // at [2].
                            String[] userDetails = splitArray[4].split("\\~", -1);
                            String uName = userDetails[0].toString();
                            // LD single login: capitalise each word of the user name
                            if (uName.length() != 0) {

                                // For "MAIN ACCOUNT holder" the loop produces "Main Account
                                // Holder": a char after a space is upper-cased and every other
                                // char lower-cased. resultnew is appended to, so onResume must
                                // have emptied it first.
                                char ff = Character.toUpperCase(uName.charAt(0));
                                resultnew += ff;

                                for (int i = 1; i < uName.length(); i++) {

                                    char ch = uName.charAt(i);
                                    if (uName.charAt(i - 1) == ' ') {
                                        ch = Character.toUpperCase(ch);
                                        resultnew += ch;
                                    } else {
                                        ch = Character.toLowerCase(ch);
                                        resultnew += ch;
                                    }
                                    // UserName is set inside the loop, so a one-letter name leaves
                                    // it at the guest text.
                                    Constants.UserName = resultnew;
                                }
                            }

                            try {
                                // Missing parts in this block throw into the catches below, which
                                // hide the loaders and let the login carry on.
                                Constants.ConBranchId = userDetails[2].toString();

                                String DateArr = splitArray[6].toString();
                                String[] SDate = DateArr.split("\\~", -1);

                                // Field [6] split on '~' gives start and end dates at [2] and [3]
                                // and global dates at [4] and [5], with [5] cut to its first 10
                                // characters. A date of birth at [6] is read only when seven or
                                // more parts exist.
                                if(SDate.length>=7){
                                    Constants.ConStartDt = SDate[2].toString();
                                    Constants.ConEndDt = SDate[3].toString();
                                    Constants.GlobalStartDate = SDate[4].toString();
                                    Constants.GlobalEndDate = SDate[5].substring(0, 10);
                                    Constants.dob = SDate[6].toString();
                                }
                                else{
                                    Constants.ConStartDt = SDate[2].toString();
                                    Constants.ConEndDt = SDate[3].toString();
                                    Constants.GlobalStartDate = SDate[4].toString();
                                    Constants.GlobalEndDate = SDate[5].substring(0, 10);
                                }


                                // CDSL details are read only when Constants.CDSL_Firms is
                                // non-empty. Field [8] split on '~' gives the multi-DP flag at [3]
                                // and the DP id or ids at [4].
                                if (!Constants.CDSL_Firms.equals("")) {
                                    String Cdsl_dp = splitArray[8];
                                    String[] splitArrayCdsl = Cdsl_dp.split("\\~", -1);
                                    Constants.Mutlicdsldpid = splitArrayCdsl[3];
                                    Constants.Dpusername = "";
                                    if (Constants.Mutlicdsldpid.equals("Y")) {
                                        Constants.chechMultidp = "Present";
                                        Constants.ConCDSLUsrId = splitArrayCdsl[4];
                                        // Several ids joined by '*' become the DpId array, so
                                        // "A*B" gives ["A", "B"]; a single id becomes both
                                        // Dpusername and the only entry.
                                        if (Constants.ConCDSLUsrId.contains("*")) {
                                            Constants.DpId = splitArrayCdsl[4].split("\\*", -1);
                                        } else {
                                            Constants.Dpusername = splitArrayCdsl[4];
                                            Constants.ConCDSLUsrId = Constants.Dpusername;
                                            Constants.DpId = new String[1];
                                            Constants.DpId[0] = Constants.ConCDSLUsrId;
                                        }
                                    } else {
                                        Constants.chechMultidp = "Not Present";
                                        Constants.ConCDSLUsrId = splitArrayCdsl[4];
                                        if (Constants.ConCDSLUsrId.contains("*")) {
                                            Constants.DpId = splitArrayCdsl[4].split("\\*", -1);
                                        } else {
                                            Constants.Dpusername = splitArrayCdsl[4];
                                            Constants.ConCDSLUsrId = Constants.Dpusername;
                                            Constants.DpId = new String[1];
                                            Constants.DpId[0] = Constants.ConCDSLUsrId;
                                        }
                                    }
                                }

                                // NSDL details come from field [10] split on '~': [3] is the NSDL
                                // user id and [4] the name. They are read only when
                                // Constants.NSDL_Firms is non-empty.
                                if (!Constants.NSDL_Firms.equals("")) {

                                    String Nsdl_user = splitArray[10];
                                    String[] splitArrayNsdl = Nsdl_user.split("\\~", -1);

                                    Constants.ConNSDLUsrId = splitArrayNsdl[3];
                                    Constants.NSDLUserName = splitArrayNsdl[4];
                                }

                                // The encrypted id and password are saved for the prefill in
                                // onCreate. The loader is hidden through a post because this may
                                // run off the main thread.
                                shaPrefs = getSharedPreferences(ShaPref, MODE_PRIVATE);
                                shaPrefsEditor = shaPrefs.edit();
                                shaPrefsEditor.putString("pass", strPwd);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        pbBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                shaPrefsEditor.putString("LDPASS", "LD");
                                shaPrefsEditor.putString("user", strUsrId);

                                // commit writes synchronously on the calling thread before the
                                // first-login step reads its own preferences.
                                shaPrefsEditor.commit();
                            } catch (ArrayIndexOutOfBoundsException e) {
                                MyApplication.getInstance().trackException(e);
                                hideLoginProgress();

                            } catch (NullPointerException e) {
                                MyApplication.getInstance().trackException(e);
                                hideLoginProgress();
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                hideLoginProgress();
                            }

                            // first-time login
                            firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);
                            // The FirstLogin key is written only when it is missing: "NotChange"
                            // when this reply's last-login text is the first-login text,
                            // "ChangeSuccessful" otherwise. Once stored, this code never changes
                            // it.
                            if (firstLoginState != null) {
                                firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);

                            } else if (!lastlogin.equals("This is Your First Login")) {
                                EditorPromptFirstTimeLogin.putString("FirstLogin", "ChangeSuccessful");
                                EditorPromptFirstTimeLogin.apply();
                                EditorPromptFirstTimeLogin.commit();

                            } else {
                                EditorPromptFirstTimeLogin.putString("FirstLogin", "NotChange");
                                EditorPromptFirstTimeLogin.apply();
                                EditorPromptFirstTimeLogin.commit();
                            }
                            // A first-login reply always shows PromptIdSave, which leads to the
                            // password change.
                            if (lastlogin.contains("This is Your First Login")) {
                                PromptIdSave();
                            } else {
                                firstLoginState = PromptFirstTimeLogin.getString("FirstLogin", null);
                                // Otherwise "ChangeSuccessful" opens LDMenus directly in
                                // fingerprint mode or goes through CallingMethod. "NotChange"
                                // shows PromptIdSave again, and any other stored value does
                                // nothing.
                                if (!lastlogin.equals("This is Your First Login") && (firstLoginState.equals("ChangeSuccessful"))) {

                                    if (Constants.isFingerprint) {
                                        startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                    } else {
                                        CallingMethod();
                                    }

                                } else if (firstLoginState.equals("NotChange")) {
                                    PromptIdSave();

                                }

                            }
                        } catch (Exception ex) {
                            // Any failure before the optional block, such as a reply with too few
                            // fields, restores the form with the connection toast.
                            MyApplication.getInstance().trackException(ex);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    pbBar.setVisibility(View.INVISIBLE);
                                    if(otpLoginInProgress){
                                        otpProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                    txtUsrId.setEnabled(true);
                                    txtPwd.setEnabled(true);
                                    forgotPasswordLink.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    enableUI();
                                    Toast.makeText(New_LD_Login_Screen.this, "Could not connect to server..!!!", Toast.LENGTH_SHORT).show();
                                }
                            }, 10);

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Last resort for this handler: the exception is logged and reported, and after 10 ms
            // every control is restored with a generic toast.
            MyApplication.getInstance().trackException(e);
            Log.e("Tag",e.toString());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    pbBar.setVisibility(View.INVISIBLE);
                    if(otpLoginInProgress){
                        otpProgressBar.setVisibility(View.INVISIBLE);
                    }
                    enableUI();
                    btnSubmit.setEnabled(true);
                    pbBar.setVisibility(View.INVISIBLE);
                    if(otpLoginInProgress){
                        otpProgressBar.setVisibility(View.INVISIBLE);
                    }
                    txtUsrId.setEnabled(true);
                    txtPwd.setEnabled(true);
                    forgotPasswordLink.setEnabled(true);
                    Toast.makeText(New_LD_Login_Screen.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            }, 10);
        }

    }

    /**
     * Static entry point used by the worker threads in initiateSerViceCall to deliver replies.
     */
    public static void callSingleLoginFileHandler(New_LD_Login_Screen screen , String response , String mtd) {
        screen.singleLoginfileHandler(response,mtd);
    }

    /**
     * Re-enables the four form controls. It is called on the main thread from posted runnables.
     */
    private void giveFormBack() {
        btnSubmit.setEnabled(true);
        txtUsrId.setEnabled(true);
        txtPwd.setEnabled(true);
        forgotPasswordLink.setEnabled(true);
    }

    /**
     * Posts the hiding of both loaders and re-enables touches; the form fields themselves stay
     * disabled.
     */
    private void hideLoginProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                pbBar.setVisibility(View.INVISIBLE);
                if(otpLoginInProgress){
                    otpProgressBar.setVisibility(View.INVISIBLE);
                }
                enableUI();
            }
        });
    }

    /**
     * Shows the first-login notice with a single OK button that opens the password change (LDChangepassword). Posted to
     * the main looper because the reply handler reaches it.
     */
    private void PromptIdSave() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                btnSubmit.setEnabled(true);
                // This local variable shadows the static lastlogin and holds only the dialog text
                // from R.string.dialog_login_detail.
                String lastlogin = getResources().getString(R.string.dialog_login_detail);
                final Intent i = new Intent(New_LD_Login_Screen.this, LDChangepassword.class);
                LayoutInflater inflater = LayoutInflater.from(New_LD_Login_Screen.this);
                final View view = inflater.inflate(R.layout.customalertdialogtwobutton, null);

                final AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this, R.style.MyAlertDialogTheme).create();
                TextView TwoStpTextview = (TextView) view.findViewById(R.id.customalrttextview);
                Button btnTwoStpSilent = (Button) view.findViewById(R.id.btnSilent);
                Button btnTwoStpVisible = (Button) view.findViewById(R.id.btnVisible);
                // The shared two-button layout is cut down to one button labelled "Ok".
                btnTwoStpVisible.setVisibility(View.GONE);
                btnTwoStpSilent.setText("Ok");
                TwoStpTextview.setText(lastlogin);
                alertDialog.setView(view);
                // The notice cannot be dismissed by back or by an outside touch, so "Ok", which
                // opens LDChangepassword, is the only way out.
                alertDialog.setCancelable(false);

                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);

                btnTwoStpSilent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnSubmit.setEnabled(true);
                        alertDialog.dismiss();
                        startActivity(i);
                    }
                });
            }
        });
    }
    public static void callPromptIdSave(New_LD_Login_Screen screen) {
        screen.PromptIdSave();
    }
    /**
     * Final step of an LD login that is not a first login. Which path runs depends on whether
     * Passwordshref is null and on which login flow is in progress.
     */
    private void CallingMethod() {


        // With Passwordshref null, an OTP login closes its dialog and opens LDMenus, while a
        // password login asks whether to change the password.
        if (Passwordshref == null) {
            // Either OTP flag means otpDialog and otpProgressBar exist, so both are used here
            // without checks.
            if(otpLoginInProgress || twoStepInProgress){
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            public void run() {
                                otpDialog.dismiss();
                                otpProgressBar.setVisibility(View.INVISIBLE);
                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                            }
                        }, 10);
            }
            else {
                // The information dialog shows R.string.dialog_change_psw and cannot be cancelled,
                // so one of its two buttons must be chosen.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            public void run() {
                                String lastlogin = getResources().getString(R.string.dialog_change_psw);
                                final AlertDialog.Builder alert = new AlertDialog.Builder(New_LD_Login_Screen.this, R.style.MyAlertDialogTheme);
                                alert.setTitle("Information");
                                alert.setCancelable(false);
                                alert.setMessage(lastlogin);
                                // The positive button is labelled "No" and opens the menu. The
                                // negative "Yes" leads on to the password change (LDChangepassword).
                                alert.setPositiveButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(New_LD_Login_Screen.this, LDMenus.class));
                                            }
                                        }
                                );
                                alert.setNegativeButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                final Intent i = new Intent(New_LD_Login_Screen.this, LDChangepassword.class);
                                                LayoutInflater inflater = LayoutInflater.from(New_LD_Login_Screen.this);
                                                // "Yes" shows a one-button notice with
                                                // R.string.Setpsw, and its "Ok" opens
                                                // LDChangepassword.
                                                final View view = inflater.inflate(R.layout.customalertdialogbutton, null);
                                                final AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this, R.style.MyAlertDialogTheme).create();
                                                TextView TwoStpResendotp = view.findViewById(R.id.alertTextview);
                                                Button btnCancel = (Button) view.findViewById(R.id.btnCalcel);
                                                TextView TwoStpTextview = (TextView) view.findViewById(R.id.customalrttextview);
                                                TwoStpTextview.setVisibility(View.GONE);
                                                btnCancel.setText("Ok");
                                                String lastlogin = getResources().getString(R.string.Setpsw);
                                                TwoStpResendotp.setText(lastlogin);
                                                alertDialog.setView(view);
                                                alertDialog.setCancelable(false);
                                                alertDialog.setCanceledOnTouchOutside(false);
                                                alertDialog.show();

                                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog.dismiss();
                                                        startActivity(i);
                                                    }
                                                });
                                            }
                                        }
                                );
                                alert.show();
                            }
                        });
            }
        } else {
            try {


                // With any other Passwordshref value, the form is re-enabled 100 ms later, whether
                // or not LDMenus opens.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        btnSubmit.setEnabled(true);
                        txtUsrId.setEnabled(true);
                        forgotPasswordLink.setEnabled(true);
                        txtPwd.setEnabled(true);
                    }
                }, 100);

                Constants.Cdsltxtpar = "Start";
                // LDMenus opens only when both Constants.ConStartDt and ConEndDt are set. Without
                // them only the loaders are hidden and the user stays on this screen.
                if (Constants.ConStartDt == null || Constants.ConEndDt == null) {

                    Handler handlers = new Handler(Looper.getMainLooper());
                    handlers.postDelayed(new Runnable() {
                        public void run() {
                            pbBar.setVisibility(View.INVISIBLE);
                            if(otpLoginInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                            }
                            enableUI();
                        }
                    }, 50);


                } else {
                    // Focus is cleared and, in the user-id OTP flow, the OTP dialog is dismissed
                    // before LDMenus starts.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            txtUsrId.clearFocus();
                            txtPwd.clearFocus();

                            if(otpLoginInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                                otpDialog.dismiss();
                            }
                            intent.setClass(New_LD_Login_Screen.this, LDMenus.class);
                            startActivity(intent);
                        }
                    });
                }

            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                // A failure here shows a "Something went Wrong" alert after 10 ms; its OK only
                // closes the alert.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pbBar.setVisibility(View.INVISIBLE);
                        if(otpLoginInProgress){
                            otpProgressBar.setVisibility(View.INVISIBLE);
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(New_LD_Login_Screen.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Something went Wrong");
                        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        if(!isFinishing()){
                            alertDialog.show();
                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                            Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                            textView.setTypeface(face);
                        }
                    }
                }, 10);
            }
        }
    }

    /**
     * Static entry point to CallingMethod for callers outside the instance.
     */
    public static void callCallingMethod(New_LD_Login_Screen screen) {
        screen.CallingMethod();
    }


    /**
     * Handles a CDSL CheckAccess reply of the form "99~name[~token]...". Connection errors hide
     * the progress bars and give the form back; a non-"99" reply shows the invalid-credentials alert, whose OK gives
     * the form back. Success stores the display name, builds the DP picker arrays for multi-DP users
     * and opens LDMenus.
     */
    public void cdslfileHandler(String response) {

        StringBuilder fullName;
        String UiName;
        try {
            Constants.UserName = "Welcome Guest";
            // Timeouts and unresolved hosts restore the form one second later with a connection
            // toast.
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pbBar.setVisibility(View.INVISIBLE);
                        giveFormBack();
                        if(otpLoginInProgress){
                            otpProgressBar.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(New_LD_Login_Screen.this, "Could not connect to server..!!!", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            } else if (response.trim().startsWith("99")) {
                // splitArray[1] is the display name and, when present, [2] the session token
                // stored in Constants.mmlogintknmm.
                String[] splitArray = response.split("\\~", -1);
                if(splitArray.length>2){
                    Constants.mmlogintknmm = splitArray[2].trim();
                }

                UiName = "";
                // A reply of just "99" has no field [1], so it throws into the outer catch and
                // shows the generic toast.
                fullName = new StringBuilder(splitArray[1].toString());

                if (fullName.length() != 0) {
                    char ff = Character.toUpperCase(fullName.charAt(0));
                    UiName += ff;

                    for (int i = 1; i < fullName.length(); i++) {

                        char ch = fullName.charAt(i);
                        if (fullName.charAt(i - 1) == ' ') {
                            ch = Character.toUpperCase(ch);
                            UiName += ch;
                        } else {
                            ch = Character.toLowerCase(ch);
                            UiName += ch;
                        }

                    }
                }

                // Multi-DP users are named "Guest" here. Single-DP users get the capitalised name,
                // so "ALPHA BETA" becomes "Alpha Beta".
                if(Constants.Mutlicdsldpid.equals("Y")){
                    Constants.UserName = "Guest";
                }
                else{
                    Constants.UserName = UiName.toString();
                }

                // The reply length is used to drop its last character when the DP list is cut out
                // below.
                Integer sizeresponse = response.length();

                if (Constants.Mutlicdsldpid.equals("Y")) {
                    // Takes characters 3 to 7 of the full id as the DP id: "1204567800012345"
                    // yields 45678. paddedUserId must be at least 8 characters; the multi-DP submit
                    // check requires 16.
                    Constants.ConCDSLDPID = Integer.valueOf(paddedUserId.substring(3, 8));
                    // The DP list is the reply without its first three and last characters, split
                    // on '~'. "99~A|ALPHA ONE~B|BETA~" gives the entries "A|ALPHA ONE" and
                    // "B|BETA".
                    Constants.MUltidp = response.substring(3, sizeresponse - 1).split("~", -1);
                    Constants.MultiDPData = new String[Constants.MUltidp.length + 1];
                    Constants.MultiDPData2 = new String[Constants.MUltidp.length + 1];
                    // Slot 0 of the two picker arrays holds the prompt "Select your DP" and
                    // "Guest". Slot i holds entry i−1's code before '|' and its capitalised name
                    // after it, so the example gives A, B and "Alpha One", "Beta".
                    for (int i = 0; i <= Constants.MUltidp.length; i++) {
                        try {
                            if (i == 0) {
                                Constants.MultiDPData[i] = "Select your DP";
                                Constants.MultiDPData2[i] = "Guest";
                            } else {
                                test = Constants.MUltidp[i - 1].toString();
                                Constants.MUltiName = test.split("\\|", -1);
                                // The code is stored before the name is read, so an entry without
                                // '|' keeps its code and leaves its name slot null once the lookup
                                // throws.
                                Constants.MultiDPData[i] = Constants.MUltiName[0];

                                String dpName = "";
                                if (Constants.MUltiName[1].toString().length() != 0) {
                                    char ff = Character.toUpperCase(Constants.MUltiName[1].toString().charAt(0));
                                    dpName += ff;
                                    for (int k = 1; k < Constants.MUltiName[1].toString().length(); k++) {
                                        char ch = Constants.MUltiName[1].toString().charAt(k);
                                        if (Constants.MUltiName[1].toString().charAt(k - 1) == ' ') {
                                            ch = Character.toUpperCase(ch);
                                            dpName += ch;
                                        } else {
                                            ch = Character.toLowerCase(ch);
                                            dpName += ch;
                                        }
                                    }
                                }
                                Constants.MultiDPData2[i] = dpName;
                            }
                            // test is reset after each entry so that the next one starts clean.
                            test = "";

                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            Log.d("", ex.toString());
                        }
                    }
                }
                try {
                    // The form is cleared and re-enabled 100 ms later, while LDMenus starts
                    // immediately.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            btnSubmit.setEnabled(true);
                            txtUsrId.setEnabled(true);
                            txtPwd.setEnabled(true);
                            txtUsrId.clearFocus();
                            txtPwd.clearFocus();
                            pbBar.setVisibility(View.INVISIBLE);

                            if(otpLoginInProgress || twoStepInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                            }

                            txtUsrId.setText("");
                            txtPwd.setText("");
                        }
                    }, 100);
                    Intent intent = new Intent();
                    intent.setClass(New_LD_Login_Screen.this, LDMenus.class);
                    startActivity(intent);
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    // If starting LDMenus throws, only the loaders are hidden and the form stays
                    // locked.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            pbBar.setVisibility(View.INVISIBLE);
                            if(otpLoginInProgress){
                                otpProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 100);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new New_LD_Login_Screen$73(New_LD_Login_Screen.this), 1000);
            }
        } catch (Exception ex) {
            // Unexpected failures hide the loaders after 100 ms and show a generic toast.
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    pbBar.setVisibility(View.INVISIBLE);
                    if(otpLoginInProgress){
                        otpProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, 100);
            Toast.makeText(New_LD_Login_Screen.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * NSDL counterpart of cdslfileHandler. "99~name[~token]" stores the name and the NSDL id,
     * clears the form and opens LDMenus. Any other reply shows the invalid-credentials alert.
     */
    public void nsdlfileHandler(String response) {
        StringBuilder fullName;
        String UiName = "";
        try {
            // Same connection-failure handling as the CDSL handler: loaders hidden, form given
            // back and a toast after one second.
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {

                        pbBar.setVisibility(View.INVISIBLE);
                        giveFormBack();
                        if(otpLoginInProgress){
                            otpProgressBar.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(New_LD_Login_Screen.this, "Could not connect to server..!!!", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            } else {
                // Any reply other than a connection failure resets the display name before it is
                // parsed.
                Constants.UserName = "Welcome Guest";
                if (response.trim().startsWith("99")&&!response.equals("")) {
                    try {

                        // strUsrId already holds the encrypted id here, because every NSDL submit
                        // path encrypts it before the request.
                        Constants.ConNSDLUsrId = strUsrId;
                        String[] splitArray = response.split("\\~", -1);

                        // A third '~' field, when present, is the session token.
                        if(splitArray.length>2){
                            Constants.mmlogintknmm = splitArray[2].trim();
                        }

                        fullName = new StringBuilder(splitArray[1].toString());

                        if (fullName.length() != 0) {
                            UiName = "";
                            char ff = Character.toUpperCase(fullName.charAt(0));
                            UiName += ff;

                            for (int i = 1; i < fullName.length(); i++) {

                                char ch = fullName.charAt(i);
                                if (fullName.charAt(i - 1) == ' ') {
                                    ch = Character.toUpperCase(ch);
                                    UiName += ch;
                                } else {
                                    ch = Character.toLowerCase(ch);
                                    UiName += ch;
                                }

                            }
                        }
                        // Each word of the name is capitalised as in the CDSL handler; an empty
                        // name leaves UserName as an empty string.
                        Constants.UserName = UiName.toString();

                        // The form is cleared and re-enabled 100 ms later, after LDMenus has been
                        // started.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                btnSubmit.setEnabled(true);
                                txtUsrId.setEnabled(true);
                                txtPwd.setEnabled(true);
                                txtUsrId.clearFocus();
                                txtPwd.clearFocus();
                                pbBar.setVisibility(View.INVISIBLE);
                                if(otpLoginInProgress){
                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                }
                                txtUsrId.setText("");
                                txtPwd.setText("");
                            }
                        }, 100);
                        Intent intent = new Intent();
                        intent.setClass(New_LD_Login_Screen.this, LDMenus.class);
                        startActivity(intent);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                pbBar.setVisibility(View.INVISIBLE);
                                if(otpLoginInProgress){
                                    otpProgressBar.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 100);
                    }
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new New_LD_Login_Screen$78(New_LD_Login_Screen.this), 1000);
                }
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    pbBar.setVisibility(View.INVISIBLE);
                    if(otpLoginInProgress){
                        otpProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, 100);
            Toast.makeText(New_LD_Login_Screen.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Background Async Task to download file
     */
    public class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Name of the PDF inside the download folder. onPostExecute opens it from helpFile.
         */
        public final String fileName = "LDMobileHelpguide.pdf";

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        public final void onPreExecute() {
            // showDialog calls onCreateDialog with progress_bar_type, which builds and shows the
            // horizontal dialog.
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        public final String doInBackground(String... f_url) {
            // Downloads the URL in f_url[0] into helpFile. Success returns null and failure
            // returns the exception text, which onPostExecute treats as the failure signal. The
            // finally block closes all three streams whatever happens.
            int count;
            InputStream input = null;
            InputStream input1 = null;
            FileOutputStream output = null;
            try {
                // Only the first argument is used; execute is always passed one URL here.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // getContentLength returns -1 when the server sends no length, and the percentage
                // below divides by this value.
                int fileLength = conection.getContentLength();

                // download the file
                input = new BufferedInputStream(conection.getInputStream(),
                        8192);
                // With a card reported present, the folder sits under external storage; otherwise
                // it sits under the system root directory.
                boolean present = new CheckForSDCard().isSDCardPresent();
                if (present) {
                    downloadDir = new File(Environment.getExternalStorageDirectory() + "/" + Utills.downloadDirectory);
                } else {
                    downloadDir = new File(Environment.getRootDirectory() + "/" + Utills.downloadDirectory);
                }

                // mkdir creates only the last level of that path.
                if (!(downloadDir.exists())) {
                    downloadDir.mkdir();
                }

                // Creating the file first leaves an empty file in place even if the copy fails
                // later.
                helpFile = new File(downloadDir, fileName);

                if (!helpFile.exists()) {
                    helpFile.createNewFile();
                }

                // FileOutputStream truncates an existing file, so each download replaces the
                // previous copy.
                output = new FileOutputStream(helpFile);

                // This loop copies the connection's stream into the file in 1 KB chunks until read
                // returns -1.
                input1 = conection.getInputStream();

                byte[] buffer1 = new byte[1024];
                int streamCount;
                while ((streamCount = input1.read(buffer1)) != -1) {
                    output.write(buffer1, 0, streamCount);
                }

                byte data[] = new byte[1024];

                long total = 0;

                // Each chunk read here adds to total and publishes total × 100 / fileLength before
                // it is written; 512 of 2048 bytes reports 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // closing streams
                output.close();
                // Closing here and again in finally is harmless, since closeQuietly ignores
                // errors.
                input1.close();

            } catch (Exception e) {
                e.getMessage();
                // The exception text becomes the result, which onPostExecute treats as a failed
                // download.
                return e.toString();
            } finally {
                closeQuietly(output);
                closeQuietly(input1);
                closeQuietly(input);
            }

            return null;
        }

        /**
         * Closes a stream if one exists and swallows any error, so one failing close does not stop
         * the others.
         */
        private void closeQuietly(Closeable stream) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * Updating progress bar
         */
        @Override
        public final void onProgressUpdate(String... progress) {
            // Progress is shown only when Premission is "Granted". The percentage string is parsed
            // back into an int for the dialog.
            try {
                // setting progress percentage
                if (Premission.equals("Granted")) {
                    Constants.mainPagepermission = true;
                    getProgressDialog(New_LD_Login_Screen.this).setProgress(Integer.parseInt(progress[0]));
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        public final void onPostExecute(String file_url) {
            // A non-null result means doInBackground failed: the dialog is dismissed and a failure
            // toast is shown.
            try {
                if (file_url != null) {
                    dismissDialog(progress_bar_type);
                    Toast.makeText(New_LD_Login_Screen.this, "Help File Download Failed.", Toast.LENGTH_LONG).show();
                    return;
                }


                // On success with Premission "Granted", the preferences record the download as
                // complete, the dialog closes and a chooser offers to open the PDF.
                if (Premission.equals("Granted")) {
                    // A newly built VmPolicy replaces the current StrictMode VM policy, so no VM
                    // checks remain active when the file Uri is passed on.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());


                    Toast.makeText(New_LD_Login_Screen.this, "Help File Download Complete.", Toast.LENGTH_LONG).show();
                    // The flags go into MyShaPreff through PrefEditor, and apply and commit both
                    // store the same change.
                    getPrefEditor(New_LD_Login_Screen.this).putString("isdownloading", "no");
                    getPrefEditor(New_LD_Login_Screen.this).putString("completed", "yes");
                    getPrefEditor(New_LD_Login_Screen.this).apply();
                    getPrefEditor(New_LD_Login_Screen.this).commit();

                    dismissDialog(progress_bar_type);
                    getProgressDialog(New_LD_Login_Screen.this).dismiss();
                    // The PDF is offered as a file Uri with the application/pdf type.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(helpFile), "application/pdf");
                    // NO_HISTORY keeps the viewer activity out of the history once the user leaves
                    // it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent intent = Intent.createChooser(i, "Open File");
                    try {
                        builder.detectFileUriExposure();
                        New_LD_Login_Screen.this.startActivity(intent);
                        dismissDialog(progress_bar_type);

                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }

    }
    /**
     * Back opens MainActivity and closes this screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
