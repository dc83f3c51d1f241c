/*
 * Shows GDNOS records as detail rows with quantities, rates, profit or loss and values, and lets
 * the user search them by transaction date. The constructor snapshots the caller's list, filter
 * rebuilds that caller list from the snapshot and notifies the view, and getView binds each record
 * into a recycled row through a ViewHolder. Rows reuse the GCNOS detail layout, so the transaction
 * date appears in the view with id lblGCScrCd. The heading text comes from the global family
 * settings in Constants.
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

public class CustAdaGDNOSDetails extends BaseAdapter {


    /**
     * Holds the views of one detail row, looked up once at inflation and reused through the view
     * tag.
     */
    public class ViewHolder
    {
        public TextView tranDate,netQty,avg,marketRate,profitLoss,purchaseQty,salesQty,netValueLabel,purchaseValueLabel,salesValueLabel,netValue,purchaseValue,salesValue,familyClientName;
        public LinearLayout familyLayout;

    }
    private int selectedColor = Color.parseColor("#525050");
    // Colors
    private final int[] colors = new int[] {
            0xAA000000, 0xAA5F5F5F
    };
    /**
     * Copy of the records made at construction, used by filter as the full set to search.
     */
    private ArrayList<GDNOS> arraylist;

    public final Activity activity;
    public final List items;
    private int selectedIndex;


    public CustAdaGDNOSDetails(Activity activity, List<GDNOS> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GDNOS>();
        this.arraylist.addAll(items);


    }
    /**
     * A null query throws at toLowerCase. An empty query restores all snapshot entries; otherwise
     * only entries whose transaction date AppUtils.matchesQuery accepts are put back, in snapshot
     * order.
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
                if (AppUtils.matchesQuery(wp.get_tranDate(), charText))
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
     * The id is the first index of an equal element, so equal records at positions 0 and 2 both
     * get id 0.
     */
    public long getItemId(int position) {
        return items.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if (convertView == null) {
            // Uses the same row layout as the GCNOS detail list, so both adapters depend on the
            // same view ids.
            convertView = inflater.inflate(R.layout.layout_gcnos_details_row, null);
            holder = new ViewHolder();
            holder.tranDate     =  convertView.findViewById(R.id.lblGCScrCd);
            holder.netQty =  (TextView) convertView.findViewById(R.id.lblGCNetQty);
            holder.avg =  (TextView) convertView.findViewById(R.id.lblGCAvg);
            holder.marketRate =  (TextView) convertView.findViewById(R.id.lblGCMktRt);
            holder.profitLoss =  (TextView) convertView.findViewById(R.id.lblGCPLSS);
            holder.purchaseQty =  (TextView) convertView.findViewById(R.id.lblSecond1);
            holder.salesQty =  (TextView) convertView.findViewById(R.id.lblSecond2);
            holder.netValueLabel =  (TextView) convertView.findViewById(R.id.txtlbl1);
            holder.purchaseValueLabel =  (TextView) convertView.findViewById(R.id.txtlbl2);
            holder.salesValueLabel =  (TextView) convertView.findViewById(R.id.txtlbl3);
            holder.netValue =  (TextView) convertView.findViewById(R.id.lblThird1);
            holder.purchaseValue =  (TextView) convertView.findViewById(R.id.lblThird2);
            holder.salesValue =  (TextView) convertView.findViewById(R.id.lblThird3);
            holder.familyClientName = (TextView) convertView.findViewById(R.id.lblFourth1);
            TextView familyclientcode= (TextView) convertView.findViewById(R.id.lblFourth2);
            holder.familyLayout = (LinearLayout) convertView.findViewById(R.id.inr3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GDNOS item = (GDNOS) getItem(position);

        holder.tranDate.setText(item.get_tranDate());
        holder.netQty.setText(item.getNetQty());
        holder.avg.setText(item.getAvg());
        holder.marketRate.setText(item.get_mktRate());

        // Double.parseDouble throws on non-numeric text. Only negative values are red; "0", "-0"
        // and "NaN" all show green.
        if (Double.valueOf(Double.parseDouble( item.getProLoss())) < 0)
        {
            holder.profitLoss.setText(item.getProLoss());
            holder.profitLoss.setBackgroundResource(R.color.red);



        }
        else
        {
            holder.profitLoss.setText(item.getProLoss());
            holder.profitLoss.setBackgroundResource(R.color.green);

        }

        // The raw quantity is appended to a fixed prefix, so a sale quantity of 25 shows "Sales
        // Qty :25".
        holder.purchaseQty.setText("Purchase Qty :"+item.getPurQty());
        holder.salesQty.setText("Sales Qty :"+item.getSaleQty());

        holder.netValueLabel.setText("Net Value");
        holder.purchaseValueLabel.setText("Purchase Value");
        holder.salesValueLabel.setText("Sales Value");

        holder.netValue.setText(item.getNetVal());
        holder.purchaseValue.setText(item.getPurVal());
        holder.salesValue.setText(item.getSaleVal());

        // Reset on every bind so a recycled row from a family entry does not keep showing the
        // family block.
        holder.familyLayout.setVisibility(View.GONE);

        // This check is not wrapped in try/catch, so a null Constants.FinancialType throws out of
        // getView. Tab position 2 shows the date; any other family tab shows the family code and
        // name.
        if (Constants.FinancialType.contains("family")){
            if(Constants.realFamilyTabPos == 2){
                holder.tranDate.setText(item.get_tranDate());
            }else {
                holder.tranDate.setText(item.get_FamilyClientCode());
                holder.familyLayout.setVisibility(View.VISIBLE);
                holder.familyClientName.setText(item.get_FamilyClientName());
            }
        }
        else{
            holder.tranDate.setText(item.get_tranDate());
        }

        return convertView;
    }


    /**
     * Keeps the given index and asks the list to redraw.
     */
    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
        notifyDataSetChanged();
    }
}
