/*
 * Fetches cities for the captured country and state through the tab's lookups, off the main
 * thread, after the guardian state focus listener starts it. The progress bar is reset by posting
 * to the bar's own view, because this thread must not change views directly.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab1$11$1 implements Runnable {
    public final EKYCNomineeTab1$11 parent;
    public final String PopupCountry;
    public final String PopupState;

    public EKYCNomineeTab1$11$1(EKYCNomineeTab1$11 parent, String PopupCountry, String PopupState) {
        this.parent = parent;
        this.PopupCountry = PopupCountry;
        this.PopupState = PopupState;
    }

    @Override
    public void run() {
        String serviceCallresult = parent.nomineeTabObj.lookups.ServiceCallCity(PopupCountry, PopupState);
        // An empty reply only hides the progress bar; otherwise the second '~'-separated field
        // is parsed.
        if (!serviceCallresult.isEmpty()) {
            // For a reply "A~B" the split gives ["A", "B"] and "B" is parsed, so the reply needs
            // at least one '~' for index 1 to exist.
            String[] serviceCallresultStringTokenizer = serviceCallresult.split("\\~");
            parent.nomineeTabObj.jsonParsingGuardianCity(serviceCallresultStringTokenizer[1]);
        } else {
            parent.nomineeTabObj.progressBar.post(() -> parent.nomineeTabObj.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
