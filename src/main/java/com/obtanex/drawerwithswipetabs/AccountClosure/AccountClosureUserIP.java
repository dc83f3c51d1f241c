package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Combo1;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.torvenor.in.esign2sdk.Torvenor;
import com.torvenor.in.esign2sdk.TorvenorConfig;
import com.torvenor.in.esign2sdk.TorvenorEnvironment;
import com.torvenor.in.esign2sdk.TorvenorServiceMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity whose views, request values and form lists all live in public instance fields, while
 * values that must reach other screens, such as holding reports, checked flags and form names, go
 * into static Constants fields. Many fields are declared further down, next to the methods that
 * use them, but all instance initialisers still run before onCreate.
 */
public class AccountClosureUserIP extends AppCompatActivity {
    /**
     * View references, assigned in initiateFindViewById. They stay null until then, so
     * initiateListener and every handler rely on onCreate calling the two setup methods in that
     * order.
     */
    public Button saveButton, nsdlFormButton, cdslFormButton, nsdlRemoveButton, cdslRemoveButton;
    public ProgressBar progressBar;
    public TextView cdslNoText, nsdlNoText, dpIdLabel;
    public CheckBox tradingCheckBox, cdslCheckBox, nsdlCheckBox;
    public EditText cdslBoidEdit, cdslHoldingEdit, cdslClosingEdit, nsdlBoidEdit, nsdlHoldingEdit, tradingCodeEdit;
    public LinearLayout cdslCheckLayout, ldCheckLayout, nsdlCheckLayout, cdslLayout, cdslLayout1, cdslLayout2, nsdlLayout, nsdlLayout1, ldLayout, cdslUploadLayout, multiPlayerLayout,
            nsdlUploadLayout, cdslRemoveLayout, nsdlRemoveLayout;
    /**
     * Kept so that anonymous listeners and posted runnables can pass the activity as a dialog or
     * font context without writing AccountClosureUserIP.this.
     */
    public AccountClosureUserIP activity;
    /**
     * Names the request in flight. Each sender sets it just before calling initiateServiceCall,
     * and fileHandler picks its branch from the value held when the reply arrives. If a second
     * request starts before the first reply lands, that first reply is read under the second
     * request's branch.
     */
    public String currentService = "";
    /**
     * Set by the Save button from the ticked boxes and read only by the two holding-report
     * branches of fileHandler. When cdslEsignPending is true, the CDSL reply chains on to
     * nSDLServiceCall, and nsdlEsignPending decides whether the NSDL reply ends in
     * AccountClosureMain or in the e-sign alert. Both start false.
     */
    public Boolean nsdlEsignPending = false, cdslEsignPending = false;
    /**
     * Created once in initiateFindViewById as a non-cancelable dialog with no title and no content
     * view. uploadDocuments, clearDocArrays and the upload reply only dismiss it.
     */
    public Dialog uploadDialog;
    public Spinner dpIdSpinner;
    /**
     * Plain-text DP ID last chosen in the spinner. The same value is copied into cdslBoidEdit,
     * which is the field the holding check and the close request read.
     */
    public String selectedDpId = "";
    /**
     * Set from the Mobile or Email choice. It is sent as tcIdentifier, put first in
     * NSDLFinalString and passed to the Torvenor SDK as the signer.
     */
    public String authIdentifier = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_closure_user_ip);
        activity = this;
        // A non-null bundle means the activity is being recreated. If the static LD_UID was lost
        // along with the process, the app is relaunched; otherwise it is relaunched only when the
        // top task reported by ActivityManager belongs to another package. On a fresh start, when
        // the bundle is null, neither check runs.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(AccountClosureUserIP.this);
            } else {
                // getRunningTasks is deprecated since API 21 and from then on returns only the
                // caller's own tasks, so on those versions the package comparison below usually
                // matches and no relaunch follows.
                ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);

                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;

                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(AccountClosureUserIP.this);
                    }
                }
            }
        }
        // Views must be found before initiateListener attaches listeners to them.
        // initiateFindViewById also sets cdslOnly, which initiateListener reads to decide whether
        // to send the first holding check.
        initiateFindViewById();
        initiateListener();
    }

    /**
     * Called only from restartApp, right after the launch intent has been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Restarts from the launcher activity: the package's launch intent is started with
     * FLAG_ACTIVITY_CLEAR_TOP and killCurrentProcess follows. When the package has no launch
     * intent nothing happens, and onCreate carries on with the restored activity.
     */
    public static void restartApp(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Binds the views, applies the theme, fills the fixed fields, shows or hides each segment,
     * sets up the DP ID spinner and reads both firm financial years. Everything sits in one try,
     * so an exception at any step silently skips every step after it. For example, a failure in
     * designSettings leaves the upload dialog uncreated and every segment layout as inflated.
     */
    public void initiateFindViewById() {
        try {
            tradingCheckBox = this.findViewById(R.id.ChkTradingacc);
            cdslCheckBox = this.findViewById(R.id.Chkcdsl);
            nsdlCheckBox = this.findViewById(R.id.ChkNsdl);
            cdslBoidEdit = this.findViewById(R.id.EdtcdslBoid);
            cdslHoldingEdit = this.findViewById(R.id.EdtCdslHolding);
            cdslClosingEdit = this.findViewById(R.id.EdtCdslHoldingClosing);
            nsdlBoidEdit = this.findViewById(R.id.EdtNsdlBoid);
            nsdlHoldingEdit = this.findViewById(R.id.EdtNsdlHolding);
            tradingCodeEdit = this.findViewById(R.id.edtTradingCode);
            cdslCheckLayout = this.findViewById(R.id.layoutChkCdsl);
            ldCheckLayout = this.findViewById(R.id.layoutChkLd);
            nsdlCheckLayout = this.findViewById(R.id.layoutChkNsdl);
            multiPlayerLayout = findViewById(R.id.mutidplayer);
            cdslLayout = this.findViewById(R.id.layoutCdsl);
            cdslLayout1 = findViewById(R.id.layoutCdsl1);
            cdslLayout2 = findViewById(R.id.layoutCdsl2);
            nsdlLayout = this.findViewById(R.id.layoutNsdl);
            nsdlLayout1 = findViewById(R.id.layoutNsdl1);
            ldLayout = this.findViewById(R.id.layoutLd);
            cdslUploadLayout = this.findViewById(R.id.layoutCdslUpload);
            nsdlUploadLayout = this.findViewById(R.id.layoutNsdlUpload);
            cdslRemoveLayout = this.findViewById(R.id.layoutCdslRemove);
            nsdlRemoveLayout = this.findViewById(R.id.layoutNsdlRemove);
            nsdlFormButton = this.findViewById(R.id.btnNsdlForm);
            cdslFormButton = this.findViewById(R.id.btnCdslForm);
            findViewById(R.id.documentView);
            dpIdSpinner = this.findViewById(R.id.spnmultidpid);
            saveButton = this.findViewById(R.id.btnSave);
            dpIdLabel = this.findViewById(R.id.mutiid);
            cdslNoText = this.findViewById(R.id.txtCdslNo);
            nsdlNoText = this.findViewById(R.id.txtNsdlNo);
            nsdlRemoveButton = this.findViewById(R.id.btnNsdlRemove);
            cdslRemoveButton = this.findViewById(R.id.btnCdslRemove);
            progressBar = this.findViewById(R.id.pbNSDLFinStat);
            // Needs the five buttons found above, so it has to run after the lookups.
            designSettings();
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            // ConNSDLUsrId is held encrypted and shown decrypted. An empty value leaves the NSDL
            // BOID field blank, so checkHoldingReport later sends an empty tcNSdlBOId.
            if (!Constants.ConNSDLUsrId.isEmpty()) {
                nsdlBoidEdit.setText(AESUtils.decrypt(Constants.ConNSDLUsrId));
            }

            nsdlHoldingEdit.setText(String.valueOf(Constants.ConTodayDate));
            // The trading code field shows LD_UID decrypted, while ldClientCode and tcUserid go on
            // sending the stored encrypted form.
            String tradingCode = AESUtils.decrypt(Constants.LD_UID);
            tradingCodeEdit.setText(tradingCode);
            /* Upload Dialog*/
            uploadDialog = new Dialog(this, R.style.Theme_Dialog);
            uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.setCancelable(false);


            /* Check Segment Exists or not*/
            if ((Constants.LD_Firms.equals("") || Constants.LD_UID.equals(""))
                    && (Constants.NSDL_Firms.equals("") || Constants.ConNSDLUsrId.equals(""))) {
                ldCheckLayout.setVisibility(View.GONE);
                ldLayout.setVisibility(View.GONE);
                nsdlCheckLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                nsdlLayout1.setVisibility(View.GONE);
                cdslCheckLayout.setVisibility(View.VISIBLE);
                cdslLayout1.setVisibility(View.VISIBLE);
                cdslLayout2.setVisibility(View.VISIBLE);
                multiPlayerLayout.setVisibility(View.VISIBLE);
                cdslOnly = true;
            } else if ((Constants.LD_Firms.equals("") || Constants.LD_UID.equals(""))
                    && (Constants.CDSL_Firms.equals("") || Constants.ConCDSLUsrId.equals(""))) {
                ldCheckLayout.setVisibility(View.GONE);
                ldLayout.setVisibility(View.GONE);
                cdslCheckLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.GONE);
                multiPlayerLayout.setVisibility(View.GONE);
                cdslLayout1.setVisibility(View.GONE);
                cdslLayout2.setVisibility(View.GONE);
                nsdlCheckLayout.setVisibility(View.VISIBLE);
                nsdlLayout.setVisibility(View.VISIBLE);
                nsdlLayout1.setVisibility(View.VISIBLE);
                nsdlOnly = true;
            } else if ((Constants.CDSL_Firms.equals("") || Constants.ConCDSLUsrId.equals(""))
                    && (Constants.NSDL_Firms.equals("") || Constants.ConNSDLUsrId.equals(""))) {
                nsdlCheckLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                nsdlLayout1.setVisibility(View.GONE);
                cdslCheckLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.GONE);
                multiPlayerLayout.setVisibility(View.GONE);
                cdslLayout1.setVisibility(View.GONE);
                cdslLayout2.setVisibility(View.GONE);
                // The LD-only case sets neither cdslOnly nor nsdlOnly, so checkHoldingReport later
                // sends blank firm and DP values for both depositories.
                ldCheckLayout.setVisibility(View.VISIBLE);
            } else if (Constants.CDSL_Firms.equals("") || Constants.ConCDSLUsrId.equals("")) {
                cdslCheckLayout.setVisibility(View.GONE);
                cdslLayout.setVisibility(View.GONE);
                multiPlayerLayout.setVisibility(View.GONE);
                cdslLayout1.setVisibility(View.GONE);
                cdslLayout2.setVisibility(View.GONE);
                nsdlOnly = true;
            } else if (Constants.NSDL_Firms.equals("") || Constants.ConNSDLUsrId.equals("")) {
                nsdlCheckLayout.setVisibility(View.GONE);
                nsdlLayout.setVisibility(View.GONE);
                nsdlLayout1.setVisibility(View.GONE);
                cdslOnly = true;
            }
            // When Dpusername is empty, every entry of Constants.DpId is offered; otherwise only
            // the first is offered, under the label "DP ID". Both listeners do the same thing. A
            // Spinner normally reports its initial selection once laid out, so getCdslHoldingDate
            // runs for the first DP ID without any tap.
            try {
                if (Constants.Dpusername.isEmpty()) {
                    String[] decryptedDpIds = new String[Constants.DpId.length];
                    for (int i = 0; i < Constants.DpId.length; i++) {
                        decryptedDpIds[i] = AESUtils.decrypt(Constants.DpId[i]);
                    }
                    dpIdSpinner.setVisibility(View.VISIBLE);
                    dpIdLabel.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.custom_sdpinner_item, decryptedDpIds);
                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                    dpIdSpinner.setAdapter(spinnerAdapter);

                    // Each selection, including the first automatic one, copies the DP ID into the
                    // CDSL BOID field before requesting holding dates. This order matters because
                    // the Holding Date branch of fileHandler matches reply rows against that
                    // field.
                    dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            dpIdSpinner.setSelection(position);
                            selectedDpId = (String) dpIdSpinner.getSelectedItem();
                            cdslBoidEdit.setText(selectedDpId);
                            getCdslHoldingDate();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // An empty DpId array throws here. The inner catch then leaves the spinner
                    // with no adapter, while the firm parsing below still runs.
                    String decryptedDpId = AESUtils.decrypt(Constants.DpId[0]);
                    String[] decryptedDpIds = new String[]{decryptedDpId};
                    dpIdSpinner.setVisibility(View.VISIBLE);
                    dpIdLabel.setVisibility(View.VISIBLE);
                    dpIdLabel.setText("DP ID");
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.custom_sdpinner_item, decryptedDpIds);
                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                    dpIdSpinner.setAdapter(spinnerAdapter);
                    dpIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            dpIdSpinner.setSelection(position);
                            selectedDpId = (String) dpIdSpinner.getSelectedItem();
                            cdslBoidEdit.setText(selectedDpId);
                            getCdslHoldingDate();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Both parsers assign the shared firms list, so afterwards it holds the NSDL entries;
            // only cdslFinYear and nsdlFinYear carry results forward.
            getcdslFirm();
            getnsdlFirm();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void initiateListener() {
        // documentType is set before the picker dialog opens because onActivityResult and
        // uploadDocuments read it to choose between the CDSL and NSDL lists. Any value other than
        // "cdsl", compared case-insensitively, goes to the NSDL lists.
        cdslFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentType = "Cdsl";
                showDialog(activity);
            }
        });
        nsdlFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentType = "Nsdl";
                showDialog(activity);
            }
        });
        // ldClientCode is what the close request sends as tcLDClientcode. It holds the stored,
        // still encrypted LD_UID while the box is ticked, and an empty string once the box is
        // cleared.
        tradingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tradingCheckBox.isChecked()) {
                    ldClientCode = Constants.LD_UID;
                } else {
                    ldClientCode = "";
                }
            }
        });

        // clearDocArrays empties all four form lists and dismisses the upload dialog, so removing
        // the NSDL forms also drops any CDSL files picked so far. nsdlFormName is left as it was.
        nsdlRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDocArrays();
                nsdlFileData.clear();
                encodedDocument = "";
                nsdlFormButton.setBackgroundResource(R.drawable.ekyc_document_choose_background);
                nsdlFormButton.setText("Choose Account form");
                nsdlRemoveLayout.setVisibility(View.VISIBLE);
                nsdlRemoveLayout.removeAllViews();
                nsdlNoText.setText("");
            }
        });
        cdslRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDocArrays();
                cdslFileData.clear();
                encodedDocument = "";
                cdslFormButton.setBackgroundResource(R.drawable.ekyc_document_choose_background);
                cdslFormButton.setText("Choose Account form");
                cdslRemoveLayout.setVisibility(View.VISIBLE);
                cdslRemoveLayout.removeAllViews();
                cdslNoText.setText("");
            }
        });
        // Ticking CDSL clears cdslOnly before the new holding check, so checkHoldingReport blanks
        // the CDSL financial year, firm number and DP ID and sends only the encrypted BOID.
        // Unticking the box sends nothing.
        cdslCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cdslCheckBox.isChecked()) {
                    cdslOnly = false;
                    if (!cdslOnly) {
                        checkHoldingReport();
                    }
                }
            }
        });
        // Ticking NSDL clears nsdlOnly, so the next check sends the NSDL firm number, DP ID,
        // closing date and financial year blank, while nsdlHoldingDate still carries its last
        // value. Unticking sends nothing.
        nsdlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (nsdlCheckBox.isChecked()) {
                    nsdlOnly = false;
                    if (!nsdlOnly) {
                        checkHoldingReport();
                    }
                }
            }
        });

        // Save needs at least one ticked box. If a ticked depository has a holding flag of "Y" but
        // no uploaded form, a toast is shown and the CDSL holding report starts instead of the
        // close request. Otherwise the e-sign choice is shown, and the pending flags depend on the
        // combination: trading alone leaves them as they are, CDSL with NSDL sets both true, and a
        // single depository sets its own flag false and the other true. For example, trading plus
        // CDSL falls into the CDSL branch, giving cdslEsignPending false and nsdlEsignPending
        // true.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((tradingCheckBox.isChecked() || cdslCheckBox.isChecked() || nsdlCheckBox.isChecked())) {
                    if ((cdslCheckBox.isChecked() && cdslHoldingFlag.equalsIgnoreCase("Y") && cdslFileData.isEmpty()) || (nsdlCheckBox.isChecked() && nsdlHoldingFlag.equalsIgnoreCase("Y") && nsdlFileData.isEmpty())) {
                        Toast.makeText(AccountClosureUserIP.this, "Please upload transfer form", Toast.LENGTH_SHORT).show();
                        CdslServiceCall();
                    } else {
                        // Trading alone posts the alert with a 10 ms delay and leaves both pending
                        // flags as they were; they matter only if a holding report runs later.
                        if ((tradingCheckBox.isChecked() && !cdslCheckBox.isChecked() && !nsdlCheckBox.isChecked())) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callEsignAlert();
                                }
                            }, 10);
                        } else if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                            cdslEsignPending = true;
                            nsdlEsignPending = true;
                            callEsignAlert();
                        } else if (cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                            cdslEsignPending = true;
                            nsdlEsignPending = true;
                            callEsignAlert();
                        } else if (cdslCheckBox.isChecked()) {
                            cdslEsignPending = false;
                            nsdlEsignPending = true;
                            callEsignAlert();
                        } else if (nsdlCheckBox.isChecked()) {
                            nsdlEsignPending = false;
                            cdslEsignPending = true;
                            callEsignAlert();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select atleast one option from the checkbox", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first holding check is skipped when cdslOnly is set. In that case the spinner's
        // automatic selection asks for holding dates, and the Holding Date branch of fileHandler
        // sends the check once those dates are in.
        if (!cdslOnly) {
            checkHoldingReport();
        }
    }

    /**
     * Blanks the shared CDSL user ID and both dates before calling GetHoldingDate, so
     * p_cClientCode goes out empty. Until a 99~ reply refills them, checkHoldingReport and
     * CdslServiceCall read empty dates.
     */
    public void getCdslHoldingDate() {
        try {
            Constants.ConCDSLUsrId = "";
            Constants.CdslHoldingDate = "";
            Constants.CdslClosingDate = "";
            serviceState = "start";
            currentService = "Holding Date";
            // Slot i of the array holds the i-th service parameter, and the if chain simply fills
            // slot i on pass i. Adding a parameter means growing the array and adding a branch;
            // every request builder below uses the same pattern.
            PropertyInfo[] propertyInfos = new PropertyInfo[5];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("p_LoginName");
                    propertyInfos[0].setValue(Constants.CdslDatabaseId);
                } else if (i == 1) {
                    propertyInfos[1].setName("p_Password");
                    propertyInfos[1].setValue(Constants.CdslDatabasePwd);
                } else if (i == 2) {
                    propertyInfos[2].setName("p_nfirmnumber");
                    propertyInfos[2].setValue(Constants.ConCDSLFirmNo);
                } else if (i == 3) {
                    propertyInfos[3].setName("p_cClientCode");
                    propertyInfos[3].setValue(Constants.ConCDSLUsrId);
                } else if (i == 4) {
                    propertyInfos[4].setName("dLogindate");
                    propertyInfos[4].setValue(Constants.ConTodayDate);
                }
            }
            initiateServiceCall("GetHoldingDate", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses Constants.CDSL_Firms as XML and keeps the trimmed CFINANCIALYEAR of the first
     * CdslFirmdetail element in cdslFinYear. Later elements are read into firms but not used. With
     * no matching element, cdslFinYear keeps its previous value and the progress bar is left as it
     * is; a parse failure is reported through trackException and the bar is hidden.
     */
    public void getcdslFirm() {
        try {
            String firms_xml = Constants.CDSL_Firms;
            XMLDOMParser parser = new XMLDOMParser();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(firms_xml.getBytes());
            Document doc = parser.getDocument(inputStream);
            NodeList nodes = doc.getElementsByTagName("CdslFirmdetail");
            firms = new ArrayList<>();
            if (nodes.getLength() != 0) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element e = (Element) nodes.item(i);
                    Combo1 com = new Combo1();
                    com.setExch(parser.getValue(e, "CFINANCIALYEAR"));
                    firms.add(com);
                }
                cdslFinYear = ((Combo1) firms.get(0)).getExc().toString().trim();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Works like getcdslFirm, but reads Constants.NSDL_Firms and NsdlFirmdetail, fills nsdlFinYear
     * and replaces the firms list again.
     */
    private void getnsdlFirm() {
        try {
            String firms_xml = Constants.NSDL_Firms;
            XMLDOMParser parser = new XMLDOMParser();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(firms_xml.getBytes());
            Document doc = parser.getDocument(inputStream);
            NodeList nodes = doc.getElementsByTagName("NsdlFirmdetail");
            firms = new ArrayList<>();
            if (nodes.getLength() != 0) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element e = (Element) nodes.item(i);
                    Combo1 com = new Combo1();
                    com.setExch(parser.getValue(e, "CFINANCIALYEAR"));
                    firms.add(com);
                }
                nsdlFinYear = ((Combo1) firms.get(0)).getExc().trim();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Requests the CDSL holding report for the DP ID in the spinner. Hiding the keyboard and
     * blocking touches share one try: when no view has focus, getCurrentFocus is null, the
     * exception is swallowed and the window stays touchable while the request runs.
     */
    private void CdslServiceCall() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                InputMethodManager inputManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            currentService = "CDSL ClientHoldingReport";
            serviceState = "start";
            // The spinner's plain-text DP ID overwrites the '*'-joined list left by the Holding
            // Date reply. A spinner with no selection throws here; the outer catch swallows it, no
            // request goes out and the progress bar stays visible.
            Constants.ConCDSLUsrId = dpIdSpinner.getSelectedItem().toString().trim();
            // p_cHoldingdate carries Constants.CdslHoldingDate as the Holding Date reply left it,
            // which is the '*'-joined list when there were several rows. lcClosingDate comes from
            // the closing-date field that the same reply filled in.
            PropertyInfo[] propertyInfos = new PropertyInfo[10];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("p_LoginName");
                    propertyInfos[0].setValue(Constants.CdslDatabaseId);
                } else if (i == 1) {
                    propertyInfos[1].setName("p_Password");
                    propertyInfos[1].setValue(Constants.CdslDatabasePwd);
                } else if (i == 2) {
                    propertyInfos[2].setName("p_nfirmnumber");
                    propertyInfos[2].setValue(Constants.ConCDSLFirmNo);
                } else if (i == 3) {
                    propertyInfos[3].setName("p_cHoldingdate");
                    propertyInfos[3].setValue(Constants.CdslHoldingDate);
                } else if (i == 4) {
                    propertyInfos[4].setName("p_bShowValue");
                    propertyInfos[4].setValue(true);
                } else if (i == 5) {
                    propertyInfos[5].setName("p_cClientCode");
                    propertyInfos[5].setValue(Constants.ConCDSLUsrId);
                } else if (i == 6) {
                    propertyInfos[6].setName("p_cFinancialyear");
                    propertyInfos[6].setValue(Constants.ConLDFinYrs);
                } else if (i == 7) {
                    propertyInfos[7].setName("lbGeneratePdf");
                    propertyInfos[7].setValue(false);
                } else if (i == 8) {
                    propertyInfos[8].setName("lcMenuName");
                    propertyInfos[8].setValue("CDSL Holding Report");
                } else if (i == 9) {
                    propertyInfos[9].setName("lcClosingDate");
                    propertyInfos[9].setValue(cdslClosingEdit.getText().toString().trim());
                }
            }
            initiateServiceCall("GetClientHoldingReport", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the NSDL holding report for the single client ConNSDLUsrId, which is sent as both
     * ends of the client-code range, with today's holding date. Unlike CdslServiceCall, it does
     * not change the user ID static. It is called only from the CDSL holding-report branch of
     * fileHandler while cdslEsignPending is set.
     */
    public void nSDLServiceCall() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            if (!Constants.RefreshPara.isEmpty()) {
                String[] paraVal = Constants.RefreshPara.split("\\|", -1);
                String para = paraVal[0];
                String value = paraVal[1];
            }
            try {
                InputMethodManager inputManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            currentService = "NSDL ClientHoldingReport";
            serviceState = "start";
            // Only the credentials, connection string, dates, client range, firm number and
            // financial year vary. Every other filter is a fixed blank, boolean, the sort value 12
            // or a fixed text, passed as they stand.
            PropertyInfo[] propertyInfos = new PropertyInfo[23];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("p_UserName");
                    propertyInfos[0].setValue(Constants.NsdlDatabaseId);
                } else if (i == 1) {
                    propertyInfos[1].setName("p_Password");
                    propertyInfos[1].setValue(Constants.NsdlDatabasePwd);
                } else if (i == 2) {
                    propertyInfos[2].setName("p_DataString");
                    propertyInfos[2].setValue(Constants.NSDL_ConStr);
                } else if (i == 3) {
                    propertyInfos[3].setName("p_HoldingDate");
                    propertyInfos[3].setValue(Constants.ConTodayDate);
                } else if (i == 4) {
                    propertyInfos[4].setName("p_ClosingDate");
                    propertyInfos[4].setValue("");
                } else if (i == 5) {
                    propertyInfos[5].setName("p_IsClosingDate");
                    propertyInfos[5].setValue(true);
                } else if (i == 6) {
                    propertyInfos[6].setName("p_EntireClient");
                    propertyInfos[6].setValue(false);
                } else if (i == 7) {
                    propertyInfos[7].setName("p_BranchCode");
                    propertyInfos[7].setValue("");
                } else if (i == 8) {
                    propertyInfos[8].setName("p_FromFamilyCode");
                    propertyInfos[8].setValue("");
                } else if (i == 9) {
                    propertyInfos[9].setName("p_ToFamilyCode");
                    propertyInfos[9].setValue("");
                } else if (i == 10) {
                    propertyInfos[10].setName("p_GroupCode");
                    propertyInfos[10].setValue("");
                } else if (i == 11) {
                    propertyInfos[11].setName("p_UDSClientId");
                    propertyInfos[11].setValue("");
                } else if (i == 12) {
                    propertyInfos[12].setName("p_FromClientName");
                    propertyInfos[12].setValue("");
                } else if (i == 13) {
                    propertyInfos[13].setName("p_ToClientName");
                    propertyInfos[13].setValue("");
                } else if (i == 14) {
                    propertyInfos[14].setName("p_FromClientCode");
                    propertyInfos[14].setValue(Constants.ConNSDLUsrId);
                } else if (i == 15) {
                    propertyInfos[15].setName("p_ToClientCode");
                    propertyInfos[15].setValue(Constants.ConNSDLUsrId);
                } else if (i == 16) {
                    propertyInfos[16].setName("p_FirmNumber");
                    propertyInfos[16].setValue(Constants.ConNSDLFirmNo);
                } else if (i == 17) {
                    propertyInfos[17].setName("p_SortOrder");
                    propertyInfos[17].setValue(12);
                } else if (i == 18) {
                    propertyInfos[18].setName("p_FinYear");
                    propertyInfos[18].setValue(Constants.ConLDFinYrs);
                } else if (i == 19) {
                    propertyInfos[19].setName("p_FiredFrom");
                    propertyInfos[19].setValue("ASPClient");
                } else if (i == 20) {
                    propertyInfos[20].setName("p_Ledgerbal");
                    propertyInfos[20].setValue(true);
                } else if (i == 21) {
                    propertyInfos[21].setName("p_NoHolding");
                    propertyInfos[21].setValue(true);
                } else if (i == 22) {
                    propertyInfos[22].setName("p_ReportOption");
                    propertyInfos[22].setValue("Screen");
                }
            }
            initiateServiceCall("ClientWiseHolding", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new thread and passes the reply to fileHandler on the main thread.
     * A reply beginning with the session-expired text shows the session alert instead of being
     * parsed.
     */
    private void initiateServiceCall(final String serviceName, final PropertyInfo[] propertyInfos) {
        // The thread captures serviceName and propertyInfos. serviceState is checked only after
        // the call returns, so a reply that lands after onStop is dropped without hiding the
        // progress bar or clearing the touch block.
        try {
            Thread network = new Thread(new Runnable() {
                @Override
                public void run() {
                    final String response = AndroidUtils.callWebService(serviceName, propertyInfos);
                    if (AccountClosureUserIP.this.serviceState.equalsIgnoreCase("start")) {
                        // A session-expired reply is not passed to fileHandler, so none of its
                        // branches run; what follows is left to AndroidUtils.sessionAlert.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(AccountClosureUserIP.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    fileHandler(response, serviceName);
                                }
                            });
                        }
                    }
                }
            });
            network.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public String serviceState = "";

    /**
     * Handles every response from initiateServiceCall, on the main thread. A
     * success reply starts with "99~" and its fields are '~'-separated. Which branch reads it
     * depends only on currentService at the time the reply arrives. Known connection failures
     * (timeout, DNS failure, empty body, HTTP 500) become "Connection Issue.". Any other reply
     * that is not "99~" is shown word for word in an alert.
     */
    private void fileHandler(String response, String serviceName) {
        try {
            // Only these texts from AndroidUtils.callWebService map to "Connection Issue.". The
            // touch block stays in place until OK is pressed in alertMessage, whose button clears
            // it.
            if (response.equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
                    || response.trim().equals("")
                    || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("")
                    || response.trim().equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")
            ) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertMessage("Connection Issue.");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 50);
            } else if (response.trim().startsWith("99~")) {
                // The limit of -1 keeps trailing empty fields, so "99~A|B|C~" splits into "99",
                // "A|B|C" and "", and the Holding Date loop below skips that empty last field.
                final String[] parts = response.split("\\~", -1);
                try {
                    if (currentService.equalsIgnoreCase("Holding Date")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                try {
                                    // Each field after "99" is one row,
                                    // "userId|closingDate|holdingDate". The first row starts the
                                    // three statics and each later non-empty row is appended with
                                    // '*'. So "99~U1|C1|H1~U2|C2|H2" leaves ConCDSLUsrId "U1*U2",
                                    // CdslClosingDate "C1*C2" and CdslHoldingDate "H1*H2".
                                    for (int i = 1; i < parts.length; i++) {
                                        String[] values = parts[i].split("\\|");
                                        if (i == 1) {
                                            Constants.ConCDSLUsrId = values[0];
                                            Constants.CdslHoldingDate = values[2];
                                            Constants.CdslClosingDate = values[1];
                                        } else {
                                            // Empty later rows are skipped. A row with fewer than
                                            // three fields, including an empty first row, throws,
                                            // and the early return in the catch skips the holding
                                            // check.
                                            if (!parts[i].isEmpty()) {
                                                Constants.ConCDSLUsrId = Constants.ConCDSLUsrId + "*" + values[0];
                                                Constants.CdslHoldingDate = Constants.CdslHoldingDate + "*" + values[2];
                                                Constants.CdslClosingDate = Constants.CdslClosingDate + "*" + values[1];

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    return;
                                }
                                try {
                                    // A '*' in the holding dates means several rows, which are
                                    // split into parallel arrays sharing one index. A single row
                                    // fills the arrays with one entry and writes its two dates
                                    // straight into the fields.
                                    if (Constants.CdslHoldingDate.contains("*")) {
                                        cdslHoldingDates = Constants.CdslHoldingDate.split("\\*");
                                        cdslClosingDates = Constants.CdslClosingDate.split("\\*");
                                        cdslUserIds = Constants.ConCDSLUsrId.split("\\*");
                                    } else {
                                        cdslHoldingDates = new String[1];
                                        cdslClosingDates = new String[1];
                                        cdslUserIds = new String[1];
                                        cdslHoldingDates[0] = Constants.CdslHoldingDate;
                                        cdslClosingDates[0] = Constants.CdslClosingDate;
                                        cdslUserIds[0] = Constants.ConCDSLUsrId;
                                        cdslClosingEdit.setText(Constants.CdslClosingDate);
                                        cdslHoldingEdit.setText(Constants.CdslHoldingDate);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                try {
                                    // Row IDs arrive encrypted and are decrypted before a
                                    // case-insensitive comparison with the BOID field. A later
                                    // match overwrites an earlier one, and with no match the
                                    // fields keep whatever they showed. The holding check is sent
                                    // after this, so it reads the refreshed statics.
                                    for (int i = 0; i < cdslUserIds.length; i++) {
                                        if (cdslBoidEdit.getText().toString().trim().equalsIgnoreCase(AESUtils.decrypt(cdslUserIds[i]))) {
                                            cdslHoldingEdit.setText(cdslHoldingDates[i]);
                                            cdslClosingEdit.setText(cdslClosingDates[i]);
                                        }
                                    }
                                    progressBar.setVisibility(View.INVISIBLE);
                                    checkHoldingReport();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }, 50);
                    } else if (currentService.equalsIgnoreCase("CDSL ClientHoldingReport")) {
                        // Reached from Save when a form is missing. A parts[2] equal to {"GT":[]}
                        // is taken as no CDSL holdings; then, if cdslEsignPending is set, the NSDL
                        // report follows, and otherwise the e-sign choice is shown. With holdings,
                        // parts[3] becomes CdslHoldingTotal and the whole reply is kept for
                        // AccountClosureMain. On the first Save both pending flags are still
                        // false, so this branch goes straight to the e-sign choice or
                        // AccountClosureMain.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (parts[2].equals("{\"GT\":[]}")) {
                            if (cdslEsignPending) {
                                Constants.CDSLHoldingexists = "N";
                                nSDLServiceCall();
                            } else {
                                Constants.CDSLHoldingexists = "N";
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callEsignAlert();
                                    }
                                }, 10);
                            }
                        } else {
                            Constants.CdslHoldingTotal = parts[3];
                            if (cdslEsignPending) {
                                Constants.CDSLHoldingexists = "Y";
                                Constants.ConCDSLHldReport = response;
                                nSDLServiceCall();
                            } else {
                                Constants.CDSLHoldingexists = "Y";
                                Constants.ConCDSLHldReport = response;
                                progressBar.setVisibility(View.INVISIBLE);
                                Intent i = new Intent(this, AccountClosureMain.class);
                                startActivity(i);
                            }
                        }
                    } else if (currentService.equalsIgnoreCase("NSDL ClientHoldingReport")) {
                        // Mirrors the CDSL branch. With no NSDL holdings and nsdlEsignPending set,
                        // AccountClosureMain opens if CDSL had holdings, and the e-sign choice
                        // opens otherwise. With the flag clear, the close request is sent at once,
                        // and NSDLHoldingstatus is set just after the call, before any reply can
                        // reach the main thread. With holdings, every path stores the reply and
                        // opens AccountClosureMain.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (parts[2].equals("{\"GT\":[]}")) {
                            if (nsdlEsignPending) {
                                Constants.NSDLHoldingstatus = "N";
                                if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y")) {
                                    Intent i = new Intent(this, AccountClosureMain.class);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    startActivity(i);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            callEsignAlert();
                                        }
                                    }, 10);
                                }
                            } else {
                                closeaccountServiceCall();
                                Constants.NSDLHoldingstatus = "N";
                            }
                        } else {
                            if (nsdlEsignPending) {
                                Constants.NSDLHoldingstatus = "Y";
                                Constants.ConNSDLHldReport = response;
                                if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y")) {
                                    Intent i = new Intent(this, AccountClosureMain.class);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(this, AccountClosureMain.class);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    startActivity(i);
                                }
                            } else {
                                Constants.NSDLHoldingstatus = "Y";
                                Constants.ConNSDLHldReport = response;
                                if (Constants.CDSLHoldingexists.equalsIgnoreCase("Y")) {
                                    Intent i = new Intent(this, AccountClosureMain.class);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(this, AccountClosureMain.class);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    startActivity(i);
                                }
                            }
                        }
                    } else if (currentService.equalsIgnoreCase("checkholding")) {
                        try {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // parts[3] is the CDSL holding flag and parts[4] the NSDL
                                        // flag. "N" for CDSL, or "N" or "Z" for NSDL, clears that
                                        // depository's request values. Both form buttons are
                                        // hidden, and the last two setEnabled calls enable each
                                        // button only when its flag is "Y". The flags are kept for
                                        // Save and the close request; for example, fields "Y" and
                                        // "N" give cdslHoldingFlag "Y" and clear the NSDL values.
                                        if (parts[3].equals("N")) {
                                            clearCdslValues();
                                        }
                                        if (parts[4].equals("N") || parts[4].equals("Z")) {
                                            clearNsdlValues();
                                        }
                                        cdslFormButton.setVisibility(View.GONE);
                                        nsdlFormButton.setVisibility(View.GONE);
                                        cdslFormButton.setEnabled(!(cdslBoidEdit.getText().toString().isEmpty() || cdslBoidEdit.getText().toString() == ""));
                                        nsdlFormButton.setEnabled(!(nsdlBoidEdit.getText().toString().isEmpty() || nsdlBoidEdit.getText().toString() == ""));
                                        cdslFormButton.setEnabled(parts[3].equals("Y"));
                                        nsdlFormButton.setEnabled(parts[4].equals("Y"));
                                        cdslHoldingFlag = parts[3];
                                        nsdlHoldingFlag = parts[4];
                                    } catch (Exception e) {
                                        e.getMessage();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }, 100);
                        } catch (Exception e) {
                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    } else if (currentService.equalsIgnoreCase("Close Account")) {
                        // Cleared before the fields are read, so any further reply arriving while
                        // it is empty matches no branch.
                        currentService = "";
                        // With the "nsdl" e-sign method, parts[3] is the document reference
                        // number, parts[4] the PDF file name and the optional parts[5] the
                        // signature coordinates. Any other method passes parts[3] to the Torvenor SDK
                        // as the document id.
                        if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        RekycDocRefNo = parts[3];
                                        NSDLFileName = parts[4];
                                        if (parts.length > 5) {
                                            Constants.AccClosureNsdlCoordinates = parts[5];
                                        }

                                        // Joins the chosen identifier, the reference number, the
                                        // file name and the trimmed parts[2] with '|'. For
                                        // example, identifier "m" and reply "99~T~R~F" give
                                        // "m|R|F|T".
                                        Constants.NSDLFinalString = authIdentifier + "|" + RekycDocRefNo + "|" + NSDLFileName + "|" + parts[2].trim();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        startActivity(new Intent(AccountClosureUserIP.this, AccountClosureEsign.class));
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }, 50);
                        } else {
                            // A reply with three fields or fewer matches neither test, so nothing
                            // is shown and the progress bar and touch block stay as they are.
                            if (parts.length > 3) {
                                if (parts[3].isEmpty()) {
                                    alertMessage("Empty Document ID was returned.");
                                    return;
                                }
                                new Handler(Looper.getMainLooper()).postDelayed(new AccountClosureUserIP$26(AccountClosureUserIP.this, parts), 100);
                            }
                        }
                    } else if (currentService.equalsIgnoreCase("esign")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new AccountClosureUserIP$27(AccountClosureUserIP.this), 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // The touch block is cleared before the alert so that its OK button can be
                // pressed. alertMessage posts its own dialog 10 ms later, and pressing OK there
                // also empties all form lists.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMessage(response);
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 50);
            }
        } catch (Exception e) {
            // An exception that escapes the inner catch ends up here. After 10 ms the touch block
            // is cleared and the progress bar hidden, with no message shown.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10);
        }
    }

    /**
     * Posts the dialog after 10 ms, so it may be called from any thread. Unlike alertMsg, OK here
     * calls clearDocArrays, dropping both depositories' picked forms; it also clears the touch
     * block and hides the progress bar.
     */
    public void alertMessage(String message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(message);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            clearDocArrays();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                    alertDialog.show();


                    // The message view exists only after show(), so the font can be set only at
                    // this point. Every alert dialog in this class follows the same order.
                    TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                    msgview.setTypeface(typeface);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }, 10);
    }

    /**
     * Sets up the Torvenor SDK and starts signing in one go. The logo is loaded from
     * Constants.OpenIP plus "logo.png", and OTP is the service mode. init and esign each have
     * their own catch that only prints the trace, so esign is still attempted when init has
     * thrown.
     */
    public void DegioCall(String docId, String documentId) {
        Torvenor torvenor = new Torvenor();
        TorvenorConfig config = new TorvenorConfig();
        config.setLogo(Constants.OpenIP + "logo.png");
        // Only "sandbox", ignoring case, selects the sandbox environment; "production", an empty
        // value or any other text all select production.
        if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("sandbox")) {
            config.setEnvironment(TorvenorEnvironment.SANDBOX);
        } else if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("production")) {
            config.setEnvironment(TorvenorEnvironment.PRODUCTION);
        } else {
            config.setEnvironment(TorvenorEnvironment.PRODUCTION);
        }
        config.setServiceMode(TorvenorServiceMode.OTP);
        /**
         * initialize the SDK with Torvenor Config
         */

        try {
            torvenor.init(this, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 'docId' the document id to be ESIGNED
         * 'documentId' the identifier of the signer
         */
        try {
            torvenor.esign(docId, documentId);    //this is the document id which has to be signed
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /* Eligible for esign*/
    private void callEsignAlert() {
        // The dialog is cancelable, so dismissing it sends nothing. Constants.AccClosureIdentifier
        // is split on '*': Mobile takes entry 0 and Email takes entry 1, so "A*B" gives A or B.
        // With no '*', Email throws, the catch swallows it and no close request is sent.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please select type of Authentication for E-sign. OTP will be sent to your registered Mobile/Email for verification before E-sign.");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("Mobile", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String[] identifier = Constants.AccClosureIdentifier.split("\\*");
                    authIdentifier = identifier[0];
                    closeaccountServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialog.setButton2("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String[] identifier = Constants.AccClosureIdentifier.split("\\*");
                    authIdentifier = identifier[1];
                    closeaccountServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialog.show();
        TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        msgview.setTypeface(typeface);
    }

    /**
     * Sends updatecloseaccount and records the ticked boxes in the AccClosure*Checked statics,
     * which this method only ever sets to true. If a ticked depository's encrypted BOID was
     * blanked, for example by a holding flag of "N", it is re-encrypted from its field here. The
     * reply goes to the Close Account branch of fileHandler.
     */
    private void closeaccountServiceCall() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            currentService = "Close Account";
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            serviceState = "start";
            if (cdslCheckBox.isChecked()) {
                Constants.AccClosureCdslChecked = true;
                if (encryptedCdslBoid.isEmpty()) {
                    try {
                        encryptedCdslBoid = cdslBoidEdit.getText().toString().trim();
                        encryptedCdslBoid = AESUtils.encrypt(encryptedCdslBoid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (nsdlCheckBox.isChecked()) {
                Constants.AccClosureNsdlChecked = true;
                if (encryptedNsdlBoid.isEmpty()) {
                    try {
                        encryptedNsdlBoid = nsdlBoidEdit.getText().toString().trim();
                        encryptedNsdlBoid = AESUtils.encrypt(encryptedNsdlBoid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (tradingCheckBox.isChecked()) {
                Constants.AccClosureLdChecked = true;
            }
            // Sixteen parameters in the order below. Slot 1 is changed again by the last branch,
            // so its final value depends on which boxes are ticked.
            PropertyInfo[] propertyInfos = new PropertyInfo[16];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("tnAngleselection");
                    propertyInfos[0].setValue(Constants.RekycAngleSel);
                } else if (i == 1) {
                    propertyInfos[1].setName("lcFirmNumber");
                    propertyInfos[1].setValue(Constants.ConLDFirmNum);
                } else if (i == 2) {
                    propertyInfos[2].setName("lcFinancialYear");
                    propertyInfos[2].setValue(Constants.ConLDFinYrs);
                } else if (i == 3) {
                    propertyInfos[3].setName("lcBranchId");
                    propertyInfos[3].setValue(Constants.ConBranchId);
                } else if (i == 4) {
                    propertyInfos[4].setName("lcDataString");
                    propertyInfos[4].setValue(Constants.LD_ConStr);
                } else if (i == 5) {
                    propertyInfos[5].setName("tcCDSLClientboid");
                    if (cdslCheckBox.isChecked()) {
                        propertyInfos[5].setValue(encryptedCdslBoid);
                    } else {
                        propertyInfos[5].setValue("");
                    }
                } else if (i == 6) {
                    propertyInfos[6].setName("tcNSDLBoid");
                    if (nsdlCheckBox.isChecked()) {
                        propertyInfos[6].setValue(encryptedNsdlBoid);
                    } else {
                        propertyInfos[6].setValue("");
                    }
                } else if (i == 7) {
                    propertyInfos[7].setName("tcLDClientcode");
                    propertyInfos[7].setValue(ldClientCode);
                } else if (i == 8) {
                    propertyInfos[8].setName("tcCDSLHoldingexists");
                    if (cdslCheckBox.isChecked()) {
                        propertyInfos[8].setValue(cdslHoldingFlag);
                    } else {
                        propertyInfos[8].setValue("N");
                    }
                } else if (i == 9) {
                    propertyInfos[9].setName("tcNSDLholdingstatus");
                    if (nsdlCheckBox.isChecked()) {
                        propertyInfos[9].setValue(nsdlHoldingFlag);
                    } else {
                        propertyInfos[9].setValue("N");
                    }
                } else if (i == 10) {
                    propertyInfos[10].setName("tcDpholdingtrfform");
                    // For the form names: if both are set the value is "cdslNames~nsdlNames", if
                    // one is set it is that one, and if neither is set AccClosureFormName is left
                    // as it is, which after an upload holds the names of the last uploaded batch.
                    // For example, cdslFormName "a~b" and nsdlFormName "c" send "a~b~c".
                    if (!cdslFormName.isEmpty() && !nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = cdslFormName + "~" + nsdlFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else if (!cdslFormName.isEmpty() && nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = cdslFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else if (cdslFormName.isEmpty() && !nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = nsdlFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else {
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    }

                } else if (i == 11) {
                    propertyInfos[11].setName("tcDeviceinfo");
                    propertyInfos[11].setValue("Android " + Constants.ModelName);
                } else if (i == 12) {
                    propertyInfos[12].setName("tcUserid");
                    propertyInfos[12].setValue(Constants.LD_UID);
                } else if (i == 13) {
                    propertyInfos[13].setName("tcEsignmethod");
                    propertyInfos[13].setValue(Constants.EsignMethod);
                } else if (i == 14) {
                    propertyInfos[14].setName("tcIdentifier");
                    propertyInfos[14].setValue(authIdentifier);
                } else if (i == 15) {
                    // lnDpfirmnumber depends on the ticked boxes. Trading with one or two
                    // depositories sends an empty value and keeps the LD firm number in slot 1.
                    // CDSL with NSDL also sends an empty value but blanks slot 1 to a single
                    // space, and a single depository sends its own firm number and blanks slot 1
                    // the same way. Trading alone matches no branch, so slot 15 keeps its name
                    // with no value set.
                    propertyInfos[15].setName("lnDpfirmnumber");
                    if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (tradingCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                        propertyInfos[1].setValue(" ");
                    } else if (cdslCheckBox.isChecked()) {
                        propertyInfos[15].setValue(Constants.ConCDSLFirmNo);
                        propertyInfos[1].setValue(" ");
                    } else if (nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue(Constants.ConNSDLFirmNo);
                        propertyInfos[1].setValue(" ");
                    }
                }
            }
            initiateServiceCall("updatecloseaccount", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Request code for the image chooser, compared by unboxing in onActivityResult; the PDF picker
     * uses the literal 7.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * Last URI taken from a multiple selection; the single-image and PDF paths use locals instead.
     */
    public Uri selectedUri = null;
    /**
     * Hands a decoded image from the decode step to encodeImage, and is set back to null after
     * each encoded image.
     */
    public Bitmap pendingBitmap = null;

    /* Choose Document*/
    public void showDialog(Activity activity) {
        // Offers two sources. Gallery opens a chooser for ACTION_GET_CONTENT with multiple
        // selection allowed, plus ACTION_PICK from MediaStore as an extra choice, under
        // RESULT_LOAD_IMG; Document opens ACTION_GET_CONTENT for PDFs under request code 7. Either
        // choice dismisses the dialog after starting the picker.
        try {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_alert_attachment);
            LinearLayout imgGallery = (LinearLayout) dialog.findViewById(R.id.gallery);
            LinearLayout imgDoc = (LinearLayout) dialog.findViewById(R.id.doc);
            ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            imgGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                        getAlbum.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        getAlbum.setType("image/*");
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickPhoto.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(getAlbum, "Select Image");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickPhoto});
                        startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            imgDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        pdfIntent.setType("application/pdf");
                        startActivityForResult(pdfIntent, 7);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    e.getMessage();
                }
            }, 100);
        }
    }

    /* Choose image and PDF*/
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // listUris is the selectedUris field itself, so clearing or adding here changes what
        // addDocumentsMethod reads.
        final ArrayList<Uri> listUris = selectedUris;
        final Uri uri;
        try {
            /* File Picker For image*/
            if (requestCode == RESULT_LOAD_IMG) {
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        ClipData clipData = data.getClipData();
                        // When several images are picked, each size is read from the provider's
                        // OpenableColumns.SIZE. One file over 5,000,000 bytes shows an alert,
                        // empties the whole list and stops the loop, so picking 1 MB, 6 MB and 2
                        // MB files leaves nothing to upload. A null cursor throws to the catch
                        // below, which shows the recent-files toast.
                        if (clipData != null) {//multiple images selected
                            listUris.clear();
                            data.getClipData();
                            int count = data.getClipData().getItemCount();
                            for (int i = 0; i < count; i++) {
                                selectedUri = data.getClipData().getItemAt(i).getUri();
                                Cursor returnCursor = getContentResolver().query(selectedUri, null, null, null, null);
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                returnCursor.getString(nameIndex);
                                double length = returnCursor.getLong(sizeIndex);
                                returnCursor.close();
                                if (length > 5000000) {
                                    alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                                    listUris.clear();
                                    break;
                                } else {
                                    listUris.add(selectedUri);
                                }
                            }
                            if (listUris.size() > 0) {
                                // addDocumentsMethod decodes every image on this worker thread
                                // before the upload is posted.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDocumentsMethod();
                                        alertViewDocument("multiple", "image");
                                    }
                                }).start();
                            }
                        } else {
                            // A single image is appended to selectedUris without clearing the list
                            // first. Images have only the 5,000,000-byte upper limit, with no
                            // minimum.
                            Uri pickedUri = data.getData();
                            Cursor returnCursor = getContentResolver().query(pickedUri, null, null, null, null);
                            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

                            returnCursor.moveToFirst();
                            double length = returnCursor.getLong(sizeIndex);
                            returnCursor.close();
                            if (length > 5000000) {
                                alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                            } else {
                                listUris.add(pickedUri);
                                // The stream is opened here and then decoded and closed on the
                                // worker thread. The file name is documentType plus "ClosureForm",
                                // the list's new count and a timestamp, so the second CDSL image
                                // becomes "CdslClosureForm2_<ddMMyyyyHHmmss>.png".
                                final InputStream imageStream = getContentResolver().openInputStream(pickedUri);
                                final String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                                        try {
                                            imageStream.close();
                                        } catch (IOException e) {
                                            e.getMessage();
                                        }
                                        Constants.contentType = data.getData().getPath();
                                        encodedDocument = encodeImage(selectedImage);
                                        if (documentType.equalsIgnoreCase("cdsl")) {
                                            int documents = cdslFileData.size() + 1;
                                            cdslFileData.add(encodedDocument);
                                            cdslFileNames.add(documentType + "ClosureForm" + documents + "_" + timeStamp + ".png");
                                        } else {
                                            int documents = nsdlFileData.size() + 1;
                                            nsdlFileData.add(encodedDocument);
                                            nsdlFileNames.add(documentType + "ClosureForm" + documents + "_" + timeStamp + ".png");
                                        }
                                        encodedDocument = "";
                                        pendingBitmap = null;
                                        uploadIndex = 0;
                                        // Runs on the worker thread; alertViewDocument posts the
                                        // upload to the main thread, where views may be changed.
                                        alertViewDocument("single", "image");
                                    }
                                }).start();
                            }
                        }
                    } else {
                        // A cancelled or empty pick only resets Constants.AccClosuredigiocall,
                        // which onSigningSuccess sets to true.
                        if (Constants.AccClosuredigiocall == false) {
                            return;
                        } else {
                            Constants.AccClosuredigiocall = false;
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(AccountClosureUserIP.this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            } else if (requestCode == 7) {

                /*file picker for pdf*/
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        uri = data.getData();
                        // The real path is used only to size the buffer in
                        // encodeFileToBase64Binary; the bytes themselves are read through the
                        // content URI.
                        final String filePath = FileUtils.getRealPath(this, uri);
                        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        double length = returnCursor.getLong(sizeIndex);
                        returnCursor.close();
                        // PDFs must be between 10,000 and 5,000,000 bytes inclusive. 9,999 is
                        // refused as too small, 10,000 and 5,000,000 pass, and 5,000,001 is
                        // refused as too large.
                        if (length > 5000000) {
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                        } else if (length < 10000) {
                            alertMsg("Minimum per file size is 10 Kb, Please select file greater than 10 Kb");
                        } else {
                            // Encoding runs on a worker thread. The name follows the image scheme
                            // with a .pdf suffix, and its counter comes from the current list
                            // size, so numbering continues across picks.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    listUris.add(uri);
                                    String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                                    File file = new File(filePath);
                                    encodedDocument = encodeFileToBase64Binary(file, uri);
                                    if (documentType.equalsIgnoreCase("cdsl")) {
                                        int documents = cdslFileData.size() + 1;
                                        cdslFileData.add(encodedDocument);
                                        cdslFileNames.add(documentType + "ClosureForm" + documents + "_" + timeStamp + ".pdf");
                                    } else {
                                        int documents = nsdlFileData.size() + 1;
                                        nsdlFileData.add(encodedDocument);
                                        nsdlFileNames.add(documentType + "ClosureForm" + documents + "_" + timeStamp + ".pdf");
                                    }
                                    encodedDocument = "";
                                    uploadIndex = 0;
                                    alertViewDocument("single", "pdf");
                                }
                            }).start();
                        }
                    } else {
                        Toast.makeText(this, "You haven't picked any PDF !!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Decodes and encodes each selected image on the calling thread.
     * ImageDecoder needs Android 9 (API 28) or later.
     */
    public void addDocumentsMethod() {
        try {
            // Each URI is decoded with ImageDecoder here, and the Runnable is then invoked through
            // run() rather than start(), so its body executes at once on this same thread before
            // the next URI. A failed decode leaves pendingBitmap null; encodeImage then returns an
            // empty string, and that empty entry is still added under a name.
            for (int i = 0; i < selectedUris.size(); i++) {
                final String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                try {
                    pendingBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), selectedUris.get(i)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final int index = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        encodedDocument = encodeImage(pendingBitmap);
                        if (documentType.equalsIgnoreCase("cdsl")) {
                            cdslFileData.add(encodedDocument);
                            cdslFileNames.add(documentType + "ClosureForm" + (index + 1) + "_" + timeStamp + ".png");
                        } else {
                            nsdlFileData.add(encodedDocument);
                            // Names here use the loop index, so each batch numbers from 1 again.
                            // CDSL names carry the documentType prefix while NSDL names start at
                            // "ClosureForm", so the first NSDL image is
                            // "ClosureForm1_<ddMMyyyyHHmmss>.png".
                            nsdlFileNames.add("ClosureForm" + (index + 1) + "_" + timeStamp + ".png");
                        }
                        encodedDocument = "";
                        pendingBitmap = null;
                    }
                }).run();
            }
            uploadIndex = 0;
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void alertViewDocument(String uploadMode, String docsType) {
        try {
            // Callers run on worker threads, so the upload is posted to the main thread after 100
            // ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadDocuments();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    selectedUris.clear();
                }
            }, 100);
        }
    }

    /**
     * Uploads the whole current list for the documentType's depository in one UploadDocimageData
     * call, not just the newest file. Data and names are joined with '~', so two files send
     * "b64a~b64b" and "name1~name2", while one file is sent as it is. An empty list throws on
     * get(0), and the catch logs it, shows a toast and clears the touch block.
     */
    public void uploadDocuments() {
        try {
            try {
                progressBar.setVisibility(View.VISIBLE);
                InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Touches stay blocked until the reply handler in initiateSerViceCallUpload clears the
            // flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            uploadDialog.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            String fileDataConvert = "", nameString = "";
            if (documentType.equalsIgnoreCase("cdsl")) {
                if (cdslFileNames.size() > 1) {
                    for (int i = 0; i < cdslFileNames.size(); i++) {
                        if (fileDataConvert.isEmpty()) {
                            fileDataConvert = cdslFileData.get(i);
                            nameString = cdslFileNames.get(i);
                        } else {
                            fileDataConvert = fileDataConvert + "~" + cdslFileData.get(i);
                            nameString = nameString + "~" + cdslFileNames.get(i);
                        }
                    }
                } else {
                    fileDataConvert = cdslFileData.get(0);
                    nameString = cdslFileNames.get(0);
                }
            } else {
                if (nsdlFileNames.size() > 1) {
                    for (int i = 0; i < nsdlFileNames.size(); i++) {
                        if (fileDataConvert.isEmpty()) {
                            fileDataConvert = nsdlFileData.get(i);
                            nameString = nsdlFileNames.get(i);
                        } else {
                            fileDataConvert = fileDataConvert + "~" + nsdlFileData.get(i);
                            nameString = nameString + "~" + nsdlFileNames.get(i);
                        }
                    }
                } else {
                    fileDataConvert = nsdlFileData.get(0);
                    nameString = nsdlFileNames.get(0);
                }
            }
            // The depository's form name is set to the joined names of this upload, and
            // AccClosureFormName gets the same string, replacing any names stored for the other
            // depository.
            if (documentType.equalsIgnoreCase("cdsl")) {
                cdslFormName = nameString;
            } else if (documentType.equalsIgnoreCase("nsdl")) {
                nsdlFormName = nameString;

            }
            final String finalFile = fileDataConvert, finalFileName = nameString;
            Constants.AccClosureFormName = finalFileName;
            serviceState = "start";
            // Two parameters: the joined Base64 data and the joined names, in the same
            // '~'-separated order.
            PropertyInfo[] propertyInfos = new PropertyInfo[2];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("lcBase64");
                    propertyInfos[0].setValue(finalFile);
                } else if (i == 1) {
                    propertyInfos[1].setName("tcFileName");
                    propertyInfos[1].setValue(finalFileName);
                }
            }
            initiateSerViceCallUpload("UploadDocimageData", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
            Log.d("UploadDocument", e.getMessage());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /**
     * Empties both depositories' data and name lists together and dismisses the upload dialog.
     * Form names, selectedUris and the form buttons are left unchanged.
     */
    public void clearDocArrays() {
        try {
            cdslFileData.clear();
            cdslFileNames.clear();
            nsdlFileNames.clear();
            nsdlFileData.clear();
            uploadDialog.dismiss();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }


    /* Encode method*/
    private String encodeFileToBase64Binary(File file, Uri selectedUri) {
        // The buffer is sized from the File at the resolved path, while the bytes are read from
        // the content URI. A path that does not resolve to a file has length 0 and yields an empty
        // string. NO_WRAP keeps the Base64 on one line, unlike encodeImage.
        byte[] zipBytes = null;
        int size = (int) file.length();
        zipBytes = new byte[size];
        try {
            InputStream inputStream = getContentResolver().openInputStream(selectedUri);
            BufferedInputStream inputStream1 = new BufferedInputStream(inputStream);
            inputStream1.read(zipBytes, 0, zipBytes.length);
            inputStream1.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }
        String base64Encoded = Base64.encodeToString(zipBytes, Base64.NO_WRAP);
        return base64Encoded;
    }

    public String encodedDocument = "";

    /**
     * Compresses to JPEG at quality 30 and encodes with Base64.DEFAULT, which inserts a line break
     * every 76 characters. With a null bitmap, compress throws, a toast is posted and the empty
     * stream yields an empty string.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 30, baos); //bm is the bitmap object
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recordings and shows it blank in
     * the recent-apps list.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Sends an upload and handles its reply here rather than through fileHandler. If onStop has
     * set serviceState to "stop", the reply is dropped and a connection alert is built from the
     * worker thread.
     */
    public void initiateSerViceCallUpload(final String serviceName, final PropertyInfo[] propertyInfos) {
        try {
            Thread network = new Thread(new Runnable() {
                @Override
                public void run() {
                    final String response = AndroidUtils.callWebService(serviceName, propertyInfos);
                    if (serviceState.equalsIgnoreCase("start")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A blank reply stops at "Empty Response." and leaves the progress
                                // bar and touch block as they were. Timeouts and DNS failures show
                                // "Connection Issue." 50 ms later and hide the bar.
                                if (response != null && response.trim().equals("")) {
                                    alertMsg("Empty Response.");
                                } else if (response.equals("java.net.SocketTimeoutException")
                                        || response.trim().contains("No address associated with hostname")
                                        || response.trim().equals("")) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertMsg("Connection Issue.");
                                        }
                                    }, 50);
                                    progressBar.setVisibility(View.INVISIBLE);
                                } else {
                                    // The reply is split on '~': field 0 is the status and field 1
                                    // the message, and "99" means success.
                                    String[] partsFinal = response.split("~");
                                    if (partsFinal[0].equalsIgnoreCase("99")) {
                                        // uploadIndex starts at 0 and is reset to 0 after each
                                        // pick and each success, so here it becomes 1 and the
                                        // re-send branch is skipped.
                                        int documents = uploadIndex + 1;
                                        uploadIndex = documents;
                                        if (uploadIndex < 1) {
                                            initiateSerViceCallUpload(serviceName, propertyInfos);
                                        } else {
                                            uploadIndex = 0;
                                            encodedDocument = "";
                                            uploadDialog.dismiss();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // Rebuilds cdslFormName from all CDSL names, whatever
                                            // documentType is. Names are joined with ',', the
                                            // trailing comma is dropped and commas are turned into
                                            // '~', so ["a", "b"] gives "a,b," then "a,b" then
                                            // "a~b". Any comma inside a name also becomes '~'.
                                            if (cdslFileNames.size() > 1) {
                                                cdslFormName = "";
                                                for (int i = 0; i < cdslFileNames.size(); i++) {
                                                    cdslFormName = cdslFormName + cdslFileNames.get(i) + ",";
                                                }
                                                StringBuffer stringBuffer = new StringBuffer(cdslFormName);
                                                stringBuffer.deleteCharAt(cdslFormName.length() - 1);
                                                cdslFormName = stringBuffer.toString();
                                                cdslFormName = cdslFormName.replace(",", "~");

                                            } else if (!cdslFileNames.isEmpty()) {
                                                cdslFormName = cdslFileNames.get(0);
                                            }
                                            // Appends every CDSL name, wrapped in <br> and <font>
                                            // tags, after the server's message, even when the
                                            // upload was for NSDL.
                                            String fileNames = "";
                                            for (int i = 0; i < cdslFileNames.size(); i++) {
                                                fileNames = fileNames + "<br><font color='#6a1b9a'><b>" + cdslFileNames.get(i) + "</b></font> <br>";
                                            }
                                            // Set right before alertMsg, which reads and resets it
                                            // at once, so only this success alert keeps the CDSL
                                            // lists when OK is pressed.
                                            keepCdslFormsOnOk = true;
                                            alertMsg(partsFinal[1] + "<br>" + fileNames);
                                            if (documentType.equalsIgnoreCase("cdsl")) {
                                                cdslFormButton.setText("Remove Transfer Forms");
                                                cdslFormButton.setBackgroundResource(R.drawable.login_button);
                                                cdslNoText.setText(cdslFileData.size() + "");
                                                cdslRemoveLayout.setVisibility(View.VISIBLE);

                                                // Replaces the form button's click listener. Later
                                                // taps open the picker again and add to the existing
                                                // lists, and the next pick uploads their whole
                                                // contents again.
                                                cdslFormButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        cdslFormButton.setBackgroundResource(R.drawable.ekyc_document_choose_background);
                                                        cdslFormButton.setText("Choose Transfer Forms");
                                                        documentType = "Cdsl";
                                                        showDialog(activity);
                                                    }
                                                });

                                            } else {
                                                nsdlFormButton.setText("Remove Transfer Forms");
                                                nsdlFormButton.setBackgroundResource(R.drawable.login_button);
                                                nsdlNoText.setText(nsdlFileData.size() + "");
                                                nsdlRemoveLayout.setVisibility(View.VISIBLE);

                                                nsdlFormButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        nsdlFormButton.setBackgroundResource(R.drawable.ekyc_document_choose_background);
                                                        nsdlFormButton.setText("Choose Transfer Forms");
                                                        documentType = "Nsdl";
                                                        showDialog(activity);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        alertMsg(partsFinal[1]);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }, 100);
                    } else {
                        alertMsg("Connection issue. Retry after sometime");
                    }
                }

            });
            network.start();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /* Checkholding report*/
    private void checkHoldingReport() {
        // Sends CheckDPholdingforclosure with twelve parameters. The CDSL firm number and
        // encrypted DP ID are filled only while cdslOnly is set, and the NSDL firm number, DP ID
        // and dates only while nsdlOnly is set; otherwise those values are blanked. BOIDs come
        // from their fields, encrypted when non-empty, and the reply sets the holding flags in the
        // checkholding branch of fileHandler.
        try {
            if (cdslOnly) {
                cdslFirmNo = String.valueOf(Constants.ConCDSLFirmNo);
                cdslDpId = String.valueOf(Constants.ConCDSLDPID);
                cdslDpId = AESUtils.encrypt(cdslDpId);
                Boolean isDarkMOdeOn = Constants.isDarkMOdeOn;
            } else {
                clearCdslValues();
            }
            if (nsdlOnly) {
                nsdlFirmNo = String.valueOf(Constants.ConNSDLFirmNo);
                nsdlDpId = Constants.ConNSDLDPID;
                nsdlDpId = AESUtils.encrypt(nsdlDpId);
                // The NSDL holding and closing dates are both set to today's date.
                nsdlClosingDate = Constants.ConTodayDate;
                nsdlHoldingDate = nsdlClosingDate;
            } else {
                clearNsdlValues();
            }
            currentService = "checkholding";
            encryptedCdslBoid = cdslBoidEdit.getText().toString().trim();
            if (!encryptedCdslBoid.isEmpty()) {
                encryptedCdslBoid = AESUtils.encrypt(encryptedCdslBoid);
            }
            encryptedNsdlBoid = nsdlBoidEdit.getText().toString().trim();
            if (!encryptedNsdlBoid.isEmpty()) {
                encryptedNsdlBoid = AESUtils.encrypt(encryptedNsdlBoid);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            serviceState = "start";
            PropertyInfo[] propertyInfos = new PropertyInfo[12];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("tcCDSLFinyear");
                    propertyInfos[0].setValue(cdslFinYear);
                } else if (i == 1) {
                    propertyInfos[1].setName("tnCDSLFirmnumber");
                    propertyInfos[1].setValue(cdslFirmNo);
                } else if (i == 2) {
                    propertyInfos[2].setName("tcCDSLDPID");
                    propertyInfos[2].setValue(cdslDpId);
                } else if (i == 3) {
                    propertyInfos[3].setName("tcCDSLBoid");
                    propertyInfos[3].setValue(encryptedCdslBoid);
                } else if (i == 4) {
                    propertyInfos[4].setName("tcCDSLHoldingdate");
                    propertyInfos[4].setValue(Constants.CdslHoldingDate);
                } else if (i == 5) {
                    propertyInfos[5].setName("tnNSDLfirmnumber");
                    propertyInfos[5].setValue(nsdlFirmNo);
                } else if (i == 6) {
                    propertyInfos[6].setName("tcNSDLDPID");
                    propertyInfos[6].setValue(nsdlDpId);
                } else if (i == 7) {
                    propertyInfos[7].setName("tcNSdlBOId");
                    propertyInfos[7].setValue(encryptedNsdlBoid);
                } else if (i == 8) {
                    propertyInfos[8].setName("lcNsdlHoldingdate");
                    propertyInfos[8].setValue(nsdlHoldingDate);
                } else if (i == 9) {
                    propertyInfos[9].setName("lcNSDLClosingdate");
                    propertyInfos[9].setValue(nsdlClosingDate);
                } else if (i == 10) {
                    propertyInfos[10].setName("tcNSDLFinyear");
                    propertyInfos[10].setValue(nsdlFinYear);
                } else if (i == 11) {
                    propertyInfos[11].setName("lcCDSLClosingDate");
                    propertyInfos[11].setValue(Constants.CdslClosingDate);
                }
            }
            initiateServiceCall("CheckDPholdingforclosure", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Values sent by checkHoldingReport and the close requests. The financial years come from the
     * firm XML, the firm numbers and DP IDs come from Constants when a single-depository flag is
     * set, and the BOIDs are stored encrypted.
     */
    public String cdslFinYear = "", cdslFirmNo = "", cdslDpId = "";
    public String encryptedCdslBoid = "";

    public String nsdlFinYear = "";
    public String encryptedNsdlBoid = "";
    public String nsdlFirmNo = "", nsdlDpId = "";
    public String nsdlHoldingDate = "", nsdlClosingDate = "";
    /**
     * Holding flags from the checkholding reply, "N" until one arrives. A "Y" makes Save require a
     * form upload, and the flags are sent as tcCDSLHoldingexists and tcNSDLholdingstatus when
     * their box is ticked.
     */
    public String cdslHoldingFlag = "N", nsdlHoldingFlag = "N";
    /**
     * Index i of each data list pairs with index i of its name list; uploadDocuments relies on the
     * two lists having the same length.
     */
    public final ArrayList<Uri> selectedUris = new ArrayList<>();
    public final ArrayList<String> cdslFileNames = new ArrayList<>();
    public final ArrayList<String> cdslFileData = new ArrayList<>();
    public final ArrayList<String> nsdlFileNames = new ArrayList<>();
    public final ArrayList<String> nsdlFileData = new ArrayList<>();
    /**
     * documentType holds "Cdsl" or "Nsdl" as set by the form buttons. The form names hold the
     * '~'-joined names of uploaded files and feed tcDpholdingtrfform.
     */
    public String documentType = "", cdslFormName = "", nsdlFormName = "";
    /**
     * Counts upload replies; it is reset to 0 after each pick and each successful upload.
     */
    public int uploadIndex = 0;
    public String ldClientCode = "";
    private boolean keepCdslFormsOnOk = false;

    /**
     * Builds the dialog directly, so it must be called on the main thread. OK clears only the CDSL
     * form lists, so dismissing any alert from here, other than the upload success message, drops
     * CDSL files picked so far.
     */
    public void alertMsg(String message) {
        // The flag is read and reset before the dialog is built, so it applies to this one alert
        // only.
        final boolean keepForms = keepCdslFormsOnOk;
        keepCdslFormsOnOk = false;
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!keepForms) {
                        cdslFileData.clear();
                        cdslFileNames.clear();
                    }
                }
            });
            alertDialog.show();
            TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
            msgview.setTypeface(typeface);

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureUserIP.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Blanks the same four CDSL values as clearCdslValues.
     */
    public void setCdslValues() {
        cdslFinYear = "";
        cdslFirmNo = "";
        cdslDpId = "";
        encryptedCdslBoid = "";
    }

    public void clearCdslValues() {
        cdslFinYear = "";
        cdslFirmNo = "";
        cdslDpId = "";
        encryptedCdslBoid = "";
    }

    /**
     * Blanks four NSDL values; clearNsdlValues also blanks nsdlFinYear.
     */
    public void setNsdlValues() {
        encryptedNsdlBoid = "";
        nsdlDpId = "";
        nsdlFirmNo = "";
        nsdlClosingDate = "";
    }

    /**
     * Leaves nsdlHoldingDate as it was, so the next holding check still sends the last NSDL
     * holding date.
     */
    public void clearNsdlValues() {
        encryptedNsdlBoid = "";
        nsdlDpId = "";
        nsdlFirmNo = "";
        nsdlClosingDate = "";
        nsdlFinYear = "";
    }

    /**
     * Parallel arrays from the Holding Date reply; index i of each refers to the same row.
     */
    public String[] cdslClosingDates, cdslHoldingDates, cdslUserIds;

    /**
     * Raw list of Combo1 entries, replaced by each firm parser; after initiateFindViewById it
     * holds the NSDL entries.
     */
    public ArrayList firms;
    /**
     * Set by the segment visibility rules in initiateFindViewById and cleared when the matching
     * box is ticked. They decide whether checkHoldingReport fills a depository's firm and DP
     * values.
     */
    public Boolean cdslOnly = false, nsdlOnly = false;
    public String clientCode = "";

    /**
     * Offers the same choice as callEsignAlert, but the chosen identifier goes to
     * reportCloseAccountServiceCall.
     */
    void reportCallEsignAlert() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please select type of Authentication for E-sign. OTP will be sent to your registered Mobile/Email for verification before E-sign.");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("Mobile", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String[] identifier = Constants.AccClosureIdentifier.split("\\*");
                    authIdentifier = identifier[0];
                    reportCloseAccountServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialog.setButton2("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String[] identifier = Constants.AccClosureIdentifier.split("\\*");
                    authIdentifier = identifier[1];
                    reportCloseAccountServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialog.show();
        TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        msgview.setTypeface(typeface);
    }

    /**
     * Builds the same updatecloseaccount request as closeaccountServiceCall, except that the
     * encrypted BOIDs and holding flags are sent whether or not their boxes are ticked, and no
     * BOID is re-encrypted. It sets the AccClosure*Checked statics and currentService in the same
     * way, so the reply takes the Close Account branch.
     */
    private void reportCloseAccountServiceCall() {
        try {
            if (cdslCheckBox.isChecked()) {
                Constants.AccClosureCdslChecked = true;
            }
            if (nsdlCheckBox.isChecked()) {
                Constants.AccClosureNsdlChecked = true;
            }
            if (tradingCheckBox.isChecked()) {
                Constants.AccClosureLdChecked = true;
            }
            currentService = "Close Account";
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
            serviceState = "start";
            PropertyInfo[] propertyInfos = new PropertyInfo[16];
            for (int i = 0; i < propertyInfos.length; i++) {
                propertyInfos[i] = new PropertyInfo();
                if (i == 0) {
                    propertyInfos[0].setName("tnAngleselection");
                    propertyInfos[0].setValue(Constants.RekycAngleSel);
                } else if (i == 1) {
                    propertyInfos[1].setName("lcFirmNumber");
                    propertyInfos[1].setValue(Constants.ConLDFirmNum);
                } else if (i == 2) {
                    propertyInfos[2].setName("lcFinancialYear");
                    propertyInfos[2].setValue(Constants.ConLDFinYrs);
                } else if (i == 3) {
                    propertyInfos[3].setName("lcBranchId");
                    propertyInfos[3].setValue(Constants.ConBranchId);
                } else if (i == 4) {
                    propertyInfos[4].setName("lcDataString");
                    propertyInfos[4].setValue(Constants.LD_ConStr);
                } else if (i == 5) {
                    propertyInfos[5].setName("tcCDSLClientboid");
                    propertyInfos[5].setValue(encryptedCdslBoid);
                } else if (i == 6) {
                    propertyInfos[6].setName("tcNSDLBoid");
                    propertyInfos[6].setValue(encryptedNsdlBoid);
                } else if (i == 7) {
                    propertyInfos[7].setName("tcLDClientcode");
                    propertyInfos[7].setValue(ldClientCode);
                } else if (i == 8) {
                    propertyInfos[8].setName("tcCDSLHoldingexists");
                    propertyInfos[8].setValue(cdslHoldingFlag);
                } else if (i == 9) {
                    propertyInfos[9].setName("tcNSDLholdingstatus");
                    propertyInfos[9].setValue(nsdlHoldingFlag);
                } else if (i == 10) {
                    propertyInfos[10].setName("tcDpholdingtrfform");
                    if (!cdslFormName.isEmpty() && !nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = cdslFormName + "~" + nsdlFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else if (!cdslFormName.isEmpty() && nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = cdslFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else if (cdslFormName.isEmpty() && !nsdlFormName.isEmpty()) {
                        Constants.AccClosureFormName = nsdlFormName;
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    } else {
                        propertyInfos[10].setValue(Constants.AccClosureFormName);
                    }
                } else if (i == 11) {
                    propertyInfos[11].setName("tcDeviceinfo");
                    propertyInfos[11].setValue("Android " + Constants.ModelName);
                } else if (i == 12) {
                    propertyInfos[12].setName("tcUserid");
                    propertyInfos[12].setValue(Constants.LD_UID);
                } else if (i == 13) {
                    propertyInfos[13].setName("tcEsignmethod");
                    propertyInfos[13].setValue(Constants.EsignMethod);
                } else if (i == 14) {
                    propertyInfos[14].setName("tcIdentifier");
                    propertyInfos[14].setValue(authIdentifier);
                } else if (i == 15) {
                    propertyInfos[15].setName("lnDpfirmnumber");
                    if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (tradingCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                    } else if (cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue("");
                        propertyInfos[1].setValue(" ");
                    } else if (cdslCheckBox.isChecked()) {
                        propertyInfos[15].setValue(Constants.ConCDSLFirmNo);
                        propertyInfos[1].setValue(" ");
                    } else if (nsdlCheckBox.isChecked()) {
                        propertyInfos[15].setValue(Constants.ConNSDLFirmNo);
                        propertyInfos[1].setValue(" ");
                    }
                }
            }
            initiateServiceCall("updatecloseaccount", propertyInfos);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends UpdateEsignbdet after a successful signature. Unlike the close request, lcFirmNumber
     * (slot 0 here) is blanked only when a single DP is ticked; CDSL plus NSDL keeps the firm
     * number. tlCalledfromClosure is sent as the string "true". The reply's "esign" branch shows the
     * closure's alert.
     */
    private void ServiceEsignSuccess(String documentId, String RekycDocRefNo) {
        // currentService is set first inside the try, so it is in place even if hiding the
        // keyboard fails because no view has focus; the request is still sent after the catch.
        try {
            currentService = "esign";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        serviceState = "start";
        PropertyInfo[] propertyInfos = new PropertyInfo[13];
        for (int i = 0; i < propertyInfos.length; i++) {
            propertyInfos[i] = new PropertyInfo();
            if (i == 0) {
                propertyInfos[0].setName("lcFirmNumber");
                propertyInfos[0].setValue(Constants.ConLDFirmNum);
            } else if (i == 1) {
                propertyInfos[1].setName("lcFinancialYear");
                propertyInfos[1].setValue(Constants.ConLDFinYrs);
            } else if (i == 2) {
                propertyInfos[2].setName("lcBranchId");
                propertyInfos[2].setValue(Constants.ConBranchId);
            } else if (i == 3) {
                propertyInfos[3].setName("lcDataString");
                propertyInfos[3].setValue(Constants.LD_ConStr);
            } else if (i == 4) {
                propertyInfos[4].setName("tnAngleselection");
                propertyInfos[4].setValue(Constants.RekycAngleSel);
            } else if (i == 5) {
                propertyInfos[5].setName("tcDocumentId");
                propertyInfos[5].setValue(documentId);
            } else if (i == 6) {
                propertyInfos[6].setName("tcClientcode");
                propertyInfos[6].setValue(clientCode);
            } else if (i == 7) {
                propertyInfos[7].setName("tnEkycDocumentrefno");
                propertyInfos[7].setValue(RekycDocRefNo);
            } else if (i == 8) {
                propertyInfos[8].setName("tcEsignmethod");
                propertyInfos[8].setValue(Constants.EsignMethod);
            } else if (i == 9) {
                propertyInfos[9].setName("tcEsignPdffilename");
                propertyInfos[9].setValue(NSDLFileName);
            } else if (i == 10) {
                propertyInfos[10].setName("tcEsignfileinfo");
                propertyInfos[10].setValue("");
            } else if (i == 11) {
                propertyInfos[11].setName("tlCalledfromClosure");
                propertyInfos[11].setValue("true");
            } else if (i == 12) {
                // Trading with any depository sends an empty value; trading alone matches no
                // branch and leaves slot 12 without a value.
                propertyInfos[12].setName("lnDpfirmnumber");
                if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                    propertyInfos[12].setValue("");
                } else if (tradingCheckBox.isChecked() && cdslCheckBox.isChecked()) {
                    propertyInfos[12].setValue("");
                } else if (tradingCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                    propertyInfos[12].setValue("");
                } else if (cdslCheckBox.isChecked() && nsdlCheckBox.isChecked()) {
                    propertyInfos[12].setValue("");
                } else if (cdslCheckBox.isChecked()) {
                    propertyInfos[12].setValue(Constants.ConCDSLFirmNo);
                    propertyInfos[0].setValue(" ");
                } else if (nsdlCheckBox.isChecked()) {
                    propertyInfos[12].setValue(Constants.ConNSDLFirmNo);
                    propertyInfos[0].setValue(" ");
                }
            }
        }
        initiateServiceCall("UpdateEsignbdet", propertyInfos);
    }

    /**
     * Marks AccClosuredigiocall and reports success with the signed document's id and the static
     * RekycDocRefNo kept from the Close Account reply.
     */
    public void onSigningSuccess(String documentId, String responseJo) {
        Constants.AccClosuredigiocall = true;
        ServiceEsignSuccess(documentId, RekycDocRefNo);
    }

    /**
     * Static, so they outlive this activity instance. The nsdl e-sign branch sets both, and Cancel
     * in onBackPressed resets only RekycDocRefNo.
     */
    public static String NSDLFileName = "", RekycDocRefNo = "";

    /**
     * Shows one fixed message whatever the error code or message. OK only closes the dialog, and
     * the touch block is not changed.
     */
    public void onSigningFailure(final String torvenorErrorCode, final int errorCode, final String errorMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Failed to process your Esign. Please try again Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
        TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        msgview.setTypeface(typeface);
    }

    /**
     * onCreate only tests the restored bundle for null; this entry is written but not read back in
     * this class.
     */
    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        instanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Network threads check serviceState after their call returns, so from here on
     * initiateServiceCall drops any late reply and initiateSerViceCallUpload shows a connection
     * alert instead. It becomes "start" again only when the next request is built.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
    }

    /**
     * Asks before leaving. Cancel clears the shared re-KYC, nominee, segment, IPV and document
     * state in Constants, resets RekycDocRefNo and NSDLFinalString, clears the touch block, stops
     * reply handling and opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP. Do not Cancel only closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to cancel your Modification. Your validated data will be lost if you cancel.");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Constants.basickycData = "";
                Constants.RekycResponse = "";
                Constants.addressData = "";
                Constants.CoaddressData = "";
                Constants.bankData = "";
                Constants.dpData = "";
                Constants.FatcIncomeData = "";
                Constants.enableESign = false;
                Constants.basicDocuments.clear();
                Constants.fatcaDocuments.clear();
                Constants.OtherDetails = "";
                Constants.addressDocuments.clear();
                Constants.CoaddressDocuments.clear();
                Constants.bankDocuments.clear();
                Constants.dematDocuments.clear();
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                Constants.IpvCompleted = false;
                Constants.OtherDetails = "";
                Constants.IPVData = "";
                Constants.IPVNormal = "";
                Constants.IPVRKyc = "";
                Constants.IPVType = "";
                Constants.IPVKRA = "";
                Constants.OtherDetails = "";
                Constants.IPVData = "";
                Constants.IPVNormal = "";
                Constants.IPVRKyc = "";
                Constants.IPVType = "";
                Constants.IPVKRA = "";
                Constants.othersDocuments.clear();
                Constants.basickycData = "";
                Constants.RekycResponse = "";
                Constants.addressData = "";
                Constants.CoaddressData = "";
                Constants.bankData = "";
                Constants.dpData = "";
                Constants.RkycmobileFlag = "0";
                Constants.RkycEmailFlag = "0";
                Constants.FatcIncomeData = "";
                Constants.enableESign = false;
                Constants.basicDocuments.clear();
                Constants.fatcaDocuments.clear();
                Constants.OtherDetails = "";
                Constants.addressDocuments.clear();
                Constants.CoaddressDocuments.clear();
                Constants.bankDocuments.clear();
                Constants.dematDocuments.clear();
                Constants.othersDocuments.clear();
                Constants.signatureDocuments.clear();
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                RekycDocRefNo = "";
                Constants.RkycmobileFlag = "0";
                Constants.RkycEmailFlag = "0";
                Constants.NSDLFinalString = "";
                Constants.IpvCompleted = false;
                Constants.OtherDetails = "";
                Constants.OtherDetails = "";
                Constants.IPVData = "";
                Constants.IPVNormal = "";
                Constants.IPVRKyc = "";
                Constants.IPVType = "";
                Constants.IPVKRA = "";
                Constants.RKYCSignatureFileName = "";
                Constants.BasicKycFlag = "0";
                Constants.AddressFlag = "0";
                Constants.CorressAddressFlag = "0";
                Constants.EkycPanOcrDocument.clear();
                Constants.EkycAadharOcrDocument.clear();
                Constants.EkycDrivingOcrDocument.clear();
                Constants.EkycBankOcrDocument.clear();
                Constants.imageFor = "";
                Constants.imageForPermCorres = "";
                Constants.cameraFileName = "";
                Constants.ekycNameasPan = "";
                Constants.EKyc_ShowOCR = "";
                Constants.EkycNomineeUtilTab1 = "";
                Constants.EkycNomineeUtilTab2 = "";
                Constants.EkycNomineeUtilTab3 = "";
                Constants.EkycNomineeStatus = "N";
                Constants.NomineeOptIn = "N";
                Constants.NomineeOptOut = "N";
                Constants.IsAadharDone = false;
                Constants.EkycAadharData = "";
                Constants.UserMobileNo = "";
                Constants.UserEmailId = "";
                Constants.EkycClientName = "";
                Constants.NomSharePer1 = "0";
                Constants.NomSharePer2 = "0";
                Constants.NomSharePer3 = "0";
                Constants.NomGurSharePer1 = "0";
                Constants.NomGurSharePer2 = "0";
                Constants.NomGurSharePer3 = "0";
                Constants.RkycNomineeResponse = "";
                Constants.RkycNomineeCompleted = "";
                Constants.RkycNominee1FileName = "";
                Constants.RkycNominee2FileName = "";
                Constants.RkycNominee3FileName = "";
                Constants.RkycUpdateNominee = "0";
                Constants.RkycNomineeProof1FileName = "";
                Constants.RkycNomineeProof2FileName = "";
                Constants.RkycNomineeProof3FileName = "";
                Constants.Nominee1Documents.clear();
                Constants.Nominee2Documents.clear();
                Constants.Nominee3Documents.clear();
                Constants.EkycNomineeTab1 = "";
                Constants.EkycNomineeTab2 = "";
                Constants.EkycNomineeTab3 = "";
                Constants.Nominee1DocumentsName.clear();
                Constants.Nominee2DocumentsName.clear();
                Constants.Nominee3DocumentsName.clear();
                Constants.RKYCSignatureFileName = "";
                Constants.RkycFatcaFlag = "0";
                Constants.RkycPhotoFile = "";
                Constants.RKYCSignatureFileName = "";
                Constants.RKYCSignatureFileName = "";
                Constants.signatureDocuments.clear();
                Constants.signatureProofUploaded = false;
                Constants.ProofCompleted = false;
                Constants.rkycSegment = "";
                Constants.rkycActivationSegment = "";
                Constants.rkycDeactivationSegment = "";
                Constants.rkycDeactivationString = "";
                Constants.rkycActivationString = "";

                Constants.rkycSegmentflag = "0";
                Constants.rkycSegmentActvationDocuments.clear();
                Constants.rkycSegmentActvationDocumentsName.clear();
                Constants.rkycSegmentActvationDocumentsPassword.clear();
                Constants.RekycPendingReqName = "";
                Constants.RekycKRACompleted = "";
                Constants.rkycSegmentProof = "";
                Constants.rkycBankFlag = "0";
                Constants.rkycDematFlag = "0";
                Constants.rkycOthersFlag = "0";
                Constants.rkycSegmentBrokerage = "";
                Constants.rkycSegmentBrokerageSchemeCode = "";
                Constants.rkycSegmentBrokerageSchemeDesc = "";
                Constants.rkycSegmentBrokerageResponse = "";
                Constants.rkycSegmentActvationHeader.clear();
                Constants.rkycSegmentActvationChild.clear();
                Constants.rkycSegmentActvationIsChecked.clear();
                Constants.rkycSegmentDeActvationHeader.clear();
                Constants.rkycSegmentDeActvationChild.clear();
                Constants.rkycSegmentDeActvationIsChecked.clear();
                Constants.NsdlCoordinates = "";
                // An earlier request may still be blocking touches, so the flag is cleared before
                // moving on.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                serviceState = "stop";
                Intent i = new Intent(AccountClosureUserIP.this, LDMenus.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        alertDialog.setButton2("Do not Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

        TextView msgview = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        msgview.setTypeface(typeface);
    }

    /**
     * Applies the light or dark gradients from Constants to the root layout and the five buttons.
     * Both branches make the same calls and differ only in palette, with the background angle
     * passed as 270.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(nsdlRemoveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(nsdlFormButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cdslFormButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cdslRemoveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(nsdlRemoveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(nsdlFormButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(cdslFormButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(cdslRemoveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }
}
