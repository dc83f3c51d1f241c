/*
 * Lets a user stage PAN card, photo, address, income, bank, signature and demat proofs as images
 * or PDFs, upload them to the eKYC service and check that the set is complete before moving on.
 * Pick results arrive in onActivityResult and become Base64 strings plus generated names in
 * per-type lists. They pass through a preview, then uploadDocuments sends them; a good upload
 * leads to methodSaveImageData, whose update reloads the server list through methodGetKycData and
 * jsonParsingDocuments. Service calls run on worker threads and hand their replies to the main
 * thread, where the operation name picks the next step and nextAction decides whether a reload
 * ends in dataValidation. The per-type counts from the last reload feed the numbering of new names
 * and of the records sent on save. While a call is out the window is made untouchable, and the
 * shared error path lifts that flag again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.PdfUtils;
import com.obtanex.drawerwithswipetabs.R;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements the adapter's listener, so a tap on a row's delete control comes back as
 * onCardSelected and a tap on its view control comes back as viewSelectedFile.
 */
public class EKycUploadDocFragment extends Fragment implements EkycDocsListAdapter.EkycDocsAdapterListener {
    public RecyclerView recyclerView;
    public EkycDocsListAdapter docsAdapter;
    /**
     * Rows shown in the list. It is null until the first successful parse, and
     * jsonParsingDocuments replaces it with a new list on each reload. Between reloads,
     * uploadDocuments and methodSaveImageData add rows for staged files, and onCardSelected
     * removes rows.
     */
    public ArrayList<EkycDocGetSet> documentList;

    public Button saveButton;
    /**
     * One pick button per proof type. Each sets documentType before opening the chooser, and
     * jsonParsingDocuments disables a button when the server holds exactly one file of that type,
     * enabling it again otherwise.
     */
    public Button panUploadButton;
    public Button photoUploadButton;
    public Button addressUploadButton;
    public Button incomeProofButton;
    public Button cancelledChequeButton;
    public Button specimenSignatureButton, dematProofButton;

    /**
     * Result of the last PDF protection check in onActivityResult. It only chooses between staging
     * the file at once and opening the password prompt.
     */
    public boolean isPasswordProtected = false;

    /**
     * Shared dialog. onCreateView creates it, showSingleProofPreview reuses it for PDF previews
     * and showpdfPassword replaces it with a new password prompt, so whichever ran last owns it
     * when uploadDocuments or clearDocArrays dismiss it.
     */
    public Dialog uploadDialog;
    /**
     * pdfView is the main layout's viewer, used to test a typed PDF password and for the Android
     * 12 protection probe. proofPreviewView is the viewer inside the shared dialog's preview
     * layout. It is set in showSingleProofPreview and used for previews.
     */
    public PDFView pdfView, proofPreviewView;

    /**
     * URIs of the current pick. alertViewDocument previews the last entry for a PDF and the first
     * entry for images, so a PDF must be appended before that preview runs. It is cleared only by
     * the preview's Cancel button, the preview's error path, the start of a single image pick, the
     * start of a multiple pick (whose images addDocumentsMethod stages and sends) and an oversize
     * file in a multiple pick.
     */
    public final ArrayList<Uri> pickedUris = new ArrayList<>();
    /**
     * Request code for image picks; PDF picks use 7. The == comparison in onActivityResult unboxes
     * this Integer against the int request code.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * Each request builder writes a label of its call here. The reply handling in
     * initiateSerViceCall branches on the operation name passed to it instead.
     */
    public String serviceOperation = "";
    public ProgressBar progressBar;

    public View rootView;
    /**
     * Scratch holder for the latest Base64 result. Each staging step overwrites it before adding
     * it to a type's image list.
     */
    public String encodedImage;
    /**
     * URI of the entry currently read in a multiple pick loop.
     */
    public Uri selectedUri = null;
    /**
     * Bitmap decoded for the current entry of addDocumentsMethod; it is set back to null once that
     * entry is staged.
     */
    public Bitmap selectedBitmap = null;
    /**
     * Set back to 0 after each single pick is staged and after each image of a multiple pick.
     */
    public int pendingConversions = 0;

    /**
     * Staged file names per type. jsonParsingDocuments appends the server's file when that type
     * has exactly one, and each new pick appends after it. New names end with ".png", ".png$N$",
     * ".pdf$N$", or ".pdf$Y$" followed by the typed password.
     */
    public final ArrayList<String> panFileNames = new ArrayList<>();
    public final ArrayList<String> photoFileNames = new ArrayList<>();
    public final ArrayList<String> addressFileNames = new ArrayList<>();
    public final ArrayList<String> incomeFileNames = new ArrayList<>();
    public final ArrayList<String> bankFileNames = new ArrayList<>();
    public final ArrayList<String> dematFileNames = new ArrayList<>();
    public final ArrayList<String> signatureFileNames = new ArrayList<>();

    /**
     * Base64 payloads per type. Only new picks add here, so each image list lines up with the tail
     * of its name list, and the name count minus the image count is how many server names lead it.
     * Example: one server PAN name plus two picks gives 3 names and 2 images.
     */
    public final ArrayList<String> photoImages = new ArrayList<>();
    public final ArrayList<String> panImages = new ArrayList<>();
    public final ArrayList<String> addressImages = new ArrayList<>();
    public final ArrayList<String> incomeImages = new ArrayList<>();
    public final ArrayList<String> bankImages = new ArrayList<>();
    public final ArrayList<String> dematImages = new ArrayList<>();
    public final ArrayList<String> signatureImages = new ArrayList<>();

    /**
     * Type label of every staged file, appended in staging order next to the name and image lists.
     */
    public final ArrayList<String> documentTypes = new ArrayList<>();

    /**
     * Rows per document id as counted by jsonParsingDocuments: id 1 PAN, 2 photo, 3 address, 4
     * income, 5 bank, 6 signature and 8 demat. The save button recounts them from documentList.
     * New file names and saved record numbers continue after these counts.
     */
    public int photoCount = 0, panCount = 0, addressCount = 0, incomeCount = 0, bankCount = 0, dematCount = 0, signatureCount = 0;

    /**
     * Type chosen by the last pick button: "pan", "photo", "address", "income", "bank" or "sign".
     * Every later check uses equalsIgnoreCase, so "income" from the button matches the "Income"
     * branches and "sign" matches "Sign".
     */
    public String documentType = "";

    /**
     * Bank proof and address proof choices. Position 0 of each list is a hint row that the
     * drop-down disables.
     */
    public Spinner bankSpinner, addressProofSpinner;
    public ArrayList<String> bankStatementLabels;

    /**
     * dematProofLayout is shown only for the listed firm codes when the existing DP flag is "Y".
     * mainLayout is the password prompt's root, restyled each time the prompt is built.
     */
    public LinearLayout dematProofLayout, mainLayout;
    /**
     * Buttons of the PDF password prompt, looked up and bound again each time showpdfPassword
     * builds it.
     */
    public Button cancelPasswordButton, submitOtpButton;
    /**
     * Set when the user deletes a row whose file is already on the server. The save button then
     * sends DeleteDocs for each queued id before saving, and the DeleteDocuments reply clears it.
     */
    public Boolean deleteAfterUpload = false;
    /**
     * Document ids (NDOCUMENTID values) queued by onCardSelected, one entry for each matching
     * server row.
     */
    public final ArrayList<String> docIdsToDelete = new ArrayList<>();
    /**
     * Raised once for each delete request the save button sends. The DeleteDocuments reply goes on
     * only when it equals the queue size.
     */
    public int deleteCounter = 0;
    /**
     * When true, a save or a finished delete sends newSaveImageData for all types. When false, it
     * reloads with nextAction "savedata" instead.
     */
    public Boolean saveAfterUpload = false;
    /**
     * What a reload does after parsing. "start" only fills the list, and "savedata" also runs
     * dataValidation.
     */
    public String nextAction = "";

    /**
     * The "#" pattern prints a number with no fraction digits, so an NTRANNUMBER of "3.0" is
     * stored as "3".
     */
    public final DecimalFormat countFormat = new DecimalFormat("#");

