/*
 * Holds the app's shared runtime state as one class of public static, non-final fields with no
 * methods, so any class can read or overwrite any value at any time. A value lasts until the
 * process ends or something reassigns it. Data moves between screens only when one class writes a
 * field and another reads it later, so every read depends on an earlier write in the same process.
 * Most strings start as "", most flags as "0", "N" or false, and the lists and maps are created
 * empty once when the class loads. Some fields have no initializer and stay null until written.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;

import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EkycDocGetSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The suppression covers the class as a whole, so inspection warnings are silenced for every field
 * below, not for one declaration.
 */
@SuppressWarnings("ALL")
public class Constants {

    /**
     * Starting at "" rather than null means concatenation, length() and equals() on this field
     * work before any screen writes it, and an unset value is found with isEmpty(), not a null
     * check. The same holds for every string below that is given "" as its initial value.
     */
    public static String ContactNo = "";
    public static String ContactEmail = "";
    public static String appPackage = "";
    public static String getPaymentRequestValue = "";
    public static String getFirmName = "";
    public static String strGAmt = "";
    public static String TokenNo = "";
    /**
     * The ids and passwords from LdDatabaseId to NsdlDatabasePwd start as "" and get real values
     * only when some other class assigns them, since this class has no code that sets anything.
     */
    public static String LdDatabaseId = "";
    public static String LdDatabasePwd = "";
    public static String CdslDatabaseId = "";
    public static String fragmentName = "";
    public static String CdslDatabasePwd = "";
    public static String NsdlDatabaseId = "";
    public static String NsdlDatabasePwd = "";
    public static String ConBuySell = "";
    public static String errorMessage = "";
    public static String savedErrorMessage = "";
    public static String ClosureOTPStatus = "";
    public static String helpRakshakUrl = "";
    public static String ConRakshakLink = "";
    public static String ConUtilLink = "";
    public static String helpUtilUrl = "";
    public static String ConUtilAxisLink = "";
    public static String ConUtilKotakLink = "";
    public static String ConUtilMintLink = "";
    public static String ConUtilBonanzaLink = "";
    public static String ConUtilGrootLink = "";
    public static String ConUtilBlueleafLink = "";
    public static String ConUtilKataLink = "";
    public static String ConUtilGrowwLink = "";
    public static String ConUtilUpstoxLink = "";
    public static String ConUtilAnandLink = "";
    public static String ConUtilJoinLink = "";
    public static String ConUtilAngelONELink = "";
    public static String ConUtilIciciLink = "";
    public static String ConUtilGeminiLink = "";
    public static String ConUtilJustLink = "";
    public static String ConUtilStoxLink = "";
    public static String ConUtilStockNxtLink = "";
    public static String ConUtilStoxKartLink = "";
    public static String getTradingcalllink = "";
    public static String closureDescription = "";
    public static String TxtOtp = "";
    public static String RkycAngleSel = "";
    public static String circularmoduleUrl = "";
    public static String exchangeCode7 = "";
    public static String LDFinancialYearCount = "";
    public static String finalRekycIPVMessage = "";
    public static String rkycAlert = "";
    public static String RKycAddFrmMobile = "";
    public static String IpvStatus = "";
    public static String rekycResult = "";
    public static String holdingDate = "";
    public static String appFamilyStatus = "";

    /**
     * VersionNO has no initializer, so it is null until written. Calling VersionNO.equals(...) or
     * trim() before then throws a NullPointerException, while appVersion below, set to "", does
     * not.
     */
    public static String VersionNO;
    public static String appVersion = "";

    /**
     * Like VersionNO, IPURL is null until assigned. String concatenation with it before then
     * yields the text "null", e.g. IPURL + "x" gives "nullx", rather than throwing.
     */
    public static String IPURL;
    public static String MMM_TLS = "";
    public static String hashmmmsh = "";
    public static String mmlgnviammm = "";
    public static String CCMFile = "";

    /**
     * Static ints start at 0 whether or not they are initialized, so a reader cannot tell an unset
     * RowValue, provider or cdslLength from one deliberately set to 0.
     */
    public static int RowValue = 0;
    public static int provider = 0;
    public static int cdslLength = 0;
    public static int CostomerSelection = 0;
    public static String ScripName = "";
    public static String Dpusername = "";

