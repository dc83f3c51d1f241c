/*
 * Shows a client's bank accounts, one row per account, with bank code, account number, IFSC code,
 * bank name and account type. The caller's list is the live data for count, item and view calls,
 * and a copy of it is kept from construction. getView recycles rows through a holder in the view
 * tag, colours them by parity and dark mode, then copies the five values in.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustAdapterClmBankDetails extends BaseAdapter {


    /**
     * Static, so these names are shared by every instance and can be read without an adapter.
     */
    public static String NODE_CBANKCODE = "CBANKCODE";
    public static String NODE_CACCOUNTNUMBER = "CACCOUNTNUMBER";
    public static String NODE_CIFSICODE = "CIFSICODE";
    public static String NODE_CBANKNAME = "CBANKNAME";
    public static String NODE_CBANKACCOUNTTYPE = "CBANKACCOUNTTYPE";


    public static String NODE_CDEFAULT = "CDEFAULT";
    public static String NODE_CNACHNO = "CNACHNO";
    public static String NODE_CCHEQUEPRINTNAME = "CCHEQUEPRINTNAME";
    public static String NODE_CPOWEROFATTORNEY = "CPOWEROFATTORNEY";
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The caller's own list; getCount and getItem read it directly, so the caller's changes appear
     * after a redraw.
     */
    public final List items;
    public final Activity activity;
    /**
     * Copy of the rows taken when the adapter is built.
     */
    private ArrayList<ClmBankDetailsGetSet> arraylist;
    private int selectedIndex;

    private int selectedColor = Color.parseColor("#525050");

    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};

    public CustAdapterClmBankDetails(Activity activity, List<ClmBankDetailsGetSet> items) {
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

    public long getItemId(int i) {
        // Returns the first index of an equal element, so it equals i only while the list holds no
        // equal rows.
        return items.indexOf(getItem(i));
    }

    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        // The row is fetched before the try, so an out-of-range position throws out of getView.
        // Inflation and binding below run inside the try.
        ClmBankDetailsGetSet items = (ClmBankDetailsGetSet) this.getItem(position);
        try {
            if (convertview == null) {

                convertview = inflater.inflate(R.layout.clm_layout_bank_details, null);
                holder = new ViewHolder();
                holder.bankCode = (TextView) convertview.findViewById(R.id.bankCode);
                holder.accNo = (TextView) convertview.findViewById(R.id.accNo);
                holder.ifscCode = (TextView) convertview.findViewById(R.id.ifscCode);
                holder.bankName = (TextView) convertview.findViewById(R.id.bankName);
                holder.accType = (TextView) convertview.findViewById(R.id.accType);
                // The holder kept in the tag lets recycled views skip the five lookups on later
                // calls.
                convertview.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
            }


            // The background is reset on each call because a recycled view keeps its last colour.
            // In dark mode, odd positions get #525050 and even ones #000000. Otherwise every row
            // is #FFFFFF.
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

            // A failure in any of these calls is caught below, and the view is returned with the
            // labels set before it.
            holder.bankCode.setText(items.get_bankCode());
            holder.accNo.setText(items.get_accNo());
            holder.ifscCode.setText(items.get_ifscCode());
            holder.bankName.setText(items.get_bankName());
            holder.accType.setText(items.get_accType());


        } catch (Exception e) {
            e.getMessage();
        }

        return convertview;

    }

    /**
     * Stores the index and asks the list to redraw its rows.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Holds the five labels of one inflated row, so binding a recycled view needs no further
     * lookups.
     */
    private class ViewHolder {

        public TextView bankCode = null;
        public TextView accNo = null;
        public TextView ifscCode = null;
        public TextView bankName = null;
        public TextView accType = null;

    }

}
