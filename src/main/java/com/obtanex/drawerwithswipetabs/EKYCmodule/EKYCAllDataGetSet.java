/*
 * Holds one record of text values as a mutable bean. Callers fill it through the set methods or,
 * for fields declared public, by direct assignment, and read it back through the matching get
 * methods. Every field is a String, including those whose names start with D or N, so nothing is
 * parsed, checked or converted on the way in or out. Each method touches exactly one field, so the
 * fields share no state and set and get calls can come in any order. A field read before any write
 * yields null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field
 * null. equals and hashCode are not overridden, so two instances holding identical values compare
 * unequal and count as distinct keys in a HashMap or HashSet.
 */
public class EKYCAllDataGetSet {

    /**
     * Private fields such as this one are reachable only through their get and set pair. This
     * field is paired by name with CANNUALINCOME, declared further down, but no method writes one
     * when the other changes.
     */
    private String CANNUALINCOMEDESC;
    private String CAPIRESPONCEID;
    private String CAUTHFORFUNDSECURITIES;
    private String CAUTHFORINTEREXCH;
    /**
     * Public and also given accessors, so code may assign obj.CAUTHORIZATIONTYPE directly or call
     * setCAUTHORIZATIONTYPE. Either write replaces the other, and searching for the setter name
     * alone will miss the direct writes.
     */
    public String   CAUTHORIZATIONTYPE;
    private String CAUTOGENERATECODE;
    /**
     * Kept as text, so a value with leading zeros such as "00123" comes back exactly as stored,
     * and digit counts beyond the range of a long are not a problem. The bank fields below are
     * likewise stored exactly as given, with no case or whitespace normalisation.
     */
    private String CBANKACNUMBER;
    private String CBANKACTYPE;
    private String CBANKCODE;
    private String CBANKIFSCCODE;
    private String CBANKMICRCODE;
    private String CBANKNAME;
    /**
     * CBIOMETRICKEY and CBIOMETRICURL are plain private strings with no masking. The getter hands
     * back the same reference that the setter stored.
     */
    private String CBIOMETRICKEY;
    private String CBIOMETRICURL;
    private String CBRANCHNAME;
    private String CBROKERAGECODE;
    /**
     * Like every ...FLAG field in this class, this is a String rather than a boolean, so any text,
     * an empty string or null is accepted. When comparing, put the literal on the left of equals
     * so that a null field yields false instead of a NullPointerException.
     */
    private String CBROKERAGEFLAG;
    private String CBROKERAGESCHEME;
    private String CCDSLMASTERPOAID;
    private String CCHQPRINTNAME;
    private String CCITYOFBIRTH;
    /**
     * Public, and independent of CFIRSTNAME, CSECONDNAME, CLASTNAME, CNAMEASPERPAN and
     * CNAMEASPERRESPONCE. No method builds this value from those fields or splits it into them, so
     * each must be set on its own.
     */
    public String   CCLIENTNAME;
    private String CCLIENTSTATUS;
    private String CCOMMODITYFIRM;
    private String CCOMMODITYFLAG;
    private String CCONSENTFORESIGN;
    private String CCONSENTLINE;
    /**
     * CCORRADDRESSPROOF and CCORRADDRESSREFID are public while CCORRADDRESSPROOFDESC between them
     * is private. The code field and its text field are separate, and nothing keeps them in step.
     */
    public String   CCORRADDRESSPROOF;
    private String CCORRADDRESSPROOFDESC;
    public String  CCORRADDRESSREFID;
    /**
     * The private country and state codes here and at CCORRSTATECODE sit beside public text fields
     * CCORRSADDCOUNTRY and CCORRSADDSTATE. Changing either the code or the text leaves the other
     * as it was.
     */
    private String CCORRCOUNTRYCODE;
    private String CCORRESADDRESSTYPEFLAG;
    /**
     * The correspondence address parts from here to CCORRSADDSTATE are all public, so they are
     * often written directly rather than through setters. The three line fields are kept
     * separately and are never joined or split by this class.
     */
    public String CCORRSADDCITY;
    public String CCORRSADDCOUNTRY;
    public String CCORRSADDLINE1;
    public String CCORRSADDLINE2;
    public String CCORRSADDLINE3;
    /**
     * Held as a String, so a pin starting with zero keeps its leading digit. Arithmetic or a
     * numeric parse would lose it.
     */
    public String CCORRSADDPIN;
    public String CCORRSADDSTATE;
    private String CCORRSTATECODE;
    private String CCURRENCYFLAG;
    /**
     * CCUSTOMEREDUCATION, CCUSTOMEREDUCATIONCODE and CEDUCATION further down are three independent
     * fields. Setting one does not fill or clear the others.
     */
    private String CCUSTOMEREDUCATION;
    private String CCUSTOMEREDUCATIONCODE;
    private String CDECLARATIONPLACE;
    private String CDEFAULTBANK;
    private String CDIGILOCKERSTATUS;
    private String CDOCIPVCODE;
    private String CDOCSUBMISSIONCODE;
    private String CDOCSUBMISSIONDESC;
    /**
     * CDPCODE, CDPID and CDPSELECTION are stored separately with no cross-check between them.
     */
    private String CDPCODE;
    private String CDPID;
    private String CDPSELECTION;
    private String CECONFIRMATION;
    private String CEDUCATION;
    /**
     * Held as text rather than java.net.URL or URI, so malformed text is accepted here. It only
     * fails when some caller parses or opens it. The same applies to CBIOMETRICURL and CESIGNURL.
     */
    private String CEKYCSERVICEURL;
    /**
     * Each e-mail field holds a single String. There is no list type, so several addresses would
     * have to be packed into one string and split by whoever reads it.
     */
    private String CEMAILCC;
    private String CEMAILFAMILY;
    private String CEMAILFAMILYPERNAME;
    /**
     * Public, so it may be written directly. The getter returns whatever was last assigned by
     * either route.
     */
    public String CEMAILID;
    private String CEMAILTO;
    private String CEQUITYFIRM;
    private String CEQUITYFLAG;
    private String CESIGNAPP;
    private String CESIGNEDSTATUS;
    private String CESIGNREASONNEW;
    private String CESIGNREASONREKYC;
    private String CESIGNSTAMPLOCATION;
    private String CESIGNURL;
    private String CEXISTINGDPFLAG;
    /**
     * The description is private while the flag, name and prefix below it are public. Updating the
     * flag through either route leaves this description untouched.
     */
    private String CFATHERSPOUSEDESC;
    public String CFATHERSPOUSEFLAG;
    public String CFATHERSPOUSENAME;
    public  String CFATHERSPOUSEPREFIX;
    private String CFIRMNUMBER;
    public  String CFIRSTNAME;
    /**
     * Public, unlike most code fields in this class. It can therefore change without any setter
     * being called.
     */
    public String   CFORMCODE;
    private String CFUTUREOPTIONFLAG;
    /**
     * CGENDER is public and CGENDERDESC is private. They are two independent values, so after
     * setCGENDER the old description remains until setCGENDERDESC is called too.
     */
    public String CGENDER;
    private String CGENDERDESC;
    public String CGSTNUMBER;
    private String CHELPEMAIL;
    private String CHELPMOBILE;
    private String CINSTAACCOUNT;
    /**
     * CINTRODUCERCODE is public, and CINTRODUCERCODE1 is a separate private field with its own
     * accessors. Writing one never copies into the other.
     */
    public String CINTRODUCERCODE;
    private String CINTRODUCERCODE1;
    private String CINTRODUCERNAME;
    private String CIPVPERSONDESIGNATION;
    /**
     * CISKRAVERIFIED and CISUSCITIZEN are public strings, not booleans. Callers decide which text
     * counts as true and must handle null themselves.
     */
    public String CISKRAVERIFIED;
    public String CISUSCITIZEN;
    private String CKRAPDFEXPORT;
    private String CKRARESPONSE;
    private String CKYCCHANGE;
    public  String CLASTNAME;
    public String CLOCATION;

