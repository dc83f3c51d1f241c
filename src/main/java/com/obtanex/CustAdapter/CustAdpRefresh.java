/*
 * Lists tender offer request rows, each a HashMap read with BuySellOption's keys, in
 * tender_offer_row with an editable pickup field. Each edit writes its row position and trimmed
 * text to the shared Constants.RowValue and Constants.PickupValue, and keeps the raw text in
 * pickupTexts. The field's tag tells the watcher which position the view now shows.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.BuySellOption;
import com.obtanex.drawerwithswipetabs.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the tender offer request details: each row is a map keyed by BuySellOption's column
 * names (client, scrip, stock available, requested, status), with the pickup entry whose row and
 * value BuySellOption's Save reads (Constants.RowValue, Constants.PickupValue). Written from its callers.
 */
public class CustAdpRefresh extends BaseAdapter {

    public final Activity activity;
    public final List items;
    /**
     * Pickup text per list position, so typed text survives view recycling; nothing in this class
     * removes entries.
     */
    private final HashMap<Integer, String> pickupTexts = new HashMap<>();

    public CustAdpRefresh(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tender_offer_row, parent, false);
            final EditText pickup = convertView.findViewById(R.id.txtPickup);
            // Attached once per inflated view, the watcher stays with it through recycling and
            // learns its current row only from the field's tag.
            pickup.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null tag marks getView's own setText, and returning keeps that refill from
                    // overwriting the shared values or the saved text.
                    if (pickup.getTag() == null) {
                        return;
                    }
                    // Only the last edit is held: typing in row 2 then row 5 leaves RowValue at 5.
                    Constants.RowValue = (Integer) pickup.getTag();
                    Constants.PickupValue = s.toString().trim();
                    // Stored untrimmed, so the field shows back exactly what was typed.
                    pickupTexts.put((Integer) pickup.getTag(), s.toString());
                }
            });
        }
        EditText pickupField = convertView.findViewById(R.id.txtPickup);
        // The tag is cleared first so the watcher ignores the setText below, then set to the new
        // position. Later typing is then credited to this row, not to the row the recycled view
        // showed before.
        pickupField.setTag(null);
        String savedPickup = pickupTexts.get(position);
        // An empty string clears text left from the previous row.
        pickupField.setText(savedPickup == null ? "" : savedPickup);
        pickupField.setTag(position);
        HashMap row = (HashMap) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.get(BuySellOption.CLIENTCODE) + " " + row.get(BuySellOption.SCRIPCODE) + " " + row.get(BuySellOption.CSTATUS));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Available " + row.get(BuySellOption.STOCKAVL) + "  Requested " + row.get(BuySellOption.REQUESTEDQTY)
                + "  Pickup " + row.get(BuySellOption.OFFERQTY));
        return convertView;
    }
}
