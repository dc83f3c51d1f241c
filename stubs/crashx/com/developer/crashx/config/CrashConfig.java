// Stand-in for com.developer.crashx's CrashConfig (the crash-screen library is not served by any registry),
// written from the app's calls only.
package com.developer.crashx.config;

import android.app.Activity;

import java.io.Serializable;

/** What the error screen offers: restart (into which activity), error details, and its image. */
public class CrashConfig implements Serializable {

    private boolean showRestartButton = true;
    private boolean showErrorDetails = true;
    private Class<? extends Activity> restartActivityClass;
    private Integer errorDrawable;

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public void setShowRestartButton(boolean showRestartButton) {
        this.showRestartButton = showRestartButton;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public void setShowErrorDetails(boolean showErrorDetails) {
        this.showErrorDetails = showErrorDetails;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public void setRestartActivityClass(Class<? extends Activity> restartActivityClass) {
        this.restartActivityClass = restartActivityClass;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    public void setErrorDrawable(Integer errorDrawable) {
        this.errorDrawable = errorDrawable;
    }
}
