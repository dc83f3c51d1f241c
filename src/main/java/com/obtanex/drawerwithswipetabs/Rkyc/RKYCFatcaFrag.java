/*
 * Collects a client's FATCA details (net worth, its date, tax residence, country and city of
 * birth, tax identification number) and up to two proof documents, then sends the documents to a
 * web service and unlocks the e-sign step when the call succeeds. When the view is created, a
 * background call fetches a country list from a second web service method, and the results build
 * two search dialogs that fill the country and tax-residence fields. The form data and document
 * lists live in static fields of Constants, so they survive leaving and reopening the fragment.
 * Later visits restore that data instead of the profile record. Each network call runs on a plain
 * Thread and posts its UI work back to the main looper. The shared callState flag lets onStop make
 * threads still running ignore their results.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen fragment for the FATCA section of the re-KYC flow. It expects to be hosted by
 * NewKycActivity, whose static ArryList must hold at least one profile record when the view is
 * created.
 */
public class RKYCFatcaFrag  extends Fragment {
    public Button saveButton;
    public View rootView;
    public FragmentActivity activity;

    public Button browseButton;

    /**
     * One entry per usable country row from the last lookup, in the same order as CountryList. The
     * search dialogs' click position is used to index into this list.
     */
    public List<LookupGetSet> arryLook;
    public AutoCompleteTextView jurisdictionField,countryOfBirthField,cityOfBirthField;
    /**
     * Both dialogs are built over the same CountryList and stay null until a country lookup
     * returns a non-empty array.
     */
    public CustomsearchDialog CountrySearchDialog,TaxResidenceSearchDialog;

    /**
     * Country names shown in the search dialogs. Null until the first lookup parses, and replaced
     * on every parse.
     */
    public ArrayList CountryList;
    /**
     * lookupType tells jsonParsing which JSON key to read. callState is "start" while a call's
     * result should be handled and "stop" once the fragment has stopped.
     */
    public String lookupType = "", callState = "";
    public ProgressBar ProgressBar;
    /**
     * Static so that the static SelectDateFragment can write the picked date into it without
     * holding a fragment reference.
     */
    public static EditText edtNetWorthDate;
    public EditText edtFirstName,edtNetWorth,edtTaxIdentification;
    public TextView filename1,filename2;

    /**
     * Snapshot of the trimmed form values. It is taken by the save click or by diableUI, and is
     * written into Constants.FatcIncomeData after a successful upload.
     */
    public String NetWorthValue,NetWorthDateValue,TaxResidenceValue,CountryValue,CityValue,TaxIdValue;

    /**
     * Static entry point used by the save button's listener to reach the private upload routine.
     */
    public static void triggerUpload(RKYCFatcaFrag fragment) {
        fragment.ServiceUpload();
    }

