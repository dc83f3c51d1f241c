/*
 * Feeds a list of holding cards, one per GCNOS entry, and narrows it by search text on script code
 * or short name. Filtering clears the caller's list, rebuilds it from a copy taken at
 * construction, then tells the view to redraw. getView reuses cards via a holder in the view tag.
 * It fills code, outstanding quantity and average, market rate and short name, plus three profit
 * or loss figures whose sign picks red or green. Unlike the other adapters, no alternating row
 * background is set.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGCCost  extends BaseAdapter {

    private final int colors[] = new int[] {0xAA000000, 0xAA5F5F5F};

    public final Activity activity;

    /**
     * The caller's list, cleared and refilled in place by filter.
     */
    public final List items;

    private int selectedColor = Color.parseColor("#525050");
    /**
     * Full copy of the entries from construction; filter always rebuilds from it.
     */
    private ArrayList<GCNOS> arraylist;
    private int selectedIndex;

    public CustAdaGCCost(Activity activity, List<GCNOS> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(items);
    }

    /**
     * Lowercases the query with the default locale and keeps each stored entry whose script code
     * or short name satisfies AppUtils.matchesQuery. A null query throws at toLowerCase.
     */
    public void filter(String textLength) {
        //Set the parameter passed as lowercase
        textLength = textLength.toLowerCase(Locale.getDefault());
        items.clear();
        // An empty query restores every stored entry.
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

    /**
     * Caches the card's text views and both status buttons for reuse.
     */
    public class ViewHolder {
        public TextView codeView;
        public TextView netQtyView;
        public TextView avgView;
        public TextView mktRateView;
        public TextView profitLossView;
        public TextView detailView;
        public TextView realisedPlView;
        public TextView overallPlView;
        public Button statusRButton;
        public Button statusBButton;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;

        // Inflates the card and stores its holder only when no view is offered for reuse.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.gccostcard, null);

            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.lblGCScrCdCO);
            holder.netQtyView = (TextView) convertView.findViewById(R.id.lblGCNetQtyCO);
            holder.avgView = (TextView) convertView.findViewById(R.id.lblGCAvgCO);
            holder.mktRateView = (TextView) convertView.findViewById(R.id.lblGCMktRtCO);
            holder.profitLossView = (TextView) convertView.findViewById(R.id.lblGCPLSSCO);
            holder.detailView = (TextView) convertView.findViewById(R.id.GCDetailCO);
            holder.realisedPlView = (TextView) convertView.findViewById(R.id.RPl);
            holder.overallPlView = (TextView) convertView.findViewById(R.id.OpL);
            holder.statusRButton = (Button) convertView.findViewById(R.id.statusR);
            holder.statusBButton = (Button) convertView.findViewById(R.id.statusB);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GCNOS item = (GCNOS) getItem(position);
        holder.codeView.setText(item.getGCscrpCode());

        // Quantity and average come from the outstanding fields, unlike the GCNOS list, which
        // shows the net quantity and average.
        holder.netQtyView.setText(item.get_osQty());

        holder.avgView.setText(item.get_osAvg());

        holder.mktRateView.setText(item.getGCMktRt());

        // Each profit or loss value must be numeric text, or parseDouble throws out of getView. A
        // negative value is drawn in red and zero or positive in green, so "-12.50" is red and "0"
        // is green.
        if (Double.valueOf(Double.parseDouble(item.getGCProLoss())) < 0) {
            holder.profitLossView.setText(item.getGCProLoss());
            holder.profitLossView.setTextColor(Color.parseColor("#FC3B49"));
        } else {
            holder.profitLossView.setTextColor(Color.parseColor("#128020"));
            holder.profitLossView.setText(item.getGCProLoss());
        }
        // The overall figure also colours both status buttons, red when negative and green
        // otherwise.
        if (Double.valueOf(Double.parseDouble(item.get_OverAllpLss())) < 0) {
            holder.overallPlView.setTextColor(Color.parseColor("#FC3B49"));
            holder.overallPlView.setText(item.get_OverAllpLss());
            holder.statusBButton.setBackgroundResource(R.color.red);
            holder.statusRButton.setBackgroundResource(R.color.red);

        } else {
            holder.overallPlView.setTextColor(Color.parseColor("#128020"));
            holder.overallPlView.setText(item.get_OverAllpLss());
            holder.statusBButton.setBackgroundResource(R.color.green);
            holder.statusRButton.setBackgroundResource(R.color.green);


        }

        // The realised figure is coloured the same way but leaves the status buttons alone.
        if (Double.valueOf(Double.parseDouble(item.get_RealpLss())) < 0) {
            holder.realisedPlView.setTextColor(Color.parseColor("#FC3B49"));
            holder.realisedPlView.setText(item.get_RealpLss());

        } else {
            holder.realisedPlView.setTextColor(Color.parseColor("#128020"));
            holder.realisedPlView.setText(item.get_RealpLss());


        }
        holder.realisedPlView.setText(item.get_RealpLss());
        holder.detailView.setText(item.getGCCShortScript());

        return convertView;
    }

    /**
     * Stores the index and triggers a redraw.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
