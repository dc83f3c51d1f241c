package com.obtanex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.MainActivity;
import com.obtanex.drawerwithswipetabs.New_LD_Login_Screen;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stand-in server, waiting on the app's worker threads, and the way in behind the
 * licence check (the stand-in always refuses GetInitSettings; tests hand the program's own parser a reply of
 * their own).
 */
public final class AppTest {
    /** The current financial year by the clock, as LDMenus computes it: April to March, e.g. "2026-2027". */
    public static final String YEAR = financialYear();

    /**
     * A GetInitSettings reply with one LD firm and one CDSL firm of the current year, no NSDL (the layout SettingUrl
     * reads); the server's date is today's.
     */
    public static final String SETTINGS = "99|LDSVC1|CDSLSVC1|NA|" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "|x|"
            + "<r><firmdetail><firm_name>DEMO SECURITIES</firm_name><fayear>" + YEAR + "</fayear><firm_code>1</firm_code>"
            + "<cservicename>LDSVC1</cservicename><facyear>" + YEAR.substring(0, 4) + "</facyear><eKyc>1</eKyc></firmdetail></r>|x|NA|x|"
            + "<r><CdslFirmdetail><CCOMPANYNAME>DEMO DP</CCOMPANYNAME><CFINANCIALYEAR>" + YEAR + "</CFINANCIALYEAR>"
            + "<NFIRMNUMBER>1</NFIRMNUMBER><NDPID>45678</NDPID><CMULTIPLEDP>N</CMULTIPLEDP></CdslFirmdetail></r>"
            + "|YES|R|x|022-1234567|help@mail.example";

    private static String financialYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return calendar.get(Calendar.MONTH) + 1 < 4 ? (year - 1) + "-" + year : year + "-" + (year + 1);
    }

    private AppTest() {}

    /** Starts the stand-in server once for this JVM and returns its plain HTTP address (host:port). */
    public static String server() {
        try {
            StubServer.startForTests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return StubServer.address() + ":" + StubServer.httpPort();
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds (at most ~20 s of wall time). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest framework AlertDialog once one is showing. */
    public static AlertDialog dialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String title(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    /** The program's start up to the licence refusal, then the given settings read as the start reads an accepted reply. */
    public static void behindLicence(String settings) {
        server();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        dialog();
        ShadowAlertDialog.reset();
        splash.readSettings(settings);
    }

    public static void behindLicence() {
        behindLicence(SETTINGS);
    }

    /**
     * Behind the licence check, the user picks the LD firm on MainActivity and the demo client DEMO1 logs in on
     * New_LD_Login_Screen; returns the LDMenus it opens.
     */
    public static LDMenus loginLD() {
        return loginLD(SETTINGS);
    }

    /** The same, behind the given settings. */
    public static LDMenus loginLD(String settings) {
        return loginLD(settings, "DEMO1");
    }

    /** The same, for the given client of the stand-in (users.txt, password Demo@123). */
    public static LDMenus loginLD(String settings, String client) {
        behindLicence(settings);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView firms = main.findViewById(R.id.listView1);
        waitFor(() -> firms.getAdapter() != null && firms.getAdapter().getCount() > 0);
        firms.performItemClick(null, 0, 0);
        New_LD_Login_Screen login = Robolectric.buildActivity(New_LD_Login_Screen.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.txtUid)).setText(client);
        ((EditText) login.findViewById(R.id.txtPaswd)).setText("Demo@123");
        login.findViewById(R.id.btnLgSubmit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent menus = shadowOf(login).getNextStartedActivity();
        LDMenus opened = Robolectric.buildActivity(LDMenus.class, menus).setup().get();
        // The menu opens with the login's alerts (tip of the day, alert, KYC alert); the tests read the dialogs
        // that come after them.
        ShadowAlertDialog.reset();
        return opened;
    }
}