    public static int realFamilyTabPos = 0;
    /**
     * pstn has no initializer and so also reads as 0 until assigned, the same as realFamilyTabPos
     * with its explicit 0.
     */
    public static int pstn;
    /**
     * Each of these three lists is one instance created when the class loads and shared by every
     * reader. A clear() on it is seen by any code that kept a reference, but assigning a new
     * ArrayList to the field is not: a holder of the old reference keeps the old contents.
     */
    public static List<EkycDocGetSet> EkycNominee1arrayDocsList = new ArrayList<>();
    public static List<EkycDocGetSet> EkycNominee2arrayDocsList = new ArrayList<>();
    public static List<EkycDocGetSet> EkycNominee3arrayDocsList = new ArrayList<>();
    /**
     * These three arrays are null until assigned, so DpId.length or a loop over MUltiName throws a
     * NullPointerException if it runs before the array is filled.
     */
    public static String[] DpId;
    public static String[] MUltiName;
    public static String[] MUltidp;
    /**
     * The explicit null is the value Java would give anyway, so both MultiDPData arrays need a
     * null check before use, just as DpId does.
     */
    public static String[] MultiDPData = null;
    public static String[] MultiDPData2 = null;
    /**
     * Starting as zero-length arrays lets a for-each over these run zero times instead of throwing
     * before data arrives. Reading index 0 still throws ArrayIndexOutOfBoundsException while the
     * length is 0.
     */
    public static String[] CdslHolding_Array = new String[0];
    public static String[] strSummaryResponse = new String[0];
    public static String[] lsSymbol = new String[0];
    public static String[] ndsSymbol = new String[0];
    public static String[] gcnosSymbol = new String[0];
    public static String[] gdnosSymbol = new String[0];
    public static String[] strScripName = new String[0];
    /**
     * lsAlertMsg is a single growable list shared by all readers, so entries added from different
     * places accumulate until some code clears it.
     */
    public static List<String> lsAlertMsg = new ArrayList<>();
    /**
     * Mutlicdsldpid, unlike the strings around it, starts as null.
     */
    public static String Mutlicdsldpid;
    /**
     * chechMultidp starts as the non-empty text "Not Present" rather than "", so an isEmpty() test
     * on it is false before any write.
     */
    public static String chechMultidp = "Not Present";
    /**
     * RefreshM starts as "test" and Refresh further down starts as "clear", so neither is empty
     * before its first assignment.
     */
    public static String RefreshM = "test";
    public static String TabSelection = "";
    public static String ModelName = "";

    /**
     * longPressed is a boxed Boolean. A test such as if (longPressed) unboxes it, which works for
     * the false start value but throws a NullPointerException if any code stores null. Every
     * Boolean field in this class shares this rule, and the lowercase boolean ones cannot hold
     * null.
     */
    public static Boolean longPressed = false;

    /**
     * isDarkMOdeOn starts true, so code that reads it before anything assigns it takes its
     * dark-mode branch.
     */
    public static Boolean isDarkMOdeOn = true;
    /**
     * Themecolor is an Integer with no initializer, so it is null. Assigning it to an int or using
     * it in arithmetic before it is set throws a NullPointerException.
     */
    public static Integer Themecolor;

    public static String fileuri = "";
    /**
     * fileView uses the text "N" as its starting state rather than a boolean, so tests on it
     * compare text, e.g. "N".equals(fileView).
     */
    public static String fileView = "N";

    public static String selScripCode = "";
    public static String TipOfDayMsg = "";


    public static String CDSL_ConStr = "";

    public static String NSDL_ConStr = "";

    public static String ConBranchId = "";

    public static String Cdsltxtpar = "";

    /**
     * ConCDSLFirmNo is a boxed Integer left null, and ConCDSLFNRep and the Con...Rep and Con...UI
     * strings that follow are also null until written.
     */
    public static Integer ConCDSLFirmNo;
    public static String ConCDSLFNRep;

    public static String ConCDSLTxnRep;

    public static String ConCDSLHldReport;

    public static String ConGCNOSRep;

    public static String ConGCNOSUI;

    public static String ConLDUltiDelReport;


    public static String ConCheckAcc;

    public static String ConGDNOSRep;

    public static String ConGDNOSUI;

    public static String ConLedgerFN;

    public static String ConNCSReport;

    public static String ConNCSExch;

    public static String ConNDSReport;

    public static String ConNDSExch;


    /**
     * ConNSDLFirmNo, like ConCDSLFirmNo, is an Integer that stays null until set, so unboxing it
     * first throws a NullPointerException.
     */
    public static Integer ConNSDLFirmNo;

    public static String ConNSDLFNRep;

    public static String ConNSDLTxnRep;

    public static String ConNSDLHldReport;

    /**
     * None of the eight strings from ConIniLogSet through FinDate has an initializer, so each is
     * null until some class assigns it.
     */
    public static String ConIniLogSet;

    public static String ConPSql;
    public static String ConRak;
    public static String ConStartDt;
    public static String ConEndDt;
    public static String ConTodayDate;
    public static String ConUpDt;
    public static String FinDate;

    //Ledger DB Name Firm Code
    public static String ConLDFirmNum = "";
    //Tittles
    public static String Title = "TITLE";
    // Consalidated Backoffice Financial Year
    public static String ConLDFinYrs = "";
    //Refresh Button to clear data.....
    public static String Refresh = "clear";
    /**
     * call starts as "GDNOS" rather than "", so a reader sees that text even before any
     * assignment.
     */
    public static String call = "GDNOS";
    /**
     * checkval is the only boolean in this run that starts true; every one from LocalCall to
     * isVideoGranted starts false.
     */
    public static boolean checkval = true;
    public static boolean LocalCall = false;
    public static boolean isActiveService = false;
    public static boolean isActiveUserIP = false;
    public static boolean moveToNext = false;
    public static boolean logoutSuccess = false;
    public static boolean savedSuccessfully = false;
    public static boolean validPW = false;
    public static boolean isNbfcValid = false;
    public static boolean closureStatus = false;
    public static boolean IPVOTPStatus = false;
    public static boolean RKycStatus = false;
    public static boolean loggedInStatus = false;
    public static boolean iponly = false;
    public static boolean InitiatedForApproval = false;
    public static boolean isVideoGranted = false;
    public static String StrChangeandForgetPassowrd = "";
    //CDSL ConVariables
    public static Integer ConCDSLDPID = 0;
    //CDSL FinYrs
    public static String ConCDSLFinYrs = "";
    //CDSL User Id
    public static String ConCDSLUsrId = "";

