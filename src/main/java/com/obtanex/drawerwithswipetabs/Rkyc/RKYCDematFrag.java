/*
 * Shows and edits one demat account in the re-KYC flow, backed by shared static fields in
 * Constants. When the view is created it fills the inputs from the first NewKycActivity.ArryList
 * entry and then overlays values saved earlier in Constants.dpData. It then fetches a lookup list
 * with the "getDPMaster" SOAP call on a worker thread; a "99~" reply is parsed into entries that
 * feed the DP ID autocomplete and map a typed code to a depository name. Save checks the inputs
 * and uploads up to two picked documents with "UploadDocimageData"; on success it writes a
 * '~'-joined record to Constants.dpData and offers to hand off to e-sign in the host activity.
 * Both calls post their UI work back to the main looper with short delays, and the serviceState
 * flag lets onStop make replies that arrive late be ignored.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaLookUpAdapter;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RKYCDematFrag extends Fragment {

    public View rootView;
    public EditText depositoryNameEdit, boIdEdit, dematNameEdit;
    public AutoCompleteTextView dpIdEdit;
    public TextView filename1, filename2, addDematButton;
    public CheckBox defaultCheckBox;
    /**
     * Set to "start" before each web-service call and to "stop" by onStop; worker threads act on a
     * reply only while it still reads "start", so a reply arriving after the fragment stops is
     * dropped.
     */
    public String serviceState = "";
    /**
     * Captured from the inputs when Save is tapped, then read later on the main thread to build
     * Constants.dpData once the upload succeeds.
     */
    public String dpId, boId, dematName;
    public ProgressBar progressBar;
    /**
     * jsonParsing rebuilds both lists with the same entries: dpLookupList is scanned to match a
     * typed code to a depository name, dpAdapterList backs the autocomplete adapter.
     */
    public ArrayList<LookupGetSet> dpLookupList = new ArrayList<>(),dpAdapterList = new ArrayList<>();
    ArrayList<String> addDematList = new ArrayList<>();
    public Button browseButton, saveButton;
    /**
     * Stored in onCreateView and used to load the dialog font, including in dialogs shown from
     * delayed handler callbacks.
     */
    public FragmentActivity hostActivity;
    /**
     * Set when the user confirms Add Demat; the next successful upload turns on
     * Constants.defaultDematFlag and resets this back to false.
     */
    public Boolean addRequested = false;

    public RKYCDematFrag() {
    }

    /**
     * Builds the four SOAP properties for the lookup from values held in Constants and hands them
     * to initiateSerViceCall; the progress bar shown here stays up until jsonParsing or an error
     * path hides it.
     */
    private void ServiceCallDemat() {
        progressBar.setVisibility(View.VISIBLE);

        // Hiding the keyboard throws when no view has focus; the catch absorbs that so the request
        // still goes out.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Must be set before the worker thread starts, otherwise the state check in the thread
        // would discard the reply.
        serviceState = "start";
        PropertyInfo[] arrOfSoApr = new PropertyInfo[4];
        arrOfSoApr[0] = new PropertyInfo();
        arrOfSoApr[1] = new PropertyInfo();
        arrOfSoApr[2] = new PropertyInfo();
        arrOfSoApr[3] = new PropertyInfo();

        arrOfSoApr[0].setName("lcFirmNumber");
        arrOfSoApr[0].setValue(Constants.ConLDFirmNum);

        arrOfSoApr[1].setName("lcFinancialYear");
        arrOfSoApr[1].setValue(Constants.ConLDFinYrs);

        arrOfSoApr[2].setName("lcBranchId");
        arrOfSoApr[2].setValue(Constants.ConBranchId);

        arrOfSoApr[3].setName("lcDataString");
        arrOfSoApr[3].setValue(Constants.LD_ConStr);

        initiateSerViceCall("getDPMaster", arrOfSoApr);
    }

    /**
     * Joins the picked documents with '~' into one value each for data, display names and
     * passwords. With one document only index 0 is read; with two, e.g. labels "a.pdf" and
     * "b.pdf", tcFileName becomes "a.pdf~b.pdf". The Save handler only calls this when
     * Constants.dematDocuments is non-empty, since get(0) needs an entry.
     */
    private void ServiceUpload() {
        String arrlist = "", documentName = "", docName = "";
        try {
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Only indexes 0 and 1 are joined; any entries beyond those are not sent.
        if (Constants.dematDocuments.size() > 1) {
            arrlist = Constants.dematDocuments.get(0) + "~" + Constants.dematDocuments.get(1);
            documentName = filename1.getText().toString() + "~" + filename2.getText().toString();
            docName = Constants.dematDocumentsPassword.get(0) + "~" + Constants.dematDocumentsPassword.get(1);
        } else {
            arrlist = Constants.dematDocuments.get(0);
            documentName = filename1.getText().toString();
            docName = Constants.dematDocumentsPassword.get(0);
        }

        // Kept so restoreSavedData can show the names again when the screen is reopened; this
        // value is not part of the request.
        Constants.RKYCDEmatFileName = docName;
        serviceState = "start";
        PropertyInfo[] arrOfSoApr = new PropertyInfo[2];
        arrOfSoApr[0] = new PropertyInfo();
        arrOfSoApr[1] = new PropertyInfo();

        arrOfSoApr[0].setName("lcBase64");
        arrOfSoApr[0].setValue(arrlist);

        arrOfSoApr[1].setName("tcFileName");
        arrOfSoApr[1].setValue(documentName);

        initiateSerViceCallUpload("UploadDocimageData", arrOfSoApr);
    }

    /**
     * Acts only when the fragment is attached to a NewKycActivity; otherwise tapping Proceed just
     * closes the dialog.
     */
    private void callEsignActivityMethod() {
        if (getActivity() != null) {
            if (getActivity() instanceof NewKycActivity) {
                NewKycActivity myActivity = (NewKycActivity) getActivity();
                myActivity.esignClick();
            }
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it to both
     * buttons.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Locks every input and button; used when a demat request is pending or the entity flag is
     * "N". The default checkbox is not touched.
     */
    private void disableUI() {
        try {
            depositoryNameEdit.setEnabled(false);
            dpIdEdit.setEnabled(false);
            boIdEdit.setEnabled(false);
            dematNameEdit.setEnabled(false);
            browseButton.setEnabled(false);
            saveButton.setEnabled(false);
            addDematButton.setEnabled(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reverses disableUI, which also enables the depository name field that onCreateView starts
     * disabled.
     */
    private void enableUI() {
        try {
            depositoryNameEdit.setEnabled(true);
            dpIdEdit.setEnabled(true);
            boIdEdit.setEnabled(true);
            dematNameEdit.setEnabled(true);
            browseButton.setEnabled(true);
            saveButton.setEnabled(true);
            addDematButton.setEnabled(true);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Expects a JSON object holding array "GT"; each element yields one LookupGetSet whose code
     * and display name both come from CDPCODE and whose depository name comes from
     * CDEPOSITORYNAME, with a missing key or the literal text "null" giving an empty string. This
     * runs on the worker thread, so all view updates are posted to the main looper.
     */
    private void jsonParsing(String data) {
        try {
            JSONArray jsonTempArray;
            JSONObject jsonTmpObject;
            JSONObject jsonROOTObject = new JSONObject(data);

            jsonTempArray = jsonROOTObject.getJSONArray("GT");
            // New lists are assigned rather than cleared, so each reply fully replaces the
            // previous lookup.
            dpLookupList = new ArrayList<LookupGetSet>();
            dpAdapterList = new ArrayList<LookupGetSet>();
            if (jsonTempArray.length() != 0) {
                for (int i = 0; i < jsonTempArray.length(); i++) {
                    LookupGetSet lookupVar = new LookupGetSet();
                    jsonTmpObject = jsonTempArray.getJSONObject(i);
                    if (jsonTmpObject.has("CDPCODE") && !jsonTmpObject.getString("CDPCODE").equals("null")) {
                        lookupVar.setDpCode(jsonTmpObject.getString("CDPCODE").trim());
                        lookupVar.setName(jsonTmpObject.getString("CDPCODE").trim());
                    } else {
                        lookupVar.setDpCode("");
                        lookupVar.setName("");
                    }

                    if (jsonTmpObject.has("CDEPOSITORYNAME") && !jsonTmpObject.getString("CDEPOSITORYNAME").equals("null")) {
                        lookupVar.setDpName(jsonTmpObject.getString("CDEPOSITORYNAME").trim());
                    } else {
                        lookupVar.setDpName("");
                    }
                    dpLookupList.add(lookupVar);
                    dpAdapterList.add(lookupVar);
                }

                // After one second this hides the progress bar, fills the depository name for a
                // code already in the DP ID box (as set by bindData or restoreSavedData) and
                // attaches the adapter. If codes repeat, the last match wins.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        progressBar.setVisibility(View.INVISIBLE);
                        String tempDpid = dpIdEdit.getText().toString().trim();
                        for (int h = 0; h < dpLookupList.size(); h++) {
                            if (tempDpid.equalsIgnoreCase(dpLookupList.get(h).getDpCode().trim())) {
                                depositoryNameEdit.setText(dpLookupList.get(h).getDpName().trim());
                            }
                        }

                        CustAdaLookUpAdapter dpIdAdapter = new CustAdaLookUpAdapter(getActivity(),
                                R.layout.layout_autocomplete_item, dpAdapterList);
                        dpIdEdit.setAdapter(dpIdAdapter);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }, 1000);

            } else {
                // Empty array: only the progress bar is hidden and no adapter is attached.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Splits Constants.dpData on '~' with limit -1 so empty fields are kept: index 0 goes to BO
     * ID, 1 to DP ID, 2 to the demat name and 6 is the default flag. For the record written after
     * upload, e.g. "B~D~N~~~~Y~Name|", the parts are B, D, N, "", "", "", Y and "Name|".
     */
    private void restoreSavedData() {
        String[] arr, arr2;
        String tmp = "";
        try {
            arr = Constants.dpData.split("\\~", -1);
            boIdEdit.setText(arr[0]);
            dpIdEdit.setText(arr[1]);
            dematNameEdit.setText(arr[2]);

            if (arr[6].equalsIgnoreCase("Y")) {
                defaultCheckBox.setChecked(true);
            } else {
                defaultCheckBox.setChecked(false);
            }

            // Two stored names fill both file labels and a single name fills only the first; each
            // name first passes through PdfUtils.removeTextAfterKey with key "$".
            if (Constants.RKYCDEmatFileName.contains("~")) {
                arr2 = Constants.RKYCDEmatFileName.split("\\~", -1);

                tmp = PdfUtils.removeTextAfterKey(arr2[0], "$");
                filename1.setText(tmp);
                tmp = PdfUtils.removeTextAfterKey(arr2[1], "$");
                filename2.setText(tmp);

                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);

            } else {
                tmp = PdfUtils.removeTextAfterKey(Constants.RKYCDEmatFileName, "$");
                filename1.setText(tmp);
                filename1.setVisibility(View.VISIBLE);
            }

            // The checkbox stays editable when a demat was added this session (defaultDematFlag)
            // and saved data exists, or when Constants.defaultDemat is "N"; otherwise it is
            // locked.
            if (Constants.defaultDematFlag && !Constants.dpData.isEmpty()) {
                defaultCheckBox.setEnabled(true);
            } else {
                if (Constants.defaultDemat.equalsIgnoreCase("N")) {
                    defaultCheckBox.setEnabled(true);
                } else {
                    defaultCheckBox.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a dialog whose only button does nothing but dismiss it. The font is set after show(),
     * once the dialog's message view exists.
     */
    public void alertMsg(String msg) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

        AlertDialog alert = AppUtils
                .createAlertDialog(builder,
                        "Alert", false, msg,
                        R.drawable.spam);

        alert.setButton("OK", (dialog, id) -> {
        });
        alert.show();

        TextView textView = alert.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * Shown after a successful upload: the first button hands off to callEsignActivityMethod, the
     * second only dismisses so the user can keep editing.
     */
    public void alertMsgEsign(String msg) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

        AlertDialog alert = AppUtils
                .createAlertDialog(builder,
                        "Alert", false, msg,
                        R.drawable.spam);

        alert.setButton("Proceed to E-sign", (dialog, id) -> {
            callEsignActivityMethod();
        });

        alert.setButton2("Continue Modification", (dialog, id) -> {
        });

        alert.show();

        TextView textView = alert.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        textView.setTypeface(face);
    }

    /**
     * Fills the inputs from the first entry of NewKycActivity.ArryList: the DP ID box gets
     * getCDPID and the BO ID box gets getCDPCODE. Because the checkbox listener is already
     * installed, setChecked here also writes Constants.defaultDemat. Any exception stops binding
     * at that field, and the catch hides it.
     */
    public void bindData() {
        try {
            depositoryNameEdit.setText(NewKycActivity.ArryList.get(0).getCDEPOSITORYNAME().trim());
            dpIdEdit.setText(NewKycActivity.ArryList.get(0).getCDPID().trim());
            boIdEdit.setText(NewKycActivity.ArryList.get(0).getCDPCODE().trim());
            dematNameEdit.setText(NewKycActivity.ArryList.get(0).getCNAMEASPERDEMAT().trim());

            if (NewKycActivity.ArryList.get(0).getDEFAULTDP().equalsIgnoreCase("Y")) {
                defaultCheckBox.setChecked(true);
            } else {
                defaultCheckBox.setChecked(false);
            }

            if (Constants.defaultDematFlag && !Constants.dpData.isEmpty()) {
                defaultCheckBox.setEnabled(true);
            } else {
                if (Constants.defaultDemat.equalsIgnoreCase("N")) {
                    defaultCheckBox.setEnabled(true);
                } else {
                    defaultCheckBox.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Resets the form for a new account: it empties the inputs and file labels, clears the shared
     * document and password lists and the stored file name, and re-enables the checkbox.
     * Constants.dpData is left unchanged.
     */
    public void clearData() {
        try {
            depositoryNameEdit.setText("");
            dpIdEdit.setText("");
            boIdEdit.setText("");
            dematNameEdit.setText("");
            filename1.setText("");
            filename2.setText("");
            defaultCheckBox.setChecked(false);
            defaultCheckBox.setEnabled(true);
            Constants.dematDocuments.clear();
            Constants.dematDocumentsPassword.clear();
            filename1.setText("");
            filename2.setText("");
            filename2.setVisibility(View.GONE);
            filename1.setVisibility(View.GONE);
            Constants.RKYCDEmatFileName = "";
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new thread. A reply is used only while serviceState is "start": a
     * session-expired prefix triggers the session alert and anything else goes to fileHandler. An
     * exception is recorded for tracking, and 100 ms later, on the main thread, the progress bar
     * is hidden and a connection alert appears if the fragment is still attached.
     */
    public void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        String response = AndroidUtils.callWebService(methodName, properties);
                        Message msg = new Message();
                        if (serviceState.equalsIgnoreCase("start")) {
                            if (response.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                msg.obj = response;
                                fileHandler(response);
                            }
                        }
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressBar.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                alertMsg("Could not Connect to Server please try Later");
                            }
                        }, 100);

                    }
                }

                // Sorts the raw reply: an empty string or one of the listed transport failures
                // gives a generic connection alert, a "99~" reply goes to jsonParsing, and any
                // other text is shown as the alert message. Dialogs are posted to the main looper
                // with a 1000 ms delay.
                public void fileHandler(String msg) {
                    try {
                        if (!msg.trim().equals("java.io.IOException: HTTP request failed, " +
                                "HTTP status: 500") &&
                                !msg.trim().equals("") && !msg.trim().equals("java.net.SocketTimeoutException") &&
                                !msg.trim().contains("No address associated with hostname")) {
                            // data[1] is the text between the first '~' and any later one, e.g.
                            // "99~{...}" yields "{...}", so the JSON payload must contain no '~'.
                            if (msg.trim().startsWith("99~")) {
                                String data[] = msg.split("\\~");
                                jsonParsing(data[1]);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    AlertDialog.Builder builder =
                                            new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

                                    AlertDialog alert = AppUtils
                                            .createBaseDialog(builder,
                                                    "Alert", false);
                                    alert.setMessage(msg.trim());
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", (dialog, id) -> {
                                    });
                                    alert.show();

                                    TextView textView = alert.findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                    textView.setTypeface(face);
                                }, 1000);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                progressBar.setVisibility(View.INVISIBLE);
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

                                AlertDialog alert = AppUtils
                                        .createAlertDialog(builder,
                                                "Alert", false, "Could not Connect to " +
                                                        "Server please try Later",
                                                R.drawable.spam);


                                alert.setButton("OK", (dialog, id) -> {
                                });
                                alert.show();

                                TextView textView = alert.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                                textView.setTypeface(face);
                            }, 1000);
                        }
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        }, 100);
                        Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same threading, serviceState check and session handling as initiateSerViceCall, but the
     * reply goes to the upload-specific fileHandler below; an exception here is only recorded for
     * tracking.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] properties) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String response = AndroidUtils.callWebService(methodName, properties);
                    Message msg = new Message();
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                    }, 100);

                }
            }

            // A non-empty "99~" reply marks success and offers e-sign. Any other text is shown in
            // an alert and the form is re-enabled. An empty reply gives a generic connection
            // alert.
            public void fileHandler(String msg) {
                try {
                    if (!msg.isEmpty()) {
                        if (msg.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                progressBar.setVisibility(View.GONE);
                                if (addRequested) {
                                    Constants.defaultDematFlag = true;
                                    addRequested = false;
                                }

                                // Built from the values captured at Save, with three empty fields
                                // between the demat name and the default flag; restoreSavedData
                                // reads indexes 0, 1, 2 and 6 of this layout, and the trailing '|'
                                // stays attached to the depository name field.
                                Constants.dpData = boId + "~" + dpId + "~" + dematName
                                        + "~~~~" + Constants.defaultDemat + "~" +
                                        depositoryNameEdit.getText().toString().trim() + "|";
                                // Marks in Constants that the demat step succeeded and e-sign is
                                // enabled.
                                Constants.enableESign = true;
                                Constants.enableESign = true;
                                Constants.rkycDematFlag = "1";
                                alertMsgEsign("Your details have been validated sucessfully.Please proceed to Esign for confirmation.");
                            }, 100);
                        } else {
                            // One specific path-not-found reply is replaced by a message asking
                            // the user to upload the proof again; every other failure text is
                            // shown as it is. Both paths re-enable the form.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                boolean isPresent
                                        = msg.contains("01~Could not find a part of the path " +
                                        "'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
                                if (isPresent) {
                                    alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");

                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                } else {
                                    alertMsg(msg.trim());

                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }


                            }, 100);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            alertMsg("Could not connnect to server. Please try again Later");

                            progressBar.setVisibility(View.INVISIBLE);
                        }, 100);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                    }, 100);
                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }

    /**
     * Wires the Add Demat link. Confirming sets addRequested, re-enables the form (undoing any
     * disableUI) and clears it. This runs after onCreateView, so addDematButton is already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            addDematButton.setOnClickListener(view -> {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

                AlertDialog alert = AppUtils
                        .createAlertDialog(builder,
                                "Add Demat", false, "Do you want to add new demat account ?",
                                R.drawable.spam);

                alert.setButton2("Add", (dialog, id) -> {
                    addRequested = true;
                    enableUI();
                    clearData();
                });
                alert.setButton3("Cancel", (dialog, id) -> {
                });
                alert.show();

                TextView textView1 = alert.findViewById(android.R.id.message);
                Typeface face1 = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                textView1.setTypeface(face1);
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Inflates the layout, binds the views, applies styling and installs every listener except Add
     * Demat. An exception stops setup at that point, and the catch returns whatever rootView
     * holds.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            rootView = inflater.inflate(R.layout.fragment_rkycdemat, container, false);
            hostActivity = getActivity();
            Constants.fragmentName = "demat";
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            depositoryNameEdit = rootView.findViewById(R.id.edtDepositoryName);
            dpIdEdit = rootView.findViewById(R.id.edtDPID);
            boIdEdit = rootView.findViewById(R.id.edtBOID);
            dematNameEdit = rootView.findViewById(R.id.edtDematName);
            browseButton = rootView.findViewById(R.id.btnDPDocumentBrowse);
            saveButton = rootView.findViewById(R.id.btnDpSave);
            addDematButton = rootView.findViewById(R.id.txtAddDemat);
            TextView filename = rootView.findViewById(R.id.txtDpFileName1);
            filename1 = rootView.findViewById(R.id.txtDpFileName1);
            filename2 = rootView.findViewById(R.id.txtDpFileName2);



            defaultCheckBox = rootView.findViewById(R.id.chkDefaultDemat);
            designSettings();

            // Starts disabled because the name is filled from the lookup by matching the DP ID.
            depositoryNameEdit.setEnabled(false);
            // DP ID input is forced to upper case and capped at 8 characters; the demat name is
            // capped at 30.
            dpIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new
                    InputFilter.LengthFilter(8)});
            dematNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new
                    InputFilter.LengthFilter(30)});

            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

            // With two documents already held, Browse only shows a toast; otherwise it opens the
            // host's picker dialog, which relies on the host being a NewKycActivity.
            browseButton.setOnClickListener(view -> {
                if (Constants.dematDocuments.size() == 2) {
                    Toast.makeText(getContext(),
                            "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                } else {
                    NewKycActivity newKycActivity = (NewKycActivity) getActivity();
                    newKycActivity.showDialog(getActivity());
                }

            });

            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);
            // Removes the first document, and its password if one exists, then moves the second
            // label's text into the first and hides the second; e.g. documents [a, b] become [b],
            // shown in filename1. The first label is hidden once no documents remain.
            filename1.setOnClickListener(view -> {
                filename2.setVisibility(View.GONE);
                if (Constants.dematDocuments.size() > 0) {
                    Constants.dematDocuments.remove(0);
                    if (Constants.dematDocumentsPassword.size() > 0)
                        Constants.dematDocumentsPassword.remove(0);
                    String test = filename2.getText().toString().trim();
                    filename1.setText(test);
                    if (Constants.dematDocuments.size() == 0)
                        filename1.setVisibility(View.GONE);
                }
            });

            // Hides the second label and removes the document at index 1, plus its password if
            // there is one.
            filename2.setOnClickListener(view -> {
                filename2.setVisibility(View.GONE);
                Constants.dematDocuments.remove(1);
                if (Constants.dematDocumentsPassword.size() > 1)
                    Constants.dematDocumentsPassword.remove(1);
            });

            // Writes the checked state straight into Constants.defaultDemat as "Y" or "N"; the
            // upload success path copies that value into dpData.
            defaultCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    Constants.defaultDemat = "Y";
                } else {
                    Constants.defaultDemat = "N";
                }
            });

            // Checks the fields in order and stops at the first failure with a toast. The
            // depository name is checked first, so a DP ID with no lookup match is reported as
            // invalid. The values captured here are reused after the upload.
            saveButton.setOnClickListener(view -> {
                String depositoryName = AppUtils.textOf(depositoryNameEdit);
                dpId = AppUtils.textOf(dpIdEdit);
                boId = AppUtils.textOf(boIdEdit);
                dematName = AppUtils.textOf(dematNameEdit);

                if (depositoryName.isEmpty()) {
                    Toast.makeText(getContext(), "Please select valid DP ID", Toast.LENGTH_SHORT).show();

                } else if (dpId.isEmpty()) {
                    Toast.makeText(getContext(), "DP ID cannot be empty", Toast.LENGTH_SHORT).show();

                } else if (boId.isEmpty()) {
                    Toast.makeText(getContext(), "BO ID cannot be empty", Toast.LENGTH_SHORT).show();

                } else if (dematName.isEmpty()) {
                    Toast.makeText(getContext(), "Name as per demat account cannot be empty", Toast.LENGTH_SHORT).show();

                } else if (Constants.dematDocuments.size() <= 0) {
                    Toast.makeText(getContext(), "Please upload atleast one DP proof", Toast.LENGTH_SHORT).show();

                } else {
                    ServiceUpload();
                }

            });

            // Works the depository name out again on each edit. The name is cleared and refilled
            // only when the lookup holds more than one entry, so with zero or one entry the field
            // stays as it is; codes are compared ignoring case.
            dpIdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    String tempDpId = AppUtils.textOf(dpIdEdit);
                    if (!tempDpId.trim().equals("")) {
                        if (dpLookupList.size() > 1) {
                            depositoryNameEdit.setText("");
                            for (int i = 0; i < dpLookupList.size(); i++) {
                                if (tempDpId.equalsIgnoreCase(dpLookupList.get(i).getDpCode().trim()))
                                    depositoryNameEdit.setText(dpLookupList.get(i).getDpName().trim());
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        return rootView;
    }

    /**
     * Switching to "stop" makes threads still in flight drop their reply; the next service call
     * sets it back to "start".
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
    }

    /**
     * Order matters: bindData fills from ArryList, then restoreSavedData overrides with values
     * saved this session; with no saved data the shared document lists are cleared so earlier
     * picks don't carry over. The pending-request and entity checks may then lock the form, and
     * the lookup is fetched last, which also fills the depository name for the bound DP ID.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            bindData();

            if (!Constants.dpData.isEmpty()) {
                restoreSavedData();
            } else {
                Constants.dematDocuments.clear();
                Constants.dematDocumentsPassword.clear();
            }
            // A pending demat request shows a notice that can't be cancelled; the form is locked
            // only when OK is pressed.
            if (Constants.RekycPendingReqName.toLowerCase().contains("demat")) {
                AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alert.setTitle("Alert");
                alert.setCancelable(false);
                alert.setMessage("Your Demat Modification Request is in process. Please wait till the requested modification is completed.");
                alert.setIcon(R.drawable.spam);
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        (dialog, which) -> {
                            disableUI();
                        });
                alert.show();

                TextView textView = alert.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
                textView.setTypeface(face);
            }

            // Entity flag "N" locks the form straight away; the lookup is still fetched
            // afterwards.
            if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
                disableUI();
            }
            ServiceCallDemat();

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
