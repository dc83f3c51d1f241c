/*
 * Runs the e-KYC account-opening screen: grid tiles switch six fragments held in one container,
 * and later tiles open only once Constants holds the previous step's completion flag. Picked
 * images, PDFs and camera shots are Base64-encoded and uploaded, and the upload reply may trigger
 * OCR, whose JSON is flattened into "~"-joined strings for the check, profile or bank fragment.
 * Server calls run through initiateSerViceCallUpload, whose reply handler branches on requestType,
 * so each starter sets requestType before sending. A DigiLocker chain ends in a download that
 * fills the profile form, and clearValues resets the shared static Constants on exit.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaGridKyc;
import com.obtanex.CustAdapter.Getsetdash;
import com.obtanex.drawerwithswipetabs.MainActivity;
import com.obtanex.drawerwithswipetabs.NewIPVDocuments;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds the tab fragments, the grid adapter and the progress dialog as instance fields. The parsed
 * server lists are static, so they outlive this activity instance, and each new reply replaces
 * them rather than merging into them.
 */
public class NewMainClass extends AppCompatActivity {
    /**
     * A new list is assigned here at the start of each jsonParsingAllKycData call, so a reference
     * taken before a call keeps the old rows. If parsing fails partway, the new list holds only
     * the rows read so far.
     */
    public static List<EKYCAllDataGetSet> arrayEKYCList;
    /**
     * Replaced on each help reply. The help dialog takes its title from row 0 and joins the
     * descriptions of every row into one list.
     */
    public static List<HelpGetSet> arrayHelpResponse;
    /**
     * Replaced by jsonParsingEKYCRequestResponse. Row 0 feeds the profile address fields, the
     * gender spinner, the photo bitmap and the execution_request_id that
     * ServicegetKYCrequestdownload sends, so a download needs an earlier parse that produced at
     * least one row.
     */
    public static List<EKYCRequestResponseGetSet> arrayReqResponse;
    /**
     * When true, a back press asks for confirmation and a finished upload offers the proceed
     * dialog. When false, back leaves at once and sets the flag back to true, and a finished
     * upload only dismisses the progress dialog.
     */
    public static Boolean showBackAlert = true;
    /**
     * The Base64 payload that uploadDocuments sends as lcBase64, and getOCR sends the same field
     * as cFormCode. onActivityResult empties it before handling a new pick, and choosing the
     * upload tile sets it to "PAN" when a PAN number is known.
     */
    public String encodedDocument;
    public LinearLayout pdfMainLayout;
    public Button submitOtpButton, cancelButton;
    /**
     * Request code for the gallery pick started from showDialog. onActivityResult compares it with
     * the int request code through unboxing, so changing the value here changes both ends
     * together.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * These six are the fragments added to the container and switched by the grid. OCR results for
     * Aadhaar, licence, passport and voter ID go to profileTab, and cheque results go to bankTab.
     */
    public EKycCheckFragment kycCheckTab;
    public EKycProfileCreationFragment profileTab;
    public EKycBankFragment bankTab;
    public EKYCTradingFragment tradingTab;
    public EKYCNomineUtil nomineeTab;
    public EKycUploadDocFragment uploadTab;
    /**
     * Kept in a field so its button listeners can dismiss it. Each call of showpdfPassword
     * replaces it with a new dialog.
     */
    public Dialog pdfPasswordDialog;
    public String[] docTypes;
    /**
     * Raw list of Getsetdash items handed to the grid adapter. Grid positions index into it, so
     * its order is the order of the tiles on screen.
     */
    public ArrayList dashboardItems;
    public CustAdaGridKyc dashboardAdapter;
    public GridView gridView;
    public TextView formCodeText;
    public ImageView helpImage;
    /**
     * The titles are the tile labels and also the keys that the grid listener and gridclick
     * compare against. A title's index is the tab's fixed place passed to setSelectedIndex,
     * whether or not the optional tiles are shown.
     */
    public final String[] tabTitles = {"KYC Check", "Profile Creation", "Bank & Income", "Trading and Segment", "Nominee Details", "Upload Document"};
    /**
     * Parallel to tabTitles: the icon at index i belongs to the title at index i, so reordering
     * one array without the other pairs tiles with the wrong icons.
     */
    public final int[] tabIcons1={R.drawable.ekyckyc,R.drawable.ekycprofilecreation,R.drawable.ekycbank,R.drawable.ekyctrading,R.drawable.ekycnominee,R.drawable.ekycupload};
    public FragmentManager fragmentManager;
    /**
     * These are separate instances from kycCheckTab, profileTab and bankTab. PAN OCR results go to
     * kycCheckFragment, and DigiLocker rows are written into profileFragment's fields, not into
     * the tab fields the grid shows.
     */
    public EKycCheckFragment kycCheckFragment;
    public EKycProfileCreationFragment profileFragment;
    public EKycBankFragment bankFragment;
    /**
     * Non-cancellable and built in onCreate. Request starters show it, and the reply path
     * dismisses or cancels it.
     */
    public ProgressDialog progressDialog;
    /**
     * requestType names the request in flight and is read when the reply arrives, so a second
     * request sent before the first reply changes how that first reply is handled. helpHtml
     * collects the help list markup while the rows are joined.
     */
    public String requestType = "", helpHtml = "";
    /**
     * Both manager fields receive getSupportFragmentManager in onCreate and so refer to the same
     * manager. Transactions through either one act on the same container.
     */
    public FragmentManager supportFragmentManager;
    /**
     * Must be the fragment that is currently visible, because tab switches hide it before showing
     * the next one. Each switch updates it together with currentTabTag.
     */
    public Fragment currentFragment;
    /**
     * Holds one of "kyc", "profile", "bank", "trading", "nominee" or "upload", matching the tags
     * used when the fragments are added. The help icon maps it to a help option code.
     */
    public String currentTabTag = "";
    public String fileName = "";
    public PDFView pdfView;
    /**
     * Set from the PDF check in onActivityResult. If that check throws with a message other than
     * the password message, this field keeps the value from the previous pick.
     */
    public boolean pdfPasswordProtected = false;

    /**
     * Passes 10 to AppUtils.exitProcess. restartApp calls it right after starting the launch
     * intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10); }

    /**
     * These static helpers take the activity instance and forward to its private methods. They let
     * code that holds a NewMainClass reference reach the parsers, the help request, the save step
     * and the download.
     */
    public static void invokeGetHelp(NewMainClass obj,String str) { obj.getHelp(str); }

    public static void invokeParseAllKycData(NewMainClass obj,String str) { obj.jsonParsingAllKycData(str); }

    public static void invokeSaveImageData(NewMainClass obj) { obj.methodSaveImageData(); }

    public static void invokeParseOcr(NewMainClass obj,String str) { obj.jsonparsingOcr(str); }

    public static void invokeParseEkycRequestResponse(NewMainClass obj,String str) { obj.jsonParsingEKYCRequestResponse(str); }

    public static void invokeParseHelp(NewMainClass obj,String str) { obj.jsonHelpParsing(str); }

    public static void startKycDownload(NewMainClass obj) { obj.ServicegetKYCrequestdownload(); }

    /**
     * Forwards to encodeFileToBase64Binary, which sizes its buffer from the File and reads the
     * bytes from the Uri.
     */
    public static String encodeFileToBase64(NewMainClass obj,File file, Uri file2) { return obj.encodeFileToBase64Binary(file, file2);
    }

    /**
     * Relaunches the app from its launcher entry: the launch intent of this package is started
     * with FLAG_ACTIVITY_CLEAR_TOP, and then killCurrentProcess runs. When the package has no
     * launch intent, getLaunchIntentForPackage returns null and nothing happens.
     */
    public static void restartApp(Context context) {
        Intent launchIntent=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(launchIntent!=null){
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
            killCurrentProcess();
    } }

