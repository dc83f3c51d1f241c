/*
 * Dexter listener for a multi-permission request. When every permission is granted and the action
 * code is 1, it continues the flow named by the activity's pendingPermission. "ipv" saves consent
 * and shows an OTP dialog after one second. "rkyc" saves consent and calls rkycMethod. Any other
 * value saves closure consent and asks for confirmation before startClosureOtp. A permanent denial
 * shows a toast and the permissions alert. Any other refusal asks again, and the camera request it
 * uses depends on the SDK level.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

class LDMenus$64 implements com.karumi.dexter.listener.multi.MultiplePermissionsListener {
    public final com.obtanex.drawerwithswipetabs.LDMenus menus;
    /**
     * Action code from the activity. With all permissions granted, any value other than 1 leaves
     * the method with nothing done.
     */
    public final int action;

    public LDMenus$64(com.obtanex.drawerwithswipetabs.LDMenus menus, int i) {
        this.menus = menus;
        this.action = i;
    }

    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Lets the request go on without showing a rationale of its own.
        permissionToken.continuePermissionRequest();
    }

    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            if (this.action == 1) {
                // The match ignores case, and pendingPermission must be non-null or this call
                // throws.
                if (this.menus.pendingPermission.equalsIgnoreCase("ipv")) {
                    this.menus.spareEditor.putString("ipv", "yes");
                    this.menus.spareEditor.apply();
                    this.menus.spareEditor.commit();
                    final LDMenus activity = this.menus;
                    // The dialog is posted to the main looper, so it is built on the UI thread one
                    // second after consent is saved.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, "This option will send OTP on your registered device\n\nNote:- This option is available only for inactive client");
                            dialog.setButton2("Send", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.sendOtp();
                                }
                            });
                            dialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            dialog.show();
                            // The message view exists only once show() has run, which is why the
                            // font is set afterwards.
                            TextView textView = dialog.findViewById(android.R.id.message);

                            Typeface face = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);
                            textView.setTypeface(face);
                        }
                    }, 1000);
                } else {
                    // The "rkyc" consent is stored before rkycMethod is called, with no delay.
                    if (this.menus.pendingPermission.equalsIgnoreCase("rkyc")) {
                        this.menus.rkycEditor.putString("rkyc", "yes");
                        this.menus.rkycEditor.apply();
                        this.menus.rkycEditor.commit();
                        this.menus.rkycMethod();
                    } else {
                        // Every pendingPermission other than "ipv" or "rkyc" is handled as a
                        // closure request.
                        this.menus.extraEditor.putString("closure", "yes");
                        this.menus.extraEditor.apply();
                        this.menus.extraEditor.commit();
                        final LDMenus activity = this.menus;
                        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        // The prompt cannot be cancelled by back or an outside touch, so either
                        // Yes or No has to be pressed.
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
                        // The typeface is applied after show(), because the message view is
                        // created by show().
                        TextView textView = alertDialog.findViewById(android.R.id.message);

                        Typeface face = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }

                }
            }
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(this.menus, "Permission denied", Toast.LENGTH_SHORT).show();
            LDMenus.showPermissionsAlertFor(this.menus);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            LDMenus.requestCameraOnly(this.menus);
        } else {
            LDMenus.requestCamera(this.menus);
        }
    }
}
