/*
 * Feeds a list view with NDS rows and narrows them by a text query. The caller's list is the live
 * list that getCount, getItem and getView read. The constructor copies it into a snapshot, and
 * filter rebuilds the live list from that snapshot, so only rows present at construction can come
 * back. getView reuses recycled views through a tag holder and shades rows by
 * Constants.isDarkMOdeOn. It also tints price and type by the type's suffix and colours the
 * profit/loss cell by its sign.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaNDS  extends BaseAdapter {

    public final Activity activity;
    /**
     * Held by reference, not copied: filter clears and refills this same list, so the caller sees
     * the filtered contents too.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    private int selectedIndex;
    private final int[] colors = new int[] { 0xAA000000, 0xAA5F5F5F };

    /**
     * Snapshot of all rows taken in the constructor; filter reads from it and never changes it.
     */
    private ArrayList<NDS> arraylist;

    public CustAdaNDS(Activity activity, List<NDS> items) {
        DecimalFormat df = new DecimalFormat("#.00");
        this.activity = activity;
        this.items = items;
        // -1 means no row has been selected.
        selectedIndex = -1;
        arraylist = new ArrayList<NDS>();
        arraylist.addAll(items);
    }

    public void filter(String charText) {
        // Lowercasing uses the device locale; a null query throws NullPointerException here,
        // before the live list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // An empty query restores every snapshot row in snapshot order.
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (NDS tListF : arraylist) {
                // A row is kept when AppUtils.matchesQuery accepts either its script code or its
                // short script against the lowered query; kept rows stay in snapshot order.
                if (AppUtils.matchesQuery(tListF.getscrpCode(), charText)
                        || AppUtils.matchesQuery(tListF.getCShortScript(), charText)) {
                    items.add(tListF);
                }
            }
        }
        // Tells the attached list view to re-read the count and rows after the in-place change.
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
        // indexOf matches by equals, so a row that equals an earlier one reports the earlier
        // position; e.g. equal rows at 1 and 4 both give id 1.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        final ViewHolder holder;

        // A fresh view is inflated, its seven text views are looked up once, and they are stored
        // as the tag; a recycled view gives them back through getTag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.ld_nds_rows, null);

            holder = new ViewHolder();
            holder.a = (TextView) convertView
                    .findViewById(R.id.lblNDScrCd);
            holder.b = (TextView) convertView
                    .findViewById(R.id.lblNDPrice);
            holder.c = (TextView) convertView
                    .findViewById(R.id.lblNDQt);
            holder.d = (TextView) convertView
                    .findViewById(R.id.lblNDNetQty);
            holder.e = (TextView) convertView
                    .findViewById(R.id.lblNDAvg);
            holder.f = (TextView) convertView
                    .findViewById(R.id.lblNDPLSS);
            holder.g = (TextView) convertView
                    .findViewById(R.id.NDDetail);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Backgrounds are set on every bind because recycled views keep the previous row's colour.
        // In dark mode odd positions get #525050 and even ones #000000, so position 3 is #525050;
        // light mode is white for both.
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
        NDS listF = (NDS) getItem(position);

        // Handle TextView and display string from your list
        holder.a.setText(listF.getscrpCode());

        // The type text is trimmed before the suffix test, so "CO " still counts. CO rows get
        // #FF00DF, PO rows #00B300, and any other type falls back to white or black text by mode.
        if (listF.getOt().trim().endsWith("CO")) {
            holder.b.setText(listF.getPrice());
            holder.c.setText(listF.getOt());
            holder.b.setTextColor(Color.parseColor("#FF00DF"));
            holder.c.setTextColor(Color.parseColor("#FF00DF"));
        } else if (listF.getOt().trim().endsWith("PO")) {

            holder.b.setText(listF.getPrice());
            holder.c.setText(listF.getOt());
            holder.b.setTextColor(Color.parseColor("#00B300"));
            holder.c.setTextColor(Color.parseColor("#00B300"));
        } else {
            if (Constants.isDarkMOdeOn) {
                holder.b.setText(listF.getPrice());
                holder.c.setText(listF.getOt());
                holder.b.setTextColor(Color.parseColor("#FFFFFF"));
                holder.c.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.b.setText(listF.getPrice());
                holder.c.setText(listF.getOt());
                holder.b.setTextColor(Color.parseColor("#000000"));
                holder.c.setTextColor(Color.parseColor("#000000"));
            }
        }



        holder.d.setText(listF.getNetQty());
        holder.e.setText(listF.getAvg());

        // The profit/loss string is parsed as a double, so a non-numeric or null value throws out
        // of getView. "-12.5" gets the red background, while "0" or "8.4" get the green one.
        if (Double.parseDouble(listF.getProLoss()) < 0) {

            holder.f.setText(listF.getProLoss());
            holder.f.setBackgroundResource(R.color.red);
            holder.f.setPadding(5, 5, 5, 5);
            holder.f.setCompoundDrawablePadding(10);
        } else if (Double.parseDouble(listF.getProLoss()) >= 0) {
            holder.f.setText(listF.getProLoss());
            holder.f.setBackgroundResource(R.color.green);
            holder.f.setPadding(5, 5, 5, 5);
            holder.f.setCompoundDrawablePadding(10);
        } else {
            holder.f.setText(listF.getProLoss());
            holder.f.setBackgroundResource(R.drawable.green);
            holder.f.setPadding(5, 5, 5, 5);
            holder.f.setCompoundDrawablePadding(10);
        }

        holder.g.setText(listF.getCShortScript());

        return convertView;
    }

    /**
     * Stores the index and asks the list view to redraw.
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
        public TextView g;
    }

}
