/*
 * Lists pledge rows with a quantity field each, narrowed by a text search. The caller's list is
 * the visible, filtered set, and arraylist keeps the full snapshot taken at construction. A row's
 * place in that snapshot is its index into Constants.poPledgeQuantity, so quantities stay with
 * their rows whatever the filter shows.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtanex.Common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the pledge request tab, each with its quantity field. Written from its callers: it is built with the
 * screen and the row list, the search box calls filter, and the typed quantities go to Constants.poPledgeQuantity
 * (by the row's place in the full list) and set Constants.pledgeStatus, which the save reads: true while every
 * quantity is at most the row's free quantity (NFREEQUANTITY).
 */
public class CustomPOPledgeTab1 extends BaseAdapter {

    public final Activity activity;
    public final List items;
    /**
     * Full copy taken once in the constructor; rows the caller adds later are not in it, and
     * filter drops them.
     */
    private final ArrayList<PoPledgeTab1GetSet> arraylist = new ArrayList<PoPledgeTab1GetSet>();

    public CustomPOPledgeTab1(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        arraylist.addAll(items);
        // Sets pledgeStatus from the quantities already stored, before any edit.
        checkQuantities();
    }

    /** Keeps the rows whose get_CSCRIPCODE, get_CSCRIPNAME contain the text; empty text shows every row again. */
    public void filter(String charText) {
        // Lowercased in the default locale, like the compared fields; a null argument throws
        // NullPointerException.
        charText = charText.toLowerCase(Locale.getDefault());
        // Empties the caller's own list, which must be mutable; e.g. "inf" keeps any row whose
        // code or name holds "inf" in any case.
        items.clear();
        for (PoPledgeTab1GetSet row : arraylist) {
            if (charText.length() == 0 || String.valueOf(row.get_CSCRIPCODE()).toLowerCase(Locale.getDefault()).contains(charText) || String.valueOf(row.get_CSCRIPNAME()).toLowerCase(Locale.getDefault()).contains(charText)) {
                items.add(row);
            }
        }
        notifyDataSetChanged();
    }

    private void checkQuantities() {
        boolean status = true;
        // Pairs stored quantity i with snapshot row i and stops at the shorter list, so rows
        // without a stored quantity go unchecked.
        for (int i = 0; i < arraylist.size() && i < Constants.poPledgeQuantity.size(); i++) {
            String qty = Constants.poPledgeQuantity.get(i).trim();
            try {
                // Blank quantities are skipped. With a free quantity of "100", a typed "150" sets
                // false and "100" passes.
                if (!qty.isEmpty() && Double.parseDouble(qty) > Double.parseDouble(arraylist.get(i).get_NFREEQUANTITY().trim())) {
                    status = false;
                }
            } catch (Exception e) {
                // Any parse failure, such as non-numeric text or a null free quantity, counts as
                // invalid.
                status = false;
            }
        }
        Constants.pledgeStatus = status;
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
        // A new row, with its own field and watcher, is built on every call; convertView is not
        // reused.
        LinearLayout rowView = new LinearLayout(activity);
        rowView.setOrientation(LinearLayout.VERTICAL);
        final PoPledgeTab1GetSet row = (PoPledgeTab1GetSet) getItem(position);
        // Maps the filtered position back to the snapshot. If the filter leaves snapshot rows 3
        // and 7, position 1 gives index 7; a row not found gives -1.
        final int index = arraylist.indexOf(row);
        TextView text1 = new TextView(activity);
        text1.setText(String.valueOf(row.get_CSCRIPCODE()) + " " + String.valueOf(row.get_CSCRIPNAME()));
        TextView text2 = new TextView(activity);
        text2.setText("Free " + String.valueOf(row.get_NFREEQUANTITY()) + "  "
                + "POA " + String.valueOf(row.get_NPOASTOCK()) + "  "
                + "Rate " + String.valueOf(row.get_NMARKETRATE()) + "  "
                + "Allowable " + String.valueOf(row.get_NALLOWABLE()));
        EditText qtyEdit = new EditText(activity);
        qtyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        qtyEdit.setHint("Quantity");
        // Rows past the end of the quantity list get an empty field, and their edits are not
        // stored.
        if (index >= 0 && index < Constants.poPledgeQuantity.size()) {
            qtyEdit.setText(Constants.poPledgeQuantity.get(index));
        }
        // Attached after the initial setText, so filling the field writes nothing back and runs no
        // check.
        qtyEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (index >= 0 && index < Constants.poPledgeQuantity.size()) {
                    Constants.poPledgeQuantity.set(index, s.toString());
                }
                // Runs on every change, even when nothing was stored, so the flag covers the whole
                // list.
                checkQuantities();
            }
        });
        rowView.addView(text1);
        rowView.addView(text2);
        rowView.addView(qtyEdit);
        return rowView;
    }
}
