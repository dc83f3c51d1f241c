/*
 * Shows one investor's tax-residency and identity record as a screen of labelled text views,
 * filled from the JSON string held in Constants.ClmFatkaDetail. onCreate binds the views, paints a
 * themed gradient and, when the activity is being rebuilt from saved state, relaunches the app if
 * the session id is empty or another package's task is on top. Each onResume parses the shared
 * JSON again through jsonResponse, so the labels show whatever that string holds at that moment.
 * Tapping the profile image opens a popup built by onPrepareOptionsMenu, and showPopup offers a
 * route to LDMenus.
 */
package com.obtanex.drawerwithswipetabs;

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
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmFatckaDetails extends AppCompatActivity {

    /**
     * Value labels written only by jsonResponse. Each shows ": " followed by its value, or ": "
     * and one space when the value is blank. branchCode is filled from CADDRESSTYPE.
     */
    public TextView backOfficeId,fullName,fatherHusbandName,branchCode,dateOfBirth,placeOfBirth;
    public TextView taxResidence,pepFlag,annualIncome,occupation,pan,taxStatus,idType1;
    public TextView idType2,idType3,idType4,taxPayId1,taxPayId2,taxPayId3,taxPayId4,sourceOfWealth;
    public TextView  kycResponse,countryOfBirth;

    /**
     * Tapping this image opens the user_profile popup menu set up in onCreate.
     */
    public ImageView profileImage;
    /**
     * Picks the light or dark gradient colours from Constants using the isDarkMOdeOn flag and
     * applies them at angle 270 to parentLayout. It must run after setContentView, because it
     * looks that view up by id.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            //light theme
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);



        } else {
            //dark theme
            AndroidUtils.applyGradientBackground(this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Passes exit code 10 to AppUtils.exitProcess.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);

    }
    /**
     * Gets the package's launch intent, starts it with FLAG_ACTIVITY_CLEAR_TOP and only then ends
     * the current process, so the launch request is issued before the exit. If the package manager
     * returns no launch intent, nothing is started and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * setFlags is given FLAG_SECURE as both value and mask. This turns that one flag on for this
     * activity's window and leaves its other window flags as they were.
     */
    private void tapJacking() {
        // FLAG_SECURE prevents the activity's contents from appearing in screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

    }
    /**
     * Expects a JSON object with an array under "GT". Every element writes to the same labels, so
     * with several elements the last one's values are the ones left on screen. An empty array
     * leaves the labels unchanged and queues a "No Record Found" dialog instead.
     */
    public void jsonResponse( String response){
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray listLen = obj.getJSONArray("GT");
            int l = listLen.length();
            if (listLen.length() != 0) {
                // No label is cleared between passes, so each element overwrites what the element
                // before it wrote.
                for (int i = 0; i < listLen.length(); i++) {
                    JSONObject c = listLen.getJSONObject(i);

                    // A field counts as present unless it trims to empty, is a single space, or is
                    // the text "null". The "null" check matters because org.json's getString
                    // returns a JSON null as that text. A missing key makes getString throw, which
                    // jumps to the catch and leaves every later label with its old text.
                    if(!c.getString("PAN").trim().trim().equals("")&&
                            !c.getString("PAN").equals(null)&&
                            !c.getString("PAN").equals(" ")&&
                            !c.getString("PAN").equals("null")) {
                        pan.setText(": " + c.getString("PAN"));
                    }
                    else
                    {
                        // A blank value still keeps the ": " prefix, followed by a single space.
                        pan.setText(": "+" ");
                    }
                    if(!c.getString("DDATEOFBIRTH").trim().equals("")&&
                            !c.getString("DDATEOFBIRTH").equals(null)&&
                            !c.getString("DDATEOFBIRTH").equals(" ")&&
                            !c.getString("DDATEOFBIRTH").equals("null")) {
                        // Assumes the value starts with a yyyy-MM-dd date. For example
                        // "1985-07-23T00:00:00" is cut to "1985-07-23", split into 1985, 07 and
                        // 23, and shown as "23/07/1985". A value shorter than 10 characters throws
                        // here and ends the parse in the outer catch.
                        String ddateofbirht = c.getString("DDATEOFBIRTH").trim().substring(0, 10);
                        // "\\-" is a regex-escaped hyphen, so it splits on "-" exactly as a plain
                        // "-" would.
                        String[] d = ddateofbirht.split("\\-");
                        String demo = d[2] + "/" + d[1] + "/" + d[0];
                        dateOfBirth.setText(": " + demo);
                    }
                    else
                    {
                        dateOfBirth.setText(": "+" ");
                    }
                    if(!c.getString("CTAXSTATUS").trim().equals("")&&
                            !c.getString("CTAXSTATUS").equals(null)&&
                            !c.getString("CTAXSTATUS").equals(" ")&&
                            !c.getString("CTAXSTATUS").equals("null")) {
                        taxStatus.setText(": " + c.getString("CTAXSTATUS"));
                    }else
                    {
                        taxStatus.setText(": "+" ");
                    }
                    if(!c.getString("CCOUNTRYOFBIRTH").trim().equals("")&&
                            !c.getString("CCOUNTRYOFBIRTH").equals(null)&&
                            !c.getString("CCOUNTRYOFBIRTH").equals(" ")&&
                            !c.getString("CCOUNTRYOFBIRTH").equals("null")) {
                        countryOfBirth.setText(": " + c.getString("CCOUNTRYOFBIRTH"));
                    }else
                    {
                        countryOfBirth.setText(": "+" ");
                    }
                    // The four ID types and the four tax payer numbers (taxPayId1 to taxPayId4)
                    // are checked slot by slot. A blank middle slot shows empty while the later
                    // slots still show their own values.
                    if(!c.getString("CIDTYPE1").trim().equals("")&&
                            !c.getString("CIDTYPE1").equals(null)&&
                            !c.getString("CIDTYPE1").equals(" ")&&
                            !c.getString("CIDTYPE1").equals("null")) {
                        idType1.setText(": " + c.getString("CIDTYPE1"));
                    }
                    else
                    {
                        idType1.setText(": " + " ");
                    }
                    if(!c.getString("CIDTYPE2").trim().equals("")&&
                            !c.getString("CIDTYPE2").equals(null)&&
                            !c.getString("CIDTYPE2").equals(" ")&&
                            !c.getString("CIDTYPE2").equals("null")) {
                        idType2.setText(": " + c.getString("CIDTYPE2"));
                    }
                    else
                    {
                        idType2.setText(": " + " ");
                    }
                    if(!c.getString("CIDTYPE3").trim().equals("")&&
                            !c.getString("CIDTYPE3").equals(null)&&
                            !c.getString("CIDTYPE3").equals(" ")&&
                            !c.getString("CIDTYPE3").equals("null")) {
                        idType3.setText(": " + c.getString("CIDTYPE3"));
                    }
                    else
                    {
                        idType3.setText(": " + " ");
                    }
                    if(!c.getString("CIDTYPE4").trim().equals("")&&
                            !c.getString("CIDTYPE4").equals(null)&&
                            !c.getString("CIDTYPE4").equals(" ")&&
                            !c.getString("CIDTYPE4").equals("null")) {
                        idType4.setText(": " + c.getString("CIDTYPE4"));
                    }
                    else
                    {
                        idType4.setText(": " + " ");
                    }
                    if(!c.getString("CTAXPAYIDNUMBER1").trim().equals("")&&
                            !c.getString("CTAXPAYIDNUMBER1").equals(null)&&
                            !c.getString("CTAXPAYIDNUMBER1").equals(" ")&&
                            !c.getString("CTAXPAYIDNUMBER1").equals("null")) {
                        taxPayId1.setText(": " + c.getString("CTAXPAYIDNUMBER1"));
                    }
                    else
                    {
                        taxPayId1.setText(": " + " ");
                    }
                    if(!c.getString("CTAXPAYIDNUMBER2").trim().equals("")&&
                            !c.getString("CTAXPAYIDNUMBER2").equals(null)&&
                            !c.getString("CTAXPAYIDNUMBER2").equals(" ")&&
                            !c.getString("CTAXPAYIDNUMBER2").equals("null")) {
                        taxPayId2.setText(": " + c.getString("CTAXPAYIDNUMBER2"));
                    }
                    else
                    {
                        taxPayId2.setText(": " + " ");
                    }
                    if(!c.getString("CTAXPAYIDNUMBER3").trim().equals("")&&
                            !c.getString("CTAXPAYIDNUMBER3").equals(null)&&
                            !c.getString("CTAXPAYIDNUMBER3").equals(" ")&&
                            !c.getString("CTAXPAYIDNUMBER3").equals("null")) {
                        taxPayId3.setText(": " + c.getString("CTAXPAYIDNUMBER3"));
                    }
                    else
                    {
                        taxPayId3.setText(": " + " ");
                    }
                    if(!c.getString("CTAXPAYIDNUMBER4").trim().equals("")&&
                            !c.getString("CTAXPAYIDNUMBER4").equals(null)&&
                            !c.getString("CTAXPAYIDNUMBER4").equals(" ")&&
                            !c.getString("CTAXPAYIDNUMBER4").equals("null")) {
                        taxPayId4.setText(": " + c.getString("CTAXPAYIDNUMBER4"));
                    }
                    else
                    {
                        taxPayId4.setText(": " + " ");
                    }
                    if(!c.getString("CSOURCEOFWEALTH").trim().equals("")&&
                            !c.getString("CSOURCEOFWEALTH").equals(null)&&
                            !c.getString("CSOURCEOFWEALTH").equals(" ")&&
                            !c.getString("CSOURCEOFWEALTH").equals("null")) {
                        sourceOfWealth.setText(": " + c.getString("CSOURCEOFWEALTH"));
                    }
                    else
                    {
                        sourceOfWealth.setText(": " + " ");
                    }
                    //kyc
                    if(!c.getString("CFHCKYCRESPONSEREFNO").trim().equals("")&&
                            !c.getString("CFHCKYCRESPONSEREFNO").equals(null)&&
                            !c.getString("CFHCKYCRESPONSEREFNO").equals(" ")&&
                            !c.getString("CFHCKYCRESPONSEREFNO").equals("null")) {
                        kycResponse.setText(": " + c.getString("CFHCKYCRESPONSEREFNO"));
                    }else
                    {
                        kycResponse.setText(": "+" ");
                    }
                    if(!c.getString("CINVESTORNAME").trim().equals("")&&
                            !c.getString("CINVESTORNAME").equals(null)&&
                            !c.getString("CINVESTORNAME").equals(" ")&&
                            !c.getString("CINVESTORNAME").equals("null")) {
                        fullName.setText(": " + c.getString("CINVESTORNAME"));
                    }
                    else
                    {
                        fullName.setText(": " + " ");
                    }
                    if(!c.getString("CFATHERHUSBANDNAME").trim().equals("")&&
                            !c.getString("CFATHERHUSBANDNAME").equals(null)&&
                            !c.getString("CFATHERHUSBANDNAME").equals(" ")&&
                            !c.getString("CFATHERHUSBANDNAME").equals("null")) {
                        fatherHusbandName.setText(": " + c.getString("CFATHERHUSBANDNAME"));
                    }
                    else
                    {
                        fatherHusbandName.setText(": " + " ");
                    }
                    if(!c.getString("CADDRESSTYPE").trim().equals("")&&
                            !c.getString("CADDRESSTYPE").equals(null)&&
                            !c.getString("CADDRESSTYPE").equals(" ")&&
                            !c.getString("CADDRESSTYPE").equals("null")) {
                        // The label named branchCode shows the CADDRESSTYPE field.
                        branchCode.setText(": " + c.getString("CADDRESSTYPE"));
                    }
                    else
                    {
                        branchCode.setText(": " + " ");
                    }
                    if(!c.getString("CPLACEOFBIRTH").trim().equals("")&&
                            !c.getString("CPLACEOFBIRTH").equals(null)&&
                            !c.getString("CPLACEOFBIRTH").equals(" ")&&
                            !c.getString("CPLACEOFBIRTH").equals("null")) {
                        placeOfBirth.setText(": " + c.getString("CPLACEOFBIRTH"));
                    }
                    else
                    {
                        placeOfBirth.setText(": " + " ");
                    }
                    if(!c.getString("CTAXRESIDENCE1").trim().equals("")&&
                            !c.getString("CTAXRESIDENCE1").equals(null)&&
                            !c.getString("CTAXRESIDENCE1").equals(" ")&&
                            !c.getString("CTAXRESIDENCE1").equals("null")) {
                        // Only the first tax residence, CTAXRESIDENCE1, is shown.
                        taxResidence.setText(": " + c.getString("CTAXRESIDENCE1"));
                    }
                    else
                    {
                        taxResidence.setText(": " + " ");
                    }
                    if(!c.getString("CPEPFLAG").trim().equals("")&&
                            !c.getString("CPEPFLAG").equals(null)&&
                            !c.getString("CPEPFLAG").equals(" ")&&
                            !c.getString("CPEPFLAG").equals("null")) {
                        pepFlag.setText(": " + c.getString("CPEPFLAG"));
                    }
                    else
                    {
                        pepFlag.setText(": " + " ");
                    }
                    if(!c.getString("CANNUALINCOME").trim().equals("")&&
                            !c.getString("CANNUALINCOME").equals(null)&&
                            !c.getString("CANNUALINCOME").equals(" ")&&
                            !c.getString("CANNUALINCOME").equals("null")) {
                        annualIncome.setText(": " + c.getString("CANNUALINCOME"));
                    }
                    else
                    {
                        annualIncome.setText(": " + " ");
                    }
                    if(!c.getString("COCCUPATION").trim().equals("")&&
                            !c.getString("COCCUPATION").equals(null)&&
                            !c.getString("COCCUPATION").equals(" ")&&
                            !c.getString("COCCUPATION").equals("null")) {
                        occupation.setText(": " + c.getString("COCCUPATION"));
                    }
                    else
                    {
                        occupation.setText(": " + " ");
                    }
                    // The back-office id comes from the decrypted session id in Constants.LD_UID,
                    // not from the JSON. It is decrypted again on every pass of the loop.
                    String parts = AESUtils.decrypt(Constants.LD_UID);
                    String delimiters = "\\%";
                    if(parts.contains("%")){
                        // Shows only the text before the first "%". For example "A1%B2" splits
                        // into "A1" and "B2", and "A1" is shown. The -1 limit keeps trailing empty
                        // pieces, which does not affect d[0].
                        String[] d = parts.split(delimiters, -1);
                        backOfficeId.setText(": "+d[0]);
                    }else{
                        backOfficeId.setText(": "+parts);
                    }
                }
            } else {
                // A main-looper Handler builds the dialog on the UI thread. The 50 ms delay also
                // lets the onResume call that triggered the parse finish first.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog cannot be cancelled with back or an outside touch. The OK
                            // button's listener is empty, so pressing OK only dismisses the dialog
                            // through AlertDialog's default button handling.
                            AlertDialog alertDialog = new AlertDialog.Builder(ClmFatckaDetails.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            // Any failure while building or showing the dialog is reported to the
                            // tracker instead of being thrown from the posted Runnable.
                            MyApplication.getInstance().trackException(e);
                        }

                    }
                }, 50);

            }
        }catch (Exception e){
            // Any JSON error ends the parse and is reported to the tracker. Fields filled before
            // the error keep their new text, and the rest keep their old text.
            MyApplication.getInstance().trackException(e);
        }
    }


    /**
     * Declared final, so subclasses cannot replace this setup order: layout, restore check, view
     * binding, theme, then the image listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_fatcka_details);


        // When restored from saved state, restart the app if the session is gone or another app is on top
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()){
                restartApp(this);
            }else{
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the single most recent task is asked for. An empty list skips the package
                // check, and the activity carries on normally.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    String topActivityName = taskInfo.get(0).topActivity.getPackageName();

                    // Check if the top activity belongs to your package
                    if (!topActivityName.equals(getPackageName())) {
                        // If restartApp finds no launch intent it returns, and onCreate goes on to
                        // bind the views.
                        restartApp(this);
                    }
                }
            }

        }
        // These lookups must finish before onResume calls jsonResponse. The lifecycle order of
        // onCreate before onResume guarantees that the labels are not null by then.
        backOfficeId = findViewById(R.id.txtbackOfficeId);
        fullName =findViewById(R.id.txtfullName);
        fatherHusbandName =findViewById(R.id.txtfhName);
        branchCode = findViewById(R.id.txtBranchCode);
        dateOfBirth = findViewById(R.id.txtdateofBirth);
        placeOfBirth = findViewById(R.id.txtplaceDob);
        taxResidence =findViewById(R.id.txttaxResidence);
        pepFlag = findViewById(R.id.txtPepFlag);
        annualIncome = findViewById(R.id.txtannualIncome);
        occupation = findViewById(R.id.txtOccupation);
        pan = findViewById(R.id.txtPan);
        taxStatus = findViewById(R.id.txtTaxStatus);
        idType1 = findViewById(R.id.txtIdType1);
        idType2 = findViewById(R.id.txtIdType2);
        idType3 = findViewById(R.id.txtIdType3);
        idType4 = findViewById(R.id.txtIdType4);
        taxPayId1 = findViewById(R.id.txtTaxpay1);
        taxPayId2 = findViewById(R.id.txtTaxpay2);
        taxPayId3 = findViewById(R.id.txtTaxpay3);
        taxPayId4 = findViewById(R.id.txtTaxpay4);
        sourceOfWealth = findViewById(R.id.txtsouce);
        kycResponse = findViewById(R.id.txtkycResponse);
        countryOfBirth = findViewById(R.id.txtCountryBirth);
        profileImage= (ImageView) findViewById(R.id.userPro);
        // Runs after setContentView so that parentLayout can be found.
        designSettings();
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap. No item-click listener is attached, so
                // tapping an entry in this popup has no handler here.
                PopupMenu popupMenu = new PopupMenu(ClmFatckaDetails.this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.user_profile, popupMenu.getMenu());
                //load the menu items
                onPrepareOptionsMenu(popupMenu.getMenu());

                popupMenu.show();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the options menu be shown. Its contents are still swapped for
        // user_profile by onPrepareOptionsMenu each time it is prepared.
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first means that whatever menu is passed in, whether the action-bar menu_main
        // or the popup's, ends up holding only user_profile's items.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        // Sets the userInfo item's title from "Welcome " and Constants.UserName. It is read at
        // each preparation, so a changed name appears the next time the menu opens.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same pattern for showPopup: clears the menu, inflates menu_main again and hides the refrr
     * item. It then defers to the framework's onPrepareOptionsMenu, not the override above, so
     * user_profile is not pulled in.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Parses before calling super.onResume. It re-reads Constants.ClmFatkaDetail on every return
     * to the screen, so changes made elsewhere show up then.
     */
    @Override
    public void onResume() {
        jsonResponse(Constants.ClmFatkaDetail);
        super.onResume();
    }
    /**
     * Declared final. The string saved under "textValue" is not read anywhere in this class. A
     * later recreation passes a non-null bundle to onCreate, which is what runs the session check
     * there.
     */
    @Override
    public final void onSaveInstanceState(Bundle outstate) {

        super.onSaveInstanceState(outstate);
        outstate.putString("textValue", "App getting crashed");
    }

    /**
     * Builds a menu_main popup anchored to v. Only the menuss item is handled: it opens LDMenus
     * with FLAG_ACTIVITY_CLEAR_TOP. The listener returns false for every item, menuss included.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuss:
                        Context bb = ClmFatckaDetails.this;
                        Intent menus = new Intent(bb, LDMenus.class);
                        menus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        bb.startActivity(menus);
                        break;
                }
                return false;
            }
        });
        // onPrepareOptionsMenu2 then clears this inflate and inflates menu_main again with refrr
        // hidden, so the popup shows menu_main without that one item.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
