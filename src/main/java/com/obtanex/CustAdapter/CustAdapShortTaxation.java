/*
 * Binds short- and long-term taxation rows into an Android list view. The caller's list is the
 * live data that getCount, getItem and getView read. A private copy taken at construction is the
 * source that filter refills that list from, so filtering changes the caller's list in place.
 * getView reuses recycled row views through a holder stored in the view tag. It then sets the
 * background from row parity and dark mode and copies the row's caption and four totals into the
 * labels.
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

public class CustAdapShortTaxation extends BaseAdapter {


    /**
     * The caller's own list, not a copy. filter clears and refills it, and every count and lookup
     * reads it, so the caller sees the filtered rows too.
     */
    public final List items;

    public final Activity activity;

    /**
     * Snapshot of the rows as they stood at construction. Rows the caller adds to items later are
     * not in it, so the next filter call drops them.
     */
    private ArrayList<CustShortTaxationDetSet> arraylist;

    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");

    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public CustAdapShortTaxation(Activity activity, List<CustShortTaxationDetSet> items) {
        this.activity = activity;

        this.items = items;

        // -1 means no row has been selected until setSelectedIndex stores a value.
        selectedIndex = -1;

        arraylist = new ArrayList<>();
        arraylist.addAll(items);

    }

    /**
     * Rebuilds items from the snapshot. An empty query restores every row. Otherwise a row stays
     * when AppUtils.matchesQuery returns true for its caption. A null query throws.
     */
    public void filter(String charText) {
        // A null query throws here, before items is cleared, so the list is left as it was.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (CustShortTaxationDetSet row : arraylist) {
                if (AppUtils.matchesQuery(row.getCaption(), charText)
                        || AppUtils.matchesQuery(row.getCaption(), charText)) {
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

    public long getItemId(int i) {
        // Returns the index of the first element equal to this row, which matches position only
        // while the list holds no equal rows.
        return items.indexOf(getItem(i));
    }


    private class ViewHolder {
        public TextView lblGDScrCd = null;
        public TextView lblshorTerm = null;
        public TextView lbllongTerm = null;
        public TextView lblcutOffRate = null;
        public TextView lblspecProLoss = null;
        public TextView lblscripName = null;
        public TextView lbllongTax = null;
    }
    DecimalFormat df = new DecimalFormat("#.00");
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertview == null) {


            // A new row is inflated only on the ShortLongTermReport page, and the holder lookups
            // below need that inflated view.
            if (Constants.pageName.equals("ShortLongTermReport")) {

                convertview = inflater.inflate(R.layout.ld_shortlongterm_report_row, null);
            }

            holder = new ViewHolder();
            holder.lblGDScrCd = (TextView) convertview.findViewById(R.id.lblGDScrCd);

            holder.lblshorTerm = (TextView) convertview.findViewById(R.id.lblshorTerm);
            holder.lbllongTerm = (TextView) convertview.findViewById(R.id.lbllongTerm);
            holder.lblcutOffRate = (TextView) convertview.findViewById(R.id.lblcutOffRate);
            holder.lblspecProLoss = (TextView) convertview.findViewById(R.id.lblspecProLoss);
            holder.lblscripName = (TextView) convertview.findViewById(R.id.lblscripName);
            holder.lbllongTax = (TextView) convertview.findViewById(R.id.lbllongTax);

            // Caching the holder in the tag lets a recycled view skip the seven findViewById
            // lookups on later calls.
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        try {
            // The colour is set on every call because a recycled view keeps the previous row's
            // background. In dark mode, position 3 gets #525050 and position 4 gets #000000.
            // Outside dark mode every row is #FFFFFF.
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

            // Hidden on every bind, so the row shows only the caption and four totals, whichever
            // view it reuses.
            holder.lblscripName.setVisibility(View.GONE);
            holder.lblcutOffRate.setVisibility(View.GONE);

            CustShortTaxationDetSet items = (CustShortTaxationDetSet) this.getItem(position);
            // Each value is trimmed. A null getter result throws inside the try, so the labels
            // after it keep whatever text they already had.
            holder.lblGDScrCd.setText(items.getCaption().trim());

            holder.lblshorTerm.setText(items.getTotBuyVal().trim());
            holder.lbllongTerm.setText(items.getTotSellVal().trim());
            holder.lbllongTax.setText((items.getOverGainLoss()).trim());
            holder.lblspecProLoss.setText(items.getTotGain().trim());

        } catch (Exception e) {
            e.getMessage();
        }


        return convertview;
    }


    /**
     * Stores the index and asks the list to redraw its rows.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
