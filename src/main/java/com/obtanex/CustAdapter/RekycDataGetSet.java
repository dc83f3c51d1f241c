/*
 * Holds a flat set of String values, each stored in its own field and read or written only through
 * that field's getter and setter. Callers build an instance with the implicit no-argument
 * constructor, fill any fields they need with the setters in any order, and read them back with
 * the getters. No method reads or changes any field but its own, so there is no required call
 * order, no shared state between fields and no derived value. Every field starts null except
 * CFATHERSPOUSEFLAGCODE, which starts as an empty string. Nothing is parsed, trimmed, validated or
 * converted, so text comes back exactly as it was stored.
 */
package com.obtanex.CustAdapter;

/**
 * A mutable holder with no declared constructor, so Java supplies a public no-argument one. Its
 * accessors are not synchronized, so an instance written by one thread and read by another needs
 * coordination by the caller. Getters and setters each run in alphabetical order of field name,
 * which makes a field's pair easy to find.
 */
public class RekycDataGetSet {

    /**
     * Stored as given. Nothing here requires it to be set before the other fields, and nothing
     * compares it with the codes held by other instances.
     */
    private String CCLIENTCODE;
    /**
     * Kept as free text. The class never compares it with CPREVREQSTATUS or changes behaviour on
     * either value.
     */
    private  String CREQUESTTYPE;
    /**
     * The name parts are kept apart and are never joined. After setCFIRSTNAME("A") and
     * setCLASTNAME("B"), getCCLIENTNAME() still returns null until setCCLIENTNAME is called on its
     * own.
     */
    private  String CFIRSTNAME;
    private  String CSECONDNAME;
    private  String CLASTNAME;
    private  String CPREVREQSTATUS;
    /**
     * Each prefix field is kept apart from the name it goes with, and no getter puts a prefix and
     * a name together.
     */
    private  String CPREFIXMAIDENNAME;
    private  String CAPPLICANTMAIDENNAME;
    private  String CNATIONALITY;
    /**
     * Held as a String, not a date type, so "31/12/2000" and "2000-12-31" are both kept exactly as
     * passed. No date comparison or age calculation is done here.
     */
    private  String DDATEOFBIRTH;
    private  String CGENDER;
    private  String CPREFIXFATHERSPOUSE;
    /**
     * The only field with an initializer. Its getter returns "" rather than null until a setter
     * call replaces it, and a later setCFATHERSPOUSEFLAGCODE(null) makes it return null like any
     * other unset field.
     */
    private  String CFATHERSPOUSEFLAGCODE  = "";
    private  String CFATHERSPOUSENAME;
    private  String CPREFIXMOTHERNAME;
    private  String CMOTHERNAME;
    private  String CPREFIMMOTHERMAIDENNAME;
    private  String CMOTHERMAIDENNAME;
    private  String CMARITALSTATUS;
    private  String COCCUPATION;
    /**
     * This field and cEducation are unrelated. Setting one leaves the other unchanged, so a caller
     * reading education data must know which of the two was filled.
     */
    private  String CEDUCATIONCODE;
    /**
     * Holds whatever String is passed, with no size limit or format check. It is not linked to
     * cSignfilename or cDocumentfile.
     */
    private  String CPHOTO;
    private  String CSIGNATURE;
    /**
     * This field, NNETWORTH and NANNUALINCOME are all Strings. A value such as "1,00,000" keeps
     * its commas, and no arithmetic or range check happens in this class.
     */
    private  String DNETWORTHDT;
    private  String NNETWORTH;
    private  String NANNUALINCOME;
    /**
     * This field, CCITYOFJURDISDICTION, CFATCAPROOFOFADDRESS and CFATCAIDNUMBER are set and read
     * separately. Filling one does not require or fill the others.
     */
    private  String CFATCATAXRESIDENCE;
    private  String CCITYOFJURDISDICTION;
    private  String CFATCAPROOFOFADDRESS;
    /**
     * The code and CRESDSTATUSDESC are not linked. Calling setCRESDSTATUSCODE leaves the
     * description as it was, so the two can disagree unless the caller sets both.
     */
    private  String CRESDSTATUSCODE;
    private  String CRESDSTATUSDESC;
    private  String CUNIQUEIDENTIFICATION;
    private  String CFATCAIDNUMBER;
    private  String CCOUNTRYOFBIRTH;
    private  String CCITYOFBIRTH;
    /**
     * Set separately from the depository fields further down. CDPCODE, CDPID and CDEPOSITORY are
     * three independent values.
     */
    private  String CDPCODE;
    private  String CNAMEASPERDEMAT;
    /**
     * The bank fields here and CBANKCODE further down are each independent. Setting CIFSCCODE does
     * not fill CBANKNAME, CBANKBRANCH or CMICRCODE.
     */
    private  String CIFSCCODE;
    private  String CMICRCODE;
    private  String CBANKNAME;
    private  String CBANKBRANCH;
    /**
     * Plain Strings with no link to the bank or DP fields. The class does not select any bank or
     * DP record based on these values.
     */
    private  String DEFAULTDP;
    private  String DEFAULTBANK;
    private  String CBANKACTYPE;
    private  String CBANKACNUMBER;
    private  String CINTERNETTRADINGCLIENT;
    /**
     * Kept apart from CEMAILADDRESS and CMOBILE, which are declared after the getters. Each of the
     * four has its own accessors.
     */
    private  String CEMAILFAMILYRELATION;
    private  String CMOBILEFAMILYRELATION;
    /**
     * Declared away from the other CCORR fields but handled the same way. Where a field is
     * declared has no effect on how it is stored or read.
     */
    private  String CCORRSTATE;
    private  String CNAMEASPERBANK;
    private  String CKRACOMPLETED;
    /**
     * Declared ahead of the other CPFR and DPFR fields but handled like them. Its issue-date
     * partner DPFRADDRESSPROOFISSUEDT is set and read separately.
     */
    private  String DPFRADDRESSPROOFEXPIRYDT;
    private  String CENTITY;
    private  String CECONFIRMATION;
    private  String CCORRADDRESSPROOF;
    private  String CCORRADDRESSTYPE;
    /**
     * Each guardian field holds a single value. The three address lines and three phone numbers
     * are independent: setting CGUARDIANTEL1 leaves CGUARDIANTEL2 and CGUARDIANTEL3 null.
     */
    private  String CGUARDIANNAME;
    private  String CGUARDIANVID;
    private  String CGUARDIANPANNO;
    private  String CGUARDIANMOBILE1;
    private  String CGUARDIANTEL1;
    private  String CGUAREMAILID;
    private  String DTGUARDIANDOB;
    private  String CGUARDIANADDRESS1;
    private  String CGUARDIANADDRESS2;
    private  String CGUARDIANADDRESS3;
    private  String CGUARDIANCOUNTRY;
    private  String CGUARDIANSTATE;
    private  String CGUARDIANCITY;
    private  String CGUARDIANPINCODE;
    private  String CGUARDIANPREFIX;
    private  String CGUARDIANTEL2;
    private  String CGUARDIANTEL3;
    private  String CGUARDIANPAGER;
    private  String CGUARDIANFAXNO;
    /**
     * Not tied to NNOMINEEOPTEDFLAG or to the nominee detail fields. Setting either flag leaves
     * everything else as it was, so keeping them consistent is up to the caller.
     */
    private  String NNOMINEEOPTOUT;
    /**
     * Not computed from DTNOMINEEDOB. The class derives no flag from any birth date, so both
     * values must be set by the caller.
     */
    private  String NNMONINEEMINORFLAG;
    /**
     * Each nominee field holds one value, so an instance carries at most one set of nominee
     * details at a time. A second set of calls overwrites the first.
     */
    private  String CNOMINEEPREFIX;
    private  String CNOMINEENAME;
    private  String CNOMINEEPROOFID;
    private  String CNOMINEEVID;
    private  String CNOMINEEPAGER;
    private  String CNOMINEEFAXNO;
    private  String CNOMINEEMOBILE1;
    private  String CNOMINEETEL1;
    private  String CNOMINEETEL2;
    private  String CNOMINEETEL3;
    private  String CNOMINEEPANNO;
    private  String CNOMINEENEMAILID;
    private  String DTNOMINEEDOB;
    private  String CNOMINEERELATIONSHIP;
    private  String CNOMINEEADDRESS1;
    private  String CNOMINEEADDRESS2;
    private  String CNOMINEEADDRESS3;
    private  String CNOMINEEDESC;
    private  String CNOMINEECOUNTRY;
    private  String CNOMINEESTATE;
    private  String CNOMINEECITY;
    private  String NNOMINEEPINCODE;
    /**
     * Like the other groups, the CPFR address parts are stored separately. The class never builds
     * a combined address line from them.
     */
    private  String CPFRADDRESSPROOF;
    private  String CPFRADDRESSPROOFREFID;
    private  String CPFRADDRESSLINE1;
    private  String CPFRADDRESSLINE2;
    private  String CPFRADDRESSLINE3;
    private  String CPFRADDRESSTYPE;
    private  String CPFRCOUNTRY;
    private  String CPFRSTATE;
    private  String CPFRADDRESSCITY;
    private  String NPFRPIN;
    private  String DPFRADDRESSPROOFISSUEDT;
    /**
     * The CCORR address fields are independent of the CPFR ones. Filling one group never copies
     * values into the other.
     */
    private  String CCORRADDRESSLINE1;
    private  String CCORRADDRESSLINE2;
    private  String CCORRADDRESSLINE3;
    private  String CCORRCOUNTRY;
    private  String CCORRADDRESSCITY;
    private  String NCORRPIN;
    private  String DCORRADDRESSPROOFISSUEDT;
    private  String DCORRADDRESSPROOFEXPIRYDT;
    private  String CCORRADDRESSREFID;
    private  String CCORRRESIDENCENO;
    private  String CCORRTELEPHONE;
    private  String NCORRFAX;
    private  String NNOMINEEOPTEDFLAG;
    /**
     * CDPID, DACTIVATIONDT, CDPFEES, CDEPOSITORY and CDEPOSITORYNAME are all text. CDPFEES is not
     * numeric, and CDEPOSITORYNAME is not looked up from CDEPOSITORY.
     */
    private  String CDPID;
    private  String DACTIVATIONDT;
    private  String CDPFEES;
    private  String CDEPOSITORY;
    private  String CDEPOSITORYNAME;
    /**
     * These three fields use a lower-case leading "c", and their accessors follow suit as getcX
     * and setcX, which differs from the upper-case accessors used for every other field.
     */
    private  String cSignfilename;
    private  String cDocumentfile;
    private  String cEducation;


