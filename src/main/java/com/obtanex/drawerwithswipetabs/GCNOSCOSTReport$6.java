/*
 * Text watcher that, after each edit, lower-cases the whole text of report.searchBox and passes it
 * to report.adapter.filter. Any exception is caught inside afterTextChanged.
 */
package com.obtanex.drawerwithswipetabs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class GCNOSCOSTReport$6
    implements TextWatcher
{

    public final GCNOSCOSTReport report;

    public GCNOSCOSTReport$6(GCNOSCOSTReport gcnoscostreport)
    {
        report = gcnoscostreport;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        try
        {
            // Lower-casing uses the default locale, so results vary by device; in Turkish, for
            // example, "I" becomes dotless "ı".
            String s = report.searchBox.getText().toString().toLowerCase(Locale.getDefault());
            report.adapter.filter(s);
        }
        catch (Exception exception)
        {
            exception.getMessage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (charsequence.toString().equals("") ) {
        }
    }
}
