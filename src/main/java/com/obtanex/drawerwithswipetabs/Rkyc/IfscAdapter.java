package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Result list of the IFSC search. Written from its caller (RkycIFSC): one row per branch (IFSC and
 * bank, then the RTGS address); filter narrows the caller's own list in place to the rows whose
 * IFSC, bank, MICR or address contains the text, so a tapped position indexes that list.
 */
public class IfscAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<RkycIfscGetSet> items;
    private final ArrayList<RkycIfscGetSet> allItems;

    public IfscAdapter(Context context, ArrayList<RkycIfscGetSet> items) {
        this.context = context;
        this.items = items;
        this.allItems = new ArrayList<>(items);
    }

    public void filter(String text) {
        items.clear();
        for (RkycIfscGetSet row : allItems) {
            String all = (row.getCIFSCCODE() + " " + row.getCBANKNAME() + " " + row.getCMICRCODE() + " "
                    + row.getCRTGSADDRESS()).toLowerCase(Locale.getDefault());
            if (text.isEmpty() || all.contains(text.toLowerCase(Locale.getDefault()))) {
                items.add(row);
            }
        }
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RkycIfscGetSet row = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row.getCIFSCCODE() + "  " + row.getCBANKNAME());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(row.getCRTGSADDRESS());
        return convertView;
    }
}