    /**
     * Like each getter in this run, it returns the field's current value without changing any
     * state. The result is null if the setter was never called.
     */
    public String getCAPPLICANTMAIDENNAME() {
        return CAPPLICANTMAIDENNAME;
    }

    public String getCBANKACNUMBER() {
        return CBANKACNUMBER;
    }

    public String getCBANKACTYPE() {
        return CBANKACTYPE;
    }

    public String getCBANKBRANCH() {
        return CBANKBRANCH;
    }

    /**
     * Refers to a field declared after the getters. Java resolves fields anywhere in the class
     * body, so the order of declarations does not matter.
     */
    public String getCBANKCODE() {
        return CBANKCODE;
    }

    public String getCBANKNAME() {
        return CBANKNAME;
    }

    public String getCCITYOFBIRTH() {
        return CCITYOFBIRTH;
    }

    public String getCCITYOFJURDISDICTION() {
        return CCITYOFJURDISDICTION;
    }

    public String getCCLIENTCODE() {
        return CCLIENTCODE;
    }

    /**
     * Returns only what setCCLIENTNAME stored. It is not assembled from CFIRSTNAME, CSECONDNAME or
     * CLASTNAME.
     */
    public String getCCLIENTNAME() {
        return CCLIENTNAME;
    }

    public String getCCORRADDRESSCITY() {
        return CCORRADDRESSCITY;
    }

