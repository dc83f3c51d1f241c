/*
 * Runs one signing session as a fragment with no view. The caller first calls init with its
 * activity and a TorvenorConfig, which picks a base URL from the environment and stores the modes
 * and optional ids. esign then records the document and email and adds this fragment to that
 * activity. The fragment's onCreate starts TorvenorEsignActivity for a result, passing those
 * values as extras. onActivityResult reports the outcome to the host activity by calling its
 * onSigningSuccess or onSigningFailure method through reflection, then removes the fragment. So
 * init must come before esign, and the host must declare those public methods.
 */
package com.torvenor.in.esign2sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;

import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class Torvenor extends Fragment {
    private static WebView webView;
    private String documentId;
    private String emailId;
    private String baseUrl;
    // Null until init and reset back to null by reset. esign therefore throws INIT_NOT_CALLED both
    // before the first init and after any reset.
    private Boolean initiated;
    private TorvenorServiceMode torvenorServiceMode;
    private TorvenorEnvironment torvenorEnvironment;
    private AppCompatActivity activity;
    private String callerClassName;
    private String logo;
    private TorvenorAuthMode torvenorAuthMode;
    private String aadhaarId;
    private String virtualId;

    public final void esign(String documentId, String emailId) throws Exception {
        if (initiated == null || !initiated) throw new TorvenorException(
                TorvenorException.TorvenorSdkErrorCode.INIT_NOT_CALLED
        );
        this.documentId = documentId;
        this.emailId = emailId;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added with no container and no tag. Attaching it runs onCreate, which
        // reads the fields set here and in init to launch the signing screen.
        transaction.add(this, null).commit();
    }

    // Stores the activity, since the permission check needs it. The device id is read only when
    // READ_PHONE_STATE is granted and a telephony service exists. Otherwise, or if getDeviceId
    // throws SecurityException, the result is an empty string.
    public String getTorvenorDeviceIdentifier(AppCompatActivity activity) {
        this.activity = activity;
        String imei = "";
        boolean flag = checkImeiPermissions();
        if (flag) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && tm != null) {
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    imei = "";
                }
            }
        }
        return imei;
    }

    public final void init(AppCompatActivity activity, TorvenorConfig config) throws Exception {
        reset();
        // STAGE and SANDBOX map to the same host and PRODUCTION to another. A null or any other
        // environment throws INVALID_INPUT, and initiated stays null as reset left it.
        if (config.getEnvironment() != null && (config.getEnvironment().equals(TorvenorEnvironment.STAGE) || config.getEnvironment().equals(TorvenorEnvironment.SANDBOX)))
            baseUrl = "https://ext.torvenor.in";
        else if (config.getEnvironment() != null && config.getEnvironment().equals(TorvenorEnvironment.PRODUCTION))
            baseUrl = "https://app.torvenor.in";
        else
            throw new TorvenorException(TorvenorException.TorvenorSdkErrorCode.INVALID_INPUT, "Invalid value for Torvenor environment");

        // These values are passed on as intent extras when onCreate starts the signing screen.
        torvenorServiceMode = config.getServiceMode();
        torvenorEnvironment = config.getEnvironment();
        torvenorAuthMode = config.getAuthMode();

        logo = config.getLogo();
        aadhaarId = config.getAadhaarId();
        virtualId = config.getVirtualId();

        // Set only after every check above has passed, so a failed init never leaves the fragment
        // marked as initiated.
        initiated = true;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity and its runtime class name are read again here. The reflective
        // callbacks look up their methods on that class.
        activity = (AppCompatActivity)getActivity();
        callerClassName = activity.getClass().getName();
        String documentId = null;
        String message = null;
        // Both extras are optional; any that are missing stay null and are passed on as null.
        if (data != null && data.getExtras() != null) {
            message = data.getExtras().getString("MESSAGE");
            documentId = data.getExtras().getString("DOCUMENT_ID");
        }
        // Only result code 1 counts as success. Any other code goes to onSignFailure unchanged as
        // errorCode, including Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
        if (resultCode == 1) onSignSuccess(documentId, message);
        else {
            // When the signing screen sent no message, a JSON message is built instead. It holds
            // an empty txn_id, the document id, and a last_state whose screen and state_code are
            // both "starting_torvenor".
            if (message == null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("txn_id", "");
                    jsonObject.put("torvenor_doc_id", documentId);
                    JSONObject lastState = new JSONObject();
                    lastState.put("screen", "starting_torvenor");
                    lastState.put("state_code", "starting_torvenor");
                    jsonObject.put("last_state", lastState);
                    message = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onSignFailure(documentId, resultCode, message);
        }
        try {
            // The fragment removes itself once the result is reported. If the commit throws, a
            // toast tells the user to press back instead.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
            Toast.makeText(activity, "Press back to go to original screen.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs when the transaction from esign attaches this fragment. Optional extras are
            // added only when non-null. Request code 1 sends the result back to onActivityResult
            // on this fragment.
            Intent intent = new Intent(activity, TorvenorEsignActivity.class);
            intent.putExtra("EMAIL_ID", emailId);
            intent.putExtra("DOCUMENT_ID", documentId);
            intent.putExtra("BASE_URL", baseUrl);
            intent.putExtra("MODE", torvenorServiceMode.toString());
            intent.putExtra("ENV", torvenorEnvironment.toString());
            intent.putExtra("AUTH_MODE", torvenorAuthMode.toString());

            if (logo != null) {
                intent.putExtra("LOGO", logo);
            }

            if (aadhaarId != null) {
                intent.putExtra("AADHAAR_ID", aadhaarId);
            }

            if (virtualId != null) {
                intent.putExtra("VIRTUAL_ID", virtualId);
            }

            startActivityForResult(intent, 1);
        } catch (Exception ignored) {}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 1100 is the request code checkImeiPermissions uses. Only the first permission's
            // grant is checked before the device id is read again.
            case 1100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getTorvenorDeviceIdentifier(activity);
                }
                break;
        }
    }

    // Reports the result to the hosting activity through its onSigningFailure method, looked up by reflection.
    public void onSignFailure(String documentId, int errorCode, String message) {
        Class callerClass;
        Method method;
        try {
            // The class comes from the name captured in onActivityResult. getMethod finds only
            // public methods, so the host needs a public onSigningFailure(String, int, String).
            // Every exception is turned into a toast, so nothing reaches the caller.
            callerClass = Class.forName(callerClassName);
            method = callerClass.getMethod("onSigningFailure", String.class, int.class, String.class);
            try {
                method.invoke(activity, documentId, errorCode, message);
            } catch (Exception e) {
                Toast.makeText(activity, "function onSigningFailure not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "function onSigningFailure is throwing error.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkImeiPermissions() {
        // For each permission not yet granted, it requests the whole array under code 1100. The
        // answer arrives later in onRequestPermissionsResult.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, requiredPermissions, 1100);
            }
        }
        return true;
    }

    // Reports the result to the hosting activity through its onSigningSuccess method, looked up by reflection.
    public void onSignSuccess(String documentId, String message) {
        Class callerClass;
        Method method;
        try {
            callerClass = Class.forName(callerClassName);
            // Needs a public onSigningSuccess(String, String) on the host activity's class.
            method = callerClass.getMethod("onSigningSuccess", String.class, String.class);
            try {
                method.invoke(activity, documentId, message);
            } catch (Exception e) {
                Toast.makeText(activity, "function onSigningSuccess is throwing error.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "function onSigningSuccess not found", Toast.LENGTH_SHORT).show();
        }
    }

    // Clears the per-session values and marks the fragment as not initiated. baseUrl and the three
    // modes are kept until the next init overwrites them.
    public void reset() {
        this.documentId = null;
        this.logo = null;
        this.emailId = null;
        this.initiated = null;
        this.activity = null;
        aadhaarId = null;
        virtualId = null;
    }

    // The permissions that checkImeiPermissions checks and requests under code 1100.
    public final String[] requiredPermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE};
}
