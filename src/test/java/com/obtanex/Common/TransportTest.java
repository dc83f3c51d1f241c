package com.obtanex.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtanex.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.robolectric.RobolectricTestRunner;

/** The app's SOAP transport (AndroidUtils.callWebService) against the stand-in server, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    private static PropertyInfo property(String name, String value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return info;
    }

    private static PropertyInfo[] login(String password) throws Exception {
        return new PropertyInfo[]{property("lcFirmNumber", "1"), property("lcUserId", AESUtils.encrypt("DEMO1")),
                property("lcPassword", AESUtils.encrypt(password)), property("lcConnectTo", "LDSVC1"),
                property("p_sql", "1|x|x|LDSVC1|2024-2025|1")};
    }

    private static void serveFrom(String base) {
        Constants.OpenIP = base + "/LdMobileService/";
        Constants.SERVER_URL = base + "/LdMobileService/LdMobileService.svc";
        Constants.NAME_SPACE = "http://tempuri.org/";
    }

    @Test
    public void loginOverHttpsThroughServiceExample() throws Exception {
        // The start (SplashScreen) points the transport at the server's name over https.
        AppTest.behindLicence();
        assertTrue(Constants.SERVER_URL.startsWith("https://service.example:443/"));
        assertTrue(AndroidUtils.callWebService("SingleLoginAccess", login("Demo@123")).startsWith("99|"));
        assertEquals("01~Invalid Password, Attempts Left : 2", AndroidUtils.callWebService("SingleLoginAccess", login("wrong")));
    }

    /** Over plain http (an address typed on the settings screen); the refused one stands for a server gone away. */
    @Test
    public void serverErrorAndRefusedConnectionComeBackAsText() {
        serveFrom("http://" + AppTest.server());
        assertTrue(AndroidUtils.callWebService("NoSuchMethod", new PropertyInfo[0]).contains("HTTP status: 500"));
        serveFrom("http://127.0.0.1:1");
        assertTrue(AndroidUtils.callWebService("Logout", new PropertyInfo[0]).contains("Connection refused"));
    }
}