    /**
     * Public code field, with its private description on the next line. As with the other code and
     * description pairs, the two are kept apart.
     */
    public String CMARITALSTATUS;
    private String CMARITALSTATUSDESC;
    /**
     * A String flag with no link to DMINORDATEOFBIRTH or the guardian fields. Changing it neither
     * fills nor clears them.
     */
    private String CMINOR;
    private String CMOBILEFAMILY;
    private String CMOBILEFAMILYPERNAME;
    /**
     * Public, and held as text, so a leading plus sign, spaces or leading zeros survive unchanged.
     */
    public String CMOBILENUMBER;
    public String CMOTHERSNAME;
    private String CMUTUALFUNDFLAG;
    public String CNAMEASPERPAN;
    private String CNAMEASPERRESPONCE;
    private String CNAMEOFPERSONDOINGIPV;
    /**
     * CNATIONALITY and COTHERNATIONALITY are public and CNATIONALITYDESC is private. All three are
     * independent values.
     */
    public String CNATIONALITY;
    private String CNATIONALITYDESC;
    private String CNEWDPOPENFLAG;
    /**
     * The CNMGUARDIAN and CNMGUAR fields here form one flat group of private strings, together
     * with DNMGUARDOB and the NNMGUARDIAN fields declared later. There is no nested object
     * grouping them, so copying or clearing the group means touching each field.
     */
    private String CNMGUARDIANADDRESS1;
    private String CNMGUARDIANADDRESS2;
    private String CNMGUARDIANADDRESS3;
    private String CNMGUARDIANCITY;
    private String CNMGUARDIANCOUNTRY;
    private String CNMGUARDIANEMAIL;
    private String CNMGUARDIANFIRSTNAME;
    private String CNMGUARDIANLASTNAME;
    private String CNMGUARDIANMIDDLENAME;
    private String CNMGUARDIANPAN;
    private String CNMGUARDIANPHONE;
    private String CNMGUARDIANPIN;
    private String CNMGUARDIANRELATIONSHIP;
    private String CNMGUARDIANRESIDUALCODE;
    private String CNMGUARDIANSTATE;
    private String CNMGUARDIANUIDVERIFICATION;
    private String CNMGUARPREFIX;
    private String CNMGUARVID;
    /**
     * Each CNOMINEE and CNOM field holds a single value. A second set of these values overwrites
     * the first unless a separate instance is used. NNOMINEENO and the other N and D nominee
     * fields live further down.
     */
    private String CNOMINEEADDRESS1;
    private String CNOMINEEADDRESS2;
    private String CNOMINEEADDRESS3;
    private String CNOMINEECITY;
    private String CNOMINEECODE;
    private String CNOMINEECOUNTRY;
    private String CNOMINEEDESC;
    private String CNOMINEEEMAIL;
    private String CNOMINEELASTNAME;
    private String CNOMINEEMIDDLENAME;
    private String CNOMINEENAME;
    private String CNOMINEEPAN;
    private String CNOMINEEPHONE;
    private String CNOMINEEPIN;
    private String CNOMINEERELATIONSHIP;
    private String CNOMINEERESIDUALCODE;
    private String CNOMINEESTATE;
    private String CNOMINEEUID;
    private String CNOMINEEUIDVERIFICATION;
    private String CNOMPREFIX;
    private String CNOMPROOFID;
    private String CNOMVID;
    /**
     * CNSDLMASTERPOAID, CCDSLMASTERPOAID and CPOAFLAG are separate fields. Setting one does not
     * affect the others.
     */
    private String CNSDLMASTERPOAID;
    /**
     * COCCUPATION and COTHEROCCUPATION are public while COCCUPATIONDESC is private. They are
     * stored independently.
     */
    public String COCCUPATION;
    private String COCCUPATIONDESC;
    private String CORGPERSONIPV;
    public String COTHERNATIONALITY;
    public String COTHEROCCUPATION;
    /**
     * The two match fields are Strings rather than booleans. No method here compares the name or
     * date fields to compute them, so they hold whatever was last assigned.
     */
    private String CPANDOBMATCH;
    private String CPANNAMEMATCH;
    /**
     * Public, stored as given with no case change, trimming or pattern check. A lowercase value
     * comes back lowercase.
     */
    public String CPANNUMBER;
    /**
     * Public status code paired with the private description below. The pair is not kept
     * consistent by this class.
     */
    public String CPEPSTATUS;
    private String CPEPSTATUSDESC;

    /**
     * The permanent address parts that are public mirror the correspondence set.
     * CPERMADDCOUNTRYCODE, CPERMADDRESSTYPEFLAG and CPERMADDSTATECODE among them are private.
     */
    public String CPERMADDCITY;
    public String CPERMADDCOUNTRY;
    private String CPERMADDCOUNTRYCODE;
    public String CPERMADDLINE1;
    public String CPERMADDLINE2;
    public String CPERMADDLINE3;
    public String CPERMADDPIN;
    private String CPERMADDRESSTYPEFLAG;
    public String CPERMADDSTATE;
    private String CPERMADDSTATECODE;
    /**
     * CPFRADDRESSPROOF and CPFRADDRESSPROOFREFID are public and CPFRADDRESSPROOFDESC is private.
     * Their issue and expiry dates are further down as DPFR fields.
     */
    public String CPFRADDRESSPROOF;
    private String CPFRADDRESSPROOFDESC;
    public String CPFRADDRESSPROOFREFID;
    private String CPOAFLAG;
    public  String CPREFIX;
    private String CPRIOREXPERIENCEFLAG;
    /**
     * Public code with a private description, following the same unsynchronised pattern as the
     * other code and description pairs.
     */
    public String CRESDSTATUSCODE;
    private String CRESDSTATUSDESC;
    public String CRESPHONENO;
    private String CRESTRICTOTHERDP;
    /**
     * Public String only. Setting it copies nothing between the correspondence and permanent
     * address fields; any copying has to be done by the caller.
     */
    public String CSAMEASCORRESPONDENCE;
    public String CSECONDNAME;
    private String CSELECTDP;

    /**
     * Declared apart from CANNUALINCOMEDESC at the top. In Java the declaration order of fields
     * has no effect on access, and its getter is the first one listed below.
     */
    private String CANNUALINCOME;
    /**
     * The D-prefixed fields from here on hold date or time values as plain text. Nothing checks a
     * format, and nothing checks that an expiry value follows its issue value.
     */
    private String DAPIRESPONCERECD;
    private String DAPIVERIFICATIONSTART;
    public String DAUTHORIZATIONDATE;
    /**
     * The correspondence proof dates are public, as are DDATEOFBIRTH, DAUTHORIZATIONDATE and the
     * DPFR dates. The rest of the D fields are private.
     */
    public String DCORRADDRESSPROOFEXPIRYDT;
    public String DCORRADDRESSPROOFISSUEDT;
    public String DDATEOFBIRTH;
    private String DDECLARATIONDATE;
    private String DDOCIPVDATE;
    private String DMINORDATEOFBIRTH;
    private String DNETWORTHDATE;
    private String DNMGUARDOB;
    private String DNOMINEESETUPDATE;
    public String DPFRADDRESSPROOFEXPIRYDT;
    public String DPFRADDRESSPROOFISSUEDT;
    /**
     * The N-prefixed fields hold numbers as text. For example, Integer.parseInt("3") gives 3, but
     * Integer.parseInt of null, "" or "3.5" throws NumberFormatException. Callers must guard the
     * parse.
     */
    public String NACCOUNTTYPE;
    /**
     * NBANKACTYPE is a separate field from CBANKACTYPE. Writing one leaves the other unchanged.
     */
    private String NBANKACTYPE;
    private String NEXPIRETIME;
    private String NNETWORTH;
    private String NNMGUARDIANRELATIONCODE;
    /**
     * Share percentages are text, and no range or total is enforced here. "150" and "-5" are
     * stored as readily as "50".
     */
    private String NNMGUARDIANSHAREPERCENT;
    private String NNMGUARDIANUID;
    private String NNOMINEENO;
    private String NNOMINEERELATIONCODE;
    private String NNOMINEESHAREPERCENT;
    private String NYEARSINCOMMODITIES;
    private String NYEARSINOTHERINVESTMENT;
    /**
     * Named without the C, D or N prefix used elsewhere, but handled the same way: a private
     * String with a plain getter and setter.
     */
    private String PENNYDROPFLAG;



    /**
     * The getters below each return the stored reference unchanged, with no defaulting. A field
     * never written comes back as null, so callers that display or compare values must handle
     * null.
     */
    public String getCANNUALINCOME() {
        return CANNUALINCOME;
    }

    public String getCANNUALINCOMEDESC() {
        return CANNUALINCOMEDESC;
    }

    public String getCAPIRESPONCEID() {
        return CAPIRESPONCEID;
    }

    public String getCAUTHFORFUNDSECURITIES() {
        return CAUTHFORFUNDSECURITIES;
    }

    public String getCAUTHFORINTEREXCH() {
        return CAUTHFORINTEREXCH;
    }

    /**
     * Returns the public field, so it also reflects any direct assignment to CAUTHORIZATIONTYPE
     * made without the setter.
     */
    public String getCAUTHORIZATIONTYPE() {
        return CAUTHORIZATIONTYPE;
    }

    public String getCAUTOGENERATECODE() {
        return CAUTOGENERATECODE;
    }

    /**
     * Strings are immutable, so a caller holding the returned value cannot change what is stored.
     * Only setCBANKACNUMBER can replace it.
     */
    public String getCBANKACNUMBER() {
        return CBANKACNUMBER;
    }

    public String getCBANKACTYPE() {
        return CBANKACTYPE;
    }

    public String getCBANKCODE() {
        return CBANKCODE;
    }

    public String getCBANKIFSCCODE() {
        return CBANKIFSCCODE;
    }

    public String getCBANKMICRCODE() {
        return CBANKMICRCODE;
    }

    public String getCBANKNAME() {
        return CBANKNAME;
    }

    public String getCBIOMETRICKEY() {
        return CBIOMETRICKEY;
    }

    public String getCBIOMETRICURL() {
        return CBIOMETRICURL;
    }

    public String getCBRANCHNAME() {
        return CBRANCHNAME;
    }

