package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import java.net.HttpURLConnection;

import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** SettingUrl's check turns redirects off for the whole process; the next tests start as a fresh one. */
    @After
    public void followRedirectsAgain() {
        HttpURLConnection.setFollowRedirects(true);
    }

    @Test
    public void s1_startAsksSettingsAndShowsLicenceRefusal_thenFirmTabsBehindIt() {
        AppTest.server();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog refusal = AppTest.dialog();
        assertEquals("License Not Found", AppTest.message(refusal));

        // Clears Robolectric's record of the refusal dialog before the test goes on behind it.
        ShadowAlertDialog.reset();
        splash.readSettings(AppTest.SETTINGS);
        Robolectric.buildActivity(MainActivity.class).setup();
        // waitFor idles the main looper in 50 ms steps until MainActivity's tabs set the static
        // tabLayout.
        AppTest.waitFor(() -> TabFragment.tabLayout != null);
        assertEquals(2, TabFragment.tabLayout.getTabCount());
        // SETTINGS carries NA in the NSDL position, so no NSDL firm is stored.
        assertEquals("", Constants.NSDL_Firms);
    }

    @Test
    public void s2_typedServerAddressAsksSettingsAndShowsLicenceRefusal() {
        String address = AppTest.server();
        Constants.ConIniLogSet = "yes";
        SettingUrl screen = Robolectric.buildActivity(SettingUrl.class).setup().get();
        ((EditText) screen.findViewById(R.id.txturl)).setText(address);
        screen.findViewById(R.id.savebtn).performClick();
        AlertDialog refusal = AppTest.dialog();
        assertEquals("License Not Found", AppTest.message(refusal));
        assertTrue(Constants.SERVER_URL.startsWith("http://" + address));
    }
}
