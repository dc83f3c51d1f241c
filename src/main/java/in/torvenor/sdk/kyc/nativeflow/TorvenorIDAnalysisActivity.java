/*
 * Runs one identity-capture session on screen. It reads the session settings from the launching
 * intent, then hosts either a web view fragment that downloads the offline KYC archive or an ML
 * camera fragment for document and selfie capture, both in one container. Fragment callbacks hand
 * back image URIs or the downloaded archive; these become Base64 strings in fields and are sent
 * through TorvenorNetworkRepository, whose response callbacks land back here. The isSelfie,
 * isRetake and isXMLDownload flags are shared by the click handler, the camera routing and the
 * response handlers, and together they decide what the single upload button does next. Every exit
 * goes through close, which reports the code and the captured URIs to TorvenorCallbacks and
 * finishes the activity.
 */
package in.torvenor.sdk.kyc.nativeflow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.torvenor.sdk.kyc.APIs.TorvenorNetworkRepository;
import in.torvenor.sdk.kyc.TorvenorCustomizeColor;
import in.torvenor.sdk.kyc.TorvenorException;
import in.torvenor.sdk.kyc.TorvenorExternalWebViewFragment2;
import in.torvenor.sdk.kyc.TorvenorNetworkUtil;
import in.torvenor.sdk.kyc.TorvenorUtil;
import in.torvenor.sdk.kyc.R;
import in.torvenor.sdk.kyc.callback.TorvenorCallbacks;
import in.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class TorvenorIDAnalysisActivity extends AppCompatActivity implements
        TorvenorCameraFragment.TorvenorCameraListener,
        TorvenorExternalWebViewFragment2.TorvenorExternalWebViewListener,
        TorvenorMLCameraFragment.TorvenorMLCameraListener,
        TorvenorNetworkRepository.OnAPIResponseListener {

    private ImageView img_front;
    private ImageView img_back;
    private FrameLayout torvenor_cam_container;
    private Button btn_upload;
    private TextView torvenor_txt_doc_type;
    private TextView torvenor_txt_front;
    private TextView torvenor_txt_back;
    /**
     * The three fragment fields are created lazily and reused while non-null. The arguments given
     * to newInstance (selfie mode, back side, retake) therefore only change after the matching
     * remove method has set the field back to null.
     */
    private TorvenorCameraFragment torvenorCameraFragment = null;
    private TorvenorExternalWebViewFragment2 torvenorExternalWebViewFragment2 = null;
    private TorvenorMLCameraFragment mlCameraFragment = null;
    private LinearLayout lnr_layout_back;
    private LinearLayout lnr_layout_front;
    private RelativeLayout loader_layout;
    private Activity mActivity;
    private TextView torvenor_retake_back;
    private TextView torvenor_retake_front;
    private RelativeLayout torvenor_layout_loader;
    private ProgressBar progress_loader;
    private TextView txt_loading;
    private TextView torvenor_txt_error;
    /**
     * Base64 JPEG payloads filled by uriToBitmap from captured URIs. Each stays an empty string
     * until its side or selfie is captured, and is sent as it stands to the upload calls.
     */
    private String base64FrontImage = "";
    private String base64backImage = "";
    private String base64SelfieImage = "";
    /**
     * Second face image for doFaceMatch, filled by a delayed main-thread post just before the
     * match request reads it.
     */
    private String base64SelfieImage2 = "";
    private String environment = null;
    private String task_type;
    private String baseUrl = null;
    private String clientId = null;
    private String clientSecret = null;
    private String logo = null;
    /**
     * Set only when the intent carries reference_id; otherwise it stays null and is passed as null
     * to every request.
     */
    private String referenceId;
    private String uniqueRequestId;
    /**
     * Request id actually sent with each upload. It starts equal to uniqueRequestId, is replaced
     * by regenerateRequestId on each retake, and is cleared in close.
     */
    private String regenerate_uniqueRequestId;
    private String faceMatchPercentage;
    private boolean verify;
    /**
     * Accepted document types from the intent. If the list is empty, the document-type hint is
     * hidden and idType stays null.
     */
    private List<TorvenorIDCardType> cardTypeList = new ArrayList<>();
    private boolean isBackRetake;
    /**
     * True when the next capture should be a selfie. It becomes ML camera mode 0, and
     * enableRetakeButton resets it to false.
     */
    private boolean isSelfie;
    private boolean isBothSide;
    private boolean isFacematch;
    private boolean isFaceDetection;
    /**
     * Set by enableRetakeButton, so the next upload-button click restarts capture with a fresh
     * request id instead of uploading.
     */
    private boolean isRetake;
    private boolean idTypeValidation;
    private String back_uri;
    private String front_uri;
    private String selife_uri;
    private int numberOfDetection;
    private boolean isBackRequired;
    private boolean isLivenessOn;
    /**
     * Set once the offline KYC archive has been downloaded. From then on, the upload button
     * reopens selfie capture instead of returning to the web view.
     */
    private boolean isXMLDownload;

    /**
     * Name of the first entry in the ID type list. When idTypeValidation is on, it is compared
     * case-insensitively with the id_type returned by analysis.
     */
    private String idType = null;

    /**
     * The archive string and share code both come from the web view download and are sent by
     * uploadKYCToServer.
     */
    private String zipBase64 = "";
    private String kycShareCode = "";

    /**
     * The downloaded archive file is deleted only after a successful offline KYC response, so a
     * retake can still send zipBase64.
     */
    private File zipKycFile = null;

    private String[] checkForRequiredPermission = new String[]{
            Manifest.permission.CAMERA};

    /**
     * Suffix counter for regenerated request ids. Each regenerateRequestId call increments it, and
     * close resets it to 0.
     */
    private int retake_count = 0;
    /**
     * While true (set by onHttpNetworkError), onBackPressed does nothing, so no cancel dialog can
     * open during a network error.
     */
    public boolean isErrorPop = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvenor_id_analysis2);
        // SCREEN_ORIENTATION_LOCKED keeps the current orientation, so a rotation does not recreate
        // the activity and drop the captured images and flags held in fields.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        mActivity = this;

        // Intent data must be read before initView, because initView at once calls
        // permissionCheckAndExecuteTask and setDocumentType, which read task_type, the flags and
        // the card type list.
        setBundleData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /***
     * This method initialises the view
     */
    private void initView() {
        torvenor_txt_doc_type = findViewById(R.id.torvenor_txt_doc_type);
        img_front = findViewById(R.id.img_front);
        img_back = findViewById(R.id.img_back);

        torvenor_retake_back = findViewById(R.id.torvenor_retake_back);
        torvenor_retake_front = findViewById(R.id.torvenor_retake_front);
        torvenor_cam_container = findViewById(R.id.torvenor_cam_container);
        btn_upload = findViewById(R.id.torvenor_btn_upload);
        torvenor_txt_back = findViewById(R.id.torvenor_txt_back);
        torvenor_txt_front = findViewById(R.id.torvenor_txt_front);
        lnr_layout_back = findViewById(R.id.lnr_layout_back);
        lnr_layout_front = findViewById(R.id.lnr_layout_front);
        torvenor_layout_loader = findViewById(R.id.torvenor_layout_loader);
        loader_layout = findViewById(R.id.loader_layout);
        progress_loader = findViewById(R.id.progress_loader);
        txt_loading = findViewById(R.id.txt_loading);
        torvenor_txt_error = findViewById(R.id.torvenor_txt_error);
        // Previews, upload button, loader and error text all start hidden; later callbacks reveal
        // them as captures and responses arrive.
        hideImageViews();
        btn_upload.setVisibility(View.GONE);
        torvenor_layout_loader.setVisibility(View.GONE);
        torvenor_txt_error.setVisibility(View.GONE);
        // Sent before the task starts, so SESSION_START precedes any result or failure broadcast
        // of this session.
        TorvenorUtil.sendBroadcastMessage(TorvenorIDAnalysisActivity.this, "SESSION_START");

        initializeOnclick();
        // This may close the activity at once when the camera is required but not granted. finish
        // does not stop onCreate, so the two calls below still run.
        permissionCheckAndExecuteTask();
        setDocumentType();
        updatePrimaryColor();
    }

    /***
     * This method is used for click listener
     */

    private void initializeOnclick() {
        // One button plays several roles, checked in this order: after an offline KYC download it
        // reopens selfie capture; after a failed result it acts as Retake; with face match on and
        // no selfie yet it starts the selfie camera; otherwise it uploads.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before isRetake, so a retake after an archive download gets a new
                // request id and returns to the selfie camera without reopening the web view.
                if (isXMLDownload) {
                    isRetake = false;
                    isSelfie=isFacematch;
                    regenerate_uniqueRequestId = regenerateRequestId();
                    hideUpload();
                    chooseCameraType();

                } else if (isRetake) {
                    isRetake = false;
                    // Each retake gets a new id. For example, uniqueRequestId "abc" on an
                    // ID_ANALYSIS task gives "abc_IDA_1", then "abc_IDA_2" on the next retake.
                    regenerate_uniqueRequestId = regenerateRequestId();
                    // Reruns the whole start path, so ID_ANALYSIS resets the back-side flag from
                    // both_side and reopens the document camera.
                    permissionCheckAndExecuteTask();
                    hideUpload();
                    hideLoader();
                } else if(!isSelfie && isFacematch){
                    isSelfie=isFacematch;
                    hideUpload();
                    chooseCameraType();
                }
                else
                    uploadData();
            }
        });

        torvenor_retake_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBackRetake is handed to the ML camera fragment when it is next created: the
                // front retake link clears it and the back retake link sets it.
                isBackRetake = false;
                hideUpload();
                startMLCameraScreen();
            }
        });

        torvenor_retake_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackRetake = true;
                hideUpload();
                startMLCameraScreen();
            }
        });

    }

    /***
     * Starts the requested flow; the camera permission is only demanded when face match,
     * selfie or both sides are requested
     */
    private void permissionCheckAndExecuteTask() {
        // Example: OFFLINE_KYC with face_match off and both_side off needs no camera, so it opens
        // the web view even without the permission.
        boolean cameraNeeded = isFacematch || task_type.equals(TorvenorTaskType.SELFIE.name()) || isBothSide;
        // Permissions are only checked, never requested. If the camera is needed and not granted,
        // the session closes with TORVENOR_PERMISSIONS_REQUIRED.
        if (!cameraNeeded || TorvenorUtil.permissionsGranted(mActivity, checkForRequiredPermission)) {
            // Any task type other than ID_ANALYSIS and SELFIE is treated as offline KYC and opens
            // the web view fragment.
            if (!task_type.equals(TorvenorTaskType.ID_ANALYSIS.name()) && !task_type.equals(TorvenorTaskType.SELFIE.name())) {
                startOFFLineKyc();
            } else {
                validateCameraSide();
            }
            return;
        }
        TorvenorException.TorvenorKYCErrorCode errorCode = TorvenorException.TorvenorKYCErrorCode.TORVENOR_PERMISSIONS_REQUIRED;
        close(errorCode.getErrorCode(), errorCode.getMessage());
    }

    @SuppressLint("SetTextI18n")
    public void setDocumentType() {

        // Without validation, the hint lists every accepted type in list form; two types A and B
        // appear as "[A, B]". With validation and a non-empty list, only idType is shown.
        String type = Arrays.toString(cardTypeList.toArray());

        if (idTypeValidation && cardTypeList.size() > 0) {
            type = idType;
        }

        int gone = View.GONE;
        // The hint is visible only when at least one type was passed in.
        if (cardTypeList.size() > 0)
            gone = View.VISIBLE;
        torvenor_txt_doc_type.setVisibility(gone);
        torvenor_txt_doc_type.setText("You can upload\n " + type);
    }

    @Override
    public void onFaceMatchResult(@Nullable String key, int code, @Nullable String msg) {
        // The loader is hidden before parsing, so the spinner clears whether the match succeeds,
        // fails or the JSON cannot be read.
        hideLoader();
        try {
            // key carries the response JSON. A response without result_meta leaves the screen as
            // it is, with no retake button and no close.
            JSONObject response = new JSONObject(key);
            if (response.has("result_meta")) {
                JSONObject result_meta = response.getJSONObject("result_meta");
                String match_result = result_meta.getString("match_result");
                String confidence = result_meta.getString("confidence");
                // Any match_result other than MATCHED, in any letter case, counts as a failed
                // match and offers a retake. A match closes with code 10011 and the selfie URI.
                if (!match_result.equalsIgnoreCase("MATCHED")) {
                    showErrorMessage("Face not matched. Matched percentage is " +
                            confidence + "%");
                    enableRetakeButton();
                    TorvenorUtil.sendBroadcastMessage(mActivity, "FACE_NOT_MATCHED");
                } else
                    close(10011, selife_uri);
            }
        }
        catch (Exception e){
            // Reached on null or malformed JSON, or when result_meta lacks match_result or
            // confidence.
            showErrorMessage("Something went wrong. Please retry.");
            enableRetakeButton();
        }
    }

    private void checkForKycFaceMatch() {
        // For offline KYC with face match, the archive upload waits for a selfie. The 100 ms delay
        // lets the loader show before validateCameraSide opens the camera with isSelfie taken from
        // isFacematch.
        if (task_type.equals(TorvenorTaskType.OFFLINE_KYC.name())&&isFacematch) {
            showLoader();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoader();
                    validateCameraSide();
                }
            }, 100);
        } else {
            // Without face match, the archive is uploaded at once and base64SelfieImage is sent as
            // it stands.
            uploadKYCToServer();
        }
    }

    /***
     * This method redirects to the requested screen
     */
    private void validateCameraSide() {
        // Decides what the camera captures: ID_ANALYSIS captures documents (the back side only
        // when both_side is set), SELFIE captures a selfie, and offline KYC captures a selfie only
        // when face match is on.
        if (task_type.equals(TorvenorTaskType.ID_ANALYSIS.name()) && isBothSide) {
            isBackRequired = isBothSide;
            isSelfie = false;
        } else if(task_type.equals(TorvenorTaskType.ID_ANALYSIS.name())) {
            isBackRequired = false;
            isSelfie = false;
        }else  if(task_type.equals(TorvenorTaskType.SELFIE.name())){
            isSelfie=true;
        }else{
            isSelfie=isFacematch;
        }

        chooseCameraType();
    }

    /***
     * this method decides which camera to use
     **/
    public void chooseCameraType() {
        // Every path ends in startMLCameraScreen, which picks document or selfie mode from
        // isSelfie.
        if (!task_type.equals(TorvenorTaskType.SELFIE.name()) && !isSelfie || !isFaceDetection)
            startMLCameraScreen();
        else
            startMLCameraScreen();
    }

    /***
     * this method opens camera screen
     **/

    private void startCameraScreen() {
        if (torvenorCameraFragment == null) {
            torvenorCameraFragment = TorvenorCameraFragment.newInstance(isSelfie, isBackRequired, isBackRetake);
            torvenorCameraFragment.setTorvenorCameraListener(this);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.torvenor_cam_container, torvenorCameraFragment, "");
        transaction.commit();
    }

    /***
     * this method opens ML camera screen
     **/
    private void startMLCameraScreen() {
        // 1 for document capture, 0 for selfie
        int b = isSelfie ? 0 : 1;
        // An existing fragment is reused, so these arguments are fixed at creation. A new mode
        // only takes effect after removeMLFragment has cleared the field following the previous
        // capture.
        if (mlCameraFragment == null) {
            mlCameraFragment = TorvenorMLCameraFragment.Companion.newInstance(b, isLivenessOn, numberOfDetection, isSelfie, isBackRequired, isBackRetake, isFaceDetection);
            mlCameraFragment.setTorvenorCameraListener(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whichever fragment, web view or camera, currently fills the container.
        transaction.replace(R.id.torvenor_cam_container, mlCameraFragment, "");
        transaction.commit();
    }

    /**
     * this method reads the intent extras
     **/
    private void setBundleData() {
        environment = getIntent().getStringExtra("environment");
        task_type = getIntent().getStringExtra("task_type");
        baseUrl = getIntent().getStringExtra("base_url");
        clientId = getIntent().getStringExtra("client_id");
        clientSecret = getIntent().getStringExtra("client_secret");
        // Bundle.getBoolean returns false for a missing key, so every absent flag means off.
        isFacematch = getIntent().getExtras().getBoolean("face_match");
        isFaceDetection = getIntent().getExtras().getBoolean("enableFaceDetection");
        isBothSide = getIntent().getExtras().getBoolean("both_side");
        verify = getIntent().getExtras().getBoolean("verify");
        idTypeValidation = getIntent().getExtras().getBoolean("ID_TYPE_VALIDATE");
        isLivenessOn = getIntent().getExtras().getBoolean("liveness_on");
        // A missing number_detection gives 0, and a missing face_match_percent becomes the string
        // "0".
        numberOfDetection = getIntent().getIntExtra("number_detection", 0);

        faceMatchPercentage = String.valueOf(getIntent().getIntExtra("face_match_percent", 0));

        ArrayList<TorvenorIDCardType> upload = getIntent().getParcelableArrayListExtra("ID_TYPE_LIST");

        if (upload != null) {
            // idType becomes the name of the first type. Without this extra, the list stays empty
            // and idType stays null.
            cardTypeList = upload;
            idType = null;
            if (cardTypeList.size() > 0)
                idType = cardTypeList.get(0).name();
        }

        if (getIntent().hasExtra("logo")) {
            logo = getIntent().getStringExtra("logo");
        }

        if (getIntent().hasExtra("reference_id")) {
            referenceId = getIntent().getStringExtra("reference_id");
        }

        if (getIntent().hasExtra("unique_request_id")) {
            uniqueRequestId = getIntent().getStringExtra("unique_request_id");
            // The first upload uses the caller's id unchanged; only retakes switch to the suffixed
            // id from regenerateRequestId.
            regenerate_uniqueRequestId = uniqueRequestId;
        }


    }

    /***
     * this method sends the captured data to the server
     **/
    public void uploadData() {
        // The button is greyed out and made unclickable while the request runs; enableRetakeButton
        // restores it when a result calls for a retake.
        btn_upload.setText("Processing...");
        btn_upload.setClickable(false);
        btn_upload.setAlpha(0.5f);
        btn_upload.setAllCaps(false);
        // Only ID_ANALYSIS sends captured images for card analysis; every other task type sends
        // the offline KYC archive.
        if (task_type.equals(TorvenorTaskType.ID_ANALYSIS.name())) {
            uploadImageToServer();
        } else {
            uploadKYCToServer();
        }
    }


    /***
     * This method is used for back navigation
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key cannot finish the activity by
        // itself. The user can only leave through the dialog's cancel action, which closes with
        // -1000.
        if (!isErrorPop) {
            TorvenorUtil.showCancelDialog(mActivity, "You have not completed all the required steps. Cancel anyway?",
                    "Do not Cancel",
                    "Cancel",
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TorvenorUtil.sendBroadcastMessage(mActivity, "CANCELLED_BY_USER");
                            close(-1000, "User cancelled before completion.");
                        }
                    });
        }
    }

    /***
     * this method is uses call response to the client
     **/
    private void close(int code, String message) {
        // Runs on the UI thread because fragment transactions and finish belong there, and close
        // is called from network and fragment callbacks as well as from click handlers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retake_count = 0;
                regenerate_uniqueRequestId = "";
                // removeFragment already calls removeMLFragment, so the later removeMLFragment
                // call finds the field null and does nothing.
                removeFragment();
                removeKYCFragment();
                removeMLFragment();
                // The three stored URI strings are always passed along; any side never captured is
                // passed as null.
                TorvenorCallbacks.getInstance().updateAnalysisResult(code, message, selife_uri, front_uri, back_uri);
                mActivity.finish();
            }
        });
    }

    /***
     * this method shows back image preview
     **/
    public void showBackImage() {
        torvenor_txt_back.setVisibility(View.VISIBLE);
        lnr_layout_back.setVisibility(View.VISIBLE);

    }

    /***
     * this method shows front image preview
     **/
    public void showFrontImage() {
        torvenor_layout_loader.setVisibility(View.GONE);
        lnr_layout_front.setVisibility(View.VISIBLE);
        torvenor_txt_front.setVisibility(View.VISIBLE);
    }

    /***
     * this method shows the loader and hides the image previews
     **/
    public void showLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loader container and spinner become visible and any earlier error text is
                // cleared; the previews are hidden below.
                torvenor_layout_loader.setVisibility(View.VISIBLE);
                loader_layout.setVisibility(View.VISIBLE);
                torvenor_txt_error.setVisibility(View.GONE);
            }
        });


        hideImageViews();
    }

    /***
     * this method hides the loader
     **/

    public void hideLoader() {
        // On screen, the immediate post sets "Connecting..." first. 120 ms later the spinner
        // layout is hidden and the text reset to "Please wait...", which is what the next
        // showLoader displays. torvenor_layout_loader itself is left as it is.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loader_layout.setVisibility(View.GONE);
                txt_loading.setText("Please wait...");
            }
        }, 120);


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                txt_loading.setText("Connecting...");
            }
        });

    }

    /***
     * this method show error message and used for retake the image
     **/
    public void showErrorMessage(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error shares the loader container: the spinner part is hidden and the
                // container kept visible, so the message appears in its place.
                loader_layout.setVisibility(View.GONE);
                torvenor_layout_loader.setVisibility(View.VISIBLE);
                torvenor_txt_error.setVisibility(View.VISIBLE);
                torvenor_txt_error.setText(errorMessage);

            }
        });

    }

    /***
     * this method is used for toast msg
     **/
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        });

    }

    /***
     * this method show upload button
     **/
    private void showUpload() {
        btn_upload.setVisibility(View.VISIBLE);
        btn_upload.setAllCaps(true);
    }

    /***
     * this method hides upload button
     **/
    private void hideUpload() {
        // Showing the camera container and hiding the button go together whenever a capture screen
        // is about to open.
        torvenor_cam_container.setVisibility(View.VISIBLE);
        btn_upload.setVisibility(View.GONE);
    }

    /***
     * this method hides front and back image preview
     **/
    public void hideImageViews() {
        torvenor_txt_back.setVisibility(View.GONE);
        torvenor_txt_front.setVisibility(View.GONE);
        lnr_layout_back.setVisibility(View.GONE);
        lnr_layout_front.setVisibility(View.GONE);
    }

    /**
     * Builds uniqueRequestId, an underscore, a short task name, an underscore and the count. The
     * count rises on every call and resets only in close; for example, the second call for a
     * SELFIE task with id "abc" yields "abc_selfie_2". Unknown task types keep their full name.
     */
    public String regenerateRequestId() {
        // The field is cleared here, and callers store the returned value back into it.
        regenerate_uniqueRequestId = "";
        retake_count = retake_count + 1;
        TorvenorTaskType taskType = TorvenorTaskType.ID_ANALYSIS;
        TorvenorTaskType taskType_off_line_kyc = TorvenorTaskType.OFFLINE_KYC;
        TorvenorTaskType taskType_selfie_match = TorvenorTaskType.SELFIE;
        String task_name = task_type;
        if (task_type.equals(taskType.name())) {
            task_name = "IDA";
        } else if (task_type.equals(taskType_off_line_kyc.name())) {
            task_name = "OKYC";
        } else if (task_type.equals(taskType_selfie_match.name())) {
            task_name = "selfie";
        }

        return uniqueRequestId + "_" + task_name + "_" + retake_count;
    }

    private void uploadImageToServer() {
        TorvenorUtil.sendBroadcastMessage(mActivity, "ANALYSIS_STARTED");
        showLoader();
        TorvenorNetworkRepository obj = new TorvenorNetworkRepository(this);
        // The bearer token is rebuilt from the client id and secret for each request; sides never
        // captured go as empty strings.
        obj.torvenorIDCardAnalysis(
                base64FrontImage, //front key,
                TorvenorNetworkUtil.generateBearerToken(clientId, clientSecret),// Bearer Token
                baseUrl,
                base64backImage, //Back Key
                "ID_CARD_ANALYSIS",// Request Type
                base64SelfieImage, //SelfieKey
                isFacematch, verify, referenceId, regenerate_uniqueRequestId, faceMatchPercentage);
    }

    private void uploadKYCToServer() {
        showLoader();
        TorvenorNetworkRepository obj = new TorvenorNetworkRepository(this);
        // The archive string and share code come from the web view download; the selfie is empty
        // unless a face-match selfie was captured.
        obj.torvenorUploadStatelessKYC(
                zipBase64,
                TorvenorNetworkUtil.generateBearerToken(clientId, clientSecret),// Bearer Token
                baseUrl,
                "OFFLINE_KYC",
                base64SelfieImage,
                isFacematch, verify, referenceId, regenerate_uniqueRequestId, kycShareCode, faceMatchPercentage);
    }

    public void startOFFLineKyc() {

        // Built once with the client credentials and base URL. After removeKYCFragment clears the
        // field, the next call builds a new one.
        if (torvenorExternalWebViewFragment2 == null) {

            torvenorExternalWebViewFragment2 = TorvenorExternalWebViewFragment2.newInstance(
                    "https://resident.uidai.gov.in/offline-kyc",
                    clientId,
                    clientSecret,
                    "native_session",
                    baseUrl);
            torvenorExternalWebViewFragment2.setTorvenorExternalWebViewListener(this);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.torvenor_cam_container, torvenorExternalWebViewFragment2, "");
        transaction.commit();
    }

    public void updatePrimaryColor() {
        // The primary color from the shared color singleton tints the button background, both
        // retake links and the spinner.
        btn_upload.setBackgroundColor(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity));
        torvenor_retake_back.setTextColor(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity));
        torvenor_retake_front.setTextColor(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity));
        progress_loader.setIndeterminateTintList(
                ColorStateList.valueOf(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity)));
    }


    private void removeFragment() {
        if (torvenorCameraFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(torvenorCameraFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, where commit would throw; close can run late in the lifecycle.
            transaction.commitAllowingStateLoss();
            torvenorCameraFragment = null;
        }
        removeMLFragment();
    }

    private void removeKYCFragment() {
        if (torvenorExternalWebViewFragment2 != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(torvenorExternalWebViewFragment2);
            transaction.commitAllowingStateLoss();
            torvenorExternalWebViewFragment2 = null;
        }
    }

    private void removeMLFragment() {
        if (mlCameraFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(mlCameraFragment);
            transaction.commitAllowingStateLoss();
            mlCameraFragment = null;
        }
    }

    /**
     * Returns true when the checks pass. It returns false when a check failed (error and retake
     * already shown) or when neither id_type nor result_meta is present. It throws JSONException
     * if analysis_response is absent, which the caller turns into a generic error with a retake.
     */
    private boolean analysisResponseID(String responseJson) throws JSONException {
        boolean flag = false;

        JSONObject response = new JSONObject(responseJson);

        if (response.has("error_message"))
            response.getString("error_message");

        JSONObject analysis_response = response.getJSONObject("analysis_response");


        // With validation on, a null idType rejects every card; otherwise the comparison ignores
        // case, so an expected "X" accepts a returned "x".
        if (analysis_response.has("id_type")) {
            // the detected document must match the expected ID type
            if (idTypeValidation && (idType == null
                    || !idType.equalsIgnoreCase(analysis_response.getString("id_type")))) {
                enableRetakeButton();
                showErrorMessage("Please upload valid " + idType + " and retry");
                TorvenorUtil.sendBroadcastMessage(mActivity, "ID_CARD_INVALID");
                return flag;
            }

            flag = true;
        }

        // A face-match result can still reject a valid card: any match_result other than MATCHED
        // returns false even after the id_type check passed.
        if (response.has("result_meta")) {
            JSONObject result_meta = response.getJSONObject("result_meta");
            String match_result = result_meta.getString("match_result");
            String confidence = result_meta.getString("confidence");

            if (!match_result.equalsIgnoreCase("MATCHED")) {
                showErrorMessage("Face not matched. Matched percentage is " +
                        confidence + "%");
                enableRetakeButton();
                TorvenorUtil.sendBroadcastMessage(mActivity, "FACE_NOT_MATCHED");
                return false;
            }
            flag = true;

        }


        return flag;
    }

    /**
     * flag starts at true, so a response without result_meta counts as success. Only a result_meta
     * whose match_result is not MATCHED returns false.
     */
    public boolean kycAnalysisResponse(String responseJson) throws JSONException {
        boolean flag = true;

        JSONObject response = new JSONObject(responseJson);

        if (response.has("result_meta")) {
            JSONObject result_meta = response.getJSONObject("result_meta");
            String match_result = result_meta.getString("match_result");
            String confidence = result_meta.getString("confidence");

            if (!match_result.equalsIgnoreCase("MATCHED")) {
                showErrorMessage("Face not matched. Matched percentage is " +
                        confidence + "%");
                enableRetakeButton();
                TorvenorUtil.sendBroadcastMessage(mActivity, "FACE_NOT_MATCHED");
                return false;
            }

        }

        return flag;
    }

    /**
     * isRetake and isSelfie are changed in the same UI post as the button, so the next click
     * always takes the retake branch (or the archive branch after a download).
     */
    public void enableRetakeButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_upload.setVisibility(View.VISIBLE);
                btn_upload.setText("Retake");
                btn_upload.setClickable(true);
                btn_upload.setAlpha(1f);
                btn_upload.setAllCaps(true);
                isRetake = true;
                isSelfie = false;
            }
        });
    }

    @Override
    public void onImageTaken(Uri frontUri, Uri backUri, Uri selfieUri) {
        // With both back flags cleared, a later camera fragment requests neither back side nor
        // back retake unless validateCameraSide sets them again.
        removeFragment();
        isBackRetake = false;
        isBackRequired = false;
        // The button text announces the next step: a selfie capture when face match is on,
        // otherwise an upload.
        if (isFacematch)
            btn_upload.setText("Take selfie");
        else
            btn_upload.setText("Upload");

        if (frontUri != null) {
            showFrontImage();
            img_front.setImageURI(frontUri);
            base64FrontImage = uriToBitmap(frontUri);
            front_uri = String.valueOf(frontUri);
        }
        if (backUri != null) {
            showBackImage();
            img_back.setImageURI(backUri);
            base64backImage = uriToBitmap(backUri);
            back_uri = String.valueOf(backUri);
        }
        // A SELFIE task ends here with code 10011 and the selfie URI. Other tasks upload at once
        // when a selfie came back, and otherwise wait for the button.
        if (task_type.equals(TorvenorTaskType.SELFIE.name())) {
            close(10011, String.valueOf(selfieUri));
        } else {
            if (selfieUri != null) {
                base64SelfieImage = uriToBitmap(selfieUri);
                selife_uri = String.valueOf(selfieUri);
                uploadData();
            }
            // Also shown right after uploadData, in which case the button still carries the
            // disabled "Processing..." state.
            showUpload();
        }

    }

    /**
     * Encodes as JPEG at quality 100. Base64.DEFAULT inserts line breaks into the output, and that
     * wrapped string is what gets uploaded.
     */
    public String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * synchronized on the activity, so two calls cannot decode at the same time. An unopenable URI
     * is only logged, and the stream is closed in finally whether or not decoding succeeded.
     */
    public synchronized String uriToBitmap(Uri imagUri) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = getContentResolver().openInputStream(imagUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encodeImage(bitmap);
    }

    @Override
    public void onError(int code, String message) {
        // Any error reported by the camera listener ends the session with its own code and
        // message.
        close(code, message);
    }

    /**
     * Captcha, detailer response and zip stream callbacks from the repository cause no action in
     * this activity.
     */
    @Override
    public void onCaptchaLoad(@NotNull Bitmap bitmap) {

    }

    @Override
    public void onCaptchaLoadFailure() {

    }

    @Override
    public void requestDetailerResponse(@NotNull String responseJSON) {

    }

    @Override
    public void requestDetailerFailure(int code, @NotNull String message) {
        close(code, message);
    }

    @Override
    public void onZipFileDownloadSuccess(@NotNull InputStream zipFileStream) {

    }

    /***
     * this handles external webview fragment communications
     **/

    @Override
    public void onExternalWebViewError(int code, String message) {
        // Clears the back-key block before the session closes with the web view's code.
        isErrorPop = false;
        close(code, message);
    }

    @Override
    public void onPhysicalKycDownloadSuccess(File xmlFile, String kycShareCode, String base64) {

        // The web view is removed first, so the container is free for the selfie camera that
        // checkForKycFaceMatch may open.
        removeKYCFragment();
        isXMLDownload = true;
        zipKycFile = xmlFile;
        this.kycShareCode = kycShareCode;
        zipBase64 = base64;
        checkForKycFaceMatch();
    }

    @Override
    public void onIDCardAnalysisSuccess(String result, int Message, String requestType) {
        // The request type picks the parser: ID_CARD_ANALYSIS closes with 1006 and OFFLINE_KYC
        // closes with 1001 on success. A null or empty type closes with 1009.
        hideLoader();
        if (requestType != null && !"".equals(requestType)) {
            if (requestType.equals("ID_CARD_ANALYSIS")) {
                try {
                    if (analysisResponseID(result)) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "ANALYSIS_SUCCESS");
                        close(1006, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMessage("Something went wrong. Please retry.");
                    enableRetakeButton();
                }
            } else if (requestType.equals("OFFLINE_KYC")) {
                try {
                    if (kycAnalysisResponse(result)) {
                        // The file is deleted only after success; after a failed response,
                        // zipBase64 stays in memory and can be sent again on retake.
                        TorvenorUtil.deleteFile(this, zipKycFile);
                        TorvenorUtil.sendBroadcastMessage(mActivity, "OFFLINE_KYC_SUCCESS");
                        close(1001, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMessage("Something went wrong. Please retry.");
                    enableRetakeButton();
                }
            }
        } else {
            close(1009, "Something went wrong.");
        }
    }

    @Override
    public void onIDCardsAnalysisFailure(int code, String msg, String requestType) {
        handleFailureResponse(code, msg, requestType);
    }

    @Override
    public void onOfflineKYCSuccess(@NotNull String response) {

    }

    /**
     * A 400 response is treated as recoverable: the "message" field of its JSON body is shown when
     * present, and a retake is offered. Any other code broadcasts a failure and ends the session
     * with that code and message.
     */
    private void handleFailureResponse(int code, String msg, String requestType) {
        if (code == 400) {
            try {
                JSONObject response = new JSONObject(msg);
                if (response.has("message")) {
                    showErrorMessage(response.getString("message"));
                }
                enableRetakeButton();
                TorvenorUtil.sendBroadcastMessage(mActivity, "ANALYSIS_FAILURE_RE_TAKE");
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorMessage("Something went wrong. Please retry.");
                enableRetakeButton();
            }
        } else {
            // Any request type other than ID_CARD_ANALYSIS broadcasts OFFLINE_KYC_FAIL.
            if (requestType.equals("ID_CARD_ANALYSIS"))
                TorvenorUtil.sendBroadcastMessage(mActivity, "ANALYSIS_FAILURE");
            else
                TorvenorUtil.sendBroadcastMessage(mActivity, "OFFLINE_KYC_FAIL");
            hideLoader();
            close(code, msg);
        }
    }

    @Override
    public void onOTPVerify(@NotNull String response, int code, String requestType) {

    }

    @Override
    public void doFaceMatch(@NotNull Uri face1, @NotNull Uri face2) {

        // Removing the ML fragment first means the next startMLCameraScreen builds a fresh
        // fragment with the current flags.
        removeMLFragment();
        showLoader();

        final TorvenorNetworkRepository obj = new TorvenorNetworkRepository(this);
        // face2 becomes the selfie reported in the final result; face1 is encoded in a later post.
        base64SelfieImage = uriToBitmap(face2);
        selife_uri = String.valueOf(face2);
        // Both posts use the same 100 ms delay on the main looper, which runs messages with equal
        // due times in posting order. base64SelfieImage2 is therefore filled before the match
        // request reads it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                base64SelfieImage2 = uriToBitmap(face1);
            }
        }, 100);
        // The match request always goes out with isFacematch true, and the field stays true for
        // later uploads.
        isFacematch = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                obj.doFaceMatch(
                        TorvenorNetworkUtil.generateBearerToken(clientId, clientSecret),// Bearer Token
                        base64SelfieImage,
                        base64SelfieImage2,
                        baseUrl,
                        "FACE_MATCH",
                        isFacematch,
                        verify,
                        referenceId,
                        regenerate_uniqueRequestId,
                        faceMatchPercentage);
            }
        }, 100);
    }

    @Override
    public void onMLImageCaptured(@NotNull Uri uriPath) {
        // A non-SELFIE task treats this capture as the face-match selfie and uploads it with the
        // stored document images or archive. A SELFIE task, or a null URI, closes with 10011 and
        // the URI text, which is "null" for a null URI.
        removeMLFragment();
        if (uriPath != null && !task_type.equals(TorvenorTaskType.SELFIE.name())) {
            base64SelfieImage = uriToBitmap(uriPath);
            selife_uri = String.valueOf(uriPath);
            uploadData();
        } else
            close(10011, String.valueOf(uriPath));
    }

    /**
     * ML camera errors cause no action in this activity.
     */
    @Override
    public void onMLError(int errorCode, @Nullable String message) {

    }

    @Override
    public void onHttpNetworkError(boolean activeFlag) {
        // Stores the repository's flag; while it is true, onBackPressed ignores the back key.
        isErrorPop = activeFlag;
    }
}
