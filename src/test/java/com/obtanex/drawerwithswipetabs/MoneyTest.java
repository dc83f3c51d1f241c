/*
 * Drives the LD menu's money screens under Robolectric: pledging and unpledging a stock quantity,
 * adding funds through two payment gateways that end unpaid, and asking for a payout. Before each
 * test, loggedIn makes a fresh LD login. A test taps a menu tile with tile, and AreaDSteps.next
 * hands back the started screen as the given class. requestTab and saveQuantity are shared steps.
 * The first submits a request form and waits for its one-row list. The second types into that row
 * and taps save, which leaves a dialog for the test to answer. The class hooks switch
 * AreaDSteps.deviceSpinners on for the whole class and off again after it.
 */
package com.obtanex.drawerwithswipetabs;

import static com.obtanex.drawerwithswipetabs.AreaDSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorrovia.mpsdklibrary.PayActivity;
import com.obtanex.testsupport.AppTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** D10 pledge, D11 unpledge, D12 and D13 adding funds (the gateways answer unpaid), D14 payout request. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Runs once, before the first test of the class.
     */
    @BeforeClass
    public static void deviceSpinners() {
        AreaDSteps.deviceSpinners(true);
    }

    /**
     * Passes false once all tests have run, so later test classes are not left with the true
     * setting.
     */
    @AfterClass
    public static void hostSpinners() {
        AreaDSteps.deviceSpinners(false);
    }

    /**
     * The menu of the current login. loggedIn sets it before each test, and tests that need
     * another client overwrite it with their own login.
     */
    private LDMenus menus;

    /**
     * Every test starts from this default login, so a test that logs in as another client makes a
     * second login on top of it.
     */
    @Before
    public void loggedIn() {
        menus = AppTest.loginLD();
    }

    /** The LD menu's tile tapped: the screen it opens. */
    private <T extends Activity> T tile(int tile, Class<T> screen) {
        // The tap starts the tile's screen, and next returns that started screen typed as the
        // requested class.
        menus.findViewById(tile).performClick();
        return next(menus, screen);
    }

    /**
     * True only when some alert has been shown and its message contains the text. Because it reads
     * the latest alert, reset the shadow before the action whose alert is awaited, or an older
     * alert can match.
     */
    static boolean alertSays(String text) {
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && AppTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(text);
    }

    /** Types a quantity into the first row and taps the save icon. */
    static void saveQuantity(Activity main, String qty) {
        ListView list = main.findViewById(R.id.lstUltDel);
        // Forgets earlier alerts, so the dialog read after the save is the one this tap raised.
        ShadowAlertDialog.reset();
        // Asks the adapter for row 0 with no view to reuse, rather than reading the ListView's
        // children; the row's third child (index 2) is taken as the quantity field.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((EditText) row.getChildAt(2)).setText(qty);
        // The save icon carries the id downloadXls. The tests then read either an error dialog or
        // a confirmation from it.
        main.findViewById(R.id.downloadXls).performClick();
    }

    /**
     * Taps the tile, submits the input form untouched, and waits for the tabs screen. The assert
     * expects exactly one row, so every caller needs client data that gives one holding.
     */
    static Activity requestTab(Activity tiles, int tile, Class<? extends Activity> input, Class<? extends Activity> main) {
        tiles.findViewById(tile).performClick();
        Activity form = next(tiles, input);
        form.findViewById(R.id.btnCDSLHldSbt).performClick();
        Activity tabs = next(form, main);
        // Both checks are needed: the list may not be inflated yet, and its adapter stays null
        // until the answer arrives.
        AppTest.waitFor(() -> tabs.findViewById(R.id.lstUltDel) != null
                && ((ListView) tabs.findViewById(R.id.lstUltDel)).getAdapter() != null);
        assertEquals(1, ((ListView) tabs.findViewById(R.id.lstUltDel)).getAdapter().getCount());
        return tabs;
    }

    @Test
    public void d10_marginPledgeOfAFreeQuantity() {
        // With 9 the save is refused against the row's free quantity, while 3 is within it. The 3
        // brings a confirmation whose positive button sends the pledge.
        StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
        Activity main = requestTab(tiles, R.id.btnAtomPayment, POAPledgeUI.class, POPledgeMain.class);
        saveQuantity(main, "9");
        assertEquals("Please enter quantity less than or equal to Free Quantity", AppTest.message(AppTest.dialog()));
        saveQuantity(main, "3");
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save's answer comes later on the looper, so the test waits for an alert containing
        // the success text.
        AppTest.waitFor(() -> alertSays("saved successfully"));
    }

    @Test
    public void d11_unpledgeRequest() {
        StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
        Activity main = requestTab(tiles, R.id.btnRazor, UnPledgeUI.class, UnPledgeMain.class);
        // The same flow as the pledge, started from the unpledge tile; here 2 is accepted with no
        // error dialog first.
        saveQuantity(main, "2");
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> alertSays("saved successfully"));
    }

    /** D11 on a device whose locale writes decimals with a comma: the typed quantity is checked against the free one and saved. */
    @Test
    public void d11_unpledgeRequestOnADeviceWithCommaDecimals() {
        // Locale.setDefault is JVM-wide, so the device locale is kept here and put back in
        // finally; without that the comma locale would leak into later tests.
        Locale device = Locale.getDefault();
        // Germany writes two and a half as 2,5, so any formatting or parsing of the quantity
        // during the check goes through the comma form.
        Locale.setDefault(Locale.GERMANY);
        try {
            StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
            Activity main = requestTab(tiles, R.id.btnRazor, UnPledgeUI.class, UnPledgeMain.class);
            saveQuantity(main, "2");
            AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppTest.waitFor(() -> alertSays("saved successfully"));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void d10_d11_pledgeRightAfterAnUnpledgeRequest() {
        // Each requestTab call asserts a one-row list, so the third call shows the unpledge tab
        // still loads after a pledge tab was opened from the same tiles screen.
        StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
        // The unpledge tabs are left open (no back key) and the pledge request is made.
        requestTab(tiles, R.id.btnRazor, UnPledgeUI.class, UnPledgeMain.class);
        requestTab(tiles, R.id.btnAtomPayment, POAPledgeUI.class, POPledgeMain.class);
        requestTab(tiles, R.id.btnRazor, UnPledgeUI.class, UnPledgeMain.class);
    }

    /** D10: the stand-in answers NOSCRIP1's request-status half with a bare "99~"; the pledge request tab still opens. */
    @Test
    public void d10_pledgeWhenTheRequestStatusIsEmpty() {
        // Replaces the login that loggedIn made; requestTab's one-row assert still has to hold for
        // this client.
        menus = AppTest.loginLD(AppTest.SETTINGS, "NOSCRIP1");
        StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
        requestTab(tiles, R.id.btnAtomPayment, POAPledgeUI.class, POPledgeMain.class);
    }

    /** D10: CLIENT2's pledge row carries no entered quantity; the typed one is saved. */
    @Test
    public void d10_pledgeOfARowWithoutAnEnteredQuantity() {
        menus = AppTest.loginLD(AppTest.SETTINGS, "CLIENT2");
        StocksMovement tiles = tile(R.id.btnStocksMovement, StocksMovement.class);
        Activity main = requestTab(tiles, R.id.btnAtomPayment, POAPledgeUI.class, POPledgeMain.class);
        saveQuantity(main, "3");
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> alertSays("saved successfully"));
    }

    /**
     * Searches depth-first for the first WebView under the view: it checks the view itself, then
     * each child in order. It returns null when there is none. The loop condition tests instanceof
     * first, so a plain View ends the loop at once without a bad cast.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void d12_netBankingGatewayAnswersUnpaid() {
        // The first gateway button sits on the gateway tiles screen and carries the same id as the
        // menu tile that opened it.
        FundTransferGateway tiles = tile(R.id.btnAtomPayment, FundTransferGateway.class);
        tiles.findViewById(R.id.btnAtomPayment).performClick();
        FundTransfer pay = next(tiles, FundTransfer.class);
        EditText amount = pay.findViewById(R.id.txtAmount);
        // The amount field starts disabled and is enabled after the screen's load, so typing waits
        // for it.
        AppTest.waitFor(amount::isEnabled);
        amount.setText("20");
        pay.findViewById(R.id.btnCDSLHldSbt).performClick();
        // 20 is below the minimum of 50 and only raises a toast; no gateway is started.
        assertEquals("Please enter amount greater than or equal to 50", ShadowToast.getTextOfLatestToast());
        amount.setText("500");
        pay.findViewById(R.id.btnCDSLHldSbt).performClick();
        // The intent FundTransfer started for a result. The same intent goes back in
        // receiveResult, so the result matches that request.
        Intent gateway = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Builds the gateway library's activity from that intent, as the platform would when
        // starting it.
        Activity sdk = Robolectric.buildActivity(PayActivity.class, gateway).setup().get();
        WebView page = webView(sdk.getWindow().getDecorView());
        // The library sets its WebView client after setup, so the shadow reports no client at
        // first.
        AppTest.waitFor(() -> shadowOf(page).getWebViewClient() != null);
        // The gateway page starts loading, as the WebView would report it.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://payment.atomtech.in/paynetz/epi/fts", null);
        // After the page-start event the library finishes itself. Its result code and data are
        // read from the shadow only once it has finished.
        AppTest.waitFor(sdk::isFinishing);
        shadowOf(pay).receiveResult(gateway, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(ShadowToast.showedToast("Transaction failed"));
    }

    @Test
    public void d13_razorpayAnswersUnpaid() {
        FundTransferGateway tiles = tile(R.id.btnAtomPayment, FundTransferGateway.class);
        tiles.findViewById(R.id.btnRazor).performClick();
        RazorPay pay = next(tiles, RazorPay.class);
        // The e-mail field is filled from the client's data, so a non-empty value shows the
        // screen's first load is done.
        AppTest.waitFor(() -> ((EditText) pay.findViewById(R.id.edtEmail)).getText().length() > 0);
        // Every payment mode the server lists (netbanking, upi, card) is offered.
        assertEquals(3, ((Spinner) pay.findViewById(R.id.spnPaymentMode)).getAdapter().getCount());
        ((EditText) pay.findViewById(R.id.txtAmount)).setText("500");
        pay.findViewById(R.id.btnCDSLHldSbt).performClick();
        // The gateway answers unpaid, so the screen shows this dialog instead of a success.
        assertEquals("Payment not completed", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void d13_amountWithPaiseIsOrderedInFull() {
        FundTransferGateway tiles = tile(R.id.btnAtomPayment, FundTransferGateway.class);
        tiles.findViewById(R.id.btnRazor).performClick();
        RazorPay pay = next(tiles, RazorPay.class);
        AppTest.waitFor(() -> ((EditText) pay.findViewById(R.id.edtEmail)).getText().length() > 0);
        ((EditText) pay.findViewById(R.id.txtAmount)).setText("128.14");
        // 128.14 rupees times 100 gives 12814 paise; the assert shows the paise are not dropped
        // before the order is made.
        pay.findViewById(R.id.btnCDSLHldSbt).performClick();
        // Reads the dialog the submit raises; its text is not checked here.
        AppTest.dialog();
        // The paise sent to getOrderId and to the gateway.
        assertEquals(12814, pay.amountInPaise);
    }

    @Test
    public void d14_payoutRequestWithinTheBalance() {
        // The firm year of the login is the current one, so the tile asks for the client's bank details.
        menus.findViewById(R.id.PaymentReq1).performClick();
        PaymentRequest screen = next(menus, PaymentRequest.class);
        // Waits for both the amount field and the enabled save button; the button is disabled at
        // first.
        AppTest.waitFor(() -> screen.findViewById(R.id.rqtAmount) != null && screen.findViewById(R.id.btnsave).isEnabled());
        EditText amount = screen.findViewById(R.id.rqtAmount);
        // 99999 is above the available balance, so the save shows the balance error instead of
        // asking to save.
        amount.setText("99999");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("Payment requested amount cannot be greater than available balance.", AppTest.message(AppTest.dialog()));
        // Without this reset, the next dialog call could return the balance error again instead of
        // the confirmation.
        ShadowAlertDialog.reset();
        amount.setText("5000");
        screen.findViewById(R.id.btnsave).performClick();
        AlertDialog confirm = AppTest.dialog();
        assertEquals("Do you want to save the changes ?", AppTest.message(confirm));
        // The screen puts YES in the dialog's negative slot.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The submit's answer comes later on the looper, hence the wait for the success alert.
        AppTest.waitFor(() -> alertSays("submitted successfully"));
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the status page. Its submit icon exists only once that page is
        // built, hence the wait after switching.
        AppTest.waitFor(() -> screen.findViewById(R.id.imgSubmit) != null);
        screen.findViewById(R.id.imgSubmit).performClick();
        ListView requests = screen.findViewById(R.id.lstGDList);
        AppTest.waitFor(() -> requests.getAdapter() != null);
        // Exactly one request is listed for this client.
        assertEquals(1, requests.getAdapter().getCount());
    }

    /**
     * Logs in as the given client, opens the payout tile and waits until the form can be saved.
     * Both NOMIN2 tests use it.
     */
    private PaymentRequest payoutScreen(String client) {
        menus = AppTest.loginLD(AppTest.SETTINGS, client);
        PaymentRequest screen = tile(R.id.PaymentReq1, PaymentRequest.class);
        AppTest.waitFor(() -> screen.findViewById(R.id.rqtAmount) != null && screen.findViewById(R.id.btnsave).isEnabled());
        return screen;
    }

    /** D14: NOMIN2's T+2 balance has paise (22000.75 Cr); a request of all of it is put up for saving. */
    @Test
    public void d14_payoutOfTheWholeBalanceWithPaise() {
        PaymentRequest screen = payoutScreen("NOMIN2");
        ((EditText) screen.findViewById(R.id.rqtAmount)).setText("22000.75");
        screen.findViewById(R.id.btnsave).performClick();
        // 22000.75 equals the balance rather than exceeding it, so the comparison keeps the paise
        // and the save question appears instead of the balance error.
        assertEquals("Do you want to save the changes ?", AppTest.message(AppTest.dialog()));
    }

    /** D14: NOMIN2's request has no date and no amount (JSON null); the status list shows no "null". */
    @Test
    public void d14_requestStatusWithoutDateAndAmount() {
        PaymentRequest screen = payoutScreen("NOMIN2");
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTest.waitFor(() -> screen.findViewById(R.id.imgSubmit) != null);
        screen.findViewById(R.id.imgSubmit).performClick();
        ListView requests = screen.findViewById(R.id.lstGDList);
        AppTest.waitFor(() -> requests.getAdapter() != null);
        // Row 0 is built fresh from the adapter. Its text2 line joins the labels with their
        // values, where the null date gives an empty field and the null amount gives 0.00.
        View row = requests.getAdapter().getView(0, null, requests);
        assertEquals("Date   Amount 0.00  Bank HDFC BANK",
                ((android.widget.TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
