/*
 * Shows Holding rows in nsdl_hld_rows views and filters them by ISIN code or holding detail text.
 * The live list is the caller's own list, which filter rebuilds in place from a snapshot copied in
 * the constructor. getView reuses recycled views through a tag holder. Each row copies six getter
 * values straight into its text views with no formatting.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNSDLHld extends BaseAdapter {

    public final Activity activity;
    /**
     * Shared with the caller; filter clears and refills this exact list.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };

    /**
     * Fixed copy of the rows present at construction, used as the source for every filter pass.
     */
    private ArrayList<Holding> arraylist;

    public CustAdaNSDLHld(Activity activity, List<Holding> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        arraylist = new ArrayList<Holding>();
        arraylist.addAll(items);
    }

    public void filter(String charText) {
        // A null query throws here, before the visible list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (Holding tListF : arraylist) {
                // A row stays when AppUtils.matchesQuery accepts its ISIN code or its detail text
                // against the lowered query; matches keep snapshot order, and an empty query
                // restores all rows.
                if (AppUtils.matchesQuery(tListF.getisinCode(), charText)
                        || AppUtils.matchesQuery(tListF.getHldDetail(), charText)) {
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
        // Rows that are equal by equals get the first matching position as their id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        final ViewHolder holder;

        // Inflation and the six lookups happen once per view; recycled views return the holder
        // through getTag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.nsdl_hld_rows, null);

            holder = new ViewHolder();
            holder.a = (TextView) convertView
                    .findViewById(R.id.lblNSDLHldIsinCd);
            holder.b = (TextView) convertView
                    .findViewById(R.id.lblNSDLHldHolding);
            holder.c = (TextView) convertView
                    .findViewById(R.id.lblNSDLHldQty);
            holder.d = (TextView) convertView
                    .findViewById(R.id.lblNSDLHldMktRt);
            holder.e = (TextView) convertView
                    .findViewById(R.id.lblNSDLHldMktVal);
            holder.f = (TextView) convertView
                    .findViewById(R.id.NSDLHldDetail);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Background is reapplied on every bind because views are recycled: dark mode gives
        // #525050 to odd positions and #000000 to even, light mode white to both.
        if (Constants.isDarkMOdeOn) {
            if(position%2==1){
                convertView.setBackgroundColor(Color.parseColor("#525050"));
            }
            else{
                convertView.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            if(position%2==1){
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            else{
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        Holding listF = (Holding) getItem(position);

        // Handle TextView and display string from your list
        holder.a.setText(listF.getisinCode());
        holder.b.setText(listF.getHolding());
        holder.c.setText(listF.getQty());
        holder.d.setText(listF.getMktRt());
        holder.e.setText(listF.getMktVal());
        holder.f.setText(listF.getHldDetail());

        return convertView;
    }

    /**
     * Stores the index and redraws the list.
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
        public TextView f;

    }

}
