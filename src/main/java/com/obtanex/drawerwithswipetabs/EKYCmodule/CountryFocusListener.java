/*
 * When the country field gains focus and holds text, shows the progress bar and starts a worker
 * thread that asks tab.lookups for states matching that text. The second tilde-separated field of
 * the reply goes to tab.jsonParsingState. On an empty or single-field reply, the listener only
 * hides the bar again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class CountryFocusListener implements View.OnFocusChangeListener {

    private final EKYCNomineeTab2 tab;

    public CountryFocusListener(EKYCNomineeTab2 ekycnomineeTab2) {
        this.tab = ekycnomineeTab2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Code to be executed when EditText gets focus
            final String s = AppUtils.textOf(tab.nomineeCountryEdit);

            // A blank field starts no lookup and leaves the progress bar as it is.
            if(!s.equals(""))
            {
                tab.progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String response=tab.lookups.ServiceCallState(s);

                        if(response.isEmpty()){
                            hideProgress();
                            return;
                        }else {
                            // Without a limit, split drops trailing empty fields, so "a~" gives
                            // one element and just hides the bar, while "a~b" passes "b".
                            final String[] array = response.split("\\~");
                            if (array.length < 2) {
                                hideProgress();
                                return;
                            }
                            tab.jsonParsingState(array[1]);
                        }
                    }
                });
                thread.start();
            }
        }
    }

    private void hideProgress() {
        // Posting through the progress bar makes the visibility change on the UI thread, although
        // this is called from the worker thread.
        tab.progressBar.post(new Runnable() {
            @Override
            public void run() {
                tab.progressBar.setVisibility(View.GONE);
            }
        });
    }

}