    public String getCCORRADDRESSLINE1() {
        return CCORRADDRESSLINE1;
    }

    public String getCCORRADDRESSLINE2() {
        return CCORRADDRESSLINE2;
    }

    public String getCCORRADDRESSLINE3() {
        return CCORRADDRESSLINE3;
    }

    public String getCCORRADDRESSPROOF() {
        return CCORRADDRESSPROOF;
    }

    public String getCCORRADDRESSREFID() {
        return CCORRADDRESSREFID;
    }

    public String getCCORRADDRESSTYPE() {
        return CCORRADDRESSTYPE;
    }

    public String getCCORRCOUNTRY() {
        return CCORRCOUNTRY;
    }

    public String getCCORRRESIDENCENO() {
        return CCORRRESIDENCENO;
    }

    public String getCCORRSTATE() {
        return CCORRSTATE;
    }

    public String getCCORRTELEPHONE() {
        return CCORRTELEPHONE;
    }

    public String getCCOUNTRYOFBIRTH() {
        return CCOUNTRYOFBIRTH;
    }

    public String getCDEPOSITORY() {
        return CDEPOSITORY;
    }

    public String getCDEPOSITORYNAME() {
        return CDEPOSITORYNAME;
    }

    public String getCDPCODE() {
        return CDPCODE;
    }

    public String getCDPFEES() {
        return CDPFEES;
    }

    public String getCDPID() {
        return CDPID;
    }

    public String getCECONFIRMATION() {
        return CECONFIRMATION;
    }

    public String getCEDUCATIONCODE() {
        return CEDUCATIONCODE;
    }

    /**
     * Separate from getCEMAILFAMILYRELATION. Each returns its own field.
     */
    public String getCEMAILADDRESS() {
        return CEMAILADDRESS;
    }

    public String getCEMAILFAMILYRELATION() {
        return CEMAILFAMILYRELATION;
    }

    public String getCENTITY() {
        return CENTITY;
    }

    public String getCFATCAIDNUMBER() {
        return CFATCAIDNUMBER;
    }

    public String getCFATCAPROOFOFADDRESS() {
        return CFATCAPROOFOFADDRESS;
    }

    public String getCFATCATAXRESIDENCE() {
        return CFATCATAXRESIDENCE;
    }

    /**
     * Returns "" before any set, because this is the only field with a default.
     */
    public String getCFATHERSPOUSEFLAGCODE() {
        return CFATHERSPOUSEFLAGCODE;
    }

    public String getCFATHERSPOUSENAME() {
        return CFATHERSPOUSENAME;
    }

    public String getCFIRSTNAME() {
        return CFIRSTNAME;
    }

    public String getCGENDER() {
        return CGENDER;
    }

    public String getCGUARDIANADDRESS1() {
        return CGUARDIANADDRESS1;
    }

    public String getCGUARDIANADDRESS2() {
        return CGUARDIANADDRESS2;
    }

    public String getCGUARDIANADDRESS3() {
        return CGUARDIANADDRESS3;
    }

    public String getCGUARDIANCITY() {
        return CGUARDIANCITY;
    }

    public String getCGUARDIANCOUNTRY() {
        return CGUARDIANCOUNTRY;
    }

    public String getCGUARDIANFAXNO() {
        return CGUARDIANFAXNO;
    }

    public String getCGUARDIANMOBILE1() {
        return CGUARDIANMOBILE1;
    }

    public String getCGUARDIANNAME() {
        return CGUARDIANNAME;
    }

    public String getCGUARDIANPAGER() {
        return CGUARDIANPAGER;
    }

    public String getCGUARDIANPANNO() {
        return CGUARDIANPANNO;
    }

    public String getCGUARDIANPINCODE() {
        return CGUARDIANPINCODE;
    }

    public String getCGUARDIANPREFIX() {
        return CGUARDIANPREFIX;
    }

    public String getCGUARDIANSTATE() {
        return CGUARDIANSTATE;
    }

    public String getCGUARDIANTEL1() {
        return CGUARDIANTEL1;
    }

    public String getCGUARDIANTEL2() {
        return CGUARDIANTEL2;
    }

    public String getCGUARDIANTEL3() {
        return CGUARDIANTEL3;
    }

    public String getCGUARDIANVID() {
        return CGUARDIANVID;
    }

    public String getCGUAREMAILID() {
        return CGUAREMAILID;
    }

    public String getCIFSCCODE() {
        return CIFSCCODE;
    }

    public String getCINTERNETTRADINGCLIENT() {
        return CINTERNETTRADINGCLIENT;
    }

    public String getCKRACOMPLETED() {
        return CKRACOMPLETED;
    }

    public String getCLASTNAME() {
        return CLASTNAME;
    }

    public String getCMARITALSTATUS() {
        return CMARITALSTATUS;
    }

    public String getCMICRCODE() {
        return CMICRCODE;
    }

    /**
     * Returns the field declared after the getters. It is unrelated to getCMOBILEFAMILYRELATION.
     */
    public String getCMOBILE() {
        return CMOBILE;
    }

    public String getCMOBILEFAMILYRELATION() {
        return CMOBILEFAMILYRELATION;
    }

    public String getCMOTHERMAIDENNAME() {
        return CMOTHERMAIDENNAME;
    }

    public String getCMOTHERNAME() {
        return CMOTHERNAME;
    }

    public String getCNAMEASPERBANK() {
        return CNAMEASPERBANK;
    }

    public String getCNAMEASPERDEMAT() {
        return CNAMEASPERDEMAT;
    }

    public String getCNATIONALITY() {
        return CNATIONALITY;
    }

    public String getCNOMINEEADDRESS1() {
        return CNOMINEEADDRESS1;
    }

    public String getCNOMINEEADDRESS2() {
        return CNOMINEEADDRESS2;
    }