    /*CDSL ConVariables Ends*/
    /*NSDL*/
    //NSDL FIN YRS
    public static String ConNSDLFinYrs = "";
    //NSDL DPID
    public static String ConNSDLDPID = "";
    //NSDL USER ID
    public static String ConNSDLUsrId = "";
    public static String FinnSpner = "";
    public static String LD_UID = "";
    /**
     * One declaration sets all five LD_ strings to "", but each is still an independent field, so
     * writing LD_PK leaves LD_SI untouched.
     */
    public static String LD_PK = "", LD_SI = "", LD_DT = "", LD_DI = "", LD_AT = "";
    /**
     * LD_PWD, unlike LD_UID and the LD_ strings just above it, has no initializer and is null
     * until assigned.
     */
    public static String LD_PWD;
    public static String LD_ConStr = "";
    /**
     * None of the twelve strings from LD_Firms down to cleanTest has an initializer, so each is
     * null. For these, "x".equals(field) is false, but field.equals("x") throws.
     */
    public static String LD_Firms;
    public static String NSDL_Firms;
    public static String CDSL_Firms;
    public static String FPSoftware;
    public static String NAME_SPACE;
    public static String SERVER_URL;
    public static String FILE_DOWNLOAD_URL;
    public static String IsRakshak;
    public static String Errormsg;
    public static String GetunlockAcc;
    public static String activePageName;
    public static String cleanTest;

    public static boolean mainPagepermission = false;
    /**
     * AccountClosureActivity holds whichever Activity was last stored in it and is null until
     * then. The static field keeps that object reachable until it is reassigned or set back to
     * null.
     */
    public static Activity AccountClosureActivity;
    public static String TabValue = "";
    /**
     * RefreshPara is the one string in this block without a starting value, so it is null while
     * its neighbours are "".
     */
    public static String RefreshPara;
    public static String psql = "";
    public static String UserName = "";
    public static String UserId = "";
    public static String FirstTimeLogin = "";
    public static String TerminalCode = "";
    public static String LastLogin = "";
    /**
     * firstCall starts as Boolean true, and nothing in this class ever resets it. Once any class
     * writes false, it stays false for the rest of the process unless written again.
     */
    public static Boolean firstCall = true;
    public static String lcRecordStr = "";
    public static String Termcode = "";
    public static String Add1 = "";
    public static String Add2 = "";
    public static String Add3 = "";
    public static String City = "";
    public static String Pincode = "";
    public static String Country = "";
    public static String Tel1 = "";
    public static String Tel2 = "";
    public static String Tel3 = "";
    public static String Mobile = "";
    public static String State = "";
    public static String lastSelClient = "";
    public static String Pan = "";
    public static String Dob = "";
    public static String EmailId = "";
    public static String Code = "";
    public static String Status = "";
    public static String ProfileFile = "";
    public static String BankFile = "";
    public static String BalanceFile = "";
    public static String PaymentRequest = "";
    public static String firmBank = "";
    public static String paymentMode = "";
    public static String PaymentResponse = "";
    public static String UltimateFile = "";
    public static String notification = "";
    public static String appName = "";
    public static String NSDLUserName = "";
    public static String LoginUserId = "";
    /**
     * UnlockValue starts as the word "no", not "" or "N", so a test meant to detect the start
     * state must use that exact lowercase text.
     */
    public static String UnlockValue = "no";
    public static String GlobalStartDate = "";
    public static String GlobalEndDate = "";
    public static String scripName = "";

    public static String PickupValue = "";
    /**
     * vidFile is a java.io.File that is null until assigned. A File only names a path, so storing
     * one here neither creates nor reads the file.
     */
    public static File vidFile = null;
    public static String ScripDetail = "";
    public static String ScripDate = "";
    public static String unlockACC = "";
    public static String IsSingleLogin = "";

    public static String pdfFileName = "";

    public static String Filename = "";

    public static String LoginType = "";


    public static String segSelection = "";

    public static String finExchangeCode = "";

    public static String pageName = "";


    public static String newUserId = "";

    public static String newPassword = "";

    /**
     * isFingerprint is a boxed Boolean starting false, so the unboxing rule described at
     * longPressed applies.
     */
    public static Boolean isFingerprint = false;

    public static String shortlongSelection = "";
    public static String shortlongAngleSelection = "";
    public static String GoogleappVersion = "";
    public static String pendingTradesAngleSelection = "";
    public static String shortLongMethod = "";

    public static String shortlongFileName = "";
    public static String shortlongTaxation = "";

    public static String GCNOSAngleSelection = "";

    public static String GDNOSAngleSelection = "";

    public static String ShortLongMessage = "";

    public static String isPlaystore = "";

    public static String ScripAllocation = "";

    public static String SectorAllocation = "";

    public static String ConPortfolio = "";

    public static String FuturePurchase = "";

    public static String CashPaYDate = "";

    public static String FoPayinDAte = "";

    public static String SebiAgeingDate = "";

    public static String NextTradeDate = "";

    public static String NBFCInfo = "";

    public static String NBFCDetails = "";

    public static String MenuNames = "";
    public static String PortStartDate = "";

    public static String PortEndDate = "";

    public static String GoogleappChanges = "";

    public static String TradeMenuName = "";

    public static boolean showVersionAlert = false;

    /*PDF Url*/

    public static String pdfUrl = "";

