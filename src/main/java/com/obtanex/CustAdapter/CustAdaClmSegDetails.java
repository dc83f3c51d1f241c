/*
 * Shows segment records as cards with exchange, segment, activation, reason, agreement date and
 * closure date labels, taken from the list given to the constructor. The list is kept by
 * reference, so the caller's later changes show after the list rebinds. No background is set here,
 * so the card layout's own colours apply whatever the dark mode setting is.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

public class CustAdaClmSegDetails extends BaseAdapter {
    public final Activity activity;
    public final List items;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public CustAdaClmSegDetails(Activity activity, List<SegmentGetset> items){
        this.activity = activity;
        this.items = items;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Returns the first index holding an item equal to this one. With no earlier equal item,
        // that index is the position.
        return items.indexOf(getItem(position));
    }

    public class ViewHolder
    {
        public TextView exchange , segment , activation ,reason ,agreementDate ,closureDate  ;

    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {

            // A new card is inflated and its six labels are looked up once. Reused cards read the
            // labels back from the tag.
            view = inflater.inflate(R.layout.card_segment_details, null);
            holder = new ViewHolder();
            holder.exchange = (TextView)  view.findViewById(R.id.lblexch);
            holder.segment = (TextView)  view.findViewById(R.id.lblsegment);
            holder.activation = (TextView)  view.findViewById(R.id.lblActivation);
            holder.reason = (TextView)  view.findViewById(R.id.GCDetailCO);
            holder.agreementDate = (TextView)  view.findViewById(R.id.lblactDate);
            holder.closureDate = (TextView)  view.findViewById(R.id.lblclosureDate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The list is raw, so this cast holds only while it contains SegmentGetset items, as the
        // constructor's parameter type asks.
        SegmentGetset item = (SegmentGetset)getItem(position);
        // All six labels are overwritten on each bind, so a reused card never keeps the previous
        // segment's text.
        holder.exchange.setText(item.get_Exch());
        holder.segment.setText(item.get_Segment());
        holder.activation.setText(item.get_Activation());
        holder.reason.setText(item.get_resnForAct());
        holder.agreementDate.setText(item.get_agreementDate());
        holder.closureDate.setText(item.get_closureDate());
        return view;
    }
}
