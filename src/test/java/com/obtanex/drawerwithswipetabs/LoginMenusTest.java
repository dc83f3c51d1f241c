package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login and menus jobs S3..S19 (and L16), each from its start behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class LoginMenusTest {

    @Before
    public void behindLicence() {
        AppTest.behindLicence();
    }

    /** Waits until the screen starts the given next screen and starts it as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            if (i != null) {
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The user picks the LD firm on MainActivity and gets its login screen. */
    private static New_LD_Login_Screen loginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.listView1).performItemClick(null, 0, 0);
        return next(main, New_LD_Login_Screen.class);
    }

    @Test
    public void s4_ldLoginOpensMenus() {
        New_LD_Login_Screen login = loginScreen();
        type(login, R.id.txtUid, "DEMO1");
        type(login, R.id.txtPaswd, "Wrong@1");
        login.findViewById(R.id.btnLgSubmit).performClick();
        assertTrue(AppTest.message(AppTest.dialog()).contains("Invalid Password"));
        ShadowAlertDialog.reset();
        type(login, R.id.txtPaswd, "Demo@123");
        login.findViewById(R.id.btnLgSubmit).performClick();
        LDMenus menus = next(login, LDMenus.class);
        assertEquals("TOKEN123", Constants.mmlogintknmm);
    }

    /** Waits until the screen starts another one and gives that one's class name. */
    private static String opened(Activity from) {
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    private static ListView filled(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void s3_firmTabsLeadToTheirLogins() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.listView1).performItemClick(null, 0, 0);
        assertEquals("New_LD_Login_Screen", opened(main));
        assertEquals("1", Constants.ConLDFirmNum);
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        assertEquals(45678, (int) Constants.ConCDSLDPID);
    }

    @Test
    public void s7_cdslLoginOpensMenus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        filled(main, R.id.cdslFirmLst).performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        assertEquals("User ID & Password Should not be empty.", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(main, R.id.txtCDSLUid, "12345");
        type(main, R.id.txtCDSLPWD, "Demo@123");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        AlertDialog save = AppTest.dialog();
        assertEquals("Do you want to save password?", AppTest.message(save));
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("LDMenus", opened(main));
        assertEquals("1204567800012345", Constants.ConCDSLUsrId);
    }

    @Test
    public void s18_everyMenuTileOpensItsScreen() {
        LDMenus menus = AppTest.loginLD();
        Object[] tiles = {R.id.btnUltDel1, "UltimateDeliveryUserInput", R.id.btnIpvStatus, "IPVStatus",
                R.id.btnNCS1, "NCSUsrIP", R.id.btnNDS1, "NDSUsrIP", R.id.btnGCNOS1, "GcnosUI", R.id.btnGDNOS1, "GdnosUI",
                R.id.btnFinStat1, "LDFinStatUI", R.id.btnMkt1, "BuySellOption", R.id.btnRakUtilTab1, "RakshakMain",
                R.id.btnNbfcFunding, "NBFCFundingMain", R.id.btnfuturepurchased, "LDFuturePurchaseBlock",
                R.id.btnClientMaster, "CLientMasterMenus", R.id.btnCdslHolding, "CDSLHldUsrIP",
                R.id.btnInvestmentIdeas, "InvestmentIdeaMain", R.id.btnTradingCalls, "InvestmentReport",
                R.id.btnRkycStatus, "ReKycStatusResult", R.id.btnCircular, "CircularDetailsReport",
                R.id.btnContract1, "LDContractNote", R.id.btnCashTrade, "NTradesUI", R.id.btnStocksMovement, "StocksMovement",
                R.id.btnFamilyGroup, "FamilyGroupMainUI", R.id.btnAtomPayment, "FundTransferGateway",
                R.id.btnshortlongterm, "ShortLongTerm", R.id.btnform10db, "Form10DB", R.id.btnSpanMarginBreakup, "SpanMarginReport",
                R.id.btnPortfolioReturns, "PortFolioReturnsUserIP", R.id.btnITRForm, "ITRReturnReport", R.id.btnRefer, "ReferFriend",
                R.id.btnCdslTransaction, "CDSLTxnUsrIP", R.id.btnCdslFinancial, "CDSLFinStatUI",
                R.id.btnNsdlHolding, "NSDLHldUsrIP", R.id.btnNsdlTransaction, "NSDLTxnUsrIP", R.id.btnNsdlFinancial, "NSDLFinStatUI"};
        for (int i = 0; i < tiles.length; i += 2) {
            menus.findViewById((Integer) tiles[i]).performClick();
            assertEquals(tiles[i + 1], opened(menus));
        }
        // The login's financial year is not the current one.
        menus.findViewById(R.id.PaymentReq1).performClick();
        assertEquals("Payment Request to previous year not allowed", ShadowToast.getTextOfLatestToast());
    }

    private static ForgetPassword forgetPassword() {
        New_LD_Login_Screen login = loginScreen();
        login.findViewById(R.id.txtForgot).performClick();
        return next(login, ForgetPassword.class);
    }

    @Test
    public void s8_forgotPasswordSendsOtp() {
        ForgetPassword forget = forgetPassword();
        forget.findViewById(R.id.btnsbm).performClick();
        assertEquals("Please Enter the Details", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(forget, R.id.txtuser, "demo1");
        type(forget, R.id.txtmob, "9876543210");
        forget.findViewById(R.id.btnsbm).performClick();
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("OTP is sent to your registered mobile number"));
    }

    @Test
    public void s9_lockedAccountIsUnlocked() {
        ForgetPassword forget = forgetPassword();
        type(forget, R.id.txtuser, "LOCKED1");
        type(forget, R.id.txtmob, "9876543210");
        forget.findViewById(R.id.btnsbm).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        UnlockAcc unlock = next(forget, UnlockAcc.class);
        type(unlock, R.id.txtuserid, "LOCKED1");
        type(unlock, R.id.txtemailid, "demo@mail.example");
        type(unlock, R.id.txtpancard, "ABCDE12345");
        type(unlock, R.id.lblDt, "15");
        type(unlock, R.id.lblMn, "08");
        type(unlock, R.id.lblYr, "1990");
        type(unlock, R.id.txtmobno, "9876543210");
        unlock.findViewById(R.id.btnsubm).performClick();
        assertEquals("Invalid Pan Number", AppTest.message(AppTest.dialog()));
        ShadowAlertDialog.reset();
        type(unlock, R.id.txtpancard, "ABCDE1234F");
        unlock.findViewById(R.id.btnsubm).performClick();
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("OTP is sent to your registered mobile number"));
    }

    @Test
    public void s10_firstLoginChangesPassword() {
        New_LD_Login_Screen login = loginScreen();
        type(login, R.id.txtUid, "FIRST1");
        type(login, R.id.txtPaswd, "Demo@123");
        login.findViewById(R.id.btnLgSubmit).performClick();
        AppTest.dialog().findViewById(R.id.btnSilent).performClick();
        ShadowAlertDialog.reset();
        LDChangepassword change = next(login, LDChangepassword.class);
        assertEquals("FIRST1", ((EditText) change.findViewById(R.id.txtuser)).getText().toString());
        type(change, R.id.txtnewpass, "New@1234");
        type(change, R.id.txtconfpass, "New@1235");
        change.findViewById(R.id.txtOtpTimer).performClick();
        assertEquals("Entered password do not match each other", ShadowToast.getTextOfLatestToast());
        type(change, R.id.txtconfpass, "New@1234");
        change.findViewById(R.id.txtOtpTimer).performClick();
        AppTest.waitFor(() -> ((android.widget.TextView) change.findViewById(R.id.txtOtpTimer)).getText().toString().equals("Resend OTP"));
        type(change, R.id.txtgetOtp, "123456");
        change.findViewById(R.id.btnsbm).performClick();
        assertEquals("Password changed successfully", AppTest.message(AppTest.dialog()));
    }

    private static LDMenus login(New_LD_Login_Screen login, String user) {
        type(login, R.id.txtUid, user);
        type(login, R.id.txtPaswd, "Demo@123");
        login.findViewById(R.id.btnLgSubmit).performClick();
        try { return next(login, LDMenus.class); } catch (AssertionError e) {
            System.out.println("DIAG " + (ShadowAlertDialog.getLatestAlertDialog() == null ? "none" : AppTest.message(ShadowAlertDialog.getLatestAlertDialog())) + " toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(login).peekNextStartedActivity() + " " + Constants.LoginType + " " + Constants.ConLDFirmNum + " firms=" + (Constants.LD_Firms != null) + " enabled=" + login.findViewById(R.id.btnLgSubmit).isEnabled() + " single=" + Constants.IsSingleLogin + " pb=" + login.findViewById(R.id.ldr).getVisibility() + " resp=" + Constants.ConCheckAcc);
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) { String st = java.util.Arrays.toString(t.getValue()); if (st.contains("obtanex")) System.out.println("THREAD " + t.getKey() + " " + st.substring(0, Math.min(1500, st.length()))); }
            throw e; }
    }

    @Test
    public void s11_logoutAndReloginAfterSessionExpired() {
        try { java.lang.reflect.Field f = stubserver.StubServer.class.getDeclaredField("verbose"); f.setAccessible(true); f.set(null, true); } catch (Exception e) { throw new RuntimeException(e); }
        LDMenus menus = login(loginScreen(), "DEMO1");
        menus.onBackPressed();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "NO"
        ShadowAlertDialog.reset();
        menus.onBackPressed();
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        New_LD_Login_Screen login = next(menus, New_LD_Login_Screen.class);
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());

        LDMenus expired = login(login, "EXPIRED1");
        expired.findViewById(R.id.btnClientMaster).performClick();
        AlertDialog alert = AppTest.dialog();
        assertEquals("Session Expired, Please Re-login", AppTest.message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        login(next(expired, New_LD_Login_Screen.class), "DEMO1");
    }
}