    public static String pdf1stUrl = "";

    public static String pdfOptionName = "";

    public static String pdfName = "";

    public static String dob = "";

    public static String CompName = "";

    public static String clientMaster = "";

    public static String ClmExtraDetails = "";

    public static String ClmSegmentDetails = "";

    public static String ClmBrockerageDetails = "";

    public static String ClmDpDetails = "";
    public static String ClmBankDetails = "";

    public static String ClmClientDetail = "";

    public static String ClmFatkaDetail = "";

    public static String ClmFamilyGroup = "";

    public static String ClmNomineewDetails = "";

    /**
     * ClmBankDetailsGetSet is one shared HashMap. A put() with a key already present replaces the
     * earlier value, so two loads using the same keys overwrite each other, and get() on a missing
     * key returns null.
     */
    public static HashMap<String, String> ClmBankDetailsGetSet = new HashMap<>();

    public static String CdslHoldingDate = "";

    public static String CdslHoldingTotal = "";

    /**
     * cKycSelecPos holds boxed Integers, so remove(3) removes the element at index 3, while
     * remove(Integer.valueOf(3)) removes the first element equal to 3. With contents [5, 3, 7, 1],
     * the first call leaves [5, 3, 7] and the second leaves [5, 7, 1].
     */
    public static ArrayList<Integer> cKycSelecPos = new ArrayList<Integer>();

    public static String traxnId = "";

    public static String selVoucher = "";

    public static String ToolbarName = "";

    public static String LongPressData = "";

    public static String selClientCode = "";

    public static String NewUIdata = "";

    public static String shortReportType = "";

    public static String ServiceResp = "";

    public static String PoOpenFoBill = "";

    public static String PoOpenCashBill = "";

    public static String DirectDividend = "";

    public static String POfinan1 = "";

    public static String POfinan2 = "";

    public static String txtMessage = "";

    public static String txtMobile = "";

    public static String txtDocumentMode = "";

    public static String videoPath = "";

    public static String vidBase64 = "";

    public static String contentType = "";

    public static String ipvResponse = "";

    public static String StartdateSelection = "";

    public static String EnddateSelection = "";

    public static String FinancialYearData = "";

    public static String FinancialYear = "";

    public static String FinancialStartDate = "";

    public static String showCDSLLogin = "";

    public static String razorPayLdUID = "";

    public static String spinnerKyc = "";

    /**
     * otpTimer is null until a CountDownTimer is stored. Since there is one slot, storing a new
     * timer does not stop the previous one, which keeps delivering onTick and onFinish until its
     * own cancel() is called.
     */
    public static CountDownTimer otpTimer;

    public static String RekycResponse = "";

    public static String basickycData = "";

    public static String addressData = "";

    public static String CoaddressData = "";

    public static String bankData = "";

    public static String dpData = "";

    public static String FatcIncomeData = "";

    public static Boolean enableESign = false;

    public static String CameraFileName = "";

    /**
     * The eight document lists from basicDocuments to signatureDocuments are each created once and
     * shared. Nothing in this class ties them to the matching ...Password lists further down, so
     * any pairing such as equal lengths is kept only by the code that fills them.
     */
    public static ArrayList<String> basicDocuments = new ArrayList<>();

    public static ArrayList<String> bankDocuments = new ArrayList<>();

    public static ArrayList<String> dematDocuments = new ArrayList<>();

    public static ArrayList<String> addressDocuments = new ArrayList<>();

    public static ArrayList<String> CoaddressDocuments = new ArrayList<>();

    public static ArrayList<String> fatcaDocuments = new ArrayList<>();

    public static ArrayList<String> othersDocuments = new ArrayList<>();

    public static ArrayList<String> signatureDocuments = new ArrayList<>();

    public static String RekycAngleSel = "";

    public static String RekycKRACompleted = "";

    public static String RKYCBasicFileName = "";

    public static String RKYCADDRESSFILENAME = "";

    public static String RKYCCORRESADDRESSFILENAME = "";

    public static String RKYCFatcaFileName = "";
    public static String RYCBankFileName = "";

    public static String RKYCDEmatFileName = "";

    public static String RKYCOtherDetailsFileName = "";

    public static String RKYCSignatureFileName = "";

    public static String RkycNewMobile = "";

    public static String RkycNewEmail = "";

    /**
     * AddressFlag and CorressAddressFlag hold the text "0", not a number. Integer.parseInt gives
     * 0, but == compares string references, so equals() is the test that matches on content.
     */
    public static String AddressFlag = "0";

    public static String CorressAddressFlag = "0";

    public static Boolean AddressCompletedFlag = false;

    public static String RekycPendingReqName = "";

    public static String pledgePOA1 = "";

    public static String pledgePOA2 = "";

    public static String poPledgeDPID = "";

    public static String poPledgeDPCODE = "";

    /**
     * poPledgeQuantity and poPledgeQuantTotal hold quantities as text, so a sum needs parsing
     * first: "10" + "5" concatenates to "105", not 15.
     */
    public static ArrayList<String> poPledgeQuantity = new ArrayList<>();

    public static ArrayList<String> poPledgeQuantTotal = new ArrayList<>();

    public static String OpenIP = "";

    public static String productResponse = "";

    public static String shortLongName = "";

    public static Boolean pledgeStatus = false;

    /**
     * RkycmobileFlag and RkycEmailFlag start as "0", the same text the other RKYC flag fields such
     * as rkycBankFlag start with.
     */
    public static String RkycmobileFlag = "0";