    public String getCNOMINEEADDRESS3() {
        return CNOMINEEADDRESS3;
    }

    public String getCNOMINEECITY() {
        return CNOMINEECITY;
    }

    public String getCNOMINEECOUNTRY() {
        return CNOMINEECOUNTRY;
    }

    public String getCNOMINEEDESC() {
        return CNOMINEEDESC;
    }

    public String getCNOMINEEFAXNO() {
        return CNOMINEEFAXNO;
    }

    public String getCNOMINEEMOBILE1() {
        return CNOMINEEMOBILE1;
    }

    public String getCNOMINEENAME() {
        return CNOMINEENAME;
    }

    public String getCNOMINEENEMAILID() {
        return CNOMINEENEMAILID;
    }

    public String getCNOMINEEPAGER() {
        return CNOMINEEPAGER;
    }

    public String getCNOMINEEPANNO() {
        return CNOMINEEPANNO;
    }

    public String getCNOMINEEPREFIX() {
        return CNOMINEEPREFIX;
    }

    public String getCNOMINEEPROOFID() {
        return CNOMINEEPROOFID;
    }

    public String getCNOMINEERELATIONSHIP() {
        return CNOMINEERELATIONSHIP;
    }

    public String getCNOMINEESTATE() {
        return CNOMINEESTATE;
    }

    public String getCNOMINEETEL1() {
        return CNOMINEETEL1;
    }

    public String getCNOMINEETEL2() {
        return CNOMINEETEL2;
    }

    public String getCNOMINEETEL3() {
        return CNOMINEETEL3;
    }

    public String getCNOMINEEVID() {
        return CNOMINEEVID;
    }

    public String getCOCCUPATION() {
        return COCCUPATION;
    }

    public String getCPFRADDRESSCITY() {
        return CPFRADDRESSCITY;
    }

    public String getCPFRADDRESSLINE1() {
        return CPFRADDRESSLINE1;
    }

    public String getCPFRADDRESSLINE2() {
        return CPFRADDRESSLINE2;
    }

    public String getCPFRADDRESSLINE3() {
        return CPFRADDRESSLINE3;
    }

    public String getCPFRADDRESSPROOF() {
        return CPFRADDRESSPROOF;
    }

    public String getCPFRADDRESSPROOFREFID() {
        return CPFRADDRESSPROOFREFID;
    }

    public String getCPFRADDRESSTYPE() {
        return CPFRADDRESSTYPE;
    }

    public String getCPFRCOUNTRY() {
        return CPFRCOUNTRY;
    }

    public String getCPFRSTATE() {
        return CPFRSTATE;
    }

    public String getCPHOTO() {
        return CPHOTO;
    }

    public String getCPREFIMMOTHERMAIDENNAME() {
        return CPREFIMMOTHERMAIDENNAME;
    }

    public String getCPREFIXFATHERSPOUSE() {
        return CPREFIXFATHERSPOUSE;
    }

    public String getCPREFIXMAIDENNAME() {
        return CPREFIXMAIDENNAME;
    }

    public String getCPREFIXMOTHERNAME() {
        return CPREFIXMOTHERNAME;
    }

    public String getCPREVREQSTATUS() {
        return CPREVREQSTATUS;
    }

    public String getCREQUESTTYPE() {
        return CREQUESTTYPE;
    }

    public String getCRESDSTATUSCODE() {
        return CRESDSTATUSCODE;
    }

    public String getCRESDSTATUSDESC() {
        return CRESDSTATUSDESC;
    }

    public String getCSECONDNAME() {
        return CSECONDNAME;
    }

    public String getCSIGNATURE() {
        return CSIGNATURE;
    }

    public String getCUNIQUEIDENTIFICATION() {
        return CUNIQUEIDENTIFICATION;
    }

    public String getDACTIVATIONDT() {
        return DACTIVATIONDT;
    }

    public String getDCORRADDRESSPROOFEXPIRYDT() {
        return DCORRADDRESSPROOFEXPIRYDT;
    }