    /**
     * Builds the view and starts the first load. Views must be found before the listeners and
     * spinners use them. trustCondtions goes last because it fills bankSpinner, may show the demat
     * row and sends the first getEkycData request. An exception anywhere in that chain is
     * swallowed and the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ekyc_document_upload, container, false);
        // Created before the init chain so later code finds a dialog even before any preview or
        // prompt has been built.
        uploadDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setCanceledOnTouchOutside(false); // Prevent dismissing on touch outside
        uploadDialog.setCancelable(false);
        try {
            initializeFindViewByID();
            initializeListners();
            initializeArrays();
            // The first server load starts here, so the button states and list appear only after
            // its reply is parsed.
            trustCondtions();
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Fills the address proof spinner from addressProofItems. The adapter disables position 0 and
     * greys it in the drop-down so the hint cannot be picked. The selection starts at position 1,
     * the first real proof.
     */
    private void initializeArrays() {
        bankStatementLabels = new ArrayList<>();
        bankStatementLabels.add("Cancelled cheque");
        bankStatementLabels.add("Bank Statement");

        List<String> options2 = new ArrayList<>();
        options2.add("Cancelled cheque");

        // A copy of the array, so the adapter's list is separate from addressProofItems.
        List<String> spinnerItems = new ArrayList<>(Arrays.asList(addressProofItems));
        // Create custom adapter
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, spinnerItems) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 holds the hint text, so only later rows can be chosen.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                // The hint row is drawn grey and real rows use the white color resource.
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                return view;
            }
        };
        // Specify the layout to use when the list of choices appears
        adapter1.setDropDownViewResource(R.layout.spinner_item);

        // Apply the adapter to the spinner
        addressProofSpinner.setAdapter(adapter1);
        // Start on the first real option rather than on the hint.
        addressProofSpinner.setSelection(1);
        addressProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * Looks up the main layout's views and then styles the buttons. designSettings runs here
     * because it needs the buttons found just before it.
     */
    private void initializeFindViewByID() {
        try {
            panUploadButton = rootView.findViewById(R.id.btnPANUpload);
            photoUploadButton = rootView.findViewById(R.id.btnPhotoUpload);
            addressUploadButton = rootView.findViewById(R.id.btnCAddressProofUpload);
            incomeProofButton = rootView.findViewById(R.id.btnIncomeProofUpload);
            cancelledChequeButton = rootView.findViewById(R.id.btnCancelledChequeUpload);
            specimenSignatureButton = rootView.findViewById(R.id.btnSpecimenSignatureUpload);
            dematProofLayout = rootView.findViewById(R.id.layoutDematProof);
            dematProofButton = rootView.findViewById(R.id.btnDematProof);
            saveButton = rootView.findViewById(R.id.btnSave);
            bankSpinner = rootView.findViewById(R.id.spBankProof);
            addressProofSpinner = rootView.findViewById(R.id.spnAddressProof);
            progressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            pdfView = rootView.findViewById(R.id.pdfView);
            designSettings();

        } catch (Exception e) {
            // Error path shared across this class. After 100 ms on the main looper it lifts
            // FLAG_NOT_TOUCHABLE, which the service calls set to block input, reports the
            // exception through AppUtils.showError and hides the progress bar. Posting to the main looper makes
            // the same path usable from worker threads.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Binds the six pick buttons and the save button. onActivityResult and the staging methods
     * read documentType to choose which lists to fill, so each pick button records its type before
     * showDialog opens the chooser.
     */
    private void initializeListners() {
        try {
            panUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The result is filed under whatever documentType holds when it returns,
                        // so tapping another type's button before a pick finishes changes where
                        // that pick lands.
                        documentType = "pan";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            photoUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        documentType = "photo";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
            addressUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        documentType = "address";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            incomeProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        documentType = "income";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            cancelledChequeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        documentType = "bank";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            specimenSignatureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        documentType = "sign";
                        showDialog(getActivity());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Save flow. It recounts rows by id and stops at the first missing required proof with
            // a toast. It then applies the demat rule for the listed firm codes and the nominee
            // rules. Finally it runs queued deletes, or sends newSaveImageData, or reloads with
            // nextAction "savedata" so dataValidation runs on fresh counts.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // documentList is null before the first parse. The exception that follows
                        // is caught at the end of this listener, and the click does nothing.
                        if (documentList.size() > 0) {
                            // Counts are rebuilt from the rows on screen, so rows that
                            // uploadDocuments added since the last reload count too.
                            panCount = photoCount = addressCount = incomeCount = bankCount = signatureCount = dematCount = 0;
                            for (int i = 0; i < documentList.size(); i++) {
                                // A row adds to exactly one count when its id is 1 to 6 or 8; any
                                // other id adds to none.
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("1")) {
                                    panCount++;
                                }
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("2")) {
                                    photoCount++;
                                }
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("3")) {
                                    addressCount++;
                                }
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("4")) {
                                    incomeCount++;
                                }
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("5")) {
                                    bankCount++;
                                }
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("6")) {
                                    signatureCount++;
                                }
                                // Demat rows are counted with id 8, but only the listed firm codes
                                // read dematCount.
                                if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("8")) {
                                    dematCount++;
                                }
                            }

                            // Required proofs are checked in a fixed order, and only the first one
                            // missing is reported.
                            if (panCount < 1) {
                                Toast.makeText(getContext(), "Please upload Pan Card proof", Toast.LENGTH_SHORT).show();
                            } else if (photoCount < 1) {
                                Toast.makeText(getContext(), "Please upload Photo proof", Toast.LENGTH_SHORT).show();
                            } else if (addressCount < 1) {
                                Toast.makeText(getContext(), "Please upload Address proof", Toast.LENGTH_SHORT).show();
                            } else if (incomeCount < 1) {
                                Toast.makeText(getContext(), "Please upload Income proof", Toast.LENGTH_SHORT).show();
                            } else if (bankCount < 1) {
                                Toast.makeText(getContext(), "Please upload Bank proof", Toast.LENGTH_SHORT).show();
                            } else if (signatureCount < 1) {
                                Toast.makeText(getContext(), "Please upload Signature proof", Toast.LENGTH_SHORT).show();
                            } else {
                                // For either listed firm code, demat proof is required when the
                                // existing DP flag is "Y". Other firms skip that rule and go
                                // straight to the nominee checks.
                                if ((Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) || (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001"))) {

                                    // The flag is compared case-sensitively here, while
                                    // trustCondtions uses equalsIgnoreCase for the same flag.
                                    if (dematCount < 1 && Constants.EkycExistingDPFlag.equals("Y")) {
                                        Toast.makeText(getContext(), "Demat proof is mandatory if existing Account in DP is Yes in Trading Segment", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                                            // Shares are summed as whole numbers and must total
                                            // exactly 100, for example 50 + 30 + 20. An empty or
                                            // non-numeric share makes parseInt throw, and the
                                            // listener's catch ends the click with no message.
                                            int nomineePercent = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
                                            // A nominee counts as started when its completed
                                            // marker is non-empty. A started nominee needs at
                                            // least one proof in its docs list.
                                            if ((!Constants.EkycNominee1Completed.isEmpty()) && (Constants.EkycNominee1arrayDocsList.size() == 0)) {
                                                Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                                            } else if ((!Constants.EkycNominee2Completed.isEmpty()) && (Constants.EkycNominee2arrayDocsList.size() == 0)) {
                                                Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                                            } else if ((!Constants.EkycNominee3Completed.isEmpty()) && (Constants.EkycNominee3arrayDocsList.size() == 0)) {
                                                Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                                            } else if (nomineePercent != 100) {
                                                Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                                            } else {
                                                // Queued server deletes go first. Each DeleteDocs
                                                // call runs on its own thread, and deleteCounter is
                                                // raised before each call so the reply handler can
                                                // compare it with the queue size.
                                                if (deleteAfterUpload) {
                                                    for (int i = 0; i < docIdsToDelete.size(); i++) {
                                                        deleteCounter++;

                                                        DeleteDocs(docIdsToDelete.get(i));
                                                    }
                                                } else {
                                                    // Without pending deletes, either send the full
                                                    // record string now or reload and let dataValidation
                                                    // finish the flow.
                                                    if (saveAfterUpload) {
                                                        newSaveImageData();
                                                    } else {
                                                        nextAction = "savedata";
                                                        methodGetKycData();
                                                    }
                                                }
                                            }

                                        } else {
                                            // Nominees hidden: the same delete, save or reload
                                            // dispatch runs with no share check.
                                            if (deleteAfterUpload) {
                                                for (int i = 0; i < docIdsToDelete.size(); i++) {
                                                    deleteCounter++;

                                                    DeleteDocs(docIdsToDelete.get(i));
                                                }
                                            } else {
                                                if (saveAfterUpload) {
                                                    newSaveImageData();
                                                } else {
                                                    nextAction = "savedata";
                                                    methodGetKycData();
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Other firms: the same nominee and dispatch rules as for the
                                    // listed codes, with no demat requirement.
                                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                                        int nomineePercent = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
                                        if ((!Constants.EkycNominee1Completed.isEmpty()) && (Constants.EkycNominee1arrayDocsList.size() == 0)) {
                                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                                        } else if ((!Constants.EkycNominee2Completed.isEmpty()) && (Constants.EkycNominee2arrayDocsList.size() == 0)) {
                                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                                        } else if ((!Constants.EkycNominee3Completed.isEmpty()) && (Constants.EkycNominee3arrayDocsList.size() == 0)) {
                                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                                        } else if (nomineePercent != 100) {
                                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                                        } else {
                                            if (deleteAfterUpload) {
                                                for (int i = 0; i < docIdsToDelete.size(); i++) {
                                                    deleteCounter++;

                                                    DeleteDocs(docIdsToDelete.get(i));
                                                }
                                            } else {
                                                if (saveAfterUpload) {
                                                    newSaveImageData();
                                                } else {
                                                    nextAction = "savedata";
                                                    methodGetKycData();
                                                }
                                            }
                                        }

                                    } else {
                                        if (deleteAfterUpload) {
                                            for (int i = 0; i < docIdsToDelete.size(); i++) {
                                                deleteCounter++;

                                                DeleteDocs(docIdsToDelete.get(i));
                                            }
                                        } else {
                                            if (saveAfterUpload) {
                                                newSaveImageData();
                                            } else {
                                                nextAction = "savedata";
                                                methodGetKycData();
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            // No rows at all, from the server or staged.
                            Toast.makeText(getActivity(), "Please upload all documents", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Sends getEkycData with the firm, year, connection string, form code, file path and an empty
     * tcDocdetails. Its reply goes through the same getEkycData branch as methodGetKycData, so a
     * success ends in jsonParsingDocuments. Unlike methodGetKycData it neither shows the progress
     * bar nor sends tnoption, user id or client status.
     */
    private void saveRequest() {

        try {
            // Touches stay blocked until a reply handler or the shared error path clears the flag.
            // A failure here is ignored, and the request is still sent.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

        serviceOperation = "save";
        // Eight named properties, filled in the order the server call receives them.
        PropertyInfo[] propertiesInfo = new PropertyInfo[8];
        propertiesInfo[0] = new PropertyInfo();
        propertiesInfo[1] = new PropertyInfo();
        propertiesInfo[2] = new PropertyInfo();
        propertiesInfo[3] = new PropertyInfo();
        propertiesInfo[4] = new PropertyInfo();
        propertiesInfo[5] = new PropertyInfo();
        propertiesInfo[6] = new PropertyInfo();
        propertiesInfo[7] = new PropertyInfo();

        propertiesInfo[0].setName("lcFirmNumber");
        propertiesInfo[0].setValue(Constants.ConLDFirmNum);
        propertiesInfo[1].setName("lcFinancialYear");
        propertiesInfo[1].setValue(Constants.ConLDFinYrs);
        propertiesInfo[2].setName("lcBranchId");
        propertiesInfo[2].setValue("");
        propertiesInfo[3].setName("lcDataString");
        propertiesInfo[3].setValue(Constants.LD_ConStr);
        propertiesInfo[4].setName("tnAngleselection");
        propertiesInfo[4].setValue(Constants.EKyc);
        propertiesInfo[5].setName("tcFormcode");
        propertiesInfo[5].setValue(Constants.eKycFormNumber);
        propertiesInfo[6].setName("tcFilePath");
        propertiesInfo[6].setValue(Constants.EkycFilePath);
        propertiesInfo[7].setName("tcDocdetails");
        // An empty record string, unlike newSaveImageData and methodSaveImageData, which fill it.
        propertiesInfo[7].setValue("");

        // The same operation name as a list load, so the reply takes the getEkycData branch.
        initiateSerViceCall("getEkycData", propertiesInfo);
    }

    /**
     * Builds one tcDocdetails string covering all seven name lists and sends
     * UpdateDocumentDetails; on success the handler reloads with nextAction "savedata". Each
     * record is "<id>~<number>~<staged name>~N|", in the order PAN, photo, address, demat, income,
     * bank, signature. Server names at the head of a list are written too, numbered like the rest.
     */
    void newSaveImageData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            // Records are appended one after another with "|" after each, so the string ends with
            // "|" whenever any list has names.
            String docDetails = "";

            // PAN CARD
            for (int i = 0; i < panFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Numbering continues after the server count only when that count is above 1.
                // panCount 2 with one name gives 3, while panCount 1 or 0 with one name gives 1.
                if (panCount > 1) {
                    count = panCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    // Example: one PAN name and one photo name, with counts of 1 or less, give
                    // "1~1~<pan name>~N|2~1~<photo name>~N|".
                    docDetails = "1" + "~" + count + "~" + panFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "1" + "~" + count + "~" + panFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // PHOTO
            for (int i = 0; i < photoFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Photo records use id 2 and the same rule: photoCount 3 with two names gives 4
                // and 5.
                if (photoCount > 1) {
                    count = photoCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "2" + "~" + count + "~" + photoFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "2" + "~" + count + "~" + photoFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // ADDRESS PROOF
            for (int i = 0; i < addressFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Address records use id 3; addressCount 1 with two names gives 1 and 2.
                if (addressCount > 1) {
                    count = addressCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "3" + "~" + count + "~" + addressFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "3" + "~" + count + "~" + addressFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // Demat Doc
            for (int i = 0; i < dematFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Demat records use id 8 and sit between address and income in the string.
                if (dematCount > 1) {
                    count = dematCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "8" + "~" + count + "~" + dematFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "8" + "~" + count + "~" + dematFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // INCOME Doc
            for (int i = 0; i < incomeFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Income records use id 4 and follow the same above-1 rule.
                if (incomeCount > 1) {
                    count = incomeCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "4" + "~" + count + "~" + incomeFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "4" + "~" + count + "~" + incomeFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // BANK Doc
            for (int i = 0; i < bankFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Bank records use id 5 and follow the same above-1 rule.
                if (bankCount > 1) {
                    count = bankCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "5" + "~" + count + "~" + bankFileNames.get(i) + "~" + "N" + "|";
                } else {
                    docDetails = docDetails + "5" + "~" + count + "~" + bankFileNames.get(i) + "~" + "N" + "|";
                }
            }

            // Signature Doc
            for (int i = 0; i < signatureFileNames.size(); i++) {
                EkycDocGetSet doc = new EkycDocGetSet();

                int count;
                // Signature records use id 6 and are the last in the string.
                if (signatureCount > 1) {
                    count = signatureCount + i + 1;  // new file
                } else {
                    count = i + 1;          // existing file
                }

                if (docDetails.isEmpty()) {
                    docDetails = "6" + "~" + count + "~" + signatureFileNames.get(i) + "~" + "N" + "|";

                } else {
                    docDetails = docDetails + "6" + "~" + count + "~" + signatureFileNames.get(i) + "~" + "N" + "|";

                }
            }

            // The same eight properties as saveRequest, except that tcDocdetails carries the
            // records built above.
            serviceOperation = "SaveData";
            PropertyInfo[] propertiesInfo = new PropertyInfo[8];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();
            propertiesInfo[2] = new PropertyInfo();
            propertiesInfo[3] = new PropertyInfo();
            propertiesInfo[4] = new PropertyInfo();
            propertiesInfo[5] = new PropertyInfo();
            propertiesInfo[6] = new PropertyInfo();
            propertiesInfo[7] = new PropertyInfo();

            propertiesInfo[0].setName("lcFirmNumber");
            propertiesInfo[0].setValue(Constants.ConLDFirmNum);
            propertiesInfo[1].setName("lcFinancialYear");
            propertiesInfo[1].setValue(Constants.ConLDFinYrs);
            propertiesInfo[2].setName("lcBranchId");
            propertiesInfo[2].setValue("");
            propertiesInfo[3].setName("lcDataString");
            propertiesInfo[3].setValue(Constants.LD_ConStr);
            propertiesInfo[4].setName("tnAngleselection");
            propertiesInfo[4].setValue(Constants.EKyc);
            propertiesInfo[5].setName("tcFormcode");
            propertiesInfo[5].setValue(Constants.eKycFormNumber);
            propertiesInfo[6].setName("tcFilePath");
            propertiesInfo[6].setValue(Constants.EkycFilePath);
            propertiesInfo[7].setName("tcDocdetails");
            propertiesInfo[7].setValue(docDetails);

            // Its reply triggers a reload with nextAction "savedata" only on the exact success
            // text.
            initiateSerViceCall("UpdateDocumentDetails", propertiesInfo);

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Sends DeleteDocuments for one document id. The reply handler in initiateSerViceCall decides
     * when the pending deletes are all done. Touches are blocked and the progress bar shown before
     * the request goes out.
     */
    public void DeleteDocs(String docId) {
        try {
            // A failure to block touches is ignored, and the request is still sent.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            progressBar.setVisibility(View.VISIBLE);

            serviceOperation = "DeleteData";
            // Seven properties: the shared six plus the document id, with no file path or record
            // string.
            PropertyInfo[] propertiesInfo = new PropertyInfo[7];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();
            propertiesInfo[2] = new PropertyInfo();
            propertiesInfo[3] = new PropertyInfo();
            propertiesInfo[4] = new PropertyInfo();
            propertiesInfo[5] = new PropertyInfo();
            propertiesInfo[6] = new PropertyInfo();

            propertiesInfo[0].setName("lcFirmNumber");
            propertiesInfo[0].setValue(Constants.ConLDFirmNum);
            propertiesInfo[1].setName("lcFinancialYear");
            propertiesInfo[1].setValue(Constants.ConLDFinYrs);
            propertiesInfo[2].setName("lcBranchId");
            propertiesInfo[2].setValue("");
            propertiesInfo[3].setName("lcDataString");
            propertiesInfo[3].setValue(Constants.LD_ConStr);
            propertiesInfo[4].setName("tnAngleselection");
            propertiesInfo[4].setValue(Constants.EKyc);
            propertiesInfo[5].setName("tcFormcode");
            propertiesInfo[5].setValue(Constants.eKycFormNumber);
            propertiesInfo[6].setName("tnDcoumentid");
            // The value is a document id queued by onCardSelected, sent under the name
            // tnDcoumentid.
            propertiesInfo[6].setValue(docId);

            // Every delete uses the same operation name, so the reply handler cannot tell which id
            // a reply belongs to.
            initiateSerViceCall("DeleteDocuments", propertiesInfo);
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Opens the attachment chooser for the current documentType. The gallery entry starts an image
     * chooser that allows several files and also offers the media store picker, with request code
     * RESULT_LOAD_IMG. The document entry starts a PDF picker with request code 7. Both are
     * started from the fragment, so results come to this fragment's onActivityResult.
     */
    public void showDialog(Activity activity) {
        try {
            // Cancelable, so back closes it without a pick and documentType keeps the value just
            // set.
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_alert_attachment);
            LinearLayout fileSelect = (LinearLayout) dialog.findViewById(R.id.gallery);
            LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.doc);
            ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            fileSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // EXTRA_ALLOW_MULTIPLE lets the result carry ClipData, which
                        // onActivityResult treats as a multiple pick.
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setType("image/*");

                        // An ACTION_PICK on the media store's image collection, offered as an
                        // extra target.
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");

                        Intent chooserIntent = Intent.createChooser(intent, "Select Image");
                        // EXTRA_INITIAL_INTENTS adds the media store picker next to the
                        // GET_CONTENT targets in the same chooser.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                        // The chooser is started before the dialog closes, so the dialog never
                        // lingers over the picker.
                        startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                        dialog.dismiss();

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Only PDF files are offered, and no multiple flag is set, so the result
                        // is a single URI.
                        intent.setType("application/pdf");
                        // Request code 7 is the PDF branch of onActivityResult.
                        startActivityForResult(intent, 7);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * The same chooser as showDialog, but the image picker allows only one file. The PDF picker is
     * started through the activity, so its request code 7 result is delivered to the activity's
     * onActivityResult rather than to this fragment's.
     */
    public void SingleshowDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        LinearLayout fileSelect = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.doc);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        fileSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // No EXTRA_ALLOW_MULTIPLE here, so the pick arrives as data.getData() and
                    // takes the single-image path.
                    intent.setType("image/*");

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(intent, "Select Image");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                    startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    // Uses the activity passed in rather than the fragment, unlike the gallery
                    // entry just above.
                    activity.startActivityForResult(intent, 7);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        dialog.show();
    }

    /**
     * Adapter callback for deleting a row. After the user confirms, every row whose description
     * matches documentName is queued for removal. Server rows of that type are queued for deletion
     * on save. The matching type's staged lists and count are cleared, so its pick button works
     * again.
     */
    @Override
    public void onCardSelected(int position, String documentTypeId, String documentName) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Not cancelable, so only OK or Cancel closes it.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to delete " + documentName + " ?");
            alertDialog.setIcon(R.drawable.spam);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Row indexes are kept as strings and parsed back when rows are removed.
                    ArrayList<String> arrDelRows = new ArrayList<>();

                    for (int i = 0; i < documentList.size(); i++) {
                        // Rows are matched by description text, not by id. Rows built by
                        // methodSaveImageData carry the file name as their description and match
                        // only if documentName equals that name.
                        if (documentName.equalsIgnoreCase(documentList.get(i).getCDOCDESCRIPTION())) {
                            arrDelRows.add(String.valueOf(i));
                            // documents already on the server are deleted there on save
                            if (!(documentList.size() == 0) && (!documentList.get(i).getCFILENAME().contains("$N$") && !documentList.get(i).getCFILENAME().contains("$Y$"))) {
                                // Names with "$N$" or "$Y$" were staged in this session and need
                                // no server delete. Each matching row without either marker queues
                                // documentTypeId once, so two such rows queue the same id twice.
                                if (documentTypeId.equalsIgnoreCase(documentList.get(i).getNDOCUMENTID())) {
                                    deleteAfterUpload = true;
                                    docIdsToDelete.add(documentTypeId);
                                }
                            }
                        }
                    }

                    // Descriptions map to types through the labels the upload rows use. A
                    // documentName outside these six, such as "Demat", leaves every list and count
                    // as it was.
                    if (documentName.equalsIgnoreCase("PAN Card")) {
                        // Setting the count to 0 also makes the next pick of this type number its
                        // names from 1.
                        panCount = 0;
                        panImages.clear();
                        panFileNames.clear();
                        panUploadButton.setEnabled(true);
                    } else if (documentName.equalsIgnoreCase("Photo")) {
                        photoCount = 0;
                        photoImages.clear();
                        photoFileNames.clear();
                        photoUploadButton.setEnabled(true);
                    } else if (documentName.equalsIgnoreCase("Address Proof")) {
                        addressCount = 0;
                        addressImages.clear();
                        addressFileNames.clear();
                        addressUploadButton.setEnabled(true);
                    } else if (documentName.equalsIgnoreCase("Income Proof")) {
                        incomeCount = 0;
                        incomeImages.clear();
                        incomeFileNames.clear();
                        incomeProofButton.setEnabled(true);
                    } else if (documentName.equalsIgnoreCase("Cancelled Cheque")) {
                        bankCount = 0;
                        bankImages.clear();
                        bankFileNames.clear();
                        cancelledChequeButton.setEnabled(true);
                    } else if (documentName.equalsIgnoreCase("Specimen Signature")) {
                        signatureCount = 0;
                        signatureFileNames.clear();
                        signatureImages.clear();
                        specimenSignatureButton.setEnabled(true);
                    }

                    // Each matching row queued its own index. They are removed from the last one
                    // down so earlier indexes stay valid; an index past the end of the list
                    // removes the first row instead. Any exception in this loop is ignored, and
                    // the adapter is refreshed either way.
                    try {
                        for (int i = arrDelRows.size() - 1; i >= 0; i--) {
                            int ind = Integer.parseInt(arrDelRows.get(i));
                            if (ind < documentList.size()) {
                                documentList.remove(ind);
                            } else {
                                documentList.remove(0);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    docsAdapter.notifyDataSetChanged();
                }
            });

            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    // -----------------------------------------------------------------------------
    //  Function Name   :  showDocumentUploadDialog()
    //  Description     :  shows the upload popup for one document type
    //  Parameters      :  doc type ie pan, photo, address income etc (String)
    //  Return Values   :  none
    // -----------------------------------------------------------------------------
    private void showDocumentUploadDialog(String docType) { // called with pic type  ie eg. pan, photo etc
        // Each section gets a spinner with one option, or three for the address proof. Only the
        // section for docType is made visible. The values "pan", "photo", "address", "bank",
        // "signature" and "income" are recognised; any other value leaves every section at its
        // layout default.
        try {
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_ekyc_document_upload);

            Spinner spPANUpload, spPhotoUpload, spCorrespondenceAddUpload, spIncomeProofUpload, spCancelledChequeUpload, spSpecimenSignatureUpload;
            spPANUpload = dialog.findViewById(R.id.spPANUpload);
            spPhotoUpload = dialog.findViewById(R.id.spPhotoUpload);
            spCorrespondenceAddUpload = dialog.findViewById(R.id.spCorrespondenceAddUpload);
            spIncomeProofUpload = dialog.findViewById(R.id.spIncomeProofUpload);
            spCancelledChequeUpload = dialog.findViewById(R.id.spCancelledChequeUpload);
            spSpecimenSignatureUpload = dialog.findViewById(R.id.spSpecimenSignatureUpload);

            LinearLayout llForPANCardUpload, llForPhotoUpload, llForCorrespondenceAddUpload, llForIncomeProofUpload, llForCancelledChequeUpload, llForSpecimenSignatureUpload;
            llForPANCardUpload = dialog.findViewById(R.id.llForPANCardUpload);
            llForPhotoUpload = dialog.findViewById(R.id.llForPhotoUpload);
            llForCorrespondenceAddUpload = dialog.findViewById(R.id.llForCorrespondenceAddUpload);
            llForIncomeProofUpload = dialog.findViewById(R.id.llForIncomeProofUpload);
            llForCancelledChequeUpload = dialog.findViewById(R.id.llForCancelledChequeUpload);
            llForSpecimenSignatureUpload = dialog.findViewById(R.id.llForSpecimenSignatureUpload);

            // PAN CARD
            List<String> options2 = new ArrayList<>();
            options2.add("PAN Card");
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options2);
            adapter2.setDropDownViewResource(R.layout.spinner_item);
            spPANUpload.setAdapter(adapter2);

            // PHOTO
            List<String> options3 = new ArrayList<>();
            options3.add("Photo");
            ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options3);
            adapter3.setDropDownViewResource(R.layout.spinner_item);
            spPhotoUpload.setAdapter(adapter3);

            // Address proof offers three choices; every other section has one.
            List<String> options4 = new ArrayList<>();
            options4.add("Aadhar/UID");
            options4.add("Driving License");
            options4.add("Passport");
            ArrayAdapter<String> adapter4 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options4);
            adapter4.setDropDownViewResource(R.layout.spinner_item);
            spCorrespondenceAddUpload.setAdapter(adapter4);

            List<String> options5 = new ArrayList<>();
            options5.add("Income Proof");
            ArrayAdapter<String> adapter5 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options5);
            adapter5.setDropDownViewResource(R.layout.spinner_item);
            spIncomeProofUpload.setAdapter(adapter5);

            List<String> options6 = new ArrayList<>();
            options6.add("Cancelled Cheque");
            ArrayAdapter<String> adapter6 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options6);
            adapter6.setDropDownViewResource(R.layout.spinner_item);
            spCancelledChequeUpload.setAdapter(adapter6);

            List<String> options7 = new ArrayList<>();
            options7.add("Signature");
            ArrayAdapter<String> adapter7 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, options7);
            adapter7.setDropDownViewResource(R.layout.spinner_item);
            spSpecimenSignatureUpload.setAdapter(adapter7);

            // One section is made visible and the other five are hidden, matched
            // case-insensitively.
            if (docType.equalsIgnoreCase("pan")) {
                llForPANCardUpload.setVisibility(View.VISIBLE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (docType.equalsIgnoreCase("photo")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.VISIBLE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (docType.equalsIgnoreCase("address")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.VISIBLE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (docType.equalsIgnoreCase("bank")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.VISIBLE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            } else if (docType.equalsIgnoreCase("signature")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.GONE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.VISIBLE);
            } else if (docType.equalsIgnoreCase("income")) {
                llForPANCardUpload.setVisibility(View.GONE);
                llForPhotoUpload.setVisibility(View.GONE);
                llForCorrespondenceAddUpload.setVisibility(View.GONE);
                llForIncomeProofUpload.setVisibility(View.VISIBLE);
                llForCancelledChequeUpload.setVisibility(View.GONE);
                llForSpecimenSignatureUpload.setVisibility(View.GONE);
            }

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adapter callback for viewing a row. It hands the row's name to showSingleProofPreview, which
     * picks the PDF or image viewer from the ".pdf" text in the name.
     */
    @Override
    public void viewSelectedFile(int position, String picName) {
        try {
            if (picName.contains(".pdf")) {
                showSingleProofPreview(picName);
            } else {
                showSingleProofPreview(picName);
            }
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Shows a stored document from Constants.EkycFilePath + picName. A name with ".pdf" reuses
     * uploadDialog with the PDF preview layout, hides its Upload and Cancel buttons and streams
     * the file through RetrivePDFfromUrl. Any other name opens a full-screen dialog where Glide
     * loads the image with a gallery placeholder. A name with "$N$" is first passed through
     * PdfUtils.removeTextAfterKey with "$".
     */
    private void showSingleProofPreview(String picName) {

        // onCreateView made uploadDialog non-cancelable; previews make it closable by back or an
        // outside touch.
        uploadDialog.setCanceledOnTouchOutside(true);
        uploadDialog.setCancelable(true);
        if (picName.contains(".pdf")) {
            // Setting the content view replaces whatever uploadDialog showed before.
            uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
            Button btnUpload = (Button) uploadDialog.findViewById(R.id.btnUpload);
            Button btnCancel = (Button) uploadDialog.findViewById(R.id.btnCancel);
            // Assigned before the task starts, so onPostExecute loads into this dialog's viewer.
            proofPreviewView = (PDFView) uploadDialog.findViewById(R.id.pdfView);
            btnUpload.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            uploadDialog.show();
            // Only "$N$" names are rewritten; "$Y$" names and server names are used as they are.
            if (picName.contains("$N$")) {
                String newRealPath = PdfUtils.removeTextAfterKey(Constants.EkycFilePath + picName, "$");
                new RetrivePDFfromUrl().execute(newRealPath);
            } else {
                new RetrivePDFfromUrl().execute(Constants.EkycFilePath + picName);
            }
        } else {
            LayoutInflater factory = LayoutInflater.from(getContext());
            // A new dialog for each image, unlike the PDF branch, which reuses uploadDialog.
            final View alertDialogView = factory.inflate(R.layout.myphoto_layout, null);
            ImageView imageView = alertDialogView.findViewById(R.id.iv);
            Dialog builder = new Dialog(getContext());
            builder.setContentView(alertDialogView);
            Window window = builder.getWindow();
            // Full-screen window with the image centered.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            // The same "$N$" rule as the PDF branch.
            if (picName.contains("$N$")) {
                String newRealPath = PdfUtils.removeTextAfterKey(Constants.EkycFilePath + picName, "$");
                Glide.with(this).load(newRealPath).placeholder(R.drawable.ic_menu_gallery).into(imageView);
            } else {
                Glide.with(this).load(Constants.EkycFilePath + picName).placeholder(R.drawable.ic_menu_gallery).into(imageView);
            }
            builder.show();
        }
    }

    /**
     * Downloads a PDF on a background thread and loads it into proofPreviewView on the main
     * thread. Any exception is printed and leaves the stream null.
     */
    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        public InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                if (Constants.EkycFilePath.startsWith("http") || Constants.EkycFilePath.startsWith("https")) {
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // The stream is opened only for HTTP status 200; any other status returns
                    // null.
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                } else {
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }

            // The stream is handed to the viewer unread, and the viewer reads it while loading.
            return inputStream;
        }

        @Override
        public void onPostExecute(InputStream inputStream) {
            // Runs on the main thread. A null password loads the file as unprotected, with
            // double-tap zoom turned on.
            proofPreviewView.fromStream(inputStream).enableDoubletap(true).password(null).load();
        }
    }

    /**
     * Replaces uploadDialog with a password prompt for a protected PDF. Submit tries to open uri
     * in the main layout's pdfView with the typed text. A successful load closes the prompt and
     * stages the file through addPdfPassword. A load error shows "Invalid PDF password" through
     * alertMsg, which also clears the current type's staged lists.
     */
    public void showpdfPassword(Uri uri, String pdfPath) {
        // A new dialog each time, so the previous uploadDialog is no longer referenced here.
        uploadDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setCancelable(true);
        uploadDialog.setContentView(R.layout.popup_pdf_password);
        EditText otpNumber = (EditText) uploadDialog.findViewById(R.id.edtOtp);
        submitOtpButton = (Button) uploadDialog.findViewById(R.id.btnSubmitOTP);
        cancelPasswordButton = (Button) uploadDialog.findViewById(R.id.btnCancel);

        // mainLayout is reassigned to this prompt's root before the background is applied.
        mainLayout = uploadDialog.findViewById(R.id.MainLayout);

        // The background follows the dark mode flag; both buttons use the light button colors in
        // either mode.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelPasswordButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelPasswordButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }

        // Cancel only closes the prompt, and nothing is staged.
        cancelPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDialog.dismiss();
            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty field is rejected before any load is attempted.
                    if (otpNumber.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter password", Toast.LENGTH_SHORT).show();
                    } else {
                        String password = otpNumber.getText().toString();
                        // The check is a real open attempt. loadComplete means the password
                        // worked, so no separate validation exists.
                        pdfView.fromUri(uri).enableSwipe(true).swipeHorizontal(true).defaultPage(0)
                                .password(password).onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        uploadDialog.dismiss();
                                        // Staging happens only after a successful load, with the
                                        // same uri and path the prompt was built for.
                                        addPdfPassword(pdfPath, uri, password);
                                    }
                                }).onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        // The prompt stays open, so the user can type again.
                                        alertMsg("Invalid PDF password");
                                    }
                                }).load();
                    }

                } catch (Exception e) {
                    // A synchronous exception closes the prompt and is reported both as a toast
                    // with its message and as an invalid password.
                    uploadDialog.dismiss();
                    e.getMessage();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    alertMsg("Invalid PDF password");
                    Log.d("PDF", e.getMessage());
                }
            }
        });
        uploadDialog.show();

    }

    /**
     * Picks the bank proof list by firm code and shows the demat row when required. It then starts
     * the first server load with nextAction "start", so the list is filled without running
     * dataValidation.
     */
    private void trustCondtions() {

        if ((Constants.CEQUITYFIRM.isEmpty() == false) && (Constants.CCOMMODITYFIRM.isEmpty() == false) && (Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002")) || (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001"))) {

            trustBankmethod();
            // The DP flag is matched ignoring case here; the demat row stays hidden for other
            // firms and other flag values.
            if (Constants.EkycExistingDPFlag.equalsIgnoreCase("Y")) {
                dematProofLayout.setVisibility(View.VISIBLE);

            }

        } else {
            otherBankmethod();

        }
        // nextAction must be set before the call because jsonParsingDocuments reads it when the
        // reply arrives.
        nextAction = "start";
        methodGetKycData();
    }

    /**
     * Bank spinner for the listed firm codes. "Bank Statement" comes before "Cancelled Cheque",
     * and no preselection is made, so the hint at position 0 stays shown. Picking a real option
     * shows a toast with its text.
     */
    public void trustBankmethod() {
        List<String> options = new ArrayList<>(Arrays.asList(bankItems));

        // Create custom adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, options) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                return view;
            }
        };
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        bankSpinner.setAdapter(adapter);

        // Replaces any listener set before, since each bank method installs its own.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected item text
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Position 0 is the hint, and the first selection callback reports it, so that
                // callback raises no toast.
                if (position > 0) {
                    // Show Toast
                    Toast.makeText(getContext(), "Selected : " + selectedItem, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

    }

    /**
     * Bank spinner for other firms. "Cancelled Cheque" is listed first and preselected at position
     * 1, and selections are not acted on.
     */
    public void otherBankmethod() {
        List<String> options = new ArrayList<>(Arrays.asList(otherBankItems));

        // Create custom adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, options) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                if (position == 0) {
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                return view;
            }
        };
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        bankSpinner.setAdapter(adapter);
        // Position 1 is the first real option, "Cancelled Cheque".
        bankSpinner.setSelection(1);
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

    }

    /**
     * Position 0 of each array is the hint row that the spinner adapters disable and grey out.
     */
    public final String[] bankItems = {
            "Bank Proof ...",
            "Bank Statement",
            "Cancelled Cheque"};

    /**
     * The same two choices as bankItems in the opposite order.
     */
    public final String[] otherBankItems = {"Bank Proof ...",
            "Cancelled Cheque",
            "Bank Statement"
    };

    /**
     * Hint first, then three address proofs. The upload popup spells the first proof differently,
     * "Aadhar/UID".
     */
    public final String[] addressProofItems = {
            "Corresponding Address Proof ...",
            "Aadhaar / UID",
            "Driving License",
            "Passport"
    };

    /**
     * Applies the button gradients from Constants in light or dark colors, chosen by
     * Constants.isDarkMOdeOn. It needs the buttons from initializeFindViewByID. dematProofButton
     * is styled even while its row is hidden.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(addressUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelledChequeButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(dematProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(photoUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(incomeProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(panUploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(specimenSignatureButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(addressUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(cancelledChequeButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(dematProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(photoUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(incomeProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(panUploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(specimenSignatureButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Handles pick results. For RESULT_LOAD_IMG, ClipData means several images, each checked
     * against the size cap before a preview. Otherwise one image is checked, decoded on a worker
     * thread, compressed and staged. For request 7, one PDF is size-checked and tested for a
     * password, then staged directly or after the prompt. Any other request code shows a toast,
     * and any exception lifts the touch block and asks for files from another folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == RESULT_LOAD_IMG) {
                // A cancelled pick or missing data only shows a toast, and nothing staged changes.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ClipData clipData = data.getClipData();
                    // A result with ClipData takes this path even when the ClipData holds only one
                    // item.
                    if (clipData != null) { // multiple files selected
                        ClipData mClipData = data.getClipData();
                        int size = data.getClipData().getItemCount();
                        // Clearing first means the preview and addDocumentsMethod see only this
                        // pick.
                        pickedUris.clear();
                        for (int i = 0; i < size; i++) {
                            final ClipData.Item item = data.getClipData().getItemAt(i);
                            selectedUri = item.getUri();
                            // DISPLAY_NAME and SIZE come from the provider's OpenableColumns row.
                            // Only the size is used for the check.
                            Cursor returnCursor = getActivity().getContentResolver().query(selectedUri, null, null, null, null);
                            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            returnCursor.moveToFirst();
                            String name = (returnCursor.getString(nameIndex));
                            Long fileSize = returnCursor.getLong(sizeIndex);
                            returnCursor.close();

                            // More than 5,000,000 bytes is rejected, so 5,000,000 passes and
                            // 5,000,001 fails. One oversize file drops the whole pick and stops
                            // the loop.
                            if (fileSize > 5000000) {
                                alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                                pickedUris.clear();
                                break;
                            } else {
                                pickedUris.add(selectedUri);
                            }
                        }
                        // The preview runs only if every file passed. Images are not decoded or
                        // encoded until the user presses Upload.
                        if (pickedUris.size() > 0) {
                            alertViewDocument("multiple", "image", null);
                        }
                    } else {        // single file selected
                        // A single pick arrives as data.getData() with no ClipData.
                        Uri imageUri = data.getData();

                        Cursor returnCursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        Long fileSize = returnCursor.getLong(sizeIndex);
                        returnCursor.close();

                        // The same cap as for multiple picks. Returning here leaves pickedUris as
                        // it was, and the alert's OK clears this type's staged lists.
                        if (fileSize > 5000000) {
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                            return;
                        }

                        pickedUris.clear();
                        pickedUris.add(imageUri);

                        // The stream is opened here on the main thread; the worker thread decodes
                        // it and closes it afterwards.
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri);
                        // The timestamp is taken at pick time and used in the name built on the
                        // worker thread.
                        String currentDateTime = new SimpleDateFormat("ddMMyyyyHHmmss",
                                Locale.getDefault()).format(new Date());

                        // Decoding and compressing run off the main thread. The staged lists are
                        // still filled from this thread before the preview is posted.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // decodeStream returns null for data it cannot decode. encodeImage
                                // then shows the shared error, and the name is still staged.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Constants.contentType = data.getData().getPath();

                                // JPEG at quality 30, encoded with Base64.DEFAULT, is what gets
                                // staged; the preview still shows the original URI.
                                encodedImage = encodeImage(bitmap);

                                // Single-pick names end in ".png" with no "$" marker and are
                                // numbered one past the server count. For example, panCount 1
                                // gives "Pan2_<ddMMyyyyHHmmss>.png".
                                if (documentType.equalsIgnoreCase("pan")) {
                                    int panCount1 = panCount + 1;
                                    panImages.add(encodedImage);
                                    panFileNames.add("Pan" + panCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("pan");
                                } else if (documentType.equalsIgnoreCase("photo")) {
                                    int photoCount1 = photoCount + 1;
                                    photoImages.add(encodedImage);
                                    photoFileNames.add("Photo" + photoCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("photo");
                                } else if (documentType.equalsIgnoreCase("address")) {
                                    int addressCount1 = addressCount + 1;
                                    addressImages.add(encodedImage);
                                    addressFileNames.add("Address" + addressCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("address");
                                } else if (documentType.equalsIgnoreCase("demat")) {
                                    int dematCount1 = dematCount + 1;
                                    dematImages.add(encodedImage);
                                    dematFileNames.add("Demat" + dematCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("demat");
                                } else if (documentType.equalsIgnoreCase("Income")) {
                                    int incomeCount1 = incomeCount + 1;
                                    incomeImages.add(encodedImage);
                                    incomeFileNames.add("Income" + incomeCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("Income");
                                } else if (documentType.equalsIgnoreCase("Bank")) {
                                    int bankCount1 = bankCount + 1;
                                    bankImages.add(encodedImage);
                                    bankFileNames.add("Bank" + bankCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("Bank");
                                } else if (documentType.equalsIgnoreCase("Sign")) {
                                    int signatureCount1 = signatureCount + 1;
                                    signatureImages.add(encodedImage);
                                    signatureFileNames.add("Sign" + signatureCount1 + "_" + currentDateTime + ".png");
                                    documentTypes.add("Sign");
                                }
                                pendingConversions = 0;
                                // Called from the worker thread. alertViewDocument posts its work
                                // to the main looper, so the dialog is built there.
                                alertViewDocument("single", "image", null);
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(getActivity(), "You haven't picked any Image !!!!", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 7) {
                // The PDF branch needs RESULT_OK and data; anything else only shows a toast.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        Uri uri = data.getData();
                        // The real path is needed by encodeFileToBase64Binary, which sizes its
                        // buffer from the File at that path and reads the bytes from the URI.
                        String pdfFilePath = FileUtils.getRealPath(getContext(), uri);

                        // The size comes from the provider's SIZE column, not from the resolved
                        // file.
                        Cursor returnCursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        long pdfSize = returnCursor.getLong(sizeIndex);
                        returnCursor.close();
                        // Bounds in bytes: more than 5,000,000 or less than 10,000 is rejected, so
                        // 9,999 fails and 10,000 passes.
                        if (pdfSize > 5000000) {
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                            return;
                        } else if (pdfSize < 10000) {
                            alertMsg("Minimum per file size is 10 Kb, Please select file greater than 10 Kb");
                            return;
                        }

                        // From Android 12 (API 31) the PDF is probed by opening it in
                        // pdfView with no password. A successful load stages it as
                        // unprotected. Any load error is treated as password protection and opens
                        // the password prompt. The early return keeps the older check below from
                        // also running.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pdfView.fromUri(uri).password(null)
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            Log.d("PDF", "Pdf is open");
                                            isPasswordProtected = false;
                                            addPdfDocumentsNoPwd(pdfFilePath, uri);
                                        }
                                    }).onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            isPasswordProtected = true;
                                            Toast.makeText(getActivity(), "Pdf is password protected", Toast.LENGTH_LONG).show();
                                            Log.d("PDF", "pdf is password protected");
                                            try {
                                                showpdfPassword(uri, pdfFilePath);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    }).load();
                            return;
                        }

                        try {
                            // Before Android 12 the check is done by PdfUtils.isPasswordProtected2
                            // on the real path. An exception with that exact message also counts
                            // as protected, and any other exception leaves the previous value of
                            // isPasswordProtected.
                            isPasswordProtected = PdfUtils.isPasswordProtected2(getActivity(), pdfFilePath);
                        } catch (Exception e) {
                            e.getMessage();
                            e.getMessage();
                            // The message is compared as text ignoring case, so a different
                            // wording from the library is not treated as protection.
                            if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {
                                isPasswordProtected = true;
                            }
                        }

                        // Unprotected files are staged at once; protected ones wait for a working
                        // password.
                        if (isPasswordProtected == false) {
                            Log.d("PDF", "pdf is open");

                            addPdfDocumentsNoPwd(pdfFilePath, uri);

                        } else {
                            Toast.makeText(getActivity(), "Pdf is password protected", Toast.LENGTH_SHORT).show();
                            Log.d("PDF", "pdf is password protected");
                            try {
                                showpdfPassword(uri, pdfFilePath);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    Toast.makeText(getActivity(), "You haven't picked any PDF !!!!", Toast.LENGTH_LONG).show();
                }
            } else {
                // Any request code other than RESULT_LOAD_IMG or 7.
                Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.getMessage();
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // This handler shows a fixed hint rather than the exception text.
                    Toast.makeText(getContext(), "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /**
     * Stages an unprotected PDF for the current type. The URI is appended to pickedUris, the file
     * is Base64 encoded without line wrapping, and the name ends in ".pdf$N$", numbered one past
     * the server count. It ends by opening the PDF preview with no password.
     */
    public void addPdfDocumentsNoPwd(String filePath, Uri uri) {

        Uri picUri = uri;
        // Appended, not cleared first, so earlier entries stay and the preview takes the newest
        // one.
        pickedUris.add(picUri);

        String currentDateTime = new SimpleDateFormat("ddMMyyyyHHmmss",
                Locale.getDefault()).format(new Date());

        // The real path only sets the buffer size; the bytes themselves come from the URI.
        File filename = new File(filePath);

        encodedImage = encodeFileToBase64Binary(filename, uri);

        // Example: incomeCount 0 and documentType "income" give "Income1_<ddMMyyyyHHmmss>.pdf$N$".
        if (documentType.equalsIgnoreCase("pan")) {
            int panCount1 = panCount + 1;
            panImages.add(encodedImage);
            panFileNames.add("Pan" + panCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("pan");
        } else if (documentType.equalsIgnoreCase("photo")) {
            int photoCount1 = photoCount + 1;
            photoImages.add(encodedImage);
            photoFileNames.add("Photo" + photoCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("photo");
        } else if (documentType.equalsIgnoreCase("address")) {
            int addressCount1 = addressCount + 1;
            addressImages.add(encodedImage);
            addressFileNames.add("Address" + addressCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("address");
        } else if (documentType.equalsIgnoreCase("demat")) {
            int dematCount1 = dematCount + 1;
            dematImages.add(encodedImage);
            dematFileNames.add("Demat" + dematCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("demat");
        } else if (documentType.equalsIgnoreCase("Income")) {
            int incomeCount1 = incomeCount + 1;
            incomeImages.add(encodedImage);
            incomeFileNames.add("Income" + incomeCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("Income");
        } else if (documentType.equalsIgnoreCase("Bank")) {
            int bankCount1 = bankCount + 1;
            bankImages.add(encodedImage);
            bankFileNames.add("Bank" + bankCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("Bank");
        } else if (documentType.equalsIgnoreCase("Sign")) {
            int signatureCount1 = signatureCount + 1;
            signatureImages.add(encodedImage);
            signatureFileNames.add("Sign" + signatureCount1 + "_" + currentDateTime + ".pdf$N$");
            documentTypes.add("Sign");
        }
        pendingConversions = 0;
        // A null password opens the file as unprotected in the preview.
        alertViewDocument("single", "pdf", null);

    }

    /**
     * Reads the picked file through the content resolver into a buffer sized from the File at the
     * resolved path, then Base64 encodes it with NO_WRAP, so the result has no line breaks. The
     * loop stops when the buffer is full or the stream ends. Bytes past a short read stay zero,
     * and a longer file is cut at the buffer size. A missing file or read failure is only printed,
     * and the buffer is still encoded.
     */
    private String encodeFileToBase64Binary(File file, Uri filePath) {
        String encodedfile = null;
        // Picks whose provider SIZE exceeds 5,000,000 bytes are refused before this runs.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            // The stream is opened from the URI, so the read works whenever the provider grants
            // access, whatever the path resolved to.
            InputStream inputStream = getActivity().getContentResolver().openInputStream(filePath);
            BufferedInputStream buf = new BufferedInputStream(inputStream);
            int offset = 0;
            int read;
            // read can return fewer bytes than asked, so the offset advances by each count until
            // the buffer is full or the stream ends.
            while (offset < bytes.length && (read = buf.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // NO_WRAP keeps the whole file on one line, unlike the DEFAULT flag used for images.
        encodedfile = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encodedfile;
    }

    /**
     * Compresses the bitmap as JPEG at quality 30 and Base64 encodes it with DEFAULT flags, which
     * break the text into lines. A compress failure, including a null bitmap, shows the shared
     * error and returns the encoding of the stream, which then holds no bytes.
     */
    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Quality 30 trades detail for a smaller upload; the file name's extension is set by
            // the callers.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
        // DEFAULT inserts line breaks into the text, unlike the NO_WRAP encoding used for PDFs.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The same staging as addPdfDocumentsNoPwd, but the name ends in ".pdf$Y$" followed by the
     * typed password. The preview is opened with that password so the protected file can render.
     */
    public void addPdfPassword(String pdfPath, Uri uri, String password) {
        Uri picUri = uri;
        pickedUris.add(picUri);
        String currentDateTime = new SimpleDateFormat("ddMMyyyyHHmmss",
                Locale.getDefault()).format(new Date());

        File filename = new File(pdfPath);

        encodedImage = encodeFileToBase64Binary(filename, uri);
        if (documentType.equalsIgnoreCase("pan")) {
            int panCount1 = panCount + 1;
            panImages.add(encodedImage);
            // The password stays in the staged name. uploadDocuments passes the name through
            // removeTextAfterKey with "$" for the file name it sends, while documentList rows and
            // the tcDocdetails records keep the full name.
            panFileNames.add("Pan" + panCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("pan");
        } else if (documentType.equalsIgnoreCase("photo")) {
            int photoCount1 = photoCount + 1;
            photoImages.add(encodedImage);
            photoFileNames.add("Photo" + photoCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("photo");
        } else if (documentType.equalsIgnoreCase("address")) {
            int addressCount1 = addressCount + 1;
            addressImages.add(encodedImage);
            addressFileNames.add("Address" + addressCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("address");
        } else if (documentType.equalsIgnoreCase("demat")) {
            int dematCount1 = dematCount + 1;
            dematImages.add(encodedImage);
            dematFileNames.add("Demat" + dematCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("demat");
        } else if (documentType.equalsIgnoreCase("Income")) {
            int incomeCount1 = incomeCount + 1;
            incomeImages.add(encodedImage);
            incomeFileNames.add("Income" + incomeCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("Income");
        } else if (documentType.equalsIgnoreCase("Bank")) {
            int bankCount1 = bankCount + 1;
            bankImages.add(encodedImage);
            bankFileNames.add("Bank" + bankCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("Bank");
        } else if (documentType.equalsIgnoreCase("Sign")) {
            int signatureCount1 = signatureCount + 1;
            signatureImages.add(encodedImage);
            signatureFileNames.add("Sign" + signatureCount1 + "_" + currentDateTime + ".pdf$Y$" + password);
            documentTypes.add("Sign");
        }
        pendingConversions = 0;
        // The password is passed on so the preview can open the same protected file.
        alertViewDocument("single", "pdf", password);
    }

    /**
     * Shows a non-cancelable alert whose OK also clears the current documentType's staged images
     * and names. The size, password and preview errors in this class go through here. Dismissing
     * the alert therefore discards that type's staged picks, including any server name
     * jsonParsingDocuments put at the head of the list.
     */
    public void alertMsg(String msg) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Not cancelable, so the clearing on OK always runs before the alert goes away.
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The counts and pickedUris are left as they are; only the name and image
                    // lists of the type are cleared.
                    if (documentType.equalsIgnoreCase("pan")) {
                        panImages.clear();
                        panFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("photo")) {
                        photoImages.clear();
                        photoFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("address")) {
                        addressImages.clear();
                        addressFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("demat")) {
                        dematImages.clear();
                        dematFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("Income")) {
                        incomeImages.clear();
                        incomeFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("Bank")) {
                        bankImages.clear();
                        bankFileNames.clear();
                    } else if (documentType.equalsIgnoreCase("sign")) {
                        signatureImages.clear();
                        signatureFileNames.clear();
                    }
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Builds the preview dialog 100 ms later on the main looper, which lets the single image pick
     * call it from its worker thread. A PDF preview shows the last entry of pickedUris opened with
     * pdfPassword, and an image preview shows the first entry. Upload sends a multiple image pick
     * through addDocumentsMethod and anything else straight to uploadDocuments. Cancel clears
     * pickedUris.
     */
    private void alertViewDocument(String mode, String docType, String pdfPassword) {
        try {
            // The Handler is bound to the main looper explicitly, so it works even when created on
            // a worker thread.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater factory = LayoutInflater.from(getContext());
                    final View alertDialogView = factory.inflate(R.layout.layout_alert_image_view, null);
                    Button uploadBtn = alertDialogView.findViewById(R.id.btnUpload);
                    Button cancelBtn = alertDialogView.findViewById(R.id.btnCancel);
                    ImageView imageView = alertDialogView.findViewById(R.id.iv);
                    // A local viewer from the preview layout; inside this method it hides the
                    // field pdfView of the main layout.
                    PDFView pdfView = alertDialogView.findViewById(R.id.pdfView);
                    Dialog builder = new Dialog(getContext());
                    builder.setContentView(alertDialogView);
                    Window window = builder.getWindow();
                    // Full-screen window so the image or PDF fills the screen.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.CENTER);

                    if (docType.equalsIgnoreCase("pdf")) {
                        imageView.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);
                        builder.show();

                        // the PDF picked last is the one being previewed
                        Uri documentUri = pickedUris.get(pickedUris.size() - 1);
                        // A null pdfPassword opens an unprotected file. A load error shows
                        // alertMsg, which clears this type's staged lists while the preview stays
                        // open.
                        pdfView.fromUri(documentUri).password(pdfPassword).onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                Log.d("PDF", "Pdf is open");
                            }
                        }).onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                Log.d("PDF", "Pdf is not open");
                                alertMsg("Invalid PDF Password");
                            }
                        }).load();
                    } else {
                        pdfView.setVisibility(View.GONE);
                        builder.show();
                        // For a single image this is the picked file itself, shown from its URI,
                        // not the compressed copy that will be sent.
                        imageView.setImageURI(pickedUris.get(0));
                    }

                    uploadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                            // Only a multiple image pick still needs decoding and naming; single
                            // picks were staged before the preview opened.
                            if (docType.equalsIgnoreCase("image") && mode.equalsIgnoreCase("multiple")) {
                                addDocumentsMethod();
                            } else {
                                uploadDocuments();
                            }
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing pickedUris does not clear the staged names or images of a
                            // single pick, so they wait for the next upload of that type.
                            pickedUris.clear();
                            builder.dismiss();
                        }
                    });
                    // Set after show, so back and outside touches no longer close the preview and
                    // one of its two buttons must.
                    builder.setCancelable(false);
                }
            }, 100);

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                    pickedUris.clear();
                }
            }, 100);
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds, so 8 dp at density 2.0 gives 16
     * px.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Spaces grid items across spanCount columns. With includeEdge, the outer edges get spacing
     * and every gap between columns totals spacing. Without it, only the gaps between columns are
     * spaced and the outer edges get none.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is the position modulo spanCount, so position 4 in 3 columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: left/right are 30/10, 20/20 and 10/30
                // for columns 0, 1 and 2. Each gap totals 30 and each outer edge gets 30. Integer
                // division rounds down when spacing does not divide evenly.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing; every row gets bottom spacing, so rows end
                // up spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: left/right are 0/20, 10/10 and 20/0.
                // Each inner gap totals 30, and the outer edges get 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get top spacing, so there is none above the first row and
                // none below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Runs one call on a new thread through CloudManager.callSacServiceMethod with
     * Constants.EKYCURL and EKYCNAME, then handles the reply on the main thread by the operation
     * name given here. getEkycData parses the list, UpdateDocumentDetails reloads with nextAction
     * "savedata", and DeleteDocuments may continue the save flow. ImageComparewithAPI lifts the
     * touch block and opens EkycDashboard when the reply has CARDDETSOBJ.
     */
    private void initiateSerViceCall(final String ponServiceOperation, final PropertyInfo[] propertiesInfo) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    String outputStr;
                    try {
                        // The call returns only when the service answers, which is why it runs on
                        // this worker thread and not the main one.
                        outputStr = CloudManager.callSacServiceMethod(
                                Constants.EKYCURL, Constants.EKYCNAME, ponServiceOperation, propertiesInfo);

                        // a null response means the connection was lost during the call
                        if (outputStr != null) {
                            final String finalOutputStr = outputStr;
                            // The reply is handled on the UI thread so views and the progress bar
                            // can be updated.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (ponServiceOperation.equalsIgnoreCase("getEkycData")) {
                                        try {
                                            JSONObject jsonResponse = new JSONObject(finalOutputStr);

                                            if (jsonResponse.getString("STATUS").equalsIgnoreCase("Y")) {
                                                // The success text is compared exactly, ignoring
                                                // case; a "Y" status with any other message does
                                                // nothing.
                                                if (jsonResponse.getString("ERRM").equalsIgnoreCase("Data Successfully Retreieved")) {
                                                    jsonParsingDocuments(finalOutputStr);
                                                }
                                            } else {
                                                // Any status other than "Y" shows the server's ERRM
                                                // text.
                                                AndroidUtils.showMessage(getActivity(), jsonResponse.getString("ERRM"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else if (ponServiceOperation.equalsIgnoreCase("UpdateDocumentDetails")) {
                                        try {
                                            JSONObject jsonResponse = new JSONObject(finalOutputStr);

                                            if (jsonResponse.getString("STATUS").equalsIgnoreCase("Y")) {
                                                // The same exact-text rule applies. On success the
                                                // list is reloaded with nextAction "savedata", so
                                                // dataValidation runs on the fresh counts.
                                                if (jsonResponse.getString("ERRM").equalsIgnoreCase("Formcode updated successfully")) {
                                                    nextAction = "savedata";
                                                    methodGetKycData();
                                                }
                                            } else {
                                                AndroidUtils.showMessage(getActivity(), jsonResponse.getString("ERRM"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (ponServiceOperation.equalsIgnoreCase("DeleteDocuments")) {
                                        try {
                                            JSONObject jsonResponse = new JSONObject(finalOutputStr);

                                            // Continues only on this exact message, only while a
                                            // deletion is pending and only when deleteCounter
                                            // equals docIdsToDelete.size(). The pending flag, the
                                            // queue and deleteCounter are then reset, and it
                                            // either stores the staged names or reloads for
                                            // validation.
                                            if (jsonResponse.getString("ERRM").equalsIgnoreCase("Document Deleted successfully")) {
                                                if (deleteAfterUpload && deleteCounter == docIdsToDelete.size()) {
                                                    deleteAfterUpload = false;
                                                    docIdsToDelete.clear();
                                                    deleteCounter = 0;
                                                    // With saveAfterUpload the full record string is
                                                    // sent; otherwise a reload leads to dataValidation.
                                                    if (saveAfterUpload) {
                                                        deleteCounter = 0;
                                                        newSaveImageData();
                                                    } else {
                                                        nextAction = "savedata";
                                                        methodGetKycData();
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else if (ponServiceOperation.equalsIgnoreCase("ImageComparewithAPI")) {
                                        try {
                                            JSONObject jsonResponse = new JSONObject(finalOutputStr);
                                            // Face-match replies lift the block and hide the
                                            // progress bar whatever the result.
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            progressBar.setVisibility(View.INVISIBLE);
                                            // A reply without CARDDETSOBJ shows ERRM and stays on
                                            // this screen.
                                            if (jsonResponse.has("CARDDETSOBJ")) {
                                                deleteCounter = 0;
                                                startActivity(new Intent(getContext(), EkycDashboard.class));
                                            } else {
                                                AndroidUtils.showMessage(getActivity(), jsonResponse.getString("ERRM"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Null reply: lift the block, hide the bar and say nothing came back.
                            // No follow-up step runs.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    AndroidUtils.showMessage(getActivity(), "Service did not return anything");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Exceptions from the call, or from the handling before the main-thread
                        // post, are shown through the main looper with the touch block lifted.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }).start();
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    // get the all document details from the server
    public void methodGetKycData() {

        // The caller sets nextAction first, and the reply reaches jsonParsingDocuments through the
        // getEkycData branch. Nine properties go out, including tnoption "4", the assigned user,
        // the client status and the form code. Touches stay blocked until the parse or an error
        // path clears them.
        try {
            progressBar.setVisibility(View.VISIBLE);

            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }

            serviceOperation = "GetData";
            // Nine properties, one more than the save calls, since this load also names the user
            // and client status.
            PropertyInfo[] propertiesInfo = new PropertyInfo[9];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();
            propertiesInfo[2] = new PropertyInfo();
            propertiesInfo[3] = new PropertyInfo();
            propertiesInfo[4] = new PropertyInfo();
            propertiesInfo[5] = new PropertyInfo();
            propertiesInfo[6] = new PropertyInfo();
            propertiesInfo[7] = new PropertyInfo();
            propertiesInfo[8] = new PropertyInfo();

            propertiesInfo[0].setName("lcFirmNumber");
            propertiesInfo[0].setValue(Constants.ConLDFirmNum);
            propertiesInfo[1].setName("lcFinancialYear");
            propertiesInfo[1].setValue(Constants.ConLDFinYrs);
            propertiesInfo[2].setName("lcBranchId");
            propertiesInfo[2].setValue("");
            propertiesInfo[3].setName("lcDataString");
            propertiesInfo[3].setValue(Constants.LD_ConStr);
            propertiesInfo[4].setName("tnAngleselection");
            propertiesInfo[4].setValue(Constants.EKyc);
            propertiesInfo[5].setName("tnoption");
            // tnoption is sent as the text "4".
            propertiesInfo[5].setValue("4");
            propertiesInfo[6].setName("tcUserid");
            propertiesInfo[6].setValue(Constants.EkycAssignedUser);
            propertiesInfo[7].setName("tcClientstatus");
            propertiesInfo[7].setValue(Constants.EkycUserStatus);
            propertiesInfo[8].setName("tcFormcode");
            propertiesInfo[8].setValue(Constants.eKycFormNumber);

            // The same operation name as saveRequest, so both replies share one handler.
            initiateSerViceCall("getEkycData", propertiesInfo);
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Rebuilds documentList from the "GT" array. Then, 100 ms later on the main looper, it counts
     * rows per document id, sets the pick buttons and the list, and runs dataValidation when
     * nextAction is "savedata". Counts start at zero here, so they reflect only this reply.
     */
    void jsonParsingDocuments(String response) {
        photoCount = 0;
        panCount = 0;
        addressCount = 0;
        incomeCount = 0;
        bankCount = 0;
        dematCount = 0;
        signatureCount = 0;

        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(response);
            // A reply without a "GT" array throws and goes to the error path at the end of this
            // method.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");

            // A new list object each time, so the adapter built later is new as well.
            documentList = new ArrayList<>();
            if (!(jsonArray.length() == 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    JSONObject responseJsonObject = jsonArray.getJSONObject(i);
                    // Rows with document id 7, 10, 11 or 12 are left out of the list and out of
                    // every count.
                    if (!responseJsonObject.getString("NDOCUMENTID").trim().equals("7") && !responseJsonObject.getString("NDOCUMENTID").trim().equals("10") && !responseJsonObject.getString("NDOCUMENTID").trim().equals("11") && !responseJsonObject.getString("NDOCUMENTID").trim().equals("12")) {

                        // org.json returns the text "null" for a JSON null, so that text counts as
                        // a missing field and is stored as empty.
                        if (responseJsonObject.has("CFORMCODE") && (!responseJsonObject.getString("CFORMCODE").equals("null"))) {
                            eKycDocGetSet.setCFORMCODE(responseJsonObject.getString("CFORMCODE").trim());
                        } else {
                            eKycDocGetSet.setCFORMCODE("");
                        }

                        if (responseJsonObject.has("NTRANNUMBER") && (!responseJsonObject.getString("NTRANNUMBER").equals("null"))) {
                            // Numbers arrive as text such as "3.0" and are stored as "3" through
                            // countFormat. A non-numeric value throws, and the whole parse goes to
                            // the error path.
                            eKycDocGetSet.setNTRANNUMBER(countFormat.format(Double.parseDouble(responseJsonObject.getString("NTRANNUMBER").trim())));
                        } else {
                            eKycDocGetSet.setNTRANNUMBER("");
                        }
                        if (responseJsonObject.has("NDOCUMENTID") && (!responseJsonObject.getString("NDOCUMENTID").equals("null"))) {
                            eKycDocGetSet.setNDOCUMENTID(responseJsonObject.getString("NDOCUMENTID").trim());
                        } else {
                            eKycDocGetSet.setNDOCUMENTID("");
                        }

                        if (responseJsonObject.has("CDOCDESCRIPTION") && (!responseJsonObject.getString("CDOCDESCRIPTION").equals("null"))) {
                            eKycDocGetSet.setCDOCDESCRIPTION(responseJsonObject.getString("CDOCDESCRIPTION").trim());
                        } else {
                            eKycDocGetSet.setCDOCDESCRIPTION("");
                        }

                        if (responseJsonObject.has("PDOCIMAGE") && (!responseJsonObject.getString("PDOCIMAGE").equals("null"))) {
                            eKycDocGetSet.setPDOCIMAGE(responseJsonObject.getString("PDOCIMAGE").trim());
                        } else {
                            eKycDocGetSet.setPDOCIMAGE("");
                        }
                        if (responseJsonObject.has("CWHATSAPPFLAG") && (!responseJsonObject.getString("CWHATSAPPFLAG").equals("null"))) {
                            eKycDocGetSet.setCWHATSAPPFLAG(responseJsonObject.getString("CWHATSAPPFLAG").trim());
                        } else {
                            eKycDocGetSet.setCWHATSAPPFLAG("");
                        }
                        if (responseJsonObject.has("CFILENAME") && (!responseJsonObject.getString("CFILENAME").equals("null"))) {
                            eKycDocGetSet.setCFILENAME(responseJsonObject.getString("CFILENAME").trim());
                        } else {
                            eKycDocGetSet.setCFILENAME("");
                        }

                        // Only kept rows are added, so the list order follows the reply with the
                        // left-out ids removed.
                        documentList.add(eKycDocGetSet);
                    }
                }  //  End of recordcount for loop

                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    public void run() {
                        // The counts start from the zeros set at the top of this method.
                        for (int i = 0; i < documentList.size(); i++) {
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("1")) {
                                panCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("2")) {
                                photoCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("3")) {
                                addressCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("4")) {
                                incomeCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("5")) {
                                bankCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("6")) {
                                signatureCount++;
                            }
                            if (documentList.get(i).getNDOCUMENTID().equalsIgnoreCase("8")) {
                                dematCount++;
                            }
                        }

                        // Exactly one server file of a type disables its pick button and appends
                        // that file's name to the type's name list, so later uploads and saves
                        // include it first. Zero or several files leave the button enabled and add
                        // no name. Example: two PAN rows give panCount 2, an enabled button and no
                        // appended name.
                        if (panCount == 1) {
                            panUploadButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("1")) {
                                        panFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            panUploadButton.setEnabled(true);
                        }
                        if (photoCount == 1) {
                            photoUploadButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("2")) {
                                        photoFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            photoUploadButton.setEnabled(true);
                        }
                        if (addressCount == 1) {
                            addressUploadButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("3")) {
                                        addressFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }

                        } else {
                            addressUploadButton.setEnabled(true);
                        }

                        if (incomeCount == 1) {
                            incomeProofButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("4")) {
                                        incomeFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            incomeProofButton.setEnabled(true);
                        }
                        if (bankCount == 1) {
                            cancelledChequeButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("5")) {
                                        bankFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            cancelledChequeButton.setEnabled(true);
                        }
                        if (signatureCount == 1) {
                            specimenSignatureButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("6")) {
                                        signatureFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            specimenSignatureButton.setEnabled(true);
                        }
                        // Demat follows the same one-file rule with id 8.
                        if (dematCount == 1) {
                            dematProofButton.setEnabled(false);
                            if (!(documentList.size() == 0)) {
                                for (int path = 0; path < documentList.size(); path++) {
                                    if (documentList.get(path).getNDOCUMENTID().equalsIgnoreCase("8")) {
                                        dematFileNames.add(documentList.get(path).getCFILENAME());
                                        break;
                                    }
                                }
                            }
                        } else {
                            dematProofButton.setEnabled(true);
                        }

                        // An empty list after filtering is treated like an empty array: the list
                        // is cleared and the user is asked to upload.
                        if (documentList.size() != 0) {
                            recyclerView.removeAllViewsInLayout();
                            // A new adapter is built on each parse because documentList is a new
                            // object.
                            docsAdapter = new EkycDocsListAdapter(Constants.CURRENTFRAGMENTNAME_EDU, getActivity(), documentList, EKycUploadDocFragment.this, NonSipORNsdlPortfolioAdapter.FLAG_SHOW);

                            recyclerView.setAdapter(docsAdapter);
                            docsAdapter.notifyDataSetChanged();
                            // The layout manager and animator are set on each parse, after the
                            // adapter.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            // The touch block set by methodGetKycData is lifted here, before
                            // dataValidation may set it again for face match.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            progressBar.setVisibility(View.INVISIBLE);

                            if (nextAction.equalsIgnoreCase("savedata")) {
                                dataValidation();
                            }
                        } else {
                            // No rows: the block is lifted and dataValidation is not run, even
                            // with nextAction "savedata".
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            recyclerView.removeAllViewsInLayout();
                            progressBar.setVisibility(View.INVISIBLE);

                            AndroidUtils.showMessage(getActivity(), "Please upload documents to complete your eKYC");
                        }
                    }
                }, 100);

            } else {
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    public void run() {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        recyclerView.removeAllViewsInLayout();
                        progressBar.setVisibility(View.INVISIBLE);

                        AndroidUtils.showMessage(getActivity(), "Please upload documents to complete your eKYC");
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.getMessage();
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Stages every URI of a multiple image pick for the current type, then sends them with
     * uploadDocuments as a single pick is sent. Each image is decoded with ImageDecoder, encoded
     * and named in turn on the main thread, so images and names are added in pick order. Names are
     * "<Type><n>_<ddMMyyyyHHmmss>.png$N$", where n continues after the server count. For example,
     * panCount 1 with three picks gives Pan2, Pan3 and Pan4, and panCount 0 gives Pan1, Pan2 and
     * Pan3.
     */
    public void addDocumentsMethod() {
        try {
            for (int addDocuments = 0; addDocuments < pickedUris.size(); addDocuments++) {
                // Each image gets its own timestamp, taken just before it is decoded.
                String currentDateTime = new SimpleDateFormat("ddMMyyyyHHmmss",
                        Locale.getDefault()).format(new Date());

                try {
                    // A decode failure is only printed. selectedBitmap is then null, reset after
                    // the previous image, so encodeImage shows the error and the name is still
                    // staged.
                    selectedBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getActivity().getContentResolver(), pickedUris.get(addDocuments)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int finalAddDocuments = addDocuments;
                // Calling run() directly keeps selectedBitmap pointing at this image while it is
                // encoded; the next decode replaces it only afterwards.
                new Runnable() {
                    @Override
                    public void run() {
                        encodedImage = encodeImage(selectedBitmap);

                        if (documentType.equalsIgnoreCase("pan")) {
                            int panCount1 = panCount > 0 ? panCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            panImages.add(encodedImage);
                            panFileNames.add("Pan" + panCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("pan");
                        } else if (documentType.equalsIgnoreCase("photo")) {
                            int photoCount1 = photoCount > 0 ? photoCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            photoImages.add(encodedImage);
                            photoFileNames.add("Photo" + photoCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("photo");
                        } else if (documentType.equalsIgnoreCase("address")) {
                            int addressCount1 = addressCount > 0 ? addressCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            addressImages.add(encodedImage);
                            addressFileNames.add("Address" + addressCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("address");
                        } else if (documentType.equalsIgnoreCase("demat")) {
                            int dematCount1 = dematCount > 0 ? dematCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            dematImages.add(encodedImage);
                            dematFileNames.add("Demat" + dematCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("demat");
                        } else if (documentType.equalsIgnoreCase("Income")) {
                            int incomeCount1 = incomeCount > 0 ? incomeCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            incomeImages.add(encodedImage);
                            incomeFileNames.add("Income" + incomeCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("Income");
                        } else if (documentType.equalsIgnoreCase("Bank")) {
                            int bankCount1 = bankCount > 0 ? bankCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            bankImages.add(encodedImage);
                            bankFileNames.add("Bank" + bankCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("Bank");
                        } else if (documentType.equalsIgnoreCase("sign")) {
                            int signatureCount1 = signatureCount > 0 ? signatureCount + finalAddDocuments + 1 : finalAddDocuments + 1;
                            signatureImages.add(encodedImage);
                            signatureFileNames.add("Sign" + signatureCount1 + "_" + currentDateTime + ".png$N$");
                            documentTypes.add("sign");
                        }
                        // Clearing the scratch fields keeps one image's data from reaching the
                        // next entry.
                        encodedImage = "";
                        selectedBitmap = null;
                        pendingConversions = 0;
                    }
                }.run();
            }
            // Every staged image of the pick is then sent in one upload, together with any server
            // name at the head of the list.
            uploadDocuments();
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Discards the current type's staged images and names and closes uploadDialog.
     */
    public void clearDocArrays() {
        try {
            if (documentType.equalsIgnoreCase("pan")) {
                panImages.clear();
                panFileNames.clear();
            } else if (documentType.equalsIgnoreCase("photo")) {
                photoImages.clear();
                photoFileNames.clear();
            } else if (documentType.equalsIgnoreCase("address")) {
                addressImages.clear();
                addressFileNames.clear();
            } else if (documentType.equalsIgnoreCase("demat")) {
                dematImages.clear();
                dematFileNames.clear();
            } else if (documentType.equalsIgnoreCase("Income")) {
                incomeImages.clear();
                incomeFileNames.clear();
            } else if (documentType.equalsIgnoreCase("Bank")) {
                bankImages.clear();
                bankFileNames.clear();
            } else if (documentType.equalsIgnoreCase("sign")) {
                signatureImages.clear();
                signatureFileNames.clear();
            }
            uploadDialog.dismiss();
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Sends the current documentType's staged files in one UploadDocimageData call: images joined
     * with "~" in lcBase64 and names joined with "~" in tcFileName. Before sending, rows with that
     * type's description are removed from documentList and rebuilt from the name list, numbered
     * from 1, so the list shows the staged set. A failure, such as an empty image list, goes to
     * the shared error path.
     */
    public void uploadDocuments() {

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when nothing has focus; the catch ignores that case.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        String imageString = "";
        String fileNames = "";

        try {
            uploadDialog.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            // only the currently selected document type is uploaded
            if (documentType.equalsIgnoreCase("pan")) {
                // i-- after a removal keeps the loop from skipping the row that moves into the
                // freed index.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("PAN Card")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                // More than one name may mean a server name leads the list. One name is sent as
                // entry 0, paired with image 0.
                if (panFileNames.size() > 1) {
                    for (int i = 0; i < panFileNames.size(); i++) { // pan doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (panFileNames.size() - panImages.size());

                        // Example: 1 server name and 2 images give an offset of 1. i 0 maps to
                        // image -1, leaving both strings empty and the server file unsent, so i 1
                        // still takes this branch with image 0, and i 2 appends image 1 after a
                        // "~".
                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : panImages.get(image);
                            // Names go out through removeTextAfterKey with "$", while the row
                            // keeps the full staged name with its marker.
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(panFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("1");
                            eKycDocGetSet.setCFILENAME(panFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("PAN Card");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            // Later entries are joined with "~" in both strings, so the image and
                            // the name of one file share a position.
                            imageString = imageString + "~" + panImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(panFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("1");
                            eKycDocGetSet.setCFILENAME(panFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("PAN Card");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    // The single-name case sends the first image and name with no "~" at all.
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = panImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(panFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("1");
                    eKycDocGetSet.setCFILENAME(panFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("PAN Card");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("photo")) {
                // Photo rows are matched by the description "Photo" and rebuilt with id 2.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Photo")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (photoFileNames.size() > 1) {
                    for (int i = 0; i < photoFileNames.size(); i++) { // photo doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (photoFileNames.size() - photoImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : photoImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(photoFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("2");
                            eKycDocGetSet.setCFILENAME(photoFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Photo");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + photoImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(photoFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("2");
                            eKycDocGetSet.setCFILENAME(photoFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Photo");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = photoImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(photoFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("2");
                    eKycDocGetSet.setCFILENAME(photoFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Photo");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("address")) {
                // Address rows are matched by "Address Proof" and rebuilt with id 3.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Address Proof")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (addressFileNames.size() > 1) {
                    for (int i = 0; i < addressFileNames.size(); i++) { // address doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (addressFileNames.size() - addressImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : addressImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(addressFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("3");
                            eKycDocGetSet.setCFILENAME(addressFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Address Proof");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + addressImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(addressFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("3");
                            eKycDocGetSet.setCFILENAME(addressFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Address Proof");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = addressImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(addressFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("3");
                    eKycDocGetSet.setCFILENAME(addressFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Address Proof");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("demat")) {
                // Demat rows are matched by "Demat" and rebuilt with id 8.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Demat")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (dematFileNames.size() > 1) {
                    for (int i = 0; i < dematFileNames.size(); i++) { // demat doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (dematFileNames.size() - dematImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : dematImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(dematFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("8");
                            eKycDocGetSet.setCFILENAME(dematFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Demat");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + dematImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(dematFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("8");
                            eKycDocGetSet.setCFILENAME(dematFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Demat");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = dematImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(dematFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("8");
                    eKycDocGetSet.setCFILENAME(dematFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Demat");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("Income")) {
                // Income rows are matched by "Income Proof" and rebuilt with id 4.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Income Proof")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (incomeFileNames.size() > 1) {
                    for (int i = 0; i < incomeFileNames.size(); i++) { // income doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (incomeFileNames.size() - incomeImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : incomeImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(incomeFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("4");
                            eKycDocGetSet.setCFILENAME(incomeFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Income Proof");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + incomeImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(incomeFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("4");
                            eKycDocGetSet.setCFILENAME(incomeFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Income Proof");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = incomeImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(incomeFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("4");
                    eKycDocGetSet.setCFILENAME(incomeFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Income Proof");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("Bank")) {
                // Bank rows are matched by "Cancelled Cheque" and rebuilt with id 5, whichever
                // bank proof was picked.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Cancelled Cheque")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (bankFileNames.size() > 1) {
                    for (int i = 0; i < bankFileNames.size(); i++) { // bank doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (bankFileNames.size() - bankImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : bankImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(bankFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("5");
                            eKycDocGetSet.setCFILENAME(bankFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + bankImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(bankFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("5");
                            eKycDocGetSet.setCFILENAME(bankFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = bankImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(bankFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("5");
                    eKycDocGetSet.setCFILENAME(bankFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Cancelled Cheque");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("sign")) {
                // Signature rows are matched by "Specimen Signature" and rebuilt with id 6.
                for (int i = 0; i < documentList.size(); i++) {
                    if (documentList.get(i).getCDOCDESCRIPTION().equalsIgnoreCase("Specimen Signature")) {
                        documentList.remove(i);
                        i--;
                    }
                }

                if (signatureFileNames.size() > 1) {
                    for (int i = 0; i < signatureFileNames.size(); i++) { // sign doc
                        EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();
                        // The server's own files are staged first and have no image here; only
                        // the new ones, last, are sent.
                        int image = i - (signatureFileNames.size() - signatureImages.size());

                        if (imageString.isEmpty()) {
                            imageString = image < 0 ? "" : signatureImages.get(image);
                            fileNames = image < 0 ? "" : PdfUtils.removeTextAfterKey(signatureFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("6");
                            eKycDocGetSet.setCFILENAME(signatureFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Specimen Signature");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        } else {
                            imageString = imageString + "~" + signatureImages.get(image);
                            fileNames = fileNames + "~" + PdfUtils.removeTextAfterKey(signatureFileNames.get(i), "$");
                            eKycDocGetSet.setNDOCUMENTID("6");
                            eKycDocGetSet.setCFILENAME(signatureFileNames.get(i));
                            eKycDocGetSet.setCDOCDESCRIPTION("Specimen Signature");
                            eKycDocGetSet.setNTRANNUMBER(String.valueOf(i + 1));
                        }
                        documentList.add(eKycDocGetSet);
                    }
                } else {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    imageString = signatureImages.get(0);
                    fileNames = PdfUtils.removeTextAfterKey(signatureFileNames.get(0), "$");
                    eKycDocGetSet.setNDOCUMENTID("6");
                    eKycDocGetSet.setCFILENAME(signatureFileNames.get(0));
                    eKycDocGetSet.setCDOCDESCRIPTION("Specimen Signature");
                    eKycDocGetSet.setNTRANNUMBER(String.valueOf(1));
                    documentList.add(eKycDocGetSet);
                }
            }

            // Two properties: the joined Base64 text and the joined names, one "~"-separated entry
            // per file sent, in the same order.
            PropertyInfo[] propertiesInfo = new PropertyInfo[2];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();

            propertiesInfo[0].setName("lcBase64");               // passing encoded image array
            propertiesInfo[0].setValue(imageString);
            propertiesInfo[1].setName("tcFileName");
            propertiesInfo[1].setValue(fileNames);

            // Goes to the upload endpoint. On STATUS "Y" the handler calls methodSaveImageData for
            // the same documentType.
            initiateSerViceCallUpload("UploadDocimageData", propertiesInfo);

        } catch (Exception e) {
            e.getMessage();
            Log.d("UploadDocument", e.getMessage());
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /**
     * Final check after a reload with nextAction "savedata". Required proofs are checked in a
     * fixed order. For firms outside the listed codes the nominee rules follow; for the listed
     * codes the demat rule comes first, then the nominee rules. Passing everything runs
     * methodFacematch when EKyc_PhotoComparrision is "1", and otherwise lifts the touch block and
     * opens EkycDashboard.
     */
    void dataValidation() {
        try {
            // The counts read here are the ones jsonParsingDocuments just computed, not a recount.
            if (documentList.size() > 0) {
                if (panCount < 1) {
                    Toast.makeText(getContext(), "Please upload Pan Card proof", Toast.LENGTH_SHORT).show();
                } else if (photoCount < 1) {
                    Toast.makeText(getContext(), "Please upload Photo proof", Toast.LENGTH_SHORT).show();
                } else if (addressCount < 1) {
                    Toast.makeText(getContext(), "Please upload Address proof", Toast.LENGTH_SHORT).show();
                } else if (incomeCount < 1) {
                    Toast.makeText(getContext(), "Please upload Income proof", Toast.LENGTH_SHORT).show();
                } else if (bankCount < 1) {
                    Toast.makeText(getContext(), "Please upload Bank proof", Toast.LENGTH_SHORT).show();
                } else if (signatureCount < 1) {
                    Toast.makeText(getContext(), "Please upload Signature proof", Toast.LENGTH_SHORT).show();
                } else if (!Constants.CEQUITYFIRM.equals("TSS-000002") && !Constants.CCOMMODITYFIRM.equals("TSS-000002")
                        && !Constants.CEQUITYFIRM.equals("APX-000001") && !Constants.CCOMMODITYFIRM.equals("APX-000001")) {
                    // The nominee rules match the save button's: each started nominee needs a
                    // proof, and the shares must total 100.
                    int nomineePercent = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        if ((!Constants.EkycNominee1Completed.isEmpty()) && Constants.EkycNominee1arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                        } else if ((!Constants.EkycNominee2Completed.isEmpty()) && Constants.EkycNominee2arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                        } else if ((!Constants.EkycNominee3Completed.isEmpty()) && Constants.EkycNominee3arrayDocsList.isEmpty()) {
                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                        } else if (nomineePercent != 100) {
                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                        } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                            methodFacematch();
                        } else {
                            // The block is lifted before leaving, and deleteCounter is reset for
                            // any later save.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            deleteCounter = 0;
                            startActivity(new Intent(getContext(), EkycDashboard.class));
                        }
                    } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                        methodFacematch();
                    } else {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        deleteCounter = 0;
                        startActivity(new Intent(getContext(), EkycDashboard.class));
                    }
                } else if (dematCount < 1 && Constants.EkycExistingDPFlag.equals("Y")) {
                    Toast.makeText(getContext(), "Demat proof is mandatory if existing Account in DP is Yes in Trading Segment", Toast.LENGTH_SHORT).show();
                } else {
                    int nomineePercent = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
                    if (Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                        if ((!Constants.EkycNominee1Completed.isEmpty()) && (Constants.EkycNominee1arrayDocsList.size() == 0)) {
                            Toast.makeText(getContext(), "Please upload Nominee 1 proof", Toast.LENGTH_SHORT).show();
                        } else if ((!Constants.EkycNominee2Completed.isEmpty()) && (Constants.EkycNominee2arrayDocsList.size() == 0)) {
                            Toast.makeText(getContext(), "Please upload Nominee 2 proof", Toast.LENGTH_SHORT).show();
                        } else if ((!Constants.EkycNominee3Completed.isEmpty()) && (Constants.EkycNominee3arrayDocsList.size() == 0)) {
                            Toast.makeText(getContext(), "Please upload Nominee 3 proof", Toast.LENGTH_SHORT).show();
                        } else if (nomineePercent != 100) {
                            Toast.makeText(getContext(), "Share % of all nominee should 100%", Toast.LENGTH_LONG).show();
                        } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                            methodFacematch();
                        } else {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            deleteCounter = 0;
                            startActivity(new Intent(getContext(), EkycDashboard.class));
                        }
                    } else if (Constants.EKyc_PhotoComparrision.equalsIgnoreCase("1")) {
                        methodFacematch();
                    } else {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        deleteCounter = 0;
                        startActivity(new Intent(getContext(), EkycDashboard.class));
                    }
                }
            } else {
                Toast.makeText(getContext(), "Please upload documents first before proceeding", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Asks ImageComparewithAPI to compare the first, trimmed entries of panFileNames and
     * photoFileNames. When either list is empty, get(0) throws and the shared error path lifts the
     * touch block.
     */
    private void methodFacematch() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            serviceOperation = "facematch";
            PropertyInfo[] propertiesInfo = new PropertyInfo[4];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();
            propertiesInfo[2] = new PropertyInfo();
            propertiesInfo[3] = new PropertyInfo();

            propertiesInfo[0].setName("tnAngleselection");
            propertiesInfo[0].setValue(Constants.EKyc);
            propertiesInfo[1].setName("tcFilepath");
            propertiesInfo[1].setValue("");
            propertiesInfo[2].setName("tcImageFile1");
            // The first PAN name is whatever leads the list, which is the server's file when
            // jsonParsingDocuments found exactly one.
            propertiesInfo[2].setValue(panFileNames.get(0).trim());
            propertiesInfo[3].setName("tcImageFile2");
            propertiesInfo[3].setValue(photoFileNames.get(0).trim());

            // The reply goes to the ImageComparewithAPI branch of initiateSerViceCall, which opens
            // the dashboard on CARDDETSOBJ.
            initiateSerViceCall("ImageComparewithAPI", propertiesInfo);

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Like initiateSerViceCall but through CloudManager.callUploadServiceMethod with
     * Constants.EKYCURL2 and EKYCNAME1, and only the UploadDocimageData reply is handled. STATUS
     * "Y" continues to methodSaveImageData, and anything else lifts the touch block and shows ERRM
     * in a toast.
     */
    public void initiateSerViceCallUpload(final String ponServiceOperation, final PropertyInfo[] pomPropertyInfo) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    String outputStr;
                    try {
                        // The call returns only when the upload service answers, so it runs on
                        // this worker thread.
                        outputStr = CloudManager.callUploadServiceMethod(
                                Constants.EKYCURL2, Constants.EKYCNAME1, ponServiceOperation,
                                pomPropertyInfo);

                        // a null response means the connection was lost during the call
                        if (outputStr != null) {
                            final String finalOutputStr = outputStr;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (ponServiceOperation.equalsIgnoreCase("UploadDocimageData")) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(finalOutputStr);

                                            // Success continues the chain and leaves the touch
                                            // block in place, since methodSaveImageData blocks
                                            // touches again and sends the next request.
                                            if (jsonObject.getString("STATUS").equalsIgnoreCase("Y")) {
                                                // store the uploaded document details
                                                methodSaveImageData();
                                            } else {
                                                // A refused upload keeps the staged lists, so the
                                                // same files are sent again on the next upload of
                                                // this type.
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                progressBar.setVisibility(View.INVISIBLE);

                                                Toast.makeText(getContext(), jsonObject.getString("ERRM"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    AndroidUtils.showMessage(getActivity(), "Service did not return anything");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }).start();
        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Records the files just uploaded for the current documentType: one "<id>~<number>~<name>~N|"
     * record per staged name, sent as tcDocdetails with UpdateDocumentDetails. Its success reloads
     * the list with nextAction "savedata". Rows added to documentList here carry the file name as
     * their description and last until that reload replaces the list.
     */
    private void methodSaveImageData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            String docDetails = "";
            // only the currently selected document type is saved
            if (documentType.equalsIgnoreCase("pan")) {
                for (int i = 0; i < panFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    // Numbers continue after the server count whenever it is above 0, unlike
                    // newSaveImageData, which continues only above 1. panCount 1 with two names
                    // gives 2 and 3; panCount 0 gives 1 and 2.
                    if (panCount > 0) {
                        count = panCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "1" + "~" + count + "~" + panFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("1");
                        eKycDocGetSet.setCFILENAME(panFileNames.get(i));
                        // The description is set to the file name here, while uploadDocuments uses
                        // the type label.
                        eKycDocGetSet.setCDOCDESCRIPTION(panFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "1" + "~" + count + "~" + panFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("1");
                        eKycDocGetSet.setCFILENAME(panFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(panFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    // These rows are added after the ones uploadDocuments built, so the list
                    // briefly shows both.
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("photo")) {
                for (int i = 0; i < photoFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (photoCount > 0) {
                        count = photoCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "2" + "~" + count + "~" + photoFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("2");
                        eKycDocGetSet.setCFILENAME(photoFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(photoFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "2" + "~" + count + "~" + photoFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("2");
                        eKycDocGetSet.setCFILENAME(photoFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(photoFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("address")) {
                for (int i = 0; i < addressFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (addressCount > 0) {
                        count = addressCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "3" + "~" + count + "~" + addressFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("3");
                        eKycDocGetSet.setCFILENAME(addressFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(addressFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "3" + "~" + count + "~" + addressFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("3");
                        eKycDocGetSet.setCFILENAME(addressFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(addressFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("demat")) {
                for (int i = 0; i < dematFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (dematCount > 0) {
                        count = dematCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "8" + "~" + count + "~" + dematFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("8");
                        eKycDocGetSet.setCFILENAME(dematFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(dematFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "8" + "~" + count + "~" + dematFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("8");
                        eKycDocGetSet.setCFILENAME(dematFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(dematFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("Income")) {
                for (int i = 0; i < incomeFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (incomeCount > 0) {
                        count = incomeCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "4" + "~" + count + "~" + incomeFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("4");
                        eKycDocGetSet.setCFILENAME(incomeFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "4" + "~" + count + "~" + incomeFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("4");
                        eKycDocGetSet.setCFILENAME(incomeFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(incomeFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("Bank")) {
                for (int i = 0; i < bankFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (bankCount > 0) {
                        count = bankCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "5" + "~" + count + "~" + bankFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("5");
                        eKycDocGetSet.setCFILENAME(bankFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(bankFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "5" + "~" + count + "~" + bankFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("5");
                        eKycDocGetSet.setCFILENAME(bankFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(bankFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            } else if (documentType.equalsIgnoreCase("sign")) {
                for (int i = 0; i < signatureFileNames.size(); i++) {
                    EkycDocGetSet eKycDocGetSet = new EkycDocGetSet();

                    int count;
                    if (signatureCount > 0) {
                        count = signatureCount + 1 + i;
                    } else {
                        count = i + 1;
                    }

                    if (docDetails.isEmpty()) {
                        docDetails = "6" + "~" + count + "~" + signatureFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("6");
                        eKycDocGetSet.setCFILENAME(signatureFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(signatureFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    } else {
                        docDetails = docDetails + "6" + "~" + count + "~" + signatureFileNames.get(i) + "~" + "N" + "|";
                        eKycDocGetSet.setNDOCUMENTID("6");
                        eKycDocGetSet.setCFILENAME(signatureFileNames.get(i));
                        eKycDocGetSet.setCDOCDESCRIPTION(signatureFileNames.get(i));
                        eKycDocGetSet.setNTRANNUMBER(String.valueOf(count));
                    }
                    documentList.add(eKycDocGetSet);
                }
            }

            serviceOperation = "SaveData";
            PropertyInfo[] propertiesInfo = new PropertyInfo[8];
            propertiesInfo[0] = new PropertyInfo();
            propertiesInfo[1] = new PropertyInfo();
            propertiesInfo[2] = new PropertyInfo();
            propertiesInfo[3] = new PropertyInfo();
            propertiesInfo[4] = new PropertyInfo();
            propertiesInfo[5] = new PropertyInfo();
            propertiesInfo[6] = new PropertyInfo();
            propertiesInfo[7] = new PropertyInfo();

            propertiesInfo[0].setName("lcFirmNumber");
            propertiesInfo[0].setValue(Constants.ConLDFirmNum);
            propertiesInfo[1].setName("lcFinancialYear");
            propertiesInfo[1].setValue(Constants.ConLDFinYrs);
            propertiesInfo[2].setName("lcBranchId");
            propertiesInfo[2].setValue("");
            propertiesInfo[3].setName("lcDataString");
            propertiesInfo[3].setValue(Constants.LD_ConStr);
            propertiesInfo[4].setName("tnAngleselection");
            propertiesInfo[4].setValue(Constants.EKyc);
            propertiesInfo[5].setName("tcFormcode");
            propertiesInfo[5].setValue(Constants.eKycFormNumber);
            propertiesInfo[6].setName("tcFilePath");
            propertiesInfo[6].setValue(Constants.EkycFilePath);
            propertiesInfo[7].setName("tcDocdetails");
            propertiesInfo[7].setValue(docDetails);

            // The same update call as newSaveImageData, but with records for one type only.
            initiateSerViceCall("UpdateDocumentDetails", propertiesInfo);

        } catch (Exception e) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

}
