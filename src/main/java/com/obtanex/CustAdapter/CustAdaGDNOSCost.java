/*
 * Lists GDNOS positions with cost details: order type, outstanding quantity and average, and three
 * profit-or-loss figures, one of which also colors two status buttons. The constructor snapshots
 * the caller's list. filter clears that caller list, refills it from the snapshot with the entries
 * whose short script or script code match, and notifies the view. getView inflates one fixed row
 * layout, keeps its views in a ViewHolder tag, and rebinds all text and colors on each call.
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

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGDNOSCost extends BaseAdapter {




    /**
     * Caches the row's views, including both status buttons, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder
    {
        public TextView scripCode,price,quantity,outQty,outAvg,profitLoss,overallProfitLoss,realProfitLoss,shortScriptDetail;
        public Button redStatusButton,blueStatusButton;

    }
    private int selectedColor = Color.parseColor("#525050");
    // Colors
    private final int[] colors = new int[] {
            0xAA000000, 0xAA5F5F5F
    };
    /**
     * Records copied at construction. Later changes to the caller's list are lost the next time
     * filter runs.
     */
    private ArrayList<GDNOS> arraylist;

    public final Activity activity;
    /**
     * The same list object the caller passed in. filter clears and refills it, and getCount and
     * getItem read it.
     */
    public final List items;
    private int selectedIndex;

    public CustAdaGDNOSCost(Activity activity, List<GDNOS> items) {
        new DecimalFormat("#.00");
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GDNOS>();
        this.arraylist.addAll(items);


    }
   /**
    * An empty query restores every snapshot entry. Otherwise an entry is kept if
    * AppUtils.matchesQuery accepts its short script, or failing that its script code.
    * notifyDataSetChanged then redraws the list.
    */
   public void filter(String charText)
    {

        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        }
        else {
            for (GDNOS wp : arraylist)
            {
                if (AppUtils.matchesQuery(wp.getCShortScript(), charText)|| AppUtils.matchesQuery(wp.getscrpCode(), charText))
                {
                    items.add(wp);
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
     * Returns the first index of an equal element, which differs from position only when the list
     * holds equal entries.
     */
    public long getItemId(int position) {
        return items.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Only a missing convertView is inflated; recycled rows take their holder from the tag.
        if (convertView == null) {

                convertView = inflater.inflate(R.layout.ld_gdnos_cost_rows, null);


            holder = new ViewHolder();
            holder.scripCode     =  convertView.findViewById(R.id.lblGDCScrCd);
            holder.price     =  convertView.findViewById(R.id.lblGDCPrice);
            holder.quantity =  (TextView) convertView.findViewById(R.id.lblGDCQt);
            holder.outQty =  (TextView) convertView.findViewById(R.id.lblGDCOutQty);
            holder.outAvg =  (TextView) convertView.findViewById(R.id.lblGDCOutAvg);
            holder.profitLoss =  (TextView) convertView.findViewById(R.id.lblGDCPLSS);
            holder.overallProfitLoss =  (TextView) convertView.findViewById(R.id.OpL);
            holder.realProfitLoss =  (TextView) convertView.findViewById(R.id.RPl);
            holder.shortScriptDetail =  (TextView) convertView.findViewById(R.id.GDDetailCO);
            holder.redStatusButton =  (Button) convertView.findViewById(R.id.statusR);
            holder.blueStatusButton =  (Button) convertView.findViewById(R.id.statusB);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GDNOS item = (GDNOS) getItem(position);

        holder.scripCode.setText(item.getscrpCode());
       // The trimmed order type is checked for a CO suffix first, then PO, and otherwise gets the
       // dark or light theme color. Each branch sets both the text and the color, so no color
       // carries over from a recycled row.
       if (item.getOt().trim().endsWith("CO"))
        {
            holder.price.setText(item.getPrice());
            holder.quantity.setText(item.getOt());
            holder.price.setTextColor(Color.parseColor("#FF00DF"));
            holder.quantity.setTextColor(Color.parseColor("#FF00DF"));
        }
        else if (item.getOt().trim().endsWith("PO"))
        {
            holder.price.setText(item.getPrice());
            holder.quantity.setText(item.getOt());
            holder.price.setTextColor(Color.parseColor("#00B300"));
            holder.quantity.setTextColor(Color.parseColor("#00B300"));

        }
        else {
           if (Constants.isDarkMOdeOn){
                holder.price.setText(item.getPrice());
                holder.quantity.setText(item.getOt());
                holder.price.setTextColor(Color.parseColor("#FFFFFF"));
                holder.quantity.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.price.setText(item.getPrice());
                    holder.quantity.setText(item.getOt());
                    holder.price.setTextColor(Color.parseColor("#000000"));
                    holder.quantity.setTextColor(Color.parseColor("#000000"));
                }
        }

        holder.outQty.setText(item.get_outQty());
           holder.outAvg.setText(item.get_outAvg());

        // The P/L string goes through Double.parseDouble, so a non-numeric or null value throws
        // out of getView. "-3.10" gives the loss text color and "0" the gain color. "NaN" passes
        // neither test, so the view keeps the text and color of the row it was recycled from.
        if (Double.parseDouble( item.getProLoss()) < 0)
        {

            holder.profitLoss.setText(item.getProLoss());

            holder.profitLoss.setTextColor(Color.parseColor("#FC3B49"));

        }
        else if (Double.parseDouble( item.getProLoss()) >= 0)
        {

            holder.profitLoss.setText(item.getProLoss());
            holder.profitLoss.setTextColor(Color.parseColor("#128020"));

        }


        // The sign of the overall P/L sets both status buttons together, red below zero and green
        // otherwise, so the two buttons always match.
        if (Double.valueOf(Double.parseDouble( item.get_OverAllpLss())) < 0)
        {
            holder.overallProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            holder.overallProfitLoss.setText(item.get_OverAllpLss());

            holder.blueStatusButton.setBackgroundResource(R.color.red);
            holder.redStatusButton.setBackgroundResource(R.color.red);



        }
        else
        {
            holder.overallProfitLoss.setTextColor(Color.parseColor("#128020"));
            holder.overallProfitLoss.setText(item.get_OverAllpLss());
            holder.blueStatusButton.setBackgroundResource(R.color.green);
            holder.redStatusButton.setBackgroundResource(R.color.green);
        }
        // Real P/L is colored by its own sign alone and does not affect the buttons.
        if (Double.valueOf(Double.parseDouble( item.get_RealpLss())) < 0)
        {
            holder.realProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            holder.realProfitLoss.setText(item.get_RealpLss());


        }
        else {
            holder.realProfitLoss.setTextColor(Color.parseColor("#128020"));
            holder.realProfitLoss.setText(item.get_RealpLss());
        }

        holder.shortScriptDetail.setText(item.getCShortScript());

        return convertView;
    }


    /**
     * Saves the index, then calls notifyDataSetChanged so visible rows are rebound.
     */
    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
        notifyDataSetChanged();
    }
}
