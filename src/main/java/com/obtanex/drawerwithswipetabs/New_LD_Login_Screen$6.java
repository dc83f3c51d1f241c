/*
 * Handles taps on the login screen's navigation drawer. Each menu id either starts another screen,
 * resets shared login state in Constants, or builds an alert whose buttons are the nested
 * listeners declared here. The nested listeners reach the screen through this$0, writing its
 * preference editors and reading its pdfFile, shaPrefs and notificationBuilder fields. In the help
 * flow, two preference flags, isdownloading and completed, together with the PDF on disk, decide
 * whether to open the saved file, restart a partial download or fetch the file anew. Any exception
 * raised while handling a tap is caught, and the method then returns true.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

class New_LD_Login_Screen$6 implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The login screen whose drawer, preferences, fields and startActivity the handlers here use.
     */
    public final New_LD_Login_Screen this$0;
    /**
     * Positive button of the theme dialog: stores the same colour value the theme menu falls back
     * to when none is saved, and sets the default key to no.
     */
    class DefaultThemeClickListener implements DialogInterface.OnClickListener {
        DefaultThemeClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            this$0.themePrefsEditor.putInt("color", 16777215);
            this$0.themePrefsEditor.putString("default", "no");
            // apply() queues the write asynchronously; the following commit() writes it
            // synchronously, so the values are stored before the listener returns.
            this$0.themePrefsEditor.apply();
            this$0.themePrefsEditor.commit();
        }
    }

    /**
     * Negative button of the theme dialog; it hands off to the screen's callOpenDialog.
     */
    class ChangeThemeClickListener implements DialogInterface.OnClickListener {
        ChangeThemeClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            New_LD_Login_Screen.callOpenDialog(this$0);
        }
    }

    /**
     * OK button of the help dialog; it opens, restarts or starts the help PDF download, depending
     * on the permission flag, the file on disk and the two preference flags.
     */
    class HelpDownloadClickListener implements DialogInterface.OnClickListener {
        HelpDownloadClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Without the permission flag, nothing is opened or downloaded on this tap; control
            // skips to the permission requests at the end.
            if (Constants.mainPagepermission) {
                this$0.Premission = "Granted";
                String downloading = this$0.shaPrefs.getString("isdownloading", "no");
                String completed = this$0.shaPrefs.getString("completed", "no");
                // The saved file is opened only when it exists and completed is yes; completed=yes
                // with the file missing falls through to the last branch below and downloads
                // again.
                if (this$0.pdfFile.exists() && completed.equals("yes")) {
                    try {
                        // The file opened here is rebuilt from external storage, the app name and
                        // the PDF name, so it must point at the same file as pdfFile, which the
                        // existence check above used.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.appName + "/" + Constants.pdfFileName);
                        // Reset the VM policy so the file:// Uri can be handed to a PDF viewer
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        // NO_HISTORY keeps the viewer activity out of the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent createChooser = Intent.createChooser(intent, "Open File");
                        builder.detectFileUriExposure();
                        this$0.startActivity(createChooser);
                    } catch (Exception e) {
                        try {
                            e.getMessage();
                        } catch (Exception e2) {
                            e2.getMessage();
                        }
                    }
                } else {
                    // First download: neither flag is set, so the download is marked as running
                    // and fetched from Constants.pdf1stUrl.
                    if (downloading.equals("no") && completed.equals("no")) {
                        New_LD_Login_Screen.getPrefEditor(this$0).putString("isdownloading", "yes");
                        New_LD_Login_Screen.getPrefEditor(this$0).apply();
                        New_LD_Login_Screen.getPrefEditor(this$0).commit();
                        Context context = this$0;
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        this$0.notificationBuilder = new NotificationCompat.Builder(this$0);
                        this$0.notificationBuilder.setContentTitle("Download").setContentText("Download in progress").setSmallIcon(R.drawable.logo);
                        // DownloadFileFromURL is an inner class of the screen, so it is created
                        // with this$0.new; its URL is the base plus the PDF name.
                        this$0.new DownloadFileFromURL().execute(new String[]{Constants.pdf1stUrl + Constants.pdfFileName});
                    } else if (downloading.equals("yes") && completed.equals("no")) {
                        // A partial download is discarded before starting again
                        File partialFile = new File(this$0.pdfFile.getPath());
                        if (partialFile.exists()) {
                            if (partialFile.delete()) {
                                System.out.println("file Deleted :" + this$0.pdfFile.getPath());
                            } else {
                                System.out.println("file not Deleted :" + this$0.pdfFile.getPath());
                            }
                        }
                        New_LD_Login_Screen.getPrefEditor(this$0).putString("isdownloading", "yes");
                        New_LD_Login_Screen.getPrefEditor(this$0).apply();
                        New_LD_Login_Screen.getPrefEditor(this$0).commit();
                        Context context = this$0;
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        this$0.notificationBuilder = new NotificationCompat.Builder(this$0);
                        this$0.notificationBuilder.setContentTitle("Download").setContentText("Download in progress").setSmallIcon(R.drawable.logo);
                        // Restarts fetch from the LdMobileService path on Constants.IPURL rather
                        // than from pdf1stUrl.
                        this$0.new DownloadFileFromURL().execute(new String[]{"http://" + Constants.IPURL + "/LdMobileService/" + Constants.pdfFileName});
                    } else {
                        New_LD_Login_Screen.getPrefEditor(this$0).putString("isdownloading", "yes");
                        New_LD_Login_Screen.getPrefEditor(this$0).putString("completed", "no");
                        New_LD_Login_Screen.getPrefEditor(this$0).apply();
                        New_LD_Login_Screen.getPrefEditor(this$0).commit();
                        Context context = this$0;
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        this$0.notificationBuilder = new NotificationCompat.Builder(this$0);
                        this$0.notificationBuilder.setContentTitle("Download").setContentText("Download in progress").setSmallIcon(R.drawable.logo);
                        this$0.new DownloadFileFromURL().execute(new String[]{"http://" + Constants.IPURL + "/LdMobileService/" + Constants.pdfFileName});
                    }
                }
                return;
            }
            // Both storage permissions are requested, each with its own request code; no download
            // starts from this path.
            New_LD_Login_Screen.callAskForPermission(this$0, "android.permission.WRITE_EXTERNAL_STORAGE", New_LD_Login_Screen.fallbackRequestCode);
            New_LD_Login_Screen.callAskForPermission(this$0, "android.permission.READ_EXTERNAL_STORAGE", New_LD_Login_Screen.readStorageRequestCode);
        }
    }

    /**
     * YES button of the logout dialog.
     */
    class LogoutClickListener implements DialogInterface.OnClickListener {
        LogoutClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Clearing all of MyShaPreff removes the cdslpass, user and nsdluseruser keys, so the
            // next Sign Out tap shows No Data Found; it also removes LDPASS.
            this$0.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE).edit().clear().commit();
            Constants.UserName = "Welcome Guest";
            // With LDPASS gone and this flag no longer LD, the change and forgot password items
            // show Please Select Firm in LD until the flag is set to LD again.
            Constants.StrChangeandForgetPassowrd = "CGHANGEPASSWORDANDFORGETPASSWORD";
            Toast.makeText(this$0, "Logout successfully", Toast.LENGTH_LONG).show();
        }
    }

    public New_LD_Login_Screen$6(New_LD_Login_Screen new_LD_Login_Screen) {
        this.this$0 = new_LD_Login_Screen;
    }

    /**
     * Each item id is tested in its own if, not an else chain, but a MenuItem has one id, so at
     * most one block acts per tap.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        try {
            this.this$0.drawerLayout.closeDrawers();
            // One Intent is shared by the blocks that start screens; each block sets its target
            // class before starting it.
            Intent intent = new Intent();
            if (menuItem.getItemId() == R.id.share) {
                // The share text names the app and points to its store page, built from
                // Constants.appPackage.
                String playStoreLink = "https://play.google.com/store/apps/details?id=" + Constants.appPackage;
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.appName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease download the latest version of " + Constants.appName + " from google play store \n\n" + playStoreLink);
                    this.this$0.startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception unused) {
                }
            }
            // Switching to CDSL or NSDL login clears all three cached user ids and starts this
            // screen again with the new LoginType.
            if (menuItem.getItemId() == R.id.cdslLogin) {
                Constants.LoginType = "CDSL";
                Constants.LD_UID = "";
                Constants.ConCDSLUsrId = "";
                Constants.ConNSDLUsrId = "";
                intent.setClass(this.this$0.getApplicationContext(), New_LD_Login_Screen.class);
                this.this$0.startActivity(intent);
            }
            // Same as the CDSL branch, but with LoginType NSDL.
            if (menuItem.getItemId() == R.id.nsdlLogin) {
                Constants.LoginType = "NSDL";
                Constants.LD_UID = "";
                Constants.ConCDSLUsrId = "";
                Constants.ConNSDLUsrId = "";
                intent.setClass(this.this$0.getApplicationContext(), New_LD_Login_Screen.class);
                this.this$0.startActivity(intent);
            }
            if (menuItem.getItemId() == R.id.theme) {
                // Loads the saved colour into the screen before the dialog offers a choice; the
                // fallback is the same value the Default Theme button writes.
                New_LD_Login_Screen.setCurrentColor(this.this$0, this.this$0.themePrefs.getInt("color", 16777215));
                AlertDialog create = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
                create.setTitle("Alert");
                create.setCancelable(false);
                create.setMessage("Do you want to change theme ?");
                // POSITIVE resets to the default colour, NEGATIVE opens callOpenDialog, and
                // NEUTRAL only closes.
                create.setButton(AlertDialog.BUTTON_POSITIVE, "Deafult Theme", new DefaultThemeClickListener());
                create.setButton(AlertDialog.BUTTON_NEGATIVE, "Change Theme", new ChangeThemeClickListener());
                create.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new New_LD_Login_Screen$6$6());
                // The dialog is shown only if the activity is not finishing. The font is set after
                // show() because the dialog's views are created on show.
                if (!this.this$0.isFinishing()) {
                    create.show();
                    ((TextView) create.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman));
                }
            }
            if (menuItem.getItemId() == R.id.hlp) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0);
                    AlertDialog helpDialog = builder.create();
                    helpDialog.setTitle("Alert");
                    helpDialog.setMessage("Download Help File !!");
                    helpDialog.setIcon(R.drawable.spam);
                    // The download listener sits in the NEGATIVE slot under the label OK, and
                    // Cancel sits in the POSITIVE slot, so only the labels tell the buttons apart.
                    helpDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new HelpDownloadClickListener());
                    helpDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new New_LD_Login_Screen$6$6());
                    if (!this.this$0.isFinishing()) {
                        helpDialog.show();
                        ((TextView) helpDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman));
                    }
                } catch (Exception e) {
                    // Failures while building the help dialog are reported through trackException,
                    // and the tap then does nothing else.
                    e.getMessage();
                    MyApplication.getInstance().trackException(e);
                }
            }
            if (menuItem.getItemId() == R.id.sgnout) {
                this.this$0.shaPrefs = this.this$0.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                String cdslPass = this.this$0.shaPrefs.getString("cdslpass", null);
                String user = this.this$0.shaPrefs.getString("user", null);
                String nsdlUser = this.this$0.shaPrefs.getString("nsdluseruser", null);
                // Sign Out is offered only if at least one of the three saved login keys exists;
                // with none, a toast replaces the dialog.
                if (cdslPass == null && user == null && nsdlUser == null) {
                    Toast.makeText(this.this$0, "No Data Found", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog logoutDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
                    logoutDialog.setTitle("Alert");
                    logoutDialog.setCancelable(false);
                    logoutDialog.setMessage("Are you sure you want to logout ?");
                    logoutDialog.setButton(AlertDialog.BUTTON_POSITIVE, "NO", new New_LD_Login_Screen$6$6());
                    // As in the help dialog, YES uses the NEGATIVE slot and NO the POSITIVE slot.
                    logoutDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "YES", new LogoutClickListener());
                    if (!this.this$0.isFinishing()) {
                        logoutDialog.show();
                        ((TextView) logoutDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman));
                    }
                }
            }
            if (menuItem.getItemId() == R.id.fgpass) {
                String passwordFirm = Constants.StrChangeandForgetPassowrd;
                this.this$0.shaPrefs = this.this$0.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                // Forgot password opens if LDPASS is saved or the in-memory flag is already LD.
                // Setting the flag to LD lets later taps pass this check until logout resets it.
                if (this.this$0.shaPrefs.getString("LDPASS", null) != null || passwordFirm.equals("LD")) {
                    Constants.StrChangeandForgetPassowrd = "LD";
                    intent.setClass(this.this$0, ForgetPassword.class);
                    this.this$0.startActivity(intent);
                } else {
                    Toast.makeText(this.this$0, "Please Select Firm in LD", Toast.LENGTH_LONG).show();
                }
            }
            if (menuItem.getItemId() == R.id.darkmode) {
                intent.setClass(this.this$0, DarkLightMode.class);
                this.this$0.startActivity(intent);
            }
            // Uses the same LD check as forgot password but opens LDChangepassword.
            if (menuItem.getItemId() == R.id.chnpass) {
                String passwordFirm = Constants.StrChangeandForgetPassowrd;
                this.this$0.shaPrefs = this.this$0.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                if (this.this$0.shaPrefs.getString("LDPASS", null) != null || passwordFirm.equals("LD")) {
                    Constants.StrChangeandForgetPassowrd = "LD";
                    intent.setClass(this.this$0, LDChangepassword.class);
                    this.this$0.startActivity(intent);
                } else {
                    Toast.makeText(this.this$0, "Please Select Firm in LD", Toast.LENGTH_LONG).show();
                }
            }
            if (menuItem.getItemId() == R.id.feedback) {
                this.this$0.startActivity(new Intent(this.this$0, FeedBackActivity.class));
            }
            if (menuItem.getItemId() == R.id.contact) {
                TextView textView = new TextView(this.this$0);
                // For this one package only email addresses become links; any other build
                // linkifies every link type in the text.
                if (Constants.appPackage.equals("com.integratedbo.drawerwithswipetabs")) {
                    textView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                } else {
                    textView.setAutoLinkMask(Linkify.ALL);
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("  Email :  ");
                stringBuilder.append(Constants.ContactEmail);
                stringBuilder.append("\n\n  Contact : ");
                stringBuilder.append(Constants.ContactNo);
                textView.setText(stringBuilder.toString());
                // The button has no listener, so pressing it only dismisses the dialog.
                new AlertDialog.Builder(this.this$0).setTitle("Contact Us").setPositiveButton(17039370, null).setView(textView).create().show();
            }
            // Returning false tells NavigationView not to show the tapped item as selected.
            return false;
        } catch (Exception e) {
            // Any exception from the blocks above ends here and returns true, which marks the item
            // as selected.
            e.getMessage();
            return true;
        }
    }
}