    public String getCBROKERAGECODE() {
        return CBROKERAGECODE;
    }

    public String getCBROKERAGEFLAG() {
        return CBROKERAGEFLAG;
    }

    public String getCBROKERAGESCHEME() {
        return CBROKERAGESCHEME;
    }

    public String getCCDSLMASTERPOAID() {
        return CCDSLMASTERPOAID;
    }

    public String getCCHQPRINTNAME() {
        return CCHQPRINTNAME;
    }

    public String getCCITYOFBIRTH() {
        return CCITYOFBIRTH;
    }

    /**
     * Returns only what was assigned to CCLIENTNAME. It is not assembled from the first, second or
     * last name fields.
     */
    public String getCCLIENTNAME() {
        return CCLIENTNAME;
    }

    public String getCCLIENTSTATUS() {
        return CCLIENTSTATUS;
    }

    public String getCCOMMODITYFIRM() {
        return CCOMMODITYFIRM;
    }

    public String getCCOMMODITYFLAG() {
        return CCOMMODITYFLAG;
    }

    public String getCCONSENTFORESIGN() {
        return CCONSENTFORESIGN;
    }

    public String getCCONSENTLINE() {
        return CCONSENTLINE;
    }

    public String getCCORRADDRESSPROOF() {
        return CCORRADDRESSPROOF;
    }

    public String getCCORRADDRESSPROOFDESC() {
        return CCORRADDRESSPROOFDESC;
    }

    /**
     * Returns the public reference-id field directly. Because of that, the value may have been set
     * by either route.
     */
    public String getCCORRADDRESSREFID() {
        return CCORRADDRESSREFID;
    }

    public String getCCORRCOUNTRYCODE() {
        return CCORRCOUNTRYCODE;
    }

    public String getCCORRESADDRESSTYPEFLAG() {
        return CCORRESADDRESSTYPEFLAG;
    }

    /**
     * Like the other correspondence address getters, this returns its own public field alone.
     * Getting a full address means reading each part and joining them in the caller.
     */
    public String getCCORRSADDCITY() {
        return CCORRSADDCITY;
    }

    public String getCCORRSADDCOUNTRY() {
        return CCORRSADDCOUNTRY;
    }

    public String getCCORRSADDLINE1() {
        return CCORRSADDLINE1;
    }

    public String getCCORRSADDLINE2() {
        return CCORRSADDLINE2;
    }

    public String getCCORRSADDLINE3() {
        return CCORRSADDLINE3;
    }

    public String getCCORRSADDPIN() {
        return CCORRSADDPIN;
    }

    public String getCCORRSADDSTATE() {
        return CCORRSADDSTATE;
    }

    public String getCCORRSTATECODE() {
        return CCORRSTATECODE;
    }

    public String getCCURRENCYFLAG() {
        return CCURRENCYFLAG;
    }

    public String getCCUSTOMEREDUCATION() {
        return CCUSTOMEREDUCATION;
    }

    public String getCCUSTOMEREDUCATIONCODE() {
        return CCUSTOMEREDUCATIONCODE;
    }

    public String getCDECLARATIONPLACE() {
        return CDECLARATIONPLACE;
    }

    public String getCDEFAULTBANK() {
        return CDEFAULTBANK;
    }

    public String getCDIGILOCKERSTATUS() {
        return CDIGILOCKERSTATUS;
    }

    public String getCDOCIPVCODE() {
        return CDOCIPVCODE;
    }

    public String getCDOCSUBMISSIONCODE() {
        return CDOCSUBMISSIONCODE;
    }

    public String getCDOCSUBMISSIONDESC() {
        return CDOCSUBMISSIONDESC;
    }

    public String getCDPCODE() {
        return CDPCODE;
    }

    public String getCDPID() {
        return CDPID;
    }

    public String getCDPSELECTION() {
        return CDPSELECTION;
    }

    public String getCECONFIRMATION() {
        return CECONFIRMATION;
    }

    public String getCEDUCATION() {
        return CEDUCATION;
    }

    public String getCEKYCSERVICEURL() {
        return CEKYCSERVICEURL;
    }

    public String getCEMAILCC() {
        return CEMAILCC;
    }

    public String getCEMAILFAMILY() {
        return CEMAILFAMILY;
    }

    public String getCEMAILFAMILYPERNAME() {
        return CEMAILFAMILYPERNAME;
    }

    public String getCEMAILID() {
        return CEMAILID;
    }

    public String getCEMAILTO() {
        return CEMAILTO;
    }

    public String getCEQUITYFIRM() {
        return CEQUITYFIRM;
    }

    public String getCEQUITYFLAG() {
        return CEQUITYFLAG;
    }

    public String getCESIGNAPP() {
        return CESIGNAPP;
    }

    public String getCESIGNEDSTATUS() {
        return CESIGNEDSTATUS;
    }

    public String getCESIGNREASONNEW() {
        return CESIGNREASONNEW;
    }

    public String getCESIGNREASONREKYC() {
        return CESIGNREASONREKYC;
    }

    public String getCESIGNSTAMPLOCATION() {
        return CESIGNSTAMPLOCATION;
    }

    public String getCESIGNURL() {
        return CESIGNURL;
    }

    public String getCEXISTINGDPFLAG() {
        return CEXISTINGDPFLAG;
    }

    public String getCFATHERSPOUSEDESC() {
        return CFATHERSPOUSEDESC;
    }

    public String getCFATHERSPOUSEFLAG() {
        return CFATHERSPOUSEFLAG;
    }

    public String getCFATHERSPOUSENAME() {
        return CFATHERSPOUSENAME;
    }

    public String getCFATHERSPOUSEPREFIX() {
        return CFATHERSPOUSEPREFIX;
    }

    public String getCFIRMNUMBER() {
        return CFIRMNUMBER;
    }

    public String getCFIRSTNAME() {
        return CFIRSTNAME;
    }

    public String getCFORMCODE() {
        return CFORMCODE;
    }

    public String getCFUTUREOPTIONFLAG() {
        return CFUTUREOPTIONFLAG;
    }

    /**
     * Returns the gender code only. The matching description comes from getCGENDERDESC and may be
     * stale if only one of the two was updated.
     */
    public String getCGENDER() {
        return CGENDER;
    }

    public String getCGENDERDESC() {
        return CGENDERDESC;
    }

    public String getCGSTNUMBER() {
        return CGSTNUMBER;
    }

    public String getCHELPEMAIL() {
        return CHELPEMAIL;
    }

    public String getCHELPMOBILE() {
        return CHELPMOBILE;
    }

    public String getCINSTAACCOUNT() {
        return CINSTAACCOUNT;
    }

    public String getCINTRODUCERCODE() {
        return CINTRODUCERCODE;
    }

    public String getCINTRODUCERCODE1() {
        return CINTRODUCERCODE1;
    }

    public String getCINTRODUCERNAME() {
        return CINTRODUCERNAME;
    }

    public String getCIPVPERSONDESIGNATION() {
        return CIPVPERSONDESIGNATION;
    }

    public String getCISKRAVERIFIED() {
        return CISKRAVERIFIED;
    }

    public String getCISUSCITIZEN() {
        return CISUSCITIZEN;
    }

    public String getCKRAPDFEXPORT() {
        return CKRAPDFEXPORT;
    }

    public String getCKRARESPONSE() {
        return CKRARESPONSE;
    }

    public String getCKYCCHANGE() {
        return CKYCCHANGE;
    }

    public String getCLASTNAME() {
        return CLASTNAME;
    }

    public String getCLOCATION() {
        return CLOCATION;
    }

    public String getCMARITALSTATUS() {
        return CMARITALSTATUS;
    }

    public String getCMARITALSTATUSDESC() {
        return CMARITALSTATUSDESC;
    }

    /**
     * Returns the stored flag text, or null if never set. No age is derived from DDATEOFBIRTH or
     * DMINORDATEOFBIRTH.
     */
    public String getCMINOR() {
        return CMINOR;
    }

    public String getCMOBILEFAMILY() {
        return CMOBILEFAMILY;
    }

    public String getCMOBILEFAMILYPERNAME() {
        return CMOBILEFAMILYPERNAME;
    }

    /**
     * Returns the number exactly as stored, with any spaces, plus sign or leading zeros intact.
     */
    public String getCMOBILENUMBER() {
        return CMOBILENUMBER;
    }

    public String getCMOTHERSNAME() {
        return CMOTHERSNAME;
    }

    public String getCMUTUALFUNDFLAG() {
        return CMUTUALFUNDFLAG;
    }

    public String getCNAMEASPERPAN() {
        return CNAMEASPERPAN;
    }

    public String getCNAMEASPERRESPONCE() {
        return CNAMEASPERRESPONCE;
    }

    public String getCNAMEOFPERSONDOINGIPV() {
        return CNAMEOFPERSONDOINGIPV;
    }

    public String getCNATIONALITY() {
        return CNATIONALITY;
    }

    public String getCNATIONALITYDESC() {
        return CNATIONALITYDESC;
    }

    public String getCNEWDPOPENFLAG() {
        return CNEWDPOPENFLAG;
    }

