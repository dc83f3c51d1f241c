/*
 * Shows GCNOS records as detail rows and narrows that list by a text query. The caller's list is
 * the one the view displays. The constructor copies it into a private snapshot, and filter empties
 * and refills the caller's list from that snapshot, then calls notifyDataSetChanged so the list
 * redraws. getView reuses recycled rows through a ViewHolder kept in the view tag. It fills
 * quantities, rates, profit or loss and values, then picks the heading text from the global family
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

public class CustAdaGCNOSDetails extends BaseAdapter {


        /**
         * Caches the row's child views, found once when the row is inflated, so a recycled row is
         * rebound without repeating the findViewById lookups.
         */
        public class ViewHolder
        {
            public TextView scripCode,netQty,avg,marketRate,profitLoss,purchaseQty,salesQty,netValueLabel,purchaseValueLabel,salesValueLabel,netValue,purchaseValue,salesValue,familyClientName;
            public LinearLayout familyLayout;

        }
        private int selectedColor = Color.parseColor("#525050");
        // Colors
        private final int[] colors = new int[] {
                0xAA000000, 0xAA5F5F5F
        };
        /**
         * Copy of the records taken at construction. filter always rebuilds items from this copy,
         * so entries added to the caller's list later are not in it and are dropped by the next
         * filter call.
         */
        private ArrayList<GCNOS> arraylist;

        public final Activity activity;
        /**
         * Shared with the caller and changed in place by filter. getCount, getItem and getView all
         * read it, so it must be a modifiable list.
         */
        public final List items;
        private int selectedIndex;


        public CustAdaGCNOSDetails(Activity activity, List<GCNOS> items) {
            this.activity = activity;
            this.items = items;
            this.selectedIndex = -1;
            this.arraylist = new ArrayList<GCNOS>();
            this.arraylist.addAll(items);


        }
        /**
         * A null query throws at toLowerCase. An empty query restores every snapshot entry.
         * Otherwise each entry is kept, in snapshot order, when AppUtils.matchesQuery accepts it
         * for the query.
         */
        public void filter(String charText)
        {

            // Only the query is lowercased, using the device locale. The transaction date is
            // passed to AppUtils.matchesQuery as stored.
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(arraylist);
            }
            else {
                for (GCNOS wp : arraylist)
                {
                    if (AppUtils.matchesQuery(wp.get_txnDate(), charText))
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
         * Returns the first index holding an equal element, which equals position unless the list
         * holds equal entries. With the same record at positions 1 and 3, position 3 gets id 1.
         */
        public long getItemId(int position) {
            return items.indexOf(getItem(position));
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // A new row is inflated only when no recycled view is offered. The holder is then
            // stored in the tag so later calls read it back with getTag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_gcnos_details_row, null);
                holder = new ViewHolder();
                holder.scripCode     =  convertView.findViewById(R.id.lblGCScrCd);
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
            // The client code written below is replaced by the date or the family code once the
            // Constants check in the try block succeeds. It stays only if that check throws.
            GCNOS item = (GCNOS) getItem(position);

            holder.scripCode.setText(item.get_clientCode());
            holder.netQty.setText(item.getGCNetQty());
            holder.avg.setText(item.getGCAvg());
            holder.marketRate.setText(item.getGCMktRt());

            // The P/L text must parse as a double, or a NumberFormatException leaves getView. Only
            // values below zero get the red background, so "-12.5" is red while "0.00", "-0" and
            // "NaN" all fall to green.
            if (Double.valueOf(Double.parseDouble( item.getGCProLoss())) < 0)
            {
                holder.profitLoss.setText(item.getGCProLoss());
                holder.profitLoss.setBackgroundResource(R.color.red);



            }
            else
            {
                holder.profitLoss.setText(item.getGCProLoss());
                holder.profitLoss.setBackgroundResource(R.color.green);

            }

            // Each quantity line joins a fixed prefix to the raw value, so a purchase quantity of
            // 40 shows "Purchase Qty :40".
            holder.purchaseQty.setText("Purchase Qty :"+item.getGCPurQty());
            holder.salesQty.setText("Sales Qty :"+item.getGCSaleQty());

            holder.netValueLabel.setText("Net Value");
            holder.purchaseValueLabel.setText("Purchase Value");
            holder.salesValueLabel.setText("Sales Value");

            holder.netValue.setText(item.getGCNetVal());
            holder.purchaseValue.setText(item.getGCPurVal());
            holder.salesValue.setText(item.getGCSaleVal());

            // The family block is hidden on every bind because rows are recycled. Without this, a
            // row reused from a family entry would keep showing it.
            holder.familyLayout.setVisibility(View.GONE);

            // Any exception thrown while reading Constants or the item here is swallowed. The
            // heading then keeps the client code and the family block stays hidden.
            try {
            if (Constants.FinancialType.contains("family")){
                // In family mode, tab position 2 shows the transaction date just as non-family
                // mode does. Any other position shows the family client code and name.
                if(Constants.realFamilyTabPos == 2){
                    holder.scripCode.setText(item.get_txnDate());
                }else {
                    holder.scripCode.setText(item.get_FamilyClientCode());
                    holder.familyLayout.setVisibility(View.VISIBLE);
                    holder.familyClientName.setText(item.get_FamilyClientName());
                }
            }
            else{
                holder.scripCode.setText(item.get_txnDate());
            }
            }catch (Exception e){
                e.getMessage();
            }

            return convertView;
        }


        /**
         * Only stores the index and calls notifyDataSetChanged, which makes every visible row
         * rebind.
         */
        public void setSelectedIndex(int ind) {
            this.selectedIndex = ind;
            notifyDataSetChanged();
        }
    }