    public String getDCORRADDRESSPROOFISSUEDT() {
        return DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Returns text, so a caller that needs a date must parse it and handle null for a record that
     * never had it set.
     */
    public String getDDATEOFBIRTH() {
        return DDATEOFBIRTH;
    }

    public String getDEFAULTBANK() {
        return DEFAULTBANK;
    }

    public String getDEFAULTDP() {
        return DEFAULTDP;
    }

    public String getDNETWORTHDT() {
        return DNETWORTHDT;
    }

    public String getDPFRADDRESSPROOFEXPIRYDT() {
        return DPFRADDRESSPROOFEXPIRYDT;
    }

    public String getDPFRADDRESSPROOFISSUEDT() {
        return DPFRADDRESSPROOFISSUEDT;
    }

    public String getDTGUARDIANDOB() {
        return DTGUARDIANDOB;
    }

    public String getDTNOMINEEDOB() {
        return DTNOMINEEDOB;
    }

    public String getNANNUALINCOME() {
        return NANNUALINCOME;
    }

    public String getNCORRFAX() {
        return NCORRFAX;
    }

    public String getNCORRPIN() {
        return NCORRPIN;
    }

    /**
     * Returns the stored text. A caller that needs a number must convert it and handle null, as
     * well as text that does not parse, such as a value with grouping commas.
     */
    public String getNNETWORTH() {
        return NNETWORTH;
    }

    public String getNNMONINEEMINORFLAG() {
        return NNMONINEEMINORFLAG;
    }

    /**
     * Reads a field declared after the getters, null until setNNOMINEENO is called.
     */
    public String getNNOMINEENO() {
        return NNOMINEENO;
    }

    public String getNNOMINEEOPTEDFLAG() {
        return NNOMINEEOPTEDFLAG;
    }

    public String getNNOMINEEOPTOUT() {
        return NNOMINEEOPTOUT;
    }

    public String getNNOMINEEPINCODE() {
        return NNOMINEEPINCODE;
    }

    /**
     * Returns text as stored. No range or total check is made, so "150" is kept as readily as
     * "50".
     */
    public String getNNOMINEESHAREPER() {
        return NNOMINEESHAREPER;
    }

    public String getNPFRPIN() {
        return NPFRPIN;
    }

    /**
     * These six fields are declared after the getters that read them. They start null like the
     * others, and their position has no effect on behaviour.
     */
    private  String CBANKCODE;
    private  String CEMAILADDRESS;
    private  String CMOBILE;
    private  String CCLIENTNAME;
    private  String NNOMINEENO;
    private  String NNOMINEESHAREPER;

    /**
     * Its name keeps the field's lower-case "c". It only assigns this field and does not touch
     * CSIGNATURE or CPHOTO.
     */
    public void setcSignfilename(String cSignfilename) {
        this.cSignfilename = cSignfilename;
    }

    /**
     * Stores the value as given. Reading it back through getcDocumentfile returns the same
     * reference.
     */
    public void setcDocumentfile(String cDocumentfile) {
        this.cDocumentfile = cDocumentfile;
    }

    /**
     * Writes only cEducation. CEDUCATIONCODE keeps whatever value it had.
     */
    public void setcEducation(String cEducation) {
        this.cEducation = cEducation;
    }

    /**
     * Returns the value last passed to setcDocumentfile, or null if it was never set.
     */
    public String getcDocumentfile() {

        return cDocumentfile;
    }

    public String getcSignfilename() {

        return cSignfilename;
    }

    public String getcEducation() {

        return cEducation;
    }

    /**
     * Like each setter in this run, it stores the argument as given, with no trimming or check,
     * and the last call wins. Passing null clears the field back to its unset state.
     */
    public void setCAPPLICANTMAIDENNAME(String CAPPLICANTMAIDENNAME) {
        this.CAPPLICANTMAIDENNAME=CAPPLICANTMAIDENNAME;
    }

    public void setCBANKACNUMBER(String CBANKACNUMBER) {
        this.CBANKACNUMBER=CBANKACNUMBER;
    }

    public void setCBANKACTYPE(String CBANKACTYPE) {
        this.CBANKACTYPE=CBANKACTYPE;
    }

    public void setCBANKBRANCH(String CBANKBRANCH) {
        this.CBANKBRANCH=CBANKBRANCH;
    }

    public void setCBANKCODE(String CBANKCODE) {
        this.CBANKCODE=CBANKCODE;
    }

    public void setCBANKNAME(String CBANKNAME) {
        this.CBANKNAME=CBANKNAME;
    }

    public void setCCITYOFBIRTH(String CCITYOFBIRTH) {
        this.CCITYOFBIRTH=CCITYOFBIRTH;
    }

    public void setCCITYOFJURDISDICTION(String CCITYOFJURDISDICTION) {
        this.CCITYOFJURDISDICTION=CCITYOFJURDISDICTION;
    }

    /**
     * Two instances may hold the same code, because nothing here checks for duplicates.
     */
    public void setCCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE=CCLIENTCODE;
    }

