/*
 * Handles NO on the first-login dialog. It stores "ChangeSuccessful" under FirstLogin, so a later
 * login the server does not report as a first login goes straight into the app. It then continues
 * into the app: LDMenus opens directly when Constants.isFingerprint is set, and otherwise
 * New_LD_Login_Screen.callCallingMethod is called.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtanex.Common.Constants;

class FirstLoginPromptNo implements DialogInterface.OnClickListener {
    public final FirstLoginPrompt prompt;

    public FirstLoginPromptNo(FirstLoginPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        New_LD_Login_Screen.getPromptFirstTimeEditor(prompt.loginScreen).putString("FirstLogin", "ChangeSuccessful");
        New_LD_Login_Screen.getPromptFirstTimeEditor(prompt.loginScreen).apply();
        New_LD_Login_Screen.getPromptFirstTimeEditor(prompt.loginScreen).commit();
        if (Constants.isFingerprint) {
            // This local Intent hides the prompt field, so the field is reached as this.prompt
            // from here on.
            Intent prompt = new Intent(this.prompt.loginScreen, LDMenus.class);
            this.prompt.loginScreen.startActivity(prompt);
        } else
            New_LD_Login_Screen.callCallingMethod(prompt.loginScreen);
    }
}
