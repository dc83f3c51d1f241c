/*
 * Drawer listener for the login screen that reconfigures the navigation menu on each drawer state
 * change; only onDrawerStateChanged has a body. It reads the saved user from the "MyShaPreff"
 * preferences and, when none is saved, adjusts the logged-out items. It then sets the share, CDSL
 * and NSDL items from flags in Constants, and finally hides the theme, change-password and
 * forgot-password items. Any exception is caught, which skips the remaining steps.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$5 implements DrawerLayout.DrawerListener {
    public final New_LD_Login_Screen loginScreen;

    public New_LD_Login_Screen$5(New_LD_Login_Screen p1)
    {
        this.loginScreen = p1;
    }

    public void onDrawerClosed(View drwr) {

    }

    public void onDrawerOpened(View arg0) {

    }

    public void onDrawerSlide(View arg0, float arg1) {

    }

    /**
     * Runs on every state transition (idle, dragging, settling), so the menu is rebuilt each time
     * the drawer moves, not only when it opens.
     */
    public void onDrawerStateChanged(int arg0) {
        try {
            // The preferences object is stored on the screen's shaPrefs field, replacing whatever
            // it held before.
            this.loginScreen.shaPrefs = this.loginScreen.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
            String mPas = this.loginScreen.shaPrefs.getString("pass", "");
            String m = this.loginScreen.shaPrefs.getString("user", "");
            // An empty saved user, including a missing key since "" is the default, counts as
            // logged out.
            if (m.equals("")) {
                Menu menu = this.loginScreen.navigationView.getMenu();
                MenuItem changepass = menu.findItem(R.id.chnpass);
                MenuItem fgpass = menu.findItem(R.id.fgpass);
                MenuItem verson = menu.findItem(R.id.Verson);
                MenuItem contac = menu.findItem(R.id.contact);
                MenuItem hlpp = menu.findItem(R.id.hlp);
                MenuItem feed = menu.findItem(R.id.feedback);
                MenuItem nurl = menu.findItem(R.id.setnurl);
                MenuItem theem = menu.findItem(R.id.theme);
                MenuItem singout = menu.findItem(R.id.sgnout);

                // This visibility is overridden by the final block below, which hides fgpass
                // unconditionally.
                fgpass.setVisible(true);
                changepass.setVisible(false);
                // The version number is only written into the title on the logged-out path.
                verson.setTitle("Version No   " + Constants.VersionNO);
                contac.setVisible(true);
                singout.setVisible(false);
                hlpp.setVisible(true);
                feed.setVisible(true);
                nurl.setVisible(false);
                theem.setVisible(false);
            }

            // The share item shows only when isPlaystore is exactly "Y".
            if (Constants.isPlaystore.equals("Y")) {
                this.loginScreen.navigationView.getMenu().findItem(R.id.share).setVisible(true);
            } else {
                this.loginScreen.navigationView.getMenu().findItem(R.id.share).setVisible(false);
            }

            // Exactly "N" hides the CDSL item and any other value shows it, but the next check can
            // still hide it.
            if (Constants.showCDSLLogin.equals("N")) {
                this.loginScreen.navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(false);
            } else {
                this.loginScreen.navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(true);
            }

            // Example: with showCDSLLogin "Y" and CDSL_Firms "", the item is first shown and then
            // hidden here; it is also hidden when the current LoginType is already "CDSL".
            if (Constants.CDSL_Firms.equals("") || Constants.LoginType.equals("CDSL")) {
                this.loginScreen.navigationView.getMenu().findItem(R.id.cdslLogin).setVisible(false);
            }

            // The NSDL item is hidden when no NSDL firms are set or the login type is already
            // "NSDL"; otherwise its visibility is left unchanged.
            if (Constants.NSDL_Firms.equals("") || Constants.LoginType.equals("NSDL")) {
                this.loginScreen.navigationView.getMenu().findItem(R.id.nsdlLogin).setVisible(false);
            }

            // Runs last, so these three items end up hidden whatever the branches above set.
            Menu menu = this.loginScreen.navigationView.getMenu();
            MenuItem theem = menu.findItem(R.id.theme);
            MenuItem changepass = menu.findItem(R.id.chnpass);
            MenuItem fgpass = menu.findItem(R.id.fgpass);
            theem.setVisible(false);
            changepass.setVisible(false);
            fgpass.setVisible(false);
        } catch (Exception e) {
            // A null Constants field or a missing menu item throws, and the rest of the menu setup
            // is skipped; the message is only kept in a local.
            String mess = e.getMessage();
        }
    }
}
