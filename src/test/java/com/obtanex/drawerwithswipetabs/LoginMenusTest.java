/*
 * Robolectric tests that drive the app's screens from the firm list through login, the menu tiles,
 * password recovery, downloads, theme settings and push messages, each starting from the state
 * AppTest.behindLicence sets up. Most steps follow one pattern: act on a view, then poll with
 * AppTest.waitFor until a dialog, toast, list row or started activity appears, because the app
 * answers on other threads. Helpers intentTo, next and opened take the next started intent from
 * the Robolectric shadow and build that screen the way the system would. The tests share static
 * Constants fields and the shadow dialog records, so steps reset ShadowAlertDialog between dialogs
 * and finally blocks put changed Constants back.
 */
package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.testsupport.AppTest;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login and menus jobs S3..S19 (and L16), each from its start behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class LoginMenusTest {

    /**
     * Runs before every test; tests that need other settings call the overload again with an
     * edited settings string, which replaces this default for that test.
     */
    @Before
    public void behindLicence() {
        AppTest.behindLicence();
    }

    /** Waits until the screen starts the given next screen; gives its intent. */
    private static Intent intentTo(Activity from, Class<? extends Activity> screen) {
        // A one-element array because the lambda may only capture effectively final locals; it
        // carries the matching intent out of the polled check.
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> {
            // Peeks without consuming, so a matching intent is taken off the queue only once it is
            // known to be the wanted screen, compared by its fully qualified class name.
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            // Any other started intent is dropped so the next poll sees the one behind it; left in
            // place, an earlier unrelated start would sit at the head of the queue and the check
            // would never match.
            if (i != null) {
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        return started[0];
    }

    /** Waits until the screen starts the given next screen and starts it as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // setup() runs create, start and resume with the intent the app itself built, so the new
        // screen gets the same extras it would on a device.
        return Robolectric.buildActivity(screen, intentTo(from, screen)).setup().get();
    }

    /**
     * Sets the text directly, which fires text watchers but not key events or focus changes.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The user picks the LD firm on MainActivity and gets its login screen. */
    private static New_LD_Login_Screen loginScreen() {
        // A fresh start screen each time, so no list selection or login state from an earlier
        // screen carries over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the first row of listView1; filled first waits until its adapter holds at least
        // one row.
        filled(main, R.id.listView1).performItemClick(null, 0, 0);
        return next(main, New_LD_Login_Screen.class);
    }

    /** The user taps Submit (which must be enabled). */
    private static void submit(Activity screen, int id) {
        // Runs posted work first, for example a button being re-enabled after an earlier refusal;
        // checkedPerformClick then fails the test if the button is disabled or not shown, unlike a
        // plain performClick.
        shadowOf(Looper.getMainLooper()).idle();
        View button = screen.findViewById(id);
        shadowOf(button).checkedPerformClick();
    }

    @Test
    public void s4_ldLoginOpensMenus() {
        // Starts with a wrong password so the same screen must come back usable for the second,
        // correct try.
        New_LD_Login_Screen login = loginScreen();
        type(login, R.id.txtUid, "DEMO1");
        type(login, R.id.txtPaswd, "Wrong@1");
        submit(login, R.id.btnLgSubmit);
        AlertDialog wrong = AppTest.dialog();
        assertTrue(AppTest.message(wrong).contains("Invalid Password"));
        // Dismissing the alert is what lets the screen take input again before the next submit.
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clears the recorded alerts so AppTest.dialog and the message checks after this see only
        // dialogs shown from here on.
        ShadowAlertDialog.reset();
        type(login, R.id.txtPaswd, "Demo@123");
        submit(login, R.id.btnLgSubmit);
        // The controller is kept, not just the activity, so the menus can be recreated later in
        // this test.
        ActivityController<LDMenus> menus = Robolectric.buildActivity(LDMenus.class, intentTo(login, LDMenus.class)).setup();
        // The token from the successful login reply lands in the shared Constants field that later
        // calls read.
        assertEquals("TOKEN123", Constants.mmlogintknmm);
        // The tip of the day, once read, is not shown again when the menu is built anew (the phone turned).
        tipOfTheDay().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK button posts before the shown dialogs are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the shown-dialog record so the check after the recreate sees only dialogs the
        // rebuilt menu shows.
        ShadowDialog.reset();
        menus.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means the rebuilt screen showed no dialog titled "Tip of the Day".
        assertEquals(null, tipOfTheDay());
    }

    /** The "Tip of the Day" dialog among those shown, if any. */
    private static AlertDialog tipOfTheDay() {
        // Searches every shown dialog rather than the latest one, since the menu screen can show
        // other dialogs after the tip; gives null when none has the title.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "Tip of the Day".equals(AppTest.title((AlertDialog) shown))) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /** A password login's refusals show the server's message; none of them needs the OTP dialog. */
    @Test
    public void s4_loginRefusalsShowTheirMessage() {
        New_LD_Login_Screen login = loginScreen();
        // Each row pairs a user id with the exact message its refusal must show; dialogSaying
        // compares with equals, so punctuation and spacing must match.
        String[][] refusals = {{"NOBODY1", "Invalid User ID"},
                {"LOCKED1", "Message : Your Account is Locked, Unlock Your Account"},
                {"NOPASS1", "Message : Password Not Set, Set Your Password using Change Password Option"}};
        // All three refusals run on one login screen, so each submit also checks that the previous
        // refusal left the button enabled.
        for (String[] refusal : refusals) {
            type(login, R.id.txtUid, refusal[0]);
            type(login, R.id.txtPaswd, "Demo@123");
            submit(login, R.id.btnLgSubmit); // the form was given back after the refusal before
            dialogSaying(refusal[1]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowAlertDialog.reset();
        }
        // The last case gets its own freshly built login screen instead of reusing the one above.
        login = loginScreen();
        type(login, R.id.txtUid, "NEWPASS1");
        type(login, R.id.txtPaswd, "Demo@123");
        submit(login, R.id.btnLgSubmit);
        dialogSaying("Message : You have recently generated a new Password, Please change the Password using Change"
                + " Password Option and Continue to Login").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the OK button's posted work finish before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen starts another one and gives that one's class name. */
    private static String opened(Activity from) {
        Intent[] started = new Intent[1];
        // Unlike intentTo, this takes whatever screen starts first, whatever its class; the
        // assignment inside the lambda both stores the intent and gives the poll its answer.
        AppTest.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The greedy pattern removes everything up to the last dot, so
        // "com.obtanex.drawerwithswipetabs.LDMenus" becomes "LDMenus", which the tests compare
        // with plain names.
        return started[0].getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    /** Waits until the latest dialog shows the given message (LDMenus shows the login's alerts first). */
    private static AlertDialog dialogSaying(String message) {
        // Both conditions are needed: no alert at all yet, or an older alert with another message,
        // keeps the wait going.
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(AppTest.message(ShadowAlertDialog.getLatestAlertDialog())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static ListView filled(Activity screen, int id) {
        // Lists are filled from replies that arrive later, so a list is only usable once its
        // adapter exists and has a row; callers then click by position.
        ListView list = screen.findViewById(id);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void s3_firmTabsLeadToTheirLogins() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picking the first LD row opens the login screen and records the firm number as the
        // string "1".
        filled(main, R.id.listView1).performItemClick(null, 0, 0);
        assertEquals("New_LD_Login_Screen", opened(main));
        assertEquals("1", Constants.ConLDFirmNum);
        // On the same start screen, picking the first CDSL firm shows the CDSL login form in place
        // instead of starting another screen, so the test waits for its button to exist.
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        // The CDSL DP id is held as an Integer, so it is unboxed to compare with 45678.
        assertEquals(45678, (int) Constants.ConCDSLDPID);
    }

    @Test
    public void s3_aBrokerWithoutLdFirmsShowsItsCdslFirms() {
        // The settings text is edited so the field after "99|" reads "NA" instead of "LDSVC1"; the
        // first CDSL row must still lead to the CDSL form and set TabValue to "CDSL".
        AppTest.behindLicence(AppTest.SETTINGS.replace("99|LDSVC1|", "99|NA|"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        assertEquals("CDSL", Constants.TabValue);
    }

    /** With two NSDL firms in the settings, the NSDL tab lists both and the second one can be picked. */
    @Test
    public void s3_everyNsdlFirmCanBePicked() {
        // Inserts a second NsdlFirmdetail element before the closing root tag, so the reply lists
        // firm 2 with DP id IN300001 after the first firm.
        AppTest.behindLicence(SETTINGS_WITH_NSDL.replace("</NsdlFirmdetail></r>", "</NsdlFirmdetail><NsdlFirmdetail>"
                + "<CCOMPANYNAME>OTHER NSDL DP</CCOMPANYNAME><CFINANCIALYEAR>2024-2025</CFINANCIALYEAR>"
                + "<NFIRMNUMBER>2</NFIRMNUMBER><CDPID>IN300001</CDPID></NsdlFirmdetail></r>"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The NSDL tab exists only once the settings are read, and it is the third tab, index 2.
        AppTest.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        ListView firms = filled(main, R.id.nsdlFirmLst);
        assertEquals(2, firms.getAdapter().getCount());
        // Position 1 is the second firm; the assertions below check its number and DP id were
        // taken, not the first firm's.
        firms.performItemClick(null, 1, 1);
        AppTest.waitFor(() -> main.findViewById(R.id.btnNSDLLgSbt) != null);
        assertEquals(2, (int) Constants.ConNSDLFirmNo);
        assertEquals("IN300001", Constants.ConNSDLDPID);
    }

    @Test
    public void s7_cdslLoginOpensMenus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        // Submitting with both fields empty is refused by the form itself, before any request.
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        assertEquals("User ID & Password Should not be empty.", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(main, R.id.txtCDSLUid, "12345");
        type(main, R.id.txtCDSLPWD, "Demo@123");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        // The save-password question appears only after the login succeeds; answering it is what
        // goes on to LDMenus.
        AlertDialog save = AppTest.dialog();
        assertEquals("Do you want to save password?", AppTest.message(save));
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("LDMenus", opened(main));
        // The stored user id is the 16-character form of the typed id; the five typed digits
        // "12345" are its last five characters.
        assertEquals("1204567800012345", Constants.ConCDSLUsrId);
    }

    /**
     * Single-DP CDSL login: an id without a password is refused on the spot; after a refused try with client id
     * 12345, a 9-digit id is refused too and does not log in as the earlier client.
     */
    @Test
    public void s7_cdslLoginRefusesEmptyPasswordAndNineDigitId() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        // Only the id is typed, to show that a missing password alone gets the same empty-fields
        // alert.
        type(main, R.id.txtCDSLUid, "12345");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        AlertDialog empty = AppTest.dialog();
        assertEquals("User ID & Password Should not be empty.", AppTest.message(empty));
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        type(main, R.id.txtCDSLPWD, "Wrong@1");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        // A wrong password is refused by the server reply, which arrives later, so the test waits
        // for the message rather than reading the latest dialog at once.
        dialogSaying("Invalid Username and password").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        // A nine-digit id with the right password follows the refused try; the alert below checks
        // it is refused rather than reusing the earlier client id.
        type(main, R.id.txtCDSLUid, "123456789");
        type(main, R.id.txtCDSLPWD, "Demo@123");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        AlertDialog refused = AppTest.dialog();
        assertEquals("Invalid Username and password", AppTest.message(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any posted work from the OK run, so a login started in the background would have
        // shown its save prompt by now.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // a login asks this before its menu opens
            assertTrue(!(shown instanceof AlertDialog) || !"Do you want to save password?".equals(AppTest.message((AlertDialog) shown)));
        }
        // No screen was started, so neither the refused tries nor their dialogs led to the menus.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** A settings reply with an NSDL firm besides the LD and CDSL ones. */
    private static final String SETTINGS_WITH_NSDL = AppTest.SETTINGS.replaceFirst("\\|NA\\|", "|NSDLSVC1|")
            .replaceFirst("\\|NA\\|", "|<r><NsdlFirmdetail><CCOMPANYNAME>DEMO NSDL DP</CCOMPANYNAME>"
                    + "<CFINANCIALYEAR>2024-2025</CFINANCIALYEAR><NFIRMNUMBER>1</NFIRMNUMBER><CDPID>IN300000</CDPID>"
                    + "</NsdlFirmdetail></r>|");

    /** The CDSL and NSDL logins keep the session key their reply hands out, for the calls after them. */
    @Test
    public void s7_depositoryLoginsKeepTheirSessionKey() {
        // Uses the settings with an NSDL firm so the NSDL tab and firm list exist for the second
        // half.
        AppTest.behindLicence(SETTINGS_WITH_NSDL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        type(main, R.id.txtCDSLUid, "54321");
        type(main, R.id.txtCDSLPWD, "Demo@123");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // save the password
        assertEquals("LDMenus", opened(main));
        // Client 54321's CDSL login reply hands out its own token, which replaces whatever token
        // was kept before.
        assertEquals("TOKEN-CDSL2", Constants.mmlogintknmm);
        // Clears the alerts from the CDSL half so AppTest.dialog below returns the NSDL login's
        // save prompt.
        ShadowAlertDialog.reset();

        // A second start screen is built for the NSDL half rather than going back from the menus.
        MainActivity nsdl = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = nsdl.findViewById(R.id.tabs);
        AppTest.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        filled(nsdl, R.id.nsdlFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> nsdl.findViewById(R.id.btnNSDLLgSbt) != null);
        type(nsdl, R.id.txtNSDLUid, "IN30000011119999");
        type(nsdl, R.id.txtNSDLPWD, "Demo@123");
        nsdl.findViewById(R.id.btnNSDLLgSbt).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "No": not saved
        assertEquals("LDMenus", opened(nsdl));
        // After the NSDL login the shared token holds the NSDL reply's token, overwriting the CDSL
        // one.
        assertEquals("TOKEN-NSDL2", Constants.mmlogintknmm);
    }

    /** The login screen's refusal of a depository login: its alert's OK gives the form back. */
    private static void refused(New_LD_Login_Screen login, String user, String alert) {
        type(login, R.id.txtUid, user);
        type(login, R.id.txtPaswd, "Wrong@1");
        submit(login, R.id.btnLgSubmit);
        // The refusal text is passed in because the CDSL and NSDL refusals differ in the case of
        // one word, and dialogSaying needs an exact match.
        dialogSaying(alert).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the submit button must be enabled again and the user id field emptied, ready
        // for another try.
        assertTrue(login.findViewById(R.id.btnLgSubmit).isEnabled());
        assertEquals("", ((EditText) login.findViewById(R.id.txtUid)).getText().toString());
    }

    /**
     * With single login, the login screen's CDSL and NSDL logins (drawer "CDSL Login", "NSDL Login") read their own
     * replies: a wrong password is refused, the right one opens the menus.
     */
    @Test
    public void s7_singleLoginCdslOnTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        // Firm settings with single login, as in s5 (nothing the program receives sets it).
        Constants.IsSingleLogin = "YES";
        try {
            ((NavigationView) main.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(R.id.nsdlLogin, 0);
            refused(next(main, New_LD_Login_Screen.class), "IN30000011119999", "Invalid Username or Password");
            ((NavigationView) main.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(R.id.cdslLogin, 0);
            New_LD_Login_Screen login = next(main, New_LD_Login_Screen.class);
            refused(login, "1204567800054321", "Invalid Username or password");
            // The same login screen is reused after its refusal, which emptied the id field, so
            // the id is typed again.
            type(login, R.id.txtUid, "1204567800054321");
            type(login, R.id.txtPaswd, "Demo@123");
            submit(login, R.id.btnLgSubmit);
            next(login, LDMenus.class);
            // The user name and token both come from the successful CDSL reply on this screen.
            assertEquals("Demo Dp Client", Constants.UserName);
            assertEquals("TOKEN-CDSL2", Constants.mmlogintknmm);
        } finally {
            // IsSingleLogin and LoginType are shared Constants fields, so they are put back even
            // when an assertion fails, leaving later tests the values they expect.
            Constants.IsSingleLogin = "";
            Constants.LoginType = "LD";
        }
    }

    /**
     * Single-login CDSL on the login screen: a 10-digit id is refused by the length alert alone; no login is sent for
     * it, and the alert's OK gives the form back.
     */
    @Test
    public void s7_singleLoginCdslTenDigitIdIsNotSent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        Constants.IsSingleLogin = "YES";
        try {
            ((NavigationView) main.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(R.id.cdslLogin, 0);
            New_LD_Login_Screen login = next(main, New_LD_Login_Screen.class);
            // A ten-character id, which the form refuses by length before anything is sent.
            type(login, R.id.txtUid, "1234567890");
            type(login, R.id.txtPaswd, "Demo@123");
            submit(login, R.id.btnLgSubmit);
            dialogSaying("User-Id should be maximum of 16 Digits").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Forty rounds of 100 ms looper time plus 25 ms of real sleep give about four seconds
            // of simulated time and one second of wall time for a background reply to arrive.
            for (int i = 0; i < 40; i++) { // time for a reply, had a login been sent
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // An interrupt during the wait fails the test with its cause kept.
                    throw new AssertionError(e);
                }
            }
            // No server refusal was shown, so no login request was answered for the refused id.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertTrue(!(shown instanceof AlertDialog) || !"Invalid Username or password".equals(AppTest.message((AlertDialog) shown)));
            }
            // The length alert's OK leaves the form usable.
            assertTrue(login.findViewById(R.id.btnLgSubmit).isEnabled());
        } finally {
            Constants.IsSingleLogin = "";
            Constants.LoginType = "LD";
        }
    }

    @Test
    public void s18_everyMenuTileOpensItsScreen() {
        LDMenus menus = AppTest.loginLD();
        // A flat array of resource id and expected screen name pairs; both the investment ideas
        // and trading calls tiles are expected to open InvestmentIdeaMain.
        Object[] tiles = {R.id.btnUltDel1, "UltimateDeliveryUserInput", R.id.btnIpvStatus, "IPVStatus",
                R.id.btnNCS1, "NCSUsrIP", R.id.btnNDS1, "NDSUsrIP", R.id.btnGCNOS1, "GcnosUI", R.id.btnGDNOS1, "GdnosUI",
                R.id.btnFinStat1, "LDFinStatUI", R.id.btnMkt1, "BuySellOption", R.id.btnRakUtilTab1, "RakshakMain",
                R.id.btnNbfcFunding, "NBFCFundingMain", R.id.btnfuturepurchased, "LDFuturePurchaseBlock",
                R.id.btnClientMaster, "CLientMasterMenus", R.id.btnCdslHolding, "CDSLHldUsrIP",
                R.id.btnInvestmentIdeas, "InvestmentIdeaMain", R.id.btnTradingCalls, "InvestmentIdeaMain",
                R.id.btnRkycStatus, "RkycStatus", R.id.btnCircular, "CircularDetailsReport",
                R.id.btnContract1, "LDContractNote", R.id.btnCashTrade, "NTradesUI", R.id.btnStocksMovement, "StocksMovement",
                R.id.btnFamilyGroup, "FamilyGroupMainUI", R.id.btnAtomPayment, "FundTransferGateway",
                R.id.btnshortlongterm, "ShortLongTerm", R.id.btnform10db, "Form10DB", R.id.btnSpanMarginBreakup, "SpanMarginReport",
                R.id.btnPortfolioReturns, "PortFolioReturnsUserIP", R.id.btnITRForm, "ITRReturnReport", R.id.btnRefer, "ReferFriend",
                R.id.btnCdslTransaction, "CDSLTxnUsrIP", R.id.btnCdslFinancial, "CDSLFinStatUI",
                R.id.btnNsdlHolding, "NSDLHldUsrIP", R.id.btnNsdlTransaction, "NSDLTxnUsrIP", R.id.btnNsdlFinancial, "NSDLFinStatUI",
                R.id.PaymentReq1, "PaymentRequest"};
        // Steps by two so each id is read with the name right after it; opened consumes each
        // start, so the next tile's start is the one checked.
        for (int i = 0; i < tiles.length; i += 2) {
            menus.findViewById((Integer) tiles[i]).performClick();
            assertEquals(tiles[i + 1], opened(menus));
        }
    }

    @Test
    public void s18_payoutOfAnEarlierFirmYearIsRefused() {
        // Takes the first four characters of AppTest.YEAR as the start year; were it "2024-2025",
        // the settings below would carry "2023-2024", one firm year earlier.
        int year = Integer.parseInt(AppTest.YEAR.substring(0, 4));
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS.replace("<fayear>" + AppTest.YEAR, "<fayear>" + (year - 1) + "-" + year));
        menus.findViewById(R.id.PaymentReq1).performClick();
        // The refusal comes as a toast, with no request made and no dialog.
        assertEquals("Payment Request to previous year not allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s18_payoutRequestTimingOutSaysCouldNotConnect() {
        // The stand-in answers firm 7's bank details request as the transport reports a time-out.
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS.replace("<firm_code>1</firm_code>", "<firm_code>7</firm_code>"));
        menus.findViewById(R.id.PaymentReq1).performClick();
        // The time-out is reported by an alert, read without waiting.
        assertEquals("Could not Connect to Server", AppTest.message(AppTest.dialog()));
    }

    private static ForgetPassword forgetPassword() {
        New_LD_Login_Screen login = loginScreen();
        // The forgot-password link on the login screen starts ForgetPassword.
        login.findViewById(R.id.txtForgot).performClick();
        return next(login, ForgetPassword.class);
    }

    @Test
    public void s8_forgotPasswordSendsOtp() {
        ForgetPassword forget = forgetPassword();
        // Submitting with the user and mobile fields empty is refused by the form itself.
        forget.findViewById(R.id.btnsbm).performClick();
        assertEquals("Please Enter the Details", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(forget, R.id.txtuser, "demo1");
        type(forget, R.id.txtmob, "9876543210");
        forget.findViewById(R.id.btnsbm).performClick();
        // Only the start of the message is checked, since the text after it is not fixed by this
        // test.
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("OTP is sent to your registered mobile number"));
    }

    /** With the country switch off ("Other Country Number"), a 12-digit foreign number is sent, not refused. */
    @Test
    public void s8_foreignMobileNumberIsSent() {
        ForgetPassword forget = forgetPassword();
        type(forget, R.id.txtuser, "demo1");
        type(forget, R.id.txtmob, "447911123456");
        forget.findViewById(R.id.btnsbm).performClick();
        // No inline error on the mobile field shows the twelve-digit number passed the form's
        // check.
        assertEquals(null, ((EditText) forget.findViewById(R.id.txtmob)).getError());
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("OTP is sent to your registered mobile number"));
    }

    /** A locked user goes from forgot password to the unlock form and fills it in. */
    private static UnlockAcc unlockForm(String user, String pan) {
        ForgetPassword forget = forgetPassword();
        type(forget, R.id.txtuser, user);
        type(forget, R.id.txtmob, "9876543210");
        forget.findViewById(R.id.btnsbm).performClick();
        // For a locked user the reply's dialog offers the unlock path on its negative button,
        // which starts UnlockAcc.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        UnlockAcc unlock = next(forget, UnlockAcc.class);
        type(unlock, R.id.txtuserid, user);
        type(unlock, R.id.txtemailid, "demo@mail.example");
        type(unlock, R.id.txtpancard, pan);
        // Day, month and year are typed into their own fields; the date the app sends is put
        // together from the three.
        type(unlock, R.id.lblDt, "15");
        type(unlock, R.id.lblMn, "08");
        type(unlock, R.id.lblYr, "1990");
        type(unlock, R.id.txtmobno, "9876543210");
        return unlock;
    }

    @Test
    public void s9_lockedAccountIsUnlocked() {
        UnlockAcc unlock = unlockForm("LOCKED1", "ABCDE12345");
        unlock.findViewById(R.id.btnsubm).performClick();
        // "ABCDE12345" ends in a digit and is refused on the form; "ABCDE1234F", ending in a
        // letter, is accepted below.
        assertEquals("Invalid Pan Number", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(unlock, R.id.txtpancard, "ABCDE1234F");
        unlock.findViewById(R.id.btnsubm).performClick();
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("OTP is sent to your registered mobile number"));
    }

    /** The date of birth typed field by field, without moving through the others, is the one sent. */
    @Test
    public void s9_typedDateOfBirthIsSent() {
        UnlockAcc unlock = unlockForm("LOCKED2", "ABCDE1234F");
        unlock.findViewById(R.id.btnsubm).performClick();
        // The refusal quotes the date as 15/08/1990, built from the fields typed as "15", "08" and
        // "1990".
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("Date of birth 15/08/1990 does not match"));
    }

    @Test
    public void s10_firstLoginChangesPassword() {
        New_LD_Login_Screen login = loginScreen();
        type(login, R.id.txtUid, "FIRST1");
        type(login, R.id.txtPaswd, "Demo@123");
        // A plain click, with no looper idle or enabled check as in submit.
        login.findViewById(R.id.btnLgSubmit).performClick();
        // The first-login reply shows a dialog with its own layout, so its button is found by id
        // inside the dialog.
        AppTest.dialog().findViewById(R.id.btnSilent).performClick();
        ShadowAlertDialog.reset();
        LDChangepassword change = next(login, LDChangepassword.class);
        // The change-password screen is started with the user id already filled in.
        assertEquals("FIRST1", ((EditText) change.findViewById(R.id.txtuser)).getText().toString());
        type(change, R.id.txtnewpass, "New@1234");
        type(change, R.id.txtconfpass, "New@1235");
        // The OTP timer text doubles as the request-OTP button; a mismatched confirmation stops
        // the request with a toast.
        change.findViewById(R.id.txtOtpTimer).performClick();
        assertEquals("Entered password do not match each other", ShadowToast.getTextOfLatestToast());
        type(change, R.id.txtconfpass, "New@1234");
        change.findViewById(R.id.txtOtpTimer).performClick();
        // The label becomes "Resend OTP" once the OTP request has gone out, which is the cue to
        // type the code.
        AppTest.waitFor(() -> ((android.widget.TextView) change.findViewById(R.id.txtOtpTimer)).getText().toString().equals("Resend OTP"));
        type(change, R.id.txtgetOtp, "123456");
        // Submitting the code with the matching passwords completes the change.
        change.findViewById(R.id.btnsbm).performClick();
        assertEquals("Password changed successfully", AppTest.message(AppTest.dialog()));
    }

    private static LDMenus login(New_LD_Login_Screen login, String user) {
        type(login, R.id.txtUid, user);
        type(login, R.id.txtPaswd, "Demo@123");
        // A plain click; callers use it only where the button starts enabled.
        login.findViewById(R.id.btnLgSubmit).performClick();
        return next(login, LDMenus.class);
    }

    @Test
    public void s11_logoutAndReloginAfterSessionExpired() {
        LDMenus menus = login(loginScreen(), "DEMO1");
        // The first back press asks whether to log out; its positive button keeps the session and
        // the menus.
        menus.onBackPressed();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "NO"
        ShadowAlertDialog.reset();
        menus.onBackPressed();
        // The second back press is answered with the negative button, which logs out and starts
        // the login screen.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        New_LD_Login_Screen login = next(menus, New_LD_Login_Screen.class);
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());

        // User EXPIRED1 logs in normally, but its later requests are answered as an expired
        // session.
        LDMenus expired = login(login, "EXPIRED1");
        // The client master tile makes a request, and its expired-session reply shows the alert.
        expired.findViewById(R.id.btnClientMaster).performClick();
        AlertDialog alert = dialogSaying("Session Expired, Please Re-login");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The alert's OK starts a login screen, and a normal login from it opens the menus again.
        login(next(expired, New_LD_Login_Screen.class), "DEMO1");
    }

    /**
     * The start screen's exit logs out first; a session-expired Logout reply takes the "Logging Out..." wait away and
     * shows the session alert, so the screen does not stay locked behind it.
     */
    @Test
    public void s11_logoutOfAnExpiredSessionFromTheStartScreen() {
        // Logging in as EXPIRED1 leaves a session whose logout is answered as expired.
        login(loginScreen(), "EXPIRED1");
        ShadowAlertDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The close question's negative button starts the logout first.
        dialogSaying("Do you Want to Close the Application").getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        dialogSaying("Session Expired, Please Re-login");
        // Runs the work posted after the alert, which must include dismissing the logout wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The logout wait is reached as a field of the start screen and must no longer show.
        assertTrue(!main.logoutDialog.isShowing());
    }

    @Test
    public void s6_loginByMobileOtp() {
        New_LD_Login_Screen login = loginScreen();
        // The open-account link shows a dialog for mobile number and OTP login rather than
        // starting a screen.
        login.findViewById(R.id.txtOpenAccount).performClick();
        // The latest dialog of any kind, since this one is not looked up by its alert message.
        Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.btnsendOtp).performClick();
        // Sending with no mobile number is refused by a toast.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.txtUid)).setText("9876543210");
        ((EditText) otp.findViewById(R.id.txtUserId)).setText("DEMO1");
        otp.findViewById(R.id.btnsendOtp).performClick();
        // The send result arrives later, so the toast is polled for.
        AppTest.waitFor(() -> "Otp has been sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) otp.findViewById(R.id.txtPaswd)).setText("123456");
        otp.findViewById(R.id.btnLgSubmit).performClick();
        // Submitting the OTP leads the login screen to start the menus.
        next(login, LDMenus.class);
    }

    @Test
    public void s5_twoStepLoginAsksOtp() {
        // Firm settings with single login and two-step verification (GetInitSettings carries them; the
        // settings parser behind the licence check does not read them).
        Constants.IsSingleLogin = "YES";
        // Both flags are set before the login screen is built, so its login asks for an OTP after
        // the password is accepted.
        Constants.TwoStepVerification = "Y";
        try {
            New_LD_Login_Screen login = loginScreen();
            type(login, R.id.txtUid, "DEMO1");
            type(login, R.id.txtPaswd, "Demo@123");
            login.findViewById(R.id.btnLgSubmit).performClick();
            AppTest.waitFor(() -> "Otp has been sent successfully".equals(ShadowToast.getTextOfLatestToast()));
            Dialog otp = ShadowDialog.getLatestDialog();
            // Submitting the OTP dialog empty is refused by a toast.
            otp.findViewById(R.id.btnLgSubmit).performClick();
            assertEquals("Please enter otp", ShadowToast.getTextOfLatestToast());
            ((EditText) otp.findViewById(R.id.txtPaswd)).setText("123456");
            otp.findViewById(R.id.btnLgSubmit).performClick();
            next(login, LDMenus.class);
        } finally {
            Constants.IsSingleLogin = "";
            // Both flags are put back even on failure, so later tests log in with one step.
            Constants.TwoStepVerification = "";
        }
    }

    @Test
    public void s12_switchToFamilyMember() {
        LDMenus menus = AppTest.loginLD();
        menus.findViewById(R.id.btnFamilyGroup).performClick();
        FamilyGroupMainUI family = next(menus, FamilyGroupMainUI.class);
        family.findViewById(R.id.btnSwitchUser).performClick();
        SwitchUser switchUser = next(family, SwitchUser.class);
        // The switch screen lists the family's clients once their reply arrives.
        ListView clients = filled(switchUser, R.id.lstUserSwitch);
        // The family's client codes as the server names them (the app encrypts a picked one itself).
        View spouse = clients.getAdapter().getView(1, null, clients);
        assertEquals("DEMO2", ((TextView) spouse.findViewById(R.id.txtclientcode)).getText().toString());
        // Row 0 is the client already logged in; confirming with the negative button still gives
        // the activation message.
        clients.performItemClick(null, 0, 0); // the client already logged in
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialogSaying("This client name is activated :DEMO CLIENT");
        ShadowAlertDialog.reset();
        // The server refuses this one: the logged-in client stays active.
        String client = Constants.LD_UID;
        String name = Constants.UserName;
        // Row 2 is refused by the server: the activation message is followed by the not-mapped
        // alert, and the id and name stay unchanged.
        clients.performItemClick(null, 2, 2);
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialogSaying("This client name is activated :DEMO CHILD").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialogSaying("01~DEMO CHILD is not mapped to your family group").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(client, Constants.LD_UID);
        assertEquals(name, Constants.UserName);
        ShadowAlertDialog.reset();
        // Row 1 is accepted; after its OK the switch screen finishes and the token from that reply
        // replaces the old one.
        clients.performItemClick(null, 1, 1);
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog activated = dialogSaying("This client name is activated :DEMO SPOUSE");
        activated.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(switchUser::isFinishing);
        assertEquals("TOKEN456", Constants.mmlogintknmm);
    }

    @Test
    public void s13_referAFriend() {
        LDMenus menus = AppTest.loginLD();
        menus.findViewById(R.id.btnRefer).performClick();
        ReferFriend refer = next(menus, ReferFriend.class);
        // The screen lists earlier referrals first; the form is used after that list is filled.
        filled(refer, R.id.lstNcsList);
        type(refer, R.id.txtreferNAme, "Ravi Shah");
        // With only the name filled in, the form is refused by a toast.
        refer.findViewById(R.id.btnFinStatSbt).performClick();
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        type(refer, R.id.txtContactNo, "9876500002");
        refer.findViewById(R.id.btnFinStatSbt).performClick();
        // The save is confirmed by a dialog that arrives with the reply.
        dialogSaying("Referral Saved successfully");
    }

    @Test
    public void s13_noReferralsYetLeavesTheScreenUsable() {
        // CLIENT2 has no earlier referrals, so its list stays empty and filled cannot be used to
        // wait.
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS, "CLIENT2");
        menus.findViewById(R.id.btnRefer).performClick();
        ReferFriend refer = next(menus, ReferFriend.class);
        // The progress bar goes away once the empty reply has been handled.
        AppTest.waitFor(() -> refer.findViewById(R.id.pgBarFSUI).getVisibility() != View.VISIBLE);
        // The bitwise AND is zero only when FLAG_NOT_TOUCHABLE is clear, so the screen takes
        // touches again after loading.
        assertEquals(0, refer.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The circular list, reached from the LD menu. */
    private static CircularDetailsReport circulars() {
        LDMenus menus = AppTest.loginLD();
        menus.findViewById(R.id.btnCircular).performClick();
        return next(menus, CircularDetailsReport.class);
    }

    @Test
    public void s14_s15_circularDocumentIsDownloadedAndOpensInAViewer() throws Exception {
        CircularDetailsReport circulars = circulars();
        ListView list = filled(circulars, R.id.lstTrailList);
        // The first circular row asks whether to download it; the positive button declines and
        // nothing starts.
        list.performItemClick(null, 0, 0);
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "NO"
        ShadowAlertDialog.reset();
        list.performItemClick(null, 0, 0);
        // The negative button accepts, and the report starts ViewPdf with the document's address.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        Intent viewer = intentTo(circulars, ViewPdf.class);
        // The address is the shared base URL plus the file name "sample.pdf".
        assertEquals(Constants.pdf1stUrl + "sample.pdf", viewer.getStringExtra("url"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // An empty file at the download's target stands in the place the finished download would
        // fill.
        new File(downloads, "sample.pdf").createNewFile(); // what DownloadManager leaves
        ViewPdf pdf = Robolectric.buildActivity(ViewPdf.class, viewer).setup().get();
        DownloadManager dm = (DownloadManager) pdf.getSystemService(Context.DOWNLOAD_SERVICE);
        // The viewer queues its download on start; the request exists only after setup.
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() > 0);
        long id = 0;
        // Scans ids from zero up to the first one that has a request, since the id is not known in
        // advance; the wait above means one exists.
        while (shadowOf(dm).getRequest(id) == null) {
            id++;
        }
        // Marking the request successful is what the viewer's download task watches for before
        // going on.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        AppTest.waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null);
        // The finished document is offered through a chooser intent rather than opened in one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pdf).getNextStartedActivity().getAction());
    }

    /** Gives the screen a download service that counts the status cursors it hands out and not yet closed. */
    private static AtomicInteger openStatusCursors(Activity screen) {
        AtomicInteger open = new AtomicInteger();
        // An anonymous DownloadManager subclass whose query counts each cursor it hands out.
        DownloadManager counting = new DownloadManager(screen) {
            @Override
            public Cursor query(DownloadManager.Query query) {
                open.incrementAndGet();
                // Wraps the real cursor so its close can be counted while reads pass through
                // unchanged.
                return new CursorWrapper(super.query(query)) {
                    @Override
                    public void close() {
                        // Each close takes one off the count, so zero means every cursor handed
                        // out was closed.
                        open.decrementAndGet();
                        super.close();
                    }
                };
            }
        };
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService(Context.DOWNLOAD_SERVICE, counting);
        return open;
    }

    /** Marks every download asked for so far done, as the system would. */
    private static void downloadsDone(Activity screen, int count) {
        DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() >= count);
        // Scans ids 0 to 99 and marks every one that has a request, so requests from earlier steps
        // are marked again along with the new one.
        for (long id = 0; id < 100; id++) {
            if (shadowOf(dm).getRequest(id) != null) {
                shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
        }
    }

    @Test
    public void s15_downloadsCloseTheirStatusCursors() {
        // The viewer is started directly with its url extra instead of through the circular list.
        Intent viewer = new Intent(RuntimeEnvironment.getApplication(), ViewPdf.class).putExtra("url", Constants.pdf1stUrl + "sample.pdf");
        ActivityController<ViewPdf> controller = Robolectric.buildActivity(ViewPdf.class, viewer);
        // The counting service is set on the not-yet-created activity so both the screen and
        // DownloadDoc below get it.
        AtomicInteger open = openStatusCursors(controller.get());
        ViewPdf pdf = controller.setup().get();
        downloadsDone(pdf, 1);
        // The cursors are counted only after the download task has finished, so its last status
        // check is included.
        AppTest.waitFor(() -> pdf.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(0, open.get());
        DownloadDoc doc = new DownloadDoc(pdf);
        doc.DownPdf("sample.pdf");
        // Waits for two requests, since the first download's request is still counted.
        downloadsDone(pdf, 2);
        AppTest.waitFor(() -> doc.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(0, open.get());
    }

    /** The user presses Cancel on the download's progress dialog; gives the number of downloads left queued once the task ends. */
    private static int cancelled(Activity screen, java.util.function.Supplier<AsyncTask<?, ?, ?>> task) {
        DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Waits for exactly one queued request, so the Cancel below applies to a download that has
        // been queued.
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        // The progress dialog's negative button is its Cancel.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTest.waitFor(() -> task.get().getStatus() == AsyncTask.Status.FINISHED);
        // The count is read after the task ends, so it includes any removal the task makes on its
        // way out.
        return shadowOf(dm).getRequestCount();
    }

    @Test
    public void s15_cancelTakesTheDownloadOffTheQueue() {
        Intent viewer = new Intent(RuntimeEnvironment.getApplication(), ViewPdf.class).putExtra("url", Constants.pdf1stUrl + "sample.pdf");
        ViewPdf pdf = Robolectric.buildActivity(ViewPdf.class, viewer).setup().get();
        // Zero left means the cancel took the request off the queue.
        assertEquals(0, cancelled(pdf, () -> pdf.downloadTask));
        ShadowAlertDialog.reset();
        DownloadDoc doc = new DownloadDoc(pdf);
        doc.DownPdf("sample.pdf");
        // The second wait for exactly one request holds only because the first cancel removed its
        // request.
        assertEquals(0, cancelled(pdf, () -> doc.downloadTask));
    }

    @Test
    public void s15_helpFileWithNoNameSaysItCouldNotBeFetched() {
        // The start screen asks for the help file by a name that nothing fills in, so its address ends in '/'.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help button asks first; its negative button, OK, starts the fetch with a progress
        // dialog.
        main.findViewById(R.id.add_feedback_fab).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "OK"
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must go away even though the fetch fails.
        AppTest.waitFor(() -> !progress.isShowing());
        assertEquals("Error in fetching data from server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s14_circularsAreAskedForTheClientsBranch() {
        // The stand-in answers CLIENT2's request naming its branch BR01 with that branch's circular.
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS, "CLIENT2");
        menus.findViewById(R.id.btnCircular).performClick();
        ListView list = filled(next(menus, CircularDetailsReport.class), R.id.lstTrailList);
        // The first row's item is read from the adapter and cast to the app's row type to get its
        // description.
        assertEquals("Branch BR01 timings", ((com.obtanex.CustAdapter.CircularGetSet) list.getAdapter().getItem(0)).get_documentDescp());
    }

    @Test
    public void s16_lightModeAndThemeColour() {
        // Switching to dark mode recreates every open screen of the JVM's earlier tests, and screens recreated without
        // their session restart the app (System.exit), so only the light-mode side is driven here.
        New_LD_Login_Screen login = loginScreen();
        // The drawer of the login screen, with ids of its own, not the start screen's.
        android.view.Menu drawer = ((NavigationView) login.findViewById(R.id.shitstuffnew)).getMenu();
        drawer.performIdentifierAction(R.id.setLightmode, 0);
        // The default passed to getBoolean is true, so the check passes only if the app wrote
        // false.
        assertTrue(!login.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).getBoolean("isDarkMOdeOn", true));
        // The theme colour item shows in light mode.
        assertTrue(drawer.findItem(R.id.colorcustomized).isVisible());
        drawer.performIdentifierAction(R.id.colorcustomized, 0);
        // Accepting the colour dialog stores the custom theme, which the poll waits for.
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SharedPreferences theme = login.getSharedPreferences("Theme", Context.MODE_PRIVATE);
        AppTest.waitFor(() -> "yes".equals(theme.getString("default", "")));
        drawer.performIdentifierAction(R.id.restoreDefault, 0);
        assertEquals("no", theme.getString("default", ""));
        // The default passed to getInt is 0, which differs from Color.WHITE, so the check needs
        // the app to have written white.
        assertEquals(Color.WHITE, theme.getInt("color", 0));
    }

    @Test
    public void s17_pushNotificationOpensTheApp() {
        // The messaging service is created directly and given messages without any real delivery.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage.Builder("demo@fcm").addData("title", "Ledger").build()); // no body
        // A message with a title and no body posts no notification.
        assertEquals(0, shadowOf(notifications).size());
        service.onMessageReceived(new RemoteMessage.Builder("demo@fcm").addData("title", "Ledger")
                .addData("body", "Your ledger is ready").build());
        // The first and only notification from the message with a body.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Its tap intent, read back through the PendingIntent shadow, starts SplashScreen.
        assertEquals(SplashScreen.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void s19_ckycDetailsAreUpdated() {
        // Only the login's session is needed here; the menus it returns are not used.
        AppTest.loginLD();
        // CCMMenus is opened only from CKYCReport itself; the job starts on it.
        CCMMenus ccm = Robolectric.buildActivity(CCMMenus.class).setup().get();
        ccm.findViewById(R.id.btnCKYC).performClick();
        CKYCReport report = next(ccm, CKYCReport.class);
        RecyclerView rows = report.findViewById(R.id.dataList);
        // The rows arrive with a reply and are read from the RecyclerView's child views.
        AppTest.waitFor(() -> rows.getChildCount() > 0);
        report.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no row selected is refused by the form itself.
        assertEquals("Please select atleast one data", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        // Tapping the first row's layout selects it for submission.
        rows.getChildAt(0).findViewById(R.id.parentLayoutt).performClick();
        report.findViewById(R.id.btnSubmit).performClick();
        dialogSaying("Details updated successfully").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success alert's OK starts CCMMenus again.
        next(report, CCMMenus.class);
    }

    @Test
    public void l16_contractNotesListedViewedAndMailed() {
        LDMenus menus = AppTest.loginLD();
        menus.findViewById(R.id.btnContract1).performClick();
        LDContractNote notes = next(menus, LDContractNote.class);
        type(notes, R.id.Contstrttxt, "31/05/2024");
        // The end date is earlier than the start date, which the form refuses before any request.
        type(notes, R.id.Contendtxt, "01/05/2024");
        notes.findViewById(R.id.SubmitContract).performClick();
        assertEquals("Please Select the Correct Date", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(notes, R.id.Contstrttxt, "01/05/2024");
        type(notes, R.id.Contendtxt, "31/05/2024");
        notes.findViewById(R.id.SubmitContract).performClick();
        ListView list = filled(notes, R.id.Contractlist);
        // Builds the view for row 0 through the adapter and taps its row layout to select that
        // note for sending and viewing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.contractRowLayout).performClick();
        notes.findViewById(R.id.ContractSend).performClick();
        dialogSaying("Contract notes sent to your registered e-mail").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        notes.findViewById(R.id.viewContract).performClick();
        // The viewer gets the contract base address plus the note's file name for DEMO1.
        assertEquals(Constants.Contract + "CN_DEMO1.pdf", intentTo(notes, ViewPdf.class).getStringExtra("url"));
    }
}
