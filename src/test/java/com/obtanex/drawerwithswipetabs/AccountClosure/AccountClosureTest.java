package com.obtanex.drawerwithswipetabs.AccountClosure;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountClosureTest {

    private AccountClosureUserIP screen;

    @Before
    public void openClosureScreen() throws Exception {
        AppTest.behindLicence();
        Constants.LD_UID = AESUtils.encrypt("DEMO1");
        // What the closure OTP step (LDMenus) leaves for this screen: the client's mobile*email.
        Constants.AccClosureIdentifier = "9800000001*client@mail.example";
        Constants.EsignMethod = "";
        screen = Robolectric.buildActivity(AccountClosureUserIP.class).setup().get();
    }

    @Test
    public void k15_closeTradingAccountGoesToESign() {
        screen.tradingCheckBox.setChecked(true);
        screen.saveButton.performClick();
        AlertDialog choice = AppTest.dialog();
        ShadowAlertDialog.reset();
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // updatecloseaccount gives document 5567; the e-sign stand-in then reports that it failed.
        assertEquals("Failed to process your Esign. Please try again Later", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void k15_saveWithoutAnAccountIsRefused() {
        screen.saveButton.performClick();
        assertEquals("Please select atleast one option from the checkbox", ShadowToast.getTextOfLatestToast());
    }
}