    public static String RkycEmailFlag = "0";

    public static String RKYCMobileCheckerReq = "";

    public static String RKYCEmailCheckerReq = "";

    public static String FinancialType = "";

    public static String FinancialTypeParams = "";

    public static String PledgeTransactionDate = "";

    public static String FamilyFinancialFile = "";

    public static String LdUserId = "";

    public static Boolean isTemeAllowed = false;

    public static String EsignMethod = "";

    public static String NSDLEsignUrl = "";

    public static String NSDLFinalString = "";

    /**
     * cityStateNSDL is one of the few strings here with a non-empty start, the text "India".
     */
    public static String cityStateNSDL = "India";

    public static String compulsoryUpdate = "";

    public static String AlertMessage = "";
    public static String AMS = "";

    public static String AccountInformationMessage = "";

    public static String strClientFilter2 = "";

    public static String strScripFilter2 = "";

    public static String EmailMobileFamily = "";

    public static String EmailFamily = "";

    public static String EmailEConfirmFamily = "";

    public static String WithoutEsignEmailMobile = "";

    public static String OldClientCode = "";

    public static String CCMDataString = "";

    public static String CCMId = "";

    public static String CCMPwd = "";

    public static String IPVforKYC = "";

    public static String IPVforAddress = "";

    public static String InternetSoftwareProvider = "";

    public static String IBTdetails = "";

    public static String RkycDepository = "";

    public static String OtherDetails = "";

    public static String IPVData = "";

    public static String IPVNormal = "";

    public static String IPVRKyc = "";

    public static String IPVType = "";

    public static boolean IpvCompleted = false;

    public static String IPVKRA = "";

    public static String IPVVideoName = "";

    public static String IPVKRAData = "";

    public static String BasicKycFlag = "0";

    public static String PennyDrop = "";

    /**
     * cityLookup and stateLookup are shared lists of LookupGetSet, so refilling one without a
     * clear() first appends to whatever an earlier load left.
     */
    public static List<LookupGetSet> cityLookup = new ArrayList<LookupGetSet>();
    public static List<LookupGetSet> stateLookup = new ArrayList<LookupGetSet>();

    public static String defaultBank = "";

    public static String defaultDemat = "";

    public static String PennydropotherthanEsignmethod = "";

    public static Boolean defaultDematFlag = false;
    public static Boolean defaultBankflag = false;

    public static Boolean signatureProofUploaded = false;

    public static String FinancialBillDrcr = "";

    /**
     * CDSLHoldingexists and NSDLHoldingstatus start at "N", not "", so an isEmpty() test does not
     * detect the unassigned state.
     */
    public static String CDSLHoldingexists = "N";
    public static String NSDLHoldingstatus = "N";
    public static String NsdlDpid = "";
    public static String CdslDpid = "";

    public static String AccClosureIdentifier = "";
    public static String AccClosureFormName = "";

    /**
     * The four AccClosure flags are Boolean objects starting false. They become null only if code
     * assigns null, and unboxing in a condition then throws.
     */
    public static Boolean AccClosureLdChecked = false;

    public static Boolean AccClosureCdslChecked = false;

    public static Boolean AccClosureNsdlChecked = false;

    public static Boolean AccClosuredigiocall = false;

    public static String CdslClosingDate = "";

    public static String CdslDate = "";


    public static String eKycFormNumber = "";

    public static String eKycOpenAccountResp = "";

    public static String EkyAllSaveDataResponse = "";

    public static String EkycBankFragment = "";

    public static String EkycParameters = "";

    public static String EkycDefaultValues = "";

    public static String EkycAssignedUser = "";

    public static String EkycUserStatus = "";

    public static String EKYCProfileCreationData = "";

    public static String EKYCTradeSegData = "";

    public static String EKYCTorvenorId = "";

    public static String EKYCTorvenorTxnId = "";

    public static String EKYCTorvenorIdentifier = "";

    public static String EkycTorvenorDocId = "";

    public static String EkycFilePath = "";
    /**
     * downloadPath and XlsdownloadPath are declared together, and both start as "".
     */
    public static String downloadPath = "", XlsdownloadPath = "";

    public static String Ekycdocument = "";

    /**
     * EKYCTorvenorUrl is one of the few fields that starts with a full address rather than "".
     * Since it is not final, any write replaces that address for every later reader.
     */
    public static String EKYCTorvenorUrl = "https://app.torvenor.in/#/gateway/login/";

    /**
     * EYCTorvenorRedirectUrl begins with '?', so it forms a query string only when appended to
     * some base address, not on its own.
     */
    public static String EYCTorvenorRedirectUrl = "?redirect_url=https://www.google.com";

    /**
     * Any comparison or split against a loaded URL works on this exact text. The slash before '?',
     * the %20 escapes and the final period all have to agree with what is actually loaded. Note
     * that the redirect_url in EYCTorvenorRedirectUrl has no trailing slash.
     */
    public static String EYCTorvenorRedirectUrlDataSplit = "https://www.google.com/?status=success&message=KYC%20Process%20Completed.";

    public static String TorvenorAadharFileDownloadName = "";

    /**
     * EkycTorvenorStatus starts as "N", like isIPVGiven and the nominee status fields further
     * down.
     */
    public static String EkycTorvenorStatus = "N";

