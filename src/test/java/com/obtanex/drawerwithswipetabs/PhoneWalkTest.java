package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.obtanex.testsupport.AppTest;
import com.obtanex.testsupport.Phone;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The way in from the start on a phone of 360 x 740 dp, by touch alone: each screen shows every control it uses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    private static void shows(View window) {
        assertEquals(Collections.emptyList(), Phone.faults(window));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        AppTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a row of the screen's list once the list has it and has slid in (a tab's page slides in frame by frame). */
    private static void tapRow(Activity screen, int list, int row) {
        AppTest.waitFor(() -> {
            Phone.frame(Phone.window(screen));
            ListView rows = screen.findViewById(list);
            return rows != null && rows.getChildCount() > row && rows.getChildAt(row).getGlobalVisibleRect(new Rect());
        });
        Phone.tap(((ListView) screen.findViewById(list)).getChildAt(row));
    }

    private static void type(Activity screen, int field, String text) {
        Phone.tap(screen.findViewById(field));
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void tapTab(TabLayout tabs, int tab) {
        Phone.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
    }

    /** S1, S3, S4, S7, S18: the start, the firm tabs, the CDSL and LD logins, the menus and a report's input screen. */
    @Test
    public void s1_s3_s4_s7_s18_fromTheStartToAReportByTouch() {
        AppTest.server();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shows(Phone.window(AppTest.dialog()));
        ShadowAlertDialog.reset();
        splash.readSettings(AppTest.SETTINGS);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tapRow(main, R.id.listView1, 0);
        shows(Phone.window(main));
        New_LD_Login_Screen login = next(main, New_LD_Login_Screen.class);
        shows(Phone.window(login));
        type(login, R.id.txtUid, "DEMO1");
        type(login, R.id.txtPaswd, "Demo@123");
        Phone.tap(login.findViewById(R.id.btnLgSubmit));
        LDMenus menus = next(login, LDMenus.class);
        ShadowAlertDialog.reset();
        shows(Phone.window(menus));
        Phone.tap(menus.findViewById(R.id.btnFinStat1));
        shows(Phone.window(next(menus, LDFinStatUI.class)));

        // Back on the firm tabs: the CDSL firm opens its login form in place.
        tapTab(tabs, 1);
        tapRow(main, R.id.cdslFirmLst, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        shows(Phone.window(main));
        Phone.tap(main.findViewById(R.id.btnCDSLLgSbt));
        assertEquals("User ID & Password Should not be empty.", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
    }
}
