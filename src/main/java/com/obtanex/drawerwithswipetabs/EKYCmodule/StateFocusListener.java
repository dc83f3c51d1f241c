/*
 * When the state field gains focus and either state or country has text, shows the progress bar
 * and starts a worker thread for a city lookup by that country and state. The second
 * tilde-separated field of the reply goes to tab.jsonParsingCity. An empty or single-field reply
 * only hides the bar again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class StateFocusListener implements View.OnFocusChangeListener {

    private final EKYCNomineeTab2 tab;

    public StateFocusListener(EKYCNomineeTab2 ekycnomineeTab2) {
        this.tab = ekycnomineeTab2;
    }

    private void hideProgress() {
        // Posting through the progress bar makes the view change on the UI thread while callers
        // are on the worker thread.
        tab.progressBar.post(new Runnable() {
            @Override
            public void run() {
                tab.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Code to be executed when EditText gets focus
            final String s = AppUtils.textOf(tab.nomineeStateEdit);
            final String s2 = AppUtils.textOf(tab.nomineeCountryEdit);

            // Either field alone is enough, so one of them may be sent as an empty string.
            if(!s.isEmpty() || !s2.isEmpty())
            {
                tab.progressBar.setVisibility(View.VISIBLE);
                Thread thread2 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Country is passed first and state second.
                        String response=tab.lookups.ServiceCallCity(s2, s);

                        if(response.isEmpty()){
                            hideProgress();
                            return;
                        }else {
                            final String[] array = response.split("\\~");
                            if (array.length < 2) {
                                hideProgress();
                                return;
                            }
                            tab.jsonParsingCity(array[1]);
                        }
                    }
                });
                thread2.start();
            }

        }
    }
}
