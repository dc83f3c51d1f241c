/*
 * Lists GDNOS positions and lets the user narrow them by short script or script code. Each row is
 * colored by order type and by profit or loss. The constructor snapshots the caller's list, and
 * filter rewrites that same caller list from the snapshot and notifies the view. getView binds one
 * record into a recycled row through a ViewHolder. Constants.pageName decides which row layout is
 * inflated, and Constants.isDarkMOdeOn decides the row backgrounds and the neutral text colors;
 * both are read at bind time.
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

public class CustAdaGDNOS extends BaseAdapter {




    /**
     * Holds the row's views, looked up once per inflated row and reused through the view tag.
     */
    public class ViewHolder
    {
        public TextView scripCode,quantity,netQty,price,avg,shortScriptDetail;
        public Button profitLossButton;

    }
    private int selectedColor = Color.parseColor("#525050");
    // Colors
    private final int[] colors = new int[] {
            0xAA000000, 0xAA5F5F5F
    };
    /**
     * Snapshot of the records taken at construction. It is the only source filter refills items
     * from.
     */
    private ArrayList<GDNOS> arraylist;

    public final Activity activity;
    /**
     * The caller's own list, cleared and refilled by filter. The displayed rows and the caller's
     * data are therefore the same object.
     */
    public final List items;
    private int selectedIndex;

    public CustAdaGDNOS(Activity activity, List<GDNOS> items) {
        new DecimalFormat("#.00");
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<GDNOS>();
        this.arraylist.addAll(items);


    }
   /**
    * An entry is kept when its short script or its script code matches the lowercased query; the
    * script code is tested only if the short script fails. An empty query brings back the full
    * snapshot, and a null query throws at toLowerCase.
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
     * Gives the first index of an equal element, so duplicate entries share the id of their first
     * occurrence.
     */
    public long getItemId(int position) {
        return items.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if (convertView == null) {
            // The layout is chosen only when a row is first inflated, so recycled rows keep that
            // layout even if Constants.pageName changes later. Both layouts must contain every id
            // looked up below, or findViewById returns null and the setText calls fail. A null
            // pageName throws here.
            if (Constants.pageName.equals("ShortLongTermReport")){
                convertView = inflater.inflate(R.layout.ld_shortlongterm_report_row, null);
            }
            else{
                convertView = inflater.inflate(R.layout.ld_gdnos_rows, null);
            }

            holder = new ViewHolder();
            holder.scripCode     =  convertView.findViewById(R.id.lblGDScrCd);
            holder.price     =  convertView.findViewById(R.id.lblGDPrice);
            holder.quantity =  (TextView) convertView.findViewById(R.id.lblGDQt);
            holder.netQty =  (TextView) convertView.findViewById(R.id.lblGDNetQty);
            holder.avg =  (TextView) convertView.findViewById(R.id.lblGDAvg);
            holder.profitLossButton =  (Button) convertView.findViewById(R.id.lblGDPLSS);
            holder.shortScriptDetail =  (TextView) convertView.findViewById(R.id.GDDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind because rows are recycled. In dark mode odd and even
        // positions get different colors (position 3 takes the first branch). In light mode both
        // branches apply the same color.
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
        GDNOS item = (GDNOS) getItem(position);

        holder.scripCode.setText(item.getscrpCode());
        // The order-type text is trimmed and then tested for a CO suffix before a PO suffix, so "
        // 100 CO " takes the first color. Any other text gets the theme's color. Every branch sets
        // a color, so a recycled row never keeps the previous one. A null order type throws here.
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
            if (Constants.isDarkMOdeOn) {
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


        holder.netQty.setText(item.getNetQty());
        holder.avg.setText(item.getAvg());

        // The P/L must be numeric text. "NaN" parses but fails both comparisons and reaches the
        // last branch, which shows green. The screens format it with the default locale's "0.00",
        // so it is parsed back the same way (a comma locale writes "-250,00").
        double proLoss;
        try {
            // DecimalFormat.parse reads only the leading number and ignores anything after it, so
            // "-5.00 Dr" gives -5.0 and a red button. Text with no leading number throws
            // ParseException and becomes NaN.
            proLoss = new DecimalFormat("0.00").parse(item.getProLoss()).doubleValue();
        } catch (java.text.ParseException e) {
            proLoss = Double.NaN;
        }
        if (proLoss < 0)
        {
            holder.profitLossButton.setText(item.getProLoss());
            holder.profitLossButton.setBackgroundResource(R.color.red);
            holder.profitLossButton.setPadding(5,5,5,5);
            holder.profitLossButton.setCompoundDrawablePadding(10);


        }
        else if (proLoss >= 0)
        {
            holder.profitLossButton.setText(item.getProLoss());
            holder.profitLossButton.setBackgroundResource(R.color.green);
            holder.profitLossButton.setPadding(5,5,5,5);
            holder.profitLossButton.setCompoundDrawablePadding(10);

        }
        else {
            holder.profitLossButton.setText(item.getProLoss());
            holder.profitLossButton.setBackgroundResource(R.color.green);
            holder.profitLossButton.setPadding(5,5,5,5);
            holder.profitLossButton.setCompoundDrawablePadding(10);
        }

        holder.shortScriptDetail.setText(item.getCShortScript());

        return convertView;
    }


    /**
     * Stores the index and forces every visible row to rebind.
     */
    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
        notifyDataSetChanged();
    }
}