    /**
     * EkycPhotoBitmap is null until set. While a Bitmap is stored here, the static field keeps it
     * reachable, so its pixel memory stays allocated until the field is cleared or replaced.
     */
    public static Bitmap EkycPhotoBitmap = null;

    /**
     * EkycDownloadProofURI is an android.net.Uri, null until assigned. It records a location only
     * and holds no file content.
     */
    public static Uri EkycDownloadProofURI = null;

    public static String CEQUITYFIRM = "";

    public static String CCOMMODITYFIRM = "";

    public static String KycPanCheck = "N";

    public static Boolean TorvenorPanVerify = false;

    public static String EkycProfileCompleted = "";

    public static String EkycCheckCompleted = "";

    public static String EkycNomineeCompleted = "";

    public static String EkycBankIncomeCompleted = "";

    public static String EkycTradingCompleted = "";

    public static String EkycUploadCompleted = "";

    public static String EkycNominee1Completed = "";

    public static String EkycNominee2Completed = "";

    public static String EkycNominee3Completed = "";

    public static String EkycFullName = "";

    public static String EkycMobileNumber = "";

    public static String EkycEmailId = "";

    public static String EkycExistingDPFlag = "";
    public static String EKyc_ShowBank = "";
    public static String EKyc_ShowTrading = "";
    public static String EKyc_ShowIPV = "";
    public static String EKyc = "";
    public static String EKyc_ContactNo = "";
    public static String EKyc_DigiLocker = "";
    public static String EKyc_DigiLockerIdentifier = "";
    public static String EKyc_EmailID = "";
    public static String EKyc_MaskBankAcNo = "";
    public static String EKyc_Pan_Verification_With = "";
    public static String EKyc_Pan_Verification_With_Torvenor = "";
    public static String EKyc_PhotoComparrision = "";
    public static String EKyc_PennyDrop = "";
    public static String EKyc_ShowNominee = "";
    public static String EKyc_ValidatePanWithApi = "";
    public static String eKycImageComparision = "";
    /** The e-KYC document service beside LdMobileService.svc (resolved against OpenIP) and its interface name. */
    public static String EKYCURL = "EkycService.svc";
    public static String EKYCNAME = "IEkycService";
    /**
     * EKYCURL2 and EKYCNAME1 start with the same text as EKYCURL and EKYCNAME, but they are
     * separate fields, so changing one pair leaves the other as it was.
     */
    public static String EKYCURL2 = "EkycService.svc";
    public static String EKYCNAME1 = "IEkycService";
    public static String encryptPincode = "";
    /**
     * CURRENTFRAGMENTNAME_EDU starts as the text "EKycUploadDocFragment", not "", so before any
     * write it already carries that name.
     */
    public static String CURRENTFRAGMENTNAME_EDU = "EKycUploadDocFragment";
    public static String CHQ_IMG_TITLE = "";
    public static String bankCancelFilePath = "";
    public static String OCRbank_IFSC_Code = "";
    public static String OCRbank_AC_NUMBER = "";
    public static String OCRbank_AC_Name = "";
    public static String Ekyc_STRCROPEDPATH_IMG_RESULTANT_1 = "";
    /**
     * EKyc_DocumentExpiryMonth is kept as the text "1", which Integer.parseInt turns into 1. After
     * a write of non-numeric text, that parse throws NumberFormatException instead.
     */
    public static String EKyc_DocumentExpiryMonth = "1";
    public static String EkycNextExpiryDate = "";
    public static String EkycTodaysDate = "";
    public static String EkycFirmNumber = "";
    public static String EkycPannumber = "";
    public static String EkycDob = "";
    public static String EkycGststate = "";
    public static String EkycNomineeTab1 = "";
    public static String EkycNomineeTab2 = "";
    public static String EkycNomineeTab3 = "";
    public static String EkycTradingFragment = "";
    public static String EkycCheckFragment = "";
    public static String RakshakTransactionDate = "";
    public static String UltimatestrBalance = "";
    public static String UltimateselectedFilter = "";

    public static String UltimateFilterType = "";

    public static String NSDLtODAYSdATE = "";

    public static String IPVConsent = "";

    public static String IPVOTP = "";

    public static String isIPVGiven = "N";

    public static String totalScripAllocation = "";

    /**
     * The four OCR document lists are separate shared instances, one per document kind, each empty
     * when the class loads.
     */
    public static ArrayList<String> EkycPanOcrDocument = new ArrayList<>();
    public static ArrayList<String> EkycAadharOcrDocument = new ArrayList<>();
    public static ArrayList<String> EkycDrivingOcrDocument = new ArrayList<>();
    public static ArrayList<String> EkycBankOcrDocument = new ArrayList<>();
    public static String imageFor = "";
    public static String imageForPermCorres = "";
    public static String cameraFileName = "";


    public static String ekycNameasPan = "";

    public static String EKyc_ShowOCR = "";
    public static String EkycNomineeUtilTab1 = "";
    public static String EkycNomineeUtilTab2 = "";
    public static String EkycNomineeUtilTab3 = "";
    /**
     * EkycNomineeStatus, NomineeOptIn and NomineeOptOut all start as "N", so before any write,
     * opt-in and opt-out read the same value.
     */
    public static String EkycNomineeStatus = "N";
    public static String NomineeOptIn = "N";
    public static String NomineeOptOut = "N";
    public static boolean IsAadharDone = false;

    public static String EkycAadharData = "";

