/*
 * Shows a list of BrockGetset entries, filling one jobbing_row per item with the values from
 * get_Exch, get_JobPer and get_JobMin. Recycled rows carry a ViewHolder in their tag, so the view
 * lookups run only once per inflated row. Each call recolours the row from Constants.isDarkMOdeOn
 * and the position's parity. The list passed to the constructor is used directly as the data
 * source.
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

public class CustAdaBrokJobbing extends BaseAdapter {

    private final int[] colors = new int[] { 0xaa000000, 0xaa5F5F5F};
    /**
     * The caller's list is stored as given. getCount, getItem and getView all read this list, and
     * getView casts its entries to BrockGetset.
     */
    public final List items;
    public final Activity activity;



    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");


    public CustAdaBrokJobbing(Activity activity, List<BrockGetset> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
    }


    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        // This is the first index of an equal entry, so duplicate entries share one id.
        return items.indexOf( getItem(position) );
    }

    public void  setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated only when there is nothing to recycle, and only then are the
        // holder's three TextViews looked up and attached as the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.jobbing_row, null);
            holder = new ViewHolder();

            holder.exchange = (TextView) vi
                    .findViewById(R.id.lblExch);
            holder.jobPercent = (TextView) vi
                    .findViewById(R.id.lbljobper);
            holder.jobMin = (TextView) vi
                    .findViewById(R.id.lbljobmin);



            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // In dark mode odd rows are grey (#525050) and even rows black, so position 0 is black and
        // position 1 is grey. Outside dark mode both parities are white.
        if(Constants.isDarkMOdeOn == true){
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#000000"));
            }
        }else{
            if (position % 2 == 1) {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }




        // All three cells are set on every call, which overwrites text a recycled row still holds
        // from its previous position.
        BrockGetset data = (BrockGetset) getItem(position);
        holder.exchange.setText(data.get_Exch());
        holder.jobPercent.setText(data.get_JobPer());
        holder.jobMin.setText(data.get_JobMin());

        return vi;
    }

    private class ViewHolder {
        public TextView exchange;
        public TextView jobPercent;
        public TextView jobMin;
    }

}
