package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Steps the area D tests share: the way in, the next screen, a stand-in reply. */
final class AreaDSteps {
    private AreaDSteps() {}

    /**
     * Behind the licence check, logged in as the demo client (stubs/server/data/users.txt). Until AppTest has the
     * login step, this stands for it: it leaves what the demo client's login leaves for these screens.
     */
    static void demoClient(String settings) throws Exception {
        AppTest.behindLicence(settings);
        Constants.LoginType = "LD";
        Constants.UserName = "DEMO CLIENT";
        Constants.LD_UID = AESUtils.encrypt("DEMO1");
        Constants.TerminalCode = AESUtils.encrypt("T001");
        Constants.ConLDFirmNum = "1";
        Constants.ConBranchId = "BR01";
        Constants.ConLDFinYrs = "2024-2025";
        Constants.ConCDSLUsrId = AESUtils.encrypt("1204567800012345");
        Constants.DpId = new String[]{Constants.ConCDSLUsrId};
        Constants.ConNSDLUsrId = AESUtils.encrypt("IN30000011112222");
        Constants.ConCDSLFirmNo = 1;
        Constants.ConNSDLFirmNo = 1;
        Constants.pdf1stUrl = "https://service.example/LdMobileService/pdfReports/";
    }

    /**
     * Screens here select a spinner item from inside that spinner's (or its partner's) listener; on a device that
     * reports nothing when the item does not change, so the host is told to behave the same way (Robolectric's
     * default reports every setSelection, which never ends here).
     */
    static void deviceSpinners(boolean on) {
        if (on) {
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        } else {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The screen the given one opened, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        AppTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The stand-in server's reply to a method, split on "~" as the app's handlers do. */
    static String[] reply(String method) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + method + ".txt"))).split("~", -1);
    }
}
