/*
 * Fetches lookup lists and performs one file deletion for an account-opening flow through named
 * SOAP web methods. Each public method first tries to hide the soft keyboard. It then fills a
 * PropertyInfo array with named parameters and hands it, with a web-method name, to
 * initiateServiceCall. That method calls AndroidUtils.callWebService, raises a session alert on a
 * session-expired reply, and passes the reply to fileHandler. fileHandler posts a main-looper task
 * that removes FLAG_NOT_TOUCHABLE from the activity window, and returns the raw reply only when it
 * begins with "99~". Every other outcome, including network-failure texts and exceptions, reaches
 * the caller as an empty string.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obtanex.drawerwithswipetabs.EKYCmodule.EKycOpenAccount;

import org.ksoap2.serialization.PropertyInfo;

public class EkycLookups {

    /**
     * Supplies the input-method service, the current focus for hiding the keyboard, the window
     * whose FLAG_NOT_TOUCHABLE is cleared, and the context for the session alert.
     */
    public final Activity activity;
    /**
     * Being final and empty, this never equals "stop", so the check in initiateServiceCall always
     * lets the reply through to fileHandler.
     */
    public final String serviceStatus = "";
    /**
     * Overwritten with each reply that enters fileHandler.
     */
    private String resp;


    public EkycLookups(Activity ctx) {
        this.activity = ctx;
    }

    /**
     * Turns a raw service reply into the value the public methods return: the untouched reply if
     * it starts with "99~", otherwise "". It also restores touch input on the window for usable
     * replies and on exceptions.
     */
    private String fileHandler(String agrsResp) {

        try {
            String response;
            resp = agrsResp;
            // Replies treated as transport failures skip both the touch restore and the "99~" test
            // and fall through to "": a socket-timeout text, a hostname-resolution failure, an
            // empty or whitespace-only text, or the HTTP 500 IOException text. Because the text is
            // trimmed first, a reply of "   " counts as empty and yields "".
            if (!(agrsResp.equals("java.net.SocketTimeoutException") ||
                    (agrsResp.trim().contains("No address associated with hostname")) ||
                    (agrsResp.trim().equals("")) || (agrsResp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) ||
                    (agrsResp.trim().equals("")) || (agrsResp.trim().equals("java.net.SocketTimeoutException")) || (agrsResp.trim().contains("No address associated with hostname")))) {

                // Re-enable touch on the window once a usable response has arrived
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // Posted 50 ms later on the main looper, so the window flag is changed on the
                    // UI thread even when this method runs on another thread.
                    @Override
                    public void run() {
                        // This path checks activity for null before touching the window; the
                        // exception path below does not.
                        if (activity != null) {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }, 50);

                // The prefix is tested on the trimmed text, but the untrimmed original is
                // returned. A reply of " 99~abc" passes the test and comes back with its leading
                // space. A usable reply without this prefix, such as an error text, still restores
                // touch input but returns "".
                if (agrsResp.trim().startsWith("99~")) {
                    response = agrsResp;
                    return response;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception while classifying the reply, such as a null reply, restores touch
            // input after 10 ms and then reaches the empty-string return.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }


        // Shared result for failure texts, replies without the "99~" prefix and exceptions.
        // Callers cannot tell these cases apart.
        return "";
    }

    /**
     * Calls the named web method with the given parameters and routes the reply through
     * fileHandler. Returns "" when the call throws.
     */
    private String initiateServiceCall(final String MethodName, final PropertyInfo[] pinfo) {

        try {


            // The method name and the array are passed through unchanged. An empty array sends a
            // request with no parameters.
            String response = AndroidUtils.callWebService(MethodName, pinfo);

            // The alert is shown, but the reply still goes on to fileHandler. Since it does not
            // start with "99~", the caller receives "".
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(activity);
            }

            Message msgObj = new Message();
            msgObj.obj = response;
            // Always true, because serviceStatus is fixed to "".
            if (!serviceStatus.equals("stop")) {
                return fileHandler(response);
            }


        } catch (Exception e) {
            e.getMessage();
            // Unlike fileHandler, this clears the flag directly on the calling thread instead of
            // posting it to the main looper.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        return "";

    }


    /**
     * Requests the country list with only the four standard parameters.
     */
    public String ServiceCallCountry() {
        try {
            // getCurrentFocus() can return null when no view has focus. The resulting exception is
            // caught, so the lookup still proceeds with the keyboard left as it is.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Most requests in this class open with the same four parameters in this order: firm
        // number, financial year, branch id and data string, all read from Constants at call time.
        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);
        // The result is either the full "99~" reply or "", as decided by fileHandler.
        return initiateServiceCall("getCountrymasterdetails", pinfo);

    }


    /**
     * Sends no parameters at all, not even the four standard ones.
     */
    public String ServiceEkycRelationship() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[0];

        return initiateServiceCall("getNomineeRelationcode", pinfo);

    }

    /**
     * Requests occupations with the four standard parameters plus an occupation filter.
     */
    public String ServiceCallOccupation() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("tcOccupation");
        // The occupation filter is always sent empty.
        pinfo[4].setValue("");

        return initiateServiceCall("getKraOccupation", pinfo);

    }


    /**
     * The four standard parameters plus the caller's country, passed as given, including null.
     */
    public String ServiceCallState(String country) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }


        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("tcCountry");
        pinfo[4].setValue(country);

        return initiateServiceCall("getStatemasterdetails", pinfo);

    }

    /**
     * Needs both country and state; they go fifth and sixth after the standard four.
     */
    public String ServiceCallCity(String country, String state) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[6];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("tcCountry");
        pinfo[4].setValue(country);

        pinfo[5] = new PropertyInfo();
        pinfo[5].setName("tcState");
        pinfo[5].setValue(state);

        return initiateServiceCall("getCitymasterdetails", pinfo);

    }

    /**
     * Sends only the IFSC code, without firm, year, branch or data string.
     */
    public String ServiceCallBankDetails(String ifsc_code) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[1];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("tcIfSCcode");
        pinfo[0].setValue(ifsc_code);
        return initiateServiceCall("getEkycIFSCmaster", pinfo);

    }

    /**
     * Requests the depository master with the four standard parameters only.
     */
    public String ServiceCallDemat() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        return initiateServiceCall("getDPMaster", pinfo);

    }


    /**
     * Requests address-proof entries with the four standard parameters only.
     */
    public String ServiceCallKra() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        return initiateServiceCall("getKraAddressProof", pinfo);

    }


    /**
     * Requests nationalities with the four standard parameters only.
     */
    public String ServiceCallNationality() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        return initiateServiceCall("getNationality", pinfo);

    }

    /**
     * Requests residential statuses with the four standard parameters only.
     */
    public String ServiceCallResidentialStatus() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        return initiateServiceCall("getResidentialstatus", pinfo);

    }




    /**
     * Requests political-connection entries with the standard four plus an empty filter.
     */
    public String ServicePoliticalConnection() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("lcPoliticalconn");
        pinfo[4].setValue("");

        return initiateServiceCall("getPoliticalconn", pinfo);

    }

    /**
     * Requests annual-income entries with the standard four plus an empty code filter.
     */
    public String ServiceIncomeDetails() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("lcAicode");
        pinfo[4].setValue("");

        return initiateServiceCall("getAnnualincome", pinfo);

    }
    /**
     * Requests address types with the four standard parameters only.
     */
    public String ServiceAddressType() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        return initiateServiceCall("getAddresstype", pinfo);

    }
    /**
     * Same request as ServiceDocsSubmissionCvlKRa, but the code is taken from EKycOpenAccount's
     * shared default-values list instead of from the caller.
     */
    public String ServiceDocsSubmission() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("tcDocSubmissioncode");
        String kravalue="";
         if (EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
             for (int jj = 0; jj < EKycOpenAccount.arrayDefaultValuesList.size(); jj++) {
                 // Field names are compared ignoring case. The loop does not stop at a match, so
                 // if several entries match, the last one wins. With no match, or an empty list,
                 // the code stays "".
                 if (EKycOpenAccount.arrayDefaultValuesList.get(jj).getCFIELDNAME().equalsIgnoreCase("CDOCSUBMISSIONCODE")) {
                     kravalue = EKycOpenAccount.arrayDefaultValuesList.get(jj).getCDEFAULTDATA();
                 }

             }
         }
         pinfo[4].setValue(kravalue);
        return initiateServiceCall("getDocsubmission", pinfo);
    }
    /**
     * Same getDocsubmission request as ServiceDocsSubmission, with the submission code supplied by
     * the caller.
     */
    public String ServiceDocsSubmissionCvlKRa(String docsubmission_code) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("tcDocSubmissioncode");
         pinfo[4].setValue(docsubmission_code);
        return initiateServiceCall("getDocsubmission", pinfo);
    }




    /**
     * Requests education codes with the standard four plus an empty code filter.
     */
    public String ServiceEducationCode() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

        PropertyInfo[] pinfo = new PropertyInfo[5];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);

        pinfo[4] = new PropertyInfo();
        pinfo[4].setName("lcEducationcode");
        pinfo[4].setValue("");
        return initiateServiceCall("getEducationcode", pinfo);
    }



    /**
     * Like ServiceEkycRelationship, this sends an empty parameter array.
     */
    public String ServiceMobileCallFamily() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[0];

        return initiateServiceCall("getEmailMobileFamily", pinfo);

    }
    /**
     * Requests brokerage schemes with the four standard parameters.
     */
    public String ServiceCallBrokerageSchme() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);
        return initiateServiceCall("getBrokSchemeMaster", pinfo);

    }
    /**
     * Builds exactly the same getBrokSchemeMaster request as ServiceCallBrokerageSchme.
     */
    public String ServiceCallRkycBrokerageSchme() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        PropertyInfo[] pinfo = new PropertyInfo[4];
        pinfo[0] = new PropertyInfo();
        pinfo[0].setName("lcFirmNumber");
        pinfo[0].setValue(Constants.ConLDFirmNum);

        pinfo[1] = new PropertyInfo();
        pinfo[1].setName("lcFinancialYear");
        pinfo[1].setValue(Constants.ConLDFinYrs);

        pinfo[2] = new PropertyInfo();
        pinfo[2].setName("lcBranchId");
        pinfo[2].setValue(Constants.ConBranchId);

        pinfo[3] = new PropertyInfo();
        pinfo[3].setName("lcDataString");
        pinfo[3].setValue(Constants.LD_ConStr);
        return initiateServiceCall("getBrokSchemeMaster", pinfo);

    }


    /**
     * Asks the service to delete a file named by the AES-encrypted form of the given mobile
     * number.
     */
    public String deleteFile(String agrsmobno) {

        // permitAll lifts every StrictMode thread check for the calling thread, and stays in
        // effect for that thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
        String clientCode = " ";
        try {
            // An encryption failure is rethrown as a RuntimeException. This is the one method here
            // that can throw to its caller instead of returning "". When encryption succeeds, the
            // initial " " is always replaced.
            clientCode = AESUtils.encrypt(agrsmobno);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        PropertyInfo[] pinfo = new PropertyInfo[1];
        pinfo[0] = new PropertyInfo();
        // The file name sent is the encrypted value, never the plain mobile number.
        pinfo[0].setName("tcFilename");
        pinfo[0].setValue(clientCode);
        return initiateServiceCall("Deletefile", pinfo);
    }

}
