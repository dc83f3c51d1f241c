/*
 * Lists NCST trades, one ncs_cashtrade_row per item, showing scrip code and name, order and trade
 * numbers, time, quantity, the two rates and the amount. The constructor copies the items into
 * arraylist, and filter rebuilds the caller's list from that copy and then notifies the view. In
 * getView the amount is parsed as a double to colour its cell red when negative and green
 * otherwise, and a parse failure leaves that cell blank with no background. Rows are recycled
 * through a ViewHolder kept in each view's tag.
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

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaCashTrades extends BaseAdapter {

    private final int[] colors = new int[] { 0xaa000000, 0xaa5F5F5F};
    /**
     * This is the caller's list, not a copy. filter clears and refills it, so the caller sees the
     * filtered contents.
     */
    public final List items;
    public final Activity activity;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private ArrayList<NCST> arraylist;

    public CustAdaCashTrades(Activity activity, List<NCST> items) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;



        arraylist = new ArrayList<>();
        // Snapshot taken at construction. Items added to the caller's list later are dropped on
        // the next filter call.
        arraylist.addAll(items);
    }


    /**
     * Only the query is lowercased here. An empty query restores the full snapshot. Otherwise a
     * trade is kept when AppUtils.matchesQuery is true for its scrip code or its scrip name. A null query throws.
     */
    public void filter(String charText) {
        String charText1 = charText.toLowerCase(Locale.getDefault());

        items.clear();
        if (charText1.length() == 0)
        {
            items.addAll(arraylist);
        }
        else
        {
            for (NCST wp : arraylist)
            {
                if (AppUtils.matchesQuery(wp.get_scrpCode(), charText1) ||
                        AppUtils.matchesQuery(wp.get_scripName(), charText1))
                {
                    items.add(wp);
                }
            }
        }
        // notify data changes to list adapater
        notifyDataSetChanged();

    }

    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        // indexOf returns the first equal trade, so equal trades report the same id.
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

        // A row is inflated and its nine TextViews are looked up only when nothing can be
        // recycled. Otherwise the tagged holder is reused.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.ncs_cashtrade_row, null);
            holder = new ViewHolder();

            holder.scripCode = (TextView) vi
                    .findViewById(R.id.lblscripcode);
            holder.scripName = (TextView) vi
                    .findViewById(R.id.lblscripName);
            holder.orderNo = (TextView) vi
                    .findViewById(R.id.lblorder);
            holder.tradeNo = (TextView) vi
                    .findViewById(R.id.lbltrades);
            holder.time = (TextView) vi
                    .findViewById(R.id.lbltime);
            holder.quantity = (TextView) vi
                    .findViewById(R.id.lblquantity);
            holder.marketRate = (TextView) vi
                    .findViewById(R.id.lblmarket);
            holder.netRate = (TextView) vi
                    .findViewById(R.id.lblnetrate);
            holder.amount = (TextView) vi
                    .findViewById(R.id.lblAmt);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Text fields are set before the amount is parsed. If parsing throws on null or
        // non-numeric input, the exception is swallowed and the amount cell is cleared.
        try {

            NCST data = (NCST) getItem(position);
            holder.scripCode.setText(data.get_scrpCode());
            holder.scripName.setText(data.get_scripName());
            holder.orderNo.setText(data.get_orderNo());
            holder.tradeNo.setText(data.get_tradeNo());
            holder.time.setText(data.get_time());
            holder.quantity.setText(data.get_Qty());
            holder.marketRate.setText(data.get_marketRate());
            holder.netRate.setText(data.get_netRate());
            // Worked cases: -250.5 is negative, so the cell turns red, while 0 and 100 take the
            // green branch. The final else is reached only for NaN, whose comparisons are all
            // false, and it also paints green.
            if (Double.parseDouble(data.get_Amt()) < 0) {
                holder.amount.setText(data.get_Amt());
                holder.amount.setBackgroundResource(R.color.red);
                // Padding is in pixels and is reapplied on every numeric branch.
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);
            } else if (Double.parseDouble(data.get_Amt()) >= 0) {
                holder.amount.setText(data.get_Amt());
                holder.amount.setBackgroundResource(R.color.green);
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);

            } else {
                holder.amount.setText(data.get_Amt());
                holder.amount.setBackgroundResource(R.color.green);
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);

            }

        }
        catch (Exception ex){
            String temp = ex.getMessage();
            // Background resource 0 removes any colour a recycled row still carries from an
            // earlier amount.
            holder.amount.setText("");
            holder.amount.setBackgroundResource(0);
        }

        return vi;
    }

    /**
     * One holder per inflated row caches the nine cells, so getView can fill them without repeated
     * lookups.
     */
    private class ViewHolder {
        public TextView scripCode;
        public TextView scripName;
        public TextView quantity;
        public TextView amount;
        public TextView tradeNo;
        public TextView time;
        public TextView orderNo;
        public TextView netRate;
        public TextView marketRate;
    }
}
