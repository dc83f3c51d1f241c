/*
 * Shows derivative trade rows and lets them be narrowed by scrip code or scrip name. The
 * constructor keeps the caller's list as the live data and copies it once as the full set that
 * filter rebuilds from. getView reuses rows through a ViewHolder in the tag and clears the labels
 * that are set late. It then binds the trade in order: identifiers and rates, then order type and
 * price with a colour from the type's suffix, then the amount with a background by sign, then the
 * expiry. Failures are logged, and the row is returned as far as it was bound.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustAdaDerTrades extends BaseAdapter {

    public final Activity activity;
    public final List items;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};

    public CustAdaDerTrades(Activity activity, List<NCST> items){

        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;

        arraylist = new ArrayList<>();
        // The full set is copied once, so later additions to the caller's list are invisible to
        // filter.
        arraylist.addAll(items);
    }

    // Narrows the shown trades to those matching the given text; empty text restores all
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // This clears the caller's own list, because items refers to it. A null charText has
        // already failed on toLowerCase.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        }
        else
        {
            for (NCST wp : arraylist)
            {
                // An item is added once if AppUtils.matchesQuery accepts its scrip code or its
                // scrip name for the lower-cased query.
                if (AppUtils.matchesQuery(wp.get_scrpCode(), charText) || AppUtils.matchesQuery(wp.get_scripName(), charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Returns the first index of an equal item, which is position unless an earlier trade is
        // equal.
        return items.indexOf(getItem(position));
    }

    private ArrayList<NCST> arraylist;

    public class ViewHolder
    {
        public TextView scripCode , scripName ,orderNo , tradeNo ,time , quantity ,marketRate ,netRate , amount ,price ,orderType ,expiryDate;

    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            // A new row is inflated and its twelve labels are looked up once. A reused row gets
            // them back from the tag.
            view = inflater.inflate(R.layout.nds_cashtrade_row, null);
            holder = new ViewHolder();
            holder.scripCode = (TextView)  view.findViewById(R.id.lblscripcode);
            holder.scripName = (TextView)  view.findViewById(R.id.lblscripName);
            holder.orderNo = (TextView)  view.findViewById(R.id.lblorder);
            holder.tradeNo = (TextView)  view.findViewById(R.id.lbltrades);
            holder.time = (TextView)  view.findViewById(R.id.lbltime);
            holder.quantity = (TextView)  view.findViewById(R.id.lblquantity);
            holder.marketRate = (TextView)  view.findViewById(R.id.lblmarket);
            holder.netRate = (TextView)  view.findViewById(R.id.lblnetrate);
            holder.amount = (TextView)  view.findViewById(R.id.lblAmt);
            holder.price = (TextView)  view.findViewById(R.id.lblprice);
            holder.orderType = (TextView)  view.findViewById(R.id.lblot);
            holder.expiryDate = (TextView)  view.findViewById(R.id.lblexpDt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding sits in one try block, so the first exception skips every later field. The
        // labels set after the order type check are cleared first, so a recycled row does not
        // show the previous trade's values in them.
        holder.price.setText("");
        holder.orderType.setText("");
        holder.amount.setText("");
        // Resource id 0 removes the red or green background, so a reused row does not show the
        // previous trade's sign before its amount is parsed.
        holder.amount.setBackgroundResource(0);
        holder.expiryDate.setText("");
        try
        {
            NCST item = (NCST) getItem(position);

            holder.scripCode.setText(item.get_scrpCode());
            holder.scripName.setText(item.get_scripName());
            holder.orderNo.setText(item.get_orderNo());
            holder.tradeNo.setText(item.get_tradeNo());
            holder.time.setText(item.get_time());
            holder.quantity.setText(item.get_Qty());
            holder.marketRate.setText(item.get_marketRate());
            holder.netRate.setText( item.get_netRate());

            holder.orderNo.setText(item.get_orderNo());
            holder.tradeNo.setText(item.get_tradeNo());
            holder.time.setText(item.get_time());


            // CO and PO are both tested after trimming, so a trailing space still matches either.
            // Each branch sets both text and colour because recycled rows
            // keep the old colour. A null order type throws into the outer catch.
            if(item.get_ot().trim().endsWith("CO")){
                holder.price.setText(item.get_price());
                holder.orderType.setText(item.get_ot());
                holder.price.setTextColor(Color.parseColor("#FF00DF"));
                holder.orderType.setTextColor(Color.parseColor("#FF00DF"));
            }else if(item.get_ot().trim().endsWith("PO")){
                holder.price.setText(item.get_price());
                holder.orderType.setText(item.get_ot());
                holder.price.setTextColor(Color.parseColor("#00B300"));
                holder.orderType.setTextColor(Color.parseColor("#00B300"));
            }else{
                // Plain order types get white text in dark mode and black text in light mode. The
                // colour is set every time because a reused row may still hold the CO or PO
                // colour.
                if (Constants.isDarkMOdeOn)
                {
                    holder.price.setText(item.get_price());
                    holder.orderType.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.orderType.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.price.setText(item.get_price());
                    holder.orderType.setText(item.get_ot());
                    holder.price.setTextColor(Color.parseColor("#000000"));
                    holder.orderType.setTextColor(Color.parseColor("#000000"));
                }
            }

            // For example, "-12.5" parses below zero and gets a red background, while "0" or "7"
            // get green. Non-numeric or null text throws into the outer catch, which leaves the
            // amount and expiry labels empty.
            if (Double.parseDouble( item.get_Amt()) < 0 )
            {
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.color.red);
                // Padding values are in pixels. They are applied on each bind together with the
                // background.
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);
            }
            else if (Double.parseDouble( item.get_Amt())>= 0)
            {
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.color.green);
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);
            }
            else
            {
                // This branch is reached only when the text parses to NaN, because every other
                // double is either below zero or not. NaN is shown on green.
                holder.amount.setText(item.get_Amt());
                holder.amount.setBackgroundResource(R.color.green);
                holder.amount.setPadding(5, 5, 5, 5);
                holder.amount.setCompoundDrawablePadding(10);
            }

            // A null expiry throws here into the outer catch, which leaves the expiry label empty.
            String expDate = item.get_expDt().toString();
            // Parsing uses the default locale. parse(String) also accepts text that starts with a
            // valid yyyy-MM-dd value and ignores the rest, such as a time part.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(expDate);
                // Shows the expiry as dd/MM
                String expDt = String.format("%1$td/%1$tm/%1$tY", date);
                // The formatted text is a two-digit day, a slash, a two-digit month, a slash and
                // the year, so its first five characters are the day and month.
                holder.expiryDate.setText(expDt.substring(0,5));
            } catch (ParseException ex) {
                // A malformed date leaves the expiry label empty.
                Log.e("CustAdaDerTrades", "Expiry date parse failed", ex);
            }
        }
        catch (Exception ex){
            Log.e("CustAdaDerTrades", "Trade row binding failed", ex);
        }

        return view;
    }
    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
        // Makes the list view rebind every visible row.
        notifyDataSetChanged();
    }
}
