/*
 * Shows one client nominee's details. onResume passes the JSON string held in
 * Constants.ClmNomineewDetails to jsonResponse, which reads the first element of its "GT" array
 * and fills the nine text views that onCreate looked up, or posts a "No Record Found" alert when
 * that array is empty. onCreate also runs a restart check when a saved state comes in, paints the
 * gradient background, hooks the profile-image popup and puts a ClientMasterNomineeUtils fragment
 * in the container. onPrepareOptionsMenu builds the user_profile menu with a welcome title and
 * serves both the action bar and that popup.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.drawerwithswipetabs.ClientMasterNominee.ClientMasterNomineeUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMasterNomineeDetails extends AppCompatActivity {

    /**
     * Each view is looked up once in onCreate and written on every onResume by jsonResponse, which
     * needs them assigned first.
     */
    public TextView nomineeNameText, relationshipText, panText, dobText, minorText, addressText, telephoneText, mobileText, faxText;
    public ImageView profileImage;
    public String MyPREFERENCES = "LoginPref";

    /**
     * Starts the app's launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess; when the package has no launch intent nothing happens and the caller
     * carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Runs only after startActivity has been called, so the launcher intent is already
            // handed to the system.
            killCurrentProcess();
        }
    }

    /**
     * Delegates to AppUtils.exitProcess with the code 10.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Chooses the light or dark colour triple from Constants by Constants.isDarkMOdeOn and applies
     * it as a gradient to the parentLayout view, so setContentView must already have run.
     */
    private void designSettings() {

        View rootView;
        rootView = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(rootView, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(rootView, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Marks the window with FLAG_SECURE, which makes the system treat its content as secure,
     * blocking screenshots and display on non-secure screens.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed textValue entry to the saved state; on recreation this bundle reaches
        // onCreate, where a non-null bundle triggers the restart check.
        savedInstanceState.putString("textValue", "App getting crashed");
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_nominee_details);
        // The check runs only when the activity is being recreated from saved state, not on a
        // first launch.
        if (savedInstanceState != null) {
            // Check if data is empty
            if (Constants.LD_UID.isEmpty()) {
                // restartApp returns normally when no launch intent exists, and the view setup
                // below still runs in that case.
                restartApp(ClientMasterNomineeDetails.this);
            } else {
                // Retrieve running tasks to check if this app is on top
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1); // Get only the top task
                if (!runningTaskInfoList.isEmpty()) {
                    ComponentName topActivity = runningTaskInfoList.get(0).topActivity;
                    // Compares the package of the top task's activity with this app's package; a
                    // mismatch restarts the app, and an empty task list skips the test.
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        // If this app is not on top, restart it
                        restartApp(ClientMasterNomineeDetails.this);
                    }
                }
            }

        }
        // Any exception during this setup is caught and dropped, so views assigned before the
        // failing line keep their values and later ones stay null.
        try {
            //Name
            nomineeNameText = (TextView) findViewById(R.id.txtNomineName);
            //Relationship
            relationshipText = (TextView) findViewById(R.id.txtRelationship);
            //PanNumber
            panText = (TextView) findViewById(R.id.txtPanNo);
            //DOB
            dobText = (TextView) findViewById(R.id.txtDOB);
            //Minor
            minorText = (TextView) findViewById(R.id.txtMinor);
            //Address
            addressText = (TextView) findViewById(R.id.txtAddress);
            //Telephone
            telephoneText = (TextView) findViewById(R.id.txtTelephoneNo);
            //Mobile
            mobileText = (TextView) findViewById(R.id.txtmobileNo);
            //Fax
            faxText = (TextView) findViewById(R.id.txtFaxNo);
            profileImage = (ImageView) findViewById(R.id.userPro);

            designSettings();
            // The listener keeps a reference to this activity so it can inflate the popup and
            // reuse onPrepareOptionsMenu.
            profileImage.setOnClickListener(new ClientMasterNomineeDetails$1(this));
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = null;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragment = new ClientMasterNomineeUtils();
            // replace removes whatever fragment already sits in frameLayoutFragmentContainer, so a
            // fragment restored from saved state is swapped for this new instance rather than
            // stacked under it.
            fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called for the action bar and also directly by the profile-image listener on its popup menu.
     * clear comes first because the caller may already have inflated items; without it the popup
     * would list user_profile twice.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        popLDUserMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        // Builds the userInfo item's title from "Welcome " and Constants.UserName through
        // AppUtils.setMenuItemTitle.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, menuItem);
        return super.onPrepareOptionsMenu(menu);
    }


    private void popLDUserMenu(Menu menu) {
        MenuInflater Inflater = getMenuInflater();
        Inflater.inflate(R.menu.user_profile, menu);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the views are refilled from whatever
        // Constants.ClmNomineewDetails holds at that moment, before super.onResume.
        jsonResponse(Constants.ClmNomineewDetails);
        super.onResume();
    }

    /**
     * Fills the detail views from a JSON string with a "GT" array. Only element 0 is read; extra
     * elements are ignored. For every field, a value counts only when the key exists, is not blank
     * after trimming and is not the text "null"; otherwise the view gets an empty string or the
     * part is left out.
     */
    public void jsonResponse(String response) {
        try {

            String strJson = response;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strJson);
                new Encryption();
                // getJSONArray throws when "GT" is missing or not an array; the inner catch
                // swallows that, so no view changes and no alert appears.
                JSONArray jobj = jsonObject.getJSONArray("GT");
                if (jobj.length() != 0) {
                    JSONObject jChild = jobj.getJSONObject(0);
                    String title = "";
                    // The prefix is kept only to be glued before the name; for example CPREFIX
                    // "Mr" and CNOMINEENAME "A Kumar" give "Mr A Kumar".
                    if (jChild.has("CPREFIX") && !jChild.getString("CPREFIX").trim().equals("") && !jChild.getString("CPREFIX").equals("null")) {
                        title = jChild.getString("CPREFIX").trim();
                    }
                    if (jChild.has("CNOMINEENAME") && !jChild.getString("CNOMINEENAME").trim().equals("") && !jChild.getString("CNOMINEENAME").equals("null")) {
                        nomineeNameText.setText(title + " " + jChild.getString("CNOMINEENAME").trim());
                    } else {
                        // With no usable name the view shows the prefix alone, or an empty string
                        // when there is none.
                        nomineeNameText.setText(title);
                    }

                    if (jChild.has("CRELATIONSHIP") && !jChild.getString("CRELATIONSHIP").trim().equals("") && !jChild.getString("CRELATIONSHIP").equals("null")) {
                        relationshipText.setText(jChild.getString("CRELATIONSHIP"));
                    } else {
                        relationshipText.setText("");
                    }
                    // A usable PAN is trimmed, set as text and then given
                    // AsteriskPasswordTransformationMethod, which as a transformation changes only
                    // how the text is displayed.
                    if (jChild.has("CPAN") && !jChild.getString("CPAN").trim().equals("") && !jChild.getString("CPAN").equals("null")) {
                        if (!jChild.getString("CPAN").trim().isEmpty()) {
                            panText.setText(jChild.getString("CPAN").trim());
                            panText.setTransformationMethod(new AsteriskPasswordTransformationMethod());

                        }
                    } else {
                        panText.setText("");
                    }
                    if (jChild.has("DOB") && !jChild.getString("DOB").trim().equals("") && !jChild.getString("DOB").trim().equals("null") && !jChild.getString("DOB").trim().equals(null)) {
                        try {
                            // The raw DOB is converted by Encryption.Date before display; if that
                            // throws, the catch leaves dobText with its previous text.
                            String value = new Encryption().Date(jChild.getString("DOB").trim());
                            dobText.setText(value);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        dobText.setText("");
                    }
                    if (jChild.has("CMINOR") && !jChild.getString("CMINOR").trim().equals("") && !jChild.getString("CMINOR").equals("null")) {
                        minorText.setText(jChild.getString("CMINOR"));
                    } else {
                        minorText.setText("");
                    }
                    // The seven address parts default to empty strings and are joined below, so
                    // any missing part leaves a gap of spaces.
                    String address1 = "";
                    if (jChild.has("CADDRES1") && !jChild.getString("CADDRES1").trim().equals("") && !jChild.getString("CADDRES1").equals("null")) {
                        address1 = jChild.getString("CADDRES1").trim();
                    }
                    String address2 = "";
                    if (jChild.has("CADDRES2") && !jChild.getString("CADDRES2").trim().equals("") && !jChild.getString("CADDRES2").equals("null")) {
                        address2 = jChild.getString("CADDRES2").trim();
                    }
                    String address3 = "";
                    if (jChild.has("CADDRES3") && !jChild.getString("CADDRES3").trim().equals("") && !jChild.getString("CADDRES3").equals("null")) {
                        address3 = jChild.getString("CADDRES3").trim();
                    }
                    String country = "";
                    if (jChild.has("CCOUNTRY") && !jChild.getString("CCOUNTRY").trim().equals("") && !jChild.getString("CCOUNTRY").equals("null")) {
                        country = jChild.getString("CCOUNTRY").trim();
                    }
                    String state = "";
                    if (jChild.has("CSTATE") && !jChild.getString("CSTATE").trim().equals("") && !jChild.getString("CSTATE").equals("null")) {
                        state = jChild.getString("CSTATE").trim();
                    }
                    String city = "";
                    if (jChild.has("CCITY") && !jChild.getString("CCITY").trim().equals("") && !jChild.getString("CCITY").equals("null")) {
                        city = jChild.getString("CCITY").trim();
                    }
                    String pincode = "";
                    if (jChild.has("NPINCODE") && !jChild.getString("NPINCODE").trim().equals("") && !jChild.getString("NPINCODE").equals("null")) {
                        pincode = jChild.getString("NPINCODE").trim();
                    }
                    // Street parts go on the first line and country, state, city and pincode on
                    // the second. trim strips only the outer whitespace: with every part empty, "
                    // \n   Pincode-" becomes "Pincode-", while inner double spaces remain.
                    String address = address1 + " " + address2 + " " + address3 + "\n" + country + " " + state + " " + city + " " + "Pincode-" + pincode;
                    addressText.setText(address.trim());
                    if (jChild.has("CMOBILE") && !jChild.getString("CMOBILE").trim().equals("") && !jChild.getString("CMOBILE").equals("null")) {
                        try {
                            mobileText.setText(jChild.getString("CMOBILE").trim());
                            // The isEmpty test repeats what the outer condition already
                            // guaranteed, so the mask is attached whenever CMOBILE passed that
                            // test.
                            if (!jChild.getString("CMOBILE").isEmpty()) {
                                mobileText.setTransformationMethod(new AsteriskPasswordTransformationMethod());

                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        mobileText.setText("");
                    }
                    String tel1 = "";
                    if (jChild.has("CTELEPHONE1") && !jChild.getString("CTELEPHONE1").trim().equals("") && !jChild.getString("CTELEPHONE1").equals("null")) {
                        tel1 = jChild.getString("CTELEPHONE1").trim();
                    }
                    String tel2 = "";
                    if (jChild.has("CTELEPHONE2") && !jChild.getString("CTELEPHONE2").trim().equals("") && !jChild.getString("CTELEPHONE2").equals("null")) {
                        tel2 = jChild.getString("CTELEPHONE2").trim();
                    }
                    String tel3 = "";
                    if (jChild.has("CTELEPHONE3") && !jChild.getString("CTELEPHONE3").trim().equals("") && !jChild.getString("CTELEPHONE3").equals("null")) {
                        tel3 = jChild.getString("CTELEPHONE3").trim();
                    }
                    // && binds tighter than ||, so the branch is taken when tel1 and tel2 are both
                    // set, or when tel3 is set. Example: "111", "", "333" becomes "111\n\n333",
                    // then "111\n333" after the newline collapse.
                    if (!tel1.isEmpty() && !tel2.isEmpty() || !tel3.isEmpty()) {
                        telephoneText.setText((tel1 + "\n" + tel2 + "\n" + tel3).trim().replaceAll("\n+", "\n"));
                    } else {
                        // Otherwise the numbers are joined with single spaces and not trimmed, so
                        // "111", "", "" shows as "111" followed by two spaces.
                        telephoneText.setText(tel1 + " " + tel2 + " " + tel3);
                    }
                    if (jChild.has("CFAXNUMBER") && !jChild.getString("CFAXNUMBER").trim().equals("") && !jChild.getString("CFAXNUMBER").equals("null")) {
                        faxText.setText(jChild.getString("CFAXNUMBER"));
                    } else {
                        faxText.setText("");
                    }
                } else {
                    // The alert is posted to the main looper 50 ms later instead of being shown
                    // inline.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Built with MyAlertDialogTheme and made non-cancelable, so only
                                // the OK button closes it.
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(ClientMasterNomineeDetails.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No Record Found");
                                alertDialog.setIcon(com.obtanex.drawerwithswipetabs.R.drawable.spam);
                                alertDialog.setButton("OK", new ClientMasterNomineeDetails$2$1());
                                alertDialog.show();
                            } catch (Exception e) {
                            }

                        }
                    }, 50);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            // Catches anything escaping the inner handler; both levels only call getMessage and
            // discard it.
            e.getMessage();
        }
    }
}
