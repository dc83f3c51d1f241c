/*
 * Lists holdings rows, each with scrip code, scrip name, quantity, market rate and a total stock
 * value formatted to two decimals. The caller's list is the live data for count, item and view
 * calls. filter rebuilds that list in place from a snapshot copied in the constructor. getView
 * recycles rows through a holder kept in the view tag and resets the row background on each call
 * from position parity and dark mode.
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

public class CustAdapTab2 extends BaseAdapter {


    /**
     * Caller-owned list that filter clears and refills, so the caller sees the filtered rows as
     * well.
     */
    public final List items;

    public final Activity activity;

    /**
     * Copy made at construction and the only source filter reads, so rows added to items later
     * vanish on the next filter.
     */
    private ArrayList<Tab2GetSet> arraylist;

    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");

    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public CustAdapTab2(Activity activity, List<Tab2GetSet> items) {
        this.activity = activity;

        this.items = items;

        selectedIndex = -1;

        arraylist = new ArrayList<>();
        arraylist.addAll(items);

    }

    /**
     * Refills the caller's list from the copy taken at construction, after lowercasing the query
     * with the device locale. An empty query restores all rows. Otherwise a row stays when AppUtils.matchesQuery
     * returns true for its code or its name.
     */
    public void filter(String charText) {
        // A null query throws here, before items is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (Tab2GetSet row : arraylist) {
                if (AppUtils.matchesQuery(row.getscripCode(), charText)
                        || AppUtils.matchesQuery(row.getscripName(), charText)) {
                    items.add(row);
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * First index of an equal element, so it equals i only while the list holds no equal rows.
     */
    public long getItemId(int i) {
        return items.indexOf(getItem(i));
    }


    private class ViewHolder {
        public TextView lblscripCode = null;
        public TextView lblNarration = null;
        public TextView lblQuantity = null;
        public TextView lblMarketval = null;
        public TextView lblTotStk = null;
    }


    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertview == null) {


            convertview = inflater.inflate(R.layout.row_fragment_tab2, null);

            holder = new ViewHolder();
            holder.lblscripCode = (TextView) convertview.findViewById(R.id.lblscripCode);
            holder.lblNarration = (TextView) convertview.findViewById(R.id.lblNarration);
            holder.lblQuantity = (TextView) convertview.findViewById(R.id.lblQuantity);
            holder.lblMarketval = (TextView) convertview.findViewById(R.id.lblMarketval);
            holder.lblTotStk = (TextView) convertview.findViewById(R.id.lblTotStk);
            // Keeping the holder in the tag spares recycled rows the five lookups.
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // Set on each call because recycled views keep old colours. Dark mode gives #525050 on odd
        // positions and #000000 on even ones; otherwise every row is #FFFFFF.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                convertview.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertview.setBackgroundColor(Color.parseColor("#000000"));

            }
        } else {
            if (position % 2 == 1) {
                convertview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertview.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
        }

        Tab2GetSet items = (Tab2GetSet) this.getItem(position);

        // Pattern 0.00 always prints two decimals and at least one integer digit. For example,
        // 1234.5 becomes 1234.50 and 0.456 rounds to 0.46.
        DecimalFormat df = new DecimalFormat("0.00");

        holder.lblscripCode.setText(items.getscripCode());
        holder.lblMarketval.setText(items.getmrktRate());
        holder.lblQuantity.setText(items.getQuantity());

        // Not inside a try, so a non-numeric total throws NumberFormatException and a null total
        // throws NullPointerException out of getView.
        String abc = df.format(Double.parseDouble(items.getTotalStk()));

        holder.lblTotStk.setText(abc);

        // Long scrip names are cut to 35 characters
        if (items.getscripName().length() > 35) {

            // substring(0, 35) keeps indices 0 to 34, so a 40-character name shows its first 35. A
            // name of exactly 35 takes the else branch and is shown whole.
            holder.lblNarration.setText(items.getscripName().substring(0, 35));
        } else {
            holder.lblNarration.setText(items.getscripName());
        }


        return convertview;
    }

    /**
     * Stores the index and redraws the list.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
