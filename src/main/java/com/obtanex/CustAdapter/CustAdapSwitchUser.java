/*
 * Shows client accounts for the switch-user list, each row holding a client code, a client name
 * and a terminal code. Count, item and view calls read the caller's list directly, and a copy of
 * it is taken at construction. getView recycles row views through a holder kept in the view tag.
 * It colours each row by parity and dark mode, then copies the three values into the labels.
 */
package com.obtanex.CustAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class CustAdapSwitchUser extends BaseAdapter {


    /**
     * The caller's list itself, so changes the caller makes appear once the list is redrawn.
     */
    public final List items;

    public final Activity activity;

    private ArrayList<SwitchUserGetSet> arraylist;

    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");

    private final int[] colors = new int[] {0xAA000000, 0xAA5F5F5F};
    DecimalFormat df = new DecimalFormat("0.00");

    public CustAdapSwitchUser(Activity activity, List<SwitchUserGetSet> items) {
        this.activity = activity;

        this.items = items;

        selectedIndex = -1;

        arraylist = new ArrayList<>();
        arraylist.addAll(items);

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Index of the first equal element, so it equals i only while the list holds no equal rows.
     */
    public long getItemId(int i) {
        return items.indexOf(getItem(i));
    }


    private class ViewHolder {
        public TextView txtclientcode = null;
        public TextView txtclientname = null;
        public TextView txtterminalcode = null;

    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertview == null) {


            convertview = inflater.inflate(R.layout.layout_switch_user, null);

            holder = new ViewHolder();
            holder.txtclientcode = (TextView) convertview.findViewById(R.id.txtclientcode);
            holder.txtclientname = (TextView) convertview.findViewById(R.id.txtClientname);
            holder.txtterminalcode = (TextView) convertview.findViewById(R.id.txtTerminalCode);
            // The tag keeps the holder, so recycled views skip the three view lookups.
            convertview.setTag(holder);

        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // The background is reset on every call because a recycled view keeps its last colour. In
        // dark mode, odd positions get #525050 and even ones #000000. Otherwise every row is
        // #FFFFFF.
        if (Constants.isDarkMOdeOn) {
            if (position % 2 == 1) {
                convertview.setBackgroundColor(Color.parseColor("#525050"));
            } else {
                convertview.setBackgroundColor(Color.parseColor("#000000"));

            }
        } else {
            if (position % 2 == 1) {
                convertview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertview.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
        }

        // The row is fetched outside the try, so an out-of-range position throws from getView. A
        // failure while setting the labels is caught, and the row is returned with the labels set
        // so far.
        SwitchUserGetSet items = (SwitchUserGetSet) this.getItem(position);
        try {

            holder.txtclientcode.setText(items.getclientCode());
            holder.txtclientname.setText(items.getclientName());
            holder.txtterminalcode.setText(items.getterminalCode());

        } catch (Exception e) {
            e.getMessage();
        }


        return convertview;
    }


    private String getFormatedAmount(double amount) {
        NumberFormat format = NumberFormat.getNumberInstance(java.util.Locale.US);
        return format.format(amount);
    }

    /**
     * Records the index and triggers a redraw of the list.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
