/*
 * Binds StockM rows into two-line list items. The scrip name goes on top, with total stock, POA
 * stock, market value, haircut and collateral stock below. Rows are read from the caller's list by
 * position, and recycled row views are refilled instead of inflating new ones. setSelectedIndex
 * keeps a position and asks the list to redraw.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the stock detail tab. Written from its callers: it is built with the screen and the row list, it shows
 * one row per item.
 */
public class CustAdaStockM extends BaseAdapter {

    public final Activity activity;
    /**
     * Held by reference; the adapter never copies or changes it, so it always shows the caller's
     * current contents once notified.
     */
    public final List items;
    private int selectedIndex = -1;

    public CustAdaStockM(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    /** Remembers the tapped row and rebinds the list. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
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
            // The platform two-line layout supplies the text1 and text2 views that are written
            // below.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The cast assumes every item is a StockM.
        StockM row = (StockM) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(row.getScripName()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Total " + String.valueOf(row.gettotalstk()) + "  "
                + "POA " + String.valueOf(row.getPoaStk()) + "  "
                + "Value " + String.valueOf(row.getMkVal()) + "  "
                + "Haircut " + String.valueOf(row.getHairCut()) + "  "
                + "Collateral " + String.valueOf(row.getCollaStk()));
        return convertView;
    }
}
