/*
 * Binds PoOpenValGetSet rows into brock_report_row views, filtered by scrip code or name. The
 * caller's list is the one shown, and filter rebuilds it in place from a snapshot taken in the
 * constructor. getView fills five text views inside a try block, so a failing getter or lookup
 * stops binding and the view is returned as far as it got.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaPoOpenVal extends BaseAdapter {

    public final Activity activity;
    /**
     * The live list, shared with the caller and changed in place by filter.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C };

    /**
     * Copied once in the constructor. Rows the caller adds to its list later are dropped by the
     * next filter call, which clears items and refills it only from this copy.
     */
    private ArrayList<PoOpenValGetSet> arraylist;

    public CustAdaPoOpenVal(Activity activity, List<PoOpenValGetSet> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<PoOpenValGetSet>();
        arraylist.addAll(items);
    }

    public void filter(String charText) {
        // A null query throws here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (PoOpenValGetSet tListF : arraylist) {
                // A row matches on scrip code or scrip name through AppUtils.matchesQuery; an
                // empty query restores every row.
                if (AppUtils.matchesQuery(tListF.get_scripCode(), charText)
                        || AppUtils.matchesQuery(tListF.get_scripName(), charText)) {
                    items.add(tListF);
                }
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
        // Equal rows share the id of the first one, since indexOf uses equals.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            final LayoutInflater inflater = activity.getLayoutInflater();

            final ViewHolder holder;

            // A new view has its holder filled once, and only a, b, c, d and e are kept in it;
            // recycled views reuse that holder.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.brock_report_row, null);

                holder = new ViewHolder();
                holder.a = (TextView) convertView
                        .findViewById(R.id.lblClientCode);
                holder.c = (TextView) convertView
                        .findViewById(R.id.lblgrossbro);
                holder.d = (TextView) convertView
                        .findViewById(R.id.lblrefamt);
                holder.e = (TextView) convertView
                        .findViewById(R.id.lblNetBrk);

                TextView h = (TextView) convertView
                        .findViewById(R.id.txtExch);
                holder.b = (TextView) convertView
                        .findViewById(R.id.txtclientName);

                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(in.torvenor.sdk.kyc.R.id.layout);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Reapplied on each bind for recycled views: dark mode alternates #525050 on odd and
            // #000000 on even positions, light mode is white.
            if (Constants.isDarkMOdeOn) {
                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#525050"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#000000"));
                }
            } else {
                if (position % 2 == 1) {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            PoOpenValGetSet listF = (PoOpenValGetSet) getItem(position);

            // Values map to holder fields as scrip code to a and name to b. Opening stock goes to
            // c (lblgrossbro), market rate to d (lblrefamt) and security amount to e (lblNetBrk).
            holder.a.setText(listF.get_scripCode());
            holder.c.setText(listF.get_openStk());
            holder.b.setText(listF.get_scripName());
            holder.d.setText(listF.get_MktRate());
            holder.e.setText(listF.get_secAmt());
        } catch (Exception e) {
            // Exceptions end binding here, and the view is still returned.
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Stores the index and requests a redraw.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;
        public TextView e;
    }

}
