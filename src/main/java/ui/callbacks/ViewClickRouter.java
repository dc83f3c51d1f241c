/*
 * Forwards a view click to one of three static handlers chosen by kind, passing a target and an
 * extra object whose types depend on the kind. Kinds 0 and 1 take a DefaultErrorActivity with a
 * CrashConfig; other kinds take a Snackbar with an OnClickListener.
 */
package ui.callbacks;

import android.view.View;

import com.developer.crashx.activity.DefaultErrorActivity;
import com.developer.crashx.config.CrashConfig;
import com.google.android.material.snackbar.Snackbar;

public final class ViewClickRouter implements android.view.View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Unlike the other routers, kind is the first constructor argument here, and a mismatched
     * target or extra fails only when clicked.
     */
    public ViewClickRouter(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:  DefaultErrorActivity.o((DefaultErrorActivity) target, (CrashConfig) extra, view); break;
            case 1:  DefaultErrorActivity.n((DefaultErrorActivity) target, (CrashConfig) extra, view); break;
            default: Snackbar.A((Snackbar) target, (View.OnClickListener) extra, view); break;
        }
    }
}