    public String getCNMGUARDIANADDRESS1() {
        return CNMGUARDIANADDRESS1;
    }

    public String getCNMGUARDIANADDRESS2() {
        return CNMGUARDIANADDRESS2;
    }

    public String getCNMGUARDIANADDRESS3() {
        return CNMGUARDIANADDRESS3;
    }

    public String getCNMGUARDIANCITY() {
        return CNMGUARDIANCITY;
    }

    public String getCNMGUARDIANCOUNTRY() {
        return CNMGUARDIANCOUNTRY;
    }

    public String getCNMGUARDIANEMAIL() {
        return CNMGUARDIANEMAIL;
    }

    public String getCNMGUARDIANFIRSTNAME() {
        return CNMGUARDIANFIRSTNAME;
    }

    public String getCNMGUARDIANLASTNAME() {
        return CNMGUARDIANLASTNAME;
    }

    public String getCNMGUARDIANMIDDLENAME() {
        return CNMGUARDIANMIDDLENAME;
    }

    public String getCNMGUARDIANPAN() {
        return CNMGUARDIANPAN;
    }

    public String getCNMGUARDIANPHONE() {
        return CNMGUARDIANPHONE;
    }

    public String getCNMGUARDIANPIN() {
        return CNMGUARDIANPIN;
    }

    public String getCNMGUARDIANRELATIONSHIP() {
        return CNMGUARDIANRELATIONSHIP;
    }

    public String getCNMGUARDIANRESIDUALCODE() {
        return CNMGUARDIANRESIDUALCODE;
    }

    public String getCNMGUARDIANSTATE() {
        return CNMGUARDIANSTATE;
    }

    public String getCNMGUARDIANUIDVERIFICATION() {
        return CNMGUARDIANUIDVERIFICATION;
    }

    public String getCNMGUARPREFIX() {
        return CNMGUARPREFIX;
    }

