/*
 * Binds a list of InvestGetset rows into two-line list items. The first line joins the scrip code,
 * scrip name and buy/sell side. The second line shows the entry price range, the target and the
 * return percentage. The list view calls getCount and getView, and getView reads the row at each
 * position straight from the caller's list.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the investment idea and trading call tabs. Written from its callers: it is built with the screen and the row list, it shows
 * one row per item.
 */
public class CustAdaInvevestIdea extends BaseAdapter {

    public final Activity activity;
    /**
     * Held by reference, not copied, so every count and row read goes to the caller's list. Edits
     * the caller makes there appear once the adapter is told its data changed.
     */
    public final List items;

    public CustAdaInvevestIdea(Activity activity, List items) {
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
        // The position doubles as the id, so an id stays stable only while rows keep their places.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to hand over; a recycled row already
        // carries both text views and is simply refilled.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The cast assumes every item is an InvestGetset; an item of any other type throws
        // ClassCastException here.
        InvestGetset row = (InvestGetset) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.get_ScripCode()) + " " + String.valueOf(row.get_ScripName()) + " " + String.valueOf(row.get_BuyOrSell()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Entry " + String.valueOf(row.get_StartEntryPrice()) + "  "
                + "to " + String.valueOf(row.get_EndEntryPrice()) + "  "
                + "Target " + String.valueOf(row.get_TragetPrice()) + "  "
                + "Return % " + String.valueOf(row.get_ReturnPercentage()));
        return convertView;
    }
}
