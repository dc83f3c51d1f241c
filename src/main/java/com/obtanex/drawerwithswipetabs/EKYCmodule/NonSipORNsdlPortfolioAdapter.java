package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Holds the row flag EKycUploadDocFragment hands to EkycDocsListAdapter; only that member is used.
 */
public class NonSipORNsdlPortfolioAdapter {
    public static final int FLAG_SHOW = 1;
}
