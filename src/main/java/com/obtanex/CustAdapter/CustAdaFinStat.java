/*
 * Shows LdLedger ledger entries as rows in an Android list, with the date, the voucher, a debit or
 * credit amount, a running balance button and a shortened narration. getView reuses rows through a
 * ViewHolder, sets a parity-based background, reformats the date, picks the credit or debit figure
 * depending on whether the credit is zero, and colours the balance by its sign. adToggle and
 * rowCounter form shared state: setSelectedIndex sets adToggle to "no", and later binds count up
 * until it turns back to "yes". filter rebuilds the caller's list from a copy made in the
 * constructor.
 */
package com.obtanex.CustAdapter;

import android.annotation.SuppressLint;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustAdaFinStat extends BaseAdapter {

    // declare variables
    public final List items;
    public final Activity activity;
    /**
     * Always prints two decimals, for example 42.5 becomes "42.50"; DecimalFormat rounds half-even
     * by default.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    private ArrayList<LdLedger> arraylist;

    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xAA000000, 0xAA5F5F5F};
    /**
     * Public flag that getView and setSelectedIndex switch between "yes" and "no"; rowCounter
     * counts binds while it is "no".
     */
    public String adToggle = "yes";
    public int rowCounter = 0;

    // constructor class
    public CustAdaFinStat(Activity activity, List<LdLedger> items) {
        this.activity = activity;
        this.items = items;
        selectedIndex = -1;
        this.arraylist = new ArrayList<LdLedger>();
        this.arraylist.addAll(items);
    }


    public class ViewHolder {
        public TextView date;
        public TextView voucher;
        public TextView drCrBalance;
        public Button balanceButton;
        public TextView narration;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.indexOf(getItem(position));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null) {
            // view card list

            view = inflater.inflate(R.layout.ld_finstst_rows, null);
            holder = new ViewHolder();
            holder.date = (TextView) view.findViewById(R.id.lblDate);
            holder.voucher = (TextView) view.findViewById(R.id.lblVoucher);
            holder.drCrBalance = (TextView) view.findViewById(R.id.lblDrCrBal);
            holder.balanceButton = (Button) view.findViewById(R.id.lblBalance);
            holder.narration = (TextView) view.findViewById(R.id.Narr);
            view.setTag(holder);

        } else {
            // view list
            holder = (ViewHolder) view.getTag();

        }

        if (Constants.isDarkMOdeOn) {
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

        LdLedger user = (LdLedger) getItem(position);

        // The date's string form must start with a yyyy-MM-dd date. If it does, the row shows a
        // two-digit day, a comma, the month abbreviation in the default locale, a space and the
        // four-digit year; if parsing fails, the text is shown unchanged.
        String date = user.getDate().toString();
        final String OLD_FORMAT = "yyyy-MM-dd";
        final String NEW_FORMAT = "%1$td,%1$tb %1$tY";
        String newDateString;

        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        Date d = null;
        try {
            d = sdf.parse(date);
            newDateString = String.format(NEW_FORMAT, d);
            holder.date.setText(newDateString);
        } catch (ParseException e) {
            // unparsable dates are shown as their original text
            holder.date.setText(date);
        }

        holder.voucher.setText(user.getVoucher());

        Double BalanceVal;

        // A nonzero credit wins: its text is shown in a colour chosen by dark mode. Only when the
        // credit parses to zero is the debit text shown instead, for example credit "0.00" with
        // debit "150.00" shows "150.00".
        String CrBalVal = user.getCrBal();
        BalanceVal = Double.parseDouble(CrBalVal);
        if (BalanceVal != 0) {

            holder.drCrBalance.setText(user.getCrBal());
            if (Constants.isDarkMOdeOn == false) {
                holder.drCrBalance.setTextColor(Color.parseColor("#0033cc"));
            } else {
                holder.drCrBalance.setTextColor(Color.parseColor("#809fff"));
            }
        } else {
            holder.drCrBalance.setText(user.getDrBal());
            holder.drCrBalance.setTextColor(Color.parseColor("#FD3131"));
        }

        // The sign of the balance sets both text and background. "42.5" shows "42.50" on the red
        // resource, "-42.5" is negated and shown as "-42.50" on the green resource, and zero shows
        // "0.00" on a transparent background. "NaN" is neither above nor below zero, so it also
        // falls into the zero branch.
        BalanceVal = Double.parseDouble(user.getBalance());

        if (BalanceVal > 0) {
            BalanceVal = Double.parseDouble(user.getBalance()) * 100 / 100;
            BalanceVal = Math.abs(BalanceVal);

            holder.balanceButton.setText(String.valueOf(amountFormat.format(BalanceVal)));
            holder.balanceButton.setBackgroundResource(R.color.red);
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);

        } else if (Double.parseDouble(user.getBalance()) < 0) {

            BalanceVal = -1 * Double.parseDouble(user.getBalance()) * 100 / 100;
            holder.balanceButton.setText("-" + String.valueOf(amountFormat.format(BalanceVal)));
            holder.balanceButton.setBackgroundResource(R.color.green);
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);

        } else {
            holder.balanceButton.setBackgroundColor(Color.TRANSPARENT);
            holder.balanceButton.setText("0.00");
            holder.balanceButton.setPadding(5, 5, 5, 5);
            holder.balanceButton.setCompoundDrawablePadding(10);
        }


        // Narration longer than 35 characters is cut to its first 35; shorter text is shown whole.
        if (user.getNarr().length() > 35) {
            holder.narration.setText(user.getNarr().substring(0, 35));
        } else {
            holder.narration.setText(user.getNarr());
        }

        // The == comparison works because every value ever assigned to adToggle is a string
        // literal, and Java interns literals. While the flag is "no", each bind of any row adds
        // one to rowCounter; on the 11th such bind the flag returns to "yes" and the counter
        // restarts at 0.
        if (adToggle == "no") {
            rowCounter += 1;
            if (rowCounter == 11) {
                adToggle = "yes";
                rowCounter = 0;

            } else {
                adToggle = "no";
            }

        }

        return view;

    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
        // Setting the flag after the notify call starts the 11-bind count described in getView.
        adToggle = "no";
    }

    // Filters the list by the search text
    public void filter(String charText) {

        // An empty query restores every ledger entry; any other query keeps the entries whose
        // voucher or narration matches through AppUtils.matchesQuery, in their original order.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (LdLedger wp : arraylist) {

                if (AppUtils.matchesQuery(wp.getVoucher(), charText) || AppUtils.matchesQuery(wp.getNarr(), charText)) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