    /**
     * Builds the two-parameter upload request from Constants.fatcaDocuments and the filename
     * labels, then hands it to the upload thread. Callers must ensure at least one document is
     * stored; the save handler checks this first.
     */
    private void ServiceUpload() {
        try {
            // Keyboard hiding sits in its own try block, so a missing focused view or activity
            // does not stop the upload that follows.
            ProgressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            String FirstName,FileName,password;
            // With two documents, the entries are joined with "~". For example, entries x and y
            // give "x~y". With one document, only the first entry is sent.
            if(Constants.fatcaDocuments.size()>1) {
                FirstName = Constants.fatcaDocuments.get(0)+"~"+Constants.fatcaDocuments.get(1);
                FileName = filename1.getText().toString()+"~"+filename2.getText().toString();
                password = Constants.fatcaDocumentsPassword.get(0)+"~"+Constants.fatcaDocumentsPassword.get(1);
            }else{
                FirstName = Constants.fatcaDocuments.get(0);
                // The file-name parameter always joins both label texts with "~", whatever the
                // document count, so the second part is whatever filename2 currently shows.
                FileName = filename1.getText().toString()+"~"+filename2.getText().toString();
                password = Constants.fatcaDocumentsPassword.get(0);
            }
            // The joined password entries are stored before the call is made, whether or not the
            // upload later succeeds. restoreSavedData reads this value back to refill the filename
            // labels.
            Constants.RKYCFatcaFileName = password;
            callState = "start";
            // The server method expects exactly these two named properties, lcBase64 and
            // tcFileName.
            PropertyInfo[] VADetails = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo()};
            VADetails[0].setName("lcBase64");
            VADetails[0].setValue(FirstName);

            VADetails[1].setName("tcFileName");
            VADetails[1].setValue(FileName);

            // Marking callState "start" just above lets the upload thread's result be handled
            // unless onStop runs first.
            initiateSerViceCallUpload("UploadDocimageData",VADetails);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Hands control to the hosting activity's e-sign flow. It does nothing when the fragment is
     * detached or hosted by a different activity.
     */
    private void callEsignActivityMethod() {
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }

    /**
     * Applies the light or dark gradient palette from Constants to both buttons, depending on the
     * global dark-mode flag.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }
    /**
     * Snapshots the current field values, then locks every input and both buttons. It is used for
     * entities flagged "N" and when a FATCA change request is already pending.
     */
    private void diableUI() {
        try{
            NetWorthValue =  edtNetWorth.getText().toString().trim();
            NetWorthDateValue = edtNetWorthDate.getText().toString().trim();
            TaxResidenceValue =  jurisdictionField.getText().toString().trim();
            CountryValue =  countryOfBirthField.getText().toString().trim();
            CityValue =  cityOfBirthField.getText().toString().trim();
            TaxIdValue =  edtTaxIdentification.getText().toString().trim();
            // The values are read before disabling, so a later successful upload can still store
            // what was displayed.
            edtNetWorth.setEnabled(false);
            edtNetWorthDate.setEnabled(false);
            jurisdictionField.setEnabled(false);
            countryOfBirthField.setEnabled(false);
            cityOfBirthField.setEnabled(false);
            edtTaxIdentification.setEnabled(false);
            browseButton.setEnabled(false);
            saveButton.setEnabled(false);
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Refills the form from Constants.FatcIncomeData and the stored document label text, which
     * overrides the profile values set earlier in onCreateView.
     */
    private void restoreSavedData() {
        try {
            // The -1 limit keeps trailing empty fields, so six fields always come back in the
            // order written after a successful upload: tax id, tax residence, country, city, net
            // worth, net worth date. For example, "A~B~C~D~E~" still yields six entries, with the
            // last one empty.
            String[] saved = Constants.FatcIncomeData.split("\\~", -1);
            edtTaxIdentification.setText(saved[0]);
            jurisdictionField.setText(saved[1]);
            countryOfBirthField.setText(saved[2]);
            cityOfBirthField.setText(saved[3]);
            edtNetWorth.setText(saved[4]);
            edtNetWorthDate.setText(saved[5]);
            // Two stored entries show both labels. Each label is cut at "$" by
            // PdfUtils.removeTextAfterKey before it is displayed.
            if (Constants.RKYCFatcaFileName.contains("~")) {
                String[] split = Constants.RKYCFatcaFileName.split("\\~", -1);
                filename1.setText(PdfUtils.removeTextAfterKey(split[0],"$"));
                filename2.setText(PdfUtils.removeTextAfterKey(split[1],"$"));
                filename1.setVisibility(View.VISIBLE);
                filename2.setVisibility(View.VISIBLE);
            }else{
                // A single stored entry shows only the first label, and filename2 stays hidden.
                filename1.setText(PdfUtils.removeTextAfterKey(Constants.RKYCFatcaFileName,"$"));
                filename1.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Forces upper-case input with length caps: 50 characters for tax residence and country of
     * birth, 20 for city of birth and tax id.
     */
    private void validation() {
        try {
            jurisdictionField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
            countryOfBirthField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
            cityOfBirthField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
            edtTaxIdentification.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Requests the country master list from the server, using the firm, financial year, branch and
     * data string held in Constants.
     */
    public void ServiceCallCountry() {

        // Set before the call so that jsonParsing reads the CCOUNTRY key from each row.
        lookupType = "country";
        ProgressBar.setVisibility(View.VISIBLE);
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        callState = "start";
        PropertyInfo[] VADetails = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        VADetails[0].setName("lcFirmNumber");
        VADetails[0].setValue(Constants.ConLDFirmNum);

        VADetails[1].setName("lcFinancialYear");
        VADetails[1].setValue(Constants.ConLDFinYrs);

        VADetails[2].setName("lcBranchId");
        VADetails[2].setValue(Constants.ConBranchId);

        VADetails[3].setName("lcDataString");
        VADetails[3].setValue(Constants.LD_ConStr);

        // Runs on a background thread. The progress bar shown above is hidden by the result or
        // error path.
        initiateSerViceCallLookup("getCountrymasterdetails", VADetails);
    }

    /**
     * Shows a non-cancelable alert with a single OK button that only dismisses it. Any failure
     * while building it is swallowed.
     */
    public void alertMsg(String Msg) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(Msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            // The message view is looked up after show(), because that is when the dialog's
            // content exists, and its font is then changed.
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Shown after a successful upload. The first button starts e-sign, and the second only
     * dismisses the dialog so the user can keep editing.
     */
    public void alertMsgEsign(String Msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Msg);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Goes through the static helper so that the private method can be reached from
                // the anonymous listener.
                startEsignFromDialog(RKYCFatcaFrag.this);
            }
        });
        alertDialog.setButton2("Continue Modification", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
    }

    /**
     * Static bridge from dialog listeners to the private e-sign launcher.
     */
    public static void startEsignFromDialog(RKYCFatcaFrag fragment) {
        fragment.callEsignActivityMethod();
    }

    /**
     * Static bridge used by the pending-request dialog to lock the form.
     */
    public static void disableUiFromDialog(RKYCFatcaFrag fragment) {
        fragment.diableUI();
    }

    /**
     * Runs the country lookup on a new thread. Both result handling and JSON parsing happen off
     * the main thread, and only UI changes are posted to the main looper.
     */
    public void initiateSerViceCallLookup(final String MethodName, final PropertyInfo[] webInput) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(MethodName, webInput);
                    // Results that arrive after onStop has set callState to "stop" are dropped.
                    if (callState.equalsIgnoreCase("start")) {
                        // A session-expired reply skips parsing and goes to the shared session
                        // alert instead.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = result;
                            fileHandler(result);
                        }
                    }
                } catch (Exception ex) {
                    // On an exception in the call itself, only the progress bar is hidden, after a
                    // 100 ms delay on the main thread.
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            ProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

            // Sorts the lookup reply into three cases. Known transport failures or an empty reply
            // show a generic connection alert, a "99~" prefix means success, and any other text is
            // shown as the server's message.
            public void fileHandler(final String result) {
                try {
                    // The reply is compared against these exact failure strings. Other transport
                    // errors fall through to the last branch and are displayed as they arrive.
                    if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not Connect to Server please try Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat .getFont(activity,R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                    else if (result.trim().startsWith("99~")) {
                        // Only the second "~" segment is parsed. For example, "99~{...}" passes
                        // "{...}" to jsonParsing.
                        jsonParsing(result.split("\\~")[1]);
                    } else {
                        // Each alert is posted with a 1 second delay, and the progress bar is
                        // hidden only when OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(result.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            ProgressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "Unable to read details, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }
        }).start();
    }

    /**
     * Runs the document upload on a new thread. Outcomes are handled in fileHandler and shown on
     * the main thread after 100 ms.
     */
    public void initiateSerViceCallUpload(final String MethodName, final PropertyInfo[] webInput) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String result = AndroidUtils.callWebService(MethodName, webInput);
                        // As in the lookup call, a result is ignored once onStop has set callState
                        // to "stop".
                        if (callState.equalsIgnoreCase("start")) {
                            if (result.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                            } else {
                                Message msg = new Message();
                                msg.obj = result;
                                fileHandler(result);
                            }
                        }
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ProgressBar.setVisibility(View.INVISIBLE);
                                alertMsg("Could not connnect to server. Please try again Later");
                            }
                        }, 100);
                    }
                }

                public void fileHandler(final String result) {
                    try {
                        // An empty reply is treated as a connection failure in the last branch
                        // below.
                        if (!result.isEmpty()) {
                            // A "99~" prefix is treated as success. It enables e-sign, sets
                            // RkycFatcaFlag to "1" and stores the form snapshot, and the stored
                            // data is what restoreSavedData reads later.
                            if (result.trim().startsWith("99~")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        ProgressBar.setVisibility(View.GONE);
                                        Constants.enableESign = true;
                                        Constants.RkycFatcaFlag = "1";
                                        // The six fields are joined in the order restoreSavedData
                                        // splits them back out. The values come from the snapshot
                                        // taken at the save click, not from the live fields.
                                        Constants.FatcIncomeData = TaxIdValue+"~"+TaxResidenceValue+"~"+CountryValue+"~"+CityValue+"~"+NetWorthValue+"~"+NetWorthDateValue;
                                        alertMsgEsign("Your details have been validated successfully.Please proceed to Esign for confirmation.");
                                    }
                                }, 100);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        // A reply containing this specific missing-path message
                                        // gets a request to upload the proof again. Any other
                                        // reply is shown as it is.
                                        boolean contains = result.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
                                        if (contains) {
                                            alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
                                            ProgressBar.setVisibility(View.INVISIBLE);
                                        } else {
                                            alertMsg(result.trim());
                                            ProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 100);
                            }
                        } else {
                            // Empty reply path. It shows the connection alert and hides the
                            // progress bar.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    alertMsg("Could not connnect to server. Please try again Later");
                                    ProgressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    } catch (Exception ex) {
                        // Exceptions raised while handling the reply are logged and the progress
                        // bar is hidden on the main thread.
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ProgressBar.setVisibility(View.INVISIBLE);
                            }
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
     * Parses the "GT" array of the lookup reply into CountryList and arryLook. If the array is
     * non-empty, it then builds both search dialogs on the main thread after a 1 second delay.
     */
    public void jsonParsing(String result) {
        org.json.JSONArray jsonarray;
        try {
            JSONObject jsonResp = new JSONObject(result);
            // A missing "GT" key or malformed JSON throws here, and the exception is swallowed, so
            // no dialogs are built.
            jsonarray = jsonResp.getJSONArray("GT");
            // Both lists are recreated on every parse, so a repeated lookup replaces the earlier
            // entries rather than adding to them.
            arryLook = new ArrayList<LookupGetSet>();
            CountryList = new ArrayList<String>();

            // An empty array only hides the progress bar. CountryList stays empty, so tapping
            // either field falls back to manual entry.
            if (jsonarray.length() != 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LookupGetSet GS = new LookupGetSet();
                    JSONObject jsonChildNode = jsonarray.getJSONObject(i);
                      if (lookupType.trim().equals("country")) {
                        // Rows without CCOUNTRY, or whose value is the text "null", get an empty
                        // name and are left out of CountryList and arryLook.
                        if (jsonChildNode.has("CCOUNTRY") && !jsonChildNode.getString("CCOUNTRY").equals("null")) {
                            GS.setName(jsonChildNode.getString("CCOUNTRY").trim());
                            CountryList.add(jsonChildNode.getString("CCOUNTRY").trim());
                        } else {
                            GS.setName("");
                            continue;
                        }
                    }
                    arryLook.add(GS);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            ProgressBar.setVisibility(View.INVISIBLE);
                            // The dialog's item click sets country of birth from arryLook at the
                            // clicked position. This relies on arryLook and CountryList having the
                            // same length and order.
                            CountrySearchDialog = new CustomsearchDialog(getActivity(), CountryList, "Select or Search Country", "Close");
                            CountrySearchDialog.setCancellable(true);
                            CountrySearchDialog.setShowKeyboard(false);
                            // The listener reads arryLook when it is clicked, so a later lookup
                            // that rebuilds the list changes what a click resolves to.
                            CountrySearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    countryOfBirthField.setText(arryLook.get(position).getName());
                                }
                            });

