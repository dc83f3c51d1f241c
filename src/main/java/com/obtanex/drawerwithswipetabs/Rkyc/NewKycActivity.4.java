package com.obtanex.drawerwithswipetabs.Rkyc;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.d;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.RekycDataGetSet;
import com.obtanex.drawerwithswipetabs.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that hosts RKYCBasicFrag in frameLayoutFragmentContainer and handles clicks for its own
 * views. Its private parsing, camera and document steps are reached from outside only through the
 * static methods below.
 */
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {

    /*----------------- VARIABLE DECLARATION -----------------*/
    public static List<RekycDataGetSet> NomineeArrayList;
    /**
     * The "#" pattern prints whole numbers only, with no decimal digits and no grouping
     * separators.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#");
    public LinearLayout backgroundLayout;
    public LinearLayout backButton;
    public LinearLayout basicButton;
    public LinearLayout emailLayout;
    public LinearLayout addressLayout;
    public LinearLayout addressLayout2;
    public LinearLayout dematLayout;
    public RKYCBasicFrag basicFragment;
    public SegmentActivationDeactivationUtil segmentActivationUtil;
    public boolean refreshRequired = false;
    /**
     * Stays null until setHandler is called, and getHandler returns it as is.
     */
    private Handler handler;
    /**
     * Starts as "" and changes only through setImageName, so it is never null unless a caller
     * passes null.
     */
    private String imageName = "";

    /**
     * Method used to parse the JSON response for nominee details
     * @param response JSON string holding the nominee list under "GT"
     */
    private void jsonParsingNominee(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws if "GT" is missing or is not an array. That lands in the catch
            // below before anything is posted, so no fragment is shown and NomineeArrayList keeps
            // its previous value.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // The list is replaced before any entry is read. If an entry fails partway, the list
            // keeps the entries read before it and the UI Runnable is never posted.
            NomineeArrayList = new ArrayList<>();
            new DecimalFormat("#");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RekycDataGetSet arrayListGetSet = new RekycDataGetSet();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Encryption encryption = new Encryption();

                    // With org.json, getString on a JSON null returns the text "null". This test
                    // therefore maps a missing key, a JSON null and the literal string "null" all
                    // to "". The same applies to every field below, so the getters used later can
                    // be trimmed without a null check.
                    if (jsonObject1.has("NNOMINEENO") && !jsonObject1.getString("NNOMINEENO").equals("null")) {
                        arrayListGetSet.setNNOMINEENO(jsonObject1.getString("NNOMINEENO"));
                    } else {
                        arrayListGetSet.setNNOMINEENO("");
                    }
                    if (jsonObject1.has("CNOMINEEPREFIX") && !jsonObject1.getString("CNOMINEEPREFIX").equals("null")) {
                        arrayListGetSet.setCNOMINEEPREFIX(jsonObject1.getString("CNOMINEEPREFIX"));
                    } else {
                        arrayListGetSet.setCNOMINEEPREFIX("");
                    }
                    if (jsonObject1.has("CNOMINEENAME") && !jsonObject1.getString("CNOMINEENAME").equals("null") && !jsonObject1.getString("CNOMINEENAME").equals(null)) {
                        arrayListGetSet.setCNOMINEENAME(jsonObject1.getString("CNOMINEENAME"));
                    } else {
                        arrayListGetSet.setCNOMINEENAME("");
                    }
                    if (jsonObject1.has("CNOMINEERELATIONSHIP") && !jsonObject1.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        arrayListGetSet.setCNOMINEERELATIONSHIP(jsonObject1.getString("CNOMINEERELATIONSHIP"));
                    } else {
                        arrayListGetSet.setCNOMINEERELATIONSHIP("");
                    }
                    if (jsonObject1.has("CNOMINEEPANNO") && !jsonObject1.getString("CNOMINEEPANNO").equals("null")) {
                        arrayListGetSet.setCNOMINEEPANNO(jsonObject1.getString("CNOMINEEPANNO"));
                    } else {
                        arrayListGetSet.setCNOMINEEPANNO("");
                    }
                    if (jsonObject1.has("DTNOMINEEDOB") && !jsonObject1.getString("DTNOMINEEDOB").equals("null")) {
                        // Dates are trimmed and passed through Encryption.Date before being
                        // stored. Every other field is stored exactly as received.
                        arrayListGetSet.setDTNOMINEEDOB(encryption.Date(jsonObject1.getString("DTNOMINEEDOB").trim()));
                    } else {
                        arrayListGetSet.setDTNOMINEEDOB("");
                    }
                    if (jsonObject1.has("NNMONINEEMINORFLAG") && !jsonObject1.getString("NNMONINEEMINORFLAG").equals("null")) {
                        arrayListGetSet.setNNMONINEEMINORFLAG(jsonObject1.getString("NNMONINEEMINORFLAG"));
                    } else {
                        arrayListGetSet.setNNMONINEEMINORFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS1") && !jsonObject1.getString("CNOMINEEADDRESS1").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS1(jsonObject1.getString("CNOMINEEADDRESS1"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS1("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS2") && !jsonObject1.getString("CNOMINEEADDRESS2").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS2(jsonObject1.getString("CNOMINEEADDRESS2"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS2("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS3") && !jsonObject1.getString("CNOMINEEADDRESS3").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS3(jsonObject1.getString("CNOMINEEADDRESS3"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS3("");
                    }
                    if (jsonObject1.has("NNOMINEEPINCODE") && !jsonObject1.getString("NNOMINEEPINCODE").equals("null")) {
                        arrayListGetSet.setNNOMINEEPINCODE(jsonObject1.getString("NNOMINEEPINCODE"));
                    } else {
                        arrayListGetSet.setNNOMINEEPINCODE("");
                    }
                    if (jsonObject1.has("CNOMINEECITY") && !jsonObject1.getString("CNOMINEECITY").equals("null")) {
                        arrayListGetSet.setCNOMINEECITY(jsonObject1.getString("CNOMINEECITY"));
                    } else {
                        arrayListGetSet.setCNOMINEECITY("");
                    }
                    if (jsonObject1.has("CNOMINEESTATE") && !jsonObject1.getString("CNOMINEESTATE").equals("null")) {
                        arrayListGetSet.setCNOMINEESTATE(jsonObject1.getString("CNOMINEESTATE"));
                    } else {
                        arrayListGetSet.setCNOMINEESTATE("");
                    }
                    if (jsonObject1.has("CNOMINEECOUNTRY") && !jsonObject1.getString("CNOMINEECOUNTRY").equals("null")) {
                        arrayListGetSet.setCNOMINEECOUNTRY(jsonObject1.getString("CNOMINEECOUNTRY"));
                    } else {
                        arrayListGetSet.setCNOMINEECOUNTRY("");
                    }
                    if (jsonObject1.has("CNOMINEEMOBILE1") && !jsonObject1.getString("CNOMINEEMOBILE1").equals("null")) {
                        arrayListGetSet.setCNOMINEEMOBILE1(jsonObject1.getString("CNOMINEEMOBILE1"));
                    } else {
                        arrayListGetSet.setCNOMINEEMOBILE1("");
                    }
                    if (jsonObject1.has("CNOMINEENEMAILID") && !jsonObject1.getString("CNOMINEENEMAILID").equals("null")) {
                        arrayListGetSet.setCNOMINEENEMAILID(jsonObject1.getString("CNOMINEENEMAILID"));
                    } else {
                        arrayListGetSet.setCNOMINEENEMAILID("");
                    }
                    if (jsonObject1.has("NNOMINEESHAREPER") && !jsonObject1.getString("NNOMINEESHAREPER").equals("null")) {
                        arrayListGetSet.setNNOMINEESHAREPER(jsonObject1.getString("NNOMINEESHAREPER"));
                    } else {
                        arrayListGetSet.setNNOMINEESHAREPER("");
                    }
                    if (jsonObject1.has("CNOMINEEVID") && !jsonObject1.getString("CNOMINEEVID").equals("null")) {
                        arrayListGetSet.setCNOMINEEVID(jsonObject1.getString("CNOMINEEVID"));
                    } else {
                        arrayListGetSet.setCNOMINEEVID("");
                    }
                    if (jsonObject1.has("CNOMINEEPROOFID") && !jsonObject1.getString("CNOMINEEPROOFID").equals("null")) {
                        arrayListGetSet.setCNOMINEEPROOFID(jsonObject1.getString("CNOMINEEPROOFID"));
                    } else {
                        arrayListGetSet.setCNOMINEEPROOFID("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTEDFLAG") && !jsonObject1.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG(jsonObject1.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEDESC") && !jsonObject1.getString("CNOMINEEDESC").equals("null")) {
                        arrayListGetSet.setCNOMINEEDESC(jsonObject1.getString("CNOMINEEDESC"));
                    } else {
                        arrayListGetSet.setCNOMINEEDESC("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTOUT") && !jsonObject1.getString("NNOMINEEOPTOUT").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTOUT(jsonObject1.getString("NNOMINEEOPTOUT"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTOUT("");
                    }
                    if (jsonObject1.has("CNOMINEENEMAILID") && !jsonObject1.getString("CNOMINEENEMAILID").equals("null")) {
                        arrayListGetSet.setCNOMINEENEMAILID(jsonObject1.getString("CNOMINEENEMAILID"));
                    } else {
                        arrayListGetSet.setCNOMINEENEMAILID("");
                    }
                    if (jsonObject1.has("NNOMINEESHAREPER") && !jsonObject1.getString("NNOMINEESHAREPER").equals("null")) {
                        arrayListGetSet.setNNOMINEESHAREPER(jsonObject1.getString("NNOMINEESHAREPER"));
                    } else {
                        arrayListGetSet.setNNOMINEESHAREPER("");
                    }
                    if (jsonObject1.has("CNOMINEEVID") && !jsonObject1.getString("CNOMINEEVID").equals("null")) {
                        arrayListGetSet.setCNOMINEEVID(jsonObject1.getString("CNOMINEEVID"));
                    } else {
                        arrayListGetSet.setCNOMINEEVID("");
                    }
                    if (jsonObject1.has("CNOMINEEPROOFID") && !jsonObject1.getString("CNOMINEEPROOFID").equals("null")) {
                        arrayListGetSet.setCNOMINEEPROOFID(jsonObject1.getString("CNOMINEEPROOFID"));
                    } else {
                        arrayListGetSet.setCNOMINEEPROOFID("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTEDFLAG") && !jsonObject1.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG(jsonObject1.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEDESC") && !jsonObject1.getString("CNOMINEEDESC").equals("null")) {
                        arrayListGetSet.setCNOMINEEDESC(jsonObject1.getString("CNOMINEEDESC"));
                    } else {
                        arrayListGetSet.setCNOMINEEDESC("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTOUT") && !jsonObject1.getString("NNOMINEEOPTOUT").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTOUT(jsonObject1.getString("NNOMINEEOPTOUT"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTOUT("");
                    }

                    if (jsonObject1.has("CGUARDIANPREFIX") && !jsonObject1.getString("CGUARDIANPREFIX").equals("null")) {
                        arrayListGetSet.setCGUARDIANPREFIX(jsonObject1.getString("CGUARDIANPREFIX"));
                    } else {
                        arrayListGetSet.setCGUARDIANPREFIX("");
                    }
                    if (jsonObject1.has("CGUARDIANNAME") && !jsonObject1.getString("CGUARDIANNAME").equals("null")) {
                        arrayListGetSet.setCGUARDIANNAME(jsonObject1.getString("CGUARDIANNAME"));
                    } else {
                        arrayListGetSet.setCGUARDIANNAME("");
                    }
                    if (jsonObject1.has("CGUARDIANPANNO") && !jsonObject1.getString("CGUARDIANPANNO").equals("null")) {
                        arrayListGetSet.setCGUARDIANPANNO(jsonObject1.getString("CGUARDIANPANNO"));
                    } else {
                        arrayListGetSet.setCGUARDIANPANNO("");
                    }
                    if (jsonObject1.has("DTGUARDIANDOB") && !jsonObject1.getString("DTGUARDIANDOB").equals("null")) {
                        // Guardian dates get the same trim and Encryption.Date treatment as the
                        // nominee date of birth.
                        arrayListGetSet.setDTGUARDIANDOB(encryption.Date(jsonObject1.getString("DTGUARDIANDOB").trim()));
                    } else {
                        arrayListGetSet.setDTGUARDIANDOB("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS2") && !jsonObject1.getString("CGUARDIANADDRESS2").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS2(jsonObject1.getString("CGUARDIANADDRESS2"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS2("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS3") && !jsonObject1.getString("CGUARDIANADDRESS3").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS3(jsonObject1.getString("CGUARDIANADDRESS3"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS3("");
                    }
                    if (jsonObject1.has("CGUARDIANPINCODE") && !jsonObject1.getString("CGUARDIANPINCODE").equals("null")) {
                        arrayListGetSet.setCGUARDIANPINCODE(jsonObject1.getString("CGUARDIANPINCODE"));
                    } else {
                        arrayListGetSet.setCGUARDIANPINCODE("");
                    }
                    if (jsonObject1.has("CGUARDIANCITY") && !jsonObject1.getString("CGUARDIANCITY").equals("null")) {
                        arrayListGetSet.setCGUARDIANCITY(jsonObject1.getString("CGUARDIANCITY"));
                    } else {
                        arrayListGetSet.setCGUARDIANCITY("");
                    }
                    if (jsonObject1.has("CGUARDIANSTATE") && !jsonObject1.getString("CGUARDIANSTATE").equals("null")) {
                        arrayListGetSet.setCGUARDIANSTATE(jsonObject1.getString("CGUARDIANSTATE"));
                    } else {
                        arrayListGetSet.setCGUARDIANSTATE("");
                    }
                    if (jsonObject1.has("CGUARDIANCOUNTRY") && !jsonObject1.getString("CGUARDIANCOUNTRY").equals("null")) {
                        arrayListGetSet.setCGUARDIANCOUNTRY(jsonObject1.getString("CGUARDIANCOUNTRY"));
                    } else {
                        arrayListGetSet.setCGUARDIANCOUNTRY("");
                    }
                    if (jsonObject1.has("CGUARDIANMOBILE1") && !jsonObject1.getString("CGUARDIANMOBILE1").equals("null")) {
                        arrayListGetSet.setCGUARDIANMOBILE1(jsonObject1.getString("CGUARDIANMOBILE1"));
                    } else {
                        arrayListGetSet.setCGUARDIANMOBILE1("");
                    }
                    if (jsonObject1.has("CGUAREMAILID") && !jsonObject1.getString("CGUAREMAILID").equals("null")) {
                        arrayListGetSet.setCGUAREMAILID(jsonObject1.getString("CGUAREMAILID"));
                    } else {
                        arrayListGetSet.setCGUAREMAILID("");
                    }
                    if (jsonObject1.has("CGUARDIANVID") && !jsonObject1.getString("CGUARDIANVID").equals("null")) {
                        arrayListGetSet.setCGUARDIANVID(jsonObject1.getString("CGUARDIANVID"));
                    } else {
                        arrayListGetSet.setCGUARDIANVID("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS1") && !jsonObject1.getString("CGUARDIANADDRESS1").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS1(jsonObject1.getString("CGUARDIANADDRESS1"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS1("");
                    }

                    // Entries keep the order of the "GT" array, not the order of their nominee
                    // numbers.
                    NomineeArrayList.add(arrayListGetSet);
                }

                // The follow-up work is posted to the main looper, so the Constants updates, the
                // background gradient and the fragment transaction all run on the main thread,
                // whichever thread called this method.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < NomineeArrayList.size(); i++) {
                            // Nominee numbers are matched as the decimal text "1.0", "2.0" and
                            // "3.0", so a plain "1" from the server is ignored. An entry whose
                            // share is empty is also skipped. If two entries carry the same
                            // number, the later one wins. A slot with no matching entry keeps
                            // whatever Constants held before, because these values are only ever
                            // overwritten here.
                            if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("1.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                // The share must parse as a number. This Runnable runs after
                                // jsonParsingNominee has returned, so that method's try/catch does
                                // not cover a NumberFormatException here. With the "#" pattern,
                                // "50.0" becomes "50", "33.33" becomes "33" and "66.67" becomes
                                // "67".
                                Constants.NomSharePer1 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                                // Only nominee 1 also records a name. It is trimmed and
                                // upper-cased, so "  Ravi " is stored as "RAVI".
                                Constants.RkycNominee1Name = NomineeArrayList.get(i).getCNOMINEENAME().trim().toUpperCase().trim();
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("2.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                Constants.NomSharePer2 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("3.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                Constants.NomSharePer3 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            }
                        }
                        // Both branches end the same way: they apply the gradient for the current
                        // mode, call defaultClick, and then show a new RKYCBasicFrag. The fragment
                        // therefore appears whether or not any nominees came back.
                        FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        FT.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        // commit() is applied asynchronously and throws IllegalStateException if
                        // the activity has already saved its state. The delayed post must
                        // therefore land while the activity is still in the foreground.
                        FT.commit();
                    }
                }, 10);

            }
            else {
                // With an empty "GT" array, no Constants nominee values are touched. Earlier share
                // percentages and the nominee 1 name stay as they were.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is assigned a fresh empty list again here, so it is empty when
                        // RKYCBasicFrag is created.
                        NomineeArrayList = new ArrayList<>();
                        FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        FT.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        FT.commit();
                    }
                }, 10);
            }
        } catch (Exception ignored) {
             ignored.getMessage();
        }
    }


    /**
     * Called by restartApp after the launch intent has been started
     */
    private static void killCurrentProcess() {
        // Runs only after restartApp has started the launch intent, so the new task is already
        // requested when this is reached.
        d.r(10);
    }

    /**
     * The static wrappers let other classes drive this activity's private members through an
     * instance they hold. The activity argument must not be null.
     */
    public static void parseJson(NewKycActivity activity, String response) {
        activity.jsonParsing(response);
    }

    public static void parseNomineeJson(NewKycActivity activity, String response) {
        // Delegates to jsonParsingNominee, so the same rules for missing keys and the delayed UI
        // update apply.
        activity.jsonParsingNominee(response);
    }

    public static String getImageName(NewKycActivity activity) {
        return activity.imageName;
    }

    public static void setImageName(NewKycActivity activity, String imageName) {
        activity.imageName = imageName;
    }

    public static void takePicture(NewKycActivity activity) {
        // Delegates to the private camera step on the given activity.
        activity.dispatchTakePictureIntent();
    }

    public static void addPdf(Uri uri, NewKycActivity activity, String name) {
        // The argument order differs between the two methods: this one takes uri and then name,
        // while addPdfDocument receives name and then uri.
        activity.addPdfDocument(name, uri);
    }

    public static Handler getHandler(NewKycActivity activity) {
        return activity.handler;
    }

    public static void restartApp(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case nothing is started and killCurrentProcess is not called.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            // FLAG_ACTIVITY_CLEAR_TOP
            launchIntentForPackage.addFlags(67108864);
            context.startActivity(launchIntentForPackage);
            // This must follow startActivity; calling it first would return before the launch
            // intent is ever started.
            killCurrentProcess();
        }
    }

    public static void setHandler(NewKycActivity activity, Handler handler) {
        activity.handler = handler;
    }
}