    public String getCNMGUARVID() {
        return CNMGUARVID;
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

    public String getCNOMINEECODE() {
        return CNOMINEECODE;
    }

    public String getCNOMINEECOUNTRY() {
        return CNOMINEECOUNTRY;
    }

    public String getCNOMINEEDESC() {
        return CNOMINEEDESC;
    }

    public String getCNOMINEEEMAIL() {
        return CNOMINEEEMAIL;
    }

    public String getCNOMINEELASTNAME() {
        return CNOMINEELASTNAME;
    }

    public String getCNOMINEEMIDDLENAME() {
        return CNOMINEEMIDDLENAME;
    }

    public String getCNOMINEENAME() {
        return CNOMINEENAME;
    }

    public String getCNOMINEEPAN() {
        return CNOMINEEPAN;
    }

    public String getCNOMINEEPHONE() {
        return CNOMINEEPHONE;
    }

    public String getCNOMINEEPIN() {
        return CNOMINEEPIN;
    }

    public String getCNOMINEERELATIONSHIP() {
        return CNOMINEERELATIONSHIP;
    }

    public String getCNOMINEERESIDUALCODE() {
        return CNOMINEERESIDUALCODE;
    }

    public String getCNOMINEESTATE() {
        return CNOMINEESTATE;
    }

    public String getCNOMINEEUID() {
        return CNOMINEEUID;
    }

    public String getCNOMINEEUIDVERIFICATION() {
        return CNOMINEEUIDVERIFICATION;
    }

    public String getCNOMPREFIX() {
        return CNOMPREFIX;
    }

    public String getCNOMPROOFID() {
        return CNOMPROOFID;
    }

    public String getCNOMVID() {
        return CNOMVID;
    }

    public String getCNSDLMASTERPOAID() {
        return CNSDLMASTERPOAID;
    }

    public String getCOCCUPATION() {
        return COCCUPATION;
    }

    public String getCOCCUPATIONDESC() {
        return COCCUPATIONDESC;
    }

    public String getCORGPERSONIPV() {
        return CORGPERSONIPV;
    }

    public String getCOTHERNATIONALITY() {
        return COTHERNATIONALITY;
    }

    public String getCOTHEROCCUPATION() {
        return COTHEROCCUPATION;
    }

    public String getCPANDOBMATCH() {
        return CPANDOBMATCH;
    }

    public String getCPANNAMEMATCH() {
        return CPANNAMEMATCH;
    }

    /**
     * Returns the value as stored, without masking or case normalisation.
     */
    public String getCPANNUMBER() {
        return CPANNUMBER;
    }

    public String getCPEPSTATUS() {
        return CPEPSTATUS;
    }

    public String getCPEPSTATUSDESC() {
        return CPEPSTATUSDESC;
    }

    public String getCPERMADDCITY() {
        return CPERMADDCITY;
    }

    public String getCPERMADDCOUNTRY() {
        return CPERMADDCOUNTRY;
    }

    public String getCPERMADDCOUNTRYCODE() {
        return CPERMADDCOUNTRYCODE;
    }

    public String getCPERMADDLINE1() {
        return CPERMADDLINE1;
    }

    public String getCPERMADDLINE2() {
        return CPERMADDLINE2;
    }

    public String getCPERMADDLINE3() {
        return CPERMADDLINE3;
    }

    public String getCPERMADDPIN() {
        return CPERMADDPIN;
    }

    public String getCPERMADDRESSTYPEFLAG() {
        return CPERMADDRESSTYPEFLAG;
    }

    public String getCPERMADDSTATE() {
        return CPERMADDSTATE;
    }

    public String getCPERMADDSTATECODE() {
        return CPERMADDSTATECODE;
    }

    public String getCPFRADDRESSPROOF() {
        return CPFRADDRESSPROOF;
    }

    public String getCPFRADDRESSPROOFDESC() {
        return CPFRADDRESSPROOFDESC;
    }

    public String getCPFRADDRESSPROOFREFID() {
        return CPFRADDRESSPROOFREFID;
    }

    public String getCPOAFLAG() {
        return CPOAFLAG;
    }

    public String getCPREFIX() {
        return CPREFIX;
    }

    public String getCPRIOREXPERIENCEFLAG() {
        return CPRIOREXPERIENCEFLAG;
    }

    public String getCRESDSTATUSCODE() {
        return CRESDSTATUSCODE;
    }

    public String getCRESDSTATUSDESC() {
        return CRESDSTATUSDESC;
    }

    public String getCRESPHONENO() {
        return CRESPHONENO;
    }

    public String getCRESTRICTOTHERDP() {
        return CRESTRICTOTHERDP;
    }

    /**
     * Returns the flag text only. Reading it does not tell whether the two address sets actually
     * hold equal values.
     */
    public String getCSAMEASCORRESPONDENCE() {
        return CSAMEASCORRESPONDENCE;
    }

    public String getCSECONDNAME() {
        return CSECONDNAME;
    }

    public String getCSELECTDP() {
        return CSELECTDP;
    }

    public String getDAPIRESPONCERECD() {
        return DAPIRESPONCERECD;
    }

    public String getDAPIVERIFICATIONSTART() {
        return DAPIVERIFICATIONSTART;
    }

    public String getDAUTHORIZATIONDATE() {
        return DAUTHORIZATIONDATE;
    }

    public String getDCORRADDRESSPROOFEXPIRYDT() {
        return DCORRADDRESSPROOFEXPIRYDT;
    }

    public String getDCORRADDRESSPROOFISSUEDT() {
        return DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Returns the birth date as raw text. A caller needing a date object must parse it with the
     * format it expects and handle a null or unparsable value.
     */
    public String getDDATEOFBIRTH() {
        return DDATEOFBIRTH;
    }

    public String getDDECLARATIONDATE() {
        return DDECLARATIONDATE;
    }

    public String getDDOCIPVDATE() {
        return DDOCIPVDATE;
    }

    public String getDMINORDATEOFBIRTH() {
        return DMINORDATEOFBIRTH;
    }

    public String getDNETWORTHDATE() {
        return DNETWORTHDATE;
    }

    public String getDNMGUARDOB() {
        return DNMGUARDOB;
    }

    public String getDNOMINEESETUPDATE() {
        return DNOMINEESETUPDATE;
    }

    public String getDPFRADDRESSPROOFEXPIRYDT() {
        return DPFRADDRESSPROOFEXPIRYDT;
    }

    public String getDPFRADDRESSPROOFISSUEDT() {
        return DPFRADDRESSPROOFISSUEDT;
    }

    /**
     * Returns the public numeric-text field. A direct write to NACCOUNTTYPE is visible here too.
     */
    public String getNACCOUNTTYPE() {
        return NACCOUNTTYPE;
    }

    public String getNBANKACTYPE() {
        return NBANKACTYPE;
    }

    public String getNEXPIRETIME() {
        return NEXPIRETIME;
    }

    public String getNNETWORTH() {
        return NNETWORTH;
    }

    public String getNNMGUARDIANRELATIONCODE() {
        return NNMGUARDIANRELATIONCODE;
    }

    public String getNNMGUARDIANSHAREPERCENT() {
        return NNMGUARDIANSHAREPERCENT;
    }

    public String getNNMGUARDIANUID() {
        return NNMGUARDIANUID;
    }

    public String getNNOMINEENO() {
        return NNOMINEENO;
    }

    public String getNNOMINEERELATIONCODE() {
        return NNOMINEERELATIONCODE;
    }

    /**
     * Returns text, not a number. For example, summing "40" and "60" with + yields "4060" rather
     * than 100 unless each value is parsed first.
     */
    public String getNNOMINEESHAREPERCENT() {
        return NNOMINEESHAREPERCENT;
    }

    public String getNYEARSINCOMMODITIES() {
        return NYEARSINCOMMODITIES;
    }

    public String getNYEARSINOTHERINVESTMENT() {
        return NYEARSINOTHERINVESTMENT;
    }

    /**
     * Last of the getters and the only one for a field without a type prefix. It returns null
     * until setPENNYDROPFLAG is called.
     */
    public String getPENNYDROPFLAG() {
        return PENNYDROPFLAG;
    }

    /**
     * The setters below store the argument reference as given. null clears the field, an empty
     * string is kept as empty, and no trimming, case change or validation happens. Each setter
     * writes exactly one field.
     */
    public void setCANNUALINCOME(String CANNUALINCOME) {
        this.CANNUALINCOME = CANNUALINCOME;
    }

    public void setCANNUALINCOMEDESC(String CANNUALINCOMEDESC) {
        this.CANNUALINCOMEDESC = CANNUALINCOMEDESC;
    }

    public void setCAPIRESPONCEID(String CAPIRESPONCEID) {
        this.CAPIRESPONCEID = CAPIRESPONCEID;
    }

    public void setCAUTHFORFUNDSECURITIES(String CAUTHFORFUNDSECURITIES) {
        this.CAUTHFORFUNDSECURITIES = CAUTHFORFUNDSECURITIES;
    }

    public void setCAUTHFORINTEREXCH(String CAUTHFORINTEREXCH) {
        this.CAUTHFORINTEREXCH = CAUTHFORINTEREXCH;
    }

    /**
     * Writes the same public field that callers may also assign directly. The last write from
     * either route wins.
     */
    public void setCAUTHORIZATIONTYPE(String CAUTHORIZATIONTYPE) {
        this.CAUTHORIZATIONTYPE = CAUTHORIZATIONTYPE;
    }

    public void setCAUTOGENERATECODE(String CAUTOGENERATECODE) {
        this.CAUTOGENERATECODE = CAUTOGENERATECODE;
    }

    /**
     * Accepts any text, including spaces or letters. A value such as " 0012 " is stored with its
     * spaces and returned that way.
     */
    public void setCBANKACNUMBER(String CBANKACNUMBER) {
        this.CBANKACNUMBER = CBANKACNUMBER;
    }

    public void setCBANKACTYPE(String CBANKACTYPE) {
        this.CBANKACTYPE = CBANKACTYPE;
    }

    public void setCBANKCODE(String CBANKCODE) {
        this.CBANKCODE = CBANKCODE;
    }

    public void setCBANKIFSCCODE(String CBANKIFSCCODE) {
        this.CBANKIFSCCODE = CBANKIFSCCODE;
    }

    public void setCBANKMICRCODE(String CBANKMICRCODE) {
        this.CBANKMICRCODE = CBANKMICRCODE;
    }

    public void setCBANKNAME(String CBANKNAME) {
        this.CBANKNAME = CBANKNAME;
    }

    public void setCBIOMETRICKEY(String CBIOMETRICKEY) {
        this.CBIOMETRICKEY = CBIOMETRICKEY;
    }

    public void setCBIOMETRICURL(String CBIOMETRICURL) {
        this.CBIOMETRICURL = CBIOMETRICURL;
    }

    public void setCBRANCHNAME(String CBRANCHNAME) {
        this.CBRANCHNAME = CBRANCHNAME;
    }

    public void setCBROKERAGECODE(String CBROKERAGECODE) {
        this.CBROKERAGECODE = CBROKERAGECODE;
    }

    public void setCBROKERAGEFLAG(String CBROKERAGEFLAG) {
        this.CBROKERAGEFLAG = CBROKERAGEFLAG;
    }

    public void setCBROKERAGESCHEME(String CBROKERAGESCHEME) {
        this.CBROKERAGESCHEME = CBROKERAGESCHEME;
    }

    public void setCCDSLMASTERPOAID(String CCDSLMASTERPOAID) {
        this.CCDSLMASTERPOAID = CCDSLMASTERPOAID;
    }

    public void setCCHQPRINTNAME(String CCHQPRINTNAME) {
        this.CCHQPRINTNAME = CCHQPRINTNAME;
    }

    public void setCCITYOFBIRTH(String CCITYOFBIRTH) {
        this.CCITYOFBIRTH = CCITYOFBIRTH;
    }

    /**
     * Changes only CCLIENTNAME. The first, second and last name fields keep their previous values.
     */
    public void setCCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME = CCLIENTNAME;
    }

    public void setCCLIENTSTATUS(String CCLIENTSTATUS) {
        this.CCLIENTSTATUS = CCLIENTSTATUS;
    }

    public void setCCOMMODITYFIRM(String CCOMMODITYFIRM) {
        this.CCOMMODITYFIRM = CCOMMODITYFIRM;
    }

    public void setCCOMMODITYFLAG(String CCOMMODITYFLAG) {
        this.CCOMMODITYFLAG = CCOMMODITYFLAG;
    }

    public void setCCONSENTFORESIGN(String CCONSENTFORESIGN) {
        this.CCONSENTFORESIGN = CCONSENTFORESIGN;
    }

    public void setCCONSENTLINE(String CCONSENTLINE) {
        this.CCONSENTLINE = CCONSENTLINE;
    }

    /**
     * Updates only the proof code. CCORRADDRESSPROOFDESC and CCORRADDRESSREFID stay as they were,
     * so set them too when the proof changes.
     */
    public void setCCORRADDRESSPROOF(String CCORRADDRESSPROOF) {
        this.CCORRADDRESSPROOF = CCORRADDRESSPROOF;
    }

    public void setCCORRADDRESSPROOFDESC(String CCORRADDRESSPROOFDESC) {
        this.CCORRADDRESSPROOFDESC = CCORRADDRESSPROOFDESC;
    }

    public void setCCORRADDRESSREFID(String CCORRADDRESSREFID) {
        this.CCORRADDRESSREFID = CCORRADDRESSREFID;
    }

    public void setCCORRCOUNTRYCODE(String CCORRCOUNTRYCODE) {
        this.CCORRCOUNTRYCODE = CCORRCOUNTRYCODE;
    }

    public void setCCORRESADDRESSTYPEFLAG(String CCORRESADDRESSTYPEFLAG) {
        this.CCORRESADDRESSTYPEFLAG = CCORRESADDRESSTYPEFLAG;
    }

    /**
     * Each correspondence address setter writes one part only. Moving to a new address therefore
     * needs every part set, or old parts remain mixed with new ones.
     */
    public void setCCORRSADDCITY(String CCORRSADDCITY) {
        this.CCORRSADDCITY = CCORRSADDCITY;
    }

    public void setCCORRSADDCOUNTRY(String CCORRSADDCOUNTRY) {
        this.CCORRSADDCOUNTRY = CCORRSADDCOUNTRY;
    }

    public void setCCORRSADDLINE1(String CCORRSADDLINE1) {
        this.CCORRSADDLINE1 = CCORRSADDLINE1;
    }

    public void setCCORRSADDLINE2(String CCORRSADDLINE2) {
        this.CCORRSADDLINE2 = CCORRSADDLINE2;
    }

    public void setCCORRSADDLINE3(String CCORRSADDLINE3) {
        this.CCORRSADDLINE3 = CCORRSADDLINE3;
    }

    public void setCCORRSADDPIN(String CCORRSADDPIN) {
        this.CCORRSADDPIN = CCORRSADDPIN;
    }

    public void setCCORRSADDSTATE(String CCORRSADDSTATE) {
        this.CCORRSADDSTATE = CCORRSADDSTATE;
    }

    public void setCCORRSTATECODE(String CCORRSTATECODE) {
        this.CCORRSTATECODE = CCORRSTATECODE;
    }

    public void setCCURRENCYFLAG(String CCURRENCYFLAG) {
        this.CCURRENCYFLAG = CCURRENCYFLAG;
    }

    public void setCCUSTOMEREDUCATION(String CCUSTOMEREDUCATION) {
        this.CCUSTOMEREDUCATION = CCUSTOMEREDUCATION;
    }

    public void setCCUSTOMEREDUCATIONCODE(String CCUSTOMEREDUCATIONCODE) {
        this.CCUSTOMEREDUCATIONCODE = CCUSTOMEREDUCATIONCODE;
    }

    public void setCDECLARATIONPLACE(String CDECLARATIONPLACE) {
        this.CDECLARATIONPLACE = CDECLARATIONPLACE;
    }

    public void setCDEFAULTBANK(String CDEFAULTBANK) {
        this.CDEFAULTBANK = CDEFAULTBANK;
    }

    public void setCDIGILOCKERSTATUS(String CDIGILOCKERSTATUS) {
        this.CDIGILOCKERSTATUS = CDIGILOCKERSTATUS;
    }

    public void setCDOCIPVCODE(String CDOCIPVCODE) {
        this.CDOCIPVCODE = CDOCIPVCODE;
    }

    public void setCDOCSUBMISSIONCODE(String CDOCSUBMISSIONCODE) {
        this.CDOCSUBMISSIONCODE = CDOCSUBMISSIONCODE;
    }

    public void setCDOCSUBMISSIONDESC(String CDOCSUBMISSIONDESC) {
        this.CDOCSUBMISSIONDESC = CDOCSUBMISSIONDESC;
    }

    public void setCDPCODE(String CDPCODE) {
        this.CDPCODE = CDPCODE;
    }

    public void setCDPID(String CDPID) {
        this.CDPID = CDPID;
    }

    public void setCDPSELECTION(String CDPSELECTION) {
        this.CDPSELECTION = CDPSELECTION;
    }

    public void setCECONFIRMATION(String CECONFIRMATION) {
        this.CECONFIRMATION = CECONFIRMATION;
    }

    public void setCEDUCATION(String CEDUCATION) {
        this.CEDUCATION = CEDUCATION;
    }

    public void setCEKYCSERVICEURL(String CEKYCSERVICEURL) {
        this.CEKYCSERVICEURL = CEKYCSERVICEURL;
    }

    public void setCEMAILCC(String CEMAILCC) {
        this.CEMAILCC = CEMAILCC;
    }

    public void setCEMAILFAMILY(String CEMAILFAMILY) {
        this.CEMAILFAMILY = CEMAILFAMILY;
    }

    public void setCEMAILFAMILYPERNAME(String CEMAILFAMILYPERNAME) {
        this.CEMAILFAMILYPERNAME = CEMAILFAMILYPERNAME;
    }

    public void setCEMAILID(String CEMAILID) {
        this.CEMAILID = CEMAILID;
    }

    public void setCEMAILTO(String CEMAILTO) {
        this.CEMAILTO = CEMAILTO;
    }

    public void setCEQUITYFIRM(String CEQUITYFIRM) {
        this.CEQUITYFIRM = CEQUITYFIRM;
    }

    public void setCEQUITYFLAG(String CEQUITYFLAG) {
        this.CEQUITYFLAG = CEQUITYFLAG;
    }

    public void setCESIGNAPP(String CESIGNAPP) {
        this.CESIGNAPP = CESIGNAPP;
    }

    public void setCESIGNEDSTATUS(String CESIGNEDSTATUS) {
        this.CESIGNEDSTATUS = CESIGNEDSTATUS;
    }

    public void setCESIGNREASONNEW(String CESIGNREASONNEW) {
        this.CESIGNREASONNEW = CESIGNREASONNEW;
    }

    public void setCESIGNREASONREKYC(String CESIGNREASONREKYC) {
        this.CESIGNREASONREKYC = CESIGNREASONREKYC;
    }

    public void setCESIGNSTAMPLOCATION(String CESIGNSTAMPLOCATION) {
        this.CESIGNSTAMPLOCATION = CESIGNSTAMPLOCATION;
    }

    public void setCESIGNURL(String CESIGNURL) {
        this.CESIGNURL = CESIGNURL;
    }

    public void setCEXISTINGDPFLAG(String CEXISTINGDPFLAG) {
        this.CEXISTINGDPFLAG = CEXISTINGDPFLAG;
    }

    public void setCFATHERSPOUSEDESC(String CFATHERSPOUSEDESC) {
        this.CFATHERSPOUSEDESC = CFATHERSPOUSEDESC;
    }

    public void setCFATHERSPOUSEFLAG(String CFATHERSPOUSEFLAG) {
        this.CFATHERSPOUSEFLAG = CFATHERSPOUSEFLAG;
    }

    public void setCFATHERSPOUSENAME(String CFATHERSPOUSENAME) {
        this.CFATHERSPOUSENAME = CFATHERSPOUSENAME;
    }

    public void setCFATHERSPOUSEPREFIX(String CFATHERSPOUSEPREFIX) {
        this.CFATHERSPOUSEPREFIX = CFATHERSPOUSEPREFIX;
    }

    public void setCFIRMNUMBER(String CFIRMNUMBER) {
        this.CFIRMNUMBER = CFIRMNUMBER;
    }

    public void setCFIRSTNAME(String CFIRSTNAME) {
        this.CFIRSTNAME = CFIRSTNAME;
    }

    public void setCFORMCODE(String CFORMCODE) {
        this.CFORMCODE = CFORMCODE;
    }

    public void setCFUTUREOPTIONFLAG(String CFUTUREOPTIONFLAG) {
        this.CFUTUREOPTIONFLAG = CFUTUREOPTIONFLAG;
    }

    /**
     * Leaves CGENDERDESC unchanged. Call setCGENDERDESC as well if both must describe the same
     * value.
     */
    public void setCGENDER(String CGENDER) {
        this.CGENDER = CGENDER;
    }

    public void setCGENDERDESC(String CGENDERDESC) {
        this.CGENDERDESC = CGENDERDESC;
    }

    public void setCGSTNUMBER(String CGSTNUMBER) {
        this.CGSTNUMBER = CGSTNUMBER;
    }

    public void setCHELPEMAIL(String CHELPEMAIL) {
        this.CHELPEMAIL = CHELPEMAIL;
    }

    public void setCHELPMOBILE(String CHELPMOBILE) {
        this.CHELPMOBILE = CHELPMOBILE;
    }

    public void setCINSTAACCOUNT(String CINSTAACCOUNT) {
        this.CINSTAACCOUNT = CINSTAACCOUNT;
    }

    public void setCINTRODUCERCODE(String CINTRODUCERCODE) {
        this.CINTRODUCERCODE = CINTRODUCERCODE;
    }

    public void setCINTRODUCERCODE1(String CINTRODUCERCODE1) {
        this.CINTRODUCERCODE1 = CINTRODUCERCODE1;
    }

    public void setCINTRODUCERNAME(String CINTRODUCERNAME) {
        this.CINTRODUCERNAME = CINTRODUCERNAME;
    }

    public void setCIPVPERSONDESIGNATION(String CIPVPERSONDESIGNATION) {
        this.CIPVPERSONDESIGNATION = CIPVPERSONDESIGNATION;
    }

    public void setCISKRAVERIFIED(String CISKRAVERIFIED) {
        this.CISKRAVERIFIED = CISKRAVERIFIED;
    }

    public void setCISUSCITIZEN(String CISUSCITIZEN) {
        this.CISUSCITIZEN = CISUSCITIZEN;
    }

    public void setCKRAPDFEXPORT(String CKRAPDFEXPORT) {
        this.CKRAPDFEXPORT = CKRAPDFEXPORT;
    }

    public void setCKRARESPONSE(String CKRARESPONSE) {
        this.CKRARESPONSE = CKRARESPONSE;
    }

    public void setCKYCCHANGE(String CKYCCHANGE) {
        this.CKYCCHANGE = CKYCCHANGE;
    }

    public void setCLASTNAME(String CLASTNAME) {
        this.CLASTNAME = CLASTNAME;
    }

    public void setCLOCATION(String CLOCATION) {
        this.CLOCATION = CLOCATION;
    }

    public void setCMARITALSTATUS(String CMARITALSTATUS) {
        this.CMARITALSTATUS = CMARITALSTATUS;
    }

    public void setCMARITALSTATUSDESC(String CMARITALSTATUSDESC) {
        this.CMARITALSTATUSDESC = CMARITALSTATUSDESC;
    }

    /**
     * Writes the flag only. The guardian fields and DMINORDATEOFBIRTH are neither filled nor
     * cleared.
     */
    public void setCMINOR(String CMINOR) {
        this.CMINOR = CMINOR;
    }

    public void setCMOBILEFAMILY(String CMOBILEFAMILY) {
        this.CMOBILEFAMILY = CMOBILEFAMILY;
    }

    public void setCMOBILEFAMILYPERNAME(String CMOBILEFAMILYPERNAME) {
        this.CMOBILEFAMILYPERNAME = CMOBILEFAMILYPERNAME;
    }

    public void setCMOBILENUMBER(String CMOBILENUMBER) {
        this.CMOBILENUMBER = CMOBILENUMBER;
    }

    public void setCMOTHERSNAME(String CMOTHERSNAME) {
        this.CMOTHERSNAME = CMOTHERSNAME;
    }

    public void setCMUTUALFUNDFLAG(String CMUTUALFUNDFLAG) {
        this.CMUTUALFUNDFLAG = CMUTUALFUNDFLAG;
    }

    public void setCNAMEASPERPAN(String CNAMEASPERPAN) {
        this.CNAMEASPERPAN = CNAMEASPERPAN;
    }

    public void setCNAMEASPERRESPONCE(String CNAMEASPERRESPONCE) {
        this.CNAMEASPERRESPONCE = CNAMEASPERRESPONCE;
    }

    public void setCNAMEOFPERSONDOINGIPV(String CNAMEOFPERSONDOINGIPV) {
        this.CNAMEOFPERSONDOINGIPV = CNAMEOFPERSONDOINGIPV;
    }

    public void setCNATIONALITY(String CNATIONALITY) {
        this.CNATIONALITY = CNATIONALITY;
    }

    public void setCNATIONALITYDESC(String CNATIONALITYDESC) {
        this.CNATIONALITYDESC = CNATIONALITYDESC;
    }

    public void setCNEWDPOPENFLAG(String CNEWDPOPENFLAG) {
        this.CNEWDPOPENFLAG = CNEWDPOPENFLAG;
    }

    public void setCNMGUARDIANADDRESS1(String CNMGUARDIANADDRESS1) {
        this.CNMGUARDIANADDRESS1 = CNMGUARDIANADDRESS1;
    }

    public void setCNMGUARDIANADDRESS2(String CNMGUARDIANADDRESS2) {
        this.CNMGUARDIANADDRESS2 = CNMGUARDIANADDRESS2;
    }

    public void setCNMGUARDIANADDRESS3(String CNMGUARDIANADDRESS3) {
        this.CNMGUARDIANADDRESS3 = CNMGUARDIANADDRESS3;
    }

    public void setCNMGUARDIANCITY(String CNMGUARDIANCITY) {
        this.CNMGUARDIANCITY = CNMGUARDIANCITY;
    }

    public void setCNMGUARDIANCOUNTRY(String CNMGUARDIANCOUNTRY) {
        this.CNMGUARDIANCOUNTRY = CNMGUARDIANCOUNTRY;
    }

    public void setCNMGUARDIANEMAIL(String CNMGUARDIANEMAIL) {
        this.CNMGUARDIANEMAIL = CNMGUARDIANEMAIL;
    }

    public void setCNMGUARDIANFIRSTNAME(String CNMGUARDIANFIRSTNAME) {
        this.CNMGUARDIANFIRSTNAME = CNMGUARDIANFIRSTNAME;
    }

    public void setCNMGUARDIANLASTNAME(String CNMGUARDIANLASTNAME) {
        this.CNMGUARDIANLASTNAME = CNMGUARDIANLASTNAME;
    }

    public void setCNMGUARDIANMIDDLENAME(String CNMGUARDIANMIDDLENAME) {
        this.CNMGUARDIANMIDDLENAME = CNMGUARDIANMIDDLENAME;
    }

    public void setCNMGUARDIANPAN(String CNMGUARDIANPAN) {
        this.CNMGUARDIANPAN = CNMGUARDIANPAN;
    }

    public void setCNMGUARDIANPHONE(String CNMGUARDIANPHONE) {
        this.CNMGUARDIANPHONE = CNMGUARDIANPHONE;
    }

    public void setCNMGUARDIANPIN(String CNMGUARDIANPIN) {
        this.CNMGUARDIANPIN = CNMGUARDIANPIN;
    }

    public void setCNMGUARDIANRELATIONSHIP(String CNMGUARDIANRELATIONSHIP) {
        this.CNMGUARDIANRELATIONSHIP = CNMGUARDIANRELATIONSHIP;
    }

    public void setCNMGUARDIANRESIDUALCODE(String CNMGUARDIANRESIDUALCODE) {
        this.CNMGUARDIANRESIDUALCODE = CNMGUARDIANRESIDUALCODE;
    }

    public void setCNMGUARDIANSTATE(String CNMGUARDIANSTATE) {
        this.CNMGUARDIANSTATE = CNMGUARDIANSTATE;
    }

    public void setCNMGUARDIANUIDVERIFICATION(String CNMGUARDIANUIDVERIFICATION) {
        this.CNMGUARDIANUIDVERIFICATION = CNMGUARDIANUIDVERIFICATION;
    }

    public void setCNMGUARPREFIX(String CNMGUARPREFIX) {
        this.CNMGUARPREFIX = CNMGUARPREFIX;
    }

    public void setCNMGUARVID(String CNMGUARVID) {
        this.CNMGUARVID = CNMGUARVID;
    }

    public void setCNOMINEEADDRESS1(String CNOMINEEADDRESS1) {
        this.CNOMINEEADDRESS1 = CNOMINEEADDRESS1;
    }

    public void setCNOMINEEADDRESS2(String CNOMINEEADDRESS2) {
        this.CNOMINEEADDRESS2 = CNOMINEEADDRESS2;
    }

    public void setCNOMINEEADDRESS3(String CNOMINEEADDRESS3) {
        this.CNOMINEEADDRESS3 = CNOMINEEADDRESS3;
    }

    public void setCNOMINEECITY(String CNOMINEECITY) {
        this.CNOMINEECITY = CNOMINEECITY;
    }

    public void setCNOMINEECODE(String CNOMINEECODE) {
        this.CNOMINEECODE = CNOMINEECODE;
    }

    public void setCNOMINEECOUNTRY(String CNOMINEECOUNTRY) {
        this.CNOMINEECOUNTRY = CNOMINEECOUNTRY;
    }

    public void setCNOMINEEDESC(String CNOMINEEDESC) {
        this.CNOMINEEDESC = CNOMINEEDESC;
    }

    public void setCNOMINEEEMAIL(String CNOMINEEEMAIL) {
        this.CNOMINEEEMAIL = CNOMINEEEMAIL;
    }

    public void setCNOMINEELASTNAME(String CNOMINEELASTNAME) {
        this.CNOMINEELASTNAME = CNOMINEELASTNAME;
    }

    public void setCNOMINEEMIDDLENAME(String CNOMINEEMIDDLENAME) {
        this.CNOMINEEMIDDLENAME = CNOMINEEMIDDLENAME;
    }

    /**
     * Overwrites any earlier nominee name on this instance. There is one slot per field, not a
     * list.
     */
    public void setCNOMINEENAME(String CNOMINEENAME) {
        this.CNOMINEENAME = CNOMINEENAME;
    }

    public void setCNOMINEEPAN(String CNOMINEEPAN) {
        this.CNOMINEEPAN = CNOMINEEPAN;
    }

    public void setCNOMINEEPHONE(String CNOMINEEPHONE) {
        this.CNOMINEEPHONE = CNOMINEEPHONE;
    }

    public void setCNOMINEEPIN(String CNOMINEEPIN) {
        this.CNOMINEEPIN = CNOMINEEPIN;
    }

    public void setCNOMINEERELATIONSHIP(String CNOMINEERELATIONSHIP) {
        this.CNOMINEERELATIONSHIP = CNOMINEERELATIONSHIP;
    }

    public void setCNOMINEERESIDUALCODE(String CNOMINEERESIDUALCODE) {
        this.CNOMINEERESIDUALCODE = CNOMINEERESIDUALCODE;
    }

    public void setCNOMINEESTATE(String CNOMINEESTATE) {
        this.CNOMINEESTATE = CNOMINEESTATE;
    }

    public void setCNOMINEEUID(String CNOMINEEUID) {
        this.CNOMINEEUID = CNOMINEEUID;
    }

    public void setCNOMINEEUIDVERIFICATION(String CNOMINEEUIDVERIFICATION) {
        this.CNOMINEEUIDVERIFICATION = CNOMINEEUIDVERIFICATION;
    }

    public void setCNOMPREFIX(String CNOMPREFIX) {
        this.CNOMPREFIX = CNOMPREFIX;
    }

    public void setCNOMPROOFID(String CNOMPROOFID) {
        this.CNOMPROOFID = CNOMPROOFID;
    }

    public void setCNOMVID(String CNOMVID) {
        this.CNOMVID = CNOMVID;
    }

    public void setCNSDLMASTERPOAID(String CNSDLMASTERPOAID) {
        this.CNSDLMASTERPOAID = CNSDLMASTERPOAID;
    }

    public void setCOCCUPATION(String COCCUPATION) {
        this.COCCUPATION = COCCUPATION;
    }

    public void setCOCCUPATIONDESC(String COCCUPATIONDESC) {
        this.COCCUPATIONDESC = COCCUPATIONDESC;
    }

    public void setCORGPERSONIPV(String CORGPERSONIPV) {
        this.CORGPERSONIPV = CORGPERSONIPV;
    }

    public void setCOTHERNATIONALITY(String COTHERNATIONALITY) {
        this.COTHERNATIONALITY = COTHERNATIONALITY;
    }

    public void setCOTHEROCCUPATION(String COTHEROCCUPATION) {
        this.COTHEROCCUPATION = COTHEROCCUPATION;
    }

    public void setCPANDOBMATCH(String CPANDOBMATCH) {
        this.CPANDOBMATCH = CPANDOBMATCH;
    }

    public void setCPANNAMEMATCH(String CPANNAMEMATCH) {
        this.CPANNAMEMATCH = CPANNAMEMATCH;
    }

    /**
     * Stores the value without uppercasing or checking length, so a lowercase or short value is
     * kept as given.
     */
    public void setCPANNUMBER(String CPANNUMBER) {
        this.CPANNUMBER = CPANNUMBER;
    }

    public void setCPEPSTATUS(String CPEPSTATUS) {
        this.CPEPSTATUS = CPEPSTATUS;
    }

    public void setCPEPSTATUSDESC(String CPEPSTATUSDESC) {
        this.CPEPSTATUSDESC = CPEPSTATUSDESC;
    }

    public void setCPERMADDCITY(String CPERMADDCITY) {
        this.CPERMADDCITY = CPERMADDCITY;
    }

    public void setCPERMADDCOUNTRY(String CPERMADDCOUNTRY) {
        this.CPERMADDCOUNTRY = CPERMADDCOUNTRY;
    }

    public void setCPERMADDCOUNTRYCODE(String CPERMADDCOUNTRYCODE) {
        this.CPERMADDCOUNTRYCODE = CPERMADDCOUNTRYCODE;
    }

    public void setCPERMADDLINE1(String CPERMADDLINE1) {
        this.CPERMADDLINE1 = CPERMADDLINE1;
    }

    public void setCPERMADDLINE2(String CPERMADDLINE2) {
        this.CPERMADDLINE2 = CPERMADDLINE2;
    }

    public void setCPERMADDLINE3(String CPERMADDLINE3) {
        this.CPERMADDLINE3 = CPERMADDLINE3;
    }

    public void setCPERMADDPIN(String CPERMADDPIN) {
        this.CPERMADDPIN = CPERMADDPIN;
    }

    public void setCPERMADDRESSTYPEFLAG(String CPERMADDRESSTYPEFLAG) {
        this.CPERMADDRESSTYPEFLAG = CPERMADDRESSTYPEFLAG;
    }

    public void setCPERMADDSTATE(String CPERMADDSTATE) {
        this.CPERMADDSTATE = CPERMADDSTATE;
    }

    public void setCPERMADDSTATECODE(String CPERMADDSTATECODE) {
        this.CPERMADDSTATECODE = CPERMADDSTATECODE;
    }

    public void setCPFRADDRESSPROOF(String CPFRADDRESSPROOF) {
        this.CPFRADDRESSPROOF = CPFRADDRESSPROOF;
    }

    public void setCPFRADDRESSPROOFDESC(String CPFRADDRESSPROOFDESC) {
        this.CPFRADDRESSPROOFDESC = CPFRADDRESSPROOFDESC;
    }

    public void setCPFRADDRESSPROOFREFID(String CPFRADDRESSPROOFREFID) {
        this.CPFRADDRESSPROOFREFID = CPFRADDRESSPROOFREFID;
    }

    public void setCPOAFLAG(String CPOAFLAG) {
        this.CPOAFLAG = CPOAFLAG;
    }

    public void setCPREFIX(String CPREFIX) {
        this.CPREFIX = CPREFIX;
    }

    public void setCPRIOREXPERIENCEFLAG(String CPRIOREXPERIENCEFLAG) {
        this.CPRIOREXPERIENCEFLAG = CPRIOREXPERIENCEFLAG;
    }

    public void setCRESDSTATUSCODE(String CRESDSTATUSCODE) {
        this.CRESDSTATUSCODE = CRESDSTATUSCODE;
    }

    public void setCRESDSTATUSDESC(String CRESDSTATUSDESC) {
        this.CRESDSTATUSDESC = CRESDSTATUSDESC;
    }

    public void setCRESPHONENO(String CRESPHONENO) {
        this.CRESPHONENO = CRESPHONENO;
    }

    public void setCRESTRICTOTHERDP(String CRESTRICTOTHERDP) {
        this.CRESTRICTOTHERDP = CRESTRICTOTHERDP;
    }

    /**
     * Stores only the flag. The permanent and correspondence address fields are left exactly as
     * they were.
     */
    public void setCSAMEASCORRESPONDENCE(String CSAMEASCORRESPONDENCE) {
        this.CSAMEASCORRESPONDENCE = CSAMEASCORRESPONDENCE;
    }

    public void setCSECONDNAME(String CSECONDNAME) {
        this.CSECONDNAME = CSECONDNAME;
    }

    public void setCSELECTDP(String CSELECTDP) {
        this.CSELECTDP = CSELECTDP;
    }

    public void setDAPIRESPONCERECD(String DAPIRESPONCERECD) {
        this.DAPIRESPONCERECD = DAPIRESPONCERECD;
    }

    public void setDAPIVERIFICATIONSTART(String DAPIVERIFICATIONSTART) {
        this.DAPIVERIFICATIONSTART = DAPIVERIFICATIONSTART;
    }

    public void setDAUTHORIZATIONDATE(String DAUTHORIZATIONDATE) {
        this.DAUTHORIZATIONDATE = DAUTHORIZATIONDATE;
    }

    /**
     * Accepts any text for the expiry value and does not compare it with DCORRADDRESSPROOFISSUEDT.
     */
    public void setDCORRADDRESSPROOFEXPIRYDT(String DCORRADDRESSPROOFEXPIRYDT) {
        this.DCORRADDRESSPROOFEXPIRYDT = DCORRADDRESSPROOFEXPIRYDT;
    }

    public void setDCORRADDRESSPROOFISSUEDT(String DCORRADDRESSPROOFISSUEDT) {
        this.DCORRADDRESSPROOFISSUEDT = DCORRADDRESSPROOFISSUEDT;
    }

    /**
     * Accepts any text, so an empty string, null or a value in any date format is stored as is.
     */
    public void setDDATEOFBIRTH(String DDATEOFBIRTH) {
        this.DDATEOFBIRTH = DDATEOFBIRTH;
    }

    public void setDDECLARATIONDATE(String DDECLARATIONDATE) {
        this.DDECLARATIONDATE = DDECLARATIONDATE;
    }

    public void setDDOCIPVDATE(String DDOCIPVDATE) {
        this.DDOCIPVDATE = DDOCIPVDATE;
    }

    public void setDMINORDATEOFBIRTH(String DMINORDATEOFBIRTH) {
        this.DMINORDATEOFBIRTH = DMINORDATEOFBIRTH;
    }

    public void setDNETWORTHDATE(String DNETWORTHDATE) {
        this.DNETWORTHDATE = DNETWORTHDATE;
    }

    public void setDNMGUARDOB(String DNMGUARDOB) {
        this.DNMGUARDOB = DNMGUARDOB;
    }

    public void setDNOMINEESETUPDATE(String DNOMINEESETUPDATE) {
        this.DNOMINEESETUPDATE = DNOMINEESETUPDATE;
    }

    public void setDPFRADDRESSPROOFEXPIRYDT(String DPFRADDRESSPROOFEXPIRYDT) {
        this.DPFRADDRESSPROOFEXPIRYDT = DPFRADDRESSPROOFEXPIRYDT;
    }

    public void setDPFRADDRESSPROOFISSUEDT(String DPFRADDRESSPROOFISSUEDT) {
        this.DPFRADDRESSPROOFISSUEDT = DPFRADDRESSPROOFISSUEDT;
    }

    public void setNACCOUNTTYPE(String NACCOUNTTYPE) {
        this.NACCOUNTTYPE = NACCOUNTTYPE;
    }

    public void setNBANKACTYPE(String NBANKACTYPE) {
        this.NBANKACTYPE = NBANKACTYPE;
    }

    public void setNEXPIRETIME(String NEXPIRETIME) {
        this.NEXPIRETIME = NEXPIRETIME;
    }

    public void setNNETWORTH(String NNETWORTH) {
        this.NNETWORTH = NNETWORTH;
    }

    public void setNNMGUARDIANRELATIONCODE(String NNMGUARDIANRELATIONCODE) {
        this.NNMGUARDIANRELATIONCODE = NNMGUARDIANRELATIONCODE;
    }

    public void setNNMGUARDIANSHAREPERCENT(String NNMGUARDIANSHAREPERCENT) {
        this.NNMGUARDIANSHAREPERCENT = NNMGUARDIANSHAREPERCENT;
    }

    public void setNNMGUARDIANUID(String NNMGUARDIANUID) {
        this.NNMGUARDIANUID = NNMGUARDIANUID;
    }

    public void setNNOMINEENO(String NNOMINEENO) {
        this.NNOMINEENO = NNOMINEENO;
    }

    public void setNNOMINEERELATIONCODE(String NNOMINEERELATIONCODE) {
        this.NNOMINEERELATIONCODE = NNOMINEERELATIONCODE;
    }

    /**
     * Stores the percentage as text. No range check is made, and no total is formed with
     * NNMGUARDIANSHAREPERCENT or across instances.
     */
    public void setNNOMINEESHAREPERCENT(String NNOMINEESHAREPERCENT) {
        this.NNOMINEESHAREPERCENT = NNOMINEESHAREPERCENT;
    }

    public void setNYEARSINCOMMODITIES(String NYEARSINCOMMODITIES) {
        this.NYEARSINCOMMODITIES = NYEARSINCOMMODITIES;
    }

    public void setNYEARSINOTHERINVESTMENT(String NYEARSINOTHERINVESTMENT) {
        this.NYEARSINOTHERINVESTMENT = NYEARSINOTHERINVESTMENT;
    }

    /**
     * Last setter. Like the others, it replaces the stored reference, and passing null resets the
     * field to its initial state.
     */
    public void setPENNYDROPFLAG(String PENNYDROPFLAG) {
        this.PENNYDROPFLAG = PENNYDROPFLAG;
    }
}
