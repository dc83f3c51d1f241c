package com.obtanex.drawerwithswipetabs.Rkyc;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.RekycDataGetSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the re-KYC screens. Parsed client data goes into static lists and Constants fields so that
 * fragments opened later can read it without a reference to this activity.
 */
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The delayed task paints a gradient on this layout, so it must be assigned before that task
     * runs.
     */
    public LinearLayout backgroundLayout;

    public boolean rkycFlag = false;

    /**
     * Static, so the parsed records outlive this activity instance. Each parse replaces the list
     * rather than appending to it.
     */
    public static List<RekycDataGetSet> ArryList;
    /**
     * Replaced by an empty list just before the basic details fragment is shown.
     */
    public static List<RekycDataGetSet> NomineeArrayList;


    public RKYCBasicFrag basicFragment;

    /**
     * Parses the re-KYC client details response and fills the shared request data.
     */
    private void jsonParsing(String data) {
        try{
            // Expects a root object holding an array under "GT". A missing key, malformed text or
            // a non-object element throws JSONException, which the catch at the end swallows, so
            // neither toast nor fragment appears. ArryList is reassigned only after this lookup,
            // so a failure here leaves the previous list in place.
            JSONObject jsonrootobj = new JSONObject(data);
            JSONArray jsonMainArr = jsonrootobj.getJSONArray("GT");

            // Created before the emptiness check, so an empty "GT" array leaves an empty list
            // rather than the previous one.
            ArryList = new ArrayList<>();
            RekycDataGetSet rkycgetset;
            // One formatter serves every record. Pattern "#" prints no fraction digits and rounds
            // half-even, so 250000.75 gives "250001", 250000.5 gives "250000" and 3.0 gives "3".
            @SuppressLint("DefaultLocale") NumberFormat formatter = new DecimalFormat("#");

            if (jsonMainArr.length() != 0) {
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    rkycgetset = new RekycDataGetSet();
                    JSONObject responseObject = jsonMainArr.getJSONObject(i);

                    // Android's org.json getString returns the text "null" for a JSON null, so a
                    // JSON null, the literal text "null" and a missing key all become "". Numbers
                    // come back as text, e.g. 400001 becomes "400001". Only some fields are
                    // trimmed, so padding in the others passes through unchanged.
                    if (responseObject.has("CCLIENTCODE") && !responseObject.getString("CCLIENTCODE").equals("null")) { rkycgetset.setCCLIENTCODE(responseObject.getString("CCLIENTCODE"));} else { rkycgetset.setCCLIENTCODE("");};
                    if (responseObject.has("CCLIENTNAME") && !responseObject.getString("CCLIENTNAME").equals("null")) { rkycgetset.setCCLIENTNAME(responseObject.getString("CCLIENTNAME"));} else { rkycgetset.setCCLIENTNAME("");};
                    if (responseObject.has("DACTIVATIONDT") && !responseObject.getString("DACTIVATIONDT").equals("null")) { rkycgetset.setDACTIVATIONDT(responseObject.getString("DACTIVATIONDT"));} else { rkycgetset.setDACTIVATIONDT("");};
                    // The mobile number is also copied, trimmed, into Constants. With several
                    // records, the last one carrying it wins, and a missing key leaves the earlier
                    // Constants value untouched.
                    if (responseObject.has("CMOBILE") && !responseObject.getString("CMOBILE").equals("null")) { rkycgetset.setCMOBILE(responseObject.getString("CMOBILE"));   Constants.RkycMobileNo = responseObject.getString("CMOBILE").trim();  } else { rkycgetset.setCMOBILE("");};
                    if (responseObject.has("CMOBILEFAMILYRELATION") && !responseObject.getString("CMOBILEFAMILYRELATION").equals("null")) { rkycgetset.setCMOBILEFAMILYRELATION(responseObject.getString("CMOBILEFAMILYRELATION"));} else { rkycgetset.setCMOBILEFAMILYRELATION("");};
                    // The Constants copy of the email is not trimmed, and a missing key leaves the
                    // earlier value in place.
                    if (responseObject.has("CEMAILADDRESS") && !responseObject.getString("CEMAILADDRESS").equals("null")) { rkycgetset.setCEMAILADDRESS(responseObject.getString("CEMAILADDRESS"));   Constants.RkycEmailId = responseObject.getString("CEMAILADDRESS");  } else { rkycgetset.setCEMAILADDRESS("");};
                    if (responseObject.has("CEMAILFAMILYRELATION") && !responseObject.getString("CEMAILFAMILYRELATION").equals("null")) { rkycgetset.setCEMAILFAMILYRELATION(responseObject.getString("CEMAILFAMILYRELATION"));} else { rkycgetset.setCEMAILFAMILYRELATION("");};
                    if (responseObject.has("CFIRSTNAME") && !responseObject.getString("CFIRSTNAME").equals("null")) { rkycgetset.setCFIRSTNAME(responseObject.getString("CFIRSTNAME").trim());} else { rkycgetset.setCFIRSTNAME("");};
                    if (responseObject.has("CRESDSTATUSDESC") && !responseObject.getString("CRESDSTATUSDESC").equals("null")) { rkycgetset.setCRESDSTATUSDESC(responseObject.getString("CRESDSTATUSDESC").trim());} else { rkycgetset.setCRESDSTATUSDESC("");};
                    if (responseObject.has("CMARITALSTATUS") && !responseObject.getString("CMARITALSTATUS").equals("null")) { rkycgetset.setCMARITALSTATUS(responseObject.getString("CMARITALSTATUS").trim());} else { rkycgetset.setCMARITALSTATUS("");};
                    if (responseObject.has("COCCUPATION") && !responseObject.getString("COCCUPATION").equals("null")) { rkycgetset.setCOCCUPATION(responseObject.getString("COCCUPATION").trim());} else { rkycgetset.setCOCCUPATION("");};
                    if (responseObject.has("CSECONDNAME") && !responseObject.getString("CSECONDNAME").equals("null")) { rkycgetset.setCSECONDNAME(responseObject.getString("CSECONDNAME"));} else { rkycgetset.setCSECONDNAME("");};
                    if (responseObject.has("CLASTNAME") && !responseObject.getString("CLASTNAME").equals("null")) { rkycgetset.setCLASTNAME(responseObject.getString("CLASTNAME"));} else { rkycgetset.setCLASTNAME("");};
                    if (responseObject.has("CRESDSTATUSCODE") && !responseObject.getString("CRESDSTATUSCODE").equals("null")) { rkycgetset.setCRESDSTATUSCODE(responseObject.getString("CRESDSTATUSCODE"));} else { rkycgetset.setCRESDSTATUSCODE("");};
                    if (responseObject.has("CPREFIXMAIDENNAME") && !responseObject.getString("CPREFIXMAIDENNAME").equals("null")) { rkycgetset.setCPREFIXMAIDENNAME(responseObject.getString("CPREFIXMAIDENNAME"));} else { rkycgetset.setCPREFIXMAIDENNAME("");};
                    if (responseObject.has("CAPPLICANTMAIDENNAME") && !responseObject.getString("CAPPLICANTMAIDENNAME").equals("null")) { rkycgetset.setCAPPLICANTMAIDENNAME(responseObject.getString("CAPPLICANTMAIDENNAME"));} else { rkycgetset.setCAPPLICANTMAIDENNAME("");};
                    if (responseObject.has("CPREFIXFATHERSPOUSE") && !responseObject.getString("CPREFIXFATHERSPOUSE").equals("null")) { rkycgetset.setCPREFIXFATHERSPOUSE(responseObject.getString("CPREFIXFATHERSPOUSE"));} else { rkycgetset.setCPREFIXFATHERSPOUSE("");};
                    if (responseObject.has("CPREFIXMOTHERNAME") && !responseObject.getString("CPREFIXMOTHERNAME").equals("null")) { rkycgetset.setCPREFIXMOTHERNAME(responseObject.getString("CPREFIXMOTHERNAME"));} else { rkycgetset.setCPREFIXMOTHERNAME("");};
                    if (responseObject.has("CMOTHERNAME") && !responseObject.getString("CMOTHERNAME").equals("null")) { rkycgetset.setCMOTHERNAME(responseObject.getString("CMOTHERNAME"));} else { rkycgetset.setCMOTHERNAME("");};
                    if (responseObject.has("CNATIONALITY") && !responseObject.getString("CNATIONALITY").equals("null")) { rkycgetset.setCNATIONALITY(responseObject.getString("CNATIONALITY"));} else { rkycgetset.setCNATIONALITY("");};
                    if (responseObject.has("CGENDER") && !responseObject.getString("CGENDER").equals("null")) { rkycgetset.setCGENDER(responseObject.getString("CGENDER"));} else { rkycgetset.setCGENDER("");};
                    if (responseObject.has("CFATHERSPOUSENAME") && !responseObject.getString("CFATHERSPOUSENAME").equals("null")) { rkycgetset.setCFATHERSPOUSENAME(responseObject.getString("CFATHERSPOUSENAME"));} else { rkycgetset.setCFATHERSPOUSENAME("");};
                    if (responseObject.has("CFATHERSPOUSEFLAGCODE") && !responseObject.getString("CFATHERSPOUSEFLAGCODE").equals("null")) { rkycgetset.setCFATHERSPOUSEFLAGCODE(responseObject.getString("CFATHERSPOUSEFLAGCODE"));} else { rkycgetset.setCFATHERSPOUSEFLAGCODE("");};
                    if (responseObject.has("CPREFIMMOTHERMAIDENNAME") && !responseObject.getString("CPREFIMMOTHERMAIDENNAME").equals("null")) { rkycgetset.setCPREFIMMOTHERMAIDENNAME(responseObject.getString("CPREFIMMOTHERMAIDENNAME"));} else { rkycgetset.setCPREFIMMOTHERMAIDENNAME("");};
                    if (responseObject.has("CMOTHERMAIDENNAME") && !responseObject.getString("CMOTHERMAIDENNAME").equals("null")) { rkycgetset.setCMOTHERMAIDENNAME(responseObject.getString("CMOTHERMAIDENNAME"));} else { rkycgetset.setCMOTHERMAIDENNAME("");};
                    if (responseObject.has("CSIGNATURE") && !responseObject.getString("CSIGNATURE").equals("null") && !responseObject.getString("CSIGNATURE").equals(null)) { rkycgetset.setCSIGNATURE(responseObject.getString("CSIGNATURE"));} else { rkycgetset.setCSIGNATURE("");};
                    // The signature file name is mirrored, trimmed, into Constants and is left
                    // unchanged there when absent.
                    if (responseObject.has("cSignfilename") && !responseObject.getString("cSignfilename").equals("null") && !responseObject.getString("cSignfilename").equals(null)) { rkycgetset.setcSignfilename(responseObject.getString("cSignfilename").trim()); Constants.RKYCSignatureFileName = responseObject.getString("cSignfilename").trim();} else { rkycgetset.setcSignfilename("");};
                    if (responseObject.has("CPHOTO") && !responseObject.getString("CPHOTO").equals("null") && !responseObject.getString("CPHOTO").equals(null)) { rkycgetset.setCPHOTO(responseObject.getString("CPHOTO"));} else { rkycgetset.setCPHOTO("");};
                    if (responseObject.has("cDocumentfile") && !responseObject.getString("cDocumentfile").equals("null") && !responseObject.getString("cDocumentfile").equals(null)) {
                        // The document file name is mirrored into Constants.RkycPhotoFile; CPHOTO
                        // above is kept only in the record.
                        rkycgetset.setcDocumentfile(responseObject.getString("cDocumentfile").trim()); Constants.RkycPhotoFile = responseObject.getString("cDocumentfile").trim();}
                    else { rkycgetset.setcDocumentfile("");};
                    if (responseObject.has("CPFRADDRESSLINE1") && !responseObject.getString("CPFRADDRESSLINE1").equals("null")) { rkycgetset.setCPFRADDRESSLINE1(responseObject.getString("CPFRADDRESSLINE1").trim());} else { rkycgetset.setCPFRADDRESSLINE1("");};
                    if (responseObject.has("CPFRADDRESSLINE2") && !responseObject.getString("CPFRADDRESSLINE2").equals("null")) { rkycgetset.setCPFRADDRESSLINE2(responseObject.getString("CPFRADDRESSLINE2").trim());} else { rkycgetset.setCPFRADDRESSLINE2("");};
                    if (responseObject.has("CPFRADDRESSLINE3") && !responseObject.getString("CPFRADDRESSLINE3").equals("null")) { rkycgetset.setCPFRADDRESSLINE3(responseObject.getString("CPFRADDRESSLINE3").trim());} else { rkycgetset.setCPFRADDRESSLINE3("");};
                    if (responseObject.has("CPFRADDRESSCITY") && !responseObject.getString("CPFRADDRESSCITY").equals("null")) { rkycgetset.setCPFRADDRESSCITY(responseObject.getString("CPFRADDRESSCITY").trim());} else { rkycgetset.setCPFRADDRESSCITY("");};
                    if (responseObject.has("CPFRSTATE") && !responseObject.getString("CPFRSTATE").equals("null")) { rkycgetset.setCPFRSTATE(responseObject.getString("CPFRSTATE").trim());} else { rkycgetset.setCPFRSTATE("");};
                    if (responseObject.has("NPFRPIN") && !responseObject.getString("NPFRPIN").equals("null")) { rkycgetset.setNPFRPIN(responseObject.getString("NPFRPIN").trim());} else { rkycgetset.setNPFRPIN("");};
                    if (responseObject.has("CPFRCOUNTRY") && !responseObject.getString("CPFRCOUNTRY").equals("null")) { rkycgetset.setCPFRCOUNTRY(responseObject.getString("CPFRCOUNTRY").trim());} else { rkycgetset.setCPFRCOUNTRY("");};
                    if (responseObject.has("CPFRADDRESSTYPE") && !responseObject.getString("CPFRADDRESSTYPE").equals("null")) { rkycgetset.setCPFRADDRESSTYPE(responseObject.getString("CPFRADDRESSTYPE"));} else { rkycgetset.setCPFRADDRESSTYPE("");};
                    if (responseObject.has("CPFRADDRESSPROOF") && !responseObject.getString("CPFRADDRESSPROOF").equals("null")) { rkycgetset.setCPFRADDRESSPROOF(responseObject.getString("CPFRADDRESSPROOF").trim());} else { rkycgetset.setCPFRADDRESSPROOF("");};
                    if (responseObject.has("CPFRADDRESSPROOFREFID") && !responseObject.getString("CPFRADDRESSPROOFREFID").equals("null")) { rkycgetset.setCPFRADDRESSPROOFREFID(responseObject.getString("CPFRADDRESSPROOFREFID").trim());} else { rkycgetset.setCPFRADDRESSPROOFREFID("");};
                    if (responseObject.has("CPFRADDRESSPROOFREFID") && !responseObject.getString("CPFRADDRESSPROOFREFID").equals("null")) { rkycgetset.setCPFRADDRESSPROOFREFID(responseObject.getString("CPFRADDRESSPROOFREFID").trim());} else { rkycgetset.setCPFRADDRESSPROOFREFID("");};
                    // Every date field except birth date follows this rule: an empty string is
                    // stored as "", and any other text is trimmed and replaced by the output of
                    // Encryption.Date. A value of only spaces is not empty, so it is trimmed to ""
                    // and still passed to Date.
                    if (responseObject.has("DPFRADDRESSPROOFISSUEDT") && !responseObject.getString("DPFRADDRESSPROOFISSUEDT").equals("null")) {
                        if (responseObject.getString("DPFRADDRESSPROOFISSUEDT").isEmpty()) {
                            rkycgetset.setDPFRADDRESSPROOFISSUEDT(responseObject.getString("DPFRADDRESSPROOFISSUEDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDPFRADDRESSPROOFISSUEDT(d.Date(responseObject.getString("DPFRADDRESSPROOFISSUEDT").trim()));
                        }
                    } else { rkycgetset.setDPFRADDRESSPROOFISSUEDT("");};
                    if (responseObject.has("DPFRADDRESSPROOFEXPIRYDT") && !responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null")) {
                        if (responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            rkycgetset.setDPFRADDRESSPROOFEXPIRYDT(responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDPFRADDRESSPROOFEXPIRYDT(d.Date(responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").trim()));
                        }
                    } else { rkycgetset.setDPFRADDRESSPROOFEXPIRYDT("");};
                    if (responseObject.has("CCORRADDRESSLINE1") && !responseObject.getString("CCORRADDRESSLINE1").equals("null")) { rkycgetset.setCCORRADDRESSLINE1(responseObject.getString("CCORRADDRESSLINE1").trim());} else { rkycgetset.setCCORRADDRESSLINE1("");};
                    if (responseObject.has("CCORRADDRESSLINE2") && !responseObject.getString("CCORRADDRESSLINE2").equals("null")) { rkycgetset.setCCORRADDRESSLINE2(responseObject.getString("CCORRADDRESSLINE2").trim());} else { rkycgetset.setCCORRADDRESSLINE2("");};
                    if (responseObject.has("CCORRADDRESSLINE3") && !responseObject.getString("CCORRADDRESSLINE3").equals("null")) { rkycgetset.setCCORRADDRESSLINE3(responseObject.getString("CCORRADDRESSLINE3").trim());} else { rkycgetset.setCCORRADDRESSLINE3("");};
                    if (responseObject.has("CCORRADDRESSCITY") && !responseObject.getString("CCORRADDRESSCITY").equals("null")) { rkycgetset.setCCORRADDRESSCITY(responseObject.getString("CCORRADDRESSCITY").trim());} else { rkycgetset.setCCORRADDRESSCITY("");};
                    if (responseObject.has("CCORRSTATE") && !responseObject.getString("CCORRSTATE").equals("null")) { rkycgetset.setCCORRSTATE(responseObject.getString("CCORRSTATE").trim());} else { rkycgetset.setCCORRSTATE("");};
                    if (responseObject.has("NCORRPIN") && !responseObject.getString("NCORRPIN").equals("null")) { rkycgetset.setNCORRPIN(responseObject.getString("NCORRPIN").trim());} else { rkycgetset.setNCORRPIN("");};
                    if (responseObject.has("CCORRCOUNTRY") && !responseObject.getString("CCORRCOUNTRY").equals("null")) { rkycgetset.setCCORRCOUNTRY(responseObject.getString("CCORRCOUNTRY").trim());} else { rkycgetset.setCCORRCOUNTRY("");};
                    if (responseObject.has("CCORRADDRESSTYPE") && !responseObject.getString("CCORRADDRESSTYPE").equals("null")) { rkycgetset.setCCORRADDRESSTYPE(responseObject.getString("CCORRADDRESSTYPE").trim());} else { rkycgetset.setCCORRADDRESSTYPE("");};
                    if (responseObject.has("CCORRADDRESSPROOF") && !responseObject.getString("CCORRADDRESSPROOF").equals("null")) { rkycgetset.setCCORRADDRESSPROOF(responseObject.getString("CCORRADDRESSPROOF").trim());} else { rkycgetset.setCCORRADDRESSPROOF("");};
                    if (responseObject.has("CCORRADDRESSREFID") && !responseObject.getString("CCORRADDRESSREFID").equals("null")) { rkycgetset.setCCORRADDRESSREFID(responseObject.getString("CCORRADDRESSREFID").trim());} else { rkycgetset.setCCORRADDRESSREFID("");};
                    if (responseObject.has("DCORRADDRESSPROOFISSUEDT") && !responseObject.getString("DCORRADDRESSPROOFISSUEDT").equals("null")) {
                        if (responseObject.getString("DCORRADDRESSPROOFISSUEDT").isEmpty()) {
                            rkycgetset.setDCORRADDRESSPROOFISSUEDT(responseObject.getString("DCORRADDRESSPROOFISSUEDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDCORRADDRESSPROOFISSUEDT(d.Date(responseObject.getString("DCORRADDRESSPROOFISSUEDT").trim()));
                        }
                    } else { rkycgetset.setDCORRADDRESSPROOFISSUEDT("");};
                    if (responseObject.has("DCORRADDRESSPROOFEXPIRYDT") && !responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null")) {
                        if (responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            rkycgetset.setDCORRADDRESSPROOFEXPIRYDT(responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDCORRADDRESSPROOFEXPIRYDT(d.Date(responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").trim()));
                        }
                    } else { rkycgetset.setDCORRADDRESSPROOFEXPIRYDT("");};

                    // Income must parse as a number. An empty value or text such as "N/A" throws
                    // NumberFormatException, and the outer catch then abandons the whole parse
                    // with no delayed task posted. With a number, "120000.00" becomes "120000".
                    if (responseObject.has("NANNUALINCOME") && !responseObject.getString("NANNUALINCOME").equals("null")) { rkycgetset.setNANNUALINCOME(formatter.format(Double.parseDouble(responseObject.getString("NANNUALINCOME").trim())));} else { rkycgetset.setNANNUALINCOME("");};
                    // Net worth is stored as text without the whole-number formatting used for
                    // income.
                    if (responseObject.has("NNETWORTH") && !responseObject.getString("NNETWORTH").equals("null")) { rkycgetset.setNNETWORTH(responseObject.getString("NNETWORTH").trim());} else { rkycgetset.setNNETWORTH("");};
                    if (responseObject.has("DNETWORTHDT") && !responseObject.getString("DNETWORTHDT").equals("null")) {
                    if (responseObject.getString("DNETWORTHDT").isEmpty()) {
                        rkycgetset.setDNETWORTHDT(responseObject.getString("DNETWORTHDT").trim());
                    } else {
                    Encryption d = new Encryption();
                   rkycgetset.setDNETWORTHDT(d.Date(responseObject.getString("DNETWORTHDT").trim()));
                    }
                    }
                    else { rkycgetset.setDNETWORTHDT("");};
                    if (responseObject.has("CCOUNTRYOFBIRTH") && !responseObject.getString("CCOUNTRYOFBIRTH").equals("null")) { rkycgetset.setCCOUNTRYOFBIRTH(responseObject.getString("CCOUNTRYOFBIRTH").trim());} else { rkycgetset.setCCOUNTRYOFBIRTH("");};
                    if (responseObject.has("CCITYOFBIRTH") && !responseObject.getString("CCITYOFBIRTH").equals("null")) { rkycgetset.setCCITYOFBIRTH(responseObject.getString("CCITYOFBIRTH").trim());} else { rkycgetset.setCCITYOFBIRTH("");};
                    if (responseObject.has("CCITYOFJURDISDICTION") && !responseObject.getString("CCITYOFJURDISDICTION").equals("null")) { rkycgetset.setCCITYOFJURDISDICTION(responseObject.getString("CCITYOFJURDISDICTION").trim());} else { rkycgetset.setCCITYOFJURDISDICTION("");};
                    if (responseObject.has("CFATCAIDNUMBER") && !responseObject.getString("CFATCAIDNUMBER").equals("null")) { rkycgetset.setCFATCAIDNUMBER(responseObject.getString("CFATCAIDNUMBER").trim());} else { rkycgetset.setCFATCAIDNUMBER("");};
                    if (responseObject.has("CFATCAIDNUMBER") && !responseObject.getString("CFATCAIDNUMBER").equals("null")) { rkycgetset.setCFATCAIDNUMBER(responseObject.getString("CFATCAIDNUMBER").trim());} else { rkycgetset.setCFATCAIDNUMBER("");};
                    if (responseObject.has("CBANKNAME") && !responseObject.getString("CBANKNAME").equals("null")) { rkycgetset.setCBANKNAME(responseObject.getString("CBANKNAME").trim());} else { rkycgetset.setCBANKNAME("");};
                    if (responseObject.has("CIFSCCODE") && !responseObject.getString("CIFSCCODE").equals("null")) { rkycgetset.setCIFSCCODE(responseObject.getString("CIFSCCODE").trim());} else { rkycgetset.setCIFSCCODE("");};
                    if (responseObject.has("CMICRCODE") && !responseObject.getString("CMICRCODE").equals("null")) { rkycgetset.setCMICRCODE(responseObject.getString("CMICRCODE").trim());} else { rkycgetset.setCMICRCODE("");};
                    if (responseObject.has("CBANKBRANCH") && !responseObject.getString("CBANKBRANCH").equals("null")) { rkycgetset.setCBANKBRANCH(responseObject.getString("CBANKBRANCH").trim());} else { rkycgetset.setCBANKBRANCH("");};
                    if (responseObject.has("CBANKACNUMBER") && !responseObject.getString("CBANKACNUMBER").equals("null")) { rkycgetset.setCBANKACNUMBER(responseObject.getString("CBANKACNUMBER").trim());} else { rkycgetset.setCBANKACNUMBER("");};
                    if (responseObject.has("CNAMEASPERBANK") && !responseObject.getString("CNAMEASPERBANK").equals("null")) { rkycgetset.setCNAMEASPERBANK(responseObject.getString("CNAMEASPERBANK").trim());} else { rkycgetset.setCNAMEASPERBANK("");};
                    if (responseObject.has("CBANKACTYPE") && !responseObject.getString("CBANKACTYPE").equals("null")) { rkycgetset.setCBANKACTYPE(responseObject.getString("CBANKACTYPE").trim());} else { rkycgetset.setCBANKACTYPE("");};
                    if (responseObject.has("CDEPOSITORYNAME") && !responseObject.getString("CDEPOSITORYNAME").equals("null")) { rkycgetset.setCDEPOSITORYNAME(responseObject.getString("CDEPOSITORYNAME").trim());} else { rkycgetset.setCDEPOSITORYNAME("");};
                    if (responseObject.has("CDPID") && !responseObject.getString("CDPID").equals("null")) { rkycgetset.setCDPID(responseObject.getString("CDPID").trim());} else { rkycgetset.setCDPID("");};
                    if (responseObject.has("CDPCODE") && !responseObject.getString("CDPCODE").equals("null")) { rkycgetset.setCDPCODE(responseObject.getString("CDPCODE").trim());} else { rkycgetset.setCDPCODE("");};
                    if (responseObject.has("CNAMEASPERDEMAT") && !responseObject.getString("CNAMEASPERDEMAT").equals("null")) { rkycgetset.setCNAMEASPERDEMAT(responseObject.getString("CNAMEASPERDEMAT").trim());} else { rkycgetset.setCNAMEASPERDEMAT("");};
                    // KRA status, depository and PAN are held only in Constants, never in the
                    // record. They are reset to "" when the key is missing, so they always reflect
                    // the last record parsed.
                    if (responseObject.has("CKRACOMPLETED") && !responseObject.getString("CKRACOMPLETED").equals("null")) { Constants.RekycKRACompleted = responseObject.getString("CKRACOMPLETED").trim();} else { Constants.RekycKRACompleted = "";};
                    if (responseObject.has("CREQUESTTYPE") && !responseObject.getString("CREQUESTTYPE").equals("null")) { rkycgetset.setCREQUESTTYPE(responseObject.getString("CREQUESTTYPE").trim());} else { rkycgetset.setCREQUESTTYPE("");};
                    if (responseObject.has("CPREVREQSTATUS") && !responseObject.getString("CPREVREQSTATUS").equals("null")) { rkycgetset.setCPREVREQSTATUS(responseObject.getString("CPREVREQSTATUS").trim());} else { rkycgetset.setCPREVREQSTATUS("");};
                    if (responseObject.has("CENTITY") && !responseObject.getString("CENTITY").equals("null")) { rkycgetset.setCENTITY(responseObject.getString("CENTITY").trim());} else { rkycgetset.setCENTITY("");};
                    if (responseObject.has("CDEPOSITORY") && !responseObject.getString("CDEPOSITORY").equals("null")) { Constants.RkycDepository = responseObject.getString("CDEPOSITORY").trim();} else { Constants.RkycDepository = "";};
                    if (responseObject.has("CDPFEES") && !responseObject.getString("CDPFEES").equals("null")) { rkycgetset.setCDPFEES(responseObject.getString("CDPFEES").trim());} else { rkycgetset.setCDPFEES("");};
                    if (responseObject.has("cEducation") && !responseObject.getString("cEducation").equals("null")) { rkycgetset.setcEducation(responseObject.getString("cEducation").trim());} else { rkycgetset.setcEducation("");};
                    if (responseObject.has("CEDUCATIONCODE") && !responseObject.getString("CEDUCATIONCODE").equals("null")) { rkycgetset.setCEDUCATIONCODE(responseObject.getString("CEDUCATIONCODE").trim());} else { rkycgetset.setCEDUCATIONCODE("");};
                    if (responseObject.has("CINTERNETTRADINGCLIENT") && !responseObject.getString("CINTERNETTRADINGCLIENT").equals("null")) { rkycgetset.setCINTERNETTRADINGCLIENT(responseObject.getString("CINTERNETTRADINGCLIENT").trim());} else { rkycgetset.setCINTERNETTRADINGCLIENT("");};
                    // Unlike the other dates, there is no empty check here, so "" is passed to
                    // Encryption.Date. The result is also copied to Constants.RkycDateofBirth,
                    // which keeps its earlier value when the key is missing.
                    if (responseObject.has("DDATEOFBIRTH") && !responseObject.getString("DDATEOFBIRTH").equals("null")) {
                        Encryption enc = new Encryption();
                       String IdNumber = enc.Date(responseObject.getString("DDATEOFBIRTH").trim());
                        rkycgetset.setDDATEOFBIRTH(IdNumber);
                        Constants.RkycDateofBirth = IdNumber;
                    } else { rkycgetset.setDDATEOFBIRTH("");};
                    if (responseObject.has("CUNIQUEIDENTIFICATION") && !responseObject.getString("CUNIQUEIDENTIFICATION").equals("null")) { rkycgetset.setCUNIQUEIDENTIFICATION(responseObject.getString("CUNIQUEIDENTIFICATION").trim());} else { rkycgetset.setCUNIQUEIDENTIFICATION("");};
                    // These comparisons ignore case, so "NULL" and "Null" also become "".
                    if (responseObject.has("CECONFIRMATION") && !responseObject.getString("CECONFIRMATION").equalsIgnoreCase("null")) { rkycgetset.setCECONFIRMATION(responseObject.getString("CECONFIRMATION").trim());} else { rkycgetset.setCECONFIRMATION("");};
                    if (responseObject.has("DEFAULTBANK") && !responseObject.getString("DEFAULTBANK").equalsIgnoreCase("null")) { rkycgetset.setDEFAULTBANK(responseObject.getString("DEFAULTBANK").trim());} else { rkycgetset.setDEFAULTBANK("");};
                if (responseObject.has("DEFAULTDP") && !responseObject.getString("DEFAULTDP").equalsIgnoreCase("null")) { rkycgetset.setDEFAULTDP(responseObject.getString("DEFAULTDP").trim());} else { rkycgetset.setDEFAULTDP("");};
                    if (responseObject.has("CPANNUMBER") && !responseObject.getString("CPANNUMBER").equalsIgnoreCase("null")) { Constants.RkycPanNumber = responseObject.getString("CPANNUMBER").trim();} else { Constants.RkycPanNumber = "";};


                // One record per array element, kept in array order; only index 0 is read
                // afterwards.
                ArryList.add(rkycgetset);
                }

                // Runs on the main looper one second later, so the fragment transaction and
                // background change happen on the UI thread whichever thread parses. Every block
                // in it reads only the first record, and it reads ArryList when it runs, not when
                // it was posted.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        // A block builds its string whenever the flag contains a "0" anywhere, so
                        // "10" qualifies too. Every field, the last included, is followed by one
                        // "~", so the 11 address fields give 11 separators. Readers split by
                        // position, so the field order must not change.
                        if (Constants.AddressFlag.contains("0")) {
                            Constants.addressData = ArryList.get(0).getCPFRADDRESSLINE1() + "~" + ArryList.get(0).getCPFRADDRESSLINE2() + "~" + ArryList.get(0).getCPFRADDRESSLINE3() + "~" + ArryList.get(0).getCPFRADDRESSCITY() + "~" + ArryList.get(0).getNPFRPIN() + "~" + ArryList.get(0).getCPFRSTATE() + "~" + ArryList.get(0).getCPFRCOUNTRY() + "~" + ArryList.get(0).getCPFRADDRESSPROOF() + "~" + ArryList.get(0).getCPFRADDRESSPROOFREFID() + "~" + ArryList.get(0).getDPFRADDRESSPROOFISSUEDT() + "~" + ArryList.get(0).getDPFRADDRESSPROOFEXPIRYDT() + "~";
                        }

                        // Uses the same 11-field layout and order as the permanent address, filled
                        // from the correspondence values.
                        if (Constants.CorressAddressFlag.contains("0")) {
                            Constants.CoaddressData = ArryList.get(0).getCCORRADDRESSLINE1() + "~" + ArryList.get(0).getCCORRADDRESSLINE2() + "~" + ArryList.get(0).getCCORRADDRESSLINE3() + "~" + ArryList.get(0).getCCORRADDRESSCITY() + "~" + ArryList.get(0).getNCORRPIN() + "~" + ArryList.get(0).getCCORRSTATE() + "~" + ArryList.get(0).getCCORRCOUNTRY() + "~" + ArryList.get(0).getCCORRADDRESSPROOF() + "~" + ArryList.get(0).getCCORRADDRESSREFID() + "~" + ArryList.get(0).getDCORRADDRESSPROOFISSUEDT() + "~" + ArryList.get(0).getDCORRADDRESSPROOFEXPIRYDT() + "~";
                        }

                        // When a flag has no "0", the existing new email or new mobile value is
                        // kept.
                        if (Constants.RkycEmailFlag.contains("0")) {
                            Constants.RkycNewEmail = ArryList.get(0).getCEMAILADDRESS().trim();
                        }

                        if (Constants.RkycmobileFlag.contains("0")) {
                            Constants.RkycNewMobile = ArryList.get(0).getCMOBILE().trim();
                        }

                        if (Constants.BasicKycFlag.contains("0")) {
                            // Only "INDIAN", in any case, gives "01"; anything else, an empty
                            // value included, gives "02". The initial "0" is always replaced.
                            String NationalityCode = "0";
                            if(ArryList.get(0).getCNATIONALITY().trim().equalsIgnoreCase("INDIAN")){
                                NationalityCode = "01";
                            }else{
                                NationalityCode = "02";
                            }

                            String GenderCode = "";
                            // An empty gender defaults to "M", and "Female" in any case gives "F".
                            // Any other non-empty text, e.g. "Other", gives "T".
                            if(ArryList.get(0).getCGENDER().trim().isEmpty()) {
                                GenderCode = "M";
                            }else{
                                if(ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Male") ){
                                    GenderCode = "M";
                                }else{
                                    if(ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Female") ){
                                        GenderCode = "F";
                                    }
                                    else{
                                        GenderCode = "T";
                                    }
                                }
                            }


                            // Holds 18 fields, each followed by "~", starting with
                            // Constants.UserName. Income here is the whole number already produced
                            // by the formatter.
                            Constants.basickycData = Constants.UserName + "~" +  ArryList.get(0).getCFIRSTNAME().trim() + "~" + ArryList.get(0).getCSECONDNAME().trim() + "~" +  ArryList.get(0).getCLASTNAME().trim() + "~" +  ArryList.get(0).getCRESDSTATUSCODE().trim() + "~" +  GenderCode + "~" +  ArryList.get(0).getCMARITALSTATUS().trim() + "~" +  ArryList.get(0).getCFATHERSPOUSENAME().trim().trim() + "~" +  ArryList.get(0).getCFATHERSPOUSEFLAGCODE().trim() + "~" +  ArryList.get(0).getCPREFIXMAIDENNAME().trim() + "~" +  ArryList.get(0).getCAPPLICANTMAIDENNAME().trim() + "~" +  ArryList.get(0).getCPREFIXFATHERSPOUSE().trim() + "~" +  ArryList.get(0).getCPREFIXMOTHERNAME().trim() + "~" +  ArryList.get(0).getCMOTHERNAME().trim() + "~" +  NationalityCode + "~" +  ArryList.get(0).getCOCCUPATION().trim() + "~" +  ArryList.get(0).getNANNUALINCOME().trim() + "~" +  ArryList.get(0).getCMOTHERMAIDENNAME().trim() + "~";
                        }


                        // When no nominee response is stored, the basic details fragment opens
                        // directly. Otherwise the stored response goes to invokeJsonParsingNominee
                        // and no fragment is replaced here.
                        if(Constants.RkycNomineeResponse.isEmpty()) {


                            FragmentTransaction rkycinfotransaction = getSupportFragmentManager().beginTransaction();
                            NomineeArrayList = new ArrayList<>();
                            // The gradient colours follow the dark-mode flag.
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            NewKycActivity.this.defaultClick();
                            basicFragment = new RKYCBasicFrag();
                            // Replaces whatever fragment the container holds with the basic
                            // details fragment.
                            rkycinfotransaction.replace(com.obtanex.drawerwithswipetabs.R.id.frameLayoutFragmentContainer, basicFragment);
                            rkycinfotransaction.commit();
                        }
                        else
                        {
                            NewKycActivity.invokeJsonParsingNominee(NewKycActivity.this,Constants.RkycNomineeResponse);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }, 1000);
            }else {
                // An empty "GT" array shows the server error toast after the same one-second
                // delay, and ArryList stays empty.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                //toast
                AndroidUtils.showToast(Constants.SERVER_ERROR, NewKycActivity.this);
                }, 1000);
            }
        }catch (Exception e){
            e.getMessage();
        }
    }


}
