/*
 * Shows circular records as rows with a date and a description, and lets the list be narrowed by a
 * search text. The constructor keeps the caller's list as the live data and takes a separate copy
 * as the full set. filter clears the live list, refills it from that copy, and then calls
 * notifyDataSetChanged so the list view calls getCount and getView again. Row views are reused
 * through a ViewHolder kept in the view's tag. Each row's background depends on the global dark
 * mode flag and on the row's parity.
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

import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaCircularDetails extends BaseAdapter {

  private int selectedColor = Color.parseColor("#525050");
  private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    public final Activity activity;
    public final List items;
    private int selectedIndex;

    public CustAdaCircularDetails(Activity activity, List<CircularGetSet> items)  {
        new Encryption();
        this.activity = activity;
        this.items = items;
        this.selectedIndex = -1;
        arraylist = new ArrayList<>();
        // The copy is taken once, so items added to the caller's list later are not part of what
        // filter can bring back.
        arraylist.addAll(items);
    }


    // Narrows the shown items to those matching the given text; empty text restores all
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // This also empties the caller's list, because items refers to the same object. A null
        // charText has already thrown on toLowerCase before this point.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        }
        else
        {
            for (CircularGetSet wp : arraylist)
            {
                // The query is already lower-cased in the default locale. An item is added once if
                // AppUtils.matchesQuery accepts either its date or its description.
                if (AppUtils.matchesQuery(wp.get_date(), charText) || AppUtils.matchesQuery(wp.get_documentDescp(), charText)) {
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
        // This equals position unless an earlier element is equal to this item, in which case the
        // earlier index is returned.
        return items.indexOf(getItem(position));
    }


    public class ViewHolder
    {
        public TextView clientCode;
        public TextView clientName;
    }
    private ArrayList<CircularGetSet> arraylist;

    @Override public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        try
        {
            if (view == null) {

                // Only a new row is inflated and has its labels looked up. A reused row takes its
                // holder back from the tag set below.
                view = inflater.inflate(R.layout.layout_circular_details, null);
                holder = new ViewHolder();
                holder.clientCode = (TextView) view.findViewById(R.id.lblclientCode);
                holder.clientName = (TextView) view.findViewById(R.id.lblclientName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (Constants.isDarkMOdeOn== true)
            {
                // In dark mode, position 3 gives 3 % 2 = 1 and a grey row, while position 4 gives
                // a black row. In light mode both branches set white.
                if (position % 2 == 1) {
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

            CircularGetSet item = (CircularGetSet) getItem(position);

            // A null date is shown as empty text, so the row does not keep the text it showed
            // before.
            holder.clientCode.setText(item.get_date() == null ? "" : item.get_date().trim());
            holder.clientName.setText(item.get_documentDescp());
        }
        catch (Exception ex){
            ex.getMessage();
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