    public static String UserMobileNo = "";

    public static String UserEmailId = "";

    public static String EkycClientName = "";

    /**
     * The six nominee share fields hold percentages as text starting at "0". Adding them directly
     * concatenates, e.g. "50" + "50" gives "5050", so they must be parsed before any total, where
     * 50 + 50 gives 100.
     */
    public static String NomSharePer1 = "0";
    public static String NomSharePer2 = "0";
    public static String NomSharePer3 = "0";
    public static String NomGurSharePer1 = "0";
    public static String NomGurSharePer2 = "0";
    public static String NomGurSharePer3 = "0";
    public static String RkycNomineeResponse = "";
    public static String RkycNomineeCompleted = "";

    /**
     * The three Nominee...Documents lists, the three ...DocumentsName lists further down and the
     * three ...DocumentsPassword lists are nine independent lists. A position in one has no link
     * to the same position in another unless the filling code keeps it.
     */
    public static ArrayList<String> Nominee1Documents = new ArrayList<>();
    public static ArrayList<String> Nominee2Documents = new ArrayList<>();
    public static ArrayList<String> Nominee3Documents = new ArrayList<>();
    public static String RkycNominee1FileName = "";
    public static String RkycNominee2FileName = "";
    public static String RkycNominee3FileName = "";
    /**
     * RkycUpdateNominee starts as the text "0", like the other RKYC flags.
     */
    public static String RkycUpdateNominee = "0";
    public static String RkycNomineeProof1FileName = "";
    public static String RkycNomineeProof2FileName = "";
    public static String RkycNomineeProof3FileName = "";

    public static String OcrKyccheck = "";
    public static String OcrProfile = "";
    public static String OcrBank = "";
    public static String form10DB = "";
    public static String Contract = "";

    public static String ITRurl = "";

    public static ArrayList<String> Nominee1DocumentsName = new ArrayList<>();
    public static ArrayList<String> Nominee2DocumentsName = new ArrayList<>();
    public static ArrayList<String> Nominee3DocumentsName = new ArrayList<>();

    public static String ekycDocSubProofBankFrag = "";

    /**
     * resendTimer is a boxed Integer starting at 0 rather than null, so unboxing it does not throw
     * unless some code stores null.
     */
    public static Integer resendTimer = 0;

    public static String RkycFatcaFlag = "0";

    public static String RkycPhotoFile = "";

    public static boolean ProofCompleted = false;

    public static String ClmScriptBrokerageDetails = "";

    public static String ClmBookBrokerageDetails = "";

    public static String ClmConsolidatedBrokerageDetails = "";

    public static String ShortTotal = "";

    public static String PledgeDpDetails = "";

    public static String form10CashStDt = "";

    public static String form10CashEndDt = "";

    public static String form10FoStDt = "";

    public static String form10FoEndDt = "";

    public static String switchBranchCode = "";

    public static String EkycConnectionString = "";

    public static String EkycFinancialYear = "";

    /**
     * Each light theme colour starts at 0, which as an Android ARGB colour int is fully
     * transparent black (alpha 0). Anything painted with an unassigned value shows nothing.
     */
    public static int lightthemeStartColor = 0;

    public static int lightthemeMiddleColor = 0;

    public static int lightthemeEndColor = 0;

    public static int lightbuttonStartColor = 0;

    public static int lightbuttonMiddleColor = 0;

    public static int lightbuttonEndColor = 0;

    public static int lighttextColor = 0;

    public static int lightfloatyColor = 0;

    public static int lightbackgroundStartColor = 0;

    public static int lightbackgroundEndColor = 0;

    public static int lightbuttonColor = 0;

    /**
     * The dark set mirrors the light set field for field and also starts at 0, so it is
     * transparent until assigned.
     */
    public static int darkthemeStartColor = 0;

    public static int darkthemeMiddleColor = 0;

    public static int darkthemeEndColor = 0;

    public static int darkbuttonStartColor = 0;

    public static int darkbuttonMiddleColor = 0;

    public static int darkbuttonEndColor = 0;

    public static int darktextColor = 0;

    public static int darkfloatyColor = 0;

    public static int darkbackgroundStartColor = 0;

    public static int darkbackgroundEndColor = 0;

    public static int darkbuttonColor = 0;

    public static String EkycnameasperPan = "";

    public static String EkycCvlKraResponse = "";

    public static String ekycIsKraVerified = "";

    public static String ekycPanNumberOpenAc = "";

    public static String ekycDobMatch = "N";

    public static String ekycDocSubCode = "";

    public static String EnableCrashLog = "";

    public static String torvenorMode = "";

    /**
     * The timeout of RKYCAddressFrag's own ksoap2 calls.
     */
    public static int TIMEOUT = 60000;
    /**
     * TIMEOUT and these message texts are public static but not final, so they are not
     * compile-time constants, and any class can change the wording or value for every later
     * reader.
     */
    public static String TIME_OUT_MESSAGE = "Connection timed out. Please try again Later";
    public static String NO_INTERNET_MESSAGE = "Could not connect to server. Please try again Later";
    public static String XML_PULLER_PARSER_MESSAGE = "Could not read the reply of the server. Please try again Later";
    public static String SERVER_ERROR = "Server error. Please try again Later";
    /**
     * These five names are held as text. The compiler checks only that each field exists, not its
     * content, so editing one of these strings changes every use of it at run time.
     */
    public static String CVL_KRA_DATA_GET = "getCvlKraData";
    public static String UPLOAD_KYC_DATA = "UploadKycData";
    public static String UPLOAD_KYC_CVLKRA_DATA = "UploadKycCvlKraData";
    public static String GETSTATECLOOKUP = "getStatemasterdetails";
    public static String GETCITYLOOKUP = "getCitymasterdetails";
    /**
     * The booleans from addressProofUploaded to RnomineeEdit are primitives that start false and
     * cannot be null.
     */
    public static boolean addressProofUploaded = false;
    public static boolean paymentInProgressStatus = false;
    public static boolean valildPanstatus = false;
    public static boolean RnomineeEdit = false;
    public static String CoAddressFileName = "";
    public static String PermanentFileName = "";
    public static String IMEI = "";
    public static String SessionId = "";

