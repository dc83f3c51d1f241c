/*
 * Dexter listener for a multi-permission request. It acts only when every permission is granted
 * and the action code is 1, and then continues the flow named by the activity's pendingPermission.
 * "ipv" records consent and offers an OTP dialog after one second. "rkyc" records consent and
 * calls rkycMethod. Any other value records closure consent and asks the user to confirm account
 * closure. A permanent denial shows a toast and the activity's permissions alert, and any other
 * refusal asks again through requestCameraOnly.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$63 implements com.karumi.dexter.listener.multi.MultiplePermissionsListener {
    public final com.obtanex.drawerwithswipetabs.LDMenus menus;
    /**
     * Action code from the activity. When permissions are granted, only 1 leads to a follow-up,
     * and any other code returns without doing anything.
     */
    public final int action;

    public LDMenus$63(com.obtanex.drawerwithswipetabs.LDMenus menus, int i) {
        this.menus = menus;
        this.action = i;
    }

    public void onPermissionRationaleShouldBeShown(java.util.List<com.karumi.dexter.listener.PermissionRequest> list, com.karumi.dexter.PermissionToken permissionToken) {
        // Lets the request go on without showing a rationale of its own.
        permissionToken.continuePermissionRequest();
    }

    public void onPermissionsChecked(com.karumi.dexter.MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            if (this.action == 1) {
                // The match ignores case, so "IPV" also takes this branch. pendingPermission must
                // be non-null here.
                if (this.menus.pendingPermission.equalsIgnoreCase("ipv")) {
                    this.menus.spareEditor.putString("ipv", "yes");
                    this.menus.spareEditor.apply();
                    this.menus.spareEditor.commit();
                    final LDMenus activity = this.menus;
                    // Posting to the main looper puts the dialog on the UI thread, one second
                    // later.
                    new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
                        public void run() {
                            AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, "This option will send OTP on your registered device\n\nNote:- This option is available only for inactive client");
                            dialog.setButton2("Send", new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                    activity.sendOtp();
                                }
                            });
                            dialog.setButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            dialog.show();
                            // The message view only exists after show(), so the typeface can only
                            // be set at this point.
                            TextView textView = dialog.findViewById(android.R.id.message);

                            Typeface face = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);
                            textView.setTypeface(face);
                        }
                    }, 1000);
                } else {
                    if (this.menus.pendingPermission.equalsIgnoreCase("rkyc")) {
                        this.menus.rkycEditor.putString("rkyc", "yes");
                        this.menus.rkycEditor.apply();
                        this.menus.rkycEditor.commit();
                        // The flag is stored first, and then rkycMethod runs straight away with no
                        // delay.
                        this.menus.rkycMethod();
                    } else {
                        // Any pendingPermission other than "ipv" or "rkyc" falls through to the
                        // account-closure prompt.
                        this.menus.extraEditor.putString("closure", "yes");
                        this.menus.extraEditor.apply();
                        this.menus.extraEditor.commit();
                        final LDMenus activity = this.menus;
                        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        // Back or an outside touch cannot dismiss this prompt, so the user has to
                        // press Yes or No.
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to close account ?");
                        alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LDMenus.startClosureOtp(activity);
                            }
                        });
                        alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialog.show();
                        TextView textView = alertDialog.findViewById(android.R.id.message);

                        Typeface face = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }

                }
                return;
            }
            return;
        }
        // This is reached only when some permission was refused. A permanent denial can't be
        // requested again, so the user is sent to the permissions alert.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(this.menus, "Permission denied", Toast.LENGTH_SHORT).show();
            LDMenus.showPermissionsAlertFor(this.menus);
            return;
        }
        // A refusal that is not permanent asks again, always through requestCameraOnly.
        LDMenus.requestCameraOnly(this.menus);
    }
}
