/*
 * Feeds a list view with GCNOS entries, one row each, and narrows the list by search text on
 * script code or short name. The caller's list is what the view shows: filter clears it, refills
 * it from a copy taken at construction, then asks for a redraw. getView reuses rows via a holder
 * in the view tag, alternates backgrounds in dark mode, and fills code, net quantity, average,
 * market rate and short name. The profit or loss cell's background shows its sign.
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

public class CustAdaGCNOS  extends BaseAdapter {

    private final int colors[] = new int[] {0xAA000000, 0xAA5F5F5F};

    public final Activity activity;

    /**
     * The caller's list, rewritten in place by filter.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Copy of all entries taken at construction; each filter call starts from it.
     */
    private ArrayList<GCNOS> arraylist;
    private int selectedIndex;

    public CustAdaGCNOS(Activity activity, List<GCNOS> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(items);
    }

    /**
     * Lowercases the query with the default locale; an empty query restores every stored entry,
     * otherwise only entries whose script code or short name satisfies AppUtils.matchesQuery are
     * kept, in stored order.
     */
    public void filter(String textLength) {
        //Set the parameter passed as lowercase
        textLength = textLength.toLowerCase(Locale.getDefault());
        items.clear();
        if (textLength.length()==0) {
            items.addAll(arraylist);
        }
        else{
      for (GCNOS cc:arraylist) {
                // Keep entries whose script code or short name matches the search text
                if((AppUtils.matchesQuery(cc.getGCscrpCode(),textLength)) || (AppUtils.matchesQuery(cc.getGCCShortScript(),textLength))){
                    items.add(cc);
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return  items.size(); }

    @Override
    public Object getItem(int position) { return items.get(position); }

    /**
     * Returns the first index of an equal entry, so duplicates share one id.
     */
    @Override
    public long getItemId(int position) { return items.indexOf(getItem(position)); }

    public class ViewHolder {
        public TextView codeView;
        public TextView netQtyView;
        public TextView avgView;
        public TextView mktRateView;
        public TextView profitLossView;
        public TextView detailView;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // Inflates a new row and stores its holder in the tag only when no row is free for reuse.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.ld_gcnos_rows, null);

            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.lblGCScrCd);
            holder.netQtyView = (TextView) convertView.findViewById(R.id.lblGCNetQty);
            holder.avgView = (TextView) convertView.findViewById(R.id.lblGCAvg);
            holder.mktRateView = (TextView) convertView.findViewById(R.id.lblGCMktRt);
            holder.profitLossView = (TextView) convertView.findViewById(R.id.lblGCPLSS);
            holder.detailView = (TextView) convertView.findViewById(R.id.GCDetail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Dark mode alternates grey odd rows and black even rows; light mode paints every row
        // white.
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
        GCNOS item = (GCNOS) getItem(position);
        holder.codeView.setText(item.getGCscrpCode());

        // Shows the net quantity and average, where the cost card shows the outstanding ones.
        holder.netQtyView.setText(item.getGCNetQty());

        holder.avgView.setText(item.getGCAvg());

        holder.mktRateView.setText(item.getGCMktRt());

        // Profit or loss must be numeric text, or parseDouble throws out of getView. Negative
        // values get a red background and zero or positive ones green, so "0.00" shows on green.
        if (Double.valueOf(Double.parseDouble(item.getGCProLoss())) < 0) {
            holder.profitLossView.setText(item.getGCProLoss());
            holder.profitLossView.setBackgroundResource(R.color.red);
        } else {
            holder.profitLossView.setText(item.getGCProLoss());
            holder.profitLossView.setBackgroundResource(R.color.green);
        }

        holder.detailView.setText(item.getGCCShortScript());

        return convertView;
    }
    /**
     * Stores the index and asks the list to redraw.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
