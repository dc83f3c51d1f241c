/*
 * Keeps a target and a kind from construction. The kind decides both which handler runs and what
 * type the target must be: DefaultErrorActivity for 0, any Activity for 1, and
 * TorvenorExternalWebViewFragment2 otherwise.
 */
package ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.developer.crashx.activity.DefaultErrorActivity;
import com.razorpay.OpinionatedSoln;

import in.torvenor.sdk.kyc.TorvenorExternalWebViewFragment2;

/**
 * Sends a dialog click to the handler chosen by kind, passing target cast to the type that
 * handler takes.
 */
public final class DialogClickRouter implements android.content.DialogInterface.OnClickListener {

    public final int kind;
    /**
     * The cast happens at click time, so a target that does not match its kind is only caught
     * then, as a ClassCastException.
     */
    public final Object target;

    public DialogClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:  ((DefaultErrorActivity) target).onCopyErrorClick(dialogInterface, i); break;
            case 1:  OpinionatedSoln.d((Activity) target, dialogInterface, i); break;
            default: ((TorvenorExternalWebViewFragment2) target).retryUidaiLoad(dialogInterface, i); break;
        }
    }
}