    public static String rkycStatus = "";
    public static String rkycSegment = "";
    public static String rkycActivationSegment = "";
    public static String rkycDeactivationSegment = "";
    public static String rkycActivationString = "";
    public static String rkycDeactivationString = "";
    /**
     * rkycSegmentflag, like rkycBankFlag, rkycDematFlag and rkycOthersFlag below, starts as the
     * text "0".
     */
    public static String rkycSegmentflag = "0";
    /**
     * The three segment activation document lists are separate shared instances; each starts empty
     * and keeps its entries until cleared.
     */
    public static ArrayList<String> rkycSegmentActvationDocuments = new ArrayList<>();
    public static ArrayList<String> rkycSegmentActvationDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> rkycSegmentActvationDocumentsName = new ArrayList<>();

    public static String rkycSegmentProof = "";
    public static String rkycBankFlag = "0";
    public static String rkycDematFlag = "0";
    public static String rkycOthersFlag = "0";
    public static String rkycSegmentBrokerage = "";
    public static String rkycSegmentBrokerageSchemeCode = "";
    public static String rkycSegmentBrokerageSchemeDesc = "";

    public static String rkycSegmentBrokerageResponse = "";
    /**
     * rkycSegmentActvationIsChecked and its deactivation twin store their states as Strings, so a
     * checked state is text compared with equals(), not a boolean. The header, child and isChecked
     * lists are independent, and their sizes can differ.
     */
    public static ArrayList<String> rkycSegmentActvationHeader = new ArrayList<>();
    public static ArrayList<String> rkycSegmentActvationChild = new ArrayList<>();
    public static ArrayList<String> rkycSegmentActvationIsChecked = new ArrayList<>();
    public static ArrayList<String> rkycSegmentDeActvationHeader = new ArrayList<>();
    public static ArrayList<String> rkycSegmentDeActvationChild = new ArrayList<>();
    public static ArrayList<String> rkycSegmentDeActvationIsChecked = new ArrayList<>();

    public static String menusTheme = "";

    public static String encryptPanNo = "";

    public static String NsdlCoordinates = "";

    public static String AccClosureNsdlCoordinates = "";

    public static String RkycNominee1Name = "";
    public static String RkycPanverificationwith = "";
    public static String RkycPanverificationwithTorvenor = "";
    public static String RkycPanverificationwithApi = "";
    public static String RkycDigilockeridentifier = "";
    public static String RkycCvlKraData = "";
    public static String RkycDigilockerData = "";
    public static String RkycDigilockerProofUpload = "";
    public static String RkycMobileNo = "";
    public static String RkycEmailId = "";
    public static String RkycDateofBirth = "";
    public static String RkycPanNumber = "";
    public static String RkycAddressEditType = "";

    /**
     * The eleven ...Password lists from here to Nominee3DocumentsPassword each start empty and
     * shared, and each is a separate object from the document list with the same name stem.
     */
    public static ArrayList<String> basicDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> bankDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> dematDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> addressDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> CoaddressDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> fatcaDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> othersDocumentsPassword = new ArrayList<>();
    public static ArrayList<String> signatureDocumentsPassword = new ArrayList<>();

    public static ArrayList<String> Nominee1DocumentsPassword = new ArrayList<>();
    public static ArrayList<String> Nominee2DocumentsPassword = new ArrayList<>();
    public static ArrayList<String> Nominee3DocumentsPassword = new ArrayList<>();

    public static String RkycIfscBank = "";

    public static String RkycSegmentProofLookup = "";

    public static String RkycSegmentCommoditySubCategory = "";
    public static String RkycSegmentCommodityItems = "";

    public static String RkycSegmentCommoditySubCategoryName = "";
    public static String RkycSegmentCommodityExchange = "";

    public static String RkycSegmentProofName = "";

    public static String RkycDeclarationMessage = "";

    /**
     * RkycDeclarationGiven is a Boolean object starting false, so the unboxing rule described at
     * longPressed applies to it too.
     */
    public static Boolean RkycDeclarationGiven = false;

    public static String RkycSegmentCommodityFlag = "";

    public static String TwoStepVerification = "";

    public static String rkycTorvenorDataDownload = "";

    public static String kycnotificationMessage = "";

    /**
     * sslHash starts as "". Since it is not final, a value stored by one class is the one every
     * later reader sees.
     */
    public static String sslHash = "";

    /**
     * currentActivityname is null until an Activity is stored, and it keeps that Activity
     * reachable afterwards. A reader must check for null before calling methods on it.
     */
    public static Activity currentActivityname = null;

    public static String mmlogintknmm = "";
}
