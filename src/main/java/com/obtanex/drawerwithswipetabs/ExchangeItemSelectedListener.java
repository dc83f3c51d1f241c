/*
 * Recomputes the request fields of ShortLongTerm whenever a spinner entry is chosen, using the
 * same decision table as the submit branch of ShortLongTerm.onClick. It writes selectedExchange,
 * menuName, includeCharges, angleSelection and pendingTradesAngle on the activity, and also writes
 * Constants.shortLongMethod. Submit recomputes all of these from the current check boxes, so a
 * check box changed after choosing an entry still takes effect.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.AdapterView;

import com.obtanex.Common.Constants;

class ExchangeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ShortLongTerm activity;

    public ExchangeItemSelectedListener(ShortLongTerm activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = parent.getItemAtPosition(position).toString();
        activity.selectedExchange = selectedItem;

        // "Detailed" uses both check boxes: entProd with consolidated gives Y/950, entProd alone
        // gives Y/900, consolidated alone gives N/95, and neither gives N/9. Any other entry uses
        // only entProd (Y/910 or N/91). Change this together with ShortLongTerm.onClick.
        if (activity.selectedExchange.equals("Detailed")) {
            activity.menuName = "ShortTermLongTerm";
            Constants.shortLongMethod = "ShortTermLongTerm";
            if (activity.entProdCheckBox.isChecked()) {
                if (activity.consolidatedCheckBox.isChecked()) {
                    activity.includeCharges = "Y";
                    activity.angleSelection = "950";
                } else {
                    activity.includeCharges = "Y";
                    activity.angleSelection = "900";
                }
            } else if (activity.consolidatedCheckBox.isChecked()) {
                activity.includeCharges = "N";
                activity.angleSelection = "95";
            } else {
                activity.includeCharges = "N";
                activity.angleSelection = "9";
            }
        } else {
            activity.menuName = "SummerizedShortTermLongTerm";
            Constants.shortLongMethod = "SummerizedShortTermLongTerm";
            if (activity.entProdCheckBox.isChecked()) {
                activity.includeCharges = "Y";
                activity.angleSelection = "910";
            } else {
                activity.includeCharges = "N";
                activity.angleSelection = "91";
            }
        }

        // "1" or "0" becomes lnShowPendingTrades in the request.
        if (activity.pendingTradesCheckBox.isChecked()) {
            activity.pendingTradesAngle = "1";
        } else {
            activity.pendingTradesAngle = "0";
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing here.
    }
}
