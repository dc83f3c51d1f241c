/*
 * Drives the client's main menu screen. onCreate themes the tiles and decides which LD, CDSL and
 * NSDL sections and which single tiles are visible, using static session fields in Constants. It
 * also shows the birthday greeting, tip and account alerts, registers every tile with onClick, and
 * builds the reply handlers. A tap either opens a local screen at once or becomes a SOAP request:
 * the request name goes into selector, a PropertyInfo array is filled from the session values, and
 * initiateSerViceCall blocks touches and runs LDLoginServices.callService on a new thread with
 * this activity. The Handler fields read a Fail key from each message's data; myHandler then opens
 * the next screen by matching selector, and each report handler deals with its own report. Camera
 * and microphone consent for IPV, RKYC and account closure uses a stored yes/no preference, a
 * consent popup and Dexter permission checks, and pendingPermission tells the callback which flow
 * to resume.
 */
package com.obtanex.drawerwithswipetabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.ApppRater;
import com.obtanex.Common.CameraUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * One activity serves the whole menu. It is its own OnClickListener, so every tile and info icon
 * registered in onCreate lands in onClick, which switches on the clicked view's id.
 */
public class LDMenus extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout nsdlFinancialButton;
    public LinearLayout ldLayout;
    /**
     * Used by the logout flow. logoutService replaces the general wait dialog built in onCreate
     * with a non-cancellable Logging Out dialog, and myHandler dismisses that dialog when the
     * logout reply reports failure.
     */
    public ProgressDialog progressDialog;
    public String BalanceFile;
    public String BankFile;
    public LinearLayout cdslLayout;
    public LinearLayout nsdlLayout;
    public LinearLayout shortLongTermButton;
    public LinearLayout form10dbButton;
    /**
     * Holds whichever OTP popup was shown last. AccClosureshowOtpPopup and showOtpPopup both
     * assign it, and their resend and cancel listeners close the popup through this field, so only
     * the latest popup is reachable here.
     */
    public Dialog otpDialog;
    public LinearLayout spanMarginButton;
    public LinearLayout portfolioReturnsButton;
    /**
     * Countdown that re-enables the resend button of an OTP popup. startService assigns a new
     * timer for each popup, and onBackPressed cancels the current one so it stops ticking and
     * never reaches onFinish.
     */
    public CountDownTimer resendTimer;
    public LinearLayout nbfcFundingButton;
    public LinearLayout futurePurchaseButton;
    public LinearLayout cashTradeButton;
    /**
     * Set to this at the start of onCreate, before any dialog or theme code runs. The alerts use
     * it as the Context for loading the times_new_roman font, and whitecolor uses it to resolve
     * the icon tint, so it must be assigned before any of them.
     */
    public LDMenus activityInstance;
    public LinearLayout derivativeTradeButton;
    /**
     * Views of the current OTP popup, rebound every time a popup is built. startService receives
     * the resend button and cancel text from these fields and changes their text, state and
     * visibility as the countdown runs.
     */
    public Button submitOtpButton;
    public LinearLayout clientMasterButton;
    public Button resendOtpButton;
    public LinearLayout inPersonButton;
    public TextView cancelOtpText;
    public LinearLayout ipvStatusButton;
    public CheckBox termsCheckBox;
    public LinearLayout rekycButton;
    public TextView consentText;
    /**
     * SQL text assembled by the NCS, GCNOS, GDNOS and exchange-list requests. Each starts with
     * p_sl and a pipe; when several statements are gathered they are separated by a tilde.
     */
    public String PQueryGC;
    public String PQueryGD;
    public String PQueryLedger;
    public String PQueryNCS;
    public String PaymentFile;
    public String ProfileFile;
    public LinearLayout stocksMovementButton;
    public LinearLayout otpDialogLayout;
    public LinearLayout familyGroupButton;
    public LinearLayout paymentRequestButton;
    public LinearLayout contractNoteButton;
    public LinearLayout itrFormButton;
    public LinearLayout investmentIdeasButton;
    public LinearLayout tradingCallsButton;
    public LinearLayout closeAccountButton;
    public LinearLayout rkycStatusButton;
    public RelativeLayout backLayout;
    public RelativeLayout atomPaymentLayout;
    /**
     * Indeterminate spinner shown while a request runs. Nearly every reply handler hides it
     * through a post with a 10 ms delay on the main looper, and several catch blocks do the same
     * after a failure.
     */
    public ProgressBar progressBar;
    /**
     * The MyShaPreff preferences file. It holds the per-flow consent answers (closure, rkyc, ipv),
     * the once-a-day birthday flag, and the Rkyc_Status_Mobile_Flag and FACTA values that
     * REKYCHandler reads.
     */
    public SharedPreferences appPrefs;
    private int currentColor;
    /**
     * Four editors opened on the same appPrefs in onCreate. Each keeps its own pending changes, so
     * a value put through one editor is written only when that same editor's apply or commit runs.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences.Editor spareEditor;
    public SharedPreferences.Editor rkycEditor;
    public String firmBank;
    public SharedPreferences.Editor extraEditor;
    public ImageView userProfileImage;
    public Calendar calendar;
    public TextView toolbarTitle;
    /**
     * One-based month as a string, taken from Calendar.MONTH plus one. It is used only to decide
     * which form of the financial year applies.
     */
    public String currentMonth;
    public RelativeLayout parentLayout;
    /**
     * Starts as the calendar year and is rewritten in onCreate to the form start-end. PaymentReq1
     * compares it with Constants.ConLDFinYrs, and the financial statement screens receive it as
     * currFINYR.
     */
    public String financialYear;
    public LinearLayout ultimateDeliveryButton;
    public RelativeLayout mainLayout;
    public LinearLayout financialStatementButton;
    public String spareText;
    public LinearLayout ncsButton;
    public String spareValue;
    public LinearLayout ndsButton;
    public LinearLayout gcnosButton;
    public ImageView ncsInfoIcon;
    /**
     * Pipe-joined session string built in onCreate. It holds the firm number, client id, the ##
     * marker, data string, financial year, the firm number again and today's date. The
     * LD_DataTable requests send it followed by a pipe.
     */
    public String p_sl;
    public String paymentMode;
    public LinearLayout gdnosButton;
    public ImageView ndsInfoIcon;
    public LinearLayout rakshakButton;
    /**
     * Buttons and values of the older menu that the reply handlers (LDMenus$N) still touch; this
     * layout has no such buttons, so onCreate gives them detached views.
     */
    public View fatcaButton, otherMenuButton, extraButton, sButton, otherButton;
    public String stashedValue, pendingValue;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public ImageView financialInfoIcon;
    public String res;
    public LinearLayout paymentRequestLayout;
    public ImageView ultimateInfoIcon;
    /**
     * Names the request in flight. Every request method sets it before calling
     * initiateSerViceCall, and myHandler chooses what to open by comparing it. A second request
     * started before the first reply arrives changes which branch that reply takes.
     */
    public String selector;
    public LinearLayout contractNoteLayout;
    public ImageView rakshakInfo;
    public String temp;
    public LinearLayout buySellButton;
    public ImageView gcnosInfoIcon;
    public LinearLayout cdslHoldingButton;
    public ImageView gdnosInfoIcon;
    public LinearLayout cdslTransactionButton;
    public ImageView shortLongInfoIcon;
    public LinearLayout cdslFinancialButton;
    public ImageView familyInfoIcon;
    public LinearLayout nsdlHoldingButton;
    public ImageView fundInfoIcon;
    public LinearLayout nsdlTransactionButton;
    /**
     * The Theme preferences file. Its default key picks between whitecolor and colorFul in
     * onCreate.
     */
    public SharedPreferences themePrefs;
    /**
     * Private reply handlers built in onCreate. Code outside this class reaches them through the
     * static getLoginChkHandler, getMyHandler and getFinStatHandler.
     */
    private Handler loginChkHandler = null;
    private Handler myHandler = null;
    private Handler finStatHandler = null;
    /**
     * Public reply handlers, also built in onCreate. Several of them set their own field to null
     * once they accept a reply, so each serves one request until onCreate runs again.
     */
    public Handler ncsHandler = null;
    public Handler ndsHandler = null;
    public Handler gcnosHandler = null;
    public Handler gdnosHandler = null;
    public Handler rakHandler = null;
    public Handler payHandler = null;
    public Handler BySellHandler = null;
    public Handler NBFCFunding = null;
    public Handler clientMasterHandler = null;
    public Handler cdslHoldingHandler = null;
    public Handler IPVHandler = null;
    public Handler accountclosureHandler = null;
    public Handler IPVStatusHandler = null;
    public Handler REKYCHandler = null;
    public Handler REKYCStatusHandler = null;
    public Handler CircularHandler = null;
    public Handler investmentIdeasHandler = null;
    public Handler FuturePurchase = null;
    /**
     * Name of the preferences file behind appPrefs. onBackPressed opens the same file by its
     * literal name.
     */
    public final String ShaPref = "MyShaPreff";
    /**
     * Set by onPause and cleared inside the delayed block in onResume. It marks that tiles
     * disabled before another screen opened must be enabled again when the user returns.
     */
    public boolean pausechck = false;
    public String scratchText = "";
    public final int MEDIA_TYPE_IMAGE = 1;
    public final int MEDIA_TYPE_VIDEO = 2;
    public final String MyTheme = "Theme";
    /**
     * Request code that onRequestPermissionsResult passes to askForPermission when it asks again
     * for fine location.
     */
    public final Integer locationRequestCode = 3;
    /**
     * Set to Granted by onRequestPermissionsResult when the first permission in a result turns out
     * to be held.
     */
    public String Premission = "";
    /**
     * Names the consent flow a camera and microphone request should resume: rkyc, ipv or closure.
     * It is set before the Dexter check starts and read in the check's callback. myHandler's
     * server-problem alert also reads it, so a failed ipv flow can be marked inactive.
     */
    public String pendingPermission = "";
    /**
     * Life-cycle marker: start when a request begins, Handler when a reply is handled, and stop in
     * onStop.
     */
    public String requestState = "";
    public String extraValue = "";
    /**
     * Countdown length in milliseconds (timerDelay) and in seconds (timerSeconds), set together by
     * startService from the seconds value it is given.
     */
    public Integer timerDelay = 0;
    public Integer timerSeconds = 0;
    /**
     * Last OTP typed into a popup and submitted. serviceCallIPV sends it as tnVerificationOTP, so
     * a submit must come before the save.
     */
    public String otpValue = "";

    /**
     * Asks the runtime to run pending finalizers and then a collection, once through Runtime and
     * once through System. onResume calls it on every return to the menu. Both calls are requests
     * that the VM may defer.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Closes the dialog and ignores the view. Its signature fits a click lambda, which is how
     * popupUserPermission uses it for the cancel button.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Starts the account-closure OTP request. The nine SOAP parameters hold the client code,
     * branch id, the CLOSURE option, and empty new mobile and email values. Firm number, financial
     * year, data string and BO id come from the Constants of whichever login type is active.
     */
    private void AccClosureOTP() {
        requestState = "start";
        // Shows the spinner and blocks touches. initiateSerViceCall blocks them again below, which
        // only sets the same window flag a second time.
        progressBar.setVisibility(View.VISIBLE);
        disableUII();
        selector = "closureotp";
        PropertyInfo[] pInfo1 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pInfo1[0].setName("tcClientcode");
        pInfo1[0].setValue(Constants.LD_UID);
        pInfo1[1].setName("lcFirmnumber");
        pInfo1[2].setName("lcFinancialYear");
        pInfo1[3].setName("lcBranchId");
        pInfo1[3].setValue(Constants.ConBranchId);
        pInfo1[4].setName("lcDataString");
        pInfo1[5].setName("tcNewMobile");
        pInfo1[5].setValue("");
        pInfo1[6].setName("tcNewEmailid ");
        pInfo1[6].setValue("");
        pInfo1[7].setName("tcOption");
        pInfo1[7].setValue("CLOSURE");
        pInfo1[8].setName("tcClientboid");
        // Login type is compared without regard to case. For LD the BO id slot at index 8 keeps no
        // value; for CDSL and NSDL it carries that depository's user id. Any other login type
        // leaves indices 1, 2, 4 and 8 without values.
        if (Constants.LoginType.equalsIgnoreCase("LD")) {
            pInfo1[1].setValue(Constants.ConLDFirmNum);
            pInfo1[2].setValue(Constants.ConLDFinYrs);
            pInfo1[4].setValue(Constants.LD_ConStr);
        } else if (Constants.LoginType.equalsIgnoreCase("CDSL")) {
            pInfo1[8].setValue(Constants.ConCDSLUsrId);
            pInfo1[1].setValue(Constants.ConCDSLFirmNo);
            pInfo1[2].setValue(Constants.ConCDSLFinYrs);
            pInfo1[4].setValue(Constants.CDSL_ConStr);
        } else if (Constants.LoginType.equalsIgnoreCase("NSDL")) {
            pInfo1[8].setValue(Constants.ConNSDLUsrId);
            pInfo1[1].setValue(Constants.ConNSDLFirmNo);
            pInfo1[2].setValue(Constants.ConNSDLFinYrs);
            pInfo1[4].setValue(Constants.NSDL_ConStr);
        }
        // EkycOtp is the service method name. The array is handed over as it is and read on the
        // worker thread, so it must not be changed after this call.
        initiateSerViceCall("EkycOtp", pInfo1);
    }

    /**
     * Paints each tile with a two-colour diagonal gradient. The three arrays run in parallel:
     * index i of startColors and endColors colours the tile at index i of R_button_ids. All three
     * must keep the same length, 38 today, and the same order.
     */
    public void colorFul() {

        int[] startColors = new int[]{-7725283, -16640, -16693135, -15675036, -12625141, -14505740, -10402939, -162735, -6009599,
                -14787757, -420481, -11464599, -9607282, -1214882, -15153367, -6335274, -23315, -1726877, -25504,
                -227196, -8496842, -11914188, -24064, -3051932, -2512185, -15153367, -1507328, -8384171, -16693135,
                -19664, -3910552, -11844836, -12625141, -28928, -4576944, -14330714, -5439323, -1214882};
        int[] endColors = new int[]{-614246, -333187, -9840979, -9240650, -11097297, -13053499, -12013121, -17041, -1469647, -9255110,
                -337763, -2982913, -608820, -87976, -68352, -2044966, -347695, -3492, -672107, -334169, -668794,
                -3567445, -65536, -13107200, -12252613, -857588, -1536284, -2513432, -8134980, -205657, -2314044,
                -4731049, -11097297, -735346, -1275741, -9332774, -1283354, -87976};

        int[] R_button_ids = new int[]{R.id.btnNCS1, R.id.btnNDS1, R.id.btnFinStat1, R.id.btnUltDel1, R.id.btnRakUtilTab1, R.id.btnGCNOS1, R.id.btnGDNOS1,
                R.id.PaymentReq1, R.id.btnContract1, R.id.btnMkt1, R.id.btnSpanMarginBreakup, R.id.btnshortlongterm,
                R.id.btnform10db,
                R.id.btnPortfolioReturns, R.id.btnfuturepurchased, R.id.btnNbfcFunding, R.id.btnClientMaster, R.id.btnCashTrade, R.id.btnDerTrade, R.id.btnInPerson,
                R.id.btnIpvStatus, R.id.btnRefer, R.id.btnAtomPayment, R.id.btnRekyc, R.id.btnStocksMovement, R.id.btnFamilyGroup, R.id.btnCircular, R.id.btnITRForm, R.id.btnInvestmentIdeas, R.id.btnTradingCalls, R.id.btnCloseAccount,
                R.id.btnCdslHolding, R.id.btnCdslFinancial, R.id.btnCdslTransaction,
                R.id.btnNsdlHolding, R.id.btnNsdlFinancial, R.id.btnNsdlTransaction, R.id.btnRkycStatus};


        // The loop is bounded by the id array; if that array grows past the colour arrays, the
        // lookup throws ArrayIndexOutOfBoundsException. Each id must exist in new_new_menus,
        // because a missing one makes findViewById return null and setBackground then throws.
        for (int index = 0; index < R_button_ids.length; index++) {
            // BR_TL runs the gradient from the bottom-right corner, where the start colour sits,
            // to the top-left corner, where the end colour sits.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{startColors[index], endColors[index]});
            findViewById(R_button_ids[index]).setBackground(gradientDrawable);

        }

        // In this theme the LD section behind the tiles takes the flat tint colour.
        findViewById(R.id.ldLayout).setBackgroundColor(getResources().getColor(R.color.tintColor));


    }

    /**
     * White theme. Tiles get the flat tileColor, the back strip gets menusForeground, and every
     * icon gets a tintColor filter. onCreate chooses either this method or colorFul.
     */
    public void whitecolor() {
        // Every id here must name an ImageView in the layout, because the loop below casts each
        // lookup result to ImageView.
        int[] R_Icon_ids = new int[]{R.id.menuu1, R.id.ncsInfo, R.id.menuu2, R.id.ndsInfo, R.id.menuu3, R.id.financialInfo, R.id.menuu4,
                R.id.ultimateInfo, R.id.menuu33, R.id.rakshakInfo, R.id.menuu5, R.id.gcnosInfo, R.id.menuu6, R.id.gdnosInfo,
                R.id.menuu66, R.id.menuu8, R.id.menuu88, R.id.menuu1212, R.id.menuu333, R.id.shortLongInfo, R.id.menuu444,
                R.id.menuu1414, R.id.menuu1717, R.id.menuu1818, R.id.menuu1515, R.id.menuu17517, R.id.menuu1518, R.id.menuu175177,
                R.id.menuu15188, R.id.menuu15151515, R.id.iconFund, R.id.fundInfo, R.id.rkycicon, R.id.menuu151515, R.id.iconfamily, R.id.familyInfo,R.id.circularicon, R.id.itrIcon,
                R.id.iconInvestment, R.id.Imgtradingcall, R.id.menuu1223, R.id.menuu10, R.id.menuu9, R.id.menu99, R.id.menuu12, R.id.menuu13, R.id.menu14, R.id.iconRkycStatus};

        // The same 38 tile ids as in colorFul, given one flat colour here instead of gradients.
        int[] R_Backgrund_ids = new int[]{R.id.btnNCS1, R.id.btnNDS1, R.id.btnFinStat1, R.id.btnUltDel1, R.id.btnRakUtilTab1, R.id.btnGCNOS1, R.id.btnGDNOS1,
                R.id.PaymentReq1, R.id.btnContract1, R.id.btnMkt1, R.id.btnSpanMarginBreakup, R.id.btnshortlongterm, R.id.btnform10db,
                R.id.btnPortfolioReturns, R.id.btnfuturepurchased, R.id.btnNbfcFunding, R.id.btnClientMaster, R.id.btnCashTrade, R.id.btnDerTrade, R.id.btnInPerson,
                R.id.btnIpvStatus, R.id.btnRefer, R.id.btnAtomPayment, R.id.btnRekyc, R.id.btnStocksMovement, R.id.btnFamilyGroup,
                R.id.btnCircular, R.id.btnITRForm, R.id.btnInvestmentIdeas, R.id.btnTradingCalls, R.id.btnCloseAccount,
                R.id.btnCdslHolding, R.id.btnCdslFinancial, R.id.btnCdslTransaction, R.id.btnNsdlHolding, R.id.btnNsdlFinancial, R.id.btnNsdlTransaction, R.id.btnRkycStatus};


        for (int R_button_id : R_Backgrund_ids) {
            findViewById(R_button_id).setBackgroundColor(getResources().getColor(R.color.tileColor));
        }
        // Needs backLayout to be bound first; onCreate binds llback before it picks a theme.
        backLayout.setBackgroundColor(getResources().getColor(R.color.menusForeground));
        // MULTIPLY multiplies each icon pixel by the tint, so light parts of an icon take the tint
        // colour while dark parts stay dark. activityInstance supplies the Context for the colour
        // lookup.
        for (int R_Icon_id : R_Icon_ids) {
            ((ImageView) findViewById(R_Icon_id)).setColorFilter(ContextCompat.getColor(activityInstance, R.color.tintColor), PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * Adds nothing to the framework's onStart. It is declared final so subclasses cannot replace
     * it.
     */
    @Override
    public final void onStart() {
        super.onStart();

    }

    /**
     * FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks. This overload
     * with flags needs API 24 or later.
     */
    private static Spanned getSpannedText(String value) {
        return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT);
    }

    /**
     * Public static entry so the static nested ViewDialog can render help text without an LDMenus
     * instance.
     */
    public static Spanned toSpanned(String value) {
        return getSpannedText(value);
    }

    /**
     * Hands the exit code 10 to AppUtils.exitProcess. restartApp calls it right after starting the
     * launch activity.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Paints MainLayout with the three-stop gradient of the current light or dark palette at a 270
     * degree angle. The lookup needs the layout, so this runs in onCreate after setContentView.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.MainLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Back never pops this activity by itself, because super.onBackPressed is not called. For an
     * LD login it asks whether to log out. For any other login type it opens New_LD_Login_Screen
     * on top and leaves this activity in the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            // Cdsltxtpar is shared state, set to Stop1 whenever back is pressed on this screen.
            Constants.Cdsltxtpar = "Stop1";
            // Reopens MyShaPreff by its literal name, the same file onCreate opened through
            // ShaPref.
            appPrefs = getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
            prefsEditor = appPrefs.edit();
            String user = appPrefs.getString("user", null);
            // The resend countdown exists only after an OTP popup has been shown, hence the null
            // check. Cancelling it stops further ticks and the final onFinish.
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            if (Constants.LoginType.equalsIgnoreCase("LD")) {
                AlertDialog alertJ1 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                alertJ1.setTitle("Alert");
                alertJ1.setCancelable(false);
                alertJ1.setMessage("Are you sure you want to logout ?");
                // setButton fills the positive slot and setButton2 the negative one, so NO takes
                // the positive position and YES the negative one.
                alertJ1.setButton("NO", (dialog, which) -> {


                    ((AlertDialog) dialog).cancel();

                });
                // YES records logout as the selector and calls logoutService. That shows its own
                // progress dialog and sends the Logout request; myHandler then opens the login
                // screen or reports the failure.
                alertJ1.setButton2("YES", (dialog, which) -> {
                    selector = "logout";
                    logoutService(LDMenus.this);
                });

                // The message TextView exists only once the dialog is shown, so the font is
                // applied after show(). Every alert in this file follows the same order.
                alertJ1.show();
                TextView alertMessage = alertJ1.findViewById(android.R.id.message);
                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance, R.font.times_new_roman));
            } else {
                Intent i = new Intent(LDMenus.this, New_LD_Login_Screen.class);
                startActivity(i);
            }


        } catch (Exception e) {
            e.getMessage();
        }


    }


    /**
     * Lets touches reach the window again. The change is posted to the main looper 100 ms later,
     * so a worker thread may call this method. A disableUII posted earlier runs first, because
     * both wait the same 100 ms on the same queue.
     */
    public void enableUI() {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed((Runnable) () ->
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    , 100);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE on this activity's window after the same 100 ms delay as enableUI,
     * so the window receives no touch events until enableUI clears the flag. initiateSerViceCall
     * calls this for every request. myHandler's accepted replies, ServiceProductCalll's listener
     * and some failure branches call enableUI.
     */
    public void disableUII() {
        try {

            Handler handler = new Handler(Looper.getMainLooper());


            handler.postDelayed(new Runnable() {

                public void run() {

                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Runs one SOAP request off the main thread. Touches are blocked first, then a new thread
     * calls LDLoginServices.callService with this activity, the method name and the parameters.
     * Callers set selector and requestState beforehand, because those are what the reply handling
     * reads.
     */
    public final void initiateSerViceCall(String methodName, PropertyInfo[] pInfo) {
        disableUII();
        // Each call gets its own new thread, started at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new LDLoginServices().callService(LDMenus.this, methodName, pInfo);
            }
        }).start();
    }

    /**
     * Shows a modal Logging Out dialog and sends Logout with the LD firm, year, branch, data
     * string and client code. The dialog cannot be cancelled, so it stays until myHandler's logout
     * branch dismisses it on failure, or until the activity finishes on success.
     */
    public void logoutService(Activity activity) {
        selector = "logout";
        requestState = "start";
        appPrefs.getString("user", "");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Logging Out...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pInfo[0].setName("tcFirmnumber");
        pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("tcFinancialYear");
        pInfo[1].setValue(Constants.ConLDFinYrs);
        pInfo[2].setName("tcBranchId");
        pInfo[2].setValue(Constants.ConBranchId);
        pInfo[3].setName("tcDataString");
        pInfo[3].setValue(Constants.LD_ConStr);
        pInfo[4].setName("tcClientcode");
        pInfo[4].setValue(Constants.LD_UID);
        initiateSerViceCall("Logout", pInfo);
    }

    /**
     * Turns one Unicode code point into a String. Character.toChars returns a surrogate pair for
     * code points above 0xFFFF, so 0x1F60A yields a String of two chars.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Single click handler for every tile and info icon registered in onCreate. Tiles that open a
     * local screen start it at once. Tiles that need server data set requestState and selector,
     * build a PropertyInfo array and call initiateSerViceCall, after which a reply handler opens
     * the report. Consent-guarded tiles go through popupUserPermission first.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        // Switches on the clicked view's id. Ids that are not listed reach default and do nothing.
        switch (v.getId()) {
            // Opens the user-input screen directly, without a request. On failure, hiding the
            // progress bar is posted 10 ms later on the main looper.
            case R.id.btnUltDel1:
                try {
                    Intent intent = new Intent(LDMenus.this, UltimateDeliveryUserInput.class);
                    startActivity(intent);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 10);
                }

                break;

            // Account closure needs a stored closure consent first. Without it (a missing key
            // defaults to no) the consent popup runs instead. Its permission callback stores yes
            // and starts the closure OTP itself.
            case R.id.btnCloseAccount:
                try {
                    if (appPrefs.getString("closure", "no").equalsIgnoreCase("no")) {
                        popupUserPermission("closure");
                        // This break inside the try ends the whole switch case, so the
                        // confirmation dialog below is skipped.
                        break;
                    }

                    AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                    alertJ11.setTitle("Alert");
                    alertJ11.setCancelable(false);
                    alertJ11.setMessage("Do you want to close account ?");
                    // Yes goes straight to AccClosureOTP through the static startClosureOtp
                    // bridge; No only closes the dialog.
                    alertJ11.setButton("Yes", (dialog, which) -> startClosureOtp(LDMenus.this));
                    alertJ11.setButton2("No", (dialog, which) -> {

                    });

                    alertJ11.show();
                    TextView alertMessage = alertJ11.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance, R.font.times_new_roman));

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // The NCS help icon opens the PopupColorDialog activity rather than a ViewDialog;
            // onCreate hides this icon but still registers it.
            case R.id.ncsInfo:
                try {
                    Intent i = new Intent(LDMenus.this, PopupColorDialog.class);
                    startActivity(i);
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // on failure the help entries below are tried in turn
            case R.id.financialInfo:
                try {
                    // Each help icon shows a ViewDialog with a report title and an HTML help
                    // string resource, rendered through toSpanned.
                    new ViewDialog().showDialog(LDMenus.this, "Financial Statement", getResources().getString(R.string.help_financial));
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.gcnosInfo:
                try {
                    new ViewDialog().showDialog(LDMenus.this, "Global Cash Net Outstanding", getResources().getString(R.string.help_gcnos));
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.familyInfo:
                try {
                    new ViewDialog().showDialog(LDMenus.this, "Family Group", getResources().getString(R.string.help_family_reports));
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.fundInfo:
                try {
                    new ViewDialog().showDialog(LDMenus.this, "Fund Transfer", getResources().getString(R.string.alert_fund_transfer));
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.shortLongInfo:
                try {
                    new ViewDialog().showDialog(LDMenus.this, "Short Term Long Term Report", getResources().getString(R.string.help_shortLong));
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.btnIpvStatus:
                // Asks the server for the in-person verification status. The LD firm, year, branch
                // and data string are sent whatever the login type is.
                try {
                    requestState = "start";
                    selector = "IPVStatus";
                    // Only mainLayout is disabled here. The other tiles stay enabled while the
                    // request runs, apart from the touch block that initiateSerViceCall adds.
                    mainLayout.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo[0].setName("tcClientcode");
                    pInfo[0].setValue(Constants.LD_UID);
                    pInfo[1].setName("lcFirmnumber");
                    pInfo[1].setValue(Constants.ConLDFirmNum);
                    pInfo[2].setName("lcFinancialYear");
                    pInfo[2].setValue(Constants.ConLDFinYrs);
                    pInfo[3].setName("lcBranchId");
                    pInfo[3].setValue(Constants.ConBranchId);
                    pInfo[4].setName("lcDataString");
                    pInfo[4].setValue(Constants.LD_ConStr);
                    initiateSerViceCall("IPVStatus", pInfo);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // Notional cash segment request. Disabling the tiles is deferred by 100 ms on the main
            // looper, while the selector and spinner are set at once, before the request leaves.
            case R.id.btnNCS1:
                try {

                    // The deferred block disables the report tiles and the parent layouts. The
                    // reply handlers, and onResume after a pause, enable them again.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "NCS";
                    progressBar.setVisibility(View.VISIBLE);

                    // PQueryNCS gathers two statements behind the p_sl prefix, separated by a
                    // tilde: today's open settlements joined with their exchange, and the firm's
                    // product list. Both are keyed by the LD firm number.
                    PQueryNCS = p_sl + "|";
                    PQueryNCS = PQueryNCS
                            + "select Distinct Settle.Exchcode  As Str1, Settle.Groupname As Str2, Settle.Vallan As Str3, Settle.Groupcode As Str4, Exchange.operation As Str5 from Settle,Exchange where  Settle.Firmnumber = '"
                            + Constants.ConLDFirmNum
                            + "'   and Settle.firmnumber=Exchange.firmnumber    and Settle.Exchcode=Exchange.code and Settle.Op_Date >=  to_date('"
                            + Constants.ConTodayDate
                            + "', 'dd/mm/yyyy') and Settle.Cl_Date <= to_date('"
                            + Constants.ConTodayDate
                            + "', 'dd/mm/yyyy') Order by 1, 2, 3~";

                    PQueryNCS = PQueryNCS
                            + "select CPRODUCTDESCRIPTION as STR1,NPRODUCTCODE as STR2  from tblproduct where cFirmnumber in ('"
                            + Constants.ConLDFirmNum
                            + "')";

                    PropertyInfo[] pInfo19 = new PropertyInfo[2];

                    // The request itself carries p_sl with a trailing pipe in p_SQL and the report
                    // name in tcOption.
                    pInfo19[0] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo19[0].setName("p_SQL");
                    pInfo19[0].setValue(p_sl + "|");

                    pInfo19[1] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo19[1].setName("tcOption");
                    pInfo19[1].setValue("Notional Cash Segment");

                    initiateSerViceCall("LD_DataTable", pInfo19);
                } catch (Exception e) {
                    // Failures are reported to the app tracker and logged; only the spinner is
                    // reset, 10 ms later.
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 10);
                }
                break;
            // The depository transaction, holding and statement tiles open their screens directly;
            // any failure to start one is swallowed.
            case R.id.btnNsdlTransaction:
                try {
                    startActivity(new Intent(LDMenus.this, NSDLTxnUsrIP.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnNsdlHolding:
                try {
                    startActivity(new Intent(LDMenus.this, NSDLHldUsrIP.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Funding request with seven parameters: firm, today's date, client code, branch,
            // financial year, the session start date and the data string. Unlike the other report
            // tiles, the deferred block also disables the funding tile itself and shows the
            // spinner, and it leaves the short/long-term tile alone.
            case R.id.btnNbfcFunding:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);
                        nbfcFundingButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);


                    }, 100);

                    requestState = "start";
                    selector = "NBFCFunding";
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo[0].setName("lcFirmNumber");
                    pInfo[0].setValue(Constants.ConLDFirmNum);
                    pInfo[1].setName("lcTodaysDate");
                    pInfo[1].setValue(Constants.ConTodayDate);
                    pInfo[2].setName("lcClientcode");
                    pInfo[2].setValue(Constants.LD_UID);
                    pInfo[3].setName("lcBranchId");
                    pInfo[3].setValue(Constants.ConBranchId);
                    pInfo[4].setName("lcFinancialYear");
                    pInfo[4].setValue(Constants.ConLDFinYrs);
                    pInfo[5].setName("lcStartdate");
                    pInfo[5].setValue(Constants.ConStartDt);
                    pInfo[6].setName("lcDataString");
                    pInfo[6].setValue(Constants.LD_ConStr);

                    initiateSerViceCall("getNBFCFuncding", pInfo);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case R.id.btnNsdlFinancial:
                try {
                    startActivity(new Intent(LDMenus.this, NSDLFinStatUI.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // FinancialType is shared state that later screens read. It is set before the screen
            // starts, and onResume resets it to empty when the user comes back here.
            case R.id.btnFamilyGroup:
                Constants.FinancialType = "family";
                startActivity(new Intent(LDMenus.this, FamilyGroupMainUI.class));
                break;
            // Financial statement tile. It does not set selector, because the outcome comes back
            // through the listener that ServiceProductCalll passes with its getEkycStatus call.
            case R.id.btnFinStat1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    // The spinner is shown at once while the tiles are disabled 100 ms later; the
                    // listener in ServiceProductCalll unblocks touches when the call ends.
                    progressBar.setVisibility(View.VISIBLE);

                    ServiceProductCalll();

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() ->
                            progressBar.setVisibility(View.INVISIBLE), 10);
                }

                break;
            // Global cash outstanding request. The three statements in PQueryGC, separated by
            // tildes, list exchanges whose segment is not D, the firm's products, and the exchange
            // groups other than YC.
            case R.id.btnGCNOS1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "GCNOS";
                    progressBar.setVisibility(View.VISIBLE);

                    PQueryGC = p_sl + "|";
                    PQueryGC = PQueryGC
                            + "select Exchange.code as STR1,Exchange.Operation as STR2,Exchange.Firmnumber as STR3 from Exchange,tblfirmcreation where Exchange.csegmentpermitted!='D' and tblfirmcreation.cuserfirmcode=Exchange.Firmnumber and tblfirmcreation.nClientlevel=1 order by 3,1~";
                    PQueryGC = PQueryGC
                            + "select Trim(CPRODUCTDESCRIPTION) as STR1,NPRODUCTCODE as STR2  from tblproduct where cFirmnumber='"
                            + Constants.ConLDFirmNum
                            + "' order by STR1~";
                    PQueryGC = PQueryGC
                            + "select Trim(booktype) as STR1,groupcode as STR2,code as STR3  from Exgroup where Firmnumber='"
                            + Constants.ConLDFirmNum
                            + "' and groupcode <> 'YC' order by 3,1";

                    PropertyInfo[] pInfo20 = new PropertyInfo[2];
                    pInfo20[0] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo20[0].setName("p_SQL");
                    pInfo20[0].setValue(p_sl + "|");

                    pInfo20[1] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo20[1].setName("tcOption");
                    pInfo20[1].setValue("Global Cash Net Outstanding");

                    initiateSerViceCall("LD_DataTable", pInfo20);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() ->
                            progressBar.setVisibility(View.INVISIBLE), 100);

                    Log.d("", e.toString());
                }
                break;
            // Derivative counterpart of GCNOS. The first statement keeps exchanges whose segment
            // is D; the product and group statements are the same.
            case R.id.btnGDNOS1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "GDNOS";
                    progressBar.setVisibility(View.VISIBLE);

                    PQueryGD = p_sl + "|";
                    PQueryGD = PQueryGD
                            + "select Exchange.code as STR1,Exchange.Operation as STR2,Exchange.Firmnumber as STR3 from Exchange,tblfirmcreation where Exchange.csegmentpermitted='D' and tblfirmcreation.cuserfirmcode=Exchange.Firmnumber and tblfirmcreation.nClientlevel=1 order by 3,1~";
                    PQueryGD = PQueryGD
                            + "select Trim(CPRODUCTDESCRIPTION) as STR1,NPRODUCTCODE as STR2  from tblproduct where cFirmnumber='"
                            + Constants.ConLDFirmNum
                            + "' order by STR1~";
                    PQueryGD = PQueryGD
                            + "select Trim(booktype) as STR1,groupcode as STR2,code as STR3  from Exgroup where Firmnumber='"
                            + Constants.ConLDFirmNum
                            + "' and groupcode <> 'YC' order by 3,1";

                    PropertyInfo[] pInfo21 = new PropertyInfo[2];
                    pInfo21[0] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo21[0].setName("p_SQL");
                    pInfo21[0].setValue(p_sl + "|");

                    pInfo21[1] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo21[1].setName("tcOption");
                    pInfo21[1].setValue("Family Global Derivative Net Outstanding");

                    initiateSerViceCall("LD_DataTable", pInfo21);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() ->
                            progressBar.setVisibility(View.INVISIBLE), 10);

                }
                break;
            // Notional derivative request. Unlike NCS, no statement text is assembled here; only
            // p_sl with a pipe and the report name are sent.
            case R.id.btnNDS1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "NDS";
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo18 = new PropertyInfo[2];

                    pInfo18[0] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo18[0].setName("p_SQL");
                    pInfo18[0].setValue(p_sl + "|");

                    pInfo18[1] = new org.ksoap2.serialization.PropertyInfo();
                    pInfo18[1].setName("tcOption");
                    pInfo18[1].setValue("Notional Derivative Segment");

                    initiateSerViceCall("LD_DataTable", pInfo18);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() ->
                            progressBar.setVisibility(View.INVISIBLE), 10);

                }
                break;
            // Offer-to-buy request: getCompanyListable with the fixed menu name LD Offer To Buy.
            // BySellHandler checks Constants.strScripName for an empty list before it opens
            // BuySellOption, and myHandler's BuySell branch opens the same screen.
            case R.id.btnMkt1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "BuySell";
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo6 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo6[0].setName("lcFirmNumber");
                    pInfo6[0].setValue(Constants.ConLDFirmNum);
                    pInfo6[1].setName("lcClientCode");
                    pInfo6[1].setValue(Constants.LD_UID);
                    pInfo6[2].setName("lcMenuName");
                    pInfo6[2].setValue("LD Offer To Buy");
                    pInfo6[3].setName("lcDataString");
                    pInfo6[3].setValue(Constants.LD_ConStr);
                    pInfo6[4].setName("lcFinancialYear");
                    pInfo6[4].setValue(Constants.ConLDFinYrs);
                    pInfo6[5].setName("lcBranchId");
                    pInfo6[5].setValue(Constants.ConBranchId);

                    initiateSerViceCall("getCompanyListable", pInfo6);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() ->
                            progressBar.setVisibility(View.INVISIBLE), 10);
                }
                break;
            // Client snapshot request for the Rakshak tile. p_sql repeats the p_sl layout,
            // p_ConnectionString carries the IsRakshak code, and the span and query switches go as
            // booleans.
            case R.id.btnRakUtilTab1:
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        shortLongTermButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);

                    }, 100);

                    requestState = "start";
                    selector = "Rakshak";
                    progressBar.setVisibility(View.VISIBLE);
                    // Same fields and order as p_sl: firm|client|##|data string|year|firm|today.
                    String vUserName = Constants.ConLDFirmNum + "|" +
                            Constants.LD_UID + "|" + "##" + "|" +
                            Constants.LD_ConStr + "|" +
                            Constants.ConLDFinYrs + "|" +
                            Constants.ConLDFirmNum + "|" +
                            Constants.ConTodayDate;

                    PropertyInfo[] pInfo1 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo1[0].setName("p_UserId");
                    pInfo1[0].setValue("");
                    pInfo1[1].setName("p_UserPass");
                    pInfo1[1].setValue("");
                    pInfo1[2].setName("p_ConnectionString");
                    pInfo1[2].setValue(Constants.IsRakshak);
                    pInfo1[3].setName("p_DataString");
                    pInfo1[3].setValue("~forgetme");
                    pInfo1[4].setName("p_TransactionDate");
                    pInfo1[4].setValue(Constants.ConTodayDate);
                    pInfo1[5].setName("ClientCode");
                    pInfo1[5].setValue(Constants.TerminalCode);
                    pInfo1[6].setName("p_BranchCode");
                    pInfo1[6].setValue(Constants.ConBranchId);
                    pInfo1[7].setName("ComputerName");
                    pInfo1[7].setValue("LD Mobile");
                    pInfo1[8].setName("Includespan");
                    pInfo1[8].setValue(true);
                    pInfo1[9].setName("UseFoQuery");
                    pInfo1[9].setValue(false);
                    pInfo1[10].setName("p_Called");
                    pInfo1[10].setValue("%@T^S-S(*&%");
                    pInfo1[11].setName("p_Type");
                    pInfo1[11].setValue("S");
                    pInfo1[12].setName("p_sql");
                    pInfo1[12].setValue(vUserName);

                    initiateSerViceCall("MoClientSnapShot", pInfo1);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    // On failure the tiles are enabled again here too, since the request was never
                    // handed to a worker thread.
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(() -> {
                        progressBar.setVisibility(View.INVISIBLE);

                        ultimateDeliveryButton.setEnabled(true);
                        financialStatementButton.setEnabled(true);
                        shortLongTermButton.setEnabled(true);
                        ncsButton.setEnabled(true);
                        ndsButton.setEnabled(true);
                        gcnosButton.setEnabled(true);
                        gdnosButton.setEnabled(true);
                        rakshakButton.setEnabled(true);
                        parentLayout.setEnabled(true);
                        paymentRequestLayout.setEnabled(true);
                    }, 10);

                }

                break;
            // TradeMenuName tells NTradesUI which segment to show: Cash for this tile, Derivative
            // for the next one.
            case R.id.btnCashTrade:
                try {
                    Constants.TradeMenuName = "Cash";
                    startActivity(new Intent(LDMenus.this, NTradesUI.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnDerTrade:
                try {
                    Constants.TradeMenuName = "Derivative";
                    startActivity(new Intent(LDMenus.this, NTradesUI.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnStocksMovement:
                try {
                    startActivity(new Intent(LDMenus.this, StocksMovement.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Re-KYC needs both a stored rkyc consent and the camera and microphone permissions.
            // pendingPermission is set first, because the consent popup and the Dexter callbacks
            // read it to know they must resume this flow.
            case R.id.btnRekyc:
                try {
                    pendingPermission = "rkyc";
                    if (appPrefs.getString("rkyc", "no").equalsIgnoreCase("no")) {
                        popupUserPermission("rkyc");
                        break;
                    }
                    // PackageManager.checkPermission is asked about both permissions. If either is
                    // missing, the Dexter request for API 32 (S_V2) and above, or the one for
                    // older versions, runs; both ask for camera and microphone together.
                    PackageManager pm = getPackageManager();
                    int hasPerm_cam = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
                    int hasPerm_audio = pm.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
                    if (hasPerm_cam != PackageManager.PERMISSION_GRANTED || hasPerm_audio != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            requestCamerOnlyPermission(1);
                        } else {
                            requestCameraPermission(1);
                        }

                    } else {
                        // With both permissions held, consent is stored as yes and the flow
                        // starts. apply queues the write and commit then writes synchronously, so
                        // the value is stored before rkycMethod runs.
                        rkycEditor.putString("rkyc", "yes");
                        rkycEditor.apply();
                        rkycEditor.commit();
                        rkycMethod();
                    }


                } catch (Exception e) {
                    AppUtils.logError(e, "Error at Rkyc click");
                }
                break;

            // Client master request with the LD firm, year, branch, client code and data string.
            // myHandler's ClientMaster branch opens the screen, and clientMasterHandler shows No
            // Details Found when Constants.cdslLength is 0.
            case R.id.btnClientMaster:
                try {

                    requestState = "start";
                    selector = "ClientMaster";
                    mainLayout.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo4 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo4[0].setName("lcFirmNumber");
                    pInfo4[0].setValue(Constants.ConLDFirmNum);
                    pInfo4[1].setName("lcFinancialYear");
                    pInfo4[1].setValue(Constants.ConLDFinYrs);
                    pInfo4[2].setName("lcBranchId");
                    pInfo4[2].setValue(Constants.ConBranchId);
                    pInfo4[3].setName("lcClientcode");
                    pInfo4[3].setValue(Constants.LD_UID);
                    pInfo4[4].setName("lcDataString");
                    pInfo4[4].setValue(Constants.LD_ConStr);

                    initiateSerViceCall("getClientMaster", pInfo4);
                } catch (Exception e) {
                    e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                    mainLayout.setEnabled(false);
                }
                break;

            case R.id.btnCdslFinancial:
                try {
                    startActivity(new Intent(LDMenus.this, CDSLFinStatUI.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Holding-date request against the CDSL database credentials held in Constants.
            case R.id.btnCdslHolding:
                try {

                    requestState = "start";
                    selector = "CdslHolding";
                    mainLayout.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo18 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo18[0].setName("p_LoginName");
                    pInfo18[0].setValue(Constants.CdslDatabaseId);
                    pInfo18[1].setName("p_Password");
                    pInfo18[1].setValue(Constants.CdslDatabasePwd);
                    pInfo18[2].setName("p_nfirmnumber");
                    pInfo18[2].setValue(Constants.ConCDSLFirmNo);
                    pInfo18[3].setName("p_cClientCode");
                    // A CDSL login sends its user id through AESUtils.encrypt. Any other login
                    // sends the id up to the first asterisk in plain form, so an id A*B is sent as
                    // A; an id without an asterisk is sent whole.
                    if (Constants.LoginType.equalsIgnoreCase("CDSL")) {
                        pInfo18[3].setValue(AESUtils.encrypt(Constants.ConCDSLUsrId));
                    } else {
                        if (Constants.ConCDSLUsrId.contains("*")) {
                            String[] newCDSLId = Constants.ConCDSLUsrId.split("\\*");
                            pInfo18[3].setValue((newCDSLId[0]));
                        } else {
                            pInfo18[3].setValue((Constants.ConCDSLUsrId));
                        }
                    }
                    pInfo18[4].setName("dLogindate");
                    pInfo18[4].setValue(Constants.ConTodayDate);
                    pInfo18[5].setName("tcLdClientcode");
                    // The LD client code is sent when an LD user is signed in; otherwise the
                    // encrypted word CDSL takes its place.
                    if (!Constants.LD_UID.isEmpty()) {
                        pInfo18[5].setValue(Constants.LD_UID);
                    } else {
                        String ldId = AESUtils.encrypt("CDSL");
                        pInfo18[5].setValue(ldId);
                    }

                    Log.d("Cdsl holding parameters", pInfo18.toString());

                    initiateSerViceCall("GetHoldingDate", pInfo18);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // In-person verification. Without a stored ipv consent the consent popup runs instead.
            // Otherwise pendingPermission becomes ipv and the Dexter request for the running API
            // level checks camera and microphone; its grant callback sends the IPV OTP.
            case R.id.btnInPerson:
                try {
                    if (appPrefs.getString("ipv", "no").equalsIgnoreCase("no")) {
                        popupUserPermission("ipv");
                        break;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        pendingPermission = "ipv";
                        requestCamerOnlyPermission(1);
                    } else {
                        pendingPermission = "ipv";
                        requestCameraPermission(1);
                    }
                    break;
                } catch (Exception e) {
                    e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // falls through
            case R.id.btnAtomPayment:

                try {
                    startActivity(new Intent(LDMenus.this, FundTransferGateway.class));
                } catch (Exception e) {
                    e.getMessage();
                }

                break;
            case R.id.btnshortlongterm:
                try {
                    Intent intent = new Intent(LDMenus.this, ShortLongTerm.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // ToolbarName is shared state for the next screen's title. On success myHandler's
            // investmentIdeas branch opens InvestmentIdeaMain and investmentIdeasHandler opens
            // InvestmentReport.
            case R.id.btnInvestmentIdeas:
                try {
                    requestState = "start";
                    selector = "investmentIdeas";
                    mainLayout.setEnabled(false);
                    Constants.ToolbarName = "Investment Ideas";
                    progressBar.setVisibility(View.VISIBLE);

                    PropertyInfo[] pInfo4 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo4[0].setName("lcFirmNumber");
                    pInfo4[0].setValue(Constants.ConLDFirmNum);
                    pInfo4[1].setName("lcFinancialYear");
                    pInfo4[1].setValue(Constants.ConLDFinYrs);
                    pInfo4[2].setName("lcBranchId");
                    pInfo4[2].setValue(Constants.ConBranchId);
                    pInfo4[3].setName("lcDataString");
                    pInfo4[3].setValue(Constants.LD_ConStr);
                    pInfo4[4].setName("tcClientcode");
                    pInfo4[4].setValue(Constants.LD_UID);
                    initiateSerViceCall("getResearchdetails", pInfo4);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case R.id.btnform10db:
                try {

                    Intent intent = new Intent(LDMenus.this, Form10DB.class);
                    startActivity(intent);
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.btnSpanMarginBreakup:
                try {
                    Intent intent = new Intent(LDMenus.this, SpanMarginReport.class);
                    startActivity(intent);
                    break;
                } catch (Exception e) {
                    e.getMessage();
                }
                // falls through
            case R.id.btnPortfolioReturns:
                try {
                    Intent intent = new Intent(LDMenus.this, PortFolioReturnsUserIP.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Ageing request for future purchases, sent as getAgeingAcrossYear with today's date
            // as the transaction date. The deferred block disables the tiles and shows the spinner
            // 100 ms later.
            case R.id.btnfuturepurchased:
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ultimateDeliveryButton.setEnabled(false);
                        financialStatementButton.setEnabled(false);
                        ncsButton.setEnabled(false);
                        ndsButton.setEnabled(false);
                        gcnosButton.setEnabled(false);
                        gdnosButton.setEnabled(false);
                        rakshakButton.setEnabled(false);
                        parentLayout.setEnabled(false);
                        paymentRequestLayout.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);


                    }, 100);

                    requestState = "start";
                    selector = "FuturePurchase";
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo[0].setName("lcFirmNumber");
                    pInfo[0].setValue(Constants.ConLDFirmNum);
                    pInfo[1].setName("lcTransactionDate");
                    pInfo[1].setValue(Constants.ConTodayDate);
                    pInfo[2].setName("lcClientcode");
                    pInfo[2].setValue(Constants.LD_UID);
                    pInfo[3].setName("lcBranchId");
                    pInfo[3].setValue(Constants.ConBranchId);
                    pInfo[4].setName("lcFinancialYear");
                    pInfo[4].setValue(Constants.ConLDFinYrs);
                    pInfo[5].setName("lcDataString");
                    pInfo[5].setValue(Constants.LD_ConStr);

                    initiateSerViceCall("getAgeingAcrossYear", pInfo);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Trading calls request. ToolbarName is set for the next screen, and myHandler's
            // getTradingcalldetails branch opens Constants.getTradingcalllink in LDWebViewUI.
            case R.id.btnTradingCalls:
                try {
                    requestState = "start";
                    selector = "tradingCalls";
                    Constants.ToolbarName = "Trading Calls";
                    mainLayout.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    PropertyInfo[] pInfo4 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo4[0].setName("lcFirmNumber");
                    pInfo4[0].setValue(Constants.ConLDFirmNum);
                    pInfo4[1].setName("lcFinancialYear");
                    pInfo4[1].setValue(Constants.ConLDFinYrs);
                    pInfo4[2].setName("lcBranchId");
                    pInfo4[2].setValue(Constants.ConBranchId);
                    pInfo4[3].setName("lcDataString");
                    pInfo4[3].setValue(Constants.LD_ConStr);
                    pInfo4[4].setName("tcClientcode");
                    pInfo4[4].setValue(Constants.LD_UID);
                    initiateSerViceCall("getTradingcalldetails", pInfo4);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // RKYC status request, built without a try block. tnAngleselection comes from
            // Constants.RekycAngleSel, and the depository and DP BO id go empty.
            case R.id.btnRkycStatus: {
                requestState = "start";
                selector = "rekycstatus";
                mainLayout.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);

                PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                pInfo[0].setName("tnAngleselection");
                pInfo[0].setValue(Constants.RekycAngleSel);
                pInfo[1].setName("tcClientcode");
                pInfo[1].setValue(Constants.LD_UID);
                pInfo[2].setName("tcDepository");
                pInfo[2].setValue("");
                pInfo[3].setName("tcDPboid");
                pInfo[3].setValue("");
                pInfo[4].setName("tcFirmNumber");
                pInfo[4].setValue(Constants.ConLDFirmNum);
                pInfo[5].setName("lcDataString");
                pInfo[5].setValue(Constants.LD_ConStr);
                pInfo[6].setName("lcFinancialYear");
                pInfo[6].setValue(Constants.ConLDFinYrs);
                pInfo[7].setName("lcBranchId");
                pInfo[7].setValue(Constants.ConBranchId);
                initiateSerViceCall("getRekycstatus", pInfo);
                break;
            }
            case R.id.btnITRForm:
                try {
                    Intent intent = new Intent(LDMenus.this, ITRReturnReport.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case R.id.btnRefer:
                try {
                    Intent intent = new Intent(LDMenus.this, ReferFriend.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Circular request. Unlike the others it also sends the LD user id and password as
            // lcUserName and lcPassword, with the client code repeated as tcClientcode.
            // CircularHandler opens Constants.circularmoduleUrl in a web view, or asks to try
            // later when it is empty.
            case R.id.btnCircular:
                try {
                    requestState = "start";
                    selector = "Circular";
                    mainLayout.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);

                    PropertyInfo[] pInfo4 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo4[0].setName("lcDataString");
                    pInfo4[0].setValue(Constants.LD_ConStr);
                    pInfo4[1].setName("lcUserName");
                    pInfo4[1].setValue(Constants.LD_UID);
                    pInfo4[2].setName("lcPassword");
                    pInfo4[2].setValue(Constants.LD_PWD);
                    pInfo4[3].setName("lcFirmNumber");
                    pInfo4[3].setValue(Constants.ConLDFirmNum);
                    pInfo4[4].setName("lcFinancialYear");
                    pInfo4[4].setValue(Constants.ConLDFinYrs);
                    pInfo4[5].setName("lcBranchId");
                    pInfo4[5].setValue(Constants.ConBranchId);
                    pInfo4[6].setName("tcClientcode");
                    pInfo4[6].setValue(Constants.LD_UID);
                    initiateSerViceCall("getCirculardetails", pInfo4);
                } catch (Exception e) {
                    e.getMessage();
                }

                break;
            // Contract notes open a local screen, but the report tiles are disabled at once here
            // rather than deferred. Starting LDContractNote pauses this activity, and onResume
            // enables the tiles again because pausechck is then true.
            case R.id.btnContract1: {
                ultimateDeliveryButton.setEnabled(false);
                financialStatementButton.setEnabled(false);
                shortLongTermButton.setEnabled(false);
                ncsButton.setEnabled(false);
                ndsButton.setEnabled(false);
                gcnosButton.setEnabled(false);
                gdnosButton.setEnabled(false);
                rakshakButton.setEnabled(false);
                paymentRequestLayout.setEnabled(false);
                parentLayout.setEnabled(false);
                Intent i = new Intent();
                i.setClass(LDMenus.this, LDContractNote.class);
                startActivity(i);
                break;
            }
            // Payment requests are allowed only in the current financial year. financialYear,
            // computed in onCreate as start-end, must equal Constants.ConLDFinYrs exactly, so the
            // stored year must use the same form. A mismatch shows a toast and returns before any
            // state changes.
            case R.id.PaymentReq1:
                try {
                    if (!Constants.ConLDFinYrs.equals(financialYear)) {
                        Toast.makeText(this, "Payment Request to previous year not allowed", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    requestState = "start";
                    progressBar.setVisibility(View.VISIBLE);

                    // selector Payment sends myHandler to the payment branch. LDPaymentWebView
                    // opens when Constants.moveToNext is true; otherwise Constants.errorMessage is
                    // shown as HTML.
                    selector = "Payment";

                    PropertyInfo[] pInfo4 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                    pInfo4[0].setName("lcFirmNumber");
                    pInfo4[0].setValue(Constants.ConLDFirmNum);
                    pInfo4[1].setName("lcFinancialYear");
                    pInfo4[1].setValue(Constants.ConLDFinYrs);
                    pInfo4[2].setName("lcBranchId");
                    pInfo4[2].setValue(Constants.ConBranchId);
                    pInfo4[3].setName("lcClientcode");
                    pInfo4[3].setValue(Constants.LD_UID);
                    pInfo4[4].setName("lcLoginDate");
                    pInfo4[4].setValue(Constants.ConTodayDate);
                    pInfo4[5].setName("lcStartdate");
                    pInfo4[5].setValue(Constants.ConStartDt);
                    pInfo4[6].setName("lcEnddate");
                    pInfo4[6].setValue(Constants.ConEndDt);
                    pInfo4[7].setName("lcDataString");
                    pInfo4[7].setValue(Constants.LD_ConStr);

                    // Client bank details are requested with the session's start and end dates
                    // along with the login date.
                    initiateSerViceCall("getClientBankDetails", pInfo4);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    e.getMessage();
                }
                break;
            case R.id.btnCdslTransaction:
                try {
                    startActivity(new Intent(LDMenus.this, CDSLTxnUsrIP.class));
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Static bridges such as this one let code outside the class reach private methods when it
     * holds an LDMenus instance.
     */
    public static void showPermissionsAlertFor(LDMenus context) {
        context.showPermissionsAlert();
    }

    /**
     * Shown when a Dexter check reports a permanently denied permission. GOTO SETTINGS hands over
     * to CameraUtils.openSettings; CANCEL only closes the dialog.
     */
    private void showPermissionsAlert() {
        new androidx.appcompat.app.AlertDialog.Builder(LDMenus.this).setTitle("Permissions required!").setMessage("Camera & Microphone needs permissions to work properly. Grant them in settings.").setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CameraUtils.openSettings(LDMenus.this);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    /**
     * Shows the tip only when Constants.TipOfDayMsg is not empty, trimmed of surrounding white
     * space. onCreate calls it once, before the account alerts.
     */
    private void showTipOfDay() {
        if (!Constants.TipOfDayMsg.isEmpty()) {

            AlertDialog alertDialog1 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
            alertDialog1.setTitle("Tip of the Day");
            alertDialog1.setIcon(R.drawable.tipofday);
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage(Constants.TipOfDayMsg.trim());
            alertDialog1.setButton("OK", new LDMenus$68());
            alertDialog1.show();
            TextView alertMessage = (TextView) alertDialog1.findViewById(android.R.id.message);
            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));


        }
    }

    /**
     * Sets up the menu in a fixed order: night mode, layout, restart check, session string, view
     * binding, theme, financial year, birthday greeting, alerts, section and tile visibility,
     * listeners, and finally the reply handlers. View fields must be bound before the theme
     * methods, the listeners and the handlers touch them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The app-wide light or night mode is chosen before super.onCreate and setContentView run.
        if (!Constants.isDarkMOdeOn) {
            MyApplication.setLightMode();
        } else {
            MyApplication.setNightMode();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_new_menus);
        // A saved state means the activity is being re-created. An empty LD_UID means the static
        // session values are gone, and a foreign package on top of the task is also treated that
        // way; both cases call restartApp.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(LDMenus.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most one task, so only the top activity of that
                // task is compared with this package.
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                    restartApp(LDMenus.this);
                }
            }

        }
        // Must be set before any dialog or theme code below, which loads fonts and colours through
        // it.
        activityInstance = this;
        // Worked example: firm F, client U, data string S, year Y and date D give F|U|##|S|Y|F|D.
        // The same string is stored in Constants.ConPSql for other screens.
        p_sl = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|" + "##" + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum + "|" + Constants.ConTodayDate;
        Constants.ConPSql = p_sl;

        toolbarTitle = findViewById(R.id.toolbar_title);
        parentLayout = findViewById(R.id.parentLayout);

        ldLayout = findViewById(R.id.ldLayout);
        ultimateDeliveryButton = findViewById(R.id.btnUltDel1);
        financialStatementButton = findViewById(R.id.btnFinStat1);
        ncsButton = findViewById(R.id.btnNCS1);
        ndsButton = findViewById(R.id.btnNDS1);
        gcnosButton = findViewById(R.id.btnGCNOS1);
        gdnosButton = findViewById(R.id.btnGDNOS1);
        rakshakButton = findViewById(R.id.btnRakUtilTab1);
        progressBar = findViewById(R.id.pgBarMenu);
        userProfileImage = findViewById(R.id.userPro);
        paymentRequestLayout = findViewById(R.id.PaymentReq1);
        contractNoteLayout = findViewById(R.id.btnContract1);
        buySellButton = findViewById(R.id.btnMkt1);
        cdslHoldingButton = findViewById(R.id.btnCdslHolding);
        cdslLayout = findViewById(R.id.cdslLayout);
        cdslTransactionButton = findViewById(R.id.btnCdslTransaction);
        cdslFinancialButton = findViewById(R.id.btnCdslFinancial);
        shortLongTermButton = findViewById(R.id.btnshortlongterm);
        form10dbButton = findViewById(R.id.btnform10db);
        spanMarginButton = findViewById(R.id.btnSpanMarginBreakup);
        portfolioReturnsButton = findViewById(R.id.btnPortfolioReturns);
        futurePurchaseButton = findViewById(R.id.btnfuturepurchased);
        nbfcFundingButton = findViewById(R.id.btnNbfcFunding);
        fatcaButton = otherMenuButton = extraButton = sButton = otherButton = new View(this);
        stocksMovementButton = findViewById(R.id.btnStocksMovement);
        backLayout = findViewById(R.id.llback);
        nsdlHoldingButton = findViewById(R.id.btnNsdlHolding);
        nsdlLayout = findViewById(R.id.nsdlLayout);
        nsdlTransactionButton = findViewById(R.id.btnNsdlTransaction);
        nsdlFinancialButton = findViewById(R.id.btnNsdlFinancial);


        // findViewById returns null for an id that is missing from the layout instead of throwing,
        // so a missing tile here shows up later as a NullPointerException when its listener is
        // set.
        try {
            cashTradeButton = findViewById(R.id.btnCashTrade);
            derivativeTradeButton = findViewById(R.id.btnDerTrade);
            clientMasterButton = findViewById(R.id.btnClientMaster);
            atomPaymentLayout = findViewById(R.id.btnAtomPayment);
            inPersonButton = findViewById(R.id.btnInPerson);
            ipvStatusButton = findViewById(R.id.btnIpvStatus);
            rekycButton = findViewById(R.id.btnRekyc);
            familyGroupButton = findViewById(R.id.btnFamilyGroup);
            // paymentRequestButton is bound to btnRefer and contractNoteButton to btnCircular. The
            // MenuNames codes REF and Circ hide these two fields.
            paymentRequestButton = findViewById(R.id.btnRefer);
            contractNoteButton = findViewById(R.id.btnCircular);
            itrFormButton = findViewById(R.id.btnITRForm);
            investmentIdeasButton = findViewById(R.id.btnInvestmentIdeas);
            tradingCallsButton = findViewById(R.id.btnTradingCalls);
            closeAccountButton = findViewById(R.id.btnCloseAccount);
            rkycStatusButton = findViewById(R.id.btnRkycStatus);

        } catch (Exception e) {
            e.getMessage();
        }


        ncsInfoIcon = (ImageView) findViewById(R.id.ncsInfo);
        ndsInfoIcon = (ImageView) findViewById(R.id.ndsInfo);
        financialInfoIcon = (ImageView) findViewById(R.id.financialInfo);
        ultimateInfoIcon = (ImageView) findViewById(R.id.ultimateInfo);
        rakshakInfo = (ImageView) findViewById(R.id.rakshakInfo);
        gcnosInfoIcon = (ImageView) findViewById(R.id.gcnosInfo);
        gdnosInfoIcon = (ImageView) findViewById(R.id.gdnosInfo);
        shortLongInfoIcon = (ImageView) findViewById(R.id.shortLongInfo);
        familyInfoIcon = (ImageView) findViewById(R.id.familyInfo);
        fundInfoIcon = (ImageView) findViewById(R.id.fundInfo);


        // These info icons are hidden. ncsInfo still gets a click listener below, while ndsInfo,
        // ultimateInfo, rakshakInfo and gdnosInfo get none.
        ncsInfoIcon.setVisibility(View.GONE);
        ndsInfoIcon.setVisibility(View.GONE);
        ultimateInfoIcon.setVisibility(View.GONE);
        rakshakInfo.setVisibility(View.GONE);
        gdnosInfoIcon.setVisibility(View.GONE);
        familyGroupButton.setVisibility(View.VISIBLE);

        // A general wait dialog. logoutService replaces it with its own dialog before showing
        // anything.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");


        designSettings();
        mainLayout = findViewById(R.id.MainLayout);

        calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/mm/yyyy");
        // MODE_PRIVATE file; the four editors below all write to it.
        appPrefs = getSharedPreferences(ShaPref, MODE_PRIVATE);
        prefsEditor = appPrefs.edit();
        spareEditor = appPrefs.edit();
        rkycEditor = appPrefs.edit();
        extraEditor = appPrefs.edit();
        themePrefs = getSharedPreferences(MyTheme, MODE_PRIVATE);

        SharedPreferences.Editor editor = themePrefs.edit();
        // Theme choice: a stored no picks the white tiles and yes picks the gradients. Anything
        // else, including the empty default, falls back to Constants.menusTheme, where white means
        // whitecolor and any other value means colorFul.
        String themeVal = themePrefs.getString("default", "");
        if (themeVal.equalsIgnoreCase("no")) {
            whitecolor();
        } else if (themeVal.equalsIgnoreCase("yes")) {
            colorFul();
        } else {
            if (Constants.menusTheme.equalsIgnoreCase("white")) {
                whitecolor();
            } else {
                colorFul();
            }
        }


        String cuurentDate = String.valueOf(calendar.get(Calendar.DATE));
        // Calendar.MONTH counts from 0, so one is added; March gives 3.
        currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        financialYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Seeds the birthday flag only when the key is absent, so an existing yes or no survives
        // restarts.
        if (!appPrefs.contains("birthday")) {
            prefsEditor.putString("birthday", "no");
        }
        prefsEditor.apply();
        prefsEditor.commit();
        // Months 1 to 3 belong to the financial year that began in the previous calendar year. In
        // month 3 of year Y the result is (Y-1)-Y; in month 4 it is Y-(Y+1).
        if (Integer.valueOf(currentMonth) < 4) {
            financialYear = (String.valueOf(calendar.get(Calendar.YEAR) - 1)) + "-" + (String.valueOf(calendar.get(Calendar.YEAR)));
        } else {
            financialYear = (String.valueOf(calendar.get(Calendar.YEAR))) + "-" + (String.valueOf(calendar.get(Calendar.YEAR) + 1));
        }

        // The greeting compares only the first two slash-separated fields of today's date and the
        // stored birth date, so both strings need at least one slash. For today a/b/c and a birth
        // date a/b/z, both sides give a/b and match.
        if (!Constants.dob.equals("")) {
            String[] clientDobSplit = Constants.ConTodayDate.split("\\/");

            String[] todayDobSplit = Constants.dob.split("\\/");

            String clientDob = clientDobSplit[0] + "/" + clientDobSplit[1];
            String todayDob = todayDobSplit[0] + "/" + todayDobSplit[1];

            if (clientDob.equals(todayDob)) {
                // Shown once per matching day. The flag turns to yes when the greeting shows, and
                // any non-matching day resets it to no, so the next match shows the greeting
                // again.
                String birthdayStatus = appPrefs.getString("birthday", "");
                if (!birthdayStatus.isEmpty() && birthdayStatus.equals("no")) {
                    prefsEditor.putString("birthday", "yes");
                    prefsEditor.apply();
                    prefsEditor.commit();
                    // Full-screen dialog without a title; the window's own attributes are copied
                    // before width and height are widened to fill the parent.
                    final Dialog dialog = new Dialog(LDMenus.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.custom_dialog);
                    final int[] colors = {Color.parseColor("#ffefba"), Color.parseColor("#ffffff")};
                    GradientDrawable gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            colors);
                    gradient1.setCornerRadius(0f);

                    TextView txt_dismiss = dialog.findViewById(R.id.txt_dia);
                    TextView txt_title = dialog.findViewById(R.id.txt_title);
                    TextView txt_Comp = dialog.findViewById(R.id.txt_Comp);
                    TextView txt_wish = dialog.findViewById(R.id.txt_wish);
                    RelativeLayout mainLayoutCustom = dialog.findViewById(R.id.mainLayoutCustom);
                    mainLayoutCustom.setBackground(gradient1);
                    txt_dismiss.setText("Dear " + Constants.UserName + ",");
                    txt_Comp.setText(Constants.CompName);
                    // Four code points are turned into text by getEmojiByUnicode; adding 0 leaves
                    // each one unchanged.
                    txt_wish.setText("Wishes you a Very Happy Birthday" + "\nHave a GREAT DAY!!! " + getEmojiByUnicode(0x1F60A + 0) + " " + getEmojiByUnicode(0x1F381 + 0) + " " + getEmojiByUnicode(0x1F382 + 0) + " " + getEmojiByUnicode(0x1F388 + 0));
                    txt_title.setText("Happy Birthday");
                    Button btn_yes = dialog.findViewById(R.id.btn_yes);
                    btn_yes.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            } else {
                prefsEditor.putString("birthday", "no");
                prefsEditor.apply();
                prefsEditor.commit();
            }
        }
        showTipOfDay();
        // The account alert shows whenever the message is non-empty and not exactly Y, so Y counts
        // as no message. rkycMethod reads the same field, and there Y lets RKYC go ahead.
        if (!Constants.AccountInformationMessage.isEmpty()) {
            if (!Constants.AccountInformationMessage.equals("Y")) {

                AlertDialog alertJ2 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                alertJ2.setTitle("Account Alert");
                alertJ2.setCancelable(false);
                alertJ2.setMessage(Constants.AccountInformationMessage);
                alertJ2.setButton("Ok", (dialog, which) -> alertJ2.cancel());

                alertJ2.show();
                TextView alertMessage = (TextView) alertJ2.findViewById(android.R.id.message);
                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
            }
        }
        // The general alert and the KYC alert follow. All of these alerts are non-cancellable, and
        // each later dialog opens over the earlier ones, so the last one shown is the first the
        // user meets.
        if (!Constants.AlertMessage.isEmpty()) {

            AlertDialog alertJ3 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
            alertJ3.setTitle("Alert");
            alertJ3.setCancelable(false);
            alertJ3.setMessage(Constants.AlertMessage);
            alertJ3.setButton("Ok", (dialog, which) -> alertJ3.cancel());

            alertJ3.show();
            TextView alertMessage = (TextView) alertJ3.findViewById(android.R.id.message);
            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

        }
        if (!Constants.kycnotificationMessage.isEmpty()) {

            AlertDialog alertkyc = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
            alertkyc.setTitle("Kyc Alert");
            alertkyc.setCancelable(false);
            alertkyc.setMessage(Constants.kycnotificationMessage);
            alertkyc.setButton("Ok", (dialog, which) -> alertkyc.cancel());
            alertkyc.show();
            TextView alertMessage = (TextView) alertkyc.findViewById(android.R.id.message);
            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
        }


        try {
            MainActivity mainActivity = new MainActivity();
            mainActivity.userProfile.setVisibility(View.VISIBLE);
            // When the user did not use single login, TabValue picks one section (LD, CDSL or
            // NSDL), hides the other two and retitles the toolbar.
            if (!Constants.IsSingleLogin.equals("YES") && Constants.TabValue.equals("LD")) {
                cdslLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                toolbarTitle.setText("Menus");
            } else if (!Constants.IsSingleLogin.equals("YES") && Constants.TabValue.equals("CDSL")) {
                ldLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                toolbarTitle.setText("CDSL Menus");
            } else if (!Constants.IsSingleLogin.equals("YES") && Constants.TabValue.equals("NSDL")) {
                ldLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.GONE);
                toolbarTitle.setText("NSDL Menus");
            }

            // Section visibility from which logins are present: L for LD (firms and client id), C
            // for CDSL, N for NSDL. Without L and N only CDSL stays; N without L or C leaves only
            // NSDL; L alone leaves only LD. When C is present, NSDL hides if N is missing; with L
            // and N but no C, CDSL hides. For example, L and C without N shows LD and CDSL.
            if ((!Constants.LD_Firms.equals("") && !Constants.LD_UID.equals("")) || (!Constants.NSDL_Firms.equals("") && !Constants.ConNSDLUsrId.equals(""))) {
                if ((!Constants.LD_Firms.equals("") && !Constants.LD_UID.equals("")) || (!Constants.CDSL_Firms.equals("") && !Constants.ConCDSLUsrId.equals(""))) {

                    if ((!Constants.CDSL_Firms.equals("") && !Constants.ConCDSLUsrId.equals("")) || (!Constants.NSDL_Firms.equals("") && !Constants.ConNSDLUsrId.equals(""))) {
                        if (!Constants.CDSL_Firms.equals("") && !Constants.ConCDSLUsrId.equals("")) {
                            if (Constants.NSDL_Firms.equals("") || Constants.ConNSDLUsrId.equals("")) {
                                nsdlLayout.setVisibility(View.GONE);
                            }
                        } else {
                            cdslLayout.setVisibility(View.GONE);
                        }
                    } else {
                        cdslLayout.setVisibility(View.GONE);
                        nsdlLayout.setVisibility(View.GONE);
                        ldLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    ldLayout.setVisibility(View.GONE);
                    cdslLayout.setVisibility(View.GONE);
                    nsdlLayout.setVisibility(View.VISIBLE);
                }

            } else {
                ldLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.VISIBLE);

            }
            // The Rakshak tile hides when IsRakshak is empty or a single space; the isEmpty test
            // repeats the first one.
            if (Constants.IsRakshak.equals("") || Constants.IsRakshak.equals(" ") || Constants.IsRakshak.isEmpty()) {
                rakshakButton.setVisibility(View.GONE);
            }

            // The payment request tile hides only for No, compared without regard to case.
            if (Constants.getPaymentRequestValue.equalsIgnoreCase("No")) {
                paymentRequestLayout.setVisibility(View.GONE);
            }

            String Tempfinyr = Constants.ConLDFinYrs;
            String[] finYr = Tempfinyr.split("\\-");
            String currFinYr = finYr[0];

            // Constants.MenuNames lists tiles to hide, separated by asterisks; NCS*CT hides the
            // NCS and cash trade tiles. Tokens are matched with String.equals inside the switch,
            // so case and spaces must match exactly, and unknown tokens fall to default and are
            // ignored.
            if (!Constants.MenuNames.isEmpty()) {
                String[] menu = Constants.MenuNames.split("\\*");
                for (int j = 0; j < menu.length; j++) {
                    String token = "";
                    // For a list of one character the whole string becomes the token, which is
                    // what split returned anyway.
                    if (Constants.MenuNames.length() > 1) {
                        token = menu[j];
                    } else {
                        token = Constants.MenuNames;
                    }
                    switch (token) {
                        case "NCS":
                            ncsButton.setVisibility(View.GONE);
                            break;
                        case "NDS":
                            ndsButton.setVisibility(View.GONE);
                            break;
                        case "FS":
                            financialStatementButton.setVisibility(View.GONE);
                            break;
                        case "UD":
                            ultimateDeliveryButton.setVisibility(View.GONE);
                            break;
                        case "GCNOS":
                            gcnosButton.setVisibility(View.GONE);
                            break;
                        case "GDNOS":
                            gdnosButton.setVisibility(View.GONE);
                            break;
                        case "CN":
                            contractNoteLayout.setVisibility(View.GONE);
                            break;
                        case "TOR":
                            buySellButton.setVisibility(View.GONE);
                            break;
                        case "SMB":
                            spanMarginButton.setVisibility(View.GONE);
                            break;
                        case "F10DB":
                            form10dbButton.setVisibility(View.GONE);
                            break;
                        case "STLT":
                            shortLongTermButton.setVisibility(View.GONE);
                            break;
                        case "PR":
                            portfolioReturnsButton.setVisibility(View.GONE);
                            break;
                        case "FPB":
                            futurePurchaseButton.setVisibility(View.GONE);
                            break;

                        case "NBFC ":

                            nbfcFundingButton.setVisibility(View.GONE);
                            break;

                        case "CT":
                            cashTradeButton.setVisibility(View.GONE);
                            break;
                        case "DT":
                            derivativeTradeButton.setVisibility(View.GONE);
                            break;
                        case "CM":

                            clientMasterButton.setVisibility(View.GONE);
                            break;
                        case "CCM":
                            // no view is bound for this menu, so there is nothing to hide
                            break;
                        case "IMPV":

                            inPersonButton.setVisibility(View.GONE);
                            break;
                        case "FUNDT":

                            atomPaymentLayout.setVisibility(View.GONE);
                            break;
                        case "IMPVSTATUS":
                            ipvStatusButton.setVisibility(View.GONE);
                            break;
                        case "STMO":
                            stocksMovementButton.setVisibility(View.GONE);
                            break;
                        case "REF":
                            paymentRequestButton.setVisibility(View.GONE);
                            break;

                        case "ACCCLO":
                            closeAccountButton.setVisibility(View.GONE);
                            break;
                        case "REKYC":
                            rekycButton.setVisibility(View.GONE);
                            break;
                        case "Circ":
                            contractNoteButton.setVisibility(View.GONE);
                            break;
                        case "ITR":
                            itrFormButton.setVisibility(View.GONE);
                            break;
                        case "ID":
                            investmentIdeasButton.setVisibility(View.GONE);
                            break;
                        case "TC":
                            tradingCallsButton.setVisibility(View.GONE);
                            break;
                        case "FAMG":
                            familyGroupButton.setVisibility(View.GONE);
                            break;
                        // ACC hides the same close-account tile as ACCCLO.
                        case "ACC":
                            closeAccountButton.setVisibility(View.GONE);
                            break;
                        case "REKYCSTATUS":
                            rkycStatusButton.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }

        } catch (Exception ex) {
            // A failure in the visibility work is reported to the tracker and the spinner is
            // hidden 100 ms later; sections and tiles handled before the failure keep their new
            // state.
            MyApplication.getInstance().trackException(ex);
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(() ->
                    progressBar.setVisibility(View.INVISIBLE), 100);

            ex.getMessage();
        }

        // The profile image opens a popup menu of shortcuts. The item listener returns false, so
        // the click is reported as not consumed; menuHome does nothing.
        userProfileImage.setOnClickListener(view -> {
            PopupMenu optionsMenu = new PopupMenu(LDMenus.this, view);
            MenuInflater inflater = optionsMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_new, optionsMenu.getMenu());
            optionsMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menuHome:
                        break;
                    case R.id.mnuBQC:
                        Intent iBqc = new Intent(LDMenus.this, Mini_BQC.class);
                        startActivity(iBqc);

                        break;
                    case R.id.mnuMarketWatch:
                        Intent iMarket = new Intent(LDMenus.this, GlobalLoginUIClass.class);
                        startActivity(iMarket);
                        break;
                    // mnuInvestmentIdeas and mnuTradingCalls open the trade screens with the Cash
                    // and Derivative segments, exactly as the two trade tiles do.
                    case R.id.mnuInvestmentIdeas:
                        Constants.TradeMenuName = "Cash";
                        startActivity(new Intent(LDMenus.this, NTradesUI.class));
                        break;
                    case R.id.mnuTradingCalls:
                        Constants.TradeMenuName = "Derivative";
                        startActivity(new Intent(LDMenus.this, NTradesUI.class));
                        break;
                    case R.id.mnuHelp:
                        startActivity(new Intent(LDMenus.this, MobileHelpUI.class));
                        break;
                    case R.id.mnuTradingCal:
                        startActivity(new Intent(LDMenus.this, com.obtanex.drawerwithswipetabs.MWNews.class));
                        break;
                    case R.id.mnuInvestIdea:
                        startActivity(new Intent(LDMenus.this, EquityCallActivity.class));
                        break;
                    // Logout from this menu asks the same question as back does, but it does not
                    // check the login type first.
                    case R.id.mnuLogout:
                        AlertDialog alertJ1 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                        alertJ1.setTitle("Alert");
                        alertJ1.setCancelable(false);
                        alertJ1.setMessage("Are you sure you want to logout ?");
                        alertJ1.setButton("NO", (dialog, which) -> {


                            ((AlertDialog) dialog).cancel();

                        });
                        alertJ1.setButton2("YES", (dialog, which) -> logoutService(LDMenus.this));

                        alertJ1.show();
                        TextView alertMessage = alertJ1.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        break;
                }
                return false;
            });
            optionsMenu.show();

        });


        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);


        // Registration list for onClick. A new tile needs a line here and a case in onClick, and
        // for theming its id must also go into the colorFul and whitecolor arrays.
        ultimateDeliveryButton.setOnClickListener(this);
        cdslHoldingButton.setOnClickListener(this);
        cdslTransactionButton.setOnClickListener(this);
        cdslFinancialButton.setOnClickListener(this);
        nsdlHoldingButton.setOnClickListener(this);
        nsdlTransactionButton.setOnClickListener(this);
        nsdlFinancialButton.setOnClickListener(this);
        financialStatementButton.setOnClickListener(this);
        ncsButton.setOnClickListener(this);
        ndsButton.setOnClickListener(this);
        gcnosButton.setOnClickListener(this);
        gdnosButton.setOnClickListener(this);
        rakshakButton.setOnClickListener(this);
        paymentRequestLayout.setOnClickListener(this);
        contractNoteLayout.setOnClickListener(this);
        buySellButton.setOnClickListener(this);
        shortLongTermButton.setOnClickListener(this);
        form10dbButton.setOnClickListener(this);
        spanMarginButton.setOnClickListener(this);
        portfolioReturnsButton.setOnClickListener(this);
        futurePurchaseButton.setOnClickListener(this);
        nbfcFundingButton.setOnClickListener(this);

        cashTradeButton.setOnClickListener(this);
        derivativeTradeButton.setOnClickListener(this);
        clientMasterButton.setOnClickListener(this);
        inPersonButton.setOnClickListener(this);
        atomPaymentLayout.setOnClickListener(this);
        ipvStatusButton.setOnClickListener(this);
        rekycButton.setOnClickListener(this);
        stocksMovementButton.setOnClickListener(this);
        ncsInfoIcon.setOnClickListener(this);
        financialInfoIcon.setOnClickListener(this);
        gcnosInfoIcon.setOnClickListener(this);
        familyInfoIcon.setOnClickListener(this);
        shortLongInfoIcon.setOnClickListener(this);
        familyGroupButton.setOnClickListener(this);
        paymentRequestButton.setOnClickListener(this);
        fundInfoIcon.setOnClickListener(this);
        contractNoteButton.setOnClickListener(this);
        itrFormButton.setOnClickListener(this);
        investmentIdeasButton.setOnClickListener(this);
        tradingCallsButton.setOnClickListener(this);
        closeAccountButton.setOnClickListener(this);
        rkycStatusButton.setOnClickListener(this);


        // Shared marker telling the change and forgot password screens that the current flow is
        // LD.
        Constants.StrChangeandForgetPassowrd = "LD";

        // Main reply handler. A Handler built with no arguments binds to the looper of the thread
        // running onCreate, the main thread, so handleMessage may change views. Only a Fail value
        // that is null or 0 is handled; any other value is not handled here.
        myHandler = new Handler() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                // Null or 0 enters this branch. It first unblocks touches, sets requestState to
                // Handler and hides the spinner.
                if (key == null || key.equalsIgnoreCase("0")) {
                    enableUI();
                    requestState = "Handler";

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        progressBar.setVisibility(View.INVISIBLE);

                    }, 10);


                    Handler handler10 = new Handler(Looper.getMainLooper());
                    handler10.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 10);


                    // 0 is the failure code. With Constants.isActiveService it shows a
                    // server-problem alert; either way it returns before any selector branch.
                    if ("0".equalsIgnoreCase(key)) {
                        if (Constants.isActiveService) {
                            AlertDialog alertJ18 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ18.setTitle("Alert");
                            alertJ18.setCancelable(false);
                            alertJ18.setMessage("Server problem - Retry Later");
                            alertJ18.setButton("Ok", (dialog, which) -> {
                                // An ipv flow in progress is marked inactive so that it can start
                                // again.
                                if (pendingPermission.equalsIgnoreCase("ipv")) {
                                    Constants.isActiveUserIP = false;
                                }
                                parentLayout.setEnabled(true);


                            });

                            alertJ18.show();
                            TextView alertMessage = (TextView) alertJ18.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        }
                        return;
                    }

                    // The selector branches below are separate ifs, not else-ifs; every branch
                    // whose test matches the current selector runs.
                    if (selector.equalsIgnoreCase("Payment")) {

                        if (Constants.moveToNext == true) {

                            try {

                                Intent intent = new Intent(LDMenus.this, LDPaymentWebView.class);
                                startActivity(intent);


                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                Toast.makeText(getApplicationContext(), "TNC ill formed,Contact Support Team", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ.show();
                            TextView alertMessage = alertJ.findViewById(android.R.id.message);
                            // The HTML overload with flags needs API 24 (N); older systems use the
                            // single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                alertMessage.setText(Html.fromHtml(Constants.errorMessage, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                alertMessage.setText(Html.fromHtml(Constants.errorMessage));
                            }
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }


                    }

                    if (selector.equalsIgnoreCase("Circular")) {

                        Intent intent = new Intent(LDMenus.this, CircularDetailsReport.class);
                        startActivity(intent);
                    }
                    if (selector.equalsIgnoreCase("investmentIdeas")) {
                        Intent intent = new Intent(LDMenus.this, InvestmentIdeaMain.class);
                        startActivity(intent);
                    }

                    // Logout uses a case-sensitive test. Success opens the login screen and
                    // finishes this activity; failure dismisses the logging-out dialog and shows
                    // an alert.
                    if (selector.equals("logout")) {
                        if (Constants.logoutSuccess) {
                            Intent i = new Intent(LDMenus.this, New_LD_Login_Screen.class);
                            startActivity(i);
                            LDMenus.this.finish();
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            progressDialog.dismiss();
                            alertJ.setMessage("Something went Wrong please try again");
                            alertJ.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }
                    }

                    if (selector.equalsIgnoreCase("NDS")) {
                        try {
                            Intent intent = new Intent(LDMenus.this, NDSReport.class);
                            startActivity(intent);

                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            ex.getMessage();
                            Toast.makeText(getApplicationContext(), "NDS Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    }


                    if (selector.equalsIgnoreCase("GCNOS")) {

                        Intent intent = new Intent(LDMenus.this, GcnosUI.class);
                        startActivity(intent);


                    }


                    if (selector.equalsIgnoreCase("GDNOS")) {
                        Intent intent = new Intent(LDMenus.this, GdnosUI.class);
                        startActivity(intent);
                    }


                    if (selector.equalsIgnoreCase("NCS")) {
                        try {
                            Intent intent = new Intent(LDMenus.this, NCSUsrIP.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            e.getMessage();
                            Toast.makeText(getApplicationContext(), "NCS Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    }


                    // Also matches the finStat selector set by ServiceCallExch, because the test
                    // ignores case. The statement screen receives Report LD and the computed
                    // financialYear.
                    if (selector.equalsIgnoreCase("Finstat")) {
                        Intent intent = new Intent(LDMenus.this, FinancialStatementMain.class);
                        Bundle b1 = new Bundle();
                        b1.putString("Report", "LD");
                        b1.putString("currFINYR", financialYear);
                        intent.putExtras(b1);
                        startActivity(intent);

                    }


                    if (selector.equalsIgnoreCase("UltDel")) {

                        Intent intent = new Intent(LDMenus.this, UltimateDeliveryUserInput.class);
                        startActivity(intent);

                    }
                    // IPV save outcome. Success confirms the submission; failure shows
                    // Constants.savedErrorMessage and returns. On OK both reset isActiveUserIP and
                    // enable the parent layout again.
                    if (selector.equalsIgnoreCase("IPVSave")) {
                        if (Constants.savedSuccessfully) {
                            AlertDialog alertJINS = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJINS.setTitle("Alert");
                            alertJINS.setCancelable(false);
                            alertJINS.setMessage("Your request has been submitted successfully. You will be contacted by respected Dealer shortly.");
                            alertJINS.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJINS.show();
                            TextView alertMessage = (TextView) alertJINS.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.savedErrorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                            return;
                        }
                    }
                    // When the closure OTP request is valid (Constants.validPW), the closure OTP
                    // popup opens; otherwise the server's error message is shown.
                    if (selector.equalsIgnoreCase("accountclosureotp")) {
                        if (Constants.validPW) {

                            AccClosureshowOtpPopup();
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        }
                    }
                    if (selector.equalsIgnoreCase("closurevalidotp")) {
                        if (Constants.validPW) {

                            AlertDialog alertJ9 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                            alertJ9.setTitle("Alert");
                            alertJ9.setCancelable(false);
                            alertJ9.setMessage("Your account closure request has been taken.!");
                            alertJ9.setButton("OK", (dialog, which) -> {
                                ((AlertDialog) dialog).cancel();


                            });

                            alertJ9.show();
                            TextView alertMessage = (TextView) alertJ9.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }
                    }
                    // Case-sensitive test for a lower-case rakshak. onClick sets Rakshak with a
                    // capital R, which the case-insensitive block further down matches.
                    if (selector.equals("rakshak")) {
                        Intent intent = new Intent(LDMenus.this, RakshakMain.class);
                        startActivity(intent);
                    }
                    // IPV OTP confirmation. An error alert appears when the RKYC IPV flag is not
                    // success, or when it is success but validPW is false; success with validPW
                    // shows nothing here.
                    if (selector.equalsIgnoreCase("IPVconfirmOTP")) {

                        if (Constants.IPVRKyc.equalsIgnoreCase("success")) {
                            if (!Constants.validPW) {
                                AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                                alertJ.setTitle("Alert");
                                alertJ.setCancelable(false);
                                alertJ.setMessage(Constants.errorMessage);
                                alertJ.setButton("Ok", (dialog, which) -> {
                                    Constants.isActiveUserIP = false;
                                    parentLayout.setEnabled(true);

                                });

                                alertJ.show();
                                TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                            }
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }
                    }
                    // Closure OTP confirmation. With validPW the server's status text is shown,
                    // and on OK a SUCCESS status finishes this activity and opens the login
                    // screen; any other status enables the layout again.
                    if (selector.equalsIgnoreCase("CLOSUREconfirmOTP")) {

                        if (Constants.validPW) {

                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.ClosureOTPStatus);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                if (Constants.Status.equalsIgnoreCase("SUCCESS")) {
                                    finish();
                                    startActivity(new Intent(LDMenus.this, New_LD_Login_Screen.class));
                                } else {
                                    Constants.isActiveUserIP = false;
                                    parentLayout.setEnabled(true);
                                }

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }
                    }



                    // Rakshak code table driven by Constants.IsRakshak. R and U store their link
                    // into helpRakshakUrl and open LDWebViewUI; 1 opens the stored helpRakshakUrl,
                    // 2 opens helpUtilUrl and 3 opens another link constant, all in LDWebViewUI.
                    // Codes are compared as strings, so 2 and 02 are different codes.
                    if (selector.equalsIgnoreCase("Rakshak")) {
                        Intent intent = new Intent(LDMenus.this, LDWebViewUI.class);

                        if (Constants.IsRakshak.equals("R")) {
                            Constants.helpRakshakUrl = Constants.ConRakshakLink;
                            intent.putExtra("url", Constants.helpRakshakUrl);
                            intent.putExtra("activity", "Rakshak");
                            startActivity(intent);
                        } else if (Constants.IsRakshak.equals("U")) {
                            Constants.helpRakshakUrl = Constants.ConUtilLink;
                            intent.putExtra("url", Constants.helpRakshakUrl);
                            intent.putExtra("activity", "UtilityTabletProduct");
                            startActivity(intent);

                        } else if (Constants.IsRakshak.equals("1")) {
                            intent.putExtra("url", Constants.helpRakshakUrl);
                            intent.putExtra("activity", "Rakshak");
                            startActivity(intent);
                        } else if (Constants.IsRakshak.equals("2")) {
                            intent.putExtra("url", Constants.helpUtilUrl);
                            intent.putExtra("activity", "UtilityTabletProduct");
                            startActivity(intent);
                        } else if (Constants.IsRakshak.equals("3")) {
                            intent.putExtra("url", Constants.ConUtilAxisLink);
                            intent.putExtra("activity", "UtilityTabletProduct");
                            startActivity(intent);
                        } else {

                            // Codes 4 to 9 and 02 to 12 each open RakshakWebView with their own
                            // link constant and return at once; any other code opens nothing.
                            if (Constants.IsRakshak.equals("4")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilKotakLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("5")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilMintLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("6")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilBonanzaLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("7")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilGrootLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("8")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilBlueleafLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("9")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilKataLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("02")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilGrowwLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("03")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilUpstoxLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("04")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilAnandLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("05")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilJoinLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("06")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilAngelONELink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("07")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilIciciLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("08")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilGeminiLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("09")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilJustLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("10")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilStoxLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("11")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilStockNxtLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                            if (Constants.IsRakshak.equals("12")) {

                                Intent webViewIntent = new Intent(LDMenus.this, RakshakWebView.class);
                                webViewIntent.putExtra("url", Constants.ConUtilStoxKartLink);
                                webViewIntent.putExtra("activity", "UtilityTabletProduct");
                                startActivity(webViewIntent);
                                return;
                            }
                        }
                    }

                    if (selector.equalsIgnoreCase("ClientMaster")) {
                        Intent i = new Intent(LDMenus.this, ClientMaster.class);
                        startActivity(i);
                    }

                    // Holding data opens as a grid only for provider 8, with the holding and
                    // summary arrays passed as string-array extras.
                    if (selector.equalsIgnoreCase("CdslHolding")) {

                        if (Constants.provider == 8) {
                            Intent intent = new Intent(LDMenus.this, HoldingGridview.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArray("strCdslHolding", Constants.CdslHolding_Array);
                            bundle.putStringArray("strSummaryResponse", Constants.strSummaryResponse);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }



                    if (selector.equalsIgnoreCase("BuySell")) {
                        try {
                            Intent intent = new Intent(LDMenus.this, BuySellOption.class);
                            startActivity(intent);

                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                           Log.d("", e.toString());
                            Toast.makeText(getApplicationContext(), "Buy Sell Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    }

                    if (selector.equalsIgnoreCase("FuturePurchase")) {
                        try {
                            Intent intent = new Intent(LDMenus.this, LDFuturePurchaseBlock.class);
                            startActivity(intent);

                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Log.d("", e.toString());
                            Toast.makeText(getApplicationContext(), "FuturePurchase Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    }


                    if (selector.equalsIgnoreCase("NBFCFunding")) {
                        try {
                            // Constants.isNbfcValid decides between opening the funding screen and
                            // a No data available alert.
                            if (Constants.isNbfcValid) {
                                Intent intent = new Intent(LDMenus.this, NBFCFundingMain.class);
                                startActivity(intent);
                            } else {
                                AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                                alertJ5.setTitle("Alert");
                                alertJ5.setCancelable(false);
                                alertJ5.setMessage("No data available");
                                alertJ5.setButton("Ok", (dialog, which) -> {
                                    ((AlertDialog) dialog).cancel();

                                });

                                alertJ5.show();
                                TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                            }

                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Log.d("", e.toString());
                            Toast.makeText(getApplicationContext(), "NBFC Funding Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    }

                    if (selector.equalsIgnoreCase("getClientBankDetails")) {
                        Intent intent = new Intent(LDMenus.this, LDRecentPayments.class);
                        startActivity(intent);
                    }

                    if (selector.equalsIgnoreCase("getRekycstatus")) {
                        try {

                            Intent intent = new Intent(LDMenus.this, com.obtanex.drawerwithswipetabs.Rkyc.RkycStatus.class);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    if (selector.equalsIgnoreCase("IPVStatus")) {
                        Intent i = new Intent(LDMenus.this, IPVStatus.class);
                        startActivity(i);
                    }

                    if (selector.equalsIgnoreCase("getnbfcFuncding")) {
                        // Opens the funding screen only when ServiceCalling.FundTransferResult is
                        // true.
                        if (ServiceCalling.FundTransferResult) {
                            Intent intent = new Intent(LDMenus.this, NBFCFundingMain.class);
                            startActivity(intent);
                        }
                    }

                    if (selector.equalsIgnoreCase("getTradingcalldetails")) {
                        Intent intent = new Intent(LDMenus.this, LDWebViewUI.class);
                        intent.putExtra("url", Constants.getTradingcalllink);
                        intent.putExtra("activity", "Tradingcall");
                        startActivity(intent);
                    }
                    if (selector.equalsIgnoreCase("getAgeingAcrossYear")) {
                        try {

                            Intent intent = new Intent(LDMenus.this, LDFuturePurchaseBlock.class);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // Closure result. With Constants.closureStatus the description shows under an
                    // OTP title, and OK opens a second dialog with the closure_otp input, whose
                    // value goes to confirmOtp as a CLOSURE OTP with no email OTP. Without it a
                    // generic retry alert shows.
                    if (selector.equalsIgnoreCase("accountclosure")) {
                        if (Constants.closureStatus) {
                            AlertDialog alertJ10 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ10.setTitle("OTP");
                            alertJ10.setCancelable(false);
                            alertJ10.setMessage(Constants.closureDescription);
                            alertJ10.setButton("OK", (dialog, which) -> {
                                AlertDialog alertDialog = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Account Closure");
                                alertDialog.setCancelable(false);

                                alertDialog.setMessage("Please enter OTP");

                                View dialogLayout = LayoutInflater.from(activityInstance).inflate(R.layout.closure_otp, null);
                                alertDialog.setView(dialogLayout);

                                alertDialog.setButton("Ok", (dialog1, which1) -> {
                                    EditText otpInput = dialogLayout.findViewById(R.id.edtMobileNum_Mob);

                                    // The trimmed OTP is kept in Constants.TxtOtp before it is
                                    // sent.
                                    Constants.TxtOtp = otpInput.getText().toString().trim();

                                    confirmOtp("CLOSURE", Constants.TxtOtp,"");
                                    progressBar.setVisibility(View.VISIBLE);

                                });
                                alertDialog.show();
                                TextView alertMessage = (TextView) alertDialog.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                            });

                            alertJ10.show();
                            TextView alertMessage = (TextView) alertJ10.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        } else {
                            AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ11.setTitle("Alert");
                            alertJ11.setCancelable(false);
                            alertJ11.setMessage("Something went Wrong please try again");
                            alertJ11.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ11.show();
                            TextView alertMessage = (TextView) alertJ11.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        }


                    }
                    // IPV OTP result. Constants.IPVOTPStatus opens the OTP popup; otherwise the
                    // error message shows, and OK marks the IPV flow inactive.
                    if (selector.equalsIgnoreCase("IPVOtp")) {
                        if (Constants.IPVOTPStatus) {

                            showOtpPopup();
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }


                    }

                    // RKYC entry. When the service reports RKycStatus, RkycAngleSel N opens
                    // RekycInputScreen and any other value opens RekycAppIntegration, both given
                    // angel_performed RKyc; otherwise an unavailable notice shows.
                    if (selector.equalsIgnoreCase("REKYC")) {

                        if (Constants.RKycStatus) {
                            if (Constants.RkycAngleSel.equals("N")) {

                                Intent intent = new Intent(LDMenus.this, RekycInputScreen.class);
                                Bundle b2 = new Bundle();
                                b2.putString("angel_performed", "RKyc");
                                intent.putExtras(b2);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LDMenus.this, RekycAppIntegration.class);
                                Bundle b2 = new Bundle();
                                b2.putString("angel_performed", "RKyc");
                                intent.putExtras(b2);
                                startActivity(intent);
                            }
                        } else {
                            AlertDialog alertJ16 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ16.setTitle("Alert");
                            alertJ16.setCancelable(false);
                            alertJ16.setMessage("  RKYC Services are temporarily unavailable\n kindly try again later");
                            alertJ16.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ16.show();
                            TextView alertMessage = (TextView) alertJ16.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));


                        }
                    }

                    // Status branch. An RKYC IPV flag of success opens the status screen;
                    // otherwise the error message shows.
                    if (selector.equalsIgnoreCase("IPVStatus")) {
                        if (Constants.IPVRKyc.equalsIgnoreCase("success")) {

                            Intent intent = new Intent(LDMenus.this, IPVStatus.class);
                            startActivity(intent);
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }
                    }

                    if (selector.equalsIgnoreCase("CircularDetails")) {
                        Intent intent = new Intent(LDMenus.this, LDWebViewUI.class);
                        intent.putExtra("url", Constants.circularmoduleUrl);
                        intent.putExtra("activity", "CircularReport");
                        startActivity(intent);
                    }
                }

            }
        };

        // Financial statement handler. It always enables the report tiles and hides the spinner 10
        // ms later. It then acts when Fail is null or 0, or when Constants.provider is 2, and
        // picks the next screen from the Fail value itself.
        finStatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);
                    parentLayout.setEnabled(true);
                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);

                if (key == null || key.equalsIgnoreCase("0") || Constants.provider == 2) {
                    requestState = "Handler";

                    // Clears the field, so getFinStatHandler returns null afterwards and this
                    // handler serves one reply; the message in hand still runs to the end.
                    finStatHandler = null;

                    // A null key stops after the reset; the keys below each select a screen or an
                    // alert.
                    if (key == null) {
                        return;
                    }
                    // Here 0 means the KYC for exchange Constants.exchangeCode7 must be cleared
                    // before reports can be accessed.
                    if (key.equalsIgnoreCase("0")) {
                        AlertDialog alertJ10 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                        alertJ10.setTitle("Alert");
                        alertJ10.setCancelable(false);
                        alertJ10.setMessage("Kindly clear KOTAK Kyc to access reports for exchange " + Constants.exchangeCode7 + "");
                        alertJ10.setButton("Ok", (dialog, which) -> {

                        });

                        alertJ10.show();
                        TextView alertMessage = (TextView) alertJ10.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));


                    } else if (key.equalsIgnoreCase("1")) {

                        try {
                            // Key 1 clears FinancialType and opens the statement with the
                            // financial year only.
                            Constants.FinancialType = "";
                            Intent intent = new Intent(LDMenus.this, FinancialStatementMain.class);
                            Bundle b1 = new Bundle();
                            b1.putString("currFINYR", financialYear);
                            intent.putExtras(b1);
                            startActivity(intent);

                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            Toast.makeText(getApplicationContext(), "Financial Statement Module facing some issue please Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    } else if (key.equalsIgnoreCase("2")) {
                        // Key 2 opens the statement module picker.
                        Intent intent = new Intent(LDMenus.this, SelectFinStatModuleUI.class);

                        startActivity(intent);

                    } else if (key.equalsIgnoreCase("Ageing")) {
                        // Ageing opens the future-purchase ageing screen.
                        Intent intent = new Intent(LDMenus.this, LDFuturePurchaseBlock.class);
                        startActivity(intent);

                    } else if (key.equalsIgnoreCase("AgeingNotAvailable")) {
                        // AgeingNotAvailable explains that the account spans more than
                        // Constants.LDFinancialYearCount financial years. OK sets FinancialType to
                        // global and opens the module picker.
                        AlertDialog alertJ17 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                        alertJ17.setTitle("Alert");
                        alertJ17.setCancelable(false);
                        alertJ17.setMessage("Since your account is open for more than " + Constants.LDFinancialYearCount + " Financial years please proceed to Financial statement report for Global net position.");
                        alertJ17.setButton("Ok", (dialog, which) -> {
                            Constants.FinancialType = "global";
                            try {
                                Intent intent = new Intent(LDMenus.this, SelectFinStatModuleUI.class);
                                startActivity(intent);


                            } catch (Exception ex) {
                                MyApplication.getInstance().trackException(ex);
                                Toast.makeText(getApplicationContext(), "Facing some issue with Financial Statement Module please Contact Support Team", Toast.LENGTH_LONG).show();
                            }

                        });

                        alertJ17.show();
                        TextView alertMessage = (TextView) alertJ17.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));


                    } else if (key.equalsIgnoreCase("Financialstat")) {
                        try {

                            // Financialstat opens the statement marked as an LD report;
                            // FamilyFinance below opens the family statement with the same year.
                            Intent intent = new Intent(LDMenus.this, FinancialStatementMain.class);
                            Bundle b1 = new Bundle();
                            b1.putString("Report", "LD");
                            b1.putString("currFINYR", financialYear);
                            intent.putExtras(b1);
                            startActivity(intent);

                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            Toast.makeText(getApplicationContext(), "Facing some issue with Financial Statement Module please Contact Support Team", Toast.LENGTH_LONG).show();
                        }

                    } else if (key.equalsIgnoreCase("FamilyFinance")) {
                        Intent intent = new Intent(LDMenus.this, LDFamilyFinancialStatement.class);
                        Bundle b1 = new Bundle();
                        b1.putString("currFINYR", financialYear);
                        intent.putExtras(b1);
                        startActivity(intent);
                    }

                }
            }

        };

        // NCS reply handler. It enables the tiles and hides the spinner, then checks
        // Constants.lsSymbol before the Fail key: an empty array shows No Details Found and stops,
        // whatever the key is.
        ncsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);

                if (Constants.lsSymbol.length == 0) {
                    AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                    alertJ11.setTitle("Alert");
                    alertJ11.setCancelable(false);
                    alertJ11.setMessage("No Details Found.");
                    alertJ11.setButton("Ok", (dialog, which) -> {

                    });
                    alertJ11.show();
                    TextView alertMessage = (TextView) alertJ11.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                    return;
                }
                // With symbols present, a Fail of null or 0 opens the NCS input screen; any other
                // value does nothing more.
                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";
                    try {
                        Intent intent = new Intent(LDMenus.this, NCSUsrIP.class);
                        startActivity(intent);

                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        ex.getMessage();
                        Toast.makeText(getApplicationContext(), "NCS Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                    }


                }
            }
        };

        // NDS version of the same pattern: guarded by Constants.ndsSymbol, it opens NDSReport.
        ndsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);

                if (Constants.ndsSymbol.length == 0) {
                    AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                    alertJ11.setTitle("Alert");
                    alertJ11.setCancelable(false);
                    alertJ11.setMessage("No Details Found.");
                    alertJ11.setButton("Ok", (dialog, which) -> {

                    });
                    alertJ11.show();
                    TextView alertMessage = (TextView) alertJ11.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                    return;
                }

                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";


                    try {
                        Intent intent = new Intent(LDMenus.this, NDSReport.class);
                        startActivity(intent);

                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        ex.getMessage();
                        Toast.makeText(getApplicationContext(), "NCS Module facing some issues plz Contact Support Team", Toast.LENGTH_LONG).show();
                    }

                }
            }
        };

        // GCNOS handler: an empty Constants.gcnosSymbol gives No Details Found; otherwise a Fail
        // of null or 0 opens GcnosUI.
        gcnosHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (Constants.gcnosSymbol.length == 0) {
                    AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                    alertJ11.setTitle("Alert");
                    alertJ11.setCancelable(false);
                    alertJ11.setMessage("No Details Found.");
                    alertJ11.setButton("Ok", (dialog, which) -> {

                    });
                    alertJ11.show();
                    TextView alertMessage = (TextView) alertJ11.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                    return;
                }
                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    Intent i = new Intent();
                    i.setClass(LDMenus.this, GcnosUI.class);
                    startActivity(i);

                }
            }
        };

        // GDNOS handler: the same as GCNOS, using Constants.gdnosSymbol and GdnosUI.
        gdnosHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);

                if (Constants.gdnosSymbol.length == 0) {
                    AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                    alertJ11.setTitle("Alert");
                    alertJ11.setCancelable(false);
                    alertJ11.setMessage("No Details Found.");
                    alertJ11.setButton("Ok", (dialog, which) -> {

                    });
                    alertJ11.show();
                    TextView alertMessage = (TextView) alertJ11.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                    return;
                }
                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    Intent i = new Intent();
                    i.setClass(LDMenus.this, GdnosUI.class);
                    startActivity(i);


                }
            }
        };

        // IPV status handler. On a Fail of null or 0 it clears its own field and shows
        // Constants.finalRekycIPVMessage, filling in a default text first when that message is
        // empty. Proceed only closes the alert.
        IPVStatusHandler = new Handler() {
            @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    IPVStatusHandler = null;
                    if (Constants.finalRekycIPVMessage.isEmpty()) {
                        Constants.finalRekycIPVMessage = "IPV has already been completed. No need to do IPV.";
                    }
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.finalRekycIPVMessage);
                    alertJ.setButton("Proceed", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                }
            }
        };

        // RKYC eligibility handler. On a Fail of null or 0 it reads two values from appPrefs:
        // Rkyc_Status_Mobile_Flag (default N) and FACTA (default empty).
        REKYCHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";
                    String rkycStatusMobileFlag = appPrefs.getString("Rkyc_Status_Mobile_Flag", "N");
                    String facta = appPrefs.getString("FACTA", "");
                    // Any flag other than Y stops here with Constants.rkycAlert.
                    if (!rkycStatusMobileFlag.equals("Y")) {
                        AlertDialog alertJ10 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                        alertJ10.setTitle("Alert");
                        alertJ10.setCancelable(false);
                        alertJ10.setMessage(Constants.rkycAlert);
                        alertJ10.setButton("Ok", (dialog, which) -> {

                        });
                        alertJ10.show();
                        TextView alertMessage = (TextView) alertJ10.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                    } else {
                        // FACTA must be empty or 1, 2 or 3. A value of 4 stops with the support
                        // alert; 2 goes on.
                        if (!(facta.isEmpty() || (facta.equalsIgnoreCase("1") || (facta.equalsIgnoreCase("2") || (facta.equalsIgnoreCase("3")))))) {
                            AlertDialog alertJ10 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ10.setTitle("Alert");
                            alertJ10.setCancelable(false);
                            alertJ10.setMessage("Contact support team for updating FACTA status as you currently holding FACTA code other than 1/2/3 (In terms of KYC Details)");
                            alertJ10.setButton("Ok", (dialog, which) -> {

                            });
                            alertJ10.show();
                            TextView alertMessage = (TextView) alertJ10.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        } else {
                            // RKycAddFrmMobile set to Y marks the RKYC as started from mobile,
                            // before any of the branches below.
                            Constants.RKycAddFrmMobile = "Y";
                            // loggedInStatus, iponly and InitiatedForApproval each show the same
                            // notice first; OK then clears the RKYC state and restarts the flow.
                            // The final else does the same without a notice.
                            if (Constants.loggedInStatus) {
                                AlertDialog alertJ9 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                                alertJ9.setTitle("Alert");
                                alertJ9.setCancelable(false);
                                alertJ9.setMessage("The update on proprietorship of basic kyc details are already initiated. You are abstained from updating branch/sub-broker/relationship manager code in this cycle.");
                                alertJ9.setButton("OK", (dialog, which) -> {
                                    ((AlertDialog) dialog).cancel();

                                    clearRkycvalues();
                                    rkycMethod();
                                });
                                alertJ9.show();
                                TextView alertMessage = (TextView) alertJ9.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                            } else if (Constants.iponly) {
                                AlertDialog alertJ9 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                                alertJ9.setTitle("Alert");
                                alertJ9.setCancelable(false);
                                alertJ9.setMessage("The update on proprietorship of basic kyc details are already initiated. You are abstained from updating branch/sub-broker/relationship manager code in this cycle.");
                                alertJ9.setButton("OK", (dialog, which) -> {
                                    ((AlertDialog) dialog).cancel();

                                    clearRkycvalues();
                                    rkycMethod();
                                });
                                alertJ9.show();
                                TextView alertMessage = (TextView) alertJ9.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                            } else if (Constants.InitiatedForApproval) {
                                AlertDialog alertJ9 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                                alertJ9.setTitle("Alert");
                                alertJ9.setCancelable(false);
                                alertJ9.setMessage("The update on proprietorship of basic kyc details are already initiated. You are abstained from updating branch/sub-broker/relationship manager code in this cycle.");
                                alertJ9.setButton("OK", (dialog, which) -> {
                                    ((AlertDialog) dialog).cancel();

                                    clearRkycvalues();
                                    rkycMethod();
                                });
                                alertJ9.show();
                                TextView alertMessage = (TextView) alertJ9.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                            } else {
                                clearRkycvalues();
                                rkycMethod();
                            }
                        }

                    }


                }
            }
        };
        // The RKYC status and account-closure replies are handled by separate classes that receive
        // this activity.
        REKYCStatusHandler = new RkycResponseHandler(this);

        accountclosureHandler = new AccClosureResponseHandler(this);

        // IPV handler. It acts when Fail is null or 0, or when provider is 2, and then clears its
        // own field. For IPVType IPV a true validPW sends the IPV OTP. For other types an
        // IpvStatus of success shows the RKYC IPV message and any other status shows the error
        // message.
        IPVHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String key = b.getString("Fail");
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> progressBar.setVisibility(View.INVISIBLE), 10);

                if (key == null || key.equalsIgnoreCase("0") || Constants.provider == 2) {
                    requestState = "Handler";

                    IPVHandler = null;

                    if (Constants.IPVType.equalsIgnoreCase("IPV")) {
                        if (Constants.validPW) {

                            sendOtp();
                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        }
                    } else {
                        if (Constants.IpvStatus.equalsIgnoreCase("success")) {
                            // An empty IPVRKyc gives the fixed already-completed text; otherwise
                            // Constants.rekycResult is shown.
                            if (Constants.IPVRKyc.isEmpty()) {
                                Constants.finalRekycIPVMessage = "IPV already completed for PAN via REKYC. Kindly click EKYC option to proceed .";
                            } else {
                                Constants.finalRekycIPVMessage = Constants.rekycResult;
                            }
                            AlertDialog alertJ1 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                            alertJ1.setTitle("Alert");
                            alertJ1.setCancelable(false);
                            alertJ1.setMessage(Constants.finalRekycIPVMessage);
                            alertJ1.setButton("Ok", (dialog, which) -> {
                                ((AlertDialog) dialog).cancel();


                            });

                            alertJ1.show();
                            TextView alertMessage = (TextView) alertJ1.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        } else {
                            AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                            alertJ.setTitle("Alert");
                            alertJ.setCancelable(false);
                            alertJ.setMessage(Constants.errorMessage);
                            alertJ.setButton("Ok", (dialog, which) -> {
                                Constants.isActiveUserIP = false;
                                parentLayout.setEnabled(true);

                            });

                            alertJ.show();
                            TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        }

                    }


                } else if (Constants.provider == 5) {
                    // Provider 5 asks to retry later, provider 6 shows IpvStatus as the message,
                    // and any other provider gets a generic error whose OK resets the IPV flow.
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage("Please try after some time");
                    alertJ.setButton("Proceed", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                } else if (Constants.provider == 6) {
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.IpvStatus);
                    alertJ.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                } else {
                    AlertDialog alertJ15 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ15.setTitle("Alert");
                    alertJ15.setCancelable(false);
                    alertJ15.setMessage("Something went Wrong..Please try agian");
                    alertJ15.setButton("Proceed", (dialog, which) -> {
                        Constants.isActiveUserIP = false;
                        parentLayout.setEnabled(true);

                    });

                    alertJ15.show();
                    TextView alertMessage = (TextView) alertJ15.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                }
            }
        };

        // Circular handler. On success it clears its own field and opens
        // Constants.circularmoduleUrl in LDWebViewUI, or asks to try later when the link is empty.
        // Provider 6 shows the error message; other failures show a generic alert.
        CircularHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    CircularHandler = null;
                    if (!Constants.circularmoduleUrl.equals("")) {

                        Intent intent = new Intent(LDMenus.this, LDWebViewUI.class);
                        intent.putExtra("url", Constants.circularmoduleUrl);
                        intent.putExtra("activity", "CircularReport");
                        startActivity(intent);
                    } else {
                        AlertDialog alertJ17 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                        alertJ17.setTitle("Alert");
                        alertJ17.setCancelable(false);
                        alertJ17.setMessage("Please Try Later");
                        alertJ17.setButton("Ok", (dialog, which) -> {

                        });

                        alertJ17.show();
                        TextView alertMessage = (TextView) alertJ17.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                    }


                } else if (Constants.provider == 6) {
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.errorMessage);
                    alertJ.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                } else {
                    AlertDialog alertJ15 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ15.setTitle("Alert");
                    alertJ15.setCancelable(false);
                    alertJ15.setMessage("Something went Wrong..Please try agian");
                    alertJ15.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ15.show();
                    TextView alertMessage = (TextView) alertJ15.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                }
            }
        };
        // Investment ideas handler. Success clears the field and opens InvestmentReport; failures
        // show the error message for provider 6, or a generic alert otherwise.
        investmentIdeasHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    investmentIdeasHandler = null;

                    Intent intent = new Intent(LDMenus.this, InvestmentReport.class);

                    intent.putExtra("activity", "InvestmentReport");
                    startActivity(intent);


                } else if (Constants.provider == 6) {
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.errorMessage);
                    alertJ.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                } else {
                    AlertDialog alertJ15 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ15.setTitle("Alert");
                    alertJ15.setCancelable(false);
                    alertJ15.setMessage("Something went Wrong..Please try agian");
                    alertJ15.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ15.show();
                    TextView alertMessage = (TextView) alertJ15.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                }
            }
        };

        // Private handler reached through getLoginChkHandler. Success clears it and opens
        // SpanMarginReport; failures are shown as in the other handlers.
        loginChkHandler = new Handler() {
            @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    loginChkHandler = null;

                    Intent intent = new Intent(LDMenus.this, SpanMarginReport.class);

                    intent.putExtra("activity", "SpanMarginReport");
                    startActivity(intent);


                } else if (Constants.provider == 6) {
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.errorMessage);
                    alertJ.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                } else {
                    AlertDialog alertJ15 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ15.setTitle("Alert");
                    alertJ15.setCancelable(false);
                    alertJ15.setMessage("Something went Wrong..Please try agian");
                    alertJ15.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ15.show();
                    TextView alertMessage = (TextView) alertJ15.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                }
            }
        };

        // Rakshak handler. Success clears the field; then an empty Constants.lsSymbol gives No
        // Data Available, and otherwise RakshakMain opens.
        rakHandler = new Handler() {
            @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                    rakHandler = null;

                    if (Constants.lsSymbol.length == 0) {
                        AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                        alertJ.setTitle("Alert");
                        alertJ.setCancelable(false);
                        alertJ.setMessage("No Data Available");
                        alertJ.setButton("Ok", (dialog, which) -> {

                        });

                        alertJ.show();
                        TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        return;
                    }

                    Intent intent = new Intent(LDMenus.this, RakshakMain.class);
                    startActivity(intent);


                } else if (Constants.provider == 6) {
                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.errorMessage);
                    alertJ.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                } else {
                    AlertDialog alertJ15 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ15.setTitle("Alert");
                    alertJ15.setCancelable(false);
                    alertJ15.setMessage("Something went Wrong..Please try agian");
                    alertJ15.setButton("Ok", (dialog, which) -> {

                    });

                    alertJ15.show();
                    TextView alertMessage = (TextView) alertJ15.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                }
            }
        };

        // Buy/sell handler. The field is cleared only after Constants.strScripName proves
        // non-empty, so an empty list keeps the handler for a later request. Failure unblocks
        // touches and shows No data available.
        BySellHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";


                    if (Constants.strScripName.length == 0) {
                        AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this).create();
                        alertJ5.setTitle("Alert");
                        alertJ5.setCancelable(false);
                        alertJ5.setMessage("No data available");
                        alertJ5.setButton("Ok", (dialog, which) -> {
                            ((AlertDialog) dialog).cancel();


                        });

                        alertJ5.show();
                        TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        return;
                    }
                    BySellHandler = null;
                    Intent intent = new Intent(LDMenus.this, BuySellOption.class);
                    intent.putExtra("activity", "BuySell");
                    startActivity(intent);


                } else {
                    enableUI();
                    AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this).create();
                    alertJ5.setTitle("Alert");
                    alertJ5.setCancelable(false);
                    alertJ5.setMessage("No data available");
                    alertJ5.setButton("Ok", (dialog, which) -> {
                        ((AlertDialog) dialog).cancel();


                    });

                    alertJ5.show();
                    TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                }
            }
        };

        // Future purchase handler. Success clears the field and opens LDFuturePurchaseBlock;
        // failure unblocks touches and shows No data available.
        FuturePurchase = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";


                    FuturePurchase = null;

                    Intent intent = new Intent(LDMenus.this, LDFuturePurchaseBlock.class);
                    startActivity(intent);

                } else {
                    enableUI();
                    AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this).create();
                    alertJ5.setTitle("Alert");
                    alertJ5.setCancelable(false);
                    alertJ5.setMessage("No data available");
                    alertJ5.setButton("Ok", (dialog, which) -> {
                        ((AlertDialog) dialog).cancel();


                    });

                    alertJ5.show();
                    TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                }
            }
        };

        // Funding handler. Like the buy/sell one, it checks Constants.strScripName before it
        // clears itself and opens NBFCFundingMain.
        NBFCFunding = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";


                    if (Constants.strScripName.length == 0) {
                        AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this).create();
                        alertJ5.setTitle("Alert");
                        alertJ5.setCancelable(false);
                        alertJ5.setMessage("No data available");
                        alertJ5.setButton("Ok", (dialog, which) -> {
                            ((AlertDialog) dialog).cancel();


                        });

                        alertJ5.show();
                        TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        return;
                    }
                    NBFCFunding = null;
                    Intent intent = new Intent(LDMenus.this, NBFCFundingMain.class);
                    intent.putExtra("activity", "NBFCFunding");
                    startActivity(intent);


                } else {
                    enableUI();
                    AlertDialog alertJ5 = new AlertDialog.Builder(LDMenus.this).create();
                    alertJ5.setTitle("Alert");
                    alertJ5.setCancelable(false);
                    alertJ5.setMessage("No data available");
                    alertJ5.setButton("Ok", (dialog, which) -> {
                        ((AlertDialog) dialog).cancel();


                    });

                    alertJ5.show();
                    TextView alertMessage = (TextView) alertJ5.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                }
            }
        };

        // Client master handler. An empty result (Constants.cdslLength 0) shows No Details Found
        // and keeps the handler; otherwise it only clears itself and opens nothing.
        clientMasterHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";
                    if (Constants.cdslLength == 0) {
                        AlertDialog alertJ11 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();

                        alertJ11.setTitle("Alert");
                        alertJ11.setCancelable(false);
                        alertJ11.setMessage("No Details Found.");
                        alertJ11.setButton("Ok", (dialog, which) -> {

                        });
                        alertJ11.show();
                        TextView alertMessage = alertJ11.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                        return;
                    }
                    clientMasterHandler = null;
                }
            }
        };
        // Payment handler. It only restores the tiles, the spinner and requestState.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";

                }
            }
        };

        // CDSL holding handler. Success shows Constants.holdingDate. For provider 8 the alert
        // appears only on API 23 (M) or later, while other providers always see it. The field is
        // cleared afterwards.
        cdslHoldingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String key = b.getString("Fail");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    ldLayout.setEnabled(true);
                    financialStatementButton.setEnabled(true);
                    nbfcFundingButton.setEnabled(true);
                    ncsButton.setEnabled(true);
                    ndsButton.setEnabled(true);
                    gcnosButton.setEnabled(true);
                    gdnosButton.setEnabled(true);
                    rakshakButton.setEnabled(true);
                    parentLayout.setEnabled(true);
                    paymentRequestLayout.setEnabled(true);

                }, 10);

                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(() ->
                        progressBar.setVisibility(View.INVISIBLE), 10);


                if (key == null || key.equalsIgnoreCase("0")) {
                    requestState = "Handler";
                    if (Constants.provider == 8) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            AlertDialog alertJ6 = new AlertDialog.Builder(LDMenus.this).create();
                            alertJ6.setTitle("Holding Date");
                            alertJ6.setCancelable(false);
                            alertJ6.setMessage(Constants.holdingDate);
                            alertJ6.setButton("Ok", (dialog, which) -> {

                            });

                            alertJ6.show();
                            TextView alertMessage = (TextView) alertJ6.findViewById(android.R.id.message);
                            alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                        }
                    } else {
                        AlertDialog alertJ6 = new AlertDialog.Builder(LDMenus.this).create();
                        alertJ6.setTitle("Holding Date");
                        alertJ6.setCancelable(false);
                        alertJ6.setMessage(Constants.holdingDate);
                        alertJ6.setButton("Ok", (dialog, which) -> {

                        });

                        alertJ6.show();
                        TextView alertMessage = (TextView) alertJ6.findViewById(android.R.id.message);
                        alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));
                    }
                    cdslHoldingHandler = null;
                }
            }
        };


    }

    /**
     * Records the pause so onResume knows to enable the tiles that were disabled before another
     * screen opened.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pausechck = true;
    }

    /**
     * Rebuilds the options menu each time it is prepared: it is cleared, inflated from
     * user_profile, and its userInfo item is retitled with a welcome line.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // MultiDPData2 holds the DP names of a multi-DP CDSL login only.
        if (Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
            menu.clear();
            getMenuInflater().inflate(R.menu.user_profile, menu);
            menu.findItem(R.id.userInfo).setTitle("Welcome " + Constants.MultiDPData2[1].trim());
        } else {
            menu.clear();
            getMenuInflater().inflate(R.menu.user_profile, menu);
            menu.findItem(R.id.userInfo).setTitle("Welcome " + Constants.UserName);
            // Change password is shown explicitly only outside a multi-DP CDSL login; in that case
            // it keeps the visibility set by the menu resource.
            menu.findItem(R.id.changepassword).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every return resets FinancialType to empty, so a value set before leaving does not carry
     * into the next tile. Tiles are enabled again only after a pause, 100 ms later, and pausechck
     * is cleared inside that block.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApppRater.app_launched(this);
        Constants.FinancialType = "";
        if (pausechck) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                ultimateDeliveryButton.setEnabled(true);
                financialStatementButton.setEnabled(true);
                shortLongTermButton.setEnabled(true);
                ncsButton.setEnabled(true);
                ndsButton.setEnabled(true);
                gcnosButton.setEnabled(true);
                gdnosButton.setEnabled(true);
                rakshakButton.setEnabled(true);
                userProfileImage.setEnabled(true);
                paymentRequestLayout.setEnabled(true);
                parentLayout.setEnabled(true);
                pausechck = false;
            }, 100);
        }
        freeMemory();
    }

    /**
     * Adds a marker string to the state bundle; onCreate only checks whether a bundle exists, not
     * this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Sends getrClientdetail for the RKYC flow, with the angle selection from
     * Constants.RekycAngleSel and the LD session values. selector REKYC makes myHandler open the
     * RKYC input or app integration screen when Constants.RKycStatus is true.
     */
    public void RKycMethod() {
        requestState = "start";
        selector = "REKYC";
        mainLayout.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pInfo[0].setName("tnAngleselection");
        pInfo[0].setValue(Constants.RekycAngleSel);
        pInfo[1].setName("lcFirmNumber");
        pInfo[1].setValue(Constants.ConLDFirmNum);
        pInfo[2].setName("lcFinancialYear");
        pInfo[2].setValue(Constants.ConLDFinYrs);
        pInfo[3].setName("lcBranchId");
        pInfo[3].setValue(Constants.ConBranchId);
        pInfo[4].setName("lcClientCode");
        pInfo[4].setValue(Constants.LD_UID);
        pInfo[5].setName("lcDataString");
        pInfo[5].setValue(Constants.LD_ConStr);
        initiateSerViceCall("getrClientdetail", pInfo);
    }

    /**
     * Resets all shared RKYC state held in Constants: data strings become empty, flags become 0,
     * document lists are cleared, IPV fields are emptied, and IpvCompleted and enableESign become
     * false. Several fields are set more than once, but each assignment is a constant, so the end
     * state is the same. Every document list must already exist, because clear on null throws.
     */
    public void clearRkycvalues() {
        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        Constants.FatcIncomeData = "";
        // Sets enableESign to FALSE and keeps that value in a local, which is written back further
        // down.
        Boolean eSignDisabled = Constants.enableESign = Boolean.FALSE;
        Constants.basicDocuments.clear();
        Constants.fatcaDocuments.clear();
        Constants.OtherDetails = "";
        Constants.addressDocuments.clear();
        Constants.CoaddressDocuments.clear();
        Constants.bankDocuments.clear();
        Constants.dematDocuments.clear();
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
        Constants.IpvCompleted = false;
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.othersDocuments.clear();
        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        Constants.RkycmobileFlag = "0";
        Constants.RkycEmailFlag = "0";
        Constants.FatcIncomeData = "";
        Constants.enableESign = eSignDisabled;
        Constants.basicDocuments.clear();
        Constants.fatcaDocuments.clear();
        Constants.OtherDetails = "";
        Constants.addressDocuments.clear();
        Constants.CoaddressDocuments.clear();
        Constants.bankDocuments.clear();
        Constants.dematDocuments.clear();
        Constants.othersDocuments.clear();
        Constants.signatureDocuments.clear();
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
        Constants.RkycmobileFlag = "0";
        Constants.RkycEmailFlag = "0";
        Constants.NSDLFinalString = "";
        Constants.IpvCompleted = false;
        Constants.OtherDetails = "";
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.RKYCSignatureFileName = "";
        Constants.BasicKycFlag = "0";
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
    }

    /**
     * Confirms an OTP for IPV or CLOSURE. The type picks selector IPVconfirmOTP or
     * CLOSUREconfirmOTP, and any other type leaves selector as it was. The mobile OTP goes through
     * AESUtils.encrypt before it is set; the email OTP is sent as given.
     */
    public void confirmOtp(String typeOfService, String otp, String emailOtp) {

        requestState = "start";
        mainLayout.setEnabled(false);
        if (typeOfService.equalsIgnoreCase("IPV")) {
            selector = "IPVconfirmOTP";
        } else if (typeOfService.equalsIgnoreCase("CLOSURE")) {
            selector = "CLOSUREconfirmOTP";
        }
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo[] pInfo15 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pInfo15[0].setName("tcClientcode");
        pInfo15[0].setValue(Constants.LD_UID);
        pInfo15[1].setName("tcOption");
        pInfo15[1].setValue(typeOfService);
        pInfo15[2].setName("tcEmailOtp");
        pInfo15[2].setValue(emailOtp);
        try {
            otp = AESUtils.encrypt(otp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pInfo15[3].setName("tcMobileOTP");
        pInfo15[3].setValue(otp);

        initiateSerViceCall("OTPConfirmation", pInfo15);
    }

    /**
     * OTP popup for account closure. The consent box and text are hidden, input is upper-cased and
     * limited to 10 characters, and the resend button stays disabled until the countdown from
     * Constants.resendTimer ends.
     */
    public void AccClosureshowOtpPopup() {

        otpDialog = new Dialog(LDMenus.this, R.style.Theme_Dialog);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(true);
        otpDialog.setContentView(R.layout.popup_otp_ipv);
        final EditText edtOtp = (EditText) otpDialog.findViewById(R.id.edtOtp);
        submitOtpButton = (Button) otpDialog.findViewById(R.id.btnSubmitOTP);
        resendOtpButton = (Button) otpDialog.findViewById(R.id.btnresendOTP);
        cancelOtpText = (TextView) otpDialog.findViewById(R.id.txtCancel);
        termsCheckBox = (CheckBox) otpDialog.findViewById(R.id.chkTermsConditions);
        consentText = (TextView) otpDialog.findViewById(R.id.txtipvconsent);
        otpDialogLayout = (LinearLayout) otpDialog.findViewById(R.id.MainLayout);

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(otpDialogLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(otpDialogLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }

        // AllCaps upper-cases typed letters and LengthFilter(10) keeps at most 10 characters, so a
        // pasted 12-character code keeps its first 10.
        edtOtp.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        termsCheckBox.setVisibility(View.GONE);
        consentText.setVisibility(View.GONE);
        resendOtpButton.setEnabled(false);
        cancelOtpText.setVisibility(View.GONE);
        startService(Constants.resendTimer, cancelOtpText, resendOtpButton);

        // Resend clears the field, closes this popup and requests a new closure OTP; that reply
        // opens a fresh popup with a new countdown.
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtp.setText("");
                edtOtp.clearFocus();
                otpDialog.cancel();
                startClosureOtp(LDMenus.this);
            }
        });

        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field only shows a toast. Otherwise the text is kept in otpValue and
                // sent, trimmed, as a CLOSURE confirmation.
                if (!AppUtils.isBlank(edtOtp)) {
                    otpValue = AppUtils.textOf(edtOtp);
                    confirmOtp("CLOSURE", edtOtp.getText().toString().trim(),"");
                } else {
                    Toast.makeText(LDMenus.this, "Please enter OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
        otpDialog.show();
    }

    /**
     * Static bridge to the private exchange-list request.
     */
    public static void startExchangeService(LDMenus context) {
        context.ServiceCallExch();
    }

    /**
     * Requests the exchange list for the financial statement. FinancialType is cleared and
     * selector is set to finStat, which myHandler's case-insensitive Finstat branch matches.
     * PQueryLedger holds one statement for the firm's exchange codes, while the request sends p_sl
     * with a pipe and the option Family Financial Exchange.
     */
    private void ServiceCallExch() {
        requestState = "start";
        Constants.FinancialType = "";
        selector = "finStat";
        PQueryLedger = p_sl + "|Select Code From Exchange Where Firmnumber = ('" + Constants.ConLDFirmNum + "')";

        // The two PropertyInfo objects created in the initializer are replaced straight away by
        // new ones.
        PropertyInfo[] pInfo5 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo()};

        pInfo5[0] = new org.ksoap2.serialization.PropertyInfo();
        pInfo5[0].setName("p_SQL");
        pInfo5[0].setValue(p_sl + "|");

        pInfo5[1] = new org.ksoap2.serialization.PropertyInfo();
        pInfo5[1].setName("tcOption");
        pInfo5[1].setValue("Family Financial Exchange");

        initiateSerViceCall("LD_DataTable", pInfo5);
    }

    /**
     * Static bridge that dialogs and permission callbacks use to start the closure OTP.
     */
    public static void startClosureOtp(LDMenus context) {
        context.AccClosureOTP();
    }

    /**
     * Checks the EKYC status before the financial statement. A new thread calls handlerCall with
     * getEkycStatus, a main-looper Handler and a listener, and both outcomes unblock touches. On
     * success the customer picker opens for a family request or when Constants.CostomerSelection
     * is 1; a non-empty appFamilyStatus is shown first and then opens the picker; otherwise a
     * further call runs on another thread with the same parameters.
     */
    private void ServiceProductCalll() {
        requestState = "start";
        PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pInfo[0].setName("lcFirmNumber");
        pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("lcFinancialYear");
        pInfo[1].setValue(Constants.ConLDFinYrs);
        pInfo[2].setName("lcBranchId");
        pInfo[2].setValue(Constants.ConBranchId);
        pInfo[3].setName("lcDataString");
        pInfo[3].setValue(Constants.LD_ConStr);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new LDLoginServices().handlerCall("getEkycStatus", pInfo, new Handler(Looper.getMainLooper()), new LDLoginServices.onResultListener1() {
                        @Override
                        public void onSuccess(String response) {
                            enableUI();

                            if (Constants.FinancialType.equals("family") || Constants.CostomerSelection == 1) {
                                startActivity(new Intent(LDMenus.this, SelectFinanacialCustomerUI.class));
                            } else if (!Constants.appFamilyStatus.equals("")) {

                                AlertDialog alertJ17 = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                                alertJ17.setTitle("Alert");
                                alertJ17.setCancelable(false);
                                alertJ17.setMessage(Constants.appFamilyStatus);
                                alertJ17.setButton("Ok", (dialog, which) ->
                                        startActivity(new Intent(LDMenus.this, SelectFinanacialCustomerUI.class)));

                                alertJ17.show();
                                TextView alertMessage = (TextView) alertJ17.findViewById(android.R.id.message);
                                alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance,R.font.times_new_roman));

                            } else {
                                new Thread(new LDMenus$52(LDMenus.this, pInfo)).start();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            enableUI();
                        }
                    });
                } catch (Exception ex) {
                    // An exception while starting the call also unblocks touches, because then no
                    // listener will run.
                    enableUI();
                    ex.getMessage();
                }
            }
        }).start();
    }

    /**
     * Static bridges to the two Dexter requests, each called with type 1.
     */
    public static void requestCameraOnly(LDMenus context) {
        context.requestCamerOnlyPermission(1);
    }

    public static void requestCamera(LDMenus context) {
        context.requestCameraPermission(1);
    }

    /**
     * Requests one permission when it is not held, and otherwise records
     * Constants.mainPagepermission. Both rationale branches send the same request.
     */
    private void askForPermission(String permission, Integer requestCode) {
        try {
            if (ContextCompat.checkSelfPermission(LDMenus.this, permission) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(LDMenus.this, permission)) {
                    ActivityCompat.requestPermissions(LDMenus.this, new String[]{permission}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(LDMenus.this, new String[]{permission}, requestCode);
                }
            } else {
                Constants.mainPagepermission = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Looks only at the first permission of a result; an empty array, as from a cancelled request,
     * throws inside the try and is ignored. When a rationale is due, fine location is asked for
     * again with locationRequestCode. When the permission is held, Premission and
     * mainPagepermission record it; otherwise an alert sends the user to this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            if (ActivityCompat.shouldShowRequestPermissionRationale(LDMenus.this, permission)) {
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, locationRequestCode);

            } else {
                if (ContextCompat.checkSelfPermission(LDMenus.this, permission) == PackageManager.PERMISSION_GRANTED) {
                    Premission = "Granted";
                    Constants.mainPagepermission = true;
                } else {


                    new AlertDialog.Builder(LDMenus.this)
                            .setTitle("App requires permission")
                            .setMessage("Please allow location permission to continue with this report")
                            .setCancelable(false)

                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // ACTION_APPLICATION_DETAILS_SETTINGS expects a package-scheme
                                    // URI naming this app.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        requestState = "stop";
    }

    /**
     * Relaunches the app from its launch intent with CLEAR_TOP, then calls killCurrentProcess.
     * When the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Dexter check for camera and microphone, used on API 32 (S_V2) and later. A permanently
     * denied permission opens the settings alert, and a partial grant does nothing. With both
     * granted, isVideoGranted is set and pendingPermission picks the flow: rkyc stores consent and
     * runs rkycMethod, ipv marks the IPV flow active and sends the OTP, and closure, reached
     * through the type 1 block, stores closure consent and starts the closure OTP.
     */
    private void requestCamerOnlyPermission(int type) {
        Dexter.withActivity(LDMenus.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionsAlert();
                            return;
                        }
                        if (report.areAllPermissionsGranted()) {
                            Constants.isVideoGranted = true;
                            // The rkyc and ipv branches test for API 31 (S) or later, which every
                            // caller on API 32 or later meets.
                            if (pendingPermission.equalsIgnoreCase("rkyc") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                rkycEditor.putString("rkyc", "yes");
                                rkycEditor.apply();
                                rkycEditor.commit();
                                rkycMethod();
                                return;
                            } else if (pendingPermission.equalsIgnoreCase("ipv")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    Constants.isActiveUserIP = true;
                                    sendOtp();
                                    return;
                                }
                            }

                            if (type == 1) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    if (pendingPermission.equalsIgnoreCase("ipv")) {
                                        Constants.isActiveUserIP = true;
                                        if (Constants.isVideoGranted) {
                                            sendOtp();
                                        }
                                        return;
                                    } else if (pendingPermission.equalsIgnoreCase("closure")) {
                                        // Only apply is used for the closure flag, so it is
                                        // written in the background.
                                        prefsEditor.putString("closure", "yes");
                                        prefsEditor.apply();
                                        if (Constants.isVideoGranted) {

                                            startClosureOtp(LDMenus.this);
                                        }
                                        return;
                                    } else if (pendingPermission.equalsIgnoreCase("rkyc")) {
                                        rkycEditor.putString("rkyc", "yes");
                                        rkycEditor.apply();
                                        rkycEditor.commit();
                                        if (Constants.isVideoGranted)
                                            rkycMethod();
                                        return;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {

                        // Goes on to the system dialog without showing a rationale first.
                        token.continuePermissionRequest();

                    }

                }).check();
    }

    /**
     * Dexter check for the same two permissions on systems below API 32. After a full grant, rkyc
     * stores consent and runs rkycMethod, ipv on API 22 (LOLLIPOP_MR1) or later sends the IPV OTP,
     * and closure in the type 1 block stores consent and starts the closure OTP.
     */
    private void requestCameraPermission(int type) {
        Dexter.withActivity(LDMenus.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)

                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionsAlert();
                            return;
                        }

                        if (report.areAllPermissionsGranted()) {
                            Constants.isVideoGranted = true;
                            if (pendingPermission.equalsIgnoreCase("rkyc")) {
                                rkycEditor.putString("rkyc", "yes");
                                rkycEditor.apply();
                                rkycEditor.commit();
                                rkycMethod();
                                return;
                            } else {
                                if (pendingPermission.equalsIgnoreCase("ipv") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Constants.isActiveUserIP = true;
                                    sendOtp();
                                    return;
                                }
                            }
                            if (type == 1) {

                                if (pendingPermission.equalsIgnoreCase("ipv") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (appPrefs.getString("ipv", "no").equalsIgnoreCase("no")) {
                                        popupUserPermission("ipv");
                                        return;
                                    }
                                    Constants.isActiveUserIP = true;

                                    if (Constants.isVideoGranted) {
                                        sendOtp();
                                    }
                                    return;
                                } else if (pendingPermission.equalsIgnoreCase("closure")) {
                                    prefsEditor.putString("closure", "yes");
                                    prefsEditor.apply();
                                    startClosureOtp(LDMenus.this);
                                    return;
                                } else if (pendingPermission.equalsIgnoreCase("rkyc")) {

                                    rkycEditor.putString("rkyc", "yes");
                                    rkycEditor.apply();
                                    rkycEditor.commit();
                                    if (Constants.isVideoGranted)
                                        rkycMethod();
                                    return;
                                }
                            }

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Consent popup for camera, microphone, video and photo use. OK with the box ticked records
     * keyName in pendingPermission and starts the Dexter request for the running API level; OK
     * without the tick, or Cancel, only closes the popup. The rkyc and closure answers are stored
     * later by the permission callbacks, so a refused grant leaves the stored answer as it was.
     */
    private void popupUserPermission(String keyName) {
        try {

            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.custom_permission_alertdailog, null);

            TextView messageContent = dialogView.findViewById(R.id.dialog_message);
            CheckBox checkBox = dialogView.findViewById(R.id.dialog_checkbox);
            Button cancelButton = dialogView.findViewById(R.id.button_cancel);
            Button okButton = dialogView.findViewById(R.id.button_ok);
            LinearLayout parentLayout = dialogView.findViewById(R.id.parentLayout);

            messageContent.setText(Constants.appName + " needs to access \n\nCamera for user verification" +
                    "\nMicrophone for user voice verification" +
                    "\nVideo for user verification" +
                    "\nPhoto for document upload");


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            if (!Constants.isDarkMOdeOn) {
                AndroidUtils.makeButtonGradient(cancelButton,
                        Constants.lightbuttonStartColor,
                        Constants.lightbuttonMiddleColor,
                        Constants.lightbuttonEndColor,
                        Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(okButton,
                        Constants.lightbuttonStartColor,
                        Constants.lightbuttonMiddleColor,
                        Constants.lightbuttonEndColor,
                        Constants.lightbuttonColor);
            } else {
                AndroidUtils.makeButtonGradient(cancelButton,
                        Constants.darkbuttonStartColor,
                        Constants.darkbuttonMiddleColor,
                        Constants.darkbuttonEndColor,
                        Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(okButton,
                        Constants.darkbuttonStartColor,
                        Constants.darkbuttonMiddleColor,
                        Constants.darkbuttonEndColor,
                        Constants.darkbuttonColor);
            }
            final AlertDialog dialog = builder.create();
            dialog.show();
            cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
            okButton.setOnClickListener(v -> {
                if (checkBox.isChecked()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        pendingPermission = keyName;
                        requestCamerOnlyPermission(1);
                    } else {
                        pendingPermission = keyName;
                        requestCameraPermission(1);
                    }
                }
                dialog.dismiss();
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Gate for RKYC. An empty Constants.AccountInformationMessage does nothing, Y starts
     * RKycMethod, and any other text is shown as an alert instead.
     */
    public void rkycMethod() {
        try {
            if (!Constants.AccountInformationMessage.isEmpty()) {
                if (!Constants.AccountInformationMessage.equals("Y")) {

                    AlertDialog alertJ = new AlertDialog.Builder(LDMenus.this, R.style.MyAlertDialogTheme).create();
                    alertJ.setTitle("Alert");
                    alertJ.setCancelable(false);
                    alertJ.setMessage(Constants.AccountInformationMessage);
                    alertJ.setButton("Ok", (dialog, which) -> {
                        alertJ.cancel();

                    });

                    alertJ.show();
                    TextView alertMessage = (TextView) alertJ.findViewById(android.R.id.message);
                    alertMessage.setTypeface(ResourcesCompat.getFont(activityInstance, R.font.times_new_roman));
                } else {
                    RKycMethod();
                }
            }

        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(() ->
                    progressBar.setVisibility(View.INVISIBLE), 100);

            ex.getMessage();
        }
    }

    /**
     * Starts the resend countdown. The time is in seconds, so 30 gives 30000 ms with one tick per
     * second. While it runs, the button shows whole seconds left by integer division (29999 ms
     * shows 29) and the cancel text is visible. At the end the button reads Resend 00 and becomes
     * enabled, and the cancel text hides.
     */
    private void startService(Integer time, TextView cancel, Button btn) {

        timerDelay = 0;

        timerDelay = time * 1000;
        timerSeconds = time;
        resendTimer = new CountDownTimer(timerDelay, 1000) {

            public void onTick(long millisUntilFinished) {
                btn.setText(" " + (millisUntilFinished / 1000));
                cancel.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                btn.setText("Resend 00");
                btn.setEnabled(true);
                cancel.setVisibility(View.GONE);

            }
        };
        resendTimer.start();
    }

    /**
     * Requests the IPV OTP with the LD session values and tcCallingfor IPV. mainLayout is disabled
     * and the spinner shown until a reply arrives.
     */
    public void sendOtp() {
        requestState = "start";
        mainLayout.setEnabled(false);
        selector = "IPV";
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo[] pInfo15 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pInfo15[0].setName("tcClientcode");
        pInfo15[0].setValue(Constants.LD_UID);
        pInfo15[1].setName("lcFirmnumber");
        pInfo15[1].setValue(Constants.ConLDFirmNum);
        pInfo15[2].setName("lcFinancialYear");
        pInfo15[2].setValue(Constants.ConLDFinYrs);
        pInfo15[3].setName("lcBranchId");
        pInfo15[3].setValue(Constants.ConBranchId);
        pInfo15[4].setName("lcDataString");
        pInfo15[4].setValue(Constants.LD_ConStr);
        pInfo15[5].setName("tcCallingfor");
        pInfo15[5].setValue("IPV");

        initiateSerViceCall("IPVOtp", pInfo15);
    }

    /**
     * IPV OTP popup. The consent checkbox and its text appear only when Constants.IPVConsent is
     * non-empty. Ticking the box sets Constants.isIPVGiven to Y and unticking sets N, and
     * serviceCallIPV sends that value. Cancel closes the popup, resend asks for a new OTP, and
     * submit confirms the entered one.
     */
    public void showOtpPopup() {

        otpDialog = new Dialog(LDMenus.this, R.style.Theme_Dialog);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(true);
        otpDialog.setContentView(R.layout.popup_otp_ipv);

        final EditText edtOtp = (EditText) otpDialog.findViewById(R.id.edtOtp);
        submitOtpButton = (Button) otpDialog.findViewById(R.id.btnSubmitOTP);
        resendOtpButton = (Button) otpDialog.findViewById(R.id.btnresendOTP);
        cancelOtpText = (TextView) otpDialog.findViewById(R.id.txtCancel);
        termsCheckBox = (CheckBox) otpDialog.findViewById(R.id.chkTermsConditions);
        consentText = (TextView) otpDialog.findViewById(R.id.txtipvconsent);
        otpDialogLayout = (LinearLayout) otpDialog.findViewById(R.id.MainLayout);

        edtOtp.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});

        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(otpDialogLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(otpDialogLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(resendOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }


        if (Constants.IPVConsent.isEmpty()) {
            termsCheckBox.setVisibility(View.GONE);
            consentText.setVisibility(View.GONE);
        } else {
            termsCheckBox.setVisibility(View.VISIBLE);
            consentText.setVisibility(View.VISIBLE);
            consentText.setText(Constants.IPVConsent);
        }
        resendOtpButton.setEnabled(false);
        cancelOtpText.setVisibility(View.GONE);
        startService(Constants.resendTimer, cancelOtpText, resendOtpButton);

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.isIPVGiven = isChecked ? "Y" : "N";
            }
        });

        cancelOtpText.setOnClickListener(view -> otpDialog.cancel());

        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtp.setText("");
                edtOtp.clearFocus();
                otpDialog.cancel();
                sendOtp();
            }
        });

        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast. Otherwise otpValue keeps the text for
                // serviceCallIPV, and the trimmed text is confirmed as an IPV OTP.
                if (!AppUtils.isBlank(edtOtp)) {
                    otpValue = AppUtils.textOf(edtOtp);
                    confirmOtp("IPV", edtOtp.getText().toString().trim(), "");
                } else {
                    Toast.makeText(LDMenus.this, "Please enter valid OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
        otpDialog.show();
    }

    /**
     * Saves the in-person verification with 20 parameters. They hold the session values, the
     * mobile number and message from Constants, empty or single-space placeholders for the media
     * and document slots, OTP-based verification Y with otpValue, and the consent answer.
     * lcKraaddressIPV is Y exactly when Constants.IPVData is non-empty, and IPVData itself goes
     * into lcKRAaddressdetails.
     */
    public void serviceCallIPV() {
        requestState = "start";
        selector = "IPVSave";
        mainLayout.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        PropertyInfo[] pInfo15 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()};

        pInfo15[0].setName("tcClientcode");
        pInfo15[0].setValue(Constants.LD_UID);
        pInfo15[1].setName("lcFirmnumber");
        pInfo15[1].setValue(Constants.ConLDFirmNum);
        pInfo15[2].setName("lcFinancialYear");
        pInfo15[2].setValue(Constants.ConLDFinYrs);
        pInfo15[3].setName("lcBranchId");
        pInfo15[3].setValue(Constants.ConBranchId);
        pInfo15[4].setName("lcDataString");
        pInfo15[4].setValue(Constants.LD_ConStr);
        pInfo15[5].setName("cMobile");
        pInfo15[5].setValue(Constants.txtMobile);
        pInfo15[6].setName("cQuestions");
        pInfo15[6].setValue(Constants.txtMessage);
        pInfo15[7].setName("pVedioclip");
        pInfo15[7].setValue("");
        pInfo15[8].setName("pVedioclipFileName");
        pInfo15[8].setValue(" ");
        pInfo15[9].setName("cDocumenttype");
        pInfo15[9].setValue(" ");
        pInfo15[10].setName("pUploadeddoc");
        pInfo15[10].setValue("");
        pInfo15[11].setName("pUploadeddocFileName");
        pInfo15[11].setValue(" ");
        pInfo15[12].setName("lcKraaddressIPV");
        if (Constants.IPVData.isEmpty()) {
            pInfo15[12].setValue("N");
        } else {
            pInfo15[12].setValue("Y");
        }
        pInfo15[13].setName("lcKRAaddressdetails");
        pInfo15[13].setValue(Constants.IPVData);
        pInfo15[14].setName("pPancopyfilename");
        pInfo15[14].setValue(" ");
        pInfo15[15].setName("pPhotocopyfilename");
        pInfo15[15].setValue(" ");
        pInfo15[16].setName("pOtherprooffilename");
        pInfo15[16].setValue(" ");
        pInfo15[17].setName("tcOTPbasedverification");
        pInfo15[17].setValue("Y");
        pInfo15[18].setName("tnVerificationOTP");
        pInfo15[18].setValue(otpValue);
        pInfo15[19].setName("tcConsentforNochange");
        pInfo15[19].setValue(Constants.isIPVGiven);

        initiateSerViceCall("IPVSave", pInfo15);
    }

    /**
     * Accessors for the private handlers. getFinStatHandler and getLoginChkHandler return null
     * once those handlers have accepted a reply and cleared their fields; myHandler is never
     * cleared in this class.
     */
    public static Handler getFinStatHandler(LDMenus context) {
        return context.finStatHandler;
    }

    public static Handler getMyHandler(LDMenus context) {
        return context.myHandler;
    }

    public static Handler getLoginChkHandler(LDMenus context) {
        return context.loginChkHandler;
    }

    /**
     * Help dialogs usable from any activity, because the class is static and takes the activity as
     * a parameter.
     */
    public static class ViewDialog {
        /**
         * Plain help dialog. The five optional sections are hidden, and the title and HTML help
         * text are filled in over the current light or dark gradient.
         */
        public void showDialog(Activity activity, String menuName, String helpTxt) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_help_tooltip);
            TextView tv = (TextView) dialog.findViewById(R.id.digReportName);
            TextView tv2 = (TextView) dialog.findViewById(R.id.digReportDescription);
            LinearLayout linearGreen = (LinearLayout) dialog.findViewById(R.id.greenLayout);
            LinearLayout linearRed = (LinearLayout) dialog.findViewById(R.id.redLayout);

            LinearLayout linearexcel = (LinearLayout) dialog.findViewById(R.id.excelLayout);
            LinearLayout linearPdf = (LinearLayout) dialog.findViewById(R.id.pdfLayout);
            LinearLayout linearDetail = (LinearLayout) dialog.findViewById(R.id.detailLayout);

            linearRed.setVisibility(View.GONE);
            linearGreen.setVisibility(View.GONE);
            linearPdf.setVisibility(View.GONE);
            linearexcel.setVisibility(View.GONE);
            linearDetail.setVisibility(View.GONE);

            tv.setText(menuName);
            tv2.setText(toSpanned(helpTxt));

            if (!Constants.isDarkMOdeOn) {
                AndroidUtils.applyGradientBackground(dialog.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            } else {
                AndroidUtils.applyGradientBackground(dialog.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            }
            dialog.show();
        }

        /**
         * Help dialog whose extra section depends on the calling activity. Its class name, with
         * the class prefix stripped from Class.toString, is compared with Constants.appPackage
         * plus a screen name. For example, NDSReport in that package shows the layoutNcs section,
         * and an activity that matches no name leaves all four sections as the layout defines
         * them.
         */
        public void showDialogCommon(Activity activity, String menuName, String helpTxt) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_help_tooltip_common);
            TextView tv = dialog.findViewById(R.id.digReportName);
            TextView tv2 = dialog.findViewById(R.id.digReportDescription);
            LinearLayout linearGreen = dialog.findViewById(R.id.layoutNcs);
            LinearLayout linearRed = dialog.findViewById(R.id.layoutFinancial);
            LinearLayout linearexcel = dialog.findViewById(R.id.layoutUltimate);
            LinearLayout linearPdf = dialog.findViewById(R.id.layoutPledge);

            String presentActivity = (activity.getClass().toString().replace("class ", ""));
            if (presentActivity.equalsIgnoreCase(Constants.appPackage + ".NCSReport") || presentActivity.equalsIgnoreCase(Constants.appPackage + ".NDSReport")) {
                linearGreen.setVisibility(View.VISIBLE);
            } else if (presentActivity.equalsIgnoreCase(Constants.appPackage + ".FinancialStatementMain")) {
                linearRed.setVisibility(View.VISIBLE);
            } else if (presentActivity.equalsIgnoreCase(Constants.appPackage + ".UltimateDelMain")) {
                linearexcel.setVisibility(View.VISIBLE);
            } else if (presentActivity.equalsIgnoreCase(Constants.appPackage + ".POPledgeMain")) {
                linearPdf.setVisibility(View.VISIBLE);
            }

            tv.setText(menuName);
            tv2.setText(toSpanned(helpTxt));

            if (!Constants.isDarkMOdeOn) {
                AndroidUtils.applyGradientBackground(dialog.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            } else {
                AndroidUtils.applyGradientBackground(dialog.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            }
            dialog.show();
        }
    }

}
