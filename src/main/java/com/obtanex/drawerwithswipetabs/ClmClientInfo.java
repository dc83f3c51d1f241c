/*
 * Shows the signed-in client's account, personal and branch details on one screen. Each time the
 * activity resumes, jsonResponse parses the JSON string held in Constants.ClmClientDetail and
 * fills the TextViews that onCreate looked up. Values also come from static Constants fields such
 * as the encrypted login and terminal codes, the firm number, the theme flag and the user name.
 * When the activity is recreated from saved state, onCreate may restart the whole app through
 * restartApp. The profile image and showPopup each open a popup menu whose items are rebuilt by
 * the two menu-preparing methods.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns the view references and refreshes them from shared static data rather than
 * from intent extras.
 */
public class ClmClientInfo extends AppCompatActivity {
    /**
     * Display fields bound in onCreate and written only by jsonResponse; jsonResponse needs
     * onCreate to have run first or it fails on a null view.
     */
    public TextView backOfficeIdView, fullNameView, terminalIdView, branchCodeView, dateOfOpeningView,
            firmNumberView, clientStatusView, panNoView, dobView, genderView, addTelephoneView,
            addressView, coAddressView, branchNameView, branchAddressView, branchTelephoneView,
            mobileNoView, emailIdView,branchMobileView,branchRmMobileView,branchRmNameView,
            branchEmailView,ccEmailView;