    /**
     * Stores the full text without splitting it into first, second or last name.
     */
    public void setCCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME=CCLIENTNAME;
    }

    public void setCCORRADDRESSCITY(String CCORRADDRESSCITY) {
        this.CCORRADDRESSCITY=CCORRADDRESSCITY;
    }

    public void setCCORRADDRESSLINE1(String CCORRADDRESSLINE1) {
        this.CCORRADDRESSLINE1=CCORRADDRESSLINE1;
    }

    public void setCCORRADDRESSLINE2(String CCORRADDRESSLINE2) {
        this.CCORRADDRESSLINE2=CCORRADDRESSLINE2;
    }

    public void setCCORRADDRESSLINE3(String CCORRADDRESSLINE3) {
        this.CCORRADDRESSLINE3=CCORRADDRESSLINE3;
    }

    public void setCCORRADDRESSPROOF(String CCORRADDRESSPROOF) {
        this.CCORRADDRESSPROOF=CCORRADDRESSPROOF;
    }

    public void setCCORRADDRESSREFID(String CCORRADDRESSREFID) {
        this.CCORRADDRESSREFID=CCORRADDRESSREFID;
    }

    public void setCCORRADDRESSTYPE(String CCORRADDRESSTYPE) {
        this.CCORRADDRESSTYPE=CCORRADDRESSTYPE;
    }

    public void setCCORRCOUNTRY(String CCORRCOUNTRY) {
        this.CCORRCOUNTRY=CCORRCOUNTRY;
    }

    public void setCCORRRESIDENCENO(String CCORRRESIDENCENO) {
        this.CCORRRESIDENCENO=CCORRRESIDENCENO;
    }

    public void setCCORRSTATE(String CCORRSTATE) {
        this.CCORRSTATE=CCORRSTATE;
    }

    public void setCCORRTELEPHONE(String CCORRTELEPHONE) {
        this.CCORRTELEPHONE=CCORRTELEPHONE;
    }

    public void setCCOUNTRYOFBIRTH(String CCOUNTRYOFBIRTH) {
        this.CCOUNTRYOFBIRTH=CCOUNTRYOFBIRTH;
    }

    public void setCDEPOSITORY(String CDEPOSITORY) {
        this.CDEPOSITORY=CDEPOSITORY;
    }

    public void setCDEPOSITORYNAME(String CDEPOSITORYNAME) {
        this.CDEPOSITORYNAME=CDEPOSITORYNAME;
    }

    public void setCDPCODE(String CDPCODE) {
        this.CDPCODE=CDPCODE;
    }

    public void setCDPFEES(String CDPFEES) {
        this.CDPFEES=CDPFEES;
    }

    public void setCDPID(String CDPID) {
        this.CDPID=CDPID;
    }

    public void setCECONFIRMATION(String CECONFIRMATION) {
        this.CECONFIRMATION=CECONFIRMATION;
    }

    public void setCEDUCATIONCODE(String CEDUCATIONCODE) {
        this.CEDUCATIONCODE=CEDUCATIONCODE;
    }

    public void setCEMAILADDRESS(String CEMAILADDRESS) {
        this.CEMAILADDRESS=CEMAILADDRESS;
    }

    public void setCEMAILFAMILYRELATION(String CEMAILFAMILYRELATION) {
        this.CEMAILFAMILYRELATION=CEMAILFAMILYRELATION;
    }

    public void setCENTITY(String CENTITY) {
        this.CENTITY=CENTITY;
    }

    public void setCFATCAIDNUMBER(String CFATCAIDNUMBER) {
        this.CFATCAIDNUMBER=CFATCAIDNUMBER;
    }

    public void setCFATCAPROOFOFADDRESS(String CFATCAPROOFOFADDRESS) {
        this.CFATCAPROOFOFADDRESS=CFATCAPROOFOFADDRESS;
    }

    public void setCFATCATAXRESIDENCE(String CFATCATAXRESIDENCE) {
        this.CFATCATAXRESIDENCE=CFATCATAXRESIDENCE;
    }

    /**
     * Replaces the empty-string default. Null is accepted and then returned by the getter.
     */
    public void setCFATHERSPOUSEFLAGCODE(String CFATHERSPOUSEFLAGCODE) {
        this.CFATHERSPOUSEFLAGCODE=CFATHERSPOUSEFLAGCODE;
    }

    public void setCFATHERSPOUSENAME(String CFATHERSPOUSENAME) {
        this.CFATHERSPOUSENAME=CFATHERSPOUSENAME;
    }

    /**
     * Writes only the first name. With "A" here and "B" in setCLASTNAME, each getter returns its
     * own letter, and no combined value appears anywhere.
     */
    public void setCFIRSTNAME(String CFIRSTNAME) {
        this.CFIRSTNAME=CFIRSTNAME;
    }

    public void setCGENDER(String CGENDER) {
        this.CGENDER=CGENDER;
    }

    public void setCGUARDIANADDRESS1(String CGUARDIANADDRESS1) {
        this.CGUARDIANADDRESS1=CGUARDIANADDRESS1;
    }

    public void setCGUARDIANADDRESS2(String CGUARDIANADDRESS2) {
        this.CGUARDIANADDRESS2=CGUARDIANADDRESS2;
    }

    public void setCGUARDIANADDRESS3(String CGUARDIANADDRESS3) {
        this.CGUARDIANADDRESS3=CGUARDIANADDRESS3;
    }

    public void setCGUARDIANCITY(String CGUARDIANCITY) {
        this.CGUARDIANCITY=CGUARDIANCITY;
    }

    public void setCGUARDIANCOUNTRY(String CGUARDIANCOUNTRY) {
        this.CGUARDIANCOUNTRY=CGUARDIANCOUNTRY;
    }

    public void setCGUARDIANFAXNO(String CGUARDIANFAXNO) {
        this.CGUARDIANFAXNO=CGUARDIANFAXNO;
    }

    public void setCGUARDIANMOBILE1(String CGUARDIANMOBILE1) {
        this.CGUARDIANMOBILE1=CGUARDIANMOBILE1;
    }

    public void setCGUARDIANNAME(String CGUARDIANNAME) {
        this.CGUARDIANNAME=CGUARDIANNAME;
    }

    public void setCGUARDIANPAGER(String CGUARDIANPAGER) {
        this.CGUARDIANPAGER=CGUARDIANPAGER;
    }

    public void setCGUARDIANPANNO(String CGUARDIANPANNO) {
        this.CGUARDIANPANNO=CGUARDIANPANNO;
    }

    public void setCGUARDIANPINCODE(String CGUARDIANPINCODE) {
        this.CGUARDIANPINCODE=CGUARDIANPINCODE;
    }

    public void setCGUARDIANPREFIX(String CGUARDIANPREFIX) {
        this.CGUARDIANPREFIX=CGUARDIANPREFIX;
    }

    public void setCGUARDIANSTATE(String CGUARDIANSTATE) {
        this.CGUARDIANSTATE=CGUARDIANSTATE;
    }

    /**
     * Fills only the first phone slot. The second and third guardian phone fields are unaffected.
     */
    public void setCGUARDIANTEL1(String CGUARDIANTEL1) {
        this.CGUARDIANTEL1=CGUARDIANTEL1;
    }

    public void setCGUARDIANTEL2(String CGUARDIANTEL2) {
        this.CGUARDIANTEL2=CGUARDIANTEL2;
    }

    public void setCGUARDIANTEL3(String CGUARDIANTEL3) {
        this.CGUARDIANTEL3=CGUARDIANTEL3;
    }

    public void setCGUARDIANVID(String CGUARDIANVID) {
        this.CGUARDIANVID=CGUARDIANVID;
    }

    public void setCGUAREMAILID(String CGUAREMAILID) {
        this.CGUAREMAILID=CGUAREMAILID;
    }

    public void setCIFSCCODE(String CIFSCCODE) {
        this.CIFSCCODE=CIFSCCODE;
    }

    public void setCINTERNETTRADINGCLIENT(String CINTERNETTRADINGCLIENT) {
        this.CINTERNETTRADINGCLIENT=CINTERNETTRADINGCLIENT;
    }

    public void setCKRACOMPLETED(String CKRACOMPLETED) {
        this.CKRACOMPLETED=CKRACOMPLETED;
    }

    public void setCLASTNAME(String CLASTNAME) {
        this.CLASTNAME=CLASTNAME;
    }

    public void setCMARITALSTATUS(String CMARITALSTATUS) {
        this.CMARITALSTATUS=CMARITALSTATUS;
    }

    public void setCMICRCODE(String CMICRCODE) {
        this.CMICRCODE=CMICRCODE;
    }

    public void setCMOBILE(String CMOBILE) {
        this.CMOBILE=CMOBILE;
    }

    public void setCMOBILEFAMILYRELATION(String CMOBILEFAMILYRELATION) {
        this.CMOBILEFAMILYRELATION=CMOBILEFAMILYRELATION;
    }

    public void setCMOTHERMAIDENNAME(String CMOTHERMAIDENNAME) {
        this.CMOTHERMAIDENNAME=CMOTHERMAIDENNAME;
    }

    public void setCMOTHERNAME(String CMOTHERNAME) {
        this.CMOTHERNAME=CMOTHERNAME;
    }

    public void setCNAMEASPERBANK(String CNAMEASPERBANK) {
        this.CNAMEASPERBANK=CNAMEASPERBANK;
    }

    public void setCNAMEASPERDEMAT(String CNAMEASPERDEMAT) {
        this.CNAMEASPERDEMAT=CNAMEASPERDEMAT;
    }

    public void setCNATIONALITY(String CNATIONALITY) {
        this.CNATIONALITY=CNATIONALITY;
    }

    public void setCNOMINEEADDRESS1(String CNOMINEEADDRESS1) {
        this.CNOMINEEADDRESS1=CNOMINEEADDRESS1;
    }

    public void setCNOMINEEADDRESS2(String CNOMINEEADDRESS2) {
        this.CNOMINEEADDRESS2=CNOMINEEADDRESS2;
    }

    public void setCNOMINEEADDRESS3(String CNOMINEEADDRESS3) {
        this.CNOMINEEADDRESS3=CNOMINEEADDRESS3;
    }

    public void setCNOMINEECITY(String CNOMINEECITY) {
        this.CNOMINEECITY=CNOMINEECITY;
    }

    public void setCNOMINEECOUNTRY(String CNOMINEECOUNTRY) {
        this.CNOMINEECOUNTRY=CNOMINEECOUNTRY;
    }

    public void setCNOMINEEDESC(String CNOMINEEDESC) {
        this.CNOMINEEDESC=CNOMINEEDESC;
    }

    public void setCNOMINEEFAXNO(String CNOMINEEFAXNO) {
        this.CNOMINEEFAXNO=CNOMINEEFAXNO;
    }

    public void setCNOMINEEMOBILE1(String CNOMINEEMOBILE1) {
        this.CNOMINEEMOBILE1=CNOMINEEMOBILE1;
    }

    public void setCNOMINEENAME(String CNOMINEENAME) {
        this.CNOMINEENAME=CNOMINEENAME;
    }

    public void setCNOMINEENEMAILID(String CNOMINEENEMAILID) {
        this.CNOMINEENEMAILID=CNOMINEENEMAILID;
    }

    public void setCNOMINEEPAGER(String CNOMINEEPAGER) {
        this.CNOMINEEPAGER=CNOMINEEPAGER;
    }

    public void setCNOMINEEPANNO(String CNOMINEEPANNO) {
        this.CNOMINEEPANNO=CNOMINEEPANNO;
    }

    public void setCNOMINEEPREFIX(String CNOMINEEPREFIX) {
        this.CNOMINEEPREFIX=CNOMINEEPREFIX;
    }

    public void setCNOMINEEPROOFID(String CNOMINEEPROOFID) {
        this.CNOMINEEPROOFID=CNOMINEEPROOFID;
    }

    public void setCNOMINEERELATIONSHIP(String CNOMINEERELATIONSHIP) {
        this.CNOMINEERELATIONSHIP=CNOMINEERELATIONSHIP;
    }

    public void setCNOMINEESTATE(String CNOMINEESTATE) {
        this.CNOMINEESTATE=CNOMINEESTATE;
    }

    public void setCNOMINEETEL1(String CNOMINEETEL1) {
        this.CNOMINEETEL1=CNOMINEETEL1;
    }

    public void setCNOMINEETEL2(String CNOMINEETEL2) {
        this.CNOMINEETEL2=CNOMINEETEL2;
    }

    public void setCNOMINEETEL3(String CNOMINEETEL3) {
        this.CNOMINEETEL3=CNOMINEETEL3;
    }

    public void setCNOMINEEVID(String CNOMINEEVID) {
        this.CNOMINEEVID=CNOMINEEVID;
    }

    public void setCOCCUPATION(String COCCUPATION) {
        this.COCCUPATION=COCCUPATION;
    }

    public void setCPFRADDRESSCITY(String CPFRADDRESSCITY) {
        this.CPFRADDRESSCITY=CPFRADDRESSCITY;
    }

    public void setCPFRADDRESSLINE1(String CPFRADDRESSLINE1) {
        this.CPFRADDRESSLINE1=CPFRADDRESSLINE1;
    }

    public void setCPFRADDRESSLINE2(String CPFRADDRESSLINE2) {
        this.CPFRADDRESSLINE2=CPFRADDRESSLINE2;
    }

    public void setCPFRADDRESSLINE3(String CPFRADDRESSLINE3) {
        this.CPFRADDRESSLINE3=CPFRADDRESSLINE3;
    }

    public void setCPFRADDRESSPROOF(String CPFRADDRESSPROOF) {
        this.CPFRADDRESSPROOF=CPFRADDRESSPROOF;
    }

    public void setCPFRADDRESSPROOFREFID(String CPFRADDRESSPROOFREFID) {
        this.CPFRADDRESSPROOFREFID=CPFRADDRESSPROOFREFID;
    }

    public void setCPFRADDRESSTYPE(String CPFRADDRESSTYPE) {
        this.CPFRADDRESSTYPE=CPFRADDRESSTYPE;
    }

    public void setCPFRCOUNTRY(String CPFRCOUNTRY) {
        this.CPFRCOUNTRY=CPFRCOUNTRY;
    }

    public void setCPFRSTATE(String CPFRSTATE) {
        this.CPFRSTATE=CPFRSTATE;
    }

    public void setCPHOTO(String CPHOTO) {
        this.CPHOTO=CPHOTO;
    }

    public void setCPREFIMMOTHERMAIDENNAME(String CPREFIMMOTHERMAIDENNAME) {
        this.CPREFIMMOTHERMAIDENNAME=CPREFIMMOTHERMAIDENNAME;
    }

    public void setCPREFIXFATHERSPOUSE(String CPREFIXFATHERSPOUSE) {
        this.CPREFIXFATHERSPOUSE=CPREFIXFATHERSPOUSE;
    }

    public void setCPREFIXMAIDENNAME(String CPREFIXMAIDENNAME) {
        this.CPREFIXMAIDENNAME=CPREFIXMAIDENNAME;
    }

    public void setCPREFIXMOTHERNAME(String CPREFIXMOTHERNAME) {
        this.CPREFIXMOTHERNAME=CPREFIXMOTHERNAME;
    }

    public void setCPREVREQSTATUS(String CPREVREQSTATUS) {
        this.CPREVREQSTATUS=CPREVREQSTATUS;
    }

    public void setCREQUESTTYPE(String CREQUESTTYPE) {
        this.CREQUESTTYPE=CREQUESTTYPE;
    }

    /**
     * Leaves CRESDSTATUSDESC unchanged, so a new code with an old description is possible unless
     * both setters are called.
     */
    public void setCRESDSTATUSCODE(String CRESDSTATUSCODE) {
        this.CRESDSTATUSCODE=CRESDSTATUSCODE;
    }

    public void setCRESDSTATUSDESC(String CRESDSTATUSDESC) {
        this.CRESDSTATUSDESC=CRESDSTATUSDESC;
    }

    public void setCSECONDNAME(String CSECONDNAME) {
        this.CSECONDNAME=CSECONDNAME;
    }

    public void setCSIGNATURE(String CSIGNATURE) {
        this.CSIGNATURE=CSIGNATURE;
    }

    public void setCUNIQUEIDENTIFICATION(String CUNIQUEIDENTIFICATION) {
        this.CUNIQUEIDENTIFICATION=CUNIQUEIDENTIFICATION;
    }

    public void setDACTIVATIONDT(String DACTIVATIONDT) {
        this.DACTIVATIONDT=DACTIVATIONDT;
    }

    public void setDCORRADDRESSPROOFEXPIRYDT(String DCORRADDRESSPROOFEXPIRYDT) {
        this.DCORRADDRESSPROOFEXPIRYDT=DCORRADDRESSPROOFEXPIRYDT;
    }

    public void setDCORRADDRESSPROOFISSUEDT(String DCORRADDRESSPROOFISSUEDT) {
        this.DCORRADDRESSPROOFISSUEDT=DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Accepts any text, including an empty string, because no format is enforced.
     */
    public void setDDATEOFBIRTH(String DDATEOFBIRTH) {
        this.DDATEOFBIRTH=DDATEOFBIRTH;
    }

    public void setDEFAULTBANK(String DEFAULTBANK) {
        this.DEFAULTBANK=DEFAULTBANK;
    }

    public void setDEFAULTDP(String DEFAULTDP) {
        this.DEFAULTDP=DEFAULTDP;
    }

    public void setDNETWORTHDT(String DNETWORTHDT) {
        this.DNETWORTHDT=DNETWORTHDT;
    }

    public void setDPFRADDRESSPROOFEXPIRYDT(String DPFRADDRESSPROOFEXPIRYDT) {
        this.DPFRADDRESSPROOFEXPIRYDT=DPFRADDRESSPROOFEXPIRYDT;
    }

    public void setDPFRADDRESSPROOFISSUEDT(String DPFRADDRESSPROOFISSUEDT) {
        this.DPFRADDRESSPROOFISSUEDT=DPFRADDRESSPROOFISSUEDT;
    }

    public void setDTGUARDIANDOB(String DTGUARDIANDOB) {
        this.DTGUARDIANDOB=DTGUARDIANDOB;
    }

    public void setDTNOMINEEDOB(String DTNOMINEEDOB) {
        this.DTNOMINEEDOB=DTNOMINEEDOB;
    }

    public void setNANNUALINCOME(String NANNUALINCOME) {
        this.NANNUALINCOME=NANNUALINCOME;
    }

    public void setNCORRFAX(String NCORRFAX) {
        this.NCORRFAX=NCORRFAX;
    }

    public void setNCORRPIN(String NCORRPIN) {
        this.NCORRPIN=NCORRPIN;
    }

    public void setNNETWORTH(String NNETWORTH) {
        this.NNETWORTH=NNETWORTH;
    }

    public void setNNMONINEEMINORFLAG(String NNMONINEEMINORFLAG) {
        this.NNMONINEEMINORFLAG=NNMONINEEMINORFLAG;
    }

    /**
     * Stored as text, not parsed into a count.
     */
    public void setNNOMINEENO(String NNOMINEENO) {
        this.NNOMINEENO=NNOMINEENO;
    }

    public void setNNOMINEEOPTEDFLAG(String NNOMINEEOPTEDFLAG) {
        this.NNOMINEEOPTEDFLAG=NNOMINEEOPTEDFLAG;
    }

    /**
     * Leaves the nominee detail fields and NNOMINEEOPTEDFLAG as they are. Nothing here clears
     * them.
     */
    public void setNNOMINEEOPTOUT(String NNOMINEEOPTOUT) {
        this.NNOMINEEOPTOUT=NNOMINEEOPTOUT;
    }

    public void setNNOMINEEPINCODE(String NNOMINEEPINCODE) {
        this.NNOMINEEPINCODE=NNOMINEEPINCODE;
    }

    /**
     * No check ties this value to other instances or to NNOMINEENO. Each call replaces the
     * previous text.
     */
    public void setNNOMINEESHAREPER(String NNOMINEESHAREPER) {
        this.NNOMINEESHAREPER=NNOMINEESHAREPER;
    }

    /**
     * Because the field is a String, leading zeros survive. "012345" is returned as "012345",
     * whereas an int field would have stored 12345.
     */
    public void setNPFRPIN(String NPFRPIN) {
        this.NPFRPIN=NPFRPIN;
    }

}
