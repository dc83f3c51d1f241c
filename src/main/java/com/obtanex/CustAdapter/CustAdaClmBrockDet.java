/*
 * Shows brokerage rows, each with exchange, delivery percentage, delivery minimum and delivery
 * values, taken from the list passed to the constructor. The list is kept by reference, so changes
 * the caller makes appear after notifyDataSetChanged. getView reuses row views through a
 * ViewHolder stored in the view's tag. It colours each row from the global dark mode flag and the
 * row's parity.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

public class CustAdaClmBrockDet extends BaseAdapter{
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};
    public final Activity activity;
    public final List items;
    private int selectedIndex;

    public CustAdaClmBrockDet(Activity activity, List<BrockGetset> items){
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Returns the first index holding an equal item. That is the position itself when no
        // earlier item is equal.
        return items.indexOf(getItem(position));
    }
    public class ViewHolder
    {
        public TextView exchange , delPercent ,delMinimum , delivery;

    }
    @Override public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {

            // The row is inflated without a parent, so the root layout parameters from the row
            // layout are not applied against the list view.
            view = inflater.inflate(R.layout.layout_brokerage_details, null);
            holder = new ViewHolder();
            holder.exchange = (TextView)  view.findViewById(R.id.lblExch);
            holder.delPercent = (TextView)  view.findViewById(R.id.lbldelper);
            holder.delMinimum = (TextView)  view.findViewById(R.id.lbldelmin);
            holder.delivery= (TextView)  view.findViewById(R.id.lblDel);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if (Constants.isDarkMOdeOn == true) {
            // In dark mode, odd positions are grey and even ones black, so the rows alternate. In
            // light mode both branches set white.
            if (position % 2 == 1)
            {
                view.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                view.setBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
        }

        BrockGetset item = (BrockGetset)getItem(position);
        // Every label's text is replaced on each bind, so a reused row shows only the current
        // item's values.
        holder.exchange.setText(item.get_Exch());
        holder.delPercent.setText(item.get_DelPer());
        holder.delMinimum.setText(item.get_DelMin());
        holder.delivery.setText(item.get_Delivery());
        return view;
    }
    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
        // Makes the list view rebind every visible row.
        notifyDataSetChanged();
    }
}