                            // Same list and lookup by position as the country dialog, but the
                            // chosen name goes into the tax-residence field.
                            TaxResidenceSearchDialog = new CustomsearchDialog(getActivity(), CountryList, "Select or Search Tax Residence", "Close");
                            TaxResidenceSearchDialog.setCancellable(true);
                            TaxResidenceSearchDialog.setShowKeyboard(false);
                            TaxResidenceSearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    jurisdictionField.setText(arryLook.get(position).getName());
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                // Hides the progress bar when the reply holds no rows.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ProgressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Empty public constructor, which the Android Fragment API needs for re-creation.
     */
    public RKYCFatcaFrag() {
    }

    /**
     * Inflates the layout and wires the fields. It first fills them from the first NewKycActivity
     * profile record, then lets saved Constants data override those values and applies any lock
     * rules. Everything runs inside one try block, so an early failure skips the remaining wiring
     * but still returns the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rekyc_fatca_details, container, false);
        try {
            activity = getActivity();
            // Marks this fragment as the current one in shared state.
            Constants.fragmentName = "fatca";
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            edtFirstName=(EditText)rootView.findViewById(R.id.edtFirstName);
            edtNetWorth=(EditText)rootView.findViewById(R.id.edtNetWorth);
            edtNetWorthDate=(EditText)rootView.findViewById(R.id.edtNetWorthDate);
            jurisdictionField=(AutoCompleteTextView)rootView.findViewById(R.id.edtctyofJurisdiction);
            edtTaxIdentification=(EditText)rootView.findViewById(R.id.edtTaxIdentification);
            saveButton=(Button)rootView.findViewById(R.id.btnSave);
            countryOfBirthField=(AutoCompleteTextView)rootView.findViewById(R.id.edtAddCountry);
            cityOfBirthField=(AutoCompleteTextView)rootView.findViewById(R.id.edtCityofBirth);
            browseButton=(Button)rootView.findViewById(R.id.btnDocumentBrowse);

            // Prefill from the profile record. The name field is not read back anywhere in this
            // fragment.
            edtFirstName.setText(NewKycActivity.ArryList.get(0).getCFIRSTNAME());
            edtNetWorth.setText(NewKycActivity.ArryList.get(0).getNNETWORTH());
            edtNetWorthDate.setText(NewKycActivity.ArryList.get(0).getDNETWORTHDT());
            edtTaxIdentification.setText(NewKycActivity.ArryList.get(0).getCFATCAIDNUMBER());
            countryOfBirthField.setText(NewKycActivity.ArryList.get(0).getCCOUNTRYOFBIRTH());
            cityOfBirthField.setText(NewKycActivity.ArryList.get(0).getCCITYOFBIRTH());

            designSettings();
            validation();

            // The tap shows the country search dialog once a lookup has filled CountryList. Until
            // then, the field is made editable and the keyboard is shown so the value can be
            // typed.
            countryOfBirthField.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The non-empty check comes first, because the dialog object exists only after
                    // a successful parse.
                    if (CountryList != null && CountryList.size() != 0) {
                        CountrySearchDialog.showSpinerDialog();
                    } else {
                        countryOfBirthField.setEnabled(true);
                        countryOfBirthField.setFocusableInTouchMode(true);
                        countryOfBirthField.requestFocus();
                        showSoftKeyboard(countryOfBirthField);
                    }
                }
            });

            jurisdictionField.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (CountryList != null && CountryList.size() != 0) {
                        TaxResidenceSearchDialog.showSpinerDialog();
                    } else {
                        jurisdictionField.setEnabled(true);
                        jurisdictionField.setFocusableInTouchMode(true);
                        jurisdictionField.requestFocus();
                        showSoftKeyboard(jurisdictionField);
                    }
                }

            });

            // Document picking is handed to NewKycActivity.showDialog, which needs the host to be
            // that activity. The stored list is capped at two entries here.
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Constants.fatcaDocuments.size() == 2){
                        Toast.makeText(getContext(),"You can select maximum 2 documents to upload",Toast.LENGTH_SHORT).show();
                    }else {
                        NewKycActivity newKycActivity = (NewKycActivity) getActivity();
                        newKycActivity.showDialog(getActivity());
                    }
                }
            });
            filename1 =(TextView)rootView.findViewById(R.id.txtDpFileName1);
            filename2 =(TextView)rootView.findViewById(R.id.txtDpFileName2);

            // Both labels start hidden. restoreSavedData shows them again when stored document
            // data exists.
            filename1.setVisibility(View.GONE);
            filename2.setVisibility(View.GONE);

            // Tapping the first label removes the first stored document and its password entry,
            // then moves the second label's text up and hides the second label. For example, with
            // documents A and B, the lists end up holding B, filename1 shows B's label, and
            // filename2 is hidden.
            filename1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    // Only when the list has become empty is the first label hidden as well.
                    if(Constants.fatcaDocuments.size()>0){
                        Constants.fatcaDocuments.remove(0);
                        Constants.fatcaDocumentsPassword.remove(0);
                        String filenametext = filename2.getText().toString().trim();
                        filename1.setText(filenametext);

                        if(Constants.fatcaDocuments.size()==0){
                            filename1.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Tapping the second label hides it and removes the second document and password
            // entry.
            filename2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filename2.setVisibility(View.GONE);
                    Constants.fatcaDocuments.remove(1);
                    Constants.fatcaDocumentsPassword.remove(1);
                }
            });


            ProgressBar = rootView.findViewById(R.id.pbNSDLFinStat);
            // MULTIPLY blends the spinner's indeterminate drawable with the fixed colour.
            ProgressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

            // The date field opens a picker dialog fragment, and that fragment writes its result
            // through the static edtNetWorthDate.
            edtNetWorthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment datePickerFragment = new SelectDateFragment();
                    datePickerFragment.show(getFragmentManager(), "DatePicker");
                }
            });
            // Snapshots the six trimmed values and checks them in order, showing a toast for the
            // first one that fails. The tax identification number is not among the checks. Only
            // when every check passes does the upload start.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetWorthValue = edtNetWorth.getText().toString().trim();
                    NetWorthDateValue = edtNetWorthDate.getText().toString().trim();
                    TaxResidenceValue = jurisdictionField.getText().toString().trim();
                    CountryValue = countryOfBirthField.getText().toString().trim();
                    CityValue = cityOfBirthField.getText().toString().trim();
                    TaxIdValue = edtTaxIdentification.getText().toString().trim();

                    // Order of checks: net worth, its date, country of birth, city of birth, tax
                    // residence, then at least one stored document.
                    if(NetWorthValue.isEmpty()){
                        Toast.makeText(getContext(),"Net Worth Income cannot be empty",Toast.LENGTH_LONG).show();
                    }else if(NetWorthDateValue.isEmpty()){
                          Toast.makeText(getContext(),"Net Worth Date cannot be empty",Toast.LENGTH_LONG).show();
                    }else if(CountryValue.isEmpty()){
                          Toast.makeText(getContext(),"Country cannot be empty",Toast.LENGTH_LONG).show();
                    }
                    else if(CityValue.isEmpty()){
                          Toast.makeText(getContext(),"City of Birth cannot be empty",Toast.LENGTH_LONG).show();
                    }
                    else if(TaxResidenceValue.isEmpty()){
                          Toast.makeText(getContext(),"Tax Residence cannot be empty",Toast.LENGTH_LONG).show();
                    }
                    else if(Constants.fatcaDocuments.isEmpty()){
                        Toast.makeText(getContext(),"Please upload proof",Toast.LENGTH_LONG).show();
                    } else {
                        // Reached only with at least one document stored, which ServiceUpload
                        // relies on when it reads index 0.
                        triggerUpload(RKYCFatcaFrag.this);
                    }
                }
            });

            // Non-empty saved data means an earlier upload succeeded, so that data is restored.
            // Otherwise, documents left from an earlier unsaved visit are cleared.
            if (!Constants.FatcIncomeData.isEmpty()) {
                restoreSavedData();
            } else {
                Constants.fatcaDocuments.clear();
                Constants.fatcaDocumentsPassword.clear();
            }
            // A pending request whose name contains "fatca" (case-insensitive) gets a blocking
            // alert, and the form is locked only when OK is pressed.
            if(Constants.RekycPendingReqName.toLowerCase().contains("fatca")){
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Fatca Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        disableUiFromDialog(RKYCFatcaFrag.this);
                    }
                });
                alertDialog.show();
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTypeface(ResourcesCompat.getFont(activity,R.font.times_new_roman));
            }
            // Profiles whose CENTITY is "N" (case-insensitive) are locked straight away, with no
            // alert.
            if(NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")){
                diableUI();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Setting callState to "stop" makes background calls that finish after this point drop their
     * results. The next call sets it back to "start".
     */
    @Override
    public void onStop() {
        super.onStop();
        callState = "stop";
    }
    /**
     * Starts the country lookup once the view exists. Its parsed results back the two search
     * dialogs wired in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ServiceCallCountry();
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Shows the keyboard for the view only if it actually took focus. SHOW_IMPLICIT lets the
     * system decline the request.
     */
    public void showSoftKeyboard(View view) {

        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Date picker for the net worth date. It writes the chosen date into the static field as
     * zero-padded day/month/year text.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // This fragment is passed as the listener, so onDateSet receives the chosen date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Only dates within the last 12 months can be picked
            Calendar calendar = Calendar.getInstance();
            Date today = new Date();
            calendar.setTime(today);
            calendar.add(Calendar.MONTH, -12);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, so January arrives as 0 and is shifted here to 1
            // before formatting.
            month = month + 1;
            populateSetDate(year, month, day);
        }

        /**
         * Zero-pads the day and month to two digits with four branches. For example, day 7 and
         * month 11 take the third branch and give "07/11/" followed by the year, while day 5 and
         * month 3 give "05/03/" followed by the year.
         */
        public void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                String BirthDate = "0" + day + "/0" + month + "/" + year;
                edtNetWorthDate.setText(BirthDate);
            } else if (day >= 10 && month < 10) {
                String BirthDate = day + "/0" + month + "/" + year;
                edtNetWorthDate.setText(BirthDate);
            } else if (day < 10 && month >= 10) {
                String BirthDate = "0" + day + "/" + month + "/" + year;
                edtNetWorthDate.setText(BirthDate);
            } else {
                String BirthDate = day + "/" + month + "/" + year;
                edtNetWorthDate.setText(BirthDate);
            }
        }
    }
}
