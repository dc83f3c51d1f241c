/*
 * Receives fingerprint authentication callbacks. startAuth checks the permission, makes a fresh
 * cancellation signal and registers this object with the manager. Errors, failures and hints
 * appear as toasts. A success on the login screen sets the shared fingerprint flag and calls that
 * screen's serviceCall. stopFingerAuth cancels and clears the signal, so a new startAuth is needed
 * before authenticating again.
 */
package com.obtanex.Common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obtanex.drawerwithswipetabs.New_LD_Login_Screen;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    public CancellationSignal cancellationSignal = new CancellationSignal();

    public FingerprintHandler(Context context) {
        this.context = context;
    }
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Error toasts appear only once the shared flag is true, and onAuthenticationSucceeded is
        // where this class sets it.
        if (Constants.isFingerprint) {
            Toast.makeText(context, String.valueOf(errString), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(context, "Authentication Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context, String.valueOf(helpString), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // A success with any other context does nothing.
        if (context instanceof New_LD_Login_Screen) {
            Constants.isFingerprint = true;
            ((New_LD_Login_Screen) context).serviceCall();
        }

    }

    public String startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the permission no authentication starts; both paths return null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        return null;
    }
    public void stopFingerAuth() {
        // The null check matters because this method clears the field, so a second call does
        // nothing.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
