/*
 * Records "NotChange" under the FirstLogin preference through the login screen's prompt editor,
 * then shows a non-cancelable first-login dialog about changing the password. When
 * Constants.FirstTimeLogin is "YES" the dialog offers NO (FirstLoginPromptNo) and YES
 * (FirstLoginPromptYes). For any other value it offers only YES, so changing the password is the
 * only way out. FirstLoginPromptReset is posted when building or showing the dialog fails.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class FirstLoginPrompt implements Runnable {
    public final New_LD_Login_Screen loginScreen;

    public FirstLoginPrompt(New_LD_Login_Screen loginScreen) {
        this.loginScreen = loginScreen;
    }
    @Override
    public void run() {
        try {
            // The state is written before the dialog appears, so it already reads "NotChange"
            // while the dialog is open and no button has been pressed.
            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).putString("FirstLogin", "NotChange");
            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).apply();
            New_LD_Login_Screen.getPromptFirstTimeEditor(loginScreen).commit();

            AlertDialog alertDialog = new AlertDialog.Builder(loginScreen,R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            if (Constants.FirstTimeLogin.equals("YES")) {
                alertDialog
                        .setMessage("It seems you are logged in for first time.\n\nDo you want to change your current password?");
                alertDialog.setButton("NO", new FirstLoginPromptNo(this));
            } else {
                alertDialog
                        .setMessage("It seems you are logged in for first time.\n\nYou need change your current password?");
            }
            // The deprecated setButton fills the positive slot and setButton2 the negative one, so
            // YES takes the negative position and NO, when present, the positive one.
            alertDialog.setButton2("YES", new FirstLoginPromptYes(this));
            // On a finishing activity nothing is shown and no reset is posted.
            if (!loginScreen.isFinishing()) {
                alertDialog.show();
                TextView messageView = (TextView) alertDialog
                        .findViewById(android.R.id.message);
                messageView.setTypeface(ResourcesCompat.getFont(loginScreen.activity, R.font.times_new_roman));
            }
        } catch(NullPointerException ex){
            // A NullPointerException, such as a missing message view, is only tracked. Any other
            // exception also clears the progress bars 100 ms later.
            MyApplication.getInstance().trackException(ex);
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new FirstLoginPromptReset(this), 100);
        }
    }
}
