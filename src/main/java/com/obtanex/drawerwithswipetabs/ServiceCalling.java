package com.obtanex.drawerwithswipetabs;

/**
 * Holder of the fund-transfer result flag that LDMenus reads before opening NBFCFundingMain.
 * Written from that one read only; no code in the tree sets it.
 */
public class ServiceCalling {
    public static boolean FundTransferResult;
}