    /**
     * Flattens an OCR reply into one "~"-joined string for the fragment that owns the document.
     * The reply is a JSON array whose objects hold result.extraction_output.
     * Constants.imageForPermCorres, compared ignoring case, decides which keys are read, in what
     * order, and which fragment receives the string. A JSON null reads back from getString as the
     * text "null", which is why fields are compared with it before use.
     */
    private void jsonparsingOcr(String responseStr) {
        try {
            Encryption Enc = new Encryption();
            // Enc is used here for its FormatDate calls, which receive each date together with the
            // patterns yyyy-MM-dd and dd/MM/yyyy.
            JSONArray jsonResultArray = new JSONArray(responseStr);
            // An empty array goes to the else branch, which only dismisses the dialog, posted 10
            // ms later on the main looper.
            if (jsonResultArray.length() != 0) {
                // The PAN, Aadhaar and passport branches read the object at index i. The licence,
                // voter and cheque branches parse the reply again and read index 0, so for those
                // three every pass of the loop handles the first object.
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    JSONObject jsonResultOBJ = jsonResultArray.getJSONObject(i);
                    // PAN builds "date~PAN". Example: with date_of_birth holding a date D and
                    // id_number " ab12c ", the result is FormatDate's output for D followed by
                    // "~AB12C". If date_of_birth is missing or null, the string is just "~AB12C";
                    // if id_number is missing, it is just the date.
                    if (Constants.imageForPermCorres.equalsIgnoreCase("Pan_Card")) {
                        String data = jsonResultOBJ.getJSONObject("result").getJSONObject("extraction_output").toString();
                        JSONObject json = new JSONObject(data);
                        getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        String dateofBirth = "";
                        String pannumber = "";
                        if (json.has("date_of_birth")) {
                            if (!json.getString("date_of_birth").equals("null"))
                                dateofBirth = Enc.FormatDate(json.getString("date_of_birth").trim(), "yyyy-MM-dd", "dd/MM/yyyy");
                        }
                        // The name on the card is upper-cased into two Constants fields.
                        // ekycNameasPan is later joined with the PAN number to name the PAN file
                        // when the upload tile opens.
                        if (json.has("name_on_card")) {
                            if (!json.getString("name_on_card").equals("null")){
                                Constants.ekycNameasPan=json.getString("name_on_card").trim().toUpperCase();
                                Constants.EkycnameasperPan=json.getString("name_on_card").trim().toUpperCase();}
                        }
                        if (json.has("id_number")) {
                            if (!json.getString("id_number").equals("null"))
                                pannumber = "~" + json.getString("id_number").trim().toUpperCase();
                        }
                        String status = dateofBirth + pannumber;

                        // The PAN string goes to kycCheckFragment alone. If that field is null,
                        // the result is dropped, but the dialog is still dismissed.
                        if (kycCheckFragment != null)
                            kycCheckFragment.updateContent(status);

                        progressDialog.dismiss();

                    }
                    else if (Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Correspondence") || Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Permanent")) {
                        // Aadhaar, for both correspondence and permanent use. This branch has its
                        // own catch, so a failure here is logged and the loop moves on to the next
                        // object instead of reaching the outer catch.
                        try {
                            new JSONArray(responseStr);
                            jsonResultArray.getJSONObject(0);
                            // These keys must be present, otherwise the result is skipped
                            jsonResultOBJ.getString("action");
                            jsonResultOBJ.getString("completed_at");
                            jsonResultOBJ.getString("created_at");
                            jsonResultOBJ.getString("group_id");
                            jsonResultOBJ.getString("request_id");
                            jsonResultOBJ.getString("status");
                            jsonResultOBJ.getString("task_id");
                            // Throws when result or extraction_output is missing, and the inner
                            // catch then skips this object.
                            String data = jsonResultOBJ.getJSONObject("result").getJSONObject("extraction_output").toString();
                            JSONObject jsonObject = new JSONObject(data);
                            // Present keys are appended in this order: date of birth, address,
                            // district, father's name, gender, house number, id number, name,
                            // pincode, state, street address, year of birth. An absent or null key
                            // adds nothing, not even a "~", so slot positions shift. Example: only
                            // address "A" and pincode "P" give "~A~P"; address, district and
                            // pincode "A", "D", "P" give "~A~D~P".
                            String aadharDetails = "";
                            if (jsonObject.has("date_of_birth")) {
                                if (!jsonObject.getString("date_of_birth").equals("null"))
                                    aadharDetails = Enc.FormatDate(jsonObject.getString("date_of_birth").trim(), "yyyy-MM-dd", "dd/MM/yyyy"); }
                            if (jsonObject.has("address")) {
                                if (!jsonObject.getString("address").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("address").trim(); }
                            if (jsonObject.has("district")) {
                                if (!jsonObject.getString("district").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("district").trim(); }
                            if (jsonObject.has("fathers_name")) {
                                if (!jsonObject.getString("fathers_name").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("fathers_name").trim(); }
                            if (jsonObject.has("gender")) {
                                if (!jsonObject.getString("gender").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("gender").trim(); }
                            if (jsonObject.has("house_number")) {
                                if (!jsonObject.getString("house_number").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("house_number").trim(); }
                            if (jsonObject.has("id_number")) {
                                if (!jsonObject.getString("id_number").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("id_number").trim(); }
                            if (jsonObject.has("name_on_card")) {
                                if (!jsonObject.getString("name_on_card").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("name_on_card").trim(); }
                            if (jsonObject.has("pincode")) {
                                if (!jsonObject.getString("pincode").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("pincode").trim(); }
                            if (jsonObject.has("state")) {
                                if (!jsonObject.getString("state").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("state").trim(); }
                            if (jsonObject.has("street_address")) {
                                if (!jsonObject.getString("street_address").equals("null"))
                                    aadharDetails = aadharDetails + "~" + jsonObject.getString("street_address").trim(); }
                            // year_of_birth goes through FormatDate with the same full-date
                            // patterns as date_of_birth.
                            if (jsonObject.has("year_of_birth")) {
                                if (!jsonObject.getString("year_of_birth").equals("null"))
                                    aadharDetails = aadharDetails + "~" + Enc.FormatDate(jsonObject.getString("year_of_birth").trim(), "yyyy-MM-dd", "dd/MM/yyyy"); }
                            // The Aadhaar string goes to profileTab. The dialog is dismissed only
                            // when every step before it has succeeded.
                            if (profileTab != null) {
                                profileTab.updateContent(aadharDetails);
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            // Reached when one of the keys read above is missing or cannot be read
                            // as text. The dialog is not dismissed on this path.
                            e.printStackTrace();
                        }
                    }
                    else if (Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Correspondence") || Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Permanent")) {
                        // Driving licence uses the Aadhaar field list without gender, house number
                        // and year of birth, followed by the validity dates.
                        JSONArray jsonResultArray1 = new JSONArray(responseStr);
                        JSONObject jsonObject2 = jsonResultArray1.getJSONObject(0);
                        String data = jsonObject2.getJSONObject("result").getJSONObject("extraction_output").toString();
                        JSONObject jsonObject = new JSONObject(data);
                        // Example: only a date of birth D and id number "I" give "D~I", and with
                        // no licence-class dates in validity the tail adds "~~~", ending as
                        // "D~I~~~".
                        String drivingDetails = "";
                        if (jsonObject.has("date_of_birth")) {
                            if (!jsonObject.getString("date_of_birth").equals("null"))
                                drivingDetails = Enc.FormatDate(jsonObject.getString("date_of_birth").trim(), "yyyy-MM-dd", "dd/MM/yyyy"); }
                        if (jsonObject.has("address")) {
                            if (!jsonObject.getString("address").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("address").trim(); }
                        if (jsonObject.has("district")) {
                            if (!jsonObject.getString("district").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("district").trim(); }
                        if (jsonObject.has("fathers_name")) {
                            if (!jsonObject.getString("fathers_name").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("fathers_name").trim(); }
                        if (jsonObject.has("id_number")) {
                            if (!jsonObject.getString("id_number").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("id_number").trim(); }
                        if (jsonObject.has("name_on_card")) {
                            if (!jsonObject.getString("name_on_card").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("name_on_card").trim(); }
                        if (jsonObject.has("pincode")) {
                            if (!jsonObject.getString("pincode").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("pincode").trim(); }
                        if (jsonObject.has("state")) {
                            if (!jsonObject.getString("state").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("state").trim(); }
                        if (jsonObject.has("street_address")) {
                            if (!jsonObject.getString("street_address").equals("null"))
                                drivingDetails = drivingDetails + "~" + jsonObject.getString("street_address").trim(); }

                        // getJSONObject throws when validity is absent. The whole reply then goes
                        // to the outer catch, and the text fields gathered so far are discarded.
                        JSONObject validity=jsonObject.getJSONObject("validity");
                        if (validity.has("NT")) {
                            if (!validity.getString("NT").equals("null"))
                                drivingDetails = drivingDetails + "~" + Enc.FormatDate(validity.getString("NT").trim(), "yyyy-MM-dd", "dd/MM/yyyy"); }
                        // The issue_dates value is not used, but a missing issue_dates object
                        // throws here and abandons the result in the same way.
                        jsonObject.getJSONObject("issue_dates");
                        // Licence class dates are read from the validity block
                        if (validity.has("LMV") && !validity.getString("LMV").equals("null"))
                            drivingDetails = drivingDetails + "~" + Enc.FormatDate(validity.getString("LMV").trim(), "yyyy-MM-dd", "dd/MM/yyyy");
                        else drivingDetails = drivingDetails + "~";
                        // Unlike the earlier keys, LMV, MCWG and TRANS each append a "~" even when
                        // missing or null, so the last three slots keep fixed places. Example:
                        // with only MCWG present, the tail is "~", then "~" plus its date, then
                        // "~", giving "~~date~".
                        if (validity.has("MCWG") && !validity.getString("MCWG").equals("null"))
                            drivingDetails = drivingDetails + "~" + Enc.FormatDate(validity.getString("MCWG").trim(), "yyyy-MM-dd", "dd/MM/yyyy");
                        else drivingDetails = drivingDetails + "~";
                        if (validity.has("TRANS") && !validity.getString("TRANS").equals("null"))
                            drivingDetails = drivingDetails + "~" + Enc.FormatDate(validity.getString("TRANS").trim(), "yyyy-MM-dd", "dd/MM/yyyy");
                        else drivingDetails = drivingDetails + "~";
                        Log.d("Driving String", drivingDetails);
                        if (profileTab != null) {
                            profileTab.updateContent(drivingDetails);
                        }
                        // The dismissal sits inside the loop, so a reply with several objects
                        // dismisses the dialog on each pass. Dismissing a dialog that is already
                        // dismissed has no effect.
                        progressDialog.dismiss();
                    }

                    else if(Constants.imageForPermCorres.equalsIgnoreCase("PASSPORT|Correspondence") ||Constants.imageForPermCorres.equalsIgnoreCase("PASSPORT|Permanent")){
                        // The parsed object is discarded; the fields come from the object at index
                        // i.
                        new JSONArray(responseStr).getJSONObject(0);
                        String data = jsonResultOBJ.getJSONObject("result").getJSONObject("extraction_output").toString();
                        JSONObject jsonObject = new JSONObject(data);
                        String passportDetails = "";
                        if (jsonObject.has("date_of_expiry")) {
                            if (!jsonObject.getString("date_of_expiry").equals("null"))
                                passportDetails = (Enc.FormatDate(jsonObject.getString("date_of_expiry").trim(), "yyyy-MM-dd", "dd/MM/yyyy")); }
                        if (jsonObject.has("address")) {
                            if (!jsonObject.getString("address").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("address").trim(); else passportDetails=passportDetails + "~";}
                        if (jsonObject.has("date_of_issue")) {
                            if (!jsonObject.getString("date_of_issue").equals("null"))
                                passportDetails = passportDetails + "~" + (Enc.FormatDate(jsonObject.getString("date_of_issue").trim(), "yyyy-MM-dd", "dd/MM/yyyy")); else passportDetails=passportDetails + "~";}
                        if (jsonObject.has("district")) {
                            if (!jsonObject.getString("district").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("district").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("fathers_name")) {
                            if (!jsonObject.getString("fathers_name").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("fathers_name").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("first_name")) {
                            if (!jsonObject.getString("first_name").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("first_name").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("gender")) {
                            if (!jsonObject.getString("gender").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("gender").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("id_number")) {
                            if (!jsonObject.getString("id_number").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("id_number").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("last_name")) {
                            if (!jsonObject.getString("last_name").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("last_name").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("mothers_name")) {
                            if (!jsonObject.getString("mothers_name").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("mothers_name").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("name_of_spouse")) {
                            if (!jsonObject.getString("name_of_spouse").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("name_of_spouse").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("name_on_card")) {
                            if (!jsonObject.getString("name_on_card").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("name_on_card").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("nationality")) {
                            if (!jsonObject.getString("nationality").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("nationality").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("pincode")) {
                            if (!jsonObject.getString("pincode").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("pincode").trim();else passportDetails=passportDetails + "~"; }
                        if (jsonObject.has("state")) {
                            if (!jsonObject.getString("state").equals("null"))
                                passportDetails = passportDetails + "~" + jsonObject.getString("state").trim();else passportDetails=passportDetails + "~"; }
                        Log.d("Passport Response", responseStr);
                        Log.d("Passport String", passportDetails);
                        // Passport and voter results go to profileTab, as Aadhaar and licence
                        // results do.
                        if (profileTab != null) {
                            profileTab.updateContent(passportDetails);
                        }
                        progressDialog.dismiss();
                    }
                    else if (Constants.imageForPermCorres.equalsIgnoreCase("VOTERID|Correspondence") ||Constants.imageForPermCorres.equalsIgnoreCase("VOTERID|Permanent")){
                        // Voter ID starts with the address text without a leading "~". If the
                        // address is absent or null, the string starts empty and the district slot
                        // begins with "~". Later keys follow the passport rule: a null value gives
                        // an empty slot and an absent key gives nothing.
                        JSONArray jsonResultArray3 = new JSONArray(responseStr);
                        JSONObject jsonObject2 = jsonResultArray3.getJSONObject(0);
                        String data = jsonObject2.getJSONObject("result").getJSONObject("extraction_output").toString();
                        JSONObject jsonObject = new JSONObject(data);
                        String voterDetails = "";
                        if (jsonObject.has("address")) {
                            if (!jsonObject.getString("address").equals("null"))
                                voterDetails = jsonObject.getString("address").trim(); }
                        if (jsonObject.has("district")) {
                            if (!jsonObject.getString("district").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("district").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("fathers_name")) {
                            if (!jsonObject.getString("fathers_name").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("fathers_name").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("gender")) {
                            if (!jsonObject.getString("gender").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("gender").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("id_number")) {
                            if (!jsonObject.getString("id_number").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("id_number").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("name_on_card")) {
                            if (!jsonObject.getString("name_on_card").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("name_on_card").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("pincode")) {
                            if (!jsonObject.getString("pincode").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("pincode").trim();else voterDetails=voterDetails + "~"; }
                        if (jsonObject.has("state")) {
                            if (!jsonObject.getString("state").equals("null"))
                                voterDetails = voterDetails + "~" + jsonObject.getString("state").trim();else voterDetails=voterDetails + "~"; }
                        Log.d("Voter Response", responseStr);
                        Log.d("Voter String", voterDetails);
                        if (profileTab != null) {
                            profileTab.updateContent(voterDetails);
                        }
                        progressDialog.dismiss();

                    }
                    else if(Constants.imageForPermCorres.equalsIgnoreCase("Cheque_With_Signature|Permanent")){
                       // Cheque reads the first object of the reply and yields up to six slots:
                       // account name, account number, bank address, bank name, IFSC code and MICR
                       // code. Each slot after the first follows the null-gives-empty-slot rule,
                       // and the string goes to bankTab.
                       String data = new JSONArray(responseStr).getJSONObject(0).getJSONObject("result")
                                .getJSONObject("extraction_output").toString();
                        JSONObject jsonObject = new JSONObject(data);
                        // Example: account name "N" and account number "A", with the other four
                        // keys absent, give "N~A". The same two values with all four others
                        // present but null give "N~A~~~~".
                        String chequeDetails="";
                        jsonObject.optString("account_name");
                        if (jsonObject.has("account_name")) {
                            if (!jsonObject.getString("account_name").equals("null"))
                                chequeDetails = jsonObject.getString("account_name").trim(); }
                        jsonObject.optString("account_no");
                        if (jsonObject.has("account_no")) {
                            if (!jsonObject.getString("account_no").equals("null"))
                                chequeDetails = chequeDetails + "~" + jsonObject.getString("account_no").trim(); else chequeDetails=chequeDetails + "~"; }
                        jsonObject.optString("bank_address");
                        if (jsonObject.has("bank_address")) {
                            if (!jsonObject.getString("bank_address").equals("null"))
                                chequeDetails = chequeDetails + "~" + jsonObject.getString("bank_address").trim(); else chequeDetails=chequeDetails + "~"; }
                        jsonObject.optString("bank_name");
                        if (jsonObject.has("bank_name")) {
                            if (!jsonObject.getString("bank_name").equals("null"))
                                chequeDetails = chequeDetails + "~" + jsonObject.getString("bank_name").trim();else chequeDetails=chequeDetails + "~"; }
                        jsonObject.optString("ifsc_code");
                        if (jsonObject.has("ifsc_code")) {
                            if (!jsonObject.getString("ifsc_code").equals("null"))
                                chequeDetails = chequeDetails + "~" + jsonObject.getString("ifsc_code").trim();else chequeDetails=chequeDetails + "~"; }
                        jsonObject.optString("micr_code");
                        if (jsonObject.has("micr_code")) {
                            if (!jsonObject.getString("micr_code").equals("null"))
                                chequeDetails = chequeDetails + "~" + jsonObject.getString("micr_code").trim();else chequeDetails=chequeDetails + "~"; }
                        Log.d("Cheque Response", responseStr);
                        Log.d("Cheque String", chequeDetails);
                        if (bankTab != null)
                            bankTab.updateContent(chequeDetails);
                        progressDialog.dismiss();
                    }
                }
            } else {
                // Posted to the main looper with a 10 ms delay so the dismissal runs on the UI
                // thread, whichever thread called the parser.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                            ex.getMessage();
                            progressDialog.dismiss();
                        }
                    }
                };

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, 10);
            }
        } catch (Exception ex) {
            // The outer catch covers malformed JSON, missing result objects and failures thrown
            // from FormatDate. It dismisses the dialog and leaves the fragments unchanged.
            ex.getMessage();
            progressDialog.dismiss();
        }
    }

    /**
     * Turns a {"GT":[...]} reply from the DigiLocker path into EKYCRequestResponseGetSet rows,
     * then copies row 0 into the profile form and the photo on the UI thread. onResume calls it
     * with Constants.EkycAadharData, and the downloadFile reply calls it with the decoded
     * download. Its UI step may start the download itself, which is why requestType decides
     * whether to go on.
     */
    private void jsonParsingEKYCRequestResponse(String Resp) {
        try {
            JSONObject jsonResult = new JSONObject(Resp);
            // getJSONArray throws when GT is missing. The catch then leaves arrayReqResponse as it
            // was, because the list is replaced only after this call succeeds.
            JSONArray jsonResultArray = jsonResult.getJSONArray("GT");
            arrayReqResponse = new ArrayList<EKYCRequestResponseGetSet>();
            // An empty GT array leaves arrayReqResponse empty and posts no UI work, so closing the
            // progress dialog is left to the reply handler.
            if (jsonResultArray.length() != 0) {
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    EKYCRequestResponseGetSet getAllData = new EKYCRequestResponseGetSet();
                    JSONObject json_obj = jsonResultArray.getJSONObject(i);
                    // Every key here follows one rule: the trimmed text when the key is present
                    // and not JSON null, and "" otherwise. Every field read this way ends as a
                    // string.
                    if (json_obj.has("id") && !json_obj.getString("id").equals("null"))
                        getAllData.setId(json_obj.getString("id").trim()); else getAllData.setId("");
                    if (json_obj.has("updated_at") && !json_obj.getString("updated_at").equals("null"))
                        getAllData.setUpdated_at(json_obj.getString("updated_at").trim()); else getAllData.setUpdated_at("");
                    if (json_obj.has("created_at") && !json_obj.getString("created_at").equals("null"))
                        getAllData.setCreated_at(json_obj.getString("created_at").trim()); else getAllData.setCreated_at("");
                    if (json_obj.has("status") && !json_obj.getString("status").equals("null"))
                        getAllData.setStatus(json_obj.getString("status").trim()); else getAllData.setStatus("");
                    if (json_obj.has("customer_identifier") && !json_obj.getString("customer_identifier").equals("null"))
                        getAllData.setCustomer_identifier(json_obj.getString("customer_identifier").trim()); else getAllData.setCustomer_identifier("");
                    if (json_obj.has("actions") && !json_obj.getString("actions").equals("null"))
                        getAllData.setActions(json_obj.getString("actions").trim()); else getAllData.setActions("");
                    if (json_obj.has("action_ref") && !json_obj.getString("action_ref").equals("null"))
                        getAllData.setAction_ref(json_obj.getString("action_ref").trim()); else getAllData.setAction_ref("");
                    if (json_obj.has("type") && !json_obj.getString("type").equals("null"))
                        getAllData.setType(json_obj.getString("type").trim()); else getAllData.setType("");
                    if (json_obj.has("execution_request_id") && !json_obj.getString("execution_request_id").equals("null"))
                        getAllData.setExecution_request_id(json_obj.getString("execution_request_id").trim()); else getAllData.setExecution_request_id("");
                    if (json_obj.has("details") && !json_obj.getString("details").equals("null"))
                        getAllData.setDetails(json_obj.getString("details").trim()); else getAllData.setDetails("");
                    if (json_obj.has("document_type") && !json_obj.getString("document_type").equals("null"))
                        getAllData.setDocument_type(json_obj.getString("document_type").trim()); else getAllData.setDocument_type("");
                    if (json_obj.has("id_proof_type") && !json_obj.getString("id_proof_type").equals("null"))
                        getAllData.setId_proof_type(json_obj.getString("id_proof_type").trim()); else getAllData.setId_proof_type("");
                    if (json_obj.has("gender") && !json_obj.getString("gender").equals("null"))
                        getAllData.setGender(json_obj.getString("gender").trim()); else getAllData.setGender("");
                    if (json_obj.has("image") && !json_obj.getString("image").equals("null"))
                        getAllData.setImage(json_obj.getString("image").trim()); else getAllData.setImage("");
                    if (json_obj.has("name") && !json_obj.getString("name").equals("null"))
                        getAllData.setName(json_obj.getString("name").trim()); else getAllData.setName("");
                    if (json_obj.has("dob") && !json_obj.getString("dob").equals("null"))
                        getAllData.setDob(json_obj.getString("dob").trim()); else getAllData.setDob("");
                    if (json_obj.has("current_address") && !json_obj.getString("current_address").equals("null"))
                        getAllData.setCurrent_address(json_obj.getString("current_address").trim()); else getAllData.setCurrent_address("");
                    if (json_obj.has("permanent_address") && !json_obj.getString("permanent_address").equals("null"))
                        getAllData.setPermanent_address(json_obj.getString("permanent_address").trim()); else getAllData.setPermanent_address("");
                    if (json_obj.has("current_address_details") && !json_obj.getString("current_address_details").equals("null"))
                        getAllData.setCurrent_address_details(json_obj.getString("current_address_details").trim()); else getAllData.setCurrent_address_details("");
                    if (json_obj.has("locality_or_post_office") && !json_obj.getString("locality_or_post_office").equals("null"))
                        getAllData.setLocality_or_post_office(json_obj.getString("locality_or_post_office").trim()); else getAllData.setLocality_or_post_office("");
                    if (json_obj.has("district_or_city") && !json_obj.getString("district_or_city").equals("null"))
                        getAllData.setDistrict_or_city(json_obj.getString("district_or_city").trim()); else getAllData.setDistrict_or_city("");
                    if (json_obj.has("state") && !json_obj.getString("state").equals("null"))
                        getAllData.setState(json_obj.getString("state").trim()); else getAllData.setState("");
                    if (json_obj.has("pincode") && !json_obj.getString("pincode").equals("null"))
                        getAllData.setPincode(json_obj.getString("pincode").trim()); else getAllData.setPincode("");
                    if (json_obj.has("permanent_address_details") && !json_obj.getString("permanent_address_details").equals("null"))
                        getAllData.setPermanent_address_details(json_obj.getString("permanent_address_details").trim()); else getAllData.setPermanent_address_details("");
                    if (json_obj.has("validation_result") && !json_obj.getString("validation_result").equals("null"))
                        getAllData.setValidation_result(json_obj.getString("validation_result").trim()); else getAllData.setValidation_result("");
                    if (json_obj.has("completed_at") && !json_obj.getString("completed_at").equals("null"))
                        getAllData.setCompleted_at(json_obj.getString("completed_at").trim()); else getAllData.setCompleted_at("");
                    if (json_obj.has("face_match_obj_type") && !json_obj.getString("face_match_obj_type").equals("null"))
                        getAllData.setFace_match_obj_type(json_obj.getString("face_match_obj_type").trim()); else getAllData.setFace_match_obj_type("");
                    if (json_obj.has("face_match_status") && !json_obj.getString("face_match_status").equals("null"))
                        getAllData.setFace_match_status(json_obj.getString("face_match_status").trim()); else getAllData.setFace_match_status("");
                    if (json_obj.has("obj_analysis_status") && !json_obj.getString("obj_analysis_status").equals("null"))
                        getAllData.setObj_analysis_status(json_obj.getString("obj_analysis_status").trim()); else getAllData.setObj_analysis_status("");
                    if (json_obj.has("processing_done") && !json_obj.getString("processing_done").equals("null"))
                        getAllData.setProcessing_done(json_obj.getString("processing_done").trim()); else getAllData.setProcessing_done("");
                    if (json_obj.has("reference_id") && !json_obj.getString("reference_id").equals("null"))
                        getAllData.setReference_id(json_obj.getString("reference_id").trim()); else getAllData.setReference_id("");
                    if (json_obj.has("request_details") && !json_obj.getString("request_details").equals("null"))
                        getAllData.setRequest_details(json_obj.getString("request_details").trim()); else getAllData.setRequest_details("");
                    if (json_obj.has("transaction_id") && !json_obj.getString("transaction_id").equals("null"))
                        getAllData.setTransaction_id(json_obj.getString("transaction_id").trim()); else getAllData.setTransaction_id("");
                    if (json_obj.has("customer_name") && !json_obj.getString("customer_name").equals("null"))
                        getAllData.setCustomer_name(json_obj.getString("customer_name").trim()); else getAllData.setCustomer_name("");
                    if (json_obj.has("expire_in_day") && !json_obj.getString("expire_in_day").equals("null"))
                        getAllData.setExpire_in_day(json_obj.getString("expire_in_day").trim()); else getAllData.setExpire_in_day("");
                    if (json_obj.has("reminder_registered") && !json_obj.getString("reminder_registered").equals("null"))
                        getAllData.setReminder_registered(json_obj.getString("reminder_registered").trim()); else getAllData.setReminder_registered("");
                    if(json_obj.has("CorrAddr1") && !json_obj.getString("CorrAddr1").equals("null"))
                        getAllData.setCorrAddr1(json_obj.getString("CorrAddr1").trim());else getAllData.setCorrAddr1("");
                    if(json_obj.has("CorrAddr2") && !json_obj.getString("CorrAddr2").equals("null"))
                        getAllData.setCorrAddr2(json_obj.getString("CorrAddr2").trim());else getAllData.setCorrAddr2("");
                    if(json_obj.has("CorrAddr3") && !json_obj.getString("CorrAddr3").equals("null"))
                        getAllData.setCorrAddr3(json_obj.getString("CorrAddr3").trim());else getAllData.setCorrAddr3("");
                    if(json_obj.has("Corrstate") && !json_obj.getString("Corrstate").equals("null"))
                        getAllData.setCorrstate(json_obj.getString("Corrstate").trim());else getAllData.setCorrstate("");
                    if(json_obj.has("CorrCity") && !json_obj.getString("CorrCity").equals("null"))
                        getAllData.setCorrCity(json_obj.getString("CorrCity").trim());else getAllData.setCorrCity("");
                    if(json_obj.has("CorrCountry") && !json_obj.getString("CorrCountry").equals("null"))
                        getAllData.setCorrCountry(json_obj.getString("CorrCountry").trim());else getAllData.setCorrCountry("");
                    if(json_obj.has("CorrPin") && !json_obj.getString("CorrPin").equals("null"))
                        getAllData.setCorrPin(json_obj.getString("CorrPin").trim());else getAllData.setCorrPin("");
                    if(json_obj.has("PermAddr1") && !json_obj.getString("PermAddr1").equals("null"))
                        getAllData.setPermAddr1(json_obj.getString("PermAddr1").trim());else getAllData.setPermAddr1("");
                    if(json_obj.has("PermAddr2") && !json_obj.getString("PermAddr2").equals("null"))
                        getAllData.setPermAddr2(json_obj.getString("PermAddr2").trim());else getAllData.setPermAddr2("");
                    if(json_obj.has("PermAddr3") && !json_obj.getString("PermAddr3").equals("null"))
                        getAllData.setPermAddr3(json_obj.getString("PermAddr3").trim());else getAllData.setPermAddr3("");
                    if(json_obj.has("Permstate") && !json_obj.getString("Permstate").equals("null"))
                        getAllData.setPermstate(json_obj.getString("Permstate").trim());else getAllData.setPermstate("");
                    if(json_obj.has("PermCity") && !json_obj.getString("PermCity").equals("null"))
                        getAllData.setPermCity(json_obj.getString("PermCity").trim());else getAllData.setPermCity("");
                    if(json_obj.has("PermCountry") && !json_obj.getString("PermCountry").equals("null"))
                        getAllData.setPermCountry(json_obj.getString("PermCountry").trim());else getAllData.setPermCountry("");
                    if(json_obj.has("PermPin") && !json_obj.getString("PermPin").equals("null"))
                        getAllData.setPermPin(json_obj.getString("PermPin").trim());else getAllData.setPermPin("");
                    arrayReqResponse.add(getAllData);
                }
                // Runs on the main looper 10 ms later because it writes to views. Order matters:
                // the form fields and the spinner are filled and the dialog dismissed before the
                // photo is decoded. A bad image therefore still leaves the form filled, but it
                // skips the download request at the end.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            profileFragment.addressLine1Edit.setText(arrayReqResponse.get(0).getCorrAddr1());
                            profileFragment.addressLine2Edit.setText(arrayReqResponse.get(0).getCorrAddr2());
                            profileFragment.addressLine3Edit.setText(arrayReqResponse.get(0).getCorrAddr3());
                            profileFragment.editCorrLine1.setText(arrayReqResponse.get(0).getPermAddr1());
                            profileFragment.editCorrLine2.setText(arrayReqResponse.get(0).getPermAddr2());
                            profileFragment.editCorrLine3.setText(arrayReqResponse.get(0).getPermAddr3());
                            profileFragment.autoPermaCity.setText(arrayReqResponse.get(0).getCorrCity());
                            profileFragment.autoCorrCity.setText(arrayReqResponse.get(0).getPermCity());
                            profileFragment.autoPermaState.setText(arrayReqResponse.get(0).getCorrstate());
                            profileFragment.autoCorrState.setText(arrayReqResponse.get(0).getPermstate());
                            profileFragment.corrPinText.setText(arrayReqResponse.get(0).getCorrPin());
                            profileFragment.editPermaPhone.setText(arrayReqResponse.get(0).getPermPin());
                            profileFragment.autoPermaCountry.setText(arrayReqResponse.get(0).getCorrCountry());
                            profileFragment.autoCorrCountry.setText(arrayReqResponse.get(0).getPermCountry());
                            // Gender mapping: "M" selects spinner position 0, "F" position 1, and
                            // anything else, including "", position 2.
                            if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("M")) {
                                profileFragment.genderSpinner.setSelection(0);}
                            else if (arrayReqResponse.get(0).getGender().equalsIgnoreCase("F")) {
                                profileFragment.genderSpinner.setSelection(1); }
                            else {profileFragment.genderSpinner.setSelection(2); }
                            // EkycTorvenorStatus stays "Y" until clearValues sets it back to "N".
                            Constants.EkycTorvenorStatus="Y";
                            // Marks the profile tile, fixed index 1, as selected in the grid.
                            dashboardAdapter.setSelectedIndex(1);
                            progressDialog.dismiss();
                            String partBegin = arrayReqResponse.get(0).getImage();
                            byte[] data;
                            // An empty image string decodes to zero bytes. decodeByteArray then
                            // returns null and createScaledBitmap throws, so the catch below
                            // swallows the error and the download request is not sent.
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // with the same outcome.
                            data = Base64.decode(partBegin.getBytes(), Base64.DEFAULT);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            // The photo is stretched to 200 by 200 pixels whatever its shape and
                            // stored in a static field, which clearValues sets back to null.
                            Constants.EkycPhotoBitmap = Bitmap.createScaledBitmap(bm, 200, 200, true);
                            // The downloaded record comes back through this parser too; only the
                            // first (request response) record asks for the download.
                            if (!requestType.equalsIgnoreCase("downloadFile")) {
                                // Sets requestType to "downloadFile" and sends
                                // getKYCrequestdownload with row 0's execution_request_id.
                                startKycDownload(NewMainClass.this);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                };

                // The Runnable is posted to the main looper so the view updates run on the UI
                // thread, whichever thread delivered the reply.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, 10);
            }
        } catch (Exception ex) {
            // Parse failures are swallowed here, and no UI work is posted then.
            ex.getMessage();
        }
    }


    /**
     * Copies each row of the saved-application reply, {"GT":[...]}, into an EKYCAllDataGetSet.
     * Missing or JSON-null keys become "", and most date keys pass through Enc.Date. A few values
     * also go straight into Constants: the PAN number, the KRA-verified flag and the two OCR-done
     * flags. With several rows, those Constants fields end with the last row's values, except that
     * the PAN number is overwritten only when a row has one.
     */
    private void jsonParsingAllKycData(String Resp) {
        try {
            JSONObject jsonResult = new JSONObject(Resp);
            JSONArray jsonResultArray = jsonResult.getJSONArray("GT");
            // Replaced before the loop, so a new call does not append to an older list.
            arrayEKYCList = new ArrayList<EKYCAllDataGetSet>();
            Encryption Enc = new Encryption();
            if (jsonResultArray.length() != 0) {
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    EKYCAllDataGetSet getAllData = new EKYCAllDataGetSet();
                    JSONObject json_obj = jsonResultArray.getJSONObject(i);
                    // Many keys are read twice further down, and the second read sets the same
                    // value again. One exception: CISKRAVERIFIED defaults to "N" on the first read
                    // but to "" on the second. A row without that key therefore ends with "" while
                    // Constants.ekycIsKraVerified stays "N".
                    if (json_obj.has("CFORMCODE") && !json_obj.getString("CFORMCODE").equals("null"))
                        getAllData.setCFORMCODE(json_obj.getString("CFORMCODE").trim());else getAllData.setCFORMCODE("");
                    if (json_obj.has("CCLIENTNAME") && !json_obj.getString("CCLIENTNAME").equals("null"))
                        getAllData.setCCLIENTNAME(json_obj.getString("CCLIENTNAME").trim()); else getAllData.setCCLIENTNAME("");
                    if (json_obj.has("CMOBILENUMBER") && !json_obj.getString("CMOBILENUMBER").equals("null"))
                        getAllData.setCMOBILENUMBER(json_obj.getString("CMOBILENUMBER").trim());else getAllData.setCMOBILENUMBER("");
                    if (json_obj.has("CEMAILID") && !json_obj.getString("CEMAILID").equals("null"))
                        getAllData.setCEMAILID(json_obj.getString("CEMAILID").trim());else getAllData.setCEMAILID("");
                    if (json_obj.has("CLOCATION") && !json_obj.getString("CLOCATION").equals("null"))
                        getAllData.setCLOCATION(json_obj.getString("CLOCATION").trim());else getAllData.setCLOCATION("");
                    if (json_obj.has("DDATEOFBIRTH") && !json_obj.getString("DDATEOFBIRTH").equals("null"))
                        getAllData.setDDATEOFBIRTH(json_obj.getString("DDATEOFBIRTH").trim());else getAllData.setDDATEOFBIRTH("");
                    // The PAN number is copied to Constants.ekycPanNumberOpenAc only when present.
                    // An absent or null key leaves whatever value that field already held.
                    if (json_obj.has("CPANNUMBER") && !json_obj.getString("CPANNUMBER").equals("null")) {
                        getAllData.setCPANNUMBER(json_obj.getString("CPANNUMBER").trim());
                        Constants.ekycPanNumberOpenAc = json_obj.getString("CPANNUMBER").trim();
                    }
                    else{getAllData.setCPANNUMBER("");}
                    if (json_obj.has("NACCOUNTTYPE") && !json_obj.getString("NACCOUNTTYPE").equals("null"))
                        getAllData.setNACCOUNTTYPE(json_obj.getString("NACCOUNTTYPE").trim());else getAllData.setNACCOUNTTYPE("");
                    if (json_obj.has("CISUSCITIZEN") && !json_obj.getString("CISUSCITIZEN").equals("null"))
                        getAllData.setCISUSCITIZEN(json_obj.getString("CISUSCITIZEN").trim());else getAllData.setCISUSCITIZEN("");
                    // A missing or null CISKRAVERIFIED sets Constants.ekycIsKraVerified to "N"
                    // rather than "".
                    if (json_obj.has("CISKRAVERIFIED") && !json_obj.getString("CISKRAVERIFIED").equals("null")) {
                        getAllData.setCISKRAVERIFIED(json_obj.getString("CISKRAVERIFIED").trim());
                        Constants.ekycIsKraVerified=json_obj.getString("CISKRAVERIFIED").trim();
                    }
                    else{
                        getAllData.setCISKRAVERIFIED("N");
                        Constants.ekycIsKraVerified="N";
                    }
                    if (json_obj.has("CPREFIX") && !json_obj.getString("CPREFIX").equals("null"))
                        getAllData.setCPREFIX(json_obj.getString("CPREFIX").trim());else getAllData.setCPREFIX("");
                    if (json_obj.has("CFIRSTNAME") && !json_obj.getString("CFIRSTNAME").equals("null"))
                        getAllData.setCFIRSTNAME(json_obj.getString("CFIRSTNAME").trim()); else getAllData.setCFIRSTNAME("");
                    if (json_obj.has("CSECONDNAME") && !json_obj.getString("CSECONDNAME").equals("null"))
                        getAllData.setCSECONDNAME(json_obj.getString("CSECONDNAME").trim());else getAllData.setCSECONDNAME("");
                    if (json_obj.has("CLASTNAME") && !json_obj.getString("CLASTNAME").equals("null"))
                        getAllData.setCLASTNAME(json_obj.getString("CLASTNAME").trim());else getAllData.setCLASTNAME("");
                    if (json_obj.has("CNAMEASPERPAN") && !json_obj.getString("CNAMEASPERPAN").equals("null"))
                        getAllData.setCNAMEASPERPAN(json_obj.getString("CNAMEASPERPAN").trim());else getAllData.setCNAMEASPERPAN("");
                    if (json_obj.has("CFATHERSPOUSEFLAG") && !json_obj.getString("CFATHERSPOUSEFLAG").equals("null"))
                        getAllData.setCFATHERSPOUSEFLAG(json_obj.getString("CFATHERSPOUSEFLAG").trim());else getAllData.setCFATHERSPOUSEFLAG("");
                    if (json_obj.has("CFATHERSPOUSEPREFIX") && !json_obj.getString("CFATHERSPOUSEPREFIX").equals("null"))
                        getAllData.setCFATHERSPOUSEPREFIX(json_obj.getString("CFATHERSPOUSEPREFIX").trim());else getAllData.setCFATHERSPOUSEPREFIX("");
                    if (json_obj.has("CFATHERSPOUSENAME") && !json_obj.getString("CFATHERSPOUSENAME").equals("null"))
                        getAllData.setCFATHERSPOUSENAME(json_obj.getString("CFATHERSPOUSENAME").trim());else getAllData.setCFATHERSPOUSENAME("");
                    if (json_obj.has("CMOTHERSNAME") && !json_obj.getString("CMOTHERSNAME").equals("null"))
                        getAllData.setCMOTHERSNAME(json_obj.getString("CMOTHERSNAME").trim());else getAllData.setCMOTHERSNAME("");
                    if (json_obj.has("CGENDER") && !json_obj.getString("CGENDER").equals("null"))
                        getAllData.setCGENDER(json_obj.getString("CGENDER").trim());else getAllData.setCGENDER("");
                    if (json_obj.has("CMARITALSTATUS") && !json_obj.getString("CMARITALSTATUS").equals("null"))
                        getAllData.setCMARITALSTATUS(json_obj.getString("CMARITALSTATUS").trim()); else getAllData.setCMARITALSTATUS("");
                    if (json_obj.has("COCCUPATION") && !json_obj.getString("COCCUPATION").equals("null"))
                        getAllData.setCOCCUPATION(json_obj.getString("COCCUPATION").trim());else getAllData.setCOCCUPATION("");
                    if (json_obj.has("COTHEROCCUPATION") && !json_obj.getString("COTHEROCCUPATION").equals("null"))
                        getAllData.setCOTHEROCCUPATION(json_obj.getString("COTHEROCCUPATION").trim());else getAllData.setCOTHEROCCUPATION("");
                    if (json_obj.has("CNATIONALITY") && !json_obj.getString("CNATIONALITY").equals("null"))
                        getAllData.setCNATIONALITY(json_obj.getString("CNATIONALITY").trim());else getAllData.setCNATIONALITY("");
                    if (json_obj.has("COTHERNATIONALITY") && !json_obj.getString("COTHERNATIONALITY").equals("null"))
                        getAllData.setCOTHERNATIONALITY(json_obj.getString("COTHERNATIONALITY").trim());else getAllData.setCOTHERNATIONALITY("");
                    if (json_obj.has("CRESDSTATUSCODE") && !json_obj.getString("CRESDSTATUSCODE").equals("null"))
                        getAllData.setCRESDSTATUSCODE(json_obj.getString("CRESDSTATUSCODE").trim());else getAllData.setCRESDSTATUSCODE("");
                    if (json_obj.has("CRESPHONENO") && !json_obj.getString("CRESPHONENO").equals("null"))
                        getAllData.setCRESPHONENO(json_obj.getString("CRESPHONENO").trim());else getAllData.setCRESPHONENO("");
                    if (json_obj.has("CCORRSADDLINE1") && !json_obj.getString("CCORRSADDLINE1").equals("null"))
                        getAllData.setCCORRSADDLINE1(json_obj.getString("CCORRSADDLINE1").trim());else getAllData.setCCORRSADDLINE1("");
                    if (json_obj.has("CCORRSADDLINE2") && !json_obj.getString("CCORRSADDLINE2").equals("null"))
                        getAllData.setCCORRSADDLINE2(json_obj.getString("CCORRSADDLINE2").trim());else getAllData.setCCORRSADDLINE2("");
                    if (json_obj.has("CCORRSADDLINE3") && !json_obj.getString("CCORRSADDLINE3").equals("null"))
                        getAllData.setCCORRSADDLINE3(json_obj.getString("CCORRSADDLINE3").trim());else getAllData.setCCORRSADDLINE3("");
                    if (json_obj.has("CCORRSADDCOUNTRY") && !json_obj.getString("CCORRSADDCOUNTRY").equals("null"))
                        getAllData.setCCORRSADDCOUNTRY(json_obj.getString("CCORRSADDCOUNTRY").trim());else getAllData.setCCORRSADDCOUNTRY("");
                    if (json_obj.has("CCORRSADDSTATE") && !json_obj.getString("CCORRSADDSTATE").equals("null"))
                        getAllData.setCCORRSADDSTATE(json_obj.getString("CCORRSADDSTATE").trim());else getAllData.setCCORRSADDSTATE("");
                    if (json_obj.has("CCORRSADDCITY") && !json_obj.getString("CCORRSADDCITY").equals("null"))
                        getAllData.setCCORRSADDCITY(json_obj.getString("CCORRSADDCITY").trim());else getAllData.setCCORRSADDCITY("");
                    if (json_obj.has("CCORRSADDPIN") && !json_obj.getString("CCORRSADDPIN").equals("null"))
                        getAllData.setCCORRSADDPIN(json_obj.getString("CCORRSADDPIN").trim());else getAllData.setCCORRSADDPIN("");
                    if (json_obj.has("CCORRADDRESSPROOF") && !json_obj.getString("CCORRADDRESSPROOF").equals("null"))
                        getAllData.setCCORRADDRESSPROOF(json_obj.getString("CCORRADDRESSPROOF").trim());else getAllData.setCCORRADDRESSPROOF("");
                    if (json_obj.has("CCORRADDRESSREFID") && !json_obj.getString("CCORRADDRESSREFID").equals("null"))
                        getAllData.setCCORRADDRESSREFID(json_obj.getString("CCORRADDRESSREFID").trim());else getAllData.setCCORRADDRESSREFID("");
                    // Proof issue and expiry dates pass through Enc.Date before trimming. The
                    // plain text fields are stored trimmed and otherwise as received.
                    if (json_obj.has("DCORRADDRESSPROOFISSUEDT") && !json_obj.getString("DCORRADDRESSPROOFISSUEDT").equals("null"))
                        getAllData.setDCORRADDRESSPROOFISSUEDT(Enc.Date(json_obj.getString("DCORRADDRESSPROOFISSUEDT")).trim());else getAllData.setDCORRADDRESSPROOFISSUEDT("");
                    if (json_obj.has("DCORRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDCORRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DCORRADDRESSPROOFEXPIRYDT")).trim());else getAllData.setDCORRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("CSAMEASCORRESPONDENCE") && !json_obj.getString("CSAMEASCORRESPONDENCE").equals("null"))
                        getAllData.setCSAMEASCORRESPONDENCE(json_obj.getString("CSAMEASCORRESPONDENCE").trim());else getAllData.setCSAMEASCORRESPONDENCE("");
                    if (json_obj.has("CPERMADDLINE1") && !json_obj.getString("CPERMADDLINE1").equals("null"))
                        getAllData.setCPERMADDLINE1(json_obj.getString("CPERMADDLINE1").trim());else getAllData.setCPERMADDLINE1("");
                    if (json_obj.has("CPERMADDLINE2") && !json_obj.getString("CPERMADDLINE2").equals("null"))
                        getAllData.setCPERMADDLINE2(json_obj.getString("CPERMADDLINE2").trim());else getAllData.setCPERMADDLINE2("");
                    if (json_obj.has("CPERMADDLINE3") && !json_obj.getString("CPERMADDLINE3").equals("null"))
                        getAllData.setCPERMADDLINE3(json_obj.getString("CPERMADDLINE3").trim());else getAllData.setCPERMADDLINE3("");
                    if (json_obj.has("CPERMADDCOUNTRY") && !json_obj.getString("CPERMADDCOUNTRY").equals("null"))
                        getAllData.setCPERMADDCOUNTRY(json_obj.getString("CPERMADDCOUNTRY").trim());else getAllData.setCPERMADDCOUNTRY("");
                    if (json_obj.has("CPERMADDSTATE") && !json_obj.getString("CPERMADDSTATE").equals("null"))
                        getAllData.setCPERMADDSTATE(json_obj.getString("CPERMADDSTATE").trim());else getAllData.setCPERMADDSTATE("");
                    if (json_obj.has("CPERMADDCITY") && !json_obj.getString("CPERMADDCITY").equals("null"))
                        getAllData.setCPERMADDCITY(json_obj.getString("CPERMADDCITY").trim());else getAllData.setCPERMADDCITY("");
                    if (json_obj.has("CPERMADDPIN") && !json_obj.getString("CPERMADDPIN").equals("null"))
                        getAllData.setCPERMADDPIN(json_obj.getString("CPERMADDPIN").trim());else getAllData.setCPERMADDPIN("");
                    if (json_obj.has("CPFRADDRESSPROOF") && !json_obj.getString("CPFRADDRESSPROOF").equals("null"))
                        getAllData.setCPFRADDRESSPROOF(json_obj.getString("CPFRADDRESSPROOF").trim());else getAllData.setCPFRADDRESSPROOF("");
                    if (json_obj.has("CPFRADDRESSPROOFREFID") && !json_obj.getString("CPFRADDRESSPROOFREFID").equals("null"))
                        getAllData.setCPFRADDRESSPROOFREFID(json_obj.getString("CPFRADDRESSPROOFREFID").trim()); else getAllData.setCPFRADDRESSPROOFREFID("");
                    if (json_obj.has("DPFRADDRESSPROOFISSUEDT") && !json_obj.getString("DPFRADDRESSPROOFISSUEDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFISSUEDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFISSUEDT")).trim());else getAllData.setDPFRADDRESSPROOFISSUEDT("");
                    if (json_obj.has("DPFRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFEXPIRYDT")).trim());else getAllData.setDPFRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("DPFRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFEXPIRYDT")).trim());  else getAllData.setDPFRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("CPERMADDCOUNTRYCODE") && !json_obj.getString("CPERMADDCOUNTRYCODE").equals("null"))
                        getAllData.setCPERMADDCOUNTRYCODE(json_obj.getString("CPERMADDCOUNTRYCODE").trim());else getAllData.setCPERMADDCOUNTRYCODE("");
                    if (json_obj.has("CPERMADDSTATECODE") && !json_obj.getString("CPERMADDSTATECODE").equals("null"))
                        getAllData.setCPERMADDSTATECODE(json_obj.getString("CPERMADDSTATECODE").trim());else getAllData.setCPERMADDSTATECODE("");
                    if (json_obj.has("CCORRCOUNTRYCODE") && !json_obj.getString("CCORRCOUNTRYCODE").equals("null"))
                        getAllData.setCCORRCOUNTRYCODE(json_obj.getString("CCORRCOUNTRYCODE").trim());else getAllData.setCCORRCOUNTRYCODE("");
                    if (json_obj.has("CCORRSTATECODE") && !json_obj.getString("CCORRSTATECODE").equals("null"))
                        getAllData.setCCORRSTATECODE(json_obj.getString("CCORRSTATECODE").trim());else getAllData.setCCORRSTATECODE("");
                    if (json_obj.has("CCORRADDRESSPROOFDESC") && !json_obj.getString("CCORRADDRESSPROOFDESC").equals("null"))
                        getAllData.setCCORRADDRESSPROOFDESC(json_obj.getString("CCORRADDRESSPROOFDESC").trim());else getAllData.setCCORRADDRESSPROOFDESC("");
                    if (json_obj.has("CPFRADDRESSPROOFDESC") && !json_obj.getString("CPFRADDRESSPROOFDESC").equals("null"))
                        getAllData.setCPFRADDRESSPROOFDESC(json_obj.getString("CPFRADDRESSPROOFDESC").trim());else getAllData.setCPFRADDRESSPROOFDESC("");
                    if (json_obj.has("CRESDSTATUSDESC") && !json_obj.getString("CRESDSTATUSDESC").equals("null"))
                        getAllData.setCRESDSTATUSDESC(json_obj.getString("CRESDSTATUSDESC").trim());else getAllData.setCRESDSTATUSDESC("");
                    if (json_obj.has("CNATIONALITYDESC") && !json_obj.getString("CNATIONALITYDESC").equals("null"))
                        getAllData.setCNATIONALITYDESC(json_obj.getString("CNATIONALITYDESC").trim());else getAllData.setCNATIONALITYDESC("");
                    if (json_obj.has("COCCUPATIONDESC") && !json_obj.getString("COCCUPATIONDESC").equals("null"))
                        getAllData.setCOCCUPATIONDESC(json_obj.getString("COCCUPATIONDESC").trim());else getAllData.setCOCCUPATIONDESC("");
                    if (json_obj.has("CMARITALSTATUSDESC") && !json_obj.getString("CMARITALSTATUSDESC").equals("null"))
                        getAllData.setCMARITALSTATUSDESC(json_obj.getString("CMARITALSTATUSDESC").trim());else getAllData.setCMARITALSTATUSDESC("");
                    if (json_obj.has("CFATHERSPOUSEDESC") && !json_obj.getString("CFATHERSPOUSEDESC").equals("null"))
                        getAllData.setCFATHERSPOUSEDESC(json_obj.getString("CFATHERSPOUSEDESC").trim());else getAllData.setCFATHERSPOUSEDESC("");
                    if (json_obj.has("CGENDERDESC") && !json_obj.getString("CGENDERDESC").equals("null"))
                        getAllData.setCGENDERDESC(json_obj.getString("CGENDERDESC").trim());else getAllData.setCGENDERDESC("");
                    if (json_obj.has("DDATEOFBIRTH") && !json_obj.getString("DDATEOFBIRTH").equals("null"))
                        getAllData.setDDATEOFBIRTH(json_obj.getString("DDATEOFBIRTH").trim());else getAllData.setDDATEOFBIRTH("");
                    if (json_obj.has("CPANNUMBER") && !json_obj.getString("CPANNUMBER").equals("null"))
                        getAllData.setCPANNUMBER(json_obj.getString("CPANNUMBER").trim());else getAllData.setCPANNUMBER("");
                    if (json_obj.has("NACCOUNTTYPE") && !json_obj.getString("NACCOUNTTYPE").equals("null"))
                        getAllData.setNACCOUNTTYPE(json_obj.getString("NACCOUNTTYPE").trim());else getAllData.setNACCOUNTTYPE("");
                    if (json_obj.has("CISUSCITIZEN") && !json_obj.getString("CISUSCITIZEN").equals("null"))
                        getAllData.setCISUSCITIZEN(json_obj.getString("CISUSCITIZEN").trim());else getAllData.setCISUSCITIZEN("");
                    if (json_obj.has("CISKRAVERIFIED") && !json_obj.getString("CISKRAVERIFIED").equals("null"))
                        getAllData.setCISKRAVERIFIED(json_obj.getString("CISKRAVERIFIED").trim());else getAllData.setCISKRAVERIFIED("");
                    if (json_obj.has("CPREFIX") && !json_obj.getString("CPREFIX").equals("null"))
                        getAllData.setCPREFIX(json_obj.getString("CPREFIX").trim());else getAllData.setCPREFIX("");
                    if (json_obj.has("CFIRSTNAME") && !json_obj.getString("CFIRSTNAME").equals("null"))
                        getAllData.setCFIRSTNAME(json_obj.getString("CFIRSTNAME").trim());else getAllData.setCFIRSTNAME("");
                    if (json_obj.has("CSECONDNAME") && !json_obj.getString("CSECONDNAME").equals("null"))
                        getAllData.setCSECONDNAME(json_obj.getString("CSECONDNAME").trim());else getAllData.setCSECONDNAME("");
                    if (json_obj.has("CLASTNAME") && !json_obj.getString("CLASTNAME").equals("null"))
                        getAllData.setCLASTNAME(json_obj.getString("CLASTNAME").trim());else getAllData.setCLASTNAME("");
                    if (json_obj.has("CNAMEASPERPAN") && !json_obj.getString("CNAMEASPERPAN").equals("null"))
                        getAllData.setCNAMEASPERPAN(json_obj.getString("CNAMEASPERPAN").trim()); else getAllData.setCNAMEASPERPAN("");
                    if (json_obj.has("CFATHERSPOUSEFLAG") && !json_obj.getString("CFATHERSPOUSEFLAG").equals("null"))
                        getAllData.setCFATHERSPOUSEFLAG(json_obj.getString("CFATHERSPOUSEFLAG").trim());else getAllData.setCFATHERSPOUSEFLAG("");
                    if (json_obj.has("CFATHERSPOUSEPREFIX") && !json_obj.getString("CFATHERSPOUSEPREFIX").equals("null"))
                        getAllData.setCFATHERSPOUSEPREFIX(json_obj.getString("CFATHERSPOUSEPREFIX").trim());else getAllData.setCFATHERSPOUSEPREFIX("");
                    if (json_obj.has("CFATHERSPOUSENAME") && !json_obj.getString("CFATHERSPOUSENAME").equals("null"))
                        getAllData.setCFATHERSPOUSENAME(json_obj.getString("CFATHERSPOUSENAME").trim()); else getAllData.setCFATHERSPOUSENAME("");
                    if (json_obj.has("CMOTHERSNAME") && !json_obj.getString("CMOTHERSNAME").equals("null"))
                        getAllData.setCMOTHERSNAME(json_obj.getString("CMOTHERSNAME").trim()); else getAllData.setCMOTHERSNAME("");
                    if (json_obj.has("CGENDER") && !json_obj.getString("CGENDER").equals("null"))
                        getAllData.setCGENDER(json_obj.getString("CGENDER").trim());else getAllData.setCGENDER("");
                    if (json_obj.has("CMARITALSTATUS") && !json_obj.getString("CMARITALSTATUS").equals("null"))
                        getAllData.setCMARITALSTATUS(json_obj.getString("CMARITALSTATUS").trim());else getAllData.setCMARITALSTATUS("");
                    if (json_obj.has("COCCUPATION") && !json_obj.getString("COCCUPATION").equals("null"))
                        getAllData.setCOCCUPATION(json_obj.getString("COCCUPATION").trim()); else getAllData.setCOCCUPATION("");
                    if (json_obj.has("COTHEROCCUPATION") && !json_obj.getString("COTHEROCCUPATION").equals("null"))
                        getAllData.setCOTHEROCCUPATION(json_obj.getString("COTHEROCCUPATION").trim());else getAllData.setCOTHEROCCUPATION("");
                    if (json_obj.has("CNATIONALITY") && !json_obj.getString("CNATIONALITY").equals("null"))
                        getAllData.setCNATIONALITY(json_obj.getString("CNATIONALITY").trim()); else getAllData.setCNATIONALITY("");
                    if (json_obj.has("COTHERNATIONALITY") && !json_obj.getString("COTHERNATIONALITY").equals("null"))
                        getAllData.setCOTHERNATIONALITY(json_obj.getString("COTHERNATIONALITY").trim());else getAllData.setCOTHERNATIONALITY("");
                    if (json_obj.has("CRESDSTATUSCODE") && !json_obj.getString("CRESDSTATUSCODE").equals("null"))
                        getAllData.setCRESDSTATUSCODE(json_obj.getString("CRESDSTATUSCODE").trim());else getAllData.setCRESDSTATUSCODE("");
                    if (json_obj.has("CRESPHONENO") && !json_obj.getString("CRESPHONENO").equals("null"))
                        getAllData.setCRESPHONENO(json_obj.getString("CRESPHONENO").trim());else getAllData.setCRESPHONENO("");
                    if (json_obj.has("CCORRSADDLINE1") && !json_obj.getString("CCORRSADDLINE1").equals("null"))
                        getAllData.setCCORRSADDLINE1(json_obj.getString("CCORRSADDLINE1").trim());else getAllData.setCCORRSADDLINE1("");
                    if (json_obj.has("CCORRSADDLINE2") && !json_obj.getString("CCORRSADDLINE2").equals("null"))
                        getAllData.setCCORRSADDLINE2(json_obj.getString("CCORRSADDLINE2").trim());else getAllData.setCCORRSADDLINE2("");
                    if (json_obj.has("CCORRSADDLINE3") && !json_obj.getString("CCORRSADDLINE3").equals("null"))
                        getAllData.setCCORRSADDLINE3(json_obj.getString("CCORRSADDLINE3").trim());else getAllData.setCCORRSADDLINE3("");
                    if (json_obj.has("CCORRSADDCOUNTRY") && !json_obj.getString("CCORRSADDCOUNTRY").equals("null"))
                        getAllData.setCCORRSADDCOUNTRY(json_obj.getString("CCORRSADDCOUNTRY").trim());else getAllData.setCCORRSADDCOUNTRY("");
                    if (json_obj.has("CCORRSADDSTATE") && !json_obj.getString("CCORRSADDSTATE").equals("null"))
                        getAllData.setCCORRSADDSTATE(json_obj.getString("CCORRSADDSTATE").trim());else getAllData.setCCORRSADDSTATE("");
                    if (json_obj.has("CCORRSADDCITY") && !json_obj.getString("CCORRSADDCITY").equals("null"))
                        getAllData.setCCORRSADDCITY(json_obj.getString("CCORRSADDCITY").trim());else getAllData.setCCORRSADDCITY("");
                    if (json_obj.has("CCORRSADDPIN") && !json_obj.getString("CCORRSADDPIN").equals("null"))
                        getAllData.setCCORRSADDPIN(json_obj.getString("CCORRSADDPIN").trim());else getAllData.setCCORRSADDPIN("");
                    if (json_obj.has("CCORRADDRESSPROOF") && !json_obj.getString("CCORRADDRESSPROOF").equals("null"))
                        getAllData.setCCORRADDRESSPROOF(json_obj.getString("CCORRADDRESSPROOF").trim());else getAllData.setCCORRADDRESSPROOF("");
                    if (json_obj.has("CCORRADDRESSREFID") && !json_obj.getString("CCORRADDRESSREFID").equals("null"))
                        getAllData.setCCORRADDRESSREFID(json_obj.getString("CCORRADDRESSREFID").trim());else getAllData.setCCORRADDRESSREFID("");
                    if (json_obj.has("DCORRADDRESSPROOFISSUEDT") && !json_obj.getString("DCORRADDRESSPROOFISSUEDT").equals("null"))
                        getAllData.setDCORRADDRESSPROOFISSUEDT(Enc.Date(json_obj.getString("DCORRADDRESSPROOFISSUEDT")).trim());else getAllData.setDCORRADDRESSPROOFISSUEDT("");
                    if (json_obj.has("DCORRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDCORRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DCORRADDRESSPROOFEXPIRYDT")).trim());else getAllData.setDCORRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("CSAMEASCORRESPONDENCE") && !json_obj.getString("CSAMEASCORRESPONDENCE").equals("null"))
                        getAllData.setCSAMEASCORRESPONDENCE(json_obj.getString("CSAMEASCORRESPONDENCE").trim());else getAllData.setCSAMEASCORRESPONDENCE("");
                    if (json_obj.has("CPERMADDLINE1") && !json_obj.getString("CPERMADDLINE1").equals("null"))
                        getAllData.setCPERMADDLINE1(json_obj.getString("CPERMADDLINE1").trim());else getAllData.setCPERMADDLINE1("");
                    if (json_obj.has("CPERMADDLINE2") && !json_obj.getString("CPERMADDLINE2").equals("null"))
                        getAllData.setCPERMADDLINE2(json_obj.getString("CPERMADDLINE2").trim()); else getAllData.setCPERMADDLINE2("");
                    if (json_obj.has("CPERMADDLINE3") && !json_obj.getString("CPERMADDLINE3").equals("null"))
                        getAllData.setCPERMADDLINE3(json_obj.getString("CPERMADDLINE3").trim());else getAllData.setCPERMADDLINE3("");
                    if (json_obj.has("CPERMADDCOUNTRY") && !json_obj.getString("CPERMADDCOUNTRY").equals("null"))
                        getAllData.setCPERMADDCOUNTRY(json_obj.getString("CPERMADDCOUNTRY").trim());else getAllData.setCPERMADDCOUNTRY("");
                    if (json_obj.has("CPERMADDSTATE") && !json_obj.getString("CPERMADDSTATE").equals("null"))
                        getAllData.setCPERMADDSTATE(json_obj.getString("CPERMADDSTATE").trim());else getAllData.setCPERMADDSTATE("");
                    if (json_obj.has("CPERMADDCITY") && !json_obj.getString("CPERMADDCITY").equals("null"))
                        getAllData.setCPERMADDCITY(json_obj.getString("CPERMADDCITY").trim());else getAllData.setCPERMADDCITY("");
                    if (json_obj.has("CPERMADDPIN") && !json_obj.getString("CPERMADDPIN").equals("null"))
                        getAllData.setCPERMADDPIN(json_obj.getString("CPERMADDPIN").trim());else getAllData.setCPERMADDPIN("");
                    if (json_obj.has("CPFRADDRESSPROOF") && !json_obj.getString("CPFRADDRESSPROOF").equals("null"))
                        getAllData.setCPFRADDRESSPROOF(json_obj.getString("CPFRADDRESSPROOF").trim());else getAllData.setCPFRADDRESSPROOF("");
                    if (json_obj.has("CPFRADDRESSPROOFREFID") && !json_obj.getString("CPFRADDRESSPROOFREFID").equals("null"))
                        getAllData.setCPFRADDRESSPROOFREFID(json_obj.getString("CPFRADDRESSPROOFREFID").trim());else getAllData.setCPFRADDRESSPROOFREFID("");
                    if (json_obj.has("DPFRADDRESSPROOFISSUEDT") && !json_obj.getString("DPFRADDRESSPROOFISSUEDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFISSUEDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFISSUEDT")).trim());else getAllData.setDPFRADDRESSPROOFISSUEDT("");
                    if (json_obj.has("DPFRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFEXPIRYDT")).trim());else getAllData.setDPFRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("DPFRADDRESSPROOFEXPIRYDT") && !json_obj.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null"))
                        getAllData.setDPFRADDRESSPROOFEXPIRYDT(Enc.Date(json_obj.getString("DPFRADDRESSPROOFEXPIRYDT")).trim());else getAllData.setDPFRADDRESSPROOFEXPIRYDT("");
                    if (json_obj.has("CCUSTOMEREDUCATION") && !json_obj.getString("CCUSTOMEREDUCATION").equals("null"))
                        getAllData.setCCUSTOMEREDUCATION(json_obj.getString("CCUSTOMEREDUCATION").trim());else getAllData.setCCUSTOMEREDUCATION("");
                    if (json_obj.has("CCUSTOMEREDUCATIONCODE") && !json_obj.getString("CCUSTOMEREDUCATIONCODE").equals("null"))
                        getAllData.setCCUSTOMEREDUCATIONCODE(json_obj.getString("CCUSTOMEREDUCATIONCODE").trim());else getAllData.setCCUSTOMEREDUCATIONCODE("");
                    if (json_obj.has("CANNUALINCOMEDESC") && !json_obj.getString("CANNUALINCOMEDESC").equals("null"))
                        getAllData.setCANNUALINCOMEDESC(json_obj.getString("CANNUALINCOMEDESC").trim());else getAllData.setCANNUALINCOMEDESC("");
                    if (json_obj.has("NYEARSINOTHERINVESTMENT") && !json_obj.getString("NYEARSINOTHERINVESTMENT").equals("null"))
                        getAllData.setNYEARSINOTHERINVESTMENT(json_obj.getString("NYEARSINOTHERINVESTMENT").trim());else getAllData.setNYEARSINOTHERINVESTMENT("");
                    if (json_obj.has("NYEARSINCOMMODITIES") && !json_obj.getString("NYEARSINCOMMODITIES").equals("null"))
                        getAllData.setNYEARSINCOMMODITIES(json_obj.getString("NYEARSINCOMMODITIES").trim());else getAllData.setNYEARSINCOMMODITIES("");
                    if (json_obj.has("CPRIOREXPERIENCEFLAG") && !json_obj.getString("CPRIOREXPERIENCEFLAG").equals("null"))
                        getAllData.setCPRIOREXPERIENCEFLAG(json_obj.getString("CPRIOREXPERIENCEFLAG").trim());else getAllData.setCPRIOREXPERIENCEFLAG("");
                    if (json_obj.has("CDECLARATIONPLACE") && !json_obj.getString("CDECLARATIONPLACE").equals("null"))
                        getAllData.setCDECLARATIONPLACE(json_obj.getString("CDECLARATIONPLACE").trim());else getAllData.setCDECLARATIONPLACE("");
                    if (json_obj.has("DDECLARATIONDATE") && !json_obj.getString("DDECLARATIONDATE").equals("null"))
                        getAllData.setDDECLARATIONDATE(Enc.Date(json_obj.getString("DDECLARATIONDATE")).trim());else getAllData.setDDECLARATIONDATE("");
                    if (json_obj.has("CCORRESADDRESSTYPEFLAG") && !json_obj.getString("CCORRESADDRESSTYPEFLAG").equals("null"))
                        getAllData.setCCORRESADDRESSTYPEFLAG(json_obj.getString("CCORRESADDRESSTYPEFLAG").trim());else getAllData.setCCORRESADDRESSTYPEFLAG("");
                    if (json_obj.has("CPERMADDRESSTYPEFLAG") && !json_obj.getString("CPERMADDRESSTYPEFLAG").equals("null"))
                        getAllData.setCPERMADDRESSTYPEFLAG(json_obj.getString("CPERMADDRESSTYPEFLAG").trim());else getAllData.setCPERMADDRESSTYPEFLAG("");
                    if (json_obj.has("DNETWORTHDATE") && !json_obj.getString("DNETWORTHDATE").equals("null"))
                        getAllData.setDNETWORTHDATE(Enc.Date(json_obj.getString("DNETWORTHDATE")).trim());else getAllData.setDNETWORTHDATE("");
                    if (json_obj.has("NNETWORTH") && !json_obj.getString("NNETWORTH").equals("null"))
                        getAllData.setNNETWORTH(json_obj.getString("NNETWORTH").trim());else getAllData.setNNETWORTH("");
                    if (json_obj.has("CANNUALINCOME") && !json_obj.getString("CANNUALINCOME").equals("null"))
                        getAllData.setCANNUALINCOME(json_obj.getString("CANNUALINCOME").trim());else getAllData.setCANNUALINCOME("");
                    if (json_obj.has("CEDUCATION") && !json_obj.getString("CEDUCATION").equals("null"))
                        getAllData.setCEDUCATION(json_obj.getString("CEDUCATION").trim());else getAllData.setCEDUCATION("");
                    if (json_obj.has("CANNUALINCOMEDESC") && !json_obj.getString("CANNUALINCOMEDESC").equals("null"))
                        getAllData.setCANNUALINCOMEDESC(json_obj.getString("CANNUALINCOMEDESC").trim());else getAllData.setCANNUALINCOMEDESC("");
                    if (json_obj.has("CBROKERAGESCHEME") && !json_obj.getString("CBROKERAGESCHEME").equals("null"))
                        getAllData.setCBROKERAGESCHEME(json_obj.getString("CBROKERAGESCHEME").trim());else getAllData.setCBROKERAGESCHEME("");
                    if (json_obj.has("CPOAFLAG") && !json_obj.getString("CPOAFLAG").equals("null"))
                        getAllData.setCPOAFLAG(json_obj.getString("CPOAFLAG").trim());else getAllData.setCPOAFLAG("");
                    if (json_obj.has("CSELECTDP") && !json_obj.getString("CSELECTDP").equals("null"))
                        getAllData.setCSELECTDP(json_obj.getString("CSELECTDP").trim());else getAllData.setCSELECTDP("");
                    if (json_obj.has("CNEWDPOPENFLAG") && !json_obj.getString("CNEWDPOPENFLAG").equals("null"))
                        getAllData.setCNEWDPOPENFLAG(json_obj.getString("CNEWDPOPENFLAG").trim());else getAllData.setCNEWDPOPENFLAG("");
                    if (json_obj.has("CEXISTINGDPFLAG") && !json_obj.getString("CEXISTINGDPFLAG").equals("null"))
                        getAllData.setCEXISTINGDPFLAG(json_obj.getString("CEXISTINGDPFLAG").trim());else getAllData.setCEXISTINGDPFLAG("");
                    if (json_obj.has("CINTRODUCERCODE1") && !json_obj.getString("CINTRODUCERCODE1").equals("null"))
                        getAllData.setCINTRODUCERCODE1(json_obj.getString("CINTRODUCERCODE1").trim());else getAllData.setCINTRODUCERCODE1("");
                    if (json_obj.has("CMUTUALFUNDFLAG") && !json_obj.getString("CMUTUALFUNDFLAG").equals("null"))
                        getAllData.setCMUTUALFUNDFLAG(json_obj.getString("CMUTUALFUNDFLAG").trim());else getAllData.setCMUTUALFUNDFLAG("");
                    if (json_obj.has("CFUTUREOPTIONFLAG") && !json_obj.getString("CFUTUREOPTIONFLAG").equals("null"))
                        getAllData.setCFUTUREOPTIONFLAG(json_obj.getString("CFUTUREOPTIONFLAG").trim());else getAllData.setCFUTUREOPTIONFLAG("");
                    if (json_obj.has("CCURRENCYFLAG") && !json_obj.getString("CCURRENCYFLAG").equals("null"))
                        getAllData.setCCURRENCYFLAG(json_obj.getString("CCURRENCYFLAG").trim());else getAllData.setCCURRENCYFLAG("");
                    if (json_obj.has("CCOMMODITYFLAG") && !json_obj.getString("CCOMMODITYFLAG").equals("null"))
                        getAllData.setCCOMMODITYFLAG(json_obj.getString("CCOMMODITYFLAG").trim());else getAllData.setCCOMMODITYFLAG("");
                    if (json_obj.has("CEQUITYFLAG") && !json_obj.getString("CEQUITYFLAG").equals("null"))
                        getAllData.setCEQUITYFLAG(json_obj.getString("CEQUITYFLAG").trim());else getAllData.setCEQUITYFLAG("");
                    if (json_obj.has("CAUTHORIZATIONTYPE") && !json_obj.getString("CAUTHORIZATIONTYPE").equals("null"))
                        getAllData.setCAUTHORIZATIONTYPE(json_obj.getString("CAUTHORIZATIONTYPE").trim());else getAllData.setCAUTHORIZATIONTYPE("");
                    if (json_obj.has("CGSTNUMBER") && !json_obj.getString("CGSTNUMBER").equals("null"))
                        getAllData.setCGSTNUMBER(json_obj.getString("CGSTNUMBER").trim());else getAllData.setCGSTNUMBER("");
                    if (json_obj.has("CPANDOBMATCH") && !json_obj.getString("CPANDOBMATCH").equals("null"))
                        getAllData.setCPANDOBMATCH(json_obj.getString("CPANDOBMATCH").trim());else getAllData.setCPANDOBMATCH("");
                    if (json_obj.has("CPANDOBMATCH") && !json_obj.getString("CPANDOBMATCH").equals("null"))
                        getAllData.setCPANDOBMATCH(json_obj.getString("CPANDOBMATCH").trim());else getAllData.setCPANDOBMATCH("");
                    if (json_obj.has("CPANNAMEMATCH") && !json_obj.getString("CPANNAMEMATCH").equals("null"))
                        getAllData.setCPANNAMEMATCH(json_obj.getString("CPANNAMEMATCH").trim());else getAllData.setCPANNAMEMATCH("");
                    if (json_obj.has("CCITYOFBIRTH") && !json_obj.getString("CCITYOFBIRTH").equals("null"))
                        getAllData.setCCITYOFBIRTH(json_obj.getString("CCITYOFBIRTH").trim());else getAllData.setCCITYOFBIRTH("");
                    if (json_obj.has("CEMAILFAMILYPERNAME") && !json_obj.getString("CEMAILFAMILYPERNAME").equals("null"))
                        getAllData.setCEMAILFAMILYPERNAME(json_obj.getString("CEMAILFAMILYPERNAME").trim());else getAllData.setCEMAILFAMILYPERNAME("");
                    if (json_obj.has("CMOBILEFAMILYPERNAME") && !json_obj.getString("CMOBILEFAMILYPERNAME").equals("null"))
                        getAllData.setCMOBILEFAMILYPERNAME(json_obj.getString("CMOBILEFAMILYPERNAME").trim());else getAllData.setCMOBILEFAMILYPERNAME("");
                    if (json_obj.has("CEMAILFAMILY") && !json_obj.getString("CEMAILFAMILY").equals("null"))
                        getAllData.setCEMAILFAMILY(json_obj.getString("CEMAILFAMILY").trim());else getAllData.setCEMAILFAMILY("");
                    if (json_obj.has("CMOBILEFAMILY") && !json_obj.getString("CMOBILEFAMILY").equals("null"))
                        getAllData.setCMOBILEFAMILY(json_obj.getString("CMOBILEFAMILY").trim());else getAllData.setCMOBILEFAMILY("");
                    if (json_obj.has("CDOCSUBMISSIONDESC") && !json_obj.getString("CDOCSUBMISSIONDESC").equals("null"))
                        getAllData.setCDOCSUBMISSIONDESC(json_obj.getString("CDOCSUBMISSIONDESC").trim());else getAllData.setCDOCSUBMISSIONDESC("");
                    if (json_obj.has("CDOCSUBMISSIONCODE") && !json_obj.getString("CDOCSUBMISSIONCODE").equals("null"))
                        getAllData.setCDOCSUBMISSIONCODE(json_obj.getString("CDOCSUBMISSIONCODE").trim());else getAllData.setCDOCSUBMISSIONCODE("");
                    if (json_obj.has("CDIGILOCKERSTATUS") && !json_obj.getString("CDIGILOCKERSTATUS").equals("null"))
                        getAllData.setCDIGILOCKERSTATUS(json_obj.getString("CDIGILOCKERSTATUS").trim());else getAllData.setCDIGILOCKERSTATUS("");
                    if (json_obj.has("CAUTHFORFUNDSECURITIES") && !json_obj.getString("CAUTHFORFUNDSECURITIES").equals("null"))
                        getAllData.setCAUTHFORFUNDSECURITIES(json_obj.getString("CAUTHFORFUNDSECURITIES").trim());else getAllData.setCAUTHFORFUNDSECURITIES("");
                    if (json_obj.has("CECONFIRMATION") && !json_obj.getString("CECONFIRMATION").equals("null"))
                        getAllData.setCECONFIRMATION(json_obj.getString("CECONFIRMATION").trim());else getAllData.setCECONFIRMATION("");
                    if (json_obj.has("CAUTHFORINTEREXCH") && !json_obj.getString("CAUTHFORINTEREXCH").equals("null"))
                        getAllData.setCAUTHFORINTEREXCH(json_obj.getString("CAUTHFORINTEREXCH").trim());else getAllData.setCAUTHFORINTEREXCH("");
                    if (json_obj.has("CCONSENTLINE") && !json_obj.getString("CCONSENTLINE").equals("null"))
                        getAllData.setCCONSENTLINE(json_obj.getString("CCONSENTLINE").trim());else getAllData.setCCONSENTLINE("");
                    if (json_obj.has("CCONSENTFORESIGN") && !json_obj.getString("CCONSENTFORESIGN").equals("null"))
                        getAllData.setCCONSENTFORESIGN(json_obj.getString("CCONSENTFORESIGN").trim());else getAllData.setCCONSENTFORESIGN("");
                    if (json_obj.has("CKYCCHANGE") && !json_obj.getString("CKYCCHANGE").equals("null"))
                        getAllData.setCKYCCHANGE(json_obj.getString("CKYCCHANGE").trim());else getAllData.setCKYCCHANGE("");
                    if (json_obj.has("CESIGNEDSTATUS") && !json_obj.getString("CESIGNEDSTATUS").equals("null"))
                        getAllData.setCESIGNEDSTATUS(json_obj.getString("CESIGNEDSTATUS").trim());else getAllData.setCESIGNEDSTATUS("");
                    if (json_obj.has("CCLIENTSTATUS") && !json_obj.getString("CCLIENTSTATUS").equals("null"))
                        getAllData.setCCLIENTSTATUS(json_obj.getString("CCLIENTSTATUS").trim());else getAllData.setCCLIENTSTATUS("");
                    if (json_obj.has("CFIRMNUMBER") && !json_obj.getString("CFIRMNUMBER").equals("null"))
                        getAllData.setCFIRMNUMBER(json_obj.getString("CFIRMNUMBER").trim());else getAllData.setCFIRMNUMBER("");
                    if (json_obj.has("CINTRODUCERNAME") && !json_obj.getString("CINTRODUCERNAME").equals("null"))
                        getAllData.setCINTRODUCERNAME(json_obj.getString("CINTRODUCERNAME").trim());else getAllData.setCINTRODUCERNAME("");
                    if (json_obj.has("CINTRODUCERNAME") && !json_obj.getString("CINTRODUCERNAME").equals("null"))
                        getAllData.setCINTRODUCERNAME(json_obj.getString("CINTRODUCERNAME").trim());else getAllData.setCINTRODUCERNAME("");
                    if (json_obj.has("CPEPSTATUSDESC") && !json_obj.getString("CPEPSTATUSDESC").equals("null"))
                        getAllData.setCPEPSTATUSDESC(json_obj.getString("CPEPSTATUSDESC").trim());else getAllData.setCPEPSTATUSDESC("");
                    if (json_obj.has("CKRARESPONSE") && !json_obj.getString("CKRARESPONSE").equals("null"))
                        getAllData.setCKRARESPONSE(json_obj.getString("CKRARESPONSE").trim());else getAllData.setCKRARESPONSE("");
                    if (json_obj.has("CORGPERSONIPV") && !json_obj.getString("CORGPERSONIPV").equals("null"))
                        getAllData.setCORGPERSONIPV(json_obj.getString("CORGPERSONIPV").trim());else getAllData.setCORGPERSONIPV("");
                    if (json_obj.has("CORGPERSONIPV") && !json_obj.getString("CORGPERSONIPV").equals("null"))
                        getAllData.setCORGPERSONIPV(json_obj.getString("CORGPERSONIPV").trim());else getAllData.setCORGPERSONIPV("");
                    if (json_obj.has("CIPVPERSONDESIGNATION") && !json_obj.getString("CIPVPERSONDESIGNATION").equals("null"))
                        getAllData.setCIPVPERSONDESIGNATION(json_obj.getString("CIPVPERSONDESIGNATION").trim());else getAllData.setCIPVPERSONDESIGNATION("");
                    if (json_obj.has("CNAMEOFPERSONDOINGIPV") && !json_obj.getString("CNAMEOFPERSONDOINGIPV").equals("null"))
                        getAllData.setCNAMEOFPERSONDOINGIPV(json_obj.getString("CNAMEOFPERSONDOINGIPV").trim());else getAllData.setCNAMEOFPERSONDOINGIPV("");
                    // DDOCIPVDATE is stored as received, without Enc.Date, unlike the other date
                    // keys.
                    if (json_obj.has("DDOCIPVDATE") && !json_obj.getString("DDOCIPVDATE").equals("null"))
                        getAllData.setDDOCIPVDATE(json_obj.getString("DDOCIPVDATE").trim());else getAllData.setDDOCIPVDATE("");
                    if (json_obj.has("CDOCIPVCODE") && !json_obj.getString("CDOCIPVCODE").equals("null"))
                        getAllData.setCDOCIPVCODE(json_obj.getString("CDOCIPVCODE").trim());else getAllData.setCDOCIPVCODE("");
                    // The two OCR-done flags go only to Constants and are not stored in the row.
                    // When a flag is absent, its Constants value is cleared to "".
                    if (json_obj.has("CKYCOCRDONE") && !json_obj.getString("CKYCOCRDONE").equals("null"))
                        Constants.OcrKyccheck = json_obj.getString("CKYCOCRDONE").trim();
                    else{
                        Constants.OcrKyccheck = "";}

                    if (json_obj.has("CPROFILEOCRDONE") && !json_obj.getString("CPROFILEOCRDONE").equals("null"))
                        Constants.OcrProfile = json_obj.getString("CPROFILEOCRDONE").trim();
                    else{
                        Constants.OcrProfile = "";}

                    // A row is added only after all its keys are read, so a JSON error inside a
                    // row leaves that row out.
                    arrayEKYCList.add(getAllData);
                }
            }
        } catch (Exception ex) {
            // Swallowed. A malformed reply or a missing GT key leaves arrayEKYCList as the old
            // list when the failure comes before the reassignment, and as the new, partly filled
            // list otherwise.
            ex.getMessage();
        }
    }

    /**
     * Records the captured document with the server and then continues to OCR: the SaveData reply
     * makes the handler call getOCR 100 ms later. The tcDocdetails value is built from
     * Constants.imageFor and Constants.cameraFileName.
     */
    private void methodSaveImageData() {
        try {
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting
            // NullPointerException is caught here, so the request still goes out, because this try
            // only hides the keyboard.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            String value = "";
            // The value takes the form prefix~1~file~N|, with the prefix chosen by document type:
            // "1" for Pan_Card, "3" for Aadhaar, licence, passport and voter ID, and "5" for the
            // cheque. Example: cameraFileName "PAN_CARDIMG_x.png" gives
            // "1~1~PAN_CARDIMG_x.png~N|". Any other imageFor leaves the value "", which is still
            // sent.
            if (Constants.imageFor.equalsIgnoreCase("Pan_Card")) {
                value = "1~1~" + Constants.cameraFileName + "~N|";
            } else if (Constants.imageFor.equalsIgnoreCase("Aadhar_Card") || Constants.imageFor.equalsIgnoreCase("Driving_License") || Constants.imageFor.equalsIgnoreCase("PASSPORT") || Constants.imageFor.equalsIgnoreCase("VOTERID")) {
                value = "3~1~" + Constants.cameraFileName + "~N|";
            }
            else if (Constants.imageFor.equalsIgnoreCase("Cheque_With_Signature")) {
                value = "5~1~" + Constants.cameraFileName + "~N|";
            }
            // Set before the call because the reply handler reads requestType when the reply comes
            // back.
            requestType = "SaveData";
            // Eight parameters, in the order the UpdateDocumentDetails call receives them.
            // lcBranchId is sent as "".
            PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            pros[0].setName("lcFirmNumber");
            pros[0].setValue(Constants.ConLDFirmNum);
            pros[1].setName("lcFinancialYear");
            pros[1].setValue(Constants.ConLDFinYrs);
            pros[2].setName("lcBranchId");
            pros[2].setValue("");
            pros[3].setName("lcDataString");
            pros[3].setValue(Constants.LD_ConStr);
            pros[4].setName("tnAngleselection");
            pros[4].setValue(Constants.EKyc);
            pros[5].setName("tcFormcode");
            pros[5].setValue(Constants.eKycFormNumber);
            pros[6].setName("tcFilePath");
            pros[6].setValue(Constants.EkycFilePath);
            pros[7].setName("tcDocdetails");
            pros[7].setValue(value);
            // The call runs on a new thread, so failures inside it do not reach the catch below.
            // That catch covers only the building of the parameters.
            initiateSerViceCallUpload("UpdateDocumentDetails", pros);
        } catch (Exception e) {
            // The exception is copied to a final local so the posted Runnable can read it. 100 ms
            // later on the main looper, the Runnable clears FLAG_NOT_TOUCHABLE, shows the message
            // and dismisses the dialog.
            final Exception error = e;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(NewMainClass.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, 100);
        }
    }

    /**
     * Asks GetOCRResult for the uploaded file, identified by Constants.cameraFileName and
     * Constants.imageFor. The reply is parsed by jsonparsingOcr 1000 ms after it arrives. The
     * SaveData and upload replies call this method, so it runs after the file has been sent.
     */
    public void getOCR() {
        try {
            progressDialog.show();
            requestType = "getocr";
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // cFormCode carries encodedDocument, which at this point holds the uploaded Base64
            // payload, or "PAN" after the upload tile set it.
            PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            pros[0].setName("cFormCode");
            pros[0].setValue(encodedDocument);
            pros[1].setName("cImageFileName");
            pros[1].setValue(Constants.cameraFileName);
            pros[2].setName("cImageFor");
            pros[2].setValue(Constants.imageFor);
            initiateSerViceCallUpload("GetOCRResult", pros);
        } catch (Exception ex) {
            ex.getMessage();
            Log.d("getocr", ex.getMessage());
            final Exception finalException = ex;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(NewMainClass.this,  finalException.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, 100);
        }
    }

    /**
     * Runs restart checks when the activity is recreated from saved state, then lays out the grid
     * and the six tab fragments and wires the grid, the help icon and the DigiLocker button.
     * Fragments are added once and switched by hide and show, so each keeps its state while the
     * user moves between tiles.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_e_kyc);
        // A non-null bundle means the activity is being recreated. If Constants.LD_UID is empty at
        // that point, the app is relaunched through restartApp. Otherwise it is relaunched when
        // the top running task belongs to another package.
        if (bundle != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NewMainClass.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for at most one task, the most recent, and the check
                // reads its top activity's package name.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    String packageName = componentInfo.getPackageName();
                    if (!packageName.equals(getPackageName())) {
                        restartApp(NewMainClass.this);
                    }
                }
            }
        }
        try {
            gridView = findViewById(R.id.simpleGridView);
            formCodeText = findViewById(R.id.txtFormCode);
            helpImage = findViewById(R.id.imghelp);
            pdfView = findViewById(R.id.pdfView);
            // The stored form number is decrypted for display here. Requests send
            // Constants.eKycFormNumber unchanged as tcFormcode.
            String formCode = AESUtils.decrypt(Constants.eKycFormNumber);
            formCodeText.setText("Form Code : " + formCode);
            // The saved application (kept by EKycOpenAccount) is parsed before the tabs read it.
            new NewMainClass$3(this).run();
            bankFragment = new EKycBankFragment();
            profileFragment = new EKycProfileCreationFragment();
            new EKycUploadDocFragment();
            kycCheckFragment = new EKycCheckFragment();
            new EKYCTradingFragment();
            new EKYCNomineUtil();
            // Built before the grid is wired, so the first tile or help tap finds it ready.
            // Request starters and reply handlers call show, dismiss and cancel on it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            designSettings();
            // Optional tiles appear only when their Constants flag is "1". Example: ShowBank "1",
            // ShowTrading "0" and ShowNominee "1" give five tiles at grid positions 0 to 4: KYC
            // Check, Profile Creation, Bank & Income, Nominee Details, Upload Document. The titles
            // still keep their indexes 0 to 5 in tabTitles.
            dashboardItems = new ArrayList();
            for (int i = 0; i < tabTitles.length; i++) {
                Getsetdash getsetdash = new Getsetdash();
                if (tabTitles[i].equalsIgnoreCase("Bank & Income")) {
                    if (Constants.EKyc_ShowBank.equalsIgnoreCase("1")) {
                        getsetdash.set_name(tabTitles[i]);
                        getsetdash.set_img(tabIcons1[i]);
                        dashboardItems.add(getsetdash);
                    }
                } else if (tabTitles[i].equalsIgnoreCase("Trading and Segment")) {
                    if (Constants.EKyc_ShowTrading.equalsIgnoreCase("1")) {
                        getsetdash.set_name(tabTitles[i]);
                        getsetdash.set_img(tabIcons1[i]);
                        dashboardItems.add(getsetdash);
                    }
                } else if (tabTitles[i].equalsIgnoreCase("Nominee Details")) {
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        getsetdash.set_name(tabTitles[i]);
                        getsetdash.set_img(tabIcons1[i]);
                        dashboardItems.add(getsetdash);
                    }
                } else {
                    getsetdash.set_name(tabTitles[i]);
                    getsetdash.set_img(tabIcons1[i]);
                    dashboardItems.add(getsetdash);
                }
            }
            kycCheckTab = new EKycCheckFragment();
            profileTab = new EKycProfileCreationFragment();
            bankTab = new EKycBankFragment();
           tradingTab = new EKYCTradingFragment();
             nomineeTab = new EKYCNomineUtil();
            uploadTab=new EKycUploadDocFragment();
            // The adapter receives the filtered list, so grid positions follow the shown tiles,
            // not tabTitles.
            dashboardAdapter = new CustAdaGridKyc(this, dashboardItems);
            gridView.setAdapter(dashboardAdapter);
            // Both fields hold the same manager.
            supportFragmentManager = getSupportFragmentManager();
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction();
            // Each fragment is added under the tag that currentTabTag uses, in its own committed
            // transaction. commit schedules the work on the main thread, so the fragments attach
            // after onCreate returns. Only the KYC tab is left unhidden, so it shows first.
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, kycCheckTab, "kyc").hide(profileTab).commit();
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, profileTab, "profile").hide(profileTab).commit();
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, bankTab, "bank").hide(bankTab).commit();
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, tradingTab, "trading").hide(tradingTab).commit();
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, nomineeTab, "nominee").hide(nomineeTab).commit();
            supportFragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, uploadTab, "upload").hide(uploadTab).commit();
            // The starting state makes the KYC tab the visible one. The runOnUiThread block at the
            // end may move the grid selection to index 1 when DigiLocker is off.
            dashboardAdapter.setSelectedIndex(0);
            currentTabTag = "kyc";
            currentFragment = kycCheckTab;
            // The DigiLocker button asks the server for a KYC gateway session, then opens the
            // gateway page with it; its result comes back through onResume.
            findViewById(R.id.btnTorvenor).setOnClickListener(v -> ServicegetDigilockerKYCrequest());
            // Help option codes by tab: kyc gives "PAN", profile and bank give "BK", trading
            // "TRD", nominee "NOM" and upload "UPL". An unknown tag falls back to "PAN".
            helpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTabTag.equalsIgnoreCase("kyc")) {
                        getHelp("PAN");
                    } else if (currentTabTag.equalsIgnoreCase("profile")) {
                        getHelp("BK");
                    } else if (currentTabTag.equalsIgnoreCase("bank")) {
                        getHelp("BK");
                    } else if (currentTabTag.equalsIgnoreCase("trading")) {
                        getHelp("TRD");
                    } else if (currentTabTag.equalsIgnoreCase("nominee")) {
                        getHelp("NOM");
                    } else if (currentTabTag.equalsIgnoreCase("upload")) {
                        getHelp("UPL");
                    } else {
                        getHelp("PAN");
                    }
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are matched by their name against tabTitles rather than by grid
                    // position, because left-out optional tabs shift positions. The titles double
                    // as keys here and in gridclick, so renaming one means changing every
                    // comparison.
                    String itemText = ((Getsetdash) dashboardItems.get(position)).get_name();
                    // The KYC tile opens without a gridclick check, because it is the first step.
                    if (itemText.equals(tabTitles[0])) {
                        supportFragmentManager.beginTransaction().hide(currentFragment).show(kycCheckTab).commit();
                        currentFragment = kycCheckTab;
                        // The index passed is the tab's fixed place in tabTitles, not its grid
                        // position.
                        dashboardAdapter.setSelectedIndex(0);
                        currentTabTag = "kyc";
                    } else if (itemText.equals(tabTitles[1])) {

                        // gridclick shows a toast and returns false when the previous step's flag
                        // is empty, and the visible tab stays as it was.
                        Boolean tabCompleted = gridclick("Profile Creation");
                        if (tabCompleted) {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(profileTab).commit();
                            currentFragment = profileTab;
                            dashboardAdapter.setSelectedIndex(1);
                            currentTabTag = "profile";
                        }
                    } else if (itemText.equals(tabTitles[2])) {
                        Boolean tabCompleted = gridclick("Bank & Income");
                        if (tabCompleted) {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(bankTab).commit();
                            currentFragment = bankTab;
                            dashboardAdapter.setSelectedIndex(2);
                            currentTabTag = "bank";
                        }
                    } else if (itemText.equals(tabTitles[3])) {
                        Boolean tabCompleted = gridclick("Trading and Segment");
                        if (tabCompleted) {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(tradingTab).commit();
                            currentFragment = tradingTab;
                            dashboardAdapter.setSelectedIndex(3);
                            currentTabTag = "trading";
                        }
                    } else if (itemText.equals(tabTitles[4])) {
                        Boolean tabCompleted = gridclick("Nominee Details");
                        if (tabCompleted) {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(nomineeTab).commit();
                            currentFragment = nomineeTab;
                            dashboardAdapter.setSelectedIndex(4);
                            currentTabTag = "nominee";
                        }
                    } else if (itemText.equals(tabTitles[5])) {
                        Boolean tabCompleted = gridclick("Upload Document");
                        if (tabCompleted) {
                            supportFragmentManager.beginTransaction().hide(currentFragment).show(uploadTab).commit();
                            currentFragment = uploadTab;
                            dashboardAdapter.setSelectedIndex(5);
                            currentTabTag = "upload";
                            // With a known PAN number, opening the upload tile prepares the PAN
                            // file name. Example: ekycNameasPan " a b " and EkycPannumber "x1"
                            // give "A B_X1.png". encodedDocument becomes "PAN", which getOCR later
                            // sends as cFormCode unless a new pick replaces it.
                            if (!Constants.EkycPannumber.equalsIgnoreCase("")) {
                                String pan = "PAN";
                                encodedDocument = pan;
                                Constants.cameraFileName = Constants.ekycNameasPan.trim().toUpperCase() + "_" + Constants.EkycPannumber.trim().toUpperCase() + ".png";
                            }
                        }
                    }
                }
            });
            // A DigiLocker flag of "0" hides the Torvenor button and selects grid index 1. Any other
            // value shows the button and selects index 0.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    designSettings();
                    if (Constants.EKyc_DigiLocker.equalsIgnoreCase("0")) {
                        dashboardAdapter.setSelectedIndex(1);
                        findViewById(R.id.btnTorvenor).setVisibility(View.GONE);
                    } else {
                        dashboardAdapter.setSelectedIndex(0);
                        findViewById(R.id.btnTorvenor).setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception ex) {
            // Setup failures are swallowed, leaving the screen partly wired.
            ex.getMessage();
        }
    }
    /**
     * Sends encodedDocument and Constants.cameraFileName to UploadDocimageData. The upload reply
     * then uses the document type and the OCR document lists in Constants to decide whether to
     * call getOCR or to offer the proceed dialog.
     */
    public void uploadDocuments() {
        try {
            progressDialog.show();
            requestType = "upload";
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // The caller sets both values first: onActivityResult and the PDF password dialog set
            // the file name and the payload just before calling this.
            PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo()};
            pros[0].setName("lcBase64");
            pros[0].setValue(encodedDocument);
            pros[1].setName("tcFileName");
            pros[1].setValue(Constants.cameraFileName);
            initiateSerViceCallUpload("UploadDocimageData", pros);
        } catch (Exception ex) {
            ex.getMessage();
            Log.d("UploadDocument", ex.getMessage());
            final Exception finalException = ex;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(NewMainClass.this,  finalException.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, 100);
        }
    }

    /**
     * Asks for the password of a protected PDF and repeats the check with it. When
     * PdfUtils.isPasswordProtected2 with the entered password reports false, the file is uploaded
     * with the password placed inside its name. A wrong password comes back as an exception whose
     * message selects the retry toast.
     */
    public void showpdfPassword(Uri uri, String filePath) {

        pdfPasswordDialog = new Dialog(NewMainClass.this, R.style.Theme_Dialog);
        pdfPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdfPasswordDialog.setCancelable(true);
        pdfPasswordDialog.setContentView(R.layout.popup_pdf_password);
        EditText edtOtp = pdfPasswordDialog.findViewById(R.id.edtOtp);
        submitOtpButton = pdfPasswordDialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = pdfPasswordDialog.findViewById(R.id.btnCancel);
        pdfMainLayout = pdfPasswordDialog.findViewById(R.id.MainLayout);
        // Only the background differs between light and dark mode; both branches give the buttons
        // the light gradient.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(pdfMainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(pdfMainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfPasswordDialog.dismiss();
            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows an alert and keeps the dialog open.
                if (edtOtp.getText().toString().equalsIgnoreCase("")) {
                    AndroidUtils.alertMsg("Please Enter Password", NewMainClass.this);
                    edtOtp.requestFocus();
                } else {
                    try {
                        String pin = edtOtp.getText().toString().trim();
                        // A true result with the entered password means the file still counts as
                        // protected, so a toast says so and nothing is uploaded.
                        boolean PP = PdfUtils.isPasswordProtected2(NewMainClass.this, filePath, pin);
                        if (PP) {
                            Toast.makeText(NewMainClass.this, "pdf is password protected", Toast.LENGTH_SHORT).show();

                        } else {
                            // Name format: upper-cased imageFor, "PDF", a 14-digit ddMMyyyyHHmmss
                            // stamp, ".pdf", then the password between "$" signs. Example:
                            // imageFor "Pan_Card" and password "p1" give "PAN_CARDPDF" + stamp +
                            // ".pdf$p1$". PDFs picked without a password carry "$N$" in the same
                            // place.
                            String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                            Constants.cameraFileName = Constants.imageFor.toUpperCase() + "PDF" + timeStamp + ".pdf$" + pin + "$";
                            encodedDocument = encodeFileToBase64Binary(new File(filePath), uri);
                            uploadDocuments();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // The message must match this text, ignoring case, to show the retry
                        // toast; any other message is shown as it is. The dialog stays open, so
                        // the user can try again.
                        if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {
                            Toast.makeText(NewMainClass.this, "For Invalid password please try again", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewMainClass.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        pdfPasswordDialog.show();
    }
    /**
     * Each tab requires the previous tab's completion flag to be non-empty: Profile needs Check,
     * Bank needs Profile, Trading needs Bank, Nominee needs Trading and Upload needs Nominee (when
     * the nominee tab is shown). The first tab and any unknown name always pass.
     */
    public Boolean gridclick(String name) {
        // Starts false, so a failed check returns false after its toast. The grid listener shows a
        // tab only on true.
        Boolean tab = false;
        if (name.equalsIgnoreCase("Profile Creation")) {
            if (Constants.EkycCheckCompleted.isEmpty()) {
                Toast.makeText(this, "Please complete Kyc tab", Toast.LENGTH_SHORT).show();
            } else {
                tab = true;
            }
        } else if (name.equalsIgnoreCase("Bank & Income")) {
            if (Constants.EkycProfileCompleted.isEmpty()) {
                Toast.makeText(this, "Please complete Profile creation tab", Toast.LENGTH_SHORT).show();
            } else {
                tab = true;
            }
        } else if (name.equalsIgnoreCase("Trading and Segment")) {
            if (Constants.EkycBankIncomeCompleted.isEmpty()) {
                Toast.makeText(this, "Please complete Bank and income tab", Toast.LENGTH_SHORT).show();
            } else {
                tab = true;
            }
        } else if (name.equalsIgnoreCase("Nominee Details")) {
            if (Constants.EkycTradingCompleted.isEmpty()) {
                Toast.makeText(this, "Please complete Trading segment tab", Toast.LENGTH_SHORT).show();
            } else {
                tab = true;
            }
        } else if (name.equalsIgnoreCase("Upload Document")) {
            // Where the web config hides the nominee tab, nothing can complete it.
            if (Constants.EkycNomineeCompleted.isEmpty() && Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                Toast.makeText(this, "Please complete Nominee tab", Toast.LENGTH_SHORT).show();
            } else {
                tab = true;
            }
        } else {
            tab = true;
        }
        return tab;
    }

    /**
     * Leaving the flow resets the application state through clearValues and returns to
     * MainActivity with FLAG_ACTIVITY_CLEAR_TOP. When MainActivity is already in the task, that
     * flag removes the activities above it, this one included.
     */
    @Override
    public void onBackPressed() {
        try {
            // With showBackAlert false, the reset happens without asking, and the flag goes back
            // to true for the next session.
            if (showBackAlert) {
                AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Do you want to cancel your account opening process ?");
                alert.setIcon(R.drawable.spam);
                // The positive button is labelled "Cancel" and cancels the account opening; "Do
                // not Cancel" closes the dialog and changes nothing.
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearValues();
                        Intent intent = new Intent(NewMainClass.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                alert.setButton2("Do not Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
            } else {
                showBackAlert = true;
                clearValues();
                Intent intent = new Intent(NewMainClass.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Resets the static Constants state of an application in progress. Completion flags become "",
     * so gridclick blocks the Profile, Bank, Trading and Nominee tiles again. EKyc_ShowNominee is
     * emptied too, so the Upload check passes until that flag is "1" again. Lists are emptied with
     * clear(), so code holding these list objects sees them empty.
     */
    public void clearValues() {
        Constants.EkyAllSaveDataResponse = "";
        Constants.EkycBankFragment = "";
        Constants.EkycParameters = "";
        Constants.EkycDefaultValues = "";
        Constants.EkycAssignedUser = "";
        Constants.EKYCProfileCreationData = "";
        Constants.EKYCTradeSegData = "";
        Constants.EKYCTorvenorId = "";
        Constants.EKYCTorvenorTxnId = "";
        Constants.EKYCTorvenorIdentifier = "";
        Constants.EkycTorvenorDocId = "";
        Constants.Ekycdocument = "";
        Constants.TorvenorAadharFileDownloadName = "";
        // Status flags return to "N", share percentages to "0" and booleans to false, rather than
        // to "".
        Constants.EkycTorvenorStatus = "N";
        Constants.EkycPhotoBitmap = null;
        Constants.EkycDownloadProofURI = null;
        Constants.CEQUITYFIRM = "";
        Constants.CCOMMODITYFIRM = "";
        Constants.KycPanCheck = "N";
        Constants.TorvenorPanVerify = false;
        Constants.EkycProfileCompleted = "";
        Constants.EkycCheckCompleted = "";
        Constants.EkycNomineeCompleted = "";
        Constants.EkycBankIncomeCompleted = "";
        Constants.EkycTradingCompleted = "";
        Constants.EkycUploadCompleted = "";
        Constants.EkycNominee1Completed = "";
        Constants.EkycNominee2Completed = "";
        Constants.EkycNominee3Completed = "";
        // Nominee and guardian share percentages are reset to the text "0", not to an empty
        // string.
        Constants.NomSharePer1 = "0";
        Constants.NomSharePer2 = "0";
        Constants.NomSharePer3 = "0";
        Constants.NomGurSharePer1 = "0";
        Constants.NomGurSharePer2 = "0";
        Constants.NomGurSharePer3 = "0";
        Constants.EkycNomineeUtilTab1 = "";
        Constants.EkycNomineeUtilTab2 = "";
        Constants.EkycNomineeUtilTab3 = "";
        Constants.EkycNomineeStatus = "N";
        // NomineeOptIn is set twice in this method. The later assignment wins, so it ends as "N".
        Constants.NomineeOptIn = "";
        Constants.IsAadharDone = false;
        Constants.EkycAadharData = "";
        Constants.UserMobileNo = "";
        Constants.UserEmailId = "";
        Constants.EkycFullName = "";
        Constants.EkycMobileNumber = "";
        Constants.EkycEmailId = "";
        Constants.EkycExistingDPFlag = "";
        // The nominee document lists are cleared in place, not replaced, so earlier references see
        // the emptied lists.
        Constants.EkycNominee1arrayDocsList.clear();
        Constants.EkycNominee2arrayDocsList.clear();
        Constants.EkycNominee3arrayDocsList.clear();
        // Emptying these display flags affects the next grid build in onCreate, which shows an
        // optional tile only for "1".
        Constants.EKyc_ShowBank = "";
        Constants.EKyc_ShowTrading = "";
        Constants.EKyc_ShowIPV = "";
        Constants.EKyc = "";
        Constants.EKyc_ContactNo = "";
        Constants.EKyc_DigiLocker = "";
        Constants.EKyc_DigiLockerIdentifier = "";
        Constants.EKyc_EmailID = "";
        Constants.EKyc_MaskBankAcNo = "";
        Constants.EKyc_Pan_Verification_With = "";
        Constants.EKyc_Pan_Verification_With_Torvenor = "";
        Constants.EKyc_PhotoComparrision = "";
        Constants.EKyc_PennyDrop = "";
        Constants.EKyc_ShowNominee = "";
        Constants.EKyc_ValidatePanWithApi = "";
        Constants.eKycImageComparision = "";
        Constants.EKyc_DocumentExpiryMonth = "";
        Constants.EkycNextExpiryDate = "";
        Constants.EkycNextExpiryDate = "";
        Constants.EkycFirmNumber = "";
        Constants.EkycPannumber = "";
        Constants.EkycDob = "";
        Constants.EkycGststate = "";
        Constants.EkycNomineeTab1 = "";
        Constants.EkycNomineeTab2 = "";
        Constants.EkycNomineeTab3 = "";
        Constants.EkycTradingFragment = "";
        Constants.EkycCheckFragment = "";
        Constants.imageFor = "";
        Constants.imageForPermCorres = "";
        Constants.cameraFileName = "";
        Constants.ekycNameasPan = "";
        Constants.EkycNomineeUtilTab1 = "";
        Constants.EkycNomineeUtilTab2 = "";
        Constants.EkycNomineeUtilTab3 = "";
        Constants.EkycNomineeStatus = "N";
        Constants.NomineeOptIn = "N";
        Constants.NomineeOptOut = "N";
        Constants.IsAadharDone = false;
        Constants.EkycAadharData = "";
        Constants.EkycClientName = "";
        Constants.EkycnameasperPan="";
        Constants.EkycCvlKraResponse="";
        Constants.ekycIsKraVerified="";
        Constants.ekycPanNumberOpenAc="";
        Constants.ekycDobMatch="";
        Constants.ekycDocSubCode="";
        Constants.encryptPanNo="";
        Constants.EkycnameasperPan="";
        Constants.EkycCvlKraResponse="";
        Constants.ekycIsKraVerified="";
        Constants.ekycIsKraVerified="";
        Constants.ekycIsKraVerified="";
        Constants.IsAadharDone=false;
        Constants.ekycIsKraVerified="";
        // The OCR document lists decide in the upload reply whether OCR runs, so clearing them
        // makes the next session's uploads request OCR again.
        Constants.Nominee1Documents.clear();
        Constants.Nominee2Documents.clear();
        Constants.Nominee3Documents.clear();
        Constants.EkycPanOcrDocument.clear();
        Constants.EkycAadharOcrDocument.clear();
        Constants.EkycDrivingOcrDocument.clear();
        Constants.EkycBankOcrDocument.clear();
    }


    /**
     * Consumes the Aadhaar result once: the flag is cleared first so later resumes do not parse it
     * again. Then the profile tab is shown and Constants.EkycAadharData is parsed. Unless
     * requestType is already "downloadFile" at that moment, the parse goes on to request the
     * download.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.IsAadharDone) {
            Constants.IsAadharDone = false;
            fragmentManager.beginTransaction().hide(currentFragment).show(profileTab).commit();
            currentFragment = profileTab;
            dashboardAdapter.setSelectedIndex(1);
            jsonParsingEKYCRequestResponse(Constants.EkycAadharData);

        }
    }

    /**
     * Stores the document id from the gateway and asks the server for the request response. A
     * "Success" reply then starts the download.
     */
    public void onTorvenorKycSuccess(String documentId, String s1) {
        Log.d("Torvenor Success Response", s1 + documentId);
        Constants.EkycTorvenorDocId = documentId;
        ServicegetKYCrequestresponse();
    }

    /**
     * Logs the two arguments and shows them joined, second first, in an alert.
     */
    public void onTorvenorKycFailure(String s, String s1) {
        Log.d("Torvenor Failure Response", s1 + s);
        alertMsg(s1 + s);
    }

    /**
     * A non-cancellable alert whose OK button only closes it.
     */
    public void alertMsg(String msg) {
        final AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(msg);
        alert.setIcon(R.drawable.spam);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    /**
     * Checks the KYC request on the server, using the gateway identifier from the DigiLocker reply
     * and the document id stored by onTorvenorKycSuccess. The reply is plain text: "Success",
     * ignoring case, leads to the download, and any other text is shown as a toast.
     */
    private void ServicegetKYCrequestresponse() {

        try {
            requestType = "getresponse";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Six parameters, in the order getKYCrequestresponse takes them. The branch id here comes
        // from Constants.ConBranchId, while methodSaveImageData sends "".
        PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pros[0].setName("lcFirmNumber");
        pros[0].setValue(Constants.ConLDFirmNum);
        pros[1].setName("lcFinancialYear");
        pros[1].setValue(Constants.ConLDFinYrs);
        pros[2].setName("lcBranchId");
        pros[2].setValue(Constants.ConBranchId);
        pros[3].setName("lcDataString");
        pros[3].setValue(Constants.LD_ConStr);
        pros[4].setName("tcIdentifier");
        pros[4].setValue(Constants.EKYCTorvenorIdentifier);
        pros[5].setName("tcKycrequestID");
        pros[5].setValue(Constants.EkycTorvenorDocId);
        initiateSerViceCallUpload("getKYCrequestresponse", pros);

    }

    /**
     * The gateway session TorvenorKyc opens: the server's request id, entity id and customer
     * identifier for this form, asked with the applicant's mobile ("M") or e-mail ("E").
     */
    private void ServicegetDigilockerKYCrequest() {
        // requestType is set before sending, so the reply is handled by the digilocker branch that
        // reads the session ids.
        requestType = "digilocker";
        progressDialog.show();
        PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pros[0].setName("lcFirmnumber");
        pros[0].setValue(Constants.ConLDFirmNum);
        pros[1].setName("lcFinancialYear");
        pros[1].setValue(Constants.ConLDFinYrs);
        pros[2].setName("lcBranchId");
        pros[2].setValue(Constants.ConBranchId);
        pros[3].setName("lcDataString");
        pros[3].setValue(Constants.LD_ConStr);
        pros[4].setName("tcIdentifier");
        // Only "M" and "E", ignoring case, set a value. For any other identifier, pros[4] gets a
        // name but no value.
        if (Constants.EKyc_DigiLockerIdentifier.equalsIgnoreCase("M"))
            pros[4].setValue(Constants.EkycMobileNumber);
        else if (Constants.EKyc_DigiLockerIdentifier.equalsIgnoreCase("E"))
            pros[4].setValue(Constants.EkycEmailId);
        pros[5].setName("tcFormcode");
        pros[5].setValue(Constants.eKycFormNumber);
        initiateSerViceCallUpload("getDigilockerKYCrequest", pros);
    }

    /**
     * Downloads the record for row 0's execution request. The decoded reply fills the profile form
     * through jsonParsingEKYCRequestResponse.
     */
    private void ServicegetKYCrequestdownload() {
        try {
            requestType = "downloadFile";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            requestType = "downloadFile";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pros[0].setName("lcFirmNumber");
        pros[0].setValue(Constants.ConLDFirmNum);
        pros[1].setName("lcFinancialYear");
        pros[1].setValue(Constants.ConLDFinYrs);
        pros[2].setName("lcBranchId");
        pros[2].setValue(Constants.ConBranchId);
        pros[3].setName("lcDataString");
        pros[3].setValue(Constants.LD_ConStr);
        pros[4].setName("tcIdentifier");
        pros[4].setValue(Constants.EKYCTorvenorIdentifier);
        pros[5].setName("tcKycrequestrefid");
        // arrayReqResponse must already hold a row. With a null or empty list this line throws
        // before the request is sent, and this method does not catch the error.
        pros[5].setValue(arrayReqResponse.get(0).getExecution_request_id().trim());
        initiateSerViceCallUpload("getKYCrequestdownload", pros);
    }
    /**
     * Asks getEkycHelpdetails for the help rows of one option code. The reply goes to
     * jsonHelpParsing through the help branch.
     */
    private void getHelp(String cOption) {
        try {
            requestType = "help";
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        PropertyInfo[] pros = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo()};
        pros[0].setName("tcOption");
        pros[0].setValue(cOption);
        pros[1].setName("tcFirmnumber");
        pros[1].setValue(Constants.ConLDFirmNum);
        initiateSerViceCallUpload("getEkycHelpdetails", pros);
    }

    /**
     * Parses help rows from {"GT":[...]} and shows them as a bulleted list in a dialog on the UI
     * thread. Missing or null keys become "". An empty GT array only dismisses the progress
     * dialog.
     */
    private void jsonHelpParsing(String Resp) {
        try {
            JSONObject jsonResult = new JSONObject(Resp);
            JSONArray jsonResultArray = jsonResult.getJSONArray("GT");
            arrayHelpResponse = new ArrayList<HelpGetSet>();
            if (jsonResultArray.length() != 0) {
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    HelpGetSet getAllData = new HelpGetSet();
                    JSONObject json_obj = jsonResultArray.getJSONObject(i);
                    if (json_obj.has("CDESCRIPTION") && !json_obj.getString("CDESCRIPTION").equals("null")) {
                        getAllData.setCDESCRIPTION(json_obj.getString("CDESCRIPTION").trim());
                    } else {
                        getAllData.setCDESCRIPTION("");
                    }
                    if (json_obj.has("COPTION") && !json_obj.getString("COPTION").equals("null")) {
                        getAllData.setCOPTION(json_obj.getString("COPTION").trim());
                    } else {
                        getAllData.setCOPTION("");
                    }
                    arrayHelpResponse.add(getAllData);
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Each description becomes its own one-item list. Example: two rows
                            // "A" and "B" give "<ul><li>  A</li>\n</ul><ul><li>  B</li>\n</ul>",
                            // which Html.fromHtml renders as two bullet lines.
                            for (int i = 0; i < arrayHelpResponse.size(); i++) {
                                if (helpHtml.isEmpty()) {
                                    helpHtml = "<ul><li>  " + arrayHelpResponse.get(i).getCDESCRIPTION() + "</li>\n</ul>";
                                } else {
                                    helpHtml = helpHtml + "<ul><li>  " + arrayHelpResponse.get(i).getCDESCRIPTION() + "</li>\n</ul>";
                                }
                            }

                            final Dialog alertDialog = new Dialog(NewMainClass.this, R.style.Theme_Dialog);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.setCancelable(true);
                            alertDialog.setContentView(R.layout.ekyc_help_alert_dialog);
                            TextView helpTitle = alertDialog.findViewById(R.id.title);
                            TextView helpDescription = alertDialog.findViewById(R.id.txtDescription);
                            TextView contactNumber = alertDialog.findViewById(R.id.txtContactNumber);
                            TextView emailId = alertDialog.findViewById(R.id.txtEmailId);

                            // The dialog title comes from row 0 alone; the other rows add only
                            // their descriptions.
                            helpTitle.setText(arrayHelpResponse.get(0).getCOPTION());
                            helpDescription.setText(Html.fromHtml(helpHtml, Html.FROM_HTML_MODE_LEGACY));
                            helpDescription.setMovementMethod(new ScrollingMovementMethod());
                            contactNumber.setText(Constants.EkycEmailId);
                            emailId.setText(Constants.EkycMobileNumber);
                            // Cleared after use, so the next help request builds its list from an
                            // empty string.
                            helpHtml = "";
                            progressDialog.dismiss();
                            alertDialog.show();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                };

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, 10);
            } else {
                // With no rows there is no dialog to show, so this only closes the progress dialog
                // on the main looper.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                            ex.getMessage();
                            progressDialog.dismiss();
                        }
                    }
                };

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, 10);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Offers gallery, PDF and camera sources for a document. The chosen source is started with
     * startActivityForResult on the activity passed in, so results reach that activity's
     * onActivityResult. The request codes are RESULT_LOAD_IMG for the gallery, 7 for a PDF and
     * NewIPVDocuments.RESULT_CAPTURE_IMG for the camera, the same three that onActivityResult here
     * handles.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_camera_attachment);

        LinearLayout llGallery = dialog.findViewById(R.id.gallery);
        LinearLayout llDocuments = dialog.findViewById(R.id.doc);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        LinearLayout llCamera = dialog.findViewById(R.id.llcamera);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on external images returns a content Uri, which onActivityResult
                // resolves through the content resolver.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(i, RESULT_LOAD_IMG);
                dialog.dismiss();
            }
        });

        llDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.startActivityForResult(intent, 7);
                dialog.dismiss();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                    String timeStamp = sdf.format(new Date());
                    // The file name is fixed before the camera starts and kept in
                    // Constants.cameraFileName, because onActivityResult rebuilds the file path
                    // from that value. Example: imageFor "Pan_Card" gives "Pan_CardIMG_" + stamp +
                    // ".png", with the case kept.
                    fileName = Constants.imageFor + "IMG_" + timeStamp + ".png";
                    Constants.cameraFileName = fileName;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // FileProvider.getUriForFile needs this authority to match a provider declared
                    // in the manifest, with the Pictures path covered by its paths. Otherwise it
                    // throws IllegalArgumentException, which the catch below receives.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.obtanex.drawerwithswipetabs.fileprovider", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.cameraFileName)));
                    activity.startActivityForResult(intent, NewIPVDocuments.RESULT_CAPTURE_IMG);
                    dialog.dismiss();
                } catch (Exception e) {
                    AppUtils.logError(e, "CameraIPV");
                }
            }
        });
        // The PDF row is hidden before the dialog shows, so only the gallery and the camera can be
        // chosen from it.
        llDocuments.setVisibility(View.GONE);
        dialog.show();

    }

    /**
     * Runs one SOAP action on a new thread. It builds the request with
     * WebServiceClient.createRequest, passes the parameter array to AsyncHttpCallApiTest and
     * routes the reply through handleResponseAsyncCallForKYCTab. That handler branches on
     * requestType as it stands when the reply arrives.
     */
    public void initiateSerViceCallUpload(final String action, final PropertyInfo[] propertyInfoArr) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    AppDataRequest myRequest = WebServiceClient.createRequest(action, NewMainClass.this);
                    new WebServiceClient.AsyncHttpCallApiTest(action, myRequest, new WebServiceClient.WebServiceHandler() {
                        @Override
                        public boolean handleResponse(String response) { return handleResponseAsyncCallForKYCTab(response); } }).execute(propertyInfoArr);
                } catch (Exception ex) {
                    // Failures while creating or starting the request are swallowed here, and the
                    // reply handler does not run for them.
                    try {ex.getMessage(); } catch (Exception ex1) {}
                }
            }

            // Dispatches the service response according to the pending request type
            private boolean handleResponseAsyncCallForKYCTab(final String response) {
                // An empty reply, or one starting with "error" ignoring case, stops here with a
                // toast and a cancelled dialog, before requestType is looked at.
                if (response.isEmpty()) {
                    Toast.makeText(NewMainClass.this, "Failed to connect Server", Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                    return true;
                }
                if (response.toLowerCase().startsWith("error")) {
                    Toast.makeText(NewMainClass.this, "Error occurred while calling WebService", Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                    return true;
                }
                // help and allData replies are parsed at once. SaveData, getocr and upload replies
                // are handled by Runnables posted to the main looper with delays of 100, 1000 and
                // 10 ms.
                if(requestType.equalsIgnoreCase("help")){
                    jsonHelpParsing(response);
                }else if (requestType.equalsIgnoreCase("SaveData")) {
                    // SaveData chains to OCR. The dialog is cancelled at the end of this handler,
                    // and getOCR shows it again when the Runnable runs.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getOCR();
                            } catch (Exception ex) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ex.getMessage();
                                progressDialog.dismiss();
                            }
                        }
                    };

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 100);

                } else if (requestType.equalsIgnoreCase("getocr")) {

                    // The OCR reply is parsed one second after it arrives. A failure here clears
                    // FLAG_NOT_TOUCHABLE and dismisses the dialog.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                jsonparsingOcr(response);
                            } catch (Exception ex) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ex.getMessage();
                                progressDialog.dismiss();
                            }
                        }
                    };

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 1000);

                }else if (requestType.equalsIgnoreCase("upload")) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The reply texts "DB table not found" and "Error" lead to the OCR
                                // preference toast; other replies count as a successful upload.
                                if(!response.equalsIgnoreCase("DB table not found") && !response.equalsIgnoreCase("Error")){
                                    // OCR runs when the document type has no OCR result yet in its
                                    // Constants list. The checks go in order and the first match
                                    // wins. Example: "PASSPORT|Permanent" with
                                    // EkycAadharOcrDocument empty matches the fourth test and runs
                                    // OCR; with that list filled, it falls through to the proceed
                                    // dialog. "Driving_License|Permanent" with the Aadhaar list
                                    // filled but EkycDrivingOcrDocument empty reaches the fifth
                                    // test and runs OCR.
                                    if((Constants.imageForPermCorres.equalsIgnoreCase("Pan_Card")&&(Constants.EkycPanOcrDocument.isEmpty()))){
                                        getOCR();
                                    }
                                    else if((Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Permanent")||Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Permanent")) && Constants.EkycAadharOcrDocument.isEmpty()){
                                        getOCR();
                                    }
                                    else if(Constants.imageForPermCorres.equalsIgnoreCase("Cheque_With_Signature|Permanent") && (Constants.EkycBankOcrDocument.isEmpty())){
                                        getOCR();
                                    }
                                    else if((Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("Aadhar_Card|Permanent")||Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Permanent")||Constants.imageForPermCorres.equalsIgnoreCase("PASSPORT|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("PASSPORT|Permanent")||Constants.imageForPermCorres.equalsIgnoreCase("VOTERID|Correspondence")||Constants.imageForPermCorres.equalsIgnoreCase("VOTERID|Permanent")) && Constants.EkycAadharOcrDocument.isEmpty()){
                                        getOCR();
                                    }
                                    else if (Constants.imageForPermCorres.equalsIgnoreCase("Driving_License|Permanent")&&(Constants.EkycDrivingOcrDocument.isEmpty())){
                                        getOCR();
                                    }
                                    else
                                    if(showBackAlert){
                                        // With showBackAlert true, the user is told the rest can
                                        // be finished later. "Proceed" switches to the profile
                                        // tab, and "Cancel" stays on the current tab.
                                        AlertDialog alert = new AlertDialog.Builder(NewMainClass.this, R.style.MyAlertDialogTheme).create();
                                        alert.setTitle("Alert");
                                        alert.setCancelable(false);
                                        alert.setMessage("You can proceed further (or) complete your account opening process any time later");
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton(AlertDialog.BUTTON_POSITIVE, "Proceed", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                fragmentManager.beginTransaction().hide(currentFragment).show(profileTab).commit();
                                                currentFragment = profileTab;
                                                dashboardAdapter.setSelectedIndex(1);
                                                currentTabTag = "profile";
                                            }
                                        });
                                        alert.setButton2("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alert.show();
                                    }else{
                                        progressDialog.dismiss();
                                    }
                                }
                                else {
                                    // Shown when the upload reply reports the missing table; the
                                    // dialog is dismissed and no OCR request is sent.
                                    Toast.makeText(NewMainClass.this, "Please Go to preference & enable the OCR feature", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            } catch (Exception ex) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ex.getMessage();
                                progressDialog.dismiss();
                            }
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 10);

                } else if (requestType.equalsIgnoreCase("allData")) {
                    jsonParsingAllKycData(response);
                }
                else if(requestType.equalsIgnoreCase("getresponse")){
                    if(response.equalsIgnoreCase("Success")) {
                        startKycDownload(NewMainClass.this);
                    } else{
                        Toast.makeText(NewMainClass.this, response, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                else if (requestType.equalsIgnoreCase("digilocker")) {
                    // "99~{"GT":[{"id","entity_id","customer_identifier"}]}"; the last row wins.
                    if (response.startsWith("99~")) {
                        // Parse failures in the session reply are swallowed and TorvenorKyc is not
                        // started. Ids read from earlier rows may already be stored in Constants
                        // by then.
                        try {
                            JSONArray rows = new JSONObject(response.split("\\~")[1]).getJSONArray("GT");
                            for (int i = 0; i < rows.length(); i++) {
                                Constants.EKYCTorvenorId = rows.getJSONObject(i).optString("id").trim();
                                Constants.EKYCTorvenorTxnId = rows.getJSONObject(i).optString("entity_id").trim();
                                Constants.EKYCTorvenorIdentifier = rows.getJSONObject(i).optString("customer_identifier").trim();
                            }
                            // TorvenorKyc starts only when at least one row was read, so the three
                            // Constants ids are set before it starts.
                            if (rows.length() != 0) {
                                startActivity(new Intent(NewMainClass.this, TorvenorKyc.class));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        // A reply without the "99~" prefix is shown as it is in an alert.
                        alertMsg(response);
                    }
                }
                else if (requestType.equalsIgnoreCase("downloadFile")) {
                    // The download reply arrives encoded. Encryption.decodeData must yield the
                    // {"GT":[...]} text the parser expects; otherwise the parser's catch drops it
                    // without a message.
                    String decoded = Encryption.decodeData(response);

                    jsonParsingEKYCRequestResponse(decoded);
                }
                // Cancels the dialog for every routed request type, including SaveData, whose
                // Runnable later shows it again through getOCR.
                progressDialog.cancel();
                return true;
            }
        }).start();
    }

    /**
     * Picks the gradient from Constants.isDarkMOdeOn. onCreate calls it twice: once during setup
     * and again inside the posted runOnUiThread block.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The "textValue" key is not read in this class. For onCreate, what matters is that the
     * restored bundle is non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("textValue", "App getting crashed");
    }

    /**
     * Handles the three document sources from showDialog. Each path ends with encodedDocument and
     * Constants.cameraFileName set and a call to uploadDocuments. The "$...$" suffix on the file
     * name carries "N" or, for a protected PDF, the password. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Emptied so a failed pick does not leave an earlier payload in place for the next
            // upload.
            encodedDocument = "";
            if (requestCode == RESULT_LOAD_IMG) {
                try {
                    Uri selectedImage = data.getData();
                    new File(selectedImage.getPath());
                    // A null cursor from the resolver throws on a following line, and the pick
                    // ends in the generic "Invalid image type" toast.
                    Cursor returnCursor = getContentResolver().query(selectedImage, null, null, null, null);
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    returnCursor.moveToFirst();
                    fileName = returnCursor.getString(nameIndex);
                    returnCursor.close();
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                    String timeStamp = sdf.format(new Date());
                    // decodeStream returns null for data it cannot decode. encodeImage then throws
                    // on the null bitmap, which gives the same toast.
                    Bitmap yourSelectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                    Constants.contentType = data.getData().getPath();
                    encodedDocument = encodeImage(yourSelectedImage);
                    // Example: imageFor "Pan_Card" gives "PAN_CARDImage" + stamp + ".png$N$".
                    fileName = Constants.imageFor.toUpperCase() + "Image" + timeStamp + ".png$N$";
                    Constants.cameraFileName = fileName;
                    uploadDocuments();
                } catch (FileNotFoundException fnfe) {
                    fnfe.printStackTrace();
                    Toast.makeText(NewMainClass.this, "Something went wrong", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(NewMainClass.this, "Invalid image type", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 7) {
                try {
                    Uri uri = data.getData();

                    String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                    // FileUtils.getRealPath turns the content Uri into a file path. The password
                    // check and the buffer size in encodeFileToBase64Binary both use that path,
                    // while the bytes themselves are still read from the Uri.
                    String filePath = FileUtils.getRealPath(NewMainClass.this, uri);

                    try {
                        // The check may report protection by returning true or by throwing with
                        // the password message; both end with pdfPasswordProtected true.
                        pdfPasswordProtected = PdfUtils.isPasswordProtected2(NewMainClass.this, filePath);
                    } catch (Exception e) {
                        e.getMessage();
                        e.getMessage();
                        if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {
                            pdfPasswordProtected = true;
                        }
                    }

                    // The Uri and the path are handed to the password dialog, so the retry can
                    // encode the same file once the password is accepted.
                    if (pdfPasswordProtected) {
                        Toast.makeText(NewMainClass.this, "pdf is password protected", Toast.LENGTH_SHORT).show();
                        Log.d("PDF", "pdf is password protected");
                        try {
                            showpdfPassword(uri, filePath);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        // Example: imageFor "Aadhar_Card" gives "AADHAR_CARDPDF" + stamp +
                        // ".pdf$N$".
                        fileName = Constants.imageFor.toUpperCase() + "PDF" + timeStamp + ".pdf$N$";
                        Constants.cameraFileName = fileName;
                        encodedDocument = encodeFileToBase64Binary(new File(filePath), uri);
                        uploadDocuments();
                    }
                } catch (Exception ex1) {
                    ex1.getMessage();
                    // Failures on the PDF path outside the password check end in this toast.
                    Toast.makeText(NewMainClass.this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                }
            }else if (requestCode == NewIPVDocuments.RESULT_CAPTURE_IMG) {

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                    sdf.format(new Date());
                    // The capture is read back from the public Pictures directory under
                    // Constants.cameraFileName, the name showDialog gave the camera.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.cameraFileName);
                    Uri filePath1 = Uri.fromFile(new File(file.getAbsolutePath()));

                    Bitmap originalBitmap = null;
                    try {
                        // MediaStore.Images.Media.getBitmap loads the full-size capture. A missing
                        // file or a read error is only printed, and no upload happens then.
                        originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath1);
                        encodedDocument = encodeImage(originalBitmap);
                        // "$N$" is appended after encoding, so the camera file on disk and the
                        // uploaded name differ only by this suffix.
                        Constants.cameraFileName = Constants.cameraFileName + "$N$";
                        uploadDocuments();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex1) {
                    ex1.getMessage();
                    Toast.makeText(NewMainClass.this, "Invalid image type", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 30 and then as Base64 with the DEFAULT flag, which
     * breaks the text into lines; encodeFileToBase64Binary uses NO_WRAP instead. A null bitmap
     * throws here.
     */
    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Reads the whole file into a byte array sized from the File and returns it as unwrapped
     * Base64. Example: three bytes read in full give a 4-character string. When the File's length
     * is 0, as java.io.File reports for a path it cannot find, the buffer is empty and "" is
     * returned, even if the Uri has data.
     */
    private String encodeFileToBase64Binary(File yourFile, Uri code) {
        String encodedBase64 = "";
        int size = 0;
        {
            // The long length is cast to int, so sizes above 2,147,483,647 bytes wrap. A negative
            // result makes the array allocation throw NegativeArraySizeException.
            size = (int) yourFile.length();
            byte[] bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(getContentResolver().openInputStream(code));
                int offset = 0;
                int read;
                // read may return fewer bytes than asked for, so the loop advances offset until
                // the buffer is full or the stream ends. If the stream is shorter than the File
                // length, the tail stays zero; if it is longer, the extra bytes are not read.
                while (offset < bytes.length && (read = buf.read(bytes, offset, bytes.length - offset)) != -1) {
                    offset += read;
                }
                buf.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Open and read failures are only printed, and the buffer is encoded anyway, so the
            // result can be zero-filled or partly filled rather than an error.
            encodedBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }

        return encodedBase64;
    }
}