    /**
     * Tapping this image opens the user-profile popup menu.
     */
    public ImageView profileImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_client_info);

        // A non-null Bundle means the activity is being recreated, for example after the process
        // was killed. Static Constants values do not survive that, so an empty login id leads to a
        // full restart instead of showing a screen with no data.
        if (savedInstanceState != null){
        if (Constants.LD_UID.isEmpty()) {
            restartApp(this);
        } else {
            final ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Only the topmost task is asked for. If its top activity belongs to another package,
            // the app is restarted too.
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
            if (!taskList.isEmpty()) {
                if (!taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                    restartApp(this);
                }
            }
        }}

        // Every lookup must finish before onResume calls jsonResponse, which writes to these views
        // without null checks.
        backOfficeIdView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbackOfficeId);
        fullNameView = (TextView) ClmClientInfo.this.findViewById(R.id.txtfullName);
        terminalIdView = (TextView) ClmClientInfo.this.findViewById(R.id.txtTerminalId);
        branchCodeView = (TextView) ClmClientInfo.this.findViewById(R.id.txtBranchCode);
        dateOfOpeningView = (TextView) ClmClientInfo.this.findViewById(R.id.txtdateofOpening);
        firmNumberView = (TextView) ClmClientInfo.this.findViewById(R.id.txtfirmNumber);
        clientStatusView = (TextView) ClmClientInfo.this.findViewById(R.id.txtClientStatus);
        panNoView = (TextView) ClmClientInfo.this.findViewById(R.id.txtPanNo);
        dobView = (TextView) ClmClientInfo.this.findViewById(R.id.txtDob);
        genderView = (TextView) ClmClientInfo.this.findViewById(R.id.txtGender);
        addressView = (TextView) ClmClientInfo.this.findViewById(R.id.txtAddress);
        addTelephoneView = (TextView) ClmClientInfo.this.findViewById(R.id.txtaddTelephone);
        coAddressView = (TextView) ClmClientInfo.this.findViewById(R.id.txtCoAddress);
        TextView corrTelephoneView = (TextView) ClmClientInfo.this.findViewById(R.id.txtcorrTelephone);
        branchNameView = (TextView) ClmClientInfo.this.findViewById(R.id.txtBranchName);
        branchAddressView = (TextView) ClmClientInfo.this.findViewById(R.id.txtBranchAddress);
        branchTelephoneView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbranchTelephone);
        mobileNoView = (TextView) ClmClientInfo.this.findViewById(R.id.txtmobileNo);
        emailIdView = (TextView) ClmClientInfo.this.findViewById(R.id.txtemailId);
        ccEmailView = (TextView) ClmClientInfo.this.findViewById(R.id.txtccemailId);
        branchMobileView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbranchMobileno);
        branchEmailView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbranchEmailId);
        branchRmNameView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbranchRmName);
        branchRmMobileView = (TextView) ClmClientInfo.this.findViewById(R.id.txtbranchRmMobileNo);
        profileImage = (ImageView) ClmClientInfo.this.findViewById(R.id.userPro);
        designSettings();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/mm/yyyy");

        // Builds a fresh popup for each tap. It passes the popup's menu through
        // onPrepareOptionsMenu, which clears and re-inflates it and sets the greeting title.
        profileImage.setOnClickListener(v -> {
            PopupMenu popup1 = new PopupMenu(ClmClientInfo.this, v);
            MenuInflater inflater = popup1.getMenuInflater();
            inflater.inflate(R.menu.user_profile, popup1.getMenu());
            onPrepareOptionsMenu(popup1.getMenu());
            popup1.show();

        });



    }

    private void designSettings() {
        // Picks the three gradient colours from the light or dark theme set in Constants. It
        // passes the same angle argument of 270 in both cases.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(ClmClientInfo.this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor , Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        } else {
            AndroidUtils.applyGradientBackground(ClmClientInfo.this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor , Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
        }
    }

    /**
     * Calls AppUtils.exitProcess with a status of 10; restartApp calls this right after starting
     * the launch activity.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void restartApp(Context context) {
        // The launch intent can be null when the package has no launcher entry. In that case
        // nothing is started and the process keeps running.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            // CLEAR_TOP removes activities above the launch activity in the task, so the restart
            // shows the entry screen and not this one.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    private void tapJacking() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Parses the client JSON and writes each field into its view. Any exception inside the try,
     * such as a missing key, a short date string or a failed decryption, jumps to the outer catch.
     * The views not yet reached then keep their layout or earlier text.
     */
    public void jsonResponse(String clientDetail) {
        try {
            // Replaces JSON null literals that follow ':', '[' or ',' with the number 0. The
            // lookahead only matches before ',', '}' or ']'. For example {"A": null} becomes {"A":
            // 0}, so getString then reads "0". Several checks below treat "0" as "no value".
            String data = clientDetail.replaceAll("(?<p>[:\\[,]\\s*)null(?=\\s*[,}\\]])", "${p}0");
            JSONObject jsonObject = new JSONObject(data);
            // The records sit in the "GT" array; a missing key throws and is swallowed by the
            // outer catch.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            int count = jsonArray.length();
            if (jsonArray.length() != 0) {
                // Every iteration writes the same views. With more than one record, later records
                // overwrite earlier ones.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // The login id is stored encrypted and decrypted here for display. Only the
                    // text before the first '%' is shown: "abc%xyz" shows as ": abc". Without a
                    // '%', the whole value is shown.
                    String ldUid = AESUtils.decrypt(Constants.LD_UID);
                    if (ldUid.contains("%")) {
                        String arr[] = ldUid.split("\\%", -1);
                        backOfficeIdView.setText(": " + arr[0]);
                    } else {
                        backOfficeIdView.setText(": " + ldUid);
                    }

                    // The branch code is written only when it is non-empty; otherwise the view
                    // keeps its previous text.
                    if (!jsonObject1.getString("CBRANCHCODE").equals("") && !jsonObject1.getString("CBRANCHCODE").equals(null)) {
                        branchCodeView.setText(": " + jsonObject1.getString("CBRANCHCODE"));
                    }

                    // Same '%' rule as the login id, applied to the decrypted terminal code.
                    String pcode = AESUtils.decrypt(Constants.TerminalCode);
                    if (pcode.contains("%")) {
                        String arr[] = pcode.split("\\%", -1);
                        terminalIdView.setText(": " + arr[0]);
                    } else {
                        terminalIdView.setText(": " + pcode);
                    }

                    // Empty strings, the text "null" and "0" (what a JSON null becomes at the top)
                    // leave the opening date untouched. Any other value is reformatted.
                    if (jsonObject1.getString("DOPENINGDATE").equals("")) {

                    } else if (jsonObject1.getString("DOPENINGDATE") == null) {

                    } else if (jsonObject1.getString("DOPENINGDATE").equals("null") || jsonObject1.getString("DOPENINGDATE").equals("0")) {

                    } else if (jsonObject1.getString("DOPENINGDATE").isEmpty()) {

                    } else {
                        String cDate = jsonObject1.getString("DOPENINGDATE");
                        // Assumes the value starts with a ten-character yyyy-MM-dd date. It keeps
                        // those ten characters and reorders the parts, so "YYYY-MM-DDThh:mm"
                        // becomes "DD/MM/YYYY". Shorter input throws and ends the whole fill
                        // through the outer catch.
                        String firstPart = cDate.substring(0, 10);
                        String arr[] = firstPart.split("\\-", -1);
                        String cDate1 = arr[2] + "/" + arr[1] + "/" + arr[0];
                        dateOfOpeningView.setText(": " + cDate1);
                    }

                    // The firm number comes from Constants, not from the JSON record.
                    firmNumberView.setText("Firm Number : " + Constants.ConLDFirmNum);

                    if (!jsonObject1.getString("CCLIENTSTATUS").equals("") || !jsonObject1.getString("CCLIENTSTATUS").equals(null)) {
                        clientStatusView.setText("Status : " + jsonObject1.getString("CCLIENTSTATUS"));
                    }

                    if (!jsonObject1.getString("CPANGIR").equals("") || !jsonObject1.getString("CPANGIR").equals(null)) {
                        panNoView.setText(": " + jsonObject1.getString("CPANGIR").trim());
                        // The PAN text is stored in full but rendered through
                        // AsteriskPasswordTransformationMethod; a TransformationMethod changes
                        // only what is drawn, not what getText returns.
                        panNoView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    }

                    // An empty value or "0" leaves the date of birth untouched. Anything else goes
                    // through the same ten-character yyyy-MM-dd to dd/MM/yyyy reordering as the
                    // opening date.
                    if (jsonObject1.getString("DDATEOFBIRTH").equals("")) {

                    } else if (jsonObject1.getString("DDATEOFBIRTH") == null) {

                    } else if (jsonObject1.getString("DDATEOFBIRTH").equals(null) || jsonObject1.getString("DDATEOFBIRTH").equals("0")) {

                    } else if (jsonObject1.getString("DDATEOFBIRTH").isEmpty()) {

                    } else {
                        String Date = jsonObject1.getString("DDATEOFBIRTH");
                        String firstPart = Date.substring(0, 10);
                        String arr1[] = firstPart.split("\\-", -1);
                        String txt = arr1[2] + "/" + arr1[1] + "/" + arr1[0];
                        dobView.setText(": " + txt);
                    }

                    if (!jsonObject1.getString("CGENDER").equals("") || !jsonObject1.getString("CGENDER").equals(null)) {
                        genderView.setText(": " + jsonObject1.getString("CGENDER"));
                    }

                    if (!jsonObject1.getString("CADDRESS1").equals("") || !jsonObject1.getString("CADDRESS1").equals(null) || !jsonObject1.getString("CADDRESS1").equals("null")
                            || !jsonObject1.getString("CADDRESS2").equals("") || !jsonObject1.getString("CADDRESS2").equals(null) || !jsonObject1.getString("CADDRESS2").equals("null")
                            || !jsonObject1.getString("CADDRESS3").equals("") || !jsonObject1.getString("CADDRESS3").equals(null) || !jsonObject1.getString("CADDRESS3").equals("null")) {
                        // The three address lines, city, pin code, state and country are joined as
                        // they arrive, untrimmed, separated by double or single spaces.
                        addressView.setText(": " + jsonObject1.getString("CADDRESS1") + "  " + jsonObject1.getString("CADDRESS2") + "  " + jsonObject1.getString("CADDRESS3") + "  " + jsonObject1.getString("CCITY") + "  " + jsonObject1.getString("NPINCODE") + " " + jsonObject1.getString("CSTATE") + " " + jsonObject1.getString("CCOUNTRY"));
                    }

                    // When all three telephone fields are empty, a single space is shown.
                    if ((jsonObject1.getString("CTELEPHONE1").equals("") || jsonObject1.getString("CTELEPHONE1").equals(null)) && (jsonObject1.getString("CTELEPHONE2").equals("")
                            || jsonObject1.getString("CTELEPHONE2").equals(null)) && (jsonObject1.getString("CTELEPHONE3").equals("") || jsonObject1.getString("CTELEPHONE3").equals(null))) {
                        addTelephoneView.setText(" ");
                    } else {
                        // Otherwise the trimmed STD code, a dash and the three trimmed numbers are
                        // joined with spaces, so empty numbers leave extra spaces behind.
                        addTelephoneView.setText(": " + jsonObject1.getString("CSTDNO").trim() + "-" + jsonObject1.getString("CTELEPHONE1").trim() + " " + jsonObject1.getString("CTELEPHONE2").trim() + " " + jsonObject1.getString("CTELEPHONE3").trim());

                    }

                    if (!jsonObject1.getString("CCORRADDRESS1").equals("") || !jsonObject1.getString("CCORRADDRESS1").equals(null)
                            || !jsonObject1.getString("CCORRADDRESS2").equals("") || !jsonObject1.getString("CCORRADDRESS2").equals(null)
                            || !jsonObject1.getString("CCORRADDRESS3").equals("") || !jsonObject1.getString("CCORRADDRESS3").equals(null)) {
                        // The correspondence address is built like the main address, but each part
                        // is trimmed first.
                        coAddressView.setText(": " + jsonObject1.getString("CCORRADDRESS1").trim() + "  " + jsonObject1.getString("CCORRADDRESS2").trim() + "  " + jsonObject1.getString("CCORRADDRESS3").trim() + "  " + jsonObject1.getString("CCORRCITY").trim() + "  " + jsonObject1.getString("NCORRPINCODE").trim() + " " + jsonObject1.getString("CCORRSTATE").trim() + "  " + jsonObject1.getString("CCORRCOUNTRY").trim());
                    }

                    // Branch name and branch telephone are written with no emptiness check, so a
                    // nulled value shows as ": 0".
                    branchNameView.setText(": " + jsonObject1.getString("CBRANCHNAME"));

                    if (!jsonObject1.getString("CBRANCHADDRESS1").equals("") || !jsonObject1.getString("CBRANCHADDRESS1").equals(null)
                            || !jsonObject1.getString("CBRANCHADDRESS2").equals("") || !jsonObject1.getString("CBRANCHADDRESS2").equals(null)
                            || !jsonObject1.getString("CBRANCHADDRESS3").equals("") || !jsonObject1.getString("CBRANCHADDRESS3").equals(null)) {
                        branchAddressView.setText(": " + jsonObject1.getString("CBRANCHADDRESS1").trim() + "  " + jsonObject1.getString("CBRANCHADDRESS2").trim() + "  " + jsonObject1.getString("CBRANCHADDRESS3").trim());
                    }

                    branchTelephoneView.setText(": " + jsonObject1.getString("CBRANCHTELEPHONE1"));

                    if (jsonObject1.getString("CMOBILENO").equals("") && jsonObject1.getString("CMOBILENO").equals(null) && jsonObject1.getString("CMOBILENO").equals(" ")) {
                        mobileNoView.setText(" ");
                    } else {
                        mobileNoView.setText(": " + jsonObject1.getString("CMOBILENO").trim());
                        // Like the PAN, the mobile number is masked only in what is drawn; the
                        // text keeps the full number.
                        mobileNoView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    }

                    if (jsonObject1.getString("CEMAILID").equals("") && jsonObject1.getString("CEMAILID") == null && jsonObject1.getString("CEMAILID").equals(" ") && jsonObject1.getString("CEMAILID").isEmpty()) {
                        emailIdView.setText(" ");
                    } else {
                        // mask the e-mail address from the third character up to the '@'
                        String cmailid = jsonObject1.getString("CEMAILID").trim();
                        StringBuilder sb = new StringBuilder(cmailid);
                        for (int pos = 2; pos < sb.length(); pos++) {
                            if (sb.charAt(pos) == '@') {
                                break;
                            } else {
                                sb.setCharAt(pos, '*');
                            }
                        }
                        String ss = sb.toString();
                        emailIdView.setText(": " + ss);
                    }

                    if (!jsonObject1.getString("CCLIENTNAME").equals("") || !jsonObject1.getString("CCLIENTNAME").equals(null)) {
                        // The client name is trimmed before display.
                        fullNameView.setText(": " + jsonObject1.getString("CCLIENTNAME").trim());
                    }

                    if (jsonObject1.getString("CEMAILCC").equals("") && jsonObject1.getString("CEMAILCC").equals(null) && jsonObject1.getString("CEMAILCC").equals(" ")) {
                        ccEmailView.setText(" ");
                    } else {
                        // The CC address view is shown only when the trimmed value is non-empty
                        // and is removed from the layout (GONE) otherwise. A nulled value "0"
                        // counts as non-empty and is shown.
                        if(!jsonObject1.getString("CEMAILCC").trim().isEmpty()){
                            ccEmailView.setVisibility(View.VISIBLE);
                            ccEmailView.setText(": " + jsonObject1.getString("CEMAILCC").trim());
                        } else  {
                            ccEmailView.setVisibility(View.GONE);
                        }
                    }

                    if (!jsonObject1.getString("CDEALERMOBILENO").equals("") || !jsonObject1.getString("CDEALERMOBILENO").equals(null)) {
                        // "0", the form a JSON null takes after the replacement at the top, is
                        // shown as a bare ": " rather than as a zero.
                        if(jsonObject1.getString("CDEALERMOBILENO").equals("0")){
                            branchMobileView.setText(": " + "");
                        } else {
                            branchMobileView.setText(": " + jsonObject1.getString("CDEALERMOBILENO").trim());
                        }
                    }

                    if (!jsonObject1.getString("CEMAIL").equals("") || !jsonObject1.getString("CEMAIL").equals(null)) {
                        // The branch e-mail is shown trimmed and, unlike the client's own address,
                        // unmasked.
                        branchEmailView.setText(": " + jsonObject1.getString("CEMAIL").trim());
                    }

                    if (!jsonObject1.getString("CRELATIONSHIPMOBILENO").equals("") || !jsonObject1.getString("CRELATIONSHIPMOBILENO").equals(null) || !jsonObject1.getString("CRELATIONSHIPMOBILENO").equalsIgnoreCase("null")) {
                        // Same "0" handling as the dealer mobile number, applied to the
                        // relationship manager's mobile.
                        if(jsonObject1.getString("CRELATIONSHIPMOBILENO").equals("0")){
                            branchRmMobileView.setText(": " + "");
                        } else {
                            branchRmMobileView.setText(": " + jsonObject1.getString("CRELATIONSHIPMOBILENO").trim());
                        }
                    }

                    if (!jsonObject1.getString("CRELATIONSHIPNAME").equals("") || !jsonObject1.getString("CRELATIONSHIPNAME").equals(null) || !jsonObject1.getString("CRELATIONSHIPNAME").equalsIgnoreCase("null")) {
                        // A nulled relationship manager name likewise shows as an empty value.
                        if(jsonObject1.getString("CRELATIONSHIPNAME").equals("0")){
                            branchRmNameView.setText(": " + "");
                        } else {
                            branchRmNameView.setText(": " + jsonObject1.getString("CRELATIONSHIPNAME").trim());
                        }
                    }
                }
            } else {
                // An empty "GT" array shows a "No Record Found" alert, posted 50 ms later on the
                // main thread instead of shown inline.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(ClmClientInfo.this,R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            // Not cancelable, so only the OK button, whose listener does nothing
                            // beyond the default dismiss, closes it. Exceptions while building or
                            // showing the dialog are swallowed.
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {}
                                    });
                            alertDialog.show();
                        } catch (Exception e) { }
                    }
                }, 50);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main for the app bar. onPrepareOptionsMenu then clears it and inflates
        // user_profile in its place each time the menu is prepared.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps items from being doubled, because this runs both for the app-bar
        // menu and for each profile popup built in onCreate.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        // Sets the userInfo item's title from "Welcome " and Constants.UserName; the popup in
        // onCreate relies on this call to get its greeting.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Used only by showPopup. It swaps the popup's contents for menu_main and hides the refrr
     * item.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuSettings = menu.findItem(R.id.refrr);
         menuSettings.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first after onCreate, so returning to the screen
        // re-reads Constants.ClmClientDetail and redraws all fields.
        jsonResponse(Constants.ClmClientDetail);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A Bundle saved here is what onCreate later receives as non-null on recreation, which
        // triggers its restart checks.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            public boolean onMenuItemClick(MenuItem item) {
                // Only menuss has an action: it opens LDMenus with CLEAR_TOP, so an existing
                // LDMenus lower in the task is brought back and the activities above it are
                // finished.
                switch (item.getItemId()) {
                    case R.id.menuss:
                        Intent intent = new Intent(ClmClientInfo.this, LDMenus.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                }
                // Returns false for every item, including menuss.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // The inflated items are cleared and re-inflated by onPrepareOptionsMenu2 right after,
        // which also hides refrr before the popup is shown.
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

}
