package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Worker that fetches the states of one country and hands them to the guardian state parser.
 */
class EKYCNomineeTab1$10$1 implements Runnable {
    public final EKYCNomineeTab1$10 parent;
    public final String PopupCountry;

    public EKYCNomineeTab1$10$1(EKYCNomineeTab1$10 parent, String PopupCountry) {
        this.parent = parent;
        this.PopupCountry = PopupCountry;
    }

    @Override
    public void run() {
        String serviceCallresult = parent.nomineeTabObj.lookups.ServiceCallState(PopupCountry);
        if (!serviceCallresult.isEmpty()) {
            // The reply is split on '~' and only its second field is parsed; an empty reply parses
            // nothing and only hides the progress bar.
            String[] serviceCallresultStringTokenizer = serviceCallresult.split("\\~");
            parent.nomineeTabObj.jsonParsingGuardianState(serviceCallresultStringTokenizer[1]);
        } else {
            parent.nomineeTabObj.progressBar.post(() -> parent.nomineeTabObj.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
